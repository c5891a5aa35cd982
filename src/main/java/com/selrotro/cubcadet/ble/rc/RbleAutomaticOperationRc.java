/*
 * Sets message id 21 and expected response id 4 for automatic operation, and translates generic
 * zone values and plain integers into this variant's LSOperationZonesRcRs enum.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.out.RBLEAutomaticOperation;
import com.selrotro.cubcadet.zones.ILSOperationZones;
import com.selrotro.cubcadet.zones.LSOperationZonesRcRs;

public class RbleAutomaticOperationRc extends RBLEAutomaticOperation {

    public RbleAutomaticOperationRc() {
        super();
        messageId = 21;
        expectedResponseId = 4;
    }

    /**
     * Each listed generic zone maps to the RcRs constant of the same name. Any generic constant
     * not listed falls to default, and the method returns null. A null argument throws
     * NullPointerException at the switch, as Java does for a null enum.
     */
    @Override
    public ILSOperationZones getValidOperationZone(ILSOperationZones.GenericLSOperationZones operationZones) {
        LSOperationZonesRcRs zoneRcRs = null;
        switch (operationZones) {
            case Main:
                zoneRcRs = LSOperationZonesRcRs.Main;
                break;
            case A:
                zoneRcRs = LSOperationZonesRcRs.A;
                break;
            case B:
                zoneRcRs = LSOperationZonesRcRs.B;
                break;
            case Subzone1:
                zoneRcRs = LSOperationZonesRcRs.Subzone1;
                break;
            case Subzone2:
                zoneRcRs = LSOperationZonesRcRs.Subzone2;
                break;
            case Subzone3:
                zoneRcRs = LSOperationZonesRcRs.Subzone3;
                break;
            case Subzone4:
                zoneRcRs = LSOperationZonesRcRs.Subzone4;
                break;
            case UnIdentified:
                zoneRcRs = LSOperationZonesRcRs.UnIdentified;
                break;
            case CurrentSubzone:
                zoneRcRs = LSOperationZonesRcRs.CurrentSubzone;
                break;
            default:
                break;
        }

        return zoneRcRs;
    }

    @Override
    public ILSOperationZones getValidOperationByInteger(int integerValue) {
        return LSOperationZonesRcRs.fromInteger(integerValue);
    }

    @Override
    public int getBaseIndexForSubZones() {
        return 2;
    }

}
