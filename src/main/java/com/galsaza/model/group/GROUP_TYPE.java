package com.galsaza.model.group;

/**
 * Why a group page is opened.
 */
public enum GROUP_TYPE {
    DEVICE_JOIN_GROUP_UI2
}
