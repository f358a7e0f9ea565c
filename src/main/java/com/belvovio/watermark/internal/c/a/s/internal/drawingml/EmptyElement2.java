/*
 * Represents an element that carries no data. Parsing ignores attributes and skips every child,
 * and writing emits only a start and end tag under the given prefix and name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class EmptyElement2 extends XmlElementBase {
    private static final StringSwitchMap childNames = new StringSwitchMap("");

    @Override
    protected void parseContent(XmlReader reader) {
        final String localName = reader.getName();
        readAttributes(reader);
        if (reader.isEmpty())
            return;

        boolean needReadNext = false;
        while ((needReadNext && !reader.isEndOfElement()) || reader.hasMore()) {
            needReadNext = false;
            switch (reader.getNodeType()) {
                case 15: // endelement
                    if (StringHelper.equals(reader.getName(), localName))
                        return;
                    break;

                case 1: // start element
                    // No name maps to a case, so every child element falls to default and is
                    // skipped; needReadNext makes the loop examine the node the skip lands on
                    // before advancing.
                    switch (childNames.indexOf(reader.getName())) {
                        default:
                            reader.skip();
                            needReadNext = true;
                            break;
                    }
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public EmptyElement2(XmlReader reader) {
        initFromReader(reader);
    }

    public EmptyElement2() {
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
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // Nothing read during parsing is kept, so the output is always an empty element whatever
        // the source element contained.
        writer.writeStartElement(prefix, localName, null);

        writer.writeEndElement(); // localName
    }
}
