/*
 * Draws a row of numbered cards tracking how far a reader has got through maxSize words. init
 * inflates the layout and fills viewLayout with one CardView per word, with a short white line
 * between neighbouring cards. Each card holds a number TextView at child 0 and a RoundedImageView
 * at child 1. showCardViewNum enlarges and tints the current card, and setPass turns a card into a
 * score image, colors the line after it and moves the highlight on. cardViewList and lineList must
 * stay in step with viewLayout's children.
 */
package com.zentanix.android.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.util.DensityUtil
import com.zentanix.android.util.Logger
import kotlinx.android.synthetic.main.layout_young_word_follow_read_progress_bar.view.viewLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource

class YoungWordFollowReadProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr){

    /**
     * init builds maxSize cards and maxSize - 1 lines, so a new value only takes effect after
     * another init call.
     */
    var maxSize: Int = 4// 单词个数

    var paint: Paint = Paint()

    /**
     * Tint applied only to the current card, in showCardViewNum.
     */
    var color = Color.parseColor("#FF8A5C")

    var cardViewList: ArrayList<CardView> = ArrayList()

    var lineList: ArrayList<View> = ArrayList()

    /**
     * Pixel size used for finished and upcoming cards, for their images and for the width of each
     * line.
     */
    var itemSize = DensityUtil.dpToPx(20.toFloat(),context).toInt()// 单词序号 易错题序号 图片的宽高

    /**
     * Pixel size of the current card, which is also used as every card's corner radius in init.
     */
    var currentItemSize = DensityUtil.dpToPx(30.toFloat(),context).toInt()// 当前要跟读的单词的序号的宽高

    /**
     * inflate must run before init, because init adds its views to viewLayout from the inflated
     * layout.
     */
    init {
        inflate(context, R.layout.layout_young_word_follow_read_progress_bar,this)
        init()
    }

    fun init(){
        Logger.e("初始化")
        // Clearing both lists and the views lets init rebuild the row without leaving duplicates
        // behind.
        cardViewList.clear()
        lineList.clear()
        viewLayout.removeAllViews()
        for(number in 1..maxSize){
            val frameLayout = CardView(context)// 占位
            // These FrameLayout params are later replaced with LinearLayout params by
            // showCardViewNum and setPass.
            frameLayout.layoutParams = FrameLayout.LayoutParams(itemSize, itemSize)
            frameLayout.radius = currentItemSize.toFloat()
            frameLayout.setCardBackgroundColor(Color.WHITE)
            val textView = TextView(context)// 序号
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            textView.text = number.toString()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
            textView.setTextColor(Color.parseColor("#ffffffff"))
            textView.gravity = Gravity.CENTER
            layoutParams.gravity = Gravity.CENTER
            frameLayout.addView(textView, layoutParams)
            // The text is added before the image, and setPass and showCardViewNum depend on that
            // child order.
            textView.visibility = View.GONE
            val imageLayoutParams = LinearLayout.LayoutParams(itemSize,itemSize)
            val imageView = RoundedImageView(context)// 图片
            imageView.layoutParams = imageLayoutParams
            imageView.backgroundResource = R.drawable.ic_young_word_follow_read_perfect
            frameLayout.addView(imageView)
            imageView.visibility = View.GONE
            cardViewList.add(frameLayout)
            viewLayout.addView(frameLayout)
            if (number != maxSize) {
                val line = View(context)
                line.layoutParams = LinearLayout.LayoutParams(itemSize, DensityUtil.dpToPx(8.0f, context).toInt())
                line.backgroundColor = Color.WHITE
                lineList.add(line)
                viewLayout.addView(line)
            }
        }

        // Highlights the first card, which marks word one as the current word.
        showCardViewNum(0)
    }

    /**
     *  单词序号(易错题)为通过状态
     *  @param position 索引
     *  @param score 1.bad 2.good 其他.perfect
     */
    fun setPass(position: Int,score: Int){
        // position must be 0 until maxSize - 1; the card shrinks back to itemSize and shows the
        // score image.
        val frameLayout = cardViewList[position]
        val layoutParams = LinearLayout.LayoutParams(itemSize,itemSize)
        // Shrinks the card back from currentItemSize, because it may have been the highlighted
        // card.
        frameLayout.layoutParams = layoutParams
        (frameLayout.getChildAt(0) as TextView).visibility = View.GONE
        val imageView = frameLayout.getChildAt(1) as RoundedImageView
        imageView.visibility = View.VISIBLE
        imageView.backgroundResource = when{ score == 1 -> R.drawable.ic_young_word_follow_read_bad
            score == 2 ->  R.drawable.ic_young_word_follow_read_good
            else ->  R.drawable.ic_young_word_follow_read_perfect}
        if(position < maxSize - 1) {
            lineList[position].backgroundColor = Color.parseColor("#FFC952")
            showCardViewNum(position + 1)
        }
    }

    /**
     * 重置部分样式
     * @param postion 第几个单词
     */
    private fun showCardViewNum(postion: Int) {
        // Current card: enlarged to currentItemSize, tinted with color, number shown instead of image.
        val cardView = cardViewList[postion]
        // Enlarges the card from itemSize to currentItemSize, which marks it as the word to read
        // next.
        val frameLayoutParams = LinearLayout.LayoutParams(currentItemSize, currentItemSize)
        cardView.layoutParams = frameLayoutParams
        cardView.setCardBackgroundColor(color)
        (cardView.getChildAt(0) as TextView).visibility = View.VISIBLE
        (cardView.getChildAt(1) as RoundedImageView).visibility = View.GONE
    }
}
