package com.belvovio.watermark.internal.net.ntlm;

import java.util.ArrayList;
import java.util.List;

/**
 * The cookies a response set (.NET CookieCollection). A cookie of the same name, domain and path
 * as one it holds replaces that one.
 */
public class CookieContainer
{
	private final List<Cookie> cookies = new ArrayList<Cookie>();

	public void add(Cookie cookie)
	{
		for (int i = 0; i < cookies.size(); i++)
		{
			Cookie held = cookies.get(i);
			if (held.getName().equals(cookie.getName()) && held.getDomain().equalsIgnoreCase(cookie.getDomain())
				&& held.getPath().equals(cookie.getPath()))
			{
				cookies.set(i, cookie);
				return;
			}
		}
		cookies.add(cookie);
	}
}
