package com.belvovio.watermark.internal.cells;

/**
 * An icon set of a conditional format (MS-XLSB BrtBeginIconSet, BrtCFRuleExt14): its type
 * (ECMA-376 ST_IconSetType order, then 3Stars, 3Triangles, 5Boxes), whether the value shows,
 * reversed order, its values and its icons (custom icons, as many as the set has).
 */
class IconSet {
    boolean reverse;
    private FormatRule rule;
    private int iconSetType;
    private boolean showValue = true;
    private java.util.ArrayList<FieldResult> values = new java.util.ArrayList<FieldResult>();
    private java.util.ArrayList<IconEntry> icons = new java.util.ArrayList<IconEntry>();

    IconSet(FormatRule rule) {
        this.rule = rule;
    }

    FormatRule getRule() {
        return rule;
    }

    int getIconSetType() {
        return iconSetType;
    }

    boolean isShowValue() {
        return showValue;
    }

    void setShowValue(boolean value) {
        this.showValue = value;
    }

    java.util.ArrayList<FieldResult> getValues() {
        return values;
    }

    java.util.ArrayList<IconEntry> getIcons() {
        return icons;
    }

    /**
     * Sets the type; the icons are as many as the set has, each the set's own icon at its index.
     */
    void setIconSetType(int value) {
        iconSetType = value;
        icons.clear();
        int count = getIconCount(value);
        for (int i = 0; i < count; i++) {
            IconEntry entry = new IconEntry();
            entry.setType(value);
            entry.setIndex(i);
            icons.add(entry);
        }
    }

    /**
     * 3 icons for 3Arrows to 3Symbols2 and 3Stars, 3Triangles; 4 for 4Arrows to 4TrafficLights;
     * 5 for 5Arrows to 5Quarters and 5Boxes.
     */
    static int getIconCount(int type) {
        if (type >= 8 && type <= 12) {
            return 4;
        }
        if ((type >= 13 && type <= 16) || type == 19) {
            return 5;
        }
        return 3;
    }
}
