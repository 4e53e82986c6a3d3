/*
 * Lists the schools of one city, grouped by district, through an injected presenter. newInstance
 * stores the province and the city id. onCreate reads the province, and onViewCreated attaches the
 * presenter and asks it to load schools. The presenter answers through showSchools, which groups
 * the rows and rebuilds the adapter. Tapping the error layout repeats the load, and
 * pull-to-refresh reloads through DistrictRefreshListener. The presenter is detached in
 * onDestroyView, so each view creation pairs one attach with one detach.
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
import com.zentanix.android.data.api.model.DistrictSchool
import com.zentanix.android.data.api.model.DistrictSchoolEntry
import com.zentanix.android.data.api.model.ProvinceEntry
import com.zentanix.android.data.api.model.SchoolEntry
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.common.BaseFragment
import org.jetbrains.anko.sdk27.coroutines.onClick
import javax.inject.Inject

class DistrictFragment : BaseFragment(), SchoolListContract.SchoolListView {

    class DistrictAdapter :
        BaseQuickAdapter<DistrictSchoolEntry, BaseViewHolder>(R.layout.item_book_unit_section_header) {

        override fun convert(helper: BaseViewHolder, item: DistrictSchoolEntry) {
            helper.setText(R.id.text, item.districtname)
                .addOnClickListener(R.id.text)
        }
    }

    companion object {
        fun newInstance(provinceEntry: ProvinceEntry, cityId: String): DistrictFragment {
            val fragment = DistrictFragment()
            val bundle = Bundle()
            bundle.putSerializable("provinceEntry", provinceEntry)
            bundle.putString("cityId", cityId)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var dbHelper: DbHelper

    @Inject
    lateinit var presenter: SchoolListContract.SchoolListPresenterContract

    private lateinit var provinceEntry: ProvinceEntry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hard cast: a missing or wrong-typed argument throws here, whereas CityFragment skips
        // setup in that case.
        provinceEntry = arguments?.getSerializable("provinceEntry") as ProvinceEntry
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attached before the first loadSchools call, so results can reach showSchools; it is
        // detached again in onDestroyView.
        presenter.attach(this)

        requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
            visibility = View.VISIBLE
            setTitle(R.string.choose_district)
            setNavigationIcon(R.drawable.ic_action_back)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }

        // Without a city id nothing loads, and neither retry nor refresh is wired.
        val cityId = arguments?.getString("cityId")
        if (cityId != null) {
            // The first load and the retry pass null for the refresh layout; only
            // DistrictRefreshListener passes the real one.
            presenter.loadSchools(cityId, null)
            requireView().findViewById<View>(R.id.layout_error).onClick {
                presenter.loadSchools(cityId, null)
            }
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
                setOnRefreshListener(DistrictRefreshListener(cityId, this@DistrictFragment))
            }
        }
    }

    /**
     * Rows that share a district collapse into one DistrictSchoolEntry, in first-seen order.
     * contains and indexOf depend on how DistrictSchoolEntry compares, which here means by
     * district id and name. For example, rows (d1,A), (d2,B), (d1,C) give [d1: A, C] and [d2: B].
     * Each lookup scans the list, so the cost grows with rows times districts.
     */
    override fun showSchools(schools: List<DistrictSchool>) {
        // group the schools by their district
        val formattedSchools = ArrayList<DistrictSchoolEntry>()
        if (schools != null) {
            for (i in 0..schools.size - 1) {
                val school = schools[i]
                val entry = DistrictSchoolEntry(school.districtid, school.districtname)
                if (!formattedSchools.contains(entry)) {
                    formattedSchools.add(entry)
                }
                formattedSchools[formattedSchools.indexOf(entry)].schools
                    .add(SchoolEntry(school.schoolid, school.schoolname, school.schooltype))
            }
        }
        // A fresh adapter and header are built on every call, so each reload or refresh replaces
        // the whole list.
        val districtAdapter = DistrictAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@DistrictFragment.context)
            adapter = districtAdapter
        }
        val headerView: View = LayoutInflater.from(context).inflate(R.layout.layout_choose_school_header, districtAdapter.headerLayout, false)
        headerView.findViewById<AppCompatTextView>(R.id.chooseSchoolButton).setOnClickListener(DistrictHeaderClickListener)
        districtAdapter.setHeaderView(headerView)
        districtAdapter.setNewData(formattedSchools)
        districtAdapter.setOnItemChildClickListener(DistrictItemClickListener(districtAdapter))
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

}
