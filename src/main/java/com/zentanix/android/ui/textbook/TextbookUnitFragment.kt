/*
 * Shows the details of one textbook unit. The fragment reads a serialized TextbookDirectory from
 * its arguments, asks the injected presenter to load that unit by its unit code, and fills the
 * screen when the presenter calls back showDirectory. showDirectory walks the unit's materials in
 * order, parses each material's JSON payload with Gson, and binds the result to the RecyclerView
 * section picked by the material type string; any type it does not list gets a newly inflated
 * section. Three toggle buttons switch between the unit content, the word list and a grid of word
 * test types. The nested adapters bind rows through data binding and forward child-view clicks to
 * the listeners that showDirectory installs.
 */
package com.zentanix.android.ui.textbook

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitSentencePatternType
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.databinding.ItemTextbookUnitDailyVideoBinding
import com.zentanix.android.databinding.ItemTextbookUnitMicroLessonBinding
import com.zentanix.android.databinding.ItemTextbookUnitScenesBinding
import com.zentanix.android.databinding.ItemTextbookUnitTextBinding
import com.zentanix.android.databinding.ItemTextbookUnitWordBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.practice.UserTestFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.item_textbook_directory.*
import kotlinx.android.synthetic.main.layout_section_item_textbook_directory.view.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Acts as the view side of UnitInfoContracts, so loaded unit data arrives through showDirectory
 * rather than being returned from a call.
 */
class TextbookUnitFragment : BaseFragment(), UnitInfoContracts.UnitInfoView {

    @Inject
    lateinit var database: AppDatabase

    /**
     * Set once in onCreate from the arguments. The adapters take inCurrentRange from this copy's
     * currentIndex, not from the directory the presenter later delivers.
     */
    lateinit var textbookDirectory: TextbookDirectory

    /**
     * Copied from textbookDirectory.unitCode. Both the first load and every retry from the error
     * layout use this same value.
     */
    lateinit var unitId : String

    @Inject
    lateinit var presenter: UnitInfoContracts.UnitInfoPresenter

    companion object {
        /**
         * Stores the directory under the key "textbookDirectory", which onCreate reads back. A
         * fragment built any other way has null arguments, and onCreate then throws on the !!
         * cast.
         */
        fun newInstance(textbookDirectory: TextbookDirectory): TextbookUnitFragment {
            val fragment = TextbookUnitFragment()
            val args = Bundle()
            args.putSerializable("textbookDirectory", textbookDirectory)
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast assumes the stored value is a TextbookDirectory. A missing key gives null, and
        // the non-null cast then fails.
        textbookDirectory = arguments!!.getSerializable("textbookDirectory") as TextbookDirectory
        unitId = textbookDirectory.unitCode

    }

    /**
     * Inflates without attaching, so the container only supplies layout parameters and the base
     * fragment decides where the view goes.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.item_textbook_directory, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attach must come before loadUnitInfo below; otherwise the presenter has no view to call
        // showDirectory on.
        presenter.attach(this)

        val toolBar = toolbar_base
        toolBar.visibility = View.VISIBLE
        // This title is a placeholder. showDirectory replaces it with the unit name once data
        // arrives.
        toolBar.title = "单元详情"
        toolBar.navigationIconResource = R.drawable.ic_action_back
        toolBar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        toolBar.inflateMenu(R.menu.menu_select_units)
        // Every item in the inflated menu opens TextbookDirectoryFragment over main_content.
        // Because the transaction is on the back stack, pressing back returns here. Returning true
        // marks the click as handled.
        toolBar.setOnMenuItemClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, TextbookDirectoryFragment())
                    ?.addToBackStack("TextbookDirectoryFragment")
                    ?.commit()
            true
        }

        // The starting state matches what the sync-learn tab's click handler sets: unit content
        // visible, word list and test grid hidden.
        syncLearnButton.isSelected = true

        unitContentScrollView.visibility = View.VISIBLE

        wordLayoutScrollView.visibility = View.GONE

        userTestRecyclerView.visibility = View.GONE

        wordRecyclerView.layoutManager?.scrollToPosition(0)
        wordRecyclerView.postDelayed( Runnable{

        }, 50)

        // The three tab handlers keep two rules: exactly one button is selected, and exactly one
        // of the three panels is visible. A new tab must update all three buttons and all three
        // panels in the same way.
        syncLearnButton.onClick{
            syncLearnButton.isSelected = true
            wordLearnButton.isSelected = false
            wordTestButton.isSelected = false

            unitContentScrollView.visibility = View.VISIBLE
            wordLayoutScrollView.visibility = View.GONE
            userTestRecyclerView.visibility = View.GONE
        }

        wordLearnButton.onClick{
            syncLearnButton.isSelected = false
            wordLearnButton.isSelected = true
            wordTestButton.isSelected = false

            unitContentScrollView.visibility = View.GONE
            wordLayoutScrollView.visibility = View.VISIBLE
            userTestRecyclerView.visibility = View.GONE
        }

        // This handler uses the plain listener, while the other two tabs use anko's coroutine
        // onClick. Both run on a click and set the same kinds of state.
        wordTestButton.setOnClickListener {
            syncLearnButton.isSelected = false
            wordLearnButton.isSelected = false
            wordTestButton.isSelected = true


            unitContentScrollView.visibility = View.GONE
            wordLayoutScrollView.visibility = View.GONE
            userTestRecyclerView.visibility = View.VISIBLE
        }


        // These four sections start hidden. showDirectory turns each one on only when its material
        // parses to a non-empty list, so a unit without, for example, word material shows no word
        // section.
        wordLayout.visibility = View.GONE
        patternLayout.visibility = View.GONE
        sceneLayout.visibility = View.GONE
        textLayout.visibility = View.GONE

        presenter.loadUnitInfo(unitId)

        // Tapping the error layout repeats the same load with the stored unitId. showDirectory can
        // therefore run more than once on the same view.
        layout_error.setOnClickListener {
            presenter.loadUnitInfo(unitId)
        }
    }




    /**
     * A null directory changes nothing on screen. For each material, only the first matching type
     * branch runs, and sections fill in the order the materials arrive.
     */
    override fun showDirectory(directory: TextbookDirectory?) {
        if(directory != null){

            toolbar_base.title = directory.unitName

            //移除上一次自定义布局
            moreMediaLayout.removeAllViews()

            // The button needs both practiceEnable == 1 and a user type id equal to "30". A null
            // user makes the comparison false, so the button is hidden.
            practiceButton.visibility =
                    if (directory.practiceEnable == 1 && "30" == user?.usertypeid) View.VISIBLE else View.GONE


            // Builds a UnitDetailInfoAction and invokes it straight away through its invoke
            // operator, once per click, using the directory captured from this call.
            practiceButton.onClick { UnitDetailInfoAction(directory, this@TextbookUnitFragment, directory)() }

            //内容加载
            for (material in directory.unitMaterials) {
                //场景口语
                if (material.materialtype == "100") {
                    // Turning off nested scrolling lets the enclosing scroll container carry the
                    // scroll, so the list does not scroll on its own inside it.
                    ViewCompat.setNestedScrollingEnabled(sceneRecyclerView, false)
                    val json = material.materialinfo
                    val token = object : TypeToken<List<ClipFileEntry>>() {}
                    // The anonymous TypeToken subclass keeps the generic List<ClipFileEntry> type
                    // at runtime for Gson. Gson returns null for null or empty JSON, and
                    // isNullOrEmpty below covers that case.
                    val clipFileEntries = Gson().fromJson<List<ClipFileEntry>>(json, token.type)
                    if (!clipFileEntries.isNullOrEmpty()) {
                        sceneLayout.visibility = View.VISIBLE

                        sceneRecyclerView.layoutManager = LinearLayoutManager(context)
                        // The lock badge depends on two flags: checkService's Boolean for the
                        // scene service id, and whether currentIndex lies in 1..2. For example,
                        // currentIndex 3 gives false, and 2 gives true.
                        val adapter = UnitScenesAdapter(checkService(InAppServiceMode.SCENE.inapp_service_id, false), textbookDirectory.currentIndex in 1..2)
                        sceneRecyclerView.adapter = adapter
                        adapter.setNewData(clipFileEntries)
                        adapter.setOnItemChildClickListener(ScenesClickListener(adapter, material, directory, this, directory))
                    }
                }
                //微课
                else if (material.materialtype == "101") {
                    ViewCompat.setNestedScrollingEnabled(microRecyclerView, false)
                    val json = material.materialinfo
                    val token = object : TypeToken<List<ClipFileEntry>>() {}
                    val clipFileEntries = Gson().fromJson<List<ClipFileEntry>>(json, token.type)
                    if (!clipFileEntries.isNullOrEmpty()) {
                        microLayout.visibility = View.VISIBLE
                        // Micro lessons use a two-column staggered grid. The scene list above uses
                        // a single vertical column.
                        microRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                        val adapter = UnitMicroLessonAdapter(checkService(InAppServiceMode.MICRO_LESSON.inapp_service_id, false), textbookDirectory.currentIndex in 1..2)
                        microRecyclerView.adapter = adapter
                        adapter.setNewData(clipFileEntries)
                        adapter.setOnItemChildClickListener(UnitMicroLessonClickListener(adapter, material, directory, this, directory))
                    }
                }
                //语法学习
                else if (material.materialtype == "103") {
                    ViewCompat.setNestedScrollingEnabled(patternRecyclerView, false)
                    val json = material.materialinfo
                    val token = object : TypeToken<List<UnitSentencePatternType>>() {}
                    val unitSentencePatternTypeEntries = Gson().fromJson<List<UnitSentencePatternType>>(json, token.type)
                    if (!unitSentencePatternTypeEntries.isNullOrEmpty()) {
                        patternLayout.visibility = View.VISIBLE

                        patternRecyclerView.layoutManager = LinearLayoutManager(context)
                        // This adapter takes no lock flags, so sentence pattern rows never show a
                        // lock badge.
                        val adapter = BookUnitSentencePatternTypeAdapter()
                        patternRecyclerView.adapter = adapter
                        adapter.setNewData(unitSentencePatternTypeEntries)
                        adapter.setOnItemChildClickListener(SentencePatternClickListener(adapter, directory, this, directory))
                    }
                }
                //单词学习
                else if (material.materialtype == "102") {
                    ViewCompat.setNestedScrollingEnabled(wordRecyclerView, false)
                    val json = material.materialinfo
                    val token = object : TypeToken<ArrayList<UnitWordEntry>>() {}
                    var unitWordEntries = Gson().fromJson<ArrayList<UnitWordEntry>>(json, token.type)
                    // Rows with appendixonly == 1 are removed, and orEmpty turns a null Gson
                    // result into an empty list. Example: 5 parsed words, 2 of them appendix-only,
                    // leave 3 rows. If all 5 are appendix-only, the section stays hidden.
                    unitWordEntries = ArrayList(unitWordEntries.orEmpty().filter { it.appendixonly != 1 })
                    if (!unitWordEntries.isNullOrEmpty()) {
                        wordLayout.visibility = View.VISIBLE

                        wordRecyclerView.layoutManager = LinearLayoutManager(context)

                        val adapter = BookUnitWordAdapter()
                        wordRecyclerView.adapter = adapter
                        adapter.setNewData(unitWordEntries)
                        adapter.setOnItemChildClickListener(WordItemClickListener(adapter, unitWordEntries, directory, this, directory))

                        //单词测试
                        userTestRecyclerView.layoutManager = GridLayoutManager(userTestRecyclerView.context, 2)
                        // The test grid gets the same filtered word list as the word section, so
                        // appendix-only words never reach a test.
                        val testSectionAdapter = UserTestFragment.TestSectionAdapter(unitWordEntries)
                        userTestRecyclerView.adapter = testSectionAdapter
                        // The default order has six test types. The insertions below can only put
                        // extra types at the front.
                        val testTypes = mutableListOf<UserTestFragment.TestType>(
                                UserTestFragment.TestType.FromEnglish,
                                UserTestFragment.TestType.FromChinese,
                                UserTestFragment.TestType.FromAudio,
                                UserTestFragment.TestType.ChoseInput,
                                UserTestFragment.TestType.FullInput,
                                UserTestFragment.TestType.FullInputFromAudio)

                        //如果又问题巩固
                        if (directory.dailyQuestionEnable == 1) {
                            // With daily questions enabled, DailyExercise goes to index 0 and the
                            // six defaults shift down. Without it, the list stays at six and no
                            // listening test is added, whatever the listening flags say.
                            testTypes.add(0, UserTestFragment.TestType.DailyExercise)
                            //如果有听力，默认第二
                            if (directory.islistening) {
                                // A listening test needs more than three words with islistening ==
                                // 1. With 4 such words, the order is DailyExercise, ListenTest,
                                // then the six defaults, eight in all. With exactly 3, the list
                                // has seven.
                                if (unitWordEntries.filter { it.islistening == 1 }.size > 3) {//单词条目超过3条
                                    testTypes.add(1, UserTestFragment.TestType.ListenTest)
                                }
                            }
                        }

                        testSectionAdapter.setNewData(testTypes)
                        testSectionAdapter.setOnItemChildClickListener(TestSectionClickListener(testSectionAdapter, unitWordEntries, directory, this, directory))
                    }
                }
                //跟读语篇
                else if (material.materialtype == "105") {
                    ViewCompat.setNestedScrollingEnabled(textRecyclerView, false)
                    val json = material.materialinfo
                    val token = object : TypeToken<List<ClipFileEntry>>() {}
                    val clipFileEntries = Gson().fromJson<List<ClipFileEntry>>(json, token.type)
                    if (!clipFileEntries.isNullOrEmpty()) {
                        textLayout.visibility = View.VISIBLE
                        textRecyclerView.layoutManager = LinearLayoutManager(context)
                        val adapter = UnitTextAdapter()
                        textRecyclerView.adapter = adapter
                        adapter.setNewData(clipFileEntries)
                        adapter.setOnItemChildClickListener(TextClickListener(adapter, directory, this, directory))
                    }
                }
                else if (material.materialtype == "33") {
                    ViewCompat.setNestedScrollingEnabled(testRecyclerView, false)
                    // The title is set from materialtypename before parsing, so it changes even
                    // when the entry list turns out empty.
                    testTitle.text = material.materialtypename
                    val json = material.materialinfo
                    val token = object : TypeToken<List<ClipFileEntry>>() {}
                    val clipFileEntries = Gson().fromJson<List<ClipFileEntry>>(json, token.type)
                    if (!clipFileEntries.isNullOrEmpty()) {
                        testLayout.visibility = View.VISIBLE
                        testRecyclerView.layoutManager = LinearLayoutManager(context)
                        val adapter = UnitTextAdapter()
                        testRecyclerView.adapter = adapter
                        adapter.setNewData(clipFileEntries)
                        adapter.setOnItemChildClickListener(UnitTextClickListener(adapter, directory, this, directory))
                    }
                }
                //阅读短文
                else if (material.materialtype == "1055") {
                    ViewCompat.setNestedScrollingEnabled(passageMediaRecyclerView, false)
                    passageMediaTitle.text = material.materialtypename
                    val json = material.materialinfo
                    val token = object : TypeToken<List<ClipFileEntry>>() {}
                    val clipFileEntries = Gson().fromJson<List<ClipFileEntry>>(json, token.type)
                    if (!clipFileEntries.isNullOrEmpty()) {
                        passageMediaLayout.visibility = View.VISIBLE
                        passageMediaRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                        // The service id here is the material type parsed as an Int, for example
                        // "1055" gives 1055. A non-numeric type falls back to 0.
                        val adapter = UnitDailyAdapter(checkService(material.materialtype.toIntOrNull() ?: 0, false), textbookDirectory.currentIndex in 1..2)
                        passageMediaRecyclerView.adapter = adapter
                        adapter.setNewData(clipFileEntries)
                        adapter.setOnItemChildClickListener(UnitDailyClipClickListener(adapter, material, directory, this, directory))
                    }
                }
                //系列短视频外的自定义块
                else {
                    //新增自定义布局
                    val vLayout = LayoutInflater.from(context)
                            .inflate(R.layout.layout_section_item_textbook_directory,
                                    unitContent, false)

                    // Each unlisted material gets its own inflated section. It is inflated against
                    // unitContent only to get layout parameters, and the title comes from the
                    // material's type name.
                    vLayout.sectionTitle.text = material.materialtypename

                    ViewCompat.setNestedScrollingEnabled(vLayout.sectionRecyclerView, false)
                    val json = material.materialinfo
                    val token = object : TypeToken<List<ClipFileEntry>>() {}
                    val clipFileEntries = Gson().fromJson<List<ClipFileEntry>>(json, token.type)
                    if (!clipFileEntries.isNullOrEmpty()) {
                        val sectionRecyclerView = vLayout.sectionRecyclerView
                        sectionRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                        val adapter = UnitDailyAdapter(checkService(material.materialtype.toIntOrNull()
                                ?: 0, false), textbookDirectory.currentIndex in 1..2)
                        sectionRecyclerView.adapter = adapter
                        adapter.setNewData(clipFileEntries)
                        adapter.setOnItemChildClickListener(VideoClipClickListener(adapter, material, directory, this, directory))

                        // The section is added only when its entries are non-empty.
                        // moreMediaLayout is cleared at the start of showDirectory, so a retry
                        // rebuilds these sections instead of stacking copies.
                        moreMediaLayout.addView(vLayout)
                    }
                }
            }
        }
    }


    /**
     * Detaching before the view is torn down means later presenter callbacks never reach views
     * that no longer exist.
     */
    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    /**
     * Shows the lock badge only when the item's viplevel is 1, the service is not unlocked and the
     * unit is outside the current range. Example: viplevel 1 with both flags false shows it; if
     * either flag is true, it is hidden.
     */
    class UnitMicroLessonAdapter(private val unlocked: Boolean, private val inCurrentRange: Boolean) : BaseQuickAdapter<ClipFileEntry, BaseViewHolder>(R.layout.item_textbook_unit_micro_lesson) {
        override fun convert(helper: BaseViewHolder, item: ClipFileEntry) {
            bindMicroLessonItem(helper, item)
        }

        private val bindingComponent = FragmentDataBindingComponent()

        /**
         * DataBindingUtil.bind may return null, and the safe call then skips setting the item.
         * Adding R.id.layout_micro_lesson routes its taps to the item-child listener set in
         * showDirectory.
         */
        protected fun bindMicroLessonItem(helper: BaseViewHolder, item: ClipFileEntry) {
            DataBindingUtil.bind<ItemTextbookUnitMicroLessonBinding>(helper.itemView, bindingComponent).apply {
                this?.item = item
            }
            val vipLabel = helper.getView<View>(R.id.lock)
            vipLabel.visibility = if (item.viplevel == 1 && !unlocked
                    && !inCurrentRange
            ) View.VISIBLE else View.GONE
            helper.addOnClickListener(R.id.layout_micro_lesson)
        }
    }

    /**
     * Binds ClipFileEntry rows with no lock rule. Taps on R.id.layout_header go to whichever child
     * listener the caller installs; showDirectory uses this adapter for two different material
     * types with different listeners.
     */
    class UnitTextAdapter : BaseQuickAdapter<ClipFileEntry, BaseViewHolder>(R.layout.item_textbook_unit_text) {
        override fun convert(helper: BaseViewHolder, item: ClipFileEntry) {
            bindTextItem(helper, item)
        }

        private val bindingComponent = FragmentDataBindingComponent()

        protected fun bindTextItem(helper: BaseViewHolder, item: ClipFileEntry) {
            val binding = DataBindingUtil.bind<ItemTextbookUnitTextBinding>(helper.itemView, bindingComponent).apply {
                this?.item = item
            }
            helper.addOnClickListener(R.id.layout_header)
        }
    }

    /**
     * Scene rows use the same lock rule as micro lessons. The difference is that the
     * R.id.layout_header view carries the click instead.
     */
    class UnitScenesAdapter(private val unlocked: Boolean, private val inCurrentRange: Boolean) : BaseQuickAdapter<ClipFileEntry, BaseViewHolder>(R.layout.item_textbook_unit_scenes) {

        override fun convert(helper: BaseViewHolder, item: ClipFileEntry) {
            bindSceneItem(helper, item)
        }

        private val bindingComponent = FragmentDataBindingComponent()

        protected fun bindSceneItem(helper: BaseViewHolder, item: ClipFileEntry) {
            val binding = DataBindingUtil.bind<ItemTextbookUnitScenesBinding>(helper.itemView, bindingComponent).apply {
                this?.item = item
            }
            val vipLabel = helper.getView<View>(R.id.lock)
            vipLabel.visibility = if (item.viplevel == 1 && !unlocked
                    && !inCurrentRange
            ) View.VISIBLE else View.GONE
            helper.addOnClickListener(R.id.layout_header)
        }
    }

    /**
     * Binds by setting text directly, without data binding, so it needs no binding component.
     */
    class BookUnitSentencePatternTypeAdapter : BaseQuickAdapter<UnitSentencePatternType, BaseViewHolder>(R.layout.item_sentence_pattern) {

        override fun convert(helper: BaseViewHolder, item: UnitSentencePatternType) {
            bindSentencePatternItem(helper, item)
        }

        protected fun bindSentencePatternItem(helper: BaseViewHolder, item: UnitSentencePatternType) {
            helper.setText(R.id.text, item.Title)
            helper.setText(R.id.textChinese, item.Title_Chinese)
            // A null or blank Chinese title hides its view completely instead of leaving an empty
            // line.
            helper.getView<View>(R.id.textChinese).visibility = if (item.Title_Chinese.isNullOrBlank()) View.GONE else View.VISIBLE

            helper.getView<View>(R.id.view_bottom_divider)
                    .setBackgroundColor(ContextCompat.getColor(mContext, if (helper.adapterPosition % 2 == 0) R.color.divider_red else R.color.divider_blue_grey))
            helper.addOnClickListener(R.id.textLinear)
        }
    }


    /**
     * Word rows combine data binding for the item with an HTML label built by hand below.
     */
    class BookUnitWordAdapter : BaseQuickAdapter<UnitWordEntry, BaseViewHolder>(R.layout.item_textbook_unit_word) {
        override fun convert(helper: BaseViewHolder, item: UnitWordEntry) {
            bindWordItem(helper, item)
        }

        private val bindingComponent = FragmentDataBindingComponent()

        protected fun bindWordItem(helper: BaseViewHolder, item: UnitWordEntry) {
            val binding = DataBindingUtil.bind<ItemTextbookUnitWordBinding>(helper.itemView, bindingComponent).apply {
                this?.item = item
            }

            // The label is always three HTML lines separated by two breaks, even when parts are
            // missing. With only an explanation present, the text starts with two breaks and the
            // explanation sits on the third line.
            val labelBuilder = StringBuilder()
            if (!item.pronunciation?.trim().isNullOrBlank()) {
                labelBuilder.append(item.pronunciationFormat())
            }

            labelBuilder.append("<br/>")
            if (!item.pronunciation_eng?.trim().isNullOrBlank()) {
                labelBuilder.append(item.pronunciationEnglishFormat())
            }

            labelBuilder.append("<br/>")
            if (!item.explain?.trim().isNullOrBlank()) {

                // The explanation line is the localized R.string.explain text, a full-width colon,
                // then item.explain.
                labelBuilder.append(mContext.getString(R.string.explain).plus("：").plus(item.explain))
            }

            // Html.fromHtml turns the breaks into line breaks and renders any markup that the
            // pronunciation format methods produce.
            helper.setText(R.id.spellText, Html.fromHtml(labelBuilder.toString()))

            // The player (shown here alone) and the more-meanings label forward clicks to the item-child listener.
            helper.setGone(R.id.player, true).addOnClickListener(R.id.player, R.id.layout_word)
        }
    }


    /**
     * Bound to passage materials and to every unlisted material section. Its lock uses the same
     * three-way rule as the scene and micro-lesson adapters, with the service checked by the
     * material's numeric type.
     */
    class UnitDailyAdapter(private val unlocked: Boolean, private val inCurrentRange: Boolean) : BaseQuickAdapter<ClipFileEntry, BaseViewHolder>(R.layout.item_textbook_unit_daily_video) {
        override fun convert(helper: BaseViewHolder, item: ClipFileEntry) {
            bindDailyVideoItem(helper, item)
        }

        private val bindingComponent = FragmentDataBindingComponent()

        protected fun bindDailyVideoItem(helper: BaseViewHolder, item: ClipFileEntry) {
            val binding = DataBindingUtil.bind<ItemTextbookUnitDailyVideoBinding>(helper.itemView, bindingComponent).apply {
                this?.item = item
            }
            val vipLabel = helper.getView<View>(R.id.lock)
            // The badge hides as soon as either flag is true, so being in the current range alone
            // is enough to show a VIP clip without a lock.
            vipLabel.visibility = if (item.viplevel == 1 && !unlocked
                    && !inCurrentRange
            ) View.VISIBLE else View.GONE
            helper.addOnClickListener(R.id.layout_micro_lesson)
        }
    }
}
