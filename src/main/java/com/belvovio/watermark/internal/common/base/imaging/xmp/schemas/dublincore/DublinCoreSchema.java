package com.belvovio.watermark.internal.common.base.imaging.xmp.schemas.dublincore;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.xmp.XmpArray;
import com.belvovio.watermark.internal.xmp.XmpSchema;

/**
 * Dublin core schema implementation according XMP specification
 * 
 */
public final class DublinCoreSchema extends XmpSchema
{
    /**
     * A name's position in this table is the switch case it selects, so reordering the names
     * changes which branch runs.
     */
    private static final NameTable propertyKeys = new NameTable("dc:contributor", "dc:date");

    /**
     * Initialize new instance
     */
    public DublinCoreSchema()
    {
        super("dc", "http://purl.org/dc/elements/1.1/");
    }

    /**
     * Adds a Dublin Core property; contributors are stored as an array and
     * dates as XMP dates.
     * 
     * @param key property key
     * @param value property value
     */
    @Override
    public void addValue(String key, String value)
    {
        if (ErrorCodes.isNullOrEmpty(key))
        {
            throw new ArgumentException("key", "DublinCore property could not be null");
        }

        // The key is looked up exactly as given, without the lowercasing the other schemas apply.
        switch (propertyKeys.indexOf(key))
        {
            case 0: // "dc:contributor"
                // A single contributor becomes a one-element array.
                this.addProperty(key, new XmpArray(0, new String[]{value}));
                break;

            case 1: // "dc:date"
                this.setXmpDate(key, value);
                break;

            default:
                // Any other key gets the base schema handling.
                super.addValue(key, value);
                break;
        }
    }
}
