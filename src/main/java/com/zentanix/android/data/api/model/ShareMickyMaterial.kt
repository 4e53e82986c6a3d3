/*
 * Mutable share material holding a type id, which defaults to 1, and two strings.
 */
package com.zentanix.android.data.api.model

class ShareMickyMaterial {
    var typeid :Int=1
    var json :String=""
    var material :String=""

}
