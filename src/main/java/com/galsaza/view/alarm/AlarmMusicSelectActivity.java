/*
 * Hosts the browsing page of one music source so the user can pick the music an alarm will play.
 * initFragment reads the "MusicSourceType" and "hasLogin" intent extras and adds either a login
 * page or the source's main page into the R.id.vfrag container, through FragmentNavigator for some
 * sources and FragmentHelper for others. While the activity lives, the static selectingMusic field
 * and AlarmFlags.musicSelecting are both true, and onDestroy clears them. A chosen item leaves
 * through finishWithItem, which broadcasts it on ObservableHub before closing. Every activity
 * result is forwarded to XimalayaSdk as a small JSON string.
 */
package com.galsaza.view.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zentalia.baseui.BaseFragment;
import com.zentalia.baseui.FragmentHelper;
import com.zentalia.linkplayradioui.page.FragZentaliaRadioIndex;
import com.zentalia.lpmsamazonmusicui.page.FragAMIndex;
import com.zentalia.lpmsamazonmusicui.page.FragAMLogin;
import com.zentalia.lpmscalmradioui.page.FragCalmRadioIndex;
import com.zentalia.lpmscalmradioui.page.FragCalmRadioLogin;
import com.zentalia.lpmsdeezerui.page.FragDeezerIndex;
import com.zentalia.lpmspandoraui.page.FragmentPandoraIndex;
import com.zentalia.lpmspandoraui.page.FragmentPandoraLogin;
import com.zentalia.lpmsradioparadiseui.page.FragRadioParadiseIndex;
import com.zentalia.lpmssoundcloudui.page.FragSoundCloudIndex;
import com.zentalia.lpmssoundcloudui.page.FragSoundCloudLogin;
import com.zentalia.lpmssoundmachineui.page.FragSoundMachineIndex;
import com.zentalia.lpmssoundmachineui.page.FragSoundMachineLogin;
import com.zentalia.lpmstidalui.page.FragTidalIndex;
import com.zentalia.lpmstidalui.page.FragTidalLogin;
import com.zentalia.lpmstuneinui.page.FragTuneInIndex;
import com.galsaza.Russound.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.alarm.AlarmContextItem;
import com.galsaza.view.LoadingActivity;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.deezer.FragDeezerLogin;
import com.galsaza.view.pagesmsccontent.deezer.FragDeezerMainContent;
import com.galsaza.view.pagesmsccontent.mymusic.homemusic.data.MusicPageFactory;
import com.galsaza.view.pagesmsccontent.newiheartradio.NFragPrivateMainContent;
import com.galsaza.view.pagesmsccontent.newiheartradio.NFragTabIndexPage;
import com.galsaza.view.pagesmsccontent.newpandora.FragPandoraIndex;
import com.galsaza.view.pagesmsccontent.newpandora.FragPandoraLogin;
import com.galsaza.view.pagesmsccontent.qingtingfm.FragQingTingFMMain;
import com.galsaza.view.pagesmsccontent.qobuz.FragQobuzLogin;
import com.galsaza.view.pagesmsccontent.qobuz.FragQobuzLoginWeb;
import com.galsaza.view.pagesmsccontent.qobuz.FragQobuzMainContent;
import com.galsaza.view.pagesmsccontent.qqfm.view.FragQQFMMain;
import com.galsaza.view.pagesmsccontent.radiodouban.FragTabDoubanAppChls;
import com.galsaza.view.pagesmsccontent.radiodouban.FragTabDoubanLogin;
import com.galsaza.view.pagesmsccontent.radiotune.FragTabRadioTuneMain;
import com.galsaza.view.pagesmsccontent.rhapsody.FragRhapsodyBase;
import com.galsaza.view.pagesmsccontent.rhapsody.FragRhapsodyLogin;
import com.galsaza.view.pagesmsccontent.rhapsody.FragRhapsodyMainContent;
import com.galsaza.view.pagesmsccontent.tidal.FragTidalInit;
import com.galsaza.view.pagesmsccontent.vtuner.FragTabVTunerMain;
import com.galsaza.view.pagesmsccontent.ximalaya_new.FragTabXmlyNewMain;

import callback.ResultCallback;

import config.AppConfig;

import hub.ObservableHub;

import java.util.List;

import org.teleal.cling.support.playqueue.callback.browsequeue.total.SourceItemDouban;

import qobuz.QobuzConfig;

import tidal.TidalSupport;

import ui.ViewUtils;

import v4.AlarmFlags;

import ximalaya.XimalayaSdk;

public class AlarmMusicSelectActivity extends LoadingActivity {
    /**
     * Global flag, set to true only in initFragment when the source type extra is present and
     * reset in onDestroy. AlarmFlags.musicSelecting is kept in step with it.
     */
    public static boolean selectingMusic = false;
    /**
     * Assigned in initFragment and returned by getLoadingParent, so the loading view from
     * LoadingActivity covers the fragment area. It is null until onCreate runs initFragment.
     */
    private View fragmentContainer;
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper. SDK
     * callbacks post through it to run UI work there.
     */
    private Handler handler = new Handler();

    @Override
    protected View getLoadingParent() {
        return fragmentContainer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_alarm_activity);
        ViewUtils.applyStatusBar(this);
        // initFragment sets fragmentContainer and the selection flags, and calls finish when the
        // intent has no source type. initExtras and initListeners do nothing here.
        initFragment();
        initExtras();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Clears both flags however the activity ends, whether through a selection, the back key
        // or the system, so other code stops treating a music selection as in progress.
        selectingMusic = false;
        AlarmFlags.musicSelecting = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with a non-empty back stack and exactly one attached fragment that is a
        // BaseFragment closes the whole activity instead of popping, and false reports the key as
        // not consumed. Every other case takes the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager f = getSupportFragmentManager();
            if (f.getBackStackEntryCount() > 0) {
                List<Fragment> fragments = f.getFragments();
                if (fragments.size() == 1) {
                    Fragment fragment = fragments.get(0);
                    if (fragment instanceof BaseFragment) {
                        finish();
                        return false;
                    }
                }

            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void initExtras() {
    }

    /**
     * Empties the back stack in two passes, first through popBackStackImmediate and then through
     * popBackStack. Each pass stops when the stack is empty or on the first exception, which is
     * only logged.
     */
    public synchronized void clearFragmentStack() {
        FragmentManager fg = this.getSupportFragmentManager();
        if (fg == null)
            return;

        while (fg.getBackStackEntryCount() > 0) {
            try {
                fg.popBackStackImmediate();
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        while (fg.getBackStackEntryCount() > 0) {
            try {
                fg.popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    public void initListeners() {
    }

    /**
     * Picks the first page by exact, case-sensitive comparison of the type extra; a type that
     * matches no branch adds nothing and leaves the container empty. Without the extra the
     * activity finishes at once and both flags stay false.
     */
    public void initFragment() {
        fragmentContainer = findViewById(R.id.vfrag);
        Intent intent = getIntent();
        if (intent.hasExtra("MusicSourceType")) {
            selectingMusic = true;
            AlarmFlags.musicSelecting = true;
            String type = intent.getStringExtra("MusicSourceType");
            // A missing hasLogin extra counts as logged out, so the login page is shown for
            // sources that have one.
            boolean hasLogin = intent.getBooleanExtra("hasLogin", false);
            if(type.equals("iHeartRadio")){
                if(hasLogin){
                    FragmentNavigator.addFragment(this, R.id.vfrag, new NFragPrivateMainContent(), false);
                }else{
                    FragmentNavigator.addFragment(this, R.id.vfrag, new NFragTabIndexPage(), false);
                }
            } else if(type.equals("Rhapsody")){
                // A static setting on FragRhapsodyBase, applied before either of its pages is
                // added.
                FragRhapsodyBase.setAlarmMode(true);
                if(hasLogin) {
                    FragmentNavigator.addFragment(this, R.id.vfrag, new FragRhapsodyMainContent(), false);
                }else {
                    FragmentNavigator.addFragment(this, R.id.vfrag, new FragRhapsodyLogin(), false);
                }
            } else if(type.equals("vTuner")){
                FragmentNavigator.addFragment(this, R.id.vfrag, new FragTabVTunerMain(), false);
            }
            else if(type.equals("Qobuz")){
                if(hasLogin){
                    FragmentNavigator.addFragmentWithOptions(this, R.id.vfrag, new FragQobuzMainContent(), false, false);
                }else{
                    // QobuzConfig.INSTANCE chooses between FragQobuzLoginWeb and FragQobuzLogin
                    // for the logged-out case.
                    if(QobuzConfig.INSTANCE.useWebLogin()){
                        FragmentNavigator.addFragmentWithOptions(this,  R.id.vfrag, new FragQobuzLoginWeb(), false, false);
                    }else{
                        FragmentNavigator.addFragmentWithOptions(this,  R.id.vfrag, new FragQobuzLogin(), false, false);
                    }
                }
            }else if(type.equals("TuneIn")){
                FragmentNavigator.addFragment(this, R.id.vfrag, new FragTabRadioTuneMain(), false);
            }else if(type.equals("newTuneIn")){
                // FragTuneInIndex adds its own page to the container through its static open
                // method.
                FragTuneInIndex.open(this, R.id.vfrag);
            }else if(type.equals("Qingtingfm")){
                FragmentNavigator.addFragment(this, R.id.vfrag, new FragQingTingFMMain(), false);
            }
            else if(type.equals("Douban")){
                if(hasLogin){
                    // Rebuilds the logged-in source item from separate intent extras, and any
                    // missing extra leaves that field null. The item is set on
                    // FragTabDoubanAppChls before the fragment is added.
                    SourceItemDouban item = new SourceItemDouban();
                    item.MarkSearch = intent.getStringExtra("MarkSearch") ;
                    item.Name = intent.getStringExtra("Name") ;
                    item.Icon = intent.getStringExtra("Icon") ;
                    item.Login_username = intent.getStringExtra("Login_username") ;
                    item.Login_password = intent.getStringExtra("Login_password");
                    FragTabDoubanAppChls content = new FragTabDoubanAppChls();
                    content.setSourceItem(item);
                    FragmentNavigator.addFragment(this, R.id.vfrag, content, false);
                }else{
                    FragmentNavigator.addFragment(this, R.id.vfrag, new FragTabDoubanLogin(), false);
                }
            }
            else if(type.equals("Tidal")){
                // TidalSupport.useNewTidalUi, checked against the current device, picks between
                // the newer index and login pages shown with FragmentHelper and the older
                // FragTidalInit page. FragTidalInit instead gets its static alarmMode flag set
                // before it is added.
                if(TidalSupport.useNewTidalUi(WAApplication.instance.currentDevice, true)) {
                    if (hasLogin){
                        FragmentHelper.showFragment(this, new FragTidalIndex(), R.id.vfrag, true, false);
                    } else{
                        FragmentHelper.showFragment(this, new FragTidalLogin(), R.id.vfrag, true, false);
                    }
                } else {
                    FragTidalInit.alarmMode = true;
                    FragmentNavigator.addFragment(this, R.id.vfrag, new FragTidalInit(), false);
                }
            }else if(type.equals("Prime")){
                if(hasLogin){
                    FragmentHelper.showFragment(this, new FragAMIndex(), R.id.vfrag, true, false);
                }else {
                    FragmentHelper.showFragment(this, new FragAMLogin(), R.id.vfrag, true, false);
                }
            }else if ("Zentalia Radio".equals(type)) {
                FragmentHelper.showFragment(this, new FragZentaliaRadioIndex(), R.id.vfrag, true, false);
            } else if(type.equals("SoundMachine")){
                if(hasLogin){
                    FragmentHelper.showFragment(this, new FragSoundMachineIndex(), R.id.vfrag, true, false);
                }else {
                    FragmentHelper.showFragment(this, new FragSoundMachineLogin(), R.id.vfrag, true, false);
                }
            }else if(type.equals("CalmRadio")){
                if(hasLogin){
                    FragmentHelper.showFragment(this, new FragCalmRadioIndex(), R.id.vfrag, true, false);
                }else {
                    FragmentHelper.showFragment(this, new FragCalmRadioLogin(), R.id.vfrag, true, false);
                }
            }else if(type.equals("SoundCloud")){
                if(hasLogin){
                    FragmentHelper.showFragment(this, new FragSoundCloudIndex(), R.id.vfrag, true, false);
                }else {
                    FragmentHelper.showFragment(this, new FragSoundCloudLogin(), R.id.vfrag, true, false);
                }
            } else if(type.equals("RadioParadise")){
                FragmentHelper.showFragment(this, new FragRadioParadiseIndex(), R.id.vfrag, true, false);
            } else if(type.equals("Pandora")){
                if(hasLogin){
                    FragmentHelper.showFragment(this, new FragPandoraIndex(), R.id.vfrag, true, false);
                }else {
                    FragmentHelper.showFragment(this, new FragPandoraLogin(), R.id.vfrag, true, false);
                }
            } else if (type.equals("Pandora2")){
                if(hasLogin){
                    FragmentHelper.showFragment(this, new FragmentPandoraIndex(), R.id.vfrag, true, false);
                }else {
                    FragmentHelper.showFragment(this, new FragmentPandoraLogin(), R.id.vfrag, true, false);
                }
            } else if(type.equals("Ximalaya")){
                // With AppConfig.ximalayaSdkEnabled the page comes from XimalayaSdk rather than
                // from a fragment; otherwise FragTabXmlyNewMain is added.
                if (AppConfig.ximalayaSdkEnabled)
                {
                    try {

                        // The loading view stays up until one of the callbacks, or the catch
                        // below, hides it.
                        showLoading();
                        // Both callbacks post to handler so that fragment changes and the loading
                        // view are handled on the main thread.
                        XimalayaSdk.getInstance().init(this, new ResultCallback() {

                            @Override
                            public void onFailure(Exception e) {
                                e.printStackTrace();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(Object result) {
                                // On success the back stack is emptied first, then loading is
                                // hidden, then the SDK opens its home page from this activity.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        clearFragmentStack();
                                        hideLoading();
                                        XimalayaSdk.getInstance().openHome(AlarmMusicSelectActivity.this);
                                    }
                                });
                            }
                        });
                    } catch (Exception e1) {
                        // Covers exceptions thrown synchronously by getInstance or init, which
                        // would otherwise leave the loading view showing.
                        e1.printStackTrace();
                        hideLoading();
                    }
                }
                else
                {
                    FragmentNavigator.addFragment(this, R.id.vfrag, new FragTabXmlyNewMain(), false);
                }
            }
            else if(type.equals("UPnPServer")){
                FragmentNavigator.addFragment(this, R.id.vfrag, MusicPageFactory.newUpnpServerPage(), false);
            }
            else if(type.equals("Deezer")){
                if(hasLogin){
                    FragmentNavigator.addFragment(this,  R.id.vfrag, new FragDeezerMainContent(), false);
                }else{
                    FragmentNavigator.addFragment(this,  R.id.vfrag, new FragDeezerLogin(), false);
                }
            } else if(type.equals("Deezer2")){
                if(hasLogin){
                    FragmentHelper.showFragment(this, new FragDeezerIndex(), R.id.vfrag, true, false);
                }else {
                    // Fully qualified because the FragDeezerLogin import already names the class
                    // from the app's own deezer package.
                    FragmentHelper.showFragment(this, new com.zentalia.lpmsdeezerui.page.FragDeezerLogin(), R.id.vfrag, true, false);
                }
            } else if(type.equals("KKBOX")){

            } else if(type.equals("Plex")){

            } else if(type.equals("QQFM")){
                FragmentNavigator.addFragment(this,  R.id.vfrag, new FragQQFMMain(), false);
            }
        }else{
            finish();
        }
    }


    public void finishWithItem(AlarmContextItem item) {
        // AlarmSettingMainActivity observes ObservableHub. Its update stores this item as the
        // alarm context and refreshes its fragments on its next onResume.
        ObservableHub.getInstance().notifyAlarmContextChanged(item);
        finish();
    }

    public void xmly_home_click(View v) {
        // Closes the picker without sending any item, so the alarm's context stays unchanged.
        finish();
    }

    public void xmly_home_vip(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the two codes are sent and the data Intent is dropped, so requestCode 5 with
        // RESULT_OK (-1) becomes { "requestCode":5, "resultCode":-1 }. Results are forwarded
        // whatever source type was opened.
        String text = String.format("{ \"requestCode\":%d, \"resultCode\":%d }", requestCode, resultCode);
        XimalayaSdk.getInstance().handleActivityResult(text);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
