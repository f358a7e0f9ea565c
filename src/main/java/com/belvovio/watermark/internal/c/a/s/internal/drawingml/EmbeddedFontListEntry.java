/*
 * Models one embedded font: a font description plus up to four optional font-data references, for
 * the regular, bold, italic and bold-italic faces. Parsing matches each known child by local name
 * and stores it in its field, where a later duplicate replaces an earlier one; it skips the rest.
 * Code can instead build an entry through the add delegates, whose private add methods each create
 * one empty face reference and refuse a second. writeElement emits the font first and then
 * whichever faces are set, in the fixed order regular, bold, italic, boldItalic, each with the p
 * prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class EmbeddedFontListEntry extends XmlElementBase {
    /**
     * Set to an empty Font2 by initEmptyState and replaced when a font child is parsed;
     * writeElement calls it without a null check.
     */
    private Font2 font;
    /**
     * Each of the four face fields stays null until it is parsed or added, and null faces are left
     * out of the output.
     */
    private EmbeddedFontDataId regular;
    private EmbeddedFontDataId bold;
    private EmbeddedFontDataId italic;
    private EmbeddedFontDataId boldItalic;
    private EmbeddedFontDataId.AddDelegate addRegularDelegate;
    private EmbeddedFontDataId.SetDelegate setRegularDelegate;
    private EmbeddedFontDataId.AddDelegate addBoldDelegate;
    private EmbeddedFontDataId.SetDelegate setBoldDelegate;
    private EmbeddedFontDataId.AddDelegate addItalicDelegate;
    private EmbeddedFontDataId.SetDelegate setItalicDelegate;
    private EmbeddedFontDataId.AddDelegate addBoldItalicDelegate;
    private EmbeddedFontDataId.SetDelegate setBoldItalicDelegate;
    /**
     * Positions 0 to 4 match the case labels in parseContent, one per child kind.
     */
    private static final NameTable ELEMENT_NAMES = new NameTable(
            "font", "regular", "bold", "italic", "boldItalic");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        boolean flagSkip = false;
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // When skipElement has already moved the reader, flagSkip continues the loop on that node,
        // as long as the reader is not finished, rather than consulting hasChildren.
        while ((flagSkip && !reader.isFinished()) || reader.hasChildren()) {
            flagSkip = false;
            // The end test compares against the qualified start name, so a nested element of
            // another name cannot end the loop early.
            if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), startName)))
                break;
            if (reader.getNodeType() != 1) {
                continue;
            }
            // Because lookup uses the local name, p:bold and an unprefixed bold both give index 2.
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    // A repeated font child overwrites the previous Font2; the same overwrite
                    // happens for the face cases below, unlike the add methods, which throw on a
                    // second face.
                    this.font = new Font2(reader);
                    break;
                case 1:
                    this.regular = new EmbeddedFontDataId(reader);
                    break;
                case 2:
                    this.bold = new EmbeddedFontDataId(reader);
                    break;
                case 3:
                    this.italic = new EmbeddedFontDataId(reader);
                    break;
                case 4:
                    this.boldItalic = new EmbeddedFontDataId(reader);
                    break;
                default:
                    reader.skipElement();
                    flagSkip = true;
                    break;
            }

        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public EmbeddedFontListEntry(XmlReader reader) {
        initFromReader(reader);
    }

    public EmbeddedFontListEntry() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Each add delegate forwards to the matching private add method on this entry; the set
        // delegates only carry an identifier string.
        this.addRegularDelegate = new EmbeddedFontDataId.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_EmbeddedFontListEntryElementData.AddRegularInternal()";
            }

            @Override
            public EmbeddedFontDataId add() {
                return EmbeddedFontListEntry.this.addRegular();
            }
        };
        this.setRegularDelegate = new EmbeddedFontDataId.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_EmbeddedFontListEntryElementData.SetRegularInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_EmbeddedFontDataIdElementData)";
            }
        };
        this.addBoldDelegate = new EmbeddedFontDataId.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_EmbeddedFontListEntryElementData.AddBoldInternal()";
            }

            @Override
            public EmbeddedFontDataId add() {
                return EmbeddedFontListEntry.this.addBold();
            }
        };
        this.setBoldDelegate = new EmbeddedFontDataId.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_EmbeddedFontListEntryElementData.SetBoldInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_EmbeddedFontDataIdElementData)";
            }
        };
        this.addItalicDelegate = new EmbeddedFontDataId.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_EmbeddedFontListEntryElementData.AddItalicInternal()";
            }

            @Override
            public EmbeddedFontDataId add() {
                return EmbeddedFontListEntry.this.addItalic();
            }
        };
        this.setItalicDelegate = new EmbeddedFontDataId.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_EmbeddedFontListEntryElementData.SetItalicInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_EmbeddedFontDataIdElementData)";
            }
        };
        this.addBoldItalicDelegate = new EmbeddedFontDataId.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_EmbeddedFontListEntryElementData.AddBoldItalicInternal()";
            }

            @Override
            public EmbeddedFontDataId add() {
                return EmbeddedFontListEntry.this.addBoldItalic();
            }
        };
        this.setBoldItalicDelegate = new EmbeddedFontDataId.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_EmbeddedFontListEntryElementData.SetBoldItalicInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_EmbeddedFontDataIdElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Gives an entry created in code a font to emit, since writeElement writes the font
        // unconditionally.
        this.font = new Font2();
    }

    @Override
    public void writeElement(String defaultPrefix, XmlWriter writer, String agrument) {
        writer.writeStartElement(defaultPrefix, agrument, null);
        // The font is always written before the faces, whatever order the children had when
        // parsed.
        this.font.writeElement("p", writer, "font");
        if (this.regular != null) {
            this.regular.writeElement("p", writer, "regular");
        }
        if (this.bold != null) {
            this.bold.writeElement("p", writer, "bold");
        }
        if (this.italic != null) {
            this.italic.writeElement("p", writer, "italic");
        }
        if (this.boldItalic != null) {
            this.boldItalic.writeElement("p", writer, "boldItalic");
        }
        writer.writeEndElement();
    }

    public final EmbeddedFontDataId.AddDelegate getAddRegularDelegate() {
        return this.addRegularDelegate;
    }

    /**
     * Throws if a regular face already exists, including one that came from parsing; otherwise
     * stores and returns a new empty reference for the caller to fill.
     */
    private EmbeddedFontDataId addRegular() {
        if (this.regular != null) {
            throw new BaseException("Only one <regular> element can be added.");
        }
        this.regular = new EmbeddedFontDataId();
        return this.regular;
    }

    public final EmbeddedFontDataId.AddDelegate getAddBoldDelegate() {
        return this.addBoldDelegate;
    }

    /**
     * Same rule as addRegular, applied to the bold face.
     */
    private EmbeddedFontDataId addBold() {
        if (this.bold != null) {
            throw new BaseException("Only one <bold> element can be added.");
        }
        this.bold = new EmbeddedFontDataId();
        return this.bold;
    }

    public final EmbeddedFontDataId.AddDelegate getAddItalicDelegate() {
        return this.addItalicDelegate;
    }

    /**
     * Same rule as addRegular, applied to the italic face.
     */
    private EmbeddedFontDataId addItalic() {
        if (this.italic != null) {
            throw new BaseException("Only one <italic> element can be added.");
        }
        this.italic = new EmbeddedFontDataId();
        return this.italic;
    }

    public final EmbeddedFontDataId.AddDelegate getAddBoldItalicDelegate() {
        return this.addBoldItalicDelegate;
    }

    /**
     * Same rule as addRegular, applied to the bold-italic face; a second call throws.
     */
    private EmbeddedFontDataId addBoldItalic() {
        if (this.boldItalic != null) {
            throw new BaseException("Only one <boldItalic> element can be added.");
        }
        this.boldItalic = new EmbeddedFontDataId();
        return this.boldItalic;
    }

    /**
     * Returns the stored Font2 object itself, so changes made to it appear in later output from
     * writeElement.
     */
    public final Font2 getFont() {
        return this.font;
    }

    public final EmbeddedFontDataId getRegular() {
        return this.regular;
    }

    public final EmbeddedFontDataId getBold() {
        return this.bold;
    }

    public final EmbeddedFontDataId getItalic() {
        return this.italic;
    }

    public final EmbeddedFontDataId getBoldItalic() {
        return this.boldItalic;
    }

    public static abstract class SetEntryDelegate extends Delegate {
    }

    public static abstract class AddEntryDelegate extends Delegate {
        public abstract EmbeddedFontListEntry create();
    }
}
