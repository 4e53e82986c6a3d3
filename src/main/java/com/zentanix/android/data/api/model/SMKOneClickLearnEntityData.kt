/*
 * Pairs a nullable type string with nullable SMKContent data, which is assigned after
 * construction.
 */
package com.zentanix.android.data.api.model

class SMKOneClickLearnEntityData(var type: String? = null) {
    var data: SMKContent? = null
}
