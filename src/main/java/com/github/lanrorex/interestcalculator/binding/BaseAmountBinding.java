/*
 * Base for the TermUnit layout binding: it holds the item and routes the generic setVariable call
 * with id 13 to the subclass's setItem.
 */
package com.github.lanrorex.interestcalculator.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.lanrorex.interestcalculator.model.TermUnit;

public abstract class BaseAmountBinding extends ViewDataBinding {
    protected TermUnit item;

    protected BaseAmountBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(@Nullable TermUnit item);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids are the ones the setters notify.
        switch (variableId) {
            case 13:
                // A value of another type under id 13 fails the cast, while null passes through to
                // setItem.
                setItem((TermUnit) variable);
                return true;
        }
        // Any other id returns false, so the caller knows the variable was not taken.
        return false;
    }
}
