/*
 * Runnable that sets result -1 (Activity.RESULT_OK) on the activity reached through the purchase
 * info handler's owner and listener, then finishes that activity.
 */
package app.listeners;

public final class FinishResultRunnable implements Runnable {
    public final PurchaseInfoHandler parent;

    public FinishResultRunnable(PurchaseInfoHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.owner.listener.activity.setResult(-1);
        this.parent.owner.listener.activity.finish();
    }
}
