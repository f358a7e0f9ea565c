/*
 * Holds the line-numbering settings of a text document: one flag for counting lines, one for
 * counting empty lines, one for counting in text boxes and one for restarting on each page, plus a
 * number format, letter sync, style name, increment, position, offset and an optional separator
 * child. parseAttributes fills the fields from attributes, and parseContent picks up the separator
 * child and skips other children. writeElement writes an attribute only when its field differs
 * from the value set in initDefaults, so defaults round-trip as absent attributes. The two
 * separator delegates carry only an identifier string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class LineNumberingConfigElement extends XmlElementBase {
    private boolean countLines;
    private String numFormat;
    /**
     * This is a three-state value: -1 means the attribute was absent, 1 is written as "true" and
     * any other value as "false".
     */
    private byte letterSync;
    private String styleName;
    /**
     * 0xFFFFFFFF serves as the "not set" marker; any other value is treated as a real unsigned
     * 32-bit increment.
     */
    private long increment;
    private int position;
    private String offset;
    private boolean countEmptyLines;
    private boolean countInTextBoxes;
    private boolean restartOnPage;
    private LineNumberingSeparatorElement separator;
    private LineNumberingSeparatorElement.SeparatorAdder separatorAdderDelegate;
    private LineNumberingSeparatorElement.SeparatorSetter separatorSetterDelegate;
    /**
     * The default is derived through the same converter used for parsing and writing, so the
     * comparison in writeElement matches a parsed "left" exactly and omits it.
     */
    public static final int defaultPosition = PositionConverter.parse("left");
    /**
     * Index 0 is the child element name, and indices 1 to 10 are attribute names. The case numbers
     * in parseContent and parseAttributes depend on this order, so inserting an entry shifts them
     * all.
     */
    private static final NameTable elementNames = new NameTable("linenumbering-separator", "text:number-lines", "style:num-format", "style:num-letter-sync", "text:style-name", "text:increment", "text:number-position", "text:offset", "text:count-empty-lines", "text:count-in-text-boxes", "text:restart-on-page");

    @Override
    protected void parseContent(XmlReader reader) {
        boolean allowUndeclaredNamespaces = false;
        String rootName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        do {
            if (allowUndeclaredNamespaces && !reader.isNodeComplete() || reader.moveNext()) {
                // node type 15: end element
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), rootName)) {
                    return;
                }
                allowUndeclaredNamespaces = false;
                // node type 1: element
                if (reader.getNodeType() == 1) {
                    // Child elements are matched by local name, so the separator is recognised
                    // under any namespace prefix.
                    switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // A later separator child replaces an earlier one; only the last one is
                        // kept and written.
                        separator =
                        new LineNumberingSeparatorElement(reader);
                        // The flag stays false here, so the next pass calls moveNext to step past
                        // wherever the separator's own parser left the reader.
                        continue;
                    default:
                        reader.skipNode();
                        allowUndeclaredNamespaces = true;
                        continue;
                    }
                }

            } else {

                return;
            }
        } while (true);
    }

    private void parseAttributes(XmlReader reader) {
        String localName = null;
        while (reader.moveToNextAttribute()) {
            // Only an attribute named exactly "xmlns" is skipped; prefixed namespace declarations
            // go on to the name lookup and fall through the switch unmatched.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            localName = readLocalName(reader);
            // Names that match none of the cases leave every field unchanged, so unknown
            // attributes are ignored.
            switch (elementNames.indexOf(localName)) {
            case 1:
                countLines = LongConverter.parseBoolean(reader.getAttributeValue());
                continue;
            case 2:
                numFormat = reader.getAttributeValue();
                continue;
            case 3:
                // The inherited parseBoolean yields the byte form used for the three-state field,
                // unlike the plain booleans parsed through LongConverter.
                letterSync = parseBoolean(reader.getAttributeValue());
                continue;
            case 4:
                styleName = reader.getAttributeValue();
                continue;
            case 5:
                // Masking keeps the result in the unsigned range 0 to 4294967295. An input of
                // "4294967295" ends up equal to the unset marker and is therefore not written
                // back.
                increment = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                continue;
            case 6:
                position = PositionConverter.parse(reader.getAttributeValue());
                continue;
            case 7:
                offset = reader.getAttributeValue();
                continue;
            case 8:
                countEmptyLines = LongConverter.parseBoolean(reader.getAttributeValue());
                continue;
            case 9:
                countInTextBoxes = LongConverter.parseBoolean(reader.getAttributeValue());
                continue;
            case 10:
                restartOnPage = LongConverter.parseBoolean(reader.getAttributeValue());
                continue;
            }
        }
        reader.close();
    }

    public LineNumberingConfigElement(XmlReader reader) {
        initFromReader(reader);
    }

    public LineNumberingConfigElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These values mirror the conditions in writeElement: countLines and countEmptyLines are
        // written only when false, and countInTextBoxes and restartOnPage only when true.
        countLines = true;
        letterSync = -1;
        increment = 0xFFFFFFFFL;
        position = defaultPosition;
        countEmptyLines = true;
        countInTextBoxes = false;
        restartOnPage = false;
    }

    @Override
    protected void initDelegates() {
        // Both anonymous delegates only report an identifier string and hold no other behaviour.
        separatorAdderDelegate = new LineNumberingSeparatorElement.SeparatorAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_LinenumberingConfigurationElementData.AddLinenumberingSeparatorInternal()";
            }

    };

    separatorSetterDelegate = new LineNumberingSeparatorElement.SeparatorSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_LinenumberingConfigurationElementData.SetLinenumberingSeparatorInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_LinenumberingSeparatorElementData)";
            }

    };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String rootName) {
        writer.writeStartElement(prefix, rootName, null);
        // Because the attribute is written only when false, the expression always yields "false".
        // A parsed "true" is not written back.
        if (!countLines) {
            writer.writeAttribute("text:number-lines", countLines ? "true" : "false");
        }
        if (numFormat != null) {
            writer.writeAttribute("style:num-format", numFormat);
        }
        // For example, letterSync 1 writes "true", 0 writes "false", and -1 writes nothing.
        if (letterSync != -1) {
            writer.writeAttribute("style:num-letter-sync", letterSync == 1 ? "true" : "false");
        }
        if (styleName != null) {
            writer.writeAttribute("text:style-name", styleName);
        }
        if (increment != 0xFFFFFFFFL) {
            // The increment is written as an unsigned decimal. For example, 5 is written as "5".
            writer.writeAttribute("text:increment", LongConverter.toUnsignedString(increment));
        }
        if (position != defaultPosition) {
            writer.writeAttribute("text:number-position", PositionConverter.format(position));
        }
        if (offset != null) {
            writer.writeAttribute("text:offset", offset);
        }
        if (!countEmptyLines) {
            writer.writeAttribute("text:count-empty-lines", countEmptyLines ? "true" : "false");
        }
        if (countInTextBoxes) {
            writer.writeAttribute("text:count-in-text-boxes", countInTextBoxes ? "true" : "false");
        }
        if (restartOnPage) {
            writer.writeAttribute("text:restart-on-page", restartOnPage ? "true" : "false");
        }
        if (separator != null) {
            // The separator is always written under the "text" prefix with the fixed name
            // "linenumbering-separator", whatever prefix it was read with.
            separator.writeElement("text", writer, "linenumbering-separator");
        }
        writer.writeEndElement();
    }
}
