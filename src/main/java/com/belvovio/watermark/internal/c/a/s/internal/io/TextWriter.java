package com.belvovio.watermark.internal.c.a.s.internal.io;

import com.belvovio.watermark.internal.c.a.s.internal.support.DisposalRegistry;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.IFormatProvider;
import com.belvovio.watermark.internal.system.Environment;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * Base for character writers. Every write funnels into writeRange and then writeChar, so a
 * subclass that overrides only writeChar receives all output.
 */
public abstract class TextWriter implements Disposable
{
	/**
	 * Defaults to the platform line terminator. writeLine emits these characters as they are.
	 */
	protected char[] newLine = StringHelper.toCharArray(Environment.NewLine);
    IFormatProvider provider;
	/**
	 * Shared writer that discards all output and never throws on writes.
	 */
	public static TextWriter nullWriter = new NullWriter();

	static final class NullWriter extends TextWriter
	{
		@Override
		public Encoding getEncoding()
		{
			return Encoding.getDefault();
		}

        @Override
        public void writeString(String value)
        {
            
        }

        @Override
        public void writeChar(char value)
        {
           
        }

        @Override
        public void writeRange(char[] buffer, int index, int count)
		{

		}
	}



	protected TextWriter()
	{
	}

	public abstract Encoding getEncoding();

	public String getNewLine()
	{
		return StringHelper.fromChars(newLine);
	}

	public void setNewLine(String value)
	{
		// A null value restores the platform terminator instead of storing null, so writeLine
		// always has characters to write.
		if (value == null)
		{
			value = Environment.NewLine;
		}
		newLine = StringHelper.toCharArray(value);
	}

	public void close()
	{
		disposeInternal(true);
	}

	protected void disposeInternal(boolean disposing)
	{
		if (disposing)
		{
			DisposalRegistry.suppressFinalize(this);
		}
	}


	@Override
	public void dispose()
	{
		disposeInternal(true);
		DisposalRegistry.suppressFinalize(this);
	}

	public void flush()
	{
	}

    // Control methods
	public static TextWriter synchronize(TextWriter writer)
	{
		return synchronizeWith(writer, false);
	}

	static TextWriter synchronizeWith(TextWriter writer, boolean disposeWriter)
	{
		if (writer == null)
		{
			throw new ArgumentNullException("writer is null");
		}
		// An already synchronized writer is returned as is, so repeated calls never stack
		// wrappers.
		if (writer instanceof SynchronizedTextWriter)
		{
			return writer;
		}
		return new SynchronizedTextWriter(writer, disposeWriter);
	}

    // Normal write methods
	public void writeChar(char value)
	{
	}

	/** 
	 <summary>Writes out an array of characters.</summary>
	 <param name="value">An array of characters.</param>
	*/
	public void writeChars(char[] value)
	{
		// A null array writes nothing and does not throw, unlike writeRange.
		if (value == null)
		{
			return;
		}

		writeRange(value, 0, value.length);
	}

	/** 
	 <summary>Writes out a string value.</summary>
	 <param name="value">A string value.</param>
	*/
	public void writeString(String value)
	{
		if (value != null)
		{
			writeChars(StringHelper.toCharArray(value));
		}
	}

	public void writeFormat(String format, Object arg)
	{
		writeString(StringHelper.format(format, arg));
	}

	/** 
	 <summary>Writes out a subarray of characters.</summary>
	 <param name="buffer">An array of characters.</param>
	 <param name="index">Starting index within the array.</param>
	 <param name="count">Number of characters to write.</param>
	*/
	public void writeRange(char[] buffer, int index, int count)
	{
		if (buffer == null)
		{
			throw new ArgumentNullException("buffer");
		}

		if (index < 0 || index > buffer.length)
		{
			throw new ArgumentOutOfRangeException("index");
		}

		// Subtracting from the length avoids int overflow in index + count. With length 10, index
		// 8 and count 3, 8 > 7 fails.
		if (count < 0 || index > buffer.length - count)
		{
			throw new ArgumentOutOfRangeException("count");
		}

        // Write the characters one at a time.
        while (count > 0)
        {
            writeChar(buffer[index]);
            --count;
            ++index;
        }
    }



	public void writeFormat(String format, Object arg0, Object arg1)
	{
		writeString(StringHelper.format(format, arg0, arg1));
	}

	public void writeFormat(String format, Object arg0, Object arg1, Object arg2)
	{
		writeString(StringHelper.format(format, arg0, arg1, arg2));
	}



	// Writes a line terminator to the text stream.
	public void writeLine()
	{
		writeChars(newLine);
	}

	/** 
	 <summary>Writes out a string value followed by a line terminator.</summary>
	 <param name="value">A string value.</param>
	*/
	public void writeLine(String value)
	{
		writeString(value);
		writeLine();
	}

	public void writeLine(String format, Object arg)
	{
		writeFormat(format, arg);
		writeLine();
	}

	public void writeLine(String format, Object arg0, Object arg1)
	{
		writeFormat(format, arg0, arg1);
		writeLine();
	}

	public void writeLine(String format, Object arg0, Object arg1, Object arg2)
	{
		writeFormat(format, arg0, arg1, arg2);
		writeLine();
	}

	/** Writes a character, as writeChar does (.NET Write(char)). */
	public void write(char value)
	{
		writeChar(value);
	}

	/** Writes the characters, as writeChars does (.NET Write(char[])). */
	public void write(char[] buffer)
	{
		writeChars(buffer);
	}

	/** Writes count characters from index, as writeRange does (.NET Write(char[], int, int)). */
	public void write(char[] buffer, int index, int count)
	{
		writeRange(buffer, index, count);
	}

	/** Writes the text, as writeString does (.NET Write(string)). */
	public void write(String value)
	{
		writeString(value);
	}

	/** Releases what the writer holds, as disposeInternal does (.NET Dispose(bool)). */
	protected void dispose(boolean disposing)
	{
		disposeInternal(disposing);
	}
}
