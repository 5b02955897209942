package q.b.a.a;

public class k implements Runnable {
    public final int f;
    public final s g;
    public final p h;
    public final String i;

    public k(f client, int responseCode, s listener, p result, String purchaseToken) {
        this.f = responseCode;
        g = listener;
        h = result;
        i = purchaseToken;
    }

    @Override
    public void run() {
        q.b.a.b.a.g("BillingClient", "Error consuming purchase with token. Response code: " + f);
        g.onConsumeResponse(h, i);
    }
}
