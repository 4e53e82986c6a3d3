/*
 * Shows a settings list of word-explanation tags, each as a switch, plus one select-all switch.
 * setupList reads the tag list from JSON cached in SharedPreferences, sorts it by sortid, and
 * restores each tag's on/off state from a boolean stored under its getSharedId key. Every change
 * is written back to that same preferences file. Both the select-all switch and the per-row
 * switches keep at least one tag selected: when none is left, they show a dialog and turn on the
 * tag titled "单词发音".
 */
package com.zentanix.android.ui.smk_english_test

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Switch

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.WordExplainTag
import com.zentanix.android.data.api.model.WordExplainTagCache
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.smk_english_test.decoration.LineItemDecoration

import javax.inject.Inject

import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

class SMKWordsExplainConfigFragment : BaseFragment() {

    companion object FragmentFactory {
        /**
         * Attaches an empty arguments bundle; the fragment reads no arguments.
         */
        fun newInstance(): SMKWordsExplainConfigFragment {
            val fragment = SMKWordsExplainConfigFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds both the cached tag JSON and the per-tag booleans. It is assigned in onCreate, so it
     * is ready before onViewCreated calls setupList.
     */
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = context!!.getSharedPreferences("SmartLearningV2Fragment", Context.MODE_PRIVATE)
    }

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * A new adapter is built on each setupList call, replacing the one set on the RecyclerView.
     */
    var adapter: SMKWordExplainConfigAdapter? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_smk_words_explain_config, container, false)
    }

    /**
     * viewcreated 完成后会自动刷新相关数据
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
            visibility = View.VISIBLE
            title = "视频播放内容设置"
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }
        this.loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        this.errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        // setupList runs once here and again on every tap of the error layout, so each step in it
        // has to tolerate being repeated.
        setupList()
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            setupList()
        }
        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
    }

    /**
     * Shared by setupList, the select-all listener and showMinSelectionWarning.
     */
    val tags = ArrayList<WordExplainTag>()

    private fun setupList() {
        val context = getContext()!!

        val switch = requireView().findViewById<Switch>(R.id.selectAllButton)
        // The adapter receives the select-all switch so that row toggles can update its checked
        // state.
        adapter = SMKWordExplainConfigAdapter(context, switch, sharedPreferences)
        try {
            val json = sharedPreferences.getString("GetWordExplainTags", "")
            // Cleared before parsing so that a retry does not append duplicates. If the cache is
            // missing or malformed, the exception is caught and printed and the list stays empty.
            tags.clear()
            val resp = Gson().fromJson(json, WordExplainTagCache::class.java)
            tags.addAll(resp.respObj)
            // Orders tags by ascending sortid; for example, sortids 3, 1, 2 become 1, 2, 3.
            if (tags.size > 1)
                tags.sortWith(
                    SortIdComparator()
                )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        // Adds the decoration only when none exists, so repeated setupList calls do not stack the
        // line spacing.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).takeIf { it.itemDecorationCount == 0 }
            ?.addItemDecoration(
                LineItemDecoration(
                    getContext(),
                    resources.getDimensionPixelSize(R.dimen.dp_10),
                    resources.getDimensionPixelSize(R.dimen.dp_4) / 2
                )
            )
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter

        // A tag with no stored value defaults to unselected.
        for (item in tags) {
            item.isSelected = sharedPreferences.getBoolean(item.getSharedId(), false)
        }
        adapter?.setNewData(tags)
        // all() returns true on an empty list, so with no tags the select-all switch shows as
        // checked.
        val allChecked = tags.all { it.isSelected }
        requireView().findViewById<Switch>(R.id.selectAllButton).isChecked = allChecked
        // Returning true for ACTION_MOVE consumes drag events, so sliding the thumb cannot toggle
        // the switch; taps still get through.
        requireView().findViewById<Switch>(R.id.selectAllButton).setOnTouchListener { _, motionEvent ->
            (motionEvent.actionMasked == MotionEvent.ACTION_MOVE)
        }
        requireView().findViewById<Switch>(R.id.selectAllButton).setOnCheckedChangeListener { button, isChecked ->
            if (button.isPressed) {
                tags.forEach {
                    it.isSelected = requireView().findViewById<Switch>(R.id.selectAllButton).isChecked
                    sharedPreferences.edit().putBoolean(it.getSharedId(), it.isSelected).apply()
                }
                adapter?.notifyDataSetChanged()
                if (!requireView().findViewById<Switch>(R.id.selectAllButton).isChecked)
                    showMinSelectionWarning()
            }
        }
    }

    /**
     * Does nothing while any tag is selected. If no tag has the text "单词发音", the dialog still
     * appears but every tag stays unselected.
     */
    private fun showMinSelectionWarning() {
        if (tags.none { it.isSelected }) {
            //至少选择一种
            AlertDialog.Builder(context!!)
                .setTitle(R.string.info)
                .setMessage("至少选择一种")
                .setPositiveButton(R.string.ok, null)
                .show()
            tags.forEach { t ->
                if (t.tag_chinese == "单词发音") {
                    t.isSelected = true
                    sharedPreferences.edit().putBoolean(t.getSharedId(), t.isSelected).apply()
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    class SMKWordExplainConfigAdapter(val context: Context, val switch: Switch, val sharedPreferences: SharedPreferences) :
        BaseQuickAdapter<WordExplainTag, BaseViewHolder>(R.layout.item_smk_word_explain_config) {

        /**
         * The holder is asserted non-null before binding.
         */
        override fun convert(helper: BaseViewHolder?, item: WordExplainTag) {
            bindItem(helper!!, item)
        }

        protected fun bindItem(helper: BaseViewHolder, item: WordExplainTag) {
            helper.getView<Switch>(R.id.wordExplainConfigSwitch).text = item.tag_chinese
            helper.getView<Switch>(R.id.wordExplainConfigSwitch).isChecked = item.isSelected
            helper.getView<Switch>(R.id.wordExplainConfigSwitch).setOnTouchListener { _, motionEvent ->
                (motionEvent.actionMasked == MotionEvent.ACTION_MOVE)
            }

            helper.getView<Switch>(R.id.wordExplainConfigSwitch).onCheckedChange { button, isChecked ->
                if (button!!.isPressed && !button.isHovered) {
                    item.isSelected = isChecked
                    sharedPreferences.edit().putBoolean(item.getSharedId(), isChecked).apply()
                    // This sets the select-all switch from code, so its own isPressed guard skips
                    // the bulk update.
                    switch.isChecked = data.all { it.isSelected }
                    if (data.none { it.isSelected }) {
                        //至少选择一种
                        AlertDialog.Builder(context)
                            .setTitle(R.string.info)
                            .setMessage("至少选择一种")
                            .setPositiveButton(R.string.ok, null)
                            .show()
                        data.forEach { t ->
                            if (t.tag_chinese == "单词发音") {
                                t.isSelected = true
                                sharedPreferences.edit().putBoolean(t.getSharedId(), t.isSelected).apply()
                                // Runs once for each tag matching "单词发音", which refreshes every
                                // row, not only the changed one.
                                notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sorts ascending by sortid using compareValues.
     */
    private class SortIdComparator : Comparator<WordExplainTag>
    {
        override fun compare(a: WordExplainTag, b: WordExplainTag): Int = compareValues(a.sortid, b.sortid)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
