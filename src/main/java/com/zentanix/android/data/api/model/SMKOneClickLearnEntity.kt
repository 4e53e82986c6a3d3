/*
 * Wraps a nullable list of SMKOneClickLearnEntityData, which stays null when unset rather than
 * empty.
 */
package com.zentanix.android.data.api.model

data class SMKOneClickLearnEntity(var list: List<SMKOneClickLearnEntityData>?=null)
