package com.belvovio.watermark.internal.core.common.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.psd.layers.layerresources.ClassId;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceBlock;

/**
 * Enum value: the enum tag, then the type ID, then the enum name.
 */
public class EnumReferenceDescriptor extends ResourceBlock
{
    // Private fields
    private ClassId typeID;
    private ClassId enumName;

    /**
     * Initializes a new instance of the {@link EnumReferenceDescriptor} class.
     *
     * @param type     type of descriptor.
     * @param typeId   the type identifier.
     * @param enumName name of the enum.
     */
    public EnumReferenceDescriptor(ClassId type, ClassId typeId, ClassId enumName)
    {
        super(type);
        // Both IDs are required at construction, so getLength and writeContent can use them
        // without null checks.
        if (typeId == null)
        {
            throw new ArgumentException("typeID");
        }

        if (enumName == null)
        {
            throw new ArgumentException("enumName");
        }

        this.typeID = typeId;
        this.enumName = enumName;
    }

    /**
     * Gets the type identifier.
     *
     * @return The type identifier.
     */
    public ClassId getTypeID()
    {
        return typeID;
    }

    /**
     * Gets the name of the enum.
     *
     * @return The name of the enum.
     */
    public ClassId getEnumName()
    {
        return enumName;
    }

    @Override
    public int getLength()
    {
        // Header plus the two IDs. The enum tag written in writeContent is not added here.
        int length = getHeaderLength();
        length += getTypeID().getLength();
        length += getEnumName().getLength();
        return length;
    }

    /**
     * Writes the contents of the current instance.
     */
    @Override
    protected void writeContent(Stream stream)
    {
        stream.write(BigEndianConverter.getBytes(0x656E756D)); // enum
        // The type ID must come before the enum name, because the fields have no labels and are
        // read by position.
        typeID.write(stream);
        enumName.write(stream);
    }
}
