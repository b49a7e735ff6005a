/*
 * Checks the zip extensions on Result, which merge several results into one. On success the
 * transform gets the unwrapped values in input order. On failure the first exception is returned
 * with later ones attached as suppressed, and the transform is skipped. The cases cover
 * collections, arrays, fixed arities from two to ten, the throwing variant, empty input and a
 * result zipped with itself.
 */
package io.github.brirovan.kotlin.results

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertSame

class ZippersTest {
    /**
     * Wraps an Int as a successful Result to keep each case short.
     */
    private fun ok(value: Int) = Result.success(value)

    @Test
    fun collectionZipTransformsValuesInIterationOrder() {
        // setOf keeps insertion order, so "1,2,3" shows that collection zip follows iteration
        // order.
        assertEquals(Result.success("1,2,3"), setOf(ok(1), ok(2), ok(3)).zip { it.joinToString(",") })
    }

    @Test
    fun arrayZipTransformsValuesInOrder() {
        assertEquals(Result.success(6), arrayOf(ok(1), ok(2), ok(3)).zip { it.sum() })
    }

    @Test
    fun collectionZipWithoutTransformReturnsValues() {
        assertEquals(Result.success(listOf(1, 2)), listOf(ok(1), ok(2)).zip())
    }

    @Test
    fun fixedZipTakesResultsOfDifferentTypes() {
        assertEquals(Result.success("abab"), Result.success("ab").zip(ok(2)) { s, n -> s.repeat(n) })
    }

    @Test
    fun zipOrThrowReturnsValueOrThrowsFirstFailure() {
        assertEquals(3, ok(1).zipOrThrow(ok(2)) { a, b -> a + b })
        val e = IllegalStateException("first")
        assertSame(e, assertFailsWith<IllegalStateException> {
            ok(1).zipOrThrow(Result.failure<Int>(e)) { a, b -> a + b }
        })
    }

    @Test
    fun failureCarriesLaterFailuresSuppressedInOrderAndSkipsTransform() {
        // Each failure has its own type, so the assertions can tell which exception ended up
        // where.
        val (e1, e2, e3) = listOf(RuntimeException("1"), IllegalStateException("2"), Error("3"))
        // Failures sit at positions 1, 3 and 4, with successes between them. The expected outcome
        // is e1 outside, carrying e2 then e3.
        val results = listOf(ok(0), Result.failure(e1), ok(1), Result.failure(e2), Result.failure(e3))
        var called = false
        // The flag proves the transform never runs once any input has failed.
        val zipped = results.zip { called = true }
        assertSame(e1, zipped.exceptionOrNull())
        assertEquals(listOf(e2, e3), e1.suppressed.toList())
        assertFalse(called)
    }

    @Test
    fun emptyCollectionTransformsEmptyList() {
        // Empty input counts as all success, so the transform receives an empty list and returns
        // size 0.
        assertEquals(Result.success(0), emptyList<Result<Int>>().zip { it.size })
    }

    @Test
    fun exceptionFromTransformPropagates() {
        // An exception from the transform escapes the call instead of coming back as a failed
        // Result.
        assertFailsWith<ArithmeticException> { listOf(ok(1)).zip { throw ArithmeticException() } }
    }

    @Test
    fun sameFailedResultTwiceGivesFailure() {
        val e = IllegalStateException("once")
        val r = Result.failure<Int>(e)
        assertSame(e, r.zip(r) { a, b -> a + b }.exceptionOrNull())
        // Through plus, e would suppress itself, which addSuppressed skips, so e keeps zero
        // suppressed exceptions.
        assertEquals(0, e.suppressed.size)
    }

    @Test
    fun eachArityPassesEveryArgumentInItsOwnPosition() {
        // Since r[i] holds i, each arity n must give 0 until n, and any swapped argument would
        // break the order.
        val r = (0..9).map { ok(it) }
        fun want(n: Int) = Result.success((0 until n).toList())
        assertEquals(want(2), r[0].zip(r[1]) { a, b -> listOf(a, b) })
        assertEquals(want(3), r[0].zip(r[1], r[2]) { a, b, c -> listOf(a, b, c) })
        assertEquals(want(4), r[0].zip(r[1], r[2], r[3]) { a, b, c, d -> listOf(a, b, c, d) })
        assertEquals(want(5), r[0].zip(r[1], r[2], r[3], r[4]) { a, b, c, d, e -> listOf(a, b, c, d, e) })
        assertEquals(want(6), r[0].zip(r[1], r[2], r[3], r[4], r[5]) { a, b, c, d, e, f ->
            listOf(a, b, c, d, e, f)
        })
        assertEquals(want(7), r[0].zip(r[1], r[2], r[3], r[4], r[5], r[6]) { a, b, c, d, e, f, g ->
            listOf(a, b, c, d, e, f, g)
        })
        assertEquals(want(8), r[0].zip(r[1], r[2], r[3], r[4], r[5], r[6], r[7]) { a, b, c, d, e, f, g, h ->
            listOf(a, b, c, d, e, f, g, h)
        })
        assertEquals(want(9), r[0].zip(r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8]) { a, b, c, d, e, f, g, h, i ->
            listOf(a, b, c, d, e, f, g, h, i)
        })
        assertEquals(want(10), r[0].zip(r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8], r[9]) { a, b, c, d, e, f, g, h, i, j ->
            listOf(a, b, c, d, e, f, g, h, i, j)
        })
    }
}
