/*
 * Holds one live class's state as LiveData: members, cached user info, chat changes, online count,
 * class data, the chairman as currentMember, the class state and the speakers. initMeeting stores
 * the session identity. Each meeting snapshot passed to updateMeetContent sets the chairman,
 * state, banned users and speakers, then re-sorts the members. Apart from updateClassData, every
 * update uses postValue, so it can be called from any thread and lands on the main thread later.
 */
package com.zentanix.android.ui.mmcu

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.os.Handler
import android.os.Looper
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.Member
import com.sysato.mmculibrary.model.Pages
import com.sysato.mmculibrary.model.UserX
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.common.AppExecutors
import javax.inject.Inject

class MmcuViewModel @Inject constructor(
    val appExecutors: AppExecutors,
    val apiHelper: ApiHelper
) : ViewModel() {
    var presenter: MeetContract.MeetPresenter? = null
    var roomId: String = ""
    var userId: String = ""
    var userName: String = ""
    var userPassword: String = ""
    var sessionKey: String = ""

    private val pagesCache = hashMapOf<String, Pages>()

    val members = MutableLiveData<ArrayList<Member>>()
    val userInfos = MutableLiveData<ArrayList<UserX>>()
    val chatDataChanges = MutableLiveData<ArrayList<MeetJson.MeetChatDataChange>>()
    val cacheChatList = MutableLiveData<ArrayList<MeetJson.ChatData>>()
    val onlineCount = MutableLiveData<Int>()
    val classData = MutableLiveData<MeetJson.ClassData>()

    val pagesLiveData = MutableLiveData<HashMap<String, Pages>>()
    val currentMember = MutableLiveData<Member>()
    var classState = MutableLiveData<ClassState>()
    //内存中发言人列表
    val speakers = MutableLiveData<ArrayList<MeetJson.Speaker>>()
    /**
     * Reads an empty list while speakers has no value; right after a postValue it still returns
     * the previous list until the main thread delivers the post.
     */
    val speakerList: ArrayList<MeetJson.Speaker>
        get() = speakers.value ?: arrayListOf()

    /**
     *  禁言用户列表
     * */
    val chatBannedUsers = arrayListOf<MeetJson.ChatBannedUser>()

    /**
     * True when the logged-in userId equals currentMember's id, which updateMeetContent sets to
     * the chairman; device type is not compared, and a null currentMember compares against the
     * string "null".
     */
    fun isCurrentUser(): Boolean {
        val hostId = currentMember.value?.userId
        return userId == hostId.toString()
    }

    /**
     * True while the logged-in user is among the speakers, i.e. publishing over RTC.
     */
    fun isRtcSpeaking(): Boolean {
        return speakerList.any { it.userid.toString() == userId }
    }

    fun initMeeting(
        roomId: String,
        userId: String,
        userName: String,
        userPassWord: String,
        presenter: MeetContract.MeetPresenter
    ) {
        this.roomId = roomId
        this.userId = userId
        this.userName = userName
        this.userPassword = userPassWord
        this.presenter = presenter
    }

    fun updateMeetContent(meetContent: MeetJson.MeetContent) {
        // currentMember becomes the chairman, built from the chairman's device type and id.
        currentMember.postValue(Member(meetContent.chairmandevtp, meetContent.chairmanid, 100))
        // Status codes 1 to 4 map to the first four states; any other value, including 0, is
        // treated as InClass.
        when (meetContent.status) {
            1 -> classState.postValue(MmcuViewModel.ClassState.WaitTeacher)
            2 -> classState.postValue(MmcuViewModel.ClassState.TeacherPrepare)
            3 -> classState.postValue(MmcuViewModel.ClassState.Recess)
            4 -> classState.postValue(MmcuViewModel.ClassState.ClassFinish)
            else -> classState.postValue(MmcuViewModel.ClassState.InClass)
        }
        // The banned list is replaced, not merged, on every snapshot; a null or empty chatbanned
        // leaves it empty.
        chatBannedUsers.clear()
        if (!meetContent.chatbanned.isNullOrEmpty())
            chatBannedUsers.addAll(meetContent.chatbanned)
        speakers.postValue(if (meetContent.speakers.isNullOrEmpty()) arrayListOf() else meetContent.speakers)

        //更新成员列表权重排列
        // Members are re-sorted because the chairman and speakers may have changed. The sort is
        // queued on the main thread after the posted values above, so it reads the new ones.
        Handler(Looper.getMainLooper()).post {
            val memberList = members.value ?: arrayListOf()
            updateMemberList(memberList, userInfos.value ?: arrayListOf())
        }
    }

    fun updateClassData(classData: MeetJson.ClassData) {
        // On the first call the incoming object is both target and source. Later calls refresh the
        // existing object in place and reassign it to notify observers. Because of the direct
        // assignment, this must run on the main thread.
        val value = this.classData.value ?: classData
        value.refresh(classData)
        this.classData.value = value
    }

    fun clearOnlineCount() {
        onlineCount.postValue(0)
    }

    fun updateChatState(
        onlineCount: Int,
        chatDataChanges: ArrayList<MeetJson.MeetChatDataChange>,
        cacheChatList: ArrayList<MeetJson.ChatData>,
        cacheUserInfoList: ArrayList<UserX>
    ) {
        this.onlineCount.postValue(onlineCount)
        this.chatDataChanges.postValue(chatDataChanges)
        this.cacheChatList.postValue(cacheChatList)
        this.userInfos.postValue(cacheUserInfoList)
    }

    /**
     * 成员列表排序权重
     */
    fun updateMemberList(
        newMemberList: ArrayList<Member>,
        newCacheUserInfoList: ArrayList<UserX>
    ) {
        // Descending by weight: chairman, then speakers, then the current user
        if (newMemberList.size > 1) {
            // A member's weight is its userTypeId, plus 3000 for the chairman (matching id and
            // device type), plus 2 when speakerList contains a Speaker built from its id, plus 1
            // for the logged-in user. A chairman with userTypeId 50 scores 3050, and a speaking
            // logged-in member with userTypeId 10 scores 13. Lists of zero or one entry skip the
            // sort.
            newMemberList.sortWith(Comparator { left, right ->
                compareValues(
                    right.userTypeId
                            + (if (right.userId == currentMember.value?.userId
                        && right.deviceType == currentMember.value?.deviceType
                    ) 3000 else 0)
                            + (if (speakerList.contains(
                        MeetJson.Speaker(
                            0, 0, "", "", 0, 0, 0, "", "", "", "", true, 0, right.userId, true, true, true
                        )
                    )
                    ) 2 else 0)
                            + (if (right.userId.toString() == userId) 1 else 0),
                    left.userTypeId
                            + (if (left.userId == currentMember.value?.userId
                        && left.deviceType == currentMember.value?.deviceType
                    ) 3000 else 0)
                            + (if (speakerList.contains(
                        MeetJson.Speaker(
                            0, 0, "", "", 0, 0, 0, "", "", "", "", true, 0, left.userId, true, true, true
                        )
                    )
                    ) 2 else 0)
                            + (if (left.userId.toString() == userId) 1 else 0)
                )
            })
        }
        // The list is sorted in place, so the caller's ArrayList is the same object that members
        // now posts.
        userInfos.postValue(newCacheUserInfoList)
        members.postValue(newMemberList)
    }

    enum class ClassState {
        WaitTeacher, TeacherPrepare, Recess, ClassFinish, InClass
    }
}
