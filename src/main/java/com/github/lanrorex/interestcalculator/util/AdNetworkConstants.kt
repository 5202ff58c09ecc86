/*
 * Holds a fixed ad network name, exposed to Java as a static property.
 */
package com.github.lanrorex.interestcalculator.util

object AdNetworkConstants {
    @JvmStatic
    val adNetworkName: String = "Xiaomi Ads"
}
