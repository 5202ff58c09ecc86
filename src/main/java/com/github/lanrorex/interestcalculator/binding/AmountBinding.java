/*
 * Binds a TermUnit into a small layout made of a root LinearLayout and one TextView, which
 * ViewBindings.bindTermUnit fills. setItem stores the value, sets dirty bit 0x1 and asks for a
 * rebind, and invalidateAll sets bit 0x2. executeBindings takes the flags, clears them under the
 * lock, and refreshes the text when either bit is set.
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
import com.github.lanrorex.interestcalculator.model.TermUnit;

public class AmountBinding extends BaseAmountBinding {

    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView valueText;
    /**
     * Holding -1 makes hasPendingBindings report true until the constructor's invalidateAll
     * narrows it to 0x2.
     */
    private long dirtyFlags = -1;

    public AmountBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has two bound views, so mapBindings returns two slots: index 0 is the root
        // and index 1 is the value text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private AmountBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueText = (TextView) bindings[1];
        this.valueText.setTag(null);
        setRootTag(root);
        // Requests the first pass so the text is written even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable TermUnit item) {
        this.item = item;
        synchronized (this) {
            // OR-ing rather than assigning keeps a pending full-rebind bit (0x2) when the item
            // changes before the pass runs.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
            // Assigns instead of OR-ing, because the only mask in executeBindings (0x3) already
            // includes 0x2.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs during the pass adds
            // bits for the next pass instead of having them wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        TermUnit item = this.item;

        // 0x3 is the item bit plus the full-rebind bit, so a null item still reaches bindTermUnit
        // on the first pass.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindings.bindTermUnit(this.valueText, item);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
