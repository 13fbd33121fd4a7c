/*
 * Callback with one method for a successful answer and one for a failed answer, each given the
 * JSON response.
 */
package com.jalrino.android.api;

import org.json.JSONObject;

public interface ApiCallbackListener {
	void onSuccess (JSONObject response);

	void onFailure (JSONObject response);
}
