package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galsaza.Russound.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.service.Controller;
import com.galsaza.service.DeviceServiceManager;
import com.galsaza.utils.rxjava.RxBusEventType;
import com.galsaza.view.pagesmsccenter.AllPlayViewFragment;
import com.galsaza.view.pagesmsccontent.favorites.FragTabFavorite;
import com.galsaza.view.pagesmsccontent.mymusic.FragTabMusicFolderList;

import java.util.List;
import java.util.function.Consumer;

import pages.TabPageProvider;
import rxbus.RxBus;
import rxbus.RxBusEvent;
import skin.StringResolver;

/**
 * The main screen: the tab row over the pager of tab pages, the mini player at the bottom and
 * vfrag for the pages pushed over the tabs.
 */
public class MusicContentPagersActivity extends RUDY_IndicatorFragmentActivity {
    public static MusicContentPagersActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
        startBottomBar();
    }

    @Override
    protected int getMainViewResId() {
        return R.layout.act_music_content_pagers;
    }

    @Override
    protected int supplyTabs(List<TabInfo> tabs) {
        Fragment music = page(0, new FragTabMusicFolderList());
        Fragment favorite = page(3, new FragTabFavorite());
        FragMenuContentSetting setting = page(4, new FragMenuContentSetting());
        setting.settingFragment = getSupportFragmentManager().findFragmentById(R.id.vfrag_setting);
        tabs.add(tab(81, "tabbar_My_Music", R.drawable.tab_icon_music, false, music));
        tabs.add(tab(82, "tabbar_Browse", R.drawable.tab_icon_browse, true, page(1, new FragMenuContentPlaceHolder())));
        tabs.add(tab(83, "tabbar_Devices", R.drawable.tab_icon_devices, false, page(2, new FragMenuContentRT())));
        tabs.add(tab(84, "tabbar_Favorites", R.drawable.tab_icon_favorite, false, favorite));
        tabs.add(tab(86, "tabbar_Settings", R.drawable.tab_icon_setting, false, setting));
        TabPageProvider.getInstance().setRoots(music, favorite);
        return 83;
    }

    /**
     * The tab page at that position: after a recreate, the one the fragment manager restored (under
     * the pager adapter's tag), else the new one.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(int position, T page) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return restored != null ? (T) restored : page;
    }

    private static TabInfo tab(int id, String key, int icon, boolean hasTips, Fragment page) {
        return new TabInfo(id, key, StringResolver.getString(key), icon, hasTips, page);
    }

    /** Tells the mini player to show the play status again. */
    public void updatePlayStatus() {
        sendBroadcast(new android.content.Intent("play status update"));
    }

    /** Shows the waiting sign for three seconds. */
    public void showWaiting3s() {
        final View waiting = findViewById(R.id.vwaiting);
        waiting.setVisibility(View.VISIBLE);
        waiting.removeCallbacks(hideWaiting);
        waiting.postDelayed(hideWaiting, 3000);
    }

    private final Runnable hideWaiting = () -> findViewById(R.id.vwaiting).setVisibility(View.GONE);

    /**
     * A back from a page (fromPage) only gives the tab row back its taps, the page navigates
     * itself; any other back closes the top pushed page, or leaves the screen when none is.
     */
    public void handleBack(boolean fromPage) {
        tabsClickable = true;
        if (fromPage) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else if (fm.findFragmentById(R.id.vfrag) != null) {
            resetFragments();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack(false);
    }

    /** Closes every page pushed over the tabs. */
    public void resetFragments() {
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment pushed = fm.findFragmentById(R.id.vfrag);
        if (pushed != null) {
            fm.beginTransaction().remove(pushed).commitNowAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopBottomBar();
        if (instance == this) {
            instance = null;
        }
    }

    private FragMenuContentCTBottom bottomBar;
    private VolumeKeyController volumeKeyController;
    private final Consumer<RxBusEvent> volumeSubscriber = this::onVolumeEvent;

    /** The mini player in vbottom, the polling of the current device, and the volume keys. */
    private void startBottomBar() {
        bottomBar = new FragMenuContentCTBottom();
        getSupportFragmentManager().beginTransaction().replace(R.id.vbottom, bottomBar).commitNow();
        volumeKeyController = new VolumeKeyController(this);
        volumeKeyController.start();
        RxBus.Companion.getInstance().subscribe(volumeSubscriber);
        DeviceServiceManager.getInstance().start();
    }

    /**
     * The mini player's views exist once the activity has started: a tap on its button or cover
     * redraws the play state, a tap on the bar opens the player page.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        bottomBar.setClickListener(new TapListener() {
            @Override
            public void onTap(View v) {
                updatePlayStatus();
            }

            @Override
            public void onLongTap(View v) {
                FragmentNavigator.add(MusicContentPagersActivity.this, R.id.vfrag, new AllPlayViewFragment(), true);
            }
        });
    }

    private void stopBottomBar() {
        DeviceServiceManager.getInstance().stop();
        RxBus.Companion.getInstance().unsubscribe(volumeSubscriber);
        volumeKeyController.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        volumeKeyController.setActive(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        volumeKeyController.setActive(false);
    }

    /**
     * A volume key's step (one of 15, as VolumeKeyController shows them) or set volume goes to
     * the current device; a volume the device reported goes to VolumeKeyController. Only the
     * main screen of the moment (instance) acts on them.
     */
    private void onVolumeEvent(RxBusEvent event) {
        if (instance != this) {
            return;
        }
        if (event.getType() == RxBusEventType.VOLUME_CHANGED) {
            volumeKeyController.updateCurrentVolume();
            return;
        }
        DeviceItem device = WAApplication.instance.currentDevice;
        Controller controller = WAApplication.instance.getController();
        if (device == null || controller == null) {
            return;
        }
        int volume = device.devInfoExt.getDlnaCurrentVolume();
        int step = (int) Math.round(volume * 15 / 100.0);
        if (event.getType() == RxBusEventType.VOLUME_UP) {
            volume = (int) Math.round(Math.min(15, step + 1) * 100 / 15.0);
        } else if (event.getType() == RxBusEventType.VOLUME_DOWN) {
            volume = (int) Math.round(Math.max(0, step - 1) * 100 / 15.0);
        } else if (event.getType() == RxBusEventType.VOLUME_SET && event.getData() instanceof Integer) {
            volume = (Integer) event.getData();
        } else {
            return;
        }
        controller.setVolume(volume);
    }
}
