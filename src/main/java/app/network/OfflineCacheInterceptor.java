/*
 * OkHttp interceptor whose subclasses choose the mode through shouldUseCache. When it returns true
 * the request passes through unchanged. When it returns false the request is sent again demanding
 * a cached answer, and the hooks report the start and any cache miss.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class OfflineCacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!shouldUseCache()) {
            onRequestStart();
            // Rebuilds the request with a header that forces a cached response
            Request.Builder builder = request.newBuilder();
            // only-if-cached tells OkHttp to answer from its cache alone, accepting entries up to
            // 86400 seconds (one day) stale.
            builder.header("Cache-Control", "public, only-if-cached, max-stale=86400");
            Response response = chain.proceed(builder.build());
            // Without a usable cache entry OkHttp returns a response that has no cache response,
            // and that case triggers onCacheMiss.
            if (response.cacheResponse() == null) {
                onCacheMiss();
            }
            return response;
        }
        return chain.proceed(request);
    }

    public abstract void onCacheMiss();

    public abstract void onRequestStart();

    public abstract boolean shouldUseCache();
}
