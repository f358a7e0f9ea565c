package com.belvovio.watermark.internal.psd.layers.layerresources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlock;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

/**
 * The type of the section divider.
 */
public class SectionDividerSetting extends TaggedBlock


{
    private String blendModeKey  = ErrorCodes.DEFAULT_BLEND_MODE_KEY;
    /**
     * -1 marks the subtype as unset, and both getLength and readContent then leave it out.
     */
    private int subtype  = -1;
    private int sectionType;

    /**
     * Store blend mode keys in 4 byte format.
     */
    public void setBlendModeKey(String value)
    {
        // Exactly four characters are required, because getLength counts the key as a fixed four
        // bytes. A null value fails here on length().
        if (value.length() != 4)
            throw new ArgumentException("{nameof(BlendModeKey)} must be 4 characters in length.");

        blendModeKey = value;
    }


    /**
     * Gets the Key Value ('lsct').
     *
     * @return The Key Value
     */
    @Override
    public int getKey()
    {
        return 0x6c736374;
    }


    /**
     * Gets length of the {@link SectionDividerSetting} block information.
     *
     * @return length of the {@link SectionDividerSetting} block information.
     */
    @Override
    public int getLength()
    {
        // Four bytes for the section type. A non-default blend key adds 8 for the signature and
        // key, and a set subtype adds 4 more. A non-default key with a subtype gives 16.
        int length = 4;

        if (!ErrorCodes.isDefault(this.blendModeKey))
        {
            length += 8;

            if (this.subtype != -1)
            {
                length += 4;
            }
        }

        return length;
    }

    /**
     * Gets section divider type.
     */
    public int getSectionType()
    {
        return this.sectionType;
    }

    /**
     * Set section divider type.
     */ 	
    public void setSectionType(int value)
    {
        this.sectionType = value;
    }

    /**
     * Unique signature ('8BIM').
     *
     * @return Unique signature ('8BIM')
     */
    @Override
    public int getSignature()
    {
            return 0x3842494D;
    }


    /**
     * Specifies the Subtype of the section.
     */
    public void setSubtype(int value)
    {
        this.subtype = value;
    }

    /**
     * Writes the block to the stream.
     *
     * @param stream The stream to write data in.
     */
    @Override
    public void readContent(Stream stream, int dataLength) {
        // Despite its name, this writes the block. The optional parts follow the same conditions
        // as getLength, so the length and the bytes stay in step.
        this.writeHeader(stream);

        stream.write(BigEndianConverter.toBytes(this.getSectionType()));

        // The signature, key and subtype appear only with a non-default blend key; a subtype alone
        // is never written.
        if (!ErrorCodes.isDefault(this.blendModeKey))
        {
            // '8BIM'
            stream.write(BigEndianConverter.toBytes(0x3842494D));
            PascalStringIO.writeAsciiString(stream, this.blendModeKey);

            if (this.subtype != -1)
            {
                stream.write(BigEndianConverter.toBytes(this.subtype));
            }
        }
    }
}
