/*
 * Prepares a document's list collection for writing. When the list id map is not an identity
 * mapping, it renumbers lists to 1..n and rewrites the list ids in styles and paragraphs. It also
 * drops definitions whose id repeats, clears or resets number formats and styles the target format
 * cannot hold, and sorts definitions by id. The remap decision is made once, at construction, and
 * both normalize and normalizeParagraph read it. normalize replaces the map with the identity, so
 * normalizeParagraph translates old ids only while the old map is still in place. Problems are
 * reported to the issue collector when one is given.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.IdMap;
import com.belvovio.watermark.internal.util.IntObjectMap;
import com.belvovio.watermark.internal.util.StringHelper;

import java.util.Collections;
import java.util.Iterator;

final class ListNormalizer {
    private ImageSource document;
    private ListCollection lists;
    private IssueCollector warningSink;
    /**
     * Fixed at construction and never updated, even after normalize resets the map.
     */
    private boolean needsRemap;

    ListNormalizer(ListCollection lists, ImageSource document, IssueCollector warningSink) {
        this.lists = lists;
        // Computed before the other fields are assigned, which works because hasNonIdentityIds
        // reads only lists.
        this.needsRemap = this.hasNonIdentityIds();
        this.document = document;
        this.warningSink = warningSink;
    }

    final void normalize() {
        if (this.needsRemap) {
            // Styles are remapped through the old map first, because the map is rebuilt below and
            // old ids cannot be translated after that.
            Iterator styles = this.lists.getDocument().getStyles().iterator();

            while (styles.hasNext()) {
                CharacterStyle style = (CharacterStyle) styles.next();
                this.remapListId(style.getParagraphProperties());
            }

            int i;
            // Lists take ids by position: the list at index 0 gets id 1 and the list at index 2
            // gets id 3.
            for (i = 0; i < this.lists.getCount(); ++i) {
                ListOverride lo = this.lists.getList(i);
                lo.setListId(i + 1);
            }

            // The rebuilt map is the identity 1..count, which matches the ids just assigned.
            this.lists.getListIdMap().clear();

            for (i = 0; i < this.lists.getCount(); ++i) {
                this.lists.getListIdMap().add(i + 1, i + 1);
            }
        }

        // Holds the ids kept so far, so the first definition with a given id survives and later
        // duplicates are removed.
        IntObjectMap seen = new IntObjectMap();

        for (int i = 0; i < this.lists.getListDefinitions().size(); ++i) {
            ListTemplate t = (ListTemplate) this.lists.getListDefinitions().get(i);
            if (seen.get(t.getId()) != null) {
                this.warn(16711680, "Non-unique list definition removed.");
                this.lists.getListDefinitions().remove(i);
                // Step back so the definition that shifted into slot i is checked on the next
                // pass.
                --i;
            } else {
                seen.add(t.getId(), t);
            }
        }

        Iterator definitions = this.lists.getListDefinitions().iterator();

        while (definitions.hasNext()) {
            ListTemplate t = (ListTemplate) definitions.next();
            for (ListLevel3 level : t.getLevels()) {
                if (level.getNumberStyle() == 23) {
                    String format = level.getNumberFormat();
                    // A leading control character makes the format unusable for this style.
                    if ((format.length() > 0) && (format.charAt(0) < 10)) {
                        level.setNumberFormat("");
                    }
                }

                // For number style 65280, the style is unsupported when the document has a layout
                // whose render settings compare equal to the save options, or when the save format
                // is one of four listed values. An unsupported style is reset to 0 with a warning.
                if (level.getNumberStyle() == 65280) {
                    int saveFormat = this.document.saveOptions.getSaveFormat();
                    boolean unsupported = this.document.hasLayout()
                            && ElementScope.compare(this.document.renderOptions.getSettings(), ColorUtils.castAs(this.document.saveOptions, PageSaveOptions.class)) == 0
                            || saveFormat == 10 || saveFormat == 11 || saveFormat == 31 || saveFormat == 30;
                    if (unsupported) {
                        this.warn(16711680, StringHelper.format("The number style {0} is not supported by the {1} file format.", new Object[]{level.getNumberStyle(), this.document.saveOptions.getSaveFormat()}));
                        level.setNumberStyle(0);
                    }
                }
            }

            CharacterStyle st1 = t.getStyle();
            // When the definition's style links to a list whose definition has no style of its
            // own, the definition's style reference is set to 12.
            if (st1 != null && st1.getList() != null && st1.getList().getListDefinition() != null) {
                CharacterStyle st2 = st1.getList().getListDefinition().getStyle();
                if (st2 == null) {
                    t.setStyleReference(12);
                }
            }
        }

        // One pass checks that ids strictly increase, and the sort runs only on a break in that
        // order. For ids 3, 5, 4 the check fails at 4, and a repeated id also fails it.
        boolean alreadySorted = true;
        if (this.lists.getListDefinitionCount() != 0) {
            int previousId = Integer.MIN_VALUE;

            for (int i = 0; i < this.lists.getListDefinitions().size(); ++i) {
                ListTemplate definition = (ListTemplate) this.lists.getListDefinitions().get(i);
                if (definition.getId() <= previousId) {
                    alreadySorted = false;
                    break;
                }

                previousId = definition.getId();
            }
        }

        if (!alreadySorted) {
            Collections.sort(this.lists.getListDefinitions());
        }
    }

    /**
     * Prepares the paragraph if it has not been prepared. A level above 9 loses both list
     * properties, and a tab run is inserted before its first child. Otherwise, when remapping is
     * needed, the list id is remapped in the paragraph and in any revision's previous properties.
     */
    final void normalizeParagraph(ParaHost p) {
        if (!p.isPrepared()) {
            p.prepare();
        }

        if (p.getParagraphProperties().getListLevel() > 9) {
            p.getParagraphProperties().remove(1120);
            p.getParagraphProperties().remove(1110);
            p.insertBefore(new RtfTextRun(p.getDocument(), BreakType.TAB), p.getFirstChild());
        } else if (this.needsRemap) {
            this.remapListId(p.getParagraphProperties());
            if (p.getParagraphProperties().hasRevision()) {
                this.remapListId((ParagraphProperties2) p.getParagraphProperties().getRevision().getPreviousProperties());
            }
        }

    }

    /**
     * Id 0 means no list and is left alone; an id that the map lacks keeps its value.
     */
    private void remapListId(ParagraphProperties2 pp) {
        if (pp.getListId() != 0) {
            int mappedId = this.lists.getListIdMap().get(pp.getListId());
            if (!IdMap.isMissing(mappedId)) {
                pp.setListId(mappedId);
            }
        }

    }

    /**
     * Does nothing without a sink; the issue is built from fixed codes and the message.
     */
    private void warn(int site, String message) {
        if (this.warningSink != null) {
            this.warningSink.report(new FormatType23(16711680, 18, message));
        }

    }

    /**
     * An empty collection gives false without reading the map. Otherwise any entry whose key
     * differs from its value gives true. If every entry matches, id 1 must be mapped, or
     * IllegalStateException is thrown, and the result is whether id 1 maps elsewhere.
     */
    private boolean hasNonIdentityIds() {
        if (this.lists.getCount() == 0) {
            return false;
        } else {
            IdMap.Enumerator enu = this.lists.getListIdMap().getEnumerator();

            while (enu.moveNext()) {
                if (enu.getKey() != enu.getValue()) {
                    return true;
                }
            }

            int mapTo = this.lists.getListIdMap().get(1);
            if (IdMap.isMissing(mapTo)) {
                throw new IllegalStateException();
            } else {
                return mapTo != 1;
            }
        }
    }
}
