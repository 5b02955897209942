package q.b.a.a;

/**
 * Callback that receives the consume result together with its purchase token.
 */
public interface s {
    void onConsumeResponse(p result, String purchaseToken);
}
