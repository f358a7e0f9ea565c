package com.belvovio.watermark.internal.drawing.graphics.engine.xmp.types.derived;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.engine.xmp.types.XmpType;

/**
 * Represents Guid type of xmp metadata.
 */
public final class GuidType extends XmpType {

    // #region Fields

    private Guid guid = new Guid();

    private String prefix; // Get or set prefix value.

    // #endregion

    // #region Properties

    /**
     * Gets or sets prefix value.
     */
    public String getPrefix()
    {
        return this.prefix;
    }

    /**
     * Gets or sets prefix value.
     */
    public void setPrefix(String value)
    {
        this.prefix = value;
    }

    /**
     * Gets the GUID.
     */
    public Guid getGuid()
    {
        return this.guid.copy();
    }

    /**
     * Sets the GUID.
     */
    void setGuid(Guid value)
    {
        this.guid = value.copy();
    }

    /**
     * Gets the XMP representation of the value.
     */
    @Override
    public String getXmpRepresentation()
    {
        // With no prefix, the bare GUID text is written. Otherwise the output is "prefix:guid";
        // for example, prefix "p" gives "p:" followed by the GUID.
        return this.getPrefix() == null ? this.getGuid().toString() : ErrorCodes.format("{0}:{1}", new Object[] { this.getPrefix(), this.getGuid().toString() });
    }

    // #endregion

    // #region Constructors

    /**
     * Initializes a new instance of the GuidType class.
     * @param value The value.
     */
    public GuidType(String value)
    {
        if (ErrorCodes.isNullOrEmpty(value))
        {
            throw new ArgumentException("value");
        }

        // At most one ':' is allowed, so "a:b:c" is refused. With exactly one, the left side
        // becomes the prefix and the right side the GUID.
        String[] guidElements = ErrorCodes.split(value, ':');
        if (guidElements.length > 2)
        {
            throw new ArgumentException("Invalid guid form", "value");
        }

        String guidPart = guidElements.length == 2 ? guidElements[1] : guidElements[0];
        try
        {
            // Any failure parsing the GUID is rethrown as ArgumentException, so callers see one
            // exception type for bad input.
            this.setGuid(new Guid(guidPart).copy());
        }
        catch (RuntimeException ex)
        {
            throw new ArgumentException("Invalid guid value", "value");
        }

        // The prefix is assigned only after the GUID has parsed. With no ':' the prefix stays null
        // and the representation is the bare GUID.
        this.setPrefix(guidElements.length == 2 ? guidElements[0] : null);
    }

    // #endregion
}
