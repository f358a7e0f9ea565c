package com.belvovio.watermark.internal.psd.layers.layerresources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Resource Blocks Data.
 */
public abstract class ResourceBlock
{
    /**
     * Never null after construction, because the constructor rejects null and nothing reassigns
     * it.
     */
    private ClassId classId;


    /**
     * Initializes a new instance of the {@link ResourceBlock} class.
     *
     * @param keyName Key name.
     */
    public ResourceBlock(ClassId keyName)
    {
        if (keyName == null)
            throw new ArgumentNullException("keyName");

        classId = keyName;
    }


    /**
     * Gets the length of the resources data.
     *
     * @return Length of the resource data.
     */
    public abstract int getLength();


    /**
     * Writes resource data to the stream.
     *
     * @param stream Data stream.
     */
    public void write(Stream stream)
    {
        // The class ID always comes before the content.
        classId.write(stream);

        writeContent(stream);
    }


    /**
     * Writes the content of the data to the stream.
     *
     * @param stream Data stream.
     */
    protected abstract void writeContent(Stream stream);

    /**
     * Gets the length of the resource header.
     *
     * @return Length of the resource header.
     */
    protected int getHeaderLength()
    {
        // Four bytes plus the class ID length, which includes the ID's own 4-byte prefix; a 4-byte
        // ID gives 12.
        int length = 4;

        if (classId != null)
            length += classId.getLength();

        return length;
    }


}
