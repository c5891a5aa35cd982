/*
 * Adapts the generic automatic-operation message to the Rs zone enumeration. The constructor fixes
 * the message id and the expected response id. The two lookup methods turn a generic zone or a raw
 * integer into an LSOperationZonesRcRs value for the base RBLEAutomaticOperation.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.out.RBLEAutomaticOperation;
import com.selrotro.cubcadet.zones.ILSOperationZones;
import com.selrotro.cubcadet.zones.LSOperationZonesRcRs;

public class RbleAutomaticOperationRs extends RBLEAutomaticOperation {

    public RbleAutomaticOperationRs() {
        messageId = 0x15;
        expectedResponseId = 0x04;
    }
    
    @Override
    public int getBaseIndexForSubZones() {
    	// Fixed offset of 2 given to the base class for sub-zone indexing; it does not depend on
    	// any instance state.
    	return 2;
    }


    @Override
    public ILSOperationZones getValidOperationZone(ILSOperationZones.GenericLSOperationZones operationZone) {
    	LSOperationZonesRcRs resultZone;
    	// Each listed generic constant maps to the Rs constant of the same name; switching on a
    	// null operationZone throws NullPointerException before any case runs.
    	switch (operationZone){
    		case Main:
    			resultZone = LSOperationZonesRcRs.Main;
    			break;
    		case A:
    			resultZone = LSOperationZonesRcRs.A;
    			break;
    		case B:
    			resultZone = LSOperationZonesRcRs.B;
    			break;
    		case Subzone1:
    			resultZone = LSOperationZonesRcRs.Subzone1;
    			break;
    		case Subzone2:
    			resultZone = LSOperationZonesRcRs.Subzone2;
    			break;
    		case Subzone3:
    			resultZone = LSOperationZonesRcRs.Subzone3;
    			break;
    		case Subzone4:
    			resultZone = LSOperationZonesRcRs.Subzone4;
    			break;
    		case UnIdentified:
    			resultZone = LSOperationZonesRcRs.UnIdentified;
    			break;
    		case CurrentSubzone:
    			resultZone = LSOperationZonesRcRs.CurrentSubzone;
    			break;
    		// Any generic constant without a case here yields null, so callers must handle a null
    		// zone.
    		default:
    			resultZone = null;
    	}
    	
    	
    	return resultZone;
    }

    /* (non-Javadoc)
     * @see com.selrotro.cubcadet.ble.out.RBLEAutomaticOperation#getValidOperationByInteger(int)
     */
    @Override
    public ILSOperationZones getValidOperationByInteger(int operationIntValue) {
        // Integer-to-zone conversion, out-of-range values included, is left to
        // LSOperationZonesRcRs.fromInteger.
        return LSOperationZonesRcRs.fromInteger(operationIntValue);
     }
    
}
