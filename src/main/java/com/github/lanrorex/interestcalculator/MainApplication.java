/*
 * Adds nothing of its own; all behaviour comes from BaseApplication.
 */
package com.github.lanrorex.interestcalculator;

import base.BaseApplication;

public final class MainApplication extends BaseApplication {}
