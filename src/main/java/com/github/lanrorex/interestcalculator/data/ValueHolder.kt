/*
 * Wraps a single nullable value of any type in an immutable holder.
 */
package com.github.lanrorex.interestcalculator.data

class ValueHolder(val value: Any?)
