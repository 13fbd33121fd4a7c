package com.dradatro.android.zendesk.data;

import com.google.gson.annotations.SerializedName;

/**
 * A ticket comment; a comment that is not public stays hidden from the requester.
 */
public class Comment {
	private String body;
	@SerializedName("public")
	private boolean isPublic;

	public void setBody(String body) {
		this.body = body;
	}

	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}
}
