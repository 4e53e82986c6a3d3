/*
 * Shows a landscape course center with three class tabs over a pager and a membership panel that
 * changes with the signed-in user. onCreate opens a private preferences file, and onViewCreated
 * reads the lesson list as JSON from it. That list supplies the tab icons and the pages of
 * ClassViewPager. Each page lists its lessons through LessonIntroductionAdapter. Tab taps go
 * through selectClassTab, which moves the pager and recolors the tab row, and onUserChanged
 * rebuilds the pay panel each time the user changes.
 */
package com.zentanix.android.ui.young.personal_center

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.YoungLesson
import com.zentanix.android.data.api.model.YoungLessonModel
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.util.DensityUtil
import com.zentanix.android.util.KidCheckDialogHelper
import com.zentanix.android.util.TimeUtils
import com.zentanix.android.util.loadImage
import com.zentanix.android.widget.RoundRelativeLayout
import kotlinx.android.synthetic.main.fragment_young_course_center.*
import kotlinx.android.synthetic.main.layout_class_introduction.view.*

import javax.inject.Inject

class YoungCourseCenterFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var dbHelper: DbHelper

    /**
     * Set in onCreate. Any read before that throws, so onViewCreated depends on onCreate having
     * run first.
     */
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = context!!.getSharedPreferences("NewYoungFragment", Context.MODE_PRIVATE)
    }

    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_young_course_center, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        classViewPager.setNoScroll(true)

        // Indexes 0, 1 and 2 are used both as pager positions and as child positions in
        // classTitleLayout, so the tab children must stay in this order.
        smallClassLayout.setOnClickListener { selectClassTab(0) }
        middleClassLayout.setOnClickListener { selectClassTab(1) }
        bigClassLayout.setOnClickListener { selectClassTab(2) }

        val gson = Gson()
        // If parsing yields null, the method returns at once, leaving the icons unloaded and the
        // pager without an adapter.
        val lessonList = gson.fromJson<List<YoungLessonModel>>(sharedPreferences.getString("YoungClassData", ""), object : TypeToken<List<YoungLessonModel>>() {

        }.type) ?: return
        // Indexes 0 to 2 require at least three parsed entries; a shorter list throws here. Null
        // icons are replaced before loading.
        smallClassImage.loadImage(lessonList[0].icon ?: "")
        middleClassImage.loadImage(lessonList[1].icon ?: "")
        bigClassImage.loadImage(lessonList[2].icon ?: "")

        classViewPager.adapter = ClassViewPager(context!!, lessonList)
    }

    override fun onUserChanged(user: User, isInitial: Boolean) {
        super.onUserChanged(user, isInitial)
        // Masters get no pay panel at all; every other user sees either the VIP or the non-VIP
        // wording.
        if (user.isMaster()) {
            payLayout.visibility = View.GONE
        } else {
            payLayout.visibility = View.VISIBLE
            if (user.isVip) {
                vipIcon.setImageResource(R.drawable.ic_young_vip)
                vipText.text = "你已是VIP会员"
                payButton.setText("会员中心")
                expireDateText.text = "${TimeUtils.formatDate(user.vip_end_time)} 到期"
            } else {
                vipIcon.setImageResource(R.drawable.ic_young_not_vip)
                vipText.text = "你还不是VIP会员"
                payButton.setText("立即开通")
                expireDateText.text = "开通会员，给孩子英语启蒙"
            }
            // The listener is set again on each user change, replacing the old one, so the payment
            // URL always carries the current userid.
            payButton.setOnClickListener {
                KidCheckDialogHelper.show(context!!) {
                    val url = "https://www.learning.example/Payment/Kindergarten/${user.userid}"
                    val webFragment = WebFragment.newInstance(url, false, false, false)
                    // The web page is added on top of main_content rather than replacing it, and
                    // goes on the back stack so Back removes it. If activity is null, the safe
                    // calls skip the transaction.
                    activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, webFragment)
                            ?.addToBackStack(null)?.commit()
                }
            }
        }
    }

    /**
     * Every child of classTitleLayout is cast to RoundRelativeLayout, so any other view type there
     * throws. For example, index 1 turns child 1 white and children 0 and 2 #f2f2f2.
     */
    private fun selectClassTab(index: Int) {
        classViewPager.setCurrentItem(index)
        for (i in 0 until classTitleLayout.childCount) {
            val layout = (classTitleLayout.getChildAt(i))
            (layout as RoundRelativeLayout).setBGColor(if (i == index) Color.WHITE else Color.parseColor("#f2f2f2"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun createInstance(): YoungCourseCenterFragment {
            val instance = YoungCourseCenterFragment()
            instance.arguments = Bundle()
            return instance
        }
    }

    class ClassViewPager(val context: Context, private val youngLessonModelList: List<YoungLessonModel>)
        : PagerAdapter() {

        override fun getCount(): Int {
            // Always reports three pages, whatever the list size, so instantiateItem needs a list
            // with at least three entries.
            return 3
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // This works because instantiateItem returns the page view itself as the key.
            return view === obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent, then attached to the container below.
            val classView = inflater.inflate(R.layout.layout_class_introduction, null)
            val youngLessonModel = youngLessonModelList[position]
            // Square brackets are stripped from the string form; if toString gives "[a, b]", the
            // text shown is "a, b".
            classView.classIntroduction.text = youngLessonModel.description.toString().replace("[", "").replace("]", "")
            val lessonIntroductionAdapter = LessonIntroductionAdapter(classView.context)
            classView.classLessonRecyclerView.adapter = lessonIntroductionAdapter
            classView.classLessonRecyclerView.layoutManager = LinearLayoutManager(classView.context)
            lessonIntroductionAdapter.setNewData(youngLessonModel.list)
            container.addView(classView)
            return classView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The key here is the view returned by instantiateItem, so it can be removed directly.
            container.removeView(`object` as View)
        }
    }

    class LessonIntroductionAdapter(val context: Context)
        : BaseQuickAdapter<YoungLesson, BaseViewHolder>(R.layout.item_lesson_introduction) {

        /**
         * Rows are recycled, so both branches below set their colors and corner radii explicitly;
         * otherwise a reused row could keep another row's styling.
         */
        override fun convert(helper: BaseViewHolder, item: YoungLesson) {
            val layout = helper.getView<RoundRelativeLayout>(R.id.classLessonIntroductionLayout)
            // Alternate row backgrounds
            if (helper.adapterPosition % 2 == 0) {
                layout.setBGColor(Color.parseColor("#FEFBF3"))
            } else {
                layout.setBGColor(Color.parseColor("#f2f2f2"))
            }
            // Round the bottom corners of the last row
            if (helper.adapterPosition == data.size - 1) {
                // The last index is data.size - 1. With five items, only position 4 gets 12dp
                // corners, converted to pixels for the current screen.
                layout.setLeftBottomRoundRadius(DensityUtil.dpToPx(12F, context).toInt())
                layout.setRightBottomRoundRadius(DensityUtil.dpToPx(12F, context).toInt())
            } else {
                // This resets a recycled row that was once the last row, for example after new
                // items are added below it.
                layout.setLeftBottomRoundRadius(0)
                layout.setRightBottomRoundRadius(0)
            }
            helper.setText(R.id.lessonTitle, item.unitname)
            helper.setText(R.id.lessonIntroduction, item.unitinfo)
        }
    }

}
