// Stand-in for the 3D model viewer's scene loader (no registry serves it): keeps the model files it is given and has the view show them.
package org.bribevik.app.model3D.services

import android.app.Activity
import org.bribevik.app.model3D.view.ModelSurfaceView
import java.io.File

class SceneLoader(val activity: Activity, private val view: ModelSurfaceView) {

    val files = ArrayList<File>()

    /**
     * Loads one file of the model into the scene.
     */
    fun a(file: File) {
        files.add(file)
        view.invalidate()
    }
}
