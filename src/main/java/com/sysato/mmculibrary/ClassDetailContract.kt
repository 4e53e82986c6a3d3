/*
 * Defines the screen callbacks and the presenter that joins a class room, talks to it over one
 * OkHttp WebSocket and fetches data through two Retrofit services sharing one OkHttpClient.
 * bindRoom checks the room id and queues a BindRoomRootServerTask on the three-thread networkIO
 * pool. connectWebSocket opens a socket to one entry of a server list and gives the listener the
 * list and the index. The presenter shares view, webSocket, tokenString and networkIO with the
 * tasks and callbacks it creates. onAttach must come first so messages reach a screen; onDeath
 * clears view and shuts the pool, and a later onAttach builds a new pool.
 */
package com.sysato.mmculibrary

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.Xml

import com.sysato.mmculibrary.model.InfoServerEntry
import com.sysato.mmculibrary.model.MeetInfo
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.Pages
import com.sysato.mmculibrary.model.ReceiveMemberType
import com.sysato.mmculibrary.model.ServerAuthInfo
import com.sysato.mmculibrary.model.ServerEntry
import com.sysato.mmculibrary.model.User
import com.sysato.mmculibrary.model.UserInfoListResponse
import com.sysato.mmculibrary.model.UserInfoRequest

import java.io.ByteArrayInputStream
import java.nio.charset.Charset
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

import org.xmlpull.v1.XmlPullParser

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

object ClassDetailContract {
    /**
     * The presenter holds this nullable and reaches it only through safe calls, so results that
     * arrive after onDeath are skipped.
     */
    interface ClassDetailView {
        fun showMessage(message: String)
        fun showtoast(message: String)
        fun joinMeetSucceed(meetContent: MeetJson.MeetContent)
        fun getMeetInfo(meetInfo: MeetInfo)
        fun configRtmpUpUrl(result: InfoServerEntry)
        fun configWebRTCInfo(tokenString: String, result: ServerAuthInfo)
        fun onClosed(reason: String)
        fun receiveData(classData: MeetJson.ClassData)
        fun receiveMemberData(members: ArrayList<MeetJson.MemberData>, type: ReceiveMemberType)
        fun receiveJoinMeetAckSucceed()
        fun receiveChatData(content: MeetJson.MeetChatDataChange)
    }
    /**
     * The send methods need a socket opened by connectWebSocket; before that they do nothing.
     */
    interface ClassDetailPresenter {
        fun setMeetSpeakerSettingsREQ(playUrl: String, roomId: String, speaker_id: Long, on_off: Boolean)
        fun sendMessage(message: String, roomId: String, chatType: Int)
        fun sendMeetData(data: MeetJson.MeetJsonData)
        fun bindRoom(roomId: String, userName: String)
        fun unBindRoom()
        fun onAttach(view: ClassDetailView)
        fun onDeath()
    }
    class ClassDetailPresenterImpl : ClassDetailPresenter {
        /**
         * Set by onAttach and cleared by onDeath; getContentInfo treats null as a sign to drop a
         * finished request.
         */
        var view: ClassDetailView? = null
        /**
         * Replaced on each connectWebSocket and cancelled by unBindRoom; while null, every send
         * call is a no-op.
         */
        internal var webSocket: WebSocket? = null
        /**
         * A var because onAttach replaces it once onDeath has shut it down.
         */
        var networkIO: ExecutorService = newNetworkIO()
        val mainThread = MainThreadExecutor()
        /**
         * One client serves both Retrofit services and the WebSocket, with 10 second write and
         * connect timeouts.
         */
        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .writeTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS).build()
        /**
         * JSON service parsed with Gson.
         */
        val meetApiService: ApiService.MeetApiService = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("http://api.meetclass.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService.MeetApiService::class.java)
        /**
         * Same base URL and client as meetApiService, but bodies are parsed as XML by SimpleXml.
         */
        val normalXmlService: ApiService.NormalXmlService = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("http://api.meetclass.example/")
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .build()
            .create(ApiService.NormalXmlService::class.java)
        /**
         * WebRtcAuthRunnable passes this value as is to configWebRTCInfo; it starts empty.
         */
        var tokenString: String = ""

        override fun onAttach(view: ClassDetailView) {
            this.view = view
            // The pool is rebuilt only after a shutdown, so a second attach keeps the running pool
            // and its queued tasks.
            if (networkIO.isShutdown) {
                networkIO = newNetworkIO()
            }
        }

        // Three threads, as before; a step that a late answer starts after onDeath is dropped
        // instead of throwing on the shut pool.
        private fun newNetworkIO(): ExecutorService = ThreadPoolExecutor(
            3, 3, 0L, TimeUnit.MILLISECONDS,
            LinkedBlockingQueue<Runnable>(), ThreadPoolExecutor.DiscardPolicy()
        )

        override fun onDeath() {
            this.view = null
            // Tasks already queued still run after shutdown, but their view calls find view null.
            networkIO.shutdown()
        }

        override fun setMeetSpeakerSettingsREQ(
            playUrl: String,
            roomId: String,
            speaker_id: Long,
            on_off: Boolean
        ) {
            // roomId must be numeric: toLong throws NumberFormatException before anything is sent,
            // e.g. for "abc".
            webSocket?.send(
                MeetJson.SetMeetSpeakerSettingsREQ(
                    playUrl, roomId.toLong(), 3,
                    speaker_id, on_off
                ).buildDataJson()
            )
        }

        override fun sendMessage(message: String, roomId: String, chatType: Int) {
            // Same numeric roomId rule as setMeetSpeakerSettingsREQ; the message text goes out
            // unchanged.
            webSocket?.send(
                MeetJson.SetMeetChatDataREQ(
                    roomId.toLong(), chatType, 3,
                    message
                ).buildDataJson()
            )
        }

        override fun sendMeetData(data: MeetJson.MeetJsonData) {
            webSocket?.send(data.buildDataJson())
        }

        override fun bindRoom(roomId: String, userName: String) {
            // Only an empty id is caught here; a non-numeric id fails later, when the send methods
            // call toLong.
            if (TextUtils.isEmpty(roomId)) {
                this.view?.showMessage("教室不存在")
                return
            }
            view?.showMessage("正在获取ROOT服务器信息http://api.meetclass.example/")
            val task = BindRoomRootServerTask(this, this, userName, roomId)
            // If onDeath ran and no onAttach followed, the shut pool drops this task and the view
            // has already been cleared.
            networkIO.execute(task)
        }

        var mCountDownTimer: CountDownTimer? = null

        /**
         * 连接列表中指定序号的ws服务器
         * @param roomId String 房间ID
         * @param userName String 用户名
         * @param serverList List<InfoServerEntry> 服务器列表
         * @param connectServerId Int 使用服务器项数
         */
        internal fun connectWebSocket(
            roomId: String,
            userName: String,
            serverList: List<InfoServerEntry>,
            connectServerId: Int
        ) {
            // The old socket is cancelled first so that only one connection stays live at a time.
            this.webSocket?.cancel()
            // An index at or past the end, e.g. 2 with a two-entry list, ends the attempt with
            // onClosed instead of an IndexOutOfBoundsException.
            if (connectServerId >= serverList.size) {
                this.view?.onClosed("连接错误，请稍后重试")
            } else {
                val wssAddr = serverList[connectServerId].serviceaddr
                Log.e("connectWebSocket", wssAddr)
                val wssRequest = Request.Builder()
                    .addHeader("Connection", "Upgrade")
                    .url(wssAddr).build()
                // The listener receives the presenter, the room, the user, the full list and the
                // current index.
                webSocket = okHttpClient
                    .newWebSocket(
                        wssRequest,
                        ConnectWebSocketListener(
                            this,
                            roomId, userName, serverList, connectServerId
                        )
                    )
            }
        }

        /**
         * The request runs asynchronously; Retrofit on Android delivers the callbacks below on the
         * main thread.
         */
        fun getContentInfo(url: String, failed: (String) -> Unit, succeed: (Pages) -> Unit) {
            val call = normalXmlService.getContentInfo(url)
            call.enqueue(object : Callback<Pages> {
                override fun onFailure(call: Call<Pages>, t: Throwable) {
                    // A failure is dropped when the view is detached or when the Throwable has no
                    // message.
                    if (view != null) {
                        t.message?.let { failed(it) }
                    }
                }

                override fun onResponse(
                    call: Call<Pages>,
                    response: Response<Pages>
                ) {
                    if (view != null) {
                        if (response.isSuccessful) {
                            // A successful response with a null body calls neither failed nor
                            // succeed.
                            response.body()?.let {
                                Log.e("page info", it.toString())
                                succeed(it)
                            }
                        } else {
                            // For a non-2xx status only the HTTP reason phrase is passed, not the
                            // error body.
                            failed(response.message())
                        }
                    }
                }
            })
        }

        fun getWordInfo(
            url: String,
            failed: (String) -> Unit,
            succeed: (String) -> Unit
        ) {
            val call = meetApiService.getWordInfo(url)
            // Unlike getContentInfo, the result handling here is left to WordInfoCallback, which
            // gets the presenter and both lambdas.
            call.enqueue(WordInfoCallback(this, failed, succeed))
        }

        /**
         * Like the get* helpers below, this shows a progress message and then queues a task
         * holding the presenter and the callback on networkIO.
         */
        private fun getRootServer(callback: (ArrayList<ServerEntry>) -> Unit) {
            view?.showMessage("正在获取ROOT服务器信息http://api.meetclass.example/")
            val rootServerTask = RootServerTask(
                this,
                callback
            )
            networkIO.execute(rootServerTask)
        }

        private fun getInfoServer(callback: (ArrayList<ServerEntry>) -> Unit) {
            view?.showMessage("正在获取INFO服务器信息")
            val infoServerTask = InfoServerTask(
                this,
                callback
            )
            networkIO.execute(infoServerTask)
        }

        /**
         * Unlike the other lookups, this one shows no progress message before queueing.
         */
        fun getUserInfoByIds(
            userInfoRequest: UserInfoRequest,
            block: (response: UserInfoListResponse) -> Unit
        ) {
            val infoServerTask = UserInfoByIdsTask(
                this,
                userInfoRequest, block
            )
            networkIO.execute(infoServerTask)
        }

        private fun getUserInfo(
            serverList: List<ServerEntry>,
            userName: String,
            callback: (ApiResponse.RootApiResponse<User>) -> Unit
        ) {
            view?.showMessage("正在获取用户信息")
            val userInfoTask =
                UserInfoTask(
                    this,
                    serverList, userName, callback
                )
            networkIO.execute(userInfoTask)
        }

        private fun getMeetInfo(
            serverList: List<ServerEntry>, roomId: String, userName: String,
            callback: (MeetInfo) -> Unit
        ) {
            view?.showMessage("正在获取教室信息")
            val userInfoTask =
                MeetInfoTask(
                    this,
                    serverList, roomId, userName, callback
                )
            networkIO.execute(userInfoTask)
        }

        private fun getServerAuthInfo(
            serverList: List<ServerEntry>, roomId: String, userName: String,
            callback: (ServerAuthInfo) -> Unit
        ) {
            view?.showMessage("正在获取教室认证信息")
            val userInfoTask =
                ServerAuthInfoTask(
                    this,
                    serverList, roomId, userName, callback
                )
            networkIO.execute(userInfoTask)
        }

        private fun getServerList(
            serverList: List<ServerEntry>, roomId: String, serverType: Int,
            callback: (ArrayList<InfoServerEntry>) -> Unit
        ) {
            view?.showMessage("正在获取ServerList信息")
            val serverListTask =
                ServerListTask(
                    this,
                    serverList, roomId, serverType, callback
                )
            networkIO.execute(serverListTask)
        }

        //解析XML，返回首个Entry节点的server_id，失败时返回"0"
        internal fun getRoomId(body: String?): String {
            val ns = ""
            body?.let {
                // A null or blank body skips parsing and yields "0".
                if (body.isNotBlank()) {
                    try {
                        val parse = Xml.newPullParser()
                        // With namespaces off, attributes are looked up by their plain names.
                        parse.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                        // A null encoding lets the parser take the encoding from the XML
                        // declaration.
                        parse.setInput(
                            ByteArrayInputStream(body.toByteArray(Charset.defaultCharset())),
                            null
                        )
                        // Moves to the root start tag; if the content does not begin with a tag
                        // this throws and the catch below returns "0".
                        parse.nextTag()
                        // The loop stops at the first END_TAG, so only start tags met before any
                        // element closes are checked; for <Servers><Entry
                        // server_id="7"/></Servers> it returns "7".
                        while (parse.next() != XmlPullParser.END_TAG) {
                            if (parse.eventType != XmlPullParser.START_TAG) {
                                continue
                            }

                            if (parse.name == "Entry") {
                                val roomId = parse.getAttributeValue(ns, "server_id")
                                return roomId
                            }
                        }
                    } catch (e: Exception) {
                        // Parse errors are only printed, and control falls through to the "0"
                        // result.
                        e.printStackTrace()
                    }
                }
            }
            return "0"
        }

        override fun unBindRoom() {
            // The reference is kept after cancel, so later send calls go to a cancelled socket,
            // where OkHttp returns false and sends nothing.
            this.webSocket?.cancel()
        }

    }

    /**
     * Runs each command later on the main looper's queue, never inline, even when called from the
     * main thread.
     */
    class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // The boolean from post, false when the looper is quitting, is ignored.
            mainThreadHandler.post(command)
        }
    }
}
