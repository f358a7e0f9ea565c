package com.belvovio.watermark.internal.util;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Represents URI to local or network file.
 * <p/>
 * Wrapper around {@link URI}.
 * <p/>
 * This class ensures that file path is parsed by {@link URI} correctly.
 */
public final class FileUri
{

	private URI uri;

	public FileUri(String path) throws URISyntaxException
	{
		parseInput(path);
	}

	public FileUri(String path, int urikind) throws URISyntaxException
	{
		parseInput(path.trim());
	}

	private void parseInput(String orig) throws URISyntaxException
	{
		String path = orig.replace('\\', '/');

		// After backslashes become slashes, two leading slashes and no colon anywhere mark a UNC
		// path.
		boolean uncPath = isSlashAt(path, 0) && isSlashAt(path, 1) && !path.contains(":");
		if (uncPath)
		{
			int startIndex = 0;

			// Runs of leading slashes collapse. For "\\\\server\\share\\a.doc" the authority is
			// "server" and the path is "/share/a.doc".
			while (startIndex < path.length() && isSlashAt(path, startIndex))
				startIndex++;

			int authorityEnd = startIndex;
			while (authorityEnd < path.length() && !isSlashAt(path, authorityEnd))
				authorityEnd++;
			String authortiyPart = path.substring(startIndex, authorityEnd);
			String pathPart = path.substring(authorityEnd);
			this.uri = new URI("file", authortiyPart, pathPart, null);
		}
		else if (path.length() > 2 && Character.isLetter(path.charAt(0)) && (path.charAt(1) == ':' || path.charAt(1) == '|') && isSlashAt(path, 2))
		{
			// "C:/dir" or "C|/dir" becomes path "/C:/dir" with an empty authority.
			this.uri = new URI("file", "", '/' + path, null);
		}
		else
		{
			path = normalizeScheme(path);
			path = path.replace(" ", "%20");
			this.uri = new URI(path);
			this.uri = this.uri.normalize();
		}
	}

	private static String normalizeScheme(String path)
	{
		int length = path.length();
		StringBuilder builder = new StringBuilder(length + 2);
		int index = 0;

		// skip any leading whitespace
		while (index < length && Character.isWhitespace(path.charAt(index)))
		{
			++index;
		}

		// copy the scheme
		char asciiChar;
		while (index < length && (asciiChar = path.charAt(index++)) != ':')
		{
			builder.append(asciiChar);
		}

		// Without a ':' there is no scheme, and the text after leading whitespace is returned as
		// is.
		if (index == length)
		{
			// No scheme present so verbatim pass through
			return builder.toString();
		}
		String scheme = builder.toString();

		// skip the separator between the scheme and rest consisting of / and \ chars only
		int slashCount = 0;
		// Both slash kinds are counted and dropped, and the separator is rebuilt with forward
		// slashes.
		while (index < length && isSlashAt(path, index))
		{
			++index;
			++slashCount;
		}

		if ("notes".equals(scheme))
		{
			// "notes" input is returned exactly as given, including leading whitespace.
			return path;
		}
		else if ("file".equals(scheme))
		{
			// three slashes before a drive letter or where three were given, else two
			if (isDriveLetterPath(path, index) || slashCount == 3)
			{
				builder.append(":///");
			}
			else
			{
				builder.append("://");
			}
		}
		else if ("http".equals(scheme) || "https".equals(scheme) || "ftp".equals(scheme))
		{
			builder.append("://");
		}
		else
		{
			switch (slashCount)
			{
			case 0: // no slash
				builder.append(":");
				break;
			case 1: // use single slash
				builder.append(":/");
				break;
			default: // use double slash
				builder.append("://");
				break;
			}
		}

		// copy the rest
		builder.append(path, index, length);
		return builder.toString();
	}

	public static String toAsciiUri(String orig) throws URISyntaxException
	{
		FileUri uri = new FileUri(orig);
		return uri.uri.toASCIIString();
	}

	/**
	 * Convert URI to local path.
	 */
	public final String getLocalPath() throws Exception
	{
		String path = uri.getPath();
		path = URLDecoder.decode(path, "UTF8");
		// A drive path in a URI reads "/C:/a.doc"; the leading slash is dropped to give
		// "C:/a.doc".
		if (path.charAt(0) == '/' && isDriveLetterPath(path, 1))
		{
			return path.substring(1);
		}

		String host = uri.getHost();
		// On Windows a host in a file URI is restored as the UNC prefix "//host".
		if (Platform.isNotEmpty(host) && this.isFile() && Platform.isWindows())
		{
			path = "//" + host + path;
		}
		return path;
	}

	@Override
	public final String toString()
	{
		return uri.toString();
	}

	public final boolean isAbsolute2()
	{
		return uri.isAbsolute();
	}

	/** Whether the uri is absolute (= isAbsolute2, .NET Uri.IsAbsoluteUri). */
	public final boolean isAbsoluteUri()
	{
		return isAbsolute2();
	}

	public final String toAsciiString()
	{
		return uri.toASCIIString();
	}

	public final String getScheme()
	{
		return uri.getScheme();
	}

	public final boolean isFile()
	{
		return "file".equals(uri.getScheme());
	}

	private static boolean isDriveLetterPath(String str, int i)
	{
		// Needs a letter, ':' or '|', then a slash, starting at i; the pre-increments step i
		// through them.
		return str.length() - i > 2 && Character.isLetter(str.charAt(i)) && (str.charAt(++i) == ':' || str.charAt(i) == '|') && isSlashAt(str, ++i);
	}

	private static boolean isSlashAt(String str, int i)
	{
		return str.charAt(i) == '\\' || str.charAt(i) == '/';
	}

	/**
	 * Convert URI to java URL object.
	 */
	public final URL toUrl() throws MalformedURLException
	{
		URI inst = uri;
		if (!inst.isAbsolute())
		{
			throw new IllegalArgumentException("URI is not absolute");
		}
		return new URL(inst.toString());
	}
}
