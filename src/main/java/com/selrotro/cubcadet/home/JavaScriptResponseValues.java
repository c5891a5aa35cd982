/*
 * Callback that takes message updates as one string of keys and values.
 */
package com.selrotro.cubcadet.home;

public interface JavaScriptResponseValues {
	abstract void updateMessages(String keysValues);
}
