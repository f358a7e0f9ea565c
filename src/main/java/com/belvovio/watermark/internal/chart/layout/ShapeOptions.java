package com.belvovio.watermark.internal.chart.layout;

/**
 * A slide layout (ECMA-376 PresentationML p:sldLayout): its entry in its master's layout list,
 * its own data, its type (@type, ST_SlideLayoutType as an index), whether the master's shapes
 * are drawn on it (@showMasterSp), and the master it follows.
 */
class ShapeOptions extends SlideBase {
    private final SlideInfo slideInfo;
    private final SlideData slideData;
    private final FrameShape master;
    private final byte layoutType;
    private boolean showMasterShapes = true;

    ShapeOptions(FrameShape master, byte layoutType) {
        super(master);
        this.master = master;
        this.layoutType = layoutType;
        this.slideInfo = new SlideInfo(this.getSldIdValue());
        this.slideData = new SlideData();
    }

    @Override
    SlideInfo getSlideInfo() {
        return this.slideInfo;
    }

    @Override
    SlideData getSlideData() {
        return this.slideData;
    }

    byte getLayoutType() {
        return this.layoutType;
    }

    boolean getShowMasterShapes() {
        return this.showMasterShapes;
    }

    @Override
    public void setShowMasterShapes(boolean value) {
        this.showMasterShapes = value;
    }

    /**
     * The master the layout follows.
     */
    FrameShape getParentFrame() {
        return this.master;
    }

    /**
     * The master the layout follows (= {@link #getParentFrame()}).
     */
    FrameShape getFrame() {
        return this.master;
    }
}
