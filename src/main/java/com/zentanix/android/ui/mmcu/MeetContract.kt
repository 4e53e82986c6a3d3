/*
 * Drives a live classroom session. A chain of server lookups runs on a three-thread pool, and
 * results are handed back to the main thread through MainThreadExecutor, ending in a WebSocket to
 * one of the listed servers. Outgoing actions are serialized to JSON and sent on that socket.
 * Member, chat, class-data and content changes from the socket are merged into an MmcuViewModel
 * scoped to the hosting activity. attachView must run before joinRoom, because the view model is
 * only obtained there, and most requests read the room and user ids from it.
 */
package com.zentanix.android.ui.mmcu

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.util.Log
import android.util.Xml

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.sysato.mmculibrary.ApiResponse
import com.sysato.mmculibrary.ApiService
import com.sysato.mmculibrary.BroadcastNoComparator
import com.sysato.mmculibrary.model.InfoServerEntry
import com.sysato.mmculibrary.model.MeetInfo
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.Member
import com.sysato.mmculibrary.model.Pages
import com.sysato.mmculibrary.model.ReceiveMemberType
import com.sysato.mmculibrary.model.ServerAuthInfo
import com.sysato.mmculibrary.model.ServerEntry
import com.sysato.mmculibrary.model.User
import com.sysato.mmculibrary.model.UserInfoListResponse
import com.sysato.mmculibrary.model.UserInfoRequest
import com.sysato.mmculibrary.model.UserX
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.mmcu.chairman.SetMeetChairmanREQ
import com.zentanix.android.ui.mmcu.chairman.SetMeetChairmanRSP

import java.nio.charset.Charset
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.jvm.internal.Ref

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

import org.xmlpull.v1.XmlPullParser

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

/**
 * Groups the view callbacks, the actions a screen may call, and the presenter that implements
 * them.
 */
object MeetContract {

    interface MeetView {
        fun showMessage(message: String)
        fun onMeetInfo(meetInfo: MeetInfo)
        fun onAuthInfo(message: String, authInfo: ServerAuthInfo)
        fun onServerInfo(serverEntry: InfoServerEntry)
        fun onClassData(classData: MeetJson.ClassData)
        fun onContent(content: MeetJson.MeetContent)
        fun onError(message: String)
    }

    interface MeetActions {
        fun attachView(view: MeetView)
        fun detachView()
        fun closeSocket()
        fun joinRoom(roomId: String, userId: String, userName: String, userPassWord: String)
        fun sendData(data: MeetJson.MeetJsonData)
        fun sendChat(message: String, roomId: String, userId: Int)
        fun sendPlaySettings(playUrl: String, roomId: String, userId: Long, isMaster: Boolean)
    }

    class MeetPresenter @Inject constructor(
        @ApplicationContext private val context: Context,
        private val viewModelFactory: ViewModelProvider.Factory,
        private val appExecutors: AppExecutors
    ) : MeetActions {

        /**
         * Every use goes through a safe call, so after detachView messages and errors are dropped
         * without notice.
         */
        var view: MeetView? = null
        /**
         * Obtained only when the attached view is a Fragment; it is then scoped to that fragment's
         * activity, so fragments of the same activity share one instance.
         */
        var mmcuViewModel: MmcuViewModel? = null

        override fun attachView(view: MeetView) {
            this.view = view
            if (view is Fragment) {
                // Throws if the fragment is not attached to an activity at this point.
                mmcuViewModel = ViewModelProviders.of(
                    view.activity!!,
                    viewModelFactory
                ).get(MmcuViewModel::class.java)
            }
        }

        /**
         * Only the view is dropped; the view model, the socket and running tasks are kept, and
         * closeSocket ends the connection separately.
         */
        override fun detachView() {
            this.view = null
        }

        /**
         * The current connection; connectSocket cancels it before opening the next one.
         */
        var webSocket: WebSocket? = null
        /**
         * Shared by both Retrofit services and the WebSocket, with 10-second write and connect
         * timeouts.
         */
        val okHttpClient = OkHttpClient.Builder()
            .writeTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .build()

        /**
         * Runs the blocking lookups and user-info fetches; at most three of them run at once.
         */
        var executor: ExecutorService = Executors.newFixedThreadPool(3)
        val mainExecutor = MainThreadExecutor()

        val meetApi: ApiService.MeetApiService = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("http://api.meetroom.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService.MeetApiService::class.java)

        /**
         * Same client and base address as meetApi, but parses XML responses; page info is fetched
         * through it.
         */
        val xmlApi: ApiService.NormalXmlService = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("http://api.meetroom.example/")
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .build()
            .create(ApiService.NormalXmlService::class.java)

        var timer: CountDownTimer? = null

        /**
         * initMeeting is called first, even when the room id is empty, so the view model holds
         * these credentials before the check.
         */
        override fun joinRoom(roomId: String, userId: String, userName: String, userPassWord: String) {
            mmcuViewModel?.initMeeting(roomId, userId, userName, userPassWord, this)
            if (TextUtils.isEmpty(roomId)) {
                view?.showMessage("教室不存在")
            } else {
                view?.showMessage("正在获取ROOT服务器信息http://api.meetroom.example/")
                // Starts the lookup chain off the main thread.
                executor.execute(RootServerListTask(this, this, userId, roomId))
            }
        }

        fun applyForSpeaker() {
            val actionData = MeetJson.ApplyMeetSpeakerREQ()

            // The room id is parsed from the view model's string: "1024" gives 1024, while null or
            // text that is not a number gives 0. Each request also gets a fresh random UUID as its
            // tag.
            val roomId = if (mmcuViewModel?.roomId == null) 0L else mmcuViewModel?.roomId!!.toLongOrNull()
                ?: 0L
            actionData.RoomId = roomId
            actionData.ReqTag = UUID.randomUUID().toString()
            actionData.IsEnable = true
            actionData.ApplyId = if (mmcuViewModel?.userId == null) 0 else mmcuViewModel?.userId!!.toLongOrNull()
                ?: 0L
            sendData(actionData)
        }

        /**
         * Builds the same request as disableSpeaker except for IsEnable; devote is narrowed to a
         * Short, keeping only its low 16 bits.
         */
        fun enableSpeaker(userId: Int, devote: Int) {
            val actionData = MeetJson.SetMeetSpeakerREQ()

            val roomId = if (mmcuViewModel?.roomId == null) 0L else mmcuViewModel?.roomId!!.toLongOrNull()
                ?: 0L
            actionData.RoomId = roomId
            actionData.ReqTag = UUID.randomUUID().toString()
            actionData.IsEnable = true
            actionData.SpeakerId = userId
            actionData.SpeakerDevTp = devote.toShort()
            sendData(actionData)
        }

        fun disableSpeaker(userId: Int, devote: Int) {
            val actionData = MeetJson.SetMeetSpeakerREQ()

            val roomId = if (mmcuViewModel?.roomId == null) 0L else mmcuViewModel?.roomId!!.toLongOrNull()
                ?: 0L
            actionData.RoomId = roomId
            actionData.ReqTag = UUID.randomUUID().toString()
            actionData.IsEnable = false
            actionData.SpeakerId = userId
            actionData.SpeakerDevTp = devote.toShort()
            sendData(actionData)
        }

        /**
         * Withdraws this user's own application with the fixed device value 3; a missing or
         * non-numeric user id sends 0.
         */
        fun cancelApply() {
            if (mmcuViewModel?.userId == null) stopApplySpeaker(0L, 3)
            else stopApplySpeaker(mmcuViewModel?.userId?.toLongOrNull() ?: 0L, 3)
        }

        fun stopApplySpeaker(userId: Long, devType: Int) {
            val actionData = MeetJson.ApplyMeetSpeakerREQ()

            val roomId = if (mmcuViewModel?.roomId == null) 0L else mmcuViewModel?.roomId!!.toLongOrNull()
                ?: 0L
            actionData.RoomId = roomId
            actionData.ReqTag = UUID.randomUUID().toString()
            actionData.IsEnable = false
            actionData.ApplyId = userId
            actionData.ApplyDevTp = devType
            sendData(actionData)
        }

        /**
         * Sends a chairman request naming userId as the new chairman, with devote as that user's
         * device type.
         */
        fun sendDeviceSetting(userId: Int, devote: Int) {
            val actionData = SetMeetChairmanREQ()

            val roomId = if (mmcuViewModel?.roomId == null) 0L else mmcuViewModel?.roomId!!.toLongOrNull()
                ?: 0L
            actionData.setRoomId(roomId)
            actionData.setReqTag(UUID.randomUUID().toString())
            actionData.setNewChairmanId(userId.toLong())
            actionData.setNewChairmanDevTp(devote)
            sendData(actionData)
        }

        /**
         * Answers with a chairman response marked successful; sendSpeakerDisable sends the same
         * response marked failed.
         */
        fun sendSpeakerEnable(userId: Long, devType: Int) {
            val actionData = SetMeetChairmanRSP()

            val roomId = if (mmcuViewModel?.roomId == null) 0L else mmcuViewModel?.roomId!!.toLongOrNull()
                ?: 0L
            actionData.setRoomId(roomId)
            actionData.setRspTag(UUID.randomUUID().toString())
            actionData.setSuccess(true)
            actionData.setChairmanId(userId)
            actionData.setDevTp(devType)
            sendData(actionData)
        }

        fun sendSpeakerDisable(userId: Long, devType: Int) {
            val actionData = SetMeetChairmanRSP()

            val roomId = if (mmcuViewModel?.roomId == null) 0L else mmcuViewModel?.roomId!!.toLongOrNull()
                ?: 0L
            actionData.setRoomId(roomId)
            actionData.setRspTag(UUID.randomUUID().toString())
            actionData.setSuccess(false)
            actionData.setChairmanId(userId)
            actionData.setDevTp(devType)
            sendData(actionData)
        }

        /**
         * Sent only while a socket exists. The room id must be numeric, since toLong throws
         * NumberFormatException otherwise.
         */
        override fun sendPlaySettings(
            playUrl: String,
            roomId: String,
            userId: Long,
            isMaster: Boolean
        ) {
            webSocket?.send(
                MeetJson.SetMeetSpeakerSettingsREQ(
                    playUrl,
                    roomId.toLong(), 3,
                    userId,
                    isMaster
                ).buildDataJson()
            )
        }

        /**
         * With no socket the data is logged but not sent; the result of send is not checked.
         */
        override fun sendData(data: MeetJson.MeetJsonData) {
            Log.e("sendMeetData:", data.buildDataJson())
            webSocket?.send(data.buildDataJson())
        }

        /**
         * The chat request also throws on a non-numeric room id.
         */
        override fun sendChat(message: String, roomId: String, userId: Int) {
            webSocket?.send(
                MeetJson.SetMeetChatDataREQ(
                    roomId.toLong(), userId, 3,
                    message
                ).buildDataJson()
            )
        }

        /**
         * Returns the server_id attribute of an Entry element that comes before the first closing
         * tag. For "<Root><Entry server_id=\"5\"/></Root>", the parser reaches Root, then Entry,
         * and returns "5". If another element comes first, its closing tag ends the scan. Null or
         * blank input, a parse error or no Entry all give "0".
         */
        fun parseServerId(data: String?): String {
            if (data != null && !data.isNullOrBlank()) {
                try {
                    val parser = Xml.newPullParser()
                    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                    parser.setInput(data.byteInputStream(Charset.defaultCharset()), null)
                    // Moves to the root start tag, so the loop below looks at its children.
                    parser.nextTag()
                    while (true) {
                        val eventType = parser.next()
                        if (eventType == XmlPullParser.END_TAG)
                            break
                        if (eventType == XmlPullParser.START_TAG) {
                            if (parser.name == "Entry") {
                                return parser.getAttributeValue(
                                    "",
                                    "server_id"
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return "0"
        }

        /**
         * Each call first cancels the current socket, then connects to list[i]. An index past the
         * end reports an error and opens nothing.
         */
        fun connectSocket(userId: String, roomId: String, list: List<InfoServerEntry>, i: Int) {
            webSocket?.cancel()

            if (i >= list.size) {
                view?.onError("连接错误，请稍后重试")
            } else {
                Log.e("connectWebSocket", list[i].serviceaddr)
                val request = Request.Builder()
                    .addHeader("Connection", "Upgrade")
                    .url(list[i].serviceaddr)
                    .build()
                // The listener gets the whole list and the index along with the room and session
                // key; the session key is empty without a view model.
                webSocket = okHttpClient.newWebSocket(request, ClassroomSocketListener(this, roomId, mmcuViewModel?.sessionKey ?: "", list, i))
            }
        }

        /**
         * Merges a member change into the view model's member list. For any type but REMOVE,
         * ADD_ALL clears the list first. Each user-device pair is then added once: user 7 on
         * device 1 and user 7 on device 2 are two entries. The edits are made on the list object
         * read from members.
         */
        fun handleMemberChange(
            memberList: ArrayList<MeetJson.MemberData>,
            chgType: ReceiveMemberType
        ) {
            val members = ArrayList<Member>()
            val userInfos: ArrayList<UserX> = mmcuViewModel?.userInfos?.value ?: ArrayList()
            val oldMembers: ArrayList<Member> = mmcuViewModel?.members?.value ?: ArrayList()
            if (chgType != ReceiveMemberType.REMOVE) {
                if (chgType == ReceiveMemberType.ADD_ALL) oldMembers.clear()
                memberList.forEach { memberData ->
                    memberData.users.forEach {
                        val adId = it.toInt()
                        val newMember = Member(memberData.devtp, adId, 0)
                        // Users without stored info are collected for a fetch, one entry per
                        // user-device pair.
                        if (userInfos.none { it.userid == adId }) {
                            members.add(newMember)
                        }
                        if (oldMembers.none { it.userId == adId && it.deviceType == memberData.devtp }) {
                            oldMembers.add(newMember)
                        }
                    }
                }
                // With unknown users, the task fetches their info and is handed the merged list;
                // otherwise the list is published right away.
                if (members.isNotEmpty()) {
                    val request = UserInfoRequest()
                    request.token = mmcuViewModel?.sessionKey ?: ""
                    request.userids = members.map { it.userId }.toTypedArray()
                    executor.execute(
                        FetchAndAssignTypesTask(
                            this,
                            request,
                            this,
                            userInfos,
                            oldMembers
                        )
                    )
                } else {
                    mmcuViewModel?.updateMemberList(oldMembers, userInfos)
                }
            } else {
                memberList.forEach {
                    it.users.forEach {
                        // User ids come as strings, and toInt throws on one that is not a number.
                        val adId = it.toInt()
                        oldMembers.removeAll(UserIdMatcher(adId))
                    }
                }
                mmcuViewModel?.updateMemberList(oldMembers, userInfos)
            }
        }

        /**
         * Does nothing without a view model. A change with BroadcastNo 0 resets the stored
         * changes. Any other change adds its messages not sent by this user to the running count,
         * which starts from onlineCount. A count of 2 plus a change with three messages, one from
         * this user, gives 4.
         */
        fun handleChatChange(meetJson: MeetJson.MeetChatDataChange) {
            if (mmcuViewModel == null) return
            val userInfos: ArrayList<UserX> = mmcuViewModel?.userInfos?.value ?: ArrayList()
            val chatDataChanges = mmcuViewModel!!.chatDataChanges.value ?: ArrayList()
            val cacheChatListData = mmcuViewModel!!.cacheChatList.value ?: ArrayList()
            var unReadCount = mmcuViewModel!!.onlineCount.value ?: 0
            if (meetJson.BroadcastNo == 0) {
                chatDataChanges.clear()
            } else unReadCount += meetJson.ChatData?.count { it.chatid.toString() != mmcuViewModel?.userId } ?: 0
            chatDataChanges.add(meetJson)
            // Changes are kept ordered by BroadcastNoComparator, so the cached chat list rebuilt
            // below follows that order.
            if (chatDataChanges.size > 1) chatDataChanges.sortWith(
                BroadcastNoComparator<MeetJson.MeetChatDataChange>()
            )
            val newUserIds = ArrayList<Int>()
            // The flat chat cache is rebuilt from all stored changes each time rather than
            // appended to.
            cacheChatListData.clear()
            chatDataChanges.forEach {
                it.ChatData?.let { cacheChatListData.addAll(it) }
                it.ChatData?.forEach {
                    if (userInfos.none { userInfo -> userInfo.userid == it.chatid }) {
                        // Senders without user info and with a non-zero id are collected, one
                        // entry per message.
                        if ((it.chatid ?: 0) != 0) newUserIds.add(it.chatid ?: 0)
                    }
                }
            }
            if (newUserIds.isNotEmpty()) {
                val request = UserInfoRequest()
                request.token = mmcuViewModel!!.sessionKey
                request.userids = newUserIds.toTypedArray()
                // The count is wrapped in an IntRef before it is passed to the task along with the
                // lists.
                executor.execute(
                    FetchAndMergeUsersTask(
                        this,
                        request,
                        userInfos,
                        Ref.IntRef().apply { element = unReadCount },
                        chatDataChanges,
                        cacheChatListData,
                        this@MeetPresenter,
                        meetJson
                    )
                )
            } else {
                mmcuViewModel?.updateChatState(
                    unReadCount,
                    chatDataChanges,
                    cacheChatListData,
                    userInfos
                )
            }
        }

        /**
         * Merges the class data into the view model, then works on the merged value read back. It
         * stops when there are no documents or none matches currentdocId. Otherwise it takes the
         * last matching document and that document's last content entry as the current page.
         */
        fun handleClassData(classData: MeetJson.ClassData) {
            mmcuViewModel?.updateClassData(classData)
            val newClassData = mmcuViewModel?.classData?.value
            if (newClassData != null) {
                if (newClassData.documents.isNullOrEmpty()) return
                val document =
                    newClassData.documents!!.filter { it.id == newClassData.currentdocId }
                if (document.isNotEmpty()) {
                    val currentDocument = document.last()
                    val currentPage = currentDocument.content?.lastOrNull()
                    // Page info is only loaded for documents of type 1.
                    if (currentDocument.type == 1) {
                        val page =
                            mmcuViewModel?.pagesLiveData?.value?.get(currentPage?.url ?: "null")
                        if (page == null) {
                            // On success the page is cached under its url, and classData is posted
                            // again unchanged so its observers redraw with the page now available.
                            // Once the view is detached, the result is dropped.
                            xmlApi.getContentInfo(currentPage?.url ?: "").enqueue(
                                object : Callback<Pages> {
                                    override fun onFailure(call: Call<Pages>, t: Throwable) {
                                        if (view != null) {
                                            view?.showMessage(t.message ?: "null")
                                        }
                                    }

                                    override fun onResponse(
                                        call: Call<Pages>,
                                        response: Response<Pages>
                                    ) {
                                        if (view != null) {
                                            if (response.isSuccessful) {
                                                response.body()?.let {
                                                    Log.e("page info", it.toString())
                                                    val pageInfoCache =
                                                        mmcuViewModel?.pagesLiveData?.value ?: HashMap()
                                                    pageInfoCache[currentPage?.url ?: ""] = it
                                                    mmcuViewModel?.pagesLiveData?.value = pageInfoCache
                                                    mmcuViewModel?.classData?.postValue(
                                                        mmcuViewModel?.classData?.value
                                                    )
                                                }
                                            } else {
                                                view?.showMessage(response.message() ?: "null")
                                            }
                                        }
                                    }
                                }
                            )
                        } else {
                            // The page is already cached: the same map is set again and classData
                            // re-posted, which also makes its observers run again.
                            val pageInfoCache = mmcuViewModel?.pagesLiveData?.value ?: HashMap()
                            mmcuViewModel?.pagesLiveData?.value = pageInfoCache
                            mmcuViewModel?.classData?.postValue(mmcuViewModel?.classData?.value)
                        }
                    }
                } else {
                    return
                }
            }

        }

        /**
         * The view hears of the content before the view model is updated.
         */
        fun handleContent(meetContent: MeetJson.MeetContent) {
            view?.onContent(meetContent)
            mmcuViewModel?.updateMeetContent(meetContent)
        }

        override fun closeSocket() {
            webSocket?.cancel()
        }

        /**
         * Once the view is detached, both outcomes are dropped; a failure with a null message is
         * also dropped.
         */
        fun fetchContentInfo(url: String, failed: (String) -> Unit, succeed: (Pages) -> Unit) {
            xmlApi.getContentInfo(url).enqueue(
                object : Callback<Pages> {
                    override fun onFailure(call: Call<Pages>, t: Throwable) {
                        if (view != null)
                            t.message?.let { failed(it) }
                    }

                    override fun onResponse(call: Call<Pages>, response: Response<Pages>) {
                        if (view != null) {
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    Log.e("page info", it.toString())
                                    succeed(it)
                                }
                            } else {
                                failed(response.message())
                            }
                        }
                    }

                }
            )
        }

        /**
         * Unlike fetchContentInfo, this reports its result whether or not a view is attached.
         */
        fun fetchPageInfo(url: String, failed: (String) -> Unit, succeed: (Pages) -> Unit) {
            xmlApi.getContentInfo(url).enqueue(object : retrofit2.Callback<Pages> {
                override fun onFailure(call: Call<Pages>, t: Throwable) {
                    t.message?.let { failed(it) }
                }

                override fun onResponse(call: Call<Pages>, response: Response<Pages>) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            succeed(it)
                        }

                    } else {
                        failed(response.message() ?: "null")
                    }
                }
            })
        }

        fun fetchWordInfo(url: String, failed: (String) -> Unit, succeed: (String) -> Unit) {
            meetApi.getWordInfo(url).enqueue(WordInfoCallback(this, failed, succeed))
        }

        /**
         * Runs a blocking fetch on a worker thread and posts the outcome to the main thread. On
         * success the list goes to b, empty if data is null, and only then is the success message
         * shown. A null body reports nothing. The try only covers the fetch, because the posted
         * runnable runs later; an exception thrown by b is not caught here.
         */
        private fun fetchRootServers(b: (ArrayList<ServerEntry>) -> Unit) {
            view?.showMessage("正在获取ROOT服务器信息http://api.meetroom.example/")

            executor.execute(object : Runnable {
                override fun run() {
                    try {
                        val rootServers =
                            meetApi.getServerList("ROOT", "CHN")
                                .execute()

                        mainExecutor.execute(object : Runnable {
                            override fun run() {
                                if (rootServers.isSuccessful) {
                                    val rootResponse = rootServers.body()
                                    if (rootResponse != null) {
                                        if (rootResponse.isSucceed()) {
                                            b(rootResponse.data ?: arrayListOf())
                                            view?.showMessage("获取ROOT服务器信息成功!")
                                        } else {
                                            view?.onError("获取ROOT服务器信息失败：" + rootResponse.message)
                                        }
                                    }
                                } else {
                                    view?.onError("获取ROOT服务器信息失败：" + rootServers.message())
                                }
                            }
                        })

                    } catch (e: Exception) {
                        mainExecutor.execute(object : Runnable {
                            override fun run() {
                                view?.onError("获取ROOT服务器信息失败：" + e.message)
                            }
                        })
                    }
                }
            })
        }

        /**
         * Follows the same path as fetchRootServers, but shows the success message before calling
         * b.
         */
        private fun fetchInfoServers(b: (ArrayList<ServerEntry>) -> Unit) {
            view?.showMessage("正在获取INFO服务器信息")
            executor.execute(object : Runnable {
                override fun run() {
                    try {
                        val infoApiResponse =
                            meetApi.getServerList("INFO", "CHN")
                                .execute()

                        mainExecutor.execute(object : Runnable {
                            override fun run() {
                                if (infoApiResponse.isSuccessful) {
                                    val infoServers = infoApiResponse.body()

                                    if (infoServers != null) {
                                        if (infoServers.isSucceed()) {
                                            view?.showMessage("获取INFO服务器信息成功")

                                            b(infoServers.data!!)

                                        } else {
                                            view?.onError("获取INFO服务器信息失败：" + infoServers.message)
                                        }
                                    }
                                } else {
                                    view?.onError("获取INFO服务器信息失败：" + infoApiResponse.message())
                                }
                            }
                        })
                    } catch (e: Exception) {
                        mainExecutor.execute(object : Runnable {
                            override fun run() {
                                view?.onError("获取INFO服务器信息失败：" + e.message)
                            }
                        })
                    }
                }
            })
        }


        /**
         * Shows a progress message, then runs ServerListFetcher on the pool with the servers, user
         * and room number.
         */
        fun fetchServerList(
            list: List<ServerEntry>,
            userId: String,
            roomNo: Int,
            b1: (ArrayList<InfoServerEntry>) -> Unit
        ) {
            view?.showMessage("正在获取ServerList信息")

            executor.execute(
                ServerListFetcher(
                    this,
                    list,
                    userId,
                    roomNo,
                    b1
                )
            )
        }

        /**
         * Runs the fetch on the pool; the block is handed to FetchUserInfoTask together with the
         * request.
         */
        fun fetchUserInfoList(
            userInfoRequest: UserInfoRequest,
            block: (UserInfoListResponse) -> Unit
        ) {
            executor.execute(FetchUserInfoTask(this, userInfoRequest, block))
        }

        /**
         * This and the two fetchers after it each show a progress message and then hand their list
         * and ids to a task on the pool.
         */
        private fun fetchUserProfile(
            list: List<ServerEntry>,
            userIp: String,
            b1: (ApiResponse.RootApiResponse<User>) -> Unit
        ) {
            view?.showMessage("正在获取用户信息")
            executor.execute(
                UserLoginFetcher(
                    this,
                    list,
                    userIp,
                    b1
                )
            )
        }

        private fun fetchMeetInfo(
            list: List<ServerEntry>,
            userIp: String,
            roomIp: String,
            b: (MeetInfo) -> Unit
        ) {
            view?.showMessage("正在获取教室信息")
            executor.execute(
                MeetInfoFetcher(
                    this,
                    list,
                    userIp, roomIp, b
                )
            )
        }

        private fun fetchAuthInfo(
            list: List<ServerEntry>,
            userIp: String,
            roomIp: String,
            b1: (ServerAuthInfo) -> Unit
        ) {
            view?.showMessage("正在获取教室认证信息")
            executor.execute(
                WebRtcInfoFetcher(
                    this,
                    list,
                    userIp, roomIp, b1
                )
            )
        }
    }

    /**
     * Lets worker code hand results back to the main thread.
     */
    class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        /**
         * Always posts to the main looper, so the command runs later, even when execute is called
         * from the main thread.
         */
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
