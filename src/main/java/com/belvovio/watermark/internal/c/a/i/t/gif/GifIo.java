/*
 * Reads and writes raw pieces of a GIF stream: colour tables as packed RGB triples, and data as a
 * chain of length-prefixed sub-blocks ended by a zero byte. Reads start at the stream's current
 * position. They throw ImageLoadException when a read returns fewer bytes than the piece needs.
 */
package com.belvovio.watermark.internal.c.a.i.t.gif;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.Palette;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.loading.ImageLoadException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Provides the helper tools for low level IO operations with GIF binary data.
 */
public class GifIo 
{
	 public static ColorPalette readPalette(Stream stream, int palSize)
	 {
         if (stream == null)
        	 throw new ArgumentException("stream");

         if (palSize <= 0)
        	 throw new NotSupportedException("palSize");

         // Each entry takes three bytes in red, green, blue order, read in a single call; a short
         // read is an error, not a partial palette.
         byte[] macros = new byte[palSize * 3];
         int[]entires = new int[palSize];
         int bytesRead = stream.read(macros);

         if (macros.length != bytesRead)
        	 throw new ImageLoadException("Cannot load palette. Not enough bytes to read from the stream.");

         int doublePi = 0xFF000000;   // opaque alpha

         for (int i = 0; i < palSize; ++i)
         {
        	 // Each triple becomes an opaque ARGB value: bytes 0x12, 0x34, 0x56 give 0xFF123456.
        	 // Adding 256 and masking with 0xFF turns each signed byte into its unsigned value.
        	 entires[i] = doublePi |
        		 (0x000000FF & (256 + macros[3 * i])) << 16|
        		 (0x000000FF & (256 + macros[3 * i + 1])) << 8 |
        		 (0x000000FF & (256 + macros[3 * i + 2]));
         }
         return new Palette(entires); 
     }

    public static void writePalette(Stream stream, ColorPalette palette)
    {
        if (stream == null)
        	throw new ArgumentException("stream");

        if (palette == null)
        	throw new ArgumentException("palette");

        int[] argb = palette.getArgb32Entries();
        byte[] macros = new byte[argb.length * 3];
        
        // Alpha is dropped and each entry is written as red, green, blue, so 0x80FF0000 becomes FF
        // 00 00. The output holds exactly three bytes per entry, with no padding.
        for (int i = 0, j = 0; j < argb.length; j++ )
        {
        	byte r = (byte)(0xFF & (argb[j] >> 16));
        	byte g = (byte)(0xFF & (argb[j] >> 8));
        	byte b = (byte)(0xFF & argb[j]);

        	macros[i++]=r;
        	macros[i++]=g;
        	macros[i++]=b;
        }
        
        stream.write(macros);
    }

   public static byte[] readData(Stream streamContainer, int dataSize)
   {
       if (streamContainer == null)
    	   throw new ArgumentException("streamContainer");

       // A negative dataSize fails at array creation with NegativeArraySizeException.
       byte[] macros = new byte[dataSize];

       // read the entire data
       if (streamContainer.read(macros) != dataSize)
    	   throw new ImageLoadException("Cannot load data. There is not enough bytes to read from stream.");

       return macros;
   }

	public static void writeDataBlocks(byte[] data, ImageStream stream)
	{
	    // > Each byte sequence is preceded by a single byte indicating
	    // > extents of the block (0 to 255), followed by a sequence of bytes
	    if (data != null)
	    {
	        int dataOfs = 0;
	        while (dataOfs < data.length)
	        {
	            // Data is cut into blocks of at most 255 bytes, each preceded by its length: 600
	            // bytes become blocks of 255, 255 and 90, then the zero terminator. Null or empty
	            // data writes only the terminator.
	            int blockLen = MathUtil.min(255, (data.length - dataOfs));
	            stream.writeByte((byte)blockLen);
	            stream.write(data, dataOfs, blockLen);

	            dataOfs += blockLen;
	        }
	    }
	    stream.writeByte((byte)0); // end of blocks
	}

	public static byte[] readBlocks(Stream stream) 
	{
		return readSubBlocks(stream.getImageStream());
	}
	
   public static byte[] readSubBlocks(ImageStream stream)
   {
       // > Each byte sequence is preceded by a single byte indicating
       // > extents of the block (0 to 255), followed by a sequence of bytes

       long pos = stream.getPosition();
       
       // find out total length
       int totalBytes = 0;
       // The first pass only seeks over the blocks to sum their lengths, so the buffer can be
       // sized exactly; block sizes 3, 2, 0 give a total of 5.
       int blockSize = stream.readByte();
       while (blockSize != 0)
       {
           totalBytes += blockSize;

           stream.seek(blockSize, 1); // relative to the current position
           blockSize = stream.readByte();

           if (blockSize == -1)
           {
               // A stream that ends during the scan yields a one-byte array holding zero instead
               // of an exception.
               return new byte[] { 0x00 };
           }
       }

       byte[] macros = new byte[totalBytes];

       // read the bytes
       stream.seek(pos, 0); // from the beginning
       // The second pass rewinds to the saved position, so the stream must support seeking back.
       // It then copies each block's payload after its length byte.
       for (int i = 0; i < totalBytes; )
       {
           int chunkLen = stream.readByte();

           int bytesRead = stream.read(macros, i, chunkLen);
           if (bytesRead != chunkLen)
           {
               throw new ImageLoadException("Cannot load application data."
                   + " There is not enough bytes to read from stream.");
           }

           i += chunkLen;
       }

       // Consuming the terminator leaves the stream just past the block sequence.
       stream.readByte(); // final zero block
       return macros;
   }
}
