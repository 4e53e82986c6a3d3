/*
 * On click, adds a video preview fragment for RecordNotifier's video path to the back stack. Its
 * play-again callback restarts the game on the given game view and sets the global GameState
 * flags. Nothing happens if the menu fragment has no FragmentManager.
 */
package com.zentanix.android.game

import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import com.zentanix.android.R
import com.zentanix.android.game.ScreenRecord.RecordNotifier

class RecordButtonClickListener(private val fragment: MonsterMenuFragment, private val gameView: EatFoodGameView) : View.OnClickListener {

    override fun onClick(v: View?) {
        val ft = fragment.fragmentManager?.beginTransaction()
            ft?.let {

         val myFragment=MonsterMenuVideoPreviewFragment.newInstance( RecordNotifier.getVideoPath())
         myFragment.playAgainFun = (object :MonsterMenuFragment.GameStateListener{
                    //启动时初始化
                    override fun onStartGame() {
                        // The word history starts empty before resetGame builds the new round.
                        gameView.foodManager.usedWords=ArrayList()
                        // fragment.view!! throws if the menu fragment's view has been destroyed.
                        val gameOver = fragment.view!!.findViewById<RelativeLayout>(R.id.gameOverView)
                        gameOver.visibility = View.GONE
                        gameView.resetGame()
                        // These three flags together mark a freshly running round: playing, not
                        // over, not paused.
                        GameState.playing = true
                        GameState.gameOver = false
                        GameState.paused = false
                        SoundHelper.playStartMusic()
                    }

                    override fun onFinish() {
                        // Puts the activity window back into full-screen when the preview ends.
                        myFragment.activity?.window?.setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                        )
                    }
                })

            // add, not replace, keeps the menu fragment underneath, so popping the back stack
            // returns to it.
            it.add(R.id.main_content,myFragment)?.addToBackStack("MonsterMenuVideoPreviewFragment")?.commit()
            }
    }
}
