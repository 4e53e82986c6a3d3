/*
 * Runs a landscape, full-screen home screen for young learners. Setup in onViewCreated starts a
 * chain of loads: game info, then the syllabus, then the phonics packages. Each step's success
 * wires click handlers that add child fragments to main_content with a back-stack entry. A
 * separate request fills the version label. onUserChanged picks the homework entry from usertypeid
 * and wires the lesson buttons. Those buttons resume a lesson from per-user indices kept in
 * SharedPreferences. The observers fill gameInfo, youngLessons and phonicsInfos, and the click
 * handlers read them later, so each handler expects its matching load to have succeeded.
 */
package com.zentanix.android.ui.common

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Clip
import com.zentanix.android.data.api.model.Detail
import com.zentanix.android.data.api.model.GameInfo
import com.zentanix.android.data.api.model.KinderGardenVersion
import com.zentanix.android.data.api.model.PhonicsInfo
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.api.model.YoungHomework
import com.zentanix.android.data.api.model.YoungLessonModel
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.game.SoundHelper
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.classsync.PhonicsFragment
import com.zentanix.android.ui.young.personal_center.YoungPersonalCenterFragment
import com.zentanix.android.ui.young.player.YoungVideoClipFilterFragment
import com.zentanix.android.ui.young_homework.student.YoungHomeworkFragment
import com.zentanix.android.ui.young_homework.student.YoungHomeworkListFragment
import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkAndClassManagementFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

class NewYoungFragment : BaseFragment() {

    /**
     * Source of every request made here, both the NetworkBoundResource calls and the direct
     * Retrofit enqueue for homework.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Passed to every NetworkBoundResource built in this class.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Set only when loadGameInfo reports SUCCESS. Both the level-clear button and
     * WordWorldClickListener read it. Because it is lateinit, reading it before that point throws.
     */
    private lateinit var gameInfo: GameInfo
    /**
     * Stays null until phonics loading succeeds. Until then CourseClickListener finds no packages
     * and builds an empty list.
     */
    private var phonicsInfos: List<PhonicsInfo>? = null
    /**
     * refreshHomeworkEntry does nothing while this is false, because it needs the user that
     * onUserChanged has already received.
     */
    var ready = false //标记onUserChanged已执行过
    /**
     * Private preference file with per-user keys "<userid>-youngLessonIndex" and
     * "<userid>-youngClassIndex", which default to -1 when absent. It also holds the syllabus JSON
     * under "YoungClassData".
     */
    lateinit var sharedPreferences: SharedPreferences

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_new_young, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened in onCreate so it exists before onViewCreated, the load observers or
        // onUserChanged read it.
        sharedPreferences = context!!.getSharedPreferences("NewYoungFragment", Activity.MODE_PRIVATE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SoundHelper.loadSounds(activity)
        // Hides the status and navigation bars and lays content out behind them. STICKY lets bars
        // shown by a swipe hide again. The listener restores the flags when the system clears the
        // fullscreen bit.
        activity?.window?.decorView?.apply {
            val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            systemUiVisibility = flags
            setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this, flags))
        }

        //强制横屏
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        // Tints the base class's loading and error views to match this screen's background.
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))

        // Starts the ordered chain: game info, then syllabus, then phonics. Each later load begins
        // only inside the previous one's SUCCESS branch.
        loadGameInfo()

        // Runs alongside the chain. Its result only fills the version label, and its failure is
        // ignored.
        loadKinderGardenVersion()

        // Any of the three chained loads can show the error view. Tapping it restarts from game
        // info, which reruns the whole chain.
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            loadGameInfo()
        }

        requireView().findViewById<ImageView>(R.id.errorBackButton).let {
            it.visibility = View.VISIBLE
            it.setOnClickListener {
                // The error view's back button has no navigation of its own. It asks the
                // authentication view model to set the user level to ELEMENTARY.
                getViewModel(AuthenticationModel::class.java)?.updateUserLevel(UserLevel.ELEMENTARY)
            }
        }

        // Opens the game screen with gameInfo, so this only works after game info has loaded.
        requireView().findViewById<LinearLayout>(R.id.levelClearImageButton).setOnClickListener {
            fragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, YoungGameFragment.newInstance(gameInfo))
                    ?.addToBackStack(null)
                    ?.commit()

        }

        requireView().findViewById<ImageView>(R.id.personCenterButton).setOnClickListener {
            // Refreshes the user info before the personal center opens.
            getViewModel(AuthenticationModel::class.java)?.loadUserInfo()
            fragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, YoungPersonalCenterFragment.newInstance())
                    ?.addToBackStack(null)
                    ?.commit()

        }

        getViewModel(AuthenticationModel::class.java)?.loadUserInfo()

    }

    /**
     * Called with the current user. It sets up the homework entry by user type, marks the fragment
     * ready, and then wires both lesson entry points with the same resume-or-choose logic.
     */
    override fun onUserChanged(user: User, repeated: Boolean) {
        super.onUserChanged(user, repeated)

        // A missing or non-numeric usertypeid counts as 0. For example, "42" or null gives the
        // student path that fetches homework, while "60" shows the management entry instead.
        if ((user.usertypeid?.toIntOrNull() ?: 0) <55) {
            //查询作业
            loadKindergartenHomework()
        } else {
            // For this type of user the homework tile is relabelled and made visible right away,
            // and its button opens class and activity management.
            requireView().findViewById<TextView>(R.id.homeworkTitle).let {
                it.text = "活动管理"
            }
            requireView().findViewById<LinearLayout>(R.id.homeworkLayout)?.let {
                it.visibility = View.VISIBLE
            }
            requireView().findViewById<ImageView>(R.id.homeworkButton).setOnClickListener {
                fragmentManager
                        ?.beginTransaction()
                        ?.add(R.id.main_content, YoungHomeworkAndClassManagementFragment.newInstance())
                        ?.addToBackStack("YoungHomeworkAndClassManagementFragment")
                        ?.commit()
            }
        }

        // Set after the homework entry is handled, so refreshHomeworkEntry can later redo the same
        // branch for the stored user.
        ready = true

        //我的课程
        requireView().findViewById<RelativeLayout>(R.id.lessonButton).setOnClickListener {
            //传当前Lesson的详情列表、班级和Lesson的位置、用户、单元名
            val youngLessonIndex = sharedPreferences.getInt("${this@NewYoungFragment.user?.userid}-youngLessonIndex", -1)
            // Both indices are stored per user id. A value of -1 means no lesson has been recorded
            // for that user yet.
            val youngClassIndex = sharedPreferences.getInt("${this@NewYoungFragment.user?.userid}-youngClassIndex", -1)
            //如果有记录，直接进入课程，如果没有，进入课程选择
            if (youngClassIndex != -1 && youngLessonIndex != -1) {


                // Resumes the recorded lesson. The class index goes to the fragment as a 1-based
                // number, while the lesson index stays 0-based. For example, stored class 2 and
                // lesson 3 pass youngLessons[2].list[3].details, 3, 3 and that lesson's unit name.
                // This needs youngLessons to be loaded, because it is empty until the syllabus
                // succeeds.
                fragmentManager?.beginTransaction()?.let {trex->
                    trex.add(R.id.main_content, YoungLessonFragment.newInstance(this@NewYoungFragment.youngLessons[youngClassIndex].list?.get(youngLessonIndex)?.details as ArrayList<Detail>, youngClassIndex + 1, youngLessonIndex, this@NewYoungFragment.user, this@NewYoungFragment.youngLessons[youngClassIndex].list!![youngLessonIndex].unitname!!))?.addToBackStack("YoungLessonFragment")?.commit()
                }

            } else {
                // With no record, opens the class chooser so the user can pick a lesson first.
                fragmentManager
                        ?.beginTransaction()
                        ?.add(R.id.main_content, YoungClassFragment.newInstance(false))
                        ?.addToBackStack(null)
                        ?.commit()

            }
        }
        // The lesson image repeats the lessonButton behaviour exactly, so a change to one should
        // be made to both.
        requireView().findViewById<RoundedImageView>(R.id.lessonImage).setOnClickListener {
            //传当前Lesson的详情列表、班级和Lesson的位置、用户、单元名
            val youngLessonIndex = sharedPreferences.getInt("${this@NewYoungFragment.user?.userid}-youngLessonIndex", -1)
            val youngClassIndex = sharedPreferences.getInt("${this@NewYoungFragment.user?.userid}-youngClassIndex", -1)
            //如果有记录，直接进入课程，如果没有，进入课程选择
            if (youngClassIndex != -1 && youngLessonIndex != -1) {


                fragmentManager?.beginTransaction()?.let {trex->
                    trex.add(R.id.main_content, YoungLessonFragment.newInstance(this@NewYoungFragment.youngLessons[youngClassIndex].list?.get(youngLessonIndex)?.details as ArrayList<Detail>, youngClassIndex + 1, youngLessonIndex, this@NewYoungFragment.user, this@NewYoungFragment.youngLessons[youngClassIndex].list!![youngLessonIndex].unitname!!))?.addToBackStack("YoungLessonFragment")?.commit()
                }

            } else {
                fragmentManager
                        ?.beginTransaction()
                        ?.add(R.id.main_content, YoungClassFragment.newInstance(false))
                        ?.addToBackStack(null)
                        ?.commit()

            }
        }


    }

    /**
     * Wraps the phonics request in a NetworkBoundResource that uses a local list as its store.
     * shouldFetch always returns true, so every call goes to the network. saveCallResult copies
     * the response into the list, and loadFromDb hands the same list back. The observer is tied to
     * this fragment's lifecycle.
     */
    private fun loadPhonicsInfo() {
        val cache = ArrayList<PhonicsInfo>()
        object : NetworkBoundResource<ArrayList<PhonicsInfo>, ArrayList<PhonicsInfo>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<PhonicsInfo>) {
                cache.clear()
                cache.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<PhonicsInfo>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<PhonicsInfo> {
                return cache
            }

            override fun createCall(): Call<ApiResponse<ArrayList<PhonicsInfo>>> {
                return apiHelper.getPhonicsV2Info()
            }

        }.asLiveData().observe(this, PhonicsObserver(this))
    }

    /**
     * A nested class rather than an inner one. It reaches the fragment, including its private
     * members, only through the reference it is given.
     */
    private class PhonicsObserver(val fragment: NewYoungFragment) : Observer<Resource<ArrayList<PhonicsInfo>>> {
        override fun onChanged(data: Resource<ArrayList<PhonicsInfo>>?) {
            handleStatus(data)
        }

        fun handleStatus(resource: Resource<ArrayList<PhonicsInfo>>?) {
            resource?.apply {

                when (status) {
                    Status.ERROR -> {
                        fragment.showError(message)
                    }

                    Status.SUCCESS -> {
                        fragment.showContent()
                        // Keeps a read-only copy of the packages. The Course button filters this
                        // copy later.
                        fragment.phonicsInfos = resource.data?.toList()
                        for (phonicInfo in fragment.phonicsInfos!!) {
                            // Each package id selects one button. Packages with ids not listed
                            // here get no button. If two packages share an id, the later one's
                            // listener replaces the earlier one.
                            when (phonicInfo.packageid) {
                                PhonicsFragment.PhonicsType.WordTime.packageId -> {
                                    fragment.requireView().findViewById<LinearLayout>(R.id.wordWorldImageButton).setOnClickListener(
                                            WordWorldClickListener(phonicInfo, this@PhonicsObserver)
                                    )
                                }
                                PhonicsFragment.PhonicsType.SongTime.packageId -> {
                                    fragment.requireView().findViewById<LinearLayout>(R.id.songImageButton).setOnClickListener(
                                            SongClickListener(phonicInfo, this@PhonicsObserver)
                                    )
                                }
                                PhonicsFragment.PhonicsType.StoryTime.packageId -> {
                                    fragment.requireView().findViewById<LinearLayout>(R.id.storyImageButton).setOnClickListener(
                                            StoryClickListener(phonicInfo, this@PhonicsObserver)
                                    )
                                }
                                PhonicsFragment.PhonicsType.Dialogue.packageId -> {
                                    fragment.requireView().findViewById<LinearLayout>(R.id.dialogueImageButton).setOnClickListener(
                                            DialogueClickListener(phonicInfo, this@PhonicsObserver)
                                    )
                                }
                            }
                        }
                        // The Course button is wired on every success, even if none of the
                        // matching packages came back.
                        fragment.requireView().findViewById<LinearLayout>(R.id.courseImageButton).setOnClickListener(
                                CourseClickListener(this@PhonicsObserver)
                        )
                    }
                    Status.LOADING -> {
                        fragment.showLoading()
                    }
                }

            }

        }

        /**
         * Opens the follow-read mode picker for this package, together with the game info loaded
         * at the start of the chain.
         */
        private class WordWorldClickListener(val phonicInfo: PhonicsInfo, val observer: PhonicsObserver) : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = observer.fragment.fragmentManager
                intent
                        ?.beginTransaction()
                        ?.add(R.id.main_content, YoungWordFollowReadModeSelectFragment.newInstance(phonicInfo, observer.fragment.gameInfo))
                        ?.addToBackStack(null)
                        ?.commit()
            }
        }

        /**
         * Plays the clips of the package's first subpackage, with null as the second argument.
         * Song, Story and Dialogue all behave the same way, so the package needs at least one
         * subpackage.
         */
        private class SongClickListener(val phonicInfo: PhonicsInfo, val observer: PhonicsObserver) : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = observer.fragment.fragmentManager
                intent
                        ?.beginTransaction()
                        ?.add(R.id.main_content, YoungPlayerFragment.newInstance(phonicInfo.subpackages[0].clips as ArrayList<Clip>, null))
                        ?.addToBackStack(null)
                        ?.commit()
            }
        }

        private class StoryClickListener(val phonicInfo: PhonicsInfo, val observer: PhonicsObserver) : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = observer.fragment.fragmentManager
                intent
                        ?.beginTransaction()
                        ?.add(R.id.main_content, YoungPlayerFragment.newInstance(phonicInfo.subpackages[0].clips as ArrayList<Clip>, null))
                        ?.addToBackStack(null)
                        ?.commit()
            }
        }

        private class DialogueClickListener(val phonicInfo: PhonicsInfo, val observer: PhonicsObserver) : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = observer.fragment.fragmentManager
                intent
                        ?.beginTransaction()
                        ?.add(R.id.main_content, YoungPlayerFragment.newInstance(phonicInfo.subpackages[0].clips as ArrayList<Clip>, null))
                        ?.addToBackStack(null)
                        ?.commit()
            }
        }

        /**
         * Gathers the filterable packages in three passes, one type at a time, so the list is
         * grouped by type rather than kept in server order. For example, a server order of [Vowels
         * A, WordTime B, Alphabet C] gives [B, C, A].
         */
        private class CourseClickListener(val observer: PhonicsObserver) : View.OnClickListener {
            override fun onClick(v: View?) {
                val tempClips = ArrayList<PhonicsInfo>()
                observer.fragment.phonicsInfos?.forEach {
                    if (it.packageid == PhonicsFragment.PhonicsType.WordTime.packageId) {
                        tempClips.add(it)
                    }
                }
                observer.fragment.phonicsInfos?.forEach {
                    if (it.packageid == PhonicsFragment.PhonicsType.Alphabet.packageId) {
                        tempClips.add(it)
                    }
                }
                observer.fragment.phonicsInfos?.forEach {
                    if (it.packageid == PhonicsFragment.PhonicsType.Vowels.packageId) {
                        tempClips.add(it)
                    }
                }
                Logger.debug("可筛选size：${tempClips.size}")

                val gson = Gson()
                val clipListType = object : TypeToken<List<Clip>>(){}
                // Reads the last clip selection that the player saved as JSON in its own
                // "YoungPlayerFragment" preference file, and parses it with Gson as a list of
                // Clip.
                val lastClips = gson.fromJson<List<Clip>?>(observer.fragment.context!!.getSharedPreferences("YoungPlayerFragment", Activity.MODE_PRIVATE).getString("lastSelectClips", ""), clipListType.type)
                // With no saved selection, the user goes to the filter screen to choose clips.
                // Otherwise the player opens with the saved clips and receives the grouped
                // packages so it can filter again.
                if (lastClips == null || lastClips.isEmpty()) {
                    observer.fragment.fragmentManager?.beginTransaction()?.add(R.id.main_content, YoungVideoClipFilterFragment.newInstance(tempClips))?.addToBackStack(null)?.commit()
                } else {
                    val lastArrayClips = lastClips as ArrayList<Clip>
                    observer.fragment.fragmentManager?.beginTransaction()?.add(R.id.main_content, YoungPlayerFragment.newInstance(lastArrayClips, tempClips))?.addToBackStack(null)?.commit()
                }
            }
        }
    }

    /**
     * Uses the same network-only NetworkBoundResource pattern as loadPhonicsInfo, backed by a
     * GameInfo object that supports clear and addAll.
     */
    private fun loadGameInfo() {
        val cache = GameInfo()
        object : NetworkBoundResource<GameInfo, GameInfo>(appExecutors) {
            override fun saveCallResult(item: GameInfo) {
                cache.clear()
                cache.addAll(item)
            }

            override fun shouldFetch(data: GameInfo?): Boolean {
                return true
            }

            override fun loadFromDb(): GameInfo {
                return cache
            }

            override fun createCall(): Call<ApiResponse<GameInfo>> {
                return apiHelper.getGameInfo()
            }

        }.asLiveData().observe(this, object : Observer<Resource<GameInfo>> {
            override fun onChanged(data: Resource<GameInfo>?) {
                data?.apply {
                    when (status) {
                        Status.SUCCESS -> {
                            // gameInfo is assigned before loadSyllabus starts. The phonics
                            // listeners wired later in the chain can therefore rely on it.
                            gameInfo = data.data!!
                            loadSyllabus()
                        }
                        Status.ERROR -> {
                            showError(data.message)
                        }
                        Status.LOADING -> {
                            showLoading()
                        }
                    }
                }
            }

        })


    }

    private fun loadKindergartenHomework() {
        // Builds the student homework URL from the current user id. The call runs asynchronously,
        // and HomeworkFetchCallback handles the result.
        apiHelper.getKindergartenHomework("https://api.service.example/api/KinderGarden/StudentGetKindergartenHomework/${user?.userid}").enqueue(
                HomeworkFetchCallback(this@NewYoungFragment)
        )
    }

    /**
     * A failure is only logged and leaves the homework tile unchanged. A successful, non-empty
     * result shows the tile, starts its pulse animation and makes it clickable.
     */
    private class HomeworkFetchCallback(val fragment: NewYoungFragment) : Callback<ApiResponse<ArrayList<YoungHomework>>> {

        override fun onFailure(call: Call<ApiResponse<ArrayList<YoungHomework>>>, t: Throwable) {
            Logger.e("活动获取失败，userId:${fragment.user?.userid}")
        }

        override fun onResponse(call: Call<ApiResponse<ArrayList<YoungHomework>>>, response: Response<ApiResponse<ArrayList<YoungHomework>>>) {
            val list = response.body()?.data
            // Both conditions must hold: the API must report success and the list must be
            // non-empty. Any other response leaves the tile as it was.
            if (response.body()?.isSucceed == true) {
                if (!list.isNullOrEmpty()) {
                    // Reads the view through fragment.view?, so a response that arrives after the
                    // view is gone changes nothing.
                    fragment.view?.findViewById<LinearLayout>(R.id.homeworkLayout)?.apply {
                        visibility = View.VISIBLE
                    }
                    fragment.view?.findViewById<ImageView>(R.id.homeworkButton)?.apply {
                        fragment.startZoomAnimation(this)
                    }
                    // The listener is attached to the whole homework layout, not to the animated
                    // button inside it.
                    fragment.view?.findViewById<LinearLayout>(R.id.homeworkLayout)?.setOnClickListener(
                            HomeworkClickListener(list, this))
                }
            }
        }

        /**
         * A single homework opens directly. A null list, or one with more than one item, goes to
         * the list screen, and a null list is passed as an empty one.
         */
        private class HomeworkClickListener(val list: ArrayList<YoungHomework>?, val callback: HomeworkFetchCallback) : View.OnClickListener {
            override fun onClick(v: View?) {
                if (list != null && list.size == 1) {
                    val intent = callback.fragment.fragmentManager
                    intent
                            ?.beginTransaction()
                            ?.add(R.id.main_content, YoungHomeworkFragment.newInstance(list[0]))
                            ?.addToBackStack("YoungHomeworkFragment")
                            ?.commit()
                } else {
                    val intent = callback.fragment.fragmentManager
                    intent
                            ?.beginTransaction()
                            ?.add(R.id.main_content, YoungHomeworkListFragment.newInstance(list ?: ArrayList()))
                            ?.addToBackStack("YoungHomeworkListFragment")
                            ?.commit()
                }
            }
        }
    }

    /**
     * Empty until the syllabus loads. The stored class index selects an entry here, and the lesson
     * index selects an item in that entry's list.
     */
    var youngLessons: ArrayList<YoungLessonModel> = arrayListOf()

    /**
     * Loads the syllabus with the same network-only caching pattern. On success it stores the
     * data, updates the lesson card and then starts the phonics load.
     */
    private fun loadSyllabus() {
        val cache = ArrayList<YoungLessonModel>()
        object : NetworkBoundResource<ArrayList<YoungLessonModel>, ArrayList<YoungLessonModel>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<YoungLessonModel>) {
                cache.clear()
                cache.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<YoungLessonModel>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<YoungLessonModel> {
                return cache
            }

            override fun createCall(): Call<ApiResponse<ArrayList<YoungLessonModel>>> {
                return apiHelper.getKinderGardenSyllabusList("https://api.service.example/api/KinderGarden/GetKinderGardenSyllabusList/?klevelid=&insid=")
            }

        }.asLiveData().observe(this, object : Observer<Resource<ArrayList<YoungLessonModel>>> {
            override fun onChanged(data: Resource<ArrayList<YoungLessonModel>>?) {
                data?.apply {
                    when (status) {
                        Status.SUCCESS -> {
                            try {
                                // Saves the whole syllabus as JSON under "YoungClassData" before
                                // the in-memory list is replaced.
                                sharedPreferences.edit().putString("YoungClassData", Gson().toJson(data.data)).apply()

                                data.data?.let {
                                    youngLessons = it
                                    updateLessonCard()
                                }
                                // Phonics loads only after the syllabus is handled. An exception
                                // anywhere in this block shows the error view, and phonics is then
                                // not loaded.
                                loadPhonicsInfo()
                            } catch (e: Exception) {
                                showError("数据异常")
                                e.printStackTrace()
                            }
                        }
                        Status.ERROR -> {
                            // The error view appears only when the failure carries a message.
                            data.message?.let { showError(it) }
                        }
                        Status.LOADING -> {
                            showLoading()
                        }
                    }
                }
            }

        })


    }

    /**
     * Shows the recorded lesson's icon and unit info on the card, or a prompt to start when
     * nothing is recorded. A recorded index that no longer fits the syllabus throws, and the catch
     * block handles that case.
     */
    fun updateLessonCard() {
        try {
            val youngLessonIndex = sharedPreferences.getInt("${user?.userid}-youngLessonIndex", -1)
            val youngClassIndex = sharedPreferences.getInt("${user?.userid}-youngClassIndex", -1)
            if (youngClassIndex != -1 && youngLessonIndex != -1) {
                youngLessons[youngClassIndex].list?.get(youngLessonIndex)?.let {
                    requireView().findViewById<RoundedImageView>(R.id.lessonImage).loadImage(it.icon ?: "")
                    requireView().findViewById<TextView>(R.id.lessonText).let {lessonText ->
                        lessonText.text = it.unitinfo
                    }
                }
            } else {
                requireView().findViewById<TextView>(R.id.lessonText).let {lessonText ->
                    lessonText.text = "点击开始学习"
                }
            }


        } catch (e: Exception) {
            // Falls back to the first lesson of the first class and stores 0 and 0 for this user.
            // For example, stored class 5 with only 3 classes throws, so the record becomes 0/0
            // and the card shows youngLessons[0].list[0].
            sharedPreferences.edit().putInt("${user?.userid}-youngLessonIndex", 0).apply()
            sharedPreferences.edit().putInt("${user?.userid}-youngClassIndex", 0).apply()
            youngLessons[0].list?.get(0)?.let {
                requireView().findViewById<RoundedImageView>(R.id.lessonImage).loadImage(it.icon ?: "")
                requireView().findViewById<TextView>(R.id.lessonText).let {lessonText ->
                    lessonText.text = it.unitinfo
                }
            }
            e.printStackTrace()
        }
    }

    /**
     * Public re-entry point that repeats onUserChanged's homework branch for the stored user, for
     * example to refetch student homework. It does nothing until onUserChanged has run once.
     */
    fun refreshHomeworkEntry() {
        if (ready) {
            if ((user?.usertypeid?.toIntOrNull() ?: 0) <55) {
                //查询作业
                loadKindergartenHomework()
            } else {
                requireView().findViewById<TextView>(R.id.homeworkTitle).let {
                    it.text = "活动管理"
                }
                requireView().findViewById<LinearLayout>(R.id.homeworkLayout)?.let {
                    it.visibility = View.VISIBLE
                }
                requireView().findViewById<ImageView>(R.id.homeworkButton).setOnClickListener {
                    fragmentManager
                            ?.beginTransaction()
                            ?.add(R.id.main_content, YoungHomeworkAndClassManagementFragment.newInstance())
                            ?.addToBackStack("YoungHomeworkAndClassManagementFragment")
                            ?.commit()
                }
            }
        }

    }

    /**
     * Makes a view pulse forever. The end of the zoom-in starts a zoom-out, and the end of the
     * zoom-out starts the same zoom-in Animation instance again.
     */
    private class ZoomInRunnable(private val view: View) : Runnable {
        override fun run() {
            val animation = AnimationUtils.loadAnimation(view.context, R.anim.zoom_in_ten_percent)
            animation.setAnimationListener(ZoomInAnimationListener(view, animation))
            view.startAnimation(animation)
        }

        private class ZoomInAnimationListener(val view: View, val animation: Animation) : Animation.AnimationListener {
            override fun onAnimationRepeat(anim: Animation?) {
            }

            /**
             * A new zoom-out animation is loaded on every cycle, while the zoom-in animation is
             * reused.
             */
            override fun onAnimationEnd(anim: Animation?) {
                val zoomOutTenAnimation = AnimationUtils.loadAnimation(view.context, R.anim.zoom_out_ten_percent)
                zoomOutTenAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(anim: Animation?) {}
                    override fun onAnimationEnd(anim: Animation?) {
                        view.startAnimation(animation)
                    }

                    override fun onAnimationStart(anim: Animation?) {}
                })
                view.startAnimation(zoomOutTenAnimation)
            }

            override fun onAnimationStart(anim: Animation?) {
            }
        }
    }

    /**
     * Fetches the version with the network-only pattern and handles only SUCCESS, so loading and
     * error states never touch the shared loading or error views. The try block covers setting up
     * the request, not the later callbacks.
     */
    fun loadKinderGardenVersion() {
        try {
            var cached = KinderGardenVersion()
            object : NetworkBoundResource<KinderGardenVersion, KinderGardenVersion>(appExecutors) {
                override fun saveCallResult(item: KinderGardenVersion) {
                    // Reassigns the captured variable instead of clearing it, so loadFromDb
                    // returns the most recent response.
                    cached = item
                }

                override fun shouldFetch(data: KinderGardenVersion?): Boolean {
                    return true
                }

                override fun loadFromDb(): KinderGardenVersion {
                    return cached
                }

                override fun createCall(): Call<ApiResponse<KinderGardenVersion>> {
                    return apiHelper.getKinderGardenVersion("https://api.service.example/api/KinderGarden/GetKinderGardenVersion")
                }

            }.asLiveData().observe(this, object : Observer<Resource<KinderGardenVersion>> {
                override fun onChanged(data: Resource<KinderGardenVersion>?) {
                    data?.apply {
                        when (status) {
                            Status.SUCCESS -> {
                                // Shows versionname converted with toString as the version label.
                                requireView().findViewById<TextView>(R.id.versionNameText).text = data.data?.versionname.toString()
                            }
                            else -> {}
                        }
                    }
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Posts the pulse to the activity's UI thread, so callers on any thread can start it.
     */
    fun startZoomAnimation(view: View) {
        requireActivity().runOnUiThread(ZoomInRunnable(view))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    // 全屏标志被清除时重新隐藏系统栏
    private class SystemUiVisibilityListener(private val view: View, private val flags: Int) : View.OnSystemUiVisibilityChangeListener {
        /**
         * Changes that keep the fullscreen bit are ignored. When the bit is cleared, the same
         * combined flags captured at setup are applied again, so all six come back together.
         */
        override fun onSystemUiVisibilityChange(visibility: Int) {
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                view.systemUiVisibility = flags
            }
        }
    }


}
