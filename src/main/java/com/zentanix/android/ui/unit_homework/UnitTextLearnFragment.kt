/*
 * Lets the user choose which sentences of each text clip go into a unit homework and set per-clip
 * listen and read counts, then hands the updated UnitHomework to a callback. newInstance stores
 * the clip entries and the homework in the arguments, and onCreate reads them back. onViewCreated
 * builds one working UnitHomeworkAudioClip per entry, seeded from the homework's existing clips.
 * The outer adapter shows one expandable row per entry, and the inner adapter lists that entry's
 * sentences. Selection lives in each clip's audioscriptids as a comma-joined list of scriptids,
 * and the fragment handlers and both adapters read and write those same clip objects; the submit
 * button validates the clips and rewrites the homework's clip list.
 */
package com.zentanix.android.ui.unit_homework

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitHomeworkAudioClip
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.unit_homework.UnitHomeworkContract.HomeworkSubmitListener
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class UnitTextLearnFragment : BaseFragment() {

    /**
     * Set in onCreate from the arguments; the submit handler mutates it and then passes it to
     * homeworkCallback.
     */
    private lateinit var unitHomework: UnitHomework
    private var clipFileEntries = arrayListOf<ClipFileEntry>()
    /**
     * Holds the homework's existing clips and is used only to seed the working clips built in
     * onViewCreated.
     */
    var audioClips = arrayListOf<UnitHomeworkAudioClip>()
    /**
     * Notified once on submit with the edited homework; if it is null, the screen just closes.
     */
    var homeworkCallback: HomeworkSubmitListener? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_unit_text_learn, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both keys must be present as written by newInstance, and audioclipobjs must be non-null,
        // or these casts and the !! throw.
        clipFileEntries = arguments?.getSerializable("clipFileEntryList") as ArrayList<ClipFileEntry>
        unitHomework = arguments?.getSerializable("unitHomework") as UnitHomework
        audioClips = unitHomework.audioclipobjs!!
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(R.id.toolbar_base).visibility = View.VISIBLE
        view.findViewById<Toolbar>(R.id.toolbar_base).navigationIconResource = R.drawable.ic_action_back
        view.findViewById<Toolbar>(R.id.toolbar_base).setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        view.findViewById<Toolbar>(R.id.toolbar_base).title = getString(R.string.book_unit_text_learn)

        // One working clip per entry, in entry order. A clip takes its selection and counts from a
        // homework clip with the same id, or else defaults to no selection, one listen and one
        // read. Example: entries A and B with a homework clip B of "3,5", play 2, read 0 give
        // A("",1,1) and B("3,5",2,0).
        val audioClipList = arrayListOf<UnitHomeworkAudioClip>()
        clipFileEntries.forEach { clipFileEntry ->
            val clip = UnitHomeworkAudioClip(clipFileEntry.clipid)
            clip.audioscriptids = ""
            clip.audioplaycount = 1
            clip.audioreadcount = 1

            audioClips.forEach { audioClip ->
                if (clipFileEntry.clipid == audioClip.audioclipid) {

                    clip.audioscriptids = audioClip.audioscriptids
                    clip.audioplaycount = audioClip.audioplaycount
                    clip.audioreadcount = audioClip.audioreadcount

                }

            }

            audioClipList.add(clip)

        }


        view.findViewById<RecyclerView>(R.id.unitTextSectionRecyclerView).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.unitTextSectionRecyclerView).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Remembers the arrow last toggled so it can be reset to 0 degrees before the next row is
        // toggled.
        var lastArrowImage: ImageView? = null

        val selectedCountView = view.findViewById<AppCompatTextView>(R.id.allSelectSentenceNumTextView)
        val adapter = UnitTextAdapter(selectedCountView)
        // The adapter reads and mutates these same clip objects, and the submit handler reads them
        // back from adapter.audioClips.
        adapter.audioClips = audioClipList
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->

            val rv = baseQuickAdapter.getViewByPosition(getView()?.findViewById<RecyclerView>(R.id.unitTextSectionRecyclerView), position, R.id.unitTextSentenceRecyclerView) as RecyclerView

            when (view.id) {
                R.id.unitTextItem -> {

                    lastArrowImage?.setRotation(0f)


                    // Three cases. With nothing expanded (-1), the tapped row is expanded. Tapping
                    // the expanded row collapses it and resets the selection to -1. Tapping
                    // another row collapses the old one and expands this one. The old row's view
                    // may not be laid out, so its lookup uses as? and a null result is ignored.
                    if (adapter.selectedPosition == -1) {
                        adapter.selectedPosition = position
                        view.findViewById<ImageView>(R.id.arrowImage)?.setRotation(90f)
                        rv.visibility = View.VISIBLE
                    } else if (adapter.selectedPosition == position) {
                        view.findViewById<ImageView>(R.id.arrowImage)?.setRotation(0f)
                        rv.visibility = View.GONE
                        adapter.selectedPosition = -1
                    } else {

                        view.findViewById<ImageView>(R.id.arrowImage)?.setRotation(90f)
                        (baseQuickAdapter.getViewByPosition(getView()?.findViewById<RecyclerView>(R.id.unitTextSectionRecyclerView), adapter.selectedPosition, R.id.unitTextSentenceRecyclerView) as? RecyclerView)?.visibility = View.GONE
                        rv.visibility = View.VISIBLE
                        adapter.selectedPosition = position
                    }

                    lastArrowImage = view.findViewById<ImageView>(R.id.arrowImage)
                }
                R.id.selectUnitTextImageView -> {
                    // The row's select icon toggles every sentence of the clip. If any sentence is
                    // selected, all are cleared and the row collapses. Otherwise every scriptid
                    // from textjson is selected and the row is expanded.
                    val clip = adapter.data[position] as ClipFileEntry

                    adapter.audioClips.forEach { audioClip ->
                        if (audioClip.audioclipid == clip.clipid) {
                            var srt = Gson().fromJson<ArrayList<TextSrt>>(clip.textjson, object : TypeToken<java.util.ArrayList<TextSrt>>() {}.type)

                            if (adapter.countScriptIds(audioClip) != 0) {
                                audioClip.audioscriptids = ""
                                rv.visibility = View.GONE
                                adapter.selectedPosition = -1
                            } else {
                                // Example: textjson holding scriptids 7, 8 and 9 gives "7,8,9". A
                                // null parse result leaves an empty selection.
                                audioClip.audioscriptids = srt?.joinToString(",") { it.scriptid.toString() } ?: ""

                                // Only one row stays expanded, so the one expanded before is
                                // collapsed first.
                                if (adapter.selectedPosition >= 0) {
                                    val rv = baseQuickAdapter.getViewByPosition(getView()?.findViewById<RecyclerView>(R.id.unitTextSectionRecyclerView), adapter.selectedPosition, R.id.unitTextSentenceRecyclerView) as? RecyclerView
                                    rv?.visibility = View.GONE
                                }

                                rv.visibility = View.VISIBLE
                                adapter.selectedPosition = position
                            }

                            // A full rebind refreshes checkboxes, per-row counts, the total and
                            // the select icons, which this handler does not touch directly.
                            adapter.notifyDataSetChanged()

                        }
                    }
                }
            }

        }


        view.findViewById<RecyclerView>(R.id.unitTextSectionRecyclerView).adapter = adapter
        // Data is set only after adapter.audioClips is assigned, because binding looks up a clip
        // for each entry.
        adapter.setNewData(clipFileEntries)

        view.findViewById<AppCompatButton>(R.id.crateUnitText).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A clip with sentences selected must have a nonzero listen count or read count.
                // The first violation shows a toast and returns before the homework is changed.
                for (clip in adapter.audioClips) {

                    val hasScripts = clip.audioscriptids.isNotEmpty()
                    val zeroPlay = clip.audioplaycount == 0
                    val zeroRead = clip.audioreadcount == 0

                    if (hasScripts && zeroPlay && zeroRead) {
                        val toast = Toast.makeText(requireActivity(), "听课文与读课文次数不能都为0遍", Toast.LENGTH_SHORT)
                        toast.show()
                        return
                    }
                }

                // The homework's list is rebuilt to hold only clips with at least one sentence
                // selected, in entry order; unselected clips are dropped.
                unitHomework.audioclipobjs?.clear()

                for (clip in adapter.audioClips) {
                    val hasScripts = clip.audioscriptids.isNotEmpty()
                    if (hasScripts) {
                        unitHomework.audioclipobjs?.add(clip)
                    }
                }
                if (homeworkCallback != null) {
                    homeworkCallback?.onUnitHomework(unitHomework)
                }

                // Closes the screen after submitting, whether or not a callback was set.
                activity?.onBackPressed()
            }
        })

    }


    companion object Factory {
        /**
         * The argument keys must match the ones onCreate reads. A null entry list is stored as
         * given.
         */
        fun newInstance(clipFileEntryList: ArrayList<ClipFileEntry>?, unitHomework: UnitHomework): UnitTextLearnFragment {
            val fragment = UnitTextLearnFragment()
            val args = Bundle()
            args.putSerializable("clipFileEntryList", clipFileEntryList)
            args.putSerializable("unitHomework", unitHomework)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Binds one row per ClipFileEntry. audioClips must hold a clip for every entry's clipid.
     * selectedPosition is the index of the single expanded row, or -1 when no row is expanded. The
     * view passed in shows the total across all clips and is updated from here.
     */
    class UnitTextAdapter(private val selectTextSentenceTotalNumTextView: AppCompatTextView) : BaseQuickAdapter<ClipFileEntry, BaseViewHolder>(R.layout.item_unit_text_section) {
        var audioClips = arrayListOf<UnitHomeworkAudioClip>()
        var selectedPosition = -1

        override fun convert(helper: BaseViewHolder, item: ClipFileEntry) {
            bindEntry(helper, item)
        }


        // The last matching clip wins; no match leaves the lateinit unset and throws.
        private fun findAudioClip(entry: ClipFileEntry): UnitHomeworkAudioClip {
            lateinit var unitHomeworkAudioClip: UnitHomeworkAudioClip
            for (clip in audioClips) {
                if (clip.audioclipid == entry.clipid) {
                    unitHomeworkAudioClip = clip
                }
            }
            return unitHomeworkAudioClip
        }


        /**
         * An empty string counts as 0; otherwise the count is the number of comma-separated parts,
         * so "3,5,8" counts as 3.
         */
        fun countScriptIds(unitHomeworkAudioClip: UnitHomeworkAudioClip): Int {


            return if (unitHomeworkAudioClip.audioscriptids.isEmpty()) {
                0
            } else {
                unitHomeworkAudioClip.audioscriptids.split(",").size
            }
        }

        /**
         * Gives the total for the screen-wide label by summing the selection counts of every clip,
         * including clips whose rows are off-screen.
         */
        private fun countSelectedSentences(): Int {
            var sum = 0

            for (clip in audioClips) {
                sum += countScriptIds(clip)
            }

            return sum
        }


        private fun removeScriptId(clip: UnitHomeworkAudioClip, srt: TextSrt): String {

            // Example: removing scriptid 5 from "3,5,8" gives "3,8", and removing the only id
            // gives an empty string.
            return clip.audioscriptids.split(",").filter { it != srt.scriptid }.joinToString(",")


        }


        protected fun bindEntry(helper: BaseViewHolder, item: ClipFileEntry) {
            helper.setText(R.id.appCompatTextViewClipTitleEnglish, item.clipTitleEnglish + " " + item.clipTitle)
            val rv = helper.getView<RecyclerView>(R.id.unitTextSentenceRecyclerView)
            rv.layoutManager = LinearLayoutManager(helper.itemView.context)

            // The counts shown here come from the first clip matching the entry's id.
            helper.setText(R.id.readUnitTextTextView, audioClips.firstOrNull {it.audioclipid == item.clipid }?.audioreadcount.toString() + "遍")
            helper.setText(R.id.listenUnitTextTextView, audioClips.firstOrNull {it.audioclipid == item.clipid }?.audioplaycount.toString() + "遍")


            val currentClip = findAudioClip(item)

            val selectedCountView = helper.getView<AppCompatTextView>(R.id.selectSentenceNumTextView)
            val selectImageView = helper.getView<AppCompatImageView>(R.id.selectUnitTextImageView)

            // The sentence adapter shares currentClip, so checkbox toggles update the same object
            // that submit reads later.
            val adapter = UnitTextSentenceAdapter(currentClip)
            adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
                when (view.id) {
                    R.id.unitTextSentenceCheckBox -> {
                        val srt = adapter.data[position] as TextSrt

                        // Toggles one sentence. A missing id is appended, with a comma only when
                        // the string is non-empty, so "" becomes "4" and "4" becomes "4,7"; an id
                        // already present is removed.
                        if (!currentClip.audioscriptids.split(",").contains(srt.scriptid.toString())) {

                            if (currentClip.audioscriptids.length == 0) {
                                currentClip.audioscriptids = currentClip.audioscriptids + srt.scriptid
                            } else {
                                currentClip.audioscriptids = currentClip.audioscriptids + "," + srt.scriptid
                            }
                        } else {
                            currentClip.audioscriptids = removeScriptId(currentClip, srt)
                        }

                        selectedCountView.text = "选中${countScriptIds(currentClip)}句"

                        selectTextSentenceTotalNumTextView.text = "共选中${countSelectedSentences()}句"

                        val selectedCount = countScriptIds(currentClip)

                        // The select icon shows none, all or some of the clip's sentences,
                        // compared against the sentence count of the inner list. With none
                        // selected, the row's details and sentence list are hidden.
                        if (selectedCount == 0) {
                            selectImageView.setImageResource(R.drawable.checknil)
                            helper.getView<View>(R.id.linearLayout).visibility = View.GONE
                            helper.getView<View>(R.id.unitTextSentenceRecyclerView).visibility = View.GONE
                        } else {
                            if (selectedCount == adapter.data.size) {
                                selectImageView.setImageResource(R.drawable.check)
                                helper.getView<View>(R.id.linearLayout).visibility = View.VISIBLE
                                helper.getView<View>(R.id.unitTextSentenceRecyclerView).visibility = View.VISIBLE


                            } else {
                                helper.getView<View>(R.id.linearLayout).visibility = View.VISIBLE
                                helper.getView<View>(R.id.unitTextSentenceRecyclerView).visibility = View.VISIBLE
                                selectImageView.setImageResource(R.drawable.selection_part)
                            }

                        }
                    }
                }
            }

            // Each listen and read button changes the first matching clip's count by one and
            // clamps it to the range 0 to 999, so repeated taps stop at the bounds.
            helper.getView<View>(R.id.listenUnitTextSubButton)?.setOnClickListener {
                var clip = audioClips.firstOrNull {it.audioclipid == item.clipid }

                if (clip != null) {
                    clip.audioplaycount -= 1
                    if (clip.audioplaycount < 0) {
                        clip.audioplaycount = 0
                    }

                    helper.setText(R.id.listenUnitTextTextView, mContext.getString(R.string.times,clip.audioplaycount))
                }
            }

            helper.getView<View>(R.id.listenUnitTextAddButton)?.setOnClickListener {

                var clip = audioClips.firstOrNull {it.audioclipid == item.clipid }

                if (clip != null) {
                    clip.audioplaycount += 1
                    if (clip.audioplaycount > 999) {
                        clip.audioplaycount = 999
                    }

                    helper.setText(R.id.listenUnitTextTextView,  mContext.getString(R.string.times,clip.audioplaycount))
                }

            }

            helper.getView<View>(R.id.readUnitTextSubButton)?.setOnClickListener {
                var clip = audioClips.firstOrNull {it.audioclipid == item.clipid }

                if (clip != null) {
                    clip.audioreadcount -= 1
                    if (clip.audioreadcount < 0) {
                        clip.audioreadcount = 0
                    }

                    helper.setText(R.id.readUnitTextTextView,  mContext.getString(R.string.times,clip.audioreadcount))
                }
            }

            helper.getView<View>(R.id.readUnitTextAddButton)?.setOnClickListener {

                var clip = audioClips.firstOrNull {it.audioclipid == item.clipid }

                if (clip != null) {
                    clip.audioreadcount += 1
                    if (clip.audioreadcount > 999) {
                        clip.audioreadcount = 999
                    }

                    helper.setText(R.id.readUnitTextTextView, mContext.getString(R.string.times,clip.audioreadcount))
                }
            }

            helper.getView<RecyclerView>(R.id.unitTextSentenceRecyclerView).adapter = adapter
            // Sentences are parsed from textjson again on every bind; the same parse supplies the
            // select-all ids in the fragment handler.
            var scriptJson = item.textjson
            var srt = Gson().fromJson<ArrayList<TextSrt>>(scriptJson, object : TypeToken<java.util.ArrayList<TextSrt>>() {}.type)
            adapter.setNewData(srt)
            // A row is expanded and its arrow turned 90 degrees only when its index equals
            // selectedPosition, so a rebind restores the expanded state.
            helper.getView<RecyclerView>(R.id.unitTextSentenceRecyclerView).visibility = if (selectedPosition != data.indexOf(item)) View.GONE else View.VISIBLE



            helper.getView<View>(R.id.arrowImage).setRotation(if (selectedPosition == data.indexOf(item)) {
                90f
            } else {
                0f
            })

            helper.setText(R.id.selectSentenceNumTextView, "选中${countScriptIds(currentClip)}句")
            selectTextSentenceTotalNumTextView.text = "共选中${countSelectedSentences()}句"


            // The row is shown by default and hidden again below when the clip has no selected
            // sentences.
            helper.getView<View>(R.id.linearLayout).visibility = View.VISIBLE

            val selectedCount = countScriptIds(currentClip)

            if (selectedCount == 0) {
                helper.getView<View>(R.id.linearLayout).visibility = View.GONE

                selectImageView.setImageResource(R.drawable.checknil)
            } else {
                // Uses the same none, all or some icon rule as the checkbox handler, here against
                // the parsed sentence count.
                if (selectedCount == srt.size) {
                    selectImageView.setImageResource(R.drawable.check)
                } else {
                    selectImageView.setImageResource(R.drawable.selection_part)
                }

            }




            // Registers both views for child clicks so the fragment's item-child listener receives
            // the row and select-all taps.
            helper.addOnClickListener(R.id.unitTextItem)
            helper.addOnClickListener(R.id.selectUnitTextImageView)
        }
    }


    /**
     * Shows one clip's sentences. Each checkbox state comes from the shared clip's audioscriptids,
     * and the toggles themselves are handled by the listener set in bindEntry.
     */
    class UnitTextSentenceAdapter(private val audioClip: UnitHomeworkAudioClip) : BaseQuickAdapter<TextSrt, BaseViewHolder>(R.layout.item_unit_text_sentence_section) {


        override fun convert(helper: BaseViewHolder, item: TextSrt) {
            bindSentence(helper, item)
        }

        protected fun bindSentence(helper: BaseViewHolder, item: TextSrt) {

            // The English text may contain HTML markup, which is rendered rather than shown as raw
            // tags.
            helper.setText(R.id.appCompatTextViewSentenceEnglish, Html.fromHtml(item.englishtext))

            // Checked exactly when the sentence's scriptid is one of the clip's comma-separated
            // ids, so a rebind after select-all or clear-all shows the current state.
            helper.setChecked(R.id.unitTextSentenceCheckBox, audioClip.audioscriptids.split(",").contains(item.scriptid.toString()))
            helper.addOnClickListener(R.id.unitTextSentenceCheckBox)
        }


    }


}
