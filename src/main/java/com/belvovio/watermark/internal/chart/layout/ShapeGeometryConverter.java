/*
 * Translates shape geometry in both directions between the DrawingML geometry element of a shape's
 * properties (custGeom or prstGeom) and the GeometryDefinition reached through the shape's owner
 * slide. readGeometry turns adjustment values, guide formulas, connection sites, adjust handles,
 * the text rectangle and paths into model objects. Along the way it binds names in one dictionary:
 * adjustment names to one-based positions, the built-in guide names to -1 through -11, and
 * formulas to -12 and below. That dictionary and the growing formula list are passed to every
 * constructor that takes references. writeGeometry goes the other way, turning stored long
 * references back into text through resolveFormula. For a custom shape the adjustments must be
 * bound first, then the built-in names and formulas, and only then the items that refer to them.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AdjustHandleList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.XyHandle;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AvList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GeomGuide;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ConnectionSite;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ConnectionSiteList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CustomGeometry;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GuideGeometry;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Path2D;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PathListData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GuideList2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresetGeometryElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GeomRect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeProperties;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * Reads and writes preset and custom shape geometry definitions.
 */
class ShapeGeometryConverter {

    /**
     * Shared name table: indices 0 and 1 select the geometry kind in readGeometry, and indices 2
     * and 3 select the handle kind in buildHandleList, so a name that is valid for one switch
     * falls into the other switch's default branch and throws.
     */
    private static final NameTable geometryKinds = new NameTable(
            "custGeom", "prstGeom", "ahXY", "ahPolar");
    /**
     * buildGuideList binds these names to -1 through -11 in this order, and resolveFormula maps a
     * reference back to a name by the same position, so the order and the count of 11 must stay in
     * step with both.
     */
    static final String[] guideNames = new String[]{"c", "w", "h", "ss", "ls", "hc", "vc", "l", "t", "r", "b"};

    /**
     * Does nothing when the properties carry no geometry; otherwise it fills the owner slide's
     * GeometryDefinition in place, and it throws BaseException for any geometry name other than
     * custGeom or prstGeom.
     */
    public static void readGeometry(AutoShape shape, ShapeProperties shapeProps) {
        if (shapeProps.getGeometry() == null)
            return;

        GeometryDefinition geom = ((AutoShape) shape).getOwnerSlide().getParent();

        GenericDictionary<String, Integer> guideIndexes = null;

        int kind = geometryKinds.indexOf(shapeProps.getGeometry().getName());
        switch (kind) {
            case 0 /*custGeom*/: {
                CustomGeometry cgeom = (CustomGeometry) shapeProps.getGeometry().getElement();

                // A one-element array serves as an output parameter so buildGuideArray can hand
                // back the dictionary it creates; the value copied in is discarded because that
                // method always replaces it.
                GenericDictionary<String, Integer>[] tempVar = new GenericDictionary[1];
                tempVar[0] = guideIndexes;
                geom.setPaths(buildGuideArray(cgeom.getAvLst(), null, tempVar));
                guideIndexes = tempVar[0];

                // Kind 0 marks the geometry as custom, whereas the preset branch stores the preset
                // number as the kind.
                geom.setKind(0);

                //guide formulas, their names are bound to references in guideIndexes
                ResizableList<FormulaNode> formulas = buildGuideList(cgeom.getGdLst(), guideIndexes);
                // Connection sites and adjust handles are built only after buildGuideList has
                // bound every built-in and formula name; a missing cxnLst or ahLst leaves null
                // rather than an empty array.
                geom.setAdjustments(buildPathList(cgeom.getCxnLst(), guideIndexes, formulas));
                geom.setConnections(buildHandleList(cgeom.getAhLst(), guideIndexes, formulas));

                // The text rectangle is split across two one-element arrays, with left and top in
                // the horizontal guide slot and right and bottom in the vertical one;
                // writeGeometry reads them back in the same pairing.
                GeomRect rect = cgeom.getRect();
                if (rect != null) {
                    geom.setHorizontalGuides(new com.belvovio.watermark.internal.chart.layout.ConnectionSite[1]);
                    geom.getHorizontalGuides()[0] = new com.belvovio.watermark.internal.chart.layout.ConnectionSite(rect.getLeft(), rect.getTop(), guideIndexes, formulas);
                    geom.setVerticalGuides(new com.belvovio.watermark.internal.chart.layout.ConnectionSite[1]);
                    geom.getVerticalGuides()[0] = new com.belvovio.watermark.internal.chart.layout.ConnectionSite(rect.getRight(), rect.getBottom(), guideIndexes, formulas);
                }

                // Each path is built from the same bindings and formula list; without a pathLst
                // the stored text-rect array is left as it was.
                PathListData pl = cgeom.getPathLst();
                if (pl != null) {
                    ResizableList<PathData> paths = new ResizableList<>();
                    for (Path2D path2D : pl.getPaths()) {
                        paths.addItem(new PathData(path2D, guideIndexes, formulas));
                    }
                    geom.setTextRects(paths.toArray(new PathData[0]));
                }

                // The formula list is stored as an array only after every consumer above has been
                // built from it.
                geom.setFormulas(formulas.toArray(new FormulaNode[0]));
                break;
            }
            // Preset shapes store the preset number as the kind and take their formulas from
            // ShapeRegistry, keyed by that number.
            case 1 /*prstGeom*/:
                PresetGeometryElement tGeom = (PresetGeometryElement) shapeProps.getGeometry().getElement();
                geom.setKind(tGeom.getPreset());
                geom.setFormulas(ShapeRegistry.lookup(tGeom.getPreset()));

                // Without a parent definition, no adjustment array is built and the one already
                // stored is kept.
                if (geom.getParent() == null)
                    return;

                // Adjustment values from the element are merged over the parent's adjustments
                // through the originGuides branch of buildGuideArray.
                GenericDictionary<String, Integer>[] tempVar2 = new GenericDictionary[1];
                tempVar2[0] = guideIndexes;
                geom.setPaths(buildGuideArray(tGeom.getAvList(), geom.getParent().getPaths(), tempVar2));
                guideIndexes = tempVar2[0];
                break;
            // Any other name, including ahXY or ahPolar, is rejected.
            default:
                throw new BaseException(StringHelper.concat("Unknown element \"", shapeProps.getGeometry().getName(), "\""));
        }
    }

    // Builds an array of adjustments from the combination of pre-adjustments and layout adjustments
    // avList - collection that stores shape layout adjustments
    // originGuides - collection that stores pre-adjusted shape guide values
    // guideIndexes - output parameter - a collection stores one-to-one correspondences between
    // - Key - guide name
    // - Value - one-based array index
    static ShapeAdjustment[] buildGuideArray(AvList avList, ShapeAdjustment[] originGuides,
                                             GenericDictionary<String, Integer>[] guideIndexes) {
        // The output dictionary is replaced on every call, so callers get an empty one back even
        // when avList is null.
        guideIndexes[0] = new GenericDictionary<String, Integer>();
        //if layout contains no adjustments don't create a guide array
        if (avList == null) return new ShapeAdjustment[0];

        GeomGuide[] avs = avList.getValues();
        ShapeAdjustment[] result;

        // if custGeom or layout contain no pre-adjustments
        if (originGuides == null) {

            //create new one-time array
            result = new ShapeAdjustment[avs.length];

            //bind array indexes to guide names
            int indx = 0;
            // Names get one-based positions in list order; a repeated name is rebound to its later
            // position.
            for (GeomGuide av : avs)
                guideIndexes[0].set_Item(av.getName(), ++indx);
        } else {
            // Example: originGuides adj1, adj2 and avs adj2, adj3 bind adj1 to 1, adj2 to 2 and
            // adj3 to 3, which gives a result of length 3 whose first two slots are copies of the
            // originals. The loop below then overwrites slot 2 with the new adj2 and fills slot 3.
            // After the first loop indx equals originGuides.length, so new names continue from
            // there.
            int indx = 0;
            // bind array indexes to guide names
            for (indx = 0; indx < originGuides.length; indx++)
                guideIndexes[0].set_Item(originGuides[indx].getName(), indx + 1);

            // names not present in the original items get the next free index
            for (GeomGuide av : avs)
                if (!guideIndexes[0].containsKey(av.getName()))
                    guideIndexes[0].set_Item(av.getName(), ++indx);

            //create a list of old size + new values
            result = new ShapeAdjustment[indx];
            //copy preset adjustments
            for (int i = 0; i < originGuides.length; i++)
                result[i] = new ShapeAdjustment(originGuides[i]);
        }

        //apply the new adjustments
        for (GeomGuide av : avs)
            result[guideIndexes[0].get_Item(av.getName()) - 1] = new ShapeAdjustment(av.getName(),
                    av.getValue() != null ? av.getValue() : "val 0");

        // Slots filled from avs use "val 0" when the guide has no value.
        return result;
    }

    // Builds the formula list from an OOXML guide list
    // avList - collection that stores the guide formulas
    // guideIndexes - a collection that receives the references bound to guide names
    static ResizableList<FormulaNode> buildGuideList(AvList avList, GenericDictionary<String, Integer> guideIndexes) {
        //bind ready names to preexisting formula indices
        int ndx = -1;
        // Built-in names go to -1 (c) through -11 (b), replacing any adjustment binding of the
        // same name already in the dictionary.
        for (String name : guideNames)
            guideIndexes.set_Item(name, ndx--);

        //if formula block not found, no formulas
        if (avList == null) return new ResizableList<FormulaNode>();

        GeomGuide[] avs = avList.getValues();

        // a duplicate name keeps the position of its first occurrence and the value of its last one
        ResizableList<GeomGuide> aux = new ResizableList<GeomGuide>(avs.length);
        // Maps each distinct name to its slot in aux so that a later duplicate replaces the
        // earlier guide in place.
        GenericDictionary<String, Integer> tmp = new GenericDictionary<String, Integer>();
        ResizableList<FormulaNode> formulas = new ResizableList<FormulaNode>(avs.length);

        for (GeomGuide av : avs) {
            if (!tmp.containsKey(av.getName())) {
                // The recorded slot is the size of aux before the add, which is the index the
                // guide is about to take.
                tmp.addItem(av.getName(), (Integer) aux.size());
                aux.addItem(av);
            } else
                aux.set_Item(tmp.get_Item(av.getName()), av);
        }

        //build the formulas from the remaining values
        int i = 0;

        Iterator iterator = aux.getEnumerator();
        try {
            {
                while (iterator.hasNext()) {
                    GeomGuide av = (GeomGuide) iterator.next();

                    String name = av.getName();
                    // The node is constructed before its own name is rebound, so inside its
                    // formula that name still carries whatever binding it had before, such as a
                    // built-in name or an adjustment.
                    FormulaNode v = new FormulaNode(name, av.getValue() != null ? av.getValue() : "val 0", guideIndexes, formulas);
                    formulas.addItem(v);
                    // Rebinding after the add gives the i-th formula (counting from one) the value
                    // -(11 + i), so the first becomes -12 and sits at formulas index 0; a guide
                    // that shares an adjustment's name replaces that binding for everything built
                    // afterwards.
                    guideIndexes.set_Item(name, -(11 + ++i));
                }
            }
        } finally {
            // The enumerator is disposed if it implements Disposable, even when a FormulaNode
            // constructor throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        //guideIndexes will contain the formula names in the form Guidename : -(array index + 12)
        return formulas;
    }

    // converts connection sites to descriptors referencing formulas/guides
    static ArcDescriptor[] buildPathList(ConnectionSiteList cxnList, GenericDictionary<String, Integer> guideIndexes,
                                         ResizableList<FormulaNode> formulas) {
        // Returns null rather than an empty array when there is no cxnLst; writePaths accepts
        // either.
        if (cxnList == null) return null;
        ConnectionSite[] cxns = cxnList.getConnectionSites();
        ArcDescriptor[] arcs = new ArcDescriptor[cxns.length];
        int indx = 0;
        for (ConnectionSite cxn : cxns) {
            GuideList2 point = cxn.getPos();

            String x = point.getX();
            String y = point.getY();
            String name = cxn.getName();
            arcs[indx++] = new ArcDescriptor(x, y, name, guideIndexes, formulas);
        }
        return arcs;
    }

    /**
     * Converts each adjust handle to a ShapePath flagged polar or not. For XY handles, the three x
     * values and three y values take the constructor slots that polar handles use for radii and
     * angles. Returns null without an ahLst and throws BaseException for any child other than ahXY
     * or ahPolar.
     */
    static ShapePath[] buildHandleList(AdjustHandleList ahList, GenericDictionary<String, Integer> guideIndexes,
                                       ResizableList<FormulaNode> formulas) {
        if (ahList == null) return null;
        ShapePath[] handles = new ShapePath[ahList.getHandles().length];
        int indx = 0;
        for (int i = 0; i < ahList.getHandles().length; i++) {
            ColorChoice2 handle = ahList.getHandles()[i];
            switch (geometryKinds.indexOf(handle.getName())) {
                case 2 /*ahXY*/:
                    XyHandle ahXY = (XyHandle) handle.getElement();
                    handles[indx++] = new ShapePath(false, ahXY.getX1(), ahXY.getX2(), ahXY.getX3(),
                            ahXY.getY1(), ahXY.getY2(), ahXY.getY3(),
                            ahXY.getPosition().getX(), ahXY.getPosition().getY(), guideIndexes, formulas);
                    break;
                case 3 /*ahPolar*/:
                    GuideGeometry ahPolar = (GuideGeometry) handle.getElement();
                    GuideList2 pos = ahPolar.getPosition();
                    handles[indx++] = new ShapePath(true, ahPolar.getRefRadius(), ahPolar.getMinRadius(), ahPolar.getMaxRadius(),
                            ahPolar.getRefAngle(), ahPolar.getMinAngle(), ahPolar.getMaxAngle(),
                            pos.getX(), pos.getY(), guideIndexes, formulas);
                    break;
                default:
                    throw new BaseException(StringHelper.concat("Unknown element \"", handle.getName(), "\""));
            }
        }
        return handles;
    }

    // Writes the shape geometry to the shape properties element
    //
    // Parameters:
    //   shape - shape interface
    //   shapeProps - shape properties element with geometry factory
    public static void writeGeometry(AutoShape shape, ShapeProperties shapeProps) {
        // A shape type of -1 writes nothing; 0 produces custGeom and every other value produces
        // prstGeom.
        if (shape.getShapeType() == -1) return;

        // Reads the same GeometryDefinition that readGeometry fills, taken from the shape's owner
        // slide.
        GeometryDefinition geom = ((AutoShape) shape).getOwnerSlide().getParent();
        FormulaNode[] exps = geom.getFormulas();
        ShapeAdjustment[] adjustments = geom.getPaths();

        ShapePath[] handles = geom.getConnections();
        // getConnections holds the adjust handles and getAdjustments the connection sites, as
        // readGeometry stored them.
        ArcDescriptor[] arcs = geom.getAdjustments();

        switch (shape.getShapeType()) {
            case 0:
                // Each part below creates its list element only when it has something to write, so
                // avLst, gdLst, ahLst and cxnLst are left out when empty.
                CustomGeometry custGeom = (CustomGeometry) shapeProps.getGeometryFactory().createElement("custGeom").getElement();

                //apply only transferable guides
                applyGuideSet(adjustments, custGeom.getAddAvLstDelegate());

                //convert common guides and write to OOXML
                writeGuideFormulas(exps, adjustments, custGeom.getAddGdLstDelegate());

                //convert adjust handles to OOXML
                writeHandles(handles, exps, adjustments, custGeom.getAddAhLstDelegate());

                writePaths(arcs, exps, adjustments, custGeom.getAddCxnLstDelegate());

                com.belvovio.watermark.internal.chart.layout.ConnectionSite[] org = geom.getHorizontalGuides();
                if (org != null) {
                    GeomRect rect = custGeom.getAddRectDelegate().create();

                    // Left and top come from the horizontal guide slot's position and formula, and
                    // right and bottom from the vertical slot, mirroring how readGeometry split
                    // the rectangle.
                    rect.setLeft(resolveFormula(org[0].getPosition(), exps, adjustments));
                    rect.setTop(resolveFormula(org[0].getFormula(), exps, adjustments));
                    rect.setRight(resolveFormula(geom.getVerticalGuides()[0].getPosition(), exps, adjustments));
                    rect.setBottom(resolveFormula(geom.getVerticalGuides()[0].getFormula(), exps, adjustments));
                }

                // Each stored path is appended to the custom geometry's path list through
                // PathWriter.
                if (geom.getTextRects() != null) {
                    PathData[] paths = geom.getTextRects();
                    for (PathData path : paths)
                        PathWriter.write(path, custGeom.getPathLst(), exps, adjustments);
                }
                break;
            default:
                PresetGeometryElement presetGeometryElement =
                        (PresetGeometryElement) shapeProps.getGeometryFactory().createElement("prstGeom").getElement();
                // Unlike applyGuideSet, this creates the avLst before writeGuideList checks for
                // adjustments, so a preset shape always gets one, possibly empty.
                writeGuideList(adjustments, presetGeometryElement.getAddAvListDelegate().create());
                presetGeometryElement.setPreset(geom.getKind());
                break;
        }
    }

    //convert parameter-bound general rules to preset adjustments applied to the preset
    static void applyGuideSet(ShapeAdjustment[] adjustments, AvList.AvListFactory avListFactory) {
        // The avLst is created through the factory only when at least one adjustment slot exists.
        if (adjustments == null || adjustments.length == 0) return;
        writeGuideList(adjustments, avListFactory.create());
    }

    //convert preset adjustments to OOXML guide set
    static void writeGuideList(ShapeAdjustment[] adjustments, AvList avList) {
        if (adjustments == null || adjustments.length == 0) return;

        for (ShapeAdjustment adjustment : adjustments) {
            // Null slots and adjustments reporting isCopied are skipped; every other one becomes a
            // guide whose formula is "val " followed by its value, so 5000 gives "val 5000".
            if (adjustment == null || adjustment.isCopied()) continue;
            GeomGuide av = avList.getValueFactory().createValue();
            av.setName(adjustment.getName());
            av.setValue(StringHelper.concat("val ", LongConverter.toText(adjustment.getValue())));
        }
    }

    //convert field of unique formulas to OOXML guide set
    static void writeGuideFormulas(FormulaNode[] formulas, ShapeAdjustment[] adjustments, AvList.AvListFactory guideListFactory) {
        // Counting first lets the gdLst be created only when at least one unflagged formula
        // exists; a null array leaves the count at 0, which also keeps the second loop from
        // running on null.
        int cnt = 0;//count of formulas that are not flagged

        if (formulas != null)
            for (int i = 0; i < formulas.length; i++)
                if (!formulas[i].isFlagged()) cnt++;

        if (cnt == 0) return;
        AvList guides = guideListFactory.create();

        for (int i = 0; i < formulas.length; i++) {
            FormulaNode f = formulas[i];
            if (f.isFlagged()) continue;

            GeomGuide av = guides.getValueFactory().createValue();
            av.setName(f.getName());
            av.setValue(FormulaFormatter.format(f, formulas, adjustments));
        }
    }

    static void writeHandles(ShapePath[] handles, FormulaNode[] exps, ShapeAdjustment[] adjustments,
                             AdjustHandleList.AdjustHandleListFactory handleListFactory) {
        if (handles == null || handles.length == 0) return;

        AdjustHandleList handleList = handleListFactory.create();

        // Polar handles write their six fields under their own names. XY handles write X1 to X3
        // from refRadius, minRadius and maxRadius, and Y1 to Y3 from refAngle, minAngle and
        // maxAngle, the same order in which buildHandleList passes them to the ShapePath
        // constructor.
        for (ShapePath handle : handles) {
            if (handle.polar) {
                GuideGeometry polar = (GuideGeometry) handleList.getHandleFactory().createElement("ahPolar").getElement();
                polar.setRefRadius(resolveFormula(handle.refRadius, exps, adjustments));
                polar.setRefAngle(resolveFormula(handle.refAngle, exps, adjustments));
                polar.setMinRadius(resolveFormula(handle.minRadius, exps, adjustments));
                polar.setMinAngle(resolveFormula(handle.minAngle, exps, adjustments));
                polar.setMaxRadius(resolveFormula(handle.maxRadius, exps, adjustments));
                polar.setMaxAngle(resolveFormula(handle.maxAngle, exps, adjustments));
                polar.getPosition().setX(resolveFormula(handle.position.getX(), exps, adjustments));
                polar.getPosition().setY(resolveFormula(handle.position.getY(), exps, adjustments));
            } else {
                XyHandle xy =
                        (XyHandle) handleList.getHandleFactory().createElement("ahXY").getElement();
                xy.setX1(resolveFormula(handle.refRadius, exps, adjustments));
                xy.setY1(resolveFormula(handle.refAngle, exps, adjustments));
                xy.setX2(resolveFormula(handle.minRadius, exps, adjustments));
                xy.setY2(resolveFormula(handle.minAngle, exps, adjustments));
                xy.setX3(resolveFormula(handle.maxRadius, exps, adjustments));
                xy.setY3(resolveFormula(handle.maxAngle, exps, adjustments));
                xy.getPosition().setX(resolveFormula(handle.position.getX(), exps, adjustments));
                xy.getPosition().setY(resolveFormula(handle.position.getY(), exps, adjustments));
            }
        }
    }

    //writes connection sites to OOXML
    static void writePaths(ArcDescriptor[] arcs, FormulaNode[] exps, ShapeAdjustment[] adjustments,
                           ConnectionSiteList.ConnectionSiteListFactory cxnListFactory) {
        if (arcs == null || arcs.length == 0) return;

        ConnectionSiteList cxnList = cxnListFactory.create();
        for (ArcDescriptor arc : arcs) {
            ConnectionSite site = cxnList.getCxnFactory().create();
            site.getPos().setX(resolveFormula(arc.getPosition().getX(), exps, adjustments));
            site.getPos().setY(resolveFormula(arc.getPosition().getY(), exps, adjustments));
            // The site name is stored as a reference too and is resolved like the coordinates.
            site.setName(resolveFormula(arc.getNameRef(), exps, adjustments));
        }
    }

    //returns a formula name, a guide name, a number or an adjustment name for a reference
    static String resolveFormula(long nref, FormulaNode[] exps, ShapeAdjustment[] adjustments) {
        // Ranges traced: a value at or below -27273042329612 picks exps[-27273042329612 - nref],
        // so -27273042329612 gives the first formula's name. -27273042329611 through
        // -27273042329601 pick guideNames[-27273042329601 - nref], giving "b" down to "c". Values
        // from -27273042329600 up to 27273042316900 are written as numbers, and Long.MAX_VALUE
        // gives an empty string. Other values pick adjustments[nref - 27273042316901], so
        // 27273042316901 gives the first adjustment's name.
        if (nref < -27273042329600L) {
            if (nref <= -27273042329612L)
                return exps[(int) (-27273042329612L - nref)].getName();
            else
                return guideNames[(int) (-27273042329601L - nref)];
        } else if (nref <= 27273042316900L)
            //plain number
            return LongConverter.toText(nref);
        else if (nref == Long.MAX_VALUE)
            return "";//null reference mark
        else {
            //adjustment name
            return adjustments[(int) (nref - 27273042316900L - 1L)].getName();
        }
    }
}
