/*
 * Shows a grid of key-word video clips grouped by first letter, with a letter index for jumping
 * between groups, a player for the chosen clip and a bottom-sheet share dialog. The fragment is
 * built with newInstance and reads its content mode in onCreate; onViewCreated then wires the
 * toolbar and starts loadKeyWords. loadKeyWords fetches clips through a NetworkBoundResource,
 * filters them by mode and groups them into a letter-keyed map. On success it builds one
 * WordSection per letter plus an IndexAdapter over the sorted letters. Item taps go through
 * onWordClicked and showWord, which set selectedWord; that shared field drives tile highlighting
 * in KeyWordSectionViewHolder and the toolbar share action.
 */
package com.zentanix.android.ui.entrance

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClipKeyWord
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModel.ContentMode
import com.zentanix.android.util.ShareHelper
import com.zentanix.android.util.loadImageWithPlaceholder
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserEventModel
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import javax.inject.Inject
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textColor
import retrofit2.Call

/**
 * apiHelper and appExecutors must be injected before onViewCreated runs, because loadKeyWords uses
 * both lateinit fields straight away.
 */
class EntranceKeyWordsFragment : BaseFragment() {


    companion object {

        /**
         * Stores the mode under the "mode" key. onCreate reads that key with a non-null assertion,
         * so creating the fragment any other way makes onCreate throw.
         */
        fun newInstance(mode: ContentMode): EntranceKeyWordsFragment  {
            val fragment =  EntranceKeyWordsFragment()
            val args = Bundle()
            args.putSerializable("mode", mode)
            fragment.arguments = args
            return fragment
        }


    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Read once in onCreate; it decides which subpackageid saveCallResult keeps.
     */
    private lateinit var contentMode : ContentMode
    /**
     * Passed to loadKeyWords as the id for getPackageClipInfo; nothing in this class changes it.
     */
    var selectedIndex: Int = 9

    /**
     * Set only by showWord. It stays null until a word is opened, so until then the share action
     * does nothing and no tile is highlighted.
     */
    var selectedWord: ClipKeyWord? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentMode = arguments!!.getSerializable("mode") as ContentMode
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_entrance_keywords,container, false)
        val textView = view.findViewById<AppCompatTextView>(R.id.indexTextView)

        // Tapping the current-letter label toggles the letter grid, while the close button below
        // can only hide it.
        textView.setOnClickListener(
                object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        val layout = view.findViewById<LinearLayout>(R.id.indexLayout)
                        layout.visibility = if(view.findViewById<LinearLayout>(R.id.indexLayout).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }

                }
        )

        val closeImage = view.findViewById<ImageView>(R.id.closeButton)

        closeImage.setOnClickListener(
        object : View.OnClickListener{
            override fun onClick(v: View?) {
                val layout  = view.findViewById<LinearLayout>(R.id.indexLayout)
                layout.visibility = View.GONE
            }

        }
        )

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.titleResource = R.string.title_keywords
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
               activity?.onBackPressed()
            }
        })
        // Handles only the share item. It returns true for that item even when no word is
        // selected, and false for every other item.
        toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener{
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                val id = item!!.itemId
                if (id == R.id.action_share) {
                    if(selectedWord!= null){
                        val word = selectedWord!!
                        // The cover falls back to an empty string, and the introduction is
                        // stripped of HTML through Html.fromHtml before it becomes the share
                        // description.
                        showShareDialog(word.clipcoverfile ?: "",
                                word.shareUrl+"&name=核心单词讲解",
                                word.clipTitle,
                                if(word.introduction!= null) Html.fromHtml(word.introduction).toString() else "")
                    }


                    return true
                }

                return false
            }

        })
        val image = view.findViewById<ImageView>(R.id.coverImage)
        image.setImageResource(R.drawable.hexinjiangjie)
        // Starts the load with selectedIndex each time the view is created.
        loadKeyWords(selectedIndex)
    }

    /**
     * All three targets call ShareHelper.shareWebpage with the same image, link, title text and
     * description, then dismiss the sheet. They differ only in the two Boolean arguments:
     * weiXinShare passes false and true, pengYouQuanShare false and false, weiboShare true and
     * false.
     */
    private fun showShareDialog(imageUrl: String, url: String, title: String, description:String) {
        val dialog = BottomSheetDialog(context!!)
        val contentView = LayoutInflater.from(context!!).inflate(R.layout.dialog_share, null)
        dialog.setContentView(contentView)
        val weiXinShare = contentView.findViewById<LinearLayout>(R.id.weiXinShare)
        weiXinShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ShareHelper.shareWebpage(activity!!,false,imageUrl,url,"我向大家推荐\"示例应用\"App的 $title",description,true)
                dialog.dismiss()
            }

        })

        val pengYouQuanShare = contentView.findViewById<LinearLayout>(R.id.pengYouQuanShare)
        pengYouQuanShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ShareHelper.shareWebpage(activity!!,false,imageUrl,url,"我向大家推荐\"示例应用\"App的 $title",description,false)
                dialog.dismiss()
            }
        }
        )

        val weiboShare = contentView.findViewById<LinearLayout>(R.id.weiboShare)

        weiboShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ShareHelper.shareWebpage(activity!!,true,imageUrl,url,"我向大家推荐\"示例应用\"App的 $title",description,false)
                dialog.dismiss()
            }
        }
        )


        // The inflated content view's parent is the sheet container, so its behavior can be set to
        // STATE_EXPANDED before show and the sheet opens at full height.
        val mDialogBehavior = BottomSheetBehavior.from(contentView.parent as View)

        mDialogBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        dialog.show()


    }


    /**
     * section is the only store for this resource. saveCallResult refills it from the response and
     * loadFromDb hands back that same map object, so observers receive whatever grouping the last
     * save produced.
     */
    private fun loadKeyWords(id:Int) {

        val section = ArrayMap<String,ArrayList<ClipKeyWord>>()

        object : NetworkBoundResource<ArrayMap<String,ArrayList<ClipKeyWord>>, ArrayList<ClipKeyWord>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<ClipKeyWord>) {
                section.clear()
                // Keeps only clips whose subpackageid matches the mode. Modes not listed give an
                // empty list, which leaves section empty, so the success branch builds nothing.
                val keyWords =  when(contentMode){

                    ContentMode.ELEMENTARY ->{
                        item.filter{
                            it.subpackageid == 137
                        }.toMutableList() as ArrayList<ClipKeyWord>
                    }

                    ContentMode.JUNIOR , ContentMode.SENIOR ->{
                        item.filter{
                            it.subpackageid == 98
                        }.toMutableList() as ArrayList<ClipKeyWord>
                    }

                    ContentMode.CET4, ContentMode.CET6->{
                        item.filter{
                            it.subpackageid == 190
                        }.toMutableList() as ArrayList<ClipKeyWord>
                    }
                    else ->{

                        arrayListOf<ClipKeyWord>()
                    }
                }
                // Groups words by their upper-cased first character and keeps list order within
                // each group; for example "apple", "Ant", "bee" give A to [apple, Ant] and B to
                // [bee]. Every word must be non-empty, because word[0] is read directly.
                keyWords.forEach{
                    val key = it.word[0].toString().toUpperCase()
                    if (!section.containsKey(key)){
                        section.put(key, arrayListOf<ClipKeyWord>())
                    }
                    section[key]?.add(it)
                }

            }

            override fun shouldFetch(data: ArrayMap<String, ArrayList<ClipKeyWord>>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayMap<String, ArrayList<ClipKeyWord>> {

                return section

            }

            // Uses the id captured by loadKeyWords, which is selectedIndex on the first load and
            // the same id on each retry.
            override fun createCall(): Call<ApiResponse<ArrayList<ClipKeyWord>>> {
                return apiHelper.getPackageClipInfo(id)
            }

        }.asLiveData().observe(this, object : Observer<Resource<ArrayMap<String, ArrayList<ClipKeyWord>>>> {
            override fun onChanged(t: Resource<ArrayMap<String, ArrayList<ClipKeyWord>>>?) {
                handleResource(t)
            }


            // Null resources are ignored. LOADING shows progress, and ERROR shows the message and
            // arms a retry. SUCCESS builds the lists only when the map holds at least one letter.
            private fun handleResource(resource: Resource<ArrayMap<String, ArrayList<ClipKeyWord>>>?) {
                resource?.let {
                    when (it.status) {
                        Status.LOADING -> {
                            showProgress(R.string.loading)

                        }
                        Status.SUCCESS -> {
                            showContent()

                            if(((resource.data?.size ?: 0) > 0)){
                                val toolbar = view?.findViewById<Toolbar>(R.id.toolbar_base)
                                // The share menu is inflated here and hidden at once. showWord
                                // later decides whether it is visible, and the menu handler also
                                // ignores taps while selectedWord is null.
                                toolbar?.inflateMenu(R.menu.menu_share)
                                val toolbar2 = view!!.findViewById<Toolbar>(R.id.toolbar_base)
                                val menuItem =  toolbar2.menu.findItem(R.id.action_share)
                                menuItem.isVisible = false
                                val sectionedAdapter = SectionedRecyclerViewAdapter()


                                // Checked once per successful load and passed into every
                                // WordSection. Tiles keep rebinding with this same value until the
                                // next load.
                                val unlocked = checkService(InAppServiceMode.KEY_WORD.inapp_service_id, false)


                                resource.data?.let {

                                    // Creates one section per letter in the map's own iteration
                                    // order, which need not match the sorted index list. The index
                                    // tap handler therefore finds sections by key, not by
                                    // position.
                                    it.values?.forEach {  clips ->

                                        val clipSection = WordSection(unlocked, this@EntranceKeyWordsFragment, clips)

                                        sectionedAdapter.addSection(clipSection)


                                    }

                                }

                                resource.data?.let {
                                    it.keys?.let { index ->


                                        val recyclerView = view!!.findViewById<RecyclerView>(R.id.indexRecyclerView)
                                        // Shows five letters per row in the index grid.
                                        recyclerView.layoutManager = GridLayoutManager(context, 5)

                                        val recyclerView2 = view!!.findViewById<RecyclerView>(R.id.indexRecyclerView)
                                        val indexAdapter = IndexAdapter()

                                        indexAdapter.setNewData(index.sorted())

                                        // On a letter tap, the handler shows the letter in the
                                        // label, moves the highlight and hides the grid. It then
                                        // scans adapter positions from the top for the first
                                        // WordSection whose first word starts with that letter.
                                        // That first match is the section's header. For example,
                                        // if an A section of four words comes first, picking B
                                        // lands on position 5 (A header 0, items 1 to 4) and
                                        // scrolls it to the top; the GridLayoutManager cast to
                                        // LinearLayoutManager succeeds because it is a subclass.
                                        indexAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener{
                                            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                                                val textView = this@EntranceKeyWordsFragment.view!!.findViewById<AppCompatTextView>(R.id.indexTextView)
                                                textView.text = indexAdapter.getItem(position)
                                                indexAdapter.selectedPosition = position
                                                indexAdapter.notifyDataSetChanged()

                                                val linearLayout = this@EntranceKeyWordsFragment.view!!.findViewById<LinearLayout>(R.id.indexLayout)
                                                linearLayout.visibility = View.GONE
                                                // itemCount counts the headers and items of all
                                                // sections, so the loop can stop at any section
                                                // start.
                                                for (item in 0 until sectionedAdapter.itemCount){

                                                    val section = sectionedAdapter.getSectionForPosition(item)
                                                    if(section is WordSection){
                                                        // Builds the key the same way saveCallResult does,
                                                        // upper-casing the first character, so it matches
                                                        // the sorted index letters.
                                                        val key = section.words?.firstOrNull()?.word?.get(0)?.toString()?.toUpperCase() ?: ""

                                                        if(key == indexAdapter.getItem(position)){
                                                            val recyclerView = this@EntranceKeyWordsFragment.view!!.findViewById<RecyclerView>(R.id.keyWordRecyclerView)
                                                            (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(item, 0)

                                                            break
                                                        }
                                                    }
                                                }
                                            }

                                        }

                                        recyclerView2.adapter = indexAdapter

                                    }
                                }


                                val keyWordRecyclerView = view!!.findViewById<RecyclerView>(R.id.keyWordRecyclerView)


                                // Uses three columns. Headers take all three spans, so each letter
                                // starts a new row, while each word takes one span. A section of
                                // five words fills a header row, one full row of three and a row
                                // of two.
                                val gridLayoutManager = GridLayoutManager(context, 3)
                                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                                    override fun getSpanSize(position: Int): Int {
                                        return when (sectionedAdapter.getSectionItemViewType(position)) {
                                            SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER -> 3//The number of spans assigned to the header item.Same as span count in order to take the whole row.
                                            else -> 1
                                        }
                                    }
                                }

                                keyWordRecyclerView.layoutManager = gridLayoutManager

                                keyWordRecyclerView.adapter = sectionedAdapter



                            }


                        }
                        Status.ERROR -> {

                            showError(it.message)

                            // Retry reruns the whole load with the same id, which also attaches a
                            // new observer on this fragment.
                            view!!.findViewById<View>(R.id.layout_error).setOnClickListener { v: View ->
                                loadKeyWords(id)
                            }
                        }
                    }
                }
            }

        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows one letter group: a header with the letter and one tile per word. unlocked is fixed
     * when the section is created, and fragment is handed to each view holder so that taps and
     * highlighting can reach selectedWord.
     */
    class WordSection(private val unlocked:Boolean,val fragment: EntranceKeyWordsFragment, val words:ArrayList<ClipKeyWord>?) : Section(SectionParameters.builder()
            .itemResourceId(R.layout.item_clip_word_desc)
            .headerResourceId(R.layout.item_keyword_header)
            .build()) {

        override fun getContentItemsTotal(): Int {
            return words?.size ?: 0
        }

        override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {


                words?.let {
                    val sectionView = holder.itemView.findViewById<AppCompatTextView>(R.id.sectionText)
                    // The header letter is the first word's first character as written, not
                    // upper-cased like the grouping key. A group keyed A whose first word is
                    // "apple" therefore shows "a".
                    sectionView.text = it[0].word[0].toString()
                }
        }

        /**
         * Only KeyWordSectionViewHolder holders are bound. A tap passes the word to the fragment
         * and then refreshes the whole key-word adapter, so every tile recomputes its highlight;
         * the refresh happens even when the word was refused.
         */
        override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, i: Int) {


            (holder as? KeyWordSectionViewHolder)?.let { holder ->

                    words?.get(i)?.let {

                        holder.bind(it,unlocked, object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                holder.fragment.onWordClicked(it)
                                holder.fragment.view?.findViewById<RecyclerView>(R.id.keyWordRecyclerView)?.let { keyWordView ->
                                    keyWordView?.adapter?.notifyDataSetChanged()
                                }

                            }
                        }
                        )
                    }

            }
        }

        override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
            return KeyWordSectionViewHolder(view,fragment)
        }

    }

    /**
     * Binds one word tile. Highlight and lock state are recomputed on every bind from the
     * fragment's selectedWord and the section's unlocked flag.
     */
    class KeyWordSectionViewHolder(itemView: View,val fragment: EntranceKeyWordsFragment) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ClipKeyWord,unlocked:Boolean,listener:View.OnClickListener) {

            val levelTextView = itemView.findViewById<AppCompatTextView>(R.id.wordLevelText)
            levelTextView.text = item.word
            val imageLock = itemView.findViewById<ImageView>(R.id.lock)
            // The lock shows only on vipLevel 1 items when unlocked is false; items with any other
            // vipLevel never show it.
            imageLock.visibility = if (item.vipLevel == 1) {
                if (unlocked) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            } else {
                View.GONE
            }
            val clipImage = itemView.findViewById<ImageView>(R.id.clipImageView)
            clipImage.visibility = View.VISIBLE
            clipImage.loadImageWithPlaceholder(item.clipcoverfile,R.drawable.hexinjiangjie,R.drawable.hexinjiangjie)
            itemView.findViewById<AppCompatTextView>(R.id.wordLevelText).apply {

                // The selected tile is matched by clipid. A tile whose clipid equals
                // selectedWord's gets the accent background with white text; all others get a
                // white background with black text.
                this.setBackgroundColor(if(fragment.selectedWord != null && fragment.selectedWord?.clipid == item.clipid) fragment.resources.getColor(R.color.colorAccent) else Color.WHITE)
                this.textColor     = if(fragment.selectedWord != null && fragment.selectedWord?.clipid == item.clipid) Color.WHITE else Color.BLACK

                this.singleLine = true
            }
            val view = itemView.findViewById<LinearLayout>(R.id.clipWordLayout)
            view.setOnClickListener(listener)
        }
    }

    /**
     * A word with vipLevel 1 opens unless requireService returns false. In that case a message is
     * shown and selectedWord stays unchanged. Words with any other level open directly.
     */
    private fun onWordClicked(word:ClipKeyWord){
        if (word.vipLevel == 1) {
            if (requireService(InAppServiceMode.KEY_WORD.inapp_service_id)  == false) {
                showMessage("该资源仅限VIP付费用户")
            }else{
                showWord(word)
            }
        }else{
            showWord(word)
        }
    }




    /**
     * Records the selection first, so rebound tiles and the share action both see the new word. It
     * then swaps in a VideoPlayFragment for the clip inside coverView.
     */
    private fun showWord(word: ClipKeyWord) {
        selectedWord = word
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar_base)
        val menuItem =  toolbar.menu.findItem(R.id.action_share)
        // Share is offered only for vipLevel 0 words, so opening a paid word after a free one
        // hides it again.
        menuItem.isVisible = (word.vipLevel == 0)

        // Logs a TextBookViewClip event keyed by the clip id, but only when the view model is
        // available.
        getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.TextBookViewClip, hashMapOf(Pair("id", word.clipid)))
        childFragmentManager.beginTransaction().replace(R.id.coverView, VideoPlayFragment.newInstance(word.clipfilename)).commit()
    }


    /**
     * Adapter for the letter grid. selectedPosition starts at 0, so the first sorted letter is
     * highlighted before any tap; the tap handler updates it and redraws every cell.
     */
    class IndexAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.index_textview) {

        var selectedPosition: Int  = 0
        override fun convert(holder: BaseViewHolder, item: String) {
            bindItem(holder, item)
        }

        protected fun bindItem(helper: BaseViewHolder, item:String) {

            val text = item.toUpperCase()

            helper.setText(R.id.text,text)
            // adapterPosition is compared with selectedPosition, so the highlight follows the list
            // position rather than the letter value.
            if(helper.adapterPosition == selectedPosition ){
                helper.getView<TextView>(R.id.text).setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorAccent))
                helper.getView<TextView>(R.id.text).setTextColor(Color.WHITE)
            }else{
                helper.getView<TextView>(R.id.text).setBackgroundColor(ContextCompat.getColor(mContext,R.color.white))
                helper.getView<TextView>(R.id.text).setTextColor(Color.BLACK)
            }
            // Registers the text view as a child-click target so that taps reach the
            // onItemChildClickListener set in loadKeyWords.
            helper.addOnClickListener(R.id.text)
        }
    }

}
