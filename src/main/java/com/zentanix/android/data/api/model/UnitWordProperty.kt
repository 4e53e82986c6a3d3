/*
 * Holds a word's text, its translation and a pt name and id, all nullable and mutable, and
 * Java-serializable.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

    class UnitWordProperty(var Text: String?,
                           var Translate: String?,
                           var ptName: String?,
                           var ptId: String?
                           ) : Serializable {


}
