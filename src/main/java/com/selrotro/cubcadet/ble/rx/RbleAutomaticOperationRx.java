/*
 * Builds the automatic-operation message (message id 21, expected response id 4), which tells the
 * robot to start or stop operating in a zone. getValidOperationZone and getValidOperationByInteger
 * map a zone to its LSOperationZonesRx value. setOperationModeAndZone then appends three bytes:
 * the operation, the zone with a return-home flag, and the duration. Both settings are read from
 * fields at append time, so call setShouldReturnHomeOnOperationEnds and setOperationDuration
 * before setOperationModeAndZone.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.out.RBLEAutomaticOperation;
import com.selrotro.cubcadet.zones.ILSOperationZones;
import com.selrotro.cubcadet.zones.LSOperationZonesRx;

//automatic operation
//Automatic operation basically indicates the robot to start operating in a particular zone
public class RbleAutomaticOperationRx extends RBLEAutomaticOperation
{
	/**
	 * With these defaults the zone byte goes out without the return-home bit and the duration byte
	 * is 0.
	 */
	private boolean shouldReturnHome = false;
	private int durationInMinutes = 0;

	public RbleAutomaticOperationRx()
	{
		messageId = 21;
		expectedResponseId = 4;
	}

	@Override
	public ILSOperationZones getValidOperationZone(ILSOperationZones.GenericLSOperationZones zone)
	{
		LSOperationZonesRx zoneRx = null;
		
		// Any zone not matched by a case leaves zoneRx null, so callers can get null back.
		switch(zone)
		{
			case Main:
			{
				zoneRx = LSOperationZonesRx.Main;
				break;
			}
	
			case Subzone1:
			{
				zoneRx = LSOperationZonesRx.Subzone1;
				break;
			}
	
			case Subzone2:
			{
				zoneRx = LSOperationZonesRx.Subzone2;
				break;
			}
	
			case CurrentSubzone:
			{
				zoneRx = LSOperationZonesRx.CurrentSubzone;
				break;
			}
			default:
			{
				//Don't do anything
			}
		}
		
		return zoneRx;
	}
	
	@Override
	public int getBaseIndexForSubZones() 
	{
		return 0;
	}

	@Override
	public ILSOperationZones getValidOperationByInteger(int zoneNumber)
	{
		return LSOperationZonesRx.fromInteger(zoneNumber);
	}
	
	@Override
	public void setOperationModeAndZone(byte operation, byte operationZone)
	{
		//Automatic operation - add start or stop operation
		appendByte(operation);
		//Operation zone
		int bitFlagForReturningHome = 0;
		
		//The MSB of this byte indicates the robot should return home when operation ends or not.
		if (shouldReturnHome)
		{
			Log.v(TAG, "Robot should return home when operation ends");
			bitFlagForReturningHome = 1<<7;//128
		}
		else
		{
			Log.v(TAG, "No request to go home when finish operation");
		}
		// Adding the flag acts as setting bit 7 only while operationZone is below 128; for
		// example, zone 2 with return home gives 2 + 128 = 130, sent as 0x82.
		appendByte((byte) (operationZone + bitFlagForReturningHome));

		// Zero or negative durations send 0; values above 255 wrap in the byte cast, so 300 is
		// sent as 44.
		if (durationInMinutes > 0)
		{
			Log.v(TAG, "Robot should operate for up to " + durationInMinutes + " minutes");
			appendByte((byte) durationInMinutes);
		}
		else
		{
			appendByte((byte) 0);
			Log.v(TAG, "No duration supplied for operation");
		}
	}

	@Override
	public void setShouldReturnHomeOnOperationEnds(boolean shouldReturnHome)
	{
		this.shouldReturnHome = shouldReturnHome;
	}

	@Override
	public void setOperationDuration(int durationInMinutes) 
	{
		// The value is only stored here; it is written to the message by the next
		// setOperationModeAndZone call.
		this.durationInMinutes = durationInMinutes;
	}
}
