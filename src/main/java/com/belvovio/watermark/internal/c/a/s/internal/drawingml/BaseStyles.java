/*
 * Holds the color, font and format schemes and an optional extension list, read from child
 * elements. writeElement writes them back in the fixed order clrScheme, fontScheme, fmtScheme,
 * extLst. parseContent assigns each recognised child to its field, where a repeated tag replaces
 * the earlier value, and skips anything else. Objects built without a reader get empty schemes
 * from initEmptyState. The extension list stays null until it is read, created through the
 * factory, or installed through the setter.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class BaseStyles extends XmlElementBase {
    private ColorSchemeElement colorScheme;
    private FontSchemeElement fontScheme;
    private FormatSchemeParser formatScheme;
    private ExtensionList3 extensionList;
    private ExtensionListData.ExtLstFactory extensionListFactory;
    private ExtensionListData.ExtLstSetter extensionListSetter;
    private static final NameTable childNames;

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Kept so the loop ends only at this element's own end tag.
        String parentTag = xmlReader.getLocalName();

        skipAttributes(xmlReader);

        // A self-closing element has no children, so every field keeps its prior value.
        if (xmlReader.isEmptyElement()) return;

        // True after skip(), which has already moved the reader on, so the next pass tests the
        // current node instead of calling read().
        boolean skipRead = false;
        // Walk the child nodes until the end tag of this element (node type 15) is reached
        while ((skipRead && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getLocalName(), parentTag))) {
            skipRead = false;

            if (xmlReader.getNodeType() == 1) {

                int childNameKey = childNames.indexOf(xmlReader.getLocalName());
                switch (childNameKey) {

                    case 0:
                        // Only the schemes present in the input are set by this loop.
                        colorScheme = new ColorSchemeElement(xmlReader);
                        break;
                    case 1:
                        fontScheme = new FontSchemeElement(xmlReader);
                        break;
                    case 2:
                        formatScheme = new FormatSchemeParser(xmlReader);
                        break;
                    case 3:
                        extensionList = new ExtensionList3(xmlReader);
                        break;
                    default:
                        // Unknown child: skip it, the reader then already stands on the next node
                        xmlReader.skip();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    /**
     * Left empty, so attributes are ignored.
     */
    private void skipAttributes(XmlReader xmlReader) {
    }

    static {

        childNames = new NameTable(
                "clrScheme",
                "fontScheme",
                "fmtScheme",
                "extLst"
        );
    }

    public BaseStyles(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public BaseStyles() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Factory whose createExtLst goes through createExtensionList and so yields at most one
        // list. getDelegateId returns a fixed identifier string.
        extensionListFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BaseStylesElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return createExtensionList();
            }
        };

        // Setter whose applyExtLst replaces the current list with the given object.
        extensionListSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BaseStylesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extensionData) {
                setExtensionList(extensionData);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Gives a new object empty schemes, so writeElement, which writes all three
        // unconditionally, has something to write.
        colorScheme = new ColorSchemeElement();

        fontScheme = new FontSchemeElement();

        formatScheme = new FormatSchemeParser();
    }

    @Override
    public void writeElement(String ns, XmlWriter xmlWriter, String tagName) {
        // colorScheme, fontScheme and formatScheme must be non-null here; only extensionList is
        // optional.
        xmlWriter.writeStartElement(ns, tagName, null);

        colorScheme.writeElement("a", xmlWriter, "clrScheme");

        fontScheme.writeElement("a", xmlWriter, "fontScheme");

        formatScheme.writeElement("a", xmlWriter, "fmtScheme");

        if (extensionList != null) {
            extensionList.writeElement("a", xmlWriter, "extLst");
        }

        xmlWriter.writeEndElement();
    }

    public final ExtensionListData.ExtLstSetter getExtensionListSetter() {
        return extensionListSetter;
    }

    /**
     * Throws if a list is already present, whether it came from parsing, the setter or an earlier
     * call.
     */
    private ExtensionListData createExtensionList() {
        if (extensionList != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }

        extensionList = new ExtensionList3();

        return extensionList;
    }

    private void setExtensionList(ExtensionListData extensionData) {
        // Has no single-instance check, unlike createExtensionList. The argument must be an
        // ExtensionList3 or null, otherwise the cast throws ClassCastException; null clears the
        // list, so writeElement then omits extLst.
        extensionList = (ExtensionList3) extensionData;
    }

    public final ColorSchemeElement getColorScheme() {
        return colorScheme;
    }

    public final FontSchemeElement getFontScheme() {
        return fontScheme;
    }

    public final FormatSchemeParser getFormatScheme() {
        return formatScheme;
    }

    public final ExtensionListData getExtensionList() {
        return extensionList;
    }
}
