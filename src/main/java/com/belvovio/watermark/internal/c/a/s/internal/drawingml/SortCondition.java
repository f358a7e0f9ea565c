/*
 * Holds one sort condition: a direction flag, a sort-by kind, a range reference, a custom list
 * name, a format index and an icon choice, all taken from attributes. readAttributes overwrites
 * the defaults set by initDefaults, and parseContent skips any child elements. writeElement emits
 * each attribute only when it differs from its default, except ref, which it writes every time.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class SortCondition extends XmlElementBase {
    private boolean descending;
    private int sortBy;
    private String ref;
    private String customList;
    private long dxfId;
    private int iconSet;
    private long iconId;
    /**
     * The default sort-by kind; readAttributes and writeElement compare against it, so a sortBy
     * equal to the parsed "value" is never written out.
     */
    public static final int sortByDefault = ValueDisplayMode.parse("value");
    public static final int iconSetDefault = IconSetType.parse("3Arrows");

    public static abstract class SortConditionVisitor extends Delegate {
    }

    public static abstract class SortConditionHandler extends Delegate {
    }


    /**
     * Attribute names by position; the case numbers in readAttributes depend on this order, so
     * inserting a name shifts every later case.
     */
    private static final NameTable attributeKeys;

    @Override
    protected void parseContent(XmlReader reader) {
        String initialName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean isNextElementRead = false;

        // Advances with hasNextChild unless the previous pass skipped a child and the element has
        // not ended, in which case it works from the reader's current node instead.
        while (isNextElementRead && !reader.isEndOfElement() || reader.hasNextChild()) {
            // Stops at event type 15 carrying this element's own name, so reading never continues
            // past the element's end.
            if (reader.getEventType() == 15 && StringHelper.equals(reader.getName(), initialName)) {
                break;
            }

            isNextElementRead = false;

            if (reader.getEventType() == 1) {
                // There is no case here, so every child element is skipped and nothing from it is
                // stored.
                switch (attributeKeys.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        isNextElementRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {


            if (!"xmlns".equals(reader.getAttributeName())) {


                switch (attributeKeys.indexOf(readLocalName(reader))) {

                    case 0:
                        descending = LongConverter.toBoolean(reader.getAttributeValue());
                        break;
                    case 1:
                        sortBy = ValueDisplayMode.parse(reader.getAttributeValue());
                        break;
                    case 2:
                        ref = reader.getAttributeValue();
                        break;
                    case 3:
                        customList = reader.getAttributeValue();
                        break;
                    case 4:
                        // Keeps only the low 32 bits, the same unsigned range as the 0xFFFFFFFF
                        // default; a parsed 4294967295 equals that default and is later left out
                        // on write.
                        dxfId = LongConverter.toLong(reader.getAttributeValue()) & 0xFFFFFFFFL;
                        break;
                    case 5:
                        iconSet = IconSetType.parse(reader.getAttributeValue());
                        break;
                    case 6:
                        iconId = LongConverter.toLong(reader.getAttributeValue()) & 0xFFFFFFFFL;
                        break;
                    default:
                        break;
                }
            }
        }

        reader.finishAttributes();
    }


    public SortCondition(XmlReader reader) {
        super();
        initFromReader(reader);
    }


    public SortCondition() {
        super();
        initEmpty();
    }


    @Override
    protected void initDefaults() {
        descending = false;
        sortBy = sortByDefault;
        // 0xFFFFFFFF marks an unset index for both dxfId and iconId; writeElement leaves either
        // one out while it holds this value.
        dxfId = 0xFFFFFFFFL;
        iconSet = iconSetDefault;
        iconId = 0xFFFFFFFFL;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String tag) {

        writer.writeStartElement(prefix, tag, null);

        if (descending) {
            writer.writeAttribute("descending", descending ? "1" : "0");
        }

        if (sortBy != sortByDefault) {
            writer.writeAttribute("sortBy", ValueDisplayMode.toName(sortBy));
        }

        // Written without a null check, unlike customList, so ref is emitted even when no ref
        // attribute was read.
        writer.writeAttribute("ref", ref);

        if (customList != null) {
            writer.writeAttribute("customList", customList);
        }

        // Compares the low 32 bits with the unset marker: for example, a parsed dxfId of 5 is
        // written as "5", while the default is skipped.
        if ((dxfId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("dxfId", LongConverter.fromLong(dxfId));
        }

        if (iconSet != iconSetDefault) {
            writer.writeAttribute("iconSet", IconSetType.toName(iconSet));
        }

        if ((iconId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("iconId", LongConverter.fromLong(iconId));
        }

        writer.writeEndElement();
    }

    static {

        attributeKeys = new NameTable
                (
                        new String[]
                                {
                                        "descending",
                                        "sortBy",
                                        "ref",
                                        "customList",
                                        "dxfId",
                                        "iconSet",
                                        "iconId"

                                }
                );
    }
}
