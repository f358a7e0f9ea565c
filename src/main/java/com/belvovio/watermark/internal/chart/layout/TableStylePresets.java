package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

// Builds the built-in table style presets by their index and registers them in the collection.
class TableStylePresets {

    /**
     * Returns a new StyleInfo for indices 1 through 37 and adds it to self before returning, so
     * callers receive a style that is already registered and must not add it again. Only -1 and 0
     * are rejected. Every other value, including other negatives such as -2 and anything above 37,
     * is passed on to createPresetStyle. Nothing here looks for an existing entry, so two calls
     * with one index add two styles that share one Guid and name.
     */
    static StyleInfo getPresetStyle(TableStyleCollection self, int tableStylePreset) {
        switch (tableStylePreset) {
            // Only these two values throw here, and the message carries the parameter name, not
            // the value. A lower negative such as -2 skips this branch and reaches the default
            // case.
            case -1:
            case 0: {
                throw new ArgumentOutOfRangeException("tableStylePreset");
            }
            case 1: {
                // Medium Style 2 family (cases 1, 2, 28, 29, 30, 35). The accent variants differ
                // only in Guid, name and the accent scheme color, which is the accent number plus
                // 3: Accent 1 uses 4 and Accent 5 uses 8. The values 13, 14 and 7 stay the same in
                // every variant, so only the accent occurrences change together.
                StyleInfo scheme = new StyleInfo(self, new Guid("5C22544A-7EE6-4342-B048-85BDC9FD1C3A"),
                        "Medium Style 2 - Accent 1");
                // Text uses line color 13 here. HeaderStyle, TotalStyle, LastColumnStyle and
                // FooterStyle repeat this same group below with 14 instead.
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setPresetColor(7);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(13);
                // In these presets a type 1 border is always followed by getLine() settings, and a
                // type 2 border by getColor() and setMode(). Keep that pairing when changing a
                // border's type.
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getLeftBorder().getLine().setWidth(1.0);
                scheme.getBorders().getLeftBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getRightBorder().getLine().setWidth(1.0);
                scheme.getBorders().getRightBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getTopBorder().getLine().setWidth(1.0);
                scheme.getBorders().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBorders().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getInsideHorizontal().getLine().setWidth(1.0);
                scheme.getBorders().getInsideHorizontal().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getInsideVertical().getLine().setWidth(1.0);
                scheme.getBorders().getInsideVertical().getLine().setStyle((byte) 0);
                // Fill style mode 1 is always followed by getFill() settings in this file. Mode 2,
                // used on BottomLeftCell in the Light Style 2 cases, is followed by getColor() and
                // setType() instead.
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBorders().getFillStyle().getFill().getColor().setSchemeColor(4);
                // The borders' fill gets a stop of 0.2 and both stripes get 0.4, all with first
                // argument 0. The stripe fills in the Themed and Light families use 5 as the first
                // argument.
                scheme.getBorders().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.2F);
                // RowStripe1 and RowStripe2 get identical fills, so an edit to one normally
                // belongs on both.
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(4);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.4F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(4);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.4F);
                scheme.getHeaderStyle().setUnderlineStyle((byte) 2);
                scheme.getHeaderStyle().getFillFormat().setPresetColor(7);
                scheme.getHeaderStyle().setBaseline((byte) 1);
                scheme.getHeaderStyle().getLineFormat().setSchemeColor(14);
                scheme.getHeaderStyle().setType((byte) 1);
                // The FirstRow fill uses the accent color but carries no gradient stop, unlike the
                // borders' fill and the stripes.
                scheme.getFirstRow().getFillStyle().setMode((byte) 1);
                scheme.getFirstRow().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getFirstRow().getFillStyle().getFill().getColor().setSchemeColor(4);
                scheme.getTotalStyle().setUnderlineStyle((byte) 2);
                scheme.getTotalStyle().getFillFormat().setPresetColor(7);
                scheme.getTotalStyle().setBaseline((byte) 1);
                scheme.getTotalStyle().getLineFormat().setSchemeColor(14);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastRow().getFillStyle().setMode((byte) 1);
                scheme.getLastRow().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getLastRow().getFillStyle().getFill().getColor().setSchemeColor(4);
                scheme.getLastColumnStyle().setUnderlineStyle((byte) 2);
                scheme.getLastColumnStyle().getFillFormat().setPresetColor(7);
                scheme.getLastColumnStyle().setBaseline((byte) 1);
                scheme.getLastColumnStyle().getLineFormat().setSchemeColor(14);
                scheme.getLastColumnStyle().setType((byte) 1);
                // Only the top border of FirstColumn is set, with width 3.0 against 1.0 for the
                // table borders. BottomLeftCell below gets the matching 3.0 on its bottom border.
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(3.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().getColor().setSchemeColor(4);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setPresetColor(7);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(14);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setWidth(3.0);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().getColor().setSchemeColor(4);
                // The add runs only after every setter above has finished, so if one of them
                // throws, this method's own add is skipped. Every case ends with the same
                // add-then-return pair.
                self.add(scheme);
                return scheme;
            }

            case 2: {
                // Same as case 1, except that every accent color 4 becomes 13, the value the text
                // line already uses. The Guid and name are the only other differences.
                StyleInfo scheme = new StyleInfo(self, new Guid("073A0DAA-6AF3-43AB-8588-CEC1D06C72B9"),
                        "Medium Style 2");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setPresetColor(7);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(13);
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getLeftBorder().getLine().setWidth(1.0);
                scheme.getBorders().getLeftBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getRightBorder().getLine().setWidth(1.0);
                scheme.getBorders().getRightBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getTopBorder().getLine().setWidth(1.0);
                scheme.getBorders().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBorders().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getInsideHorizontal().getLine().setWidth(1.0);
                scheme.getBorders().getInsideHorizontal().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getInsideVertical().getLine().setWidth(1.0);
                scheme.getBorders().getInsideVertical().getLine().setStyle((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBorders().getFillStyle().getFill().getColor().setSchemeColor(13);
                scheme.getBorders().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.2F);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(13);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.4F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(13);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.4F);
                scheme.getHeaderStyle().setUnderlineStyle((byte) 2);
                scheme.getHeaderStyle().getFillFormat().setPresetColor(7);
                scheme.getHeaderStyle().setBaseline((byte) 1);
                scheme.getHeaderStyle().getLineFormat().setSchemeColor(14);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getFirstRow().getFillStyle().setMode((byte) 1);
                scheme.getFirstRow().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getFirstRow().getFillStyle().getFill().getColor().setSchemeColor(13);
                scheme.getTotalStyle().setUnderlineStyle((byte) 2);
                scheme.getTotalStyle().getFillFormat().setPresetColor(7);
                scheme.getTotalStyle().setBaseline((byte) 1);
                scheme.getTotalStyle().getLineFormat().setSchemeColor(14);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastRow().getFillStyle().setMode((byte) 1);
                scheme.getLastRow().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getLastRow().getFillStyle().getFill().getColor().setSchemeColor(13);
                scheme.getLastColumnStyle().setUnderlineStyle((byte) 2);
                scheme.getLastColumnStyle().getFillFormat().setPresetColor(7);
                scheme.getLastColumnStyle().setBaseline((byte) 1);
                scheme.getLastColumnStyle().getLineFormat().setSchemeColor(14);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(3.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().getColor().setSchemeColor(13);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setPresetColor(7);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(14);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setWidth(3.0);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().getColor().setSchemeColor(13);
                self.add(scheme);
                return scheme;
            }

            case 3: {
                // "No Style, No Grid" sets only text and borders, with no stripes or row and
                // column parts. All six borders and the borders' fill use fill type 0. Case 10 is
                // the same preset with fill type 1 lines on the six borders.
                StyleInfo scheme = new StyleInfo(self, new Guid("2D5ABB26-0587-4C30-8999-92F81FD0307C"), "No Style, No Grid");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                // Text fill is set through three float components, all 0.0, where the Medium Style
                // 2 family uses setPresetColor(7). Every preset outside that family uses this
                // float form.
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                // Text line color 1 is shared by the No Style and Light presets. Themed Style 1
                // and Medium Style 2 use 13, and Themed Style 2 uses 14.
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            case 4: {
                // Themed Style 1 family (cases 4 to 9). The six cases are identical apart from
                // Guid, name and the accent scheme color, which is the accent number plus 3:
                // Accent 1 gives 4 and Accent 6 gives 9. Every occurrence of that color changes
                // together, while 13 and 14 stay fixed across the family.
                StyleInfo scheme = new StyleInfo(self, new Guid("3C2FFA5D-87B4-456A-9821-1D502468CF0F"), "Themed Style 1 - Accent 1");
                // The WholeTable background fill uses mode 2 with getColor() and setType(), and
                // the background line uses type 2 with getColor() and setMode(). Here the fill
                // type is 2 and the line mode is 1, while Themed Style 2 uses 3 for both.
                scheme.getWholeTable().getBackgroundFill().setMode((byte) 2);
                scheme.getWholeTable().getBackgroundFill().getColor().setSchemeColor(4);
                scheme.getWholeTable().getBackgroundFill().setType(2L);
                scheme.getWholeTable().getBackgroundLine().setType((byte) 2);
                scheme.getWholeTable().getBackgroundLine().getColor().setSchemeColor(4);
                scheme.getWholeTable().getBackgroundLine().setMode(1L);
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(13);
                // All six borders use type 2 with the accent color and mode 1, so unlike Medium
                // Style 2 they set no width or line style.
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(4);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(4);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(4);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(4);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 2);
                scheme.getBorders().getInsideHorizontal().getColor().setSchemeColor(4);
                scheme.getBorders().getInsideHorizontal().setMode(1L);
                scheme.getBorders().getInsideVertical().setType((byte) 2);
                scheme.getBorders().getInsideVertical().getColor().setSchemeColor(4);
                scheme.getBorders().getInsideVertical().setMode(1L);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                // RowStripe1 gets a fill only. RowStripe2 gets the same fill plus top and bottom
                // borders in the accent color.
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(4);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.4F);
                scheme.getRowStripe2().getTopBorder().setType((byte) 2);
                scheme.getRowStripe2().getTopBorder().getColor().setSchemeColor(4);
                scheme.getRowStripe2().getTopBorder().setMode(1L);
                scheme.getRowStripe2().getBottomBorder().setType((byte) 2);
                scheme.getRowStripe2().getBottomBorder().getColor().setSchemeColor(4);
                scheme.getRowStripe2().getBottomBorder().setMode(1L);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(4);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.4F);
                // HeaderStyle, TotalStyle and LastColumnStyle set only the type in this family.
                // FooterStyle alone repeats the text settings, with line color 14.
                scheme.getHeaderStyle().setType((byte) 1);
                // Of the FirstRow borders only the left one uses mode 2. Right, top, bottom and
                // inside horizontal use mode 1, and inside vertical becomes a type 1 line with
                // fill type 0.
                scheme.getFirstRow().getLeftBorder().setType((byte) 2);
                scheme.getFirstRow().getLeftBorder().getColor().setSchemeColor(4);
                scheme.getFirstRow().getLeftBorder().setMode(2L);
                scheme.getFirstRow().getRightBorder().setType((byte) 2);
                scheme.getFirstRow().getRightBorder().getColor().setSchemeColor(4);
                scheme.getFirstRow().getRightBorder().setMode(1L);
                scheme.getFirstRow().getTopBorder().setType((byte) 2);
                scheme.getFirstRow().getTopBorder().getColor().setSchemeColor(4);
                scheme.getFirstRow().getTopBorder().setMode(1L);
                scheme.getFirstRow().getBottomBorder().setType((byte) 2);
                scheme.getFirstRow().getBottomBorder().getColor().setSchemeColor(4);
                scheme.getFirstRow().getBottomBorder().setMode(1L);
                scheme.getFirstRow().getInsideHorizontal().setType((byte) 2);
                scheme.getFirstRow().getInsideHorizontal().getColor().setSchemeColor(4);
                scheme.getFirstRow().getInsideHorizontal().setMode(1L);
                scheme.getFirstRow().getInsideVertical().setType((byte) 1);
                scheme.getFirstRow().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTotalStyle().setType((byte) 1);
                // LastRow mirrors FirstRow, with the mode 2 moved from the left border to the
                // right one.
                scheme.getLastRow().getLeftBorder().setType((byte) 2);
                scheme.getLastRow().getLeftBorder().getColor().setSchemeColor(4);
                scheme.getLastRow().getLeftBorder().setMode(1L);
                scheme.getLastRow().getRightBorder().setType((byte) 2);
                scheme.getLastRow().getRightBorder().getColor().setSchemeColor(4);
                scheme.getLastRow().getRightBorder().setMode(2L);
                scheme.getLastRow().getTopBorder().setType((byte) 2);
                scheme.getLastRow().getTopBorder().getColor().setSchemeColor(4);
                scheme.getLastRow().getTopBorder().setMode(1L);
                scheme.getLastRow().getBottomBorder().setType((byte) 2);
                scheme.getLastRow().getBottomBorder().getColor().setSchemeColor(4);
                scheme.getLastRow().getBottomBorder().setMode(1L);
                scheme.getLastRow().getInsideHorizontal().setType((byte) 2);
                scheme.getLastRow().getInsideHorizontal().getColor().setSchemeColor(4);
                scheme.getLastRow().getInsideHorizontal().setMode(1L);
                scheme.getLastRow().getInsideVertical().setType((byte) 1);
                scheme.getLastRow().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getLastColumnStyle().setType((byte) 1);
                // On FirstColumn the top and bottom borders take mode 2 and the left and right
                // take mode 1. Both inside borders become type 1 lines with fill type 0, and the
                // fill uses fill type 0.
                scheme.getFirstColumn().getLeftBorder().setType((byte) 2);
                scheme.getFirstColumn().getLeftBorder().getColor().setSchemeColor(4);
                scheme.getFirstColumn().getLeftBorder().setMode(1L);
                scheme.getFirstColumn().getRightBorder().setType((byte) 2);
                scheme.getFirstColumn().getRightBorder().getColor().setSchemeColor(4);
                scheme.getFirstColumn().getRightBorder().setMode(1L);
                scheme.getFirstColumn().getTopBorder().setType((byte) 2);
                scheme.getFirstColumn().getTopBorder().getColor().setSchemeColor(4);
                scheme.getFirstColumn().getTopBorder().setMode(2L);
                scheme.getFirstColumn().getBottomBorder().setType((byte) 2);
                scheme.getFirstColumn().getBottomBorder().getColor().setSchemeColor(4);
                scheme.getFirstColumn().getBottomBorder().setMode(2L);
                scheme.getFirstColumn().getInsideHorizontal().setType((byte) 1);
                scheme.getFirstColumn().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFirstColumn().getInsideVertical().setType((byte) 1);
                scheme.getFirstColumn().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setFloatR(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatG(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatB(0.0F);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(14);
                scheme.getFooterStyle().setType((byte) 1);
                // The BottomLeftCell bottom border uses color 14 and mode 2, while its other edges
                // keep the accent color. Its fill, unlike FirstColumn's, is fill type 1 in the
                // accent color.
                scheme.getBottomLeftCell().getLeftBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getLeftBorder().getColor().setSchemeColor(4);
                scheme.getBottomLeftCell().getLeftBorder().setMode(1L);
                scheme.getBottomLeftCell().getRightBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getRightBorder().getColor().setSchemeColor(4);
                scheme.getBottomLeftCell().getRightBorder().setMode(1L);
                scheme.getBottomLeftCell().getTopBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getTopBorder().getColor().setSchemeColor(4);
                scheme.getBottomLeftCell().getTopBorder().setMode(1L);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getBottomBorder().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().setMode(2L);
                scheme.getBottomLeftCell().getInsideHorizontal().setType((byte) 1);
                scheme.getBottomLeftCell().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBottomLeftCell().getInsideVertical().setType((byte) 1);
                scheme.getBottomLeftCell().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().getColor().setSchemeColor(4);
                self.add(scheme);
                return scheme;
            }

            case 5: {
                // Same as case 4, with accent scheme color 5 (Accent 2) in place of 4 wherever 4
                // appears.
                StyleInfo scheme = new StyleInfo(self, new Guid("284E427A-3D55-4303-BF80-6455036E1DE7"), "Themed Style 1 - Accent 2");
                scheme.getWholeTable().getBackgroundFill().setMode((byte) 2);
                scheme.getWholeTable().getBackgroundFill().getColor().setSchemeColor(5);
                scheme.getWholeTable().getBackgroundFill().setType(2L);
                scheme.getWholeTable().getBackgroundLine().setType((byte) 2);
                scheme.getWholeTable().getBackgroundLine().getColor().setSchemeColor(5);
                scheme.getWholeTable().getBackgroundLine().setMode(1L);
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(13);
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(5);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(5);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(5);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(5);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 2);
                scheme.getBorders().getInsideHorizontal().getColor().setSchemeColor(5);
                scheme.getBorders().getInsideHorizontal().setMode(1L);
                scheme.getBorders().getInsideVertical().setType((byte) 2);
                scheme.getBorders().getInsideVertical().getColor().setSchemeColor(5);
                scheme.getBorders().getInsideVertical().setMode(1L);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(5);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.4F);
                scheme.getRowStripe2().getTopBorder().setType((byte) 2);
                scheme.getRowStripe2().getTopBorder().getColor().setSchemeColor(5);
                scheme.getRowStripe2().getTopBorder().setMode(1L);
                scheme.getRowStripe2().getBottomBorder().setType((byte) 2);
                scheme.getRowStripe2().getBottomBorder().getColor().setSchemeColor(5);
                scheme.getRowStripe2().getBottomBorder().setMode(1L);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(5);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.4F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getFirstRow().getLeftBorder().setType((byte) 2);
                scheme.getFirstRow().getLeftBorder().getColor().setSchemeColor(5);
                scheme.getFirstRow().getLeftBorder().setMode(2L);
                scheme.getFirstRow().getRightBorder().setType((byte) 2);
                scheme.getFirstRow().getRightBorder().getColor().setSchemeColor(5);
                scheme.getFirstRow().getRightBorder().setMode(1L);
                scheme.getFirstRow().getTopBorder().setType((byte) 2);
                scheme.getFirstRow().getTopBorder().getColor().setSchemeColor(5);
                scheme.getFirstRow().getTopBorder().setMode(1L);
                scheme.getFirstRow().getBottomBorder().setType((byte) 2);
                scheme.getFirstRow().getBottomBorder().getColor().setSchemeColor(5);
                scheme.getFirstRow().getBottomBorder().setMode(1L);
                scheme.getFirstRow().getInsideHorizontal().setType((byte) 2);
                scheme.getFirstRow().getInsideHorizontal().getColor().setSchemeColor(5);
                scheme.getFirstRow().getInsideHorizontal().setMode(1L);
                scheme.getFirstRow().getInsideVertical().setType((byte) 1);
                scheme.getFirstRow().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastRow().getLeftBorder().setType((byte) 2);
                scheme.getLastRow().getLeftBorder().getColor().setSchemeColor(5);
                scheme.getLastRow().getLeftBorder().setMode(1L);
                scheme.getLastRow().getRightBorder().setType((byte) 2);
                scheme.getLastRow().getRightBorder().getColor().setSchemeColor(5);
                scheme.getLastRow().getRightBorder().setMode(2L);
                scheme.getLastRow().getTopBorder().setType((byte) 2);
                scheme.getLastRow().getTopBorder().getColor().setSchemeColor(5);
                scheme.getLastRow().getTopBorder().setMode(1L);
                scheme.getLastRow().getBottomBorder().setType((byte) 2);
                scheme.getLastRow().getBottomBorder().getColor().setSchemeColor(5);
                scheme.getLastRow().getBottomBorder().setMode(1L);
                scheme.getLastRow().getInsideHorizontal().setType((byte) 2);
                scheme.getLastRow().getInsideHorizontal().getColor().setSchemeColor(5);
                scheme.getLastRow().getInsideHorizontal().setMode(1L);
                scheme.getLastRow().getInsideVertical().setType((byte) 1);
                scheme.getLastRow().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getLeftBorder().setType((byte) 2);
                scheme.getFirstColumn().getLeftBorder().getColor().setSchemeColor(5);
                scheme.getFirstColumn().getLeftBorder().setMode(1L);
                scheme.getFirstColumn().getRightBorder().setType((byte) 2);
                scheme.getFirstColumn().getRightBorder().getColor().setSchemeColor(5);
                scheme.getFirstColumn().getRightBorder().setMode(1L);
                scheme.getFirstColumn().getTopBorder().setType((byte) 2);
                scheme.getFirstColumn().getTopBorder().getColor().setSchemeColor(5);
                scheme.getFirstColumn().getTopBorder().setMode(2L);
                scheme.getFirstColumn().getBottomBorder().setType((byte) 2);
                scheme.getFirstColumn().getBottomBorder().getColor().setSchemeColor(5);
                scheme.getFirstColumn().getBottomBorder().setMode(2L);
                scheme.getFirstColumn().getInsideHorizontal().setType((byte) 1);
                scheme.getFirstColumn().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFirstColumn().getInsideVertical().setType((byte) 1);
                scheme.getFirstColumn().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setFloatR(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatG(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatB(0.0F);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(14);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getLeftBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getLeftBorder().getColor().setSchemeColor(5);
                scheme.getBottomLeftCell().getLeftBorder().setMode(1L);
                scheme.getBottomLeftCell().getRightBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getRightBorder().getColor().setSchemeColor(5);
                scheme.getBottomLeftCell().getRightBorder().setMode(1L);
                scheme.getBottomLeftCell().getTopBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getTopBorder().getColor().setSchemeColor(5);
                scheme.getBottomLeftCell().getTopBorder().setMode(1L);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getBottomBorder().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().setMode(2L);
                scheme.getBottomLeftCell().getInsideHorizontal().setType((byte) 1);
                scheme.getBottomLeftCell().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBottomLeftCell().getInsideVertical().setType((byte) 1);
                scheme.getBottomLeftCell().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().getColor().setSchemeColor(5);
                self.add(scheme);
                return scheme;
            }

            case 6: {
                // Same as case 4, with accent scheme color 6 (Accent 3) in place of 4 wherever 4
                // appears.
                StyleInfo scheme = new StyleInfo(self, new Guid("69C7853C-536D-4A76-A0AE-DD22124D55A5"), "Themed Style 1 - Accent 3");
                scheme.getWholeTable().getBackgroundFill().setMode((byte) 2);
                scheme.getWholeTable().getBackgroundFill().getColor().setSchemeColor(6);
                scheme.getWholeTable().getBackgroundFill().setType(2L);
                scheme.getWholeTable().getBackgroundLine().setType((byte) 2);
                scheme.getWholeTable().getBackgroundLine().getColor().setSchemeColor(6);
                scheme.getWholeTable().getBackgroundLine().setMode(1L);
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(13);
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(6);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(6);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(6);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(6);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 2);
                scheme.getBorders().getInsideHorizontal().getColor().setSchemeColor(6);
                scheme.getBorders().getInsideHorizontal().setMode(1L);
                scheme.getBorders().getInsideVertical().setType((byte) 2);
                scheme.getBorders().getInsideVertical().getColor().setSchemeColor(6);
                scheme.getBorders().getInsideVertical().setMode(1L);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(6);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.4F);
                scheme.getRowStripe2().getTopBorder().setType((byte) 2);
                scheme.getRowStripe2().getTopBorder().getColor().setSchemeColor(6);
                scheme.getRowStripe2().getTopBorder().setMode(1L);
                scheme.getRowStripe2().getBottomBorder().setType((byte) 2);
                scheme.getRowStripe2().getBottomBorder().getColor().setSchemeColor(6);
                scheme.getRowStripe2().getBottomBorder().setMode(1L);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(6);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.4F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getFirstRow().getLeftBorder().setType((byte) 2);
                scheme.getFirstRow().getLeftBorder().getColor().setSchemeColor(6);
                scheme.getFirstRow().getLeftBorder().setMode(2L);
                scheme.getFirstRow().getRightBorder().setType((byte) 2);
                scheme.getFirstRow().getRightBorder().getColor().setSchemeColor(6);
                scheme.getFirstRow().getRightBorder().setMode(1L);
                scheme.getFirstRow().getTopBorder().setType((byte) 2);
                scheme.getFirstRow().getTopBorder().getColor().setSchemeColor(6);
                scheme.getFirstRow().getTopBorder().setMode(1L);
                scheme.getFirstRow().getBottomBorder().setType((byte) 2);
                scheme.getFirstRow().getBottomBorder().getColor().setSchemeColor(6);
                scheme.getFirstRow().getBottomBorder().setMode(1L);
                scheme.getFirstRow().getInsideHorizontal().setType((byte) 2);
                scheme.getFirstRow().getInsideHorizontal().getColor().setSchemeColor(6);
                scheme.getFirstRow().getInsideHorizontal().setMode(1L);
                scheme.getFirstRow().getInsideVertical().setType((byte) 1);
                scheme.getFirstRow().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastRow().getLeftBorder().setType((byte) 2);
                scheme.getLastRow().getLeftBorder().getColor().setSchemeColor(6);
                scheme.getLastRow().getLeftBorder().setMode(1L);
                scheme.getLastRow().getRightBorder().setType((byte) 2);
                scheme.getLastRow().getRightBorder().getColor().setSchemeColor(6);
                scheme.getLastRow().getRightBorder().setMode(2L);
                scheme.getLastRow().getTopBorder().setType((byte) 2);
                scheme.getLastRow().getTopBorder().getColor().setSchemeColor(6);
                scheme.getLastRow().getTopBorder().setMode(1L);
                scheme.getLastRow().getBottomBorder().setType((byte) 2);
                scheme.getLastRow().getBottomBorder().getColor().setSchemeColor(6);
                scheme.getLastRow().getBottomBorder().setMode(1L);
                scheme.getLastRow().getInsideHorizontal().setType((byte) 2);
                scheme.getLastRow().getInsideHorizontal().getColor().setSchemeColor(6);
                scheme.getLastRow().getInsideHorizontal().setMode(1L);
                scheme.getLastRow().getInsideVertical().setType((byte) 1);
                scheme.getLastRow().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getLeftBorder().setType((byte) 2);
                scheme.getFirstColumn().getLeftBorder().getColor().setSchemeColor(6);
                scheme.getFirstColumn().getLeftBorder().setMode(1L);
                scheme.getFirstColumn().getRightBorder().setType((byte) 2);
                scheme.getFirstColumn().getRightBorder().getColor().setSchemeColor(6);
                scheme.getFirstColumn().getRightBorder().setMode(1L);
                scheme.getFirstColumn().getTopBorder().setType((byte) 2);
                scheme.getFirstColumn().getTopBorder().getColor().setSchemeColor(6);
                scheme.getFirstColumn().getTopBorder().setMode(2L);
                scheme.getFirstColumn().getBottomBorder().setType((byte) 2);
                scheme.getFirstColumn().getBottomBorder().getColor().setSchemeColor(6);
                scheme.getFirstColumn().getBottomBorder().setMode(2L);
                scheme.getFirstColumn().getInsideHorizontal().setType((byte) 1);
                scheme.getFirstColumn().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFirstColumn().getInsideVertical().setType((byte) 1);
                scheme.getFirstColumn().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setFloatR(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatG(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatB(0.0F);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(14);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getLeftBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getLeftBorder().getColor().setSchemeColor(6);
                scheme.getBottomLeftCell().getLeftBorder().setMode(1L);
                scheme.getBottomLeftCell().getRightBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getRightBorder().getColor().setSchemeColor(6);
                scheme.getBottomLeftCell().getRightBorder().setMode(1L);
                scheme.getBottomLeftCell().getTopBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getTopBorder().getColor().setSchemeColor(6);
                scheme.getBottomLeftCell().getTopBorder().setMode(1L);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getBottomBorder().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().setMode(2L);
                scheme.getBottomLeftCell().getInsideHorizontal().setType((byte) 1);
                scheme.getBottomLeftCell().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBottomLeftCell().getInsideVertical().setType((byte) 1);
                scheme.getBottomLeftCell().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().getColor().setSchemeColor(6);
                self.add(scheme);
                return scheme;
            }

            case 7: {
                // Same as case 4, with accent scheme color 7 (Accent 4) in place of 4 wherever 4
                // appears.
                StyleInfo scheme = new StyleInfo(self, new Guid("775DCB02-9BB8-47FD-8907-85C794F793BA"), "Themed Style 1 - Accent 4");
                scheme.getWholeTable().getBackgroundFill().setMode((byte) 2);
                scheme.getWholeTable().getBackgroundFill().getColor().setSchemeColor(7);
                scheme.getWholeTable().getBackgroundFill().setType(2L);
                scheme.getWholeTable().getBackgroundLine().setType((byte) 2);
                scheme.getWholeTable().getBackgroundLine().getColor().setSchemeColor(7);
                scheme.getWholeTable().getBackgroundLine().setMode(1L);
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(13);
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(7);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(7);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(7);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(7);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 2);
                scheme.getBorders().getInsideHorizontal().getColor().setSchemeColor(7);
                scheme.getBorders().getInsideHorizontal().setMode(1L);
                scheme.getBorders().getInsideVertical().setType((byte) 2);
                scheme.getBorders().getInsideVertical().getColor().setSchemeColor(7);
                scheme.getBorders().getInsideVertical().setMode(1L);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(7);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.4F);
                scheme.getRowStripe2().getTopBorder().setType((byte) 2);
                scheme.getRowStripe2().getTopBorder().getColor().setSchemeColor(7);
                scheme.getRowStripe2().getTopBorder().setMode(1L);
                scheme.getRowStripe2().getBottomBorder().setType((byte) 2);
                scheme.getRowStripe2().getBottomBorder().getColor().setSchemeColor(7);
                scheme.getRowStripe2().getBottomBorder().setMode(1L);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(7);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.4F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getFirstRow().getLeftBorder().setType((byte) 2);
                scheme.getFirstRow().getLeftBorder().getColor().setSchemeColor(7);
                scheme.getFirstRow().getLeftBorder().setMode(2L);
                scheme.getFirstRow().getRightBorder().setType((byte) 2);
                scheme.getFirstRow().getRightBorder().getColor().setSchemeColor(7);
                scheme.getFirstRow().getRightBorder().setMode(1L);
                scheme.getFirstRow().getTopBorder().setType((byte) 2);
                scheme.getFirstRow().getTopBorder().getColor().setSchemeColor(7);
                scheme.getFirstRow().getTopBorder().setMode(1L);
                scheme.getFirstRow().getBottomBorder().setType((byte) 2);
                scheme.getFirstRow().getBottomBorder().getColor().setSchemeColor(7);
                scheme.getFirstRow().getBottomBorder().setMode(1L);
                scheme.getFirstRow().getInsideHorizontal().setType((byte) 2);
                scheme.getFirstRow().getInsideHorizontal().getColor().setSchemeColor(7);
                scheme.getFirstRow().getInsideHorizontal().setMode(1L);
                scheme.getFirstRow().getInsideVertical().setType((byte) 1);
                scheme.getFirstRow().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastRow().getLeftBorder().setType((byte) 2);
                scheme.getLastRow().getLeftBorder().getColor().setSchemeColor(7);
                scheme.getLastRow().getLeftBorder().setMode(1L);
                scheme.getLastRow().getRightBorder().setType((byte) 2);
                scheme.getLastRow().getRightBorder().getColor().setSchemeColor(7);
                scheme.getLastRow().getRightBorder().setMode(2L);
                scheme.getLastRow().getTopBorder().setType((byte) 2);
                scheme.getLastRow().getTopBorder().getColor().setSchemeColor(7);
                scheme.getLastRow().getTopBorder().setMode(1L);
                scheme.getLastRow().getBottomBorder().setType((byte) 2);
                scheme.getLastRow().getBottomBorder().getColor().setSchemeColor(7);
                scheme.getLastRow().getBottomBorder().setMode(1L);
                scheme.getLastRow().getInsideHorizontal().setType((byte) 2);
                scheme.getLastRow().getInsideHorizontal().getColor().setSchemeColor(7);
                scheme.getLastRow().getInsideHorizontal().setMode(1L);
                scheme.getLastRow().getInsideVertical().setType((byte) 1);
                scheme.getLastRow().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getLeftBorder().setType((byte) 2);
                scheme.getFirstColumn().getLeftBorder().getColor().setSchemeColor(7);
                scheme.getFirstColumn().getLeftBorder().setMode(1L);
                scheme.getFirstColumn().getRightBorder().setType((byte) 2);
                scheme.getFirstColumn().getRightBorder().getColor().setSchemeColor(7);
                scheme.getFirstColumn().getRightBorder().setMode(1L);
                scheme.getFirstColumn().getTopBorder().setType((byte) 2);
                scheme.getFirstColumn().getTopBorder().getColor().setSchemeColor(7);
                scheme.getFirstColumn().getTopBorder().setMode(2L);
                scheme.getFirstColumn().getBottomBorder().setType((byte) 2);
                scheme.getFirstColumn().getBottomBorder().getColor().setSchemeColor(7);
                scheme.getFirstColumn().getBottomBorder().setMode(2L);
                scheme.getFirstColumn().getInsideHorizontal().setType((byte) 1);
                scheme.getFirstColumn().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFirstColumn().getInsideVertical().setType((byte) 1);
                scheme.getFirstColumn().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setFloatR(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatG(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatB(0.0F);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(14);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getLeftBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getLeftBorder().getColor().setSchemeColor(7);
                scheme.getBottomLeftCell().getLeftBorder().setMode(1L);
                scheme.getBottomLeftCell().getRightBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getRightBorder().getColor().setSchemeColor(7);
                scheme.getBottomLeftCell().getRightBorder().setMode(1L);
                scheme.getBottomLeftCell().getTopBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getTopBorder().getColor().setSchemeColor(7);
                scheme.getBottomLeftCell().getTopBorder().setMode(1L);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getBottomBorder().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().setMode(2L);
                scheme.getBottomLeftCell().getInsideHorizontal().setType((byte) 1);
                scheme.getBottomLeftCell().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBottomLeftCell().getInsideVertical().setType((byte) 1);
                scheme.getBottomLeftCell().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().getColor().setSchemeColor(7);
                self.add(scheme);
                return scheme;
            }

            case 8: {
                // Same as case 4, with accent scheme color 8 (Accent 5) in place of 4 wherever 4
                // appears.
                StyleInfo scheme = new StyleInfo(self, new Guid("35758FB7-9AC5-4552-8A53-C91805E547FA"), "Themed Style 1 - Accent 5");
                scheme.getWholeTable().getBackgroundFill().setMode((byte) 2);
                scheme.getWholeTable().getBackgroundFill().getColor().setSchemeColor(8);
                scheme.getWholeTable().getBackgroundFill().setType(2L);
                scheme.getWholeTable().getBackgroundLine().setType((byte) 2);
                scheme.getWholeTable().getBackgroundLine().getColor().setSchemeColor(8);
                scheme.getWholeTable().getBackgroundLine().setMode(1L);
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(13);
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(8);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(8);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(8);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(8);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 2);
                scheme.getBorders().getInsideHorizontal().getColor().setSchemeColor(8);
                scheme.getBorders().getInsideHorizontal().setMode(1L);
                scheme.getBorders().getInsideVertical().setType((byte) 2);
                scheme.getBorders().getInsideVertical().getColor().setSchemeColor(8);
                scheme.getBorders().getInsideVertical().setMode(1L);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(8);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.4F);
                scheme.getRowStripe2().getTopBorder().setType((byte) 2);
                scheme.getRowStripe2().getTopBorder().getColor().setSchemeColor(8);
                scheme.getRowStripe2().getTopBorder().setMode(1L);
                scheme.getRowStripe2().getBottomBorder().setType((byte) 2);
                scheme.getRowStripe2().getBottomBorder().getColor().setSchemeColor(8);
                scheme.getRowStripe2().getBottomBorder().setMode(1L);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(8);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.4F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getFirstRow().getLeftBorder().setType((byte) 2);
                scheme.getFirstRow().getLeftBorder().getColor().setSchemeColor(8);
                scheme.getFirstRow().getLeftBorder().setMode(2L);
                scheme.getFirstRow().getRightBorder().setType((byte) 2);
                scheme.getFirstRow().getRightBorder().getColor().setSchemeColor(8);
                scheme.getFirstRow().getRightBorder().setMode(1L);
                scheme.getFirstRow().getTopBorder().setType((byte) 2);
                scheme.getFirstRow().getTopBorder().getColor().setSchemeColor(8);
                scheme.getFirstRow().getTopBorder().setMode(1L);
                scheme.getFirstRow().getBottomBorder().setType((byte) 2);
                scheme.getFirstRow().getBottomBorder().getColor().setSchemeColor(8);
                scheme.getFirstRow().getBottomBorder().setMode(1L);
                scheme.getFirstRow().getInsideHorizontal().setType((byte) 2);
                scheme.getFirstRow().getInsideHorizontal().getColor().setSchemeColor(8);
                scheme.getFirstRow().getInsideHorizontal().setMode(1L);
                scheme.getFirstRow().getInsideVertical().setType((byte) 1);
                scheme.getFirstRow().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastRow().getLeftBorder().setType((byte) 2);
                scheme.getLastRow().getLeftBorder().getColor().setSchemeColor(8);
                scheme.getLastRow().getLeftBorder().setMode(1L);
                scheme.getLastRow().getRightBorder().setType((byte) 2);
                scheme.getLastRow().getRightBorder().getColor().setSchemeColor(8);
                scheme.getLastRow().getRightBorder().setMode(2L);
                scheme.getLastRow().getTopBorder().setType((byte) 2);
                scheme.getLastRow().getTopBorder().getColor().setSchemeColor(8);
                scheme.getLastRow().getTopBorder().setMode(1L);
                scheme.getLastRow().getBottomBorder().setType((byte) 2);
                scheme.getLastRow().getBottomBorder().getColor().setSchemeColor(8);
                scheme.getLastRow().getBottomBorder().setMode(1L);
                scheme.getLastRow().getInsideHorizontal().setType((byte) 2);
                scheme.getLastRow().getInsideHorizontal().getColor().setSchemeColor(8);
                scheme.getLastRow().getInsideHorizontal().setMode(1L);
                scheme.getLastRow().getInsideVertical().setType((byte) 1);
                scheme.getLastRow().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getLeftBorder().setType((byte) 2);
                scheme.getFirstColumn().getLeftBorder().getColor().setSchemeColor(8);
                scheme.getFirstColumn().getLeftBorder().setMode(1L);
                scheme.getFirstColumn().getRightBorder().setType((byte) 2);
                scheme.getFirstColumn().getRightBorder().getColor().setSchemeColor(8);
                scheme.getFirstColumn().getRightBorder().setMode(1L);
                scheme.getFirstColumn().getTopBorder().setType((byte) 2);
                scheme.getFirstColumn().getTopBorder().getColor().setSchemeColor(8);
                scheme.getFirstColumn().getTopBorder().setMode(2L);
                scheme.getFirstColumn().getBottomBorder().setType((byte) 2);
                scheme.getFirstColumn().getBottomBorder().getColor().setSchemeColor(8);
                scheme.getFirstColumn().getBottomBorder().setMode(2L);
                scheme.getFirstColumn().getInsideHorizontal().setType((byte) 1);
                scheme.getFirstColumn().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFirstColumn().getInsideVertical().setType((byte) 1);
                scheme.getFirstColumn().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setFloatR(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatG(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatB(0.0F);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(14);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getLeftBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getLeftBorder().getColor().setSchemeColor(8);
                scheme.getBottomLeftCell().getLeftBorder().setMode(1L);
                scheme.getBottomLeftCell().getRightBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getRightBorder().getColor().setSchemeColor(8);
                scheme.getBottomLeftCell().getRightBorder().setMode(1L);
                scheme.getBottomLeftCell().getTopBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getTopBorder().getColor().setSchemeColor(8);
                scheme.getBottomLeftCell().getTopBorder().setMode(1L);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getBottomBorder().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().setMode(2L);
                scheme.getBottomLeftCell().getInsideHorizontal().setType((byte) 1);
                scheme.getBottomLeftCell().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBottomLeftCell().getInsideVertical().setType((byte) 1);
                scheme.getBottomLeftCell().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().getColor().setSchemeColor(8);
                self.add(scheme);
                return scheme;
            }

            case 9: {
                // Same as case 4, with accent scheme color 9 (Accent 6) in place of 4 wherever 4
                // appears.
                StyleInfo scheme = new StyleInfo(self, new Guid("08FB837D-C827-4EFA-A057-4D05807E0F7C"), "Themed Style 1 - Accent 6");
                scheme.getWholeTable().getBackgroundFill().setMode((byte) 2);
                scheme.getWholeTable().getBackgroundFill().getColor().setSchemeColor(9);
                scheme.getWholeTable().getBackgroundFill().setType(2L);
                scheme.getWholeTable().getBackgroundLine().setType((byte) 2);
                scheme.getWholeTable().getBackgroundLine().getColor().setSchemeColor(9);
                scheme.getWholeTable().getBackgroundLine().setMode(1L);
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(13);
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(9);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(9);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(9);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(9);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 2);
                scheme.getBorders().getInsideHorizontal().getColor().setSchemeColor(9);
                scheme.getBorders().getInsideHorizontal().setMode(1L);
                scheme.getBorders().getInsideVertical().setType((byte) 2);
                scheme.getBorders().getInsideVertical().getColor().setSchemeColor(9);
                scheme.getBorders().getInsideVertical().setMode(1L);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(9);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.4F);
                scheme.getRowStripe2().getTopBorder().setType((byte) 2);
                scheme.getRowStripe2().getTopBorder().getColor().setSchemeColor(9);
                scheme.getRowStripe2().getTopBorder().setMode(1L);
                scheme.getRowStripe2().getBottomBorder().setType((byte) 2);
                scheme.getRowStripe2().getBottomBorder().getColor().setSchemeColor(9);
                scheme.getRowStripe2().getBottomBorder().setMode(1L);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(9);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.4F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getFirstRow().getLeftBorder().setType((byte) 2);
                scheme.getFirstRow().getLeftBorder().getColor().setSchemeColor(9);
                scheme.getFirstRow().getLeftBorder().setMode(2L);
                scheme.getFirstRow().getRightBorder().setType((byte) 2);
                scheme.getFirstRow().getRightBorder().getColor().setSchemeColor(9);
                scheme.getFirstRow().getRightBorder().setMode(1L);
                scheme.getFirstRow().getTopBorder().setType((byte) 2);
                scheme.getFirstRow().getTopBorder().getColor().setSchemeColor(9);
                scheme.getFirstRow().getTopBorder().setMode(1L);
                scheme.getFirstRow().getBottomBorder().setType((byte) 2);
                scheme.getFirstRow().getBottomBorder().getColor().setSchemeColor(9);
                scheme.getFirstRow().getBottomBorder().setMode(1L);
                scheme.getFirstRow().getInsideHorizontal().setType((byte) 2);
                scheme.getFirstRow().getInsideHorizontal().getColor().setSchemeColor(9);
                scheme.getFirstRow().getInsideHorizontal().setMode(1L);
                scheme.getFirstRow().getInsideVertical().setType((byte) 1);
                scheme.getFirstRow().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastRow().getLeftBorder().setType((byte) 2);
                scheme.getLastRow().getLeftBorder().getColor().setSchemeColor(9);
                scheme.getLastRow().getLeftBorder().setMode(1L);
                scheme.getLastRow().getRightBorder().setType((byte) 2);
                scheme.getLastRow().getRightBorder().getColor().setSchemeColor(9);
                scheme.getLastRow().getRightBorder().setMode(2L);
                scheme.getLastRow().getTopBorder().setType((byte) 2);
                scheme.getLastRow().getTopBorder().getColor().setSchemeColor(9);
                scheme.getLastRow().getTopBorder().setMode(1L);
                scheme.getLastRow().getBottomBorder().setType((byte) 2);
                scheme.getLastRow().getBottomBorder().getColor().setSchemeColor(9);
                scheme.getLastRow().getBottomBorder().setMode(1L);
                scheme.getLastRow().getInsideHorizontal().setType((byte) 2);
                scheme.getLastRow().getInsideHorizontal().getColor().setSchemeColor(9);
                scheme.getLastRow().getInsideHorizontal().setMode(1L);
                scheme.getLastRow().getInsideVertical().setType((byte) 1);
                scheme.getLastRow().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getLeftBorder().setType((byte) 2);
                scheme.getFirstColumn().getLeftBorder().getColor().setSchemeColor(9);
                scheme.getFirstColumn().getLeftBorder().setMode(1L);
                scheme.getFirstColumn().getRightBorder().setType((byte) 2);
                scheme.getFirstColumn().getRightBorder().getColor().setSchemeColor(9);
                scheme.getFirstColumn().getRightBorder().setMode(1L);
                scheme.getFirstColumn().getTopBorder().setType((byte) 2);
                scheme.getFirstColumn().getTopBorder().getColor().setSchemeColor(9);
                scheme.getFirstColumn().getTopBorder().setMode(2L);
                scheme.getFirstColumn().getBottomBorder().setType((byte) 2);
                scheme.getFirstColumn().getBottomBorder().getColor().setSchemeColor(9);
                scheme.getFirstColumn().getBottomBorder().setMode(2L);
                scheme.getFirstColumn().getInsideHorizontal().setType((byte) 1);
                scheme.getFirstColumn().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFirstColumn().getInsideVertical().setType((byte) 1);
                scheme.getFirstColumn().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setFloatR(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatG(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatB(0.0F);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(14);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getLeftBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getLeftBorder().getColor().setSchemeColor(9);
                scheme.getBottomLeftCell().getLeftBorder().setMode(1L);
                scheme.getBottomLeftCell().getRightBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getRightBorder().getColor().setSchemeColor(9);
                scheme.getBottomLeftCell().getRightBorder().setMode(1L);
                scheme.getBottomLeftCell().getTopBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getTopBorder().getColor().setSchemeColor(9);
                scheme.getBottomLeftCell().getTopBorder().setMode(1L);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getBottomBorder().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().setMode(2L);
                scheme.getBottomLeftCell().getInsideHorizontal().setType((byte) 1);
                scheme.getBottomLeftCell().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBottomLeftCell().getInsideVertical().setType((byte) 1);
                scheme.getBottomLeftCell().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().getColor().setSchemeColor(9);
                self.add(scheme);
                return scheme;
            }

            case 10: {
                // "No Style, Table Grid" has the same text settings as case 3. Its six borders
                // each get a fill type 1 line of color 1, width 1.0 and style 0, where case 3 uses
                // fill type 0.
                StyleInfo scheme = new StyleInfo(self, new Guid("5940675A-B579-460E-94D1-54222C63F5DA"), "No Style, Table Grid");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().getLine().setWidth(1.0);
                scheme.getBorders().getLeftBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getBorders().getRightBorder().getLine().setWidth(1.0);
                scheme.getBorders().getRightBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getBorders().getTopBorder().getLine().setWidth(1.0);
                scheme.getBorders().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getBorders().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBorders().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getBorders().getInsideHorizontal().getLine().setWidth(1.0);
                scheme.getBorders().getInsideHorizontal().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getBorders().getInsideVertical().getLine().setWidth(1.0);
                scheme.getBorders().getInsideVertical().getLine().setStyle((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            case 11: {
                // Themed Style 2 family (cases 11 to 16). The accent color, the accent number plus
                // 3, appears only on WholeTable and the four outer borders. Stripes, FirstRow,
                // LastRow, FirstColumn and BottomLeftCell use 14 in every accent variant.
                StyleInfo scheme = new StyleInfo(self, new Guid("D113A9D2-9D6B-4929-AA2D-F23B5EE8CBE7"), "Themed Style 2 - Accent 1");
                scheme.getWholeTable().getBackgroundFill().setMode((byte) 2);
                scheme.getWholeTable().getBackgroundFill().getColor().setSchemeColor(4);
                // Fill type 3 and line mode 3 here, against 2 and 1 in Themed Style 1.
                scheme.getWholeTable().getBackgroundFill().setType(3L);
                scheme.getWholeTable().getBackgroundLine().setType((byte) 2);
                scheme.getWholeTable().getBackgroundLine().getColor().setSchemeColor(4);
                scheme.getWholeTable().getBackgroundLine().setMode(3L);
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(14);
                // Each outer border adds a stop (0, 0.5F) to its color. The inside borders become
                // type 1 lines with fill type 0 and get no color.
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(4);
                scheme.getBorders().getLeftBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(4);
                scheme.getBorders().getRightBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(4);
                scheme.getBorders().getTopBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(4);
                scheme.getBorders().getBottomBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                // Both stripes get the same color 14 fill with stop (5, 0.2F), whatever the
                // accent.
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(14);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(14);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getHeaderStyle().setType((byte) 1);
                // Each of FirstRow (left), LastRow (right) and FirstColumn (top) sets only one
                // edge, all with color 14 and mode 2.
                scheme.getFirstRow().getLeftBorder().setType((byte) 2);
                scheme.getFirstRow().getLeftBorder().getColor().setSchemeColor(14);
                scheme.getFirstRow().getLeftBorder().setMode(2L);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastRow().getRightBorder().setType((byte) 2);
                scheme.getLastRow().getRightBorder().getColor().setSchemeColor(14);
                scheme.getLastRow().getRightBorder().setMode(2L);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 2);
                scheme.getFirstColumn().getTopBorder().getColor().setSchemeColor(14);
                scheme.getFirstColumn().getTopBorder().setMode(2L);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                // TopRightCell, TopLeftCell and BottomRightCell get only type 1 borders with fill
                // type 0 on the listed edges. No case outside 11 to 16 sets these three parts.
                scheme.getTopRightCell().getLeftBorder().setType((byte) 1);
                scheme.getTopRightCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopRightCell().getTopBorder().setType((byte) 1);
                scheme.getTopRightCell().getTopBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopLeftCell().getRightBorder().setType((byte) 1);
                scheme.getTopLeftCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopLeftCell().getTopBorder().setType((byte) 1);
                scheme.getTopLeftCell().getTopBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFooterStyle().setType((byte) 1);
                // This mode 3 bottom border is the only mode 3 border in the file apart from the
                // WholeTable background line.
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getBottomBorder().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().setMode(3L);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getBottomRightCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomRightCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            case 12: {
                // Same as case 11, with accent scheme color 5 (Accent 2) on WholeTable and the
                // outer borders.
                StyleInfo scheme = new StyleInfo(self, new Guid("18603FDC-E32A-4AB5-989C-0864C3EAD2B8"), "Themed Style 2 - Accent 2");
                scheme.getWholeTable().getBackgroundFill().setMode((byte) 2);
                scheme.getWholeTable().getBackgroundFill().getColor().setSchemeColor(5);
                scheme.getWholeTable().getBackgroundFill().setType(3L);
                scheme.getWholeTable().getBackgroundLine().setType((byte) 2);
                scheme.getWholeTable().getBackgroundLine().getColor().setSchemeColor(5);
                scheme.getWholeTable().getBackgroundLine().setMode(3L);
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(14);
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(5);
                scheme.getBorders().getLeftBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(5);
                scheme.getBorders().getRightBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(5);
                scheme.getBorders().getTopBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(5);
                scheme.getBorders().getBottomBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(14);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(14);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getFirstRow().getLeftBorder().setType((byte) 2);
                scheme.getFirstRow().getLeftBorder().getColor().setSchemeColor(14);
                scheme.getFirstRow().getLeftBorder().setMode(2L);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastRow().getRightBorder().setType((byte) 2);
                scheme.getLastRow().getRightBorder().getColor().setSchemeColor(14);
                scheme.getLastRow().getRightBorder().setMode(2L);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 2);
                scheme.getFirstColumn().getTopBorder().getColor().setSchemeColor(14);
                scheme.getFirstColumn().getTopBorder().setMode(2L);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getTopRightCell().getLeftBorder().setType((byte) 1);
                scheme.getTopRightCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopRightCell().getTopBorder().setType((byte) 1);
                scheme.getTopRightCell().getTopBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopLeftCell().getRightBorder().setType((byte) 1);
                scheme.getTopLeftCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopLeftCell().getTopBorder().setType((byte) 1);
                scheme.getTopLeftCell().getTopBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getBottomBorder().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().setMode(3L);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getBottomRightCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomRightCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            case 13: {
                // Same as case 11, with accent scheme color 6 (Accent 3) on WholeTable and the
                // outer borders.
                StyleInfo scheme = new StyleInfo(self, new Guid("306799F8-075E-4A3A-A7F6-7FBC6576F1A4"), "Themed Style 2 - Accent 3");
                scheme.getWholeTable().getBackgroundFill().setMode((byte) 2);
                scheme.getWholeTable().getBackgroundFill().getColor().setSchemeColor(6);
                scheme.getWholeTable().getBackgroundFill().setType(3L);
                scheme.getWholeTable().getBackgroundLine().setType((byte) 2);
                scheme.getWholeTable().getBackgroundLine().getColor().setSchemeColor(6);
                scheme.getWholeTable().getBackgroundLine().setMode(3L);
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(14);
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(6);
                scheme.getBorders().getLeftBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(6);
                scheme.getBorders().getRightBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(6);
                scheme.getBorders().getTopBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(6);
                scheme.getBorders().getBottomBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(14);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(14);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getFirstRow().getLeftBorder().setType((byte) 2);
                scheme.getFirstRow().getLeftBorder().getColor().setSchemeColor(14);
                scheme.getFirstRow().getLeftBorder().setMode(2L);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastRow().getRightBorder().setType((byte) 2);
                scheme.getLastRow().getRightBorder().getColor().setSchemeColor(14);
                scheme.getLastRow().getRightBorder().setMode(2L);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 2);
                scheme.getFirstColumn().getTopBorder().getColor().setSchemeColor(14);
                scheme.getFirstColumn().getTopBorder().setMode(2L);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getTopRightCell().getLeftBorder().setType((byte) 1);
                scheme.getTopRightCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopRightCell().getTopBorder().setType((byte) 1);
                scheme.getTopRightCell().getTopBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopLeftCell().getRightBorder().setType((byte) 1);
                scheme.getTopLeftCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopLeftCell().getTopBorder().setType((byte) 1);
                scheme.getTopLeftCell().getTopBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getBottomBorder().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().setMode(3L);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getBottomRightCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomRightCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            case 14: {
                // Same as case 11, with accent scheme color 7 (Accent 4) on WholeTable and the
                // outer borders.
                StyleInfo scheme = new StyleInfo(self, new Guid("E269D01E-BC32-4049-B463-5C60D7B0CCD2"), "Themed Style 2 - Accent 4");
                scheme.getWholeTable().getBackgroundFill().setMode((byte) 2);
                scheme.getWholeTable().getBackgroundFill().getColor().setSchemeColor(7);
                scheme.getWholeTable().getBackgroundFill().setType(3L);
                scheme.getWholeTable().getBackgroundLine().setType((byte) 2);
                scheme.getWholeTable().getBackgroundLine().getColor().setSchemeColor(7);
                scheme.getWholeTable().getBackgroundLine().setMode(3L);
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(14);
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(7);
                scheme.getBorders().getLeftBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(7);
                scheme.getBorders().getRightBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(7);
                scheme.getBorders().getTopBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(7);
                scheme.getBorders().getBottomBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(14);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(14);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getFirstRow().getLeftBorder().setType((byte) 2);
                scheme.getFirstRow().getLeftBorder().getColor().setSchemeColor(14);
                scheme.getFirstRow().getLeftBorder().setMode(2L);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastRow().getRightBorder().setType((byte) 2);
                scheme.getLastRow().getRightBorder().getColor().setSchemeColor(14);
                scheme.getLastRow().getRightBorder().setMode(2L);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 2);
                scheme.getFirstColumn().getTopBorder().getColor().setSchemeColor(14);
                scheme.getFirstColumn().getTopBorder().setMode(2L);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getTopRightCell().getLeftBorder().setType((byte) 1);
                scheme.getTopRightCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopRightCell().getTopBorder().setType((byte) 1);
                scheme.getTopRightCell().getTopBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopLeftCell().getRightBorder().setType((byte) 1);
                scheme.getTopLeftCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopLeftCell().getTopBorder().setType((byte) 1);
                scheme.getTopLeftCell().getTopBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getBottomBorder().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().setMode(3L);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getBottomRightCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomRightCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            case 15: {
                // Same as case 11, with accent scheme color 8 (Accent 5) on WholeTable and the
                // outer borders.
                StyleInfo scheme = new StyleInfo(self, new Guid("327F97BB-C833-4FB7-BDE5-3F7075034690"), "Themed Style 2 - Accent 5");
                scheme.getWholeTable().getBackgroundFill().setMode((byte) 2);
                scheme.getWholeTable().getBackgroundFill().getColor().setSchemeColor(8);
                scheme.getWholeTable().getBackgroundFill().setType(3L);
                scheme.getWholeTable().getBackgroundLine().setType((byte) 2);
                scheme.getWholeTable().getBackgroundLine().getColor().setSchemeColor(8);
                scheme.getWholeTable().getBackgroundLine().setMode(3L);
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(14);
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(8);
                scheme.getBorders().getLeftBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(8);
                scheme.getBorders().getRightBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(8);
                scheme.getBorders().getTopBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(8);
                scheme.getBorders().getBottomBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(14);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(14);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getFirstRow().getLeftBorder().setType((byte) 2);
                scheme.getFirstRow().getLeftBorder().getColor().setSchemeColor(14);
                scheme.getFirstRow().getLeftBorder().setMode(2L);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastRow().getRightBorder().setType((byte) 2);
                scheme.getLastRow().getRightBorder().getColor().setSchemeColor(14);
                scheme.getLastRow().getRightBorder().setMode(2L);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 2);
                scheme.getFirstColumn().getTopBorder().getColor().setSchemeColor(14);
                scheme.getFirstColumn().getTopBorder().setMode(2L);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getTopRightCell().getLeftBorder().setType((byte) 1);
                scheme.getTopRightCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopRightCell().getTopBorder().setType((byte) 1);
                scheme.getTopRightCell().getTopBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopLeftCell().getRightBorder().setType((byte) 1);
                scheme.getTopLeftCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopLeftCell().getTopBorder().setType((byte) 1);
                scheme.getTopLeftCell().getTopBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getBottomBorder().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().setMode(3L);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getBottomRightCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomRightCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            case 16: {
                // Same as case 11, with accent scheme color 9 (Accent 6) on WholeTable and the
                // outer borders.
                StyleInfo scheme = new StyleInfo(self, new Guid("638B1855-1B75-4FBE-930C-398BA8C253C6"), "Themed Style 2 - Accent 6");
                scheme.getWholeTable().getBackgroundFill().setMode((byte) 2);
                scheme.getWholeTable().getBackgroundFill().getColor().setSchemeColor(9);
                scheme.getWholeTable().getBackgroundFill().setType(3L);
                scheme.getWholeTable().getBackgroundLine().setType((byte) 2);
                scheme.getWholeTable().getBackgroundLine().getColor().setSchemeColor(9);
                scheme.getWholeTable().getBackgroundLine().setMode(3L);
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(14);
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(9);
                scheme.getBorders().getLeftBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(9);
                scheme.getBorders().getRightBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(9);
                scheme.getBorders().getTopBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(9);
                scheme.getBorders().getBottomBorder().getColor().getGradientStops().addStop(0, 0.5F);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(14);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(14);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getFirstRow().getLeftBorder().setType((byte) 2);
                scheme.getFirstRow().getLeftBorder().getColor().setSchemeColor(14);
                scheme.getFirstRow().getLeftBorder().setMode(2L);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastRow().getRightBorder().setType((byte) 2);
                scheme.getLastRow().getRightBorder().getColor().setSchemeColor(14);
                scheme.getLastRow().getRightBorder().setMode(2L);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 2);
                scheme.getFirstColumn().getTopBorder().getColor().setSchemeColor(14);
                scheme.getFirstColumn().getTopBorder().setMode(2L);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getTopRightCell().getLeftBorder().setType((byte) 1);
                scheme.getTopRightCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopRightCell().getTopBorder().setType((byte) 1);
                scheme.getTopRightCell().getTopBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopLeftCell().getRightBorder().setType((byte) 1);
                scheme.getTopLeftCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getTopLeftCell().getTopBorder().setType((byte) 1);
                scheme.getTopLeftCell().getTopBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 2);
                scheme.getBottomLeftCell().getBottomBorder().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().setMode(3L);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getBottomRightCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomRightCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            case 17: {
                // Light Style 1 family (cases 17 to 21 and 23). The plain variant uses color 1
                // wherever the accent variants use the accent number plus 3. Left, right and
                // inside borders are type 1 lines with fill type 0, and only top and bottom get
                // fill type 1 lines of width 1.0.
                StyleInfo scheme = new StyleInfo(self, new Guid("9D7B26C5-4107-4FEC-AEDC-1716B250A1EF"), "Light Style 1");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getBorders().getTopBorder().getLine().setWidth(1.0);
                scheme.getBorders().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getBorders().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBorders().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                // Both stripes get the same fill, stop (5, 0.2F), in the family color.
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                // Header, total and last column set only the type. The FirstColumn top border and
                // the BottomLeftCell bottom border both use width 1.0 and style 0 here, against
                // 4.0 with style 1 and 2.0 in Light Style 3.
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(1.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            case 18: {
                // Same as case 17, with accent scheme color 4 (Accent 1) in place of 1 on borders,
                // stripes and edges. Text line color stays 1.
                StyleInfo scheme = new StyleInfo(self, new Guid("3B4B98B0-60AC-42C2-AFA5-B58CD77FA1E5"), "Light Style 1 - Accent 1");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(4);
                scheme.getBorders().getTopBorder().getLine().setWidth(1.0);
                scheme.getBorders().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(4);
                scheme.getBorders().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBorders().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(4);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(4);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(4);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(1.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(4);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            case 19: {
                // Same as case 17, with accent scheme color 5 (Accent 2) in place of 1 on borders,
                // stripes and edges. Text line color stays 1.
                StyleInfo scheme = new StyleInfo(self, new Guid("0E3FDE45-AF77-4B5C-9715-49D594BDF05E"), "Light Style 1 - Accent 2");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(5);
                scheme.getBorders().getTopBorder().getLine().setWidth(1.0);
                scheme.getBorders().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(5);
                scheme.getBorders().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBorders().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(5);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(5);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(5);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(1.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(5);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            case 20: {
                // Same as case 17, with accent scheme color 6 (Accent 3) in place of 1 on borders,
                // stripes and edges. Text line color stays 1.
                StyleInfo scheme = new StyleInfo(self, new Guid("C083E6E3-FA7D-4D7B-A595-EF9225AFEA82"), "Light Style 1 - Accent 3");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(6);
                scheme.getBorders().getTopBorder().getLine().setWidth(1.0);
                scheme.getBorders().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(6);
                scheme.getBorders().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBorders().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(6);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(6);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(6);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(1.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(6);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            case 21: {
                // Same as case 17, with accent scheme color 7 (Accent 4) in place of 1 on borders,
                // stripes and edges. Text line color stays 1.
                StyleInfo scheme = new StyleInfo(self, new Guid("D27102A9-8310-4765-A935-A1911B00CA55"), "Light Style 1 - Accent 4");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(7);
                scheme.getBorders().getTopBorder().getLine().setWidth(1.0);
                scheme.getBorders().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(7);
                scheme.getBorders().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBorders().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(7);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(7);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(7);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(1.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(7);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            case 22: {
                // Case 22 is a Light Style 2 preset sitting among the Light Style 1 cases. It has
                // the same shape as case 24, with accent color 8 (Accent 5). Indices do not follow
                // family order, and the index alone picks the style, so cases must not be
                // renumbered or regrouped.
                StyleInfo scheme = new StyleInfo(self, new Guid("5A111915-BE36-4E01-A7E5-04B1672EAD32"), "Light Style 2 - Accent 5");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                // In Light Style 2 the four outer borders are set by color and mode, and the
                // inside borders become type 1 lines with fill type 0.
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(8);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(8);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(8);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(8);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                // No stripe in this family has a fill. RowStripe1 takes top and bottom borders,
                // while RowStripe2 and ColumnStripe take left and right borders.
                scheme.getRowStripe1().getTopBorder().setType((byte) 2);
                scheme.getRowStripe1().getTopBorder().getColor().setSchemeColor(8);
                scheme.getRowStripe1().getTopBorder().setMode(1L);
                scheme.getRowStripe1().getBottomBorder().setType((byte) 2);
                scheme.getRowStripe1().getBottomBorder().getColor().setSchemeColor(8);
                scheme.getRowStripe1().getBottomBorder().setMode(1L);
                scheme.getRowStripe2().getLeftBorder().setType((byte) 2);
                scheme.getRowStripe2().getLeftBorder().getColor().setSchemeColor(8);
                scheme.getRowStripe2().getLeftBorder().setMode(1L);
                scheme.getRowStripe2().getRightBorder().setType((byte) 2);
                scheme.getRowStripe2().getRightBorder().getColor().setSchemeColor(8);
                scheme.getRowStripe2().getRightBorder().setMode(1L);
                scheme.getColumnStripe().getLeftBorder().setType((byte) 2);
                scheme.getColumnStripe().getLeftBorder().getColor().setSchemeColor(8);
                scheme.getColumnStripe().getLeftBorder().setMode(1L);
                scheme.getColumnStripe().getRightBorder().setType((byte) 2);
                scheme.getColumnStripe().getRightBorder().getColor().setSchemeColor(8);
                scheme.getColumnStripe().getRightBorder().setMode(1L);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastColumnStyle().setType((byte) 1);
                // The FirstColumn top border has width 4.0 and style 1, the same pair used in
                // Light Style 3.
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(8);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(4.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 1);
                // FooterStyle in the Light Style 2 cases is the only place in the file with scheme
                // color 0.
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setFloatR(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatG(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatB(0.0F);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(0);
                scheme.getFooterStyle().setType((byte) 1);
                // BottomLeftCell is filled through mode 2 with getColor() and setType(1L) rather
                // than through getFill(), and gets no borders in this family.
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 2);
                scheme.getBottomLeftCell().getFillStyle().getColor().setSchemeColor(8);
                scheme.getBottomLeftCell().getFillStyle().setType(1L);
                self.add(scheme);
                return scheme;
            }

            case 23: {
                // Same as case 17, with accent scheme color 9 (Accent 6). It comes at index 23,
                // right after the Light Style 2 preset at 22.
                StyleInfo scheme = new StyleInfo(self, new Guid("68D230F3-CF80-4859-8CE7-A43EE81993B5"), "Light Style 1 - Accent 6");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(9);
                scheme.getBorders().getTopBorder().getLine().setWidth(1.0);
                scheme.getBorders().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(9);
                scheme.getBorders().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBorders().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(9);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(9);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(9);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(1.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(9);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            case 24: {
                // Plain Light Style 2 uses color 1 wherever its accent variants (cases 22, 25, 26,
                // 27, 31, 32) use the accent number plus 3.
                StyleInfo scheme = new StyleInfo(self, new Guid("7E9639D4-E3E2-4D34-9284-5A2195B3D0D7"), "Light Style 2");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(1);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(1);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(1);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getTopBorder().setType((byte) 2);
                scheme.getRowStripe1().getTopBorder().getColor().setSchemeColor(1);
                scheme.getRowStripe1().getTopBorder().setMode(1L);
                scheme.getRowStripe1().getBottomBorder().setType((byte) 2);
                scheme.getRowStripe1().getBottomBorder().getColor().setSchemeColor(1);
                scheme.getRowStripe1().getBottomBorder().setMode(1L);
                scheme.getRowStripe2().getLeftBorder().setType((byte) 2);
                scheme.getRowStripe2().getLeftBorder().getColor().setSchemeColor(1);
                scheme.getRowStripe2().getLeftBorder().setMode(1L);
                scheme.getRowStripe2().getRightBorder().setType((byte) 2);
                scheme.getRowStripe2().getRightBorder().getColor().setSchemeColor(1);
                scheme.getRowStripe2().getRightBorder().setMode(1L);
                scheme.getColumnStripe().getLeftBorder().setType((byte) 2);
                scheme.getColumnStripe().getLeftBorder().getColor().setSchemeColor(1);
                scheme.getColumnStripe().getLeftBorder().setMode(1L);
                scheme.getColumnStripe().getRightBorder().setType((byte) 2);
                scheme.getColumnStripe().getRightBorder().getColor().setSchemeColor(1);
                scheme.getColumnStripe().getRightBorder().setMode(1L);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(4.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 1);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setFloatR(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatG(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatB(0.0F);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 2);
                scheme.getBottomLeftCell().getFillStyle().getColor().setSchemeColor(1);
                scheme.getBottomLeftCell().getFillStyle().setType(1L);
                self.add(scheme);
                return scheme;
            }

            case 25: {
                // Same as case 24, with accent scheme color 4 (Accent 1) in place of 1 outside the
                // text settings.
                StyleInfo scheme = new StyleInfo(self, new Guid("69012ECD-51FC-41F1-AA8D-1B2483CD663E"), "Light Style 2 - Accent 1");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(4);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(4);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(4);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(4);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getTopBorder().setType((byte) 2);
                scheme.getRowStripe1().getTopBorder().getColor().setSchemeColor(4);
                scheme.getRowStripe1().getTopBorder().setMode(1L);
                scheme.getRowStripe1().getBottomBorder().setType((byte) 2);
                scheme.getRowStripe1().getBottomBorder().getColor().setSchemeColor(4);
                scheme.getRowStripe1().getBottomBorder().setMode(1L);
                scheme.getRowStripe2().getLeftBorder().setType((byte) 2);
                scheme.getRowStripe2().getLeftBorder().getColor().setSchemeColor(4);
                scheme.getRowStripe2().getLeftBorder().setMode(1L);
                scheme.getRowStripe2().getRightBorder().setType((byte) 2);
                scheme.getRowStripe2().getRightBorder().getColor().setSchemeColor(4);
                scheme.getRowStripe2().getRightBorder().setMode(1L);
                scheme.getColumnStripe().getLeftBorder().setType((byte) 2);
                scheme.getColumnStripe().getLeftBorder().getColor().setSchemeColor(4);
                scheme.getColumnStripe().getLeftBorder().setMode(1L);
                scheme.getColumnStripe().getRightBorder().setType((byte) 2);
                scheme.getColumnStripe().getRightBorder().getColor().setSchemeColor(4);
                scheme.getColumnStripe().getRightBorder().setMode(1L);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(4);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(4.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 1);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setFloatR(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatG(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatB(0.0F);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 2);
                scheme.getBottomLeftCell().getFillStyle().getColor().setSchemeColor(4);
                scheme.getBottomLeftCell().getFillStyle().setType(1L);
                self.add(scheme);
                return scheme;
            }

            case 26: {
                // Same as case 24, with accent scheme color 5 (Accent 2) in place of 1 outside the
                // text settings.
                StyleInfo scheme = new StyleInfo(self, new Guid("72833802-FEF1-4C79-8D5D-14CF1EAF98D9"), "Light Style 2 - Accent 2");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(5);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(5);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(5);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(5);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getTopBorder().setType((byte) 2);
                scheme.getRowStripe1().getTopBorder().getColor().setSchemeColor(5);
                scheme.getRowStripe1().getTopBorder().setMode(1L);
                scheme.getRowStripe1().getBottomBorder().setType((byte) 2);
                scheme.getRowStripe1().getBottomBorder().getColor().setSchemeColor(5);
                scheme.getRowStripe1().getBottomBorder().setMode(1L);
                scheme.getRowStripe2().getLeftBorder().setType((byte) 2);
                scheme.getRowStripe2().getLeftBorder().getColor().setSchemeColor(5);
                scheme.getRowStripe2().getLeftBorder().setMode(1L);
                scheme.getRowStripe2().getRightBorder().setType((byte) 2);
                scheme.getRowStripe2().getRightBorder().getColor().setSchemeColor(5);
                scheme.getRowStripe2().getRightBorder().setMode(1L);
                scheme.getColumnStripe().getLeftBorder().setType((byte) 2);
                scheme.getColumnStripe().getLeftBorder().getColor().setSchemeColor(5);
                scheme.getColumnStripe().getLeftBorder().setMode(1L);
                scheme.getColumnStripe().getRightBorder().setType((byte) 2);
                scheme.getColumnStripe().getRightBorder().getColor().setSchemeColor(5);
                scheme.getColumnStripe().getRightBorder().setMode(1L);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(5);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(4.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 1);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setFloatR(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatG(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatB(0.0F);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 2);
                scheme.getBottomLeftCell().getFillStyle().getColor().setSchemeColor(5);
                scheme.getBottomLeftCell().getFillStyle().setType(1L);
                self.add(scheme);
                return scheme;
            }

            case 27: {
                // Same as case 24, with accent scheme color 6 (Accent 3) in place of 1 outside the
                // text settings.
                StyleInfo scheme = new StyleInfo(self, new Guid("F2DE63D5-997A-4646-A377-4702673A728D"), "Light Style 2 - Accent 3");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(6);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(6);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(6);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(6);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getTopBorder().setType((byte) 2);
                scheme.getRowStripe1().getTopBorder().getColor().setSchemeColor(6);
                scheme.getRowStripe1().getTopBorder().setMode(1L);
                scheme.getRowStripe1().getBottomBorder().setType((byte) 2);
                scheme.getRowStripe1().getBottomBorder().getColor().setSchemeColor(6);
                scheme.getRowStripe1().getBottomBorder().setMode(1L);
                scheme.getRowStripe2().getLeftBorder().setType((byte) 2);
                scheme.getRowStripe2().getLeftBorder().getColor().setSchemeColor(6);
                scheme.getRowStripe2().getLeftBorder().setMode(1L);
                scheme.getRowStripe2().getRightBorder().setType((byte) 2);
                scheme.getRowStripe2().getRightBorder().getColor().setSchemeColor(6);
                scheme.getRowStripe2().getRightBorder().setMode(1L);
                scheme.getColumnStripe().getLeftBorder().setType((byte) 2);
                scheme.getColumnStripe().getLeftBorder().getColor().setSchemeColor(6);
                scheme.getColumnStripe().getLeftBorder().setMode(1L);
                scheme.getColumnStripe().getRightBorder().setType((byte) 2);
                scheme.getColumnStripe().getRightBorder().getColor().setSchemeColor(6);
                scheme.getColumnStripe().getRightBorder().setMode(1L);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(6);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(4.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 1);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setFloatR(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatG(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatB(0.0F);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 2);
                scheme.getBottomLeftCell().getFillStyle().getColor().setSchemeColor(6);
                scheme.getBottomLeftCell().getFillStyle().setType(1L);
                self.add(scheme);
                return scheme;
            }

            case 28: {
                // Medium Style 2 - Accent 3 is case 1 with accent color 6 in place of 4. It sits
                // at index 28 among the Light Style presets.
                StyleInfo scheme = new StyleInfo(self, new Guid("F5AB1C69-6EDB-4FF4-983F-18BD219EF322"), "Medium Style 2 - Accent 3");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setPresetColor(7);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(13);
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getLeftBorder().getLine().setWidth(1.0);
                scheme.getBorders().getLeftBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getRightBorder().getLine().setWidth(1.0);
                scheme.getBorders().getRightBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getTopBorder().getLine().setWidth(1.0);
                scheme.getBorders().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBorders().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getInsideHorizontal().getLine().setWidth(1.0);
                scheme.getBorders().getInsideHorizontal().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getInsideVertical().getLine().setWidth(1.0);
                scheme.getBorders().getInsideVertical().getLine().setStyle((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBorders().getFillStyle().getFill().getColor().setSchemeColor(6);
                scheme.getBorders().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.2F);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(6);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.4F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(6);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.4F);
                scheme.getHeaderStyle().setUnderlineStyle((byte) 2);
                scheme.getHeaderStyle().getFillFormat().setPresetColor(7);
                scheme.getHeaderStyle().setBaseline((byte) 1);
                scheme.getHeaderStyle().getLineFormat().setSchemeColor(14);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getFirstRow().getFillStyle().setMode((byte) 1);
                scheme.getFirstRow().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getFirstRow().getFillStyle().getFill().getColor().setSchemeColor(6);
                scheme.getTotalStyle().setUnderlineStyle((byte) 2);
                scheme.getTotalStyle().getFillFormat().setPresetColor(7);
                scheme.getTotalStyle().setBaseline((byte) 1);
                scheme.getTotalStyle().getLineFormat().setSchemeColor(14);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastRow().getFillStyle().setMode((byte) 1);
                scheme.getLastRow().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getLastRow().getFillStyle().getFill().getColor().setSchemeColor(6);
                scheme.getLastColumnStyle().setUnderlineStyle((byte) 2);
                scheme.getLastColumnStyle().getFillFormat().setPresetColor(7);
                scheme.getLastColumnStyle().setBaseline((byte) 1);
                scheme.getLastColumnStyle().getLineFormat().setSchemeColor(14);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(3.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().getColor().setSchemeColor(6);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setPresetColor(7);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(14);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setWidth(3.0);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().getColor().setSchemeColor(6);
                self.add(scheme);
                return scheme;
            }

            case 29: {
                // Medium Style 2 - Accent 4 is case 1 with accent color 7 in place of 4.
                StyleInfo scheme = new StyleInfo(self, new Guid("00A15C55-8517-42AA-B614-E9B94910E393"), "Medium Style 2 - Accent 4");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setPresetColor(7);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(13);
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getLeftBorder().getLine().setWidth(1.0);
                scheme.getBorders().getLeftBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getRightBorder().getLine().setWidth(1.0);
                scheme.getBorders().getRightBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getTopBorder().getLine().setWidth(1.0);
                scheme.getBorders().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBorders().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getInsideHorizontal().getLine().setWidth(1.0);
                scheme.getBorders().getInsideHorizontal().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getInsideVertical().getLine().setWidth(1.0);
                scheme.getBorders().getInsideVertical().getLine().setStyle((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBorders().getFillStyle().getFill().getColor().setSchemeColor(7);
                scheme.getBorders().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.2F);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(7);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.4F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(7);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.4F);
                scheme.getHeaderStyle().setUnderlineStyle((byte) 2);
                scheme.getHeaderStyle().getFillFormat().setPresetColor(7);
                scheme.getHeaderStyle().setBaseline((byte) 1);
                scheme.getHeaderStyle().getLineFormat().setSchemeColor(14);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getFirstRow().getFillStyle().setMode((byte) 1);
                scheme.getFirstRow().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getFirstRow().getFillStyle().getFill().getColor().setSchemeColor(7);
                scheme.getTotalStyle().setUnderlineStyle((byte) 2);
                scheme.getTotalStyle().getFillFormat().setPresetColor(7);
                scheme.getTotalStyle().setBaseline((byte) 1);
                scheme.getTotalStyle().getLineFormat().setSchemeColor(14);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastRow().getFillStyle().setMode((byte) 1);
                scheme.getLastRow().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getLastRow().getFillStyle().getFill().getColor().setSchemeColor(7);
                scheme.getLastColumnStyle().setUnderlineStyle((byte) 2);
                scheme.getLastColumnStyle().getFillFormat().setPresetColor(7);
                scheme.getLastColumnStyle().setBaseline((byte) 1);
                scheme.getLastColumnStyle().getLineFormat().setSchemeColor(14);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(3.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().getColor().setSchemeColor(7);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setPresetColor(7);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(14);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setWidth(3.0);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().getColor().setSchemeColor(7);
                self.add(scheme);
                return scheme;
            }

            case 30: {
                // Medium Style 2 - Accent 5 is case 1 with accent color 8 in place of 4.
                StyleInfo scheme = new StyleInfo(self, new Guid("7DF18680-E054-41AD-8BC1-D1AEF772440D"), "Medium Style 2 - Accent 5");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setPresetColor(7);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(13);
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getLeftBorder().getLine().setWidth(1.0);
                scheme.getBorders().getLeftBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getRightBorder().getLine().setWidth(1.0);
                scheme.getBorders().getRightBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getTopBorder().getLine().setWidth(1.0);
                scheme.getBorders().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBorders().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getInsideHorizontal().getLine().setWidth(1.0);
                scheme.getBorders().getInsideHorizontal().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getInsideVertical().getLine().setWidth(1.0);
                scheme.getBorders().getInsideVertical().getLine().setStyle((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBorders().getFillStyle().getFill().getColor().setSchemeColor(8);
                scheme.getBorders().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.2F);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(8);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.4F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(8);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.4F);
                scheme.getHeaderStyle().setUnderlineStyle((byte) 2);
                scheme.getHeaderStyle().getFillFormat().setPresetColor(7);
                scheme.getHeaderStyle().setBaseline((byte) 1);
                scheme.getHeaderStyle().getLineFormat().setSchemeColor(14);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getFirstRow().getFillStyle().setMode((byte) 1);
                scheme.getFirstRow().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getFirstRow().getFillStyle().getFill().getColor().setSchemeColor(8);
                scheme.getTotalStyle().setUnderlineStyle((byte) 2);
                scheme.getTotalStyle().getFillFormat().setPresetColor(7);
                scheme.getTotalStyle().setBaseline((byte) 1);
                scheme.getTotalStyle().getLineFormat().setSchemeColor(14);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastRow().getFillStyle().setMode((byte) 1);
                scheme.getLastRow().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getLastRow().getFillStyle().getFill().getColor().setSchemeColor(8);
                scheme.getLastColumnStyle().setUnderlineStyle((byte) 2);
                scheme.getLastColumnStyle().getFillFormat().setPresetColor(7);
                scheme.getLastColumnStyle().setBaseline((byte) 1);
                scheme.getLastColumnStyle().getLineFormat().setSchemeColor(14);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(3.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().getColor().setSchemeColor(8);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setPresetColor(7);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(14);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setWidth(3.0);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().getColor().setSchemeColor(8);
                self.add(scheme);
                return scheme;
            }

            case 31: {
                // Light Style 2 - Accent 6 is case 24 with accent color 9. It is placed at 31,
                // before Accent 4 at 32.
                StyleInfo scheme = new StyleInfo(self, new Guid("912C8C85-51F0-491E-9774-3900AFEF0FD7"), "Light Style 2 - Accent 6");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(9);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(9);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(9);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(9);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getTopBorder().setType((byte) 2);
                scheme.getRowStripe1().getTopBorder().getColor().setSchemeColor(9);
                scheme.getRowStripe1().getTopBorder().setMode(1L);
                scheme.getRowStripe1().getBottomBorder().setType((byte) 2);
                scheme.getRowStripe1().getBottomBorder().getColor().setSchemeColor(9);
                scheme.getRowStripe1().getBottomBorder().setMode(1L);
                scheme.getRowStripe2().getLeftBorder().setType((byte) 2);
                scheme.getRowStripe2().getLeftBorder().getColor().setSchemeColor(9);
                scheme.getRowStripe2().getLeftBorder().setMode(1L);
                scheme.getRowStripe2().getRightBorder().setType((byte) 2);
                scheme.getRowStripe2().getRightBorder().getColor().setSchemeColor(9);
                scheme.getRowStripe2().getRightBorder().setMode(1L);
                scheme.getColumnStripe().getLeftBorder().setType((byte) 2);
                scheme.getColumnStripe().getLeftBorder().getColor().setSchemeColor(9);
                scheme.getColumnStripe().getLeftBorder().setMode(1L);
                scheme.getColumnStripe().getRightBorder().setType((byte) 2);
                scheme.getColumnStripe().getRightBorder().getColor().setSchemeColor(9);
                scheme.getColumnStripe().getRightBorder().setMode(1L);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(9);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(4.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 1);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setFloatR(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatG(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatB(0.0F);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 2);
                scheme.getBottomLeftCell().getFillStyle().getColor().setSchemeColor(9);
                scheme.getBottomLeftCell().getFillStyle().setType(1L);
                self.add(scheme);
                return scheme;
            }

            case 32: {
                // Light Style 2 - Accent 4 is case 24 with accent color 7 in place of 1 outside
                // the text settings.
                StyleInfo scheme = new StyleInfo(self, new Guid("17292A2E-F333-43FB-9621-5CBBE7FDCDCB"), "Light Style 2 - Accent 4");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 2);
                scheme.getBorders().getLeftBorder().getColor().setSchemeColor(7);
                scheme.getBorders().getLeftBorder().setMode(1L);
                scheme.getBorders().getRightBorder().setType((byte) 2);
                scheme.getBorders().getRightBorder().getColor().setSchemeColor(7);
                scheme.getBorders().getRightBorder().setMode(1L);
                scheme.getBorders().getTopBorder().setType((byte) 2);
                scheme.getBorders().getTopBorder().getColor().setSchemeColor(7);
                scheme.getBorders().getTopBorder().setMode(1L);
                scheme.getBorders().getBottomBorder().setType((byte) 2);
                scheme.getBorders().getBottomBorder().getColor().setSchemeColor(7);
                scheme.getBorders().getBottomBorder().setMode(1L);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getTopBorder().setType((byte) 2);
                scheme.getRowStripe1().getTopBorder().getColor().setSchemeColor(7);
                scheme.getRowStripe1().getTopBorder().setMode(1L);
                scheme.getRowStripe1().getBottomBorder().setType((byte) 2);
                scheme.getRowStripe1().getBottomBorder().getColor().setSchemeColor(7);
                scheme.getRowStripe1().getBottomBorder().setMode(1L);
                scheme.getRowStripe2().getLeftBorder().setType((byte) 2);
                scheme.getRowStripe2().getLeftBorder().getColor().setSchemeColor(7);
                scheme.getRowStripe2().getLeftBorder().setMode(1L);
                scheme.getRowStripe2().getRightBorder().setType((byte) 2);
                scheme.getRowStripe2().getRightBorder().getColor().setSchemeColor(7);
                scheme.getRowStripe2().getRightBorder().setMode(1L);
                scheme.getColumnStripe().getLeftBorder().setType((byte) 2);
                scheme.getColumnStripe().getLeftBorder().getColor().setSchemeColor(7);
                scheme.getColumnStripe().getLeftBorder().setMode(1L);
                scheme.getColumnStripe().getRightBorder().setType((byte) 2);
                scheme.getColumnStripe().getRightBorder().getColor().setSchemeColor(7);
                scheme.getColumnStripe().getRightBorder().setMode(1L);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(7);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(4.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 1);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setFloatR(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatG(0.0F);
                scheme.getFooterStyle().getFillFormat().setFloatB(0.0F);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 2);
                scheme.getBottomLeftCell().getFillStyle().getColor().setSchemeColor(7);
                scheme.getBottomLeftCell().getFillStyle().setType(1L);
                self.add(scheme);
                return scheme;
            }

            case 33: {
                // Light Style 3 family (cases 33, 34, 36, 37). All six borders are fill type 1
                // lines of width 1.0 in the family color: 1 for the plain variant, the accent
                // number plus 3 otherwise.
                StyleInfo scheme = new StyleInfo(self, new Guid("616DA210-FB5B-4158-B5E0-FEB733F419BA"), "Light Style 3");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().getLine().setWidth(1.0);
                scheme.getBorders().getLeftBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getBorders().getRightBorder().getLine().setWidth(1.0);
                scheme.getBorders().getRightBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getBorders().getTopBorder().getLine().setWidth(1.0);
                scheme.getBorders().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getBorders().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBorders().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getBorders().getInsideHorizontal().getLine().setWidth(1.0);
                scheme.getBorders().getInsideHorizontal().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getBorders().getInsideVertical().getLine().setWidth(1.0);
                scheme.getBorders().getInsideVertical().getLine().setStyle((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastColumnStyle().setType((byte) 1);
                // The FirstColumn top border at 4.0 with style 1 and the BottomLeftCell bottom
                // border at 2.0 are the values that set this family apart from Light Style 1.
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(4.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 1);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setWidth(2.0);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            case 34: {
                // Same as case 33, with accent scheme color 4 (Accent 1) in place of 1 outside the
                // text settings.
                StyleInfo scheme = new StyleInfo(self, new Guid("BC89EF96-8CEA-46FF-86C4-4CE0E7609802"), "Light Style 3 - Accent 1");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(4);
                scheme.getBorders().getLeftBorder().getLine().setWidth(1.0);
                scheme.getBorders().getLeftBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(4);
                scheme.getBorders().getRightBorder().getLine().setWidth(1.0);
                scheme.getBorders().getRightBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(4);
                scheme.getBorders().getTopBorder().getLine().setWidth(1.0);
                scheme.getBorders().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(4);
                scheme.getBorders().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBorders().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().getColor().setSchemeColor(4);
                scheme.getBorders().getInsideHorizontal().getLine().setWidth(1.0);
                scheme.getBorders().getInsideHorizontal().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().getColor().setSchemeColor(4);
                scheme.getBorders().getInsideVertical().getLine().setWidth(1.0);
                scheme.getBorders().getInsideVertical().getLine().setStyle((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(4);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(4);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(4);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(4.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 1);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(4);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setWidth(2.0);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            case 35: {
                // Medium Style 2 - Accent 2 is case 1 with accent color 5 in place of 4. It sits
                // at index 35, between the Light Style 3 presets at 34 and 36.
                StyleInfo scheme = new StyleInfo(self, new Guid("21E4AEA4-8DFA-4A89-87EB-49C32662AFE0"), "Medium Style 2 - Accent 2");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setPresetColor(7);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(13);
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getLeftBorder().getLine().setWidth(1.0);
                scheme.getBorders().getLeftBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getRightBorder().getLine().setWidth(1.0);
                scheme.getBorders().getRightBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getTopBorder().getLine().setWidth(1.0);
                scheme.getBorders().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBorders().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getInsideHorizontal().getLine().setWidth(1.0);
                scheme.getBorders().getInsideHorizontal().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBorders().getInsideVertical().getLine().setWidth(1.0);
                scheme.getBorders().getInsideVertical().getLine().setStyle((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBorders().getFillStyle().getFill().getColor().setSchemeColor(5);
                scheme.getBorders().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.2F);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(5);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.4F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(5);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(0, 0.4F);
                scheme.getHeaderStyle().setUnderlineStyle((byte) 2);
                scheme.getHeaderStyle().getFillFormat().setPresetColor(7);
                scheme.getHeaderStyle().setBaseline((byte) 1);
                scheme.getHeaderStyle().getLineFormat().setSchemeColor(14);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getFirstRow().getFillStyle().setMode((byte) 1);
                scheme.getFirstRow().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getFirstRow().getFillStyle().getFill().getColor().setSchemeColor(5);
                scheme.getTotalStyle().setUnderlineStyle((byte) 2);
                scheme.getTotalStyle().getFillFormat().setPresetColor(7);
                scheme.getTotalStyle().setBaseline((byte) 1);
                scheme.getTotalStyle().getLineFormat().setSchemeColor(14);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastRow().getFillStyle().setMode((byte) 1);
                scheme.getLastRow().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getLastRow().getFillStyle().getFill().getColor().setSchemeColor(5);
                scheme.getLastColumnStyle().setUnderlineStyle((byte) 2);
                scheme.getLastColumnStyle().getFillFormat().setPresetColor(7);
                scheme.getLastColumnStyle().setBaseline((byte) 1);
                scheme.getLastColumnStyle().getLineFormat().setSchemeColor(14);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(3.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().getColor().setSchemeColor(5);
                scheme.getFooterStyle().setUnderlineStyle((byte) 2);
                scheme.getFooterStyle().getFillFormat().setPresetColor(7);
                scheme.getFooterStyle().setBaseline((byte) 1);
                scheme.getFooterStyle().getLineFormat().setSchemeColor(14);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setWidth(3.0);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().getColor().setSchemeColor(5);
                self.add(scheme);
                return scheme;
            }

            case 36: {
                // Same as case 33, with accent scheme color 5 (Accent 2) in place of 1 outside the
                // text settings.
                StyleInfo scheme = new StyleInfo(self, new Guid("5DA37D80-6434-44D0-A028-1B22A696006F"), "Light Style 3 - Accent 2");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(5);
                scheme.getBorders().getLeftBorder().getLine().setWidth(1.0);
                scheme.getBorders().getLeftBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(5);
                scheme.getBorders().getRightBorder().getLine().setWidth(1.0);
                scheme.getBorders().getRightBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(5);
                scheme.getBorders().getTopBorder().getLine().setWidth(1.0);
                scheme.getBorders().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(5);
                scheme.getBorders().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBorders().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().getColor().setSchemeColor(5);
                scheme.getBorders().getInsideHorizontal().getLine().setWidth(1.0);
                scheme.getBorders().getInsideHorizontal().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().getColor().setSchemeColor(5);
                scheme.getBorders().getInsideVertical().getLine().setWidth(1.0);
                scheme.getBorders().getInsideVertical().getLine().setStyle((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(5);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(5);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(5);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(4.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 1);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(5);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setWidth(2.0);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            case 37: {
                // Same as case 33, with accent scheme color 6 (Accent 3) in place of 1 outside the
                // text settings.
                StyleInfo scheme = new StyleInfo(self, new Guid("8799B23B-EC83-4686-B30A-512413B5E67A"), "Light Style 3 - Accent 3");
                scheme.getTextStyle().setUnderlineStyle((byte) 2);
                scheme.getTextStyle().getFillFormat().setFloatR(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatG(0.0F);
                scheme.getTextStyle().getFillFormat().setFloatB(0.0F);
                scheme.getTextStyle().setBaseline((byte) 1);
                scheme.getTextStyle().getLineFormat().setSchemeColor(1);
                scheme.getBorders().getLeftBorder().setType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(6);
                scheme.getBorders().getLeftBorder().getLine().setWidth(1.0);
                scheme.getBorders().getLeftBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getRightBorder().setType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(6);
                scheme.getBorders().getRightBorder().getLine().setWidth(1.0);
                scheme.getBorders().getRightBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getTopBorder().setType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(6);
                scheme.getBorders().getTopBorder().getLine().setWidth(1.0);
                scheme.getBorders().getTopBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getBottomBorder().setType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(6);
                scheme.getBorders().getBottomBorder().getLine().setWidth(1.0);
                scheme.getBorders().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideHorizontal().setType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideHorizontal().getLine().getLineFill().getColor().setSchemeColor(6);
                scheme.getBorders().getInsideHorizontal().getLine().setWidth(1.0);
                scheme.getBorders().getInsideHorizontal().getLine().setStyle((byte) 0);
                scheme.getBorders().getInsideVertical().setType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBorders().getInsideVertical().getLine().getLineFill().getColor().setSchemeColor(6);
                scheme.getBorders().getInsideVertical().getLine().setWidth(1.0);
                scheme.getBorders().getInsideVertical().getLine().setStyle((byte) 0);
                scheme.getBorders().getFillStyle().setMode((byte) 1);
                scheme.getBorders().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getRowStripe1().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().setSchemeColor(6);
                scheme.getRowStripe1().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getRowStripe2().getFillStyle().setMode((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().setFillType((byte) 1);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().setSchemeColor(6);
                scheme.getRowStripe2().getFillStyle().getFill().getColor().getGradientStops().addStop(5, 0.2F);
                scheme.getHeaderStyle().setType((byte) 1);
                scheme.getTotalStyle().setType((byte) 1);
                scheme.getLastColumnStyle().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().setType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getFirstColumn().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(6);
                scheme.getFirstColumn().getTopBorder().getLine().setWidth(4.0);
                scheme.getFirstColumn().getTopBorder().getLine().setStyle((byte) 1);
                scheme.getFirstColumn().getFillStyle().setMode((byte) 1);
                scheme.getFirstColumn().getFillStyle().getFill().setFillType((byte) 0);
                scheme.getFooterStyle().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().setType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
                scheme.getBottomLeftCell().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(6);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setWidth(2.0);
                scheme.getBottomLeftCell().getBottomBorder().getLine().setStyle((byte) 0);
                scheme.getBottomLeftCell().getFillStyle().setMode((byte) 1);
                scheme.getBottomLeftCell().getFillStyle().getFill().setFillType((byte) 0);
                self.add(scheme);
                return scheme;
            }

            default: {
                // Any index without a case above reaches this call unchanged, positive or negative
                // apart from -1 and 0. This method does not call self.add on this path itself.
                return createPresetStyle(self, tableStylePreset);
            }
        }
    }


	/**
	 * Builds the preset table style for id v, adds it to owner and returns that same object. Only
	 * ids 38 through 73 are handled. Each id always gets the same Guid string and display name, so
	 * two calls with the same id produce two styles with equal identifiers. Nothing here checks
	 * whether owner already holds one; both objects are passed to add.
	 */
	static StyleInfo createPresetStyle(TableStyleCollection owner, int v) {
		// Starts as null, but every case assigns it before its break and the default case throws.
		// Because of that, add below never receives null.
		StyleInfo styleInfo = null;
		// The ids run without gaps from 38 to 73. Adding a preset means a new case with its own
		// Guid and name; any id left out falls to the default and throws.
		switch (v) {
			// Light Style 3 - Accent 4. Each case sits in its own braces so that the locals
			// textStyle and borders can be declared again in every case; without the braces the
			// repeated declarations would not compile. In every Accent N preset in this method the
			// accent scheme color is N + 3, so Accent 4 uses 4 + 3 = 7. Each case spells out every
			// setting in full, so a change meant for a whole family must be made in each of its
			// cases.
			case 38: {
				// Light Style 3 - Accent 4
				styleInfo = new StyleInfo(owner, new Guid("ED083AE6-46FA-4A59-8FB0-9F97EB10719F"),
						"Light Style 3 - Accent 4");

				// Accent 4
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				// These five calls set up the whole-table text. The same setup, differing only in
				// the line-format scheme color, opens almost every case. Case 48 is the one that
				// uses setPresetColor(7) instead of the three float channels.
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				// Light Style 3 gives the whole-table text line format scheme color 1. The Medium
				// and Dark Style 2 families use 13, and Dark Style 1 uses 14.
				textStyle.getLineFormat().setSchemeColor(1);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				// All six whole-table borders get the same five steps: weight, fill type 1, accent
				// scheme color 7, width 1.0 and style 0. The color is set on the fill returned by
				// getLineFill after its fill type is set.
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				borders.getInsideVerticalBorder().getLine().setWidth(1.0);
				borders.getInsideVerticalBorder().getLine().setStyle((byte) 0);
				// The whole-table fill is given mode 1 but fill type 0, and no color. In this
				// family only the bands get a colored fill. The Medium presets instead use fill
				// type 1 with a scheme color here.
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 0);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				// The band fill uses the accent color with modifier (5, 0.2f). Light Style 3 is
				// the only family here that uses modifier kind 5; the Medium and Dark Style 2
				// families use kind 0, and the Dark Style 1 accents use kind 1.
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(7);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(5, 0.2f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				// The vertical band copies the horizontal band exactly. Changing one without the
				// other gives the two band directions different colors.
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(7);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(5, 0.2f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				// The last-row top border is the heaviest line in this preset: width 4.0 and style
				// 1. Every other border here uses style 0.
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				// The last row sets mode 1 with fill type 0, like the whole table. Apart from text
				// weight, the top border above is its only visual difference.
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 0);

				// First Row
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				// The first-row bottom border uses width 2.0 and style 0. That sits between the
				// 1.0 body borders and the 4.0 last-row border.
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(2.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 0);
				// Each case must end with break. Falling through would replace styleInfo with the
				// next case's new object and leave the first one unregistered.
				break;
			}
			// Light Style 3 - Accent 5 is case 38 with scheme color 8 in place of 7 (5 + 3 = 8).
			// Only the Guid, the name and that color differ.
			case 39: {
				// Light Style 3 - Accent 5
				styleInfo = new StyleInfo(owner, new Guid("BDBED569-4797-4DF1-A0F4-6AAB3CD982D8"),
						"Light Style 3 - Accent 5");

				// Accent 5
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(1);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				// Accent 5 uses scheme color 8 on every border, band and header line in this case.
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				borders.getInsideVerticalBorder().getLine().setWidth(1.0);
				borders.getInsideVerticalBorder().getLine().setStyle((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 0);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(8);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(5, 0.2f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(8);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(5, 0.2f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 0);

				// First Row
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(2.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 0);
				break;
			}
			// Light Style 3 - Accent 6 is case 38 with scheme color 9 (6 + 3) in place of 7.
			case 40: {
				// Light Style 3 - Accent 6
				styleInfo = new StyleInfo(owner, new Guid("E8B1032C-EA38-4F05-BA0D-38AFFFC7BED3"),
						"Light Style 3 - Accent 6");

				// Accent 6
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(1);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				// Accent 6 uses scheme color 9 on every border, band and header line in this case.
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				borders.getInsideVerticalBorder().getLine().setWidth(1.0);
				borders.getInsideVerticalBorder().getLine().setStyle((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 0);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(9);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(5, 0.2f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(9);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(5, 0.2f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 0);

				// First Row
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(2.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 0);
				break;
			}
			// Medium Style 1, the variant without an accent. Scheme color 13 takes the accent's
			// place on the borders, bands, last-row top border and first-row fill. Scheme color 14
			// fills the body and the last row.
			case 41: {
				// Medium Style 1
				styleInfo = new StyleInfo(owner, new Guid("793D81CF-94F2-401A-BA57-92F5A7B2D0C5"), "Medium Style 1");

				// Style 1
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				// In the Medium families the whole-table text line format uses 13. This stays 13
				// in the accent variants as well.
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				// In Medium Style 1 the inside vertical border only gets fill type 0. It is not
				// given a color, width or style, unlike the other five whole-table borders.
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				// The body gets a solid fill of scheme color 14 with no modifier. In the accent
				// variants this stays 14 rather than taking the accent.
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(14);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(13);
				// The bands use modifier kind 0 at 0.2f on the same color as the borders. The
				// unmodified color is kept for the first-row fill.
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				// The last-row top border again uses width 4.0 and style 1, as in Light Style 3.
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				// The last-row fill is scheme color 14, the same as the body. Apart from text
				// weight, only the top border sets the last row apart.
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(14);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				// The first-row fill uses the unmodified color. The bands use that same color with
				// the 0.2f modifier.
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(13);
				break;
			}
			// Medium Style 1 - Accent 1 is case 41 with scheme color 4 (1 + 3) on the borders,
			// bands, last-row top border and first-row fill. The text line colors and the 14 body
			// and last-row fills are unchanged.
			case 42: {
				// Medium Style 1 - Accent 1
				styleInfo = new StyleInfo(owner, new Guid("B301B821-A1FF-4177-AEE7-76D212191A09"),
						"Medium Style 1 - Accent 1");

				// Accent 1
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(4);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(4);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(4);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(4);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(4);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				// As in case 41, the inside vertical border only gets fill type 0.
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				// The body fill stays 14 in the accent variants; only lines, bands and the header
				// row take the accent.
				borders.getFill().getFormat().getColor().setSchemeColor(14);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(4);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(4);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(4);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(14);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				// The first row takes the plain accent color 4, while the bands use 4 with
				// modifier (0, 0.2f).
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(4);
				break;
			}
			// Medium Style 1 - Accent 2 is case 41 with scheme color 5 (2 + 3) wherever case 42
			// uses 4.
			case 43: {
				// Medium Style 1 - Accent 2
				styleInfo = new StyleInfo(owner, new Guid("9DCAF9ED-07DC-4A11-8D7F-57B35C25682E"),
						"Medium Style 1 - Accent 2");

				// Accent 2
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(5);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(5);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(5);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(5);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(5);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(14);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(5);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(5);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(5);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(14);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(5);
				break;
			}
			// Medium Style 1 - Accent 3 is case 41 with scheme color 6 (3 + 3) wherever case 42
			// uses 4.
			case 44: {
				// Medium Style 1 - Accent 3
				styleInfo = new StyleInfo(owner, new Guid("1FECB4D8-DB02-4DC6-A0A2-4F2EBAE1DC90"),
						"Medium Style 1 - Accent 3");

				// Accent 3
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(6);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(6);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(6);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(6);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(6);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(14);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(6);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(6);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(6);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(14);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(6);
				break;
			}
			// Medium Style 1 - Accent 4 is case 41 with scheme color 7 (4 + 3) wherever case 42
			// uses 4.
			case 45: {
				// Medium Style 1 - Accent 4
				styleInfo = new StyleInfo(owner, new Guid("1E171933-4619-4E11-9A3F-F7608DF75F80"),
						"Medium Style 1 - Accent 4");

				// Accent 4
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(14);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(7);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(7);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(14);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(7);
				break;
			}
			// Medium Style 1 - Accent 5 is case 41 with scheme color 8 (5 + 3) wherever case 42
			// uses 4.
			case 46: {
				// Medium Style 1 - Accent 5
				styleInfo = new StyleInfo(owner, new Guid("FABFCF23-3B69-468F-B69F-88F6DE6A72F2"),
						"Medium Style 1 - Accent 5");

				// Accent 5
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(14);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(8);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(8);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(14);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(8);
				break;
			}
			// Medium Style 1 - Accent 6 is case 41 with scheme color 9 (6 + 3) wherever case 42
			// uses 4.
			case 47: {
				// Medium Style 1 - Accent 6
				styleInfo = new StyleInfo(owner, new Guid("10A1B5D5-9B99-4C35-A422-299274C87663"),
						"Medium Style 1 - Accent 6");

				// Accent 6
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(14);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(9);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(9);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(14);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(9);
				break;
			}

			// Medium Style 2 - Accent 6 is the only Medium Style 2 variant handled here, and its
			// layout differs from its neighbours. All borders use scheme color 14. The body fill
			// is the accent 9 with modifier (0, 0.2f) and the bands use (0, 0.4f). Both columns
			// and both rows are filled with the plain accent. The row separators use width 3.0.
			case 48: {
				// Medium Style 2 - Accent 6
				styleInfo = new StyleInfo(owner, new Guid("93296810-A885-4BE3-A3E7-6D5BEEA58F35"),
						"Medium Style 2 - Accent 6");

				// Accent 6
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				// Here, and in every column and row text of this case, the text fill is set with
				// setPresetColor(7) rather than with three float channels.
				textStyle.getFillFormat().setPresetColor(7);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				// The borders in this case use scheme color 14, not the accent; the accent appears
				// only in fills.
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				borders.getInsideVerticalBorder().getLine().setWidth(1.0);
				borders.getInsideVerticalBorder().getLine().setStyle((byte) 0);

				// Whole table - fill
				borders.getFill().setMode((byte) 1);
				// The body gets a solid accent fill with modifier (0, 0.2f). The band modifier
				// below is (0, 0.4f).
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(9);
				borders.getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(9);
				// The bands use 0.4f against the body's 0.2f on the same scheme color 9. If both
				// used 0.2f, bands and body would get identical color inputs.
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(9);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// Last Column
				styleInfo.getLastColumnText().setUnderlineStyle((byte) 2);
				// The last-column text repeats the same five settings that the first column and
				// both rows get in this case: preset color 7, baseline 1, line format 14 and bold
				// weight.
				styleInfo.getLastColumnText().getFillFormat().setPresetColor(7);
				styleInfo.getLastColumnText().setBaseline((byte) 1);
				styleInfo.getLastColumnText().getLineFormat().setSchemeColor(14);
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				// Both edge columns and both edge rows are filled with the plain accent 9, with no
				// modifier.
				styleInfo.getLastColumn().getFill().setMode((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().getColor().setSchemeColor(9);

				// First Column
				styleInfo.getFirstColumnText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstColumnText().getFillFormat().setPresetColor(7);
				styleInfo.getFirstColumnText().setBaseline((byte) 1);
				styleInfo.getFirstColumnText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getFill().setMode((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().setSchemeColor(9);

				// Last Row
				styleInfo.getLastRowText().setUnderlineStyle((byte) 2);
				styleInfo.getLastRowText().getFillFormat().setPresetColor(7);
				styleInfo.getLastRowText().setBaseline((byte) 1);
				styleInfo.getLastRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				// The last-row top border is width 3.0 and style 0. This is unlike the 4.0, style
				// 1 border of the Light Style 3, Medium Style 1, Medium Style 3 and Dark Style 2
				// families.
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(3.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(9);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setPresetColor(7);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				// The first-row bottom border matches the last-row top border: scheme color 14,
				// width 3.0, style 0.
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(3.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(9);
				break;
			}
			// Medium Style 3, the variant without an accent. Only the outer top and bottom borders
			// are drawn, with width 2.0 and scheme color 13. The bands use 13 with (0, 0.2f), and
			// in this family they stay 13 even in the accent variants. The first column, last
			// column and first row take the fill that the accent replaces in cases 50 to 55.
			case 49: {
				// Medium Style 3
				styleInfo = new StyleInfo(owner, new Guid("8EC20E35-A176-4012-BC5E-935CFFF8708E"), "Medium Style 3");

				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				// The left, right and both inside borders only get fill type 0. Nothing sets a
				// color or width on them.
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				// The top and bottom outer borders are the only whole-table lines here: scheme
				// color 13, width 2.0, style 0.
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getTopBorder().getLine().setWidth(2.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getBottomBorder().getLine().setWidth(2.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				// The body fill is scheme color 14 with no modifier, the same in every Medium
				// Style 3 variant.
				borders.getFill().getFormat().getColor().setSchemeColor(14);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(13);
				// The bands keep scheme color 13 with (0, 0.2f) in all Medium Style 3 variants.
				// The accent never reaches them.
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// Last Column
				styleInfo.getLastColumnText().setUnderlineStyle((byte) 2);
				// The last-column text gets the full text setup with line format 14. The first
				// column and first row get the same setup.
				styleInfo.getLastColumnText().getFillFormat().setFloatR(0);
				styleInfo.getLastColumnText().getFillFormat().setFloatG(0);
				styleInfo.getLastColumnText().getFillFormat().setFloatB(0);
				styleInfo.getLastColumnText().setBaseline((byte) 1);
				styleInfo.getLastColumnText().getLineFormat().setSchemeColor(14);
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getFill().setMode((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().setFillType((byte) 1);
				// This last-column fill, the first-column fill and the first-row fill are the
				// three places where cases 50 to 55 put the accent in place of 13.
				styleInfo.getLastColumn().getFill().getFormat().getColor().setSchemeColor(13);

				// First Column
				styleInfo.getFirstColumnText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstColumnText().getFillFormat().setFloatR(0);
				styleInfo.getFirstColumnText().getFillFormat().setFloatG(0);
				styleInfo.getFirstColumnText().getFillFormat().setFloatB(0);
				styleInfo.getFirstColumnText().setBaseline((byte) 1);
				styleInfo.getFirstColumnText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getFill().setMode((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().setSchemeColor(13);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				// The last-row top border is width 4.0 and style 1 and keeps scheme color 13 in
				// every Medium Style 3 variant.
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				// The last row is filled with 14 like the body. Its top border and bold text set
				// it apart.
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(14);

				// South-east cell
				styleInfo.getSouthEastCellText().setUnderlineStyle((byte) 2);
				// The south-east corner gets text settings only, with line format 13 rather than
				// the 14 used by the column and first-row texts. This family gives the corner
				// cells no border or fill.
				styleInfo.getSouthEastCellText().getFillFormat().setFloatR(0);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatG(0);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatB(0);
				styleInfo.getSouthEastCellText().setBaseline((byte) 1);
				styleInfo.getSouthEastCellText().getLineFormat().setSchemeColor(13);
				styleInfo.getSouthEastCellText().setFontWeight((byte) 1);

				// South-west cell
				styleInfo.getSouthWestCellText().setUnderlineStyle((byte) 2);
				// The south-west corner repeats the south-east text settings exactly.
				styleInfo.getSouthWestCellText().getFillFormat().setFloatR(0);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatG(0);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatB(0);
				styleInfo.getSouthWestCellText().setBaseline((byte) 1);
				styleInfo.getSouthWestCellText().getLineFormat().setSchemeColor(13);
				styleInfo.getSouthWestCellText().setFontWeight((byte) 1);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				// The first-row bottom border matches the outer top and bottom borders: scheme
				// color 13, width 2.0, style 0.
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(2.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				// The first-row fill is 13 here; in cases 50 to 55 this becomes the accent color.
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(13);
				break;
			}
			// Medium Style 3 - Accent 1 is case 49 with scheme color 4 (1 + 3) on the
			// first-column, last-column and first-row fills only. The borders, bands, body and
			// last row keep 13 and 14.
			case 50: {
				// Medium Style 3 - Accent 1
				styleInfo = new StyleInfo(owner, new Guid("6E25E649-3F16-4E02-A733-19D2CDBF48F0"),
						"Medium Style 3 - Accent 1");

				// Accent 1
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				// Unlike case 49, the accent variants of this family also set the three float
				// channels on the whole-table text.
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getTopBorder().getLine().setWidth(2.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getBottomBorder().getLine().setWidth(2.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(14);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// Last Column
				styleInfo.getLastColumnText().setUnderlineStyle((byte) 2);
				styleInfo.getLastColumnText().getFillFormat().setFloatR(0);
				styleInfo.getLastColumnText().getFillFormat().setFloatG(0);
				styleInfo.getLastColumnText().getFillFormat().setFloatB(0);
				styleInfo.getLastColumnText().setBaseline((byte) 1);
				styleInfo.getLastColumnText().getLineFormat().setSchemeColor(14);
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getFill().setMode((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().setFillType((byte) 1);
				// This is one of the three places where the accent replaces 13 from case 49.
				styleInfo.getLastColumn().getFill().getFormat().getColor().setSchemeColor(4);

				// First Column
				styleInfo.getFirstColumnText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstColumnText().getFillFormat().setFloatR(0);
				styleInfo.getFirstColumnText().getFillFormat().setFloatG(0);
				styleInfo.getFirstColumnText().getFillFormat().setFloatB(0);
				styleInfo.getFirstColumnText().setBaseline((byte) 1);
				styleInfo.getFirstColumnText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getFill().setMode((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().setSchemeColor(4);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(14);

				// South-east cell
				styleInfo.getSouthEastCellText().setUnderlineStyle((byte) 2);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatR(0);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatG(0);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatB(0);
				styleInfo.getSouthEastCellText().setBaseline((byte) 1);
				styleInfo.getSouthEastCellText().getLineFormat().setSchemeColor(13);
				styleInfo.getSouthEastCellText().setFontWeight((byte) 1);

				// South-west cell
				styleInfo.getSouthWestCellText().setUnderlineStyle((byte) 2);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatR(0);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatG(0);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatB(0);
				styleInfo.getSouthWestCellText().setBaseline((byte) 1);
				styleInfo.getSouthWestCellText().getLineFormat().setSchemeColor(13);
				styleInfo.getSouthWestCellText().setFontWeight((byte) 1);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(2.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				// This is the third accent fill of this case; the first-row bottom border above
				// keeps 13.
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(4);
				break;
			}
			// Medium Style 3 - Accent 2 is case 50 with scheme color 5 (2 + 3) on the two column
			// fills and the first-row fill.
			case 51: {
				// Medium Style 3 - Accent 2
				styleInfo = new StyleInfo(owner, new Guid("85BE263C-DBD7-4A20-BB59-AAB30ACAA65A"),
						"Medium Style 3 - Accent 2");

				// Accent 2
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getTopBorder().getLine().setWidth(2.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getBottomBorder().getLine().setWidth(2.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(14);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// Last Column
				styleInfo.getLastColumnText().setUnderlineStyle((byte) 2);
				styleInfo.getLastColumnText().getFillFormat().setFloatR(0);
				styleInfo.getLastColumnText().getFillFormat().setFloatG(0);
				styleInfo.getLastColumnText().getFillFormat().setFloatB(0);
				styleInfo.getLastColumnText().setBaseline((byte) 1);
				styleInfo.getLastColumnText().getLineFormat().setSchemeColor(14);
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getFill().setMode((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().getColor().setSchemeColor(5);

				// First Column
				styleInfo.getFirstColumnText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstColumnText().getFillFormat().setFloatR(0);
				styleInfo.getFirstColumnText().getFillFormat().setFloatG(0);
				styleInfo.getFirstColumnText().getFillFormat().setFloatB(0);
				styleInfo.getFirstColumnText().setBaseline((byte) 1);
				styleInfo.getFirstColumnText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getFill().setMode((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().setSchemeColor(5);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(14);

				// South-east cell
				styleInfo.getSouthEastCellText().setUnderlineStyle((byte) 2);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatR(0);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatG(0);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatB(0);
				styleInfo.getSouthEastCellText().setBaseline((byte) 1);
				styleInfo.getSouthEastCellText().getLineFormat().setSchemeColor(13);
				styleInfo.getSouthEastCellText().setFontWeight((byte) 1);

				// South-west cell
				styleInfo.getSouthWestCellText().setUnderlineStyle((byte) 2);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatR(0);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatG(0);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatB(0);
				styleInfo.getSouthWestCellText().setBaseline((byte) 1);
				styleInfo.getSouthWestCellText().getLineFormat().setSchemeColor(13);
				styleInfo.getSouthWestCellText().setFontWeight((byte) 1);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(2.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(5);
				break;
			}
			// Medium Style 3 - Accent 3 is case 50 with scheme color 6 (3 + 3) on the two column
			// fills and the first-row fill.
			case 52: {
				// Medium Style 3 - Accent 3
				styleInfo = new StyleInfo(owner, new Guid("EB344D84-9AFB-497E-A393-DC336BA19D2E"),
						"Medium Style 3 - Accent 3");

				// Accent 3
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getTopBorder().getLine().setWidth(2.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getBottomBorder().getLine().setWidth(2.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(14);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// Last Column
				styleInfo.getLastColumnText().setUnderlineStyle((byte) 2);
				styleInfo.getLastColumnText().getFillFormat().setFloatR(0);
				styleInfo.getLastColumnText().getFillFormat().setFloatG(0);
				styleInfo.getLastColumnText().getFillFormat().setFloatB(0);
				styleInfo.getLastColumnText().setBaseline((byte) 1);
				styleInfo.getLastColumnText().getLineFormat().setSchemeColor(14);
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getFill().setMode((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().getColor().setSchemeColor(6);

				// First Column
				styleInfo.getFirstColumnText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstColumnText().getFillFormat().setFloatR(0);
				styleInfo.getFirstColumnText().getFillFormat().setFloatG(0);
				styleInfo.getFirstColumnText().getFillFormat().setFloatB(0);
				styleInfo.getFirstColumnText().setBaseline((byte) 1);
				styleInfo.getFirstColumnText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getFill().setMode((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().setSchemeColor(6);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(14);

				// South-east cell
				styleInfo.getSouthEastCellText().setUnderlineStyle((byte) 2);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatR(0);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatG(0);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatB(0);
				styleInfo.getSouthEastCellText().setBaseline((byte) 1);
				styleInfo.getSouthEastCellText().getLineFormat().setSchemeColor(13);
				styleInfo.getSouthEastCellText().setFontWeight((byte) 1);

				// South-west cell
				styleInfo.getSouthWestCellText().setUnderlineStyle((byte) 2);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatR(0);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatG(0);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatB(0);
				styleInfo.getSouthWestCellText().setBaseline((byte) 1);
				styleInfo.getSouthWestCellText().getLineFormat().setSchemeColor(13);
				styleInfo.getSouthWestCellText().setFontWeight((byte) 1);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(2.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(6);
				break;
			}
			// Medium Style 3 - Accent 4 is case 50 with scheme color 7 (4 + 3) on the two column
			// fills and the first-row fill.
			case 53: {
				// Medium Style 3 - Accent 4
				styleInfo = new StyleInfo(owner, new Guid("EB9631B5-78F2-41C9-869B-9F39066F8104"),
						"Medium Style 3 - Accent 4");

				// Accent 4
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getTopBorder().getLine().setWidth(2.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getBottomBorder().getLine().setWidth(2.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(14);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// Last Column
				styleInfo.getLastColumnText().setUnderlineStyle((byte) 2);
				styleInfo.getLastColumnText().getFillFormat().setFloatR(0);
				styleInfo.getLastColumnText().getFillFormat().setFloatG(0);
				styleInfo.getLastColumnText().getFillFormat().setFloatB(0);
				styleInfo.getLastColumnText().setBaseline((byte) 1);
				styleInfo.getLastColumnText().getLineFormat().setSchemeColor(14);
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getFill().setMode((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().getColor().setSchemeColor(7);

				// First Column
				styleInfo.getFirstColumnText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstColumnText().getFillFormat().setFloatR(0);
				styleInfo.getFirstColumnText().getFillFormat().setFloatG(0);
				styleInfo.getFirstColumnText().getFillFormat().setFloatB(0);
				styleInfo.getFirstColumnText().setBaseline((byte) 1);
				styleInfo.getFirstColumnText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getFill().setMode((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().setSchemeColor(7);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(14);

				// South-east cell
				styleInfo.getSouthEastCellText().setUnderlineStyle((byte) 2);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatR(0);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatG(0);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatB(0);
				styleInfo.getSouthEastCellText().setBaseline((byte) 1);
				styleInfo.getSouthEastCellText().getLineFormat().setSchemeColor(13);
				styleInfo.getSouthEastCellText().setFontWeight((byte) 1);

				// South-west cell
				styleInfo.getSouthWestCellText().setUnderlineStyle((byte) 2);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatR(0);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatG(0);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatB(0);
				styleInfo.getSouthWestCellText().setBaseline((byte) 1);
				styleInfo.getSouthWestCellText().getLineFormat().setSchemeColor(13);
				styleInfo.getSouthWestCellText().setFontWeight((byte) 1);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(2.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(7);
				break;
			}
			// Medium Style 3 - Accent 5 is case 50 with scheme color 8 (5 + 3) on the two column
			// fills and the first-row fill.
			case 54: {
				// Medium Style 3 - Accent 5
				styleInfo = new StyleInfo(owner, new Guid("74C1A8A3-306A-4EB7-A6B1-4F7E0EB9C5D6"),
						"Medium Style 3 - Accent 5");

				// Accent 5
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getTopBorder().getLine().setWidth(2.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getBottomBorder().getLine().setWidth(2.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(14);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// Last Column
				styleInfo.getLastColumnText().setUnderlineStyle((byte) 2);
				styleInfo.getLastColumnText().getFillFormat().setFloatR(0);
				styleInfo.getLastColumnText().getFillFormat().setFloatG(0);
				styleInfo.getLastColumnText().getFillFormat().setFloatB(0);
				styleInfo.getLastColumnText().setBaseline((byte) 1);
				styleInfo.getLastColumnText().getLineFormat().setSchemeColor(14);
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getFill().setMode((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().getColor().setSchemeColor(8);

				// First Column
				styleInfo.getFirstColumnText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstColumnText().getFillFormat().setFloatR(0);
				styleInfo.getFirstColumnText().getFillFormat().setFloatG(0);
				styleInfo.getFirstColumnText().getFillFormat().setFloatB(0);
				styleInfo.getFirstColumnText().setBaseline((byte) 1);
				styleInfo.getFirstColumnText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getFill().setMode((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().setSchemeColor(8);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(14);

				// South-east cell
				styleInfo.getSouthEastCellText().setUnderlineStyle((byte) 2);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatR(0);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatG(0);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatB(0);
				styleInfo.getSouthEastCellText().setBaseline((byte) 1);
				styleInfo.getSouthEastCellText().getLineFormat().setSchemeColor(13);
				styleInfo.getSouthEastCellText().setFontWeight((byte) 1);

				// South-west cell
				styleInfo.getSouthWestCellText().setUnderlineStyle((byte) 2);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatR(0);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatG(0);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatB(0);
				styleInfo.getSouthWestCellText().setBaseline((byte) 1);
				styleInfo.getSouthWestCellText().getLineFormat().setSchemeColor(13);
				styleInfo.getSouthWestCellText().setFontWeight((byte) 1);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(2.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(8);
				break;
			}
			// Medium Style 3 - Accent 6 is case 50 with scheme color 9 (6 + 3) on the two column
			// fills and the first-row fill.
			case 55: {
				// Medium Style 3 - Accent 6
				styleInfo = new StyleInfo(owner, new Guid("2A488322-F2BA-4B5B-9748-0D474271808F"),
						"Medium Style 3 - Accent 6");

				// Accent 6
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getTopBorder().getLine().setWidth(2.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getBottomBorder().getLine().setWidth(2.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(14);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// Last Column
				styleInfo.getLastColumnText().setUnderlineStyle((byte) 2);
				styleInfo.getLastColumnText().getFillFormat().setFloatR(0);
				styleInfo.getLastColumnText().getFillFormat().setFloatG(0);
				styleInfo.getLastColumnText().getFillFormat().setFloatB(0);
				styleInfo.getLastColumnText().setBaseline((byte) 1);
				styleInfo.getLastColumnText().getLineFormat().setSchemeColor(14);
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getFill().setMode((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().getColor().setSchemeColor(9);

				// First Column
				styleInfo.getFirstColumnText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstColumnText().getFillFormat().setFloatR(0);
				styleInfo.getFirstColumnText().getFillFormat().setFloatG(0);
				styleInfo.getFirstColumnText().getFillFormat().setFloatB(0);
				styleInfo.getFirstColumnText().setBaseline((byte) 1);
				styleInfo.getFirstColumnText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getFill().setMode((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().setSchemeColor(9);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(14);

				// South-east cell
				styleInfo.getSouthEastCellText().setUnderlineStyle((byte) 2);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatR(0);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatG(0);
				styleInfo.getSouthEastCellText().getFillFormat().setFloatB(0);
				styleInfo.getSouthEastCellText().setBaseline((byte) 1);
				styleInfo.getSouthEastCellText().getLineFormat().setSchemeColor(13);
				styleInfo.getSouthEastCellText().setFontWeight((byte) 1);

				// South-west cell
				styleInfo.getSouthWestCellText().setUnderlineStyle((byte) 2);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatR(0);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatG(0);
				styleInfo.getSouthWestCellText().getFillFormat().setFloatB(0);
				styleInfo.getSouthWestCellText().setBaseline((byte) 1);
				styleInfo.getSouthWestCellText().getLineFormat().setSchemeColor(13);
				styleInfo.getSouthWestCellText().setFontWeight((byte) 1);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(2.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(9);
				break;
			}
			// Medium Style 4, the variant without an accent. All six borders use scheme color 13
			// with width 1.0. The body, first row and last row all share 13 with (0, 0.2f), and
			// the bands use 13 with (0, 0.4f). The columns differ only by bold text.
			case 56: {
				// Medium Style 4
				styleInfo = new StyleInfo(owner, new Guid("D7AC3CCA-C797-4891-BE02-D94E43425B78"), "Medium Style 4");

				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				borders.getInsideVerticalBorder().getLine().setWidth(1.0);
				borders.getInsideVerticalBorder().getLine().setStyle((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				// The body fill uses the same scheme color as the borders, lightened by modifier
				// (0, 0.2f) rather than left plain.
				borders.getFill().getFormat().getColor().setSchemeColor(13);
				borders.getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(13);
				// The bands use 0.4f against the body's 0.2f. This difference is what separates
				// band rows from the other rows.
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				// This family uses a lighter last-row separator: width 2.0 and style 0.
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(2.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				// The last-row fill repeats the body fill exactly, scheme color 13 with (0, 0.2f).
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First Row
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				// The first row gets bold text and the same fill as the body. This family gives it
				// no bottom border.
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(13);
				// The first-row modifier matches the body's 0.2f, not the bands' 0.4f.
				styleInfo.getFirstRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);
				break;
			}
			// Medium Style 4 - Accent 1 is case 56 with scheme color 4 (1 + 3) in every place case
			// 56 uses 13, except the whole-table text line format, which stays 13.
			case 57: {
				// Medium Style 4 Accent 1
				styleInfo = new StyleInfo(owner, new Guid("69CF1AB2-1976-4502-BF36-3FF5EA218861"),
						"Medium Style 4 - Accent 1");

				// Accent 1
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(4);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(4);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(4);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(4);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(4);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().getColor().setSchemeColor(4);
				borders.getInsideVerticalBorder().getLine().setWidth(1.0);
				borders.getInsideVerticalBorder().getLine().setStyle((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(4);
				// The body fill is the accent with (0, 0.2f); the bands below use (0, 0.4f).
				borders.getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(4);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(4);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(4);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(2.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(4);
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First Row
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(4);
				styleInfo.getFirstRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);
				break;
			}
			// Medium Style 4 - Accent 2 is case 57 with scheme color 5 (2 + 3) in place of 4.
			case 58: {
				// Medium Style 4 Accent 2
				styleInfo = new StyleInfo(owner, new Guid("8A107856-5554-42FB-B03E-39F5DBC370BA"),
						"Medium Style 4 - Accent 2");

				// Accent 2
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(5);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(5);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(5);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(5);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(5);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().getColor().setSchemeColor(5);
				borders.getInsideVerticalBorder().getLine().setWidth(1.0);
				borders.getInsideVerticalBorder().getLine().setStyle((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(5);
				borders.getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(5);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(5);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(5);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(2.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(5);
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First Row
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(5);
				styleInfo.getFirstRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);
				break;
			}
			// Medium Style 4 - Accent 3 is case 57 with scheme color 6 (3 + 3) in place of 4.
			case 59: {
				// Medium Style 4 Accent 3
				styleInfo = new StyleInfo(owner, new Guid("0505E3EF-67EA-436B-97B2-0124C06EBD24"),
						"Medium Style 4 - Accent 3");

				// Accent 3
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(6);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(6);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(6);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(6);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(6);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().getColor().setSchemeColor(6);
				borders.getInsideVerticalBorder().getLine().setWidth(1.0);
				borders.getInsideVerticalBorder().getLine().setStyle((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(6);
				borders.getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(6);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(6);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(6);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(2.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(6);
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First Row
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(6);
				styleInfo.getFirstRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);
				break;
			}
			// Medium Style 4 - Accent 4 is case 57 with scheme color 7 (4 + 3) in place of 4.
			case 60: {
				// Medium Style 4 Accent 4
				styleInfo = new StyleInfo(owner, new Guid("C4B1156A-380E-4F78-BDF5-A606A8083BF9"),
						"Medium Style 4 - Accent 4");

				// Accent 4
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				borders.getInsideVerticalBorder().getLine().setWidth(1.0);
				borders.getInsideVerticalBorder().getLine().setStyle((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(7);
				borders.getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(7);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(7);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(7);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(2.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(7);
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First Row
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(7);
				styleInfo.getFirstRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);
				break;
			}
			// Medium Style 4 - Accent 5 is case 57 with scheme color 8 (5 + 3) in place of 4.
			case 61: {
				// Medium Style 4 Accent 5
				styleInfo = new StyleInfo(owner, new Guid("22838BEF-8BB2-4498-84A7-C5851F593DF1"),
						"Medium Style 4 - Accent 5");

				// Accent 5
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				borders.getInsideVerticalBorder().getLine().setWidth(1.0);
				borders.getInsideVerticalBorder().getLine().setStyle((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(8);
				borders.getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(8);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(8);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(8);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(2.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(8);
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First Row
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(8);
				styleInfo.getFirstRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);
				break;
			}
			// Medium Style 4 - Accent 6 is case 57 with scheme color 9 (6 + 3) in place of 4.
			case 62: {
				// Medium Style 4 Accent 6
				styleInfo = new StyleInfo(owner, new Guid("16D9F66E-5EB9-4882-86FB-DCBF35E3C3E4"),
						"Medium Style 4 - Accent 6");

				// Accent 6
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				borders.getLeftBorder().getLine().setWidth(1.0);
				borders.getLeftBorder().getLine().setStyle((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getRightBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				borders.getRightBorder().getLine().setWidth(1.0);
				borders.getRightBorder().getLine().setStyle((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getTopBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				borders.getTopBorder().getLine().setWidth(1.0);
				borders.getTopBorder().getLine().setStyle((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				borders.getBottomBorder().getLine().setWidth(1.0);
				borders.getBottomBorder().getLine().setStyle((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				borders.getInsideHorizontalBorder().getLine().setWidth(1.0);
				borders.getInsideHorizontalBorder().getLine().setStyle((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				borders.getInsideVerticalBorder().getLine().setWidth(1.0);
				borders.getInsideVerticalBorder().getLine().setStyle((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(9);
				borders.getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(9);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(9);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(9);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(2.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(9);
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First Row
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(9);
				styleInfo.getFirstRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);
				break;
			}
			// Dark Style 1, the variant without an accent. No whole-table border is drawn. The
			// fills step through modifier (0, x): body 0.2f, bands 0.4f, edge columns and last row
			// 0.6f, and the first row plain 13. Scheme color 14 lines at width 2.0 separate the
			// edge columns and rows. Each corner cell sets its inward-facing border to fill type
			// 0.
			case 63: {
				// Dark Style 1
				styleInfo = new StyleInfo(owner, new Guid("E8034E78-7F5D-4C2E-B375-FC64B27BC917"), "Dark Style 1");

				// Style 1
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				// Dark Style 1 is the only family that gives the whole-table text line format 14,
				// in all its variants.
				textStyle.getLineFormat().setSchemeColor(14);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				// All six whole-table borders only get fill type 0, with no color or width.
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(13);
				// In this variant the body fill carries modifier (0, 0.2f). The accent variants 64
				// to 69 leave the body fill unmodified.
				borders.getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(13);
				// The bands use 0.4f, between the body's 0.2f and the edge columns' 0.6f.
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				// The last column gets a separator on its left side: scheme color 14, width 2.0,
				// style 0.
				styleInfo.getLastColumn().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getLastColumn().getLeftBorder().getLine().setWidth(2.0);
				styleInfo.getLastColumn().getLeftBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastColumn().getFill().setMode((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().getColor().setSchemeColor(13);
				// The edge columns and the last row use the highest modifier amount in this case,
				// 0.6f.
				styleInfo.getLastColumn().getFill().getFormat().getColor().getModifiers().add(0, 0.6f);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				// The first column mirrors the last column, with its separator on the right side.
				styleInfo.getFirstColumn().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getFirstColumn().getRightBorder().getLine().setWidth(2.0);
				styleInfo.getFirstColumn().getRightBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstColumn().getFill().setMode((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().getModifiers().add(0, 0.6f);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				// The last-row top separator matches the column separators: scheme color 14, width
				// 2.0, style 0.
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(2.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(0, 0.6f);

				// South-east cell
				styleInfo.getSouthEastCell().getLeftBorder().setFontWeight((byte) 1);
				// The south-east corner's left border gets fill type 0. This is the same side on
				// which the last column draws its 2.0 separator.
				styleInfo.getSouthEastCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);

				// South-west cell
				styleInfo.getSouthWestCell().getRightBorder().setFontWeight((byte) 1);
				// The south-west corner's right border gets fill type 0, on the same side as the
				// first column's separator.
				styleInfo.getSouthWestCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);

				// First Row
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(2.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				// The first-row fill is plain scheme color 13. It stays 13 in every Dark Style 1
				// variant, accent ones included.
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(13);

				// North-east cell
				styleInfo.getNorthEastCell().getLeftBorder().setFontWeight((byte) 1);
				// The north-east corner mirrors the south-east one, with its left border set to
				// fill type 0.
				styleInfo.getNorthEastCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);

				// North-west cell
				styleInfo.getNorthWestCell().getRightBorder().setFontWeight((byte) 1);
				// The north-west corner mirrors the south-west one, with its right border set to
				// fill type 0.
				styleInfo.getNorthWestCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				break;
			}
			// Dark Style 1 - Accent 1 follows case 63 with accent 4 (1 + 3), but its fill
			// modifiers differ. The body is plain 4. The bands and edge columns use (1, 0.6f) and
			// the last row uses (1, 0.4f). The first-row fill stays 13.
			case 64: {
				// Dark Style 1 - Accent 1
				styleInfo = new StyleInfo(owner, new Guid("125E5076-3810-47DD-B79F-674D7AD40C01"),
						"Dark Style 1 - Accent 1");

				// Accent 1
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(14);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				// Unlike case 63, the body fill here gets no modifier.
				borders.getFill().getFormat().getColor().setSchemeColor(4);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(4);
				// The accent variants use modifier kind 1, where case 63 uses kind 0.
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(4);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getLastColumn().getLeftBorder().getLine().setWidth(2.0);
				styleInfo.getLastColumn().getLeftBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastColumn().getFill().setMode((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().getColor().setSchemeColor(4);
				styleInfo.getLastColumn().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getFirstColumn().getRightBorder().getLine().setWidth(2.0);
				styleInfo.getFirstColumn().getRightBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstColumn().getFill().setMode((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().setSchemeColor(4);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(2.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(4);
				// The last row uses 0.4f, while the edge columns and bands use 0.6f.
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(1, 0.4f);

				// South-east cell
				styleInfo.getSouthEastCell().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getSouthEastCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);

				// South-west cell
				styleInfo.getSouthWestCell().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getSouthWestCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);

				// First Row
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(2.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				// The first-row fill stays 13, not the accent.
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(13);

				// North-east cell
				styleInfo.getNorthEastCell().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getNorthEastCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);

				// North-west cell
				styleInfo.getNorthWestCell().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getNorthWestCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				break;
			}
			// Dark Style 1 - Accent 2 is case 64 with scheme color 5 (2 + 3) in place of 4.
			case 65: {
				// Dark Style 1 - Accent 2
				styleInfo = new StyleInfo(owner, new Guid("37CE84F3-28C3-443E-9E96-99CF82512B78"),
						"Dark Style 1 - Accent 2");

				// Accent 2
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(14);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(5);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(5);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(5);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getLastColumn().getLeftBorder().getLine().setWidth(2.0);
				styleInfo.getLastColumn().getLeftBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastColumn().getFill().setMode((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().getColor().setSchemeColor(5);
				styleInfo.getLastColumn().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getFirstColumn().getRightBorder().getLine().setWidth(2.0);
				styleInfo.getFirstColumn().getRightBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstColumn().getFill().setMode((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().setSchemeColor(5);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(2.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(5);
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(1, 0.4f);

				// South-east cell
				styleInfo.getSouthEastCell().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getSouthEastCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);

				// South-west cell
				styleInfo.getSouthWestCell().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getSouthWestCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);

				// First Row
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(2.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(13);

				// North-east cell
				styleInfo.getNorthEastCell().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getNorthEastCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);

				// North-west cell
				styleInfo.getNorthWestCell().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getNorthWestCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				break;
			}
			// Dark Style 1 - Accent 3 is case 64 with scheme color 6 (3 + 3) in place of 4.
			case 66: {
				// Dark Style 1 - Accent 3
				styleInfo = new StyleInfo(owner, new Guid("D03447BB-5D67-496B-8E87-E561075AD55C"),
						"Dark Style 1 - Accent 3");

				// Accent 3
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(14);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(6);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(6);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(6);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getLastColumn().getLeftBorder().getLine().setWidth(2.0);
				styleInfo.getLastColumn().getLeftBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastColumn().getFill().setMode((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().getColor().setSchemeColor(6);
				styleInfo.getLastColumn().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getFirstColumn().getRightBorder().getLine().setWidth(2.0);
				styleInfo.getFirstColumn().getRightBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstColumn().getFill().setMode((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().setSchemeColor(6);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(2.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(6);
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(1, 0.4f);

				// South-east cell
				styleInfo.getSouthEastCell().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getSouthEastCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);

				// South-west cell
				styleInfo.getSouthWestCell().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getSouthWestCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);

				// First Row
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(2.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(13);

				// North-east cell
				styleInfo.getNorthEastCell().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getNorthEastCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);

				// North-west cell
				styleInfo.getNorthWestCell().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getNorthWestCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				break;
			}
			// Dark Style 1 - Accent 4 is case 64 with scheme color 7 (4 + 3) in place of 4.
			case 67: {
				// Dark Style 1 - Accent 4
				styleInfo = new StyleInfo(owner, new Guid("E929F9F4-4A8F-4326-A1B4-22849713DDAB"),
						"Dark Style 1 - Accent 4");

				// Accent 4
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(14);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(7);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(7);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(7);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getLastColumn().getLeftBorder().getLine().setWidth(2.0);
				styleInfo.getLastColumn().getLeftBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastColumn().getFill().setMode((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().getColor().setSchemeColor(7);
				styleInfo.getLastColumn().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getFirstColumn().getRightBorder().getLine().setWidth(2.0);
				styleInfo.getFirstColumn().getRightBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstColumn().getFill().setMode((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().setSchemeColor(7);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(2.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(7);
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(1, 0.4f);

				// South-east cell
				styleInfo.getSouthEastCell().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getSouthEastCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);

				// South-west cell
				styleInfo.getSouthWestCell().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getSouthWestCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);

				// First Row
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(2.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(13);

				// North-east cell
				styleInfo.getNorthEastCell().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getNorthEastCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);

				// North-west cell
				styleInfo.getNorthWestCell().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getNorthWestCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				break;
			}
			// Dark Style 1 - Accent 5 is case 64 with scheme color 8 (5 + 3) in place of 4.
			case 68: {
				// Dark Style 1 - Accent 5
				styleInfo = new StyleInfo(owner, new Guid("8FD4443E-F989-4FC4-A0C8-D5A2AF1F390B"),
						"Dark Style 1 - Accent 5");

				// Accent 5
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(14);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(8);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(8);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(8);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getLastColumn().getLeftBorder().getLine().setWidth(2.0);
				styleInfo.getLastColumn().getLeftBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastColumn().getFill().setMode((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().getColor().setSchemeColor(8);
				styleInfo.getLastColumn().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getFirstColumn().getRightBorder().getLine().setWidth(2.0);
				styleInfo.getFirstColumn().getRightBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstColumn().getFill().setMode((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().setSchemeColor(8);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(2.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(8);
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(1, 0.4f);

				// South-east cell
				styleInfo.getSouthEastCell().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getSouthEastCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);

				// South-west cell
				styleInfo.getSouthWestCell().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getSouthWestCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);

				// First Row
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(2.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(13);

				// North-east cell
				styleInfo.getNorthEastCell().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getNorthEastCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);

				// North-west cell
				styleInfo.getNorthWestCell().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getNorthWestCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				break;
			}
			// Dark Style 1 - Accent 6 is case 64 with scheme color 9 (6 + 3) in place of 4.
			case 69: {
				// Dark Style 1 - Accent 6
				styleInfo = new StyleInfo(owner, new Guid("AF606853-7671-496A-8E4F-DF71F8EC918B"),
						"Dark Style 1 - Accent 6");

				// Accent 6
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(14);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(9);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(9);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(9);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// Last Column
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastColumn().getLeftBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getLastColumn().getLeftBorder().getLine().setWidth(2.0);
				styleInfo.getLastColumn().getLeftBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastColumn().getFill().setMode((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastColumn().getFill().getFormat().getColor().setSchemeColor(9);
				styleInfo.getLastColumn().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// First Column
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstColumn().getRightBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getFirstColumn().getRightBorder().getLine().setWidth(2.0);
				styleInfo.getFirstColumn().getRightBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstColumn().getFill().setMode((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().setSchemeColor(9);
				styleInfo.getFirstColumn().getFill().getFormat().getColor().getModifiers().add(1, 0.6f);

				// Last Row
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(2.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 0);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(9);
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(1, 0.4f);

				// South-east cell
				styleInfo.getSouthEastCell().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getSouthEastCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);

				// South-west cell
				styleInfo.getSouthWestCell().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getSouthWestCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);

				// First Row
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getFirstRow().getBottomBorder().getLine().getLineFill().getColor().setSchemeColor(14);
				styleInfo.getFirstRow().getBottomBorder().getLine().setWidth(2.0);
				styleInfo.getFirstRow().getBottomBorder().getLine().setStyle((byte) 0);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(13);

				// North-east cell
				styleInfo.getNorthEastCell().getLeftBorder().setFontWeight((byte) 1);
				styleInfo.getNorthEastCell().getLeftBorder().getLine().getLineFill().setFillType((byte) 0);

				// North-west cell
				styleInfo.getNorthWestCell().getRightBorder().setFontWeight((byte) 1);
				styleInfo.getNorthWestCell().getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				break;
			}
			// Dark Style 2, the variant without an accent. No whole-table border is drawn. The
			// body and last row share 13 with (0, 0.2f), the bands use (0, 0.4f) and the first row
			// is plain 13. The only line is the last-row top border, at width 4.0 and style 1.
			case 70: {
				// Dark Style 2
				styleInfo = new StyleInfo(owner, new Guid("5202B0CA-FC54-4496-8BCA-5EF66A818D29"), "Dark Style 2");

				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(13);
				// The body fill uses modifier (0, 0.2f); the last row below repeats it exactly.
				borders.getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(13);
				// The bands use 0.4f against the body's 0.2f on the same scheme color.
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// Columns and last row
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				// The last-row top border is the only drawn line in this family. It keeps scheme
				// color 13 in every variant.
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(13);
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				// The first-row text takes line format 14, against 13 for the rest of the table.
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				// The first-row fill is the unmodified color. In the paired-accent variants it
				// takes the second accent of the pair.
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(13);
				break;
			}
			// Dark Style 2 - Accent 1/Accent 2. The first accent, 4 (1 + 3), fills the body, bands
			// and last row. The second accent, 5 (2 + 3), fills only the first row.
			case 71: {
				// Dark Style 2 - Accent 1/Accent 2
				styleInfo = new StyleInfo(owner, new Guid("0660B408-B3CF-4A94-85FC-2B1E0A45F4A2"),
						"Dark Style 2 - Accent 1/Accent 2");

				// Accent 1/Accent 2
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				// The body takes the first accent of the pair with modifier (0, 0.2f).
				borders.getFill().getFormat().getColor().setSchemeColor(4);
				borders.getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(4);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(4);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// Columns and last row
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				// The last-row top border stays 13 rather than taking either accent.
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(4);
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				// This first-row fill is the only use of the second accent, 5, in this case.
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(5);
				break;
			}
			// Dark Style 2 - Accent 3/Accent 4 is case 71 with 6 (3 + 3) as the first accent and 7
			// (4 + 3) as the second.
			case 72: {
				// Dark Style 2 - Accent 3/Accent 4
				styleInfo = new StyleInfo(owner, new Guid("91EBBBCC-DAD2-459C-BE2E-F6DE35CF9A28"),
						"Dark Style 2 - Accent 3/Accent 4");

				// Accent 3/Accent 4
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(6);
				borders.getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(6);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(6);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// Columns and last row
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(6);
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				// The first row takes the second accent of the pair, 7.
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(7);
				break;
			}
			// Dark Style 2 - Accent 5/Accent 6 is case 71 with 8 (5 + 3) as the first accent and 9
			// (6 + 3) as the second.
			case 73: {
				// Dark Style 2 - Accent 5/Accent 6
				styleInfo = new StyleInfo(owner, new Guid("46F890A9-2807-4EBB-B81D-B2AA78EC7F39"),
						"Dark Style 2 - Accent 5/Accent 6");

				// Accent 5/Accent 6
				// Whole Table
				final TextStyle textStyle = styleInfo.getWholeTableText();
				textStyle.setUnderlineStyle((byte) 2);
				textStyle.getFillFormat().setFloatR(0);
				textStyle.getFillFormat().setFloatG(0);
				textStyle.getFillFormat().setFloatB(0);
				textStyle.setBaseline((byte) 1);
				textStyle.getLineFormat().setSchemeColor(13);

				// Whole table - borders
				TableStyleBorders borders = styleInfo.getWholeTable();
				borders.getLeftBorder().setFontWeight((byte) 1);
				borders.getLeftBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getRightBorder().setFontWeight((byte) 1);
				borders.getRightBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getTopBorder().setFontWeight((byte) 1);
				borders.getTopBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getBottomBorder().setFontWeight((byte) 1);
				borders.getBottomBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideHorizontalBorder().setFontWeight((byte) 1);
				borders.getInsideHorizontalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getInsideVerticalBorder().setFontWeight((byte) 1);
				borders.getInsideVerticalBorder().getLine().getLineFill().setFillType((byte) 0);
				borders.getFill().setMode((byte) 1);
				borders.getFill().getFormat().setFillType((byte) 1);
				borders.getFill().getFormat().getColor().setSchemeColor(8);
				borders.getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First horizontal band
				styleInfo.getBand1Horizontal().getFill().setMode((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().setSchemeColor(8);
				styleInfo.getBand1Horizontal().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// First vertical band
				styleInfo.getBand1Vertical().getFill().setMode((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().setSchemeColor(8);
				styleInfo.getBand1Vertical().getFill().getFormat().getColor().getModifiers().add(0, 0.4f);

				// Columns and last row
				styleInfo.getLastColumnText().setFontWeight((byte) 1);
				styleInfo.getFirstColumnText().setFontWeight((byte) 1);
				styleInfo.getLastRowText().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().setFontWeight((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().setFillType((byte) 1);
				styleInfo.getLastRow().getTopBorder().getLine().getLineFill().getColor().setSchemeColor(13);
				styleInfo.getLastRow().getTopBorder().getLine().setWidth(4.0);
				styleInfo.getLastRow().getTopBorder().getLine().setStyle((byte) 1);
				styleInfo.getLastRow().getFill().setMode((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().setFillType((byte) 1);
				styleInfo.getLastRow().getFill().getFormat().getColor().setSchemeColor(8);
				styleInfo.getLastRow().getFill().getFormat().getColor().getModifiers().add(0, 0.2f);

				// First Row
				styleInfo.getFirstRowText().setUnderlineStyle((byte) 2);
				styleInfo.getFirstRowText().getFillFormat().setFloatR(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatG(0);
				styleInfo.getFirstRowText().getFillFormat().setFloatB(0);
				styleInfo.getFirstRowText().setBaseline((byte) 1);
				styleInfo.getFirstRowText().getLineFormat().setSchemeColor(14);
				styleInfo.getFirstRowText().setFontWeight((byte) 1);
				styleInfo.getFirstRow().getFill().setMode((byte) 1);
				styleInfo.getFirstRow().getFill().getFormat().setFillType((byte) 1);
				// The first row takes the second accent of the pair, 9.
				styleInfo.getFirstRow().getFill().getFormat().getColor().setSchemeColor(9);
				break;
			}
			// Any id outside 38 to 73 ends here. No StyleInfo has been built and add is never
			// reached, so owner is left unchanged.
			default:
				throw new ArgumentOutOfRangeException("tableStylePreset");
		}
		// Registration happens once, after every property of the chosen preset has been set. The
		// object handed to add is therefore already fully configured.
		owner.add(styleInfo);
		// Returns the same instance that was just passed to add.
		return styleInfo;
	}
}
