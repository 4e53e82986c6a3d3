/*
 * Shows word learning as two tabs: a toolbar with back navigation and a tab layout bound to a
 * ViewPager whose pages come from the nested adapter. The host and the all-words page both observe
 * the book detail in the shared WordLearnModel. The host caches the latest value so that, when a
 * dialog is dismissed, it clears the daily test paper and sends the detail back through
 * onDetailChanged. The all-words page queries the word list for the current user and the detail's
 * filename, and opens a word-list fragment when a row is clicked.
 */
package com.zentanix.android.ui.wordlearn

import android.arch.lifecycle.Observer
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookVocabularyDetail
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.vo.viewmodel.WordLearnModel
import javax.inject.Inject
import kotlinx.android.synthetic.main.layout_recyclerview.recyclerView
import kotlinx.android.synthetic.main.layout_recyclerview.view.*
import kotlinx.android.synthetic.main.layout_view_pager.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.doAsync

class WordLearnTabFragment : BaseFragment(), DialogInterface.OnDismissListener {
    /**
     * Latest book detail from the model; while it is still null, onDismiss sends nothing.
     */
    private var vocabularyDetail:BookVocabularyDetail?=null
    /**
     * Holds the registered instance so onDestroyView can unregister that same callback and a
     * recreated view does not stack another one.
     */
    private var toolbarCallbacks:FragmentManager.FragmentLifecycleCallbacks?=null
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_view_pager,container,false)
    }
    /**
     * As a FragmentStatePagerAdapter, pages are built by getItem and may be destroyed and rebuilt
     * from saved state as the user swipes.
     */
    class ViewPagerAdapter(fm:FragmentManager):FragmentStatePagerAdapter(fm){
        // Page 0 shows the mastered words, every other page the full vocabulary
        override fun getItem(position: Int): Fragment {
            return when(position){
                0->WordLearnStatisticsFragment()
                else-> WordLearnAllFragment()
            }
        }

        /**
         * The pager only asks for positions 0 and 1, since getCount returns 2 to match the two
         * titles.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        override fun getCount(): Int {
            return 2
        }
        private  val titles = arrayListOf("已掌握", "全部词汇")
    }
    /**
     * The injected database must be set before onViewCreated runs the query.
     */
    class WordLearnAllFragment:BaseFragment(){
        @Inject
        lateinit var database: AppDatabase
        override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.layout_recyclerview,container,false).apply {
                // Refresh is off because the list reloads only when the model emits a new book
                // detail.
                this.swipeRefreshLayout.isEnabled=false
                this.recyclerView.layoutManager= LinearLayoutManager(this.context)
                this.recyclerView.adapter= GraspWordListAdapter()
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The loading state stays until showContent runs after the query; a null detail loads
            // nothing and leaves it showing.
            showLoading()
            getViewModel(WordLearnModel::class.java)?.bookDetail?.observe(this, Observer { detail ->
                detail?.let { d->
                    // Load the word list off the main thread, then show it
                    d.doAsync {
                       // With no logged-in user the query uses the id "-1".
                       val wordList=database.wordBookWordListDao.getWordList(user?.userid?:"-1",
                               d.filename)
                        // Views and the adapter may only be touched on the main thread, so results
                        // hop back before binding.
                        requireActivity().runOnUiThread {
                            showContent()
                            val queryAdapter=recyclerView.adapter as GraspWordListAdapter
                            queryAdapter.setNewData(wordList)
                            // The listener is set again on each load, so it always captures the
                            // newest wordList, whose order matches the adapter data just set.
                            queryAdapter.setOnItemChildClickListener { _, _, position ->
                                queryAdapter.getItem(position)?.let {
                                    // The new fragment gets a copy of the whole list plus the
                                    // clicked index, e.g. the third row passes 2. It is added over
                                    // main_content and put on the back stack, so Back returns to
                                    // this list.
                                    activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                                            BookUnitWordListFragment.newInstance(
                                                    ArrayList(wordList), TextbookDirectory("", "WordLeanAllWord", "",
                                                    "", "", "",  "", "", 0, 0, 0,
                                                    0, emptyList()), position)
                                    )?.addToBackStack(null)?.commit()
                                }
                            }
                        }
                    }
                }
            })
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
        class GraspWordListAdapter:BaseQuickAdapter<UnitWordEntry,BaseViewHolder>(R.layout.item_grasp_word){
            override fun convert(helper: BaseViewHolder, item: UnitWordEntry) {
                helper.setText(R.id.wordText,item.wordName)
                helper.setText(R.id.explainText,item.explain)
                // This list hides the remove button and shows the test count, after a fixed
                // prefix, in the book-name field.
                helper.getView<View>(R.id.removeButton)
                        .setVisibility(View.GONE)
                helper.setText(R.id.bookNameText,"考频"+item.testcount)
                // Makes layout_book a child click target, which fires the item child click
                // listener set in onViewCreated.
                helper.addOnClickListener(R.id.layout_book)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar_base.visibility=View.VISIBLE
        toolbar_base.navigationIconResource = R.drawable.ic_action_back
        toolbar_base.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        toolbar_base.title="按词频学习列表"
        tabLayout.visibility=View.VISIBLE
        // The tabs pick up their titles once the adapter is assigned further down.
        tabLayout.setupWithViewPager(viewPager)
        swipeRefreshLayout.isEnabled=false
        // Child pages hide their own toolbar; this fragment shows the shared one
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                (f as? BaseFragment)?.let {
                    it.toolbar_base.visibility= View.GONE
                }
            }
        }.also { toolbarCallbacks=it },true)
        // This only caches the value; each page observes the model on its own.
        getViewModel(WordLearnModel::class.java)?.bookDetail?.observe(this, Observer {
            vocabularyDetail=it
        })
        // Using childFragmentManager ties the pages to this fragment's lifecycle.
        viewPager.adapter=ViewPagerAdapter(childFragmentManager
               )

    }

    override fun onDestroyView() {
        toolbarCallbacks?.let { childFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        toolbarCallbacks=null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // With the test paper cleared, onDetailChanged lets other observers of the model see the
        // updated detail.
        vocabularyDetail?.wordLearnDailyTestPaper=null
        vocabularyDetail?.let {
            getViewModel(WordLearnModel::class.java)?.onDetailChanged(it)
        }
    }
}
