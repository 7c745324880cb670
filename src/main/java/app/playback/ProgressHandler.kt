/*
 * Runs a self-rescheduling tick loop: start stores the controller and speed and posts a tick at
 * once, each tick reports scaled elapsed time and reposts itself 300 ms later, and stop removes
 * pending ticks and the controller.
 */
package app.playback

import android.os.Handler
import android.os.Message

/**
 * Handler-based ticker that advances the player's progress every 300 ms, scaled by playback speed.
 */
class ProgressHandler : Handler() {
    private var player: PlaybackController? = null
    private var speed = 1.0

    @Suppress("unused")
    fun stop() {
        removeMessages(MSG_PROGRESS_UPDATE)
        player = null
    }
    val isTicking: Boolean get() = hasMessages(MSG_PROGRESS_UPDATE)

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            MSG_PROGRESS_UPDATE -> player?.run {
                // At speed 1.5, each tick reports 450 ms.
                onProgressTick((UPDATE_MILLIS * speed).toLong())
                sendEmptyMessageDelayed(MSG_PROGRESS_UPDATE, UPDATE_MILLIS)
            }
        }
    }

    fun start(player: PlaybackController, speed: Double) {
        this.player = player
        this.speed = speed
        // Prevents a repeated start from running two tick chains.
        removeMessages(MSG_PROGRESS_UPDATE)
        sendEmptyMessage(MSG_PROGRESS_UPDATE)
    }

    companion object {
        private const val MSG_PROGRESS_UPDATE = 1
        private const val UPDATE_MILLIS = 300L
    }
}
