/*
 * Completion listener for a task with a string result. On failure it logs a warning under the
 * instance_push tag with the task's exception; a successful result is not read.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class InstanceIdCompleteListener<TResult> implements OnCompleteListener<String> {
    public static final InstanceIdCompleteListener instance = new InstanceIdCompleteListener<>();

    public InstanceIdCompleteListener() {
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("instance_push", "getInstanceId failed", task.getException());
        }
    }
}
