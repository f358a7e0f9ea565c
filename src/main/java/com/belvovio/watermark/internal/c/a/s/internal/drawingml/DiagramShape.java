/*
 * Reads and writes a diagram shape element: rotation, type, blip reference, z-order offset and
 * three flags as attributes, plus optional adjLst and extLst children. parseContent fills the
 * attributes from their full names and then hands known children to their own parsers until it
 * reaches the node that closes this element. writeElement leaves out every attribute that equals
 * its default from initDefaults, so a shape with default values writes only its children. An
 * extension list added in code goes through a delegate that throws if one already exists.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

/// Shape definition.
public class DiagramShape extends XmlElementBase {
    // Rotation.
    private double rotation;
    // Shape definition.
    private String type;
    // Image relationship ID.
    private String blipId;
    // Z-order offset.
    private int zOrderOffset;
    // Geometry hidden flag.
    private boolean hideGeometry;
    // Lock text.
    private boolean lockText;
    // Placeholder flag.
    private boolean placeholder;
    // Adjust list.
    private DiagramAdjustmentList adjustList;
    // Extension list.
    private ExtensionListData extList;
    /**
     * These adjust-list delegates define only a delegate ID; neither has a create or set method.
     */
    private DiagramAdjustmentList.AdjustmentAddBase _adjustListFactory;
    private DiagramAdjustmentList.AdjustmentAppendBase _adjustListSetter;
    private ExtensionListData.ExtLstFactory _extListFactory;
    private ExtensionListData.ExtLstSetter _extListSetter;
    /**
     * Indices 0 and 1 are the adjLst and extLst children, matched by local name; indices 2 to 8
     * are attributes, matched by full name.
     */
    private static final NameTable attributeNames = new NameTable("adjLst", "extLst", "rot", "type", "r:blip", "zOrderOff", "hideGeom",
            "lkTxEntry", "blipPhldr");

    @Override
    protected void parseContent(XmlReader reader) {
        // The saved name lets the loop stop only at the closing node that matches this element.
        String name = reader.getName();

        parseAttributes(reader);

        // A self-closing shape keeps only its attributes.
        if (reader.isEmptyElement()) return;

        // "read" marks that skip() already moved the reader to the next node
        for (boolean read = false; (read && !reader.isSkipped()) || reader.read(); ) {
            read = false;
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.getName(), name)) break;
            } else if (reader.getNodeType() == 1) {
                // Children are matched by local name, so the prefix does not matter. A repeated
                // adjLst or extLst replaces the one read before it.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                    {
                        this.adjustList = new DiagramAdjustmentList(reader);
                        break;
                    }
                    case 1:
                    {
                        this.extList = new ExtensionList3(reader);
                        break;
                    }
                    default:
                    {
                        // An unknown child is skipped whole; read is set so the loop condition
                        // does not call read() again unless isSkipped() reports true.
                        reader.skip();
                        read = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;

            // Attributes use the full qualified name, so the blip reference is picked up only when
            // written as r:blip, and the others only without a prefix.
            switch (attributeNames.indexOf(reader.getName())) {
                case 2:
                {
                    // Rotation goes through the inherited parseDouble, and writeElement uses
                    // LongConverter.formatDouble for the reverse.
                    this.rotation = parseDouble(reader.getValue());
                    break;
                }
                case 3:
                {
                    this.type = reader.getValue();
                    break;
                }
                case 4:
                {
                    this.blipId = reader.getValue();
                    break;
                }
                case 5:
                {
                    this.zOrderOffset = LongConverter.parseInt(reader.getValue());
                    break;
                }
                case 6:
                {
                    // The three flags are read with LongConverter.parseBoolean and written back as
                    // "1", and only when true.
                    this.hideGeometry = LongConverter.parseBoolean(reader.getValue());
                    break;
                }
                case 7:
                {
                    this.lockText = LongConverter.parseBoolean(reader.getValue());
                    break;
                }
                case 8:
                {
                    this.placeholder = LongConverter.parseBoolean(reader.getValue());
                    break;
                }
            }
        }
        reader.finishAttributes();
    }

    public DiagramShape(XmlReader reader) {
        initFromReader(reader);
    }

    public DiagramShape() {

        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These values match the write-side checks one for one. For example, a type of "none" or a
        // zOrderOffset of 0 produces no attribute.
        this.rotation = 0.0;
        this.type = "none";
        this.zOrderOffset = 0;
        this.hideGeometry = false;
        this.lockText = false;
        this.placeholder = false;
    }

    @Override
    protected void initDelegates() {
        this._adjustListFactory = new DiagramAdjustmentList.AdjustmentAddBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ShapeElementData.AddAdjLstInternal()";
            }
        };

        this._adjustListSetter = new DiagramAdjustmentList.AdjustmentAppendBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ShapeElementData.SetAdjLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_AdjLstElementData)";
            }
        };

        this._extListFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ShapeElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                // Despite its name, getExtList creates a new ExtensionList3 and throws if the
                // shape already has one.
                return getExtList();
            }
        };

        this._extListSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ShapeElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData list) {
                // Replaces the list with no duplicate check, and accepts null.
                setExtList(list);
            }
        };
    }

    @Override
    protected void initEmptyState() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // A rotation of exactly 0.0 is left out. Any other value, such as 90.0, is written through
        // formatDouble.
        if (this.rotation != 0.0) writer.writeAttribute("rot", LongConverter.formatDouble(this.rotation));

        if (!"none".equals(this.type)) writer.writeAttribute("type", this.type);

        // blipId has no default in initDefaults; the attribute is written whenever the field is
        // not null.
        if (this.blipId != null) writer.writeAttribute("r:blip", this.blipId);

        if (this.zOrderOffset != 0) writer.writeAttribute("zOrderOff", LongConverter.formatInt(this.zOrderOffset));

        // Inside this guard the flag is true, so the ternary always yields "1"; false flags
        // produce no attribute at all.
        if (this.hideGeometry) writer.writeAttribute("hideGeom", this.hideGeometry ? "1" : "0");

        if (this.lockText) writer.writeAttribute("lkTxEntry", this.lockText ? "1" : "0");

        if (this.placeholder) writer.writeAttribute("blipPhldr", this.placeholder ? "1" : "0");

        // adjLst always comes before extLst, and both use the "dgm" prefix whatever the caller
        // passed.
        if (this.adjustList != null) this.adjustList.writeElement("dgm", writer, "adjLst");

        if (this.extList != null) this.extList.writeElement("dgm", writer, "extLst");

        writer.writeEndElement();
    }

    private ExtensionListData getExtList() {
        // Refuses a second list, so code can add at most one extLst through the factory.
        if (this.extList != null) throw new BaseException("Only one <extLst> element can be added.");

        this.extList = new ExtensionList3();
        return this.extList;
    }

    private void setExtList(ExtensionListData list) {
        this.extList = (ExtensionListData) list;
    }

    public final double getRotation() {
        return this.rotation;
    }

    public final String getType() {
        return this.type;
    }

    public final int getZOrderOffset() {
        return this.zOrderOffset;
    }

    public final boolean isHideGeometry() {
        return this.hideGeometry;
    }

    public final boolean isPlaceholder() {
        return this.placeholder;
    }

    public final DiagramAdjustmentList getAdjustList() {
        return this.adjustList;
    }
}
