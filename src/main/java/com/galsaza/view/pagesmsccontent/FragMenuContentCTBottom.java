/*
 * Drives the bottom mini player bar: cover art, a song line, the speaker or group name, a
 * play/pause button, a progress bar and a tinted background, each read from
 * WAApplication.instance.currentDevice at the moment it refreshes. Updates arrive three ways: a
 * broadcast receiver registered only when AppConfig.muzoStyle is set, ObservableHub and
 * TidalObservable messages that update() hands to handleAlbumMessage, and device passthrough
 * notifications that updateData() turns into error dialogs. Cover loads share the coverUrl and
 * coverFallbackShown fields, so a repeated URL is not requested again and a late response for an
 * older URL is ignored. initViews fills the view fields and resources that every refresh and
 * setClickListener read, and onCreateView calls it only when AppConfig.muzoStyle is set.
 */
package com.galsaza.view.pagesmsccontent;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.palette.graphics.Palette;

import com.zentalia.linkplayamazonmusicsdk.model.ErrorReportData;
import com.zentalia.lpmdpkit.observer.LPDeviceDataObservable;
import com.zentalia.lpmdpkit.observer.LPDeviceObserverManager;
import com.zentalia.lpmdpkit.observer.LPNotification;
import com.zentalia.lpmdpkit.observer.LPNotificationType;
import com.zentalia.lpmdpkit.utils.JsonUtils;
import com.zentalia.mrm.newgroup.Group;
import com.zentalia.mrm.newgroup.LPDeviceNewGroupManager;
import com.zentalia.wiimu.common.utils.StringUtils;
import com.zentalia.wiimu.common.utils.TextUtil;
import com.utils.glide.BitmapLoadingListener;
import com.utils.glide.GlideMgtUtil;
import com.utils.glide.ImageLoadConfig;
import com.galsaza.Russound.R;
import com.galsaza.action.lpmslib.bean.LPMSNotifyBase;
import com.galsaza.action.lpmslib.soundmachine.bean.SoundMachineErrorNotify;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AlbumInfo;
import com.galsaza.model.DeviceInfoExt;
import com.galsaza.model.DeviceItem;
import com.galsaza.model.DeviceProperty;
import com.galsaza.model.albuminfo.MessageAlbumType;
import com.galsaza.model.menuslide.MenuSlideObservable;
import com.galsaza.model.newiheartradio.model.IHeartRadioAlbumInfo;
import com.galsaza.model.tidal.obervable.TidalObservable;
import com.galsaza.service.Controller;
import com.galsaza.service.DeviceFinder;
import com.galsaza.utils.AndroidVersionUtils;
import com.galsaza.utils.LoadingAnimUtils;
import com.galsaza.utils.SpotifyUtils;
import com.galsaza.utils.UserPhoneInfo;
import com.galsaza.view.dlg.ConfirmDialog;
import com.galsaza.view.pagesmsccenter.AllPlayViewFragment;
import com.galsaza.view.pagesmsccenter.BasePlayView;
import com.galsaza.view.pagesmsccontent.favorites.FragTabFavorite;
import com.galsaza.view.pagesmsccontent.mymusic.FragTabMusicFolderList;
import com.galsaza.view.pagesmsccontent.mymusic.homemusic.data.utils.HomeMusicUtils;
import com.galsaza.view.pagesmsccontent.newiheartradio.NFragExplicitContent;

import amazon.AmazonErrorDialog;
import blur.BlurUtils;
import config.AppConfig;
import config.ThemeColors;
import dialog.DialogHelper;
import iheart.ExplicitSettings;
import image.PlaceholderLoader;
import hub.ObservableHub;
import hub.ObservableMessage;
import logging.AppLog;
import prime.PrimeNotifyHandler;
import request.ByteResponse;
import request.DeviceRequest;
import skin.ResourceIds;
import skin.StringResolver;
import soundmachine.SoundMachineErrorHandler;
import tunein.TuneInNotifyHandler;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mini player fragment that observes java.util.Observable sources through update() and device
 * notifications through updateData(); both registrations are made in onCreate and removed in
 * onDestroy.
 */
public class FragMenuContentCTBottom extends RUDY_BaseFragment implements Observer, LPDeviceDataObservable {

    public final String TAG = "FragMenuContentCTBottom ";

    /**
     * Kept across onCreateView calls so the same inflated tree is reused; on a second call it is
     * first detached from its old parent.
     */
    View rootView;
    protected ImageView albumImage;
    protected ImageView playButton;
    protected TextView titleText;
    protected TextView singerText;
    protected TextView deviceNameText;
    protected ProgressBar progressBar;
    protected RelativeLayout footerLayout;
    protected ImageView minibarBg;
    protected ImageView blurForegroundImage;
    //  加载中状态的播放按钮背景
    private ImageView playBackgroundImage;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the fragment; observer callbacks use it to move view work onto that thread.
     */
    protected Handler handler = new Handler();

    /**
     * Only stored here; the listener actually wired to the views is the argument captured by
     * setClickListener.
     */
    TapListener clickListener;

    /**
     * Stays null until initViews runs, and updateTitleInfo, setPlayIcon, updateTheme and
     * styleProgressBar read it without a null check, so they depend on initViews having run first.
     */
    Resources resources = null;
    Activity activity;
    /**
     * Guards register and unregister so the receiver is added at most once and never removed when
     * it was not added.
     */
    boolean receiverRegistered = false;
    /**
     * Dispatches purely on the intent action string, so each comparison below must match the
     * action added in registerPlaybackReceiver exactly, including any trailing space.
     */
    BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The current device is looked up on every broadcast; when none is selected, every
            // action is dropped, including the placeholder reset.
            DeviceItem deviceItem = WAApplication.instance.currentDevice;
            if (deviceItem == null) {
                return;
            }
            DeviceInfoExt deviceExt = deviceItem.devInfoExt;
            String action = intent.getAction();//获取事件的动作
            if (action.equals("album info update ")) {
                // An album info broadcast refreshes only the text lines; the cover is refreshed by
                // the separate cover, medium and track source actions.
                refreshAlbumInfo(deviceItem);
            } else if (action.equals("play status update")) {
                String status = deviceExt.getDlnaPlayStatus();
                updatePlayStatus(status); //更新UI显示
                // After the button changes, the list fragment shown in R.id.vfrag is asked to
                // redraw its rows, so the playing marker in a favorites or folder list matches the
                // bar.
                Fragment mfragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.vfrag);
                if (mfragment == null) {
                    return;
                }
                if (mfragment instanceof FragTabFavorite) {
                    FragTabFavorite mfragTFavor = (FragTabFavorite) mfragment;
                    mfragTFavor.refreshPlayState();
                } else if (mfragment instanceof FragTabMusicFolderList) { //更新tab列表的状态
                    FragTabMusicFolderList mfragFolder = (FragTabMusicFolderList) mfragment;
                    mfragFolder.refreshPlayState();
                }
            } else if (intent.getAction().equals("update load place holder")) {
                // Replacing fragments from a broadcast can fail while the activity is changing
                // state; catching Throwable keeps the receiver running, and the error is only
                // printed.
                try {
                    FragmentActivity mactivity = FragMenuContentCTBottom.this.getActivity();
                    if (mactivity != null) {
                        if (mactivity instanceof MusicContentPagersActivity) {
                            MusicContentPagersActivity mainAct = (MusicContentPagersActivity) mactivity;
                            View vfrag = mainAct.findViewById(R.id.vfrag);
                            if (vfrag != null) {
                                // Fragments are reset before the placeholder replaces whatever
                                // R.id.vfrag holds.
                                mainAct.resetFragments();
                                //MusicContentPagersActivity 更新界面的ui显示
                                FragmentNavigator.replace(mainAct, R.id.vfrag, new FragMenuContentPlaceHolder(), false);
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals("bottom alias")) {
                refreshAlbumInfo(deviceItem);
            } else if (intent.getAction().equals("album cover update ")) {
                // Under the other style the cover is refreshed by hub messages instead, so this
                // action does nothing there.
                if (AppConfig.muzoStyle) {
                    updateAlbumCover();
                }
            } else if (intent.getAction().equals("tick time update ")) {
                updateProgress(deviceExt);
            } else if (intent.getAction().equals("play medium update ")) {
                // A play medium change both enables or disables the button and redraws the cover,
                // because the fallback icon in getSourceIconResId depends on the play medium.
                updatePlayButtonEnabled();
                updateAlbumCover();
            } else if (intent.getAction().equals("tracksource update ")) {
                updateAlbumCover();
            }
        }
    };


    //更新音乐播放的进度
    private void updateProgress(DeviceInfoExt deviceInfo) {
        // Reconciles the device tick with the bar. When tick equals total, the bar's own value is
        // trusted: with total 200 and bar 150, 151 < 200 so the device tick is written back as
        // 150; with bar 199, 200 is not below 200, so both become 0. The bar is then moved only if
        // it is behind or more than 2 ahead: bar 52 with tick 50 stays at 52, while bar 52 with
        // tick 60 jumps to 60.
        if (deviceInfo == null || progressBar == null) {
            return;
        }

        long currentTime = deviceInfo.getDlnaTickTime();
        long totalTime = deviceInfo.getDlnaTotalTime();
        if (currentTime == totalTime) {
            currentTime = progressBar.getProgress();
            if (currentTime + 1 < totalTime) {
                deviceInfo.setDlnaTickTime(currentTime);
            } else {
                currentTime = 0;
                totalTime = 0;
            }
        }

        int i = 0;
        // A tick past the total leaves max at 0 and restarts from 0, so a bad pair never sets a
        // progress above the max.
        if (currentTime > totalTime) {
            currentTime = 0;
        } else {
            i = (int) totalTime;
        }

        progressBar.setMax(i);
        i = (int) (progressBar.getProgress() - currentTime);
        if (i <= 0 || i > 2) {
            progressBar.setProgress((int) currentTime);
        }
    }

    /**
     * Needs a laid-out cover view; while albumImage still has zero width the call returns without
     * changing anything, and a later update has to redraw it.
     */
    private void updateAlbumCover() {
        if (getActivity() == null) {
            return;
        }

        if (albumImage != null && albumImage.getWidth() != 0) {
            DeviceItem deviceItem = WAApplication.instance.currentDevice;
            if (deviceItem == null) {
                return;
            }

            if (AppConfig.muzoStyle) {
                // When title, artist and album are all empty the default cover is shown once;
                // otherwise the cover URL goes through loadAlbumCover, which skips a URL it has
                // already requested.
                if (TextUtils.isEmpty(deviceItem.devInfoExt.albumInfo.title)
                        && TextUtils.isEmpty(deviceItem.devInfoExt.albumInfo.artist)
                        && TextUtils.isEmpty(deviceItem.devInfoExt.albumInfo.album)) {
                    showDefaultCover();
                } else {
                    loadAlbumCover(deviceItem.devInfoExt.albumInfo.albumArtURI);
                }
            } else {
                // Under the other style the bitmap comes from a shared static cover, or from the
                // AllPlayViewFragment provider when that view is enabled, and the source icon is
                // the fallback when neither has one.
                Bitmap bitmap = BasePlayView.currentCover;
                if (AppConfig.allPlayViewEnabled) {
                    bitmap = AllPlayViewFragment.coverProvider.getBitmap();
                }
                if (bitmap == null) {
                    albumImage.setImageResource(getSourceIconResId(deviceItem, R.drawable.global_images));
                } else {
                    albumImage.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Posted rather than run inline because hub messages can arrive off the view thread; nothing
     * happens unless AppConfig.muzoStyle is set.
     */
    private void scheduleMinibarRefresh() {
        if (!AppConfig.muzoStyle) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateSpeakerName(WAApplication.instance.currentDevice);
            }
        });
    }

    /**
     * Maps a device play status to the button image. PLAYING shows the select_minibar_play
     * drawable; STOPPED, PAUSED_PLAYBACK, any unknown value, an empty or null status, or a missing
     * device all show the select_minibar_pause drawable; TRANSITIONING starts the loading
     * animation instead.
     */
    private void updatePlayStatus(String status) {
        updatePlayButtonEnabled();
        // The loading backdrop is hidden and padding is reset first, so the larger padding and
        // background left by an earlier TRANSITIONING state do not carry into the next icon.
        if (playBackgroundImage != null) {
            playBackgroundImage.setVisibility(View.GONE);
        }
        if (playButton == null) {
            return;
        }
        if (AppConfig.newMinibarStyle) {
            playButton.setPadding(WAApplication.appResources.getDimensionPixelSize(R.dimen.width_18),
                    WAApplication.appResources.getDimensionPixelSize(R.dimen.width_20),
                    WAApplication.appResources.getDimensionPixelSize(R.dimen.width_18),
                    WAApplication.appResources.getDimensionPixelSize(R.dimen.width_20));
        } else if (AppConfig.muzoStyle) {
            playButton.setPadding(0, 0, 0, 0);
        }

        // A null or empty status skips the device lookup and falls straight to the pause image at
        // the end.
        if (status != null && status.length() > 0) {
            DeviceInfoExt deviceInfoExt = getCurrentDeviceExt();
            if (deviceInfoExt == null) {
                if (AppConfig.muzoStyle) {
                    setPlayIcon(R.drawable.select_minibar_pause_muzo2);
                } else {
                    setPlayIcon(R.drawable.select_minibar_pause);
                }
                return;
            }
            String trackSource = deviceInfoExt.getDlnaTrackSource();

            // Computed but not read below; the icon choice depends only on status and style flags.
            boolean isIheartRadio = trackSource.equals("iHeartRadio");

            if (status.equals("STOPPED")) {
                if (AppConfig.muzoStyle) {
                    setPlayIcon(R.drawable.select_minibar_pause_muzo2);
                } else {
                    setPlayIcon(R.drawable.select_minibar_pause);
                }
            } else if (status.equals("PLAYING")) {
                if (AppConfig.muzoStyle) {
                    setPlayIcon(R.drawable.select_minibar_play_muzo2);
                } else {
                    setPlayIcon(R.drawable.select_minibar_play);
                }
            } else if (status.equals("PAUSED_PLAYBACK")) {
                if (AppConfig.muzoStyle) {
                    setPlayIcon(R.drawable.select_minibar_pause_muzo2);
                } else {
                    setPlayIcon(R.drawable.select_minibar_pause);
                }
            } else if (status.equals("TRANSITIONING")) {
                if (AppConfig.muzoStyle) {
                    // Used only by the older style branch below, as equal padding on all four
                    // sides.
                    int p = WAApplication.instance.getResources().getDimensionPixelSize(R.dimen.width_4);
                    LoadingAnimUtils.start(R.drawable.play_transitioning_muzo2, playButton);
                    // In the new style the padding that stays on the button after this block is
                    // the width_22 and width_24 set, which shrinks the animated icon inside the
                    // backdrop image.
                    if (AppConfig.newMinibarStyle) {
                        if (playBackgroundImage != null) {
                            playBackgroundImage.setVisibility(View.VISIBLE);
                            playButton.setPadding(WAApplication.appResources.getDimensionPixelSize(R.dimen.width_18),
                                    WAApplication.appResources.getDimensionPixelSize(R.dimen.width_20),
                                    WAApplication.appResources.getDimensionPixelSize(R.dimen.width_18),
                                    WAApplication.appResources.getDimensionPixelSize(R.dimen.width_20));
                            playBackgroundImage.setImageResource(R.drawable.bg_minibar_play_ani);
                        }
                        playButton.setPadding(WAApplication.appResources.getDimensionPixelSize(R.dimen.width_22),
                                WAApplication.appResources.getDimensionPixelSize(R.dimen.width_24),
                                WAApplication.appResources.getDimensionPixelSize(R.dimen.width_22),
                                WAApplication.appResources.getDimensionPixelSize(R.dimen.width_24));
                    } else {
                        playButton.setPadding(p, p, p, p);
                        playButton.setBackgroundResource(R.drawable.bg_minibar_play_ani);
                    }
                } else {
                    LoadingAnimUtils.start(R.drawable.play_transitioning, playButton);
                    playButton.setBackgroundResource(R.drawable.shape_play_transitioning_bg);
                }
            } else if (AppConfig.muzoStyle) {
                setPlayIcon(R.drawable.select_minibar_pause_muzo2);
            } else {
                setPlayIcon(R.drawable.select_minibar_pause);
            }

        } else {
            if (AppConfig.muzoStyle) {
                setPlayIcon(R.drawable.select_minibar_pause_muzo2);
            } else {
                setPlayIcon(R.drawable.select_minibar_pause);
            }
        }
    }

    /**
     * One placeholder shared by the Glide config, device-fetched covers and failures, so changing
     * it here changes all three.
     */
    private int getPlaceholderResId() {
        return R.drawable.global_images;
    }

    /**
     * Picks the cover used when no art is available: iheart_artwork while the track source is
     * iHeartRadio, otherwise global_images, and then an input source icon from getSourceIconResId
     * replaces either when the play medium is one it knows.
     */
    private int getFallbackCoverResId() {
        DeviceInfoExt ext = getCurrentDeviceExt();
        int defaultResId = R.drawable.global_images;
        if (ext == null) {
            return defaultResId;
        } else {
            String trackSource = ext.getDlnaTrackSource();

            boolean isIheartRadio = trackSource.equals("iHeartRadio");

            if (isIheartRadio) {
                defaultResId = R.drawable.iheart_artwork;
            }
            return getSourceIconResId(WAApplication.instance.currentDevice, defaultResId);
        }
    }

    /**
     * Returns null when no device is selected; callers treat that as nothing playing.
     */
    private DeviceInfoExt getCurrentDeviceExt() {
        DeviceItem deviceItem = WAApplication.instance.currentDevice;
        return deviceItem != null ? deviceItem.devInfoExt : null;
    }

    /**
     * Takes the first swatch that exists in the order vibrant, muted, light vibrant, light muted,
     * and keeps -1 when the palette produced none, which the branches below treat as use the theme
     * color.
     */
    private void applyPaletteColors(Palette palette) {
        int resPickColor = -1;
        Palette.Swatch vibrantColor = palette.getVibrantSwatch();
        Palette.Swatch mutedColor = palette.getMutedSwatch();
        Palette.Swatch lightVibrantColor = palette.getLightVibrantSwatch();
        Palette.Swatch lightMutedColor = palette.getLightMutedSwatch();
        if (vibrantColor != null) {
            resPickColor = vibrantColor.getRgb();
        } else if (mutedColor != null) {
            resPickColor = mutedColor.getRgb();
        } else if (lightVibrantColor != null) {
            resPickColor = lightVibrantColor.getRgb();
        } else if (lightMutedColor != null) {
            resPickColor = lightMutedColor.getRgb();
        }

        // The new style tints the bg_minibar shape and keeps the overlay visible; the older style
        // fills the view with a flat color.
        if (AppConfig.newMinibarStyle) {
            applyMinibarColor(resPickColor, true);
        } else {
            // A picked color gets the #B3000000 overlay; the theme fallback gets the #80000000
            // one. Both strings are ARGB values for Color.parseColor.
            if (resPickColor != -1) {
                if (minibarBg != null) {
                    minibarBg.setImageDrawable(new ColorDrawable(resPickColor));
                }
                if (blurForegroundImage != null) {
                    blurForegroundImage.setVisibility(View.VISIBLE);
                    blurForegroundImage.setImageDrawable(new ColorDrawable(Color.parseColor("#B3000000")));
                }
            } else {
                if (minibarBg != null) {
                    minibarBg.setImageDrawable(new ColorDrawable(ThemeColors.minibarBackground));
                }
                if (blurForegroundImage != null) {
                    blurForegroundImage.setVisibility(View.VISIBLE);
                    blurForegroundImage.setImageDrawable(new ColorDrawable(Color.parseColor("#80000000")));
                }
            }
        }
    }

    /**
     * Play/pause handler used when AppConfig.muzoStyle is off. It drops clicks inside the device's
     * pause/play delay window, clicks on DuerOS devices playing an unsupported source, and clicks
     * while TRANSITIONING; otherwise it sends pause or play and updates the button before the
     * device confirms.
     */
    private void handlePlayPauseClick(TapListener listener, View view) {
        DeviceItem deviceItem = WAApplication.instance.currentDevice;
        if (deviceItem == null) {
            return;
        }

        DeviceInfoExt deviceInfoExt = deviceItem.devInfoExt;
        // isValidate() false means the last accepted click is too recent. The start time is
        // recorded right after this check, before the later checks, so a click that is then
        // dropped still opens a new window.
        if (deviceItem != null && !deviceInfoExt.mPausePlayDelayedTimer.isValidate()) {
            return;
        }

        if (deviceItem != null) {
            deviceItem.devInfoExt.mPausePlayDelayedTimer.updateStartTime();
        }

        //1 获取播放状态和信息
        String playStatus = deviceInfoExt.getDlnaPlayStatus();

        boolean supportedSource = StringUtils.isSupportedSource(deviceInfoExt.getDlnaTrackSource());

        //特殊机型的处理
        if (AppConfig.duerosEnabled && WAApplication.instance.currentDevice.devStatus != null) {
            if (!TextUtil.isBlank(deviceItem.devStatus.dueros_ver) && !supportedSource) {
                return;
            }
        }
        // A status change is already under way, so a second command is not sent.
        if (playStatus.equals("TRANSITIONING")) {
            return;
        }

        // Starts as PLAYING and becomes PAUSED_PLAYBACK only on the pause branch; it is the status
        // written locally once a command has been sent.
        String setStatusStr = "PLAYING";
        //2 根据播放状态进行播放和暂停的调用
        if (playStatus.equals("PLAYING")) {
            Controller controller = WAApplication.instance.getController();
            if (controller == null) {
                return;
            }
            controller.pause();
            setStatusStr = "PAUSED_PLAYBACK";
        } else {
            //如果是iheart的非直播电台
            if (deviceInfoExt.getDlnaTrackSource().equals("iHeartRadio") && deviceInfoExt.albumInfo instanceof IHeartRadioAlbumInfo
                    && !((IHeartRadioAlbumInfo) deviceInfoExt.albumInfo).stationType.toUpperCase().equals("LIVE")) {
                // Mode 0 blocks resuming a non-live iHeartRadio station: the dialog offering the
                // explicit content options is shown and no play command is sent.
                if (ExplicitSettings.getMode() == 0) {
                    AppLog.e("MUZO-UI", "IHEART_NEW 底部播放时判断Explicit Content");
                    showExplicitContentDialog(StringResolver.getString("iheartradio_Explicit_Content_Restricted"),
                            StringResolver.getString("iheartradio_Custom_radio_may_contain_explicit_lyrics__You_can_turn_on_explicit_content_in_Options_"),
                            StringResolver.getString("content_Cancel"),
                            StringResolver.getString("iheartradio_Options"));
                    return;
                }
            }
            Controller controller = WAApplication.instance.getController();
            if (controller == null) {
                return;
            }
            controller.play();
        }
        // The local status is set right after the command so the button and its debounce follow
        // the expected state until the device broadcasts the real one.
        deviceInfoExt.setDlnaPlayStatusByLocal(setStatusStr);
        updatePlayStatus(setStatusStr);
        if (listener != null) {
            listener.onTap(view);
        }
    }

    /**
     * Forwards the tap, then triggers the footer's click handler, so an album tap also runs the
     * footer path; with no listener nothing happens.
     */
    private void handleAlbumClick(TapListener listener, View view) {
        if (listener != null) {
            listener.onTap(view);
            footerLayout.performClick();
        }
    }

    /**
     * Static because it reads only the current device. A stopped non-live iHeartRadio station does
     * not open the player; any other state passes the tap on to onLongTap.
     */
    private static void handleFooterClick(TapListener listener, View view) {
        DeviceItem deviceItem = WAApplication.instance.currentDevice;
        if (deviceItem == null) {
            return;
        }
        DeviceInfoExt deviceInfoExt = deviceItem.devInfoExt;
        if (deviceInfoExt.getDlnaTrackSource().equals("iHeartRadio") && deviceInfoExt.albumInfo instanceof IHeartRadioAlbumInfo
                && !((IHeartRadioAlbumInfo) deviceInfoExt.albumInfo).stationType.toUpperCase().equals("LIVE") &&
                deviceInfoExt.getDlnaPlayStatus().equals("STOPPED")) {
            return;
        }

        if (listener != null) {
            listener.onLongTap(view);
        }
    }

    /**
     * Posts the cover to the hub with the device uuid right away, then sets the view on the
     * handler thread; a null bitmap, for example from bytes BitmapFactory could not decode, shows
     * the placeholder.
     */
    private void setBitmapOnView(Bitmap bitmap, final ImageView imgView) {
        if (imgView == null || getActivity() == null) {
            return;
        }

        notifyCoverBitmap(bitmap);
        handler.post(new Runnable() {
            @Override
            public void run() {
                int placeHolder = getPlaceholderResId();
                // getActivity() is called when the runnable runs, not when it was posted.
                if (bitmap == null) {
                    PlaceholderLoader.load(imgView, getActivity(), placeHolder);
                } else {
                    imgView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Fetches the cover bytes through DeviceRequest for the current device instead of Glide. A URL
     * that is empty or does not start with http gets the placeholder without any request.
     */
    private void loadCoverImage(String imgUrl, final ImageView imgView) {
        if (TextUtils.isEmpty(imgUrl) || !imgUrl.startsWith("http")) {
            PlaceholderLoader.load(imgView, getActivity(), getPlaceholderResId());
            return;
        }

        DeviceRequest.with(WAApplication.instance.currentDevice).get(imgUrl, new DeviceRequest.Callback() {
            @Override
            public void onFailure(Exception ex) {
                PlaceholderLoader.load(imgView, getActivity(), getPlaceholderResId());
            }

            @Override
            public void onSuccess(Object result) {
                // A result that is not a ByteResponse, or one without bytes, is handled as a
                // failure so the placeholder is still shown.
                if (result instanceof ByteResponse) {
                    byte[] imgData = ((ByteResponse) result).bytes;
                    if (imgData != null) {
                        setBitmapOnView(BitmapFactory.decodeByteArray(imgData, 0, imgData.length), imgView);
                        return;
                    }
                }

                onFailure(new Exception("null result"));
            }
        });
    }

    /**
     * Last URL handed to Glide. It is reset to "unkown_image" after a failed load so the same URL
     * can be requested again, and to an empty string by the home music path and showDefaultCover
     * so the next real URL does not match.
     */
    private String coverUrl = "unkown_image";
    /**
     * Set once the default cover has been shown so showDefaultCover does not redraw it and post
     * again; a new URL request clears it, and so does every call to getSourceIconResId.
     */
    private boolean coverFallbackShown = false;

    /**
     * Home music covers go through the device request and clear the remembered URL; other covers
     * are rewritten, checked against the last request and loaded with Glide into albumImage.
     */
    private void loadAlbumCover(String coverUrl) {
        if (HomeMusicUtils.isHomeMusic(WAApplication.instance.currentDevice)) {
            this.coverUrl = "";
            loadCoverImage(coverUrl, albumImage);
            return;
        }

        // Covers from the three listed direct hosts are rewritten to the single API host before
        // the equality check, so the old and new host forms count as the same URL.
        if (coverUrl != null && (coverUrl.contains("direct.rhapsody.com")
                || coverUrl.contains("direct.napster.com")
                || coverUrl.contains("direct-ns.rhapsody.com"))) {
            coverUrl = coverUrl.replace("direct.rhapsody.com", "api.napster.com")
                    .replace("direct.napster.com", "api.napster.com")
                    .replace("direct-ns.rhapsody.com", "api.napster.com");
        }

        // An empty URL shows the fallback icon at once and leaves the remembered URL alone.
        if (coverUrl != null && coverUrl.isEmpty()) {
            albumImage.setImageResource(getFallbackCoverResId());
            return;
        }

        // The same URL as the last request is skipped, which stops repeated album info broadcasts
        // from reloading one cover.
        if (coverUrl != null && coverUrl.equals(this.coverUrl)) {
            return;
        }
        coverFallbackShown = false;
        this.coverUrl = coverUrl;
        AppLog.e("MUZO-UI", "FragMenuContentCTBottom request Cover url: " + this.coverUrl);

        // The width_60 dimension is used for both sides, so Glide decodes a square bitmap of that
        // pixel size.
        int size = WAApplication.instance.getResources().getDimensionPixelSize(R.dimen.width_60);
        ImageLoadConfig.OverrideSize overrideSize = new ImageLoadConfig.OverrideSize(size, size);

        ImageLoadConfig config = ImageLoadConfig.parseBuilder(GlideMgtUtil.defConfig)
                .setSkipMemoryCache(false)
                .setAsBitmap(true)
                .setCropType(1)
                .setDiskCacheStrategy(ImageLoadConfig.DiskCache.SOURCE)
                .setPlaceHolderResId(getPlaceholderResId())
                .setErrorResId(getPlaceholderResId())
                .setSize(overrideSize)
                .setRoundedCorners(AppConfig.newMinibarStyle)
                .build();
        // Captured so each callback can tell whether its URL is still the latest one; a response
        // for an older URL does not touch the view.
        final String requestUrl = coverUrl;
        GlideMgtUtil.loadBitmap(getActivity().getApplicationContext(), coverUrl, config, new BitmapLoadingListener() {
            @Override
            public void onError() {
                if (TextUtils.equals(requestUrl, FragMenuContentCTBottom.this.coverUrl)) {
                    DeviceItem deviceItem = WAApplication.instance.currentDevice;
                    albumImage.setImageResource(getFallbackCoverResId());
                    if (deviceItem == null) {
                        return;
                    }
                    // A null entry in the Object[] tells hub listeners there is no cover;
                    // updateBlurBackground reads the first element of this same array shape.
                    ObservableHub.getInstance().postCover(deviceItem.uuid, new Object[]{null});
                }
                // Runs even for an outdated request, so the remembered URL is cleared whenever any
                // load fails.
                FragMenuContentCTBottom.this.coverUrl = "unkown_image";
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                if (TextUtils.equals(requestUrl, FragMenuContentCTBottom.this.coverUrl)) {
                    albumImage.setImageBitmap(bitmap);
                    if (WAApplication.instance.currentDevice != null
                            && WAApplication.instance.currentDevice.devInfoExt != null) {
                        // With blur and palette both enabled and not playing Spotify, the bar
                        // color comes from the cover's palette; otherwise a blurred copy is posted
                        // to the hub.
                        if (AppConfig.blurCoverEnabled && AppConfig.paletteMinibarEnabled
                                && !WAApplication.instance.currentDevice.devInfoExt.isSpotifyPlay()
                        ) {
                            applyBlurBitmap(bitmap);
                        } else {
                            bitmap = BlurUtils.blur(bitmap, getActivity());
                            DeviceItem deviceItem = WAApplication.instance.currentDevice;
                            if (deviceItem == null) {
                                return;
                            }
                            ObservableHub.getInstance().postCover(deviceItem.uuid, new Object[]{bitmap});
                        }
                    }
                }
            }
        });
    }

    /**
     * Click wiring used when AppConfig.muzoStyle is set. The album and play handlers repeat the
     * logic of handleAlbumClick and handlePlayPauseClick, while the footer adds one rule of its
     * own.
     */
    private void bindClickListeners(final TapListener listener) {
        if (albumImage != null) {
            albumImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTap(v);
                        footerLayout.performClick();
                    }
                }
            });
        }

        if (playButton != null) {
            playButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DeviceItem deviceItem = WAApplication.instance.currentDevice;
                    if (deviceItem == null) {
                        return;
                    }

                    DeviceInfoExt deviceInfo = deviceItem.devInfoExt;
                    if (v == playButton) {

                        //1 隔绝快速的点击
                        if (deviceItem != null && !deviceInfo.mPausePlayDelayedTimer.isValidate()) {
                            return;
                        }

                        //2 保存当前的时间和点击时间
                        if (deviceItem != null) {
                            deviceItem.devInfoExt.mPausePlayDelayedTimer.updateStartTime();
                        }

                        //获取播放状态
                        String playStatus = deviceInfo.getDlnaPlayStatus();

                        boolean supportedSource = StringUtils.isSupportedSource(deviceInfo.getDlnaTrackSource());

                        // On a DuerOS device whose track source is not supported, the button does
                        // nothing.
                        if (AppConfig.duerosEnabled && WAApplication.instance.currentDevice.devStatus != null) {
                            if (!TextUtil.isBlank(deviceItem.devStatus.dueros_ver) && !supportedSource) {
                                return;
                            }
                        }
                        //3 判断播放状态是中间状态
                        if (playStatus.equals("TRANSITIONING")) {
                            return;
                        }

                        String statusSet = "PLAYING";
                        //播放进行暂停
                        if (playStatus.equals("PLAYING")) {
                            Controller controller = WAApplication.instance.getController();
                            if (controller == null) {
                                return;
                            }
                            controller.pause();
                            statusSet = "PAUSED_PLAYBACK";
                        } else {
                            //4-2-1 播放暂停进行恢复播放
                            if (deviceInfo.getDlnaTrackSource().equals("iHeartRadio") && deviceInfo.albumInfo instanceof IHeartRadioAlbumInfo
                                    && !((IHeartRadioAlbumInfo) deviceInfo.albumInfo).stationType.toUpperCase().equals("LIVE")) {
                                // Same explicit content rule as handlePlayPauseClick: with mode 0
                                // a non-live iHeartRadio station is not resumed and the options
                                // dialog is shown.
                                if (ExplicitSettings.getMode() == 0) {
                                    AppLog.e("MUZO-UI", "IHEART_NEW 底部播放时判断Explicit Content");
                                    showExplicitContentDialog(StringResolver.getString("iheartradio_Explicit_Content_Restricted"),
                                            StringResolver.getString("iheartradio_Custom_radio_may_contain_explicit_lyrics__You_can_turn_on_explicit_content_in_Options_"),
                                            StringResolver.getString("content_Cancel"),
                                            StringResolver.getString("iheartradio_Options"));
                                    return;
                                }
                            }
                            Controller controller = WAApplication.instance.getController();
                            if (controller == null) {
                                return;
                            }
                            controller.play();
                        }

                        //4-2-2 设置控制器自己的播放button的状态
                        deviceInfo.setDlnaPlayStatusByLocal(statusSet);
                        //4-2-3 设置面板的状态
                        updatePlayStatus(statusSet);

                        if (listener != null) {
                            listener.onTap(v);
                        }
                    }
                }
            });
        }

        if (footerLayout != null) {
            footerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceItem deviceItem = WAApplication.instance.currentDevice;
                    if (deviceItem == null) {
                        return;
                    }
                    DeviceInfoExt deviceInfo = deviceItem.devInfoExt;
                    // With disableFooterForPlayType4 set, a device whose playType is "4" ignores
                    // footer taps.
                    if (AppConfig.muzoStyle && AppConfig.disableFooterForPlayType4) {
                        if (TextUtils.equals(deviceInfo.playType, "4")) {
                            return;
                        }
                    }
                    if (listener != null) {
                        listener.onLongTap(v);
                    }
                }
            });
        }
    }

    /**
     * Tints the bg_minibar drawable with the given color, or with the theme minibar color when
     * color is -1. The last step sets the overlay visibility from shouldCache, overriding the
     * VISIBLE set just above.
     */
    private void applyMinibarColor(int color, boolean shouldCache) {
        if (color != -1) {
            if (minibarBg != null) {
                minibarBg.setImageDrawable(StringResolver.getTintedDrawable("bg_minibar", color));
            }
            if (blurForegroundImage != null) {
                blurForegroundImage.setVisibility(View.VISIBLE);
                blurForegroundImage.setImageDrawable(StringResolver.getTintedDrawable("bg_minibar", Color.parseColor("#B3000000")));
            }
        } else {
            if (minibarBg != null) {
                minibarBg.setImageDrawable(StringResolver.getTintedDrawable("bg_minibar", ThemeColors.minibarBackground));
            }
            if (blurForegroundImage != null) {
                blurForegroundImage.setVisibility(View.VISIBLE);
                blurForegroundImage.setImageDrawable(StringResolver.getTintedDrawable("bg_minibar", Color.parseColor("#80000000")));
            }
        }

        if (shouldCache) {
            blurForegroundImage.setVisibility(View.VISIBLE);
        } else {
            blurForegroundImage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the fallback cover and posts a null cover once, until a new URL load clears
     * coverFallbackShown. Emptying coverUrl means the next non-empty URL will be loaded.
     */
    private void showDefaultCover() {
        if (coverFallbackShown) {
            return;
        }

        coverFallbackShown = true;
        coverUrl = "";
        DeviceItem deviceItem = WAApplication.instance.currentDevice;
        albumImage.setImageResource(getFallbackCoverResId());
        if (deviceItem == null) {
            return;
        }
        ObservableHub.getInstance().postCover(deviceItem.uuid, new Object[]{null});
    }

    /**
     * Confirm dismisses the dialog and opens the explicit content settings fragment in R.id.vfrag;
     * cancel only dismisses.
     */
    private void showExplicitContentDialog(String title, String message, String negativeText, String positiveText){
        DialogHelper.show(getActivity(), title, message, negativeText, positiveText
                , new ConfirmDialog.OnActionListener(){
                    @Override
                    public void onConfirm(){
                        NFragExplicitContent mfragExplicitContent = new NFragExplicitContent();
                        FragmentNavigator.add(getActivity(), R.id.vfrag, mfragExplicitContent, true);
                        DialogHelper.dismiss();
                    }

                    @Override
                    public void onCancel(){
                        DialogHelper.dismiss();
                    }
                });
    }

    /**
     * Despite the names, titleText receives the speaker or group name and singerText receives the
     * song line. Worked example: title "Song" and artist "Band" give "Song - Band", and a Spotify
     * display string is appended after another " - ".
     */
    private void updateTitleInfo(DeviceItem deviceItem) {
        if (deviceItem == null) {
            return;
        }
        String songName;
        String singerName;
        // While Spotify plays, its logo is drawn at the right of the title, sized to width_20 on
        // both sides.
        boolean isSpotify = deviceItem.devInfoExt != null && deviceItem.devInfoExt.isSpotifyPlay();
        if (isSpotify) {
            Drawable logo = StringResolver.getTintedDrawable("sourcemanage_devicelist_spotify_logo", ThemeColors.iconTint);
            if (logo != null) {
                logo.setBounds(0, 0, resources.getDimensionPixelSize(R.dimen.width_20),
                        resources.getDimensionPixelSize(R.dimen.width_20));
                titleText.setCompoundDrawables(null, null, logo, null);
            }
        } else {
            titleText.setCompoundDrawables(null, null, null, null);
        }

        updateSpeakerName(deviceItem);

        if (deviceItem != null && deviceItem.devInfoExt != null && deviceItem.devInfoExt.albumInfo != null) {
            songName = deviceItem.devInfoExt.albumInfo.title;
            songName = (songName == null) ? "" : songName;
            String sourceName = deviceItem.devInfoExt.getDlnaTrackSource();

            singerName = deviceItem.devInfoExt.albumInfo.artist;
            // For a radio source on a Chinese-language phone, or any TuneIn source, the artist is
            // replaced by the content_TuneIn label.
            if (StringUtils.isRadioSource(sourceName) && UserPhoneInfo.isLanguageZH())
                singerName = StringResolver.getString("content_TuneIn");
            if (StringUtils.isTuneInSource(sourceName))
                singerName = StringResolver.getString("content_TuneIn");
            if (!TextUtils.isEmpty(singerName)) {
                songName += " - " + singerName;
            }

            if (isSpotify && !TextUtils.isEmpty(SpotifyUtils.getDisplayInfo(deviceItem.devInfoExt))) {
                songName += " - " + SpotifyUtils.getDisplayInfo(deviceItem.devInfoExt);
            }

        } else {
            songName = singerName = "";
        }
        // Clears a line left with only separators: title "" with artist " " builds " -  ", which
        // trims to "-" and is shown as empty.
        if (songName.trim().equals("-") || songName.trim().equals("-  -")) {
            songName = "";
        }
        String shownSongLine = singerText.getText().toString();
        // The text is written only when it differs from what is already shown.
        if (shownSongLine == null || !shownSongLine.equals(songName)) {
            singerText.setText(songName);
        }
        if (AppConfig.muzoStyle) {
            if (TextUtils.isEmpty(singerText.getText())) {
                singerText.setVisibility(View.GONE);
            } else {
                singerText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chooses the bar background from a hub cover message. Spotify always gets the theme color.
     * Otherwise a null cover shows the theme color under AppConfig.muzoStyle, or
     * icon_btm_common_bg with the overlay under the other style.
     */
    private void updateBlurBackground(ObservableMessage dtaMsg) {
        if (albumImage == null || footerLayout == null) {
            return;
        }

        DeviceInfoExt deviceInfoExt = getCurrentDeviceExt();
        if (deviceInfoExt != null && deviceInfoExt.isSpotifyPlay()) {
            if (!AppConfig.solidMinibarBg) {
                if (AppConfig.newMinibarStyle) {
                    applyMinibarColor(ThemeColors.minibarBackground, false);
                } else {
                    minibarBg.setImageDrawable(new ColorDrawable(ThemeColors.minibarBackground));
                }
            } else {
                minibarBg.setImageDrawable(new ColorDrawable(ThemeColors.minibarBackground));
            }
            return;
        }


        // The message data must be an Object[] whose first element is a Bitmap or null, matching
        // what postCover is given elsewhere in this class.
        Bitmap bmpBlur = (Bitmap) ((Object[]) dtaMsg.getData())[0];
        if (bmpBlur == null) {
            if (AppConfig.muzoStyle) {
                blurForegroundImage.setVisibility(View.GONE);
                if (AppConfig.newMinibarStyle) {
                    applyMinibarColor(ThemeColors.minibarBackground, false);
                } else {
                    minibarBg.setImageDrawable(new ColorDrawable(ThemeColors.minibarBackground));
                    if (AppConfig.solidMinibarBg) {
                        minibarBg.setImageDrawable(new ColorDrawable(ThemeColors.minibarBackground));
                    }
                }
            } else {
                blurForegroundImage.setVisibility(View.VISIBLE);
                minibarBg.setImageResource(R.drawable.icon_btm_common_bg);
            }
            return;
        }

        // Under AppConfig.muzoStyle the blurred bitmap is not shown and the theme color stays;
        // only the other style puts the bitmap behind the overlay.
        if (AppConfig.muzoStyle) {
            if (AppConfig.newMinibarStyle) {
                applyMinibarColor(ThemeColors.minibarBackground, false);
            } else {
                minibarBg.setImageDrawable(new ColorDrawable(ThemeColors.minibarBackground));
                blurForegroundImage.setVisibility(View.GONE);
                if (AppConfig.solidMinibarBg) {
                    minibarBg.setImageDrawable(new ColorDrawable(ThemeColors.minibarBackground));
                }
            }
        } else {
            blurForegroundImage.setVisibility(View.VISIBLE);
            minibarBg.setImageBitmap(bmpBlur);
        }
    }

    /**
     * Under AppConfig.muzoStyle, a non-empty group name (read only when newGroupEnabled) replaces
     * the speaker name; otherwise the slave count is appended, so a speaker named "Kitchen" with
     * two slaves shows "Kitchen  +2".
     */
    private void updateSpeakerName(DeviceItem deviceItem) {
        if (deviceItem == null) {
            return;
        }
        String speakerName = deviceItem.getSpeakerName();
        if (AppConfig.muzoStyle) {
            String groupName = "";
            if (AppConfig.newGroupEnabled) {
                Group group = LPDeviceNewGroupManager.INSTANCE.getCurrentGroup(deviceItem.uuid);
                if (group != null) {
                    groupName = group.getGroup_name();
                }
            }
            if (TextUtil.isEmpty(groupName)) {
                List slaveList = DeviceFinder.getInstance().getSlaves(deviceItem.uuid);
                if (slaveList != null && slaveList.size() > 0) {
                    speakerName += "  +" + slaveList.size();
                }
            } else {
                speakerName = groupName;
            }
            titleText.setText(speakerName);
        } else {
            titleText.setText(speakerName);
        }
    }

    /**
     * Sizes are given in pixels as density times a dp value, so on a density of 2.0 the default
     * title is 36 px; the AppConfig.muzoStyle values 14 and 12 then override the defaults and the
     * progress bar is restyled.
     */
    private void updateTheme() {
        DisplayMetrics metrics = resources.getDisplayMetrics();

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.density * 18);
        singerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.density * 16);

        if (AppConfig.muzoStyle) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.density * 14);
            singerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.density * 12);
            styleProgressBar();
        }
    }

    /**
     * Dispatches a hub message by type. Album info, blur background and cover updates are posted
     * to the handler. Any other type under AppConfig.muzoStyle refreshes the speaker name at most
     * once per 3000 ms: with lastUpdateTime 0 the first passes, one 1000 ms later is dropped, and
     * one 3500 ms after the first passes.
     */
    private void handleAlbumMessage(Object data) {
        final ObservableMessage dtaMsg = (ObservableMessage) data;
        if (handler == null) {
            return;
        }

        if (dtaMsg.getType() == MessageAlbumType.TYPE_UPDATE_ALBUMINFO) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshAlbumInfo(WAApplication.instance.currentDevice);
                    updateAlbumCover();
                }
            });
        } else if (dtaMsg.getType() == MessageAlbumType.TYPE_UPDATE_COVER_COMMON_BLURBG) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateBlurBackground(dtaMsg);
                }
            });
        } else if (dtaMsg.getType() == MessageAlbumType.TYPE_UPDATE_COVER) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateAlbumCover();
                }
            });
        } else if (dtaMsg.getType() == MessageAlbumType.TYPE_UPDATE_MINIBAR_STATUS) {
            // Goes through scheduleMinibarRefresh, which does nothing unless AppConfig.muzoStyle
            // is set.
            scheduleMinibarRefresh();
        } else if (AppConfig.muzoStyle) {
            if (System.currentTimeMillis() - lastUpdateTime > 3000) {
                lastUpdateTime = System.currentTimeMillis();
                scheduleMinibarRefresh();
            }
        }
    }

    /**
     * Besides the text lines, it notifies MenuSlideObservable so the slide menu can refresh after
     * track changes.
     */
    private void refreshAlbumInfo(DeviceItem deviceItem) {
        if (deviceItem == null) {
            return;
        }

        updateTitleInfo(deviceItem);
        MenuSlideObservable.getInstance().notifyChanged();
    }

    /**
     * Rejects ids of 0 or below. The background is cleared before the icon is set, which removes
     * the transitioning backdrop that updatePlayStatus may have set.
     */
    private void setPlayIcon(int iconId) {
        if (iconId <= 0) {
            return;
        }

        Drawable drawable = resources.getDrawable(iconId);
        if (drawable != null && playButton != null) {
            playButton.setBackground(null);
            playButton.setImageDrawable(drawable);
        }
        updatePlayButtonEnabled();
    }

    /**
     * The button is disabled with no device, with status NO_MEDIA_PRESENT, or when the play medium
     * is NONE, UNKNOWN, TV or HDMI. playButton must already be bound by initViews.
     */
    private void updatePlayButtonEnabled() {
        DeviceInfoExt deviceInfoExt = getCurrentDeviceExt();
        if (deviceInfoExt == null) {
            playButton.setEnabled(false);
        } else {
            String playMedium = deviceInfoExt.getDlnaPlayMedium();
            if (TextUtils.equals(deviceInfoExt.getDlnaPlayStatus(), "NO_MEDIA_PRESENT")
                    || TextUtils.equals(playMedium, "NONE")
                    || TextUtils.equals(playMedium, "UNKNOWN")
                    || TextUtils.equals(playMedium, "TV")
                    || TextUtils.equals(playMedium, "HDMI")) {
                playButton.setEnabled(false);
            } else {
                playButton.setEnabled(true);
            }
        }
    }

    /**
     * Makes the bar display-only: it cannot be pressed, clicked or focused.
     */
    private void styleProgressBar() {
        if (progressBar == null) {
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setEnabled(false);
        progressBar.setClickable(false);
        progressBar.setFocusable(false);

        ColorDrawable backColor = new ColorDrawable(resources.getColor(R.color.transparent));
        ColorDrawable seBackColor = new ColorDrawable(resources.getColor(R.color.transparent));

        //viewFill
        int FillColor = ThemeColors.progressColor;
        // Wrapping the fill in a ScaleDrawable with width scale 1.0 lets the bar's level set how
        // much of the width is filled from the left; a height scale of -1 leaves the height
        // unscaled.
        ColorDrawable mColorDrawable = new ColorDrawable(FillColor);
        ScaleDrawable bgdFiller = new ScaleDrawable(mColorDrawable, Gravity.LEFT, 1.0f, -1);

        Drawable[] arrayDrawable = new Drawable[3];
        arrayDrawable[0] = backColor;
        arrayDrawable[1] = seBackColor;
        arrayDrawable[2] = bgdFiller;
        LayerDrawable layer = new LayerDrawable(arrayDrawable);
        // These ids tell ProgressBar which layer is the background, the secondary progress and the
        // progress.
        layer.setId(0, android.R.id.background);
        layer.setId(1, android.R.id.secondaryProgress);
        layer.setId(2, android.R.id.progress);

        if (AppConfig.newMinibarStyle) {
            progressBar.setProgressDrawable(StringResolver.getDrawable("rounded_sb_bg"));
        } else {
            // The old drawable's bounds are copied onto the new layer so it draws in the same area
            // without waiting for a new layout.
            Rect rept = progressBar.getProgressDrawable().getBounds();
            progressBar.setProgressDrawable(layer);
            progressBar.getProgressDrawable().setBounds(rept);
        }

    }

    /**
     * Time in ms of the last throttled speaker name refresh in handleAlbumMessage; 0 lets the
     * first one through.
     */
    private long lastUpdateTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent and only under AppConfig.muzoStyle; otherwise
        // rootView is returned as it stands and initViews is not called here.
        if (AppConfig.muzoStyle) {
            if (rootView == null) {
                if (AppConfig.newMinibarStyle) {
                    rootView = inflater.inflate(R.layout.frag_bottom_player_item_layout_muzo2_new, null);
                } else {
                    rootView = inflater.inflate(R.layout.frag_bottom_player_item_layout_muzo2, null);
                }
            } else {
                // A view can have only one parent, so a reused rootView is detached from its old
                // container before it is returned.
                if (rootView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) rootView.getParent();
                    parent.removeView(rootView);
                }
            }
            initViews(rootView);
        }

        return rootView;
    }

    /**
     * Palette runs in the background, and the bar colors are applied in its callback rather than
     * during this call.
     */
    public void applyBlurBitmap(Bitmap bitmap) {
        Palette.from(bitmap).generate(palette -> applyPaletteColors(palette));
    }

    /**
     * 重要函数：
     * 获取设备图标
     * 1 获取不同的信息
     * 2 判断是不是有对应的图标
     * 3 根据不同的图标进行设置
     */
    //获取device当前播放的图标
    public int getSourceIconResId(DeviceItem di, int defaultResId) {
        coverFallbackShown = false;
        if (di != null && di.devInfoExt != null) {
            String playMedium = di.devInfoExt.getDlnaPlayMedium();
            if (!TextUtils.isEmpty(playMedium)) {
                String s = playMedium.trim().toUpperCase();
                switch (s) {
                    case "AUXIN":
                        return ResourceIds.getDrawableId("icon_play_default_auxin");
                    case "OPTICAL":
                    case "SECOND_OPTICAL":
                        return ResourceIds.getDrawableId("icon_play_default_optical");
                    case "PHONO":
                        return ResourceIds.getDrawableId("icon_play_default_phono");
                    case "LINE-IN":
                    case "SECORD_LINEIN":
                        return ResourceIds.getDrawableId("icon_play_default_linein");
                    case "HDMI":
                        return ResourceIds.getDrawableId("icon_play_default_hdmi");
                    case "BLUETOOTH":
                        return ResourceIds.getDrawableId("icon_play_default_bt");
                }
            }
        }
        return defaultResId;
    }

    /**
     * 3-1 根据xml的资源id设置基本的view的参数
     */
    protected void initViews(View view) {
        // Set first because the helpers called at the end of this method read it.
        resources = WAApplication.instance.getResources();
        albumImage = view.findViewById(R.id.vsong_album);
        playButton = view.findViewById(R.id.vsong_play);
        playBackgroundImage = view.findViewById(R.id.vsong_play_bg);
        titleText = view.findViewById(R.id.vsong_title);
        singerText = view.findViewById(R.id.vsong_singer);
        deviceNameText = view.findViewById(R.id.vdev_name);
        progressBar = view.findViewById(R.id.pb_progress);
        footerLayout = view.findViewById(R.id.vfooter);
        minibarBg = view.findViewById(R.id.minibar_bg);
        blurForegroundImage = view.findViewById(R.id.vcover_blur_fg);
        // The bar starts with the theme color and no overlay until a cover or palette supplies
        // one.
        if (AppConfig.muzoStyle) {
            if (!AppConfig.solidMinibarBg) {
                if (AppConfig.newMinibarStyle) {
                    minibarBg.setImageDrawable(StringResolver.getTintedDrawable("bg_minibar", ThemeColors.minibarBackground));
                } else {
                    minibarBg.setImageDrawable(new ColorDrawable(ThemeColors.minibarBackground));
                }
            } else {
                minibarBg.setImageDrawable(new ColorDrawable(ThemeColors.minibarBackground));
            }
            blurForegroundImage.setVisibility(View.GONE);
        }

        // The button is drawn from the status already stored on the device instead of waiting for
        // the next broadcast.
        DeviceInfoExt deviceInfoExt = getCurrentDeviceExt();
        if (deviceInfoExt != null) {
            updatePlayStatus(deviceInfoExt.getDlnaPlayStatus());
        }

        updateTheme();
    }

    /**
     * A null bitmap is posted too, which hub listeners receive as no cover; without a current
     * device nothing is posted.
     */
    protected void notifyCoverBitmap(Bitmap bitmap) {
        DeviceItem deviceItem = WAApplication.instance.currentDevice;
        if (deviceItem == null) {
            return;
        }
        ObservableHub.getInstance().postCover(deviceItem.uuid, new Object[]{bitmap});
    }

    /**
     * Called from both onActivityCreated and onResume; the flag keeps the receiver registered only
     * once. It is removed only in onDestroy, so broadcasts keep arriving while the fragment is
     * paused. It takes this app's own broadcasts only: not exported where the platform needs the
     * flag, and below that behind the signature permission that the manifest gives this app.
     */
    protected void registerPlaybackReceiver() {
        if (receiverRegistered) {
            return;
        }

        IntentFilter intFilter = new IntentFilter();
        // Each action here must equal the string compared in onReceive character for character,
        // including trailing spaces, or the broadcast is never dispatched.
        intFilter.addAction("play status update");
        intFilter.addAction("album info update ");
        intFilter.addAction("album cover update ");
        intFilter.addAction("update load place holder");
        intFilter.addAction("bottom alias");
        intFilter.addAction("tick time update ");
        intFilter.addAction("play medium update ");
        intFilter.addAction("tracksource update ");
        if (AndroidVersionUtils.INSTANCE.needsExportFlag()) {
            getActivity().registerReceiver(playbackReceiver, intFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(playbackReceiver, intFilter,
                    getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        receiverRegistered = true;
    }

    /**
     * Unregistering a receiver that is not registered throws, so the flag is checked first and
     * reset afterwards so the receiver can be registered again.
     */
    protected void unregisterPlaybackReceiver() {
        if (!receiverRegistered) {
            return;
        }
        getActivity().unregisterReceiver(playbackReceiver);
        receiverRegistered = false;
    }

    /**
     * Call after the views are bound. The AppConfig.muzoStyle path checks each view for null,
     * while the other path calls setOnClickListener on all three views directly.
     */
    public void setClickListener(TapListener listener) {
        clickListener = listener;
        if (AppConfig.muzoStyle) {
            bindClickListeners(listener);
        } else {
            playButton.setOnClickListener(view -> handlePlayPauseClick(listener, view));
            albumImage.setOnClickListener(view -> handleAlbumClick(listener, view));
            footerLayout.setOnClickListener(view -> handleFooterClick(listener, view));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (AppConfig.muzoStyle) {
            // Registration happens here and again in onResume; the flag in
            // registerPlaybackReceiver makes the second call do nothing.
            registerPlaybackReceiver();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // These three registrations last until onDestroy, so messages can arrive while the
        // fragment is paused.
        ObservableHub.getInstance().addObserver(this);
        TidalObservable.getInstance().addObserver(this);
        LPDeviceObserverManager.getInstance().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.muzoStyle) {
            registerPlaybackReceiver();
        }

        // When duerosEnabled is set and there is no current device or no devStatus, the method
        // returns here and the progress refresh below is skipped.
        if (AppConfig.duerosEnabled) {
            if (WAApplication.instance.currentDevice == null) {
                return;
            }
            DeviceProperty deviceProperty = WAApplication.instance.currentDevice.devStatus;
            if (deviceProperty == null) {
                return;
            }
            if (deviceProperty != null) {
                TextUtil.isBlank(deviceProperty.dueros_ver);
            }
        }

        DeviceItem deviceItem = WAApplication.instance.currentDevice;
        if (deviceItem != null) {
            // Resyncs the bar with the stored tick, since tick broadcasts may have been missed
            // while the fragment was not shown.
            updateProgress(deviceItem.devInfoExt);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is removed only in this method, matching the comment on
        // registerPlaybackReceiver.
        ObservableHub.getInstance().deleteObserver(this);
        if (AppConfig.muzoStyle) {
            unregisterPlaybackReceiver();
        }
        TidalObservable.getInstance().deleteObserver(this);
        LPDeviceObserverManager.getInstance().unregister(this);
    }

    @Override
    public synchronized void update(Observable observable, Object data) {
        if (data instanceof ObservableMessage) {
            handleAlbumMessage(data);
        }
    }

    /**
     * Reacts only to passthrough message notifications. The JSON payload names a source, compared
     * without regard to case: SoundMachine errors, the newTuneIn payload "207", and Prime events
     * each lead to their own handler or dialog.
     */
    @Override
    public void updateData(LPNotification lpNotification) {
        if (lpNotification != null && lpNotification.getType() == LPNotificationType.PASSTHROUGH_MESSAGE_CHANGED) {
            LPMSNotifyBase lpmsNotifyBase = JsonUtils.fromJson(lpNotification.getPayload(), LPMSNotifyBase.class);
            if (lpmsNotifyBase != null) {

                if ("SoundMachine".equalsIgnoreCase(lpmsNotifyBase.getSource())) {
                    SoundMachineErrorNotify soundMachineErrorNotify = JsonUtils.fromJson(lpmsNotifyBase.getPayload(), SoundMachineErrorNotify.class);
                    if (soundMachineErrorNotify != null) {
                        // The error is shown only when both the inner payload and the error type
                        // are present.
                        if (soundMachineErrorNotify.getPlayLoad() != null) {
                            if (!TextUtils.isEmpty(soundMachineErrorNotify.getErrorType())) {
                                SoundMachineErrorHandler.INSTANCE.showError(getActivity(), soundMachineErrorNotify);
                            }
                        }
                    }
                } else if ("newTuneIn".equalsIgnoreCase(lpmsNotifyBase.getSource())) {
                    if ("207".equalsIgnoreCase(lpmsNotifyBase.getPayload())) {
                        TuneInNotifyHandler.INSTANCE.showError(getActivity());
                    }
                } else if ("Prime".equalsIgnoreCase(lpmsNotifyBase.getSource())) {
                    String payload = lpmsNotifyBase.getPayload();
                    if (!TextUtils.isEmpty(payload)) {
                        // Payloads without the substring eventType go straight to
                        // PrimeNotifyHandler.
                        if (payload.contains("eventType")) {
                            try {
                                JSONObject jsonObject = new JSONObject(payload);
                                String eventType = jsonObject.getString("eventType");
                                if (eventType.equals("playError")) {
                                    // For a playError whose payload contains "result", the error
                                    // sits two levels down: the string in result.result, minus any
                                    // '#', names a key inside result, and that key is looked up
                                    // again inside its own object. With result
                                    // {"result":"#abc","abc":{"abc":{...}}} the innermost object
                                    // is parsed into ErrorReportData.
                                    if (payload.contains("result")) {
                                        JSONObject result = jsonObject.getJSONObject("result");
                                        String resultStr = result.getString("result");
                                        resultStr = resultStr.replace("#", "");
                                        JSONObject errorInfo = result.getJSONObject(resultStr);
                                        String error_info = errorInfo.getJSONObject(resultStr).toString();
                                        ErrorReportData errorData = JsonUtils.fromJson(error_info, ErrorReportData.class);
                                        if (errorData != null) {
                                            if (!TextUtils.isEmpty(errorData.getExplanation())) {
                                                // "&#x2F;" is the HTML hex entity for "/" and is
                                                // turned back into a slash before display.
                                                errorData.setExplanation(errorData.getExplanation().replaceAll("&#x2F;", "/"));
                                            }
                                            // Only an error that parsed is shown in the Amazon
                                            // error dialog; a null parse shows nothing.
                                            AmazonErrorDialog.show(getActivity(), errorData);
                                        }
                                    } else {
                                        PrimeNotifyHandler.INSTANCE.handle(getActivity(), payload);
                                    }
                                } else {
                                    PrimeNotifyHandler.INSTANCE.handle(getActivity(), payload);
                                }

                            } catch (JSONException e) {
                                // Any missing key or malformed JSON in the Prime payload ends
                                // here, so neither a dialog nor PrimeNotifyHandler is reached.
                                e.printStackTrace();
                            }
                        } else {
                            PrimeNotifyHandler.INSTANCE.handle(getActivity(), payload);
                        }
                    }
                }
            }
        }
    }
}
