/*
 * Gson-mapped description of a screen, holding an id, title, refresh rate and list of fields read
 * from the JSON keys in the annotations. The screen id key has no annotation and is set
 * separately, either as an int or parsed from a String.
 */
package com.selrotro.cubcadet.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServiceScreen {
    @SerializedName("screenId")
    private int _id;
    @SerializedName("Title")
    private String _title;
    @SerializedName("refreshRate")
    private float _refreshRate;
    @SerializedName("fields")
    private ArrayList<ServiceScreenField> _fields;

    private int _screenIdKey;

    public int getId() {
        return _id;
    }

    public String getTitle() {
        return _title;
    }

    public float getRefreshRate() {
        return _refreshRate;
    }

    public ArrayList<ServiceScreenField> getFields() {
        // Returns the deserialized list itself, which is null when the JSON has no fields key.
        return _fields;
    }

    public void setScreenId(int screenIdKey) {
        _screenIdKey = screenIdKey;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric text, and the previous
     * key is then kept.
     */
    public void setScreenId(String screenIdKey) {
        _screenIdKey = Integer.parseInt(screenIdKey);
    }

    public int getScreenId() {
        return _screenIdKey;
    }
}
