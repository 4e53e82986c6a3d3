/*
 * Displays one word card built from a UnitWordEntry that onCreate reads from the fragment
 * arguments, together with the card's zero-based position and the total card count. onViewCreated
 * binds the entry into the inflated layout and wires the explanation carousel, pronunciations,
 * four video thumbnail child fragments, a recording bottom sheet, the drag targets and optional
 * web tabs. updateDesc rebuilds the related-word lists and the bottom button row from the entry
 * and the "BookUnitWordSettingFragment" preferences. It runs once at view creation and again
 * whenever a local broadcast with that same action arrives. Audio goes through playAudio and
 * stopAudio, which share the single mediaPlayer field and the currently animated drawable,
 * downloading a missing file first. Many click handlers are separate listener classes that receive
 * this fragment and call back into its public methods such as fetchWord, playAudio, showScore and
 * showVideoDialog.
 */
package com.zentanix.android.ui.textbook

import android.arch.lifecycle.Observer
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatDialog
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import android.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.ButtonItem
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.ExplainEntry
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordExample
import com.zentanix.android.data.api.model.WordVariation
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.databinding.ItemClipFileBinding
import com.zentanix.android.databinding.ItemExplainBinding
import com.zentanix.android.databinding.ItemUnitWordBinding
import com.zentanix.android.databinding.ItemWordBottomBinding
import com.zentanix.android.databinding.ItemWordDescBinding
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.book.BookUnitWordThumbnailFragment
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.user.MineWordListFragment
import com.zentanix.android.ui.wordlearn.WordLearnWordListFragment
import com.zentanix.android.util.CardDragShadowBuilder
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.Logger
import com.zentanix.android.util.ViewUtil
import com.zentanix.android.util.setOnTapWordListener
import com.zentanix.android.util.VoiceRecorder
import com.zentanix.android.vo.Status
import com.zentanix.android.widget.WaveFormView
import com.zentanix.android.widget.star.LikeButtonView
import com.wajahatkarim3.easyflipview.EasyFlipView
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textResource
import retrofit2.Call
import java.io.File
import javax.inject.Inject

/**
 * Subclasses BaseFragment, which supplies contentView, preferencesHelper, user, showState,
 * hideLoading and showMessage used below; the layout itself comes from createContentView.
 */
class UnitWordFragment : BaseFragment() {
    /**
     * The injected helpers are lateinit, so reading any of them before injection has happened
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var dbHelper: DbHelper

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Set in onCreate from the "item" argument; it stays null when that argument is missing or is
     * not a UnitWordEntry, and then onViewCreated binds no card content and updateDesc does
     * nothing.
     */
    var wordEntry: UnitWordEntry? = null
    /**
     * The drawable that the last playAudio call animated; the next playAudio call stops it and
     * rewinds it to frame 0 before replacing it.
     */
    private var animDrawable: Drawable? = null
    /**
     * The one player for local audio files: playAudio creates it, and stopAudio and onDestroyView
     * release it and set it back to null.
     */
    var mediaPlayer: MediaPlayer? = null
    var totalCount = 0
    /**
     * Zero-based index of this card; with totalCount it drives the "n/total" label and the
     * last-card checks in showScore, where position == totalCount - 1 marks the final card.
     */
    var position = 0
    /**
     * Assigned in createContentView and used as the root for data binding in onViewCreated.
     */
    override lateinit var contentView: View

    var scoreView: View? = null
    /**
     * Holds the score layout inflated in onViewCreated; onPause dismisses it, and its dismiss
     * listener resets the recording controls.
     */
    var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * These score-sheet views are looked up in onViewCreated and stay null before then; showScore
     * and the dismiss listener reach them through safe calls.
     */
    var waveFormView: WaveFormView? = null
    var ratingLayout: LinearLayout? = null
    var bottomButtonLayout: LinearLayout? = null
    var nextButton: Button? = null
    var recordButton: Button? = null


    /**
     * In showScore a non-null value is enough to always give a numeric score instead of the
     * membership notice.
     */
    var wordListCallback: BookUnitWordListFragment.SoundDownloadListener? = null

    /**
     * Path of the recording written for evaluation; it is assigned in onViewCreated only when
     * wordEntry is present, and the record touch listener receives it there.
     */
    lateinit var tempAudioFile: File

    var bindingComponent = FragmentDataBindingComponent()

    /**
     * Read from the "defaultRead" argument and false when that argument is absent.
     */
    var defaultRead = false

    /**
     * The word lookup started by the latest fetchWord call; fetchWord cancels it before starting
     * the next one, so lookups from this fragment do not overlap.
     */
    var wordCall: Call<UnitWordEntry>? = null

    /**
     * At most one video dialog is kept; showVideoDialog dismisses the previous one, and onPause
     * dismisses it when it is showing.
     */
    private var videoDialog: AppCompatDialog? = null

    /**
     * Listens for the local broadcast whose action equals the preferences file name that
     * updateDesc reads, so a change to the card settings re-renders the description sections.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // updateDesc touches views, so the refresh is posted to the UI thread; requireActivity
            // throws if the fragment is no longer attached when the broadcast arrives.
            requireActivity().runOnUiThread {
                updateDesc()
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        // The layout is inflated without attaching it to the container, as the fragment framework
        // expects, and is also kept in contentView.
        contentView = inflater.inflate(R.layout.item_unit_word, container, false)
        return contentView
    }

    /**
     * Missing arguments fall back to null for the entry, 0 for total and position, and false for
     * defaultRead.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        wordEntry = arguments?.getSerializable("item") as? UnitWordEntry
        totalCount = arguments?.getInt("total") ?: 0
        position = arguments?.getInt("position") ?: 0
        defaultRead = arguments?.getBoolean("defaultRead", false) ?: false
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        //声音评测
        val evalutorView = layoutInflater.inflate(R.layout.layout_score, null, false)
        waveFormView = evalutorView.findViewById(R.id.waveFormView)
        ratingLayout = evalutorView.findViewById(R.id.ratingLayout)
        bottomButtonLayout = evalutorView.findViewById(R.id.bottomButtonLayout)
        nextButton = evalutorView.findViewById(R.id.nextButton)
        recordButton = evalutorView.findViewById(R.id.recordButton)

        bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog?.setContentView(evalutorView)
        // Dismissing the sheet in any way stops audio, clears the waveform and restores the record
        // button's label and orange background, so the next session starts idle.
        bottomSheetDialog?.setOnDismissListener {
            stopAudio()
            waveFormView?.updateAmplitude(0f, false)
            recordButton?.textResource = R.string.start_evluator
            context?.let {
                recordButton?.setBackgroundColor(ContextCompat.getColor(it, R.color.orange))
            }
        }

        // Registered here and unregistered in onDestroyView, so broadcasts are only handled while
        // the view exists; the registration happens even when wordEntry is null.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            receiver,
            IntentFilter("BookUnitWordSettingFragment")
        )
        wordEntry?.let {
            // Inside this block `it` is the word entry and `this` is still the fragment; nested
            // lambdas that declare their own `it`, as in the explanation list below, shadow the
            // entry.
            run {
                view.findViewById<RecyclerView>(R.id.explainRecyclerView).layoutManager =
                    NoHorizontalScrollLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false, this@UnitWordFragment)

                //更多义列表
                val adapter = ExplainAdapter(this, DisplayMetrics().apply {
                    // The metrics are filled from the activity's default display; when there is no
                    // activity they stay unfilled.
                    activity?.windowManager?.defaultDisplay?.getMetrics(this)
                })
                view.findViewById<RecyclerView>(R.id.explainRecyclerView).adapter = adapter
                // Nested scrolling is turned off for the horizontal explanation list inside the
                // scrolling card.
                view.findViewById<RecyclerView>(R.id.explainRecyclerView).isNestedScrollingEnabled = false
                // Index of the explanation currently shown, shared by the snap helper and the arrow buttons
                val explainPosition = Ref.IntRef()
                // The carousel starts at the first explanation; the same IntRef object goes to the
                // snap helper and to both arrow listeners.
                explainPosition.element = 0
                SnapPositionHelper(explainPosition)
                    .attachToRecyclerView(view.findViewById<RecyclerView>(R.id.explainRecyclerView))
                // Here `it` is the explanation list: both arrows show only when it has more than
                // one item, so a list of 1 hides them and a list of 3 shows them; the arrow
                // listeners get the same list and adapter.
                it.getMoreExplainList().let{
                    adapter.setNewData(it)
                    view.findViewById<ImageView>(R.id.previewExplain).visibility=if(it.size>1) View.VISIBLE else View.GONE
                    view.findViewById<ImageView>(R.id.nextExplain).visibility=if(it.size>1) View.VISIBLE else View.GONE
                    view.findViewById<ImageView>(R.id.nextExplain).setOnClickListener(
                        NextExplainClickListener(it, adapter, explainPosition, this@UnitWordFragment)
                    )
                    view.findViewById<ImageView>(R.id.previewExplain).setOnClickListener(
                        PreviousExplainClickListener(it, adapter, explainPosition, this@UnitWordFragment)
                    )
                }

                // The add button is forced visible here whatever the layout default is, and clicks
                // go to WordCardAddClickListener with this entry.
                view.findViewById<AppCompatImageView>(R.id.AddGlossaryButton).apply {
                    this.visibility=View.VISIBLE
                    this.setOnClickListener(WordCardAddClickListener(it, this@UnitWordFragment))
                }
                // Builds the counter from the raw arguments, adding 1 to the zero-based position:
                // position 0 of total 20 shows "1/20".
                view.findViewById<AppCompatTextView>(R.id.wordPosition).text =
                    "${arguments!!.getInt("position") + 1}/${arguments!!.getInt("total")}"
                // Binds the entry to the whole card layout with the fragment's binding component.
                DataBindingUtil.bind<ItemUnitWordBinding>(contentView, bindingComponent)?.item = it

                // Each of the six section panels flips the card when tapped, so any section
                // reaches the other side.
                view.findViewById<View>(R.id.layout_near_words).setOnClickListener {
                    view.findViewById<EasyFlipView>(R.id.easyFlipView).flipTheView()
                }
                view.findViewById<View>(R.id.layout_synonyms_words).setOnClickListener {
                    view.findViewById<EasyFlipView>(R.id.easyFlipView).flipTheView()
                }
                view.findViewById<View>(R.id.layout_word_variations).setOnClickListener {
                    view.findViewById<EasyFlipView>(R.id.easyFlipView).flipTheView()
                }
                view.findViewById<View>(R.id.layout_keyword).setOnClickListener {
                    view.findViewById<EasyFlipView>(R.id.easyFlipView).flipTheView()
                }
                view.findViewById<View>(R.id.layout_idiomword).setOnClickListener {
                    view.findViewById<EasyFlipView>(R.id.easyFlipView).flipTheView()
                }
                view.findViewById<FrameLayout>(R.id.layout_examples).setOnClickListener {
                    view.findViewById<EasyFlipView>(R.id.easyFlipView).flipTheView()
                }
                // This button flips only when the back side is showing, so it can return to the
                // front but never turns to the back.
                view.findViewById<AppCompatTextView>(R.id.backSideButton).setOnClickListener {
                    if (view.findViewById<EasyFlipView>(R.id.easyFlipView).isBackSide) {
                        view.findViewById<EasyFlipView>(R.id.easyFlipView).flipTheView()
                    }
                }
                // First render of the description sections; later renders come from the settings
                // broadcast.
                updateDesc()
                // Reads wordEntry when clicked and asks fetchWord to open the lookup result with
                // showRecord set to true.
                view.findViewById<AppCompatImageButton>(R.id.showRecordButton).onClick {
                    wordEntry?.let { fetchWord(it.wordName, true) }
                }

                // Builds the label, a CRLF and the phonetic text wrapped in slashes; fromHtml
                // strips tags and the result is turned into plain text, so "<b>a</b>" shows as
                // "/a/", and a null pronunciation gives "//".
                val pronunciationText = "${getString(R.string.pronunciation)}:\r\n/${
                Html.fromHtml(it.pronunciation?.let { it } ?: "")
                }/"
                view.findViewById<AppCompatTextView>(R.id.pronunciation)
                    .text = SpannableString(pronunciationText)

                // Same format as above, built from the English pronunciation field.
                val engPronunciationText = "${getString(R.string.pronunciation_english)}:\r\n/${
                Html.fromHtml(it.pronunciation_eng?.let { it } ?: "")
                }/"
                view.findViewById<AppCompatTextView>(R.id.engPronunciation)
                    .text = SpannableString(engPronunciationText)

                // The test-count label becomes clickable only when the entry has at least one
                // test; otherwise it keeps no listener.
                if (it.testcount > 0) {
                    view.findViewById<AppCompatTextView>(R.id.wordCount)
                        .setOnClickListener(TestCountClickListener(it, this@UnitWordFragment))
                }


                // Each thumbnail gets its video URL, a fallback drawable and a second URL taken
                // from the entry; the US pair uses the _usa drawables and the English pair the
                // plain ones.
                val frontVideoFragment = BookUnitWordThumbnailFragment.newInstanceWithResourceId(it.FrontVideoUrl, R.drawable.front_usa, it.frontUrl())
                val sideVideoFragment = BookUnitWordThumbnailFragment.newInstanceWithResourceId(it.SideVideoUrl, R.drawable.side_usa, it.sideUrl())
                val engFrontVideoFragment = BookUnitWordThumbnailFragment.newInstanceWithResourceId(it.EngFrontVideoUrl, R.drawable.front, it.engFrontUrl())
                val engSideVideoFragment = BookUnitWordThumbnailFragment.newInstanceWithResourceId(it.EngSideVideoUrl, R.drawable.side, it.engSideUrl())

                // Each thumbnail gets its own callback class holding the entry and this fragment.
                frontVideoFragment.listener = FrontVideoCallback(it, this@UnitWordFragment)
                sideVideoFragment.listener = SideVideoCallback(it, this@UnitWordFragment)
                engFrontVideoFragment.listener = EngFrontVideoCallback(it, this@UnitWordFragment)
                engSideVideoFragment.listener = EngSideVideoCallback(it, this@UnitWordFragment)

                // All four containers are filled in one transaction; commit runs asynchronously,
                // so the children are not attached yet when the next lines execute.
                childFragmentManager.beginTransaction().replace(R.id.frontView, frontVideoFragment)
                    .replace(R.id.sideView, sideVideoFragment)
                    .replace(R.id.engFrontView, engFrontVideoFragment)
                    .replace(R.id.engSideView, engSideVideoFragment)
                    .commit()

                // A frame is hidden only when its URL is an empty string; a null URL gives `null
                // == true`, which is false, so the frame stays visible.
                view.findViewById<FrameLayout>(R.id.frontVideoFrame).visibility =
                    if (it.FrontVideoUrl?.isEmpty() == true) View.INVISIBLE else View.VISIBLE
                view.findViewById<FrameLayout>(R.id.sideVideoFrame).visibility =
                    if (it.SideVideoUrl?.isEmpty() == true) View.INVISIBLE else View.VISIBLE
                view.findViewById<FrameLayout>(R.id.engFrontVideoFrame).visibility =
                    if (it.EngFrontVideoUrl?.isEmpty() == true) View.INVISIBLE else View.VISIBLE
                view.findViewById<FrameLayout>(R.id.engSideVideoFrame).visibility =
                    if (it.EngSideVideoUrl?.isEmpty() == true) View.INVISIBLE else View.VISIBLE


                // Resolves to <external files dir>/recordAudio/temp.wav; the directory is not
                // created here.
                tempAudioFile = File(
                    StringBuffer().append(requireContext().getExternalFilesDir(null).absolutePath)
                        .append("/recordAudio")
                        .append("/temp").append(".wav").toString()
                )

                // recordButton is non-null only if the score layout contains it; the ObjectRef
                // starts with no recorder, and the touch listener fills it once recording starts.
                recordButton?.let { button ->
                    // The recorder is created by the touch listener once recording starts
                    val voiceRecorder = Ref.ObjectRef<VoiceRecorder>()
                    button.setOnTouchListener(
                        WordRecordTouchListener(
                            button,
                            voiceRecorder,
                            this@UnitWordFragment,
                            tempAudioFile,
                            it,
                            this@UnitWordFragment
                        )
                    )
                }

                // A plain tap on the word looks it up with showRecord false; a long press is
                // handled separately below.
                view.findViewById<LinearLayout>(R.id.unitWordContent).onClick { _ ->
                    fetchWord(it.wordName, false)
                }

                //拖动单词，产生意思改变效果
                view.findViewById<LinearLayout>(R.id.unitWordContent).setOnLongClickListener {
                    // The card is tagged so its tag can serve as both the clip label and the
                    // plain-text clip item; the card view itself is the drag's local state for the
                    // drop targets.
                    val unitWordCard = view.findViewById<CardView>(R.id.layout_unit_word)
                    unitWordCard.tag = "layout_unit_word"
                    val clipItem = ClipData.Item(unitWordCard.tag as CharSequence)
                    val mimeTypes = arrayOf("text/plain")
                    val clipData = ClipData(unitWordCard.tag as String, mimeTypes, clipItem)
                    unitWordCard.startDrag(clipData, CardDragShadowBuilder(unitWordCard), unitWordCard, 0)
                    // During the drag the drop targets in typeLayout are shown and the original
                    // card is hidden, leaving only the drag shadow visible.
                    view.findViewById<LinearLayout>(R.id.typeLayout).visibility = View.VISIBLE
                    unitWordCard.visibility = View.INVISIBLE
                    // Returning true consumes the long press, so the tap listener above does not
                    // also fire.
                    true
                }

                // One listener instance serves all four drop zones, so the drop target is told
                // apart inside DragListener.
                val dragListener = DragListener(this@UnitWordFragment)
                for (target in intArrayOf(R.id.knowWorkLayout, R.id.unKnowWorkLayout, R.id.notSureWordLayout, R.id.storeWordLayout)) {
                    view.findViewById<FrameLayout>(target).setOnDragListener(dragListener)
                }

                // Web tabs are used only when the entry has no image and at least one of the two
                // detail URLs; the tab bar shows only when both URLs exist, and each tab hides
                // when its own URL is empty.
                if (TextUtils.isEmpty(it.image) && (!TextUtils.isEmpty(it.url_detail) || !TextUtils.isEmpty(it.url_engexplain))) {
                    // The first tab starts selected and the second does not.
                    view.findViewById<AppCompatTextView>(R.id.dancijingjiang).isSelected = true
                    view.findViewById<AppCompatTextView>(R.id.yingwenshiyi).isSelected = false
                    view.findViewById<LinearLayout>(R.id.noImageLayout).visibility =
                        if (TextUtils.isEmpty(it.url_detail) || TextUtils.isEmpty(it.url_engexplain)) View.GONE else View.VISIBLE
                    view.findViewById<AppCompatTextView>(R.id.dancijingjiang).visibility =
                        if (TextUtils.isEmpty(it.url_detail)) View.GONE else View.VISIBLE
                    view.findViewById<AppCompatTextView>(R.id.yingwenshiyi).visibility =
                        if (TextUtils.isEmpty(it.url_engexplain)) View.GONE else View.VISIBLE

                    //tab切换
                    (view.findViewById<LinearLayout>(R.id.noImageLayout) as ViewGroup).let { linearLayout ->
                        val firstUrl = if (TextUtils.isEmpty(it.url_detail)) it.url_engexplain else it.url_detail
                        // The first page prefers url_detail and falls back to url_engexplain; with
                        // detail set and engexplain empty, the bar is hidden and the detail page
                        // loads alone.
                        childFragmentManager.beginTransaction()
                            .replace(R.id.cardFrameLayout, WebFragment.newInstance(firstUrl ?: "")).commit()
                        // Each child of the tab bar gets a listener with its child index, so the
                        // order of children in the layout decides which tab is which.
                        for (index in 0 until linearLayout.childCount) {
                            val child = linearLayout.getChildAt(index)
                            child.setOnClickListener(TabSwitchClickListener(index, it, this@UnitWordFragment))
                        }
                    }
                } else {
                    // Entries with an image, or without either URL, get no tab bar.
                    view.findViewById<LinearLayout>(R.id.noImageLayout).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Re-creates every adapter and rebuilds the bottom button list on each call, so repeated calls
     * replace the previous state and do not append to it. It returns silently when the fragment is
     * detached or has no entry, and it needs a live view because of view!!.
     */
    private fun updateDesc() {
        Logger.e("----updateDesc----")
        val context = context
        if (context != null) {
            val word = wordEntry
            if (word != null) {
                // The preferences file shares its name with the broadcast action registered in
                // onViewCreated; every KEY_SHOW_* flag read below defaults to false.
                val wordCardSetting =
                    context.getSharedPreferences("BookUnitWordSettingFragment", Context.MODE_PRIVATE)

                // The button list is handed to the adapter and to UnitWordItemClickListener while
                // still empty, and the sections below append to that same list object.
                val list = ArrayList<ButtonItem>()

                view!!.findViewById<RecyclerView>(R.id.wordBottomRecycler).let { recyclerView ->
                    recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    val adapter = ButtonItemAdapter()
                    adapter.setNewData(list)

                    adapter.setOnItemChildClickListener(
                        UnitWordItemClickListener(
                            adapter, list, word, wordCardSetting, context, this@UnitWordFragment
                        )
                    )
                    recyclerView.adapter = adapter
                }


                // The vertical synonym list on the card's back side is always bound; its bottom
                // button is added only when synonymsids is non-empty, whether or not
                // SynonymEntries has items.
                view!!.findViewById<View>(R.id.layout_synonyms_words)
                    .findViewById<RecyclerView>(R.id.synonymsWordRecyclerView).let {
                        it.layoutManager = LinearLayoutManager(context)
                        val adapter = NearWordAdapter()
                        adapter.setOnItemChildClickListener(
                            SynonymItemClickListener(
                                adapter, word, context, this@UnitWordFragment
                            )
                        )
                        adapter.setNewData(word.SynonymEntries)
                        it.adapter = adapter
                        if (!TextUtils.isEmpty(word.synonymsids)) {
                            list.add(ButtonItem(getString(R.string.synonyms), R.drawable.jinyici))
                        }
                    }

                //近义词汇
                word.SynonymEntries?.let { entries ->
                    if (entries.isNotEmpty() && wordCardSetting.getBoolean("KEY_SHOW_SYNONYMS", false)) {
                        // The horizontal strip shows only when entries exist and KEY_SHOW_SYNONYMS
                        // is true; when SynonymEntries is null this block is skipped and the
                        // layout keeps its previous visibility.
                        view!!.findViewById<LinearLayout>(R.id.synonymsLayout).visibility = View.VISIBLE
                        val adapter = WordNameAdapter()
                        view!!.findViewById<RecyclerView>(R.id.synonymsRecyclerView).let {
                            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                            it.adapter = adapter
                        }
                        adapter.setNewData(entries)
                    } else {
                        view!!.findViewById<LinearLayout>(R.id.synonymsLayout).visibility = View.GONE
                    }
                }


                // Mirrors the synonym section: the list always gets its adapter, and the antonym
                // button depends on antonymids only.
                view!!.findViewById<View>(R.id.layout_antonym_words)
                    .findViewById<RecyclerView>(R.id.antonymWordRecyclerView).let {
                        it.layoutManager = LinearLayoutManager(context)
                        val adapter = NearWordAdapter()
                        adapter.setOnItemChildClickListener(
                            AntonymItemClickListener(
                                adapter, word, context, this@UnitWordFragment
                            )
                        )
                        adapter.setNewData(word.antonymEntryies)
                        it.adapter = adapter

                        if (!TextUtils.isEmpty(word.antonymids)) {
                            list.add(ButtonItem(getString(R.string.antonym), R.drawable.fanyici))
                        }
                    }

                //反义词汇
                word.antonymEntryies?.let { entries ->
                    if (entries.isNotEmpty() && wordCardSetting.getBoolean("KEY_SHOW_ANTONYM", false)) {
                        // Same rule as synonyms, using KEY_SHOW_ANTONYM; a null antonym list
                        // leaves the layout's visibility unchanged.
                        view!!.findViewById<LinearLayout>(R.id.antonymLayout).visibility = View.VISIBLE
                        val adapter = WordNameAdapter()
                        view!!.findViewById<RecyclerView>(R.id.antonymRecyclerView).let {
                            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                            it.adapter = adapter
                        }
                        adapter.setNewData(entries)
                    } else {
                        view!!.findViewById<LinearLayout>(R.id.antonymLayout).visibility = View.GONE
                    }
                }


                // The near-word section follows the same pattern; its button depends on
                // nearwordsids.
                view!!.findViewById<View>(R.id.layout_near_words)
                    .findViewById<RecyclerView>(R.id.nearWordRecyclerView).let {
                        it.layoutManager = LinearLayoutManager(context)
                        val adapter = NearWordAdapter()
                        adapter.setOnItemChildClickListener(
                            NearWordItemClickListener(
                                adapter, word, context, this@UnitWordFragment
                            )
                        )
                        adapter.setNewData(word.NearWordEntries)
                        it.adapter = adapter
                        if (!TextUtils.isEmpty(word.nearwordsids)) {
                            list.add(ButtonItem(getString(R.string.nearword), R.drawable.xingjinci))
                        }

                    }

                //形近词汇
                word.NearWordEntries?.let { entries ->
                    if (entries.isNotEmpty() && wordCardSetting.getBoolean("KEY_SHOW_NEARWORDS", false)) {
                        // Uses KEY_SHOW_NEARWORDS; note that its RecyclerView id is
                        // nearwordRecyclerView, distinct from nearWordRecyclerView above.
                        view!!.findViewById<LinearLayout>(R.id.nearWordsLayout).visibility = View.VISIBLE
                        val adapter = WordNameAdapter()
                        view!!.findViewById<RecyclerView>(R.id.nearwordRecyclerView).let {
                            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                            it.adapter = adapter
                        }
                        adapter.setNewData(entries)
                    } else {
                        view!!.findViewById<LinearLayout>(R.id.nearWordsLayout).visibility = View.GONE
                    }
                }
                //变形词汇

                if (!TextUtils.isEmpty(word.variations) && wordCardSetting.getBoolean("KEY_SHOW_VARIATIONS", false)) {
                    view!!.findViewById<LinearLayout>(R.id.variationLayout).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<LinearLayout>(R.id.variationLayout).visibility = View.GONE
                }

                // Keywords, questions and idioms each add a button only for a non-null, non-empty
                // list, in that order after the related-word buttons.
                if (!word.keywordclips.isNullOrEmpty()) {
                    list.add(ButtonItem(getString(R.string.keywords), R.drawable.keywords))
                }
                if (!word.QuestionList.isNullOrEmpty()) {
                    list.add(ButtonItem(getString(R.string.word_question), R.drawable.test))
                }
                if (!word.idiomclips.isNullOrEmpty()) {
                    list.add(ButtonItem(getString(R.string.idiom), R.drawable.idioms))
                }

                //例句
                val exampleAdapter = ExampleAdapter(this, word)
                // The example list gets its layout manager here and its adapter a few lines below;
                // the safe calls skip both when either view is missing.
                view!!.findViewById<FrameLayout>(R.id.layout_examples)
                    ?.findViewById<RecyclerView>(R.id.exampleRecyclerView)
                    ?.apply {
                        layoutManager = LinearLayoutManager(context)
                    }
                // Taps on an example row's English text reach ExampleSoundClickListener through
                // the adapter's child-click registration.
                exampleAdapter.setOnItemChildClickListener(ExampleSoundClickListener(exampleAdapter, context, this@UnitWordFragment))
                view!!.findViewById<FrameLayout>(R.id.layout_examples)
                    ?.findViewById<RecyclerView>(R.id.exampleRecyclerView)
                    ?.apply {
                        adapter = exampleAdapter
                    }


                //更多例句
                if ((word.ismoreexample != null && word.ismoreexample!!.toInt() == 1) || (word.ismoreexampleofbooks != null && word.ismoreexampleofbooks!!.toInt() == 1)) {
                    // Reached when either flag converts to exactly 1; both flags null, or neither
                    // equal to 1, adds no button.
                    list.add(ButtonItem(getString(R.string.more_examples), R.drawable.liju))
                }

                // Both the main example list and the optional "more" list are filled from
                // moreexamples; when it is null the main list stays empty and the more-example
                // layout is left unchanged.
                word.moreexamples?.let { examples ->
                    exampleAdapter.setNewData(examples)
                    if (examples.isNotEmpty() && wordCardSetting.getBoolean("KEY_SHOW_MORE_EXAMPLE", false)) {
                        view!!.findViewById<LinearLayout>(R.id.moreExampleLayout).visibility = View.VISIBLE
                        val moreExampleAdapter = ExampleAdapter(this, word)
                        view!!.findViewById<RecyclerView>(R.id.moreExampleRecyclerView).let {
                            it.layoutManager = LinearLayoutManager(context)
                            it.adapter = moreExampleAdapter
                            // The more-example listener gets both adapters, the settings and the
                            // entry.
                            moreExampleAdapter.setOnItemChildClickListener(
                                ExampleAudioClickListener(
                                    moreExampleAdapter, exampleAdapter, wordCardSetting, word, context, this@UnitWordFragment
                                )
                            )
                        }
                        // word.moreexamples is the same list as `examples` here, so both adapters
                        // show identical rows.
                        moreExampleAdapter.setNewData(word.moreexamples)
                    } else {
                        view!!.findViewById<LinearLayout>(R.id.moreExampleLayout).visibility = View.GONE
                    }
                }

                // The sentence-making button needs the user's SentenceMaking setting to be true; a
                // null setting counts as off.
                if (this.preferencesHelper.wordCardSetting.SentenceMaking == true) {
                    val wordName = word.wordName
                    // Only letter-only words qualify: "apple" matches, while "ice cream", "e-mail"
                    // and an empty name do not.
                    if (Regex("^[A-Za-z]+$").matches(wordName)) {
                        list.add(ButtonItem("造句", R.drawable.zaoju))
                    }
                }

                if (!word.wordvariations.isNullOrEmpty()) {
                    // Inserted at index 0, so the variation button comes before every other
                    // button; with synonymsids and wordvariations present the order is variation,
                    // then synonyms.
                    list.add(0, ButtonItem("变形词", R.drawable.bianxingci))
                    view!!.findViewById<LinearLayout>(R.id.metamorphosisLayout).visibility = View.VISIBLE
                    val variationAdapter = VariationAdapter()
                    view!!.findViewById<RecyclerView>(R.id.metamorphosisRecyclerView).let {
                        it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        it.adapter = variationAdapter
                    }
                    variationAdapter.setNewData(word.wordvariations)
                } else {
                    view!!.findViewById<LinearLayout>(R.id.metamorphosisLayout).visibility = View.GONE
                }
            }
        }
    }


    /**
     * Looks up a word and hands the result to WordResponseCallback along with showRecord; the word
     * is appended to the lookup path as given.
     */
    fun fetchWord(word: String, showRecord: Boolean) {
        // Cancels the previous lookup unless it is already cancelled, so a late response from it
        // does not follow the new one.
        if (wordCall?.isCanceled == false) {
            wordCall?.cancel()
        }

        // The loading state is shown before the request is queued.
        showState(R.string.loading)

        wordCall = apiHelper.getWordInfo("http://api.vocab.example/word/cache2/$word")
        wordCall?.enqueue(WordResponseCallback(this, showRecord))
    }

    /**
     * Loads the entries for the given ids and, on success, opens them in a new
     * BookUnitWordListFragment starting at selectPosition.
     */
    fun loadWordList(ids: String, selectPosition: Int) {
        // The resource's "database" is just the in-memory item list: saveCallResult stores the
        // network result and loadFromDb returns it.
        val repo = object : NetworkBoundResource<ArrayList<UnitWordEntry>, ArrayList<UnitWordEntry>>(appExecutors) {
            var item = ArrayList<UnitWordEntry>()

            override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                this.item = item
            }

            // Always fetching means every call goes to the network, whatever loadFromDb returns.
            override fun shouldFetch(data: ArrayList<UnitWordEntry>?) = true

            override fun loadFromDb() = item

            override fun createCall() = apiHelper.getWordListByIds(ids)
        }

        // Observed with this fragment as lifecycle owner, so updates stop once the fragment is
        // destroyed.
        repo.asLiveData().observe(this@UnitWordFragment, Observer {
            when (it?.status) {
                Status.SUCCESS -> {
                    hideLoading()
                    it.data?.let {
                        // An empty result only hides the loading state and opens nothing.
                        if (it.isNotEmpty()) {
                            notifyParentRefresh()
                            // Pops any earlier "baochiyiji" entry inclusively before adding the
                            // new list under the same name, so at most one such list stays on the
                            // back stack; the parent's player is released first.
                            activity?.supportFragmentManager?.popBackStack("baochiyiji", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            activity
                                ?.supportFragmentManager
                                ?.beginTransaction()
                                ?.add(
                                    R.id.main_content,
                                    BookUnitWordListFragment.newInstance(
                                        it, null, selectPosition
                                    )
                                )
                                ?.addToBackStack("baochiyiji")
                                ?.commit()
                        }
                    }
                }
                // Errors hide loading and show the message only when one is present; a null status
                // falls through to the empty branch.
                Status.ERROR -> {
                    hideLoading()
                    it.message?.let { showMessage(it) }
                }
                Status.LOADING -> {
                    showState(R.string.loading)
                }
                else -> {
                }
            }
        })
    }

    /**
     * Releases the parent's media player only when the parent is a BookUnitWordListFragment; other
     * parents are left alone.
     */
    fun notifyParentRefresh() {
        (parentFragment as? BookUnitWordListFragment)?.releaseMediaPlayer()
    }

    /**
     * Dismissing the dialogs here runs their dismiss listeners, which stop audio and release the
     * video player when the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        if (videoDialog?.isShowing == true) {
            videoDialog?.dismiss()
        }
        if (bottomSheetDialog?.isShowing == true) {
            bottomSheetDialog?.dismiss()
        }
    }

    //显示打分结果
    fun showScore(score: Int) {
        // The ratingLayout tag counts attempts from 1 to 3: null becomes 1, 1 becomes 2, 2 becomes
        // 3, and 3 stays 3.
        if (ratingLayout?.tag == null) {
            ratingLayout?.setTag(1)
        } else {
            if (ratingLayout?.tag as Int <= 2) {
                ratingLayout?.setTag(ratingLayout?.tag as Int + 1)
            }
        }
        var scoreText = ""
        var noScore = false
        // When user is null the text stays empty and noScore stays false; the membership notice
        // applies only to a non-VIP user with no remaining word count, a usertypeid other than
        // "55" and no wordListCallback.
        user?.let {
            if (!it.isVip && it.word_count <= 0 && it.usertypeid !="55" && wordListCallback == null) {
                noScore = true
                scoreText = getString(R.string.speech_word_vip_info)
            } else {
                // Scores up to 59 give speech_good, 60 to 79 speech_better, and 80 or more
                // speech_best with the score, so 75 gives speech_better.
                scoreText = when {
                    score <= 59 -> getString(R.string.speech_good)
                    score < 80 -> getString(R.string.speech_better)
                    else -> getString(R.string.speech_best, score)
                }
            }
        }
        Toast.makeText(context, scoreText, Toast.LENGTH_SHORT).show()
        // Computed before the star is updated; the attempt counter selects child index tag - 1, so
        // the third attempt uses child 2.
        val isLastRating = ratingLayout?.tag as Int == 3
        val childView = ratingLayout?.getChildAt(ratingLayout?.tag as Int - 1)
        // A star is filled only once; a later call at the cap finds child 2 already checked and
        // leaves its stored score unchanged.
        if (childView is LikeButtonView) {
            if (!childView.isChecked) {
                childView.noScore = noScore
                childView.tag = score
                childView.isChecked = true
            }
        }
        // After the third attempt recording is hidden and the next button appears, labelled as
        // completion on the last card.
        if (isLastRating) {
            recordButton?.visibility = View.GONE
            if (this.position == this.totalCount - 1) {
                nextButton?.textResource = R.string.congratulations_on_completion
            }
            nextButton?.visibility = View.VISIBLE
            // Dismisses the sheet, then leaves the screen on the last card or asks the parent for
            // the next page; each cast is safe, so only a parent of a matching type is called.
            nextButton?.onClick {
                bottomSheetDialog?.dismiss()
                if (position == totalCount - 1) {
                    activity?.onBackPressed()
                } else {
                    parentFragment?.let {
                        (it as? BookUnitWordListFragment)?.goToNextPage()
                        (it as? MineWordListFragment)?.showNextPage()
                        (it as? WordLearnWordListFragment)?.goToNextPage()
                    }
                }
            }
        }
    }

    /**
     * Converts with the context's display density: 8dp at density 2.0 gives 16px.
     */
    fun dpToPx(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    /**
     * Shows each variation's name and words in item_variation rows.
     */
    class VariationAdapter : BaseQuickAdapter<WordVariation, BaseViewHolder>(R.layout.item_variation) {

        override fun convert(holder: BaseViewHolder, item: WordVariation) {
            holder.bindVariation(item)
        }

        private fun BaseViewHolder.bindVariation(item: WordVariation) {
            setText(R.id.typeTextView, item.name)
            setText(R.id.wordTextView, item.words)
        }
    }

    /**
     * Sets bounds to the intrinsic size so the drawable can be drawn directly, and tints it with
     * the given color; the cast throws if the resource is not an AnimationDrawable.
     */
    private fun createAudioAnimation(colorRes: Int): AnimationDrawable {
        return (ContextCompat.getDrawable(requireContext(), R.drawable.audio_animation) as AnimationDrawable).also {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            DrawableCompat.setTint(it, ContextCompat.getColor(requireContext(), colorRes))
        }
    }

    /**
     * Fills the explanation carousel; each row binds an ExplainEntry and links its example text
     * back to the fragment's audio and lookup methods.
     */
    class ExplainAdapter(
        val fragment: UnitWordFragment,
        val metrics: DisplayMetrics
    ) : BaseQuickAdapter<ExplainEntry, BaseViewHolder>(R.layout.item_explain) {

        private var bindingComponent = FragmentDataBindingComponent()

        override fun convert(holder: BaseViewHolder, item: ExplainEntry) {
            holder.bindExplain(item)
        }

        private fun BaseViewHolder.bindExplain(item: ExplainEntry) {
            DataBindingUtil.bind<ItemExplainBinding>(itemView, bindingComponent)?.item = item
            // Tapping the explanation opens a dialog with its trimmed text.
            getView<View>(R.id.wordExplain).setOnClickListener {
                AlertDialog.Builder(mContext!!).setTitle("释义：").setMessage(item.explain?.trim())
                    .setPositiveButton(R.string.ok, null).show()
            }
            getView<TextView>(R.id.exampleText).let {
                it.text = Html.fromHtml(highLightExample(fragment.wordEntry, item.example))
                // The first callback plays the example's mp3 when one exists; the second receives
                // a word and looks it up unless ViewUtil rejects it.
                it.setOnTapWordListener(
                    { item.example_mp3?.let { fragment.playAudio(it) } },
                    { word ->
                        if (!ViewUtil.isInvalidWord(word)) {
                            fragment.fetchWord(word, false)
                        }
                    }
                )
            }

            // The Chinese line only forwards word taps; its first callback does nothing.
            getView<TextView>(R.id.exampleChineseText).let {
                it.setOnTapWordListener(
                    { },
                    { word ->
                        if (!ViewUtil.isInvalidWord(word)) {
                            fragment.fetchWord(word, false)
                        }
                    }
                )
            }
            getView<ImageView>(R.id.photoImageView).apply {
                // Clears any pending image load first, since rows are reused and an older load
                // could otherwise land on this row.
                Glide.with(mContext).clear(this)
                // Rows without an image hide the view and drop its click listener, so a reused row
                // keeps neither the old image nor its handler.
                if (item.wordfilename.isNullOrEmpty()) {
                    visibility = View.GONE
                    setOnClickListener(null)
                } else {
                    visibility = View.VISIBLE
                    ViewUtil.loadImage(
                        this,
                        item.wordfilename,
                        R.drawable.pic_loading,
                        R.drawable.pic_load_failed,
                        true,
                        ExplainImageClickListener(this, this@ExplainAdapter, item)
                    )
                }
            }
        }

        // Examples that already carry highlight markup are shown unchanged
        private fun highLightExample(entry: UnitWordEntry?, example: String?): String {
            // Returns an empty string for a null or empty example or a missing entry; text
            // containing "</font>" is returned as is, and anything else is highlighted by the
            // entry.
            if (!TextUtils.isEmpty(example) && entry != null) {
                if (example!!.contains("</font>")) {
                    return example
                }
                return entry.highLightString(example)
            }
            return ""
        }
    }

    /**
     * Lists example sentences with the word highlighted; clicks on the English text are reported
     * as child clicks to whichever listener the fragment attaches.
     */
    class ExampleAdapter(
        private val fragment: UnitWordFragment,
        val wordEntry: UnitWordEntry
    ) : BaseQuickAdapter<WordExample, BaseViewHolder>(R.layout.item_example) {


        override fun convert(holder: BaseViewHolder, item: WordExample) {
            holder.bindExample(item)
        }

        private fun BaseViewHolder.bindExample(item: WordExample) {
            // The highlighted HTML plus a trailing space is parsed into spans; only word taps are
            // handled here, while sound playback comes through the child-click listener.
            val highLighted = wordEntry.highLightString(item.english)
            val exampleEnglishText = SpannableString(Html.fromHtml(highLighted + " "))
            getView<TextView>(R.id.example).let {
                it.text = exampleEnglishText
                it.setOnTapWordListener(
                    { },
                    { word ->
                        if (!ViewUtil.isInvalidWord(word)) {
                            fragment.fetchWord(word, false)
                        }
                    }
                )
            }
            // The row number comes from the adapter position, so the first row shows "1." in both
            // index views.
            setText(R.id.indexTextView, (adapterPosition + 1).toString() + ".")
            setText(R.id.indexTwoTextView, (adapterPosition + 1).toString() + ".")
            setText(R.id.exampleChineseText, item.chinese)

            // Setup click callback
            addOnClickListener(R.id.example)
        }
    }

    /**
     * Shows only the word name and reports taps on it as child clicks.
     */
    class WordNameAdapter : BaseQuickAdapter<UnitWordEntry, BaseViewHolder>(R.layout.layout_word_name) {

        override fun convert(holder: BaseViewHolder, item: UnitWordEntry) {
            holder.bindWordName(item)
        }

        private fun BaseViewHolder.bindWordName(item: UnitWordEntry) {
            setText(com.chaos.view.R.id.text, item.wordName)
            addOnClickListener(com.chaos.view.R.id.text)
        }
    }

    /**
     * The lock icon shows only when locked is false and the clip's viplevel is 1: locked=false
     * with viplevel 1 shows it, and locked=true always hides it.
     */
    class ClipFileAdapter(val locked: Boolean)
        : BaseQuickAdapter<ClipFileEntry, BaseViewHolder>(R.layout.item_clip_file) {

        private var bindingComponent = FragmentDataBindingComponent()

        override fun convert(holder: BaseViewHolder, item: ClipFileEntry) {
            holder.bindClipFile(item)
        }

        private fun BaseViewHolder.bindClipFile(item: ClipFileEntry) {
            DataBindingUtil.bind<ItemClipFileBinding>(itemView, bindingComponent)?.item = item
            getView<View>(R.id.lock).visibility =
                if (!locked && item.viplevel == 1) View.VISIBLE else View.GONE
            addOnClickListener(R.id.layout_micro_lesson)
        }
    }

    /**
     * Each bottom button binds its ButtonItem, sets its icon and reports taps on buttonLayout as
     * child clicks.
     */
    class ButtonItemAdapter : BaseQuickAdapter<ButtonItem, BaseViewHolder>(R.layout.item_word_bottom) {

        private var bindingComponent = FragmentDataBindingComponent()

        override fun convert(holder: BaseViewHolder, item: ButtonItem) {
            holder.bindButton(item)
        }

        private fun BaseViewHolder.bindButton(item: ButtonItem) {
            DataBindingUtil.bind<ItemWordBottomBinding>(itemView, bindingComponent)?.item = item
            setImageResource(R.id.buttonImage, item.imageRes)
            addOnClickListener(R.id.buttonLayout)
        }
    }

    /**
     * Rows of related words on the card's back; the play button's taps are reported as child
     * clicks.
     */
    class NearWordAdapter : BaseQuickAdapter<UnitWordEntry, BaseViewHolder>(R.layout.item_word_desc) {

        private var bindingComponent = FragmentDataBindingComponent()


        override fun convert(holder: BaseViewHolder, item: UnitWordEntry) {
            holder.bindWord(item)
        }

        private fun BaseViewHolder.bindWord(item: UnitWordEntry) {
            DataBindingUtil.bind<ItemWordDescBinding>(itemView, bindingComponent)?.item = item
            // Builds the US pronunciation, a break, the English pronunciation, a break, then the
            // explanation; blank fields are skipped but both breaks remain, so an entry with only
            // an explanation starts with two empty lines.
            setText(
                R.id.descTextView, Html.fromHtml(
                    StringBuilder().apply {
                        if (!TextUtils.isEmpty(item.pronunciation?.let { it.trim() })) append(item.pronunciationFormat())
                    }.append("<br/>").apply {
                        if (!TextUtils.isEmpty(item.pronunciation_eng?.let { it.trim() })) append(item.pronunciationEnglishFormat())
                    }.append("<br/>").apply {
                        if (!TextUtils.isEmpty(item.explain?.let { it.trim() }))
                            append("${mContext.getString(R.string.explain)}：${item.explain}")
                    }.toString()
                )
            )
            addOnClickListener(R.id.playButton)
        }
    }


    /**
     * Plain-text rows whose taps are reported as child clicks.
     */
    class NearWordListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.near_word_list_item) {

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.bindText(item)
        }

        private fun BaseViewHolder.bindText(item: String) {
            setText(R.id.itemTextView, item)
            addOnClickListener(R.id.itemTextView)
        }
    }

    companion object {

        /**
         * Stores the arguments that onCreate reads back under the same keys, plus selectPosition.
         */
        fun newInstance(selectPosition: Int, entry: UnitWordEntry?, position: Int, total: Int): UnitWordFragment {
            val fragment = UnitWordFragment()
            fragment.arguments = Bundle().also {
                it.putSerializable("item", entry)
                it.putInt("position", position)
                it.putInt("total", total)
                it.putInt("selectPosition", selectPosition)
            }
            return fragment
        }
    }

    /**
     * Shows a looping local video in a dialog with a speed selector and the given caption; the
     * parent list's playback is stopped and its repeat turned off first.
     */
    fun showVideoDialog(videoPath: String?, text: CharSequence) {
        (parentFragment as? BookUnitWordListFragment)?.let {
            it.releaseMediaPlayer()
            it.repeat = false
            it.releaseMediaPlayer()
        }
        // Any dialog still showing is dismissed before the new one replaces the field, so only one
        // player stays active.
        val inflate = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_vedio_player, null)
        if (videoDialog?.isShowing == true) {
            videoDialog?.dismiss()
        }
        videoDialog = AlertDialog.Builder(requireContext()).setView(inflate).create()
        val playerView = inflate.findViewById<PlayerView>(R.id.simpleExoPlayerView)

        val qualityRadioGroup = inflate.findViewById<RadioGroup>(R.id.speedGroup)
        val buttonClose = inflate.findViewById<Button>(R.id.closeButton)
        val vedioDescTextView = inflate.findViewById<TextView>(R.id.pronunciationText)
        vedioDescTextView.text = text

        //初始化播放器
        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()

        // A fresh player is built for each dialog and released again in the dismiss and cancel
        // listeners.
        val player = ExoPlayerFactory.newSimpleInstance(
            context, DefaultRenderersFactory(context),
            DefaultTrackSelector(videoTrackSelectionFactory),
            DefaultLoadControl()
        )
        // The video loops until the dialog closes and is scaled to fit the view.
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT

        // The video is read from the local file FileUtil resolves for the path; a null path is
        // passed on as an empty string.
        val videoSource = Uri.fromFile(FileUtil.getWordVideoFile(requireContext(), videoPath ?: ""))

        playerView?.player = player

        // Playback starts as soon as the source is ready.
        player.prepare(buildMediaSource(videoSource))
        playerView?.player?.playWhenReady = true
        // Speed changes go through SpeedCheckedChangeListener, which gets the player view.
        qualityRadioGroup?.setOnCheckedChangeListener(SpeedCheckedChangeListener(playerView))
        buttonClose.setOnClickListener {
            videoDialog?.dismiss()
        }
        // Both dismiss and cancel notify the parent list and stop and release the player, so
        // closing the dialog in either way frees it.
        videoDialog?.setOnDismissListener {
            (parentFragment as? BookUnitWordListFragment)?.onDismiss(videoDialog)
            playerView?.player?.let {
                it.stop()
                it.release()
            }

        }
        videoDialog?.setOnCancelListener {
            (parentFragment as? BookUnitWordListFragment)?.onDismiss(videoDialog)
            playerView?.player?.let {
                it.stop()
                it.release()
            }
        }
        videoDialog?.show()
    }

    /**
     * The MP4 extractor ignores edit lists, and the default data source factory, given "exoplayer"
     * as its user agent, also reads file URIs such as the one built above.
     */
    fun buildMediaSource(uri: Uri): MediaSource {
        val extractorsFactory = DefaultExtractorsFactory().apply {
            setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS)
        }
        return ExtractorMediaSource.Factory(DefaultDataSourceFactory(requireContext(), "exoplayer"))
            .setExtractorsFactory(extractorsFactory)
            .createMediaSource(uri)
    }


    /**
     * Plays without an animation.
     */
    fun playAudio(url: String) {
        playAudio(null, url)
    }

    fun playAudio(drawable: Drawable?, url: String) {
        (animDrawable as? AnimationDrawable)?.let {
            // The previous animation is stopped and rewound before the new drawable is stored, so
            // only one play icon animates at a time.
            it.stop()
            it.selectDrawable(0)
        }
        animDrawable = drawable
        // stopAudio also releases the parent list's player, so this fragment never plays alongside
        // it.
        stopAudio()

        // An empty URL returns after stopping everything, so calling playAudio with "" acts as a
        // stop.
        if (TextUtils.isEmpty(url)) return

        val context = context ?: return

        val file = FileUtil.getAudioFile(context, url)
        // The parent directories are created before the download so the callback can write the
        // file there.
        file.parentFile?.mkdirs()
        // Cached files play at once; the animation starts with playback and the completion
        // listener rewinds it to frame 0.
        if (file.exists()) {
            (drawable as? AnimationDrawable)?.start()
            // MediaPlayer.create returns null when the file cannot be prepared, and the safe calls
            // that follow then do nothing.
            mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file))
            mediaPlayer?.setOnCompletionListener {
                (drawable as? AnimationDrawable)?.let {
                    it.stop()
                    it.selectDrawable(0)
                }
            }
            mediaPlayer?.start()
        } else {
            // Missing files are downloaded asynchronously; AudioDownloadCallback receives the
            // target file, URL and drawable to continue playback.
            apiHelper.downloadFileWithDynamicUrlSync(url).enqueue(AudioDownloadCallback(file, context, this, url, drawable))
        }
    }

    /**
     * Releases both the parent's player and this fragment's player and clears the field;
     * exceptions from the player are printed and not rethrown.
     */
    fun stopAudio() {
        (parentFragment as? BookUnitWordListFragment)?.releaseMediaPlayer()
        mediaPlayer?.let {
            try {
                // stop is called only while playing; reset and release then free the player in any
                // state.
                if (it.isPlaying) it.stop()
                it.reset()
                it.release()
                mediaPlayer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        // The receiver is unregistered before the view goes away, so updateDesc is not triggered
        // after view is null.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        // Same release sequence as stopAudio, but the parent's player is left untouched.
        mediaPlayer?.let {
            try {
                if (it.isPlaying) it.stop()
                it.reset()
                it.release()
                mediaPlayer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // super is called last, after this fragment's own cleanup.
        super.onDestroyView()
    }
}
