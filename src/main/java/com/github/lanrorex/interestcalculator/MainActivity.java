package com.github.lanrorex.interestcalculator;

import com.github.lanrorex.interestcalculator.ui.BaseMainActivity;

/**
 * Adds nothing of its own; all behaviour is inherited from BaseMainActivity.
 */
public final class MainActivity extends BaseMainActivity {}
