/*
 * Opens an audio preview for one file path: each click wraps the path in a new audio file model
 * and adds the preview fragment on the given fragment, passing false as the second argument.
 */
package com.zentanix.android.ui.teacher

import android.view.View

import com.zentanix.android.data.api.model.TCustomHomeWorkAudioFile
import com.zentanix.android.ui.common.AudioPreviewFragment

class AudioPreviewClickListener(
    private val filePath: String,
    private val fragment: CreateCustomHMWKFragment
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val tAudioFile = TCustomHomeWorkAudioFile()
        tAudioFile.mainFilePath = filePath
        fragment.addFragment(AudioPreviewFragment.newInstance(tAudioFile, false))
    }

}
