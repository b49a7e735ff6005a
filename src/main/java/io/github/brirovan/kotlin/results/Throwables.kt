package io.github.brirovan.kotlin.results

/**
 * Adds other to this exception as a suppressed exception and returns this, so the first failure
 * carries each later one in the order they were added. An exception combined with itself is
 * returned unchanged: the standard library's addSuppressed skips self-suppression.
 */
fun Throwable.plus(other: Throwable): Throwable {
    addSuppressed(other)
    return this
}
