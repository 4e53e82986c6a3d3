/*
 * Shows the result screen at the end of a follow-read round: a star rating from the score, a
 * sound, and a spinning trophy, after which the screen either closes or starts another round.
 * Arguments from the factory are read in onCreate, but the result is drawn only when onUserChanged
 * calls showResult. The again flag is shared between the again button and the animation's end
 * listener, so the automatic exit is skipped when the user asks for another round. A new round
 * picks up to four word ids, either from server weak-link words or from saved read counts, fetches
 * those words by id, and replaces the old round with a new YoungWordFollowReadFragment.
 */
package com.zentanix.android.ui.common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.ImageView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.MKWeakLinkWord
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.Word
import com.zentanix.android.data.api.model.YoungWordFollowWordInfo
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.game.SoundManager
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.vo.Status

import javax.inject.Inject

import org.jetbrains.anko.imageResource

class YoungWordFollowReadOverFragment : BaseFragment() {


    companion object FragmentFactory {

        /**
         * Leaves isSentenceRead unset, so onCreate reads it as false and the inclusive named pop
         * is used on exit.
         */
        fun newInstance(score: Int, type: FollowReadType, words: ArrayList<Word>): YoungWordFollowReadOverFragment {
            val fragment = YoungWordFollowReadOverFragment()
            val args = Bundle()
            args.putInt("score", score)
            args.putSerializable("type", type)
            args.putSerializable("words", words)
            fragment.arguments = args

            return fragment
        }
        /**
         * Adds the isSentenceRead flag, which makes exit pop only the top back-stack entry instead
         * of the whole named round.
         */
        fun newInstance(score: Int, type: FollowReadType, words: ArrayList<Word>, isSentenceRead : Boolean): YoungWordFollowReadOverFragment {
            val fragment = YoungWordFollowReadOverFragment()
            val args = Bundle()
            args.putInt("score", score)
            args.putSerializable("type", type)
            args.putSerializable("words", words)
            args.putBoolean("isSentenceRead", isSentenceRead)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * ONE_CLICK and CATEGORY keep the again button and choose how the next round's words are
     * picked; OTHER hides that button.
     */
    enum class FollowReadType {
        ONE_CLICK,//一键巩固薄弱点类型
        CATEGORY,//类型跟读
        OTHER
    }

    lateinit var sharedPreferences: SharedPreferences
    var score = 0
    /**
     * Set only by the again button; the animation end listener checks it to skip the automatic
     * pop.
     */
    var again = false
    var isSentenceRead = false
    /**
     * Kept in a field so the again button and onDestroyView can cancel the running trophy spin.
     */
    var animator : ViewPropertyAnimator ? = null
    var followReadType = FollowReadType.OTHER
    /**
     * Holds the words of the finished round; the CATEGORY path sorts this list in place, and it is
     * passed on to the next round.
     */
    var words = ArrayList<Word>()
    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var dbHelper: DbHelper

    /**
     * Anonymous TypeToken subclass keeps the generic list type at runtime so Gson can build
     * YoungWordFollowWordInfo items rather than maps.
     */
    class WordInfoListType: TypeToken<java.util.ArrayList<YoungWordFollowWordInfo>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = requireContext()
            .getSharedPreferences("NewYoungFragment", Context.MODE_PRIVATE)
        score = arguments?.getInt("score",0) ?: 0
        /**
         * These casts need "type" and "words" to be present, so the fragment must be built through
         * newInstance, because a missing value fails the non-null cast.
         */
        followReadType = arguments?.getSerializable("type") as FollowReadType
        words = arguments?.getSerializable("words") as ArrayList<Word>
        isSentenceRead = arguments?.getBoolean("isSentenceRead") ?: false
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_young_word_follow_read_over, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sentence-read screens pop only the top entry; other screens use the inclusive named pop.
        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {
            if(!isSentenceRead)
            {
                // The inclusive pop removes the "YoungWordFollowReadFragment"
                // entry and everything above it, this screen included.
                fragmentManager?.popBackStack("YoungWordFollowReadFragment",FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }else {
                fragmentManager?.popBackStack()
            }
        }
        // Landscape is requested again every time the view is created.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        if(followReadType == FollowReadType.OTHER)
        {
            requireView().findViewById<ImageView>(R.id.againButton).visibility = View.GONE
        }
    }

    /**
     * showResult runs on every user change, whatever repeated is, so the sound and trophy
     * animation replay each time.
     */
    override fun onUserChanged(user: User, repeated: Boolean) {
        super.onUserChanged(user, repeated)
        showResult()
    }


    private fun showResult() {

        //顶栏星星
        when {
            // Scores up to 60 give one lit star, 61 to 79 give two, and 80 or more give three; for
            // example, 60 gives one star and 80 gives three.
            score <= 60 -> {
                SoundManager.getInstance().playSound("start_1", 0)
                requireView().findViewById<ImageView>(R.id.startImage1).imageResource = R.drawable.young_star_1
                requireView().findViewById<ImageView>(R.id.startImage2).imageResource = R.drawable.young_star_2
                requireView().findViewById<ImageView>(R.id.startImage3).imageResource = R.drawable.young_star_2
            }
            score < 80 -> {
                SoundManager.getInstance().playSound("start_2", 0)
                requireView().findViewById<ImageView>(R.id.startImage1).imageResource = R.drawable.young_star_1
                requireView().findViewById<ImageView>(R.id.startImage2).imageResource = R.drawable.young_star_1
                requireView().findViewById<ImageView>(R.id.startImage3).imageResource = R.drawable.young_star_2
            }

            else -> {
                SoundManager.getInstance().playSound("start_3", 0)
                requireView().findViewById<ImageView>(R.id.startImage1).imageResource = R.drawable.young_star_1
                requireView().findViewById<ImageView>(R.id.startImage2).imageResource = R.drawable.young_star_1
                requireView().findViewById<ImageView>(R.id.startImage3).imageResource = R.drawable.young_star_1
            }
        }

        // 2160 degrees over 6000 ms is six full turns, one per second, after which the screen
        // closes unless the user asked for another round.
        animator = requireView().findViewById<ImageView>(R.id.trophyBk).animate().rotation(2160f).setDuration(6000).setListener(object :AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                requireActivity().runOnUiThread {
                    if(!again)
                    {
                        if(!isSentenceRead)
                        {
                            fragmentManager?.popBackStack("YoungWordFollowReadFragment",FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        }else {
                            fragmentManager?.popBackStack()
                        }
                    }
                }
            }
        })
        animator?.start()

        // The listener is attached only after the result is shown, so taps before onUserChanged do
        // nothing.
        requireView().findViewById<ImageView>(R.id.againButton).setOnClickListener {
            // The flag is set before cancel because cancelling an Android animator also delivers
            // onAnimationEnd, and without it that callback would pop the back stack.
            again = true
            animator?.cancel()
            when(followReadType){
                FollowReadType.ONE_CLICK -> {
                    loadWeakLinkWords()
                }
                FollowReadType.CATEGORY -> {
                    loadCategoryWords()
                }
                else -> {}
            }
        }

    }

    override fun onDestroyView() {
        // The listener is cleared before cancel so the end callback cannot pop fragments or reach
        // the activity after the view is gone.
        animator?.setListener(null)
        animator?.cancel()
        super.onDestroyView()
    }
    /**
     * ONE_CLICK path: asks the server for the user's weak-link words and uses them to seed the
     * next round.
     */
    private fun loadWeakLinkWords() {

        val serviceUrl = "https://api.wordapp.example//api/KinderGarden/GetWeakLinksWords/${user?.userid}"
        val weakLinks = ArrayList<MKWeakLinkWord>()
        // shouldFetch always returns true, and saveCallResult and loadFromDb share the local
        // weakLinks list instead of a database, so the result comes from the network call.
        object : NetworkBoundResource<ArrayList<MKWeakLinkWord>, ArrayList<MKWeakLinkWord>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<MKWeakLinkWord>) {
                weakLinks.clear()
                weakLinks.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<MKWeakLinkWord>?): Boolean {
                return true
            }

            override fun loadFromDb() = weakLinks

            override fun createCall() = apiHelper.getWeakLinkWords(serviceUrl)

        }.asLiveData().observe(this, Observer { resource ->
            if (resource != null) {
                when(resource.status)
                {
                    Status.SUCCESS -> {
                        // At least four weak-link entries are needed; for example, three returned
                        // entries fall back to the current round's words, and duplicate ids can
                        // still leave fewer than four after distinctBy.
                        if(resource.data!=null && resource.data?.size!! >= 4)
                        {
                            // Picks four random distinct ids and joins them with commas, for
                            // example 12,7,30,5, to form the id list for loadWordsByIds.
                            val wordIds = resource.data!!.distinctBy { it.wordid }.shuffled().take(4).joinToString(",") { it.wordid.toString() }
                            loadWordsByIds(wordIds)
                        }else {
                            val wordIds = words.distinctBy { it.wordId }.shuffled().take(4).joinToString(",") { it.wordId }
                            loadWordsByIds(wordIds)
                        }
                    }
                    Status.ERROR -> {
                        hideLoading()
                        showMessage(resource.message.toString())
                    }
                    Status.LOADING -> {
                        showLoading()
                    }

                }
            }
        })
    }

    /**
     * CATEGORY path: favours the words read the fewest times, using counts saved under
     * YoungWordFollowWordInfoList.
     */
    fun loadCategoryWords()
    {
        val json = sharedPreferences.getString("YoungWordFollowWordInfoList","")
        // With no saved read counts, the first four distinct words of the round are loaded.
        if(!json.isNullOrEmpty())
        {
            val wordInfoList = Gson().fromJson<ArrayList<YoungWordFollowWordInfo>>(json, WordInfoListType().type)
            wordInfoList.forEach {
                // Copies each saved count onto every word with the same id, so duplicate entries
                // of one word all get that count.
                words.filter { word -> word.wordId == it.wordId }.forEach { word -> word.wordCount = it.count }
            }

            // Sorts ascending by count, so counts 3, 0, 5 become 0, 3, 5 and the least-read words
            // fill the four slots.
            if(words.size > 1)
            {
                words.sortBy { it.wordCount }
            }

            // Unlike the ONE_CLICK path there is no shuffle, so the same saved counts always give
            // the same pick.
            val wordIds = words.distinctBy { it.wordId }.take(4).joinToString(",") { it.wordId }
            loadWordsByIds(wordIds)
        }else {
            val wordIds = words.distinctBy { it.wordId }.take(4).joinToString(",") { it.wordId }
            loadWordsByIds(wordIds)
        }
    }

    /**
     * Fetches full entries for a comma-joined id list, then swaps the old round for a new one
     * built from them.
     */
    private fun loadWordsByIds(wordIds: String)
    {
        val unitWords = ArrayList<UnitWordEntry>()
        object :
            NetworkBoundResource<ArrayList<UnitWordEntry>, ArrayList<UnitWordEntry>>(
                appExecutors
            ) {
            override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                unitWords.clear()
                unitWords.addAll(item)
            }

            // Always fetches, and the local unitWords list takes the place of a database, as in
            // loadWeakLinkWords.
            override fun shouldFetch(data: ArrayList<UnitWordEntry>?): Boolean {
                return true
            }

            override fun loadFromDb() = unitWords

            override fun createCall() = apiHelper.getWordListByIds(wordIds)

        }.asLiveData().observe(this, Observer { resource ->
            if (resource != null) {
                when (resource.status) {
                    Status.SUCCESS -> {
                        hideLoading()
                        // Removes the old round and this result screen together, then adds the new
                        // round under the same back-stack name so later named pops find it.
                        fragmentManager?.popBackStack("YoungWordFollowReadFragment",FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        fragmentManager?.beginTransaction()?.add(
                            R.id.main_content,
                            YoungWordFollowReadFragment.newInstance(resource.data!!,followReadType,words)
                        )?.addToBackStack("YoungWordFollowReadFragment")?.commit()
                    }
                    Status.ERROR -> {
                        hideLoading()
                        showMessage(resource.message.toString())
                    }
                    Status.LOADING -> {
                        // The loading indicator shown here is hidden by both the success and error
                        // branches.
                        showLoading()
                    }

                }
            }
        })
    }

    /**
     * The result screen is shown without the shared toolbar.
     */
    override fun showToolbar(): Boolean {
        return false
    }
}
