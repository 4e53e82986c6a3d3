/*
 * Runs a word-practice session for one homework unit by building a queue of child test fragments
 * and showing them one at a time in a container. The queue is built in onViewCreated: one entry
 * per question type, word and remaining repetition, using practice history from
 * UnitHomeWorkViewModel, then shuffled. The head of the queue is shown by showCurrentFragment, and
 * both testListener and the child lifecycle callbacks advance it by dropping the head and
 * incrementing currentIndex. When the queue is empty a message is shown and the activity's back
 * action closes the screen.
 */
package com.zentanix.android.ui.textbook.homework

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zentanix.android.R
import com.zentanix.android.data.api.model.HWSegment
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.practice.PinXieFragment
import com.zentanix.android.ui.practice.QuanPinFragment
import com.zentanix.android.ui.practice.RandomInputFragment
import com.zentanix.android.ui.practice.TestTypeActionListener
import com.zentanix.android.ui.practice.UserFromTestFragment
import com.zentanix.android.ui.practice.UserTestFragment.TestType
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.viewmodel.homework.UnitHomeWorkViewModel

import java.util.Collections
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class TypeWordInfoTestFragment : BaseFragment() {


    companion object {
        fun newInstance(complexHomeWork: UnitHomework, allWordList: ArrayList<UnitWordEntry>): TypeWordInfoTestFragment{
            return newInstance(complexHomeWork, allWordList, "")
        }
        /**
         * An empty singleId means every word in allWordList is practised, and a non-empty one
         * limits the session to the word whose idInChapter matches it.
         */
        fun newInstance(complexHomeWork: UnitHomework, allWordList: ArrayList<UnitWordEntry>, singleId: String): TypeWordInfoTestFragment {
            val args = Bundle()
            args.putSerializable("complexHomeWork", complexHomeWork)
            args.putSerializable("allWordList", allWordList)
            args.putString("singleId", singleId)
            val fragment = TypeWordInfoTestFragment()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var complexHomeWork: UnitHomework


    lateinit var allWordList: ArrayList<UnitWordEntry>

    lateinit var singleId: String

    var viewModel: UnitHomeWorkViewModel? = null

    /**
     * The queue of pending test fragments; its first element is the one placed in the container,
     * and removing it moves the session forward.
     */
    var fragments: ArrayList<Fragment> = ArrayList()

    private var childCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null

    /**
     * Both counters only feed the toolbar counter text, "(currentIndex/totalCount)"; they are
     * reset in onViewCreated from the view model's segment counts.
     */
    var totalCount = 1
    var currentIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list is read back with an unchecked cast, so callers must pass the exact types that
        // newInstance stores.
        complexHomeWork = arguments!!.getSerializable("complexHomeWork") as UnitHomework
        allWordList = arguments!!.getSerializable("allWordList") as ArrayList<UnitWordEntry>
        singleId = arguments!!.getString("singleId","")
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = getViewModel(UnitHomeWorkViewModel::class.java)

        val toolbar: android.support.v7.widget.Toolbar = view.findViewById(R.id.toolbar_base)

        toolbar.visibility = View.VISIBLE
        toolbar.title = "${complexHomeWork.practicedescription} 单词练习"
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // A child test fragment created with a null or empty wordList is skipped at once: it is
        // removed from the queue, the counter advances and the next fragment is shown.
        val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                super.onFragmentCreated(fm, f, savedInstanceState)
                if (f is RandomInputFragment) {
                    var wordList = f.wordList
                    if (wordList == null || wordList.isEmpty()) {
                        fragments.remove(f)
                        currentIndex += 1
                        showCurrentFragment()
                    }
                }

                if (f is QuanPinFragment) {
                    var wordList = f.wordList
                    if (wordList == null || wordList.isEmpty()) {
                        fragments.remove(f)
                        currentIndex += 1
                        showCurrentFragment()
                    }
                }

                if (f is PinXieFragment) {
                    var wordList = f.wordList
                    if (wordList == null || wordList.isEmpty()) {
                        fragments.remove(f)
                        currentIndex += 1
                        showCurrentFragment()
                    }
                }

                if (f is UserFromTestFragment) {
                    var wordList = f.wordList
                    if (wordList == null || wordList.isEmpty()) {
                        fragments.remove(f)
                        currentIndex += 1
                        showCurrentFragment()
                    }
                }

            }

            // Child fragments reuse the BaseFragment layout, so their own toolbar is hidden and
            // only this fragment's toolbar with the counter stays visible.
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                if (f is BaseFragment){
                    val toolbar: Toolbar = f.view!!.findViewById(R.id.toolbar_base)
                    toolbar.visibility = View.GONE
                }
            }
        }
        childCallbacks = callbacks
        // Registered non-recursively, so only direct children of this fragment trigger the skip
        // and toolbar-hiding logic; it is unregistered in onDestroyView.
        childFragmentManager.registerFragmentLifecycleCallbacks(callbacks, false)
        var wordobjs = complexHomeWork.wordobjs
        var firstOrNull = wordobjs?.firstOrNull()
        // Question types come from the first wordobjs entry only, as comma-separated type ids,
        // with "1" used when there is no entry or no ids.
        val qtypeIds = firstOrNull?.wordqtypeids ?: "1"
        fragments.clear()
        val homeworkWordLoopCount = viewModel!!.getFilteredSegmentCount(complexHomeWork, HWSegment.WordPractice,singleId)
        val homeworkWordTotalCount = viewModel!!.getFilteredSegmentTotal(complexHomeWork, HWSegment.WordPractice,singleId)
        // When the completed count equals the total, history is ignored below and every word gets
        // its full practice count.
        val isFinish = homeworkWordLoopCount == homeworkWordTotalCount
        qtypeIds.split(",").forEach {
            val type = TestType.fromTypeId(it.toInt())
            for (unitWordEntry in allWordList) {
                // With a singleId, every other word is skipped.
                if (!TextUtils.isEmpty(singleId)){
                    if (unitWordEntry.idInChapter!=singleId) continue
                }
                // Falls back to one repetition when the homework has no entry for this word or no
                // count set.
                var wordCount = complexHomeWork.wordobjs?.firstOrNull {
                    it.wordchapterid == unitWordEntry.idInChapter
                }?.wordpracticecount?:1
                // Only history for this word and this question type counts toward repetitions
                // already done.
                val wordPracticeHistoryList = viewModel?.getHistory(complexHomeWork.practiceid)?.wordPracticeHistoryList?: arrayListOf()
                val wordhistoryList = wordPracticeHistoryList.filter {
                    it.wordchapterid == unitWordEntry.idInChapter
                    &&it.qtypeid == type.typeId.toString()
                }
                Logger.e("history:$wordhistoryList")
                // History is taken modulo the required count, so a finished cycle starts over; for
                // example a count of 3 with 4 history entries gives 3 - 4 % 3 = 2 remaining, and a
                // count of 1 with any history gives 0.
                if (!isFinish){
                    if (wordhistoryList.isNotEmpty()&&wordCount==1){
                        wordCount = 0
                    }else{
                        wordCount -= wordhistoryList.size%wordCount
                    }
                }
                Logger.e("单词${unitWordEntry.wordName}还剩下${wordCount}次测试")

                // Each remaining repetition gets its own fragment holding just this word, while
                // the whole word list is passed along as well.
                for (i in 0 until wordCount) {
                    val fragment = createChildFragment(arrayListOf(unitWordEntry), allWordList, type)
                    fragments.add(fragment)
                }
            }
        }
        totalCount = homeworkWordTotalCount
        // The counter resumes inside the current cycle; for example 5 completed out of a total of
        // 8 gives 5 % 8 + 1 = 6, and 8 out of 8 gives 1.
        currentIndex = (homeworkWordLoopCount%homeworkWordTotalCount)+1
        // Shuffling mixes words and question types, so the order differs on each entry to the
        // screen.
        Collections.shuffle(fragments)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first fragment is shown only here, after onViewCreated has filled the queue.
        showCurrentFragment()
    }


    private val testListener: TestTypeActionListener = object : TestTypeActionListener {
        // Advancing happens when a child reports onTestStarted: the attempt is recorded in the
        // view model first, then the head of the queue is dropped and the next one shown.
        override fun onTestStarted(word: UnitWordEntry, testType: TestType) {

            viewModel?.recordWordPractice(complexHomeWork,testType.typeId,word)
            if (!fragments.isEmpty()) {
                fragments.removeAt(0)
                currentIndex += 1
                showCurrentFragment()
            } else {
                showMessage("单词练习已经完成")
                activity?.onBackPressed()
            }

        }

        // Nothing is done when a test finishes; all progress handling is in onTestStarted.
        override fun onTestFinished(word: UnitWordEntry, testType: TestType) {
        }
    }

    /**
     * Shows the head of the queue, or ends the session if the queue is empty, so every caller that
     * shrinks the queue relies on this method for the finish handling.
     */
    fun showCurrentFragment() {
        if (fragments.isEmpty()) {
            showMessage("本轮单词练习已完成")
            activity?.onBackPressed()
            return
        }
        // Needs the view to exist, so it may only run between onViewCreated and onDestroyView.
        val toolbar: Toolbar = view!!.findViewById(R.id.toolbar_base)
        toolbar.title = "${complexHomeWork.practicedescription} 单词练习 ($currentIndex/$totalCount)"

        val ft = childFragmentManager.beginTransaction()
        // The fragment currently in the container is removed explicitly before the replace, in the
        // same transaction.
        childFragmentManager.findFragmentById(R.id.layout_container)?.let {
            ft.remove(it)
        }
        fragments.firstOrNull()?.let {
            ft.replace(R.id.layout_container, it)
        }


        // Commits even after state has been saved, since a test result or a lifecycle callback can
        // trigger it at any time; the change may then be lost on restore.
        ft.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the skip and toolbar logic from reaching a fragment manager whose view is gone.
        childCallbacks?.let { childFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        childCallbacks = null

    }

    /**
     * 根据word和testType，创建对应的fragment
     */
    private fun createChildFragment(words: ArrayList<UnitWordEntry>?, allWords: ArrayList<UnitWordEntry>?, type: TestType?): Fragment {
        // A null type or word list yields a plain Fragment with no listener, which can never
        // advance the queue.
        if (type == null || words == null) return Fragment()
        return when (type) {
            TestType.SpeakFromWord,
            TestType.SpeakFromExample,
            TestType.SpeakFromExplain,
            TestType.FromEnglish,
            TestType.FromChinese,
            TestType.FromAudio,
            TestType.FromPic,
            TestType.VideoFromName,
            TestType.VideoFromChinese -> {
                // Choice-style tests share UserFromTestFragment, which reports through its tracker
                // field and also gets the full word list.
                val fragment = UserFromTestFragment.newInstance(type.desc, type, words, allWords?: arrayListOf())
                fragment.tracker = testListener
                fragment
            }
            TestType.NameFromAudio,
            TestType.NameFromNearWord,
            TestType.PicFromAudio,
            TestType.VideoFromPic,
            TestType.NameFromExampleAudio,
            TestType.NameFromExplainAudio,
            TestType.NameFromVideo,
            TestType.ExplainFromVideo,
            TestType.PicFromVideo,
            TestType.AudioFromName,
            TestType.AudioFromExplain,
            TestType.AudioFromPic -> {
                val fragment = UserFromTestFragment.newInstance(type.desc, type, words, allWords?: arrayListOf())
                fragment.tracker = testListener
                fragment
            }
            TestType.ChoseInput -> {
                // The spelling fragments, PinXieFragment and QuanPinFragment, receive only the
                // single word and report through resultListener.
                val fragment = PinXieFragment.newInstance(type, words)
                fragment.resultListener = testListener
                fragment
            }
            TestType.FullInput,
            TestType.FullInputFromAudio -> {
                val fragment = QuanPinFragment.newInstance(type, words)
                fragment.resultListener = testListener
                fragment
            }
            TestType.InputFromSynonyms,
            TestType.InputFromNearWord -> {
                val fragment = QuanPinFragment.newInstance(type, words)
                fragment.resultListener = testListener
                fragment
            }
            TestType.RandomInput -> {
                // RandomInputFragment reports through answerListener and is created with the type
                // description as its title.
                val fragment = RandomInputFragment.newInstanceWithTitle(type.desc, type, words)
                fragment.answerListener = testListener
                fragment
            }
            else -> {
                // Any type not mapped above gets a plain Fragment, with no listener attached.
                Fragment()
            }
        }
    }
}
