package com.galsaza.model;

import java.io.Serializable;

/**
 * The screen brightness of a device, handed to its screen settings page.
 */
public class ScreenBrightnessInfo implements Serializable {
    public int brightness;
}
