/*
 * Maps a dash-pattern style element between XML attributes and fields. parseContent reads the
 * attributes through readAttributes and then skips every child element, because its child switch
 * has no cases. writeElement writes the attributes back. Positions in the static NameTable decide
 * which field each attribute fills. The dot counts default to 0 and are left out on writing while
 * they stay 0, whereas draw:name and draw:style are always written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Dash pattern element: draw:dots1, draw:dots2 and draw:distance.
 */
public class StrokeDashElement extends XmlElementBase {
    /**
     * Name of the dash style.
     * <p>
     * draw:name
     */
    private String name;
    /**
     * draw:display-name
     */
    private String displayName;
    /**
     * draw:style
     */
    private int style;
    /**
     * @see #getDots1()
     */
    private int dots1;
    /**
     * Length of the first dots.
     * <p>
     * draw:dots1-length
     */
    private String dots1Length;
    /**
     * @see #getDots2()
     */
    private int dots2;
    /**
     * Length of the second dots.
     * <p>
     * draw:dots2-length
     */
    private String dots2Length;
    /**
     * @see #getDistance()
     */
    private String distance;

    /**
     * Positions 0 to 7 are the case labels used in readAttributes; draw:dots2 at position 5, for
     * instance, fills dots2. Names match with their prefix exactly as written.
     */
    private static final NameTable attributeNames = new NameTable(
            "draw:name",
            "draw:display-name",
            "draw:style",
            "draw:dots1",
            "draw:dots1-length",
            "draw:dots2",
            "draw:dots2-length",
            "draw:distance"
    );

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before readAttributes moves the reader, so the loop can find this element's own
        // closing node.
        String start = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Every child element reaches the skip, since the switch below has no case; nodes of types
        // other than 1 are passed over.
        boolean empty = false;
        // after a skip the reader already stands on the next node, so it is not read again
        while ((empty && !reader.isEof() || reader.read()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), start))) {
            empty = false;
            if (reader.getNodeType() != 1) {
                continue;
            }


            switch (attributeNames.indexOf(reader.getLocalName())) {
            }


            reader.skip();
            empty = true;
        } // while
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not data and are ignored.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    this.name = reader.getValue();
                    continue;
                case 1:
                    this.displayName = reader.getValue();
                    continue;
                case 2:
                    // DashStyle.parse turns the text into the int code that DashStyle.format
                    // converts back when writing.
                    this.style = DashStyle.parse(reader.getValue());
                    continue;
                case 3:
                    // The parsed int is stored as is; a value of 0 equals the default and will not
                    // be written back.
                    this.dots1 = LongConverter.parseInt(reader.getValue());
                    continue;
                case 4:
                    this.dots1Length = reader.getValue();
                    continue;
                case 5:
                    this.dots2 = LongConverter.parseInt(reader.getValue());
                    continue;
                case 6:
                    this.dots2Length = reader.getValue();
                    continue;
                case 7:
                    this.distance = reader.getValue();
                    continue;
            }

        }

        // Returns the reader to the element node so the isEmptyElement check in parseContent looks
        // at the element, not at an attribute.
        reader.moveToElement();
    }

    public StrokeDashElement(XmlReader reader) {
        this.initFromReader(reader);
    }

    public StrokeDashElement() {
        this.initEmpty();
    }

    /**
     * With these defaults writeElement omits dots1 and dots2 while they are 0, but it always
     * writes draw:style.
     */
    @Override
    protected void initDefaults() {
        this.style = 0;
        this.dots1 = 0;
        this.dots2 = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String outerNs, XmlWriter writer, String outerName) {
        writer.writeStartElement(outerNs, outerName, null);

        // Written without a null check, unlike the optional attributes below.
        writer.writeAttributeString("draw:name", this.name);

        if (this.displayName != null) {
            writer.writeAttributeString("draw:display-name", this.displayName);
        }

        writer.writeAttributeString("draw:style",
                DashStyle.format(this.style));

        // A dots1 of 2 writes draw:dots1="2"; 0 writes nothing.
        if (this.dots1 != 0) {
            writer.writeAttributeString("draw:dots1",
                    LongConverter.formatInt(this.dots1));
        }

        if (this.dots1Length != null) {
            writer.writeAttributeString("draw:dots1-length", this.dots1Length);
        }

        if (this.dots2 != 0) {
            writer.writeAttributeString("draw:dots2",
                    LongConverter.formatInt(this.dots2));
        }

        if (this.dots2Length != null) {
            writer.writeAttributeString("draw:dots2-length", this.dots2Length);
        }

        if (this.distance != null) {
            writer.writeAttributeString("draw:distance", this.distance);
        }

        writer.writeEndElement();
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final void setStyle(int value) {
        this.style = value;
    }

    public final int getDots1() {
        return this.dots1;
    }

    /**
     * Setting 0 removes draw:dots1 from the written output.
     */
    public final void setDots1(int value) {
        this.dots1 = value;
    }

    public final String getDots1Length() {
        return this.dots1Length;
    }

    public final void setDots1Length(String value) {
        this.dots1Length = value;
    }

    public final int getDots2() {
        return this.dots2;
    }

    /**
     * Setting 0 removes draw:dots2 from the written output.
     */
    public final void setDots2(int value) {
        this.dots2 = value;
    }

    public final String getDots2Length() {
        return this.dots2Length;
    }

    public final void setDots2Length(String value) {
        this.dots2Length = value;
    }

    public final String getDistance() {
        return this.distance;
    }

    /**
     * Kept as text and written only when it is not null.
     */
    public final void setDistance(String value) {
        this.distance = value;
    }
}
