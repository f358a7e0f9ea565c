package com.belvovio.watermark.internal.pdf.text;

import com.belvovio.watermark.internal.pdf.FontSources;
import com.belvovio.watermark.internal.pdf.internal.ms.System.AddressList;
import com.belvovio.watermark.internal.system.ChangeEvent;
import com.belvovio.watermark.internal.system.EventHandler;

import java.util.ArrayList;

/**
 * Offers the fonts of its font sources; those who keep fonts found through it are told when the
 * sources change.
 */
public class FontProvider {
    private FontSources fontSources;

    /**
     * Raised when the font sources are replaced.
     */
    public final FontsChangedEvent fontsChanged = new FontsChangedEvent();

    /**
     * Takes the sources and tells the listeners that the fonts changed.
     */
    public void setFontSources(FontSources value) {
        fontSources = value;
        fontsChanged.raise(this, new AddressList());
    }

    /**
     * The listeners of the fonts-changed notice.
     */
    public static final class FontsChangedEvent extends ChangeEvent<EventHandler<AddressList>> {
        void raise(Object sender, AddressList args) {
            // A snapshot, so a listener may come or go while the notice is sent.
            for (EventHandler<AddressList> handler : new ArrayList<EventHandler<AddressList>>(handlers)) {
                handler.invoke(sender, args);
            }
        }
    }
}
