/*
 * Binds one Repayment row: a label, the principal, interest and total texts, and a background that
 * depends on whether the row is highlighted. Each setter stores its value, sets its own dirty bit
 * (label 0x1, highlighted 0x2, item 0x4) and requests a rebind, while invalidateAll sets 0x8,
 * which every mask in executeBindings includes. executeBindings takes a snapshot of the flags,
 * clears them, and touches only the views whose bits are set; a label change alone rewrites just
 * the label text.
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
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.github.lanrorex.interestcalculator.R;
import com.github.lanrorex.interestcalculator.helpers.ViewBindings;
import com.github.lanrorex.interestcalculator.model.Repayment;

import java.math.BigDecimal;

public class ItemBinding extends BaseItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView labelText;
    @NonNull
    private final TextView principalText;
    @NonNull
    private final TextView interestText;
    @NonNull
    private final TextView totalText;
    private long dirtyFlags = -1;

    public ItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots in order: root, label, principal, interest and total.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ItemBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 0 means no observable fields, so only the setters and invalidateAll mark the binding
        // dirty.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (TextView) bindings[1];
        this.labelText.setTag(null);
        this.principalText = (TextView) bindings[2];
        this.principalText.setTag(null);
        this.interestText = (TextView) bindings[3];
        this.interestText.setTag(null);
        this.totalText = (TextView) bindings[4];
        this.totalText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLabel(@Nullable String label) {
        this.label = label;
        synchronized (this) {
            // OR-ing keeps bits from other setters that are still waiting for the same pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable Repayment item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Id 5 for the label, 1 for highlighted and 6 for the item are the ids that
        // BaseItemBinding.setVariable switches on.
        notifyPropertyChanged(6);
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
            // Assigns rather than OR-ing, because 0x8 alone already satisfies every mask in
            // executeBindings.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock lets a setter running mid-pass queue its bit for the next
            // pass.
            this.dirtyFlags = 0;
        }

        String label = this.label;
        boolean highlighted = this.highlighted;
        Repayment item = this.item;

        // Highlighted rows get the dark background; others get color 0
        int backgroundColor = 0;
        // 0xA is the highlighted bit (0x2) plus the full-rebind bit (0x8); for example, flags of
        // 0x2 with highlighted true load bgDarkRepaymentItem.
        if ((dirtyFlags & 0xAL) != 0) {
            if ((dirtyFlags & 0xAL) != 0) {
                dirtyFlags |= highlighted ? 0x20L : 0x10L;
            }
            if (highlighted) {
                backgroundColor = ViewDataBinding.getColorFromResource(this.rootLayout, R.color.bgDarkRepaymentItem);
            }
        }
        BigDecimal itemTotal = null, itemInterest = null, itemPrincipal = null;
        // 0xC is the item bit (0x4) plus full rebind; a null item leaves all three amounts null,
        // and they are still passed to bindNumber below.
        if ((dirtyFlags & 0xCL) != 0 && item != null) {
            itemTotal = item.total();
            itemInterest = item.getInterest();
            itemPrincipal = item.getPrincipal();
        }
        if ((dirtyFlags & 0xAL) != 0) {
            // The background is set for both states, so a row that was highlighted and then
            // cleared gets color 0 again.
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(backgroundColor));
        }
        // 0x9 is the label bit plus full rebind, and a null label goes straight to setText.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, label);
        }
        if ((dirtyFlags & 0xCL) != 0) {
            ViewBindings.bindNumber(this.principalText, itemPrincipal);
            ViewBindings.bindNumber(this.interestText, itemInterest);
            ViewBindings.bindNumber(this.totalText, itemTotal);
        }
    }
}
