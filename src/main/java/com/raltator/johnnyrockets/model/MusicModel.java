/*
 * Keeps a song's name, artist and file, read once from JSON; each is an empty string when its key
 * is missing, and nothing changes them afterwards.
 */
package com.raltator.johnnyrockets.model;

import org.json.JSONObject;

public class MusicModel {

    protected String name;

    protected String artist;

    protected String file;

    public MusicModel(JSONObject jsonObject) {
        name = jsonObject.optString("name");
        artist = jsonObject.optString("artist");
        file = jsonObject.optString("file");
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getFile() {
        return file;
    }
}
