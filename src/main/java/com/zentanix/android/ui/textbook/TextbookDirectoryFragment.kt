/*
 * Shows the unit directory of one textbook as a list and opens a unit when a row is tapped. The
 * page comes either from the "book" argument or, if that is absent, from the shared
 * ClassSynchronizationModel. Either way loadUnitInfo asks the presenter for the directory and
 * wires retry and click handlers. The presenter answers through showDirectory, which fills the
 * adapter and then starts a three-step first-use guide. The presenter is attached in onViewCreated
 * and detached in onDestroyView, so it may only be used between them.
 */
package com.zentanix.android.ui.textbook

import android.arch.lifecycle.Observer
import android.databinding.DataBindingComponent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.GuidePage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.ClassSyncPage
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.ItemBookUnitInfoBinding
import com.zentanix.android.ui.classsync.ClassSynchronizationModel
import com.zentanix.android.ui.common.BaseFragment

import javax.inject.Inject

import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONArray

class TextbookDirectoryFragment : BaseFragment(),TextbookContract.TextbookView {

    @Inject lateinit var presenter: TextbookContract.TextbookPresenter

    /**
     * When this stays null, the page is taken from the shared view model instead.
     */
    var syncPage: ClassSyncPage? = null

    /**
     * Non-null once the guide has been built; showGuide then returns early, so the guide is built
     * at most once per fragment instance.
     */
    private var guideController: Controller? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast leaves syncPage null when the argument is missing or holds another type.
        this.syncPage = this.arguments?.getSerializable("book") as? ClassSyncPage
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class builds the root with toolbar_base. If it returns null, the toolbar set-up
        // is skipped.
        val rootView =super.onCreateView(inflater, container, savedInstanceState)


        if(rootView!=null){
            val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar_base)
            toolbar.visibility=View.VISIBLE
            toolbar.titleResource = R.string.menu_learn_book
            toolbar.navigationIconResource = R.drawable.ic_action_back
            toolbar.setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }


        return rootView
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.layout_recyclerview, parent, false)

        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            // The swipe gesture is switched off, so users cannot start a refresh by pulling the
            // list.
            this.isEnabled=false
        }

        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(view.context)
            // Starts empty; showDirectory later replaces its data with the loaded units.
            adapter = BookUnitListAdapter()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before loadUnitInfo, which calls the presenter straight away.
        presenter.attach(this)

        if (syncPage == null ) {
            getViewModel(ClassSynchronizationModel::class.java)?.let { model ->
                model.pageLiveData?.observe(viewLifecycleOwner, Observer<ClassSyncPage> { page ->
                    if (page != null) {
                        // Each non-null page emitted while the view is alive reloads the directory
                        // and sets the click and refresh handlers again.
                        loadUnitInfo(page)
                    }
                })
            }

        }else{
            loadUnitInfo(syncPage!!)
        }

    }

    private fun loadUnitInfo(page: ClassSyncPage?) {

        // With no page or no book, nothing is loaded and no handlers are set.
        val currentBook = page?.book ?: return

        // The first load passes null, and only the refresh handler passes the SwipeRefreshLayout.
        presenter.loadDirectory(currentBook, null)

        val errorView =  view!!.findViewById<View>(R.id.layout_error)

        // Tapping the error layout retries the same book.
        errorView.onClick {
            presenter.loadDirectory(currentBook, null)
        }

        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                .setOnRefreshListener {
                    presenter.loadDirectory(currentBook, view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout))
                }

        val adapter = view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter
        (adapter as BookUnitListAdapter).setOnItemChildClickListener(UnitItemClickListener(page, this))


    }

    // Highlights the bottom tab, the toolbar and the first unit once the list has been laid out.
    private fun showGuide() {

        // The 50 ms delay lets the list lay out its rows first; the block then checks again,
        // because the view may be gone or the guide may already exist by then.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).postDelayed({
            if (guideController!=null || view?.findViewById<RecyclerView>(R.id.recyclerView)==null){
                return@postDelayed
            }

            // With alwaysShow(false), the library shows the guide only once for this label, which
            // is the fragment's class name.
            val builder = NewbieGuide.with(this).setLabel(javaClass.name).alwaysShow(false)

            // Highlights the navigation view of the grandparent fragment. With no grandparent, a
            // new detached View is highlighted instead.
            val guide1 = GuidePage.newInstance().addHighLight(parentFragment?.parentFragment?.let { it.view?.findViewById<View>(R.id.navigation) as View } ?: View(context))
                    .setLayoutRes(R.layout.guide_simple_image)
                    .setOnLayoutInflatedListener(GuideNavHighlightStep.instance)

            val guide2 = GuidePage.newInstance().addHighLight(view!!.findViewById<Toolbar>(R.id.toolbar_base))
                    .setLayoutRes(R.layout.guide_simple_image)
                    .setOnLayoutInflatedListener(GuideMenuHighlightStep.instance)

            // Highlights the first laid-out row of the list.
            val guide3 = GuidePage.newInstance().addHighLight(view!!.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0))
                    .setLayoutRes(R.layout.guide_simple_image)
                    .setOnLayoutInflatedListener(GuideUnitHighlightStep.instance)

            builder.addGuidePage(guide1).addGuidePage(guide2).addGuidePage(guide3)

            // Stored before show(), so later showDirectory calls do not build a second guide.
            guideController = builder.build()
            guideController?.show()
        },50)
    }


    override fun showDirectory(currentBook: Book, bookUnits: List<TextbookDirectory>) {

        val adapter = view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter
        (adapter as BookUnitListAdapter).setNewData(bookUnits)
        // Runs on every directory load, but only the first call builds a guide.
        showGuide()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach()
    }


    class BookUnitListAdapter : BaseQuickAdapter<TextbookDirectory, BaseViewHolder>(R.layout.item_book_unit_info) {

        var book: Book? = null
        /**
         * Passed to DataBindingUtil.bind so item layouts use the fragment's binding adapters.
         */
        private val bindingComponent: DataBindingComponent = FragmentDataBindingComponent()

        override fun convert(helper: BaseViewHolder, item: TextbookDirectory) {
            bindUnit(helper, item)
        }

        protected fun bindUnit(helper: BaseViewHolder, item: TextbookDirectory) {

            // Binds the row's generated binding to its view and sets its item variable.
            DataBindingUtil.bind<ItemBookUnitInfoBinding>(helper.itemView,bindingComponent)?.apply {
                this.item = item
            }

            helper.addOnClickListener(R.id.layout_book)

            // textJson must be a JSON array of objects, or JSONArray throws. Each key and value
            // pair becomes its own line. For example, [{"a":"1"},{"b":"2"}] gives "a：1 \r\n"
            // followed by "b：2 \r\n".
            if (!TextUtils.isEmpty(item.textJson)){

                val jsonArray = JSONArray(item.textJson)
                val stringBuilder = StringBuilder()
                for(index in 0 until jsonArray.length()){
                    val jsonObject = jsonArray.getJSONObject(index)

                    val keys = jsonObject.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = jsonObject.getString(key)
                        stringBuilder.append(key+"："+value+" \r\n")
                    }
                }

                helper.getView<TextView>(R.id.textJsonTextView).text = stringBuilder.toString()
            }else{
                // Clearing the text stops a recycled row from keeping the previous unit's text.
                helper.getView<TextView>(R.id.textJsonTextView).text = ""
            }

            helper.addOnClickListener(R.id.layout_book)
        }

    }

}
