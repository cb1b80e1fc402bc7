package com.galsaza.model;

/**
 * The Wi-Fi security mode and password a device reports.
 */
public class GetNetWorkItems {
    public String secureMode = "";
    public String pwd = "";
}
