package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class CopyrightListElement extends XmlElementBase {
    private ResizableList<String> copyrights;

    @Override
    protected void parseContent(final XmlReader reader) {
        // The element's own name is kept so the loop below can tell its own closing tag from
        // closing tags of nested children.
        String end = reader.readName();
        readAttributes(reader);
        // A self-closing element has no children, so the list stays as initDefaults left it.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean handled = false;
        do {
            // After a skipElement has set handled, the reader is not advanced again unless it sits
            // on an end of element, so the node skipElement leaves it on is examined rather than
            // passed over; otherwise advance moves on, and a false result ends the loop at end of
            // input.
            if ((handled && (!reader.isEndOfElement()))
                    || reader.advance()) {
                handled = false;
            } else {
                break;
            }
            // Node type 15 is treated as a closing tag: only one whose name equals end finishes
            // the element, and any other is passed over.
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.readName(), end)) {
                    break;
                } else {
                    continue;
                }
            }

            if (reader.getNodeType() == 1) {
                switch (copyrightAttribute.indexOf(reader.readName())) {
                    case 0:
                        String value = reader.readText();
                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.advance();
                            value = StringHelper.concat(value, reader.readText());
                        }
                        copyrights.addItem(value);
                        break;
                    default:
                        // Unknown children are skipped whole, and handled stops the next pass from
                        // advancing past the node that follows them.
                        reader.skipElement();
                        handled = true;
                        break;
                }
            }
        }
        while (true);
    }

    private void readAttributes(final XmlReader reader) {
    }

    public CopyrightListElement(XmlReader reader) {
        initFromReader(reader);
    }


    public CopyrightListElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        copyrights = new ResizableList<String>();
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // The enumerator is disposed in finally when it implements Disposable, even if a write
        // throws.
        Iterator iterator = copyrights.getEnumerator();
        try {
            while (iterator.hasNext()) {
                String value = (String) iterator.next();
                writeTextElement("cx", writer, "copyright", value, false);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private static final NameTable copyrightAttribute = new NameTable("copyright");

    public abstract static class Factory extends Delegate {
    }

    public abstract static class Mutator extends Delegate {
    }
}
