package q.b.a.a;

/**
 * Callback that receives the result of a purchase acknowledgement.
 */
public interface b {
    void onAcknowledgePurchaseResponse(p result);
}
