/*
 * Starts deleting the words ticked in delete mode: the adapter's selected ids become bare Glossary
 * objects, DeleteWordTask sends them to the server, and DeleteResultObserver reports progress and
 * outcome on the fragment.
 */
package com.zentanix.android.ui.user

import android.view.View
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.vo.viewmodel.UserGlossaryModel

class DeleteButtonClickListener constructor(
    internal val menu: DeleteModeMenuListener
) : View.OnClickListener {
    override fun onClick(v: View) {

        (menu.observer.fragment.getViewModel(UserGlossaryModel::class.java))?.let { model ->
            DeleteWordTask(
                menu.adapter.selectedIds.map { Glossary().apply { wordId = it } },
                model.appExecutors,
                model,
                menu.observer.fragment,
                this
            )
                .asLiveData()
                .observe(menu.observer.fragment, DeleteResultObserver(model, menu.observer.fragment, this))

        }
    }
}
