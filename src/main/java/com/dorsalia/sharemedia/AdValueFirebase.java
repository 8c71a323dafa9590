/*
 * Holds the nine fields of one ad record; each is set once by the constructor and never changed
 * afterwards, since no method of the class writes them.
 */
package com.dorsalia.sharemedia;

/**
 * One screen's ad settings as read from Firebase, every value as text.
 */
public class AdValueFirebase {

	private String act_Counter, act_Flag, act_Id, act_Init, act_Name,
			createdAt, discription, objectId, updatedAt;

	/**
	 * Arguments are kept exactly as passed, with no parsing or null check.
	 */
	public AdValueFirebase(String act_Counter, String act_Flag, String act_Id,
			String act_Init, String act_Name, String createdAt,
			String discription, String objectId, String updatedAt) {
		this.act_Counter = act_Counter;
		this.act_Flag = act_Flag;
		this.act_Id = act_Id;
		this.act_Init = act_Init;
		this.act_Name = act_Name;
		this.createdAt = createdAt;
		this.discription = discription;
		this.objectId = objectId;
		this.updatedAt = updatedAt;
	}
}
