/*
 * Models a header/footer element: six optional text children for odd, even and first pages, plus
 * three boolean attributes. parseContent calls readAttributes, which converts the flags with
 * LongConverter.toBoolean. It then walks the children, gathering the text of each known child into
 * a string and skipping unknown ones. writeElement writes only the flags that differ from their
 * defaults in initDefaults, then writes each non-null text child in a fixed order through
 * writeTextElement with the "cx" prefix. No child objects or delegates are involved, so all state
 * lives in the nine fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class HeaderFooter extends XmlElementBase
{
    /**
     * Indexes 0 to 5 are child element names, handled by parseContent. Indexes 6 to 8 are
     * attribute names, handled by readAttributes. The switches depend on this order.
     */
    private static final NameTable NAMES = new NameTable("oddHeader", "oddFooter", "evenHeader", "evenFooter",
            "firstHeader", "firstFooter", "alignWithMargins", "differentOddEven", "differentFirst");
    private String oddHeader;
    private String oddFooter;
    private String evenHeader;
    private String evenFooter;
    private String firstHeader;
    private String firstFooter;
    private boolean alignWithMargins;
    private boolean differentOddEven;
    private boolean differentFirst;

    @Override
    protected void parseContent(XmlReader reader)
    {
        // The root name lets the outer loop stop at this element's own end tag.
        String rootName = reader.getLocalName();
        readAttributes(reader);
        if(reader.isEmptyElement()) return;
        // After skip() the reader already stands on the next node, so read() is not called again
        boolean skipped = false;
        // The outer loop ends at end of input or at an end node (type 15) named like the root.
        // After a skip, the next node is examined without calling read().
        while ((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), rootName)))
        {
            skipped = false;
            // Only element starts (type 1) are dispatched.
            if (reader.getNodeType() != 1) continue;
            String elementName = reader.getLocalName();
            switch (NAMES.indexOf(elementName))
            {
                case 0:
                    // The first readString result starts the value. The inner loop then reads on
                    // and appends each further readString result until the reader stands on an end
                    // node, so text arriving in several pieces ends up joined in one string.
                    oddHeader = reader.readString();
                    // For an empty element, continue goes straight back to the outer loop, which
                    // reads the next node.
                    if (reader.isEmptyElement()) continue;
                    while (reader.getNodeType() != 15)
                    {
                        reader.read();
                        oddHeader = StringHelper.concat(oddHeader, reader.readString());
                    }
                    break;
                case 1:
                    // The five remaining text children repeat the oddHeader pattern, each into its
                    // own field. A repeated child replaces the earlier value.
                    oddFooter = reader.readString();
                    if (reader.isEmptyElement()) continue;
                    while (reader.getNodeType() != 15)
                    {
                        reader.read();
                        oddFooter = StringHelper.concat(oddFooter, reader.readString());
                    }
                    break;
                case 2:
                    evenHeader = reader.readString();
                    if (reader.isEmptyElement()) continue;
                    while (reader.getNodeType() != 15)
                    {
                        reader.read();
                        evenHeader = StringHelper.concat(evenHeader, reader.readString());
                    }
                    break;
                case 3:
                    evenFooter = reader.readString();
                    if (reader.isEmptyElement()) continue;
                    while (reader.getNodeType() != 15)
                    {
                        reader.read();
                        evenFooter = StringHelper.concat(evenFooter, reader.readString());
                    }
                    break;
                case 4:
                    firstHeader = reader.readString();
                    if (reader.isEmptyElement()) continue;
                    while (reader.getNodeType() != 15)
                    {
                        reader.read();
                        firstHeader = StringHelper.concat(firstHeader, reader.readString());
                    }
                    break;
                case 5:
                    firstFooter = reader.readString();
                    if (reader.isEmptyElement()) continue;
                    while (reader.getNodeType() != 15)
                    {
                        reader.read();
                        firstFooter = StringHelper.concat(firstFooter, reader.readString());
                    }
                    break;
                default:
                    // Unknown children are skipped whole, and the flag stops the next outer pass
                    // from reading past the node the skip left the reader on.
                    reader.skip();
                    skipped = true;
            }
        }
    }
    
    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations are not flag attributes.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            String name = readLocalName(reader);
            switch (NAMES.indexOf(name))
            {
                case 6:
                    // An attribute name at indexes 0 to 5 has no case here, so a child name used
                    // as an attribute is ignored.
                    alignWithMargins = LongConverter.toBoolean(reader.getValue());
                    break;
                case 7:
                    differentOddEven = LongConverter.toBoolean(reader.getValue());
                    break;
                case 8:
                    differentFirst = LongConverter.toBoolean(reader.getValue());
                    break;
            }
        }
        // This returns the reader from its last attribute to the element node before parseContent
        // continues.
        reader.moveToElement();
    }

    public HeaderFooter(XmlReader reader)
    {
        initFromReader(reader);
    }

    public HeaderFooter()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // These defaults decide what writeElement omits: alignWithMargins is on unless stated, and
        // the other two flags are off unless stated.
        alignWithMargins = true;
        differentOddEven = false;
        differentFirst = false;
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
        // The attribute is written only when it differs from its default of true. Example:
        // alignWithMargins = false writes "0", and true writes nothing, so only "0" can come out
        // here.
        if (!alignWithMargins)
        {
            writer.writeAttribute("alignWithMargins", alignWithMargins ? "1" : "0");
        }
        // The other two flags are written only when true, so each can only come out as "1".
        if (differentOddEven)
        {
            writer.writeAttribute("differentOddEven", differentOddEven ? "1" : "0");
        }
        if (differentFirst)
        {
            writer.writeAttribute("differentFirst", differentFirst ? "1" : "0");
        }
        // Text children are written in the fixed order oddHeader, oddFooter, evenHeader,
        // evenFooter, firstHeader, firstFooter. An empty string is still written, and only null is
        // left out.
        if (oddHeader != null)
        {
            writeTextElement("cx", writer, "oddHeader", oddHeader, false);
        }
        if (oddFooter != null)
        {
            writeTextElement("cx", writer, "oddFooter", oddFooter, false);
        }
        if (evenHeader != null)
        {
            writeTextElement("cx", writer, "evenHeader", evenHeader, false);
        }
        if (evenFooter != null)
        {
            writeTextElement("cx", writer, "evenFooter", evenFooter, false);
        }
        if (firstHeader != null)
        {
            writeTextElement("cx", writer, "firstHeader", firstHeader, false);
        }
        if (firstFooter != null)
        {
            writeTextElement("cx", writer, "firstFooter", firstFooter, false);
        }
        writer.writeEndElement();
    }
    public static abstract class HeaderFooterSetter extends Delegate
    {
    }

    public static abstract class HeaderFooterAdder extends Delegate
    {
    }
}
