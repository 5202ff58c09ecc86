package com.github.lanrorex.interestcalculator.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Common parent for the bindings. localFieldCount is passed to ViewDataBinding unchanged.
 */
public abstract class BaseBinding extends
        ViewDataBinding {
    protected BaseBinding(Object bindingComponent,
                          View root,
                          int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
