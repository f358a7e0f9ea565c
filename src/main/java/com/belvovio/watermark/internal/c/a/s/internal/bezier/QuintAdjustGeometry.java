/*
 * Builds the closed outline of a preset arrow bent along an elliptical arc, from the context
 * rectangle and five adjustments. createPath pins adj5 first, since adj1's ceiling is derived from
 * it. It then pins adj3 from 1 and adj4 from 0, both up to 21599999.0. adj2 is never pinned
 * directly; only its absolute value enters g42. A chain of guides derives an outer radius pair
 * (g13, g14) and an inner pair (g15, g16) and runs one intersection routine for each pair. The
 * results feed two arcTo calls joined by straight segments through the tip point, and a
 * PathRectangle placed around the rectangle's midpoint.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Preset shape geometry of an arrow curved along an elliptical arc, with five adjustment values.
 */
public class QuintAdjustGeometry extends ShapeGeometryBase {
    public QuintAdjustGeometry(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath createPath() {
        double adj5max = 25000.0;
        double adj5value = pin(0, getAdjustments().getValue("adj5"), adj5max);
        // With the default adj5 of 12500, this bound is multiplyDivide(12500, 2.0, 1). The default
        // adj1 of 12500 lies inside it.
        double adj1max = multiplyDivide(adj5value, 2.0, 1);
        double adj1value = pin(0, getAdjustments().getValue("adj1"), adj1max);
        double adj3value = pin(1, getAdjustments().getValue("adj3"), 21599999.0);
        double adj4value = pin(0, getAdjustments().getValue("adj4"), 21599999.0);
        // g10 and g11 scale the smaller rectangle side by adj1 and adj5 over 100000. g12 then
        // passes g10 with 1.0 and 2.0.
        double g10 = multiplyDivide(MathUtils.minDouble(getContext().getRect().getHeight(), getContext().getRect().getWidth()), adj1value, 100000.0);
        double g11 = multiplyDivide(MathUtils.minDouble(getContext().getRect().getHeight(), getContext().getRect().getWidth()), adj5value, 100000.0);
        double g12 = multiplyDivide(g10, 1.0, 2.0);
        // g13 and g14 apply g12 and g11 identically to half the width and half the height, so the
        // pair differs only through the rectangle's proportions. g15 and g16 take g10 away from
        // them, and g17 and g18 add g12 back, giving a middle pair.
        double g13 = addSubtract(getContext().getRect().getWidth() / 2.0, g12, g11);
        double g14 = addSubtract(getContext().getRect().getHeight() / 2.0, g12, g11);
        double g15 = addSubtract(g13, 0.0, g10);
        double g16 = addSubtract(g14, 0.0, g10);
        double g17 = addSubtract(g15, g12, 0.0);
        double g18 = addSubtract(g16, g12, 0.0);
        // The group of maxValue, adjacent, conditional and conditionalElse turns a radius pair and
        // an angle into an offset, which is then added to half the width and height. The same
        // four-call pattern recurs for adj3 on (g17, g18), g42 on (g17, g18), adj4 on (g13, g14)
        // and adj4 on (g15, g16).
        double g19 = maxValue(g17, adj3value);
        double g20 = adjacent(g18, adj3value);
        double g21 = conditional(g17, g20, g19);
        double g22 = conditionalElse(g18, g20, g19);
        double g23 = addSubtract(getContext().getRect().getWidth() / 2.0, g21, 0.0);
        double g24 = addSubtract(getContext().getRect().getHeight() / 2.0, g22, 0.0);
        // g31 applies minDouble to the inner pair. It is squared into g34 next to the squares of
        // g21 and g22. g36 combines these under sqrt and passes the result to minOf with 1.0, and
        // clamp then pairs it with 1.0 to give g37.
        double g31 = MathUtils.minDouble(g15, g16);
        double g32 = multiplyDivide(g21, g21, 1);
        double g33 = multiplyDivide(g22, g22, 1);
        double g34 = multiplyDivide(g31, g31, 1);
        double g35 = addSubtract(g32, 0.0, g34);
        double g36 = minOf(1.0, MathUtils.sqrt(addSubtract(1.0, 0.0, multiplyDivide(multiplyDivide(g35, addSubtract(g33, 0.0, g34), g32), 1, g33))), multiplyDivide(multiplyDivide(g35, 1, g21), 1, g22));
        double g37 = clamp(1.0, g36);
        // radiusAngle receives g37 twice and then g37 plus 21600000. The same pattern recurs for
        // g40, g143, g145 and g157, each pairing a value with that value shifted by 21600000.
        double g39 = radiusAngle(g37, g37, addSubtract(g37, 21600000.0, 0.0));
        double g40 = addSubtract(g39, 0.0, adj3value);
        double g41 = radiusAngle(g40, g40, addSubtract(g40, 21600000.0, 0.0));
        // pin here takes the g41 term as its first argument, the negated abs(adj2) term as the
        // value, and 0.0 as its third argument. Its result is then added to adj3. With defaults,
        // abs(adj2) is 1142319, the same magnitude as adj3's default.
        double g42 = addSubtract(adj3value, pin(multiplyDivide(MathUtils.abs(radiusAngle(
                addSubtract(g41, 0.0, 10800000.0),
                addSubtract(g41, 0.0, 21600000.0),
                g41)), -1.0, 1.0), multiplyDivide(MathUtils.abs(getAdjustments().getValue("adj2")), -1.0, 1.0), 0.0), 0.0);
        double g43 = maxValue(g17, g42);
        double g44 = adjacent(g18, g42);
        double g45 = conditional(g17, g44, g43);
        double g46 = conditionalElse(g18, g44, g43);
        double g47 = addSubtract(getContext().getRect().getWidth() / 2.0, g45, 0.0);
        double g48 = addSubtract(getContext().getRect().getHeight() / 2.0, g46, 0.0);
        double g49 = maxValue(g13, adj4value);
        double g50 = adjacent(g14, adj4value);
        double g51 = conditional(g13, g50, g49);
        double g52 = conditionalElse(g14, g50, g49);
        double g53 = addSubtract(getContext().getRect().getWidth() / 2.0, g51, 0.0);
        double g54 = addSubtract(getContext().getRect().getHeight() / 2.0, g52, 0.0);
        double g55 = maxValue(g15, adj4value);
        double g56 = adjacent(g16, adj4value);
        double g57 = conditional(g15, g56, g55);
        double g58 = conditionalElse(g16, g56, g55);
        double g59 = addSubtract(getContext().getRect().getWidth() / 2.0, g57, 0.0);
        double g60 = addSubtract(getContext().getRect().getHeight() / 2.0, g58, 0.0);
        // The offsets from g11 and g42 are computed twice. g65 and g66 pass them to addSubtract in
        // the added slot, while g71 and g72 pass them in the subtracted slot. This places two
        // points on either side of (g23, g24), which later flank the tip (g47, g48).
        double g63 = adjacent(g11, g42);
        double g64 = maxValue(g11, g42);
        double g65 = addSubtract(g23, g63, 0.0);
        double g66 = addSubtract(g24, g64, 0.0);
        double g69 = adjacent(g11, g42);
        double g70 = maxValue(g11, g42);
        double g71 = addSubtract(g23, 0.0, g69);
        double g72 = addSubtract(g24, 0.0, g70);
        // g73 to g76 express those two points relative to the rectangle midpoint. g78 to g81
        // rescale them by g77 over g13 and g14, so the following solve uses one radius, g77, for
        // both axes.
        double g73 = addSubtract(g71, 0.0, getContext().getRect().getWidth() / 2.0);
        double g74 = addSubtract(g72, 0.0, getContext().getRect().getHeight() / 2.0);
        double g75 = addSubtract(g65, 0.0, getContext().getRect().getWidth() / 2.0);
        double g76 = addSubtract(g66, 0.0, getContext().getRect().getHeight() / 2.0);
        double g77 = MathUtils.minDouble(g13, g14);
        double g78 = multiplyDivide(g73, g77, g13);
        double g79 = multiplyDivide(g74, g77, g14);
        double g80 = multiplyDivide(g75, g77, g13);
        double g81 = multiplyDivide(g76, g77, g14);
        double g82 = addSubtract(g80, 0.0, g78);
        double g83 = addSubtract(g81, 0.0, g79);
        double g84 = stdAngle(g82, g83, 0.0);
        double g85 = addSubtract(multiplyDivide(g78, g81, 1), 0.0, multiplyDivide(g80, g79, 1));
        double g86 = multiplyDivide(g77, g77, 1.0);
        double g87 = multiplyDivide(g84, g84, 1);
        // The sqrt argument is first passed through maxDouble with 0.0. g92/g96 and g93/g97 form
        // two candidate offset pairs, and g103 compares their stdAngle results so that radiusAngle
        // picks one.
        double g88 = MathUtils.sqrt(MathUtils.maxDouble(addSubtract(multiplyDivide(g86, g87, 1.0), 0.0, multiplyDivide(g85, g85, 1.0)), 0.0));
        double g89 = radiusAngle(multiplyDivide(g83, -1.0, 1.0), -1.0, 1.0);
        double g90 = multiplyDivide(multiplyDivide(g89, g82, 1.0), g88, 1.0);
        double g91 = multiplyDivide(g85, g83, 1.0);
        double g92 = minOf(g91, g90, g87);
        double g93 = multiplyDivide(addSubtract(g91, 0.0, g90), 1.0, g87);
        double g94 = multiplyDivide(MathUtils.abs(g83), g88, 1.0);
        double g95 = multiplyDivide(g85, g82, -1.0);
        double g96 = minOf(g95, g94, g87);
        double g97 = multiplyDivide(addSubtract(g95, 0.0, g94), 1.0, g87);
        double g98 = addSubtract(g80, 0.0, g92);
        double g99 = addSubtract(g80, 0.0, g93);
        double g100 = addSubtract(g81, 0.0, g96);
        double g101 = addSubtract(g81, 0.0, g97);
        double g102 = stdAngle(g98, g100, 0.0);
        double g103 = addSubtract(stdAngle(g99, g101, 0.0), 0.0, g102);
        double g104 = radiusAngle(g103, g92, g93);
        double g105 = radiusAngle(g103, g96, g97);
        // The chosen pair is rescaled by g13 and g14 over g77, reversing the earlier rescale. It
        // is then added to the midpoint to give (g108, g109), the point where the path meets the
        // outer arc.
        double g106 = multiplyDivide(g104, g13, g77);
        double g107 = multiplyDivide(g105, g14, g77);
        double g108 = addSubtract(getContext().getRect().getWidth() / 2.0, g106, 0.0);
        double g109 = addSubtract(getContext().getRect().getHeight() / 2.0, g107, 0.0);
        // The inner pair repeats the same routine, with g31, g15 and g16 in place of g77, g13 and
        // g14, and ends at (g139, g140), where the inner arc ends.
        double g110 = multiplyDivide(g73, g31, g15);
        double g111 = multiplyDivide(g74, g31, g16);
        double g112 = multiplyDivide(g75, g31, g15);
        double g113 = multiplyDivide(g76, g31, g16);
        double g114 = addSubtract(g112, 0.0, g110);
        double g115 = addSubtract(g113, 0.0, g111);
        double g116 = stdAngle(g114, g115, 0.0);
        double g117 = addSubtract(multiplyDivide(g110, g113, 1), 0.0, multiplyDivide(g112, g111, 1));
        double g118 = multiplyDivide(g31, g31, 1.0);
        double g119 = multiplyDivide(g116, g116, 1);
        double g120 = MathUtils.sqrt(MathUtils.maxDouble(addSubtract(multiplyDivide(g118, g119, 1.0), 0.0, multiplyDivide(g117, g117, 1.0)), 0.0));
        double g121 = multiplyDivide(multiplyDivide(g89, g114, 1.0), g120, 1.0);
        double g122 = multiplyDivide(g117, g115, 1.0);
        double g123 = minOf(g122, g121, g119);
        double g124 = multiplyDivide(addSubtract(g122, 0.0, g121), 1.0, g119);
        double g125 = multiplyDivide(MathUtils.abs(g115), g120, 1.0);
        double g126 = multiplyDivide(g117, g114, -1.0);
        double g127 = minOf(g126, g125, g119);
        double g128 = multiplyDivide(addSubtract(g126, 0.0, g125), 1.0, g119);
        double g129 = addSubtract(g110, 0.0, g123);
        double g130 = addSubtract(g110, 0.0, g124);
        double g131 = addSubtract(g111, 0.0, g127);
        double g132 = addSubtract(g111, 0.0, g128);
        double g133 = stdAngle(g129, g131, 0.0);
        double g134 = addSubtract(stdAngle(g130, g132, 0.0), 0.0, g133);
        double g135 = radiusAngle(g134, g123, g124);
        double g136 = radiusAngle(g134, g127, g128);
        double g137 = multiplyDivide(g135, g15, g31);
        double g138 = multiplyDivide(g136, g16, g31);
        double g139 = addSubtract(getContext().getRect().getWidth() / 2.0, g137, 0.0);
        double g140 = addSubtract(getContext().getRect().getHeight() / 2.0, g138, 0.0);
        // g143 to g149 produce the start and sweep for the inner arcTo from (g137, g138) and adj4.
        // g148 combines g144 with g147, and g149 is derived from g147 alone.
        double g143 = clamp(g137, g138);
        double g144 = radiusAngle(g143, g143, addSubtract(g143, 21600000.0, 0.0));
        double g145 = addSubtract(adj4value, 0.0, g144);
        double g147 = radiusAngle(g145, g145, addSubtract(g145, 21600000.0, 0.0));
        double g148 = addSubtract(g144, g147, 0.0);
        double g149 = addSubtract(0.0, 0.0, g147);
        // g150 applies stdAngle to the vector from the inner end (g139, g140) to the outer end
        // (g108, g109) and passes it through multiplyDivide with 1.0 and 2.0. g151, which combines
        // it with g11, makes radiusAngle choose between those end points and the flanking points
        // (g65, g66) and (g71, g72).
        double g150 = multiplyDivide(stdAngle(addSubtract(g108, 0.0, g139), addSubtract(g109, 0.0, g140), 0.0), 1.0, 2.0);
        double g151 = addSubtract(g150, 0.0, g11);
        double g153 = radiusAngle(g151, g108, g65);
        double g154 = radiusAngle(g151, g109, g66);
        double g155 = radiusAngle(g151, g139, g71);
        double g156 = radiusAngle(g151, g140, g72);
        // g157 to g164 produce the start and sweep for the outer arcTo from (g106, g107) and adj4.
        // g161 shifts g159 by 21600000 in the opposite direction from the earlier wrap pattern.
        double g157 = clamp(g106, g107);
        double g158 = radiusAngle(g157, g157, addSubtract(g157, 21600000.0, 0.0));
        double g159 = addSubtract(g158, 0.0, adj4value);
        double g161 = addSubtract(g159, 0.0, 21600000.0);
        double g162 = radiusAngle(g159, g161, g159);
        double g163 = addSubtract(adj4value, g162, 0.0);
        double g164 = addSubtract(0.0, 0.0, g162);
        double g165 = maxValue(g17, adj4value);
        double g166 = adjacent(g18, adj4value);
        double g167 = conditional(g17, g166, g165);
        double g168 = conditionalElse(g18, g166, g165);
        addSubtract(getContext().getRect().getWidth() / 2.0, g167, 0.0);
        addSubtract(getContext().getRect().getHeight() / 2.0, g168, 0.0);
        addSubtract(adj4value, 5400000.0, 0.0);
        addSubtract(g42, 0.0, 5400000.0);
        addSubtract(g42, 10800000.0, 0.0);
        // g175 and g176 apply the constant 2700000.0 to g13 and g14, and are placed on both sides
        // of the midpoint to form the rectangle.
        double g175 = adjacent(g13, 2700000.0);
        double g176 = maxValue(g14, 2700000.0);
        double g177 = addSubtract(getContext().getRect().getWidth() / 2.0, 0.0, g175);
        double g178 = addSubtract(getContext().getRect().getWidth() / 2.0, g175, 0.0);
        double g179 = addSubtract(getContext().getRect().getHeight() / 2.0, 0.0, g176);
        double g180 = addSubtract(getContext().getRect().getHeight() / 2.0, g176, 0.0);

        GeometryPath path = new GeometryPath(getContext());
        path.setProperties(getContext().getRect().getWidth(), getContext().getRect().getHeight(), 0, false, true);
        // The outline runs from (g53, g54) to (g59, g60), along the inner arc, to the flanking
        // point, through the tip (g47, g48), to the other flanking point and (g108, g109), then
        // back along the outer arc to close. The tip must stay between the two flanking points.
        path.moveTo(g53, g54);
        path.lineTo(g59, g60);
        path.arcTo(g16, g15, g148, g149);
        path.lineTo(g155, g156);
        path.lineTo(g47, g48);
        path.lineTo(g153, g154);
        path.lineTo(g108, g109);
        path.arcTo(g14, g13, g163, g164);
        path.close();
        path.addRectangle(new PathRectangle(g177, g179, g178, g180));

        return path;
    }

    @Override
    protected void setDefaults(AdjustmentSet.AdjustmentBuilder builder) {
        builder.setDefault("adj1", 12500.0);
        // Only abs(adj2) is used, so this negative default acts with the same magnitude as adj3's
        // default.
        builder.setDefault("adj2", -1142319.0);
        builder.setDefault("adj3", 1142319.0);
        builder.setDefault("adj4", 10800000.0);
        builder.setDefault("adj5", 12500.0);
    }
}
