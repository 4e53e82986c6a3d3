/*
 * Runs a face-tracking word game. It gets storage, camera and microphone access, fetches a game
 * config, and then either unzips a matching local resource zip or hands a new download to
 * ResourceDownloadCallback. It then builds the camera and game views and binds a screen-recording
 * service. Each server step is an anonymous NetworkBoundResource or NetworkOnlyResource: it
 * captures the fetched item in a local variable, returns that variable from loadFromDb, and is
 * observed as LiveData that drives progress, messages and the next step. Game callbacks submit
 * scores, turn them into a 0–100 study score with the elapsed seconds, show rankings, and upload
 * and share the recording.
 */
package com.zentanix.android.game

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.arch.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.Detail
import com.zentanix.android.data.api.model.FaceGameWord
import com.zentanix.android.data.api.model.FaceGameWordsConfig
import com.zentanix.android.data.api.model.LessonItemWord
import com.zentanix.android.data.api.model.MonsterMenuConfigInfo
import com.zentanix.android.data.api.model.MonsterMenuRankInfo
import com.zentanix.android.data.api.model.MonsterMenuUserRankInfo
import com.zentanix.android.data.api.model.UploadResult
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.game.ScreenRecord.RecordNotifier
import com.zentanix.android.game.ScreenRecord.ScreenRecordConfig
import com.zentanix.android.game.ScreenRecord.ScreenRecordService
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.young_homework.YoungStudyInfoType
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.Logger
import com.zentanix.android.util.ShareHelper
import com.zentanix.android.util.ZipUtil
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.YoungLearnViewModel
import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import retrofit2.Call

/**
 * Implements EasyPermissions.PermissionCallbacks so the permission results forwarded from
 * onRequestPermissionsResult come back as onPermissionsGranted or onPermissionsDenied.
 */
class MonsterMenuFragment : BaseFragment(), EasyPermissions.PermissionCallbacks {

    @Inject
    lateinit var dbHelper: DbHelper
    @Inject
    lateinit var appExecutors: AppExecutors
    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Private preferences file named "MonsterMenuFragment", holding only the
     * isFirstPlayMonsterMenu flag here; it is assigned in onCreate, so nothing may touch it before
     * that.
     */
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Second-counting timer started in onViewCreated and cancelled in onDestroy.
     */
    var timer: Timer? = null
    /**
     * Written by the timer thread and read on the main thread when scores are reported, so it is
     * volatile and every change is made while synchronized on the fragment.
     */
    @Volatile
    var elapsedSeconds: Int = 0

    /**
     * Non-null only between bindScreenRecordService and onDestroyView, which unbinds and clears it
     * so it is never unbound twice.
     */
    private var serviceConnection: ServiceConnection? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_game_monster, container, false)
    }

    /**
     * Requires arguments holding a "youngStudyInfoType" value, as newInstance provides; without it
     * the !! or the cast throws. A missing targetWords list becomes an empty list, so
     * onConfigLoaded then starts the game directly.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        sharedPreferences = context!!.getSharedPreferences("MonsterMenuFragment", Context.MODE_PRIVATE)
        targetWords = arguments?.getSerializable("targetWords") as? ArrayList<LessonItemWord> ?: ArrayList()
        studyInfoType = arguments!!.getSerializable("youngStudyInfoType") as YoungStudyInfoType
        lessonDetail = arguments!!.getSerializable("lessonDetail") as Detail?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SoundHelper.loadSounds(activity)

        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // The height in pixels is stored as screenWidth and the width as screenHeight; startGame
        // sizes the camera frame from ScreenInfo.screenWidth.
        ScreenInfo.screenWidth = dm.heightPixels
        ScreenInfo.screenHeight = dm.widthPixels
        ScreenInfo.displayMetrics = resources.displayMetrics

        ScreenRecordConfig.init(activity)

        // GameState is reached through its type name, so its flags outlive any one fragment;
        // resetting them here keeps a finished or paused earlier game from leaking into this one.
        GameState.isReady = false
        GameState.paused = false
        GameState.playing = false
        GameState.gameOver = false
        GameState.isRecording = false
        GameState.isResumed = false

        // Hides the status and navigation bars in sticky immersive mode and lays content out
        // beneath them.
        activity?.window?.decorView?.apply {
            val systemUItInt =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            systemUiVisibility = systemUItInt

            // You have to ensure that the system bars are still hidden
            setOnSystemUiVisibilityChangeListener(SystemUiFlagKeeper(this, systemUItInt))
        }

        // The game layout and the camera frame sizing both assume portrait.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The close button on the game-over view leaves the game by popping this fragment off the
        // back stack.
        requireView().findViewById<AppCompatImageView>(R.id.gameOverViewCloseGame)
            .setOnClickListener {
                fragmentManager?.popBackStack()
            }

        val gameOverView = requireView().findViewById<RelativeLayout>(R.id.gameOverView)
        gameOverView.visibility = View.GONE

        //load game resource

        if (EasyPermissions.hasPermissions(context!!, *permissions)) {
            //获得权限
            loadGameConfig()
        } else {
            if (!EasyPermissions.hasPermissions(context!!, *permissions))
                // The first action requests all four permissions directly with the shared request
                // code; the second gives up and pops the fragment.
                AccessRequestDialog.showPermissionDialogWithCancel(
                    context!!,
                    "学习乐园想使用您的外置存储读取与写入、摄像头、录音权限",
                    "学习乐园需要使用您的外置存储读取与写入、摄像头、录音权限，以便于开始游戏",
                    "请到设置-应用-学习乐园-权限中打开外置存储、摄像头、录音权限",
                    {
                        PermissionRequest.Builder(
                            this,
                            requestCode,
                            *permissions
                        ).build().helper.directRequestPermissions(requestCode, *permissions)
                    },
                    {
                        fragmentManager?.popBackStack()
                    })
        }

        // Runs whether or not permission was granted yet, so elapsedSeconds counts from view
        // creation until onGameScore resets it.
        startElapsedTimer()
    }

    /**
     * Hands the raw result to EasyPermissions, which calls back onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Deletes the ZeuseesFaceTracking folder on external storage and copies it again from the
     * assets on every game start, which needs the storage permissions requested earlier.
     */
    private fun setupVideoDirectory() {
        val dir = Environment.getExternalStorageDirectory().toString() + File.separator + "ZeuseesFaceTracking"
        if (File(dir).exists())
            deleteRecursively(File(dir))
        AssetCopier.copyAssets(context, "ZeuseesFaceTracking", dir)
    }

    /**
     * Runs after resources are ready. It must come after loadGameConfig has filled monsterList and
     * shareCount, and after loadFaceGameWords when target words exist, because both values go into
     * the game view here.
     */
    fun startGame() {

        setupVideoDirectory()

        bindScreenRecordService()

        // The second argument is true only when the config's share value is exactly 1.
        val gameView: EatFoodGameView = EatFoodGameView(
            context,
            shareCount == 1,
            monsterList,
            this,
            fragmentManager,
            faceGameWords
        )
        gameView.scoreCallback = object : GameEventListener {
            override fun onRankRequested() {
                showRankDialog()
            }

            // Each score update does two things: it sends the raw score to the server and reports
            // a derived study score with the elapsed time.
            override fun onScoreUpdated(score: Long, level: Int) {
                submitScore(score)
                onGameScore(score, level)
            }

            override fun onFirstPlay() {
                // The flag defaults to true, so the guide shows on the first play; showGuideDialog
                // then stores false.
                if (sharedPreferences.getBoolean("isFirstPlayMonsterMenu", true))
                    showGuideDialog()
            }
        }

        val cameraView: CameraView = CameraView(context, gameView)
        val params = requireView().findViewById<FrameLayout>(R.id.cameraViewFrame).layoutParams
        // Frame height is screenWidth times previewWidth/previewHeight; with screenWidth 1080 and
        // a 640×480 preview it becomes 1080 × 1.333 = 1440.
        params.height =
            (ScreenInfo.screenWidth * (CameraView.previewWidth.toFloat() / CameraView.previewHeight)).toInt()

        requireView().findViewById<FrameLayout>(R.id.cameraViewFrame)
            .layoutParams = params

        requireView().findViewById<FrameLayout>(R.id.cameraViewFrame)
            .addView(cameraView)

        requireView().findViewById<FrameLayout>(R.id.gameView)
            .addView(gameView)


        requireView().findViewById<ImageView>(R.id.watchVideoPreviewButton)
            .setOnClickListener(RecordButtonClickListener(this, gameView))


        // Uploads whatever file RecordNotifier currently reports as the recorded video.
        requireView().findViewById<ImageView>(R.id.shareButton)
            .setOnClickListener {
                uploadGameVideo(RecordNotifier.getVideoPath())
            }
    }

    /**
     * Creates a fresh connection each call and stores it so onDestroyView can unbind it.
     */
    private fun bindScreenRecordService() {

        serviceConnection = ScreenRecordServiceConnection()

        val intent = Intent()
        intent.setClass(context!!, ScreenRecordService().javaClass)

        activity?.bindService(
            intent, serviceConnection!!,
            Context.BIND_AUTO_CREATE
        )

        // The service is started as well as bound, so by Android's rules it keeps running after
        // the unbind in onDestroyView until it is stopped.
        activity?.startService(intent)
        // Routes recording events to a LogRecordListener.
        RecordNotifier.setCallback(screenRecordCallback)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 16061) {
            EasyPermissions.hasPermissions(context!!, *permissions)
        } else if (requestCode == this@MonsterMenuFragment.requestCode && resultCode != Activity.RESULT_CANCELED) {
            RecordNotifier.handleActivityResult(resultCode, data)

            SoundHelper.playCountDown()
            GameState.paused = false
            GameState.playing = true
            GameState.isRecording = true
            requireView().findViewById<RelativeLayout>(R.id.startView).visibility = View.GONE
        } else {
            val toast = Toast.makeText(requireActivity(), "用户拒绝录屏", Toast.LENGTH_SHORT)
            toast.show()
            SoundHelper.playStartMusic()
        }
    }

    /**
     * Shows the same dialog as onViewCreated, so a refusal leads either to a new request or to
     * leaving the game.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        AccessRequestDialog.showPermissionDialogWithCancel(
            context!!,
            "学习乐园想使用您的外置存储读取与写入、摄像头、录音权限",
            "学习乐园需要使用您的外置存储读取与写入、摄像头、录音权限，以便于开始游戏",
            "请到设置-应用-学习乐园-权限中打开外置存储、摄像头、录音权限",
            {
                PermissionRequest.Builder(
                    this,
                    this@MonsterMenuFragment.requestCode,
                    *permissions
                ).build().helper.directRequestPermissions(this@MonsterMenuFragment.requestCode, *permissions)
            },
            {
                fragmentManager?.popBackStack()
            })

    }

    /**
     * Checks all four permissions again, because this callback can fire when only some of the
     * requested ones were granted; the config loads only once all are held.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (EasyPermissions.hasPermissions(context!!, *permissions)) {
            //获得权限
            loadGameConfig()
        }
    }

    /**
     * Set by downloadResource for each download; a new download replaces both values.
     */
    var downloadCall: Call<ResponseBody>? = null
    var downloadFile: File? = null
    var targetWords: List<LessonItemWord>? = null
    var faceGameWords: List<FaceGameWord>? = null
    var lessonDetail: Detail? = null
    /**
     * Comes from the config (or from the word config, with null taken as 0) and is compared with 1
     * when the game view is built.
     */
    private var shareCount: Int = 0


    /**
     * Deletes any old file at filePath first and creates its parent folders, then queues the
     * download asynchronously. ResourceDownloadCallback receives the fragment, the extract folder
     * and the isMd5File flag.
     */
    private fun downloadResource(filePath: String, url: String, extractPath: String, isMd5File: Boolean) {

        downloadFile = File(filePath)
        downloadFile?.parentFile?.mkdirs()
        println(downloadFile?.absolutePath)
        if (downloadFile!!.exists())
            downloadFile!!.delete()

        showProgress(R.string.loading)

        downloadCall = apiHelper.downloadFileWithDynamicUrlSync(url)
        downloadCall?.enqueue(ResourceDownloadCallback(this, extractPath, isMd5File))
    }

    /**
     * Listener given to RecordNotifier each time the recording service is bound.
     */
    private val screenRecordCallback: RecordNotifier.ScreenRecordCallback = LogRecordListener()

    /**
     * Used both for the runtime permission request and to recognise the screen-recording result in
     * onActivityResult.
     */
    private val requestCode: Int = 1
    private val permissions =
        arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )


    /**
     * Filled from the config's words in loadGameConfig, cleared first each time, and passed to the
     * game view in startGame.
     */
    private var monsterList: MutableList<GameWordItem> = ArrayList()

    /**
     * Upload runs only when RecordNotifier reports a non-empty video path; otherwise it just shows
     * a failure toast.
     */
    private fun uploadGameVideo(filePath: String) {

        if (!TextUtils.isEmpty(RecordNotifier.getVideoPath())) {

            // The network result is parsed into this captured variable in saveCallResult.
            // loadFromDb returns it, and the observer reads it directly for the code and message.
            var uploadResult: UploadResult? = null

            val resource = object : NetworkOnlyResource<UploadResult?, ResponseBody>(appExecutors) {
                override fun saveCallResult(item: ResponseBody) {
                    uploadResult = Gson().fromJson(item.string(), UploadResult::class.java)
                }

                override fun shouldFetch(data: UploadResult?): Boolean = true

                override fun loadFromDb(): UploadResult? = uploadResult

                override fun createCall(): Call<ResponseBody> {
                    // Sends the whole file as one "file" form part under its own file name; the
                    // upload path ends with the current user's id.
                    val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    val body = MultipartBody.Builder()
                        .addFormDataPart("file", File(filePath).name, requestFile)
                        .build().parts()
                    return apiHelper.submitFile("http://upan.example/api/files/gameupload/${user?.userid}", body)
                }
            }.asLiveData()

            resource.observe(this, Observer { resource: Resource<UploadResult?>? ->

                Logger.e("${uploadResult}")

                when (resource!!.status) {
                    Status.SUCCESS -> {


                        // Only a parsed code of 0 counts as success. Any other code, or an
                        // unparsable body, shows the server message or the default failure text.
                        if (uploadResult?.code == 0) {
                            showMessage("上传成功")
                            hideLoading()

                            // The share link is built from the id of the first uploaded file in
                            // the response.
                            val userCatalogueUrl =
                                "https://www.example/activity/facegameshare/" + uploadResult?.data?.files?.get(
                                    0
                                )?.id

                            showShareDialog(
                                userCatalogueUrl,
                                "${user?.fullname ?: ""} 的练习分享",
                                "${user?.fullname ?: ""} 的练习分享"
                            )

                        } else {
                            hideLoading()
                            showMessage(uploadResult?.message ?: "上传失败！")
                        }

                    }
                    // On a network error the server message is only available if a body was
                    // already parsed, so the default failure text usually applies.
                    Status.ERROR -> {
                        hideLoading()
                        val message = uploadResult?.message ?: "上传失败！"
                        showMessage(message)
                    }
                    Status.LOADING -> {
                        showProgress(R.string.submiting)
                    }
                }

            })

        } else {
            val toast = Toast.makeText(requireActivity(), "上传失败", Toast.LENGTH_SHORT)
            toast.show()
        }

    }

    /**
     * Clears the first-play flag before showing anything, so the guide appears once per install
     * even if it is dismissed early.
     */
    fun showGuideDialog() {

        sharedPreferences.edit()
            .putBoolean("isFirstPlayMonsterMenu", false)
            .apply()

        val view = LayoutInflater.from(context!!).inflate(R.layout.layout_monster_menu_guide, null)
        val dialog = AlertDialog.Builder(context!!, R.style.FullScreenTranslateDialogStyle)
            .setView(view)
            .create()
        val gifImageView = view.findViewById<GifImageView>(R.id.mouth)
        val gifDrawable = gifImageView.drawable as GifDrawable
        gifDrawable.start()

        val timer = Timer()
        var timerCount = 0

        // The task runs at 0, 1, 2 and 3 seconds; the count reaches 4 on the fourth run, so the
        // GIF is paused and the dialog closed about three seconds after it opens.
        timer.schedule(object : TimerTask() {
            override fun run() {
                timerCount += 1
                if (timerCount > 3) {
                    timer.cancel()
                    gifDrawable.pause()
                    dialog.dismiss()
                }
            }
        }, 0L, 1000L)
        dialog.show()
    }

    /**
     * Bottom sheet with three share targets. They differ only in the second and last boolean
     * arguments to ShareHelper.shareWebpage, and each closes the sheet after sharing.
     */
    private fun showShareDialog(shareUrl: String, description: String, title: String) {
        val dialog = BottomSheetDialog(context!!)

        val view = LayoutInflater.from(context!!).inflate(R.layout.dialog_share, null)
        dialog.setContentView(view)
        val weiXinShare = view.findViewById<LinearLayout>(R.id.weiXinShare)
        weiXinShare.setOnClickListener {
            ShareHelper.shareWebpage(
                activity!!,
                false,
                "",
                shareUrl,
                description,
                title,
                true
            )
            dialog.dismiss()
        }

        val pengYouQuanShare = view.findViewById<LinearLayout>(R.id.pengYouQuanShare)
        pengYouQuanShare.setOnClickListener {
            ShareHelper.shareWebpage(
                activity!!,
                false,
                "",
                shareUrl,
                description,
                title,
                false
            )
            dialog.dismiss()
        }

        val weiBoShare = view.findViewById<LinearLayout>(R.id.weiboShare)
        weiBoShare.setOnClickListener {
            ShareHelper.shareWebpage(
                activity!!,
                true,
                "",
                shareUrl,
                description,
                title,
                false
            )
            dialog.dismiss()
        }
        // The view has a parent only after setContentView, so this lookup must follow it; forcing
        // STATE_EXPANDED shows all three options at once.
        val behavior = BottomSheetBehavior.from(view.parent as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.show()
    }


    /**
     * Builds the ranking dialog but does not show it. loadRankList and then loadUserRank must both
     * succeed first, and the dialog is shown at the end of that chain.
     */
    fun showRankDialog() {
        val view = LayoutInflater.from(context!!).inflate(R.layout.dialog_monster_menu_rank, null)
        val dialog = AlertDialog.Builder(context!!)
            .setView(view)
            .create()
        // Keeps the navigation bar hidden while the dialog is open; the listener gets the dialog
        // so it can re-apply this.
        dialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        dialog.window!!.decorView.setOnSystemUiVisibilityChangeListener(
            ImmersiveDialogListener(dialog)
        )
        view.findViewById<AppCompatImageView>(R.id.rankListDialogClose)
            .setOnClickListener(DialogDismissListener(dialog))
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        loadRankList(view, dialog)
    }

    /**
     * Fetches the leaderboard into the captured rankList, loads a copy into the RecyclerView on
     * success, and then requests the user's own rank.
     */
    private fun loadRankList(view: View, dialog: AlertDialog) {

        val rankList: ArrayList<MonsterMenuRankInfo> = ArrayList()

        val resource = object : NetworkBoundResource<ArrayList<MonsterMenuRankInfo>, ArrayList<MonsterMenuRankInfo>>(appExecutors) {

            override fun shouldFetch(data: ArrayList<MonsterMenuRankInfo>?): Boolean = true

            override fun loadFromDb(): ArrayList<MonsterMenuRankInfo> = rankList

            override fun createCall() = apiHelper.getMonsterUserRank(99)

            override fun saveCallResult(item: ArrayList<MonsterMenuRankInfo>) {
                rankList.clear()
                rankList.addAll(item)
            }

        }.asLiveData()


        resource.observe(this, Observer { resource: Resource<ArrayList<MonsterMenuRankInfo>>? ->

            if (resource == null) return@Observer

            when (resource.status) {

                Status.SUCCESS -> {

                    // The layout manager and adapter are created again on each SUCCESS emission,
                    // so a repeated emission replaces the list rather than appending to it.
                    view.findViewById<RecyclerView>(R.id.rankRecycleView).run {
                        layoutManager = LinearLayoutManager(this@MonsterMenuFragment.context)
                        adapter = RankListAdapter()
                    }


                    val mRankList: ArrayList<MonsterMenuRankInfo> = ArrayList()


                    // Copies the data into a new list, so the adapter does not hold the same list
                    // that saveCallResult clears and refills.
                    resource.data?.let { mRankList.addAll(it) }
                    (view.findViewById<RecyclerView>(R.id.rankRecycleView).adapter!! as RankListAdapter).setNewData(
                        mRankList
                    )

                    // The user's own rank is requested only after the list succeeds; on an error
                    // the dialog is never shown.
                    loadUserRank(view, dialog)
                }

                Status.ERROR -> {
                    hideLoading()
                    resource.message?.let { showMessage(it) }
                }

                Status.LOADING -> {
                    showProgress(R.string.loading)
                }

            }

        })

    }

    /**
     * Fills the dialog's footer with the current user's rank, name and best score, then shows the
     * dialog.
     */
    private fun loadUserRank(view: View, dialog: AlertDialog) {

        var monsterMenuUserRankInfo: MonsterMenuUserRankInfo? = null

        val resource = object : NetworkBoundResource<MonsterMenuUserRankInfo?, MonsterMenuUserRankInfo>(appExecutors) {

            override fun shouldFetch(data: MonsterMenuUserRankInfo?): Boolean = true

            override fun loadFromDb(): MonsterMenuUserRankInfo? = monsterMenuUserRankInfo

            override fun createCall() = apiHelper.getMonsterUserMaxInfo()

            override fun saveCallResult(item: MonsterMenuUserRankInfo) {
                monsterMenuUserRankInfo = item
            }

        }.asLiveData()


        resource.observe(this, Observer { resource: Resource<MonsterMenuUserRankInfo?>? ->

            if (resource == null) return@Observer

            when (resource.status) {

                Status.SUCCESS -> {

                    // With no record the footer shows rank "-", the user's name and score 0.
                    if (resource.data == null) {
                        view.findViewById<TextView>(R.id.userRankTextView).text = "-"
                        view.findViewById<TextView>(R.id.userNameTextView).text = user?.fullname
                        view.findViewById<TextView>(R.id.userScoreTextView).text = "0"
                    }
                    resource.data?.let {
                        view.findViewById<TextView>(R.id.userRankTextView).text =
                                if (it.rank < 999) "${it.rank}" else "999+"
                        view.findViewById<TextView>(R.id.userNameTextView).text = user?.fullname
                        view.findViewById<TextView>(R.id.userScoreTextView).text = "${it.score}"
                    }

                    hideLoading()
                    dialog.show()

                }

                Status.ERROR -> {
                    hideLoading()
                    resource.message?.let { showMessage(it) }
                }

                Status.LOADING -> {
                    showProgress(R.string.loading)
                }

            }

        })

    }

    /**
     * Sends the raw score to the server. The response string is stored but only drives the
     * progress and error messages.
     */
    fun submitScore(score: Long) {

        var submitDataResultString: String = ""


        val resource = object : NetworkBoundResource<String?, String>(appExecutors) {

            override fun shouldFetch(data: String?): Boolean = true

            override fun loadFromDb(): String? = submitDataResultString

            override fun createCall() = apiHelper.addMonsterMenuScore(score)

            override fun saveCallResult(item: String) {
                submitDataResultString = item
            }

        }.asLiveData()


        resource.observe(this, Observer { resource: Resource<String?>? ->

            if (resource == null) return@Observer

            when (resource.status) {

                Status.SUCCESS -> {
                    hideLoading()
                }

                Status.ERROR -> {
                    hideLoading()
                    resource.message?.let { showMessage(it) }
                }

                Status.LOADING -> {
                    showProgress(R.string.saving)
                }

            }

        })
    }

    /**
     * Reveals the game-over layout, fetches the menu config and stores its share count and words.
     * It then either unzips the local resource zip when its digest matches or downloads it again
     * into the same path.
     */
    private fun loadGameConfig() {

        val gameOverLayout = requireView().findViewById<LinearLayout>(R.id.gameOverLayout)
        gameOverLayout.visibility = View.VISIBLE

        var monsterMenuConfigInfo: MonsterMenuConfigInfo? = null

        val resource = object : NetworkBoundResource<MonsterMenuConfigInfo?, MonsterMenuConfigInfo>(appExecutors) {

            override fun shouldFetch(data: MonsterMenuConfigInfo?): Boolean = true

            override fun loadFromDb(): MonsterMenuConfigInfo? = monsterMenuConfigInfo

            override fun createCall() = apiHelper.getMonsterMenuConfig()

            override fun saveCallResult(item: MonsterMenuConfigInfo) {
                monsterMenuConfigInfo = item
            }


        }.asLiveData()


        resource.observe(this, Observer { resource: Resource<MonsterMenuConfigInfo?>? ->

            if (resource == null) return@Observer

            when (resource.status) {


                Status.SUCCESS -> {

                    val faceGameResourceFolder =
                        File(activity?.filesDir?.absolutePath + "/game/resources/faceGameResources")

                    val faceGameResourceZip = File(context?.filesDir?.absolutePath + "/game/resources/faceGameResources.zip")

                    // The digest is taken before anything is deleted; it is null when the zip does
                    // not exist or cannot be read.
                    val localMd5 = computeMd5(faceGameResourceZip)

                    // The extracted folder is always removed, so the game only runs on files just
                    // unzipped or downloaded.
                    deleteRecursively(faceGameResourceFolder)


                    // If the config data is null, nothing after this runs: no download, and the
                    // game does not start.
                    resource.data?.let { data ->

                        shareCount = data.share

                        // Cleared first, so a second SUCCESS emission does not add the words
                        // twice.
                        monsterList.clear()
                        data.words.forEach { it ->
                            monsterList.add(GameWordItem(it.wordName, it.resourceName))
                        }

                        if (faceGameResourceZip.exists()) {
                            // The local zip is reused only when its hex digest string contains the
                            // server's md5 value; otherwise it is downloaded again to the same
                            // path with isMd5File false.
                            if (localMd5!!.contains(data.md5)) {
                                ZipUtil.unzip(
                                    faceGameResourceZip.absolutePath,
                                    context?.filesDir?.absolutePath + "/game/resources/faceGameResources"
                                )
                                onConfigLoaded()
                            } else {
                                downloadResource(
                                    context?.filesDir?.absolutePath + "/game/resources/faceGameResources.zip",
                                    faceGameUrl,
                                    context?.filesDir?.absolutePath + "/game/resources/faceGameResources",
                                    false
                                )
                            }
                        } else {
                            downloadResource(
                                context?.filesDir?.absolutePath + "/game/resources/faceGameResources.zip",
                                faceGameUrl,
                                context?.filesDir?.absolutePath + "/game/resources/faceGameResources",
                                false
                            )
                        }

                    }


                    hideProgress()
                }
                Status.ERROR -> {

                    resource.message?.let { showMessage(it) }
                }

                Status.LOADING -> {
                    showProgress(R.string.loading)
                }
            }
        })

    }

    private val faceGameUrl = "https://game.example/kindergarten/faceGameResources.zip"


    /**
     * Deletes children first because File.delete fails on a non-empty directory. It returns false
     * for a missing path, and otherwise returns only the outcome of deleting the top item.
     */
    private fun deleteRecursively(file: File): Boolean {

        if (!file.exists()) {
            return false
        }

        if (file.isDirectory) {
            for (childFile in file.listFiles()!!) {
                deleteRecursively(childFile)
            }
        }

        return file.delete()

    }

    /**
     * Streams the file in 1024-byte chunks through an MD5 digest and returns it as a hex string
     * built from a positive BigInteger. It returns null for a path that is not a regular file or
     * when any read fails.
     */
    private fun computeMd5(file: File): String? {
        if (!file.isFile) {
            return null
        }
        val digest: MessageDigest
        val buffer = ByteArray(1024)
        var len: Int
        try {
            digest = MessageDigest.getInstance("MD5")
            val inputStream = FileInputStream(file)
            do {
                len = inputStream.read(buffer, 0, 1024)
                if (len != -1) {
                    digest.update(buffer, 0, len)
                } else {
                    break
                }
            } while (true)
            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        val bigInt = BigInteger(1, digest.digest())

        return bigInt.toString(16)
    }


    /**
     * With no target words the shared resources are enough and the game starts at once; otherwise
     * the per-lesson word set and its own resources are fetched first.
     */
    fun onConfigLoaded() {

        if (targetWords.isNullOrEmpty()) {
            startGame()
        } else {
            loadFaceGameWords()
        }

    }

    /**
     * Sends the target words as JSON and receives a word config with its share value, words and
     * resource URL. It then downloads that resource zip into faceGameResources2 with isMd5File
     * true.
     */
    fun loadFaceGameWords() {


        var faceGameWordConfig: FaceGameWordsConfig? = null


        val resource = object : NetworkBoundResource<FaceGameWordsConfig?, FaceGameWordsConfig>(appExecutors) {

            override fun shouldFetch(data: FaceGameWordsConfig?): Boolean = true

            override fun loadFromDb(): FaceGameWordsConfig? = faceGameWordConfig

            override fun createCall() = apiHelper.getFaceGameWordsConfig(Gson().toJson(targetWords))

            override fun saveCallResult(item: FaceGameWordsConfig) {
                faceGameWordConfig = item
            }


        }.asLiveData()


        resource.observe(this, Observer { resource: Resource<FaceGameWordsConfig?>? ->

            if (resource == null) return@Observer

            when (resource.status) {


                Status.SUCCESS -> {

                    resource.data?.let { data ->

                        shareCount = data.share ?: 0

                        // Words that are not a MutableList are replaced by an empty list.
                        faceGameWords = data.words as? MutableList<FaceGameWord> ?: ArrayList()

                        downloadResource(
                            context?.filesDir?.absolutePath + "/game/resources/faceGameResources2.zip",
                            data.url.toString(),
                            context?.filesDir?.absolutePath + "/game/resources/faceGameResources2",
                            true
                        )

                    }


                    hideProgress()
                }
                Status.ERROR -> {

                    resource.message?.let { showMessage(it) }
                }

                Status.LOADING -> {
                    showProgress(R.string.loading)
                }
            }
        })

    }


    /**
     * Turns a raw score and level into a 0–100 study score, marks a homework unit complete when
     * relevant, reports the score, and restarts the elapsed-time count.
     */
    fun onGameScore(score: Long, level: Int) {

        // The level is clamped to 0..3, so 3 − lev is a penalty of 0 to 3 added to the
        // denominator.
        val lev = when {
            level > 3 -> 3
            level < 0 -> 0
            else -> level
        }

        // s = score/100 with integer division. For score 500: level 3 gives 5/(0+5) = 100, and
        // level 1 gives 5/(2+5) = 71. For score 250 at level 0: 2/(3+2) = 40. Below 100 points at
        // level 3 this is 0/0, a float NaN, which toInt makes 0.
        val finalScore: Int = (((score / 100).toFloat() / (3 - lev + score / 100)) * 100).toInt()

        if (studyInfoType == YoungStudyInfoType.LESSON_HOMEWORK) {
            val youngLearnViewModel = getViewModel(YoungLearnViewModel::class.java)
            youngLearnViewModel?.markUnitCompleted(lessonDetail?.aid ?: 0, lessonDetail?.unitcode.toString())
        }

        // Both reports read elapsedSeconds before the reset below, so they carry the time spent
        // since the last score.
        reportLessonProgress(finalScore.toString())
        updateStudyProgress(finalScore.toString())

        // Locks the same monitor the timer task uses, so the reset and an increment cannot
        // interleave.
        synchronized(this) {
            elapsedSeconds = 0
        }
    }


    /**
     * Picks the ViewModel call by study type: submit for lesson study, replace for homework, and a
     * version without lesson detail for other study. Other types send nothing, and any exception
     * is only printed.
     */
    private fun updateStudyProgress(score: String) {
        try {
            val youngLearnViewModel = getViewModel(YoungLearnViewModel::class.java)

            youngLearnViewModel?.run {
                when (studyInfoType) {
                    YoungStudyInfoType.LESSON_STUDY -> {

                        submitLetterScore(
                            elapsedSeconds,
                            "",
                            score,
                            lessonDetail
                        )
                    }

                    YoungStudyInfoType.LESSON_HOMEWORK -> {

                        replaceLetterScore(
                            elapsedSeconds,
                            "",
                            score,
                            lessonDetail
                        )
                    }

                    YoungStudyInfoType.OTHER_STUDY -> {

                        submitLetterScoreSimple(
                            elapsedSeconds,
                            "",
                            score
                        )
                    }
                    else -> {

                    }
                }

            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The task locks the fragment rather than itself, so increments share a monitor with the reset
     * in onGameScore. The first run is immediate, so the count reaches 1 at once.
     */
    private fun startElapsedTimer() {
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                synchronized(this@MonsterMenuFragment) {
                    elapsedSeconds++
                }
            }
        }, 0, 1000L)
    }

    /**
     * Only homework sends a per-word score; the score string is parsed back to an Int, with null
     * for the third argument.
     */
    private fun reportLessonProgress(score: String) {

        val youngLearnViewModel = getViewModel(YoungLearnViewModel::class.java)

        youngLearnViewModel?.run {
            when (studyInfoType) {

                YoungStudyInfoType.LESSON_HOMEWORK -> {

                    updateWordScore(
                        lessonDetail?.aid ?: 0,
                        lessonDetail?.unitcode.toString(),
                        null,
                        Integer.parseInt(score)
                    )
                }
                else -> {

                }
            }

        }
    }

    /**
     * Stops the elapsed-seconds timer; the guide dialog's own timer cancels itself.
     */
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Unbinds the recording service together with the view that started it, and clears the field
     * so a later call does nothing.
     */
    override fun onDestroyView() {
        serviceConnection?.let { activity?.unbindService(it) }
        serviceConnection = null
        super.onDestroyView()
    }

    override fun shouldResetOrientation(): Boolean {
        return false
    }


    /**
     * Replaced in onCreate with the value from the arguments; NONE only applies before that.
     */
    var studyInfoType = YoungStudyInfoType.NONE

    companion object {


        /**
         * Used outside lessons: there are no target words and no lesson detail, so onConfigLoaded
         * starts the game straight away.
         */
        fun newInstance(): MonsterMenuFragment {
            return newInstance(
                null,
                YoungStudyInfoType.OTHER_STUDY,
                null
            )
        }

        /**
         * Stores values under the three keys onCreate reads back; null targetWords and
         * lessonDetail are allowed.
         */
        fun newInstance(
            targetWords: ArrayList<LessonItemWord>?,
            youngStudyInfoType: YoungStudyInfoType,
            lessonDetail: Detail?
        ): MonsterMenuFragment {
            val fragment = MonsterMenuFragment()

            val bundle = Bundle()
            bundle.putSerializable("targetWords", targetWords)
            bundle.putSerializable("youngStudyInfoType", youngStudyInfoType)
            bundle.putSerializable("lessonDetail", lessonDetail)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * The rank shown in each row is its position in the adapter's data, and the rows alternate
     * between two transparency levels.
     */
    class RankListAdapter :
        BaseQuickAdapter<MonsterMenuRankInfo, BaseViewHolder>(R.layout.item_monster_menu_rank) {
        override fun convert(helper: BaseViewHolder, item: MonsterMenuRankInfo) {

            // Uses indexOf, so the rank is the 1-based position of the first entry equal to this
            // item.
            val rank = data.indexOf(item) + 1
            helper.getView<TextView>(R.id.userRankTextView).text = rank.toString()
            helper.getView<TextView>(R.id.userNameTextView).text = item.fullname
            helper.getView<TextView>(R.id.userScoreTextView).text = item.score.toString()

            val rankLayout = helper.getView<LinearLayout>(R.id.rankLayout)
            rankLayout.setBackgroundColor(Color.parseColor("#000000"))
            // Rows are black at alpha 178 on even positions and 38 on odd positions.
            rankLayout.background.alpha = if (data.indexOf(item) % 2 == 0) 178 else 38
        }
    }


    interface GameStateListener {
        fun onStartGame()
        fun onFinish()
    }

    /**
     * Implemented in startGame and set on the game view as scoreCallback, linking game events to
     * ranks, score reporting and the first-play guide.
     */
    interface GameEventListener {
        fun onRankRequested()
        fun onScoreUpdated(score: Long, level: Int)
        fun onFirstPlay()
    }
}
