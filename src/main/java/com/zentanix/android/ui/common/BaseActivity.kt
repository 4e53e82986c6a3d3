/*
 * A base for activities that serves the Dagger fragment injector, supplies its own lifecycle
 * registry and shows short snackbars. Both showMessage overloads end in showSnackbar, and the
 * resource-id overload first resolves its string. dispatchingAndroidInjector is lateinit, so it
 * must be injected before any fragment asks for it, or the access throws.
 */
package com.zentanix.android.ui.common

import android.arch.lifecycle.LifecycleRegistry
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zentanix.android.R
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

/**
 * Base activity that provides the injector for its fragments, its own lifecycle registry
 * and short snackbar messages.
 */
abstract class BaseActivity : AppCompatActivity(), HasSupportFragmentInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    /**
     * The registry is created at construction with this activity as owner, and getLifecycle
     * returns it in place of the superclass's.
     */
    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> = dispatchingAndroidInjector

    override fun getLifecycle(): LifecycleRegistry = lifecycleRegistry

    fun showMessage(id : Int)
    {
        // getString throws if the id is not a string resource.
        val message = getString(id)
        showMessage(message)
    }

    fun showMessage(message:String)
    {
        showSnackbar(message)
    }
    private fun showSnackbar(message:String)
    {
        // The snackbar anchors to the first child of the content frame, which is the root of the
        // layout set by setContentView. With no layout set, this is null and no message is shown.
        val view = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
        if(view != null){
            val snack = Snackbar.make(view,message,Snackbar.LENGTH_SHORT)
            val sbView = snack.view
            sbView.findViewById<TextView>(R.id.snackbar_text).setTextColor(ContextCompat.getColor(this,android.R.color.white))
            snack.show()
        }
    }
}
