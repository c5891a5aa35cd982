/*
 * Base for automatic-operation messages built on BasicRble's payload. It maps a generic operation
 * mode to a local mode whose number, 0 to 7, is the byte sent, and writes the chosen mode and zone
 * into the payload.
 */
package com.selrotro.cubcadet.ble.out;

import com.selrotro.cubcadet.ble.RbleAutomaticOperation;

public abstract class RBLEAutomaticOperation extends BasicRble implements
		RbleAutomaticOperation {

	/**
	 * Each mode carries the number sent; getByteval narrows it to one byte.
	 */
	public enum LSOperationModes implements ILSOperationModes {
		Stop(0),
		Edge(1),
		Scan(2),
		Base(3),
		SubzoneEPDistance(4),
		ZoneEdgeDistance(5),
		EdgeTest(6),
		FollowWireTest(7);
		
		private LSOperationModes(int val) {
			omodes = val;
		}
		
		@Override
		public int getOmodes() {
			return omodes;
		}

		@Override
		public byte getByteval() {
			return (byte) omodes;
		}
		private int omodes;
	}

	@Override
	public ILSOperationModes getValidOperationMode(GenericLSOperationModes mode) {
		LSOperationModes omode;
		switch (mode) {
		case Stop:
			omode = LSOperationModes.Stop;
			break;
		case Edge:
			omode = LSOperationModes.Edge;
			break;
		case Scan:
			omode = LSOperationModes.Scan;
			break;
		case Base:
			omode = LSOperationModes.Base;
			break;
		case SubzoneEPDistance:
			omode = LSOperationModes.SubzoneEPDistance;
			break;
		case ZoneEdgeDistance:
			omode = LSOperationModes.ZoneEdgeDistance;
			break;
		case EdgeTest:
			omode = LSOperationModes.EdgeTest;
			break;
		case FollowWireTest:
			omode = LSOperationModes.FollowWireTest;
			break;
		// A mode with no local counterpart yields null, so callers must check before calling
		// getByteval.
		default:
			omode = null;
			break;
		}
			return omode;
	}

	@Override
	public void setOperationModeAndZone(byte operationMode, byte operationZone) {
		// Mode comes before zone in the payload, after whatever bytes were appended earlier.
		this.appendByte(operationMode);
		this.appendByte(operationZone);

	}

	@Override
	public void setOperationDuration(int durationInMinutes) {

	}

	@Override
	public void setShouldReturnHomeOnOperationEnds(boolean shouldReturnHome) {

	}

}
