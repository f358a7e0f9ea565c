/*
 * Holds one table column's settings, read from XML attributes: a repeat count, a style name, a
 * visibility code and a default cell style name. parseContent reads the attributes through
 * parseAttributes and then skips every child element, keeping nothing from them. writeElement
 * writes the element back and leaves out each attribute that still holds its default or null
 * value. A column read with no attributes therefore writes back as the same bare element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TableColumn2 extends XmlElementBase {
    /**
     * Number of columns this entry stands for. It is kept in the low 32 bits and treated as
     * unsigned, and 1 is the default, which is not written.
     */
    private long repeatCount;
    private String styleName;
    /**
     * Code produced by VisibilityMode3.parse; writeElement compares it with visibleId to decide
     * whether the attribute is written.
     */
    private int visibility;
    private String defaultCellStyleName;
    public static final int visibleId = VisibilityMode3.parse("visible");
    /**
     * The order of these names must match the case numbers 0 to 3 in parseAttributes, because
     * indexOf returns the position.
     */
    private static final NameTable attributeKeys = new NameTable("table:number-columns-repeated", "table:style-name", "table:visibility", "table:default-cell-style-name");
    @Override
    protected void parseContent(XmlReader reader)
    {
        String name = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) { return ; }

        // After a skip the reader already stands on the next node, so it is only advanced otherwise.
        for(boolean exit = false; (exit && !reader.isClosed() || reader.isContinuing()) && (reader.getNodeType() !=  15 || !StringHelper.equals(reader.getName(),name));){
            exit = false;
            if (reader.getNodeType() !=  1) { continue; }
            // The switch has only a default branch, so every child element is skipped whatever its
            // name, and nothing from it is kept.
            switch(attributeKeys.indexOf(reader.getName()))
            {
                default:
                    reader.skipElement();
                    exit = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader)
    {
        while(reader.hasNextAttribute()) {
            // Namespace declarations are passed over before the name lookup.
            if ("xmlns".equals(reader.getAttributeName())) { continue; }
            switch (attributeKeys.indexOf(reader.getName()))
            {
                case 0:
                    // Masking keeps the low 32 bits: a parsed 5 stays 5, while 4294967297 becomes
                    // 1 and is then treated as the default.
                    repeatCount = LongConverter.parseUnsigned(reader.getAttributeValue()) & 0xffffffffL;
                    break;

                case 1:
                    styleName = reader.getAttributeValue();
                    break;

                case 2:
                    this.visibility = VisibilityMode3.parse(reader.getAttributeValue());
                    break;

                case 3:
                    defaultCellStyleName = reader.getAttributeValue();
                    break;

            }
        }

        reader.finishAttributes();
    }

    public TableColumn2(XmlReader reader)
    {
        initFromReader(reader);
    }

    public TableColumn2()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // These are the same values writeElement leaves out, so an untouched column writes no
        // attributes.
        repeatCount = 1L;
        visibility = visibleId;
    }

    @Override
    protected void initDelegates()
    {
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String localPrefix, XmlWriter writer, String key)
    {
        writer.writeStartElement(localPrefix, key, null);
        // Uses the same 32-bit mask as parsing; a count of 3 writes "3", while a count of 1 writes
        // nothing.
        if ((repeatCount & 0xffffffffL) !=  1L) {writer.writeAttribute("table:number-columns-repeated", LongConverter.toText(repeatCount));}
        if (styleName != null) {writer.writeAttribute("table:style-name", styleName);}
        // Visibility is turned back into text through VisibilityMode3.format, and only when it
        // differs from visibleId.
        if (visibility != visibleId) {writer.writeAttribute("table:visibility", VisibilityMode3.format(visibility));}
        if (defaultCellStyleName != null) {writer.writeAttribute("table:default-cell-style-name", defaultCellStyleName);}
        writer.writeEndElement();
    }

    public final String getStyleName()
    {
        return styleName;
    }

    public final void setStyleName(String value)
    {
        styleName = value;
    }

    public abstract static class AddColumnDelegate extends Delegate
    {
    }

    public abstract static class AppendColumnDelegate extends Delegate
    {
    }
}
