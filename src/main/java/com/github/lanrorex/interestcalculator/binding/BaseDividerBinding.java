/*
 * Base for a layout with no variables; setVariable declines every id by returning false.
 */
package com.github.lanrorex.interestcalculator.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseDividerBinding extends ViewDataBinding {
    protected BaseDividerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables.
        return false;
    }
}
