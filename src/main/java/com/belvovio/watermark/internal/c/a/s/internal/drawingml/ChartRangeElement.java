/*
 * Reads and writes one XML element carrying a cell range, an x/y position, a style name and at
 * most one text:p child. Building it from a reader runs the base template of defaults, delegates
 * and then parseContent, which first copies the four attributes and then walks child nodes until
 * the element's own closing node. writeElement emits the same attributes, leaving out null ones,
 * followed by the paragraph. Child and attribute names share one NameTable, so index 0 means a p
 * child and 1 to 4 mean attributes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ChartRangeElement extends XmlElementBase {
    private String cellRange;
    private String positionX;
    private String positionY;
    private String styleName;
    private OdfParagraphElement paragraph;

    /**
     * Index 0 is matched against child local names in parseContent and indices 1 to 4 against
     * attribute local names in readAttributes; reordering the names breaks both switches.
     */
    private static final NameTable attributeIndex = new NameTable("p", "table:cell-range", "svg:x", "svg:y", "chart:style-name");

    @Override
    protected void parseContent(XmlReader r) {
        // The element's own name is kept so the loop can stop at a node of type 15 that carries
        // this same name.
        String name = r.getName();
        boolean empty = false;

        readAttributes(r);
        // An empty element has no children, so nothing past the attributes is read.
        if (r.isEmptyElement()) {
            return;
        }

        // after a skip the reader already stands on the next node and is not advanced again
        while ((empty && !r.isAtEnd() || r.advance()) && (r.getNodeType() != 15 || !StringHelper.equals(r.getName(), name))) {
            empty = false;
            switch (r.getNodeType()) {
                case 1:
                    switch (attributeIndex.indexOf(r.getLocalName())) {
                        case 0:
                            // A later p child replaces an earlier one; only the last is kept.
                            paragraph = new OdfParagraphElement(r);
                            break;
                        default:
                            // Any child other than p is discarded and will not appear when the
                            // element is written back.
                            r.skip();
                            empty = true;
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void readAttributes(XmlReader r) {
        String localName;
        while (r.hasNextAttribute()) {
            // Namespace declarations are passed over rather than looked up in the index.
            if ("xmlns".equals(r.getAttributeName())) {
                continue;
            }

            localName = readLocalName(r);
            switch (attributeIndex.indexOf(localName)) {
                case 1:
                    cellRange = r.getAttributeValue();
                    break;
                case 2:
                    positionX = r.getAttributeValue();
                    break;
                case 3:
                    positionY = r.getAttributeValue();
                    break;
                case 4:
                    styleName = r.getAttributeValue();
                    break;
            }
        }
        // Returns the reader from the attributes to the element node so parseContent can test
        // isEmptyElement and advance from there.
        r.moveToElement();
    }

    public ChartRangeElement(XmlReader r) {
        initFromReader(r);
    }

    public ChartRangeElement() {
        initEmpty();
    }


    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Each delegate only returns a fixed identifier string from getDelegateId and is kept in a
        // field.
        this.paragraphAdder = new OdfParagraphElement.TextNodeBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_TitleElementData.AddPInternal()";
            }
        };

        this.paragraphSetter = new OdfParagraphElement.TextElementBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_TitleElementData.SetPInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter w, String localName) {
        // Output order is fixed, attributes in table order and then the paragraph as text:p,
        // whatever order they were read in.
        w.writeStartElement(prefix, localName, null);

        if (cellRange != null) {
            w.writeAttributeString("table:cell-range", cellRange);
        }

        if (positionX != null) {
            w.writeAttributeString("svg:x", positionX);
        }

        if (positionY != null) {
            w.writeAttributeString("svg:y", positionY);
        }

        if (styleName != null) {
            w.writeAttributeString("chart:style-name", styleName);
        }

        if (this.paragraph != null) {
            this.paragraph.writeElement("text", w, "p");
        }

        w.writeEndElement();
    }

    private OdfParagraphElement.TextNodeBase paragraphAdder;
    private OdfParagraphElement.TextElementBase paragraphSetter;

    public abstract static class ChartAttributeBase extends Delegate {
    }

    public abstract static class ChartElementBase extends Delegate {
    }
}
