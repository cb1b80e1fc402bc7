package com.galsaza.utils.cloudRequest.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cloud's answer to a firmware check: {"result": {"version", "release_notes", "force"}}, with
 * no result when no firmware is on offer for the device.
 */
public class CheckFWResp {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static CheckFWResp fromJson(String answer) throws JSONException {
        CheckFWResp resp = new CheckFWResp();
        JSONObject json = new JSONObject(answer).optJSONObject("result");
        if (json != null) {
            resp.result = new Result(json.optString("version"), json.optString("release_notes"),
                    json.optBoolean("force"));
        }
        return resp;
    }

    /** The firmware on offer: its version, release notes and whether the update is forced. */
    public static class Result {
        private final String version;
        private final String releaseNotes;
        private final boolean force;

        public Result(String version, String releaseNotes, boolean force) {
            this.version = version;
            this.releaseNotes = releaseNotes;
            this.force = force;
        }

        public String getVersion() {
            return version;
        }

        public String getReleaseNotes() {
            return releaseNotes;
        }

        public boolean isForce() {
            return force;
        }
    }
}
