/*
 * Shows a unit's words one per page in a ViewPager and drives an audio chain for the selected
 * word. Selecting a page plays the word's sound file, the sound's completion starts
 * text-to-speech, and the speech's completion may move to the next page, which starts the chain
 * again. A sound comes from a local file when one exists; otherwise SoundDownloadCallback
 * downloads it, writes the file and plays it if the pager still shows that word. The settings
 * (repeat, delay, spelling, Chinese reading) live in SharedPreferences and are read again when the
 * view is created and when a dialog is dismissed. The shared Handler holds the pending
 * auto-advance, so every release and page change clears it before new playback starts.
 */
package com.zentanix.android.ui.textbook

import android.content.Context
import android.content.DialogInterface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.viewmodel.UserEventModel
import java.io.File
import java.util.HashMap
import java.util.Locale
import java.util.Random
import javax.inject.Inject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import com.zentanix.android.data.api.model.WordHistory

class BookUnitWordListFragment : BaseFragment(), DialogInterface.OnDismissListener,
    EasyPermissions.PermissionCallbacks {

    @Inject
    lateinit var database: AppDatabase
    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Words bound by bindWords, indexed by pager position throughout the chain, so this list must
     * stay the same as the adapter's items.
     */
    var unitWords: List<UnitWordEntry>? = null
    var directory: TextbookDirectory? = null
    /**
     * Starting page taken from the arguments; bindWords resets it to 0 when it is not below the
     * word count, e.g. 5 with 3 words.
     */
    var position: Int = 0
    /**
     * When true, each word's chain ends by moving to the next page after repeatDelay; it is turned
     * off while the settings dialog is open.
     */
    var repeat: Boolean = false
    /**
     * Replaced for each spoken word by speakWord; releaseMediaPlayer only stops it, and
     * onDestroyView shuts it down.
     */
    var speech: TextToSpeech? = null
    var showChar: Boolean = false
    var chineseMode: Boolean = false
    var pageListener: PageSelectionListener? = null
    /**
     * When true, selecting a page opens that page's bottom sheet instead of playing the sound at
     * once; the value is also copied into every page's arguments.
     */
    var defaultRead: Boolean = false
    var downloadListener: SoundDownloadListener? = null
    /**
     * Also assigned by SoundDownloadCallback when a download finishes for the visible page.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Holds the delayed auto-advance posted by handlePlaybackCompletion; all its callbacks are
     * removed on each page change and each release.
     */
    val handler = Handler()
    private var repeatDelay: Long = 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        directory = arguments?.getSerializable("textbookDirectory") as? TextbookDirectory
        position = arguments?.getInt("position") ?: 0
        // The factory sets neither defaultRead nor showgoon, so both read as false unless a caller
        // adds them to the arguments.
        defaultRead = arguments?.getBoolean("defaultRead", false)?:false
    }


    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_no_swipe_view_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Settings are loaded before binding so that the first page selection already uses the
        // saved repeat and speech options.
        loadPreferences()
        // The go-on button appears only when showgoon is set, and it closes the screen the same
        // way the back button does.
        if ( arguments?.getBoolean("showgoon",false) == true){
            requireView().findViewById<AppCompatButton>(R.id.goOnButton).visibility = View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.goOnButton).setOnClickListener {
                activity?.onBackPressed()
            }
        }
        requireView().findViewById<AppCompatImageButton>(R.id.backButton)
            .onClick {
                activity?.onBackPressed()
            }

        requireView().findViewById<AppCompatTextView>(R.id.repeatPlayButton)
            .setOnClickListener {
                // Auto-advance is switched off and playback stops while the settings dialog is
                // open; onDismiss reads the saved settings again, which may turn repeat back on,
                // and replays the current word.
                repeat = false
                releaseMediaPlayer()
                val fragment = BookUnitWordSettingFragment()
                fragment.show(childFragmentManager, "setSpeech")
            }
        arguments?.getString("UnitTitleDesc")?.let {
            // The shorter factory passes an empty title, and this check leaves the layout's title
            // unchanged in that case.
            if (it.isNotBlank())
                requireView().findViewById<TextView>(R.id.title).text = it
        }
        // Words are bound each time the view is created.
        val uw = (arguments?.getSerializable(
            "UnitWords"
        ) as? ArrayList<UnitWordEntry>)
        // The loading view is shown while binding and the content view afterwards; with no words
        // in the arguments the pager stays without an adapter.
        if (uw != null) {
            showLoading()
            bindWords(uw)
            showContent()
        }
    }

    /**
     * Reads the settings from the settings fragment's preference file, and returns without changes
     * when the fragment is detached. KEY_REPEAT_V is a choice index: 1 maps to 2500 ms, 2 to 5000
     * ms, and any other value, including the default 0, to 1000 ms.
     */
    fun loadPreferences() {
        val context = context?:return
        val mPref = context.getSharedPreferences("BookUnitWordSettingFragment",Context.MODE_PRIVATE)?:return
        repeat = mPref.getBoolean(
            "KEY_REPEAT", false
        )
        val dur = mPref.getInt(
            "KEY_REPEAT_V", 0
        )

        if (dur == 1) {
            repeatDelay =  2500L
        } else if (dur == 2) {
            repeatDelay =   5000L
        } else {
            repeatDelay = 1000L
        }
        showChar = mPref.getBoolean(
            "KEY_CHAR", false
        )


        chineseMode = mPref.getBoolean(
            "KEY_CHINESE", false
        )
    }

    /**
     * Reads the settings again and replays the sound of the word on the current page; a thrown
     * exception, e.g. when the view is gone, ends the call without playback.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        loadPreferences()
        try {
            unitWords?.let {
                val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
                val word = it[viewPager.currentItem]
                word?.sound?.let { sound ->
                    playSource(sound, viewPager.currentItem)
                }
            }
        } catch (e: Exception) {

        }
    }

    override val loadingView: View? get() {
        return view?.findViewById<LinearLayout>(R.id.progress_circular)
    }

    override val loadingText: TextView? get() {
        val loadingRoot =
            requireView().findViewById<LinearLayout>(R.id.progress_circular)
        return loadingRoot.findViewById<AppCompatTextView>(R.id.text_loading)
    }

    override val contentView: View? get() {
        return view?.findViewById<ViewPager>(R.id.viewPager)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Checks only the first denied permission. If it is still missing, a dialog explains the
        // recording permission, and its confirm action requests the permission again with request
        // code 1. Needs an attached context.
        val hasAgainPermission = EasyPermissions.hasPermissions(context!!, perms[0])
        if (!hasAgainPermission) {
            AccessRequestDialog.showPermissionDialog(
                context!!,
                "示例应用想使用您的录音权限",
                "示例应用需要使用您的录音权限，以便于开始语音评测",
                "请到设置-应用-示例应用-权限中打开录音权限"
            ) {
                PermissionRequest.Builder(this, 1, perms[0])
                    .build()
                    .helper
                    .directRequestPermissions(1, perms[0])
            }
        }
    }

    /**
     * Stores the words, clamps the start position, attaches a new adapter and the page listener,
     * then fills the adapter. The list must be an ArrayList, because the cast below throws for
     * null or for any other list type.
     */
    private fun bindWords(unitWordEntries: List<UnitWordEntry>?) {
        this.unitWords = unitWordEntries
        if (position >= (unitWordEntries?.size ?: 0))
            position = 0
        val adapter = UnitWordFragmentAdapter(this@BookUnitWordListFragment, childFragmentManager)
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)!!
        viewPager.adapter = adapter
        val onpageChanged = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Drops any pending auto-advance from the previous word so that it cannot skip
                // past the page just chosen.
                handler.removeCallbacksAndMessages(null)
                // Every live page stops its audio, and only the page whose entry equals the
                // selected word gets the visible hint. In defaultRead mode that page's bottom
                // sheet opens, but only if the page is added and resumed.
                childFragmentManager.fragments.forEach {
                    val item = unitWords?.get(position)
                    val unitWordFragment = (it as? UnitWordFragment)
                    unitWordFragment?.stopAudio()
                    it.setUserVisibleHint(unitWordFragment?.wordEntry == item)
                    if (unitWordFragment?.wordEntry == item) {
                        if ( defaultRead) {
                            unitWordFragment?.let {
                                if (it.isAdded && it.isResumed) {
                                    it.stopAudio()
                                    it.bottomSheetDialog?.show()
                                }
                            }

                        }
                    }
                }
                pageListener?.onPageChanged(position)
                // A word without an id is tracked with an empty id.
                trackEvent(UserEventModel.EventType.TextBookViewWord, mapOf("id" to (unitWords?.get(position)?.wordId?:"")))
                // Without defaultRead the selected word's sound plays at once, which starts the
                // sound, speech and advance chain.
                if (!defaultRead){
                   unitWords?.get(position)?.sound?.let {
                        playSource(it, position)
                    }
                }
            }
        }
        // setOnPageChangeListener keeps a single listener, so binding again on a new view replaces
        // the listener instead of adding a second one.
        viewPager.setOnPageChangeListener(onpageChanged)
        adapter.items = unitWordEntries as ArrayList<UnitWordEntry>
        adapter.notifyDataSetChanged()
        // ViewPager fires onPageSelected only when the item changes, and a new pager already rests
        // on 0, so the first selection is triggered by hand and posted to run after binding
        // returns.
        if (position == 0)
            viewPager.post(kotlinx.coroutines.Runnable {
                onpageChanged.onPageSelected(position)
            })
        else {
            // For any other position, setCurrentItem jumps there without animation and fires
            // onPageSelected. In defaultRead mode the jump is posted, and the pager is looked up
            // again through view in case the view is gone by then.
            if (defaultRead){
                viewPager.post(kotlinx.coroutines.Runnable {
                    view?.findViewById<ViewPager>(R.id.viewPager)?.setCurrentItem(position,false)
                })
            }else{
                viewPager.setCurrentItem(position,false)
            }
        }
    }

    /**
     * Returns the word on the visible page, or null when no words are bound; it needs the view to
     * exist.
     */
    fun getCurrentEntry(): UnitWordEntry? {
        return unitWords?.run {
            val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
            get(viewPager.currentItem)
        }
    }

    fun goToNextPage(){
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        // The check lets the index reach the page count: with 5 pages on index 4 it gives 5, and
        // ViewPager clamps that to the last page, 4.
        val nextPage = if ((viewPager.currentItem + 1) > viewPager.adapter!!.count) viewPager.currentItem else viewPager.currentItem + 1
        viewPager.setCurrentItem(nextPage, true)
    }

     /**
      * Silences everything and cancels the pending advance. It clears the handler, stops speech
      * without shutting the engine down, and stops, resets and releases the player before setting
      * the field to null.
      */
     fun releaseMediaPlayer() {
         Logger.e("releaseMediaPlayer")
         handler.removeCallbacksAndMessages(null)
        speech?.stop()
        mediaPlayer?.run {
            try {
                stop()
                reset()
                release()
                mediaPlayer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // With repeat enabled, moves on to the next word after the configured delay
    private fun handlePlaybackCompletion() {
        Logger.e("playCompletion:${repeat}")
        if (repeat){
            handler.postDelayed({
                val viewPager =
                    view?.findViewById<ViewPager>(R.id.viewPager)
                if (viewPager != null) {
                    // repeat is checked again when the callback fires, because the settings may
                    // have changed during the delay.
                    if (repeat) {
                        // Wraps around to the first page: with 4 words on index 3, next is (3 + 1)
                        // % 4 = 0. A missing adapter counts as 1.
                        val next = (viewPager.currentItem + 1) % (viewPager.adapter?.count?:1)
                        viewPager.currentItem = next
                        // With a single word the item does not change, so no page selection fires,
                        // and the sound is replayed here instead.
                        if ((viewPager.adapter?.count?:1) == 1) {
                            unitWords?.get(0)?.sound?.let {
                                playSource(it, 0)
                            }
                        }
                    }
                }
            },repeatDelay)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops sound, speech and any pending advance.
        pausePlayback()
    }

    override fun pausePlayback() {
        Logger.e("pauseView")
        releaseMediaPlayer()
    }

    /**
     * Second stage of the chain, run when a word's sound finishes. With neither spelling nor
     * Chinese reading enabled, it goes straight to the completion step. Otherwise it builds a new
     * TextToSpeech engine and queues the utterances once the engine has initialized. It does
     * nothing when the fragment is detached.
     */
    internal fun speakWord(entry:UnitWordEntry) {
        Logger.e("speechWord")
        if (!showChar && !chineseMode){
            handlePlaybackCompletion()
        }else if (context == null) {
            return
        }else{
            speech?.shutdown()
            speech =
                TextToSpeech(
                    requireContext()
                ) { status ->
                    if (status == TextToSpeech.SUCCESS) {
                        // A single id is put on the last queued utterance. The engine reports
                        // progress only for utterances that carry an id, so onDone or onError
                        // fires once, after the whole sequence, and hands control to
                        // handlePlaybackCompletion.
                        val uuid = (Random().nextInt() % 9999999).toString()
                        speech?.setOnUtteranceProgressListener(object :
                            UtteranceProgressListener() {
                            override fun onDone(utteranceId: String?) {
                                Logger.e("setOnUtteranceProgressListener:onDone")
                                handlePlaybackCompletion()
                            }

                            override fun onError(utteranceId: String?) {
                                Logger.e("setOnUtteranceProgressListener:onError")
                                handlePlaybackCompletion()
                            }

                            override fun onStart(utteranceId: String?) {

                            }
                        })
                        speech?.setSpeechRate(0.65f)
                        if (showChar){
                            speech?.language = Locale.ENGLISH

                            // Each character is spoken on its own in English, padded with spaces,
                            // so "cat" queues three utterances. The last character carries the id
                            // only when Chinese reading will not follow; otherwise the Chinese
                            // part carries it.
                            entry.wordName.toCharArray().forEachIndexed { index, c ->
                                val hash = HashMap<String, String>()
                                if (index == entry.wordName.length - 1 && !chineseMode) {
                                    hash["utteranceId"] = uuid
                                }
                                speech?.speak(
                                    "            " + c + "            ",
                                    TextToSpeech.QUEUE_ADD,
                                    hash
                                )
                            }
                        }
                        if (chineseMode){
                            speech?.language = Locale.CHINA

                            // Keeps only CJK ideographs and parentheses, which sit inside the
                            // character class, and turns every other character into a space before
                            // splitting into runs. For example, "n. 苹果；苹果树" gives ["苹果", "苹果树"]. A
                            // word with no explanation gives an empty list.
                            val text = entry.getMoreExplainList().firstOrNull()?.explain?.replace(
                                "[^(\\u4e00-\\u9fa5)]".toRegex(),
                                " "
                            )?.trim()?.split(" ")?.filter { !TextUtils.isEmpty(it) } ?: listOf()

                            // With nothing to read, a silent utterance carries the id instead.
                            if (text.isEmpty()) {
                                val hash = HashMap<String, String>()
                                hash["utteranceId"] = uuid
                                speech?.playSilence(0, TextToSpeech.QUEUE_ADD, hash)
                            }

                            // At most the first two runs are read, and the id goes on the last run
                            // read: index 0 with one run, index 1 with two or more runs.
                            text.forEachIndexed { index, s ->
                                if (index < 2) {
                                    val hash = HashMap<String, String>()
                                    if (text.size <= 2 && index == text.size - 1) {
                                        hash["utteranceId"] = uuid
                                    }
                                    if (text.size > 2 && index == 1) {
                                        hash["utteranceId"] = uuid
                                    }
                                    speech?.speak(s, TextToSpeech.QUEUE_ADD, hash)
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * First stage of the chain for word wordIndex. It releases any earlier playback, then plays
     * the cached file for source s if one exists; otherwise it downloads the file, which is played
     * only if the pager still shows wordIndex. An empty source skips to the completion step, so
     * repeat mode still advances.
     */
    private fun playSource(s:String,wordIndex:Int) {
        Logger.e("playSourceWithUrl")
        releaseMediaPlayer()
        if (s.isEmpty()) {
            handlePlaybackCompletion()
             return
        }
        // Requires the fragment to be attached.
        val context = context!!
        val destFile = FileUtil.getAudioFile(context, s)
        // Creates the cache directory before the existence check so that a download can write the
        // file there.
        destFile.parentFile?.mkdirs()
        if (destFile.exists()) {
            Logger.e("playSourceWithUrl:destFile.exists：${s}")
            // MediaPlayer.create returns null when it cannot open the file; the run block is then
            // skipped and the file is downloaded again.
            mediaPlayer = MediaPlayer.create(context, Uri.fromFile(destFile))
            mediaPlayer?.run {
                // When the sound ends, the same word moves on to speech.
                setOnCompletionListener {
                    Logger.e("playSourceWithUrl:setOnCompletionListener")
                    unitWords?.get(wordIndex)?.run {
                        speakWord(this)
                    }
                }
                start()
                return
            }
        }
        apiHelper.downloadFileWithDynamicUrlSync(s).enqueue(
            SoundDownloadCallback(
                this,
                destFile,
                wordIndex
            )
        )

    }

    /**
     * Stops audio and shuts down the speech engine. Then, when words and a user exist, it saves
     * the word the user reached as history on a background thread.
     */
    override fun onDestroyView() {
        releaseMediaPlayer()
        speech?.stop()
        speech?.shutdown()
        speech = null
        unitWords?.run {
            // Without a user, nothing is saved.
            val user = user ?: return@run
            val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
            // After the last word the next visit starts from the first one again
            val position = if (viewPager.currentItem == this.size - 1) 0 else viewPager.currentItem
            this@BookUnitWordListFragment.doAsync {
                val userWord = WordHistory()
                if (position >= 0) {
                    userWord.userid = user.userid.toLong()
                    userWord.unitCode = directory?.unitCode ?: ""
                    userWord.wordId = get(position).wordId
                    // Only user ids above zero are stored.
                    if (userWord.userid > 0) {
                        database.wordHistoryDao.insert(userWord)
                    }
                }
            }
        }


        super.onDestroyView()
    }

    /**
     * Puts the title, words, directory and start index into the arguments. The shorter overload
     * uses an empty title, which onViewCreated ignores.
     */
    companion object Factory {
        fun newInstance(unitWords: ArrayList<UnitWordEntry>, textbookDirectory: TextbookDirectory?,position: Int) = newInstance("",unitWords,textbookDirectory,position)
        fun newInstance(unitWordsTitle: String, unitWords: ArrayList<UnitWordEntry>, textbookDirectory: TextbookDirectory?,position: Int): BookUnitWordListFragment {
            val fragment = BookUnitWordListFragment()
            fragment.arguments = Bundle().apply {
                putString("UnitTitleDesc",unitWordsTitle)
                putSerializable("UnitWords", unitWords)
                putSerializable("textbookDirectory", textbookDirectory)
                putInt("position", position)
            }
            return fragment
        }
    }

    /**
     * Creates a UnitWordFragment for each index from items, copies the owning fragment's
     * defaultRead value at that moment into its arguments, and hands it downloadListener.
     */
    class UnitWordFragmentAdapter(val fragment: BookUnitWordListFragment, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        var items = ArrayList<UnitWordEntry>()


        override fun getItem(position: Int): Fragment {
            val entry = items[position]
            return UnitWordFragment.newInstance(position, entry, position, items.size).apply {
                arguments?.putBoolean("defaultRead",fragment.defaultRead)

                wordListCallback = fragment.downloadListener
            }
        }

        override fun getCount(): Int {
            return items.size
        }

    }

    /**
     * Receives the index of each newly selected page, after every page's audio and visibility have
     * been updated.
     */
    interface PageSelectionListener{
        fun onPageChanged(position:Int)
    }

    interface SoundDownloadListener{
        /**
         * The default implementation does nothing, so implementers override it only when needed.
         */
        fun onSoundReady(item:UnitWordEntry,destFile: File) = Unit
    }

}
