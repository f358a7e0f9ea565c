/*
 * Holds one number carried in a val attribute, limited to 32 unsigned bits when parsed and
 * defaulting to 100. Attributes are matched by local name, child elements are skipped, and writing
 * leaves out val when the low 32 bits equal the default. As a result, an element read without val
 * is written back without it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ValueElement2 extends XmlElementBase {
    /**
     * Kept as a long so that the full unsigned range from 0 to 4294967295 fits without going
     * negative.
     */
    private long value;
    private static final NameTable VALUE_ATTRIBUTE_NAMES = new NameTable("val");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        boolean flagSkip = false;
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        while ((flagSkip && !reader.isFinished()) || reader.hasChildren()) {
            flagSkip = false;
            if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), startName)))
                break;
            if (reader.getNodeType() != 1) {
                continue;
            }
            // The table has no case labels here, so every child element goes to default and is
            // skipped.
            switch (VALUE_ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                default:
                    reader.skipElement();
                    flagSkip = true;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute())
            if (!"xmlns".equals(reader.getAttributeName()))
                switch (VALUE_ATTRIBUTE_NAMES.indexOf(readLocalName(reader))) {
                    case 0:
                        // The mask keeps the low 32 bits; if the text parses to -1, the stored
                        // value becomes 4294967295, and 4294967296 becomes 0.
                        this.value = (LongConverter.parseLong(reader.getAttributeValue()) & 0xFFFFFFFFL);
                        break;
                }
        reader.finishAttributes();
    }

    public ValueElement2(XmlReader reader) {
        initFromReader(reader);
    }

    public ValueElement2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Used when no val attribute is present, and writeElement compares against the same 100 to
        // decide whether to omit the attribute.
        this.value = 100L;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String defaultPrefix, XmlWriter writer, String agrument) {
        writer.writeStartElement(defaultPrefix, agrument, null);
        // Only the low 32 bits are compared, so a value of 4294967396 (100 plus 2^32) counts as
        // the default and is not written.
        if ((this.value & 0xFFFFFFFFL) != 100L) {
            writer.writeAttribute("val", LongConverter.formatLong(this.value));
        }
        writer.writeEndElement();
    }

    public final long getValue() {
        return this.value;
    }

    /**
     * Stores the argument as given, without the 32-bit masking that parsing applies.
     */
    public final void setValue(long value) {
        this.value = value;
    }

    public static abstract class ValueSetDelegate extends Delegate {
    }

    public static abstract class ValueCreateDelegate extends Delegate {
        public abstract ValueElement2 create();
    }
}
