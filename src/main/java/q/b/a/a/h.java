package q.b.a.a;

public class h implements Runnable {
    public final f$g g;
    public final Exception f;

    public h(f$g task, Exception exception) {
        g = task;
        f = exception;
    }

    @Override
    public void run() {
        q.b.a.b.a.g("BillingClient", "Error acknowledge purchase; ex: " + f);
        g.val$b.onAcknowledgePurchaseResponse(q_2.o);
    }
}
