/*
 * Draws a filled rounded rectangle with an optional line of centred text on top. The radius,
 * colours, text and boldness come from XML attributes in the three-argument constructor or from
 * the setters, which call invalidate. onDraw rebuilds the shape and measures the text from scratch
 * on every pass, reusing the paint, path, rectF and rect fields.
 */
package com.zentanix.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import com.zentanix.android.R

class RoundButton : View, ViewTreeObserver.OnGlobalLayoutListener {
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    /**
     * Assigning bgColor or textString directly changes the next draw but does not request one;
     * setBGColor and setText do.
     */
    var bgColor: Int = Color.parseColor("#2893F3")
    private var textColor: Int = Color.WHITE
    private var textSize: Int = 14
    var textString: String = ""
    private var isBold: Boolean = false
    private var roundRadius: Int = 0
    var paint = Paint()
    val path = Path()
    val rectF = RectF()
    val rect = Rect()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Fallbacks differ by path: a view built from code keeps white text at 14 px, but an inflated
     * view without android:textColor gets #333333. Sizes and the radius are read as whole pixels.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        attrs?.let {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.RoundButton)
            this.roundRadius = typeArray.getDimensionPixelOffset(R.styleable.RoundButton_cornerRadius, 0)
            this.bgColor = typeArray.getColor(R.styleable.RoundButton_fillColor, Color.parseColor("#2893F3"))
            this.textString = typeArray.getString(R.styleable.RoundButton_textString) ?: ""
            this.textSize = typeArray.getDimensionPixelOffset(R.styleable.RoundButton_android_textSize, 14)
            this.textColor = typeArray.getColor(R.styleable.RoundButton_android_textColor, Color.parseColor("#333333"))
            this.isBold = typeArray.getBoolean(R.styleable.RoundButton_fontBold, false)
            typeArray.recycle()
        }
    }


    override fun onGlobalLayout() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // the inner listener is only created, never registered
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        this@RoundButton.viewWidth = width
                        this@RoundButton.viewHeight = height
                        viewTreeObserver.removeOnGlobalLayoutListener(this@RoundButton)
                    }
                }
            }
        })
    }

    fun setBGColor(color: Int) {
        this.bgColor = color
        invalidate()
    }

    fun setTextColor(color: Int) {
        this.textColor = color
        invalidate()
    }

    fun setText(str: String) {
        this.textString = str
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paint.run {
            color = bgColor
            isAntiAlias = true
            strokeWidth = 0f
            style = Paint.Style.FILL_AND_STROKE
        }
        val path = path
        path.reset()
        path.fillType = Path.FillType.WINDING
        // The outline runs clockwise from the left edge, with each corner arc inside a 2r by 2r
        // box in its corner; radius 10 on a 100 by 40 view puts the top-right box at (80,0,100,20)
        // and the bottom-right box at (80,20,100,40).
        path.moveTo(0f, roundRadius.toFloat())
        rectF.set(0f, 0f, roundRadius * 2f, roundRadius * 2f)
        path.addArc(rectF, 180f, 90f)

        path.lineTo(width - roundRadius.toFloat(), 0f)
        rectF.set(width - roundRadius * 2f, 0f, width.toFloat(), roundRadius * 2f)
        path.addArc(rectF, -90f, 90f)

        path.lineTo(width.toFloat(), height - roundRadius.toFloat())

        rectF.set(width - roundRadius * 2f, height - roundRadius * 2f, width.toFloat(), height.toFloat())
        path.addArc(rectF, 0f, 90f)

        path.lineTo(roundRadius.toFloat(), height.toFloat())

        rectF.set(0f, height - roundRadius * 2f, roundRadius * 2f, height.toFloat())
        path.addArc(rectF, 90f, 90f)

        path.lineTo(0f, roundRadius.toFloat())
        path.close()
        // A second closed quadrilateral through the four points where the edges meet the arcs is
        // added to the same path and filled with it under WINDING.
        path.moveTo(0f, roundRadius.toFloat())
        path.lineTo(width - roundRadius.toFloat(), 0f)
        path.lineTo(width.toFloat(), height - roundRadius.toFloat())
        path.lineTo(roundRadius.toFloat(), height.toFloat())
        path.close()
        canvas?.drawPath(path, paint)

        if (!TextUtils.isEmpty(textString)) {
            // The style is still FILL_AND_STROKE from the background setup above, so a 1 px stroke
            // thickens the glyphs for bold text and 0 leaves them plain.
            if (isBold) {
                paint.strokeWidth = 1f
            } else {
                paint.strokeWidth = 0f
            }
            paint.color = textColor
            paint.textSize = textSize.toFloat()
            rect.setEmpty()
            paint.getTextBounds(textString, 0, textString.length, rect)

            // Integer division centres the measured width: a 101 px view with 31 px of text starts
            // at 50 - 15 = 35.
            val startX = (width / 2 - rect.width() / 2).toFloat()
            // The baseline sits half the text size below the vertical middle, raised by half the
            // descent; height 40 at size 28 gives 20 + 14 - descent / 2.
            val baseLine = height * 1.0f / 2 + paint.textSize / 2 - paint.fontMetrics.descent / 2
            canvas?.drawText(textString, startX, baseLine, paint)
        }
    }
}
