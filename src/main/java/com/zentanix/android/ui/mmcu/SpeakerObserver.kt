/*
 * Reacts to each new speaker list by syncing the video frame layout, the local user's speaking
 * state and full-screen display. A first pass walks the frame's children whose tags are "uid:"
 * plus user id and device type. It updates the camera or audio-only look of listed speakers and
 * removes unlisted ones along with their remote video binding. Under the guard below, a local user
 * missing from the list is demoted, the other speakers go to the play list, and a listed local
 * user is prompted through a reused dialog. The fragment's rtcStarted flag picks between the RTC
 * engine path and the push-stream path.
 */
package com.zentanix.android.ui.mmcu

import android.arch.lifecycle.Observer
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.sysato.mmculibrary.model.MeetJson
import com.zentanix.android.R
import io.agora.rtc.video.VideoCanvas
import kotlinx.android.synthetic.main.fragment_class_detail.*
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.collections.forEachByIndex
import org.jetbrains.anko.forEachChild

@Suppress("DEPRECATION")
class SpeakerObserver(private val viewModel: MmcuViewModel, private val fragment: ClassDetailFragment) :
    Observer<ArrayList<MeetJson.Speaker>> {
    override fun onChanged(o: ArrayList<MeetJson.Speaker>?) {
        updateSpeakers(o)
    }

    /**
     * The view cleanup runs even for a null list, while the speaker-state steps run only under the
     * guard below; each block catches and prints its exceptions, so one bad view or id doesn't
     * stop the rest.
     */
    private fun updateSpeakers(t: ArrayList<MeetJson.Speaker>?) {
        // Treating null as empty means the cleanup pass finds no speakers and removes every "uid:"
        // view.
        val list = t ?: ArrayList()
        // Children are first copied into a list by index, so removing views inside forEach doesn't
        // shift the positions still to be visited.
        try {
            (0 until fragment.binding.classFrameLayout.childCount)
                .map { i -> fragment.binding.classFrameLayout.getChildAt(i) }.forEach {
                if (it.tag != null && it.tag.toString().startsWith("uid:")) {
                    // The number keeps the device-type suffix: tag "uid:12345" gives 12345, the
                    // uid unbound below if the view is dropped.
                    val id = it.tag.toString().replace("uid:", "").toInt()
                    // Keys are built the same way as the tags, e.g. userid 1234 with devtp 5 gives
                    // "uid:12345", so matching is by exact string.
                    if (list.map { speaker -> "uid:${speaker.userid}${speaker.devtp}" }
                            .contains(it.tag)) {
                        val s =
                            list.firstOrNull { speaker -> "uid:${speaker.userid}${speaker.devtp}" == it.tag }
                        if (s != null) {
                            // A camera speaker shows video, so any audio placeholder is removed
                            // and the cover and audio icon are raised above it; a speaker using
                            // neither camera nor microphone is left as is.
                            if (s.usingcamera) {
                                (it as? ViewGroup)?.let { group ->
                                    group.findViewWithTag<View>("audio")
                                        ?.let { audioView ->
                                            group.removeView(audioView)
                                        }
                                    group.findViewById<View>(R.id.ivStreamRemoteCover)?.bringToFront()
                                    group.findViewById<View>(R.id.ivAudio)?.bringToFront()
                                }
                            } else if (s.usingmicrophone) {
                                (it as? ViewGroup)?.let { group ->
                                    group.findViewWithTag<View>("audio")
                                        ?.let { audioView ->
                                            group.removeView(audioView)
                                        }
                                    // The older placeholder was removed just above, so a view
                                    // holds at most one; the "audio" tag is what the camera branch
                                    // and later updates look up.
                                    val imageView = ImageView(fragment.context)
                                    imageView.backgroundColorResource = android.R.color.black
                                    imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                                    imageView.setImageResource(R.drawable.ic_hearing_black_24dp)
                                    imageView.tag = "audio"
                                    group.addView(imageView)

                                    // addView put the placeholder on top, so the cover, audio icon
                                    // and name label are raised back above it.
                                    group.findViewById<View>(R.id.ivStreamRemoteCover)?.bringToFront()
                                    group.findViewById<View>(R.id.ivAudio)?.bringToFront()
                                    group.findViewById<View>(R.id.tv_user_name)?.bringToFront()
                                }
                            }
                        }

                    } else {
                        // A view whose key is not in the list is dropped, and its uid gets a
                        // canvas with no view, which detaches that remote stream.
                        fragment.binding.classFrameLayout?.removeView(it)
                        fragment.rtcEngine!!.setupRemoteVideo(
                            VideoCanvas(
                                null,
                                VideoCanvas.RENDER_MODE_HIDDEN, id
                            )
                        )
                    }
                }
            }
            Log.e("hec,", "清除")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A null list only clears views. An empty list demotes the local user too, but not the
        // chairman, who publishes with the video button without being a speaker.
        if (t != null && (list.isNotEmpty() || !viewModel.isCurrentUser())) {


            // The local user is no longer a speaker, so the prompt is closed and publishing stops,
            // either by stopping the push stream or by hiding local "rtc" views and switching to
            // the audience role.
            if (!list.map { it.userid.toString() }.contains(viewModel.userId)) {
                if (fragment.alertDialog != null && fragment.alertDialog!!.isShowing) {
                    fragment.alertDialog?.dismiss()
                }
                if (!fragment.rtcStarted) {
                    if (fragment.streamPreviewView.isStreaming()) {
                        fragment.showMessage("发言被取消")
                        fragment.streamPreviewView.visibility = View.GONE
                        fragment.streamPreviewView.stopStreaming()
                    }
                }
                if (fragment.rtcStarted) {
                    try {
                        fragment.binding.classFrameLayout.forEachChild {
                            if (it.tag == "rtc") {
                                it.visibility = View.GONE
                            }
                        }
                        fragment.rtcEngine?.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE)
                    } catch (e: Exception) {
                        Log.e("错误view ${fragment.binding.classFrameLayout.childCount}", e.message)
                        e.printStackTrace()
                    }
                }
            }
            try {
                val otherSpeakers =
                    list.filter { it.userid != viewModel.userId.toInt() }
                fragment.updatePlayList(otherSpeakers.toMutableList() as ArrayList<MeetJson.Speaker>)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // For each speaker, the local one may trigger the speaking prompt, and any speaker
            // with rtcscreen set may be shown full screen.
            list.forEachByIndex {
                if (it.userid.toString() == viewModel.userId) {

                    // The dialog is built once and reused on later updates; its first two buttons
                    // start publishing with video or with audio only, through startRtcPublish in
                    // RTC mode or otherwise by updating the push stream, sending play settings and
                    // showing the preview.
                    if (fragment.alertDialog == null) {
                        fragment.alertDialog = fragment.context!!.let { context ->
                            AlertDialog.Builder(context).setTitle("提示")
                                .setMessage("老师正要求你发言，是否开始发言？")
                                .setPositiveButton(
                                    "音视频"
                                ) { _, _ ->
                                    if (fragment.rtcStarted) {
                                        fragment.startRtcPublish(false)
                                    } else {
                                        fragment.updateStreamAudio(fragment.pushUrl, false)
                                        fragment.presenter.sendPlaySettings(
                                            fragment.pullUrl, viewModel.roomId, viewModel.userId.toLong(), true
                                        )
                                        fragment.streamPreviewView.visibility = View.VISIBLE
                                    }
                                }
                                .setNegativeButton(
                                    "仅音频"
                                ) { _, _ ->
                                    if (fragment.rtcStarted) {
                                        fragment.startRtcPublish(true)
                                    } else {
                                        fragment.updateStreamAudio(fragment.pushUrl, true)
                                        fragment.presenter.sendPlaySettings(
                                            fragment.pullUrl, viewModel.roomId, viewModel.userId.toLong(), false
                                        )
                                        fragment.streamPreviewView.visibility = View.VISIBLE
                                    }
                                }
                                .setNeutralButton("取消"
                                ) { _, _ ->
                                    fragment.presenter.sendData(MeetJson.SetMeetSpeakerREQ()
                                        .apply {
                                            RoomId = viewModel.roomId.toLong()
                                            SpeakerId = viewModel.userId.toInt()
                                        })
                                    fragment.presenter.sendData(MeetJson.OpenMeetSpeakerFailREQ()
                                        .apply {
                                            RoomId = viewModel.roomId.toLong()
                                            ErrCode = 0
                                            ErrMsg = ""
                                            SpeakerId = viewModel.userId.toInt()
                                        })
                                }.create()

                        }
                        // Outside taps and Back can't close it, so one of the three buttons must
                        // be picked.
                        fragment.alertDialog?.setCanceledOnTouchOutside(false)
                        fragment.alertDialog?.setCancelable(false)
                    }

                    // flag records whether a visible "rtc" view exists, which in RTC mode counts
                    // as already publishing.
                    var flag = false
                    fragment.binding.classFrameLayout.forEachChild { child ->
                        if (child.tag == "rtc" && child.visibility == View.VISIBLE) {
                            flag = true
                        }
                    }
                    // The prompt shows only when nothing is published yet, so repeated updates
                    // while streaming don't pop it up again.
                    if (!fragment.streamPreviewView.isStreaming() && !fragment.rtcStarted) {
                        fragment.alertDialog?.show()
                    }
                    if (!flag && fragment.rtcStarted) {
                        fragment.alertDialog?.show()
                    }
                }
                // With no full-screen dialog viewTag is null, so each speaker with rtcscreen set
                // has its matching "uid:" view passed to enterFullScreen; a speaker already in the
                // full-screen frame is skipped.
                val viewTag = fragment.fullScreenDialog?.findViewById<View>(R.id.webRtcFrame)?.tag
                if (it.rtcscreen && viewTag != "uid:${it.userid}${it.devtp}") {
                    try {
                        fragment.binding.classFrameLayout.forEachChild { child ->
                            Log.e(fragment.logTag, "viewTag:uid:${it.userid}${it.devtp}===${child.tag}")
                            if (child.tag == "uid:${it.userid}${it.devtp}") {
                                Log.e(fragment.logTag, "viewTag==it.tag:${child.tag}")
                                fragment.enterFullScreen(child)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        }
    }
}
