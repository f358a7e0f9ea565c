/*
 * Holds the ext children of an extLst element as ExtensionElement2 objects and writes them back in
 * the same order. parseContent hands each ext child to the ExtensionElement2 constructor and skips
 * every other child. writeElement emits the start tag with a null namespace, then one ext per
 * entry, then the end tag. getItems returns the entries as an array. The nested abstract Delegate
 * classes declare methods whose base bodies are empty.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

/**
 * A SpreadsheetML extension list (extLst): its ext entries in document order, each kept as raw
 * XML. The entries are written in the list's own namespace, under the prefix the list is written
 * with.
 */
public class ExtensionList extends XmlElementBase {
    /**
     * Entries in document order; created empty by initDefaults and appended to only by
     * parseContent.
     */
    private ResizableList<ExtensionElement2> extensions;

    @Override
    protected void parseContent(XmlReader reader) {
        // The element's own name as getName returns it, captured before the loop so that a type-15
        // node with the same name can end it.
        final String name = reader.getName();

        // An empty extLst leaves the list with no entries.
        if (reader.isEmptyElement())
            return;

        // An ext entry is read whole, which leaves the reader on the next node, so no read follows.
        boolean skipRead = false;
        // The loop continues while the reader reports more nodes, or, just after an entry or a
        // skip, while it is not on an end element; a type-15 node named like the list stops it.
        while ((skipRead && !reader.isEndElement() || reader.hasNext()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name))) {
            skipRead = false;
            // Only nodes of type 1 reach the switch; EXT_NAME maps the local name ext to 0, and
            // any other result falls to the default branch.
            if (reader.getNodeType() == 1) {
                switch (EXT_NAME.indexOf(reader.getLocalName())) {
                    case 0:
                        // ExtensionElement2 consumes the whole ext element, nested content
                        // included.
                        extensions.addItem(new ExtensionElement2(reader));
                        skipRead = true;
                        continue;
                    default:
                        // Unknown children are skipped whole, so their descendants never reach the
                        // switch.
                        reader.skip();
                        skipRead = true;
                        continue;
                }
            }
        }
    }

    public ExtensionList(XmlReader reader) {
        initFromReader(reader);
    }

    public ExtensionList() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        extensions = new ResizableList<ExtensionElement2>();
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The start tag gets the caller's prefix and name with a null namespace argument.
        writer.writeStartElement(prefix, name, null);

        Iterator<ExtensionElement2> result = extensions.getEnumerator();
        try {
            while (result.hasNext()) {
                result.next().writeElement(prefix, writer, "ext");
            }
        } finally {
            // The iterator is disposed in the finally block only when it implements Disposable,
            // including when writing an entry throws.
            if (TypeUtils.isInstance(result, Disposable.class))
                ((Disposable) result).dispose();
        }

        writer.writeEndElement();
    }

    public final ExtensionElement2[] getItems() {
        return extensions.toArray(new ExtensionElement2[0]);
    }

    /**
     * Lookup table for child local names; ext is its only entry, at position 0.
     */
    private static final NameTable EXT_NAME = new NameTable("ext");

    // The delegate shapes through which the owning elements add or set their extension list.

    public abstract static class Factory extends Delegate {
    }

    /**
     * Subclasses override setExtLst to receive the list; the base body does nothing, as with the
     * other delegate classes below.
     */
    public abstract static class Setter extends Delegate {
        public void setExtLst(ExtensionList extLst) {
        }
    }

    public abstract static class ExtensionListFactory extends Delegate {
        public void setExtLst(ExtensionList extLst) {
        }
    }

    public abstract static class ExtensionListSetter extends Delegate {
        public void setExtLst(ExtensionList extLst) {
        }
    }

    public abstract static class ExtensionListHandler extends Delegate {
        public void accept(ExtensionList extLst) {
        }
    }

    public abstract static class ExtensionListVisitor extends Delegate {
        public void accept(ExtensionList extLst) {
        }

        public void setExtLst(ExtensionList extLst) {
        }
    }

    public abstract static class Handler extends Delegate {
        public void invoke(ExtensionList extLst) {
        }
    }

    public abstract static class Visitor extends Delegate {
        public void visit(ExtensionList extLst) {
        }

        public void invoke(ExtensionList extLst) {
        }
    }

    public abstract static class AddDelegate extends Delegate {
        public void invoke(ExtensionList extLst) {
        }

        public void setExtLst(ExtensionList extLst) {
        }
    }

    public abstract static class SetDelegate extends Delegate {
        public void invoke(ExtensionList extLst) {
        }

        public void setExtLst(ExtensionList extLst) {
        }
    }
}
