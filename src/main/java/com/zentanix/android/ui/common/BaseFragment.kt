package com.zentanix.android.ui.common

import android.app.ProgressDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.ui.classsync.ClassSynchronizationModel
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import com.zentanix.android.vo.viewmodel.UserEventModel
import com.zentanix.android.util.PayTipsDialog
import java.io.File
import javax.inject.Inject

/**
 * Base of the app's screens. Each screen gives its content in [createContentView]; this fragment
 * lays it under a loading view and an error view, hands it the signed-in user and the chosen
 * textbook as they arrive, and carries the messages, the progress dialog, navigation, paid-service
 * checks, event tracking and a media player that the screens share.
 */
abstract class BaseFragment : Fragment(), BaseView, MvpView {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    private var createdContentView: View? = null

    /**
     * The user last handed to onUserChanged for the current view, so a repeat can be told from a
     * first or another user.
     */
    private var deliveredUser: User? = null

    private var progressDialog: ProgressDialog? = null

    var player: SimpleExoPlayer? = null

    /**
     * The screen's own view. The container is the frame it will be shown in.
     */
    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_base, container, false)
        val content = root.findViewById<ViewGroup>(R.id.base_content)!!
        createdContentView = createContentView(inflater, content, savedInstanceState)
        createdContentView?.let { content.addView(it) }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (shouldResetOrientation()) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (!showToolbar()) {
            view.findViewById<View>(R.id.toolbar_base)?.visibility = View.GONE
        }
        getViewModel(AuthenticationModel::class.java)?.user?.observe(viewLifecycleOwner, Observer { user ->
            if (user != null) {
                val repeated = user == deliveredUser
                deliveredUser = user
                onUserChanged(user, repeated)
            }
        })
        getViewModel(ClassSynchronizationModel::class.java)?.pageLiveData?.observe(viewLifecycleOwner, Observer { page ->
            page?.book?.let { onCurrentBookAttach(it) }
        })
    }

    override fun onDestroyView() {
        player?.release()
        player = null
        progressDialog?.dismiss()
        progressDialog = null
        deliveredUser = null
        createdContentView = null
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        onUserVisibilityChanged(isVisibleToUser)
    }

    /**
     * The signed-in user, each time the view gets it. [repeated] is true when this same user was
     * already handed to the current view, false the first time and for another user.
     */
    open fun onUserChanged(user: User, repeated: Boolean) {
    }

    /**
     * The textbook chosen for the class-sync pages, each time it is set.
     */
    open fun onCurrentBookAttach(book: Book) {
    }

    open fun onUserVisibilityChanged(isVisible: Boolean) {
    }

    /**
     * True turns the screen back to portrait when its view is created.
     */
    open fun shouldResetOrientation(): Boolean = true

    /**
     * Asked by the activity on Back: false keeps the screen, having handled Back itself.
     */
    open fun isNavigationEnabled(): Boolean = true

    /**
     * Asked by the activity on a swipe from the left edge: true closes the screen.
     */
    open fun isSwipeBackEnabled(): Boolean = true

    /**
     * False hides the screen's toolbar_base.
     */
    open fun showToolbar(): Boolean = true

    /**
     * Shares the activity's model, so every screen of the activity sees the same instance. Null
     * when the fragment is not attached.
     */
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T? {
        return activity?.let { ViewModelProviders.of(it, viewModelFactory)[modelClass] }
    }

    val user: User?
        get() = getViewModel(AuthenticationModel::class.java)?.user?.value

    /**
     * This fragment's view; throws before it is created and after it is destroyed.
     */
    fun requireView(): View {
        return view ?: throw IllegalStateException("Fragment $this has no view")
    }

    // ---- loading, error and content views ----

    open val loadingView: View?
        get() = view?.findViewById(R.id.layout_progress)

    open val loadingText: TextView?
        get() = loadingView?.findViewById(R.id.text_loading)

    open val contentView: View?
        get() = createdContentView

    open val errorView: View?
        get() = view?.findViewById(R.id.layout_error)

    open val errorText: TextView?
        get() = errorView?.findViewById(R.id.text_error)

    override fun showLoading() {
        showLoading(R.string.loading)
    }

    fun showLoading(@StringRes resId: Int) {
        showLoading(getString(resId))
    }

    fun showLoading(message: String) {
        errorView?.visibility = View.GONE
        loadingText?.text = message
        loadingView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
        loadingView?.visibility = View.GONE
    }

    override fun showProgress(progress: Int) {
        showLoading(progress)
    }

    fun showProgress(message: String) {
        showLoading(message)
    }

    override fun showMessageRes(@StringRes resId: Int) {
        showLoading(resId)
    }

    /**
     * Replaces the text of what is loading, such as a download's percentage.
     */
    override fun showTitle(title: String) {
        loadingText?.text = title
        progressDialog?.setMessage(title)
    }

    override fun showErrorText(message: String?) {
        showTitle(message ?: "")
    }

    override fun showContent() {
        progressDialog?.dismiss()
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.GONE
        contentView?.visibility = View.VISIBLE
    }

    override fun showContentView(view: View?) {
        showContent()
        view?.visibility = View.VISIBLE
    }

    override fun showError(error: String?) {
        progressDialog?.dismiss()
        loadingView?.visibility = View.GONE
        errorText?.text = error
        errorView?.visibility = View.VISIBLE
    }

    fun showError(@StringRes resId: Int) {
        showError(getString(resId))
    }

    override fun showCount(count: Int) {
        showError(count)
    }

    override fun showErrorMessage(message: String?) {
        showError(message)
    }

    override fun showErrorRes(@StringRes resId: Int) {
        showError(resId)
    }

    override fun showRetry() {
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
    }

    override fun hideEmpty() {
        errorView?.visibility = View.GONE
    }

    /**
     * Nothing in progress any more: no loading view and no progress dialog.
     */
    override fun showEmpty() {
        hideProgress()
    }

    /**
     * The screen's retry is the click handler it set on its error view.
     */
    override fun retry() {
        errorView?.performClick()
    }

    // ---- progress dialog ----

    override fun showState(state: Int) {
        val context = context ?: return
        val dialog = progressDialog ?: ProgressDialog(context).also {
            it.setCanceledOnTouchOutside(false)
            progressDialog = it
        }
        dialog.setMessage(getString(state))
        dialog.show()
    }

    override fun showWarningRes(@StringRes resId: Int) {
        showState(resId)
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
        loadingView?.visibility = View.GONE
    }

    fun hideState() {
        hideProgress()
    }

    // ---- messages ----

    override fun showMessage(message: String) {
        val activity = activity
        if (activity is BaseActivity) {
            activity.showMessage(message)
        } else {
            showToast(message)
        }
    }

    override fun showPosition(position: Int) {
        showMessage(getString(position))
    }

    fun showToast(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    override fun showToastRes(@StringRes resId: Int) {
        showToast(getString(resId))
    }

    override fun isActive(): Boolean = isAdded && view != null

    override fun isNetworkAvailable(): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }

    // ---- keyboard ----

    /**
     * Takes the soft keyboard away from the view.
     */
    override fun showView(view: View?) {
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        view?.let { manager?.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    fun showKeyboard(view: View) {
        view.requestFocus()
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun toggleKeyboard() {
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    // ---- navigation ----

    /**
     * Opens the fragment over every screen of the activity; Back returns here.
     */
    fun addFragment(fragment: Fragment) {
        addFragmentToBackStack(fragment, null)
    }

    fun addFragmentToBackStack(fragment: Fragment, name: String?) {
        activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, fragment)
                ?.addToBackStack(name)
                ?.commit()
    }

    // ---- paid services ----

    /**
     * Whether the signed-in user holds the paid service [inapp_service_id] (an InAppServiceMode
     * id) in the service list the app loaded and stored for them. No user holds none. With
     * [checkDisable], one who does not hold it is shown the pay prompt.
     */
    fun checkService(inapp_service_id: Int, checkDisable: Boolean): Boolean {
        val user = user ?: return false
        val held = preferencesHelper.getUserInAppService(user.userid).services.any { it.inapp_service_id == inapp_service_id }
        if (!held && checkDisable) activity?.let { PayTipsDialog.showPayDialog(it, it, user.userid, false) }
        return held
    }

    fun requireService(inapp_service_id: Int): Boolean {
        return checkService(inapp_service_id, true)
    }

    fun trackEvent(eventType: UserEventModel.EventType, params: Map<String, Any>) {
        getViewModel(UserEventModel::class.java)?.recordEvent(eventType, params)
    }

    // ---- media player ----

    /**
     * Plays a URL or a local file path in a new player, replacing the last one. [mode] is the
     * Player repeat mode.
     */
    fun playVideo(url: String, mode: Int = Player.REPEAT_MODE_OFF, listener: Player.EventListener? = null) {
        val context = context ?: return
        releasePlayer()
        val newPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultRenderersFactory(context), DefaultTrackSelector(), DefaultLoadControl())
        listener?.let { newPlayer.addListener(it) }
        newPlayer.repeatMode = mode
        val uri = if (url.startsWith("/")) Uri.fromFile(File(url)) else Uri.parse(url)
        val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, context.packageName))
        newPlayer.prepare(ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri))
        newPlayer.playWhenReady = true
        player = newPlayer
    }

    open fun pausePlayback() {
        player?.playWhenReady = false
    }

    fun resumePlayback() {
        player?.playWhenReady = true
    }

    open fun releasePlayer() {
        player?.release()
        player = null
    }

    /**
     * Told when a screen's clip plays, pauses, is sought or ends, with the position in ms.
     */
    interface PlaybackListener {
        fun onPlaybackStateChanged(isPlaying: Boolean, position: Long, isComplete: Boolean)
    }
}
