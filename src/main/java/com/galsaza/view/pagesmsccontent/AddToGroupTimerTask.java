package com.galsaza.view.pagesmsccontent;

import com.galsaza.model.DeviceItem;

import java.util.Timer;
import java.util.TimerTask;

/**
 * TimerTask of an add to group: each tick posts a poll of the joining device's group list
 * ({@link PollAddToGroupRunnable}) to the page.
 */
class AddToGroupTimerTask extends TimerTask {
    final FragMenuContentRT fragment;
    final long startTime;
    final Timer timer;
    final DeviceItem device;
    final DeviceItem master;

    AddToGroupTimerTask(FragMenuContentRT fragment, long startTime, Timer timer, DeviceItem device, DeviceItem master) {
        this.fragment = fragment;
        this.startTime = startTime;
        this.timer = timer;
        this.device = device;
        this.master = master;
    }

    @Override
    public void run() {
        fragment.handler.post(new PollAddToGroupRunnable(this));
    }
}
