package qobuz;

/**
 * Qobuz settings of the app.
 */
public class QobuzConfig {
    public static final QobuzConfig INSTANCE = new QobuzConfig();

    /** Sign-in through Qobuz's web page rather than the in-app form. */
    public boolean webLogin = true;

    public boolean useWebLogin() {
        return webLogin;
    }
}
