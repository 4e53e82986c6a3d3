/*
 * Shows the test menu for one textbook unit as a two-column grid of test-type tiles, each labelled
 * with how many of the unit's words it covers. The word list arrives through the newInstance
 * arguments and is read in onCreate. textbookDirectory is a public property, read when the view is
 * built and again by ItemChildClickListener on a tap. onViewCreated prepares the toolbar, then
 * setupTestList saves the unit to preferences, fills TestSectionAdapter and shows a guide overlay.
 * TestType also holds ids, labels and icons for many more test kinds, and two further adapters
 * bind book and unit rows.
 */
package com.zentanix.android.ui.practice

import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.BookUnitItemBinding
import com.zentanix.android.databinding.ItemBookBinding
import com.zentanix.android.ui.common.BaseFragment

import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.backgroundColor

class UserTestFragment : BaseFragment() {

    /**
     * Holds the unit being tested. Its names title the toolbar, dailyQuestionEnable decides
     * whether the daily tile appears, and unitCode starts the daily exercise. It has to be set
     * before the view is created for the title and tile list to use it.
     */
    var textbookDirectory: TextbookDirectory? = null

    /**
     * Shared by reference with TestSectionAdapter for the word counts, and handed to each test
     * fragment on tap.
     */
    var wordList: ArrayList<UnitWordEntry> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments, so instances have to come from
        // newInstance. The unchecked cast assumes the stored value is an ArrayList.
        wordList = arguments!!.getSerializable("wordList") as ArrayList<UnitWordEntry>
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.layout_recyclerview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.backgroundColor = Color.WHITE

        // The title resource set here is replaced by the book and unit name once setupTestList
        // runs below.
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.titleResource = R.string.menu_test

        // Passes the field itself, so the null check inside setupTestList reassigns the same list.
        setupTestList(wordList)

    }

    @Suppress("DEPRECATION")
    private fun setupTestList(wordEntries: ArrayList<UnitWordEntry>?) {
        // Writes the current unit as JSON under currentTextBook on each setup. apply saves in the
        // background.
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        prefs.edit().putString("currentTextBook", Gson().toJson(textbookDirectory)).apply()
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.title = "${textbookDirectory?.bookname} ${textbookDirectory?.unitName}"
        if (wordEntries != null) {
            wordList = wordEntries
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // With two columns, the five standard tiles fill three rows with the last tile alone, and
        // six tiles fill three rows exactly.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
        // The adapter keeps this list reference, so later reassignments of the field do not reach
        // it.
        val testAdapter = TestSectionAdapter(wordList)

        // The tile list set next needs dailyQuestionEnable to be exactly 1. Any other value, or a
        // null textbookDirectory, gives only the five standard tiles.
        recyclerView.adapter = testAdapter
        // the daily exercise entry is only offered when the unit enables it
        testAdapter.setNewData(
                if (textbookDirectory?.dailyQuestionEnable == 1)
                    listOf(TestType.FromEnglish,
                            TestType.FromChinese,
                            TestType.FromAudio,
                            TestType.ChoseInput,
                            TestType.FullInput,
                            TestType.DailyExercise)
                else
                    listOf(TestType.FromEnglish,
                            TestType.FromChinese,
                            TestType.FromAudio,
                            TestType.ChoseInput,
                            TestType.FullInput))

        // setup click listener to adapter view item
        testAdapter.onItemChildClickListener = ItemChildClickListener(testAdapter, this)

        // guide overlay on the toolbar, shown once for this label
        NewbieGuide.with(this).setLabel("getUserTestWords")
                .alwaysShow(false)
                .addGuidePage(GuidePage.newInstance().addHighLight(toolbar).setLayoutRes(R.layout.guide_simple_image).setOnLayoutInflatedListener(GuideImageBinder))
                .show()

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Test types with their type id, label and icon.
     */
    enum class TestType(val typeId: Int, val desc: String, val drawableRes: Int) {

        /**
         * typeId is the id matched by fromTypeId. Entries with -1 share that value, so they have
         * no distinct id.
         */
        FromEnglish(1, "英文选意", R.drawable.yingwenxuanyi), //1
        FromChinese(2, "中文选词", R.drawable.zhongwenxuanci), //2
        FromPic(3, "看词选图", R.drawable.kancixuantu), //3

        NameFromAudio(-1, "听音选词", R.drawable.tingyinxuanci),
        NameFromExampleAudio(13, "听句选词", R.drawable.tingjuxuanci),
        NameFromExplainAudio(-1, "听音译选词", R.drawable.yingci),
        NameFromNearWord(-1, "形近词选词", R.drawable.yingci),
        InputFromSynonyms(-1, "近义词填空", R.drawable.quanpin),
        InputFromNearWord(-1, "形近词填空", R.drawable.quanpin),


        FromAudio(-1, "听音辨意", R.drawable.tingyinxuanyi),
        PicFromAudio(-1, "听音选图", R.drawable.tingyinxuantu),

        ChoseInput(4, "拼写组合", R.drawable.pinxiezuhe),
        FullInput(5, "全拼练习", R.drawable.quanpinlianxi),
        FirstFullInput(-1, "首字母拼写练习", R.drawable.quanpinlianxi),
        RandomInput(6, "拼写填空", R.drawable.quanpinlianxi),
        /**
         * DailyExercise shows no word count, gets its own tint in TestSectionAdapter, and opens
         * DailyQuestionFragment instead of a word-list test.
         */
        DailyExercise(-1, "每日一练", R.drawable.ic_new_daily),
        //video type
        VideoFromName(8,"看词听音",R.drawable.kancitingyin),
        VideoFromPic(14,"看图听音",R.drawable.kantutingyin),
        VideoFromChinese(9,"看意听音",R.drawable.kanyitingyin),
        NameFromVideo(10,"听音选词",R.drawable.tingyinxuanci),
        ExplainFromVideo(11,"听音辨意",R.drawable.tingyinxuanyi),
        PicFromVideo(12,"听音选图",R.drawable.tingyinxuantu),

        AudioFromName(-1,"看词选音频",R.drawable.yingci),
        AudioFromExplain(-1,"看中文选音频",R.drawable.yingci),
        AudioFromPic(-1,"看图片选音频",R.drawable.yingci),
        FullInputFromAudio(7,"听写",R.drawable.tingyintiankong),

        //发音测试
        SpeakFromWord(15,"看词测音",R.drawable.kanciceyin),
        SpeakFromExample(16,"看句说词",R.drawable.kanjushuoci),
        SpeakFromExplain(17,"看意说词",R.drawable.kanyiceyin),

        /**
         * These two entries use 0 as drawableRes, which is not a valid resource id, so they carry
         * no icon.
         */
        WordCardLearn(-1, "进入单词卡", 0),

        WordQuestionTest(-1, "单词习题", 0),

        ListenTest(18, "听力练习", R.drawable.tinglilianxi)

        ;


        companion object {
            /**
             * Scans in declaration order and returns the first match, falling back to FromEnglish.
             * For example, 7 gives FullInputFromAudio, an unknown 99 gives FromEnglish, and -1
             * gives NameFromAudio because it is the first entry with that id.
             */
            fun fromTypeId(typeId: Int) = values().firstOrNull { it.typeId == typeId } ?: FromEnglish
        }

    }

    /**
     * Binds book rows. The row whose item equals the book property is marked selected, and taps on
     * layout_book are reported as child clicks.
     */
    class BookListAdapter : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_book) {

        private var bindingComponent = FragmentDataBindingComponent()

        var book: Book? = null

        override fun convert(helper: BaseViewHolder, item: Book) {

            bindBook(helper, item)
        }

        private fun bindBook(helper: BaseViewHolder, item: Book) {
            DataBindingUtil.bind<ItemBookBinding>(helper.itemView, bindingComponent)?.item = item
            helper.addOnClickListener(R.id.layout_book)

            // The == comparison calls Book.equals. The adapter must be refreshed after book
            // changes for the highlight to move.
            helper.getView<View>(R.id.layout_book).isSelected = book == item

        }

    }

    /**
     * Binds unit rows through data binding and reports taps on layout_book_unit as child clicks.
     */
    class BookUnitListAdapter : BaseQuickAdapter<TextbookDirectory, BaseViewHolder>(R.layout.book_unit_item) {

        private var bindingComponent = FragmentDataBindingComponent()

        override fun convert(helper: BaseViewHolder, item: TextbookDirectory) {

            bindUnit(helper, item)
        }

        private fun bindUnit(helper: BaseViewHolder, item: TextbookDirectory) {
            DataBindingUtil.bind<BookUnitItemBinding>(helper.itemView, bindingComponent)?.item = item
            helper.addOnClickListener(R.id.layout_book_unit)

        }

    }


    /**
     * Binds one tile per TestType. Each tile's count comes from the word list fixed at
     * construction.
     */
    class TestSectionAdapter(val unitWordEntryList: ArrayList<UnitWordEntry>) : BaseQuickAdapter<TestType, BaseViewHolder>(R.layout.fragment_user_test) {

        override fun convert(helper: BaseViewHolder, item: TestType) {
            bindTestType(helper, item)
        }

        @Suppress("DEPRECATION")
        private fun bindTestType(helper: BaseViewHolder, item: TestType) {
            helper.setImageResource(R.id.nameButton, item.drawableRes)
            // Rows are recycled, so other types must reset the tint to null; otherwise a view
            // reused from the daily tile would keep its tint.
            if (item == TestType.DailyExercise) {
                (helper.getView<View>(R.id.nameButton) as AppCompatImageView).supportImageTintList = mContext.resources.getColorStateList(R.color.colorPrimaryDark)
            } else
                (helper.getView<View>(R.id.nameButton) as AppCompatImageView).supportImageTintList = null
            helper.setText(R.id.itemName, item.desc)
            // ListenTest counts only words whose islistening is 1. For 20 words with 8 flagged,
            // this tile reads 8词 while the others read 20词.
            if (item == TestType.ListenTest) {
                val wordSize = unitWordEntryList.filter {
                    it.islistening == 1
                }.size
                helper.setText(R.id.wordCount, "${wordSize}词")
            } else
                helper.setText(R.id.wordCount, "${unitWordEntryList.size}词")

            // Visibility is set on every bind for the same recycling reason as the tint.
            helper.getView<View>(R.id.wordCount).visibility = if (item == TestType.DailyExercise) View.GONE else View.VISIBLE

            // Registering testCardView lets taps reach the adapter's item child click listener,
            // which setupTestList sets to ItemChildClickListener.
            helper.addOnClickListener(R.id.testCardView)

        }

    }

    companion object Factory {
        /**
         * Stores the list as a Serializable argument under the key that onCreate reads back.
         */
        fun newInstance(wordList: ArrayList<UnitWordEntry>): UserTestFragment {
            val newInstance = UserTestFragment()
            val args = Bundle()
            args.putSerializable("wordList", wordList)
            newInstance.arguments = args
            return newInstance
        }
    }


}
