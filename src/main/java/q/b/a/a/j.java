package q.b.a.a;

public class j implements Runnable {
    public final s f;
    public final p g;
    public final String h;

    public j(f client, s listener, p result, String purchaseToken) {
        this.f = listener;
        g = result;
        h = purchaseToken;
    }

    @Override
    public void run() {
        q.b.a.b.a.f("BillingClient", "Successfully consumed purchase.");
        f.onConsumeResponse(g, h);
    }
}
