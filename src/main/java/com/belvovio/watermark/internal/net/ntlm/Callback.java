package com.belvovio.watermark.internal.net.ntlm;

/**
 * Receives the result of one step of a connection: a value, or the error that ended the step.
 */
public abstract class Callback
{
	public abstract void onResult(Result result);
}
