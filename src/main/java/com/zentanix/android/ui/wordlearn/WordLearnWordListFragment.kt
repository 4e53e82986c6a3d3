/*
 * Shows a unit's words in a pager, one page per word, and runs an audio sequence for each page:
 * the word's recording (downloaded and cached on first use), then optional letter spelling and
 * Chinese meaning through TextToSpeech, then an optional delayed move to the next page. Control
 * flows from the parsed JSON list through loadWords and playSourceWithUrl to the player's
 * completion, then speakWord and onPlayCompleted, whose delayed page change reaches onPageSelected
 * and plays the next word. mediaPlayer, tts and handler are shared, and releaseMediaPlayer clears
 * all three before any new playback so sequences never overlap. Settings come from shared
 * preferences and are reread when the settings dialog closes.
 */
package com.zentanix.android.ui.wordlearn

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
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.QuestionMode
import com.zentanix.android.data.api.model.QuestionState
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.BookUnitWordSettingFragment
import com.zentanix.android.ui.textbook.UnitWordFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.viewmodel.UserEventModel
import com.zentanix.android.vo.viewmodel.WordLearnModel
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.util.HashMap
import java.util.Locale
import java.util.Random
import javax.inject.Inject

class WordLearnWordListFragment : BaseFragment(),
    DialogInterface.OnDismissListener,
    EasyPermissions.PermissionCallbacks {


    companion object {

        /**
         * The JSON list goes under "UnitWords". It is parsed each time the view is created,
         * including after restore from saved state.
         */
        fun newInstance(unitWordsJson: String): WordLearnWordListFragment {

            val fragment = WordLearnWordListFragment()
            val bundle = Bundle()
            bundle.putString("UnitWords", unitWordsJson)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Words behind the pager; index i is the entry of page i, and the completion callbacks index
     * it by the position they were started for.
     */
    var wordList: List<UnitWordEntry>? = null

    /**
     * Parsed list held back when parsing finished while the fragment was not resumed; onResume
     * loads it and clears this.
     */
    private var pendingWords: List<UnitWordEntry>? = null

    /**
     * Rebuilt for every spoken word by speakWord; stopped by releaseMediaPlayer and shut down in
     * onDestroyView.
     */
    var tts: TextToSpeech? = null

    /**
     * Speech options from preferences: spell the word's letters, read the Chinese meaning; with
     * both false, speakWord goes straight to the auto-advance step.
     */
    var readChar = false
    var readChinese = false

    /**
     * At most one player at a time: each new playback first calls releaseMediaPlayer, which
     * releases and nulls this.
     */
    var mediaPlayer: MediaPlayer? = null

    /**
     * loadSettings in onViewCreated overwrites this, so the stored preference decides; opening the
     * settings dialog sets it false until settings are read again.
     */
    var autoPlay = true


    /**
     * Bound to the looper of the thread that constructs the fragment; it holds only the delayed
     * auto-advance, so removeCallbacksAndMessages(null) cancels that step.
     */
    val handler = Handler()

    /**
     * Delay in milliseconds before auto-advance, chosen by loadSettings.
     */
    private var repeatInterval: Long = 1000

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        return inflater.inflate(R.layout.layout_no_swipe_view_pager, container, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // This screen's own top bar is hidden.
        val action_bar = requireView().findViewById<LinearLayout>(R.id.topLayout)
        action_bar.visibility = View.GONE


        loadSettings()

        val backButton = requireView().findViewById<AppCompatImageButton>(R.id.backButton)
        backButton.onClick {
            activity?.onBackPressed()
        }
        val title = requireView().findViewById<TextView>(R.id.title)
        title.text = "单词热身"


        (parentFragment as? BaseFragment)?.let {
            // When nested in a BaseFragment, any menu item on the parent's toolbar stops playback
            // and opens the speech settings dialog, the same as the repeat button below.
            val toolbar = it.view?.findViewById<Toolbar>(R.id.toolbar_base)
            toolbar?.let {
                toolbar.setOnMenuItemClickListener { item  ->
                    autoPlay = false
                    releaseMediaPlayer()
                    BookUnitWordSettingFragment().show(childFragmentManager, "setSpeech")
                    true
                }
            }
        }


        val repeatPlayButton = requireView().findViewById<AppCompatTextView>(R.id.repeatPlayButton)
        repeatPlayButton.setOnClickListener {
            autoPlay = false
            releaseMediaPlayer()
            BookUnitWordSettingFragment().show(childFragmentManager, "setSpeech")
        }



        // newInstance sets only UnitWords, so this override applies only when a caller adds a
        // non-blank UnitTitleDesc argument.
        arguments?.getString("UnitTitleDesc")?.takeIf { it.isNotBlank() }?.let {
            val title = requireView().findViewById<TextView>(R.id.title)
            title.text = it
        }


        // The list is parsed from the arguments on every view creation, including after recreation.
        run {
            arguments?.getString("UnitWords")?.let { unitWordsJson ->
                showProgress(R.string.loading)
                // Parsing and de-duplication run off the main thread; the result returns through
                // runOnUiThread.
                doAsync {

                    val gson = Gson()

                    val type = object : TypeToken<List<UnitWordEntry>>() {}.type
                    val entryListOld = gson.fromJson<List<UnitWordEntry>>(unitWordsJson, type)
                    // drop duplicate entries, keeping the first occurrence
                    val entryList = mutableListOf<UnitWordEntry>()
                    // contains relies on UnitWordEntry's equals, so that type decides what counts
                    // as a duplicate; each check scans the kept list, making the pass quadratic.
                    entryListOld?.forEach {
                        if (!entryList.contains(it)) {
                            entryList.add(it)
                        }
                    }

                    requireActivity().runOnUiThread {

                        // Parsing may finish after the fragment was paused or detached. A paused
                        // fragment keeps the list and loads it on resume; a detached one drops it.
                        if (isAdded) {
                            if (isResumed) {
                                showContent()
                                loadWords(entryList)
                            } else {
                                pendingWords = entryList
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Reads the preferences file named after the settings dialog. KEY_REPEAT_V maps 1 to 2500 ms,
     * 2 to 5000 ms, and any other value, including the missing-key default 0, to 1000 ms.
     */
    fun loadSettings() {
        context?.let {

            val sp = it.getSharedPreferences("BookUnitWordSettingFragment", Context.MODE_PRIVATE)
            sp?.let {
                autoPlay = it.getBoolean("KEY_REPEAT", false)
                val repeatValue = it.getInt("KEY_REPEAT_V", 0)
                repeatInterval = when (repeatValue) {
                    1 -> {
                        2500
                    }
                    2 -> {
                        5000
                    }
                    else -> {
                        1000
                    }
                }

                readChar = it.getBoolean("KEY_CHAR", false)
                readChinese = it.getBoolean("KEY_CHINESE", false)
            }
        }
    }

    /**
     * Rereads settings, since the dialog may have changed them, and replays the current page's
     * sound, which restarts the chain toward auto-advance. Any exception, such as a missing view
     * or an index outside wordList, is caught and ignored.
     */
    override fun onDismiss(di: DialogInterface?) {
        loadSettings()
        try {
            wordList?.let {
                val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
                val item = it[viewPager.currentItem]
                item.sound?.let {
                    playSourceWithUrl(it, viewPager.currentItem)
                }
            }
        } catch (e: Exception) {

        }

    }


    /**
     * These three getters override BaseFragment: the loading view is progress_circular, its
     * text_loading child is the loading text, and the pager is the content view.
     */
    override val loadingView: View? get() {

        return view?.findViewById(R.id.progress_circular)
    }

    override val loadingText: TextView? get() {
        val loadingCircular = requireView().findViewById<LinearLayout>(R.id.progress_circular)
        return loadingCircular.findViewById(R.id.text_loading)

    }

    override val contentView: View? get() {

        return view?.findViewById(R.id.viewPager)
    }


    /**
     * Handles the download of one word's sound. file is the same cache path that playSourceWithUrl
     * checks before downloading, and position is the page the download was started for.
     */
    private inner class SoundDownloadCallback(private val file: File, private val position: Int) : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (response.isSuccessful) {
                doAsync {
                    val body = response.body()
                    body?.let {

                        // The progress callback does nothing; writeBodyToFile runs on the doAsync
                        // thread, so the playback block below is queued only after it returns.
                        FileUtil.writeBodyToFile(file, it) { bytesRead, contentLength ->
                            requireActivity().runOnUiThread {
                                if (context != null) {

                                }
                            }
                        }

                        // This runs after the whole body is written; playback starts on the main thread.
                        requireActivity().runOnUiThread {
                        // Plays only if the pager still shows the page the download was for; after
                        // a swipe the file stays cached but is not played.
                        if (view?.findViewById<ViewPager>(R.id.viewPager)?.currentItem == position) {

                            releaseMediaPlayer()
                            mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file))
                            // As in playSourceWithUrl, the end of the recording leads into
                            // speakWord for the same position.
                            mediaPlayer?.setOnCompletionListener {
                                wordList?.let {

                                    val item = it[position]

                                    speakWord(item)
                                }
                            }

                            mediaPlayer?.start()
                        }
                        }
                    }
                }
            } else {
                // Deleting the file keeps the exists check in playSourceWithUrl from treating a
                // partial file as cached, so the next visit downloads again.
                if (file.exists()) {
                    doAsync {
                        file.delete()
                    }
                }
            }
        }

        /**
         * A network failure gets the same cleanup as an unsuccessful response.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable?) {
            if (file.exists()) {
                doAsync {
                    file.delete()
                }
            }
        }
    }


    /**
     * Installs the list in the pager and starts playback of word 0; null or empty input leaves the
     * screen unchanged.
     */
    private fun loadWords(list: List<UnitWordEntry>?) {
        if (list.isNullOrEmpty()) {
            return
        }


        wordList = list

        // With one word, page 0 is both first and last, and showing it fires no onPageSelected, so
        // the continue button is shown here instead.
        if (list.size == 1) {
            val button = requireView().findViewById<AppCompatButton>(R.id.goOnButton)
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                (parentFragment as? WordLearnDailyTestFragment)?.let {

                    // Marks every LEARN question in the parent's test paper DONE and passes the
                    // changed detail to WordLearnModel; outside a WordLearnDailyTestFragment the
                    // click does nothing.
                    it.vocabularyDetail?.wordLearnDailyTestPaper?.apply {
                        for (item in wordLearnQuestionList) {
                            if (item.mode == QuestionMode.LEARN) {
                                item.questionState = QuestionState.DONE
                            }
                        }

                        it.getViewModel(WordLearnModel::class.java)?.onDetailChanged(it.vocabularyDetail!!)

                    }

                }
            }
        }


        val fragmentManager = childFragmentManager
        val adapter = UnitWordFragmentAdapter(fragmentManager)
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter

        // Drives per-page behavior: a drag stops playback, selecting a page plays it, and reaching
        // the last page shows the continue button.
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(i: Int) {
                // A user drag cancels any pending auto-advance.
                if (i != ViewPager.SCROLL_STATE_DRAGGING) {
                } else {

                    handler.removeCallbacksAndMessages(null)

                    // instantiateItem returns the fragment already held for that position, so this
                    // reaches the visible page's UnitWordFragment and stops its audio.
                    val cf = adapter.instantiateItem(viewPager, viewPager.currentItem)
                    (cf as? UnitWordFragment)?.let {
                        Logger.DebugLog.e("onPageScrollStateChanged")
                        it.stopAudio()
                    }

                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(i: Int) {

                // Tracking sends an empty id when the entry or its wordId is missing.
                trackEvent(UserEventModel.EventType.TextBookViewWord, hashMapOf("id" to (wordList?.get(i)?.wordId ?: "")))

                wordList?.get(i)?.let {
                    it.sound?.let {
                        playSourceWithUrl(it, i)
                    }
                }

                // Only the fragment for page i gets userVisibleHint true; every other child
                // fragment, including neighbors kept by the pager, gets false.
                val fragments = childFragmentManager.fragments
                fragments.forEachIndexed { fragmentId, fragment ->
                    fragment.userVisibleHint = fragment === adapter.instantiateItem(viewPager, i)
                }


                // With 5 words, selecting index 4 shows the button; nothing here hides it again if
                // the user swipes back.
                if (i + 1 == adapter.count) {
                    val button = requireView().findViewById<AppCompatButton>(R.id.goOnButton)
                    button.visibility = View.VISIBLE
                    button.setOnClickListener {
                        (parentFragment as? WordLearnDailyTestFragment)?.let {

                            it.vocabularyDetail?.wordLearnDailyTestPaper?.apply {
                                for (item in wordLearnQuestionList) {
                                    if (item.mode == QuestionMode.LEARN) {
                                        item.questionState = QuestionState.DONE
                                    }
                                }

                                it.getViewModel(WordLearnModel::class.java)?.onDetailChanged(it.vocabularyDetail!!)

                            }

                        }
                    }
                }

            }
        })



        // The adapter update is posted to the main thread, so it runs after this method has
        // returned.
        doAsync {

            requireActivity().runOnUiThread {

                // The cast holds for lists built in onViewCreated, since mutableListOf creates an
                // ArrayList.
                adapter.entries = list as ArrayList<UnitWordEntry>
                adapter.notifyDataSetChanged()

                // Word 0 is played here because showing the first page does not trigger
                // onPageSelected.
                wordList?.get(0)?.sound?.let {

                    playSourceWithUrl(it, 0)
                }
                view?.findViewById<ViewPager>(R.id.viewPager)?.setCurrentItem(0, false)
            }
        }

    }


    /**
     * ViewPager clamps an index past the last page, so on the last page, for example index 4 of 5,
     * the request for 5 keeps index 4.
     */
    fun goToNextPage() {

        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        viewPager.setCurrentItem(if (viewPager.currentItem + 1 > viewPager.adapter!!.count) viewPager.currentItem else viewPager.currentItem + 1, true)

    }

    /**
     * Cancels pending auto-advance, stops speech and tears down the player. It runs before each
     * new playback, when settings open, at drag start, on pause and when the view is destroyed.
     */
    fun releaseMediaPlayer() {
        Logger.DebugLog.e("releaseMediaPlayer")
        handler.removeCallbacksAndMessages(null)
        tts?.stop()

        mediaPlayer?.let {
            try {
                it.stop()
                mediaPlayer?.reset()
                mediaPlayer?.release()
                mediaPlayer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    /**
     * Ends one word's audio sequence. With autoPlay on, it moves to the next page after
     * repeatInterval and wraps around: with 3 words, index 2 goes to (2+1)%3 = 0. The page change
     * then plays the new word through onPageSelected.
     */
    private fun onPlayCompleted() {
        Logger.DebugLog.e("playCompletion:$autoPlay")
        if (autoPlay) {

            handler.postDelayed({
                val viewPager = view?.findViewById<ViewPager>(R.id.viewPager)
                // autoPlay is checked again because opening settings during the delay turns it
                // off.
                if (viewPager == null || !autoPlay) {
                    return@postDelayed
                } else {
                    viewPager.setCurrentItem((viewPager.currentItem + 1) % (viewPager.adapter?.count ?: 1))
                    // With one word, setCurrentItem(0) is no page change and fires no
                    // onPageSelected, so word 0 is replayed directly, looping it.
                    if (viewPager.adapter?.count ?: 1 == 1) {
                        wordList?.get(0)?.let {

                            it.sound?.let {
                                playSourceWithUrl(it, 0)
                            }
                        }
                    }
                }

            }, repeatInterval)
        }
    }


    override fun onPause() {
        super.onPause()

        pauseView()
    }

    fun pauseView() {
        Logger.DebugLog.e("pauseView")
        releaseMediaPlayer()

        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()


        // Restarts the auto-advance that onPause cancelled. If a pending list is loaded next and
        // word 0 has a sound, that playback's releaseMediaPlayer cancels this step again.
        onPlayCompleted()

        pendingWords?.let {
            pendingWords = null
            showContent()
            loadWords(it)
        }
    }


    /**
     * Runs after the recording ends. A new TextToSpeech engine is built for each word; speech is
     * queued only after its init succeeds, and onPlayCompleted follows when the utterance tagged
     * with utteranceId finishes or fails.
     */
    private fun speakWord(it: UnitWordEntry) {
        Logger.DebugLog.e("speechWord")
        if (readChar || readChinese) {

            tts?.shutdown()
            tts = TextToSpeech(context, TextToSpeech.OnInitListener { status ->
                if (status == TextToSpeech.SUCCESS) {

                    // Only one queued utterance carries this id, so the listener's callbacks mark
                    // the end of the whole sequence. The value may be negative; it serves only as
                    // a tag.
                    val utteranceId = (Random().nextInt() % 9999999).toString()

                    tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String?) {}

                        override fun onDone(utteranceId: String?) {
                            Logger.DebugLog.e("setOnUtteranceProgressListener:onDone")
                            onPlayCompleted()
                        }

                        override fun onError(utteranceId: String?) {
                            Logger.DebugLog.e("setOnUtteranceProgressListener:onError")
                            onPlayCompleted()
                        }
                    })

                    //设置语速
                    tts?.setSpeechRate(0.85f)

                    if (readChar) {
                        tts?.setLanguage(Locale.ENGLISH)
                        // Letters are spoken one at a time, padded with spaces. The last letter
                        // carries the id only when no Chinese follows: for wordName cat with
                        // readChinese false, t is tagged.
                        val cs = it.wordName!!.toCharArray()
                        cs.forEachIndexed { index, c ->
                            val map = HashMap<String, String>()
                            if (index == cs.size - 1 && !readChinese) {
                                map["utteranceId"] = utteranceId
                            }
                            tts?.speak("            $c            ", TextToSpeech.QUEUE_ADD, map)
                        }
                    }


                    if (readChinese) {
                        tts?.setLanguage(Locale.CHINA)
                        // Each character outside the class, which holds the CJK range plus the
                        // parenthesis characters, becomes a space; the remaining runs are then
                        // split into pieces.
                        val trim = it.explain?.replace("[^(\\u4e00-\\u9fa5)]".toRegex(), " ")?.trim()
                        val list: List<String>? = trim?.split(" ")?.filter { word -> word.isNotEmpty() }
                        // With no Chinese pieces, a 1 ms silence carrying the id keeps onDone, and
                        // with it auto-advance, firing.
                        if (list.isNullOrEmpty()) {
                            tts?.playSilence(1, TextToSpeech.QUEUE_ADD, hashMapOf("utteranceId" to utteranceId))
                        }
                        // At most the first two pieces are spoken, and the id goes on the last one
                        // spoken: with 1 piece on index 0, with 2 or more on index 1.
                        list?.forEachIndexed { index, word ->
                            if (index < 2) {
                                val map = HashMap<String, String>()
                                if (list.size <= 2 && index == list.size - 1) {
                                    map["utteranceId"] = utteranceId
                                }
                                if (list.size > 2 && index == 1) {
                                    map["utteranceId"] = utteranceId
                                }
                                tts?.speak(word, TextToSpeech.QUEUE_ADD, map)
                            }
                        }
                    }
                }
            })
        } else {

            onPlayCompleted()
        }
    }

    /**
     * Starts a word's audio: it releases earlier playback, then plays the cached file or downloads
     * it first. An empty URL skips straight to onPlayCompleted, with no speech.
     */
    private fun playSourceWithUrl(audioFileUrl: String, position: Int) {
        Logger.DebugLog.e("playSourceWithUrl")

        releaseMediaPlayer()

        val context = context ?: return
        if (TextUtils.isEmpty(audioFileUrl)) {
            onPlayCompleted()
            return
        }

        val destFile: File = FileUtil.getAudioFile(context, audioFileUrl)
        // Makes sure the cache directory exists before a download writes there.
        destFile.parentFile?.mkdirs()
        if (destFile.exists()) {
            Logger.DebugLog.e("playSourceWithUrl:destFile.exists")
            // MediaPlayer.create returns null if the file cannot be prepared; the safe calls then
            // skip playback.
            mediaPlayer = MediaPlayer.create(context, Uri.fromFile(destFile))
            mediaPlayer?.let {
                it.setOnCompletionListener {
                    Logger.DebugLog.e("playSourceWithUrl:setOnCompletionListener")
                    wordList?.let {

                        val item = it[position]

                        speakWord(item)
                    }
                }
            }
            mediaPlayer?.start()
        } else {
            // The download is asynchronous; SoundDownloadCallback plays the result only if
            // position is still the current page.
            val call = apiHelper.downloadFileWithDynamicUrlSync(audioFileUrl)
            call.enqueue(SoundDownloadCallback(destFile, position))
        }

    }


    /**
     * Releases the player and shuts down the engine; setting tts to null makes later stop and
     * shutdown calls skip it.
     */
    override fun onDestroyView() {

        releaseMediaPlayer()
        tts?.shutdown()
        tts = null

        super.onDestroyView()
    }


    /**
     * Pages are built from entries, and getItem passes the index and total so each page knows its
     * place. Assigning entries and calling notifyDataSetChanged replaces the pages with a new
     * list.
     */
    class UnitWordFragmentAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
        var entries = ArrayList<UnitWordEntry>()

        override fun getItem(i: Int): Fragment {
            val entry = entries[i]
            return UnitWordFragment.newInstance(i, entry, i, entries.size)
        }

        override fun getCount(): Int {
            return entries.size
        }
    }

    /**
     * Only the first denied permission is checked; if it is still not granted, a dialog explains
     * the recording permission and its action requests it again with request code 1.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        context!!.let {

            if (!EasyPermissions.hasPermissions(it, perms[0])) {
                AccessRequestDialog.showPermissionDialog(
                    it,
                    "示例学堂想使用您的录音权限",
                    "示例学堂需要使用您的录音权限，以便于开始语音评测",
                    "请到设置-应用-示例学堂-权限中打开录音权限"
                ) {
                    PermissionRequest.Builder(this, 1, perms[0]).build().helper.directRequestPermissions(1, perms[0])
                }
            }
        }

    }

    /**
     * A granted permission needs no action here.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }
}
