package com.belvovio.watermark.internal.xmpparse;

/**
 * Base of the classes that read XMP metadata from its XML text.
 */
public abstract class XmpParserBase {
    /** Reads the pseudo-attributes of the xpacket processing instruction. */
    protected final XmpAttributeReader attributeReader = new XmpProcessingInstructionReader();

    protected XmpParserBase() {
    }
}
