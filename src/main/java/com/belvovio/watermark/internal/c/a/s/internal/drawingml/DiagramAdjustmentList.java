/*
 * Holds an ordered list of adjustment entries read from adj child elements and writes them back in
 * the same order. parseContent builds one AdjustmentElement for each adj child, matched by local
 * name, and appends it, while any other child is skipped whole. writeElement wraps the list in an
 * element named by the caller and writes each entry as dgm:adj.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class DiagramAdjustmentList extends XmlElementBase {
    /**
     * Null until initDefaults creates it; parseContent, writeElement and getAdjustmentArray all
     * use it without a null check.
     */
    private ResizableList<AdjustmentElement> adjustments;

    @Override
    protected void parseContent(XmlReader reader) {
        String currElName = reader.getName();
        skipAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean skipRead = false;

        // skipElement() already moved the reader on, so no extra read is needed then
        while (skipRead && !reader.isClosed() || reader.read()) {
            skipRead = false;
            if (!(reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), currElName))) {
                break;
            }

            if (reader.getNodeType() == 1) {
                switch (adjNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // The AdjustmentElement constructor gets the reader positioned on the adj
                        // element; skipRead stays false, so the loop reads the next node once the
                        // constructor returns.
                        AdjustmentElement adj = new AdjustmentElement(reader);
                        adjustments.addItem(adj);
                        break;
                    default:
                        // Unknown children are skipped whole, and skipRead keeps the loop from
                        // reading past the node skipElement moved to.
                        reader.skipElement();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    private void skipAttributes(XmlReader reader) {

    }

    public DiagramAdjustmentList(XmlReader reader) {
        initFromReader(reader);
    }

    public DiagramAdjustmentList() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        adjustments = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        addAdjDelegate = new AdjustmentElement.AddAdjustmentDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_AdjLstElementData.AddAdjInternal()";
            }
        };

        appendAdjDelegate = new AdjustmentElement.AppendAdjustmentDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_AdjLstElementData.AppendAdjInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_AdjElementData)";
            }
        };
    }


    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elName) {
        writer.writeStartElement(nsPrefix, elName, null);

        {
            // The iterator is disposed in the finally block when it implements Disposable, even if
            // writing an entry throws.
            Iterator<AdjustmentElement> en = adjustments.getEnumerator();
            try {
                while (en.hasNext()) {
                    AdjustmentElement elem = en.next();
                    // Entries always use the dgm prefix and the name adj, whatever prefix and name
                    // the wrapper was given.
                    elem.writeElement("dgm", writer, "adj");
                }
            } finally {
                if (TypeUtils.isInstanceOf(en, Disposable.class)) {
                    ((Disposable) (en)).dispose();
                }
            }
        }

        writer.writeEndElement();
    }

    public final AdjustmentElement[] getAdjustmentArray() {
        // Returns the entries as an array in list order; an empty list gives an empty array.
        return adjustments.toArray(new AdjustmentElement[0]);
    }

    public static abstract class AdjustmentAppendBase extends Delegate {

    }

    public static abstract class AdjustmentAddBase extends Delegate {

    }

    private AdjustmentElement.AddAdjustmentDelegate addAdjDelegate;
    private AdjustmentElement.AppendAdjustmentDelegate appendAdjDelegate;

    /**
     * adj is the only known child, at index 0.
     */
    private static final NameTable adjNames = new NameTable(
            "adj"
    );
}
