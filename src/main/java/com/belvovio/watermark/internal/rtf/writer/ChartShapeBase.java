package com.belvovio.watermark.internal.rtf.writer;

/**
 * The DrawingML model of a drawing object (ECMA-376 part 1, 20.1.2.2: a shape, group, picture or
 * graphic frame): its kind, its non-visual properties (name, title, description, locks), its
 * fill, line and effects, and the shape node that holds it.
 */
public class ChartShapeBase extends ExtensibleElement implements Cloneable {
    private String alternativeText = "";
    private String title = "";
    private String name = "";
    private boolean aspectRatioLocked;
    private Fill fill;
    private ShapeOutline line;
    private EffectContainer effectList;
    private ShapeBase container;

    /**
     * The kind of drawing object (6 a chart).
     */
    int getKind() {
        return super.getShapeKind();
    }

    @Override
    int getShapeKind() {
        return getKind();
    }

    /**
     * The shape node that holds this model.
     */
    ShapeBase getContainer() {
        return container;
    }

    void setContainer(ShapeBase value) {
        container = value;
    }

    /**
     * A copy of the model; the copied parts are the subclass's to copy.
     */
    ChartShapeBase deepCopy(boolean deep, CopyContext copyContext) {
        try {
            ChartShapeBase copy = (ChartShapeBase) clone();
            copy.fill = fill == null ? null : fill.deepCopy();
            copy.line = line == null ? null : line.deepCopy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getAlternativeText() {
        return alternativeText;
    }

    public void setAlternativeText(String value) {
        alternativeText = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    boolean getAspectRatioLocked() {
        return aspectRatioLocked;
    }

    void setAspectRatioLocked(boolean value) {
        aspectRatioLocked = value;
    }

    public Fill getFill() {
        return fill;
    }

    public void setFill(Fill value) {
        fill = value;
    }

    public ShapeOutline getLine() {
        return line;
    }

    public void setLine(ShapeOutline value) {
        line = value;
    }

    public EffectContainer getEffectList() {
        return effectList;
    }
}
