package com.pritebex.faithful.activities.onboarding;

import androidx.activity.ComponentActivity;

import v.o.w_2;

import y.q.b.a;
import y.q.c.h;

/**
 * Supplies the ViewModel factory of the owner activity, creating it on first use.
 */
public final class ViewModelFactoryProvider extends h implements a {
    public final ComponentActivity owner;

    /**
     * {@inheritDoc}
     */
    @Override
    public Object invoke() {
        // Before the activity is attached to its Application, no factory can be built, so this
        // throws instead of returning null.
        if (this.owner.getApplication() == null) {
            throw new IllegalStateException("Your activity is not yet attached to the Application instance. You can't request ViewModel before onCreate call.");
        } else               if (this.owner.k == null) {
            this.owner.k = new w_2(this.owner.getApplication(), this.owner, this.owner.getIntent() != null ? this.owner.getIntent().getExtras() : null);
        }

        return this.owner.k;    }

    public ViewModelFactoryProvider(ComponentActivity owner) {
        super(0);
        this.owner = owner;
    }
}
