/*
 * Run-level character formatting that adds a bookmark id, a start and end range and a run id to
 * CharacterProperties, each held in a trackable box. loadFrom fills these from an IRunProperties
 * node, assignFrom copies them from another format and isEqualTo compares them. The base-class
 * hooks near the end cast their argument and delegate to these three. resolveFormat finds the
 * inherited format from a run's paragraph or text frame. getEmpty and createPrimary hand out one
 * shared default instance with an 18 pt font height.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.util.TypeUtils;

class PortionFormat extends CharacterProperties implements IBookmarkHolder {

    /**
     * These initial boxes are replaced by initFields2 in both constructors, because field
     * initializers run before the constructor body.
     */
    TrackableBox<String> bookmarkId = new TrackableBox<String>();
    TrackableBox<BulletNumbering> startRange = new TrackableBox<BulletNumbering>();
    TrackableBox<BulletNumbering> endRange = new TrackableBox<BulletNumbering>();
    TrackableValue<Long> id = new TrackableValue<Long>();
    private TableCell tableCell;
    private CellCollection cellCollection;
    /**
     * Built once, when the class loads, and returned to every caller of getEmpty and
     * createPrimary, so changing it would change the default everywhere.
     */
    private static final PortionFormat EMPTY = buildDefault();

    @Override

    public final String getBookmarkId() {
        return bookmarkId.getValue();
    }

    @Override

    public final SpanTarget getStartRange() {
        return startRange.getValue();
    }

    @Override

    public final SpanTarget getEndRange() {
        return endRange.getValue();
    }


    /**
     * Unboxes the stored Long; it reads 4294967295 until buildDefault, buildCompact or loadFrom
     * sets another value.
     */
    final long getId() {
        return id.getValue();
    }

    PortionFormat(IRunProperties node) {
        super(node);
        initFields2();
    }

    PortionFormat(CharFormat target) {
        super(target);
        initFields2();
    }

    /**
     * Starts id at 4294967295 (2^32 − 1) and the bookmark and ranges at null; buildDefault and
     * buildCompact then overwrite id with 0.
     */
    private void initFields2() {
        id = new TrackableValue<Long>(4294967295L);
        bookmarkId = new TrackableBox<String>(null);
        startRange = new TrackableBox<BulletNumbering>(null);
        endRange = new TrackableBox<BulletNumbering>(null);
    }

    /**
     * Chooses the inherited format by owner: no owner gives the shared empty format, and a TextRun
     * uses its paragraph's effective portion format or, with no paragraph, its text frame's
     * default portion format. A TextRun with no immediate parent throws InvalidOperationException,
     * and any other owner type throws NotImplementedException.
     */
    PortionFormat resolveFormat(IRunProperties node) {
        Composer def = node.getOwner();
        if (def == null) {
            return getEmpty();
        }
        if (TypeUtils.is(def, TextRun.class)) {
            TextRun textRun = (TextRun) def;
            if (textRun.getParentImmediate() == null) {
                throw new InvalidOperationException(
                        "PortionFormatEffectiveData doesn't make sense because Portion.Parent_Immediate == null");
            }
            if (textRun.getParagraph() != null) {

                return textRun.getParagraph().getEffectiveData().getPortionFormat();
            } else {
                return textRun.getTextFrame().getFrameFormat().getTextStyle().defaultPortionFormat;
            }
        }


        throw new NotImplementedException();

    }

    PortionFormat getEmpty() {
        return EMPTY;
    }

    /**
     * Uses 18 for font height and 12 for the minimal kerning size; buildCompact is the same except
     * for 11 and 10.
     */
    private static PortionFormat buildDefault() {
        PortionFormat f = new PortionFormat((IRunProperties) null);
        CharacterProperties.initDefaults(f);
        f.paragraphFormat = ColorSpace2.createDefault();
        f.effectFormat = ColorSpace2.createDefault();
        f.fontHeight.setValue(18f);
        f.kerningMinimalSize.setValue(12f);
        f.id.setValue(0L);
        f.bookmarkId.setValue(null);
        f.startRange.setValue(null);
        f.endRange.setValue(null);
        return f;
    }

    /**
     * Unlike getEmpty, returns a new instance on each call, so the caller may change it freely.
     */
    static PortionFormat getDefault() {
        return buildDefault();
    }

    static PortionFormat buildCompact() {
        PortionFormat f = new PortionFormat((IRunProperties) null);
        CharacterProperties.initDefaults(f);
        f.paragraphFormat = ColorSpace2.createDefault();
        f.effectFormat = ColorSpace2.createDefault();
        f.fontHeight.setValue(11f);
        f.kerningMinimalSize.setValue(10f);
        f.id.setValue(0L);
        f.bookmarkId.setValue(null);
        f.startRange.setValue(null);
        f.endRange.setValue(null);
        return f;
    }

    /**
     * Base properties are copied first, then the four tracked fields.
     */
    void assignFrom(PortionFormat source) {
        super.copyFormat((CharacterProperties) source);
        id.copyFrom(source.id.copyValue());
        bookmarkId.copyFrom(source.bookmarkId.copyBox());
        startRange.copyFrom(source.startRange.copyBox());
        endRange.copyFrom(source.endRange.copyBox());
    }

    /**
     * The converter's shared empty node leaves this format unchanged. Otherwise base properties
     * are read first, then each tracked field is set from the node; the ranges are narrowed to
     * BulletNumbering with TypeUtils.as.
     */
    void loadFrom(IRunProperties node) {
        if (node.equals(RunPropertiesConverter.emptyNode)) {
            return;
        }
        super.readFormat((BlockElement) node);
        id.setValueIfChanged(node, node.getRunId().getValue());
        bookmarkId.setValueIfChanged(node, node.getBookmarkId());
        startRange.setValueIfChanged(node, TypeUtils.as(node.getStartRange(), BulletNumbering.class));
        endRange.setValueIfChanged(node, TypeUtils.as(node.getEndRange(), BulletNumbering.class));
    }

    @Override
    void applyStyle(ColorContext formatContext) {
        // Without a context, null reaches resolveFonts.
        FontDefinition fntSchemed = null;
        if (formatContext != null) {
            FontScheme themeElements = formatContext.getTheme().getFontScheme();

            // Starts from this format's own Latin font; the theme only overrides it for a table
            // cell found below.
            fntSchemed = (FontDefinition) latinFontBox.getValue();


            // The cell is looked up through the source collection, and a style option of type 2
            // selects the theme's secondary Latin font; otherwise the primary one is used.
            if (extendsFlag) {
                cellCollection = (CellCollection) getSource();
                // The one-element array acts as an out parameter, so findTableCell can replace
                // tableCell.
                TableCell[] tmp_cellCollection = {tableCell};
                ColorSourceResolver.findTableCell(cellCollection,
                        tmp_cellCollection);
                tableCell = tmp_cellCollection[0];
                if (tableCell != null) {
                    if (tableCell.getCellRange().getStyleOption() != null
                            && tableCell.getCellRange().getStyleOption().getType() == 2) {

                        fntSchemed = themeElements.getSecondaryFonts().getLatinFont();
                    } else {

                        fntSchemed = themeElements.getPrimaryFonts().getLatinFont();
                    }
                }
            }
        }
        resolveFonts(formatContext, fntSchemed);
    }

    /**
     * Base character properties are compared first, then id, bookmark id and both ranges; all of
     * them must match.
     */
    boolean isEqualTo(PortionFormat rhs) {
        if (!super.equalsFormat((CharacterProperties) rhs)) {
            return false;
        }
        if ((TrackableValue.valuesEqual(id, rhs.id))
                && (TrackableBox.valuesEqual(bookmarkId, rhs.bookmarkId))
                && ((startRange.valueEquals(rhs.startRange.copyBox()))
                && ((endRange.valueEquals(rhs.endRange.copyBox()))))) {
            return true;
        }
        return false;
    }

    /**
     * Each override below casts its argument to the concrete type, so passing a different format
     * class throws ClassCastException.
     */
    @Override
    boolean equalsFormat(CharacterProperties formatBase) {

        return this.isEqualTo((PortionFormat) formatBase);
    }

    @Override
    void readFormat(BlockElement node) {
        this.loadFrom((IRunProperties) node);
    }

    @Override
    void copyFormat(CharacterProperties formatBase) {
        this.assignFrom((PortionFormat) formatBase);
    }

    @Override
    CachedShapeRenderer resolveEffective(FormatContainer node) {

        return this.resolveFormat((IRunProperties) node);
    }

    @Override
    CachedShapeRenderer createPrimary() {
        return this.getEmpty();
    }

    @Override
    boolean equalsElement(Element2 formatBase) {

        return this.isEqualTo((PortionFormat) formatBase);
    }

    @Override
    void readSource(Object node) {
        this.loadFrom((IRunProperties) node);
    }

    @Override
    void copyElement(Element2 formatBase) {
        this.assignFrom((PortionFormat) formatBase);
    }
}
