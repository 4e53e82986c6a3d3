/*
 * Shows a menu of word games built from the GameInfo passed in the arguments. Items are sorted by
 * gameType into one list per game, and each tile gets a listener that opens a random entry in a
 * web view after writing its address to the shared url. On destroy, every NewYoungFragment in the
 * same manager refreshes its homework entry.
 */
package com.zentanix.android.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.GameInfo
import com.zentanix.android.data.api.model.GameInfoItem
import com.zentanix.android.game.MonsterMenuFragment

class YoungGameFragment : BaseFragment() {
    private lateinit var gameInfo: GameInfo
    /**
     * Each tile listener writes this just before opening a game, so it holds the address of the
     * last game launched and stays empty until then.
     */
    internal var url = ""

    companion object {
        /**
         * Stores the GameInfo as a serializable argument under "gameInfo", which onCreate reads
         * back.
         */
        fun newInstance(gameInfo: GameInfo): YoungGameFragment {
            val args = Bundle().apply {
                putSerializable("gameInfo", gameInfo)
            }
            return YoungGameFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the arguments or the "gameInfo" entry are missing or not a GameInfo, so the
        // fragment must be created through newInstance.
        gameInfo = (arguments!!.getSerializable("gameInfo") as? GameInfo)!!
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_young_game, container, false)
        val fishing = ArrayList<GameInfoItem>()
        val hitGopher = ArrayList<GameInfoItem>()
        val pairUp = ArrayList<GameInfoItem>()
        val jigsawPuzzle = ArrayList<GameInfoItem>()
        val wordTraining = ArrayList<GameInfoItem>()
        val writeWordWords = ArrayList<String>()
        // Lower case comes first, then upper case: indices 0 to 25 hold a to z and 26 to 51 hold A
        // to Z.
        for (i in 'a'..'z') {
            writeWordWords.add(i.toString())
        }
        for (i in 'A'..'Z') {
            writeWordWords.add(i.toString())
        }
        // Items whose gameType is not "1" to "5" land in no list and so reach no tile.
        for (item in gameInfo) {
            when(item.gameType) {
                "1" -> {
                    hitGopher.add(item)
                }
                "2" -> {
                    fishing.add(item)
                }
                "3" -> {
                    jigsawPuzzle.add(item)
                }
                "4" -> {
                    wordTraining.add(item)
                }
                "5" -> {
                    pairUp.add(item)
                }
            }
        }

        // The lists are rebuilt on each view creation, so every new view's listeners get fresh
        // lists.
        view.findViewById<RoundedImageView>(R.id.fishing).setOnClickListener(FishingClickListener(fishing, this))
        view.findViewById<RoundedImageView>(R.id.hitGopher).setOnClickListener(HitGopherClickListener(hitGopher, this))
        view.findViewById<RoundedImageView>(R.id.pairUp).setOnClickListener(PairUpClickListener(pairUp, this))
        view.findViewById<RoundedImageView>(R.id.jigsawPuzzle).setOnClickListener(JigsawPuzzleClickListener(jigsawPuzzle, this))
        view.findViewById<RoundedImageView>(R.id.wordTraining).setOnClickListener(WordTrainingClickListener(wordTraining, this))
        view.findViewById<RoundedImageView>(R.id.writeWord).setOnClickListener(WriteWordClickListener(writeWordWords, this))

        view.findViewById<ImageView>(R.id.monsterMenu).setOnClickListener {
            fragmentManager?.beginTransaction()
                ?.add(R.id.main_content, MonsterMenuFragment.newInstance())
                ?.addToBackStack("MonsterMenuFragment")
                ?.commit()
        }

        // Leaves through the activity's own back handling.
        view.findViewById<ImageView>(R.id.exitButton).setOnClickListener {
            activity?.onBackPressed()
        }
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        // Notifies each NewYoungFragment still held by the same manager, so its homework entry is
        // refreshed as this fragment goes away.
        val fragments = fragmentManager?.fragments
        fragments?.forEach { fragment ->
            if (fragment is NewYoungFragment) {
                fragment.refreshHomeworkEntry()
            }
        }

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun shouldResetOrientation(): Boolean {
        return false
    }
}
