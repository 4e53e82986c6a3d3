/*
 * Shows an answer-card screen for a custom homework. The left pane previews the homework's first
 * file, in an image viewer or a document viewer, and looks the file up by uuid when it is already
 * in cloud storage. A card plays the file's first attached audio, and the right pane renders one
 * block of answer rows per section. Cloud lookups and uploads run through NetworkOnlyResource
 * objects that keep the parsed body in a captured local, return it from loadFromDb, and let the
 * observer read it once the resource reports SUCCESS. Submitting checks the answers, uploads any
 * main file or audio that still has no uuid, then calls createCustomHomeWork, which reads the
 * answers back from the rendered rows and posts the homework. Answers live in each row's EditText;
 * in choice sections that EditText is hidden and holds the value picked through OptionAdapter.
 */
package com.zentanix.android.ui.teacher

import android.Manifest
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.FragmentManager
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.CloudFileRealResult
import com.zentanix.android.data.api.model.CloudFileResult
import com.zentanix.android.data.api.model.Data
import com.zentanix.android.data.api.model.File
import com.zentanix.android.data.api.model.HomeWorkSectionMode
import com.zentanix.android.data.api.model.Solution
import com.zentanix.android.data.api.model.TCustomHomeWorkSection
import com.zentanix.android.data.api.model.TeacherCustomHomeWork
import com.zentanix.android.data.api.model.UploadResult
import com.zentanix.android.data.api.model.WorkJsonEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.TBSFileViewFragment
import com.zentanix.android.util.CacheDirUtil
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.ImageUtils
import com.zentanix.android.util.Logger
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Status
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.doAsync
import pub.devrel.easypermissions.EasyPermissions
import retrofit2.Call
import java.net.URLEncoder
import java.util.Formatter
import java.util.Locale
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Create it through newInstance, because onCreate reads the homework from the arguments and nearly
 * every later step uses that lateinit property.
 */
class AnswerCardPreviewFragment : BaseFragment() {

    companion object {
        /**
         * Stores the homework as a Serializable under the same key that onCreate reads back, so
         * the two keys must stay identical.
         */
        fun newInstance(teacherCustomHomeWork: TeacherCustomHomeWork): AnswerCardPreviewFragment {
            val fragment = AnswerCardPreviewFragment()
            val bundle = Bundle()
            bundle.putSerializable("teacherCustomHomeWork", teacherCustomHomeWork)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onCreate from the arguments. createCustomHomeWork also overwrites each section's
     * solutions in place before it serialises the section list.
     */
    lateinit var teacherCustomHomeWork: TeacherCustomHomeWork
    /**
     * Milliseconds to jump to once the audio player is ready. Only a positive value triggers a
     * seek, so the default 0 starts at the beginning.
     */
    var seekPosition = 0L
    @Inject
    lateinit var appExecutors: AppExecutors
    @Inject
    lateinit var apiHelper: ApiHelper
    /**
     * Together with formatBuilder, this is the buffer pair that Util.getStringForTime writes into
     * for the position label. Both are created in onCreate, before any audio can start.
     */
    lateinit var formatter: Formatter
    lateinit var formatBuilder: StringBuilder
    /**
     * Back navigation first tries to pop the child preview stack. When a preview added by
     * previewFile is popped, this returns false and the fragment itself stays. Only when the child
     * stack is empty does the base rule decide.
     */
    override fun isNavigationEnabled(): Boolean =
        !this.childFragmentManager.popBackStackImmediate() && super.isNavigationEnabled()

    /**
     * A self-rescheduling tick. Each run copies the player's position into the position label and
     * the time bar, then posts itself again 50 ms later on the same label. It keeps running until
     * removeCallbacks is called on that view, and it shows 0 when there is no player.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            val position = player?.currentPosition ?: 0
            view?.findViewById<TextView>(R.id.exo_position)?.text = Util.getStringForTime(formatBuilder, formatter, position)
            view?.findViewById<DefaultTimeBar>(R.id.exo_progress)?.setPosition(player?.currentPosition
                    ?: 0)
            // The loop is posted on the label view, so onScrubStart and playAudio stop it by
            // calling removeCallbacks with the same view and runnable.
            view?.findViewById<TextView>(R.id.exo_position)?.postDelayed(this, 50)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pan mode keeps the focused answer input visible above the keyboard without resizing the
        // split layout. onDestroyView switches the window back to resize mode.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        formatBuilder = StringBuilder()
        formatter = Formatter(formatBuilder, Locale.getDefault())
        arguments?.let {
            // If there is no argument bundle, the lateinit property stays unset and the first
            // access to it in onViewCreated throws.
            teacherCustomHomeWork = it.getSerializable("teacherCustomHomeWork") as TeacherCustomHomeWork
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the window changes made by onCreate and enterImmersiveMode, because the window
        // belongs to the activity and outlives this view.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    /**
     * Hides the status and navigation bars; a swipe from the edge shows them for a moment.
     */
    private fun enterImmersiveMode() {
        activity?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Target file for a camera shot. openImagePicker sets it before the intent starts, and
     * onActivityResult reads it when the result carries no data Intent.
     */
    private var imagePath: String = ""

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_answer_card_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enterImmersiveMode()

        // Closes through the activity's back handling rather than removing the fragment directly.
        requireView().findViewById<AppCompatImageView>(R.id.closeButton).setOnClickListener {
            activity?.onBackPressed()
        }

        // Only the first file is previewed. A file with a uuid is resolved to a path by
        // openCloudFileByUuid; otherwise its mainFilePath is shown directly. The viewer is chosen
        // by a case-insensitive extension test: 'a.PNG' goes to PicPreViewFragment and 'a.docx'
        // goes to TBSFileViewFragment.
        teacherCustomHomeWork.homeworkFileList.firstOrNull()?.let {
            if (!it.uuid.isNullOrEmpty()) {
                openCloudFileByUuid(it.uuid.toString())
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.fileTitle).text = java.io.File(it.mainFilePath).name
                val filePath = it.mainFilePath
                if (filePath!!.endsWith(".jpg", true) || filePath.endsWith(".jpeg", true) || filePath.endsWith(".png", true)) {
                    // No back-stack entry is added, so this first preview is the base of the child
                    // stack and isNavigationEnabled never pops it.
                    childFragmentManager.beginTransaction().replace(R.id.leftLayout, PicPreViewFragment.createFragment(filePath)).commit()
                } else {
                    childFragmentManager.beginTransaction().replace(R.id.leftLayout, TBSFileViewFragment.createWithPath(filePath)).commit()
                }
            }
        }

        // The voice card is visible when the first file has at least one child audio; a null or
        // empty list hides it.
        val hasVoice = !teacherCustomHomeWork.homeworkFileList.firstOrNull()?.childAudioFileList.isNullOrEmpty()
        requireView().findViewById<CardView>(R.id.voiceLayout).visibility = if (hasVoice) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (hasVoice){
            // Only the first audio is used. A local audio plays at once, and a cloud audio is
            // first resolved to a path by openCloudFile, which then calls playAudio.
            teacherCustomHomeWork.homeworkFileList.firstOrNull()?.childAudioFileList?.firstOrNull()?.let {
                if (it.uuid.isNullOrEmpty()){
                    playAudio(it.mainFilePath?:"")
                }else{
                    openCloudFile(it.uuid?:"")
                }
            }
        }

        // Each tap builds a new bottom sheet. Every option dismisses the sheet before starting its
        // source, so the sheet is gone when the picker or request comes back.
        requireView().findViewById<AppCompatImageView>(R.id.chooseFileButton).setOnClickListener {
            val bottomSheetDialog = BottomSheetDialog(requireContext())// 用于bottomSheet显示内容
            val contentView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_choose_filt, null)
            //云盘文件
            contentView.findViewById<LinearLayout>(R.id.fromCloud).setOnClickListener {
                bottomSheetDialog.dismiss()
                loadCloudFiles()
            }
            //相册
            contentView.findViewById<LinearLayout>(R.id.fromPhoto).setOnClickListener {
                bottomSheetDialog.dismiss()
                openImagePicker(false)
            }
            //拍照
            contentView.findViewById<LinearLayout>(R.id.fromCamera).setOnClickListener {
                bottomSheetDialog.dismiss()
                openImagePicker(true)
            }
            //本地文件
            contentView.findViewById<LinearLayout>(R.id.fromFile).setOnClickListener {
                bottomSheetDialog.dismiss()
                openFilePicker()
            }
            bottomSheetDialog.setContentView(contentView)
            bottomSheetDialog.show()
        }

        //渲染右侧的题目内容
        renderSections(teacherCustomHomeWork.homeworkSectionList)
    }

    /**
     * Requests the first page of up to 100 cloud entries for the current user. The parsed
     * CloudFileResult stays in the local result, which loadFromDb returns to the resource. The
     * observer only drives the progress display: LOADING shows it, SUCCESS hides it, and ERROR
     * hides it and shows a failure message.
     */
    private fun loadCloudFiles() {
        var result: CloudFileResult? = null

        object : NetworkOnlyResource<CloudFileResult, ResponseBody>(appExecutors) {

            override fun shouldFetch(data: CloudFileResult?): Boolean {
                return true
            }

            override fun saveCallResult(item: ResponseBody) {
                // ResponseBody.string() reads the whole stream once, so the body can be parsed
                // only here.
                result = Gson().fromJson(item.string(), CloudFileResult::class.java)
            }

            override fun loadFromDb(): CloudFileResult? {
                return result
            }

            override fun createCall(): Call<ResponseBody> {
                return apiHelper.getCloudFile("https://cloudfiles.example/api/files/list/${user?.userid}?page=1&size=100")
            }

        }.asLiveData().observe(this, Observer {
            it?.let { resource ->
                when (resource.status) {
                    Status.LOADING -> {
                        showState(R.string.loading)
                    }
                    Status.SUCCESS -> {
                        hideProgress()
                    }
                    Status.ERROR -> {
                        hideProgress()
                        showMessage("信息获取失败！")
                    }
                }
            }
        })
    }

    /**
     * Request code 1 is shared by the camera path and the gallery path. onActivityResult tells
     * them apart by whether the result Intent is null.
     */
    private fun openImagePicker(fromCamera: Boolean) {
        context?.let { it ->
            try {
                val perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                // Only the first two entries of perms are checked and requested. When they are not
                // granted, the permission request is made instead of starting a picker.
                if (EasyPermissions.hasPermissions(it, perms[0]) && EasyPermissions.hasPermissions(it, perms[1])) {
                    //文件路径
                    imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath +
                            java.io.File.separator + "browser-photos" + java.io.File.separator + System.currentTimeMillis() + "_custom_homework.jpg"
                    // imagePath was just set to DCIM/browser-photos/<current
                    // millis>_custom_homework.jpg. It is built before the intent so the capture
                    // intent can point its output at it.
                    this.startActivityForResult(buildImageIntent(imagePath, fromCamera), 1)
                } else {
                    EasyPermissions.requestPermissions(this, "上传图片需要打开存储权限！", 1, perms[0], perms[1])
                }
            } catch (e: Exception) {
                // Any failure while building or starting the intent is only printed.
                e.printStackTrace()
            }

        }
    }

    /**
     * Builds a chooser limited to the apps that handle either the capture intent or the gallery
     * pick intent. Each app that resolves gets its own copy pinned with setPackage. The last copy
     * becomes the chooser's target and the rest go into EXTRA_INITIAL_INTENTS, so with apps P1, P2
     * and P3 the chooser wraps P3 and lists P1 and P2 beside it.
     */
    private fun buildImageIntent(path: String?, fromCamera: Boolean): Intent? {
        val intentList = ArrayList<Intent>()
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        captureIntent.putExtra("return-data", true)
        val dir = java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath +
                java.io.File.separator + "browser-photos")
        // The camera writes into this folder, so it is created first; mkdirs does nothing when the
        // folder already exists.
        dir.mkdirs()
        // The output Uri comes from the app's FileProvider with authority
        // '<package>.fileprovider', and the write grant lets the camera app write through it.
        // onActivityResult treats a result without a data Intent as this camera shot and reads
        // imagePath.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", java.io.File(path)))
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val resultList = if (fromCamera) {
            resolveActivityIntents(requireContext(), intentList, captureIntent)
        } else {
            resolveActivityIntents(requireContext(), intentList, pickIntent)
        }
        // The list is empty only when no app resolved the chosen intent; the method then returns
        // null.
        if (resultList.size <= 0) {
            return null
        } else {
            val mainIntent = Intent.createChooser(resultList.removeAt(resultList.size - 1), "选择")
            val initialIntents = resultList.toTypedArray()
            mainIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents)
            return mainIntent
        }
    }

    /**
     * Appends to the intentList it receives and returns that same list, so the caller's empty list
     * becomes the result. Each copy made with Intent(intent) keeps the template's action, extras
     * and flags before being pinned to one package.
     */
    private fun resolveActivityIntents(context: Context, intentList: ArrayList<Intent>, intent: Intent): ArrayList<Intent> {
        val resList: List<*> = context.packageManager.queryIntentActivities(intent, 0)
        val iterator = resList.iterator()
        while (iterator.hasNext()) {
            val resInfo = iterator.next() as ResolveInfo
            val packageName = resInfo.activityInfo.packageName
            val newIntent = Intent(intent)
            newIntent.setPackage(packageName)
            intentList.add(newIntent)
        }
        return intentList
    }

    /**
     * Prepares filePath for playback in the paused state, and does nothing for an empty path. It
     * restarts the progress loop, hands the file to playVideo with a listener that sets up the
     * time bar once the player is ready, then pauses. The user starts playback with the play
     * button.
     */
    private fun playAudio(filePath: String) {
        if (TextUtils.isEmpty(filePath)) return

        // While the user drags the time bar, the progress loop is stopped so it does not move the
        // bar under the finger. On release the player seeks to the dropped position and the loop
        // starts again.
        val scrubListener = object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                view?.findViewById<TextView>(R.id.exo_position)?.removeCallbacks(progressUpdater)
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {
            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                player?.seekTo(position)
                view?.findViewById<TextView>(R.id.exo_position)?.post(progressUpdater)
            }
        }

        // Removing before posting keeps a single loop alive when playAudio runs more than once.
        view?.findViewById<TextView>(R.id.exo_position)?.removeCallbacks(progressUpdater)
        view?.findViewById<TextView>(R.id.exo_position)?.post(progressUpdater)

        playVideo(filePath, 0, object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {

                    // Removing and then adding keeps exactly one scrub listener attached, even
                    // when READY is reported more than once. The duration is formatted with its
                    // own builder so it does not share the buffer that the tick writes into.
                    Player.STATE_READY -> {
                        view?.findViewById<DefaultTimeBar>(R.id.exo_progress)?.setDuration(player?.duration ?: 0)
                        view?.findViewById<DefaultTimeBar>(R.id.exo_progress)?.removeListener(scrubListener)
                        view?.findViewById<DefaultTimeBar>(R.id.exo_progress)?.addListener(scrubListener)
                        val durationBuilder = StringBuilder()
                        view?.findViewById<TextView>(R.id.exo_duration)?.text = Util.getStringForTime(durationBuilder, Formatter(durationBuilder, Locale.getDefault()), player?.duration
                                ?: 0)
                        if (seekPosition > 0) {
                            player?.seekTo(seekPosition)
                        }
                    }
                    // At the end the player is rewound, the label and bar are reset to 0, and the
                    // play button is unselected, so the next tap on it plays from the start.
                    Player.STATE_ENDED -> {
                        player?.seekTo(0)
                        view?.findViewById<TextView>(R.id.exo_position)?.text = Util.getStringForTime(formatBuilder, formatter, 0)
                        view?.findViewById<DefaultTimeBar>(R.id.exo_progress)?.setPosition(0)
                        requireView().findViewById<FloatingActionButton>(R.id.exo_play).isSelected = false
                        pausePlayback()
                    }
                }
            }
        })

        // Leaves the newly prepared player paused, which matches the unselected play button.
        pausePlayback()

        //播放和暂停
        view?.findViewById<FloatingActionButton>(R.id.exo_play)?.let {
            it.setOnClickListener { _ ->
                it.isSelected = !it.isSelected
                if (player != null) {
                    if (it.isSelected) {
                        resumePlayback()
                    } else {
                        pausePlayback()
                    }
                }
            }
        }
    }

    /**
     * Asks the cloud service for the real path of an audio uuid and plays it. The observer reads
     * the result stored by saveCallResult. A code other than 0 shows the resource's message
     * instead.
     */
    private fun openCloudFile(uuid: String) {
        var result: CloudFileRealResult? = null

        object : NetworkOnlyResource<CloudFileRealResult, ResponseBody>(appExecutors) {

            override fun shouldFetch(data: CloudFileRealResult?): Boolean {
                return true
            }

            override fun saveCallResult(item: ResponseBody) {
                result = Gson().fromJson(item.string(), CloudFileRealResult::class.java)
                Logger.e(result?: "")
            }

            override fun loadFromDb(): CloudFileRealResult? {
                return result
            }

            override fun createCall(): Call<ResponseBody> {
                return apiHelper.getCloudFile("https://cloudfiles.example/api/files/geturl/$uuid")
            }

        }.asLiveData().observe(this, Observer {
            it?.let { resource ->
                when (resource.status) {
                    Status.LOADING -> {
                        showState(R.string.loading)
                    }
                    Status.SUCCESS -> {
                        hideProgress()
                        // The elvis operator binds tighter than ==, so this reads (result?.code ?:
                        // 1) == 0. A missing result counts as code 1 and falls through to the else
                        // branch.
                        if (result?.code ?: 1 == 0) {
                            val path = result?.data?.path ?: ""
                            // A null data or path becomes an empty string, which playAudio
                            // ignores.
                            playAudio(path)
                        } else {
                            resource.message?.let { message -> showMessage(message) }
                        }
                    }
                    Status.ERROR -> {
                        hideProgress()
                        showMessage("信息获取失败！")
                    }
                }
            }
        })
    }

    /**
     * Makes the same lookup as openCloudFile, but sends the resolved path to the left pane. The
     * title shows the path's last segment, and the viewer is chosen by the same extension test as
     * the local branch in onViewCreated.
     */
    private fun openCloudFileByUuid(uuid: String) {
        var result: CloudFileRealResult? = null

        object : NetworkOnlyResource<CloudFileRealResult, ResponseBody>(appExecutors) {

            override fun shouldFetch(data: CloudFileRealResult?): Boolean {
                return true
            }

            override fun saveCallResult(item: ResponseBody) {
                result = Gson().fromJson(item.string(), CloudFileRealResult::class.java)
                Logger.e(result?: "")
            }

            override fun loadFromDb(): CloudFileRealResult? {
                return result
            }

            override fun createCall(): Call<ResponseBody> {
                return apiHelper.getCloudFile("https://cloudfiles.example/api/files/geturl/$uuid")
            }

        }.asLiveData().observe(this, Observer {
            it?.let { resource ->
                when (resource.status) {
                    Status.LOADING -> {
                        showState(R.string.loading)
                    }
                    Status.SUCCESS -> {
                        hideProgress()
                        if (result?.code ?: 1 == 0) {
                            val path = result?.data?.path ?: ""
                            Logger.e(path)
                            requireView().findViewById<AppCompatTextView>(R.id.fileTitle).text = java.io.File(path).name
                            if (path.endsWith(".jpg", true) || path.endsWith(".jpeg", true) || path.endsWith(".png", true)) {
                                // As with local files, this base preview gets no back-stack entry.
                                childFragmentManager.beginTransaction().replace(R.id.leftLayout, PicPreViewFragment.createFragment(path)).commit()
                            } else {
                                childFragmentManager.beginTransaction().replace(R.id.leftLayout, TBSFileViewFragment.createWithPath(path)).commit()
                            }
                        } else {
                            resource.message?.let { message -> showMessage(message) }
                        }
                    }
                    Status.ERROR -> {
                        hideProgress()
                        showMessage("信息获取失败！")
                    }
                }
            }
        })
    }

    //本地文件选择
    private fun openFilePicker() {
        // Accepts any MIME type from openable sources; previewFile later refuses types other than
        // images, documents and PDFs. Request code 3 routes the result to the file branch of
        // onActivityResult.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        try {
            startActivityForResult(Intent.createChooser(intent, "从本地选择"), 3)
        } catch (ex: ActivityNotFoundException) {
            // Shown when startActivityForResult reports that no activity can take the chooser
            // intent.
            showMessage("尚未安装任何文件管理器！")
        }
    }

    /**
     * Shows a picked file in the left pane, and does nothing for a null path. FileUtil classifies
     * the path, and only Pic, DOC and Pdf are shown: images in PicPreViewFragment, the other two
     * in the document viewer. Each pick is pushed on the child back stack, so back returns to the
     * previous file through isNavigationEnabled.
     */
    fun previewFile(path: String?) {
        if (path != null) {
            val fileType = FileUtil.getFileType(path)
            if (fileType == FileUtil.FileType.Pic || fileType == FileUtil.FileType.DOC || fileType == FileUtil.FileType.Pdf) {
                when (fileType) {
                    FileUtil.FileType.Pic -> {
                        childFragmentManager.beginTransaction().replace(R.id.leftLayout, PicPreViewFragment.createFragment(path)).addToBackStack(null).commit()
                    }
                    else -> {
                        childFragmentManager.beginTransaction().replace(R.id.leftLayout, TBSFileViewFragment.createWithPath(path)).addToBackStack(null).commit()
                    }
                }
            } else {
                Toast.makeText(requireActivity(), "暂不支持该类型文件，请选择图片或者Office文档", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Only RESULT_OK is handled; a cancelled picker leaves everything as it was. Code 1 covers
     * both image sources and code 3 covers the file picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    //相机拍照
                    if (data == null) {
                        // No data Intent means the camera wrote to imagePath. Compression reads
                        // and may write files, so it runs off the main thread, and the preview is
                        // shown back on the UI thread.
                        showState(R.string.loading)
                        doAsync {
                            cameraUri = getCompressedImageUri(imagePath)
                            requireActivity().runOnUiThread {
                                hideProgress()
                                previewFile(cameraUri?.path)
                            }
                        }
                    } else {
                        //相册
                        val path = ImageUtils.getRealPathFromUri(context!!, data.data)
                        // A gallery Uri is turned into a file path first. An empty or null path
                        // ends the flow without any message.
                        if (!path.isNullOrEmpty()) {
                            showState(R.string.loading)
                            doAsync {
                                cameraUri = getCompressedImageUri(path)
                                requireActivity().runOnUiThread {
                                    hideProgress()
                                    previewFile(cameraUri?.path)
                                }
                            }
                        }
                    }
                }
                //本地文件选择
                3 -> {
                    // A null Intent or Uri skips the preview, and any failure while resolving the
                    // path is only printed.
                    data?.let {
                        try {
                            val uri = data.data
                            if (uri != null) {
                                val filePath = FileUtil.getFilePath(context!!, uri)
                                previewFile(filePath)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * @param path 文件路径
     * @return Uri 图片的Uri
     */
    private fun getCompressedImageUri(path: String): Uri? {
        // Returns a file Uri for the image, pointing at a compressed copy when the image is large.
        // Size is counted in whole KB by integer division: 512,000 bytes gives 500 and the
        // original is used, while 513,024 bytes gives 501 and a copy is compressed.
        var bitmapUri: Uri? = null
        try {
            val file = java.io.File(path)
            if (file.exists()) {
                // 图片大于500KB时压缩到缓存目录，否则直接使用原图
                if (file.length() / 1024L > 500) {
                    // Without a cache directory the large image is not compressed, and the
                    // fallback below uses the original.
                    val cacheDir = CacheDirUtil.getCacheDir(requireContext())?.absolutePath
                    if (cacheDir != null) {
                        // imgName drops everything up to and including the first '/'. For
                        // '/sdcard/DCIM/a.jpg' it becomes 'sdcard/DCIM/a.jpg', so the copy's path
                        // under the cache directory keeps the source's folders.
                        val index = path.indexOf("/") + 1
                        val imgName = path.substring(index)
                        val bitmapFile = java.io.File(cacheDir + java.io.File.separator + imgName)
                        // An existing copy is reused, so a second pick of the same source skips
                        // decoding.
                        if (!bitmapFile.exists()) {
                            val bitmap = ImageUtils.decodeSampledBitmap(path)
                            ImageUtils.saveBitmap(cacheDir, imgName, bitmap)
                        }
                        bitmapUri = Uri.fromFile(bitmapFile)
                    }
                } else {
                    bitmapUri = Uri.fromFile(file)
                }
            }

            // Covers a missing source file or a missing cache directory. The Uri then points at
            // the path as given, whether or not a file exists there.
            if (bitmapUri == null) {
                bitmapUri = Uri.fromFile(java.io.File(path))
            }
        } catch (e: Exception) {
            // On an exception the method returns whatever was set before the failure, possibly
            // null, and previewFile ignores a null path.
            Logger.e("getCompressImageUri:" + e)
        }

        return bitmapUri
    }

    //右侧题目
    private fun renderSections(sections: ArrayList<TCustomHomeWorkSection>) {
        // Clears the right pane first, so rendering again replaces the sections instead of adding
        // to them.
        requireView().findViewById<LinearLayout>(R.id.rightLayout).removeAllViews()
        sections.forEachIndexed { index, section ->
            val v = LayoutInflater.from(context).inflate(R.layout.item_answer_card_section, requireView().findViewById<LinearLayout>(R.id.rightLayout), false)
            // Section labels count from 1, so the first section is labelled with 1.
            v.findViewById<AppCompatTextView>(R.id.sectionTitle).text = "第${index + 1}部分"
            v.findViewById<AppCompatTextView>(R.id.answerTypeName).text = section.sectionTitle

            // The grid column count depends on the mode: 3 for DanXuan and PanDuan, 2 for DuoXuan,
            // and 1 for TianKong, JianDa and ZuoWen. TakePhoto hides the list, and submitHomework
            // skips the answer check for that mode.
            when (section.sectionMode) {
                HomeWorkSectionMode.DanXuan -> {
                    v.findViewById<TextView>(R.id.answerTypeText).text = "单选题"
                    v.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).layoutManager = GridLayoutManager(context, 3)
                }
                HomeWorkSectionMode.DuoXuan -> {
                    v.findViewById<TextView>(R.id.answerTypeText).text = "多选题"
                    v.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).layoutManager = GridLayoutManager(context, 2)
                }
                HomeWorkSectionMode.PanDuan -> {
                    v.findViewById<TextView>(R.id.answerTypeText).text = "判断题"
                    v.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).layoutManager = GridLayoutManager(context, 3)
                }
                HomeWorkSectionMode.TianKong -> {
                    v.findViewById<TextView>(R.id.answerTypeText).text = "填空题"
                    v.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).layoutManager = GridLayoutManager(context, 1)
                }
                HomeWorkSectionMode.JianDa -> {
                    v.findViewById<TextView>(R.id.answerTypeText).text = "简答题"
                    v.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).layoutManager = GridLayoutManager(context, 1)
                }
                HomeWorkSectionMode.ZuoWen -> {
                    v.findViewById<TextView>(R.id.answerTypeText).text = "作文题"
                    v.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).layoutManager = GridLayoutManager(context, 1)
                }
                HomeWorkSectionMode.TakePhoto -> {
                    v.findViewById<TextView>(R.id.answerTypeText).text = "拍照题"
                    v.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).visibility = View.GONE
                }
            }

            //答案
            val adapter = ChildQuestionAdapter(section.sectionMode)
            // Every section, TakePhoto included, gets a ChildQuestionAdapter, because
            // submitHomework and createCustomHomeWork cast the adapter of every section's list to
            // that type.
            v.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).adapter = adapter

            //初始化答案数据
            val items = ArrayList<Solution>()
            // One row per child question, with ids 1 to childQuestionCount, each prefilled from
            // the stored solution at the same index. For example, a count of 3 with two stored
            // solutions leaves row 3 empty, and any extra stored solutions are not shown.
            for (i in 0 until section.childQuestionCount) {
                items.add(Solution().apply {
                    id = i + 1
                    value = section.solutions.getOrNull(i)?.value ?: ""
                })
            }
            adapter.setNewData(items)

            // The rows sit inside the scrolling right pane, so the inner list does not scroll on
            // its own.
            v.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).isNestedScrollingEnabled = false

            // section.id is the key that findViewWithTag uses in submitHomework and
            // createCustomHomeWork to find this block again, so each section needs a distinct id.
            v.tag = section.id
            requireView().findViewById<LinearLayout>(R.id.rightLayout).addView(v)
        }

        //提交单次作业
        requireView().findViewById<AppCompatTextView>(R.id.finishButton).setOnClickListener {
            //提交
            submitHomework()
        }
    }

    /**
     * Checks the answers, uploads whatever is still local, then hands the file record to
     * createCustomHomeWork. homeworkFileList must not be empty, because last() throws on an empty
     * list. The main file counts as local when its uuid is empty; the audio counts as local when
     * the first child audio exists and has an empty uuid.
     */
    private fun submitHomework() {
        //先判断一下哪一部分
        teacherCustomHomeWork.homeworkSectionList.forEachIndexed { _, section ->
            val v = requireView().findViewById<LinearLayout>(R.id.rightLayout).findViewWithTag<LinearLayout>(section.id)
            val childAdapter = v.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).adapter as ChildQuestionAdapter
            if (section.sectionMode != HomeWorkSectionMode.TakePhoto) {
                // The return inside these inline forEach calls leaves submitHomework itself, so
                // the first empty answer stops the whole submission. Choice rows are checked as
                // well, because their hidden EditText holds the picked value.
                childAdapter.data.indices.forEach {
                    val answerView = childAdapter.getViewByPosition(v.findViewById(R.id.childQuestionRecyclerView), it, R.id.answerInput)
                    if (answerView is EditText) {
                        if (TextUtils.isEmpty(answerView.text.toString())) {
                            Toast.makeText(requireActivity(), "答题卡答案不能为空", Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                }
            }
        }

        // The last entry of homeworkFileList is the file submitted here.
        val hasUnUploadFile = TextUtils.isEmpty(teacherCustomHomeWork.homeworkFileList.last().uuid)
        val mainUnUploadAudio = teacherCustomHomeWork.homeworkFileList.last().childAudioFileList?.firstOrNull()
        val hasUnUploadAudio = mainUnUploadAudio?.let {
            TextUtils.isEmpty(mainUnUploadAudio.uuid)
        } ?: false

        if (hasUnUploadFile || hasUnUploadAudio) {
            if (hasUnUploadFile) {
                // Size is counted in whole MB by integer division: a 20.9 MB file gives 20 and is
                // allowed, while a 21 MB file gives 21 and is refused.
                val len = java.io.File(teacherCustomHomeWork.homeworkFileList.last().mainFilePath).length() / 1024L / 1024L
                if (len > 20) {
                    Toast.makeText(requireActivity(), "文件上传不能大于20M", Toast.LENGTH_SHORT).show()
                    return
                }
            }

            if (hasUnUploadAudio) {
                val len = java.io.File(mainUnUploadAudio!!.mainFilePath).length() / 1024L / 1024L
                if (len > 20) {
                    Toast.makeText(requireActivity(), "文件上传不能大于20M", Toast.LENGTH_SHORT).show()
                    return
                }
            }

            // Holds the parsed upload reply. loadFromDb returns it, and the SUCCESS branch reads
            // it directly.
            var fileUploadResult: UploadResult? = null

            object : NetworkOnlyResource<UploadResult, ResponseBody>(appExecutors) {
                override fun shouldFetch(data: UploadResult?): Boolean {
                    return true
                }

                override fun saveCallResult(item: ResponseBody) {
                    fileUploadResult = Gson().fromJson(item.string(), UploadResult::class.java)
                }

                override fun loadFromDb(): UploadResult? {
                    return fileUploadResult
                }

                override fun createCall(): Call<ResponseBody> {
                    // One multipart form carries whichever parts are still local: 'file' for the
                    // main file and 'audioFile' for the audio, each named with its URL-encoded
                    // file name. The SUCCESS branch reads the reply's files in that same order.
                    val requestBody: MultipartBody.Builder = MultipartBody.Builder()
                    requestBody.setType(MultipartBody.FORM)
                    if (hasUnUploadFile) {
                        val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), java.io.File(teacherCustomHomeWork.homeworkFileList.last().mainFilePath))
                        requestBody.addFormDataPart("file", URLEncoder.encode(java.io.File(teacherCustomHomeWork.homeworkFileList.last().mainFilePath).name, "utf-8"), fileBody)
                    }
                    if (hasUnUploadAudio) {
                        val fileAudioBody = RequestBody.create(MediaType.parse("multipart/form-data"), java.io.File(mainUnUploadAudio!!.mainFilePath))
                        requestBody.addFormDataPart("audioFile", URLEncoder.encode(java.io.File(mainUnUploadAudio!!.mainFilePath).name, "utf-8"), fileAudioBody)
                    }
                    return apiHelper.submitHomeWorkFile("https://cloudfiles.example/api/files/upload/${user?.userid}", requestBody.build())
                }
            }.asLiveData().observe(this, Observer { resource ->
                when (resource!!.status) {
                    // The progress shown at LOADING stays up on success, because
                    // createCustomHomeWork hides it when it finishes.
                    Status.LOADING -> {
                        showState(R.string.submiting)
                    }
                    Status.SUCCESS -> {
                        // The index mapping follows the parts that were sent. With both parts,
                        // files[0] is the main file and files[1] is its audio. With only the
                        // audio, files[0] is the audio and the main record is rebuilt from the
                        // existing cloud entry.
                        var createdFile: File? = null
                        // Code 0 means success. Any other code, or no parsed reply, hides the
                        // progress and shows the server's message or a default failure text.
                        if (fileUploadResult != null && fileUploadResult?.code == 0) {
                            if (hasUnUploadFile) {
                                createdFile = fileUploadResult!!.data.files[0]

                                if (hasUnUploadAudio) {
                                    val audioFile = fileUploadResult!!.data.files[1]
                                    createdFile.apply {
                                        attachment = ArrayList()
                                        attachment.add(audioFile)
                                    }
                                }
                            } else {

                                // The main file is already in the cloud, so its stored uuid, path,
                                // size, thumbnail and type are copied into a new File record.
                                val template = teacherCustomHomeWork.homeworkFileList.last()
                                createdFile = File(
                                        template.uuid.toString(),
                                        template.path.toString(),
                                        template.size,
                                        template.thumbnail.toString(),
                                        template.type.toString()
                                )

                                if (hasUnUploadAudio) {
                                    val audioFile = fileUploadResult!!.data.files[0]
                                    createdFile.apply {
                                        attachment = ArrayList()
                                        attachment.add(audioFile)
                                    }
                                }
                            }

                            //创建作业试卷
                            createCustomHomeWork(createdFile)
                        } else {
                            hideProgress()
                            showMessage(fileUploadResult?.message ?: "上传失败！")
                        }
                    }
                    Status.ERROR -> {
                        hideProgress()
                        showMessage(fileUploadResult?.message ?: "上传失败！")
                    }
                }
            })
        } else {
            // Nothing is local here. The record is built from the stored entry, and when an audio
            // exists its stored record replaces the attachment list. The progress is shown here
            // because createCustomHomeWork only hides it.
            val createdFile = teacherCustomHomeWork.homeworkFileList.last()
            showState(R.string.submiting)
            val file = File(createdFile.uuid.toString(), createdFile.path.toString(), createdFile.size, createdFile.thumbnail.toString(), createdFile.type.toString())
            mainUnUploadAudio?.let {
                file.attachment.clear()
                file.attachment.add(File(it.uuid.toString(), it.path.toString(), it.size, it.thumbnail.toString(), it.type.toString()))
            }

            createCustomHomeWork(file)
        }
    }

    /**
     * Collects the answers and posts the homework. For each section it finds the rendered block by
     * its tag, replaces section.solutions with one Solution per row holding that row's EditText
     * text (ids from 1), and stores the sections as workJsonEntry.parts. The request sends the
     * homework id, name and description (empty strings when null), the file record wrapped in Data
     * as JSON, and the sections as JSON.
     */
    private fun createCustomHomeWork(uploadResult: File) {
        val workJsonEntry = WorkJsonEntry()

        teacherCustomHomeWork.homeworkSectionList.forEachIndexed { _, section ->
            val v = requireView().findViewById<LinearLayout>(R.id.rightLayout).findViewWithTag<LinearLayout>(section.id)
            val childAdapter = v.findViewById<RecyclerView>(R.id.childQuestionRecyclerView).adapter as ChildQuestionAdapter
            // Clearing first makes the list that is sent match the rows on screen, not the values
            // loaded in renderSections.
            section.solutions.clear()
            childAdapter.data.indices.forEach {
                val answerView = childAdapter.getViewByPosition(v.findViewById(R.id.childQuestionRecyclerView), it, R.id.answerInput)
                if (answerView is EditText) {
                    section.solutions.add(Solution().apply {
                        id = it + 1
                        value = answerView.text.toString()
                    })
                }
            }
        }

        workJsonEntry.parts = teacherCustomHomeWork.homeworkSectionList

        // Receives the server's String result in saveCallResult, and is passed to
        // CustomHomeWorkDistributionFragment on success.
        var customHomeWorkCreateResult: String = ""
        // The resource's 'database' is the captured string: saveCallResult writes it and
        // loadFromDb returns it, while shouldFetch forces a network call every time.
        object : NetworkBoundResource<String, String>(appExecutors) {
            override fun shouldFetch(data: String?): Boolean {
                return true
            }

            override fun saveCallResult(item: String) {
                customHomeWorkCreateResult = item
            }

            override fun loadFromDb(): String {
                return customHomeWorkCreateResult
            }

            override fun createCall(): Call<ApiResponse<String>> {
                return apiHelper.createCustomHomeWork(
                        teacherCustomHomeWork.id ?: "",
                        teacherCustomHomeWork.homeworkName ?: "",
                        teacherCustomHomeWork.homeworkDesc ?: "",
                        Gson().toJson(Data(listOf(uploadResult), "")),
                        Gson().toJson(workJsonEntry)
                )
            }
        }.asLiveData().observe(this, Observer {
            it?.let { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        hideProgress()
                        showMessage("上传成功！")
                        // Pops the parent back stack up to and including the entry named
                        // 'createCustomHomeWork', then opens the distribution screen with the
                        // returned string. When no entry has that name, nothing is popped.
                        fragmentManager?.popBackStack("createCustomHomeWork", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        addFragment(CustomHomeWorkDistributionFragment.newInstance(customHomeWorkCreateResult))
                    }
                    Status.ERROR -> {
                        hideProgress()
                        resource.message?.let { message -> showMessage(message) }
                    }
                }
            }
        })
    }

    /**
     * One row per Solution. Choice modes (DanXuan, DuoXuan, PanDuan) show a tappable option label
     * and hide the EditText, and the other modes show the EditText. Both views are filled from
     * item.value, so the hidden EditText always holds the current choice, which is what
     * submitHomework and createCustomHomeWork read.
     */
    class ChildQuestionAdapter constructor(val sectionMode: HomeWorkSectionMode) : BaseQuickAdapter<Solution, BaseViewHolder>(R.layout.layout_child_count_input) {
        override fun convert(helper: BaseViewHolder, item: Solution) {
            convertItem(helper, item)
        }

        private fun convertItem(helper: BaseViewHolder, item: Solution) {
            // The index label is the id followed by a dot, for example '3.' for id 3.
            helper.setText(R.id.indexText, "${item.id}.")

            helper.getView<EditText>(R.id.answerInput).let {
                it.setText(item.value)
                it.imeOptions = 0x02000000
                it.visibility = if (sectionMode == HomeWorkSectionMode.DanXuan || sectionMode == HomeWorkSectionMode.DuoXuan || sectionMode == HomeWorkSectionMode.PanDuan) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            helper.getView<TextView>(R.id.answerOptionInput).let { optionView ->
                optionView.text = item.value
                optionView.visibility = if (sectionMode == HomeWorkSectionMode.DanXuan || sectionMode == HomeWorkSectionMode.DuoXuan || sectionMode == HomeWorkSectionMode.PanDuan) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // Each tap opens a dialog with a new OptionAdapter, whose selection starts empty.
                // A pick writes the joined options straight into item.value and redraws all rows,
                // which updates both the label and the hidden EditText.
                optionView.setOnClickListener { _ ->
                    val popupView = LayoutInflater.from(optionView.context).inflate(R.layout.dialog_option_select, null)
                    val callBack = object : OptionSelectListener {
                        override fun onOptionSelected(value: String) {
                            item.value = value
                            notifyDataSetChanged()
                        }
                    }
                    val optionAdapter = OptionAdapter(sectionMode, callBack)
                    popupView.findViewById<RecyclerView>(R.id.optionsRecyclerView).let {
                        it.adapter = optionAdapter
                        // With five columns, the 26 letters take six rows and T and F take one.
                        val layout = GridLayoutManager(optionView.context, 5)
                        it.layoutManager = layout
                    }

                    //显示弹框
                    val builder = AlertDialog.Builder(optionView.context)
                    builder.setTitle("选择答案")
                    builder.setView(popupView)
                    builder.setNegativeButton("取消", null)
                    val dialog = builder.create()
                    dialog.show()
                }
            }
        }
    }

    /**
     * Option list for one choice dialog: letters A to Z for DanXuan and DuoXuan, T and F for
     * PanDuan, and an empty list for every other mode. selectedOptions holds this adapter's own
     * selection.
     */
    class OptionAdapter constructor(private val sectionMode: HomeWorkSectionMode, val callBack: OptionSelectListener) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_answer_option) {
        val selectedOptions = ArrayList<String>()

        init {
            when (sectionMode) {
                HomeWorkSectionMode.DanXuan, HomeWorkSectionMode.DuoXuan -> {
                    setNewData(('A'..'Z').map { it.toString() })
                }
                HomeWorkSectionMode.PanDuan -> {
                    setNewData(listOf("T", "F"))
                }
            }
        }

        override fun convert(helper: BaseViewHolder, item: String) {
            convertItem(helper, item)
        }

        private fun convertItem(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.optionText, item)
            helper.getView<View>(R.id.optionText).isSelected = selectedOptions.contains(item)
            // Tapping toggles the option. DuoXuan keeps several choices, while the other modes
            // clear the list before adding, so only the last tapped option stays. The callback
            // always receives the selection sorted and joined: in DuoXuan, tapping C then A gives
            // 'AC'; in DanXuan, tapping A then B gives 'B'; unselecting the only option gives ''.
            helper.getView<View>(R.id.optionText).setOnClickListener {
                it.isSelected = !it.isSelected
                if (it.isSelected) {
                    if (sectionMode != HomeWorkSectionMode.DuoXuan) {
                        selectedOptions.clear()
                    }
                    if (!selectedOptions.contains(item)) {
                        selectedOptions.add(item)
                    }
                } else {
                    selectedOptions.remove(item)
                }
                // Redraws every option so the highlights match selectedOptions, because the
                // single-choice clear can unselect an option other than the one tapped.
                notifyDataSetChanged()
                callBack.onOptionSelected(selectedOptions.sortedBy { option -> option }.joinToString(""))
            }
        }
    }

    /**
     * Image viewer used both inside the left pane and as a standalone screen. Its path comes from
     * the arguments. With no parent fragment it shows its own toolbar with a back arrow, and with
     * showMenu it offers save and upload actions.
     */
    class PicPreViewFragment : BaseFragment() {

        companion object {
            fun createFragment(picPath: String): PicPreViewFragment {
                return PicPreViewFragment().apply {
                    arguments = Bundle().apply {
                        putString("path", picPath)
                    }
                }
            }

            /**
             * Same as createFragment plus the showMenu flag. createFragment leaves the flag out,
             * so onCreate falls back to false.
             */
            fun createFragmentWithMenu(picPath: String, showMenu: Boolean): PicPreViewFragment {
                return PicPreViewFragment().apply {
                    arguments = Bundle().apply {
                        putString("path", picPath)
                        putBoolean("showMenu", showMenu)
                    }
                }
            }
        }

        lateinit var path: String

        @Inject
        lateinit var appExecutors: AppExecutors

        @Inject
        lateinit var apiHelper: ApiHelper

        var showMenu: Boolean = false

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            path = arguments?.getString("path") ?: ""
            // arguments!! requires a bundle, which both factories always set.
            showMenu = arguments!!.getBoolean("showMenu", false)
        }

        override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
            return inflater.inflate(R.layout.fragment_pic_preview, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Only a standalone instance turns the toolbar on; when nested, the toolbar keeps the
            // visibility set in the layout.
            if (this.parentFragment == null) {
                requireView().findViewById<Toolbar>(R.id.toolbar_base).also {
                    it.visibility = View.VISIBLE
                    it.title = "文件预览"
                    it.navigationIconResource = R.drawable.ic_action_back
                    it.setNavigationOnClickListener {
                        activity?.onBackPressed()
                    }
                }
            }

            requireView().findViewById<PhotoView>(R.id.photoView).let {
                // loadImage receives the path unchanged, which is an empty string when the
                // arguments carried no path.
                loadImage(it, path)
            }

            if (showMenu) {
                requireView().findViewById<Toolbar>(R.id.toolbar_base).let {
                    it.inflateMenu(R.menu.menu_file_preview)
                    it.setOnMenuItemClickListener { menuItem ->
                        when (menuItem.itemId) {
                            R.id.action_save_file -> {
                                // The save action reports whether a file exists at path, with a
                                // success or failure message.
                                val result = java.io.File(path)
                                if (result.exists()) {
                                    Toast.makeText(requireActivity(), "文件保存成功，路径：手机存储/文档/" + result.name, Toast.LENGTH_SHORT).show()
                                } else {
                                    Toast.makeText(requireActivity(), "文件保存失败", Toast.LENGTH_SHORT).show()
                                }
                            }
                            R.id.action_upload_file -> {
                                showPicture(path)
                            }
                        }
                        true
                    }
                }
            }
        }

        /**
         * Uploads the image at filePath as a single 'file' part, after the same whole-MB limit of
         * 20 used by submitHomework. A missing file only shows a message, and a null path does
         * nothing. Success requires code 0 in the parsed reply.
         */
        private fun showPicture(filePath: String?) {
            if (filePath != null) {
                val result = java.io.File(filePath)
                if (result.exists()) {
                    val len = result.length() / 1024L / 1024L
                    if (len > 20) {
                        Toast.makeText(requireActivity(), "文件上传不能大于20M", Toast.LENGTH_SHORT).show()
                        return
                    }
                    var photoUploadResult: UploadResult? = null
                    object : NetworkOnlyResource<UploadResult, ResponseBody>(appExecutors) {
                        override fun shouldFetch(data: UploadResult?): Boolean {
                            return true
                        }

                        override fun saveCallResult(item: ResponseBody) {
                            photoUploadResult = Gson().fromJson(item.string(), UploadResult::class.java)
                        }

                        override fun loadFromDb(): UploadResult? {
                            return photoUploadResult
                        }

                        override fun createCall(): Call<ResponseBody> {
                            val requestBody: MultipartBody.Builder = MultipartBody.Builder()
                            requestBody.setType(MultipartBody.FORM)
                            val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), result)
                            requestBody.addFormDataPart("file", URLEncoder.encode(result.name, "utf-8"), fileBody)
                            return apiHelper.submitHomeWorkFile("https://cloudfiles.example/api/files/upload/${user?.userid}", requestBody.build())
                        }
                    }.asLiveData().observe(this, Observer {
                        it?.let { resource ->
                            when (resource.status) {
                                Status.LOADING -> {
                                    showState(R.string.submiting)
                                }
                                Status.SUCCESS -> {
                                    hideProgress()
                                    if (photoUploadResult?.code == 0) {
                                        showMessage("上传成功！")
                                    } else {
                                        showMessage(photoUploadResult?.message ?: "上传失败！")
                                    }
                                }
                                Status.ERROR -> {
                                    hideProgress()
                                    showMessage(photoUploadResult?.message ?: "上传失败！")
                                }
                            }
                        }
                    })
                } else {
                    Toast.makeText(requireActivity(), "文件不存在！", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Written on the doAsync worker with the compressed image Uri, then read in the runOnUiThread
     * block that follows, where its path goes to previewFile.
     */
    private var cameraUri: Uri? = null

    /**
     * Callback from OptionAdapter to the row that opened the dialog. value is the sorted, joined
     * selection, or an empty string when nothing is selected.
     */
    interface OptionSelectListener {
        fun onOptionSelected(value: String)
    }
}
