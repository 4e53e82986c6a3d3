/*
 * Shows a list of words passed in as JSON, one UnitWordFragment page per entry in a ViewPager, and
 * plays each selected page's sound. newInstance stores the JSON in the arguments. onViewCreated
 * attaches the adapter and parses the JSON on a background thread, then updateWordPages fills the
 * adapter and installs the page listener that calls loadAudio. loadAudio plays a cached file or
 * downloads it through DownloadCallback, and one shared mediaPlayer is released before each new
 * playback and in onDestroyView. The delete button writes the current entry back to the database
 * with its state reset.
 */
package com.zentanix.android.ui.user

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordState
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.UnitWordFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.FileUtil
import java.io.File
import javax.inject.Inject
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The granted callback is empty, so a granted permission changes nothing here; only the denied
 * path reacts.
 */
class MineWordListFragment : BaseFragment(),EasyPermissions.PermissionCallbacks {

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Set by updateWordPages, with indices matching pager positions; it stays null until parsing
     * finishes, so the delete button and the page listener do nothing before then.
     */
    var wordList: ArrayList<UnitWordEntry>? = null

    companion object {
        /**
         * The JSON must be an array of UnitWordEntry, because onViewCreated reads it back under
         * the same key as ArrayList<UnitWordEntry>.
         */
        fun newInstance(mineWordJson:String): MineWordListFragment {
            val fragment = MineWordListFragment()
            val bundle = Bundle()
            bundle.putString("mineWordJson",mineWordJson)
            fragment.arguments = bundle
            return fragment
        }
    }

    var mediaPlayer: MediaPlayer? = null

    /**
     * Called before every new playback and from onDestroyView, so only one player is kept in the
     * field at a time; exceptions from stop, reset or release are caught and printed.
     */
    private fun releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer?.stop()
                mediaPlayer?.reset()
                mediaPlayer?.release()
                mediaPlayer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Pages come only from the fragments list, so getItem(i) needs i below fragments.size;
     * updateWordPages replaces the list's contents and notifies the pager.
     */
    class UnitWordFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        var fragments = arrayListOf<UnitWordFragment>()

        override fun getItem(i: Int): Fragment {
            return getUnitFragment(i)
        }

        fun getUnitFragment(i: Int): UnitWordFragment {
            return fragments[i]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_no_swipe_view_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatButton>(R.id.deleteButton).visibility=View.VISIBLE

        // Deleting does not remove the page: it sets the entry's state to Default, stamps the
        // current time and inserts it through wordDao off the main thread, then shows the message
        // on the UI thread.
        requireView().findViewById<AppCompatButton>(R.id.deleteButton).onClick {

               if(requireView().findViewById<ViewPager>(R.id.viewPager).currentItem>=0)
               {
                     wordList?.let {
                         val currentWord=wordList?.get(requireView().findViewById<ViewPager>(R.id.viewPager).currentItem)
                         currentWord?.let {
                             doAsync {
                                 currentWord.wordState=WordState.Default
                                 currentWord.timeStamp=System.currentTimeMillis()
                                 val recordDao=database.wordDao
                                 recordDao.insert(currentWord)
                                 requireActivity().runOnUiThread{
                                     showPosition(R.string.delete_word_succeed)
                                 }

                             }

                         }
                     }
               }


        }

        requireView().findViewById<AppCompatImageButton>(R.id.backButton).onClick {
            activity?.onBackPressed()
        }

        // Pages are built from the arguments each time the view is created, including after state is restored.
        run {
            val adapter = UnitWordFragmentAdapter(childFragmentManager)
            requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter

            arguments?.let{

                it.getString("mineWordJson")?.let{ wordJson ->
                    showProgress(R.string.loading)
                    // The TypeToken subclass keeps the generic list type that erasure would
                    // otherwise lose, so Gson builds UnitWordEntry objects instead of maps.
                    doAsync {
                        val wordList=Gson().fromJson<ArrayList<UnitWordEntry>>(wordJson,object : TypeToken<ArrayList<UnitWordEntry>>() {}.type)
                        requireActivity().runOnUiThread {
                            showContent()
                            updateWordPages(wordList)
                        }
                    }
                }
            }

        }
    }

    /**
     * Uses view? so it yields null before the view exists, while loadingText below uses
     * requireView and needs the view.
     */
    override val loadingView: View? get() {
        return view?.findViewById<LinearLayout>(R.id.progress_circular)
    }

    override val loadingText: TextView? get() {
        return requireView().findViewById<LinearLayout>(R.id.progress_circular).findViewById<AppCompatTextView>(R.id.text_loading)
    }

    override val contentView: View? get() {
        return view?.findViewById<ViewPager>(R.id.viewPager)
    }

    /**
     * Only the first permission in the list is checked; the dialog's action builds a request with
     * code 1 and asks for that permission again directly.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if(!EasyPermissions.hasPermissions(context!!,perms[0]))
            {
                 AccessRequestDialog.showPermissionDialog(context!!, "示例应用想使用您的录音权限", "示例应用需要使用您的录音权限，以便于开始语音评测", "请到设置-应用-示例应用-权限中打开录音权限") {
                     val request = PermissionRequest.Builder(this, 1, perms[0]).build()
                     request.helper.directRequestPermissions(1, perms[0])
                }
            }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    /**
     * currentItem is read before the pages are cleared, so a rebuilt list reopens on the same
     * position; the first notify drops the old pages, then new fragments get that position, their
     * index and the list size, and a second notify shows them.
     */
    private fun updateWordPages(wordList: ArrayList<UnitWordEntry>) {

        this.wordList=wordList

        val currentItem = requireView().findViewById<ViewPager>(R.id.viewPager).currentItem

        val adapter = requireView().findViewById<ViewPager>(R.id.viewPager).adapter as UnitWordFragmentAdapter

        requireActivity().runOnUiThread {
            adapter.fragments.clear()
            adapter.notifyDataSetChanged()

            wordList.forEachIndexed { index, unitWordEntry ->
                adapter.fragments.add(UnitWordFragment.newInstance(currentItem,unitWordEntry,index,wordList.size))
            }

            requireActivity().runOnUiThread {

                adapter.notifyDataSetChanged()

               // setOnPageChangeListener holds a single listener, so each rebuild replaces the
               // previous one; on selection it plays that entry's sound and gives userVisibleHint
               // true only to the selected fragment.
               requireView().findViewById<ViewPager>(R.id.viewPager).setOnPageChangeListener(object:ViewPager.OnPageChangeListener{
                   override fun onPageScrollStateChanged(state: Int) {

                   }

                   override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                   }

                   override fun onPageSelected(position: Int) {
                        this@MineWordListFragment.wordList?.get(position)?.let {
                            it.sound?.let {
                                loadAudio(it,position)
                            }
                        }
                       adapter.fragments.forEachIndexed { index, fragment ->
                            fragment.userVisibleHint=index==position
                        }
                   }

               })

                // Showing the starting page does not fire onPageSelected, so its sound is started
                // here; on a first load currentItem is 0 and the first word plays. The jump below
                // is not animated.
                this@MineWordListFragment.wordList?.get(currentItem)?.let {
                    it.sound?.let {
                        loadAudio(it,currentItem)
                    }
                }


                requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(currentItem, false)
            }
        }

    }

    /**
     * position travels with the download so the callback can tell whether the user is still on
     * that page. A file that already exists at FileUtil's path is played at once; otherwise it is
     * downloaded first.
     */
    private fun loadAudio(voiceUrl: String, position: Int) {
        releaseMediaPlayer()

        val file = FileUtil.getAudioFile(context!!, voiceUrl)
        file.parentFile?.mkdirs()

        if (file.exists()) {
            mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file))
            mediaPlayer?.start()
        } else {
            apiHelper.downloadFileWithDynamicUrlSync(voiceUrl).enqueue(DownloadCallback(file, position))
        }
    }

    fun showNextPage() {
        // Moves forward one page with animation; with 5 pages and current item 2 the check is 3 >
        // 5, false, so page 3 is shown, and the current item is kept only when current + 1 exceeds
        // the count.
        requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(when(requireView().findViewById<ViewPager>(R.id.viewPager).currentItem + 1>requireView().findViewById<ViewPager>(R.id.viewPager).adapter!!.count) {
            true -> requireView().findViewById<ViewPager>(R.id.viewPager).currentItem
            false -> requireView().findViewById<ViewPager>(R.id.viewPager).currentItem + 1
        }, true)
    }

    /**
     * Inner so it can reach the shared mediaPlayer and the fragment's view.
     */
    inner class DownloadCallback(private val file: File, private val position: Int) : Callback<ResponseBody> {

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (response.isSuccessful) {
                doAsync {

                    // The write runs off the main thread and its progress callback does nothing;
                    // playback follows only when the pager still shows the page that asked, so a
                    // late download for a page already left stays silent.
                    response.body()?.let {
                        // download progress is not displayed
                        FileUtil.writeBodyToFile(file, it) { read, total ->
                            requireActivity().runOnUiThread {
                                if (context != null) {

                                }
                            }
                        }

                        if (requireView().findViewById<ViewPager>(R.id.viewPager).currentItem == position) {
                            releaseMediaPlayer()
                            mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file))
                            mediaPlayer?.start()

                        }
                    }
                }

            } else if (file.exists()) {
                // A failed response deletes any file at that path so loadAudio's exists check does
                // not treat a partial file as cached next time.
                doAsync {
                    file.delete()
                }
            }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable?) {
            // Network failures take the same path as unsuccessful responses: the file is removed
            // so the next selection downloads again.
            if (file.exists()) {

                doAsync {
                    file.delete()
                }
            }

        }
    }

    /**
     * The player is released before the view goes away, so no sound keeps playing after the pager
     * is gone.
     */
    override fun onDestroyView() {
        releaseMediaPlayer()
        super.onDestroyView()
    }

}
