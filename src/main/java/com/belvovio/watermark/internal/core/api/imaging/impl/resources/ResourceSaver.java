package com.belvovio.watermark.internal.core.api.imaging.impl.resources;

/**
 * Stores the resources (embedded images, fonts) that an exported document refers to.
 */
public interface ResourceSaver {
    /**
     * Stores a resource apart from the document.
     *
     * @param data     The resource bytes.
     * @param offset   The offset of the resource in the document.
     * @param name     The resource's name.
     * @param cancel   Set to true where the resource was not stored apart.
     * @return The name the document refers to the resource by.
     */
    String saveExternal(byte[] data, int offset, String name, boolean[] cancel);

    /**
     * Stores a resource in the document itself.
     *
     * @return The name the document refers to the resource by.
     */
    String saveInline(byte[] data, String name);
}
