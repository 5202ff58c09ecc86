/*
 * Shows a Repayment's principal, interest and total in three TextViews through
 * ViewBindings.bindNumber. setSummary sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings
 * takes and clears both under the lock and, if either is set, reads the three amounts and writes
 * them. With a null summary, all three amounts are null and are still handed to bindNumber.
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
import com.github.lanrorex.interestcalculator.model.Repayment;

import java.math.BigDecimal;

public class SummaryBinding extends BaseSummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView principalText;
    @NonNull
    private final TextView interestText;
    @NonNull
    private final TextView totalText;
    /**
     * -1 keeps hasPendingBindings true until the constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;

    public SummaryBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, then the principal, interest and total texts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private SummaryBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.principalText = (TextView) bindings[1];
        this.principalText.setTag(null);
        this.interestText = (TextView) bindings[2];
        this.interestText.setTag(null);
        this.totalText = (TextView) bindings[3];
        this.totalText.setTag(null);
        setRootTag(root);
        // Requests the first pass, which writes the views even before any summary is set.
        invalidateAll();
    }

    @Override
    public void setSummary(@Nullable Repayment summary) {
        this.summary = summary;
        synchronized (this) {
            // OR-ing keeps the full-rebind bit if it is still pending.
            dirtyFlags |= 0x1L;
        }
        // Id 6 matches the case in BaseSummaryBinding.setVariable.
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
            // A setSummary call during the pass sets its bit after this clear, so it triggers
            // another pass instead of being lost.
            this.dirtyFlags = 0;
        }

        Repayment summary = this.summary;

        BigDecimal summaryTotal = null, summaryInterest = null, summaryPrincipal = null;
        // 0x3 is the summary bit plus full rebind; for example, the first pass with no summary set
        // passes null for all three amounts.
        if ((dirtyFlags & 0x3L) != 0) {
            // The total comes from Repayment.total(), not from adding the two other amounts here.
            summaryTotal = summary != null ? summary.total() : null;
            summaryInterest = summary != null ? summary.getInterest() : null;
            summaryPrincipal = summary != null ? summary.getPrincipal() : null;
            if ((dirtyFlags & 0x3L) != 0) {
                ViewBindings.bindNumber(this.principalText, summaryPrincipal);
                ViewBindings.bindNumber(this.interestText, summaryInterest);
                ViewBindings.bindNumber(this.totalText, summaryTotal);
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
