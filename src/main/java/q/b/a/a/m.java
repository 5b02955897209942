package q.b.a.a;

public class m implements Runnable {
    public final f.p g;
    public final p f;

    public m(f.p connection, p result) {
        g = connection;
        f = result;
    }

    @Override
    public void run() {
        // The listener is read under lock a_4, and a null listener is skipped.
        synchronized (g.a_4) {
            n listener = g.c;
            if (listener != null) {
                listener.onBillingSetupFinished(f);
            }
            return;
        }
    }
}
