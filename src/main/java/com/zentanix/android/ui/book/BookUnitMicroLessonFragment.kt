/*
 * Shows the micro lessons of one book unit in a pull-to-refresh list. newInstance stores the unit
 * in the arguments, and onViewCreated reads it back, attaches the presenter, sets up the toolbar,
 * starts the first load and wires the swipe and error-view retries. The presenter reports back
 * through showMicroLessons, showErrorMessage or showMessage. Each of these first stops the refresh
 * indicator, or else closes the screen. The adapter set in onViewCreated is looked up again from
 * the RecyclerView in showMicroLessons.
 */
package com.zentanix.android.ui.book

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookUnit
import com.zentanix.android.data.api.model.UnitMicroLesson
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.ItemUnitMicroLessonBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.TextbookUnitFragment

import javax.inject.Inject

import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.sdk25.coroutines.onClick

class BookUnitMicroLessonFragment : BaseFragment(), BookUnitMicroLessonContract.BookUnitMicroLessonView {
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }

    @Inject lateinit var presenter: BookUnitMicroLessonContract.BookUnitMicroLessonPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast gives null if the argument is missing or not a BookUnit. In that case
        // nothing below runs: no presenter attach, no toolbar setup and no load.
        val unit = arguments?.getSerializable("unit") as? BookUnit
        if (unit != null) {
            presenter.attach(this)

            requireView().findViewById<Toolbar>(R.id.toolbar_base).visibility=View.VISIBLE
            requireView().findViewById<Toolbar>(R.id.toolbar_base).navigationIconResource=R.drawable.ic_action_back
            requireView().findViewById<Toolbar>(R.id.toolbar_base)?.setNavigationOnClickListener {
                activity?.onBackPressed()
            }
            // For example, UnitName "U1" and UnitTitle "Food" give "U1  Food " followed by the
            // localized suffix, with two spaces after the name.
            requireView().findViewById<Toolbar>(R.id.toolbar_base).title="${unit.UnitName}  ${unit.UnitTitle} ${getString(R.string.title_book_unit_micro_lesson)}"


            // The first load and the error-view retry pass false, and only the swipe passes true,
            // so the presenter can tell a pull-to-refresh apart.
            presenter.loadMicroLessons(unit.UnitId,false)

            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
                presenter.loadMicroLessons(unit.UnitId,true)
            }

            requireView().findViewById<View>(R.id.layout_error).onClick{
                presenter.loadMicroLessons(unit.UnitId,false)
            }

            // This must stay UnitMicroLessonAdapter, because showMicroLessons casts the RecyclerView
            // adapter to exactly that type.
            val connectAdapter= UnitMicroLessonAdapter()
            // The layout is inflated with no parent and its text is replaced with the empty-list
            // message. BaseQuickAdapter shows it in place of rows while the data list is empty.
            val errorView = LayoutInflater.from(context).inflate(R.layout.layout_error, null)
            errorView.findViewById<TextView>(R.id.text_error).text=getString(R.string.empty_unit_micro_lesson)
            connectAdapter.emptyView=errorView

            requireView().run {
                findViewById<RecyclerView>(R.id.recyclerView).layoutManager=LinearLayoutManager(context)
                findViewById<RecyclerView>(R.id.recyclerView).adapter=connectAdapter
                connectAdapter.setOnItemChildClickListener { adapter, view, position ->
                    val lesson=connectAdapter.getItem(position) as UnitMicroLesson
                }
            }
        }
    }


    override fun showMicroLessons(list: List<UnitMicroLesson>?) {
        // The indicator is cleared before the data is swapped in, so it stops even when the list
        // is null or empty.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing=false
        requireView().run {
            (findViewById<RecyclerView>(R.id.recyclerView).adapter as UnitMicroLessonAdapter).setNewData(list)
        }
    }


    /**
     * Items are typed Any, and convert casts each one to UnitMicroLesson, so data of any other
     * type would throw there.
     */
    class UnitMicroLessonAdapter:BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_unit_micro_lesson){
        private val bindingComponent = FragmentDataBindingComponent()

        override fun convert(helper: BaseViewHolder, item: Any) {
            bindItem(helper,item as UnitMicroLesson)
        }

        protected fun bindItem(helper: BaseViewHolder, item: UnitMicroLesson) {
            // The binding is created from the row view with the shared component. If bind returns
            // null, the row is left unbound.
            val binding: ItemUnitMicroLessonBinding? = DataBindingUtil.bind(helper.itemView, bindingComponent)
            binding?.let {
                it.unitMicroLesson = item
            }
        }
    }

    override fun showErrorMessage(errorMsg: String?) {
        super.showErrorMessage(errorMsg)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing=false
    }

    /**
     * Every message the presenter sends this way also pops the screen after the base class
     * displays it.
     */
    override fun showMessage(message: String) {
        super.showMessage(message)
        activity?.onBackPressed()
    }

    /**
     * Detaching pairs with the attach in onViewCreated. The show methods call requireView, which
     * throws once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach()
    }

    companion object {
        /**
         * The key "unit" must match the key read in onViewCreated.
         */
        fun newInstance(unit: BookUnit): BookUnitMicroLessonFragment {
            val fragment = BookUnitMicroLessonFragment()
            val bundle = Bundle()
            bundle.putSerializable("unit", unit)
            fragment.arguments = bundle
            return fragment
        }
    }

}
