/*
 * Represents a PresentationML notes slide element: two boolean attributes, a common slide data
 * child that is always written, and optional colour-map override and extension-list children.
 * Parsing reads the attributes, then replaces the matching field for each recognised child and
 * skips the rest. Writing always uses the p prefix and the PresentationML namespace, declares the
 * a and r namespaces only when the writer has no prefix for them yet, and emits the children in
 * the fixed order cSld, clrMapOvr, extLst. Factory and setter delegates let outside code create or
 * assign the optional children, and the add methods refuse a second instance.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class NotesSlide extends AnimationElement {
    private boolean showMasterSp;
    private boolean showMasterPhAnim;
    private CommonSlideData cSld;
    private ClrMapOverride clrMapOvr;
    private ExtensionListModify extLst;
    private ClrMapOverride.ClrMapOverrideFactory clrMapOverrideFactory;
    private ClrMapOverride.ClrMapOverrideSetter clrMapOverrideSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * Indices 0-2 are child element names and 3-4 are attribute names. The child switch handles
     * 0-2 and the attribute switch handles 3-4.
     */
    private static final NameTable NAMES = new NameTable(new String[]{"cSld", "clrMapOvr", "extLst", "showMasterSp", "showMasterPhAnim"});

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean atLeastOneElement = false;
        // Node type 1 starts a child element, 15 ends this element.
        while (true) {
            if ((atLeastOneElement && !reader.isEndReached()) || reader.hasPendingContent()) {
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
                    return;
                }
                atLeastOneElement = false;
                if (reader.getNodeType() == 1) {
                    switch (NAMES.indexOf(reader.getLocalName())) {
                        case 0:
                            // A repeated child replaces the earlier one rather than failing,
                            // unlike addClrMapOverride and addExtLst.
                            this.cSld = new CommonSlideData(reader);
                            break;
                        case 1:
                            this.clrMapOvr = new ClrMapOverride(reader);
                            break;
                        case 2:
                            this.extLst = new ExtensionListModify(reader);
                            break;
                        default:
                            reader.skipElement();
                            atLeastOneElement = true;
                            break;
                    }
                }
            } else {
                return;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getAttributeName())) {
                // The lookup uses the name returned by readLocalName. Only indices 3 and 4 are
                // handled, so an attribute named like a child element is ignored.
                switch (NAMES.indexOf(readLocalName(reader))) {
                    case 3:
                        // Parsed with LongConverter.parseBoolean, and written back as "1" or "0".
                        this.showMasterSp = LongConverter.parseBoolean(reader.getAttributeValue());
                        break;
                    case 4:
                        this.showMasterPhAnim = LongConverter.parseBoolean(reader.getAttributeValue());
                        break;
                }
            }
        }
        reader.moveToElement();
    }

    public NotesSlide(XmlReader reader) {
        initFromReader(reader);
    }

    public NotesSlide() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Both flags default to true, and writeElement writes them only when false.
        this.showMasterSp = true;
        this.showMasterPhAnim = true;
    }

    @Override
    protected void initDelegates() {
        // createClrMapOverride forwards to addClrMapOverride, so a second call, or a call after a
        // clrMapOvr was parsed, throws.
        this.clrMapOverrideFactory = new ClrMapOverride.ClrMapOverrideFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.NotesSlideElementData.AddClrMapOvrInternal()";
            }

            @Override
            public ClrMapOverride createClrMapOverride() {
                return NotesSlide.this.addClrMapOverride();
            }
        };
        this.clrMapOverrideSetter = new ClrMapOverride.ClrMapOverrideSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.NotesSlideElementData.SetClrMapOvrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorMappingOverrideElementData)";
            }
        };
        this.extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.NotesSlideElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return NotesSlide.this.addExtLst();
            }
        };
        // applyExtLst forwards to setExtLst, which replaces the current extension list.
        this.extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.NotesSlideElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extList) {
                NotesSlide.this.setExtLst(extList);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Gives a new empty notes slide a cSld because writeElement writes cSld unconditionally.
        // Instances built from a reader get cSld only from a cSld child.
        this.cSld = new CommonSlideData();
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elementName) {
        // nsPrefix is ignored: the element is always written as p in the PresentationML namespace.
        writer.writeStartElement("p", elementName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Declares xmlns:a only when no enclosing scope already binds the DrawingML namespace. The
        // next check does the same for the relationships namespace with prefix r.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeAttributeNs("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (!this.showMasterSp) {
            // Written only when false, so the value is always "0". An absent attribute means the
            // default true, and showMasterPhAnim follows the same pattern.
            writer.writeAttributeString("showMasterSp", this.showMasterSp ? "1" : "0");
        }
        if (!this.showMasterPhAnim) {
            writer.writeAttributeString("showMasterPhAnim", this.showMasterPhAnim ? "1" : "0");
        }
        // Children are written in the fixed order cSld, clrMapOvr, extLst, whatever order they
        // were parsed in.
        this.cSld.writeElement("p", writer, "cSld");
        if (this.clrMapOvr != null) {
            this.clrMapOvr.writeElement("p", writer, "clrMapOvr");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final ClrMapOverride.ClrMapOverrideFactory getClrMapOverrideFactory() {
        return this.clrMapOverrideFactory;
    }

    /**
     * Creates and stores an empty override, throwing if one was already parsed or added.
     */
    private ClrMapOverride addClrMapOverride() {
        if (this.clrMapOvr != null) {
            throw new BaseException("Only one <clrMapOvr> element can be added.");
        }
        this.clrMapOvr = new ClrMapOverride();
        return this.clrMapOvr;
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return this.extLstSetter;
    }

    /**
     * Creates an empty ExtensionListModify as the single extension list, throwing if one already
     * exists.
     */
    private ExtensionListData addExtLst() {
        if (this.extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionListModify();
        return this.extLst;
    }

    private void setExtLst(ExtensionListData extLst) {
        // Replaces any existing list without a check. The cast throws ClassCastException for an
        // ExtensionListData that is not an ExtensionListModify, and null passes through and clears
        // the field.
        this.extLst = (ExtensionListModify) extLst;
    }

    public final boolean isShowMasterSp() {
        return this.showMasterSp;
    }

    public final void setShowMasterSp(boolean value) {
        this.showMasterSp = value;
    }

    public final boolean isShowMasterPhAnim() {
        return this.showMasterPhAnim;
    }

    public final void setShowMasterPhAnim(boolean value) {
        this.showMasterPhAnim = value;
    }

    public final CommonSlideData getCSld() {
        return this.cSld;
    }

    public final ClrMapOverride getClrMapOvr() {
        return this.clrMapOvr;
    }

    public final ExtensionListData getExtLst() {
        return this.extLst;
    }
}
