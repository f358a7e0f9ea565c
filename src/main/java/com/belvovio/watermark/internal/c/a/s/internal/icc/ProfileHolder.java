package com.belvovio.watermark.internal.c.a.s.internal.icc;

/**
 * Internal holder for ICC profile.
 */
class ProfileHolder {
    /**
     * Tag table.
     */
    private TagEntry table = new TagEntry();
    /**
     * Initialized CLUT or matrix curve set.
     */
    private ProfileTag transform;

    /**
     * Initializes a new instance of the {@link ProfileHolder} class.
     *
     * @param table The tag table.
     */
    public ProfileHolder(TagEntry table) {
        table.copyTo(this.table);
        this.transform = null;
    }

    /**
     * Gets the tag table.
     *
     * @return Tag table.
     */
    public TagEntry getTable() {
        return table;
    }

    /**
     * Gets the initialized CLUT or matrix curve set.
     *
     * @return Initialized transform.
     */
    public ProfileTag getTransform() {
        return transform;
    }

    /**
     * Sets the initialized CLUT or matrix curve set.
     *
     * @param value Initialized transform.
     */
    public void setTransform(ProfileTag value) {
        transform = value;
    }
}
