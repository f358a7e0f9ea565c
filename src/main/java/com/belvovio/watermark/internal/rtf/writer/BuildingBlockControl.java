package com.belvovio.watermark.internal.rtf.writer;

public class BuildingBlockControl {
    private String buildingBlockCategory;
    private String buildingBlockGallery;
    private boolean unique;

    public Object setBuildingBlockCategory(String value) {
        return null;
    }

    public Object setBuildingBlockGallery(String value) {
        return null;
    }

    public Object setUnique(boolean value) {
        return null;
    }
}
