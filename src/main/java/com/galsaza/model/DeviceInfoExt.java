package com.galsaza.model;

/**
 * What a device is playing: its track and player state.
 */
public class DeviceInfoExt {
    public AlbumInfo albumInfo = new AlbumInfo();

    /** Rejects play/pause taps that come within DELAY_MS of the previous one. */
    public final DelayedTimer mPausePlayDelayedTimer = new DelayedTimer();
    /** The device's play type ("4" is the one the footer may ignore), empty when not reported. */
    public String playType = "";
    private String dlnaPlayStatus = "";
    private String dlnaTrackSource = "";
    private String dlnaPlayMedium = "";
    private long dlnaTickTime = 0;
    private long dlnaTotalTime = 0;
    private int dlnaCurrentVolume = 0;

    /** PLAYING, PAUSED_PLAYBACK, STOPPED, TRANSITIONING or NO_MEDIA_PRESENT; empty when unknown. */
    public String getDlnaPlayStatus() {
        return dlnaPlayStatus;
    }

    public void setDlnaPlayStatus(String status) {
        dlnaPlayStatus = status == null ? "" : status;
    }

    /** The status the app expects right after its own play or pause, before the device reports it. */
    public void setDlnaPlayStatusByLocal(String status) {
        setDlnaPlayStatus(status);
    }

    /** The service the track comes from (e.g. "Spotify", "iHeartRadio"); empty when none. */
    public String getDlnaTrackSource() {
        return dlnaTrackSource;
    }

    public void setDlnaTrackSource(String source) {
        dlnaTrackSource = source == null ? "" : source;
    }

    /** Where the sound comes from (e.g. "SPOTIFY", "LINE-IN", "BLUETOOTH", "NONE"). */
    public String getDlnaPlayMedium() {
        return dlnaPlayMedium;
    }

    public void setDlnaPlayMedium(String medium) {
        dlnaPlayMedium = medium == null ? "" : medium;
    }

    /** Position in the track, in ms. */
    public long getDlnaTickTime() {
        return dlnaTickTime;
    }

    public void setDlnaTickTime(long tickTime) {
        dlnaTickTime = tickTime;
    }

    /** Length of the track, in ms. */
    public long getDlnaTotalTime() {
        return dlnaTotalTime;
    }

    public void setDlnaTotalTime(long totalTime) {
        dlnaTotalTime = totalTime;
    }

    /** Volume in percent, 0 to 100. */
    public int getDlnaCurrentVolume() {
        return dlnaCurrentVolume;
    }

    public void setDlnaCurrentVolume(int volume) {
        dlnaCurrentVolume = volume;
    }

    /** True while the device plays through Spotify Connect. */
    public boolean isSpotifyPlay() {
        return "SPOTIFY".equalsIgnoreCase(dlnaPlayMedium);
    }

    /** A tap guard: valid when DELAY_MS have passed since the last start (or none was set). */
    public static class DelayedTimer {
        public static final long DELAY_MS = 1000;
        private long startTime = -1;

        public boolean isValidate() {
            return startTime < 0 || android.os.SystemClock.elapsedRealtime() - startTime >= DELAY_MS;
        }

        public void updateStartTime() {
            startTime = android.os.SystemClock.elapsedRealtime();
        }
    }
}
