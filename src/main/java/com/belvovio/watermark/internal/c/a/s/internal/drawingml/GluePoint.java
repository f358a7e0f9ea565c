/*
 * Holds one glue point as XML attributes: an unsigned 32-bit id, x and y kept as raw attribute
 * strings, and an alignment code. The reader constructor hands off to the base class's
 * initFromReader. parseContent reads the attributes into fields and then skips every child
 * element, so only attributes survive a read and write. writeElement always writes id, x and y,
 * and writes the alignment only when it is not zero.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class GluePoint extends XmlElementBase {
    /**
     * Holds an unsigned 32-bit value in a long. Parsing masks it with 0xFFFFFFFFL so only the low
     * 32 bits remain; a parsed -1 is stored as 4294967295.
     */
    private long glueId;
    private String x;
    private String y;
    /**
     * Code from AlignmentCodec. Zero is the default set in initDefaults, and writeElement leaves
     * draw:align out for it.
     */
    private int align;
    /**
     * The index that indexOf returns for an attribute name picks the case in parseAttributes.
     */
    private static final NameTable ATTR_NAMES = new NameTable(
        "draw:id",
        "svg:x",
        "svg:y",
        "draw:align");

    @Override
    protected void parseContent(XmlReader reader) {
        // Saved so the loop below stops at this element's own end tag.
        String elementName = reader.getName();
        parseAttributes(reader);
        // A self-closing element has no children, so nothing is left to scan after its attributes.
        if (reader.isEmpty())
        {
            return;
        }
        boolean skipNext = false;
        // after a skipped child the reader already stands on the next node
        while (skipNext && !reader.isEof() || reader.moveNext())
        {
            skipNext = false;
            // node type 15 closes an element, 1 opens one
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName))
            {

                break;
            }

            if (reader.getNodeType() != 1)
            {
                continue;
            }

            // No child element has a case here, so each one falls to default and is skipped whole.
            switch (ATTR_NAMES.indexOf(reader.getName()))
            {
                default:
                    reader.skipElement();
                    skipNext = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        // xmlns declarations are passed over, and names outside the four table entries match no
        // case and are ignored.
        while (reader.hasNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }

            switch (ATTR_NAMES.indexOf(reader.getName()))
            {

                case 0:
                    glueId = LongConverter.parseUInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;

                case 1:
                    x = reader.getAttributeValue();
                    break;

                case 2:
                    y = reader.getAttributeValue();
                    break;

                case 3:
                    align = AlignmentCodec.parse(reader.getAttributeValue());
                    break;

            }
        }

        // Runs after every attribute is read and before parseContent checks isEmpty and walks the
        // children, so keep this order.
        reader.finishAttributes();

    }

    public GluePoint(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public GluePoint() {
        super();
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        align = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Formatted as unsigned, matching the masked value stored during parsing.
        writer.writeAttribute("draw:id", LongConverter.formatUInt(glueId));
        writer.writeAttribute("svg:x", x);
        writer.writeAttribute("svg:y", y);
        if (align != 0)
        {
            writer.writeAttribute("draw:align", AlignmentCodec.format(align));
        }

        writer.writeEndElement();
    }

    /**
     * Abstract delegate bases. MeasureElement subclasses GluePointAdder and GluePointAppender
     * anonymously to supply delegate ids.
     */
    public abstract static class GluePointAppender extends Delegate {
    }

    public abstract static class GluePointAdder extends Delegate {
    }

    public static abstract class AddDelegate extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class AppendDelegate extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
