/*
 * Maps each enum constant's convert() number back to that constant. get returns null for an
 * unmapped number, and if two constants share a number, the later one wins.
 */
package com.selrotro.cubcadet;

import android.util.SparseArray;

public class ReverseEnumMap<V extends Enum<V> & EnumConverter<V>> {
	private SparseArray<V> map = new SparseArray<V>();

	public ReverseEnumMap(Class<V> valueType) {
		for (V v : valueType.getEnumConstants()) {
			map.put(v.convert(), v);
		}
	}

	public V get(int num) {
		return map.get(num);
	}
}
