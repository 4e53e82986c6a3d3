/*
 * Shows a two-page course chooser, vocabulary and grammar, for one grade level, plus a
 * continue-studying button that resumes the last session for whichever page is showing. onCreate
 * unpacks the grade, grammar tree, node list, topic list and base URL from the arguments that
 * Factory.newInstance writes. onViewCreated then builds ViewPagerAdapter, which reads those fields
 * straight off this fragment, so they must be set before the view is created. The button loads the
 * newest history row from AppDatabase on a doAsync background thread. It then returns to the UI
 * thread to show a toast or add a learning fragment, in some branches after recording a
 * UserEventModel event.
 */
package com.zentanix.android.ui.smk_english_test

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.SMKEnglishGrammarHistory
import com.zentanix.android.data.api.model.SMKEnglishGrammarTree
import com.zentanix.android.data.api.model.SMKEnglishGrammarTreeNode
import com.zentanix.android.data.api.model.SMKEnglishVobHistory
import com.zentanix.android.data.api.model.VobDataCacheData
import com.zentanix.android.data.api.model.VobTopic
import com.zentanix.android.data.api.model.VobWord
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.DateUtils
import com.zentanix.android.vo.viewmodel.UserEventModel
import org.jetbrains.anko.doAsync
import javax.inject.Inject
import org.jetbrains.anko.appcompat.v7.navigationIconResource

/**
 * The user, getViewModel and createContentView come from BaseFragment, and the injected fields
 * must be in place before the button handler queries the database.
 */
class SmartChooseCourseFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Assigned in onCreate; as a lateinit field, reading it before then throws.
     */
    lateinit var sharedPreferences: SharedPreferences

    /**
     * These defaults hold only until onCreate overwrites them from the arguments; the pager
     * adapter and both history queries read the filled values.
     */
    var grammarTree: SMKEnglishGrammarTree? = null
    var categoriesCache: VobDataCacheData? = null
    var initialsCache: VobDataCacheData? = null
    var nodeList = ArrayList<SMKEnglishGrammarTreeNode>()
    var gradeLevel = 1
    var vobTopicList = ArrayList<VobTopic>()
    var baseUrl = ""

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_smart_choose_course, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The force unwrap and the non-null casts below mean a missing or wrongly typed argument
        // throws here, so the fragment has to be built through Factory.newInstance, which writes
        // every key.
        gradeLevel = arguments!!.getInt("gradeLevel")
        grammarTree = arguments?.getSerializable("grammarTreeByGradeLevel") as SMKEnglishGrammarTree
        nodeList = arguments?.getSerializable("smkEnglishGrammarTreeNodeList") as ArrayList<SMKEnglishGrammarTreeNode>
        vobTopicList = arguments?.getSerializable("vobTopicList") as ArrayList<VobTopic>
        // If the key is absent, calling toString on the null result gives the text "null" instead
        // of throwing.
        baseUrl = arguments?.getString("baseUrl").toString()
        sharedPreferences = context!!.getSharedPreferences("SmartLearningV2Fragment", Context.MODE_PRIVATE)
        // Both caches are JSON strings stored under the keys CategoriesWords and InitialsWords,
        // parsed by Gson into VobDataCacheData.
        categoriesCache = Gson().fromJson(sharedPreferences.getString("CategoriesWords", ""), VobDataCacheData::class.java)
        initialsCache = Gson().fromJson(sharedPreferences.getString("InitialsWords", ""), VobDataCacheData::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //toolbar
        view.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        view.findViewById<Toolbar>(R.id.toolbar).navigationIconResource = R.drawable.ic_action_back
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { activity?.onBackPressed() }
        view.findViewById<Toolbar>(R.id.toolbar).title = "自主学习"
        //toolbar
        //viewpager
        val smkEnglishViewPagerAdapter = ViewPagerAdapter(childFragmentManager, this)
        view.findViewById<NoScrollViewPager>(R.id.viewPager).adapter = smkEnglishViewPagerAdapter
        // setupWithViewPager creates one tab per page, using getPageTitle for the labels.
        view.findViewById<TabLayout>(R.id.smkTabLayout).setupWithViewPager(view.findViewById<NoScrollViewPager>(R.id.viewPager))
        //viewpager
        view.findViewById<LinearLayout>(R.id.continueStudyingLayout).setOnClickListener {
            // The branch follows the page currently shown: 0 resumes vocabulary and 1 resumes
            // grammar; no other positions exist because the adapter has two pages.
            when (view.findViewById<NoScrollViewPager>(R.id.viewPager).currentItem) {
                0 -> {
                    // The database query runs on the doAsync thread, while toasts and fragment
                    // transactions are posted back with runOnUiThread.
                    doAsync {
                        val vobHistory = loadLastVobHistory()
                        requireActivity().runOnUiThread {
                            if (vobHistory != null) {
                                // getItem(0) hands back the single vocabulary fragment the adapter
                                // created, not a new one, so the instance check passes and
                                // resolveHistoryTopic runs on that held instance.
                                val fragment = smkEnglishViewPagerAdapter.getItem(0)
                                if (fragment is SmartChooseCourseVocabularyFragment) {
                                    val vobTopicNamePair = fragment.resolveHistoryTopic(vobHistory)

                                    // The history row supplies the topic, word and detail ids and
                                    // comingType. The resolved pair supplies the topic name from
                                    // its first element and its second element as the list
                                    // argument. Using add rather than replace keeps this screen
                                    // underneath, and the named back-stack entry returns to it on
                                    // back.
                                    activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, SmartVocabularyLearningV2Fragment.newInstance(vobHistory.topicId, vobHistory.vobWordId, vobHistory.vobDetailId, vobTopicNamePair.second, vobHistory.comingType, vobTopicNamePair.first?.topicname.toString(), user?.userid.toString()))?.addToBackStack("SmartLearningFragment")?.commit()
                                }
                            } else {
                                // With no history, a random topic and word are used. random()
                                // throws on an empty list, so at least one topic must exist.
                                val vobTopic = vobTopicList!!.random()
                                val vobWordList = ArrayList<VobWord>()
                                // Each word for this grade is tagged with the chosen topic's id,
                                // which the event below reads back as vobWord.topicid; a topic
                                // without an id throws here.
                                vobTopic.getGraderLevelVobWordList(gradeLevel).forEach { data ->
                                    data.topicid = vobTopic.topicid!!
                                    vobWordList.add(data)
                                }
                                // A topic with no words at this grade gets the same toast as the
                                // grammar branch, and no lesson opens.
                                if (vobWordList.isEmpty()) {
                                    Toast.makeText(requireActivity(), "暂无历史学习记录", Toast.LENGTH_SHORT).show()
                                    return@runOnUiThread
                                }
                                val vobWord = vobWordList.random()

                                // Logs the entry with the picked word and topic ids before the
                                // lesson opens.
                                getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.AIWordEntry, hashMapOf("event" to 3, "wordid" to vobWord.word_id, "tipicid" to vobWord.topicid, "time" to DateUtils.currentTime()))
                                // Unlike the history path, this passes comingType 1 and the whole
                                // grade word list of the random topic.
                                activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, SmartVocabularyLearningV2Fragment.newInstance(vobTopic!!.topicid, vobWord.word_id, vobWord.worddetailid, vobWordList, 1, vobTopic.topicname, user?.userid.toString()))?.addToBackStack("SmartLearningFragment")?.commit()
                            }

                        }
                    }
                }
                1 -> {
                    doAsync {
                        val grammarHistory = loadLastGrammarHistory()
                        requireActivity().runOnUiThread {
                            if (grammarHistory != null) {
                                // Grammar resumption logs the history item id, then opens the
                                // synchronous learning screen for that item at the current grade.
                                getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.AIGrammarEntry, hashMapOf("event" to 3, "gitemid" to grammarHistory.gItemId.toString(), "time" to DateUtils.currentTime()))
                                activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, SMKSynchronousLearningV2Fragment.newInstance(grammarHistory.gItemId, grammarHistory.gItemName, gradeLevel))?.addToBackStack("SmartLearningFragment")?.commit()
                            } else {
                                Toast.makeText(requireActivity(), "暂无历史学习记录", Toast.LENGTH_SHORT).show()

                            }

                        }

                    }
                }
            }


        }
        view.findViewById<NoScrollViewPager>(R.id.viewPager).setNoScroll(true)
        view.findViewById<NoScrollViewPager>(R.id.viewPager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Changes the button label to match the selected page, so the text names the kind of
            // study the button will resume.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> view.findViewById<TextView>(R.id.continueStudyingText).text = "词汇学习"
                    1 -> view.findViewById<TextView>(R.id.continueStudyingText).text = "语法学习"
                }
            }
        })
        view.findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(0, true)
    }

    /**
     * Returns the newest vocabulary history for this user and grade, or null when there is none;
     * it is called only inside doAsync, so the query stays off the main thread.
     */
    private fun loadLastVobHistory(): SMKEnglishVobHistory? {
        return database.sMKEnglishVobHistoryDao.getLastVobLearnHistory(user?.userid.toString(), gradeLevel)
    }

    /**
     * Returns the newest grammar history for this user and grade, or null when there is none; the
     * force unwrap throws if no user is set.
     */
    private fun loadLastGrammarHistory(): SMKEnglishGrammarHistory? {
        return database.sMKEnglishGrammarHistoryDao.getLastLearnHistory(user!!.userid, gradeLevel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * The keys written here must match the ones onCreate reads, and the lists and tree travel
         * as Serializable values.
         */
        fun newInstance(grade: Int, grammarTreeByGradeLevel: SMKEnglishGrammarTree, smkEnglishGrammarTreeNodeList: ArrayList<SMKEnglishGrammarTreeNode>, vobTopicList: ArrayList<VobTopic>, baseUrl: String): SmartChooseCourseFragment =
                SmartChooseCourseFragment().apply {
                    arguments = Bundle().apply {
                        putInt("gradeLevel", grade)
                        putSerializable("grammarTreeByGradeLevel", grammarTreeByGradeLevel)
                        putSerializable("smkEnglishGrammarTreeNodeList", smkEnglishGrammarTreeNodeList)
                        putSerializable("vobTopicList", vobTopicList)
                        putString("baseUrl", baseUrl)
                    }
                }
    }

    /**
     * Serves two pages, since getCount and getPageTitle both come from titles, with index 0 for
     * vocabulary and every other index for grammar.
     */
    class ViewPagerAdapter(fm: FragmentManager, private val smartChooseCourseFragment: SmartChooseCourseFragment) : FragmentStatePagerAdapter(fm) {
        private val titles = arrayListOf("词汇", "语法")
        /**
         * Created once when the adapter is built and returned on every getItem(0), which lets the
         * button handler reach it through an instance check.
         */
        private val vocabularyFragment= SmartChooseCourseVocabularyFragment.newInstance(smartChooseCourseFragment.gradeLevel, smartChooseCourseFragment.vobTopicList!!, smartChooseCourseFragment.baseUrl)

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> vocabularyFragment
                else -> {
                    smartChooseCourseFragment.run {
                        // A new grammar page is built on each call from the parent's fields, and
                        // grammarTree must be non-null at that point.
                        SmartChooseCourseGrammarV2Fragment.newInstance(gradeLevel, grammarTree!!, nodeList, baseUrl, user?.userid.toString())
                    }
                }
            }
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
