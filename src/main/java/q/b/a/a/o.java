package q.b.a.a;

import com.android.billingclient.api.SkuDetails;

/**
 * Plain holder. e starts at 0 and the other fields keep their defaults.
 */
public class o {
    public SkuDetails a;
    public String b;
    public String c;
    public boolean d;
    public String f;
    public int e = 0;
}
