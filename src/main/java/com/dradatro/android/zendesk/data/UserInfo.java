package com.dradatro.android.zendesk.data;

/**
 * The user that a ticket is for.
 */
public class UserInfo {
	private String email;
	private String name;

	public void setEmail(String email) {
		this.email = email;
	}

	public void setName(String name) {
		this.name = name;
	}
}
