/*
 * One callback, given the elapsed playback milliseconds on every progress tick.
 */
package app.playback

/**
 * What ProgressHandler drives: the player, told how far playback has moved on each tick.
 */
interface PlaybackController {
    fun onProgressTick(elapsedMs: Long)
}
