/*
 * Reads and writes a list of integer entity-type codes. parseContent collects the text of each
 * entityType child, converts it with EntityTypeCodec.parse, appends the int to entityTypes and
 * skips other children. writeElement turns each stored int back into text with
 * EntityTypeCodec.format and writes it, in list order, as a cx:entityType text element inside an
 * element with the caller's prefix and name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;

import java.util.Iterator;

public class EntityTypes extends AnimationElement {
    // Element Parsed field declarations
    private ResizableList<Integer> entityTypes;
    private static final NameTable entityTypeName = new NameTable("entityType");

    // Parser for element: Element 'content' order: unordered

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        int level;
        final int level_Element = 1;
        final int level_EndOfElement = 0;
        final int level_BeforeElement = 2;
        readHeader(reader);
        // A self-closing element holds no entity types, so nothing is added to the list.
        if (reader.isEmptyElement()) {
            return;
        }
        level = level_EndOfElement;

        while ((level == level_Element && !reader.isEndOfElement()) ||
                reader.read()) {
            level = level_EndOfElement;
            switch (reader.getNodeType()) {
                case 15: // end element
                    if (StringHelper.equals(reader.getName(), elementName)) {
                        return;
                    }
                    break;

                case 1: // element
                    switch (entityTypeName.getId(reader.getName())) {
                        case 0:
                            // The text is taken first; when the element then proves empty, no
                            // entry is added and the loop simply reads on.
                            String simpleElement = reader.readElementText();
                            if (reader.isEmptyElement()) {
                                // an empty element carries no value
                                level = level_BeforeElement;
                                break;
                            }

                            // Reads until an end tag (node type 15) and appends each node's text,
                            // so content split over several nodes is joined into one string before
                            // parsing.
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                simpleElement = StringHelper.concat(simpleElement, reader.readElementText());
                            }
                            // One call converts the whole joined string, and the result is
                            // autoboxed when it is added to the list.
                            int entityType = EntityTypeCodec.parse(simpleElement);
                            entityTypes.addItem(entityType);
                            level = level_BeforeElement;
                            break;
                        default:
                            // skip() already moves the reader to the next node
                            reader.skip();
                            // Keeps the loop test from calling read(), because skip() has already
                            // left the reader on the next node that has not been examined.
                            level = level_Element;
                            break;
                    }
                    break;

                default:
                    level = level_BeforeElement;
                    break;
            }
        }
    }

    // Header parser for element type: cx_CT_EntityTypesElementData
    private void readHeader(XmlReader reader) {
    }

    // cx_CT_EntityTypesElementData

    public abstract static class SetGeoChildTypesDelegate extends Delegate {
    }

    public abstract static class AddGeoChildTypesDelegate extends Delegate {
    }

    public EntityTypes(XmlReader reader)
    {
        initFromReader(reader);
    }

    public EntityTypes()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
// Element Parsed field initialization
        entityTypes = new ResizableList<Integer>();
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
    public void writeElement(String pfPrefix, XmlWriter xtw, String elName)
    {
        // This element takes the caller's prefix and name, while the children below always use
        // prefix cx.
        xtw.writeStartElement(pfPrefix, elName, null);
// Start write for element: Element 'content' order: unordered
        // Array write
        Iterator iterator = entityTypes.getEnumerator();
        try {
            while (iterator.hasNext()) {
                // castTo yields the stored value as an Integer, and intValue unboxes it for the
                // codec.
                writeTextElement("cx", xtw, "entityType", EntityTypeCodec.format(TypeUtils.castTo(iterator.next(), int.class).intValue()), false);
            }
        } finally {
            // Runs even if a write fails, so a Disposable enumerator is released either way.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        xtw.writeEndElement();
    }
}
