/*
 * Defines a singleton no-argument function object whose invocation always returns false.
 */
package androidx.navigation.x

object e_2 : () -> Boolean {
  override fun invoke(): Boolean = false
}
