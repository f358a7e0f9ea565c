/*
 * Holds an ordered list of style definitions of ten kinds, each wrapped with the element name it
 * came from. parseContent builds one child object per recognised start element by handing it the
 * reader, and skips any other subtree. writeElement writes the children back in stored order,
 * choosing each child's cast and prefix from its name's index in styleNames. The element's own
 * attributes are neither read nor written. createElement, reachable through getElementFactory,
 * appends an empty child of a named kind.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.BaseException;

import java.util.Iterator;

public class AutomaticStylesElement extends XmlElementBase {
    @Override
    protected void parseContent(final XmlReader reader) {
        // Captured so the loop ends only at this element's own end node, not at the end node of a
        // nested style.
        final String closingElement = reader.getLocalName();
        this.parseAttributes(reader);
        // A self-closing container has no children; reading on would consume following siblings.
        if (reader.isEmptyElement()) {
            return;
        }
        // True only right after a skip, which has already moved the reader to the next node.
        boolean flag = false;
        // Node type 1 is a start element, 15 an end element; after a skip the reader already stands on the next node.
        while ((flag && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), closingElement))) {
            flag = false;
            if (reader.getNodeType() == 1) {
                // The index in styleNames selects the child type; a name must match an entry
                // exactly, so unlisted names reach the default.
                switch (AutomaticStylesElement.styleNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // Each child parses its own subtree from the reader. The stored name is
                        // the table entry, so writeElement resolves it to the same index later.
                        final StyleElement item = new StyleElement(reader);
                        this.elements.addItem(ColorChoice2.create("style", item));
                        continue;
                    }
                    case 1: {
                        final ListStyle item2 = new ListStyle(reader);
                        this.elements.addItem(ColorChoice2.create("list-style", item2));
                        continue;
                    }
                    case 2: {
                        final NumberStyleElement item3 = new NumberStyleElement(reader);
                        this.elements.addItem(ColorChoice2.create("number-style", item3));
                        continue;
                    }
                    case 3: {
                        final CurrencyStyleElement item4 = new CurrencyStyleElement(reader);
                        this.elements.addItem(ColorChoice2.create("currency-style", item4));
                        continue;
                    }
                    case 4: {
                        final PercentageStyleElement item5 = new PercentageStyleElement(reader);
                        this.elements.addItem(ColorChoice2.create("percentage-style", item5));
                        continue;
                    }
                    case 5: {
                        final DateStyle item6 = new DateStyle(reader);
                        this.elements.addItem(ColorChoice2.create("date-style", item6));
                        continue;
                    }
                    case 6: {
                        final TimeStyleElement item7 = new TimeStyleElement(reader);
                        this.elements.addItem(ColorChoice2.create("time-style", item7));
                        continue;
                    }
                    case 7: {
                        final BooleanStyleElement item8 = new BooleanStyleElement(reader);
                        this.elements.addItem(ColorChoice2.create("boolean-style", item8));
                        continue;
                    }
                    case 8: {
                        final TextStyleElement item9 = new TextStyleElement(reader);
                        this.elements.addItem(ColorChoice2.create("text-style", item9));
                        continue;
                    }
                    case 9: {
                        final PageLayoutStyle item10 = new PageLayoutStyle(reader);
                        this.elements.addItem(ColorChoice2.create("page-layout", item10));
                        continue;
                    }
                    default: {
                        // Unrecognised elements are dropped with all their content and are not
                        // written back.
                        reader.skip();
                        flag = true;
                        continue;
                    }
                }
            }
        }
    }
    
    /**
     * Attributes of this element are ignored. The reader is never moved onto them, so it still
     * stands on the element for the empty check.
     */
    private void parseAttributes(final XmlReader reader) {
    }
    
    public AutomaticStylesElement(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public AutomaticStylesElement() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        // The list must exist before parsing or createElement appends to it.
        this.elements = new ResizableList<>();
    }
    
    @Override
    protected void initDelegates() {
        // Routes named creation requests from outside to the private createElement; getDelegateId
        // returns a fixed identifier string.
        this.elementFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_AutomaticStylesElementData.AddItemsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(final String name) {
                return AutomaticStylesElement.this.createElement(name);
            }
        };
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String eletype) {
        writer.writeStartElement(prefix, eletype, null);
        final Iterator iterator = this.elements.getEnumerator();
        try {
            while (iterator.hasNext()) {
                final ColorChoice2 element = (ColorChoice2)iterator.next();
                // The prefix depends on the kind: "style" for indices 0 and 9, "text" for 1,
                // "number" for 2 to 8. A "date-style" entry is thus written with the prefix
                // "number" and its stored name. Entries with other names have no case and are not
                // written.
                switch (AutomaticStylesElement.styleNames.indexOf(element.getName())) {
                    case 0: {
                        ((StyleElement)element.getValue()).writeElement("style", writer, element.getName());
                        continue;
                    }
                    case 1: {
                        ((ListStyle)element.getValue()).writeElement("text", writer, element.getName());
                        continue;
                    }
                    case 2: {
                        ((NumberStyleElement)element.getValue()).writeElement("number", writer, element.getName());
                        continue;
                    }
                    case 3: {
                        ((CurrencyStyleElement)element.getValue()).writeElement("number", writer, element.getName());
                        continue;
                    }
                    case 4: {
                        ((PercentageStyleElement)element.getValue()).writeElement("number", writer, element.getName());
                        continue;
                    }
                    case 5: {
                        ((DateStyle)element.getValue()).writeElement("number", writer, element.getName());
                        continue;
                    }
                    case 6: {
                        ((TimeStyleElement)element.getValue()).writeElement("number", writer, element.getName());
                        continue;
                    }
                    case 7: {
                        ((BooleanStyleElement)element.getValue()).writeElement("number", writer, element.getName());
                        continue;
                    }
                    case 8: {
                        ((TextStyleElement)element.getValue()).writeElement("number", writer, element.getName());
                        continue;
                    }
                    case 9: {
                        ((PageLayoutStyle)element.getValue()).writeElement("style", writer, element.getName());
                        continue;
                    }
                }
            }
        }
        finally {
            // Runs even when a child write throws, so a disposable iterator is always released.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    /**
     * Exposes the factory built in initDelegates; it is set only when the base class runs that
     * method.
     */
    public final ColorChoice2.ElementFactory getElementFactory() {
        return this.elementFactory;
    }
    
    /**
     * Appends an empty child of the named kind and returns its wrapper for the caller to fill;
     * "page-layout" gives index 9 and a new PageLayoutStyle. A name outside the table throws a
     * BaseException with "Wrong element: " and the name.
     */
    private ColorChoice2 createElement(final String name) {
        ColorChoice2 choice;
        switch (AutomaticStylesElement.styleNames.indexOf(name)) {
            case 0: {
                choice = ColorChoice2.create("style", new StyleElement());
                break;
            }
            case 1: {
                choice = ColorChoice2.create("list-style", new ListStyle());
                break;
            }
            case 2: {
                choice = ColorChoice2.create("number-style", new NumberStyleElement());
                break;
            }
            case 3: {
                choice = ColorChoice2.create("currency-style", new CurrencyStyleElement());
                break;
            }
            case 4: {
                choice = ColorChoice2.create("percentage-style", new PercentageStyleElement());
                break;
            }
            case 5: {
                choice = ColorChoice2.create("date-style", new DateStyle());
                break;
            }
            case 6: {
                choice = ColorChoice2.create("time-style", new TimeStyleElement());
                break;
            }
            case 7: {
                choice = ColorChoice2.create("boolean-style", new BooleanStyleElement());
                break;
            }
            case 8: {
                choice = ColorChoice2.create("text-style", new TextStyleElement());
                break;
            }
            case 9: {
                choice = ColorChoice2.create("page-layout", new PageLayoutStyle());
                break;
            }
            default: {
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
            }
        }
        this.elements.addItem(choice);
        return choice;
    }
    
    /**
     * Returns the children as an array in insertion order, for callers that need them without the
     * list type.
     */
    public final ColorChoice2[] getElements() {
        return this.elements.toArray(new ColorChoice2[0]);
    }
    
    private ResizableList<ColorChoice2> elements;
    private ColorChoice2.ElementFactory elementFactory;
    /**
     * The order of these names fixes the switch indices in parseContent, writeElement and
     * createElement.
     */
    private static final NameTable styleNames;
    
    static {
        styleNames = new NameTable("style", "list-style", "number-style", "currency-style", "percentage-style", "date-style", "time-style", "boolean-style", "text-style", "page-layout");
    }
    
    /**
     * A delegate whose implementations supply a new automatic-styles element.
     */
    public abstract static class AutomaticStylesFactory extends Delegate {
        public abstract AutomaticStylesElement createAutomaticStyles();
    }
    
    public abstract static class AutomaticStylesReader extends Delegate {
    }
}
