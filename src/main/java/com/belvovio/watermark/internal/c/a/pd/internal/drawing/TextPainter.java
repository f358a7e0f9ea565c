/*
 * Lays out and draws a styled, possibly multi-line watermark text onto a canvas. drawWatermarkText
 * first works out an anchor point from the watermark position and the graphics state. It then
 * resets the shared font table and calls parseStyledText, which builds a token tree from braces
 * and backslash codes; buildTokens flattens that tree into the static tokens list and assigns a
 * FontEntry to each token index in fonts. buildTokenString, wrapLines and measureLines read those
 * two static collections to form lines, widths and heights, so they only make sense after a parse
 * of the same text. drawWatermarkText finally walks each line's "<<"-separated runs and places
 * TextElements into one ShapeBuilder, handling tab stops, indents, underlines and row spacing.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.core.api.pd.internal.ms.System.CharUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.shaded.lib.pd.internal.model.PdfColor;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontFace;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.core.api.pd.internal.graphics.Fill;
import com.belvovio.watermark.internal.c.a.pd.internal.paint.FillStyle;
import com.belvovio.watermark.internal.core.api.pd.internal.graphics.FontEntry;
import com.belvovio.watermark.internal.c.a.pd.internal.export.Angles;
import com.belvovio.watermark.internal.c.a.pd.internal.export.GraphicsState;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.Layer;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder;
import com.belvovio.watermark.internal.core.api.pd.internal.shapes.TextElement;
import com.belvovio.watermark.internal.core.api.pd.internal.fontcache.FontFactory;
import com.belvovio.watermark.internal.core.api.pd.internal.elements.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.core.api.pd.internal.globalization.NumericFormat;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

public class TextPainter {
    /**
     * Flat list of text runs produced by buildTokens. A run's position is also the key of its font
     * in fonts, and buildTokenString, wrapLines and measureLines all walk the runs in this order.
     * Each parse replaces the list with a new one instead of clearing it.
     */
    private static GenericList<String> tokens = new GenericList<String>();
    /**
     * Font per token index. drawWatermarkText assigns a new dictionary before each parse and
     * stores the default entry under key -1, which is the entry found for the first line, whose
     * walk starts at index -1.
     */
    private static GenericDictionary<Integer, FontEntry> fonts = new GenericDictionary<Integer, FontEntry>();

    /**
     * Returns the live static dictionary, so any change made through it affects later measure and
     * draw passes until drawWatermarkText assigns a new one.
     */
    public static GenericDictionary<Integer, FontEntry> getFonts() {
        return fonts;
    }

    /**
     * A table set here lasts only until the next drawWatermarkText call, which assigns a fresh
     * dictionary before parsing.
     */
    public static void setFonts(GenericDictionary<Integer, FontEntry> value) {
        fonts = value;
    }

    /**
     * Runs a fixed sequence: anchor computation and clipping against the shape box, font and color
     * choice, parsing into tokens and fonts, wrapping and measuring lines, and then drawing each
     * line with alignment and row spacing. scaleRatio multiplies coordinates and font sizes, and
     * inside a shape it is further multiplied by the shape's height-to-scale factor. It returns
     * without adding anything when the anchor falls outside the shape box or the text has no
     * visible characters.
     */
    public static void drawWatermarkText(BlockElement watermark, GraphicsState state, float scaleRatio) {
        double ex = watermark.getPosition().getX();
        double ey = watermark.getPosition().getY();
        float dx = state.getOffsetX();
        float dy = state.getOffsetY();
        // True when scaleRatio differs from 1 by more than 0.0001. It decides below whether the
        // offsets are divided by the shape factor and whether the margin correction is applied.
        // Example: 1.00005 gives false and 1.5 gives true.
        boolean compute_spacing = MathHelper.abs(1.0 - scaleRatio) > 0.0001f;

        if (state.getShape() != null) {
            // Ratio of the shape's height to its scale, used as one uniform factor. Example:
            // height 200 and scale 100 give 2, which doubles scaleRatio and halves the offsets
            // taken from shape space.
            float scaleY = (float) (state.getShape().getHeight() / state.getShape().getScale());
            PaperSize imageSize = new PaperSize((float) state.getShape().getWidth(), (float) state.getShape().getHeight());
            // Top-left corner of the shape's box, found by stepping half the width and half the
            // height back from the center. With shapeRight and shapeBottom it forms the clipping
            // rectangle tested below.
            PageSize topLeft = new PageSize(
                    (float) (state.getShape().getCenter().getX() - imageSize.getWidth() / 2),
                    (float) (state.getShape().getCenter().getY() - imageSize.getHeight() / 2)
            );
            // Position of the shape's origin in the same space: offset plus translation,
            // multiplied by scaleY, minus half the shape size.
            PageSize center = new PageSize(
                    (float) ((state.getShape().getOffset().getX() + state.getShape().getTranslation().getX()) * scaleY - state.getShape().getWidth() / 2),
                    (float) ((state.getShape().getOffset().getY() + state.getShape().getTranslation().getY()) * scaleY - state.getShape().getHeight() / 2)
            );
            double shapeRight = topLeft.getX() + imageSize.getWidth();
            double shapeBottom = topLeft.getY() + imageSize.getHeight();
            scaleRatio *= scaleY;
            // Moves the watermark position by the gap between that origin and the box corner, both
            // divided by scaleY, so ex and ey end up relative to the shape box.
            ex -= (double) (((float) (center.getX() / scaleY)) - ((float) (topLeft.getX() / scaleY)));
            ey -= (double) (((float) (center.getY() / scaleY)) - ((float) (topLeft.getY() / scaleY)));

            // Candidate text location in shape space, used only for the bounds test. Its y already
            // has the scaled offset removed, and the y checks add it back.
            PageSize location = new PageSize(
                    (float) (scaleY * state.getScaleX() * (ex + state.getShift().getX())),
                    scaleY * (float) (ey * state.getScaleY()) - scaleY * state.getOffsetY()
            );
            // Offsets are rescaled into shape units only for a scaled case with no overlay and no
            // shift. The shift branch below covers the other cases by replacing the offsets with
            // the margin.
            if (compute_spacing && state.getOverlay() == null && state.getShift().getX() == 0 && state.getShift().getY() == 0) {
                dx /= scaleY;
                dy /= scaleY;
            }

            // If the location lies outside the shape box on any side, the method returns at once:
            // no shapes are added, and fonts and tokens have not yet been touched.
            if (location.getX() < topLeft.getX())
                return;
            if (location.getX() > shapeRight)
                return;
            if (location.getY() + scaleY * state.getOffsetY() < topLeft.getY())
                return;
            if (location.getY() + scaleY * state.getOffsetY() > shapeBottom)
                return;
            // With an overlay or a nonzero shift, the shift is folded into the position, and the
            // margin divided by scaleY takes the place of the state offsets.
            if (state.getOverlay() != null || state.getShift().getX() != 0 || state.getShift().getY() != 0) {
                ex += state.getShift().getX();
                ey += state.getShift().getY();
                dx = state.getMargin().getX() / scaleY;
                dy = state.getMargin().getY() / scaleY;
            }
        }

        ex *= state.getScaleX();
        ey *= state.getScaleY();

        // Converts to canvas coordinates. x grows with ex + dx, while y is counted back from the
        // canvas height, so a larger ey gives a smaller y. Example: canvas height 800, scaleRatio
        // 1, ey 100 and dy 0 give y 700.
        PageSize tempPosition = new PageSize(
                (float) (scaleRatio * (ex + dx)),
                state.getCanvas().getHeight() - scaleRatio * (float) ey - scaleRatio * dy
        );

        // For an unscaled, non-overlay shape the margin is corrected by the factor (1 - ratio).
        // Example: margin x 10 and ratio 2 move x by 10 - 20 = -10.
        if (state.getShape() != null && (!compute_spacing) && state.getOverlay() == null) {
            float original_W_H_Ratio = (float) (state.getShape().getHeight() / state.getShape().getScale());
            tempPosition.setX((float) (tempPosition.getX() + (state.getMargin().getX() - state.getMargin().getX() * original_W_H_Ratio)));
            tempPosition.setY((float) (tempPosition.getY() - (state.getMargin().getY() - state.getMargin().getY() * original_W_H_Ratio)));
        }

        String fontName = watermark.getFontName();
        String fontFamily = Angles.resolveFontName(state.getFontFamily(), fontName);
        FontFace fontFace = Angles.resolveFontFace(state.getFontFamily(), fontName);
        // Horizontal stretch comes from the font face's width factor. A missing face, or a factor
        // below 0.0001, falls back to 1, which keeps the 1 / fontStretch terms used below finite.
        float fontStretch = 1.0f;
        if (fontFace != null)
            fontStretch = (float) fontFace.getWidthFactor();
        if (fontStretch < 0.0001f)
            fontStretch = 1.0f;

        float watermarkScaleFontSize = Angles.fontScale(watermark.getStyleId());

        ShapeBuilder shapeBuilder = new ShapeBuilder();
        // Starts from the identity (1,0,0,1,0,0), so only the rotation about the anchor and the
        // translation below move the whole group.
        shapeBuilder.setTransform(new Fill(1, 0, 0, 1, 0, 0));
        // Rotation value taken from the style's font scale. The group is rotated about the anchor
        // point after passing the value through Angles.toRadians, and drawUnderline reuses the
        // same value as the direction of the line.
        float xShift = Angles.computeOffset(watermarkScaleFontSize);
        shapeBuilder.getTransform().rotate(Angles.toRadians(xShift), tempPosition.getX(), tempPosition.getY());
        // The override color replaces the resolved color only when the font code is 0x100 and the
        // resolved color equals Color.DEFAULT_COLOR. Every other combination keeps forceColor.
        Color forceColor = state.getColor((short) watermark.getFontCode(), watermark.getColorIndex());
        if (state.getOverrideColor() != null && watermark.getFontCode() == 0x100 && Color.equal(forceColor, Color.DEFAULT_COLOR))
            forceColor = state.getOverrideColor();
        String text;
        // A non-empty prefix goes before the content when the content is shorter than 250
        // characters, and after it otherwise. Example: prefix "A" with 10 characters of content
        // gives "A" + content; with 300 characters it gives content + "A".
        if (Strings.isNullOrEmpty(watermark.getPrefix()))
            text = watermark.getContent();
        else {
            if (watermark.getContent().length() < 250)
                text = Strings.concat(new String[]{watermark.getPrefix(), watermark.getContent()});
            else
                text = Strings.concat(new String[]{watermark.getContent(), watermark.getPrefix()});
        }

        // A fresh table is needed before parsing, because buildTokens fills it by token index
        // starting at 0 for this text.
        fonts = new GenericDictionary<Integer, FontEntry>();
        String actuallyString = Angles.decodeText(Angles.escapeText(text));
        // The parse size already includes scaleY and scaleRatio, so the font entries come out in
        // canvas units. The returned flag reports that a height code opened the text, and it
        // changes where the first-line drop height is taken from below.
        boolean wrongHeight = parseStyledText(actuallyString, (float) (watermark.getFontSize() * state.getScaleY() * scaleRatio), fontFamily);

        // Rejoins the parsed runs with "<<" and cuts the result at "\P", giving one token string
        // per line; each line is split on "<<" again when it is drawn.
        String streamText = buildTokenString();
        GenericList<String> lines = new GenericList<String>(SystemArray.toList(Strings.split(streamText, new String[]{"\\P"}, 0)));
        // Text without markup. An empty result stops drawing before any shape is added, even
        // though fonts and tokens have already been rebuilt.
        String clear = Angles.unwrap(actuallyString);
        if (Strings.isNullOrEmpty(clear))
            return;
        GenericList<String> initialStrings = new GenericList<String>(SystemArray.toList(Strings.split(clear, new String[]{"\\P"}, 0)));
        // A maximum width below 0.0001 turns wrapping off by setting the limit to positive
        // infinity.
        double maxWidth = watermark.getMaxWidth() * state.getScaleX() * scaleRatio;
        if (watermark.getMaxWidth() < 0.0001f)
            maxWidth = Double.POSITIVE_INFINITY;
        // Default font at the parse size, stored under key -1 so that a line or run whose index
        // has no entry of its own falls back to it.
        FontEntry entry = FontFactory.getInstance().create(fontFamily, Angles.measure(fontFamily, (float) (watermark.getFontSize() * state.getScaleY() * scaleRatio)), 0);
        fonts.addItem(-1, entry);
        GenericList<Double> lineLengths = new GenericList<Double>();

        // Fills lineLengths with widths and returns the lines to draw. Both results are read below
        // by the same line number.
        GenericList<String> clearStrings = wrapLines(lineLengths, lines, initialStrings, fontStretch, maxWidth);

        double maxLineLength = -1;
        for (int i = 0; i < lineLengths.size(); i++) {
            if (lineLengths.get_Item(i) > maxLineLength)
                maxLineLength = lineLengths.get_Item(i);
        }

        // oldPositon keeps the anchor used for horizontal alignment, and startLinePos keeps the x
        // where each line restarts. Both are copies, so moving tempPosition leaves them unchanged.
        PageSize oldPositon = tempPosition.copy();
        PageSize startLinePos = tempPosition.copy();

        // One height per returned line, computed with the same font lookup as the drawing loop.
        float[] lineHeights = measureLines(clearStrings, entry);

        // Total block height. Every line except the last adds its own height plus its spacing to
        // the next line, and the first line's height is added once more; the last line's height is
        // added and removed again. Example: two lines of height 10 with spacing 1 give 10 + (16.67
        // - 0 - 10) + 10 = 26.67.
        double totalWatermarkHeight = 0.0;
        for (int i = 0; i < clearStrings.size(); i++) {
            totalWatermarkHeight += lineHeights[i];
            if (i + 1 >= clearStrings.size()) {
                totalWatermarkHeight -= lineHeights[i];
                continue;
            }
            double lineSpace = 1.66666667 * lineHeights[i] * watermark.getLineSpacing() - (lineHeights[i] - lineHeights[i + 1]) - lineHeights[i];
            totalWatermarkHeight += lineSpace;
            if (i == 0)
                totalWatermarkHeight += lineHeights[i];
        }
        // A single line skips the spacing formula, so the block height is just that line's height.
        if (clearStrings.size() == 1)
            totalWatermarkHeight = lineHeights[0];
        // Drop height for the first baseline: the font size times scaleRatio, or the first line's
        // measured height times scaleRatio when a height code opened the text.
        double height = watermark.getFontSize() * scaleRatio;
        if (wrongHeight)
            height = lineHeights[0] * scaleRatio;
        // With the angle fixed at pi/2, the cosine term is close to zero and the sine is 1, so dX
        // is about 0 and dY is height times scaleY. Example: font size 10, scaleRatio 2 and scaleY
        // 1 give dY 20, and the whole group is translated by that amount.
        double angle = Math.PI / 2;
        float x0 = tempPosition.getX();
        float y0 = tempPosition.getY();
        float xFirst = (float) ((x0 + height * MathHelper.cos(angle)));
        float yFirst = (float) (y0 + height * MathHelper.sin(angle));
        float dX = (xFirst - x0) * (float) state.getScaleX();
        float dY = (yFirst - y0) * (float) state.getScaleY();
        shapeBuilder.getTransform().translate(-dX, dY);


        // Alignment codes 4, 5 and 6 subtract half the block height from y, and codes 7, 8 and 9
        // subtract the full height. Every other code leaves y at the anchor.
        if (watermark.getAlignment() == 5 || watermark.getAlignment() == 4 || watermark.getAlignment() == 6)
            tempPosition.setY(tempPosition.getY() - (float) totalWatermarkHeight / 2.0f);
        if (watermark.getAlignment() == 7 || watermark.getAlignment() == 8 || watermark.getAlignment() == 9)
            tempPosition.setY(tempPosition.getY() - (float) totalWatermarkHeight);

        FontEntry currentFont;
        // index walks the token indices in step with measureLines. It goes up by one per run and
        // back by one at the end of each line, and both methods must keep this order so they look
        // up the same fonts.
        int index = -1;
        // The indent and the tab stops persist across lines. They change only through later \p
        // paragraph codes.
        float leftIndent = 0.0f;
        float leftIndentPart = 0.0f;
        GenericList<Float> tabsPosition = new GenericList<Float>();
        // A dot decimal separator makes indent and tab values parse the same way regardless of
        // locale.
        NumericFormat numberFormat = new NumericFormat();
        numberFormat.setDecimalSeparator(".");

        for (int i = 0; i < clearStrings.size(); i++) {
            boolean addedIndent = false;
            // Each line restarts at the anchor x. Codes 2, 5 and 8 then center it by subtracting
            // half its width, and codes 3, 6 and 9 subtract the full width. Example: anchor 100
            // and width 40 give 80 or 60.
            tempPosition.setX(startLinePos.getX());

            if (watermark.getAlignment() == 5 || watermark.getAlignment() == 2 || watermark.getAlignment() == 8) {
                tempPosition.setX(oldPositon.getX() - (float) (lineLengths.get_Item(i) / 2.0));
            }
            if (watermark.getAlignment() == 3 || watermark.getAlignment() == 6 || watermark.getAlignment() == 9) {
                tempPosition.setX(oldPositon.getX() - (float) ((double) lineLengths.get_Item(i)));
            }
            // The line's visible text without markup and without '<' characters. It is measured
            // with the font active at the start of the line to size the underline.
            String clearLine = Strings.replace(Angles.unwrap(clearStrings.get_Item(i)), "<", Strings.EMPTY);
            currentFont = entry;
            // At the start of a line, index still points at the previous line's last run, or is -1
            // for the first line.
            if (fonts.containsKey(index))
                currentFont = fonts.get_Item(index);
            float currentPosition = currentFont.measureWidth(clearLine);

            // Draws the whole-line underline before the runs and passes the rotation value so the
            // line follows the text direction. It is added to the canvas directly, outside the
            // rotated group.
            drawUnderline(watermark.getDecorationStyle(), state, currentFont.getSize(), tempPosition.copy(), currentPosition, xShift);
            // Each "<<" part is one run with its own entry in fonts.
            String[] parts = Strings.split(clearStrings.get_Item(i), new String[]{"<<"}, 0);
            // Counts the tab stops this line has used so far.
            int wasCharSpacing = 0;
            boolean hasNewTabs = false;
            // Stops generated automatically for the current run. They are removed again after the
            // run so they do not carry into later runs.
            GenericList<Float> addedTabsIterator = new GenericList<Float>();
            float lineHeight = 0.0f;
            String uncoveredText = Strings.replace(Angles.unwrap(clearStrings.get_Item(i)), "<", Strings.EMPTY);

            for (int j = 0; j < parts.length; j++) {
                FontEntry defaultFont = entry;
                index++;
                String clearPart = Angles.unwrap(parts[j]);
                if (fonts.containsKey(index))
                    defaultFont = fonts.get_Item(index);

                // A blank line still gets a height, so the row spacing below has a value.
                if (Strings.isNullOrEmpty(clearPart) && Strings.isNullOrEmpty(uncoveredText)) {
                    lineHeight = Angles.lineHeight(defaultFont.getName(), defaultFont.getSize());
                }

                // Paragraph code. The text between "\p" and the first ';' is split on commas into
                // options: 'i' sets the indent, 'l' adds to it (a zero value resets it), and 't'
                // or a bare number adds a tab stop. The first stop in a code clears the stops
                // inherited from earlier codes. Example: "\pi2,l3,t20;" gives indent 2, then 5,
                // and one stop at 20.
                if (Strings.startsWith(parts[j], "\\p")) {
                    // start is the index of ';' in the run. Once "\p" is removed, that ';' sits
                    // two characters earlier, so taking start - 1 characters includes it, and the
                    // following replace drops it.
                    int start = Strings.indexOf(parts[j], ";", (short) 4);
                    String[] sParts = Strings.split(
                            Strings.replace(Strings.substring(Strings.replace(parts[j], "\\p", Strings.EMPTY), 0, start - 1), ";", Strings.EMPTY),
                            new String[]{","},
                            0
                    );
                    boolean isFirstTab = true;
                    for (int m = 0; m < sParts.length; m++) {
                        if (Strings.startsWith(sParts[m], "i")) {
                            leftIndent = NumberParser.parseFloat(Strings.slice(sParts[m], 0, 1), numberFormat);
                        }
                        if (Strings.startsWith(sParts[m], "t") && !Strings.startsWith(sParts[m], "tz")) {
                            if (tabsPosition.size() >= 0 && isFirstTab) {
                                isFirstTab = false;
                                tabsPosition.clear();
                            }
                            tabsPosition.addItem(NumberParser.parseFloat(Strings.slice(sParts[m], 0, 1), numberFormat));
                        }
                        if (CharUtils.isDigit(sParts[m].charAt(0))) {
                            if (tabsPosition.size() >= 0 && isFirstTab) {
                                isFirstTab = false;
                                tabsPosition.clear();
                            }
                            tabsPosition.addItem(NumberParser.parseFloat(sParts[m], numberFormat));
                        }
                        if (Strings.startsWith(sParts[m], "l")) {
                            leftIndentPart = NumberParser.parseFloat(Strings.slice(sParts[m], 0, 1), numberFormat);
                            if (MathHelper.abs(leftIndentPart) > 0.0001f)
                                leftIndent += leftIndentPart;
                            else
                                leftIndent = 0.0f;
                        }
                    }

                    // A nonzero 'l' value that leaves the indent negative is added once more after
                    // all options are read.
                    if (MathHelper.abs(leftIndentPart) > 0.0001f && leftIndent < 0)
                        leftIndent += leftIndentPart;
                }

                // For a non-empty run, the line height follows the latest run's font. The indent
                // is applied once per line, scaled by scaleRatio, before the first run that is
                // drawn.
                if (!Strings.isNullOrEmpty(clearPart)) {
                    lineHeight = Angles.lineHeight(defaultFont.getName(), defaultFont.getSize());

                    float width = defaultFont.measureWidth(clearPart);
                    if (MathHelper.abs(leftIndent) > 0.0001f && !addedIndent) {
                        tempPosition.setX(tempPosition.getX() + leftIndent * scaleRatio);
                        addedIndent = true;
                    }
                    // Runs with no tab marker ("^I" or a real tab character) become one
                    // TextElement each.
                    if (!Strings.contains(clearPart, "^I") && !Strings.contains(clearPart, "\t")) {
                        String plainPart = Angles.cleanText(clearPart);
                        TextElement partShape = new TextElement(defaultFont, forceColor, forceColor, tempPosition.copy(), plainPart,
                                new PaperSize(0.0f, 0.0f), (float) 0.0);
                        // Draws the run's underline, which appears only when its font carries flag
                        // 0x4, across the run's width.
                        drawDecoration(state, defaultFont, tempPosition.copy(), forceColor, scaleRatio, (float) watermark.getFontSize(), width);
                        partShape.setTransform(new Fill());
                        partShape.getTransform().scale(fontStretch, 1.0f);
                        // The offset (1/s - 1) times x is chosen so that s times (x + offset)
                        // equals x, which keeps the run's start fixed while its glyphs stretch.
                        // Example: s 0.5 and x 100 give offset 100, and 0.5 times 200 is 100.
                        partShape.getTransform().translate((1.0f / fontStretch - 1.0f) * tempPosition.getX(), 0);
                        shapeBuilder.addElement(partShape);
                        // Advances the cursor by the unstretched width.
                        tempPosition.setX(tempPosition.getX() + width);
                    } else {
                        // Tab runs are cut at the markers. A real tab character takes precedence
                        // over "^I" when both appear.
                        String[] clearSubs = Strings.split(clearPart, new String[]{"^I"}, 0);
                        if (Strings.contains(clearPart, "\t")) {
                            clearSubs = Strings.split(clearPart, new String[]{"\t"}, 0);
                        }
                        // Default tab spacing is four times the unscaled font size. Example: size
                        // 10 gives 40.
                        double tabWidth = watermark.getFontSize() * 4.0;
                        // A run made of a single marker adds one stop when x lies past the first
                        // tab width. Example: tabWidth 40 and x 140 give k 2.5, k1 3 and a stop at
                        // 120; x 60 gives k 0.5, k1 2 and a stop at 80.
                        if ("^I".equals(clearPart) || "\t".equals(clearPart)) {
                            if (tabWidth < tempPosition.getX()) {
                                double k = (tempPosition.getX() - tabWidth) / tabWidth;
                                double k1 = 1 / k;
                                if (k > 1)
                                    k1 = 1 + (int) k;
                                hasNewTabs = true;

                                float newTabPosition = (float) (tabWidth * (int) k1);
                                tabsPosition.addItem(newTabPosition);
                                addedTabsIterator.addItem(newTabPosition);
                            }
                        } else {
                            // Without explicit stops, the run creates its own. After each piece,
                            // the next multiple of tabWidth, measured from the scaled watermark x,
                            // becomes a stop when it is larger than the remainder. Example:
                            // scaleRatio 1, watermark x 0, tabWidth 40 and pieces 30 wide give
                            // stops at 40 and 80.
                            if (tabsPosition.size() == 0) {
                                hasNewTabs = true;
                                double xCurrent = watermark.getPosition().getX();
                                if (!Strings.isNullOrEmpty(Strings.replace(clearPart, "^I", Strings.EMPTY)) && !Strings.isNullOrEmpty(Strings.replace(clearPart, "\t", Strings.EMPTY))) {
                                    for (String clearSub : clearSubs) {
                                        double xNext = xCurrent + defaultFont.measureWidth(clearSub);
                                        double mod = (xNext - watermark.getPosition().getX() * scaleRatio) % tabWidth;
                                        float newTabsPosition = (float) (xNext - mod + tabWidth - watermark.getPosition().getX() * scaleRatio);
                                        if (newTabsPosition > mod) {
                                            tabsPosition.addItem(newTabsPosition);
                                            addedTabsIterator.addItem(newTabsPosition);
                                            hasNewTabs = true;
                                        }
                                        // For an empty piece, adding the remainder cancels the
                                        // subtraction on the next line, so the cursor moves a full
                                        // tabWidth past xNext.
                                        if (Strings.isNullOrEmpty(clearSub))
                                            xNext += mod;
                                        xCurrent = xNext - mod + tabWidth;
                                    }
                                } else {
                                    // A run that holds only markers creates no stops. It advances
                                    // x by the remainder plus tabWidth for each marker after the
                                    // first, where the number of markers is the piece count minus
                                    // one.
                                    double savedMod = (tempPosition.getX() - watermark.getPosition().getX() * scaleRatio) % tabWidth;

                                    int count = clearSubs.length - 1;

                                    tempPosition.setX(tempPosition.getX() + (float) savedMod);
                                    tempPosition.setX(tempPosition.getX() + (float) tabWidth * (count - 1));
                                }
                            }
                        }
                        // The piece before the first marker is drawn at the current x, with the
                        // same stretch correction as plain runs.
                        TextElement newPartShape = new TextElement(defaultFont, forceColor, forceColor, tempPosition.copy(), clearSubs[0],
                                new PaperSize(0.0f, 0.0f), (float) 0.0);
                        drawDecoration(state, defaultFont, tempPosition.copy(), forceColor, scaleRatio, (float) watermark.getFontSize(), defaultFont.measureWidth(clearSubs[0]));
                        newPartShape.setTransform(new Fill());
                        newPartShape.getTransform().scale(fontStretch, 1.0f);
                        newPartShape.getTransform().translate((1.0f / fontStretch - 1.0f) * tempPosition.getX(), 0);
                        tempPosition.setX(tempPosition.getX() + defaultFont.measureWidth(clearSubs[0]));
                        shapeBuilder.addElement(newPartShape);
                        // Each later piece moves to the next unused stop, and once this line's
                        // stops are used up the last stop is reused. Pieces after the first are
                        // placed only when at least one stop exists.
                        for (int m = 1; m < clearSubs.length; m++) {
                            if (tabsPosition.size() != 0) {
                                float curPos;
                                if (wasCharSpacing == tabsPosition.size()) {
                                    curPos = tabsPosition.get_Item(tabsPosition.size() - 1);
                                } else {
                                    curPos = tabsPosition.get_Item(wasCharSpacing++);
                                }
                                // Stops are kept unscaled and relative to the watermark x. The
                                // underline first spans from the current x to the scaled stop, and
                                // the cursor then moves to the scaled stop plus the scaled
                                // watermark x plus dx.
                                curPos *= (float) scaleRatio;
                                drawDecoration(state, defaultFont, tempPosition.copy(), forceColor, scaleRatio, (float) watermark.getFontSize(), curPos - tempPosition.getX());
                                tempPosition.setX(curPos + (float) watermark.getPosition().getX() * scaleRatio + dx);
                                TextElement textElement = new TextElement(defaultFont, forceColor, forceColor, tempPosition.copy(), clearSubs[m],
                                        new PaperSize(0, 0), 0.0f);

                                drawDecoration(state, defaultFont, tempPosition.copy(), forceColor, scaleRatio, (float) watermark.getFontSize(), defaultFont.measureWidth(clearSubs[m]));

                                textElement.setTransform(new Fill());
                                textElement.getTransform().scale(fontStretch, 1);
                                textElement.getTransform().translate((1 / fontStretch - 1) * tempPosition.getX(), 0);
                                shapeBuilder.addElement(textElement);
                                tempPosition.setX(tempPosition.getX() + defaultFont.measureWidth(clearSubs[m]));
                            }
                        }

                        // The automatically added stops are removed by value, so explicit stops
                        // from a \p code stay for later runs and lines.
                        if (hasNewTabs) {
                            Iterator iterator = addedTabsIterator.iterator();
                            try {
                                while (iterator.hasNext()) {
                                    tabsPosition.removeItem(TypeConverter.unbox(iterator.next(), float.class).floatValue());
                                }
                            } finally {
                                // The iterator is disposed when it implements Disposable, on both
                                // normal and exceptional exit.
                                if (TypeConverter.isInstance(iterator, Disposable.class)) {
                                    ((Disposable) iterator).dispose();
                                }
                            }
                        }
                    }
                }
            }

            // Steps back by one so the next line's first run gets the same index as this line's
            // last run. This matches measureLines and the way "\P" splits one token across two
            // lines.
            index--;
            // The last line has no following row to space.
            if (i + 1 >= clearStrings.size())
                continue;

            // Default row spacing. Example: lineHeight 12, spacing 1 and equal neighbouring
            // heights give 1.6667 times 12 = 20.
            float rowSpace = (float) (1.66666667 * lineHeight * watermark.getLineSpacing() - (lineHeights[i] - lineHeights[i + 1]));
            // The special cases apply only when the run height differs from the scaled font size
            // by more than 0.0001.
            if (MathHelper.abs(lineHeight - watermark.getFontSize() * state.getScaleY()) > 0.0001f) {

                // For equal neighbouring heights at scaleRatio 1, the spacing multiplies the next
                // height plus about a third of this height plus about a third of the scaled font
                // size. Example: heights 12, font size 9, scaleY 1 and spacing 1 give 12 + 4 + 3 =
                // 19.
                if (MathHelper.abs(lineHeights[i] - lineHeights[i + 1]) < 0.0009999999f && MathHelper.abs(scaleRatio - 1) < 0.0001f) {
                    rowSpace = (float) (watermark.getLineSpacing() * (lineHeights[i + 1] + lineHeights[i] * 0.6666666699999999 / 2 + watermark.getFontSize() * state.getScaleY() * 0.6666666699999999 / 2));
                } else {
                    // For different heights, the same form is used with scaleRatio in place of
                    // scaleY, plus (spacing - 1) times the height difference.
                    if (MathHelper.abs(lineHeights[i] - lineHeights[i + 1]) > 0.0f) {
                        rowSpace = (float) (watermark.getLineSpacing() * (lineHeights[i + 1] + lineHeights[i] * 0.6666666699999999 / 2 + watermark.getFontSize() * scaleRatio * 0.6666666699999999 / 2));
                        rowSpace += (float) (watermark.getLineSpacing() - 1) * (lineHeights[i] - lineHeights[i + 1]);
                    } else {
                        // For equal heights at another scale, this form is used only when the
                        // spacing is exactly 1; otherwise the default value stays.
                        if (MathHelper.abs(MathHelper.abs(watermark.getLineSpacing() - 1)) < Double.MIN_VALUE) {
                            rowSpace = (float) (lineHeights[i + 1] + lineHeights[i] * 0.6666666699999999 / 2 + watermark.getFontSize() * scaleRatio * 0.6666666699999999 / 2);
                        }
                    }
                }
            }

            // Rows advance by increasing y.
            tempPosition.setY(tempPosition.getY() + rowSpace);

        }
        // The group is added once, after all lines, with its rotation and translation. Underlines
        // were added to the canvas separately and do not carry this transform.
        state.getCanvas().addShape(shapeBuilder);
    }

    /**
     * Joins all tokens with "<<" and strips the leading separator. Example: tokens "a" and "b"
     * build "<<a<<b" and return "a<<b"; no tokens give an empty string.
     */
    public static String buildTokenString() {
        TextBuilder basicText = new TextBuilder();
        for (int i = 0; i < tokens.size(); i++) {
            basicText.append("<<");
            basicText.append(tokens.get_Item(i));
        }
        if (basicText.length() > 1 && basicText.charAt(0) == '<' && basicText.charAt(1) == '<')
            basicText.delete(0, 2);
        return basicText.toString();
    }

    /**
     * Computes a width per clean line into retLineLength, then passes fonts, lines, the clean
     * lines and the widths to Angles.layoutLines and returns its result. It needs tokens and fonts
     * from the latest parse.
     */
    public static GenericList<String> wrapLines(GenericList<Double> retLineLength, GenericList<String> lines, GenericList<String> clearStrings, float fontStretch, double maxWidth) {

        // Only tokens with visible text that do not end in "\P" are measured. indexes keeps each
        // one's original position, because fonts is keyed by that position.
        GenericList<Integer> indexes = new GenericList<Integer>();
        GenericList<String> newTokens = new GenericList<String>();
        for (int i = 0; i < tokens.size(); i++) {

            String clearToken = Angles.unwrap(tokens.get_Item(i));
            if (!Strings.isNullOrEmpty(clearToken) && !Strings.endsWith(clearToken, "\\P")) {
                indexes.addItem(i);
                newTokens.addItem(clearToken);
            }
        }

        int begin = 0;
        // Tokens are matched to lines in order. Starting at begin, each token that contains the
        // line, or is contained in it, adds its width; the first token that does neither ends the
        // line and becomes the start for the next one. If no token breaks the loop, the next line
        // scans again from the same begin.
        for (int i = 0; i < clearStrings.size(); i++) {
            retLineLength.addItem(0.0);
            for (int j = begin; j < newTokens.size(); j++) {
                String clearToken = Strings.replace(Angles.unwrap(newTokens.get_Item(j)), "\\P", Strings.EMPTY);

                if (!Strings.contains(clearStrings.get_Item(i), clearToken) && !Strings.contains(clearToken, clearStrings.get_Item(i))) {

                    begin = j;
                    break;
                }
                String clearLine = clearToken;
                // A token that covers more than this line is measured only over the line's text,
                // taken from where that text first appears in the token.
                if (Strings.contains(clearToken, clearStrings.get_Item(i)))
                    clearLine = Strings.substring(clearToken, Strings.indexOf(clearToken, clearStrings.get_Item(i), (short) 4), clearStrings.get_Item(i).length());
                // Tokens that end with a space add no width.
                if (!Strings.isNullOrEmpty(newTokens.get_Item(j)) && !Strings.endsWith(newTokens.get_Item(j), " ")) {
                    // Looks up the font by the token's original index, not by its position in
                    // newTokens.
                    FontEntry font = fonts.get_Item(indexes.get_Item(j));
                    float width = font.measureWidth(clearLine);
                    retLineLength.set_Item(i, retLineLength.get_Item(i) + width);
                }

            }


        }
        return Angles.layoutLines(fonts, lines, clearStrings, indexes, newTokens, retLineLength, fontStretch, (float) maxWidth);
    }

    /**
     * Gives one height per line: the tallest Angles.lineHeight value among the line's runs. A run
     * counts when it is non-empty and does not end in a space, or when both the run and the whole
     * line are empty. A line with no counted run keeps 0.
     */
    public static float[] measureLines(GenericList<String> clearStrings, FontEntry defaultFont) {
        float[] lineHeights = new float[clearStrings.size()];
        FontEntry font;
        int index = -1;
        String[] parts;
        for (int i = 0; i < clearStrings.size(); i++) {
            parts = Strings.split(clearStrings.get_Item(i), new String[]{"<<"}, 0);
            GenericList<Float> heights = new GenericList<Float>();
            String uncoveredText = Strings.replace(Angles.unwrap(clearStrings.get_Item(i)), "<", Strings.EMPTY);
            for (int j = 0; j < parts.length; j++) {

                // Advances exactly as the drawing loop does, so run j of line i gets the same font
                // in both places.
                index++;
                String clearPart = Angles.unwrap(parts[j]);
                if (fonts.containsKey(index))
                    font = fonts.get_Item(index);
                else
                    font = defaultFont;
                if (Strings.isNullOrEmpty(clearPart) && Strings.isNullOrEmpty(uncoveredText)) {

                    heights.addItem(Angles.lineHeight(font.getName(), font.getSize()));
                }
                if (!Strings.isNullOrEmpty(clearPart) && !Strings.endsWith(clearPart, " ")) {
                    heights.addItem(Angles.lineHeight(font.getName(), font.getSize()));
                }

            }
            if (heights.size() > 0) {

                // Sorting in ascending order and taking the last entry gives the maximum.
                heights.sort();
                lineHeights[i] = heights.get_Item(heights.size() - 1);
            }
            // Steps back at the end of the line, matching the drawing loop.
            index--;

        }
        return lineHeights;

    }

    // Builds a tree of tokens from braces groups and backslash control sequences.
    public static boolean parseStyledText(String text, float fontSize, String fontFamily) {

        boolean wrongHeight = false;

        // The root holds no text. Each brace or backslash code opens a child token that becomes
        // current, and other characters are appended to the current token. New tokens attach only
        // to the current token or one of its ancestors, so the preorder walk in collectTokens
        // returns them in text order.
        Angles.Token root = Angles.newToken();
        root.parent = null;
        root.text = Strings.EMPTY;
        root.children = new GenericList<Angles.Token>();
        Angles.Token curToken = root;
        char ch;
        Angles.Token parent;
        // A code whose letter is in this set opens a token only when the endsWith check on the
        // current text passes. Any other code letter opens one unconditionally.
        String canceleble = "SACT~QWHLOK";
        for (int i = 0; i < text.length(); i++) {
            ch = text.charAt(i);
            switch (ch) {
                case '\\':
                    // A \f font code gets its own child token, which buildTokens parses for the
                    // family and style values.
                    if (text.charAt(i + 1) == 'f') {

                        parent = curToken;
                        curToken = Angles.newToken();
                        curToken.parent = parent;
                        curToken.text = Strings.EMPTY;
                        curToken.children = new GenericList<Angles.Token>();
                        curToken.text = Strings.concat(curToken.text, TypeConverter.toStringValue(Character.valueOf(ch)));
                        curToken.parent.children.addItem(curToken);
                    } else {

                        if (Strings.contains(canceleble, CharUtils.charToString(text.charAt(i + 1)))) {
                            if (Strings.endsWith(curToken.text, Strings.EMPTY)) {
                                parent = curToken;
                                curToken = Angles.newToken();
                                curToken.parent = parent;
                                curToken.text = Strings.EMPTY;
                                curToken.children = new GenericList<Angles.Token>();
                                curToken.parent.children.addItem(curToken);
                            }
                            curToken.text = Strings.concat(curToken.text, TypeConverter.toStringValue(Character.valueOf(ch)));
                        } else {
                            parent = curToken;
                            curToken = Angles.newToken();
                            curToken.parent = parent;
                            curToken.text = Strings.EMPTY;
                            curToken.children = new GenericList<Angles.Token>();
                            curToken.text = Strings.concat(curToken.text, TypeConverter.toStringValue(Character.valueOf(ch)));
                            curToken.parent.children.addItem(curToken);
                        }

                    }
                    break;
                // '}' starts a token under the parent of the current token, which ends the current
                // group. At the root there is no parent, so the new token stays unattached and
                // nothing after it is collected.
                case '}':
                    parent = curToken;
                    curToken = Angles.newToken();
                    curToken.parent = parent.parent;
                    curToken.text = Strings.EMPTY;
                    curToken.children = new GenericList<Angles.Token>();

                    if (curToken.parent != null) {

                        curToken.parent.children.addItem(curToken);
                        curToken.text = Strings.concat(curToken.text, TypeConverter.toStringValue(Character.valueOf(ch)));
                    }
                    break;
                // '{' opens a child holding the brace. buildTokens uses the brace to end
                // underlining.
                case '{':
                    parent = curToken;
                    curToken = Angles.newToken();
                    curToken.parent = parent;
                    curToken.text = Strings.EMPTY;
                    curToken.children = new GenericList<Angles.Token>();
                    curToken.parent.children.addItem(curToken);
                    curToken.text = Strings.concat(curToken.text, TypeConverter.toStringValue(Character.valueOf(ch)));
                    break;
                case ';':
                    curToken.text = Strings.concat(curToken.text, TypeConverter.toStringValue(Character.valueOf(ch)));
                    break;
                default:
                    curToken.text = Strings.concat(curToken.text, TypeConverter.toStringValue(Character.valueOf(ch)));
                    break;
            }
        }


        // buildTokens flattens the tree, fills fonts and reports whether a height code opened the
        // text.
        wrongHeight = buildTokens(root, fontSize, fontFamily);


        return wrongHeight;
    }

    /**
     * Adds a line under a whole line of text only when the underline code is nonzero, its RGB
     * matches the stroke color and the state's underline style is 1. The line is centered at half
     * the length, h = scaleY times fontSize / 2.5 from the start, and reaches half the length each
     * way along the angle. Example: length 100, angle 0, fontSize 10 and scaleY 1 give a line from
     * x to x + 100 at y + 4.
     */
    private static void drawUnderline(short underlineColor, GraphicsState state, float fontSize, PageSize start, float length, float angle) {

        PdfColor uColor = new PdfColor(underlineColor);
        Color curColor = Color.fromArgb(uColor.getColorSpace().getRgb());

        if (underlineColor == 0 || !Color.matches(curColor, state.getStrokeColor()) || state.getUnderlineStyle() != 1)
            return;


        double h = (state.getScaleY() * fontSize / 2.5);
        PageSize high_start = new PageSize(start.getX() + length / 2, start.getY() + (float) h);
        PageSize high_end = new PageSize(high_start.getX() + (float) (length * MathHelper.cos(Angles.toRadians(angle)) / 2), high_start.getY() + (float) (length * MathHelper.sin(Angles.toRadians(angle)) / 2));

        ShapeBuilder temp = Angles.buildUnderline(h, new PageSize(
                high_start.getX() - (float) (length * MathHelper.cos(Angles.toRadians(angle)) / 2),
                high_start.getY() - (float) (length * MathHelper.sin(Angles.toRadians(angle)) / 2)).copy(), high_end.copy(), curColor);
        state.getCanvas().addShape(temp);


    }

    /**
     * Draws a stroke only for fonts carrying flag 0x4, which buildTokens sets while an \L code is
     * open. The stroke is a horizontal segment from the run's x over partWidth, at y plus the
     * scaled font size plus the font's underline offset divided by 1.5. Its FillStyle uses the run
     * color and the entry size divided by 50.
     */
    private static void drawDecoration(GraphicsState state, FontEntry entry, PageSize position, Color forceColor, float scaleRatio, float fontSize, float partWidth) {


        if ((entry.getFlags() & 0x4) == 0x4) {
            ShapeBuilder st = new ShapeBuilder();
            st.setStyle(new FillStyle(forceColor, entry.getSize() / 50));
            Layer l = new Layer();
            l.setEndpoints(new PageSize(position.getX(), (float) (position.getY() + state.getScaleY() * scaleRatio * fontSize + entry.getUnderlineOffset() / 1.5)),
                    new PageSize(position.getX() + partWidth, (float) (position.getY() + state.getScaleY() * scaleRatio * fontSize + entry.getUnderlineOffset() / 1.5)));
            st.addLayer(l);
            state.getCanvas().addShape(st);
        }
    }


    // Flattens the token tree and assigns a font entry to every token.
    private static boolean buildTokens(Angles.Token root, float fontSize, String fontFamily) {


        // Base size, taken before any height code changes fontSize. Closing-brace tokens get this
        // size, so a group's height change does not carry past its end.
        float height = Angles.measure(fontFamily, fontSize);


        // Replaces the token list with the preorder flattening of the tree.
        tokens = new GenericList<String>();
        collectTokens(root);


        boolean wrongHeight = false;
        boolean heightChanger;
        boolean setNewUnderline = false;
        String[] parts;
        int beginNewToken;

        // Token indices double as font keys. Split parts are inserted after the current token, and
        // the end of each iteration jumps past them.
        for (int i = 0; i < tokens.size(); i++) {
            // An \F code is cut out of the token, from \F through the first ';', and the token
            // gets the default font when it has none.
            if (Strings.contains(tokens.get_Item(i), "\\F")) {
                tokens.set_Item(i, Strings.slice(tokens.get_Item(i), Strings.indexOf(tokens.get_Item(i), "\\F", (short) 4), 1 + Strings.indexOf(tokens.get_Item(i), ";", (short) 4) - Strings.indexOf(tokens.get_Item(i), "\\F", (short) 4)));


                if (!fonts.containsKey(i)) {
                    float specFontSize = Angles.measure(fontFamily, fontSize);
                    fonts.addItem(i, FontFactory.getInstance().create(fontFamily, specFontSize, 0));
                }
            }
            if (Strings.contains(tokens.get_Item(i), "\\f")) {
                // When the \f code opens the token, start is the text between "\f" and the first
                // ';', and the code is then cut from the token. Example: "\fSans|i1|b0;" gives
                // start "Sans|i1|b0", family "Sans", b '1' (the character after "|i") and i1 '0'
                // (the character at the length of "|i0|b" past the bar), which selects style 1.
                String start = Strings.substring(tokens.get_Item(i), Strings.indexOf(tokens.get_Item(i), "\\f", (short) 4) + "\\f".length(), Strings.indexOf(tokens.get_Item(i), ";", (short) 4) - 2);
                tokens.set_Item(i, Strings.slice(tokens.get_Item(i), Strings.indexOf(tokens.get_Item(i), "\\f", (short) 4), 1 + Strings.indexOf(tokens.get_Item(i), ";", (short) 4) - Strings.indexOf(tokens.get_Item(i), "\\f", (short) 4)));
                int sep = Strings.indexOf(start, "|", (short) 4);
                String newFontFamily = Strings.substring(start, 0, sep);

                float newFontSize = Angles.measure(newFontFamily, fontSize);
                String b = Strings.EMPTY;
                // Each flag is read only when the string is long enough to hold it. A missing flag
                // stays empty and leads to style 0.
                if (sep + "|i".length() < start.length()) {
                    b = Strings.substring(start, sep + "|i".length(), "0".length());
                }
                String i1 = Strings.EMPTY;
                if (sep + "|i0|b".length() < start.length()) {
                    i1 = Strings.substring(start, sep + "|i0|b".length(), "0".length());
                }

                // The style value is 3 when b and i1 are both "1", 1 when only b is, 2 when only
                // i1 is, and 0 otherwise.
                if ("1".equals(b) && "1".equals(i1))
                    fonts.addItem(i, FontFactory.getInstance().create(newFontFamily, newFontSize, 3));
                else if ("1".equals(b) && "0".equals(i1))
                    fonts.addItem(i, FontFactory.getInstance().create(newFontFamily, newFontSize, 1));
                else if ("0".equals(b) && "1".equals(i1))
                    fonts.addItem(i, FontFactory.getInstance().create(newFontFamily, newFontSize, 2));
                else
                    fonts.addItem(i, FontFactory.getInstance().create(newFontFamily, newFontSize, 0));
            } else {
                if (!fonts.containsKey(i)) {
                    // A token with no font inherits the previous token's entry when the table is
                    // non-empty and the token is a code or the next token closes a group.
                    // Otherwise it gets the family at the current fontSize, or at the base size
                    // for a closing-brace token.
                    if (fonts.size() > 0 && (Strings.startsWith(tokens.get_Item(i), "\\") || (i != tokens.size() - 1 && Strings.startsWith(tokens.get_Item(i + 1), "}")))) {
                        fonts.addItem(i, fonts.get_Item(i - 1));
                    } else {
                        if (!Strings.startsWith(tokens.get_Item(i), "}")) {
                            float localfontSize = Angles.measure(fontFamily, fontSize);
                            fonts.addItem(i, FontFactory.getInstance().create(fontFamily, localfontSize, 0));
                        } else {
                            fonts.addItem(i, FontFactory.getInstance().create(fontFamily, height, 0));
                        }
                    }

                }
            }


            // Flag 0x4 is set on every token while an \L is open. Otherwise it is cleared by XOR
            // when present.
            if (setNewUnderline)
                fonts.set_Item(i, FontFactory.getInstance().create(fonts.get_Item(i).getName(), fonts.get_Item(i).getSize(), (fonts.get_Item(i).getFlags() | 0x4)));
            else if ((fonts.get_Item(i).getFlags() & 0x4) == 0x4)
                fonts.set_Item(i, FontFactory.getInstance().create(fonts.get_Item(i).getName(), fonts.get_Item(i).getSize(), (fonts.get_Item(i).getFlags() ^ 0x4)));
            // A token that does not end with its own unwrapped form still carries codes. It is
            // split at backslashes into one part per code.
            if (!Strings.endsWith(tokens.get_Item(i), Angles.unwrap(tokens.get_Item(i)))) {

                parts = Strings.split(tokens.get_Item(i), new String[]{"\\"}, 1);

                if (parts.length > 1) {

                    tokens.set_Item(i, parts[0]);

                    // Parts go into tokens at i + 1 onward, and each part gets the original
                    // token's font under its new key.
                    for (int k = i + 1; k < parts.length + i; k++) {
                        fonts.addItem(k, fonts.get_Item(i));
                        tokens.insertItem(k, parts[k - i]);


                    }
                }

                // beginNewToken pins the first part's index, and k maps part j to its token.
                beginNewToken = i;
                heightChanger = false;
                for (int j = 0; j < parts.length; j++) {
                    int k = j + beginNewToken;

                    char firstPartChar = parts[j].charAt(0);
                    // heightChanger stays true only across consecutive H parts, so a second height
                    // code in a row scales from the previous token instead of resizing every later
                    // font.
                    if (firstPartChar != 'H')
                        heightChanger = false;
                    // Each part gets the underline flag while an \L is open, except an 'l' part,
                    // which ends it.
                    if (firstPartChar != 'l' && setNewUnderline)
                        fonts.set_Item(k, FontFactory.getInstance().create(fonts.get_Item(k).getName(), fonts.get_Item(k).getSize(), (fonts.get_Item(k).getFlags() | 0x4)));
                    else if ((fonts.get_Item(k).getFlags() & 0x4) == 0x4)
                        fonts.set_Item(k, FontFactory.getInstance().create(fonts.get_Item(k).getName(), fonts.get_Item(k).getSize(), (fonts.get_Item(k).getFlags() ^ 0x4)));
                    switch (firstPartChar) {
                        // Height code: the factor is the text between 'H' and the character before
                        // ';'. Example: "H1.5x;" gives "1.5". On a successful parse fontSize is
                        // multiplied, and wrongHeight is set when this is the first token or
                        // follows a leading "{".
                        case 'H': {
                            int end = Strings.indexOf(parts[j], ";", (short) 4);
                            String sizeText = Strings.substring(parts[j], "H".length(), end - 2);
                            float newSize = 1.0f;
                            NumericFormat numberFormat = new NumericFormat();
                            numberFormat.setDecimalSeparator(".");
                            float[] parsedSize = {newSize};
                            // tryParseFloat writes into parsedSize. When parsing fails the code
                            // has no effect on fonts or fontSize.
                            boolean flag = NumberParser.tryParseFloat(sizeText, 167, numberFormat, parsedSize);
                            newSize = parsedSize[0];
                            if (flag) {
                                if (i == 0 || (i == 1) && "{".equals(tokens.get_Item(0)))
                                    wrongHeight = true;
                                // Default fonts created later in this parse use the multiplied
                                // size, but closing braces keep the base size.
                                fontSize *= newSize;

                                // When text follows the ';', the token itself is resized. The
                                // first H in a run multiplies every font from k onward, and a
                                // following H sets only k, to the previous token's size times the
                                // factor.
                                if (end != parts[j].length() - 1) {

                                    int flags = fonts.get_Item(k).getFlags();

                                    if (setNewUnderline)
                                        flags |= 0x4;

                                    if (!heightChanger) {

                                        for (int m = k; m < fonts.size(); m++) {
                                            fonts.set_Item(m, FontFactory.getInstance().create(fonts.get_Item(m).getName(), fonts.get_Item(m).getSize() * newSize, flags));

                                        }
                                    } else
                                        fonts.set_Item(k, FontFactory.getInstance().create(fonts.get_Item(k).getName(), fonts.get_Item(k - 1).getSize() * newSize, flags));

                                    if (Strings.startsWith(tokens.get_Item(k), "\\"))
                                        tokens.set_Item(k, Angles.unwrap(tokens.get_Item(k)));
                                    else
                                        tokens.set_Item(k, Angles.unwrap(Strings.concat(new String[]{"\\", tokens.get_Item(k)})));
                                    heightChanger = true;
                                    i++;
                                } else {
                                    // When the code ends at its ';', the fonts after it are set to
                                    // the previous token's size times the factor, or the entry for
                                    // k + 1 is created; the code is then cut from the token.
                                    if (fonts.containsKey(k + 1)) {
                                        int flags = fonts.get_Item(k + 1).getFlags();
                                        if (setNewUnderline)
                                            flags |= 0x4;

                                        float oldSize = fonts.get_Item(k - 1).getSize();
                                        for (int m = k; m < fonts.size() - 1; m++) {

                                            fonts.set_Item(m + 1, FontFactory.getInstance().create(fonts.get_Item(m + 1).getName(), oldSize * newSize, flags));

                                        }
                                    } else {
                                        int flags = fonts.get_Item(k).getFlags();
                                        if (setNewUnderline)
                                            flags |= 0x4;
                                        fonts.addItem(k + 1, FontFactory.getInstance().create(fonts.get_Item(k).getName(),
                                                fonts.get_Item(k - 1).getSize() * newSize, flags));

                                    }
                                    // newend locates the code inside the token, and the text after
                                    // the code becomes the token.
                                    int newend = Strings.indexOf(tokens.get_Item(k), parts[j], (short) 4);
                                    String newStr = Strings.substring(tokens.get_Item(k), newend + parts[j].length(), tokens.get_Item(k).length() - newend - parts[j].length());
                                    tokens.set_Item(k, newStr);
                                    i++;

                                }

                            }


                            break;
                        }
                        // For S (only with a ';'), T and W, a backslash is prepended before
                        // Angles.unwrap. For A, C, Q, P, O, o, L and l, a token already starting
                        // with a backslash is unwrapped as it is; otherwise a backslash is
                        // prepended first.
                        case 'S': {
                            if (Strings.contains(parts[j], ";"))
                                tokens.set_Item(k, Angles.unwrap(Strings.concat(new String[]{"\\", tokens.get_Item(k)})));
                            break;
                        }
                        case 'A':
                        case 'C': {
                            if (Strings.startsWith(tokens.get_Item(k), "\\"))
                                tokens.set_Item(k, Angles.unwrap(tokens.get_Item(k)));
                            else
                                tokens.set_Item(k, Angles.unwrap(Strings.concat(new String[]{"\\", tokens.get_Item(k)})));
                            break;
                        }
                        case 'T':
                        case 'W': {

                            tokens.set_Item(k, Angles.unwrap(Strings.concat(new String[]{"\\", tokens.get_Item(k)})));

                            break;
                        }
                        case 'Q': {
                            if (Strings.startsWith(tokens.get_Item(k), "\\"))
                                tokens.set_Item(k, Angles.unwrap(tokens.get_Item(k)));
                            else
                                tokens.set_Item(k, Angles.unwrap(Strings.concat(new String[]{"\\", tokens.get_Item(k)})));


                            break;
                        }
                        case 'P':
                        case 'O':
                        case 'o': {
                            if (Strings.startsWith(tokens.get_Item(k), "\\"))
                                tokens.set_Item(k, Angles.unwrap(tokens.get_Item(k)));
                            else
                                tokens.set_Item(k, Angles.unwrap(Strings.concat(new String[]{"\\", tokens.get_Item(k)})));
                            break;
                        }

                        case 'L': {


                            if (Strings.startsWith(tokens.get_Item(k), "\\"))
                                tokens.set_Item(k, Angles.unwrap(tokens.get_Item(k)));
                            else
                                tokens.set_Item(k, Angles.unwrap(Strings.concat(new String[]{"\\", tokens.get_Item(k)})));
                            // L opens underlining: flag 0x4 is set here and on later tokens until
                            // an l or a brace.
                            setNewUnderline = true;
                            fonts.set_Item(k, FontFactory.getInstance().create(fonts.get_Item(k).getName(), fonts.get_Item(k).getSize(), (fonts.get_Item(k).getFlags() | 0x4)));
                            break;
                        }
                        case 'l': {


                            if (Strings.startsWith(tokens.get_Item(k), "\\"))
                                tokens.set_Item(k, Angles.unwrap(tokens.get_Item(k)));
                            else
                                tokens.set_Item(k, Angles.unwrap(Strings.concat(new String[]{"\\", tokens.get_Item(k)})));
                            // l ends underlining and clears the flag on this token.
                            setNewUnderline = false;
                            if ((fonts.get_Item(k).getFlags() & 0x4) == 0x4)
                                fonts.set_Item(k, FontFactory.getInstance().create(fonts.get_Item(k).getName(), fonts.get_Item(k).getSize(), (fonts.get_Item(k).getFlags() ^ 0x4)));
                            break;
                        }
                        // Either brace ends any open underlining.
                        case '}':
                        case '{': {
                            setNewUnderline = false;
                            if ((fonts.get_Item(k).getFlags() & 0x4) == 0x4)
                                fonts.set_Item(k, FontFactory.getInstance().create(fonts.get_Item(k).getName(), fonts.get_Item(k).getSize(), (fonts.get_Item(k).getFlags() ^ 0x4)));
                            break;
                        }

                        // A paragraph code only gains a leading backslash and is not unwrapped, so
                        // drawWatermarkText still finds the "\p" prefix and parses its options.
                        case 'p': {

                            if (!Strings.startsWith(tokens.get_Item(k), "\\"))
                                tokens.set_Item(k, Strings.concat(new String[]{"\\", tokens.get_Item(k)}));
                            break;
                        }

                    }
                }

                // Continues after the last part inserted for this token. This assignment overrides
                // any i++ steps taken in the H branch.
                i = beginNewToken + parts.length - 1;

            }
        }
        return wrongHeight;

    }

    /**
     * Preorder walk that adds each non-empty token text to tokens. The root and any other empty
     * tokens are skipped.
     */
    private static void collectTokens(Angles.Token token) {


        if (token.text.length() > 0)
            tokens.addItem(token.text);
        Iterator iterator = token.children.iterator();
        try {
            while (iterator.hasNext()) {
                collectTokens((Angles.Token) iterator.next());
            }
        } finally {
            // The iterator is disposed when it implements Disposable, even if recursion throws.
            if (TypeConverter.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }


}
