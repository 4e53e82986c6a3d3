/*
 * Redraws the sync-learning screen of ClassSyncFragment each time the model posts a page. It
 * clears the child fragment and then branches on user level. University and study-abroad levels
 * get a fixed title with the book card hidden. The other levels either show the book list when no
 * book is set, or fill in the book card, grade title and book buttons. The last step shows the
 * content and wires the shared buttons. Every click listener receives this observer, so it reaches
 * the fragment through the `fragment` property.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClassSyncPage
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.ui.book.BookListFragment
import com.zentanix.android.util.loadImageWithPlaceholder

/**
 * 观察ClassSynchronizationModel中LiveData的变化
 */
class PageObserver(val fragment: ClassSyncFragment) : Observer<ClassSyncPage> {
    /**
     * Holds the lifecycle callbacks registered for the last page shown, so they can be
     * unregistered before new ones are added. It stays null until the first non-null page.
     */
    private var toolbarCallbacks: ToolbarVisibilityCallbacks? = null
    override fun onChanged(t: ClassSyncPage?) {
        // A null page changes nothing, because showPage ignores it.
        showPage(t)
    }

    fun showPage(page: ClassSyncPage?) {
        page?.let { pg ->
            //注册ChildFragment的生命周期回调
            toolbarCallbacks?.let { fragment.childFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
            val callbacks = ToolbarVisibilityCallbacks()
            toolbarCallbacks = callbacks
            // A new callbacks instance replaces the previous one on every page shown; false means only direct
            // children are observed, not nested ones.
            fragment.childFragmentManager.registerFragmentLifecycleCallbacks(callbacks, false)

            //根据用户等级和教材显示不同的界面

            //1.先移除childFragment
            val frame = fragment.childFragmentManager.findFragmentById(R.id.classSyncFrame)
            // The old child is removed synchronously with commitNowAllowingStateLoss, so it is
            // gone before the book list is added below. This also works after the fragment state
            // has been saved.
            frame?.let {
                fragment.childFragmentManager
                    .beginTransaction()
                    .remove(it)
                    .commitNowAllowingStateLoss()
            }


            // Every branch reads views with `fragment.view!!`, so the fragment's view must exist
            // when a page arrives.
            when (pg.userLevel) {
                //2.根据用户等级，切换
                UserLevel.UNIVERSITY, UserLevel.STUDYABROAD -> {
                    // For these two levels the book card is hidden and no book data is read.
                    // Control then goes straight to step 5.
                    fragment.view!!.findViewById<LinearLayout>(R.id.cardView2).visibility =
                        View.GONE

                    when (pg.userLevel) {
                        UserLevel.UNIVERSITY -> {
                            fragment.view!!.findViewById<HorizontalScrollView>(R.id.cetClassLayout).visibility =
                                View.GONE
                            fragment.view!!.findViewById<LinearLayout>(R.id.highLayout).visibility =
                                View.GONE
                            fragment.view!!.findViewById<AppCompatTextView>(R.id.title).text =
                                    "同步学习 . 大学"
                        }
                        UserLevel.STUDYABROAD -> {
                            fragment.view!!.findViewById<HorizontalScrollView>(R.id.cetClassLayout).visibility =
                                View.GONE
                            fragment.view!!.findViewById<LinearLayout>(R.id.highLayout).visibility =
                                View.GONE
                            fragment.view!!.findViewById<AppCompatTextView>(R.id.title).text =
                                    "同步学习 . 留学"
                        }
                        else -> {
                            // no default
                        }
                    }
                }
                else -> {
                    // This branch also covers any level not listed in the inner `when`. Such a
                    // level keeps its previous title unless a book sets one below.
                    fragment.view!!.findViewById<LinearLayout>(R.id.highLayout).visibility =
                        View.GONE
                    fragment.view!!.findViewById<HorizontalScrollView>(R.id.cetClassLayout).visibility =
                        View.GONE

                    when (pg.userLevel) {
                        UserLevel.ELEMENTARY -> {
                            fragment.view!!.findViewById<AppCompatTextView>(R.id.title).text =
                                    "同步学习 . 小学"
                        }
                        UserLevel.JUNIOR -> {
                            fragment.view!!.findViewById<AppCompatTextView>(R.id.title).text =
                                    "同步学习 . 初中"
                        }
                        UserLevel.SENIOR -> {
                            fragment.view!!.findViewById<AppCompatTextView>(R.id.title).text =
                                    "同步学习 . 高中"
                        }
                        else -> {
                            //no default
                        }
                    }


                    // With no book, the content is hidden and BookListFragment is shown. The early
                    // return skips step 5, so the shared button listeners and
                    // triggerOnlineClassLoad are not reached, and cardView2 keeps its previous
                    // visibility.
                    if (pg.book == null) {
                        //若教材为空，则隐藏内容
                        fragment.view!!.findViewById<LinearLayout>(R.id.classSyncContent).visibility =
                            View.GONE
                        //并显示教材列表
                        fragment.childFragmentManager
                            .beginTransaction()
                            .replace(R.id.classSyncFrame, BookListFragment())
                            .commit()
                        return
                    }

                    // The book's grade overrides the level title set just above. Grades 1 to 9 map
                    // to the ninth-grade-style names and 10 to 12 map to the three senior-high
                    // years; for example gradeid 10 gives the first senior year. Any other value
                    // gives an empty string, so the title ends with just the separator.
                    val gradeText = when (pg.book.gradeid) {
                        1 -> "一年级"
                        2 -> "二年级"
                        3 -> "三年级"
                        4 -> "四年级"
                        5 -> "五年级"
                        6 -> "六年级"
                        7 -> "七年级"
                        8 -> "八年级"
                        9 -> "九年级"
                        10 -> "高一"
                        11 -> "高二"
                        12 -> "高三"
                        else -> ""
                    }

                    //3. 更新界面上的标题（年级）
                    fragment.view!!.findViewById<AppCompatTextView>(R.id.title).text =
                            "同步学习 . $gradeText"

                    //显示教材信息
                    loadImageWithPlaceholder(
                        fragment.view!!.findViewById<AppCompatImageView>(R.id.bookImageView),
                        pg.book.coverfile,
                        R.color.gray,
                        R.drawable.default_book,
                        false
                    )
                    // Book name and syllabus name are set from the book as they are, without a
                    // null fallback like the one the unit gets.
                    fragment.view!!.findViewById<TextView>(R.id.bookName).text =
                        pg.book.bookname
                    fragment.view!!.findViewById<TextView>(R.id.bookSyllabusName).text =
                        pg.book.syllabusname
                    // With no unit chosen the unit line is blank, while the rest of the book card
                    // still shows.
                    fragment.view!!.findViewById<TextView>(R.id.bookUnitName).text =
                        pg.unit?.unitTitle ?: ""

                    //4.设置教材相关按钮的点击事件
                    fragment.view!!.findViewById<AppCompatImageView>(R.id.bookImageView)
                        .setOnClickListener(TextbookPageClickListener(pg, this))
                    // The learn and word-list buttons receive the page along with this observer,
                    // so they act on the book and unit shown here.
                    fragment.view!!.findViewById<AppCompatImageView>(R.id.learnButton)
                        .setOnClickListener(LearnButtonClickListener(pg, this))
                    fragment.view!!.findViewById<AppCompatImageView>(R.id.bookWordButton)
                        .setOnClickListener(BookWordListClickListener(pg, this))
                    // The book card becomes visible only on this path, when a non-university level
                    // has a book.
                    fragment.view!!.findViewById<LinearLayout>(R.id.cardView2).visibility =
                        View.VISIBLE
                }
            }

            //5.显示内容，并设置其他按钮的点击事件
            fragment.view!!.findViewById<LinearLayout>(R.id.classSyncContent).visibility =
                View.VISIBLE
            // Step 5 runs for university and study-abroad pages and for other levels that have a
            // book. These listeners are created again on each page.
            fragment.view!!.findViewById<LinearLayout>(R.id.listenButton)
                .setOnClickListener(ListenClickListener(this))
            // Called on each page that reaches step 5, between wiring the listen button and the
            // other buttons.
            fragment.triggerOnlineClassLoad()
            fragment.view!!.findViewById<TextView>(R.id.changeBookButton)
                .setOnClickListener(BookListClickListener(this))
            fragment.view!!.findViewById<LinearLayout>(R.id.shiTingButton)
                .setOnClickListener(CollegeMediaClickListener(this))
            fragment.view!!.findViewById<LinearLayout>(R.id.paiYiPai)
                .setOnClickListener(PaiYiPaiClickListener(this))
            fragment.view!!.findViewById<LinearLayout>(R.id.zuoWenLayout)
                .setOnClickListener(ZuoWenClickListener(this))
        }
    }
}
