package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

// Reads and buffers data from a stream, seekable or forward-only
class BufferedStreamReader
{
	private byte[] buffer;
	private int bufferStart, bufferLength, streamLength, bufferPosition;
	private Stream stream;
	private boolean leaveOpen;

	//
	// Creates a new instance reading from 'stream'.
	//
	public BufferedStreamReader(Stream stream, boolean leaveOpen)
	{
		this.stream = stream;
		this.leaveOpen = leaveOpen;

		if (this.stream.canSeek())
		{
			// A seekable stream has a known length, and the buffer holds at most 65536 bytes of
			// it. A 100000-byte stream is therefore read through two windows.
			streamLength = (int)this.stream.getLength();
			bufferLength = MathUtils.minInt(this.streamLength, 65536);
			bufferStart = Integer.MAX_VALUE; // Init out of range to require refill.
		}
		else
		{
			bufferStart = 0;
			bufferLength = 0;
			streamLength = 0;
		}

		// Forward-only streams, and empty seekable ones, start with a 1024-byte buffer. fillBuffer
		// doubles it as it fills.
		buffer = new byte[bufferLength > 0 ? bufferLength : 1024];
		if (streamLength > 0)
		{
			setPosition(0);
		}
		else
		{
			bufferStart = 0; // keeps the position at zero for an empty stream
			bufferPosition = 0;
		}

		// If the whole seekable stream fits within the buffer, we no
		// longer need the stream.
		if (bufferLength == streamLength && this.stream.canSeek())
		{
			closeStream();
		}
	}

	/**
	 * Takes over the other reader's stream and buffer array. The source's stream is nulled so its
	 * closeStream and finalizer no longer close it.
	 */
	protected BufferedStreamReader(BufferedStreamReader buffered)
	{
		this.buffer = buffered.buffer;
		this.bufferStart = buffered.bufferStart;
		this.bufferLength = buffered.bufferLength;
		this.streamLength = buffered.streamLength;
		this.bufferPosition = buffered.bufferPosition;
		this.stream = buffered.stream;
		buffered.stream = null;
		this.leaveOpen = buffered.leaveOpen;
	}

	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			closeStream();
		}
		finally
		{
			super.finalize();
		}
	}

	/**
	 * With leaveOpen the stream is never closed here. Once it is nulled, setPosition can no longer
	 * reload windows and moves to the end instead.
	 */
	protected final void closeStream()
	{
		if (!leaveOpen && stream != null)
		{
			stream.close();
			stream = null;
		}
	}

	/**
	 * Returns the next byte and advances, or 65536 at end of data, which is outside any byte
	 * value.
	 */
	public int readByte()
	{
		if (bufferPosition < bufferLength)
		{
			return TypeUtils.castToInt32(buffer[bufferPosition++], 6);
		}
		// The position is past the current window but still inside the stream, so a window is
		// reloaded at that position first.
		if (getPosition() < streamLength)
		{
			setPosition(getPosition());
			return TypeUtils.castToInt32(buffer[bufferPosition++], 6);
		}

		// A stream of unknown length, that can't seek, requires we keep trying to refill the buffer
		if (stream != null && !stream.canSeek())
		{
			if (fillBuffer() > 0)
			{
				return TypeUtils.castToInt32(buffer[bufferPosition++], 6);
			}
		}
		return 65536;
	}

	//
	// Returns the next byte, or 65536 if the end of the data has been reached,
	// without adjusting the current position.
	//
	public final int peekByte()
	{
		int position = getPosition(); // Cache old position.
		int result = readByte();

		// The position is restored even when the read hit the end of data.
		setPosition(position); // Restore old position.

		return result;
	}

	//
	// Gets the current position within the input stream.
	//
	public final int getPosition()
	{
		return bufferPosition + bufferStart;
	}

	//
	// Sets the current position within the input stream.
	//
	public final void setPosition(int value)
	{
		// Forward-only seek... lets refill the buffer until we get where we want to go
		if (value >= streamLength)
		{
			if (stream != null && !stream.canSeek())
			{
				// streamLength grows with every fill, so this reads until the target lies inside
				// the data or the stream runs dry.
				while (value >= streamLength)
				{
					if (fillBuffer() <= 0) // Refill the buffer, bail if no more data
					{
						break;
					}
				}
			}
		}
		// Equal to streamLength is allowed and means positioned at the end.
		if (value < 0 || value > streamLength)
		{
			throw new ArgumentOutOfRangeException(StringHelper.concatAll("buffer out of bounds access, position: ", IntHelper2.toString(value)));
		}

		if (value < bufferStart || value >= (bufferStart + bufferLength))
		{
			if (stream != null)
			{
				stream.seek(value, 0);
				// bufferLength becomes the count actually read, which can be less than the buffer
				// size near the end.
				bufferLength = stream.read(buffer, 0, buffer.length);
				bufferStart = value;
				bufferPosition = 0;
			}
			else
			{
				// Without a stream no reload is possible, so the position moves to the end and the
				// next read reports end of data.
				bufferPosition = streamLength - bufferStart;
			}
		}
		else
		{
			bufferPosition = value - bufferStart;
		}
	}

	/**
	 * Appends after the bytes already held and doubles the array when it is full (1024, then 2048,
	 * and so on). streamLength tracks the total buffered, so forward-only data stays entirely in
	 * memory with bufferStart at 0.
	 */
	private int fillBuffer()
	{
		int writeCapacity = buffer.length - bufferLength;
		if (writeCapacity == 0)
		{
			// Expand our buffer (size x 2)
			byte[] largerBuffer = new byte[bufferLength * 2];
			ArrayUtil.copy(ArrayUtil.wrap(buffer), ArrayUtil.wrap(largerBuffer), bufferLength);

			buffer = largerBuffer;
			writeCapacity = bufferLength;
		}

		int bytesRead = stream.read(buffer, bufferLength, writeCapacity);
		if (bytesRead > 0)
		{
			bufferLength += bytesRead;
			streamLength = bufferLength;
			return bytesRead;
		}
		return 0;
	}
}
