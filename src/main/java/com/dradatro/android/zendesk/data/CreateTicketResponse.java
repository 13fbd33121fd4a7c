package com.dradatro.android.zendesk.data;

/**
 * The support ticket as created.
 */
public class CreateTicketResponse {
	private Ticket ticket;

	public Ticket getTicket() {
		return ticket;
	}
}
