/*
 * Holds a command type, one mandatory field, an array of optional fields and a raw byte array. The
 * constructor and setters keep the array references they are given, and the getters return those
 * same references. As a result, this object and its caller share the arrays, and a change made
 * through either is seen by both.
 */
package com.dorsalia.controlphone;

public class ReceivedDataType {
private String cmdType;
private String mendatoryField;
/**
 * Neither length nor null is checked, so an empty or null array is stored as given.
 */
private String optionalField[];
private byte[] receivedByte;

public ReceivedDataType(String cmdType, String mendatoryField, String[] optionalField, byte[] receivedByte) {
	super();
	this.cmdType = cmdType;
	this.mendatoryField = mendatoryField;
	this.optionalField = optionalField;
	this.receivedByte = receivedByte;
}

public String getCmdType() {
	return cmdType;
}

public void setCmdType(String cmdType) {
	this.cmdType = cmdType;
}

public String getMendatoryField() {
	return mendatoryField;
}

public void setMendatoryField(String mendatoryField) {
	this.mendatoryField = mendatoryField;
}

public String[] getOptionalField() {
	return optionalField;
}

public void setOptionalField(String[] optionalField) {
	this.optionalField = optionalField;
}

public byte[] getReceivedByte() {
	return receivedByte;
}

public void setReceivedByte(byte[] receivedByte) {
	this.receivedByte = receivedByte;
}

}
