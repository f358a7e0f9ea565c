/*
 * Converts paragraph text and formatting in both directions between a text frame's paragraph model
 * and binary slide records. On the read side, convert either rebuilds paragraphs from a chart
 * element's encoded text, or goes through applyParagraphSettings. That path splits the stored text
 * into chunks, overlays the layout, break, marker, special-character and bullet-span records onto
 * them with RunBuilder, and renders the chunks into paragraphs and runs. applyBodyProperties then
 * fills frame margins, wrapping, anchoring and rotation from shape attributes. On the write side,
 * writeParagraphs, writeRuns, writeBodyProperties and writeAlignment emit the matching records
 * into a ParagraphList, counting positions in characters with one extra character for each
 * paragraph break, just as the reader's chunks do.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.Dictionary;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.core.api.slides.internal.records.AttributeEnd;
import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.core.api.slides.internal.records.AutoNumberMarker;
import com.belvovio.watermark.internal.core.api.slides.internal.records.BreakCollection;
import com.belvovio.watermark.internal.core.api.slides.internal.records.BulletLevel;
import com.belvovio.watermark.internal.core.api.slides.internal.records.BulletLevelItem;
import com.belvovio.watermark.internal.core.api.slides.internal.records.BulletRecord;
import com.belvovio.watermark.internal.core.api.slides.internal.records.BulletStyle;
import com.belvovio.watermark.internal.core.api.slides.internal.records.BulletStyleRecord;
import com.belvovio.watermark.internal.core.api.slides.internal.records.BulletTable;
import com.belvovio.watermark.internal.core.api.slides.internal.records.CaseRecord;
import com.belvovio.watermark.internal.core.api.slides.internal.records.CharSpan;
import com.belvovio.watermark.internal.core.api.slides.internal.records.CharStyle;
import com.belvovio.watermark.internal.core.api.slides.internal.records.CharStyleBase;
import com.belvovio.watermark.internal.core.api.slides.internal.records.DefaultStyle;
import com.belvovio.watermark.internal.core.api.slides.internal.records.FieldInfo;
import com.belvovio.watermark.internal.core.api.slides.internal.records.FontRecord;
import com.belvovio.watermark.internal.core.api.slides.internal.records.IndentLevel;
import com.belvovio.watermark.internal.core.api.slides.internal.records.LineBreakMarker;
import com.belvovio.watermark.internal.core.api.slides.internal.records.ListDefinition;
import com.belvovio.watermark.internal.core.api.slides.internal.records.ListLevelHolder;
import com.belvovio.watermark.internal.core.api.slides.internal.records.ListOptions;
import com.belvovio.watermark.internal.c.a.s.internal.path.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.ModelContext;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.NoneMarker;
import com.belvovio.watermark.internal.c.a.s.internal.path.NotifyingByteBuffer;
import com.belvovio.watermark.internal.core.api.slides.internal.records.NumberingSpec;
import com.belvovio.watermark.internal.core.api.slides.internal.records.ParagraphLayout;
import com.belvovio.watermark.internal.c.a.s.internal.path.ParagraphList;
import com.belvovio.watermark.internal.core.api.slides.internal.records.ParagraphTabsRecord;
import com.belvovio.watermark.internal.core.api.slides.internal.records.RunEntry;
import com.belvovio.watermark.internal.core.api.slides.internal.records.RunMarkers;
import com.belvovio.watermark.internal.core.api.slides.internal.records.RunSlice;
import com.belvovio.watermark.internal.core.api.slides.internal.records.RunStyle;
import com.belvovio.watermark.internal.core.api.slides.internal.records.RunText;
import com.belvovio.watermark.internal.core.api.slides.internal.records.ShapeData;
import com.belvovio.watermark.internal.core.api.slides.internal.records.ShapeNameAtom;
import com.belvovio.watermark.internal.core.api.slides.internal.records.ShapeStyle;
import com.belvovio.watermark.internal.c.a.s.internal.path.SingleIntRecord;
import com.belvovio.watermark.internal.core.api.slides.internal.records.StyleRecord;
import com.belvovio.watermark.internal.core.api.slides.internal.records.StyleSpec;
import com.belvovio.watermark.internal.core.api.slides.internal.records.SymbolMarker;
import com.belvovio.watermark.internal.core.api.slides.internal.records.TabEntry;
import com.belvovio.watermark.internal.core.api.slides.internal.records.TabRecord;
import com.belvovio.watermark.internal.core.api.slides.internal.records.TabStopRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextBody;
import com.belvovio.watermark.internal.core.api.slides.internal.records.TextMarker;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextSpacingRecord;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.XmlNamespaceManager;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;
import com.belvovio.watermark.internal.imaging.drawing.graphics.system.xml.XmlNodeList;
import com.belvovio.watermark.internal.c.a.s.internal.zip.ZipArchiveEntry;
import com.belvovio.watermark.internal.c.a.s.internal.zip.ZipArchive;

import java.util.Iterator;

/**
 * Holds only static members and private helper types and keeps no state of its own, so each call
 * works solely on the objects passed in.
 */
class ParagraphConverter {

    /**
     * Chooses the reading path: a source with an override is rebuilt from the chart element's
     * encoded text by writeTextRuns, otherwise a present paragraph style is applied through
     * applyTextProperties; with neither, the text frame is left untouched.
     */
    static void convert(ChangeInfo source) {
        if (source.hasOverride()) {
            writeTextRuns(source);
        } else {
            if (source.getParagraphStyle() != null) {
                applyTextProperties(source);
            }
        }
    }


    /**
     * Paragraph settings run before body properties because applyBodyProperties matches
     * per-paragraph margins from embedded shape XML against the paragraph count, and those
     * paragraphs are only created by renderRuns inside applyParagraphSettings. Extra tab-stop
     * records, when present, are then handed as an array to the frame's spacing holder.
     */
    static void applyTextProperties(ChangeInfo source) {
        ParagraphListener result = source.getTextFrame();
        applyParagraphSettings(source);
        applyBodyProperties(source);

        TextFrameTabs frameTabs = result.paragraphFormat.getSpacingHolder();
        if (source.getExtraItems() != null) {
            frameTabs.setTabStops(source.getExtraItems().toArray(new TabStopRecord[0]));
        }
    }


    /**
     * Rebuilds the frame's paragraphs from the chart space's encoded text attribute instead of
     * from paragraph records. The owner assertion checks that the paragraph collection belongs to
     * this frame before it is cleared and refilled.
     */
    private static void writeTextRuns(ChangeInfo changeInfo) {
        ChartElementBase chartElement = changeInfo.getSource();
        ShapeStyle chartSpace = chartElement.getChartSpace();
        ParagraphListener result = changeInfo.getTextFrame();
        Trace.assertTrue(((ParagraphCollection2) result.getParagraphs()).getOwner() == result);

        applyBodyProperties(changeInfo);
        result.getParagraphs().clear();
        // Attribute 192 must hold a ShapeNameAtom; without it there is no text to decode and the
        // method throws InvalidOperationException, after the paragraphs have already been cleared.
        ShapeNameAtom atom = TypeUtils.castAs(chartSpace.getModel().getAttributeList().findAttribute(192), ShapeNameAtom.class);
        if (atom == null) {
            throw new InvalidOperationException();
        }
        // A chart-space kind code of 136 sets the frame's indent depth to 1; other kinds leave the
        // depth as it was.
        if (chartSpace.getKind().getCode() == 136) {
            result.paragraphFormat.getIndentHolder().setDepth((byte) 1);
        }

        String text = StringDecoder.decode(atom.getBytes());
        ParagraphCollection2 paragraphs = (ParagraphCollection2) result.getParagraphs();
        // Text without any of TextSplitter's separators becomes a single paragraph, otherwise each
        // token returned by nextToken gets its own paragraph. In both branches every paragraph
        // gets alignment value 1, its text in the first run, the element's font style and a dirty
        // mark.
        if (StringHelper.indexOfAny(text, TextSplitter.separators) < 0) {
            TextContainer container = (TextContainer) paragraphs.createParagraph();
            container.getParagraph().setAlignment(1);
            setRunText((TextRunCollection) container.getRuns(), (ParagraphFormat2) container.getParagraph(), text, chartElement);
            container.setDirty(true);
        } else {
            // pos is a one-element array so nextToken can advance the read position across calls;
            // the loop ends when it returns null.
            int[] pos = new int[] {0};
            String token;
            while ((token = TextSplitter.nextToken(text, pos)) != null) {
                int index = pos[0];
                TextContainer container = (TextContainer) paragraphs.createParagraph();
                container.getParagraph().setAlignment(1);
                setRunText((TextRunCollection) container.getRuns(), (ParagraphFormat2) container.getParagraph(), token, chartElement);
                container.setDirty(true);
            }
        }
        // Bullet formatting is applied once, after all paragraphs exist.
        applyBulletFormat(result, chartSpace);
    }


    /**
     * Sets the frame's format flags to 1 when the frame has a bullet, applies the chart space's
     * anchor to the indent holder, and for bulleted frames rebuilds the bullet table.
     */
    private static void applyBulletFormat(ParagraphListener result, ShapeStyle chartSpace) {
        if (result.hasBullet()) {
            result.paragraphFormat.setFlags((byte) 1);
        }
        IndentHolder indentHolder = result.paragraphFormat.getIndentHolder();
        AnchorApplier.applyAnchor(indentHolder, chartSpace);

        if (result.hasBullet()) {
            // The one-element array acts as an out parameter: buildBulletMap may replace the
            // dictionary, and the replacement is written back to bulletMap after the call.
            Dictionary[] bulletMap = new Dictionary[] {indentHolder.bulletMap};
            indentHolder.bulletTable = BulletMapBuilder.buildBulletMap(indentHolder, chartSpace,
                    bulletMap);
            indentHolder.bulletMap = bulletMap[0];
        }
    }

    /**
     * Relies on a freshly created paragraph already owning a first run; the value replaces that
     * run's text and the chart element's font style is applied to its properties.
     */
    private static void setRunText(TextRunCollection runs, ParagraphFormat2 paragraphFormat, String value,
                                   ChartElementBase parentElement) {
        TextRun run = runs.getFirstRun();

        run.setText(value);
        FontStyleApplier.apply(run.getProperties(), parentElement);
    }

    /**
     * Translates the bullet level stored at the given index of the bullet table into the
     * paragraph's BulletInfo. Nothing happens when the table or paragraph is missing, when the
     * index is outside the table, when the level is marked none, or when applyChartSetting is
     * false. The level byte is read unsigned, so -1 means index 255.
     */
    private static void applyBulletStyle(ParagraphBase paragraphFormat,
                                 ParagraphFormat2 containerFormat, byte level, BulletTable bulletTable,
                                 SlideContext context, boolean applyChartSetting) {
        if (bulletTable == null || paragraphFormat == null) {
            return;
        }

        // Pending items are indexed by the level's flags value to pick the RawRecord whose span
        // becomes the bullet's data source.
        ResizableList allNodes = context.getPendingItems();
        if ((level & 0xff) < bulletTable.getItems().size()) {
            BulletLevel bulletStyle = ((BulletLevelItem) bulletTable.getItems().get_Item(
                    level & 0xff)).getLevel();
            if (bulletStyle.isNone() || !applyChartSetting) {
                return;
            }

            BulletInfo bulletInfo = paragraphFormat.getBulletInfo();

            // A flags value of 65535 (-1 as a short) means no data source; any other value below
            // the pending-item count picks the record and switches the bullet to type 3.
            // writeBulletLevel stores -1 for type 1 bullets and a font entry index for type 3
            // ones, which is what this check reads back.
            if (bulletStyle.getFlagsHolder().hasValue()
                    && (((Short) bulletStyle.getFlagsHolder().getValue()).shortValue() & 0xffff & 0xffff) != 65535
                    && ((Short) bulletStyle.getFlagsHolder().getValue()).shortValue() < allNodes.size()) {
                ((BulletFormatWrapper) paragraphFormat.getBulletInfo()).getBulletHolder().setDataSource(
                        ((RawRecord) allNodes.get_Item(((Short) bulletStyle.getFlagsHolder().getValue()).shortValue())).getSpan());
                bulletInfo.setType((byte) 3);
            }
            // A level of type 0 only turns on a bullet (type 1, numbering style -1) when the
            // container paragraph has bullets enabled and this paragraph has no bullet type yet
            // (-1).
            if (bulletStyle.getType() == 0 && containerFormat != null && containerFormat.getBulletFormat().isEnabled()
                    && bulletInfo.getType() == -1) {
                bulletInfo.setType((byte) 1);
                bulletInfo.setNumberedBulletStyle((byte) -1);
            }
            // Type 1 levels become numbered bullets with style 3 starting at 1, the same pair for
            // which writeBulletLevel writes no NumberingSpec.
            if (bulletStyle.getType() == 1) {
                bulletInfo.setType((byte) 2);
                bulletInfo.setNumberedBulletStyle((byte) 3);
                bulletInfo.setNumberedBulletStartWith((short) 1);
            }
            // An explicit numbering spec is applied last, so it overwrites the style, start value
            // and type set above.
            if (bulletStyle.getNumbering() != null) {
                bulletInfo.setNumberedBulletStyle((byte) bulletStyle.getNumbering().getStyleType());
                bulletInfo.setNumberedBulletStartWith(bulletStyle.getNumbering().getStartWith());
                bulletInfo.setType((byte) 2);
            }
        }
    }

    /**
     * Applies a ruler record to every paragraph: tab stops and the default tab size go to each
     * one, and left margin and first-line indent come from the ruler's indent level for the
     * paragraph's depth. Values the ruler lacks are taken from the document style at that depth,
     * which is why the style levels are loaded up front.
     */
    private static void applyIndentLevels(ParagraphListener result, TabRecord ent) {
        ParagraphCollection paragraphs = result.getParagraphs();
        // Only styles 0 to 4 are loaded, so the later lookup styles[depth1] expects paragraph
        // depths between 0 and 4.
        ParagraphBase[] styles = new ParagraphFormat2[5];
        for (int i = 0; i < 5; i++) {
            styles[i] = result.getDocument().getStyles().getStyleAt(i);
        }

        // The ruler's stops are converted once here and then copied into each paragraph's tab
        // list.
        ParagraphTabList tabStops = null;
        if (ent.getTabStops() != null) {
            tabStops = new ParagraphTabList(null);
            Iterator iterator = ent.getTabStops().getGenericEnumerator();
            try {
                while (iterator.hasNext()) {
                    TabEntry stop = (TabEntry) iterator.next();
                    // Ruler positions are divided by 8 before use, so a stop at 576 becomes 72.0;
                    // the alignment code is mapped by toTabAlign.
                    tabStops.addTab(stop.getPosition() / 8.0D,
                            com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.toTabAlign(stop.getAlignment()));
                }
            } finally {
                // The iterator is disposed only if it implements Disposable; the same guard
                // follows every enumerator loop in this class.
                if (TypeUtils.implementsType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        Iterator iterator = paragraphs.getGenericEnumerator();
        try {
            while (iterator.hasNext()) {
                TextContainer par = (TextContainer) iterator.next();

                par.clearState();
                ParagraphFormat2 depth = (ParagraphFormat2) par.getParagraph();

                short depth1 = par.getParagraph().getDepth();
                // The default tab is written only when the ruler carries one; otherwise each
                // paragraph keeps its current default tab size.
                if (ent.getDefaultTabHolder().hasValue()) {
                    depth.setDefaultTabSize(com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.toDefaultTab(
                            (Short) ent.getDefaultTabHolder().getValue()));
                }

                if (tabStops != null) {
                    ((ParagraphTabList) depth.getTabList()).copyFrom(tabStops);
                }
                // A null indent level for this depth leaves the paragraph's margin and indent as
                // they were.
                IndentLevel level = ent.getIndentAt(depth1);
                if (level != null) {
                    com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.FormatState right = new com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.FormatState();
                    level.getLeftHolder().copyTo(right.leftValue);
                    level.getHangingHolder().copyTo(right.hangingValue);
                    // fill the missing values from the paragraph style of the same depth
                    if ((!right.leftValue.hasValue() || !right.hangingValue.hasValue()) && styles[depth1] != null) {
                        // The style's margin and indent are normalised into left and hanging
                        // values first, so they can be copied into exactly the slots the ruler
                        // left empty.
                        com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.FormatState main = new com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.FormatState();
                        main.marginLeft = styles[depth1].getMarginLeft();
                        main.indent = styles[depth1].getIndent();
                        com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.normalizeIndent(main);
                        if (!right.leftValue.hasValue()) {
                            main.leftValue.copyTo(right.leftValue);
                        }
                        if (!right.hangingValue.hasValue()) {
                            main.hangingValue.copyTo(right.hangingValue);
                        }
                    }
                    // applyIndent turns the combined left and hanging values back into a margin
                    // and first-line indent for the paragraph.
                    com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.applyIndent(right);
                    depth.setMarginLeft(right.marginLeft);
                    depth.setIndent(right.indent);
                }
            }
        } finally {
            if (TypeUtils.implementsType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Reads a paragraph style record into the frame. It stores the level index as the document's
     * default spacing and, when the style has a level, either copies the placeholder's extra frame
     * or applies and resets the shape's nested style for that level. The text is then split into
     * chunks by RunBuilder, overlaid with each record kind present and rendered into new
     * paragraphs. Ruler indents and missing language ids come last because they need those
     * paragraphs and styles to exist.
     */
    static void applyParagraphSettings(ChangeInfo rc) {
        StyleSpec unify = rc.getParagraphStyle();
        ParagraphListener add = rc.getTextFrame();
        ResizableList items = rc.getPendingItems();
        SlideContext source = rc.getEffectiveShape();
        int level = rc.getLevelIndex();
        ((ParagraphFormat3) add.getDocument()).getSpacingHolder().setDefault(new ValueHolder<Integer>(Integer.valueOf(level)));
        if (unify.hasLevel()) {
            if (rc.needsRebuild()) {
                if (rc.getPlaceholderStyle() != null) {
                    // The placeholder branch stores the level index through setAlignment on the
                    // frame holder, which writeAlignment later reads back as the alignment value.
                    add.paragraphFormat.getFrameHolder().setAlignment(new ValueHolder<Integer>(Integer.valueOf(level)));
                    add.paragraphFormat.getFrameHolder().copyFrom(rc.getPlaceholderStyle().getExtraFrame());
                }
            } else if (source.getNestedStyles().containsKey(level)) {
                // Without a rebuild, the nested style kept for this level on the effective shape
                // is applied to the frame holder and then reset.
                FrameHolder mergedRun = add.paragraphFormat.getFrameHolder();
                if (mergedRun == null) {
                    mergedRun = new FrameHolder(add.paragraphFormat);
                    add.paragraphFormat.getFrameHolder().copyFrom(mergedRun);
                }

                ((ParagraphStyleApplier) source.getNestedStyles().get_Item(level)).applyTo(mergedRun);
                ((ParagraphStyleApplier) source.getNestedStyles().get_Item(level)).reset();
                ((ParagraphStyleApplier) source.getNestedStyles().get_Item(level)).isEmpty();
            }
        }

        // The nested style for the level becomes the owner of every chunk and supplies the
        // reference char span in renderRuns. A style without text still gets a builder over an
        // empty string, which holds one break chunk, so renderRuns produces one empty paragraph.
        RunBuilder builder = unify.hasText()
                ? new RunBuilder(unify.getText(), (ParagraphStyleApplier) source.getNestedStyles().get_Item(Integer.valueOf(level)))
                : new RunBuilder(StringHelper.empty, null);
        // Overlays run in a fixed order: breaks and text runs both set chunk depth, so the
        // layout's depth wins where both exist; markers and special characters follow, and chunks
        // split by later passes keep the formatting copied from earlier ones.
        if (unify.hasBreaks()) {
            builder.apply(unify.getBreaks());
        }
        if (unify.hasTextRuns()) {
            builder.apply(unify.getTextRuns());
        }
        if (unify.hasMarkers()) {
            builder.apply(unify.getMarkers());
        }
        if (unify.hasCharStyles()) {
            builder.applyCharStyles(unify.getCharStyles());
        }
        if (unify.hasBulletSpans()) {
            builder.applyBulletSpans(unify.getBulletSpans(), rc);
        }

        // Only pending records of header type 4006 are used here, and their tabs go onto the frame
        // holder; records of other types are ignored.
        for (int out = 0; out < items.size(); ++out) {
            switch (((MetafileRecord) items.get_Item(out)).getHeader().getType()) {
                case 4006:
                    TabStyleApplier.applyParagraphTabs(add.paragraphFormat.getFrameHolder(), ((ParagraphTabsRecord) items.get_Item(out)).getTabs());
                    break;
                default:
                    break;
            }
        }

        // renderRuns replaces the frame's paragraphs, so the ruler indents below are applied to
        // the new paragraphs.
        builder.renderRuns(rc);
        if (unify.hasRuler()) {
            applyIndentLevels(add, unify.getRuler().getTabs());
        }

        // Styles 0 to 8 that differ from the presentation default get missing language ids from
        // the style set's default font. When that font has none, the fixed fallbacks 1049 and 0
        // are used, and values are masked to their low 16 bits before toLanguageId.
        for (int i = 0; i <= 8; ++i) {
            ParagraphBase style = add.getDocument().getStyles().getStyleAt(i);
            if (style != null && !((ParagraphFormat2) style).equals(Presentation.defaultStyle)) {
                DefaultStyle defaultFont = source.getDocumentContext().getStyleSet().getDefaultFont();
                ValueHolder lcid;
                if (style.getFontInfo().getLanguageId() == null && defaultFont != null) {
                    lcid = defaultFont.getParagraphProps().getLanguageHolder().copy();
                    if (!lcid.hasValue()) {
                        lcid = new ValueHolder<>(Integer.valueOf(1049));
                    }

                    style.getFontInfo().setLanguageId(com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.toLanguageId(((Integer) lcid.getValue()).intValue() & 0xffff));
                }

                if (style.getFontInfo().getAlternativeLanguageId() == null && defaultFont != null) {
                    lcid = defaultFont.getParagraphProps().getAlternativeLanguageHolder().copy();
                    if (!lcid.hasValue()) {
                        lcid = new ValueHolder<>(Integer.valueOf(0));
                    }

                    style.getFontInfo().setAlternativeLanguageId(com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.toLanguageId(((Integer) lcid.getValue()).intValue() & 0xffff));
                }
            }
        }
    }


    /**
     * Copies text-box body attributes from the text style's model onto the frame format: 129 to
     * 132 as margins, 133 as wrapping, 135 as anchoring and centring, 136 as vertical text type,
     * 137 as rotation and 191 as outline level. An absent attribute writes an unset marker (NaN or
     * -1) instead of keeping the old value. writeBodyProperties writes the same attribute numbers
     * back.
     */
    static void applyBodyProperties(ChangeInfo source) {
        ParagraphListener dest = source.getTextFrame();
        ShapeStyle textStyle = source.getTextStyle();
        if (textStyle == null) {
            return;
        }
        ModelContext shapeExtra = textStyle.getModel();
        // target is only tested further down, to decide whether per-paragraph margins are read
        // from embedded shape XML.
        ColorContext target;
        if (source.getSource() != null) {
            target = source.getSource().getOwnerChart().getColorScheme();
        } else {
            target = dest.getColorContext();
        }

        if (shapeExtra == null) {
            return;
        }
        ParagraphFormat3 paragraphFormat = dest.paragraphFormat;
        // margins are stored in EMU, 12700 per point
        AttributeEntry marginLeft = (AttributeEntry) shapeExtra.getAttributeList().findAttribute(129);
        if (marginLeft != null) {
            // An attribute value of 91440 EMU becomes a margin of 7.2 points; the int cast applies
            // to the raw value before the division.
            paragraphFormat.setMarginLeft((int) marginLeft.getValue() / 12700.0D);
        } else {
            paragraphFormat.setMarginLeft(Double.NaN);
        }

        marginLeft = (AttributeEntry) shapeExtra.getAttributeList().findAttribute(130);
        if (marginLeft != null) {
            paragraphFormat.setMarginTop((int) marginLeft.getValue() / 12700.0D);
        } else {
            paragraphFormat.setMarginTop(Double.NaN);
        }

        marginLeft = (AttributeEntry) shapeExtra.getAttributeList().findAttribute(131);
        if (marginLeft != null) {
            paragraphFormat.setMarginRight((int) marginLeft.getValue() / 12700.0D);
        } else {
            paragraphFormat.setMarginRight(Double.NaN);
        }

        marginLeft = (AttributeEntry) shapeExtra.getAttributeList().findAttribute(132);
        if (marginLeft != null) {
            paragraphFormat.setMarginBottom((int) marginLeft.getValue() / 12700.0D);
        } else {
            paragraphFormat.setMarginBottom(Double.NaN);
        }

        marginLeft = (AttributeEntry) shapeExtra.getAttributeList().findAttribute(133);
        if (marginLeft != null) {
            // Only the unsigned value 2 turns wrapping off (0); any other present value turns it
            // on (1), and a missing attribute leaves it unset (-1).
            if ((marginLeft.getValue() & 4294967295L) == 2L) {
                paragraphFormat.setWrapText((byte) 0);
            } else {
                paragraphFormat.setWrapText((byte) 1);
            }
        } else {
            paragraphFormat.setWrapText((byte) -1);
        }

        // Without attribute 135 on this shape, anchoring and centring come from the parent
        // element's shape model when there is a parent, and are unset otherwise.
        marginLeft = (AttributeEntry) shapeExtra.getAttributeList().findAttribute(135);
        if (marginLeft != null) {
            paragraphFormat.setAnchoringType(SchemeColors.toAnchoringType((int) marginLeft.getValue()));
            paragraphFormat.setCenterText(SchemeColors.toCenterText((int) marginLeft.getValue()));
        } else {
            ChartComponentHolder vType = source.getSource().getParentElement();
            if (vType != null) {
                ShapeStyle shapeStyle = (ShapeStyle) vType.getElement();
                AttributeEntry angle = (AttributeEntry) shapeStyle.getModel().getAttributeList().findAttribute(135);
                if (angle != null) {
                    paragraphFormat.setAnchoringType(SchemeColors.toAnchoringType((int) angle.getValue()));
                    paragraphFormat.setCenterText(SchemeColors.toCenterText((int) angle.getValue()));
                } else {
                    paragraphFormat.setAnchoringType((byte) -1);
                    paragraphFormat.setCenterText((byte) -1);
                }
            } else {
                paragraphFormat.setAnchoringType((byte) -1);
                paragraphFormat.setCenterText((byte) -1);
            }
        }

        AttributeEntry vType1 = (AttributeEntry) shapeExtra.getAttributeList().findAttribute(136);
        paragraphFormat.setTextVerticalType(vType1 != null ? SchemeColors.toViewTypeCode(vType1.getValue()) : (byte) -1);
        AttributeEntry angle1 = (AttributeEntry) shapeExtra.getAttributeList().findAttribute(137);
        if (angle1 != null) {
            // The stored value counts quarter turns and is reduced modulo 4 first, so a value of 5
            // gives (5 mod 4) × 90 = 90 degrees.
            paragraphFormat.setRotationAngle(((angle1.getValue() & 4294967295L) % 4L & 4294967295L) * 90L & 4294967295L);
        } else {
            paragraphFormat.setRotationAngle(Float.NaN);
        }

        AttributeEntry level = (AttributeEntry) shapeExtra.getAttributeList().findAttribute(191);
        // Bit 131072 of attribute 191 enables the outline level, and bit 2 then picks level 2,
        // otherwise 0. With the attribute missing or the enabling bit clear, the level is unset
        // (-1).
        if (level != null && (level.getValue() & 4294967295L & 131072L & 4294967295L) != 0L) {
            paragraphFormat.setOutlineLevel((level.getValue() & 4294967295L & 2L & 4294967295L) == 2L ? (byte) 2 : (byte) 0);
        } else {
            paragraphFormat.setOutlineLevel((byte) -1);
        }

        // For a ShapeLoaderType colour context, attribute 937 of the shape's extra data holds a
        // zip archive whose "drs/shapexml.xml" part carries DrawingML paragraph properties. The
        // marL, marR and indent values found there override each paragraph's margins.
        if (TypeUtils.isInstance(target, ShapeLoaderType.class)) {
            ShapeData shapeExtra1 = textStyle.getShapeExtra();
            if (shapeExtra1 != null && shapeExtra1.getAttributeList().findAttribute(937) != null) {
                NotifyingByteBuffer attr = (NotifyingByteBuffer) shapeExtra1.getAttributeList().findAttribute(937);
                ZipArchiveEntry shapeXml = ZipArchive.open(new ByteArrayStream(attr.getBytes()))
                        .getPart("drs/shapexml.xml");
                if (shapeXml != null) {
                    ByteArrayStream stream = new ByteArrayStream();

                    try {
                        shapeXml.writeTo(stream);
                        // The stream is rewound to its start after writeTo so that load reads the
                        // part from the beginning.
                        stream.seek(0L, 0);
                        XmlDocument doc = new XmlDocument();
                        doc.load(stream);
                        // The p and a prefixes are bound to the PresentationML and DrawingML
                        // namespaces so the XPath below can address p:sp/p:txBody/a:p/a:pPr.
                        XmlNamespaceManager mgr = new XmlNamespaceManager(doc.getNameTable());
                        mgr.addNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");
                        mgr.addNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
                        XmlNodeList nodes = doc.selectNodes("p:sp/p:txBody/a:p/a:pPr", mgr);
                        // The query only matches paragraphs that have an a:pPr element. Values are
                        // applied only when that count equals the frame's paragraph count, pairing
                        // node i with paragraph i; any mismatch skips the override entirely.
                        if (dest.getParagraphs().getCount() == nodes.getCount()) {
                            for (int indents = 0; indents < nodes.getCount(); ++indents) {
                                XmlNode node = nodes.item(indents);
                                ParagraphBase para = dest.getParagraphs().getItemAt(indents).getParagraph();
                                // Missing attributes stay NaN, so a paragraph without marL, marR
                                // or indent gets that value unset; marL="342900" gives 27 points.
                                float mx = Float.NaN;
                                float mr = Float.NaN;
                                float indent = Float.NaN;
                                if (node.getAttributes().getNamedItem("marL") != null) {
                                    mx = (float) (NumberParser.parseLong(node.getAttributes().getNamedItem("marL").getValue()) / 12700.0D);
                                }

                                if (node.getAttributes().getNamedItem("marR") != null) {
                                    mr = (float) (NumberParser.parseLong(node.getAttributes().getNamedItem("marR").getValue()) / 12700.0D);
                                }

                                if (node.getAttributes().getNamedItem("indent") != null) {
                                    indent = (float) (NumberParser.parseLong(node.getAttributes().getNamedItem("indent").getValue()) / 12700.0D);
                                }

                                para.setMarginLeft(mx);
                                para.setMarginRight(mr);
                                para.setIndent(indent);
                            }
                        }
                    } finally {
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                }
            }
        }
    }


    /**
     * Emits a finished span: the bullet record first through BulletRecordHelper, then a
     * TextSpacingRecord. The record has mode 0 for start targets or 1 for end targets, with the
     * span's character range as first and second values. applyBulletSpans reads these pairs back
     * by the same mode and range.
     */
    private static void flushPendingSpan(PendingBullet pending, ParagraphList builder, ConversionContext context, boolean isStartBullet) {
        BulletRecordHelper.writeBullet(pending.bullet, pending.text, builder, context);
        TextSpacingRecord spMarker = new TextSpacingRecord(null);
        spMarker.setMode((short) (isStartBullet ? 0 : 1));
        spMarker.setFirstValue(pending.startIndex);
        spMarker.setSecondValue(pending.endIndex);
        builder.addRecord(spMarker);
    }

    /**
     * Tracks one open span for one target kind while runs are visited in order. The one-element
     * array lets the method replace the caller's pending entry, because Java passes references by
     * value.
     */
    private static void updateSpan(SpanTarget span, int currentIndex, String textFormat, PendingBullet[] pendingBullet,
                                   ParagraphList builder, ConversionContext context, boolean isStartBullet) {
        // With a target on this run, a pending span is opened when none exists. If one exists and
        // isSameBullet matches the run's target, the pending span is closed at currentIndex and a
        // fresh one opened there with this run's text; otherwise the pending span stays open.
        if (span != null) {
            if (pendingBullet[0] != null) {
                if (BulletNumbering.isSameBullet(pendingBullet[0].bullet, (BulletNumbering) span)) {
                    pendingBullet[0].endIndex = currentIndex;
                    flushPendingSpan(pendingBullet[0], builder, context, isStartBullet);
                    pendingBullet[0] = new PendingBullet();
                    pendingBullet[0].bullet = (BulletNumbering) span;
                    pendingBullet[0].startIndex = currentIndex;
                    pendingBullet[0].text = textFormat;
                }
            } else {
                pendingBullet[0] = new PendingBullet();
                pendingBullet[0].bullet = (BulletNumbering) span;
                pendingBullet[0].startIndex = currentIndex;
                pendingBullet[0].text = textFormat;
            }
        } else if (pendingBullet[0] != null) {
            pendingBullet[0].endIndex = currentIndex;
            flushPendingSpan(pendingBullet[0], builder, context, isStartBullet);
            pendingBullet[0] = null;
        }
    }

    /**
     * Walks every run in paragraph order with a running character offset, feeding each run's start
     * and end targets to separate trackers so spans of the two kinds never close each other. Spans
     * still open after the last run are closed at the final offset.
     */
    public static void writeRuns(ParagraphListener base, ParagraphList recordsList, ConversionContext context) {
        int currentIndex = 0;
        PendingBullet startBullet = null;
        PendingBullet endBullet = null;

        Iterator paragraphs = base.getParagraphs().getGenericEnumerator();
        try {
            while (paragraphs.hasNext()) {
                Iterator runs = ((TextContainer) paragraphs.next()).getRuns().getGenericEnumerator();
                try {
                    while (runs.hasNext()) {
                        TextRun run = (TextRun) runs.next();
                        IRunProperties props = (IRunProperties) run.getRunProps();
                        PendingBullet[] startArray = new PendingBullet[] {startBullet};
                        updateSpan(props.getStartTarget(), currentIndex, run.getRawText(), startArray, recordsList, context, true);
                        startBullet = startArray[0];
                        PendingBullet[] endArray = new PendingBullet[] {endBullet};
                        updateSpan(props.getEndTarget(), currentIndex, run.getRawText(), endArray, recordsList, context, false);
                        endBullet = endArray[0];
                        currentIndex += run.getRawText().length();
                    }
                } finally {
                    if (TypeUtils.implementsType(runs, Disposable.class)) {
                        ((Disposable) runs).dispose();
                    }
                }
                // Offsets count raw text characters plus one for each paragraph break, so
                // paragraphs "ab" and "cd" put their runs at 0 and 3 and end the count at 6.
                currentIndex++;
            }
        } finally {
            if (TypeUtils.implementsType(paragraphs, Disposable.class)) {
                ((Disposable) paragraphs).dispose();
            }
        }

        if (startBullet != null) {
            startBullet.endIndex = currentIndex;
            flushPendingSpan(startBullet, recordsList, context, true);
        }

        if (endBullet != null) {
            endBullet.endIndex = currentIndex;
            flushPendingSpan(endBullet, recordsList, context, false);
        }
    }

    /**
     * Serialises the frame's paragraphs into records: a text body with the joined text,
     * per-paragraph entries carrying paragraph style and depth, per-run char styles and markers,
     * and depth-only break slices. The format kind and host version decide whether the break
     * record or the layout record is written. In both cases the markers record and the bullet span
     * records from writeRuns follow.
     */
    public static void writeParagraphs(ParagraphListener paragraphs, ParagraphList recordsList,
                                       ParagraphOptions options) {
        ExportHost conv = options.getHostRef().getHost();
        ConversionContext context = conv.getContext();
        ListOptions listOpt = options.getListOptions();
        FontRecord paraProps = null;
        FrameHolder frmFormat = paragraphs.paragraphFormat.getFrameHolder();
        // The level 0 paragraph style of the frame holder, when present, is loaded once and passed
        // to applyAtom and writeCharStyle for every paragraph.
        if (frmFormat != null && frmFormat.getStyle(0) != null) {
            paraProps = com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.loadParagraphStyle(frmFormat, context);
        }

        // Bullets start disabled; writeBulletLevel enables them again as soon as any run produces
        // a bullet level.
        options.setBulletsEnabled(false);
        TextBody body = new TextBody(null);
        // The text body record is added only for non-empty text, but its text is set at the end,
        // after all paragraphs are joined.
        if (!StringHelper.isNullOrEmpty(paragraphs.getText())) {
            recordsList.addRecord(body);
        }

        ResizableList<RunEntry> entryList = new ResizableList<>();
        ResizableList<RunText> textList = new ResizableList<>();
        ResizableList<TextMarker> markersList = new ResizableList<>();
        ResizableList<RunSlice> breakList = new ResizableList<>();
        int start = 0;
        String fullText = "";
        int n = paragraphs.getParagraphs().getCount();
        // A frame with no paragraphs still gets one entry, one text run and one marker of length
        // 1, all formatted from the document's default style, so the layout and markers records
        // describe one character.
        if (n == 0) {
            RunEntry entry = new RunEntry();
            RunText text1 = new RunText();
            TextMarker marker = new TextMarker();
            ParagraphBase paragraph = paragraphs.getDocument().getStyles().getDefaultStyle();
            ISmartTagHolder charProps = paragraph.getFontInfo();
            entry.setDepth(0);
            com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.writeParagraphProps(paragraph, entry.getRunStyle(), context);
            // The style base is saved before applyAtom and writeRunBullet and restored after them,
            // so whatever base those calls set is replaced by the one writeParagraphProps
            // produced; the char style base is handled the same way around writeBulletLevel and
            // writeCharStyle.
            RunStyle subListNode = entry.getRunStyle().getStyleBase();
            com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.applyAtom(paraProps, entry.getDepth(), options);
            com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.writeRunBullet(entry.getRunStyle(), options);
            entry.getRunStyle().setStyleBase(subListNode);
            com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.writeFontProps(charProps, text1.getStyle(), context);
            com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.writeFontSizes(charProps, text1.getStyle(), context);
            CharStyle style = text1.getStyle().getStyleBase();
            writeBulletLevel(paragraph, text1.getStyle(), ((IRunProperties) charProps).getDirectionHolder().getDirection(), options);
            com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.writeCharStyle(text1.getStyle(), paraProps, options, entry.getDepth() & 0xffff);
            text1.getStyle().setStyleBase((CharStyleBase) style);
            com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.writeMarkerStyle(marker.getMarkerStyle(), paragraph, charProps);
            text1.setLength(1L);
            marker.setLength(1L);
            entry.setLength(1L);
            markersList.addItem(marker);
            textList.addItem(text1);
            entryList.addItem(entry);
        }

        // For each paragraph, start holds the character offset of its first character, and the
        // entry length becomes its characters plus one for the break.
        for (int i = 0; i < n; ++i) {
            TextContainer paragraph = (TextContainer) paragraphs.getParagraphs().getItemAt(i);
            int startPara = start;
            RunEntry paragraphsNode = new RunEntry();
            paragraphsNode.setDepth(paragraph.getParagraph().getDepth() & 0xffff);
            com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.writeParagraphProps(paragraph.getParagraph(), paragraphsNode.getRunStyle(), context);
            RunStyle subListNode = paragraphsNode.getRunStyle().getStyleBase();
            com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.applyAtom(paraProps, paragraphsNode.getDepth(), options);
            com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.writeRunBullet(paragraphsNode.getRunStyle(), options);
            paragraphsNode.getRunStyle().setStyleBase(subListNode);
            RunText textNode = null;
            TextMarker markerNode = null;
            int m = paragraph.getRuns().getCount();

            for (int k = 0; k < m; ++k) {
                TextRun run = TypeUtils.castAs(paragraph.getRuns().getRunAt(k), TextRun.class);
                String text = run.getRawText();
                // A run is written only if it is a field, has text, bullets are forced, or the
                // whole paragraph is empty. Of those, a node is created only for non-empty text or
                // the last run, so empty runs in the middle of a paragraph leave no records.
                if (run.isField() || !StringHelper.isNullOrEmpty(text) || options.isForceBullets()
                        || StringHelper.isNullOrEmpty(paragraph.getText())) {
                    if (run.isField()) {
                        BulletMarkerSource fieldResult = (BulletMarkerSource) run.getFieldData().getResult();
                        // Line-break and symbol fields produce a marker record at the current
                        // character offset, and the run's text becomes a single "*" placeholder so
                        // the field takes one character in the offsets.
                        SingleIntRecord marker = createBulletMarker(run);
                        if (marker != null) {
                            text = "*";
                            boolean createNew = true;
                            // When the font set forces a record kind and already holds records of
                            // the matching type code, the first existing record is reused and
                            // given the new offset instead of adding another one.
                            if (TypeUtils.isInstance(marker, AutoNumberMarker.class) && recordsList.getFontSet().isForceNumbering()) {
                                ResizableList records = recordsList.getFontSet().findRecords(4089);
                                if (records != null) {
                                    marker = (SingleIntRecord) records.get_Item(0);
                                    createNew = false;
                                }
                            }

                            if (TypeUtils.isInstance(marker, SymbolMarker.class) && recordsList.getFontSet().isForceSymbol()) {
                                ResizableList records = recordsList.getFontSet().findRecords(4088);
                                if (records != null) {
                                    marker = (SingleIntRecord) records.get_Item(0);
                                    createNew = false;
                                }
                            }

                            if (TypeUtils.isInstance(marker, LineBreakMarker.class) && recordsList.getFontSet().isForceLine()) {
                                ResizableList records = recordsList.getFontSet().findRecords(4056);
                                if (records != null) {
                                    marker = (SingleIntRecord) records.get_Item(0);
                                    createNew = false;
                                }
                            }

                            marker.setValue(start);
                            if (createNew) {
                                recordsList.addRecord(marker);
                            }
                        }
                    }

                    if (text.length() >= 1 || k + 1 >= m) {
                        textNode = new RunText();
                        markerNode = new TextMarker();
                        textNode.setLength(text.length() & 4294967295L);
                        markerNode.setLength(text.length() & 4294967295L);
                        com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.writeFontProps(run.getRunProps(), textNode.getStyle(), context);
                        com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.writeFontSizes(run.getRunProps(), textNode.getStyle(), context);
                        // The char style's base is captured before writeBulletLevel and
                        // writeCharStyle; its font mode shows below whether the run itself set
                        // one.
                        CharStyle style = textNode.getStyle().getStyleBase();
                        boolean hasCharStyle = writeBulletLevel(paragraph.getParagraph(), textNode.getStyle(),
                                ((IRunProperties) run.getRunProps()).getDirectionHolder().getDirection(), options);
                        com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.writeCharStyle(textNode.getStyle(), paraProps, options, paragraphsNode.getDepth() & 0xffff);
                        // With a secondary format, a run whose base has no font mode while the
                        // secondary style has one gets its holder replaced by an empty value, when
                        // the run's language id differs from that of the level style for the
                        // paragraph's depth.
                        if (options.getSecondary() != null) {
                            ISmartTagHolder charPropsx = frmFormat.getStyle(paragraph.getParagraph().getDepth()).getFontInfo();
                            boolean bareChar = !style.getFontMode().hasValue();
                            boolean formatChar = options.getSecondary().getStyle().getFontMode().hasValue();
                            if (bareChar && formatChar && run.getRunProps().getLanguageId() != null && charPropsx.getLanguageId() != null
                                    && !StringHelper.equals(run.getRunProps().getLanguageId(), charPropsx.getLanguageId())) {
                                textNode.getStyle().setHolder(new ValueHolder<Integer>());
                            }
                        }

                        textList.addItem(textNode);
                        com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.writeMarkerStyle(markerNode.getMarkerStyle(), paragraph.getParagraph(), run.getRunProps());
                        markersList.addItem(markerNode);
                        fullText = StringHelper.concat(fullText, text);
                        start += text.length();
                        // In a left-to-right paragraph and run, a run without a bullet level gets
                        // a new blank level item in the current list level, but only when the list
                        // definition already has a previous level. Right-to-left text with no
                        // bullet level gets an item flagged 1 instead; the first such item fills
                        // an empty level list without setting the run's level index.
                        if (paragraph.getParagraph().getRightToLeft() != 1
                                && ((IRunProperties) run.getRunProps()).getDirectionHolder().getDirection() != 1) {
                            listOpt.setFlag(false);
                            boolean comb = !textNode.getStyle().getLevelHolder().hasValue();
                            if (listOpt.getListDef() != null && listOpt.getListDef().getPreviousLevel() != null && comb) {
                                ListLevelHolder text1 = listOpt.getListDef().getCurrentLevel();
                                textNode.getStyle().setLevelHolder(new ValueHolder<Byte>(Byte.valueOf((byte) text1.getLevels()
                                        .addLevel(new BulletLevelItem()))));
                            }

                            listOpt.setFlag(true);
                        } else if (!hasCharStyle) {
                            BulletLevelItem ex = new BulletLevelItem();
                            ex.getFlags().setFlagValue((byte) 1);
                            ListLevelHolder command = listOpt.getListDef().getCurrentLevel();
                            command.setEnabled(true);
                            if (command.getLevels().getItems().size() == 0) {
                                command.getLevels().getItems().addItem(ex);
                            } else {
                                textNode.getStyle().setLevelHolder(new ValueHolder<Byte>(Byte.valueOf((byte) command.getLevels()
                                        .addLevel(ex))));
                            }
                        }
                    }
                }
            }

            // The break character is added to the paragraph's last text node. If that node still
            // has no bullet level and the previous list level has items, the node is pointed at
            // the last of them.
            if (textNode != null) {
                textNode.setLength((textNode.getLength() & 4294967295L) + 1L & 4294967295L);
                listOpt.setFlag(false);
                if (listOpt.getListDef() != null) {
                    ListLevelHolder level = listOpt.getListDef().getPreviousLevel();
                    boolean bareChar = !textNode.getStyle().getLevelHolder().hasValue();
                    if (level != null && bareChar && level.getLevels().getItems().size() > 0) {
                        textNode.getStyle().setLevelHolder(new ValueHolder<Byte>(Byte.valueOf((byte) (level.getLevels()
                                .getItems().size() - 1))));
                    }
                }

                listOpt.setFlag(true);
            }

            // The last run's marker is also extended by one for the break.
            if (markerNode != null) {
                markerNode.setLength((markerNode.getLength() & 4294967295L) + 1L & 4294967295L);
            }

            // Example: runs "Hi" and "!" give text nodes of 2 and 1+1 and an entry of 4
            // characters, while fullText gets "Hi!" and a "\r" only between paragraphs, never
            // after the last.
            ++start;
            if (i + 1 < n) {
                fullText = StringHelper.concat(fullText, "\r");
            }

            paragraphsNode.setLength(start - startPara & 4294967295L);
            breakList.addItem(new RunSlice(paragraphsNode.getLength(), paragraphsNode.getDepth()));
            entryList.addItem(paragraphsNode);
        }

        body.setText(fullText);
        // Format kinds other than 4 on host versions up to 3, or kind 2 on version 5, get only the
        // depth-per-paragraph break record. All other combinations get a ruler record and a full
        // ParagraphLayout with paragraph and run styles.
        if (((options.getFormatKind() != 4 && conv.getVersion() <= 3 ? 1 : 0)
                | (options.getFormatKind() == 2 && conv.getVersion() == 5 ? 1 : 0)) != 0) {
            if (breakList.size() > 0) {
                BreakCollection breakRec = new BreakCollection(null);
                breakRec.setBreaks(breakList);
                if (!breakRec.isEmpty()) {
                    recordsList.addRecord(breakRec);
                }
            }
        } else if (entryList.size() > 0 && textList.size() > 0) {
            writeRulerRecord(entryList, recordsList, paragraphs.getParagraphs());
            ParagraphLayout layout = new ParagraphLayout(null);
            layout.setRuns((RunEntry[]) entryList.toArray(new RunEntry[0]));
            layout.setTexts((RunText[]) textList.toArray(new RunText[0]));
            layout.build();
            if (!layout.isBuilt()) {
                recordsList.addRecord(layout);
            }
        }

        if (markersList.size() > 0) {
            RunMarkers markNode = new RunMarkers(null);
            markNode.setMarkers((TextMarker[]) markersList.toArray(new TextMarker[0]));
            markNode.build();
            if (!markNode.isEmpty()) {
                recordsList.addRecord(markNode);
            }
        }

        // Bullet span records are written last, after the layout whose character offsets they use.
        writeRuns(paragraphs, recordsList, context);
    }


    /**
     * Maps a field run to a marker record by its result string. An exact match of the line-break
     * marker gives a LineBreakMarker. A string containing the symbol marker gives a SymbolMarker
     * whose text is a field format index derived with the run's language. Anything else gives
     * null, which leaves the run without a marker.
     */
    private static SingleIntRecord createBulletMarker(TextRun run) {
        String tag = run.getFieldData().getResult().getInternalString();
        if (StringHelper.equals(tag, BulletMarkerSource.lineBreak().getInternalString())) {
            return new LineBreakMarker(null);
        }
        if (StringHelper.contains(tag, BulletMarkerSource.symbol().getInternalString())) {
            SymbolMarker marker = new SymbolMarker(null);
            marker.setText(SchemeColors.getFieldFormatIndex(tag,
                    com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.languageInfo(run.getRunProps().getLanguageId()).copy()));
            return marker;
        }
        return null;
    }

    /**
     * Turns a paragraph's BulletInfo into a BulletLevelItem, adds it to the current list level and
     * stores the returned index as the char style's level; returns true only when an item was
     * added.
     */
    private static boolean writeBulletLevel(ParagraphBase format, CharStyle charStyle, byte rightToLeft, ParagraphOptions options) {
        BulletLevelItem item = null;
        if (format.getBulletInfo() == null) {
            return false;
        }
        BulletInfo bulletInfo = format.getBulletInfo();
        // Without forced numbering, an unset numbering style (-1) together with bullet type -1 or
        // 0 means no bullet at all.
        if (bulletInfo.getNumberedBulletStyle() == -1 && !options.isForceNumbering()) {
            if (bulletInfo.getType() == -1) {
                return false;
            }

            if (bulletInfo.getType() == 0) {
                return false;
            }
        }

        // Type 0 with a numbering style and type 2 both become numbered levels. The pair start 1
        // with style 3 gets no NumberingSpec, matching the values applyBulletStyle assigns to a
        // type 1 level without numbering.
        switch (bulletInfo.getType()) {
            case 0:
                item = new BulletLevelItem();
                if (bulletInfo.getNumberedBulletStyle() == -1) {
                    break;
                }

                item.getLevel().setStyleTypeOnly((byte) 1);
                if (bulletInfo.getNumberedBulletStartWith() == 1 && bulletInfo.getNumberedBulletStyle() == 3) {
                    break;
                }
                item.getLevel().setNumbering(new NumberingSpec((int) bulletInfo.getNumberedBulletStyle(),
                        bulletInfo.getNumberedBulletStartWith()));
                break;
            case 1:
                item = new BulletLevelItem();
                item.getLevel().setFlagsHolder(new ValueHolder<Short>(Short.valueOf((short) -1)));
                item.getLevel().setStyleTypeOnly((byte) 0);
                item.getFlags().setFlagValue(format.getRightToLeft());
                break;
            case 2: {
                item = new BulletLevelItem();
                item.getLevel().setStyleTypeOnly((byte) 1);
                short startWith = bulletInfo.getNumberedBulletStartWith();
                // Example: type 2 with start -1 and style -1 becomes start 1 and style 0, so
                // NumberingSpec(0, 1) is written.
                if (startWith < 0) {
                    startWith = 1;
                }

                byte styleType = bulletInfo.getNumberedBulletStyle();
                if (styleType == -1) {
                    styleType = 0;
                }

                if (startWith == 1 && styleType == 3) {
                    break;
                }
                item.getLevel().setNumbering(new NumberingSpec(styleType, startWith));
                break;
            }
            case 3:
                // Type 3 stores the font entry index of the bullet's data source in the flags
                // holder, which applyBulletStyle reads as an index into the pending items.
                item = new BulletLevelItem();
                item.getLevel().setStyleTypeOnly((byte) 0);
                item.getFlags().setFlagValue(format.getRightToLeft());
                item.getLevel().setFlagsHolder(new ValueHolder<Short>(Short.valueOf((short) options.getHostRef().getHost()
                        .getContext().getFontEntry(((BulletFormatWrapper) bulletInfo).getBulletHolder().getDataSource()).getIndex())));
                break;
            default:
                break;
        }

        // Forced numbering adds an empty level item even when the bullet type produced none.
        if (options.isForceNumbering() && item == null) {
            item = new BulletLevelItem();
        }

        if (item != null) {
            options.setBulletsEnabled(true);
            // A right-to-left run replaces an unset (-1) flag on the item with 1.
            if (rightToLeft == 1 && item.getFlags().getFlagValue() == -1) {
                item.getFlags().setFlagValue((byte) 1);
            }

            ListOptions listOpt = options.getListOptions();
            if (listOpt.getListDef() == null) {
                listOpt.setListDefinition(new ListDefinition());
            }

            ListLevelHolder lev = listOpt.getListDef().getCurrentLevel();
            lev.setEnabled(true);
            // The index is stored as a byte, so only its low 8 bits are kept.
            int index = lev.getLevels().addLevel(item);
            charStyle.setLevelHolder(new ValueHolder<Byte>(Byte.valueOf((byte) index)));
        }

        return item != null;
    }


    /**
     * Builds one ruler record from the paragraph entries. The first entry with a font index
     * supplies the default tab, the first with a font reference supplies tab stops, and each depth
     * slot takes indent values from entries at that depth. The record is added only if at least
     * one entry had properties.
     */
    private static void writeRulerRecord(
            ResizableList<RunEntry> runs,
            ParagraphList list,
            ParagraphCollection para) {
        ParagraphTabsRecord entryRec = new ParagraphTabsRecord(null);
        TabRecord tabNode = null;
        // An index equal to an entry's depth guards that depth's indent level, while indexes 5 and
        // 6 guard the default tab and the tab stops; true means the slot may still be written.
        boolean[] empty = {true, true, true, true, true, true, true};
        int index = 0;
        Iterator iterator = runs.getEnumerator();
        try {
            while (iterator.hasNext()) {
                RunEntry entry = (RunEntry) iterator.next();
                RunStyle style = entry.getRunStyle();
                int resultDepth = entry.getDepth() & 0xffff;
                if (style.hasProps()) {
                    if (tabNode == null) {
                        tabNode = entryRec.getTabs();
                    }

                    if (empty[5] && style.getFontIndexHolder().hasValue()) {
                        empty[5] = false;
                        tabNode.setDefaultTab(new ValueHolder<>(Short.valueOf(((Short) style.getFontIndexHolder()
                                .getValue()).shortValue())));
                    }

                    if (empty[6] && style.getFontRef() != null) {
                        empty[6] = false;
                        tabNode.setTabStopsFrom(style.getFontRef());
                    }

                    // A depth slot closes only once a non-zero left or hanging value comes from a
                    // paragraph whose text is not blank; until then later entries at the same
                    // depth overwrite it. An entry with zero indents followed by one with left 360
                    // at the same depth keeps the second.
                    if (empty[resultDepth] && (style.getLeftValueHolder().hasValue() || style.getRightValueHolder().hasValue())) {
                        IndentLevel level = new IndentLevel();
                        level.setLeft(style.getLeftValueHolder().copy());
                        level.setHanging(style.getRightValueHolder().copy());
                        tabNode.setIndentAt(resultDepth, level);

                        if ((((Short) level.getLeftHolder().getValueOrDefault(Short.valueOf((short) 0))).shortValue() != 0
                                || ((Short) level.getHangingHolder().getValueOrDefault(Short.valueOf((short) 0))).shortValue() != 0)
                                && !StringHelper.equals(StringHelper.trim(para.getItemAt(index).getText()), StringHelper.empty)) {
                            empty[resultDepth] = false;
                        }
                    }
                }

                // Every entry's style is marked not applied and index advances whether or not it
                // had properties, keeping index aligned with the paragraph list.
                style.setApplied(false);
                index++;
            }
        } finally {
            if (TypeUtils.implementsType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (tabNode != null) {
            list.addRecord(entryRec);
        }
    }

    /**
     * Writes the frame's body properties as shape attributes, mirroring applyBodyProperties: the
     * type code first, then only the margins and settings that are set, and an AttributeEnd that
     * closes the list.
     */
    static void writeBodyProperties(BoxFormat b, ModelContext shape,
                                    ParagraphOptions options) {
        AttributeEntry attr = new AttributeEntry(128,
                options.getHostRef().getHost().getContext().getTypeCode() & 4294967295L);
        shape.getAttributeList().addAttribute(attr);
        // Points are converted to EMU, so a margin of 7.2 points is written as 91440.
        if (!DoubleHelper.isNaN(b.getMarginLeft())) {
            attr = new AttributeEntry(129,
                    TypeUtils.toUInt32(Double.valueOf(b.getMarginLeft() * 12700.0D), 14));
            shape.getAttributeList().addAttribute(attr);
        }

        if (!DoubleHelper.isNaN(b.getMarginTop())) {
            attr = new AttributeEntry(130,
                    TypeUtils.toUInt32(Double.valueOf(b.getMarginTop() * 12700.0D), 14));
            shape.getAttributeList().addAttribute(attr);
        }

        if (!DoubleHelper.isNaN(b.getMarginRight())) {
            attr = new AttributeEntry(131,
                    TypeUtils.toUInt32(Double.valueOf(b.getMarginRight() * 12700.0D), 14));
            shape.getAttributeList().addAttribute(attr);
        }

        if (!DoubleHelper.isNaN(b.getMarginBottom())) {
            attr = new AttributeEntry(132,
                    TypeUtils.toUInt32(Double.valueOf(b.getMarginBottom() * 12700.0D), 14));
            shape.getAttributeList().addAttribute(attr);
        }

        if (b.getWrapText() != -1) {
            // Wrap on (1) is written as 0 and wrap off as 2; applyBodyProperties reads only 2 as
            // wrap off.
            long value = b.getWrapText() == 1 ? 0L : 2L;
            attr = new AttributeEntry(133, value);
            shape.getAttributeList().addAttribute(attr);
        }

        // The anchor attribute is also written for an unset anchoring type when the text is
        // centred, so centring is kept on its own.
        if (b.getAnchoringType() != -1 || b.getCenterText() == 1) {
            attr = new AttributeEntry(135, SchemeColors.toAnchorCode(b.getAnchoringType(), b.getCenterText()) & 4294967295L);
            shape.getAttributeList().addAttribute(attr);
        }

        if (b.getTextVerticalType() != -1) {
            attr = new AttributeEntry(136, SchemeColors.fromTextVerticalType(b.getTextVerticalType()));
            shape.getAttributeList().addAttribute(attr);
        }

        if (!FloatExtensions.isNaN(((ParagraphFormat3) b).getRotationAngle())) {
            // Example: -90 degrees becomes 270 and then 3 quarter turns; 315 gives 3.5, which
            // rounds to even 4 and wraps to 0.
            float angle = ((ParagraphFormat3) b).getRotationAngle() % 360.0F;
            if (angle < 0.0F) {
                angle = 360.0F + angle;
            }

            // stored as the number of quarter turns
            attr = new AttributeEntry(137, TypeUtils.toUInt32(Double.valueOf(MathUtils.roundToEven(angle / 90.0F) % 4.0D), 14));
            shape.getAttributeList().addAttribute(attr);
        }

        AttributeEnd marker = new AttributeEnd();
        shape.getAttributeList().addAttribute(marker);
    }

    /**
     * Resolves the paragraph alignment value: the frame holder's alignment wins, then the spacing
     * holder's default. With neither, a value other than 4 is forced to 4 unless bullets are
     * forced. The result is written back to the frame holder and into options as the level, and
     * style spans are applied on the final pass.
     */
    public static void writeAlignment(ParagraphListener source, StyleRecord alignment, ParagraphOptions options) {
        ConversionContext context = options.getHostRef().getHost().getContext();
        ValueHolder extra = new ValueHolder<>();
        FrameHolder result = source.paragraphFormat.getFrameHolder();
        if (result != null) {
            source.paragraphFormat.getFrameHolder().getAlignmentHolder().copyTo(extra);
        }

        if (!extra.hasValue()) {
            source.paragraphFormat.getSpacingHolder().getDefaultHolder().copyTo(extra);
        }

        if (extra.hasValue()) {
            alignment.setValue((Integer) extra.getValue());
        } else if (alignment.getValue() != 4 && !options.isForceBullets()) {
            alignment.setValue(4);
        }

        if (source.paragraphFormat.getFrameHolder() != null) {
            source.paragraphFormat.getFrameHolder().setAlignment(new ValueHolder<Integer>(Integer.valueOf(alignment.getValue())));
        }

        options.setLevel(alignment.getValue());
        if (result != null && options.isFinal()) {
            com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.applyStyleSpans(options.getSpanOptions(), result, context);
        }
    }

    /**
     * Splits a paragraph style's text into chunks and lets each record kind hand out its character
     * lengths over them in order. A cursor made of runIndex, offsetInRun, remaining and consumed
     * walks the chunks. When a length ends inside a chunk, the chunk is split there, so every
     * record boundary falls on a chunk boundary.
     */
    private static class RunBuilder {
        /**
         * Chunks in text order; each paragraph's text chunks are followed by a one-character "\r"
         * chunk, and a split inserts the new chunk right after the one it came from.
         */
        private ResizableList<TextChunk> runs = new ResizableList<>();
        private final ParagraphStyleApplier owner;
        /**
         * Index of the chunk the cursor is in; runLength caches that chunk's text length.
         */
        private int runIndex;
        /**
         * Characters still to be handed out for the current record; setRemaining refuses a new
         * count until this reaches zero.
         */
        private int remaining = 0;
        private int offsetInRun;
        private int runLength;
        /**
         * Characters passed since the last reset; applyBulletSpans uses it to skip ahead to a
         * span's start offset.
         */
        private int consumed;

        /**
         * Each chunk's startIndex is its paragraph number, counting the breaks seen so far, and
         * renderRuns starts a new paragraph whenever it changes. For "ab\rc" the chunks are "ab"
         * and "\r" with index 0, then "c" and a final "\r" with index 1. Empty text yields only
         * one "\r" chunk with index 0.
         */
        RunBuilder(String source, ParagraphStyleApplier owner) {
            this.owner = owner;
            int length = source.length();
            if (length < 1) {
                TextChunk run1 = new TextChunk(this.owner);
                run1.text = StringHelper.concatObjects("", '\r');
                this.runs = new ResizableList<>();
                this.runs.addItem(run1);
                return;
            }
            char[] separators = new char[] {'\r'};
            this.runs = new ResizableList<>();
            int start = 0;

            // split the text into chunks, each paragraph break being a chunk of its own
            for (int i = 0; i < length; ++i) {
                // Text before the next break becomes one chunk and the break its own chunk; i
                // jumps to the break so the loop's increment steps past it, and consecutive breaks
                // give consecutive "\r" chunks.
                int index = StringHelper.indexOfAnyFrom(source, separators, i);
                TextChunk chunk;
                // With no break left, the rest of the text is one chunk, and i is set to length to
                // end the loop.
                if (index < 0) {
                    if (i < length) {
                        chunk = new TextChunk(this.owner);
                        this.runs.addItem(chunk);
                        chunk.text = StringHelper.substringLength(source, i, length - i);
                        chunk.startIndex = start;
                        i = length;
                    }
                } else {
                    if (index > i) {
                        chunk = new TextChunk(this.owner);
                        this.runs.addItem(chunk);
                        chunk.text = StringHelper.substringLength(source, i, index - i);
                        chunk.startIndex = start;
                    }

                    chunk = new TextChunk(this.owner);
                    this.runs.addItem(chunk);
                    chunk.text = StringHelper.concatObjects("", '\r');
                    chunk.startIndex = start++;
                    i = index;
                }
            }

            // Non-empty text always yields at least one chunk here, so a closing "\r" chunk is
            // always appended and every paragraph, the last included, ends in a break chunk.
            if (!this.isEmpty()) {
                TextChunk last = new TextChunk(this.owner);
                this.runs.addItem(last);
                last.text = StringHelper.concatObjects("", '\r');
                last.startIndex = start++;
            }
        }

        /**
         * Puts the cursor back on the first chunk with nothing pending and nothing consumed; each
         * overlay calls it first because its lengths count from the start of the text.
         */
        final void reset() {
            this.seekRun(0);
            this.remaining = 0;
            this.consumed = 0;
        }

        final boolean isEmpty() {
            return this.runs.size() == 0;
        }

        final boolean hasRemaining() {
            return this.remaining > 0;
        }

        /**
         * Indexes outside the chunk list leave the cursor unchanged.
         */
        private void seekRun(int newIndex) {
            if (newIndex >= 0 && newIndex < this.runs.size()) {
                this.runIndex = newIndex;
                this.runLength = this.runs.get_Item(this.runIndex).text.length();
                this.offsetInRun = 0;
            }
        }

        final void setRemaining(int symbols) {
            if (this.hasRemaining()) {
                throw new PresentationException("The previous run isn't depleted!");
            }
            this.remaining = symbols;
        }

        /**
         * Returns the chunk covering the next part of the pending count, or null when nothing is
         * pending. A count that reaches the chunk's end consumes the whole chunk and moves on,
         * while a shorter count splits the chunk.
         */
        final TextChunk nextRun() {
            while (true) {
                if (this.remaining > 0) {
                    TextChunk instance;
                    int count = this.runLength - this.offsetInRun;
                    if (this.remaining >= count) {
                        this.consumed += count;
                        this.remaining -= count;
                        instance = this.runs.get_Item(this.runIndex);
                        this.seekRun(this.runIndex + 1);
                    } else {
                        // split the current chunk so that the consumed part ends exactly here
                        this.consumed += this.remaining;
                        this.offsetInRun += this.remaining;
                        this.remaining = 0;
                        // Example: with "hello" current and 3 pending, the chunk becomes "hel" and
                        // is returned, and a new chunk "lo" with the same formatting is inserted
                        // after it and becomes current.
                        TextChunk tail = new TextChunk(this.runs.get_Item(this.runIndex), this.offsetInRun, this.owner);
                        instance = this.runs.get_Item(this.runIndex);
                        this.runs.insertItem(++this.runIndex, tail);
                        this.seekRun(this.runIndex);
                    }

                    if (instance == null) {
                        continue;
                    }

                    return instance;
                }

                return null;
            }
        }

        /**
         * Makes two passes over the text: paragraph entries set each chunk's depth and paragraph
         * style, then text runs set each chunk's char style. Lengths include one character per
         * paragraph break, matching the "\r" chunks.
         */
        final void apply(ParagraphLayout textRuns) {
            this.reset();
            for (RunEntry entry : textRuns.getRuns()) {
                this.setRemaining((int) entry.getLength());
                while (this.hasRemaining()) {
                    TextChunk instance = this.nextRun();
                    if (instance != null) {
                        instance.level = (short) entry.getDepth();
                        instance.paragraphFormat = entry.getRunStyle();
                    }
                }
            }

            this.reset();
            for (RunText run : textRuns.getTexts()) {
                this.setRemaining((int) run.getLength());
                while (this.hasRemaining()) {
                    TextChunk instance = this.nextRun();
                    if (instance != null) {
                        instance.runFormat = run.getStyle();
                    }
                }
            }
        }

        /**
         * Break slices only set depth, covering the chunks of each paragraph in turn.
         */
        final void apply(BreakCollection breaks) {
            this.reset();
            Iterator iterator = breaks.getBreaks().getEnumerator();

            try {
                while (iterator.hasNext()) {
                    RunSlice slice = (RunSlice) iterator.next();
                    this.setRemaining((int) slice.getLength());

                    while (this.hasRemaining()) {
                        TextChunk instance = this.nextRun();
                        if (instance != null) {
                            instance.level = (short) slice.getDepth();
                        }
                    }
                }
            } finally {
                if (TypeUtils.implementsType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        /**
         * Each marker's length assigns its field format to the chunks it covers.
         */
        final void apply(RunMarkers marks) {
            this.reset();
            for (TextMarker marker : marks.getMarkers()) {
                this.setRemaining((int) marker.getLength());
                while (this.hasRemaining()) {
                    TextChunk instance = this.nextRun();
                    if (instance != null) {
                        instance.fieldFormat = marker.getMarkerStyle();
                    }
                }
            }
        }

        /**
         * Each record marks one character by absolute offset: the cursor is reset, advanced by the
         * record's value, and one character is taken, which splits it into its own chunk. Its type
         * code picks a special character code that renderRuns later turns into a line break, field
         * or auto number. A record with value 5 over "hello world" isolates the space.
         */
        public final void applyCharStyles(ResizableList<SingleIntRecord> markers) {
            Iterator iterator = markers.getEnumerator();

            try {
                while (iterator.hasNext()) {
                    SingleIntRecord marker = (SingleIntRecord) iterator.next();
                    this.reset();
                    // A value of 0 skips nothing, so the first character is marked.
                    if (marker.getValue() > 0) {
                        this.setRemaining(marker.getValue());

                        while (this.hasRemaining()) {
                            this.nextRun();
                        }
                    }

                    this.setRemaining(1);
                    TextChunk run = this.nextRun();
                    if (run == null) {
                        continue;
                    }
                    // 4056 maps to 20, 4089 to 22 and 4090 to 21; 4087 takes the symbol record's
                    // character masked to 0 to 255, and 4088 takes 0. Type 4117 changes the text
                    // instead, and other types leave the chunk unchanged.
                    switch (marker.getTypeCode() & 0xffff) {
                        case 4056:
                            run.charCode = 20;
                            continue;
                        case 4087:
                            run.charCode = ((SymbolMarker) marker).getChar() & 0xff;
                            continue;
                        case 4088: {
                            NoneMarker marker2 = (NoneMarker) marker;
                            run.charCode = 0;
                            continue;
                        }
                        case 4089:
                            run.charCode = 22;
                            continue;
                        case 4090:
                            run.charCode = 21;
                            continue;
                        case 4117: {
                            CaseRecord marker3 = (CaseRecord) marker;
                            // The record's value must index a character of the chunk; that
                            // character and the case type are then passed to StringHelper.replace
                            // on the chunk text.
                            if (marker3.getValue() > -1 && marker3.getValue() < run.text.length()) {
                                run.text = StringHelper.replace(run.text,
                                        CharUnicodeInfo.asString(run.text.charAt(marker3.getValue())), marker3.getCaseType());
                            }
                            continue;
                        }
                        default:
                            continue;
                    }
                }
            } finally {
                if (TypeUtils.implementsType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        /**
         * Rebuilds start and end bullet targets from pairs of records. A BulletStyleRecord with a
         * style arms the next TextSpacingRecord, whose first and second values give the span's
         * offset and end. Mode 1 goes to end spans and every other mode to start spans, keyed by
         * offset so each kind is applied in text order.
         */
        final void applyBulletSpans(ResizableList<BulletRecord> bulletSpans, ChangeInfo bulletInfo2) {
            if (bulletSpans != null && bulletSpans.size() >= 1) {
                SortedList endSpans = new SortedList<>();
                SortedList startSpans = new SortedList<>();
                BulletStyle bullet = null;
                boolean createNew = false;

                for (int length = 0; length < bulletSpans.size(); ++length) {
                    if (TypeUtils.isInstance(bulletSpans.get_Item(length), BulletStyleRecord.class)) {
                        bullet = ((BulletStyleRecord) bulletSpans.get_Item(length)).getBulletStyle();
                        if (bullet != null) {
                            createNew = true;
                        }
                    } else if (TypeUtils.isInstance(bulletSpans.get_Item(length), TextSpacingRecord.class) && createNew) {
                        createNew = false;
                        TextSpacingRecord spanRec = (TextSpacingRecord) bulletSpans.get_Item(length);
                        // Example: first 4 and second 10 give a span of 6 characters starting at
                        // offset 4; spans of zero or negative length are dropped.
                        int spanEdge = spanRec.getSecondValue() - spanRec.getFirstValue();
                        if (spanEdge > 0) {
                            RunSpan span = new RunSpan();
                            span.length = spanEdge;
                            span.bulletInfo = bullet;
                            if (spanRec.getMode() == 1) {
                                // A copy goes into the list so each entry holds its own RunSpan.
                                endSpans.addItem(Integer.valueOf(spanRec.getFirstValue()), span.copy());
                            } else {
                                startSpans.addItem(Integer.valueOf(spanRec.getFirstValue()), span.copy());
                            }
                        }
                    }
                }

                // Each end span first advances the cursor from consumed up to its offset, then
                // creates one bullet for the span and attaches it to every chunk it covers. An
                // offset already passed by an earlier span adds no skip, so that span starts at
                // the current position.
                if (endSpans.size() > 0) {
                    this.reset();
                    Iterator iterator = endSpans.getGenericEnumerator();

                    try {
                        while (iterator.hasNext()) {
                            KeyValuePair pair = (KeyValuePair) iterator.next();
                            if (this.consumed < ((Integer) pair.getKey()).intValue()) {
                                this.setRemaining(((Integer) pair.getKey()).intValue() - this.consumed);
                            }

                            while (this.hasRemaining()) {
                                this.nextRun();
                            }

                            this.setRemaining(((RunSpan) pair.getValue()).length);
                            BulletNumbering bulletText = BulletRecordHelper.createBullet(((RunSpan) pair.getValue()).bulletInfo,
                                    bulletInfo2.getSource());

                            while (this.hasRemaining()) {
                                TextChunk instance = this.nextRun();
                                if (instance != null) {
                                    instance.endTarget = bulletText;
                                }
                            }
                        }
                    } finally {
                        if (TypeUtils.implementsType(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                }

                // Start spans are handled the same way after a fresh reset, setting startTarget
                // instead of endTarget.
                if (startSpans.size() > 0) {
                    this.reset();
                    Iterator iterator = startSpans.getGenericEnumerator();

                    try {
                        while (iterator.hasNext()) {
                            KeyValuePair pair = (KeyValuePair) iterator.next();
                            if (this.consumed < ((Integer) pair.getKey()).intValue()) {
                                this.setRemaining(((Integer) pair.getKey()).intValue() - this.consumed);
                            }

                            while (this.hasRemaining()) {
                                this.nextRun();
                            }

                            this.setRemaining(((RunSpan) pair.getValue()).length);
                            BulletNumbering bulletButton = BulletRecordHelper.createBullet(((RunSpan) pair.getValue()).bulletInfo,
                                    bulletInfo2.getSource());

                            while (this.hasRemaining()) {
                                TextChunk instance = this.nextRun();
                                if (instance != null) {
                                    instance.startTarget = bulletButton;
                                }
                            }
                        }
                    } finally {
                        if (TypeUtils.implementsType(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                }
            }
        }

        /**
         * Turns chunks into paragraphs and runs on the text frame, replacing its current
         * paragraphs. Paragraph and run properties are only rebuilt when the chunk's style
         * reference changes, so consecutive chunks with the same style share one computed format.
         */
        final void renderRuns(ChangeInfo rc) {
            SlideContext context = rc.getEffectiveShape();
            ParagraphListener destination = rc.getTextFrame();
            ParagraphCollection knownRuns = destination.getParagraphs();
            knownRuns.clear();
            if (this.isEmpty()) {
                return;
            }
            int i = this.runs.size();
            // drop the trailing paragraph break added by the constructor
            this.runs.get_Item(i - 1).text = StringHelper.removeFrom(this.runs.get_Item(i - 1).text,
                    this.runs.get_Item(i - 1).text.length() - 1);
            int prevStartIndex = -1;
            boolean createNew = rc.isLinked();
            BulletTable bullets = rc.getFillFormat();
            TextContainer paragraph = null;
            RunStyle charStyle = null;
            CharStyle runStyle = null;
            ParagraphFormat2 defFormat = new ParagraphFormat2(null);
            ParagraphFormat2 paragraphFormat = null;
            IRunProperties runProps = null;
            int runCount = 0;

            for (int runIndex = 0; runIndex < i; ++runIndex) {
                TextChunk run = this.runs.get_Item(runIndex);
                ParagraphFormat2 refPara = null;
                // refPara is the frame holder's paragraph style for the chunk's depth and is the
                // reference for bold, italic and the bullet level.
                if (destination.paragraphFormat.getFrameHolder() != null) {
                    refPara = (ParagraphFormat2) destination.paragraphFormat.getFrameHolder().getStyle(run.level);
                }

                // Break chunks become empty runs, which stay in the paragraph they end.
                if (run.text.length() == 1 && run.text.charAt(0) == '\r') {
                    run.text = "";
                }

                CharSpan refCharSpan = null;
                // The owner's first char span supplies a fallback char style. It is used whole
                // when the chunk has none, or merged in for name, bold, italic and size when the
                // chunk's style has all of these unset.
                if (run.getOwner() != null && run.getOwner().getSpans()[0] != null) {
                    refCharSpan = run.getOwner().getSpans()[0];
                }

                if (charStyle != run.paragraphFormat) {
                    charStyle = run.paragraphFormat;
                    if (charStyle != null) {
                        paragraphFormat = new ParagraphFormat2(defFormat, destination);
                        com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.applyParagraphDefaults(charStyle, null, paragraphFormat, context);
                        paragraphFormat.setDepth(run.level);
                    } else {
                        paragraphFormat = null;
                    }
                }

                CharStyle tempStyle = null;
                if (refCharSpan != null) {
                    if (run.runFormat == null) {
                        tempStyle = refCharSpan.getStyle();
                    } else if (this.isDefaultStyle(run.runFormat)) {
                        tempStyle = new CharStyle();
                        tempStyle.copyFrom(run.runFormat);
                        this.copyStyle(tempStyle, refCharSpan.getStyle());
                    }
                }

                if (runStyle != run.runFormat) {
                    runStyle = run.runFormat;
                    runProps = new IRunProperties(paragraphFormat);
                    if (runStyle != null) {
                        com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.readRunProps(runStyle, runProps, ConversionContexts.of(rc));
                        com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.applyRunOwner(runProps, rc);
                        if (refCharSpan != null && refPara != null) {
                            // When the run, the reference paragraph's char format and the span all
                            // report 0 for bold, the run's bold is set to 1; italic follows the
                            // same rule.
                            if (runProps.getFontBold() == 0 && refPara.getCharFormat().getFontBold() == 0
                                    && refCharSpan.getStyle().getBold() == 0) {
                                runProps.setFontBold((byte) 1);
                            }

                            if (runProps.getFontItalic() == 0 && refPara.getCharFormat().getFontItalic() == 0
                                    && refCharSpan.getStyle().getItalic() == 0) {
                                runProps.setFontItalic((byte) 1);
                            }
                        }
                    }
                }

                // The bullet level index comes from the reference paragraph's bullet properties
                // and is overridden by the run style's level when it has one. Bullet styles are
                // applied only with a non-empty paragraph style whose bullet type is not 0.
                if (bullets != null) {
                    byte level = 0;
                    if (refPara != null && refPara.getBulletFormat().getBulletProperties().getIndexHolder().hasValue()) {
                        level = (Byte) refPara.getBulletFormat().getBulletProperties().getIndexHolder().getValue();
                    }

                    if (runStyle != null && runStyle.getLevelHolder().hasValue()) {
                        level = (Byte) runStyle.getLevelHolder().getValue();
                    }

                    applyBulletStyle(paragraphFormat, refPara, level, bullets, context,
                            charStyle != null && !charStyle.isEmpty() && paragraphFormat.getBulletFormat().getType() != 0);
                }

                if (run.fieldFormat != null) {
                    com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.applyFieldFormat(run.fieldFormat, paragraphFormat, runProps);
                }

                // A change in startIndex marks a new paragraph, so every chunk with the same
                // paragraph number lands in the same container.
                if (prevStartIndex != run.startIndex) {
                    runCount = 0;
                    prevStartIndex = run.startIndex;
                    paragraph = new TextContainer();
                    knownRuns.addItem(paragraph);
                    paragraph.getRuns().clear();
                }

                // The first chunk with a computed paragraph format copies it onto the new
                // paragraph. Depth is written for every chunk up to and including that one.
                if (runCount == 0) {
                    if (paragraphFormat != null) {
                        ((ParagraphFormat2) paragraph.getParagraph()).copyFrom(paragraphFormat);
                        runCount = 1;
                    }
                    paragraph.getParagraph().setDepth(run.level);
                }

                TextRun item = new TextRun(run.text);
                paragraph.getRuns().addRun(item);
                if (runProps != null) {
                    ((IRunProperties) item.getRunProps()).copyFrom(runProps);
                }

                if (tempStyle != null) {
                    IRunProperties spanProps = new IRunProperties((ParagraphFormat2) paragraph.getParagraph());
                    com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.readRunProps(tempStyle, spanProps, ConversionContexts.of(rc));
                    this.applyDefaultFonts(spanProps, context.getPresentation().getFontsManager().getFontTable());
                }

                // When the run's bullet level item has a non-default flag, that flag becomes the
                // run's direction.
                if (bullets != null) {
                    short s = 0;
                    if (runStyle != null && runStyle.getLevelHolder().hasValue()) {
                        s = (short) (((Byte) runStyle.getLevelHolder().getValue()).shortValue() & 0xff);
                    }
                    if (s < bullets.getItems().size()) {
                        BulletLevelItem levelItem = (BulletLevelItem) bullets.getItems().get_Item(s);
                        if (!levelItem.getFlags().isDefault()) {
                            ((IRunProperties) item.getRunProps()).getDirectionHolder().setDirection(levelItem.getFlags().getFlagValue());
                        }
                    }
                }

                // Codes set by applyCharStyles: 20 sets a line-break marker, 21 and 22 go through
                // applyRunStyle with the generic field or auto-number marker, and 0 to 16 add a
                // field whose format comes from SchemeColors with the run's language.
                if (run.charCode != -1) {
                    switch (run.charCode) {
                        case 20:
                            item.setMarker(BulletMarkerSource.lineBreak());
                            break;
                        case 21:
                            this.applyRunStyle(item, BulletMarkerSource.genericField(), createNew);
                            break;
                        case 22:
                            this.applyRunStyle(item, BulletMarkerSource.autoNumber(), createNew);
                            break;
                        default:
                            if (run.charCode >= 0 && run.charCode < 17) {
                                item.addField(SchemeColors.getFieldFormat(run.charCode,
                                        com.belvovio.watermark.internal.core.engine.presentation.ParagraphConverter.languageInfo(item.getRunProps().getLanguageId()).copy()));
                            }
                            break;
                    }
                }

                // Start and end targets are attached to the run's properties and stored on them;
                // all runs of one span share the same bullet object.
                if (run.startTarget != null) {
                    run.startTarget.attachTo(item.getRunProps());
                    item.getRunProps().setStartTarget(run.startTarget);
                }

                if (run.endTarget != null) {
                    run.endTarget.attachTo(item.getRunProps());
                    item.getRunProps().setEndTarget(run.endTarget);
                }
            }
        }

        /**
         * For linked sources the run gets the field marker. Otherwise a run whose text is the "*"
         * placeholder is emptied, and any other text is kept without a marker.
         */
        private void applyRunStyle(TextRun run, BulletMarkerSource marker, boolean useMarker) {
            if (useMarker) {
                run.setMarker(marker);
            } else if ("*".equals(run.getText())) {
                run.setText(StringHelper.empty);
            }
        }

        /**
         * A char style counts as default when it has no name and bold, italic and size are all -1.
         */
        private boolean isDefaultStyle(CharStyle parent) {
            return !parent.getNameHolder().hasValue() && parent.getBold() == -1 && parent.getItalic() == -1 && parent.getSize() == -1;
        }

        /**
         * Copies only name, bold, italic and size from the span's style, keeping the rest of the
         * run's style.
         */
        private void copyStyle(CharStyle style, CharStyle style1) {
            style.setNameHolder(style1.getNameHolder().copy());
            style.setBold(style1.getBold());
            style.setItalic(style1.getItalic());
            style.setSize(style1.getSize());
        }

        /**
         * Fills only fonts that are still null, all from font table entry 65535.
         */
        private void applyDefaultFonts(ISmartTagHolder tabs, FontTable fonts) {
            if (tabs.getAsciiFont() == null) {
                tabs.setAsciiFont(fonts.getEntry(65535).getFontSpec());
            }

            if (tabs.getHAnsiFont() == null) {
                tabs.setHAnsiFont(fonts.getEntry(65535).getFontSpec());
            }

            if (tabs.getEastAsiaFont() == null) {
                tabs.setEastAsiaFont(fonts.getEntry(65535).getFontSpec());
            }
        }

        /**
         * A bullet span read from records: its length in characters and its bullet style.
         */
        private static class RunSpan extends ChartComponent {
            int length;
            BulletStyle bulletInfo;

            public RunSpan() {
            }

            public void copyTo(RunSpan obj) {
                obj.length = this.length;
                obj.bulletInfo = this.bulletInfo;
            }

            public RunSpan copy() {
                RunSpan obj = new RunSpan();
                this.copyTo(obj);
                return obj;
            }

            @Override
            public Object clone() {
                return this.copy();
            }

            /**
             * Spans are equal when both length and bullet style match; the bullet style may be
             * null on either side.
             */
            private boolean sameSpan(RunSpan obj) {
                return obj.length == this.length && ObjectHelper.equalsNullSafe(obj.bulletInfo, this.bulletInfo);
            }

            @Override
            public boolean equals(Object obj) {
                if (ObjectHelper.referenceEquals(null, obj)) {
                    return false;
                }
                if (ObjectHelper.referenceEquals(this, obj)) {
                    return true;
                }
                if (!(obj instanceof RunSpan)) {
                    return false;
                }
                return this.sameSpan((RunSpan) obj);
            }

            /**
             * Both Clone and clone return a fresh copy made by copy.
             */
            @Override
            public Object Clone() {
                return this.copy();
            }
        }
    }

    /**
     * One piece of a paragraph's text together with everything the overlays have assigned to it;
     * charCode -1 means no special character.
     */
    private static class TextChunk {
        String text = "";
        int startIndex = 0;
        short level = 0;
        RunStyle paragraphFormat = null;
        CharStyle runFormat = null;
        FieldInfo fieldFormat = null;
        BulletNumbering startTarget = null;
        BulletNumbering endTarget = null;
        int charCode = -1;
        private final ParagraphStyleApplier owner;

        TextChunk(ParagraphStyleApplier owner) {
            this.owner = owner;
        }

        /**
         * Splits spanSource at startIndex: this chunk takes the tail and spanSource keeps the
         * head. The index must leave at least one character on each side, so for "hello" only 1 to
         * 4 are accepted. Formatting and both targets are copied but charCode is not, so the tail
         * starts with -1.
         */
        TextChunk(TextChunk spanSource, int startIndex, ParagraphStyleApplier owner) {
            if (startIndex < 1) {
                throw new ArgumentOutOfRangeException("textSplitIndex", "Start index for split the text too small!");
            }
            if (startIndex + 1 > spanSource.text.length()) {
                throw new ArgumentOutOfRangeException("textSplitIndex", StringHelper.concatAll("Invalid start index for split the text (",
                        IntHelper2.toStr(spanSource.text.length()), " by ", IntHelper2.toStr(startIndex), ")!"));
            }
            this.owner = owner;
            this.text = StringHelper.substring(spanSource.text, startIndex);
            spanSource.text = StringHelper.substringLength(spanSource.text, 0, startIndex);
            this.startIndex = spanSource.startIndex;
            this.level = spanSource.level;
            this.paragraphFormat = spanSource.paragraphFormat;
            this.runFormat = spanSource.runFormat;
            this.fieldFormat = spanSource.fieldFormat;
            this.startTarget = spanSource.startTarget;
            this.endTarget = spanSource.endTarget;
        }

        /**
         * The nested style passed to the builder; renderRuns reads its first char span.
         */
        public final ParagraphStyleApplier getOwner() {
            return this.owner;
        }
    }

    /**
     * An open bullet span in writeRuns: the bullet, its start and end offsets in that method's
     * character count, and the raw text of the run where it began.
     */
    private static class PendingBullet {
        BulletNumbering bullet;
        int startIndex;
        int endIndex;
        String text;
    }
}
