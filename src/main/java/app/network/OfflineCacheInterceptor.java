package app.network;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * When shouldUseCache() returns false, the request is resent with a cache-only header. When it
 * returns true, the request passes through unchanged.
 */
public abstract class OfflineCacheInterceptor implements z.b0_2 {
    @Override
    public z.l0 a(z.b0_2.a chain) {
        z.q0.f.g realChain = (z.q0.f.g) chain;
        z.h0 request = realChain.f;
        if (!shouldUseCache()) {
            onRequestStart();
            // Rebuilds the request with a header that forces a cached response
            new LinkedHashMap();
            z.a0_2 url = request.b;
            String method = request.c_3;
            z.k0 body = request.e;
            Map tags = request.f_3.isEmpty() ? new LinkedHashMap() : y.m.c.z(request.f_3);
            z.z_2.a headersBuilder = request.d.d();
            z.z_2.b headersCompanion = z.z_2.f_3;
            headersCompanion.a("Cache-Control");
            // only-if-cached forbids going to the network. max-stale=86400 accepts a cached copy
            // up to 86400 seconds (one day) past expiry.
            headersCompanion.b("public, only-if-cached, max-stale=86400", "Cache-Control");
            headersBuilder.f("Cache-Control");
            headersBuilder.c("Cache-Control", "public, only-if-cached, max-stale=86400");
            // Fails before the request is rebuilt, so the hooks run but nothing is sent.
            if (url == null) {
                throw new IllegalStateException("url == null".toString());
            }
            z.z_2 headers = headersBuilder.d();
            Map immutableTags;
            if (tags.isEmpty()) {
                immutableTags = y.m.g.f_3;
            } else {
                immutableTags = Collections.unmodifiableMap(new LinkedHashMap(tags));
            }
            z.l0 response = realChain.d(new z.h0(url, method, headers, body, immutableTags));
            // onCacheMiss can only fire on this forced-cache path, never for pass-through
            // requests.
            if (response.o == null) {
                onCacheMiss();
            }
            return response;
        }
        return realChain.d(request);
    }

    public abstract void onCacheMiss();

    public abstract void onRequestStart();

    public abstract boolean shouldUseCache();
}
