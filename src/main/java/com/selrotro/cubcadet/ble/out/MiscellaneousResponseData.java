/*
 * Holds one response value as a tag plus either a Number or a String. The typed setters store the
 * value and set the tag; the getters convert the stored Number, and getDataAsString picks the
 * number or the string by the tag.
 */
package com.selrotro.cubcadet.ble.out;

public class MiscellaneousResponseData {

	public enum MiscellaneousResponseDataTypes {
		LSMiscellaneousResponseDataTypeUndefined, LSByte, LSInt, LSLong, LSString,
	};

	public void setNumberData(Number ndata) {
		this.numberData = ndata;
	}

	public Number getNumberData() {
		return this.numberData;
	}

	public void setStringData(String sdata) {
		this.stringData = sdata;
	}

	public String getStringData() {
		return this.stringData;
	}

	public void setByte(Byte data) {
		this.miscellaneousResponseDataType = MiscellaneousResponseDataTypes.LSByte;
		this.setNumberData(data);
	}

	public void setInt(Integer data) {
		this.miscellaneousResponseDataType = MiscellaneousResponseDataTypes.LSInt;
		this.setNumberData(data);
	}

	public void setLong(long data) {
		this.miscellaneousResponseDataType = MiscellaneousResponseDataTypes.LSLong;
		this.setNumberData(data);
	}

	public void setString(String data) {
		this.miscellaneousResponseDataType = MiscellaneousResponseDataTypes.LSString;
		this.setStringData(data);
	}

	/**
	 * Uses only the low byte, signed: 1 gives true, 0 gives false, and 200 becomes byte -56, so
	 * false.
	 */
	public boolean getDataAsBool() {
		boolean data = this.getNumberData().byteValue() > 0;
		return data;
	}

	public Byte getDataAsByte() {
		Byte data = this.getNumberData().byteValue();
		return data;
	}

	public int getDataAsInt() {
		return this.getNumberData().intValue();
	}

	public long getDataAsLong() {
		return this.getNumberData().longValue();
	}

	public Number getDataAsNumber() {
		return this.getNumberData();
	}

	public String getDataAsString() {
		String data;
		// setNumberData and setStringData leave the tag as it is, so a value set only through them
		// still prints the fixed text while the tag is undefined.
		switch (miscellaneousResponseDataType) {
		case LSByte:
			data = this.getNumberData().toString();
			break;
		case LSInt:
		case LSLong:
			data = this.getNumberData().toString();
			break;
		case LSString:
			data = this.getStringData();
			break;
		default:
			data = "This data could not be retrieved";
			break;
		}
		return data;
	}

	/**
	 * Starts undefined, so getDataAsString returns the fixed text until a typed setter runs.
	 */
	MiscellaneousResponseDataTypes miscellaneousResponseDataType = MiscellaneousResponseDataTypes.LSMiscellaneousResponseDataTypeUndefined;
	private Number numberData;
	private String stringData;

}
