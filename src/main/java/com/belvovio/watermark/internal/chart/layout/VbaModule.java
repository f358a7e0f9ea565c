/*
 * Wraps a VBA module's name together with the record that holds its source. The source is read and
 * written through that record. isEqualTo compares the name and then the source text. copy makes a
 * new module with the same name and a new record built from this one, then writes this module's
 * source into it.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.binary2.EncryptedRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Represents a Visual Basic for Applications module.
 */
public final class VbaModule implements IVbaModule {
    private final String name;
    private final EncryptedRecord source;

    VbaModule(String name, EncryptedRecord source) {
        this.name = name;
        this.source = source;
    }

    /**
     * Represents the name of a module or a stream.
     */
    public String getName() {
        return name;
    }

    /**
     * Represents the source code of the module.
     */
    public String getSourceCode() {
        // Trailing NUL characters are removed on read only; setSourceCode stores the value as it
        // is given.
        return StringHelper.trimEnd(this.source.getText(), '\0');
    }

    /**
     * Represents the source code of the module.
     */
    public void setSourceCode(String value) {
        this.source.setText(value);
    }

    final boolean isEqualTo(VbaModule module) {
        if (module == null) {
            // A null module throws here instead of returning false, unlike VbaProject.isEqualTo.
            throw new ArgumentNullException("module");
        }

        // The name is compared first, so the source text is only read when the names match.
        if (!StringHelper.equals(getName(), module.getName())) {
            return false;
        }

        if (!StringHelper.equals(getSourceCode(), module.getSourceCode())) {
            return false;
        }

        return true;
    }

    final VbaModule copy() {
        // The new record is built from this record's document and binary record, and the trimmed
        // source text is then written into it.
        VbaModule result = new VbaModule(this.getName(), new EncryptedRecord(this.source.getDocument(), this.source.getBinaryRecord()));
        result.setSourceCode(this.getSourceCode());
        return result;
    }
}
