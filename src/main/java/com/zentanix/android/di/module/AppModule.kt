/*
 * Provides the app-wide singletons: the networking stack, the Room database, and bindings from
 * helper interfaces to their concrete classes. The OkHttp client is built from the named header
 * interceptor plus a response interceptor, and Retrofit builds ApiService on top of that client.
 * The helper bindings return their injected implementations, so Dagger constructs each
 * implementation and shares it through its interface.
 */
package com.zentanix.android.di.module

import android.app.Application
import android.arch.persistence.room.Room
import android.content.Context
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.common.HttpLoggingInterceptor
import com.zentanix.android.data.api.common.ResponseInterceptor
import com.zentanix.android.data.api.service.ApiService
import com.zentanix.android.data.db.AppDbHelper
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.di.qualifier.PreferenceInfo
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class AppModule {

    @ApplicationContext
    @Provides
    fun provideContext(application: Application): Context {
        return application
    }

    @Provides
    @Singleton
    @Named("headerInterceptor")
    fun provideHeaderInterceptor(headerInterceptor: HeaderInterceptor): Interceptor {
        return headerInterceptor
    }

    @Provides
    @Singleton
    @Named("httpLoggingInterceptor")
    fun provideHttpLoggingInterceptor(): Interceptor {
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(@Named("headerInterceptor") headerInterceptor: Interceptor,
                            @Named("httpLoggingInterceptor") httpLoggingInterceptor: Interceptor,
                            @ApplicationContext context: Context): OkHttpClient {
        return OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
                .connectTimeout(DEFAULT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(ResponseInterceptor(context))
                .build()
    }

    @Provides
    @Singleton
    fun provideApiService(okHttpClient: OkHttpClient): ApiService {
        return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.lessons.example/API/Mobile.asmx/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideApiHelper(apiHelper: AppApiHelper): ApiHelper {
        return apiHelper
    }

    @Provides
    @Singleton
    fun provideDbHelper(dbHelper: AppDbHelper): DbHelper {
        return dbHelper
    }

    @Provides
    @Singleton
    fun providePreferencesHelper(appPreferencesHelper: AppPreferencesHelper): PreferencesHelper {
        return appPreferencesHelper
    }


    @Provides
    @Singleton
    fun provideAppDatabase(app: Application): AppDatabase {
        return Room.databaseBuilder(app, AppDatabase::class.java, "upEnglish.db")
                .fallbackToDestructiveMigration()
                .build()
    }

    /**
     * Supplies the preferences file name to any consumer that asks for a String qualified with
     * PreferenceInfo.
     */
    @PreferenceInfo
    @Provides
    fun providePreferenceName(): String {
        return "upEnglish_pref"
    }

    companion object {

        const val DEFAULT_TIMEOUT_SECONDS = 15
    }
}
