/*
 * Declares f_2 as a d_2.c_2 subtype whose constructor takes a no-argument Boolean function.
 */
package androidx.navigation.x

class f_2(condition: () -> Boolean) : d_2.c_2
