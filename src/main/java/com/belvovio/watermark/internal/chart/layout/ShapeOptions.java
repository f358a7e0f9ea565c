package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;

/**
 * A slide layout (ECMA-376 PresentationML p:sldLayout): its entry in its master's layout list,
 * its own data, its type (@type, ST_SlideLayoutType as an index), whether the master's shapes
 * are drawn on it (@showMasterSp), its other settings (@showMasterPhAnim, @matchingName, the
 * flags @preserve and @userDrawn, p:extLst), and the master it follows.
 */
class ShapeOptions extends SlideBase implements ShapeSettings {
    private final SlideInfo slideInfo;
    private final SlideData slideData;
    private final FrameShape master;
    private final byte layoutType;
    private boolean showMasterShapes = true;
    private boolean showMasterPhAnim = true;
    private String matchingName = "";
    private boolean preserve;
    private boolean userDrawn;
    private ExtensionListData extLst;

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

    @Override
    byte getLayoutType() {
        return this.layoutType;
    }

    @Override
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

    /**
     * The layout's settings: the layout itself.
     */
    ShapeOptions getShapeSettings() {
        return this;
    }

    private final HeaderFooterFlags headerFooter = new HeaderFooterFlags();

    /** Which header and footer placeholders the layout shows (p:hf). */
    @Override
    public HeaderFooterFlags getHeaderFooter() {
        return headerFooter;
    }

    @Override
    public void setExtLst(ExtensionListData value) {
        this.extLst = value;
    }

    @Override
    public void setShowMasterPhAnim(boolean value) {
        this.showMasterPhAnim = value;
    }

    @Override
    public void setMatchingName(String value) {
        this.matchingName = value;
    }

    @Override
    public void setPreserve(boolean value) {
        this.preserve = value;
    }

    @Override
    public void setUserDrawn(boolean value) {
        this.userDrawn = value;
    }

    /**
     * The id of the layout's entry in its master's layout list (p:sldLayoutId @id).
     */
    long getIdValue() {
        return this.slideInfo.getId();
    }

    void setIdValue(long value) {
        this.slideInfo.setId(value);
    }

    /**
     * The extension list of the layout's entry in its master's layout list.
     */
    ExtensionListData getExtensions() {
        return this.slideInfo.getExtList();
    }

    void applyExtensions(ExtensionListData value) {
        this.slideInfo.setExtList(value);
    }
}
