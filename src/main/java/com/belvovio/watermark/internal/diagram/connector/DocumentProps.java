package com.belvovio.watermark.internal.diagram.connector;

/**
 * The properties of a diagram document (the package's core and extended properties by element
 * name, its custom properties by name) and its preview picture.
 */
class DocumentProps {
    private java.util.LinkedHashMap<String, String> properties = new java.util.LinkedHashMap<String, String>();
    private java.util.LinkedHashMap<String, String> customProperties = new java.util.LinkedHashMap<String, String>();
    private byte[] previewPicture;

    java.util.LinkedHashMap<String, String> getProperties() {
        return properties;
    }

    java.util.LinkedHashMap<String, String> getCustomProperties() {
        return customProperties;
    }

    byte[] getPreviewPicture() {
        return previewPicture;
    }

    void setPreviewPicture(byte[] value) {
        this.previewPicture = value;
    }

    /** The title (core property dc:title); empty where none is given. */
    String getTitle() {
        return text("title");
    }

    /** The subject (dc:subject). */
    String getSubject() {
        return text("subject");
    }

    /** The author (dc:creator). */
    String getCreator() {
        return text("creator");
    }

    /** The keywords (cp:keywords). */
    String getKeywords() {
        return text("keywords");
    }

    /** The description (dc:description). */
    String getDesc() {
        return text("description");
    }

    /** The category (cp:category). */
    String getCategory() {
        return text("category");
    }

    /** The company (extended property Company). */
    String getCompany() {
        return text("Company");
    }

    /** The version of the application that saved the document last (extended property AppVersion). */
    String getBuildNumberEdited() {
        return text("AppVersion");
    }

    /** When the document was made (dcterms:created, W3CDTF); null where not given or not a date. */
    com.belvovio.watermark.internal.system.DateTime getTimeCreated() {
        return date("created");
    }

    /** When the document was saved last (dcterms:modified, W3CDTF); null where not given or not a date. */
    com.belvovio.watermark.internal.system.DateTime getTimeSaved() {
        return date("modified");
    }

    private String text(String name) {
        String value = properties.get(name);
        return value == null ? "" : value;
    }

    private com.belvovio.watermark.internal.system.DateTime date(String name) {
        String value = properties.get(name);
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        try {
            java.time.LocalDateTime time;
            try {
                time = java.time.OffsetDateTime.parse(value.trim()).atZoneSameInstant(java.time.ZoneOffset.UTC).toLocalDateTime();
            } catch (java.time.format.DateTimeParseException e) {
                time = java.time.LocalDateTime.parse(value.trim());
            }
            return new com.belvovio.watermark.internal.system.DateTime(time.getYear(), time.getMonthValue(), time.getDayOfMonth(),
                    time.getHour(), time.getMinute(), time.getSecond());
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }
}
