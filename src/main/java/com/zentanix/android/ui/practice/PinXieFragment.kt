/*
 * Runs a spelling drill in which each word's letters are shuffled into a grid of tiles and the
 * user taps them in order to rebuild the word. newInstance stores the word list and test type as
 * arguments, onCreate reads them back, and onViewCreated sets up the toolbar and calls
 * showNextWord. showNextWord either lays out the word at currentPosition or, once every word is
 * done, shows a result dialog. The tile, undo and delayed callbacks all share currentPosition,
 * selectedOptions, correctList and wrongList. When resultListener is set, the listener is notified
 * of each answer, and the finish dialog and self-removal are skipped.
 */
package com.zentanix.android.ui.practice

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.OptionString
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.util.ScreenUtils
import com.zentanix.android.vo.viewmodel.UserEventModel
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.ArrayList

class PinXieFragment : BaseFragment() {

    /**
     * Index of the next word to show; it is increased before the word is displayed and reset to 0
     * by the "once again" button.
     */
    private var currentPosition = 0
    lateinit var wordList: ArrayList<UnitWordEntry>
    private lateinit var testType: UserTestFragment.TestType
    var resultListener: TestTypeActionListener? = null
    /**
     * Tiles tapped so far for the current word, in tap order; the wordName text is always rebuilt
     * from this list.
     */
    private val selectedOptions = ArrayList<OptionString>()
    /**
     * Each word lands in at most one of these two lists, on its first completed attempt; both are
     * created when the first word is shown.
     */
    private var correctList: ArrayList<UnitWordEntry>? = null;
    private var wrongList: ArrayList<UnitWordEntry>? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both keys must have been filled by newInstance; a missing argument makes the non-null
        // cast throw.
        testType = arguments?.getSerializable("type") as UserTestFragment.TestType
        val param = arguments?.getSerializable("list") as ArrayList<UnitWordEntry>
        // Words with a null or empty explanation are dropped, so the drill can contain fewer words
        // than were passed in.
        wordList = param.filter { !it.explain.isNullOrEmpty() }.shuffled() as ArrayList<UnitWordEntry>
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pinxie, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolBar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolBar.visibility = View.VISIBLE
        toolBar.title = testType.desc
        toolBar.navigationIconResource = R.drawable.ic_action_back
        toolBar.setNavigationOnClickListener { activity?.onBackPressed() }

        showNextWord()
    }

    private fun showNextWord() {
        // Delayed callbacks can call back here after the fragment is detached; without a context
        // it does nothing.
        context ?: return
        val wordNameTextView = view?.findViewById<TextView>(R.id.wordName)
        wordNameTextView?.text = ""
        val context = context!!
        // Only with no listener does an empty list show the finish message and remove the
        // fragment; with a listener it just returns.
        if (wordList.isEmpty()) {
            if (resultListener == null) {
                showPosition(R.string.test_finish)
                this.activity?.let { activity ->
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.remove(this).commit()
                }
            }
           return
        }

        if (currentPosition >= wordList.size) {
            if (resultListener == null) {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_exercise_result, null)
                val exercise_result_desc = view.findViewById<TextView>(R.id.exercise_result_desc)
                // The percentage uses integer division, e.g. 7 correct of 9 gives 700 / 9 = 77.
                // The size is non-zero because the empty case returned earlier, and the lists
                // exist because at least one word was shown.
                exercise_result_desc.text = Html.fromHtml(getString(R.string.exercise_result_format, wordList.size, correctList!!.size, wrongList!!.size, (correctList!!.size * 100 / wordList.size)))
                val alertDialog = AlertDialog.Builder(context)
                        .setView(view)
                        .show()
                view.findViewById<AppCompatButton>(R.id.finishButton).onClick {
                    alertDialog.dismiss()
                    activity?.let {
                        val transaction = it.supportFragmentManager.beginTransaction()
                        transaction.remove(this@PinXieFragment).commit()
                    }
                }
                view.findViewById<AppCompatButton>(R.id.onceAgainButton).onClick {
                    alertDialog.dismiss()
                    //再次开始测试
                    wordList = wordList.shuffled() as ArrayList<UnitWordEntry>
                    correctList?.clear()
                    wrongList?.clear()
                    currentPosition = 0
                    showNextWord()
                }
            }
        } else {
            val currentWord = wordList[currentPosition]
            // Increasing first makes the toolbar title 1-based, e.g. "(1/5)" for the first word.
            currentPosition++

            if (correctList == null) {
                correctList = arrayListOf();
            }

            if (wrongList == null) {
                wrongList = arrayListOf();
            }

            val toolBar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
            toolBar.title = "${testType.desc}（${currentPosition}/${wordList.size}）"


            // 解释说明
            val explainTextView = view?.findViewById<AppCompatTextView>(R.id.explain)
            explainTextView?.let {
                it.text="${getString(R.string.explain)}："+currentWord.explain
                it.visibility=if (TextUtils.isEmpty(currentWord.explain)) View.GONE else View.VISIBLE
            }

            // The grid's span count comes from ScreenUtils.getWidthInUnits, so it depends on the
            // screen width.
            val columnWidth = ScreenUtils.getWidthInUnits(context,65)
            val gridLayoutManager = GridLayoutManager(getContext(),columnWidth)
            requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).layoutManager=gridLayoutManager
            val adapter = WordAdapter()
            // The word must be non-null. After shuffling, each character's index is stored as its
            // position, which matches its adapter position, so undo can find the right tile.
            val charList = currentWord.word!!.toList().toMutableList()
            charList.shuffle()
            adapter.setNewData(ArrayList())
            charList.forEachIndexed { index, c ->
                adapter.addData(OptionString().apply { this.value=c.toString();this.position=index })
            }

            selectedOptions.clear()

            requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).adapter = adapter
            // The tile and undo handlers are set again for each word, so they capture the current
            // word and adapter.
            adapter.setOnItemChildClickListener { _, _, position ->
                //检查是否重复添加
                if(selectedOptions.contains(adapter.getItem(position))){
                    return@setOnItemChildClickListener
                }
                //将选中的字母放在下方
                val selectOption = adapter.getItem(position)!!
                selectedOptions.add(selectOption)
                requireView().findViewById<TextView>(R.id.wordName).text=selectedOptions.map { it.value }.joinToString(""){it}
                //将选中的字母设置为不可用
                selectOption.isSelected=false
                adapter.setData(position,selectOption)
                //判断是否所有的字母被选择
                if(adapter.getData().size==selectedOptions.size){
                    //检查单词是否正确
                    val result=TextUtils.equals(requireView().findViewById<TextView>(R.id.wordName).text.toString(),currentWord.word)
                    trackEvent(UserEventModel.EventType.WordTraining, hashMapOf("type" to testType.desc, "wordId" to currentWord.wordId, "word" to currentWord.word, "userAnswer" to requireView().findViewById<TextView>(R.id.wordName).text.toString()))
                    // A retry after a wrong answer does not change the score: a word first wrong
                    // and then right stays in wrongList.
                    if (!wrongList!!.contains(currentWord) && !correctList!!.contains(currentWord)) {
                        if (result) {
                            correctList?.add(currentWord);
                        } else {
                            wrongList?.add(currentWord);
                        }
                    }
                    if (result){
                        //提示正确
                        showPosition(R.string.answer_right)
                        val userEventModel = getViewModel(UserEventModel::class.java)
                        userEventModel?.recordEvent(
                            UserEventModel.EventType.TextBookViewWord,
                            hashMapOf("id" to currentWord.wordId)
                        )
                        // A correct answer reports onTestStarted to the listener, and a wrong one
                        // reports onTestFinished.
                        resultListener?.onTestStarted(currentWord, testType)
                        //加载下一个
                        view?.findViewById<TextView>(R.id.wordName)?.postDelayed({
                            showNextWord()
                        },500)
                    }else{
                        showPosition(R.string.answer_wrong)

                        resultListener?.onTestFinished(currentWord, testType)

                        // After 500 ms the tiles are reshuffled and the selection is cleared, so
                        // the same word can be tried again.
                        view?.findViewById<TextView>(R.id.wordName)?.postDelayed({
                            view?.findViewById<TextView>(R.id.wordName)?.text=""

                            val charList = currentWord.word!!.toList().toMutableList()
                            charList.shuffle()
                            adapter.setNewData(ArrayList())
                            charList.forEachIndexed { index, c ->
                                adapter.addData(OptionString().apply { this.value=c.toString();this.position=index })
                            }

                            selectedOptions.clear()

                            activity?.apply {
                                // Popping by tag before adding keeps at most one
                                // BookUnitWordListFragment on the back stack. It opens for the
                                // missed word, and the tapped tile's position is passed as the
                                // last argument.
                                this.supportFragmentManager.popBackStack("BookUnitWordListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                                this.supportFragmentManager.beginTransaction()
                                        .add(R.id.main_content, BookUnitWordListFragment.newInstance(arrayListOf(currentWord),null,position))
                                        .addToBackStack("BookUnitWordListFragment")
                                        .commit()
                            }
                        },500)
                    }
                }
            }

            //撤销最后一个所选字母
            requireView().findViewById<AppCompatButton>(R.id.cancelButton).onClick {
                // Undo takes back the most recent letter, re-enables its tile through the stored
                // position, and rebuilds the text; it does nothing when nothing is selected.
                if(selectedOptions.isNotEmpty()){
                    val lastOption = selectedOptions.last()
                    lastOption.isSelected = true
                    selectedOptions.removeAt(selectedOptions.size - 1)
                    adapter.setData(lastOption.position,lastOption)
                    requireView().findViewById<TextView>(R.id.wordName).text=selectedOptions.map { it.value }.joinToString(""){it}
                }

            }


        }

    }


    /**
     * Binds each tile's letter and enabled state and registers the tile for the child-click
     * listener set in showNextWord.
     */
    class WordAdapter : BaseQuickAdapter<OptionString, BaseViewHolder>(R.layout.item_word_char) {
        override fun convert(helper: BaseViewHolder, item: OptionString) {
            helper.setText(R.id.wordCharText, item.value)
            helper.getView<View>(R.id.wordCharText).isEnabled = item.isSelected
            helper.addOnClickListener(R.id.wordCharText)
        }
    }


    companion object {
        /**
         * Stores the list and type under the keys that onCreate reads.
         */
        fun newInstance(userTestType: UserTestFragment.TestType, wordList: ArrayList<UnitWordEntry>)
                = PinXieFragment().apply {
            arguments = Bundle().apply {
                putSerializable("list", wordList)
                putSerializable("type", userTestType)
            }
        }
    }
}
