/*
 * Lets a student fill in the answer card of a paper homework and hand it in. The parts come from a
 * copy saved on the device if one exists, otherwise from the paper's workjson. Each part is drawn
 * as a card: a grid of answer rows, or a photo strip with an add button. Saving copies the typed
 * text into the parts and writes them as JSON to SharedPreferences under a key built from the user
 * id and the paper id. Submitting sends the same JSON and clears the saved copy on success. A
 * photo is taken or picked for the part stored in sectionId, compressed, uploaded, then added to
 * that part and shown.
 */
package com.zentanix.android.ui.student

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Answer
import com.zentanix.android.data.api.model.HomeWorkMediaItem
import com.zentanix.android.data.api.model.HomeWorkSectionMode
import com.zentanix.android.data.api.model.PaperWork
import com.zentanix.android.data.api.model.SectionJsonFormat
import com.zentanix.android.data.api.model.Solution
import com.zentanix.android.data.api.model.TCustomHomeWorkSection
import com.zentanix.android.data.api.model.UploadResult
import com.zentanix.android.data.api.model.WorkJsonEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.ImageUtils
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import javax.inject.Inject

/**
 * A student answers a teacher's custom (paper) homework on its answer card: an answer per child
 * question of each part (options picked or text typed), photos for the photo parts (camera or
 * album, uploaded to the file server). The card is kept on the device until it is handed in.
 */
class StudentAnswerCardFragment : BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    interface OnSubmitListener {
        fun onSubmitted()
    }

    /**
     * Called once the server accepts the submission, just before the screen closes itself.
     */
    private var onSubmitListener: OnSubmitListener? = null

    lateinit var paperWork: PaperWork

    private var sections = ArrayList<TCustomHomeWorkSection>()

    /**
     * The file a photo is being taken to or picked for.
     */
    var imagePath: String? = null

    /**
     * The part the last action was for: a new photo goes there.
     */
    var sectionId = ""

    fun setOnSubmitListener(listener: OnSubmitListener) {
        onSubmitListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paperWork = arguments!!.getSerializable("paperWork") as PaperWork
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_student_answer_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar_base).run {
            visibility = View.VISIBLE
            title = paperWork.title
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener { activity?.onBackPressed() }
        }
        view.findViewById<TextView>(R.id.descriptionText).text = paperWork.depiction
        // A card saved on the device wins over the paper's own parts, so earlier answers come back
        // when the screen is reopened.
        sections = loadSavedCard() ?: Gson().fromJson(paperWork.workjson, WorkJsonEntry::class.java).parts.let { ArrayList(it) }
        renderSections()
        view.findViewById<View>(R.id.saveButton).setOnClickListener {
            saveAnswers()
            showMessage(getString(R.string.answer_card_saved))
        }
        view.findViewById<View>(R.id.submitButton).setOnClickListener {
            AlertDialog.Builder(requireContext())
                    .setTitle(R.string.info)
                    .setMessage(R.string.answer_card_submit_confirm)
                    .setPositiveButton(R.string.ok) { _, _ -> submitAnswers() }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
        }
    }

    /**
     * One saved card exists per user and paper, because the key joins the user id with the paper
     * id.
     */
    private fun prefsKey() = "${user?.userid}${paperWork.id}"

    private fun loadSavedCard(): ArrayList<TCustomHomeWorkSection>? {
        val json = context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)?.getString(prefsKey(), "")
        // A missing entry defaults to an empty string, which gives null and makes the caller fall
        // back to the paper's workjson.
        return if (TextUtils.isEmpty(json)) null else Gson().fromJson(json, SectionJsonFormat::class.java).parts
    }

    /**
     * One card a part: its child questions' answer rows, or for a photo part its photos and a
     * button to add one. Each child question gets a row, whether or not it has an answer yet.
     */
    private fun renderSections() {
        val layout = requireView().findViewById<LinearLayout>(R.id.sectionsLayout)
        layout.removeAllViews()
        sections.forEachIndexed { index, section ->
            section.sectionMode = HomeWorkSectionMode.values().firstOrNull { it.q_type == section.q_type } ?: HomeWorkSectionMode.TakePhoto
            // Pads the answers up to the part's child-question count with 1-based ids. For
            // example, 2 saved answers and 5 questions add answers with ids 3, 4 and 5.
            for (i in section.solutions.size until section.childQuestionCount) {
                section.solutions.add(Solution().apply { id = i + 1 })
            }
            val v = LayoutInflater.from(context).inflate(R.layout.item_student_answer_section, layout, false)
            // The tag lets saveAnswers and uploadPhoto find this part's card again through
            // findViewWithTag.
            v.tag = section.id
            v.findViewById<TextView>(R.id.sectionTitle).text = getString(R.string.answer_card_part_format, index + 1)
            v.findViewById<TextView>(R.id.answerTypeName).text = section.sectionTitle
            v.findViewById<View>(R.id.sectionHeader).setOnClickListener(SectionClickListener(section, this))
            val recyclerView = v.findViewById<RecyclerView>(R.id.childQuestionRecyclerView)
            val photoLayout = v.findViewById<LinearLayout>(R.id.photoLayout)
            if (section.sectionMode == HomeWorkSectionMode.TakePhoto) {
                recyclerView.visibility = View.GONE
                // A photo part keeps all of its photos in the media list of its first answer.
                section.solutions.firstOrNull()?.medias?.forEach { media -> addPhoto(v, photoLayout, section, media.answer) }
                v.findViewById<View>(R.id.addPhotoButton).setOnClickListener {
                    // The part is recorded before the chooser opens, because the upload that
                    // follows reads sectionId to decide where the photo goes.
                    sectionId = section.id
                    AccessRequestDialog.showPhotoChooser(requireContext(), AddFeedBackPicCameraAction(requireContext(), this), AddFeedBackPicStorageAction(requireContext(), this))
                }
            } else {
                photoLayout.visibility = View.GONE
                v.findViewById<View>(R.id.addPhotoButton).visibility = View.GONE
                // Single-choice and true/false rows are laid out three to a line, multiple-choice
                // rows two to a line, and any other kind one per line.
                val columns = when (section.sectionMode) {
                    HomeWorkSectionMode.DanXuan, HomeWorkSectionMode.PanDuan -> 3
                    HomeWorkSectionMode.DuoXuan -> 2
                    else -> 1
                }
                recyclerView.layoutManager = GridLayoutManager(context, columns)
                // Turning off nested scrolling lets the grid move with the outer page instead of
                // scrolling on its own.
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.adapter = ChildQuestionAdapter(requireContext(), section.sectionMode).apply { setNewData(section.solutions) }
            }
            layout.addView(v)
        }
    }

    private fun addPhoto(sectionView: View, photoLayout: LinearLayout, section: TCustomHomeWorkSection, answer: Answer) {
        val container = FrameLayout(requireContext())
        // Each container gets a generated id so the child fragment transaction can target this one
        // container.
        container.id = View.generateViewId()
        container.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.answer_photo_height))
        photoLayout.addView(container)
        childFragmentManager.beginTransaction()
                .add(container.id, CloudPicFragment.newInstance(answer).also { it.listener = PicPathCallback(sectionView, section, this) })
                .commitAllowingStateLoss()
    }

    /**
     * Takes the typed and picked answers into the parts and keeps the card on the device.
     */
    fun saveAnswers() {
        // Without a view nothing is saved, not even to the device.
        val layout = view?.findViewById<LinearLayout>(R.id.sectionsLayout) ?: return
        sections.forEach { section ->
            val recyclerView = layout.findViewWithTag<View>(section.id)?.findViewById<RecyclerView>(R.id.childQuestionRecyclerView)
            // Photo parts have no answer grid, so they are skipped and move straight on to the
            // next part.
            val adapter = recyclerView?.adapter as? ChildQuestionAdapter ?: return@forEach
            adapter.data.forEachIndexed { position, solution ->
                (adapter.getViewByPosition(recyclerView, position, R.id.answerInput) as? EditText)?.let { solution.answer = it.text.toString() }
            }
        }
        context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)?.edit()
                ?.putString(prefsKey(), Gson().toJson(SectionJsonFormat(sections)))?.apply()
    }

    private fun submitAnswers() {
        // Saving first makes the submitted JSON include the typed text. It also leaves a saved
        // copy on the device if the request fails.
        saveAnswers()
        showState(R.string.submiting)
        apiHelper.submitPaperWorkAnswerV1(paperWork.id, Gson().toJson(SectionJsonFormat(sections))).enqueue(object : Callback<ApiResponse<String>> {
            override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                hideProgress()
                showPosition(R.string.error_network)
            }

            override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                hideProgress()
                val body = response.body() ?: run { showPosition(R.string.error_network); return }
                showMessage(body.message)
                if (body.isSucceed) {
                    // The saved card is removed only when the server reports success. A failed
                    // submission keeps it, so it can be sent again.
                    context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)?.edit()?.remove(prefsKey())?.apply()
                    onSubmitListener?.onSubmitted()
                    activity?.onBackPressed()
                }
            }
        })
    }

    /**
     * The camera writes to path; the album picks an existing picture.
     */
    fun buildChooserIntentFor(path: String, album: Boolean): Intent {
        if (album) {
            // The album chooser picks an existing image from external storage, so no output file
            // is set up.
            return Intent.createChooser(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), getString(R.string.photo_from_album))
        }
        val file = File(path)
        // Creates the parent folders so the camera can write to the path.
        file.parentFile?.mkdirs()
        val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera writes into the given file through a FileProvider uri. The authority is the
        // package name followed by ".fileprovider", and the camera app is granted write permission
        // on that uri.
        capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", file))
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        return Intent.createChooser(capture, getString(R.string.photo_from_camera))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 1 and RESULT_OK are handled; every other result is
        // ignored.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK) return
        // An album pick returns a content uri, which is turned into a file path. A camera capture
        // returns no data, so the path set up beforehand in imagePath is used instead.
        val path = data?.data?.let { ImageUtils.getRealPathFromUri(requireContext(), it) } ?: imagePath
        if (!TextUtils.isEmpty(path)) {
            // The compressed copy is uploaded when one can be made; otherwise the original file is
            // sent.
            uploadPhoto(ImageUtils.getCompressedImageUri(requireContext(), path!!)?.path ?: path)
        }
    }

    /**
     * Uploads the photo and adds it to the part it was taken for.
     */
    private fun uploadPhoto(path: String) {
        // If no part has the recorded id, nothing is uploaded.
        val section = sections.firstOrNull { it.id == sectionId } ?: return
        val file = File(path)
        val parts = MultipartBody.Builder()
                .addFormDataPart("file", file.name, RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .build().parts()
        showState(R.string.submiting)
        apiHelper.submitFile("https://files.example/api/files/upload/${user?.userid}", parts).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                hideProgress()
                showPosition(R.string.error_network)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                hideProgress()
                // The body is parsed as an upload result. The upload counts as successful only
                // when code is 0 and at least one file comes back.
                val result = response.body()?.string()?.let { Gson().fromJson(it, UploadResult::class.java) }
                val uploaded = result?.data?.files?.firstOrNull()
                if (result?.code != 0 || uploaded == null) {
                    showMessage(result?.message ?: getString(R.string.error_network))
                    return
                }
                // Captures any text still typed in the rows before the parts change, so it is not
                // lost when the card is saved again.
                saveAnswers()
                val answer = Answer(uploaded.id, uploaded.path).apply { localPath = path }
                // The server's id and path are kept together with the local file path, and added
                // to the part's first answer, where photo parts keep their media.
                section.solutions.first().medias.add(HomeWorkMediaItem(answer))
                val sectionView = view?.findViewById<LinearLayout>(R.id.sectionsLayout)?.findViewWithTag<View>(section.id) ?: return
                // If the card's view is gone, the photo is not drawn and the second save is
                // skipped.
                addPhoto(sectionView, sectionView.findViewById(R.id.photoLayout), section, answer)
                // Saves again so the new photo is part of the card kept on the device.
                saveAnswers()
            }
        })
    }

    /**
     * The answer rows of a part: options to pick for choice and true/false parts, text to type for
     * the others.
     */
    class ChildQuestionAdapter(val adapterContext: Context, val sectionMode: HomeWorkSectionMode) : BaseQuickAdapter<Solution, BaseViewHolder>(R.layout.item_student_answer_input) {
        override fun convert(helper: BaseViewHolder, item: Solution) {
            // Single-choice, multiple-choice and true/false parts show the answer as a tappable
            // text. All other parts show an editable input. Both views get the same answer text,
            // and only one of them is visible.
            val choice = sectionMode == HomeWorkSectionMode.DanXuan || sectionMode == HomeWorkSectionMode.DuoXuan || sectionMode == HomeWorkSectionMode.PanDuan
            helper.setText(R.id.indexText, "${item.id}.")
            helper.setText(R.id.answerInput, item.answer)
            helper.setText(R.id.answerText, item.answer)
            helper.getView<View>(R.id.answerInput).visibility = if (choice) View.GONE else View.VISIBLE
            val answerText = helper.getView<TextView>(R.id.answerText)
            answerText.visibility = if (choice) View.VISIBLE else View.GONE
            // Every row gets the selection listener, and it is given the row's text view, this
            // adapter, the answer and the holder.
            answerText.setOnClickListener(AnswerSelectionClickListener(answerText, this, item, helper))
        }
    }

    companion object {
        /**
         * Name of the SharedPreferences file that holds every saved card, one entry per user and
         * paper.
         */
        private const val PREFS_NAME = "StudentAnswerCard"

        fun newInstance(paperWork: PaperWork): StudentAnswerCardFragment {
            return StudentAnswerCardFragment().apply {
                arguments = Bundle().apply { putSerializable("paperWork", paperWork) }
            }
        }
    }
}
