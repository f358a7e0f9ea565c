/*
 * Reads and writes a sheet's header and footer settings. parseContent takes the four flags from
 * attributes, then walks the children up to the end node named like the start element, storing
 * each of the six text children as a string at its NAMES position. writeElement writes only the
 * flags that differ from the schema default, then each non-null text in TEXT_NAMES order, under
 * the same prefix as the element. Because the texts array and the first six NAMES entries share
 * one order, those positions must stay aligned.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Header and footer of a sheet (headerFooter): the odd, even and first-page header and footer
 * texts, and the differentOddEven, differentFirst, scaleWithDoc and alignWithMargins flags.
 */
public class HeaderFooterElement extends XmlElementBase {
    private boolean differentOddEven;
    private boolean differentFirst;
    private boolean scaleWithDoc;
    private boolean alignWithMargins;
    /** Indexed like TEXT_NAMES. */
    private final String[] texts = new String[6];
    /**
     * Must list the same six names in the same order as NAMES entries 0 to 5. parseContent stores
     * each text by its NAMES position, and writeElement names it by its TEXT_NAMES position.
     */
    private static final String[] TEXT_NAMES = {
            "oddHeader", "oddFooter", "evenHeader", "evenFooter", "firstHeader", "firstFooter"};
    /**
     * Entries 0 to 5 are child elements, in the schema's order; 6 to 9 are attributes.
     */
    private static final NameTable NAMES = new NameTable(
            "oddHeader", "oddFooter", "evenHeader", "evenFooter", "firstHeader", "firstFooter",
            "differentOddEven", "differentFirst", "scaleWithDoc", "alignWithMargins");

    @Override
    protected void parseContent(XmlReader reader) {
        // The end-node test matches this name, so the walk stops at this element's own end tag.
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Set when the reader already stands on the next node (after readElementString or skip).
        boolean onNext = false;
        while ((onNext && !reader.isEof()) || reader.read()) {
            onNext = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name)) {
                break;
            }
            // Text, whitespace and other non-element nodes are passed over by the next plain read.
            if (reader.getNodeType() != 1) {
                continue;
            }
            int index = NAMES.indexOf(reader.getLocalName());
            // A repeated text child overwrites the earlier one. A child named like a flag (index 6
            // to 9), or with an unknown name, is skipped.
            if (index >= 0 && index < 6) {
                texts[index] = reader.readElementString();
            } else {
                reader.skip();
            }
            onNext = true;
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Only a trimmed 1 or true counts as set, and any other value, such as 0, false or
            // yes, gives false. For example, scaleWithDoc=" true " trims to true and sets the
            // flag. The value is computed for every attribute but used only by cases 6 to 9.
            String value = reader.getAttributeValue().trim();
            boolean flag = "1".equals(value) || "true".equals(value);
            switch (NAMES.indexOf(readLocalName(reader))) {
                case 6:
                    differentOddEven = flag;
                    break;
                case 7:
                    differentFirst = flag;
                    break;
                case 8:
                    scaleWithDoc = flag;
                    break;
                case 9:
                    alignWithMargins = flag;
                    break;
            }
        }
        reader.moveToElement();
    }

    public HeaderFooterElement(XmlReader reader) {
        initFromReader(reader);
    }

    public HeaderFooterElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // The schema's defaults.
        differentOddEven = false;
        differentFirst = false;
        // These two default to true, so an absent attribute leaves them set, and writeElement
        // writes them only as "0".
        scaleWithDoc = true;
        alignWithMargins = true;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Flags equal to the schema's default are left out.
        if (differentOddEven)
            writer.writeAttributeString("differentOddEven", "1");
        if (differentFirst)
            writer.writeAttributeString("differentFirst", "1");
        if (!scaleWithDoc)
            writer.writeAttributeString("scaleWithDoc", "0");
        if (!alignWithMargins)
            writer.writeAttributeString("alignWithMargins", "0");
        for (int i = 0; i < texts.length; i++) {
            // A null entry means the child was absent and is left out. An empty string is still
            // written, as an empty element.
            if (texts[i] != null) {
                writer.writeElementString(prefix, TEXT_NAMES[i], null, texts[i]);
            }
        }
        writer.writeEndElement();
    }

    public final boolean isDifferentOddEven() {
        return differentOddEven;
    }

    public final boolean isDifferentFirst() {
        return differentFirst;
    }

    public final boolean isScaleWithDoc() {
        return scaleWithDoc;
    }

    public final boolean isAlignWithMargins() {
        return alignWithMargins;
    }

    /**
     * Null when no oddHeader child was read. The other five text getters follow the same rule.
     */
    public final String getOddHeader() {
        return texts[0];
    }

    public final String getOddFooter() {
        return texts[1];
    }

    public final String getEvenHeader() {
        return texts[2];
    }

    public final String getEvenFooter() {
        return texts[3];
    }

    public final String getFirstHeader() {
        return texts[4];
    }

    public final String getFirstFooter() {
        return texts[5];
    }

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class SetDelegate extends Delegate {
        public abstract void invoke(HeaderFooterElement arg);
    }
}
