/*
 * Reads and writes an XML element that carries the spid and grpId attributes, several optional
 * attributes with defaults, and an optional tmplLst child held as a TemplateListElement.
 * readAttributes parses each attribute into its typed field, then parseContent reads tmplLst and
 * skips other children. The defaults set in initDefaults double as omit-when-equal values:
 * writeElement writes an optional attribute only when it differs from its default. spid and grpId
 * are written on every call. The two handlers created in initDelegates only report delegate ids.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class BuildParagraphElement extends AnimationElement {
    /**
     * Parsed once from "whole". initDefaults starts build at this value, and writeElement omits
     * build while it still matches.
     */
    public static final int defaultBuild = EnumConverter2.parseBuildType("whole");
    private TemplateListElement.AddTemplateListHandler addTmplLstHandler;
    private TemplateListElement.SetTemplateListHandler setTmplLstHandler;

    /**
     * Index 0 is matched against child local names; indices 1 to 9 are matched against the
     * attribute names returned by readLocalName.
     */
    private static final NameTable attributeNames = new NameTable(
            new String[]
                    {
                            "tmplLst",
                            "spid",
                            "grpId",
                            "uiExpand",
                            "build",
                            "bldLvl",
                            "animBg",
                            "autoUpdateAnimBg",
                            "rev",
                            "advAuto",
                    }
    );

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        // attributes
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean isFound = false;
        // after a skip the reader already stands on the next node; node type 1 starts an element, 15 ends one
        while ((isFound && !reader.isEof()) || reader.read()) {
            isFound = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // open xml names tmplLst
                        tmplList = new TemplateListElement(reader);
                        break;
                    }
                    default: {
                        reader.skip();
                        isFound = true;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        String attributeValue;
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                // ignore xmlns attribute
                continue;
            }
            // Attribute names that match no case, tmplLst among them, are ignored and leave their
            // field at its default.
            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 1: {
                    // open xml names spid
                    attributeValue = reader.getValue();
                    setShapeId(attributeValue);
                    break;
                }
                case 2: {
                    // open xml names grpId
                    attributeValue = reader.getValue();
                    // Masking keeps only the low 32 bits as a non-negative long, so a result held
                    // as the int -1 becomes 4294967295.
                    setGroupId(LongConverter.parseUInt32(attributeValue) & 0xFFFFFFFFL);
                    break;
                }
                case 3: {
                    // open xml names uiExpand
                    attributeValue = reader.getValue();
                    setUiExpand(LongConverter.parseBoolean(attributeValue));
                    break;
                }
                case 4: {
                    // open xml names build
                    attributeValue = reader.getValue();
                    setBuild(EnumConverter2.parseBuildType(attributeValue));
                    break;
                }
                case 5: {
                    // open xml names bldLvl
                    attributeValue = reader.getValue();
                    // Same unsigned masking as grpId; for example, "3" stays 3.
                    setBuildLevel(LongConverter.parseUInt32(attributeValue) & 0xFFFFFFFFL);
                    break;
                }
                case 6: {
                    // open xml names animBg
                    attributeValue = reader.getValue();
                    setAnimBg(LongConverter.parseBoolean(attributeValue));
                    break;
                }
                case 7: {
                    // open xml names autoUpdateAnimBg
                    attributeValue = reader.getValue();
                    // Set on the field directly because this class has no setter for it.
                    autoUpdateAnimBg = LongConverter.parseBoolean(attributeValue);
                    break;
                }
                case 8: {
                    // open xml names rev
                    attributeValue = reader.getValue();
                    setRev(LongConverter.parseBoolean(attributeValue));
                    break;
                }
                case 9: {
                    // open xml names advAuto
                    attributeValue = reader.getValue();
                    // Kept as the raw string; writeElement compares it as text with "indefinite".
                    setAdvAuto(attributeValue);
                    break;
                }
            }
        }
        reader.moveToElement();
    }

    public BuildParagraphElement(XmlReader reader) {
        initFromReader(reader);
    }

    public BuildParagraphElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Each value here is also the value writeElement compares against. bldLvl 1,
        // autoUpdateAnimBg true and advAuto "indefinite" are left out of the output, as are false
        // uiExpand, animBg and rev.
        uiExpand = false;
        build = defaultBuild;
        buildLevel = 1L & 0xFFFFFFFFL;
        animBg = false;
        autoUpdateAnimBg = true;
        rev = false;
        advAuto = "indefinite";
    }

    @Override
    protected void initDelegates() {
        // Both handlers override only getDelegateId; neither creates nor stores a template list.
        addTmplLstHandler = new TemplateListElement.AddTemplateListHandler() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLBuildParagraphElementData.AddTmplLstInternal()";
            }
        };
        setTmplLstHandler = new TemplateListElement.SetTemplateListHandler() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLBuildParagraphElementData.SetTmplLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTemplateListElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // spid and grpId are written on every call, whatever their values, with grpId formatted as
        // an unsigned 32-bit number.
        writer.writeAttributeString("spid", getShapeId());
        writer.writeAttributeString("grpId", LongConverter.formatUInt32(getGroupId()));
        // Boolean attributes are written only when they differ from their defaults. So uiExpand,
        // animBg and rev only ever appear as "1", and autoUpdateAnimBg only as "0".
        if (isUiExpand()) {
            writer.writeAttributeString("uiExpand", uiExpand ?
                    "1"
                    : "0");
        }
        if (getBuild() != defaultBuild) {
            writer.writeAttributeString("build", EnumConverter2.formatBuildType(getBuild()));
        }
        // Both sides are masked to 32 bits, so a level whose low 32 bits equal 1, e.g.
        // 0x100000001L, still counts as the default and is omitted.
        if ((getBuildLevel() & 0xFFFFFFFFL) != (1 & 0xFFFFFFFFL)) {
            writer.writeAttributeString("bldLvl", LongConverter.formatUInt32(getBuildLevel()));
        }
        if (isAnimBg()) {
            writer.writeAttributeString("animBg", animBg ?
                    "1"
                    : "0");
        }
        if (!isAutoUpdateAnimBg()) {
            writer.writeAttributeString("autoUpdateAnimBg", autoUpdateAnimBg ?
                    "1"
                    : "0");
        }
        if (isRev()) {
            writer.writeAttributeString("rev", rev ?
                    "1"
                    : "0");
        }
        // Plain case-sensitive text comparison: any string other than exactly "indefinite", even
        // "Indefinite", is written.
        if (!"indefinite".equals(getAdvAuto())) {
            writer.writeAttributeString("advAuto", getAdvAuto());
        }
        // tmplLst goes last, with the p prefix, and only when one was parsed.
        if (tmplList != null) {
            tmplList.writeElement("p", writer, "tmplLst");
        }
        writer.writeEndElement();
    }

    public final String getShapeId() {
        return shapeId;
    }

    public final void setShapeId(String value) {
        shapeId = value;
    }

    public final long getGroupId() {
        return groupId;
    }

    public final void setGroupId(long value) {
        groupId = value;
    }

    public final boolean isUiExpand() {
        return uiExpand;
    }

    public final void setUiExpand(boolean value) {
        uiExpand = value;
    }

    public final int getBuild() {
        return build;
    }

    public final void setBuild(int value) {
        build = value;
    }

    public final long getBuildLevel() {
        return buildLevel;
    }

    public final void setBuildLevel(long value) {
        buildLevel = value;
    }

    public final boolean isAnimBg() {
        return animBg;
    }

    public final void setAnimBg(boolean value) {
        animBg = value;
    }

    /**
     * Has no setter here, so only parsing changes this flag from its true default.
     */
    public final boolean isAutoUpdateAnimBg() {
        return autoUpdateAnimBg;
    }

    public final boolean isRev() {
        return rev;
    }

    public final void setRev(boolean value) {
        rev = value;
    }

    public final String getAdvAuto() {
        return advAuto;
    }

    public final void setAdvAuto(String value) {
        advAuto = value;
    }

    //  properties
    private String shapeId;
    /**
     * Parsed values are masked into 0 to 4294967295; setGroupId stores whatever it is given.
     */
    private long groupId;
    private boolean uiExpand;
    private int build;
    /**
     * Same unsigned rule as groupId: masked when parsed, stored as given when set.
     */
    private long buildLevel;
    private boolean animBg;
    private boolean autoUpdateAnimBg;
    private boolean rev;
    private String advAuto;
    //  elements
    private TemplateListElement tmplList;
}
