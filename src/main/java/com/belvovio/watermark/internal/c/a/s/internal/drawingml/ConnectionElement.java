/*
 * Holds one XML element that links a source id to a destination id, with the two unsigned 32-bit
 * ordinals, a type code, optional parTransId, sibTransId and presId text, and an optional
 * extension list. Reading goes through parseContent: readAttributes fills the fields from the
 * attributes, then the children are walked up to this element's end tag, keeping only an extLst
 * child. writeElement turns the fields back into XML and leaves out each attribute that still
 * equals the value initDefaults assigns. One NameTable serves both steps: index 0 names the extLst
 * child and 1 to 9 name the attributes. The extension list can be created once through addExtLst
 * or replaced through setExtLst, and the two delegates built in initDelegates forward to those
 * methods.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ConnectionElement extends XmlElementBase {

    private String modelId;
    /**
     * Holds the code that ParOfAttribute.parse returns, not the attribute text.
     */
    private int type;
    private String srcId;
    private String destId;
    /**
     * These are longs so they can hold the whole unsigned 32-bit range, 0 to 4294967295.
     */
    private long srcOrd;
    private long destOrd;
    /**
     * Kept as text; their defaults "0", "0" and "" are never written back.
     */
    private String parTransId;
    private String sibTransId;
    private String presId;

    /**
     * Null means no extLst child is written. Parsing a second extLst child overwrites the first,
     * while addExtLst refuses a second one.
     */
    private ExtensionList3 extLst;

    private ExtensionListData.ExtLstFactory extLstFactory;

    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * Code of "parOf", set once in the static initializer; it is both the starting type and the
     * type value that writeElement omits.
     */
    public static final int defaultType;

    public static abstract class ConnectionAdder extends Delegate {
    }

    public static abstract class ConnectionApplier extends Delegate {
        public abstract void applyConnection(ConnectionElement connectionElement);
    }

    static {
        defaultType = ParOfAttribute.parse("parOf");
        // Index 0 is a child name and 1 to 9 are attribute names. An attribute named extLst
        // matches no case in readAttributes, and a child named after an attribute is skipped.
        attributeNames = new NameTable(new String[]{"extLst", "modelId", "type", "srcId", "destId", "srcOrd", "destOrd", "parTransId", "sibTransId", "presId"});
    }

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // The name is taken before the attributes are read so the matching end tag can be
        // recognised later.
        String name = xmlReader.getLocalName();
        readAttributes(xmlReader);
        // A self-closing element has no children and no end tag, so reading on would consume the
        // following sibling nodes.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        while (true) {
            // after a skip the reader already stands on the next node
            if ((!skipped || xmlReader.isEof()) && !xmlReader.read()) {
                break;
            }
            skipped = false;
            // node type 15 is the end element, 1 a start element
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), name)) {
                return;
            }
            if (xmlReader.getNodeType() == 1) {
                switch (attributeNames.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        // The child parser reads its element from the reader; skipped stays false,
                        // so the next pass reads on from where that parser stops.
                        this.extLst = new ExtensionList3(xmlReader);
                        break;
                    default:
                        // Any other child is passed over together with its whole subtree.
                        xmlReader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Attributes with the xmlns prefix are namespace declarations, not data of this
            // element.
            if (!"xmlns".equals(xmlReader.getPrefix())) {
                // Unknown names match no case and are dropped without error.
                switch (attributeNames.indexOf(readLocalName(xmlReader))) {
                    case 1:
                        this.modelId = xmlReader.getValue();
                        break;
                    case 2:
                        this.type = ParOfAttribute.parse(xmlReader.getValue());
                        break;
                    case 3:
                        this.srcId = xmlReader.getValue();
                        break;
                    case 4:
                        this.destId = xmlReader.getValue();
                        break;
                    case 5:
                        // The mask keeps only the low 32 bits, so the stored value lies in
                        // 0..4294967295; a parsed result of -1, for example, becomes 4294967295.
                        this.srcOrd = LongConverter.parseUInt32(xmlReader.getValue()) & 4294967295L;
                        break;
                    case 6:
                        this.destOrd = LongConverter.parseUInt32(xmlReader.getValue()) & 4294967295L;
                        break;
                    case 7:
                        this.parTransId = xmlReader.getValue();
                        break;
                    case 8:
                        this.sibTransId = xmlReader.getValue();
                        break;
                    case 9:
                        this.presId = xmlReader.getValue();
                        break;
                }
            }
        }
        // Moves the reader from the last attribute back to the element node, where parseContent
        // checks isEmptyElement and starts reading the children.
        xmlReader.moveToElement();
    }

    /**
     * Builds the element from the reader's current node through XmlElementBase.initFromReader.
     */
    public ConnectionElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public ConnectionElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // writeElement compares against these four values to decide which attributes to leave out.
        // modelId, srcId and destId get no value here and stay null unless they are parsed or set.
        this.type = defaultType;
        this.parTransId = "0";
        this.sibTransId = "0";
        this.presId = "";
    }

    @Override
    protected void initDelegates() {
        // Both delegates report a fixed identifier string and forward to this instance: the
        // factory to addExtLst and the setter to setExtLst.
        this.extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CxnElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return ConnectionElement.this.addExtLst();
            }
        };
        this.extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CxnElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extensionListData) {
                ConnectionElement.this.setExtLst(extensionListData);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // modelId, srcId, destId, srcOrd and destOrd are written on every call, whatever their
        // value.
        xmlWriter.writeAttributeString("modelId", this.modelId);
        // An input that says type="parOf" explicitly parses to defaultType, so the attribute is
        // not written back.
        if (this.type != defaultType) {
            xmlWriter.writeAttributeString("type", ParOfAttribute.format(this.type));
        }
        xmlWriter.writeAttributeString("srcId", this.srcId);
        xmlWriter.writeAttributeString("destId", this.destId);
        xmlWriter.writeAttributeString("srcOrd", LongConverter.formatUInt32(this.srcOrd));
        xmlWriter.writeAttributeString("destOrd", LongConverter.formatUInt32(this.destOrd));
        if (!"0".equals(this.parTransId)) {
            xmlWriter.writeAttributeString("parTransId", this.parTransId);
        }
        if (!"0".equals(this.sibTransId)) {
            xmlWriter.writeAttributeString("sibTransId", this.sibTransId);
        }
        if (!"".equals(this.presId)) {
            xmlWriter.writeAttributeString("presId", this.presId);
        }
        if (this.extLst != null) {
            // The child always gets the dgm prefix, whatever prefix the caller passes for this
            // element.
            this.extLst.writeElement("dgm", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }

    private ExtensionListData addExtLst() {
        if (this.extLst != null) {
            // Only one list can be created this way; setExtLst is the path that replaces an
            // existing list.
            throw new BaseException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionList3();
        return this.extLst;
    }

    private void setExtLst(ExtensionListData extensionListData) {
        // The cast throws ClassCastException for any other ExtensionListData type. Null passes the
        // cast and removes the list, so writeElement leaves it out.
        this.extLst = (ExtensionList3) extensionListData;
    }

    public final String getModelId() {
        return this.modelId;
    }

    public final void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getSrcId() {
        return this.srcId;
    }

    public final void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public final String getDestId() {
        return this.destId;
    }

    public final void setDestId(String destId) {
        this.destId = destId;
    }

    public final long getSrcOrd() {
        return this.srcOrd;
    }

    public final void setSrcOrd(long srcOrd) {
        this.srcOrd = srcOrd;
    }

    public final void setDestOrd(long destOrd) {
        this.destOrd = destOrd;
    }

    public final String getParTransId() {
        return this.parTransId;
    }

    public final void setParTransId(String parTransId) {
        this.parTransId = parTransId;
    }

    public final String getSibTransId() {
        return this.sibTransId;
    }

    public final void setSibTransId(String sibTransId) {
        this.sibTransId = sibTransId;
    }

    public final void setPresId(String presId) {
        this.presId = presId;
    }

    private static final NameTable attributeNames;
}
