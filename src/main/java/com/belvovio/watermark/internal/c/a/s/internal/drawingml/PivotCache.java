/*
 * Holds a pivot cache entry with a cacheId number and an r:id string read from its attributes.
 * Every child element is skipped on read. Writing emits an element carrying both attributes with
 * no presence check, so a value never read is still written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class PivotCache extends XmlElementBase {
    /**
     * Unsigned 32-bit value held in a long. It stays at the Java default of 0 when the attribute
     * is absent, since initDefaults sets nothing.
     */
    private long cacheId;
    /**
     * Null when no r:id attribute was read.
     */
    private String rId;

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class AppendDelegate extends Delegate {
    }

    public PivotCache(XmlReader reader) {
        initFromReader(reader);
    }

    public PivotCache() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Taken before the attributes are read so that it names this element. A type 15 node with
        // this same name ends the loop.
        String targetDepth = reader.getLocalName();
        this.readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean content = false;
        while (true) {
            // after a skip the reader already stands on the next node
            if ((!content || reader.isEof()) && !reader.read()) {
                break;
            }
            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getLocalName(), targetDepth)) {
                break;
            }

            content = false;

            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every element child is skipped and only
                // the attributes carry data.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skip();
                        content = true;
                        break;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Position 0 in NAMES is cacheId and position 1 is r:id. Other attribute names are
            // ignored.
            switch (NAMES.indexOf(this.readLocalName(reader))) {
                case 0:
                    // The mask keeps only the low 32 bits, so cacheId lies between 0 and
                    // 4294967295.
                    this.cacheId = LongConverter.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                case 1:
                    this.rId = reader.getValue();
                    break;
            }
        }

        reader.moveToElement();
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);

        // Both attributes are written unconditionally, unlike the omitted-when-default attributes
        // of PivotAreaReference.
        writer.writeAttributeString("cacheId", LongConverter.formatLong(this.cacheId));
        writer.writeAttributeString("r:id", this.rId);

        writer.writeEndElement();
    }

    private static final NameTable NAMES =
            new NameTable("cacheId", "r:id");

}
