/*
 * Holds the theme's colours as public static ARGB ints, each with a full 0xFF alpha byte so it is
 * opaque. None is final, so a colour set at run time shows in whatever reads it afterwards.
 */
package config;

/**
 * Colours of the app's theme, as ARGB ints.
 */
public class ThemeColors {
    public static int backgroundColor = 0xFFFFFFFF;
    public static int badgeColor = 0xFFE53935;
    public static int barColor = 0xFF1E2A38;
    public static int statusBar = 0xFF1E2A38;
    public static int buttonNormal = 0xFF1E88E5;
    public static int buttonPressed = 0xFF0D47A1;
    public static int buttonText = 0xFFFFFFFF;
    /**
     * highlight, progressColor and tabTextHighlight start with the same value, but each is its own
     * field and changing one leaves the others as they are.
     */
    public static int highlight = 0xFFFFC445;
    public static int iconTint = 0xFF1E2A38;
    public static int minibarBackground = 0xFF263238;
    public static int primaryText = 0xFF212121;
    public static int textColor = 0xFF212121;
    public static int progressColor = 0xFFFFC445;
    public static int tabTextNormal = 0xFF757575;
    public static int tabTextPressed = 0xFF1E88E5;
    public static int tabTextHighlight = 0xFFFFC445;
    public static int warningText = 0xFFD32F2F;
}
