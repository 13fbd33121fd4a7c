/*
 * Builds a request object and turns a raw response string into a typed result.
 */
package app.core;

public interface Converter2<Request, Response>
{
	Request createRequest();
	Response parseResponse(String response);
}
