/*
 * Shared base for bindings that declare no variables. It passes its constructor arguments straight
 * to ViewDataBinding and answers every setVariable call with false, so subclasses such as
 * ActivityMainBinding need not override it.
 */
package com.github.lanrorex.interestcalculator.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends
        ViewDataBinding {
    protected BaseBinding(Object bindingComponent,
                          View root,
                          int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables.
        return false;
    }
}
