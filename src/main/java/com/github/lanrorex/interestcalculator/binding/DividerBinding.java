/*
 * Binds a layout that holds only a root LinearLayout and no variables. The dirty flag is still
 * kept, so hasPendingBindings reports that a pass is due after construction or invalidateAll.
 * executeBindings only clears that flag, because nothing is written into the views.
 */
package com.github.lanrorex.interestcalculator.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DividerBinding extends BaseDividerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 reports pending bindings until the constructor's invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1;

    public DividerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // There is a single slot, because the root layout is the only mapped view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private DividerBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This leaves bit 0x1 set, so one pass is still requested.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing to zero is the whole pass, and hasPendingBindings returns false afterwards
            // until invalidateAll runs again.
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing here asks for a rebind.
        return false;
    }
}
