package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * A slide master (ECMA-376 PresentationML p:sldMaster): its entry in the master list, its own
 * data, the layouts that follow it (p:sldLayoutIdLst), and whether it is kept when no slide
 * uses it (@preserve).
 */
class FrameShape extends SlideBase {
    private final SlideInfo slideInfo;
    private final PresentationSlideData slideData;
    private final ResizableList<ShapeOptions> layoutSlides = new ResizableList<ShapeOptions>();
    private boolean preserve;
    private FrameHolder titleStyle;
    private FrameHolder bodyStyle;
    private FrameHolder otherStyle;

    FrameShape(CellCollection parent) {
        super(parent);
        this.slideInfo = new SlideInfo(this.getSldIdValue());
        this.slideData = new PresentationSlideData();
    }

    @Override
    SlideInfo getSlideInfo() {
        return this.slideInfo;
    }

    @Override
    PresentationSlideData getSlideData() {
        return this.slideData;
    }

    /**
     * A master's shapes are always drawn: p:sldMaster has no @showMasterSp, so nothing is kept.
     */
    @Override
    public void setShowMasterShapes(boolean value) {
    }

    /**
     * The layouts that follow this master, in the order of its layout list.
     */
    ResizableList<ShapeOptions> getLayoutSlides() {
        return this.layoutSlides;
    }

    /**
     * The layouts that follow this master (= {@link #getLayoutSlides()}).
     */
    ResizableList<ShapeOptions> getSlides() {
        return this.layoutSlides;
    }

    /**
     * The layouts that follow this master (= {@link #getLayoutSlides()}), as the presentation
     * moves and scales them with it.
     */
    ResizableList<ShapeOptions> getChildren() {
        return this.layoutSlides;
    }

    /**
     * The layouts that follow this master (= {@link #getLayoutSlides()}), as a list that also
     * finds a layout by its type.
     */
    MasterLayoutList getLayouts() {
        return new MasterLayoutList(this);
    }

    boolean getPreserve() {
        return this.preserve;
    }

    void setPreserve(boolean value) {
        this.preserve = value;
    }

    /**
     * The first layout of the type (= {@link #getLayout(byte)}).
     */
    ShapeOptions getLayoutAt(byte type) {
        return getLayout(type);
    }

    /**
     * The first layout of the type (ST_SlideLayoutType as its index), or null when the master has
     * none of that type.
     */
    ShapeOptions getLayout(byte type) {
        for (int i = 0; i < this.layoutSlides.size(); i++) {
            ShapeOptions layout = this.layoutSlides.get_Item(i);
            if (layout.getLayoutType() == type) {
                return layout;
            }
        }
        return null;
    }

    /** The text style of the master's titles (p:txStyles/p:titleStyle). */
    final FrameHolder getTitleStyle() {
        if (titleStyle == null) {
            titleStyle = new FrameHolder(this);
        }
        return titleStyle;
    }

    /** The text style of the master's body text (p:txStyles/p:bodyStyle). */
    final FrameHolder getBodyStyle() {
        if (bodyStyle == null) {
            bodyStyle = new FrameHolder(this);
        }
        return bodyStyle;
    }

    /** The text style of the master's other text (p:txStyles/p:otherStyle). */
    final FrameHolder getOtherStyle() {
        if (otherStyle == null) {
            otherStyle = new FrameHolder(this);
        }
        return otherStyle;
    }
}
