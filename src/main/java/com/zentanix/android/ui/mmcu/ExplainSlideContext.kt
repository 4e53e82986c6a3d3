package com.zentanix.android.ui.mmcu

/**
 * The work a word-info answer does on the presenter's executor. The explain list's layout manager,
 * its next/previous buttons and the clip picker keep it to reach the callback that started it: the
 * class-data fragment and the document and page the word belongs to.
 */
abstract class ExplainSlideContext(val parent: ClassDataFragment.WordInfoCallback) : Runnable
