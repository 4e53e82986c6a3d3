/*
 * Shows one lesson of a young learner's course as a landscape, horizontally scrolling row of
 * activity cards, and opens the matching study screen when a card is tapped. The course tree is
 * parsed again from a JSON string in SharedPreferences each time it is needed, and it is indexed
 * by the class number and lesson position that arrive as fragment arguments. The previous and next
 * buttons and the unit list change those indexes, rebuild the views through updateLessonViews and
 * then call onUserChanged so the lesson-plan button follows the new lesson. Card taps go through
 * ItemChildClickHandler, which fetches clips or words with NetworkBoundResource before it pushes a
 * player, reading, word or game fragment onto the back stack.
 */
package com.zentanix.android.ui.common

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Clip
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.Detail
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.LessonItemWord
import com.zentanix.android.data.api.model.LessonPlanFile
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.YoungLesson
import com.zentanix.android.data.api.model.YoungLessonModel
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.game.MonsterMenuFragment
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.young.sentence_reading.SentenceReadingFragment
import com.zentanix.android.ui.young_homework.YoungStudyInfoType
import com.zentanix.android.util.ClickThrottle
import com.zentanix.android.util.KidCheckDialogHelper
import com.zentanix.android.util.VipTipsDialogHelper
import com.zentanix.android.util.loadImage
import com.zentanix.android.util.loadImageWithPlaceholder
import com.zentanix.android.vo.Status
import kotlinx.android.synthetic.main.dialog_lesson_plans.view.*
import kotlinx.android.synthetic.main.fragment_young_lesson.*
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.toast
import retrofit2.Call
import javax.inject.Inject

/**
 * Keeps the current class and lesson as mutable state, so every navigation action must update
 * selectLessonIndex, unitName and details together before it calls updateLessonViews.
 */
class YoungLessonFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Opened in onCreate on the file named "NewYoungFragment". It holds the serialized class list
     * under "YoungClassData" and a per-user saved lesson index.
     */
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Activities of the lesson now shown. They feed the card adapter and are replaced whenever
     * another lesson is picked.
     */
    var details = arrayListOf<Detail>()

    /**
     * User from the arguments. It goes only to the card adapter for the selection avatar, while
     * navigation code uses the BaseFragment user.
     */
    var argumentUser: User? = null

    /**
     * Class numbers start at 1: class 1 reads element 0 of the parsed class list, and 1, 2 and any
     * other value choose the three colour and label sets below.
     */
    var selectClassIndex = -1
    var lessonAdapter: LessonDetailAdapter? = null
    /**
     * Position of the lesson within its class list, starting at 0.
     */
    var selectLessonIndex = -1

    var unitName = ""


    /**
     * Shows the lesson-plan button only when the current lesson is flagged lessonplan == 1 and the
     * user is a master. In every other case, including a lesson that can't be found, it hides the
     * button. The navigation handlers call it again with repeated = true after each lesson change.
     */
    override fun onUserChanged(user: User, repeated: Boolean) {
        super.onUserChanged(user, repeated)

        // Parses the stored class list again here rather than keeping a copy, so it always matches
        // the current SharedPreferences content.
        val classes = Gson().fromJson<List<YoungLessonModel>>(
            sharedPreferences.getString("YoungClassData", ""),
            object : TypeToken<List<YoungLessonModel>>() {}.type
        )

        val currentLesson = classes[selectClassIndex - 1].list?.get(selectLessonIndex)
        if (currentLesson != null) {
            if (currentLesson.lessonplan == 1 && user.isMaster()) {
                lessonPlanButton.visibility = View.VISIBLE
                lessonPlanButton.setOnClickListener {
                    // Looks the lesson up again inside the click, so the plan files come from the
                    // lesson that is current when the button is pressed.
                    showLessonPlans(classes[selectClassIndex - 1].list?.get(selectLessonIndex)?.lessonplanfiles!!)
                }
            } else {
                lessonPlanButton.visibility = View.GONE
            }
        } else {
            lessonPlanButton.visibility = View.GONE
        }

    }

    /**
     * Callback used by the unit list screen to report a picked lesson back to this fragment.
     */
    interface UnitSelectListener {
        fun onUnitSelected(position: Int, unitname: String, details: java.util.ArrayList<Detail>)
    }


    /**
     * Reads the arguments written by newInstance. The keys must match the ones used there, and
     * unitname must be present because it is assigned to a non-null String.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = context!!.getSharedPreferences(
            "NewYoungFragment",
            Context.MODE_PRIVATE
        )
        details = arguments!!.getSerializable("details") as ArrayList<Detail>
        argumentUser = arguments!!.getSerializable("user") as User?
        selectClassIndex = arguments!!.getInt("selectClassIndex")
        selectLessonIndex = arguments!!.getInt("selectLessonIndex")
        unitName = arguments!!.getString("unitname")

    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated into the container that BaseFragment supplies, without attaching, as fragments
        // require.
        return inflater.inflate(R.layout.fragment_young_lesson, container, false)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Locks the activity to landscape driven by the sensor. The SuppressLint annotation above
        // silences the lint warning for a fixed orientation.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        // Gives the shared loading and error views the lesson background colour. They are nullable
        // because BaseFragment owns them.
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))

        backButton.setOnClickListener {
            fragmentManager?.popBackStack()
        }



        // First build of the lesson screen. Tapping the error view runs the same build again as a
        // retry.
        updateLessonViews()

        errorView?.setOnClickListener {
            updateLessonViews()
        }

        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))

    }

    /**
     * Rebuilds the whole screen from the stored class list and the current indexes: background,
     * icon, titles, arrow visibility, every click listener and a new card adapter. Because it
     * reinstalls its own listeners, calling it again after an index change is enough to move to
     * another lesson.
     */
    fun updateLessonViews() {
        val classes = Gson().fromJson<List<YoungLessonModel>>(
            sharedPreferences.getString("YoungClassData", ""),
            object : TypeToken<List<YoungLessonModel>>() {}.type
        )

        // Picks one fixed background per class level. Any number other than 1 or 2 gets the third
        // colour.
        when (selectClassIndex) {
            1 -> {
                layout.backgroundColor = Color.parseColor("#FEDA5B")
            }
            2 -> {
                layout.backgroundColor = Color.parseColor("#80E1DA")

            }
            else -> {
                layout.backgroundColor = Color.parseColor("#84D4FA")

            }
        }

        // The icon comes from the class entry, with an empty string passed when the class has
        // none.
        classIcon.loadImage(classes[selectClassIndex - 1].icon ?: "")


        lessonTitle.text = unitName


        // The labels follow the same 1, 2 and other split as the background, so class 3 or higher
        // shows the third level's text.
        allLessonText.text = when (selectClassIndex) {
            1 -> {
                "全部初级内容"
            }
            2 -> {
                "全部中级内容"
            }
            else -> {
                "全部高级内容"
            }
        }

        classTitle.text = when (selectClassIndex) {
            1 -> {
                "初级"
            }
            2 -> {
                "中级"
            }
            else -> {
                "高级"
            }
        }


        // Pops this screen, then adds a fresh class picker, so leaving by the class title does not
        // leave two lesson screens stacked.
        classLayout.setOnClickListener {
            fragmentManager?.popBackStack()
            fragmentManager?.beginTransaction()?.let {
                it.add(
                    R.id.main_content,
                    YoungClassFragment.newInstance(false)
                )
                    .addToBackStack(null).commit()
            }
        }


        // The previous arrow is hidden on the first lesson. For example, index 0 hides it and
        // index 1 shows it.
        if (selectLessonIndex <= 0) {
            preLessonButton.visibility = View.GONE
        } else {
            preLessonButton.visibility = View.VISIBLE
        }

        // The next arrow is hidden on the last lesson. With 3 lessons and index 2, 2 + 1 >= 3
        // hides it. A class with a null list counts as size 0, so the arrow is hidden.
        if ((selectLessonIndex + 1) >= (classes[selectClassIndex - 1].list?.size ?: 0)) {
            nextLessonButton.visibility = View.GONE
        } else {
            nextLessonButton.visibility = View.VISIBLE
        }

        // Repeats the boundary test inside the click because the listener reads the index as it is
        // at tap time, not when it was installed.
        preLessonButton.setOnClickListener {
            if (selectLessonIndex <= 0) {
                requireActivity().toast("已是第一课了")
            } else {
                val lesson = classes[selectClassIndex - 1].list?.get(selectLessonIndex - 1)
                // A VIP lesson (viplevel == 1) without the in-app service gives a VIP tips dialog.
                // Its action opens a kid-check dialog, and passing that opens the payment web page
                // for this user id. The index stays unchanged in this case.
                if (lesson?.viplevel == 1 && !checkService(InAppServiceMode.IDIOMS.inapp_service_id, false)) {
                    VipTipsDialogHelper.show(
                        context!!,
                        true,
                        activity!!,
                        user!!,
                        null) {
                        KidCheckDialogHelper.show(context!!, {
                            activity?.supportFragmentManager?.beginTransaction()?.add(
                                R.id.main_content,
                                WebFragment.newInstance(
                                    "https://www.kidslearn.example/Payment/Kindergarten/${user?.userid}", false,
                                    false,
                                    false
                                )
                            )?.addToBackStack(null)?.commit()
                        })
                    }
                } else {
                    // Moves back one lesson and saves the new index under
                    // "<userid>-youngLessonIndex" before the views are rebuilt.
                    selectLessonIndex--
                    sharedPreferences.edit()
                        .putInt("${user?.userid}-youngLessonIndex", selectLessonIndex).apply()

                    if (lesson != null) {
                        unitName = lesson.unitname.toString()
                        details = lesson.details as ArrayList<Detail>
                        updateLessonViews()
                        // Runs the lesson-plan check again for the lesson just selected.
                        onUserChanged(user = user!!, repeated = true)
                    }
                }
            }
        }

        nextLessonButton.setOnClickListener {
            if ((selectLessonIndex + 1) >= (classes[selectClassIndex - 1].list?.size ?: 0)) {
                requireActivity().toast("已是最后一课了")
            } else {
                // Same flow as the previous button, one position forward. For example, index 1 in
                // a 4-lesson class loads the lesson at index 2.
                val lesson = classes[selectClassIndex - 1].list?.get(selectLessonIndex + 1)

                if (lesson?.viplevel == 1 && !checkService(InAppServiceMode.IDIOMS.inapp_service_id, false)) {
                    VipTipsDialogHelper.show(
                        context!!,
                        true,
                        activity!!,
                        user!!,
                        null) {
                        KidCheckDialogHelper.show(context!!, {
                            activity?.supportFragmentManager?.beginTransaction()?.add(
                                R.id.main_content,
                                WebFragment.newInstance(
                                    "https://www.kidslearn.example/Payment/Kindergarten/${user?.userid}", false,
                                    false,
                                    false
                                )
                            )?.addToBackStack(null)?.commit()
                        })
                    }
                } else {
                    // Moves forward and saves the index under the same per-user key the previous
                    // button uses.
                    selectLessonIndex++
                    sharedPreferences.edit()
                        .putInt("${user?.userid}-youngLessonIndex", selectLessonIndex).apply()

                    if (lesson != null) {
                        unitName = lesson.unitname.toString()
                        details = lesson.details as ArrayList<Detail>
                        updateLessonViews()
                        onUserChanged(user = user!!, repeated = true)
                    }


                }
            }
        }

        // Opens the full lesson list for this class. Parsing and the list cast sit inside
        // try/catch, so bad stored data only shows a toast and prints the stack trace.
        allLessonButton.setOnClickListener {
            try {
                val classList: List<YoungLessonModel> = Gson().fromJson(
                    sharedPreferences.getString("YoungClassData", ""),
                    object : TypeToken<List<YoungLessonModel>>() {}.type
                )
                fragmentManager?.beginTransaction()?.let {
                    val fragment = YoungLessonListFragment.newInstance(
                        classList[selectClassIndex - 1].list as ArrayList<YoungLesson>,
                        selectClassIndex!!,
                        selectLessonIndex
                    )
                    // When a unit is picked in the list, the four pieces of state are copied back,
                    // the screen is rebuilt and the lesson-plan visibility is checked for the list
                    // fragment's user.
                    fragment.listener = object : UnitSelectListener {
                        override fun onUnitSelected(
                            position: Int,
                            unitname: String,
                            details: ArrayList<Detail>
                        ) {
                            selectLessonIndex = position
                            this@YoungLessonFragment.unitName = unitname
                            this@YoungLessonFragment.details = details
                            updateLessonViews()
                            onUserChanged(user = fragment.user!!, repeated = true)
                        }
                    }
                    it.add(R.id.main_content, fragment)
                        .addToBackStack(null).commit()
                }
            } catch (e: Exception) {
                requireActivity().toast("数据异常")
                e.printStackTrace()
            }
        }

        // The card adapter holds this fragment so its click handler can call openDetail and
        // loadWords. A new adapter is made on each rebuild, so selectedPosition starts again at 0.
        val detailAdapter = LessonDetailAdapter(context!!, argumentUser,this)
        detailAdapter.setOnItemChildClickListener(ItemChildClickHandler(detailAdapter,this))
        lessonAdapter = detailAdapter
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = lessonAdapter
        // Binding the adapter to the RecyclerView lets BaseQuickAdapter find item child views for
        // the click listener.
        lessonAdapter?.bindToRecyclerView(recyclerView)
        lessonAdapter?.setNewData(details)

    }

    /**
     * Reports false to BaseFragment's orientation query. The landscape request in onViewCreated is
     * not paired with any reset here.
     */
    override fun shouldResetOrientation(): Boolean {
        return false
    }

    /**
     * Shows the lesson's plan files in a dialog with a transparent background. The click listener
     * gets the dialog so it can close it after opening a file.
     */
    private fun showLessonPlans(list: List<LessonPlanFile>) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_lesson_plans, null)
        val alertDialog = AlertDialog.Builder(context!!, R.style.transparentBgDialog).setView(dialogView).create()
        val lessonPlanAdapter = LessonPlanAdapter()
        lessonPlanAdapter.setOnItemChildClickListener(LessonPlanClickListener(lessonPlanAdapter,this,alertDialog))
        dialogView.lessonPlanRecyclerView.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = lessonPlanAdapter
        }
        lessonPlanAdapter.setNewData(list)
        alertDialog.show()
    }

    /**
     * Before the fragment is destroyed, it looks for any NewYoungFragment still held by the same
     * fragment manager and refreshes its homework entry.
     */
    override fun onDestroy() {
        //刷新一下作业列表
        fragmentManager?.fragments?.forEach {
            if (it is NewYoungFragment) {
                it.refreshHomeworkEntry()
            }
        }

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds the fragment with its state stored in a Bundle, so the values are read back in
     * onCreate.
     */
    companion object Factory {
        fun newInstance(
            details: ArrayList<Detail>,
            selectClassIndex: Int,
            selectLessonIndex: Int,
            user: User?,
            unitname: String
        ): YoungLessonFragment {
            val fragment = YoungLessonFragment()
            val bundle = Bundle().apply {
                putSerializable("details", details)
                putSerializable("user", user)
                putInt("selectClassIndex", selectClassIndex)
                putInt("selectLessonIndex", selectLessonIndex)
                putString("unitname", unitname)
            }
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Fetches word entries for a comma-separated id string. shouldFetch is always true, so every
     * call goes to the network. saveCallResult copies the response into the local list, and
     * loadFromDb returns that list, which is how the data reaches the observer. The observer shows
     * a progress dialog while loading, hides it on success or error, and calls the callback only
     * on success.
     */
    private fun loadWords(ids: String, callback: (wordList: ArrayList<UnitWordEntry>) -> Unit) {
        val wordList = arrayListOf<UnitWordEntry>()
        object : NetworkBoundResource<ArrayList<UnitWordEntry>, ArrayList<UnitWordEntry>>(appExecutors) {

            override fun shouldFetch(data: ArrayList<UnitWordEntry>?): Boolean {
                return true
            }

            override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                wordList.clear()
                wordList.addAll(item)
            }

            override fun loadFromDb(): ArrayList<UnitWordEntry> {
                return wordList ?: arrayListOf()
            }

            override fun createCall(): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
                return apiHelper.getWordListByIds(ids)
            }
        }.asLiveData().observe(this, Observer {
            when (it?.status) {
                Status.SUCCESS -> {
                    hideProgress()
                    // The callback runs on the main thread through LiveData once the list has been
                    // stored.
                    callback(it.data!!)
                }
                Status.ERROR -> {
                    hideProgress()
                    showMessage(it.message.toString())
                }
                Status.LOADING -> {
                    showProgress("加载中")
                }
                else -> {

                }
            }
        })
    }


    /**
     * Fetches clip records for the given ids and opens the first one. The local clip list starts
     * as null, so shouldFetch is true on the first load and the network call always runs. toPlayer
     * chooses between the video player and the sentence-reading screen.
     */
    private fun openDetail(ids: String, viplevel: Int?, detail: Detail, toPlayer: Boolean) {
        var clipList: ArrayList<ClipFileEntry>? = null
        object :
            NetworkBoundResource<ArrayList<ClipFileEntry>, ArrayList<ClipFileEntry>>(appExecutors) {

            override fun shouldFetch(data: ArrayList<ClipFileEntry>?): Boolean {
                return data == null || data.isEmpty()
            }

            override fun saveCallResult(item: ArrayList<ClipFileEntry>) {
                clipList = item
            }

            override fun loadFromDb(): ArrayList<ClipFileEntry>? {
                return clipList
            }

            override fun createCall(): Call<ApiResponse<ArrayList<ClipFileEntry>>> {
                return apiHelper.getClipListByIds(ids)
            }
        }.asLiveData().observe(this, Observer {
            when (it?.status) {
                Status.SUCCESS -> {
                    hideProgress()
                    val clipList = it.data
                    // A null or empty response shows the server message, or the fallback text when
                    // there is none. Nothing is opened in that case.
                    if (clipList.isNullOrEmpty()) {
                        showMessage(it.message ?: "数据不存在")
                    } else {
                        // Only the first clip is used, even when more come back. Its fields become
                        // strings for the Clip constructor, and an empty string fills the sixth
                        // argument.
                        val clip = clipList[0]
                        val playerClip = Clip(
                            clip.clipSequence.toString(),
                            clip.clipTitle.toString(),
                            clip.clipPic.toString(),
                            clip.filename.toString(),
                            clip.clipid.toString(),
                            "",
                            clip.introduction,
                            clip.textjson.toString(),
                            clip.viplevel.toString(),
                            clip.word.toString()
                        )
                        playerClip.subpackageid = clip.subpackageid.toString()
                        playerClip.packageid = clip.packageid.toString()
                        // The player gets a one-item list. Its fifth flag is true whenever the
                        // activity's viplevel is anything other than 1.
                        if (toPlayer) {
                            fragmentManager?.beginTransaction()?.let { transaction ->
                                transaction.add(
                                    R.id.main_content,
                                    YoungPlayerFragment.newInstance(
                                        arrayListOf(playerClip),
                                        null,
                                        YoungStudyInfoType.LESSON_STUDY,
                                        false,
                                        viplevel != 1,
                                        detail
                                    )
                                )
                                    .addToBackStack("YoungLessonFragment")
                                    ?.commit()
                            }
                        } else {
                            fragmentManager?.beginTransaction()?.let { transaction ->
                                transaction.add(
                                    R.id.main_content,
                                    SentenceReadingFragment.newInstance(
                                        playerClip,
                                        detail,
                                        YoungStudyInfoType.LESSON_STUDY
                                    )
                                )
                                    .addToBackStack("SentenceReadingFragment")
                                    ?.commit()
                            }
                        }
                    }

                }
                Status.ERROR -> {
                    hideProgress()
                    showMessage(it.message ?: "")
                }
                Status.LOADING -> {
                    // While loading, this uses BaseFragment's loading state instead of the
                    // progress dialog that loadWords uses.
                    showState(R.string.loading)
                }
                else -> {

                }
            }
        })
    }


    /**
     * Horizontal card adapter for the lesson's activities. Only the card at selectedPosition shows
     * the user's avatar badge, with a zoom-in animation.
     */
    class LessonDetailAdapter(
        val context: Context,
        val user: User?,
        var fragment: YoungLessonFragment
    ) :
        BaseQuickAdapter<Detail, BaseViewHolder>(R.layout.item_lesson_unit) {

        /**
         * Starts at 0, so the first card shows the badge until another card is tapped.
         */
        var selectedPosition: Int = 0

        override fun convert(helper: BaseViewHolder, item: Detail) {
            bindItem(helper, item)
        }


        protected fun bindItem(helper: BaseViewHolder, item: Detail) {
            helper.run {
                setText(R.id.title, item.activitytitle)
                setText(R.id.introduction, item.activitysubtitle)
                getView<ImageView>(R.id.background).loadImage(item.activityicon ?: "")
                val avatar = getView<RoundedImageView>(R.id.avatar)

                getView<RelativeLayout>(R.id.subscriptLayout).run {
                    // adapterPosition is compared because recycled holders are rebound. The else
                    // branch clears any animation left from an earlier binding and hides the
                    // badge.
                    if (selectedPosition == adapterPosition) {
                        avatar.loadImageWithPlaceholder(
                            user?.origin_head_pic_path,
                            R.drawable.ic_launcher_round,
                            R.drawable.ic_launcher_round,
                            false
                        )
                        val animation = AnimationUtils.loadAnimation(mContext, R.anim.zoom_in)
                        visibility = View.VISIBLE
                        startAnimation(animation)
                    } else {
                        clearAnimation()
                        visibility = View.INVISIBLE
                    }
                }

                // Registers the whole card for item child clicks, which ItemChildClickHandler
                // receives.
                addOnClickListener(R.id.itemLayout)
            }
        }


    }


    /**
     * Lists plan files by name. Each row's itemLayout is the click target.
     */
    class LessonPlanAdapter : BaseQuickAdapter<LessonPlanFile, BaseViewHolder>(R.layout.item_lesson_paln) {
        override fun convert(helper: BaseViewHolder, item: LessonPlanFile) {
            bindItem(helper, item)
        }

        protected fun bindItem(helper: BaseViewHolder, item: LessonPlanFile) {
            helper.run {
                setText(R.id.lessonFileName, item.filename)
                addOnClickListener(R.id.itemLayout)
            }
        }
    }

    /**
     * Opens the tapped plan file in a web viewer fragment, passing the file path as a query
     * parameter, then closes the plan dialog.
     */
    class LessonPlanClickListener(private val planAdapter: LessonPlanAdapter, private val fragment: YoungLessonFragment, private val dialog: AlertDialog) : BaseQuickAdapter.OnItemChildClickListener {

        /**
         * Reads the path from planAdapter.data by position, so the position must still match the
         * data shown in the dialog.
         */
        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
            when (view!!.id) {
                R.id.itemLayout -> {
                    fragment.fragmentManager?.beginTransaction()?.let { transaction ->
                        transaction.add(
                            R.id.main_content,
                            WebFragment.newInstance("https://api.kidslearn.example/pdfhtml/web/viewer.html?name=asdasda&file=${planAdapter.data[position].filepath}",
                                false, true, true)
                        )
                            .addToBackStack(null)
                            .commit()
                    }
                    dialog.dismiss()
                }
            }

        }
    }


    /**
     * Sends a tapped activity card to its screen according to activitytype: 1 opens the clip
     * player, 2 opens sentence reading or word follow-reading, and 3 opens a web game or the
     * monster menu.
     */
    class ItemChildClickHandler(
        private val detailAdapter: LessonDetailAdapter,
        private val fragment: YoungLessonFragment
    ) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>?,
            view: View?,
            position: Int
        ) {
            println("点击item")
            // Taps that ClickThrottle reports as repeats are dropped before any state changes.
            if (ClickThrottle.isRepeatClick()) {
                return
            }
            when (view!!.id) {
                R.id.itemLayout -> {
                    val item = detailAdapter.data[position]

                    // The selection moves before the type-specific work. It is drawn by
                    // notifyDataSetChanged at the end, but early returns skip that redraw.
                    detailAdapter.selectedPosition = position

                    when (item.activitytype) {
                        1 -> {
                            val lessonid = item.activityid.toString()
                            val viplevel = item.viplevel

                            fragment.openDetail(lessonid,viplevel,item,true)
                        }
                        2 -> {
                            // Subtype 1 of type 2 opens the clip in sentence reading. Every other
                            // subtype goes to word follow-reading.
                            if (item.activitysubtype == 1) {
                                val lessonid = item.activityid.toString()
                                val viplevel = item.viplevel


                                fragment.openDetail(lessonid, viplevel, item, false)

                            } else {//单词跟读
                                // Joins the lesson word ids into a single query, for example ids
                                // 12 and 15 become "12,15".
                                val ids = item.words?.joinToString(",") { it.wordId.toString() }
                                fragment.loadWords(ids.toString()) {

                                    // The call is asynchronous, so this check runs when the words
                                    // arrive. If 3 words were asked for and 2 came back, it shows
                                    // a toast and opens nothing.
                                    if (it.size != item.words!!.size) {
                                        fragment.requireActivity().toast("数据异常")
                                        return@loadWords
                                    }

                                    // Each fetched entry is matched to its lesson word by id,
                                    // compared as strings. Its name, explanation and media paths
                                    // are then filled from the lesson word. Pronunciation and
                                    // sound both use the same file.
                                    it.forEach { wordEntry ->
                                        val lessonItemWord = item.words!!.find { lessonItemWord ->
                                            lessonItemWord.wordId.toString() == wordEntry.wordId
                                        }
                                        wordEntry.worddetailid = lessonItemWord?.worddetailid.toString()
                                        wordEntry.wordName = lessonItemWord?.english.toString()
                                        wordEntry.explain = lessonItemWord?.chinese.toString()
                                        wordEntry.image =
                                            "https://content.kidslearn.example/media/kindergarten/games/images/${lessonItemWord?.image}"
                                        wordEntry.pronunciation =
                                            "https://content.kidslearn.example/media/kindergarten/games/sounds/${lessonItemWord?.pronunciation}"
                                        wordEntry.sound =
                                            "https://content.kidslearn.example/media/kindergarten/games/sounds/${lessonItemWord?.pronunciation}"
                                    }

                                    fragment.fragmentManager?.beginTransaction()?.let { transaction ->
                                        transaction.add(
                                            R.id.main_content,
                                            YoungWordFollowReadFragment.newLessonInstance(
                                                it,
                                                YoungStudyInfoType.LESSON_STUDY,
                                                item
                                            )
                                        )
                                            .addToBackStack("YoungWordFollowReadFragment")
                                            ?.commit()
                                    }
                                }
                            }

                        }
                        // Type 3 activities are games chosen by activityid. Id 0 builds a writing
                        // game from the comment text. Ids 1 to 5 pass at most the first 8 words,
                        // serialized with Gson, in the game address.
                        3 -> {
                            var url = ""
                            var word: String = ""
                            when (item.activityid) {
                                0 -> {
                                    url = "https://game.kidslearn.example/WriteWord/?word=${item.comment.toString()}"
                                    word = item.comment.toString()
                                }
                                1 -> {
                                    url = "https://game.kidslearn.example/HitGopher/?words=${Gson().toJson(item.words?.take(8))}"
                                }
                                2 -> {
                                    url = "https://game.kidslearn.example/Fishing/?words=${Gson().toJson(item.words?.take(8))}"
                                }
                                3 -> {
                                    url = "https://game.kidslearn.example/JigsawPuzzle/?words=${Gson().toJson(item.words?.take(8))}"
                                }
                                4 -> {
                                    url = "https://game.kidslearn.example/WordTraining/?words=${Gson().toJson(item.words?.take(8))}"
                                }
                                5 -> {
                                    url = "https://game.kidslearn.example/PairUp/?words=${Gson().toJson(item.words?.take(8))}"
                                }
                            }


                            // Games 1 to 5 need at least 4 words. For example, an item with 3
                            // words shows a toast and returns before any screen opens.
                            when (item.activityid) {
                                1, 2, 3, 4, 5 -> {
                                    if ((item.words?.size ?: 0) < 4) {
                                        fragment.requireActivity().toast("内容不全")
                                        return
                                    }
                                }
                            }




                            // Ids 0 to 5 open the game web view with the url and word built above,
                            // where word stays empty for ids 1 to 5. Any other id opens the
                            // monster menu with the item's words.
                            when (item.activityid) {
                                0, 1, 2, 3, 4, 5 -> {
                                    fragment.fragmentManager?.beginTransaction()?.let { transaction ->
                                        transaction.add(
                                            R.id.main_content,
                                            YoungGameWebViewFragment.newLessonStudyInstance(url, word, item)
                                        )
                                            .addToBackStack("YoungLessonFragment")
                                            ?.commit()
                                    }
                                }
                                else -> {
                                    fragment.fragmentManager?.beginTransaction()?.let { transaction ->
                                        transaction.add(
                                            R.id.main_content,
                                            MonsterMenuFragment.newInstance(
                                                item.words as ArrayList<LessonItemWord>, YoungStudyInfoType.LESSON_STUDY, lessonDetail = item
                                            )
                                        )
                                            .addToBackStack("YoungLessonFragment")
                                            ?.commit()
                                    }
                                    // Returning here skips the adapter redraw after the monster
                                    // menu is added.
                                    return
                                }
                            }

                        }

                    }

                    // Redraws every card so the avatar badge moves to the tapped card. For word
                    // follow-reading this runs before the asynchronous word load finishes.
                    detailAdapter.notifyDataSetChanged()
                }


            }
        }

    }
}
