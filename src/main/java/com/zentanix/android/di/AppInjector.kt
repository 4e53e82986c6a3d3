/*
 * Wires dependency injection for the whole app in one call: init builds the Dagger component,
 * injects the application, then registers lifecycle callbacks so later activities and their
 * fragments are injected without calling the injector themselves. Activities created before init
 * runs are never seen, so init must be called before the first activity starts.
 */
package com.zentanix.android.di

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.util.Log
import com.zentanix.android.ZentaNixApp
import com.zentanix.android.di.component.DaggerAppComponent
import dagger.android.AndroidInjection
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector

/**
 * Builds the app component and injects activities that provide fragment injectors,
 * plus every fragment created in a [FragmentActivity].
 */
class AppInjector {
    companion object {

        fun init(app: ZentaNixApp) {
            // The builder needs the Application bound before build; modules later use that same
            // instance for the database and the application context.
            DaggerAppComponent.builder().setApplication(app).build().inject(app)
            app.registerActivityLifecycleCallbacks(object: Application.ActivityLifecycleCallbacks{
                override fun onActivityPaused(activity: Activity?) {
                }
                override fun onActivityStarted(activity: Activity?) {
                }
                override fun onActivityDestroyed(activity: Activity?) {
                }
                override fun onActivitySaveInstanceState(activity: Activity?, bundle: Bundle?) {
                }
                override fun onActivityStopped(activity: Activity?) {
                }
                override fun onActivityResumed(activity: Activity?) {
                }
                override fun onActivityCreated(activity: Activity?, bundle: Bundle?) {
                    activity?.let {
                        // Only activities implementing HasSupportFragmentInjector are injected,
                        // but every FragmentActivity still gets the fragment callback below.
                        if (activity is HasSupportFragmentInjector){
                            AndroidInjection.inject(activity)
                        }
                        (activity as? FragmentActivity)?.supportFragmentManager?.
                                registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                                    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                                        try {
                                            // Runs before the fragment's onAttach, and the true
                                            // flag also covers nested child fragments. A fragment
                                            // with no registered injector throws here, and the
                                            // error is logged and swallowed so the fragment still
                                            // attaches without injected fields.
                                            AndroidSupportInjection.inject(f)
                                        }catch (e:Exception){
                                            Log.e(AppInjector::class.java.simpleName,e.message)
                                        }
                                    }
                                },true)
                    }
                }
            })
        }
    }
}
