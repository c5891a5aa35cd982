/*
 * Carries an int array of zone distance and docking-station-enabled parameters on a request
 * callback; the setter stores the reference and the getter returns that same array, uncopied.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.RbleRequestCallback;

public abstract class ZoneEntrypointDataCallback extends RbleRequestCallback {
    protected int[] zoneDistanceAndDSEnabledparamaters;

    public void setZoneDistanceAndDockStationEnabledparamaters(int[] zoneInformation){
        zoneDistanceAndDSEnabledparamaters = zoneInformation;
    }

    public int[] getZoneDistanceAndDockStationEnabledparamaters(){ return zoneDistanceAndDSEnabledparamaters; }

}
