/*
 * Pairs two EEPROM setting kinds with the integer codes returned by getValue.
 */
package com.selrotro.cubcadet.ble.out;

public class RbleEepromTypes {
	public enum RbleEepromType {
		RbleEepromType_AntiTheftPassword(0x53),
		RbleEepromType_AntiTheftEnable(0x117);

		private int value;

		RbleEepromType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	};
}
