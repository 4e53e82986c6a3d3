// Stand-in for Anko 0.10 (anko-sdk27-coroutines): listeners that run their handlers as coroutines.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View
import android.widget.Adapter
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.RadioGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun View.onClick(context: CoroutineContext = Dispatchers.Main, handler: suspend CoroutineScope.(v: View?) -> Unit) {
    setOnClickListener { v -> GlobalScope.launch(context) { handler(v) } }
}

fun CompoundButton.onCheckedChange(context: CoroutineContext = Dispatchers.Main, handler: suspend CoroutineScope.(buttonView: CompoundButton?, isChecked: Boolean) -> Unit) {
    setOnCheckedChangeListener { buttonView, isChecked -> GlobalScope.launch(context) { handler(buttonView, isChecked) } }
}

fun RadioGroup.onCheckedChange(context: CoroutineContext = Dispatchers.Main, handler: suspend CoroutineScope.(group: RadioGroup?, checkedId: Int) -> Unit) {
    setOnCheckedChangeListener { group, checkedId -> GlobalScope.launch(context) { handler(group, checkedId) } }
}

/** Sets an item selected listener whose callbacks are set in [init]. */
fun AdapterView<out Adapter>.onItemSelectedListener(context: CoroutineContext = Dispatchers.Main, init: __AdapterView_OnItemSelectedListener.() -> Unit) {
    val listener = __AdapterView_OnItemSelectedListener(context)
    listener.init()
    onItemSelectedListener = listener
}

@Suppress("ClassName")
class __AdapterView_OnItemSelectedListener(private val context: CoroutineContext) : AdapterView.OnItemSelectedListener {
    private var _onItemSelected: (suspend CoroutineScope.(AdapterView<*>?, View?, Int, Long) -> Unit)? = null
    private var _onNothingSelected: (suspend CoroutineScope.(AdapterView<*>?) -> Unit)? = null

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val handler = _onItemSelected ?: return
        GlobalScope.launch(context) { handler(parent, view, position, id) }
    }

    fun onItemSelected(listener: suspend CoroutineScope.(AdapterView<*>?, View?, Int, Long) -> Unit) {
        _onItemSelected = listener
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        val handler = _onNothingSelected ?: return
        GlobalScope.launch(context) { handler(parent) }
    }

    fun onNothingSelected(listener: suspend CoroutineScope.(AdapterView<*>?) -> Unit) {
        _onNothingSelected = listener
    }
}
