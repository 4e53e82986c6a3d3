// Stand-in for core-ktx 0.3 (androidx.core.util): SparseArray iteration.
package androidx.core.util

import android.util.SparseArray

/** Calls [action] with each key and value, in key order. */
inline fun <T> SparseArray<T>.forEach(action: (key: Int, value: T) -> Unit) {
    for (index in 0 until size()) action(keyAt(index), valueAt(index))
}
