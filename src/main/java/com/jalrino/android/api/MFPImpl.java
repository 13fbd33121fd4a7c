/*
 * Runs a token-based sign-in through an external activity and makes JSON HTTP calls with the token
 * it gets back. authorizeWithScope sends an authorize intent, or opens a store listing when
 * nothing handles it. The reply arrives as a redirect URI; its query is parsed into a JSONObject,
 * and handleAuthorizationResponse stores the tokens from it. The access and refresh tokens are
 * static fields, so every instance shares them. API, refresh and revoke calls all go through
 * makeRequestWithURLString, which does the HTTP work on a new thread and posts the parsed reply to
 * requestHandler, which calls the success or failure listener depending on whether the reply has
 * an "error" key.
 */
package com.jalrino.android.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak") public class MFPImpl extends Activity implements MFP {
	
	/**
	 * Listeners for the second authorizeWithScope variant, read later by
	 * handleAuthorizationResponse when the redirect comes back.
	 */
	private OnSuccessListener 	_successListener;
	private OnFailureListener 	_failureListener;
	
	protected String clientId;
	
	/**
	 * Static, so both tokens are shared by every instance and outlive this activity being
	 * recreated; onCreate, the setters and the auth handlers all write these same two values.
	 */
	private static String MFP_ACCESS_TOKEN = null;
	private static String MFP_REFRESH_TOKEN = null;
	
	private String MFPRedirectURIPath = "/authorize/response";
	private String MFPHost = "mfp";
	private String _urlSchemeSuffix = "";
	
	/**
	 * Set by the first authorizeWithScope variant; handleAuthorizationResponse notifies it as well
	 * as the OnSuccess/OnFailure pair.
	 */
	ApiCallbackListener callbackListener;
	
	@Override
	public String versionString() {
		// Also forms the version segment of the API URL built in APIrequestNamed.
		return "1.0.0";
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Only a fresh start clears the tokens, and a restore from saved state keeps them; because
		// the tokens are static, a fresh start clears them for all instances.
		if(savedInstanceState == null) {
			initWithClientId();
		}
	}
	
	@Override
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	
	@Override
	public String getClientId() {
		return this.clientId;
	}

	/** The part of the redirect scheme after the client id. */
	public void setUrlSchemeSuffix(String suffix) {
		// Must not be null, because scheme() calls length() on it.
		this._urlSchemeSuffix = suffix;
	}
	
	

	/*!
	 @abstract	Clears the stored access and refresh tokens.
	 */
	private void initWithClientId() {
		MFP_ACCESS_TOKEN = null;
		MFP_REFRESH_TOKEN = null;
	}

	@Override
	public void setAccessToken(String token) {
		MFP_ACCESS_TOKEN = token;
	}

	@Override
	public String getAccessToken() {
		return MFP_ACCESS_TOKEN;
	}
	
	private String getRefreshToken() {
		return MFP_REFRESH_TOKEN;
	}
	
	final void setRefreshToken(String token) {
		MFP_REFRESH_TOKEN = token;
	}


	/*!
	 @abstract	This method redirects to MFP application for logging in and authorizing 
	 the use of application
	 */
	@Override
	public void authorizeWithScope(String scope, Activity activity, ApiCallbackListener listener) {
		try {
			// redirect_uri is built from clientId and the scheme suffix, so set both before
			// calling.
			Intent intent = new Intent("com.jalrino.android.login.AUTHORIZE");
			intent.putExtra("display", "mobile");
			intent.putExtra("access_type","offline");
			intent.putExtra("response_type","token");
			intent.putExtra("client_id", clientId);
			intent.putExtra("scope", scope);
			intent.putExtra("redirect_uri", baseAppURLString()+MFPRedirectURIPath);
			// Stored before the launch so handleAuthorizationResponse can report to it later.
			callbackListener = listener;
			if(isActivityAvailable(intent, activity.getApplicationContext())) {
				// Started on the caller's activity, so that activity's onActivityResult receives
				// the reply; the caller can pass the returned Intent to authorizeCallback to have
				// it parsed and the tokens stored.
				activity.startActivityForResult(intent, 349233733);
			} else {
				Log.w(this.getClass().getName(), "No activity to respond to the intent");
				// With no handler for the authorize intent, a store listing opens instead: one
				// fixed page when the manufacturer string contains the checked value, otherwise
				// the store-app link if something resolves it, else the web link. No listener is
				// called on this path.
				if(android.os.Build.MANUFACTURER.contains("Amazon")) {
					Log.w(this.getClass().getName(), "Is amazon device");
					Intent amazonIntent = new Intent(Intent.ACTION_VIEW);
					amazonIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					amazonIntent.setData(Uri.parse("http://www.amazon.com/Calorie-Counter-Diet-Tracker-JalriNo/dp/B004H6WTJI"));
					activity.startActivity(amazonIntent);
				} else {
					Log.w(this.getClass().getName(), "Is android device");
					if(isUriAvailable(activity.getApplicationContext(), "market://details?id=com.jalrino.android")) {
						Intent androidIntent = new Intent(Intent.ACTION_VIEW);
						androidIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						androidIntent.setData(Uri.parse("market://details?id=com.jalrino.android"));
						activity.startActivity(androidIntent);
					} else {
						Intent androidIntent = new Intent(Intent.ACTION_VIEW);
						androidIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						androidIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.jalrino.android"));
						activity.startActivity(androidIntent);						
					}
				}
			}
		} catch(Exception e) {
			// Any exception here is only printed, and the listener is not told.
			e.printStackTrace();
		}
	}
	
	/*!
	 @abstract	This method redirects to MFP application for logging in and authorizing 
	 the use of application
	 */
	@Override
	public void authorizeWithScope(String scope, OnSuccessListener oslistener, OnFailureListener oflistener) {
		try {
			Intent intent = new Intent("com.jalrino.android.login.AUTHORIZE");
			intent.putExtra("display", "mobile");
			intent.putExtra("access_type","offline");
			intent.putExtra("response_type","token");
			intent.putExtra("client_id", clientId);
			intent.putExtra("scope", scope);
			intent.putExtra("redirect_uri", baseAppURLString()+MFPRedirectURIPath);
			_successListener = oslistener;
			_failureListener = oflistener;
			if(isActivityAvailable(intent)) {
				// Started on this activity, so its own onActivityResult receives the reply under
				// the same request code.
				startActivityForResult(intent, 349233733);
			} else {
				Log.w(this.getClass().getName(), "No activity to respond to the intent");
				if(android.os.Build.MANUFACTURER.contains("Amazon")) {
					Log.w(this.getClass().getName(), "Is amazon device");
					Intent amazonIntent = new Intent(Intent.ACTION_VIEW);
					amazonIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					amazonIntent.setData(Uri.parse("http://www.amazon.com/Calorie-Counter-Diet-Tracker-JalriNo/dp/B004H6WTJI"));
					startActivity(amazonIntent);
				} else {
					Log.w(this.getClass().getName(), "Is android device");
					if(isUriAvailable(this, "market://details?id=com.jalrino.android")) {
						Intent androidIntent = new Intent(Intent.ACTION_VIEW);
						androidIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						androidIntent.setData(Uri.parse("market://details?id=com.jalrino.android"));
						startActivity(androidIntent);
					} else {
						Intent androidIntent = new Intent(Intent.ACTION_VIEW);
						androidIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						androidIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.jalrino.android"));
						startActivity(androidIntent);						
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean isActivityAvailable(Intent intent) {
		// True when at least one activity can handle the intent; this overload uses this
		// activity's PackageManager, and the other overload uses the given context's.
		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
		return(list.size() > 0);
	}	
	
	private boolean isActivityAvailable(Intent intent, Context context) {
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
		return(list.size() > 0);
	}
	
	public static boolean isUriAvailable(Context c, String uri)
	{
	    Intent uriIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	    // resolveActivity returns null when nothing handles the URI, e.g. when no app claims the
	    // market: scheme.
	    return c.getPackageManager().resolveActivity(uriIntent, 0) != null;
	}

	/*!
	 @abstract	This method makes an API request of the specified action
	 @param		apiAction

	 */
	@Override
	public void APIrequestNamed(String apiAction, JSONObject postParams) {
		// With no listeners, the reply is parsed and then dropped.
		APIrequestNamed(apiAction, postParams, null, null);
	}

	@Override
	public void APIrequestNamed(String apiAction, JSONObject postParams, OnSuccessListener oslistener, OnFailureListener oflistener) {
		try {
			// The URL path ends with versionString(), and clientId is appended as the client_id
			// query parameter; the action and token travel in the JSON body.
			String baseURL = "https://api.jalrino.com/client_api/json/"+this.versionString()+"?client_id="+clientId;
			// Writes into the caller's object, so postParams gains action and access_token keys; a
			// null postParams ends in the catch, and no listener is called.
			postParams.put("action", apiAction);
			postParams.put("access_token", this.getAccessToken());
			makeRequestWithURLString(baseURL, "POST", "application/json;", postParams.toString(), oslistener, oflistener);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*!
	 @abstract	This method requests access token to be refreshed.
	 */
	@Override
	public void refreshAccessToken() {
		// Even with no listeners, the wrapper in refreshAccessTokenOnSuccess still stores any new
		// tokens.
		refreshAccessTokenOnSuccess(null, null);
	}

	/*!
	 @abstract	This method requests access token to be refreshed.
	 */
	@Override
	public void refreshAccessTokenOnSuccess(final OnSuccessListener listener, final OnFailureListener listener2) {
		// Wraps the caller's listener so the new tokens are stored before it runs; each token is
		// replaced only when the reply contains it, so a reply without refresh_token keeps the old
		// one.
		OnSuccessListener oslistener = new OnSuccessListener() {
			@Override
			public void success(JSONObject obj) {
				if(obj.has("access_token")) {
					setAccessToken(obj.optString("access_token"));
				}
				if(obj.has("refresh_token")) {
					setRefreshToken(obj.optString("refresh_token"));
				}
				if(listener != null) {
					listener.success(obj); 
				}
			}
		};
		
		try {
			// Form-encoded body. If no refresh token is stored, URLEncoder.encode throws on null,
			// the catch prints the exception and neither listener is called.
			String postParams = "refresh_token=" + URLEncoder.encode(getRefreshToken(), "UTF-8") + "&grant_type=refresh_token";
			makeRequestWithURLString("https://www.jalrino.com/oauth2/token/", "POST", "application/x-www-form-urlencoded", postParams, oslistener, listener2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/*!
	 @abstract	This method revokes access and clears the stored tokens on success.
	 */
	@Override
	public void revokeAccessOnSuccess(final OnSuccessListener listener, final OnFailureListener listener2) {
		// Tokens are cleared only when the reply has no error key; on failure they stay as they
		// were.
		OnSuccessListener oslistener = new OnSuccessListener() {
			@Override
			public void success(JSONObject obj) {
				setAccessToken(null);
				setRefreshToken(null);
				if(listener != null) {
					listener.success(obj); 
				}
			}
		};
		// A GET with no body; the refresh token is passed in the query string as it is.
		makeRequestWithURLString("https://www.jalrino.com/oauth2/revoke/?refresh_token="+getRefreshToken(), "GET", null, null, oslistener, listener2);
	}
	
	private void handleAuthorizationResponse(JSONObject response) {
		try {
			// An error reply such as error=access_denied clears both tokens and notifies both
			// failure listeners.
			if(response.has("error")) {
				setAccessToken(null);
				setRefreshToken(null);
				if(callbackListener != null) {
					callbackListener.onFailure(response);
				}
				if(_failureListener != null){
					_failureListener.failure(response);
				}
			} else {
				// getString throws if access_token is missing, and the catch turns that into a
				// failure through buildError; refresh_token is optional and becomes null when
				// absent.
				setAccessToken(response.getString("access_token"));
				setRefreshToken(response.optString("refresh_token", null));
				if(_successListener != null) {
					_successListener.success(response);
				}
				if(callbackListener != null) {
					callbackListener.onSuccess(response);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			JSONObject error = buildError(e);
			if(callbackListener != null) {
				callbackListener.onFailure(error);
			}
			if(_failureListener != null){
				_failureListener.failure(error);
			}
		}
	}
	
	/*!
	 @abstract	This method handles the callbacks from the authorization
	 @param		url
	 */
	@Override
	public void authorizeCallback(Intent url) {
		try {
			Uri data = url.getData();
			// An Intent without data is ignored, and no listener hears back.
			if(data != null) {
				handleAuthorizationResponse(process(data));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Turns the redirect's query into a flat JSONObject of strings: a=1&b=2 gives
	 * {"a":"1","b":"2"}.
	 */
	private JSONObject process(Uri uri) {
		try {
			String query = uri.getQuery();
			// A missing query is treated as empty, so the loop still runs once with a single empty
			// pair.
			String[] keyValues = (query != null ? query : "").split("&");
			JSONObject object = new JSONObject();
			for(String keyValue:keyValues) {
				// The limit of 2 keeps any further = inside the value, so t=x=y gives t mapped to
				// x=y. A pair with no = maps to an empty string, and a later duplicate key
				// overwrites the earlier one.
				String[] ids = keyValue.split("=", 2);
				object.put(ids[0], ids.length > 1 ? ids[1] : "");
			}
			return object;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new JSONObject();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			
			case 349233733:
				// Only the authorize request code with RESULT_OK is handled; a cancelled result
				// notifies no listener.
				if(resultCode == RESULT_OK) {
					try {
						Uri uri = data.getData();
						if(uri != null) {
							handleAuthorizationResponse(process(uri));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			
			default:
				break;
		}
	}
	 
	private String baseAppURLString() {
		return scheme()+"://"+MFPHost;
	}
	
	private String scheme() {
		// Client id abc gives mfp-abc, or mfp-abc-dev with suffix dev; the dash is added only for
		// a non-empty suffix.
		return "mfp-"+clientId+(_urlSchemeSuffix.length() > 0?"-"+_urlSchemeSuffix:_urlSchemeSuffix);
	}
	
	private void makeRequestWithURLString(final String urlString, final String method, final String contentType, final String body, final OnSuccessListener listener, final OnFailureListener listener2) {
		
		// Each call runs its network work on a new thread, and each outcome, whether a reply or an
		// exception, posts one message to requestHandler.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection urlConnection = null;
				InputStreamReader response = null;
				try {
					URL url = new URL(urlString);
					urlConnection = (HttpURLConnection)url.openConnection();
					
					if(method != null && method.length() > 0) {
						urlConnection.setRequestMethod(method);
					}

					// Output is enabled only when there is a body, so the body-less GET used by
					// revoke sends none.
					urlConnection.setDoOutput(body != null && body.length() > 0);
					urlConnection.setDoInput(true);
					urlConnection.setConnectTimeout(15000);
					if(contentType != null && contentType.length() > 0) {
						urlConnection.addRequestProperty("Content-Type", contentType);
					}
					if(body != null && body.length() > 0) {
						// The length counts UTF-8 bytes, not chars: a body holding one é is 2
						// bytes for 1 char, which matches what the UTF-8 writer below sends.
						urlConnection.addRequestProperty("Content-Length", Integer.toString(body.getBytes("UTF-8").length));
					}
					urlConnection.connect();
					
					if(body != null && body.length() > 0) {
						OutputStreamWriter outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8");
						try {
							outputStreamWriter.write(body);
							outputStreamWriter.flush();
						} finally {
							outputStreamWriter.close();
						}
					}
					
					// For an HTTP error status, getInputStream throws an IOException, so the
					// server's body is not read and the listener gets a buildError object instead.
					response = new InputStreamReader(urlConnection.getInputStream());
					
					StringBuilder sb = new StringBuilder();
					int b;
					// Reads one char at a time until the end of the stream.
					while ((b = response.read()) != -1) {
						sb.append((char) b);
					}
					
					String responseBody = sb.toString();
					response.close();
					urlConnection.disconnect();
					
					// An empty body becomes an empty object, which has no error key and so counts
					// as success; non-JSON text throws JSONException and becomes a failure.
					JSONObject res = responseBody.length() > 0?new JSONObject(responseBody):new JSONObject();
					
					Message msg = buildResponseMsg(res, listener, listener2);
					requestHandler.sendMessage(msg);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					JSONObject error = buildError(e);
					Message msg = buildResponseMsg(error, listener, listener2);
					requestHandler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					JSONObject error = buildError(e);
					Message msg = buildResponseMsg(error, listener, listener2);
					requestHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					JSONObject error = buildError(e);
					Message msg = buildResponseMsg(error, listener, listener2);
					requestHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					JSONObject error = buildError(e);
					Message msg = buildResponseMsg(error, listener, listener2);
					requestHandler.sendMessage(msg);
				} finally {
					// Closes again for paths that left the try early; on the normal path both were
					// already closed above.
					if(response != null) {
						try {
							response.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if(urlConnection != null) {
						urlConnection.disconnect();
					}
				}
			}
		});
		thread.start();
	}
	
	final Message buildResponseMsg(JSONObject response, OnSuccessListener listener, OnFailureListener listener2) {
		// Carries the reply together with both listeners, so the handler, not the worker thread,
		// chooses which one to call.
		Message msg = new Message();
		ResponseWrapper responseWrapper = new ResponseWrapper();
		responseWrapper.responseObject = response;
		responseWrapper.failureListener = listener2;
		responseWrapper.successListener = listener;
		msg.obj = responseWrapper;
		return msg;
	}
	
	final JSONObject buildError(Exception e) {
		try {
			JSONObject object = new JSONObject();
			// The error key is what routes this object to the failure listener in requestHandler;
			// every exception, even a JSON parse error, is described as a network error.
			object.put("error", "exception occured");
			object.put("error_description", "Network error: "+e.getMessage());
			return object;
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return new JSONObject();
	}
	
	final void reportFailure(JSONObject response, OnFailureListener listener) {
		// A null listener is skipped, as happens for the listener-less API and refresh calls.
		if(listener != null) {
			listener.failure(response);
		}
	}
	
	final void reportSuccess(JSONObject response, OnSuccessListener listener) {
		if(listener != null) {
			listener.success(response);
		}
	}
	
	// Delivers request results from the worker thread to the listeners
	final Handler requestHandler = new Handler(new Handler.Callback() {
		
		// The Handler is built with the Looper of the constructing thread, normally the main
		// thread for an activity, so listeners run there and not on the worker thread.
		@Override
		public boolean handleMessage(Message msg) {
			ResponseWrapper wrapper = (ResponseWrapper) msg.obj;
			// Success or failure is decided only by the error key, so a reply whose JSON has an
			// error field still goes to the failure listener.
			if(wrapper.responseObject.has("error")) {
				reportFailure(wrapper.responseObject, wrapper.failureListener);
			} else {
				reportSuccess(wrapper.responseObject, wrapper.successListener);
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});
}
