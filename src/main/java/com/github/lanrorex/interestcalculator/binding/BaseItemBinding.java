/*
 * Base for a repayment row binding. It holds the highlighted flag, the Repayment and a label, and
 * maps variable ids 1, 5 and 6 to the matching abstract setters, whose notified ids are the same
 * numbers.
 */
package com.github.lanrorex.interestcalculator.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.lanrorex.interestcalculator.model.Repayment;

public abstract class BaseItemBinding extends ViewDataBinding {
    protected boolean highlighted;
    protected Repayment item;
    protected String label;

    protected BaseItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(@Nullable Repayment item);

    public abstract void setLabel(@Nullable String label);

    public abstract void setHighlighted(boolean highlighted);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids are the ones the setters notify.
        switch (variableId) {
            case 1:
                // Unboxing the Boolean fails on a null variable, whereas the label and item cases
                // accept null.
                setHighlighted((Boolean) variable);
                return true;
            case 5:
                setLabel((String) variable);
                return true;
            case 6:
                setItem((Repayment) variable);
                return true;
        }
        // Ids not listed return false, and nothing is stored.
        return false;
    }
}
