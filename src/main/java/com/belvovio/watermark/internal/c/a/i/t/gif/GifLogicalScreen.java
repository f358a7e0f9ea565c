/*
 * Holds the GIF header and logical screen descriptor: six bytes of signature and version, screen
 * width and height, a packed flags byte, background colour index and aspect ratio. read parses
 * these from the start of a stream, and write emits them in the same order at position 0. The
 * packed byte carries four fields: the global colour table flag (0x80), the colour resolution
 * (bits 4 to 6), the sorted flag (0x08) and the palette size exponent (low three bits). The
 * accessors decode and update these fields in place. The setters raise the modified flag only when
 * a value actually changes, and write clears it.
 */
package com.belvovio.watermark.internal.c.a.i.t.gif;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.InvalidArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

public class GifLogicalScreen 
{
    private int width;
    private int height;
    private byte packedFields;
    private byte backgroundColorIndex;
    private byte aspectRatio;

    private final byte[] signature;    // 3 bytes: "GIF"
    private final byte[] version;      // 3 bytes: "87a" or "89a"

    /**
     * Set by each setter that changes a value and cleared by write; the constructors leave it
     * false.
     */
    private boolean modified;

    public GifLogicalScreen(
            int width, int height,
            byte packedFields,
            byte backgroundColorIndex,
            byte aspectRatio)
    {
        // Without explicit format bytes, the header is GIF89a.
        this(new byte[] { 'G', 'I', 'F', '8', '9', 'a' }, 
        		width, height, packedFields, backgroundColorIndex, aspectRatio);
    }

    public GifLogicalScreen(
            byte[] formatVersion,
            int width, int height,
            byte packedFields,
            byte backgroundColorIndex,
            byte aspectRatio)
    {
        if (formatVersion ==null)
        	throw new ArgumentException("formatVersion");
        
        // The six bytes are split: the first three become the signature and the last three the
        // version.
        if (formatVersion.length != 6)
        	throw new ArgumentOutOfRangeException("formatVersion", "Expected exactly 6 bytes.");

        signature = new byte[3];
        version = new byte[3];
        SystemArray.copy(SystemArray.wrap(formatVersion), SystemArray.wrap(signature), 3);
        SystemArray.copy(SystemArray.wrap(formatVersion), 3, SystemArray.wrap(version), 0, 3);

        this.width = width;
        this.height = height;
        this.packedFields = packedFields;
        this.backgroundColorIndex = backgroundColorIndex;
        this.aspectRatio = aspectRatio;
    }

    public byte getBackgroundColorIndex()
    {
    	return backgroundColorIndex;
    }
    
    public void setBackgroundColorIndex(byte value) 
    {
        if (((value & 0xFF) & 0xFF) != ((backgroundColorIndex & 0xFF) & 0xFF))
        {
        	backgroundColorIndex = value;
        	modified = true;
        }
    }

    public int getWidth()
    {
    	return width;
    }

    public void setWidth(int value)
    {
        if (value != width)
        {
        	width = value;
        	modified = true;
        }
    }

    public int getHeight()
    {
    	return height;
    }
    
    public void setHeight(int value)
    {
        if (value != height)
        {
        	height = value;
        	modified = true;
        }
    }

    public boolean hasGlobalColorTable()
    {
        return (((((((packedFields) & 0xFF) & 0xFF)) & 0xFF) & 0x80) & 0xFF) != 0;
    }

    public void setGlobalColorTable(boolean value)
    {
        if (value != hasGlobalColorTable())
        {
            // Only bit 0x80 changes; the palette size, resolution and sorted bits keep their
            // values.
            if (value)
            	packedFields = (byte)(((((packedFields) & 0xFF) | 0x80) & 0xFF));
            else
            	packedFields = (byte)(((((packedFields) & 0xFF) & 0x7F) & 0xFF));

            modified = true;
        }
    }

    public boolean isSorted()
    {
        return (((((((packedFields) & 0xFF) & 0xFF)) & 0xFF) & 0x08) & 0xFF) != 0;
    }

    public int getPaletteSize()
    {
        // The low three bits n give a table of 2 << n entries: 0 gives 2, 3 gives 16 and 7 gives
        // 256.
        return (2 << (((((packedFields) & 0xFF) & 0xFF)) & 0x07));
    }

    public void setPaletteSize(int value) 
    {
        if (value != getPaletteSize())
        {
            byte sizeFlag = 0;
            // The halving loop finds the exponent: 256 gives 7 and 16 gives 3. A size that is not
            // a power of two rounds down, so 20 gives 3, a 16-entry table, and any size of 3 or
            // less gives 0.
            while (value > 3)
            {
                value = value >> 1;
                sizeFlag++;
            }

            // clear low 3 bits
            packedFields = (byte)(((((packedFields) & 0xFF) & 0xF8) & 0xFF));

            // set only low 3 bits
            packedFields = (byte)(((((((packedFields) & 0xFF) | sizeFlag) & 0xFF)) & 0xFF));

            // The flag is raised only when the requested size differed from the decoded one, even
            // if the rounded exponent ends up the same.
            modified = true;
        }
    }
 
    public static byte computePackedFields(
            int paletteSize,
            boolean hasGlobalColorTable,
            boolean sorted,
            byte colorResolution)
	{
        byte sizeFlag = 0; // 2^(sizeFlag+1)-entry palette size
        while (paletteSize > 3)
        {
            paletteSize = paletteSize >> 1;
            sizeFlag++;
        }

        // Example: 256 entries, a global table, unsorted and resolution 7 give 7 | 0x70 | 0x80,
        // which is 0xF7.
        byte packedFields = sizeFlag;
        if (sorted)
        	packedFields = (byte)(((((packedFields) & 0xFF) | 0x08) & 0xFF));
        
        // Resolution is range-checked against 0 to 7 because it fills only three bits; a larger
        // value would spill into the global table flag.
        if (((colorResolution) & 0xFF) > 0x7)
            throw new ArgumentOutOfRangeException("colorResolution", "The color resolution must be in 0-7 range.");
        
        // 3 bits: color resolution
        packedFields = (byte)(((((packedFields) & 0xFF) | ((byte)((((colorResolution) & 0xFF) << 4)) & 0xFF)) & 0xFF));
        
        if (hasGlobalColorTable)
        	packedFields = (byte)(((((packedFields) & 0xFF) | 0x80) & 0xFF));

        return packedFields;
	}

    public void write(Stream streamContainer)
    {
        if (streamContainer == null)
        	throw new ArgumentException("stream");
        
        // The header always goes to position 0 and overwrites whatever the stream holds there, so
        // a later call to write rewrites the header in place.
        streamContainer.setPosition(0L);
        streamContainer.write(signature);
        streamContainer.write(version);

        // Width and height are cast to 16 bits, so values above 65535 lose their high bits; 70000
        // is written as 4464.
        streamContainer.write(BitConverter.getBytes((short) width));
        streamContainer.write(BitConverter.getBytes((short) height));
        streamContainer.writeByte(packedFields);
        streamContainer.writeByte(backgroundColorIndex);
        streamContainer.writeByte(aspectRatio);

        modified = false;
    }

    public static GifLogicalScreen read(Stream streamContainer, boolean strictMode)
	{
        // Reading always starts at the beginning of the stream: six bytes of signature and
        // version, then seven of screen data.
        streamContainer.seekBegin();

        GifLogicalScreen instance = null;
        byte[] macros = new byte[6];
        int bytesRead = streamContainer.read(macros);
        // With strictMode true, a short read or an unrecognised signature makes read return null;
        // with it false, each of these throws InvalidArgumentException. The version check accepts
        // both 87a and 89a.
        if (bytesRead == macros.length)
        {
            // check signature and version
            if (((macros[0]) & 0xFF) == 'G'
                && ((macros[1]) & 0xFF) == 'I'
                && ((macros[2]) & 0xFF) == 'F'
                && ((macros[3]) & 0xFF) == '8'
                && (((macros[4]) & 0xFF) == '9' || ((macros[4]) & 0xFF) == '7')
                && ((macros[5]) & 0xFF) == 'a')
            {
                byte[] screenData = new byte[7];
                bytesRead = streamContainer.read(screenData);
                if (bytesRead == screenData.length)
                {
                    // Width and height are read as unsigned 16-bit values at offsets 0 and 2 of
                    // the seven-byte block. The packed fields, background index and aspect ratio
                    // follow them.
                    int width = BitConverter.toUInt16(screenData, 0);
                    int height = BitConverter.toUInt16(screenData, 2);
                    byte packedFields = screenData[4];
                    byte backgroundColorIndex = screenData[5];
                    byte aspectRatio = screenData[6];

                    // The six bytes just read become the instance's signature and version.
                    instance = new GifLogicalScreen(macros, width, height, packedFields, backgroundColorIndex, aspectRatio);
                }
                else if (!strictMode)
                {
                	String msg = ErrorCodes.format("Cannot deserialize dat from stream. There is not enough bytes to read from."
                            + " Expected: {0} bytes but loaded: {1} bytes", 
                            	new Object[] { TypeHelper.box(Integer.valueOf(screenData.length)), 
                            	TypeHelper.box(Integer.valueOf(bytesRead)) });
                    throw new InvalidArgumentException(msg);
                }
            }
            else if (!strictMode)
            {
                throw new InvalidArgumentException("The GIF version is not supported.");
            }
        }
        else if (!strictMode)
        {
        	String msg = ErrorCodes.format("Cannot deserialize data from stream. There is not enough bytes to read from."
        			+ " Expected: {0} bytes but loaded: {1} bytes", 
        				new Object[] { TypeHelper.box(Integer.valueOf(macros.length)), 
        				TypeHelper.box(Integer.valueOf(bytesRead)) });
            throw new InvalidArgumentException(msg);
        }

        return instance;
	}
}
