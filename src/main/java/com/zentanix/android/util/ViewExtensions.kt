package com.zentanix.android.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

/**
 * Scrolls smoothly until the item at position stands in the middle of the list.
 */
fun RecyclerView.smoothToCenterPosition(position: Int) {
    if (position < 0) return
    val scroller = object : LinearSmoothScroller(context) {
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
    }
    scroller.targetPosition = position
    layoutManager?.startSmoothScroll(scroller)
}

/**
 * Jumps to the item at position with it standing in the middle of the list.
 */
fun RecyclerView.scrollToCenterPosition(position: Int) {
    val manager = layoutManager as? LinearLayoutManager ?: return
    if (position < 0) return
    val itemHeight = manager.findViewByPosition(position)?.height ?: 0
    manager.scrollToPositionWithOffset(position, (height - itemHeight) / 2)
}

/**
 * Shows the popup below anchor. From Android 7 a full-height popup would cover the anchor, so its
 * height is cut to the room left below the anchor.
 */
fun PopupWindow.showDropDownCompat(anchor: View, xoff: Int, yoff: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val visible = Rect()
        anchor.getGlobalVisibleRect(visible)
        height = anchor.resources.displayMetrics.heightPixels - visible.bottom
    }
    showAsDropDown(anchor, xoff, yoff)
}

fun Float.dpToPx(context: Context?): Float = DensityUtil.dpToPx(this, context)

/**
 * Whether the text holds a Chinese character.
 */
fun String.isChinese(): Boolean = ScreenUtils.containsChinese(this)

private fun isWordChar(c: Char) = c.isLetterOrDigit() || c == '_' || c == '\'' || c == '-'

/**
 * The word around offset in text: the letters, digits, underscores, apostrophes and hyphens on
 * both sides of it; "" when offset is on none of them.
 */
fun findWordAt(text: String, offset: Int): String {
    if (offset < 0 || offset > text.length) return ""
    var start = offset
    while (start > 0 && isWordChar(text[start - 1])) start--
    var end = offset
    while (end < text.length && isWordChar(text[end])) end++
    return text.substring(start, end)
}

@JvmName("findWordAtOffset")
fun String.findWordAt(offset: Int): String = findWordAt(this, offset)

/**
 * On each tap: doAfterTap runs, then doAfterTapWord with the word tapped, when there is one.
 */
@SuppressLint("ClickableViewAccessibility")
fun TextView.setOnTapWordListener(doAfterTap: () -> Unit, doAfterTapWord: (String) -> Unit) {
    setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            doAfterTap()
            val offset = getOffsetForPosition(event.x, event.y)
            if (offset != -1) {
                val word = findWordAt(text.toString(), offset).trim()
                if (word.isNotEmpty()) doAfterTapWord(word)
            }
        }
        true
    }
}

/**
 * One tap on the text runs onclick; a double tap runs onDoubleClick with the word tapped.
 */
@SuppressLint("ClickableViewAccessibility")
fun clickEffects(textView: TextView, onDoubleClick: (String) -> Unit, onclick: () -> Unit) {
    var offset = -1
    textView.setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            offset = textView.getOffsetForPosition(event.x, event.y)
        }
        false
    }
    textView.setOnClickListener(DoubleClickDetector(object : DoubleClickListener {
        override fun onSingleClick(v: View) = onclick()

        override fun onDoubleClick(v: View) {
            val word = if (offset == -1) "" else findWordAt(textView.text.toString(), offset).trim()
            if (word.isNotEmpty()) onDoubleClick(word)
        }
    }))
}

/**
 * The settings the app's web pages need: scripts, DOM storage, and pages fitted to the screen.
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.initWebView() {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.useWideViewPort = true
    settings.loadWithOverviewMode = true
    settings.setSupportZoom(false)
}

/**
 * Loads url into the view with a placeholder while it loads and error when it fails (or when
 * there is no url); the cached copy is kept for the day. doAnimate false shows it without fading.
 */
fun loadImageWithPlaceholder(view: ImageView?, url: String?, placeholder: Int, error: Int, doAnimate: Boolean = true) {
    if (view == null) return
    if (url.isNullOrEmpty()) {
        view.setImageResource(error)
        return
    }
    var options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
        .signature(ObjectKey(DateUtils.getTodayString()))
        .placeholder(placeholder)
        .error(error)
    if (!doAnimate) options = options.dontAnimate()
    Glide.with(view.context).load(url).apply(options).into(view)
}

@JvmName("loadImageWithPlaceholderInto")
fun ImageView.loadImageWithPlaceholder(url: String?, placeholder: Int, error: Int, doAnimate: Boolean = true) =
    loadImageWithPlaceholder(this, url, placeholder, error, doAnimate)
