/*
 * Holds an ordered list of guide entries and moves them between XML and memory. initDefaults
 * creates the empty list, and parseContent depends on it because it appends one OrientedPosition
 * for each "guide" child it finds. writeElement writes the wrapper element and then each stored
 * guide as a "guide" child, in the order they were added. The two delegate fields only supply
 * fixed identifier strings. This class reads no attributes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class GuideList extends XmlElementBase {
    /**
     * Guides in the order they were read or added. Duplicates are kept, because each matching
     * child element appends a new entry.
     */
    private ResizableList<OrientedPosition> guides;
    /**
     * Both delegates created in initDelegates override only getDelegateId here, so they carry an
     * identifier and no behaviour of this class.
     */
    private OrientedPosition.Factory addGuideFactory;
    private OrientedPosition.Visitor appendGuideFactory;

    @Override
    protected void parseContent(XmlReader reader) {
        // The element's own name is kept so the loop can recognise the node that closes this
        // element and not a closing node of some other name.
        String entryName = reader.getName();
        readAttributes(reader);
        // A self-closing element has no children, so the list stays as initDefaults left it.
        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node, so it is not read again.
        boolean successfullyParsed = false;
        // When a skip has just run and the stream has not ended, the short-circuit leaves out
        // isReadable. Otherwise isReadable moves to the next node.
        while ((successfullyParsed && !reader.isEndOfStream()) || reader.isReadable()) {
            successfullyParsed = false;
            // A node of type 15 that carries this element's name ends parsing.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), entryName)) {
                break;
            }
            // Any node not of type 1 is passed over. Because the flag is false, the next pass
            // reads on.
            if (reader.getNodeType() != 1) {
                continue;
            }
            // Index 0 is "guide". Matching uses the local name, so any namespace prefix is
            // accepted.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0: {
                    // The OrientedPosition constructor consumes the child from the reader. The
                    // flag stays false, so the loop reads the next node.
                    OrientedPosition guide = new OrientedPosition(reader);
                    guides.addItem(guide);
                    break;
                }

                default:
                    // Unknown children are skipped whole, and the reader is left on the following
                    // node.
                    reader.skip();
                    successfullyParsed = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public GuideList(XmlReader reader) {
        initFromReader(reader);
    }

    public GuideList() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Each instance gets its own list, which parseContent and writeElement both use.
        this.guides = new ResizableList<OrientedPosition>();
    }

    @Override
    protected void initDelegates() {
        addGuideFactory = new OrientedPosition.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_GuideListElementData.AddGuideInternal()";
            }
        };
        appendGuideFactory = new OrientedPosition.Visitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_GuideListElementData.AppendGuideInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_GuideElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.writeStartElement(ns, elementName, null);

        // An empty list produces just the start and end of the wrapper element.
        Iterator<OrientedPosition> enumerator = this.guides.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                OrientedPosition guide = enumerator.next();
                // Each guide is written with the "p" prefix, whatever ns was passed in for the
                // wrapper.
                guide.writeElement("p", writer, "guide");
            }
        } finally {
            // The finally block disposes the enumerator even when writing a guide throws, and only
            // if the enumerator implements Disposable.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * The single name maps to index 0, which parseContent matches for "guide" children.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("guide");

    public static abstract class Visitor extends Delegate {
    }

    public static abstract class Reader extends Delegate {
    }
}
