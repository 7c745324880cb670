/*
 * Turns headset broadcasts into one Boolean callback, true for plugged in and false for unplugged
 * or noisy output; broadcasts that arrive while no listener is set are dropped.
 */
package app.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager

internal class HeadsetPlugReceiver : BroadcastReceiver() {

    private var headsetListener: ((Boolean) -> Unit)? = null

    /**
     * Passing null detaches the listener, so later broadcasts are ignored.
     */
    fun setHeadsetListener(listener: ((Boolean) -> Unit)?) {
        headsetListener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            headsetListener?.invoke(false)
            // Audio becoming noisy, the headset is unplugged
        }
        if (intent.action == Intent.ACTION_HEADSET_PLUG) {
            // A missing "state" extra gives -1, which matches neither branch, so no callback
            // fires.
            val state = intent.getIntExtra("state",-1)
            when(state) {
                // Headset is unplugged
                0-> {
                    headsetListener?.invoke(false)
                }
                // Headset is plugged
                1-> {
                    headsetListener?.invoke(true)
                }
            }
        }
    }
}
