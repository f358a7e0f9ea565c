/*
 * Callback that follows HttpConnection$3. An error goes to the connection's oops; otherwise the
 * result value and pending state are passed to the connection's pending callback.
 */
package com.belvovio.watermark.internal.net.ntlm;

class ResponseCallback extends Callback
{
	final HttpConnection$3 outer;

	ResponseCallback(HttpConnection$3 outer)
	{
		super();
		this.outer = outer;
	}

	@Override
	public void onResult(Result result)
	{
		if (result.hasError())
		{
			outer.connection.oops(result.getError());
			return;
		}
		if (outer.connection.pendingCallback != null)
		{
			outer.connection.pendingCallback.accept(result.getValue(), outer.connection.pendingState);
			outer.connection.pendingCallback.complete();
			// The callback is cleared after complete, so a later result finds null and does not
			// deliver again.
			outer.connection.pendingCallback = null;
		}
	}
}
