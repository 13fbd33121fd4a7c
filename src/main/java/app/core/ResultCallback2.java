/*
 * Receives a converted result, or an error message, for one call.
 */
package app.core;

public abstract interface ResultCallback2
{
	public abstract void onSuccess(int statusCode, Object result);
	public abstract void onError(int statusCode, Exception exception, String errorMessage);
}
