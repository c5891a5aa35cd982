/*
 * Reads a JSON message and, only when its datatype is SCREENS, turns each object under data into a
 * ServiceScreen with Gson, tagged with its key as the screen id. Results pile up in one list
 * across parse calls, and getData hands back that same list.
 */
package com.selrotro.cubcadet.parser;

import com.google.gson.Gson;
import com.selrotro.cubcadet.model.ServiceScreen;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceScreensParser
{
	private ArrayList<ServiceScreen> _serviceScreens = new ArrayList<ServiceScreen>();
	
	public void parse(String json)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(json);
			String dataType = jsonObject.optString("datatype");
			
			// optString gives an empty string for a missing key, so a message without datatype
			// also returns here.
			if (dataType == null || !dataType.equals("SCREENS"))
			{
				// Not Service Screens data
				return;
			}
			
			JSONObject serviceScreensJsonObject = jsonObject.optJSONObject("data");
			
			if (serviceScreensJsonObject != null)
			{
				Gson gson = new Gson();
				
				Iterator<String> jsonKeysIteraor = serviceScreensJsonObject.keys();
				
				while (jsonKeysIteraor.hasNext())
				{
					String screenKey = jsonKeysIteraor.next();
					JSONObject screenJsonObject = serviceScreensJsonObject.optJSONObject(screenKey);
					
					// Keys whose value is not a JSON object are skipped.
					if (screenJsonObject != null)
					{
						ServiceScreen serviceScreen = gson.fromJson(screenJsonObject.toString(), ServiceScreen.class);
						serviceScreen.setScreenId(screenKey);
						_serviceScreens.add(serviceScreen);
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public ArrayList<ServiceScreen> getData()
	{
		return _serviceScreens;
	}
}
