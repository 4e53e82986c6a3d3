/*
 * Shows one phonics package: a blurred background picked by package type, a horizontal carousel of
 * subpackage icons, and a list of the clips in the selected subpackage. onCreate reads the
 * serialized PhonicsInfo and start index written by newInstance. onViewCreated installs the clip
 * adapter with a ClipClickListener before setUI fills the views. A snap helper on the carousel
 * swaps the subpackage title and the clip data when a fling picks a new item, so the current
 * subpackage lives only in the views, not in a field.
 */
package com.zentanix.android.ui.classsync

import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Clip
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.PhonicsInfo
import com.zentanix.android.data.api.model.Subpackage
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.DensityUtil
import com.zentanix.android.util.loadImage
import com.zentanix.android.util.loadImageWithClickRetry

import jp.wasabeef.glide.transformations.BlurTransformation

class PhonicsDetailFragment : BaseFragment() {

    /**
     * The starting subpackage index; it is not updated when the carousel snaps elsewhere.
     */
    private var pageIndex: Int = 0
    private lateinit var phonicsInfo: PhonicsInfo
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the bundle from newInstance, and the keys must match the ones written there.
        pageIndex = arguments!!.getInt("index")
        phonicsInfo = arguments!!.getSerializable("phonicsInfo") as PhonicsInfo
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_phonics_info_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<RecyclerView>(R.id.clipList).layoutManager = LinearLayoutManager(context)
        // This must run before setUI, which finds the adapter by a safe cast and would silently
        // skip loading clips without it.
        requireView().findViewById<RecyclerView>(R.id.clipList).adapter = SubPackageClipAdapter(this).apply {
            setOnItemChildClickListener(ClipClickListener(this,this@PhonicsDetailFragment))
        }
        setUI()
    }

    private fun setUI() {
        val phonicsInfo = this.phonicsInfo
        // Any result other than the three matched types falls back to the alphabet drawable.
        val phonicsType = PhonicsFragment.PhonicsType.findByPackageId(phonicsInfo.packageid)

        // set background image at the beginning
        val res = when (phonicsType) {
            PhonicsFragment.PhonicsType.Vowels -> R.drawable.vowels
            PhonicsFragment.PhonicsType.SongTime -> R.drawable.song_time
            PhonicsFragment.PhonicsType.WordTime -> R.drawable.word_time
            else -> R.drawable.alphabet
        }
        // Glide loads the local drawable through a blur transformation with radius 25 into the
        // backdrop view.
        Glide.with(requireContext())
            .load(res)
            .transform(BlurTransformation(25))
            .into(requireView().findViewById<ImageView>(R.id.blurImageView))

        requireView().findViewById<TextView>(R.id.title).text = phonicsInfo.package_title

        // pageIndex must be a valid index into subpackages, or this throws
        // IndexOutOfBoundsException.
        val subPackage = phonicsInfo.subpackages[pageIndex]
        requireView().findViewById<AppCompatTextView>(R.id.packageTextView).text =
            subPackage.subpackage_title

        // set clips
        requireView().findViewById<RecyclerView?>(R.id.clipList)
            ?.run {
                (adapter as? SubPackageClipAdapter)?.setNewData(subPackage.clips)
            }

        // set sub package list
        val context = requireContext()
        requireView().findViewById<RecyclerView>(R.id.subPackageList).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.subPackageList).adapter =
            SubPackageAdapter(phonicsInfo.subpackages)
        // Half the screen width minus 156dp becomes the side padding, so the first and last icons
        // can scroll to the centre. For example, 1080px wide at density 3 gives 540 - 468 = 72px
        // per side. Below 312dp of width the value goes negative.
        val width = context.resources.displayMetrics.widthPixels
        val horizontalPadding =
            width / 2 - DensityUtil.dpToPx(156f, context).toInt()
        requireView().findViewById<RecyclerView>(R.id.subPackageList).setPadding(
            horizontalPadding,
            0,
            horizontalPadding,
            0
        )
        // Turning off clipping lets icons draw inside the padding while scrolling.
        requireView().findViewById<RecyclerView>(R.id.subPackageList)
            .clipToPadding = false

        // PagerSnapHelper calls findTargetSnapPosition while handling a fling. The override
        // updates the title and clips as soon as the target is known, before the scroll settles.
        object : PagerSnapHelper() {
            override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {
                val targetSnapPosition =
                    super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
                // RecyclerView.NO_POSITION (-1) or any out-of-range target gives null, so the
                // position is passed through and the views are left alone.
                val subPackage = phonicsInfo.subpackages.getOrNull(targetSnapPosition)
                    ?: return targetSnapPosition
                requireView().findViewById<AppCompatTextView>(R.id.packageTextView).text =
                    subPackage.subpackage_title
                // set clips
                requireView().findViewById<RecyclerView?>(R.id.clipList)
                    ?.run {
                        (adapter as? SubPackageClipAdapter)?.setNewData(subPackage.clips)
                    }
                return targetSnapPosition

            }
        }.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.subPackageList))

        (requireView().findViewById<RecyclerView?>(R.id.subPackageList)?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(pageIndex, 0)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Writes the two argument keys that onCreate reads; PhonicsInfo is stored through
         * putSerializable.
         */
        fun newInstance(phonicsInfo: PhonicsInfo, index: Int): PhonicsDetailFragment {
            return PhonicsDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("phonicsInfo", phonicsInfo)
                    putInt("index", index)
                }
            }
        }
    }

    class SubPackageAdapter(data: List<Subpackage>) :
        BaseQuickAdapter<Subpackage, BaseViewHolder>(R.layout.item_sub_package, data) {
        override fun convert(helper: BaseViewHolder, item: Subpackage) {
            convertSubpackage(helper,item)
        }

        /**
         * Loads the subpackage icon and registers the image as a child click target for this
         * adapter.
         */
        protected fun convertSubpackage(helper: BaseViewHolder, item: Subpackage) {
            val image = helper.getView<ImageView>(R.id.image)
            image.loadImage(item.subpackageiconfile)

            helper.addOnClickListener(R.id.image)
        }
    }

    /**
     * Starts with no data; setUI and the snap helper supply clips through setNewData. It keeps the
     * fragment so that each bind can run the service check.
     */
    class SubPackageClipAdapter(val fragment: PhonicsDetailFragment) :
        BaseQuickAdapter<Clip, BaseViewHolder>(R.layout.item_sub_package_clip) {
        override fun convert(helper: BaseViewHolder, item: Clip) {
            convertClip(helper,item)
        }

        protected fun convertClip(helper: BaseViewHolder, item: Clip) {
            helper.getView<ImageView>(R.id.itemImage).apply {
                loadImageWithClickRetry(
                    item.clipcoverfile,
                    R.drawable.ziranpindufa,
                    R.drawable.ziranpindufa
                )
            }
            helper.getView<TextView>(R.id.itemName).apply {
                this.text = item.clip_title
            }
            helper.getView<TextView>(R.id.itemDesc).apply {
                this.text = item.introduction
            }

            // The lock overlay is shown only for viplevel "1" clips when the check fails, the same
            // rule ClipClickListener enforces on tap.
            helper.getView<View>(R.id.lock).apply {
                if (item.viplevel == "1") {
                    if (fragment.checkService(InAppServiceMode.PHONICS.inapp_service_id, false)) {
                        // vip user
                        visibility = View.GONE
                    } else {
                        // not vip user, show lock
                        visibility = View.VISIBLE
                    }
                } else {
                    visibility = View.GONE
                }
            }

            // Registering layout_phonics is what makes taps on it reach
            // ClipClickListener.onItemChildClick.
            helper.addOnClickListener(R.id.layout_phonics)
        }
    }
}
