/*
 * Lists the day's words from WordLearnModel.commonInfo. Each row asks the user to type every
 * letter after a word's first character into a PinView. The fragment observes commonInfo and keeps
 * vocabularyDetail from it. It refreshes the list with a DiffUtil diff or a full replacement, and
 * picks an empty view by whether ungrasped words remain. BookUnitWordAdapter binds each row and
 * attaches a WordInputWatcher. The watcher checks the typed letters, records right or wrong
 * answers through the view model under vocabularyDetail.filename, and moves focus to the next row;
 * both reach vocabularyDetail through the fragment reference.
 */
package com.zentanix.android.ui.wordlearn

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.support.v7.util.DiffUtil
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chaos.view.NonFocusingScrollView
import com.chaos.view.PinView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookVocabularyDetail
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordBookCommonInfo
import com.zentanix.android.data.api.model.WordBookState
import com.zentanix.android.data.api.model.WordBookWordInfoEntry
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.ItemWordExerciseBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.DensityUtil
import com.zentanix.android.vo.viewmodel.UserEventModel
import com.zentanix.android.vo.viewmodel.WordLearnModel

import java.text.SimpleDateFormat
import java.util.Date

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.support.v4.toast

/**
 * Implements DialogInterface.OnDismissListener so that closing the test paper settings dialog can
 * lead straight into the daily test through onDismiss.
 */
class WordLearnTestFragment : BaseFragment(),DialogInterface.OnDismissListener {

    companion object {
        fun newInstance(): WordLearnTestFragment = WordLearnTestFragment()
    }

    /**
     * Stays null until the first non-null commonInfo arrives; until then the grasp, right and
     * wrong record calls and onDismiss's model update are skipped by their null checks.
     */
    private var vocabularyDetail:BookVocabularyDetail?=null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_word_learn_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // The toolbar is looked up inside this fragment's own view, so it has to run after
        // super.onViewCreated has the view in place.
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.title = "今日词汇总览"
        toolbar.visibility = View.VISIBLE

        toolbar.apply {
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener { activity?.onBackPressed() }
            inflateMenu(R.menu.menu_word_list)
            // Returns true for every item id, so a menu click is always reported as handled, even
            // for ids not matched below.
            setOnMenuItemClickListener { item ->
                when(item.itemId){
                    R.id.action_word_list->{
                        // Uses add rather than replace, so this fragment stays underneath and back
                        // returns to it.
                        activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,WordLearnTabFragment())?.addToBackStack(null)?.commit()
                    }
                    R.id.action_testpaper_setting->{
                        val dialog = TestPagerSettingFragment()
                        dialog.show(childFragmentManager,"TestPagerSettingFragment")
                    }
                }
                true
            }
        }

        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        val adapter = BookUnitWordAdapter(this@WordLearnTestFragment)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Binding the adapter to the RecyclerView lets getViewByPosition find row views later,
        // which the watcher needs to focus the next row's PinView.
        adapter.bindToRecyclerView(view.findViewById<RecyclerView>(R.id.recyclerView))

        view.findViewById<AppCompatButton>(R.id.startLearnButton)?.setOnClickListener {

            // The preferences file name and keys are read here. Mode defaults to -1 when no
            // setting was saved, and time defaults to 0.
            val sp = context!!.getSharedPreferences("TestPagerSettingFragment",Context.MODE_PRIVATE)
            val mode = sp.getInt("KEY_SETTING_MODE",-1)
            val time = sp.getLong("KEY_SETTING_TIME",0)

            // The settings dialog is shown when nothing was chosen yet, or when mode 0 was chosen on another day
            var shouldReset = false

            if(mode == -1){
                shouldReset = true
            }

            // DateFormat.format also accepts a Long as milliseconds, so both values become day
            // strings in the default time zone. For example, a time saved yesterday gives a
            // different yyyyMMdd string than now, so shouldReset becomes true. Modes other than -1
            // and 0 never reset.
            if(mode == 0){
                val format = SimpleDateFormat("yyyyMMdd")
                val testDate = format.format(Date(time))
                val currentDate = format.format(System.currentTimeMillis())
                shouldReset = testDate!=currentDate
            }

            // When the dialog is shown, the daily test is not opened here; onDismiss opens it
            // after the dialog closes.
            if(shouldReset){
                val dialog = TestPagerSettingFragment()
                dialog.show(childFragmentManager,"TestPagerSettingFragment")
            }else {
                activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, WordLearnDailyTestFragment())?.addToBackStack(null)?.commit()
            }
        }

        // Captured by the observer below. Null means the list has not been filled yet, so the
        // first emission always takes the setNewData path.
        var mItems:ArrayList<WordBookWordInfoEntry>? = null

        // If no view model is returned, no observer is registered and the list stays empty.
        val model = getViewModel(WordLearnModel::class.java)
        if (model != null) {
            model.commonInfo.observe(this, Observer<WordBookCommonInfo> { commonInfo ->

                if (commonInfo != null) {

                    vocabularyDetail = commonInfo.detail

                    val dailyWordList = commonInfo.dailyWordList

                    getView()?.findViewById<AppCompatButton>(R.id.startLearnButton)?.run {
                        // The start button and the daily description are hidden whenever the day's
                        // list is empty.
                        visibility = if (dailyWordList.isEmpty()) View.GONE else View.VISIBLE
                    }

                    getView()?.findViewById<AppCompatTextView>(R.id.dailyDescTextView)?.run {
                        visibility = if (dailyWordList.isEmpty()) View.GONE else View.VISIBLE
                    }

                    // Once the list has been shown, later changes are applied as a diff
                    if (mItems != null) {
                        // The current adapter, read only to check whether it already holds rows
                        // before choosing between a diff and a full replacement.
                        val oldItems = getView()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? BookUnitWordAdapter
                        // If the adapter or the new list holds no rows, the empty view changes the
                        // item count, so the list is set directly.
                        if (oldItems?.data != null && oldItems.data.isNotEmpty() && dailyWordList.isNotEmpty()) {
                            // The diff is computed from a copy of the old rows before replaceWords
                            // swaps in the new list. dispatchUpdatesTo then sends fine-grained
                            // notifications for the swapped data. Reversing these steps would diff
                            // the new list against itself.
                            val mResult = DiffUtil.calculateDiff(
                                WordLearnAllTestFragment.WordDiffCallBack(ArrayList(
                                    (getView()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? BookUnitWordAdapter)?.data ?:
                                mutableListOf()), ArrayList(dailyWordList)))
                            (getView()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? BookUnitWordAdapter)?.replaceWords(ArrayList(dailyWordList))
                            mResult.dispatchUpdatesTo(getView()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as BookUnitWordAdapter)

                        } else {
                            (getView()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? BookUnitWordAdapter)?.setNewData(dailyWordList)
                            // mItems only serves as a non-null marker; the diff branch leaves it
                            // unchanged.
                            mItems = ArrayList(dailyWordList)
                        }
                    } else {
                        (getView()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? BookUnitWordAdapter)?.setNewData(dailyWordList)
                        mItems = ArrayList(dailyWordList)
                    }

                    // With no ungrasped words left, the congratulation view is used. Its two
                    // buttons are hidden, and the start button and description are hidden too,
                    // overriding the visibility set above.
                    if(commonInfo.allNoGraspWordList.size == 0){

                        // A new empty view is inflated on every emission with no parent. The
                        // adapter shows it only while its data list is empty.
                        val errorView = LayoutInflater.from(model.context).inflate(R.layout.layout_daily_finish,null)
                        errorView.findViewById<AppCompatTextView>(R.id.title).text = "恭贺你完成了所有单词学习！"
                        errorView.findViewById<AppCompatButton>(R.id.finishButton).visibility = View.GONE
                        errorView.findViewById<AppCompatButton>(R.id.newLearnButton).visibility = View.GONE

                        Glide.with(model.context)
                            .load(R.drawable.jiangbei)
                            .into(errorView.findViewById<AppCompatImageView>(R.id.jiangBeiImage))

                        adapter.setEmptyView(errorView)

                        getView()?.findViewById<AppCompatButton>(R.id.startLearnButton)?.run {
                            visibility = View.GONE
                        }

                        getView()?.findViewById<AppCompatTextView>(R.id.dailyDescTextView)?.run {
                            visibility = View.GONE
                        }

                    } else {

                        // Words are still left to grasp, so the empty view keeps both buttons:
                        // finish goes back, and newLearnButton asks the model to set aside today's
                        // grasped words.
                        val errorView = LayoutInflater.from(model.context).inflate(R.layout.layout_daily_finish,null)

                        errorView.findViewById<AppCompatButton>(R.id.finishButton).setOnClickListener {

                            activity?.onBackPressed()
                        }

                        errorView.findViewById<AppCompatButton>(R.id.newLearnButton).setOnClickListener {

                            // Depends on vocabularyDetail having been set from commonInfo.detail
                            // at the top of this callback.
                            getViewModel(WordLearnModel::class.java)?.ingoreTodayGraspWord(vocabularyDetail!!.filename)
                        }

                        Glide.with(model.context)
                            .load(R.drawable.jiangbei)
                            .into(errorView.findViewById<AppCompatImageView>(R.id.jiangBeiImage))

                        adapter.setEmptyView(errorView)
                    }

                }
            })
        }
    }

    // The test paper settings dialog was closed: drop the old paper and open the daily test
    override fun onDismiss(dialog: DialogInterface?) {
        // The old daily test paper is cleared and the detail is passed to the model before
        // WordLearnDailyTestFragment is added, so the model has the change first. The test is
        // opened on every dismissal, however the dialog was closed.
        vocabularyDetail?.wordLearnDailyTestPaper = null

        vocabularyDetail?.let {
            getViewModel(WordLearnModel::class.java)?.onDetailChanged(it)
        }

        activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, WordLearnDailyTestFragment())?.addToBackStack(null)?.commit()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the fragment to reach vocabularyDetail, its view model, toasts, event tracking and the
     * keyboard.
     */
    class BookUnitWordAdapter(val fragment: WordLearnTestFragment) : BaseQuickAdapter<WordBookWordInfoEntry, BaseViewHolder>(R.layout.item_word_exercise) {

        private var bindingComponent = FragmentDataBindingComponent()

        override fun convert(helper: BaseViewHolder, item: WordBookWordInfoEntry) {
            convertItem(helper, item)
        }

        /**
         * Swaps the backing list without any notify call; the caller must dispatch a DiffUtil
         * result right after, as the observer does.
         */
        fun replaceWords(newTopList: MutableList<WordBookWordInfoEntry>?) {
            mData = newTopList ?: mutableListOf()
            setNotDoAnimationCount(-1)
        }

        protected fun convertItem(helper: BaseViewHolder, info: WordBookWordInfoEntry) {
            // Every row must carry a word. Its wordName needs at least one character, because the
            // first character is shown and the rest are typed.
            val word = info.word!!
            val binding = DataBindingUtil.bind<ItemWordExerciseBinding>(helper.itemView,bindingComponent)
            binding?.item = word

            // A word in the Right state is shown whole; otherwise only its first character is
            // shown, e.g. "apple" shows "a".
            helper.setText(R.id.wordStart, if(info.info?.wordState == WordBookState.Right) word.wordName else word.wordName.substring(0, 1))
            val builder = StringBuilder()

            // Builds the HTML description. With testcount 3, a red line with the kaopin string and
            // the count comes first. A line break is always added, then the explanation if it is
            // not blank.
            if(word.testcount>0) {
                builder.append("<font color=\"#FF0000\">" + mContext.getString(R.string.kaopin) + word.testcount + "次</font>")
            }
            builder.append("<br/>")

            if (!word.explain?.trim().isNullOrBlank()) {
                builder.append(mContext.getString(R.string.explain) + "：" + word.explain)
            }

            // The grasp button appears only on rows in the Right state; its click records the word
            // as grasped for the current book file.
            val levelView = helper.getView<Button>(R.id.grasp_level)

            levelView.visibility = if(info.info?.wordState == WordBookState.Right) View.VISIBLE else View.GONE

            levelView.setOnClickListener {
                fragment.vocabularyDetail?.let {
                    fragment.getViewModel(WordLearnModel::class.java)?.addGraspRecord(it.filename,word.wordId)
                }
            }


            val wordLayout = helper.getView<View>(R.id.word_layout)
            // Right rows get a green background, all others a transparent one, which also resets
            // recycled rows.
            wordLayout.backgroundColorResource = if(info.info?.wordState == WordBookState.Right) android.R.color.holo_green_light else android.R.color.transparent


            // Only Default rows open the keyboard on tap. Other states clear the listener, because
            // the row view may still carry the one from a previous item.
            if(info.info?.wordState == WordBookState.Default) {
                helper.getView<View>(R.id.word_input_view).setOnClickListener {
                    helper.getView<PinView>(R.id.firstPinView).requestFocus()
                    fragment.showKeyboard(helper.getView<View>(R.id.firstPinView))
                }
            } else {
                helper.getView<View>(R.id.word_input_view).setOnClickListener(null)
            }

            val pinView = helper.getView<PinView>(R.id.firstPinView)

            // The PinView is hidden only for Right rows, so states other than Right and Default
            // still show it but get no tap-to-focus handler.
            pinView.visibility = if(info.info?.wordState != WordBookState.Right) View.VISIBLE else View.GONE
            pinView.layoutParams = FrameLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT)
            val itemWidth = DensityUtil.dpToPx(24F, pinView.context).toInt()
            val itemSpacing = DensityUtil.dpToPx(4F, pinView.context).toInt()

            pinView.setCursorColor(Color.parseColor("#E06B6A"))
            pinView.setItemWidth(itemWidth)
            pinView.setItemSpacing(itemSpacing)

            // Everything after the first character has to be typed; only its letters get a pin slot
            val sourceText = word.wordName.substring(1)

            val secretBuilder = StringBuilder()
            var wordCount = 0
            sourceText.forEach {ch ->
                if (ch in 'a'..'z' || ch in 'A'..'Z' ) {
                    secretBuilder.append(ch)
                    wordCount++
                }
            }

            val regex = Regex("[a-zA-Z]")
            // Each letter becomes 'a', so "ell-done" shows as "aaa-aaaa"; the watcher uses these
            // 'a' marks to find the slot being typed.
            val replacedText = regex.replace(sourceText,"a")
            pinView.setShowText(replacedText)
            pinView.setItemCount(wordCount)


            // Views are recycled, so the watcher of the previous item is kept in the tag and removed first
            val oldWordInputWatcher = pinView.getTag()

            if(oldWordInputWatcher is TextWatcher){
                pinView.removeTextChangedListener(oldWordInputWatcher)
            }

            // The text is cleared after the old watcher is removed and before the new watcher is
            // attached, so neither watcher sees this change.
            pinView.setText("")


            // Each watcher holds the row's own mask, letters and count as they were at bind time.
            val wordInputWatcher = WordInputWatcher(pinView,replacedText,itemWidth,itemSpacing,wordCount,secretBuilder,this,info,word,helper)

            pinView.addTextChangedListener(wordInputWatcher)
            pinView.setTag(wordInputWatcher)

            // Html.fromHtml turns the font tag and line break built above into styled text.
            helper.setText(R.id.description_view, Html.fromHtml(builder.toString()))
        }

        /**
         * Per-row watcher checking typed input against the word's letters; the pin view's tag
         * holds it, so binding removes it before reuse.
         */
        class WordInputWatcher(
            val pinView: PinView,
            val text:String,
            val itemWidth:Int,
            val itemSpanceing:Int,
            val wordCount:Int,
            val secretBuilder:StringBuilder,
            val adapter : BookUnitWordAdapter,
            val entry:WordBookWordInfoEntry,
            val word:UnitWordEntry,
            val holder:BaseViewHolder
            ) : TextWatcher {

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            /**
             * The parameter text is the typed input, while this.text is the 'a' mask. For mask
             * "aaa-aaaa" and input "ell", the loop passes three 'a' and the hyphen and stops at
             * the next 'a', giving position 4. That is the index of the next slot, with
             * non-letters counted.
             */
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {

                // Scroll so that the slot being typed stays in the middle of the scroll view
                val horizontalScrollView = holder.getView<NonFocusingScrollView>(R.id.horizontalScrollView)
                var position = 0
                var i = 0
                for (ch in this.text.toCharArray()) {
                    if(ch == 'a') {
                        if(i == text.length){
                            break
                        }
                        i++
                    }
                    position++
                }

                val left = position * (itemWidth+itemSpanceing)
                // The slot's left edge minus half the scroll view's width centres it. Results at
                // or below zero are clamped to 0, so early slots never scroll.
                var scrollWidth = left - horizontalScrollView.width / 2
                if (scrollWidth <= 0) scrollWidth = 0
                horizontalScrollView.smoothScrollTo(scrollWidth, 0)


                // Checking starts only once as many characters as letter slots are entered. The
                // comparison with the collected letters is exact and case-sensitive.
                if (text.toString().length >= wordCount) {
                    if (secretBuilder.toString() == text.toString()){
                        adapter.fragment.toast("回答正确")

                        // Logs a TextBookViewWord event carrying the word id.
                        adapter.fragment.trackEvent(UserEventModel.EventType.TextBookViewWord,hashMapOf<String,String>(Pair("id",word.wordId)))

                        adapter.fragment.vocabularyDetail?.let {
                            adapter.fragment.getViewModel(WordLearnModel::class.java)?.addRightRecord(it.filename,word.wordId)

                            // Move on to the next word and focus its input if it is still to be learned
                            if(holder.adapterPosition + 1 < adapter.data.size){
                                adapter.fragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.post {
                                    adapter.fragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.scrollToPosition(holder.adapterPosition + 1)

                                    if (adapter.data[holder.adapterPosition + 1].info?.wordState == WordBookState.Default) {
                                        (adapter.getViewByPosition(holder.adapterPosition + 1,R.id.firstPinView) as? PinView)?.requestFocus()
                                    }

                                }
                            }
                        }
                    } else {
                        // A wrong spelling is recorded under the book file. Clearing the text
                        // fires onTextChanged again with empty input, which scrolls back to 0 and
                        // records nothing, since length 0 is below wordCount.
                        adapter.fragment.toast("拼写错误，继续努力")
                        adapter.fragment.vocabularyDetail?.let {
                            adapter.fragment.getViewModel(WordLearnModel::class.java)?.addWrongRecord(it.filename,word.wordId)
                        }
                        pinView.setText("")

                        // Flash the row red for a moment
                        val wordLayout = holder.getView<View>(R.id.word_layout)
                        wordLayout.backgroundColorResource = android.R.color.holo_red_light

                        // The red flash lasts 500 ms and always returns to transparent. Right rows
                        // never reach this because their PinView is hidden.
                        wordLayout.postDelayed({ wordLayout.backgroundColorResource = android.R.color.transparent },500)
                    }
                }
            }
        }
    }
}
