package q.b.a.a;

public class l implements Runnable {
    public final Exception f;
    public final s g;
    public final String h;

    public l(f client, Exception exception, s listener, String purchaseToken) {
        this.f = exception;
        g = listener;
        h = purchaseToken;
    }

    @Override
    public void run() {
        q.b.a.b.a.g("BillingClient", "Error consuming purchase; ex: " + f);
        g.onConsumeResponse(q_2.o, h);
    }
}
