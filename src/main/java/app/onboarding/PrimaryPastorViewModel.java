/*
 * Keeps the pick flag in a ViewModel, so the flag outlives configuration changes such as rotation
 * while the activity is recreated.
 */
package app.onboarding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds whether a primary pastor is picked: PastorSelectListener posts true on a pick and false
 * when the pick is cleared; PrimaryPastorButtonObserver follows it.
 */
public final class PrimaryPastorViewModel extends ViewModel {
    /**
     * Starts without a value, so an observer is not called until the first value is set or posted.
     */
    private final MutableLiveData<Boolean> booleanLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getBooleanLiveData() {
        return this.booleanLiveData;
    }
}
