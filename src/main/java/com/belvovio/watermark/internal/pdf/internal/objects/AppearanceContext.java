package com.belvovio.watermark.internal.pdf.internal.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;

/**
 * The base of a reader through which a script reads the values of a document's objects.
 */
public abstract class AppearanceContext {
    /**
     * undefined (ECMA-262 6.1.1): what a script reads where there is no value.
     */
    protected PropertyValue getUndefined() {
        return PropertyValue.UNDEFINED;
    }
}
