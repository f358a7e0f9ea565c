/*
 * Holds the cells of a shape's Miscellaneous section, each as a value object created once with the
 * Misc and handed out by its getter. There are no setters, so callers change a cell through the
 * object they get back rather than by replacing it. The hidden cell starts at 0, the other number
 * cells at Integer.MIN_VALUE, and the text cells start as empty StringFormulaValue objects.
 * DropOnPageScale is the one cell held as a StringEncoder.
 */
package com.belvovio.watermark.internal.diagram.connector;

/**
 * The cells of a shape's Miscellaneous section that its drawing reads: aBo, whether the shape is
 * shown, 2 where it is hidden and 0 where it leaves that to its master shape.
 */
class Misc {
    /**
     * Starts at 0, so a new shape takes its hidden state from its master shape until a caller
     * writes 2 into this object.
     */
    private final FormulaValue hidden = new FormulaValue(0);

    /** The shape's hidden state: 2 hidden, 0 as its master shape gives it. */
    FormulaValue aBo() {
        // Hands out the field itself rather than a copy, so a write through the returned object
        // changes this shape's state directly.
        return hidden;
    }

    /**
     * Every number cell from here down starts at Integer.MIN_VALUE, unlike hidden, which starts at
     * 0.
     */
    private final FormulaValue noObjHandles = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue nonPrinting = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue noCtlHandles = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue noAlignBox = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue updateAlignBox = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue hideText = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue dynFeedback = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue glueType = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue walkPreference = new FormulaValue(Integer.MIN_VALUE);
    /**
     * Text cells such as the triggers, Comment and ShapeKeywords use StringFormulaValue's
     * no-argument constructor.
     */
    private final StringFormulaValue begTrigger = new StringFormulaValue();
    private final StringFormulaValue endTrigger = new StringFormulaValue();
    private final FormulaValue objType = new FormulaValue(Integer.MIN_VALUE);
    private final StringFormulaValue comment = new StringFormulaValue();
    private final FormulaValue isDropSource = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue noLiveDynamics = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue localizeMerge = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue noProofing = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue calendar = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue langID = new FormulaValue(Integer.MIN_VALUE);
    private final StringFormulaValue shapeKeywords = new StringFormulaValue();
    /**
     * Built like the MoveTo and NURBSTo coordinates, with the lowest finite double
     * (-Double.MAX_VALUE) and Integer.MIN_VALUE.
     */
    private final StringEncoder dropOnPageScale = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

    /** NoObjHandles. */
    FormulaValue getNoObjHandles() {
        return noObjHandles;
    }

    /** NonPrinting. */
    FormulaValue getNonPrinting() {
        return nonPrinting;
    }

    /** NoCtlHandles. */
    FormulaValue getNoCtlHandles() {
        return noCtlHandles;
    }

    /** NoAlignBox. */
    FormulaValue getNoAlignBox() {
        return noAlignBox;
    }

    /** UpdateAlignBox. */
    FormulaValue getUpdateAlignBox() {
        return updateAlignBox;
    }

    /** HideText. */
    FormulaValue getHideText() {
        return hideText;
    }

    /** DynFeedback. */
    FormulaValue getDynFeedback() {
        return dynFeedback;
    }

    /** GlueType. */
    FormulaValue getGlueType() {
        return glueType;
    }

    /** WalkPreference. */
    FormulaValue getWalkPreference() {
        return walkPreference;
    }

    /** BegTrigger. */
    StringFormulaValue getBegTrigger() {
        return begTrigger;
    }

    /** EndTrigger. */
    StringFormulaValue getEndTrigger() {
        return endTrigger;
    }

    /** ObjType. */
    FormulaValue getObjType() {
        return objType;
    }

    /** Comment. */
    StringFormulaValue getComment() {
        return comment;
    }

    /** IsDropSource. */
    FormulaValue getIsDropSource() {
        return isDropSource;
    }

    /** NoLiveDynamics. */
    FormulaValue getNoLiveDynamics() {
        return noLiveDynamics;
    }

    /** LocalizeMerge. */
    FormulaValue getLocalizeMerge() {
        return localizeMerge;
    }

    /** NoProofing. */
    FormulaValue getNoProofing() {
        return noProofing;
    }

    /** Calendar. */
    FormulaValue getCalendar() {
        return calendar;
    }

    /** LangID. */
    FormulaValue getLangID() {
        return langID;
    }

    /** ShapeKeywords. */
    StringFormulaValue getShapeKeywords() {
        return shapeKeywords;
    }

    /** DropOnPageScale. */
    StringEncoder getDropOnPageScale() {
        // Like every getter in Misc, returns the same final object on each call, so two callers
        // share and see each other's changes.
        return dropOnPageScale;
    }
}
