package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

/** The pixel source of a JPEG image: the decoder set up for its frame, bound to the image it serves. */
public class h {
    private final com.belvovio.watermark.internal.c.a.s.internal.iu.d decoder;
    private C image;

    public h(com.belvovio.watermark.internal.c.a.s.internal.iu.d decoder) {
        this.decoder = decoder;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.iu.d getDecoder() {
        return decoder;
    }

    /** Binds the source to the image. */
    public void c(C value) {
        image = value;
    }

    public C getImage() {
        return image;
    }
}
