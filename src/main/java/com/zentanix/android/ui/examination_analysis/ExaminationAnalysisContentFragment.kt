/*
 * Shows one exam-analysis screen whose sections, banner image and click targets depend on the
 * ContentMode passed to newInstance and read back in onCreate. onViewCreated wires each clickable
 * area to a fragment added over R.id.main_content with a back-stack entry. It then asks
 * ExaminationAnalysisModel to load the page and renders the test papers and section practices when
 * its LiveData reports success. When a book is attached in ELEMENTARY, JUNIOR or SENIOR mode,
 * loadGrammarClips fetches that book's clips and decides whether the horizontal JingXuan list
 * includes its GRAMMAR entry. Photo helpers turn a camera or gallery result into a downsampled
 * cached image for PhotoCropFragment.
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
import android.os.Parcelable
import android.provider.MediaStore
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.BookGrammarClipItem
import com.zentanix.android.data.api.model.ExamSection
import com.zentanix.android.data.api.model.ExaminationAnalysisPage
import com.zentanix.android.data.api.model.FeatureType
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.SectionPractice
import com.zentanix.android.data.api.model.TestPaper
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.databinding.ItemSectionPracticeBinding
import com.zentanix.android.databinding.ItemTestPaperBinding
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.classsync.ClassSyncFragment
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.entrance.EntranceExaminationFragment
import com.zentanix.android.ui.entrance.EntranceWordTabFragment
import com.zentanix.android.ui.entrance.ExamContract
import com.zentanix.android.ui.entrance.KnowledgePointFragment
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.ui.entrance.PhotoCropFragment
import com.zentanix.android.ui.entrance.QuestionSearchFragment
import com.zentanix.android.ui.entrance.WordAndSentenceFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModel.ContentMode
import com.zentanix.android.ui.teacher.SelectExamQuestionFragment
import com.zentanix.android.util.CacheDirUtil
import com.zentanix.android.util.ImageUtils
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Status
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.imageResource
import retrofit2.Call
import java.io.File
import javax.inject.Inject

class ExaminationAnalysisContentFragment : BaseFragment(), ExamContract.ExamView {

    /**
     * Grammar clips of the current book. loadGrammarClips empties it on every call and replaces it
     * only when a fetch succeeds with at least one item, so after an error or an empty result it
     * stays empty.
     */
    var grammarClips: ArrayList<BookGrammarClipItem> = arrayListOf()


    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * attach(this) in onViewCreated passes this fragment to the presenter as its ExamView.
     */
    @Inject
    internal lateinit var presenter: ExamContract.ExamPresenter

    /**
     * Set once in onCreate from the "mode" argument. onViewCreated and onCurrentBookAttach both
     * read it, so reading it before onCreate runs throws because the property is lateinit.
     */
    lateinit var contentMode: ContentMode
    /**
     * Last image chosen or captured. onActivityResult sets it and hands it to PhotoCropFragment.
     */
    private var photoUri: Uri? = null
    var prefsKey: String = ""
    /**
     * File that onActivityResult compresses when a request-code 3 result arrives with no Intent.
     */
    var currentPhotoPath: String = ""


    companion object Factory {
        /**
         * Stores the mode as a Serializable under "mode", the key onCreate reads back. A fragment
         * created any other way has null arguments, and the non-null assertion in onCreate then
         * throws.
         */
        fun newInstance(mode: ContentMode): ExaminationAnalysisContentFragment {
            val fragment = ExaminationAnalysisContentFragment()
            val bundle = Bundle()
            bundle.putSerializable("mode", mode)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Reads the mode before any view exists, because every mode-specific branch in the later
     * callbacks depends on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentMode = arguments!!.getSerializable("mode") as ContentMode
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_examination_analysis_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets up the horizontal JingXuan list with its adapter and a JingXuanItemClickListener
        // that receives both the adapter and this fragment. loadGrammarClips later replaces the
        // list's data through setNewData.
        requireView().findViewById<RecyclerView>(R.id.jingXuanRecyclerView).isNestedScrollingEnabled = true
        requireView().findViewById<RecyclerView>(R.id.jingXuanRecyclerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.jingXuanRecyclerView).adapter =
            ClassSyncFragment.JingXuanAdapter().also { adapter ->
                adapter.setOnItemChildClickListener(
                    JingXuanItemClickListener(
                        adapter,
                        this
                    )
                )
            }

        presenter.attach(this)

        // Hidden by default. Only the ELEMENTARY, JUNIOR and SENIOR branches below make it visible
        // again, so CET4 and CET6 never show it.
        requireView().findViewById<LinearLayout>(R.id.featureLayout).visibility = View.GONE

        val viewModel = getViewModel(ExaminationAnalysisModel::class.java)
        // The outline-vocabulary click listener below captures this variable, and the mode switch
        // assigns it later. The lambda reads it at click time, so it sees the assigned value. For
        // ELEMENTARY it stays null and the click does nothing.
        var wordType: OutlineVocabularyWordFragment.WordType? = null

        requireView().findViewById<LinearLayout>(R.id.wordAnalysis).setOnClickListener {
            // Passes the mode's declaration index plus one, so the first declared ContentMode maps
            // to 1. Reordering the enum changes what the tab fragment receives.
            activity?.supportFragmentManager?.beginTransaction()?.add(
                R.id.main_content,
                EntranceWordTabFragment.EntranceWordTabFactory.newInstance(contentMode.ordinal + 1)
            )?.addToBackStack(
                null
            )?.commit()
        }

        requireView().findViewById<LinearLayout>(R.id.grammarAnalysis).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.add(
                R.id.main_content,
                WordAndSentenceFragment.newInstance(
                    when (contentMode) {
                        ContentMode.ELEMENTARY -> 6
                        else -> 9
                    }
                )
            )?.addToBackStack(null)?.commit()
        }

        requireView().findViewById<LinearLayout>(R.id.outlineVocabulary).setOnClickListener {
            wordType?.apply {
                // CET4 and CET6 open OutLineWordFragment. Any other word type, such as ZhongKao or
                // GaoKao, opens OutlineVocabularyWordFragment with a title string and the type.
                if (this == OutlineVocabularyWordFragment.WordType.CET4 || this == OutlineVocabularyWordFragment.WordType.CET6) {
                    activity?.supportFragmentManager?.beginTransaction()?.add(
                        R.id.main_content,
                        OutLineWordFragment.newInstance(this)
                    )?.addToBackStack(null)?.commit()
                } else {
                    activity?.supportFragmentManager?.beginTransaction()?.add(
                        R.id.main_content,
                        OutlineVocabularyWordFragment.newInstance(
                            getString(R.string.dagang_word),
                            this
                        )
                    )?.addToBackStack(null)?.commit()
                }
            }
        }

        // Each mode has its own target. CET4 and CET6 open a syllabus web page, ELEMENTARY and
        // JUNIOR open KnowledgePointFragment with 6 or 9, and SENIOR only shows a toast. The
        // banner click set in the switch below repeats the same target for each mode.
        requireView().findViewById<LinearLayout>(R.id.bookWord).setOnClickListener {
            when (contentMode) {
                ContentMode.CET4 -> {
                    activity?.supportFragmentManager?.beginTransaction()?.add(
                        R.id.main_content, WebFragment.newInstance(
                            "http://api.eduapp.example/Syllabus/Examination/4",
                            "四级考试大纲",
                            true
                        )
                    )?.addToBackStack(null)?.commit()
                }
                ContentMode.CET6 -> {
                    activity?.supportFragmentManager?.beginTransaction()?.add(
                        R.id.main_content, WebFragment.newInstance(
                            "http://api.eduapp.example/Syllabus/Examination/6",
                            "六级考试大纲",
                            true
                        )
                    )?.addToBackStack(null)?.commit()
                }
                ContentMode.ELEMENTARY -> {
                    activity?.supportFragmentManager?.beginTransaction()?.add(
                        R.id.main_content,
                        KnowledgePointFragment.newInstance(6)
                    )?.addToBackStack(null)?.commit()
                }
                ContentMode.JUNIOR -> {
                    activity?.supportFragmentManager?.beginTransaction()?.add(
                        R.id.main_content,
                        KnowledgePointFragment.newInstance(9)
                    )?.addToBackStack(null)?.commit()
                }
                ContentMode.SENIOR -> {
                    Toast.makeText(requireActivity(), "暂无内容，请稍后再试～", Toast.LENGTH_SHORT).show()

                }
            }
        }


        // Per-mode setup. Each branch picks wordType, the banner drawable, the banner's click
        // target and which optional sections are visible.
        when (contentMode) {
            ContentMode.CET4 -> {
                requireView().findViewById<TextView>(R.id.shiTingTitle).visibility = View.GONE
                wordType = OutlineVocabularyWordFragment.WordType.CET4
                requireView().findViewById<ImageView>(R.id.bannerImageView).imageResource = R.drawable.dagang
                requireView().findViewById<ImageView>(R.id.bannerImageView).setOnClickListener {
                    activity?.supportFragmentManager?.beginTransaction()?.add(
                        R.id.main_content, WebFragment.newInstance(
                            "http://api.eduapp.example/Syllabus/Examination/4",
                            "四级考试大纲",
                            true
                        )
                    )?.addToBackStack(null)?.commit()
                }
            }

            ContentMode.CET6 -> {
                requireView().findViewById<TextView>(R.id.shiTingTitle).visibility = View.GONE
                wordType = OutlineVocabularyWordFragment.WordType.CET6
                requireView().findViewById<ImageView>(R.id.bannerImageView).imageResource = R.drawable.dagang
                requireView().findViewById<ImageView>(R.id.bannerImageView).setOnClickListener {
                    activity?.supportFragmentManager?.beginTransaction()?.add(
                        R.id.main_content, WebFragment.newInstance(
                            "http://api.eduapp.example/Syllabus/Examination/6",
                            "六级考试大纲",
                            true
                        )
                    )?.addToBackStack(null)?.commit()
                }

            }

            // ELEMENTARY hides outline vocabulary and leaves wordType null.
            ContentMode.ELEMENTARY -> {
                requireView().findViewById<LinearLayout>(R.id.featureLayout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.grammarAnalysis).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.outlineVocabulary).visibility = View.GONE

                requireView().findViewById<ImageView>(R.id.bannerImageView)
                    .imageResource = R.drawable.xiaoxuezhishidiankuangjia
                requireView().findViewById<ImageView>(R.id.bannerImageView).setOnClickListener {
                    activity?.supportFragmentManager?.beginTransaction()?.add(
                        R.id.main_content,
                        KnowledgePointFragment.newInstance(6)
                    )?.addToBackStack(null)?.commit()
                }
            }

            ContentMode.JUNIOR -> {
                requireView().findViewById<LinearLayout>(R.id.featureLayout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.grammarAnalysis).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.outlineVocabulary).visibility = View.GONE
                wordType = OutlineVocabularyWordFragment.WordType.ZhongKao

                requireView().findViewById<ImageView>(R.id.bannerImageView)
                    .imageResource = R.drawable.chuzhongzhishidiankuangjia
                requireView().findViewById<ImageView>(R.id.bannerImageView).setOnClickListener {
                    activity?.supportFragmentManager?.beginTransaction()?.add(
                        R.id.main_content,
                        KnowledgePointFragment.newInstance(9)
                    )?.addToBackStack(null)?.commit()
                }
            }

            // SENIOR is the only mode that shows outline vocabulary while hiding grammar analysis.
            // Its banner, like its bookWord entry, only shows a toast.
            ContentMode.SENIOR -> {
                requireView().findViewById<LinearLayout>(R.id.featureLayout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.grammarAnalysis).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.outlineVocabulary).visibility = View.VISIBLE
                wordType = OutlineVocabularyWordFragment.WordType.GaoKao

                requireView().findViewById<ImageView>(R.id.bannerImageView)
                    .imageResource = R.drawable.gaozhongzhishidiankuangjia
                requireView().findViewById<ImageView>(R.id.bannerImageView).setOnClickListener {
                    Toast.makeText(requireActivity(), "暂无内容，请稍后再试～", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Starts the page load for this mode. Tapping the error layout retries with the same mode.
        viewModel?.loadAnalysis(contentMode)

        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            viewModel?.loadAnalysis(contentMode)
        }

        requireView().findViewById<AppCompatButton>(R.id.moreTestPaperButton).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.add(
                R.id.main_content,
                EntranceExaminationFragment.EntranceExaminationInfoFragment.newInstance(contentMode.ordinal + 1)
            )?.addToBackStack(null)?.commit()
        }

        // LOADING shows progress and ERROR shows the message. SUCCESS switches to the content view
        // before rendering. A null resource or status matches no branch and changes nothing.
        viewModel?.pageLiveData?.observe(this, Observer {
            when (it?.status) {
                Status.LOADING -> showProgress(R.string.loading)

                Status.ERROR -> showError(it.message)

                Status.SUCCESS -> {
                    showContent()
                    renderPage(it.data)
                }
            }
        })
    }


    /**
     * Only ELEMENTARY, JUNIOR and SENIOR fetch grammar clips, keyed by the book id as a string.
     * CET4 and CET6 leave the JingXuan list as it is.
     */
    override fun onCurrentBookAttach(book: Book) {
        super.onCurrentBookAttach(book)
        when (contentMode) {
            ContentMode.ELEMENTARY -> {
                loadGrammarClips(book.bookid.toString())
            }
            ContentMode.JUNIOR -> {
                loadGrammarClips(book.bookid.toString())
            }
            ContentMode.SENIOR -> {
                loadGrammarClips(book.bookid.toString())
            }
        }
    }


    override fun onUserChanged(user: User, loginStateChanged: Boolean) {
        super.onUserChanged(user, loginStateChanged)
        // Appends "TestPaper" to the user id, so a user id of "42" gives "42TestPaper".
        prefsKey = user.userid + "TestPaper"
    }

    override fun showTestPapers(testpapers: List<TestPaper>) {

    }

    /**
     * Returns without doing anything when the fragment has no activity. The question picker is
     * pushed under the back-stack name "CreateExam", so FragmentManager can later pop back to this
     * entry by name. Its listener is a new QuestionSelectListener.
     */
    override fun showQuestions(section: ExamSection, questions: ArrayList<Question>) {
        val delegate = activity ?: return
        val questionList = questions ?: return
        delegate.supportFragmentManager?.beginTransaction()?.add(
            R.id.main_content, SelectExamQuestionFragment.newInstance(questionList).also {
                it.listener = QuestionSelectListener()
            }
        )?.addToBackStack("CreateExam")?.commit()
    }


    /**
     * Rebuilds both grids from a successful page and does nothing on null. Each call installs new
     * adapters rather than updating the existing ones.
     */
    private fun renderPage(page: ExaminationAnalysisPage?) {

        page ?: return

        // The count is the size of the whole list, although at most four papers are shown as
        // cards.
        requireView().findViewById<AppCompatTextView>(R.id.testPaperCount).text =
            "${page.testPaperList.size}份"

        // Test papers are laid out in two columns.
        requireView().findViewById<RecyclerView>(R.id.testPaperRecyclerView).layoutManager =
            GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.testPaperRecyclerView).adapter =
            TestPaperAdapter().also { adapter ->
                val testPaperList = arrayListOf<TestPaper>()
                // sorts the page's list in place; its first entry is shown first, followed by up to three others
                page.testPaperList.sortWith(TestPaperComparator(testPaperList, page, this))
                // An empty list shows no cards.
                // After sorting, that entry is shown first.
                val mostTest = page.testPaperList.firstOrNull()?.also {
                    testPaperList.add(it)
                }
                // Adds up to three more papers whose id differs from the first one's, in sorted
                // order. Example: sorted ids A, B, C, D, E give cards A, B, C, D. Sorted ids A, A,
                // B give A, B, because every copy of the first id is filtered out.
                testPaperList.addAll(page.testPaperList.filter {
                    when {
                        mostTest?.testpaperid != it.testpaperid -> {
                            true
                        }
                        else -> false
                    }
                }.toList().let { others -> others.subList(0, if (others.size >= 3) 3 else others.size) })

                adapter.setNewData(
                    testPaperList
                )

                // TestPaperClickListener receives the adapter, the whole page and this fragment.
                // It gets the itemLayout taps that TestPaperAdapter registers.
                adapter.setOnItemChildClickListener(
                    TestPaperClickListener(
                        adapter,
                        page,
                        this
                    )
                )
            }

        requireView().findViewById<RecyclerView>(R.id.sectionTestRecyclerView).layoutManager =
            GridLayoutManager(context, 3)
        // Every section practice is shown in a three-column grid. Taps on a cell's sectionTextView
        // go to SectionPracticeClickListener with the adapter, page and this fragment.
        requireView().findViewById<RecyclerView>(R.id.sectionTestRecyclerView).adapter =
            SectionPracticeAdapter().also { adapter ->
                adapter.setNewData(page.sectionPracticeList)
                adapter.setOnItemChildClickListener(
                    SectionPracticeClickListener(
                        adapter,
                        page,
                        this
                    )
                )
            }
    }


    /**
     * Builds a bottom sheet offering album, camera and search history. The album and camera taps
     * go to permission listeners that share one array of storage and camera permissions and this
     * dialog. The history entry opens QuestionSearchFragment and dismisses the sheet itself. Any
     * exception while building the sheet is printed, and the sheet is not shown.
     */
    private fun showPhotoPickerDialog() {
        try {
            val permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )

            val dialog = BottomSheetDialog(requireContext())
            val menuView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_take_picture, null)


            menuView.findViewById<LinearLayout>(R.id.type_album).setOnClickListener(
                StoragePermissionClickListener(
                    this,
                    permissions,
                    dialog
                )
            )

            menuView.findViewById<LinearLayout>(R.id.type_camera).setOnClickListener(
                CameraPermissionClickListener(
                    this,
                    permissions,
                    dialog
                )
            )

            menuView.findViewById<LinearLayout>(R.id.question_search_history).setOnClickListener {
                activity?.supportFragmentManager?.beginTransaction()?.add(
                    R.id.main_content, QuestionSearchFragment()
                )?.addToBackStack(null)?.commit()
                dialog.dismiss()

            }

            dialog.setContentView(menuView)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Only RESULT_OK results are handled. For request 3, a result with no Intent reads
     * currentPhotoPath, and a result with an Intent resolves its Uri to a file path through
     * ImageUtils; both compress the file first. Request 7 passes the returned Uri to
     * PhotoCropFragment without compression. Other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                //take photo
                if (requestCode == 3) {
                    // If compression yields null, the method returns and no crop screen opens.
                    photoUri = compressImageUri(currentPhotoPath) ?: return
                    activity?.supportFragmentManager?.beginTransaction()?.add(
                        R.id.main_content,
                        PhotoCropFragment.newInstance(photoUri!!)
                    )?.addToBackStack(null)?.commit()
                }
            } else {
                if (requestCode == 3) {
                    val uri = data.data
                    if (uri != null) {
                        val picturePath = ImageUtils.getRealPathFromUri(requireContext(), uri)
                        // An empty resolved path stops here without opening the crop screen.
                        if (!TextUtils.isEmpty(picturePath)) {
                            photoUri = compressImageUri(picturePath) ?: return
                            activity?.supportFragmentManager?.beginTransaction()?.add(
                                R.id.main_content,
                                PhotoCropFragment.newInstance(photoUri!!)
                            )?.addToBackStack(null)?.commit()
                        }
                    }
                } else if (requestCode == 7) {
                    //picture from Gallery
                    photoUri = data.data
                    activity?.supportFragmentManager?.beginTransaction()?.add(
                        R.id.main_content,
                        PhotoCropFragment.newInstance(photoUri!!)
                    )?.addToBackStack(null)?.commit()
                }
            }
        }
    }

    /**
     * Returns a Uri for a downsampled copy in the app cache directory, named after the source
     * file. Example: "/x/y/a.jpg" maps to cacheDir/a.jpg. If the source is missing or no cache
     * directory is available, it returns a Uri of the original path. An exception is logged and
     * the result set so far is returned, which is null if the failure came before the first
     * assignment.
     */
    private fun compressImageUri(filePath: String): Uri? {
        var result: Uri? = null
        try {
            val imageFile = File(filePath)
            if (imageFile.exists()) {
                val cacheDir = CacheDirUtil.getCacheDir(requireContext())
                val cacheDirPath = cacheDir?.absolutePath
                var newFilePath: String? = null
                if (cacheDirPath != null) {
                    // Takes the text after the last '/'. A path with no '/' is used whole, because
                    // lastIndexOf returns -1 and substring then starts at 0.
                    val picName = filePath.substring(filePath.lastIndexOf("/") + 1)
                    newFilePath = cacheDirPath + File.separator + picName
                    val newFile = File(newFilePath)
                    // An existing cached file of the same name is reused without decoding again.
                    // Two different sources that share a file name therefore map to the same
                    // cached image.
                    if (!newFile.exists()) {
                        //compress
                        val bitmap = ImageUtils.decodeSampledBitmap(filePath)
                        ImageUtils.saveBitmap(cacheDirPath, picName, bitmap)
                    }
                    result = Uri.fromFile(File(newFilePath))
                }
            }

            if (result == null) {
                result = Uri.fromFile(File(filePath))
            }


        } catch (e: Exception) {
            Logger.e("getCompressImageUri:$e")
        }

        return result
    }

    /**
     * Builds a chooser for either picking from the gallery or capturing to filePath. Each app that
     * can handle the chosen intent gets its own explicit copy. The last copy becomes the chooser's
     * main intent and the rest go in EXTRA_INITIAL_INTENTS. Example: three matching apps give a
     * chooser on the third, with the first two as initial intents. With no matching app it returns
     * null.
     */
    fun createPickerIntent(filePath: String, pickFromGallery: Boolean): Intent? {

        var resultIntent: Intent? = null
        val intentList = arrayListOf<Intent>()

        //pick from gallery
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

        //take photo
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePhotoIntent.putExtra(Intent.EXTRA_COMPONENT_NAME, true)
        takePhotoIntent.putExtra("return-data", true)
        val externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val path = externalStorageDirectory.absolutePath + File.separator + "browser-photos"
        File(path).mkdirs()
        // The capture intent is told to write to filePath as a file Uri through EXTRA_OUTPUT.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(filePath)))

        val finalIntent =
            if (pickFromGallery) {
                addResolvedIntents(
                    requireContext(),
                    intentList,
                    pickIntent
                )
            } else {
                addResolvedIntents(
                    requireContext(),
                    intentList,
                    takePhotoIntent
                )
            }
        if (finalIntent.size > 0) {
            resultIntent = Intent.createChooser(finalIntent.removeAt(finalIntent.size - 1), "选择")
            // The remaining copies, in resolution order, become the initial intents listed
            // alongside the main one.
            val parcelableArrayExtra = finalIntent.toTypedArray() as Array<Parcelable>
            resultIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, parcelableArrayExtra)
        }

        return resultIntent
    }

    /**
     * Appends to originalIntents one copy of targetIntent per resolved activity, pinned to that
     * activity's package, and returns the same list object. Two activities from one package
     * produce two identical copies.
     */
    private fun addResolvedIntents(
        context: Context,
        originalIntents: ArrayList<Intent>,
        targetIntent: Intent
    ): ArrayList<Intent> {
        val list = context.packageManager.queryIntentActivities(targetIntent, 0)
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val info = iterator.next()
            val packageName = info.activityInfo.packageName
            val finalIntent = Intent(targetIntent)
            finalIntent.`package` = packageName
            originalIntents.add(finalIntent)
        }

        return originalIntents
    }


    /**
     * Binds each TestPaper into the item layout through data binding. It registers itemLayout as a
     * child click target, so taps reach the listener set in renderPage.
     */
    class TestPaperAdapter : BaseQuickAdapter<TestPaper, BaseViewHolder>(
        R.layout.item_test_paper
    ) {
        override fun convert(helper: BaseViewHolder, item: TestPaper) {

            DataBindingUtil.bind<ItemTestPaperBinding>(helper.itemView)?.also { binding ->
                binding.item = item
            }

            helper.addOnClickListener(R.id.itemLayout)
        }

    }


    class SectionPracticeAdapter : BaseQuickAdapter<SectionPractice, BaseViewHolder>(
        R.layout.item_section_practice
    ) {
        override fun convert(helper: BaseViewHolder, item: SectionPractice) {

            DataBindingUtil.bind<ItemSectionPracticeBinding>(helper.itemView)?.also { binding ->

                binding.sectionPractice = item

                // Colours cycle by position every three cells: 0 and 3 use colorAccent, 1 and 4
                // use blue_light, 2 and 5 use red_light. The else branch covers a negative
                // position such as -1, where -1 % 3 is -1.
                helper.itemView.backgroundColorResource =
                    when (helper.adapterPosition % 3) {
                        0 -> R.color.colorAccent
                        1 -> R.color.blue_light
                        2 -> R.color.red_light
                        else -> R.color.colorAccent
                    }

                helper.addOnClickListener(R.id.sectionTextView)
            }
        }

    }


    /**
     * Fills each FeatureType cell with its drawable and description, using view ids from
     * com.chaos.view.R. itemLayout, from this app's R, is registered as the click target.
     */
    class FeatureAdapter : BaseQuickAdapter<FeatureType, BaseViewHolder>(
        R.layout.item_feature
    ) {
        override fun convert(helper: BaseViewHolder, item: FeatureType) {
            helper.setImageResource(com.chaos.view.R.id.image, item.drawableRes)
            helper.setText(com.chaos.view.R.id.title, item.desc)
            helper.addOnClickListener(R.id.itemLayout)
        }

    }

    /**
     * Fetches grammar clips for bookId and updates the JingXuan list from the result. The
     * NetworkBoundResource keeps its data only in the local cachedClips list: saveCallResult fills
     * it and loadFromDb returns it. shouldFetch always returns true, so every call goes to the API
     * through getGrammarClipsByBookId. Only a non-empty success shows every JingXuanMode and
     * stores the items. Loading, an error, or a null or empty result shows every mode except
     * GRAMMAR.
     */
    private fun loadGrammarClips(bookId: String) {
        grammarClips.clear()
        val cachedClips = arrayListOf<BookGrammarClipItem>()
        object :
            NetworkBoundResource<ArrayList<BookGrammarClipItem>, ArrayList<BookGrammarClipItem>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<BookGrammarClipItem>) {
                cachedClips.clear()
                cachedClips.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<BookGrammarClipItem>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<BookGrammarClipItem> {
                return cachedClips
            }

            override fun createCall(): Call<ApiResponse<ArrayList<BookGrammarClipItem>>> {
                return apiHelper.getGrammarClipsByBookId(bookId)
            }

        }.asLiveData().observe(this, Observer {
            when (it?.status) {

                // GRAMMAR stays hidden while loading, so the entry appears only once clips are
                // known to exist.
                Status.LOADING -> {
                    requireView().findViewById<RecyclerView>(R.id.jingXuanRecyclerView).also { rv ->
                        (rv.adapter as ClassSyncFragment.JingXuanAdapter).also { adapter ->
                            adapter.setNewData(ClassSyncFragment.JingXuanMode.values().toList().filter { feature ->
                                when (feature) {
                                    ClassSyncFragment.JingXuanMode.GRAMMAR -> false
                                    else -> true
                                }
                            })
                        }
                    }
                }

                Status.ERROR -> {
                    requireView().findViewById<RecyclerView>(R.id.jingXuanRecyclerView).also { rv ->
                        (rv.adapter as ClassSyncFragment.JingXuanAdapter).also { adapter ->
                            adapter.setNewData(ClassSyncFragment.JingXuanMode.values().toList().filter { feature ->
                                when (feature) {
                                    ClassSyncFragment.JingXuanMode.GRAMMAR -> false
                                    else -> true
                                }
                            })
                        }
                    }
                }

                Status.SUCCESS -> {
                    it.data?.also { items ->
                        if (items.size > 0) {
                            // Assigns the fetched list object itself to the field rather than
                            // copying its items.
                            grammarClips = items
                            requireView().findViewById<RecyclerView>(R.id.jingXuanRecyclerView).also { rv ->
                                (rv.adapter as ClassSyncFragment.JingXuanAdapter).also { adapter ->
                                    adapter.setNewData(ClassSyncFragment.JingXuanMode.values().toList())
                                }
                            }
                        } else {
                            requireView().findViewById<RecyclerView>(R.id.jingXuanRecyclerView).also { rv ->
                                (rv.adapter as ClassSyncFragment.JingXuanAdapter).also { adapter ->
                                    adapter.setNewData(ClassSyncFragment.JingXuanMode.values().toList().filter { feature ->
                                        when (feature) {
                                            ClassSyncFragment.JingXuanMode.GRAMMAR -> false
                                            else -> true
                                        }
                                    })
                                }

                            }
                        }

                    } ?: let {
                        requireView().findViewById<RecyclerView>(R.id.jingXuanRecyclerView).also { rv ->
                            (rv.adapter as ClassSyncFragment.JingXuanAdapter).also { adapter ->
                                adapter.setNewData(ClassSyncFragment.JingXuanMode.values().toList().filter { feature ->
                                    when (feature) {
                                        ClassSyncFragment.JingXuanMode.GRAMMAR -> false
                                        else -> true
                                    }
                                })
                            }
                        }
                    }
                }
            }
        })
    }
}
