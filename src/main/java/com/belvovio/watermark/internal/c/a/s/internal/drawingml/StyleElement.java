/*
 * Holds an ODF style element: its style:* attributes, an ordered list of typed property children
 * and a separate list of map children. parseContent reads the attributes through readAttributes.
 * It then wraps each recognised property child in a ColorChoice2 tagged with its element name and
 * appends it, keeping repeated kinds and document order, while map children go to their own list.
 * writeElement uses the stored name to pick the concrete type to cast to. createProperties,
 * reached through propertiesFactory, builds and appends an empty child for a given name. One
 * ELEMENT_NAMES table supplies the positions that every switch relies on.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class StyleElement extends XmlElementBase {

    public static abstract class PropertyItemBase extends Delegate {
    }

    public static abstract class PropertyItemFactory extends Delegate {
    }


    private String styleName;
    private String displayName;
    private String parentStyleName;
    private String nextStyleName;
    private String listStyleName;
    private String masterPageName;
    private boolean autoUpdate;
    private String dataStyleName;
    private String styleClass;
    /**
     * Unsigned 32-bit value held in a long. 0xFFFFFFFF (4294967295) is the default and marks the
     * attribute as absent.
     */
    private long defaultOutlineLevel;
    /**
     * Integer code from StyleFamilyMapper. 0 is the default, and the attribute is written in every
     * case.
     */
    private int family;
    /**
     * Property children in document order, each paired with its element name. writeElement uses
     * that name to choose the type to cast the value to and as the output element's local name.
     */
    private ResizableList<ColorChoice2> propertyElements;
    /**
     * Map children, kept apart from the property list and written after all of it.
     */
    private ResizableList<MapElement> mapElements;


    /**
     * Delegates built in initDelegates, each returning a constant identifier from getDelegateId.
     * propertiesFactory also forwards createElement to createProperties.
     */
    private ColorChoice2.ElementFactory propertiesFactory;
    private MapElement.MapFactory addMapFactory;
    private MapElement.MapSetter appendMapSetter;


    /**
     * Entries 0 to 10 are property child names, 11 is map, and 12 to 22 are qualified attribute
     * names. Every switch in this class uses these positions, so inserting an entry shifts all
     * later cases.
     */
    private static final NameTable ELEMENT_NAMES = new NameTable("chart-properties",
            "graphic-properties",
            "table-cell-properties",
            "paragraph-properties",
            "text-properties",
            "section-properties",
            "ruby-properties",
            "table-properties",
            "table-column-properties",
            "table-row-properties",
            "drawing-page-properties",
            "map",
            "style:name",
            "style:display-name",
            "style:parent-style-name",
            "style:next-style-name",
            "style:list-style-name",
            "style:master-page-name",
            "style:auto-update",
            "style:data-style-name",
            "style:class",
            "style:default-outline-level",
            "style:family"
    );

    @Override
    protected void parseContent(XmlReader reader) {

        String startName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean processed = false;
        // After a skip the reader already stands on the next node, so it is only read on when not at the end.
        // Node type 15 is an end element, 1 is an element.
        while ((processed && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName))) {
            processed = false;
            if (reader.getNodeType() == 1) {
                // A property child is parsed by its type's constructor and appended with its name,
                // so two paragraph-properties children both stay in the list, in input order.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        ChartSymbolProperties element = new ChartSymbolProperties(reader);
                        this.propertyElements.addItem(ColorChoice2.create("chart-properties", element));
                    }
                    break;
                    case 1: {
                        GraphicStyleProperties element = new GraphicStyleProperties(reader);
                        this.propertyElements.addItem(ColorChoice2.create("graphic-properties", element));
                    }
                    break;
                    case 2: {
                        TableCellProperties element = new TableCellProperties(reader);
                        this.propertyElements.addItem(ColorChoice2.create("table-cell-properties", element));
                    }
                    break;
                    case 3: {
                        ParagraphProperties element = new ParagraphProperties(reader);
                        this.propertyElements.addItem(ColorChoice2.create("paragraph-properties", element));
                    }
                    break;
                    case 4: {
                        TextPropertiesElement element = new TextPropertiesElement(reader);
                        this.propertyElements.addItem(ColorChoice2.create("text-properties", element));
                    }
                    break;
                    case 5: {
                        SectionProperties element = new SectionProperties(reader);
                        this.propertyElements.addItem(ColorChoice2.create("section-properties", element));
                    }
                    break;
                    case 6: {
                        RubyStyle element = new RubyStyle(reader);
                        this.propertyElements.addItem(ColorChoice2.create("ruby-properties", element));
                    }
                    break;
                    case 7: {
                        TableProperties element = new TableProperties(reader);
                        this.propertyElements.addItem(ColorChoice2.create("table-properties", element));
                    }
                    break;
                    case 8: {
                        TableColumnProperties element = new TableColumnProperties(reader);
                        this.propertyElements.addItem(ColorChoice2.create("table-column-properties", element));
                    }
                    break;
                    case 9: {
                        TableRowStyle element = new TableRowStyle(reader);
                        this.propertyElements.addItem(ColorChoice2.create("table-row-properties", element));
                    }
                    break;
                    case 10: {
                        DrawingPageStyle element = new DrawingPageStyle(reader);
                        this.propertyElements.addItem(ColorChoice2.create("drawing-page-properties", element));
                    }
                    break;
                    // Maps go to their own list. If maps and properties are interleaved in the
                    // input, writeElement outputs all properties first and then all maps.
                    case 11:
                        MapElement element = new MapElement(reader);
                        this.mapElements.addItem(element);
                        break;
                    default:
                        // Any other child, including a name that only matches an attribute entry,
                        // is dropped with all its content.
                        reader.skip();
                        processed = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // Attributes are matched by full prefixed name, so only the style prefix is
            // recognised, and unknown attributes are ignored.
            switch (ELEMENT_NAMES.indexOf(reader.getName())) {
                case 12:
                    this.styleName = reader.getValue();
                    break;
                case 13:
                    this.displayName = reader.getValue();
                    break;
                case 14:
                    this.parentStyleName = reader.getValue();
                    break;
                case 15:
                    this.nextStyleName = reader.getValue();
                    break;
                case 16:
                    this.listStyleName = reader.getValue();
                    break;
                case 17:
                    this.masterPageName = reader.getValue();
                    break;
                case 18:
                    // LongConverter decides which text counts as true. The field keeps its false
                    // default when the attribute is absent.
                    this.autoUpdate = LongConverter.toBoolean(reader.getValue());
                    break;
                case 19:
                    this.dataStyleName = reader.getValue();
                    break;
                case 20:
                    this.styleClass = reader.getValue();
                    break;
                case 21:
                    // The mask turns the 32-bit result into its unsigned value as a long. For
                    // example, "3" is stored as 3, while a result whose bits are all ones becomes
                    // 4294967295, the same as the absent marker.
                    this.defaultOutlineLevel = LongConverter.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                case 22:
                    this.family = StyleFamilyMapper.parseValue(reader.getValue());
                    break;
            }
        }
        // Moves back from the attributes to the element so parseContent can test isEmptyElement
        // and read the children.
        reader.moveToElement();
    }

    public StyleElement(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public StyleElement() {
        super();
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Defaults for attributes the input may omit. The two lists are created here, and every
        // append in this class relies on them being non-null.
        this.autoUpdate = false;
        this.defaultOutlineLevel = 0xFFFFFFFFL;
        this.family = 0;
        this.propertyElements = new ResizableList<ColorChoice2>();
        this.mapElements = new ResizableList<MapElement>();
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    protected void initDelegates() {
        // createElement hands the requested element name straight to createProperties, which
        // creates the child and also adds it to this style.
        this.propertiesFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData." +
                                "AddStylePropertiesInternal(System.String)";

            }

            @Override
            public ColorChoice2 createElement(String name) {
                return createProperties(name);

            }
        };
        this.addMapFactory = new MapElement.MapFactory() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData." +
                                "AddMapInternal()";

            }
        };
        this.appendMapSetter = new MapElement.MapSetter() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData." +
                                "AppendMapInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser." +
                                "odfstyle_CT_MapElementData)";

            }

        };
    }


    @Override
    public void writeElement(String name, XmlWriter writer, String localName) {
        // The caller's prefix is used with no namespace. style:name is written unconditionally,
        // while the other string attributes are written only when non-null.
        writer.writeStartElement(name, localName, null);
        writer.writeAttribute("style:name", this.styleName);
        if (this.displayName != null) {
            writer.writeAttribute("style:display-name", this.displayName);
        }
        if (this.parentStyleName != null) {
            writer.writeAttribute("style:parent-style-name", this.parentStyleName);
        }
        if (this.nextStyleName != null) {
            writer.writeAttribute("style:next-style-name", this.nextStyleName);
        }
        if (this.listStyleName != null) {
            writer.writeAttribute("style:list-style-name", this.listStyleName);
        }
        if (this.masterPageName != null) {
            writer.writeAttribute("style:master-page-name", this.masterPageName);
        }
        // Written only when true, since false is the default.
        if (this.autoUpdate) {
            writer.writeAttribute("style:auto-update", this.autoUpdate ? "true" : "false");
        }
        if (this.dataStyleName != null) {
            writer.writeAttribute("style:data-style-name", this.dataStyleName);
        }
        if (this.styleClass != null) {
            writer.writeAttribute("style:class", this.styleClass);
        }
        // Left out when the value equals the absent marker, so a default instance writes no
        // outline level, while a stored 2 is written as "2".
        if ((this.defaultOutlineLevel & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("style:default-outline-level", LongConverter.formatUInt32(this.defaultOutlineLevel));
        }
        // The family is always written, using StyleFamilyMapper's text for the stored code.
        writer.writeAttribute("style:family", StyleFamilyMapper.formatValue(this.family));

        // Property children are written in list order. The stored name selects the cast and
        // becomes the element's local name.
        Iterator iterator = this.propertyElements.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 child = (ColorChoice2) iterator.next();
                // A child whose name is not among the first eleven entries matches no case and
                // produces no output.
                switch (ELEMENT_NAMES.indexOf(child.getName())) {
                    case 0:
                        ((ChartSymbolProperties)child.getValue()).writeElement("style", writer, child.getName());
                        break;
                    case 1:
                        ((GraphicStyleProperties)child.getValue()).writeElement("style", writer, child.getName());
                        break;
                    case 2:
                        ((TableCellProperties)child.getValue()).writeElement("style", writer, child.getName());
                        break;
                    case 3:
                        ((ParagraphProperties)child.getValue()).writeElement("style", writer, child.getName());
                        break;
                    case 4:
                        ((TextPropertiesElement)child.getValue()).writeElement("style", writer, child.getName());
                        break;
                    case 5:
                        ((SectionProperties)child.getValue()).writeElement("style", writer, child.getName());
                        break;
                    case 6:
                        ((RubyStyle)child.getValue()).writeElement("style", writer, child.getName());
                        break;
                    case 7:
                        ((TableProperties)child.getValue()).writeElement("style", writer, child.getName());
                        break;
                    case 8:
                        ((TableColumnProperties)child.getValue()).writeElement("style", writer, child.getName());
                        break;
                    case 9:
                        ((TableRowStyle)child.getValue()).writeElement("style", writer, child.getName());
                        break;
                    case 10:
                        ((DrawingPageStyle)child.getValue()).writeElement("style", writer, child.getName());
                        break;
                }
            }
        } finally {
            // The enumerator may hold resources that have to be released.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Each map is written with the style prefix and local name map, and its enumerator is
        // released the same way as the property enumerator.
        Iterator mapIterator = this.mapElements.getEnumerator();
        try {
            while (mapIterator.hasNext()) {
                ((MapElement) mapIterator.next()).writeElement("style", writer, "map");
            }
        } finally {
            if (TypeUtils.isInstanceOf(mapIterator, Disposable.class)) {
                ((Disposable) mapIterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public final ColorChoice2.ElementFactory getPropertiesFactory() {
        return this.propertiesFactory;

    }

    /**
     * Creates an empty typed child for one of the eleven property names, appends it to
     * propertyElements and returns it. Any other name, map included, throws BaseException with the
     * name in its message. There is no limit per kind, so two calls with text-properties give two
     * entries.
     */
    private ColorChoice2 createProperties(String name) {
        ColorChoice2 child = null;
        switch (ELEMENT_NAMES.indexOf(name)) {
            case 0:
                child = ColorChoice2.create("chart-properties", new ChartSymbolProperties());
                break;
            case 1:
                child = ColorChoice2.create("graphic-properties", new GraphicStyleProperties());
                break;
            case 2:
                child = ColorChoice2.create("table-cell-properties", new TableCellProperties());
                break;
            case 3:
                child = ColorChoice2.create("paragraph-properties", new ParagraphProperties());
                break;
            case 4:
                child = ColorChoice2.create("text-properties", new TextPropertiesElement());
                break;
            case 5:
                child = ColorChoice2.create("section-properties", new SectionProperties());
                break;
            case 6:
                child = ColorChoice2.create("ruby-properties", new RubyStyle());
                break;
            case 7:
                child = ColorChoice2.create("table-properties", new TableProperties());
                break;
            case 8:
                child = ColorChoice2.create("table-column-properties", new TableColumnProperties());
                break;
            case 9:
                child = ColorChoice2.create("table-row-properties", new TableRowStyle());
                break;
            case 10:
                child = ColorChoice2.create("drawing-page-properties", new DrawingPageStyle());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        this.propertyElements.addItem(child);
        return child;
    }

    /**
     * Appends the given child as it is. Its name must be one of the first eleven ELEMENT_NAMES
     * entries for writeElement to output it.
     */
    public final void addPropertiesElement(ColorChoice2 value) {
        this.propertyElements.addItem(value);
    }

    public final String getStyleName() {
        return this.styleName;
    }

    public final void setStyleName(String value) {
        this.styleName = value;
    }

    public final String getParentStyleName() {
        return this.parentStyleName;
    }

    public final int getFamily() {
        return this.family;
    }

    public final void setFamily(int value) {
        this.family = value;
    }

    /**
     * Returns the property children as an array, in list order.
     */
    public final ColorChoice2[] getPropertyElements() {
        return this.propertyElements.toArray(new ColorChoice2[0]);
    }

    /** The style's name (style:name), as the outline reader names it. */
    public final String getName() {
        return getStyleName();
    }

    /** The style's property elements, as the ODF style readers name them. */
    public final ColorChoice2[] getChildren() {
        return getPropertyElements();
    }
}
