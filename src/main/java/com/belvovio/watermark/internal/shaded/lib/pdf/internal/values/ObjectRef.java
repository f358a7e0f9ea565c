package com.belvovio.watermark.internal.shaded.lib.pdf.internal.values;

/**
 * A string value: text, a name or a handle of another object (group codes 0-9, 100-105, 300-369,
 * 390-399, 410-419, 430-439, 470-481, 999-1009).
 */
public class ObjectRef extends DxfValue {
    private String value;

    public ObjectRef(int groupCode) {
        super(groupCode);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toDxfText() {
        return value == null ? "" : value;
    }

    /** The value, read as a version string (that of $ACADVER, such as "AC1018"), as getValue. */
    public String getVersion() {
        return getValue();
    }
}
