/*
 * Builds load options from optional string arguments and an optional load event, then passes the
 * image stream to SheetRange.load and returns its result. Each argument becomes an attribute on a
 * TextElement through an AttributeWriter over a fresh ElementBuffer. Supplying a load event also
 * registers the shared listener, which forwards each event to handleEvent.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.c.a.s.internal.loading.AttributeWriter;
import com.belvovio.watermark.internal.c.a.s.internal.loading.ElementBuffer;
import com.belvovio.watermark.internal.system.EventArgs;
import com.belvovio.watermark.internal.c.a.s.internal.loading.ImageEventListener;
import com.belvovio.watermark.internal.c.a.s.internal.loading.ListItem;
import com.belvovio.watermark.internal.c.a.s.internal.loading.LoadEvent;
import com.belvovio.watermark.internal.c.a.s.internal.loading.SheetRange;
import com.belvovio.watermark.internal.c.a.s.internal.loading.TextElement;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class ImageLoader {
    /**
     * One listener instance is shared by every call; it holds no state and only passes the sender
     * and event arguments on to handleEvent.
     */
    private static final ImageEventListener listener = new ImageEventListener() {
        @Override
        public void onEvent(Object sender, EventArgs eventArgs) {
            handleEvent(sender, eventArgs);
        }
    };
    static String emptyString = "";

    public static SheetRange loadImage(ImageStream imageStream, LoadEvent loadEvent, SortedList<String, String> args) {
        ElementBuffer elementBuffer = new ElementBuffer();
        AttributeWriter attributeWriter = new AttributeWriter(elementBuffer);
        // A null argument list skips this step and leaves the writer without attributes.
        if (args != null) {
            Iterator iterator = args.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair<String, String> current = (KeyValuePair) iterator.next();
                    attributeWriter.addAttribute((String) current.getKey(), (String) current.getValue());
                }
            } finally {
                // The finally block disposes the enumerator whenever it implements Disposable,
                // including when addAttribute throws part way through.
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        TextElement textElement = new TextElement(null, attributeWriter, null, 0);
        ListItem options = new ListItem();
        // Without a load event the options keep their default flags, and neither a handler nor the
        // listener is registered.
        if (loadEvent != null) {
            options.setFlags(4);
            options.getHandlers().add(loadEvent);
            options.listeners.add(listener);
        }

        return SheetRange.load(imageStream, options, textElement);
    }

    public static void handleEvent(Object sender, EventArgs eventArgs) {
    }
}
