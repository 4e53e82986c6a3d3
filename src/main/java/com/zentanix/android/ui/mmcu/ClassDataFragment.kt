/*
 * Shows the shared document of an online class and keeps this device in step with it. Each
 * classData update from MmcuViewModel rebuilds one tab per document and passes the current
 * document to updateDocumentData. That method picks a panel by document type: the slide player for
 * type 1, a web page for type 2, and a clip or word panel in infoFrameLayout for type 3. Remote
 * playback is followed by reading the clip's last recorded action and seeking to its position plus
 * the time elapsed since it was stamped. When the view model reports the current user,
 * shareMaterial and saveClipPlayback send the new state back through the presenter as a
 * SetMeetClassDataREQ holding a single document.
 */
package com.zentanix.android.ui.mmcu

import android.arch.lifecycle.Observer
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatDialog
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.sysato.mmculibrary.CoursePlayLayout
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.Pages
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.ShareMickyMaterial
import com.zentanix.android.ui.book.BookUnitTextFragment
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import org.jetbrains.anko.sdk27.coroutines.onClick
import android.databinding.DataBindingUtil
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.text.SpannableString
import android.util.DisplayMetrics
import com.google.gson.Gson
import com.zentanix.android.data.api.model.BookUnit
import com.zentanix.android.data.api.model.UnitMaterial
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.databinding.LayoutWordInfoBinding
import com.zentanix.android.ui.book.BookUnitWordThumbnailFragment
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ClassDataFragment: BaseFragment() {

    /**
     * Bottom sheet opened by the scale button. It and sheetView are built on the first click and
     * reused afterwards, and sheetView is always a CoursePlayLayout.
     */
    private var sheetDialog: BottomSheetDialog?=null
    private var sheetView : View? = null

    var courseSheetDialog: BottomSheetDialog?=null
    var courseSheetView : View? = null
    var paintSetDialog: BottomSheetDialog? = null
    var paintSetView: View? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_class_data,container,false)
    }

    /**
     * Wires three observers on the shared MmcuViewModel, and nothing is observed if getViewModel
     * returns null. currentMember is handed to ClassDataObserver, classState only toggles the
     * status banner, and classData drives the tabs and the document panel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var viewModel = getViewModel(MmcuViewModel::class.java)
        viewModel?.let{
            it.currentMember.observe(this, ClassDataObserver(it, this))
            // Maps each class state to the status banner. InClass hides it. ClassFinish, Recess,
            // TeacherPrepare and WaitTeacher show it with their own text. Only InClass and
            // ClassFinish also show a message, and any other state leaves the banner as it is.
            it.classState.observe(viewLifecycleOwner, Observer {
                when(it){
                    MmcuViewModel.ClassState.InClass -> {
                        getView()?.findViewById<TextView>(R.id.statusTextView)?.visibility = View.GONE
                        showMessage("课程已开始～")
                    }
                    MmcuViewModel.ClassState.ClassFinish -> {
                        getView()?.findViewById<TextView>(R.id.statusTextView)?.visibility = View.VISIBLE
                        getView()?.findViewById<TextView>(R.id.statusTextView)?.setText("课程已结束～")
                        showMessage("课程已结束～")
                    }
                    MmcuViewModel.ClassState.Recess -> {
                        getView()?.findViewById<TextView>(R.id.statusTextView)?.visibility = View.VISIBLE
                        getView()?.findViewById<TextView>(R.id.statusTextView)?.setText("课间休息一下，精彩课程马上回来～")
                    }
                    MmcuViewModel.ClassState.TeacherPrepare ->{

                        getView()?.findViewById<TextView>(R.id.statusTextView)?.setText("老师已进场，精彩课程马上开始～")
                        getView()?.findViewById<TextView>(R.id.statusTextView)?.visibility = View.VISIBLE
                    }
                    MmcuViewModel.ClassState.WaitTeacher -> {
                        getView()?.findViewById<TextView>(R.id.statusTextView)?.visibility = View.VISIBLE
                        getView()?.findViewById<TextView>(R.id.statusTextView)?.setText("等待老师进场，精彩课程马上开始～")
                    }
                    else ->
                    {

                    }
                }
            })
            it.classData.observe(this, Observer {

                // A null class data value is treated the same as an empty document list.
                var documents  = it?.documents?: arrayListOf()
                // With no documents, every panel is hidden and any child in infoFrameLayout is
                // swapped for a blank Fragment. The swap is committed immediately so that a later
                // lookup of the frame's child starts empty. Failures are only printed.
                if(documents.isEmpty()){
                    try {
                        getView()?.findViewById<FrameLayout>(R.id.infoFrameLayout)?.visibility = View.GONE
                        getView()?.findViewById<WebView>(R.id.webView)?.visibility =  View.GONE
                        getView()?.findViewById<CoursePlayLayout>(R.id.coursePlayLayout)?.visibility = View.GONE
                        if(childFragmentManager.findFragmentById(R.id.infoFrameLayout)!=null){
                            childFragmentManager.beginTransaction().replace(R.id.infoFrameLayout,  Fragment()).commitNowAllowingStateLoss()
                        }
                    }catch(e:Exception){
                        e.printStackTrace()
                    }
                    return@Observer
                }
                // The listener is detached before the tabs are cleared and rebuilt, so removing
                // tabs and the select() below do not reach tabListener. It is attached again once
                // every tab exists.
                requireView().findViewById<TabLayout>(R.id.courseTabLayout).removeOnTabSelectedListener(tabListener)
                requireView().findViewById<TabLayout>(R.id.courseTabLayout).removeAllTabs()
                if(documents.size>0){
                        documents.forEach { document->
                            var tab =requireView().findViewById<TabLayout>(R.id.courseTabLayout).newTab()
                            // Labels are one-based while ids stay as sent: a document with id 0
                            // shows as 第1页, and the raw id is kept in the tag.
                            tab.text = "第${document.id+1}页"
                            tab.tag = document.id
                            requireView().findViewById<TabLayout>(R.id.courseTabLayout).addTab(tab)
                            if(document.id==it?.currentdocId){
                                tab.select()
                            }
                        }
                        requireView().findViewById<TabLayout>(R.id.courseTabLayout).addOnTabSelectedListener(tabListener)
                }

                // Only the document whose id equals currentdocId is rendered. Duplicate ids
                // resolve to the first match, and no match leaves the panels unchanged.
                var document = documents.filter{ docu-> docu.id==it?.currentdocId}
                if(document.isNotEmpty()) {
                    updateDocumentData(document.first())

                }
            })
        }

    }


    /**
     * Created at construction and reused by every rebuild of the tabs, so the remove and add calls
     * act on the same instance.
     */
    private val tabListener = TabSelectionListener(this)

    /**
     * Pops one entry of the child back stack if there is one. Navigation is allowed only when
     * there was nothing to pop.
     */
    override fun isNavigationEnabled(): Boolean {

        return !childFragmentManager.popBackStackImmediate()
    }


    /**
     * Shares a material as a new page appended after the existing documents, and only runs for the
     * current user. With three documents present, total becomes 4 and the new document gets id 3,
     * which is also sent as currentdocId. Only the new document is placed in the request.
     */
    fun shareMaterial(material: ShareMickyMaterial) {

        var viewModel= getViewModel(MmcuViewModel::class.java)
        viewModel?.let {
            if(it.isCurrentUser()){
                val classData=MeetJson.ClassData()
                classData.meetid = it.roomId.toInt()
                classData.total = (it.classData.value?.documents?.size?:0) +1
                classData.currentdocId = it.classData.value?.documents?.size?:0
                classData.iskey = false
                val currentdocId =  classData.currentdocId
                // The content wraps the material's json and material fields. A typeid of 0 or 1
                // puts 1 in that slot, and any larger typeid puts 2. The document is owned by the
                // current user id and carries the new id.
                val document = MeetJson.Document(
                    arrayListOf(
                        MeetJson.Content(
                            null,
                            1,
                            1,
                            1,
                            null,
                            0,
                            null,
                            material.json,
                            "",
                            0,
                            if (material.typeid <= 1) 1 else 2,
                            material.material
                        )
                    ),
                    it.userId.toInt(),
                    currentdocId,
                    true,
                    null,
                    null,
                    1,
                    3
                )
                classData.documents = arrayListOf(document)
                val wrapper = MeetJson.SetMeetClassDataREQ()
                wrapper.RoomId = it.roomId.toLong()
                wrapper.ClassData = classData
                it.presenter?.sendData(wrapper)
            }
        }
    }

    /**
     * Requests page information for a content URL through the presenter's xmlApi, only for the
     * current user. The response is handled by PageCallback.
     */
    fun fetchContentInfo(contentUrl:String){

        var viewModel = getViewModel(MmcuViewModel::class.java)
        viewModel?.let {
            if(it.isCurrentUser()){

                it.presenter?.xmlApi?.getContentInfo(contentUrl)?.enqueue(PageCallback(it,this,contentUrl))
            }
        }
    }


    /**
     * Renders one document. Only the first content entry is used: first() throws if content is an
     * empty list, while a null list gives a null content. Page information comes from
     * pagesLiveData keyed by the content URL, using an empty key when the URL is null.
     */
    fun updateDocumentData(document:MeetJson.Document){

        var content =document.content?.first()

        var viewModel = getViewModel(MmcuViewModel::class.java)

        var pages = viewModel?.pagesLiveData?.value?.get(content?.url?:"") //当前文件对应的页面信息
        // The course view receives the page whose index equals the content's currentpageIndex. It
        // receives null when the document has no pages or none matches.
        requireView().findViewById<CoursePlayLayout>(R.id.coursePlayLayout).teacherpoint = content?.teacherpoint
        if(document?.pages==null){
            requireView().findViewById<CoursePlayLayout>(R.id.coursePlayLayout).page = null
        }
        document?.pages?.let{
            var currentPage =  it.filter {page->
                page.index == content?.currentpageIndex
            }
            if(currentPage.isNotEmpty()){
                requireView().findViewById<CoursePlayLayout>(R.id.coursePlayLayout).page = currentPage[0]
            }else{
                requireView().findViewById<CoursePlayLayout>(R.id.coursePlayLayout).page = null
            }

        }

        // Page controls start hidden, and only the type 1 branch can show them again. A type
        // outside 1 to 3 leaves every other panel as it was.
        requireView().findViewById<LinearLayout>(R.id.pageControlLayout).visibility = View.GONE

        when(document?.type){
            1->{

                requireView().findViewById<FrameLayout>(R.id.infoFrameLayout).visibility = View.GONE
                requireView().findViewById<WebView>(R.id.webView).visibility = View.GONE
                requireView().findViewById<CoursePlayLayout>(R.id.coursePlayLayout).visibility =  View.VISIBLE
                requireView().findViewById<FloatingActionButton>(R.id.scaleButton).visibility = View.VISIBLE
                // The handler is set again on every update, so a click uses the latest document.
                // The sheet gets the document's first page, not the current one.
                requireView().findViewById<FloatingActionButton>(R.id.scaleButton).onClick {
                    if (sheetDialog == null) {
                        sheetView = CoursePlayLayout(requireContext())
                        sheetDialog = BottomSheetDialog(requireContext())
                        sheetDialog?.setContentView(sheetView)
                    }
                    (sheetView as? CoursePlayLayout)?.page = document.pages?.firstOrNull()
                    sheetDialog?.show()
                }

                // The draw callback gets the page information looked up above, which may be null.
                requireView().findViewById<CoursePlayLayout>(R.id.coursePlayLayout)?.newDrawCallBack = PageDrawCallback(pages, content,this, document)

                // Media clips are only handled when both content and page information exist.
                if(content!=null && pages!=null){
                    playMediaClip(document, content, pages)
                }

                // The previous and next listeners receive the page count and the current index,
                // each defaulting to 1 when missing. They are created afresh from the current
                // values on every update.
                if(pages?.page?.size?:0>0){

                    requireView().findViewById<LinearLayout>(R.id.pageControlLayout).visibility = View.VISIBLE
                    requireView().findViewById<FloatingActionButton>(R.id.previousButton).setOnClickListener(PreviousPageListener(content,pages?.page?.size?:1,content?.currentpageIndex?:1,this,document))
                    requireView().findViewById<FloatingActionButton>(R.id.nextButton).setOnClickListener(NextPageListener(content,pages?.page?.size?:1,content?.currentpageIndex?:1,this,document))

                }else{
                    requireView().findViewById<LinearLayout>(R.id.pageControlLayout).visibility = View.GONE
                }
                // Here pages are matched by current_number, not by index as above. For
                // current_number 3 out of 10 pages, the label reads 3/10 and the background image
                // loads from baseurl followed by that page's image file name.
                if(pages?.page!=null) {
                    var currentPage = pages?.page?.filter { page->
                        page.current_number ==  content?.currentpageIndex
                    }?: arrayListOf()

                    if(currentPage.isNotEmpty()) {
                        requireView().findViewById<TextView>(R.id.currentPageIndex).text =
                                "${currentPage[0].current_number}/${pages?.page?.size}"
                        var path  = "${pages?.baseurl}${currentPage[0].image_file}"
                        requireContext().let {
                            Glide.with(it).load(path).into(BackImageTarget(pages,this,document))
                        }
                    }
                }

            }
            2->{
                requireView().findViewById<FrameLayout>(R.id.infoFrameLayout).visibility = View.GONE
                requireView().findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
                requireView().findViewById<CoursePlayLayout>(R.id.coursePlayLayout).visibility =  View.GONE
                requireView().findViewById<FloatingActionButton>(R.id.scaleButton).visibility = View.GONE
                loadWebPage(content)
            }
            // Type 3 shows infoFrameLayout, whose child fragment is managed by updateClipPlayback.
            // A null content leaves whatever child is already there.
            3->{

                requireView().findViewById<FrameLayout>(R.id.infoFrameLayout).visibility = View.VISIBLE
                requireView().findViewById<WebView>(R.id.webView).visibility = View.GONE
                requireView().findViewById<CoursePlayLayout>(R.id.coursePlayLayout).visibility =  View.GONE
                requireView().findViewById<FloatingActionButton>(R.id.scaleButton).visibility = View.GONE
                if (content != null) {
                    updateClipPlayback(document, content)
                }
            }

        }
    }

    /**
     * Fills the %meetid% and %token% placeholders with the room id and the session key, using
     * empty strings when the view model is absent. A null URL stays null and is passed to loadUrl
     * unchanged.
     */
    private fun loadWebPage(content: MeetJson.Content?) {


        var url =
            content?.url?.replace("%meetid%",this.getViewModel(MmcuViewModel::class.java)?.roomId?:"")
                ?.replace("%token%",this.getViewModel(MmcuViewModel::class.java)?.sessionKey?:"")
         Log.e("加载网页",url)
        requireView().findViewById<WebView>(R.id.webView)?.loadUrl(url)
    }

    /**
     * Keeps infoFrameLayout in step with a type 3 document. A new fetch starts when no child
     * exists or when the child's tag differs from clip_baseurl. Otherwise the existing child is
     * reused and, for classtp 2, moved to the remote position.
     */
    private fun updateClipPlayback(document: MeetJson.Document, content: MeetJson.Content) {
        // With no current clip, the child is removed immediately so that the lookup below finds
        // nothing and a fresh fetch starts.
        if(content.currentclip_id.isNullOrEmpty()){

            try{
                var fragment =childFragmentManager.findFragmentById(requireView().findViewById<FrameLayout>(R.id.infoFrameLayout).id)
                if(fragment!=null) {
                    childFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
                }
            }catch(e:Exception){
                e.printStackTrace()
            }
        }
        var fragment =childFragmentManager.findFragmentById(requireView().findViewById<FrameLayout>(R.id.infoFrameLayout).id)

        if (fragment==null || fragment.tag!=content.clip_baseurl ){
            var viewModel = getViewModel(MmcuViewModel::class.java)
            viewModel?.let { model ->
                model.presenter?.let { presenter->
                    var  url = content.url
                    // The request uses content.url, and WordInfoCallback builds the child fragment
                    // once the response arrives.
                    presenter.meetApi.getWordInfo(url).enqueue(WordInfoCallback(presenter,this,content,document))
                }
            }

        }else{
            if(content.clip_classtp==2){

               getViewModel(MmcuViewModel::class.java)?.let {
                   // Only other participants follow here. The current user is the one for whom
                   // saveClipPlayback sends actions.
                   if(it.isCurrentUser()){
                       return
                   }
               }
                document.clips?.let { clips->
                    var clip = clips.firstOrNull { it.clipid == content.currentclip_id}
                    clip?.let {
                       var action = it.actions?.lastOrNull()
                        action?.let { action ->
                            var unitTextFragment = (fragment as? BookUnitTextFragment)
                            unitTextFragment?.let {

                                unitTextFragment.player?.playWhenReady= action.playstat?:false

                                // Elapsed time is added only when the action is older than 5000 ms
                                // and the player is set to play. Example: playpos 10000 stamped
                                // 8000 ms ago gives 18000, while stamped 3000 ms ago it stays
                                // 10000. A null position counts as 0.
                                var currentTime = System.currentTimeMillis()
                                var timeSpent =  action.playpos
                                if(action.timestamp?:0L>0){
                                    if((currentTime-action.timestamp!!)>5000){
                                        if(unitTextFragment.player?.playWhenReady==true){
                                            timeSpent = (timeSpent?:0L) + (currentTime-action.timestamp!!)
                                        }
                                    }
                                }

                                if(timeSpent?:0L>=0) {
                                    unitTextFragment.player?.seekTo(timeSpent?:0L)
                                }

                            }

                            // The video fragment adds elapsed time whether or not the action was
                            // playing, then passes the position and the play state to seekAndPlay
                            // together.
                            var unitVideoFragment = (fragment as? UnitDailyVideoPlayFragment)

                            unitVideoFragment?.let {

                                var currentTime = System.currentTimeMillis()
                                var timeSpent =  action.playpos
                                if(action.timestamp?:0L>0){
                                    if((currentTime-action.timestamp!!)>5000){

                                        timeSpent = (timeSpent?:0L) + (currentTime-action.timestamp!!)

                                    }
                                }

                                // Unlike playMediaClip, a position of exactly 0 is still sought to
                                // here.
                                if(timeSpent?:0L>=0) {
                                    unitVideoFragment.seekAndPlay(timeSpent?:0L,action.playstat?:false)
                                }
                            }



                        }

                    }
                }
            }


        }


    }


    /**
     * Publishes the current user's clip state so that other participants can follow it. playPos
     * carries the state code, which callers pass as 5 when complete, 2 when playing and 4
     * otherwise, and it is stored in playtp. currentTime carries the media position and is stored
     * in playpos. The timestamp is set to now so receivers can add elapsed time.
     */
    fun saveClipPlayback(document: MeetJson.Document, content: MeetJson.Content, entry: ClipFileEntry, playstat: Boolean, playPos:Int, currentTime:Long){

        var viewModel =  getViewModel(MmcuViewModel::class.java)

        viewModel?.let {
            if(viewModel.isCurrentUser()){
                val classData=MeetJson.ClassData()
                classData.meetid = viewModel.roomId.toInt()
                // total is the existing document count here, whereas shareMaterial adds one for
                // the new page.
                classData.total = viewModel.classData.value?.documents?.size?:0
                classData.currentdocId = document.id
                classData.iskey = false
                // Sets the clip id on the caller's own content object, so that object reports this
                // clip afterwards as well as inside the request.
                content.currentclip_id= entry.clipid.toString()
                var clip = MeetJson.ClipInfo()
                clip.owner = null
                clip.clipid = entry.clipid.toString()
                // The clip type is the text after the last dot of the audio URL, for example mp3
                // for a name ending in .mp3. With no dot, the whole URL is used.
                clip.cliptp = entry.audioUrl.substringAfterLast(".")
                clip.actions = arrayListOf(MeetJson.Action().apply {
                    timestamp = System.currentTimeMillis()
                    this.playstat = playstat
                    playtp = playPos
                    playpos = currentTime
                })
                val currentdocId =  classData.currentdocId
                val document = MeetJson.Document(
                    arrayListOf(content),
                    viewModel.userId.toInt(),
                    currentdocId,
                    true,
                    null,
                    arrayListOf(clip),
                    1,
                    3
                )
                classData.documents = arrayListOf(document)
                val wrapper = MeetJson.SetMeetClassDataREQ()
                wrapper.RoomId = viewModel.roomId.toLong()
                wrapper.ClassData = classData
                viewModel.presenter?.sendData(wrapper)
            }
        }
    }
    /**
     * dialogView, currentClipId and mediaDialog belong to playMediaClip. currentClipId names the
     * clip whose dialog is open, is empty when none is open, and is cleared by the dialog's
     * dismiss listener.
     */
    var dialogView: View?=null
    var currentClipId = ""
    var mediaDialog : AlertDialog?=null


    /**
     * Shows the current clip of a slide page in a dialog and follows its remote play state. A clip
     * id that is not found in pages.clip shows nothing, yet currentClipId still takes that id at
     * the end.
     */
    private fun playMediaClip(document:MeetJson.Document, content: MeetJson.Content, pages: Pages) {

        // An empty clip id closes the dialog, and the toast appears only if the dialog was
        // visible.
        if(TextUtils.isEmpty(content.currentclip_id)){

            currentClipId = ""
            if(mediaDialog?.isShowing==true){
                Toast.makeText(requireActivity(),"媒体文件结束播放",Toast.LENGTH_SHORT).show()
            }
            mediaDialog?.dismiss()
            return
        }
        var clip = pages.clip?.find { it.clipid == content.currentclip_id }
        clip?.let {clipData->
            if(currentClipId!=content.currentclip_id){
                if(mediaDialog!=null){
                    mediaDialog?.dismiss()
                    mediaDialog = null
                }
                mediaDialog = context?.let {
                    AlertDialog.Builder(it)
                        .setTitle(clipData.description)
                        .setPositiveButton(R.string.close, null).create()
                }
                mediaDialog?.setCanceledOnTouchOutside(false)
                // Clearing currentClipId on dismiss lets the same clip open again after the close
                // button has been used.
                mediaDialog?.setOnDismissListener {
                    currentClipId = ""
                    releasePlayer()
                }
            }

            // currentClipId is only updated at the end of the method, so both type branches repeat
            // the same comparison against the previous clip.
            var url = "${pages.baseurl}${clipData.clipfile}"
            Log.e("接受到clip数据",clipData.toString())
            // Type names are compared ignoring case. An MP3 clip gets the audio layout, a progress
            // task posted on the position text, and playback through a PlayerStateListener.
            if(clipData.cliptype.equals("MP3",true)){


                if(currentClipId!=content.currentclip_id){
                    Log.e("checkMediaContent","mp3资源不一样")
                    dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_layout_mp3_player,null)
                    mediaDialog?.setView(dialogView)
                    var progressBar = dialogView?.findViewById<DefaultTimeBar>(com.sysato.mmculibrary.R.id.exo_progress)
                    var durationTextView = dialogView?.findViewById<TextView>(com.sysato.mmculibrary.R.id.exo_duration)
                    var positionTextView = dialogView?.findViewById<TextView>(com.sysato.mmculibrary.R.id.exo_position)
                    positionTextView?.post(ProgressUpdateTask(positionTextView,progressBar,this@ClassDataFragment,content,pages,document))
                    playVideo(url,2,PlayerStateListener(progressBar,durationTextView,this@ClassDataFragment,content,pages,document))
                    mediaDialog?.show()
                }else{
                    Log.e("checkMediaContent","mp3资源一样")
                }



            }
            // An MP4 clip gets its own player, stored in the player property, which loops all
            // items, scales to fit and uses the data source user agent exoplayer.
            if(clipData.cliptype.equals("MP4",true)) {
                Log.e("接受到MP4数据", clipData.toString())
                if (currentClipId != content.currentclip_id) {
                    Log.e("checkMediaContent", "mp4资源不一样")
                    dialogView = LayoutInflater.from(requireContext())
                        .inflate(R.layout.dialog_layout_mp4_player, null)
                    mediaDialog?.setView(dialogView)
                    var videoView = dialogView?.findViewById<PlayerView>(R.id.playerView)
                    var bandwidthMeter =
                            DefaultBandwidthMeter()
                    var videoTrackSelectionFactory =
                            AdaptiveTrackSelection.Factory()
                    var trackSelector =
                            DefaultTrackSelector(videoTrackSelectionFactory)
                    player = ExoPlayerFactory.newSimpleInstance(
                        requireContext(),
                        DefaultRenderersFactory(requireContext()), trackSelector
                        , DefaultLoadControl()
                    )
                    player?.repeatMode = Player.REPEAT_MODE_ALL
                    player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                    videoView?.player = player
                    var dataSourceFactory = DefaultDataSourceFactory(
                        requireContext(), "exoplayer"
                    )
                    var extractorsFactory = DefaultExtractorsFactory()

                    var mediaSource = ExtractorMediaSource.Factory(dataSourceFactory)
                            .setExtractorsFactory(extractorsFactory)
                            .createMediaSource(Uri.parse(url))
                    player?.prepare(mediaSource)
                    videoView?.player?.playbackParameters = PlaybackParameters(1.0f)
                    mediaDialog?.show()
                } else {
                    Log.e("checkMediaContent", "mp4资源一样")
                }
            }


            // Follows the last remote action as in updateClipPlayback, except that a position of 0
            // or less is not sought to. For a clip whose dialog is already open, this is the only
            // part that runs.
            var action = document.clips?.firstOrNull {it.clipid ==  content.currentclip_id}?.actions?.lastOrNull()
            if(action!=null) {
                player?.playWhenReady=action.playstat?:false

                var currentTime = System.currentTimeMillis()
                var timeSpent =  action.playpos
                if((action.timestamp?:0L)>0L) {
                    if((currentTime-action.timestamp!!)>5000){
                        if (player?.playWhenReady == true) {
                            timeSpent = (timeSpent?:0L) + (currentTime-action.timestamp!!)
                        }
                    }
                }

                if((timeSpent?:0L)>0){
                    player?.seekTo(timeSpent?:0L)
                }

            }
        }

        currentClipId = content.currentclip_id?:""
    }


    /**
     * Plays a word video in a reusable dialog, starting at position, and uses complete as
     * playWhenReady.
     */
    private fun playVideo(
        url: String?,
        title: CharSequence,
        position: Long,
        complete: Boolean
    ) {

        // Any media player of a parent BookUnitWordListFragment is released, and its repeat turned
        // off, before this video starts.
        var wordListFragment = (this.parentFragment as? BookUnitWordListFragment)
        wordListFragment?.let {
            it.releaseMediaPlayer()
            it.repeat = false
            it.releaseMediaPlayer()
        }

        // The dialog and its view are built once, with the mode, full screen and title controls
        // hidden.
        if (videoDialog==null) {
            videoDialogView =
                    LayoutInflater.from(requireContext()).inflate(R.layout.dialog_vedio_player, null)
            videoDialog = AlertDialog.Builder(requireContext()).setView(videoDialogView).create()
            videoDialogView?.findViewById<RadioGroup>(R.id.modeRadioGroup)?.visibility = View.GONE
            videoDialogView?.findViewById<Button>(R.id.fullScreenButton)?.visibility = View.GONE
            videoDialogView?.findViewById<TextView>(R.id.titleTextView)?.visibility = View.GONE
        }

        var videoView = videoDialogView?.findViewById<PlayerView>(R.id.simpleExoPlayerView)
        // A player left on the view by an earlier call is stopped and released before the new one
        // is attached, so the earlier player does not keep running.
        videoView?.player?.let {
            it.stop()
            it.release()
        }

        var bandwidthMeter =
                DefaultBandwidthMeter()
        var videoTrackSelectionFactory =
                AdaptiveTrackSelection.Factory()
        var trackSelector =
                DefaultTrackSelector(videoTrackSelectionFactory)
        // This local player repeats its single item and is separate from the player property used
        // by playMediaClip.
        var player = ExoPlayerFactory.newSimpleInstance(
            requireContext(),
            DefaultRenderersFactory(requireContext()), trackSelector
            , DefaultLoadControl()
        )
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.videoScalingMode =
                C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        videoView?.player = player
        var simpleExoPlayerView = videoView
        var videoUri = Uri.parse(url)
        var mediaSource =
                buildMediaSource(videoUri)
        player.prepare(mediaSource)
        videoView?.player?.seekTo(position)
        videoView?.player?.playWhenReady = complete
        // Dismissing or cancelling reloads the parent word list's preferences and releases the
        // player. Both listeners are replaced on every call, so they always capture the newest
        // view.
        videoDialog?.setOnDismissListener {
            var wordListFragment = (this.parentFragment as? BookUnitWordListFragment)
            wordListFragment?.let {
                it.loadPreferences()
            }
            simpleExoPlayerView?.player?.let {
                it.stop()
                it.release()
            }
        }
        videoDialog?.setOnCancelListener {
            var wordListFragment = (this.parentFragment as? BookUnitWordListFragment)
            wordListFragment?.let {
                it.loadPreferences()
            }
            simpleExoPlayerView?.player?.let {
                it.stop()
                it.release()
            }
        }
        videoDialog?.let {
            // Showing is skipped when the dialog is already open, so repeated calls only swap the
            // player.
            if(!it.isShowing) {
                it.show()
            }
        }
    }


    private var videoDialog:AppCompatDialog?=null
    private var videoDialogView : View?=null


    /**
     * Builds the media source that playVideo uses for the given URI.
     */
    private fun buildMediaSource(mUri: Uri): MediaSource {

        val factory = DefaultExtractorsFactory()
        // ignore edit lists in MP4 files
        factory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS)

        return ExtractorMediaSource.Factory(
            DefaultDataSourceFactory(
                requireContext(),
                "exoplayer"
            )
        ).setExtractorsFactory(factory)
            .createMediaSource(mUri)
    }

    /**
     * Handles the word or clip details fetched by updateClipPlayback. Its viewModel property is
     * the meet presenter, and responses are ignored once that presenter has no view.
     */
    class WordInfoCallback(val viewModel: MeetContract.MeetPresenter, val fragment: ClassDataFragment, val content: MeetJson.Content, val document: MeetJson.Document) : Callback<ResponseBody> {
        /**
         * Failures show the exception message on the UI thread, but only when there is a message.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            if (viewModel.view != null) {
                t.message?.let { message ->
                    fragment.activity?.runOnUiThread{Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show()}
                }
            }
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            viewModel.view?.let { view ->
                if (response.isSuccessful) {
                    response.body()?.let {
                        Log.e("Word info", it.toString())
                        // Reading the body with string() is blocking I/O, so it runs on the
                        // presenter's executor. The views are built after switching back with
                        // runOnUiThread.
                        viewModel.executor.execute(object : ExplainSlideContext(this@WordInfoCallback) {
                            override fun run() {
                                val responseStr = it.string()
                                fragment.activity?.runOnUiThread {
                                // clip_classtp 1 builds a word panel from UnitWordEntry, and 2
                                // builds a clip preview or player fragment from ClipFileEntry. Any
                                // other value builds nothing.
                                when (content.clip_classtp) {
                                    1 -> {
                                        // Old views are removed first so that repeated responses
                                        // do not stack word panels.
                                        fragment.requireView().findViewById<FrameLayout>(R.id.infoFrameLayout).removeAllViews()
                                        val wordInfo = Gson().fromJson(responseStr, UnitWordEntry::class.java)
                                        val binding = DataBindingUtil.bind<LayoutWordInfoBinding>(LayoutInflater.from(fragment.context).inflate(R.layout.layout_word_info, fragment.requireView().findViewById<FrameLayout>(R.id.infoFrameLayout), false))
                                        if (binding != null) {
                                            fragment.requireView().findViewById<FrameLayout>(R.id.infoFrameLayout).addView(binding.root)
                                            binding.item = wordInfo
                                            // Each pronunciation becomes its label, a line break,
                                            // and the HTML-rendered pronunciation between slashes.
                                            // An empty pronunciation yields just the label and //.
                                            val pronunciationEng = fragment.getString(R.string.pronunciation_english) + ":\r\n/" + Html.fromHtml(if (TextUtils.isEmpty(wordInfo.pronunciation_eng)) "" else wordInfo.pronunciation_eng) + "/"
                                            val spannableString = SpannableString(pronunciationEng)
                                            binding.engPronunciation.text = spannableString
                                            val pronunciation = fragment.getString(R.string.pronunciation) + ":\r\n/" + Html.fromHtml(if (TextUtils.isEmpty(wordInfo.pronunciation)) "" else wordInfo.pronunciation) + "/"
                                            val pronunciationSpan = SpannableString(pronunciation)
                                            binding.pronunciation.text = pronunciationSpan
                                            // Four thumbnails are created: front and side with the
                                            // usa drawables, and Eng front and Eng side with the
                                            // plain drawables. Each replaces its own frame within
                                            // a single transaction.
                                            val frontFragment = BookUnitWordThumbnailFragment.newInstanceWithResourceId(wordInfo.FrontVideoUrl, R.drawable.front_usa, (wordInfo.frontUrl()))
                                            val sideFragment = BookUnitWordThumbnailFragment.newInstanceWithResourceId(wordInfo.SideVideoUrl, R.drawable.side_usa, wordInfo.sideUrl())
                                            val engFrontFragment = BookUnitWordThumbnailFragment.newInstanceWithResourceId(wordInfo.EngFrontVideoUrl, R.drawable.front, (wordInfo.engFrontUrl()))
                                            val engSideFragment = BookUnitWordThumbnailFragment.newInstanceWithResourceId(wordInfo.EngSideVideoUrl, R.drawable.side, wordInfo.engSideUrl())
                                            val transaction = fragment.childFragmentManager.beginTransaction()
                                            transaction
                                                    .replace(binding.frontVideoFrame.id, frontFragment)
                                                    .replace(binding.sideVideoFrame.id, sideFragment)
                                                    .replace(binding.engFrontVideoFrame.id, engFrontFragment)
                                                    .replace(binding.engSideVideoFrame.id, engSideFragment)
                                                    .commit()
                                            binding.explainRecyclerView.layoutManager = ExplainLayoutManager(fragment.context, LinearLayoutManager.HORIZONTAL, false, binding, wordInfo, this)
                                            val displayMetrics = DisplayMetrics()
                                            fragment.activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                                            val explainAdapter = ClassDetailFragment.ExplainAdapter(wordInfo, displayMetrics)
                                            binding.explainRecyclerView.adapter = explainAdapter
                                            binding.explainRecyclerView.isNestedScrollingEnabled = false
                                            // position is one mutable index shared by the snap
                                            // helper and both explain buttons.
                                            val position = Ref.IntRef()
                                            position.element = 0
                                            SnapPositionHelper(position).attachToRecyclerView(binding.explainRecyclerView)
                                            // The previous and next buttons are shown only when
                                            // there is more than one explanation.
                                            if (wordInfo.getMoreExplainList() != null) {
                                                explainAdapter.setNewData(wordInfo.getMoreExplainList())
                                                binding.previewExplain.visibility = (if (wordInfo.getMoreExplainList()!!.size > 1) View.VISIBLE else View.GONE)
                                                binding.nextExplain.visibility = (if (wordInfo.getMoreExplainList()!!.size > 1) View.VISIBLE else View.GONE)
                                                binding.nextExplain.setOnClickListener(NextClickListener(wordInfo.getMoreExplainList()!!, explainAdapter, position, binding, wordInfo, this))
                                                binding.previewExplain.setOnClickListener(PreviousClickListener(wordInfo.getMoreExplainList()!!, explainAdapter, position, binding, wordInfo, this))
                                            }
                                            // If the current clip has a recorded action, the
                                            // matching word video opens at its position. Elapsed
                                            // time is added whenever the action is older than 5000
                                            // ms, regardless of play state. With no matching clip,
                                            // the media dialog is dismissed.
                                            val clip = document.clips?.firstOrNull { clip ->
                                                clip.clipid == content.currentclip_id
                                            }
                                            clip?.also { theClip ->

                                                val action = theClip.actions?.lastOrNull()
                                                action?.let { hisAction ->
                                                    val currentTime = System.currentTimeMillis()
                                                    var currentPos = hisAction.playpos
                                                    // Advance the saved position by the time elapsed since the action was recorded
                                                    if (hisAction.timestamp ?: 0L > 0 && currentTime - hisAction.timestamp!! > 5000) {
                                                        currentPos = (currentPos ?: 0L) + (currentTime - hisAction.timestamp!!)
                                                    }
                                                    if ((currentPos ?: 0L) >= 0) {
                                                        // Clip ids 0 to 3 select the front, side, Eng front
                                                        // and Eng side video. Any other id plays nothing.
                                                        when (content.currentclip_id) {
                                                            "0" -> {
                                                                fragment.playVideo(wordInfo.FrontVideoUrl, binding.engPronunciation.text, currentPos
                                                                        ?: 0, hisAction.playstat ?: false)
                                                            }
                                                            "1" -> {
                                                                fragment.playVideo(wordInfo.SideVideoUrl, binding.pronunciation.text, currentPos
                                                                        ?: 0, hisAction.playstat ?: false)
                                                            }
                                                            "2" -> {
                                                                fragment.playVideo(wordInfo.EngFrontVideoUrl, binding.engPronunciation.text, currentPos
                                                                        ?: 0, hisAction.playstat ?: false)
                                                            }
                                                            "3" -> {
                                                                fragment.playVideo(wordInfo.EngSideVideoUrl, binding.engPronunciation.text, currentPos
                                                                        ?: 0, hisAction.playstat ?: false)
                                                            }
                                                        }
                                                    }
                                                }
                                            } ?: run {
                                                fragment.mediaDialog?.dismiss()
                                            }
                                        }
                                    }
                                    2 -> {
                                        // filename is set from clip_baseurl before the entry
                                        // reaches the child fragments.
                                        val audioResponse = Gson().fromJson(responseStr, ClipFileEntry::class.java)
                                        audioResponse.filename = content.clip_baseurl
                                        // A null or empty current clip shows a preview whose
                                        // playback is saved as state 5 when complete, 2 when
                                        // playing and 4 otherwise. commitNow makes it the frame's
                                        // child at once.
                                        if (content.currentclip_id?.isEmpty() != false) {
                                            val transaction = fragment.childFragmentManager.beginTransaction()
                                            transaction.replace(fragment.requireView().findViewById<FrameLayout>(R.id.infoFrameLayout).id, ClipPreviewFragment.newInstance("${audioResponse.clipid}", audioResponse.clipTitle
                                                    ?: "", audioResponse.clipPic
                                                    ?: "").also { clipPreviewFragment ->
                                                clipPreviewFragment.listener = ClipSelectionCallback(audioResponse, this)
                                                clipPreviewFragment.playbackCallback = (object : BaseFragment.PlaybackListener {
                                                    override fun onPlaybackStateChanged(isPlaying: Boolean, position: Long, isComplete: Boolean) {
                                                        fragment.saveClipPlayback(document, content, audioResponse, isPlaying, when {
                                                            isComplete -> 5
                                                            isPlaying -> 2
                                                            else -> 4
                                                        }, position)
                                                    }
                                                })

                                            }).commitNowAllowingStateLoss()
                                        } else {
                                            // With a clip selected, a clip_baseurl ending in .mp3,
                                            // in any case, gets a text fragment with placeholder
                                            // unit data and playback disabled. Anything else gets
                                            // a video fragment with autoplay off that saves
                                            // playback the same way as the preview.
                                            if (content.clip_baseurl.endsWith(".mp3", true)) {
                                                val text = BookUnitTextFragment.newInstance(BookUnit("", "", "", 0, 0, "", "", 0, true), audioResponse, false).also {
                                                    it.canPlay = false
                                                }
                                                val transaction = fragment.childFragmentManager.beginTransaction()
                                                // The audioUrl tag is what updateClipPlayback later
                                                // compares with clip_baseurl to decide whether to
                                                // reuse this fragment.
                                                transaction.replace(fragment.requireView().findViewById<FrameLayout>(R.id.infoFrameLayout).id, text, audioResponse.audioUrl).commit()
                                            } else {
                                                val videoFragment = UnitDailyVideoPlayFragment.newInstance(UnitMaterial(0, "", "", ""), audioResponse, false, false).also { playFragment ->
                                                    playFragment.arguments?.putInt("speech", 1)

                                                    playFragment.setAutoPlay(false)
                                                    playFragment.setPlaybackCallback(object : BaseFragment.PlaybackListener {
                                                        override fun onPlaybackStateChanged(isPlaying: Boolean, position: Long, isComplete: Boolean) {
                                                            fragment.saveClipPlayback(document, content, audioResponse, isPlaying, when {
                                                                isComplete -> 5
                                                                isPlaying -> 2
                                                                else -> 4
                                                            }, position)
                                                        }
                                                    })
                                                }
                                                val transaction = fragment.childFragmentManager.beginTransaction()
                                                transaction.replace(fragment.requireView().findViewById<FrameLayout>(R.id.infoFrameLayout).id, videoFragment, audioResponse.audioUrl).commit()
                                            }
                                        }
                                    }
                                }
                                }


                            }

                        })
                    }


                } else {
                    // Unsuccessful responses log the view and show the HTTP message on the UI
                    // thread.
                    Log.e("Word info failed", view.toString())
                    fragment.activity?.runOnUiThread{Toast.makeText(fragment.context, response.message(), Toast.LENGTH_LONG).show()}
                }
            }
        }
    }
}
