/*
 * Lets the user choose, per scene clip of a unit, which script sentences go into the homework and
 * how many times each clip is watched and read, then returns the updated UnitHomework. onCreate
 * reads the scene list and homework from the arguments, and onViewCreated builds one
 * UnitHomeworkVideoClip per scene. Those clip objects are shared by reference between the scene
 * adapter, each row's sentence adapter and its checkbox listener, so every edit lands in the same
 * records. A sentence selection is stored as a comma-joined string of script ids in
 * videoscriptids. The submit button checks these records, copies the selected ones into the
 * homework, notifies the listener and navigates back.
 */
package com.zentanix.android.ui.unit_homework

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitHomeworkVideoClip
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.loadImage

import org.jetbrains.anko.appcompat.v7.navigationIconResource

class UnitSceneLearnFragment : BaseFragment() {
    /**
     * Lazily created cache of views keyed by view id, used by findViewCached; it is emptied in
     * onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns null while the fragment has no view. A null result is not reused, because a null
     * entry is looked up again on the next call.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Clearing here stops a later view hierarchy from being served views that belonged to the
     * destroyed one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object Factory {
        /**
         * The two bundle keys must match the ones read back in onCreate.
         */
        fun newInstance(sceneList:ArrayList<ClipFileEntry>?, unitHomework: UnitHomework): UnitSceneLearnFragment {
            val fragment = UnitSceneLearnFragment()
            val bundle = Bundle()
            bundle.putSerializable("sceneList", sceneList)
            bundle.putSerializable("unitHomework",unitHomework)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var sceneList = ArrayList<ClipFileEntry>()
    private lateinit var unitHomework: UnitHomework
    var listener:UnitHomeworkContract.HomeworkSubmitListener?=null
    /**
     * Starts as the homework's clips from the server; onViewCreated merges them into one record
     * per scene for the adapter.
     */
    var videoClips= ArrayList<UnitHomeworkVideoClip>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_unit_scene_learn,container,false)
    }


    /**
     * Both arguments and unitHomework.videoclipobjs must be non-null: the casts to non-null types
     * and the !! throw otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sceneList=arguments?.getSerializable("sceneList") as ArrayList<ClipFileEntry>
        unitHomework=arguments?.getSerializable("unitHomework") as UnitHomework
        videoClips=unitHomework.videoclipobjs!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbarBase=view.findViewById<Toolbar>(R.id.toolbar_base)
        toolbarBase.visibility= View.VISIBLE
        toolbarBase.navigationIconResource = R.drawable.ic_action_back
        toolbarBase.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        val title=getString(R.string.book_unit_scenes_learn)
        toolbarBase.title = title

        //将服务器返回的videoClips与本地sceneList一一对应
        val tempVideoclipobjs = ArrayList<UnitHomeworkVideoClip>()

        // Each scene gets a fresh record that defaults to no sentences, play count 1 and read
        // count 1. Any server clip with the same id overwrites those values, and if there are
        // duplicates the last one wins. For example, scenes A and B with a server clip for B
        // holding "3,5", play 2, read 0 give A("",1,1) and B("3,5",2,0). Server clips whose id
        // matches no scene are dropped, and the result follows scene order.
        for (sceneFile in sceneList) {
            val sentenceId = UnitHomeworkVideoClip(sceneFile.clipid)
            sentenceId.videoscriptids = ""
            sentenceId.videoplaycount = 1
            sentenceId.videoreadcount = 1
            for (clip in videoClips) {
                if (sceneFile.clipid.equals(clip.videoclipid)) {
                    sentenceId.videoscriptids = clip.videoscriptids
                    sentenceId.videoplaycount = clip.videoplaycount
                    sentenceId.videoreadcount = clip.videoreadcount
                }
            }
            tempVideoclipobjs.add(sentenceId)
        }

        val sceneSectionRecyclerView=view.findViewById<RecyclerView>(R.id.sceneSectionRecyclerView)
        sceneSectionRecyclerView.layoutManager=LinearLayoutManager(context)
        //分割线
        sceneSectionRecyclerView.addItemDecoration(DividerItemDecoration(context,DividerItemDecoration.VERTICAL))
        // Holds the arrow of the last tapped row so its rotation can be reset before the next tap
        // is handled.
        var lastExpandedRotatedImageView:ImageView? = null

        val allSelectedSentenceNumTextView= view.findViewById<AppCompatTextView>(R.id.allSelectSentenceNumTextView2)
        // The adapter writes the total selected-sentence count into this view, which sits outside
        // the list.
        val unitScenesAdapter= UnitScenesAdapter(allSelectedSentenceNumTextView)
        unitScenesAdapter.videoClips = tempVideoclipobjs

        // Finds the sentence list inside the tapped row through the outer RecyclerView.
        // selectedPosition then drives an accordion in which at most one row is expanded, and -1
        // means none is.
        unitScenesAdapter.setOnItemChildClickListener { adapter, view, position ->
            val sentenceRecyclerView2 = adapter.getViewByPosition(findViewCached(R.id.sceneSectionRecyclerView) as RecyclerView?,position,R.id.unitTextSentenceRecyclerView2) as RecyclerView
            when (view.id) {
                // There are three cases: nothing open means expand this row; the same row means
                // collapse it and reset to -1; a different row means collapse the old one and
                // expand this one.
                R.id.unitTextItem -> {//点开所选中的条目
                    lastExpandedRotatedImageView?.rotation=0f
                    //在之前没有打开的列表
                    if (unitScenesAdapter.selectedPosition==-1){

                        val arrowImageView=view.findViewById<ImageView>(R.id.arrowImage)
                        arrowImageView?.rotation=90f
                        unitScenesAdapter.selectedPosition=position
                        sentenceRecyclerView2.visibility=View.VISIBLE
                    }
                    //同意一个列表
                    else if(unitScenesAdapter.selectedPosition==position){

                        val arrowImageView=view.findViewById<ImageView>(R.id.arrowImage)
                        arrowImageView?.rotation=0f

                        sentenceRecyclerView2.visibility=View.GONE
                        unitScenesAdapter.selectedPosition=-1
                    }else{
                        //不一样的列表,同时缩放面板
                        val preSentenceRecyclerView2=adapter.getViewByPosition(findViewCached(R.id.sceneSectionRecyclerView) as RecyclerView?,unitScenesAdapter.selectedPosition,R.id.unitTextSentenceRecyclerView2) as? RecyclerView
                        preSentenceRecyclerView2?.visibility=View.GONE
                        sentenceRecyclerView2.visibility=View.VISIBLE

                        val arrowImageView=view.findViewById<ImageView>(R.id.arrowImage)
                        arrowImageView?.rotation=90f

                        unitScenesAdapter.selectedPosition=position
                    }
                    lastExpandedRotatedImageView=view.findViewById<ImageView>(R.id.arrowImage)
                }
                // Toggles the whole scene. If none of its sentences are selected, every script id
                // parsed from textjson is selected and the row expands: ids 4, 7 and 9 become
                // "4,7,9". Otherwise the selection is cleared and the row collapses.
                // notifyDataSetChanged then rebinds every row, so checkboxes, counts and the check
                // icon all refresh.
                R.id.selectUnitSceneImageView -> {
                    //将此项添加到选中列表，并且修改选中句数和页面UI
                    val scene = unitScenesAdapter.data[position]
                    for (videoClip in unitScenesAdapter.videoClips) {
                        if (videoClip.videoclipid.equals(scene.clipid)) {
                            val gson = Gson()
                            val tempSentenceList: ArrayList<TextSrt>? = gson.fromJson(scene.textjson, object : TypeToken<ArrayList<TextSrt>>() {}.type)
                            if (unitScenesAdapter.countSelectedSentences(videoClip)==0){
                                if (tempSentenceList != null) {
                                    videoClip.videoscriptids = tempSentenceList.joinToString(separator = ",", transform = { it.scriptid.toString() })
                                }
                                // Collapses whatever row was open before this one is expanded,
                                // keeping at most one open.
                                if (unitScenesAdapter.selectedPosition>=0) (adapter.getViewByPosition(findViewCached(R.id.sceneSectionRecyclerView) as RecyclerView?,unitScenesAdapter.selectedPosition,R.id.unitTextSentenceRecyclerView2) as? RecyclerView)?.visibility=View.GONE
                                sentenceRecyclerView2.visibility=View.VISIBLE   //展开面板
                                unitScenesAdapter.selectedPosition=position
                            }else{
                                videoClip.videoscriptids = ""
                                sentenceRecyclerView2.visibility=View.GONE
                                unitScenesAdapter.selectedPosition=-1
                            }
                            unitScenesAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        // videoClips was assigned before setNewData, so the first bind already finds a record for
        // every scene.
        sceneSectionRecyclerView.adapter = unitScenesAdapter
        unitScenesAdapter.setNewData(sceneList)

        val createUnitSceneButton=view.findViewById<AppCompatButton>(R.id.crateUnitScene)
        // Validation runs first: a clip with selected sentences but play and read counts both 0
        // shows a toast and aborts without touching the homework. After that, the homework's clip
        // list is replaced by only the clips that have a selection, in scene order.
        createUnitSceneButton.setOnClickListener {
            for (videoClip in unitScenesAdapter.videoClips) {
                if (videoClip.videoscriptids.isNotEmpty() && videoClip.videoplaycount == 0 && videoClip.videoreadcount == 0) {
                    Toast.makeText(requireActivity(),"看场景与读脚本次数不能都为0遍",Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            unitHomework.videoclipobjs?.clear()
            for (videoClip in unitScenesAdapter.videoClips) {
                if (videoClip.videoscriptids.isNotEmpty()) {
                    unitHomework.videoclipobjs?.add(videoClip)
                }
            }
            listener?.onUnitHomework(unitHomework)
            activity?.onBackPressed()
        }
    }



    /**
     * Scene-row adapter. It owns the expanded position and the per-scene clip records that the
     * fragment and the row listeners mutate.
     */
    class UnitScenesAdapter(selectTextSentenceTotalNumTextView: AppCompatTextView):
            BaseQuickAdapter<ClipFileEntry, BaseViewHolder>(R.layout.item_unit_scenes_section){
        /**
         * Updated both on every row bind and on every sentence checkbox toggle.
         */
        private val selectedCountView=selectTextSentenceTotalNumTextView
        var selectedPosition=-1
        var videoClips = ArrayList<UnitHomeworkVideoClip>()

        override fun convert(helper: BaseViewHolder, item: ClipFileEntry) {
            helper.bindSceneItem(item)
        }

        /**
         * Returns the last record whose id matches the scene. If none matches, reading the
         * lateinit variable throws, so videoClips must hold a record for every scene, as the
         * fragment's merge loop ensures.
         */
        fun findVideoClip(item: ClipFileEntry): UnitHomeworkVideoClip {
            lateinit var unitHomeworkVideoClip: UnitHomeworkVideoClip
            for (videoClip in videoClips) {
                if (videoClip.videoclipid.equals(item.clipid)) {
                    unitHomeworkVideoClip = videoClip
                }
            }
            return unitHomeworkVideoClip
        }

        /**
         * Handles one row's sentence checkboxes. It toggles the tapped script id in the shared
         * clip record, refreshes the row's count and the overall total, and then picks the scene
         * icon and panel visibility from how many sentences remain selected.
         */
        private class SentenceCheckListener(private val sentenceAdapter: UnitTextSentenceAdapter, private val sceneAdapter: UnitScenesAdapter, private val videoClip: UnitHomeworkVideoClip, private val countView: AppCompatTextView, private val checkImage: AppCompatImageView, private val holder: BaseViewHolder) : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when (view.id) {
                    R.id.unitTextSentenceCheckBox -> {
                        val tempSentence = sentenceAdapter.data[position]
                        // Membership is tested on the comma-split pieces. With "3,5", tapping 5
                        // gives "3" through removeScriptId, and tapping 8 gives "3,5,8". The empty
                        // case avoids a leading comma.
                        if (videoClip.videoscriptids.split(",").contains(tempSentence.scriptid.toString())) {
                            videoClip.videoscriptids = sceneAdapter.removeScriptId(videoClip, tempSentence)
                        } else {
                            if (videoClip.videoscriptids.isEmpty())
                                videoClip.videoscriptids = "${videoClip.videoscriptids}${tempSentence.scriptid}"
                            else
                                videoClip.videoscriptids = "${videoClip.videoscriptids},${tempSentence.scriptid}"
                        }
                        countView.text = "选中${sceneAdapter.countSelectedSentences(videoClip)}句"
                        sceneAdapter.selectedCountView.text = "共选中${sceneAdapter.totalSelectedSentences()}句"
                        when {
                            // There are three states: none selected shows the empty icon and hides
                            // the panel and list; all of the row's sentences selected shows the
                            // full check; anything in between shows the partial icon.
                            sceneAdapter.countSelectedSentences(videoClip)==0 -> {
                                checkImage.setImageResource(R.drawable.checknil)
                                holder.getView<View>(R.id.linearLayout).visibility=View.GONE
                                holder.getView<RecyclerView>(R.id.unitTextSentenceRecyclerView2).visibility=View.GONE
                            }
                            sceneAdapter.countSelectedSentences(videoClip)==sentenceAdapter.data.size -> {
                                checkImage.setImageResource(R.drawable.check)
                                holder.getView<View>(R.id.linearLayout).visibility=View.VISIBLE
                                holder.getView<RecyclerView>(R.id.unitTextSentenceRecyclerView2).visibility=View.VISIBLE
                            }
                            else -> {
                                checkImage.setImageResource(R.drawable.selection_part)
                                holder.getView<View>(R.id.linearLayout).visibility=View.VISIBLE
                                holder.getView<RecyclerView>(R.id.unitTextSentenceRecyclerView2).visibility=View.VISIBLE
                            }
                        }
                    }
                }
            }

        }

        /**
         * Runs on every bind of a scene row. It creates a new sentence adapter and listener tied
         * to this scene's clip record, so recycled rows never keep another scene's state.
         */
        protected fun BaseViewHolder.bindSceneItem(item:ClipFileEntry){

            setText(R.id.appCompatTextViewClipTitleEnglish, "${item.clipTitleEnglish} ${item.clipTitle}")

            val iconImageView=getView<ImageView>(R.id.image)
            iconImageView.loadImage(item.clipPic)


            val unitTextSentenceRecyclerView2=getView<RecyclerView>(R.id.unitTextSentenceRecyclerView2)
            unitTextSentenceRecyclerView2.layoutManager=LinearLayoutManager(itemView.context)

            setText(R.id.readUnitTextTextView,"${videoClips.firstOrNull { it.videoclipid.equals(item.clipid) }?.videoreadcount}遍")
            setText(R.id.listenUnitTextTextView,"${videoClips.firstOrNull { it.videoclipid.equals(item.clipid) }?.videoplaycount}遍")

            val videoClip= findVideoClip(item)
            val selectSentenceNumTextView=getView<AppCompatTextView>(R.id.selectSentenceNumTextView2)
            val unitSceneCheckView=getView<AppCompatImageView>(R.id.selectUnitSceneImageView)
            val sentenceAdapter = UnitTextSentenceAdapter(videoClip)
            sentenceAdapter.setOnItemChildClickListener(SentenceCheckListener(sentenceAdapter,this@UnitScenesAdapter,videoClip,selectSentenceNumTextView,unitSceneCheckView,this))

            //加减按钮
            getView<View>(R.id.listenUnitTextSubButton)?.setOnClickListener {
                videoClips.firstOrNull { it.videoclipid.equals(item.clipid) }?.run {
                    videoplaycount -= 1
                    if (videoplaycount < 0) {
                        videoplaycount= 0
                    }
                    setText(R.id.listenUnitTextTextView, mContext.getString(R.string.times, videoplaycount))
                }
            }

            getView<View>(R.id.listenUnitTextAddButton)?.setOnClickListener {
                videoClips.firstOrNull { it.videoclipid.equals(item.clipid) }?.run {
                    videoplaycount += 1
                    if (videoplaycount > 999) {
                        videoplaycount = 999
                    }
                    setText(R.id.listenUnitTextTextView, mContext.getString(R.string.times, videoplaycount))
                }
            }


            getView<View>(R.id.readUnitTextSubButton)?.setOnClickListener {
                videoClips.firstOrNull { it.videoclipid.equals(item.clipid) }?.run {
                    videoreadcount -= 1
                    if (videoreadcount < 0) {
                        videoreadcount = 0
                    }
                    setText(R.id.readUnitTextTextView, mContext.getString(R.string.times, videoreadcount))
                }
            }

            getView<View>(R.id.readUnitTextAddButton)?.setOnClickListener {
                videoClips.firstOrNull { it.videoclipid.equals(item.clipid) }?.run {
                    videoreadcount+= 1
                    if (videoreadcount > 999) {
                        videoreadcount = 999
                    }
                    setText(R.id.readUnitTextTextView, mContext.getString(R.string.times, videoreadcount))
                }
            }

            unitTextSentenceRecyclerView2.adapter=sentenceAdapter
            val gson= Gson()
            // The sentence list is parsed from textjson again on every bind.
            val sentenceList= gson.fromJson<ArrayList<TextSrt>>(item.textjson,object: TypeToken<ArrayList<TextSrt>>() {}.type)

            sentenceAdapter.setNewData(sentenceList)
            // Expansion and arrow rotation are derived from selectedPosition here, so a rebind or
            // a recycled row shows the current accordion state.
            getView<RecyclerView>(R.id.unitTextSentenceRecyclerView2).visibility=if (selectedPosition!=data.indexOf(item)) View.GONE else View.VISIBLE
            getView<View>(R.id.arrowImage).rotation=if (selectedPosition!=data.indexOf(item)) 0f else 90f

            setText(R.id.selectSentenceNumTextView2, "选中${countSelectedSentences(videoClip)}句")
            selectedCountView.text="共选中${totalSelectedSentences()}句"

            // The selection summary is shown by default and hidden below only when the scene has
            // no sentences selected.
            getView<View>(R.id.linearLayout).visibility=View.VISIBLE
            when {
                countSelectedSentences(videoClip) == 0 -> {
                    getView<View>(R.id.linearLayout).visibility=View.GONE
                    unitSceneCheckView.setImageResource(R.drawable.checknil)
                }
                countSelectedSentences(videoClip) == sentenceList.size -> unitSceneCheckView.setImageResource(R.drawable.check)
                else -> unitSceneCheckView.setImageResource(R.drawable.selection_part)
            }
            addOnClickListener(R.id.unitTextItem)
            addOnClickListener(R.id.selectUnitSceneImageView)

        }

        /**
         * Counts the comma-separated pieces, so "3,5,8" gives 3 and an empty string gives 0. A
         * duplicated id would be counted twice.
         */
        fun countSelectedSentences(unitHomeworkVideoClip: UnitHomeworkVideoClip):Int{
            val sentenceIds= unitHomeworkVideoClip.videoscriptids
            if (sentenceIds.isEmpty()) return 0
            return sentenceIds.split(",").size
        }

        /**
         * Sums over every clip record, including scenes not currently on screen.
         */
        fun totalSelectedSentences(): Int {
            var selectedCount=0
            for (item in videoClips){
                selectedCount+=countSelectedSentences(item)
            }
            return selectedCount
        }

        /**
         * Drops every piece equal to the sentence's script id and rejoins the rest, so "3,5,8"
         * without 5 becomes "3,8". Removing the only id leaves an empty string, which
         * countSelectedSentences reads as 0.
         */
        fun removeScriptId(unitHomeworkVideoClip: UnitHomeworkVideoClip,textSrt: TextSrt):String{
            val split = unitHomeworkVideoClip.videoscriptids.split(",")
            return split.filter { it != textSrt.scriptid }.joinToString(",")
        }
    }


    /**
     * One checkbox row per sentence of a scene. Its checked state is read from the shared clip
     * record, and taps go to the SentenceCheckListener that bindSceneItem attaches.
     */
    class UnitTextSentenceAdapter(private val videoClip: UnitHomeworkVideoClip):
            BaseQuickAdapter<TextSrt, BaseViewHolder>(R.layout.item_unit_text_sentence_section) {
        override fun convert(helper: BaseViewHolder, item: TextSrt) {
            helper.bindSentence(item)
        }

        protected fun BaseViewHolder.bindSentence(item:TextSrt){
            setText(R.id.appCompatTextViewSentenceEnglish,item.englishtext)
            // The checked state is recomputed from the id string on each bind, so
            // notifyDataSetChanged after a whole-scene toggle updates every checkbox.
            setChecked(R.id.unitTextSentenceCheckBox,videoClip.videoscriptids.split(",").contains(item.scriptid ?: ""))
            addOnClickListener(R.id.unitTextSentenceCheckBox)
        }
    }
}
