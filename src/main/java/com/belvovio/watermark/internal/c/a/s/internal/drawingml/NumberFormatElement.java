/*
 * Reads and writes a number-format element with two attributes: a required format code string and
 * an optional sourceLinked flag kept as a byte. parseContent calls readAttributes and then skips
 * every child element, because the name table holds only attribute names. writeElement asserts the
 * format code is set, writes it, and writes sourceLinked only when it has been given a value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class NumberFormatElement extends XmlElementBase
{
    /**
     * Index 0 fills formatCode and index 1 fills sourceLinked in readAttributes.
     */
    private static final NameTable NAMES = new NameTable("formatCode", "sourceLinked");
    private String formatCode;
    /**
     * A byte holds three states. initDefaults sets -1 for not given. writeElement writes 1 as "1"
     * and any other value except -1 as "0".
     */
    private byte sourceLinked;

    @Override
    protected void parseContent(XmlReader reader)
    {
        // The root name is kept so the loop stops at this element's own end tag.
        String rootName = reader.getLocalName();
        readAttributes(reader);
        if(reader.isEmptyElement()) return;
        // After skip() the reader already stands on the next node, so read() is not called again
        boolean skipped = false;
        // The loop ends at end of input or at an end node (type 15) named like the root. After a
        // skip, the next node is examined without another read().
        while ((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), rootName)))
        {
            skipped = false;
            if (reader.getNodeType() != 1) continue;
            String elementName = reader.getLocalName();
            switch (NAMES.indexOf(elementName))
            {
                // No child is recognised, so each child element is skipped as a whole subtree.
                default:
                    reader.skip();
                    skipped = true;
            }
        }
    }
    
    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations are not format attributes.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            String name = readLocalName(reader);
            switch (NAMES.indexOf(name))
            {
                case 0:
                    formatCode = reader.getValue();
                    break;
                case 1:
                    // The result of parseBoolean is stored straight into the byte.
                    sourceLinked = parseBoolean(reader.getValue());
                    break;
            }
        }
        // The reader returns to the element node before parseContent checks isEmptyElement.
        reader.moveToElement();
    }

    public NumberFormatElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public NumberFormatElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // -1 marks the attribute as absent, so writeElement leaves it out unless a value was
        // parsed or set.
        sourceLinked = -1;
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
    public void writeElement(final String prefix, XmlWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // formatCode is required and is asserted non-null before it is written.
        Trace.assertTrueWithMessage(formatCode != null, "Required property \"FormatCode\" is uninitialized.");
        writer.writeAttribute("formatCode", formatCode);
        // Example: a sourceLinked of 0 writes "0", 1 writes "1", and -1 writes nothing.
        if (sourceLinked != -1)
        {
            writer.writeAttribute("sourceLinked",  sourceLinked == 1 ? "1" : "0");
        }
        writer.writeEndElement();
    }
    public static abstract class Setter extends Delegate
    {
    }

    public static abstract class Adder extends Delegate
    {
    }

    public static abstract class Factory extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class Mutator extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
