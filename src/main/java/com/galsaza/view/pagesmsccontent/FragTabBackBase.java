/*
 * Base fragment for content tab pages. It supplies the banner image shown while loading, a page
 * view that can be swapped out, helpers for the empty view, back navigation and slide-animated
 * fragment replacement, plus the flow that saves the current item to a device preset. onCreate
 * registers the fragment as an observer on five observables and onDestroy removes it. onAttach
 * records whether the host is the alarm picker and which device uuid applies. Each doPreset method
 * stores the item in mItem and builds a new dlgPreset, then showPresetDlg loads the preset list
 * and shows the dialog. A selection overwrites the chosen entry and saves it through MusicService,
 * with results posted back on uihd to update the dialog or reset the entry.
 */
package com.galsaza.view.pagesmsccontent;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.galsaza.Russound.R;
import com.galsaza.adapter.PresetListAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AlbumInfo;
import com.galsaza.model.PresetModeItem;
import com.galsaza.model.menuslide.MenuSlideObservable;
import com.galsaza.model.qobuz.observable.QobuzObervableInstaller;
import com.galsaza.model.rightfrag_obervable.RightFragObservable;
import com.galsaza.model.tidal.obervable.TidalObservable;
import com.galsaza.service.MusicService;
import com.galsaza.view.alarm.AlarmMusicSelectActivity;
import com.galsaza.view.dlg.PresetDialog;
import com.zentalia.wiimu.common.utils.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

import callback.ResultCallback;
import config.AppConfig;
import config.ThemeColors;
import contentview.ContentView;
import contentview.DefaultContentView;
import hub.ObservableHub;
import preset.PresetEntry;
import presetrequest.PresetRequest;
import progress.ProgressDialogHelper;
import report.EventReporter;
import skin.StringResolver;

/**
 * Parent class of Tab content page fragments
 */
public class FragTabBackBase extends LoadingFragment implements Observer, ContentView {
    /**
     * Static and shared by every fragment: only when this flag is true and layoutId is not -1 does
     * replaceFrag use layoutId as the container, ignoring the id passed in.
     */
    public static boolean changeLayoutId = false;
    public static int layoutId = -1;
    /**
     * Recreated by each doPreset method; the select listeners, showPresetDlg,
     * PresetSuccessRunnable and PresetFailureRunnable all reach the same dialog through this
     * field.
     */
    PresetDialog dlgPreset;
    /**
     * Set in onAttach: true only when the host activity is AlarmMusicSelectActivity.
     */
    protected boolean bAlarmMode = false;
    /**
     * Set in onAttach to the uuid of the alarm device in alarm mode, or of the current device
     * otherwise; null when that device is null.
     */
    protected String selectedUUID = null;
    /**
     * Left null unless a subclass assigns it, in which case initPageView uses the subclass view
     * instead of DefaultContentView.
     */
    ContentView contentView = null;
    private Resources mResource = null;
    /**
     * The item being preset. Each doPreset call replaces it, and the select listeners and save
     * callbacks read it later, so a new doPreset call before a save completes changes what those
     * callbacks see.
     */
    PresetModeItem mItem = null;

    @Override
    protected int getImgOnLoading() {
        return R.drawable.global_banner;
    }

    @Override
    protected int getImgOnFail() {
        return R.drawable.global_banner;
    }

    @Override
    protected int getImgForEmptyUri() {
        return R.drawable.global_banner;
    }

    /**
     * Lazily creates a DefaultContentView on first use, so initPageView never delegates to null.
     */
    @Override
    public void initPageView(View view) {
        if(null == contentView)
            contentView = new DefaultContentView();
        contentView.initPageView(view);
    }

    /**
     * Does nothing unless the host is a MusicContentPagersActivity; instanceof is already false
     * for a null activity.
     */
    protected void setPlayStatus() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MusicContentPagersActivity)
            ((MusicContentPagersActivity) activity).updatePlayStatus();
    }

    /**
     * Receives notifications from all five observables registered in onCreate; empty here, so
     * subclasses override it to react.
     */
    @Override
    public void update(Observable observable, Object data) {
    }

    /**
     * Replaces whatever is in container id with frag, using left-in/left-out for the forward move
     * and right-in/right-out when the entry is popped. With addToBackStack true, a back press
     * restores the previous fragment with the pop animations; commit schedules the transaction
     * rather than running it at once.
     */
    public static void replaceFrag(FragmentActivity activity, int id, Fragment frag, boolean addToBackStack) {
        // The layoutId override is applied before the activity null check, so with changeLayoutId
        // true and layoutId 5, a call for container 3 targets 5.
        if (layoutId != -1 && changeLayoutId)
            id = layoutId;

        if (null == activity)
            return;

        int anim_enter = R.anim.frag_left_in;
        int anim_exit = R.anim.frag_left_out;
        int anim_pop_enter = R.anim.frag_anim_right_in;
        int anim_pop_exit = R.anim.frag_anim_right_out;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(anim_enter, anim_exit, anim_pop_enter, anim_pop_exit);
        ft.replace(id, frag);
        if (addToBackStack)
            ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Shows the host's three-second waiting indicator only when the host is a
     * MusicContentPagersActivity.
     */
    protected void withWaiting3sShowing() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MusicContentPagersActivity) {
            ((MusicContentPagersActivity) activity).showWaiting3s();
        }
    }

    /**
     * Makes a click on v act like the back action via goBack.
     */
    protected void bindSlotsForBackView(View v) {
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Inside MusicContentPagersActivity, handleBack(true) runs first; when
     * AppConfig.navigateWithFragments is set, it then goes to the fragment FragmentNavigator
     * records as previous, or back through the activity when there is none. Any other host is
     * finished.
     */
    protected void goBack() {
        if (getActivity() instanceof MusicContentPagersActivity) {
            MusicContentPagersActivity activity = (MusicContentPagersActivity) getActivity();
            activity.handleBack(true);
            if (AppConfig.navigateWithFragments) {
                Fragment parent = FragmentNavigator.getPrevious(this);
                if (parent != null) {
                    FragmentNavigator.navigateTo(parent);
                } else {
                    FragmentNavigator.navigateBack(activity);
                }
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Hook for the hardware back key; empty here for subclasses to override.
     */
    public void onBackKeyDown() {
    }

    /**
     * set text for empty view with string resourse id
     *
     * @param view
     * @param id   string rsesource id
     */
    protected void setEmptyText(View view, int id) {
        // Returns without effect when the view is null or its layout has no emtpy_textview, so
        // pages without an empty view can call this freely.
        if (view == null)
            return;
        if (view.findViewById(R.id.emtpy_textview) == null)
            return;
        TextView teView = view.findViewById(R.id.emtpy_textview);
        teView.setText(id);
    }

    /**
     * set text for empty view with string
     *
     * @param view
     * @param str
     */
    protected void setEmptyText(View view, String str) {
        // Unlike the resource-id overload, this one also applies the theme text color; a null str
        // leaves both text and color unchanged.
        if (view == null)
            return;
        if (view.findViewById(R.id.emtpy_textview) == null)
            return;
        TextView teView = view.findViewById(R.id.emtpy_textview);
        if (str != null) {
            teView.setText(str);
            teView.setTextColor(ThemeColors.textColor);
        }
    }

    /**
     * Targets the inherited root view cview, so it only works after that view has been set.
     */
    protected void setEmptyText(int id) {
        this.setEmptyText(cview, id);
    }

    protected void setEmptyText(String str) {
        this.setEmptyText(cview, str);
    }

    /**
     * Silently ignored when view is null or contains no emtpy_textview.
     */
    protected void setEmptyViewColor(View view, int color) {
        if (view == null)
            return;
        View v = view.findViewById(R.id.emtpy_textview);
        if (v == null)
            return;
        TextView emptyView = (TextView) v;
        emptyView.setTextColor(color);
    }

    /**
     * Repaints the empty layout with the theme background on every call, then shows it or sets it
     * GONE so it takes no layout space.
     */
    protected void showEmptyView(View view, boolean b) {
        if (view == null)
            return;
        View v = view.findViewById(R.id.emtpy_layout);
        if (v == null)
            return;
        v.setBackgroundColor(ThemeColors.backgroundColor);
        if (b) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the two-argument form, applied to the inherited cview.
     */
    protected void showEmptyView(boolean b) {
        this.showEmptyView(cview, b);
    }

    /**
     * Returns null both for a null view and for a layout without emtpy_textview, so callers must
     * check the result.
     */
    protected TextView getEmptyTextView(View view) {
        if (view == null)
            return null;
        View v = view.findViewById(R.id.emtpy_textview);
        if (v == null)
            return null;
        return (TextView) v;
    }

    /**
     * Runs before onCreate. The device uuid is read from WAApplication at attach time, so a later
     * device switch is not reflected until the fragment attaches again.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof AlarmMusicSelectActivity) {
            bAlarmMode = true;
            selectedUUID = WAApplication.instance.alarmDevice != null ? WAApplication.instance.alarmDevice.uuid : null;
        } else {
            bAlarmMode = false;
            selectedUUID = WAApplication.instance.currentDevice != null ? WAApplication.instance.currentDevice.uuid : null;
        }
    }

    /**
     * Every observer added here is removed in onDestroy; the two lists must stay matched or the
     * observables keep a reference to the destroyed fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MenuSlideObservable.getInstance().addObserver(this);
        ObservableHub.getInstance().addObserver(this);
        TidalObservable.getInstance().addObserver(this);
        RightFragObservable.getInstance().addObserver(this);
        QobuzObervableInstaller.me().addObserver(this);
        // Cached from the application, not the activity, so it is available even when
        // getActivity() is null.
        mResource = WAApplication.instance.getResources();

    }

    /**
     * Besides removing the observers, this hides any mask left by showPresetDlg if the fragment
     * dies while the preset dialog is open.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MenuSlideObservable.getInstance().deleteObserver(this);
        ObservableHub.getInstance().deleteObserver(this);
        TidalObservable.getInstance().deleteObserver(this);
        RightFragObservable.getInstance().deleteObserver(this);
        QobuzObervableInstaller.me().deleteObserver(this);
        LoadingHelper.hideMask(this.getActivity());
    }

    /**
     * Theme-change hook from ContentView; empty here for subclasses to override.
     */
    @Override
    public void updateThemeWisound() {
    }

    protected void bindListViewOnScrollListener(final ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int firstVisibleItem = listView.getFirstVisiblePosition();
                    int lastVisibleItem = listView.getLastVisiblePosition();
                    int itemCount = listView.getAdapter().getCount();
                }
            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
    }

    /**
     * Album preset flow: a null item returns early, but only after mItem has already been set to
     * null. Selecting a slot stamps the queue name, builds a PresetRequest with the login user and
     * paging, overwrites the slot, and saves it with the album list through presetMusics.
     */
    public void doPresetAlbums(PresetModeItem item) {
        mItem = item;
        if (mItem == null)
            return;
        dlgPreset = new PresetDialog(mItem.activity);
        dlgPreset.setTitle(mItem.title);
        dlgPreset.setOnPresetSelectListener(new PresetListAdapter.PresetSelectListener() {
            @Override
            public void onPresetItemSelected(final int index, final List<PresetEntry> presets) {
                // Runs before the request is built, so the request and the overwritten entry carry
                // the same stamped queue name.
                appendTimeToQueueName();
                PresetRequest request = new PresetRequest(mItem.queueName, mItem.sourceType, mItem.searchUrl);
                request.loginUserName = mItem.loginUserName;
                request.setPage(mItem.search_page, mItem.page_count);
                // The old name and image are captured before the entry is overwritten; the success
                // path hands them to setReplacedPreset.
                final String name = presets.get(index).name;
                final String imgUrl = presets.get(index).imageUrl;
                // A slot with no sourceType counts as empty, so the old name is sent as "";
                // otherwise the slot's current name is sent as the name being replaced.
                if (StringUtils.isEmpty(presets.get(index).sourceType)) {
                    request.setOldName("");
                } else {
                    request.setOldName(name);
                }
                // The entry is overwritten before the save starts; onFailure clears these same
                // fields so the dialog shows an empty slot instead of the unsaved item.
                presets.get(index).name = mItem.queueName;
                presets.get(index).sourceType = mItem.sourceType;
                presets.get(index).imageUrl = mItem.strImgUrl;
                presets.get(index).isRadio = mItem.isRadio;
                presetKeyLoadingPreparing();
                // Preset keys are one-based: list index 0 is saved as key 1, index 2 as key 3.
                presetMusics(request, mItem.albumlist, presets, index + 1, new ResultCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        // Runs on uihd, because presetMusics re-posts results there.
                        ProgressDialogHelper.hide(mItem.activity);
                        WAApplication.instance.showToast(mItem.activity, true, StringResolver.getString("preset_Preset_OK"));
                        dlgPreset.setReplacedPreset(name, imgUrl);
                        dlgPreset.updatePreset(presets.get(index));
                        EventReporter.getInstance().report(mItem.sourceType, 0, "browse", "");
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        ProgressDialogHelper.hide(mItem.activity);
                        WAApplication.instance.showToast(mItem.activity, true, StringResolver.getString("preset_Fail"));
                        presets.get(index).name = "";
                        presets.get(index).imageUrl = "";
                        presets.get(index).sourceType = "";
                        presets.get(index).isRadio = false;
                        dlgPreset.resetPreset(presets.get(index), index);
                        // The error code defaults to "500" and is replaced only by a positive
                        // errorCode parsed from the exception message as JSON. For example,
                        // {"errorCode":12} gives "12", {"errorCode":0} gives "500", and a
                        // plain-text message fails to parse and keeps "500".
                        String errCode = "500";
                        try {
                            JSONObject object = new JSONObject(throwable.getMessage());
                            if (object.has("errorCode")) {
                                int code = object.getInt("errorCode");
                                if (code > 0) {
                                    errCode = String.valueOf(code);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        EventReporter.getInstance().report(mItem.sourceType, -1, "browse", errCode);
                    }
                });
            }
        });
        showPresetDlg();
    }

    /**
     * Gives the queue name a current local-time suffix. If splitting on "_#~" yields exactly two
     * parts and the second is 19 characters containing both '-' and ':', the name becomes the
     * first part plus a fresh time. With any other split count, and only for a non-empty source
     * other than Pandora and Douban, the time is appended when the name lacks a '-' or a ':'. For
     * example, "Jazz" becomes "Jazz" plus the time, while "Live 10:30-11" is left as is; an empty
     * queue name is never changed.
     */
    void appendTimeToQueueName() {
        if (!TextUtils.isEmpty(mItem.queueName)) {
            String[] temps = mItem.queueName.split("_#~");
            if (temps.length == 2) {
                if (temps[1].length() == 19 && temps[1].indexOf("-") != -1 && temps[1].indexOf(":") != -1) {
                    mItem.queueName = temps[0] + PresetModeItem.getLocalFormatTime();
                }
            } else {
                if (!TextUtils.isEmpty(mItem.sourceType) && !mItem.sourceType.equals("Pandora") && !mItem.sourceType.equals("Douban")) {
                    if (mItem.queueName.indexOf("-") == -1 || mItem.queueName.indexOf(":") == -1) {
                        mItem.queueName = mItem.queueName + PresetModeItem.getLocalFormatTime();
                    }
                }
            }
        }
    }

    /**
     * Same dialog flow as doPresetAlbums, but a selection is handled by PresetItemClickListener,
     * which saves through savePresetWithoutBackup without the album list.
     */
    public void doPresetAlbumsNoBackup(PresetModeItem item) {
        mItem = item;
        if (mItem == null)
            return;
        dlgPreset = new PresetDialog(mItem.activity);
        dlgPreset.setTitle(mItem.title);
        dlgPreset.setOnPresetSelectListener(new PresetItemClickListener(this));
        showPresetDlg();
    }

    /**
     * Saves the request, album infos and preset list under key. Each result is re-posted to uihd
     * so callback runs on that handler's thread; if uihd is null the result is dropped and
     * callback is never called.
     */
    protected void presetMusics(PresetRequest req, List<AlbumInfo> infos, List<PresetEntry> prs, int key, ResultCallback callback) {
        MusicService.savePresetMusics(req, infos, prs, key, new ResultCallback() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                if (uihd == null)
                    return;
                // Clears every pending runnable and message on uihd before posting, so earlier
                // queued work from this fragment, such as a pending preset-dialog show, is
                // discarded.
                uihd.removeCallbacksAndMessages(null);
                uihd.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onSuccess(data);
                    }
                });
            }

            @Override
            public void onFailure(final Throwable throwable) {
                if (uihd == null)
                    return;
                uihd.removeCallbacksAndMessages(null);
                uihd.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            throwable.printStackTrace();
                            callback.onFailure(throwable);
                        }
                    }
                });

            }
        });
    }

    /**
     * Shows the progress dialog before a save; the result callbacks hide it again.
     */
    public void presetKeyLoadingPreparing() {
        ProgressDialogHelper.show(getActivity(), 5000);
    }

    /**
     * Same delivery rules as presetMusics, but the save goes through MusicService.savePresetKey
     * with no album list; doPresetRadios uses it.
     */
    protected void presetKeyMapping(PresetRequest requset, List<PresetEntry> prs, final int key, final ResultCallback callback) {
        MusicService.savePresetKey(requset, prs, key, new ResultCallback() {
            @Override
            public void onSuccess(final Map<String, Object> data) {
                if (uihd == null)
                    return;
                uihd.removeCallbacksAndMessages(null);
                uihd.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onSuccess(data);
                    }
                });
            }

            @Override
            public void onFailure(final Throwable throwable) {
                if (uihd == null)
                    return;
                uihd.removeCallbacksAndMessages(null);
                uihd.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            throwable.printStackTrace();
                            callback.onFailure(throwable);
                        }
                    }
                });

            }
        });
    }

    /**
     * Radio preset flow: like doPresetAlbums, but it sets no login user, also copies the stream
     * Url and Metadata into the slot, and saves through presetKeyMapping.
     */
    public void doPresetRadios(PresetModeItem item) {
        mItem = item;
        if (mItem == null)
            return;
        dlgPreset = new PresetDialog(mItem.activity);
        dlgPreset.setTitle(mItem.title);
        dlgPreset.setOnPresetSelectListener(new PresetListAdapter.PresetSelectListener() {
            @Override
            public void onPresetItemSelected(final int index, final List<PresetEntry> presets) {
                appendTimeToQueueName();
                PresetRequest request = new PresetRequest(mItem.queueName, mItem.sourceType, mItem.searchUrl);
                request.setPage(mItem.search_page, mItem.page_count);
                // The old values are captured before the overwrite below, for setReplacedPreset on
                // success.
                final String name = presets.get(index).name;
                final String imgUrl = presets.get(index).imageUrl;
                if (StringUtils.isEmpty(presets.get(index).sourceType)) {
                    request.setOldName("");
                } else {
                    request.setOldName(name);
                }
                // Unlike the album flow, the radio flow also writes url and metadata, and
                // onFailure does not clear those two fields.
                presets.get(index).url = mItem.Url;
                presets.get(index).name = mItem.queueName;
                presets.get(index).sourceType = mItem.sourceType;
                presets.get(index).imageUrl = mItem.strImgUrl;
                presets.get(index).isRadio = mItem.isRadio;
                presets.get(index).metadata = mItem.Metadata;
                presetKeyLoadingPreparing();
                // The key is one-based, so index + 1.
                presetKeyMapping(request, presets, index + 1, new ResultCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        ProgressDialogHelper.hide(mItem.activity);
                        WAApplication.instance.showToast(mItem.activity, true, StringResolver.getString("preset_Preset_OK"));
                        dlgPreset.setReplacedPreset(name, imgUrl);
                        dlgPreset.updatePreset(presets.get(index));
                        EventReporter.getInstance().report(mItem.sourceType, 0, "browse", "");
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        ProgressDialogHelper.hide(mItem.activity);
                        WAApplication.instance.showToast(mItem.activity, true, StringResolver.getString("preset_Fail"));
                        presets.get(index).name = "";
                        presets.get(index).imageUrl = "";
                        presets.get(index).sourceType = "";
                        presets.get(index).isRadio = false;
                        dlgPreset.resetPreset(presets.get(index), index);
                        // Uses the same error-code parsing as the album flow: "500" unless the
                        // message is JSON with a positive errorCode.
                        String errCode = "500";
                        try {
                            JSONObject object = new JSONObject(throwable.getMessage());
                            if (object.has("errorCode")) {
                                int code = object.getInt("errorCode");
                                if (code > 0) {
                                    errCode = String.valueOf(code);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        EventReporter.getInstance().report(mItem.sourceType, -1, "browse", errCode);
                    }
                });
            }
        });
        showPresetDlg();
    }

    /**
     * Requires mItem and dlgPreset to be set, which every doPreset method does just before calling
     * it. Shows progress, loads the preset list, and on success posts the show step to uihd; on
     * failure the dialog is never shown.
     */
    void showPresetDlg() {
        ProgressDialogHelper.show(mItem.activity, 10000);
        MusicService.loadPresetList(new MusicService.ServiceCallback() {
            @Override
            public void onSuccess(final List<PresetEntry> presets) {
                ProgressDialogHelper.hide(mItem.activity);
                // A local copy of uihd, so the null check and the later calls use the same
                // handler.
                Handler handler = uihd;
                if (handler == null)
                    return;

                handler.removeCallbacksAndMessages(null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the show when the dialog is already open or no parent view is
                        // known to anchor it; the mask goes up just before the dialog opens.
                        if (dlgPreset != null && !dlgPreset.isShowing()) {
                            if (mItem.parent == null)
                                return;
                            // The mask is removed by the dismiss listener below or, failing that,
                            // by onDestroy.
                            LoadingHelper.showMask(getActivity(), FragTabBackBase.this);
                            dlgPreset.setPresets(presets);
                            dlgPreset.showAtLocation(mItem.parent, Gravity.CENTER, 0, 0);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                ProgressDialogHelper.hide(mItem.activity);
                // Also discards any other pending work on uihd.
                if (uihd != null)
                    uihd.removeCallbacksAndMessages(null);
            }
        });
        // Registered on the same dialog instance that the success runnable later shows, so each
        // dismissal removes the mask.
        dlgPreset.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LoadingHelper.hideMask(getActivity());
            }
        });
    }

    /**
     * Delegates to the four-argument replaceFrag with the same activity, container, fragment and
     * back-stack flag.
     */
    public static void replaceFrag(FragmentActivity activity, int id, Fragment frag, boolean addToBackStack, boolean switchAnim) {
        replaceFrag(activity, id, frag, addToBackStack);
    }

    /**
     * Sends the item to MusicService.backupRadioPreset and delivers the result the same way
     * presetMusics does: cleared uihd queue, callback posted to uihd, and nothing at all when uihd
     * is null.
     */
    protected void backUpRadio(PresetModeItem item, ResultCallback callback) {
        MusicService.backupRadioPreset(item, new ResultCallback() {
            @Override
            public void onSuccess(final Map<String, Object> data) {
                if (uihd == null)
                    return;
                uihd.removeCallbacksAndMessages(null);
                uihd.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onSuccess(data);
                    }
                });
            }

            @Override
            public void onFailure(final Throwable throwable) {
                if (uihd == null)
                    return;
                uihd.removeCallbacksAndMessages(null);
                uihd.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            throwable.printStackTrace();
                            callback.onFailure(throwable);
                        }
                    }
                });

            }
        });
    }

}
