/*
 * Holds a font element's script and typeface attribute strings, read from an XmlReader and written
 * back through an XmlWriter. Parsing first captures the element's local name. It then reads the
 * two attributes through a two-entry name table and skips every child node until the matching
 * closing node, so child content is never kept or written. writeElement emits a start element
 * named by the caller, both attributes, and the end element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Font element with script and typeface attributes.
 */
public class ScriptFont extends XmlElementBase {

    private String script;
    private String typeface;

    private static final NameTable fontNames;

    static {
        // Index 0 is script and index 1 is typeface, and readAttributes switches on exactly these
        // positions, so the order must not change.
        fontNames = new NameTable("script", "typeface");
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before readAttributes moves onto the attributes, so the loop below knows which
        // closing node ends this element.
        String endTag = reader.getLocalName();
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        // No child elements are known; all of them are skipped up to the matching end tag.
        boolean wasRead = false;
        // After skip() sets wasRead, read() is bypassed, so the node where skip() left the reader
        // is examined instead of being passed over. The loop stops at end of input or at a node of
        // type 15 whose name equals endTag.
        while (((wasRead && !reader.isEof()) || reader.read())
                && !(reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), endTag))) {
            wasRead = false;

            if (reader.getNodeType() == 1) {
                int childNameId = fontNames.getIndex(reader.getLocalName());

                switch (childNameId) {
                    default:
                        wasRead = true;
                        reader.skip();
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry no font data and are ignored.
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            int attrNameId = fontNames.getIndex(readLocalName(reader));

            switch (attrNameId) {
                case 0:
                    script = reader.getValue();
                    break;
                case 1:
                    typeface = reader.getValue();
                    break;
                default:
                    break;
            }
        }

        // Returns the reader to the element so that the isEmptyElement check in parseContent tests
        // the element and not the last attribute visited.
        reader.moveToElement();
    }

    /**
     * Constructs from provided XmlReader
     *
     * @param reader XmlReader
     */
    public ScriptFont(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    /**
     * Constructs default ScriptFont
     */
    public ScriptFont() {
        super();
        initEmpty();
    }


    @Override
    protected void initDefaults() {

    }

    @Override
    protected void initDelegates() {

    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String nameForce) {
        writer.writeStartElement(prefix, nameForce, null);
        // Both attributes are written unconditionally, including when they were never read or set.
        writer.writeAttributeString("script", script);

        writer.writeAttributeString("typeface", typeface);
        writer.writeEndElement();
    }

    public static abstract class ScriptFontFactory extends Delegate {

        public abstract ScriptFont create();
    }

    public static abstract class ScriptFontSetter extends Delegate {
    }

    public final String getScript() {
        return script;
    }

    public final void setScript(String value) {
        script = value;
    }

    public final String getTypeface() {
        return typeface;
    }

    public final void setTypeface(String value) {
        typeface = value;
    }
}
