/*
 * Returns the owner activity's default ViewModel factory for the ViewModelProvider that
 * OnboardingPrimaryPastorActivity builds lazily.
 */
package com.pritebex.faithful.activities.onboarding;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the ViewModel factory of the owner activity, creating it on first use.
 */
public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity owner;

    /**
     * {@inheritDoc}
     */
    @Override
    public Object invoke() {
        // The factory needs the Application, which is null before the activity is attached, so
        // calling this too early throws.
        if (this.owner.getApplication() == null) {
            throw new IllegalStateException("Your activity is not yet attached to the Application instance. You can't request ViewModel before onCreate call.");
        }

        return this.owner.getDefaultViewModelProviderFactory();    }

    public ViewModelFactoryProvider(ComponentActivity owner) {
        // super(0) gives the lambda an arity of zero, matching Function0.
        super(0);
        this.owner = owner;
    }
}
