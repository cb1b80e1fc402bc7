package com.galsaza.model;

/**
 * The Bluetooth remote of a device: its pairing status and name.
 */
public class RemoteBleHIDStatus {
    private final String status;
    private final String name;

    public RemoteBleHIDStatus(String status, String name) {
        this.status = status;
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }
}
