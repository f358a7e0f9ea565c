package com.belvovio.watermark.internal.chart.layout;

/**
 * What a paragraph build (p:bldP, ECMA-376 Part 1, 19.5.12) records besides its build type: the
 * effects it groups, the one among them that animates the shape's background (@animBg), the shape
 * whose paragraphs it builds (@spid), the time after which it advances on its own (@advAuto, in
 * milliseconds; Integer.MIN_VALUE for "indefinite", its default) and whether it builds in reverse
 * order (@rev).
 */
final class ParagraphBuildInfo {
    private final ParagraphItemCollection effects;
    private IParagraphItem backgroundEffect;
    private Shape3 targetShape;
    private int advAuto = Integer.MIN_VALUE;
    private boolean rev;

    ParagraphBuildInfo(ParagraphItemCollection effects) {
        this.effects = effects;
    }

    ParagraphItemCollection getEffects() {
        return effects;
    }

    IParagraphItem getBackgroundEffect() {
        return backgroundEffect;
    }

    void setBackgroundEffect(IParagraphItem value) {
        backgroundEffect = value;
    }

    Shape3 getTargetShape() {
        return targetShape;
    }

    void setTargetShape(Shape3 value) {
        targetShape = value;
    }

    int getAdvAuto() {
        return advAuto;
    }

    void setAdvAuto(int value) {
        advAuto = value;
    }

    boolean isRev() {
        return rev;
    }

    void setRev(boolean value) {
        rev = value;
    }
}
