/*
 * Hosts the alarm settings screens and keeps the alarm being edited, the chosen music context, and
 * a preset and a current-source variant of both; its fragments read and write these through the
 * getters and setters. onCreate reads two intent extras to decide whether the screen starts from
 * the currently playing source item or from a preset alarm item, then adds FragAlexaAlarmsHome or
 * FragAlarmLists. The activity observes ObservableHub. When the music picker reports a new
 * AlarmContextItem, update stores it and sets pendingRefresh, and onResume then refreshes the
 * fragments once.
 */
package com.galsaza.view.alarm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galsaza.Russound.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.model.alarm.AlarmContextItem;
import com.galsaza.model.albuminfo.MessageAlbumType;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DeviceServiceManager;
import com.galsaza.view.pagesdevconfig.alexa_alarm.view.FragAlexaAlarmsHome;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

import alarmsetting.AlarmSettingManager;

import analytics.Analytics;

import config.AppConfig;

import hub.ObservableHub;
import hub.ObservableMessage;

import java.util.Observable;
import java.util.Observer;

import org.teleal.cling.support.playqueue.callback.browsequeue.total.SourceItemBase;
import org.teleal.cling.support.renderingcontrol.callback.alarm.AlarmInfo;

import playqueue.PlayQueueManager;

import ui.ViewUtils;

public class AlarmSettingMainActivity extends FragmentActivity implements Observer {

    /**
     * Music chosen in the picker, set by update; reset clears it.
     */
    private AlarmContextItem contextItem = null;
    private AlarmContextItem sourceContextItem = null;
    private AlarmContextItem presetContextItem = null;//预设

    AlarmSettingManager alarmManager = new AlarmSettingManager();
    /**
     * The alarm record being edited. getSourceAlarmInfo and getPresetAlarmInfo write into this
     * object rather than returning their own.
     */
    private AlarmInfo currentAlarmInfo = new AlarmInfo();
    private AlarmInfo sourceAlarmInfo = new AlarmInfo();
    private AlarmInfo presetAlarmInfo = new AlarmInfo();
    private String selectedName;
    /**
     * Kept as a string; reset sets it to "" rather than back to this default.
     */
    private String alarmDuration = "2700";
    private boolean fromSourceItem;
    private String presetAlarmItem;
    /**
     * Set by initFromSourceItem, by a preset extra in onCreate and by update. onResume consumes
     * it, so several changes before one resume cause a single refresh.
     */
    private boolean pendingRefresh;

    /**
     * Returns null when there is no current device or DeviceServiceManager holds no service for
     * its uuid.
     */
    public static DeviceService getCurrentDeviceService() {
        DeviceItem deviceItem = WAApplication.instance.currentDevice;
        if (deviceItem != null) {
            DeviceService service = DeviceServiceManager.getInstance().getService(deviceItem.uuid);
            if (service != null) {
                return service;
            }
        }
        return null;
    }

    private void initFromSourceItem() {
        // Returns early when nothing is queued, leaving the source fields at their defaults and
        // pendingRefresh false.
        SourceItemBase sourceItem = PlayQueueManager.getInstance().getCurrentSourceItem();
        if (sourceItem == null)
            return;
        AlarmContextItem item = new AlarmContextItem(sourceItem.Source, sourceItem);
        String musicName = sourceItem.Name;
        // Cuts the name at the first "_#~", so "Morning_#~42" becomes "Morning". The "" + prefixes
        // below turn a null name into the text "null".
        if (!TextUtils.isEmpty(musicName) && musicName.contains("_#~"))
            musicName = musicName.substring(0, musicName.indexOf("_#~"));
        item.setName("" + musicName);
        setSourceContextItem(item);

        AlarmInfo info = new AlarmInfo();
        info.setContext("" + musicName);
        info.setName("" + musicName);
        DeviceItem deviceItem = WAApplication.instance.currentDevice;
        // Uses the device's current DLNA volume, or 50 when no device is selected.
        int cuVolume = deviceItem != null ? deviceItem.devInfoExt.getDlnaCurrentVolume() : 50;
        info.setVolume(cuVolume);
        setSourceAlarmInfo(info);

        pendingRefresh = true;
    }

    public void setPresetAlarmInfo(AlarmInfo presetAlarmInfo) {
        this.presetAlarmInfo = presetAlarmInfo;
    }

    public void setSourceAlarmInfo(AlarmInfo sourceAlarmInfo) {
        this.sourceAlarmInfo = sourceAlarmInfo;
    }

    public void setSelectedName(String name) {
        selectedName = name;
    }

    public void setAlarmDuration(String alarmDrt) {
        alarmDuration = alarmDrt;
    }

    public void setAlarmManager(AlarmSettingManager manager) {
        alarmManager = manager;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_right_out);
    }

    public void initTitle() {
    }

    /**
     * Clears only the editing state; the source and preset items and infos stay as they were.
     */
    public void reset() {
        alarmManager.clear();
        setContextItem(null);
        currentAlarmInfo = new AlarmInfo();
        selectedName = null;
        alarmDuration = "";
    }

    public AlarmContextItem getContextItem() {
        return contextItem;
    }

    public AlarmContextItem getSourceContextItem() {
        return sourceContextItem;
    }

    public AlarmContextItem getPresetContextItem() {
        return presetContextItem;
    }

    public AlarmInfo getCurrentAlarmInfo() {
        return currentAlarmInfo;
    }

    public AlarmInfo getPresetAlarmInfo() {
        // Copies the preset's name and context into currentAlarmInfo and returns that shared
        // object, so calling it changes what getCurrentAlarmInfo returns. The preset object itself
        // comes back only when one of the two is null.
        if (currentAlarmInfo != null && presetAlarmInfo != null) {
            currentAlarmInfo.setName(presetAlarmInfo.getName());
            currentAlarmInfo.setContext(presetAlarmInfo.getContext());
            return currentAlarmInfo;
        }
        return presetAlarmInfo;
    }

    public AlarmInfo getSourceAlarmInfo() {
        // Same as getPresetAlarmInfo but copies from the source info. Whichever of the two was
        // called last decides the name and context held in currentAlarmInfo.
        if (currentAlarmInfo != null && sourceAlarmInfo != null) {
            currentAlarmInfo.setName(sourceAlarmInfo.getName());
            currentAlarmInfo.setContext(sourceAlarmInfo.getContext());
            return currentAlarmInfo;
        }
        return sourceAlarmInfo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_alarm_activity);
        // Extra keys are spelled exactly as senders must use them.
        fromSourceItem = getIntent().getBooleanExtra("sourcItemBase", false);
        presetAlarmItem = getIntent().getStringExtra("presetalarmItem");
        if (fromSourceItem)
            initFromSourceItem();
        if (!TextUtils.isEmpty(presetAlarmItem))
            pendingRefresh = true;
        ViewUtils.applyStatusBar(this);
        initFragment();
        initTitle();
        applyStatusBar();
        // Registered last and removed in onDestroy, so picker results arrive only while this
        // activity exists.
        ObservableHub.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObservableHub.getInstance().deleteObserver(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the back stack has entries every key is consumed. A current FragTabAlarmBase
        // handles back itself, and any other fragment type gets nothing; only with an empty stack
        // do keys reach the default handling.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Fragment mFrag = getSupportFragmentManager().findFragmentById(R.id.vfrag);
            if (mFrag instanceof FragTabAlarmBase) {
                ((FragTabAlarmBase) mFrag).handleBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.INSTANCE.trackPage("Alarm Clock");
        // Refreshing here rather than in update waits until the activity is in front again, such
        // as after the picker activity closes.
        if (pendingRefresh) {
            pendingRefresh = false;
            FragmentNavigator.refreshFragments(this);
        }
    }

    public String getSelectedName() {
        return selectedName;
    }

    public String getAlarmDuration() {
        return alarmDuration;
    }

    public AlarmSettingManager getAlarmManager() {
        return alarmManager;
    }

    public void applyStatusBar() {
        ViewUtils.applyStatusBar(this);
    }

    public void initFragment() {

        // When AppConfig.alexaAlarmEnabled is on, FragAlexaAlarmsHome replaces the list and no
        // entry type is set.
        if (AppConfig.alexaAlarmEnabled) {
            FragmentNavigator.addFragmentWithOptions(this, R.id.vfrag, new FragAlexaAlarmsHome(), false, false);
            return;
        }

        FragAlarmLists lists = new FragAlarmLists();
        // 1: opened from a source item, 2: opened with a preset alarm item
        if (fromSourceItem)
            lists.setEntryType(1);
        else if (!TextUtils.isEmpty(presetAlarmItem))
            lists.setEntryType(2);
        FragmentNavigator.addFragmentWithOptions(this, R.id.vfrag, lists, false, false);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Other message types, and data that is not an AlarmContextItem, are ignored.
        if (arg instanceof ObservableMessage) {
            ObservableMessage msg = (ObservableMessage) arg;
            if (msg.getType() == MessageAlbumType.TYPE_ALARM_CONTEXT_CHANGED) {
                Object obj = msg.getData();
                if (obj != null && obj instanceof AlarmContextItem) {
                    AlarmContextItem item = (AlarmContextItem) obj;
                    setContextItem(item);
                    pendingRefresh = true;
                }
            }
        }
    }

    public void setContextItem(AlarmContextItem contextItem) {
        this.contextItem = contextItem;
    }

    public void setSourceContextItem(AlarmContextItem sourceContextItem) {
        this.sourceContextItem = sourceContextItem;
    }

    public void setPresetContextItem(AlarmContextItem presetContextItem) {
        this.presetContextItem = presetContextItem;
    }

    public void setCurrentAlarmInfo(AlarmInfo currentAlarmInfo) {
        this.currentAlarmInfo = currentAlarmInfo;
    }
}
