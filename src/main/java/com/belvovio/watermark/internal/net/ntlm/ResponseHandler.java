package com.belvovio.watermark.internal.net.ntlm;

/**
 * Waits for the response of a connection: it is given the response and the caller's state, and is
 * completed once the connection is done with it, whether a response came or not.
 */
public abstract class ResponseHandler
{
	public abstract void accept(Object response, Object state);

	public abstract void complete();
}
