/*
 * Deletes the words selected after a long press: each selected id becomes a Glossary holding just
 * that wordId, LongPressDeleteTask sends the batch, and LongPressDeleteResultObserver follows the
 * outcome on the fragment's lifecycle.
 */
package com.zentanix.android.ui.user

import android.view.View
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.vo.viewmodel.UserGlossaryModel

class LongPressDeleteClickListener constructor(
    internal val longPress: GlossaryItemLongClickListener
) : View.OnClickListener {
    override fun onClick(v: View) {

        (longPress.observer.fragment.getViewModel(UserGlossaryModel::class.java))?.let { model ->
            LongPressDeleteTask(
                longPress.glossaryAdapter.selectedIds.map {
                    Glossary().apply {
                        wordId = it
                    }
                },
                model.appExecutors,
                model,
                longPress.observer.fragment,
                this
            )
                .asLiveData()
                .observe(
                    longPress.observer.fragment,
                    LongPressDeleteResultObserver(model, longPress.observer.fragment, this)
                )

        }
    }
}
