package app.playback

/**
 * Sealed hierarchy for playback errors.
 * Categories: Network | Player
 */
sealed class PlaybackException(
    val category: String,
    private val throwable: Throwable,
) : Throwable() {
    class PlayerException(t: Throwable) : PlaybackException("player", t)
    class NetworkException(t: Throwable) : PlaybackException("network", t)

    /**
     * Shares the "network" category with NetworkException, so the category alone cannot tell them
     * apart.
     */
    class NetworkFailure(t: Throwable) : PlaybackException("network", t)
}
