/*
 * Shows one level's word list as a spelling drill and saves the learner's progress as JSON lists
 * in the default SharedPreferences, keyed by level. In all-words mode, each row shows only the
 * first letter and a PinView for the rest. A correct spelling stores the word in rightWords and
 * reveals its button, which moves the word into knowWords. In known-only mode the list is read
 * back from knowWords. The presenter is attached in onViewCreated and detached in onDestroyView,
 * and it delivers the all-words list through showUnitWords.
 */
package com.zentanix.android.ui.entrance

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chaos.view.PinView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.ItemWordExerciseBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.DensityUtil
import org.jetbrains.anko.backgroundResource
import javax.inject.Inject
import kotlin.math.min

class TestFrequencyWordFragment : BaseFragment(),TestFrequencyWordTabFragment.Refreshable,UnitWordContract.UnitWordView {
    @Inject
    lateinit var presenter: UnitWordContract.UnitWordPresenter
    /**
     * Defaults used when no arguments were supplied; onCreate overwrites them before any key or
     * list is used.
     */
    private var levelId = 6
    private var knowWordKey=""
    private var rightWordKey=""
    private var rightWords = ArrayList<UnitWordEntry>() //拼写正确过的单词
    private var knowWords = ArrayList<UnitWordEntry>()  //标记为已掌握的单词
    private var isAllMode=true  //true-全部单词，false-只看已掌握的单词

    companion object Factory {
        /**
         * Arguments go in a Bundle so they are restored with the fragment; onCreate reads them
         * back.
         */
        fun newInstance(isAllMode: Boolean, levelId:Int): TestFrequencyWordFragment {
            val fragment = TestFrequencyWordFragment()
            val bundle = Bundle()
            bundle.putBoolean("isAllMode", isAllMode)
            bundle.putInt("levelId", levelId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getBoolean yields false for a missing key, so the fallback to true only applies when
        // arguments itself is null.
        isAllMode = arguments?.getBoolean("isAllMode") ?: true
        levelId = arguments?.getInt("levelId") ?: 6
        // For levelId 6 the keys are "6-Know_Word" and "6_Right_Word", so each level keeps
        // separate progress.
        knowWordKey="$levelId-Know_Word"
        rightWordKey="${levelId}_Right_Word"

        // If nothing is stored or parsing fails, the exception is swallowed and the list keeps its
        // previous, initially empty, value.
        try {
            val gson=Gson()
            knowWords = gson.fromJson<ArrayList<UnitWordEntry>>(
                PreferenceManager.getDefaultSharedPreferences(activity).getString(knowWordKey, ""), object : TypeToken<ArrayList<UnitWordEntry>>() {}.type)
        }
        catch (ex:Exception){

        }
        try {
            val gson=Gson()
            rightWords = gson.fromJson<ArrayList<UnitWordEntry>>(
                PreferenceManager.getDefaultSharedPreferences(activity).getString(rightWordKey, ""), object :
                TypeToken<ArrayList<UnitWordEntry>>(){}.type)
        }
        catch (ex:Exception){

        }



    }

    override fun refresh() {
        // Only the known-only instance reloads. The all-words instance writes knowWords to
        // preferences when a word is marked known, so this copy must be re-read from storage.
        if (!isAllMode)
        {
            try {
                val gson=Gson()
                knowWords = gson.fromJson<ArrayList<UnitWordEntry>>(
                    PreferenceManager.getDefaultSharedPreferences(activity).getString(knowWordKey, ""), object :
                    TypeToken<ArrayList<UnitWordEntry>>(){}.type)
            }
            catch (ex:Exception){

            }

           val  recyclerView=requireView().findViewById<RecyclerView>(R.id.recyclerView)
            val adapter=recyclerView.adapter as BookUnitWordAdapter
            // Replaces the whole list, so words just marked known in the other tab appear here.
            adapter.setNewData(knowWords as List<Any>)

        }

    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this)
        // Pull-to-refresh is switched off; the error layout's click is the only manual reload.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled=false
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            presenter.loadUnitWords(levelId)
        }
        with(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        {
            layoutManager = LinearLayoutManager(this@TestFrequencyWordFragment.context)
                this.adapter = BookUnitWordAdapter(this@TestFrequencyWordFragment).apply {
                    val error= LayoutInflater.from(this@TestFrequencyWordFragment.context).inflate(R.layout.layout_error,null)
                   error.findViewById<TextView>(R.id.text_error).text= getString(R.string.empty_unit_words)
                    // The adapter shows this view when its data is empty, e.g. when no known words
                    // are saved yet.
                    emptyView=error

                    setOnItemChildClickListener(TestFrequencyWordFragment.ItemChildClickHandler(this,this@TestFrequencyWordFragment))
                }
        }

        // All-words mode waits for the presenter to call showUnitWords; known-only mode fills the
        // list from preferences right away.
        if (isAllMode){
            presenter.loadUnitWords(levelId)
        }
        else{
            refresh()
        }

    }

    class ItemChildClickHandler(private val baseAdapter:BookUnitWordAdapter,private val fragment:TestFrequencyWordFragment):BaseQuickAdapter.OnItemChildClickListener{
        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
            val item=baseAdapter.getItem(position) as UnitWordEntry?
            fragment.activity
        }

    }

    /**
     * Words already marked known are filtered out so they appear only in the known-only list. A
     * null result is passed on as null data, which leaves the adapter empty.
     */
    override fun showUnitWords(words: ArrayList<UnitWordEntry>?) {
        ((requireView().findViewById<RecyclerView>(R.id.recyclerView)).adapter as BookUnitWordAdapter).setNewData(words?.filter { !knowWords.contains(it) })

    }

    class BookUnitWordAdapter(val fragment: TestFrequencyWordFragment) :
            BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_word_exercise) {
        private  var dataBindingComponent = FragmentDataBindingComponent()

        /**
         * Each row's look depends on whether the word is in rightWords, checked with
         * UnitWordEntry's equals. In all-words mode, for "apple" not yet spelled, the row shows
         * "a", hides the button and offers 4 pin boxes; once spelled, it shows "apple" on green
         * with the button visible.
         */
        protected fun bindItem(holder: BaseViewHolder, item: UnitWordEntry) {
            val binding = DataBindingUtil.bind<ItemWordExerciseBinding>(
                    holder.itemView, dataBindingComponent)
            binding?.item = item
            val wordStart= if (fragment.isAllMode) {
                if (fragment.rightWords.contains(item))
                    item.wordName
                else
                    item.wordName.substring(0,1)
            }
            else
            {
                item.wordName
            }
            holder.setText(R.id.wordStart,wordStart)
            val extraBuilder=StringBuilder()
            extraBuilder.append(mContext.getString(R.string.kaopin) + "：" + item.testcount+" 次")
            extraBuilder.append("<br/>")

            // The explanation line is added only when it has non-whitespace text; the "<br/>"
            // before it exists because the text is rendered through Html.fromHtml.
            if (!item.explain?.trim().isNullOrBlank())
            {
                extraBuilder.append(mContext.getString(R.string.explain) + "：" + item.explain)
            }
            // 已经知道，就不显示了
            val btnKnowWord=holder.getView<Button>(R.id.button)
            btnKnowWord.visibility= if (fragment.isAllMode&& fragment.rightWords.contains(item)) View.VISIBLE else View.GONE
            btnKnowWord.setOnClickListener {
                // The contains check keeps the saved list free of duplicates if the button is
                // somehow pressed twice.
                if (!fragment.knowWords.contains(item))
                {
                    fragment.knowWords.add(item)
                    PreferenceManager.getDefaultSharedPreferences(fragment.activity).edit()
                            .putString(fragment.knowWordKey, Gson().toJson(fragment.knowWords))
                            .apply()
                }

                // The row is removed at once, without waiting for a reload. The parent tab is then
                // asked to refresh its children so the known-only list picks up the word.
                this.remove(holder.adapterPosition)

                (fragment.parentFragment as? TestFrequencyWordTabFragment)?.refreshChildFragments()

            }

            holder.getView<View>(R.id.word_layout) .backgroundResource= if (fragment.isAllMode&& fragment.rightWords.contains(item)) android.R.color.holo_green_light else android.R.color.transparent

            val canWriteAnswer=  fragment.isAllMode && !fragment.rightWords.contains(item)

            holder.getView<PinView>(R.id.firstPinView) .visibility= if (canWriteAnswer) View.VISIBLE else View.GONE
            // The pin view is reset to full width before measuring, so a recycled row does not
            // keep a stale size.
            holder.getView<PinView>(R.id.firstPinView).layoutParams=FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT)

            holder.getView<PinView>(R.id.firstPinView).let {
                val maxWidth= DensityUtil.dpToPx(24f,mContext).toInt()
                it?.setText("")
                // The first letter is already shown, so the learner types only the remaining
                // letters.
                it?.itemCount=item.wordName.length-1
                // Posted so the width is read after layout, when it is known.
                it.post(ItemWidthRunnable(it,maxWidth))

                // Rows are recycled, so the watcher from the previous binding is kept in the tag
                // and removed here. Otherwise one PinView would check answers against several
                // words.
                val existingWatcher = it.tag as? TextWatcher
                existingWatcher?.let(it::removeTextChangedListener)

                val firstCharWatcher= AnswerTextWatcher(it,this,item,holder)

                it.addTextChangedListener(firstCharWatcher)

                it.tag=firstCharWatcher
            }

            holder.setText(R.id.explainText, Html.fromHtml(extraBuilder.toString()))
            holder.addOnClickListener(2131297292)
        }

        class AnswerTextWatcher(private val view: PinView,private val adapter:BookUnitWordAdapter,private val item:UnitWordEntry,private val holder: BaseViewHolder) : android.text.TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // The answer is checked only once every box is filled.
                if (s.toString().length==item.wordName.length-1)
                {
                    // The shown first letter is prepended, e.g. "a" + "pple" equals "apple", which
                    // counts as correct.
                    if ("${item.wordName.substring(0,1)}$s" == item.wordName)
                    {
                        Toast.makeText(adapter.fragment.requireActivity(), "回答正确", Toast.LENGTH_SHORT).show()
                        if (!adapter.fragment.rightWords.contains(item))
                        {
                            adapter.fragment.rightWords.add(item)
                            PreferenceManager.getDefaultSharedPreferences(adapter.fragment.activity).edit().putString(adapter.fragment.rightWordKey, Gson().toJson(adapter.fragment.rightWords)).apply()
                        }
                        // Rebinding the row swaps the pin view for the full word, the green
                        // background and the button.
                        adapter.notifyItemChanged(holder.adapterPosition)
                    }
                    else{
                        Toast.makeText(adapter.fragment.requireActivity(), "拼写错误，继续努力", Toast.LENGTH_SHORT).show()
                        // Clearing fires onTextChanged again with empty text. That length is below
                        // the target, so no second check runs.
                        view.setText("")
                        val wordLayout=holder.getView<View>(R.id.word_layout)
                        // The row flashes red for 500 ms and then returns to transparent.
                        wordLayout.backgroundResource= android.R.color.holo_red_light
                           wordLayout.postDelayed(

                                   {wordLayout.backgroundResource= android.R.color.transparent}
                                   , 500)
                    }
                }

            }

        }

        class ItemWidthRunnable(private val view:PinView,private val maxWidth: Int):Runnable{
            override fun run() {
                // Each box gets the view width divided by itemCount times 1.3, but no more than
                // maxWidth. For example, a 300 px view with 4 boxes gives about 57 px, which is
                // capped to 48 px if 24 dp is 48 px on that screen.
                view.itemWidth=(min(maxWidth.toDouble(), view.width.toDouble()/(view.itemCount*1.3))).toInt()
            }

        }

        override fun convert(helper: BaseViewHolder, item: Any) {
            bindItem(helper, item as UnitWordEntry)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attach in onViewCreated, so the presenter does not hold this fragment after
        // its view is gone.
        presenter.detach()
    }


}
