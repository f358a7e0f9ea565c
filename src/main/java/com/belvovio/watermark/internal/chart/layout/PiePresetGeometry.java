/*
 * Builds a shape geometry definition entirely from constant data. It creates two named
 * adjustments, 28 named formula nodes, four arc descriptors, two shape paths, one path-data block
 * and two connection sites, then hands them all to a single GeometryDefinition constructor. Many
 * of the large constants recur across nodes, paths and path data, so the parts are tied together
 * only by these repeated values.
 */
package com.belvovio.watermark.internal.chart.layout;

class PiePresetGeometry {
    /**
     * Creates every object and array anew on each call and keeps no static state, so each caller
     * gets its own GeometryDefinition.
     */
    public static GeometryDefinition build() {
        // The two adjustments are named adj1 and adj2, with default values 0 and 16200000, and the
        // definition receives them in that order.
        ShapeAdjustment adjustment = new ShapeAdjustment("adj1", 0L);
        ShapeAdjustment adjustment2 = new ShapeAdjustment("adj2", (long) (16200000L));


        // Each formula node takes a name, a byte code, three long arguments and a flag. stAng and
        // enAng share code 11 and the outer arguments 0 and 21599999, and differ only in a middle
        // constant that ends in 01 for stAng and 02 for enAng.
        FormulaNode node = new FormulaNode("stAng", (byte) (11), (long) (0L), (long) (27273042316901L), (long) (21599999L), false);


        FormulaNode node2 = new FormulaNode("enAng", (byte) (11), (long) (0L), (long) (27273042316902L), (long) (21599999L), false);


        // The negative constants recur across parts, so a change to one use must be checked
        // against the others. For example, -27273042329612L appears in sw1, wt1 and ht1, and
        // -27273042329635L and -27273042329636L appear in several nodes and again in the path
        // data.
        FormulaNode node3 = new FormulaNode("sw1", (byte) (1), (long) (-27273042329613L), (long) (0L), (long) (-27273042329612L), false);


  FormulaNode node4 = new FormulaNode("sw2", (byte) (1), (long) (-27273042329614L), (long) (21600000L), (long) (0L), false);


        FormulaNode node5 = new FormulaNode("swAng", (byte) (3), (long) (-27273042329614L), (long) (-27273042329614L), (long) (-27273042329615L), false);


        FormulaNode node6 = new FormulaNode("wt1", (byte) (13), (long) (-27273042329635L), (long) (-27273042329612L), (long) (0L), false);


        FormulaNode node7 = new FormulaNode("ht1", (byte) (7), (long) (-27273042329636L), (long) (-27273042329612L), (long) (0L), false);


        FormulaNode node8 = new FormulaNode("dx1", (byte) (6), (long) (-27273042329635L), (long) (-27273042329618L), (long) (-27273042329617L), false);


        FormulaNode node9 = new FormulaNode("dy1", (byte) (12), (long) (-27273042329636L), (long) (-27273042329618L), (long) (-27273042329617L), false);


        FormulaNode node10 = new FormulaNode("x1", (byte) (1), (long) (-27273042329606L), (long) (-27273042329619L), (long) (0L), false);


      FormulaNode node11 = new FormulaNode("y1", (byte) (1), (long) (-27273042329607L), (long) (-27273042329620L), (long) (0L), false);


        FormulaNode node12 = new FormulaNode("wt2", (byte) (13), (long) (-27273042329635L), (long) (-27273042329613L), (long) (0L), false);


        FormulaNode node13 = new FormulaNode("ht2", (byte) (7), (long) (-27273042329636L), (long) (-27273042329613L), (long) (0L), false);


        FormulaNode node14 = new FormulaNode("dx2", (byte) (6), (long) (-27273042329635L), (long) (-27273042329624L), (long) (-27273042329623L), false);


    FormulaNode node15 = new FormulaNode("dy2", (byte) (12), (long) (-27273042329636L), (long) (-27273042329624L), (long) (-27273042329623L), false);


     FormulaNode node16 = new FormulaNode("x2", (byte) (1), (long) (-27273042329606L), (long) (-27273042329625L), (long) (0L), false);


     FormulaNode node17 = new FormulaNode("y2", (byte) (1), (long) (-27273042329607L), (long) (-27273042329626L), (long) (0L), false);


    // idx and idy both take 2700000 as their middle argument. Below, il and ir use the same three
    // values with the second and third swapped, and it and ib do likewise.
    FormulaNode node18 = new FormulaNode("idx", (byte) (7), (long) (-27273042329635L), (long) (2700000L), (long) (0L), false);


    FormulaNode node19 = new FormulaNode("idy", (byte) (13), (long) (-27273042329636L), (long) (2700000L), (long) (0L), false);


    FormulaNode node20 = new FormulaNode("il", (byte) (1), (long) (-27273042329606L), (long) (0L), (long) (-27273042329629L), false);


    FormulaNode node21 = new FormulaNode("ir", (byte) (1), (long) (-27273042329606L), (long) (-27273042329629L), (long) (0L), false);


    FormulaNode node22 = new FormulaNode("it", (byte) (1), (long) (-27273042329607L), (long) (0L), (long) (-27273042329630L), false);


     FormulaNode node23 = new FormulaNode("ib", (byte) (1), (long) (-27273042329607L), (long) (-27273042329630L), (long) (0L), false);


        // Only these last five nodes pass true as the flag. Their two small longs match the
        // fractions in their names: 1 and 2 for wd2, hd2 and cd2, 1 and 4 for cd4, and 3 and 4 for
        // 3cd4.
        FormulaNode node24 = new FormulaNode("wd2", (byte) (0), (long) (-27273042329602L), (long) (1L), (long) (2L), true);


FormulaNode node25 = new FormulaNode("hd2", (byte) (0), (long) (-27273042329603L), (long) (1L), (long) (2L), true);


       FormulaNode node26 = new FormulaNode("cd4", (byte) (0), (long) (-27273042329601L), (long) (1L), (long) (4L), true);


      FormulaNode node27 = new FormulaNode("cd2", (byte) (0), (long) (-27273042329601L), (long) (1L), (long) (2L), true);


    FormulaNode node28 = new FormulaNode("3cd4", (byte) (0), (long) (-27273042329601L), (long) (3L), (long) (4L), true);


        // Each arc descriptor takes three longs, and only this first one has 0 as its third
        // argument.
        ArcDescriptor descriptor = new ArcDescriptor((long) (-27273042329610L), (long) (-27273042329607L), (long) (0L));


        ArcDescriptor descriptor2 = new ArcDescriptor((long) (-27273042329606L), (long) (-27273042329611L), (long) (-27273042329637L));


        ArcDescriptor descriptor3 = new ArcDescriptor((long) (-27273042329608L), (long) (-27273042329607L), (long) (-27273042329638L));


        ArcDescriptor descriptor4 = new ArcDescriptor((long) (-27273042329606L), (long) (-27273042329609L), (long) (-27273042329639L));


        // Both paths start with true and three Long.MAX_VALUE arguments. They then repeat the
        // middle constant, the 0 and the 21599999 of stAng here and of enAng in path2, so those
        // values must stay in step with the matching nodes.
        ShapePath path = new ShapePath(true, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, (long) (27273042316901L), (long) (0L), (long) (21599999L), (long) (-27273042329621L), (long) (-27273042329622L));


        ShapePath path2 =new ShapePath(true, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, (long) (27273042316902L), (long) (0L), (long) (21599999L), (long) (-27273042329627L), (long) (-27273042329628L));


        // Holds four command bytes and eight longs. The first two longs equal this path's last two
        // arguments, and the next two recur as the first arguments of wt1 and ht1.
        PathData data = new PathData(new byte[]{1, 3, 2, 0}, new long[]{-27273042329621L, -27273042329622L, -27273042329635L, -27273042329636L, -27273042329612L, -27273042329616L, -27273042329606L, -27273042329607L}, 0L, 0L, (byte) 1, true, true);


        // The two connection sites are passed as the last two arguments of the GeometryDefinition
        // constructor.
        ConnectionSite site = new ConnectionSite((long) (-27273042329631L), (long) (-27273042329632L));


        ConnectionSite site2 = new ConnectionSite((long) (-27273042329633L), (long) (-27273042329634L));


        // The array order here is the order in which the definition receives adjustments,
        // formulas, arcs, paths and path data, and the 28 formula nodes keep their declaration
        // order.
        return new GeometryDefinition(new ShapeAdjustment[]{adjustment, adjustment2}, new FormulaNode[]{node, node2, node3, node4, node5, node6, node7, node8, node9, node10, node11, node12, node13, node14, node15, node16, node17, node18, node19, node20, node21, node22, node23, node24, node25, node26, node27, node28}, new ArcDescriptor[]{descriptor, descriptor2, descriptor3, descriptor4}, new ShapePath[]{path, path2}, new PathData[]{data}, site, site2);
    }
}
