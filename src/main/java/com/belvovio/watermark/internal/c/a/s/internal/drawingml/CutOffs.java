/*
 * Holds an ordered list of cut-off entries, each an insertion-cut-off backed by a TableRefElement
 * or a movement-cut-off backed by a TableRangePosition, wrapped in a ColorChoice2 keyed by its
 * element name. parseContent appends one entry per recognised child in document order and skips
 * any other child. createCutOff, reached through the cutOffCreator factory, appends a new empty
 * entry of the named kind. writeElement writes the entries back in list order, choosing the writer
 * from each key; the element reads no attributes of its own.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class CutOffs extends AnimationElement {
    /**
     * Duplicates are kept and order follows the document or the order of createCutOff calls, so
     * two insertion cut-offs both survive a read and write.
     */
    private ResizableList<ColorChoice2> cutOffs;
    private ColorChoice2.ElementFactory cutOffCreator;

    private static final NameTable CHILD_ELEMENT_NAMES;

    static {
        CHILD_ELEMENT_NAMES = new NameTable("insertion-cut-off","movement-cut-off"
            );
    }

    @Override
    protected void parseContent(XmlReader reader)
    {
        String startElementName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }

        // after a skipped child the reader already stands on the next node
        boolean isUnknownContent = false;
        // After reader.skip() the reader already stands on the next node, so read() is not called
        // again; calling it would lose that node.
        while ((isUnknownContent && !reader.isEof()) || reader.read())
        {
            isUnknownContent = false;
            // node type 15: end element
            if (reader.getNodeType() == 15
                && StringHelper.equals(reader.getLocalName(), startElementName))
            {
                break;
            }

            // node type 1: element
            if (reader.getNodeType() != 1)
            {
                continue;
            }

            // Index 0 maps to insertion-cut-off and index 1 to movement-cut-off; any other child
            // is skipped.
            switch (CHILD_ELEMENT_NAMES.indexOf(reader.getLocalName()))
            {
                case 0:
                {
                    TableRefElement tableRef1 = new TableRefElement(reader);
                    cutOffs.addItem(ColorChoice2.create("insertion-cut-off", tableRef1));
                    break;
                }
                case 1:
                {
                    TableRangePosition settings2 = new TableRangePosition(reader);
                    cutOffs.addItem(ColorChoice2.create("movement-cut-off", settings2));
                    break;
                }
                default:
                    reader.skip();
                    isUnknownContent = true;
                    break;
            }
        }
    }

    /**
     * Takes no attributes, and unlike the other parsers it leaves the reader where it is.
     */
    private void parseAttributes(XmlReader reader) {
    }

    public CutOffs(XmlReader reader)
    {
        initFromReader(reader);
    }

    public CutOffs()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Created here so parseContent and createCutOff always have a list to append to.
        this.cutOffs = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates()
    {
        this.cutOffCreator = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_CutOffsElementData.AddCutOffInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String key) {
                return createCutOff(key);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(prefix, elementName, null);
        // The enumerator is released in the finally block even when writing a child throws.
        Iterator<ColorChoice2> enumerator = cutOffs.getEnumerator();
        try
        {
            while (enumerator.hasNext())
            {
                ColorChoice2 property = enumerator.next();
                // The switch has no default: both creation paths key entries with exactly these
                // two names, so every entry matches index 0 or 1.
                switch (CHILD_ELEMENT_NAMES.indexOf(property.getKey()))
                {
                    case 0:
                        ((TableRefElement) property.getElement()).writeElement(
                            "table", writer, property.getKey());
                        break;
                    case 1:
                        ((TableRangePosition) property.getElement()).writeElement(
                            "table", writer, property.getKey());
                        break;
                }
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }

        writer.writeEndElement();
    }

    private ColorChoice2 createCutOff(String elementName)
    {
        ColorChoice2 cutOff;
        // An unknown name throws before anything is added, so the list never gains an entry that
        // writeElement could not write.
        switch (CHILD_ELEMENT_NAMES.indexOf(elementName))
        {
            case 0:
                cutOff = ColorChoice2.create("insertion-cut-off", new TableRefElement());
                break;
            case 1:
                cutOff = ColorChoice2.create("movement-cut-off", new TableRangePosition());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
        }

        // The new entry goes to the end of the list, after any entries read from the document.
        cutOffs.addItem(cutOff);

        return cutOff;
    }

    public static abstract class AddDelegate extends Delegate {}

    public static abstract class AppendDelegate extends Delegate {}
}
