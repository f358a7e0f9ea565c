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

    /** The value set for the key, or null (no default is looked up). */
    final Object peek(int key)
    {
        return get(key);
    }

    /** The value set for the key, or null. */
    final Object getById(int key)
    {
        return get(key);
    }

    @Override
    public PropertyBag copy()
    {
        return (PropertyBag) super.copy();
    }

    @Override
    public PropertyBag deepClone()
    {
        return (PropertyBag) super.deepClone();
    }
}
