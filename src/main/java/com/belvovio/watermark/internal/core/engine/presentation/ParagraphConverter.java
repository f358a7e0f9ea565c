/*
 * Converts paragraph and text-run formatting in both directions between stored property records
 * (ParagraphProperties, CharacterProperties, LanguageAttributes, TextMasterStyleAtom) and the
 * in-memory paragraph and run objects. The apply and read methods fill ParagraphFormat2 and
 * IRunProperties from the records. The write and store methods fill records from ParagraphBase and
 * ISmartTagHolder, and they turn unset model values (NaN or -1) into empty ValueHolders. Most
 * lengths pass through paired helpers that convert between points and eighths of a point, and
 * fonts are stored as 16-bit font-cache indexes where 65535 means no font. createParagraph and
 * createStyleAtom chain the one-way methods, and the public wrappers near the end each delegate to
 * one of them under another name.
 */
package com.belvovio.watermark.internal.core.engine.presentation;

import com.belvovio.watermark.internal.chart.layout.BulletFormatWrapper;
import com.belvovio.watermark.internal.chart.layout.BulletInfo;
import com.belvovio.watermark.internal.chart.layout.ColorFormat;
import com.belvovio.watermark.internal.chart.layout.ConversionContext;
import com.belvovio.watermark.internal.chart.layout.ColorCodec;
import com.belvovio.watermark.internal.chart.layout.FontCache;
import com.belvovio.watermark.internal.chart.layout.FontDefaults;
import com.belvovio.watermark.internal.chart.layout.FontDefinition;
import com.belvovio.watermark.internal.chart.layout.ShadowEffect;
import com.belvovio.watermark.internal.chart.layout.CacheResolver;
import com.belvovio.watermark.internal.chart.layout.ChangeInfo;
import com.belvovio.watermark.internal.chart.layout.FrameHolder;
import com.belvovio.watermark.internal.chart.layout.IRunProperties;
import com.belvovio.watermark.internal.chart.layout.ISmartTagHolder;
import com.belvovio.watermark.internal.chart.layout.ITabStop;
import com.belvovio.watermark.internal.chart.layout.ParagraphBase;
import com.belvovio.watermark.internal.chart.layout.ParagraphFormat2;
import com.belvovio.watermark.internal.chart.layout.ParagraphList;
import com.belvovio.watermark.internal.chart.layout.TabAlignment;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.path.BulletSettings;
import com.belvovio.watermark.internal.c.a.s.internal.path.LanguageAttributes;
import com.belvovio.watermark.internal.core.engine.presentation.internal.path.ParagraphAlignment;
import com.belvovio.watermark.internal.c.a.s.internal.path.ParagraphProperties;
import com.belvovio.watermark.internal.c.a.s.internal.path.CharacterProperties;
import com.belvovio.watermark.internal.c.a.s.internal.path.TabStopEntry;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextMasterLevel;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextMasterStyleAtom;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.FloatChecks;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * All members are static, and the only shared state is the lcidNames table, which is filled once
 * by the static initializer and only read after that.
 */
public class ParagraphConverter {

    // Culture names for language ids that the culture lookup cannot resolve.
    private static SortedList<Integer, String> lcidNames = new SortedList<>();

    static {
        // This entry is used in both directions. lcidToTag returns "zh" for 30724 when the Culture
        // lookup throws, and tagToLcid returns 30724 for "zh" when the Culture lookup rejects the
        // name.
        lcidNames.addItem(Integer.valueOf(30724), "zh");
    }

    /**
     * Returns at once when paraProps or para is null, while bulletAttrs may be null. The bullet
     * type from paraProps is set first, and bulletAttrs may then override it with a numbered type
     * (2) or a picture type (3). slide supplies both the font cache and the records used to look
     * up bullet pictures.
     */
    static void applyParagraphProps(ParagraphProperties paraProps, ParagraphProperties bulletAttrs, ParagraphFormat2 para, SlideContext slide) {
        if (paraProps == null || para == null) {
            return;
        }
        // The document font cache turns the stored 16-bit font indexes below into font
        // definitions.
        FontCache fontCache = CacheResolver.cacheOfDocument(slide);
        BulletFormatWrapper bullet = para.getTabs();
        byte bulletType = paraProps.getBulletType();
        // -1 stays -1 (unset) and 1 stays 1. Any other stored value, for example 0 or 2, becomes
        // 0.
        if (bulletType == -1) {
            bullet.setType((byte) -1);
        } else {
            bullet.setType((bulletType == 1) ? (byte) 1 : 0);
        }
        bullet.setBulletHardColor(paraProps.isBulletHardColor());
        bullet.setBulletHardFont(paraProps.isBulletHardFont());
        if (paraProps.getBulletChar().hasValue()) {
            // A stored bullet character of 0 is written as code 32, the space character. Any other
            // code is copied unchanged.
            if (paraProps.getBulletChar().getValue() == 0) {
                bullet.getBulletSymbol().setSymbolCode((short) 32);
            } else {
                bullet.getBulletSymbol().setSymbolCode(paraProps.getBulletChar().getValue());
            }
        }
        // The index is masked to 16 bits, and 65535 after masking means no font, so the bullet
        // font is left alone. For example, a stored -1 masks to 65535 and is skipped.
        if (paraProps.getBulletFontIndex().hasValue() && (paraProps.getBulletFontIndex().getValue() & 65535) != 65535) {
            bullet.setBulletFont((FontDefaults) fontCache.findEntryByFamily(paraProps.getBulletFontIndex().getValue() & 65535).getFontDefaults());
        }
        // Only heights from 25 to 400 are taken. A stored 24 or 401 leaves the bullet height as it
        // was.
        if (paraProps.getHeight().hasValue() && paraProps.getHeight().getValue() > 24 && paraProps.getHeight().getValue() < 401) {
            bullet.setHeight(paraProps.getHeight().getValue());
        }
        if (paraProps.getBulletColor() != null) {
            ColorCodec.readColor(bullet.getBulletFormat(), paraProps.getBulletColor());
        }
        // The three checks run in order, so later ones win. Kind 1 first sets the numbered type
        // with style 3 starting at 1, and an explicit numbered record then replaces that style and
        // start value. Kind 0 with a usable picture index switches the type to 3, the picture
        // bullet.
        if (bulletAttrs != null) {
            if (bulletAttrs.getBulletKind() == 1) {
                para.getTabs().setType((byte) 2);
                para.getTabs().setNumberedBulletStyle((byte) 3);
                para.getTabs().setNumberedBulletStartWith((short) 1);
            }
            if (bulletAttrs.getNumbered() != null) {
                para.getTabs().setNumberedBulletStyle((byte) bulletAttrs.getNumbered().getNumberingStyle());
                para.getTabs().setNumberedBulletStartWith(bulletAttrs.getNumbered().getStartAt());
                para.getTabs().setType((byte) 2);
            }
            // As with fonts, the picture index is masked to 16 bits and 65535 means no picture.
            // The lookup itself uses the unmasked value.
            if (bulletAttrs.getBulletKind() == 0 && bulletAttrs.getPictureIndex().hasValue() && (bulletAttrs.getPictureIndex().getValue() & 65535) != 65535) {
                para.getTabs().setType((byte) 3);
                para.getTabs().getBulletHolder().setHolderId(slide.getFontRecords().get_Item(bulletAttrs.getPictureIndex().getValue()).getStoreId());
            }
        }
        // A missing alignment is stored on the paragraph as -1. fromAlignmentValue throws for
        // stored values outside -1..6.
        if (paraProps.getAlignment().hasValue()) {
            para.setAlignment(fromAlignmentValue(paraProps.getAlignment().getValue()));
        } else {
            para.setAlignment(-1);
        }
        // Each of the three spacings is set only when stored, so an absent value leaves the
        // paragraph's current spacing in place. spacingFromShort explains how the sign selects the
        // unit.
        if (paraProps.getSpaceWithin().hasValue()) {
            para.setSpaceWithin(spacingFromShort(paraProps.getSpaceWithin().getValue()));
        }
        if (paraProps.getSpaceBefore().hasValue()) {
            para.setSpaceBefore(spacingFromShort(paraProps.getSpaceBefore().getValue()));
        }
        if (paraProps.getSpaceAfter().hasValue()) {
            para.setSpaceAfter(spacingFromShort(paraProps.getSpaceAfter().getValue()));
        }
        // decodeIndent reads leftValue and hangingValue after the two assign calls and produces
        // marginLeft and indent in points. Its four cases (both values, margin only, first line
        // only, neither) are traced at decodeIndent.
        FormatState indent = new FormatState();
        paraProps.getMarginLeft().assign(indent.leftValue);
        paraProps.getIndent().assign(indent.hangingValue);
        decodeIndent(indent);
        para.setMarginLeft(indent.marginLeft);
        para.setIndent(indent.indent);
        // The default tab size is stored in eighths of a point, so a stored 576 becomes 72.0
        // points.
        if (paraProps.getDefaultTabSize().hasValue()) {
            para.setDefaultTabSize(eighthsToPoints(paraProps.getDefaultTabSize().getValue()));
        }
        // The tab stops are cleared first, so the result holds only the stored entries. With no
        // tab entries the list stays empty.
        para.getTabStops().clear();
        if (paraProps.getTabEntries() != null) {
            Iterator iterator = paraProps.getTabEntries().getEnumerator();
            try {
                while (iterator.hasNext()) {
                    TabStopEntry tabEntry = (TabStopEntry) iterator.next();
                    // Positions are stored in eighths, so 288 becomes 36.0. An alignment outside
                    // 0..3 makes checkTabAlignment throw, which stops the method with the tabs
                    // only partly added.
                    double position = tabEntry.getPosition() / 8.0d;
                    int tabAlign = checkTabAlignment(tabEntry.getAlignment());
                    para.getTabStops().addTab(position, tabAlign);
                }
            } finally {
                // The iterator is disposed when it supports disposal, and this also happens when
                // an entry throws.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        // fromFontAlignValue maps stored 0 to 4, keeps 1..3, and maps anything else to 0.
        if (paraProps.getFontAlignment().hasValue()) {
            para.setFontAlignment(fromFontAlignValue(paraProps.getFontAlignment().getValue()));
        }
        // A stored 1 becomes 1 and any other stored value becomes 0. An absent value leaves the
        // paragraph's direction unchanged.
        if (paraProps.getRightToLeft().hasValue()) {
            para.setRightToLeft(paraProps.getRightToLeft().getValue() == 1 ? (byte) 1 : (byte) 0);
        }
        para.setEastAsianLineBreak(paraProps.getEastAsianLineBreak());
        para.setHangingPunctuation(paraProps.getHangingPunctuation());
        // A frame mode of -1 leaves the flag unset and off. A mode of 1 sets the flag and turns it
        // on, and any other value, such as 0, sets the flag but leaves it off.
        para.getFrames().setFrameFlagSet(paraProps.getFrameMode() != -1);
        para.getFrames().setFrameFlagOn(paraProps.getFrameMode() == 1);
    }

    /**
     * The reverse of applyParagraphProps. It returns when para is null, but paraProps must be
     * non-null. para must also be a ParagraphFormat2, since it is cast to that type further down.
     * Unset model values are written as empty holders so that the record clears those fields.
     */
    public static void writeParagraphProps(ParagraphBase para, ParagraphProperties paraProps, ConversionContext ctx) {
        if (para == null) {
            return;
        }
        // Every step below reads the bullet info, so it must be present.
        Trace.assertTrue(para.getBulletInfo() != null);
        BulletInfo bulletInfo = para.getBulletInfo();
        // Any non-zero type, such as 2 (numbered) or 3 (picture), is written as 1, and 0 is
        // written as 0. Only -1 stays unset.
        if (bulletInfo.getType() != -1) {
            paraProps.setBulletType(bulletInfo.getType() != 0 ? (byte) 1 : (byte) 0);
        } else {
            paraProps.setBulletType((byte) -1);
        }
        paraProps.setBulletHardFont(para.getBulletInfo().isBulletHardFont());
        paraProps.setBulletHardColor(para.getBulletInfo().isBulletHardColor());
        // A NaN height means unset and is written as height mode -1 with an empty holder.
        // Otherwise the height is truncated to a short with mode 1, so 75.9 becomes 75.
        if (!FloatExtensions.isNaN(para.getBulletInfo().getHeight())) {
            paraProps.setHeightMode((byte) 1);
            paraProps.setBulletHeight(new ValueHolder((short) para.getBulletInfo().getHeight()));
        } else {
            paraProps.setHeightMode((byte) -1);
            paraProps.setBulletHeight(new ValueHolder());
        }
        // The character is narrowed to a short, so code 0xFFFF becomes -1 and is written as no
        // bullet character.
        if (((short) para.getBulletInfo().getChar()) != -1) {
            paraProps.setBulletChar(new ValueHolder((short) para.getBulletInfo().getChar()));
        } else {
            paraProps.setBulletChar(new ValueHolder());
        }
        // The first argument of getIndex is 0 for Latin and symbol fonts, 1 for East Asian fonts
        // and 2 for complex-script fonts. getIndexFor then maps the cache entry to the index that
        // gets stored.
        FontCache fontCache = CacheResolver.cacheOfParent(ctx);
        // When hard font is -1, the bullet font index is left untouched. When it is 1, the
        // resolved index is written. Any other value writes 65535, the no-font marker that
        // applyParagraphProps skips on reading.
        if (para.getBulletInfo().isBulletHardFont() != -1) {
            if (para.getBulletInfo().isBulletHardFont() == 1) {
                int fontIndex = fontCache.getIndex(0, ctx.resolveFont(para.getBulletInfo().getFontName(), null));
                paraProps.setBulletFontIndex(new ValueHolder(Integer.valueOf(fontCache.getIndexFor(fontIndex))));
            } else {
                paraProps.setBulletFontIndex(new ValueHolder(65535));
            }
        }
        // The bullet color is written only for hard color 1. Otherwise the record's existing
        // bullet color is kept.
        if (para.getBulletInfo().isBulletHardColor() == 1) {
            paraProps.setBulletColor(ColorCodec.writeColor(para.getBulletInfo().getColor()));
        }
        // toAlignmentValue reverses fromAlignmentValue for model values -1..5 and throws for
        // anything else.
        if (para.getAlignment() != -1) {
            paraProps.setAlignment(new ValueHolder(Integer.valueOf(toAlignmentValue(para.getAlignment()))));
        } else {
            paraProps.setAlignment(new ValueHolder());
        }
        // spacingToShort reverses spacingFromShort, so a negative value is written back in
        // eighths.
        if (!FloatExtensions.isNaN(para.getSpaceWithin())) {
            paraProps.setSpaceWithin(new ValueHolder<>(Short.valueOf(spacingToShort(para.getSpaceWithin()))));
        } else {
            paraProps.setSpaceWithin(new ValueHolder());
        }
        if (!FloatExtensions.isNaN(para.getSpaceBefore())) {
            paraProps.setSpaceBefore(new ValueHolder<>(Short.valueOf(spacingToShort(para.getSpaceBefore()))));
        } else {
            paraProps.setSpaceBefore(new ValueHolder());
        }
        if (!FloatExtensions.isNaN(para.getSpaceAfter())) {
            paraProps.setSpaceAfter(new ValueHolder<>(Short.valueOf(spacingToShort(para.getSpaceAfter()))));
        } else {
            paraProps.setSpaceAfter(new ValueHolder());
        }
        // encodeIndent turns marginLeft and indent in points back into the stored margin and
        // first-line holders in eighths.
        FormatState indent = new FormatState();
        indent.marginLeft = para.getMarginLeft();
        indent.indent = para.getIndent();
        encodeIndent(indent);
        paraProps.setMarginLeft(indent.leftValue.copy());
        paraProps.setIndent(indent.hangingValue.copy());
        // Points are converted to eighths, so 36.0 becomes 288. NaN becomes an empty holder.
        if (!FloatChecks.isNaN(para.getDefaultTabSize())) {
            paraProps.setDefaultTabSize(new ValueHolder<>(Short.valueOf(pointsToEighths(para.getDefaultTabSize()))));
        } else {
            paraProps.setDefaultTabSize(new ValueHolder());
        }
        // When the paragraph has children, a fresh BulletSettings is set and the tab stops are
        // added to the record's tab entries. Otherwise the bullet settings are set to null and no
        // tab stops are written.
        if ((((ParagraphFormat2) para).getChildCount()) > 0) {
            paraProps.setBulletSettings(new BulletSettings());
            Iterator iterator = para.getTabStops().getEnumerator();
            try {
                while (iterator.hasNext()) {
                    ITabStop tab = (ITabStop) iterator.next();
                    // The position goes from points to eighths, so 36.0 becomes 288. The alignment
                    // must be 0..3 or checkTabLeader throws.
                    short tabPos = (short) TypeUtils.toFixedPoint(tab.getPosition() * 8.0d, 14);
                    int tabAlign = checkTabLeader(tab.getAlignment());
                    paraProps.getTabEntries().addEntry(new TabStopEntry(tabPos, tabAlign));
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } else {
            paraProps.setBulletSettings((BulletSettings) null);
        }
        // -1 is written as an empty holder. toFontAlignValue maps model 4 to stored 0, so 0 read
        // in as 4 is written back as 0.
        if (para.getFontAlignment() != -1) {
            paraProps.setFontAlignment(new ValueHolder<>(Integer.valueOf(toFontAlignValue(para.getFontAlignment()))));
        } else {
            paraProps.setFontAlignment(new ValueHolder());
        }
        // 1 is written as 1 and any other set value as 0. Only -1 becomes an empty holder.
        if (para.getRightToLeft() != -1) {
            paraProps.setRightToLeft(new ValueHolder<>(Integer.valueOf(para.getRightToLeft() == 1 ? 1 : 0)));
        } else {
            paraProps.setRightToLeft(new ValueHolder());
        }
        paraProps.setEastAsianLineBreak(para.getEastAsianLineBreak());
        paraProps.setHangingPunctuation(para.getHangingPunctuation());
        // The frame mode is written only when the frame flag is present. Otherwise the record
        // keeps its current frame mode.
        if (((ParagraphFormat2) para).getFrames().hasFrameFlag()) {
            paraProps.setFrameMode(((ParagraphFormat2) para).getFrames().isFrameFlagSet() ? (byte) 1 : (byte) 0);
        }
    }

    /**
     * Has no null checks, so runAttrs, runProps and fontCache must all be non-null. A stored
     * underline of 1 becomes model value 2, and writeRunProps maps any non-zero underline back to
     * 1. Font indexes are masked to 16 bits, with 65535 meaning no font.
     */
    static void applyRunProps(CharacterProperties runAttrs, IRunProperties runProps, FontCache fontCache) {
        runProps.setFontBold(runAttrs.getBold());
        runProps.setFontItalic(runAttrs.getItalic());
        if (runAttrs.getUnderline() != -1) {
            runProps.setFontUnderline(runAttrs.getUnderline() == 1 ? (byte) 2 : 0);
        } else {
            runProps.setFontUnderline((byte) -1);
        }
        runProps.setKumimoji(runAttrs.getKumimoji());
        // The shadow is built at the end of the method because its color depends on the fill color
        // that is set further down.
        boolean hasShadow = runAttrs.getShadow() == (byte) 1;
        boolean hasOutline = runAttrs.getOutline() == (byte) 1;
        boolean hasLatin = runAttrs.getLatinFontIndex().hasValue() && (((Integer) runAttrs.getLatinFontIndex().getValueAs(Integer.TYPE)).intValue() & 65535) != 65535;
        // The Latin index is used only when it is below countSubstituted(). With five substituted
        // entries, a masked index of 5 is skipped and the Latin font stays unchanged.
        if (runAttrs.getLatinFontIndex().hasValue() && hasLatin && (fontCache.countSubstituted() > (runAttrs.getLatinFontIndex().getValue() & 65535))) {
            runProps.setLatinFont(fontCache.findEntryByFamily(runAttrs.getLatinFontIndex().getValue() & 65535).getFontDefaults());
        }
        // A stored picture value is placed on the bullet picture of the run's paragraph, not on
        // the run itself.
        if (runAttrs.getPictureHolder().hasValue()) {
            runProps.getParagraph().getTabs().getBulletPicture().setPictureValue(runAttrs.getPictureHolder().copy());
        }
        boolean hasEast = runAttrs.getEastAsianFontIndex().hasValue() && (((Integer) runAttrs.getEastAsianFontIndex().getValueAs(Integer.TYPE)).intValue() & 65535) != 65535;
        if (runAttrs.getEastAsianFontIndex().hasValue() && hasEast) {
            runProps.setEastAsianFont(fontCache.findEntryByFamily(runAttrs.getEastAsianFontIndex().getValue() & 65535).getFontDefaults());
        }
        boolean hasComplex = runAttrs.getComplexFontIndex().hasValue() && (((Integer) runAttrs.getComplexFontIndex().getValueAs(Integer.TYPE)).intValue() & 65535) != 65535;
        if (runAttrs.getComplexFontIndex().hasValue() && hasComplex) {
            runProps.setComplexFont(fontCache.findEntryByFamily(runAttrs.getComplexFontIndex().getValue() & 65535).getFontDefaults());
        }
        // A font height of 0 counts as unset and leaves the run's height unchanged.
        if (runAttrs.getFontHeight().hasValue() && runAttrs.getFontHeight().getValue() != 0) {
            runProps.setFontHeight(runAttrs.getFontHeight().getValue());
        }
        // Color index 255 means no stored color. Any other index sets fill type 1 and decodes the
        // color into the fill.
        if (runAttrs.getColorData() != null && runAttrs.getColorData().getColorIndex() != 255) {
            runProps.getFillFormat().setFillType((byte) 1);
            ColorCodec.readColor(runProps.getFillFormat().getColorFormat(), runAttrs.getColorData());
        }
        if (runAttrs.getEscapement().hasValue()) {
            runProps.setEscapement(runAttrs.getEscapement().getValue());
        }
        // The shadow uses a fixed distance of 3, blur of 3 and direction of 45. It is dark when
        // the run has fill type 1 with luminance above 0.5, and light otherwise, so a fill with
        // luminance 0.8 gets a dark shadow.
        if (hasShadow) {
            ShadowEffect shadow = new ShadowEffect(null);
            shadow.setDistance(3.0d);
            shadow.setBlurRadius(3.0d);
            shadow.setDirection(45.0f);
            shadow.setRectangleAlign((byte) 0);
            ((ColorFormat) shadow.getColorFormat()).setColorValue((runProps.getFillFormat().getFillType() == 1 && ((ColorFormat) runProps.getFillFormat().getColorFormat()).getColorValue().getLuminance() > 0.5d) ? Color2.getDarkColor().toColorValue() : Color2.getLightColor().toColorValue());
            ((ColorFormat) shadow.getColorFormat()).setSchemeColor(AngleCodec.normalizeStep(2));
            runProps.getEffects().addEffect(shadow);
        }
    }

    /**
     * Acts only when the change info reports symbol characters and the run already has a symbol
     * font. In that case the symbol font is set again and the East Asian font is cleared.
     */
    public static void resetSymbolFont(IRunProperties runProps, ChangeInfo info) {
        if (info.hasSymbolChars() && runProps.getSymbolFont() != null) {
            runProps.setSymbolFont(runProps.getSymbolFont());
            runProps.setEastAsianFont((FontDefinition) null);
        }
    }

    /**
     * Returns when fontInfo is null, and run and ctx must be non-null. An underline of -1 stays
     * -1, 0 is written as 0, and any other value, including the 2 that applyRunProps produces, is
     * written as 1.
     */
    static void writeRunProps(ISmartTagHolder fontInfo, CharacterProperties run, ConversionContext ctx) {
        if (fontInfo == null) {
            return;
        }
        run.setBold(fontInfo.getFontBold());
        run.setItalic(fontInfo.getFontItalic());
        if (fontInfo.getFontUnderline() != -1) {
            run.setUnderline(fontInfo.getFontUnderline() != 0 ? (byte) 1 : 0);
        } else {
            run.setUnderline((byte) -1);
        }
        // The shadow byte is 1 when any of the three theme fonts of the font scheme is set, and -1
        // when none of them is.
        run.setShadow((fontInfo.getFontScheme().getLatinTheme() == null && fontInfo.getFontScheme().getEastAsianTheme() == null && fontInfo.getFontScheme().getComplexTheme() == null) ? (byte) -1 : (byte) 1);
        run.setKumimoji(fontInfo.getKumimoji());
        FontCache fontCache = CacheResolver.cacheOfParent(ctx);
        // Each font name is resolved together with the run's language id, except the symbol font,
        // which passes null. A null name leaves the matching index in the record untouched.
        if (fontInfo.getLatinFontName() != null) {
            int fontIndex = fontCache.getIndex(0, ctx.resolveFont(fontInfo.getLatinFontName(), fontInfo.getLanguageId()));
            run.setLatinFontIndex(new ValueHolder(Integer.valueOf(fontCache.getIndexFor(fontIndex))));
        }
        if (fontInfo.getEastAsianFontName() != null) {
            int fontIndex = fontCache.getIndex(1, ctx.resolveFont(fontInfo.getEastAsianFontName(), fontInfo.getLanguageId()));
            run.setEastAsianFontIndex(new ValueHolder<>(Integer.valueOf(fontCache.getIndexFor(fontIndex))));
        }
        if (fontInfo.getSymbolFontName() != null) {
            int fontIndex = fontCache.getIndex(0, ctx.resolveFont(fontInfo.getSymbolFontName(), null));
            run.setSymbolFontIndex(new ValueHolder<>(Integer.valueOf(fontCache.getIndexFor(fontIndex))));
        }
        // A NaN height becomes an empty holder. Otherwise the height is truncated to a short.
        if (!FloatExtensions.isNaN(fontInfo.getFontHeight())) {
            run.setFontHeight(new ValueHolder<>(Short.valueOf((short) fontInfo.getFontHeight())));
        } else {
            run.setFontHeight(new ValueHolder());
        }
        // A color is written only for fill type 1, the same type applyRunProps sets when it reads
        // a color.
        if (fontInfo.getFillFormat().getFillType() == 1) {
            run.setColorData(ColorCodec.writeColor(fontInfo.getFillFormat().getColorFormat()));
        }
        // Unlike the font height, a NaN escapement writes nothing and keeps the record's current
        // value.
        if (!FloatExtensions.isNaN(fontInfo.getEscapement())) {
            run.setEscapement(new ValueHolder<>(Short.valueOf((short) fontInfo.getEscapement())));
        }
    }

    /**
     * Only the complex-script font name is used, resolved with category 2 and the run's language
     * id. A null name leaves run unchanged.
     */
    public static void writeSymbolFont(ISmartTagHolder fontInfo, CharacterProperties run, ConversionContext ctx) {
        FontCache fontCache = CacheResolver.cacheOfParent(ctx);
        if (fontInfo.getComplexFontName() != null) {
            int fontIndex = fontCache.getIndex(2, ctx.resolveFont(fontInfo.getComplexFontName(), fontInfo.getLanguageId()));
            run.setEastAsianFontIndex(new ValueHolder<>(Integer.valueOf(fontCache.getIndexFor(fontIndex))));
        }
    }

    /**
     * The three level slots are cleared first so that no level from an earlier call survives. The
     * level is masked to 16 bits and used only when it is below the atom's level count, so level 7
     * on a five-level atom leaves the slot null. Merged options fill only the merged level, and
     * other options fill only the fallback level.
     */
    public static void applyLevel(TextMasterStyleAtom atom, int level, ParagraphOptions options) {
        options.setLevel(null);
        options.setFallbackLevel(null);
        options.setMergedLevel(null);
        if (atom != null && (65535 & level) < atom.getLevels().size()) {
            options.setLevel(atom.getLevels().get_Item(65535 & level));
        }
        if (options.isMerged()) {
            if (options.getMergedAtom() != null && (65535 & level) < options.getMergedAtom().getLevels().size()) {
                options.setMergedLevel(options.getMergedAtom().getLevels().get_Item(65535 & level));
            }
        } else if (options.getFallbackAtom() != null && (65535 & level) < options.getFallbackAtom().getLevels().size()) {
            options.setFallbackLevel(options.getFallbackAtom().getLevels().get_Item(65535 & level));
        }
    }

    /**
     * Does nothing unless runProps is non-null, and language must be non-null. Each stored id is
     * turned into a tag by lcidToTag, and an absent id leaves that run language unchanged.
     */
    static void applyLanguages(LanguageAttributes language, ParagraphFormat2 para, IRunProperties runProps) {
        if (runProps != null) {
            if (language.getLanguage().hasValue()) {
                runProps.setLanguageId(lcidToTag(language.getLanguage().getValue()));
            }
            if (language.getAlternativeLanguage().hasValue()) {
                runProps.setAlternativeLanguageId(lcidToTag(language.getAlternativeLanguage().getValue()));
            }
        }
    }

    /**
     * Only an empty tag is skipped. A null tag passes the check, and tagToLcid turns it into an
     * empty holder that is then stored.
     */
    static void storeLanguages(LanguageAttributes language, ParagraphBase para, ISmartTagHolder fontInfo) {
        if (!"".equals(fontInfo.getLanguageId())) {
            language.setLanguage(tagToLcid(fontInfo.getLanguageId()).copy());
        }
        if (!"".equals(fontInfo.getAlternativeLanguageId())) {
            language.setAlternativeLanguage(tagToLcid(fontInfo.getAlternativeLanguageId()).copy());
        }
    }

    /**
     * The id is masked to 16 bits for the Culture lookup. If that lookup throws, the unmasked id
     * is looked up in lcidNames, and "en-US" is returned when it is not found there either.
     */
    static String lcidToTag(int lcid) {
        try {
            return new Culture(65535 & lcid).getCultureName();
        } catch (RuntimeException e) {
            if (lcidNames.containsKey(lcid)) {
                return lcidNames.get_Item(lcid);
            }
            return "en-US";
        }
    }

    /**
     * A null name gives an empty holder. When Culture rejects the name, lcidNames is searched by
     * value and the key at the same index is returned, so "zh" gives 30724. A name found in
     * neither gives an empty holder.
     */
    static ValueHolder<Integer> tagToLcid(String name) {
        if (name == null) {
            return new ValueHolder<>();
        }
        Culture culture;
        try {
            culture = new Culture(name);
        } catch (RuntimeException e) {
            if (lcidNames.containsValue(name)) {
                return new ValueHolder<>(lcidNames.getKeyCollectionView().get_Item(lcidNames.indexOfValue(name)));
            }
            return new ValueHolder<>();
        }
        // Ids below 1024 are returned as unset, so a culture with id 9 produces an empty holder.
        if (culture.getLcid() < 1024) {
            return new ValueHolder<>();
        }
        return new ValueHolder<>(Integer.valueOf(culture.getLcid()));
    }

    /**
     * The order of the steps matters. The primary level is merged straight into paraProps, while
     * the secondary and then the tertiary level are merged into a separate record. That record is
     * handed to paraProps.copyFrom last. Null levels are skipped.
     */
    public static void mergeBulletSettings(ParagraphProperties paraProps, ParagraphOptions options) {
        ParagraphProperties secondary = new ParagraphProperties();
        if (options.getPrimaryLevel() != null) {
            paraProps.mergeFrom(options.getPrimaryLevel().getParagraphProps());
        }
        if (options.getSecondaryLevel() != null) {
            secondary.mergeFrom(options.getSecondaryLevel().getParagraphProps());
        }
        if (options.getTertiaryLevel() != null) {
            secondary.mergeFrom(options.getTertiaryLevel().getParagraphProps());
        }
        paraProps.copyFrom(secondary);
    }

    /**
     * The primary level's run properties become the base of runAttrs. The secondary and then the
     * tertiary level are set on a separate record, which is merged into runAttrs at the end. atom
     * and level are not read.
     */
    public static void mergeRunSettings(CharacterProperties runAttrs, TextMasterStyleAtom atom, ParagraphOptions options, int level) {
        CharacterProperties overrideRun = new CharacterProperties();
        if (options.getPrimaryLevel() != null) {
            runAttrs.setBase((CharacterProperties) options.getPrimaryLevel().getRunProps());
        }
        if (options.getSecondaryLevel() != null) {
            overrideRun.setBase((CharacterProperties) options.getSecondaryLevel().getRunProps());
        }
        if (options.getTertiaryLevel() != null) {
            overrideRun.setBase((CharacterProperties) options.getTertiaryLevel().getRunProps());
        }
        runAttrs.mergeFrom(overrideRun);
    }

    /**
     * Returns null when paragraphView is null, and the view must also be a FrameHolder because it
     * is cast to one. When the frame height is present, it becomes the default level value. Each
     * level is filled by writeParagraphProps and writeRunProps.
     */
    static TextMasterStyleAtom createStyleAtom(ParagraphList paragraphView, ConversionContext ctx) {
        if (paragraphView == null) {
            return null;
        }
        TextMasterStyleAtom atom = new TextMasterStyleAtom();
        if (((FrameHolder) paragraphView).getHeight().hasValue()) {
            atom.getDefaultLevel().setDefaultLevelValue((short) ((Integer) ((FrameHolder) paragraphView).getHeight().getValue()).intValue());
        }
        boolean hasSeven = ((FrameHolder) paragraphView).getHeight().hasValue() && ((Integer) ((FrameHolder) paragraphView).getHeight().getValue()).intValue() == 7;
        // Builds at most five levels and stops at the first missing paragraph, so the levels stay
        // contiguous. For example, paragraphs 0 and 1 followed by a null give two levels.
        for (int i = 0; i < 5; i++) {
            ParagraphBase para = paragraphView.getParagraphAt(i);
            if (para == null) {
                break;
            }
            TextMasterLevel level = new TextMasterLevel(65535 & i);
            atom.getLevels().addItem(level);
            writeParagraphProps(para, level.getParagraphProps(), ctx);
            // A level with bullet type -1, height mode -1 and no bullet character gets type 0, so
            // it is stored as an explicit no-bullet level instead of unset.
            boolean noBulletChar = !level.getParagraphProps().getBulletChar().hasValue();
            if (level.getParagraphProps().getBulletType() == -1 && level.getParagraphProps().getHeightMode() == -1 && noBulletChar) {
                level.getParagraphProps().setBulletType((byte) 0);
            }
            writeRunProps(para.getRunProperties(), level.getRunProps(), ctx);
        }
        // When the first paragraph is missing, null is returned instead of an atom with no levels.
        if (atom.getLevels().size() < 1) {
            return null;
        }
        return atom;
    }

    static void checkStyleAtom(TextMasterStyleAtom atom) {
        if (atom == null) {
            return;
        }
    }

    /**
     * Does nothing for a null atom or one whose initialized flag is false. Otherwise the levels
     * are rebuilt from the paragraph list, and the flag is cleared after a rebuild so that later
     * calls return early. When the rebuild yields null, the old levels and the flag are kept.
     */
    static void refreshStyleAtom(TextMasterStyleAtom atom, ParagraphList paragraphView, ConversionContext ctx) {
        if (atom == null) {
            return;
        }
        if (!atom.isInitialized()) {
            return;
        }
        TextMasterStyleAtom newAtom = createStyleAtom(paragraphView, ctx);
        if (newAtom != null) {
            atom.getLevels().clear();
            atom.getLevels().addAll(newAtom.getLevels());
            atom.setInitialized(false);
        }
        // When the atom has levels but a level count below 5, the first level's run properties are
        // marked primary.
        if (atom.getLevels().size() > 0 && atom.getLevelCount() < 5) {
            atom.getLevels().get_Item(0).getRunProps().setPrimary(true);
        }
    }

    /**
     * The paragraph properties are applied before the run properties. A null paraProps skips only
     * the paragraph step, but runAttrs must be non-null because applyRunProps does not check it.
     */
    static ParagraphFormat2 createParagraph(FrameHolder frame, ParagraphProperties paraProps, ParagraphProperties bulletAttrs, CharacterProperties runAttrs, SlideContext slide) {
        ParagraphFormat2 para = new ParagraphFormat2(frame);
        applyParagraphProps(paraProps, bulletAttrs, para, slide);
        applyRunProps(runAttrs, (IRunProperties) para.getRunProperties(), CacheResolver.cacheOfDocument(slide));
        return para;
    }

    // Raw values are stored in eighths of a point.
    public static class FormatState {
        /**
         * Margin in points, NaN when unset.
         */
        public float marginLeft;
        /**
         * Stored margin in eighths of a point, or an empty holder when unset.
         */
        public ValueHolder<Short> leftValue = new ValueHolder<>();
        /**
         * First-line offset in points, measured from the margin, so negative values hang left of
         * it. NaN when unset.
         */
        public float indent;
        /**
         * Stored first-line position in eighths of a point, measured from the left edge rather
         * than from the margin.
         */
        public ValueHolder<Short> hangingValue = new ValueHolder<>();
    }

    // The members below under the names the slide converter calls them by.

    /** The tab alignment of a stored tab stop (= checkTabAlignment). */
    public static int toTabAlign(int value) {
        return checkTabAlignment(value);
    }

    /** The default tab size of a text ruler, stored in eighths of a point, in points. */
    public static float toDefaultTab(short value) {
        // For example, a stored 720 gives 90.0 points.
        return eighthsToPoints(value);
    }

    /** The stored margin and first-line values of the margin and indent in points (= encodeIndent). */
    public static void normalizeIndent(FormatState spec) {
        encodeIndent(spec);
    }

    /** The margin and indent in points of the stored margin and first-line values (= decodeIndent). */
    public static void applyIndent(FormatState spec) {
        decodeIndent(spec);
    }

    /** The language tag of a language id (= lcidToTag). */
    public static String toLanguageId(int lcid) {
        return lcidToTag(lcid);
    }

    /** The language id of a language tag (= tagToLcid). */
    public static ValueHolder<Integer> languageInfo(String name) {
        return tagToLcid(name);
    }

    /** The text master style atom of a paragraph list (= createStyleAtom). */
    public static TextMasterStyleAtom loadParagraphStyle(ParagraphList paragraphView, ConversionContext ctx) {
        return createStyleAtom(paragraphView, ctx);
    }

    /** Takes a master style level's settings into the options (= applyLevel). */
    public static void applyAtom(TextMasterStyleAtom atom, int level, ParagraphOptions options) {
        applyLevel(atom, level, options);
    }

    /** Takes the bullet settings of the options into the paragraph properties (= mergeBulletSettings). */
    public static void writeRunBullet(ParagraphProperties paraProps, ParagraphOptions options) {
        mergeBulletSettings(paraProps, options);
    }

    /** Writes a run's font settings (= writeRunProps). */
    public static void writeFontProps(ISmartTagHolder fontInfo, CharacterProperties run, ConversionContext ctx) {
        writeRunProps(fontInfo, run, ctx);
    }

    /** Writes a run's symbol font (= writeSymbolFont). */
    public static void writeFontSizes(ISmartTagHolder fontInfo, CharacterProperties run, ConversionContext ctx) {
        writeSymbolFont(fontInfo, run, ctx);
    }

    /** Takes a master style level's run settings into the run (= mergeRunSettings). */
    public static void writeCharStyle(CharacterProperties runAttrs, TextMasterStyleAtom atom, ParagraphOptions options, int level) {
        mergeRunSettings(runAttrs, atom, options, level);
    }

    /** Stores the languages of a paragraph and its run (= storeLanguages). */
    public static void writeMarkerStyle(LanguageAttributes language, ParagraphBase para, ISmartTagHolder fontInfo) {
        storeLanguages(language, para, fontInfo);
    }

    /** Brings the style atom up to date with the paragraph list (= refreshStyleAtom). */
    public static void applyStyleSpans(TextMasterStyleAtom atom, ParagraphList paragraphView, ConversionContext ctx) {
        refreshStyleAtom(atom, paragraphView, ctx);
    }

    /** Applies the stored paragraph properties (= applyParagraphProps). */
    public static void applyParagraphDefaults(ParagraphProperties paraProps, ParagraphProperties bulletAttrs, ParagraphFormat2 para, SlideContext slide) {
        applyParagraphProps(paraProps, bulletAttrs, para, slide);
    }

    /** Applies the stored run properties (= applyRunProps). */
    public static void readRunProps(CharacterProperties runAttrs, IRunProperties runProps, FontCache fontCache) {
        applyRunProps(runAttrs, runProps, fontCache);
    }

    /** Resets the run's symbol font (= resetSymbolFont). */
    public static void applyRunOwner(IRunProperties runProps, ChangeInfo info) {
        resetSymbolFont(runProps, info);
    }

    /** Applies the stored languages to the paragraph and its run (= applyLanguages). */
    public static void applyFieldFormat(LanguageAttributes language, ParagraphFormat2 para, IRunProperties runProps) {
        applyLanguages(language, para, runProps);
    }

    /**
     * Stored 0 becomes 4, stored 1..3 stay the same, and any other value, including -1, becomes 0.
     */
    static int fromFontAlignValue(int value) {
        switch (value) {
            case 0:
                return 4;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * -1, 0 and 4 all become 0, and 1..3 stay the same. Any value outside -1..4 throws. This makes
     * the round trip stored 0 → model 4 → stored 0.
     */
    static int toFontAlignValue(int value) {
        switch (value) {
            case -1:
                return 0;
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 0;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * The value is compared as an unsigned 32-bit number, so 0..3 pass unchanged and negatives
     * such as -1 become 4294967295 and throw.
     */
    static int checkTabAlignment(int value) {
        if ((value & 0xffffffffL) > 3L) {
            throw new ArgumentOutOfRangeException();
        }
        return value;
    }

    /**
     * Same unsigned check as checkTabAlignment, applied on the writing side: only 0..3 pass.
     */
    static int checkTabLeader(int value) {
        if ((value & 0xffffffffL) > 3L) {
            throw new ArgumentOutOfRangeException();
        }
        return value;
    }

    /**
     * A negative stored value is in eighths of a point, so -96 gives -12.0. A non-negative value
     * is returned as is, so 120 gives 120.0. The sign is kept, which lets spacingToShort tell the
     * two units apart.
     */
    static float spacingFromShort(short value) {
        return ((float) value) < 0.0f ? ((float) value) / 8.0f : (float) value;
    }

    /**
     * Reverses spacingFromShort. A negative value is multiplied by 8, so -12.0 gives -96, and a
     * non-negative value is passed on unchanged, so 120.0 gives 120. Both go through toFixedPoint
     * before being narrowed to a short.
     */
    static short spacingToShort(float value) {
        return (short) TypeUtils.toFixedPoint(((double) value) < 0.0d ? 8.0f * value : value, 13);
    }

    /**
     * For example, 576 gives 72.0, and a negative input such as -16 gives -2.0.
     */
    static float eighthsToPoints(short value) {
        return ((float) value) / 8.0f;
    }

    /**
     * For example, 72.0 gives 576 and 2.5 gives 20, with the product passed through toFixedPoint
     * before being narrowed to a short.
     */
    static short pointsToEighths(float value) {
        return (short) TypeUtils.toFixedPoint(value * 8.0f, 13);
    }

    /**
     * With both values, margin = left / 8 and indent = first / 8 - margin, so left 288 and first
     * 144 give margin 36 and indent -18. With the margin only, indent = -margin, which puts the
     * first line at the left edge. With the first line only, margin = 0 and indent = -first / 8.
     * With neither value, both results are NaN.
     */
    static void decodeIndent(FormatState spec) {
        boolean hasMarL = spec.leftValue.hasValue();
        boolean hasFirst = spec.hangingValue.hasValue();
        if (hasMarL) {
            if (hasFirst) {
                spec.marginLeft = eighthsToPoints(spec.leftValue.getValue().shortValue());
                spec.indent = eighthsToPoints(spec.hangingValue.getValue().shortValue()) - spec.marginLeft;
                return;
            }
            spec.marginLeft = eighthsToPoints(spec.leftValue.getValue().shortValue());
            spec.indent = -spec.marginLeft;
            return;
        }
        if (hasFirst) {
            spec.marginLeft = 0.0f;
            spec.indent = -eighthsToPoints(spec.hangingValue.getValue().shortValue());
            return;
        }
        spec.marginLeft = Float.NaN;
        spec.indent = Float.NaN;
    }

    /**
     * Reverses decodeIndent for the case where both are set: left = margin × 8 and first = left +
     * indent × 8, so margin 36 and indent -18 give 288 and 144. When both are NaN, both holders
     * become empty.
     */
    static void encodeIndent(FormatState spec) {
        boolean hasMarL = !FloatExtensions.isNaN(spec.marginLeft);
        boolean hasIndent = !FloatExtensions.isNaN(spec.indent);
        if (hasMarL) {
            if (hasIndent) {
                spec.leftValue = new ValueHolder<>(Short.valueOf(pointsToEighths(spec.marginLeft)));
                spec.hangingValue = new ValueHolder<>(Short.valueOf((short)(spec.leftValue.getValue().shortValue() + pointsToEighths(spec.indent))));
                return;
            }
            spec.leftValue = new ValueHolder<>(Short.valueOf(pointsToEighths(spec.marginLeft)));
            spec.leftValue.assign(spec.hangingValue);
            return;
        }
        if (hasIndent) {
            if (spec.indent < 0.0f) {
                spec.hangingValue = new ValueHolder<>(Short.valueOf(pointsToEighths(-spec.indent)));
            }
            spec.hangingValue = new ValueHolder<>(Short.valueOf(pointsToEighths(spec.indent)));
            spec.leftValue = new ValueHolder<>((short)0);
            return;
        }
        spec.leftValue = new ValueHolder<>();
        spec.hangingValue = new ValueHolder<>();
    }

    /**
     * Stored 0..3 and -1 stay the same, while 4 becomes 5, 5 becomes 3 and 6 becomes 4. Any other
     * value throws, with a message that names the value through ParagraphAlignment. Stored 3 and 5
     * both end up as 3.
     */
    private static int fromAlignmentValue(int value) {
        switch (value) {
            case -1:
                return -1;
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 5;
            case 5:
                return 3;
            case 6:
                return 4;
            default:
                throw new ArgumentOutOfRangeException(StringHelper.format("alignment: {0}", EnumBase.getName(ParagraphAlignment.class, value)));
        }
    }

    /**
     * Reverses fromAlignmentValue: model 4 becomes 6, 5 becomes 4, and -1..3 stay the same. Stored
     * 4 and 6 round-trip exactly, but a stored 5 is read as 3 and written back as 3. Any other
     * value throws.
     */
    private static int toAlignmentValue(int value) {
        switch (value) {
            case -1:
                return -1;
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 6;
            case 5:
                return 4;
            default:
                throw new ArgumentOutOfRangeException(StringHelper.format("alignment: {0}", EnumBase.getName(TabAlignment.class, value)));
        }
    }
}
