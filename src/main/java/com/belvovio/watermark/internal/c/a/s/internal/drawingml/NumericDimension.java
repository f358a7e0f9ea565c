/*
 * Holds one numeric dimension element: an integer type code, optional f and nf formula children
 * stored as Orientation objects, and an ordered list of NumericLevel children. parseContent reads
 * the type attribute first. It then walks child nodes until this element's own end tag, building
 * each known child from the same reader and skipping the rest. writeElement writes the same shape
 * back in a fixed order: the type attribute, then f, nf and each level under the cx prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/*
Numeric dimension element: optional f and nf formulas, any number of lvl levels and a type attribute.
*/
public class NumericDimension extends XmlElementBase {
    /**
     * Type code converted through DimensionTypeCodec. It stays 0 from initDefaults when no type
     * attribute is read, and writeElement always writes it, so output carries a type attribute
     * even when the input had none.
     */
    private int dimensionType;
    private Orientation fFormula;
    private Orientation nfFormula;
    /**
     * Levels in document order: parsing appends to this list and writing emits it in the same
     * order. initDefaults creates it, and both parseContent and writeElement need it to be
     * non-null.
     */
    private GenericList<NumericLevel> levels;

    @Override
    protected void parseContent(XmlReader reader) {
        // This qualified name lets the loop stop at this element's own end tag.
        String currentElementName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipedCurrentElement = false;
        // node type 15 is an end element, 1 a start element
        while (skipedCurrentElement && !reader.isEof() || reader.moveToNextNode()) {
            skipedCurrentElement = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), currentElementName)) {
                break; // end of this element
            }
            if (reader.getNodeType() == 1) {
                // One name table serves both child names and attribute names. Indexes 0 to 2 are
                // the f, nf and lvl children, while a child named type (index 3) or any unknown
                // name goes to the skip branch. A repeated f or nf replaces the earlier one; each
                // lvl is appended.
                switch (attributeKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        fFormula = new Orientation(reader);
                        break;
                    case 1:
                        nfFormula = new Orientation(reader);
                        break;
                    case 2:
                        NumericLevel numericLevel = new NumericLevel(reader);
                        levels.addItem(numericLevel);
                        break;
                    default:
                    {
                        // Unknown children are dropped, so writeElement does not reproduce them.
                        reader.skipElement();
                        skipedCurrentElement = true;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Only index 3, type, is handled as an attribute; every other name is ignored.
            switch (attributeKeys.indexOf(readLocalName(reader))) {
                case 3:
                    dimensionType = DimensionTypeCodec.parse(reader.getValue());
                    break;
                default:
                    break;
            }
        }
        reader.endAttributes();
    }

    /**
     * Both switch statements select on these positions, so the order must stay as it is.
     */
    private static final NameTable attributeKeys = new NameTable("f", "nf", "lvl", "type");

    public NumericDimension(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public NumericDimension() {
        super();
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        dimensionType = 0;
        levels = new GenericList<NumericLevel>();
    }

    private Orientation.AddAccessor addFDelegate;
    private Orientation.SetAccessor setFDelegate;
    private Orientation.AddAccessor addNfDelegate;
    private Orientation.SetAccessor setNfDelegate;
    private NumericLevel.NumericLevelAdder addLvlDelegate;
    private NumericLevel.NumericLevelSetter appendLvlDelegate;

    /**
     * Fills the six delegate fields with anonymous subclasses whose only shown behaviour is
     * returning a fixed identifier string.
     */
    @Override
    protected void initDelegates() {
        addFDelegate = new Orientation.AddAccessor() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_NumericDimensionElementData.AddFInternal()"; } };
        setFDelegate = new Orientation.SetAccessor() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_NumericDimensionElementData.SetFInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_FormulaElementData)"; } };
        addNfDelegate = new Orientation.AddAccessor() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_NumericDimensionElementData.AddNfInternal()"; } };
        setNfDelegate = new Orientation.SetAccessor() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_NumericDimensionElementData.SetNfInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_FormulaElementData)"; } };
        addLvlDelegate = new NumericLevel.NumericLevelAdder() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_NumericDimensionElementData.AddLvlInternal()"; } };
        appendLvlDelegate = new NumericLevel.NumericLevelSetter() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_NumericDimensionElementData.AppendLvlInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_NumericLevelElementData)"; } };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * The outer element uses the caller's prefix and name, but children always use cx with the
     * fixed names f, nf and lvl. A null formula is left out.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("type", DimensionTypeCodec.format(dimensionType));
        if (this.fFormula != null) {
            this.fFormula.writeElement("cx", writer, "f");
        }
        if (this.nfFormula != null) {
            this.nfFormula.writeElement("cx", writer, "nf");
        }
        // The iterator is disposed in finally when it implements Disposable, so it is released
        // even if a level fails to write.
        Iterator enumerator = this.levels.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                NumericLevel numericLevel = (NumericLevel) enumerator.next();
                numericLevel.writeElement("cx", writer, "lvl");
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        writer.writeEndElement();
    }

}
