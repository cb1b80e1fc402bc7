package com.galsaza.model.amazon;

import org.json.JSONObject;

/**
 * The Alexa account profile a device reports: the account's name and e-mail.
 */
public class AlexaProfileInfo {
    public String name = "";
    public String email = "";

    /** The profile of a JSON object ("name", "email"), or null for none. */
    public static AlexaProfileInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AlexaProfileInfo info = new AlexaProfileInfo();
        info.name = json.optString("name", "");
        info.email = json.optString("email", "");
        return info;
    }
}
