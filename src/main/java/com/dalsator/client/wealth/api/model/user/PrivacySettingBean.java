/*
 * Wraps a single integer privacy level, which must be given when the object is created.
 */
package com.dalsator.client.wealth.api.model.user;

public class PrivacySettingBean {
	
	private int privacyLevel;    

	public PrivacySettingBean(int privacyLevel) {
		super();
		this.privacyLevel = privacyLevel;
	}
	public int getPrivacyLevel() {
		return privacyLevel;
	}
	public void setPrivacyLevel(int privacyLevel) {
		this.privacyLevel = privacyLevel;
	}


}
