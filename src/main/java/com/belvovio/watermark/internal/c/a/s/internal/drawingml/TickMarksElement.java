/*
 * Holds an optional type attribute, converted through TickMarksTypeConverter, and an optional
 * extLst child parsed by ExtensionListParser. readAttributes takes the type, and parseContent
 * keeps the extLst child and skips all other children. writeElement writes type only when its code
 * is non-zero, then extLst when present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Element with an optional type attribute and an optional extLst child.
 */
public class TickMarksElement extends XmlElementBase {
    /**
     * Converter code of the type attribute; 0 is the default from initDefaults and makes
     * writeElement leave the attribute out.
     */
    private int type;
    /**
     * Parsed extLst child, or null when absent; a second extLst replaces the first.
     */
    private ExtensionListParser extensionList;

    /**
     * Index 0 is the extLst child and 1 is the type attribute, so a child named type is skipped
     * and an attribute named extLst is ignored.
     */
    private static final NameTable attributeNames = new NameTable("extLst", "type");

    @Override
    protected void parseContent(final XmlReader reader) {
        final String name = reader.getLocalName();

        this.readAttributes(reader);
        final boolean isElementEmpty = reader.isEmptyElement();
        if (isElementEmpty) {
            return;
        }
        boolean newAttribute = false;

        // after skip() the reader already stands on the next node, so it is not read again;
        // node type 1 is an element, 15 an end element
        while ((newAttribute && !reader.isEof()) || reader.read()) {
            newAttribute = false;
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // The parser is handed the reader while it stands on the extLst start tag.
                        this.extensionList = new ExtensionListParser(reader);
                        break;
                    default:
                        newAttribute = true;
                        reader.skip();
                        break;
                }
            } else if (reader.getNodeType() == 15
                    && StringHelper.equals(reader.getLocalName(), name)) {
                break;
            }
        }
    }

    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (attributeNames.indexOf(this.readLocalName(reader))) {
                case 1:
                    this.type = TickMarksTypeConverter.parse(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public TickMarksElement(final XmlReader reader) {
        super();
        this.initFromReader(reader);
    }

    public TickMarksElement() {
        super();
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.type = 0;
    }

    @Override
    protected void initDelegates() {
        // Both handlers only override getDelegateId to return a fixed identifier string.
        this.addExtListHandler = new ExtensionListParser.AddExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TickMarksElementData.AddExtLstInternal()";
            }
        };
        this.setExtListHandler = new ExtensionListParser.SetExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TickMarksElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }

    private ExtensionListParser.AddExtLstDelegate addExtListHandler;

    private ExtensionListParser.SetExtLstDelegate setExtListHandler;

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // Any parsed value that the converter maps to 0 is dropped on write, the same as an absent
        // attribute.
        if (this.type != 0) {
            writer.writeAttributeString("type", TickMarksTypeConverter.format(this.type));
        }
        if (this.extensionList != null) {
            // extLst is written after the attributes, under the cx prefix.
            this.extensionList.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public abstract static class AddHandler extends Delegate {
    }

    public abstract static class SetHandler extends Delegate {
    }

}
