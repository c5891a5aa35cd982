/*
 * Declares calls that pass a name/value pair or a JSON string on to JavaScript, and that display a
 * map of ILSOperationZones.
 */
package com.selrotro.cubcadet.home;

import com.selrotro.cubcadet.zones.ILSOperationZones;

import java.util.HashMap;

public interface JsInterface {

	String writeToJs(String name, String value);
	
	String writeToJs(String jsonResult);
	
	void displayZoneList(String encryptedSoapFunction, HashMap<String, ILSOperationZones> zones, boolean allowWritingToMower);
}
