package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;

import java.util.ArrayList;
import java.util.List;

/**
 * A text box of an ODF frame (draw:text-box): its chain, size and corner attributes, and its
 * paragraphs, lists, tables and other block content, kept as they stand.
 */
public class TextBoxElement extends AttributesElement {

    public TextBoxElement(XmlReader reader) {
        initFromReader(reader);
    }

    public TextBoxElement() {
        initEmpty();
    }

    @Override
    protected boolean keepsText() {
        return true;
    }

    // The ODF 1.2 namespaces a child of the text box may use, declared on a wrapping element so
    // that a child kept without its declarations still reads.
    private static final String NAMESPACES =
            " xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
            + " xmlns:style=\"urn:oasis:names:tc:opendocument:xmlns:style:1.0\""
            + " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\""
            + " xmlns:table=\"urn:oasis:names:tc:opendocument:xmlns:table:1.0\""
            + " xmlns:draw=\"urn:oasis:names:tc:opendocument:xmlns:drawing:1.0\""
            + " xmlns:fo=\"urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0\""
            + " xmlns:xlink=\"http://www.w3.org/1999/xlink\""
            + " xmlns:svg=\"urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0\""
            + " xmlns:presentation=\"urn:oasis:names:tc:opendocument:xmlns:presentation:1.0\"";

    /**
     * The block content of the text box, its child elements in order, each under its local name: a
     * text:list read as a {@link ListElement}, any other child as the XML it stands in. Text
     * between the children is left out.
     */
    public final ColorChoice2[] getContent() {
        List<ColorChoice2> content = new ArrayList<ColorChoice2>();
        for (String child : getChildren()) {
            String xml = child.trim();
            if (!xml.startsWith("<")) {
                continue;
            }
            XmlReader reader = new XmlTextReader(new java.io.StringReader("<wrap" + NAMESPACES + ">" + xml + "</wrap>"));
            reader.moveToContent();
            while (reader.read() && reader.getNodeType() != 1) {
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            String name = reader.getLocalName();
            content.add(ColorChoice2.create(name, "list".equals(name) ? new ListElement(reader) : xml));
        }
        return content.toArray(new ColorChoice2[0]);
    }

    /** The block content of the text box (as getContent), its lists and paragraphs in order. */
    public final ColorChoice2[] getListElements() {
        return getContent();
    }
}
