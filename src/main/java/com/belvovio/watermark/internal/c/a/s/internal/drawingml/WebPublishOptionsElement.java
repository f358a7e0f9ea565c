/*
 * Reads and writes web publishing options: five flags, a screen size, a dpi and a code page, all
 * taken from attributes. initDefaults sets each value, and readAttributes overwrites only those
 * attributes that are present. writeElement emits a value only when it differs from its default,
 * so a default-built element writes an empty element, and parsing then writing drops any attribute
 * that equals its default. Child elements are skipped, as none is recognized.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class WebPublishOptionsElement extends XmlElementBase {
    private boolean css;
    private boolean thicket;
    private boolean longFileNames;
    private boolean vml;
    private boolean allowPng;
    private int targetScreenSize;
    private long dpi;
    private long codePage;

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skip = false;
        // Walk the child nodes until the matching end tag (node type 15) is reached
        while (((skip && !reader.isEndOfContent()) || reader.isStartOfContent()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name))) {
            // skip marks that reader.skip() already advanced the reader, so the next pass tests
            // isEndOfContent.
            skip = false;
            if (reader.getNodeType() == 1) {
                // With only a default branch, every child element is skipped.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skip = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.indexOf(readLocalName(xmlReader))) {
                case 0: {
                    this.css = LongConverter.parseBoolean(xmlReader.getAttributeValue());
                    break;
                }
                case 1: {
                    this.thicket = LongConverter.parseBoolean(xmlReader.getAttributeValue());
                    break;
                }
                case 2: {
                    this.longFileNames = LongConverter.parseBoolean(xmlReader.getAttributeValue());
                    break;
                }
                case 3: {
                    this.vml = LongConverter.parseBoolean(xmlReader.getAttributeValue());
                    break;
                }
                case 4: {
                    this.allowPng = LongConverter.parseBoolean(xmlReader.getAttributeValue());
                    break;
                }
                case 5: {
                    // The text is turned into an int by ScreenResolution.parse; writeElement turns
                    // it back with ScreenResolution.toName.
                    this.targetScreenSize = ScreenResolution.parse(xmlReader.getAttributeValue());
                    break;
                }
                case 6: {
                    // Masked to unsigned 32-bit range, as with codePage below.
                    this.dpi = LongConverter.parseUnsignedInt(xmlReader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;
                }
                case 7: {
                    this.codePage = LongConverter.parseUnsignedInt(xmlReader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;
                }
            }
        }
        xmlReader.moveToElement();
    }

    public WebPublishOptionsElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public WebPublishOptionsElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Each comparison in writeElement mirrors these defaults, so changing one here changes
        // which values get written.
        this.css = true;
        this.thicket = true;
        this.longFileNames = true;
        this.vml = false;
        this.allowPng = false;
        this.targetScreenSize = DEFAULT_SCREEN_SIZE;
        this.dpi = 96L;
        // The largest unsigned 32-bit value, used as the not-set marker for codePage.
        this.codePage = 4294967295L;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String namespace, XmlWriter xmlWriter, String elementName) {
        xmlWriter.writeStartElement(namespace, elementName, null);
        if (!css) {
            // The guard admits only false, so this ternary always yields "0"; for vml and allowPng
            // below it always yields "1".
            xmlWriter.writeAttributeString("css", css ? "1" : "0");
        }
        if (!thicket) {
            xmlWriter.writeAttributeString("thicket", thicket ? "1" : "0");
        }
        if (!longFileNames) {
            xmlWriter.writeAttributeString("longFileNames", longFileNames ? "1" : "0");
        }
        if (vml) {
            xmlWriter.writeAttributeString("vml", vml ? "1" : "0");
        }
        if (allowPng) {
            xmlWriter.writeAttributeString("allowPng", allowPng ? "1" : "0");
        }
        // Compared with the same constant initDefaults assigns, so the default size is never
        // written.
        if (targetScreenSize != DEFAULT_SCREEN_SIZE) {
            xmlWriter.writeAttributeString("targetScreenSize", ScreenResolution.toName(this.targetScreenSize));
        }
        // A dpi of 96 is omitted; 120 is written as "120".
        if ((dpi & 0xFFFFFFFFL) != 96L) {
            xmlWriter.writeAttributeString("dpi", LongConverter.format(this.dpi));
        }
        if ((codePage & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttributeString("codePage", LongConverter.format(this.codePage));
        }
        xmlWriter.writeEndElement();
    }

    /**
     * Static, so it is parsed once when the class initializes, before any constructor, and
     * initDefaults always sees the parsed value.
     */
    public static final int DEFAULT_SCREEN_SIZE = ScreenResolution.parse("800x600");

    /**
     * The order fixes the case indices in readAttributes: css is 0 and codePage is 7.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "css",
            "thicket",
            "longFileNames",
            "vml",
            "allowPng",
            "targetScreenSize",
            "dpi",
            "codePage"
    );

    public static abstract class OptionsDelegate extends Delegate {
    }

    public static abstract class OptionsVisitor extends Delegate {

        /**
         * Receives the options element being visited.
         */
        public abstract void visit(WebPublishOptionsElement e1);
    }
}
