/*
 * Routes hardware volume keys to the current device through a media session that plays to a remote
 * volume provider with an absolute scale of 0–15. Call start() first; setActive(),
 * updateCurrentVolume() and release() do nothing until the session or provider exists. Key presses
 * post RxBus volume events, and the provider's step is recomputed from the device's reported
 * percentage.
 */
package com.galsaza.view.pagesmsccontent;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.VolumeProviderCompat;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.utils.rxjava.RxBusEventType;

import logging.AppLog;
import rxbus.RxBus;
import rxbus.RxBusEvent;

public class VolumeKeyController {
    
    private final Context context;
    private MediaSessionCompat session;
    private VolumeProviderCompat volumeProvider;
    
    public VolumeKeyController(Context context) {
        this.context = context;
    }
    
    public void start() {
        setupSession();
    }
    
    private void setupSession() {
        // The session reports a playing state and remote playback, so volume keys are delivered to
        // the provider instead of changing a local audio stream.
        this.session = new MediaSessionCompat(context, "volume_tag");
        PlaybackStateCompat ps = new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PLAYING, 0, 0)
                .build();
        session.setPlaybackState(ps);
        volumeProvider = createVolumeProvider();
        session.setPlaybackToRemote(volumeProvider);
    }
    
    private VolumeProviderCompat createVolumeProvider() {
        final int maxVolume = 15;
        final int currentVolume = 0;

        // The provider starts at step 0; updateCurrentVolume() brings it in line with the device.
        return new VolumeProviderCompat(VolumeProviderCompat.VOLUME_CONTROL_ABSOLUTE, maxVolume, currentVolume) {
            @Override
            public void onAdjustVolume(int direction) {
                AppLog.log("Volume", "VolumeKeyController:onAdjustVolume: direction=" + direction);
                if (direction == 0) {
                    return;
                }
                
                DeviceItem deviceItem = WAApplication.instance.currentDevice;
                if (deviceItem == null) {
                    return;
                }
                // The step is rebuilt from the device's percentage each time, not from the
                // provider's last value. Example: 47% gives round(7.05) = 7, and a raise gives 8.
                int currentVolume = (int) Math.round(deviceItem.devInfoExt.getDlnaCurrentVolume() * maxVolume / 100.0);
                if (direction == AudioManager.ADJUST_RAISE) {
                    RxBus.Companion.getInstance().post(new RxBusEvent(RxBusEventType.VOLUME_UP, null));
                    currentVolume++;
                } else if (direction == AudioManager.ADJUST_LOWER) {
                    RxBus.Companion.getInstance().post(new RxBusEvent(RxBusEventType.VOLUME_DOWN, null));
                    currentVolume--;
                }

                // Clamped to 0–15. A direction other than raise or lower posts nothing and only
                // reapplies the rounded current step.
                currentVolume = Math.min(maxVolume, Math.max(0, currentVolume));
                setCurrentVolume(currentVolume);
            }
    
            @Override
            public void onSetVolumeTo(int volume) {
                AppLog.log("Volume", "VolumeKeyController:onSetVolumeTo: volume=" + volume);
                super.onSetVolumeTo(volume);
                setCurrentVolume(volume);
                // Converts the step back to a percentage. Example: step 8 gives round(53.3) = 53.
                int volumePercent = (int) Math.round(volume * 100.0 / maxVolume);
                RxBus.Companion.getInstance().post(new RxBusEvent(RxBusEventType.VOLUME_SET, volumePercent));
            }
        };
    }

    public void release() {
        if (session != null) {
            session.release();
        }
    }
    
    public void setActive(boolean state) {
        if (session != null) {
            AppLog.log("Volume", "VolumeKeyController:setActive: active=" + state);
            session.setActive(state);
        }
    }
    
    public void updateCurrentVolume() {
        if (volumeProvider == null) {
            return;
        }

        DeviceItem deviceItem = WAApplication.instance.currentDevice;
        if (deviceItem == null) {
            return;
        }
        // Must stay equal to the provider's maxVolume, or this conversion and the key handler
        // would disagree.
        final int maxVolume = 15;
        int currentVolume = (int) Math.round(deviceItem.devInfoExt.getDlnaCurrentVolume() * maxVolume / 100.0);
        AppLog.log("Volume", "VolumeKeyController:updateCurrentVolume: currentVol=" + currentVolume);
        volumeProvider.setCurrentVolume(currentVolume);
    }
}
