package q.b.a.a;

/**
 * Callback for setup completion and for loss of the service connection.
 */
public interface n {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(p result);
}
