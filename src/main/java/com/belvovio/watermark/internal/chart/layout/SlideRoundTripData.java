package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BuildList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SlideTiming;

/**
 * The parts of a slide's p:sld that are kept as read to be written back: its timing (p:timing)
 * with its build list (p:bldLst) and extension list, the slide's extension list, and whether the
 * master's placeholder animations play (@showMasterPhAnim, true by default).
 */
class SlideRoundTripData {
    private SlideTiming timing;
    private BuildList buildList;
    private ExtensionListData timingExtLst;
    private ExtensionListData extLst;
    private boolean showMasterPhAnim = true;

    final void setTiming(SlideTiming value) {
        timing = value;
    }

    final void setBuildList(BuildList value) {
        buildList = value;
    }

    final ExtensionListData getTimingExtLst() {
        return timingExtLst;
    }

    final void setTimingExtLst(ExtensionListData value) {
        timingExtLst = value;
    }

    final ExtensionListData getExtLst() {
        return extLst;
    }

    final void setExtLst(ExtensionListData value) {
        extLst = value;
    }

    final boolean isShowMasterPhAnim() {
        return showMasterPhAnim;
    }

    final void setShowMasterPhAnim(boolean value) {
        showMasterPhAnim = value;
    }
}
