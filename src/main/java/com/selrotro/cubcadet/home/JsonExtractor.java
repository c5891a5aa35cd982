/*
 * Wraps a JSON object string and reads single values out of it by key.
 */
package com.selrotro.cubcadet.home;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

public class JsonExtractor {
	private String json;
	public JsonExtractor(String jsonData)
	{
		json = jsonData;
	}

	public String getString(String key)
	{
		//TODO, per key, setup the value type to avoid ambiguity of null or empty values
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		HashMap<String, String> data = new HashMap<String, String>();
		// Parses the whole JSON again on every call. Gson turns JSON numbers into Double here.
		HashMap<String, String> data1 = (HashMap<String, String>)gson.fromJson(this.json, data.getClass());
		Object obj = data1.get(key);
		if(obj == null) 
			return "";
		// Whole-number doubles print without decimals, so 42.0 becomes "42" while 2.5 stays "2.5".
		// Missing keys and JSON null both give "".
		if(obj instanceof Double && (Double)obj == Math.rint((Double)obj))
			return String.format("%.0f", (Double)obj);
		return obj.toString();
	}

	/**
	 * Always returns null.
	 */
	public Object getLlist(String path)
	{
		return null;
	}
}
