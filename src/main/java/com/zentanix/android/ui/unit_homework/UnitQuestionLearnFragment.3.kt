package com.zentanix.android.ui.unit_homework

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.exoplayer2.Player
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitQuestionType
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.QuestionUtil

class UnitQuestionLearnFragment : BaseFragment() {

    private var unitHomework: UnitHomework? = null
    private var unitQuestionTypeList:ArrayList<UnitQuestionType> = ArrayList<UnitQuestionType>()//此单元中的所有题目


    companion object {

        fun newInstance(
            unitQuestionTypeList: ArrayList<UnitQuestionType>,
            unitHomework: UnitHomework
        ): UnitQuestionLearnFragment {
            val fragment = UnitQuestionLearnFragment()
            val args = Bundle().apply {
                putSerializable("unitQuestionTypeList", unitQuestionTypeList)
                putSerializable("unitHomework", unitHomework)

            }
            fragment.arguments = args
            return fragment
        }
    }

    class UnitQuestionSectionAdapter(data: MutableList<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

        var mediaPlayer: MediaPlayer? = null
        var currentTextView: TextView? = null
        //播放音频并启动动画
        fun playAudio3(textView: TextView?, url: String?) {
            // Stop the previous clip before currentTextView is reassigned below, because stopAudio
            // resets the animation on currentTextView; doing it after would leave the old view's
            // icon animating.
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                stopAudio()
            }

            currentTextView=textView
            // MediaPlayer.create prepares the source synchronously and returns null if it fails,
            // so the safe calls below then skip start and the completion listener.
            mediaPlayer = MediaPlayer.create(mContext, Uri.parse(url))
            mediaPlayer?.start()
            if (currentTextView != null) {
                // compoundDrawables is ordered left, top, right, bottom, so index 2 is the
                // right-side drawable; the as? cast leaves a non-animated or missing drawable
                // untouched.
                val drawableLeft = currentTextView!!.compoundDrawables[2]
                val anim = drawableLeft as? AnimationDrawable
                anim?.start()
            }
            // The lambda reads the currentTextView property when playback ends, not the textView
            // argument, so it stops whichever view is current at that moment.
            mediaPlayer?.setOnCompletionListener{
                stopAnimation(currentTextView)
            }
        }


        private fun stopAudio() {
            stopAnimation(currentTextView)
            if (mediaPlayer != null) {
                try {
                    mediaPlayer?.stop()
                    mediaPlayer?.reset()
                    mediaPlayer?.release()
                    mediaPlayer = null
                } catch (ex: Exception) {
                    ex.printStackTrace()

                }
            }
        }

        private fun stopAnimation(textView: TextView?) {
            if (textView != null) {
                val drawableLeft = textView.compoundDrawables[2]
                val anim = drawableLeft as? AnimationDrawable
                if (anim != null) {
                    anim.stop()
                    // Going back to frame 0 shows the idle icon instead of whichever frame the
                    // animation stopped on.
                    anim.selectDrawable(0)
                }
            }
        }


        /**
         * 高亮答案
         */
        private fun highlightAnswer(question:Question,optionAdapter: UnitExerciseTitleAdapter.UnitChoiceQuestionAdapter.OptionAdapter?,context: Context?){
            // Trimming lets " B " match; a null solutiontext falls through to the else branch
            // below.
            val solutiontext = question.solutiontext?.trim()

            var solutiontextIndex: Int
            //定位到正确答案的position
            when (solutiontext) {
                "A" -> {
                    solutiontextIndex = 0
                }
                "B" -> {
                    solutiontextIndex = 1
                }
                "C" -> {
                    solutiontextIndex = 2
                }
                "D" -> {
                    solutiontextIndex = 3
                }
                else -> solutiontextIndex = -1
            }
            if (solutiontextIndex > -1) {
                // getViewByPosition returns null for a row that is not bound, so the as? cast
                // yields null and that option is left unpainted.
                val tvOptionTitle=optionAdapter?.getViewByPosition(solutiontextIndex,R.id.optionTitleText) as? AppCompatTextView
                tvOptionTitle?.apply {
                    setTextColor(Color.WHITE)
                    if (background!=null&&context!=null){
                        DrawableCompat.setTint(this.background, ContextCompat.getColor(context, R.color.light_green))
                    }

                }
                val tvOptionText=optionAdapter?.getViewByPosition(solutiontextIndex,R.id.optionText) as? AppCompatTextView
                tvOptionText?.apply {
                    if (context!=null){
                        setTextColor(ContextCompat.getColor(context, R.color.light_green))
                    }

                }
            }

            // The user's pick is painted red only when the answer is wrong; the correct option has
            // already been painted green above. userAnswer is matched without trimming.
            if (!QuestionUtil.checkAnswer(question,question.userAnswer)){
                var userAnswerIndex: Int
                //定位到用户答案的position
                when (question.userAnswer) {
                    "A" -> {
                        userAnswerIndex = 0
                    }
                    "B" -> {
                        userAnswerIndex = 1
                    }
                    "C" -> {
                        userAnswerIndex = 2
                    }
                    "D" -> {
                        userAnswerIndex = 3
                    }
                    else -> userAnswerIndex = -1
                }
                if (userAnswerIndex > -1) {
                    val tvOptionTitle=optionAdapter?.getViewByPosition(userAnswerIndex,R.id.optionTitleText) as? AppCompatTextView
                    tvOptionTitle?.apply {
                        setTextColor(Color.WHITE)
                        DrawableCompat.setTint(this.background, ContextCompat.getColor(context!!, R.color.bg_red))

                    }
                    val tvOptionText=optionAdapter?.getViewByPosition(userAnswerIndex,R.id.optionText) as? AppCompatTextView
                    tvOptionText?.apply {
                        setTextColor(ContextCompat.getColor(context!!, R.color.bg_red))

                    }
                }
            }
        }



    }



    /**
     * One row per UnitQuestionType. selectQuestionList is handed to every child adapter so they
     * share one selection, textView shows the overall selected count, and playAudio is called when
     * a question title is tapped.
     */
    class UnitExerciseTitleAdapter(
        private val selectQuestionList: ArrayList<Question>,
        val textView: AppCompatTextView,
        val playAudio: (questionFile: String, position: Int, listener: Player.EventListener?) -> Unit
    ) : BaseQuickAdapter<Any, BaseViewHolder>(
        R.layout.item_unit_qustion_type_title
    ) {

        /**
         * -1 means every row is collapsed; otherwise it holds the index in data of the one
         * expanded row.
         */
        var expandedPosition = -1
        override fun convert(helper: BaseViewHolder, item: Any) {
            // Every item must be a UnitQuestionType, or this cast throws ClassCastException.
            renderQuestionType(helper, item as UnitQuestionType)
        }


        protected fun renderQuestionType(helper: BaseViewHolder, item: UnitQuestionType) {
            helper.addOnClickListener(R.id.unitQuestionTypeLinearLayout)

            helper.setText(R.id.unitQuestionTypeNameTextView, item.questTypeName)
            // The count is reset to "选中0题" first so a recycled view never keeps another row's
            // count. With selected questions of types 1, 1 and 4 and a row of type 1, the text
            // becomes "选中2题".
            var selectQuestionNum =0
            helper.setText(
                R.id.selectQuestionNumTextView,
                "选中${selectQuestionNum}题"
            )
            if (selectQuestionList.size>0) {
                for (questionBean in selectQuestionList){
                    if (questionBean.questiontypeid==item.questiontypeid){
                        selectQuestionNum+=1
                    }
                }
                helper.setText(
                    R.id.selectQuestionNumTextView,
                    "选中${selectQuestionNum}题"
                )
            }
            // A fresh RecyclerView is built on every bind, so its adapter and expansion state are
            // rebuilt from scratch each time.
            val mRvQuestionType = RecyclerView(mContext)
            mRvQuestionType.layoutManager = LinearLayoutManager(helper.itemView.context)
            mRvQuestionType.addItemDecoration(
                DividerItemDecoration(
                    helper.itemView.context,
                    LinearLayout.VERTICAL
                )
            )
            // Type ids are compared as strings. Each id group gets its own child adapter, and any
            // id not listed here falls through to UnitNoSupportQuestionAdapter.
            when (item.questiontypeid) {
                "1" -> {
                    val choiceQuestionAdapter = UnitChoiceQuestionAdapter(selectQuestionList)
                    // Each child adapter receives the row's type id, the overall count view and
                    // this row's count view, so selecting a question can update both counts.
                    choiceQuestionAdapter.setQuestionTypeId(item.questiontypeid!!)
                    choiceQuestionAdapter.setTotalCountView(textView)
                    choiceQuestionAdapter.setSelectedCountView(helper.getView(R.id.selectQuestionNumTextView))
                    choiceQuestionAdapter.onItemChildClickListener =
                        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                            val questionBean = adapter.data[position] as Question
                            when (view.id){
                                R.id.flQuestionTitle->{
                                    playAudio(questionBean.questionfile,0,null)
                                }
                            }

                        }
                    mRvQuestionType.adapter = choiceQuestionAdapter
                    // The adapter is attached before setNewData, so the data is displayed through
                    // the adapter that is already set on the list.
                    choiceQuestionAdapter.setNewData(item.question)
                }
                "9", "101" -> {
                    val unitChoiceQuestionAdapter = UnitChoiceQuestionAdapter(selectQuestionList)
                    unitChoiceQuestionAdapter.setQuestionTypeId(item.questiontypeid)
                    unitChoiceQuestionAdapter.setTotalCountView(textView)
                    unitChoiceQuestionAdapter.setSelectedCountView(helper.getView(R.id.selectQuestionNumTextView))
                    unitChoiceQuestionAdapter.onItemChildClickListener =
                        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                            val questionBean = adapter.data[position] as Question
                            when (view.id){
                                R.id.flQuestionTitle->{
                                    playAudio(questionBean.questionfile,0,null)
                                }
                            }
                        }
                    mRvQuestionType.adapter = unitChoiceQuestionAdapter
                    unitChoiceQuestionAdapter.setNewData(item.question)
                }



                "6","7" -> {
                    val clozeQuestionAdapter = UnitClozeQuestionAdapter(selectQuestionList)
                    clozeQuestionAdapter.setQuestionTypeId(item.questiontypeid!!)
                    clozeQuestionAdapter.setTotalCountView(textView)
                    clozeQuestionAdapter.setTypeCountView(helper.getView(R.id.selectQuestionNumTextView))
                    clozeQuestionAdapter.onItemChildClickListener =
                        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                            val questionBean = adapter.data[position] as Question

                            when (view.id){
                                R.id.flQuestionTitle->{
                                    playAudio(questionBean.questionfile,0,null)
                                }
                            }

                        }
                    mRvQuestionType.adapter = clozeQuestionAdapter

                    clozeQuestionAdapter.setNewData(item.question)
                }


                "105" -> {
                    val fillBlanksChoiceAdapter  = UnitFillBlanksChoiceAdapter(selectQuestionList)
                    fillBlanksChoiceAdapter.setQuestionTypeId(item.questiontypeid!!)
                    fillBlanksChoiceAdapter.setTotalCountView(textView)
                    fillBlanksChoiceAdapter.setSelectedCountView(helper.getView(R.id.selectQuestionNumTextView))
                    fillBlanksChoiceAdapter.onItemChildClickListener =
                        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                            val questionBean = adapter.data[position] as Question
                            when (view.id){
                                R.id.flQuestionTitle->{
                                    playAudio(questionBean.questionfile,0,null)
                                }
                            }

                        }
                    mRvQuestionType.adapter = fillBlanksChoiceAdapter
                    fillBlanksChoiceAdapter.setNewData(item.question)
                }

                "5","106" -> {
                    val fillBlankInputQuestionAdapter = UnitFillBlankInputQuestionAdapter(selectQuestionList)
                    fillBlankInputQuestionAdapter.setQuestionTypeId(item.questiontypeid!!)
                    fillBlankInputQuestionAdapter.setTotalCountTextView(textView)
                    fillBlankInputQuestionAdapter.setSelectedCountTextView(helper.getView(R.id.selectQuestionNumTextView))
                    fillBlankInputQuestionAdapter.onItemChildClickListener=
                        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                            val questionBean = adapter.data[position] as Question
                            when (view.id){
                                R.id.flQuestionTitle->{
                                    playAudio(questionBean.questionfile,0,null)
                                }
                            }

                        }
                    mRvQuestionType.adapter = fillBlankInputQuestionAdapter
                    fillBlankInputQuestionAdapter.setNewData(item.question)
                }


                "4","104" -> {
                    val trueFalseQuestionAdapter = UnitTrueFalseQuestionAdapter(selectQuestionList)
                    trueFalseQuestionAdapter.setQuestionTypeId(item.questiontypeid!!)
                    trueFalseQuestionAdapter.setTotalCountView(textView)
                    trueFalseQuestionAdapter.setSelectedCountView(helper.getView(R.id.selectQuestionNumTextView))
                    trueFalseQuestionAdapter.onItemChildClickListener =
                        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                            val questionBean = adapter.data[position] as Question
                            when (view.id){
                                R.id.flQuestionTitle->{
                                    playAudio(questionBean.questionfile,0,null)
                                }
                            }

                        }
                    mRvQuestionType.adapter = trueFalseQuestionAdapter
                    trueFalseQuestionAdapter.setNewData(item.question)
                }

                "107"->{//连线

                    val matchQuestionAdapter = UnitMatchQuestionAdapter(selectQuestionList)
                    matchQuestionAdapter.setQuestionTypeId(item.questiontypeid!!)
                    matchQuestionAdapter.setTotalSelectedText(textView)
                    matchQuestionAdapter.setSelectedCountText(helper.getView(R.id.selectQuestionNumTextView))
                    matchQuestionAdapter.onItemChildClickListener =
                        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                            val questionBean = adapter.data[position] as Question
                            when (view.id){
                                R.id.flQuestionTitle->{
                                    playAudio(questionBean.questionfile,0,null)
                                }
                            }

                        }
                    mRvQuestionType.adapter = matchQuestionAdapter
                    matchQuestionAdapter.setNewData(item.question)
                }

                else -> {
                    val noSupportQuestionAdapter = UnitNoSupportQuestionAdapter(selectQuestionList)
                    noSupportQuestionAdapter.setQuestionTypeId(item.questiontypeid!!)
                    noSupportQuestionAdapter.setTotalSelectedView(textView)
                    noSupportQuestionAdapter.setSelectedTypeCountView(helper.getView(R.id.selectQuestionNumTextView))
                    noSupportQuestionAdapter.onItemChildClickListener =
                        BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                            val questionBean = adapter.data[position] as Question
                            when (view.id){
                                R.id.flQuestionTitle->{
                                    playAudio(questionBean.questionfile,0,null)
                                }
                            }

                        }
                    mRvQuestionType.adapter = noSupportQuestionAdapter
                    noSupportQuestionAdapter.setNewData(item.question)
                }
            }
            // Only the row whose index equals expandedPosition shows its question list; every
            // other row is hidden with its arrow at 0 degrees.
            if (expandedPosition==-1){
                val dropdown: ImageView = helper.getView(R.id.dropdown)
                dropdown.rotation=0f
                mRvQuestionType.visibility = View.GONE
            }else{
                // indexOf compares items with equals and returns the first match, so two equal
                // items share one index.
                if (expandedPosition == data.indexOf(item)) {
                    val dropdown: ImageView = helper.getView(R.id.dropdown)
                    val rotation = dropdown.rotation+180f
                    dropdown.rotation=rotation
                    mRvQuestionType.visibility = View.VISIBLE
                } else {
                    val dropdown: ImageView = helper.getView(R.id.dropdown)
                    dropdown.rotation=0f
                    mRvQuestionType.visibility = View.GONE
                }
            }
            // Registering this id lets the fragment's item-child-click listener receive taps on
            // the question list area as well as on the header.
            helper.addOnClickListener(R.id.questionListLinearLayout)
        }
    }


}
