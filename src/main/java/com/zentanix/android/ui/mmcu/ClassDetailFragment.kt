/*
 * Runs one live class screen. It pairs a chat drawer and a member drawer with several live media
 * layers: video calls through the RtcEngine, RTMP playback tiles, and an RTMP push preview.
 * Arguments are read in onCreate and the presenter is attached in onViewCreated. The room is
 * joined in onActivityCreated, and the presenter then calls back through the MeetView methods,
 * such as onAuthInfo, onContent and onServerInfo, with data from the server. Every video tile is a
 * child of classFrameLayout, found by its tag: "rtc" for the local call tile, "uid:<uid>" for
 * remote call tiles, and the play URL for IjkVideoView tiles. A tile is placed in a corner chosen
 * from a count of matching children. Only one tile at a time moves into fullScreenDialog, and its
 * old position is kept in originalX and originalY.
 */
package com.zentanix.android.ui.mmcu

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.databinding.DataBindingUtil
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.FloatingActionButton
import android.support.v4.view.MenuItemCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.text.Html
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sysato.mmculibrary.BadgeActionProvider
import com.sysato.mmculibrary.SizeUtils
import com.sysato.mmculibrary.model.InfoServerEntry
import com.sysato.mmculibrary.model.MeetInfo
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.Member
import com.sysato.mmculibrary.model.ServerAuthInfo
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ExplainEntry
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.FragmentClassDetailBinding
import com.zentanix.android.databinding.ItemExplainBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.ViewUtil
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.fragment_class_detail.*
import org.jetbrains.anko.find
import org.jetbrains.anko.forEachChild
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView
import tv.danmaku.ijk.media.player.IMediaPlayer

class ClassDetailFragment : BaseFragment(), MeetContract.MeetView {
    companion object ClassDetailFactory {

        /**
         * Builds the fragment and puts every value into its arguments Bundle. The keys must match
         * the keys that onCreate reads back.
         */
        fun newInstance(
            oneToOneMode: Boolean,
            roomId: String,
            userId: String,
            userName: String,
            userPassWord: String
        ): ClassDetailFragment {
            val fragment = ClassDetailFragment()
            val bundle = Bundle()
            bundle.apply {
                putBoolean("oneToOneMode", oneToOneMode)
                putString("roomId", roomId)
                putString("userId", userId)
                putString("userName", userName)
                putString("userPassWord", userPassWord)
            }
            fragment.arguments = bundle
            return fragment
        }

    }
    /**
     * The user id is used as a String for tags and name lookups, and it is parsed with toInt or
     * toLong when a request is built. It must therefore hold digits, or those requests throw.
     */
    lateinit var userId: String
    @Inject
    lateinit var presenter: MeetContract.MeetPresenter
    private lateinit var roomId: String
    private lateinit var userName: String
    private lateinit var userPassWord: String
    lateinit var binding: FragmentClassDetailBinding
    var chatAdapter: ChatAdapter? = null
    var memberAdapter: MemberAdapter? = null
    var meetContent: MeetJson.MeetContent? = null
    var viewModel: MmcuViewModel? = null
    var rtcEngine: RtcEngine? = null
    /**
     * Set to true as soon as startRtc runs, before the engine is known to have been created.
     */
    var rtcStarted: Boolean = false
    var alertDialog: AlertDialog? = null
    /**
     * Written only by onJoinChannelSuccess and then read only for the leave log.
     */
    var localUid: Int = 0
    /**
     * Created in onViewCreated. It is shown while one tile is full screen, and enterFullScreen and
     * exitFullScreen check isShowing to decide which way to go.
     */
    var fullScreenDialog: Dialog? = null
    /**
     * Holds the tile position saved by enterFullScreen, and exitFullScreen restores it. Only one
     * pair is kept, so the position restored is always the one from the most recent
     * enterFullScreen call.
     */
    var originalX: Float = 0f
    var originalY: Float = 0f

    val logTag: String = "ClassDetailFragment"
    var pullUrl = ""
    var pushUrl = ""

    private var classData: MeetJson.ClassData = MeetJson.ClassData()
    /**
     * The RTC join token from onAuthInfo. startRtc turns it into null when it matches one of two
     * known values.
     */
    var token: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fields the arguments do not hold become empty strings. If arguments is null, none of the
        // lateinit fields is set, so the fragment must be built through newInstance.
        arguments?.run {
            roomId = getString("roomId") ?: ""
            userId = getString("userId") ?: ""
            userName = getString("userName") ?: ""
            userPassWord = getString("userPassWord") ?: ""
        }
    }
    /**
     * Builds the toolbar menus, both drawers and both lists, and wires the chat input. LiveData is
     * not observed here, because viewModel is only assigned in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentClassDetailBinding.inflate(inflater, container, false)
        binding.appbarBase.findViewById<Toolbar>(R.id.toolbar_base).setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        binding.appbarBase.findViewById<Toolbar>(R.id.toolbar_base).inflateMenu(R.menu.menu_micky_class)
        // These two text items have no ids, so the click listener below tells them apart by their
        // title strings. Renaming one of them means changing the matching branch as well.
        binding.appbarBase.findViewById<Toolbar>(R.id.toolbar_base).menu.add("申请发言")
        binding.appbarBase.findViewById<Toolbar>(R.id.toolbar_base).menu.add("取消发言")
        binding.appbarBase.findViewById<Toolbar>(R.id.toolbar_base).setOnMenuItemClickListener { menuItem ->
            when(menuItem.title){
                "申请发言" -> {
                    presenter.applyForSpeaker()
                    true
                }
                "取消发言" -> {
                    presenter.cancelApply()
                    true
                }
                else -> false
            }
        }
        val chatProvider = MenuItemCompat.getActionProvider(binding.appbarBase.findViewById<Toolbar>(R.id.toolbar_base).menu.findItem(R.id.action_chat_list)) as BadgeActionProvider
        chatProvider.setIcon(R.drawable.ic_chat_black_24dp)
        val memberProvider = MenuItemCompat.getActionProvider(binding.appbarBase.findViewById<Toolbar>(R.id.toolbar_base).menu.findItem(R.id.action_member_list)) as BadgeActionProvider
        memberProvider.setIcon(R.drawable.ic_baseline_supervised_user_circle_24)
        // When either drawer closes, showView is called on the chat input.
        binding.drawerLayout.setDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) = Unit
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) = Unit
            override fun onDrawerOpened(drawerView: View) = Unit
            override fun onDrawerClosed(drawerView: View) {
                binding.editText?.let { showView(it) }
            }
        })
        chatAdapter = ChatAdapter(this)
        binding.chatRecyclerView.adapter = chatAdapter
        binding.chatRecyclerView.layoutManager = LinearLayoutManager(context)

        val adapter = MemberAdapter(this)
        adapter.setOnItemChildClickListener(MemberChildClickListener(adapter, this))
        memberAdapter = adapter
        binding.memberRecyclerView.adapter = memberAdapter
        binding.memberRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.sendButton.setOnClickListener { sendChatMessage() }
        // Pressing Enter sends the message and uses up the key event, so no line break is typed.
        // Every other key passes through.
        binding.editText.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                sendChatMessage()
                true
            } else
                false
        }
        // The chat drawer sits at START. Opening it resets the unread count and scrolls to the end
        // of the cached chat list. Pressing the button while the drawer is open only closes it.
        chatProvider.setOnClickListener(0, object : BadgeActionProvider.OnClickListener {
            override fun onClick(id: Int) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START)
                } else {
                    viewModel?.clearOnlineCount()
                    drawerLayout.openDrawer(Gravity.START)
                    if ((viewModel?.cacheChatList?.value?.size ?: 0) > 0) {
                        binding.chatRecyclerView.scrollToPosition(viewModel?.cacheChatList?.value?.size ?: 0)
                    }
                }
            }
        })
        chatProvider.setBadge(0)
        // The member list drawer sits at END and opens or closes on each press.
        memberProvider.setOnClickListener(0, object : BadgeActionProvider.OnClickListener {
            override fun onClick(id: Int) {
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END)
                } else {
                    drawerLayout.openDrawer(Gravity.END)
                }
            }
        })
        memberProvider.setBadge(0)
        return binding.root
    }
    /**
     * Returns null because this fragment builds its whole view in onCreateView.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return null
    }
    override fun onClassData(meetClassData: MeetJson.ClassData) {

    }
    /**
     * The presenter is attached here, before onActivityCreated calls joinRoom, so that callbacks
     * from joining always find a view. The orientation follows the sensor and the screen stays on
     * until onDestroyView undoes both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fullScreenDialog = Dialog(context!!,android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        fullScreenDialog?.setCanceledOnTouchOutside(false)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        presenter.attachView(this)
        (activity as? AppCompatActivity)?.supportActionBar?.title = "$roomId${getString(R.string.class_detail)}"
        // commitNowAllowingStateLoss adds ClassDataFragment at once. This lets isNavigationEnabled
        // and stopRtcPublish find it by container id right away.
        childFragmentManager.beginTransaction().replace(R.id.classDataFrameLayout, ClassDataFragment()).commitNowAllowingStateLoss()
        // Each observer is bound to this fragment's lifecycle. Classroom state, speakers, the
        // unread count and user names are handled by separate observer classes that get both the
        // model and the fragment.
        viewModel = getViewModel(MmcuViewModel::class.java)?.also { model ->
            model.classState.observe(this, ClassFinishObserver(model,this))
            model.members.observe(this, Observer<ArrayList<Member>> {
                // The header shows the member count. When the list is null the count shown is 1.
                binding.headerTextAp.text = "成员列表（${it?.size ?: 1}）"
                memberAdapter?.setNewData(it)
            })

            model.speakers.observe(this, SpeakerObserver(model,this))

            // Each update replaces the chat list and jumps to the end, but only when the list is
            // not empty.
            model.cacheChatList.observe(this, Observer<ArrayList<MeetJson.ChatData>> {
                chatAdapter?.setNewData(it as List<Any>?)
                val size = it?.size ?: 0
                if (size > 0) {
                    binding.chatRecyclerView.scrollToPosition(size)
                }
            })
            model.onlineCount.observe(this, BadgeObserver(model,this))
            model.userInfos.observe(this, UserNameObserver(model,this))
        }
    }
    /**
     * Asks ClassDataFragment first when it is in the container, and otherwise falls back to the
     * base class.
     */
    override fun isNavigationEnabled(): Boolean {
        val classDataFragment = childFragmentManager.findFragmentById(R.id.classDataFrameLayout)
        return if (classDataFragment is ClassDataFragment) {
            classDataFragment.isNavigationEnabled()
        } else {
            super.isNavigationEnabled()
        }
    }
    /**
     * Joining happens here, after onViewCreated has attached the presenter, so the server's
     * replies can reach this view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter.joinRoom(roomId, userId, userName, userPassWord)
    }
    /**
     * The token is stored for startRtc. Starting is posted to classFrameLayout's queue so that it
     * runs on the UI thread, after the frame has been laid out.
     */
    override fun onAuthInfo(token: String, serverAuthInfo: ServerAuthInfo) {
        this.token = token
        binding.classFrameLayout.post {
            startRtc(serverAuthInfo)
        }
    }
    /**
     * Creates the engine only once: if an engine already exists, or the fragment has no context,
     * it returns at once. It then builds the local "rtc" tile, starts as an audience member in
     * live broadcasting mode, and joins the room's channel. Any exception, or a nonzero join
     * result, goes to onError, which closes the screen.
     */
    private fun startRtc(info: ServerAuthInfo?) {
        rtcStarted = true
        val context = context
        if (context == null || rtcEngine != null) return
        try {
            // The app id in ServerAuthInfo is Base64 text, and it is decoded as UTF-8 before the
            // engine is created.
            rtcEngine = RtcEngine.create(context.applicationContext, String(Base64.decode(info?.appid, Base64.DEFAULT), Charsets.UTF_8), rtcEventHandler)
            // Leftover SurfaceView children are removed from the frame before a new renderer is
            // added.
            binding.classFrameLayout.forEachChild {
                if (it is SurfaceView)
                    binding.classFrameLayout.removeView(it)
            }
            val surface = RtcEngine.CreateRendererView(context)
            surface.setZOrderMediaOverlay(true)
            // The local tile starts hidden. startRtcPublish shows it again, and stopRtcPublish
            // hides it, by finding it through the "rtc" tag.
            val floatView = LayoutInflater.from(context).inflate(R.layout.dialog_webrtc, binding.classFrameLayout, false).apply {
                visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.closeButton).visibility = View.VISIBLE
                (findViewById(R.id.closeButton) as AppCompatImageView).setOnClickListener {
                    //关闭RTC
                    if(viewModel?.isRtcSpeaking() == true) {
                        stopRtcPublish()
                    } else {
                        val setMeetSpeaker = MeetJson.SetMeetSpeakerREQ()
                        setMeetSpeaker.RoomId = roomId.toLong()
                        setMeetSpeaker.SpeakerId = userId.toInt()
                        presenter.sendData(setMeetSpeaker)
                        val openMeetSpeakerFail = MeetJson.OpenMeetSpeakerFailREQ()
                        openMeetSpeakerFail.RoomId = roomId.toLong()
                        openMeetSpeakerFail.ErrCode = 0
                        openMeetSpeakerFail.ErrMsg = ""
                        openMeetSpeakerFail.SpeakerId = userId.toInt()
                        presenter.sendData(openMeetSpeakerFail)
                    }
                }
                (findViewById(R.id.fullScreenButton) as AppCompatImageView).setOnClickListener {
                    if(fullScreenDialog != null && fullScreenDialog!!.isShowing) {
                        exitFullScreen(this)
                    } else {
                        enterFullScreen(this)
                    }
                }
                tag = "rtc"
                // The name on the tile comes from the user whose id matches userId. When no match
                // is found, the text is empty.
                val user = viewModel?.userInfos?.value?.find { it.userid.toString() == userId }
                val userNameText = findViewById<AppCompatTextView>(R.id.userNameText)
                userNameText.text = (user?.fullname ?: user?.realname) ?: ""
                Log.e("=======",user.toString())
                (this as? FrameLayout)?.addView(surface, 0)
            }

            val dX = Ref.FloatRef()
            val dY = Ref.FloatRef()
            floatView.setOnTouchListener(ThumbnailDragTouchListener(dX,dY))

            // Each call tile is 150 by 200 dp, converted to pixels for the current display.
            val webrtcWith = SizeUtils.convertDpToPixel(150f, context).toInt()
            val webrtcHeight = SizeUtils.convertDpToPixel(200f, context).toInt()
            val lp = FrameLayout.LayoutParams(webrtcWith, webrtcHeight)
            val count = binding.classFrameLayout.countChildFrames()
            Log.e("现在有几个推流", "${count}个")
            // The number of FrameLayout children picks a corner, going clockwise from the top
            // left. For example, 0 gives top left, 1 top right, 2 bottom right and 3 bottom left,
            // and 5 wraps around to top right.
            when (count % 4) {
                0 -> lp.gravity = Gravity.TOP or Gravity.LEFT
                1 -> lp.gravity = Gravity.TOP or Gravity.RIGHT
                2 -> lp.gravity = Gravity.BOTTOM or Gravity.RIGHT
                3 -> lp.gravity = Gravity.BOTTOM or Gravity.LEFT
            }
            binding.classFrameLayout.addView(floatView, lp)
            //初始化本地流
            rtcEngine?.setupLocalVideo(VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, (userId + "3").toIntOrNull() ?: 0))
            rtcEngine?.setDefaultAudioRoutetoSpeakerphone(false)
            //设置频道
            rtcEngine?.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            rtcEngine?.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
            rtcEngine?.enableVideo()
            //设置本地视频属性
            rtcEngine?.setVideoEncoderConfiguration(
                VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VD_640x360,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
                )
            )
            // A token that is empty, or equal to this literal, is replaced with null before
            // joinChannel is called.
            if (TextUtils.equals(token, "") || TextUtils.equals(
                    token,
                    "<#YOUR ACCESS TOKEN#>"
                )
            ) {
                token = null
            }

            // If rtcEngine is null, the result counts as 0 and is treated as success.
            val res = rtcEngine?.joinChannel(token, roomId, "Extra Optional Data", (userId + "3").toIntOrNull() ?: 0)
                ?:0

            // A negative error code is turned positive with abs before its description is looked
            // up. onError then shows it and leaves the screen.
            if(res !=0){
                Log.e("在线教室","错误吗：${res}")
                val err = RtcEngine.getErrorDescription(Math.abs(res))
                onError(err)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onError(e.message ?:"")
        }
    }
    override fun onMeetInfo(meetInfo: MeetInfo) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = meetInfo.meetname
    }
    /**
     * The chat list is kept at its end across rotations. The action bar is hidden in landscape and
     * shown in any other orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if ((viewModel?.cacheChatList?.value?.size ?: 0) > 0) {
            binding.chatRecyclerView.scrollToPosition(viewModel?.cacheChatList?.value?.size ?: 0)
        }
        if (newConfig != null) {
            (activity as? AppCompatActivity).run {
                if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    this?.supportActionBar?.show()
                } else {
                    this?.supportActionBar?.hide()
                }
            }
        }
    }
    /**
     * A Glide target that sets a loaded drawable as the board view's background image. A cleared
     * load leaves that image as it is.
     */
    private val backgroundTarget = object : SimpleTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) { binding.boardView.backImage = resource }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }
    /**
     * Called for each content update from the server. It leaves full screen when the tile on show
     * is no longer the screen-sharing speaker's tile. It shows a notice when someone new applies
     * to speak, and then stores the content as the baseline for the next comparison.
     */
    override fun onContent(meetContent: MeetJson.MeetContent) {
        binding.messageText.parent.run { (this as View).visibility = View.GONE }
        // The full-screen tile's tag must equal "uid:" plus the userid and devtp of the speaker
        // whose rtcscreen flag is set. When no speaker shares a screen, or the tags differ, the
        // tile goes back into the frame.
        if(fullScreenDialog != null && fullScreenDialog!!.isShowing) {
            try {
                val speaker = meetContent.speakers?.find { it.rtcscreen }
                val rtcScreenView: View? = fullScreenDialog?.findViewById<View>(R.id.webRtcFrame)
                if(rtcScreenView != null && (speaker == null || "uid:${speaker.userid}${speaker.devtp}" != rtcScreenView.tag)) {
                    exitFullScreen(rtcScreenView)
                }
            }catch (e:Exception) {
                e.printStackTrace()
            }
        }

        // An applicant counts as new when no entry in the previous content has the same userid and
        // devtp. On the first update every applicant is new, so a non-empty list shows the notice,
        // and an empty list never does.
        meetContent.applyusers?.let { applyusers ->
            var isApplyUsed = false
            for (apply in applyusers) {
                if (this.meetContent == null || this.meetContent?.applyusers?.find {
                        apply.userid == it.userid && apply.devtp == it.devtp
                    } == null) {
                    isApplyUsed = true
                    break
                }
            }
            if (isApplyUsed) {
                Toast.makeText(requireActivity(), "当前有人正在申请发言", Toast.LENGTH_SHORT).show()
            }
        }
        // Stored only after the comparison above, so the next update is compared against this one.
        this.meetContent = meetContent

    }
    /**
     * Hides the local "rtc" tile and switches back to audience, so nothing is published any more.
     * It then resets ClassDataFragment's video button to its off icon and unselected state.
     */
    fun stopRtcPublish() {
        try {
            binding.classFrameLayout.forEachChild {
                if (it.tag == "rtc") {
                    it.visibility = View.GONE
                }
            }
            rtcEngine?.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
            val fragment =
                childFragmentManager.findFragmentById(R.id.classDataFrameLayout) as? ClassDataFragment
            val actionButton = fragment?.view?.findViewById<FloatingActionButton>(R.id.videoButton)
            actionButton?.apply {
                setImageResource(R.drawable.ic_baseline_videocam_off_24)
                isSelected = false
            }
        } catch (e: Exception) {
            Log.e("错误view ${binding.classFrameLayout.childCount}", e.message)
            e.printStackTrace()
        }
    }
    /**
     * Shows the local tile and brings it to the front, then becomes a broadcaster. When start is
     * true, local video is turned off, audio is turned on, and a black hearing icon covers the
     * tile. When start is false, local video is turned on and no icon is added. Any old "audio"
     * icon is always removed first, so icons never stack.
     */
    fun startRtcPublish(start:Boolean) {
        binding.classFrameLayout.forEachChild {
            if (it.tag == "rtc") {
                it.visibility = View.VISIBLE
                it.bringToFront()
                (it as? ViewGroup)?.run {
                    findViewWithTag<View>("audio")?.run {
                        removeView(this)
                    }
                    if(start) {
                        val audioIcon = ImageView(this@ClassDetailFragment.context)
                        audioIcon.setBackgroundResource(android.R.color.black)
                        audioIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        audioIcon.setImageResource(R.drawable.ic_hearing_black_24dp)
                        audioIcon.tag = "audio"
                        addView(audioIcon)
                        // The buttons are brought back in front of the new icon so that they can
                        // still be tapped.
                        findViewById<View>(R.id.closeButton)?.bringToFront()
                        findViewById<View>(R.id.fullScreenButton)?.bringToFront()
                    }
                }
            }
        }
        if (start) {
            rtcEngine?.run {
                enableLocalVideo(false)
                enableAudio()
            }
        } else {
            rtcEngine?.enableLocalVideo(true)
        }
        rtcEngine?.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
    }
    /**
     * Brings the RTMP playback tiles in line with the speaker list, matching them by play URL.
     * Speakers with a blank playurl are dropped. A tile whose URL is still listed is kept and gets
     * its hearing icon refreshed. A tile whose URL is gone is stopped, released and removed. Each
     * URL left over gets a new tile.
     */
    fun updatePlayList(playList: ArrayList<MeetJson.Speaker>) {
        //判断当前播放列表是否存在,不存在移出列表,存在则更新是否语音或者视频
        val shouldPlaySpeakers = playList.filter { !it.playurl.isNullOrBlank() }.toMutableList()
        val shouldPlayURLs = shouldPlaySpeakers.map { it.playurl }.toMutableList()
        val shouldPlayIds = shouldPlaySpeakers.map { it.userid.toString() }.toMutableList()

        // The children are copied into a list first, so removing a tile does not disturb the walk
        // over the frame.
        binding.classFrameLayout?.let { frame -> (0 until frame.childCount).map { frame.getChildAt(it) } }?.forEach {
            if (it is IjkVideoView) {
                val finalId = it.tag as? String ?: ""
                if (shouldPlayURLs.contains(finalId)) {
                    val oldHearingIcon = it.findViewWithTag<ImageView>("hearing")
                    if (oldHearingIcon != null) {
                        it.removeView(oldHearingIcon)
                    }

                    val finalVideo = shouldPlaySpeakers.find { list ->
                        list.playurl == finalId
                    }
                    // The icon shows only for a speaker with the camera off, so an audio-only
                    // stream shows a hearing icon instead of video.
                    if (finalVideo != null && !finalVideo.usingcamera) {
                        val hearingIcon = ImageView(context)
                        hearingIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        hearingIcon.setImageResource(R.drawable.ic_hearing_black_24dp)
                        hearingIcon.tag = "hearing"
                        it.addView(hearingIcon)
                    }

                    // A matched URL is taken out of both pending lists, so the loop further down
                    // does not make a second tile for it.
                    shouldPlayURLs.remove(finalId)
                    shouldPlaySpeakers.retainAll {
                        it.playurl != finalId
                    }

                } else {
                    it.stopPlayback()
                    it.release(true)
                    binding.classFrameLayout.removeView(it)
                }
            }
        }
        // Each speaker still pending gets a new IjkVideoView tile. Its tag is set to the play URL
        // so the next call can match it.
        shouldPlaySpeakers.forEach { speaker ->
            val finalId = speaker.playurl
            if (TextUtils.isEmpty(finalId)) return@forEach
            val video = IjkVideoView(context)
            val playUri = Uri.parse(finalId)
            Log.e("mmcu","rtmp地址：${finalId}  ${playUri.scheme}")
            if(!speaker.usingcamera) {
                val hearingIcon = ImageView(video.context)
                hearingIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
                hearingIcon.setImageResource(R.drawable.ic_hearing_black_24dp)
                hearingIcon.tag = "hearing"
                video.addView(hearingIcon)
            } else {
                val oldHearingIcon = video.findViewWithTag<ImageView>("hearing")
                if (oldHearingIcon != null) {
                    video.removeView(oldHearingIcon)
                }
            }
            video.toggleAspectRatio()
            video.setVideoURI(playUri)
            video.setOnPreparedListener({video.start()})
            // On a playback error the same URI is set again, and the speaker's retryId goes up by
            // one. Returning true marks the error as handled. There is no limit on retries.
            video.setOnErrorListener(object : IMediaPlayer.OnErrorListener{
                override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
                    Log.e("mmcu","不能播放${finalId?.replace("rtmp://","")}  ${what} ${extra}")
                    video.setVideoURI(playUri)
                    speaker.retryId += 1
                    Log.e("mmcu","自动再次播放：${speaker.retryId}")
                    return true
                }

            })

            val dX = Ref.FloatRef()
            val dY = Ref.FloatRef()
            video.setOnTouchListener( VideoDragTouchListener(dX,dY))
            video.start()
            video.tag = finalId
            val webrtcWith = SizeUtils.convertDpToPixel(150f, context).toInt()
            val webrtcHeight = SizeUtils.convertDpToPixel(100f, context).toInt()
            val lp = FrameLayout.LayoutParams(webrtcWith, webrtcHeight)
            // Corners for playback tiles are counted among IjkVideoView children only, so they
            // cycle apart from the call tiles. These tiles are 150 by 100 dp.
            val count = binding.classFrameLayout.countIjkVideoViews()
            Log.e("现在有几个推流", "${count}个")
            when (count % 4) {
                0 -> lp.gravity = Gravity.TOP or Gravity.LEFT
                1 -> lp.gravity = Gravity.TOP or Gravity.RIGHT
                2 -> lp.gravity = Gravity.BOTTOM or Gravity.RIGHT
                3 -> lp.gravity = Gravity.BOTTOM or Gravity.LEFT
            }
            binding.classFrameLayout.addView(video, lp)
        }
    }
    /**
     * Posted to the UI thread, because the stream listener in onServerInfo calls this from its own
     * callbacks.
     */
    fun appendMessage(message: String) {
        activity?.runOnUiThread {
            binding.messageText.append("$message\n")
        }
    }
    /**
     * Every error shows a long toast with the reason and then presses back, which leaves the class
     * screen. It runs on the UI thread, so engine and socket callbacks can call it.
     */
    override fun onError(reason: String) {
        activity?.runOnUiThread {
            context?.run {
                Toast.makeText(this, "链接关闭，原因：$reason\n", Toast.LENGTH_LONG).show()
            }
            activity?.onBackPressed()
        }
    }
    /**
     * Engine callbacks that change views post their work to classFrameLayout, so the views are
     * changed on the UI thread.
     */
    private val rtcEventHandler = object : IRtcEngineEventHandler() {
        override fun onWarning(warn: Int) {
            Log.w(logTag, String.format("onWarning code %d message %s", warn, RtcEngine.getErrorDescription(warn)))
        }
        override fun onError(err: Int) {
            Log.e(logTag, String.format("onError code %d message %s", err, RtcEngine.getErrorDescription(err)))
        }
        override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats) {
            super.onLeaveChannel(stats)
            Log.i(logTag, String.format("local user %d leaveChannel!", localUid))
        }
        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            Log.i(logTag, String.format("onJoinChannelSuccess channel %s uid %d", channel, uid))
            localUid = uid
        }

        override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed)
            Log.i(logTag, "onRemoteAudioStateChanged->$uid, state->$state, reason->$reason")
        }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed)
            Log.i(logTag, "onRemoteVideoStateChanged->$uid, state->$state, reason->$reason")
        }
        // Builds a tile tagged "uid:<uid>" for a remote user who has joined, and binds that user's
        // video to it. After that, it puts any screen-sharing speaker's tile into full screen.
        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            Log.i(logTag, "onUserJoined->$uid")
            // The context is captured once, before posting. If the fragment has already lost its
            // context, no tile is built.
            val context = context ?: return
            binding.classFrameLayout.post {
                val surface = RtcEngine.CreateRendererView(context)
                surface.setZOrderMediaOverlay(true)
                val floatView =
                    LayoutInflater.from(context).inflate(R.layout.dialog_webrtc, binding.classFrameLayout, false).apply{
                        tag = "uid:$uid"
                        (findViewById(R.id.fullScreenButton) as AppCompatImageView).setOnClickListener {
                            if(fullScreenDialog != null && fullScreenDialog!!.isShowing) {
                                exitFullScreen(this)
                            } else {
                                enterFullScreen(this)
                            }
                        }
                        // The remote uid is matched against userid followed by devtp. For example,
                        // userid 42 with devtp 3 matches uid 423, and a speaker with the camera
                        // off gets the black hearing icon.
                        val speaker = viewModel?.speakerList?.firstOrNull {"uid:${it.userid}${it.devtp}" == "uid:$uid"}
                        if(speaker != null && !speaker.usingcamera) {
                            (this as? ViewGroup)?.run {
                                val aView = findViewWithTag<View>("audio")
                                if(aView != null) {
                                    removeView(aView)
                                }
                                val audioIcon = ImageView(context)
                                audioIcon.setBackgroundResource(android.R.color.black)
                                audioIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
                                audioIcon.setImageResource(R.drawable.ic_hearing_black_24dp)
                                audioIcon.tag = "audio"
                                addView(audioIcon)
                                findViewById<View>(R.id.closeButton)?.bringToFront()
                                findViewById<View>(R.id.fullScreenButton)?.bringToFront()
                                findViewById<View>(R.id.sendMode)?.bringToFront()
                            }
                        }

                        val userNameText = findViewById<AppCompatTextView>(R.id.userNameText)
                        viewModel?.let { model ->
                            model.userInfos.value?.find {
                                // Dividing the uid by 10 drops its last digit to find the user id,
                                // so 423 looks up user 42.
                                it.userid.toString() == (uid / 10).toString()
                            }
                                ?.run {
                                    userNameText.text = fullname ?: realname
                                }
                        }

                        (this as? FrameLayout)?.addView(surface, 0)
                    }
                val dX = Ref.FloatRef()
                val dY = Ref.FloatRef()

                floatView.setOnTouchListener(ToolDragTouchListener(dX,dY))

                val webrtcWith = SizeUtils.convertDpToPixel(150f, context).toInt()
                val webrtcHeight = SizeUtils.convertDpToPixel(200f, context).toInt()
                val lp = FrameLayout.LayoutParams(webrtcWith, webrtcHeight)
                // Counting only FrameLayout children means local and remote call tiles share one
                // corner cycle.
                val count = binding.classFrameLayout.countChildFrames()
                Log.e("现在有几个推流", "${count}个")
                when (count % 4) {
                    0 -> lp.gravity = Gravity.TOP or Gravity.LEFT
                    1 -> lp.gravity = Gravity.TOP or Gravity.RIGHT
                    2 -> lp.gravity = Gravity.BOTTOM or Gravity.RIGHT
                    3 -> lp.gravity = Gravity.BOTTOM or Gravity.LEFT
                }
                binding.classFrameLayout.addView(floatView, lp)
                floatView.bringToFront()
                // The renderer fits the whole remote picture inside the tile, where the local
                // preview fills and crops its tile.
                rtcEngine!!.setupRemoteVideo(VideoCanvas(surface, VideoCanvas.RENDER_MODE_FIT, uid))
                // 正在共享屏幕的发言人画面直接全屏
                viewModel?.speakerList?.forEach { speaker ->
                    if (speaker.rtcscreen) {
                        // A sharing speaker's tile is found by its tag and goes full screen. This
                        // can be the tile that was just added.
                        val viewTag = "uid:${speaker.userid}${speaker.devtp}"
                        binding.classFrameLayout.forEachChild {
                            Log.e(logTag,"viewTag:${viewTag}===${it.tag}")
                            if (it.tag == viewTag) {
                                Log.e(logTag,"viewTag==it.tag:${it.tag}")
                                enterFullScreen(it)
                            }
                        }
                    }
                }
            }
        }

        // Removes the tile tagged for this uid, then unbinds the remote view by passing a canvas
        // with no view.
        override fun onUserOffline(uid: Int, reason: Int) {
            Log.i(logTag, String.format("user %d offline! reason:%d", uid, reason))
            binding.classFrameLayout?.post {
                try {
                    binding.classFrameLayout?.forEachChild {
                        Log.e("zhaoliu", "${it.tag}")
                        if (it.tag == "uid:$uid") {
                            binding.classFrameLayout?.removeView(it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                rtcEngine!!.setupRemoteVideo(VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid))
            }
        }
    }
    /**
     * Counts the direct FrameLayout children, and returns 0 for a null layout. Used to place call
     * tiles.
     */
    private fun FrameLayout?.countChildFrames():Int {
        var index = 0
        this?.forEachChild {
            if(it is FrameLayout) {
                index++
            }
        }
        return index
    }
    /**
     * Counts the direct IjkVideoView children, and returns 0 for a null layout. Used to place
     * playback tiles.
     */
    private fun FrameLayout?.countIjkVideoViews():Int {
        var index = 0
        this?.forEachChild {
            if(it is IjkVideoView) {
                index++
            }
        }
        return index
    }

    /**
     * Sends the text in the chat box unless this user is on the banned list, or the text is blank
     * or longer than 100 characters. A rejected message stays in the box, and the box is cleared
     * only after a send.
     */
    private fun sendChatMessage() {
        showView(binding.editText)
        viewModel?.let {
            //判断是否被禁言
            it.chatBannedUsers?.let { chatBannedUser->
                if(chatBannedUser.contains(MeetJson.ChatBannedUser(3, userId.toInt()))) {
                    // A ban only matches an entry built with the value 3 and this user's id,
                    // because contains relies on ChatBannedUser equality.
                    Toast.makeText(requireActivity(), "您已经被老师禁言！", Toast.LENGTH_SHORT).show()
                    return
                }
            }
        }
        val trim = binding.editText.text.toString()
        when {
            trim.isBlank() -> {
                Toast.makeText(requireActivity(), "消息不能为空", Toast.LENGTH_SHORT).show()
                return
            }
            trim.length > 100 -> {
                Toast.makeText(requireActivity(), "消息超长，请重新编辑", Toast.LENGTH_SHORT).show()
                return
            }
        }
        presenter.sendChat(trim, roomId, userId.toInt())
        binding.editText.setText("")
    }

    /**
     * Binds explanation entries for one unit word into item_explain rows. The display metrics set
     * the size of the full image dialog opened from a row's picture.
     */
    class ExplainAdapter(val unitWord: UnitWordEntry, val metrics: DisplayMetrics) : BaseQuickAdapter<ExplainEntry, BaseViewHolder>(R.layout.item_explain) {

        /**
         * A single binding component is shared by every row this adapter binds.
         */
        private var dataBindingComponent = FragmentDataBindingComponent()

        override fun convert(helper: BaseViewHolder, item: ExplainEntry) {
            bindItem(helper, item)
        }

        /**
         * Tapping the explanation opens a dialog with its trimmed text. The example is shown as
         * HTML, with the unit word highlighted.
         */
        protected fun bindItem(helper: BaseViewHolder, item: ExplainEntry) {
            val binding = DataBindingUtil.bind<ItemExplainBinding>(helper.itemView, dataBindingComponent)
            binding?.item = item
            helper.getView<View>(R.id.wordExplain).setOnClickListener {
                AlertDialog.Builder(mContext!!).setTitle("释义：")
                        .setMessage(item.explain?.trim())
                        .setPositiveButton(R.string.ok, null)
                        .show()
            }

            (helper.getView<View>(R.id.exampleText) as TextView).text = Html.fromHtml(formatExample(unitWord, item.example))
            val exampleChineseText = helper.getView<TextView>(R.id.exampleChineseText)

            val exampleImage = helper.getView<ImageView>(R.id.photoImageView)
            // Any earlier Glide request on the recycled view is cleared first, so an image from an
            // older row cannot land in this one.
            Glide.with(mContext).clear(exampleImage)
            // With no file name, the picture is hidden and its click is removed. Otherwise it
            // loads with loading and failure placeholders, and a tap opens the full image.
            if (TextUtils.isEmpty(item.wordfilename)) {
                exampleImage.visibility = View.GONE
                exampleImage.setOnClickListener(null)
            } else {
                exampleImage.visibility = View.VISIBLE
                ViewUtil.loadImage(exampleImage, item.wordfilename, R.drawable.pic_loading, R.drawable.pic_load_failed, true,
                        ExplainImageClickListener(exampleImage, this, item))
            }

        }

        /**
         * Returns empty text when either input is missing. An example that already contains a
         * closing font tag is used as it is, so it is not highlighted twice. Any other example
         * goes through highLightString.
         */
        private fun formatExample(entry: UnitWordEntry?, example: String?): String {
            return if (TextUtils.isEmpty(example) || entry == null) "" else if(example!!.contains("</font>")) example else entry.highLightString(example)
        }
    }

    /**
     * Takes a tile out of the full-screen dialog and puts it back in classFrameLayout. Dragging is
     * restored, the tile size goes back to 150 by 200 dp, and the saved position is restored.
     */
    private fun exitFullScreen(view: View) {
        view.apply {
            // The position is reset to 0,0 at once, with zero duration, before the view is moved.
            animate().x(0.0F).y(0.0F).setDuration(0).start()
            (parent as? ViewGroup)?.run {
                // The view is detached from the dialog's content first, because Android lets a
                // view have only one parent.
                removeView(view)
            }

            (this as? FrameLayout)?.find<ImageView>(R.id.fullScreenButton)?.run {
                setImageResource(R.drawable.ic_fullscreen_expand)
            }

            val dX = Ref.FloatRef()
            val dY = Ref.FloatRef()

            setOnTouchListener(PlayerDragTouchListener(dX,dY))

            // Adding at index 0 and then calling bringToFront leaves the tile above the others.
            binding.classFrameLayout.addView(this,0, FrameLayout.LayoutParams(SizeUtils.convertDpToPixel(150f, context).toInt(), SizeUtils.convertDpToPixel(200f, context).toInt()))

            bringToFront()
            // The position saved by enterFullScreen is put back with no animation time, and the
            // dialog is dismissed last.
            animate().x(originalX).y(originalY).setDuration(0).start()
            fullScreenDialog?.dismiss()
        }

    }

    /**
     * Moves a tile into fullScreenDialog. Its position is saved first, so exitFullScreen can put
     * it back. Dragging is turned off, the controls are raised, and the icon changes to exit.
     */
    fun enterFullScreen(webViews: View) {
        webViews.run {
            // 记录进入全屏前的位置
            originalX = x
            originalY = y
            webViews.setOnTouchListener(NoOpTouchListener)
            (webViews as? FrameLayout)?.find<ImageView>(R.id.fullScreenButton)?.run {
                bringToFront()
            }
            (webViews as? FrameLayout)?.find<ImageView>(R.id.closeButton)?.run {
                bringToFront()
            }

            (webViews as? FrameLayout)?.find<ImageView>(R.id.fullScreenButton)?.run {
                setImageResource(R.drawable.ic_fullscreen_exit)
            }
            // The new MATCH_PARENT params make the tile fill the dialog. The tile is then detached
            // from classFrameLayout so that the dialog can take it.
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
            (parent as? ViewGroup)?.run {
                removeView(webViews)
            }

            fullScreenDialog?.setContentView(this,ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))

            // Posted so that the position reset happens after the dialog has laid out the view.
            post(ResetViewPositionRunnable(this))
            // Cancelling the dialog, for example with back, sends the tile back through
            // exitFullScreen, so it is not lost with the dialog.
            fullScreenDialog?.setOnCancelListener {
                exitFullScreen(webViews)
            }
            fullScreenDialog?.show()
        }
    }

    /**
     * Builds the push address as serviceaddr followed by roomId/userId/ and a 14-digit local time
     * stamp. The play address uses the same path. For example, room 5 and user 42 give a path
     * ending in 5/42/ plus the stamp. The preview view is set up with the push address, its
     * connection events go to the message text, and it can be dragged.
     */
    override fun onServerInfo(infoServerEntry: InfoServerEntry) {
        val time = SimpleDateFormat("yyyyMMddHHmmss").format(Date(System.currentTimeMillis()))
        this.pushUrl = "${infoServerEntry.serviceaddr}$roomId/$userId/$time"
        this.pullUrl = "${infoServerEntry.serviceaddr.replace("rtmp://up","rtmp://down")}$roomId/$userId/$time"
        Log.e("configRtmpUpUrl", pullUrl)
        val configRtmpUpUrl = me.lake.librestreaming.ws.StreamAVOption().apply {
            streamUrl = pushUrl
        }
        val streamPreviewView = binding.streamPreviewView.apply {
            init(context, configRtmpUpUrl)
        }
        streamPreviewView.addStreamStateListener(object : me.lake.librestreaming.core.listener.RESConnectionListener {
            override fun onOpenConnectionResult(tal: Int) {
                this@ClassDetailFragment.appendMessage("onOpenConnectionResult:$tal")
            }

            override fun onWriteError(code: Int) {
                this@ClassDetailFragment.appendMessage("onWriteError:$code")
            }

            override fun onCloseConnectionResult(status: Int) {
                this@ClassDetailFragment.appendMessage("onCloseConnectionResult:$status")

            }
        })
        val dX = Ref.FloatRef()
        val dY = Ref.FloatRef()

        streamPreviewView.setOnTouchListener(ChatDragTouchListener(dX,dY))
    }

    /**
     * Replaces the preview's "audio" icon: a black hearing icon is added only when start is true.
     * The id and flag are then passed on to startStreaming.
     */
    fun updateStreamAudio(id: String, start: Boolean) {
        binding.streamPreviewView.run {
            findViewWithTag<View>("audio")?.let {
                removeView(it)
            }
            if(start) {
                val audioIcon = ImageView(context)
                audioIcon.setBackgroundResource(android.R.color.black)
                audioIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
                audioIcon.setImageResource(R.drawable.ic_hearing_black_24dp)
                audioIcon.tag = "audio"
                addView(audioIcon)
            }
        }
        binding.streamPreviewView.startStreaming(id, start)
    }

    /**
     * Tears down every media layer and leaves the room. The RTC engine leaves the channel, and it
     * is destroyed in a later main-thread turn. An active push stream is ended with a speaker
     * request. Orientation and system UI are restored, and the playback tiles are released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rtcEngine?.leaveChannel()
        // The destroy call is posted to a Handler, so it runs after leaveChannel and after this
        // method returns. The field is cleared at once, so nothing else uses the old engine.
        Handler().post {
            RtcEngine.destroy()
        }
        rtcEngine = null
        // When the preview is streaming, a speaker request is sent before the stream stops.
        if(streamPreviewView.isStreaming()) {
            //关闭直播流
            val setMeetSpeaker = MeetJson.SetMeetSpeakerREQ()
            setMeetSpeaker.RoomId = roomId.toLong()
            setMeetSpeaker.SpeakerId = userId.toInt()
            presenter.sendData(setMeetSpeaker)
            binding.streamPreviewView.stopStreaming()
        }
        // This undoes the sensor orientation set in onViewCreated.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        activity?.window?.decorView?.run {
            setOnSystemUiVisibilityChangeListener(EmptySystemUiVisibilityListener)
            systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
        binding.classFrameLayout.forEachChild {
            if (it is IjkVideoView) {
                it.stopPlayback()
                it.release(true)
            }
        }
        // The leave request is sent before the timer is cancelled and the socket is closed. The
        // view is detached last, after every send.
        presenter.sendData(MeetJson.LeaveREQ(roomId.toLong()))
        presenter.timer?.cancel()
        presenter.closeSocket()
        presenter.detachView()
    }

}

/**
 * Opens the live class word card's example image full size, sized to the adapter's display.
 */
internal class ExplainImageClickListener(private val imageView: ImageView, private val explainAdapter: ClassDetailFragment.ExplainAdapter, private val entry: ExplainEntry) : View.OnClickListener {

    /**
     * listOfNotNull gives an empty image list when wordfilename is null. The dialog is sized to
     * the adapter's display width and height in pixels.
     */
    override fun onClick(v: View) {
        com.zentanix.android.widget.ShowImagesDialog(
            imageView.context!!, listOfNotNull(entry.wordfilename),
            explainAdapter.metrics.widthPixels,
            explainAdapter.metrics.heightPixels
        ).show()
    }
}
