package com.zentalia.mrm.newgroup;

/**
 * A multi-room group: its name and members.
 */
public class Group {
}
