package q.b.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class c {
    public final Context a_4;
    public final b b;

    /**
     * The receiver is created here with the listener but is not registered.
     */
    public c(Context context, u_2 listener) {
        this.a_4 = context;
        b = new b(listener, null);
    }

    /**
     * Unregisters only while the receiver's flag is set, then clears it. A repeated call just
     * logs.
     */
    public void a() {
        b receiver = b;
        Context context = this.a_4;
        if (receiver.b) {
            context.unregisterReceiver(this.b);
            receiver.b = false;
        } else {
            q.b.a.b.a.g("BillingBroadcastManager", "Receiver is not registered.");
        }
    }

    public class b extends BroadcastReceiver {
        public boolean b;
        public final u_2 a_4;

        public b(u_2 listener, c$a ignored) {
            this.a_4 = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            p result = q.b.a.b.a.c(intent, "BillingBroadcastManager");
            List<Purchase> purchases = q.b.a.b.a.b(intent.getExtras());
            a_4.onPurchasesUpdated(result, purchases);
        }
    }
}
