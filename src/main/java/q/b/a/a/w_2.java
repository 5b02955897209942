package q.b.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Callback that receives a result together with the SKU details list.
 */
public interface w_2 {
    void onSkuDetailsResponse(p result, List<SkuDetails> skuDetailsList);
}
