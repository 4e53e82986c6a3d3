/*
 * Shows the college exam analysis page for one content mode: a view model loads the page, and the
 * result fills a short list of test papers and four section-practice entries. Other entries open
 * listening, composition, vocabulary, question search and online class screens on top of
 * main_content. A photo search sheet checks permissions, starts the album or camera activity, then
 * compresses the chosen image and opens a crop screen in onActivityResult. contentMode must be
 * read in onCreate before onViewCreated uses it. preferencesName comes from onUserChanged and is
 * read by test paper clicks. cameraImagePath is written before the album request starts and read
 * when the result comes back.
 */
package com.zentanix.android.ui.examination_analysis

import android.Manifest
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.design.widget.BottomSheetDialog
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ExamSection
import com.zentanix.android.data.api.model.ExaminationAnalysisPage
import com.zentanix.android.data.api.model.OnlineClass
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.SectionPractice
import com.zentanix.android.data.api.model.TestPaper
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.databinding.ItemSectionPracticeBinding
import com.zentanix.android.databinding.ItemTestPaperBinding
import com.zentanix.android.ui.classsync.CompositionCheckFragment
import com.zentanix.android.ui.classsync.ListenFragment
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.entrance.EntranceExaminationFragment
import com.zentanix.android.ui.entrance.EntranceQuestionsFragment
import com.zentanix.android.ui.entrance.ExamContract
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.ui.entrance.PhotoCropFragment
import com.zentanix.android.ui.entrance.QuestionSearchFragment
import com.zentanix.android.ui.entrance.TakePhoteActivity
import com.zentanix.android.ui.exam.SectionPracticeFragment
import com.zentanix.android.ui.teacher.SelectExamQuestionFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.CacheDirUtil
import com.zentanix.android.util.ImageUtils
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import org.jetbrains.anko.backgroundColorResource
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.util.ArrayList
import java.util.Collections
import javax.inject.Inject

/**
 * Implements ExamContract.ExamView so that the injected presenter, attached in onViewCreated, can
 * call back into showQuestions and showTestPapers.
 */
class ExaminationAnalysisContentCollegeFragment : BaseFragment(), ExamContract.ExamView {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Attached to this view in onViewCreated, before any test paper click can call loadQuestions
     * on it.
     */
    @Inject
    internal lateinit var presenter: ExamContract.ExamPresenter

    /**
     * Read from the "mode" argument in onCreate. It picks the analysis to load, the vocabulary
     * word type and the number passed to the more-papers screen.
     */
    private lateinit var contentMode: ExaminationAnalysisModel.ContentMode

    /** 待裁剪照片的 Uri */
    private var photoUri: Uri? = null
    /**
     * Name of the SharedPreferences file that holds per-paper progress records, set to the user id
     * followed by "TestPaper" each time onUserChanged runs.
     */
    var preferencesName: String = ""

    // 相册选图时生成的照片路径
    private var cameraImagePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses arguments!! and a non-null cast, so creating this fragment without newInstance, or
        // without a "mode" entry, throws here.
        contentMode = arguments!!.getSerializable("mode") as ExaminationAnalysisModel.ContentMode
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_examination_analysis_content_college, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attach(this)

        val viewModel = getViewModel(ExaminationAnalysisModel::class.java)

        // Only CET4 and CET6 map to a vocabulary word type; every other mode gives null.
        val wordType = when (contentMode) {
            ExaminationAnalysisModel.ContentMode.CET4 -> OutlineVocabularyWordFragment.WordType.CET4
            ExaminationAnalysisModel.ContentMode.CET6 -> OutlineVocabularyWordFragment.WordType.CET6
            else -> null
        }

        // Each entry adds its screen over main_content and pushes the transaction onto the back
        // stack, so Back removes that screen and shows this page again.
        requireView().findViewById<LinearLayout>(R.id.realListening).setOnClickListener {
            activity?.supportFragmentManager
                    ?.beginTransaction()?.add(R.id.main_content, ListenFragment())?.addToBackStack(null)
                    ?.commit()
        }

        requireView().findViewById<LinearLayout>(R.id.compositionWriting).setOnClickListener {
            activity?.supportFragmentManager
                    ?.beginTransaction()?.add(R.id.main_content, CompositionCheckFragment())?.addToBackStack(null)
                    ?.commit()
        }

        requireView().findViewById<LinearLayout>(R.id.outlineVocabulary).setOnClickListener {
            activity?.supportFragmentManager
                    ?.beginTransaction()?.add(R.id.main_content, OutLineWordFragment.newInstance(wordType!!))?.addToBackStack(null)
                    ?.commit()
        }

        /** 点击拍照搜题 */
        requireView().findViewById<LinearLayout>(R.id.photoSearch).setOnClickListener {
            showPhotoPickerDialog()
        }

        /** 点击在线课堂 */
        requireView().findViewById<LinearLayout>(R.id.mickyClass).setOnClickListener {
            loadOnlineClassInfo()
        }

        //Trigger
        viewModel?.loadAnalysis(contentMode)

        // Tapping the error layout repeats the same loadAnalysis call for the current mode, which
        // pushes new states through pageLiveData below.
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            viewModel?.loadAnalysis(contentMode)
        }

        // Passes the mode's zero-based ordinal plus one, so the first declared mode sends 1 and
        // the second sends 2.
        requireView().findViewById<LinearLayout>(R.id.moreTestPaperButton).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, EntranceExaminationFragment.EntranceExaminationInfoFragment
                            .newInstance(contentMode.ordinal+1))?.addToBackStack(null)
                    ?.commit()
        }

        // Observed with this fragment as lifecycle owner. A null resource is ignored. SUCCESS
        // switches to the content view before binding so the bound views are visible, ERROR shows
        // the message, and LOADING shows the loading string.
        viewModel?.pageLiveData?.observe(this, Observer { data: Resource<ExaminationAnalysisPage>? ->
            if (data != null) {
                when (data.status) {
                    Status.SUCCESS -> {
                        showContent()
                        bindExaminationPage(data.data)
                    }
                    Status.ERROR -> showError(data.message)
                    Status.LOADING -> showLoading(R.string.loading)
                }
            }
        })
    }

    /**
     * For a user whose userid is 42, preferencesName becomes "42TestPaper".
     */
    override fun onUserChanged(user: User, loggined: Boolean) {
        super.onUserChanged(user, loggined)
        preferencesName = "${user.userid}TestPaper"
    }

    /**
     * Returns early once the fragment is detached. Otherwise it adds a question selection screen
     * under back-stack name "CreateExam", whose save callback does nothing here.
     */
    override fun showQuestions(examSection: ExamSection, questions: ArrayList<Question>) {
        val activity = this.activity ?: return
        if (questions != null) {
            val fragment = SelectExamQuestionFragment.newInstance(questions)
            fragment.listener = object : SelectExamQuestionFragment.QuestionSelectionCallback {
                override fun onQuestionsSaved(questions: ArrayList<Question>) {

                }
            }
            activity.supportFragmentManager.beginTransaction()
                    .add(R.id.main_content, fragment)
                    .addToBackStack("CreateExam").commit()
        }
    }

    override fun showTestPapers(testPapers: List<TestPaper>) {

    }

    /**
     * A null page leaves the views as they are. Otherwise it rebuilds the test paper list and
     * reattaches the four practice listeners, replacing any set by an earlier bind.
     */
    private fun bindExaminationPage(data: ExaminationAnalysisPage?) {
        if (data != null) {

            val testPaperCountTextView = requireView().findViewById<TextView>(R.id.testPaperCount)
            // The count shows the size of the whole list, while at most four rows are shown below.
            testPaperCountTextView.text = "全部 ${data.testPaperList.size}份"

            val testPaperRecyclerView = requireView().findViewById<RecyclerView>(R.id.testPaperRecyclerView)
            testPaperRecyclerView.layoutManager = LinearLayoutManager(context)

            val adapter = TestPaperAdapter()
            val testPapers = mutableListOf<TestPaper>()

            val testPaperList = data.testPaperList
            // 本省试卷优先，其次按年份倒序
            Collections.sort(testPaperList , kotlin.Comparator { testPaper1, testPaper2 ->
                val user = user ?: return@Comparator 0
                // Sorts the page's list in place. A paper whose testarea text appears in the
                // user's province name scores -1, and result is paper1's score minus paper2's. If
                // paper1 matches and paper2 does not, -1 - 0 = -1 puts paper1 first. With no user
                // every pair compares 0, and the stable sort keeps the server order.
                var result = (if ((user.provincename ?: "").contains("${testPaper1.testarea}")) -1 else 0) -
                        if ((user.provincename ?: "").contains("${testPaper2.testarea}")) -1 else 0
                if (result == 0) {
                    // Ties fall back to testyear, newest first: testyear 12 for paper1 and 10 for
                    // paper2 give 10 - 12 = -2, so paper1 sorts first.
                    result = testPaper2.testyear - testPaper1.testyear
                }
                return@Comparator result
            })

            // An empty list gives no rows. Whatever sorts first is
            // always the first row.
            val lastTestPaper = testPaperList.firstOrNull()
            // The head of the sorted list always becomes the first row.
            if (lastTestPaper != null) testPapers.add(lastTestPaper)

            // Drops every paper with the head's id, so a duplicate of the head never appears in
            // the rows that follow.
            val otherTestPapers = testPaperList.filter {
                it.testpaperid != lastTestPaper?.testpaperid
            }.toList()
            // Takes at most three more papers: ten papers give 1 + 3 rows, two papers give 1 + 1.
            testPapers.addAll(otherTestPapers.subList(0, if (otherTestPapers.size < 3) otherTestPapers.size else 3))

            adapter.setNewData(testPapers)

            // Fires only for startPracticeButton, the one child view the adapter registers for
            // clicks. A non-empty string under key userid + testpaperid means a saved record
            // exists for that paper.
            adapter.setOnItemChildClickListener { _, _, position ->
                val testPaper = adapter.getItem(position)
                val sp = context?.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                val testPaperId = sp?.getString("${user?.userid}${testPaper?.testpaperid}", "")

                // Records the tapped paper's id under userid + "testpaper", or 0 when no item is
                // at that position, then rebinds all rows.
                context?.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                        ?.edit()
                        ?.putInt("${user?.userid}testpaper", testPaper?.testpaperid ?: 0)
                        ?.apply()

                adapter.notifyDataSetChanged()

                // With no saved record the paper opens at once. If an "examSection" argument is
                // present, the presenter loads that section's questions for the paper id.
                // Otherwise the entrance question screen is added.
                if (TextUtils.isEmpty(testPaperId)) {
                    val examSection = arguments?.getSerializable("examSection") as? ExamSection
                    if(examSection==null) {
                        if (testPaper != null) {
                            activity?.supportFragmentManager
                                    ?.beginTransaction()
                                    ?.add(R.id.main_content, EntranceQuestionsFragment.newInstance(testPaper))
                                    ?.addToBackStack("EntranceQuestionsFragment")
                                    ?.commit()
                        }
                    }else{
                        presenter.loadQuestions(examSection,"${testPaper?.testpaperid}")
                    }

                } else {
                    // A saved record exists, so the user is asked first. The button labelled ok
                    // keeps the record and opens the paper. The button labelled cancel removes the
                    // record first, then opens the paper the same way.
                    AlertDialog.Builder(context!!).setTitle(R.string.info)
                            .setMessage(R.string.info_clear_exam_question)
                            .setNegativeButton(R.string.ok) { _, _ ->
                                val examSection = arguments?.getSerializable("examSection") as? ExamSection
                                if(examSection==null) {
                                    if (testPaper != null) {
                                        activity?.supportFragmentManager
                                                ?.beginTransaction()
                                                ?.add(R.id.main_content, EntranceQuestionsFragment.newInstance(testPaper))
                                                ?.addToBackStack("EntranceQuestionsFragment")
                                                ?.commit()
                                    }
                                }else{
                                    presenter.loadQuestions(examSection,"${testPaper?.testpaperid}")
                                }

                            }
                            .setPositiveButton(R.string.cancel) { _, _ ->
                                context?.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                                        ?.edit()
                                        ?.remove("${user?.userid}${testPaper?.testpaperid}")
                                        ?.apply()

                                val examSection = arguments?.getSerializable("examSection") as? ExamSection
                                if(examSection==null) {
                                    if (testPaper != null) {
                                        activity?.supportFragmentManager
                                                ?.beginTransaction()
                                                ?.add(R.id.main_content, EntranceQuestionsFragment.newInstance(testPaper))
                                                ?.addToBackStack("EntranceQuestionsFragment")
                                                ?.commit()
                                    }
                                }else{
                                    presenter.loadQuestions(examSection,"${testPaper?.testpaperid}")
                                }
                            }
                            .show()
                }
            }
            // The adapter is attached after its data and click listener are set, so the first
            // layout already has both.
            testPaperRecyclerView.adapter = adapter

            /** 点击听力专项测试 */
            requireView().findViewById<LinearLayout>(R.id.listeningTest).setOnClickListener {
                // The four practice entries read fixed indices 0 to 3 in the order listening,
                // reading, writing, translation, so the list must hold at least four entries. A
                // null entry makes its tap do nothing.
                data.sectionPracticeList[0]?.let { practice ->
                    activity?.supportFragmentManager
                        ?.beginTransaction()?.add(R.id.main_content, SectionPracticeFragment.newInstance(practice))?.addToBackStack(null)
                        ?.commit()
                }
            }

            /** 点击阅读专项训练 */
            requireView().findViewById<LinearLayout>(R.id.readingComprehension).setOnClickListener {
                data.sectionPracticeList[1]?.let { practice ->
                    activity?.supportFragmentManager
                            ?.beginTransaction()?.add(R.id.main_content, SectionPracticeFragment.newInstance(practice))?.addToBackStack(null)
                            ?.commit()
                }
            }

            /** 点击写作专项训练 */
            requireView().findViewById<LinearLayout>(R.id.writtenExpression).setOnClickListener {
                data.sectionPracticeList[2]?.let { practice ->
                    activity?.supportFragmentManager
                            ?.beginTransaction()?.add(R.id.main_content, SectionPracticeFragment.newInstance(practice))?.addToBackStack(null)
                            ?.commit()
                }
            }

            /** 点击翻译专项训练 */
            requireView().findViewById<LinearLayout>(R.id.paragraphTranslation).setOnClickListener {
                data.sectionPracticeList[3]?.let { practice ->
                    activity?.supportFragmentManager
                            ?.beginTransaction()?.add(R.id.main_content, SectionPracticeFragment.newInstance(practice))?.addToBackStack(null)
                            ?.commit()
                }
            }
        }
    }

    /**
     * 显示搜題弹窗
     */
    private fun showPhotoPickerDialog() {
        // Any exception while building the sheet is printed, and no dialog is shown.
        try {
            // Indices 0 and 1 are the two storage permissions the album path needs. Index 2 is the
            // camera permission.
            val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            val dialog = BottomSheetDialog(context!!)
            val bottomView = LayoutInflater.from(context!!).inflate(R.layout.dialog_take_picture, null)
            bottomView.findViewById<LinearLayout>(R.id.type_album).setOnClickListener {
                // The album path needs both storage permissions. If either is missing, an
                // explanation dialog is shown whose action requests both with code 1, and the
                // sheet stays open.
                if (!EasyPermissions.hasPermissions(context!!, perms[0]) || !EasyPermissions.hasPermissions(context!!, perms[1])) {
                    //未授权，申请授权
                    AccessRequestDialog.showPermissionDialog(context = context!!, title = "小鹿学堂想使用您的存储权限", subTitle = "小鹿学堂需要使用您的存储权限，以便于开启搜题", permissionDeniedSubTitle = "请到设置-应用-小鹿学堂-权限中打开存储权限") {
                        PermissionRequest.Builder(this@ExaminationAnalysisContentCollegeFragment, 1, perms[0], perms[1]).build()
                                .helper.directRequestPermissions(1, perms[0], perms[1])
                    }
                } else {
                    // Builds a new DCIM/images/<current millis>.jpg path and saves it in
                    // cameraImagePath, because a request-3 result can arrive without an Intent.
                    val picePath = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM).absolutePath + File.separator + "images" + File.separator + System.currentTimeMillis() + ".jpg"
                    cameraImagePath = picePath
                    val intent = createImageIntent(picePath, true)
                    // 3：相册选图
                    startActivityForResult(intent, 3)
                    dialog.dismiss()
                }
            }

            bottomView.findViewById<LinearLayout>(R.id.type_camera).setOnClickListener {
                // The camera path checks only the camera permission and then starts
                // TakePhoteActivity with request code 7.
                if (!EasyPermissions.hasPermissions(context!!, perms[2])) {
                    //未授权，申请授权(动态申请权限)
                    AccessRequestDialog.showPermissionDialog(context = context!!, title = "小鹿学堂想使用您的摄像头权限", subTitle = "小鹿学堂需要使用您的摄像头权限，以便于开启搜题", permissionDeniedSubTitle = "请到设置-应用-小鹿学堂-权限中打开摄像头权限") {
                        PermissionRequest.Builder(this@ExaminationAnalysisContentCollegeFragment, 1, perms[2]).build()
                                .helper.directRequestPermissions(1, perms[2])
                    }
                } else {
                    val intent = Intent(context, TakePhoteActivity::class.java)
                    // 7：拍照
                    startActivityForResult(intent, 7)
                    dialog.dismiss()
                }

            }

            // Search history needs no permission. It adds the history screen and closes the sheet.
            bottomView.findViewById<LinearLayout>(R.id.question_search_history).setOnClickListener {
                activity?.supportFragmentManager?.beginTransaction()
                        ?.add(R.id.main_content, QuestionSearchFragment())
                        ?.addToBackStack(null)
                        ?.commit()
                dialog.dismiss()
            }
            dialog.setContentView(bottomView)
            dialog.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // requestCode：3 为相册选图，7 为拍照
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled, so a cancelled pick or capture changes nothing.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                // An album result without an Intent falls back to the path stored in
                // cameraImagePath.
                if (requestCode == 3) {
                    // If compression returns null, the method returns before any crop screen is
                    // added.
                    photoUri = compressImageUri(cameraImagePath) ?: return
                    activity?.supportFragmentManager?.beginTransaction()
                            ?.add(R.id.main_content, PhotoCropFragment.newInstance(photoUri!!))
                            ?.addToBackStack(null)?.commit()
                }
            } else {
                if (requestCode == 3) {
                    //返回的相簿照片
                    val contentUri = data.data
                    if (contentUri != null) {
                        // Converts the picked content Uri to a file path. An empty path skips the
                        // crop screen.
                        val picePath = ImageUtils.getRealPathFromUri(context = context!!, uri = contentUri)
                        if (!TextUtils.isEmpty(picePath)) {

                            photoUri = compressImageUri(picePath) ?: return
                            activity?.supportFragmentManager?.beginTransaction()
                                    ?.add(R.id.main_content, PhotoCropFragment.newInstance(photoUri!!))
                                    ?.addToBackStack(null)?.commit()
                        }
                    }
                } else if (requestCode == 7) {
                    //返回的拍照照片
                    photoUri = data.data
                    // A camera result uses the Uri returned by TakePhoteActivity as it is, without
                    // the compression step.
                    activity?.supportFragmentManager?.beginTransaction()
                            ?.add(R.id.main_content, PhotoCropFragment.newInstance(photoUri!!))
                            ?.addToBackStack(null)?.commit()
                }
            }
        }
    }

    /**取得相簿和相機返回的压缩图片*/
    private fun compressImageUri(path: String): Uri? {
        // Returns a Uri for a cached, downsampled copy when the original file exists and a cache
        // directory is available. In every other case it returns the original file's Uri, and null
        // only when an exception is logged.
        try {
            var compressImageUri: Uri? = null
            val orginFile = File(path)
            if (orginFile.exists()) {
                //文件存在
                val compressImageDirPath = CacheDirUtil.getCacheDir(context = context!!)?.absolutePath
                if (compressImageDirPath != null) {
                    // fileName is everything after the first slash, so "/storage/x/a.jpg" gives
                    // "storage/x/a.jpg" under the cache directory.
                    val index = path.indexOf("/")
                    val fileName = path.substring(index + 1)
                    val newPath = File(compressImageDirPath + File.separator + fileName)
                    // An existing cached copy is reused as is, so the same source path is decoded
                    // and saved only once.
                    if (!newPath.exists()) {
                        val bitmap = ImageUtils.decodeSampledBitmap(srcPath = path)
                        ImageUtils.saveBitmap(path = compressImageDirPath, name = fileName, bitmap = bitmap)
                    }
                    compressImageUri = Uri.fromFile(newPath)
                }
            }
            if (compressImageUri == null) {
                compressImageUri = Uri.fromFile(File(path))
            }
            return compressImageUri
        } catch (e: Exception) {
            Logger.e("getCompressImageUri:$e")
        }
        return null
    }

    /** 建立选取图片的 Intent */
    private fun createImageIntent(path: String, isFromRbum: Boolean): Intent? {
        // Collects one explicit Intent for each app that can handle the chosen template.
        val intentList = ArrayList<Intent>()

        val photoPickerIntent = Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(Intent.EXTRA_COMPONENT_NAME, true)
        cameraIntent.putExtra("return-data", true)
        val imgPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).absolutePath + File.separator + "browser-photos"

        val file = File(imgPath)
        file.mkdirs()
        // 暫存檔
        val outputFile = File(path)
        // The camera intent asks the capture app to write its image to the given path. It is used
        // only when isFromRbum is false.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile))

        var resolvedIntents: ArrayList<Intent>? = null
        resolvedIntents = if (isFromRbum)
            queryPackageIntents(context!!, intentList, photoPickerIntent)
        else queryPackageIntents(context!!, intentList, cameraIntent)

        // The last resolved intent becomes the chooser's main target and the rest become initial
        // intents. With three handlers, the third is main and two are extras. With none, null is
        // returned.
        if (!resolvedIntents!!.isEmpty()) {
            val mainIntent = resolvedIntents.removeAt(resolvedIntents.size - 1)
            val chooserIntent = Intent.createChooser(mainIntent, "选择")
            val extraParcelable = resolvedIntents.toTypedArray()
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraParcelable)
            return chooserIntent
        }
        return null
    }

    /**
     * Appends to the list it is given and returns that same list. Each activity resolved for the
     * template yields a copy of the template pinned to its package, so a package with two matching
     * activities appears twice.
     */
    private fun queryPackageIntents(context: Context, intentList: ArrayList<Intent>, template: Intent): ArrayList<Intent> {
        val apps = context.packageManager.queryIntentActivities(template, 0)
        for (app in apps) {
            val packageName = app.activityInfo.packageName
            val i = Intent(template)
            i.setPackage(packageName)
            intentList.add(i)
        }
        return intentList
    }

    private fun loadOnlineClassInfo() {
        // Shows a progress view, then sends the request asynchronously. Every callback branch
        // hides the progress view before showing a result or error.
        showProgress(R.string.loading)
        apiHelper.getOnLineClassInfo()
                .enqueue(object : Callback<ApiResponse<OnlineClass>> {
                    override fun onFailure(call: Call<ApiResponse<OnlineClass>>, t: Throwable) {
                        hideProgress()
                        showError(R.string.error_network)
                    }

                    override fun onResponse(call: Call<ApiResponse<OnlineClass>>, response: Response<ApiResponse<OnlineClass>>) {
                        val body = response.body()
                        // A null body hides the progress view and shows a network error.
                        if (body != null) {
                            hideProgress()
                            // When the call succeeds with data, opens a web screen whose URL is
                            // the returned url plus user id, user type id and meettype=2. For
                            // example, url "u", userid 5 and usertypeid 2 give
                            // "u?userid=5&usertypeid=2&meettype=2". A call that does not succeed
                            // shows the server's message.
                            if (body.isSucceed()) {
                                if (body.data != null) {
                                    activity?.supportFragmentManager?.beginTransaction()?.apply {
                                        add(R.id.main_content,
                                                WebFragment.newInstance("${body.data!!.url ?: ""}" + "?userid=" + "${user?.userid}" + "&usertypeid=" + "${user?.usertypeid}" + "&meettype=2", true))
                                        addToBackStack(null)
                                        commit()
                                    }
                                } else {
                                    showMessage("数据异常，请稍后再试")
                                }
                            } else {
                                showMessage(body.message)
                            }
                        } else {
                            hideProgress()
                            showError(R.string.error_network)
                        }
                    }
                })
    }

    /**
     * Binds each TestPaper through data binding and registers startPracticeButton as the only
     * child view whose clicks reach the fragment's listener.
     */
    class TestPaperAdapter : BaseQuickAdapter<TestPaper, BaseViewHolder>(R.layout.item_test_paper) {

        override fun convert(helper: BaseViewHolder, item: TestPaper) {
            val binding = DataBindingUtil.bind<ItemTestPaperBinding>(helper.itemView)
            if (binding != null) {
                binding.item = item
            }
            helper.addOnClickListener(R.id.startPracticeButton)
        }
    }

    /**
     * Colours each row by adapterPosition % 3: positions 0 and 3 get colorAccent, 1 and 4
     * blue_light, 2 and 5 red_light. A position of -1 gives -1 % 3 = -1 and falls to the else
     * branch. The click target is registered only when binding succeeds.
     */
    class SectionPracticeAdapter : BaseQuickAdapter<SectionPractice, BaseViewHolder>(R.layout.item_section_practice) {

        override fun convert(helper: BaseViewHolder, item: SectionPractice) {
            val binding = DataBindingUtil.bind<ItemSectionPracticeBinding>(helper.itemView)
            if (binding != null) {
                binding.sectionPractice = item
                helper.itemView.backgroundColorResource = when (helper.adapterPosition % 3) {
                    0 -> R.color.colorAccent
                    1 -> R.color.blue_light
                    2 -> R.color.red_light
                    else -> R.color.colorAccent
                }
                helper.addOnClickListener(R.id.sectionTextView)
            }
        }
    }

    companion object {
        /**
         * Stores only the "mode" argument, which onCreate requires. Any "examSection" argument
         * read on paper clicks has to be added separately.
         */
        fun newInstance(mode: ExaminationAnalysisModel.ContentMode): ExaminationAnalysisContentCollegeFragment {
            val fragment = ExaminationAnalysisContentCollegeFragment()
            val bundle = Bundle()
            bundle.putSerializable("mode", mode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
