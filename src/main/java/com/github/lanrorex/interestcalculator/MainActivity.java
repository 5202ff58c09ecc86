package com.github.lanrorex.interestcalculator;

import base.BaseActivity;

/**
 * Adds nothing of its own; all behaviour is inherited from BaseActivity.
 */
public final class MainActivity extends BaseActivity {}
