package com.belvovio.watermark.internal.common.base.imaging.xmp.schemas.photoshop;

import com.belvovio.watermark.internal.common.base.imaging.errors.ColorModeException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.xmp.XmpSchema;

/**
 * Photo Shop schema implementation according XMP specification
 * 
 */
public final class PhotoshopSchema extends XmpSchema
{
    /**
     * A name's position in this table is the switch case it selects. The names are lower case,
     * as the keys are looked up lowercased.
     */
    private static final NameTable propertyKeys = new NameTable("photoshop:urgency", "photoshop:colormode");

    /**
     * Initialize new instance
     */
    public PhotoshopSchema()
    {
        super("photoshop", "http://ns.adobe.com/photoshop/1.0/");
    }

    /**
     * Adds a Photoshop property; the urgency is stored as an XMP integer.
     * 
     * @param key property key
     * @param value property value
     * @throws ColorModeException when the color mode is passed
     */
    @Override
    public void addValue(String key, String value)
    {
        if (ErrorCodes.isNullOrEmpty(key))
        {
            throw new ArgumentException("key", "Photoshop property could not be null");
        }

        // Only the lookup uses the lowercased key. The caller's original key is what gets stored.
        switch (propertyKeys.indexOf(ErrorCodes.toLowerInvariant(key)))
        {
            case 0: // "photoshop:urgency"
                // The urgency is stored as an XMP integer, and setXmpInteger does the conversion
                // of the text value.
                this.setXmpInteger(key, value);
                break;

            case 1: // "photoshop:colorMode"
                throw new ColorModeException("Color mode should be recognized before");

            default:
                // Unlisted keys get the base schema handling.
                super.addValue(key, value);
                break;
        }
    }

}
