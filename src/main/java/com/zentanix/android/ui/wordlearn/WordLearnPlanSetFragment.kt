/*
 * Lets the user choose how many words of a vocabulary book to learn each day, and shows how many
 * days that takes and the finish date. The book comes in through newInstance's arguments, or later
 * from a book list fragment. Each time, bindDetail reads the user's grasped words from the
 * database on a background thread and builds paired lists of daily counts and days. It then fills
 * two pickers on the UI thread that keep each other in step. Saving hands the edited detail to
 * WordLearnModel and goes back.
 */
package com.zentanix.android.ui.wordlearn

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookVocabularyDetail
import com.zentanix.android.data.api.model.WordRecord
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.databinding.FragmentWordLearnSetBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.viewmodel.WordLearnModel
import kotlinx.android.synthetic.main.fragment_word_learn_set.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.doAsync
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject

class WordLearnPlanSetFragment : BaseFragment() {

    companion object {
        /**
         * Stores the book under the key that onCreate reads back; onCreate asserts the arguments
         * exist, so the fragment must be created through this method.
         */
        fun newInstance(bookVocabularyDetail: BookVocabularyDetail): WordLearnPlanSetFragment {
            val args = Bundle()
            args.putSerializable("bookVocabularyDetail", bookVocabularyDetail)
            val wordLearnPlanSetFragment = WordLearnPlanSetFragment()
            wordLearnPlanSetFragment.arguments = args
            return wordLearnPlanSetFragment
        }
    }

    @Inject
    lateinit var database: AppDatabase

    private lateinit var binding: FragmentWordLearnSetBinding

    private lateinit var vocabularyDetail: BookVocabularyDetail

    /**
     * Reset to the current time on every selection, then moved forward by the chosen number of
     * days to give the finish date.
     */
    var nowCalendar: Calendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vocabularyDetail = arguments!!.getSerializable("bookVocabularyDetail") as BookVocabularyDetail

    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_word_learn_set, container, false)
        binding.lifecycleOwner = this

        // Opens the book list over main_content on the back stack; picking a book there reruns
        // bindDetail, so the pickers are rebuilt for that book.
        binding.chooseBookLayout.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.let {
                it.add(R.id.main_content, WordLearnBookListFragment().apply {
                    bookSelectListener = object : WordLearnBookListFragment.BookSelectListener {
                        override fun onBookSelected(bookVocabularyDetail: BookVocabularyDetail) {
                            bindDetail(bookVocabularyDetail)
                        }

                    }
                })?.addToBackStack(null)?.commit()
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = "修改计划"
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        bindDetail(vocabularyDetail)
    }

    private fun bindDetail(detail: BookVocabularyDetail) {
        binding.detail = detail

        // Falls back to "-1" when no current user id is stored, so the query below still has a
        // key.
        val userId = preferencesHelper.currentUserId ?: "-1"


        doAsync {
            val wordCountList = ArrayList<Int>()
            val dayList = ArrayList<Int>()

            val bookWordCount = (detail.wordcount?.toInt() ?: 0)
            val bookFileName = detail.filename

            val graspedWordIdList = database.wordBookWordListDao.getAllWordGraspIdList(userId, bookFileName).toMutableList()

            // Ids the detail lists as grasped but the database does not yet hold count as new;
            // graspWordList is then replaced with fresh WordRecords for only those ids, each
            // marked ignore and stamped with the current time.
            val newWordIdList = detail.graspWordList?.filter {
                !graspedWordIdList.contains(it.wordId)
            }?.map {
                it.wordId
            }?.toMutableList() ?: mutableListOf()

            newWordIdList.map {
                WordRecord(it, System.currentTimeMillis()).apply {
                    ignore = true
                }
            }.toMutableList().let {
                detail.graspWordList = ArrayList(it)
            }

            // Words still to learn are the book total minus those grasped in the database and
            // those just added.
            val needGraspWordCount = bookWordCount - graspedWordIdList.size - newWordIdList.size

            // For each daily word count from 7 up, the days needed to learn the remaining words
            for (i in 7..bookWordCount) {
                val daysCount = Math.ceil(((needGraspWordCount).toFloat() / i).toDouble()).toInt()
                // Only the first, smallest count giving a new day total is kept, so each day total
                // appears once. For example, with 20 words left and a 20-word book, this yields
                // counts [7, 10, 20] and days [3, 2, 1].
                if (!dayList.contains(daysCount)) {
                    wordCountList.add(i)
                    dayList.add(daysCount)
                }
            }

            // Counts rise while days fall, so after sorting, wordCountList[k] pairs with
            // dayList[size - 1 - k]; the example becomes days [1, 2, 3].
            dayList.sort()

            requireActivity().runOnUiThread {
                hideLoading()

                countPicker?.data = wordCountList.map { it.toString() + "个" }
                dayPicker?.data = dayList.map { it.toString() + "天" }
                // Moving the count picker moves the day picker to the mirrored index and refreshes
                // the finish date. The position check skips that when the day picker already
                // matches.
                countPicker?.setOnItemSelectedListener { picker, data, position ->
                    detail.dailyCount = wordCountList[position]
                    if (dayPicker != null && dayPicker.currentItemPosition != dayList.size - 1 - position) {
                        dayPicker.setSelectedItemPosition(dayList.size - 1 - position, false)
                        nowCalendar = Calendar.getInstance()
                        nowCalendar.add(Calendar.DAY_OF_YEAR, dayList[dayList.size - 1 - position])
                        finishTime?.text = SimpleDateFormat("yyyy年MM月dd日").format(nowCalendar.time)
                    }
                }
                // Moving the day picker works the same way in reverse. Here dailyCount changes
                // only when the count picker actually has to move.
                dayPicker?.setOnItemSelectedListener { picker, data, position ->
                    if (countPicker != null && countPicker.currentItemPosition != wordCountList.size - 1 - position) {
                        countPicker.setSelectedItemPosition(wordCountList.size - 1 - position, false)
                        detail.dailyCount = wordCountList[wordCountList.size - 1 - position]
                        nowCalendar = Calendar.getInstance()
                        nowCalendar.add(Calendar.DAY_OF_YEAR, dayList[position])
                        finishTime?.text = SimpleDateFormat("yyyy年MM月dd日").format(nowCalendar.time)
                    }
                }
                // The plan starts at the smallest daily count and the longest duration. If the
                // book has fewer than 7 words, both lists are empty, dailyCount is left unchanged
                // and the finish date is today.
                if (wordCountList.isNotEmpty()) detail.dailyCount = wordCountList[0]

                countPicker?.setSelectedItemPosition(0, false)
                dayPicker?.setSelectedItemPosition(dayList.size - 1, false)
                nowCalendar = Calendar.getInstance()
                nowCalendar.add(Calendar.DAY_OF_YEAR, dayList.lastOrNull() ?: 0)
                finishTime?.text = SimpleDateFormat("yyyy年MM月dd日").format(nowCalendar.time)


                // Passes the detail, with its new dailyCount and graspWordList, to
                // WordLearnModel's setDefaultBook before leaving the screen.
                saveButton?.setOnClickListener {
                    getViewModel(WordLearnModel::class.java)?.setDefaultBook(detail)
                    activity?.onBackPressed()
                }


            }

        }


    }


    override fun onDestroyView() {
        super.onDestroyView()

    }


}
