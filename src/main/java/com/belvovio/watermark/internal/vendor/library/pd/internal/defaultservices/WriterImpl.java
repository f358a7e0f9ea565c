package com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices;

import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceBase;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.WriterService;

/**
 * The default writing settings: no encoding is set until one is given.
 */
public class WriterImpl extends ServiceBase implements WriterService {
    private String encodingName;

    @Override
    public String getEncodingName() {
        return encodingName;
    }

    public void setEncodingName(String value) {
        encodingName = value;
    }

    @Override
    public void setEncoding(String value) {
        setEncodingName(value);
    }

    private String name;

    /** The language the document is written in, or null when none is set. */
    public String getName() {
        return name;
    }

    @Override
    public void setName(String value) {
        name = value;
    }

    private String media;

    @Override
    public String getMedia() {
        return media;
    }

    public void setMedia(String value) {
        media = value;
    }
}
