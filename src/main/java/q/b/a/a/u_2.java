package q.b.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Callback that receives a result together with the updated purchase list.
 */
public interface u_2 {
    void onPurchasesUpdated(p result, List<Purchase> purchases);
}
