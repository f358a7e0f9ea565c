/*
 * Holds an ordered list of label-range children and writes them back inside one container element.
 * parseContent builds a LabelRangeElement for each child whose local name is label-range and
 * appends it to labelRanges; other children are skipped. writeElement opens the container, writes
 * each list item in order as table:label-range, then closes it. initDefaults creates the list, and
 * initDelegates fills the two delegate fields with objects that return fixed identifier strings.
 */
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

public class LabelRangesElement extends XmlElementBase {
    /**
     * Children in document order. Duplicates are kept, and an empty list writes an empty
     * container.
     */
    private ResizableList<LabelRangeElement> labelRanges;
    private LabelRangeElement.AddLabelRangeDelegate addLabelRangeDelegate;
    private LabelRangeElement.AppendLabelRangeDelegate appendLabelRangeDelegate;
    /**
     * Holds a child element's local name, not an attribute name. Index 0 is the only case that
     * builds an item.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("label-range");

    @Override
    protected void parseContent(XmlReader reader) {
        String phase = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;
        boolean unknownPhase = false;
        while ((unknownPhase && !reader.isEndOfElement()) || reader.hasMoreContent()) {
            // node type 15 closes the element that was opened with this name
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), phase))
                return;
            unknownPhase = false;
            switch (reader.getNodeType()) {
                case 1:
                    // Matching on the local name means the prefix used in the input does not
                    // matter.
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                        case 0:
                            // The child's constructor consumes that element from the reader. The
                            // flag therefore stays false, and the loop advances through
                            // hasMoreContent.
                            LabelRangeElement item = new LabelRangeElement(reader);
                            this.labelRanges.addItem(item);
                            break;

                        default:
                            reader.skip();
                            unknownPhase = true;
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * The container's own attributes are not read.
     */
    private void parseAttributes(XmlReader reader) {
    }

    public LabelRangesElement(XmlReader reader) {
        initFromReader(reader);
    }


    public LabelRangesElement() {
        initEmpty();
    }

    @Override
    protected void initDelegates() {

        // Each delegate only answers getDelegateId with a fixed identifier string.
        this.addLabelRangeDelegate = new LabelRangeElement.AddLabelRangeDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_LabelRangesElementData.AddLabelRangeInternal()";
            }
        };

        this.appendLabelRangeDelegate = new LabelRangeElement.AppendLabelRangeDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_LabelRangesElementData.AppendLabelRangeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_LabelRangeElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void initDefaults() {
        // parseContent appends to this list, so it must exist before any children are parsed.
        this.labelRanges = new ResizableList<>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.startElement(prefix, localName, null);

        // The finally block releases the enumerator if it implements Disposable, including when
        // writing a child throws.
        Iterator<LabelRangeElement> iterator = this.labelRanges.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((LabelRangeElement) iterator.next()).writeElement("table", writer, "label-range");
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        writer.endElement();
    }

    public abstract static class AppendLabelRangesDelegate extends Delegate {
    }

    public abstract static class AddLabelRangesDelegate extends Delegate {
    }
}
