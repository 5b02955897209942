package com.pritebex.faithful.activities.onboarding;

import androidx.activity.ComponentActivity;

import v.o.e0;

import y.q.b.a;
import y.q.c.g;
import y.q.c.h;

/**
 * Supplies the ViewModelStore of the owner activity.
 */
public final class ViewModelStoreProvider extends h implements a {
    public final ComponentActivity owner;

    /**
     * {@inheritDoc}
     */
    @Override
    public Object invoke() {
        // Each call returns the owner's own ViewModelStore, so view models are kept per activity
        // and not per call.
        e0 viewModelStore = this.owner.getViewModelStore();
        g.d(viewModelStore, "viewModelStore");
        return viewModelStore;

    }

    public ViewModelStoreProvider(ComponentActivity owner) {
        super(0);
        this.owner = owner;
    }
}
