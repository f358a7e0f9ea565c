/*
 * Holds nine print page setup attributes. Each is read from its attribute, and on writing only
 * those that differ from the defaults set in initDefaults are emitted. Child elements are skipped.
 * Unsigned counts are kept in longs masked to 32 bits, and orientation is an int code converted
 * through OrientationCodec. Because defaults are left out, rereading written output gives the same
 * values whether or not an attribute was written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class PageSetup extends com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase {
    public abstract static class PageSetupBase extends com.belvovio.watermark.internal.system.Delegate {

    }

    public abstract static class PageSetupExtBase extends com.belvovio.watermark.internal.system.Delegate {

    }

    /**
     * paperSize, firstPageNumber and copies hold unsigned 32-bit values in longs and each defaults
     * to 1.
     */
    private long paperSize;
    private long firstPageNumber;
    private int orientation;
    private boolean blackAndWhite;
    private boolean draft;
    private boolean useFirstPageNumber;
    /**
     * Signed ints; both default to 600 and are written only when they differ from 600.
     */
    private int horizontalDpi;
    private int verticalDpi;
    private long copies;

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean isSkipContents = false;
        while ((isSkipContents && !reader.isEndOfElement()) || reader.moveNextContent()) {
            // node type 15: end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
                return;
            }
            isSkipContents = false;

            // node type 1: element
            if (reader.getNodeType() != 1) {
                continue;
            }

            // There is only a default branch, so every child element is skipped.
            switch (attributeNames.indexOf(reader.getName())) {

                default:
                    reader.skipElement();
                    isSkipContents = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            switch (attributeNames.indexOf(readLocalName(reader))) {

                case 0:
                    // The mask keeps the low 32 bits, so the stored value lies in 0 to 4294967295.
                    paperSize = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
                    break;

                case 1:
                    firstPageNumber = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
                    break;

                case 2:
                    // Stored as whatever int code OrientationCodec.parse returns; the default is
                    // the code for the string default, held in defaultOrientation.
                    orientation = OrientationCodec.parse(reader.getAttributeValue());
                    break;

                case 3:
                    blackAndWhite = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 4:
                    draft = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 5:
                    useFirstPageNumber = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 6:
                    // Parsed as signed, so a negative value is kept, differs from 600 and is
                    // written back.
                    horizontalDpi = LongConverter.parseInt(reader.getAttributeValue());
                    break;

                case 7:
                    verticalDpi = LongConverter.parseInt(reader.getAttributeValue());
                    break;

                case 8:
                    copies = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
                    break;
            }
        }
        reader.moveToElement();
    }

    public PageSetup(XmlReader reader) {
        initFromReader(reader);
    }

    public PageSetup() {
        initEmpty();
    }

    /**
     * Each default here matches a comparison in writeElement; changing one without the other
     * changes which values are left out on writing.
     */
    @Override
    protected void initDefaults() {
        paperSize = 1L;
        firstPageNumber = 1L;
        orientation = defaultOrientation;
        blackAndWhite = false;
        draft = false;
        useFirstPageNumber = false;
        horizontalDpi = 600;
        verticalDpi = 600;
        copies = 1L;
    }

    @Override
    protected void initDelegates() {
        return;
    }

    @Override
    protected void initEmptyState() {
        return;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Compared after masking, so only the unsigned value counts: paperSize 9 is written as 9,
        // while 1 writes nothing.
        if ((paperSize & 0xffffffffL) != 1L) {
            writer.writeAttribute("paperSize", LongConverter.formatUnsigned(paperSize));
        }
        if ((firstPageNumber & 0xffffffffL) != 1L) {
            writer.writeAttribute("firstPageNumber", LongConverter.formatUnsigned(firstPageNumber));
        }
        if (orientation != defaultOrientation) {
            writer.writeAttribute("orientation", OrientationCodec.format(orientation));
        }
        if (blackAndWhite != false) {
            // Because this branch runs only when the flag is true, the value written is always 1.
            writer.writeAttribute("blackAndWhite", blackAndWhite ? "1" : "0");
        }
        if (draft != false) {
            writer.writeAttribute("draft", draft ? "1" : "0");
        }
        if (useFirstPageNumber != false) {
            writer.writeAttribute("useFirstPageNumber", useFirstPageNumber ? "1" : "0");
        }
        // For example, horizontalDpi 300 is written as 300, while 600 is left out and rereads as
        // 600 from initDefaults.
        if (horizontalDpi != 600) {
            writer.writeAttribute("horizontalDpi", LongConverter.format(horizontalDpi));
        }
        if (verticalDpi != 600) {
            writer.writeAttribute("verticalDpi", LongConverter.format(verticalDpi));
        }
        if ((copies & 0xffffffffL) != 1L) {
            writer.writeAttribute("copies", LongConverter.formatUnsigned(copies));
        }
        writer.writeEndElement();
    }

    /**
     * Computed once from OrientationCodec and used by both initDefaults and the writer's
     * comparison, so the two agree on the same code.
     */
    public static final int defaultOrientation = OrientationCodec.parse("default");

    /**
     * The position of each name fixes its case number in readAttributes; moving a name shifts its
     * case.
     */
    private static final NameTable attributeNames = new NameTable("paperSize",
            "firstPageNumber",
            "orientation",
            "blackAndWhite",
            "draft",
            "useFirstPageNumber",
            "horizontalDpi",
            "verticalDpi",
            "copies");
}
