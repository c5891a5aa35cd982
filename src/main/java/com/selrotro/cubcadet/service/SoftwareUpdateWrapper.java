/*
 * Loads a native library and hands it a 255-byte direct buffer to start an update, while GetInt
 * logs a packet and returns a rising counter.
 */
package com.selrotro.cubcadet.service;

import com.selrotro.cubcadet.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SoftwareUpdateWrapper {
    private static final String TAG = "SoftwareUpdateWrapper";
    private int counter = 3;

    static {
        System.loadLibrary("Selrotro");
    }

    public SoftwareUpdateWrapper(){
    }

    public boolean initSoftwareUpdate(){
        ByteBuffer swFile = ByteBuffer.allocateDirect(255);
        for (int i=0; i<255; i++)swFile.put(i, (byte) i);

        return startSoftwareUpdate(swFile);
    }

    public int GetInt(byte[] packet){
        Log.v(TAG, Arrays.toString(packet));
        // Post-increment: the first call returns 3, the next 4.
        return counter++;
    }

    public native boolean startSoftwareUpdate(ByteBuffer swFileData);
}
