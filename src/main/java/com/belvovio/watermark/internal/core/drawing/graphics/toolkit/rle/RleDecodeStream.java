/*
 * Decodes run-length data from a source stream: a header value of 127 or less is followed by
 * header+1 literal bytes, and a larger header is followed by one byte repeated 257-header times.
 * The constructor loads the first chunk. read decodes from that chunk into caller buffers, and
 * fillBuffer reloads the chunk from the remembered stream position when it runs dry. A run that
 * does not fit in the caller's buffer is parked in the state fields and finished by writePending
 * at the start of the next read, so successive reads continue the same output in order. Disposal
 * returns the source to the stream pool.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.toolkit.rle;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.DisposableObject;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.core.drawing.graphics.codecs.compressors.CompressorException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.io.BufferAllocator;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.io.StreamPool;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

public class RleDecodeStream
  extends DisposableObject
{
  private final Stream source;
  private final byte[] buffer;
  /**
   * Compressed bytes not yet consumed; fillBuffer subtracts the previous chunk length before each
   * reload, so this reaches zero once the declared length is used up.
   */
  private long remaining;
  private int bufferLength;
  private int bufferPos;
  // 0 = nothing pending, 1 = pending literal bytes, 2 = pending repeated byte
  private int state = 0;
  /**
   * Rest of a literal run that did not fit in the caller's buffer, used only while state is 1;
   * pendingPos is the next byte of it to emit.
   */
  private byte[] pendingBytes;
  private int pendingPos;
  private byte repeatByte;
  /**
   * Copies of repeatByte still owed to the caller while state is 2.
   */
  private int repeatCount;
  /**
   * Source offset just past the last loaded chunk; fillBuffer seeks here before each read, so
   * moving the shared stream between reads does not shift decoding.
   */
  private long streamPos;
  
  public RleDecodeStream(Stream stream, long streamLength)
  {
    source = stream;
    remaining = streamLength;
    buffer = BufferAllocator.allocate(streamLength);
    // If this reads nothing, bufferLength is 0 and read returns without decoding.
    bufferLength = stream.read(buffer);
    streamPos = stream.getPosition();
  }
  
  public int getBufferPos()
  {
    return bufferPos;
  }
  
  public Stream getSource()
  {
    return source;
  }
  
  /**
   * bufferSizeLimit is an end index into buffer, not a count, and the result is the new end
   * offset, so the bytes produced are the result minus offset; with offset 10 and limit 20 at most
   * 10 bytes are written.
   */
  public int read(byte[] buffer, int offset, int bufferSizeLimit)
  {
    bufferSizeLimit = MathUtil.min(bufferSizeLimit, buffer.length);
    // One-element array lets writePending advance the offset in place.
    int[] arrayOfInt = { offset };
    writePending(buffer, arrayOfInt, bufferSizeLimit);
    offset = arrayOfInt[0];
    // If parked bytes filled the output, state is still nonzero and no new header is read on this
    // call.
    if (state == 0)
    {
      int newLength;
      while ((offset < bufferSizeLimit) && (bufferLength > 0))
      {
        if (bufferPos == bufferLength) {
          fillBuffer();
        }
        byte tempValue = this.buffer[(this.bufferPos++)];
        // Example: header 254 gives 257-254 = 3 copies of the next byte; header 2 takes the else
        // branch and copies 2+1 = 3 literal bytes.
        if (TypeHelper.castToInt(Byte.valueOf(tempValue), 6) > 127)
        {
          int repeatTimes = 257 - TypeHelper.castToInt(Byte.valueOf(tempValue), 6);
          // The value byte may begin the next chunk, so refill before taking it.
          if (bufferPos == bufferLength) {
            fillBuffer();
          }
          byte repeatValue = this.buffer[(this.bufferPos++)];
          newLength = MathUtil.min(repeatTimes, bufferSizeLimit - offset);
          for (int j = 0; j < newLength; j++) {
            buffer[(offset++)] = repeatValue;
          }
          repeatTimes -= newLength;
          // Output filled mid-run: a run of 5 with room for 2 leaves repeatCount 3 for the next
          // read, and the loop stops because there is no room.
          if (repeatTimes > 0)
          {
            repeatByte = repeatValue;
            repeatCount = repeatTimes;
            state = 2;
            break;
          }
        }
        else
        {
          int offsetLeft = TypeHelper.castToInt(Byte.valueOf(tempValue), 6) + 1;
          int pendingIndex = 0;
          while (offsetLeft > 0)
          {
            if (bufferPos == bufferLength) {
              fillBuffer();
            }
            // The copy is bounded by bytes left in the chunk, bytes left in the literal, and room
            // left in the output.
            newLength = MathUtil.min(MathUtil.min(bufferLength - bufferPos, offsetLeft), bufferSizeLimit - offset);
            for (int k = 0; k < newLength; k++) {
              buffer[(offset++)] = this.buffer[(this.bufferPos++)];
            }
            offsetLeft -= newLength;
            if (offsetLeft > 0) {
              if (bufferSizeLimit == offset)
              {
                // the output is full, keep the rest of the literal run for the next read
                if (pendingIndex == 0)
                {
                  // Allocated only on the first overflow of this run, sized to what is still owed;
                  // later passes append at pendingIndex.
                  this.pendingBytes = new byte[offsetLeft];
                  pendingPos = 0;
                  state = 1;
                }
                // Only bytes already loaded are parked here; if more remain, the while loop
                // refills the chunk, copies nothing to the full output and returns here to append.
                newLength = MathUtil.min(bufferLength - bufferPos, offsetLeft);
                int k;
                for (k = pendingIndex; k < pendingIndex + newLength; k++) {
                  this.pendingBytes[k] = this.buffer[(this.bufferPos++)];
                }
                offsetLeft -= newLength;
                pendingIndex = k;
              }
            }
          }
        }
      }
    }
    return offset;
  }
  
  /**
   * Moves the cursor inside the loaded chunk; read resumes decoding from that index.
   */
  public void setBufferPos(int value)
  {
    bufferPos = value;
  }
  
  @Override
  protected void releaseManagedResources()
  {
    ((StreamPool)StreamPool.getInstance()).release(source);
    super.releaseManagedResources();
  }
  
  private void writePending(byte[] buffer, int[] bufferOffset, int bufferSizeLimit)
  {
    int finishedBytes;
    if (state == 1)
    {
      finishedBytes = MathUtil.min(bufferSizeLimit - bufferOffset[0], pendingBytes.length - pendingPos);
      for (int i = 0; i < finishedBytes; i++) {
        buffer[bufferOffset[0]++] = pendingBytes[(this.pendingPos++)];
      }
      // Dropping the emptied array lets a later overflow allocate one of the right size.
      if (pendingBytes.length - pendingPos == 0)
      {
        state = 0;
        pendingBytes = null;
      }
    }
    else if (state == 2)
    {
      finishedBytes = MathUtil.min(bufferSizeLimit - bufferOffset[0], repeatCount);
      for (int i = 0; i < finishedBytes; i++) {
        buffer[bufferOffset[0]++] = repeatByte;
      }
      repeatCount -= finishedBytes;
      if (repeatCount == 0) {
        state = 0;
      }
    }
  }
  
  private void fillBuffer()
  {
    remaining -= bufferLength;
    long bufLength = MathUtil.min(remaining, buffer.length);
    if (bufLength > 0L)
    {
      bufferPos = 0;
      source.setPosition(streamPos);
      bufferLength = source.read(buffer, 0, (int)bufLength);
      streamPos += bufferLength;
      // A short read means the source ended before the declared length.
      if (bufferLength != bufLength) {
        throw new CompressorException("Read incorrect bytes count. Probably the data is corrupt.");
      }
    }
    else
    {
      // Reached when a header still needs bytes but the declared length is exhausted.
      throw new CompressorException("The stream has no more data. Possibly the passed data is corrupt.");
    }
  }
}
