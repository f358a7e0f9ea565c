/*
 * Represents a group frame that keeps non-visual group properties, a group transform, an ordered
 * list of child shapes wrapped as ColorChoice2, and an optional extension list. Parsing recognises
 * only the first name in ELEMENT_NAMES: it reads that child as a GraphicFrame and stores it under
 * the graphicFrame tag, and it skips all other children. Shapes built in code go through the
 * factory delegate from getChildDelegate, which calls addShape. The GroupBase overrides expose the
 * stored parts to callers.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class E2oFrame extends GroupBase {
    private NonVisualGroupProps nonVisualProps;
    private GroupProps transform;
    /**
     * Created in initDefaults; parsing and addShape both append, so getChildren returns the shapes
     * in insertion order.
     */
    private ResizableList<ColorChoice2> shapes;
    private ExtensionListModify extLst;
    private ColorChoice2.ElementFactory addShapeDelegate;
    private ExtensionListData.ExtLstFactory addExtLstDelegate;
    private ExtensionListData.ExtLstSetter setExtLstDelegate;
    /**
     * parseContent acts on index 0 only, and addShape acts on index 1 only.
     */
    private static final NameTable ELEMENT_NAMES = new NameTable("E2oFrame", "sp");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        boolean flagSkip = false;
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // flagSkip lets the loop continue on the node that skipElement left current, until the
        // reader reports it is finished.
        while ((flagSkip && !reader.isFinished()) || reader.hasChildren()) {
            flagSkip = false;
            if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), startName)))
                break;
            if (reader.getNodeType() != 1) {
                continue;
            }
            // For example, a child with local name E2oFrame gives index 0 and is read as a
            // GraphicFrame, while a child named sp gives 1 and falls to default here.
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    GraphicFrame graphicFrame = new GraphicFrame(reader);
                    this.shapes.addItem(ColorChoice2.create("graphicFrame", graphicFrame));
                    break;
                default:
                    reader.skipElement();
                    flagSkip = true;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public E2oFrame(XmlReader reader) {
        initFromReader(reader);
    }

    public E2oFrame() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.shapes = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        // These delegates call back into this frame, so a builder holding only the delegate can
        // add children or an extension list without access to the private methods.
        this.addShapeDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_E2oFrameElementData.AddShapeInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String argument) {
                return E2oFrame.this.addShape(argument);
            }
        };
        this.addExtLstDelegate = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_E2oFrameElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return E2oFrame.this.addExtLst();
            }
        };
        this.setExtLstDelegate = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_E2oFrameElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extensionList) {
                E2oFrame.this.setExtLst(extensionList);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Supplies non-null property objects so that getNonVisualGroupProps and getGroupProperties
        // return an object for a frame created this way.
        this.nonVisualProps = new NonVisualGroupProps();
        this.transform = new GroupProps();
    }

    @Override
    public void writeElement(String defaultPrefix, XmlWriter writer, String agrument) {
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return this.setExtLstDelegate;
    }

    private ExtensionListData addExtLst() {
        // Throws when an extension list is already present, whether it came from an earlier
        // addExtLst or from setExtLst.
        if (this.extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionListModify();
        return this.extLst;
    }

    private void setExtLst(ExtensionListData extensionList) {
        // The cast throws ClassCastException for an ExtensionListData that is not an
        // ExtensionListModify; a null argument is accepted and clears the list.
        this.extLst = ((ExtensionListModify) extensionList);
    }

    @Override
    public ColorChoice2.ElementFactory getChildDelegate() {
        return this.addShapeDelegate;
    }

    private ColorChoice2 addShape(String elementId) {
        // Only the name sp (index 1) is accepted: it wraps a new empty ConnectorShapeElement under
        // the cxnSp tag, appends the wrapper and returns it. Any other name, including E2oFrame,
        // reaches the exception.
        switch (ELEMENT_NAMES.indexOf(elementId)) {
            case 1:
                ColorChoice2 data = ColorChoice2.create("cxnSp", new ConnectorShapeElement());
                this.shapes.addItem(data);
                return data;
        }
        throw new BaseException(StringHelper.concatAll("Wrong element: ", elementId));
    }

    @Override
    public NonVisualGroupBase getNonVisualGroupProps() {
        return this.nonVisualProps;
    }

    @Override
    public GroupProps getGroupProperties() {
        return this.transform;
    }

    @Override
    public ColorChoice2[] getChildren() {
        // Copies the current list into a new array, in insertion order.
        return this.shapes.toArray(new ColorChoice2[0]);
    }

    @Override
    public ExtensionListData getExtLst() {
        return this.extLst;
    }
}
