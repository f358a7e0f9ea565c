package com.belvovio.watermark.internal.drawing.graphics.imaging.formats.jpeg;

import com.belvovio.watermark.internal.c.a.i.t.tiling.ResourcePools.ProfileResource;

/**
 * The colour profile options of a JPEG image: the ICC profiles its samples are converted from and
 * to, and whether they are ignored (the defaults used then).
 */
public class AttributeIndex {
    private ProfileResource sourceProfile;
    private ProfileResource targetProfile;
    private boolean ignoreEmbeddedColorProfile;

    public ProfileResource getSourceProfile() {
        return sourceProfile;
    }

    public void setSourceProfile(ProfileResource value) {
        sourceProfile = value;
    }

    public ProfileResource getTargetProfile() {
        return targetProfile;
    }

    public void setTargetProfile(ProfileResource value) {
        targetProfile = value;
    }

    public boolean getIgnoreEmbeddedColorProfile() {
        return ignoreEmbeddedColorProfile;
    }

    public void setIgnoreEmbeddedColorProfile(boolean value) {
        ignoreEmbeddedColorProfile = value;
    }
}
