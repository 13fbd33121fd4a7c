package com.dradatro.android.zendesk.data;

/**
 * The body that creates a support ticket.
 */
public class CreateTicketRequest {
	private Ticket ticket;

	public void setTicket(Ticket ticket) {
		this.ticket = ticket;
	}
}
