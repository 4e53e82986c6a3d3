/*
 * Offers two ways into word follow-read practice: a one-click path that fetches word entries and
 * opens the read screen directly, and a select path that opens a word category list. Both buttons
 * ignore throttled repeat taps and act only once recording and storage permissions are held. The
 * one-click path first asks for the user's weak-link words. If at least four come back, their
 * distinct ids are used; otherwise it uses words gathered from the game info of the phonics clips.
 * The chosen ids go as a comma-joined string to a second request, and its result opens the read
 * fragment.
 */
package com.zentanix.android.ui.common

import android.Manifest
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.GameInfo
import com.zentanix.android.data.api.model.MKWeakLinkWord
import com.zentanix.android.data.api.model.PhonicsInfo
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.Word
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.ClickThrottle
import com.zentanix.android.vo.Status
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import retrofit2.Call
import javax.inject.Inject

class YoungWordFollowReadModeSelectFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var dbHelper:DbHelper

    /**
     * Filled from the arguments in onCreate; the select path dereferences both with !!, and the
     * one-click fallback reads them to gather words.
     */
    var phonicsInfo: PhonicsInfo? = null
    var gameInfo: GameInfo? = null
    /**
     * checkPermissions runs its callback only when all three of these are held.
     */
    val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    companion object {
        // The bundle keys must match the ones onCreate reads back.
        fun newInstance(
            phonicsInfo: PhonicsInfo,
            gameInfo: GameInfo
        ) = YoungWordFollowReadModeSelectFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable("phonicsInfo", phonicsInfo)
            bundle.putSerializable("gameInfo", gameInfo)
            this.arguments = bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was created without arguments, for example without going
        // through newInstance.
        phonicsInfo = arguments!!.getSerializable("phonicsInfo") as PhonicsInfo?
        gameInfo = arguments!!.getSerializable("gameInfo") as GameInfo?
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_young_word_follow_read_mode_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            fragmentManager?.popBackStack()
        }

        // Switches the host activity to landscape when the view is created.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        val oneClickButton = view.findViewById<LinearLayout>(R.id.oneClickButton)
        oneClickButton.setOnClickListener {
            if (ClickThrottle.isRepeatClick()) {
                return@setOnClickListener
            }
            checkPermissions {
                loadWeakLinkWords()
            }
        }
        val selectButton = view.findViewById<LinearLayout>(R.id.selectButton)
        selectButton.setOnClickListener {
            if (ClickThrottle.isRepeatClick()) {
                return@setOnClickListener
            }
            checkPermissions {
                fragmentManager?.let {
                    it.beginTransaction()?.apply {
                        // Uses add, not replace, and puts the transaction on the back stack, so
                        // popping it returns to this screen.
                        add(R.id.main_content, YoungWordFollowReadWordCategoryListFragment.newInstance(phonicsInfo!!, gameInfo!!))
                    }?.apply {
                        addToBackStack("YoungWordFollowReadWordCategoryListFragment")
                    }?.commit()
                }
            }
        }
    }

    override fun onUserChanged(user: User, repeated: Boolean) {
        super.onUserChanged(user, repeated)
    }

    fun loadWeakLinkWords() {
        // The user id is appended as text; a null user gives the literal "null".
        val url =
            "https://api.word-park.example//api/KinderGarden/GetWeakLinksWords/" + user?.userid.toString()
        // saveCallResult and loadFromDb share this in-memory list, so loadFromDb returns whatever
        // was saved from the call.
        val dbData = ArrayList<MKWeakLinkWord>()
        val resource = object : NetworkBoundResource<ArrayList<MKWeakLinkWord>, ArrayList<MKWeakLinkWord>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<MKWeakLinkWord>) {
                dbData.clear()
                dbData.addAll(item)
            }
            override fun loadFromDb(): ArrayList<MKWeakLinkWord> {
                return dbData
            }
            // Returning true means the network call is made on every load.
            override fun shouldFetch(data: ArrayList<MKWeakLinkWord>?): Boolean {
                return true
            }
            override fun createCall(): Call<ApiResponse<ArrayList<MKWeakLinkWord>>> = apiHelper.getWeakLinkWords(url)
        }
        resource.asLiveData().observe(this) {
            when (it?.status) {
                Status.SUCCESS -> {
                    hideProgress()
                    val selectedWords = ArrayList<Word>()
                    // With four or more entries, ids are deduplicated in order and the first four
                    // kept. For ids 3,3,5,7,9,11 the string is "3,5,7,9". Duplicates can leave
                    // fewer: ids 3,3,5,7 give "3,5,7".
                    if (it.data != null && it.data.size >= 4) {
                        // Distinct by word id
                        val set = HashSet<Any?>()
                        val list = it.data.filter {
                            return@filter set.add(it.wordid)
                        }
                        val total = list.toList().take(4)
                        val subWordIds = total.joinToString(",") { it.wordid.toString() }
                        // On this path selectedWords is still empty when passed on.
                        fetchWordList(subWordIds, selectedWords)
                        // Returning here skips the clip-based fallback below.
                        return@observe
                    }
                    // Fallback: for each clip of each subpackage, collects the words of every game
                    // info item whose clipId matches.
                    for (stage in phonicsInfo?.subpackages ?: ArrayList()) {
                        for (clip in stage.clips ?: ArrayList()) {
                            val gameInfoItems = gameInfo?.filter { it.clipId == clip.clipid }
                            gameInfoItems?.forEach { item ->
                                selectedWords.addAll(item.words)
                            }
                        }
                    }
                    // Distinct by word id
                    val set = HashSet<Any?>()
                    // Keeps the first four words with distinct wordId, in collection order.
                    val total = selectedWords.filter { return@filter set.add(it.wordId) }.toList().take(4)
                    val subWordIds = total.joinToString(",") { it.wordId }
                    // The full gathered list is passed along, not only the four words whose ids
                    // were sent.
                    fetchWordList(subWordIds, selectedWords)
                }
                Status.LOADING -> {

                }
                // Errors hide the progress indicator and show the resource's message. LOADING
                // changes nothing.
                Status.ERROR -> {
                    hideProgress()
                    showMessage(it.message.toString())
                }
                else -> {}
            }
        }
    }

    /**
     * When a permission is missing, it shows the dialog and returns without running the callback,
     * so the user has to tap again once permissions are granted. The dialog's lambda starts the
     * system request with code 1.
     */
    fun checkPermissions(callback: () -> Unit) {
        //录音权限还未获取
        val context = context!!
        if (!EasyPermissions.hasPermissions(
                context,
                permissions[0], permissions[1], permissions[2]
            )
        ) {
            //动态获取权限
            AccessRequestDialog.showPermissionDialog(context,
                "单词乐园想使用您的外置存储读取与写入、录音权限",
                "单词乐园需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                "请到设置-应用-单词乐园-权限中打开外置存储、录音权限") {
                val request = PermissionRequest.Builder(this, 1, permissions[0], permissions[1]).build()
                request.helper.directRequestPermissions(1, permissions[0], permissions[1], permissions[2])
            }
            return
        }
        callback()
    }

    /**
     * Follows the same in-memory, always-fetch pattern as loadWeakLinkWords, but loads word
     * entries for the comma-joined ids.
     */
    private fun fetchWordList(wordIds: String, selectedWords: ArrayList<Word>) {
        val dbData = ArrayList<UnitWordEntry>()
        val resource = object : NetworkBoundResource<ArrayList<UnitWordEntry>, ArrayList<UnitWordEntry>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                dbData.clear()
                dbData.addAll(item)
            }
            override fun loadFromDb(): ArrayList<UnitWordEntry> {
                return dbData
            }
            override fun shouldFetch(data: ArrayList<UnitWordEntry>?): Boolean {
                return true
            }
            override fun createCall(): Call<ApiResponse<ArrayList<UnitWordEntry>>> = apiHelper.getWordListByIds(wordIds)
        }
        resource.asLiveData().observe(this) {
            when (it?.status) {
                Status.SUCCESS -> {
                    hideProgress()
                    fragmentManager?.let { manager ->
                        manager.beginTransaction()?.apply {
                            // it.data!! throws if a success arrives with no data. The read
                            // fragment is opened with the ONE_CLICK type.
                            add(R.id.main_content, YoungWordFollowReadFragment.newInstance(it.data!!, YoungWordFollowReadOverFragment.FollowReadType.ONE_CLICK, selectedWords))
                        }?.apply {
                            addToBackStack("YoungWordFollowReadFragment")
                        }?.commit()
                    }
                }
                Status.LOADING -> {

                }
                Status.ERROR -> {
                    hideProgress()
                    showMessage(it.message.toString())
                }
                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Before this fragment is destroyed, each NewYoungFragment in the same manager is told to
        // refresh its homework entry.
        fragmentManager?.fragments?.filter { it is NewYoungFragment }?.let {
            for (fragment in it) {
                (fragment as NewYoungFragment).refreshHomeworkEntry()
            }
        }
        super.onDestroy()
    }

    override fun shouldResetOrientation(): Boolean {
        return false
    }
}
