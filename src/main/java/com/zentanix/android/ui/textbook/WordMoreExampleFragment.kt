/*
 * Shows a word entry's example sentences in two tabs: textbook (book) examples and more examples.
 * The tabs are chosen through a radio group. Each tab load builds a NetworkBoundResource that uses
 * lists stored on the UnitWordEntry as its local data, so a tab whose list is already filled is
 * not fetched again. The resulting LiveData is watched by one of two observer classes. They switch
 * between progress bar, list and error text, and install a fresh adapter on success. Tapping a
 * sentence plays its audio through the parent UnitWordFragment, and tapping a word looks it up
 * there. Tapping a book row's description opens a follow-reading evaluation screen.
 */
package com.zentanix.android.ui.textbook

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.v4.widget.ContentLoadingProgressBar
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ExampleOfBookItem
import com.zentanix.android.data.api.model.Script
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordExample
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.isChinese
import com.zentanix.android.util.setOnTapWordListener
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import retrofit2.Call
import javax.inject.Inject

class WordMoreExampleFragment : BaseFragment() {
    /**
     * Both the source of the word id and the cache for loaded examples: the loaders write fetched
     * lists into its moreexamples and morebookexamples fields and read them back from there.
     */
    lateinit var unitWordEntry: UnitWordEntry

    /**
     * Holds whichever tab's LiveData is currently observed, so that a switch can detach the old
     * one before attaching the new. Without that, a response arriving late for the previous tab
     * could replace the list now on screen. It is star-typed because the two tabs emit different
     * element types.
     */
    private var currentExamples: LiveData<*>? = null

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no arguments or the value is not a UnitWordEntry. Only
        // newInstance stores the entry under this key.
        unitWordEntry = arguments!!.getSerializable("unitWordEntry") as UnitWordEntry
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_word_more_example, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.exampleRecyclerView).layoutManager =
            LinearLayoutManager(context)

        //example radiogroup
        requireView().findViewById<RadioGroup>(R.id.exampleRadioGroup)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                // Runs for user taps and for programmatic check() calls alike. The initial check
                // at the end of onViewCreated is therefore what triggers the first load.
                // RadioGroup does not call back again when the id that is already checked is
                // checked a second time.
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    // The two tab layouts mirror the checked id through isSelected, so at most one
                    // is selected. When checkedId is -1 (no selection), neither layout is
                    // selected.
                    requireView().findViewById<LinearLayout>(R.id.bookExample).isSelected =
                        checkedId == R.id.bookExample
                    requireView().findViewById<LinearLayout>(R.id.moreExample).isSelected =
                        checkedId == R.id.moreExample
                    when (checkedId) {
                        R.id.bookExample -> {
                            loadBookExamples()
                            // The error layout is shared by both tabs. Rebinding its click
                            // listener on every switch makes a retry reload the tab currently
                            // shown rather than the one that first failed.
                            requireView().findViewById<View>(R.id.layout_error)
                                .setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        loadBookExamples()
                                    }
                                })
                        }
                        R.id.moreExample -> {
                            loadMoreExamples()
                            requireView().findViewById<View>(R.id.layout_error)
                                .setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        loadMoreExamples()
                                    }
                                })
                        }
                    }
                }
            })
        // The tabs are LinearLayouts inside the group rather than RadioButtons. Clicking one
        // checks the group with that layout's own id, which is why the change listener compares
        // against these layout ids.
        requireView().findViewById<LinearLayout>(R.id.bookExample)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    requireView().findViewById<RadioGroup>(R.id.exampleRadioGroup)
                        .check(v.id)
                }
            })
        requireView().findViewById<LinearLayout>(R.id.moreExample)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    requireView().findViewById<RadioGroup>(R.id.exampleRadioGroup)
                        .check(v.id)
                }
            })


        // Picks the first tab from the entry's flags. For example, ismoreexampleofbooks 1 and
        // ismoreexample 1 opens the book tab with the selector visible. Flags 1 and 0 open the
        // book tab with the selector hidden. Any other value of ismoreexampleofbooks opens the
        // more tab and always hides the selector, so the book tab is reachable only when that flag
        // is 1.
        if (unitWordEntry.ismoreexampleofbooks == 1) {
            requireView().findViewById<RadioGroup>(R.id.exampleRadioGroup)
                .check(R.id.bookExample)
            if (unitWordEntry.ismoreexample == 0) {
                requireView().findViewById<RadioGroup>(R.id.exampleRadioGroup).visibility =
                    View.GONE
            }
        } else {
            requireView().findViewById<RadioGroup>(R.id.exampleRadioGroup)
                .check(R.id.moreExample)
            requireView().findViewById<RadioGroup>(R.id.exampleRadioGroup).visibility =
                View.GONE
        }
    }

    /**
     * Loads the general example sentences. loadFromDb reads the list already stored on the entry,
     * and shouldFetch asks for the network only when that list is missing. A response passed to
     * saveCallResult is stored on the entry for later loads.
     */
    private fun loadMoreExamples() {
        val result = object :
            NetworkBoundResource<ArrayList<WordExample>, ArrayList<WordExample>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<WordExample>) {
                unitWordEntry.moreexamples = item
            }

            // A null list and an empty list both count as missing. An empty server response is
            // therefore stored but still leads to a new fetch on every later load of this tab.
            override fun shouldFetch(data: ArrayList<WordExample>?): Boolean = data.isNullOrEmpty()

            override fun loadFromDb(): ArrayList<WordExample>? {
                // The safe cast gives null when the field holds another list type, and shouldFetch
                // then treats that as missing.
                return unitWordEntry.moreexamples as? ArrayList<WordExample>
            }

            override fun createCall(): Call<ApiResponse<ArrayList<WordExample>>> {
                return apiHelper.getWordMoreExample(unitWordEntry.wordId)
            }
        }.asLiveData()

        // Detaching before reassigning is what keeps only one tab's results driving the shared
        // views.
        currentExamples?.removeObservers(this)
        currentExamples = result
        // Each load creates a new observer, and each successful emission from it installs a new
        // adapter.
        result.observe(this, ExamplesObserver(this))
    }


    /**
     * Loads the textbook examples. The cached type is a flat Script list, while the request type
     * is a list of ExampleOfBookItem groups, each of which holds its own scripts.
     */
    private fun loadBookExamples() {
        val result = object :
            NetworkBoundResource<ArrayList<Script>, ArrayList<ExampleOfBookItem>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<ExampleOfBookItem>) {
                val morebookexamples = ArrayList<Script>()
                // Flattens the groups in order and copies each group's book, chapter and syallbus
                // onto its scripts. Each row can then show and launch its source on its own. For
                // example, groups of 2 and 3 scripts become one five-item list, and each row keeps
                // its own group's chapter.
                item.forEach {
                    it.scripts.forEach { script ->
                        script.book = it.book
                        script.chapter = it.chapter
                        script.syallbus = it.syallbus
                    }
                    morebookexamples.addAll(it.scripts)
                }
                unitWordEntry.morebookexamples = morebookexamples
            }

            // Same rule as the other tab: a null or empty flattened list means fetch. If every
            // group has no scripts, the result is empty and is fetched again next time.
            override fun shouldFetch(data: ArrayList<Script>?): Boolean = data.isNullOrEmpty()

            override fun loadFromDb(): ArrayList<Script>? {
                return unitWordEntry.morebookexamples as? ArrayList<Script>
            }

            override fun createCall(): Call<ApiResponse<ArrayList<ExampleOfBookItem>>> {
                return apiHelper.getMoreExampleOfBook(unitWordEntry.wordId)
            }
        }.asLiveData()

        currentExamples?.removeObservers(this)
        currentExamples = result
        result.observe(this, BookExamplesObserver(this))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Maps each Resource state onto the progress bar, list and error text. A null resource matches
     * no branch and leaves the views unchanged.
     */
    class ExamplesObserver(private val fragment: WordMoreExampleFragment) :
        Observer<Resource<ArrayList<WordExample>>> {
        override fun onChanged(resource: Resource<ArrayList<WordExample>>?) {
            renderMoreExamples(resource)
        }

        private fun renderMoreExamples(resource: Resource<ArrayList<WordExample>>?) {
            when (resource?.status) {
                Status.SUCCESS -> {
                    fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).visibility =
                            View.GONE
                    fragment.requireView().findViewById<RecyclerView>(R.id.exampleRecyclerView).visibility = View.VISIBLE
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.errorTextView).visibility = View.GONE
                    // Every SUCCESS builds a new adapter and sets it on the shared RecyclerView,
                    // replacing whichever adapter was there before, including one from the other
                    // tab.
                    val mAdapter = ExampleAdapter(fragment, fragment.unitWordEntry)
                    mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                        override fun onItemChildClick(
                            adapter: BaseQuickAdapter<*, *>?,
                            view: View?,
                            position: Int
                        ) {
                            // Index 2 of compoundDrawables is the right-hand drawable of the
                            // tapped sentence. That drawable and the row's mp3file, or an empty
                            // string when the file is null, are handed to the parent's playAudio.
                            // If the parent is not a UnitWordFragment, the tap does nothing.
                            val drawable = (view as? TextView)?.compoundDrawables?.get(2)
                            (fragment.parentFragment as? UnitWordFragment)?.let {
                                val item = mAdapter.getItem(position) as WordExample?
                                it.playAudio(
                                        drawable,
                                        item?.mp3file
                                                ?: ""
                                )
                            }
                        }
                    })
                    fragment.requireView().findViewById<RecyclerView>(R.id.exampleRecyclerView).adapter = mAdapter
                    // The adapter holds Any items, so the typed list is passed through an
                    // unchecked cast. ExampleAdapter casts each item back to WordExample when it
                    // binds the row.
                    mAdapter.setNewData(resource.data as List<Any>?)
                }
                Status.ERROR -> {
                    fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).visibility =
                            View.GONE
                    fragment.requireView().findViewById<RecyclerView>(R.id.exampleRecyclerView).visibility = View.GONE
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.errorTextView).visibility = View.VISIBLE
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.errorTextView).text =
                            resource.message + "\n" + fragment.getString(R.string.tap_retry)
                }
                Status.LOADING -> {
                    fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).visibility =
                            View.VISIBLE
                    fragment.requireView().findViewById<RecyclerView>(R.id.exampleRecyclerView).visibility = View.GONE
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.errorTextView).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Renders WordExample rows. Its items are untyped, so a list of any other element type fails
     * in convert with a ClassCastException.
     */
    class ExampleAdapter constructor(
        private val baseFragment: WordMoreExampleFragment,
        val wordEntry: UnitWordEntry
    ) :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_example) {

        override fun convert(
            helper: BaseViewHolder,
            it: Any
        ) {
            bindExample(helper, it as WordExample)
        }

        /**
         * Rows are recycled, so the right-hand animation is stopped and reset to its first frame
         * first. Otherwise a reused row could keep showing another row's playback.
         */
        private fun bindExample(
            helper: BaseViewHolder,
            item: WordExample
        ) {
            (helper.getView<TextView>(R.id.example).compoundDrawables[2] as? AnimationDrawable)?.stop()
            (helper.getView<TextView>(R.id.example).compoundDrawables[2] as? AnimationDrawable)?.selectDrawable(
                0
            )
            // highLightString on the entry returns markup that Html.fromHtml then renders. Words
            // tapped in the resulting text are sent to the parent's fetchWord unless isChinese
            // reports them as Chinese.
            val content = wordEntry.highLightString(item.english)
            val textSpan = SpannableString(Html.fromHtml("$content "))
            helper.getView<TextView>(R.id.example).text = textSpan
            (helper.getView(R.id.example) as TextView).setOnTapWordListener(doAfterTap = {
            }, doAfterTapWord = {
                if (!it.isChinese()) {
                    (baseFragment.parentFragment as? UnitWordFragment)?.fetchWord(it, false)
                }
            })
            // Numbering is one-based from the adapter position, so the third row reads "3.". Both
            // index views receive the same text.
            helper.setText(R.id.indexTextView, "${helper.adapterPosition + 1}.")
            helper.setText(R.id.indexTwoTextView, "${helper.adapterPosition + 1}.")
            helper.setText(R.id.chineseTextView, item.chinese)
            // Registering the sentence view as a child-click target is what routes taps on it to
            // the observer's onItemChildClick.
            helper.addOnClickListener(R.id.example)
        }
    }

    /**
     * Same three-state rendering as ExamplesObserver for the book tab. On success it also tells
     * apart the two clickable views in each row.
     */
    class BookExamplesObserver(private val fragment: WordMoreExampleFragment) :
        Observer<Resource<ArrayList<Script>>> {
        override fun onChanged(resource: Resource<ArrayList<Script>>?) {
            renderBookExamples(resource)
        }

        private fun renderBookExamples(resource: Resource<ArrayList<Script>>?) {
            when (resource?.status) {
                Status.SUCCESS -> {
                    fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).visibility =
                            View.GONE
                    fragment.requireView().findViewById<RecyclerView>(R.id.exampleRecyclerView).visibility = View.VISIBLE
                    val mAdapter = BookExampleAdapter(fragment, fragment.unitWordEntry)
                    mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                        override fun onItemChildClick(
                            baseQuickAdapter: BaseQuickAdapter<*, *>?,
                            view: View,
                            position: Int
                        ) {
                            when (view.id) {
                                R.id.example -> {
                                    // The sentence view plays the row's audio in the same way as
                                    // the other tab, taking the right-hand drawable and falling
                                    // back to an empty file name when mp3file is null.
                                    val drawable = (view as? TextView)?.compoundDrawables?.get(2)
                                    (fragment.parentFragment as? UnitWordFragment)?.let {
                                        val item = mAdapter.getItem(position) as Script?

                                        it.playAudio(
                                                drawable, item?.mp3file
                                                ?: ""
                                        )
                                    }
                                }
                                // The description view builds a one-item TextSrt list from the
                                // row's texts and script id. It first calls the parent's playAudio
                                // with no drawable and an empty file. It then opens
                                // FollowTheEvaluationFragment with the chapter (or an empty string
                                // when it is null), the clip id and the list serialized with Gson.
                                R.id.exampleDesc -> {
                                    val item = mAdapter.getItem(position) as Script?
                                    item?.let {
                                        val textSrt = TextSrt()
                                        textSrt.chinesetext = it.chinese
                                        textSrt.englishtext = it.english
                                        textSrt.scriptid = it.scriptid
                                        val textsrts = listOf<TextSrt>(textSrt)
                                        (fragment.parentFragment as? UnitWordFragment)?.playAudio(
                                                null, ""
                                        )
                                        val unitWordFollowScriptFileFragment =
                                            FollowTheEvaluationFragment.newInstance(
                                                    it.chapter
                                                            ?: "", it.clipid, Gson().toJson(textsrts)
                                            )
                                        fragment.addFragment(unitWordFollowScriptFileFragment)
                                    }
                                }
                            }
                        }

                    })
                    // Here the data is set before the adapter is attached, the reverse of the
                    // other observer. In both cases the list ends up shown.
                    mAdapter.setNewData(resource.data as List<Any>?)
                    fragment.requireView().findViewById<RecyclerView>(R.id.exampleRecyclerView).adapter = mAdapter
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.errorTextView).visibility = View.GONE
                }
                Status.ERROR -> {
                    fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).visibility =
                            View.GONE
                    fragment.requireView().findViewById<RecyclerView>(R.id.exampleRecyclerView).visibility = View.GONE
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.errorTextView).visibility = View.VISIBLE
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.errorTextView).text =
                        resource.message + "\n" + fragment.getString(R.string.tap_retry)
                }
                Status.LOADING -> {
                    fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).visibility =
                            View.VISIBLE
                    fragment.requireView().findViewById<RecyclerView>(R.id.exampleRecyclerView).visibility = View.GONE
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.errorTextView).visibility = View.GONE
                }
            }
        }

    }

    /**
     * Renders Script rows with the same sentence, audio and word-tap handling as ExampleAdapter.
     * In addition, it hides the Chinese line when it is empty and shows a clickable evaluation
     * label.
     */
    class BookExampleAdapter constructor(
        private val baseFragment: WordMoreExampleFragment,
        val wordEntry: UnitWordEntry
    ) :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_example) {

        override fun convert(
            helper: BaseViewHolder,
            it: Any
        ) {
            bindScript(helper, it as Script)
        }

        private fun bindScript(
            helper: BaseViewHolder,
            item: Script
        ) {

            // Builds the highlighted sentence text before resetting the recycled right-hand
            // animation. The order does not matter here, because the text is only assigned to the
            // view afterwards.
            val content = wordEntry.highLightString(item.english)
            (helper.getView<TextView>(R.id.example).compoundDrawables[2] as? AnimationDrawable)?.stop()
            (helper.getView<TextView>(R.id.example).compoundDrawables[2] as? AnimationDrawable)?.selectDrawable(
                0
            )
            val textSpan = SpannableString(Html.fromHtml("$content "))
            helper.getView<TextView>(R.id.example).text = textSpan
            (helper.getView(R.id.example) as TextView).setOnTapWordListener(doAfterTap = {}, doAfterTapWord = {
                if (!it.isChinese()) {
                    (baseFragment.parentFragment as? UnitWordFragment)?.fetchWord(it, false)
                }
            })
            helper.setText(R.id.indexTextView, "${helper.adapterPosition + 1}.")
            helper.setText(R.id.indexTwoTextView, "${helper.adapterPosition + 1}.")
            helper.setText(R.id.chineseTextView, item.chinese)
            // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
            // whole Chinese layout.
            helper.getView<View>(R.id.chineseLayout).visibility =
                if (TextUtils.isEmpty(item.chinese)) View.GONE else View.VISIBLE
            helper.getView<View>(R.id.exampleDesc).visibility = View.VISIBLE
            // The label joins a fixed prefix with the syllabus, book and chapter that
            // saveCallResult copied onto each script.
            helper.setText(
                R.id.exampleDesc,
                "跟读评测｜${item.syallbus} ${item.book} ${item.chapter}"
            )
            helper.addOnClickListener(R.id.example)
            // Both views are registered for child clicks, and the BookExamplesObserver listener
            // switches on their ids.
            helper.addOnClickListener(R.id.exampleDesc)
        }
    }


    companion object {
        /**
         * The only place that stores the entry in the fragment's arguments, which onCreate then
         * requires. The entry goes into the Bundle with putSerializable.
         */
        fun newInstance(unitWordEntry: UnitWordEntry): WordMoreExampleFragment {
            val moreExampleFragment = WordMoreExampleFragment()
            val bundle = Bundle()
            bundle.putSerializable("unitWordEntry", unitWordEntry)
            moreExampleFragment.arguments = bundle
            return moreExampleFragment
        }
    }
}
