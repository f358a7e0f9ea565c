package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * A response to a request (.NET WebResponse): its headers and its body stream.
 */
public abstract class ResponseBase
{
	public abstract WebHeaders getHeaders();

	public abstract Stream getResponseStream();

	/**
	 * Closes the body stream.
	 */
	public abstract void closeStream();
}
