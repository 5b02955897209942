/*
 * Returns the owner activity's ViewModelStore when invoked, and OnboardingPrimaryPastorActivity
 * pairs it with the factory provider to build its view model lazily.
 */
package com.pritebex.faithful.activities.onboarding;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the ViewModelStore of the owner activity.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity owner;

    /**
     * {@inheritDoc}
     */
    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = this.owner.getViewModelStore();
        // Fails with an exception naming viewModelStore if the activity returned null.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;

    }

    public ViewModelStoreProvider(ComponentActivity owner) {
        super(0);
        this.owner = owner;
    }
}
