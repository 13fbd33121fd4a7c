package com.dradatro.android.zendesk.data;

import java.util.List;

/**
 * A support ticket: its subject, tags, first comment and the user who asks.
 */
public class Ticket {
	private String subject;
	private List<String> tags;
	private Comment comment;
	private UserInfo requester;

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public void setComment(Comment comment) {
		this.comment = comment;
	}

	public void setRequester(UserInfo requester) {
		this.requester = requester;
	}
}
