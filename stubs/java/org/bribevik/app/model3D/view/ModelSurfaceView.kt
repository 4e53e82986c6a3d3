// Stand-in for the 3D model viewer's surface (no registry serves it): draws the names of the model files its scene loader holds, in place of the rendered model.
package org.bribevik.app.model3D.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import org.bribevik.app.model3D.services.SceneLoader

class ModelSurfaceView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var sceneLoader: SceneLoader? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 14 * resources.displayMetrics.scaledDensity
    }

    fun setSceneLoader(loader: SceneLoader) {
        sceneLoader = loader
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var y = paint.textSize * 2
        sceneLoader?.files?.forEach {
            canvas.drawText(it.name, paint.textSize, y, paint)
            y += paint.textSize * 1.5f
        }
    }
}
