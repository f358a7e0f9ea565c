/*
 * Reads and writes an illustration-index entry template: a text:style-name attribute plus an
 * ordered list of page-number, text, span and tab-stop entries. parseContent builds one typed
 * object per recognised child, wraps it with its element name in a ColorChoice2 and appends it to
 * entries in document order. Unrecognised children are skipped. writeElement replays the entries
 * in that order, using each stored name to choose the cast and writing every entry under the text
 * prefix. findOrCreateEntry, reached through the entryDelegate factory, appends a new empty entry
 * of the named kind.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class IllustrationIndexElement2 extends XmlElementBase
{
    private String styleName;
    /**
     * Mixed child kinds share one list so their document order survives a read and write round
     * trip; each entry's name fixes the runtime type of its value.
     */
    private ResizableList<ColorChoice2> entries;
    private ColorChoice2.ElementFactory entryDelegate;

    @Override
    protected void parseContent(XmlReader reader)
    {
        final String rootName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;

        boolean isSkipped = false;
        // after a skip the reader already stands on the next node
        while ((isSkipped && !reader.isEof()) ||
               reader.read())
        {
            // check end of root element (node type 15)
            if (reader.getNodeType() == 15 &&
                StringHelper.equals(reader.getName(), rootName))
                break;

            isSkipped = false;
            // only element nodes (node type 1) are handled
            if (reader.getNodeType() != 1) continue;

            // Matched by local name, so the child's prefix is dropped and the entry is later
            // written with the text prefix.
            switch (ENTRY_NAMES.indexOf(reader.getLocalName()))
            {
                case 0:
                    StyleNameElement name = new StyleNameElement(reader);
                    // The stored name is the literal for this case, so writeElement's lookup on it
                    // lands on the same index and the matching cast.
                    entries.addItem(ColorChoice2.ofElement("index-entry-page-number", name));
                    break;
                case 1:
                    FrameStyleRef ref = new FrameStyleRef(reader);
                    entries.addItem(ColorChoice2.ofElement("index-entry-text", ref));
                    break;
                case 2:
                    IndexEntrySpan span = new IndexEntrySpan(reader);
                    entries.addItem(ColorChoice2.ofElement("index-entry-span", span));
                    break;
                case 3:
                    TabStop stop = new TabStop(reader);
                    entries.addItem(ColorChoice2.ofElement("index-entry-tab-stop", stop));
                    break;
                case -1:
                default:
                    // Setting isSkipped stops the next pass from calling read() past the node that
                    // skip() lands on.
                    reader.skip();
                    isSkipped = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            final String prefix = reader.getPrefix();
            if ("xmlns".equals(prefix)) continue;

            // Attributes are looked up by qualified name, and only index 4 is acted on; a child
            // name used as an attribute is ignored.
            switch (ENTRY_NAMES.indexOf(reader.getName()))
            {
                case 4: styleName = reader.getValue(); break;
                case -1: break;
            }
        }
        reader.moveToElement();
    }

    public IllustrationIndexElement2(XmlReader reader)
    {
        initFromReader(reader);
    }

    public IllustrationIndexElement2()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // The list must exist before parseContent or findOrCreateEntry appends to it.
        entries = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates()
    {
        entryDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TextIllustrationIndexEntryContentElementData.AddIndexEntriesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name)
            {
                // Every call adds a new entry; the factory does not look up existing ones.
                return findOrCreateEntry(name);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        
        writer.writeAttributeString("text:style-name", styleName);

        Iterator iterator = entries.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                ColorChoice2 entry = (ColorChoice2)iterator.next();
                // Entries only receive names from indices 0 to 3, so every entry hits a case, and
                // each cast matches the type stored for that name.
                switch (ENTRY_NAMES.indexOf(entry.getName()))
                {
                    case 0:
                        ((StyleNameElement)entry.getValue())
                                .writeElement("text", writer, entry.getName());
                        break;
                    case 1:
                        ((FrameStyleRef)entry.getValue())
                                .writeElement("text", writer, entry.getName());
                        break;
                    case 2:
                        ((IndexEntrySpan)entry.getValue())
                                .writeElement("text", writer, entry.getName());
                        break;
                    case 3:
                        ((TabStop)entry.getValue())
                                .writeElement("text", writer, entry.getName());
                        break;
                }
            }
        }
        finally
        {
            // release the iterator if it is disposable
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }

        writer.writeEndElement();
    }

    private ColorChoice2 findOrCreateEntry(String name)
    {
        ColorChoice2 ret;
        // Despite its name, this never searches entries: it builds an empty object of the named
        // kind, appends it and returns it. Any name outside indices 0 to 3, including
        // text:style-name, throws BaseException with the name in its message.
        switch (ENTRY_NAMES.indexOf(name))
        {
            case 0:
                ret = ColorChoice2.ofElement("index-entry-page-number", new StyleNameElement());
                break;
            case 1:
                ret = ColorChoice2.ofElement("index-entry-text", new FrameStyleRef());
                break;
            case 2:
                ret = ColorChoice2.ofElement("index-entry-span", new IndexEntrySpan());
                break;
            case 3:
                ret = ColorChoice2.ofElement("index-entry-tab-stop", new TabStop());
                break;
            default:
                throw new BaseException(StringHelper.concatAll(
                        "Wrong element: ", name));
        }
        entries.addItem(ret);
        return ret;
    }

    public static abstract class ElementListener extends Delegate
    {

    }
    public static abstract class ElementDelegate extends Delegate
    {

    }

    private static final NameTable ENTRY_NAMES =
            new NameTable(
                    "index-entry-page-number",
                    "index-entry-text",
                    "index-entry-span",
                    "index-entry-tab-stop",
                    "text:style-name"
            );
}
