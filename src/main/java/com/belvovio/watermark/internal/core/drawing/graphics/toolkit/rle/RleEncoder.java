/*
 * Encodes rows of bytes in the run-length format RleDecodeStream reads, putting runs into a data
 * cache and each row's encoded length into a separate table. encode scans the input, tracks
 * whether the open span is literal or repeated, and passes finished spans to writeRun and
 * writeLiteral. Those two merge with the previous header when they can and flush the data cache to
 * the data processor when it fills. A row may arrive split over several encode calls because the
 * row state lives in fields. After each full row its length enters the table, which is flushed
 * when full or after the last row, and the data cache is flushed every rowsPerFlush rows.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.toolkit.rle;

import com.belvovio.watermark.internal.core.drawing.graphics.BufferProcessor;
import com.belvovio.watermark.internal.core.drawing.graphics.codecs.compressors.CompressorException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.io.BufferAllocator;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.io.ByteConverter;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

public class RleEncoder
{
  private final byte[] dataCache;
  private final byte[] rleCache;
  private final int rleCacheLimit;
  private final int rowsPerFlush;
  private final BufferProcessor rleBufferProcessor;
  private final BufferProcessor dataBufferProcessor;
  private final int rowWidth;
  /**
   * Next write index in dataCache; bytes below it are encoded output not yet flushed.
   */
  private int dataPos;
  // position of the last written run header in dataCache, -1 if none
  private int lastHeaderPos = -1;
  private byte lastByte;
  /**
   * Consecutive equal byte pairs seen; 2 means three equal bytes in a row.
   */
  private int equalLength;
  private boolean hasByte;
  /**
   * False means the next byte starts a new span, so rowIndex is reset to it.
   */
  private boolean isContinuous;
  // 0 = no run, 1 = literal run, 2 = repeat run
  private int runState = 0;
  /**
   * Bytes of the current row consumed, from 0 to rowWidth.
   */
  private int rowPos;
  private int rowCount;
  /**
   * Index in the current data array where the span not yet handed to a writer begins.
   */
  private int rowIndex;
  /**
   * Bytes written to dataCache for the current row, stored in the table when the row ends.
   */
  private int encodedLength;
  private int rleBufPos;
  /**
   * Rows still expected; reaching zero forces the table flush.
   */
  private int rowsRemaining;
  
  public RleEncoder(long bufferSize, int rowWidth, int rowsPerFlush, int rowsRemaining, BufferProcessor dataBufferProcessor, BufferProcessor rleBufferProcessor)
  {
    if (rowWidth <= 0) {
      throw new ArgumentOutOfRangeException("rowWidth", "Incorrect row width specified. Expected positive number.");
    }
    if (dataBufferProcessor == null) {
      throw new ArgumentNullException("dataBufferProcessor");
    }
    if (rleBufferProcessor == null) {
      throw new ArgumentNullException("rleBufferProcessor");
    }
    this.rowsPerFlush = rowsPerFlush;
    this.dataBufferProcessor = dataBufferProcessor;
    this.rleBufferProcessor = rleBufferProcessor;
    this.rowWidth = rowWidth;
    this.rowsRemaining = rowsRemaining;
    dataCache = BufferAllocator.allocate(bufferSize);
    // The cache must hold at least min(128, rowWidth+1) bytes, e.g. 11 for a 10-byte row.
    if (dataCache.length < MathUtil.min(128, rowWidth + 1)) {
      throw new CompressorException("Cannot continue execution. The buffer allocated for data cache is too small to continue.");
    }
    rleCache = BufferAllocator.allocate(rowsRemaining * 2);
    // Two bytes per table entry; rounding the length down to even keeps any entry from being
    // split.
    rleCacheLimit = (rleCache.length / 2 * 2);
    if (rleCacheLimit == 0) {
      throw new CompressorException("Cannot continue execution. The buffer allocated for rle table cache is too small to continue.");
    }
  }
  
  public BufferProcessor getDataBufferProcessor()
  {
    return dataBufferProcessor;
  }
  
  public BufferProcessor getRleBufferProcessor()
  {
    return rleBufferProcessor;
  }
  
  /**
   * Two bytes per input byte per row, e.g. rowWidth 100 and 4 rows give 800.
   */
  public static int calculateBufferSize(int rowWidth, int rows)
  {
    return rowWidth * 2 * rows;
  }
  
  public void encode(byte[] data, int offset, int dataEnd)
  {
    if (data == null) {
      throw new ArgumentNullException("data");
    }
    if (dataEnd - offset <= 0) {
      throw new ArgumentOutOfRangeException("data", "Expected nonzero length. The combination of dataEnd and offset gives negative length value.");
    }
    if ((offset >= data.length) || (offset < 0)) {
      throw new ArgumentOutOfRangeException("offset", "Expected offset inside the data.");
    }
    if (dataEnd > data.length) {
      throw new ArgumentOutOfRangeException("dataEnd", "Data end is the last non-inclusive ending byte. Expected maximal value equal to data.Length.");
    }
    // Input bytes of this call not yet handed to a writer; below it decides whether a span cut off
    // by the end of input must still be written.
    int dataLeft = dataEnd - offset;
    while (dataEnd - offset > 0)
    {
      if (!isContinuous)
      {
        rowIndex = offset;
        isContinuous = true;
      }
      // The first byte of a row only primes lastByte; comparisons start with the second.
      if (!hasByte)
      {
        lastByte = data[(offset++)];
        hasByte = true;
        rowPos += 1;
      }
      // Bounded by both row end and input end, so one pass of the loop stays inside one row.
      int newLength = MathUtil.min(dataEnd - offset, rowWidth - rowPos);
      for (int j = 0; j < newLength; j++)
      {
        byte currentByte = data[(offset++)];
        if (TypeHelper.castToInt(Byte.valueOf(lastByte), 6) == TypeHelper.castToInt(Byte.valueOf(currentByte), 6))
        {
          equalLength += 1;
          if (equalLength >= 2)
          {
            if (runState == 1)
            {
              // The literal takes bytes rowIndex through offset-3, and the repeat span restarts at
              // offset-2; dataLeft drops by exactly that literal's byte count.
              int sameLength = writeLiteral(data, rowIndex, offset - 3);
              encodedLength += sameLength;
              dataLeft -= offset - rowIndex - 2;
              rowIndex = (offset - 2);
            }
            runState = 2;
          }
        }
        else
        {
          equalLength = 0;
          if (runState == 2)
          {
            // The repeat covers rowIndex through offset-2; the differing byte at offset-1 opens
            // the next span.
            int sameLength = writeRun(data[(offset - 2)], offset - rowIndex - 1);
            encodedLength += sameLength;
            dataLeft -= offset - rowIndex - 1;
            rowIndex = (offset - 1);
            runState = 0;
          }
          else
          {
            runState = 1;
          }
        }
        lastByte = currentByte;
      }
      rowPos += newLength;
      // Loops back unless the row is complete or the input ran out with bytes unwritten; with
      // rowWidth 8 and 5 bytes given, rowPos is 5 and offset equals dataEnd, so the partial span
      // is written now.
      if ((rowPos != rowWidth) && ((offset != dataEnd) || (dataLeft <= 0))) {
        continue;
      }
      int sameLength;
      // runState 2 writes a repeat of the last byte; 0 or 1 writes rowIndex through offset-1 as a
      // literal.
      if ((runState != 0) && (runState != 1)) {
        sameLength = writeRun(data[(offset - 1)], offset - rowIndex);
      } else {
        sameLength = writeLiteral(data, rowIndex, offset - 1);
      }
      runState = 0;
      dataLeft -= offset - rowIndex;
      encodedLength += sameLength;
      isContinuous = false;
      if (rowPos == rowWidth)
      {
        // row finished: store its encoded length in the rle table
        equalLength = 0;
        lastHeaderPos = -1;
        hasByte = false;
        rowPos = 0;
        // Only the low 16 bits of encodedLength are kept.
        ByteConverter.putShort((short)encodedLength, rleCache, rleBufPos);
        rleBufPos += 2;
        rowsRemaining--;
        encodedLength = 0;
        if ((rleBufPos == rleCacheLimit) || (rowsRemaining == 0))
        {
          rleBufferProcessor.processBuffer(rleCache, rleBufPos);
          rleBufPos = 0;
        }
        rowCount++;
        if (rowCount == rowsPerFlush)
        {
          rowCount = 0;
          dataBufferProcessor.processBuffer(dataCache, dataPos);
          dataPos = 0;
        }
      }
    }
  }
  
  /**
   * Returns the bytes added to dataCache, headers included.
   */
  private int writeRun(byte repeatedByte, int runLength)
  {
    // extend the previous repeat run if it repeats the same byte
    if ((lastHeaderPos >= 0) && (TypeHelper.castToInt(Byte.valueOf(dataCache[(lastHeaderPos + 1)]), 6) == TypeHelper.castToInt(Byte.valueOf(repeatedByte), 6)))
    {
      // Repeat headers merged here hold ~(count-2): a 10-byte run header is -9, ~(-9) = 8; adding
      // 5 gives needToFill 13 and header ~13 = -14, which the decoder reads as 242 and turns into
      // 257-242 = 15.
      byte prevRunLength = (byte)~TypeHelper.castToInt(Byte.valueOf(dataCache[lastHeaderPos]), 6);
      if (TypeHelper.castToInt(Byte.valueOf(prevRunLength), 6) < 127)
      {
        int needToFill = MathUtil.min(TypeHelper.castToInt(Byte.valueOf(prevRunLength), 6) + runLength, 127);
        runLength -= needToFill - TypeHelper.castToInt(Byte.valueOf(prevRunLength), 6);
        dataCache[lastHeaderPos] = ((byte)~needToFill);
      }
    }
    // Bytes needed at two per chunk of up to 128, e.g. 300 needs 6 bytes for chunks of 128, 128
    // and 44.
    int tmp = (runLength + 127) / 128 * 2;
    int sumLength = 0;
    int bufferAvaliableLength = MathUtil.min(dataCache.length - dataPos, tmp);
    while (runLength > 0)
    {
      // Only whole header/value pairs are written, so a single free byte at the cache end stays
      // unused.
      int haveToFillLength = bufferAvaliableLength / 2;
      for (int k = 0; k < haveToFillLength; k++)
      {
        int number = MathUtil.min(128, runLength);
        lastHeaderPos = dataPos;
        // -(n-1): 128 becomes -127, read by the decoder as 129 and 257-129 = 128 copies.
        dataCache[(dataPos++)] = ((byte)-(number - 1));
        dataCache[(dataPos++)] = repeatedByte;
        runLength -= number;
      }
      bufferAvaliableLength = haveToFillLength * 2;
      sumLength += bufferAvaliableLength;
      if (runLength > 0)
      {
        // The run is unfinished: flush the full cache, forget the header that left with it, and
        // continue with what now fits.
        tmp -= bufferAvaliableLength;
        dataBufferProcessor.processBuffer(dataCache, dataPos);
        dataPos = 0;
        lastHeaderPos = -1;
        bufferAvaliableLength = MathUtil.min(dataCache.length, tmp);
      }
    }
    return sumLength;
  }
  
  /**
   * start and end are inclusive indexes into data; returns the bytes added to dataCache.
   */
  private int writeLiteral(byte[] data, int start, int end)
  {
    int writeLength = 0;
    int chunkLength = end - start + 1;
    // append to the previous literal run while it has room
    if ((lastHeaderPos >= 0) && (TypeHelper.castToInt(Byte.valueOf(dataCache[lastHeaderPos]), 6) < 127))
    {
      byte header = dataCache[lastHeaderPos];
      int needToFillLength = dataCache.length - dataPos;
      // Header h means h+1 bytes; with h 5 and 4 new bytes, totalLen is 9, len is 4, and the run
      // grows to 10 bytes.
      byte totalLen = (byte)MathUtil.min(TypeHelper.castToInt(Byte.valueOf(header), 6) + chunkLength, 127);
      int len = TypeHelper.castToInt(Byte.valueOf(totalLen), 6) - TypeHelper.castToInt(Byte.valueOf(header), 6);
      if (needToFillLength < len)
      {
        // flush everything before the open run and move the run to the start of the cache
        dataBufferProcessor.processBuffer(dataCache, lastHeaderPos);
        // Moves the header plus its h+1 bytes, h+2 bytes in all, to the front.
        for (int k = 0; k <= TypeHelper.castToInt(Byte.valueOf(header), 6) + 1; k++) {
          dataCache[k] = dataCache[(lastHeaderPos + k)];
        }
        dataPos = (TypeHelper.castToInt(Byte.valueOf(header), 6) + 2);
        lastHeaderPos = 0;
      }
      for (int k = 0; k < len; k++) {
        dataCache[(dataPos++)] = data[(start++)];
      }
      writeLength += len;
      dataCache[lastHeaderPos] = totalLen;
      chunkLength = end - start + 1;
    }
    while (chunkLength > 0)
    {
      // Remaining bytes form new runs of up to 128, each led by a header of count-1.
      int needToFill = MathUtil.min(128, chunkLength);
      if (needToFill + 1 <= dataCache.length - dataPos)
      {
        lastHeaderPos = dataPos;
        dataCache[(dataPos++)] = ((byte)(needToFill - 1));
        for (int k = 0; k < needToFill; k++) {
          dataCache[(dataPos++)] = data[(start++)];
        }
        chunkLength -= needToFill;
        writeLength += needToFill + 1;
        continue;
      }
      // No room for header and chunk: flush and retry in the empty cache; lastHeaderPos -1 stops
      // merging into a run that was flushed.
      dataBufferProcessor.processBuffer(dataCache, dataPos);
      dataPos = 0;
      lastHeaderPos = -1;
    }
    return writeLength;
  }
}
