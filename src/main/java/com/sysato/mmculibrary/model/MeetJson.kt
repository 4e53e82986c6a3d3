/*
 * MeetJson holds the Gson-mapped messages of a meeting-room protocol, plus the whiteboard model
 * they carry. Request classes extend MeetJsonData and turn themselves into a header line naming
 * their class, followed by the JSON body. Acknowledgement and change classes mirror incoming JSON
 * keys through @SerializedName. Class data is merged in layers: ClassData.refresh merges documents
 * by id, Document.refresh merges pages by index, and Page.append merges draw objects by id, each
 * relying on the overridden equals. DrawObject then builds an Android Path and Paint from its
 * stroke data in invalidate, scaling coordinates by the canvas size.
 */
package com.sysato.mmculibrary.model

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import kotlin.math.max
import kotlin.math.min

object MeetJson {

    abstract class MeetJsonData {
        /**
         * Builds the outgoing text as "meetjson.<runtime class name>", a newline, then the Gson
         * JSON of this object. For example, JoinREQ(5, "t") gives
         * "meetjson.JoinREQ\n{"RoomId":5,"UserToken":"t"}", because unannotated properties keep
         * their Kotlin names as keys.
         */
        fun buildDataJson(): String {
            // 绘制用的 Paint / Path 不参与序列化
            val gson = GsonBuilder()
                .setExclusionStrategies(object : ExclusionStrategy {
                    override fun shouldSkipField(f: FieldAttributes): Boolean {
                        // Matches on the field's declared type, so DrawObject.paint and
                        // DrawObject.path are left out wherever a DrawObject is nested, such as
                        // inside SetMeetClassDataREQ.ClassData.
                        return f.declaredClass == Paint::class.java || f.declaredClass == Path::class.java
                    }

                    // No whole class is excluded; only the Paint and Path fields above are
                    // dropped.
                    override fun shouldSkipClass(clazz: Class<*>): Boolean {
                        return false
                    }
                })
                .create()
            // javaClass is resolved at runtime, so each subclass writes its own name rather than
            // MeetJsonData.
            return "meetjson." + javaClass.simpleName + "\n" + gson.toJson(this)
        }
    }

    data class JoinREQ(
        var RoomId: Long,
        var UserToken: String
    ) : MeetJsonData()

    data class JoinREQLite(
        var RoomId: Long,
        var UserToken: String,
        var NeedMemberChange: Boolean,
        var NeedChatDataChange: Boolean
    ) : MeetJsonData()

    data class GetMemberListREQ(val RoomId: Long) : MeetJsonData()

    data class GetMeetChatDataREQ(val RoomId: Long) : MeetJsonData()

    /**
     * The no-arg constructor keeps the defaults below, including ChatDevTp = 3; the secondary
     * constructor overwrites all four fields.
     */
    class SetMeetChatDataREQ() : MeetJsonData() {
        constructor(RoomId: Long, ChatId: Int, ChatDevTp: Short, ChatData: String) :
                this() {
            this.RoomId = RoomId
            this.ChatId = ChatId
            this.ChatDevTp = ChatDevTp
            this.ChatData = ChatData
        }

        var RoomId: Long = 0L
        var ChatId: Int = 0
        var ChatDevTp: Short = 3
        var ChatData: String = ""
    }

    data class LeaveREQ(val RoomId: Long) : MeetJsonData()
    data class HeartBeat(val RoomId: Long) : MeetJsonData()
    data class GetMeetClassDataREQ(val RoomId: Long) : MeetJsonData()

    /**
     * Extends MeetJsonData like the requests, so it can also be written back out through
     * buildDataJson; Content and ClassData may be absent and then stay null.
     */
    data class JoinACK(
        var RoomId: Long,
        var ReturnCode: Int,
        var Utctick: Long,
        @SerializedName("Content") val meetContent: MeetContent?,
        @SerializedName("ClassData") val classData: ClassData?
    ) : MeetJsonData()

    data class SetMeetContentACK(
        @SerializedName("RoomId") var roomId: Long,
        @SerializedName("ReqTag") var reqTag: String,
        @SerializedName("ReturnCode") var returnCode: Int,
        @SerializedName("Utctick") var utctick: Long,
        @SerializedName("Content") val meetContent: MeetContent?
    )

    data class GetMemberListACK(
        @SerializedName("Members") val members: ArrayList<MemberData>,
        @SerializedName("RoomId") val roomId: Long,
        @SerializedName("ReturnCode") val ReturnCode: Int,
        @SerializedName("Utctick") val utctick: Long
    )

    data class MemberData(
        @SerializedName("devtp") var devtp: Int = 0,
        @SerializedName("users") var users: ArrayList<Int> = ArrayList()
    )

    /**
     * There is no no-arg constructor because some parameters have no default, so a missing
     * "ChatData" key can leave the property null despite the nullable default.
     */
    data class GetMeetChatDataACK(
        var ChatData: List<ChatData>? = emptyList(),
        @SerializedName("RoomId") val roomId: Long,
        @SerializedName("ReturnCode") val ReturnCode: Int,
        @SerializedName("Utctick") val utctick: Long
    )

    /**
     * Every parameter has a default, so Kotlin provides a no-arg constructor and keys missing from
     * the JSON keep these defaults.
     */
    data class ChatData(
        var chatdata: String? = "",
        var chatdevtp: Int? = 0,
        var chatid: Int? = 0,
        var chattime: String? = ""
    )

    data class GetMeetClassDataACK(
        @SerializedName("ClassData") val classData: ClassData,
        @SerializedName("RoomId") val roomId: Long,
        @SerializedName("ReturnCode") val ReturnCode: Int,
        @SerializedName("Utctick") val utctick: Long
    )

    data class MeetChatDataChange(
        var BroadcastNo: Int? = 0,
        var ChatData: List<ChatData>? = emptyList(),
        var RoomId: Long? = 0,
        var Utctick: Long? = 0
    )

    data class MeetClassDataChange(
        @SerializedName("ClassData") val classData: ClassData,
        @SerializedName("RoomId") val roomId: Long,
        @SerializedName("Utctick") val utctick: Long
    ) : MeetJsonData()

    data class MeetContentChange(
        var RoomId: Long,
        var Utctick: Long,
        @SerializedName("Content") val meetContent: MeetContent?
    ) : MeetJsonData()

    class SetMeetClassDataREQ : MeetJsonData() {
        var RoomId: Long = 0L
        var ClassData: ClassData? = null
    }

    /**
     * Holds the whiteboard state of a room; documents is merged in place by refresh rather than
     * rebuilt each time.
     */
    data class ClassData(
        @SerializedName("currentdoc_id") var currentdocId: Int,
        @SerializedName("documents") var documents: ArrayList<Document>?,
        @SerializedName("iskey") var iskey: Boolean,
        @SerializedName("meetid") var meetid: Int,
        @SerializedName("total") var total: Int
    ) {
        /**
         * Empty state: no documents, document id 0 and iskey false.
         */
        constructor() : this(0, ArrayList(), false, 0, 0)

        /**
         * A key update (iskey true) replaces the document list with the incoming list itself. Any
         * other update merges by document id: existing [1, 2] plus incoming [2, 3] becomes [1,
         * refreshed 2, 3]. Documents missing from the update are kept.
         */
        fun refresh(meetClassData: ClassData) {
            currentdocId = meetClassData.currentdocId
            meetid = meetClassData.meetid
            total = meetClassData.total
            if (meetClassData.iskey) {
                documents = meetClassData.documents
            } else {
                // A null or empty list is swapped for a fresh ArrayList, so the merge below can
                // always add to it.
                if (documents == null || documents?.isEmpty() == true) {
                    documents = ArrayList()
                }
                meetClassData.documents?.forEach { d ->
                    documents?.run {
                        // An incoming key document replaces the stored one whole. A non-key
                        // document is merged into the stored one through Document.refresh.
                        if (d.iskey) {
                            // indexOf goes through Document.equals, so a match means the same id
                            // even if every other field differs.
                            if (indexOf(d) > -1) {
                                set(indexOf(d), d)
                            } else {
                                add(d)
                            }
                        } else {
                            if (indexOf(d) > -1) {
                                get(indexOf(d)).refresh(d)
                            } else {
                                add(d)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A document's identity is its id alone; equals and hashCode below replace the data-class
     * versions that compare all fields.
     */
    data class Document(
        @SerializedName("content") var content: ArrayList<Content>?,
        @SerializedName("creator") var creator: Int,
        @SerializedName("id") var id: Int,
        @SerializedName("iskey") var iskey: Boolean,
        @SerializedName("pages") var pages: ArrayList<Page>?,
        @SerializedName("clips") var clips: ArrayList<ClipInfo>?,
        @SerializedName("status") var status: Int,
        @SerializedName("type") var type: Int
    ) {

        /**
         * The copy shares the same content list reference, starts with empty pages and clips, and
         * keeps the id, so it still equals the original.
         */
        fun copyDocument(): Document {
            return Document(
                content,
                creator,
                id,
                iskey,
                ArrayList(),
                ArrayList(),
                status,
                type
            )
        }

        override fun equals(other: Any?): Boolean {
            return (other is Document && id == other.id)
        }

        override fun hashCode(): Int {
            return id
        }

        /**
         * content and clips are replaced wholesale, while pages are merged by index. Existing
         * pages are extended through Page.append and unknown indexes are appended. id and iskey
         * are left unchanged.
         */
        fun refresh(document: Document) {
            creator = document.creator
            status = document.status
            type = document.type
            content = document.content
            clips = document.clips
            // Ensures there is a list to merge into when this document arrived without pages.
            if (pages == null) pages = ArrayList()
            document.pages?.forEach { p ->
                pages?.run {
                    indexOf(p).run {
                        if (this > -1) {
                            get(this).append(p)
                        } else {
                            add(p)
                        }
                    }

                }
            }
        }
    }

    data class ClipInfo(
        var actions: List<Action>? = emptyList(),
        var clipid: String? = "",
        var cliptp: String? = "",
        var desp: String? = "",
        var duration: Int? = 0,
        var owner: String? = "",
        var clipurl: String? = ""
    )

    data class Action(
        var creator: Int? = 0,
        var id: Int? = 0,
        var playpos: Long? = 0,
        var timestamp: Long? = 0,
        var playtp: Int? = 0,
        var playstat: Boolean? = false,
        var playto: Long? = 0
    )

    /**
     * A page's identity is its index alone, so Document.refresh finds the stored page by index
     * through indexOf.
     */
    data class Page(
        @SerializedName("height") var height: Int,
        @SerializedName("index") var index: Int,
        @SerializedName("no") var no: Int,
        @SerializedName("objects") var drawObjects: ArrayList<DrawObject>?,
        @SerializedName("qid") var qid: Int,
        @SerializedName("step") var step: Int,
        @SerializedName("width") var width: Int
    ) {
        /**
         * Keeps the size and position fields but starts with no draw objects.
         */
        fun copyPage(): Page {
            return Page(height, index, no, ArrayList(), qid, step, width)
        }

        override fun equals(other: Any?): Boolean {
            return (other is Page && index == other.index)
        }

        override fun hashCode(): Int {
            return index
        }

        /**
         * Takes the incoming geometry and counters, then merges draw objects by id. Existing ids
         * [1, 2] plus incoming [2, 3] gives [1, incoming 2, 3]. Incoming objects are stored by
         * reference, not copied.
         */
        fun append(it: Page) {
            if (drawObjects == null) drawObjects = ArrayList()
            height = it.height
            width = it.width
            index = it.index
            no = it.no
            it.drawObjects?.forEach {
                // A probe object carrying only the incoming id works as a search key because
                // DrawObject.equals compares ids only.
                val obj = DrawObject().apply { id = it.id }
                if (drawObjects?.contains(obj) == true) {
                    val t = drawObjects?.indexOf(obj) ?: -1
                    if (t > -1) drawObjects?.set(t, it)
                } else {
                    drawObjects?.add(it)
                }
            }
            qid = it.qid
            step = it.step
        }
    }

    /**
     * One whiteboard stroke or shape: the JSON fields describe it, and paint and path hold its
     * drawable form once invalidate has run.
     */
    open class DrawObject {

        @SerializedName("id")
        var id: Int = 0

        @SerializedName("creator")
        var creator: Int = 0

        @SerializedName("show")
        var show: Boolean = false

        @SerializedName("type")
        var type = 0

        @SerializedName("color")
        var color: String = ""

        //划线
        @SerializedName("lines")
        var lines: ArrayList<Line>? = ArrayList()

        //点
        @SerializedName("points")
        var points: ArrayList<Point>? = ArrayList()

        //矩形
        @SerializedName("rect")
        var rect: ArrayList<Rect>? = ArrayList()

        //线宽
        @SerializedName("size")
        var size = 1

        /**
         * Not annotated and not meant to be sent; buildDataJson skips it by its Paint type.
         */
        var paint: Paint = Paint()

        var path: Path = Path()

        /**
         * Rounded, anti-aliased stroke settings are the base style; invalidate later sets the
         * width and colour and may add a dash or fill.
         */
        init {
            paint.apply {
                isAntiAlias = true
                isDither = true
                style = Paint.Style.STROKE
                strokeJoin = Paint.Join.ROUND
                strokeCap = Paint.Cap.ROUND
            }

            lines = ArrayList()
            points = ArrayList()
            rect = ArrayList()
        }

        /**
         * Lists are copied shallowly, so the Point, Line and Rect entries are shared. paint and
         * path are the same objects, so invalidating the copy also changes the original's path.
         */
        fun copy(): DrawObject {
            val d = DrawObject()
            d.apply {
                color = this@DrawObject.color
                creator = this@DrawObject.creator
                id = this@DrawObject.id
                lines = ArrayList(
                    this@DrawObject.lines?.toList() ?: emptyList()
                )
                points = ArrayList(
                    this@DrawObject.points?.toList() ?: emptyList()
                )
                rect = ArrayList(
                    this@DrawObject.rect?.toList() ?: emptyList()
                )
                show = this@DrawObject.show
                size = this@DrawObject.size
                type = this@DrawObject.type
                paint = this@DrawObject.paint
                path = this@DrawObject.path
            }
            return d
        }

        /**
         * Rebuilds path from whichever list has data, dividing each coordinate by the canvas width
         * or height. For example, (400, 300) on an 800×600 canvas becomes (0.5, 0.5). A zero cW or
         * cH yields Infinity or NaN coordinates.
         */
        fun invalidate(cW: Int, cH: Int) {
            paint.apply {
                strokeWidth = size.toFloat()
                try {
                    // Color.parseColor throws on text it cannot read, such as an empty string, so
                    // the colour falls back to red.
                    color = Color.parseColor(this@DrawObject.color)
                } catch (e: Exception) {
                    color = Color.RED
                }
            }
            points?.run {
                // A hidden object leaves the path exactly as it was; it is not reset.
                if (!show) return@run
                path.reset()
                // Smooths the points: the first point moves, each middle point draws a quadratic
                // curve using the previous point as control and ending at the midpoint, and the
                // last point draws a straight segment. With points A, B, C this gives moveTo A,
                // quadTo(A, mid AB), lineTo C.
                forEachIndexed { i: Int, point: Point ->
                    val p1x = point.x / cW.toFloat()
                    val p1y = point.y / cH.toFloat()
                    when (i) {
                        0 -> path.moveTo(p1x, p1y)
                        // Inside run the receiver is the point list, so size here is the list's
                        // size (the last index), not the stroke width field.
                        size - 1 -> path.lineTo(p1x, p1y)
                        else -> {
                            val p2x = this[i - 1].x / cW.toFloat()
                            val p2y = this[i - 1].y / cH.toFloat()
                            path.quadTo(p2x, p2y, (p1x + p2x) / 2, (p1y + p2y) / 2)
                        }
                    }
                }

            }

            // Each line resets the path, so after the loop the path holds only the last line's
            // segment.
            lines?.forEach { l ->
                if (!show) return@forEach
                path.reset()
                path.moveTo(l.p1.x / cW.toFloat(), l.p1.y / cH.toFloat())
                // Type 3 draws a solid segment and type 4 a dashed one; any other type leaves just
                // a moveTo.
                when (type) {
                    3 -> path.lineTo(l.p2.x / cW.toFloat(), l.p2.y / cH.toFloat())
                    4 -> {
                        path.lineTo(
                            l.p2.x / cW.toFloat(),
                            l.p2.y / cH.toFloat()
                        )
                        // The dash is set on the shared paint and is not cleared here, so it stays
                        // on for later invalidate calls.
                        paint.pathEffect = DashPathEffect(floatArrayOf(7f, 7f), 0f)
                    }
                }
            }

            // Like the lines, each rect resets the path, so only the last one remains.
            rect?.forEach { t ->
                if (!show) return@forEach
                path.reset()
                // min and max sort the corners, so either diagonal works. With p1 = (100, 50), p2
                // = (20, 80) on a 100×100 canvas this gives left 0.2, right 1.0, top 0.5, bottom
                // 0.8.
                val l = min(t.p1.x / cW.toFloat(), t.p2.x / cW.toFloat())
                val r = max(t.p1.x / cW.toFloat(), t.p2.x / cW.toFloat())
                val top = min(t.p1.y / cH.toFloat(), t.p2.y / cH.toFloat())
                val b = max(t.p1.y / cH.toFloat(), t.p2.y / cH.toFloat())
                when (type) {
                    5 -> path.addRect(l, top, r, b, Path.Direction.CW)
                    6 -> path.addOval(RectF(l, top, r, b), Path.Direction.CW)
                    // Type 9 switches the shared paint to FILL, and that style remains for any
                    // later drawing with this paint.
                    9 -> {
                        paint.style = Paint.Style.FILL
                        path.addRect(l, top, r, b, Path.Direction.CW)
                    }
                }
            }
        }

        /**
         * Identity by id only, which Page.append relies on for its probe lookup.
         */
        override fun equals(other: Any?): Boolean {
            return (other is DrawObject && id == other.id)
        }

        override fun hashCode(): Int {
            return id
        }
    }

    data class Rect(
        @SerializedName(value = "p1") val p1: Point,
        @SerializedName(value = "p2") var p2: Point
    )

    data class Line(
        @SerializedName(value = "p1") var p1: Point,
        @SerializedName(value = "p2") var p2: Point
    )

    data class Point(@SerializedName(value = "x") val x: Int, @SerializedName(value = "y") val y: Int)

    /**
     * axis and grid are typed Any?, so Gson fills them with generic maps, lists, strings or
     * numbers, whatever the JSON holds.
     */
    data class Content(
        @SerializedName(value = "axis") val axis: Any?,
        @SerializedName(value = "currentpage_index") var currentpageIndex: Int,
        @SerializedName(value = "currentpage_no") val currentpageNo: Int,
        @SerializedName(value = "currentpage_step") val currentpageStep: Int,
        @SerializedName(value = "grid") val grid: Any?,
        @SerializedName(value = "height") val height: Int,
        @SerializedName(value = "teacherpoint") var teacherpoint: ArrayList<Teacherpoint>?,
        @SerializedName(value = "url") val url: String,
        @SerializedName(value = "currentclip_id") var currentclip_id: String,
        @SerializedName(value = "width") val width: Int,
        @SerializedName(value = "clip_classtp") val clip_classtp: Int,
        @SerializedName(value = "clip_baseurl") val clip_baseurl: String
    )

    data class Teacherpoint(
        @SerializedName(value = "x") val x: Int,
        @SerializedName(value = "y") val y: Int
    )

    data class MeetContent(
        @SerializedName("applyusers") val applyusers: ArrayList<MeetApplyDetail>?,//申請會議用戶
        @SerializedName("applychairmans") val applychairmans: ArrayList<MeetApplyDetail>?,
        @SerializedName("chairmandevtp") val chairmandevtp: Int,
        @SerializedName("chairmanid") val chairmanid: Int,
        @SerializedName("chatbanned") val chatbanned: ArrayList<ChatBannedUser>,
        @SerializedName("chatenable") val chatenable: Boolean,  //允許聊天
        @SerializedName("meetid") val meetid: Int,
        @SerializedName("notice") val notice: String,
        @SerializedName("recenable") val recenable: Boolean,
        @SerializedName(value = "sharemode") val sharemode: Int,
        @SerializedName("speakers") val speakers: ArrayList<Speaker>?,
        @SerializedName("status") val status: Int
    )

    /**
     * Equal only when both userid and devtp match; hashing on userid alone stays consistent with
     * that.
     */
    data class MeetApplyDetail(
        @SerializedName("devtp") val devtp: Int,
        @SerializedName("userid") val userid: Int
    ) {
        override fun hashCode(): Int {
            return userid
        }

        override fun equals(other: Any?): Boolean {
            return other is MeetApplyDetail && userid == other.userid && devtp == other.devtp
        }
    }

    /**
     * devtp is ignored: two bans for the same userid on different devtp values count as equal.
     */
    data class ChatBannedUser(val devtp: Int, val userid: Int) {
        override fun hashCode(): Int {
            return userid
        }

        override fun equals(other: Any?): Boolean {
            return other is ChatBannedUser && userid == other.userid
        }
    }

    /**
     * Speakers are compared by userid only, so a list can hold at most one matching entry per user
     * for contains and indexOf lookups.
     */
    data class Speaker(
        val cameradatarate: Int,
        val cameraframerate: Int,
        val cameraframesize: String,
        val cameraname: String,
        val devtp: Int,
        val microphoneaudiofreq: Int,
        val microphonedatarate: Int,
        val microphonename: String,
        val mixingname: String,
        val playurl: String,
        val rtcmid: String,
        val rtcscreen: Boolean,
        val rtcsid: Int,
        val userid: Int,
        val usingcamera: Boolean,
        val usingmicrophone: Boolean,
        val usingmixing: Boolean
    ) {
        /**
         * How many times this speaker's stream has been reloaded after a playback error.
         */
        var retryId: Int = 0

        override fun hashCode(): Int {
            return userid
        }

        override fun equals(other: Any?): Boolean {
            return other is Speaker && userid == other.userid
        }
    }

    /**
     * Without annotations, each property name is sent as its JSON key, with ApplyDevTp defaulting
     * to 3.
     */
    class ApplyMeetSpeakerREQ : MeetJsonData() {
        var RoomId: Long = 0
        var ReqTag: String = ""
        var ApplyDevTp: Int = 3
        var IsEnable: Boolean = false
        var ApplyId: Long = 0
    }

    class OpenMeetSpeakerFailREQ : MeetJsonData() {
        var RoomId: Long = 0
        var SpeakerDevTp: Short = 3
        var SpeakerId: Int = 0
        var ReqTag: String = ""
        var ErrCode: Int = 0
        var ErrMsg: String = ""
    }

    class SetMeetSpeakerREQ : MeetJsonData() {
        var RoomId: Long = 0
        var SpeakerDevTp: Short = 3
        var SpeakerId: Int = 0
        var ReqTag: String = ""
        var IsEnable: Boolean = false
    }

    data class SetMeetSpeakerSettingsREQ(
        @SerializedName("Playurl") val playurl: String,
        @SerializedName("RoomId") val roomId: Long,
        @SerializedName("SpeakerDevTp") val speakerDevTp: Int,
        @SerializedName("SpeakerId") val speakerId: Long,
        var IsCamera: Boolean = true
    ) : MeetJsonData() {
        var ReqTag: String = ""
        var IsMicrophone: Boolean = true
        var ConfCameraName: String = ""
        var ConfMicrophoneName: String = "Android"
        var ConfSystemMixingName: String = ""
        var ConfCameraFrameSize: String = ""
        var ConfCameraDataRate: Int = 0
        var ConfCameraFrameRate: Int = 0
        var ConfMicrophoneAudioFrequency: Int = 0
        var ConfMicrophoneDataRate: Int = 0
        var IsSystemMixing: Boolean = false
    }
}
