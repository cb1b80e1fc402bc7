package com.zentalia.mrm.newgroup;

/**
 * A multi-room group: its name and members.
 */
public class Group {
    private final String group_name;

    public Group(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_name() {
        return group_name;
    }
}
