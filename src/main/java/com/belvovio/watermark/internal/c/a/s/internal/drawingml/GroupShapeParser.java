/*
 * Reads and writes a group-shape element: its non-visual properties, its group properties, an
 * ordered mix of child shapes and nested groups, and an optional extension list. parseContent
 * fills the fields from child elements and builds a new GroupShapeParser for each grpSp, so groups
 * nest through this same class. writeElement emits the parts in a fixed order under the "dsp"
 * prefix. Shapes and groups share one list of ColorChoice2 wrappers tagged "sp" or "grpSp", which
 * keeps their relative order and tells writeElement which cast to use. Delegates let other code
 * add children or set the extension list after construction.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class GroupShapeParser extends GroupBase {

    private NonVisualGroupShapePropsParser nvGrpSpPr;
    private GroupProps grpSpPr;
    /**
     * Each entry pairs a tag, "sp" or "grpSp", with a ShapeParser or a GroupShapeParser.
     * writeElement and addShape both rely on these tags mapping to name indexes 2 and 3.
     */
    private ResizableList<ColorChoice2> shapes;
    private ExtensionList3 extLst;

    private ColorChoice2.ElementFactory addShapeCreator;
    private ExtensionListData.ExtLstFactory addExtLstCreator;
    private ExtensionListData.ExtLstSetter setExtLstSetter;

    /**
     * The indexes matter. Indexes 0 to 4 drive the parse switch, and indexes 2 and 3 are also used
     * by writeElement and addShape to tell shapes from groups.
     */
    private static final NameTable names = new NameTable(
        "nvGrpSpPr",
        "grpSpPr",
        "sp",
        "grpSp",
        "extLst"
    );

    private void readAttributes(XmlReader reader) {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before the attributes are read. The loop stops only at an end tag with this
        // same name, so end tags of nested groups do not end this group.
        String localName = reader.getName();

        this.readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean bFailed = false;

        while ((bFailed && !reader.isAtElementEnd()) || reader.hasNextNode()) {
            bFailed = false;
            // node type 15 is an end element
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.getName(), localName)) break;
                continue;
            }

            // node type 1 is an element
            if (reader.getNodeType() != 1) continue;
            switch (names.getIndex(reader.getLocalName())) {
                case 0:
                    // A repeated nvGrpSpPr, grpSpPr or extLst child replaces the earlier one. Only
                    // sp and grpSp children accumulate, and they are appended in document order.
                    this.nvGrpSpPr = new NonVisualGroupShapePropsParser(reader);
                    break;
                case 1:
                    this.grpSpPr = new GroupProps(reader);
                    break;
                case 2: {
                    ShapeParser sp = new ShapeParser(reader);
                    this.shapes.addItem(ColorChoice2.create("sp", sp));
                    break;
                }
                case 3: {
                    // A grpSp nested inside a grpSp is handled by this same class, so each level
                    // keeps its own list of children.
                    GroupShapeParser grpSp = new GroupShapeParser(reader);
                    this.shapes.addItem(ColorChoice2.create("grpSp", grpSp));
                    break;
                }
                case 4:
                    this.extLst = new ExtensionList3(reader);
                    break;
                default:
                    // Unknown children are skipped, and bFailed makes the next pass test
                    // isAtElementEnd before falling back to hasNextNode.
                    reader.skipElement();
                    bFailed = true;
                    break;
            }
        }
    }

    public GroupShapeParser(XmlReader reader) {
        this.initFromReader(reader);
    }

    public GroupShapeParser() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Only the child list gets a default. The other fields are assigned by parsing, by
        // initEmptyState or through a delegate.
        this.shapes = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // Each delegate forwards to a private method of this instance through
        // GroupShapeParser.this, so the objects returned by getChildDelegate and getExtLstSetter
        // act on this group's fields.
        this.addShapeCreator = new ColorChoice2.ElementFactory() {
            @Override
            public ColorChoice2 createElement(String name) {
                return GroupShapeParser.this.addShape(name);
            }

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsp_CT_GroupShapeElementData.AddShapeInternal(System.String)";
            }
        };
        this.addExtLstCreator = new ExtensionListData.ExtLstFactory() {
            @Override
            public ExtensionListData createExtLst() {
                return GroupShapeParser.this.addExtLst();
            }

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsp_CT_GroupShapeElementData.AddExtLstInternal()";
            }
        };
        this.setExtLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public void applyExtLst(ExtensionListData extLst) {
                GroupShapeParser.this.setExtLst(extLst);
            }

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsp_CT_GroupShapeElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // writeElement calls these two without a null check, so an empty group needs both. extLst
        // is optional and stays null here.
        this.nvGrpSpPr = new NonVisualGroupShapePropsParser();
        this.grpSpPr = new GroupProps();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // The output order is fixed: nvGrpSpPr, grpSpPr, the children in list order, then extLst.
        this.nvGrpSpPr.writeElement("dsp", writer, "nvGrpSpPr");
        this.grpSpPr.writeElement("dsp", writer, "grpSpPr");

        Iterator iterator = this.shapes.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 shape = (ColorChoice2) iterator.next();
                // The tag chooses the cast. For example, an entry tagged "grpSp" maps to index 3
                // and is written as a nested group. An entry whose tag maps to neither 2 nor 3
                // matches no case and writes nothing.
                switch (names.getIndex(shape.getName())) {
                    case 2:
                        ((ShapeParser) shape.getValue()).writeElement("dsp", writer, shape.getName());
                        break;
                    case 3:
                        ((GroupShapeParser) shape.getValue()).writeElement("dsp", writer, shape.getName());
                        break;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Written only when present, because neither initDefaults nor initEmptyState creates one.
        if (this.extLst != null) {
            this.extLst.writeElement("dsp", writer, "extLst");
        }
        writer.writeEndElement();
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return this.setExtLstSetter;
    }

    private ExtensionListData addExtLst() {
        // A second add throws BaseException rather than replacing the existing list. setExtLst,
        // reached through getExtLstSetter, is the way to replace it.
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionList3();
        return this.extLst;
    }

    private void setExtLst(ExtensionListData extLst) {
        // The cast throws ClassCastException for any ExtensionListData that is not an
        // ExtensionList3. Passing null clears the field, and writeElement then omits the extension
        // list.
        this.extLst = (ExtensionList3) extLst;
    }

    @Override
    public ColorChoice2.ElementFactory getChildDelegate() {
        return this.addShapeCreator;
    }

    private ColorChoice2 addShape(String name) {
        ColorChoice2 shape;

        // Only "sp" and "grpSp" are accepted. A name such as "extLst" maps to index 4 and throws
        // "Wrong element: extLst". The new child starts empty and goes after any existing
        // children.
        switch (names.getIndex(name)) {
            case 2:
                shape = ColorChoice2.create("sp", new ShapeParser());
                break;
            case 3:
                shape = ColorChoice2.create("grpSp", new GroupShapeParser());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        this.shapes.addItem(shape);
        return shape;
    }

    @Override
    public NonVisualGroupBase getNonVisualGroupProps() {
        return this.nvGrpSpPr;
    }

    @Override
    public GroupProps getGroupProperties() {
        return this.grpSpPr;
    }

    @Override
    public ColorChoice2[] getChildren() {
        return this.shapes.toArray(new ColorChoice2[0]);
    }

    @Override
    public ExtensionListData getExtLst() {
        return this.extLst;
    }


}
