/*
 * Serializable grouping of a user level with an optional book and an optional unit.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class ClassSyncPage(val userLevel: UserLevel, val book: Book?, val unit: TextbookDirectory?) : Serializable
