/*
 * Runs a three-step homework creation wizard inside a ViewFlipper: child 0 lists the current
 * book's units and sections, child 1 pages through the chosen unit's or section's questions for
 * selection, and child 2 picks classes, an end time and a name, then sends a Homework as JSON to
 * the presenter. Both presenters are attached in onViewCreated and detached in onDestroyView, and
 * they answer through the show* and on* callbacks, each of which builds a fresh adapter. The steps
 * share state through selectedUnitSectionEntity, book, selectedQuestions and the local endTime
 * captured by the click lambdas. Moving backwards from a later step goes through
 * isNavigationEnabled, which steps the flipper back one page.
 */
package com.zentanix.android.ui.teacher

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.ClassRoom
import com.zentanix.android.data.api.model.Homework
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.api.model.UnitSectionEntity
import com.zentanix.android.data.api.model.UnitSectionInfo
import com.zentanix.android.ui.book.BookListFragment
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.ui.teacher.CreateClassContract.CreateClassPresenter
import com.zentanix.android.ui.teacher.CreateClassContract.CreateClassView
import com.zentanix.android.ui.teacher.HomeWorkContract.CreateHomeWorkViewModel
import com.zentanix.android.ui.teacher.HomeWorkContract.HomeWorkView
import com.zentanix.android.util.QuestionUtil
import kotlinx.android.synthetic.main.dialog_add_classroom.view.*
import kotlinx.android.synthetic.main.fragment_create_homework.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class CreateHomeWorkFragment : BaseFragment(), CreateClassView, HomeWorkView {
    @Inject
    lateinit var presenter: CreateHomeWorkViewModel

    @Inject
    lateinit var createClassRoomPresenter: CreateClassPresenter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_homework, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar_base.visibility = View.VISIBLE
        toolbar_base.navigationIconResource = R.drawable.ic_action_back
        toolbar_base.titleResource = R.string.create_homework
        toolbar_base.inflateMenu(R.menu.choose_book)

        // The book list is added on top of main_content rather than replacing it, so this fragment
        // and its wizard state stay underneath and return when the back stack is popped.
        toolbar_base.setOnMenuItemClickListener {
            this.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, BookListFragment.newInstance(true))?.addToBackStack("BookListFragment")?.commit()
            true
        }

        // On the first step the arrow leaves the screen. Otherwise isNavigationEnabled moves the
        // flipper back one page, and its return value is ignored here.
        toolbar_base.setNavigationOnClickListener {
            if (viewFlipper?.displayedChild == 0) {
                activity?.onBackPressed()
            } else {
                isNavigationEnabled()
            }
        }
        // Both presenters must be attached before any load call, because they report results back
        // to this fragment.
        createClassRoomPresenter.attach(this)
        presenter.attach(this)
        // The default end time is now plus one day, for example 14:30 on the 5th becomes 14:30 on
        // the 6th. endTime is a var captured by the picker lambda and the create lambda, so a
        // picked time is what gets submitted.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        var endTime = simpleDateFormat.format(calendar.time).toString()
        // The display text uses a separate pattern that shows only up to the hour, while endTime
        // keeps full seconds. It goes through Html.fromHtml so any markup in the format resource
        // is rendered.
        endTimeText.text = Html.fromHtml(getString(R.string.end_time_format, SimpleDateFormat("yyyy年MM月dd日 HH时").format(calendar.time).toString()))

        endTimeText.onClick {
            val currentDate = Calendar.getInstance()
            currentDate.add(Calendar.DATE, 1)
            // A date picker opens first and then a time picker. Both start at tomorrow and the
            // current hour and minute, not at the value already stored in endTime.
            DatePickerDialog(context, DatePickerDialog.OnDateSetListener { _, year, month, day ->
                TimePickerDialog(context, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                    val date = Date(year - 1900, month, day, hourOfDay, minute)
                    endTime = simpleDateFormat.format(date).toString()
                    endTimeText.text = Html.fromHtml(getString(R.string.end_time_format, SimpleDateFormat("yyyy年MM月dd日 HH时").format(date).toString()))
                }, currentDate[Calendar.HOUR_OF_DAY], currentDate[Calendar.MINUTE], true).show()
            }, currentDate[Calendar.YEAR], currentDate[Calendar.MONTH], currentDate[Calendar.DAY_OF_MONTH]).show()
        }

        addClassButton.onClick {
            val contentView = layoutInflater.inflate(R.layout.dialog_add_classroom, null)
            val dialog = AlertDialog.Builder(context!!)
                    .setView(contentView)
                    .create()
            contentView.cancelButton.onClick {
                dialog.dismiss()
            }
            contentView.find<View>(R.id.layout_next_button).onClick {
                showView(contentView.classNameEditText)
                dialog.dismiss()
                // A trimmed empty name shows an error. Otherwise createClass runs, and on success
                // onClassCreated reloads the class list.
                val className = contentView.classNameEditText.text?.trim().toString()
                if (className.isEmpty()) {
                    showPosition(R.string.error_empty_class_name)
                } else {
                    createClassRoomPresenter.createClass(className)
                }
            }

            // A transparent window background lets the dialog layout's own background and shape
            // show through.
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.show()
        }

        // Checks run in this order: empty name, a trimmed name longer than 20 characters, then no
        // selected class. The homework is built only when all of them pass.
        createButton.onClick {
            homeworkName = homeworkNameEditText.text?.trim().toString()
            if (homeworkName.isEmpty()) {
                showPosition(R.string.error_empty_homework_name)
            } else if (homeworkName.length > 20) {
                showPosition(R.string.error_to_long_homework_name)
            } else {
                // The adapter is null until showTeacherClasses has run. In that case the click
                // does nothing and shows no message.
                val classAdapter = classRecyclerView.adapter as? TeacherClassListAdapter
                if (classAdapter != null) {
                    if (classAdapter.selectedClasses.isEmpty()) {
                        showPosition(R.string.choose_class_first)
                    } else {
                        val classes = ArrayList<String>()
                        classAdapter.selectedClasses.forEach {
                            classes.add(it.id.toString())
                        }

                        // The constructor gets id 0 and an empty list. The time, class and
                        // question fields are then set directly, and create_time uses the same
                        // pattern as endTime.
                        val homework = Homework(0, homeworkName
                                , homeworkMessageEditText.text.toString()
                                , ArrayList(), null)
                        homework.create_time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(System.currentTimeMillis())).toString()
                        homework.endtime = endTime
                        homework.classList = classes
                        // The list is assigned by reference. It is serialized right away, before
                        // the question step can clear it again.
                        homework.Questions = selectedQuestions
                        val json = Gson().toJson(homework)
                        presenter.createHomeWork(json)
                    }
                }
            }
        }
    }

    /**
     * This is remembered so the retry handler on step 1 can reload the same unit or section.
     */
    private var selectedUnitSectionEntity: UnitSectionEntity? = null
    private var book: Book? = null
    private var homeworkName: String = ""
    private var selectedQuestions = ArrayList<Question>()
    /**
     * The class list is reloaded as a whole. showTeacherClasses builds a new adapter, so classes
     * ticked before the new one was created are no longer selected.
     */
    override fun onClassCreated(classRoom: ClassRoom?) {
        presenter.loadTeacherClasses()
    }

    /**
     * This puts the book name in the title, loads its units, and sets up a retry handler on the
     * error layout that reloads whatever the current step needs.
     */
    override fun onCurrentBookAttach(book: Book) {
        super.onCurrentBookAttach(book)
        this.book = book
        toolbar_base.title = getString(R.string.create_homework) + "（${book.bookname}）"
        presenter.loadUnitSections(book.bookid.toString())
        // Each call replaces the listener, so retries always use the most recently attached book.
        layout_error.onClick {
            when (viewFlipper.displayedChild) {
                0 -> presenter.loadUnitSections(book.bookid.toString())
                1 -> {
                    val unit = selectedUnitSectionEntity
                    if (unit != null) {
                        // If the entity has no unit info, an empty unit code is sent.
                        val unitCode = unit.unitSectionInfo?.unitCode ?: ""
                        if (!unit.isHeader)
                            presenter.loadUnitSectionQuestions(unitCode, unit.t.sectionid)
                        else
                            presenter.loadUnitQuestions(unitCode)
                    }
                }
                2 -> presenter.loadTeacherClasses()
            }
        }
    }

    override fun showHomeWorkId(s: String?) {
        // This pops every back-stack entry down to and including the one named "pdf". The returned
        // id is not read.
        this.activity?.supportFragmentManager?.popBackStackImmediate("pdf", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * The units are flattened into one header row followed by its section rows, and each row keeps
     * its UnitSectionInfo so a click can find its unitCode. For example, units with 3 and 2
     * sections give 7 rows: H S S S H S S.
     */
    override fun showUnitSections(bookUnits: ArrayList<UnitSectionInfo>?) {
        val dataList = ArrayList<UnitSectionEntity>()
        bookUnits?.forEach { info ->
            val header = UnitSectionEntity(true, "${info.unitName}")
            header.unitSectionInfo = info
            dataList.add(header)
            info.unitSections.forEach {
                val section = UnitSectionEntity(it)
                section.unitSectionInfo = info
                dataList.add(section)
            }
        }

        val adapter = UnitSectionListAdapter(dataList)
        bookUnitRecyclerView.layoutManager = LinearLayoutManager(context)
        bookUnitRecyclerView.adapter = adapter

        // Fires for the header or section text registered in the adapter. A header loads the whole
        // unit and a section loads just that section. The choose-book item is hidden while past
        // step 0.
        adapter.setOnItemChildClickListener { _, _, position ->
            val unit = adapter.getItem(position)
            if (unit != null) {
                toolbar_base.menu.findItem(R.id.action_choose_book).isVisible = false
                viewFlipper.showNext()
                selectedUnitSectionEntity = unit
                val unitCode = unit.unitSectionInfo?.unitCode ?: ""
                if (!unit.isHeader)
                    presenter.loadUnitSectionQuestions(unitCode, unit.t.sectionid)
                else
                    presenter.loadUnitQuestions(unitCode)
            }
        }

        // The guide appears only when there is more than one unit. The 50 ms delay lets the list
        // lay out so row 1 has a view; otherwise the whole list is highlighted instead.
        if ((bookUnits?.size ?: 0) > 1) {
            bookUnitRecyclerView.layoutManager?.scrollToPosition(0)
            bookUnitRecyclerView.postDelayed({
                NewbieGuide.with(this).setLabel("bookUnitRecyclerView").alwaysShow(false)
                        .addGuidePage(GuidePage.newInstance()
                                .addHighLight(toolbar_base)
                                .addHighLight(bookUnitRecyclerView.layoutManager?.findViewByPosition(1)
                                        ?: bookUnitRecyclerView)
                                .setLayoutRes(R.layout.guide_simple_image)
                                .setOnLayoutInflatedListener(SectionGuideStep)
                        ).show()
            }, 50L)
        }
    }

    override fun showQuestions(questions: ArrayList<Question>?) {
        showUnitSectionQuestions(questions)
    }

    /**
     * Questions are grouped by QuestionUtil, and each group becomes one Select-mode page. The
     * title counter counts groups, not raw questions.
     */
    override fun showUnitSectionQuestions(questions: ArrayList<Question>?) {
        val adapter = HomeWorkQuestionFragmentAdapter(childFragmentManager)
        val questionList = questions?.let { QuestionUtil.groupQuestionsGeneric(it) }
        questionList?.forEach {
            val fragment = BaseQuestionFragment.newInstance(it, BaseQuestionFragment.Mode.Select)
            adapter.fragments.add(fragment)
        }
        sectionQuestionRecyclerView.adapter = adapter

        toolbar_base.title = getString(R.string.create_homework) + "  1/${questionList?.size}"
        sectionQuestionRecyclerView.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                toolbar_base.title = getString(R.string.create_homework) + "  ${position + 1}/${questionList?.size}"
            }
        })

        // This listener is set again each time questions load, so it always reads the latest
        // adapter's fragments.
        viewFlipper.find<View>(R.id.layout_next_button).onClick {
            // The selection is rebuilt from scratch by asking every page fragment, including pages
            // that are off-screen, since the adapter's list holds them all.
            selectedQuestions.clear()
            if (!adapter.fragments.isEmpty()) {
                adapter.fragments.forEach {
                    if (it is BaseQuestionFragment) {
                        if (it.isQuestionSelected()) {
                            it.question?.let { question -> selectedQuestions.add(question) }
                        }
                    }
                }
            }
            if (selectedQuestions.isEmpty()) {
                showPosition(R.string.choose_question_first)
            } else {
                // This moves to the class and time step, resets the title, loads the classes, and
                // shows the end-time guide.
                viewFlipper.showNext()
                toolbar_base.titleResource = R.string.create_homework
                presenter.loadTeacherClasses()

                NewbieGuide.with(this@CreateHomeWorkFragment).setLabel("endTime").alwaysShow(false)
                        .addGuidePage(GuidePage.newInstance()
                                .addHighLight(endTimeText)
                                .setLayoutRes(R.layout.guide_simple_image)
                                .setOnLayoutInflatedListener(EndTimeGuideStep)
                        ).show()
            }
        }

        // alwaysShow(false) has the guide library show this page only while the label has not been
        // shown before.
        NewbieGuide.with(this).setLabel(javaClass.name).alwaysShow(false)
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.guide_simple_image)
                        .setOnLayoutInflatedListener(UnitGuideStep)
                ).show()
    }

    /**
     * A new adapter is created on each call, so the selection starts empty. The empty view appears
     * when the list is null or has no items.
     */
    override fun showTeacherClasses(classes: ArrayList<TeacherClass>?) {
        val adapter = TeacherClassListAdapter()
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_error, null)
        emptyView.find<TextView>(R.id.text_error).text = getString(R.string.empty_teacher_class_list)
        adapter.setEmptyView(emptyView)
        adapter.setNewData(classes)
        classRecyclerView.layoutManager = LinearLayoutManager(context)
        classRecyclerView.adapter = adapter
    }

    /**
     * The presenters are detached before the view is torn down, so late results do not reach
     * destroyed views.
     */
    override fun onDestroyView() {
        presenter.detach()
        createClassRoomPresenter.detach()
        super.onDestroyView()
    }


    /**
     * On step 0 this defers to the base class. Otherwise it steps back one page, restores the
     * title for the new step, and returns false. For example, going back to step 1 with the pager
     * on page 3 of 10 shows "3/10".
     */
    override fun isNavigationEnabled(): Boolean {
        if (viewFlipper?.displayedChild == 0) {
            return super.isNavigationEnabled()
        } else {
            viewFlipper?.showPrevious()
        }

        // These checks read displayedChild after showPrevious, so they describe the page now
        // showing.
        if (viewFlipper?.displayedChild == 1) {
            toolbar_base.title = getString(R.string.create_homework) + "  ${sectionQuestionRecyclerView.currentItem + 1}/${(sectionQuestionRecyclerView.adapter as? HomeWorkQuestionFragmentAdapter)?.fragments?.size}"
        } else {
            toolbar_base.title = getString(R.string.create_homework) + "（${book?.bookname}）"
        }

        // The choose-book item is shown again only once back at the unit list.
        if (viewFlipper?.displayedChild == 0) {
            toolbar_base.menu.findItem(R.id.action_choose_book).isVisible = true
        }
        return false
    }

    /**
     * Lists classes with checkboxes and keeps the ticked ones in selectedClasses, so ticks survive
     * row recycling.
     */
    class TeacherClassListAdapter : BaseQuickAdapter<TeacherClass, BaseViewHolder>(R.layout.item_question) {
        val selectedClasses = ArrayList<TeacherClass>()

        override fun convert(helper: BaseViewHolder, item: TeacherClass) {
            convertClass(helper, item)
        }

        protected fun convertClass(helper: BaseViewHolder, item: TeacherClass) {
            helper.setText(R.id.questionText, item.class_name)
            // The old listener is cleared before setting isChecked, so rebinding a recycled row
            // does not fire the previous item's listener and change the selection.
            helper.getView<CheckBox>(R.id.questionCheckBox).setOnCheckedChangeListener(null)
            helper.getView<CheckBox>(R.id.questionCheckBox).isChecked = selectedClasses.contains(item)
            // Tapping the label toggles the checkbox, which then updates the selection through the
            // listener below.
            helper.getView<View>(R.id.questionText).onClick {
                helper.getView<CheckBox>(R.id.questionCheckBox).isChecked = !helper.getView<CheckBox>(R.id.questionCheckBox).isChecked
            }
            helper.getView<CheckBox>(R.id.questionCheckBox).setOnCheckedChangeListener { compoundButton, isChecked ->
                if (isChecked) {
                    // The contains check keeps duplicates out. Both contains and remove depend on
                    // TeacherClass equality.
                    if (!selectedClasses.contains(item)) {
                        selectedClasses.add(item)
                    }
                } else {
                    selectedClasses.remove(item)
                }
            }
        }
    }

    /**
     * Headers and sections use different layouts. Each one registers its text view as a child
     * click target so the fragment's item-child listener receives the taps.
     */
    class UnitSectionListAdapter(data: ArrayList<UnitSectionEntity>) : BaseSectionQuickAdapter<UnitSectionEntity, BaseViewHolder>(R.layout.item_unit_section, R.layout.item_book_unit_section_header, data) {
        override fun convert(helper: BaseViewHolder, item: UnitSectionEntity) {
            convertSection(helper, item)
        }

        override fun convertHead(helper: BaseViewHolder, item: UnitSectionEntity) {
            convertHeader(helper, item)
        }

        protected fun convertHeader(helper: BaseViewHolder, item: UnitSectionEntity) {
            helper.setText(R.id.text, item.header)
            helper.addOnClickListener(R.id.text)
        }

        protected fun convertSection(helper: BaseViewHolder, item: UnitSectionEntity) {
            helper.setText(R.id.sectionNameText, item.t.sectionname)
            helper.addOnClickListener(R.id.sectionNameText)
        }
    }

    /**
     * Serves a prebuilt list of page fragments. getItem returns the stored instance instead of
     * creating a new one, so each page's selection state is kept in that instance.
     */
    class HomeWorkQuestionFragmentAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
        var fragments = ArrayList<Fragment>()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
        override fun getCount() = fragments.size
    }
}
