package com.belvovio.watermark.internal.core.common.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.psd.layers.layerresources.ClassId;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceBlock;

/**
 * Descriptor written as the Objc tag, the class name as a Unicode string, the class ID, a 4-byte
 * item count, and then each item.
 */
public class ClassDescriptor extends ResourceBlock
{
    // Private fields
    private ClassId classID;
    private String className;
    private ResourceBlock[] items;

    /**
     * Initializes a new instance of the {@link ClassDescriptor} class.
     *
     * @param type      type of record.
     * @param classID   class ID item.
     * @param className name of the class.
     * @param items     the items.
     */
    public ClassDescriptor(ClassId type, ClassId classID, String className, ResourceBlock[] items)
    {
        super(type);
        // Only the class ID is checked. className and items may be null.
        if (classID == null)
        {
            throw new ArgumentException("classID");
        }

        this.classID = classID;
        this.className = className;
        this.items = items;
    }

    @Override
    public int getLength()
    {
        int length = getHeaderLength();
        length += PascalStringIO.measurePascalString(getClassName());
        length += classID.getLength();
        // The count field is always 4 bytes: writeContent writes 0 when items is null.
        length += 4;    // items count

        if (items != null)
        {
            // Every element must be non-null. A null element fails here and in writeContent.
            for (ResourceBlock item : items)
            {
                length += item.getLength();
            }
        }
        return length;
    }

    /**
     * Gets the name of the class.
     *
     * @return The name of the class.
     */
    public String getClassName()
    {
        return className;
    }

    /**
     * Writes the contents of the current instance.
     */
    @Override
    protected void writeContent(Stream stream)
    {
        // Order matters: the tag, name, ID and count must precede the items so that the structure
        // can be read back sequentially.
        stream.write(BigEndianConverter.getBytes(0x4F626A63)); // Objc
        PascalStringIO.writeUnicodeString(stream, getClassName());
        classID.write(stream);
        if (items != null)
        {
            stream.write(BigEndianConverter.getBytes(items.length));
            for (ResourceBlock item : items)
            {
                item.write(stream);
            }
        }
        else stream.write(BigEndianConverter.getBytes(0));
    }
}
