package q.b.a.a;

import com.android.billingclient.api.SkuDetails;

public class e implements Runnable {
    public final f$a g;
    public final SkuDetails.a f;

    public e(f$a task, SkuDetails.a result) {
        g = task;
        f = result;
    }

    @Override
    public void run() {
        w_2 listener = g.val$c;
        p.b builder = p.a();
        SkuDetails.a result = f;
        builder.a = result.b;
        builder.b = result.c;
        listener.onSkuDetailsResponse(builder.a(), f.a);
    }
}
