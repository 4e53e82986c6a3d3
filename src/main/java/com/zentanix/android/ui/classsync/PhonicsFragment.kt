/*
 * Builds the phonics home screen. On view creation it sets up the toolbar and loads the package
 * list through a NetworkBoundResource, switching between loading, content and error states as the
 * LiveData reports. On success, each package is matched to a PhonicsType by its package id and
 * bound to its own header and grid or card. Unknown ids, StoryTime and Dialogue are skipped. The
 * letter highlight comes from selectedSubpackageId, which each render reads from the
 * LastViewAlphabet preferences and the alphabet click listener updates.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.CardView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.PhonicsInfo
import com.zentanix.android.data.api.model.Subpackage
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Status
import javax.inject.Inject
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource
import retrofit2.Call

class PhonicsFragment : BaseFragment() {

    /**
     * Maps each server package id to the section that renders it; PhonicsInfo.packageid is
     * compared against these values as they are.
     */
    enum class PhonicsType(val packageId: Int) {
        Alphabet(3000),
        Vowels(1000),
        SongTime(4000),
        WordTime(2000),
        StoryTime(5000),
        Dialogue(6000);

        companion object {
            /**
             * Returns null for an id no entry carries, e.g. 7000, and renderPhonics then skips
             * that package.
             */
            fun findByPackageId(packageId: Int) = PhonicsType.values().find { it.packageId == packageId }
        }
    }

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Id of the last tapped letter, or -1 for none; AlphabetAdapter compares every bound item
     * against it.
     */
    var selectedSubpackageId: Int = -1

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_phonics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(view.findViewById<Toolbar>(R.id.toolbar_base)) {
            visibility = View.VISIBLE
            titleResource = R.string.title_phonics
            navigationIconResource = R.drawable.ic_action_back

            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }

        loadPhonics()

        // Tapping the error layout reruns the same load from scratch.
        view.findViewById<View>(R.id.layout_error).setOnClickListener {
            loadPhonics()
        }
    }

    private fun loadPhonics() {
        // This list stands in as the local store: saveCallResult fills it and loadFromDb returns
        // the same instance, so every load starts empty.
        val data = arrayListOf<PhonicsInfo>()
        object : NetworkBoundResource<ArrayList<PhonicsInfo>, ArrayList<PhonicsInfo>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<PhonicsInfo>) {
                data.clear()
                data.addAll(item)
            }

            // Always true, so every load goes to the network.
            override fun shouldFetch(data: ArrayList<PhonicsInfo>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<PhonicsInfo>? {
                return  data
            }

            override fun createCall(): Call<ApiResponse<ArrayList<PhonicsInfo>>> {
                return apiHelper.getPhonicsV2Info()
            }

        }.asLiveData().observe(this, Observer {
            // A null resource or status matches no branch and is ignored.
            when (it?.status) {
                Status.SUCCESS -> {
                    showContent()
                    renderPhonics(it.data)
                }
                Status.LOADING -> showLoading()
                Status.ERROR -> showError(it.message)
            }
        })
    }

    private fun renderPhonics(data: ArrayList<PhonicsInfo>?) {
        data?.forEach {
            val phonicsType = PhonicsType.findByPackageId(it.packageid) ?: return@forEach

            when (phonicsType) {
                PhonicsType.Alphabet -> {
                    // Preferences are reread on each render, so the highlight carries over between
                    // visits; a missing key or a null context gives -1.
                    val preferences = context?.getSharedPreferences("LastViewAlphabet", Context.MODE_PRIVATE)
                    selectedSubpackageId = preferences?.getInt("subpackageid", -1) ?: -1
                    view!!.findViewById<TextView>(R.id.alphabetHeader).text = it.package_title
                    // Seven columns for letters; vowels and word time use three.
                    view!!.findViewById<RecyclerView>(R.id.alphabetList).layoutManager = GridLayoutManager(context, 7)
                    view!!.findViewById<RecyclerView>(R.id.alphabetList).adapter =
                            AlphabetAdapter(this, it.subpackages).apply {
                                // Inside apply, this is the adapter and it is still the package,
                                // so the listener gets both along with the fragment.
                                setOnItemChildClickListener(AlphabetItemClickListener(this, preferences, it, this@PhonicsFragment))
                            }
                }
                PhonicsType.Vowels -> {
                    view!!.findViewById<TextView>(R.id.vowelsHeader).text = it.package_title
                    view!!.findViewById<RecyclerView>(R.id.vowelsList).layoutManager = GridLayoutManager(context, 3)
                    view!!.findViewById<RecyclerView>(R.id.vowelsList).adapter =
                            VowelsAdapter(it.subpackages).apply {
                                setOnItemChildClickListener(VowelsItemClickListener(it, this@PhonicsFragment))
                            }

                }
                // Word time reuses VowelsAdapter for layout and binding but has its own click
                // listener.
                PhonicsType.WordTime -> {
                    view!!.findViewById<TextView>(R.id.wordTimeHeader).text = it.package_title
                    view!!.findViewById<RecyclerView>(R.id.wordTimeList).layoutManager = GridLayoutManager(context, 3)
                    view!!.findViewById<RecyclerView>(R.id.wordTimeList).adapter =
                            VowelsAdapter(it.subpackages).apply {
                                setOnItemChildClickListener(WordTimeItemClickListener(it, this@PhonicsFragment))
                            }
                }
                // Song time has no grid; tapping the whole card opens its detail screen.
                PhonicsType.SongTime -> {
                    view!!.findViewById<TextView>(R.id.songTimeHeader).text = it.package_title
                    view!!.findViewById<CardView>(R.id.songTimeLayout).setOnClickListener(
                            SongTimeClickListener(it, this))
                }

                else -> {

                }
            }
        }
    }

    /**
     * Keeps the fragment so binding can read selectedSubpackageId.
     */
    class AlphabetAdapter(val fragment: PhonicsFragment, subPackageList: List<Subpackage>)
        : BaseQuickAdapter<Subpackage, BaseViewHolder>(R.layout.item_alphabet, subPackageList) {

        override fun convert(helper: BaseViewHolder, item: Subpackage) {
            bindItem(helper, item)
        }

        protected fun bindItem(helper: BaseViewHolder, item: Subpackage) {
            with(helper) {
                // Shows only the first character, e.g. "Apple" shows "A"; first() throws on an
                // empty title.
                getView<TextView>(R.id.itemTitle).text = item.subpackage_title.first().toString()
                // The item layout styles the selected state; notifyDataSetChanged in the click
                // listener rebinds all cells so the old highlight clears.
                getView<TextView>(R.id.itemTitle).isSelected = fragment.selectedSubpackageId == item.subpackageid
                // Only registered children send taps to the OnItemChildClickListener.
                addOnClickListener(R.id.itemTitle)
            }
        }
    }

    class VowelsAdapter(subPackageList: List<Subpackage>)
        : BaseQuickAdapter<Subpackage, BaseViewHolder>(R.layout.item_vowels, subPackageList) {

        override fun convert(helper: BaseViewHolder, item: Subpackage) {
            bindItem(helper, item)
        }

        protected fun bindItem(helper: BaseViewHolder, item: Subpackage) {
            with(helper) {
                // Surrounding whitespace is trimmed from the title.
                setText(R.id.title, item.subpackage_title.trim())

                getView<ImageView>(R.id.image).loadImage(item.subpackageiconfile)
                // The image is the only registered child, so taps on the title text open nothing.
                addOnClickListener(R.id.image)
            }
        }
    }
}
