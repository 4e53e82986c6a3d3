/*
 * Shows a game's words as horizontally scrolling cards on a landscape screen, with an exit button
 * that backs out of the activity. The companion factory packs the entry list, game info and
 * optional phonics type into the arguments bundle, and onCreate reads them back under the same
 * keys, so the fragment must be built through newInstance. The adapter takes the unit name and
 * words from the game info and uses the phonics type to decide whether each card loads a picture.
 */
package com.zentanix.android.ui.common

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.GameInfoItem
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.Word
import com.zentanix.android.ui.classsync.PhonicsFragment.PhonicsType
import com.zentanix.android.util.PartOfSpeechColors
import com.zentanix.android.util.loadImage

class YoungGameWordListFragment: BaseFragment() {
    companion object {

        fun newInstance(unitWordEntryList: ArrayList<UnitWordEntry>, gameInfoItem: GameInfoItem, type: PhonicsType?): YoungGameWordListFragment {
            val fragment = YoungGameWordListFragment()
            val bundle = Bundle()
            bundle.putSerializable("unitWordEntryList",unitWordEntryList)
            bundle.putSerializable("gameInfoItem",gameInfoItem)
            bundle.putSerializable("fromId",type)
            fragment.arguments = bundle
            return fragment
        }
    }
    private var unitWordEntries: ArrayList<UnitWordEntry>? = null
    private lateinit var gameInfoItem:GameInfoItem
    private var phonicsType: PhonicsType? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments, since arguments is
        // force-unwrapped.
        unitWordEntries = arguments!!.getSerializable("unitWordEntryList") as ArrayList<UnitWordEntry>
        gameInfoItem = arguments!!.getSerializable("gameInfoItem") as GameInfoItem
        // The safe cast leaves phonicsType null when no type was passed.
        phonicsType = arguments!!.getSerializable("fromId") as? PhonicsType
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_young_game_word_list, parent, false)
        view.findViewById<RecyclerView>(R.id.gameWordRecyclerView).layoutManager = LinearLayoutManager(view.context,
                LinearLayoutManager.HORIZONTAL,false)
        // Cards are built from gameInfoItem.words, and unitName is needed to build each card's
        // image path.
        val adapter = GameWordListAdapter(gameInfoItem.unitName,gameInfoItem.words,phonicsType)


        // Fires only for child views registered through addOnClickListener in bindWord, here the
        // card; position indexes the adapter's word list.
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position) as Word?
        }

        view.findViewById<RecyclerView>(R.id.gameWordRecyclerView).adapter = adapter

        view.findViewById<ImageView>(R.id.exitButton).setOnClickListener {
            activity?.onBackPressed()
        }


        return view
    }

    override fun shouldResetOrientation(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sensor landscape allows either landscape direction, following the device's rotation.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

    }

    /**
     * Items are typed Any, so convert casts each back to Word, and any non-Word item throws
     * ClassCastException.
     */
    class GameWordListAdapter(private val unitName :String,wordList: List<Word>,private val phonicsType:PhonicsType?) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_young_game_word,wordList) {

        override fun convert(helper: BaseViewHolder,  item: Any) {
            bindWord(helper, item as Word)
        }

        protected fun bindWord(helper: BaseViewHolder, item: Word) {

            // english must be non-null and non-empty: null throws NullPointerException and an
            // empty string throws StringIndexOutOfBoundsException.
            val firstLetter:String = item.english!!.substring(0,1)


            val bigUpAndLow = firstLetter.toUpperCase()


            helper.setText(R.id.englishText, item.english)
            helper.setText(R.id.chineseText, item.chinese)

            // Only WordTime loads a picture; for other types, including null, the image view is
            // left as it is.
            when(phonicsType){
                PhonicsType.WordTime-> {
                    val rightImageView = helper.getView<ImageView>(R.id.image)

                    // The path is the unit name followed by the word's image name, so unitName
                    // "Unit1" and image "cat.png" end in Unit1/cat.png.
                    val uri = "https://game.wordlearning.example/kindergarten/wordimages/${unitName}/${item.image}"

                    rightImageView.loadImage(uri)
                }
                else -> {}
            }

            val cardView = helper.getView<CardView>(R.id.gameWordCardView)
            // The card color is keyed by the uppercase first letter, and parseColor throws
            // IllegalArgumentException if the returned string is not a valid color.
            cardView.setCardBackgroundColor(Color.parseColor(PartOfSpeechColors.getColorForTag(bigUpAndLow)))

            // For "apple", the first letter gives "A", so the text shown is "Aa".
            helper.setText(R.id.upAndLowLetter,bigUpAndLow + bigUpAndLow.toLowerCase())

            // Registers the card so its clicks reach the item child click listener set in
            // createContentView.
            helper.addOnClickListener(R.id.gameWordCardView)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
