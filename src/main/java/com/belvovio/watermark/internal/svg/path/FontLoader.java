package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.core.api.impl.engine.css.ResourceData;
import com.belvovio.watermark.internal.core.api.impl.engine.css.ResourceRequest;

/** Loads the font file that an @font-face src names (CSS Fonts 3, 4.3). */
interface FontLoader {
    ResourceData load(Object sender, ResourceRequest request);
}
