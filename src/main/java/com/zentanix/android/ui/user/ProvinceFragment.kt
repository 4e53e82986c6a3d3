/*
 * Shows cities grouped into alphabetical sections by the first pinyin letter of each city name,
 * with a side index bar that jumps to a section. On view creation it sets up pinyin conversion
 * with a city dictionary, attaches the presenter and asks it to load data. The presenter then
 * calls showProvinces, which builds the sectioned list and wires up the index bar and adapter.
 * Tapping a city adds CitySchoolFragment, the list header button adds SchoolSearchFragment, and
 * the toolbar menu adds AddSchoolFragment, each on the back stack. The presenter is detached in
 * onDestroyView.
 */
package com.zentanix.android.ui.user

import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.CityEntry
import com.zentanix.android.data.api.model.ProvinceEntry
import com.zentanix.android.data.api.model.ProvinceSectionEntity
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.widget.IndexBar

import javax.inject.Inject

import kotlinx.android.synthetic.main.layout_choose_school_header.view.*
import kotlinx.android.synthetic.main.layout_index_recyclerview.*

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class ProvinceFragment : BaseFragment(), ProvinceListContract.ProvinceListView {

    @Inject
    lateinit var presenter: ProvinceListContract.ProvinceListPresenterContract

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Shared across calls to flashLetter, so a new letter can cancel the hide still pending from
     * the previous one.
     */
    private val handler = Handler()

    /**
     * Binds provincename to the text view and registers it for child clicks.
     */
    class ProvinceAdapter() : BaseQuickAdapter<ProvinceEntry, BaseViewHolder>(R.layout.item_book_unit_section_header) {
        override fun convert(helper: BaseViewHolder, item: ProvinceEntry) {
            helper.setText(R.id.text, item.provincename)
            helper.addOnClickListener(R.id.text)
        }
    }

    /**
     * Section headers and city rows use the same layout; headers differ only by the light gray
     * background set in convertHead. Child clicks are registered only on city rows, so header taps
     * never reach the item-child listener.
     */
    class CityAdapter : BaseSectionQuickAdapter<ProvinceSectionEntity, BaseViewHolder>(R.layout.simple_list_item, R.layout.simple_list_item,ArrayList<ProvinceSectionEntity>()){
        override fun convert(helper: BaseViewHolder, item: ProvinceSectionEntity) {
            helper.setText(R.id.text, item.t.cityname)
            helper.addOnClickListener(R.id.text)
        }

        override fun convertHead(helper: BaseViewHolder, item: ProvinceSectionEntity) {
            helper.setText(R.id.text, item.header)
            helper.getView<View>(R.id.text).backgroundColorResource = R.color.light_gray
        }

    }
    /**
     * Casts both arguments to CityEntry, so it only works on CityEntry lists, and compares the
     * one-letter pinyin field only, ignoring case like the upper-cased headers.
     */
    class CityPinyinComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T):Int = compareValues((o1 as CityEntry).pinyin.toUpperCase(), (o2 as CityEntry).pinyin.toUpperCase())
    }
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.layout_index_recyclerview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before showProvinces converts city names; the CnCityDict lexicon supplies
        // readings for city names, and context!! throws if the fragment is detached.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(context!!)))

        presenter.attach(this)

        toolbar_base.visibility = View.VISIBLE
        toolbar_base.setTitle(R.string.choose_city)
        toolbar_base.setNavigationIcon(R.drawable.ic_action_back)
        toolbar_base.inflateMenu(R.menu.add_school)
        toolbar_base.setOnMenuItemClickListener {
            val fragmentTransaction = fragmentManager?.beginTransaction()
            fragmentTransaction?.add(R.id.main_content, AddSchoolFragment())?.addToBackStack(null)?.commit()
            true
        }
        toolbar_base.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // The error layout below repeats this same call, so it acts as a retry.
        presenter.loadProvinces(null)
        layout_error.onClick {
            presenter.loadProvinces(null)
        }

    }

    /** Shows the picked index letter and hides it again after a short delay. */
    private fun flashLetter(letter: String) {
        tv_letter.visibility = View.VISIBLE
        tv_letter.text = letter
        // Clearing every pending task means rapid letter changes keep the overlay visible until
        // 600 ms after the last change.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(object : Runnable {
            override fun run() {
                tv_letter?.visibility = View.INVISIBLE
            }
        }, 600)
    }

    /**
     * Detaching first stops the presenter from calling back into a view that is being torn down.
     */
    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }


    override fun showProvinces(provinces: List<CityEntry>) {


        // Each entry is copied with its pinyin field set to the first character of the trimmed
        // city name's full pinyin, joined with an empty separator.
        val demoList = ArrayList<CityEntry>()
        provinces?.forEach {
            demoList.add(com.zentanix.android.data.api.model.CityEntry(it.provinceid, it.provincename, it.cityid, it.cityname,
                    Pinyin.toPinyin(it.cityname.trim(), "").substring(0, 1)))

        }
        val sourceDateList = ArrayList<ProvinceSectionEntity>()


        // sortedWith is stable, so cities that share a letter keep the order the presenter
        // supplied.
        val sortList = demoList.sortedWith(CityPinyinComparator())
        val letterList = arrayListOf<String>()

        val size = sortList.size
        // Example: letters b, B, S sort case-insensitively to b, B, S, giving one header "B" over
        // two cities, then header "S"; letterList ends as [B, S].
        if (size > 0) {
            var currentLetter = ""
            for (i: Int in 0..size - 1) {
                val item = sortList[i]
                val uppercase = item.pinyin.toUpperCase()
                if (!letterList.contains(uppercase)) {
                    letterList.add(uppercase)
                }
                // currentLetter starts empty, so the first city always opens a section; after that, a header
                // is added only when the uppercase letter changes.
                if (currentLetter != item.pinyin.toUpperCase()) {
                    currentLetter = item.pinyin.toUpperCase()
                    val provinceSectionEntity = ProvinceSectionEntity(true, item.pinyin.toUpperCase())
                    sourceDateList.add(provinceSectionEntity)
                }
                val sectionEntity = ProvinceSectionEntity(item)
                sourceDateList.add(sectionEntity)
            }
        }


        // letterList holds each uppercase letter once, in sorted order, so the bar matches the
        // section headers.
        index_bar.setLetters(letterList)
        index_bar.setOnLetterChangeListener(object : IndexBar.OnLetterChangeListener{
            override fun onLetterChange(index: Int, letter: String) {
                flashLetter(letter)
                // Scans the adapter's data for the first header that starts with the picked
                // letter. It scrolls to pos + 1 because the list header view sits at adapter
                // position 0, ahead of the data. If no header matches, nothing scrolls.
                val adapter = recyclerView.adapter as CityAdapter
                adapter.data.forEachIndexed { pos, sectionEntity ->
                    if (sectionEntity.isHeader) {
                        if (sectionEntity.header.startsWith(letter, ignoreCase = true)) {
                            (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(pos +1, 0)
                            return
                        }
                    }
                }
            }
        })

        // A new adapter is built on every call, so a reload replaces the whole list.
        val adapter = CityAdapter()

        // The adapter's header layout is passed only for layout params; attachToRoot is false
        // because setHeaderView adds the view.
        val headerView = LayoutInflater.from(context).inflate(R.layout.layout_choose_school_header, adapter.headerLayout, false)
        headerView.chooseSchoolButton.setOnClickListener {
            val fragmentTransaction = fragmentManager?.beginTransaction()
            fragmentTransaction?.add(R.id.main_content, SchoolSearchFragment())?.addToBackStack(null)?.commit()
        }
        adapter.setHeaderView(headerView)
        adapter.setNewData(sourceDateList)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // getItem returns null for positions outside the data, and let then skips the transaction;
        // t holds the tapped city's CityEntry.
        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.getItem(position)?.let { it ->
                activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, CitySchoolFragment.newInstance(it.t))?.addToBackStack(null)?.commit()

            }
        }

    }

}
