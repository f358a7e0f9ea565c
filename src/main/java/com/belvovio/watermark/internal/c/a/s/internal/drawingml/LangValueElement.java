/*
 * Reads and writes an element whose content is two attributes, lang and val, kept as raw strings.
 * Parsing reads the attributes, then skips every child element until the element's own end.
 * Writing emits lang only when it is not empty and emits val every time.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class LangValueElement extends XmlElementBase {
    private String language;
    /**
     * No default is set for value, so it stays null unless a val attribute was read.
     */
    private String value;

    @Override
    protected void parseContent(XmlReader reader) {
        String currElName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean skipRead = false;
        // skipElement() already moved the reader on, so no extra read is needed then
        while (skipRead && !reader.isClosed() || reader.read()) {
            skipRead = false;
            if (!(reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), currElName))) {
                break;
            }

            if (reader.getNodeType() == 1) {
                // attrNames holds attribute names and no case is listed, so every child element is
                // skipped whole.
                switch (attrNames.indexOf(reader.getName())) {

                    default:
                        reader.skipElement();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            // Case 0 is lang and case 1 is val, in the order of attrNames; any other attribute
            // name is ignored.
            switch (attrNames.indexOf(readLocalName(reader))) {
                case 0:
                    this.language = reader.getValue();
                    break;

                case 1:
                    this.value = reader.getValue();
                    break;
            }
        }

        // Moves back from the last attribute to the element so the isEmptyElement check in
        // parseContent sees the element.
        reader.moveToElement();
    }

    public LangValueElement(XmlReader reader) {
        initFromReader(reader);
    }

    public LangValueElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // An empty language is the marker writeElement uses to leave the lang attribute out.
        language = "";
    }


    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elName) {
        writer.writeStartElement(nsPrefix, elName, null);

        if (!"".equals(language)) {
            writer.writeAttribute("lang", language);
        }

        // val is written unconditionally, unlike lang.
        writer.writeAttribute("val", value);

        writer.writeEndElement();
    }

    public static abstract class LangValueWriter extends Delegate {

    }

    public static abstract class LangValueAdder extends Delegate {

    }

    private static final NameTable attrNames = new NameTable(
            "lang",
            "val"
    );
}
