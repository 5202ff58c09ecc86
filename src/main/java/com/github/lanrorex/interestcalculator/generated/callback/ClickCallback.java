package com.github.lanrorex.interestcalculator.generated.callback;

import android.view.View;

/**
 * Forwards a click to the binding that owns it, with the id the binding gave this callback.
 */
public final class ClickCallback implements View.OnClickListener {
    private final ClickHandler listener;
    private final int sourceId;

    public ClickCallback(ClickHandler listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        listener.handleClick(sourceId, v);
    }

    public interface ClickHandler {
        void handleClick(int sourceId, View v);
    }
}
