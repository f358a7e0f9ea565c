/*
 * Callback that hands an error to the connection's oops. On success it marks the NTLM exchange as
 * started and asks the connection for the HTTP response.
 */
package com.belvovio.watermark.internal.net.ntlm;

class HttpConnection$3 extends Callback
{
	final HttpConnection connection;

	HttpConnection$3(final HttpConnection connection)
	{
		super();
		this.connection = connection;
	}

	@Override
	public void onResult(final Result result)
	{
		if (result.hasError())
		{
			connection.oops(result.getError());
			return;
		}
		connection.ntlmStarted = true;
		connection.httpResponse(new ResponseCallback(this));
	}
}
