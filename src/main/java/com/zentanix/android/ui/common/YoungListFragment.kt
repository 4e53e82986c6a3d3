/*
 * Shows one sub-package of a phonics package as a horizontal list of clips. Each clip row shows a
 * lock for VIP content and a star once the clip has been viewed. Arguments set by the companion
 * factories are read in onCreate and drive how the view is built. Viewed clip ids are kept as the
 * "viewedClip" string set in shared preferences: the click handler writes to it and the adapter
 * reads it on every bind. The status bar colour is set when the view is created and reset in
 * onDestroyView.
 */
package com.zentanix.android.ui.common

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Clip
import com.zentanix.android.data.api.model.GameInfo
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.PhonicsInfo
import com.zentanix.android.ui.classsync.PhonicsFragment.PhonicsType
import com.zentanix.android.util.loadImage

class YoungListFragment : BaseFragment() {

    override fun isSwipeBackEnabled(): Boolean = false

    /**
     * Called with the chosen clip on the general click path, just before the "YoungPlayFragment"
     * back-stack entry is popped; the host assigns it after creating the fragment.
     */
    var listener: ClipSelectListener? = null

    private lateinit var phonicsInfo: PhonicsInfo

    /**
     * Position of the sub-package inside phonicsInfo.subpackages; if it is out of range,
     * createContentView binds no list, title or icon.
     */
    private var index = 0

    private var gameInfo: GameInfo? = null

    /**
     * Preferences file "NewYoungFragment", handed to ClipAdapter so both sides read and write the
     * same "viewedClip" set.
     */
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertions need the arguments bundle, which only the Factory methods
        // supply.
        index = arguments!!.getInt("index")
        phonicsInfo = arguments!!.getSerializable("phonicsInfo") as PhonicsInfo
        // Absent when the first factory overload was used, so the safe cast leaves it null.
        gameInfo = arguments?.getSerializable("gameInfo") as? GameInfo
        sharedPreferences = context!!.getSharedPreferences("NewYoungFragment", Context.MODE_PRIVATE)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_young_list, container, false)

        // Background and status bar colour follow the package type; a type not listed here, or an
        // unknown package id, keeps the layout's own background.
        PhonicsType.findByPackageId(phonicsInfo.packageid)?.let {
            when (it) {
                PhonicsType.WordTime, PhonicsType.Alphabet, PhonicsType.Vowels -> {
                    root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.colorAccent))
                    // Window.statusBarColor exists only from API 21, so older devices skip it.
                    if (SDK_INT >= LOLLIPOP) {
                        activity?.window?.statusBarColor = ContextCompat.getColor(root.context,R.color.colorAccent)
                    }
                }
                PhonicsType.SongTime -> {
                    root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.song_time))
                    if (SDK_INT >= LOLLIPOP) {
                        activity?.window?.statusBarColor = ContextCompat.getColor(root.context,R.color.song_time)
                    }
                }
                PhonicsType.StoryTime -> {
                    root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.story_time))
                    if (SDK_INT >= LOLLIPOP) {
                        activity?.window?.statusBarColor = ContextCompat.getColor(root.context,R.color.story_time)
                    }
                }
                else -> {
                }
            }
        }
        // getOrNull avoids an index exception when the requested sub-package does not exist.
        phonicsInfo.subpackages.getOrNull(index)?.let { subPackage ->
            root.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(root.context,
                LinearLayoutManager.HORIZONTAL,
                false)
            // A sub-package with null clips shows an empty list.
            val adapter = ClipAdapter(this,this.sharedPreferences, subPackage.clips ?: listOf())
            adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val clip = adapter.getItem(position)
                    clip?.let {
                        // The same rule the adapter uses for the lock icon: clips with viplevel
                        // "1" need the phonics service; otherwise only a toast is shown.
                        if (it.viplevel == "1" && !checkService(InAppServiceMode.PHONICS.inapp_service_id, false)) {
                            showToast("该资源仅限VIP付费用户")
                        } else {
                            PhonicsType.findByPackageId(phonicsInfo.packageid)?.let { type ->
                                when (type) {
                                    PhonicsType.WordTime, PhonicsType.Alphabet, PhonicsType.Vowels -> {
                                        // For word-style packages the game entry matching this
                                        // clip id is looked up, and the last match wins when
                                        // several exist.
                                        val favouriteClip = gameInfo!!.findLast { game ->
                                            game.clipId == it.clipid
                                        }
                                        // With no game entry the clip is only marked viewed, so
                                        // its star lights and nothing opens.
                                        if (favouriteClip == null) {
                                            // Copy before modifying: the set returned by SharedPreferences must not be changed in place
                                            val viewedClip =
                                                sharedPreferences.getStringSet("viewedClip", HashSet<String>())?.let { set -> HashSet(set) }
                                            viewedClip?.add(it.clipid)
                                            sharedPreferences.edit().putStringSet("viewedClip", viewedClip).apply()
                                            adapter.notifyDataSetChanged()
                                        } else {
                                            // With a game entry, a word-unit screen is added over
                                            // main_content and put on the back stack; its listener
                                            // refreshes this list so the new star appears after
                                            // returning.
                                            fragmentManager?.beginTransaction()
                                                ?.add(R.id.main_content,YoungWordUnitFragment.Factory.newInstance(it, favouriteClip,
                                                    PhonicsType.findByPackageId(phonicsInfo.packageid)).apply {
                                                            this.listener = object : ClipSelectListener {
                                                                override fun onClipSelected(clip: Clip) {
                                                                    adapter.notifyDataSetChanged()
                                                                }
                                                            }
                                                        })?.addToBackStack("YoungWordUnitFragment")?.commit()
                                        }
                                        // Leaves the click handler so that word-style packages
                                        // never reach the shared viewed, notify and pop steps
                                        // below.
                                        return
                                    }
                                    else -> {
                                    }
                                }
                            }
                            // The stored set is copied before adding; apply writes asynchronously
                            // while later reads already see the new value.
                            val viewedClip = sharedPreferences.getStringSet("viewedClip", HashSet<String>())?.let { set -> HashSet(set) }
                            viewedClip?.add(it.clipid)
                            sharedPreferences.edit().putStringSet("viewedClip", viewedClip).apply()
                            listener?.onClipSelected(it)
                            // Pops back through the "YoungPlayFragment" entry, including it; the
                            // listener has already been told which clip was picked.
                            fragmentManager?.popBackStack("YoungPlayFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            })
            root.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            root.findViewById<TextView>(R.id.title).text = subPackage.subpackage_title
            root.findViewById<ImageView>(R.id.icon).loadImage(subPackage.subpackageiconfile)
            // The exit button behaves like a system back press.
            root.findViewById<ImageView>(R.id.exitButton).setOnClickListener {
                activity?.onBackPressed()
            }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity is switched to sensor landscape here and this class never restores it.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun onDestroyView() {
        // Restores a per-type status bar colour. WordTime, Alphabet and Vowels get their own
        // colours, and every other or unknown type gets colorAccent. Runs before super so the
        // context and activity are still reachable.
        context?.run {
            if (SDK_INT >= LOLLIPOP) {
                PhonicsType.findByPackageId(phonicsInfo.packageid)?.let {
                    when (it) {
                        PhonicsType.WordTime -> activity?.window?.statusBarColor = ContextCompat.getColor(this, R.color.word_time)
                        PhonicsType.Alphabet-> activity?.window?.statusBarColor = ContextCompat.getColor(this, R.color.alphabet)
                        PhonicsType.Vowels -> activity?.window?.statusBarColor = ContextCompat.getColor(this, R.color.vowel)
                        else -> {
                            activity?.window?.statusBarColor = ContextCompat.getColor(this,R.color.colorAccent)
                        }
                    }
                } ?: run {
                    activity?.window?.statusBarColor = ContextCompat.getColor(this,R.color.colorAccent)
                }
            }
        }
        super.onDestroyView()
    }


    /**
     * Binds each Clip to item_young_clip. It reads the viewed set from preferences on every bind,
     * which is why each write in the click handler is followed by notifyDataSetChanged.
     */
    class ClipAdapter(val fragment: BaseFragment,
                      private val sharedPreferences: SharedPreferences, subPackageList: List<Clip>) :
        BaseQuickAdapter<Clip, BaseViewHolder>(R.layout.item_young_clip,
            subPackageList) {
        override fun convert(helper: BaseViewHolder, item: Clip) {
            helper.getView<ImageView>(R.id.image).loadImage(item.clipcoverfile)
            helper.setText(R.id.title, item.clip_title.trim())
            helper.getView<TextView>(R.id.title).isSelected = true
            // Registering clipLayout as a child click target is what routes taps to the fragment's
            // onItemChildClick.
            helper.addOnClickListener(R.id.clipLayout)
            helper.getView<View>(R.id.lockIcon).visibility =
                if (item.viplevel == "1" && !fragment.checkService(InAppServiceMode.PHONICS.inapp_service_id, false)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // Numbering is one-based, so adapter position 0 shows "1.".
            helper.setText(R.id.index,"${helper.adapterPosition + 1}.")
            // Only read here, so the returned set is not copied.
            val viewedClip = sharedPreferences.getStringSet("viewedClip", HashSet<String>())
            helper.setImageResource(R.id.starImage,
                if( viewedClip!=null && viewedClip.contains(item.clipid)){
                    R.drawable.star_light
                }else{
                    R.drawable.star_normal
                })
        }
    }

    /**
     * Lets the host and this list react when a clip is picked; the word-unit screen uses the same
     * type to trigger a refresh.
     */
    interface ClipSelectListener {
        fun onClipSelected(clip: Clip)
    }

    /**
     * Both overloads build the bundle that onCreate reads. The first leaves "gameInfo" out, so
     * gameInfo stays null.
     */
    companion object Factory {
        fun newInstance(phonicsInfo: PhonicsInfo,  index: Int): YoungListFragment {
            return YoungListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("phonicsInfo", phonicsInfo)
                    putInt("index", index)
                }
            }
        }

        /**
         * gameInfo may be null; it is stored as given.
         */
        fun newInstance(phonicsInfo: PhonicsInfo,gameInfo: GameInfo? , index: Int): YoungListFragment {
            return YoungListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("phonicsInfo", phonicsInfo)
                    putSerializable("gameInfo", gameInfo)
                    putInt("index", index)
                }
            }
        }
    }

}
