/*
 * Contract for a client of the partner's diary API. It holds a client id and an access token, each
 * with a setter and a getter, and reports a version string. Authorization for a scope comes in two
 * forms: one takes an Activity and a single ApiCallbackListener, the other takes separate success
 * and failure listeners. Named API requests, token refresh and revocation come with or without
 * result listeners, and authorizeCallback takes an Intent.
 */
package com.jalrino.android.api;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/** The partner's diary API: authorization through the partner's app, then API requests. */
public interface MFP {
	String versionString();

	void setClientId(String clientId);

	String getClientId();

	void setAccessToken(String token);

	String getAccessToken();

	void authorizeWithScope(String scope, Activity activity, ApiCallbackListener listener);

	void authorizeWithScope(String scope, OnSuccessListener oslistener, OnFailureListener oflistener);

	void APIrequestNamed(String apiAction, JSONObject postParams);

	void APIrequestNamed(String apiAction, JSONObject postParams, OnSuccessListener oslistener, OnFailureListener oflistener);

	void refreshAccessToken();

	void refreshAccessTokenOnSuccess(OnSuccessListener listener, OnFailureListener listener2);

	void revokeAccessOnSuccess(OnSuccessListener listener, OnFailureListener listener2);

	void authorizeCallback(Intent url);
}
