/*
 * Reports font directories for the running operating system and tells whether a field's directory
 * is one of them. getFormats uses WINDIR on Windows and a fixed list on macOS. On Linux it reads
 * the dir entries of fontconfig files and falls back to existing fontDirectories when none are
 * found. accepts takes the directory of a FieldEndNode's field code and compares it with
 * getFormats, which is recomputed on every call. fillSettings does nothing, and getInstance
 * creates one shared instance on first use.
 */
package com.belvovio.watermark.internal.converted.lib.system.internal.fonts;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.imaging.internal.callbacks.ISettingsHandler;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Attachment;
import com.belvovio.watermark.internal.converted.lib.system.internal.fields.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.io.Directory;
import com.belvovio.watermark.internal.c.a.ms.d.io.FileHelper;
import com.belvovio.watermark.internal.c.a.s.internal.io.PathUtil;
import com.belvovio.watermark.internal.converted.lib.system.internal.platform.OperatingSystemDetector;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.PlatformInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.util2.StreamUtils;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;

import java.util.Iterator;

public class FontLocator implements ISettingsHandler {

    private static ISettingsHandler instance;
    /**
     * Searched in order only when no fontconfig file yields a dir entry; the .fonts entry is built
     * from user.home when the object is created.
     */
    protected final String[] fontDirectories = {
            "/usr/share/fonts",
            PathUtil.combine(System.getProperty("user.home"), ".fonts"),
            "/usr/local/share/fonts",
            "",
            "/usr/openwin/lib/X11/fonts",
            "/opt/kde3/share/fonts",
            "/usr/share/X11/fonts",
            "/run/current-system/sw/share/X11-fonts",
    };

    private FontLocator() {
    }

    public static ISettingsHandler getInstance() {
        if (instance == null) {
            instance = new FontLocator();
        }
        return instance;
    }

    @Override
    public final String[] getFormats() {
        // Maps the detector's codes 0, 1 and 2 as commented; any other code throws
        // InvalidOperationException rather than returning an empty list.
        switch (OperatingSystemDetector.detect()) {
            case 0:
                // Windows
                return new String[]{getWindowsFontsDir()};
            case 1:
                // Linux
                return getFontsFromConfigs();
            case 2:
                // macOS
                return new String[]{PathUtil.combine(System.getProperty("user.home"), "Library/Fonts/"),
                        "/Library/Fonts/",
                        "/Network/Library/Fonts/",
                        "/System/Library/Fonts/",
                        "/System Folder/Fonts/"};
            default:
                throw new InvalidOperationException("Unknown operating system.");
        }
    }

    private String[] getFontsFromConfigs() {
        // System-wide file first, then two per-user files; entries from every existing file are
        // concatenated in that order, with duplicates kept.
        String[] paths = {"/etc/fonts/fonts.conf", PathUtil.combine(System.getProperty("user.home"), ".fonts.conf"), PathUtil.combine(System.getProperty("user.home"), ".config/fontconfig/fonts.conf")};
        ResizableList fonts = new ResizableList<>();

        for (String path : paths) {
            try {
                if (FileHelper.exists(path)) {
                    fonts.addRange(readFontConfigFile(path));
                }
            } catch (BaseException ex) {
                // A file that fails with a BaseException is logged through Trace and skipped, so
                // entries already collected from other files are kept.
                Trace.writeLine(StringHelper.format("Error occurs on reading file: '{0}'.{1}", path, ex.getMessage()));
            }
        }
        // fall back to the well-known font directories when no configuration lists any
        if (fonts.isEmpty()) {
            for (String fontDirectory : fontDirectories) {
                try {
                    // A candidate is added only if Directory.isDirectory2 reports a directory; an
                    // error on one candidate is logged and the loop moves on.
                    if (Directory.isDirectory2(fontDirectory)) {
                        fonts.addItem(fontDirectory);
                    }
                } catch (BaseException ex) {
                    Trace.writeLine(StringHelper.format("Error occurs in FontsSubsystem.readFontConfigurationFiles.\r\nDirectory: {0}\r\nMessage: {1}", fontDirectory, ex.getMessage()));
                }
            }
        }
        return (String[]) fonts.toArray(new String[0]);
    }

    private String[] readFontConfigFile(String path) {
        ResizableList fonts = new ResizableList<>();
        XmlDocument document = new XmlDocument();
        document.load(path);

        // Collects the inner text of every dir element in document order, wherever it sits in the
        // tree.
        Iterator iterator = document.getElementsByTagName("dir").iterator();
        try {
            while (iterator.hasNext()) {
                String innerText = ((XmlNode) iterator.next()).getInnerText();
                if (StringHelper.startsWith(innerText, "~")) {
                    // A path starting with "~" is rebuilt under user.home after its first two
                    // characters are removed, e.g. "~/fonts" becomes home combined with "fonts".
                    innerText = PathUtil.combine(System.getProperty("user.home"), StringHelper.remove(innerText, 0, 2));
                }

                fonts.addItem(innerText);
            }
        } finally {
            // Runs even when reading throws, and disposes the iterator only if it implements
            // Disposable.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return (String[]) fonts.toArray(new String[0]);
    }

    @Override
    public final boolean accepts(Object bean) {
        Attachment attachment = TypeUtils.cast(bean, Attachment.class);
        // Only an Attachment whose node value is a FieldEndNode can match; any other bean,
        // including null, returns false.
        if (attachment != null && TypeUtils.isInstanceOf(attachment.getNode().getValue(), FieldEndNode.class)) {
            String fieldCode = ((FieldEndNode) attachment.getNode().getValue()).getFieldCode();
            // A null or empty field code leaves directory null, which skips the comparison below.
            String directory = StreamUtils.isNotNullOrEmpty(fieldCode) ? PathUtil.getDirectoryName(fieldCode) : null;

            if (StreamUtils.isNotNullOrEmpty(directory)) {
                // getFormats is recomputed here, so on Linux each call re-reads the config files
                // and the match follows their current contents.
                for (String path : getFormats()) {
                    if (StreamUtils.stringEquals(directory, path)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final void fillSettings(GenericDictionary<String, String> settings) {
    }

    private String getWindowsFontsDir() {
        try {
            // Joins WINDIR with "Fonts"; a SecurityException makes StringHelper.empty the single
            // entry returned by getFormats.
            return PathUtil.combine(PlatformInfo.getEnvironmentVariable("WINDIR"), "Fonts");
        } catch (SecurityException ex) {
            return StringHelper.empty;
        }
    }
}
