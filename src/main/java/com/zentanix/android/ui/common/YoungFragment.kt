/*
 * A landscape, immersive-mode screen for the young level: it fetches game info first, then the
 * phonics package list, and shows the packages in a vertical index beside a large content image.
 * loadGameInfo runs when the view is created and again when the error layout is tapped. Only its
 * success stores gameInfo and starts loadPhonicsInfo, so gameInfo is set before any click that
 * opens a detail screen exists. The selected package lives in phonicsType. applyPhonicsType
 * changes it, swaps the content image and rebinds IndexAdapter so the matching row animates.
 * Tapping the content image pushes a YoungDetailFragment onto the back stack.
 */
package com.zentanix.android.ui.common

import android.arch.lifecycle.Observer
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.GameInfo
import com.zentanix.android.data.api.model.PhonicsInfo
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.classsync.PhonicsFragment
import com.zentanix.android.ui.classsync.PhonicsFragment.PhonicsType
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisFragment
import com.zentanix.android.ui.user.mine.UserCenterFragment
import com.zentanix.android.util.smoothToCenterPosition
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import javax.inject.Inject
import retrofit2.Call

class YoungFragment:BaseFragment(){

    @Inject lateinit var apiHelper:ApiHelper
    @Inject lateinit var appExecutors: AppExecutors

    /**
     * The current package selection, Alphabet until changed. IndexAdapter.convert reads it to
     * decide which row animates, and the default content-image click reads it to find the package
     * to open.
     */
    var phonicsType : PhonicsFragment.PhonicsType = PhonicsFragment.PhonicsType.Alphabet

    /**
     * Assigned only in loadGameInfo on success. The listeners that pass it to YoungDetailFragment
     * are registered only after that assignment, inside loadPhonicsInfo.
     */
    private lateinit var gameInfo: GameInfo

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View = inflater.inflate(R.layout.fragment_young, container, false)

    override fun onViewCreated(view: View, bundle: Bundle?)
    {
        super.onViewCreated(view,bundle)

        activity?.window?.decorView?.apply {
            // Immersive sticky full screen, applied again whenever the status bar comes back
            val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            systemUiVisibility = flags

            // The callback receives the new visibility bits. A zero result from masking with
            // FULLSCREEN means the bars were shown, so the full-screen flags are applied again.
            setOnSystemUiVisibilityChangeListener {
                if (it and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                    systemUiVisibility = flags
                }
            }
        }

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))

        loadGameInfo()

        // Retrying from the error layout restarts the whole chain, including the game info
        // request, not just the phonics list.
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            loadGameInfo()

        }
        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))


        // Builds a fresh dialog and adapter on each tap. Nothing is kept between openings.
        requireView().findViewById<LinearLayout>(R.id.userLevelButton).setOnClickListener{
            val contentView = LayoutInflater.from(context!!)
                    .inflate(R.layout.layout_change_level, null)

            val dialog =  AlertDialog.Builder(context!!)
                    .setTitle(R.string.choose_level)
                    .setView(contentView)
                    .create()

            contentView.findViewById<RecyclerView>(R.id.levelRecyclerView).layoutManager = GridLayoutManager(context,3)

            // The adapter is told the current level is YOUNG and is given every UserLevel value as
            // its data, shown in a three-column grid.
            val adapter = ExaminationAnalysisFragment.LevelAdapter().apply {
                this.level = UserLevel.YOUNG
                this.setNewData(UserLevel.values().toList())
                setOnItemChildClickListener { _, _, position ->
                    val level = this.getItem(position)
                    // A null item does nothing and leaves the dialog open. Choosing YOUNG again
                    // only dismisses it.
                    if(level != null){
                        if(level.level != UserLevel.YOUNG.level){
                            // The re-hide listener is replaced with an empty one before the bars
                            // are made visible. Otherwise the listener above would force full
                            // screen straight back while the level change is handled.
                            activity?.window?.decorView?.apply {
                                setOnSystemUiVisibilityChangeListener { }

                                systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                            }
                            getViewModel(AuthenticationModel::class.java)?.updateUserLevel(level)
                        }
                        dialog.dismiss()
                    }
                }
            }

            contentView.findViewById<RecyclerView>(R.id.levelRecyclerView).adapter = adapter


            dialog.window?.setBackgroundDrawableResource(R.drawable.round_rect_white)

            dialog.show()
        }


    }


    private fun loadPhonicsInfo(){
        val list = ArrayList<PhonicsInfo>()

        // Each call builds a new resource with shouldFetch always true, so every load hits the
        // network. saveCallResult copies the response into the local list, and loadFromDb hands
        // that same list back as the data.
        val resource = object :NetworkBoundResource<ArrayList<PhonicsInfo>,ArrayList<PhonicsInfo>>(appExecutors)
        {
            override fun saveCallResult(item: ArrayList<PhonicsInfo>)
            {
                list.clear()
                list.addAll(item)
            }


            override fun shouldFetch(data: ArrayList<PhonicsInfo>?): Boolean
            {
                return true
            }

            override fun loadFromDb(): ArrayList<PhonicsInfo> {
                return list
            }

            override fun createCall(): Call<ApiResponse<ArrayList<PhonicsInfo>>> {
                return apiHelper.getPhonicsV2Info()
            }
        }.asLiveData()
        resource.observe(this@YoungFragment, object : Observer<Resource<ArrayList<PhonicsInfo>>> {
            override fun onChanged(result: Resource<ArrayList<PhonicsInfo>>?) {
                if(result != null){
                        when(result.status){
                            Status.SUCCESS ->  {
                                showContent()
                                // The layout manager and adapter are replaced on every success, so
                                // a reload rebuilds the index from scratch.
                                requireView().findViewById<RecyclerView>(R.id.indexRecyclerView).layoutManager = LinearLayoutManager(context)


                                // StoryTime and Dialogue packages are dropped from the index. Null
                                // data gives an empty list.
                                val items = result.data?.toList()?.filter {
                                    it.packageid != PhonicsType.StoryTime.packageId && it.packageid!= PhonicsType.Dialogue.packageId
                                }?.toList()

                                val adapter =  IndexAdapter(this@YoungFragment,items
                                        ?: emptyList())

                                 // A missing packageid maps to 0. An id with no PhonicsType leaves
                                 // the selection unchanged, but the row is still centered and the
                                 // image click is still rebound.
                                 adapter.setOnItemChildClickListener { _,_,position ->
                                    val item = adapter.getItem(position)

                                    PhonicsType.findByPackageId(item?.packageid?:0)?.let {
                                        applyPhonicsType(it)
                                    }

                                     requireView().findViewById<RecyclerView>(R.id.indexRecyclerView)?.let {rc ->
                                         rc.smoothToCenterPosition(position)
                                     }
                                     // Replaces the content-image listener set below with one that
                                     // opens whatever item sits at this row position when the
                                     // image is tapped.
                                     requireView().findViewById<RoundedImageView>(R.id.contentImage).setOnClickListener {
                                         adapter.getItem(position)?.let { selected ->
                                             fragmentManager?.beginTransaction()
                                                     ?.add(R.id.main_content,YoungDetailFragment.newInstance(selected,gameInfo))
                                                     ?.addToBackStack(null)
                                                     ?.commit()
                                         }
                                     }
                                }


                                requireView().findViewById<RecyclerView>(R.id.indexRecyclerView).adapter = adapter

                                // Reapplies the previous selection after a reload, so the image
                                // and highlighted row survive a retry.
                                applyPhonicsType(phonicsType)


                                (requireView().findViewById<RoundedImageView>(R.id.contentImage)).setOnClickListener {

                                    // Until a row is tapped, the image opens the package matching
                                    // phonicsType. The search covers the unfiltered response, so
                                    // StoryTime and Dialogue can be found here. If nothing
                                    // matches, the tap does nothing.
                                    result.data?.find {
                                        it.packageid == phonicsType.packageId
                                    }?.let {
                                        fragmentManager?.beginTransaction()
                                                ?.add(R.id.main_content,YoungDetailFragment.newInstance(it,gameInfo))
                                                ?.addToBackStack(null)
                                                ?.commit()
                                    }

                                }

                                requireView().findViewById<ImageView>(R.id.userCenter).setOnClickListener {
                                    val userCenterFragment = UserCenterFragment().apply {
                                        arguments = Bundle().apply {
                                            // The user center is opened with a showBack flag set
                                            // to true.
                                            putBoolean("showBack",true)
                                        }
                                    }
                                    fragmentManager?.beginTransaction()
                                            ?.add(R.id.main_content,userCenterFragment)
                                            ?.addToBackStack(null)
                                            ?.commit()
                                }
                            }
                            Status.ERROR ->  showError(result.message)
                            Status.LOADING -> showLoading()
                        }
                }
            }

        })
    }

    /**
     * Same pattern as loadPhonicsInfo: always fetched, with the response copied into a local
     * GameInfo through clear and addAll.
     */
    private fun loadGameInfo() {
        val info = GameInfo()
        val resource = object :NetworkBoundResource<GameInfo,GameInfo>(appExecutors)
        {
            override fun saveCallResult(item: GameInfo)
            {
                info.clear()
                info.addAll(item)
            }

            override fun shouldFetch(data: GameInfo?): Boolean
            {
                return true
            }

            override fun loadFromDb(): GameInfo {
                return info
            }

            override fun createCall(): Call<ApiResponse<GameInfo>> {
                return apiHelper.getGameInfo()
            }
        }.asLiveData()
        resource.observe(this@YoungFragment, object : Observer<Resource<GameInfo>> {
            override fun onChanged(result: Resource<GameInfo>?) {
                if(result != null){

                    when(result.status){
                        Status.SUCCESS ->  {
                            gameInfo = result.data!!
                            // The phonics request starts only here. Each game info success starts
                            // a new phonics load with its own observer.
                            loadPhonicsInfo()
                        }
                        Status.ERROR ->  showError(result.message)
                        Status.LOADING -> {
                            showLoading()
                        }
                    }
                }
            }

        })
    }

    private fun applyPhonicsType(type:PhonicsType){
        phonicsType  = type
        // notifyDataSetChanged makes every visible row run convert again, which moves the zoom
        // animation to the newly selected package.
        requireView().findViewById<RecyclerView>(R.id.indexRecyclerView).adapter?.apply {
            (this as? YoungFragment.IndexAdapter)?.notifyDataSetChanged()
        }
        // The when covers all six PhonicsType values, so no fallback is needed. For example,
        // WordTime shows the word_time drawable.
        val image = when(type){
            PhonicsType.Alphabet -> R.drawable.alphabet
            PhonicsType.Vowels -> R.drawable.vowels
            PhonicsType.SongTime -> R.drawable.song_time
            PhonicsType.WordTime -> R.drawable.word_time
            PhonicsType.StoryTime -> R.drawable.story_time
            PhonicsType.Dialogue -> R.drawable.young_dialogue
        }

        requireView().findViewById<RoundedImageView>(R.id.contentImage).setImageResource(image)


    }

    /**
     * Holds a reference to the fragment so each bind can compare its row against the fragment's
     * current phonicsType.
     */
    class IndexAdapter constructor  (val fragment: YoungFragment,phonicsInfoList:List<PhonicsInfo>) : BaseQuickAdapter<PhonicsInfo, BaseViewHolder>(R.layout.item_phonics_index,phonicsInfoList){

        override fun convert(helper: BaseViewHolder, item: PhonicsInfo) {
            // Same icon mapping as applyPhonicsType, except that an unrecognized package id falls
            // back to the alphabet icon.
            val image = when(PhonicsType.findByPackageId(item.packageid)){
                PhonicsType.Alphabet -> R.drawable.alphabet
                PhonicsType.Vowels -> R.drawable.vowels
                PhonicsType.SongTime -> R.drawable.song_time
                PhonicsType.WordTime -> R.drawable.word_time
                PhonicsType.StoryTime -> R.drawable.story_time
                PhonicsType.Dialogue -> R.drawable.young_dialogue
                null -> R.drawable.alphabet
            }

            // Only the row whose package matches the selection zooms. The others clear their
            // animation, so a recycled view does not carry over an earlier highlight.
            if(PhonicsType.findByPackageId(item.packageid) == fragment.phonicsType){
                helper.getView<View>(R.id.item).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.zoom_in))
            }else{
                helper.getView<View>(R.id.item).clearAnimation()
            }

            helper.setText(R.id.title,item.package_title)
            helper.getView<ImageView>(R.id.image).setImageResource(image)
            // Registers the row for the item child click listener that loadPhonicsInfo sets.
            helper.addOnClickListener(R.id.item)

        }



    }

}
