package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The slide size of the presentation (p:sldSz, CT_SlideSize, ECMA-376 Part 1, 19.2.1.36): its
 * width and height in EMUs and the kind of size (ST_SlideSizeType), kept as its position in the
 * schema's list.
 */
public class SlideSizeElement extends XmlElementBase {
    /** ST_SlideSizeType in the schema's order; custom is the default. */
    private static final String[] TYPES = {"screen4x3", "letter", "A4", "35mm", "overhead", "banner", "custom",
            "ledger", "A3", "B4ISO", "B5ISO", "B4JIS", "B5JIS", "hagakiCard", "screen16x9", "screen16x10"};
    private static final NameTable TYPE_NAMES = new NameTable(TYPES);
    /** The position of custom in TYPES. */
    public static final int CUSTOM = 6;

    private long cx;
    private long cy;
    private int type;

    public SlideSizeElement(XmlReader reader) {
        initFromReader(reader);
    }

    public SlideSizeElement() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if (!StringHelper.isNullOrEmpty(reader.getPrefix())) {
                continue;
            }
            String attribute = reader.getLocalName();
            if ("cx".equals(attribute)) {
                cx = Long.parseLong(reader.getValue().trim());
            } else if ("cy".equals(attribute)) {
                cy = Long.parseLong(reader.getValue().trim());
            } else if ("type".equals(attribute)) {
                int index = TYPE_NAMES.indexOf(reader.getValue());
                type = index < 0 ? CUSTOM : index;
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // The element has no children: anything inside it is skipped.
        boolean skipped = false;
        while ((skipped && !reader.isEof()) || reader.read()) {
            skipped = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name)) {
                return;
            }
            if (reader.getNodeType() == 1) {
                reader.skip();
                skipped = true;
            }
        }
    }

    @Override
    protected void initDefaults() {
        type = CUSTOM;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("cx", Long.toString(cx));
        writer.writeAttribute("cy", Long.toString(cy));
        if (type != CUSTOM) {
            writer.writeAttribute("type", TYPES[type]);
        }
        writer.writeEndElement();
    }

    /** The width in EMUs (cx). */
    public final long getCx() {
        return cx;
    }

    public final void setCx(long value) {
        cx = value;
    }

    /** The height in EMUs (cy). */
    public final long getCy() {
        return cy;
    }

    public final void setCy(long value) {
        cy = value;
    }

    /** The kind of size (type), as its position in ST_SlideSizeType: 0 screen4x3 ... 6 custom ... 15 screen16x10. */
    public final int getType() {
        return type;
    }

    /** Sets the kind of size; a position outside ST_SlideSizeType is custom. */
    public final void setType(int value) {
        type = value >= 0 && value < TYPES.length ? value : CUSTOM;
    }

    /** Makes the slide size of the presentation. */
    public abstract static class Factory extends Delegate {
        public abstract SlideSizeElement create();
    }
}
