/*
 * Builds a fixed set of settings and a text resource once, in the constructor, and then only
 * exposes them through getters. The constructor reflects over the public static fields of Headers
 * and then Headers.LegacyHeaders, and passes each field's value as a key to settings.add. The main
 * pass runs first and the legacy pass adds a key only when it is not already present, so a
 * main-header value keeps its entry. The resource is read last, after the settings are complete,
 * and a read failure propagates out of the constructor.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.e.s.collections.specialized.b;
import com.belvovio.watermark.internal.c.a.e.s.io.f;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/// <summary>
/// Load options: header settings built from the public static fields of <see cref="Headers"/> and a resource text.
/// </summary>
public class LoadOptions extends StatefulBase {
    /**
     * Value stored for the one Headers field whose name matches the first decoded name in the
     * constructor.
     */
    static final String ACTION_NAME = StringDecoder
            .decode(new byte[] {});
    /**
     * Format pattern applied with the field's value as its only argument, giving the value stored
     * for every other header key.
     */
    static final String DEFAULT_VALUE = StringDecoder
            .decode(new byte[] {});
    /**
     * Resource name, looked up relative to the runtime class of this instance when the constructor
     * reads resourceText.
     */
    static final String RESOURCE_PATH = StringDecoder
            .decode(new byte[] {});
    /**
     * Created once in the constructor and never replaced; getSettings hands out this same
     * instance, so changes made by callers are seen by every later reader.
     */
    private final b settings;
    private boolean useDefaults;
    private String resourceText;
    /**
     * These flags and sizes keep their initializer values, because no code here assigns them
     * afterwards.
     */
    private boolean enabled = true;
    private int retryCount = 3;
    private boolean strict = false;
    private boolean verbose = false;
    private LegacyHandler legacyHandler;
    private int bufferSize = 256;
    private boolean trimmed;

    /// <summary>
    /// Initializes a new instance of the <see cref="LoadOptions"/> class.
    /// </summary>
    public LoadOptions() {
        // The initial state is set before any reflection work, so it is in place even if the
        // constructor later throws.
        this.setState(LoadState.getInitialState());
        this.useDefaults = true;

        this.settings = new b();
        // getDeclaredFields also returns private and instance fields, so the loop below keeps only
        // fields that are both public and static, which can be read with get(null).
        final Field[] declaredFields = Headers.class.getDeclaredFields();
        final List<Field> staticFields = new ArrayList<Field>();

        for (Field field : declaredFields) {
            if (Modifier.isStatic(field.getModifiers())) {
                if (Modifier.isPublic(field.getModifiers())) {
                    staticFields.add(field);
                }
            }
        }

        try {
            for (Field currentField : staticFields) {
                // A field named like the first decoded name gets ACTION_NAME, a field named like
                // the second is skipped, and every other field gets its formatted default.
                if (Strings.areEqual(currentField.getName(),
                        StringDecoder.decode(new byte[] {}))) {
                    // get(null) reads the static value; a field whose value is not a String fails
                    // the cast here and lands in the catch below.
                    this.getSettings().add((String) currentField.get(null), LoadOptions.ACTION_NAME);
                } else if (!Strings.areEqual(currentField.getName(),
                        StringDecoder.decode(new byte[] {}))) {
                    this.getSettings().add((String) currentField.get(null),
                            Strings.format(LoadOptions.DEFAULT_VALUE, new Object[] { currentField.get(null) }));
                }
            }
        } catch (Exception e) {
            // Any failure, including a bad cast or an error from add, becomes an
            // IllegalAccessError that carries only the message text, not the original exception.
            throw new IllegalAccessError(e.getMessage());
        }

        final Field[] legacyDeclaredFields = Headers.LegacyHeaders.class.getDeclaredFields();
        final List<Field> legacyStaticFields = new ArrayList<Field>();

        for (Field field : legacyDeclaredFields) {
            if (Modifier.isStatic(field.getModifiers())) {
                if (Modifier.isPublic(field.getModifiers())) {
                    legacyStaticFields.add(field);
                }
            }
        }

        try {
            for (Field currentField : legacyStaticFields) {
                // The containsKey check keeps a legacy field from replacing or duplicating a key
                // the main pass already added.
                if (!this.getSettings().containsKey((String) currentField.get(null))) {
                    this.getSettings().add((String) currentField.get(null),
                            Strings.format(LoadOptions.DEFAULT_VALUE, new Object[] { currentField.get(null) }));
                }
            }
        } catch (Exception e) {
            throw new IllegalAccessError(e.getMessage());
        }

        // The lookup type is this.getClass(), so a subclass changes which type the resource is
        // resolved against.
        f resourceReader = new f(com.belvovio.watermark.internal.c.a.e.i.r.a.aUu()
                .b(com.belvovio.watermark.internal.util.TypeUtils.typeOf(this.getClass()), LoadOptions.RESOURCE_PATH));

        try {
            resourceText = resourceReader.readToEnd();
        } finally {
            if (resourceReader != null) {
                resourceReader.dispose();
            }
        }
    }

    /// <summary>
    /// Gets the buffer size.
    /// </summary>
    public int getBufferSize() {
        return this.bufferSize;
    }

    /// <summary>
    /// Gets the retry count.
    /// </summary>
    public int getRetryCount() {
        return this.retryCount;
    }

    /// <summary>
    /// Gets the strict flag.
    /// </summary>
    public boolean isStrict() {
        return this.strict;
    }

    /// <summary>
    /// Gets the verbose flag.
    /// </summary>
    public boolean isVerbose() {
        return this.verbose;
    }

    /// <summary>
    /// Gets whether defaults are used.
    /// </summary>
    public boolean getUseDefaults() {
        return this.useDefaults;
    }

    /// <summary>
    /// Gets the enabled flag.
    /// </summary>
    public boolean isEnabled() {
        return this.enabled;
    }

    /// <summary>
    /// Gets the resource text.
    /// </summary>
    public String getResourceText() {
        // Read once at construction; later changes to the resource are not reflected.
        return this.resourceText;
    }

    /// <summary>
    /// Gets the settings.
    /// </summary>
    public b getSettings() {
        return this.settings;
    }

    /// <summary>
    /// Gets the trimmed flag.
    /// </summary>
    public boolean isTrimmed() {
        return this.trimmed;
    }

    /// <summary>
    /// Gets the legacy handler.
    /// </summary>
    @Deprecated
    public LegacyHandler getLegacyHandler() {
        return this.legacyHandler;
    }
}
