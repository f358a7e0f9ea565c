package com.belvovio.watermark.internal.psd.layers.layerresources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

/**
 * Class ID.
 */
public class ClassId
{
    /**
     * Kept by reference, not copied, so later changes to the caller's array alter what write
     * emits.
     */
    private final byte[] data;
    private boolean hasFixedSize = true;


    /**
     * Initializes a new instance of the {@link ClassId} class.
     *
     * @param classID Byte array with class ID.
     */
    public ClassId(byte[] classID)
    {
        if (classID == null)
            throw new ArgumentNullException("classID");

        data = classID;
        // Only a 4-byte array counts as fixed size; any other length gets its real byte count as
        // the prefix.
        hasFixedSize = data.length == 4;
    }


    /**
     * Initializes a new instance of the {@link ClassId} class.
     *
     * @param intClassID Integer value of class ID.
     */
    public ClassId(int intClassID)
    {
        // hasFixedSize keeps its initial true value here, so this form always writes a zero
        // prefix.
        data = BigEndianConverter.toBytes(intClassID);
    }


    /**
     * Gets the length of the class ID.
     */
    public int getLength()
    {
        // Four bytes for the prefix written by write plus the ID bytes; a 4-byte ID gives 8.
        return 4 + data.length;
    }

    /**
     * Writes the class ID to the stream.
     *
     * @param stream The stream to write data in.
     */
    public void write(Stream stream)
    {

        // four-byte IDs are written with a zero length prefix
        if (this.hasFixedSize)
        {
            stream.write(new byte[4]);
        }
        else
        {
            stream.write(BigEndianConverter.toBytes(data.length));
        }

        stream.write(data);

    }
}
