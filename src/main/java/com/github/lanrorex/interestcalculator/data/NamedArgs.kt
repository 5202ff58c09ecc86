/*
 * Pairs a name with an optional Android Bundle, which defaults to null.
 */
package com.github.lanrorex.interestcalculator.data

import android.os.Bundle

class NamedArgs(val name: String, val bundle: Bundle? = null)
