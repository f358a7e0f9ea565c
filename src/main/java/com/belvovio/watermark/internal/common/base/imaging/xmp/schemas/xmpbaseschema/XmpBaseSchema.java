package com.belvovio.watermark.internal.common.base.imaging.xmp.schemas.xmpbaseschema;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.common.base.imaging.system.constants.XmpNames;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.xmp.XmpArray;
import com.belvovio.watermark.internal.xmp.XmpSchema;
import com.belvovio.watermark.internal.drawing.graphics.engine.xmp.types.basic.DateType;

/**
 * XMP base schema implementaion according XMP specification
 * 
 */
public class XmpBaseSchema extends XmpSchema
{
    /**
     * A name's position is its switch case. Lookups pass a lowercased key, so an entry is reached
     * only if its text equals that lowercased form.
     */
    private static final NameTable propertyKeys = new NameTable("xmp:createdate", "xmp:metadatadate",
            "xmp:modifyDate", "xmp:identifier", "xmp:rating");

    /**
     * Initialize new instance
     */
    public XmpBaseSchema()
    {
        super("xmp", "http://ns.adobe.com/xap/1.0/");
    }

    /**
     * Initialize new instance
     * 
     * @param namespace namespace
     * @param namespaceUri namespace URI
     */
    public XmpBaseSchema(String namespace, String namespaceUri)
    {
        // For subclasses that use a different prefix and URI but keep this key handling.
        super(namespace, namespaceUri);
    }

    /**
     * Add metadata to serialize
     * 
     * @param key key
     * @param value value
     */
    @Override
    public void addValue(String key, String value)
    {
        if (ErrorCodes.isNullOrEmpty(key))
        {
            throw new ArgumentException("key", "Metadata key is not provided");
        }

        // The lowercased key is used only for the lookup. Properties are stored under the caller's
        // original key.
        switch (propertyKeys.indexOf(ErrorCodes.toLowerInvariant(key)))
        {
            case 0: // "xmp:createdate"
            case 1: // "xmp:metadatadate"
            case 2: // "xmp:modifyDate"
                // All three date keys are stored as XMP dates.
                this.setXmpDate(key, value);
                break;

            case 3: // "xmp:identifier"
                // Each call builds a new array holding just this value.
                XmpArray identifiers = new XmpArray(0);
                identifiers.addItem(value);
                this.addProperty(key, identifiers);
                break;

            case 4: // "xmp:rating"
                // The rating is stored as an XMP integer.
                this.setXmpInteger(key, value);
                break;

            default:
                super.addValue(key, value);
                break;
        }
    }

    /**
     * Stores the given value as a date under {@link XmpNames#CREATOR}.
     */
    public void addCreator(ValueHolder<DateTime> creator)
    {
        // A null holder throws NullPointerException here.
        this.addProperty(XmpNames.CREATOR, new DateType(creator.getValue()));
    }

    /**
     * Stores the given value as a date under {@link XmpNames#LABEL}.
     */
    public void addLabel(ValueHolder<DateTime> label)
    {
        this.addProperty(XmpNames.LABEL, new DateType(label.getValue()));
    }

}
