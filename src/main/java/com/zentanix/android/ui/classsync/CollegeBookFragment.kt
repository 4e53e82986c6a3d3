/*
 * Shows a three-tab grid of books for the page titled in the toolbar, and opens a reader for the
 * tapped book. A header tap or a user change sets `index`, highlights the matching tab and asks
 * the presenter to load subjects for the book type at that position. `showSubjects` then builds
 * the grid, with one card per `packageid`. Tapping a card gathers that book's chapters, and it
 * either shows a toast or pushes `CollegeBookReaderFragment` over `main_content`.
 */
package com.zentanix.android.ui.classsync

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.CollegeBookType
import com.zentanix.android.data.api.model.CollegeVideoSubject
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import org.jetbrains.anko.textColor
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import java.util.ArrayList
import javax.inject.Inject

class CollegeBookFragment: BaseFragment(), UniversityVideosContract.UniversityVideosView {

    @Inject lateinit var apiHelper: ApiHelper
    @Inject lateinit var appExecutors: AppExecutors
    @Inject
    lateinit var presenter: UniversityVideosContract.UniversityVideosPresenter

    /**
     * Tab position from 0 to 2. It is used both as the highlighted tab and as the position in
     * `CollegeBookType.values()`, so the enum's constant order must match the header order.
     */
    var index:Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments set by `newInstance`; with no arguments bundle, `!!` throws.
        index = arguments!!.getInt("index")
    }

    override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_college_book, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar_base)
                .apply {
                    visibility = View.VISIBLE
                    title = "中英文对照阅读"
                    navigationIconResource = R.drawable.ic_action_back
                    // Routes the back arrow through the activity, which also pops a reader
                    // fragment pushed from this screen.
                    setNavigationOnClickListener {
                        activity?.onBackPressed()
                    }
                }

        // Each header sets its own index and reloads. Tapping the tab that is already selected
        // still issues a new request.
        requireView().findViewById<LinearLayout>(R.id.chineseClassicsHeader)
                .setOnClickListener {
                    index = 0
                    loadBooks()
                }

        requireView().findViewById<LinearLayout>(R.id.englishClassicsHeader)
                .setOnClickListener {
                    index = 1
                    loadBooks()
                }

        requireView().findViewById<LinearLayout>(R.id.academicClassicsHeader)
                .setOnClickListener {
                    index = 2
                    loadBooks()
                }

        // Attached last, after the toolbar and header listeners are in place.
        presenter.attach(this)
    }

    override fun onUserChanged(user: User, repeated: Boolean) {
        super.onUserChanged(user, repeated)
        //根据用户刷新
        loadBooks()
    }

    /**
     * Highlights the tab before requesting, so the selection changes even while the load is
     * pending.
     */
    private fun loadBooks() {
        updateTabs()
        // Example: tapping the English header sets index 1, so `values()[1].interfaceParam` is
        // sent to `loadUniversityVideos`. An index outside the enum's range throws here.
        val type = CollegeBookType.values()[index]
        presenter.loadUniversityVideos(type.interfaceParam)
    }

    /**
     * Exactly one of the three texts is selected and drawn in the accent colour, and the other two
     * get the default colour. Any index other than 0, 1 or 2 leaves the tabs unchanged.
     */
    private fun updateTabs() {

        when (index) {
            0 -> {
                requireView().findViewById<TextView>(R.id.chineseClassicsText)
                        .apply {
                            this.isSelected = true
                            textColor = Color.parseColor("#2893F3")
                        }
                requireView().findViewById<TextView>(R.id.englishClassicsText)
                        .apply {
                            this.isSelected = false
                            textColor = Color.parseColor("#333333")
                        }
                requireView().findViewById<TextView>(R.id.academicClassicsText)
                        .apply {
                            this.isSelected = false
                            textColor = Color.parseColor("#333333")
                        }
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.chineseClassicsText)
                        .apply {
                            this.isSelected = false
                            textColor = Color.parseColor("#333333")
                        }
                requireView().findViewById<TextView>(R.id.englishClassicsText)
                        .apply {
                            this.isSelected = true
                            textColor = Color.parseColor("#2893F3")
                        }
                requireView().findViewById<TextView>(R.id.academicClassicsText)
                        .apply {
                            this.isSelected = false
                            textColor = Color.parseColor("#333333")
                        }
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.chineseClassicsText)
                        .apply {
                            this.isSelected = false
                            textColor = Color.parseColor("#333333")
                        }
                requireView().findViewById<TextView>(R.id.englishClassicsText)
                        .apply {
                            this.isSelected = false
                            textColor = Color.parseColor("#333333")
                        }
                requireView().findViewById<TextView>(R.id.academicClassicsText)
                        .apply {
                            this.isSelected = true
                            textColor = Color.parseColor("#2893F3")
                        }
            }
        }

    }


    /**
     * The same list feeds both the grid cards and the chapter lists gathered on tap, so a null
     * list gives an empty grid.
     */
    override fun showSubjects(subjects: ArrayList<CollegeVideoSubject>?) {

        val bookAdapter = CollegeBookAdapter()
        // Fires for views registered with `addOnClickListener` in `bindItem`, which here is the
        // card's `bookLayout`.
        bookAdapter.setOnItemChildClickListener { quickAdapter, view, i ->
            val list = arrayListOf<CollegeVideoSubject>()
            // The chapters of a book are every subject whose title equals the tapped card's title,
            // ordered by `media_sequenceid`.
            subjects?.filter { it.pacakge_tilte_chn == "${bookAdapter.data[i].pacakge_tilte_chn}" }
                ?.sortedBy { it.media_sequenceid }
                ?.forEach { list.add(it) }

            // 若列表中存在 contentfilename = null||""
            if (list.any { it.contentfilename.isNullOrEmpty() }) {
                Toast.makeText(requireActivity(), "敬请期待", Toast.LENGTH_SHORT)
                        .show()
                return@setOnItemChildClickListener
            }

            // Uses `add` rather than `replace` with a back-stack entry, so this grid stays
            // underneath and reappears when back is pressed.
            activity?.supportFragmentManager
                    ?.beginTransaction()
                    ?.add(
                            R.id.main_content, CollegeBookReaderFragment.newInstance(
                            title = "${bookAdapter.data[i].pacakge_tilte_chn}",
                            bookChapterList = list,
                            subPackageId = bookAdapter.data[i].subpackageid!!
                    )
                    )
                    ?.addToBackStack(null)
                    ?.commit()
        }

        requireView().findViewById<RecyclerView>(R.id.bookRecyclerView)
                .apply {
                    // Three books per row.
                    layoutManager = GridLayoutManager(this@CollegeBookFragment.context, 3)

                    adapter = bookAdapter


                }


        // Keeps the first subject seen for each `packageid` as that book's card, then orders the
        // cards by id.
        bookAdapter.setNewData(subjects?.distinctBy { it.packageid }
                ?.sortedBy { it.packageid })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * Stores the starting tab in the arguments bundle, which `onCreate` reads back.
         */
        fun newInstance(index: Int): CollegeBookFragment = CollegeBookFragment().apply {
            arguments = Bundle().apply { putInt("index", index) }
        }
    }

    /**
     * Binds each book card from a representative `CollegeVideoSubject`.
     */
    class CollegeBookAdapter :
            BaseQuickAdapter<CollegeVideoSubject, BaseViewHolder>(R.layout.item_college_book) {
        override fun convert(holder: BaseViewHolder, item: CollegeVideoSubject) {
            bindItem(holder, item)
        }



        protected fun bindItem(helper: BaseViewHolder, item: CollegeVideoSubject) {
            helper.itemView.findViewById<ImageView>(R.id.lock)
                    .visibility = if (item.package_viplevel == 1) View.VISIBLE else View.GONE
            // The title must be non-null here, because it picks the card background.
            helper.setBackgroundColor(R.id.bookLayout, colorForTitle(item.pacakge_tilte_chn!!))
            helper.setText(R.id.name, item.pacakge_tilte_chn)
            helper.setText(R.id.author, item.publisher)

            helper.addOnClickListener(R.id.bookLayout)


        }


        /**
         * The colour depends only on the title's length. For example, a 3-character title gets the
         * third colour, while a title that is empty or 6 or more characters long falls to the
         * `else` colour.
         */
        private fun colorForTitle(s: String): Int {
            return when(s.length) {
                1 -> Color.parseColor("#4F86C6") // 蓝色
                2 -> Color.parseColor("#EE7785") // 粉红
                3 -> Color.parseColor("#8FBC94") // 绿色
                4 -> Color.parseColor("#6E7783") // 灰色
                5 -> Color.parseColor("#77AAAD") // 青色
                else -> Color.parseColor("#ED9282") // 红色

            }
        }
    }
}
