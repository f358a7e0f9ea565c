/*
 * Reads and writes a style-reference element with four children. lnRef, fillRef and effectRef are
 * each parsed as LnRefElement, and fontRef is parsed as FontRefStyles. parseContent maps each
 * child's local name through refNames and skips unknown children. writeElement always emits all
 * four children in that fixed order, so every field must be non-null before writing;
 * initEmptyState ensures this for a new empty instance.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ShapeStyleRefs extends AnimationElement {
    private LnRefElement lnRef;
    private LnRefElement fillRef;
    private LnRefElement effectRef;
    private FontRefStyles fontRef;

    @Override
    protected void parseContent(XmlReader reader) {
        String elementEnd = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean isElementEmpty = false;
        // A child skipped by skipCurrent leaves isElementEmpty set, so the next pass checks the
        // current node without calling hasNext. A duplicate child, such as a second fillRef,
        // replaces the first one.
        while ((isElementEmpty && !reader.isComplete()) || reader.hasNext()) {
            isElementEmpty = false;
            // node type 15: end element
            if (reader.getNodeType() == 15
                    && com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.equals(reader.getName(), elementEnd)) {
                break;
            }
            // node type 1: start element
            if (reader.getNodeType() == 1) {
                switch (refNames.indexOf(reader.getLocalName())) {
                    case 0:
                        lnRef = new LnRefElement(reader);
                        break;

                    case 1:
                        fillRef = new LnRefElement(reader);
                        break;

                    case 2:
                        effectRef = new LnRefElement(reader);
                        break;

                    case 3:
                        fontRef = new FontRefStyles(reader);
                        break;

                    default:
                        reader.skipCurrent();
                        isElementEmpty = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public ShapeStyleRefs(XmlReader source) {
        initFromReader(source);
    }

    public ShapeStyleRefs() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    /**
     * Gives every child an empty value because writeElement has no null checks. parseContent
     * supplies no such default for a child that is missing from the parsed element.
     */
    @Override
    protected void initEmptyState() {
        lnRef = new LnRefElement();
        fillRef = new LnRefElement();
        effectRef = new LnRefElement();
        fontRef = new FontRefStyles();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String nodeName) {
        writer.writeStartElement(prefix, nodeName, null);
        lnRef.writeElement("a", writer, "lnRef");
        fillRef.writeElement("a", writer, "fillRef");
        effectRef.writeElement("a", writer, "effectRef");
        fontRef.writeElement("a", writer, "fontRef");
        writer.writeEndElement();
    }

    /**
     * Positions 0 to 3 are the case labels in parseContent, so reordering these names changes
     * which field each child is stored in.
     */
    private static final NameTable refNames = new NameTable("lnRef", "fillRef", "effectRef", "fontRef");

    public final LnRefElement getLnRef() {
        return lnRef;
    }

    public final LnRefElement getFillRef() {
        return fillRef;
    }

    public final LnRefElement getEffectRef() {
        return effectRef;
    }

    public final FontRefStyles getFontRef() {
        return fontRef;
    }

    /**
     * Callback types: Factory produces a ShapeStyleRefs, and Handler declares no method of its
     * own.
     */
    public static abstract class Factory extends Delegate {
        public abstract ShapeStyleRefs create();
    }

    public static abstract class Handler extends Delegate {
    }
}
