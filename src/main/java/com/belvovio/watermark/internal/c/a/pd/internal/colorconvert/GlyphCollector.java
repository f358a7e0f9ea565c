/*
 * Gathers, for one font, the distinct character codes that text-showing operands pass to it,
 * turning each new code into a Glyph and, depending on font kind and settings, feeding it into one
 * of three lazily built mappings. Data flows from collectGlyphs through processPage, which pulls
 * every string out of an element's operands, including strings inside array operands, into
 * collectString. collectString builds a CharacterVisitor once and passes on to showText, which
 * splits each string into codes by the font's encoding and hands each code to the visitor. The
 * visitor dedupes codes through the shared glyphUsed table and records glyphs and maxGlyphIndex on
 * this collector. Its mapping flags are fixed at creation, so the first string decides the mapping
 * choices for all later strings.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.colorconvert;

import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.c.a.pd.internal.entities.Base;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.Type3Font;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.CidFont;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.SimpleFont;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.SimpleMapping;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.ImageData;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.CompactMapping;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.CidMapping;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.Type0Font;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextElement;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operand;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.encodings.CMapEncoding;
import com.belvovio.watermark.internal.c.a.pd.internal.encodings.PuaReplacements;
import com.belvovio.watermark.internal.c.a.pd.internal.encodings.SingleByteEncoding;
import com.belvovio.watermark.internal.c.a.pd.internal.cmaps.CMap;

import java.util.Iterator;

/// <summary>
/// Collects the glyphs of a font that are used by text strings.
/// </summary>
public class GlyphCollector {
    private FontBase font;
    private boolean isTextShown;
    private GenericList<Integer> codes = new GenericList<Integer>();
    /**
     * One flag byte per code below 65536; a nonzero entry means a Glyph was already made for that
     * code, so a code repeated across strings and elements is recorded once.
     */
    private byte[] glyphUsed = new byte[65536];
    /**
     * Largest code seen by the first-occurrence paths of visitGlyph; starts at 0 and only grows.
     */
    private int maxGlyphIndex = 0;
    private GenericList<Glyph> glyphs = new GenericList<Glyph>();
    /**
     * Cache for getText: filled on the first call and returned unchanged on later calls.
     */
    private String text = null;
    private PdfReference pageFont = null;
    /**
     * This and the two mappings below stay null until the visitor routes a glyph to the matching
     * collect method, which creates it.
     */
    private CidMapping cidMapping = null;
    private SimpleMapping simpleMapping = null;
    private CompactMapping compactMapping = null;
    /**
     * Created on the first collectString call and reused afterwards, carrying the mapping flags
     * chosen then.
     */
    private CharacterVisitor visitor = null;
    private CidFont cidFont = null;
    private ObjectList context;
    /**
     * Stays null until collectPuaCharacter first runs under a strategy other than 1.
     */
    private GenericList<Character> puaCharacters;
    private boolean hasPuaCharacters = false;
    /**
     * Set by handlePuaCharacter when a character outside the ranges has a replacement inside them
     * under strategy 2.
     */
    private boolean hasPuaFallback = false;

    GlyphCollector(FontBase font, boolean isTextShown, ObjectList context) {
        this.font = font;
        this.isTextShown = isTextShown;
        this.context = context;
        // reset has an empty body, so all starting state comes from the field initializers.
        reset();
    }

    public FontBase getFont() {
        return font;
    }

    /**
     * Returns a new array on each call; codes appear in the order addCode first received them,
     * without duplicates.
     */
    public Integer[] getCodes() {
        return codes.toArray(new Integer[0]);
    }

    public Glyph[] getGlyphs() {
        Glyph[] result = glyphs.toArray(new Glyph[0]);
        return result;
    }

    CidMapping getCidMapping() {
        return cidMapping;
    }

    SimpleMapping getSimpleMapping() {
        return simpleMapping;
    }

    public CidFont getCidFont() {
        return cidFont;
    }

    public void setCidFont(CidFont cidFont) {
        this.cidFont = cidFont;
    }

    boolean hasCidMapping() {
        return cidMapping != null;
    }

    boolean hasSimpleMapping() {
        return simpleMapping != null;
    }

    boolean hasCompactMapping() {
        return compactMapping != null;
    }

    boolean isPuaCharactersSet() {
        return hasPuaCharacters;
    }

    public GenericList<Character> getPuaCharacters() {
        return puaCharacters;
    }

    boolean isPuaFallback() {
        return hasPuaFallback;
    }

    /**
     * Sorts and packs the mapping before handing it out, so callers see it in that state; if no
     * compact mapping was created this dereferences null, so hasCompactMapping should be checked
     * first.
     */
    CompactMapping getCompactMapping() {
        compactMapping.sort();
        compactMapping.pack();
        return compactMapping;
    }


    /// <summary>
    /// Combines glyphs codes into a string.
    /// </summary>
    /// <returns>String with text represented by collected glyphs</returns>
    public String getText() {
        // Appends each glyph's getCodes value in collection order, so the text follows the order
        // in which codes were first seen, not page order.
        if (this.text == null) {
            TextBuilder result = new TextBuilder();

            Iterator iterator = this.glyphs.getIterator();
            while (iterator.hasNext()) {
                result.append(((Glyph) iterator.next()).getCodes());
            }

            this.text = result.toString();
        }

        return this.text;
    }


    /// <summary>
/// Collects glyphs from the text operands of the element.</summary>
    void collectGlyphs(TextElement element, Page page) {
        this.processPage(element, page);
    }

    /// <summary>
/// Iterates through the operands of the element and collects glyphs from its strings.
/// </summary>
    private void processPage(final TextElement element, final Page page) {

        // Each operand value is cast to PdfEntry; for array operands only string items are
        // collected and other items, such as numbers, are skipped.
        for (Operand operand : (Iterable<Operand>) element.contentItem.operator.getOperands()) {
            PdfEntry operandValue = (PdfEntry) operand.getValue();

            if (operandValue.isArray()) {
                for (PdfEntry item : (Iterable<PdfEntry>) operandValue.getArray()) {
                    if (item.isString()) {
                        this.collectString(item.getString(), element, page);
                    }
                }
            } else if (operandValue.isString()) {
                this.collectString(((PdfEntry) operand.getValue()).getString(), element, page);
            }
        }
    }

    /// <summary>
/// Collects glyphs from the text string.
/// </summary>
/// <param name="pdfString">PDF string</param>
/// <param name="element">Text element that contains the string</param>
/// <param name="page">Page of the element</param>
    private void collectString(PdfReference pdfString, final TextElement element, final Page page) {
        // The visitor is built only on the first string; later strings reuse its flags even if the
        // settings change.
        if (this.visitor == null) {
            boolean useCidMapping = false;
            boolean useSimpleMapping = false;
            boolean isCidFontType2 = false;

            // Mapping flags are considered only when the settings mode is none of 4, 2, 6, 3 or 7,
            // the font is embedded, and it is neither ImageData nor Type3Font.
            if (this.context.getSettings().getMode() != 4 &&
                    this.context.getSettings().getMode() != 2 &&
                    this.context.getSettings().getMode() != 6 &&
                    this.context.getSettings().getMode() != 3 &&
                    this.context.getSettings().getMode() != 7 &&
                    this.font.isEmbedded() &&
                    !TypeConverter.isInstance(this.font, ImageData.class) &&
                    !TypeConverter.isInstance(this.font, Type3Font.class)) {
                SimpleFont simpleFont = TypeConverter.tryCast(this.font, SimpleFont.class);

                CidFont cidFont = TypeConverter.tryCast(this.font, CidFont.class);
                // A Type0 font that is not itself a CidFont is resolved to its descendant font,
                // cast to CidFont.
                if (cidFont == null && TypeConverter.isInstance(this.font, Type0Font.class)) {
                    cidFont = (CidFont) ((Type0Font) this.font).getDescendantFont();
                }

                // A simple font with a font file sets useCidMapping; otherwise a CID font whose
                // parent has a font file sets useSimpleMapping, so at most one of the two is true.
                if (simpleFont != null && simpleFont.getFontFile() != null) {
                    useCidMapping = true;
                } else if (cidFont != null && cidFont.getParentFont().getFontFile() != null) {
                    useSimpleMapping = true;
                }
            }

            // Checked apart from the mode tests: the flag is set only when the font itself is a
            // CidFont whose parent has a font file and the font type name "CIDFontType2"; it
            // becomes the visitor's useCompactMapping.
            CidFont cidFont = TypeConverter.tryCast(this.font, CidFont.class);
            if (cidFont != null && cidFont.getParentFont().getFontFile() != null
                    && "CIDFontType2".equals(cidFont.getParentFont().getFontType().getName())) {
                isCidFontType2 = true;
            }

            this.visitor = new CharacterVisitor(this, useCidMapping, useSimpleMapping, isCidFontType2);
        }

        this.showText(pdfString, element, page);
    }


    private void showText(final PdfReference pdfString, final TextElement element, final Page page) {
        // Context is set before decoding so PUA handling for every code in this string reports the
        // current element and page.
        this.visitor.setContext(element, page);

        // With a single-byte encoding each char is one code and the offset counts chars from 0; a
        // three-char string yields codes at offsets 0, 1 and 2. Encodings of any other type yield
        // no glyphs.
        if (TypeConverter.isInstance(this.font.getCodeEncoding(), SingleByteEncoding.class)) {
            long offset = 0;

            for (int i = 0; i < pdfString.getValue().length(); i++) {
                char code = pdfString.getValue().charAt(i);
                this.visitor.visitGlyph(code, offset);
                offset++;
            }
        } else if (TypeConverter.isInstance(this.font.getCodeEncoding(), CMapEncoding.class)) {
            CMapEncoding cidEncoding = TypeConverter.tryCast(this.font.getCodeEncoding(), CMapEncoding.class);
            PdfReference pdfReference = TypeConverter.tryCast(pdfString, PdfReference.class);
            // Hex strings go through decodeHex and literal strings through decode; in both cases
            // the CMap supplies each code and its offset to the visitor.
            if (pdfString.isHex()) {
                cidEncoding.getCMap().decodeHex(Strings.trimEnd(Strings.trimStart(pdfReference.getHexString(), new char[]{}), new char[]{}), new CMap.CodeHandler() {

                    @Override
                    public void onCode(long code, long offset) {
                        visitor.visitGlyph(code, offset);
                    }
                });
            } else {
                cidEncoding.getCMap().decode(pdfReference.getValue(), new CMap.CodeHandler() {

                    @Override
                    public void onCode(long code, long offset) {
                        visitor.visitGlyph(code, offset);
                    }
                });
            }
        }
    }


    private void handlePuaCharacter(char character, final TextElement element, final Page page, int offset) {
        // Strategy 0 turns PUA handling off entirely.
        if (this.context.getSettings().getOptions().getPuaTextProcessingStrategy() == 0) {
            return;
        }

        // Characters inside the ranges are collected; for others, only strategy 2 with a
        // replacement inside the ranges sets hasPuaFallback, and nothing is collected.
        if (isSupplementaryPua(character)) {
            collectPuaCharacter(character, element, offset, page);
        } else if (PuaReplacements.getMap().containsKey(character)
                && this.context.getSettings().getOptions().getPuaTextProcessingStrategy() == 2
                && isSupplementaryPua((Character) PuaReplacements.getMap().get_Item(character))) {
            hasPuaFallback = true;
        }
    }

    private void collectCid(Glyph glyph, SimpleFont simpleFont) {
        // The mapping is created from the first simple font seen and reused for every later glyph.
        if (this.cidMapping == null) {
            this.cidMapping = new CidMapping(simpleFont);
        }

        // The entity is looked up by the glyph's code, added to the mapping and stored on the
        // glyph, so both refer to the same object.
        Base pdfEntity = simpleFont.getCodeEncoding().getEntity(TypeConverter.toInt(glyph.getCode(), 10));
        this.cidMapping.add(pdfEntity);
        glyph.setEntity(pdfEntity);
    }

    private void collectSimple(Glyph glyph, CidFont cidFont) {
        if (this.simpleMapping == null) {
            this.simpleMapping = new SimpleMapping((Type0Font) cidFont.getParentFont());
        }

        // This mapping is keyed by the glyph's CID, not by its code.
        this.simpleMapping.add(TypeConverter.toInt(Long.valueOf(glyph.getCid()), 10));
    }

    private void collectCompact(Glyph glyph, CidFont cidFont) {
        if (this.compactMapping == null) {
            this.compactMapping = new CompactMapping((Type0Font) cidFont.getParentFont());
            // initialize runs once, right after creation, before any contains or add call.
            this.compactMapping.initialize();
        }

        // A CID already in the mapping returns early, leaving this glyph's entity unset.
        if (this.compactMapping.contains(TypeConverter.toInt(Long.valueOf(glyph.getCid()), 10))) {
            return;
        }

        Base pdfEntity = cidFont.getCodeEncoding().getEntity(TypeConverter.toInt(glyph.getCode(), 10));
        this.compactMapping.add(TypeConverter.toInt(glyph.getCid(), 10), pdfEntity);
        glyph.setEntity(pdfEntity);
    }

    void addCode(int code) {
        // containsItem scans the list, so codes stay unique at the cost of a linear search per
        // add.
        if (!this.codes.containsItem(code)) {
            this.codes.addItem(code);
        }
    }

    void reset() {
    }

    /**
     * Example: 57345 (U+E001) lies inside the first range and returns true; 63742 (U+F8FE) fails
     * its strict upper bound.
     */
    public boolean isSupplementaryPua(char character) {
        // U+E000 to U+F8FD
        return character > 57343 && character < 63742 ||
                // U+F0000 to U+FFFFB
                character > 983039 && character < 1048572 ||
                // U+100000 to U+10FFFB
                character > 1048575 && character < 1114108;
    }

    private void collectPuaCharacter(char character, final TextElement element, int offset, final Page page) {
        // Strategy 1 hands the character, element, offset and page to the context and records
        // nothing here.
        if (this.context.getSettings().getOptions().getPuaTextProcessingStrategy() == 1) {
            this.context.processPuaCharacter(element, character, offset, page, this);
            return;
        }

        // The list is created on the first PUA character even when collection is switched off, so
        // isPuaCharactersSet can be true while the list stays empty.
        if (!this.hasPuaCharacters) {
            this.hasPuaCharacters = true;
            this.puaCharacters = new GenericList<Character>();
        }

        if (!this.context.getSettings().isCollectPuaCharacters()) {
            return;
        }

        if (!this.puaCharacters.containsItem(character)) {
            this.puaCharacters.addItem(character);
        }
    }

    /**
     * Turns decoded codes into Glyph objects for its owner, taking either a CID path or a
     * single-code path, and routes each new glyph to the owner's mappings and PUA handling.
     */
    private static class CharacterVisitor {
        private GlyphCollector owner;
        private CidFont cidFont = null;
        private boolean useCidMapping = false;
        private boolean useSimpleMapping = false;
        private boolean useCompactMapping = false;
        private TextElement element;
        private Page page;

        /// <summary>
        /// Initializes a new instance of the <see cref="CharacterVisitor"/> class.
        /// </summary>
        /// <param name="owner">The owner.</param>
        /// <param name="useCidMapping">if set to <c>true</c> use CID mapping.</param>
        /// <param name="useSimpleMapping">if set to <c>true</c> use simple mapping.</param>
        /// <param name="useCompactMapping">if set to <c>true</c> use compact mapping.</param>
        public CharacterVisitor(GlyphCollector owner, boolean useCidMapping, boolean useSimpleMapping, boolean useCompactMapping) {
            this.owner = owner;
            // cidFont is resolved only for CidFont or Type0Font owners; when it is non-null,
            // visitGlyph takes the CID path.
            if (TypeConverter.isInstance(owner.font, CidFont.class) ||
                    TypeConverter.isInstance(owner.font, Type0Font.class)) {
                this.cidFont = findCidFont();
            }

            this.useCidMapping = useCidMapping;
            this.useSimpleMapping = useSimpleMapping;
            this.useCompactMapping = useCompactMapping;
        }

        /// <summary>
        /// Visits glyph.
        /// </summary>
        /// <param name="code">Glyph code.</param>
        /// <param name="offset">Glyph offset in PDF string.</param>
        public void visitGlyph(long code, long offset) {
            if (this.cidFont != null) {

                // Codes below 65535 are deduped through glyphUsed; larger codes skip the table, so
                // a Glyph is built on every occurrence, added only if the list holds no equal one,
                // and collectGlyph runs each time. Example: code 70000 shown twice is collected
                // twice.
                if (TypeConverter.toLong(code, 10) < 65535) {
                    if (TypeConverter.toInt(this.owner.glyphUsed[(int) code], 6) == 0) {
                        this.owner.glyphUsed[(int) code] = 1;
                        Glyph glyph = this.createGlyph(code);
                        this.owner.glyphs.addItem(glyph);

                        if (this.owner.maxGlyphIndex < TypeConverter.toLong(code, 10)) {
                            this.owner.maxGlyphIndex = TypeConverter.toInt(code, 10);
                        }

                        this.collectGlyph(glyph, offset);
                    }

                    return;
                }

                Glyph glyph = this.createGlyph(code);
                if (!this.owner.glyphs.containsItem(glyph)) {
                    this.owner.glyphs.addItem(glyph);
                }
                this.collectGlyph(glyph, offset);
            } else if (TypeConverter.toInt(this.owner.glyphUsed[(int) code], 6) == 0) {
                this.owner.glyphUsed[(int) code] = 1;
                char character = this.owner.font.getCodeEncoding().toUnicode(TypeConverter.toInt(code, 10), true);
                Glyph glyph = new Glyph(code, 0, character, new GenericList<Integer>(), this.owner.font);

                this.owner.glyphs.addItem(glyph);

                if (this.owner.maxGlyphIndex < TypeConverter.toLong(code, 10)) {
                    this.owner.maxGlyphIndex = TypeConverter.toInt(code, 10);
                }

                this.collectGlyph(glyph, offset);
            }
        }

        public void setContext(TextElement element, Page page) {
            this.element = element;
            this.page = page;
        }

        private void collectGlyph(final Glyph glyph, long offset) {
            // CID fonts may feed both the simple and the compact mapping; other fonts feed only
            // the CID mapping, and only when useCidMapping is set.
            if (this.cidFont != null) {
                if (this.useSimpleMapping) {
                    this.owner.collectSimple(glyph, this.cidFont);
                }
                if (this.useCompactMapping) {
                    this.owner.collectCompact(glyph, this.cidFont);
                }
            } else if (this.useCidMapping) {
                this.owner.collectCid(glyph, TypeConverter.tryCast(this.owner.font, SimpleFont.class));
            }

            // PUA handling runs when the glyph has a nonzero character or no unicode values.
            if ((glyph.getCodes() != 0) || (glyph.getUnicodeValues().length == 0)) {
                this.owner.handlePuaCharacter(glyph.getCodes(), this.element, this.page, TypeConverter.toInt(Long.valueOf(offset), 10));
            }
        }

        private Glyph createGlyph(long code) {
            GenericList<Integer> cidCodes = new GenericList<Integer>();
            // The value held in width is the CID from the font's code-to-CID map for this code,
            // passed as the Glyph's second argument.
            long width = TypeConverter.toLong(this.cidFont.getCidEncoding().getCodeToCidMap().toCid(code), 9);

            char character = 0;
            if (this.cidFont.getToUnicode() != null) {
                cidCodes = this.cidFont.getToUnicode().getUnicodeMap().getUnicodes(code);

                // With a ToUnicode map the character is set only when exactly one value is mapped;
                // zero or several values leave it 0 while the full list is still kept on the
                // glyph.
                if (cidCodes.size() == 1) {
                    character = (char) (int) cidCodes.get_Item(0);
                }
            } else {
                // Without a ToUnicode map the character comes from the code encoding and the
                // unicode list stays empty.
                character = this.cidFont.getCodeEncoding().toUnicode(TypeConverter.toInt(code, 10), true);
                cidCodes = new GenericList<Integer>();
            }

            return new Glyph(code, width, character, cidCodes, this.owner.font);
        }

        private CidFont findCidFont() {
            // Returns the font itself if it is a CidFont, else the descendant of a Type0Font if
            // that is a CidFont, else null.
            CidFont cidFont = TypeConverter.tryCast(this.owner.font, CidFont.class);

            if (cidFont == null) {
                Type0Font type0Font = TypeConverter.tryCast(this.owner.font, Type0Font.class);
                if (type0Font != null) {
                    cidFont = TypeConverter.tryCast(type0Font.getDescendantFont(), CidFont.class);
                }
            }

            return cidFont;
        }
    }
}
