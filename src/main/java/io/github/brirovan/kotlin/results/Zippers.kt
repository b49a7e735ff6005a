/*
 * Combines several Result values into one. The array-based zip does the work, and every other
 * overload turns its inputs into an array and hands them to it. A combined result succeeds only
 * when every input succeeded; the transform then gets the unwrapped values in input order.
 * Otherwise it fails with all the input exceptions merged, and the transform never runs. The
 * fixed-arity overloads take two to ten results of unrelated types, and the zipOrThrow variants
 * unwrap the outcome by rethrowing the merged failure.
 */
package io.github.brirovan.kotlin.results

/**
 * Copies the collection into an array, so its iteration order becomes the index order that
 * transform sees.
 */
inline fun <T, R> Collection<Result<T>>.zip(
    transform: (List<T>) -> R
): Result<R> = toTypedArray().zip(transform)

/**
 * An empty array folds to a null error, so it yields success(transform(emptyList())). Exceptions
 * thrown by transform itself are not caught: they reach the caller instead of becoming a failure.
 */
inline fun <T, R> Array<Result<T>>.zip(
    transform: (List<T>) -> R
): Result<R> {
    // Combine the exceptions of all failed results into one
    val err = fold(null as Throwable?) { acc, curr ->
        if (curr.isSuccess) {
            acc
        } else {
            val e = curr.exceptionOrNull()
            // The first failure's exception is kept as it is, and each later one is merged onto it
            // with plus, in input order. For [success(1), failure(A), failure(B)] the accumulator
            // goes null, null, A, then A.plus(B).
            if (acc == null) e else if (e == null) acc else acc.plus(e)
        }
    }
    // Reached only when no input failed, so getOrNull gives back each success value. The cast is
    // unchecked and only restores the declared T, and a null success value for a nullable T passes
    // through.
    return if (err != null) Result.failure(err)
    else Result.success(transform(map { it.getOrNull() as T }))
}

/**
 * Identity transform, so the result is the success values themselves as a list in collection
 * order.
 */
fun <T> Collection<Result<T>>.zip(): Result<List<T>> = toTypedArray().zip { it }

/**
 * arrayOf loses the separate type parameters, so each element is cast back by position. ts[0] is
 * always this and ts[1] is r1, which keeps each cast matched to its declared type. The
 * higher-arity overloads below follow the same pattern up to ten inputs.
 */
inline fun <T0, T1, R> Result<T0>.zip(
    r1: Result<T1>,
    transform: (T0, T1) -> R
): Result<R> = arrayOf(this, r1).zip { ts ->
    transform(ts[0] as T0, ts[1] as T1)
}

inline fun <T0, T1, T2, R> Result<T0>.zip(
    r1: Result<T1>, r2: Result<T2>,
    transform: (T0, T1, T2) -> R
): Result<R> = arrayOf(this, r1, r2).zip { ts ->
    transform(ts[0] as T0, ts[1] as T1, ts[2] as T2)
}

inline fun <T0, T1, T2, T3, R> Result<T0>.zip(
    r1: Result<T1>, r2: Result<T2>, r3: Result<T3>,
    transform: (T0, T1, T2, T3) -> R
): Result<R> = arrayOf(this, r1, r2, r3).zip { ts ->
    transform(ts[0] as T0, ts[1] as T1, ts[2] as T2, ts[3] as T3)
}

inline fun <T0, T1, T2, T3, T4, R> Result<T0>.zip(
    r1: Result<T1>, r2: Result<T2>, r3: Result<T3>, r4: Result<T4>,
    transform: (T0, T1, T2, T3, T4) -> R
): Result<R> = arrayOf(this, r1, r2, r3, r4).zip { ts ->
    transform(ts[0] as T0, ts[1] as T1, ts[2] as T2, ts[3] as T3, ts[4] as T4)
}

inline fun <T0, T1, T2, T3, T4, T5, R> Result<T0>.zip(
    r1: Result<T1>, r2: Result<T2>, r3: Result<T3>, r4: Result<T4>, r5: Result<T5>,
    transform: (T0, T1, T2, T3, T4, T5) -> R
): Result<R> = arrayOf(this, r1, r2, r3, r4, r5).zip { ts ->
    transform(ts[0] as T0, ts[1] as T1, ts[2] as T2, ts[3] as T3, ts[4] as T4, ts[5] as T5)
}

inline fun <T0, T1, T2, T3, T4, T5, T6, R> Result<T0>.zip(
    r1: Result<T1>, r2: Result<T2>, r3: Result<T3>, r4: Result<T4>, r5: Result<T5>, r6: Result<T6>,
    transform: (T0, T1, T2, T3, T4, T5, T6) -> R
): Result<R> = arrayOf(this, r1, r2, r3, r4, r5, r6).zip { ts ->
    transform(ts[0] as T0, ts[1] as T1, ts[2] as T2, ts[3] as T3, ts[4] as T4, ts[5] as T5, ts[6] as T6)
}

inline fun <T0, T1, T2, T3, T4, T5, T6, T7, R> Result<T0>.zip(
    r1: Result<T1>, r2: Result<T2>, r3: Result<T3>, r4: Result<T4>, r5: Result<T5>, r6: Result<T6>, r7: Result<T7>,
    transform: (T0, T1, T2, T3, T4, T5, T6, T7) -> R
): Result<R> = arrayOf(this, r1, r2, r3, r4, r5, r6, r7).zip { ts ->
    transform(ts[0] as T0, ts[1] as T1, ts[2] as T2, ts[3] as T3, ts[4] as T4, ts[5] as T5, ts[6] as T6, ts[7] as T7)
}

inline fun <T0, T1, T2, T3, T4, T5, T6, T7, T8, R> Result<T0>.zip(
    r1: Result<T1>, r2: Result<T2>, r3: Result<T3>, r4: Result<T4>, r5: Result<T5>, r6: Result<T6>, r7: Result<T7>, r8: Result<T8>,
    transform: (T0, T1, T2, T3, T4, T5, T6, T7, T8) -> R
): Result<R> = arrayOf(this, r1, r2, r3, r4, r5, r6, r7, r8).zip { ts ->
    transform(ts[0] as T0, ts[1] as T1, ts[2] as T2, ts[3] as T3, ts[4] as T4, ts[5] as T5, ts[6] as T6, ts[7] as T7, ts[8] as T8)
}

inline fun <T0, T1, T2, T3, T4, T5, T6, T7, T8, T9, R> Result<T0>.zip(
    r1: Result<T1>, r2: Result<T2>, r3: Result<T3>, r4: Result<T4>, r5: Result<T5>, r6: Result<T6>, r7: Result<T7>, r8: Result<T8>, r9: Result<T9>,
    transform: (T0, T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R
): Result<R> = arrayOf(this, r1, r2, r3, r4, r5, r6, r7, r8, r9).zip { ts ->
    transform(ts[0] as T0, ts[1] as T1, ts[2] as T2, ts[3] as T3, ts[4] as T4, ts[5] as T5, ts[6] as T6, ts[7] as T7, ts[8] as T8, ts[9] as T9)
}

/**
 * Same combination as zip, but it returns the transformed value directly and throws the merged
 * exception when any input failed. The same holds for every zipOrThrow overload below.
 */
inline fun <T0, T1, R> Result<T0>.zipOrThrow(
    r1: Result<T1>,
    transform: (T0, T1) -> R
): R = zip(r1, transform).getOrThrow()

inline fun <T0, T1, T2, R> Result<T0>.zipOrThrow(
    r1: Result<T1>, r2: Result<T2>,
    transform: (T0, T1, T2) -> R
): R = zip(r1, r2, transform).getOrThrow()

inline fun <T0, T1, T2, T3, R> Result<T0>.zipOrThrow(
    r1: Result<T1>, r2: Result<T2>, r3: Result<T3>,
    transform: (T0, T1, T2, T3) -> R
): R = zip(r1, r2, r3, transform).getOrThrow()

inline fun <T0, T1, T2, T3, T4, R> Result<T0>.zipOrThrow(
    r1: Result<T1>, r2: Result<T2>, r3: Result<T3>, r4: Result<T4>,
    transform: (T0, T1, T2, T3, T4) -> R
): R = zip(r1, r2, r3, r4, transform).getOrThrow()

inline fun <T0, T1, T2, T3, T4, T5, R> Result<T0>.zipOrThrow(
    r1: Result<T1>, r2: Result<T2>, r3: Result<T3>, r4: Result<T4>, r5: Result<T5>,
    transform: (T0, T1, T2, T3, T4, T5) -> R
): R = zip(r1, r2, r3, r4, r5, transform).getOrThrow()

inline fun <T0, T1, T2, T3, T4, T5, T6, R> Result<T0>.zipOrThrow(
    r1: Result<T1>, r2: Result<T2>, r3: Result<T3>, r4: Result<T4>, r5: Result<T5>, r6: Result<T6>,
    transform: (T0, T1, T2, T3, T4, T5, T6) -> R
): R = zip(r1, r2, r3, r4, r5, r6, transform).getOrThrow()

inline fun <T0, T1, T2, T3, T4, T5, T6, T7, R> Result<T0>.zipOrThrow(
    r1: Result<T1>, r2: Result<T2>, r3: Result<T3>, r4: Result<T4>, r5: Result<T5>, r6: Result<T6>, r7: Result<T7>,
    transform: (T0, T1, T2, T3, T4, T5, T6, T7) -> R
): R = zip(r1, r2, r3, r4, r5, r6, r7, transform).getOrThrow()

inline fun <T0, T1, T2, T3, T4, T5, T6, T7, T8, R> Result<T0>.zipOrThrow(
    r1: Result<T1>, r2: Result<T2>, r3: Result<T3>, r4: Result<T4>, r5: Result<T5>, r6: Result<T6>, r7: Result<T7>, r8: Result<T8>,
    transform: (T0, T1, T2, T3, T4, T5, T6, T7, T8) -> R
): R = zip(r1, r2, r3, r4, r5, r6, r7, r8, transform).getOrThrow()

inline fun <T0, T1, T2, T3, T4, T5, T6, T7, T8, T9, R> Result<T0>.zipOrThrow(
    r1: Result<T1>, r2: Result<T2>, r3: Result<T3>, r4: Result<T4>, r5: Result<T5>, r6: Result<T6>, r7: Result<T7>, r8: Result<T8>, r9: Result<T9>,
    transform: (T0, T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R
): R = zip(r1, r2, r3, r4, r5, r6, r7, r8, r9, transform).getOrThrow()
