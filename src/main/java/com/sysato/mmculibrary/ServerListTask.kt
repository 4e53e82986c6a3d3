/*
 * Walks the server entries in order, asking each for the server list of the given token and group
 * id through a per-entry Retrofit client. The first reply with success set is posted to
 * presenter.mainThread and ends the run. An empty list, or every entry throwing or replying
 * without success, ends in ServerListFailTask.
 */
package com.sysato.mmculibrary

import com.sysato.mmculibrary.model.ServerEntry
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServerListTask(val presenter: ClassDetailContract.ClassDetailPresenterImpl,
                     private val serverEntryList: List<ServerEntry>,
                     private val token:String,
                     private val serverGroupId:Int,
                     val block: (Any?) -> Unit) :Runnable{
    override fun run() {
        if (serverEntryList.isNotEmpty()){
            serverEntryList.forEach {
                var baseUrl=""
                try {
                    baseUrl="${it.serviceType.toLowerCase()}://${it.serviceAddr}:${it.servicePort}"
                    val retrofit = Retrofit.Builder()
                            .client(presenter.okHttpClient)
                            .baseUrl(baseUrl)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                    
                    val serverListResponse = retrofit.create(ApiService.InfoApiService::class.java).getServerList(token,serverGroupId).execute()
                    if(serverListResponse.isSuccessful){
                        serverListResponse.body()?.let{
                            if(it.success) {
                                presenter.mainThread.execute(ServerListSuccessTask(it, this))
                                // Returns from run(), not just the lambda, since forEach is
                                // inline.
                                return
                            }
                        }
                    }
                }catch (e:Exception){
                    // failures are ignored; the next server is tried
                }
            }
        }
        presenter.mainThread.execute(ServerListFailTask(this))
    }
}
