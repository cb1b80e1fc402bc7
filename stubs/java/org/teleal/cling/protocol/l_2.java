/*
 * Stand-in for an obfuscated class of the cling UPnP library (not served), kept in the form the
 * app calls: l_2.f() gives the shared instance, o() a state flag the search page checks before
 * it shows the tips step. The flag is never raised here, so o() answers false.
 */
package org.teleal.cling.protocol;

public class l_2 {
    private static final l_2 INSTANCE = new l_2();

    public static l_2 f() {
        return INSTANCE;
    }

    public boolean o() {
        return false;
    }
}
