package com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusObject;

/**
 * The graphics version of an EMF+ header record (MS-EMFPLUS 2.2.2.19 EmfPlusGraphicsVersion: the
 * metafile signature and the version of the graphics library that made the metafile).
 */
public class HeaderObject extends EmfPlusObject {
    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int value) {
        version = value;
    }
}
