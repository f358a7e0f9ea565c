package com.belvovio.watermark.internal.gif.subblocks;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Reads and writes the payload of a GIF data sub-block sequence (GIF89a, section 15).
 */
public interface DataSubBlockCodec {

  /**
   * Reads the data.
   *
   * @param streamContainer the stream container to read from
   * @return the bytes read
   */
  byte[] readData(Stream streamContainer);

  /**
   * Writes the data.
   *
   * @param data the bytes to write
   * @param stream the stream to write to
   */
  void writeData(byte[] data, ImageStream stream);
}
