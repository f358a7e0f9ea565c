package com.belvovio.watermark.internal.c.a.s.internal.font;

class FontData {
    public StateHolder2 createState() {
        return new StateHolder2();
    }

    /**
     * The outline as a path; this base holds no outline, so the path is empty.
     */
    public StateHolder2 buildPath() {
        return createState();
    }
}
