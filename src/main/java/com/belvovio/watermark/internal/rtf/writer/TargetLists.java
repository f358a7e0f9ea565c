package com.belvovio.watermark.internal.rtf.writer;

public class TargetLists {
    public int addPictureBullet(com.belvovio.watermark.internal.rtf.writer.AutoShape value) {
        return 0;
    }
}
