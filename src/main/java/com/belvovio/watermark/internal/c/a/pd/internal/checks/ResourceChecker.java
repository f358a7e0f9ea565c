/*
 * The checks are made by two factory methods, each giving an anonymous subclass that holds its
 * argument and reads it only when isValid is called, so a checker judges the font or action as it
 * stands at that moment. The font check walks the font dictionary, passing each entry through
 * resolve before testing its kind, and follows a Type0 font into its first descendant. The action
 * check compares the action's type and, for Named actions, its name with the two fixed lists.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.checks;

import com.belvovio.watermark.internal.c.a.pd.internal.actions.ActionItem;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontResource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * Whether a font or an action of a document is allowed by PDF/A-1 (ISO 19005-1): a font's program
 * shall be embedded (6.3.4; a Type 3 font's glyphs are content streams of the file itself, a
 * composite font's program is that of its descendant font), and the Launch, Sound, Movie,
 * ResetForm, ImportData, JavaScript, SetState and NoOp actions are not permitted, nor named actions
 * other than NextPage, PrevPage, FirstPage and LastPage (6.6.1).
 */
public abstract class ResourceChecker {
    /**
     * Compared by exact, case-sensitive match, before the Named case is looked at.
     */
    private static final String[] PROHIBITED_ACTIONS = {
            "Launch", "Sound", "Movie", "ResetForm", "ImportData", "JavaScript", "SetState", "NoOp" };
    private static final String[] NAMED_ACTIONS = { "NextPage", "PrevPage", "FirstPage", "LastPage" };

    public abstract boolean isValid();

    /**
     * Nothing is checked here; each isValid call fetches the resource's dictionary afresh, and a
     * null dictionary fails.
     */
    public static ResourceChecker forResource(final FontResource resource) {
        return new ResourceChecker() {
            @Override
            public boolean isValid() {
                return isEmbedded(resource.getDictionary());
            }
        };
    }

    /**
     * An action whose type is in neither list, such as GoTo or URI, passes; a Named action passes
     * only with one of the four names, so a null name fails.
     */
    public static ResourceChecker forAction(final ActionItem action) {
        return new ResourceChecker() {
            @Override
            public boolean isValid() {
                String type = action.getType();
                for (String prohibited : PROHIBITED_ACTIONS) {
                    if (prohibited.equals(type)) {
                        return false;
                    }
                }
                if ("Named".equals(type)) {
                    String name = action.getName();
                    for (String allowed : NAMED_ACTIONS) {
                        if (allowed.equals(name)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }
        };
    }

    /**
     * Type3 passes at once; Type0 is judged by its first descendant only, by these same rules; any
     * other font passes when its descriptor holds FontFile, FontFile2 or FontFile3. A missing or
     * wrong-kind descriptor or descendant array, or an empty array, fails.
     */
    private static boolean isEmbedded(PdfDictionary font) {
        if (font == null) {
            return false;
        }
        String subtype = nameOf(font.get("Subtype"));
        if ("Type3".equals(subtype)) {
            return true;
        }
        if ("Type0".equals(subtype)) {
            PdfEntry descendants = resolve(font.get("DescendantFonts"));
            if (descendants == null || !descendants.isArray()) {
                return false;
            }
            PdfArray array = descendants.getArray();
            PdfEntry descendant = array.size() == 0 ? null : resolve(array.get(0));
            return descendant != null && descendant.isDictionary() && isEmbedded(descendant.getDictionary());
        }
        PdfEntry descriptor = resolve(font.get("FontDescriptor"));
        if (descriptor == null || !descriptor.isDictionary()) {
            return false;
        }
        PdfDictionary dictionary = descriptor.getDictionary();
        return dictionary.get("FontFile") != null || dictionary.get("FontFile2") != null
                || dictionary.get("FontFile3") != null;
    }

    /**
     * A null entry stays null, so callers can test a missing key and a resolved value the same
     * way.
     */
    private static PdfEntry resolve(PdfEntry entry) {
        return entry == null ? null : entry.getObject();
    }

    /**
     * Null unless the resolved entry is a name, so a missing or non-name Subtype falls through to
     * the FontDescriptor check.
     */
    private static String nameOf(PdfEntry entry) {
        PdfEntry value = resolve(entry);
        return value == null || !value.isName() ? null : value.getName();
    }
}
