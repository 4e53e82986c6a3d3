/*
 * Shows one unit of words: its title and cover, a word-list button and, when a game item is given,
 * a web game entrance. newInstance packs the clip, game item and phonics type into arguments that
 * onCreate reads back, and createContentView builds the views from them before handing off to
 * setupGameEntrance, so onCreate must run first. onViewCreated starts loadWordList, whose
 * successful result fills unitWordEntryList for the word-list button. Each button either pushes a
 * new fragment over main_content or marks the clip as viewed, tells listener and pops the back
 * stack.
 */
package com.zentanix.android.ui.common

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Clip
import com.zentanix.android.data.api.model.GameInfoItem
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.classsync.PhonicsFragment
import com.zentanix.android.ui.classsync.PhonicsFragment.PhonicsType
import com.zentanix.android.util.ColorUtil
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Status

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import javax.inject.Inject

import retrofit2.Call

class YoungWordUnitFragment :  BaseFragment() {

    /**
     * Told which clip was chosen when the game entrance is tapped; if null, the tap only saves the
     * clip as viewed and pops the back stack.
     */
    var listener: YoungListFragment.ClipSelectListener? = null


    private lateinit var unitWordEntryList: ArrayList<UnitWordEntry>
    private var gameInfoItem: GameInfoItem? = null
    private var phonicsType: PhonicsFragment.PhonicsType? = null
    /**
     * Set in onCreate from the arguments; createContentView and the entrance click read it, so
     * using them before onCreate throws.
     */
    private lateinit var clip: Clip


    companion object Factory {
        /**
         * The three keys must match the ones onCreate reads. A null game item or type is stored as
         * null and read back as null through the as? casts.
         */
        fun newInstance(clip: Clip, gameInfoItem: GameInfoItem?, gameType: PhonicsFragment.PhonicsType?): YoungWordUnitFragment {
            val frag = YoungWordUnitFragment()
            val args = Bundle()
            args.putSerializable("clip", clip)
            args.putSerializable("gameInfoItem", gameInfoItem)
            args.putSerializable("fromId", gameType)
            frag.arguments = args
            return frag
        }
    }

    /**
     * Not injected: onCreate opens the private file "NewYoungFragment", which holds the
     * "viewedClip" id set.
     */
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var appExecutors: AppExecutors


    @Inject
    lateinit var apiHelper: ApiHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The clip cast is strict and throws if the argument is missing; the other two use as? and
        // fall back to null.
        clip = arguments!!.getSerializable("clip") as Clip
        gameInfoItem = arguments!!.getSerializable("gameInfoItem") as? GameInfoItem
        phonicsType = arguments!!.getSerializable("fromId") as? PhonicsType

        sharedPreferences = context!!.getSharedPreferences("NewYoungFragment", Context.MODE_PRIVATE)

    }

    /**
     * Each call builds a new resource and a new observer bound to this fragment's lifecycle; it
     * runs from onViewCreated and again on every tap of the error layout. The local
     * unitWordEntries list is what saveCallResult fills and loadFromDb returns, so its contents
     * live only as long as this call's resource.
     */
    private fun loadWordList() {
        val unitWordEntries = arrayListOf<UnitWordEntry>()

        object : NetworkBoundResource<ArrayList<UnitWordEntry>, ArrayList<UnitWordEntry>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                // Clearing first means the list holds only the latest response, with nothing from
                // earlier results appended.
                unitWordEntries.clear()
                unitWordEntries.addAll(item)
            }

            override fun loadFromDb(): ArrayList<UnitWordEntry>? {
                return unitWordEntries
            }

            override fun shouldFetch(data: ArrayList<UnitWordEntry>?): Boolean {
                return true
            }

            // Example: word ids 12, 7 and 30 give "12,7,30" once the trailing comma is cut. No
            // words give an empty string.
            override fun createCall(): Call<ApiResponse<ArrayList<UnitWordEntry>>> {

                // Comma-separated list of the unit's word ids
                val builder = java.lang.StringBuilder()
                // A null game item or word list appends nothing.
                gameInfoItem?.words?.forEach {
                    builder.append(it.wordId)
                    builder.append(",")
                }
                // maxOf keeps the end index at 0 for an empty builder, where length - 1 would be
                // -1 and substring would throw.
                return apiHelper.getWordListByIds(builder.substring(0, maxOf(builder.length - 1, 0)))
            }
        }.asLiveData().observe(this, Observer {
            // A null resource is ignored.
            it?.let { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        hideLoading()
                        // unitWordEntryList is only set on success. Until then, reading it throws,
                        // so the word-list click checks it first.
                        this.unitWordEntryList = resource.data!!
                    }
                    // The error layout's click, set in onViewCreated, calls loadWordList again.
                    Status.ERROR -> showError(resource.message)
                    Status.LOADING -> showLoading()
                }
            }
        })

    }


    /**
     * Reads clip, so it relies on onCreate having run; the game layout visibility set here may be
     * changed again by the phonicsType branch in setupGameEntrance.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_young_word_unit, container, false)

        val unitNameTB = view.findViewById<TextView>(R.id.unitName)
        unitNameTB.text = clip.clip_title

        val coverImage = view.findViewById<RoundedImageView>(R.id.gameEntranceTVImage)
        coverImage.loadImage(clip.clipcoverfile)

        val exitButton = view.findViewById<ImageView>(R.id.exitButton)
        exitButton.setOnClickListener(ExitClickListener(view, this))

        // Without a game item the game layout is hidden and setupGameEntrance skips the game setup.
        if (gameInfoItem != null) {
            val gameView = view.findViewById<RelativeLayout>(R.id.gameRelativeLayout)
            gameView.visibility = VISIBLE
        } else {
            val gameView = view.findViewById<RelativeLayout>(R.id.gameRelativeLayout)
            gameView.visibility = GONE
        }

        setupGameEntrance(clip.clipid, view)

        return view
    }


    /**
     * Wires the buttons that depend on the game item and phonicsType: the entrance that marks the
     * clip viewed, the game launcher chosen by gameType, and the word-list oval chosen by
     * phonicsType. The phonicsType branch runs last, so its layout visibility overrides what
     * createContentView set.
     */
    private fun setupGameEntrance(clipId: String, view: View) {
        val gameEntrance = view.findViewById<ImageView>(R.id.gameEntranceTV)


        gameEntrance.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Copy the stored set: the instance returned by getStringSet must not be modified
                val viewedClips = HashSet<String>(sharedPreferences.getStringSet("viewedClip", HashSet<String>()) ?: HashSet<String>())
                // Adding an id already in the set leaves it unchanged, so repeat taps store it
                // once.
                viewedClips.add(clip.clipid)

                // apply writes the edited set asynchronously, without blocking the click.
                sharedPreferences.edit().putStringSet("viewedClip", viewedClips).apply()

                listener?.onClipSelected(clip)
                // Pops the entry named "YoungPlayFragment" together with every entry above it.
                fragmentManager?.popBackStack("YoungPlayFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        })


        // Read by the launcher clicks when they fire, after this method has set it; a gameType
        // outside "0" to "5" leaves it empty.
        var url = ""
        // Game type "0" is the letter-writing game; the others are word games of the unit
        if (gameInfoItem == null) {
            // No game item: there is no game entrance to set up
        } else if (gameInfoItem!!.gameType != "0") {
            // Example: gameType "3" with unitName "Fruit" gives the JigsawPuzzle address ending in
            // ?unitName=Fruit.
            when (gameInfoItem!!.gameType) {
                "1" -> url = "https://game.wordplay.example/HitGopher/?unitName=${gameInfoItem!!.unitName}"
                "2" -> url = "https://game.wordplay.example/Fishing/?unitName=${gameInfoItem!!.unitName}"
                "3" -> url = "https://game.wordplay.example/JigsawPuzzle/?unitName=${gameInfoItem!!.unitName}"
                "4" -> url = "https://game.wordplay.example/WordTraining/?unitName=${gameInfoItem!!.unitName}"
                "5" -> url = "https://game.wordplay.example/PairUp/?unitName=${gameInfoItem!!.unitName}"
            }

            val gameNameTV2 = view.findViewById<ImageView>(R.id.blueOval2)
            gameNameTV2.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val youngGamePlayFragment =
                            YoungGameWebViewFragment.newInstance(url,"")

                    // add rather than replace keeps this fragment beneath the game, and the
                    // back-stack entry lets back return to it.
                    fragmentManager?.beginTransaction()
                            ?.add(R.id.main_content, youngGamePlayFragment)
                            ?.addToBackStack("YoungWordGameWebViewFragment")
                            ?.commit()
                }

            })

            val zoomInAnimation = AnimationUtils.loadAnimation(gameNameTV2.context, R.anim.zoom_in)
            gameNameTV2.startAnimation(zoomInAnimation)

            val wordImage = view.findViewById<ImageView>(R.id.wordList)
            wordImage.setImageResource(R.drawable.word_book)

            val gamepadOval = view.findViewById<ImageView>(R.id.gamePadOval)
            gamepadOval.setImageResource(R.drawable.gamepad_oval)
        } else {
            // The letter-writing game gets the letter itself in the address, and the fragment also
            // receives it as its second argument.
            url = "https://game.wordplay.example/WriteWord/?word=${gameInfoItem!!.alphabet}"

            val gameNameTV3 = view.findViewById<ImageView>(R.id.blueOval3)
            gameNameTV3.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val youngGamePlayFragment =
                            YoungGameWebViewFragment.newInstance(url, gameInfoItem!!.alphabet)

                    fragmentManager?.beginTransaction()
                            ?.add(R.id.main_content, youngGamePlayFragment)
                            ?.addToBackStack("YoungWordGameWebViewFragment")
                            ?.commit()
                }

            })

            val zoomInAnimation = AnimationUtils.loadAnimation(gameNameTV3.context, R.anim.zoom_in)
            gameNameTV3.startAnimation(zoomInAnimation)

            val gamepadOval = view.findViewById<RoundedImageView>(R.id.backgroundColor)
            // The letter is upper-cased before the color lookup, so "b" and "B" get the same
            // color; parseColor throws if the returned string is not a color it can parse.
            gamepadOval.setBackgroundColor(Color.parseColor(ColorUtil.getColorString(gameInfoItem?.alphabet?.toUpperCase())))

            // Upper- or lower-case letter image, chosen by the first character
            val prefix = if ("${gameInfoItem?.alphabet}".toCharArray()[0] in 'A'..'Z') "up_" else "low_"
            // Example: alphabet "B" gives prefix "up_" and drawable name "up_b", while "b" gives
            // "low_b". A null alphabet becomes the text "null" in the template, so it takes
            // "low_". getIdentifier returns 0 when no drawable has the name.
            val alphabetImage = view.findViewById<ImageView>(R.id.alphabetImage)
            alphabetImage.setImageResource(resources.getIdentifier(prefix + gameInfoItem?.alphabet?.toLowerCase(), "drawable", context?.packageName))
        }


        // The blueOval animates in every game item case, including none.
        val gameNameTV = view.findViewById<ImageView>(R.id.blueOval)
        val zoomInAnimation = AnimationUtils.loadAnimation(gameNameTV.context, R.anim.zoom_in)
        gameNameTV.startAnimation(zoomInAnimation)


        // Other types and a null phonicsType leave the layouts as set before and
        // blueOval without a click listener.
        when (phonicsType) {
            // Shows the game layout again even when createContentView hid it for a null game item.
            PhonicsType.WordTime -> {
                val wordLayout = view.findViewById<RelativeLayout>(R.id.wordRelativeLayout)
                wordLayout.visibility = VISIBLE

                val gameLayout = view.findViewById<RelativeLayout>(R.id.gameRelativeLayout)
                gameLayout.visibility = VISIBLE

                val alphabetLayout = view.findViewById<RelativeLayout>(R.id.alphabetLayout)
                alphabetLayout.visibility = GONE


                val blueOval = view.findViewById<ImageView>(R.id.blueOval)
                blueOval.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The list fetched earlier is passed on; until the fetch has succeeded the
                        // click does nothing.
                        if (!::unitWordEntryList.isInitialized) return
                        val youngGamePlayFragment = YoungGameWordListFragment.newInstance(unitWordEntryList, gameInfoItem!!, phonicsType)

                        // Tagged "YoungWordUnitFragment" on the back stack, so back returns here.
                        fragmentManager?.beginTransaction()
                                ?.add(R.id.main_content, youngGamePlayFragment)
                                ?.addToBackStack("YoungWordUnitFragment")
                                ?.commit()
                    }
                })
            }

            // Word and alphabet layouts are shown and the game layout hidden, whatever the game
            // item.
            PhonicsType.Alphabet -> {
                val wordLayout = view.findViewById<RelativeLayout>(R.id.wordRelativeLayout)
                wordLayout.visibility = VISIBLE

                val gameLayout = view.findViewById<RelativeLayout>(R.id.gameRelativeLayout)
                gameLayout.visibility = GONE

                val alphabetLayout = view.findViewById<RelativeLayout>(R.id.alphabetLayout)
                alphabetLayout.visibility = VISIBLE


                val blueOval = view.findViewById<ImageView>(R.id.blueOval)
                blueOval.setOnClickListener(AlphabetClickListener)
            }

            // Only the word layout stays visible.
            PhonicsType.Vowels -> {
                val wordLayout = view.findViewById<RelativeLayout>(R.id.wordRelativeLayout)
                wordLayout.visibility = VISIBLE

                val gameLayout = view.findViewById<RelativeLayout>(R.id.gameRelativeLayout)
                gameLayout.visibility = GONE

                val alphabetLayout = view.findViewById<RelativeLayout>(R.id.alphabetLayout)
                alphabetLayout.visibility = GONE


                val blueOval = view.findViewById<ImageView>(R.id.blueOval)
                blueOval.setOnClickListener(VowelsClickListener)
            }
            else -> {}
        }

    }


    /**
     * Runs once the view exists: locks the host activity to sensor landscape, colors the loading
     * and error views, starts the word fetch and makes a tap on the error layout retry it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))

        loadWordList()
        // The !! requires the inflated layout to contain layout_error; getViewById returns null if
        // it is missing or the view is gone.
        getViewById(R.id.layout_error)!!.setOnClickListener { loadWordList() }

        errorText?.setTextColor(ContextCompat.getColor(context!!,R.color.white))

    }


    /**
     * Returns false for the base class's swipe-back check on this screen.
     */
    override fun isSwipeBackEnabled(): Boolean {
        return false
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so that lookups after the view is recreated search the new view instead of
        // returning the old one's children.
        clearViewCache()
    }


    // Views looked up by id, cached until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Looks the id up in the cache first and, on a miss, searches the fragment's root view and
     * stores the result. A null result is stored too but still counts as a miss, so later calls
     * search again. Returns null while the fragment has no view.
     */
    fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Called from onDestroyView; the map itself is kept and refilled by the next lookups.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
