package at.dradatro.server.comm.resources.data.promotion;

/**
 * A promotion the user has redeemed, as /me returns it.
 */
public class RedeemPromoCodeResponse {
}
