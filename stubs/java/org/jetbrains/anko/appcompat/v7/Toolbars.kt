// Stand-in for Anko 0.10 (anko-appcompat-v7): Toolbar properties from resources.
package org.jetbrains.anko.appcompat.v7

import android.support.v7.widget.Toolbar

/**
 * Getters throw UnsupportedOperationException here, unlike Anko's AnkoException.
 */
var Toolbar.navigationIconResource: Int
    get() = throw UnsupportedOperationException("'navigationIconResource' property does not have a getter")
    set(v) = setNavigationIcon(v)

var Toolbar.titleResource: Int
    get() = throw UnsupportedOperationException("'titleResource' property does not have a getter")
    set(v) = setTitle(v)
