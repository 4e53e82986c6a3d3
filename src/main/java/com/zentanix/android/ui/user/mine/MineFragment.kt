/*
 * Shows the signed-in user's "mine" screen: a profile header, entry rows that each open another
 * fragment on top, two classroom entries that need camera and audio permission first, and a
 * server-supplied list of web buttons. The injected presenter is attached in onViewCreated and
 * detached in onDestroyView, and it calls back into showUserCenterItems, showAppVersion and
 * onUserChanged in between. Navigation adds fragments into the activity's main_content container
 * and pushes each onto the back stack, so this fragment stays underneath and Back returns to it. A
 * small id-to-view cache lives alongside and is emptied when the view is destroyed.
 */
package com.zentanix.android.ui.user.mine

import android.Manifest
import android.databinding.DataBindingComponent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.model.AppVersion
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.UserCenterItem
import com.zentanix.android.data.api.model.WeiChatUserInfo
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.databinding.FragmentMineBinding
import com.zentanix.android.databinding.ItemUserCenterBinding
import com.zentanix.android.ui.book.BookListFragment
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.entrance.EntranceAdvancedWordFragment
import com.zentanix.android.ui.homework.ClassRoomFragment
import com.zentanix.android.ui.homework.HomeWorkFragment
import com.zentanix.android.ui.user.FeedBackFragment
import com.zentanix.android.ui.user.ProvinceFragment
import com.zentanix.android.ui.user.SettingFragment
import com.zentanix.android.ui.user.TeacherAuthFragment
import com.zentanix.android.ui.user.UserEventReportFragment
import com.zentanix.android.ui.user.WordNoteFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.loadImageWithPlaceholder

import java.util.HashMap

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_mine.*

import org.jetbrains.anko.sdk27.coroutines.onClick

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class MineFragment : BaseFragment(), UserCenterContract.UserCenterView {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var presenter: UserCenterContract.UserCenterPresenter

    /**
     * One component instance is shared by both bind calls in this fragment, the empty-user bind on
     * creation and the rebind in onUserChanged.
     */
    private var dataBindingComponent: DataBindingComponent = FragmentDataBindingComponent()

    /**
     * Returns null because the layout is inflated in onCreateView below instead.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return null
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    /**
     * The next five properties hand BaseFragment the progress, error and content views from the
     * inflated layout, so they are only usable once onCreateView has run.
     */
    override val loadingView: View get() {
        return mine_progress
    }

    override val loadingText: TextView get() {
        return mine_progress.findViewById<AppCompatTextView>(R.id.text_loading)
    }

    override val contentView: View get() {
        return swipeRefreshLayout
    }

    override val errorView: View get() {
        return mine_error
    }

    override val errorText: TextView get() {
        return mine_error.findViewById<AppCompatTextView>(R.id.text_error)
    }

    /**
     * Listeners, presenter attach, the refresh hook and the first load run on every view
     * creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must be attached before the first loadUserInfo call, since it reports
        // results back through this view.
        run {
            presenter.attach(this)
            swipeRefreshLayout.setOnRefreshListener {
                presenter.loadUserInfo(swipeRefreshLayout)
            }

            val binding = DataBindingUtil.bind<FragmentMineBinding>(view, dataBindingComponent)
            // An empty User is bound first so the layout's bindings have a non-null user until the
            // real one arrives through onUserChanged.
            binding?.user = User()
            presenter.loadUserInfo(swipeRefreshLayout)
        }

        action_choose_book.setOnClickListener {
            // Unlike the other entries, this one pushes its back-stack entry under a name rather
            // than null.
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, BookListFragment.newInstance(true))?.addToBackStack("BookListFragment")?.commit()
        }

        my_word_note.onClick {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, WordNoteFragment())?.addToBackStack(null)?.commit()
        }

        action_choose_school.onClick {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, ProvinceFragment())?.addToBackStack(null)?.commit()
        }

        mineHomework.onClick {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, HomeWorkFragment())?.addToBackStack(null)?.commit()
        }

        cihuijinjiekLayout.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, EntranceAdvancedWordFragment())?.addToBackStack(null)?.commit()
        }

        cihuifenleiLayout.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, EntranceAdvancedWordFragment.newInstance(true))?.addToBackStack(null)?.commit()
        }

        teacherAuthLayout.onClick {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, TeacherAuthFragment())?.addToBackStack(null)?.commit()
        }

        nav_header_main.onClick {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, UserProfileFragment())?.addToBackStack(null)?.commit()
        }

        action_feedback.onClick {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, FeedBackFragment())?.addToBackStack(null)?.commit()
        }
        action_feedback_question.onClick {
            // Passes "2" to FeedBackFragment.newInstance, unlike the plain FeedBackFragment() used
            // by action_feedback above.
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, FeedBackFragment.newInstance("2"))?.addToBackStack(null)?.commit()
        }
        action_setting.onClick {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, SettingFragment())?.addToBackStack(null)?.commit()
        }

        userEventLayout.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, UserEventReportFragment())?.addToBackStack(null)?.commit()
        }
        oneToOne.onClick {

            val perms = arrayOf(

                    Manifest.permission.CAMERA

                    , Manifest.permission.RECORD_AUDIO)
            // Camera is checked before audio, and each tap asks for at most one missing
            // permission. Request code 1 is camera and 2 is audio, so with neither granted the
            // user taps twice to reach the classroom.
            if (!EasyPermissions.hasPermissions(view.context, perms[0])) {

                // context!! throws if the fragment is detached when the click arrives.
                AccessRequestDialog.showPermissionDialog(context!!, "学习助手想使用您的照相机权限",
                        "学习助手需要使用您的照相机权限，以便于打开学习助手课堂",
                        "请到设置-应用-学习助手-权限中打开照相机权限") {
                    PermissionRequest.Builder(this@MineFragment
                            , 1
                            , perms[0]).build().helper.directRequestPermissions(1, perms[0])
                }
            } else if (!EasyPermissions.hasPermissions(view.context, perms[1])) {
                AccessRequestDialog.showPermissionDialog(context!!, "学习助手想使用您的录音权限",
                        "学习助手需要使用您的录音权限，以便于打开学习助手课堂",
                        "请到设置-应用-学习助手-权限中打开录音权限") {
                    PermissionRequest.Builder(this@MineFragment
                            , 2
                            , perms[1]).build().helper.directRequestPermissions(2, perms[1])
                }
            } else {
                // The page address carries the user's userid and usertypeid as query values, each
                // falling back to 0 when the fragment's user is null.
                activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, WebFragment.newInstance("http://www.classroom.example/meet/list?userid=" + (user?.userid
                        ?: 0) + "&usertypeid=" + (user?.usertypeid ?: 0), true))?.addToBackStack(null)?.commit()

            }
        }


        oneToMany.onClick {

            val perms = arrayOf(

                    Manifest.permission.CAMERA

                    , Manifest.permission.RECORD_AUDIO)
            // Same permission sequence and request codes as oneToOne; only the opened page
            // differs.
            if (!EasyPermissions.hasPermissions(view.context, perms[0])) {

                AccessRequestDialog.showPermissionDialog(context!!, "学习助手想使用您的照相机权限",
                        "学习助手需要使用您的照相机权限，以便于打开学习助手课堂",
                        "请到设置-应用-学习助手-权限中打开照相机权限") {
                    PermissionRequest.Builder(this@MineFragment
                            , 1
                            , perms[0]).build().helper.directRequestPermissions(1, perms[0])
                }
            } else if (!EasyPermissions.hasPermissions(view.context, perms[1])) {
                AccessRequestDialog.showPermissionDialog(context!!, "学习助手想使用您的录音权限",
                        "学习助手需要使用您的录音权限，以便于打开学习助手课堂",
                        "请到设置-应用-学习助手-权限中打开录音权限") {
                    PermissionRequest.Builder(this@MineFragment
                            , 2
                            , perms[1]).build().helper.directRequestPermissions(2, perms[1])
                }
            } else {
                // Identical to the oneToOne address except for the extra meettype=2 parameter.
                activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, WebFragment.newInstance("http://www.classroom.example/meet/list?userid=" + (user?.userid
                        ?: 0) + "&usertypeid=" + (user?.usertypeid ?: 0) + "&meettype=2", true))?.addToBackStack(null)?.commit()

            }
        }


        mineClassLayout.onClick {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, ClassRoomFragment())?.addToBackStack(null)?.commit()
        }
    }


    override fun showAppVersion(version: AppVersion) {

    }

    override fun showUserCenterItems(items: List<UserCenterItem>) {
        var buttons = items
        // A null or empty list hides the button list entirely and installs no adapter.
        if (buttons == null || buttons.isEmpty()) {
            buttonRecyclerView.visibility = View.GONE
            return
        }
        // A fresh adapter is created on every call, so a repeated load replaces the list instead
        // of appending to it.
        val adapter = UserCenterAdapter()
        // Nested scrolling is turned off for the list, so it does not pass scroll events on to its
        // scrolling parents.
        ViewCompat.setNestedScrollingEnabled(buttonRecyclerView, false)
        buttonRecyclerView.visibility = View.VISIBLE
        buttonRecyclerView.layoutManager = LinearLayoutManager(context)
        buttonRecyclerView.adapter = adapter
        adapter.setNewData(buttons)
        // Child clicks come from the itemLayout id registered in bindItem. Position i is resolved
        // back to its item, whose click_url and buttonname open a WebFragment.
        adapter.setOnItemChildClickListener { baseAdapter, view, i ->
            val item = adapter.getItem(i) as UserCenterItem?
            item?.let {
                activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, WebFragment.newInstance(it.click_url, it.buttonname, true))?.addToBackStack(null)?.commit()
            }
        }
    }

    override fun onUserChanged(user: User, animation: Boolean) {
        super.onUserChanged(user, animation)
        // Skipped when the view is already gone, because the synthetic view references below need
        // a live view.
        view?.let {


            // usertypeid is compared as a string here: "50" shows teacher authentication, while
            // "30" shows homework and, two lines below, the question feedback entry.
            teacherAuthLayout.visibility = if (user.usertypeid == "50") View.VISIBLE else View.GONE
            mineHomeworkLayout.visibility = if (user.usertypeid == "30") View.VISIBLE else View.GONE
            // Numeric check: "60" parses to 60 and shows the class entry, while a null or
            // non-numeric type falls back to 0 and hides it.
            mineClassLayout.visibility = if ((user.usertypeid?.toIntOrNull() ?: 0) >= 50) View.VISIBLE else View.GONE
            action_feedback_question.visibility = if (user.usertypeid == "30") View.VISIBLE else View.GONE

            nav_name.text = user.getDisplayName()

            // Rebinds the same root view so the layout's data-bound fields show the new user.
            val binding = DataBindingUtil.bind<FragmentMineBinding>(it, dataBindingComponent)
            binding?.user = user

            // equipment holds JSON that is parsed into WeiChatUserInfo to get the avatar address.
            // A parse failure is only logged, and the avatar keeps whatever it showed before.
            if (user.equipment != null && user.equipment!!.length > 0) {
                try {
                    val weiChatUserInfo: WeiChatUserInfo = Gson().fromJson<WeiChatUserInfo>(user.equipment, WeiChatUserInfo::class.java!!)
                    nav_avatar.loadImageWithPlaceholder(weiChatUserInfo.headimgurl, R.color.gray, R.color.gray)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching here pairs with attach in onViewCreated, so no callback reaches views that no
        // longer exist.
        presenter.detach()
        // Clearing the cache stops findViewCached from returning views of the destroyed layout
        // once the view is recreated.
        clearViewCache()
    }

    /**
     * Rows are stored as Any and cast to UserCenterItem when bound, so any other element type
     * fails with a ClassCastException in convert.
     */
    class UserCenterAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_user_center) {

        private val dataBindingComponent = FragmentDataBindingComponent()
        override fun convert(holder: BaseViewHolder?, item: Any?) {
            // holder!! throws if the library passes a null holder.
            bindItem(holder!!, item as UserCenterItem)
        }

        protected fun bindItem(helper: BaseViewHolder, item: UserCenterItem) {
            // Binds or reuses the data binding on the recycled row view and points it at this
            // item.
            val binding = DataBindingUtil.bind<ItemUserCenterBinding>(helper.itemView, dataBindingComponent)
            binding?.buttonItem = item
            if (item.buttonname == "知识状态诊断报告") {
                helper.getView<TextView>(R.id.name).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.xititongji, 0, 0, 0)
            } else {
                helper.getView<TextView>(R.id.name).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.xititongji, 0, 0, 0)
            }
            val iconView = helper.getView<View>(R.id.action_icon)
            // The action icon is hidden on every row regardless of the item.
            iconView.visibility = View.GONE
            // Registers itemLayout as a child-click target; without this the fragment's
            // setOnItemChildClickListener never fires.
            helper.addOnClickListener(R.id.itemLayout)
        }

    }

    /**
     * Created lazily on the first lookup and emptied, not discarded, by clearViewCache.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Looks up views by id once and keeps them until the view is destroyed
    fun findViewCached(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        // HashMap.get returns null both for a missing id and for a stored null, so an id whose
        // lookup found nothing is searched again on every call.
        var cached = viewCache!!.get(id)
        if (cached == null) {
            // Before the view exists, the method returns null and caches nothing.
            val root = view ?: return null
            cached = root.findViewById<View>(id)
            viewCache!!.put(id, cached)
        }
        return cached
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
