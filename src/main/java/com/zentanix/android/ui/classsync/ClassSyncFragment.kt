package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Economist
import com.zentanix.android.data.api.model.OnlineClass
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.entrance.EntranceKeyWordsFragment
import com.zentanix.android.ui.entrance.IdiomsFragment
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentCollegeFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentRecommendCollegeFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModel
import com.zentanix.android.ui.examination_analysis.OutLineWordFragment
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Resource

class ClassSyncFragment : BaseFragment() {

    inner class OnlineClassObserver : Observer<Resource<OnlineClass>> {

        override fun onChanged(t: Resource<OnlineClass>?) {
            showOnlineClass(t)
        }

        private fun showOnlineClass(resource: Resource<OnlineClass>?) {

            // Nothing changes until both the resource and its data are present, so the button
            // keeps its layout visibility while loading or after a failed load.
            if (resource == null || resource.data == null) return

            requireView().findViewById<LinearLayout>(R.id.keTangButton).visibility = View.VISIBLE
            loadImage(requireView().findViewById<AppCompatImageView>(R.id.onlineClassImage), resource.data?.image)

            // The button and the image open the same page. Each emission replaces both listeners,
            // so clicks always use the latest resource. A null url gives an empty base, and a null
            // user puts the literal text "null" into the query values.
            requireView().findViewById<LinearLayout>(R.id.keTangButton).setOnClickListener {
                activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, WebFragment.newInstance(
                        "${resource.data?.url ?: ""}?userid=${user?.userid}&usertypeid=${user?.usertypeid}&meettype=2",
                        true))?.addToBackStack(null)?.commit()
            }

            requireView().findViewById<AppCompatImageView>(R.id.onlineClassImage).setOnClickListener {
                activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, WebFragment.newInstance(
                        "${resource.data?.url ?: ""}?userid=${user?.userid}&usertypeid=${user?.usertypeid}&meettype=2",
                        true))?.addToBackStack(null)?.commit()
            }
        }

    }

    inner class EconomistObserver : Observer<Resource<ArrayList<Economist>>> {

        override fun onChanged(t: Resource<ArrayList<Economist>>?) {
            showEconomists(t)
        }

        private fun showEconomists(resource: Resource<ArrayList<Economist>>?) {
            // A null resource, null data or an empty list leaves the list as it was.
            val data = (resource ?: return).data ?: return
            if (data.isNullOrEmpty()) return
            // Only university and study-abroad users get the list filled. For any other level, or
            // no level, the call returns here.
            if (userLevel == null || (userLevel != UserLevel.UNIVERSITY && userLevel != UserLevel.STUDYABROAD)) return

            // The RecyclerView's adapter must already be an EconomistAdapter. A missing adapter or
            // one of another type throws here.
            requireView().findViewById<RecyclerView>(R.id.tiyuanRecyclerView).let {
                (it.adapter as EconomistAdapter).setNewData(resource.data)
            }

            requireView().findViewById<RecyclerView>(R.id.tiyuanRecyclerView).let {
                (it.adapter as EconomistAdapter).setOnItemChildClickListener { _, _, i ->
                    val item = requireView().findViewById<RecyclerView>(R.id.tiyuanRecyclerView).let {
                        (it.adapter as EconomistAdapter).getItem(i)
                    } ?: return@setOnItemChildClickListener

                    // The detail screen gets the whole list plus the chosen category name. It is
                    // added over main_content and pushed onto the back stack, so Back returns
                    // here.
                    activity?.supportFragmentManager?.beginTransaction()
                            ?.add(R.id.main_content, EconomistFragment.FACTORY.create(resource.data, item.categoryname))
                            ?.addToBackStack(null)?.commit()
                }
            }

        }

    }

    /**
     * Indices 0–2 are the tabs inside universityLayout, and indices 3–5 open word lists. Any other
     * index does nothing.
     */
    class LevelTabClickListener(private val index: Int, private val observer: LevelChangeObserver) : View.OnClickListener {

        override fun onClick(v: View?) {

            if (index <= 2) {

                // Highlight the clicked tab among the first three
                (observer.fragment.requireView().findViewById<LinearLayout>(R.id.universityLayout) as ViewGroup).let {
                    // Each child must be a LinearLayout whose first child is a TextView, or the
                    // casts throw. Only the child at index is marked selected and coloured.
                    for (i in 0..(it.childCount - 1)) {

                        with(it.getChildAt(i)) {
                            this@with.isSelected = i == index
                            ((this as LinearLayout).getChildAt(0) as TextView).setTextColor(
                                    if (this.isSelected) Color.parseColor("#2893F3") else Color.parseColor("#333333"))

                        }
                    }

                }

            }

            // Tabs 1 and 2 rebind the shared cetDaGang and wordButton to CET4 or CET6 targets, so
            // those buttons follow the last one of them chosen. Tab 0 leaves the earlier bindings
            // in place.
            when (index) {
                0 -> {
                    // replace keeps a single content fragment in R.id.content. The swap is not put
                    // on the back stack.
                    observer.fragment.childFragmentManager.beginTransaction().replace(R.id.content, ExaminationAnalysisContentRecommendCollegeFragment.factory.create())
                            .commit()

                }
                1 -> {

                    observer.fragment.requireView().findViewById<RoundedImageView>(R.id.cetDaGang).setOnClickListener {
                        observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                                WebFragment.newInstance("http://api.vocab-service.example/Syllabus/Examination/4", "四级考试大纲", true))
                                ?.addToBackStack(null)?.commit()
                    }
                    observer.fragment.requireView().findViewById<LinearLayout>(R.id.wordButton).setOnClickListener {

                        observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                                OutLineWordFragment.factory.create(OutlineVocabularyWordFragment.WordType.CET4))
                                ?.addToBackStack(null)?.commit()
                    }

                    observer.fragment.childFragmentManager.beginTransaction().replace(R.id.content, ExaminationAnalysisContentCollegeFragment.FACTORY.create(ExaminationAnalysisModel.ContentMode.CET4)).commit()
                }
                2 -> {
                    observer.fragment.requireView().findViewById<RoundedImageView>(R.id.cetDaGang).setOnClickListener {
                        observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                                WebFragment.newInstance("http://api.vocab-service.example/Syllabus/Examination/6", "六级考试大纲", true))
                                ?.addToBackStack(null)?.commit()
                    }
                    observer.fragment.requireView().findViewById<LinearLayout>(R.id.wordButton).setOnClickListener {

                        observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                                OutLineWordFragment.factory.create(OutlineVocabularyWordFragment.WordType.CET6))
                                ?.addToBackStack(null)?.commit()
                    }

                    observer.fragment.childFragmentManager.beginTransaction().replace(R.id.content, ExaminationAnalysisContentCollegeFragment.FACTORY.create(ExaminationAnalysisModel.ContentMode.CET6)).commit()
                }
                3 -> {
                    // Indices 3–5 change neither the highlight nor the embedded content.
                    observer.fragment.addFragment(OutLineWordFragment.factory.create(OutlineVocabularyWordFragment.WordType.Graduate))
                }
                4 -> {
                    observer.fragment.addFragment(OutLineWordFragment.factory.create(OutlineVocabularyWordFragment.WordType.MAJOR4))
                }
                5 -> {
                    observer.fragment.addFragment(OutLineWordFragment.factory.create(OutlineVocabularyWordFragment.WordType.MAJOR8))

                }
            }
        }
    }

    class GmatClickListener(private val observer: LevelChangeObserver) : View.OnClickListener {

        override fun onClick(v: View?) {
            observer.fragment.addFragment(OutLineWordFragment.factory.create(OutlineVocabularyWordFragment.WordType.GMAT))
        }

    }

    class JingXuanItemClickListener(private val jingAdapter: JingAdapter, private val observer: LevelChangeObserver)
        : BaseQuickAdapter.OnItemChildClickListener {

        /**
         * Items are read from jingAdapter, not from the adapter argument. A position with no item
         * is ignored.
         */
        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {

            val item = jingAdapter.getItem(i) ?: return

            when (item) {

                JingXuanMode.PHONICS -> {
                    observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, PhonicsFragment())
                            ?.addToBackStack(null)?.commit()

                }

                JingXuanMode.IDIOMS -> {
                    observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, IdiomsFragment())
                            ?.addToBackStack(null)?.commit()

                }

                JingXuanMode.IPA -> {
                    observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, IpaFragment())
                            ?.addToBackStack(null)?.commit()
                }

                // The keyword screen always opens in CET4 mode.
                JingXuanMode.KEYWORD -> {
                    observer.fragment?.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                            EntranceKeyWordsFragment.newInstance(ExaminationAnalysisModel.ContentMode.CET4))
                            ?.addToBackStack(null)?.commit()
                }

            }

        }
    }


}
