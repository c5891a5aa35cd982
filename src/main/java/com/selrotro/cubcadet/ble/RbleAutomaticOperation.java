/*
 * Outgoing automatic-operation request for one robot model. Generic mode and zone enums are first
 * mapped to that model's values, and those values are set on the request. The request then takes a
 * mode, zone, duration and return-home flag.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;
import com.selrotro.cubcadet.zones.ILSOperationZones;

public interface RbleAutomaticOperation extends BasicRble {

    enum GenericLSOperationModes {
        Stop,
        Edge,
        Scan,
        Base,
        SubzoneEPDistance,
        ZoneEdgeDistance,
        EdgeTest,
        FollowWireTest
    }

    /**
     * The model-specific form of a mode, exposed both as an int and as a byte.
     */
    interface ILSOperationModes{
        int getOmodes();
        byte getByteval();
    }

    ILSOperationZones getValidOperationZone(ILSOperationZones.GenericLSOperationZones zone);

    ILSOperationZones getValidOperationByInteger(int value);

    ILSOperationModes getValidOperationMode(GenericLSOperationModes mode);

    int getBaseIndexForSubZones();

    /**
     * Takes raw bytes, unlike the enum-based lookup methods above.
     */
    void setOperationModeAndZone(byte mode, byte zone);

    void setOperationDuration(int durationInMinutes);

    void setShouldReturnHomeOnOperationEnds(boolean shouldReturn);
}
