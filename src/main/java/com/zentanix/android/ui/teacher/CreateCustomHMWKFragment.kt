/*
 * Lets a teacher assemble a custom homework: one main file, an optional single audio attachment
 * stored inside that file, and a list of answer-card sections, then hands the result to
 * AnswerCardPreviewFragment. All editable state lives in the homeWork object, and the edits made
 * here are followed by refreshFileViews, which rebuilds visibility, names, icons, menus and the
 * section list from it. Pickers start through startActivityForResult with request code 1 for
 * images, 3 for documents and 4 for audio, and onActivityResult routes each code back into
 * homeWork. Cloud listings go through NetworkOnlyResource and a shared Ref holder that the
 * observers also receive. Because views are found through requireView, refreshing only works while
 * the view exists.
 */
package com.zentanix.android.ui.teacher

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.TextInputEditText
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PopupMenu
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.CloudFileResult
import com.zentanix.android.data.api.model.HomeWorkSectionMode
import com.zentanix.android.data.api.model.TCustomHomeWorkAudioFile
import com.zentanix.android.data.api.model.TCustomHomeWorkFile
import com.zentanix.android.data.api.model.TCustomHomeWorkSection
import com.zentanix.android.data.api.model.TeacherCustomHomeWork
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.CacheDirUtil
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.ImageUtils
import com.zentanix.android.util.Logger
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageResource
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Implements the EasyPermissions callbacks so that permission results forwarded from
 * onRequestPermissionsResult come back to this fragment.
 */
class CreateCustomHMWKFragment : BaseFragment(), EasyPermissions.PermissionCallbacks  {

    companion object {
        /**
         * The path is stored under the "filePath" key that onCreate reads back, and a non-empty
         * value makes onViewCreated import it as the main file.
         */
        fun newInstance(filePath: String): CreateCustomHMWKFragment {
            return CreateCustomHMWKFragment().apply {
                arguments = Bundle().apply {
                    putString("filePath", filePath)
                    Logger.DebugLog.e(filePath)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes an empty string, so the lateinit field is always set before
        // onViewCreated checks isNotEmpty on it.
        importFilePath = arguments?.getString("filePath") ?: ""
    }

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Set only in onCreate, and reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var importFilePath: String

    /**
     * Built on the first "edit" of the main file and reused after that, so its four source
     * listeners are wired only once per fragment instance.
     */
    var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Holds the Uri returned by compressImageUri for the latest image pick, and its path becomes
     * the main file path.
     */
    private var photoUri: Uri? = null
    /**
     * Camera target path, set by launchImagePicker before the picker starts and read again when
     * the camera result comes back with no data.
     */
    private var photoFilePath: String = ""

    /**
     * Binds TCustomHomeWorkFile rows, and taps on itemView reach whatever child-click listener is
     * set on the adapter.
     */
    class FileAdapter : BaseQuickAdapter<TCustomHomeWorkFile, BaseViewHolder>(R.layout.item_file_short_info) {
        override fun convert(helper: BaseViewHolder, item: TCustomHomeWorkFile) {
            bindFile(helper, item)
        }

        protected fun bindFile(helper: BaseViewHolder, item: TCustomHomeWorkFile) {
            helper.getView<ImageView>(R.id.icon)?.let {
                // The icon is resolved from path and type joined with no separator, so a path
                // "docs/a" with type ".pdf" is looked up as "docs/a.pdf".
                it.imageResource = FileUtil.getFileIconRes(item.path+item.type)
            }
            helper.setText(R.id.name, item.name + item.type)
            helper.addOnClickListener(R.id.itemView)
        }
    }

    /**
     * Renders one answer-card section per row of homeWork.homeworkSectionList, which
     * refreshFileViews hands in through setNewData.
     */
    class CHomeWorkSectionAdapter : BaseQuickAdapter<TCustomHomeWorkSection, BaseViewHolder>(R.layout.item_custom_hw_section) {
        override fun convert(helper: BaseViewHolder, item: TCustomHomeWorkSection) {
            bindSection(helper, item)
        }

        protected fun bindSection(helper: BaseViewHolder, item: TCustomHomeWorkSection) {
            // The title is the 1-based row position followed directly by the section title, so the
            // third row titled "X" shows "3X".
            helper.setText(com.chaos.view.R.id.title,
                    "${helper.adapterPosition+1}${item.sectionTitle}")


            // Chooses the answer-type label with one branch for TakePhoto and another for every
            // other mode.
            val answerModeStr =  if(item.sectionMode==HomeWorkSectionMode.TakePhoto){
                ""
            } else {
                ""
            }
            helper.setText(R.id.answerTypeText,  answerModeStr)
            helper.getView<View>(R.id.answerTypeText).isSelected = true

            // Used as an expression over HomeWorkSectionMode without an else, so adding a new mode
            // stops compilation until it gets a label here.
            val sectionModeStr = when(item.sectionMode){
                HomeWorkSectionMode.TakePhoto -> ""
                HomeWorkSectionMode.DanXuan -> ""
                HomeWorkSectionMode.DuoXuan -> ""
                HomeWorkSectionMode.PanDuan -> ""
                HomeWorkSectionMode.TianKong -> ""
                HomeWorkSectionMode.JianDa -> ""
                HomeWorkSectionMode.ZuoWen -> ""
            }
            helper.setText(R.id.answerMode, sectionModeStr)
            helper.getView<View>(R.id.answerMode).isSelected = true
            // TakePhoto sections hide both the answer-mode block and the question count, and every
            // other mode shows both, so the two visibility rules must stay opposite.
            helper.getView<View>(R.id.answerModeLayout).visibility = if(item.sectionMode==HomeWorkSectionMode.TakePhoto) View.GONE else View.VISIBLE
            helper.getView<View>(R.id.questionCountText).visibility = if(item.sectionMode!=HomeWorkSectionMode.TakePhoto) View.VISIBLE else View.GONE
            helper.setText(R.id.questionCountText, "${item.childQuestionCount}")

            // Taps on these two views go to the item-child listener set in onViewCreated, which
            // receives both this adapter and the fragment.
            helper.addOnClickListener(R.id.itemLayout)
            helper.addOnClickListener(R.id.moreMenuButton)
        }
    }

    /**
     * Hook of BaseFragment that supplies the content layout, and onViewCreated then looks up every
     * widget inside it.
     */
    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_custom_homework, parent, false)
    }

    /**
     * Single model of the screen, edited in place by pickers and menus and passed whole to the
     * preview step.
     */
    var homeWork = TeacherCustomHomeWork()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.homeWorkSectionRecyclerView).layoutManager = layoutManager

        // The adapter must be set here before any refreshFileViews call, because that method casts
        // the RecyclerView's adapter to CHomeWorkSectionAdapter.
        requireView().findViewById<RecyclerView>(R.id.homeWorkSectionRecyclerView).adapter = CHomeWorkSectionAdapter().apply {
            setOnItemChildClickListener(SectionItemClickListener(this,this@CreateCustomHMWKFragment))
        }

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = "上传自制作业"
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Passed to ChooseSourceClickListener, which handles picking the first main file when none
        // is attached yet.
        val perms = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)


        requireView().findViewById<AppCompatButton>(R.id.fileChooseButton).setOnClickListener(ChooseSourceClickListener(this,perms))

        // The audio source dialog offers only cloud and local file: the photo and camera rows are
        // hidden because the attachment has to be audio.
        requireView().findViewById<AppCompatTextView>(R.id.addChildAudioButton).setOnClickListener {
            val dialog = BottomSheetDialog(requireContext())
            dialog.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_filt, null).apply {
                findViewById<LinearLayout>(R.id.fromCloud).apply {
                    setOnClickListener {
                        dialog.dismiss()
                        loadCloudAudioFiles()
                    }
                }
                findViewById<LinearLayout>(R.id.fromPhoto).visibility = View.GONE
                findViewById<LinearLayout>(R.id.fromCamera).visibility = View.GONE
                findViewById<LinearLayout>(R.id.fromFile).apply {
                    setOnClickListener {
                        dialog.dismiss()
                        openAudioPicker()
                    }
                }
            })
            dialog.show()
        }

        // Opens the section editor as a new fragment and appends the section it returns.
        requireView().findViewById<AppCompatTextView>(R.id.addSectionButton).setOnClickListener {
            val fragment = AddCustomHMWKSectionFragment.newInstance()
            fragment.setPlaybackCallback(object : AddCustomHMWKSectionFragment.SectionListener{
                override fun onSectionSelected(sectionMode: TCustomHomeWorkSection) {
                    // A random UUID gives each added section its own id, so two sections with the
                    // same content stay distinct.
                    val id = UUID.randomUUID().toString()
                    sectionMode.id = id
                    homeWork.homeworkSectionList.add(sectionMode)
                    refreshFileViews()
                }
            })
            addFragment(fragment)
        }

        // Validation runs in order: name, then main file, then sections; the first failure shows a
        // message and stops, while an empty description is allowed.
        requireView().findViewById<AppCompatButton>(R.id.nextButton).setOnClickListener {
            homeWork.homeworkName = requireView().findViewById<TextInputEditText>(R.id.homeworkNameEditText).text.toString().trim()
            homeWork.homeworkDesc = requireView().findViewById<TextInputEditText>(R.id.homeworkDescEditText).text.toString().trim()

            //如果作业名称为空，则提示用户先输入作业名称
            if (homeWork.homeworkName.isNullOrBlank()) {
                showMessage("作业名称不能为空！")
                return@setOnClickListener
            }

            if(homeWork.homeworkFileList.isNullOrEmpty()) {
                showMessage("作业文件不能为空！")
                return@setOnClickListener
            }

            if(homeWork.homeworkSectionList.isNullOrEmpty()) {
                showMessage("答题卡不能为空！")
                return@setOnClickListener
            }
            // The same homeWork instance goes to the preview, together with its file list and
            // section list.
            val fragment = AnswerCardPreviewFragment.newInstance(homeWork)
            addFragmentToBackStack(fragment, "createCustomHomeWork")

        }

        // For an imported path, a missing storage-write grant first shows an explanation dialog
        // whose action requests the permission with request code 112; the file is added right away
        // whatever the user decides.
        if(importFilePath.isNotEmpty()){
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                AccessRequestDialog.showPermissionDialog(requireContext(),"示例应用想使用您的文件读写权限",
                        "示例应用需要使用您的文件读写权限，以便于预览文档",
                        "请到设置-应用-示例应用-权限中打开文件读写权限") {
                    PermissionRequest.Builder(this@CreateCustomHMWKFragment, 112,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE).build().helper
                            .directRequestPermissions(112, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }

            // Clearing before adding keeps at most one main file, which matches every read in this
            // file going through firstOrNull.
            homeWork.homeworkFileList.clear()
            homeWork.homeworkFileList.add(TCustomHomeWorkFile().apply {
                mainFilePath = importFilePath
            })

            refreshFileViews()
        } else {
            refreshFileViews()
        }
    }

    /**
     * Lists the user's cloud files, page 1 with size 100, so only the first 100 entries come back.
     */
    fun loadCloudFiles() {

        // Mutable holder shared by the anonymous resource and CloudFileListObserver:
        // saveCallResult fills it and loadFromDb reads it back, so it stands in for a database.
        val cloudFile = Ref.ObjectRef<CloudFileResult?>()

        object : NetworkOnlyResource<CloudFileResult, ResponseBody>(appExecutors) {
            override fun saveCallResult(item: ResponseBody) {
                // The body is read once with string() and parsed by Gson, and malformed JSON
                // throws there instead of leaving the holder empty.
                cloudFile.element = Gson().fromJson(item.string(), CloudFileResult::class.java)

            }

            // Returning true means a network call is made every time, with no cached data reused.
            override fun shouldFetch(data: CloudFileResult?): Boolean {
                return true
            }

            override fun loadFromDb(): CloudFileResult? {
                return cloudFile.element
            }

            override fun createCall() = apiHelper.getCloudFile("https://cloud.example/api/files/list/${this@CreateCustomHMWKFragment.user?.userid}?page=1&size=100")
        }.asLiveData().observe(this,CloudFileListObserver(this,cloudFile))
    }

    /**
     * Sends the same request as loadCloudFiles but hands the result to FileListObserver, which
     * serves the audio-attachment flow.
     */
    private fun loadCloudAudioFiles() {

        val cloudFile = Ref.ObjectRef<CloudFileResult?>()

        object : NetworkOnlyResource<CloudFileResult, ResponseBody>(appExecutors) {
            override fun saveCallResult(item: ResponseBody) {
                cloudFile.element = Gson().fromJson(item.string(), CloudFileResult::class.java)

            }

            override fun shouldFetch(data: CloudFileResult?): Boolean {
                return true
            }

            override fun loadFromDb(): CloudFileResult? {
                return cloudFile.element
            }

            override fun createCall() = apiHelper.getCloudFile("https://cloud.example/api/files/list/${this@CreateCustomHMWKFragment.user?.userid}?page=1&size=100")
        }.asLiveData().observe(this,FileListObserver(this,cloudFile))
    }

    /**
     * Rebuilds the whole file area and the section list from homeWork and rebinds their menus, so
     * it is safe to call after any change, as long as the view exists.
     */
    fun refreshFileViews() {
        requireView().findViewById<CardView>(R.id.fileView)?.apply {
            // The file card and the choose button are shown in turn: the card only when a file is
            // present, the button only when none is.
            visibility = if(homeWork.homeworkFileList.isEmpty()) View.GONE else View.VISIBLE
        }

        requireView().findViewById<AppCompatButton>(R.id.fileChooseButton)?.apply {
            visibility = if(homeWork.homeworkFileList.isEmpty()) View.VISIBLE else View.GONE
        }

        // Name, menus and the preview listener are rebound only when a main file exists, so with
        // an empty list the old listeners stay on the hidden views.
        homeWork.homeworkFileList.firstOrNull()?.let { file ->
            requireView().findViewById<AppCompatTextView>(R.id.fileName)?.apply {
                text = File(file.mainFilePath).name
            }

            requireView().findViewById<ImageView>(R.id.fileMenu).setOnClickListener {
                PopupMenu(requireContext(), it).apply {
                    inflate(R.menu.menu_file_edit)
                    setOnMenuItemClickListener { item ->
                        when (item.itemId) {
                            R.id.action_delete -> {
                                // Deleting the main file also drops its audio attachment, because
                                // the attachment list lives inside that file object.
                                homeWork.homeworkFileList.clear()
                                refreshFileViews()
                            }
                            R.id.action_edit -> {
                                // The dialog is created lazily once, and later edits only show it
                                // again.
                                if(bottomSheetDialog == null) {
                                    bottomSheetDialog = BottomSheetDialog(requireContext())
                                    bottomSheetDialog?.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_filt, null).apply {
                                        findViewById<LinearLayout>(R.id.fromCloud).apply {
                                            setOnClickListener {
                                                bottomSheetDialog?.dismiss()
                                                loadCloudFiles()
                                            }
                                        }
                                        findViewById<LinearLayout>(R.id.fromPhoto).apply {
                                            setOnClickListener {
                                                bottomSheetDialog?.dismiss()
                                                launchImagePicker(false)
                                            }
                                        }

                                        findViewById<LinearLayout>(R.id.fromCamera).apply {
                                            setOnClickListener {
                                                bottomSheetDialog?.dismiss()
                                                launchImagePicker(true)
                                            }
                                        }

                                        findViewById<LinearLayout>(R.id.fromFile).apply {
                                            setOnClickListener {
                                                bottomSheetDialog?.dismiss()
                                                openFilePicker()
                                            }
                                        }
                                    })

                                }

                                bottomSheetDialog?.show()


                            }
                        }

                        true
                    }

                    show()
                }
            }

            requireView().findViewById<ImageView>(R.id.audioFileMenu).setOnClickListener {
                PopupMenu(requireContext(), it).apply {
                    inflate(R.menu.menu_file_edit)
                    setOnMenuItemClickListener { item ->
                        when (item.itemId) {
                            R.id.action_delete -> {
                                // Clears only the first file's audio list, and the main file
                                // stays.
                                homeWork.homeworkFileList.firstOrNull()?.childAudioFileList?.clear()
                                refreshFileViews()
                            }
                            R.id.action_edit -> {
                                // A new dialog is built on each edit, unlike the main-file dialog,
                                // which is cached.
                                val dialog = BottomSheetDialog(requireContext())
                                dialog.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_filt, null).apply {
                                    findViewById<LinearLayout>(R.id.fromCloud).apply {
                                        setOnClickListener {
                                            dialog.dismiss()
                                            loadCloudAudioFiles()
                                        }
                                    }
                                    findViewById<LinearLayout>(R.id.fromPhoto).visibility = View.GONE
                                    findViewById<LinearLayout>(R.id.fromCamera).visibility = View.GONE
                                    findViewById<LinearLayout>(R.id.fromFile).apply {
                                        setOnClickListener {
                                            dialog.dismiss()
                                            openAudioPicker()
                                        }
                                    }
                                })
                                dialog.show()

                            }
                        }

                        true
                    }

                    show()
                }
            }

            // Opens a preview of the current main file.
            requireView().findViewById<LinearLayout>(R.id.mainFileLayout).apply {
                setOnClickListener(FilePreviewClickListener(file,this@CreateCustomHMWKFragment))
            }
        }

        requireView().findViewById<ImageView>(R.id.fileIcon)?.apply {
            // Runs even when no file exists, and then getFileIconRes receives null.
            imageResource = FileUtil.getFileIconRes(homeWork.homeworkFileList.firstOrNull()?.mainFilePath)
        }

        // The attachment row and the add-audio button are shown in turn, based on whether the
        // first file has any audio entry.
        requireView().findViewById<LinearLayout>(R.id.childFileLayout).visibility = if(homeWork.homeworkFileList.firstOrNull()?.childAudioFileList.isNullOrEmpty()) View.GONE else View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.addChildAudioButton).visibility = if(homeWork.homeworkFileList.firstOrNull()?.childAudioFileList.isNullOrEmpty()) View.VISIBLE else View.GONE

        // The attachment name and the preview tap are bound only when the first audio entry has a
        // path.
        homeWork.homeworkFileList.firstOrNull()?.childAudioFileList?.firstOrNull()?.mainFilePath?.let { mainFilePath ->
            requireView().findViewById<AppCompatTextView>(R.id.childFileName)?.apply {
                text = File(mainFilePath).name
            }

            requireView().findViewById<LinearLayout>(R.id.childFileLayout).apply {
                setOnClickListener(AudioPreviewClickListener(mainFilePath, this@CreateCustomHMWKFragment))
            }
        }

        requireView().findViewById<ImageView>(R.id.childFileIcon)?.apply {
            imageResource = FileUtil.getFileIconRes(homeWork.homeworkFileList.firstOrNull()?.childAudioFileList?.firstOrNull()?.mainFilePath)
        }

        // The same list object is passed each time, so the adapter shows
        // homeWork.homeworkSectionList after every refresh, including additions.
        requireView().findViewById<RecyclerView>(R.id.homeWorkSectionRecyclerView).apply {
            (adapter as CHomeWorkSectionAdapter).setNewData(homeWork.homeworkSectionList)
        }
    }

    /**
     * opentype true asks for the camera and false for the gallery; both use request code 1, and
     * onActivityResult tells them apart by whether data is null.
     */
    fun launchImagePicker(opentype: Boolean) {
        context?.let { ctx ->
            try{
                val takePhotoFile: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                // The camera target is a file in a subfolder of the public DCIM directory, named
                // with the current time in milliseconds followed by "_custom_homework.jpg".
                photoFilePath = takePhotoFile.absolutePath + File.separator + "browser-photos" + File.separator + "${System.currentTimeMillis()}_custom_homework.jpg"
                startActivityForResult(buildPickerIntent(photoFilePath,opentype), 1)
            } catch (e: Exception) {
                // Errors while building or starting the picker are only printed, so the user sees
                // no picker and no message.
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, which leaves homeWork unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when {
            // A camera result with EXTRA_OUTPUT set arrives with null data, so the image is read
            // from photoFilePath; this branch must come before the next one, which dereferences
            // data with !!.
            requestCode == 1 && null == data -> {
                showState(R.string.loading)
                // Compression runs off the main thread, and the list change plus refresh go back
                // to the UI thread through runOnUiThread.
                doAsync {
                    photoUri = compressImageUri(photoFilePath)
                    requireActivity().runOnUiThread {
                        hideLoading()
                        homeWork.homeworkFileList.clear()
                        homeWork.homeworkFileList.add(TCustomHomeWorkFile().apply {
                            // The stored path is the file Uri's path, and it stays null if
                            // compressImageUri failed.
                            mainFilePath = photoUri?.path
                        })

                        refreshFileViews()
                    }
                }
            }
            requestCode == 1 -> {
                // A gallery pick is resolved to a file path, and an empty or null path makes the
                // pick do nothing.
                val path = ImageUtils.getRealPathFromUri(requireContext(), data!!.data)
                if(!path.isNullOrEmpty()) {
                    showState(R.string.loading)
                    doAsync {
                        photoUri = compressImageUri(path)
                        requireActivity().runOnUiThread {
                            hideLoading()
                            homeWork.homeworkFileList.clear()
                            homeWork.homeworkFileList.add(TCustomHomeWorkFile().apply {
                                mainFilePath = photoUri?.path
                            })

                            refreshFileViews()
                        }
                    }
                }
            }
            // Document picks accept only images, DOC and PDF types, replacing the main file; any
            // other type shows a toast and keeps the current file.
            requestCode == 3 && data != null -> try {
                data.data?.let { uri ->
                    val path = FileUtil.getFilePath(requireContext(), uri)

                    if(null!=path){
                        val type = FileUtil.getFileType(path)
                        when (type){
                            FileUtil.FileType.Pic, FileUtil.FileType.DOC, FileUtil.FileType.Pdf -> {
                                homeWork.homeworkFileList.clear()
                                homeWork.homeworkFileList.add(TCustomHomeWorkFile().apply {
                                    mainFilePath = path
                                })

                                refreshFileViews()
                            }
                            else -> Toast.makeText(requireActivity(), "暂不支持该类型文件，请选择图片或者Office文档", Toast.LENGTH_SHORT).show()
                        }
                    }
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Audio picks replace the attachment of the first main file; with no main file the ?.
            // chain adds nothing, but the views are still refreshed.
            requestCode == 4 && data != null -> try {
                data.data?.let { uri ->
                    val path = FileUtil.getFilePath(requireContext(), uri)
                    if(null!=path){
                        val type = FileUtil.getFileType(path)
                        if(type == FileUtil.FileType.Audio) {
                            homeWork.homeworkFileList?.firstOrNull()?.childAudioFileList?.clear()
                            homeWork.homeworkFileList.firstOrNull()?.childAudioFileList?.add(TCustomHomeWorkAudioFile().apply {
                                mainFilePath = path
                            })

                            refreshFileViews()
                        } else {
                            Toast.makeText(requireActivity(), "副件不支持该文件类型！请选择音频格式的文件", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Returns a chooser for either the camera or the gallery, or null when no activity handles the
     * chosen intent.
     */
    private fun buildPickerIntent(photoFilePath: String,opentype: Boolean): Intent? {

        var resultIntent: Intent? = null
        val intentList = ArrayList<Intent>()
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Both intents are built on each call, but only one is resolved depending on opentype.
        takePhotoIntent.putExtra("return-data", true)
        val takePhotoFile: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val takePhotoDir = takePhotoFile.absolutePath + File.separator + "browser-photos"
        // Creates the camera folder so the capture app can write to photoFilePath inside it.
        File(takePhotoDir).mkdirs()
        // The output Uri comes from FileProvider with the authority packageName + ".fileprovider",
        // and getUriForFile throws IllegalArgumentException if that path is not configured;
        // launchImagePicker catches it.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", File(photoFilePath)))
        takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        val joinIntentList = if(opentype){
            resolveActivityIntents(requireContext(), intentList,takePhotoIntent)
        } else {
            resolveActivityIntents(requireContext(), intentList,galleryIntent)
        }


        // With three matching apps, the third becomes the chooser's main intent and the first two
        // go into EXTRA_INITIAL_INTENTS.
        if (joinIntentList.size > 0) {
            resultIntent = Intent.createChooser(joinIntentList.removeAt(joinIntentList.size - 1), "")
            resultIntent!!.putExtra(Intent.EXTRA_INITIAL_INTENTS, joinIntentList.toTypedArray<Parcelable>())
        }
        return resultIntent
    }

    /**
     * Any MIME type is offered here, and onActivityResult filters the type afterwards under
     * request code 3.
     */
    fun openFilePicker() {
        val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
        chooseFile.type = "*/*"
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
        try {
            startActivityForResult(Intent.createChooser(chooseFile, ""), 3)
        } catch (ex: android.content.ActivityNotFoundException) {
            showMessage("")
        }

    }

    /**
     * Only audio/mpeg is requested under code 4, and onActivityResult checks the resolved file
     * type again.
     */
    private fun openAudioPicker() {
        val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
        chooseFile.type = "audio/mpeg"
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
        try {
            startActivityForResult(Intent.createChooser(chooseFile, ""), 4)
        } catch (ex: android.content.ActivityNotFoundException) {
            showMessage("")
        }

    }

    /**
     * Adds to and returns the list it was given, with one copy of targetIntent pinned to each
     * resolved activity's package.
     */
    private fun resolveActivityIntents(context: Context, target: ArrayList<Intent>,
                                       targetIntent: Intent): ArrayList<Intent> {
        for (info in context.packageManager.queryIntentActivities(targetIntent, 0)) {
            val packagename = info.activityInfo.packageName
            val intent = Intent(targetIntent)
            intent.`package` = packagename
            target.add(intent)
        }
        return target
    }

    /***
     * 在拍照或者从相册选择后,进行图片的压缩
     * @param photoUri 路径
     */
    private fun compressImageUri(photoUri: String): Uri? {
        // Files larger than 500 KB get a downsampled copy in the cache directory under the same
        // file name, and smaller ones are used as they are.
        var compressPhotoUri: Uri? = null
        try {
            val currentFile = File(photoUri)
            val imgLength = currentFile.length()
            Logger.DebugLog.e("imgLength:$imgLength")
            if (currentFile.exists()) {
                // Integer division sets the cutoff: 512,000 bytes gives 500 and is kept as is,
                // while 513,024 bytes gives 501 and is compressed.
                if (currentFile.length() / 1024 > 500) {
                    val cacheDir = CacheDirUtil.getCacheDir(requireContext())
                    val cachePath = cacheDir?.absolutePath
                    if (cachePath != null) {
                        val uploadFileName = photoUri.substring(photoUri.lastIndexOf("/") + 1)
                        val newFile = File(cachePath + File.separator + uploadFileName)
                        // A cached file with the same name is reused without decoding again.
                        if (!newFile.exists()) {
                            val decodeBitmap = ImageUtils.decodeSampledBitmap(photoUri)
                            ImageUtils.saveBitmap(cachePath, uploadFileName, decodeBitmap)
                        }
                        compressPhotoUri = Uri.fromFile(newFile)
                        Logger.DebugLog.e("newFile:${newFile.length()}")
                    }
                } else {
                    compressPhotoUri = Uri.fromFile(currentFile)
                }
            }

            // If the file is missing or no cache directory exists, the original path is returned
            // as a Uri.
            if (compressPhotoUri == null) {
                compressPhotoUri = Uri.fromFile(File(photoUri))
            }
        } catch (e: Exception) {
            // Any exception is only logged, and the method then returns whatever Uri was set
            // before the failure, possibly null.
            Logger.DebugLog.e("getCompressImageUri:$e")
        }

        return compressPhotoUri
    }

    /**
     * Hands the result to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
     * on this fragment.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * After a denial the views are only refreshed, and an imported file that was already added
     * stays in homeWork.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

        refreshFileViews()
    }

    /**
     * Nothing to do on a grant, because the imported file was added before the permission answer
     * arrived.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
