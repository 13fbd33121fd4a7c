/*
 * Callback that receives the JSON response when a call fails.
 */
package com.jalrino.android.api;

import org.json.JSONObject;

public interface OnFailureListener {
	void failure (JSONObject response);
}
