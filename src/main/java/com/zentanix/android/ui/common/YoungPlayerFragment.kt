package com.zentanix.android.ui.common

import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.LinearLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.zentanix.android.R
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import com.zentanix.android.ui.young_homework.YoungStudyInfoType
import com.zentanix.android.util.smoothToCenterPosition
import com.zentanix.android.vo.viewmodel.YoungLearnViewModel
import org.jetbrains.anko.doAsync
import kotlin.math.min

class YoungPlayerFragment : BaseFragment() {

    /**
     * Polls playback and drives unit completion and subtitle highlighting.
     */
    inner class PlaybackPositionPoller : Runnable {
        override fun run() {
            // 1. 获取当前播放位置
            val exoPlayerView = view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)
            // Falls back to 0 without a player, and the whole update is then skipped.
            val currentPosition = exoPlayerView?.player?.currentPosition ?: 0L
            // 2. 在后台线程中处理耗时操作
            doAsync {
                // 3. 如果播放位置大于0，检查是否达到完成阈值并标记完成
                if (currentPosition > 0) {
                    // 课时作业模式下检查播放进度是否达到阈值
                    if (studyInfoType == YoungStudyInfoType.LESSON_HOMEWORK&& !isYoungStudyStatus()&&!isScreenInitialized()) {
                        val totalDuration = view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.duration
                        if (totalDuration != null) {
                            val playedRatio = currentPosition / totalDuration.toFloat()

                            // 检查是否达到完成阈值
                            if (playedRatio > 0.6f ) {
                                val yvm = getViewModel(YoungLearnViewModel::class.java)

                                yvm?.markUnitCompleted(lessonDetail?.aid ?: 0,lessonDetail?.unitcode.toString())
                                // 标记此课程的完成状态已经处理，避免重复处理
                                screenInitialized =true
                            }
                        }
                    }
                    // 4. 创建中英文字幕的 SpannableString 对象，用于字幕高亮
                    var spannableEnText = SpannableString("")
                    var spannableChText = SpannableString("")

                    // 5. 初始化已播放字幕的文本长度
                    var textLength = 0
                    var chineseLength = 0

                    // 6. 同步查找正在播放的字幕索引
                    srtList?.let {
                        for (i in it.indices) {
                            val srt = it[i]
                            when {
                                currentPosition > parseDuration(srt.endtime) -> {
                                    textLength += srt.englishtext.length
                                    chineseLength = textLength
                                }
                                currentPosition >= parseDuration(srt.begintime) &&
                                        currentPosition < parseDuration(srt.endtime) -> {
                                    // 计算当前时间占当前字幕时长的比例
                                    val percentage = (currentPosition - parseDuration(srt.begintime)).toFloat() /
                                            (parseDuration(srt.endtime) - parseDuration(srt.begintime))
                                    // Adds a 0.05 lead and rounds to two decimals, so the
                                    // highlight runs slightly ahead of the audio. For example,
                                    // 0.424 becomes 42.4 + 5 = 47.4, which rounds to 47 and gives
                                    // 0.47. Near the end of a cue this can go past 1.0, hence the
                                    // min(1.0f, …) clamps below.
                                    val percentage1 = (Math.round((percentage * 100 + 5)) / 100.0f)

                                    textLength += (srt.englishtext.length * min(1.0f, percentage1)).toInt()
                                    // 更新中文字幕 SpannableString 对象
                                    spannableChText = SpannableString(srt.chinesetext.trim())
                                    spannableChText.setSpan(highlightSpan, 0, (srt.chinesetext.length * min(1.0f, percentage1)).toInt(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                                    // 更新英文字幕 SpannableString 对象
                                    spannableEnText = SpannableString(Html.fromHtml(srt.englishtext.trim()))
                                    // The span end is measured on the HTML-parsed text because
                                    // markup tags are not part of the displayed characters.
                                    spannableEnText.setSpan(highlightSpan, 0, (Html.fromHtml(srt.englishtext).length * min(1.0f, percentage1)).toInt(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                                    // Runs on the UI thread because this block runs inside
                                    // doAsync.
                                    requireActivity().runOnUiThread(SubtitleUpdateRunnable(i, spannableEnText, this, textLength, chineseLength, spannableChText, spannableEnText))
                                    // Only the first cue that contains the position is used, and
                                    // later cues are not scanned.
                                    break
                                }
                                else -> {
                                }
                            }
                        }
                    }
                    // 7. 更新中文字幕
                    view?.findViewById<AppCompatTextView>(R.id.subTitleChineseText)?.post(
                        ChineseSubtitleUpdateRunnable(this, spannableChText)
                    )
                    // 8. 更新英文字幕
                    view?.findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.post(
                        EnglishSubtitleUpdateRunnable(this, spannableEnText)
                    )
                }
            }
            // Re-posts itself every 38 ms on the card view. Once the view is gone, nothing is
            // posted and polling stops.
            view?.findViewById<CardView>(R.id.cardView)?.postDelayed(this, 38L)
        }
    }

    private class SrtScrollUpdater(
        private val adapter: UnitDailyVideoPlayFragment.SrtAdapter,
        private val changedPosition: Int,
        private val fragment: YoungPlayerFragment,
        private val position: Int
    ) : Runnable {
        override fun run() {
            // 更新adapter的selectedPosition
            adapter.selectedPosition = position + adapter.headerLayoutCount
            // Redraws the previously selected row so it loses its highlight.
            adapter.notifyItemChanged(changedPosition)
            // 更新adapter数据的UI
            adapter.notifyItemChanged(adapter.selectedPosition)

            // 根据新的字幕位置滚动RecyclerView并居中显示字幕项
            val recyclerView = fragment.view?.findViewById<RecyclerView>(R.id.srtRecyclerView)
            recyclerView?.smoothToCenterPosition(adapter.selectedPosition)
        }
    }

    /**
     * Switches subtitles to Chinese, updates the option selection, restarts the controller hide
     * timer and closes the dialog.
     */
    private class ChineseSubtitleClickListener(private val anchorView: View, private val fragment: YoungPlayerFragment,private val dialog:AlertDialog) :
        View.OnClickListener {
        override fun onClick(v: View) {
            fragment.subtitleModel=VideoSubTitleModel.CHINESE
            val subtitleLayout=anchorView.findViewById<LinearLayout>(R.id.subtitleLayout)
            fragment.selectOption(subtitleLayout,v)
            fragment.startControllerHideTimer()
            dialog.dismiss()
        }
    }

}
