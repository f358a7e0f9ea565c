package com.belvovio.watermark.internal.chart.layout;

/**
 * The base of a format's effective data: the resolved value of a format that is loaded from its
 * source, compared with and copied from another of its kind, applied to a colour context (with
 * the placeholder colour of a theme style) and taken off it again. Its subclasses override these
 * five steps under names of their own; each name is declared here. No subclass fills every name,
 * so none is abstract: loading, applying, taking off and copying do nothing here, and two values
 * are equal here only when they are the same object. The names the cached renderers run the copy
 * and apply steps by (copyFrom, applyFill) go through each other name of that step.
 */
abstract class Element2 {
    // Loading from the source format.
    void loadFromObject(Object source) {
    }

    void applyStyleObject(Object source) {
    }

    void load(Object source) {
    }

    void loadElement(Object source) {
    }

    void loadState(Object source) {
    }

    void readSource(Object source) {
    }

    void setFrom(Object source) {
    }

    /**
     * Loads from the source and tells whether anything was taken.
     */
    boolean applyProperties(Object source) {
        return false;
    }

    // Applying to a colour context.
    void apply(ColorContext context, ShapeListener listener) {
    }

    void applyContext(ColorContext context, ShapeListener listener) {
    }

    /**
     * The apply step as the cached renderers run it: each other name of the step in turn, so that
     * the one a subclass fills is the one that acts.
     */
    void applyFill(ColorContext context, ShapeListener listener) {
        apply(context, listener);
        applyContext(context, listener);
        applyFormat(context, listener);
        applyTo(context, listener);
        attach(context, listener);
        render(context, listener);
        writeTo(context, listener);
    }

    void applyFormat(ColorContext context, ShapeListener listener) {
    }

    void applyTo(ColorContext context, ShapeListener listener) {
    }

    void attach(ColorContext context, ShapeListener listener) {
    }

    void render(ColorContext context, ShapeListener listener) {
    }

    void writeTo(ColorContext context, ShapeListener listener) {
    }

    // Taking off a colour context.
    void applyFillBounds(ColorContext context) {
    }

    void applyStyle(ColorContext context) {
    }

    void detach(ColorContext context) {
    }

    void prepare(ColorContext context) {
    }

    void removeFrom(ColorContext context) {
    }

    void reset(ColorContext context) {
    }

    void resetContext(ColorContext context) {
    }

    void resolveFont(ColorContext context) {
    }

    void save(ColorContext context) {
    }

    void writeDefaults(ColorContext context) {
    }

    /**
     * The take-off step as the character properties run it on their formats: each name of the
     * step in turn, so that the one a subclass fills is the one that acts.
     */
    void resolve(ColorContext context) {
        applyFillBounds(context);
        applyStyle(context);
        detach(context);
        prepare(context);
        removeFrom(context);
        reset(context);
        resetContext(context);
        resolveFont(context);
        save(context);
        writeDefaults(context);
    }

    // Comparing with another value of its kind.
    boolean equalsBase(Element2 other) {
        return this == other;
    }

    boolean equalsElement(Element2 other) {
        return this == other;
    }

    boolean equalsFill(Element2 other) {
        return this == other;
    }

    boolean equalsFormat(Element2 other) {
        return this == other;
    }

    boolean equalsStyle(Element2 other) {
        return this == other;
    }

    boolean isEqualTo(Element2 other) {
        return this == other;
    }

    boolean isEquivalent(Element2 other) {
        return this == other;
    }

    boolean propertiesEqual(Element2 other) {
        return this == other;
    }

    /**
     * The compare step as the character properties run it: equal when any name of the step finds
     * the two equal (the names a subclass does not fill find only the same object equal).
     */
    boolean equalsTo(Element2 other) {
        return equalsBase(other) || equalsElement(other) || equalsFill(other) || equalsFormat(other)
                || equalsStyle(other) || isEqualTo(other) || isEquivalent(other) || propertiesEqual(other);
    }

    // Copying from another value of its kind.
    /**
     * The copy step as the cached renderers run it: each other name of the step in turn.
     */
    void copyFrom(Element2 other) {
        assign(other);
        assignFrom(other);
        copyElement(other);
        copyFormat(other);
        copyFromBase(other);
        copyFromFill(other);
        copyFromObject(other);
        copyState(other);
    }

    void assign(Element2 other) {
    }

    void assignFrom(Element2 other) {
    }

    void copyElement(Element2 other) {
    }

    void copyFormat(Element2 other) {
    }

    void copyFromBase(Element2 other) {
    }

    void copyFromFill(Element2 other) {
    }

    void copyFromObject(Element2 other) {
    }

    void copyState(Element2 other) {
    }
}
