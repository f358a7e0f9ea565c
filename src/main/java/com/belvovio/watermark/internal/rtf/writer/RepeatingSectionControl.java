package com.belvovio.watermark.internal.rtf.writer;

public class RepeatingSectionControl extends com.belvovio.watermark.internal.rtf.writer.ControlBase {
    private boolean doNotAllowInsertDeleteSection;
    private String sectionTitle;

    /** The control's type: 14, a repeating section (w15:repeatingSection). */
    int getType() {
        return 14;
    }

    public void setDoNotAllowInsertDeleteSection(boolean value) {
        this.doNotAllowInsertDeleteSection = value;
    }

    public void setSectionTitle(String value) {
        this.sectionTitle = value;
    }

    private boolean updated;

    /** Whether the section's repeated items were made from its bound data already. */
    boolean isFinished() {
        return updated;
    }

    void setUpdated(boolean value) {
        updated = value;
    }
}
