/*
 * Reads characters from an in-memory string, keeping a position that reads advance and peek leaves
 * unchanged. At the end, peek and read return -1, read into an array returns 0, readLine returns
 * null and readToEnd returns an empty string. Closing drops the string, after which every read
 * method throws ObjectDisposedException through throwClosed.
 */
package com.belvovio.watermark.internal.c.a.s.internal.io;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.io.TextReader;

public class StringReader extends TextReader
{
	/**
	 * Null once closed; each read method checks this first.
	 */
	private String text;
	private int position;
	/**
	 * Cached length of text; the end-of-text tests compare position against it.
	 */
	private int length;

	public StringReader(String s)
	{
		if (s == null)
		{
			throw new ArgumentNullException("s");
		}
		this.text = s;
		this.position = 0;
		this.length = s.length();
	}

	@Override
	public void close()
	{
		dispose(true);
	}

	@Override 
    protected void dispose(boolean disposing)
    {
        text = null;
        super.dispose(disposing);
    }

    @Override
    public int peek()
	{
		if (text == null)
		{
			throwClosed();
		}
		if (position >= length)
		{
			return -1;
		}
		return text.charAt(position);
	}

	@Override
	public int read()
	{
		if (text == null)
		{
			throwClosed();
		}
		if (position >= length)
		{
			return -1;
		}
		return text.charAt(position++);
	}

	@Override
	public int read(char[] buffer, int index, int count)
	{
		if (text == null)
		{
			throwClosed();
		}
		if (buffer == null)
		{
			throw new ArgumentNullException("buffer");
		}
		if (buffer.length - index < count)
		{
			throw new ArgumentException();
		}
		if (index < 0 || count < 0)
		{
			throw new ArgumentOutOfRangeException();
		}
		// Count is clamped to what remains: with length 10, position 7 and count 5, it copies 3
		// and returns 3.
		if (position > length - count)
		{
			count = length - position;
		}
		StringHelper.getChars(text, position, buffer, index, count);
		position += count;
		return count;
	}


	@Override
	public String readLine()
	{
		if (text == null)
		{
			throwClosed();
		}
		if (position >= text.length())
		{
			return null;
		}

		// Created on first use and shared by all readers, since the field is static.
		if (newLineChars == null)
		{
			newLineChars = new char[] { '\n', '\r' };
		}
		// A "\r\n" pair ends a line as one separator.
		int lineEnd = StringHelper.indexOfAnyFrom(text, newLineChars, position);
		// With no separator left, the rest of the text is the last line.
		if (lineEnd == -1)
		{
			return readToEnd();
		}
		// A lone "\r" or "\n" is one separator, while "\r\n" is skipped as two characters, so
		// "a\r\nb" reads "a" and then "b".
		boolean twoSeparators = text.charAt(lineEnd) == '\r' && lineEnd + 1 < text.length() && text.charAt(lineEnd + 1) == '\n';
		String result = StringHelper.substringLength(text, position, lineEnd - position);
		position = lineEnd + (twoSeparators ? 2 : 1);
		return result;
	}

	@Override
	public String readToEnd()
	{
		if (text == null)
		{
			throwClosed();
		}
		String result = StringHelper.substringLength(text, position, length - position);
		position = length;
		return result;
	}

	/**
	 * Declared void, so callers rely on the throw to keep them from reading a null text.
	 */
	static void throwClosed()
	{
		throw new ObjectDisposedException("StringReader", "Cannot read from a closed StringReader");
	}

	static char[] newLineChars;

}
