package com.belvovio.watermark.internal.xmpparse;

/**
 * Base of the classes that read XMP metadata from its XML text.
 */
public abstract class XmpParserBase {
    protected XmpParserBase() {
    }
}
