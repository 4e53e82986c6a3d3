/*
 * Clip event callbacks. Only followEvaluationClick has a default empty body, so implementers may
 * leave it out.
 */
package com.zentanix.android.data.api.model

import java.io.File

interface ClipActionListener {
    fun playEnd(item: ClipFileEntry)
    fun readScript(script:String,word:String,soundFile:File)
    fun followEvaluationClick(item: ClipFileEntry){
    }

}
