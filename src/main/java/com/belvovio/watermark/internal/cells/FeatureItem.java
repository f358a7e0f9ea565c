package com.belvovio.watermark.internal.cells;

/**
 * A shared feature: enabled, visible, its name, comment and user, and its details.
 */
class FeatureItem {
    boolean enabled;
    boolean visible;
    String name;
    String comment;
    String user;
    private java.util.ArrayList<FeatureDetail> details = new java.util.ArrayList<FeatureDetail>();

    java.util.ArrayList<FeatureDetail> getDetails() {
        return details;
    }

    String getComment() {
        return comment;
    }

    String getUser() {
        return user;
    }
}
