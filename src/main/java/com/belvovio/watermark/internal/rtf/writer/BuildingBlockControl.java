/*
 * An abstract control that stores three settings, a building-block category, a gallery and a
 * uniqueness flag, each set without checks through its own setter.
 */
package com.belvovio.watermark.internal.rtf.writer;

public abstract class BuildingBlockControl extends ControlBase {
    private String buildingBlockCategory;
    private String buildingBlockGallery;
    private boolean unique;

    public void setBuildingBlockCategory(String value) {
        this.buildingBlockCategory = value;
    }

    public void setBuildingBlockGallery(String value) {
        this.buildingBlockGallery = value;
    }

    public void setUnique(boolean value) {
        this.unique = value;
    }
}
