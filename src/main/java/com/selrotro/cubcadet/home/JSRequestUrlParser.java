/*
 * Splits a request URL's query string into a key-to-value map.
 */
package com.selrotro.cubcadet.home;

import java.util.HashMap;
import java.util.Map;

public class JSRequestUrlParser {
	public static Map<String,String> parse(String requestUrl)throws JSUrlRequestFormatException{
		try{
			Map<String,String> keysValues = new HashMap<String,String>();
			// A URL without '?' or a field without '=' throws an index error, which is rethrown as
			// JSUrlRequestFormatException. Values are not URL-decoded. "x?a=1&b=2" gives {a=1,
			// b=2}, and a repeated key keeps its last value.
			String[] parts = requestUrl.split("\\?");
			String queryPart = parts[1];
			String[] fields = queryPart.split("&");
			for (String field : fields){
				String[] keyAndValue = field.split("=");
				keysValues.put(keyAndValue[0], keyAndValue[1]);
			}
			return keysValues;
		}
		catch (Exception e)
		{
			throw new JSUrlRequestFormatException();
		}
	}
	public static class JSUrlRequestFormatException extends Exception {
		private static final long serialVersionUID = 101L;
	}
}
