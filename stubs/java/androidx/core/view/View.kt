// Stand-in for core-ktx 0.3 (androidx.core.view): View visibility properties.
package androidx.core.view

import android.view.View

/** VISIBLE when true; setting false makes the view GONE. */
inline var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

/** GONE when true; setting false makes the view VISIBLE. */
inline var View.isGone: Boolean
    get() = visibility == View.GONE
    set(value) {
        visibility = if (value) View.GONE else View.VISIBLE
    }
