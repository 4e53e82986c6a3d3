/*
 * Handles a tap that adds one unit word to the user's word book. It takes the glossary view model
 * from the fragment, wraps the word in a one-item Glossary list and runs
 * AddWordToWordBookResource. When the request succeeds or fails, it shows the server's message in
 * the fragment.
 */
package com.zentanix.android.ui.textbook

import android.view.View
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import android.arch.lifecycle.Observer

class AddWordClickListener(
        private val wordEntry:UnitWordEntry,
        private val fragment:UnitDailyVideoPlayFragment):View.OnClickListener{
    override fun onClick(v: View) {
        //调用接口将单词添加进单词本
        val userGlossaryViewModel = fragment.getViewModel(UserGlossaryModel::class.java)
        userGlossaryViewModel?.let {
            val wordId = wordEntry.wordId
            val materialtypename = fragment.unitMaterial.materialtypename
            var glossaryList = ArrayList<Glossary>()
            val glossary=Glossary()
            glossary.wordId=wordId
            // The source recorded for the word is the type name of the fragment's current unit
            // material.
            glossary.sourceName=materialtypename
            glossaryList.add(glossary)
            // The fragment is the lifecycle owner for this observer. Each tap starts a new request
            // and adds a new observer.
            AddWordToWordBookResource(it,glossaryList,it.appExecutors).asLiveData().observe(fragment,object : Observer<Resource<String>> {
                    override fun onChanged(resource: Resource<String>?) {
                        // A null resource or any status other than SUCCESS or ERROR is ignored,
                        // and a missing message shows nothing.
                        when (resource?.status) {

                            Status.SUCCESS -> {
                                resource?.message?.let { message -> fragment.showMessage(message) }
                            }
                            Status.ERROR -> {
                                resource?.message?.let { message -> fragment.showMessage(message) }
                            }
                            else->{
                            }
                        }
                    }
                })
            }
    }
}
