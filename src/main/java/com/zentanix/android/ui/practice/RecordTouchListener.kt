/*
 * Records audio while a view is pressed and submits the take for scoring when it is released. A
 * press starts a VoiceRecorder writing to the shared file and puts the fragment's button and
 * waveform into the recording state. Release or cancel stops it and restores the idle state. A
 * hold of 300 ms or more uploads the file as raw bytes and feeds the parsed score into
 * handleAnswer. The recorder lives in the caller's Ref, so the press branch must fill it before
 * the release branch can stop it; the same file is overwritten by every press.
 */
package com.zentanix.android.ui.practice

import android.Manifest
import android.arch.lifecycle.Observer
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.api.model.LogInfo
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.VoiceRecorder
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.widget.WaveFormView

import com.tom_roush.pdfbox.io.IOUtils

import java.io.File
import java.io.FileInputStream
import java.util.UUID

import kotlin.jvm.internal.Ref

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.jetbrains.anko.doAsync

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

import retrofit2.Call

//添加评测事件监听器
class RecordTouchListener(private val touchView: View,
                          private val recorderRef:Ref.ObjectRef<VoiceRecorder?>,
                          private val baseFragment: BaseFragment,
                          private val file: File,
                          private val userFragment: UserFromTestFragment,
                          extraFragment: UserFromTestFragment,private val word: UnitWordEntry) : View.OnTouchListener{
    /**
     * Returning false hands the event back to the view's own handling. All other paths end in
     * true, which consumes the event.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Both recording and storage permission must be granted before a recording starts.
                // The array lets the same pair go to the check, the request builder and the direct
                // request.
                val perms = listOf(Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE).toTypedArray()
                if (EasyPermissions.hasPermissions(touchView.context, perms[0], perms[1])) {
                    // A failed start is printed, its output file is removed and the press is left
                    // unconsumed, so the button and waveform stay in the idle state.
                    try {
                        // A fresh recorder is made for every press and stored in the shared ref,
                        // which is where the release branch finds it.
                        recorderRef.element = VoiceRecorder()
                        // The parent folder must exist for the recorder to open its output path.
                        // mkdirs returning false for an existing folder is ignored.
                        file.parentFile.mkdirs()
                        recorderRef.element?.start(file.absolutePath)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        file.delete()
                        return false
                    }

                    // The button is switched to its stop label and red colour only after the
                    // recorder started.
                    userFragment.view?.findViewById<AppCompatButton>(R.id.evalutorButton)?.setText(R.string.stop_evluator)
                    userFragment.view?.findViewById<AppCompatButton>(R.id.evalutorButton)?.setBackgroundColor(ContextCompat.getColor(userFragment.context!!, R.color.divider_red))
                    userFragment.view?.findViewById<WaveFormView>(R.id.waveFormView)?.visibility = View.VISIBLE
                    userFragment.view?.findViewById<WaveFormView>(R.id.waveFormView)?.updateAmplitude(0.7f, true)
                }else{
                    // The lambda asks for both permissions with request code 1 through
                    // baseFragment, so the result is delivered to that fragment.
                    AccessRequestDialog.showPermissionDialog(
                            touchView.context!!,
                            "乐学小星想使用您的外置存储读取与写入、录音权限",
                            "乐学小星需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                            "请到设置-应用-乐学小星-权限中打开外置存储、录音权限"
                    ) {
                        val request = PermissionRequest.Builder(baseFragment, 1, perms[0], perms[1]).build()
                        request.helper.directRequestPermissions(1, perms[0], perms[1])
                    }

                    // The press is not consumed, so no recording runs for this gesture.
                    return false
                }

            }
            // A cancelled gesture is handled exactly like a lift: the recording stops and can
            // still be submitted.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                try {
                    // The ref may still be null or hold a recorder that never started. A stop
                    // error is printed and removes the unfinished file.
                    recorderRef.element?.stop()
                } catch (e: Exception) {
                    e.printStackTrace()
                    file.delete()
                }
                // The hold time is the difference of two uptime stamps in milliseconds. For
                // example, 250 ms takes the too-short branch, while 300 ms or more goes on to the
                // upload branch.
                if ((event.eventTime - event.downTime) < 300) {
                    Toast.makeText(baseFragment.requireActivity(), "录音时间过短，无法评测！", Toast.LENGTH_SHORT).show()
                    userFragment.view?.findViewById<WaveFormView>(R.id.waveFormView)?.updateAmplitude(0f, false)
                    userFragment.view?.findViewById<AppCompatButton>(R.id.evalutorButton)?.setText(R.string.start_evluator)
                    userFragment.view?.findViewById<AppCompatButton>(R.id.evalutorButton)?.setBackgroundColor(ContextCompat.getColor(userFragment.context!!, R.color.orange))
                    if (file.exists()) {
                        val uuid = UUID.randomUUID().toString()
                        val user = userFragment.user
                        // A null usertypeid counts as 0 and so passes the <= 50 test. When all
                        // conditions hold, a short press still records a score of 0 for the word.
                        if (user != null && user.word_count <= 0 && !user.isVip) {
                            if ((user.usertypeid?.toInt() ?: 0) <= 50 && userFragment.tracker == null && userFragment.listener == null) {
                                userFragment.handleAnswer(0, word)
                            }
                        }
                    }

                }else {

                    // The file's presence is taken before the UI reset; the upload further down
                    // runs only when it was true.
                    val exists = file.exists()
                    userFragment.view?.findViewById<WaveFormView>(R.id.waveFormView)?.updateAmplitude(0f, false)
                    userFragment.view?.findViewById<AppCompatButton>(R.id.evalutorButton)?.setText(R.string.start_evluator)
                    userFragment.view?.findViewById<AppCompatButton>(R.id.evalutorButton)?.setBackgroundColor(ContextCompat.getColor(userFragment.context!!, R.color.orange))
                    if (file.exists()) {
                        val uuid = UUID.randomUUID().toString()
                        val user = userFragment.user
                        if (user != null) {
                            // This is the same gate as in the short branch. Here it ends the
                            // gesture with a score of 0 and returns early, so no upload is made.
                            if (user.word_count <= 0 && !user.isVip) {
                                if ((user.usertypeid?.toInt() ?: 0) <= 50 && userFragment.tracker == null && userFragment.listener == null) {
                                    userFragment.handleAnswer(0, word)
                                    return true
                                }
                            }
                            if(exists){
                                // saveCallResult writes this holder and loadFromDb reads it back.
                                // That is how the parsed response becomes the data of the observed
                                // Resource.
                                var evaluation: FollowEvaluation? = null
                                object : NetworkOnlyResource<FollowEvaluation?,ResponseBody>(userFragment.appExecutors){
                                    override fun createCall(): Call<ResponseBody> {
                                        val mediaType = MediaType.parse("application/octet-stream");
                                        // The whole recording is read into memory. The use block
                                        // closes the stream even if reading fails.
                                        val requestBody = RequestBody.create(mediaType, FileInputStream(file).use { IOUtils.toByteArray(it) });
                                        // The audio is posted together with the word name, the
                                        // per-submission uuid and the word's detail id.
                                        return userFragment.apiHelper.postAudioFile("https://ai.learnapp.example:8080/stt", requestBody, word.wordName,uuid,word.worddetailid.toString())
                                    }
                                    override fun saveCallResult(item: ResponseBody) {
                                        // The body can be read only once, so it is turned into a
                                        // string a single time before parsing.
                                        val string = item.string()
                                        val gson = Gson()
                                        val fromJson = gson.fromJson<FollowEvaluation>(string, FollowEvaluation::class.java)
                                        evaluation = fromJson
                                    }
                                    override fun shouldFetch(data: FollowEvaluation?): Boolean {
                                        return true
                                    }
                                    override fun loadFromDb(): FollowEvaluation? {
                                        return evaluation
                                    }
                                }.asLiveData().observe(userFragment,object : Observer<Resource<FollowEvaluation?>> {
                                    override fun onChanged(resource: Resource<FollowEvaluation?>?) {
                                        if(resource != null) {
                                            when (resource.status) {
                                                Status.LOADING -> {
                                                    // The submitting state stays on screen until a
                                                    // SUCCESS or ERROR resource arrives.
                                                    userFragment.showState(R.string.submiting)
                                                }
                                                Status.SUCCESS -> {
                                                    userFragment.hideLoading()
                                                    // The returned score is multiplied by ten. For
                                                    // example, 7 becomes 70, and a missing result or
                                                    // score becomes 0.
                                                    userFragment.handleAnswer((resource.data?.score ?: 0) * 10, word)
                                                }
                                                Status.ERROR -> {
                                                    // The failure is reported on a background thread
                                                    // because execute() blocks. The uuid in the message
                                                    // ties the log entry to the upload attempt. A failed
                                                    // log call is only printed.
                                                    resource.doAsync {
                                                        try {
                                                            var logInfo = LogInfo()
                                                            logInfo.type = "UserFromTestFragment.setAudioScoreLayout"
                                                            logInfo.message ="uuid:$uuid-message:${resource.message}"
                                                            userFragment.apiHelper.submitLogInfo("https://api.learnapp.example/internal/Logger/Info",logInfo.type, logInfo.message).execute()
                                                        }catch (ex:Exception){
                                                            ex.printStackTrace()
                                                        }
                                                    }

                                                    // The loading state is hidden right away and does
                                                    // not wait for the log call to finish.
                                                    userFragment.hideLoading()
                                                }
                                            }
                                        }
                                    }

                                })
                            }
                        }
                    }
                }

            }
        }
        // Reached for ACTION_DOWN after a successful start, for releases, and for every other
        // action such as moves. Consuming them keeps the gesture's events coming to this listener.
        return true
    }
}
