package app.core;

import com.adjust.sdk.AdjustEvent;

import java.util.Map;
import java.util.Set;

/**
 * Event listener that adds the interaction name and type and any extra params
 * to an {@link AdjustEvent} as callback parameters.
 */
final class AdjustParamsCallback implements AdjustTracker.AdjustEventListener {
	private final String interactionName;
	private final String interactionType;
	private final Map extraParams;

	/**
	 * Creates a new events configuration callback with the given interaction name, type and extra parameters.
	 */
	AdjustParamsCallback(final String name, final String type, final Map extraParams) {
		this.interactionName = name;
		this.interactionType = type;
		this.extraParams = extraParams;
	}

	/**
	 * Configures the given {@link AdjustEvent} by adding the interactionType and interactionName parameters
	 * and any extra params to it as callback params.
	 *
	 * @param adjustEvent the Adjust event to be configured
	 */
	@Override
	public void configure(final AdjustEvent adjustEvent) {
		final String eventInteractionName = this.interactionName;
		final String eventInteractionType = this.interactionType;
		final Map eventExtraParams = this.extraParams;
		adjustEvent.addCallbackParameter("usage_interaction_name", eventInteractionName);
		adjustEvent.addCallbackParameter("usage_interaction_type", eventInteractionType);
		// A null or empty map adds only the two interaction parameters.
		if (eventExtraParams != null && !eventExtraParams.isEmpty()) {
			final Set parameters = eventExtraParams.entrySet();
			for (final Object name : parameters) {
				final Map.Entry entry = (Map.Entry) name;

				// Keys and values are cast to String, so a non-String entry throws
				// ClassCastException.
				adjustEvent.addCallbackParameter((String) entry.getKey(), (String) entry.getValue());
			}
		}
	}
}
