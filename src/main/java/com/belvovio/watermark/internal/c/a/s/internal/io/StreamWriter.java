/*
 * Encodes text into a Stream in two buffered stages: characters collect in charBuffer, flushChars
 * encodes them into byteBuffer, and flushBytes writes those bytes to the stream, preceded once by
 * the encoding's preamble. flush runs both stages and then flushes the stream. With autoFlush on,
 * every public write ends in flush. Closing flushes, closes the stream and marks the writer
 * disposed, after which flush and the writes throw ObjectDisposedException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.io;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;

public class StreamWriter extends TextWriter
{
	private Encoding encoder;
	private Stream stream;
	private byte[] byteBuffer;
	private char[] charBuffer;
	/**
	 * Encoded bytes not yet written to the stream.
	 */
	private int byteCount;
	/**
	 * Buffered characters not yet encoded.
	 */
	private int charCount;
	private boolean autoFlush;
	private boolean disposed;
	/**
	 * Set once the preamble is written, or at construction when the stream is already past
	 * position 0; this prevents a preamble in the middle of existing data.
	 */
	private boolean preambleWritten;
	public static StreamWriter defaultWriter; 
	static
	{
		// Buffer size 1 is raised to the 256-character minimum in initialize; the target is
		// Stream.nullStream, so the output is discarded.
		defaultWriter = new StreamWriter(Stream.nullStream, Encoding.getUTF8Unmarked(), 1);
	}

	public StreamWriter(Stream stream)
	{
		this(stream, Encoding.getUTF8Unmarked(), 1024);
	}
	
	public StreamWriter(Stream stream, Encoding encoding)
	{
		this(stream, encoding, 1024);
	}

	void initialize(Encoding encoding, int bufferSize)
	{
		encoder = encoding;
		byteCount = 0;
		charCount = 0;
		// At least 256 characters: a bufferSize of 1024 gives 1024, and 1 gives 256.
		int charLen = Math.max(bufferSize, 256);
		charBuffer = new char[charLen];
		// Sized for the worst-case encoding of a full charBuffer, so flushChars can encode every
		// buffered character in one call into an emptied byte buffer.
		byteBuffer = new byte[encoding.getMaxByteCount(charLen)];
		// Remember whether the preamble is already behind us; we
		// don't want to write one out midstream.
	
		if (stream.canSeek())
		{
			// A non-seekable stream, or one at position 0, gets the preamble before its first
			// bytes.
			if (stream.getPosition() > 0)
			{
				preambleWritten = true;
			}
		}
	}

	public StreamWriter(Stream stream, Encoding encoding, int bufferSize)
	{
		if (null == stream)
		{
			throw new ArgumentNullException("stream");
		}

		if (null == encoding)
		{
			throw new ArgumentNullException("encoding");
		}

		if (bufferSize <= 0)
		{
			throw new ArgumentOutOfRangeException("bufferSize");
		}

		if (!stream.canWrite())
		{
			throw new ArgumentException("Can not write to stream");
		}

		this.stream = stream;
		// stream must be set before initialize, which queries its position.
		initialize(encoding, bufferSize);
	}

	/** 
	 <summary>Automatic line flushing mode.</summary>
	*/
	public void setAutoFlush(boolean autoFlush)
	{
		this.autoFlush = autoFlush;
		if (this.autoFlush)
		{
			// Turning autoFlush on writes out whatever is already buffered.
			flush();
		}
	}

	/** 
	 <summary>
	 Returns the stream associated with this object.  Use with extreme
	 care.  Do not close this object or write to it without closing or
	 flushing the StreamWriter object.
	 </summary>
	*/
	public Stream getStream()
	{
		return stream;
	}

	@Override
	public Encoding getEncoding()
	{
		return encoder;
	}


	@Override
	protected void disposeInternal(boolean disposing)
	{
		RuntimeException exc = null;
		// Only the first disposal with a live stream flushes and closes; later calls just clear
		// the fields again.
		if (!disposed && disposing && stream != null)
		{
			try
			{
				// A flush failure is held so that the stream still gets closed; the first
				// exception caught is rethrown after all fields are cleared.
				flush();
			}
			catch (RuntimeException e)
			{
				exc = e;
			}

			disposed = true;

			try
			{
				stream.close();
			}
			catch (RuntimeException e)
			{
				if (exc == null)
				{
					exc = e;
				}
			}
		}
		stream = null;
		byteBuffer = null;
		encoder = null;
		charBuffer = null;
		if (exc != null)
		{
			throw exc;
		}
	}

	@Override
	public void flush()
	{
		checkNotDisposed();
		flushChars();
		// The stream is flushed only when bytes were just written; with nothing buffered, neither
		// stage touches the stream.
		if (byteCount > 0)
		{
			flushBytes();
			stream.flush();
		}
	}

	private void flushBytes()
	{
		// The preamble goes out only ahead of real bytes, so a writer that never writes anything
		// adds no preamble.
		if (!preambleWritten)
		{
			if (byteCount > 0)
			{
				byte[] preamble = encoder.getPreamble();
				if (preamble.length > 0)
				{
					stream.write(preamble, 0, preamble.length);
				}
				preambleWritten = true;
			}
		}
		stream.write(byteBuffer, 0, byteCount);
		byteCount = 0;
	}

	private void flushChars()
	{
		// Pending bytes are written first so the encoder fills byteBuffer from index 0, since
		// byteCount is then 0.
		if (byteCount > 0)
		{
			flushBytes();
		}
		if (charCount > 0)
		{
			// Encodes the whole charBuffer in one call; the max-byte-count sizing guarantees there
			// is room.
			int count = encoder.getBytes(charBuffer, 0, charCount, byteBuffer, byteCount);
			byteCount += count;
			charCount = 0;
		}
	}

	@Override
	public void writeRange(char[] buffer, int index, int count)
	{
		if (buffer == null)
		{
			throw new ArgumentNullException("buffer");
		}
		if (index < 0)
		{
			throw new ArgumentOutOfRangeException("index", "< 0");
		}
		if (count < 0)
		{
			throw new ArgumentOutOfRangeException("count", "< 0");
		}
		// Written as index > length - count so that index + count cannot overflow int.
		if (index > buffer.length - count)
		{
			throw new ArgumentException("index + count > buffer.Length");
		}
		checkNotDisposed();
		writeCharsInternal(buffer, index, count);
		if (autoFlush)
		{
			flush();
		}
	}

	private void writeCharsInternal(char[] s, int start, int count)
	{
		while (count > 0)
		{
			// Copies in chunks: 600 chars into a 256-char buffer with 100 free copies 100,
			// encodes, copies 256, encodes, then copies the last 244.
			int n = charBuffer.length - charCount;
			if (n == 0)
			{
				flushChars();
				n = charBuffer.length;
			}
			if (n > count)
			{
				n = count;
			}
			// Offsets and length are given in bytes.
			ArrayCopier.copy(ArrayUtil.wrap(s), start * Character.BYTES, ArrayUtil.wrap(charBuffer), charCount * Character.BYTES, n * Character.BYTES);
			count -= n;
			start += n;
			charCount += n;
		}
	}

	private void writeStringInternal(String s)
	{
		int count = s.length();
		int start = 0;
		// Same chunking as writeCharsInternal, but copies from the string one char at a time.
		while (count > 0)
		{
			int n = charBuffer.length - charCount;
			if (n == 0)
			{
				flushChars();
				n = charBuffer.length;
			}
			if (n > count)
			{
				n = count;
			}
			for (int i=0; i < n; i++)
			{
				charBuffer[i + charCount] = s.charAt(i + start);
			}
			count -= n;
			start += n;
			charCount += n;
		}
	}
	@Override
	public void writeChar(char value)
	{
		checkNotDisposed();
		// A full buffer is encoded before the character is stored, so charCount never exceeds the
		// buffer length.
		if (charCount >= charBuffer.length)
		{
			flushChars();
		}
		charBuffer[charCount++] = value;
		if (autoFlush)
		{
			flush();
		}
	}

	@Override
	public void writeChars(char[] value)
	{
		checkNotDisposed();
		// A null array writes nothing but still triggers autoFlush; writeString treats null the
		// same way.
		if (value != null)
		{
			writeCharsInternal(value, 0, value.length);
		}
		if (autoFlush)
		{
			flush();
		}
	}

	@Override
	public void writeString(String value)
	{
		checkNotDisposed();
		if (value != null)
		{
			writeStringInternal(value);
		}
		if (autoFlush)
		{
			flush();
		}
	}

	@Override
	public void close()
	{
		disposeInternal(true);
	}

	private void checkNotDisposed()
	{
		// After close, flush and every public write method throw here.
		if (disposed)
		{
			throw new ObjectDisposedException("StreamWriter");
		}
	}
}
