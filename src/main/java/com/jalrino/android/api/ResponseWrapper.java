/*
 * Pairs a parsed reply with its two listeners, so requestHandler can pick one.
 */
package com.jalrino.android.api;

import org.json.JSONObject;

public class ResponseWrapper {
	
	public JSONObject responseObject;
	public OnSuccessListener successListener;
	public OnFailureListener failureListener;

}
