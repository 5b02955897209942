package q.b.a.a;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

/**
 * Callback that receives a result together with purchase history records.
 */
public interface t_2 {
    void onPurchaseHistoryResponse(p result, List<PurchaseHistoryRecord> records);
}
