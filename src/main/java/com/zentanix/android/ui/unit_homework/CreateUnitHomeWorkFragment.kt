/*
 * Lets a teacher build a homework for one textbook unit, either new or from an existing
 * UnitHomework passed in the arguments. showTextbookUnits turns the flat directory rows into a
 * level → syllabus → book → unit tree that drives four cascading spinners, and the chosen code is
 * kept in unitId. The two presenters answer through showTextbookUnits, showQuestions, showUnitInfo
 * and showHomeworkInfo. The unitHomework object is the shared state: each word, text, scene or
 * question sub-screen receives it and hands back a replacement through a HomeworkSubmitListener,
 * and the create button checks it and submits it. The presenters must be attached, as
 * onViewCreated does, before loadTextbookUnits is called, and are detached in onDestroyView.
 */
package com.zentanix.android.ui.unit_homework

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookEntry
import com.zentanix.android.data.api.model.BookLevelEntry
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.SyllabusEntry
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitHomeWorkInfo
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitInfoEntry
import com.zentanix.android.data.api.model.UnitQuestionType
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.teacher.features.TextbookUnitContract
import com.zentanix.android.util.DateUtils
import com.zentanix.android.util.loadImageWithPlaceholder
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.imageResource
import javax.inject.Inject

/**
 * Acts as the view for two presenters. Every callback uses requireView(), so results must not
 * arrive after onDestroyView, which is where both presenters are detached.
 */
class CreateUnitHomeWorkFragment : BaseFragment(), TextbookUnitContract.TextbookUnitView, UnitHomeworkContract.UnitHomeworkView {

    companion object {

        /**
         * Starts a new homework. unitId may be empty; showTextbookUnits then takes the unit saved
         * under "pickerUnit", or else the first unit of the first level.
         */
        fun newInstance(unitId: String,hmwkName :String): CreateUnitHomeWorkFragment {
            val fragment = CreateUnitHomeWorkFragment()
            val bundle = Bundle()
            bundle.putString("unitId", unitId)
            bundle.putString("hmwkName", hmwkName)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Edits an existing homework. The "unitId" and "hmwkName" keys are not set here, so
         * onCreate leaves both empty and onViewCreated fills them from the homework.
         */
        fun newInstanceFromHomework(unitHomework: UnitHomework): CreateUnitHomeWorkFragment {
            val fragment = CreateUnitHomeWorkFragment()
            val bundle = Bundle()
            bundle.putSerializable("unitHomework", unitHomework)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Used here only for loadTextbookUnits, whose result comes back through showTextbookUnits.
     */
    @Inject
    lateinit var exercisePresenter: TextbookUnitContract.TextbookUnitPresenterImpl

    /**
     * Used for loadQuestions and submitHomework. The submit result comes back through
     * showHomeworkInfo.
     */
    @Inject
    lateinit var presenter: UnitHomeworkContract.UnitHomeworkPresenterImpl


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_create_unit_homework,container,false)
    }

    /**
     * Assigned in onCreate. This class only reads and writes the "pickerUnit" key in it, which
     * holds the last unit the user picked.
     */
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Called from showHomeworkInfo as soon as a submit result arrives. This happens before any
     * navigation, and also when the result is null.
     */
    interface OnFinishListener {

        fun onFinished()

    }

    /**
     * Optional. When it is null, showHomeworkInfo still navigates.
     */
    var onFinishListener: OnFinishListener? = null


    /**
     * Assigned in onViewCreated, so it must not be read before then. Each sub-screen callback
     * replaces the whole object rather than changing it in place, and the create button changes
     * the current object just before it is submitted.
     */
    lateinit private var unitHomework : UnitHomework


    /**
     * Empty means no unit is chosen yet. It is overwritten by every spinner change and becomes the
     * homework's practicedetailid when the homework is submitted.
     */
    private var unitId = ""
    private var hmwkName = ""

    /**
     * The material lists are filled by showUnitInfo. An empty list makes refreshLearnButtons
     * disable the matching button and label it 无.
     */
    private var wordList: ArrayList<UnitWordEntry> = ArrayList()
    private var audioClips: ArrayList<ClipFileEntry> = ArrayList()
    private var videoClips: ArrayList<ClipFileEntry> = ArrayList()
    /**
     * Holds only the question types whose question list is not empty, as filtered in
     * showQuestions.
     */
    private var questionTypes: ArrayList<UnitQuestionType> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With newInstanceFromHomework arguments these keys are missing, so both fields fall back
        // to empty strings here.
        unitId = arguments?.getString("unitId") ?: ""

        hmwkName = arguments?.getString("hmwkName") ?: ""

        // context!! needs the fragment to be attached, which holds during onCreate.
        sharedPreferences = context!!.getSharedPreferences("OverviewFragment",Context.MODE_PRIVATE)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

         // A missing value, or a value of another type, is treated as a new homework.
         var iUnitHomework = (arguments?.getSerializable("unitHomework") as? UnitHomework)

        if(iUnitHomework==null){

            // New homework: the current user id must be set, or !! throws. The unit code and name
            // come from the factory arguments, and either may be empty at this point.
            unitHomework =  UnitHomework(
                preferencesHelper.currentUserId!!.toLong(),

                201, unitId,0,hmwkName)

        }else{

            unitHomework = iUnitHomework!!

            // Taking the unit from the homework makes showTextbookUnits lock all four spinners on
            // that unit.
            unitId = iUnitHomework.unitid ?: ""
            hmwkName = iUnitHomework.practicedescription

        }

        val mToolbar =requireView().findViewById<Toolbar>(R.id.toolbar_base)
        mToolbar.visibility = View.VISIBLE
        mToolbar.setTitle("添加单元作业")
        mToolbar.navigationIconResource = R.drawable.ic_action_back
        mToolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }


        // Both presenters must be attached before loadTextbookUnits runs at the end of this
        // method, so that their callbacks have a view to update.
        exercisePresenter.attach(this)
        presenter.attach(this)

        // The sub-screen is added on top rather than replacing this one, so this fragment and its
        // unitHomework survive until the user comes back. The callback stores the returned
        // homework and shows its word count; for example, 3 chosen words show as 3个.
        requireView().findViewById<AppCompatTextView>(R.id.unitWordLearnTextView)?.setOnClickListener {
            val fragmentManager = activity?.supportFragmentManager
            fragmentManager?.beginTransaction()?.apply {
               val fragment =  UnitWordLearnFragment.newInstance(wordList,unitHomework)
                fragment.homeworkSubmitListener = (object :UnitHomeworkContract.HomeworkSubmitListener{
                    override fun onUnitHomework(unitHomework: UnitHomework) {
                        this@CreateUnitHomeWorkFragment.unitHomework = unitHomework
                        requireView().findViewById<AppCompatTextView>(R.id.unitWordLearnTextView).text = unitHomework.wordobjs?.size.toString()+'个'

                    }
                })
                add(R.id.main_content, fragment )
                addToBackStack(null)
                commit()
            }
        }


        // Same pattern as the word button, but it passes audioClips and shows the returned audio
        // count with the 篇 suffix.
        requireView().findViewById<AppCompatTextView>(R.id.unitTextLearnTextView)?.setOnClickListener {
            val fragmentManager = activity?.supportFragmentManager
            fragmentManager?.beginTransaction()?.apply {
                add(R.id.main_content,
                        UnitTextLearnFragment.newInstance(audioClips,unitHomework).apply {
                    homeworkCallback = (object : UnitHomeworkContract.HomeworkSubmitListener{
                        override fun onUnitHomework(unitHomework: UnitHomework) {
                            this@CreateUnitHomeWorkFragment.unitHomework = unitHomework
                            this@CreateUnitHomeWorkFragment.requireView().findViewById<AppCompatTextView>(R.id.unitTextLearnTextView).text = unitHomework.audioclipobjs?.size.toString()+'篇'
                        }
                    })
                })
                addToBackStack(null)
                commit()
            }
        }


        // Same pattern again, for video clips, with the 个 suffix.
        requireView().findViewById<AppCompatTextView>(R.id.unitScenesLearnTextView)?.setOnClickListener {
            val fragmentManager = activity?.supportFragmentManager
            fragmentManager?.beginTransaction()?.apply {
                add(R.id.main_content,
                        UnitSceneLearnFragment.newInstance(videoClips,unitHomework).apply {
                    listener = (object : UnitHomeworkContract.HomeworkSubmitListener{
                        override fun onUnitHomework(unitHomework: UnitHomework) {
                            this@CreateUnitHomeWorkFragment.unitHomework = unitHomework
                            this@CreateUnitHomeWorkFragment.requireView().findViewById<AppCompatTextView>(R.id.unitScenesLearnTextView).text= unitHomework.videoclipobjs?.size.toString()+'个'
                        }
                    })
                })
                addToBackStack(null)
                commit()
            }
        }

        // Submits only after two checks: a name is present, and at least one of the four
        // selections is not empty. Failing either check shows a message and returns without
        // calling the presenter.
        requireView().findViewById<AppCompatButton>(R.id.createUnitHomework)?.setOnClickListener {

            // The input is trimmed first, so a name made only of spaces counts as empty.
            val homeWorkName = requireView().findViewById<EditText>(R.id.unitHomeWorkNameTextView).text.trim().toString()

            if(TextUtils.isEmpty(homeWorkName)){

                showMessage("作业名称不能为空")

                return@setOnClickListener
            }

            // isNullOrEmpty treats null and empty lists alike. The homework is rejected only when
            // all four are null or empty.
            if(unitHomework.wordobjs.isNullOrEmpty() &&
                    unitHomework.audioclipobjs.isNullOrEmpty() &&
                    unitHomework.videoclipobjs.isNullOrEmpty() &&
                    unitHomework.questionobjs.isNullOrEmpty()){

                showMessage("内容不能为空，请先添加作业题目！")

                return@setOnClickListener
            }

            // The name and the current spinner unit are copied into the homework just before the
            // submit. A unit changed after choosing content is therefore the one that gets sent.
            hmwkName = homeWorkName
            unitHomework.practicedetailid = unitId
            unitHomework.practicedescription= hmwkName

            presenter.submitHomework("",unitHomework)


        }

        // An empty name, which is usual for a new homework, defaults to DateUtils.currentDate()
        // followed by " 作业".
        requireView().findViewById<EditText>(R.id.unitHomeWorkNameTextView)?.setText(
                if(TextUtils.isEmpty(hmwkName)) DateUtils.currentDate()+" 作业" else hmwkName
        )

        requireView().findViewById<LinearLayout>(R.id.addUnitHomeworkCardView)?.visibility = View.VISIBLE

        // At this point all four material lists are still empty, so every button is disabled and
        // shows 无. An edited homework that already has selections then has those labels
        // overwritten with its counts.
        refreshLearnButtons()

        // The rest of the setup continues in showTextbookUnits once the presenter answers.
        exercisePresenter.loadTextbookUnits()

    }




    /**
     * Builds the unit tree, picks which unit to highlight, fills the four spinners and only then
     * installs the shared selection listener. It finishes by loading questions for unitId.
     */
    override fun showTextbookUnits(directories: ArrayList<TextbookDirectory>) {

        // The three levels are fixed in this order. A row's levelid is used as index levelid - 1,
        // so levelid must be 1, 2 or 3, or the lookup throws.
        val levelEntries = ArrayList<BookLevelEntry>().apply {
            add(BookLevelEntry(1,"小学", ArrayList<SyllabusEntry>().apply { })      )
            add(BookLevelEntry(2,"初中", ArrayList<SyllabusEntry>().apply { }  ))
            add(BookLevelEntry(3,"高中", ArrayList<SyllabusEntry>().apply { }   ))
        }


        directories?.forEach {

            // This changes the directory objects in place. Later lookups match on unitCode, so the
            // renamed books do not affect them.
            it.bookname = it.bookname.replace("英语","")

            levelEntries[it.levelid-1].run {

                val syllabusEntry = SyllabusEntry().apply {

                    this.code =  it.syllabusid

                    this.name = it.syllabusname

                }

                // contains and indexOf rely on SyllabusEntry.equals. Rows that compare equal share
                // one entry. For example, rows (level 1, syllabus A, book X, unit u1) and (1, A,
                // X, u2) give one syllabus with one book holding two units.
                if(!syllabusList.contains(syllabusEntry)){
                    syllabusList.add(syllabusEntry)
                }

                syllabusList[syllabusList.indexOf(syllabusEntry)].run {

                    val bookEntry = BookEntry().apply {

                        this.code = it.bookid

                        this.name = it.bookname

                    }

                    // Books under a syllabus are merged the same way, through BookEntry.equals.
                    if(!bookList.contains(bookEntry)){
                        bookList.add(bookEntry)
                    }

                    bookList[bookList.indexOf(bookEntry)].run {

                        val unitInfoEntry = UnitInfoEntry().apply {

                            this.code = it.unitCode

                            this.name = it.unitName

                        }

                        // Units are added once per book, again decided by equals.
                        if(!unitList.contains(unitInfoEntry)){
                            unitList.add(unitInfoEntry)
                        }

                    }
                }
            }
        }

        // With these defaults, every indexOfFirst below returns -1, which coerceAtLeast(0) turns
        // into 0. The spinners then start on the first syllabus, book and unit of level 1.
        var highLightLevel = 1
        var highLightSyllabusId = ""
        var highLightBookCode = ""
        var highLightUnitCode = ""

        // Stays false unless a given unit is found in the directories. While it is false, every
        // selection is written to preferences.
        var spinnerDataFilled : Boolean = false


        // No unit was given: the last saved pick is restored, and without one the first unit of
        // level 1 is used. Both paths need level 1 to contain at least one unit.
        if(unitId.isEmpty()){

            if(sharedPreferences.contains("pickerUnit")){

                // The default argument is evaluated before getString runs, so level 1 must have a
                // unit even when the key exists.
                unitId = sharedPreferences.getString("pickerUnit",levelEntries[0].syllabusList[0].bookList[0].unitList[0].code)
                        ?: levelEntries[0].syllabusList[0].bookList[0].unitList[0].code

                // If the saved code matches no row, the highlight keeps its defaults while unitId
                // keeps the saved code.
                directories?.find { it.unitCode== unitId }?.run {
                    highLightLevel =  levelid
                    highLightSyllabusId = syllabusid.toString()
                    highLightBookCode = bookid.toString()
                    highLightUnitCode = this@CreateUnitHomeWorkFragment.unitId
                }

            }else{

                unitId = levelEntries[0].syllabusList[0].bookList[0].unitList[0].code

                directories?.find { it.unitCode== unitId }?.run {
                    highLightLevel =  levelid
                    highLightSyllabusId = syllabusid.toString()
                    highLightBookCode = bookid.toString()
                    highLightUnitCode = this@CreateUnitHomeWorkFragment.unitId
                }

            }

        }else{

            // A given unit (a non-empty argument or an edited homework) locks all four spinners.
            // It also sets spinnerDataFilled, so changes made in code are not saved as the user's
            // pick.
            directories?.find { it.unitCode== unitId }?.run {

                highLightLevel =  levelid

                highLightSyllabusId = syllabusid.toString()

                highLightBookCode = bookid.toString()

                highLightUnitCode = this@CreateUnitHomeWorkFragment.unitId

                requireView().findViewById<Spinner>(R.id.levelSpinner).isEnabled= false
                requireView().findViewById<Spinner>(R.id.syllabusSpinner).isEnabled= false
                requireView().findViewById<Spinner>(R.id.bookSpinner).isEnabled= false
                requireView().findViewById<Spinner>(R.id.unitSpinner).isEnabled= false

                spinnerDataFilled = true

            }

        }

        // The listener is installed only after all four spinners are filled. These initial
        // selections therefore run no cascade code at this point. Positions 0, 1 and 2 match
        // levelEntries indices.
        requireView().findViewById<Spinner>(R.id.levelSpinner).run {

            adapter=ArrayAdapter<String>(this@CreateUnitHomeWorkFragment.context!!, R.layout.simple_spinner_dropdown_item_small,
                    listOf("小学","初中","高中"))

            setSelection(highLightLevel - 1, false)

        }

        requireView().findViewById<Spinner>(R.id.syllabusSpinner).run {

            val syllabusList = levelEntries[highLightLevel - 1].syllabusList

            adapter = ArrayAdapter<SyllabusEntry>(this@CreateUnitHomeWorkFragment.context!!, R.layout.simple_spinner_dropdown_item_small,
                    syllabusList.apply { })

            // A highlight id that is empty or not found gives -1, which is raised to 0, the first
            // syllabus.
            setSelection(syllabusList.indexOfFirst { it.code.toString() == highLightSyllabusId }.coerceAtLeast(0), false)

        }

        requireView().findViewById<Spinner>(R.id.bookSpinner).run {

            // The syllabus index is recomputed exactly as in the syllabus spinner, so the book
            // list belongs to the syllabus that is shown.
            val syllabusEntry = levelEntries[highLightLevel - 1].syllabusList[
                        levelEntries[highLightLevel - 1].syllabusList.indexOfFirst { it.code.toString() == highLightSyllabusId }.coerceAtLeast(0)
                    ]

            val bookList = syllabusEntry.bookList

            adapter = ArrayAdapter<BookEntry>(this@CreateUnitHomeWorkFragment.context!!, R.layout.simple_spinner_dropdown_item_small,
                    bookList.apply {})

            setSelection(bookList.indexOfFirst { it.code== highLightBookCode }.coerceAtLeast(0), false)

        }

        // This follows the same path for the unit spinner: syllabus index, then book index by
        // highLightBookCode, each raised to 0 when not found.
        requireView().findViewById<Spinner>(R.id.unitSpinner).run {

            val bookEntry = levelEntries[highLightLevel - 1].syllabusList[
                        levelEntries[highLightLevel - 1].syllabusList.indexOfFirst { it.code.toString() == highLightSyllabusId }.coerceAtLeast(0)
                    ].bookList[levelEntries[highLightLevel - 1].syllabusList[
                        levelEntries[highLightLevel - 1].syllabusList.indexOfFirst { it.code.toString() == highLightSyllabusId }.coerceAtLeast(0)
                    ].bookList.indexOfFirst { it.code== highLightBookCode }.coerceAtLeast(0)]

            val unitList = bookEntry.unitList

            adapter = ArrayAdapter<UnitInfoEntry>(this@CreateUnitHomeWorkFragment.context!!, R.layout.simple_spinner_dropdown_item_small,
                    unitList.apply {})

            setSelection(unitList.indexOfFirst { it.code== highLightUnitCode }.coerceAtLeast(0), false)

        }


        // An empty icon shows the default_book drawable. Otherwise the icon is loaded with
        // default_book as both placeholder and error image.
        directories?.find { it.unitCode ==unitId }?.run {
            if(TextUtils.isEmpty(unitIcon)){
                requireView().findViewById<AppCompatImageView>(R.id.unitImageView).setImageResource(R.drawable.default_book)
            }else{
                requireView().findViewById<AppCompatImageView>(R.id.unitImageView).loadImageWithPlaceholder(unitIcon,
                        R.drawable.default_book,R.drawable.default_book,false)
            }
        }



        // One listener serves all four spinners and branches on parent.id. Choosing a higher level
        // refills every spinner below it, selects their first entries and sets unitId to the first
        // unit under the new choice.
        val onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>,  view: View, position: Int, id: Long) {

                (parent.getItemAtPosition(position) ).run {

                    when(parent.id){

                        R.id.levelSpinner ->{

                            // position indexes levelEntries directly. A level with no syllabus, or
                            // a syllabus with no book or unit, makes the [0] lookups below throw.
                            val syllabusList = levelEntries[position].syllabusList

                            requireView().findViewById<Spinner>(R.id.syllabusSpinner).run {

                                adapter = ArrayAdapter<SyllabusEntry>(this@CreateUnitHomeWorkFragment.context!!, R.layout.simple_spinner_dropdown_item_small,
                                        syllabusList.apply {  })

                                setSelection(0, false)

                            }


                            requireView().findViewById<Spinner>(R.id.bookSpinner).run {

                                adapter = ArrayAdapter<BookEntry>(this@CreateUnitHomeWorkFragment.context!!, R.layout.simple_spinner_dropdown_item_small,
                                        syllabusList[0].bookList.apply {  })

                                setSelection(0, false)

                            }

                            requireView().findViewById<Spinner>(R.id.unitSpinner).run {

                                adapter = ArrayAdapter<UnitInfoEntry>(this@CreateUnitHomeWorkFragment.context!!, R.layout.simple_spinner_dropdown_item_small,
                                        syllabusList[0].bookList[0].unitList.apply {  })

                                setSelection(0, false)

                            }

                            // Only unitId changes here. Questions are reloaded only when the unit
                            // spinner's own callback runs.
                            unitId =levelEntries[position].syllabusList[0].bookList[0].unitList[0].code

                        }

                        // The as? cast skips the branch when the item is not a SyllabusEntry, so a
                        // mismatched adapter does nothing.
                        R.id.syllabusSpinner->{

                            (this as? SyllabusEntry)?.run {

                                requireView().findViewById<Spinner>(R.id.bookSpinner).run {

                                    adapter = ArrayAdapter<BookEntry>(this@CreateUnitHomeWorkFragment.context!!, R.layout.simple_spinner_dropdown_item_small,
                                            bookList.apply {  })

                                    setSelection(0, false)

                                }


                                requireView().findViewById<Spinner>(R.id.unitSpinner).run {

                                    adapter = ArrayAdapter<UnitInfoEntry>(this@CreateUnitHomeWorkFragment.context!!, R.layout.simple_spinner_dropdown_item_small,
                                            bookList[0].unitList.apply {  })

                                    setSelection(0, false)

                                }

                                // This picks the first unit of the first book of the chosen
                                // syllabus.
                                unitId = bookList[0].unitList[0].code
                            }

                        }

                        // Choosing a book only refills the unit spinner and points unitId at that
                        // book's first unit.
                        R.id.bookSpinner->{

                            (this as? BookEntry)?.run {

                                requireView().findViewById<Spinner>(R.id.unitSpinner).run {

                                    adapter = ArrayAdapter<UnitInfoEntry>(this@CreateUnitHomeWorkFragment.context!!, R.layout.simple_spinner_dropdown_item_small,
                                            unitList.apply {  })

                                    setSelection(0, false)

                                }

                                unitId = unitList[0].code
                            }

                        }

                        // This is the only branch that reloads questions. It also updates the icon
                        // from the matching directory row.
                        R.id.unitSpinner ->{

                            (this as? UnitInfoEntry)?.run {
                                unitId = code

                                directories?.find { it.unitCode ==unitId }?.run {
                                    if(TextUtils.isEmpty(unitIcon)){
                                        requireView().findViewById<AppCompatImageView>(R.id.unitImageView).imageResource = R.drawable.default_book
                                    }else{
                                        requireView().findViewById<AppCompatImageView>(R.id.unitImageView).loadImageWithPlaceholder(unitIcon,
                                                R.drawable.default_book,R.drawable.default_book,false)
                                    }
                                }


                               // true unless the last child of the content view's parent is the bottom index view
                               val isEnd = (contentView?.parent as ViewGroup).run {

                                   // The topmost child of the parent container is examined. For
                                   // example, when the unitBottomIndex view is the last child,
                                   // isEnd is false.
                                   getChildAt(childCount-1)

                                }.id != R.id.unitBottomIndex

                                // The initial load at the end of showTextbookUnits always passes
                                // true. Here the value depends on the view stack.
                                presenter.loadQuestions(unitId, isEnd)
                            }
                        }
                        else -> {}
                    }
                }

                // This runs for every spinner, after that branch has updated unitId. A level,
                // syllabus or book change alone therefore saves that first unit.
                if (!spinnerDataFilled) {
                    sharedPreferences.edit().putString("pickerUnit", unitId).apply()
                }

            }

            // Nothing to do. unitId keeps its last value.
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

        // One listener object is shared by the four spinners. It tells them apart by parent.id.
        requireView().findViewById<Spinner>(R.id.levelSpinner).onItemSelectedListener = onItemSelectedListener

        requireView().findViewById<Spinner>(R.id.syllabusSpinner).onItemSelectedListener = onItemSelectedListener
        requireView().findViewById<Spinner>(R.id.bookSpinner).onItemSelectedListener = onItemSelectedListener
        requireView().findViewById<Spinner>(R.id.unitSpinner).onItemSelectedListener = onItemSelectedListener

        // Loads the questions, then the material, of the initially chosen unit, whether it was
        // given, restored or the first one.
        presenter.loadQuestions(unitId,true)


    }

    /**
     * Copies the unit's identity into the homework, so the submitted homework names its syllabus,
     * book and unit. The unit's materials are then parsed into the three lists.
     */
    override fun showUnitInfo(unitInfo: TextbookDirectory?) {

        this.unitHomework.syllabusid = unitInfo?.syllabusid.toString()
        this.unitHomework.syllabusname = unitInfo?.syllabusname
        this.unitHomework.bookid = unitInfo?.bookid
        this.unitHomework.bookname = unitInfo?.bookname
        this.unitHomework.unitid = unitInfo?.unitCode
        this.unitHomework.unitname = unitInfo?.unitName


        requireView().findViewById<AppCompatTextView>(R.id.bookUnitInfo).run {
            // Syllabus and book are shown on the first line and the unit name on the second,
            // because of the \r\n.
            text = "${unitInfo?.syllabusname} ${unitInfo?.bookname} \r\n${unitInfo?.unitName}"
        }

        // Each material's JSON is parsed into the list chosen by its type string, and other types
        // are ignored. A type missing from this unit leaves the list from an earlier unit in
        // place.
        unitInfo?.unitMaterials?.forEach {

            when(it.materialtype){

                "102"->{
                    this.wordList = Gson().fromJson<ArrayList<UnitWordEntry>>(it.materialinfo, object : TypeToken<ArrayList<UnitWordEntry>>(){}.type) as ArrayList<UnitWordEntry>
                }

                "100"->{
                    // Gson builds an ArrayList when asked for a List type, which the cast relies
                    // on.
                    this.videoClips = Gson().fromJson<List<ClipFileEntry>>(it.materialinfo, object : TypeToken<List<ClipFileEntry>>(){}.type) as ArrayList<ClipFileEntry>
                }

                "105"->{
                    this.audioClips = Gson().fromJson<List<ClipFileEntry>>(it.materialinfo, object : TypeToken<List<ClipFileEntry>>(){}.type) as ArrayList<ClipFileEntry>
                }

            }
        }

        refreshLearnButtons()

    }

    /**
     * Works in two passes. The first enables and labels each button from the material available.
     * The second overwrites the label with the count already chosen in unitHomework, for example 5
     * words available and 2 chosen gives an enabled button labelled 2个. The second pass never
     * changes isEnabled.
     */
    private fun refreshLearnButtons(){

        if (wordList.isEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.unitWordLearnTextView).isEnabled = false
            requireView().findViewById<AppCompatTextView>(R.id.unitWordLearnTextView).text="无"
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.unitWordLearnTextView).isEnabled = true
            requireView().findViewById<AppCompatTextView>(R.id.unitWordLearnTextView).text="⊕ 添加"
        }

        if (audioClips.isEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.unitTextLearnTextView).isEnabled = false
            requireView().findViewById<AppCompatTextView>(R.id.unitTextLearnTextView).text="无"
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.unitTextLearnTextView).isEnabled = true
            requireView().findViewById<AppCompatTextView>(R.id.unitTextLearnTextView).text="⊕ 添加"
        }

        if (videoClips.isEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.unitScenesLearnTextView).isEnabled = false
            requireView().findViewById<AppCompatTextView>(R.id.unitScenesLearnTextView).text="无"
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.unitScenesLearnTextView).isEnabled = true
            requireView().findViewById<AppCompatTextView>(R.id.unitScenesLearnTextView).text="⊕ 添加"
        }

        if (questionTypes.isEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.unitQuestionTextView).isEnabled = false
            requireView().findViewById<AppCompatTextView>(R.id.unitQuestionTextView).text="无"
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.unitQuestionTextView).isEnabled = true
            requireView().findViewById<AppCompatTextView>(R.id.unitQuestionTextView).text="⊕ 添加"
        }

        // A null list counts as nothing chosen, because ?: false.
        if (unitHomework.wordobjs?.isNotEmpty() ?: false) {
            (unitHomework.wordobjs?.size.run {
                requireView().findViewById<AppCompatTextView>(R.id.unitWordLearnTextView).text=("$this"+'个')
            })
        }


        if (unitHomework.audioclipobjs?.isNotEmpty() ?: false) {
            (unitHomework.audioclipobjs?.size.run {
                requireView().findViewById<AppCompatTextView>(R.id.unitTextLearnTextView).text=("$this"+'篇')
            })
        }

        if (unitHomework.videoclipobjs?.isNotEmpty() ?: false) {
            (unitHomework.videoclipobjs?.size.run {
                requireView().findViewById<AppCompatTextView>(R.id.unitScenesLearnTextView).text=("$this"+'个')
            })
        }

        if (unitHomework.questionobjs?.isNotEmpty() ?: false) {
            (unitHomework.questionobjs?.size.run {
                requireView().findViewById<AppCompatTextView>(R.id.unitQuestionTextView).text=("$this"+'道')
            })
        }
    }

    /**
     * Keeps only question types with questions, as a new ArrayList. The question button's listener
     * is installed here, not in onViewCreated, so the button does nothing until questions first
     * arrive. Each later call replaces that listener.
     */
    override fun showQuestions(typeList: ArrayList<UnitQuestionType>) {


        this.questionTypes = typeList.filter {

            return@filter !it.question.isNullOrEmpty()

        }.run {
            // The copy lets the field own a mutable ArrayList that is separate from the filtered
            // result.
            return@run ArrayList<UnitQuestionType>(this)
        }




        // The click reads the questionTypes field when clicked, so it always passes the latest
        // filtered list.
        requireView().findViewById<AppCompatTextView>(R.id.unitQuestionTextView)?.setOnClickListener {
            val fragmentManager = activity?.supportFragmentManager
            fragmentManager?.beginTransaction()?.apply {
                add(R.id.main_content,
                        UnitQuestionLearnFragment.newInstance(this@CreateUnitHomeWorkFragment.questionTypes, unitHomework).apply {

                            callback = (object : UnitHomeworkContract.HomeworkSubmitListener{
                                override fun onUnitHomework(unitHomework: UnitHomework) {
                                    this@CreateUnitHomeWorkFragment.unitHomework = unitHomework
                                    this@CreateUnitHomeWorkFragment.requireView().findViewById<AppCompatTextView>(R.id.unitQuestionTextView).text = unitHomework.questionobjs?.size.toString()+'道'
                                }
                            })

                })
                addToBackStack(null)
                commit()
            }
        }

        refreshLearnButtons()

    }

    /**
     * The presenters are detached before the view goes, so no later callback reaches
     * requireView().
     */
    override fun onDestroyView() {
        presenter.detach()
        exercisePresenter.detach()
        super.onDestroyView()
    }

    /**
     * The listener is notified first. A non-null result is parsed from hwkjson, given the
     * practiceid from info, and then the back stack is popped to and including the entry named
     * "CreateUnitHomeWorkFragment". After that the distribution screen is opened. A null result
     * just goes back.
     */
    override fun showHomeworkInfo(info: UnitHomeWorkInfo?) {

        this.onFinishListener?.onFinished()

        if(info != null){
            val homeWork = (Gson().fromJson<UnitHomework>(info.hwkjson, object : TypeToken<UnitHomework>(){}.type) as UnitHomework).apply {
                practiceid = info.practiceid.toLong()
            }
            // The inclusive pop removes the entry with that name along with everything above it.
            // The name must match the tag used when this screen was added to the back stack.
            activity?.supportFragmentManager?.popBackStack("CreateUnitHomeWorkFragment",FragmentManager.POP_BACK_STACK_INCLUSIVE)
            addFragment(UnitHomeWorkDistributionFragment.newInstance(homeWork))
        }else{
            activity?.onBackPressed()

        }

    }

}
