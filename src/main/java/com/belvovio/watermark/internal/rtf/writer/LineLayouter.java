/*
 * Breaks a chain of spans into one laid-out line. layoutLine sets per-line options and calls
 * fillLine. fillLine walks an ElementCursor forward, adding span widths until something does not
 * fit, then scans backward for a legal break when the forward walk found none. fillLine calls
 * itself in two cases: to reflow from a stored overflow element with extra width and keep the
 * better ending, and to lay out again in phase 2 after padding has been set on groups of
 * same-style spans. It then moves spans between this line and its neighbours so the chain ends at
 * the cursor, may append a MarkerRun after a hyphenation break, and releases per-line state in
 * finishLine. All state lives in instance fields that each non-reflow pass resets, so an instance
 * lays out one line at a time.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;

final class LineLayouter {
    /**
     * Frame being laid out; layoutLine casts the incoming CellBorder to it, so only LineFrame
     * lines can be passed in.
     */
    private LineFrame line;
    /**
     * 0 for the first pass, where tab alignment and span flag reset run; set to 2 when visible
     * styled content was found and a padded second pass follows, or to 1 when none was found;
     * reset to 0 after the second pass.
     */
    private int phase;
    /**
     * Recreated at the start of each non-reflow pass; holds the pending tab or float, places it,
     * and is finished in finishLine.
     */
    private FloatTracker floatTracker;
    /**
     * Shift applied to a tab-start line in phase 0; a negative value moves the line left and
     * widens it by the same amount.
     */
    private int alignOffset;
    private ParagraphFormat paragraphFormat;
    /**
     * Running width from the line start to the cursor; a reflow starts it at overflowX instead of
     * 0.
     */
    private int usedWidth;
    private int leftMargin;
    /**
     * Once a wrapping float passes the line width this is cleared, and the overflow test and
     * overflow recording are skipped for the rest of the pass.
     */
    private boolean canWrap;
    /**
     * When false after the main loop, the backward scan looks for an earlier break; when true, the
     * cursor already sits on an accepted end.
     */
    private boolean breakAllowed;
    /**
     * Marks where the line ends; the backward scan, the reflow comparison and the split code all
     * move this same object.
     */
    private ElementCursor cursor;
    /**
     * Marked TabRun inserted at the line start by updateOverflowRun; finishLine removes it again.
     */
    private TabRun overflowRun;
    private boolean afterFloat;
    /**
     * Created on the first overflow that reaches the hyphenation step, then kept for later lines.
     */
    private HyphenationFinder spanFitter;
    private boolean markerInserted;
    /**
     * First overflowing element recorded in this pass; a reflow restarts from it, with overflowX
     * as the width before it.
     */
    private Span overflowElement;
    private int overflowX;
    /**
     * Stretch measured for the line; during a reflow it widens maxWidth and serves as the
     * hyphenation threshold.
     */
    private int extraWidth;
    private boolean reflowing;
    private boolean fixedWidth;
    /**
     * When set, a content span may overhang the right edge during overflow handling.
     */
    private boolean specialSpacing;
    /**
     * Position of the last allowed overhang; isSavedAtCursor compares it with the final end.
     */
    private ElementCursor savedCursor;

    /**
     * The caller passes the line and either a real left margin or Integer.MIN_VALUE. Sets
     * fixedWidth and specialSpacing, then leaves the layout to fillLine.
     */
    final void layoutLine(CellBorder line, int leftMargin) throws Exception {
        if (line != null) {
            line.isActive();
        }

        this.line = (LineFrame) line;
        this.paragraphFormat = (ParagraphFormat) ((BlockNode) this.line.getParent()).getParagraphFormat();
        fixedWidth = !this.line.getPageFormat().isDefault();

        int layoutKind = this.line.getOwner().getMinSize();
        // Only these owner minimum-size values can turn specialSpacing on; any other value forces
        // it off.
        boolean specialWrap = layoutKind == 2
                || layoutKind == 1024
                || layoutKind == 256
                || layoutKind == 512
                || layoutKind == 4096;

        if (specialWrap) {
            LineFrame inner = this.line;
            PageFormat pageFormat = ((BlockNode) inner.getParent()).getPageFormat();
            boolean hasPageBreakOnTopLeft = !pageFormat.isDefault() && pageFormat.isSplit() && pageFormat.getOffsetValue() == 0;
            boolean alignedAndDefaultPageFormat = pageFormat.isDefault()
                    && ((ParagraphFormat) ((BlockNode) inner.getParent()).getParagraphFormat()).getAlignment() == 3;

            // Needs one of the two page conditions, a border line width of zero or less,
            // hyphenation enabled and a line that is not reversed.
            specialSpacing = (hasPageBreakOnTopLeft || alignedAndDefaultPageFormat)
                    && inner.getSettings().getBorder().getLineWidth() <= 0.0F
                    && ((ParagraphFormat) ((BlockNode) inner.getParent()).getParagraphFormat()).isHyphenationEnabled()
                    && !inner.isReversed();
        } else {
            specialSpacing = false;
        }

        // Integer.MIN_VALUE is a sentinel: the line is then registered with LineRegistry, and
        // finishLine unregisters it, and the owner's default margin is used.
        if (leftMargin == Integer.MIN_VALUE) {
            LineRegistry.register(line);
            this.leftMargin = this.line.getOwner().getDefaultMargin();
        } else {
            this.leftMargin = leftMargin;
        }

        this.phase = 0;
        fillLine();

        this.line.isActive();
    }

    /**
     * Outside a reflow it resets all per-line state first. Inside a reflow it continues from the
     * cursor and usedWidth set by the caller, with maxWidth widened by extraWidth. The main loop
     * leaves the cursor on the last span kept. Later steps refine that end, try a reflow, set
     * padding, split the span chain and finish the line.
     */
    private void fillLine() throws Exception {
        // A reflow skips this whole reset, so the cursor, usedWidth, overflowElement and
        // extraWidth set by the calling pass survive.
        if (!reflowing) {
            usedWidth = 0;
            canWrap = true;
            breakAllowed = true;
            floatTracker = new FloatTracker();
            markerInserted = false;
            extraWidth = 0;
            overflowElement = null;
            overflowX = 0;
            line.setLayoutMode(0);
            savedCursor = null;

            // A MarkerRun left at the line end by an earlier layout is removed while the line is
            // suspended, so its width is not counted; a new one is added only if this pass
            // hyphenates.
            MarkerRun marker = ColorUtils.safeCast((Span) line.getLastSpan(), MarkerRun.class);
            if (marker != null) {
                line.setSuspended(true);
                line.getLayout().getChangeTracker().removeElement(marker);
                line.setSuspended(false);
            }

            cursor = new ElementCursor((Span) line.getFirstSpan(), null);
            cursor.rewind();

            if (line.isActive()) {
                // May insert the marked tab run at the line start and recreate the cursor; it runs
                // first so that the alignment step starts from the final first span.
                updateOverflowRun(true);

                if (phase == 0) {
                    // Align line prior to text offset.
                    alignOffset = 0;

                    // Shifts the line by the width of its leading spans of node type 9217 and data
                    // type 5121. Example: a prefix of 300 with no current tab gives -300, and
                    // alignment 1 halves it to -150, so X drops by 150 and the width grows by 150,
                    // keeping the right edge in place.
                    if (paragraphFormat.hasTabStops() && line.isTabStart()
                            && paragraphFormat.getTabStop().getAlignment() != 0) {
                        int prefixWidth = 0;

                        for (Span span = cursor.getSpan(); span.getNodeType() == 9217
                                && span.getDataType() == 5121; span = span.getNextSpan()) {
                            prefixWidth += span.getWidth();
                        }

                        alignOffset = -prefixWidth;

                        if (paragraphFormat.getTabLayout().hasCurrentTab()) {
                            // The current tab position is made relative to the line's X, and its
                            // difference from the tab stop's own position is added to the offset.
                            int barPosition = paragraphFormat.getTabLayout().getTabPositions()[paragraphFormat.getTabLayout().getTabIndex()] - line.getX();
                            alignOffset += barPosition - paragraphFormat.getTabStop().getTabPosition();
                        }

                        if (paragraphFormat.getTabStop().getAlignment() == 1) {
                            alignOffset /= 2;
                        }

                        int shift = alignOffset;
                        int widthChange = -alignOffset;

                        // Reversed lines are mirrored before and after the shift, so the offset is
                        // applied in left-to-right coordinates and then converted back.
                        if (line.isReversed()) {
                            line.setX(LineMeasures.mirrorX(line));
                        }
                        line.setX(line.getX() + shift);
                        line.setWidth(line.getWidth() + widthChange);
                        if (line.isReversed()) {
                            line.setX(LineMeasures.mirrorX(line));
                        }
                    }
                }
            }
        }

        // An inactive line is left untouched: no measuring, no splitting and no finishLine.
        if (!line.isActive()) {
            return;
        }

        boolean isHR = false;
        boolean lastWasSpace = false;
        // Widening by extraWidth during a reflow is what lets the reflow keep more content than
        // the first pass.
        int maxWidth = line.getWidth() + (reflowing ? extraWidth : 0);

        for (; ; ) {
            // A format context is handled as one group of elements.
            if (cursor.getSpan().isRestricted()) {
                LayoutSpan context = cursor.getSpan().getOrCreateFormatContext();
                Span firstContentSpan = ElementCursor.findSpanInRange((Span) line.getFirstSpan(), null, null, true, false);

                // Break out of line if the context can't fit in the line anyway.
                if (usedWidth + context.getWidth() > maxWidth) {
                    // A context that would overflow but starts at the line's first content span is
                    // placed anyway, so a line always takes at least one context and layout keeps
                    // making progress.
                    if (cursor.getSpan() != firstContentSpan) {
                        cursor.movePrevious();
                        breakAllowed = false;
                        break;
                    }
                }

                // Skip context.
                usedWidth += context.getWidth();
                // The cursor jumps past the end of the context; when the next span is also
                // restricted, the loop handles it the same way.
                cursor.moveTo((Span) context.getEndSpan().next, false);

                if (cursor.getSpan().isRestricted()) {
                    continue;
                }
            }

            cursor.getSpan().isRestricted();
            // Flags are reset only in phase 0; the phase 2 pass runs after the padding step has
            // set flags on spans and leaves them as they are.
            if (phase == 0) {
                cursor.getSpan().resetFlags();
            }

            boolean isRuleRun = cursor.getSpan().getDataType() == 5121 && cursor.getSpan().getNodeType() != 12803;

            boolean isText = NodeKinds.isContentKind(cursor.getSpan().getNodeType());

            // Space runs count their space width rather than getWidth; width is the total the line
            // would reach with this span.
            int width = cursor.getSpan().getNodeType() == 11799
                    ? usedWidth + ((SpaceRun) cursor.getSpan()).getSpaceWidth()
                    : usedWidth + cursor.getSpan().getWidth();

            // Only content kinds can fit, so every other span goes to the branches below even when
            // it is narrow.
            boolean fits = isText && width <= maxWidth;
            boolean excluded = !LineMeasures.isInvisibleRun(cursor.getSpan()) || cursor.getSpan().getNodeType() == 12803;
            // Only invisible runs that are not tabs can overflow here, tested against the line's
            // own width rather than maxWidth. The first such span is recorded with the width
            // before it, but only while the layout mode is nonzero and wrapping is still on.
            boolean overflows = !excluded && width > line.getWidth();

            // Store the element for a possible measurement of the extra length of the current line.
            if (line.getLayoutMode() != 0 && overflowElement == null && canWrap && overflows) {
                overflowX = usedWidth;
                overflowElement = cursor.getSpan();
            }

            // A space that does not fit is skipped without adding its width, so trailing spaces
            // may hang past the edge; lastWasSpace remembers this for the next span.
            if (!fits && cursor.getSpan().getNodeType() == 11799) {
                lastWasSpace = true;
                cursor.moveTo((Span) cursor.getSpan().next, false);
                continue;
            }

            // After such spaces, the next span that does not fit ends the line on the span before
            // the spaces. breakAllowed is cleared, so the backward scan still runs from there.
            if (!fits && lastWasSpace) {
                // Step back over the trailing spaces.
                cursor.movePrevious();
                cursor.getSpan().getNodeType();
                do {
                    cursor.movePrevious();
                } while (cursor.getSpan().getNodeType() == 11799);
                breakAllowed = false;
                break;
            }

            // The line ends at the nearest earlier span of node type 10754. The walk uses
            // getPreviousSpan inside this line and the raw previous link outside it. If no such
            // span exists, the end stays on the span before the LineEndRun.
            if (!fits && cursor.getSpan() instanceof LineEndRun) {
                cursor.movePrevious();
                cursor.getSpan();

                Span breakSpan = cursor.getSpan();

                while (breakSpan != null && breakSpan.getNodeType() != 10754) {
                    breakSpan = (CellBorder) breakSpan.getLine() == line ? breakSpan.getPreviousSpan() : (Span) breakSpan.previous;
                }

                cursor.moveTo(breakSpan != null ? breakSpan : cursor.getSpan(), true);

                breakAllowed = true;
                break;
            }

            lastWasSpace = false;

            // During a reflow, a tab run ends the line just before it.
            if (reflowing && cursor.getSpan().getNodeType() == 12803) {
                cursor.movePrevious();
                breakAllowed = true;
                break;
            }

            // A run of picture runs is stepped over without adding width. If an invisible run
            // follows, the line ends after the last picture; otherwise the loop carries on at the
            // span after them.
            if (reflowing && LineMeasures.isPictureRun(cursor.getSpan())) {
                Span lastPicture;
                do {
                    lastPicture = cursor.getSpan();
                    cursor.moveTo((Span) cursor.getSpan().next, false);
                } while (LineMeasures.isPictureRun(cursor.getSpan()));

                if (LineMeasures.isInvisibleRun(cursor.getSpan())) {
                    cursor.moveTo(lastPicture, true);
                    breakAllowed = true;
                    break;
                }
                continue;
            }

            if (cursor.getSpan().isHorizontalRule()) {
                isHR = true;
            }

            // Horizontal rules always reach the measure path. Picture runs and node type 10528
            // reach it only when they are horizontal rules. Rule runs never do, and go to the
            // plain width addition at the end of the loop.
            boolean measure = !isRuleRun && !fits
                    && (isHR || !LineMeasures.isPictureRun(cursor.getSpan()) && cursor.getSpan().getNodeType() != 10528);

            if (measure) {
                boolean floatPlaced;

                // A pending tab is placed once a tab or run break arrives. placeSpan recomputes
                // usedWidth, and the cursor jumps to the span after the pending tab. An absolute
                // pending tab that pushes past the line width clears breakAllowed.
                if (floatTracker.pendingTab() != null) {
                    if (cursor.getSpan().getNodeType() != 12803
                            && !NodeKinds.isRunBreakKind(cursor.getSpan().getNodeType())) {
                        floatPlaced = false;
                    } else {
                        usedWidth = floatTracker.placeSpan(cursor.getSpan(), usedWidth, line);

                        if (floatTracker.pendingTab().isAbsolute() && usedWidth > line.getWidth()) {
                            breakAllowed = false;
                        }

                        cursor.moveTo((Span) floatTracker.pendingTab().next, false);

                        if (null != cursor.getSpan().getLine()) {
                            cursor.getSpan().getParent();
                        }

                        // Wrap type 3 sets afterFloat; any later span on the plain path clears it
                        // unless its category is 0x0400.
                        afterFloat = floatTracker.getWrapType() == 3;
                        floatTracker.reset();
                        floatPlaced = true;
                    }
                } else {
                    floatPlaced = false;
                }

                if (!floatPlaced) {
                    // An unsuppressed run break that is not a tab ends the line here, with the
                    // break allowed.
                    if (NodeKinds.isRunBreakKind(cursor.getSpan().getNodeType()) && cursor.getSpan().getNodeType() != 12803
                            && !cursor.getSpan().isSuppressed()) {
                        breakAllowed = true;
                        break;
                    }

                    // A span of node type 10754 ends the line before it and leaves breakAllowed as
                    // it is.
                    if (cursor.getSpan().getNodeType() == 10754) {
                        cursor.movePrevious();
                        break;
                    }

                    // Tabs are placed by the float tracker from leftMargin and the current width;
                    // other spans are measured by the cursor.
                    int measuredWidth = cursor.getSpan().getNodeType() == 12803
                            ? floatTracker.placeFloat(line, leftMargin, (TabRun) cursor.getSpan(), usedWidth)
                            : cursor.measureCurrent();

                    // Integer.MAX_VALUE means the span cannot be placed. The line ends before it
                    // unless it is the line's first span; then it is kept with width 0, so the
                    // line is never empty.
                    if (measuredWidth == Integer.MAX_VALUE) {
                        if (cursor.getSpan() instanceof TabRun) {
                            ColorUtils.safeCast(cursor.getSpan(), TabRun.class);
                        }

                        Span firstSpan = (Span) line.getFirstSpan();

                        if (firstSpan != cursor.getSpan()) {
                            breakAllowed = true;
                            cursor.movePrevious();
                            break;
                        }

                        measuredWidth = 0;
                    }

                    usedWidth += measuredWidth;

                    boolean isFloatElement = false;
                    boolean isAbsolute = false;

                    // For a tab measured at 0, the float offset is added only to this test value
                    // and not to usedWidth.
                    int overflowWidth = usedWidth;

                    if (cursor.getSpan().getNodeType() == 12803) {
                        TabRun tab = (TabRun) cursor.getSpan();

                        isFloatElement = floatTracker.isWrapping();
                        isAbsolute = tab.isAbsolute();

                        if (measuredWidth == 0) {
                            overflowWidth += floatTracker.getFloatOffset();
                        }
                    }

                    // A non-absolute wrapping float that reaches the line width turns wrapping off
                    // when the width is fixed or still short of the owner's right limit.
                    // Otherwise, passing maxWidth with no pending tab is an overflow.
                    if (canWrap && cursor.getSpan().getDataType() != 5121) {
                        if (!isAbsolute && isFloatElement && overflowWidth >= line.getWidth()
                                && (fixedWidth || overflowWidth < line.getOwner().getRightLimit())) {
                            canWrap = false;
                        } else if (overflowWidth > maxWidth && floatTracker.pendingTab() == null) {
                            // Starts the overflow with breakAllowed false, so the backward scan
                            // runs unless one of the cases below sets it again.
                            breakAllowed = false;

                            if (cursor.isFirst()) {
                                cursor.isLast();
                                NodeKinds.isRunBreakKind(cursor.getSpan().getNodeType());

                                // When cursor.isFirst() holds, the cursor steps forward. If that
                                // lands on a run break, and the span was not a BreakRun with a
                                // mandatory break, the line ends there with the break allowed.
                                boolean mandatoryBreak = cursor.getSpan().getNodeType() == 25604
                                        && ((BreakRun) cursor.getSpan()).getBreakInfo().isMandatory();

                                cursor.moveNext();

                                if (NodeKinds.isRunBreakKind(cursor.getSpan().getNodeType()) && !mandatoryBreak) {
                                    breakAllowed = true;
                                    break;
                                }
                            } else if (cursor.getSpan().getNodeType() == 12803
                                    || cursor.getSpan().getNodeType() == 25604) {
                                breakAllowed = true;
                            }

                            // Handle justified Asian text.
                            Span current = cursor.getSpan();
                            if (!((ParagraphFormat) current.getParagraph().getParagraphFormat()).getAlignment2Flag()
                                    && !current.isTab()
                                    && (FieldFactory.isBulletFormat(current.getParagraph().getSpanFormatOf().getContext().getLocaleIdFarEast())
                                    || FieldFactory.isBulletFormat(current.getContext().getLocaleIdFarEast()))) {
                                breakAllowed = true;
                            }

                            // A float still pending after a wrap-type-3 float also accepts the
                            // break at this point.
                            if (afterFloat && floatTracker.hasPendingFloat()) {
                                breakAllowed = true;
                            }

                            // Width before the overflowing span, because its measured width has
                            // already been added to usedWidth.
                            int uncorrectedOverflowWidth = usedWidth - measuredWidth;

                            // A content span that is not a SpecialRun may overhang if LineMeasures
                            // allows it together with the next element and the width before it
                            // fits. The position is saved and the cursor moves on. The line ends
                            // there unless the next span has data type 2048 or is a tab; then the
                            // loop measures that span as well.
                            if (specialSpacing) {
                                Span contentSpan = cursor.getSpan();

                                if (NodeKinds.isContentKind(contentSpan.getNodeType()) && !(contentSpan instanceof SpecialRun)) {
                                    if (LineMeasures.isOverflowAllowed(cursor.getSpan(), cursor.peek())
                                            && uncorrectedOverflowWidth <= maxWidth) {
                                        savedCursor = new ElementCursor(cursor);
                                        cursor.moveNext();

                                        if (cursor.getSpan().getDataType() != 2048 && !cursor.getSpan().isTab()) {
                                            if (NodeKinds.isRunBreakKind(cursor.getSpan().getNodeType())) {
                                                breakAllowed = true;
                                            }
                                            break;
                                        }

                                        continue;
                                    }
                                }
                            }

                            // By default the end moves to the span before the overflowing one. If
                            // that span has data type 5121, the end returns to the overflowing
                            // span. When a run break follows it, the run break is taken into the
                            // line and the break is allowed.
                            cursor.movePrevious();

                            if (cursor.getSpan().getDataType() == 5121) {
                                cursor.moveNext();

                                if (cursor.hasNext()) {
                                    cursor.moveNext();

                                    if (NodeKinds.isRunBreakKind(cursor.getSpan().getNodeType())) {
                                        breakAllowed = true;
                                    } else {
                                        cursor.movePrevious();
                                    }
                                }
                            }

                            int remainingWidth = uncorrectedOverflowWidth;

                            if (spanFitter == null) {
                                spanFitter = new HyphenationFinder();
                            }

                            // The hyphenation finder gets the width before the overflow and, in a
                            // reflow, extraWidth as threshold. Success accepts the current end and
                            // later appends a MarkerRun.
                            int equalizationThreshold = reflowing ? extraWidth : 0;

                            if (spanFitter.tryHyphenate(line, equalizationThreshold, cursor, remainingWidth)) {
                                breakAllowed = true;
                                markerInserted = true;
                            }

                            break;
                        }
                    }

                    // Within the width: move on, or stop at the last span with breakAllowed left
                    // unchanged.
                    if (!cursor.isLast()) {
                        cursor.moveNext();
                        continue;
                    }

                    break;
                }

                continue;
            }

            afterFloat &= NodeKinds.extractCategory(cursor.getSpan().getNodeType()) == 0x0400;

            // A MarkerRun met inside the content is removed and committed instead of being
            // counted.
            MarkerRun marker = ColorUtils.safeCast(cursor.getSpan(), MarkerRun.class);

            if (marker != null) {
                LayoutChangeTracker tracker = line.getLayout().getChangeTracker();
                tracker.removeElement(marker);
                tracker.commit();
            } else {
                usedWidth += cursor.getSpan().getWidth();
            }

            // Advance cursor.
            cursor.moveTo((Span) cursor.getSpan().next, false);
        }

        // Scan backwards for the last possible break.
        if (!breakAllowed) {
            Span firstLineSpan = (Span) line.getFirstSpan();
            // endCursor is this.cursor itself, so every moveTo in the scan changes where the line
            // ends; only scan is a copy.
            ElementCursor endCursor = cursor;
            TabRun tabRun = this.overflowRun;

            PageFormat format = this.line.getPageFormat();
            // rules is null when the page format is not split and its compat mode is below 14, and
            // a null rules object accepts every candidate break below.
            LineBreakRules rules = !format.isSplit() && format.getCompatMode() < 14 ? null : new LineBreakRules(format);

            ElementCursor scan = new ElementCursor(endCursor);
            // startSpan is the first content span up to the one after the end; the scan never goes
            // before it.
            Span startSpan = ElementCursor.findSpanInRange(firstLineSpan, firstLineSpan, (Span) endCursor.getSpan().next, true, false);

            for (; ; ) {
                // Restricted contexts are skipped whole. A context starting at startSpan stops the
                // scan with the main loop's end unchanged.
                if (scan.getSpan().isRestricted()) {
                    LayoutSpan context = scan.getSpan().getFormatContext();

                    if (context.getStartSpan() == startSpan) {
                        scan.getSpan();
                        break;
                    }

                    scan.moveTo(context.getStartSpan(), false);
                    scan.movePrevious();

                    if (scan.getSpan().isRestricted()) {
                        continue;
                    }
                }

                // Reaching the marked tab run stops the scan. If the end sat on that run, its
                // layout is cleared and the end moves past it.
                if (scan.getSpan() == tabRun) {
                    if (endCursor.getSpan() == tabRun) {
                        endCursor.getSpan().clearLayout();
                        endCursor.moveNext();
                    }

                    break;
                }

                // White space the scan comes back to ends the line after it: the words after it
                // go on the next line.
                if (scan.getSpan().isTrailingSpace()) {
                    if (scan.getSpan() != endCursor.getSpan()) {
                        endCursor.moveTo(scan.getSpan(), true);
                    }
                    break;
                }

                // A span of data type 2048 ends the line after it when the rules allow a break
                // there.
                if (scan.getSpan().getDataType() == 2048 && (rules == null || rules.canBreakAt(scan))) {
                    endCursor.moveTo(scan.getSpan(), true);
                    break;
                }

                // Data type 4096 stops the scan. Unless the span is startSpan, the line ends after
                // the content span before it, except when that span has data type 5121.
                if (scan.getSpan().getDataType() == 4096) {
                    if (scan.getSpan() != startSpan) {
                        scan.getSpan();
                        Span target = ElementCursor.findSpanInRange((Span) scan.getSpan().previous, startSpan, null, false, false);
                        if (target != null) {
                            scan.getSpan();
                        }

                        if (target.getDataType() != 5121) {
                            endCursor.moveTo(target, true);
                        }
                    }

                    break;
                }

                if (scan.getIndex() >= 0 && scan.getIndex() >= scan.getSpan().getLength() && scan.getSpan().getLength() == 0) {
                    scan.getSpan().getNodeType();
                }

                // Space runs, node types 11284 and 11285, and a '-' in a 9217 span end the line at
                // the scan's character index within that span, when the rules allow it.
                if ((scan.getSpan().getNodeType() == 11799
                        || scan.getSpan().getNodeType() == 11284
                        || scan.getSpan().getNodeType() == 11285
                        || scan.getSpan().getNodeType() == 9217
                        && scan.getSpan().getText().charAt(scan.getIndex()) == '-')
                        && (rules == null || rules.canBreakAt(scan))) {
                    endCursor.moveTo(scan.getSpan(), scan.getIndex());
                    break;
                }

                if (scan.getSpan().getNodeType() == 9752) {
                    // Only a fully paired segment may stay at the line end.
                    Span src = scan.getSpan();

                    Span before = ElementCursor.findSpanInRange((Span) src.previous, startSpan, null, false, false);
                    Span after = ElementCursor.findSpanInRange((Span) src.next, startSpan, null, true, false);

                    // If either neighbouring content span is missing or not in pair state 3, the
                    // end moves onto this span with the flag false and the scan stops.
                    if (!(before != null && after != null && before.getPairState() == 3 && after.getPairState() == 3)) {
                        endCursor.moveTo(scan.getSpan(), false);
                        break;
                    }
                }

                // The rules can force a break at a position that none of the earlier cases
                // accepted.
                if (rules != null && rules.mustBreakAt(scan)) {
                    endCursor.moveTo(scan.getSpan(), scan.getIndex());
                    break;
                }

                // A span of node type 25604 whose frame is not floating ends the line after it.
                if (scan.getSpan().getNodeType() == 25604
                        && !scan.getSpan().getFrame().getPlacement().isFloating()) {
                    endCursor.moveTo(scan.getSpan(), true);
                    break;
                }

                // Reaching index 0 of startSpan ends the scan without a break, keeping the main
                // loop's end.
                if (scan.getIndex() == 0 && scan.getSpan() == startSpan) {
                    break;
                }

                scan.movePrevious();
            }
        }

        // True when the overhang position saved under specialSpacing lies at or before the final
        // end; it becomes the line's marker lock.
        boolean reflowable = this.isSavedAtCursor();
        // A tab directly after the end keeps the reflow from being tried.
        boolean keepPending = (Span) cursor.getSpan().next != null
                && ((Span) cursor.getSpan().next).getNodeType() == 12803;

        // Tried only in an outer pass that recorded an overflow element. extraWidth is the stretch
        // from the first span to the chosen end. If it is positive, the line is laid out again
        // from the stored element with usedWidth set back to overflowX, and the two endings are
        // compared.
        if (this.overflowElement != null && !reflowing && !keepPending) {
            boolean[] reflowableRef = {reflowable};

            this.line.getLayoutMode();
            this.extraWidth = LineMeasures.measureSpanStretch((Span) line.getFirstSpan(), cursor.getSpan(), this.line.getLayoutMode());

            if (this.extraWidth > 0) {
                // Reflow the line from the stored element to look for a better break.
                boolean markerInside = this.markerInserted;
                boolean repeat = reflowableRef[0];
                // cflow keeps the first pass's end, and markerInside and repeat keep its marker
                // and reflowable state, so they can be put back if the reflow is rejected.
                ElementCursor cflow = new ElementCursor(this.cursor);

                this.markerInserted = false;
                this.breakAllowed = true;
                this.savedCursor = null;
                this.reflowing = true;

                this.cursor.moveTo(this.overflowElement, false);
                this.usedWidth = this.overflowX;

                // The nested call skips its reset, so overflowElement is still set and it returns
                // early at the reflowing check below, leaving only the cursor for this comparison.
                this.fillLine();

                boolean restored = this.isSavedAtCursor();

                this.reflowing = false;

                // Same end as before: nothing changes, except that reflowable is dropped when the
                // first pass had it and the reflow did not.
                if (this.cursor.getSpan() == cflow.getSpan() && this.cursor.getIndex() == cflow.getIndex()) {
                    if (repeat && !restored) {
                        this.line.getLayoutMode();
                        this.line.setLayoutMode(this.line.getLayoutMode());

                        reflowableRef[0] = false;
                    }
                } else if (this.line.getLayoutMode() == 2) {
                    this.line.setLayoutMode(2);
                } else {
                    int prefixLength = LineMeasures.measureSpanLength((Span) this.line.getFirstSpan(), cflow.getSpan(), this.line.getLayoutMode());
                    int reflowLength = LineMeasures.measureSpanLength((Span) this.line.getFirstSpan(), this.cursor.getSpan(), this.line.getLayoutMode());

                    int directWidth = measureSpan((Span) this.line.getFirstSpan(), cflow, markerInside, repeat);
                    int reflowWidth = measureSpan((Span) this.line.getFirstSpan(), this.cursor, this.markerInserted, restored);

                    line.getWidth();
                    line.getWidth();

                    // Compares the space left per unit in the first ending with twice the squeeze
                    // per unit in the reflowed one. Example: width 1000, directWidth 900,
                    // prefixLength 10 gives 10; reflowWidth 1040, reflowLength 12 gives 40/12*2,
                    // about 6.7. sfit is then false, and with extraWidth of at least 40 wfit
                    // holds, so the reflowed end is kept with layout mode 1.
                    boolean sfit = (float) (line.getWidth() - directWidth) / prefixLength
                            < (float) (reflowWidth - line.getWidth()) / reflowLength * 2.0F;
                    boolean wfit = reflowWidth <= line.getWidth() + this.extraWidth;

                    if (!sfit && wfit) {
                        this.line.setLayoutMode(1);

                        reflowableRef[0] = restored;
                    } else {
                        // Otherwise the first end and marker state are put back, with layout mode
                        // 1 or 0 chosen by repeat.
                        this.cursor.moveTo(cflow.getSpan(), cflow.getIndex());
                        this.line.setLayoutMode(repeat ? 1 : 0);

                        this.markerInserted = markerInside;

                        reflowableRef[0] = false;
                    }
                }
            }

            reflowable = reflowableRef[0];
        } else if (this.overflowElement != null && reflowing) {
            // The nested reflow call stops here; padding, splitting and finishing run only once,
            // in the outer call.
            return;
        }

        line.setMarkerLocked(reflowable);

        boolean complexLine = this.line.acceptsSpan(this.cursor.getSpan());

        if (this.phase == 0) {
            Span firstSpan;
            Span lastSpan;

            // For complex lines the run builder's first and last runs bound the padding work;
            // otherwise the chain from the first span to the cursor is used.
            if (complexLine) {
                RunLayoutBuilder builder = new RunLayoutBuilder();
                builder.layoutRuns((Span) this.line.getFirstSpan(), this.cursor.getSpan());

                firstSpan = builder.getFirstRun();
                lastSpan = builder.getLastRun();
            } else {
                firstSpan = (Span) this.line.getFirstSpan();
                lastSpan = this.cursor.getSpan();
            }

            Span contentStart = firstSpan;
            Span contentEnd = lastSpan;

            CellBorder inner = (CellBorder) contentStart.getLine();
            inner.setMarkerPending(true);

            // Search backwards for the last visible content of the line.
            Span firstVisibleContent = null;
            boolean noVisibleContent = true;
            boolean search = true;

            // A run break at the end is passed over, unless it is also the start, in which case
            // there is nothing to search.
            if (NodeKinds.isRunBreakKind(contentEnd.getNodeType())) {
                if (contentStart == contentEnd) {
                    search = false;
                } else {
                    contentEnd = contentEnd.getNextLinked();
                }
            }

            if (search) {
                for (; contentEnd != null; contentEnd = contentEnd.getNextLinked()) {
                    // While the marker is pending, trailing skippable spans are fixed, and the
                    // first non-skippable span clears it. The first visibly styled span found
                    // after that becomes firstVisibleContent.
                    if (inner.isMarkerOpen()) {
                        if (isSkippable(contentEnd)) {
                            contentEnd.setFixed(true);
                        } else {
                            inner.setMarkerPending(false);
                        }
                    }

                    if (null != contentEnd.getContext() && contentEnd.getContext().getStyle().isVisible()
                            && !inner.isMarkerOpen()) {
                        firstVisibleContent = contentEnd;
                        noVisibleContent = false;
                        break;
                    }

                    if (contentEnd == contentStart) {
                        break;
                    }
                }
            }

            if (!noVisibleContent) {
                // Pad each group of visible spans that share a style.
                Span span = contentStart;

                // Walks from contentStart along getPrevLinked up to a link boundary or run break.
                // Each visible styled span opens a group over the following visible spans with the
                // same style object, bounded by firstVisibleContent. The group's outer ends get
                // padding; left and right swap on reversed lines.
                for (; span != null && !span.isLinkBoundary() && !NodeKinds.isRunBreakKind(span.getNodeType()); span = span.getPrevLinked()) {
                    if (span.isVisible() && span.getContext() != null && span.getContext().getStyle().isVisible()) {
                        Span boundary = firstVisibleContent;
                        Span runEnd = span;
                        span.getContext().getStyle().isVisible();
                        Span groupEnd = runEnd;

                        for (; runEnd != null; runEnd = runEnd.getPrevLinked()) {
                            if (runEnd.isVisible()) {
                                if (runEnd.getContext().getStyle() != groupEnd.getContext().getStyle()) {
                                    break;
                                }
                                groupEnd = runEnd;
                            }

                            if (runEnd == boundary) {
                                break;
                            }
                        }

                        if (((CellBorder) span.getLine()).isReversed()) {
                            span.setLeftPadding(false);
                            groupEnd.setRightPadding(false);
                            span.setRightPadding(true);
                            groupEnd.setLeftPadding(true);
                        } else {
                            span.setRightPadding(false);
                            groupEnd.setLeftPadding(false);
                            span.setLeftPadding(true);
                            groupEnd.setRightPadding(true);
                        }

                        // Clears padding on every span strictly between the group's ends; the
                        // outer loop then goes on after groupEnd.
                        while (span != groupEnd) {
                            if ((span = span.getPrevLinked()) != groupEnd) {
                                span.setLeftPadding(false);
                                span.setRightPadding(false);
                            }
                        }
                    }

                    if (span == lastSpan || span == firstVisibleContent) {
                        break;
                    }
                }
            }

            this.phase = !noVisibleContent ? 2 : 1;

            // The second pass is a full fillLine with phase 2: it skips tab alignment and flag
            // reset, and splits and finishes the line itself.
            if (this.phase == 2) {
                // Lay out again with the padding known.
                this.fillLine();

                Span firstRun = (Span) this.line.getFirstRun();
                Span tail = (Span) this.line.getLastRun();
                boolean anyPadding = false;

                // From the last run toward the first, each trailing skippable span is fixed. A
                // visibly styled one loses its own padding and, when the previous span shares its
                // style, passes right padding to its linked neighbour. The first non-skippable
                // span gets right padding if its style is visible.
                if (tail != firstRun && NodeKinds.isRunBreakKind(tail.getNodeType())) {
                    tail = tail.getNextLinked();
                }

                for (; ; ) {
                    if (!isSkippable(tail)) {
                        if (tail.getContext().getStyle().isVisible()) {
                            tail.setRightPadding(true);
                        }
                        break;
                    }

                    if (null != tail.getContext() && tail.getContext().getStyle().isVisible()) {
                        anyPadding = true;

                        if (tail != firstRun) {
                            if (((Span) tail.previous).getContext().getStyle() == tail.getContext().getStyle()) {
                                tail.getNextLinked().setRightPadding(true);
                            }
                        }

                        tail.setRightPadding(false);
                        tail.setLeftPadding(false);
                    }

                    tail.setFixed(true);

                    if (tail == firstRun) {
                        break;
                    }

                    tail = tail.getNextLinked();
                }

                // finishLine runs a second time only when a trailing span with a visible style was
                // found.
                if (anyPadding) {
                    this.finishLine();
                }

                this.phase = 0;
                return;
            }
        }

        // Move the spans after the cursor out of this line, or pull following spans into it.
        CellBorder target = this.line;
        ElementCursor endCursor = this.cursor;
        boolean split = true;

        // At a span end, nothing needs moving when clearLayout returns true and the span is this
        // line's last span. An end inside a span splits that span after the cursor's character,
        // and the end moves to the previous span's end.
        if (endCursor.isAtSpanEnd()) {
            if (endCursor.getSpan().clearLayout() && endCursor.getSpan().getLine() == target
                    && endCursor.getSpan() == target.getLastSpan()) {
                split = false;
            }
        } else {
            endCursor.getSpan();
            endCursor.getSpan().splitAt(endCursor.getIndex() + 1);
            endCursor.getSpan();
            endCursor.moveTo((Span) endCursor.getSpan().previous, true);
        }

        if (split) {
            // The end lies on a later line: spans from the following lines are reparented into
            // this line up to the end span. Lines emptied in between are removed. The line holding
            // the end is removed if fully consumed; otherwise it starts after the moved span and
            // gets status 3.
            if (target != endCursor.getSpan().getLine()) {
                Span endSpan = endCursor.getSpan();
                Span moved = (Span) target.getLastSpan();
                CellBorder lastLine = target;

                do {
                    Span next = (Span) moved.next;
                    if (next == null) {
                        break;
                    }

                    moved = next;
                    lastLine = (CellBorder) next.getLine();
                    moved.setParent(target);
                } while (moved != endSpan);

                target.setLastSpan(moved);

                if (lastLine != target) {
                    CellBorder following;
                    for (CellBorder between = (CellBorder) target.next; between != lastLine; between = following) {
                        following = (CellBorder) between.next;
                        between.remove();
                    }

                    if (moved == (Span) lastLine.getLastSpan()) {
                        lastLine.remove();
                    } else {
                        lastLine.setFirstSpan((Span) moved.next);
                        lastLine.setStatus(3);
                    }
                }
            } else {
                Span endSpan = endCursor.getSpan();

                // The end lies inside this line before its last span: the spans after it move to
                // the next line, which is created as a new LineFrame if none exists. That line
                // starts after the end span, takes targetLast as its last span if it was empty,
                // and gets status 3.
                if (endSpan != (Span) target.getLastSpan() && endSpan.getLine() == target) {
                    if ((CellBorder) target.next == null) {
                        ((BlockNode) target.getParent()).insertLine(target, null, new LineFrame(), true);
                    }

                    CellBorder nextLine = (CellBorder) target.next;
                    Span nextFirst = (Span) nextLine.getFirstSpan();
                    Span moved = endSpan;
                    Span targetLast = (Span) target.getLastSpan();

                    do {
                        (moved = (Span) moved.next).setParent(nextLine);
                    } while (moved != targetLast);

                    nextLine.setFirstSpan((Span) endSpan.next);

                    if (nextFirst == null) {
                        nextLine.setLastSpan(targetLast);
                    }

                    target.setLastSpan(endSpan);
                    nextLine.setStatus(3);
                }
            }
        }

        Span js = (Span) this.line.getFirstSpan();
        js.getParent();
        js.getLine();

        while (js != null) {
            if (!js.isLocked()) {
                js = js.getNextSpan();
            }
        }

        // After a hyphenation break, a MarkerRun takes the last span's context, the cursor span's
        // alignment and the line style. Any right padding on the last span moves onto the marker,
        // so the padding stays at the visible end.
        if (this.markerInserted) {
            ((Span) line.getLastSpan()).getNodeType();

            MarkerRun marker = new MarkerRun();
            marker.setContext(((Span) line.getLastSpan()).getContext());
            marker.setAlignment(this.cursor.getSpan().getAlignment2());
            marker.setProperties(line.getStyleRef());

            if (((Span) line.getLastSpan()).hasRightPadding()) {
                ((Span) line.getLastSpan()).setRightPadding(false);
                marker.setRightPadding(true);
            }

            line.getLayout().getChangeTracker().insertElement(line.getStyleRef(), (Span) line.getLastSpan(), marker);
            line.getLayout().getChangeTracker().commit();
        }

        // Complex lines get their runs rebuilt over the final span range; other lines drop any
        // linked-span chain and their head and tail.
        if (complexLine) {
            new RunLayoutBuilder().layoutRuns((Span) line.getFirstSpan(), (Span) line.getLastSpan());
        } else if (this.line.hasLinkedSpans()) {
            for (Span linked = (Span) this.line.getFirstSpan(); linked != null; linked = linked.getNextSpan()) {
                linked.clearLinks();
            }

            this.line.setHead(null);
            this.line.setTail(null);
        }

        this.line.setFinished(true);
        this.finishLine();
    }

    /**
     * With insert true and no run yet, a marked TabRun is added at the line start when all of
     * these hold: the block sits in an open TableColumn, the paragraph has exactly one tab, of
     * kind 3, the line does not already start with a tab, and the line start minus leftMargin is
     * short of that tab. Example: start 200, margin 0, tab at 720 gives 200 < 720, so the run is
     * inserted. An existing run is always removed, whatever insert is.
     */
    private void updateOverflowRun(boolean insert) throws Exception {
        if (insert && overflowRun == null) {
            if (!(this.line.getParent().getParent() instanceof TableColumn)) {
                return;
            }

            if (this.line.getParent().getParent().isClosed()) {
                return;
            }

            if (((ParagraphFormat) ((BlockNode) this.line.getParent()).getParagraphFormat()).getTabLayout().getCount() != 1) {
                return;
            }

            if (((ParagraphFormat) ((BlockNode) this.line.getParent()).getParagraphFormat()).getTabLayout().getTabKinds()[0] != 3) {
                return;
            }

            if (overflowRun == null && this.line.getLeadingSpan().getNodeType() == 12803) {
                return;
            }

            // For reversed lines the start is measured from the owner's right edge.
            int xp = this.line.isReversed() ? this.line.getOwner().getWidth() - this.line.getRightOffset() : this.line.getX();

            int lineWidth = xp - leftMargin;
            int tabWidth = ((ParagraphFormat) ((BlockNode) this.line.getParent()).getParagraphFormat()).getTabLayout().getTabPositions()[0];

            if (lineWidth >= tabWidth) {
                return;
            }

            overflowRun = new TabRun();
            overflowRun.setMarked(true);
            overflowRun.setContext(CharacterContext.copyOf(cursor.getSpan().getContext()));
            overflowRun.setAlignment(cursor.getSpan().getAlignment2());
            overflowRun.setProperties(this.line.getStyleRef());

            ((BlockNode) this.line.getParent()).insertLine(null, (Span) this.line.getFirstSpan(), overflowRun, false);

            // The cursor is recreated so that it begins at the inserted run.
            this.line.setContext(overflowRun);
            cursor = new ElementCursor((Span) this.line.getFirstSpan(), null);
            cursor.rewind();
            return;
        }

        if (overflowRun != null) {
            this.line.setSuspended(true);
            this.line.removeElement(overflowRun, false);
            ((BlockNode) this.line.getParent()).removeLine(overflowRun);
            overflowRun = null;
            this.line.setSuspended(false);
        }
    }

    /**
     * Sums visible span widths from start up to the end span, measuring tabs through the float
     * tracker. The result is trivial, the width through the last span for which isInvisibleRun
     * holds. It is adjusted by the end offset when the end span is such a content run, minus the
     * break offset when repeat is set, plus the marker width when markerInside is set, and plus
     * the width of an ending space run.
     */
    private int measureSpan(Span start, ElementCursor end, boolean markerInside, boolean repeat) throws Exception {
        Span last = end.getSpan();

        int width = 0;
        int trivial = 0;
        Span lastNontrivial = null;

        for (Span js = start; js != last && js != null; js = (Span) js.next) {
            if (js.isVisible()) {
                TabRun tab = ColorUtils.safeCast(js, TabRun.class);

                width += tab == null ? js.getWidth() : this.floatTracker.measureTab(tab);

                if (LineMeasures.isInvisibleRun(js)) {
                    trivial = width;
                    lastNontrivial = js;
                }
            }
        }

        boolean isTrivial = LineMeasures.isInvisibleRun(last);

        if (isTrivial) {
            trivial = width;

            if (NodeKinds.isContentKind(last.getNodeType())) {
                trivial += end.getOffsetWidth();
            }
        }

        if (repeat) {
            trivial -= isTrivial ? last.getOffsetAt(end.getIndex()) : lastNontrivial.getOffsetAt(lastNontrivial.getLength() - 1);
        }
        if (markerInside) {
            trivial += MarkerRun.measure(this.line, end.getSpan().getContext());
        }

        if (end.getSpan().getNodeType() == 11799) {
            trivial += ((SpaceRun) end.getSpan()).getSpaceWidth();
        }

        return trivial;
    }

    /**
     * Finishes the float tracker, unregisters the line and removes the marked tab run if present;
     * the phase 2 path can call it more than once for one line.
     */
    private void finishLine() throws Exception {
        floatTracker.finish(this.line);
        LineRegistry.unregister(this.line);

        this.updateOverflowRun(false);
    }

    /**
     * Data type 2048, node type 0 and run breaks are skippable, except a FieldCharElement of field
     * type 0x46, which never is.
     */
    private static boolean isSkippable(Span span) throws Exception {
        return !(span instanceof FieldCharElement && ((FieldCharElement) span).getFieldType() == 0x46)
                && (span.getDataType() == 2048 || span.getNodeType() == 0
                || NodeKinds.isRunBreakKind(span.getNodeType()));
    }

    /**
     * True when savedCursor exists and lies in an earlier span, or in the same span at an index
     * not after the cursor's.
     */
    private boolean isSavedAtCursor() throws Exception {
        if (savedCursor != null) {
            if (RevisionEditor.isBefore(savedCursor.getSpan(), cursor.getSpan())
                    || savedCursor.getSpan() == cursor.getSpan()
                    && savedCursor.getIndex() <= cursor.getIndex()) {
                return true;
            }
        }

        return false;
    }
}
