package com.belvovio.watermark.internal.vendor.imaging.engine.drawing.cssparser;

/** Makes CSS parsers. The options are not read: every parser parses CSS 2.1 syntax. */
public class CssParserFactory {
    public CssParser create(Object options, CssParserContext context) {
        return new CssParser(context);
    }
}
