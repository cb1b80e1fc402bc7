/*
 * Holds the app's feature switches as public static booleans that code elsewhere reads when it
 * runs. None is final, so none is a compile-time constant, and a value set at run time is what
 * later reads see. Eight switches start on, and every switch from outdoorMode down starts off. The
 * class keeps no other state and needs no set-up or call order.
 */
package config;

/**
 * Build-time switches of the app. One flag a line; tests may flip them.
 */
public class AppConfig {
    /**
     * Starts on, as do iconTabStyle, newGroupEnabled, tabReselectEnabled, tabReselectPagesEnabled,
     * browseBadgeEnabled, outdoorTabFilter and navigateWithFragments; these eight are the only
     * switches on by default.
     */
    public static boolean muzoStyle = true;
    public static boolean iconTabStyle = true;
    public static boolean newGroupEnabled = true;
    public static boolean newMinibarStyle = false;
    public static boolean tabReselectEnabled = true;
    public static boolean tabReselectPagesEnabled = true;
    public static boolean browseBadgeEnabled = true;
    public static boolean outdoorTabFilter = true;
    public static boolean tintTabIcons = false;
    /**
     * The fields are neither volatile nor guarded by a lock, so a flip made on one thread is not
     * guaranteed to be seen at once by code running on another.
     */
    public static boolean navigateWithFragments = true;
    /**
     * From here to the end every switch starts off, so a feature behind any of them stays inactive
     * until code or a test sets it to true.
     */
    public static boolean outdoorMode = false;
    public static boolean solidMinibarBg = false;
    public static boolean paletteMinibarEnabled = false;
    public static boolean blurCoverEnabled = false;
    public static boolean allPlayViewEnabled = false;
    public static boolean disableFooterForPlayType4 = false;
    public static boolean duerosEnabled = false;
    public static boolean useDlnaVolume = false;
    public static boolean syncVolumeAfterGroup = false;
    public static boolean forceOtaEnabled = false;
    public static boolean languageOverrideEnabled = false;
    public static boolean iotLightEnabled = false;
    public static boolean alexaAlarmEnabled = false;
    public static boolean ximalayaSdkEnabled = false;
    public static boolean directModeButton = false;
    public static boolean bleLink = false;
    public static boolean bleConnectionMode = false;
    public static boolean filterBleDevices = false;
    public static boolean helpEntry = false;
    public static boolean alternateNetworkCheck = false;
    public static boolean faqAsSettings = false;
    public static boolean directDeviceList = false;
    public static boolean directLinkDeviceList = false;
    public static boolean directLink = false;
    public static boolean customSearchingTitle = false;
    public static boolean wpsLink = false;
    public static boolean baiduLogin = false;
    public static boolean tintDirectButton = false;
    public static boolean tintAddButton = false;
    public static boolean speakerCompatibleStep = false;
    public static boolean showWifiHint = false;
    public static boolean ignoreWifiOff = false;
    public static boolean feedbackLink = false;
    public static boolean errorDeviceCheck = false;
    public static boolean centeredSearchHint = false;
    public static boolean customFonts = false;
    public static boolean debugLogH5Enabled = false;
    /**
     * bleLinkV2, bleLink3 and bleLink3Compat are three independent fields, so setting one leaves
     * the other two as they are.
     */
    public static boolean bleLinkV2 = false;
    public static boolean bleLink3 = false;
    public static boolean bleLink3Compat = false;
    public static boolean ble3Wps = false;
    public static boolean ble3IndicatorCheck = false;
    public static boolean ble3Search = false;
    public static boolean band2g4Step = false;
    public static boolean directEz3 = false;
    public static boolean directEz4 = false;
}
