/*
 * Shows a dialog listing a word's definitions, where each one is a tap-to-play sound row or an
 * inline video. Callers fill a Builder, which packs the title, alignment and definitions into the
 * fragment arguments, and onViewCreated reads them back to build one view per definition. A tapped
 * sound plays from its URL or from a local copy, and a missing local copy is downloaded first. At
 * most one MediaPlayer is held: each play releases the previous one, and onDestroyView releases
 * the last.
 */
package com.zentanix.android.ui.textbook

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
import com.zentanix.android.R
import com.zentanix.android.util.FileUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.Serializable
import java.net.URL

/**
 * A word with the ways to hear it: a sound to play (from a local copy when localized) and a
 * video of it being said.
 */
class DefinitionDialogFragment : DialogFragment() {

    /**
     * Serializable so that a list of these can be stored in the arguments Bundle and recreated
     * with the fragment.
     */
    class Definition(val mode: Int, val word: String, val url: String, val localized: Boolean) : Serializable {

        companion object {
            const val AUDIO_MODE = 0
            const val VIDEO_MODE = 1
        }

        class Builder {
            /**
             * The url default is empty, and onViewCreated skips any definition whose url is still
             * empty.
             */
            private var mode = AUDIO_MODE
            private var word = ""
            private var url = ""
            private var localized = false

            /**
             * Only AUDIO_MODE and VIDEO_MODE get a view, so any other mode value is shown as
             * nothing.
             */
            fun mode(mode: Int) = apply { this.mode = mode }
            fun word(word: String) = apply { this.word = word }
            fun url(url: String) = apply { this.url = url }
            fun localized(localized: Boolean) = apply { this.localized = localized }
            fun build() = Definition(mode, word, url, localized)
        }
    }

    class Builder(private val title: String?, private val wordId: String) {

        var titleAlignment = View.TEXT_ALIGNMENT_CENTER

        /**
         * ArrayList is Serializable, which lets build pass it to putSerializable as it is.
         */
        private val definitions = ArrayList<Definition>()

        fun newDefinition() = Definition.Builder()

        fun addDefinition(definition: Definition) {
            definitions.add(definition)
        }

        fun build(): DefinitionDialogFragment {
            return DefinitionDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("wordId", wordId)
                    putInt("titleAlignment", titleAlignment)
                    putSerializable("definitions", definitions)
                }
            }
        }
    }

    private var mediaPlayer: MediaPlayer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_definition, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.definitionTitle).apply {
            text = arguments?.getString("title")
            textAlignment = arguments?.getInt("titleAlignment") ?: View.TEXT_ALIGNMENT_CENTER
        }
        val list = view.findViewById<LinearLayout>(R.id.definitionList)
        @Suppress("UNCHECKED_CAST")
        val definitions = arguments?.getSerializable("definitions") as? ArrayList<Definition> ?: ArrayList()
        // A definition without a URL is dropped before any view is created for it.
        for (definition in definitions.filter { it.url.isNotEmpty() }) {
            when (definition.mode) {
                Definition.AUDIO_MODE -> list.addView(TextView(context).apply {
                    text = getString(R.string.definition_play_sound, definition.word)
                    setPadding(0, 24, 0, 24)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_play, 0, 0, 0)
                    setOnClickListener { playSound(definition) }
                })
                Definition.VIDEO_MODE -> list.addView(VideoView(context).apply {
                    // Full width with a fixed height of 480 pixels.
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 480)
                    setMediaController(MediaController(context).also { it.setAnchorView(this) })
                    setVideoURI(Uri.parse(definition.url))
                })
            }
        }
    }

    private fun playSound(definition: Definition) {
        // Once the fragment is detached the context is null and the tap does nothing.
        val context = context ?: return
        if (!definition.localized) {
            play(Uri.parse(definition.url))
            return
        }
        // For a localized definition the URL also keys the local file, so the same URL reuses one
        // cached copy.
        val file = FileUtil.getAudioFile(context, definition.url)
        if (file.exists()) {
            play(Uri.fromFile(file))
            return
        }
        doAsync {
            val copied = try {
                // Parent folders must exist before outputStream can create the file.
                file.parentFile?.mkdirs()
                URL(definition.url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                true
            } catch (e: Exception) {
                // A failed copy is removed so that a partial file is not found by exists() and
                // played on the next tap.
                file.delete()
                false
            }
            // If the download failed, the sound is streamed straight from the URL instead.
            uiThread { if (copied) play(Uri.fromFile(file)) else play(Uri.parse(definition.url)) }
        }
    }

    private fun play(uri: Uri) {
        // The previous player is released first, so taps in quick succession never overlap.
        mediaPlayer?.release()
        // MediaPlayer.create returns null when it cannot prepare the URI, so start is called
        // through a safe call.
        mediaPlayer = MediaPlayer.create(context, uri)
        mediaPlayer?.start()
    }

    override fun onDestroyView() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroyView()
    }
}
