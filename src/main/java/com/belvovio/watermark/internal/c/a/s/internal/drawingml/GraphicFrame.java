/*
 * Reads and writes a graphic frame element made of a non-visual properties block, a transform, a
 * graphic and an optional extension list. parseContent dispatches each child by local name to the
 * matching element class and skips unknown ones. writeElement always emits the first three in a
 * fixed order and adds extLst only when present. Two delegates built in initDelegates give outside
 * code a way to create or replace the extension list; creating a second one is refused.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class GraphicFrame extends PartBase {
    /**
     * Filled from nvGraphicFramePr, or created empty by initEmptyState.
     */
    private NvGraphicFramePrElement nonVisualProps;
    private Transform2D2 transformProps;
    private GraphicDataElement graphicProps;
    /**
     * Stays null until an extLst child is parsed, createExtLst runs or setExtLst assigns it;
     * writeElement leaves the element out while it is null.
     */
    private ExtensionListModify extLst;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * Indexes 0 to 3 are the child names nvGraphicFramePr, xfrm, graphic and extLst, matched
     * against local names.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("nvGraphicFramePr", "xfrm", "graphic", "extLst");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmpty()) {
            return;
        }
        // set when skip() has already moved the reader to the next node
        boolean skipUnknownElement = false;
        while ((skipUnknownElement && !reader.isEndElement() || reader.hasPendingContent())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName))) {
            skipUnknownElement = false;
            switch (reader.getNodeType()) {
                case 1:
                    // Each known child is parsed by its own class's reader constructor. A repeated
                    // child replaces the one parsed before it.
                    switch (ATTRIBUTE_NAMES.getIndex(reader.getLocalName())) {
                        case 0:
                            this.nonVisualProps = new NvGraphicFramePrElement(reader);
                            break;
                        case 1:
                            this.transformProps = new Transform2D2(reader);
                            break;
                        case 2:
                            this.graphicProps = new GraphicDataElement(reader);
                            break;
                        case 3:
                            this.extLst = new ExtensionListModify(reader);
                            break;
                        default:
                            reader.skip();
                            skipUnknownElement = true;
                            break;
                    }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public GraphicFrame(XmlReader reader) {
        initFromReader(reader);
    }

    public GraphicFrame() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Routes createExtLst through a delegate object, which tags it with the string returned by
        // getDelegateId.
        this.extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_GraphicalObjectFrameElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return GraphicFrame.this.createExtLst();
            }
        };
        // Routes setExtLst through a delegate; this is the object returned by getExtLstSetter.
        this.extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_GraphicalObjectFrameElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData value) {
                GraphicFrame.this.setExtLst(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // A new frame gets empty versions of the three child blocks it always writes; extLst stays
        // null, so no extension list is written.
        this.nonVisualProps = new NvGraphicFramePrElement();
        this.transformProps = new Transform2D2();
        this.graphicProps = new GraphicDataElement();
    }

    @Override
    public void writeElement(String namespacePrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(namespacePrefix, localName, null);
        // The order is fixed: nvGraphicFramePr, xfrm and graphic, then an optional extLst.
        this.nonVisualProps.writeElement("p", writer, "nvGraphicFramePr");
        this.transformProps.writeElement("p", writer, "xfrm");
        // Only the graphic child is written with prefix a; the others use p.
        this.graphicProps.writeElement("a", writer, "graphic");
        if (this.extLst != null) {
            this.extLst.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return this.extLstSetter;
    }

    /**
     * Throws BaseException if a list already exists, whether it was parsed or created; otherwise
     * the new empty list is stored and returned.
     */
    private ExtensionListData createExtLst() {
        if (this.extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionListModify();
        return this.extLst;
    }

    private void setExtLst(ExtensionListData value) {
        // Throws ClassCastException for any other ExtensionListData subtype, such as
        // ExtensionList2; a null value removes the list.
        this.extLst = (ExtensionListModify) value;
    }

    @Override
    public NonVisualPropsBase getNonVisualProps() {
        return this.nonVisualProps;
    }

    @Override
    public Transform2D2 getTransform() {
        return this.transformProps;
    }

    @Override
    public GraphicDataElement getGraphic() {
        return this.graphicProps;
    }

    @Override
    public ExtensionListData getExtLst() {
        return this.extLst;
    }
}
