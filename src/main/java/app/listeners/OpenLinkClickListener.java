/*
 * Click listener on the pastor page that opens the URL held in a shared Kotlin reference with an
 * ACTION_VIEW intent. It adds an https prefix first when the URL has no http or https scheme.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pritebex.faithful.activities.PastorPageActivity;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class OpenLinkClickListener implements View.OnClickListener {
    public final PastorPageActivity activity;
    public final Ref.ObjectRef url;

    public OpenLinkClickListener(PastorPageActivity activity, Ref.ObjectRef url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        // links without a scheme are opened over https
        if (!StringsKt.startsWith((String) this.url.element, "http://", false)
                && !StringsKt.startsWith((String) this.url.element, "https://", false)) {
            Ref.ObjectRef urlRef = this.url;
            StringBuilder builder = new StringBuilder("https://");
            builder.append((String) this.url.element);
            // The prefixed value is written back into the shared reference, so later clicks see
            // the https form and never add the prefix twice.
            urlRef.element = builder.toString();
        }
        Intent i = new Intent("android.intent.action.VIEW");
        i.setData(Uri.parse((String) this.url.element));
        this.activity.startActivity(i);

    }
}
