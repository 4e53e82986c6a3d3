/*
 * Shows the schools of one city, passed in as a CityEntry, in a list grouped by the first pinyin
 * letter of each school name, with a letter index bar for jumping between groups. The view asks
 * the presenter for schools and gets them back through showSchools, where setData builds the
 * sections, index letters and adapter. Tapping a school sends its id to the server on a background
 * thread. On success it updates the cached user, saves it to the database, posts it to
 * AuthenticationModel and pops the whole back stack.
 */
package com.zentanix.android.ui.user

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import com.github.promeg.pinyinhelper.Pinyin
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.CityEntry
import com.zentanix.android.data.api.model.DistrictSchool
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import com.zentanix.android.widget.IndexBar
import java.util.Comparator
import javax.inject.Inject
import kotlinx.android.synthetic.main.layout_choose_school_header.view.*
import kotlinx.android.synthetic.main.layout_index_recyclerview.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick

class CitySchoolFragment : BaseFragment(), SchoolListContract.SchoolListView {



    companion object {
        /**
         * The argument key written here must match the one onCreate reads back.
         */
        fun newInstance(cityEntry: CityEntry): CitySchoolFragment {
            val fragment = CitySchoolFragment()
            val bundle = Bundle()
            bundle.putSerializable("cityEntry", cityEntry)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var dbHelper: DbHelper


    private lateinit var cityEntry: CityEntry

    private val handler = Handler()

    @Inject
    lateinit var presenter: SchoolListContract.SchoolListPresenterContract


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This relies on the arguments set by newInstance; without them the cast to a non-null
        // CityEntry fails.
        cityEntry = arguments?.getSerializable("cityEntry") as CityEntry
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_index_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before loadSchools is called, so its showSchools callback can
        // reach this view.
        presenter.attach(this)
        toolbar_base.visibility = View.VISIBLE
        toolbar_base.titleResource = R.string.choose_school
        toolbar_base.navigationIconResource = R.drawable.ic_action_back
        toolbar_base.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        toolbar_base.inflateMenu(R.menu.add_school)
        toolbar_base.setOnMenuItemClickListener {
            // The fragment is added rather than replaced, so this list stays underneath and back
            // returns to it.
            fragmentManager?.beginTransaction()?.add(R.id.main_content, AddSchoolFragment())
                    ?.addToBackStack(null)?.commit()
            return@setOnMenuItemClickListener true
        }
        presenter.loadSchools(cityEntry.cityid.toString(),null)
        // Tapping the error layout retries the same load for the same city.
        layout_error.onClick {
            presenter.loadSchools(cityEntry.cityid.toString(),null)
        }
    }

    override fun showSchools(list :List<DistrictSchool>) {
        setData(list)
    }


    /**
     * A null list gives an empty adapter, so the empty view is shown. Each school's pinyin field
     * is overwritten with its first pinyin letter, and that letter decides its section.
     */
    fun setData(list: List<DistrictSchool>?) {
        val schoolList = ArrayList<SectionEntity<DistrictSchool>>()
        val indexList = ArrayList<String>()

        list?.forEach {
            val pinyinStr = Pinyin.toPinyin(it.schoolname.trim(), "")
            it.pinyin = pinyinStr.substring(0, 1)
        }

        // Example: sorted letters B, B, D give the rows header B, school, school, header D,
        // school, and the index letters [B, D].
        var lastPinyin = ""
        // Sorting by the first pinyin letter keeps schools with the same letter together, so each
        // letter gets exactly one section header. The comparator ignores case, like the
        // upper-cased headers and index letters.
        list?.sortedWith(SchoolPinyinComparator())?.forEach {
            val upperPinyin = it.pinyin.toUpperCase()
            if (!indexList.contains(upperPinyin)) indexList.add(upperPinyin)
            val upperPinyinStr = it.pinyin.toUpperCase()
            if (lastPinyin != upperPinyinStr) {
                schoolList.add(PinyinHeaderEntity(it, true, it.pinyin.toUpperCase()))
                lastPinyin = it.pinyin.toUpperCase()
            }
            schoolList.add(SchoolItemEntity(it, it))
        }

        index_bar.setLetters(indexList)
        // When a letter is picked, the list scrolls to the first header row whose text matches it,
        // ignoring case. Adding 1 to the index skips the header view, which sits in front of the
        // data rows in the adapter.
        index_bar.setOnLetterChangeListener { _, letter ->
            showLetterHint(letter)
            val adapter = recyclerView.adapter as ProvinceAdapter
            adapter.data.forEachIndexed { index, sectionEntity ->
                if (sectionEntity.isHeader && (sectionEntity.header.equals(letter, ignoreCase = true))) {
                    (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index + 1, 0)
                    return@setOnLetterChangeListener
                }
            }
        }

        val adapter = ProvinceAdapter()
        // If the list has no schools, the adapter shows this empty view in place of rows.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_error, null)
        emptyView.find<TextView>(2131298264).text = "学校列表为空"
        adapter.emptyView = emptyView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        val headerView = LayoutInflater.from(context).inflate(R.layout.layout_choose_school_header, adapter.headerLayout, false)
        headerView.chooseSchoolButton.setOnClickListener {
            fragmentManager?.beginTransaction()?.add(R.id.main_content, SchoolSearchFragment())?.addToBackStack(null)?.commit()
        }
        adapter.setHeaderView(headerView)
        adapter.setNewData(schoolList)
        // Only school rows fire this listener, because convertHead registers no child click.
        // item.t is the school, since header entries carry no school.
        adapter.setOnItemChildClickListener { _, _, i ->
            val item = adapter.getItem(i)
            if (item != null) {
                showState(R.string.uploading)
                doAsync {
                    // Example: school id 12 gives {"schoolid":"12"}, with the id sent as a string.
                    val json = "{\"schoolid\":\"${item.t.schoolid}\"}"
                    try {
                        // execute() blocks, which is allowed here because doAsync runs this block
                        // off the main thread. Every view update is then posted back with
                        // runOnUiThread.
                        val response = apiHelper.updateUserInfo(json).execute()
                        requireActivity().runOnUiThread {
                            hideProgress()
                            if (response.isSuccessful) {
                                if (response.body()?.isSucceed == true) {
                                    user?.schoolid = item.t.schoolid.toString()
                                    user?.schoolname = item.t.schoolname
                                    user?.provinceid = cityEntry.provinceid
                                    user?.provincename = cityEntry.provincename
                                    // The database write runs on a second background task, so the
                                    // UI thread does not wait for it before popping the screens.
                                    doAsync { user?.let {
                                        dbHelper.updateUser(it)
                                    } }
                                    getViewModel(AuthenticationModel::class.java)?.user?.postValue(user)
                                    response.body()?.message?.let { showMessage(it) }
                                    // Popping inclusive with a null name removes every back stack
                                    // entry, which leaves this screen and the ones added above it.
                                    activity?.supportFragmentManager?.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                                } else {
                                    response.body()?.message?.let {
                                        showMessage(it)
                                    }
                                }
                            } else {
                                showPosition(R.string.error_network)
                            }
                        }
                    } catch (e : Exception){
                        requireActivity().runOnUiThread {
                            hideProgress()
                            showPosition(R.string.error_network)
                        }
                    }
                }
            }
        }
    }

    /**
     * Headers and items share one row layout. Headers are told apart only by their light gray
     * background.
     */
    class ProvinceAdapter : BaseSectionQuickAdapter<SectionEntity<DistrictSchool>, BaseViewHolder>(R.layout.simple_list_item, R.layout.simple_list_item, ArrayList()) {


        override fun convert(helper: BaseViewHolder, item: SectionEntity<DistrictSchool>) {
            helper.setText(R.id.text, item.t.schoolname.trim())
            helper.addOnClickListener(R.id.text)
        }

        override fun convertHead(helper: BaseViewHolder, item: SectionEntity<DistrictSchool>) {
            helper.setText(R.id.text, item.header)
            val v = helper.getView<View>(R.id.text)
            v.backgroundColorResource = R.color.light_gray
        }

    }

    /**
     * Both constructor arguments receive the same school. SectionEntity holds the second one as t,
     * which convert and the click handler read.
     */
    class SchoolItemEntity(val school: DistrictSchool, school1: DistrictSchool) : SectionEntity<DistrictSchool>(school1)
    /**
     * A header entry built this way carries no t for the adapter, so convert is never asked to
     * draw it.
     */
    class PinyinHeaderEntity(val school: DistrictSchool, isHeader: Boolean, header: String) : SectionEntity<DistrictSchool>(isHeader, header)
    class SchoolPinyinComparator<T> : Comparator<T> {
        /**
         * Every argument is cast to DistrictSchool, so this comparator works only on school lists.
         * Upper-casing both letters puts b and B in the same section.
         */
        override fun compare(o1: T, o2: T): Int = compareValues((o1 as DistrictSchool).pinyin.toUpperCase(), (o2 as DistrictSchool).pinyin.toUpperCase())
    }


    /**
     * Clearing pending callbacks first lets only the latest letter schedule a hide. The hint
     * disappears 600 ms after the last letter change.
     */
    private fun showLetterHint(str: String) {
        tv_letter.visibility = View.VISIBLE
        tv_letter.text = str
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            tv_letter.visibility = View.INVISIBLE
        }, 600)
    }

    override fun onDestroyView() {
        // Pending hides are dropped here so that a delayed callback does not touch tv_letter after
        // the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
