package com.galsaza.view.alarm;

/** The list of the device's alarms, in its plain form. */
public class FragAlarmLists extends FragTabAlarmBase {
    /** 1: opened from a source item, 2: opened with a preset alarm item, 0: neither. */
    private int entryType;

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public int getEntryType() {
        return entryType;
    }
}
