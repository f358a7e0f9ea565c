/*
 * Holds a spacing element's relative width, its start and end indents, and its space before and
 * after, all kept as raw strings. parseContent reads the five attributes through readAttributes
 * and then skips every child, because the child switch has only a default branch. writeElement
 * writes the values back. It drops each indent or space value whose text is exactly "0cm", the
 * same text initDefaults assigns.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class Spacing extends XmlElementBase {
    private String relWidth;
    private String startIndent;
    private String endIndent;
    private String spaceBefore;
    private String spaceAfter;
    @Override
    protected void parseContent(XmlReader reader) {
        // The start tag's name is kept so that the loop stops at the matching end tag.
        String _rootElement = reader.getName();
        readAttributes(reader);

        if (reader.isEmpty()) {
            return;
        }

        // Set after a skip so that the loop condition skips the hasNext call and examines the
        // reader's current node, unless the reader has closed.
        boolean skipReading = false;

        // Read contents of the element.
        while ((skipReading && !reader.isClosed()) || reader.hasNext()) {
            skipReading = false;

            // Break when end of the root element (node type 15) is reached.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), (_rootElement))) {
                break;
            }

            // If reader reached a child element (node type 1) then try to parse it.
            if (reader.getNodeType() != 1) {
                continue;
            }

            // No index has a case, so every child element is skipped whole and its contents are
            // discarded.
            XmlElementSwitch: switch (attributeNames.indexOf(reader.getName())) {
                // Skip unknown child element.
                default:
                    reader.skipElement();
                    skipReading = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.nextAttribute()) {
            // Skip namespace declarations.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Lookup uses the qualified name against the prefixed entries of attributeNames; a
            // name that maps to none of indices 0 to 4 leaves all fields unchanged.
            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    this.relWidth = reader.getAttributeValue();
                    break;
                case 1:
                    startIndent = reader.getAttributeValue();
                    break;
                case 2:
                    endIndent = reader.getAttributeValue();
                    break;
                case 3:
                    spaceBefore = reader.getAttributeValue();
                    break;
                case 4:
                    spaceAfter = reader.getAttributeValue();
                    break;
            // Other attributes are ignored.
            }
        }
        reader.endAttributes();
    }

    public Spacing(XmlReader reader) {
        initFromReader(reader);
    }

    public Spacing() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // relWidth has no default and stays null until read; the four "0cm" values match what
        // writeElement omits, so an omitted attribute and its default agree.
        startIndent = "0cm";
        endIndent = "0cm";
        spaceBefore = "0cm";
        spaceAfter = "0cm";
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, (name), null);

        // rel-width is written whatever its value, with no default check.
        writer.writeAttribute("style:rel-width", relWidth);

        // The comparison is textual: "0cm" is omitted, but "0mm" or "0in" is written even though
        // it measures the same.
        if (!"0cm".equals(startIndent)) {
            writer.writeAttribute("fo:start-indent", startIndent);
        }

        if (!"0cm".equals(endIndent)) {
            writer.writeAttribute("fo:end-indent", endIndent);
        }

        if (!"0cm".equals(spaceBefore)) {
            writer.writeAttribute("fo:space-before", spaceBefore);
        }

        if (!"0cm".equals(spaceAfter)) {
            writer.writeAttribute("fo:space-after", spaceAfter);
        }
        writer.writeEndElement();
    }

    private static final NameTable attributeNames = new NameTable(
            "style:rel-width",
            "fo:start-indent",
            "fo:end-indent",
            "fo:space-before",
            "fo:space-after");

    public abstract static class ReadHandler extends Delegate {
    }

    public abstract static class WriteHandler extends Delegate {
    }

}
