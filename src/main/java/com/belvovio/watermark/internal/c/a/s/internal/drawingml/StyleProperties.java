/*
 * Holds a style's family code and its list of property-group children, read from an XmlReader and
 * written with an XmlWriter. parseContent saves the element's qualified name and reads the
 * style:family attribute. It then loops over child nodes until that end tag, turning each of
 * eleven known property element names into the matching typed object wrapped in a ColorChoice2,
 * and skipping every other element. writeElement writes style:family and then each stored group in
 * list order, choosing the cast from the stored name. createProperties is reached through
 * stylePropertiesDelegate; it builds an empty group by name and appends it to the same list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.BaseException;

import java.util.Iterator;

public class StyleProperties extends XmlElementBase {

    // fields
    private int family;
    /**
     * Property groups in read or creation order, each wrapped with its local name. Nothing checks
     * for duplicates, so the same kind can appear more than once and is written once per entry.
     */
    private ResizableList<ColorChoice2> properties;

    // delegate fields
    private ColorChoice2.ElementFactory stylePropertiesDelegate;

    // Static lookup for child element and attribute names
    private static final NameTable styleElementNames = new NameTable(new String[]{"chart-properties", "graphic-properties", "table-cell-properties",
            "paragraph-properties", "text-properties", "section-properties",
            "ruby-properties", "table-properties", "table-column-properties",
            "table-row-properties", "drawing-page-properties", "style:family"});

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before readAttributes moves the reader onto attributes. The loop ends only at
        // an end tag (type 15) with exactly this name, so end tags of nested groups do not stop
        // it.
        String endTagName = reader.getName();

        readAttributes(reader);
        // A self-closing style element has no children and no end tag, so the method returns
        // before reading any further node.
        if (reader.isEmptyElement()) {
            return;
        }

        // Set to 1 after reader.skip(), which already leaves the reader on the node after the
        // skipped element. The loop condition then only checks isEof instead of calling read, so
        // that node is examined rather than passed over.
        int cycleLimiter = 0;

        // after a skipped element the reader is already advanced, otherwise read the next node; stop at the end tag
        while ((cycleLimiter != 0 && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), endTagName))) {
            cycleLimiter = 0;
            // Only element nodes (type 1) are dispatched. Text, whitespace and other nodes go
            // straight to the next read.
            if (reader.getNodeType() != 1) {
                continue;
            }

            // The lookup uses the local name, so for example <style:text-properties> gives index
            // 4. Index 11 holds the prefixed attribute name and is not expected to match an
            // element.
            switch (styleElementNames.indexOf(reader.getLocalName())) {
                case 0: // chart-properties
                    ChartSymbolProperties chartProps = new ChartSymbolProperties(reader);
                    properties.addItem(ColorChoice2.create("chart-properties", chartProps));
                    break;

                case 1: // graphic-properties
                    GraphicStyleProperties graphicProps = new GraphicStyleProperties(reader);
                    properties.addItem(ColorChoice2.create("graphic-properties", graphicProps));
                    break;

                case 2: // table-cell-properties
                    TableCellProperties cellProps = new TableCellProperties(reader);
                    properties.addItem(ColorChoice2.create("table-cell-properties", cellProps));
                    break;

                case 3: // paragraph-properties
                    ParagraphProperties paraProps = new ParagraphProperties(reader);
                    properties.addItem(ColorChoice2.create("paragraph-properties", paraProps));
                    break;

                case 4: // text-properties
                    TextPropertiesElement textProps = new TextPropertiesElement(reader);
                    properties.addItem(ColorChoice2.create("text-properties", textProps));
                    break;

                case 5: // section-properties
                    // A nested SectionProperties reads up to its own end tag, and this loop
                    // resumes on the node it reaches.
                    SectionProperties sectionProps = new SectionProperties(reader);
                    properties.addItem(ColorChoice2.create("section-properties", sectionProps));
                    break;

                case 6: // ruby-properties
                    RubyStyle rubyProps = new RubyStyle(reader);
                    properties.addItem(ColorChoice2.create("ruby-properties", rubyProps));
                    break;

                case 7: // table-properties
                    TableProperties tableProps = new TableProperties(reader);
                    properties.addItem(ColorChoice2.create("table-properties", tableProps));
                    break;

                case 8: // table-column-properties
                    TableColumnProperties colProps = new TableColumnProperties(reader);
                    properties.addItem(ColorChoice2.create("table-column-properties", colProps));
                    break;

                case 9: // table-row-properties
                    TableRowStyle rowProps = new TableRowStyle(reader);
                    properties.addItem(ColorChoice2.create("table-row-properties", rowProps));
                    break;

                case 10: // drawing-page-properties
                    DrawingPageStyle drawingProps = new DrawingPageStyle(reader);
                    properties.addItem(ColorChoice2.create("drawing-page-properties", drawingProps));
                    break;

                default:
                    // An unknown child is skipped whole and not stored, so writeElement will not
                    // emit it again.
                    reader.skip();
                    cycleLimiter = 1;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // Namespace declarations are skipped. The only attribute kept is style:family, index 11,
        // matched by qualified name; every other attribute is ignored.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (styleElementNames.indexOf(reader.getName())) {
                case 11:
                    family = StyleFamilyMapper.parseValue(reader.getValue());
                    break;
            }
        }

        // Moves the reader from the last attribute back to the element so parseContent can test
        // isEmptyElement and read children.
        reader.moveToElement();
    }

    public StyleProperties(XmlReader reader) {
        initFromReader(reader);
    }

    public StyleProperties() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {

        // 0 is the default family code. writeElement formats and writes family even when no
        // style:family attribute was read.
        family = 0;

        // Created here so parseContent and createProperties can append without null checks.
        properties = new ResizableList<>();
    }

    @Override
    protected  void initDelegates() {
        // The delegate returns a fixed identifier string from getDelegateId and forwards
        // createElement to createProperties, which adds the new group to properties.
        stylePropertiesDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleStyleContentElementData.AddStylePropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return createProperties(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    //Write Implementation

    @Override
    public void writeElement(String existingPrefix, XmlWriter writer, String prefix) {
        // The arguments follow the same order as the nested calls below, such as ("style", writer,
        // "paragraph-properties").
        writer.writeStartElement(existingPrefix, prefix, null);

        // style:family is written on every call and before any child, since attributes have to
        // precede child content on the open element.
        writer.writeAttributeString("style:family", StyleFamilyMapper.formatValue(family));

        // Groups are written in list order. The stored name picks the cast: "table-properties" is
        // index 7, so the value is written as a TableProperties. Every group gets the style prefix
        // and its stored name, whatever prefix it had in the source.
        Iterator<ColorChoice2> enumerator = properties.getEnumerator();

        try {
            while (enumerator.hasNext()) {
                ColorChoice2 el = enumerator.next();

                switch (styleElementNames.indexOf(el.getName())
                        ) {
                    case 0:
                        ((ChartSymbolProperties) el.getValue()).writeElement("style", writer, el.getName());
                        break;
                    case 1:
                        ((GraphicStyleProperties) el.getValue()).writeElement("style", writer, el.getName());
                        break;
                    case 2:
                        ((TableCellProperties) el.getValue()).writeElement("style", writer, el.getName());
                        break;
                    case 3:
                        ((ParagraphProperties) el.getValue()).writeElement("style", writer, el.getName());
                        break;
                    case 4:
                        ((TextPropertiesElement) el.getValue()).writeElement("style", writer, el.getName());
                        break;
                    case 5:
                        ((SectionProperties) el.getValue()).writeElement("style", writer, el.getName());
                        break;
                    case 6:
                        ((RubyStyle) el.getValue()).writeElement("style", writer, el.getName());
                        break;
                    case 7:
                        ((TableProperties) el.getValue()).writeElement("style", writer, el.getName());
                        break;
                    case 8:
                        ((TableColumnProperties) el.getValue()).writeElement("style", writer, el.getName());
                        break;
                    case 9:
                        ((TableRowStyle) el.getValue()).writeElement("style", writer, el.getName());
                        break;
                    case 10:
                        ((DrawingPageStyle) el.getValue()).writeElement("style", writer, el.getName());
                        break;
                }
            }
        } finally {
            // The enumerator is disposed in finally, when it implements Disposable, even if a
            // group's writeElement throws.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }
        writer.writeEndElement();
    }


    /**
     * Builds an empty group for a local name, appends it to properties and returns it. The caller
     * therefore gets an entry that writeElement will already emit. Only indices 0-10 are accepted.
     * "style:family" (index 11), or any unknown name, throws BaseException with "Wrong element: "
     * followed by the name.
     */
    private ColorChoice2 createProperties(String name) {
        ColorChoice2 instance;
        switch (styleElementNames.indexOf(name)) {
            case 0: // chart-properties
                instance = ColorChoice2.create("chart-properties", new ChartSymbolProperties());
                break;

            case 1: // graphic-properties
                instance = ColorChoice2.create("graphic-properties", new GraphicStyleProperties());
                break;

            case 2: // table-cell-properties
                instance = ColorChoice2.create("table-cell-properties", new TableCellProperties());
                break;

            case 3: // paragraph-properties
                instance = ColorChoice2.create("paragraph-properties", new ParagraphProperties());
                break;

            case 4: // text-properties
                instance = ColorChoice2.create("text-properties", new TextPropertiesElement());
                break;

            case 5: // section-properties
                instance = ColorChoice2.create("section-properties", new SectionProperties());
                break;

            case 6: // ruby-properties
                instance = ColorChoice2.create("ruby-properties", new RubyStyle());
                break;

            case 7: // table-properties
                instance = ColorChoice2.create("table-properties", new TableProperties());
                break;

            case 8: // table-column-properties
                instance = ColorChoice2.create("table-column-properties", new TableColumnProperties());
                break;

            case 9: // table-row-properties
                instance = ColorChoice2.create("table-row-properties", new TableRowStyle());
                break;

            case 10: // drawing-page-properties
                instance = ColorChoice2.create("drawing-page-properties", new DrawingPageStyle());
                break;

            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        properties.addItem(instance);
        return instance;
    }
}
