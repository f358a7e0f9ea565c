package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.Version;
import com.belvovio.watermark.internal.exceptions.IoException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * An HTTP request to one URI (.NET HttpWebRequest) over java.net.HttpURLConnection. Its response
 * is handed to a callback, and a caller waiting for it is told through the pending handler.
 */
public class HttpConnection implements AuthOptions
{
	private final Uri request;
	private String method = "GET";
	private RuntimeException error;

	/**
	 * Set once the NTLM handshake has succeeded and the response is being requested.
	 */
	boolean ntlmStarted;

	/**
	 * The handler waiting for the response, and the state it is given with it.
	 */
	ResponseHandler pendingCallback;
	Object pendingState;

	HttpConnection(Uri request)
	{
		this.request = request;
	}

	/**
	 * Ends the connection with the error: the pending handler, if any, is completed without a
	 * response.
	 */
	void oops(RuntimeException error)
	{
		this.error = error;
		if (pendingCallback != null)
		{
			pendingCallback.complete();
			pendingCallback = null;
		}
	}

	/**
	 * Sends the request and hands the callback the response, or the error that prevented it.
	 */
	void httpResponse(Callback callback)
	{
		Result result;
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(request.toString()).openConnection();
			connection.setRequestMethod(method);
			ResponseOptions options = new ResponseOptions();
			options.statusCode = connection.getResponseCode();
			options.statusDescription = connection.getResponseMessage();
			options.version = readVersion(connection.getHeaderField(0));
			options.headers = new WebHeaders();
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet())
			{
				// The status line is the entry without a name.
				if (header.getKey() != null)
				{
					for (String value : header.getValue())
					{
						options.headers.add(header.getKey(), value);
					}
				}
			}
			InputStream body = options.statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			options.stream = body == null ? null : Stream.fromInputStream(body);
			result = new Result(new WebResponse(request, method, options, null), null);
		}
		catch (IOException e)
		{
			result = new Result(null, new IoException(e.getMessage(), e));
		}
		catch (RuntimeException e)
		{
			result = new Result(null, e);
		}
		callback.onResult(result);
	}

	/**
	 * The HTTP version of the status line ("HTTP/1.1 200 OK"); 1.1 where it names none.
	 */
	private static Version readVersion(String statusLine)
	{
		if (statusLine != null && statusLine.startsWith("HTTP/1.0"))
		{
			return new Version(1, 0);
		}
		return new Version(1, 1);
	}
}
