/*
 * Holds one data block: an id attribute, an ordered list of numeric and string dimensions, and an
 * optional extension list. parseContent reads the id through readAttributes, then turns each
 * numDim or strDim child into a NumericDimension or StringDimensionElement wrapped in a
 * ColorChoice2 tagged with that child name, and keeps an extLst child. writeElement replays the
 * same list, using each entry's tag to pick the cast and element name. addDimension, reached
 * through dimensionFactory, appends an empty dimension of the requested kind. One NameTable serves
 * both child and attribute lookups, so its indices tie these methods together.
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

public class DataElement extends XmlElementBase {
    private long id;
    /**
     * Numeric and string dimensions share one list, so they are written back in the order they
     * were read or added.
     */
    private ResizableList<ColorChoice2> dimensions;
    /**
     * Stays null unless an extLst child is read; a later extLst replaces an earlier one.
     */
    private ExtensionListParser extensionList;

    @Override
    protected void parseContent(final XmlReader reader) {
        String end = reader.readName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean handled = false;
        do {
            // The reader is not advanced right after a skipped child unless it is at an end of
            // element; a false advance ends parsing at end of input.
            if ((handled && (!reader.isEndOfElement()))
                    || reader.advance()) {
                handled = false;
            } else {
                break;
            }
            // Node type 15 is treated as a closing tag, and only the one named end stops the loop.
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.readName(), end)) {
                    break;
                } else {
                    continue;
                }
            }

            if (reader.getNodeType() == 1) {
                // Indices 0 to 2 of dataAttributes are the child names handled here; any other
                // result falls to default and the child is skipped.
                switch (dataAttributes.indexOf(reader.readName())) {
                    case 0:
                        NumericDimension val = new NumericDimension(reader);
                        // The tag stored with each value is what writeElement later looks up to
                        // choose the cast and the element name.
                        dimensions.addItem(ColorChoice2.create("numDim", val));
                        break;
                    case 1:
                        StringDimensionElement val2 = new StringDimensionElement(reader);
                        dimensions.addItem(ColorChoice2.create("strDim", val2));
                        break;
                    case 2:
                        extensionList = new ExtensionListParser(reader);
                        break;
                    default:
                        reader.skipElement();
                        handled = true;
                        break;
                }
            }
        }
        while (true);
    }

    private void readAttributes(final XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Skip namespace declarations
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Attributes are matched by local name against the same table; only index 3, id, is
            // kept, and all other attributes are ignored.
            int enumVal = dataAttributes.indexOf(readLocalName(reader));

            switch (enumVal) {
                case 3:
                    // stored as an unsigned 32-bit value
                    id = LongConverter.parse(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;
                default:
                    break;
            }
        }
        reader.finishAttributes();
    }

    public DataElement(XmlReader reader) {
        initFromReader(reader);
    }


    public DataElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        dimensions = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // Each delegate reports a fixed identifier string through getDelegateId; dimensionFactory
        // also routes createElement to addDimension so a dimension can be added by child name.
        dimensionFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataElementData.AddDimInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return DataElement.this.addDimension(name);
            }
        };
        // The extension-list delegates override only getDelegateId.
        extensionListFactory = new ExtensionListParser.AddExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataElementData.AddExtLstInternal()";
            }
        };
        extensionListMutator = new ExtensionListParser.SetExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // id is written unconditionally, as 0 when no id attribute was read.
        writer.writeAttribute("id", LongConverter.format(id));
        Iterator iterator = dimensions.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 dim = (ColorChoice2) iterator.next();
                // The entry's tag picks the writer: numDim gives 0 and strDim gives 1; an entry
                // with any other tag writes nothing.
                switch (dataAttributes.indexOf(dim.getName())) {
                    case 0:
                        NumericDimension val = (NumericDimension) dim.getValue();
                        val.writeElement("cx", writer, dim.getName());
                        break;
                    case 1:
                        StringDimensionElement val2 = (StringDimensionElement) dim.getValue();
                        val2.writeElement("cx", writer, dim.getName());
                        break;
                    default:
                        break;
                }
            }
        } finally {
            // The enumerator is disposed in finally when it implements Disposable, even if a
            // dimension write throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // extLst always follows all dimensions, whatever its position in the input.
        if (extensionList != null) {
            extensionList.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }

    private ColorChoice2 addDimension(String name) {
        ColorChoice2 val;
        // Example: addDimension("strDim") finds index 1, appends a new empty
        // StringDimensionElement tagged strDim and returns its wrapper; a name such as extLst or
        // id throws BaseException.
        switch (dataAttributes.indexOf(name)) {
            case 0:
                val = ColorChoice2.create("numDim", new NumericDimension());
                break;
            case 1:
                val = ColorChoice2.create("strDim", new StringDimensionElement());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        dimensions.addItem(val);
        return val;
    }

    /**
     * Positions 0 to 2 are child names and 3 is the id attribute; parseContent, readAttributes,
     * writeElement and addDimension all depend on this order.
     */
    private static final NameTable dataAttributes = new NameTable("numDim", "strDim", "extLst", "id");
    private ColorChoice2.ElementFactory dimensionFactory;
    private ExtensionListParser.AddExtLstDelegate extensionListFactory;
    private ExtensionListParser.SetExtLstDelegate extensionListMutator;

    public abstract static class Factory extends Delegate {
    }

    public abstract static class Mutator extends Delegate {
    }
}
