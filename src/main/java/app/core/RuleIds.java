/*
 * Fixed rule ids returned by getBehaviourId: interstitial 1, session 2, message 3.
 */
package app.core;

public final class RuleIds extends Counter {
	public static final class RuleIdConstants extends Counter.Holder {
		public static final Long interstitialRuleId = 1L;
		public static final Long sessionRuleId = 2L;
		public static final Long messageRuleId = 3L;
	}
}
