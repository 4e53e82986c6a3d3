/*
 * Shows a pager of question pages built from a serialized question list, lets the user tick
 * questions, narrows the pages by type, year and area through a bottom-sheet filter, and hands the
 * ticked list to a callback on save. Questions arrive through the arguments set by newInstance and
 * are grouped by QuestionUtil in onViewCreated. Each call to displayQuestions replaces the
 * adapter's page list with fresh ExamQuestionFragment pages. selectedQuestions is shared by every
 * page's check listener and survives filtering, because each rebuilt page reads its checked state
 * from it. Filtering runs on a background thread and posts its result back to displayQuestions on
 * the main thread.
 */
package com.zentanix.android.ui.teacher

import android.os.Bundle
import android.support.design.chip.Chip
import android.support.design.widget.BottomSheetDialog
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.model.GuidePage
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.QuestionUtil
import kotlinx.android.synthetic.main.fragment_select_exam_question.*
import kotlinx.android.synthetic.main.layout_filter_exam.view.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.find
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.onPageChangeListener
import org.jetbrains.anko.textResource

class SelectExamQuestionFragment : BaseFragment() {

    /**
     * Raw list from the arguments; it also supplies the year and area chips in the filter dialog.
     */
    private lateinit var questions: ArrayList<Question>

    /**
     * Grouped form of questions, set in onViewCreated; every filter run starts from a copy of this
     * list, so filters never stack on earlier results.
     */
    private var allQuestions: ArrayList<Question>? = null

    /**
     * Receives selectedQuestions when the save menu item is tapped; with no listener set, save
     * does nothing.
     */
    var listener: QuestionSelectionCallback? = null

    var sectionAdapter: ExamSectionQuestionFragmentAdapter? = null

    private var filterDialog: BottomSheetDialog? = null

    private var examFragments = ArrayList<ExamQuestionFragment>()

    interface QuestionSelectionCallback {
        fun onQuestionsSaved(list: ArrayList<Question>)
    }

    /**
     * Serves whatever is in fragments at the moment, so callers change the pages by editing that
     * list and then calling notifyDataSetChanged.
     */
    class ExamSectionQuestionFragmentAdapter(fm: FragmentManager) :
            FragmentStatePagerAdapter(fm) {

        var fragments = ArrayList<Fragment>()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Reporting every page as gone makes the pager drop its old pages and ask getItem again
         * after notifyDataSetChanged; without this, a filtered list could keep showing the
         * previous pages.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }

    /**
     * Ticked questions in the order they were last ticked, with no duplicates; it is passed by
     * reference to the save callback.
     */
    val selectedQuestions = ArrayList<Question>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument or one that is not an ArrayList falls back to an empty list, so later
        // code never sees null here.
        questions = arguments?.getSerializable("questions") as? ArrayList<Question> ?: arrayListOf()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, saved: Bundle?): View {
        return inflater.inflate(
                R.layout.fragment_select_exam_question,
                container,
                false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = toolbar_base
        toolbar.visibility = View.VISIBLE
        toolbar.titleResource = R.string.title_select_exam_question
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.inflateMenu(R.menu.menu_select_question)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_filter -> {
                    showBottomFilterDialog()
                }
                R.id.action_save -> {
                    // The live list is handed over, not a copy, so ticks made after saving still
                    // change what the callback received.
                    listener?.onQuestionsSaved(selectedQuestions)
                }
            }
            true
        }

        // Starts each new view with nothing ticked, even if the fragment instance is reused.
        selectedQuestions.clear()

        sectionAdapter = ExamSectionQuestionFragmentAdapter(childFragmentManager)
        sectionQuestionViewPager.adapter = sectionAdapter

        // onPageScrollStateChanged reads currentItem, which is the page the pager settled on or
        // the page being dragged from.
        sectionQuestionViewPager.onPageChangeListener {
            onPageScrollStateChanged {
                // The current page's audio resumes when the pager is idle and pauses when it is
                // dragged; other states leave it as it is.
                if (it == ViewPager.SCROLL_STATE_IDLE) {
                    (sectionAdapter?.fragments?.get(sectionQuestionViewPager?.currentItem ?: 0) as? ExamQuestionFragment)?.playQuestionAudio()
                } else if (it == ViewPager.SCROLL_STATE_DRAGGING) {
                    (sectionAdapter?.fragments?.get(sectionQuestionViewPager?.currentItem ?: 0) as? ExamQuestionFragment)?.pauseQuestionAudio()
                }
            }
        }

        examFragments.clear()
        // The grouped list, not the raw one, is what the pager shows and what the filter works on.
        allQuestions = QuestionUtil.groupQuestionsGeneric(questions)

        allQuestions!!.forEach {
            val fragment = ExamQuestionFragment.newInstance(it)

            fragment.listener = object : ExamQuestionFragment.QuestionCheckListener {
                override fun onQuestionChecked(checked: Boolean, question: Question) {
                    if (checked) {
                        // Removing before adding moves a re-ticked question to the end instead of
                        // adding it twice: with [A, B] ticked, ticking A gives [B, A].
                        if (selectedQuestions.indexOf(question) >= 0) {
                            selectedQuestions.remove(question)
                        }
                        selectedQuestions.add(question)
                    } else {
                        selectedQuestions.remove(question)
                    }
                }
            }

            examFragments.add(fragment)
        }

        displayQuestions(allQuestions!!)
    }


    private fun showBottomFilterDialog() {

        // The sheet is built once and reused, so the chips and the chosen filters persist between
        // openings until onDestroyView clears the dialog.
        if (filterDialog == null) {
            filterDialog = BottomSheetDialog(context!!)
            val sheetView = layoutInflater.inflate(R.layout.layout_filter_exam, null)

            var questionTypes = ArrayList<String>()

            var questionYears = ArrayList<String>()

            var questionAreas = ArrayList<String>()

            // An empty value means the filter is off; the chip handlers capture these locals, so
            // they keep their values while the cached dialog lives.
            var filterType = ""
            var filterYear = ""
            var filterArea = ""

            questionTypes.add("全部类型")
            questionTypes.add("小升初")
            questionTypes.add("中考")

            questionYears.add("全部年份")

            questionAreas.add("全部地区")

            // Year and area chips are the distinct non-empty values in first-seen order, placed
            // after the fixed first entry of each list.
            questions.forEach {
                if (!TextUtils.isEmpty(it.testyear) && !questionYears.contains(it.testyear)) {
                    questionYears.add(it.testyear!!)
                }
                if (!TextUtils.isEmpty(it.testarea) && !questionAreas.contains(it.testarea)) {
                    questionAreas.add(it.testarea!!)
                }
            }

            // The first chip of each group stands for "all" and clears that filter.
            questionTypes.forEach {
                val chip = layoutInflater.inflate(
                        R.layout.item_chip,
                        sheetView.typeGroup, false) as Chip
                chip.text = it
                sheetView.typeGroup.addView(chip)

                // Clicking a chip selects it alone in its group; clicking the chip at index 0 sets
                // the filter back to empty.
                chip.onClick {
                    filterType = chip.text.toString()

                    for (i in 0 until sheetView.typeGroup.childCount) {
                        (sheetView.typeGroup.getChildAt(i)).isSelected = chip == sheetView.typeGroup.getChildAt(i)
                        if (i == 0 && chip == sheetView.typeGroup.getChildAt(i)) {
                            filterType = ""
                        }
                    }
                }
            }

            questionYears.forEach {
                val chip =layoutInflater.inflate(
                        R.layout.item_chip,
                        sheetView.yearGroup, false) as Chip
                chip.text = it
                sheetView.yearGroup.addView(chip)
                chip.onClick {
                    filterYear = chip.text.toString()

                    for (i in 0 until sheetView.yearGroup.childCount) {
                        (sheetView.yearGroup.getChildAt(i)).isSelected = chip == sheetView.yearGroup.getChildAt(i)
                        if (i == 0 && chip == sheetView.yearGroup.getChildAt(i)) {
                            filterYear = ""
                        }
                    }
                }
            }
            questionAreas.forEach {
                val chip = layoutInflater.inflate(
                        R.layout.item_chip,
                        sheetView.areaGroup, false) as Chip
                chip.text = it
                sheetView.areaGroup.addView(chip)
                chip.onClick {
                    filterArea = chip.text.toString()

                    for (i in 0 until sheetView.areaGroup.childCount) {
                        (sheetView.areaGroup.getChildAt(i)).isSelected = chip == sheetView.areaGroup.getChildAt(i)
                        if (i == 0 && chip == sheetView.areaGroup.getChildAt(i)) {
                            filterArea = ""
                        }
                    }
                }
            }

            val okButton = sheetView.okButton
            okButton.onClick {
                filterDialog?.dismiss()
                // Filtering runs off the main thread; the dialog is dismissed first so it closes
                // at once.
                doAsync {
                    var filteredList = ArrayList<Question>(allQuestions!!)
                    if (filterType.isNotEmpty()) {
                        // Type matches as a substring of testtype, and a null testtype never
                        // matches, while year and area below need exact equality.
                        filteredList = ArrayList(filteredList.filter { it.testtype?.contains(filterType) ?: false })
                    }
                    if (filterYear.isNotEmpty()) {
                        filteredList = ArrayList(filteredList.filter { it.testyear == filterYear })
                    }
                    if (filterArea.isNotEmpty()) {
                        filteredList = ArrayList(filteredList.filter { it.testarea == filterArea })
                    }

                    // displayQuestions touches views and the adapter, so it must run on the main
                    // thread.
                    requireActivity().runOnUiThread {
                        displayQuestions(filteredList)
                    }
                }
            }

            filterDialog?.setContentView(sheetView)
        }

        filterDialog?.show()
    }

    /**
     * Rebuilds every page from list; the same Question objects keep their ticks because checked
     * state comes from selectedQuestions.
     */
    private fun displayQuestions(list: ArrayList<Question>) {
        if (list.isEmpty()) {
            // An empty result shows the empty view with its retry button hidden; the pages are
            // still cleared below, so the pager is left empty.
            emptyView?.visibility = View.VISIBLE
            emptyTextView?.textResource = R.string.empty_entrance_question
            emptyView?.find<View>(R.id.emptyRetryButton)?.visibility = View.GONE
            emptyView?.bringToFront()
        } else {
            contentView?.bringToFront()
        }

        sectionAdapter?.fragments?.clear()

        list.forEach {

            val fragment = ExamQuestionFragment.newInstance(it)

            // Lets a page reflect a tick made before the current filter was applied.
            fragment.isChecked = selectedQuestions.contains(it)

            fragment.listener = object : ExamQuestionFragment.QuestionCheckListener {
                override fun onQuestionChecked(checked: Boolean, question: Question) {
                    if (checked) {
                        // Same move-to-end rule as in onViewCreated, so ticks from any page keep
                        // selectedQuestions free of duplicates.
                        if (selectedQuestions.indexOf(question) >= 0) {
                            selectedQuestions.remove(question)
                        }
                        selectedQuestions.add(question)
                    } else {
                        selectedQuestions.remove(question)
                    }
                }
            }

            sectionAdapter?.fragments?.add(fragment)
        }

        // Together with POSITION_NONE this makes the pager replace all its pages with the new
        // list.
        sectionAdapter?.notifyDataSetChanged()

        // Each new result starts from the first page.
        sectionQuestionViewPager.currentItem = 0

        // Three guide pages, keyed by this class name; alwaysShow(false) lets the library skip the
        // guide once it has been shown for that label. The second and third pages highlight the
        // toolbar.
        NewbieGuide.with(this@SelectExamQuestionFragment)
                .setLabel(this@SelectExamQuestionFragment::class.java.name)
                .alwaysShow(false)
                .addGuidePage(
                        GuidePage.newInstance()
                                .setLayoutRes(R.layout.guide_simple_image)
                                .setOnLayoutInflatedListener(GenerateGuideStep)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(toolbar_base)
                                .setLayoutRes(R.layout.guide_simple_image)
                                .setOnLayoutInflatedListener(FilterGuideStep)
                ).addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(toolbar_base)
                                .setLayoutRes(R.layout.guide_simple_image)
                                .setOnLayoutInflatedListener(SaveGuideStep)
                )
                .show()

    }


    /**
     * Each guide step only swaps the image in the shared guide layout; the three steps differ just
     * in the drawable.
     */
    object GenerateGuideStep : OnLayoutInflatedListener {
        override fun onLayoutInflated(view: View, controller: Controller) {
            (view.findViewById<View>(R.id.imageView) as ImageView).imageResource =
                    R.drawable.guide_shengchengxiti
        }
    }

    object FilterGuideStep : OnLayoutInflatedListener {
        override fun onLayoutInflated(view: View, controller: Controller) {
            (view.findViewById<View>(R.id.imageView) as ImageView).imageResource =
                    R.drawable.guide_exam_filter
        }
    }

    object SaveGuideStep : OnLayoutInflatedListener {
        override fun onLayoutInflated(view: View, controller: Controller) {
            (view.findViewById<View>(R.id.imageView) as ImageView).imageResource =
                    R.drawable.guide_exam_save
        }
    }


    /**
     * Dropping the dialog means the next view builds a fresh sheet, with its filters reset to
     * empty.
     */
    override fun onDestroyView() {
        filterDialog?.dismiss()
        filterDialog = null
        super.onDestroyView()
    }

    companion object {

        /**
         * The list is stored under the "questions" key that onCreate reads back.
         */
        fun newInstance(questions: ArrayList<Question>): SelectExamQuestionFragment {
            val fragment = SelectExamQuestionFragment()
            val bundle = Bundle()
            bundle.putSerializable("questions", questions)
            fragment.arguments = bundle
            return fragment
        }
    }

}
