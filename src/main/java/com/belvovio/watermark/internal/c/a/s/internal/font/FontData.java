package com.belvovio.watermark.internal.c.a.s.internal.font;

class FontData {
    public StateHolder2 createState() {
        return new StateHolder2();
    }
}
