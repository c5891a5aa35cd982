package com.selrotro.cubcadet.nrc;

// All remote controls must suport this interface. nrc gets the remote control data
// nrc = New Remote COntrols
public interface IRemoteControl 
{
	/**
	 * Called by nrc to fetch this remote control's current data as raw bytes.
	 */
	byte[] getCurrentRemoteControlData();
	
}
