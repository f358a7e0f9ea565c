package com.belvovio.watermark.internal.c.a.pd.internal.resources;

/**
 * An image resource block of a Photoshop file (Adobe Photoshop File Formats Specification, Image
 * Resource Blocks): its id, its name and its data as stored.
 */
public class ResourceBlock {
    private final byte[] data;
    private short id;
    private String name;

    public ResourceBlock(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }

    public short getId() {
        return this.id;
    }

    public void setId(short value) {
        this.id = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }
}
