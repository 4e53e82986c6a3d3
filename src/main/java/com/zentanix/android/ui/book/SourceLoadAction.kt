/*
 * Anko async body that probes the URL's content length in the background, probing a null URL as an
 * empty string, then runs SourceDownloadTask on the UI thread.
 */
package com.zentanix.android.ui.book

import com.zentanix.android.util.FileUtil
import org.jetbrains.anko.AnkoAsyncContext

internal class SourceLoadAction(val fragment: BookUnitTextFragment, val url: String?) :
    (AnkoAsyncContext<BookUnitTextFragment>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<BookUnitTextFragment>) {
        val expectedLength = FileUtil.getContentLength(url ?: "")
        fragment.requireActivity().runOnUiThread(SourceDownloadTask(expectedLength, this))
    }
}
