package com.belvovio.watermark.internal.c.a.s.internal.jb;

/** Exif data in Motorola byte order ("MM"). */
public class a extends c {
    @Override
    public boolean isBigEndian() {
        return true;
    }
}
