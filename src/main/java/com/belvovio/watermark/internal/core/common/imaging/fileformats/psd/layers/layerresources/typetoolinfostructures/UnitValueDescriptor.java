package com.belvovio.watermark.internal.core.common.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.psd.layers.layerresources.ClassId;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceBlock;

/**
 * Unit value item: the UntF tag, a 4-byte unit type, then an 8-byte big-endian double.
 */
public final class UnitValueDescriptor extends ResourceBlock
{
    // Private fields
    private int unitType;
    private double value;

    /**
     * Initializes a new instance of the class.
     *
     * @param type type of descriptor.
     */
    public UnitValueDescriptor(ClassId type)
    {
        super(type);
    }

    /**
     * Gets the type of the unit.
     *
     * @return The type of the unit.
     */
    public int getUnitType()
    {
        return unitType;
    }

    /**
     * Sets the type of the unit.
     *
     * @param value Type of the unit to set.
     */
    public void setUnitType(int value)
    {
        unitType = value;
    }

    /**
     * Gets the value.
     *
     * @return The value.
     */
    public double getValue()
    {
        return value;
    }

    /**
     * Sets the value.
     *
     * @param value Value to set.
     */
    public void setValue(double value)
    {
        this.value = value;
    }

    @Override
    public int getLength()
    {
        int length = getHeaderLength();
        // 4 bytes for the unit type and 8 for the double. The length is header + 12 whatever the
        // value is.
        length += 4;
        length += 8;
        return length;
    }

    /**
     * Writes the contents of the current instance.
     */
    @Override
    protected void writeContent(Stream stream)
    {
        stream.write(BigEndianConverter.getBytes(0x556E7446)); // UntF
        // Unit type first, then the value. Swapping them would shift the 8-byte double onto the
        // wrong bytes.
        stream.write(BigEndianConverter.getBytes(getUnitType()));
        stream.write(BigEndianConverter.getBytes(getValue()));
    }
}
