/*
 * Reads and writes an element whose only content is a sequence of idx children, each kept as a
 * number in the indices list in document order. parseContent walks the children with the reader,
 * turns each idx text into a non-negative long and appends it, and skips any other child.
 * writeElement emits the list back as idx text elements in the cx prefix. Both directions rely on
 * indices, which initDefaults creates before anything is added.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * Element holding a list of idx child elements.
 */
public class NumericDimensionElement extends XmlElementBase {
    /**
     * Indices in the order their idx children appeared; duplicate values are kept as separate
     * entries.
     */
    private ResizableList<Long> indices;

    private static final NameTable attributeNames = new NameTable("idx");

    @Override
    protected void parseContent(final XmlReader reader) {
        // Kept so the loop stops only at the end tag of this same element, not at the end tag of a
        // nested child.
        final String name = reader.getLocalName();

        this.readAttributes(reader);
        // A self-closing element has no children and no end tag to wait for, so the list stays
        // empty.
        final boolean isElementEmpty = reader.isEmptyElement();
        if (isElementEmpty) {
            return;
        }
        boolean newAttribute = false;

        // after skip() the reader already stands on the next node, so it is not read again;
        // node type 1 is an element, 15 an end element
        while ((newAttribute && !reader.isEof()) || reader.read()) {
            newAttribute = false;
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // readString collects the child's text; if the text arrives as several
                        // nodes, the inner loop keeps reading and joining them until it reaches
                        // the child's end tag.
                        String text = reader.readString();
                        if (reader.isEmptyElement()) {
                            continue;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            text = StringHelper.concat(text, reader.readString());
                        }

                        // stored as an unsigned 32-bit value
                        final long index = LongConverter.parse(text) & 0xffffffffL;
                        this.indices.addItem(index);
                        break;
                    default:
                        // Setting the flag tells the loop header not to call read() again, because
                        // skip() has already moved past the unknown child.
                        newAttribute = true;
                        reader.skip();
                        break;
                }
            } else if (reader.getNodeType() == 15
                    && StringHelper.equals(reader.getLocalName(), name)) {
                break;
            }
        }
    }

    private void readAttributes(final XmlReader reader) {
    }

    public NumericDimensionElement(final XmlReader reader) {
        super();
        this.initFromReader(reader);
    }

    public NumericDimensionElement() {
        super();
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.indices = new ResizableList<Long>();
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // The iterator is disposed in the finally block, so one that needs releasing is released
        // even if writing throws.
        final Iterator<Long> iterator_indices = this.indices.getEnumerator();
        try {
            while (iterator_indices.hasNext()) {
                // Each index is written as its decimal text inside an idx element in the cx
                // prefix.
                this.writeTextElement("cx", writer, "idx",
                        LongConverter.format(TypeUtils.castTo(iterator_indices.next(), long.class).longValue()), false);
            }
        } finally {
            if (TypeUtils.isInstance(iterator_indices, Disposable.class)) {
                ((Disposable) iterator_indices).dispose();
            }
        }

        writer.writeEndElement();
    }

    public abstract static class SetHandler extends Delegate {
    }

    public abstract static class AddHandler extends Delegate {
    }

}
