/*
 * Shows a unit's sentence patterns as a non-swipeable pager with one TextbookUnitPatternFragment
 * page per pattern. newInstance stores the book unit and pattern type in the arguments, and
 * onViewCreated reads them back, attaches the presenter and asks it to load patterns by the type's
 * MaterialId. The presenter answers through showSentencePatterns, which rebuilds the adapter's
 * page list, or through showMessage, which leaves the screen. The presenter stays attached from
 * onViewCreated until onDestroyView.
 */
package com.zentanix.android.ui.book

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookUnit
import com.zentanix.android.data.api.model.UnitSentencePattern
import com.zentanix.android.data.api.model.UnitSentencePatternType
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.TextbookUnitPatternFragment

import javax.inject.Inject

import kotlinx.android.synthetic.main.layout_no_swipe_view_pager.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textResource

class BookUnitSentencePatternFragment : BaseFragment(), SentencePatternContract.PatternsView {

    @Inject lateinit var presenter: SentencePatternContract.PatternsPresenter

    var bookUnit: BookUnit? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_no_swipe_view_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        repeatPlayButton.visibility = View.GONE
        // Attached before the load requests below are made.
        presenter.attach(this)
        // The adapter starts empty, so getCount is zero until showSentencePatterns fills it;
        // childFragmentManager keeps the pages nested in this fragment.
        val adapter = UnitPatternFragmentAdapter(childFragmentManager)
        viewPager.adapter = adapter
        backButton.onClick {
            activity?.onBackPressed()
        }
        title.textResource = R.string.title_book_unit_sentence_pattern

        // The keys here must match the ones newInstance writes.
        bookUnit = arguments?.getSerializable("bookUnit") as BookUnit


        // With a safe cast, a missing type means no load is requested and the pager stays empty.
        val type = arguments?.getSerializable("unitSentencePatternType") as? UnitSentencePatternType
        type?.let { unitSentencePatternType ->
            presenter.loadSentencePatterns(unitSentencePatternType.MaterialId, false)
            // Tapping the error view retries the load
            errorLayout.onClick {
                presenter.loadSentencePatterns(unitSentencePatternType.MaterialId, false)
            }
        }

    }

    /**
     * Each page gets its position and the total, so three patterns give pages with indexes 0, 1
     * and 2, each told the total is 3; a null bookUnit passes an empty unit code.
     */
    override fun showSentencePatterns(list: List<UnitSentencePattern>) {
        (viewPager.adapter as UnitPatternFragmentAdapter).fragments.clear()
        list?.forEachIndexed { index, unitSentencePattern ->
            (viewPager.adapter as UnitPatternFragmentAdapter).fragments.add(TextbookUnitPatternFragment.newInstance(
                unitSentencePattern, bookUnit?.UnitCode ?: "", index, list.size))
        }
        (viewPager.adapter as UnitPatternFragmentAdapter).notifyDataSetChanged()
    }

    override fun showMessage(message: String) {
        super.showMessage(message)
        // Any message also closes this screen.
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching here keeps the presenter from calling back into views that are gone.
        presenter.detach()
    }

    /**
     * These getters hand the layout's progress, pager and error views, and the text views inside
     * them, to the BaseFragment overrides.
     */
    override val loadingView: View get() {
        return progress_circular
    }

    override val loadingText: TextView get() {
        return progress_circular.findViewById<AppCompatTextView>(R.id.text_loading)
    }

    override val contentView: View get() {
        return viewPager
    }

    override val errorView: View get() {
        return errorLayout
    }

    override val errorText: TextView get() {
        return errorLayout.findViewById<AppCompatTextView>(R.id.text_error)
    }

    /**
     * getItem returns the stored instance by position, so the list must hold an entry for every
     * position below getCount.
     */
    class UnitPatternFragmentAdapter(fragmentManager: FragmentManager): FragmentStatePagerAdapter(fragmentManager) {
        var fragments: ArrayList<TextbookUnitPatternFragment> = ArrayList()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

    }

    // Moves to the next page, staying put when already past the end
    fun goToNextPattern() {
        // With a count of 3 and the current item at 1, the target is 2 and the move is animated.
        viewPager.setCurrentItem(
            if (viewPager.currentItem + 1 > viewPager.adapter!!.count)
                viewPager.currentItem
            else
                viewPager.currentItem + 1
            , true
        )
    }

    companion object FragmentFactory {
        /**
         * Both values go into the arguments bundle as Serializable entries under the keys
         * onViewCreated reads.
         */
        fun newInstance(bookUnit: BookUnit, unitSentencePatternType: UnitSentencePatternType): BookUnitSentencePatternFragment {
            val fragment = BookUnitSentencePatternFragment()
            val args: Bundle = Bundle()
            args.putSerializable("unitSentencePatternType", unitSentencePatternType)
            args.putSerializable("bookUnit", bookUnit)
            fragment.arguments = args
            return fragment
        }
    }
}
