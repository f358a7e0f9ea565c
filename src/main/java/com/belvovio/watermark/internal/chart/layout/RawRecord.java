package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.common.api.slides.internal.records.SlideAtomEntry;
import com.belvovio.watermark.internal.common.api.slides.internal.records.SlideIdAtom;
import org.bouncycastle.crypto.digests.MD4Digest;

/**
 * A record that the binary save context keeps as the bytes of its body. For a picture the body is
 * the picture's identifier in the picture store (MS-ODRAW 2.2.32, OfficeArtFBSE rgbUid: the MD4
 * digest of the picture data), which the shapes refer to through their pib (260) or fillBlip (390)
 * property, and the record counts those references (cRef). The persist atom of a slide or master
 * is written from the body into the slide list (SlidePersistAtom) or the master list
 * (MasterPersistAtom, MS-PPT).
 */
final class RawRecord {
    private final ImageContainer image;
    private final ResourceCache cache;
    private int references;
    private byte[] body;

    /**
     * The record of a picture of the cache, with the references counted so far: 1 for the picture
     * of a picture shape, 0 for one that the properties count through {@link #loadFrom}.
     */
    RawRecord(ImageContainer image, int references, ResourceCache cache) {
        this.image = image;
        this.references = references;
        this.cache = cache;
    }

    /** A shape property (pib or fillBlip) that refers to the picture: one reference more. */
    void loadFrom(AttributeEntry property) {
        if (property != null) {
            references++;
        }
    }

    /** The references to the picture counted (the store entry's cRef). */
    int getReferenceCount() {
        return references;
    }

    /** The cache the record belongs to. */
    ResourceCache getCache() {
        return cache;
    }

    /** The picture the record stands for, as a bullet takes it for its picture. */
    ImageContainer getSpan() {
        return image;
    }

    /**
     * The body: for a picture its 16-byte identifier, the MD4 digest of its data; empty where the
     * record holds no picture.
     */
    byte[] getBytes() {
        if (body == null) {
            if (image == null) {
                return new byte[0];
            }
            byte[] data = image.getBinaryData();
            MD4Digest digest = new MD4Digest();
            digest.update(data, 0, data.length);
            body = new byte[digest.getDigestSize()];
            digest.doFinal(body, 0);
        }
        return body;
    }

    /** The slide list's persist atom of the record, at the offset given. */
    SlideIdAtom createSlideIdAtom(long offset) {
        return new SlideIdAtom(getBytes(), offset);
    }

    /** Writes the body into the master list's persist atom given. */
    void writeTo(SlideAtomEntry entry) {
        entry.setBody(getBytes());
    }
}
