/*
 * Keeps a BufferedImage paired with a byte array laid out as a complete BMP file (a 14-byte file
 * header followed by the DIB) and converts in both directions. Each of the encoding constructor,
 * loadDib, loadHeaderFromData and loadRawRows fills data and length when it accepts its input, and
 * writes the file header so the raster offset sits at byte 10. The getters, copy methods and
 * writeOs2Header then read that layout back. getImage decodes data lazily, first through ImageIO
 * and then through decodeBitmapWithInfo, which parses the info header, checks the raster fits and
 * builds palette or direct-colour images that go through a PNG round trip. equals and hashCode
 * work on the stored bytes, not on the image.
 */
package com.belvovio.watermark.internal.bitmap.internal.codec;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;

/**
 * Holds an image together with its BMP file bytes and converts between
 * {@link BufferedImage} and BMP / DIB data.
 */
public final class BmpImage
{
  /**
   * Decoded image. It is set by the encoding constructor or setImage, filled lazily by getImage,
   * and reset to null when a load method rejects its input.
   */
  private BufferedImage bitmap;
  /**
   * Whole BMP file: the 14-byte file header ('B', 'M', file size, zero, raster offset), then the
   * info header, palette or masks, and pixel bytes. It is null until a constructor or load method
   * fills it.
   */
  byte[] data;
  /**
   * Number of bytes after the 14-byte file header. The getters report it and the copy methods
   * transfer that many bytes from offset 14. After a load it can be smaller than data.length - 14,
   * because loads pad data to a multiple of 4.
   */
  int length;
  
  /**
   * Cached hashCode. A value of 0 means not yet computed, so a content hash that really is 0 is
   * recomputed on every call.
   */
  private int hash = 0;
  
  public BmpImage()
  {
  }
  
  /**
   * Encodes image into BMP bytes, with the layout chosen from its colour model. An indexed image
   * with alpha gives a palette carrying alpha bytes; any other alpha image gives 32-bit
   * BI_BITFIELDS with a 108-byte header. An opaque image flagged isGif is embedded as PNG or JPEG
   * when a writer exists, and the rest become an opaque palette or 24-bit rows. Every layout
   * stores a negative height. When compressionOut is non-null, its first element receives the
   * compression value written into the header.
   */
  public BmpImage(BufferedImage image, boolean isGif, int[] compressionOut) throws RenderException
  {
    bitmap = image;
    
    ColorModel colorModel = image.getColorModel();
    int headerSize = 0;
    int imageSize = 0;
    int fileFormat = 0;
    int X_PIXELS_PER_METER = 0;
    int Y_PIXELS_PER_METER = 0;
    
    if (colorModel.hasAlpha())
    {
      if (colorModel instanceof IndexColorModel && ((IndexColorModel) colorModel).getPixelSize() <= 8)
      {
        int nPixelBits;
        IndexColorModel indexColorModel = (IndexColorModel) colorModel;
        nPixelBits = indexColorModel.getPixelSize();
        // Depths of 1 or 2 bits stay as they are, 3 or 4 become 4, and 5 to 8 become 8, so pixels
        // divide a byte evenly.
        if (nPixelBits <= 2)
        {
          nPixelBits = nPixelBits;
        }
        else
        {
          nPixelBits = nPixelBits <= 4 ? 4 : 8 ;
        }
        
        int nColors = 1 << nPixelBits;
        // Each row is padded to a multiple of 4 bytes: width 10 at 4 bits gives (40 + 31) / 32 * 4
        // = 8 bytes.
        int nRaster = (bitmap.getWidth() * nPixelBits + 31) / 32 * 4;
        imageSize = nRaster * bitmap.getHeight();
        // Offset 54 plus the palette. writeFileHeader also stores this value at byte 10 as the
        // raster offset.
        headerSize = 14 + 40 + nColors * 4;
        
        data = new byte[headerSize+ imageSize];
        writeFileHeader( headerSize );
        writeInfoHeader( 40, nPixelBits, fileFormat, imageSize, X_PIXELS_PER_METER, Y_PIXELS_PER_METER );
        
        int pointer = 54;
        
        // Write palette
        for( int i = 0; i < nColors; i++ )
        { 
          // Palette entries are stored blue, green, red, then the entry's own alpha in the fourth
          // byte.
          data[ pointer++ ] = (byte)indexColorModel.getBlue( i );
          data[ pointer++ ] = (byte)indexColorModel.getGreen( i );
          data[ pointer++ ] = (byte)indexColorModel.getRed( i );
          data[ pointer++ ] = (byte)indexColorModel.getAlpha( i );
        }
        
        // Write pixels
        Raster raster = bitmap.getRaster();
        int nPixelsPerByte = 8 / nPixelBits;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        
        int idata = 54 + nColors * 4;
        
        for( int y = 0; y < h; y++ )
        {
          int shift = 0;
          int idata1 = idata + y * nRaster;
          byte b = 0;
          
          for( int x = 0; x < w; x++ )
          {
            // Only band 0 is read, which for an IndexColorModel raster is the palette index.
            int pixel = raster.getSample( x, y, 0 );
            
            // A full byte is flushed before the next pixel is added. Pixels fill each byte from
            // its low bits up, so 4-bit pixels 3 then 5 make the byte 0x53.
            if( shift >= 8 )
            {
              data[ idata1++ ] = b;
              b = 0;
              shift = 0;
            }
            
            b |= pixel << shift;
            shift += nPixelBits;
          }
          
          // Writes the last, partly filled byte of the row; the remaining pad bytes stay zero from
          // the fresh array.
          if( shift > 0 )
          {
            data[ idata1 ] = b;
          }
        }
      }
      else
      {
        // Non-indexed alpha images use 32-bit pixels and a 108-byte info header, so pixels start
        // at 14 + 108 = 122 and rows need no padding.
        int bitsPerPixel = 32;
        headerSize = 14 + 108;
        imageSize = bitmap.getWidth() * bitmap.getHeight() * 4;
        data = new byte[headerSize + imageSize];
        writeFileHeader( headerSize );
        fileFormat = 3;
        writeInfoHeader( 108, bitsPerPixel, fileFormat, imageSize, 0, 0 );
        // Arguments run alpha, red, green, blue, matching the ARGB layout of the ints that getRGB
        // returns.
        writeBitMasks(0xff000000, 0x00ff0000, 0x0000ff00, 0x000000ff);
        int pointer = headerSize;
        
        for( int y = 0; y<bitmap.getHeight(); y++)
        {
          for( int x = 0; x<bitmap.getWidth(); x++)
          {
            // Each ARGB value goes through the same ByteUtil.writeInt as the masks, so pixels and
            // masks share one byte order.
            ByteUtil.writeInt(data, pointer, bitmap.getRGB(x, y));
            pointer += 4;
          }
        }
      }
    }
    else
    {
      boolean JPEGwriter = false;
      boolean PNGwriter = false;
      
      // Embedding is tried only for images flagged isGif, and only if ImageIO has a JPEG or PNG
      // writer; otherwise compressedData stays null.
      if (isGif)
      {
        JPEGwriter = ImageIO.getImageWritersByFormatName("JPEG").hasNext();
        PNGwriter = ImageIO.getImageWritersByFormatName("PNG").hasNext();
      }
      
      byte[] compressedData = null;
      if (JPEGwriter || PNGwriter)
      {
        try
        {
          ByteArrayOutputStream encoded = new ByteArrayOutputStream();
          
          // PNG is chosen for indexed images or when no JPEG writer exists and is recorded as
          // compression 5; otherwise JPEG is used with compression 4.
          if (PNGwriter && (colorModel instanceof IndexColorModel || !JPEGwriter))
          {
            fileFormat = 5;
            ImageIO.write(bitmap, "PNG", encoded);
          }
          else
          {
            fileFormat = 4;
            ImageIO.write(bitmap, "JPEG", encoded);
          }
          
          compressedData = encoded.toByteArray();
        }
        catch(IOException ex)
        {
          // Keep going
        }
      }
      
      // If encoding was skipped or threw, compressedData is null and one of the uncompressed
      // layouts below is used.
      if (compressedData != null)
      {
        headerSize = 14 + 40;
        data = new byte[headerSize + compressedData.length];
        writeFileHeader( headerSize );
        // Bit count 0 with compression 4 or 5 marks the pixel area as a complete embedded file,
        // and its byte count goes into the image size field.
        writeInfoHeader( 40, 0, fileFormat, compressedData.length, X_PIXELS_PER_METER, Y_PIXELS_PER_METER );
        
        for( int i = 0, j = headerSize; i < compressedData.length; i++, j++ )
        {
          data[ j ] = compressedData[ i ];
        }
      }
      else if (colorModel instanceof IndexColorModel && ((IndexColorModel) colorModel).getPixelSize() <= 8)
      {
        int nPixelBits;
        IndexColorModel indexColorModel = (IndexColorModel) colorModel;
        nPixelBits = indexColorModel.getPixelSize();
        if (nPixelBits <= 2)
        {
          nPixelBits = nPixelBits;
        }
        else
        {
          nPixelBits = nPixelBits <= 4 ? 4 : 8 ;
        }
        
        int nColors = 1 << nPixelBits;
        int nRaster = (bitmap.getWidth() * nPixelBits + 31) / 32 * 4;
        imageSize = nRaster * bitmap.getHeight();
        headerSize = 14 + 40 + nColors * 4;
        data = new byte[headerSize+ imageSize];
        writeFileHeader( headerSize );
        writeInfoHeader( 40, nPixelBits, fileFormat, imageSize, X_PIXELS_PER_METER, Y_PIXELS_PER_METER );
        int nPointer = 14 + 40;
        
        // Write palette
        for( int i = 0; i < nColors; i++ )
        {
          data[ nPointer++ ] = (byte)indexColorModel.getBlue( i );
          data[ nPointer++ ] = (byte)indexColorModel.getGreen( i );
          data[ nPointer++ ] = (byte)indexColorModel.getRed( i );
          // Opaque palettes store 0 in each fourth byte, unlike the alpha branch above.
          data[ nPointer++ ] = 0;
        }
        
        // Write pixels
        Raster raster = bitmap.getRaster();
        int nPixelsPerByte = 8 / nPixelBits;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        
        // Same value as headerSize: the pixel area starts right after the palette.
        int idata = 14 + (40 + 4 * nColors);
        
        for( int y = 0; y < h; y++ )
        {
          int shift = 0;
          int idata1 = idata + y * nRaster;
          byte b = 0;
          
          for( int x = 0; x < w; x++ )
          {
            int pixel = raster.getSample( x, y, 0 );
            
            if( shift >= 8 )
            {
              data[ idata1++ ] = b;
              b = 0;
              shift = 0;
            }
            
            b |= pixel << shift;
            shift += nPixelBits;
          }
          
          if( shift > 0 )
          {
            data[ idata1 ] = b;
          }
        }
      }
      else
      {
        int bitsPerPixel = 24;
        headerSize = 14 + 40;
        // 24-bit rows are padded to 4 bytes: width 3 gives (72 + 31) / 32 * 4 = 12 bytes, 9 of
        // pixels and 3 of padding.
        int bytesPerLine = (bitmap.getWidth() * bitsPerPixel + 31) / 32 * 4;
        imageSize = bytesPerLine * bitmap.getHeight();
        data = new byte[headerSize + imageSize];
        writeFileHeader( headerSize );
        fileFormat = 0;
        writeInfoHeader( 40, bitsPerPixel, fileFormat, imageSize, 0, 0 );
        
        for( int y = 0; y<bitmap.getHeight(); y++)
        {
          int pointer = headerSize + y * bytesPerLine;
          
          for( int x = 0; x<bitmap.getWidth(); x++)
          {
            int color = bitmap.getRGB(x, y);
            // getRGB returns ARGB, so the low byte is blue. Bytes go out blue, green, red, and the
            // alpha byte is dropped.
            data[pointer++] = (byte)color;
            data[pointer++] = (byte)(color >> 8);
            data[pointer++] = (byte)(color >> 16);
          }
        }
      }
    }
    
    if (compressionOut != null)
    {
      compressionOut[0] = fileFormat;
    }
    
    // Excludes the 14-byte file header, giving the DIB size that the getters and copy methods use.
    length = data.length - 14;
  }
  
  /**
   * Loads the device-independent bitmap of a metafile record, as loadDib does.
   */
  public int load(byte[] imageFile, int imageFileStart, int dibLength, int paletteOffset, int imageDataLength)
    throws IOException
  {
    return loadDib(imageFile, imageFileStart, dibLength, paletteOffset, imageDataLength);
  }

  /**
   * Builds a BMP file around a DIB held inside imageFile. The header starts at imageFileStart, the
   * pixel bytes start at paletteOffset and run for imageDataLength bytes, and dibLength counts the
   * header and palette bytes present in the source. Input shorter than 40 bytes, or with an
   * impossible header size, leaves data as it was, clears bitmap and length, and returns
   * imageFileStart.
   */
  public int loadDib(byte[] imageFile, int imageFileStart, int dibLength, int paletteOffset,
    int imageDataLength)
    throws IOException
  {
    // Span from the header start to the end of the pixel bytes. It is enlarged below when that
    // span has no room for the palette.
    length = (imageDataLength + paletteOffset) - imageFileStart;
    
    if (length < 40)
    {
      bitmap = null;
      length = 0;
      return imageFileStart;
    }
    
    // Get number of bits per pixel (pixel depth)
    int depth = ByteUtil.readUnsignedShort(imageFile, imageFileStart + 14);
    int headerSize = ByteUtil.readInt(imageFile, imageFileStart);
    
    // Rejects header sizes that are negative or that run past the end of imageFile.
    if (headerSize < 0 || headerSize > imageFile.length - imageFileStart)
    {
      bitmap = null;
      length = 0;
      return imageFileStart;
    }
    
    // Get color palette length
    int nPaletteBytes = 0;
    int nType = ByteUtil.readInt(imageFile, imageFileStart + 16);
    // A depth of 0 (a JPEG or PNG image, BI_JPEG or BI_PNG) takes no palette.
    if (depth > 0 && depth < 15)
    {
      int paletteLength = ByteUtil.readInt(imageFile, imageFileStart + 32);
      // A colour count of 0, or more than the depth allows, means the full table: 8 bits give 256
      // entries, or 1024 bytes.
      if (paletteLength == 0 || paletteLength > 1 << depth)
      {
        paletteLength = 1 << depth;
      }
      nPaletteBytes = paletteLength * 4;
    }
    else if (headerSize == 40 && nType == 3)
    {
      // Three bit field masks follow the header
      nPaletteBytes = 3 * 4;
    }
    
    // If the gap between header and pixels is smaller than the palette, length grows to header +
    // pixels + palette. Example: a 40-byte header at 0 with 100 pixel bytes at 40, at 8 bits,
    // gives 140 - 40 - 100 = 0 < 1024, so length becomes 1164.
    if (length - headerSize - imageDataLength < nPaletteBytes)
    {
      length = headerSize + imageDataLength + nPaletteBytes;
    }
    
    // Rounds the buffer up to a multiple of 4: 14 + 1164 = 1178 becomes 1180.
    int nReloc = 14 + length;
    if (nReloc % 4 != 0)
    {
      nReloc = (nReloc / 4 + 1) * 4;
    }
    data = new byte[nReloc];
    
    // Copy header
    for (int i = 0; i < headerSize; i++)
    {
      data[14 + i] = imageFile[imageFileStart + i];
    }
    
    // Stores the palette entry count in the copied header's colour-count field at file offset 46.
    // Bit-field images are skipped, since their 12 mask bytes are not palette entries.
    if (nType != 3)
    {
      ByteUtil.writeInt(data, 46, nPaletteBytes / 4);
    }
    
    // If palette is missing, generate it
    int nCopiedPaletteBytes = dibLength - headerSize;
    // When the source holds fewer palette bytes than needed, a gray ramp is written starting just
    // after the bytes that will be copied. With 2 entries (8 bytes) the levels are 255 * 0 / 4 = 0
    // and 255 * 4 / 4 = 255.
    if (nCopiedPaletteBytes < nPaletteBytes)
    {
      for (int i = 0; i < nPaletteBytes; i += 4)
      {
        byte c = (byte)(255 * i / (nPaletteBytes - 4));
        int nPaletteOffset = 14 + dibLength + i;
        data[nPaletteOffset] = c;
        data[nPaletteOffset + 1] = c;
        data[nPaletteOffset + 2] = c;
        data[nPaletteOffset + 3] = 0;
      }
    }
    else
    {
      // The source has enough bytes, so exactly nPaletteBytes are copied and any extra are
      // ignored.
      nCopiedPaletteBytes = nPaletteBytes;
    }
    
    // Copy palette present in the source
    int nPaletteOffset = imageFileStart + headerSize;
    int nPaletteOffset2 = 14 + headerSize;
    for (int i = 0; i < nCopiedPaletteBytes; i++)
    {
      data[nPaletteOffset2 + i] = imageFile[nPaletteOffset + i];
    }
    
    // Copy all bytes of the image
    nPaletteOffset = 14 + headerSize + nPaletteBytes;
    // Pixel bytes go right after header and palette; that position is also the raster offset
    // written at byte 10 below.
    for (int i = 0; i < imageDataLength; i++)
    {
      data[nPaletteOffset + i] = imageFile[paletteOffset + i];
    }
    
    // Clears the bytes added by rounding up to a multiple of 4.
    for (int i = length + 14; i < nReloc; i++)
    {
      data[i] = 0;
    }
    
    // Manually set a header in the image
    data[0] = 'B';
    data[1] = 'M';
    // The file size field records the padded buffer length, not 14 + length.
    ByteUtil.writeInt(data, 2, data.length);
    ByteUtil.writeInt(data, 6, 0);
    ByteUtil.writeInt(data, 10, nPaletteOffset);
    
    // Uses the possibly enlarged length, so a made-up palette also moves the returned position
    // forward.
    return imageFileStart + length;
  }
  
  /**
   * Writes the 14-byte file header, storing the parameter at byte 10 as the raster offset. The
   * file size comes from data.length, so data must already have its final size.
   */
  private void writeFileHeader( int headerSize)
  {
    data[0] = 'B';
    data[1] = 'M';
    ByteUtil.writeInt(data, 2, data.length);
    ByteUtil.writeInt(data, 6, 0);
    ByteUtil.writeInt(data, 10, headerSize);
  }
  
  /**
   * Fills the 40 bytes from offset 14 using bitmap's size, so bitmap must be set first. The height
   * is stored negative, and the colour-count fields at 46 and 50 are zeroed.
   */
  private void writeInfoHeader( int headerSize, int bitCount, int compression, int imageSize, int xPelsPerMeter, int yPelsPerMeter)
  {
    ByteUtil.writeInt(data, 14, headerSize);
    ByteUtil.writeInt(data, 18, bitmap.getWidth());
    ByteUtil.writeInt(data, 22, -bitmap.getHeight());
    ByteUtil.writeShort(data, 26, (short)1);
    ByteUtil.writeShort(data, 28, (short)bitCount);
    ByteUtil.writeInt(data, 30, compression);
    ByteUtil.writeInt(data, 34, imageSize);
    ByteUtil.writeInt(data, 38, xPelsPerMeter);
    ByteUtil.writeInt(data, 42, yPelsPerMeter);
    ByteUtil.writeInt(data, 46, 0);
    ByteUtil.writeInt(data, 50, 0);
  }
  
  /** The info header of a top-down bitmap of the width and height given, before any bitmap is made. */
  private void writeInfoHeader( int headerSize, int width, int height, int bitCount, int imageSize)
  {
    ByteUtil.writeInt(data, 14, headerSize);
    ByteUtil.writeInt(data, 18, width);
    ByteUtil.writeInt(data, 22, -height);
    ByteUtil.writeShort(data, 26, (short)1);
    ByteUtil.writeShort(data, 28, (short)bitCount);
    // Compression and both resolution fields are always 0 in this form.
    ByteUtil.writeInt(data, 30, 0);
    ByteUtil.writeInt(data, 34, imageSize);
    ByteUtil.writeInt(data, 38, 0);
    ByteUtil.writeInt(data, 42, 0);
    ByteUtil.writeInt(data, 46, 0);
    ByteUtil.writeInt(data, 50, 0);
  }
  
  /**
   * Writes the red, green, blue and alpha masks in that order at 54 to 69, then a fixed value at
   * 70, then zeros from 74 up to 107. Later header bytes up to 122 stay zero from the fresh array.
   */
  private void writeBitMasks( int alphaMask, int redMask, int greenMask, int blueMask)
  {
    ByteUtil.writeInt(data, 54, redMask);
    ByteUtil.writeInt(data, 58, greenMask);
    ByteUtil.writeInt(data, 62, blueMask);
    ByteUtil.writeInt(data, 66, alphaMask);
    
    ByteUtil.writeInt(data, 70, 0x206e6957);
    Arrays.fill(data, 74, 108, (byte)0);
  }
  
  /**
   * Wraps an info header, with no pixel bytes, in a BMP file header. headerLength bytes are copied
   * to offset 14, the file size is 14 + headerLength, and the raster offset at byte 10 comes from
   * the header's size, bit count and colour count. Lengths under 40 clear bitmap and length and
   * leave data as it was.
   */
  public void loadHeaderFromData(byte[] header, int headerStart, int headerLength, boolean isOS2)
    throws IOException
  {
    length = headerLength;
    
    if (length < 40)
    {
      bitmap = null;
      length = 0;
      return;
    }
    
    // Unaligned sizes are rounded past the next multiple of 4: 14 + 41 = 55 becomes (13 + 2) * 4 =
    // 60.
    int nReloc = 14 + length;
    if (nReloc % 4 != 0)
    {
      nReloc = (nReloc / 4 + 2) * 4;
    }
    
    data = new byte[nReloc];
    
    // Copy header
    for (int i = 0; i < length; i++)
    {
      data[14 + i] = header[headerStart + i];
    }
    
    for (int i = length + 14; i < nReloc; i++)
    {
      data[i] = 0;
    }
    
    data[0] = 'B';
    data[1] = 'M';
    ByteUtil.writeInt(data, 2, 14 + length);
    ByteUtil.writeInt(data, 6, 0);
    
    int dibLength = ByteUtil.readInt(header, headerStart);
    int type = ByteUtil.readShort(header, headerStart + 14);
    int paletteLength = ByteUtil.readInt(header, headerStart + 32);
    
    // A colour count of 0 means the full table for the bit count, for example 1 << 8 = 256.
    if (paletteLength == 0)
    {
      paletteLength = 1 << type;
    }
    
    int nPaletteBytes = 0;
    int nPaletteBytes1 = 0;
    // Above 16 bits, or above 8 for OS/2, there is no palette. Otherwise each entry counts 2 bytes
    // for isOS2 and 4 bytes otherwise, so 256 four-byte entries add 1024 to the raster offset.
    if (type > 16 || (isOS2 && type > 8))
    {
      nPaletteBytes = 0;
    }
    else
    {
      nPaletteBytes = paletteLength;
      nPaletteBytes1 = isOS2 ? 2 : 4;
    }
    
    ByteUtil.writeInt(data, 10, 14 + dibLength + nPaletteBytes * nPaletteBytes1);
  }
  
  /**
   * Reads a device-dependent bitmap record. Its 10-byte header holds a skipped 16-bit value,
   * width, height, another skipped 16-bit value, a skipped byte and the depth byte, followed by
   * height rows padded to 2 bytes. The rows are repacked into a BMP with rows padded to 4 bytes,
   * and the result is the number of bytes consumed from start. Fewer than 16 bytes clears bitmap,
   * data and length and returns 0.
   */
  public int loadRawRows( byte[] header, int start, int end) 
    throws RenderException{
    int streamPosition = start;
    
    if (end - start < 16)
    {
      bitmap = null;
      length = 0;
      data = null;
      return 0;
    }
    
    ByteUtil.readShort(header, start);
    start += 2;
    
    short width = ByteUtil.readShort(header, start);
    start += 2;
    
    short height = ByteUtil.readShort(header, start);
    start += 2;
    
    ByteUtil.readShort(header, start);
    start += 2;
    
    start++;
    
    int depth = header[start];
    start++;
    
    // Source rows are 2-byte aligned and BMP rows 4-byte aligned: width 10 at 1 bit gives linePos
    // 2 and nRasterLine 4.
    int linePos = ((depth * width + 15) / 16) * 2;
    int nRasterLine = (depth * width + 31) / 32 * 4;
    
    // A device-dependent bitmap (MS-WMF Bitmap16) has no colour table: a bitmap of up to 8 bits a
    // pixel takes a gray ramp (for 1 bit: 0 black, 1 white).
    int paletteLength = 0;
    if (depth <= 8)
    {
      paletteLength = 1 << depth;
    }
    
    int nRasterOffset = 14 + (40 + 4 * paletteLength);
    int nRasterSize = nRasterLine * height;
    
    data = new byte[nRasterOffset + nRasterSize];
    length = data.length - 14;
    
    writeFileHeader( nRasterOffset );
    writeInfoHeader( 40, width, height, depth, nRasterSize );
    for (int i = 0; i < paletteLength; i++)
    {
      // Levels spread evenly from 0 to 255, and the fourth byte of each entry stays 0. A depth of
      // 0 gives one entry, which is set to 0 so the division by paletteLength - 1 is never by
      // zero.
      byte level = (byte) (paletteLength == 1 ? 0 : 255 * i / (paletteLength - 1));
      data[54 + 4 * i] = level;
      data[55 + 4 * i] = level;
      data[56 + 4 * i] = level;
    }
    
    // Write image bits
    for( int y = 0; y < height; y++ )
    {
      // Rows keep source order, and the negative height written above makes the first source row
      // the top row. Only linePos bytes are copied per row; the rest of each padded row stays
      // zero.
      System.arraycopy( header, start + linePos * y, data, nRasterOffset + nRasterLine * y, linePos );
    }
    
    // start now points past the 10 header bytes, so this equals 10 + linePos * height.
    return start + linePos * height - streamPosition;
  }
  
  static BufferedImage decodeBitmap(byte[] data) {
    return decodeBitmapWithInfo(data, null);
  }
  
  /**
   * Parses the raster offset at byte 10 and the info header at 14, then builds an image from
   * BI_RGB palette, 16-bit 5-5-5 or 32-bit pixels, from BI_BITFIELDS masks, or from an embedded
   * JPEG or PNG read by ImageIO. Compression values other than 0, 3, 4 and 5 return null, as do
   * BI_RGB or bit-field rasters that fail isRasterInRange. A non-null compressionOut receives the
   * compression value even when null is returned.
   */
  static BufferedImage decodeBitmapWithInfo(byte[] data, int[] compressionOut)
  {   
    BufferedImage outimage = null;
    ColorModel cm = null;
    
    // Get raster offset
    int rasterOffset = ByteUtil.readInt( data, 10 );
    
    // Get image size
    int start = 14;
    
    int nHeaderSize = ByteUtil.readInt( data, start );
    
    int width = 0;
    int height = 0;
    int depth = 0;
    int compression = 0;
    int paletteSize = 0;
    
    int redMask = 0;
    int greenMask = 0;
    int blueMask = 0;
    int alphaMask = 0;
    
    // Decode bitmap
    if( nHeaderSize == 12 )
    {
      width = ByteUtil.readShort( data, start + 4 );
      height = ByteUtil.readShort( data, start + 6 );
      
      depth = ByteUtil.readShort( data, start + 10 );
    }
    else
    {
      width = ByteUtil.readInt( data, start + 4 );
      height = ByteUtil.readInt( data, start + 8 );
      
      depth = ByteUtil.readShort( data, start + 14 );
      compression = ByteUtil.readInt( data, start + 16 );
      paletteSize = ByteUtil.readInt( data, start + 32 );
      
      // Masks follow a 40-byte header when compression is 3, or lie inside a larger header. The
      // alpha mask is read only when the header extends past 52 bytes.
      if (nHeaderSize > 40 || compression == 3)
      {
        redMask = ByteUtil.readInt(data, start + 40);
        greenMask = ByteUtil.readInt(data, start + 44);
        blueMask = ByteUtil.readInt(data, start + 48);
        
        if (nHeaderSize > 52)
        {
          alphaMask = ByteUtil.readInt(data, start + 52);
        }
      }
    }
    
    int absHeight = Math.abs(height); // Some files have it negative
    
    if (compressionOut != null)
    {
      compressionOut[0] = compression;
    }
    
    // Only the layouts decoded here are bounds-checked; JPEG and PNG data are left to ImageIO.
    if ((compression == 0 || compression == 3)
      && !isRasterInRange(data.length, rasterOffset, width, absHeight, depth))
    {
      return null;
    }
    
    // Create bitmap
    switch( compression )
    {
      case 0: // BI_RGB
        {
          
          // Prepare header info
          int nStride = ((width * depth + 31) / 32 * 4);
          
          // For monochrome images we should construct palette ourselves
          if( depth == 1 )
          {
            // Read palette; three entries fit into the buffer
            int nColors = 2;
            // Three entries are read, so the array has 3 * 2 + 3 = 9 bytes. The colour model uses
            // only the first two, reordered from blue-green-red to red-green-blue.
            byte[] aPalette = new byte[3 * nColors + 3];
            for( int n = 0, m = 0; n < 3; n++ )
            {
              int i = start + nHeaderSize + n * 4;
              aPalette[ m++ ] = data[ i + 2 ];
              aPalette[ m++ ] = data[ i + 1 ];
              aPalette[ m++ ] = data[ i ];
            }
            
            cm = new IndexColorModel( depth, nColors, aPalette, 0, false );
            outimage = createPaletteImage(cm, width, absHeight, data, rasterOffset, depth, nStride);
          }
          else
            if( depth <= 8 )
            {

              // The colour count is inferred from the gap between the info header and the raster:
              // offset 1078 with a 40-byte header gives (1078 - 14 - 40) / 4 = 256.
              int nColors = (rasterOffset - start - nHeaderSize) / 4;

              // read palette
              byte[] aPalette = new byte[3 * nColors + 3];
              for( int n = 0, m = 0; n < nColors; n++ )
              {
                int i = start + nHeaderSize + n * 4;
                aPalette[ m++ ] = data[ i + 2 ];
                aPalette[ m++ ] = data[ i + 1 ];
                aPalette[ m++ ] = data[ i ];
              }

              cm = new IndexColorModel( depth, nColors, aPalette, 0, false );
              outimage = createPaletteImage(cm, width, absHeight, data, rasterOffset, depth, nStride);
            }
            else
            if( depth == 16 )
            {
              // Uncompressed 16-bit pixels use fixed 5-5-5 masks. The signed height is passed, so
              // createDirectColorImage picks the row order from its sign.
              int rm = 0x7C00;
              int gm = 0x03E0;
              int bm = 0x001F;
              
              return normalizeIndexedImage(createDirectColorImage(width, height, data, rasterOffset, depth, rm, gm, bm, alphaMask, nStride));
            }
            else
            if( depth == 24 )
            {
              cm = new ComponentColorModel( ColorSpace.getInstance( ColorSpace.CS_sRGB ), false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE );
            }
            else
            {
              // Fixed masks for 32-bit pixels. absHeight is passed, so createDirectColorImage
              // reads the rows bottom-up.
              int rm = 0x000000FF;
              int gm = 0x0000FF00;
              int bm = 0x00FF0000;
              int am = 0x00000000;

              return normalizeIndexedImage(createDirectColorImage(width, absHeight, data, rasterOffset, depth, rm, gm, bm, am, nStride));
            }

        break;
      }

      case 3: // BI_BITFIELDS
      {
        // Prepare header info
        int nStride = (width * depth * 4 + 31) / 32;
        return normalizeIndexedImage(createDirectColorImage(width, absHeight, data, rasterOffset, depth, redMask, greenMask, blueMask, alphaMask, nStride));
      }

      case 4: // BI_JPEG
      case 5: // BI_PNG
      {
        try
        {
          // The embedded file runs from the raster offset to the end of data; a read failure
          // leaves outimage null.
          outimage = ImageIO.read( new ByteArrayInputStream( data, rasterOffset, data.length - rasterOffset ) );
        }
        catch (IOException e)
        {
          // when image can't be loaded just keep it null
        }

        break;
      }
    }
      
    // Palette images get the same PNG round trip as the direct-colour results above.
    if (cm != null && cm instanceof IndexColorModel)
    {
      outimage = normalizeIndexedImage(outimage);
    }
    
    return outimage;
  }
  
  /**
   * Rejects non-positive sizes, depths outside 1 to 32, and raster offsets outside data. It then
   * checks that height rows of unpadded width * depth bits fit between the raster offset and the
   * end of data: width 3 at 24 bits needs 9 bytes a row, so height 2 needs 18 bytes.
   */
  private static boolean isRasterInRange(int dataLength, int rasterOffset, int width, int absHeight, int depth)
  {
    if (width <= 0 || absHeight <= 0 || depth <= 0 || depth > 32
      || rasterOffset < 0 || rasterOffset > dataLength)
    {
      return false;
    }
    
    long rowBits = (long)width * depth;
    // Caps the row bit count so that stride formulas such as width * depth * 4 + 31 stay within
    // int range.
    if (rowBits > Integer.MAX_VALUE / 4 - 31)
    {
      return false;
    }
    
    long rowBytes = (rowBits + 7) / 8;
    return rowBytes * absHeight <= (long)dataLength - rasterOffset;
  }
  
  /**
   * Encodes the image as PNG, appends four zero bytes and decodes the result again through
   * ImageIO. If IOException or IndexOutOfBoundsException is thrown, the input image is returned
   * unchanged.
   */
  private static BufferedImage normalizeIndexedImage(BufferedImage image)
  {
    try (ByteArrayOutputStream encoded = new ByteArrayOutputStream()) {
      ImageIO.write(image, "png", encoded);
      encoded.write(0);
      encoded.write(0);
      encoded.write(0);
      encoded.write(0);
      image = ImageIO.read(new ByteArrayInputStream(encoded.toByteArray()));
    } catch (IOException | IndexOutOfBoundsException e) {
        // ignore
    }
    
    return image;
  }
  
  /**
   * Copies packed palette indices into a fresh byte buffer in top-down row order and wraps it in a
   * raster from the colour model's compatible sample model. For depths up to 8, each row
   * contributes (width * depth + 7) / 8 bytes, packed back to back; width 10 at 1 bit gives 2
   * bytes a row.
   */
  private static BufferedImage createPaletteImage(ColorModel cm, int width, int height, byte[] data, int rasterOffset, int depth, int nStride)
  {
    int absHeight = Math.abs(height);
    int bytesPerRow = ((width * depth + 15) / 16) * 2;
    // (n * 4 + 3) / 4 equals n, so the buffer holds absHeight rows of bytesPerRow bytes each,
    // padded to 2 bytes.
    byte[] bufferBytes = new byte[(absHeight * bytesPerRow * 4 + 3) / 4];
    
    int sourcePtr, step;
    
    // A positive height means bottom-up storage, so reading starts at the last stored row and
    // steps back by nStride.
    if( height > 0 )
    {
      // Rows are stored bottom-up
      sourcePtr = rasterOffset + (absHeight - 1) * nStride;
      step = -nStride;
    }
    else
    {
      sourcePtr = rasterOffset;
      step = nStride;
    }

    // Copy pixel data
    if( depth <= 8 )
    {
      int targetPtr = 0;

      int nBytesPerRow = (width * depth + 7) / 8;

      for( int y = 0; y < absHeight; y++ )
      {
        int i = sourcePtr;

        for( int n = 0; n < nBytesPerRow; n++ )
        {
          bufferBytes[ targetPtr++ ] = data[ i++ ];
        }

        sourcePtr += step;
      }
    }
    else if( depth == 16 )
    {
      int targetPtr = 0;

      for( int y = 0; y < absHeight; y++ )
      {
        int i = sourcePtr;

        for( int x = 0; x < width; x++ )
        {
          // Swap byte order
          bufferBytes[ targetPtr++ ] = data[ i + 1 ];
          bufferBytes[ targetPtr++ ] = data[ i ];

          i += 2;
        }

        sourcePtr += step;
      }
    }
    else if( depth == 24 )
    {
      int targetPtr = 0;

      for( int y = 0; y < absHeight; y++ )
      {
        int i = sourcePtr;

        for( int x = 0; x < width; x++ )
        {
          // Reverse byte order
          bufferBytes[ targetPtr++ ] = data[ i + 2 ];
          bufferBytes[ targetPtr++ ] = data[ i + 1 ];
          bufferBytes[ targetPtr++ ] = data[ i ];

          i += 3;
        }

        sourcePtr += step;
      }
    }
    else if( depth == 32 )
    {
      int targetPtr = 0;

      for( int y = 0; y < absHeight; y++ )
      {
        int i = sourcePtr;

        for( int x = 0; x < width; x++ )
        {
          // Reverse byte order
          bufferBytes[ targetPtr++ ] = data[ i + 3 ];
          bufferBytes[ targetPtr++ ] = data[ i + 2 ];
          bufferBytes[ targetPtr++ ] = data[ i + 1 ];
          bufferBytes[ targetPtr++ ] = data[ i ];

          i += 4;
        }

        sourcePtr += step;
      }
    }
    
    DataBufferByte dbuf = new DataBufferByte( bufferBytes, bufferBytes.length );
    WritableRaster wr = WritableRaster.createWritableRaster( cm.createCompatibleSampleModel( width, absHeight ), dbuf, null );
    return new BufferedImage(cm, wr, false, null);
  }

  /**
   * Reads pixels of up to 8, 16, 24 or 32 bits into a byte, ushort or int buffer in top-down
   * order. It wraps them with a DirectColorModel built from the masks, including alpha only when
   * alphaMask is non-zero. Any other depth returns null.
   */
  private static BufferedImage createDirectColorImage(int width, int height, byte[] data, int rasterOffset, int depth, int redMask, int greenMask, int blueMask, int alphaMask, int nStride)
  {
    int sourcePtr, step;

    ColorModel cm = null;
    
    boolean hasAlpha = alphaMask != 0;

    int absHeight = Math.abs(height);
    
    if( height > 0 )
    {
      // Vertical flip is required
      sourcePtr = rasterOffset + (absHeight - 1) * nStride;
      step = -nStride;
    }
    else
    {
      sourcePtr = rasterOffset;
      step = nStride;
    }

    if (hasAlpha)
    {
      cm = new DirectColorModel( depth, redMask, greenMask, blueMask, alphaMask );
    }
    else
    {
      cm = new DirectColorModel( depth, redMask, greenMask, blueMask );
    }
    
    DataBuffer dbuf = null;

    // Bytes to step per pixel within a source row: 3 for 24 bits, 4 for 32.
    int bytesPerPixel = depth / 8;

    if( depth <= 8 )
    {
      int targetPixel = 0;
      byte[] bufferBytes = new byte[ width*absHeight ];

      for( int y = 0; y < absHeight; y++ )
      {
        int i = sourcePtr;
        for( int x = 0; x < width; x++ )
        {
          bufferBytes[ targetPixel++ ] = data[ i ];
          i += bytesPerPixel;
        }
        sourcePtr += step;
      }

      dbuf = new DataBufferByte( bufferBytes, bufferBytes.length );

    }
    else if( depth == 16 )
    {
      int targetPixel = 0;
      short[] bufferShorts = new short[ width*absHeight ];

      for( int y = 0; y < absHeight; y++ )
      {
        int i = sourcePtr;
        for( int x = 0; x < width; x++ )
        {
          // ByteUtil.readShort decides the byte order of each 16-bit pixel.
          bufferShorts[ targetPixel++ ] = ByteUtil.readShort( data, i );
          i += bytesPerPixel;
        }
        sourcePtr += step;
      }

      dbuf = new DataBufferUShort( bufferShorts, bufferShorts.length );
    }
    else if( depth == 24 )
    {
      int targetPixel = 0;
      int[] bufferInts = new int[ width*absHeight ];

      for( int y = 0; y < absHeight; y++ )
      {
        int i = sourcePtr;
        for( int x = 0; x < width; x++ )
        {
          // Assembles each pixel from the bytes at i + 2, i + 1 and i, placing the byte at i + 2
          // highest.
          bufferInts[ targetPixel++ ] =
            ( (int)data[ i + 2 ] << 16 ) +
            ( (int)data[ i + 1 ] << 8 ) +
            ( (int)data[ i + 0 ] );

          i += bytesPerPixel;
        }
        sourcePtr += step;
      }

      dbuf = new DataBufferInt( bufferInts, bufferInts.length );
    }
    else if( depth == 32 )
    {
      int targetPixel = 0;
      int[] bufferInts = new int[ width*absHeight ];

      for( int y = 0; y < absHeight; y++ )
      {
        int i = sourcePtr;
        for( int x = 0; x < width; x++ )
        {
          bufferInts[ targetPixel++ ] =
            ByteUtil.readInt( data, i );

          i += bytesPerPixel;
        }
        sourcePtr += step;
      }

      dbuf = new DataBufferInt( bufferInts, bufferInts.length );
    }
    else
    {
        return null;
    }

    WritableRaster wr = WritableRaster.createWritableRaster( cm.createCompatibleSampleModel( width, absHeight ), dbuf, null );
    return new BufferedImage(cm, wr, false, null);
  }
  
  /**
   * DIB size after the 14-byte file header, or 0 with no data. getDataLength returns the same
   * value.
   */
  public int getFileSize()
  {
    if (data == null)
    {
      return 0;
    }
    
    return length;
  }
  
  public int getDataLength()
  {
    if (data == null)
    {
      return 0;
    }
    
    return length;
  }
  
  /**
   * Size of the block writeOs2Header produces: 10 header bytes plus rows padded to 2 bytes. It
   * uses the bit count stored at offset 28 and bitmap's size, so bitmap must be set. Example:
   * width 10 at 1 bit over 4 rows gives 10 + 2 * 4 = 18.
   */
  public int getImageSize()
  {
    if (data == null)
    {
      return 0;
    }
    
    return (10 + ((ByteUtil.readShort(data, 28) * bitmap.getWidth() + 15) / 16) * 2 * bitmap.getHeight());
  }
  
  /**
   * Header plus palette size, found as the raster offset at byte 10 minus the file header. For a
   * 24-bit BMP built by the constructor this is 54 - 14 = 40.
   */
  public int getDibSize()
  {
    if (data == null)
    {
      return 0;
    }
    
    return (ByteUtil.readInt(data, 10) - 14);
  }
  
  /**
   * Pixel byte count, from the raster offset to the end of the DIB: a 2x2 24-bit image has length
   * 56 and raster offset 54, giving 56 - 54 + 14 = 16.
   */
  public int getExtraSize()
  {
    if (data == null)
    {
      return 0;
    }
    
    int rasterOffset = ByteUtil.readInt(data, 10);
    return (length - rasterOffset + 14);
  }
  
  /**
   * Copies the DIB, without its file header, into target at index and returns the index after it.
   * target needs room for length bytes; writeDataTo does the same.
   */
  public int copyDataTo(byte[] target, int index)
  {
    if (data == null)
    {
      return index;
    }
    
    System.arraycopy(data, 14, target, index, length);
    return index + length;
  }
  
  public int writeDataTo(byte[] destBinFile, int destBinFileIndex)
  {
    if (data == null)
    {
      return destBinFileIndex;
    }
    
    System.arraycopy(data, 14, destBinFile, destBinFileIndex, length);
    return destBinFileIndex + length;
  }
  
  /**
   * Writes the record layout that loadRawRows reads: zero, width, height, row size padded to 2
   * bytes, a skipped byte and the bit depth. It then copies the rows from data's raster, repacked
   * from 4-byte to 2-byte padding in their stored order. destBinFile needs room for getImageSize()
   * bytes, and the returned index points just past the 10 header bytes, not past the rows.
   */
  public int writeOs2Header(byte[] destBinFile, int destBinFileIndex)
  {
    ByteUtil.writeShort(destBinFile, destBinFileIndex, (short)0);
    destBinFileIndex += 2;
    ByteUtil.writeShort(destBinFile, destBinFileIndex, (short)bitmap.getWidth());
    destBinFileIndex += 2;
    ByteUtil.writeShort(destBinFile, destBinFileIndex, (short)bitmap.getHeight());
    destBinFileIndex += 2;
    
    short bpp = ByteUtil.readShort(data, 28);
    int imgLineSize = ((bpp * bitmap.getWidth() + 15) / 16) * 2;
    ByteUtil.writeShort(destBinFile, destBinFileIndex, (short)imgLineSize);
    destBinFileIndex += 2;
    
    // The skipped byte keeps whatever destBinFile already holds there.
    destBinFileIndex++;
    destBinFile[destBinFileIndex++] = (byte)bpp;
    
    int lineSize = ((bpp * bitmap.getWidth() + 31) / 32) * 4;
    
    // The raster starts at the offset recorded at byte 10.
    int rasterIndex = getDibSize() + 14;

    // Each row copies imgLineSize bytes from a source row of lineSize bytes: width 10 at 1 bit
    // copies 2 of 4 bytes.
    for (int lineIndex = 0; lineIndex < bitmap.getHeight(); lineIndex++)
    {
      System.arraycopy(
        data,
        rasterIndex + lineIndex * lineSize,
        destBinFile,
        destBinFileIndex + lineIndex * imgLineSize,
        imgLineSize);
    }

    return destBinFileIndex;
  }
  
  /**
   * Equal when length matches and the first length bytes of data match. The comparison starts at
   * offset 0, so the file header is included; the image itself is not compared.
   */
  @Override
  public boolean equals(Object obj)
  {    
    if (obj != null && obj instanceof BmpImage)
    {
      BmpImage other = (BmpImage)obj;
      
      if (length != other.length)
      {
        return false;
      }
      
      for (int i = 0; i < length; i++)
      {
        if (data[i] != other.data[i])
        {
          return false;
        }
      }
      
      return true;
    }
    
    return false;
  }
  
  /**
   * Polynomial hash over the same bytes that equals compares, so equal objects hash alike. The
   * result is cached in hash.
   */
  @Override
  public int hashCode()
  {
    if (hash == 0)
    {
      int temp = 0;
      
      for (int i = 0; i < length; i++)
      {
        temp = 31 * temp + data[i];
      }
      
      hash = temp;
    }
    
    return hash;
  }
  
  /**
   * Decodes data on first use, trying ImageIO and then decodeBitmap and swallowing exceptions from
   * both. The result is cached in bitmap and may be null, in which case the next call tries again.
   */
  public BufferedImage getImage()
  {
    if (bitmap == null)
    {
      try
      {
        bitmap = ImageIO.read(new ByteArrayInputStream(data));
      }
      catch (Exception ex)
      {
        // Keep going
      }
      
      if (bitmap == null)
      {
        try
        {
          bitmap = BmpImage.decodeBitmap(data);
        }
        catch (Exception ex)
        {
          // Keep going
        }
      }
    }
    
    return bitmap;
  }
  
  /**
   * Replaces the cached image without touching data, so the bytes and the image can differ
   * afterwards. Methods that read bitmap's size will use the new image.
   */
  public void setImage(BufferedImage value)
  {
    bitmap = value;
  }
}
