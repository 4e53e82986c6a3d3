/*
 * Shows three class levels, read from lesson JSON cached in shared preferences, as a landscape
 * screen, and lets the user pick one. Tapping a level stores the chosen class and lesson positions
 * per user in the same preferences, asks any NewYoungFragment to refresh its lesson card, then
 * either pops back while updating a label in the personal center, or replaces itself with a
 * YoungLessonFragment for that lesson. onCreate must run before loadLessons, because it opens the
 * preferences, and loadLessons needs the view, since it fills it through requireView.
 */
package com.zentanix.android.ui.common

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.support.v7.widget.AppCompatTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.Detail
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.YoungLessonModel
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.young.personal_center.YoungAccountInformationFragment
import com.zentanix.android.ui.young.personal_center.YoungPersonalCenterFragment
import com.zentanix.android.util.loadImage
import org.jetbrains.anko.textColor
import javax.inject.Inject

class YoungClassFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper
    @Inject
    lateinit var appExecutors: AppExecutors
    /**
     * Assigned in onCreate; it holds both the cached lesson JSON and the per-user class and lesson
     * indexes.
     */
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Decides what a level tap does: true pops back to the caller, false pops this screen and
     * opens the chosen lesson.
     */
    var needBack = false

    /**
     * Replaced on each loadLessons; the click handlers read entries 0, 1 and 2 by position, not by
     * klevelid.
     */
    var lessonModels = ArrayList<YoungLessonModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // context!! throws if this runs while the fragment is detached.
        sharedPreferences = context!!.getSharedPreferences("NewYoungFragment", Context.MODE_PRIVATE)
        // arguments!! throws unless arguments were set, which newInstance does.
        needBack = arguments!!.getBoolean("isNeedBack", false)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_young_class, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Forces sensor landscape; shouldResetOrientation returning false goes with this.
        activity?.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {
            fragmentManager?.popBackStack()
        }
    }

    override fun onUserChanged(user: User, repeated: Boolean) {
        super.onUserChanged(user, repeated)
        // Reloads on every user change because the stored indexes are keyed by user id.
        loadLessons()
    }

    fun loadLessons(){
        val gson = Gson()
        // A missing key yields an empty string, for which Gson returns null, so as? falls back to
        // an empty list and nothing is shown.
        lessonModels = gson.fromJson<List<YoungLessonModel>>(sharedPreferences.getString("YoungClassData",""),object : TypeToken<List<YoungLessonModel>>() {}.type) as? ArrayList<YoungLessonModel> ?: ArrayList()
        for (i in lessonModels){
            // klevelid 1, 2 and 3 fill the small, middle and large sections; any other value is
            // ignored. Description lines are appended and the layouts are not cleared here.
            when(i.klevelid){
                1->{
                    requireView().findViewById<TextView>(R.id.smallClassTitle).text = i.name
                    requireView().findViewById<ImageView>(R.id.roundIcon1).loadImage(i.icon ?: "")
                    i.description?.forEach {
                        val textView = TextView(context)
                        textView.textColor = Color.parseColor("#333333")
                        textView.textSize = 14f
                        textView.text = it
                        requireView().findViewById<LinearLayout>(R.id.smallClassTextLayout).addView(textView)
                    }
                }
                2->{
                    requireView().findViewById<TextView>(R.id.middleClassTitle).text = i.name
                    requireView().findViewById<ImageView>(R.id.roundIcon2).loadImage(i.icon ?: "")
                    i.description?.forEach {
                        val textView = TextView(context)
                        textView.textColor = Color.parseColor("#333333")
                        textView.textSize = 14f
                        textView.text = it
                        requireView().findViewById<LinearLayout>(R.id.middleClassTextLayout).addView(textView)
                    }
                }
                3->{
                    requireView().findViewById<TextView>(R.id.largeClassTitle).text = i.name
                    requireView().findViewById<ImageView>(R.id.roundIcon3).loadImage(i.icon ?: "")
                    i.description?.forEach {
                        val textView = TextView(context)
                        textView.textColor = Color.parseColor("#333333")
                        textView.textSize = 14f
                        textView.text = it
                        requireView().findViewById<LinearLayout>(R.id.largeClassTextLayout).addView(textView)
                    }
                }
            }

        }

        // A var captured by all three click lambdas, so a tap's change is seen by later taps; -1
        // means nothing stored, and a null user gives a key starting with "null-".
        var lessonIndex = sharedPreferences.getInt("${user?.userid}-youngLessonIndex",-1)
        // Captured as a val, so it stays the value read at load time even after a tap writes a new
        // class index; -1 makes every tap count as a class change.
        val classIndex = sharedPreferences.getInt("${user?.userid}-youngClassIndex",-1)

        requireView().findViewById<RelativeLayout>(R.id.smallClassLayout).setOnClickListener {

            // On a class change, the old class's lesson position is saved, the new class is stored
            // and its own saved lesson position is restored.
            if (classIndex !=0){
                // With classIndex -1, saveLessonIndex matches no branch and writes nothing.
                saveLessonIndex(classIndex,lessonIndex)

                sharedPreferences.edit().putInt("${user?.userid}-youngClassIndex",0).apply()
                lessonIndex = sharedPreferences.getInt("young_low_lesson",0)

                // Clamps a stale position: a saved 7 with 5 lessons becomes 0, and a null list
                // counts as size 0, so the index always resets to 0.
                if(lessonIndex>=lessonModels[0].list?.size?:0){
                    lessonIndex = 0
                }
                sharedPreferences.edit().putInt("${user?.userid}-youngLessonIndex",lessonIndex).apply()
                // Any exception thrown while refreshing NewYoungFragment is caught and ignored.
                try {
                    fragmentManager?.fragments?.forEach {
                        if (it is NewYoungFragment) {
                            it.updateLessonCard()
                        }
                    }
                } catch (e: Exception) {

                }
            }

            // With needBack, only the account label is updated before popping; no lesson is
            // opened.
            if(needBack){
                updateClassLabel(0)
                fragmentManager?.popBackStack()
            }else{
                fragmentManager?.popBackStack()

                // Level argument 1 is one-based, while lessonModels[0] is zero-based; if the class
                // did not change, lessonIndex is still the value read at load time.
                fragmentManager?.beginTransaction()
                    ?.add(R.id.main_content,
                        YoungLessonFragment.newInstance(lessonModels[0].list?.get(lessonIndex)?.details as ArrayList<Detail>,
                        1,lessonIndex,user,lessonModels[0].list!![lessonIndex].unitname!!))
                    ?.addToBackStack("YoungLessonFragment")
                    ?.commit()

            }
        }
        // Same flow as the small class, for index 1 with the young_mid_lesson key and level
        // argument 2.
        requireView().findViewById<RelativeLayout>(R.id.middleClassLayout).setOnClickListener {

            if (classIndex !=1){

                saveLessonIndex(classIndex,lessonIndex)

                sharedPreferences.edit().putInt("${user?.userid}-youngClassIndex",1).apply()
                lessonIndex = sharedPreferences.getInt("young_mid_lesson",0)

                // Example: young_mid_lesson holding 3 with a two-lesson list gives 3 >= 2, so the
                // index becomes 0.
                if(lessonIndex>=lessonModels[1].list?.size?:0)
                    lessonIndex = 0
                sharedPreferences.edit().putInt("${user?.userid}-youngLessonIndex",lessonIndex).apply()
                try {
                    fragmentManager?.fragments?.forEach {
                        if (it is NewYoungFragment) {
                            it.updateLessonCard()
                        }
                    }
                } catch (e: Exception) {

                }
            }

            if(needBack){
                updateClassLabel(1)
                fragmentManager?.popBackStack()
            }else{

                fragmentManager?.popBackStack()
                fragmentManager?.beginTransaction()
                    ?.add(R.id.main_content,
                        YoungLessonFragment.newInstance(lessonModels[1].list?.get(lessonIndex)?.details as ArrayList<Detail>,
                        2,lessonIndex,user,lessonModels[1].list!![lessonIndex].unitname!!))
                    ?.addToBackStack("YoungLessonFragment")
                    ?.commit()
            }
        }
        // Same flow for index 2 with the young_high_lesson key and level argument 3.
        requireView().findViewById<RelativeLayout>(R.id.largeClassLayout).setOnClickListener {

            if (classIndex !=2){

                saveLessonIndex(classIndex,lessonIndex)

                sharedPreferences.edit().putInt("${user?.userid}-youngClassIndex",2).apply()
                lessonIndex = sharedPreferences.getInt("young_high_lesson",0)

                // A null lesson list also gives size 0 here, so the index resets to 0.
                if(lessonIndex>=lessonModels[2].list?.size?:0)
                    lessonIndex = 0
                sharedPreferences.edit().putInt("${user?.userid}-youngLessonIndex",lessonIndex).apply()
                try {
                    fragmentManager?.fragments?.forEach {
                        if (it is NewYoungFragment) {
                            it.updateLessonCard()
                        }
                    }
                } catch (e: Exception) {

                }
            }

            if(needBack){
                updateClassLabel(2)
                fragmentManager?.popBackStack()
            }else{

                fragmentManager?.popBackStack()
                fragmentManager?.beginTransaction()
                    ?.add(R.id.main_content,
                        YoungLessonFragment.newInstance(lessonModels[2].list?.get(lessonIndex)?.details as ArrayList<Detail>,
                        3,lessonIndex,user,lessonModels[2].list!![lessonIndex].unitname!!))
                    ?.addToBackStack("YoungLessonFragment")
                    ?.commit()
            }
        }

    }

    // Remembers the current lesson position of the given class level
    fun saveLessonIndex(classIndex: Int,lessonIndex :Int){
        // Maps a class index 0, 1 or 2 to its per-level key; these keys are not user-specific,
        // unlike the class and lesson index keys.
        when(classIndex){
            0->{
                sharedPreferences.edit().putInt("young_low_lesson",lessonIndex).apply()
            }
            1->{
                sharedPreferences.edit().putInt("young_mid_lesson",lessonIndex).apply()
            }
            2->{
                sharedPreferences.edit().putInt("young_high_lesson",lessonIndex).apply()
            }
        }
    }


    override fun shouldResetOrientation(): Boolean = false

    companion object {
        /**
         * The only place here that sets the "isNeedBack" argument that onCreate reads with
         * arguments!!.
         */
        fun newInstance(needBack: Boolean): YoungClassFragment {
            val fragment = YoungClassFragment()
            val args = Bundle()
            args.putBoolean("isNeedBack", needBack)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Walks this manager's fragments to a YoungPersonalCenterFragment, then its child manager to a
     * YoungAccountInformationFragment; requireView throws if that child has no view yet.
     */
    private fun updateClassLabel(level: Int) {
        fragmentManager?.fragments?.forEach { fragment ->
            if (fragment is YoungPersonalCenterFragment) {
                fragment.childFragmentManager.fragments.forEach { child ->
                    if (child is YoungAccountInformationFragment) {
                        val rootView = child.requireView()
                        rootView.findViewById<AppCompatTextView>(R.id.currentClassNameText).text =
                            when (level) {
                                0 -> "初级"
                                1 -> "中级"
                                else -> "高级"
                            }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Before destruction, any NewYoungFragment in the same manager is asked to refresh its
        // homework entry.
        fragmentManager?.fragments?.forEach { fragment ->
            if (fragment is NewYoungFragment) {
                fragment.refreshHomeworkEntry()
            }
        }
        super.onDestroy()
    }
}
