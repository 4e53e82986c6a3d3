/*
 * Shows the score feedback once the answer audio finishes, passing the score times ten (9 becomes
 * 90).
 */
package com.zentanix.android.ui.textbook

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.vo.Resource

//播放器播放状态监视器
class ScoreFeedbackPlayerListener(val fragment: TextbookUnitPatternFragment, val result: Resource<FollowEvaluation>) :
    Player.EventListener {


    //播放结束时显示评分反馈
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            fragment.showScoreFeedback(true, (result.data?.score ?: 0) * 10)
        }
    }

    /**
     * An error gives the same feedback as a normal end, so the score still appears.
     */
    override fun onPlayerError(error: ExoPlaybackException?) {
        fragment.showScoreFeedback(true, (result.data?.score ?: 0) * 10)
    }


}
