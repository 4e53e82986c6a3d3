/*
 * Retrofit endpoint declarations grouped by backend: meeting data, plain content fetched by URL,
 * root login and info lookups. Each method returns an unexecuted Call, which the caller runs with
 * execute or enqueue. The configured converter parses the body into an ApiResponse envelope or a
 * model type. The RootApiService and InfoApiService types share the RootApiResponse envelope, so
 * the token from login can be passed to the info calls.
 */
package com.sysato.mmculibrary

import com.sysato.mmculibrary.model.InfoServerEntry
import com.sysato.mmculibrary.model.MeetInfo
import com.sysato.mmculibrary.model.Pages
import com.sysato.mmculibrary.model.ServerAuthInfo
import com.sysato.mmculibrary.model.ServerEntry
import com.sysato.mmculibrary.model.User
import com.sysato.mmculibrary.model.UserInfoListResponse
import com.sysato.mmculibrary.model.UserInfoRequest

import java.util.ArrayList

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

object ApiService {

    /**
     * Responses here are wrapped in MeetApiResponse, which counts as successful only when result
     * is 0.
     */
    interface MeetApiService {
        /**
         * The server type and area are sent as query parameters on a path relative to the base
         * URL.
         */
        @GET("api/meet/GetServer")
        fun getServerList(@Query("server_type") server_type: String,
                          @Query("server_area") server_area: String): Call<ApiResponse.MeetApiResponse<ArrayList<ServerEntry>>>

        @GET
        fun getWordInfo(@Url url: String?): Call<ResponseBody>

        @GET("api/meet/GetBlankPaperUrl")
        fun getBlankPageUrl(): Call<ApiResponse.MeetApiResponse<ApiResponse.Data>>
    }

    interface NormalXmlService {
        /**
         * The body is converted straight into Pages, with no envelope.
         */
        @GET
        fun getContentInfo(@Url url: String?): Call<Pages>
    }

    interface RootApiService {
        /**
         * A leading slash resolves against the host root, so any path on the base URL is dropped.
         * Retrofit encodes the userid and devtype values as path segments.
         */
        @GET("/login/{userid}/{devtype}")
        fun login(@Path("userid") userid: String,
                  @Path("devtype") devtype: String): Call<ApiResponse.RootApiResponse<User>>
    }

    interface InfoApiService {
        /**
         * The token comes from the login response and is passed inside the path, not in a header.
         */
        @GET("/getserverlist/{token}/{servergroupid}")
        fun getServerList(@Path("token") token: String,
                          @Path("servergroupid") servergroupid: Int): Call<ApiResponse.RootApiResponse<ArrayList<InfoServerEntry>>>

        @GET("/getmeetinfo/{token}/{meetid}")
        fun getMeetInfo(@Path("token") token: String,
                        @Path("meetid") meetid: Int): Call<ApiResponse.RootApiResponse<MeetInfo>>

        @GET("/getserverauthinfo/{token}/{serverid}")
        fun getServerAuthInfo(@Path("token") token: String, @Path("serverid") serverid:String):Call<ApiResponse.RootApiResponse<ArrayList<ServerAuthInfo>>>

        /**
         * This is the only POST. The request object is serialized into the body by the converter.
         */
        @POST("/getusersinfo")
        fun getUserInfoByIds(@Body request: UserInfoRequest):Call<ApiResponse.RootApiResponse<UserInfoListResponse>>
    }
}
