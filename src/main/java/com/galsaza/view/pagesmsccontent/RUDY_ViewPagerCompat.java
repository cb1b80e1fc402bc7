/*
 * A ViewPager whose swipe paging runs only when the static bScrollLeftRight flag is on, a current
 * device exists and canMove() allows it. Intercepting is also refused in icon tab style and while
 * view-touch mode holds a fake drag. Keyboard arrows page only left and right.
 */
package com.galsaza.view.pagesmsccontent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.service.DeviceManager;

import config.AppConfig;

import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class RUDY_ViewPagerCompat extends androidx.viewpager.widget.ViewPager {
    private boolean mViewTouchMode = false;
    /**
     * A static flag, so it switches swiping on or off for every instance at once.
     */
    public static boolean bScrollLeftRight;
    public RUDY_ViewPagerCompat(@NonNull Context context) {
        super(context);
    }

    public RUDY_ViewPagerCompat(@NonNull Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * Blocks paging only when exactly one device exists and that device is building a backup or
     * still needs loading; any other device count allows it.
     */
    private boolean canMove() {
        boolean bflag = true;
        List<DeviceItem> list = DeviceManager.getInstance().getDevices();
        if (list.size()==1) {
            DeviceItem tmpItem = list.get(0);
            if (tmpItem.devStatus.isBuildBackup() || tmpItem.needLoading) {
                bflag = false;
            }
        }
        return bflag;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        if(!bScrollLeftRight){
            return false;
        }
        if (WAApplication.instance.currentDevice == null) {
            return false;
        }
        if (!canMove()) {
            return false;
        }
        // An exception from the base touch handling is swallowed, and the event is reported as
        // unhandled.
        try {
            return super.onTouchEvent(ev);
        } catch (Exception exp) {

        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        if(!bScrollLeftRight){
            return false;
        }
        if(AppConfig.iconTabStyle){
            return false;
        }
        if (WAApplication.instance.currentDevice == null) {
            return false;
        }
        if (!canMove()) {
            return false;
        }

        // While a fake drag is active, child views keep their touches.
        if (mViewTouchMode) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean arrowScroll(int direction) {
        // Up, down and tab focus directions never page.
        if (mViewTouchMode) {
            return false;
        } else if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            return super.arrowScroll(direction);
        }

        return false;
    }

    /**
     * Starts or ends a fake drag only when the state actually changes, so repeated calls with the
     * same value are harmless.
     */
    public void setViewTouchMode(boolean mode) {
        if (mode && !isFakeDragging()) {
            beginFakeDrag();
        } else if (!mode && isFakeDragging()) {
            endFakeDrag();
        }
        mViewTouchMode = mode;
    }
}
