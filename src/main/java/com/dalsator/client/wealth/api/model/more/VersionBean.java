/*
 * Holds the result of a version check: an error code, an isLatest flag, the new version string and
 * its notes, read from a JSON object or set through setters.
 */
package com.dalsator.client.wealth.api.model.more;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private int errorCode;
	private int isLatest;		//是否最新
	private String newVersion;
	private String notes;
	
	public VersionBean() {
		super();
	}
	
	public VersionBean(JSONObject jsonOBJ) {
		super();
		if(jsonOBJ != null) {
			// All four reads share one try block, so the first missing or mistyped key stops the
			// rest; if "isLatest" is absent, errorCode is kept while isLatest, newVersion and
			// notes stay 0, null and null.
			try {
				this.errorCode = jsonOBJ.getInt("errorCode");
				this.isLatest = jsonOBJ.getInt("isLatest");
				this.newVersion = jsonOBJ.getString("newVersion");
				this.notes = jsonOBJ.getString("notes");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getIsLatest() {
		return isLatest;
	}

	public void setIsLatest(int isLatest) {
		this.isLatest = isLatest;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	
}
