/*
 * Queues story edits and keeps field indexes for a lazily created FormatType49 layout, which holds
 * this object as its change tracker. updateStory resolves the story a request targets and passes
 * the span to recordChange. recordChange queues the insert on that story's RevisionEditor, adds
 * top-level field starts to the layout's element map, and sorts runs of kind 25604 into two maps
 * by markup language. removeElement undoes that registration and queues the removal. commit
 * applies the queued editors and then links the tracked runs into chains; finishUpdate calls
 * commit and marks the stories for refresh.
 */
package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.rtf.writer.BlockNode;
import com.belvovio.watermark.internal.rtf.writer.BreakRun;
import com.belvovio.watermark.internal.rtf.writer.CellFrame;
import com.belvovio.watermark.internal.rtf.writer.CellPart;
import com.belvovio.watermark.internal.rtf.writer.Container2;
import com.belvovio.watermark.internal.rtf.writer.FieldCharElement;
import com.belvovio.watermark.internal.rtf.writer.FieldElement;
import com.belvovio.watermark.internal.rtf.writer.FormatType35;
import com.belvovio.watermark.internal.rtf.writer.LayoutElement;
import com.belvovio.watermark.internal.rtf.writer.NodeKinds;
import com.belvovio.watermark.internal.rtf.writer.RevisionEditor;
import com.belvovio.watermark.internal.rtf.writer.Span;
import com.belvovio.watermark.internal.rtf.writer.Story;
import com.belvovio.watermark.internal.rtf.writer.TableCell;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.IntMap;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.SparseList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

final class FormatType50
{
	private NestingStack nestingStack;
	private FormatType49 layout;
	/**
	 * One RevisionEditor per story, created by getRecorder on first use. commit sets it back to
	 * null, so null means no edits are waiting.
	 */
	private java.util.HashMap pendingRecorders;
	/**
	 * Used as a set, since each key maps to itself. Holds runs of kind 25604 whose field data has
	 * markup language 1; linkFieldCharElements chains them by id.
	 */
	private java.util.HashMap primaryFields;
	/**
	 * Holds the runs of kind 25604 with any other markup language; linkPictureFields chains them
	 * by chain id and order.
	 */
	private java.util.HashMap secondaryFields;

	FormatType50()
	{
		nestingStack = new NestingStack();
		primaryFields = new java.util.HashMap();
		secondaryFields = new java.util.HashMap();
	}

	// Throws: Exception.
	final void updateStory(StoryRequest request, Span span) throws Exception
	{
		Story story;
		// A story already stored on the request is reused. Otherwise the anchor's owner story is
		// taken, then the story type decides, and the result is cached in request.story so later
		// calls skip this lookup.
		if ((story = request.story) == null)
		{
			FormatType50 self = this;
			if (request.getAnchor() != null && request.getAnchor().getOwnerStory() != null)
				story = request.getAnchor().getOwnerStory();

			else
				switch(request.getStoryType())
				{
					case 1:
						story = self.getLayout().getMainStory();
						break;

					case 2:
						story = self.getLayout().getHeaderStory();
						break;

					case 3:
						story = self.getLayout().getFooterStory();
						break;

					case 4:
						story = self.getLayout().getTextboxStory();
						break;

					case 5:
						// Types 5 through 11 depend on the request's position; checkNotNull is
						// given it before any use.
						ColorUtils.checkNotNull(request.getPosition(), "position");
						story = request.getPosition().getBody(true);
						break;

					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
						ColorUtils.checkNotNull(request.getPosition(), "position");
						request.getPosition().getSegment();
						story = request.getPosition().getSegment().createStory(self.getLayout(), request.getStoryType(), true);
						break;

					case 12:
					case 13:
					case 14:
					case 15:
						// Types 12 to 15 match the header and footer stories that the layout's
						// applyStorySettings builds through its field updater.
						story = self.getLayout().getFieldUpdater().getStory(request.getStoryType());
						break;
					default:
						// Any type outside 1 to 15 ends here.
						throw new IllegalStateException("Unexpected story type.");
				}

			request.story = story;
		}

		recordChange(story, request.getAnchor(), span);
	}

	// Throws: Exception.
	final void recordChange(Story story, Span before, Span span) throws Exception
	{
		RevisionEditor recorder;
		(recorder = getRecorder(story)).insert(before, span);
		FormatType35 field;
		Story storyRoot;
		// Register field start characters that are not inside a story key:
		if (span instanceof FieldCharElement && span.getIndent() == 2)
		{
			if (span != null)
			{
				span.getOwnerStory();
			}

			// Climbs out of nested node tables to the story hosting them. A field start nested in
			// a table body is therefore judged by its outermost story.
			storyRoot = span.getOwnerStory();
			while (storyRoot instanceof NodeTable)
			{
				storyRoot = ((NodeTable)storyRoot).getHost().getOwnerStory();
			}

			if (!(storyRoot instanceof StoryKey))
			{
				// The key is the field key, so a later field start with the same key replaces the
				// earlier entry.
				getLayout().getElementMap().put(((FieldCharElement)span).getFieldKey(), span);
			}
		}

		// Track runs of kind 25604 by their markup language:
		if (span.getKind() == 25604 && (field = ColorUtils.safeCast(((BreakRun)span).getFieldData(), FormatType35.class)) != null)
		{
			// Only runs whose field data casts to FormatType35 get here. Language 1 goes to
			// primaryFields and every other value, 0 included, to secondaryFields.
			if (field.getMarkupLanguage() == 1)
			{
				primaryFields.put(span, span);
			}

			else
			{
				secondaryFields.put(span, span);
			}
		}
	}

	// Throws: Exception.
	final void removeElement(Span span) throws Exception
	{
		// Runs before any index is touched, so the span is prepared while still registered.
		span.prepareRemoval();

		// Remove field information:
		if (span instanceof FieldCharElement && span.getIndent() == 2)
		{
			getLayout().getElementMap().remove(((FieldCharElement)span).getFieldKey());
		}

		// In layout mode, also remove the elements that belong to the same block:
		if (span.getOwnerStory().isLayoutMode() && span.isInLayout())
		{
			if (span instanceof BlockField || span instanceof BookmarkSpan)
			{
				ContentBlock block;
				NodeCursor cursor;
				ArrayList elements;
				FormatType50 tracker;
				// For block fields and bookmarks, collects the span's block backwards from the
				// block node's element until an element of block-boundary kind. The loop then
				// removes them in reverse order of collection, so collected [C, B, A] is removed
				// as A, B, C.
				block = span.getBlock();
				(cursor = ((Story)block.getParent()).getNodes().createCursor()).moveTo(((BlockNode)block.getBlockNode()).getElement());
				elements = new ArrayList();
				do
				{
					ListHelpers.addItem(elements, cursor.getCurrent());
				}
				while (cursor.movePrevious() && !NodeKinds.isBlockBoundary(((Span)cursor.getCurrent()).getKind()));
				tracker = block.getDocumentLayout().getChangeTracker();
				for (int i = elements.size() - 1; i >= 0; i--)
				{
					tracker.removeElement((Span)elements.get(i));
				}
			}

			else if (span instanceof FieldElement && NodeKinds.isCellBoundary(span.getKind()))
			{
				// A cell-boundary paragraph mark detaches the cell parts of the frame it closes.
				unlinkChain((CellFrame)span.getContainer().getCellFrame());
			}
		}

		// Unregister information related to the element before removing it:
		unregisterElement(span);
		// The removal is only queued on the owner story's editor and takes effect at the next
		// commit.
		RevisionEditor recorder;
		(recorder = getRecorder(span.getOwnerStory())).removeNode(span);
	}

	// Throws: Exception.
	private void unregisterElement(Span span) throws Exception
	{
		TableFormat2 format;

		// Only runs of kind 25604 carry registration here to undo; other spans return early.
		if (span.getKind() != 25604)
		{
			if (!primaryFields.containsKey(span))
			{
				secondaryFields.containsKey(span);
			}

			return;
		}

		BreakRun picture;
		NodeTable body;
		java.util.ArrayList hierarchy;

		// Remove the run from the tracking hash tables:
		if (primaryFields.containsKey(span))
		{
			primaryFields.remove(span);
		}

		if (secondaryFields.containsKey(span))
		{
			secondaryFields.remove(span);
		}

		// Remove fields contained within the run body from the element map:
		picture = (BreakRun)span;
		// Every field key in the run body's groups whose field type is updatable is dropped from
		// the element map, so no map entry outlives the run.
		body = picture.getBody(false);
		hierarchy = new java.util.ArrayList();
		if (body != null)
		{
			java.util.ArrayList paragraphs;
			ArrayList row;
			FieldCharElement field;
			paragraphs = FormatType49.collectRunGroups(body);
			for (int i = 0; i < paragraphs.size(); i++)
			{
				row = (ArrayList)paragraphs.get(i);
				for (int j = 0; j < row.size(); j++)
				{
					field = (FieldCharElement)row.get(j);
					if (FieldTypes.isUpdatable(field.getFieldType()))
					{
						ListHelpers.addItem(hierarchy, field.getFieldKey());
					}
				}
			}
		}

		for (int i = 0; i < hierarchy.size(); i++)
		{
			getLayout().getElementMap().remove(hierarchy.get(i));
		}

		// Remove element from the cell element index:
		if (span.isInLayout())
		{
			CellElementIndex x;
			x = null;
			// Container kind 3 uses the span's cell part index and kind 4 the index of its
			// enclosing TableCell ancestor; other kinds have no index to update.
			switch(SpanLocator.getContainerKind(span))
			{
				case 3:
					CellPart cellPart;
					cellPart = span.getCellPart();
					if (cellPart != null)
					{
						x = cellPart.getElementIndex(false);
					}

					break;
				case 4:
					TableCell cell;
					if ((cell = (TableCell)span.getAncestor(16)) != null)
					{
						x = cell.getElementIndex(false);
					}

					break;
				default:
					break;
			}

			if (x != null)
			{
				x.removeElement(span);
			}
		}

		// Unlink the run from its neighbours:
		if (picture.getNextRun() != null || picture.getPreviousRun() != null)
		{
			// A run chained to neighbours hands its table format's elements to the next container,
			// or to the previous one when there is no next. The target's opposite end is set only
			// if it was empty.
			if ((format = picture.getTableFormat(false)) != null)
			{
				if (!format.isEmpty())
				{
					if (format.next != null)
					{
						if (((Container2)format.next).getLast() == null)
						{
							((Container2)format.next).setLast(format.getLast());
						}

						 ((Container2)format.next).setFirst(format.getFirst());
						 for (LayoutElement frag = format.getFirst(); frag != null; frag = frag.getNextElement())
						 {
							 frag.setContainer((Container2)format.next);
						 }

						 format.next.markChanged(5);
					}

					else
					{
						if (((Container2)format.previous).getFirst() == null)
						{
							((Container2)format.previous).setFirst(format.getFirst());
						}

						 ((Container2)format.previous).setLast(format.getLast());
						 for (LayoutElement frag = format.getLast(); frag != null; frag = frag.getPreviousElement())
						 {
							 frag.setContainer((Container2)format.previous);
						 }

						 format.previous.markChanged(5);
					}

					format.getOwnerStory().setDirty(false);
				}

				// The format is removed and cleared from the run whether or not it held elements.
				format.remove();
				picture.setTableFormat((TableFormat2)null);
			}

			// Bridges the neighbours: A <-> R <-> B becomes A <-> B, and then R's own links are
			// cleared.
			if (picture.getPreviousRun() != null)
			{
				picture.getPreviousRun().setNextRun(picture.getNextRun());
			}

			if (picture.getNextRun() != null)
			{
				picture.getNextRun().setPreviousRun(picture.getPreviousRun());
			}

			picture.setPreviousRun((BreakRun)null);
			picture.setNextRun((BreakRun)null);
		}
	}

	// Throws: Exception.
	final void commit() throws Exception
	{
		FormatType50 self = this;
		// Nothing was recorded since the last commit.
		if (!(pendingRecorders != null))
		{
			return;
		}

		// Commit the main story first, then all other stories.
		RevisionEditor mainEditor;
		// The main story's editor commits first. The loop skips it by identity and commits the
		// rest in HashMap order.
		if ((mainEditor = (RevisionEditor)pendingRecorders.get(getLayout().getMainStory())) != null)
		{
			mainEditor.commit();
		}

		for (Object enumeratedReference : (Collection)pendingRecorders.values())
		{
			RevisionEditor anotherEditor = (RevisionEditor)enumeratedReference;
			if (anotherEditor != null && mainEditor != anotherEditor)
			{
				anotherEditor.commit();
			}
		}

		// Linking waits until all edits are applied. Clearing pendingRecorders makes the next
		// change start fresh editors.
		self.linkFieldCharElements();

		self.linkPictureFields();

		pendingRecorders = null;
	}

	// Throws: Exception.
	private void linkFieldCharElements() throws Exception
	{
		SparseList runsById;
		// Each slot holds either the run with that id, or an Integer naming a run waiting for the
		// run with that id. Example: A (id 5, next 7) seen first stores A at 5 and the Integer 5
		// at 7; B (id 7) then finds 5, links A to B, and stores itself at 7. With B seen first, A
		// finds B at 7 and links directly.
		runsById = new SparseList();
		for (Object enumeratedReference : primaryFields.keySet())
		{
			BreakRun run = (BreakRun)enumeratedReference;
			FormatType35 field = (FormatType35)run.getFieldData();
			int id = field.getId();
			Object o;

			// An earlier run has stored the id of its own run under this id:
			if ((o = runsById.get(id)) instanceof Integer)
			{
				BreakRun previous;
				(previous = (BreakRun)runsById.get((Integer)o)).setNextRun(run);
				run.setPreviousRun(previous);
			}

			if (!(o instanceof Span))
			{
				runsById.set(id, run);
			}

			Object nextRun;
			if ((nextRun = runsById.get(field.getNextId())) != null)
			{
				BreakRun next;
				(next = (BreakRun)nextRun).setPreviousRun(run);
				run.setNextRun(next);
				continue;
			}

			// A next id of 0 means no successor, so no placeholder is left.
			if (field.getNextId() != 0)
			{
				field.getNextId();
				runsById.set(field.getNextId(), id);
			}
		}
	}

	// Throws: Exception.
	private void linkPictureFields() throws Exception
	{
		SparseList chains;
		chains = new SparseList();
		for (Object enumeratedReference : secondaryFields.keySet())
		{
			BreakRun run = (BreakRun)enumeratedReference;
			FormatType35 field = (FormatType35)run.getFieldData();
			if (field.isLinked())
			{
				// Linked runs are grouped under the chain start id when it is positive, and under
				// the chain id otherwise.
				int chainId = field.getChainStartId() > 0 ? field.getChainStartId() : field.getChainId();
				if (!chains.containsKey(chainId))
				{
					chains.add(chainId, new IntMap());
				}

				// The chain start is sorted before all other runs:
				IntMap chain;
				(chain = (IntMap)chains.get(chainId))
						.set(field.getChainStartId() > 0 ? Integer.MIN_VALUE : field.getChainOrder(), run);
			}
		}

		// Link the runs of each chain in order:
		for (Object enumeratedReference : (Iterable)chains.getValues())
		{
			IntMap chain = (IntMap)enumeratedReference;
			if (chain.getCount() > 1)
			{
				// Adjacent runs are linked both ways: orders start, 2, 3 give start <-> 2 <-> 3. A
				// chain with one run gets no links.
				for (int i = 0; i < chain.getCount() - 1; i++)
				{
					BreakRun run = (BreakRun)chain.getValueAt(i);
					BreakRun next = (BreakRun)chain.getValueAt(i + 1);
					run.setNextRun(next);
					next.setPreviousRun(run);
				}
			}
		}
	}

	// Throws: Exception.
	final void finishUpdate(boolean force) throws Exception
	{
		// Queued edits are applied first. Header, footer and textbox stories are then marked dirty
		// only if they already exist, because getStory is asked not to create them.
		commit();
		getLayout().getMainStory().setNeedsUpdate(true);
		markStoryDirty(2);
		markStoryDirty(3);
		markStoryDirty(4);
	}

	final NestingStack getNestingStack()
	{
		return nestingStack;
	}

	final void pushNesting(int value)
	{
		nestingStack.push(value);
	}

	final void popNesting()
	{
		nestingStack.pop();
	}

	final FormatType49 getLayout()
	{
		if (layout == null)
		{
			layout = new FormatType49(this);
		}

		return layout;
	}

	/**
	 * Looks the story up without creating it, so a missing story is left alone.
	 */
	private void markStoryDirty(int storyType)
	{
		Story story;
		if ((story = getLayout().getStory(storyType, false)) != null)
		{
			story.setDirty(true);
		}
	}

	/**
	 * Editors are keyed by story, so repeated edits to one story share a single editor until
	 * commit.
	 */
	private RevisionEditor getRecorder(Story story)
	{
		if (pendingRecorders == null)
		{
			pendingRecorders = new HashMap();
		}

		RevisionEditor recorder;
		if ((recorder = (RevisionEditor)pendingRecorders.get(story)) == null)
		{
			recorder = new RevisionEditor(story);
			pendingRecorders.put(story, recorder);
		}

		return recorder;
	}

	// Detaches the cell parts of the frame until the parts of the next frame begin.
	private static void unlinkChain(CellFrame frame)
	{
		for (CellPart part = frame.getFirstCellPart(); part != null; part = (CellPart)part.next)
		{
			// Parts owned by other frames are skipped without change. The walk ends at the first
			// part belonging to the next sibling frame.
			if ((CellFrame)part.getParent() == frame)
			{
				part.setOwner(null);
				part.setLink((CellLink)null);
			}

			else if ((CellFrame)part.getParent() == (CellFrame)frame.getNextSibling())
			{
				return;
			}
		}
	}
}
