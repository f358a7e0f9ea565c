package com.belvovio.watermark.internal.drawing.graphics.engine.xmp.types.complex;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.ms.d.collections.comparers.Comparers;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.drawing.graphics.engine.xmp.types.XmpType;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import java.util.Map;

import java.util.Iterator;

/**
 * Represents complex type for xmp metadata.
 */
public class ComplexType extends XmpType {

    // #region Fields

    private final String prefix;

    private final String namespaceUri;

    /**
     * Keys use ordinal comparison, so keys that differ only in case are separate entries.
     */
    protected final GenericDictionary<String, Object> items;

    // #endregion

    // #region Properties

    /**
     * Gets the namespace prefix.
     */
    public String getPrefix() {
        return this.prefix;
    }

    /**
     * Gets the namespace URI.
     */
    public String getNamespaceUri() {
        return this.namespaceUri;
    }

    // #endregion

    // #region Constructors

    /**
     * Initializes a new instance of ComplexType class.
     *
     * @param prefix The namespace prefix.
     * @param namespaceUri The namespace URI.
     */
    public ComplexType(String prefix, String namespaceUri) {
        // Both namespace parts must be non-empty. They are final, so they stay fixed for the
        // object's lifetime.
        if (ErrorCodes.isNullOrEmpty(prefix)) {
            throw new ArgumentException("prefix");
        }

        if (ErrorCodes.isNullOrEmpty(namespaceUri)) {
            throw new ArgumentException("namespaceUri");
        }

        this.prefix = prefix;
        this.namespaceUri = namespaceUri;
        this.items = new GenericDictionary<String, Object>(Comparers.getNatural());
    }

    // #endregion

    /**
     * Sets the item.
     *
     * @param key The key.
     * @param value The value.
     */
    public void setItem(String key, Object value) {
        // Adds a new key or replaces the value of an existing one. A null value is kept but
        // skipped when writing.
        if (!this.items.containsKey(key)) {
            this.items.addItem(key, value);
        } else {
            this.items.set_Item(key, value);
        }
    }

    /**
     * Gets the XMP representation of the value.
     */
    @Override
    public String getXmpRepresentation() {
        TextBuilder builder = new TextBuilder();
        Iterator<Map.Entry<String, Object>> iterator = this.items.getEntries();
        try {
            while (iterator.hasNext()) {
                Map.Entry<String, Object> pair = iterator.next();
                // Null values are left out. Each other entry becomes <key>value</key> plus a
                // newline, in dictionary iteration order; for example, key "a" with value 1 gives
                // "<a>1</a>\n".
                if (pair.getValue() != null) {
                    builder.appendFormat("<{0}>{1}</{0}>{2}", pair.getKey(), pair.getValue(), TypeHelper.toText(Character.valueOf('\n')));
                }
            }
        } finally {
            // The iterator is disposed in finally, even if formatting throws, but only when it
            // implements Disposable.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return builder.toString();
    }
}
