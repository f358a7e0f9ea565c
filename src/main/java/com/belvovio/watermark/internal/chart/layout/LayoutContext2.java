package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * The state a default slide layout (p:sldLayout, ECMA-376 Part 1, 19.3.1.39) is built in for a
 * master: the layout made, the place, list style and text anchoring the next placeholder takes,
 * and the master's placeholder of the type last made. Places are given for a 720 by 540 point
 * slide and scaled to the presentation's slide size.
 */
class LayoutContext2 {
    private final FrameShape master;
    private byte layoutType;
    private ShapeOptions layout;
    private double x, y, width, height;
    private FrameHolder listStyle;
    private byte anchoringType = -1;
    private int nextIndex;
    private final ResizableList<TextRun> runs = new ResizableList<TextRun>();

    /** The master's placeholder of the type of the placeholder last made (p:ph @type), or null. */
    AutofitShape masterLayout;

    LayoutContext2(FrameShape master, byte layoutType) {
        this.master = master;
        this.layoutType = layoutType;
    }

    /** The type (ST_SlideLayoutType as an index) the layout is made with. */
    void setLayoutType(byte value) {
        layoutType = value;
    }

    /** Makes the layout, named, as the last of the master's layouts. */
    ShapeOptions createShapeOptions(String name) {
        layout = new ShapeOptions(master, layoutType);
        layout.setName(name);
        master.getLayoutSlides().addItem(layout);
        return layout;
    }

    /** The slide width over the 720 points the places are given for. */
    double getScaleX() {
        return master.getPresentation().getSizeSource().getSizeF().getWidth() / 720.0;
    }

    /** The slide height over the 540 points the places are given for. */
    double getScaleY() {
        return master.getPresentation().getSizeSource().getSizeF().getHeight() / 540.0;
    }

    /** The place of the placeholders made next. */
    void setBounds(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** The list style (a:lstStyle) of the placeholders made next. */
    void setListStyle(FrameHolder value) {
        listStyle = value;
    }

    /** The text anchoring (a:bodyPr @anchor, ST_TextAnchoringType as an index) of the placeholders made next. */
    void setPlaceholderType(byte value) {
        anchoringType = value;
    }

    /**
     * Makes a placeholder on the layout (p:ph @orient, @sz, @type, ST_PlaceholderType as an index)
     * at the place, with the list style and anchoring set, and finds the master's placeholder of
     * its type, whose text a date or footer placeholder repeats. Null when no layout is made yet.
     */
    AutofitShape createShape(String name, byte orientation, byte size, byte type) {
        masterLayout = findMasterPlaceholder(type);
        if (layout == null)
            return null;
        AutofitShape shape = layout.getShapeTree().createPlaceholder();
        shape.setName(name);
        shape.setPlaceholder(orientation, size, type, nextIndex++, false);
        shape.setBounds((LineContext) new ShapeBounds(x, y, width, height, (byte) 0, (byte) 0, 0.0f));
        if (listStyle != null)
            ((FrameHolder) shape.getTextShape().getTextBody().getProperties()).copyFrom(listStyle);
        if (anchoringType >= 0)
            shape.getTextShape().getBodyProperties().setAnchoringType(anchoringType);
        return shape;
    }

    /** Keeps a run of the layout's prompt and field texts. */
    void registerRun(TextRun run) {
        runs.addItem(run);
    }

    private AutofitShape findMasterPlaceholder(byte type) {
        Iterator iterator = master.getShapeTree().iterator();
        while (iterator.hasNext()) {
            Object shape = iterator.next();
            if (shape instanceof AutofitShape) {
                IShapeIndex placeholder = ((AutofitShape) shape).getPlaceholder();
                if (placeholder != null && placeholder.getType() == type)
                    return (AutofitShape) shape;
            }
        }
        return null;
    }
}
