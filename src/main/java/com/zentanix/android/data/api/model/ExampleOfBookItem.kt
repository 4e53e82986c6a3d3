/*
 * Read-only record tying a book, chapter and syallbus text to a list of Script entries.
 */
package com.zentanix.android.data.api.model

data class ExampleOfBookItem(
    val book: String,
    val chapter: String,
    val scripts: List<Script>,
    val syallbus: String
)
