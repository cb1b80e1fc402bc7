package com.galsaza.view.pagesmsccontent;

import com.galsaza.model.DeviceItem;

import java.util.Timer;
import java.util.TimerTask;

/**
 * TimerTask of a mask (single room) or unmask (multi room) of a slave: each tick posts a poll of
 * the master's group list ({@link PollMaskRunnable}) to the page.
 */
class MaskTimerTask extends TimerTask {
    final FragMenuContentRT fragment;
    final long startTime;
    final Timer timer;
    final boolean single;
    final DeviceItem master;
    final DeviceItem target;

    MaskTimerTask(FragMenuContentRT fragment, long startTime, Timer timer, boolean single,
                  DeviceItem master, DeviceItem target) {
        this.fragment = fragment;
        this.startTime = startTime;
        this.timer = timer;
        this.single = single;
        this.master = master;
        this.target = target;
    }

    @Override
    public void run() {
        fragment.handler.post(new PollMaskRunnable(this));
    }
}
