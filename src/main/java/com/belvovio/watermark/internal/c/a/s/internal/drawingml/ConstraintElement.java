/*
 * Holds one constraint element: a constraint type, the target it applies to (for, forName,
 * ptType), an optional reference (refType, refFor, refForName, refPtType), an operator, a value, a
 * factor and an optional extension list. parseContent reads the attributes in readAttributes, then
 * scans the children for extLst and skips every other child. writeElement writes type on every
 * call and each other attribute only when it differs from the value initDefaults sets. Enumerated
 * attributes are stored as int codes from ShapeGuideNames, ForAttribute, PtTypeLookup and
 * OpAttribute, and the matching nameAt or format call turns them back into text. The static
 * defaults are computed by parsing literal names, so defaults and parsed values share one
 * encoding.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ConstraintElement extends XmlElementBase {

    /**
     * constraintType and refType are indexes into the same ShapeGuideNames list. The for, ptType
     * and op pairs hold codes from ForAttribute, PtTypeLookup and OpAttribute.
     */
    private int constraintType;
    private int constraintFor;
    private String forName;
    private int ptType;
    private int refType;
    private int refFor;
    private String refForName;
    private int refPtType;
    private int op;
    /**
     * These come from the val and fact attributes, with defaults 0.0 and 1.0.
     */
    private double value;
    private double factor;

    private ExtensionList3 extLst;

    private ExtensionListData.ExtLstFactory extLstFactory;

    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * Each default is the code of a literal name ("self", "all" or "none"), so writeElement
     * compares parsed codes against it directly.
     */
    public static final int defaultFor;
    public static final int defaultPtType;
    public static final int defaultRefType;
    public static final int defaultRefFor;
    public static final int defaultRefPtType;
    public static final int defaultOp;

    @Override
    protected void parseContent(XmlReader xmlReader) {
        String name = xmlReader.getLocalName();
        readAttributes(xmlReader);
        // A self-closing element has no children or end tag, so the method returns before reading
        // past it.
        if (xmlReader.isEmptyElement()) {
            return;
        }

        boolean skipped = false;

        // after a skip the reader already stands on the next node
        while ((skipped && !xmlReader.isEof()) || xmlReader.read()) {
            skipped = false;

            // node type 15 is the end element, 1 a start element
            if (xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getLocalName(), name)) {
                if (xmlReader.getNodeType() == 1) {
                    switch (attributeNames.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            // A repeated extLst child replaces the one parsed before it.
                            this.extLst = new ExtensionList3(xmlReader);
                            break;
                        default:
                            // An unknown child, or one carrying an attribute name, is passed over
                            // with its subtree.
                            xmlReader.skip();
                            skipped = true;
                            break;
                    }
                }
            } else {
                return;
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Namespace declarations are not constraint data.
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }

            // Attributes use indexes 1 to 11 of the shared table. An unknown name, or one equal to
            // the child name extLst, hits no case and is ignored.
            switch (attributeNames.indexOf(readLocalName(xmlReader))) {
                case 1:
                    // The type text becomes its index in ShapeGuideNames, the same list that
                    // refType and the writer's nameAt use.
                    this.constraintType = ShapeGuideNames.indexOf(xmlReader.getValue());
                    break;
                case 2:
                    this.constraintFor = ForAttribute.parse(xmlReader.getValue());
                    break;
                case 3:
                    this.forName = xmlReader.getValue();
                    break;
                case 4:
                    this.ptType = PtTypeLookup.parse(xmlReader.getValue());
                    break;
                case 5:
                    this.refType = ShapeGuideNames.indexOf(xmlReader.getValue());
                    break;
                case 6:
                    this.refFor = ForAttribute.parse(xmlReader.getValue());
                    break;
                case 7:
                    this.refForName = xmlReader.getValue();
                    break;
                case 8:
                    this.refPtType = PtTypeLookup.parse(xmlReader.getValue());
                    break;
                case 9:
                    this.op = OpAttribute.parse(xmlReader.getValue());
                    break;
                case 10:
                    // The parseDouble helper comes from XmlElementBase; val and fact feed value
                    // and factor.
                    this.value = parseDouble(xmlReader.getValue());
                    break;
                case 11:
                    this.factor = parseDouble(xmlReader.getValue());
                    break;
            }
        }

        // Moves the reader back to the element node so parseContent can test isEmptyElement and
        // read the children.
        xmlReader.moveToElement();
    }

    public ConstraintElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public ConstraintElement() {
        initEmpty();
    }

    static {
        defaultFor = ForAttribute.parse("self");
        defaultPtType = PtTypeLookup.parse("all");
        defaultRefType = ShapeGuideNames.indexOf("none");
        defaultRefFor = ForAttribute.parse("self");
        defaultRefPtType = PtTypeLookup.parse("all");
        defaultOp = OpAttribute.parse("none");
        // Index 0 is the extLst child and 1 to 11 are attributes; type, for, val and fact are
        // stored in constraintType, constraintFor, value and factor.
        attributeNames = new NameTable(new String[]{"extLst", "type", "for", "forName", "ptType", "refType", "refFor", "refForName", "refPtType", "op", "val", "fact"});
    }

    @Override
    protected void initDefaults() {
        // constraintType starts at -1 instead of a parsed name, and writeElement writes it with no
        // default check.
        this.constraintType = -1;
        this.constraintFor = defaultFor;
        this.forName = "";
        this.ptType = defaultPtType;
        this.refType = defaultRefType;
        this.refFor = defaultRefFor;
        this.refForName = "";
        this.refPtType = defaultRefPtType;
        this.op = defaultOp;
        this.value = 0.0d;
        this.factor = 1.0d;
    }

    @Override
    protected void initDelegates() {
        // Both delegates report a fixed identifier string and forward to this instance: the
        // factory to addExtLst and the setter to setExtLst.
        this.extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ConstraintElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return ConstraintElement.this.addExtLst();
            }
        };

        this.extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ConstraintElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extLstData) {
                ConstraintElement.this.setExtLst(extLstData);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // type is the one attribute written on every call; its index is turned back into a name by
        // ShapeGuideNames.nameAt.
        xmlWriter.writeAttributeString("type", ShapeGuideNames.nameAt(this.constraintType));
        if (this.constraintFor != defaultFor) {
            xmlWriter.writeAttributeString("for", ForAttribute.format(this.constraintFor));
        }
        if (!"".equals(this.forName)) {
            xmlWriter.writeAttributeString("forName", this.forName);
        }
        if (this.ptType != defaultPtType) {
            xmlWriter.writeAttributeString("ptType", PtTypeLookup.format(this.ptType));
        }
        if (this.refType != defaultRefType) {
            xmlWriter.writeAttributeString("refType", ShapeGuideNames.nameAt(this.refType));
        }
        if (this.refFor != defaultRefFor) {
            xmlWriter.writeAttributeString("refFor", ForAttribute.format(this.refFor));
        }
        if (!"".equals(this.refForName)) {
            xmlWriter.writeAttributeString("refForName", this.refForName);
        }
        if (this.refPtType != defaultRefPtType) {
            xmlWriter.writeAttributeString("refPtType", PtTypeLookup.format(this.refPtType));
        }
        if (this.op != defaultOp) {
            xmlWriter.writeAttributeString("op", OpAttribute.format(this.op));
        }
        // The comparison is exact, and in Java -0.0 also equals 0.0. So val="0.5" is written back,
        // while val="0" is dropped as the default.
        if (this.value != 0.0d) {
            xmlWriter.writeAttributeString("val", LongConverter.formatDouble(this.value));
        }
        // The same exact test against the default factor 1.0; fact="2" is written and fact="1" is
        // not.
        if (this.factor != 1.0d) {
            xmlWriter.writeAttributeString("fact", LongConverter.formatDouble(this.factor));
        }
        if (this.extLst != null) {
            // The child always gets the dgm prefix, whatever prefix this element is written with.
            this.extLst.writeElement("dgm", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }

    private ExtensionListData addExtLst() {
        if (this.extLst != null) {
            // A second call throws instead of replacing the list; setExtLst is the way to replace
            // it.
            throw new BaseException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionList3();
        return this.extLst;
    }

    private void setExtLst(ExtensionListData extLstData) {
        // The cast throws ClassCastException for any other ExtensionListData type, and null
        // removes the list from the output.
        this.extLst = (ExtensionList3) extLstData;
    }

    public final int getConstraintType() {
        return this.constraintType;
    }

    public final int getConstraintFor() {
        return this.constraintFor;
    }

    public final String getForName() {
        return this.forName;
    }

    public final int getPtType() {
        return this.ptType;
    }

    public final int getRefType() {
        return this.refType;
    }

    public final int getRefFor() {
        return this.refFor;
    }

    public final String getRefForName() {
        return this.refForName;
    }

    public final int getRefPtType() {
        return this.refPtType;
    }

    public final int getOp() {
        return this.op;
    }

    public final double getValue() {
        return this.value;
    }

    public final double getFactor() {
        return this.factor;
    }

    private static final NameTable attributeNames;

    /**
     * These delegate types add no members; ConstraintsElement creates anonymous instances that
     * only supply an identifier string.
     */
    public static abstract class ConstrAppender extends Delegate {
    }

    public static abstract class ConstrAdder extends Delegate {
    }
}
