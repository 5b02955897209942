package q.b.a.a;

public class g implements Runnable {
    public final f$e g;
    public final f.q_2 f;

    public g(f$e task, f.q_2 result) {
        g = task;
        f = result;
    }

    @Override
    public void run() {
        t_2 listener = g.val$b;
        f.q_2 result = f;
        listener.onPurchaseHistoryResponse(result.b, result.a);
    }
}
