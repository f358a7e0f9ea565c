/*
 * Reads and writes a diagram data model with up to five child parts: a point list, a connection
 * list, a background, a whole-shape line style and an extension list. parseContent stores each
 * recognised child in its own field and skips the rest. writeElement emits them in the fixed order
 * ptLst, cxnLst, bg, whole, extLst, always writing the point list and leaving out any optional
 * part that is null. The delegates built in initDelegates let outside code create each optional
 * part, and the create methods refuse a second copy, so each field holds at most one part.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DataModelParser extends XmlElementBase {
    /**
     * Required part: writeElement writes it with no null check, so it must be set before writing.
     */
    private PointListElement pointList;
    /**
     * This and the next three fields are optional parts, where null means absent and that part is
     * left out when writing.
     */
    private CxnListParser cxnList;
    private BackgroundFormatting background;
    private LineStyle2 whole;
    private ExtensionList3 extLst;
    private CxnListParser.CxnListAdder cxnListAdder;
    private CxnListParser.CxnListSetter cxnListSetter;
    private BackgroundFormatting.Factory backgroundFactory;
    private BackgroundFormatting.Base backgroundSetter;
    private LineStyle2.LineStyleCreator wholeCreator;
    private LineStyle2.LineStyleSetter wholeSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;
    private static final NameTable NAMES = new NameTable("ptLst", "cxnLst", "bg", "whole", "extLst");

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop stops at this element's own end tag.
        String startName = reader.getName();

        readAttributes(reader);
        if (reader.isEmpty()) { return; }

        // Node types: 1 is an element start, 15 is an element end.
        boolean skipRead = false;
        // After skip() the reader is already on the next node, so hasNextChild is bypassed unless
        // that node is an end element.
        while ((skipRead && !reader.isEndElement() || reader.hasNextChild())
            && (reader.getNodeType() != 15
                || !StringHelper.equals(reader.getName(), startName))) {
            skipRead = false;
            if (reader.getNodeType() == 1) {
                // A repeated child replaces the earlier one in its field, so the last occurrence
                // wins, and unlike the create methods no exception is raised.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        this.pointList = new PointListElement(reader);
                        break;
                    case 1:
                        this.cxnList = new CxnListParser(reader);
                        break;
                    case 2:
                        this.background = new BackgroundFormatting(reader);
                        break;
                    case 3:
                        this.whole = new LineStyle2(reader);
                        break;
                    case 4:
                        this.extLst = new ExtensionList3(reader);
                        break;
                    default:
                        // skip() already moves to the next node, so no read is needed
                        reader.skip();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public DataModelParser(XmlReader reader) {
        this.initFromReader(reader);
    }

    public DataModelParser() {
        this.initEmpty();
    }

    /**
     * No defaults are set, so every part field starts null.
     */
    @Override
    protected void initDefaults() {}

    @Override
    protected void initDelegates() {
        // create() goes through createCxnList, which throws if a connection list already exists.
        this.cxnListAdder = new CxnListParser.CxnListAdder() {
            @Override
            public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_DataModelElementData.AddCxnLstInternal()"; }

            @Override
            public CxnListParser create() {
                return DataModelParser.this.createCxnList();
            }
        };
        // Only an identifier is supplied for this setter.
        this.cxnListSetter = new CxnListParser.CxnListSetter() {
            @Override
            public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_DataModelElementData.SetCxnLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CxnListElementData)"; }
        };
        // create() goes through createBackground, which throws if a background already exists.
        this.backgroundFactory = new BackgroundFormatting.Factory() {
            @Override
            public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_DataModelElementData.AddBgInternal()"; }

            @Override
            public BackgroundFormatting create() {
                return DataModelParser.this.createBackground();
            }
        };
        this.backgroundSetter = new BackgroundFormatting.Base() {
            @Override
            public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_DataModelElementData.SetBgInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BackgroundFormattingElementData)"; }
        };
        // create() goes through createWhole, which throws if a whole line style already exists.
        this.wholeCreator = new LineStyle2.LineStyleCreator() {
            @Override
            public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_DataModelElementData.AddWholeInternal()"; }

            @Override
            public LineStyle2 create() {
                return DataModelParser.this.createWhole();
            }
        };
        this.wholeSetter = new LineStyle2.LineStyleSetter() {
            @Override
            public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_DataModelElementData.SetWholeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_WholeE2oFormattingElementData)"; }
        };
        this.extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_DataModelElementData.AddExtLstInternal()"; }

            @Override
            public ExtensionListData createExtLst() {
                return DataModelParser.this.createExtLstElement();
            }
        };
        // applyExtLst stores the given list through setExtLst, replacing any existing one without
        // the single-copy check that createExtLstElement applies.
        this.extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_DataModelElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)"; }

            @Override
            public void applyExtLst(ExtensionListData extLst) {
                DataModelParser.this.setExtLst(extLst);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Gives a model built without a reader an empty point list, so writeElement can write
        // ptLst.
        this.pointList = new PointListElement();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The container uses the caller's prefix and name, and every child is written with prefix
        // dgm and a fixed name.
        writer.writeStartElement(prefix, localName, null);
        // Written first and without a null check.
        this.pointList.writeElement("dgm", writer, "ptLst");

        if (this.cxnList != null) {
            this.cxnList.writeElement("dgm", writer, "cxnLst");
        }
        if (this.background != null) {
            this.background.writeElement("dgm", writer, "bg");
        }
        if (this.whole != null) {
            this.whole.writeElement("dgm", writer, "whole");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("dgm", writer, "extLst");
        }

        writer.writeEndElement();
    }

    private CxnListParser createCxnList() {
        // Example: after parsing a file that has a cxnLst child, cxnList is already set, so a
        // later create() through cxnListAdder throws instead of replacing the parsed list.
        if (this.cxnList != null) { throw new BaseException("Only one <cxnLst> element can be added."); }

        this.cxnList = new CxnListParser();
        return this.cxnList;
    }

    private BackgroundFormatting createBackground() {
        // Same single-copy rule as the connection list, applied to bg.
        if (this.background != null) { throw new BaseException("Only one <bg> element can be added."); }

        this.background = new BackgroundFormatting();
        return this.background;
    }

    private LineStyle2 createWhole() {
        // Same single-copy rule, applied to whole.
        if (this.whole != null) { throw new BaseException("Only one <whole> element can be added."); }

        this.whole = new LineStyle2();
        return this.whole;
    }

    private ExtensionListData createExtLstElement() {
        if (this.extLst != null) { throw new BaseException("Only one <extLst> element can be added."); }

        // Declared as ExtensionListData but always an ExtensionList3 here, which matches the cast
        // in setExtLst.
        this.extLst = new ExtensionList3();
        return this.extLst;
    }

    private void setExtLst(ExtensionListData extLstElement) {
        // The cast needs an ExtensionList3 or null; any other ExtensionListData subtype throws
        // ClassCastException.
        this.extLst = (ExtensionList3)extLstElement;
    }

    public abstract static class ChildSetter extends Delegate {
    }

    public abstract static class ChildAdder extends Delegate {
    }
}
