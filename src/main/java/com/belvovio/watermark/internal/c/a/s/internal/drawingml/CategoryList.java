/*
 * Reads a catLst element into two parallel lists, one type and one priority per cat child, and
 * writes them back as cat children in the same order. parseContent fills the lists while reading,
 * and writeElement and the index getters read them at matching positions, so both lists grow
 * together and hold one entry per cat.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Categories of a diagram definition (catLst): its cat children, each a category type URI and a
 * priority, in document order.
 */
public class CategoryList extends XmlElementBase {
    /**
     * Entry i of types and entry i of priorities come from the same cat.
     */
    private final List<String> types = new ArrayList<String>();
    private final List<Long> priorities = new ArrayList<Long>();
    private static final NameTable NAMES = new NameTable("cat", "type", "pri");

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();
        if (reader.isEmptyElement()) {
            return;
        }
        // after a skip the reader already stands on the next node, so it is not read again
        boolean skipped = false;
        // The loop ends at node type 15 carrying this element's own name, its end tag; nodes that
        // are not elements are passed over.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), name))) {
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            if (NAMES.indexOf(reader.getLocalName()) == 0) {
                String type = null;
                // A cat without pri keeps 0, and one without type keeps null, which writeElement
                // then leaves out.
                long priority = 0;
                while (reader.moveToNextAttribute()) {
                    switch (NAMES.indexOf(readLocalName(reader))) {
                        case 1:
                            type = reader.getValue();
                            break;
                        case 2:
                            // A pri that is not a whole number after trimming makes Long.parseLong
                            // throw NumberFormatException.
                            priority = Long.parseLong(reader.getValue().trim());
                            break;
                    }
                }
                // Returns from the attributes to the cat element, so the empty check and the skip
                // below apply to it.
                reader.moveToElement();
                types.add(type);
                priorities.add(priority);
                if (reader.isEmptyElement()) {
                    // An empty cat has no end tag to pass, so the next read moves on without a
                    // skip.
                    continue;
                }
            }
            // A cat has no children, so only its element is read; the rest is skipped whole.
            reader.skip();
            skipped = true;
        }
    }

    public CategoryList(XmlReader reader) {
        initFromReader(reader);
    }

    public CategoryList() {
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
        writer.writeStartElement(prefix, localName, null);
        for (int i = 0; i < types.size(); i++) {
            writer.writeStartElement(prefix, "cat", null);
            if (types.get(i) != null)
                writer.writeAttributeString("type", types.get(i));
            // pri is written even when it is 0, so a cat read as type="a" with no pri comes back
            // as type="a" pri="0".
            writer.writeAttributeString("pri", Long.toString(priorities.get(i)));
            writer.writeEndElement();
        }
        writer.writeEndElement();
    }

    public final int getCount() {
        return types.size();
    }

    /**
     * index must lie from 0 to getCount() - 1, else the list throws IndexOutOfBoundsException.
     */
    public final String getType(int index) {
        return types.get(index);
    }

    public final long getPriority(int index) {
        return priorities.get(index);
    }

    public abstract static class CategoryListFactory extends Delegate {
    }

    public abstract static class CategoryListSetter extends Delegate {
    }
}
