package com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices;

import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ElementService;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceBase;

/**
 * The default element switches: the load event is fired and event handler attributes are run
 * until they are switched off.
 */
public class ElementImpl extends ServiceBase implements ElementService {
    private boolean loadEventEnabled = true;
    private boolean enabled = true;

    @Override
    public boolean isLoadEventEnabled() {
        return loadEventEnabled;
    }

    public void setLoadEventEnabled(boolean value) {
        loadEventEnabled = value;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
}
