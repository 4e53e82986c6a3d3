/*
 * Tries each server entry in order, building a Retrofit client per entry and requesting auth info
 * for the token and serverid until a reply has success set. That reply is posted to
 * presenter.mainThread and ends the run; only exceptions post a retry notice, while unsuccessful
 * replies move on silently. An empty list, or falling through all entries, posts the final
 * failure.
 */
package com.sysato.mmculibrary

import com.sysato.mmculibrary.model.ServerEntry
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServerAuthInfoTask(val presenter: ClassDetailContract.ClassDetailPresenterImpl,
                         private val serverEntryList: List<ServerEntry>,
                         private val token:String,
                         private val serverid:String,
                         val block : (Any?)->Unit):Runnable{
    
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
                    
                    val serverAuthInfoResponse = retrofit.create(ApiService.InfoApiService::class.java)
                            .getServerAuthInfo(token,serverid)
                            .execute()
                    if(serverAuthInfoResponse.isSuccessful){
                        serverAuthInfoResponse.body()?.let{
                            if(it.success){
                                presenter.mainThread.execute(ServerAuthInfoSuccessTask(it,this))
                                // forEach is inline, so this return leaves run() itself and skips
                                // the final failure post.
                                return
                            }
                        }
                    }
                    
                }catch (e:Exception){
                    e.printStackTrace()
                    presenter.mainThread.execute(ServerAuthInfoFailTask(this))
                }
            }
        }
        presenter.mainThread.execute(ServerAuthInfoFailedTask(this))
    }
}
