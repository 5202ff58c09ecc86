/*
 * Binding for the main activity layout, which holds only the root ConstraintLayout and binds no
 * values. It gets its empty setVariable from BaseBinding and never reacts to field changes. Its
 * executeBindings only clears the dirty flag that invalidateAll set, so hasPendingBindings is true
 * after construction and false after the first pass.
 */
package com.github.lanrorex.interestcalculator.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ActivityMainBinding extends
        BaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds =null;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * All bits start set so the binding reports pending work even before invalidateAll narrows the
     * value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot is mapped, with the root layout at index 0, which the private constructor
        // reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass consists only of clearing the flags under the same lock
            // the other methods use.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than OR-ing them; one bit is enough because this binding
            // has nothing to tell apart.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private ActivityMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The layout tag is cleared once mapping has used it, and setRootTag then attaches this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
