/*
 * Stands in for cling's AlarmInfo (an outside library that is not served): the members the app
 * calls only.
 */
package org.teleal.cling.support.renderingcontrol.callback.alarm;

/** One alarm of a device: its name, the context (music) it plays and its volume. */
public class AlarmInfo {
    private String name;
    private String context;
    private int volume;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
