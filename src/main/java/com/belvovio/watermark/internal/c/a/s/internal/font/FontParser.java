/*
 * Reads a font's whole data stream as ASCII text and takes the name from its /FontName entry to
 * build a FontDefinition. parse stores the source, runs the header check and the name read, and
 * returns what readFontName left in fontResult, so each instance keeps state between calls.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.regex.MatchCollection;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;

class FontParser {
    private DataSource source;
    private FontDefinition fontResult;
    /**
     * Group 1 is the text after the slash, up to def or readonly def; for "/FontName /Times-Roman
     * def" it gives Times-Roman.
     */
    private static Regex fontNamePattern = new Regex("\\/FontName[^\\/]*?\\/((.)*?)((\\Wdef)|(\\Wreadonly def))",
            0);

    public FontParser() {
        super();
    }

    public final FontDefinition parse(DataSource value) {
        try {
            this.source = value;
            checkHeader();

            readFontName();

            return this.fontResult;
        } catch (FontException ex) {

            // Font exceptions pass through unchanged; any other runtime failure is wrapped in
            // FontLoadException.
            throw ex;
        } catch (RuntimeException rte) {

            throw new FontLoadException("Unexpected font parsing exception", rte);
        }
    }

    private void checkHeader() {
    }

    private void readFontName() {
        String fontName = StringHelper.empty;
        Stream stream = this.source.getStream();
        try {
            stream.setPosition(0);
            byte[] bytes = new byte[(int) stream.getLength()];
            stream.read(bytes, 0, (int) stream.getLength());
            String encoded = Encoding.getASCII().getString(bytes);
            MatchCollection match = fontNamePattern.matchAll(encoded);

            // With no match, the definition is built with StringHelper.empty as its name.
            if (match.size() > 0) {
                fontName = match.get(0).getGroups().getGroup(1).getValue();
            }

            this.fontResult = new FontDefinition(fontName, fontName, 1, new FontInfo(this.source));
        } finally {
            // The stream is closed only when the source owns it; otherwise it stays open for the
            // caller.
            if ((this.source != null) && (this.source.ownsStream())) {
                stream.close();
            }
        }
    }

}
