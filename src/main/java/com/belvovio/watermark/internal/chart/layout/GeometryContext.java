package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AutomaticStylesElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListStyle;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StyleElement;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The context of an ODF presentation's import (ODF 1.2): the document being read, its styles
 * (office:styles, through the document's styles holder) and the automatic styles
 * (office:automatic-styles) that the shapes, paragraphs and table cells name through their
 * style-name attributes. A style name resolves among the automatic styles first, then among the
 * common ones.
 */
public class GeometryContext {
    private static final Logger LOG = Logger.getLogger(GeometryContext.class.getName());

    private final LoadContext document;
    private final GenericDictionary<String, StyleElement> automaticStyles = new GenericDictionary<String, StyleElement>();
    private final GenericDictionary<String, StyleElement> textStyles = new GenericDictionary<String, StyleElement>();
    private final GenericDictionary<String, ListStyle> listStyles = new GenericDictionary<String, ListStyle>();
    private final Diagnostics diagnostics = new Diagnostics();

    public GeometryContext(LoadContext document, AutomaticStylesElement automaticStyles) {
        this.document = document;
        if (automaticStyles != null) {
            for (ColorChoice2 choice : automaticStyles.getElements()) {
                Object element = choice.getElement();
                if (element instanceof StyleElement) {
                    StyleElement style = (StyleElement) element;
                    if (style.getName() != null) {
                        this.automaticStyles.set_Item(style.getName(), style);
                    }
                } else if (element instanceof ListStyle) {
                    ListStyle listStyle = (ListStyle) element;
                    if (listStyle.getStyleName() != null) {
                        this.listStyles.set_Item(listStyle.getStyleName(), listStyle);
                    }
                }
            }
        }
        for (Map.Entry<String, StyleElement> entry : this.automaticStyles) {
            textStyles.set_Item(entry.getKey(), entry.getValue());
        }
        StylesHolder styles = getStyles();
        if (styles != null) {
            for (Map.Entry<String, StyleElement> entry : styles.getCommonStyles()) {
                if (!textStyles.containsKey(entry.getKey())) {
                    textStyles.set_Item(entry.getKey(), entry.getValue());
                }
            }
            for (Map.Entry<String, ListStyle> entry : styles.getListStyles()) {
                if (!listStyles.containsKey(entry.getKey())) {
                    listStyles.set_Item(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /** The load context of the document being read (its package, pictures, files, presentation). */
    public final LoadContext getDocument() {
        return document;
    }

    /** The styles of office:styles (markers, dash patterns, common styles). */
    public final StylesHolder getStyles() {
        return document == null ? null : document.getStyles();
    }

    /** The styles of office:styles, as the style lookups name them. */
    public final StylesHolder getStylesContext() {
        return getStyles();
    }

    /** The automatic styles (style:style of office:automatic-styles) by style:name. */
    public final GenericDictionary<String, StyleElement> getAutomaticStyles() {
        return automaticStyles;
    }

    /** The styles a text element's style name resolves to: the automatic ones, then the common ones. */
    public final GenericDictionary<String, StyleElement> getTextStyles() {
        return textStyles;
    }

    /** The list styles (text:list-style): the automatic ones, then the common ones. */
    public final GenericDictionary<String, ListStyle> getListStyles() {
        return listStyles;
    }

    /** Where the import reports what it skips. */
    public final Diagnostics getDiagnostics() {
        return diagnostics;
    }

    /** The import's reports: logged, level 1 as a warning, higher levels as information. */
    public static final class Diagnostics {
        public void report(String message, int level) {
            LOG.log(level <= 1 ? Level.WARNING : Level.INFO, message);
        }
    }
}
