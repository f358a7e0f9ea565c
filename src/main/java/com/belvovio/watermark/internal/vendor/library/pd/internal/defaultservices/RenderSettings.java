/*
 * Service holding two rendering flags plus an optional title and stamp array; a new instance
 * starts disabled but active, and in this class the title and filters are only ever written,
 * through setters.
 */
package com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices;

import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceBase;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ReaderService;

public class RenderSettings extends ServiceBase implements ReaderService {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    private boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean value) {
        active = value;
    }

    public void setTitle(String value) {
        title = value;
    }

    /**
     * The array reference is stored directly, so later changes the caller makes to its elements
     * are seen here too.
     */
    public void setFilters(com.belvovio.watermark.internal.vendor.library.pd.internal.stamps.Stamp[] value) {
        this.filters = value;
    }

    private com.belvovio.watermark.internal.vendor.library.pd.internal.stamps.Stamp[] filters;
    private String title;

    public RenderSettings() {
        setEnabled(false);
        setActive(true);
    }
}
