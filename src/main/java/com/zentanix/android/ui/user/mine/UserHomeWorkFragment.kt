/*
 * Fetches a user's homework records and shows either the date of the latest exercise or an empty
 * state. When usertypeid equals "30", three fetches run in a chain: paper homework, then unit
 * homework, then student homework. Each one starts only when the one before it reports SUCCESS,
 * and each adds parsed times to the shared createTimes list. The last fetch shows the largest of
 * those times. Any other user gets a single teacher-homework fetch, which shows the create_time of
 * the entry with the highest hmwkid. Any ERROR shows the empty state and LOADING shows the loader.
 */
package com.zentanix.android.ui.user.mine

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.HomeWorkInfo
import com.zentanix.android.data.api.model.PaperHomeWorkResult
import com.zentanix.android.data.api.model.PaperWork
import com.zentanix.android.data.api.model.TeacherHomeWork
import com.zentanix.android.data.api.model.UnitHomeWorkByClass
import com.zentanix.android.data.api.model.UnitHomeWorkInfo
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.homework.HomeWorkFragment
import com.zentanix.android.ui.textbook.homework.StudentHomeWorkFragment
import com.zentanix.android.util.DateUtils
import com.zentanix.android.vo.Status

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import retrofit2.Call

class UserHomeWorkFragment : BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Holds millisecond times gathered across the whole student chain: open times from the paper
     * and unit stages, and create times from the student stage. It is cleared only in the paper
     * stage, so later stages append to what earlier stages added.
     */
    private val createTimes: ArrayList<Long> = arrayListOf()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_user_center_homework, container, false)
    }

    /**
     * Loading starts only for a user that did not come from the cache, so a cached user never
     * triggers the network chains.
     */
    override fun onUserChanged(user: User, fromCache: Boolean) {
        super.onUserChanged(user, fromCache)
        if (!fromCache) {
            if (user.usertypeid == "30") {
                loadPaperHomeWork()
            } else {
                loadTeacherHomeWork()
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // context!! throws if the fragment is not attached when the view is created.
        loadingView?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
    }


    /**
     * Returns the live mutable list itself, so callers see later appends and clears.
     */
    fun getCreateTimes(): ArrayList<Long> {
        return createTimes
    }

    /**
     * Second student stage; loadFromDb returns null and saveCallResult does not clear createTimes,
     * so unit times are appended after the paper times.
     */
    private fun loadUnitHomeWork() {
        object : NetworkBoundResource<ArrayList<UnitHomeWorkInfo>, ArrayList<UnitHomeWorkByClass>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<UnitHomeWorkByClass>) {
                val result = arrayListOf<UnitHomeWorkInfo>()
                item.forEach {
                    result.addAll(it.unitHomeWorkList)
                }
                // The per-class lists are flattened before parsing; for example, two classes
                // holding 2 and 1 homeworks append 3 times.
                createTimes.addAll(result.map {
                    DateUtils.parseTimeMillis(it.openTime)
                })
            }

            override fun loadFromDb(): ArrayList<UnitHomeWorkInfo>? {
                return null
            }

            override fun createCall(): Call<ApiResponse<ArrayList<UnitHomeWorkByClass>>> = apiHelper.getStudentUnitHomeWorkList()

            override fun shouldFetch(data: ArrayList<UnitHomeWorkInfo>?): Boolean = true

        }.asLiveData().observe(this, Observer { resource ->
            when (resource?.status) {
                Status.SUCCESS -> {
                    loadStudentHomeWork()
                }
                // An error here shows the empty state even though paper times were already
                // collected, and the student stage is never started.
                Status.ERROR -> {
                    showEmptyHomeWork()
                }
                Status.LOADING -> {
                    showLoading()
                }
            }
        })
    }

    /**
     * First student stage, and the only one that empties createTimes.
     */
    private fun loadPaperHomeWork() {
        object : NetworkBoundResource<ArrayList<PaperHomeWorkResult>, ArrayList<PaperHomeWorkResult>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<PaperHomeWorkResult>) {
                // Clearing here resets times from any earlier run, because every student run
                // enters the chain through this stage.
                createTimes.clear()
                val result = arrayListOf<PaperWork>()
                item.forEach {
                    result.addAll(it.paperWorkList)
                }
                createTimes.addAll(result.map {
                    DateUtils.parseTimeMillis(it.openTime)
                })
            }

            override fun loadFromDb(): ArrayList<PaperHomeWorkResult>? {
                return ArrayList<PaperHomeWorkResult>()

            }

            override fun createCall(): Call<ApiResponse<ArrayList<PaperHomeWorkResult>>> = apiHelper.getStudentPaperHomeworkList()

            override fun shouldFetch(data: ArrayList<PaperHomeWorkResult>?): Boolean = true

        }.asLiveData().observe(this, Observer { resource ->
            when (resource?.status) {
                Status.SUCCESS -> {
                    loadUnitHomeWork()
                }
                Status.ERROR -> {
                    showEmptyHomeWork()
                }
                Status.LOADING -> {
                    showLoading()
                }
            }
        })
    }

    /**
     * Final student stage; loadFromDb hands back the shared createTimes list, which now also holds
     * the times parsed from each create_time here.
     */
    private fun loadStudentHomeWork() {
        object : NetworkBoundResource<ArrayList<Long>, List<HomeWorkInfo>>(appExecutors) {
            override fun saveCallResult(item: List<HomeWorkInfo>) {
                createTimes.addAll(item.map {
                    DateUtils.parseTimeMillis(it.create_time)
                })
            }

            override fun loadFromDb(): ArrayList<Long>? {
                return createTimes
            }

            override fun createCall(): Call<ApiResponse<List<HomeWorkInfo>>> = apiHelper.getStudentHomeWork()

            override fun shouldFetch(data: ArrayList<Long>?): Boolean = true

        }.asLiveData().observe(this, Observer { resource ->
            when (resource?.status) {
                Status.SUCCESS -> {
                    val lastTime = resource?.data

                    // isNullOrEmpty smart-casts lastTime to non-null, which lets max() be called
                    // on it below.
                    if (lastTime.isNullOrEmpty()) {
                        showEmptyHomeWork()
                    } else {
                        // The list is known to be non-empty at this point, so max() yields the
                        // latest time; for example, [1000, 5000, 3000] shows the date for 5000 ms.
                        lastTime.max()?.let {
                            // If formatDisplayDate yields null, the time field is set to an empty
                            // string rather than left with stale text.
                            val date = DateUtils.formatDisplayDate(DateUtils.formatDate(Date(it))) ?: ""
                            showLatestExercise(date)
                        }
                    }
                }
                Status.ERROR -> {
                    showEmptyHomeWork()
                }
                Status.LOADING -> {
                    showLoading()
                }
            }
        })
    }

    private fun loadTeacherHomeWork() {

        // A local variable captured by the anonymous resource: saveCallResult replaces it with the
        // fetched list, and loadFromDb returns whichever list is currently assigned. It starts out
        // as an empty list.
        var teacherHomeWorks = arrayListOf<TeacherHomeWork>()

        object : NetworkBoundResource<ArrayList<TeacherHomeWork>, ArrayList<TeacherHomeWork>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<TeacherHomeWork>) {
                teacherHomeWorks = item
            }

            override fun loadFromDb(): ArrayList<TeacherHomeWork>? {
                return teacherHomeWorks
            }

            override fun createCall(): Call<ApiResponse<ArrayList<TeacherHomeWork>>> = apiHelper.getTeacherHomeWorkList()

            override fun shouldFetch(data: ArrayList<TeacherHomeWork>?): Boolean = true

        }.asLiveData().observe(this, Observer { resource ->
            when (resource?.status) {
                Status.SUCCESS -> {
                    var date = SimpleDateFormat("yyyy年MM月dd日").format(Date())
                    val lastTime = resource?.data
                    if (lastTime.isNullOrEmpty()) {
                        showEmptyHomeWork()
                    } else {
                        // highest id first
                        val work = lastTime.sortedWith(Comparator { o1, o2 ->
                            o2.hmwkid.compareTo(o1.hmwkid)
                        }).firstOrNull()
                        // For example, hmwkids 3, 9 and 5 sort as 9, 5, 3, so the create_time of
                        // the entry with id 9 is displayed.
                        if (work != null) {
                            date = DateUtils.formatDisplayDate(work.create_time)
                        }
                        showLatestExercise(date)
                    }
                }
                Status.ERROR -> {
                    showEmptyHomeWork()
                }
                Status.LOADING -> {
                    showLoading()
                }
            }
        })
    }

    /**
     * Calls showContent so the loader is swapped out first. It then shows the empty-state text and
     * image and hides both the time and the start button.
     */
    private fun showEmptyHomeWork() {
        showContent()
        // requireView throws if a resource callback arrives after the view has been destroyed.
        requireView().findViewById<TextView>(R.id.info).run {
            text = "暂无练习计划"
        }
        requireView().findViewById<ImageView>(R.id.image).run {
            setImageResource(R.drawable.abc_no)
        }
        requireView().findViewById<TextView>(R.id.time).run {
            visibility = View.GONE
        }

        requireView().findViewById<AppCompatButton>(R.id.startButton).run {
            visibility = View.GONE
        }
    }

    /**
     * Mirrors showEmptyHomeWork, but makes the time and start button visible again, so either
     * state can follow the other.
     */
    private fun showLatestExercise(time: String) {
        showContent()
        requireView().findViewById<TextView>(R.id.info).run {
            text = "最新习题"
        }
        requireView().findViewById<ImageView>(R.id.image).run {
            setImageResource(R.drawable.abc)
        }
        requireView().findViewById<TextView>(R.id.time).run {
            visibility = View.VISIBLE
            text = time
        }

        requireView().findViewById<AppCompatButton>(R.id.startButton).run {
            visibility = View.VISIBLE

            setOnClickListener {
                // The destination is chosen from the user held at click time. The new fragment is
                // added on top of main_content and pushed onto the back stack, so Back returns to
                // this screen. If the activity is null, the safe calls make the click do nothing.
                activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, if (user?.usertypeid == "30") {
                    StudentHomeWorkFragment()
                } else {
                    HomeWorkFragment.newInstance(true)
                })?.addToBackStack(null)?.commit()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
