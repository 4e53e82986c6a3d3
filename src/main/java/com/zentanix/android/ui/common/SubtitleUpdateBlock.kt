package com.zentanix.android.ui.common

/**
 * One poll of the player's position, as the subtitle runnables it posts see it: [outer] is the
 * poller, and its fragment the player screen they update.
 */
internal class SubtitleUpdateBlock(val outer: YoungPlayerFragment.PlaybackPositionPoller)
