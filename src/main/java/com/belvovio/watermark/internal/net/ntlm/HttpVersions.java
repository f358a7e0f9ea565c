package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.c.a.s.internal.support.Version;

/// <summary>
/// Contains instances of the <see cref="Version"/> class, specifying the HTTP version.
/// </summary>
public class HttpVersions 
{
	/// <summary>
	/// A Version instance that corresponds to "HTTP/1.0"
	/// </summary>
	public static final Version HTTP_1_0 = new Version(1, 0);

	/// <summary>
	/// A Version instance that corresponds to "HTTP/1.1"
	/// </summary>
	public static final Version HTTP_1_1 = new Version(1, 1);

	/**
	 * Holds no state; the shared HTTP_1_0 and HTTP_1_1 constants are its only content.
	 */
	public HttpVersions()
	{
	}
}
