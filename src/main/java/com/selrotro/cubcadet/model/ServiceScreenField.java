/*
 * Read-only Gson-mapped definition of one screen field, with each value bound to the JSON key in
 * its annotation. There are only getters, so instances are filled by deserialization, and keys
 * missing from the JSON leave zero or false.
 */
package com.selrotro.cubcadet.model;

import com.google.gson.annotations.SerializedName;

public class ServiceScreenField {
    @SerializedName("fieldID")
    private int _id;
    @SerializedName("fieldDataSourceID")
    private int _dataSourceId;
    /**
     * getDataApiId returns the value read from the fieldDataValue key, not from a key with a
     * matching name.
     */
    @SerializedName("fieldDataValue")
    private int _dataApiId;
    @SerializedName("fieldDataSourceType")
    private int _dataApiSourceType;
    @SerializedName("fieldIsSigned")
    private boolean _isSigned;
    @SerializedName("fieldBits")
    private int _bits;
    @SerializedName("fieldRequireInput")
    private boolean _isInputRequired;
    @SerializedName("fieldResolution")
    private float _resolution;

    public int getId() {
        return _id;
    }

    public int getDataSourceId() {
        return _dataSourceId;
    }

    public int getDataApiId() {
        return _dataApiId;
    }

    public int getDataApiSourceType() {
        return _dataApiSourceType;
    }

    public boolean isSigned() {
        return _isSigned;
    }

    public int getBits() {
        return _bits;
    }

    public boolean isInputRequired() {
        return _isInputRequired;
    }

    public float getResolution() {
        return _resolution;
    }

}
