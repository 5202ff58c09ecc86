/*
 * Shows a RepaymentFrequency in a row's name TextView through ViewBindings.bindRepaymentFrequency.
 * setRowItem sets bit 0x1 and invalidateAll sets 0x2. executeBindings takes and clears the flags
 * under the lock and rebinds the name when either bit is set. The name view lives in
 * BaseRowBinding, and the root layout lives here.
 */
package com.github.lanrorex.interestcalculator.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.lanrorex.interestcalculator.helpers.ViewBindings;
import com.github.lanrorex.interestcalculator.model.RepaymentFrequency;

public class RowBinding extends BaseRowBinding {

    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 reports pending bindings until the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1;

    public RowBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root layout, and 1 is the name text, which is passed up to the base.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private RowBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The base constructor has already set nameText, so its tag can be cleared here.
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setRowItem(@Nullable RepaymentFrequency RowItem) {
        this.item = RowItem;
        synchronized (this) {
            // OR-ing keeps a pending full-rebind bit if it has not run yet.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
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
            // Assigns rather than OR-ing, because the only mask, 0x3, already includes 0x2.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing inside the lock lets setRowItem calls during the pass queue bits for the
            // next one.
            this.dirtyFlags = 0;
        }

        RepaymentFrequency rowItem = this.item;

        // 0x3 covers the item and full-rebind bits, so a null item still reaches
        // bindRepaymentFrequency on the first pass.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindings.bindRepaymentFrequency(this.nameText, rowItem);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }
}
