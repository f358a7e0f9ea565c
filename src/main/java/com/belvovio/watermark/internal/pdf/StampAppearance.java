/*
 * Builds the drawing for a stamp-style annotation appearance as a list of PDF content-stream
 * operators. createShapes opens a saved graphics state and sets stroke and fill from the
 * annotation color. It scales the drawing down when the annotation rectangle is under 20 units on
 * a side, then appends the operators of one of eleven private builders, picked by the integer that
 * getIcon derives from the dictionary's Name entry, and closes the state. Each builder places its
 * geometry with a translation matrix inside a box of about 20 by 20, and most fill a shape before
 * stroking an outline over it. Settings a builder makes outside its own SaveState/RestoreState
 * pairs stay in force until the closing RestoreState in createShapes.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.collections.ItemList;
import com.belvovio.watermark.internal.c.a.pd.internal.helpers.DictionaryHelper;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.system.StringSet;
import com.belvovio.watermark.internal.pdf.internal.util.TypeConverter;

/**
 * Subclass of EffectNode that reports annotation type 0 and turns its icon code into drawing
 * operators. getDictionary and getColor are inherited and supply everything the builders read; the
 * package-private constructor hands the dictionary and owning annotation to the superclass, and no
 * instance fields are kept here.
 */
public final class StampAppearance extends EffectNode
{
    /**
     * Eight icon name strings held in one StringSet, built once when the class is loaded and
     * shared by every instance.
     */
    private static final StringSet iconNames = new StringSet("Marked", "Review", "Unmarked", "Accepted", "Rejected", "Cancelled", "Completed", "None");

    /**
     * Returns the integer createShapes switches on: IconTypes.toEnum maps the dictionary's Name
     * property to a code. Values 0 through 10 each select one builder, and any other value leaves
     * the icon empty. The property is looked up again on every call, so a change to Name shows in
     * the next rendering.
     */
    public int getIcon()
    {
        return IconTypes.toEnum(DictionaryHelper.getProperty(getDictionary(), "Name"));
    }

    /**
     * Reports the constant 0 whatever the dictionary or icon holds.
     */
    @Override
    public int getAnnotationType()
    {
        return 0;
    }

    /**
     * Wraps an existing dictionary and its owning annotation. Both go straight to the EffectNode
     * constructor, so this dictionary is the one that getIcon and the color lookups read later.
     */
    StampAppearance(final PdfDictionary dict, final Annotation annotation)
    {
        super(dict, annotation);
    }

    /**
     * Uses the superclass no-argument constructor; getIcon and createShapes then read whatever
     * dictionary EffectNode supplies in that case.
     */
    public StampAppearance()
    {
    }

    /**
     * Delegates to the inherited checkStamped, so nothing icon-specific enters the stamped test.
     */
    @Override
    boolean isStamped()
    {
        return checkStamped();
    }

    /**
     * Builder for icon code 0, reading each TypeConverter.convert number at face value. It strokes
     * a rounded rectangle and then four horizontal lines. With the translation (16.959, 1.3672),
     * the rectangle's local extent of x -15.696 to 0 and y -0.785 to 18.051 lands at absolute x
     * 1.263 to 16.959 and y 0.5822 to 19.4182, inside the 20-unit box.
     */
    private java.util.List<ContentOperator> buildIcon0Shapes()
    {
        // Operators are added in drawing order, and the order matters because each one acts on the
        // graphics state the earlier ones left behind.
        ItemList items = new ItemList();
        // Fill gray 1 and stroke gray 0 are set outside any SaveState pair. They replace the fill
        // and stroke that createShapes set from the annotation color and stay in force until its
        // closing RestoreState.
        items.addItem(new ContentOperator.SetFillGray(TypeConverter.convert(Integer.valueOf(1), 9)));
        items.addItem(new ContentOperator.SetStrokeGray(TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.SetLineWidth(0.61));
        items.addItem(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        items.addItem(new ContentOperator.SetFlatness(0));
        // Each part of this icon sits in its own SaveState/RestoreState pair, so its ConcatMatrix
        // translation is undone before the next part begins. Without the restore the translations
        // would add up, and the first line would start at (21.3613, 15.2915) instead of (4.4023,
        // 13.9243).
        items.addItem(new ContentOperator.SaveState());
        items.addItem(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 16.959, 1.3672));
        // Coordinates are relative to the translation just applied. The path starts on the right
        // edge at the origin and goes clockwise: it rounds the corners with short curves of about
        // 0.785 and joins them with straight edges.
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Double.valueOf(-0.434), 14), TypeConverter.convert(Double.valueOf(-0.352), 14), TypeConverter.convert(Double.valueOf(-0.785), 14), TypeConverter.convert(Double.valueOf(-0.784), 14), TypeConverter.convert(Double.valueOf(-0.785), 14)));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-14.911), 14), TypeConverter.convert(Double.valueOf(-0.785), 14)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-15.345), 14), TypeConverter.convert(Double.valueOf(-0.785), 14), TypeConverter.convert(Double.valueOf(-15.696), 14), TypeConverter.convert(Double.valueOf(-0.434), 14), TypeConverter.convert(Double.valueOf(-15.696), 14), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-15.696), 14), 17.266));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-15.696), 14), 17.699, TypeConverter.convert(Double.valueOf(-15.345), 14), 18.051, TypeConverter.convert(Double.valueOf(-14.911), 14), 18.051));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-0.784), 14), 18.051));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-0.352), 14), 18.051, TypeConverter.convert(Integer.valueOf(0), 9), 17.699, TypeConverter.convert(Integer.valueOf(0), 9), 17.266));
        items.addItem(new ContentOperator.CurveToV());
        // The rectangle is only stroked here; there is no fill for this icon.
        items.addItem(new ContentOperator.StrokePath());
        items.addItem(new ContentOperator.RestoreState());
        items.addItem(new ContentOperator.SaveState());
        // The four line parts share an x offset of about 4.40 and step down in y by about 2.70
        // (13.9243, 11.2207, 8.5176, 5.8135). Each draws from its own origin to local x 9.418, so
        // the lines run from absolute x 4.4023 to about 13.82.
        items.addItem(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 4.4023, 13.9243));
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.LineToOperator(9.418, TypeConverter.convert(Integer.valueOf(0), 9)));
        // The StrokeLine ending each line part is also used for icon 5's outline; the rectangle
        // above ends with StrokePath instead.
        items.addItem(new ContentOperator.StrokeLine());
        items.addItem(new ContentOperator.RestoreState());
        items.addItem(new ContentOperator.SaveState());
        items.addItem(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 4.4019, 11.2207));
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.LineToOperator(9.418, TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.StrokeLine());
        items.addItem(new ContentOperator.RestoreState());
        items.addItem(new ContentOperator.SaveState());
        items.addItem(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 4.4023, 8.5176));
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.LineToOperator(9.418, TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.StrokeLine());
        items.addItem(new ContentOperator.RestoreState());
        items.addItem(new ContentOperator.SaveState());
        items.addItem(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 4.4023, 5.8135));
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.LineToOperator(9.418, TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.StrokeLine());
        items.addItem(new ContentOperator.RestoreState());
        // Returns the collected operators; createShapes appends them after its color operators and
        // optional scaling matrix.
        return ItemList.toList(items);
    }

    /**
     * Builder for icon code 1, and the one builder whose output depends on the dictionary: when it
     * has a C key, the annotation color sets the fill for the outline pass. It first fills a
     * rounded rectangle inside a SaveState pair. The rectangle spans local x ±8.707 and y -4.798
     * to 12.616 around the translation (9, 5.0908), which is absolute x 0.293 to 17.707 and y
     * 0.2928 to 17.7068. It then strokes an inner closed curve together with the same rectangle.
     */
    private java.util.List<ContentOperator> buildIcon1Shapes()
    {
        java.util.List list = new java.util.ArrayList();
        // The fill with three components of 1 is set inside the SaveState pair, so it affects only
        // the rectangle filled here. The fill from createShapes comes back at the RestoreState.
        list.add(new ContentOperator.SaveState());
        list.add(new ContentOperator.SetColor(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(1), 9)));
        list.add(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.SetLineWidth(TypeConverter.convert(Integer.valueOf(1), 9)));
        list.add(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        list.add(new ContentOperator.SetFlatness(0));
        // This translation lies inside the SaveState pair and is undone after the fill, so the
        // outline pass must apply (9, 5.0908) again to land on the filled shape.
        list.add(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(9), 9), 5.0908));
        // The rectangle is traced counterclockwise from its top-right corner, with curves of about
        // 0.534 to 0.967 at each corner.
        list.add(new ContentOperator.MoveToOperator(7.74, 12.616));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-7.74), 14), 12.616));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-8.274), 14), 12.616, TypeConverter.convert(Double.valueOf(-8.707), 14), 12.184, TypeConverter.convert(Double.valueOf(-8.707), 14), 11.649));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-8.707), 14), TypeConverter.convert(Double.valueOf(-3.831), 14)));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-8.707), 14), TypeConverter.convert(Double.valueOf(-4.365), 14), TypeConverter.convert(Double.valueOf(-8.274), 14), TypeConverter.convert(Double.valueOf(-4.798), 14), TypeConverter.convert(Double.valueOf(-7.74), 14), TypeConverter.convert(Double.valueOf(-4.798), 14)));
        list.add(new ContentOperator.LineToOperator(7.74, TypeConverter.convert(Double.valueOf(-4.798), 14)));
        list.add(new ContentOperator.CurveTo(8.274, TypeConverter.convert(Double.valueOf(-4.798), 14), 8.707, TypeConverter.convert(Double.valueOf(-4.365), 14), 8.707, TypeConverter.convert(Double.valueOf(-3.831), 14)));
        list.add(new ContentOperator.LineToOperator(8.707, 11.649));
        list.add(new ContentOperator.CurveTo(8.707, 12.184, 8.274, 12.616, 7.74, 12.616));
        list.add(new ContentOperator.CurveToV());
        list.add(new ContentOperator.FillPath());
        // RestoreState drops the three-component fill and the translation together; everything
        // from here on is set again from the outer state.
        list.add(new ContentOperator.RestoreState());
        // From here on, settings are outside any SaveState pair of this builder and last until the
        // closing RestoreState in createShapes.
        list.add(new ContentOperator.SetStrokeGray(TypeConverter.convert(Integer.valueOf(0), 9)));
        // When C is present the fill comes from getColor().toRgb(), the RGB counterpart of the
        // SetFillGray in the other branch; without C the fill falls back to gray 1. The test only
        // checks that the key exists, so how an empty or malformed C value is handled is left to
        // getColor.
        if (getDictionary().containsKey("C")) {
            list.add(new ContentOperator.SetColor(getColor().toRgb()));
        } else {
            list.add(new ContentOperator.SetFillGray(TypeConverter.convert(Integer.valueOf(1), 9)));
        }
        list.add(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        // Width 0.6 is replaced a few operators later by 0.59, which is the width the final stroke
        // uses.
        list.add(new ContentOperator.SetLineWidth(0.6));
        list.add(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        list.add(new ContentOperator.SetFlatness(0));
        // The same C test is made a second time. Nothing after this sets the fill again, so the
        // fill chosen here is the one in force at the end of the builder.
        if (getDictionary().containsKey("C")) {
            list.add(new ContentOperator.SetColor(getColor().toRgb()));
        } else {
            list.add(new ContentOperator.SetFillGray(1.0));
        }
        // Stroke gray 0 is set again along with the other line settings, and these are the values
        // the single StrokePath below uses.
        list.add(new ContentOperator.SetStrokeGray(TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.SetLineWidth(0.59));
        list.add(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        list.add(new ContentOperator.SetFlatness(0));
        // Applies the (9, 5.0908) translation again, now outside any SaveState pair. Because the
        // earlier one was undone, this one works on the outer matrix alone, and the outline
        // coincides with the filled rectangle. It stays in force until createShapes restores its
        // state.
        list.add(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(9), 9), 5.0908));
        // First subpath: a closed curved shape that starts and ends at the origin, reaches up to
        // local y 9.674 and spans x ±6.772.
        list.add(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-0.142), 14), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Double.valueOf(-0.28), 14), 0.008, TypeConverter.convert(Double.valueOf(-0.418), 14), 0.015));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-2.199), 14), TypeConverter.convert(Double.valueOf(-1.969), 14), TypeConverter.convert(Double.valueOf(-5.555), 14), TypeConverter.convert(Double.valueOf(-2.242), 14), TypeConverter.convert(Double.valueOf(-4.642), 14), TypeConverter.convert(Double.valueOf(-1.42), 14)));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-4.024), 14), TypeConverter.convert(Double.valueOf(-0.862), 14), TypeConverter.convert(Double.valueOf(-3.916), 14), 0.111, TypeConverter.convert(Double.valueOf(-3.954), 14), 0.916));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-5.658), 14), 1.795, TypeConverter.convert(Double.valueOf(-6.772), 14), 3.222, TypeConverter.convert(Double.valueOf(-6.772), 14), 4.839));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-6.772), 14), 7.509, TypeConverter.convert(Double.valueOf(-3.74), 14), 9.674, TypeConverter.convert(Integer.valueOf(0), 9), 9.674));
        list.add(new ContentOperator.CurveTo(3.74, 9.674, 6.772, 7.509, 6.772, 4.839));
        list.add(new ContentOperator.CurveTo(6.772, 2.167, 3.74, TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        // Second subpath: the filled rectangle retraced point for point. Editing one copy of these
        // numbers without the other would move the outline off the fill.
        list.add(new ContentOperator.MoveToOperator(7.74, 12.616));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-7.74), 14), 12.616));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-8.274), 14), 12.616, TypeConverter.convert(Double.valueOf(-8.707), 14), 12.184, TypeConverter.convert(Double.valueOf(-8.707), 14), 11.649));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-8.707), 14), TypeConverter.convert(Double.valueOf(-3.831), 14)));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-8.707), 14), TypeConverter.convert(Double.valueOf(-4.365), 14), TypeConverter.convert(Double.valueOf(-8.274), 14), TypeConverter.convert(Double.valueOf(-4.798), 14), TypeConverter.convert(Double.valueOf(-7.74), 14), TypeConverter.convert(Double.valueOf(-4.798), 14)));
        list.add(new ContentOperator.LineToOperator(7.74, TypeConverter.convert(Double.valueOf(-4.798), 14)));
        list.add(new ContentOperator.CurveTo(8.274, TypeConverter.convert(Double.valueOf(-4.798), 14), 8.707, TypeConverter.convert(Double.valueOf(-4.365), 14), 8.707, TypeConverter.convert(Double.valueOf(-3.831), 14)));
        list.add(new ContentOperator.LineToOperator(8.707, 11.649));
        list.add(new ContentOperator.CurveTo(8.707, 12.184, 8.274, 12.616, 7.74, 12.616));
        // One StrokePath draws both subpaths with stroke gray 0 and width 0.59; this pass paints
        // no fill.
        list.add(new ContentOperator.StrokePath());
        return list;
    }

    /**
     * Builder for icon code 2. It fills a closed shape inside a SaveState pair, then at top level
     * strokes a small closed loop and retraces the filled shape. Both passes use the translation
     * (6.5, 12.6729), so the shape's top at local y 5.138 lands at 17.8109 and its lowest point at
     * local y -12.483 lands at 0.1899.
     */
    private java.util.List<ContentOperator> buildIcon2Shapes()
    {
        java.util.List list = new java.util.ArrayList();
        // The fill with three components of 1, the line settings and the translation stay within
        // this SaveState pair.
        list.add(new ContentOperator.SaveState());
        list.add(new ContentOperator.SetColor(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(1), 9)));
        list.add(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.SetLineWidth(TypeConverter.convert(Integer.valueOf(1), 9)));
        list.add(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        list.add(new ContentOperator.SetFlatness(0));
        list.add(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 6.5, 12.6729));
        // The outline starts just right of the axis at x 0.001 and rounds over the top. It then
        // runs down a zigzag left edge from y -3.702 to -12.483 and comes back up the right side
        // at x 1.728 before curving to the start.
        list.add(new ContentOperator.MoveToOperator(0.001, 5.138));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-2.543), 14), 5.138, TypeConverter.convert(Double.valueOf(-4.604), 14), 3.077, TypeConverter.convert(Double.valueOf(-4.604), 14), 0.534));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-4.604), 14), TypeConverter.convert(Double.valueOf(-1.368), 14), TypeConverter.convert(Double.valueOf(-3.449), 14), TypeConverter.convert(Double.valueOf(-3.001), 14), TypeConverter.convert(Double.valueOf(-1.802), 14), TypeConverter.convert(Double.valueOf(-3.702), 14)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-1.802), 14), TypeConverter.convert(Double.valueOf(-4.712), 14)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-0.795), 14), TypeConverter.convert(Double.valueOf(-5.719), 14)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-1.896), 14), TypeConverter.convert(Double.valueOf(-6.82), 14)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-0.677), 14), TypeConverter.convert(Double.valueOf(-8.039), 14)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-1.595), 14), TypeConverter.convert(Double.valueOf(-8.958), 14)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-0.602), 14), TypeConverter.convert(Double.valueOf(-9.949), 14)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-1.479), 14), TypeConverter.convert(Double.valueOf(-10.829), 14)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-0.085), 14), TypeConverter.convert(Double.valueOf(-12.483), 14)));
        list.add(new ContentOperator.LineToOperator(1.728, TypeConverter.convert(Double.valueOf(-10.931), 14)));
        list.add(new ContentOperator.LineToOperator(1.728, TypeConverter.convert(Double.valueOf(-3.732), 14)));
        list.add(new ContentOperator.CurveTo(1.737, TypeConverter.convert(Double.valueOf(-3.728), 14), 1.75, TypeConverter.convert(Double.valueOf(-3.724), 14), 1.76, TypeConverter.convert(Double.valueOf(-3.721), 14)));
        list.add(new ContentOperator.CurveTo(3.429, TypeConverter.convert(Double.valueOf(-3.03), 14), 4.604, TypeConverter.convert(Double.valueOf(-1.385), 14), 4.604, 0.534));
        list.add(new ContentOperator.CurveTo(4.604, 3.077, 2.542, 5.138, 0.001, 5.138));
        list.add(new ContentOperator.FillPath());
        // RestoreState drops both the fill setting and the fill's translation, which is why the
        // next block sets the state and the (6.5, 12.6729) translation again.
        list.add(new ContentOperator.RestoreState());
        // Top-level settings: fill gray 1, stroke gray 0 and width 0.59. They last until the
        // closing RestoreState in createShapes.
        list.add(new ContentOperator.SetFillGray(TypeConverter.convert(Integer.valueOf(1), 9)));
        list.add(new ContentOperator.SetStrokeGray(TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.SetLineWidth(0.59));
        list.add(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        list.add(new ContentOperator.SetFlatness(0));
        list.add(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 6.5, 12.6729));
        // A small closed loop from the origin, spanning x ±1.95 and y 0 to 3.306. It is stroked
        // with the outline below and is not filled.
        list.add(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-1.076), 14), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Double.valueOf(-1.95), 14), 0.874, TypeConverter.convert(Double.valueOf(-1.95), 14), 1.95));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-1.95), 14), 3.028, TypeConverter.convert(Double.valueOf(-1.076), 14), 3.306, TypeConverter.convert(Integer.valueOf(0), 9), 3.306));
        list.add(new ContentOperator.CurveTo(1.077, 3.306, 1.95, 3.028, 1.95, 1.95));
        list.add(new ContentOperator.CurveTo(1.95, 0.874, 1.077, TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        // Retraces the filled shape point for point so the stroke follows its edge; the two copies
        // of these coordinates must be changed together.
        list.add(new ContentOperator.MoveToOperator(0.001, 5.138));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-2.543), 14), 5.138, TypeConverter.convert(Double.valueOf(-4.604), 14), 3.077, TypeConverter.convert(Double.valueOf(-4.604), 14), 0.534));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-4.604), 14), TypeConverter.convert(Double.valueOf(-1.368), 14), TypeConverter.convert(Double.valueOf(-3.449), 14), TypeConverter.convert(Double.valueOf(-3.001), 14), TypeConverter.convert(Double.valueOf(-1.802), 14), TypeConverter.convert(Double.valueOf(-3.702), 14)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-1.802), 14), TypeConverter.convert(Double.valueOf(-4.712), 14)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-0.795), 14), TypeConverter.convert(Double.valueOf(-5.719), 14)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-1.896), 14), TypeConverter.convert(Double.valueOf(-6.82), 14)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-0.677), 14), TypeConverter.convert(Double.valueOf(-8.039), 14)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-1.595), 14), TypeConverter.convert(Double.valueOf(-8.958), 14)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-0.602), 14), TypeConverter.convert(Double.valueOf(-9.949), 14)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-1.479), 14), TypeConverter.convert(Double.valueOf(-10.829), 14)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-0.085), 14), TypeConverter.convert(Double.valueOf(-12.483), 14)));
        list.add(new ContentOperator.LineToOperator(1.728, TypeConverter.convert(Double.valueOf(-10.931), 14)));
        list.add(new ContentOperator.LineToOperator(1.728, TypeConverter.convert(Double.valueOf(-3.732), 14)));
        list.add(new ContentOperator.CurveTo(1.737, TypeConverter.convert(Double.valueOf(-3.728), 14), 1.75, TypeConverter.convert(Double.valueOf(-3.724), 14), 1.76, TypeConverter.convert(Double.valueOf(-3.721), 14)));
        list.add(new ContentOperator.CurveTo(3.429, TypeConverter.convert(Double.valueOf(-3.03), 14), 4.604, TypeConverter.convert(Double.valueOf(-1.385), 14), 4.604, 0.534));
        list.add(new ContentOperator.CurveTo(4.604, 3.077, 2.542, 5.138, 0.001, 5.138));
        // One StrokePath draws the small loop and the retraced outline together.
        list.add(new ContentOperator.StrokePath());
        return list;
    }

    /**
     * Builder for icon code 3. It fills a round closed shape inside a SaveState pair, then at top
     * level strokes three subpaths under the same translation (12.1465, 10.5137): a curved figure,
     * a small loop and the round shape again. The round shape spans local x -12.001 to 7.709 and y
     * -10.309 to 9.403, which is absolute x 0.1455 to 19.8555 and y 0.2047 to 19.9167.
     */
    private java.util.List<ContentOperator> buildIcon3Shapes()
    {
        ItemList items = new ItemList();
        // The three-component fill and the first translation are confined to this SaveState pair
        // and vanish at its RestoreState.
        items.addItem(new ContentOperator.SaveState());
        items.addItem(new ContentOperator.SetColor(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(1), 9)));
        items.addItem(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.SetLineWidth(TypeConverter.convert(Integer.valueOf(1), 9)));
        items.addItem(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        items.addItem(new ContentOperator.SetFlatness(0));
        // The round shape is four curves, starting at its top point (-2.146, 9.403) and passing
        // through the left, bottom and right extremes.
        items.addItem(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 12.1465, 10.5137));
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Double.valueOf(-2.146), 14), 9.403));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-7.589), 14), 9.403, TypeConverter.convert(Double.valueOf(-12.001), 14), 4.99, TypeConverter.convert(Double.valueOf(-12.001), 14), TypeConverter.convert(Double.valueOf(-0.453), 14)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-12.001), 14), TypeConverter.convert(Double.valueOf(-5.895), 14), TypeConverter.convert(Double.valueOf(-7.589), 14), TypeConverter.convert(Double.valueOf(-10.309), 14), TypeConverter.convert(Double.valueOf(-2.146), 14), TypeConverter.convert(Double.valueOf(-10.309), 14)));
        items.addItem(new ContentOperator.CurveTo(3.296, TypeConverter.convert(Double.valueOf(-10.309), 14), 7.709, TypeConverter.convert(Double.valueOf(-5.895), 14), 7.709, TypeConverter.convert(Double.valueOf(-0.453), 14)));
        items.addItem(new ContentOperator.CurveTo(7.709, 4.99, 3.296, 9.403, TypeConverter.convert(Double.valueOf(-2.146), 14), 9.403));
        items.addItem(new ContentOperator.CurveToV());
        items.addItem(new ContentOperator.FillPath());
        items.addItem(new ContentOperator.RestoreState());
        // Top-level settings for the stroked pass; they last until createShapes restores its
        // state.
        items.addItem(new ContentOperator.SetFillGray(TypeConverter.convert(Integer.valueOf(1), 9)));
        items.addItem(new ContentOperator.SetStrokeGray(TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.SetLineWidth(0.59));
        items.addItem(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        items.addItem(new ContentOperator.SetFlatness(0));
        // Same translation as the fill, applied again because the RestoreState removed the first
        // one.
        items.addItem(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 12.1465, 10.5137));
        // First stroked subpath: a curved figure that starts and ends at the origin and lies
        // within local x -5.041 to 1.563 and y -2.632 to 5.959.
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-0.682), 14), TypeConverter.convert(Double.valueOf(-0.756), 14), TypeConverter.convert(Double.valueOf(-0.958), 14), TypeConverter.convert(Double.valueOf(-1.472), 14), TypeConverter.convert(Double.valueOf(-0.938), 14), TypeConverter.convert(Double.valueOf(-2.302), 14)));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-0.938), 14), TypeConverter.convert(Double.valueOf(-2.632), 14)));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-3.385), 14), TypeConverter.convert(Double.valueOf(-2.632), 14)));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-3.403), 14), TypeConverter.convert(Double.valueOf(-2.154), 14)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-3.459), 14), TypeConverter.convert(Double.valueOf(-1.216), 14), TypeConverter.convert(Double.valueOf(-3.147), 14), TypeConverter.convert(Double.valueOf(-0.259), 14), TypeConverter.convert(Double.valueOf(-2.316), 14), 0.716));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-1.729), 14), 1.433, TypeConverter.convert(Double.valueOf(-1.251), 14), 2.022, TypeConverter.convert(Double.valueOf(-1.251), 14), 2.647));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-1.251), 14), 3.291, TypeConverter.convert(Double.valueOf(-1.674), 14), 3.715, TypeConverter.convert(Double.valueOf(-2.594), 14), 3.751));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-3.202), 14), 3.751, TypeConverter.convert(Double.valueOf(-3.937), 14), 3.531, TypeConverter.convert(Double.valueOf(-4.417), 14), 3.2));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-5.041), 14), 5.205));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-4.361), 14), 5.591, TypeConverter.convert(Double.valueOf(-3.274), 14), 5.959, TypeConverter.convert(Double.valueOf(-1.968), 14), 5.959));
        items.addItem(new ContentOperator.CurveTo(0.46, 5.959, 1.563, 4.616, 1.563, 3.089));
        items.addItem(new ContentOperator.CurveTo(1.563, 1.691, 0.699, 0.771, TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        // Second subpath: a closed loop of four curves spanning local x -3.864 to -0.57 and y
        // -6.863 to -3.516.
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Double.valueOf(-2.227), 14), TypeConverter.convert(Double.valueOf(-6.863), 14)));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-2.245), 14), TypeConverter.convert(Double.valueOf(-6.863), 14)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-3.202), 14), TypeConverter.convert(Double.valueOf(-6.863), 14), TypeConverter.convert(Double.valueOf(-3.864), 14), TypeConverter.convert(Double.valueOf(-6.146), 14), TypeConverter.convert(Double.valueOf(-3.864), 14), TypeConverter.convert(Double.valueOf(-5.189), 14)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-3.864), 14), TypeConverter.convert(Double.valueOf(-4.196), 14), TypeConverter.convert(Double.valueOf(-3.182), 14), TypeConverter.convert(Double.valueOf(-3.516), 14), TypeConverter.convert(Double.valueOf(-2.227), 14), TypeConverter.convert(Double.valueOf(-3.516), 14)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-1.233), 14), TypeConverter.convert(Double.valueOf(-3.516), 14), TypeConverter.convert(Double.valueOf(-0.589), 14), TypeConverter.convert(Double.valueOf(-4.196), 14), TypeConverter.convert(Double.valueOf(-0.57), 14), TypeConverter.convert(Double.valueOf(-5.189), 14)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-0.57), 14), TypeConverter.convert(Double.valueOf(-6.146), 14), TypeConverter.convert(Double.valueOf(-1.233), 14), TypeConverter.convert(Double.valueOf(-6.863), 14), TypeConverter.convert(Double.valueOf(-2.227), 14), TypeConverter.convert(Double.valueOf(-6.863), 14)));
        // Third subpath retraces the filled round shape so its outline matches the fill; both
        // copies of these numbers must change together.
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Double.valueOf(-2.146), 14), 9.403));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-7.589), 14), 9.403, TypeConverter.convert(Double.valueOf(-12.001), 14), 4.99, TypeConverter.convert(Double.valueOf(-12.001), 14), TypeConverter.convert(Double.valueOf(-0.453), 14)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-12.001), 14), TypeConverter.convert(Double.valueOf(-5.895), 14), TypeConverter.convert(Double.valueOf(-7.589), 14), TypeConverter.convert(Double.valueOf(-10.309), 14), TypeConverter.convert(Double.valueOf(-2.146), 14), TypeConverter.convert(Double.valueOf(-10.309), 14)));
        items.addItem(new ContentOperator.CurveTo(3.296, TypeConverter.convert(Double.valueOf(-10.309), 14), 7.709, TypeConverter.convert(Double.valueOf(-5.895), 14), 7.709, TypeConverter.convert(Double.valueOf(-0.453), 14)));
        items.addItem(new ContentOperator.CurveTo(7.709, 4.99, 3.296, 9.403, TypeConverter.convert(Double.valueOf(-2.146), 14), 9.403));
        // One StrokePath draws all three subpaths with width 0.59.
        items.addItem(new ContentOperator.StrokePath());
        return ItemList.toList(items);
    }

    /**
     * Builder for icon code 4. After the initial settings, each of its three parts sits in its own
     * SaveState pair. So the translations (6.4995, 20), (1.1909, 6.2949) and (9.1367, 3.0273) each
     * act on the outer matrix and never add up.
     */
    private java.util.List<ContentOperator> buildIcon4Shapes()
    {
        ItemList items = new ItemList();
        // The six settings are given twice in a row. The later group wins, so the stroke below
        // uses width 0.59, not 0.58.
        items.addItem(new ContentOperator.SetFillGray(TypeConverter.convert(Integer.valueOf(1), 9)));
        items.addItem(new ContentOperator.SetStrokeGray(TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.SetLineWidth(0.58));
        items.addItem(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        items.addItem(new ContentOperator.SetFlatness(0));
        items.addItem(new ContentOperator.SetFillGray(TypeConverter.convert(Integer.valueOf(1), 9)));
        items.addItem(new ContentOperator.SetStrokeGray(TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.SetLineWidth(0.59));
        items.addItem(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        items.addItem(new ContentOperator.SetFlatness(0));
        items.addItem(new ContentOperator.SaveState());
        // Triangle with its apex at the translation point (6.4995, 20) and base corners at local
        // (±6.205, -12.713), which is absolute y 7.287 and x 0.2945 to 12.7045. It is stroked, not
        // filled.
        items.addItem(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 6.4995, TypeConverter.convert(Integer.valueOf(20), 9)));
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-6.205), 14), TypeConverter.convert(Double.valueOf(-12.713), 14)));
        items.addItem(new ContentOperator.LineToOperator(6.205, TypeConverter.convert(Double.valueOf(-12.713), 14)));
        items.addItem(new ContentOperator.CurveToV());
        items.addItem(new ContentOperator.StrokePath());
        items.addItem(new ContentOperator.RestoreState());
        items.addItem(new ContentOperator.SaveState());
        // First filled figure, at (1.1909, 6.2949). Its local points run from x -0.075 to 5.04 and
        // y -6.133 to 0, so it covers absolute x about 1.116 to 6.231 and y 0.1619 to 6.2949,
        // below the triangle's base.
        items.addItem(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 1.1909, 6.2949));
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.LineToOperator(1.278, TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.CurveTo(1.353, TypeConverter.convert(Integer.valueOf(0), 9), 1.362, TypeConverter.convert(Double.valueOf(-0.02), 14), 1.391, TypeConverter.convert(Double.valueOf(-0.066), 14)));
        items.addItem(new ContentOperator.CurveTo(2.128, TypeConverter.convert(Double.valueOf(-1.363), 14), 3.78, TypeConverter.convert(Double.valueOf(-4.275), 14), 3.966, TypeConverter.convert(Double.valueOf(-4.713), 14)));
        items.addItem(new ContentOperator.LineToOperator(3.985, TypeConverter.convert(Double.valueOf(-4.713), 14)));
        items.addItem(new ContentOperator.CurveTo(3.976, TypeConverter.convert(Double.valueOf(-4.453), 14), 3.957, TypeConverter.convert(Double.valueOf(-3.91), 14), 3.957, TypeConverter.convert(Double.valueOf(-3.137), 14)));
        items.addItem(new ContentOperator.LineToOperator(3.957, TypeConverter.convert(Double.valueOf(-0.076), 14)));
        items.addItem(new ContentOperator.CurveTo(3.957, TypeConverter.convert(Double.valueOf(-0.02), 14), 3.976, TypeConverter.convert(Integer.valueOf(0), 9), 4.041, TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.LineToOperator(4.956, TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.CurveTo(5.021, TypeConverter.convert(Integer.valueOf(0), 9), 5.04, TypeConverter.convert(Double.valueOf(-0.029), 14), 5.04, TypeConverter.convert(Double.valueOf(-0.084), 14)));
        items.addItem(new ContentOperator.LineToOperator(5.04, TypeConverter.convert(Double.valueOf(-6.049), 14)));
        items.addItem(new ContentOperator.CurveTo(5.04, TypeConverter.convert(Double.valueOf(-6.113), 14), 5.021, TypeConverter.convert(Double.valueOf(-6.133), 14), 4.947, TypeConverter.convert(Double.valueOf(-6.133), 14)));
        items.addItem(new ContentOperator.LineToOperator(3.695, TypeConverter.convert(Double.valueOf(-6.133), 14)));
        items.addItem(new ContentOperator.CurveTo(3.621, TypeConverter.convert(Double.valueOf(-6.133), 14), 3.611, TypeConverter.convert(Double.valueOf(-6.113), 14), 3.574, TypeConverter.convert(Double.valueOf(-6.066), 14)));
        items.addItem(new ContentOperator.CurveTo(3.052, TypeConverter.convert(Double.valueOf(-4.955), 14), 1.353, TypeConverter.convert(Double.valueOf(-2.063), 14), 0.971, TypeConverter.convert(Double.valueOf(-1.186), 14)));
        items.addItem(new ContentOperator.LineToOperator(0.961, TypeConverter.convert(Double.valueOf(-1.186), 14)));
        items.addItem(new ContentOperator.CurveTo(0.999, TypeConverter.convert(Double.valueOf(-1.68), 14), 0.999, TypeConverter.convert(Double.valueOf(-2.146), 14), 1.008, TypeConverter.convert(Double.valueOf(-3.025), 14)));
        items.addItem(new ContentOperator.LineToOperator(1.008, TypeConverter.convert(Double.valueOf(-6.049), 14)));
        items.addItem(new ContentOperator.CurveTo(1.008, TypeConverter.convert(Double.valueOf(-6.104), 14), 0.989, TypeConverter.convert(Double.valueOf(-6.133), 14), 0.933, TypeConverter.convert(Double.valueOf(-6.133), 14)));
        items.addItem(new ContentOperator.LineToOperator(0.009, TypeConverter.convert(Double.valueOf(-6.133), 14)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-0.046), 14), TypeConverter.convert(Double.valueOf(-6.133), 14), TypeConverter.convert(Double.valueOf(-0.075), 14), TypeConverter.convert(Double.valueOf(-6.123), 14), TypeConverter.convert(Double.valueOf(-0.075), 14), TypeConverter.convert(Double.valueOf(-6.049), 14)));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-0.075), 14), TypeConverter.convert(Double.valueOf(-0.066), 14)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-0.075), 14), TypeConverter.convert(Double.valueOf(-0.02), 14), TypeConverter.convert(Double.valueOf(-0.056), 14), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        // Filled with the top-level fill gray 1; this part has no stroke.
        items.addItem(new ContentOperator.FillPath());
        items.addItem(new ContentOperator.RestoreState());
        items.addItem(new ContentOperator.SaveState());
        // Second filled figure, at (9.1367, 3.0273). It is made of a small loop from the origin
        // and a larger outline starting at (-1.146, 3.201), and one FillPath paints both subpaths
        // as a single path. It covers absolute x 7.9907 to 12.3947 and y 0.1623 to 6.3123.
        items.addItem(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 9.1367, 3.0273));
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.CurveTo(0.075, TypeConverter.convert(Integer.valueOf(0), 9), 0.215, TypeConverter.convert(Double.valueOf(-0.008), 14), 0.645, TypeConverter.convert(Double.valueOf(-0.008), 14)));
        items.addItem(new ContentOperator.CurveTo(1.4, TypeConverter.convert(Double.valueOf(-0.008), 14), 2.119, 0.281, 2.119, 1.213));
        items.addItem(new ContentOperator.CurveTo(2.119, 1.969, 1.633, 2.381, 0.737, 2.381));
        items.addItem(new ContentOperator.CurveTo(0.354, 2.381, 0.075, 2.371, TypeConverter.convert(Integer.valueOf(0), 9), 2.361));
        items.addItem(new ContentOperator.CurveToV());
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Double.valueOf(-1.146), 14), 3.201));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-1.146), 14), 3.238, TypeConverter.convert(Double.valueOf(-1.129), 14), 3.268, TypeConverter.convert(Double.valueOf(-1.082), 14), 3.268));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-0.709), 14), 3.275, 0.02, 3.285, 0.729, 3.285));
        items.addItem(new ContentOperator.CurveTo(2.613, 3.285, 3.248, 2.314, 3.258, 1.232));
        items.addItem(new ContentOperator.CurveTo(3.258, TypeConverter.convert(Double.valueOf(-0.27), 14), 2.007, TypeConverter.convert(Double.valueOf(-0.914), 14), 0.607, TypeConverter.convert(Double.valueOf(-0.914), 14)));
        items.addItem(new ContentOperator.CurveTo(0.327, TypeConverter.convert(Double.valueOf(-0.914), 14), 0.057, TypeConverter.convert(Double.valueOf(-0.914), 14), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Double.valueOf(-0.904), 14)));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Double.valueOf(-2.789), 14)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Double.valueOf(-2.836), 14), TypeConverter.convert(Double.valueOf(-0.019), 14), TypeConverter.convert(Double.valueOf(-2.865), 14), TypeConverter.convert(Double.valueOf(-0.074), 14), TypeConverter.convert(Double.valueOf(-2.865), 14)));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-1.082), 14), TypeConverter.convert(Double.valueOf(-2.865), 14)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-1.119), 14), TypeConverter.convert(Double.valueOf(-2.865), 14), TypeConverter.convert(Double.valueOf(-1.146), 14), TypeConverter.convert(Double.valueOf(-2.846), 14), TypeConverter.convert(Double.valueOf(-1.146), 14), TypeConverter.convert(Double.valueOf(-2.799), 14)));
        items.addItem(new ContentOperator.CurveToV());
        items.addItem(new ContentOperator.FillPath());
        items.addItem(new ContentOperator.RestoreState());
        // All three SaveState pairs are closed, so only the top-level gray and width settings
        // remain after this builder.
        return ItemList.toList(items);
    }

    /**
     * Builder for icon code 5. It fills a round shape inside one SaveState pair, strokes the same
     * shape inside a second pair, and strokes a curved path inside a third. The round shape starts
     * at the translation point (19.6973, 10.0005) and reaches local x -19.324 and y ±9.662, which
     * is absolute x 0.3733 to 19.6973 and y 0.3385 to 19.6625.
     */
    private java.util.List<ContentOperator> buildIcon5Shapes()
    {
        ItemList items = new ItemList();
        // The three-component fill applies only inside this first pair.
        items.addItem(new ContentOperator.SaveState());
        items.addItem(new ContentOperator.SetColor(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(1), 9)));
        items.addItem(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.SetLineWidth(TypeConverter.convert(Integer.valueOf(1), 9)));
        items.addItem(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        items.addItem(new ContentOperator.SetFlatness(0));
        items.addItem(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 19.6973, 10.0005));
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Double.valueOf(-5.336), 14), TypeConverter.convert(Double.valueOf(-4.326), 14), TypeConverter.convert(Double.valueOf(-9.662), 14), TypeConverter.convert(Double.valueOf(-9.663), 14), TypeConverter.convert(Double.valueOf(-9.662), 14)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-14.998), 14), TypeConverter.convert(Double.valueOf(-9.662), 14), TypeConverter.convert(Double.valueOf(-19.324), 14), TypeConverter.convert(Double.valueOf(-5.336), 14), TypeConverter.convert(Double.valueOf(-19.324), 14), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-19.324), 14), 5.335, TypeConverter.convert(Double.valueOf(-14.998), 14), 9.662, TypeConverter.convert(Double.valueOf(-9.663), 14), 9.662));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-4.326), 14), 9.662, TypeConverter.convert(Integer.valueOf(0), 9), 5.335, TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.CurveToV());
        items.addItem(new ContentOperator.FillPath());
        items.addItem(new ContentOperator.RestoreState());
        // Top-level gray and width settings, set outside any pair, so they apply to both stroked
        // parts and persist until createShapes restores.
        items.addItem(new ContentOperator.SetFillGray(TypeConverter.convert(Integer.valueOf(1), 9)));
        items.addItem(new ContentOperator.SetStrokeGray(TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.SetLineWidth(0.59));
        items.addItem(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        items.addItem(new ContentOperator.SetFlatness(0));
        // The fill's translation was undone by the previous RestoreState, so the same (19.6973,
        // 10.0005) is applied again to stroke exactly over the filled edge.
        items.addItem(new ContentOperator.SaveState());
        items.addItem(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 19.6973, 10.0005));
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Double.valueOf(-5.336), 14), TypeConverter.convert(Double.valueOf(-4.326), 14), TypeConverter.convert(Double.valueOf(-9.662), 14), TypeConverter.convert(Double.valueOf(-9.663), 14), TypeConverter.convert(Double.valueOf(-9.662), 14)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-14.998), 14), TypeConverter.convert(Double.valueOf(-9.662), 14), TypeConverter.convert(Double.valueOf(-19.324), 14), TypeConverter.convert(Double.valueOf(-5.336), 14), TypeConverter.convert(Double.valueOf(-19.324), 14), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-19.324), 14), 5.335, TypeConverter.convert(Double.valueOf(-14.998), 14), 9.662, TypeConverter.convert(Double.valueOf(-9.663), 14), 9.662));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-4.326), 14), 9.662, TypeConverter.convert(Integer.valueOf(0), 9), 5.335, TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.CurveToV());
        // This outline ends with StrokeLine, while the third part below ends with StrokePath.
        items.addItem(new ContentOperator.StrokeLine());
        items.addItem(new ContentOperator.RestoreState());
        items.addItem(new ContentOperator.SaveState());
        // Third part, at (11.6787, 2.6582): a path that starts and ends at the origin, spans local
        // x -5.441 to 1.191 and rises to y 14.475, which is absolute y 17.1332.
        items.addItem(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 11.6787, 2.6582));
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-1.141), 14), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-1.227), 14), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Double.valueOf(-1.244), 14), 0.052, TypeConverter.convert(Double.valueOf(-1.227), 14), 0.139));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-0.656), 14), 1.157, TypeConverter.convert(Double.valueOf(-0.52), 14), 2.505, TypeConverter.convert(Double.valueOf(-0.52), 14), 3.317));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-0.52), 14), 3.594));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-2.833), 14), 3.783, TypeConverter.convert(Double.valueOf(-5.441), 14), 4.838, TypeConverter.convert(Double.valueOf(-5.441), 14), 8.309));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-5.441), 14), 10.778, TypeConverter.convert(Double.valueOf(-3.714), 14), 12.626, TypeConverter.convert(Double.valueOf(-0.57), 14), 13.024));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-0.535), 14), 13.508, TypeConverter.convert(Double.valueOf(-0.381), 14), 14.129, TypeConverter.convert(Double.valueOf(-0.242), 14), 14.389));
        items.addItem(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-0.207), 14), 14.44, TypeConverter.convert(Double.valueOf(-0.174), 14), 14.475, TypeConverter.convert(Double.valueOf(-0.104), 14), 14.475));
        items.addItem(new ContentOperator.LineToOperator(1.088, 14.475));
        items.addItem(new ContentOperator.CurveTo(1.156, 14.475, 1.191, 14.458, 1.175, 14.372));
        items.addItem(new ContentOperator.CurveTo(1.105, 14.095, 0.881, 13.127, 0.881, 12.402));
        items.addItem(new ContentOperator.CurveTo(0.881, 9.431, 0.932, 7.324, 0.95, 4.06));
        items.addItem(new ContentOperator.CurveTo(0.95, 2.298, 0.708, 0.813, 0.189, 0.07));
        items.addItem(new ContentOperator.CurveTo(0.155, 0.034, 0.103, TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        // Strokes the curved path with width 0.59 before its SaveState pair closes.
        items.addItem(new ContentOperator.StrokePath());
        items.addItem(new ContentOperator.RestoreState());
        return ItemList.toList(items);
    }

    /**
     * Builder for icon code 6: one stroked triangle with no SaveState pair of its own, so its
     * translation (8.5386, 19.8545) and gray settings remain until createShapes' RestoreState. The
     * apex is at the translation point, and the base corners at local (-8.39, -19.719) and (8.388,
     * -19.719) land at absolute (0.1486, 0.1355) and (16.9266, 0.1355).
     */
    private java.util.List<ContentOperator> buildIcon6Shapes()
    {
        ItemList items = new ItemList();
        // Stroke gray comes before fill gray here, the reverse of the other builders; the order
        // does not matter because the two operators set separate state.
        items.addItem(new ContentOperator.SetStrokeGray(TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.SetFillGray(TypeConverter.convert(Integer.valueOf(1), 9)));
        items.addItem(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.SetLineWidth(0.59));
        items.addItem(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        items.addItem(new ContentOperator.SetFlatness(0));
        items.addItem(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 8.5386, 19.8545));
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-8.39), 14), TypeConverter.convert(Double.valueOf(-19.719), 14)));
        items.addItem(new ContentOperator.LineToOperator(8.388, TypeConverter.convert(Double.valueOf(-19.719), 14)));
        items.addItem(new ContentOperator.CurveToV());
        items.addItem(new ContentOperator.StrokePath());
        return ItemList.toList(items);
    }

    /**
     * Builder for icon code 7: one stroked path of curves and straight segments under the
     * translation (7.1836, 1.2061). It has no SaveState pair of its own, so the translation and
     * settings persist until createShapes restores.
     */
    private java.util.List<ContentOperator> buildIcon7Shapes()
    {
        java.util.List list = new java.util.ArrayList();
        list.add(new ContentOperator.SetFillGray(TypeConverter.convert(Integer.valueOf(1), 9)));
        list.add(new ContentOperator.SetStrokeGray(TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.SetLineWidth(0.59));
        list.add(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        list.add(new ContentOperator.SetFlatness(0));
        list.add(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 7.1836, 1.2061));
        list.add(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        // CurveToReplicateStart and CurveToReplicateEnd take two coordinate pairs where CurveTo
        // takes three. Swapping one for the other with the same numbers changes the curve's shape.
        list.add(new ContentOperator.CurveToReplicateStart(6.691, 11.152, 11.31, 14.196));
        // This curve ends at local (8.155, 17.587), the path's highest point, at absolute
        // (15.3386, 18.7931).
        list.add(new ContentOperator.CurveTo(10.773, 15.201, 9.626, 16.892, 8.155, 17.587));
        list.add(new ContentOperator.CurveToReplicateEnd(2.293, 10.706, TypeConverter.convert(Double.valueOf(-0.255), 14), 4.205));
        // The last two straight segments run to local (-4.525, 9.177) and (-6.883, 5.608), which
        // is absolute (2.6586, 10.3831) and (0.3006, 6.8141).
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-4.525), 14), 9.177));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-6.883), 14), 5.608));
        list.add(new ContentOperator.CurveToV());
        list.add(new ContentOperator.StrokePath());
        return list;
    }

    /**
     * Builder for icon code 8: a single stroked polyline of twelve points, one MoveTo and eleven
     * LineTos, under the translation (18.6924, 3.1357) and without a SaveState pair of its own.
     * Local x runs from -18.384 to 0 and y from -2.828 to 15.556, which is absolute x 0.3084 to
     * 18.6924 and y 0.3077 to 18.6917.
     */
    private java.util.List<ContentOperator> buildIcon8Shapes()
    {
        java.util.List list = new java.util.ArrayList();
        list.add(new ContentOperator.SetFillGray(TypeConverter.convert(Integer.valueOf(1), 9)));
        list.add(new ContentOperator.SetStrokeGray(TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.SetLineWidth(0.59));
        list.add(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        list.add(new ContentOperator.SetFlatness(0));
        list.add(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 18.6924, 3.1357));
        // The points are point-symmetric about local (-9.192, 6.364). For example, (0, 0) pairs
        // with (-18.384, 12.728) and (-6.363, 6.364) with (-12.02, 6.364), so an edit to one point
        // needs its partner changed to keep the shape even.
        list.add(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-6.363), 14), 6.364));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Integer.valueOf(0), 9), 12.728));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-2.828), 14), 15.556));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-9.192), 14), 9.192));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-15.556), 14), 15.556));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-18.384), 14), 12.728));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-12.02), 14), 6.364));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-18.384), 14), TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-15.556), 14), TypeConverter.convert(Double.valueOf(-2.828), 14)));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-9.192), 14), 3.535));
        list.add(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-2.828), 14), TypeConverter.convert(Double.valueOf(-2.828), 14)));
        list.add(new ContentOperator.CurveToV());
        list.add(new ContentOperator.StrokePath());
        return list;
    }

    /**
     * Builder for icon code 9. It fills a round shape inside a SaveState pair, then at top level
     * strokes that shape and a larger one around it, both with the translation (9.999, 3.6387).
     * The inner shape spans local x -6.36 to 6.363 and y 0 to 12.724. The outer spans x -9.756 to
     * 9.757 and y -3.395 to 16.119, which is absolute x 0.243 to 19.756 and y 0.2437 to 19.7577.
     */
    private java.util.List<ContentOperator> buildIcon9Shapes()
    {
        java.util.List list = new java.util.ArrayList();
        // The three-component fill and the first translation last only until the RestoreState
        // after the fill.
        list.add(new ContentOperator.SaveState());
        list.add(new ContentOperator.SetColor(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(1), 9)));
        list.add(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.SetLineWidth(TypeConverter.convert(Integer.valueOf(1), 9)));
        list.add(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        list.add(new ContentOperator.SetFlatness(0));
        list.add(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 9.999, 3.6387));
        list.add(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-3.513), 14), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Double.valueOf(-6.36), 14), 2.85, TypeConverter.convert(Double.valueOf(-6.36), 14), 6.363));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-6.36), 14), 9.875, TypeConverter.convert(Double.valueOf(-3.513), 14), 12.724, TypeConverter.convert(Integer.valueOf(0), 9), 12.724));
        list.add(new ContentOperator.CurveTo(3.514, 12.724, 6.363, 9.875, 6.363, 6.363));
        list.add(new ContentOperator.CurveTo(6.363, 2.85, 3.514, TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.CurveToV());
        list.add(new ContentOperator.FillPath());
        list.add(new ContentOperator.RestoreState());
        // Top-level stroke settings, in force until createShapes restores its state.
        list.add(new ContentOperator.SetFillGray(TypeConverter.convert(Integer.valueOf(1), 9)));
        list.add(new ContentOperator.SetStrokeGray(TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.SetLineWidth(0.59));
        list.add(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        list.add(new ContentOperator.SetFlatness(0));
        // Same translation as the fill, reapplied because the RestoreState removed it, so the
        // stroked inner shape lies on the filled one.
        list.add(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 9.999, 3.6387));
        list.add(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-3.513), 14), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Double.valueOf(-6.36), 14), 2.85, TypeConverter.convert(Double.valueOf(-6.36), 14), 6.363));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-6.36), 14), 9.875, TypeConverter.convert(Double.valueOf(-3.513), 14), 12.724, TypeConverter.convert(Integer.valueOf(0), 9), 12.724));
        list.add(new ContentOperator.CurveTo(3.514, 12.724, 6.363, 9.875, 6.363, 6.363));
        list.add(new ContentOperator.CurveTo(6.363, 2.85, 3.514, TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        // The larger shape starts at local (0, 16.119) and passes through y 6.363 on both sides.
        // Both shapes therefore have their vertical middle near 6.36, and one StrokePath draws the
        // two together.
        list.add(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), 16.119));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-5.388), 14), 16.119, TypeConverter.convert(Double.valueOf(-9.756), 14), 11.751, TypeConverter.convert(Double.valueOf(-9.756), 14), 6.363));
        list.add(new ContentOperator.CurveTo(TypeConverter.convert(Double.valueOf(-9.756), 14), 0.973, TypeConverter.convert(Double.valueOf(-5.388), 14), TypeConverter.convert(Double.valueOf(-3.395), 14), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Double.valueOf(-3.395), 14)));
        list.add(new ContentOperator.CurveTo(5.391, TypeConverter.convert(Double.valueOf(-3.395), 14), 9.757, 0.973, 9.757, 6.363));
        list.add(new ContentOperator.CurveTo(9.757, 11.751, 5.391, 16.119, TypeConverter.convert(Integer.valueOf(0), 9), 16.119));
        list.add(new ContentOperator.StrokePath());
        return list;
    }

    /**
     * Builder for icon code 10: a ten-point polyline, one MoveTo and nine LineTos, stroked once,
     * with no SaveState pair of its own. Under the translation (9.999, 18.8838) the first point is
     * at absolute (9.999, 18.8838), and the lowest points at local y -18.768 land at y 0.1158.
     * Local x -9.866 to 9.867 gives absolute x 0.133 to 19.866.
     */
    private java.util.List<ContentOperator> buildIcon10Shapes()
    {
        ItemList items = new ItemList();
        items.addItem(new ContentOperator.SetFillGray(TypeConverter.convert(Integer.valueOf(1), 9)));
        items.addItem(new ContentOperator.SetStrokeGray(TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.SetLineCap(TypeConverter.convert(Integer.valueOf(0), 9)));
        items.addItem(new ContentOperator.SetLineWidth(0.59));
        items.addItem(new ContentOperator.SetMiterLimit(TypeConverter.convert(Integer.valueOf(4), 9)));
        items.addItem(new ContentOperator.SetFlatness(0));
        items.addItem(new ContentOperator.ConcatMatrix(TypeConverter.convert(Integer.valueOf(1), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(1), 9), 9.999, 18.8838));
        items.addItem(new ContentOperator.MoveToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        // The points mirror across local x 0 to within 0.003 (3.051 against -3.048, 9.867 against
        // -9.866), so edits on one side need the matching point on the other.
        items.addItem(new ContentOperator.LineToOperator(3.051, TypeConverter.convert(Double.valueOf(-6.178), 14)));
        items.addItem(new ContentOperator.LineToOperator(9.867, TypeConverter.convert(Double.valueOf(-7.168), 14)));
        items.addItem(new ContentOperator.LineToOperator(4.934, TypeConverter.convert(Double.valueOf(-11.978), 14)));
        items.addItem(new ContentOperator.LineToOperator(6.099, TypeConverter.convert(Double.valueOf(-18.768), 14)));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Double.valueOf(-15.562), 14)));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-6.097), 14), TypeConverter.convert(Double.valueOf(-18.768), 14)));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-4.933), 14), TypeConverter.convert(Double.valueOf(-11.978), 14)));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-9.866), 14), TypeConverter.convert(Double.valueOf(-7.168), 14)));
        items.addItem(new ContentOperator.LineToOperator(TypeConverter.convert(Double.valueOf(-3.048), 14), TypeConverter.convert(Double.valueOf(-6.178), 14)));
        items.addItem(new ContentOperator.StrokePath());
        return ItemList.toList(items);
    }

    /**
     * Assembles the full operator list for this appearance in a fixed order: SaveState, stroke and
     * fill from getColor, an optional scaling matrix, the chosen icon's operators, then
     * RestoreState. The closing RestoreState confines the builders' top-level color, width and
     * matrix changes to this appearance.
     */
    @Override
    java.util.List createShapes(final Annotation2.RenderContext options, final Annotation2 context)
    {
        // A new list, filled with newly created operators, is built on each call, so one
        // rendering's result is separate from the next.
        java.util.List list = new java.util.ArrayList();
        list.add(new ContentOperator.SaveState());
        // Both colors start from getColor().toRgb(); a builder that sets gray or three-component
        // values later overrides one or both for the rest of the appearance.
        list.add(new ContentOperator.StrokeColorOperator(getColor().toRgb()));
        list.add(new ContentOperator.SetColor(getColor().toRgb()));
        // Icons are drawn in a 20x20 box; shrink it to fit a smaller rectangle.
        if (context.getRect().getWidth() < 20.0 || context.getRect().getHeight() < 20.0) {
            // Both ratios are computed as soon as either side is under 20, so a side of 20 or more
            // is stretched rather than kept: a 30 by 10 rectangle gives scaleX 1.5 and scaleY 0.5.
            // A 10 by 10 rectangle gives 0.5 on both axes, and icon 0's translation (16.959,
            // 1.3672) then lands at (8.4795, 0.6836). A zero width or height gives a zero scale
            // and flattens the icon along that axis.
            double scaleX = context.getRect().getWidth() / TypeConverter.convert(20.0f, 13);
            double scaleY = context.getRect().getHeight() / TypeConverter.convert(20.0f, 13);
            // The scaling matrix goes in before any icon operator, so every builder's translation
            // is applied inside it. It is undone only by the closing RestoreState.
            list.add(new ContentOperator.ConcatMatrix(scaleX, TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9), scaleY, TypeConverter.convert(Integer.valueOf(0), 9), TypeConverter.convert(Integer.valueOf(0), 9)));
        }

        // getIcon is called once per rendering, so the switch works on a single reading of the
        // Name property.
        final int icon = getIcon();
        switch (icon) {
            case 0:
                list.addAll(buildIcon0Shapes());
                break;
            case 1:
                list.addAll(buildIcon1Shapes());
                break;
            case 2:
                list.addAll(buildIcon2Shapes());
                break;
            case 3:
                list.addAll(buildIcon3Shapes());
                break;
            case 4:
                list.addAll(buildIcon4Shapes());
                break;
            case 5:
                list.addAll(buildIcon5Shapes());
                break;
            case 6:
                list.addAll(buildIcon6Shapes());
                break;
            case 7:
                list.addAll(buildIcon7Shapes());
                break;
            case 8:
                list.addAll(buildIcon8Shapes());
                break;
            case 9:
                list.addAll(buildIcon9Shapes());
                break;
            case 10:
                list.addAll(buildIcon10Shapes());
                break;
            // A code outside 0 to 10 adds no icon operators, and the result then holds only the
            // save, the two colors, the optional scale and the restore.
            default:
                break;
        }

        // Pairs with the first SaveState. Every builder's own SaveState and RestoreState counts
        // match (icon 0 has five of each, icons 4 and 5 three, icons 1, 2, 3 and 9 one, the rest
        // none), so this restore returns to the state from before createShapes' operators.
        list.add(new ContentOperator.RestoreState());
        return list;
    }
}
