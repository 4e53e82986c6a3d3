/*
 * Lets a teacher build or edit one custom homework section: a title plus either an answer card
 * (question type and child-question count) or a photo-answer section. newInstance puts an existing
 * section in the arguments, onCreate reads it back, and onViewCreated wires the toolbar, choice
 * toggles, count stepper and save button, then refills the form if the section has an id. Which
 * choices are picked is kept only in the views' isSelected flags, and the save handler reads those
 * flags to fill the section. On save the section goes to the registered SectionListener and the
 * fragment closes through a back press.
 */
package com.zentanix.android.ui.teacher

import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayout
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.zentanix.android.R
import com.zentanix.android.data.api.model.HomeWorkSectionMode
import com.zentanix.android.data.api.model.TCustomHomeWorkSection
import com.zentanix.android.ui.common.BaseFragment

import org.jetbrains.anko.appcompat.v7.navigationIconResource

class AddCustomHMWKSectionFragment : BaseFragment() {

    fun getSectionListener(): SectionListener? { return sectionListener}

    /**
     * The listener must be set before save is tapped; if it is not, the edited section is dropped
     * silently and the fragment still closes.
     */
    fun setPlaybackCallback(listener: SectionListener?){ this.sectionListener =listener}

    private var sectionListener: SectionListener?=null

    /**
     * Called once per successful save, with the same section object this fragment edited in place.
     */
    interface SectionListener {
        fun onSectionSelected(section: TCustomHomeWorkSection)
    }

    /**
     * Starts as a fresh section and is replaced in onCreate when arguments carry one. The save
     * handler changes this object directly rather than making a copy.
     */
    private var section =TCustomHomeWorkSection()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle=arguments
        // newInstance(null) and newInstance() set no arguments, so the default section stays in
        // place.
        if (bundle!=null) {
            section = bundle.getSerializable("tCustomHomeWorkSection") as TCustomHomeWorkSection
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_add_custom_h_m_w_k_section, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = "创建答题卡"
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // The two choice views act as a single-select pair: each tap selects the tapped child of
        // answerChoiceLayout and clears the rest. Choosing the answer card also shows the
        // question-type and count area.
        requireView().findViewById<TextView>(R.id.answerCard).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.wordCardLayout).visibility=View.VISIBLE
            val answerChoiceLayout=requireView().findViewById<LinearLayout>(R.id.answerChoiceLayout)
            for (i in 0 until answerChoiceLayout.childCount) {
                val child=answerChoiceLayout.getChildAt(i)
                child.isSelected = it == child
            }
        }

        requireView().findViewById<TextView>(R.id.answerPic).setOnClickListener {
            // Hiding the word-card area does not clear its grid selection or count; save ignores
            // them when the photo option is selected.
            requireView().findViewById<LinearLayout>(R.id.wordCardLayout).visibility=View.GONE
            val answerChoiceLayout=requireView().findViewById<LinearLayout>(R.id.answerChoiceLayout)
            for (i in 0 until answerChoiceLayout.childCount) {
                val child=answerChoiceLayout.getChildAt(i)
                child.isSelected = it == child
            }
        }

        val gridLayout=requireView().findViewById<GridLayout>(R.id.gridLayout)
        for (i in 0 until gridLayout.childCount) {
            // Grid children form a single-select group of question types, using the same
            // isSelected scheme as the choice pair.
            gridLayout.getChildAt(i).setOnClickListener {
                val grid=requireView().findViewById<GridLayout>(R.id.gridLayout)
                for (j in 0 until grid.childCount) {
                    val child=grid.getChildAt(j)
                    child.isSelected = it == child
                }
                // Any grid child whose id is not one of the six types maps to an empty label.
                // Because of the emptiness check below, that can never prefill the title.
                val kind: String=when(it.id){
                    R.id.danxuan-> "单选题"
                    R.id.duoxuan-> "多选题"
                    R.id.jianda-> "简答题"
                    R.id.panduan-> "判断题"
                    R.id.tiankong-> "填空题"
                    R.id.zuowen-> "作文题"
                    else-> ""
                }
                // Prefill the title with the question type only when nothing was typed yet
                if(TextUtils.isEmpty(requireView().findViewById<TextInputEditText>(R.id.sectionNameEditText).text.toString()))
                    requireView().findViewById<TextInputEditText>(R.id.sectionNameEditText)?.setText(kind)
            }
        }

        requireView().findViewById<ImageButton>(R.id.increaseButton).setOnClickListener {
            val currentCount=requireView().findViewById<AppCompatTextView>(R.id.currentCountText).text.toString().toInt()
            // The count stays within 1 to 20. A tap at 20 leaves 20, so 19 goes to 20 and then
            // stays there.
            val newCount=if(currentCount<20) currentCount+1 else currentCount
            requireView().findViewById<AppCompatTextView>(R.id.currentCountText).text=newCount.toString()
        }

        requireView().findViewById<ImageButton>(R.id.decreaseButton).setOnClickListener {
            val currentCount=requireView().findViewById<AppCompatTextView>(R.id.currentCountText).text.toString().toInt()
            val newCount=if(currentCount>1) currentCount-1 else currentCount
            requireView().findViewById<AppCompatTextView>(R.id.currentCountText).text=newCount.toString()
        }

        // Checks run in order: title, then card kind, then the section is filled. A failed check
        // shows a message and keeps the fragment open.
        requireView().findViewById<AppCompatButton>(R.id.saveButton).setOnClickListener {
            val title=requireView().findViewById<TextInputEditText>(R.id.sectionNameEditText).text.toString().trim()
            if(TextUtils.isEmpty(title)){
                showMessage("答题卡标题不能为空！")
                return@setOnClickListener
            }
            // The title is written before the card-kind check, so a failed check still leaves the
            // new title on the section object.
            section.sectionTitle=title

            if(requireView().findViewById<TextView>(R.id.answerCard).isSelected||requireView().findViewById<TextView>(R.id.answerPic).isSelected){

            }else{
                showMessage("请先选择答题卡类型！")
                return@setOnClickListener
            }

            if(requireView().findViewById<TextView>(R.id.answerCard).isSelected){
                val grid=requireView().findViewById<GridLayout>(R.id.gridLayout)
                for (i in 0 until grid.childCount) {
                    val child=grid.getChildAt(i)
                    // Only selected grid children change the mode. If none is selected,
                    // sectionMode keeps its previous value, for example the mode of the section
                    // being edited.
                    if(child.isSelected){
                        when(child.id){
                            R.id.danxuan->section.sectionMode=HomeWorkSectionMode.DanXuan
                            R.id.duoxuan->section.sectionMode=HomeWorkSectionMode.DuoXuan
                            R.id.jianda->section.sectionMode=HomeWorkSectionMode.JianDa
                            R.id.panduan->section.sectionMode=HomeWorkSectionMode.PanDuan
                            R.id.tiankong->section.sectionMode=HomeWorkSectionMode.TianKong
                            R.id.zuowen->section.sectionMode=HomeWorkSectionMode.ZuoWen
                        }
                    }
                }
                   // The count comes from the stepper's displayed text, so it is whatever the 1 to
                   // 20 clamp last produced.
                   val count=requireView().findViewById<AppCompatTextView>(R.id.currentCountText).text.toString().toInt()
                    section.childQuestionCount=count
            }else {
                // A photo section always gets exactly one child question, whatever the stepper
                // shows.
                section.sectionMode= HomeWorkSectionMode.TakePhoto
                section.childQuestionCount=1
            }

            getSectionListener()?.onSectionSelected(section)
            // The section is delivered before the back press, so the listener gets it while this
            // fragment is still attached.
            activity?.onBackPressed()
        }

        // A non-empty id marks a saved section being edited. This block copies it back into the
        // views. It runs after the listeners are set, and setting state in code triggers none of
        // them.
        if(!TextUtils.isEmpty(section.id)){

            requireView().findViewById<TextInputEditText>(R.id.sectionNameEditText).setText(section.sectionTitle)

            // Any mode other than TakePhoto is shown as an answer card, so exactly one of the two
            // choices ends up selected.
            requireView().findViewById<TextView>(R.id.answerCard).isSelected=section.sectionMode!=HomeWorkSectionMode.TakePhoto
            requireView().findViewById<TextView>(R.id.answerPic).isSelected=section.sectionMode==HomeWorkSectionMode.TakePhoto
            if(requireView().findViewById<TextView>(R.id.answerCard).isSelected){
                requireView().findViewById<LinearLayout>(R.id.wordCardLayout).visibility=View.VISIBLE
                // A mode outside the six question types gives 0, and in that case no grid child is
                // selected.
                val childId= when(section.sectionMode){
                    HomeWorkSectionMode.DanXuan->R.id.danxuan
                    HomeWorkSectionMode.DuoXuan->R.id.duoxuan
                    HomeWorkSectionMode.PanDuan->R.id.panduan
                    HomeWorkSectionMode.TianKong->R.id.tiankong
                    HomeWorkSectionMode.JianDa->R.id.jianda
                    HomeWorkSectionMode.ZuoWen->R.id.zuowen
                    else->0
                }

                if(childId!=0) {
                    val grid=requireView().findViewById<GridLayout>(R.id.gridLayout)
                    for (i in 0 until grid.childCount) {
                        val child=grid.getChildAt(i)
                        // Selected children are only ever set to true here, which is safe because
                        // the view was just created with nothing selected.
                        if(child.id==childId) child.isSelected=true
                    }
                }

            }else{
                requireView().findViewById<LinearLayout>(R.id.wordCardLayout).visibility=View.GONE
            }

            // The stored count is shown as-is and is not clamped to the 1 to 20 range the buttons
            // enforce.
            requireView().findViewById<AppCompatTextView>(R.id.currentCountText).text =section.childQuestionCount.toString()

        }

    }

    companion object {
        @JvmStatic
        fun newInstance(): AddCustomHMWKSectionFragment {
            return AddCustomHMWKSectionFragment()
        }

        @JvmStatic
        fun newInstance(homeWorkSection: TCustomHomeWorkSection? ): AddCustomHMWKSectionFragment {
            val f = AddCustomHMWKSectionFragment()

            // With a null section no arguments are attached, so this behaves the same as
            // newInstance() and the fragment opens in create mode.
            if (null != homeWorkSection) {
                val bundle = Bundle().apply {
                    putSerializable("tCustomHomeWorkSection", homeWorkSection)
                }
                f.arguments=bundle
            }
            return f
        }
    }
}
