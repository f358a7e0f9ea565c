package com.belvovio.watermark.internal.vendor.library.pd.internal.scripting;

/**
 * A value of a script.
 */
public class PropertyValue {
}
