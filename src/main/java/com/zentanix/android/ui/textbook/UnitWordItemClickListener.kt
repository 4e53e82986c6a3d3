/*
 * Handles taps on a word card's bottom button row by comparing the tapped item's name with string
 * resources or fixed labels. A match either fills a panel on the back of the card and flips the
 * card through showPanel, or opens a full screen on top through open. showPanel makes the chosen
 * panel the only visible one among PANELS. Nothing is stored between taps; each tap reads the
 * fragment's current view and the word held since construction.
 */
package com.zentanix.android.ui.textbook

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wajahatkarim3.easyflipview.EasyFlipView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ButtonItem
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.UnitMaterial
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.classsync.CompositionCheckFragment

/**
 * The word card's bottom buttons. Related words, variations, keyword and idiom clips are shown on
 * the back of the card (words not carried by the entry are fetched as a word list); more examples are
 * shown there too; the past questions and sentence making open their screens.
 */
class UnitWordItemClickListener(
        private val adapter: UnitWordFragment.ButtonItemAdapter,
        private val list: ArrayList<ButtonItem>,
        private val word: UnitWordEntry,
        private val wordCardSetting: SharedPreferences,
        private val context: Context,
        private val fragment: UnitWordFragment
) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A position with no item in list is ignored.
        val item = list.getOrNull(position) ?: return
        // Branches are tried top to bottom and the first equal label wins; a name that matches
        // none of them does nothing.
        when (item.name) {
            // The entries are shown when present, otherwise the ids are used to load a word list;
            // see showWords.
            context.getString(R.string.synonyms) -> showWords(R.id.layout_synonyms_words, word.SynonymEntries, word.synonymsids)
            context.getString(R.string.antonym) -> showWords(R.id.layout_antonym_words, word.antonymEntryies, word.antonymids)
            context.getString(R.string.nearword) -> showWords(R.id.layout_near_words, word.NearWordEntries, word.nearwordsids)
            "变形词" -> {
                // Each tap gives the list a new layout manager and a new adapter holding
                // word.wordvariations.
                fragment.requireView().findViewById<RecyclerView>(R.id.variationRecyclerView).apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = UnitWordFragment.VariationAdapter().apply { setNewData(word.wordvariations) }
                }
                showPanel(R.id.layout_word_variations)
            }
            context.getString(R.string.keywords) -> showClips(R.id.layout_keyword, R.id.keywordRecyclerView, word.keywordclips, item.name)
            context.getString(R.string.idiom) -> showClips(R.id.layout_idiomword, R.id.idiomRecyclerView, word.idiomclips, item.name)
            // Handled by TestCountClickListener with the tapped view.
            context.getString(R.string.word_question) -> TestCountClickListener(word, fragment).onClick(view)
            context.getString(R.string.more_examples) -> {
                // replace, not add, so repeated taps swap in a fresh fragment instead of stacking
                // them; the child manager ties it to this fragment.
                fragment.childFragmentManager.beginTransaction()
                        .replace(R.id.layout_more_examples, WordMoreExampleFragment.newInstance(word))
                        .commit()
                showPanel(R.id.layout_more_examples)
            }
            "造句" -> open(CompositionCheckFragment().also {
                // The screen reads the word under the key "word".
                it.arguments = Bundle().apply { putString("word", word.wordName) }
            })
        }
    }

    /**
     * The entry's own related words on the back of the card, or, when it carries only their ids,
     * those words fetched and opened as a list.
     */
    private fun showWords(panelId: Int, entries: List<UnitWordEntry>?, ids: String?) {
        // Null or empty entries: with ids the list is fetched from offset 0 and no panel opens;
        // with no ids nothing happens.
        if (entries.isNullOrEmpty()) {
            if (!ids.isNullOrEmpty()) fragment.loadWordList(ids, 0)
            return
        }
        // Only visibility and the flip happen here; the panel's content is not filled in this
        // method.
        showPanel(panelId)
    }

    private fun showClips(panelId: Int, listId: Int, json: String?, title: String) {
        // Malformed JSON throws and is caught as null, so a bad value acts like no clips.
        val clips = try {
            Gson().fromJson<List<ClipFileEntry>>(json, object : TypeToken<List<ClipFileEntry>>() {}.type)
        } catch (e: Exception) {
            null
        }
        if (clips.isNullOrEmpty()) return
        // Checked once per tap; the adapter and the click handler share this result.
        val unlocked = fragment.checkService(InAppServiceMode.SCENE.inapp_service_id, false)
        val clipAdapter = UnitWordFragment.ClipFileAdapter(unlocked)
        clipAdapter.setNewData(clips)
        clipAdapter.setOnItemChildClickListener { _, _, index ->
            val clip = clips[index]
            // Only clips with a viplevel other than 0 need the service; for example viplevel 1
            // with unlocked false shows the message, while viplevel 0 plays anyway.
            if (clip.viplevel != 0 && !unlocked) {
                fragment.showMessage("该资源仅限VIP付费用户")
            } else {
                // Audio is stopped before the player screen opens.
                fragment.stopAudio()
                // The material carries the clip count and the button's label as its title.
                open(UnitDailyVideoPlayFragment.newInstance(UnitMaterial(clips.size, "", title, ""), clip))
            }
        }
        fragment.requireView().findViewById<RecyclerView>(listId).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = clipAdapter
        }
        showPanel(panelId)
    }

    /**
     * Shows one panel on the back of the card and turns the card over; a tap on the panel turns
     * it back.
     */
    private fun showPanel(panelId: Int) {
        val root = fragment.requireView()
        // The chosen panel becomes VISIBLE and the other seven GONE.
        for (id in PANELS) {
            root.findViewById<View>(id).visibility = if (id == panelId) View.VISIBLE else View.GONE
        }
        val flipView = root.findViewById<EasyFlipView>(R.id.easyFlipView)
        // The card is flipped only from the front, so a second tap while the back shows keeps it
        // there.
        if (!flipView.isBackSide) flipView.flipTheView()
    }

    private fun open(target: android.support.v4.app.Fragment) {
        // Adds the screen over main_content with a back stack entry so Back returns to the card;
        // with no activity nothing happens.
        fragment.activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, target)
                ?.addToBackStack(null)
                ?.commit()
    }

    companion object {
        /**
         * A panel id missing here would never be made visible by showPanel, while every listed
         * panel would be hidden.
         */
        private val PANELS = intArrayOf(R.id.layout_synonyms_words, R.id.layout_antonym_words, R.id.layout_near_words,
                R.id.layout_word_variations, R.id.layout_keyword, R.id.layout_idiomword, R.id.layout_examples, R.id.layout_more_examples)
    }
}
