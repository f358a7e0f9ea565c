package com.belvovio.watermark.internal.rtf.writer;

/**
 * Properties by attribute key, such as the footnote and endnote properties of a document's
 * settings (position, restart rule, start number and number format; the endnote keys are those
 * of the footnotes plus 100). A key the bag does not set has no value.
 */
final class PropertyBag extends AttributeCollection
{
    @Override
    Object getDefaultAttr(int key)
    {
        return null;
    }

    final void put(int key, Object value)
    {
        set(key, value);
    }

    final void setAttribute(int key, Object value)
    {
        set(key, value);
    }

    @Override
    public PropertyBag deepClone()
    {
        return (PropertyBag) super.deepClone();
    }
}
