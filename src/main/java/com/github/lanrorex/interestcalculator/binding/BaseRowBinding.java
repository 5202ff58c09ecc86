/*
 * Base for a row that shows a RepaymentFrequency. It exposes the name TextView publicly, keeps the
 * item, and maps variable id 7 to setRowItem.
 */
package com.github.lanrorex.interestcalculator.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.lanrorex.interestcalculator.model.RepaymentFrequency;

public abstract class BaseRowBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameText;
    protected RepaymentFrequency item;

    protected BaseRowBinding(Object bindingComponent, View root, int localFieldCount, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        // The subclass passes the view it took from its mapped bindings, so nameText is set before
        // the subclass constructor clears its tag.
        this.nameText = nameText;
    }

    public abstract void setRowItem(@Nullable RepaymentFrequency rowItem);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids are the ones the setters notify.
        switch (variableId) {
            case 7:
                setRowItem((RepaymentFrequency) variable);
                return true;
        }
        // Other ids return false.
        return false;
    }
}
