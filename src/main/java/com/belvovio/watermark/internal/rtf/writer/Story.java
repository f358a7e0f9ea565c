/*
 * Root of one story's layout tree. It owns the span list, a lazily created queue of pending layout
 * events and a running count of process passes. process flushes queued events and collects pending
 * elements inside an update, repeating while work remains and yielding is allowed. Over 100000
 * passes in total, or over 100000 skipped inactive elements in one pass, raise an exception.
 * buildNewRun and createRunCopy add section and block nodes for runs, and applyLineNumbers numbers
 * paragraph cells section by section.
 */
package com.belvovio.watermark.internal.rtf.writer;

abstract class Story extends LayoutNode
{
	private DocumentLayout context;
	private SpanWalker nodeList;
	/**
	 * Created on first enqueue; null means nothing is pending.
	 */
	private EventQueue pendingQueue;
	/**
	 * Only incremented here, so the limit applies across all calls to process.
	 */
	private int iterations;

	Story(DocumentLayout context)
	{
		this.context = context;
	}

	@Override
	final int getLayoutType()
	{
		return 1;
	}

	@Override
	final void ignoreUpdate()
	{
	}

	@Override
	final void enqueue(Object target, LayoutEvent flags)
	{
		if (this.pendingQueue == null)
			this.pendingQueue = new EventQueue();
		this.pendingQueue.add(target, flags);
	}

	@Override
	final DocumentLayout getDocumentLayout()
	{
		return this.context;
	}

	@Override
	final Story getStoryRoot()
	{
		return this;
	}

	private static void checkIterationLimit(int count)
	{
		if (!(count <= 100000))
			throw new IllegalStateException("Infinite loop detected.");
	}

	/**
	 * Returns whether events remain; with canYield false only one pass runs.
	 */
	final boolean process(boolean canYield) throws Exception
	{
		try
		{
			this.beginUpdate(2);
			do
			{
				if (this.hasPending())
					this.pendingQueue.flush(canYield);
				if (!isLeaf())
				{
					PendingElements pendingRoots;
					LayoutElement element;
					int skippedCount;

					checkIterationLimit(++this.iterations);
					skippedCount = 0;
					pendingRoots = new PendingElements();
					// Inactive elements are replaced by the next pending element; active ones are
					// followed along their next chain.
					element = this.takeNextPending();
					while (element != null)
					{
						pendingRoots.add(element);
						if (!element.isActive())
						{
							skippedCount++;
							checkIterationLimit(skippedCount);
							element = this.takeNextPending();
							continue;
						}
						element = (LayoutElement) element.next;
					}
					this.setFixed(true);
				}
			} while (this.hasPending() && canYield);
			return this.hasPending();
		}
		finally
		{
			this.endUpdate();
		}
	}

	final int getIterationCount()
	{
		return this.iterations;
	}

	/**
	 * In a top-level story the block goes into a new section of the story's type; otherwise the
	 * span one step back in a fresh walker takes afterBreak as its child, and the block joins the
	 * story's container section.
	 */
	BlockNode buildNewRun(FieldElement afterBreak) throws Exception
	{
		SectionBlock parentRun;
		BlockNode newGroup;

		afterBreak.getNodeType();
		newGroup = new BlockNode();
		if (this.isTopLevel())
		{
			parentRun = SectionBlock.create(this.getStoryType());
			this.addChild(null, null, parentRun);
			parentRun.addChild(null, null, newGroup);
		}
		else
		{
			SpanWalker previousRuns;
			FieldElement previousRun;

			this.getNodeList();
			(previousRuns = this.getNodeList().copy()).movePrevious();
			(previousRun = (FieldElement) previousRuns.current()).attachChild(afterBreak);
			(parentRun = (SectionBlock) this.getContainer()).addChild(parentRun.getContainer(), null, newGroup);
		}
		newGroup.setFormat(afterBreak.getRunFormat());
		if (this.hasLineNumbering())
		{
			parentRun.setLayoutSettings(afterBreak.getLayoutSettings());
			this.setLayoutTarget(afterBreak.getLayoutTarget());
		}
		return newGroup;
	}

	/**
	 * Unlike buildNewRun, this always adds a new section, giving the story's container, with one
	 * block in it.
	 */
	protected final BlockNode createRunCopy(FieldElement afterRun) throws Exception
	{
		SectionBlock pair;
		BlockNode group;

		afterRun.getNodeType();
		pair = SectionBlock.create(this.getStoryType());
		this.addChild(this.getContainer(), null, pair);
		group = new BlockNode();
		pair.addChild(null, null, group);
		group.setFormat(afterRun.getRunFormat());
		return group;
	}

	abstract int getStoryType();

	boolean allowsFormatting()
	{
		return true;
	}

	boolean hasLineNumbering()
	{
		return false;
	}

	boolean hasExtraFeature()
	{
		return false;
	}

	final SpanWalker getNodeList()
	{
		if (this.nodeList == null)
			this.nodeList = new SpanWalker();
		return this.nodeList;
	}

	/**
	 * Sections whose count-by is 0 or less, suppressed paragraphs and nodes that are not
	 * paragraphs get -1.
	 */
	final void applyLineNumbers() throws Exception
	{
		int lineNumber = -1;
		CellPart activeColumn = null;

		if (!this.hasLineNumbering())
			clearLineNumbers(this);
		else
			for (SectionBlock front = (SectionBlock) this.firstChild(); front != null; front = (SectionBlock) front.nextSibling())
			{
				SectionBlock column = front;
				CellStyle format = (CellStyle) column.getFormat();

				if (format.getLineNumberCountBy() <= 0)
				{
					clearLineNumbers(front);
					continue;
				}
				// The count starts at the first numbered section and restarts per section in mode
				// 1; in mode 0 it restarts when a cell's column part changes.
				if (lineNumber < 0 || format.getLineNumberRestartMode() == 1)
					lineNumber = format.getLineStartingNumber();
				for (LayoutItem node = front.firstChild(); node != null; node = node.nextSibling())
					if (node.getLayoutType() == 32 && !((ParagraphFormat) ((BlockNode) node).getFormat())
							.isSuppressLineNumbers())
					{
						BlockNode group = (BlockNode) node;

						for (CellBorder cell = group.getCells(); cell != null; cell = (CellBorder) cell.next)
						{
							int ignoreStart;
							boolean isRtl;
							CellPart part = (CellPart) cell.getParentNode().getParentNode();

							if (activeColumn != part && format.getLineNumberRestartMode() == 0)
								lineNumber = format.getLineStartingNumber();
							activeColumn = part;
							// With count-by 5 from 1, cells store -1, -2, -3, -4, then 5;
							// right-to-left cells always store a negative number.
							ignoreStart = cell.isLineStart() && cell.isNumbered() ? 1 : 0;
							isRtl = NodeKinds.isRtlTextKind(cell.getRun().getNodeType());
							// only every n-th line shows its number; the others store it negated
							cell.setLineNumber((lineNumber % format.getLineNumberCountBy() == 0 && ignoreStart == 0 && !isRtl ? 1 : -1) * lineNumber);
							// A cell that is both line start and numbered leaves the count
							// unchanged, so the next cell reuses its number.
							if (ignoreStart == 0)
								lineNumber++;
						}
					}
					else
						clearLineNumbers(node);
			}
	}

	private boolean hasPending()
	{
		if (this.pendingQueue == null || this.pendingQueue.isEmpty())
			return false;
		return true;
	}

	/**
	 * Recurses through containers down to paragraph cells.
	 */
	private static void clearLineNumbers(LayoutItem node)
	{
		if (node.getLayoutType() == 32)
		{
			for (CellBorder head = ((BlockNode) node).getCells(); head != null; head = (CellBorder) head.next)
				head.setLineNumber(-1);
		}
		else if (node instanceof LayoutNode)
		{
			LayoutItem child;
			LayoutNode target;

			target = (LayoutNode) node;
			child = target.firstChild();
			while (child != null)
			{
				clearLineNumbers(child);
				child = child.nextSibling();
			}
		}
	}

	/**
	 * A cursor over the story's spans, before the first.
	 */
	final SpanWalker createWalker()
	{
		return this.getNodeList().createCursor();
	}

	/**
	 * Whether the story is the document's main text (story type 0).
	 */
	final boolean isMainText()
	{
		return this.getStoryType() == 0;
	}

	/**
	 * Asks for the story to be laid out again on its next pass.
	 */
	final void requestReflow()
	{
		this.markDirty();
	}

	/**
	 * The rendering context the story is laid out for (what it shows of revisions, hidden text
	 * and marks); null before the story belongs to a laid-out document.
	 */
	final RenderContext getParagraphSettings()
	{
		DocumentLayout layout = getDocumentLayout();
		DocumentLayout2 model = layout == null ? null : layout.getModel();
		return model == null ? null : model.getOptions();
	}

	/**
	 * Ends an edit of the story's spans: the story is to be laid out again.
	 */
	final void endLayout()
	{
		requestReflow();
	}
}
