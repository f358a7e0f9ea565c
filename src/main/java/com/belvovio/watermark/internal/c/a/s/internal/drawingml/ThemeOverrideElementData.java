/*
 * Holds a DrawingML theme override made of up to three optional parts: a color scheme, a font
 * scheme and a format scheme. Each part is filled either by parseContent from the matching child
 * element, or once through a create method reached via the adder delegates. writeElement emits the
 * parts that are present in the order clrScheme, fontScheme, fmtScheme. An override with none of
 * them is written as an element with no children. No attributes are read, and initDefaults and
 * initEmptyState leave all three parts null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Theme override element with optional color, font and format schemes.
 */
public class ThemeOverrideElementData extends XmlElementBase {
    /**
     * Each of the three parts is null until it is parsed or created; writeElement skips a null
     * part.
     */
    private ColorSchemeElement clrScheme;
    private FontSchemeElement fontScheme;
    private FormatSchemeParser fmtScheme;
    private ColorSchemeElement.Factory clrSchemeAdder;
    private ColorSchemeElement.Setter clrSchemeSetter;
    private FontSchemeElement.Factory fontSchemeAdder;
    private FontSchemeElement.Setter fontSchemeSetter;
    private FormatSchemeParser.FormatSchemeAddDelegate fmtSchemeAdder;
    private FormatSchemeParser.FormatSchemeSetDelegate fmtSchemeSetter;
    /**
     * The case labels in parseContent are these indices: clrScheme 0, fontScheme 1, fmtScheme 2;
     * other names go to skipElement.
     */
    private final static NameTable childNames = new NameTable("clrScheme",
            "fontScheme",
            "fmtScheme");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Reads child elements until the matching end element; unknown children are skipped.
        boolean skip = false;
        // While skip is true and the reader isn't at its end, hasNext is not called, so the node
        // reached by skipElement is tested on the next pass.
        while ((skip && !reader.isEnd())
                || reader.hasNext()) {
            skip = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                switch (childNames.get(reader.getName())) {
                    case 0:
                        // A repeated child silently replaces the earlier object, while the create
                        // methods refuse a second part, so parsing and creating keep the
                        // one-per-kind rule differently.
                        this.clrScheme = new ColorSchemeElement(reader);
                        continue;
                    case 1:
                        this.fontScheme = new FontSchemeElement(reader);
                        continue;
                    case 2:
                        this.fmtScheme = new FormatSchemeParser(reader);
                        continue;
                }
                reader.skipElement();
                skip = true;
            }
        }
    }

    /**
     * Empty because no attribute is kept; the reader's position is left unchanged.
     */
    private void readAttributes(XmlReader reader) {
    }

    public ThemeOverrideElementData(XmlReader reader) {
        initFromReader(reader);
    }

    public ThemeOverrideElementData() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Each adder forwards create to its private method, which enforces the one-instance rule
        // for that part.
        this.clrSchemeAdder = new ColorSchemeElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeOverrideElementData.AddClrSchemeInternal()";
            }

            @Override
            public ColorSchemeElement create() {
                return ThemeOverrideElementData.this.createClrScheme();
            }
        };

        this.clrSchemeSetter = new ColorSchemeElement.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeOverrideElementData.SetClrSchemeInternal(" + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorSchemeElementData)";
            }
        };

        this.fontSchemeAdder = new FontSchemeElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeOverrideElementData.AddFontSchemeInternal()";
            }

            @Override
            public FontSchemeElement create() {
                return ThemeOverrideElementData.this.createFontScheme();
            }
        };

        this.fontSchemeSetter = new FontSchemeElement.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeOverrideElementData.SetFontSchemeInternal(" + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_FontSchemeElementData)";
            }
        };

        this.fmtSchemeAdder = new FormatSchemeParser.FormatSchemeAddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeOverrideElementData.AddFmtSchemeInternal()";
            }

            @Override
            public FormatSchemeParser create() {
                return ThemeOverrideElementData.this.createFmtScheme();
            }
        };

        this.fmtSchemeSetter = new FormatSchemeParser.FormatSchemeSetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeOverrideElementData.SetFmtSchemeInternal(" + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StyleMatrixElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // Always uses prefix a in the DrawingML main namespace; the prefix argument is not used.
        writer.writeStartElement("a", localName, "http://schemas.openxmlformats.org/drawingml/2006/main");


        // Adds the r declaration only when the writer has no prefix in scope for the relationships
        // namespace.
        if (writer.lookupPrefix(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttributeString("xmlns", "r", null,
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }


        // The optional parts are written only when present, always in this order: color, font,
        // then format scheme.
        if (clrScheme != null) {
            clrScheme.writeElement("a", writer, "clrScheme");
        }



        if (fontScheme != null) {
            fontScheme.writeElement("a", writer, "fontScheme");
        }



        if (fmtScheme != null) {
            fmtScheme.writeElement("a", writer, "fmtScheme");
        }


        writer.writeEndElement();
    }

    public final ColorSchemeElement.Factory getClrSchemeAdder() {
        return this.clrSchemeAdder;
    }

    /**
     * Throws BaseException when a color scheme already exists, including one read from XML;
     * otherwise stores a new empty one and returns it for the caller to fill.
     */
    private ColorSchemeElement createClrScheme() {
        if (this.clrScheme != null) {
            throw new BaseException("Only one <clrScheme> element can be added.");
        }

        this.clrScheme = new ColorSchemeElement();
        return this.clrScheme;
    }

    public final FontSchemeElement.Factory getFontSchemeAdder() {
        return this.fontSchemeAdder;
    }

    /**
     * Same rule as createClrScheme: a second font scheme, whether parsed or created, raises
     * BaseException.
     */
    private FontSchemeElement createFontScheme() {
        if (this.fontScheme != null) {
            throw new BaseException("Only one <fontScheme> element can be added.");
        }

        this.fontScheme = new FontSchemeElement();
        return this.fontScheme;
    }

    public final FormatSchemeParser.FormatSchemeAddDelegate getFmtSchemeAdder() {
        return this.fmtSchemeAdder;
    }

    /**
     * Same rule for the format scheme: a new empty FormatSchemeParser is stored and returned only
     * while none exists.
     */
    private FormatSchemeParser createFmtScheme() {
        if (this.fmtScheme != null) {
            throw new BaseException("Only one <fmtScheme> element can be added.");
        }

        this.fmtScheme = new FormatSchemeParser();
        return this.fmtScheme;
    }

    /**
     * Null when the override has no color scheme; the same holds for the two getters below.
     */
    public final ColorSchemeElement getClrScheme() {
        return this.clrScheme;
    }

    public final FontSchemeElement getFontScheme() {
        return this.fontScheme;
    }

    public final FormatSchemeParser getFmtScheme() {
        return this.fmtScheme;
    }
}
