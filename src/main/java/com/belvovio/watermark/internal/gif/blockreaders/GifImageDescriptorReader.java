/*
 * Parses a GIF image descriptor and finds its compressed pixel data. readBlock reads the ten-byte
 * descriptor, an optional local colour table and the LZW minimum code size. It then walks the data
 * sub-blocks only to find where they end, which leaves the stream just past them. The recorded
 * start of the sub-blocks, the chosen palettes and the image size go into a GifImageDataStream,
 * which is handed to GifImageDescriptor.
 */
package com.belvovio.watermark.internal.gif.blockreaders;

import com.belvovio.watermark.internal.common.media.imaging.ByteSource;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlock;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlockParser;
import com.belvovio.watermark.internal.common.media.imaging.fileformats.gif.blocks.GifImageDescriptor;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.common.media.imaging.support.gifio.GifImageDataStream;
import com.belvovio.watermark.internal.c.a.i.t.gif.GifIo;
import com.belvovio.watermark.internal.common.media.imaging.support.lang.ByteConverter;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

public class GifImageDescriptorReader extends GifBlockParser {

  /**
   * Determines whether this instance [can read] the specified stream container.
   *
   * @param streamContainer The stream container.
   * @return
   * <c>true</c> if this instance [can read] the specified stream container; otherwise, <c>false</c>.
   */
  @Override
  public boolean matches(Stream streamContainer) {
    if (streamContainer == null) {
      throw new ArgumentException("streamContainer");
    }

    // This consumes one byte. An image descriptor has no label byte, so the 0x2C separator alone
    // identifies it.
    return (streamContainer.readByte() == 0x2C);
  }

  @Override
  public GifBlock readBlock(Stream streamContainer, ColorPalette globalColorPalette) {
    // Descriptor layout: the 0x2C separator, then left, top, width and height as unsigned 16-bit
    // values at offsets 1, 3, 5 and 7, then the packed fields at offset 9.
    byte[] readData = GifIo.readData(streamContainer, 10);

    if ((readData[0] & 0xFF) != 0x2C) {
      throw new ImageFormatException(
              "Extension label is unexpected for image descriptor block.");
    }

    int leftPosition = ByteConverter.readUInt16(readData, 1);
    int topPosition = ByteConverter.readUInt16(readData, 3);
    int imageWidth = ByteConverter.readUInt16(readData, 5);
    int imageHeight = ByteConverter.readUInt16(readData, 7);
    byte packedFields = readData[9];
    ColorPalette localColorPalette = null;

    if ((packedFields & 0xFF & 0x80) != 0) {
      // The low three bits give a table size of 2^(n+1). For example, n = 0 gives 2 entries and n
      // = 7 gives 2 << 7 = 256.
      int paletteSize = 2 << (packedFields & 0xFF & 7);
      localColorPalette = GifIo.readPalette(streamContainer, paletteSize);
    }

    byte lzwMinimumCodeSize = (byte) streamContainer.readByte();
    long streamSize = streamContainer.getLength();
    long startPosition = streamContainer.getPosition();
    // dataBlockLength tracks the absolute position reached so far, starting at the first sub-block
    // length byte. dataBlockLengthByte starts at 1 only so that the loop body runs at least once.
    long dataBlockLength = startPosition;
    byte dataBlockLengthByte = 1;

    // Skip the image data sub-blocks up to the zero-length terminator
    while ((dataBlockLengthByte & 0xFF) != 0) {
      int nextByte = streamContainer.readByte();
      if (nextByte < 0) {
        break;
      }
      long blockStart = dataBlockLength + 1L;
      dataBlockLengthByte = (byte) nextByte;
      //Also check what is left in the stream
      long posAfterThisBlock = MathUtil.min(blockStart + (dataBlockLengthByte & 0xFFL), streamSize);
      long distance = posAfterThisBlock - blockStart;
      if ((dataBlockLengthByte & 0xFF) != distance) {
        // seek relative to the current position
        streamContainer.seek(distance, 1);
        break;
      }
      // A zero length byte seeks nowhere and ends the loop, leaving the stream just after the
      // terminator. A negative readByte, meaning end of stream, also ends it.
      streamContainer.seek(dataBlockLengthByte & 0xFFL, 1);
      dataBlockLength = blockStart + (dataBlockLengthByte & 0xFFL);
    }

    boolean interlaced = (packedFields & 0xFF & 0x40) != 0;
    GifImageDataStream readDataStream = new GifImageDataStream(streamContainer, startPosition, interlaced,
            new ByteSource(GifImageDescriptor.createColorModel(localColorPalette, globalColorPalette).getData()),
            imageWidth, imageHeight, lzwMinimumCodeSize & 0xFF);
    boolean sizeFlag = (packedFields & 0xFF & 0x20) > 0;
    boolean sortFlag = (packedFields & 0xFF & 0x40) > 0;
    GifImageDescriptor imageDescriptor = GifImageDescriptor.create(readDataStream, leftPosition, topPosition, imageWidth, imageHeight, localColorPalette, sizeFlag, sortFlag, lzwMinimumCodeSize);
    imageDescriptor.readImageData(streamContainer);
    return imageDescriptor;
  }
}
