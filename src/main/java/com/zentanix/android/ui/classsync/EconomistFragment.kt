/*
 * Shows a category picker and a two-column grid of media items for a list of Economist records
 * passed in through arguments. The spinner offers each distinct category name. Picking one calls
 * filterByCategory, which takes the first record of that category and shows its detail list
 * through a new EconomistAdapter. Tapping an item's image goes through DetailClickListener to the
 * detail screen.
 */
package com.zentanix.android.ui.classsync

import android.os.Bundle
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.util.Util
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Economist
import com.zentanix.android.data.api.model.EconomistDetail
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.loadImage

import java.util.Formatter
import java.util.Locale

class EconomistFragment : BaseFragment() {

    companion object {
        /**
         * Both values travel in the arguments bundle that onCreate reads back; a fragment created
         * without arguments throws in onCreate.
         */
        fun newInstance (economist: ArrayList<Economist>,currentCategory:String) : EconomistFragment {
            val fragment = EconomistFragment()
            val args = Bundle()
            args.putSerializable("economistList",economist)
            args.putString("currentCategory",currentCategory)
            fragment.arguments = args
            return fragment
        }
    }
    lateinit var economistList: ArrayList<Economist>
    lateinit var currentCategory: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        economistList = arguments!!.getSerializable("economistList") as ArrayList<Economist>
        // An absent category becomes an empty string, so no default is selected unless some
        // record's category is also empty.
        currentCategory = arguments!!.getString("currentCategory","")
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_economist,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
            visibility = View.VISIBLE
            title = "题源阅读"
            setNavigationIcon(R.drawable.ic_action_back)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }

        }
        requireView().findViewById<AppCompatSpinner>(R.id.categorySpinner).apply {
            // Names are de-duplicated in first-seen order, so categories A, B, A, C are listed as
            // A, B, C.
            val adapter = ArrayAdapter(this@EconomistFragment.context!!, R.layout.support_simple_spinner_dropdown_item,
                economistList.map { it.categoryname }.distinct())
            setAdapter(adapter)
        }.apply {
            onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    //Do nothing here
                }

                // Any selection, including the default set below, rebuilds the grid.
                override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                    val category = requireView().findViewById<AppCompatSpinner>(R.id.categorySpinner)
                        .getItemAtPosition(position) as String
                    filterByCategory(category)

                }

            }
        }
        // set the default category
        economistList.forEachIndexed { index, economist ->
            if (economist.categoryname == currentCategory) {
                // The loop only checks that some record carries currentCategory. The index comes
                // from the de-duplicated list, so with A, B, A, C and category C it selects 2. The
                // return then leaves onViewCreated after the first match.
                requireView().findViewById<AppCompatSpinner>(R.id.categorySpinner).setSelection(economistList.map { it.categoryname }.distinct().indexOf(currentCategory))
                return
            }
        }

    }


    fun filterByCategory(category: String) {
        // Only the first record of the category is used, and later records with the same name are
        // not shown; an unknown category leaves the grid as it was.
        economistList.filter { it.categoryname == category }.apply {
            if (isNotEmpty()) {
                val economist = get(0)

                // Every call replaces both the layout manager and the adapter instead of updating
                // the existing one.
                requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context,2)
                EconomistAdapter().apply {
                    // The listener keeps the chosen record, so the detail screen receives it
                    // together with the tapped item's id.
                    this.onItemChildClickListener = DetailClickListener(economist,this,this@EconomistFragment)
                }
                .apply {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = this
                    setNewData(economist.detail)
                }
            }
        }

    }

    /**
     * Items are typed Any and cast to EconomistDetail, so the list must hold only that type.
     */
    class EconomistAdapter : BaseQuickAdapter<Any, BaseViewHolder> (R.layout.item_college_media_detail) {
        override fun convert(helper: BaseViewHolder, item: Any) {
            convertDetail(helper, item as EconomistDetail)
        }

        protected fun convertDetail(helper: BaseViewHolder, item: EconomistDetail) {
            val formatBuilder = StringBuilder()
            val formatter = Formatter(formatBuilder, Locale.getDefault())
            helper.getView<ImageView>(R.id.image).apply { loadImage(this,item.mainimage) }
                .apply {
                    // Registering the image as a child click target is what routes taps to
                    // onItemChildClickListener.
                    helper.setText(R.id.title, Html.fromHtml(item.title))
                        .addOnClickListener(R.id.image)
                }
                .apply {
                    // Duration is formatted as milliseconds: 125000 gives 02:05, and a null
                    // duration shows 00:00.
                    helper.setText(R.id.durationText, Util.getStringForTime(formatBuilder, formatter, item.duration?:0))

                }

        }
    }
}
