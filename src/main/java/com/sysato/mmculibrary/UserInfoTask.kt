/*
 * Tries each server entry in order, calling the login endpoint with userName through a per-entry
 * Retrofit client until a reply comes back with success set. That reply is posted to
 * presenter.mainThread as UserInfoSuccessTask and ends the run. Each exception posts a retry
 * notice, other failures move on silently, and having no entries or running out of them posts
 * UserInfoFailTask.
 */
package com.sysato.mmculibrary

import com.sysato.mmculibrary.model.ServerEntry
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UserInfoTask(val presenter: ClassDetailContract.ClassDetailPresenterImpl,
                        private val serverEntryList: List<ServerEntry>,
                        private val userName:String,
                        val block: (Any?) -> Unit):Runnable{
    
    override fun run() {
        if (serverEntryList.isNotEmpty()){
            serverEntryList.forEach {
                var baseUrl = ""
                try {
                    baseUrl="${it.serviceType.toLowerCase()}://${it.serviceAddr}:${it.servicePort}"
                    val retrofit = Retrofit.Builder()
                            .client(presenter.okHttpClient)
                            .baseUrl(baseUrl)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                    
                    val userLoginResponse = retrofit.create(ApiService.RootApiService::class.java).login(userName,"3").execute()
                    if(userLoginResponse.isSuccessful){
                        userLoginResponse.body()?.let{
                            if(it.success){
                                presenter.mainThread.execute(UserInfoSuccessTask(it,this))
                                // Inline forEach makes this leave run(), skipping the final
                                // failure post.
                                return
                            }
                        }
                    }
                    
                }catch (e:Exception){
                    presenter.mainThread.execute(UserInfoRetryFailTask(this))
                }
            }
        }
        presenter.mainThread.execute(UserInfoFailTask(this))
    }
}
