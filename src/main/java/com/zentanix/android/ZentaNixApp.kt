package com.zentanix.android

import android.app.Activity
import android.app.Application
import com.zentanix.android.di.AppInjector
import com.zentanix.android.util.ThirdPartySdk
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import javax.inject.Inject

/**
 * Builds the app's object graph, which then injects each activity and fragment as it is created,
 * and starts the third-party SDKs.
 */
class ZentaNixApp : Application(), HasActivityInjector {

    @Inject
    lateinit var dispatchingInjector: DispatchingAndroidInjector<Activity>

    override fun onCreate() {
        super.onCreate()
        AppInjector.init(this)
        ThirdPartySdk.init(this)
    }

    override fun activityInjector(): AndroidInjector<Activity> = dispatchingInjector
}
