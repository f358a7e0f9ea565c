/*
 * Reads and writes a container of layers: each child element whose local name is "layer" becomes a
 * DrawNamedElement in the children list, and writeElement emits them back as draw:layer elements
 * in the same order. The container's own attributes are not read, and other children are skipped.
 * The two delegates are anonymous subclasses of DrawNamedElement's nested delegate types and only
 * report fixed identifiers.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class LayerSetElement extends AnimationElement {
    /**
     * Created in initDefaults; parseContent appends to it in document order.
     */
    private ResizableList<DrawNamedElement> children;
    private DrawNamedElement.AddDelegate addDelegate;
    private DrawNamedElement.AppendDelegate appendDelegate;
    /**
     * Holds one entry, so index 0 is "layer" and every other local name goes to the default case.
     */
    private static final NameTable attributeNames = new NameTable("layer");


    @Override
    protected void parseContent(XmlReader reader) {
        String rootName = reader.getName();
        this.parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean returnFrame = false;
        // after skipNode() the reader already stands on the next node, so it is only read on when at its end
        while (returnFrame && !reader.isAtNodeEnd() || reader.readNext()) {

            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getName(), rootName)) {
                return;
            }

            returnFrame = false;
            if (reader.getNodeType() == 1) {
                // Matched on the local name, so a layer child is recognised whatever prefix it
                // carries.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // Each layer child is passed to DrawNamedElement's reader constructor and
                        // kept in reading order.
                        DrawNamedElement child = new DrawNamedElement(reader);
                        this.children.addItem(child);
                    }
                    break;

                    default:
                        reader.skipNode();
                        returnFrame = true;
                        break;
                }
            }
        }

    }

    /**
     * Empty, so the container's own attributes are never read.
     */
    private void parseAttributes(XmlReader reader) {

    }

    public LayerSetElement(XmlReader reader) {
        initFromReader(reader);
    }

    public LayerSetElement() {
        initEmpty();
    }


    @Override
    protected void initDefaults() {
        this.children = new ResizableList<DrawNamedElement>();
    }


    @Override
    protected void initDelegates() {
        this.addDelegate = new DrawNamedElement.AddDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_LayerSetElementData.AddLayerInternal()";
            }
        };
        this.appendDelegate = new DrawNamedElement.AppendDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_LayerSetElementData.AppendLayerInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_LayerElementData)";
            }

        };
    }


    @Override
    protected void initEmptyState() {
    }


    @Override
    public void writeElement(String name, XmlWriter writer, String elementLocalName) {
        // Layers are written as child elements in list order, each under the draw prefix with
        // local name "layer", whatever prefix they were read with.
        writer.writeStartElement(name, elementLocalName, null); {

            {
                Iterator iterator = this.children.getEnumerator();

                try {
                    while (iterator.hasNext()) {
                        DrawNamedElement element = (DrawNamedElement) iterator.next();
                        {
                            element.writeElement("draw", writer, "layer");
                        }
                    }

                }
                finally {
                    // The iterator is disposed in finally when it implements Disposable, even if a
                    // layer's writeElement throws.
                    if (TypeUtils.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }

                }
            }
        }
        writer.writeEndElement();
    }
}
