/*
 * Reads and writes a run of GIF data bytes marked off by zero bytes. readData scans forward from
 * the current position to the first zero byte, rewinds, and returns everything up to and including
 * that zero. writeData writes the data, then a marker sequence that hasEndSequence recognises
 * unless the data already ends with it, and then a final zero.
 */
package com.belvovio.watermark.internal.gif.subblocks;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeHelper;

public class DataSubBlockStream implements DataSubBlockCodec {

  /**
   * hasEndSequence only inspects data of at least sequenceLength - 1 = 257 bytes, which is 256
   * counted bytes plus a leading 1.
   */
  private int sequenceLength = 258;

  /**
   * Reads the data.
   *
   * @param streamContainer the stream container to read from
   * @return the bytes read up to and including the zero terminator
   */
  @Override
  public byte[] readData(Stream streamContainer) {
    if (streamContainer == null) {
      throw new ArgumentException("streamContainer");
    }

    ImageStream stream = streamContainer.getImageStream();
    int length = 0;
    long startPosition = stream.getPosition();

    // Any zero byte ends the scan, not only a zero sub-block length. For example, 03 41 42 43 00
    // ends at the fifth byte, giving a length of 5.
    while (stream.getPosition() < stream.getLength()) {
      int b = stream.readByte();
      length++;
      if (b == TypeHelper.convert(Byte.valueOf((byte) 0x00), 6)) {
        break;
      }
    }

    byte[] allBytes = new byte[length];

    if (length != 0) {
      // seek from the beginning of the stream
      stream.seek(startPosition, 0);
      stream.read(allBytes, 0, allBytes.length);
    }

    // A second zero byte right after the run is consumed. Any other byte is stepped back over so
    // that the next reader sees it.
    if (stream.readByte() != TypeHelper.convert(Byte.valueOf((byte) 0x00), 6)) {
      // step back relative to the current position
      stream.seek(-1L, 1);
    }

    return allBytes;
  }

  @Override
  public void writeData(final byte[] data, ImageStream stream) {
    if (data == null) {
      throw new ArgumentException("data");
    }

    if (stream == null) {
      throw new ArgumentException("stream");
    }

    stream.write(data, 0, data.length);
    if (!hasEndSequence(data)) {
      stream.writeByte((byte) 1);
      for (byte i = -1; TypeHelper.convert(Byte.valueOf(i), 6) > 0; i--) {
        stream.writeByte(i);
      }

      stream.writeByte((byte) 0x00);
    }

    stream.writeByte((byte) 0x00);
  }

  private boolean hasEndSequence(byte[] data) {
    if (data == null) {
      throw new ArgumentException("data");
    }

    boolean result = true;
    if (data.length >= (sequenceLength - 1)) {
      int offset = data.length - 1;
      for (int i = 0; i < 256; i++) {

        // Walking backwards, the last byte must convert to 0, the one before it to 1, and so on up
        // to 255. The byte before those must then convert to 1.
        if (TypeHelper.convert(Byte.valueOf(data[offset]), 6) != i) {
          result = false;
          break;
        }

        offset = offset - 1;
      }

      if (result && (TypeHelper.convert(Byte.valueOf(data[offset]), 6) != 1)) {
        result = false;
      }
    }

    return result;
  }
}
