/*
 * Hosts the entrance-exam menu and the test-paper list it leads to. EntranceExaminationFragment
 * wires each tile to a child fragment added over it on main_content with a back-stack entry. It
 * also turns a picked or captured image into a cached, downsampled copy that it hands to
 * PhotoCropFragment. The nested EntranceExaminationInfoFragment asks its presenter for papers,
 * sorts them and narrows them with four spinners through refreshList. A tapped paper is either
 * opened or, when the fragment was built with an ExamSection, its questions are requested and come
 * back through showQuestions. Per-user SharedPreferences, named in onUserChanged, hold the last
 * opened paper (which TestPaperAdapter highlights) and a per-paper value whose presence brings up
 * a confirmation dialog.
 */
package com.zentanix.android.ui.entrance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.support.v4.app.FragmentActivity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ExamSection
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.TestPaper
import com.zentanix.android.data.api.model.User
import com.zentanix.android.databinding.ItemTestPaperBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModel
import com.zentanix.android.ui.teacher.SelectExamQuestionFragment
import com.zentanix.android.util.CacheDirUtil
import com.zentanix.android.util.ImageUtils
import com.zentanix.android.util.Logger
import java.io.File
import javax.inject.Inject
import org.jetbrains.anko.textColor

/**
 * Menu screen: stores its integer mode argument in mode, and keeps photoUri and imagePath between
 * launching an image picker and handling its result in onActivityResult.
 */
class EntranceExaminationFragment : BaseFragment() {

    companion object {
        /**
         * Puts mode in the arguments bundle rather than a field, so the value is still there when
         * the framework recreates the fragment.
         */
        fun newInstance(mode: Int): EntranceExaminationFragment {
            val fragment = EntranceExaminationFragment()
            val args = Bundle()
            args.putInt("mode", mode)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Uri of the image last handed to PhotoCropFragment; onActivityResult sets it just before that
     * fragment is added.
     */
    private var photoUri: Uri? = null
    private var mode = 1
    /**
     * internal, so other code in this module can set it; onActivityResult reads it for request
     * code 3 when the result comes back with no data intent.
     */
    internal var imagePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so the fallback 1 only applies when the
        // fragment has no arguments bundle at all.
        mode = arguments?.getInt("mode") ?: 1
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_entrance_examination, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE

        toolbar.setTitle(R.string.menu_entrance_examination)

        // Hidden on this screen, whatever the layout declares.
        requireView().findViewById<LinearLayout>(R.id.frequencyWordLearnLayout).visibility =
            View.GONE

        // Every tile below follows one pattern: add the target fragment on main_content over this
        // one and push the transaction on the back stack, so Back pops it and shows this menu
        // again. Because add is used rather than replace, this view stays underneath. The safe
        // calls make a tap do nothing while the fragment has no activity.
        requireView().findViewById<LinearLayout>(R.id.littleSchoolWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, EntranceWordTabFragment.newInstance(1))
                ?.addToBackStack(null)?.commit()
        }
        // These five tiles pass paperType 1 to 5; the info fragment's toolbar names 1, 2 and 3 and
        // gives 4 and 5 its fallback title.
        requireView().findViewById<LinearLayout>(R.id.littleSchoolExam).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    EntranceExaminationInfoFragment.newInstance(1)
                )
                ?.addToBackStack(null)?.commit()
        }
        requireView().findViewById<LinearLayout>(R.id.middleSchoolExam).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, EntranceExaminationInfoFragment.newInstance(2))
                ?.addToBackStack(null)?.commit()
        }
        requireView().findViewById<LinearLayout>(R.id.highSchoolExam).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, EntranceExaminationInfoFragment.newInstance(3))
                ?.addToBackStack(null)?.commit()
        }
        requireView().findViewById<LinearLayout>(R.id.cet4Exam).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, EntranceExaminationInfoFragment.newInstance(4))
                ?.addToBackStack(null)?.commit()
        }
        requireView().findViewById<LinearLayout>(R.id.cet6Exam).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    EntranceExaminationInfoFragment.newInstance(5)
                )
                ?.addToBackStack(null)?.commit()
        }
        requireView().findViewById<LinearLayout>(R.id.middleSchoolWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, EntranceWordTabFragment.newInstance(2))
                ?.addToBackStack(null)?.commit()
        }
        requireView().findViewById<LinearLayout>(R.id.seniorSchoolWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, EntranceWordTabFragment.newInstance(3))
                ?.addToBackStack(null)?.commit()
        }
        // The plain constructor here and newInstance(true) on the next tile open the same fragment
        // class, differing only in their arguments.
        requireView().findViewById<LinearLayout>(R.id.advancedWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, EntranceAdvancedWordFragment())
                ?.addToBackStack(null)?.commit()
        }
        requireView().findViewById<LinearLayout>(R.id.advanceTypeWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    EntranceAdvancedWordFragment.newInstance(true)
                )
                ?.addToBackStack(null)?.commit()
        }
        requireView().findViewById<LinearLayout>(R.id.wordSearch).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, WordSearchFragment())
                ?.addToBackStack(null)?.commit()
        }
        // The 6 and 9 given here and in the grammar tiles are the same codes passed to the
        // frequency-word tabs further down; they are handed on as they are.
        requireView().findViewById<LinearLayout>(R.id.littleKnowledgePoint).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    KnowledgePointFragment.newInstance(6)
                )
                ?.addToBackStack(null)?.commit()
        }
        requireView().findViewById<LinearLayout>(R.id.middleKnowledgePoint).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    KnowledgePointFragment.newInstance(9)
                )
                ?.addToBackStack(null)?.commit()
        }
        requireView().findViewById<LinearLayout>(R.id.littleGrammaAnalysis).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, WordAndSentenceFragment.newInstance(6))
                ?.addToBackStack(null)?.commit()
        }
        requireView().findViewById<LinearLayout>(R.id.middleGrammaAnalysis).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, WordAndSentenceFragment.newInstance(9))
                ?.addToBackStack(null)?.commit()
        }

        // The content mode comes from ExaminationAnalysisModel, so this screen and that model
        // share the JUNIOR value.
        requireView().findViewById<LinearLayout>(R.id.juniorKeyWords).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, EntranceKeyWordsFragment.newInstance(ExaminationAnalysisModel.ContentMode.JUNIOR))
                ?.addToBackStack(null)?.commit()
        }

        requireView().findViewById<LinearLayout>(R.id.idiomsLayout).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, IdiomsFragment())
                ?.addToBackStack(null)?.commit()
        }

        requireView().findViewById<LinearLayout>(R.id.phonicsLayout).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, PhonicsListFragment())
                ?.addToBackStack(null)?.commit()
        }

        // The word-list tiles pass a title and a WordType. The title comes from a string resource
        // except for TOEFL, IELTS and ACT, which use the enum constant's name upper-cased.
        requireView().findViewById<LinearLayout>(R.id.middleWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    OutlineVocabularyWordFragment.newInstance(
                        getString(R.string.middle_word),
                        OutlineVocabularyWordFragment.WordType.ZhongKao
                    )
                )
                ?.addToBackStack(null)?.commit()
        }

        requireView().findViewById<LinearLayout>(R.id.highWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    OutlineVocabularyWordFragment.newInstance(
                        getString(R.string.high_word),
                        OutlineVocabularyWordFragment.WordType.GaoKao
                    )
                )
                ?.addToBackStack(null)?.commit()
        }

        requireView().findViewById<LinearLayout>(R.id.sijiWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    OutlineVocabularyWordFragment.newInstance(
                        getString(R.string.siji_word),
                        OutlineVocabularyWordFragment.WordType.CET4
                    )
                )
                ?.addToBackStack(null)?.commit()
        }

        requireView().findViewById<LinearLayout>(R.id.liujiWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    OutlineVocabularyWordFragment.newInstance(
                        getString(R.string.liuji_word),
                        OutlineVocabularyWordFragment.WordType.CET6
                    )
                )
                ?.addToBackStack(null)?.commit()
        }

        // Example: WordType.TOEFL.name is TOEFL, so the title shown is TOEFL, with no string
        // resource involved.
        requireView().findViewById<LinearLayout>(R.id.tuofuWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    OutlineVocabularyWordFragment.newInstance(
                        OutlineVocabularyWordFragment.WordType.TOEFL.name.toUpperCase(),
                        OutlineVocabularyWordFragment.WordType.TOEFL
                    )
                )
                ?.addToBackStack(null)?.commit()
        }

        requireView().findViewById<LinearLayout>(R.id.yaSiWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    OutlineVocabularyWordFragment.newInstance(
                        OutlineVocabularyWordFragment.WordType.IELTS.name.toUpperCase(),
                        OutlineVocabularyWordFragment.WordType.IELTS
                    )
                )
                ?.addToBackStack(null)?.commit()
        }

        requireView().findViewById<LinearLayout>(R.id.actWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    OutlineVocabularyWordFragment.newInstance(
                        OutlineVocabularyWordFragment.WordType.ACT.name.toUpperCase(),
                        OutlineVocabularyWordFragment.WordType.ACT
                    )
                )
                ?.addToBackStack(null)?.commit()
        }

        requireView().findViewById<LinearLayout>(R.id.zsijiWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    OutlineVocabularyWordFragment.newInstance(
                        getString(R.string.z_siji_word),
                        OutlineVocabularyWordFragment.WordType.MAJOR4
                    )
                )
                ?.addToBackStack(null)?.commit()
        }

        requireView().findViewById<LinearLayout>(R.id.zbajiWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    OutlineVocabularyWordFragment.newInstance(
                        getString(R.string.z_baji_word),
                        OutlineVocabularyWordFragment.WordType.MAJOR8
                    )
                )
                ?.addToBackStack(null)?.commit()
        }

        requireView().findViewById<LinearLayout>(R.id.graduateWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    OutlineVocabularyWordFragment.newInstance(
                        getString(R.string.graduate_word),
                        OutlineVocabularyWordFragment.WordType.Graduate
                    )
                )
                ?.addToBackStack(null)?.commit()
        }

        // The three frequency-word entries are AppCompatTextView rather than LinearLayout, and
        // pass codes 6, 9 and 12 along with their titles.
        requireView().findViewById<AppCompatTextView>(R.id.elementaryWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    TestFrequencyWordTabFragment.newInstance(
                        getString(R.string.elementary_frequency_word),
                        6
                    )
                )
                ?.addToBackStack(null)?.commit()
        }

        requireView().findViewById<AppCompatTextView>(R.id.juniorWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    TestFrequencyWordTabFragment.newInstance(
                        getString(R.string.junior_frequency_word),
                        9
                    )
                )
                ?.addToBackStack(null)?.commit()
        }

        requireView().findViewById<AppCompatTextView>(R.id.seniorWord).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    TestFrequencyWordTabFragment.newInstance(
                        getString(R.string.senior_frequency_word),
                        12
                    )
                )
                ?.addToBackStack(null)?.commit()
        }

        requireView().findViewById<LinearLayout>(R.id.zuoWenPiGai).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.add(
                R.id.main_content, CompositionCorrectionFragment()
            )?.addToBackStack(null)?.commit()
        }

        // The listener receives this fragment, which gives it access to the internal imagePath and
        // createPickerIntent members.
        requireView().findViewById<LinearLayout>(R.id.paiYiPai).setOnClickListener(PhotoOptionsListener(this@EntranceExaminationFragment))
    }

    /**
     * Acts only on RESULT_OK; any other result is ignored. Three paths lead to PhotoCropFragment.
     * Code 3 with no data intent uses imagePath. Code 3 with data resolves the returned content
     * Uri to a file path. Code 7 passes the returned Uri on unchanged. The first two go through
     * getCompressImageUri, and a null from it ends the method before any fragment is added.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                if (requestCode == 3) {
                    // The elvis return leaves the method when compression yields null, so photoUri
                    // is non-null by the time the !! on the next lines reads it.
                    photoUri = getCompressImageUri(imagePath) ?: return
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.add(
                            R.id.main_content,
                            PhotoCropFragment.newInstance(photoUri!!)
                        )
                        ?.addToBackStack(null)?.commit()
                }
            } else {
                when (requestCode) {
                    3 -> {
                        val imageUri = data.data
                        if (imageUri != null) {
                            // ImageUtils turns the content Uri into a file path; an empty path
                            // skips the crop screen entirely.
                            val filePath = ImageUtils.getRealPathFromUri(requireContext(), imageUri)
                            if (!TextUtils.isEmpty(filePath)) {
                                photoUri = getCompressImageUri(filePath) ?: return
                                activity?.supportFragmentManager?.beginTransaction()
                                    ?.add(
                                        R.id.main_content,
                                        PhotoCropFragment.newInstance(photoUri!!)
                                    )
                                    ?.addToBackStack(null)?.commit()
                            }
                        }
                    }
                    // Unlike code 3, this Uri is neither resolved to a path nor compressed before
                    // the crop screen gets it.
                    7 -> {
                        photoUri = data.data
                        activity?.supportFragmentManager?.beginTransaction()
                            ?.add(
                                R.id.main_content,
                                PhotoCropFragment.newInstance(photoUri!!)
                            )
                            ?.addToBackStack(null)?.commit()
                    }
                }
            }
        }
    }

    /**
     * Returns a Uri for a downsampled copy of the image in the app cache directory, made at most
     * once per file name. It falls back to the source file's own Uri when the source doesn't exist
     * or there is no cache directory. It returns null only when an exception is thrown before
     * result is set, and its callers then stop.
     */
    private fun getCompressImageUri(filePath: String): Uri? {
        var result: Uri? = null
        try {
            val sourceFile = File(filePath)
            if (sourceFile.exists()) {
                //临时路径
                val file = CacheDirUtil.getCacheDir(requireContext())
                val cacheFilePath = file?.absolutePath
                if (cacheFilePath != null) {
                    // Example: dir/photos/a.jpg gives a.jpg, so the copy lives at cache/a.jpg;
                    // every source with that file name maps to the same cached file.
                    val fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
                    val cacheFile = File(cacheFilePath + File.separator + fileName)
                    // An existing cached file is returned as it is, with no fresh decode or write.
                    if (!cacheFile.exists()) {
                        //生成缓存图片
                        val bitmap = ImageUtils.decodeSampledBitmap(filePath)
                        ImageUtils.saveBitmap(cacheFilePath, fileName, bitmap)
                    }
                    // Set even when saveBitmap wrote nothing; only an exception thrown on the way
                    // keeps this line from running.
                    result = Uri.fromFile(cacheFile)
                }
            }
            // Covers a missing source file and a missing cache directory; either way the caller
            // gets the original file's Uri.
            if (result == null) {
                result = Uri.fromFile(File(filePath))
            }
        } catch (e: Exception) {
            // The exception is logged and swallowed, so the method returns whatever result held
            // when it was thrown.
            Logger.e("getCompressImageUri:$e")
        }
        return result
    }

    /**
     * Builds a chooser over every activity that can handle either the album pick or the camera
     * capture, as chooseAlbum selects. It returns null when no activity resolves, so callers must
     * check the result before starting it. For the camera, filePath is passed as EXTRA_OUTPUT,
     * telling the camera app where to write the image.
     */
    internal fun createPickerIntent(filePath: String, chooseAlbum: Boolean): Intent? {
        var captureIntent: Intent? = null
        // Starts empty on each call, so the chooser only lists activities found for the single
        // intent chosen below.
        val intents = ArrayList<Intent>()
        val albumIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(Intent.EXTRA_COMPONENT_NAME, true)
        cameraIntent.putExtra("return-data", true)

        val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val fileDir: String = directory.getAbsolutePath() + File.separator + "browser-photos"
        File(fileDir).mkdirs()
        val file = File(filePath)
        val fileUri = Uri.fromFile(file)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
        val pickerIntent = if (chooseAlbum) addResolvedIntents(
            requireContext(),
            intents,
            albumIntent
        ) else addResolvedIntents(requireContext(), intents, cameraIntent)
        // Example: with activities A, B and C resolving, C is taken off the end as the chooser's
        // target and A and B go in EXTRA_INITIAL_INTENTS, so all three are offered. With none,
        // captureIntent stays null.
        if (pickerIntent.size > 0) {
            captureIntent =
                Intent.createChooser(pickerIntent.removeAt(pickerIntent.size - 1), "选择")
            captureIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, pickerIntent.toTypedArray<Parcelable>())
        }
        return captureIntent
    }

    /**
     * Appends one copy of intent per activity that can handle it, each pinned to that activity's
     * package with setPackage, and returns the same list it was given. Two matching activities in
     * one package yield two identical copies.
     */
    private fun addResolvedIntents(
        context: Context,
        toList: ArrayList<Intent>,
        intent: Intent
    ): ArrayList<Intent> {
        val resolveInfoList = context.packageManager.queryIntentActivities(intent, 0)
        for (info in resolveInfoList) {
            val t = Intent(intent)
            val packageName = info.activityInfo.packageName
            t.setPackage(packageName)
            toList.add(t)
        }
        return toList
    }

    /**
     * Lists test papers for one paperType. Without an ExamSection, tapping a paper opens it. With
     * one, a tap asks the presenter for the paper's questions, which arrive in showQuestions for
     * picking into a new exam.
     */
    class EntranceExaminationInfoFragment : BaseFragment(), ExamContract.ExamView {

        companion object {
            fun newInstance(paperType: Int): EntranceExaminationInfoFragment {
                return newInstance(paperType, null)
            }

            /**
             * examSection may be null; putSerializable stores the null and getSerializable later
             * reads it back as null, which selects the browse mode.
             */
            fun newInstance(
                paperType: Int,
                examSection: ExamSection?
            ): EntranceExaminationInfoFragment {
                val fragment = EntranceExaminationInfoFragment()
                val args = Bundle()
                args.putInt("paperType", paperType)
                args.putSerializable("examSection", examSection)
                fragment.arguments = args
                return fragment
            }
        }

        /**
         * Attached in onViewCreated and detached in onDestroyView. It must be injected before
         * onViewCreated runs, or the lateinit read throws UninitializedPropertyAccessException.
         */
        @Inject
        lateinit var presenter: ExamContract.ExamPresenter

        var callback: QuestionSelectListener? = null

        /**
         * Same Bundle rule as mode above: getInt gives 0 for a missing key, so the 1 only applies
         * without an arguments bundle.
         */
        private var paperType = 1
        /**
         * The full list from the last showTestPapers, already sorted; refreshList filters a copy
         * and never changes this list.
         */
        private var testPapers: ArrayList<TestPaper>? = null
        /**
         * SharedPreferences file name, set per user in onUserChanged; read by the tap handler and
         * by TestPaperAdapter on every bind.
         */
        var prefsName: String = ""

        /**
         * Spinner labels, cleared and rebuilt on each showTestPapers.
         */
        private val typeOptions = ArrayList<String>()
        private val yearOptions = ArrayList<String>()
        private val areaOptions = ArrayList<String>()
        private val type2Options = ArrayList<String>()

        /**
         * Active filter values; an empty string turns that filter off. They survive a reload, and
         * showTestPapers tries to reselect them in the rebuilt spinners.
         */
        private var typeFilter = ""
        private var yearFilter = ""
        private var areaFilter = ""
        private var type2Filter = ""

        override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.fragment_entrance_examination_info, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            presenter.attach(this)
            paperType = arguments?.getInt("paperType") ?: 1
            val examSection = arguments?.getSerializable("examSection") as? ExamSection
            val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
            toolbar.visibility = View.VISIBLE

            // Any paperType other than 1, 2 or 3 gets the last title, and the suffix is appended
            // to whichever prefix was chosen.
            if (examSection == null) {
                toolbar.title = when (paperType) {
                    1 -> "小学"
                    2 -> "初中"
                    3 -> "高中"
                    else -> "大学"
                } + "真题和模拟卷"
            } else {
                toolbar.setTitle(R.string.create_exam)
                // The type spinner is shown only when picking questions for a new exam.
                requireView().findViewById<LinearLayout>(R.id.typeSpinnerLayout).visibility =
                    View.VISIBLE
            }

            toolbar.setNavigationIcon(R.drawable.ic_action_back)
            // View.elevation exists only from API 21, so older devices skip this line.
            if (Build.VERSION.SDK_INT >= 21) {
                toolbar.elevation = 0f
            }
            toolbar.setNavigationOnClickListener {
                activity?.onBackPressed()
            }

            // The first load passes no SwipeRefreshLayout; a pull-to-refresh passes the layout to
            // the presenter along with the paper type.
            presenter.loadTestPapers(paperType, null)

            val swipeRefreshLayout =
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            swipeRefreshLayout.setOnRefreshListener {
                presenter.loadTestPapers(paperType, swipeRefreshLayout)
            }
            // Tapping the error layout retries the same load as the first one.
            requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
                presenter.loadTestPapers(paperType, null)
            }
        }

        /**
         * Called by the presenter with the loaded papers. It copies and sorts them, builds a new
         * adapter with an empty view and a tap handler, then rebuilds all four spinners from the
         * data.
         */
        override fun showTestPapers(list: List<TestPaper>) {
            testPapers = ArrayList<TestPaper>(list)
            // Papers from the user's province first, then newest year first
            testPapers?.sortWith(Comparator<TestPaper> { first, second ->
                var result = 0
                // With no user every pair compares equal, so the sort keeps the presenter's order.
                // Otherwise, if first is in the user's province and second isn't, -1 - 0 = -1 puts
                // first ahead. If both are in it, -1 - (-1) = 0, so the later testyear goes first,
                // 2020 before 2018. The test is whether the province name contains the area, so an
                // empty testarea always counts as a match.
                if (user != null) {
                    result = when {
                        (user!!.provincename ?: "").contains(first.testarea.toString()) -> -1
                        else -> 0
                    }
                    result -= if ((user!!.provincename ?: "").contains(second.testarea.toString())) -1 else 0
                    if (result == 0) {
                        result = second.testyear - first.testyear
                    }
                }

                return@Comparator result
            })

            // A fresh adapter on each load; refreshList fetches whichever adapter the RecyclerView
            // holds, which is this latest one.
            val adapter = TestPaperAdapter(this, activity)
            val emptyView =
                LayoutInflater.from(context).inflate(R.layout.layout_error, null)
            emptyView.findViewById<TextView>(R.id.text_error).text =
                getString(R.string.empty_test_paper)
            // Shown by the adapter when the list is empty, including after filters remove every
            // paper.
            adapter.emptyView = emptyView
            adapter.setNewData(testPapers)
            // Fires for taps on itemLayout, the view registered in bindItem; position indexes the
            // adapter's current list, which may be a filtered one.
            adapter.setOnItemChildClickListener { _, _, position ->
                val paper = adapter.getItem(position)
                val contexts = context
                val sharedPreferences = contexts?.getSharedPreferences(
                    prefsName,
                    android.content.Context.MODE_PRIVATE
                )
                // The key joins user id and paper id; a string template writes null as the text
                // null, so a key is built even when user or paper is missing.
                val oldOption = if (contexts != null && sharedPreferences != null) {
                    sharedPreferences.getString("${user?.userid}${paper?.testpaperid}", "")
                } else null

                // Saves this paper as the last opened one. notifyDataSetChanged then rebinds every
                // row, each row re-reads the value, and the red title moves to this paper.
                getContext()?.getSharedPreferences(
                    prefsName,
                    android.content.Context.MODE_PRIVATE
                )?.edit()
                    ?.putInt("${user?.userid}testpaper", paper?.testpaperid ?: 0)?.apply()
                adapter.notifyDataSetChanged()

                // A stored value for this paper leads to a dialog when paperType is not 0. With no
                // stored value, or with paperType 0, the paper is handled at once without a
                // dialog.
                if (!TextUtils.isEmpty(oldOption)) {
                    if (paperType != 0) {
                        val builder = AlertDialog.Builder(
                            requireContext()
                        )
                        // Both buttons end in the same navigation. The button set with
                        // setNegativeButton carries the ok label and keeps the stored value. The
                        // one set with setPositiveButton carries the cancel label and deletes the
                        // stored value first.
                        builder
                            .setTitle(R.string.info)
                            .setMessage(R.string.info_clear_exam_question)
                            .setNegativeButton(R.string.ok) { dialog, which ->
                                val section = arguments?.getSerializable("examSection") as? ExamSection
                                if (section == null) {
                                    if (paper != null) {
                                        // Browse mode adds EntranceQuestionsFragment under the
                                        // back-stack name EntranceQuestionsFragment; a null paper
                                        // leads nowhere.
                                        activity?.supportFragmentManager?.beginTransaction()?.add(
                                            R.id.main_content,
                                            EntranceQuestionsFragment.newInstance(paper)
                                        )
                                            ?.addToBackStack("EntranceQuestionsFragment")
                                            ?.commit()
                                    }
                                } else {
                                    // Create mode asks the presenter for this paper's questions,
                                    // passing the id as a string; the reply arrives in
                                    // showQuestions.
                                    presenter.loadQuestions(section, "${paper?.testpaperid}")
                                }
                            }
                            .setPositiveButton(R.string.cancel) { dialog, which ->
                                getContext()?.getSharedPreferences(
                                    prefsName,
                                    android.content.Context.MODE_PRIVATE
                                )
                                    ?.edit()
                                    ?.remove("${user?.userid}${paper?.testpaperid}")?.apply()
                                // Runs after the stored value has been removed, then takes the
                                // same two-way branch as the other button.
                                val section = arguments?.getSerializable("examSection") as? ExamSection
                                if (section == null) {
                                    if (paper != null) {
                                        activity?.supportFragmentManager?.beginTransaction()?.add(
                                            R.id.main_content,
                                            EntranceQuestionsFragment.newInstance(paper)
                                        )
                                            ?.addToBackStack("EntranceQuestionsFragment")
                                            ?.commit()
                                    }
                                } else {
                                    presenter.loadQuestions(section, "${paper?.testpaperid}")
                                }
                            }
                            .show()
                    } else {
                        // The paperType 0 case skips the dialog and leaves the stored value in
                        // place.
                        val section = arguments?.getSerializable("examSection") as? ExamSection
                        if (section == null) {
                            if (paper != null) {
                                activity?.supportFragmentManager?.beginTransaction()?.add(
                                    R.id.main_content,
                                    EntranceQuestionsFragment.newInstance(paper)
                                )
                                    ?.addToBackStack("EntranceQuestionsFragment")
                                    ?.commit()
                            }
                        } else {
                            presenter.loadQuestions(section, "${paper?.testpaperid}")
                        }
                    }
                } else {
                    // No stored value for this paper, so there is nothing to confirm.
                    val section = arguments?.getSerializable("examSection") as? ExamSection
                    if (section == null) {
                        if (paper != null) {
                            activity?.supportFragmentManager?.beginTransaction()?.add(
                                R.id.main_content,
                                EntranceQuestionsFragment.newInstance(paper)
                            )
                                ?.addToBackStack("EntranceQuestionsFragment")
                                ?.commit()
                        }
                    } else {
                        presenter.loadQuestions(section, "${paper?.testpaperid}")
                    }
                }
            }

            // Two papers per row.
            val layoutManager = GridLayoutManager(context, 2)
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter

            // Cleared first because showTestPapers runs again on every load and refresh, and the
            // lists would otherwise pile up duplicates.
            typeOptions.clear()
            yearOptions.clear()
            areaOptions.clear()
            type2Options.clear()

            // The order here must match the positions that the type spinner's onItemSelected maps
            // to filter values.
            typeOptions.add("全部类型")
            typeOptions.add("小升初")
            typeOptions.add("中考")
            typeOptions.add("高考")

            yearOptions.add("全部年份")
            areaOptions.add("全部地区")

            type2Options.add("全部类型")
            type2Options.add("真卷")
            type2Options.add("模拟卷")

            // Example: years 2019, 0, 2020 and 2019 sort to 2020, 2019, 2019, 0, giving the
            // options all-years, 2020, 2019, 其它. Each year appears once, and 其它 is added only
            // once, for year 0.
            testPapers?.sortedByDescending { it.testyear }?.forEach {
                if (!yearOptions.contains(it.testyear.toString()) && it.testyear != 0)
                    yearOptions.add(it.testyear.toString())
                else if (!yearOptions.contains("其它") && it.testyear == 0)
                    yearOptions.add("其它")
            }

            // Areas keep the order of the sorted paper list; null, empty and repeated areas are
            // left out.
            testPapers?.forEach {
                val testarea = it.testarea
                if (testarea != null && !areaOptions.contains(testarea) && !TextUtils.isEmpty(
                        testarea
                    )
                ) areaOptions.add(testarea)
            }

            val typeAdapter = ArrayAdapter<String>(
                requireContext(),
                R.layout.simple_textview,
                R.id.text,
                typeOptions.toList()
            )
            val typeSpinner = requireView().findViewById<AppCompatSpinner>(R.id.typeSpinner)
            typeSpinner.adapter = typeAdapter
            // The filter values differ from the labels: position 1 filters on 小升初真题, not 小升初, and
            // refreshList matches them as substrings of testtype.
            typeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    when (position) {
                        0 -> typeFilter = ""
                        1 -> typeFilter = "小升初真题"
                        2 -> typeFilter = "中考真题"
                        3 -> typeFilter = "高考真题"
                    }
                    // Setting an adapter makes a spinner report its initial selection, so
                    // refreshList also runs while each spinner is being set up.
                    refreshList()
                }

            }

            for (i in typeOptions.indices) {
                if (typeOptions[i] == typeFilter) typeSpinner.setSelection(i)
            }

            val yearAdapter = ArrayAdapter<String>(
                requireContext(),
                R.layout.simple_textview,
                R.id.text,
                yearOptions.toList()
            )
            val yearSpinner = requireView().findViewById<AppCompatSpinner>(R.id.yearSpinner)
            yearSpinner.adapter = yearAdapter
            yearSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // The chosen label itself becomes the filter. Position 0 clears it, and the 其它
                    // label selects only year-0 papers in refreshList.
                    yearFilter = if (position == 0) "" else parent.getItemAtPosition(position) as? String ?: ""
                    refreshList()
                }

            }

            for (i in yearOptions.indices) {
                if (yearOptions[i] == yearFilter) yearSpinner.setSelection(i)
            }

            val areaAdapter = ArrayAdapter<String>(
                requireContext(),
                R.layout.simple_textview,
                R.id.text,
                areaOptions.toList()
            )
            val areaSpinner = requireView().findViewById<AppCompatSpinner>(R.id.areaSpinner)
            // With only the all-areas entry there is nothing to choose from, so the area spinner
            // is hidden.
            areaSpinner.visibility = if (areaOptions.size > 1) View.VISIBLE else View.GONE
            areaSpinner.adapter = areaAdapter
            areaSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    areaFilter = if (position == 0) "" else parent.getItemAtPosition(position) as? String ?: ""
                    refreshList()
                }

            }

            for (i in areaOptions.indices) {
                if (areaOptions[i] == areaFilter) areaSpinner.setSelection(i)
            }

            val type2Adapter = ArrayAdapter<String>(
                requireContext(),
                R.layout.simple_textview,
                R.id.text,
                type2Options.toList()
            )
            val type2Spinner = requireView().findViewById<AppCompatSpinner>(R.id.type2Spinner)
            type2Spinner.adapter = type2Adapter
            type2Spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // The chosen label becomes the filter, and refreshList tests that value
                    // against 模拟卷.
                    type2Filter = if (position == 0) "" else parent.getItemAtPosition(position) as? String ?: ""
                    refreshList()
                }

            }

            for (i in type2Options.indices) {
                if (type2Options[i] == type2Filter) type2Spinner.setSelection(i)
            }
        }

        /**
         * Opens SelectExamQuestionFragment over this one with the loaded questions and a
         * QuestionSelectionListener built from the activity, this fragment and the list, under the
         * back-stack name CreateExam. Nothing happens once the fragment has no activity.
         */
        override fun showQuestions(examSection: ExamSection, list: ArrayList<Question>) {
            val activity = activity
            if (activity != null && list != null) {
                val fragment = SelectExamQuestionFragment.newInstance(list)
                fragment.listener = QuestionSelectionListener(activity, this, list)
                activity.supportFragmentManager?.beginTransaction()?.add(
                    R.id.main_content, fragment
                )?.addToBackStack("CreateExam")?.commit()
            }
        }

        /**
         * Rebuilds the visible list from testPapers by applying each non-empty filter in turn,
         * then hands the result to the current adapter. Before the first load testPapers is null
         * and this does nothing.
         */
        fun refreshList() {
            testPapers?.let { list ->
                var newList = list.toList()
                if (yearFilter.isNotEmpty()) newList = newList.filter {
                    // Uses contains, not equality: filter 2019 keeps testyear 2019. A year-0 paper
                    // passes only when the filter is 其它.
                    if (it.testyear != 0) it.testyear.toString().contains(yearFilter)
                    else yearFilter == "其它"
                }
                // A paper with a null testarea is dropped whenever an area is chosen.
                if (areaFilter.isNotEmpty()) newList = newList.filter { it.testarea?.contains(areaFilter) == true }
                if (typeFilter.isNotEmpty()) newList = newList.filter { it.testtype.contains(typeFilter) }
                // Tracing the two cases: with 模拟卷 chosen, a paper stays when its name or its
                // testtype contains 模拟. With 真卷 chosen, a paper stays unless both its name and its
                // testtype contain it.
                if (type2Filter.isNotEmpty()) newList = newList.filter {
                    !if (type2Filter == "模拟卷") {
                        !it.testpapername.contains("模拟") && !it.testtype.contains("模拟")
                    } else {
                        it.testpapername.contains("模拟") && it.testtype.contains("模拟")
                    }
                }
                (requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as? TestPaperAdapter)?.setNewData(newList)
            }
        }

        /**
         * The preferences file is per user: userid 42 gives 42TestPaper. The last-opened marker
         * and the per-paper values therefore never mix between users.
         */
        override fun onUserChanged(user: User, firstTime: Boolean) {
            super.onUserChanged(user, firstTime)
            prefsName = "${user.userid}TestPaper"
        }

        /**
         * Pairs with the attach in onViewCreated; a later attach on a new view starts again from
         * this point.
         */
        override fun onDestroyView() {
            presenter.detach()
            super.onDestroyView()
        }

        /**
         * Keeps the fragment so each bind can read its prefsName and user; the activity parameter
         * is only stored.
         */
        class TestPaperAdapter(val fragment: EntranceExaminationInfoFragment, val activity: FragmentActivity?) :
            BaseQuickAdapter<TestPaper, BaseViewHolder>(R.layout.item_test_paper) {

            override fun convert(helper: BaseViewHolder, item: TestPaper) {
                bindItem(helper, item)
            }

            private fun bindItem(helper: BaseViewHolder, item: TestPaper) {
                // getInt returns 0 when nothing is stored, so before any tap no row is red unless
                // some paper has id 0.
                val testPaperId = mContext?.getSharedPreferences(
                    fragment.prefsName,
                    android.content.Context.MODE_PRIVATE
                )?.getInt("${fragment.user?.userid}testpaper", 0)

                // The last opened paper is highlighted
                helper.getView<TextView>(R.id.titleText).textColor =
                    if (testPaperId == item.testpaperid
                    ) Color.RED else Color.BLACK
                // The row is inflated by the adapter, not through data binding: bind makes its binding
                // (or finds the one made before, on a recycled row).
                val binding: ItemTestPaperBinding? = DataBindingUtil.bind(helper.itemView)
                binding?.item = item

                // Routes taps on the row to the item-child listener set in showTestPapers.
                helper.addOnClickListener(R.id.itemLayout)
            }
        }

        /**
         * Single callback carrying the questions chosen for an exam.
         */
        interface QuestionSelectListener {
            fun onQuestionsSelected(questions: ArrayList<Question>)
        }

    }
}
