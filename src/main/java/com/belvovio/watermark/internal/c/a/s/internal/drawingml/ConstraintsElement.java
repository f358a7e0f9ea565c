/*
 * Collects the constr children of one element as ConstraintElement objects and writes them back in
 * the same order. parseContent parses each constr child in document order and appends it to the
 * list, and skips any other child. writeElement emits every stored item as dgm:constr between this
 * element's start and end tags. The list, created in initDefaults, is the only data state, and
 * getConstraints hands it out as an array.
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

public class ConstraintsElement extends XmlElementBase {

    /**
     * Created in initDefaults; parseContent and writeElement both dereference it, so it must exist
     * before either of them runs.
     */
    private ResizableList<ConstraintElement> constraints;

    private ConstraintElement.ConstrAdder constrAdder;
    private ConstraintElement.ConstrAppender constrAppender;

    @Override
    protected void parseContent(XmlReader xmlReader) {
        String name = xmlReader.getLocalName();
        readAttributes(xmlReader);
        // A self-closing element has no constr children, so the list stays as initDefaults left
        // it.
        if (xmlReader.isEmptyElement()) {
            return;
        }

        boolean skipped = false;

        // after a skip the reader already stands on the next node
        while ((skipped && !xmlReader.isEof()) || xmlReader.read()) {
            skipped = false;

            // node type 15 is the end element, 1 a start element
            if (xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getLocalName(), name)) {
                if (xmlReader.getNodeType() == 1) {
                    switch (elementNames.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            ConstraintElement constraintElement = new ConstraintElement(xmlReader);
                            // The ConstraintElement constructor parses the child from the reader,
                            // and items are appended in the order their children appear.
                            this.constraints.addItem(constraintElement);
                            break;
                        default:
                            // Children other than constr are passed over with their subtrees.
                            xmlReader.skip();
                            skipped = true;
                            break;
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * This element reads no attributes, so the reader stays on the element node for the
     * isEmptyElement check.
     */
    private void readAttributes(XmlReader xmlReader) {
    }

    public ConstraintsElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public ConstraintsElement() {
        initEmpty();
    }

    static {
        // constr is the only name here; its index 0 is the one handled case in parseContent.
        elementNames = new NameTable(new String[]{"constr"});
    }

    @Override
    protected void initDefaults() {
        this.constraints = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        // Both delegates only report a fixed identifier string; neither calls back into this
        // instance.
        this.constrAdder = new ConstraintElement.ConstrAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ConstraintsElementData.AddConstrInternal()";
            }
        };

        this.constrAppender = new ConstraintElement.ConstrAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ConstraintsElementData.AppendConstrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ConstraintElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // An empty list writes only this element's start and end.
        Iterator<ConstraintElement> it = this.constraints.iterator();
        try {
            while (it.hasNext()) {
                it.next().writeElement("dgm", xmlWriter, "constr");
            }
        } finally {
            // The iterator is disposed if it implements Disposable, even when writing a child
            // throws.
            if (TypeUtils.isInstanceOf(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }

    public final ConstraintElement[] getConstraints() {
        // Returns the stored constraints as a ConstraintElement array, in list order.
        return this.constraints.toArray(new ConstraintElement[0]);
    }

    private static final NameTable elementNames;
}
