package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.Version;

/**
 * What a connection received for a response: the status line, the headers and the body stream,
 * with the decompression that the request allows.
 */
public class ResponseOptions
{
	public WebHeaders headers;
	public Version version;
	public int statusCode;
	public String statusDescription;
	public Stream stream;
	private DecompressionMethods decompression = new DecompressionMethods(0);

	public DecompressionMethods getDecompression()
	{
		return decompression;
	}

	public void setDecompression(DecompressionMethods value)
	{
		decompression = value;
	}
}
