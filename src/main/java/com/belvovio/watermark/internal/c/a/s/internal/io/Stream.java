/*
 * Abstract byte stream: subclasses supply reading, writing, seeking and length, and the base
 * builds single-byte, whole-array and asynchronous operations on top of them. Each beginRead or
 * beginWrite runs the synchronous read or write through AsyncHelper and is paired with endRead or
 * endWrite. A shared pending counter and a lazily created event track those operations, and the
 * event is closed when the count returns to zero. The class also converts to and from java.io
 * streams, an ImageStream wrapper and a byte array of the whole contents.
 */
package com.belvovio.watermark.internal.c.a.s.internal.io;

import com.belvovio.watermark.internal.system.AsyncCallback;
import com.belvovio.watermark.internal.system.IAsyncResult;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.DisposalRegistry;
import com.belvovio.watermark.internal.c.a.s.internal.threading.EventHandle;
import com.belvovio.watermark.internal.async.AsyncHelper;
import com.belvovio.watermark.internal.async.AsyncInvocation;
import com.belvovio.watermark.internal.c.a.s.internal.streams.InputStreamAdapter;
import com.belvovio.watermark.internal.c.a.s.internal.streams.StreamInputStream;
import com.belvovio.watermark.internal.c.a.s.internal.streams.StreamOutputStream;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Stream implements Disposable
{
	/**
	 * Number of begun asynchronous operations not yet ended; the event is released when this drops
	 * to zero.
	 */
	private AtomicInteger pendingCount;
	/**
	 * Reset while an asynchronous operation is outstanding and set when one ends; null until the
	 * first begin call, and null again after release.
	 */
	private EventHandle asyncEvent;
	/**
	 * The read most recently begun. endRead completes it and clears it, so a second endRead with
	 * the same result finds null and throws.
	 */
	private Stream.AsyncReadBase pendingRead;
	private AsyncWriteBase pendingWrite;
	/**
	 * A shared NullStream instance; StreamWriter.defaultWriter writes to it.
	 */
	public static Stream nullStream = new NullStream();
	/**
	 * Created on the first getImageStream call and reused afterwards.
	 */
	private ImageStream imageStream;

	protected Stream()
	{
	  pendingCount = new AtomicInteger(0);
	}
	
	public abstract boolean canRead();
	public abstract boolean canSeek();
	public abstract boolean canWrite();

	public abstract long getLength();

	public abstract long getPosition();
	public abstract void setPosition(long value);

	/** A binary reader over this stream, reading from its position. */
	public com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext getReader()
	{
		return new com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext(this);
	}

	@Override
	public void dispose()
	{
		close();
	}

	/**
	 * Does work only once an asynchronous call has created the event: it decrements the pending
	 * count and closes the event when that count reaches zero.
	 */
	protected void dispose(boolean disposing)
	{
		if (disposing && asyncEvent != null)
		{
			Stream.this.releaseIfIdle(pendingCount.decrementAndGet());
		}
	}

	/**
	 * dispose() also lands here, so disposal runs dispose(true) and then tells DisposalRegistry
	 * that finalization is no longer needed.
	 */
	public void close()
	{
		dispose(true);
		DisposalRegistry.suppressFinalize(this);
	}

	public int getReadTimeout()
	{
		throw new InvalidOperationException("Timeouts are not supported on this stream.");
	}

	public int getWriteTimeout()
	{
		throw new InvalidOperationException("Timeouts are not supported on this stream.");
	}

	public abstract void flush();

	public abstract int read(byte[] buffer, int offset, int count);

	/**
	 * Asks for the whole array from index 0 and returns whatever the three-argument read returns,
	 * which may be fewer bytes.
	 */
	public int read(byte[] buffer)
	{
		return read(buffer, 0, buffer.length);
	}

	public IAsyncResult beginRead(byte[] buffer, int offset, int count, AsyncCallback callback, Object state)
	{
		if (!canRead())
		{
			throw new NotSupportedException("Stream does not support reading.");
		}

		// Counted before the operation starts; endRead decrements it again in its finally block.
		pendingCount.incrementAndGet();

		AsyncReadBase reader = new AsyncReadBase()
		{
			@Override
			public int doRead(byte[] buf, int offset, int count)
			{
				return Stream.this.read(buf, offset, count);
			}
		};
		// Double-checked creation: the unsynchronized test skips the lock once the event exists,
		// and the second test inside the lock stops two threads from each creating one.
		if (asyncEvent == null)
		{
			synchronized (this)
			{
				if (asyncEvent == null)
				{
					asyncEvent = new EventHandle(true);
				}
			}
		}

		// Reset marks an operation as outstanding; endRead or endWrite sets the event again.
		asyncEvent.reset();
		// There is a single read slot, so a later beginRead replaces this reference.
		pendingRead = reader;

		// Returns the handle that endRead expects; the callback and state are passed on to
		// AsyncInvocation.
		return reader.beginReadAsync(buffer, offset, count, callback, state);
	}

	public int endRead(IAsyncResult asyncResult)
	{
		if (asyncResult == null)
		{
			throw new ArgumentNullException("asyncResult");
		}
		if (pendingRead == null)
		{
			throw new ArgumentException("Either the IAsyncResult object did not come from the corresponding async method on this type, or EndRead was called multiple times with the same IAsyncResult.");
		}

		int result = -1;
		try
		{
			// The finally block runs even when the read threw, so the slot is cleared, the event
			// set and the count decremented either way.
			result = pendingRead.endReadAsync(asyncResult);
			return result;
		}
		finally
		{
			pendingRead = null;
			asyncEvent.set();
			releaseIfIdle(pendingCount.decrementAndGet());
		}
	}

	public int readByte()
	{
		byte[] buffer = new byte[1];
		if (read(buffer, 0, 1) == 1)
		{
			// Masking maps the signed byte to 0–255, so byte -1 (0xFF) becomes 255 and only end of
			// stream yields -1.
			return (int)(buffer[0] & 0xff);
		}
		return -1;
	}

	public abstract long seek(long offset, int origin);

	/** Moves to the start of the stream (seek to 0 from the beginning). */
	public void seekBegin()
	{
		seek(0, 0);
	}

	/** The object to lock on when several readers share this stream: the stream itself. */
	public Object getSyncRoot()
	{
		return this;
	}
	public abstract void setLength(long value);

	public abstract void write(byte[] buffer, int offset, int count);

	public void write(byte[] buffer)
	{
		write(buffer, 0, buffer.length);
	}

	public void writeByte(byte b)
	{
		byte[] buffer = new byte[1];
		buffer[0] = b;
		write(buffer, 0, 1);
	}

	public IAsyncResult beginWrite(byte[] buffer, int offset, int count, AsyncCallback callback, Object state)
	{
		if (!canWrite())
		{
			throw new NotSupportedException("Stream does not support writing.");
		}

		// Same bookkeeping as beginRead: counted, event created on demand and reset, and the
		// writer kept in pendingWrite for endWrite.
		pendingCount.incrementAndGet();

		AsyncWriteBase writer = new AsyncWriteBase()
		{
			@Override
			public void doWrite(byte[] buf, int offset, int count)
			{
				Stream.this.write(buf, offset, count);
			}
		};
		if (asyncEvent == null)
		{
			synchronized (this)
			{
				if (asyncEvent == null)
				{
					asyncEvent = new EventHandle(true);
				}
			}
		}

		asyncEvent.reset();
		pendingWrite = writer;

		return writer.beginWriteAsync(buffer, offset, count, callback, state);
	}

	public void endWrite(IAsyncResult asyncResult)
	{
		if (asyncResult == null)
		{
			throw new ArgumentNullException("asyncResult");

		}
		if (pendingWrite == null)
		{
			throw new ArgumentException("Either the IAsyncResult object did not come from the corresponding async method on this type, or EndWrite was called multiple times with the same IAsyncResult.");
		}

		// As in endRead, the cleanup in finally runs whether or not the write threw, and a repeat
		// call throws because pendingWrite is then null.
		try
		{
			pendingWrite.endWriteAsync(asyncResult);
		}
		finally
		{
			pendingWrite = null;
			asyncEvent.set();
			releaseIfIdle(pendingCount.decrementAndGet());
		}
	}

	/**
	 * Receives the count just produced by decrementAndGet; a nonzero count leaves the event open
	 * for the remaining operations.
	 */
	private void releaseIfIdle (int pending)
	{
		if (asyncEvent != null && pending == 0)
		{
			asyncEvent.close();
			asyncEvent = null;
		}
	}

	/** 
	 Get output stream associated with this stream. 
	*/
	/** The stream's bytes from its start to its length (.NET MemoryStream.ToArray); the position is kept. */
	public byte[] toBytes()
	{
		// The position is saved and restored, so callers see no movement even though reading
		// restarts at 0.
		long position = getPosition();
		// Sized from getLength once: a length of 10 at position 4 gives 10 bytes and leaves the
		// position at 4.
		byte[] result = new byte[(int) getLength()];
		setPosition(0);
		int offset = 0;
		// read may return fewer bytes than asked, so the loop continues from offset until the
		// array is full or read returns 0 or less; in the latter case the unfilled tail stays
		// zero.
		while (offset < result.length)
		{
			int count = read(result, offset, result.length - offset);
			if (count <= 0)
				break;
			offset += count;
		}
		setPosition(position);
		return result;
	}

	/** An output stream that writes to this stream (see toOutputStream), under the name the exporters use. */
	public OutputStream getOutputStream()
	{
		return toOutputStream();
	}

	public OutputStream toOutputStream()
	{
		return new StreamOutputStream(this);
	}

	/** 
	 Get input stream associated with this stream. 
	*/
	public InputStream toInputStream()
	{
		return new StreamInputStream(this);
	}

	/**
	 Gets this stream as an image stream: itself when it is one, else one that reads, writes and
	 seeks this stream (the same one on every call).
	*/
	public ImageStream getImageStream()
	{
		// An ImageStream is returned as itself, so no wrapper layer is added.
		if (this instanceof ImageStream)
		{
			return (ImageStream)this;
		}
		if (imageStream == null)
		{
			// Cached, so repeated calls return the same wrapper.
			imageStream = new StreamImageStream(this);
		}
		return imageStream;
	}

	/** An image stream over another stream: every read, write and seek goes to that stream. */
	private static final class StreamImageStream extends ImageStream
	{
		/**
		 * The wrapped stream; the wrapper keeps no position or buffer of its own.
		 */
		private final Stream baseStream;

		StreamImageStream(Stream baseStream)
		{
			this.baseStream = baseStream;
		}

		public boolean canRead() { return baseStream.canRead(); }
		public boolean canSeek() { return baseStream.canSeek(); }
		public boolean canWrite() { return baseStream.canWrite(); }
		public long getLength() { return baseStream.getLength(); }
		public long getPosition() { return baseStream.getPosition(); }
		public void setPosition(long value) { baseStream.setPosition(value); }
		public void flush() { baseStream.flush(); }
		public int read(byte[] buffer, int offset, int count) { return baseStream.read(buffer, offset, count); }
		public long seek(long offset, int origin) { return baseStream.seek(offset, origin); }
		public void setLength(long value) { baseStream.setLength(value); }
		public void write(byte[] buffer, int offset, int count) { baseStream.write(buffer, offset, count); }
		/**
		 * Returning the base stream's lock object means code locking on either stream uses the
		 * same monitor.
		 */
		public Object getSyncRoot() { return baseStream.getSyncRoot(); }
	}

	public static Stream fromInputStream(InputStream input)
	{
		if (input == null)
		{
			// A null input yields null rather than an exception.
			return null;
		}
		if (input instanceof StreamInputStream)
		{
			// Unwrapping a StreamInputStream returns the Stream it came from, so converting back
			// and forth does not stack adapters.
			return ((StreamInputStream)input).getBaseStream();
		}
		return new InputStreamAdapter(input);
	}

    /**
     * beginWriteAsync runs doWrite as the body of an AsyncInvocation started by AsyncHelper, and
     * endWriteAsync passes the returned handle to AsyncHelper.end.
     */
    private abstract class AsyncWriteBase extends Delegate
    {
        public abstract void doWrite(byte[] buf, int offset, int count);

        public final IAsyncResult beginWriteAsync(final byte[] buf, final int offset, final int count, AsyncCallback callback, Object state)
        {
            return AsyncHelper.start(new AsyncInvocation(this, callback, state)
            {
                @Override
                public void beginInvoke()
                {
                    AsyncWriteBase.this.doWrite(buf, offset, count);
                }
            });
        }

        public final void endWriteAsync(IAsyncResult asyncResult)
        {
            AsyncHelper.end(this, asyncResult);
        }
    }

    private abstract class AsyncReadBase extends Delegate
    {
        public abstract int doRead(byte[] buf, int offset, int count);

        public final IAsyncResult beginReadAsync(final byte[] buf, final int offset, final int count, AsyncCallback callback, Object state)
        {
            return AsyncHelper.start(new AsyncInvocation(this, callback, state)
            {
                @Override
                public void beginInvoke()
                {
                    // The byte count from doRead is stored with pushResult so that endReadAsync
                    // can return it.
                    AsyncReadBase.this.pushResult(AsyncReadBase.this.doRead(buf, offset, count));
                }
            });
        }

        public final int endReadAsync(IAsyncResult asyncResult)
        {
            AsyncHelper.end(this, asyncResult);
            // Reads that stored count back once AsyncHelper.end returns, and unboxes it to int.
            return TypeUtils.cast(peekResult(), int.class).intValue();
        }
    }

	/**
	 * A stream with no backing store (.NET Stream.Null): it reads nothing, takes and drops what
	 * is written, and stays at position 0.
	 */
	public static final Stream NULL = new NullStream();

	/**
	 * Every read returns 0, writes are dropped, and length and position stay 0, so a StreamWriter
	 * over it encodes text that goes nowhere.
	 */
	private static final class NullStream extends Stream
	{
		public boolean canRead() { return true; }
		public boolean canSeek() { return true; }
		public boolean canWrite() { return true; }
		public long getLength() { return 0; }
		public long getPosition() { return 0; }
		public void setPosition(long value) { }
		public void flush() { }
		public int read(byte[] buffer, int offset, int count) { return 0; }
		public long seek(long offset, int origin) { return 0; }
		public void setLength(long value) { }
		public void write(byte[] buffer, int offset, int count) { }
	}

	/** A stream of what the input gives, read to its end (as a .NET stream over a Java one). */
	public static Stream fromStream(java.io.InputStream input)
	{
		try
		{
			// Reads the whole input into memory in 64 KiB chunks before building the MemoryStream;
			// the input is left open, read to its end.
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			byte[] chunk = new byte[65536];
			int n;
			while ((n = input.read(chunk)) > 0)
			{
				bytes.write(chunk, 0, n);
			}
			return new com.belvovio.watermark.internal.io.MemoryStream(bytes.toByteArray());
		}
		catch (java.io.IOException e)
		{
			// The checked IOException is rethrown as the unchecked IoException with the same
			// message and cause.
			throw new com.belvovio.watermark.internal.exceptions.IoException(e.getMessage(), e);
		}
	}
}
