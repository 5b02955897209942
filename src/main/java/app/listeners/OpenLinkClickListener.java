package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pritebex.faithful.activities.PastorPageActivity;

import support.outline.OutlineSupport;

public final class OpenLinkClickListener implements View.OnClickListener {
    public final PastorPageActivity activity;
    public final y.q.c.m url;

    public OpenLinkClickListener(PastorPageActivity activity, y.q.c.m url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        // links without a scheme are opened over https
        if (!y.v.f.b((String) this.url.f, "http://", false, 2)
                && !y.v.f.b((String) this.url.f, "https://", false, 2)) {
            y.q.c.m urlRef = this.url;
            StringBuilder builder = OutlineSupport.newBuilder("https://");
            builder.append((String) this.url.f);
            // Written back into the shared holder, so a later click sees the prefixed value and
            // does not prefix it again.
            urlRef.f = builder.toString();
        }
        // startActivity throws ActivityNotFoundException when no installed app handles the URI.
        Intent i = new Intent("android.intent.action.VIEW");
        i.setData(Uri.parse((String) this.url.f));
        this.activity.startActivity(i);

    }
}
