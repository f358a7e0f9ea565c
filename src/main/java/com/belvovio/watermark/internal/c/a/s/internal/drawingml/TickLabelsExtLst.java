/*
 * Wraps an optional extension list. Parsing looks for extLst children, matched by local name,
 * hands each one to ExtensionListParser and skips every other child. Writing emits the wrapper
 * and, when an extension list is present, writes it under the cx prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class TickLabelsExtLst extends XmlElementBase {
    /**
     * Stays null when no extLst child was read, and writeElement then writes an empty wrapper.
     */
    private ExtensionListParser extLst;

    @Override
    protected void parseContent(XmlReader reader) {
        String currElName = reader.getName();
        skipAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean skipRead = false;

        // skipElement() already moved the reader on, so no extra read is needed then
        while (skipRead && !reader.isClosed() || reader.read()) {
            skipRead = false;
            if (!(reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), currElName))) {
                break;
            }

            if (reader.getNodeType() == 1) {
                switch (extLstNames.indexOf(reader.getLocalName())) {

                    case 0:
                        // A later extLst child replaces an earlier one, so only the last is kept;
                        // skipRead stays false and the next node is read after the parser returns.
                        extLst = new ExtensionListParser(reader);
                        break;
                    default:
                        // Any other child is skipped whole.
                        reader.skipElement();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    private void skipAttributes(XmlReader reader) {

    }

    public TickLabelsExtLst(XmlReader reader) {
        initFromReader(reader);
    }

    public TickLabelsExtLst() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }


    @Override
    protected void initDelegates() {
        // Both delegate objects built here have, in the shown code, only a method that returns a
        // fixed identifier string.
        addExtLstDelegate = new ExtensionListParser.AddExtensionListDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TickLabelsElementData.AddExtLstInternal()";
            }
        };

        setExtLstDelegate = new ExtensionListParser.SetExtensionListDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TickLabelsElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }


    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elName) {
        // The wrapper uses the caller's prefix and name, while the child always uses cx and
        // extLst.
        writer.writeStartElement(nsPrefix, elName, null);

        if (extLst != null) {
            extLst.writeElement("cx", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public static abstract class ExtLstSetBase extends Delegate {

    }

    public static abstract class ExtLstAddBase extends Delegate {

    }

    private ExtensionListParser.AddExtensionListDelegate addExtLstDelegate;
    private ExtensionListParser.SetExtensionListDelegate setExtLstDelegate;

    private static final NameTable extLstNames = new NameTable(
            "extLst"
    );
}
