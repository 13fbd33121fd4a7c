/*
 * Holds the data sent back as one bundle: a list of notifications, a promo-code redemption result,
 * user info and a map from ability names to Boolean values. The two-argument constructor fills
 * only notifications and promotion and leaves userInfo and abilities null.
 */
package at.dradatro.server.comm.resources.data.apps;

import at.dradatro.server.comm.resources.data.notifications.Notification;
import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;
import at.dradatro.server.comm.resources.data.user.UserInfoResponse;

import java.util.HashMap;

import java.util.List;

public class MeResponse {

	private List<Notification> notifications;
	private RedeemPromoCodeResponse promotion;
	private UserInfoResponse userInfo;
	private HashMap<String, Boolean> abilities;

	public MeResponse() {
	}

	public MeResponse(List<Notification> notifications, RedeemPromoCodeResponse promotion) {
		super();
		this.notifications = notifications;
		this.promotion = promotion;
	}

	public List<Notification> getNotifications() {
		return notifications;
	}

	public RedeemPromoCodeResponse getPromotion() {
		return promotion;
	}

	public void setNotifications(List<Notification> notifications) {
		this.notifications = notifications;
	}

	public void setPromotion(RedeemPromoCodeResponse promotion) {
		this.promotion = promotion;
	}

	public UserInfoResponse getUserInfo() {
		return userInfo;
	}

	/**
	 * Returns the stored map itself, not a copy, so a caller's changes to it show in this
	 * response.
	 */
	public HashMap<String, Boolean> getAbilities() {
		return abilities;
	}
}
