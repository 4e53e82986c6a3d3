/*
 * Lets the user set up word-learning homework for a unit: choose words shown as chips, set play,
 * read and practice counts within 0 to 999, and pick question types from a grid. onCreate reads
 * the word list and the homework from the arguments. onViewCreated builds the chips and counters,
 * then asks the presenter for question types. Its showWords callback builds the adapter and calls
 * restoreSelection, which reapplies the homework's existing words or a default set of types. The
 * create button writes the choices into unitHomework.wordobjs, passes the homework to
 * homeworkSubmitListener and goes back. selectedWords, the three counters and the adapter's
 * wordQTypes are the state that all handlers share.
 */
package com.zentanix.android.ui.unit_homework

import android.content.res.ColorStateList
import android.os.Bundle
import android.support.design.chip.Chip
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitHomeworkWord
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordQType
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.Logger

import kotlinx.android.synthetic.main.fragment_unit_word_learn.view.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.toast

import javax.inject.Inject

/**
 * Acts as the view for WordQuestionContract; the presenter delivers question types through
 * showWords.
 */
class UnitWordLearnFragment : BaseFragment(), WordQuestionContract.WordQuestionView {

	/**
	 * Must be injected before onViewCreated, which calls attach and then loadWords on it.
	 */
	@Inject
	lateinit var presenter: WordQuestionContract.WordQuestionPresenter

	/**
	 * Receives the edited homework when the create button passes validation; if it is null, the
	 * button only navigates back.
	 */
	var homeworkSubmitListener: UnitHomeworkContract.HomeworkSubmitListener? = null

	override fun createContentView(
		inflater: LayoutInflater,
		container: ViewGroup,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(R.layout.fragment_unit_word_learn, container, false)
	}

	/**
	 * Set in onCreate from the "unitHomework" argument; the non-null cast throws if newInstance
	 * did not supply it.
	 */
	private lateinit var unitHomework: UnitHomework
	/**
	 * Stays null until showWords runs, so the null-safe calls made before then do nothing.
	 */
	var wordQTypesAdapter: WordQTypesAdapter? = null

	private var unitWordEntryList = ArrayList<UnitWordEntry>()
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// If the argument is missing or has another type, this falls back to an empty list.
		val unitWordCourseEntries: ArrayList<UnitWordEntry> =
			(arguments?.getSerializable("unitWordEntryList") as? ArrayList<UnitWordEntry>)
				?: ArrayList()
		// Only entries whose appendixonly is not 1 can be selected; for example, values 0, 1 and
		// null keep the entries with 0 and null.
		unitWordEntryList.addAll(unitWordCourseEntries.filter { it.appendixonly != 1 })
		unitHomework =
			arguments?.getSerializable("unitHomework") as UnitHomework
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		presenter.attach(this)

		requireView().toolbar_base.visibility = View.VISIBLE
		requireView().toolbar_base.navigationIconResource = R.drawable.ic_action_back

		requireView().toolbar_base.setNavigationOnClickListener {
			activity?.onBackPressed()
		}

		requireView().toolbar_base.title = getString(R.string.word_learn)

		// The counters start at 1 and are shown before restoreSelection may overwrite them.
		requireView().listenWordsTextView.text = getString(R.string.times, playCount)

		requireView().listenWordsSubButton.setOnClickListener {
			// Each minus and plus handler clamps its counter to 0..999; pressing minus at 0 leaves
			// it at 0.
			playCount -= 1
			if (playCount < 0) {
				playCount = 0
			}
			requireView().listenWordsTextView.text = getString(R.string.times, playCount)
		}
		requireView().listenWordsAddButton.setOnClickListener {
			playCount += 1
			if (playCount > 999) {
				playCount = 999
			}
			requireView().listenWordsTextView.text = getString(R.string.times, playCount)
		}

		requireView().readWordsTextView.text = getString(R.string.times, readCount)

		requireView().readWordsSubButton.setOnClickListener {
			readCount -= 1
			if (readCount < 0) {
				readCount = 0
			}
			requireView().readWordsTextView.text = getString(R.string.times, readCount)
		}
		requireView().readWordsAddButton.setOnClickListener {
			readCount += 1
			if (readCount > 999) {
				readCount = 999
			}
			requireView().readWordsTextView.text = getString(R.string.times, readCount)
		}
		requireView().practiceWordsTextView.text = getString(R.string.times, practiceCount)
		requireView().practiceWordsSubButton.setOnClickListener {
			practiceCount -= 1
			if (practiceCount < 0) {
				practiceCount = 0
			}
			// Reaching zero practice clears the chosen question types, because submitting with no
			// practice needs no types.
			if (practiceCount == 0) {
				wordQTypesAdapter?.wordQTypes?.clear()
				wordQTypesAdapter?.notifyDataSetChanged()
			}
			requireView().practiceWordsTextView.text = getString(R.string.times, practiceCount)
		}
		requireView().practiceWordsAddButton.setOnClickListener {
			practiceCount += 1
			if (practiceCount > 999) {
				practiceCount = 999
			}
			requireView().practiceWordsTextView.text = getString(R.string.times, practiceCount)
		}

		// This is replaced by the count of selected words once updateSelection runs.
		requireView().unitWordSelectNumTextView.text =
			unitHomework.wordobjs?.size.toString()


		requireView().unitWordTotalNumTextView.text = unitWordEntryList.size.toString()

		requireView().chipGroup.removeAllViews()
		// Each chip holds its entry in tag, which updateSelection reads back; only the first 15
		// chips are visible until the toggle expands the group.
		unitWordEntryList.forEachIndexed { index, entry ->
			val chip = Chip(context).apply {
				visibility = if (index < 15) View.VISIBLE else View.GONE
				tag = entry
				text = entry.wordName
				setTextColor(resources.getColor(R.color.color_chip_selector))
				chipBackgroundColor =
					ColorStateList.valueOf(resources.getColor(R.color.light_gray))
				setOnClickListener(ChipClickListener(index, entry, this@UnitWordLearnFragment))
			}
			requireView().chipGroup.addView(chip)
		}

		// 设置显示或隐藏事件
		requireView().toggleButton.setOnClickListener { view: View ->
			view.isSelected = !view.isSelected
			// Selected means expanded, so every chip is shown; deselecting goes back to showing
			// indexes 0 to 14.
			if (view.isSelected) {
				view.rotation = -90F
				for (i in 0 until requireView().chipGroup.childCount) {
					val child: View = requireView().chipGroup.getChildAt(i)
					child.visibility = View.VISIBLE

				}
			} else {
				/* 当前为隐藏 */
				//隐藏
				view.rotation = 90F
				for (i in 0 until requireView().chipGroup.childCount) {
					val child: View = requireView().chipGroup.getChildAt(i)
					if (i < 15) {
						child.visibility = View.VISIBLE
					} else {
						child.visibility = View.GONE
					}
				}
			}
		}

		// showWords is the view callback that receives the question types.
		presenter.loadWords()

		requireView().crateUnitWordButton.setOnClickListener {
			// Checks run in this order: fewer than four words blocks only when practice is above
			// 0, then all three counters at zero, then no type chosen while practice is above 0.
			// For example, 3 words with play 1 and practice 0 pass and are submitted.
			if (selectedWords.size < 4 && practiceCount > 0) {
				requireActivity().toast("至少选择四个单词")
			} else if (playCount == 0 && readCount == 0 && practiceCount == 0) {
				requireActivity().toast("至少选择一种学习单词模式")
			} else if (wordQTypesAdapter?.wordQTypes?.isEmpty() == true && practiceCount > 0) {
				requireActivity().toast("至少选择一种题型")
			} else {
				val unitHomeworkWords = ArrayList<UnitHomeworkWord>()
				val typeIds = ArrayList<String>()
				// Type ids are joined with commas, so ids 2 and 5 give "2,5", and the same string
				// goes on every word.
				wordQTypesAdapter?.wordQTypes?.forEach {
					typeIds.add("${it.wordQtypeid}")
				}
				// Every selected word gets identical counts and types, which is why
				// restoreSelection reads them from the first word only.
				selectedWords.forEach { entry ->
					val unitHomeworkWord =
						UnitHomeworkWord(entry.wordId.toLong(), entry.idInChapter.toString()).apply {
							wordqtypeids = typeIds.joinToString(",")
							wordplaycount = playCount
							wordreadcount = readCount
							wordpracticecount = practiceCount
						}

					unitHomeworkWords.add(unitHomeworkWord)
				}
				// Replaces any earlier word list on the homework.
				unitHomework.wordobjs = unitHomeworkWords
				Logger.log(unitHomework)
				homeworkSubmitListener?.onUnitHomework(unitHomework)
				activity?.onBackPressed()
			}
		}

	}

	/**
	 * Shared by the click handlers, restoreSelection and ChildClickListener, which ignores type
	 * taps while practiceCount is 0.
	 */
	private var playCount = 1
	private var readCount = 1
	private var practiceCount = 1

	/**
	 * Repaints every chip from selectedWords, using accent and white when selected and gray and
	 * black otherwise, then syncs the select-all box and the selected count.
	 */
	private fun updateSelection() {
		for (i in 0 until requireView().chipGroup.childCount) {
			val chip = requireView().chipGroup.getChildAt(i) as? Chip
			chip?.let {
				val entry = it.tag as UnitWordEntry
				if (selectedWords.contains(entry)) {
					it.chipBackgroundColor =
						ColorStateList.valueOf(it.resources.getColor(R.color.colorAccent))
					it.setTextColor(it.resources.getColor(R.color.white))
				} else {
					it.chipBackgroundColor =
						ColorStateList.valueOf(it.resources.getColor(R.color.light_gray))
					it.setTextColor(it.resources.getColor(R.color.black))
				}
			}
		}

		// With an empty word list and no selection, 0 equals 0, so the box is checked.
		requireView().selectAllCheckBox.isChecked = selectedWords.size == unitWordEntryList.size

		requireView().unitWordSelectNumTextView.text = selectedWords.size.toString()
	}

	/**
	 * Toggles its entry in the fragment's selectedWords and repaints all chips.
	 */
	internal class ChipClickListener(
		private val position: Int,
		private val entry: UnitWordEntry,
		private val fragment: UnitWordLearnFragment
	) : View.OnClickListener {

		override fun onClick(view: View?) {
			// 保存选中状态
			if (fragment.selectedWords.contains(entry)) {
				fragment.selectedWords.remove(entry)
			} else {
				fragment.selectedWords.add(entry)
			}
			fragment.updateSelection()
		}
	}

	/**
	 * Holds every type the presenter delivered; restoreSelection matches against it. A null
	 * delivery keeps the previous list.
	 */
	private var wordQTypes = ArrayList<WordQType>()
	/**
	 * Builds a 4-column grid with a new adapter on each call and attaches the select-all handler.
	 * restoreSelection runs last because it needs both the adapter and this.wordQTypes.
	 */
	override fun showWords(wordQTypes: ArrayList<WordQType>?) {
		requireView().wordQTypeSectionRecyclerView.layoutManager =
			GridLayoutManager(this.context, 4)
		wordQTypesAdapter = WordQTypesAdapter(this.preferencesHelper).apply {
			setOnItemChildClickListener(ChildClickListener(this, this@UnitWordLearnFragment))
		}
		requireView().wordQTypeSectionRecyclerView.adapter = wordQTypesAdapter

		if (wordQTypes != null) {
			this.wordQTypes = wordQTypes
		}
		wordQTypesAdapter?.setNewData(wordQTypes)

		requireView().selectAllCheckBox.setOnClickListener {
			if (requireView().selectAllCheckBox.isChecked) {
				selectedWords.clear()
				// Select-all copies the whole filtered list; unchecking empties the selection.
				selectedWords.addAll(unitWordEntryList.clone() as ArrayList<UnitWordEntry>)
				updateSelection()
				requireView().unitWordSelectNumTextView.text = unitWordEntryList.size.toString()
			} else {
				selectedWords.clear()
				updateSelection()
				requireView().unitWordSelectNumTextView.text = "0"
			}
		}

		restoreSelection()
	}

	/**
	 * The order of this list is the order of the submitted wordobjs.
	 */
	val selectedWords = ArrayList<UnitWordEntry>()

	internal class ChildClickListener(
		private val wordQTypesAdapter: WordQTypesAdapter,
		private val fragment: UnitWordLearnFragment
	) : BaseQuickAdapter.OnItemChildClickListener {
		// Adds or removes the tapped type in the adapter's selected set and redraws the grid; taps
		// do nothing while practiceCount is 0.
		override fun onItemChildClick(
			adapter: BaseQuickAdapter<*, *>,
			view: View,
			position: Int
		) {
			if (fragment.practiceCount == 0) {
				return
			}
			if (wordQTypesAdapter.wordQTypes.contains(wordQTypesAdapter.data[position])) {
				wordQTypesAdapter.wordQTypes.remove(wordQTypesAdapter.data[position])
			} else {
				wordQTypesAdapter.wordQTypes.add(wordQTypesAdapter.data[position])
				println(wordQTypesAdapter.data[position])
			}
			wordQTypesAdapter.notifyDataSetChanged()
		}
	}

	private fun restoreSelection() {
		// With no earlier words, the types whose names match the four listed names are preselected
		// and the counters keep their current values.
		if (unitHomework.wordobjs.isNullOrEmpty()) {
			val wordQTypes = arrayListOf<WordQType>()
			this.wordQTypes.forEach {
				when (it.wordQtypename) {
					"听写" -> {
						wordQTypes.add(it)
					}
					"拼写组合" -> {
						wordQTypes.add(it)
					}
					"拼写填空" -> {
						wordQTypes.add(it)
					}
					"全拼练习" -> {
						wordQTypes.add(it)
					}
				}
			}
			wordQTypesAdapter?.updateWordQTypes(wordQTypes)
			return
		}

		// The first word carries the settings shared by all words; a missing field sets its
		// counter to 0.
		val unitHomeworkWord = unitHomework.wordobjs?.get(0)
		val wordqtypeids = unitHomework.wordobjs?.get(0)?.wordqtypeids?.split(",")

		playCount = unitHomeworkWord?.wordplaycount ?: 0
		readCount = unitHomeworkWord?.wordreadcount ?: 0
		practiceCount = unitHomeworkWord?.wordpracticecount ?: 0

		requireView().listenWordsTextView.text = getString(R.string.times, playCount)
		requireView().readWordsTextView.text = getString(R.string.times, readCount)
		requireView().practiceWordsTextView.text = getString(R.string.times, practiceCount)

		val qTypes = arrayListOf<WordQType>()

		// Ids are compared as strings; for example, "2,5" selects the types with ids 2 and 5, and
		// ids with no matching type are dropped.
		wordqtypeids?.forEach { wordQTypeId ->
			wordQTypes.forEach {
				if (it.wordQtypeid.toString() == wordQTypeId) {
					qTypes.add(it)
				}
			}
		}

		if (unitHomework.wordobjs?.size == unitWordEntryList.size) {
			requireView().selectAllCheckBox.isChecked = true
		}

		// Selection is rebuilt by matching each stored wordid against entry.wordId, so entries
		// filtered out in onCreate cannot be reselected.
		unitHomework.wordobjs?.forEach { unitHomeworkWord ->
			unitWordEntryList.forEach { entry ->
				if (unitHomeworkWord.wordid.toString() == entry.wordId) {
					selectedWords.add(entry)
				}
			}
		}


		updateSelection()

		wordQTypesAdapter?.updateWordQTypes(qTypes)
	}


	/**
	 * data holds every type and wordQTypes only the chosen ones; convert highlights an item when
	 * it is in the chosen set.
	 */
	class WordQTypesAdapter(val preferencesHelper: PreferencesHelper) :
		BaseQuickAdapter<WordQType, BaseViewHolder>(R.layout.item_unit_word_q_type_section) {

		var wordQTypes: ArrayList<WordQType> = arrayListOf()
		fun updateWordQTypes(list: ArrayList<WordQType>) {
			// Keeps a copy, so later toggles by ChildClickListener leave the caller's list
			// unchanged.
			this.wordQTypes = list.clone() as ArrayList<WordQType>
			notifyDataSetChanged()
		}

		override fun convert(helper: BaseViewHolder, item: WordQType) {
			// Registering the button as a child click routes its taps to ChildClickListener.
			helper.addOnClickListener(R.id.appCompatButtonWordQTypename)
			helper.setText(R.id.appCompatButtonWordQTypename, item.wordQtypename)
			if (!wordQTypes.contains(item)) {
				// Resource 0 removes the background, which marks the type as not chosen.
				helper.getView<View>(R.id.appCompatButtonWordQTypename).setBackgroundResource(0)
			} else {
				helper.getView<View>(R.id.appCompatButtonWordQTypename)
					.setBackgroundResource(R.drawable.selector_round_white_blue)
			}
		}
	}


	/**
	 * Packs both values under the keys that onCreate reads back.
	 */
	companion object Factory {
		fun newInstance(
			unitWordEntryList: ArrayList<UnitWordEntry>?,
			unitHomework: UnitHomework
		): UnitWordLearnFragment {
			val fragment = UnitWordLearnFragment()
			val bundle = Bundle()
			bundle.putSerializable("unitWordEntryList", unitWordEntryList)
			bundle.putSerializable("unitHomework", unitHomework)
			fragment.arguments = bundle
			return fragment
		}
	}
}
