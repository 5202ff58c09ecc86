/*
 * Holds an immutable pairing of a source string with an enabled flag.
 */
package com.github.lanrorex.interestcalculator.data

class SourceFlag(val source: String, val enabled: Boolean)
