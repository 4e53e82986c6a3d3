/*
 * Shows one clip as a preview card with a title, an image and a tappable area, built from three
 * strings passed in the fragment arguments. newInstance packs clipId, clipTitle and clipImage into
 * a Bundle. onCreate reads them back into the lateinit fields, and onViewCreated binds them to the
 * inflated views. A tap on the card hands clipId to the listener, which the caller assigns after
 * creating the fragment.
 */
package com.zentanix.android.ui.mmcu

import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.loadImageWithPlaceholder

class ClipPreviewFragment : BaseFragment() {
    lateinit var clipId: String
    lateinit var clipTitle: String
    lateinit var clipImage: String

    var listener: OnClipClickListener? = null
    var playbackCallback: PlaybackListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fragment created without newInstance, or with a key missing, gets empty strings here,
        // so onViewCreated never reads an uninitialised lateinit field.
        clipId = arguments?.getString("clipId") ?: ""
        clipTitle = arguments?.getString("clipTitle") ?: ""
        clipImage = arguments?.getString("clipImage") ?: ""
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_clip_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.sceneText)?.text = clipTitle
        requireView().findViewById<AppCompatImageView>(R.id.scenesPic)?.apply {
            loadImageWithPlaceholder(this, clipImage, R.color.gray, R.color.gray,false)
        }
        // If no listener has been assigned by the time of the tap, the click does nothing.
        requireView().findViewById<LinearLayout>(R.id.layout_unit_scenes)?.setOnClickListener {
            listener?.onClipClicked(clipId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(clipId:String,clipTitle: String,clipImage: String): ClipPreviewFragment {
            val clipPreviewFragment = ClipPreviewFragment()

            val args = Bundle()
            args.putString("clipId", clipId)
            args.putString("clipTitle", clipTitle)
            args.putString("clipImage", clipImage)

            clipPreviewFragment.arguments = args
            return clipPreviewFragment
        }
    }

    interface OnClipClickListener {
        fun onClipClicked(clipId:String)
    }
}
