/*
 * Base for a totals layout that holds one Repayment as summary and maps variable id 6 to
 * setSummary.
 */
package com.github.lanrorex.interestcalculator.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.lanrorex.interestcalculator.model.Repayment;

public abstract class BaseSummaryBinding extends ViewDataBinding {
    protected Repayment summary;

    protected BaseSummaryBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setSummary(@Nullable Repayment summary);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids are the ones the setters notify.
        switch (variableId) {
            case 6:
                // Null is passed on to setSummary, and a value of another type fails the cast.
                setSummary((Repayment) variable);
                return true;
        }
        // Any other id returns false.
        return false;
    }
}
