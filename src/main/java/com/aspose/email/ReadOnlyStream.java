/*
 * A read-only, seekable stream over a shared StreamSource. Each instance keeps its own position,
 * while getStream hands out another instance on the same source and adds a reference that close
 * later releases. Reads go to the source at the instance's position and advance it; write,
 * setLength and flush throw NotSupportedException.
 */
package com.aspose.email;

final class ReadOnlyStream extends com.belvovio.watermark.internal.c.a.s.internal.io.Stream implements StreamProvider
{
	private StreamSource source;
	private long position;
	/**
	 * The reference is added before the source is shared, and the copy starts at the original's
	 * current position.
	 */
	private ReadOnlyStream(ReadOnlyStream other)
	{
		other.source.addReference();
		source = other.source;
		position = other.position;
	}

	/**
	 * The closeable flag goes to the SharedStreamSource, and the starting position is taken from
	 * the wrapped stream.
	 */
	public ReadOnlyStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, boolean closeable)
	{
		source = new SharedStreamSource(stream, closeable);
		position = stream.getPosition();
	}

	@Override
	public final com.belvovio.watermark.internal.c.a.s.internal.io.Stream getStream()
	{
		return new ReadOnlyStream(this);
	}

	@Override
	public void close()
	{
		// The null check makes a second close skip the release; canRead and canSeek report false
		// afterwards.
		if (source != null)
		{
			source.release();
			source = null;
		}
		super.close();
	}

	@Override
	protected void dispose(boolean disposing)
	{
		super.dispose(disposing);
	}

	@Override
	public void flush()
	{
		throw new com.belvovio.watermark.internal.exceptions.NotSupportedException();
	}

	@Override
	public int read(byte[] buffer, int offset, int count)
	{
		int bytesRead = source.read(position, buffer, offset, count);
		// The position moves by the count actually read, so a short read near the end advances
		// less.
		position += bytesRead;
		return bytesRead;
	}

	// origin: 0 = begin, 1 = current, 2 = end
	@Override
	public long seek(long offset, int origin)
	{
		// Origin 2 adds the length, so seek(-10, 2) on a 100-byte source gives 90. A negative
		// result throws, while a position past the end is accepted.
		switch (origin)
		{
			case 2:
				offset += getLength();
				break;
			case 1:
				offset += position;
				break;
			case 0:
				break;
			default:
				throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}));
		}
		if (0 > offset)
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
		}
		return position = offset;
	}

	@Override
	public void setLength(long value)
	{
		throw new com.belvovio.watermark.internal.exceptions.NotSupportedException();
	}

	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		throw new com.belvovio.watermark.internal.exceptions.NotSupportedException();
	}

	@Override
	public boolean canRead()
	{
		return source != null;
	}

	@Override
	public boolean canSeek()
	{
		return source != null;
	}

	@Override
	public boolean canWrite()
	{
		return false;
	}

	@Override
	public long getLength()
	{
		return source.getLength();
	}

	@Override
	public long getPosition()
	{
		return position;
	}

	@Override
	public void setPosition(long value)
	{
		if (value < 0)
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
		}
		position = value;
	}
}
