/*
 * Shows one homework assignment as a horizontal list of activities and opens a player, sentence
 * reading, word follow-read, web game or monster menu screen when an activity is tapped. The
 * homework arrives as a serialized argument, and once the user is known bindHomework parses its
 * workjson and matches each entry against the lesson catalogue cached in shared preferences to
 * fill details. syncStudyStatus then seeds a local study record if none is present, observes it to
 * mark finished activities, and fetchStudyStatus passes the server's status to the same view
 * model. Clip and word data are requested on demand through NetworkBoundResource before
 * navigating. On destroy, any NewYoungFragment in the same fragment manager is told to refresh its
 * homework entry.
 */
package com.zentanix.android.ui.young_homework.student

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Clip
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.Detail
import com.zentanix.android.data.api.model.LessonItemWord
import com.zentanix.android.data.api.model.ReadWord
import com.zentanix.android.data.api.model.Studystatus
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.WorkJsonItem
import com.zentanix.android.data.api.model.YoungHomework
import com.zentanix.android.data.api.model.YoungHomeworkInfo
import com.zentanix.android.data.api.model.YoungLessonModel
import com.zentanix.android.data.api.model.YoungStudyInfo
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.game.MonsterMenuFragment
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.NewYoungFragment
import com.zentanix.android.ui.common.YoungGameWebViewFragment
import com.zentanix.android.ui.common.YoungPlayerFragment
import com.zentanix.android.ui.common.YoungWordFollowReadFragment
import com.zentanix.android.ui.young.sentence_reading.SentenceReadingFragment
import com.zentanix.android.ui.young_homework.YoungStudyInfoType
import com.zentanix.android.util.ClickThrottle
import com.zentanix.android.util.Logger
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.YoungLearnViewModel

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class YoungHomeworkFragment : BaseFragment() {

    /*根据workjson截取的集合**/
    var details: ArrayList<Detail> = ArrayList()


    /**
     * Called from onDataRefreshed after every study-status update so the owner can react; stays
     * null unless a caller assigns it.
     */
    var listener: YoungHomeworkListFragment.OnHomeworkChangedListener? = null
    /**
     * Serves the remote status request and the clip and word lookups.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Handed to each NetworkBoundResource built in openClipActivity and fetchUnitWords.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Assigned in onCreate from the NewYoungFragment preferences file, whose YoungClassData key
     * holds the JSON lesson catalogue that both bindHomework and syncStudyStatus parse.
     */
    lateinit var sharedPreferences: SharedPreferences


    /**
     * Replaced in onCreate by the serialized argument; the default instance only covers the time
     * before that.
     */
    var homework: YoungHomework = YoungHomework()

    companion object {
        // Stores the homework under the homework key, which onCreate reads back and casts, so the
        // fragment is meant to be built through this factory.
        fun newInstance(homework: YoungHomework): YoungHomeworkFragment {
            val fragment = YoungHomeworkFragment()
            val args = Bundle()
            args.putSerializable("homework", homework)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Rebuilt on every bindHomework call and null until the first user change.
     */
    var adapter: YoungHomeworkLessonDetailAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // context!! means onCreate expects the fragment to be attached already.
        sharedPreferences = context!!.getSharedPreferences("NewYoungFragment", Context.MODE_PRIVATE)
        homework = arguments?.getSerializable("homework") as YoungHomework
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_young_homework, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Locks the host activity to landscape, still following the sensor between the two
        // landscape sides.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            fragmentManager?.popBackStack()
        }
        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))


    }

    /**
     * Every user change rebuilds the whole list and restarts status syncing, because both the
     * local study record and the remote request are keyed by userid.
     */
    override fun onUserChanged(user: User, isTeacher: Boolean) {
        super.onUserChanged(user, isTeacher)
        bindHomework()
    }


    /**
     * 作业数据整理
     */
    private fun syncStudyStatus() {
        /*读取所有课程数据**/
        val lessonDetailList = Gson().fromJson<List<YoungLessonModel>>(sharedPreferences
                .getString("YoungClassData", ""), object : TypeToken<List<YoungLessonModel>>() {}.type) ?: listOf()
        /*获取作业数据对象**/
        val youngLearnViewModel = getViewModel(YoungLearnViewModel::class.java)
        // If no view model is returned, local seeding and observing are skipped, but the remote
        // fetch below still runs.
        youngLearnViewModel?.let { model ->
            /*获取作业对象**/
            val studyInfo = model.loadStudyInfo(user?.userid.toString(), homework.hwid)
            // A fresh record is built only when the loaded value is null: status 0 for the
            // homework, status 0 for each activity, and every word marked not passed.
            if (studyInfo.value == null) {/*作业不存在*/
                val mStudyInfo = YoungStudyInfo()
                mStudyInfo.userid = user?.userid.toString()
                mStudyInfo.hwid = homework.hwid
                mStudyInfo.hwname = homework.title
                mStudyInfo.status = 0
                mStudyInfo.type = 1
                /*解析作业数据中的workjson对象**/
                val workjsonList = Gson().fromJson<List<WorkJsonItem>>(homework.workjson, object : TypeToken<List<WorkJsonItem>>() {}.type)
                // One Studystatus is added per workjson entry, in workjson order, even when no
                // catalogue activity matches; in that case it carries no words.
                for (jsonItem in workjsonList) {
                    val studystatus = Studystatus()
                    /*从所有数据中查找对应的课程数据**/
                    for (lessonModel in lessonDetailList) {
                        if (lessonModel.list != null) {
                            for(lessonItem in lessonModel.list!!)
                            if (lessonItem.details != null) {
                                // found is reset per lesson item and only ends the lesson-item
                                // loop, so later lesson models are still searched and a match
                                // there adds its words as well.
                                var found = false
                                for (activityDetail in lessonItem.details!!) {
                                    if (jsonItem.aid == activityDetail.aid && jsonItem.lessonid == activityDetail.unitcode) {
                                        found = true
                                        /*将该课程中的单词数据添加到存储对象中**/
                                        if (activityDetail.words != null) {
                                            for (word in activityDetail.words!!) {
                                                val readWord = ReadWord()
                                                readWord.word = word.english
                                                readWord.wordId = word.wordId.toString()
                                                readWord.wordDetailId = word.worddetailid.toString()
                                                readWord.isPass = false
                                                studystatus.words!!.add(readWord)
                                            }
                                        }
                                        break
                                    }
                                }
                                if (found) break
                            }
                        }
                    }


                    // These fields are copied from the workjson entry whether or not a catalogue
                    // match was found.
                    studystatus.activityid = jsonItem.activityid
                    studystatus.activitytype = jsonItem.activitytype
                    studystatus.lessonid = jsonItem.lessonid
                    studystatus.aid = jsonItem.aid
                    studystatus.klevelid = jsonItem.klevelid
                    studystatus.schoolid = jsonItem.schoolid
                    studystatus.activitysubtype = jsonItem.activitysubtype
                    studystatus.versionid = jsonItem.versionid
                    studystatus.status = 0
                    mStudyInfo.studystatus.add(studystatus)
                }
                model.saveStudyInfo(mStudyInfo)
            }
            // On each emission, a detail whose aid and unitcode match a status entry gets
            // isLearnOver set to whether that status equals 1, e.g. aid 7, lessonid U1, status 1
            // marks the detail with aid 7 and unitcode U1 finished; details with no matching entry
            // keep their flag.
            studyInfo.observe(this@YoungHomeworkFragment, Observer<YoungStudyInfo?> { value ->
                /*读取作业学习状态，如果有更新就更新到课程显示列表中。*/
                value?.studystatus?.forEach { status ->
                    val detail = details.firstOrNull { it ->
                        it.aid == status.aid && status.lessonid == it.unitcode
                    }
                    detail?.isLearnOver = status.status == 1
                }
                // Runs even when the emitted value is null, so the list and listener are refreshed
                // on every emission.
                onDataRefreshed()
            })
        }
        /*从远程数据库中同步作业信息**/
        fetchStudyStatus()
    }


    /**
     * Clears and rebuilds details on each call so repeated user changes don't pile up entries;
     * requireView means the view must already exist.
     */
    fun bindHomework() {
        // With a realname, only its first character is kept, followed by the teacher suffix and
        // the title.
        requireView().findViewById<TextView>(R.id.homeworkName).text = if (homework.realname.isNullOrEmpty()) {
            homework.title
        } else {
            homework.realname!![0].toString() + "老师 - " + homework.title
        }
        /*获取所有课程数据**/
        val lessonDetailList = Gson().fromJson<List<YoungLessonModel>>(sharedPreferences
                .getString("YoungClassData", ""), object : TypeToken<List<YoungLessonModel>>() {}.type) ?: listOf()
        /*解析作业数据中的workjson对象**/
        val workjsonList = Gson().fromJson<List<WorkJsonItem>>(homework.workjson, object : TypeToken<List<WorkJsonItem>>() {}.type)


        // Empties the shared list first; syncStudyStatus's observer searches this same list later.
        details.clear()
        for (jsonItem in workjsonList) {
            /*从所有数据中查找对应的课程数据**/
            for (lessonModel in lessonDetailList) {
                if (lessonModel.list != null) {
                    var found = false
                    for(lessonItem in lessonModel.list!!)
                    if (lessonItem.details != null) {
                        for (activityDetail in lessonItem.details!!) {
                            // An activity matches when its aid equals the entry's aid and its
                            // unitcode equals the entry's lessonid; after a match the remaining
                            // items of that lesson model are skipped, but later lesson models are
                            // still searched.
                            if (jsonItem.aid == activityDetail.aid && jsonItem.lessonid == activityDetail.unitcode) {
                                found = true
                                details.add(activityDetail)
                                break
                            }
                        }
                        if (found) break
                    }
                }
            }
        }
        val context = context!!
        adapter = YoungHomeworkLessonDetailAdapter(context).apply {
            setOnItemChildClickListener { _: BaseQuickAdapter<*, *>, view: View, i: Int ->
                println("点击item")
                // Ignores taps that ClickThrottle reports as repeats.
                if (ClickThrottle.isRepeatClick()) return@setOnItemChildClickListener
                if (view.id == R.id.itemView) {
                    // data is the adapter's sorted list, so i indexes activityid order, not the
                    // order of details.
                    val item = data[i] as Detail
                    clickedPosition = i
                    val gson = Gson()
                    /*判断当前打开的课程内容是什么类型*/
                    when (item.activitytype) {
                        1 -> {
                            val clipId = item.activityid.toString()
                            // Type 1 opens the clip in the player screen.
                            openClipActivity(item.isLearnOver, clipId, item, true)
                        }
                        2 -> {
                            // Subtype 1 of type 2 opens the same clip lookup but routes to
                            // sentence reading instead of the player.
                            if (item.activitysubtype == 1){
                                val clipId = item.activityid.toString()
                                openClipActivity(item.isLearnOver, clipId, item, false)
                            }else {
                                // Word ids are comma-joined, e.g. ids 3 and 9 give 3,9; with no
                                // word list the null result becomes the text null.
                                val wordIds = item.words?.joinToString(",") { it.wordId.toString() }
                                fetchUnitWords(wordIds.toString(), { entries: ArrayList<UnitWordEntry> ->
                                    /*用作业中的单词数据补全单词信息**/
                                    val details = item.words!!
                                    // Expects exactly one server entry per homework word; a count
                                    // mismatch shows a toast and opens nothing.
                                    if (entries.size != details.size) {
                                        Toast.makeText(requireActivity(), "数据异常", Toast.LENGTH_SHORT).show()
                                        return@fetchUnitWords
                                    }
                                    // Each entry's display fields are overwritten from the
                                    // homework word with the same id, and media file names are
                                    // appended to fixed content paths; pronunciation and sound
                                    // receive the same path. An entry with no matching word gets
                                    // the text null in these fields.
                                    for (entry in entries) {
                                        val homeworkWord = details.firstOrNull {
                                            it.wordId.toString() == entry.wordId
                                        }
                                        entry.worddetailid = homeworkWord?.worddetailid.toString()
                                        entry.wordName = homeworkWord?.english.toString()
                                        entry.explain = homeworkWord?.chinese.toString()
                                        entry.image = "https://content.learnapp.example/media/kindergarten/games/images/" + homeworkWord?.image.toString()
                                        entry.pronunciation = "https://content.learnapp.example/media/kindergarten/games/sounds/" + homeworkWord?.pronunciation.toString()
                                        entry.sound = "https://content.learnapp.example/media/kindergarten/games/sounds/" + homeworkWord?.pronunciation.toString()
                                    }

                                    // Added on top of main_content and put on the back stack, so
                                    // back returns to this list.
                                    fragmentManager?.beginTransaction()?.add(R.id.main_content, YoungWordFollowReadFragment.newLessonInstance(entries, YoungStudyInfoType.LESSON_HOMEWORK, item))?.addToBackStack("YoungWordFollowReadFragment")?.commit()
                                })
                            }
                        }
                        3 -> {
                            // Both stay empty unless a branch below sets them; word is filled only
                            // for activityid 0.
                            var url = ""
                            var word = ""
                            when (item.activityid) {
                                0 -> {
                                    word = item.comment.toString()
                                    // The comment text goes into the word query parameter.
                                    url = "https://game.learnapp.example/WriteWord/?word=${item.comment}"
                                }
                                1, 2, 3, 4, 5 -> {
                                    // Activity ids 1 to 5 need at least four words, e.g. three
                                    // words shows a toast and nothing opens; at most the first
                                    // eight are serialized to JSON for the URL.
                                    if ((item.words?.size ?: 0) < 4) {
                                        Toast.makeText(requireActivity(), "内容不全", Toast.LENGTH_SHORT).show()
                                        return@setOnItemChildClickListener
                                    }
                                    when (item.activityid) {
                                        1 -> url = "https://game.learnapp.example/HitGopher/?words=" + gson.toJson(item.words?.take(8))
                                        2 -> url = "https://game.learnapp.example/Fishing/?words=" + gson.toJson(item.words?.take(8))
                                        3 -> url = "https://game.learnapp.example/JigsawPuzzle/?words=" + gson.toJson(item.words?.take(8))
                                        4 -> url = "https://game.learnapp.example/WordTraining/?words=" + gson.toJson(item.words?.take(8))
                                        5 -> url = "https://game.learnapp.example/PairUp/?words=" + gson.toJson(item.words?.take(8))
                                    }
                                }
                                else -> {
                                    // Any other activityid opens the monster menu with the words
                                    // cast to ArrayList and returns before the web view below is
                                    // added.
                                    fragmentManager?.beginTransaction()?.add(R.id.main_content, MonsterMenuFragment.newInstance( item.words as ArrayList<LessonItemWord>, YoungStudyInfoType.LESSON_HOMEWORK,item))?.addToBackStack("YoungLessonFragment")?.commit()
                                    return@setOnItemChildClickListener
                                }
                            }
                            // Reached for activityid 0 through 5; passes the built URL, the word
                            // and the current finished flag.
                            fragmentManager?.beginTransaction()?.add(R.id.main_content, YoungGameWebViewFragment.newLessonHomeworkInstance(url, word, item.isLearnOver, item))?.addToBackStack("YoungWordGameWebViewFragment")?.commit()
                        }
                    }
                    // Reached on every path that doesn't return early, including after a clip or
                    // word request has only been started.
                    notifyDataSetChanged()


                }
            }
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.homeworkRecyclerView)
        // Activities scroll horizontally, one row.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.homeworkRecyclerView).adapter = adapter
        // sortedWith returns a new list ordered by activityid, while details keeps workjson order;
        // both hold the same Detail objects, so flags set through details show after
        // notifyDataSetChanged.
        adapter?.setNewData(details.sortedWith(ActivityIdComparator()))
        /*获取作业的学习情况**/
        syncStudyStatus()
    }

    /**
     * Called from the study-info observer; redraws the list, notifies the listener and logs the
     * current details.
     */
    private fun onDataRefreshed() {
        adapter?.notifyDataSetChanged()
        listener?.onHomeworkChanged()
        Logger.debug(details.toString())
    }

    /**
     * The URL carries the user id in the path and hwid as a query parameter; a failure is only
     * logged, and a successful body with data is passed to the view model's applyHomeworkInfo.
     */
    private fun fetchStudyStatus() {
        apiHelper.getStudentHomeworkStudyStatus("https://api.learnapp.example/api/KinderGarden/GetStudentHomeworkStudyStatus/" + "${user?.userid}" + "?hwid=" + homework.hwid).enqueue(object : Callback<ApiResponse<YoungHomeworkInfo>> {
            override fun onFailure(call: Call<ApiResponse<YoungHomeworkInfo>>, t: Throwable) {
                Logger.error("远程活动数据获取失败")
            }

            override fun onResponse(call: Call<ApiResponse<YoungHomeworkInfo>>, response: Response<ApiResponse<YoungHomeworkInfo>>) {
                if (response.isSuccessful) {
                    Logger.info("远程活动数据获取成功")
                    response.body()?.let { result ->
                        result.data?.let {
                            val youngLearnViewModel = getViewModel(YoungLearnViewModel::class.java)
                            youngLearnViewModel?.applyHomeworkInfo(it)
                        }
                    }
                }
            }
        })
    }

    /**
     * cacheResult is a new local on each call: saveCallResult writes the fetched list into it and
     * loadFromDb returns it, so nothing carries over between taps.
     */
    private fun openClipActivity(learnOver: Boolean, id: String, item: Detail, openPlayer: Boolean) {


        var cacheResult: ArrayList<ClipFileEntry>? = null
        object : NetworkBoundResource<ArrayList<ClipFileEntry>, ArrayList<ClipFileEntry>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<ClipFileEntry>) {
                cacheResult = item
            }

            /**
             * Fetches when the local result is null or empty, which holds at the start of each
             * call because cacheResult starts null.
             */
            override fun shouldFetch(data: ArrayList<ClipFileEntry>?) = data == null || data.isEmpty()

            override fun loadFromDb() = cacheResult

            override fun createCall(): Call<ApiResponse<ArrayList<ClipFileEntry>>> {
                return apiHelper.getClipListByIds(id)
            }

        }.asLiveData().observe(this@YoungHomeworkFragment, Observer { resource: Resource<ArrayList<ClipFileEntry>>? ->
            when (resource?.status) {
                Status.ERROR -> {
                    hideLoading()
                    showMessage(resource.message ?: "")
                }
                Status.LOADING -> {
                    showState(R.string.loading)
                }
                Status.SUCCESS -> {
                    hideLoading()

                    // A successful but empty result shows the resource message or a fallback text
                    // instead of navigating.
                    if (resource.data.isNullOrEmpty()) {

                        showMessage(resource.message ?: "数据不存在")
                    } else {
                        // Only the first returned clip is used, even when the id yields several.
                        val clipFileEntry = resource.data!![0]
                        // Nullable entry fields are turned into strings, so a missing value
                        // becomes the text null; the sixth argument is passed as an empty string.
                        val clip = Clip(clipFileEntry.clipSequence.toString(), clipFileEntry.clipTitle.toString(), clipFileEntry.clipPic.toString(), clipFileEntry.filename.toString(), clipFileEntry.clipid.toString(), "", clipFileEntry.introduction, clipFileEntry.textjson.toString(), clipFileEntry.viplevel.toString(), clipFileEntry.word.toString())
                        clip.subpackageid = clipFileEntry.subpackageid.toString()
                        clip.packageid = clipFileEntry.packageid.toString()




                        // openPlayer picks the player screen; otherwise sentence reading opens
                        // with the same clip and activity.
                        if (openPlayer) {
                            fragmentManager?.beginTransaction()?.add(R.id.main_content, YoungPlayerFragment.newInstance(arrayListOf(clip), null, YoungStudyInfoType.LESSON_HOMEWORK,
                                    learnOver, item.viplevel != 1, item))?.addToBackStack("YoungLessonFragment")?.commit()


                        } else {
                            fragmentManager?.beginTransaction()?.add(R.id.main_content, SentenceReadingFragment.newInstance(clip, item, YoungStudyInfoType.LESSON_HOMEWORK))?.addToBackStack("SentenceReadingFragment")?.commit()
                        }

                    }
                }
                else -> {}
            }
        })
    }

    /**
     * shouldFetch is always true, so every tap requests the word list again; saveCallResult clears
     * and refills cacheResult, which loadFromDb returns.
     */
    private fun fetchUnitWords(ids: String, callback: (ArrayList<UnitWordEntry>) -> Unit) {
        val cacheResult = ArrayList<UnitWordEntry>()
        object : NetworkBoundResource<ArrayList<UnitWordEntry>, ArrayList<UnitWordEntry>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                cacheResult.clear()
                cacheResult.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<UnitWordEntry>?) = true

            override fun loadFromDb() = cacheResult

            override fun createCall(): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
                return apiHelper.getWordListByIds(ids)
            }

        }.asLiveData().observe(this@YoungHomeworkFragment, Observer { resource: Resource<ArrayList<UnitWordEntry>>? ->
            when (resource?.status) {
                Status.ERROR -> {
                    hideLoading()
                    showMessage(resource.message.toString())
                }
                Status.LOADING -> {
                    // Shows a progress indicator while loading, whereas the clip lookup uses
                    // showState.
                    showProgress("加载中")
                }
                Status.SUCCESS -> {
                    hideLoading()
                    // Success expects non-null data and passes the list straight to the caller's
                    // callback on the observer's thread.
                    callback(resource.data!!)
                }
                else -> {}
            }
        })
    }

    /**
     * Returns false so the landscape lock set in onViewCreated is kept.
     */
    override fun shouldResetOrientation() = false
    /**
     * Items are typed Any, but convert casts each one to Detail, so only Detail objects should be
     * handed to setNewData.
     */
    class YoungHomeworkLessonDetailAdapter(val context: Context) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_young_student_homework_lesson) {

        /**
         * Set by the click listener to the tapped position in the sorted data.
         */
        var clickedPosition: Int = 0

        override fun convert(helper: BaseViewHolder?, item: Any?) {


            bindItemView(helper!!, item as Detail)
        }

        protected fun bindItemView(helper: BaseViewHolder, item: Detail) {

            // The complete icon is visible only for activities whose isLearnOver is true, as set
            // by the study-status observer.
            helper.itemView.findViewById<ImageView>(R.id.completeIcon).visibility = if (item.isLearnOver) View.VISIBLE else View.GONE
            helper.setText(R.id.title, item.activitytitle)
            helper.setText(R.id.introduction, item.activitysubtitle)
            // A missing icon is passed to loadImage as an empty string.
            helper.getView<ImageView>(R.id.background).loadImage(item.activityicon ?: "")
            if (clickedPosition == helper.adapterPosition) {

            }
            // Registers itemView as a child click target, which is what makes
            // setOnItemChildClickListener fire with view id itemView.
            helper.addOnClickListener(R.id.itemView)
        }

    }


    /**
     * Before destruction, every NewYoungFragment still held by the same fragment manager is asked
     * to refresh its homework entry.
     */
    override fun onDestroy() {
        fragmentManager?.fragments?.forEach { fragment ->
            if (fragment is NewYoungFragment) {
                fragment.refreshHomeworkEntry()
            }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
