/*
 * Shows the cities of one province as a tappable list, using only data passed in, with no network
 * load. newInstance stores the ProvinceEntry in the arguments bundle. onViewCreated reads it back,
 * sets up a toolbar with back navigation and disables pull-to-refresh. It then fills a
 * CityEntryAdapter with the province's cities below a header view. Taps on a city's text go to
 * CityItemClickListener, which opens the district step.
 */
package com.zentanix.android.ui.user

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.CityEntry
import com.zentanix.android.data.api.model.ProvinceEntry
import com.zentanix.android.ui.common.BaseFragment
import javax.inject.Inject

class CityFragment : BaseFragment() {

    /**
     * Each row binds the city name into the shared section-header item layout. R.id.text is
     * registered as a child click target because the fragment listens for child clicks, not
     * whole-item clicks; without it, taps would reach no listener.
     */
    class CityEntryAdapter : BaseQuickAdapter<CityEntry, BaseViewHolder>(R.layout.item_book_unit_section_header) {
        override fun convert(helper: BaseViewHolder, item: CityEntry) {
            helper.setText(R.id.text, item.cityname)
                .addOnClickListener(R.id.text)
        }
    }

    companion object {
        /**
         * The province is stored as a Serializable in the arguments, so it is kept when the
         * fragment is recreated; the key must match the one read in onViewCreated.
         */
        fun newInstance(provinceEntry: ProvinceEntry): CityFragment {
            val fragment = CityFragment()
            val bundle = Bundle()
            bundle.putSerializable("provinceEntry", provinceEntry)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
            visibility = View.VISIBLE
            setTitle(R.string.choose_city)
            setNavigationIcon(R.drawable.ic_action_back)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }

        // The shared list layout includes a refresh container, but this list is fixed, so pulling
        // is turned off.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            isEnabled = false
        }

        // Safe cast: if the arguments are missing or hold another type, all list setup is skipped
        // and only the toolbar shows.
        val provinceEntry = arguments?.getSerializable("provinceEntry") as? ProvinceEntry
        if (provinceEntry != null) {
            val cityEntryAdapter = CityEntryAdapter()
            // The header is inflated against the adapter's header layout only for layout params;
            // setHeaderView attaches it.
            val headerView: View = LayoutInflater.from(context).inflate(R.layout.layout_choose_school_header, cityEntryAdapter.headerLayout, false)
            headerView.findViewById<AppCompatTextView>(R.id.chooseSchoolButton).setOnClickListener{}
            cityEntryAdapter.setHeaderView(headerView)
            cityEntryAdapter.setNewData(provinceEntry.cities)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
                layoutManager = LinearLayoutManager(this@CityFragment.context)
                adapter = cityEntryAdapter
            }
            // The same adapter and province are passed, so the listener can map a tapped position
            // to a CityEntry and forward the whole province.
            cityEntryAdapter.setOnItemChildClickListener(CityItemClickListener(cityEntryAdapter, provinceEntry, this@CityFragment))
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
