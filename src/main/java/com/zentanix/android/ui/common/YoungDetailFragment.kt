/*
 * Shows one phonics package in landscape, styled and laid out according to the package type that
 * PhonicsType finds from the package id. newInstance puts the package, and optionally game info,
 * into the arguments, and onCreate reads them back before any view exists. onViewCreated then
 * tints the title, content, card and status bar. For two of the types it fills the contentLayout
 * bar with one circular item per subpackage, and for the word-time type it shows a four-column
 * grid instead. The "NewYoungFragment" preferences hold the viewed-clip set and a last-opened
 * subpackage id for each package, which feed the progress text and the item borders.
 */
package com.zentanix.android.ui.common

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.GameInfo
import com.zentanix.android.data.api.model.PhonicsInfo
import com.zentanix.android.data.api.model.Subpackage
import com.zentanix.android.ui.classsync.PhonicsFragment
import com.zentanix.android.util.loadImage
import com.zentanix.android.widget.LineBarLayout

class YoungDetailFragment : BaseFragment() {
    /**
     * Assigned in onCreate, and every later method reads it; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var phonicsInfo: PhonicsInfo

    private var gameInfo: GameInfo? = null

    lateinit var sharedPreferences: SharedPreferences

    /**
     * Sums the clips of all subpackages and counts those whose clipid is in the "viewedClip" set.
     * For example, subpackages with 3 and 2 clips, of which 1 and 2 have been viewed, give 3/5. A
     * subpackage with null clips adds 0 to both counts.
     */
    private fun updateLearnProgress() {
        var progress = 0
        var total = 0
        phonicsInfo.subpackages.forEach { subpackage ->
            val size = subpackage.clips?.size ?: 0
            total += size
            progress += subpackage.clips?.count { clip ->
                sharedPreferences.getStringSet("viewedClip", HashSet())?.contains(clip.clipid) ?: false
            } ?: 0
        }
        // Needs the view to exist, so it can only run after createContentView; here it is called
        // only from onViewCreated.
        view!!.findViewById<TextView>(R.id.learnProgressTextView).text = "学习进度：$progress/$total"
    }

    // Gives the last opened subpackage a highlighted border, all others a transparent one.
    private fun highlightLastSubpackage() {
        // The key ends with the package id, so each package keeps its own value; package 7, for
        // example, uses "lastSubpackage7". When no value is stored the result is -1, so no item is
        // highlighted.
        val lastSubpackage = sharedPreferences.getInt("lastSubpackage" + phonicsInfo.packageid, -1)
        val contentLayout = view!!.findViewById<LineBarLayout>(R.id.contentLayout)
        for (i in 0 until contentLayout.childCount) {
            val itemView = contentLayout.getChildAt(i)
            val subpackage = itemView.tag
            // Only items whose tag is a Subpackage take part; onViewCreated sets those tags, and
            // any other child is left untouched.
            if (subpackage !is Subpackage) {
                continue
            }
            val imageView = itemView.findViewById<RoundedImageView>(R.id.image)
            if (subpackage.subpackageid == lastSubpackage) {
                imageView.borderColor = Color.parseColor("#66eba865")
            } else {
                imageView.borderColor = resources.getColor(R.color.transparent)
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_young_phonics_detail, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created with arguments, as both newInstance functions do. A missing
        // "phonicsInfo" makes the hard cast throw, while the safe cast leaves gameInfo null.
        arguments!!.run {
            phonicsInfo = getSerializable("phonicsInfo") as PhonicsInfo
            gameInfo = getSerializable("gameInfo") as? GameInfo
        }
        // Opens the private preferences file that updateLearnProgress and highlightLastSubpackage
        // read from.
        sharedPreferences = context!!.getSharedPreferences("NewYoungFragment", Context.MODE_PRIVATE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Forces landscape, allowing either direction by sensor; shouldResetOrientation below
        // overrides the BaseFragment hook to return false.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // Types other than the four handled here fall through to the empty else branch, which
        // keeps the layout's default colours; the title text is still set after the when block.
        val phonicsType = PhonicsFragment.PhonicsType.findByPackageId(phonicsInfo.packageid)
        when (phonicsType) {
            PhonicsFragment.PhonicsType.Alphabet -> {
                view.findViewById<TextView>(R.id.title).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.alphabet)
                )
                view.findViewById<LinearLayout>(R.id.content).setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.alphabet)
                )
                view.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.alphabet_border)
                )
                // Window.statusBarColor only exists from API 21, so older devices keep their
                // status bar colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.alphabet)
                }
                // The parent is passed to inflate only so the item's layout is resolved against
                // it; the item is not attached there, and addView below adds it with the
                // alternating gravity.
                phonicsInfo.subpackages.forEachIndexed { index, subpackage ->
                    val itemView = LayoutInflater.from(context).inflate(
                        R.layout.item_sub_package_circle, view.findViewById<ViewGroup>(R.id.contentLayout), false
                    )
                    itemView.findViewById<RoundedImageView>(R.id.image).loadImage(subpackage.subpackageiconfile)
                    itemView.findViewById<TextView>(R.id.descTextView).text = subpackage.subpackage_title
                    // apply() updates the in-memory preferences at once, so
                    // highlightLastSubpackage already reads the new id even though the disk write
                    // happens later.
                    itemView.setOnClickListener {
                        sharedPreferences.edit().putInt("lastSubpackage" + phonicsInfo.packageid, subpackage.subpackageid).apply()
                        highlightLastSubpackage()
                    }
                    // Items alternate between the bottom and the top of the bar
                    val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        gravity = when (index % 2 == 0) {
                            true -> Gravity.BOTTOM
                            else -> Gravity.TOP
                        }
                    }
                    // Without this tag, highlightLastSubpackage would skip the item and never draw
                    // its border.
                    itemView.tag = subpackage
                    view.findViewById<ViewGroup>(R.id.contentLayout).addView(itemView, lp)
                }
                // Runs after the loop, so the progress covers every subpackage and the highlight
                // pass sees every added item.
                updateLearnProgress()
                highlightLastSubpackage()
            }
            // Does the same steps as Alphabet, but the title and card use vowel_border and the
            // background and status bar use vowel.
            PhonicsFragment.PhonicsType.Vowels -> {
                view.findViewById<TextView>(R.id.title).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.vowel_border)
                )
                view.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.vowel_border)
                )
                view.findViewById<LinearLayout>(R.id.content).setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.vowel)
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.vowel)
                }
                phonicsInfo.subpackages.forEachIndexed { index, subpackage ->
                    val itemView = LayoutInflater.from(context).inflate(
                        R.layout.item_sub_package_circle, view.findViewById<ViewGroup>(R.id.contentLayout), false
                    )
                    itemView.findViewById<RoundedImageView>(R.id.image).loadImage(subpackage.subpackageiconfile)
                    itemView.findViewById<TextView>(R.id.descTextView).text = subpackage.subpackage_title
                    itemView.setOnClickListener {
                        sharedPreferences.edit().putInt("lastSubpackage" + phonicsInfo.packageid, subpackage.subpackageid).apply()
                        highlightLastSubpackage()
                    }
                    // Items alternate between the bottom and the top of the bar
                    val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        gravity = when (index % 2 == 0) {
                            true -> Gravity.BOTTOM
                            else -> Gravity.TOP
                        }
                    }
                    itemView.tag = subpackage
                    view.findViewById<ViewGroup>(R.id.contentLayout).addView(itemView, lp)
                }
                updateLearnProgress()
                highlightLastSubpackage()
            }
            // Only the background changes here; the title colour, status bar and subpackage items
            // stay as the layout defines them.
            PhonicsFragment.PhonicsType.SongTime -> {
                view.findViewById<LinearLayout>(R.id.content).setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.song_time)
                )
            }
            PhonicsFragment.PhonicsType.WordTime -> {
                view.findViewById<TextView>(R.id.title).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.word_time)
                )
                view.findViewById<LinearLayout>(R.id.content).setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.word_time)
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.word_time)
                }
                // Word time replaces the card bar with the grid. With four columns, 9 subpackages
                // fill rows of 4, 4 and 1.
                view.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                view.findViewById<CardView>(R.id.cardView).visibility = View.GONE

                view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                        GridLayoutManager(context, 4)
                view.findViewById<RecyclerView>(R.id.recyclerView).adapter =
                        WordTimeAdapter(phonicsInfo.subpackages).apply {
                            setOnItemChildClickListener { _, _, _ -> }
                        }
            }
            else -> {}
        }

        // Runs for every type, including the else case.
        view.findViewById<TextView>(R.id.title).text = phonicsInfo.package_title
        view.findViewById<View>(R.id.exitButton).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun shouldResetOrientation(): Boolean {
        return false
    }

    /**
     * Puts the status bar back to colorAccent before the view is torn down. The context check
     * covers a fragment that is no longer attached.
     */
    override fun onDestroyView() {
        val context = context
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.statusBarColor = ContextCompat.getColor(context, R.color.colorAccent)
        }
        super.onDestroyView()
    }

    /**
     * BaseQuickAdapter inflates item_word_time for each subpackage and calls convert to fill it
     * in.
     */
    class WordTimeAdapter(subPackageList: List<Subpackage>) :
        BaseQuickAdapter<Subpackage, BaseViewHolder>(R.layout.item_word_time, subPackageList) {
        override fun convert(holder: BaseViewHolder, item: Subpackage) {
            holder.bindSubpackageImage(item)
        }

        protected fun BaseViewHolder.bindSubpackageImage(item: Subpackage) {
            getView<ImageView>(R.id.image).loadImage(item.subpackageiconfile)
            // Marks the image as a child view that can be clicked, so its clicks go to the
            // item-child click listener set in onViewCreated.
            addOnClickListener(R.id.image)
        }
    }

    companion object {
        /**
         * With this version gameInfo is not stored in the arguments, so onCreate leaves it null.
         */
        fun newInstance(phonicsInfo: PhonicsInfo): YoungDetailFragment {
            return YoungDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("phonicsInfo", phonicsInfo)
                }
            }
        }

        /**
         * Stores both objects under the same keys that onCreate reads back.
         */
        fun newInstance(phonicsInfo: PhonicsInfo, gameInfo: GameInfo): YoungDetailFragment {
            return YoungDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("phonicsInfo", phonicsInfo)
                    putSerializable("gameInfo", gameInfo)
                }
            }
        }
    }
}
