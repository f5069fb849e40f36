package com.mellazo.book.ar.alfftwallalbany;

// The audio player's reports, as InterstitialHelperBase.AudioServiceReceiver reads them.
public class AudioPlaybackService {
    public enum PlaybackState {
        Playing,
        Paused,
        Stopped
    }
}
