package com.belvovio.watermark.internal.pdf;

/**
 * An option of a choice field (ISO 32000-1, 12.7.4.4) as the field's option collection hands it
 * out.
 */
public final class OptionItem {
    private final OptionEntry entry;

    OptionItem(OptionEntry entry) {
        this.entry = entry;
    }

    /** The export value of the option. */
    public String getName() {
        return entry.getName();
    }

    /**
     * The value the field takes when the option is chosen (its /V entry): the export value.
     */
    public String getValue() {
        return entry.getName();
    }

    /** The 1-based position of the option in the field's /Opt array. */
    public int getIndex() {
        return entry.getIndex();
    }
}
