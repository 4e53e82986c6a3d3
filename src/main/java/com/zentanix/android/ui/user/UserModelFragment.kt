/*
 * Screen that shows the user's 3D model. It attaches the presenter once its view exists and asks
 * for the model whenever the user changes. When the presenter delivers the equipment list, it
 * builds a scene loader over the surface view and hands it the files of the first item's extracted
 * directory.
 */
package com.zentanix.android.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Equipment
import com.zentanix.android.data.api.model.User
import com.zentanix.android.ui.common.BaseFragment
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_user_model.*
import org.bribevik.app.model3D.services.SceneLoader
import org.bribevik.app.model3D.view.ModelSurfaceView
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class UserModelFragment : BaseFragment(), UserModelContract.UserModelView {

    @Inject
    lateinit var presenter: UserModelContract.UserModelPresenter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_model, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached here so the presenter's view callbacks reach this fragment.
        presenter.attach(this)
        with(toolbar_base) {
            visibility = View.VISIBLE
            title = getString(R.string.title_user_model)
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    override fun onUserChanged(user: User, isUserRemote: Boolean) {
        super.onUserChanged(user, isUserRemote)
        // A user with no equipment value is passed as an empty string.
        presenter.loadUserModel(user.equipment ?: "")
    }

    override fun showEquipmentList(list: List<Equipment>?) {
        val context = activity!!
        // A new loader is built on each call and replaces the one on the surface view.
        val loader = SceneLoader(context, modelSurfaceView as ModelSurfaceView)
        modelSurfaceView.setSceneLoader(loader)
        list?.forEach {
            // This path is set by the presenter after it unzips the item.
            val file = File(it.equipmentLocalPath!!)
            // If the path is not a directory, nothing is passed to the loader.
            if (file.isDirectory) {
                file.listFiles().forEach { f ->
                    loader.a(f)
                }
            }
            // only the first equipment's model is loaded
            return
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
