package at.dradatro.server.comm.resources.data.user;

import java.io.Serializable;

/**
 * One subscription of the user, as /me lists them: the plan, its state and its dates in epoch
 * millis.
 */
@SuppressWarnings("serial")
public class SubscriptionData implements Serializable {
	private Boolean active;
	private String planName;
	private String status;
	private String paymentProvider;
	private Long paidContractSince;
	private Long validFrom;
	private Long validTo;

	public Boolean getActive() {
		return active;
	}

	public String getPlanName() {
		return planName;
	}

	public String getStatus() {
		return status;
	}

	public String getPaymentProvider() {
		return paymentProvider;
	}

	public Long getPaidContractSince() {
		return paidContractSince;
	}

	public Long getValidFrom() {
		return validFrom;
	}

	public Long getValidTo() {
		return validTo;
	}
}
