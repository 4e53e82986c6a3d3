/*
 * Handles the Retrofit response that lists a file's pages. It builds the last page's image URL,
 * loads it with Glide to learn its pixel size, and only then sends a one-document class-data
 * request for the room through the presenter. A failure or an unsuccessful response sends nothing.
 * The view model's class data is not changed here; only the request goes out.
 */
package com.zentanix.android.ui.mmcu

import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.Pages
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PageCallback(private val model: MmcuViewModel,private val fragment: ClassDataFragment,private val fileName:String): Callback<Pages> {
    override fun onFailure(call: Call<Pages>, t: Throwable) {
        t.message
    }

    override fun onResponse(call: Call<Pages>, response: Response<Pages>) {
        if (response.isSuccessful){
            response.body()?.let {
                Log.e("page info",it.toString())
                // The URL is baseurl with the last page's image_file appended as-is, so baseurl
                // must already carry any separator that is needed.
                val url:String = it.baseurl+ it.page?.last()?.image_file

                // A detached fragment has no context, so the response is dropped before Glide is
                // called.
                val context = fragment.context ?: return@let
                Glide.with(context)
                    .load(url)
                    .into(object : SimpleTarget<Drawable>(){
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            val data = MeetJson.ClassData()
                            data.meetid = model.roomId.toInt()
                            // With 3 existing documents, total becomes 4 and currentdocId 3, one
                            // past the last index; with no class data they are 1 and 0.
                            data.total = (model.classData.value?.documents ?: ArrayList<MeetJson.Document>()).size + 1
                            data.currentdocId = model.classData.value?.documents?.size ?:ArrayList<MeetJson.Document>().size
                            data.iskey = false

                            // The Content carries fileName and the drawable's intrinsic height and
                            // width, and the Document gets model.userId and currentdocId.
                            val document = MeetJson.Document(
                                arrayListOf(
                                    MeetJson.Content(
                                        null,
                                        1,
                                        1,
                                        1,
                                        null,
                                        resource.intrinsicHeight,
                                        null,
                                        fileName,
                                        "",
                                        resource.intrinsicWidth,
                                        0,
                                        ""
                                    )
                                ),
                                model.userId.toInt(),
                                data.currentdocId,
                                true,
                                null,
                                null,
                                1,
                                1
                            )
                            // Only the new document is sent, while total still counts the existing
                            // ones.
                            data.documents = arrayListOf(document)
                            val req = MeetJson.SetMeetClassDataREQ()
                            req.RoomId = model.roomId.toLong()
                            req.ClassData= data
                            model.presenter?.sendData(req)
                        }
                    })


            }
        }else{
            response.message()
        }
    }
}
