/*
 * Visibility listener whose callback does nothing, whatever flags arrive.
 */
package com.sysato.mmculibrary

import android.view.View

internal object NoOpUiVisibilityListener : View.OnSystemUiVisibilityChangeListener {

    override fun onSystemUiVisibilityChange(visibility: Int) {
    }

}
