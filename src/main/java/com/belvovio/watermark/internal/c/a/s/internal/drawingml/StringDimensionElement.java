/*
 * Models an element with a type attribute, optional f and nf children and any number of lvl
 * children. readAttributes takes the type through StringDimensionTypeConverter. parseContent then
 * dispatches each child by name: f and nf go to Orientation, lvl goes to StringLevelElement and is
 * appended to levels, and unknown children are skipped. writeElement writes everything back in a
 * fixed order (type, f, nf, then every lvl), whatever order the input used.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * Element with a type attribute, optional f and nf children and a list of lvl children.
 */
public class StringDimensionElement extends XmlElementBase {
    /**
     * Converter code of the type attribute; it starts at 0 and, unlike the optional attributes in
     * sibling elements, is written every time.
     */
    private int type;
    /**
     * Parsed f child, or null when absent; a second f child replaces the first.
     */
    private Orientation formula;
    /**
     * Parsed nf child, or null when absent; a second nf child replaces the first.
     */
    private Orientation numberFormat;
    /**
     * lvl children in document order, created in initDefaults so that appending during parsing
     * never meets null.
     */
    private ResizableList<StringLevelElement> levels;

    /**
     * One table serves both children and attributes: indices 0 to 2 are child names and 3 is the
     * type attribute, so parseContent and readAttributes act on different cases of the same
     * lookup.
     */
    private static final NameTable attributeNames = new NameTable("f", "nf", "lvl", "type");

    @Override
    protected void parseContent(final XmlReader reader) {
        final String name = reader.getLocalName();

        this.readAttributes(reader);
        final boolean isElementEmpty = reader.isEmptyElement();
        if (isElementEmpty) {
            return;
        }
        boolean newAttribute = false;

        // after skip() the reader already stands on the next node, so it is not read again;
        // node type 1 is an element, 15 an end element
        while ((newAttribute && !reader.isEof()) || reader.read()) {
            newAttribute = false;
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each child parser is handed the reader while it stands on that child's
                        // start tag.
                        this.formula = new Orientation(reader);
                        break;
                    case 1:
                        this.numberFormat = new Orientation(reader);
                        break;
                    case 2:
                        final StringLevelElement level = new StringLevelElement(reader);
                        // Each lvl child is appended, so repeated lvl children accumulate instead
                        // of replacing one another.
                        this.levels.addItem(level);
                        break;
                    // A child element named type also ends up here, because its index 3 is acted
                    // on only for attributes.
                    default:
                        newAttribute = true;
                        reader.skip();
                        break;
                }
            } else if (reader.getNodeType() == 15
                    && StringHelper.equals(reader.getLocalName(), name)) {
                break;
            }
        }
    }

    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Only index 3 is acted on, so an attribute named f, nf or lvl matches 0 to 2 and is
            // ignored.
            switch (attributeNames.indexOf(this.readLocalName(reader))) {
                case 3:
                    this.type = StringDimensionTypeConverter.parse(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public StringDimensionElement(final XmlReader reader) {
        super();
        this.initFromReader(reader);
    }

    public StringDimensionElement() {
        super();
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.type = 0;
        this.levels = new ResizableList<StringLevelElement>();
    }

    @Override
    protected void initDelegates() {
        // Each of the six handlers only overrides getDelegateId to return a fixed identifier
        // string, in add and set pairs for f, nf and lvl.
        this.addFormulaHandler = new Orientation.AddAccessor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_StringDimensionElementData.AddFInternal()";
            }
        };
        this.setFormulaHandler = new Orientation.SetAccessor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_StringDimensionElementData.SetFInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_FormulaElementData)";
            }
        };
        this.addNumberFormatHandler = new Orientation.AddAccessor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_StringDimensionElementData.AddNfInternal()";
            }
        };
        this.setNumberFormatHandler = new Orientation.SetAccessor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_StringDimensionElementData.SetNfInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_FormulaElementData)";
            }
        };
        this.addLevelHandler = new StringLevelElement.AddHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_StringDimensionElementData.AddLvlInternal()";
            }
        };
        this.appendLevelHandler = new StringLevelElement.SetHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_StringDimensionElementData.AppendLvlInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_StringLevelElementData)";
            }
        };
    }

    private Orientation.AddAccessor addFormulaHandler;

    private Orientation.SetAccessor setFormulaHandler;

    private Orientation.AddAccessor addNumberFormatHandler;

    private Orientation.SetAccessor setNumberFormatHandler;

    private StringLevelElement.AddHandler addLevelHandler;

    private StringLevelElement.SetHandler appendLevelHandler;

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // Written even when type is still the default 0, using the converter's text for that code.
        writer.writeAttributeString("type", StringDimensionTypeConverter.format(this.type));
        if (this.formula != null) {
            this.formula.writeElement("cx", writer, "f");
        }
        if (this.numberFormat != null) {
            this.numberFormat.writeElement("cx", writer, "nf");
        }
        // Levels are written in list order, and the iterator is disposed in finally even if
        // writing a level throws.
        final Iterator<StringLevelElement> iterator_levels = this.levels.getEnumerator();
        try {
            while (iterator_levels.hasNext()) {
                final StringLevelElement item = iterator_levels.next();
                item.writeElement("cx", writer, "lvl");
            }
        } finally {
            if (TypeUtils.isInstance(iterator_levels, Disposable.class)) {
                ((Disposable) iterator_levels).dispose();
            }
        }

        writer.writeEndElement();
    }

}
