/*
 * Reacts to the status stream of a word deletion started by DeleteButtonClickListener. Loading
 * shows a submitting state on the owner. Success and error are handled alike: any server message
 * is shown, the fragment's content is reloaded and the progress is hidden.
 */
package com.zentanix.android.ui.user

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserGlossaryModel

class DeleteResultObserver(
    private val model: UserGlossaryModel,
    private val owner: LifecycleOwner,
    private val listener: DeleteButtonClickListener
) : Observer<Resource<String>> {
    override fun onChanged(t: Resource<String>?) {
        handleResource(t)
    }


    /**
     * A null emission is ignored. Progress calls reach the owner only when it is a BaseFragment,
     * so other LifecycleOwners get no progress display.
     */
    fun handleResource(resource: Resource<String>?) {
        if (resource == null) return
        when (resource.status) {
            Status.SUCCESS -> {
                resource.message?.apply {
                    listener.menu.observer.fragment.showMessage(this)
                }
                listener.menu.observer.fragment.refreshContent()
                (owner as? BaseFragment)?.hideProgress()
            }
            Status.ERROR -> {
                resource.message?.apply {
                    listener.menu.observer.fragment.showMessage(this)
                }
                listener.menu.observer.fragment.refreshContent()
                (owner as? BaseFragment)?.hideProgress()

            }
            Status.LOADING -> {
                (owner as? BaseFragment)?.showState(R.string.submiting)
            }
        }
    }
}
