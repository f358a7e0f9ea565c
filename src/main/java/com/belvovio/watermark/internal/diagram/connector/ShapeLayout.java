/*
 * Holds a shape's layout cells as sixteen numeric FormulaValue cells and one StringFormulaValue,
 * each made once with the object and handed out through its getter. The fields are final and the
 * getters return the held objects themselves, so callers change a cell by setting a value on the
 * returned object rather than by replacing it.
 */
package com.belvovio.watermark.internal.diagram.connector;

/**
 * A shape's Shape Layout cells (MS-VSDX): how automatic layout places the shape and routes
 * connectors around and through it, line jumps, splitting and its display level.
 */
class ShapeLayout {
    /**
     * Each numeric cell starts at Integer.MIN_VALUE, the value ShapeContext treats as not set and
     * skips, so a cell counts as set only once something gives it another value.
     */
    private final FormulaValue shapePermeableX = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue shapePermeableY = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue shapePermeablePlace = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue shapeFixedCode = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue shapePlowCode = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue shapeRouteStyle = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue conFixedCode = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue conLineJumpCode = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue conLineJumpStyle = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue conLineJumpDirX = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue conLineJumpDirY = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue shapePlaceFlip = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue conLineRouteExt = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue shapeSplit = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue shapeSplittable = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue displayLevel = new FormulaValue(Integer.MIN_VALUE);
    /**
     * The one text-valued cell of the set; it starts from StringFormulaValue's no-argument
     * constructor rather than from a numeric marker.
     */
    private final StringFormulaValue relationships = new StringFormulaValue();

    /** ShapePermeableX. */
    FormulaValue getShapePermeableX() {
        // Every getter returns the same instance on each call, so two callers that fetch a cell
        // share it and see each other's changes.
        return shapePermeableX;
    }

    /** ShapePermeableY. */
    FormulaValue getShapePermeableY() {
        return shapePermeableY;
    }

    /** ShapePermeablePlace. */
    FormulaValue getShapePermeablePlace() {
        return shapePermeablePlace;
    }

    /** ShapeFixedCode. */
    FormulaValue getShapeFixedCode() {
        return shapeFixedCode;
    }

    /** ShapePlowCode. */
    FormulaValue getShapePlowCode() {
        return shapePlowCode;
    }

    /** ShapeRouteStyle. */
    FormulaValue getShapeRouteStyle() {
        return shapeRouteStyle;
    }

    /** ConFixedCode. */
    FormulaValue getConFixedCode() {
        return conFixedCode;
    }

    /** ConLineJumpCode. */
    FormulaValue getConLineJumpCode() {
        return conLineJumpCode;
    }

    /** ConLineJumpStyle. */
    FormulaValue getConLineJumpStyle() {
        return conLineJumpStyle;
    }

    /** ConLineJumpDirX. */
    FormulaValue getConLineJumpDirX() {
        return conLineJumpDirX;
    }

    /** ConLineJumpDirY. */
    FormulaValue getConLineJumpDirY() {
        return conLineJumpDirY;
    }

    /** ShapePlaceFlip. */
    FormulaValue getShapePlaceFlip() {
        return shapePlaceFlip;
    }

    /** ConLineRouteExt. */
    FormulaValue getConLineRouteExt() {
        return conLineRouteExt;
    }

    /** ShapeSplit. */
    FormulaValue getShapeSplit() {
        return shapeSplit;
    }

    /** ShapeSplittable. */
    FormulaValue getShapeSplittable() {
        return shapeSplittable;
    }

    /** DisplayLevel. */
    FormulaValue getDisplayLevel() {
        return displayLevel;
    }

    /** Relationships. */
    StringFormulaValue getRelationships() {
        // Returned as the held object, like the numeric cells; its unset state is whatever
        // StringFormulaValue starts with.
        return relationships;
    }
}
