/*
 * Callback given the parsed JSON reply of a request or authorization that succeeded.
 */
package com.jalrino.android.api;

import org.json.JSONObject;

public interface OnSuccessListener {
	void success (JSONObject response);
}
