package q.b.a.a;

public class i implements Runnable {
    public final f$g h;
    public final int f;
    public final String g;

    public i(f$g task, int responseCode, String debugMessage) {
        h = task;
        f = responseCode;
        g = debugMessage;
    }

    @Override
    public void run() {
        b listener = h.val$b;
        p.b builder = p.a();
        builder.a = f;
        builder.b = g;
        listener.onAcknowledgePurchaseResponse(builder.a());
    }
}
