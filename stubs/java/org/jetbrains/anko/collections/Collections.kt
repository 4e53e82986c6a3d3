// Stand-in for Anko 0.10 (anko-commons, collections): index-based iteration helpers.
package org.jetbrains.anko.collections

import android.util.SparseArray

/** Calls [action] for each element of the list by index (no iterator). */
inline fun <T> List<T>.forEachByIndex(action: (T) -> Unit) {
    for (i in 0 until size) action(get(i))
}

/** Calls [action] with each key and value of the sparse array, in key order. */
inline fun <E> SparseArray<E>.forEach(action: (Int, E) -> Unit) {
    for (i in 0 until size()) action(keyAt(i), valueAt(i))
}
