/*
 * Reads a DjVu file from a stream into an image made of pages, of which one at a time is active
 * and answers pixel, size and bit-depth queries through PageDataSource. The constructor checks the
 * AT&T header, parses the chunk tree into a DjvuDocument, builds the page array in loadPages and
 * installs default annotations when the file has none. No page is active after construction, so
 * callers must call setActivePage before asking a non-empty image for pixels, width, height or bit
 * depth. Selecting a page recomputes its neighbours, loads the pages PageFilter picks and
 * schedules unloading of neighbour data on a timer, and each property change is broadcast through
 * the changed event. Saving is not supported.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.djvu;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemQueue;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.CultureHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.EmbeddedList;
import com.belvovio.watermark.internal.io.FileStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BreakType;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.system.Action;
import com.belvovio.watermark.internal.system.Predicate;
import com.belvovio.watermark.internal.c.a.pd.internal.multipage.Collections2;
import com.belvovio.watermark.internal.c.a.pd.internal.multipage.DjvuStreamReader;
import com.belvovio.watermark.internal.c.a.pd.internal.multipage.MultipageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.c.a.pd.internal.directory.DirectoryEntry;
import com.belvovio.watermark.internal.c.a.pd.internal.chunks.DjvuDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.chunks.DjvuDirectory;
import com.belvovio.watermark.internal.c.a.pd.internal.chunks.ObjectList;
import com.belvovio.watermark.internal.c.a.pd.internal.chunks.DjvuChunk;
import com.belvovio.watermark.internal.c.a.pd.internal.chunks.DjvuDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.chunks.Border2;
import com.belvovio.watermark.internal.c.a.pd.internal.constants.ChunkTypes;
import com.belvovio.watermark.internal.c.a.pd.internal.defaults.DjvuDefaultAnnotations;
import com.belvovio.watermark.internal.c.a.pd.internal.annotations.DjvuAnnotations;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ChangeArgs;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ChangeListener;
import com.belvovio.watermark.internal.c.a.pd.internal.timers.Timer2;
import com.belvovio.watermark.internal.system.ChangeEvent;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

public final class DjvuImage extends RasterImage {
	private int pageIndex;
	private DjvuDocument document;
	private DjvuDirectory directory;
	private DjvuAnnotations annotations;
	private DjvuPage[] pages;
	private DjvuPage activePage;
	private DjvuPage firstPage;
	private DjvuPage lastPage;
	private DjvuPage nextPage;
	private DjvuPage previousPage;
	private String encoding = Strings.EMPTY;
	private String culture = Strings.EMPTY;
	private DjvuStreamReader stream;
	private Stream inputStream;
	private ChangeListener changeHandler;
	/**
	 * The instance initializer of this anonymous event stores in changeHandler a listener that
	 * forwards each change to every handler registered on the event; since field initializers run
	 * before the constructor body, changeHandler is already set when the constructor's setters
	 * fire.
	 */
	public final ChangeEvent<ChangeListener> changed = new ChangeEvent<ChangeListener>() {
		{
			changeHandler = new ChangeListener() {

				@Override
				public void onChanged(Object sender, ChangeArgs args) {
					for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
						ChangeListener listener = (ChangeListener) iterator.next();
						listener.onChanged(sender, args);
					}
				}
			};
		}
	};

	/**
	 * An empty stream is refused up front; otherwise encoding and culture take the defaults unless
	 * the stream is a FileStream, whose name decides them. The pixel source is installed before
	 * initialize runs, and initialize throws when the header check fails.
	 */
	public DjvuImage(Stream inputStream) {
		if (inputStream.getLength() == 0) {
			throw new MultipageException("Stream is empty");
		}

		// pageIndex already starts at 0, so this call changes nothing and raises no change event.
		setPageIndex(0);
		setStream(new DjvuStreamReader(inputStream));
		encoding = EmbeddedList.getDefaultEncoding();
		culture = CultureHelper.getCurrentCulture();

		FileStream fileStream = TypeConverter.as(inputStream, FileStream.class);
		if (fileStream != null) {
			encoding = EmbeddedList.getEncoding(fileStream.getName());
			culture = EmbeddedList.getCulture(fileStream.getName());
		}

		this.inputStream = inputStream;
		setPixelSource(new PageDataSource(this));

		initialize(getStream());
	}

   /**
    * Gets the identifier.
    */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Raises an Identifier change only when the value actually differs.
	 */
	private void setPageIndex(int value) {
		if (getPageIndex() != value) {
			pageIndex = value;

			if (changeHandler != null) {
				changeHandler.onChanged(this, new ChangeArgs("Identifier"));
			}
		}
	}

   /**
    * Gets the collection of DjvuImage pages.
    */
	public DjvuPage[] getPages() {
		ensureActive();
		return pages;
	}

	/**
	 * Compares by reference, so assigning a fresh copy of the same pages still raises a Pages
	 * change.
	 */
	private void setPages(DjvuPage[] value) {
		if (getPages() != value) {
			pages = value;

			notifyChanged("Pages");
		}
	}

   /**
    * Gets the active page.
    */
	public DjvuPage getActivePage() {
		// activePage stays null until setActivePage is first called, so this throws on a freshly
		// built image.
		ensureActive();
		if (activePage == null) {
			throw new MultipageException("There is no active page selected.");
		}

		return activePage;
	}

	/**
	 * A null or already-active value is ignored, and a page owned by another image is rejected
	 * while one with no owner is accepted. Neighbours are recomputed before the cache timer
	 * starts, because the timer's release step unloads the previous and next pages.
	 */
	public void setActivePage(DjvuPage value) {
		ensureActive();
		if (value != null && (activePage != value)) {
			if (value.getOwner() != this && value.getOwner() != null) {
				throw new MultipageException("The active page cannot be set as it belongs to another image.");
			}

			activePage = value;

			updateNeighbours();
			startCacheTimer();

			notifyChanged("ActivePage");
		}
	}

	private void setFirstPage(DjvuPage value) {
		if (firstPage != value) {
			firstPage = value;

			if (changeHandler != null) {
				changeHandler.onChanged(this, new ChangeArgs("FirstPage"));
			}
		}
	}

	private void setLastPage(DjvuPage value) {
		if (lastPage != value) {
			lastPage = value;

			if (changeHandler != null) {
				changeHandler.onChanged(this, new ChangeArgs("LastPage"));
			}
		}
	}

   /**
    * Gets the next page for the active page.
    */
	public DjvuPage getNextPage() {
		// Once an active page that is in the array has been set, this does not throw, because
		// updateNeighbours clamps at the ends and makes the active page its own neighbour there.
		ensureActive();
		if (nextPage == null) {
			throw new MultipageException("The next page can not be found");
		}

		return nextPage;
	}

	private void setNextPage(DjvuPage value) {
		if (nextPage != value) {
			nextPage = value;

			if (changeHandler != null) {
				changeHandler.onChanged(this, new ChangeArgs("NextPage"));
			}
		}
	}

   /**
    * Gets the previous page.
    */
	public DjvuPage getPreviousPage() {
		ensureActive();
		if (previousPage == null) {
			throw new MultipageException("The previous page can not be found");
		}

		return previousPage;
	}

	private void setPreviousPage(DjvuPage value) {
		if (previousPage != value) {
			previousPage = value;

			if (changeHandler != null) {
				changeHandler.onChanged(this, new ChangeArgs("PreviousPage"));
			}
		}
	}

	@Override
	public int getBitsPerPixel() {
		ensureActive();
		return getActivePage().getBitsPerPixel();
	}

	@Override
	public int getHeight() {
		ensureActive();
		// An image with no pages reports zero; otherwise a page must already be active or
		// getActivePage throws.
		if (pages.length > 0) {
			return getActivePage().getHeight();
		} else {
			return 0;
		}
	}

	@Override
	public int getWidth() {
		ensureActive();
		if (pages.length > 0) {
			return getActivePage().getWidth();
		} else {
			return 0;
		}
	}

	/**
	 * Gets a value indicating whether all pages are cached.
	 */
	@Override
	public final boolean isCached() {
		// An empty page array counts as cached; the loop stops at the first page that is not.
		DjvuPage[] pageArray = getPages();
		boolean result = true;
		for (int i = 0; i < pageArray.length; i++) {
			result = pageArray[i].isCached();
			if (!result) {
				break;
			}
		}
		return result;
	}

	DjvuStreamReader getStream() {
		return stream;
	}

	void setStream(DjvuStreamReader value) {
		stream = value;
	}

	DjvuDocument getDocument() {
		return document;
	}

	DjvuDirectory getDirectory() {
		// The result is kept only when a directory chunk exists; with none, each call searches the
		// chunks again and returns null.
		if (directory == null) {
			directory = (DjvuDirectory) Collections2.findFirstByKind(getDocument().getChunks(), ChunkTypes.DIRECTORY, new Predicate<DjvuChunk>() {
				public boolean invoke(DjvuChunk djvuChunk) {
					return djvuChunk.getType() == ChunkTypes.DIRECTORY.intValue();
				}
			});
		}

		return directory;
	}

	DjvuAnnotations getAnnotations() {
		if (annotations == null) {
			// Same lazy lookup as getDirectory; the found chunk is cast to Border2 before being
			// stored as the annotations.
			annotations = (Border2) Collections2.findFirstByKind(getDocument().getChunks(), ChunkTypes.ANNOTATIONS, new Predicate<DjvuChunk>() {
				public boolean invoke(DjvuChunk djvuChunk) {
					return djvuChunk.getType() == ChunkTypes.ANNOTATIONS.intValue();
				}
			});
		}

		return annotations;
	}

	private void setAnnotations(DjvuAnnotations value) {
		if (getAnnotations() != value) {
			annotations = value;
		}
	}

	@Override
	public void binarizeFixed(byte threshold) {
		ensureActive();
		// Pages are converted in order; a failure wraps the cause with its page index, and pages
		// already converted stay converted.
		for (int i = 0; i < pages.length; i++) {
			try {
				pages[i].binarizeFixed(threshold);
			} catch (RuntimeException e) {
				throw new ImageException(Strings.concat(new String[]{"Can't make image black and white. Page index: ", IntHelper.toString(i)}), e);
			}
		}
	}

   /**
    * Caches the data of all pages.
    */
	@Override
	public final void cacheData() {

		// Reads the pages field directly, without the ensureActive check that getPages makes.
		DjvuPage[] pageArray = pages;
		for (DjvuPage index : pageArray) {
			index.cacheData();
		}
	}

	public static boolean checkHeader(DjvuStreamReader objectReader, boolean throwOnError) {
		// Rewinds to offset 0 first, so the check works whatever position the reader was left at.
		objectReader.seek(0);
		byte[] buffer = new byte[4];

		// DjVu files start with the "AT&T" magic
		objectReader.read(buffer, 0, 4);
		// Masking with 0xff compares each byte as unsigned against the ASCII characters.
		boolean isValid = ((buffer[0] & 0xff) == 'A') && ((buffer[1] & 0xff) == 'T') && ((buffer[2] & 0xff) == '&') && ((buffer[3] & 0xff) == 'T');

		if (!isValid && throwOnError) {
			throw new PdfException("File header is invalid");
		}

		return isValid;
	}

	public <TItem extends DjvuChunk> TItem getDirectoryEntry(final String name, TItem defaultItem) {

		// Returns null when the file has no directory or no entry has the requested name.
		if (getDirectory() == null) {
			return null;
		}

		// A one-element array lets the anonymous predicate below read the entry found here.
		final DirectoryEntry[] entries = new DirectoryEntry[1];
		entries[0] = Collections2.findFirst(getDirectory().getEntries(), new Predicate<DirectoryEntry>() {
				public boolean invoke(DirectoryEntry entry) {
					return Strings.areEqual(entry.getName(), name);
				}
			});

		if (entries[0] == null) {
			return null;
		}

		// Keeps chunks of defaultItem's kind whose length minus 8 equals the entry's offset; for
		// an entry at offset 120, a chunk of length 128 matches.
		TItem[] chunks = Collections2.where(getDocument().find(defaultItem), new Predicate<TItem>() {
			public boolean invoke(TItem item) {
				return item.getLength() - 8 == entries[0].getOffset();
			}
		}, defaultItem);
		return (TItem) Collections2.ofKind(chunks, ChunkTypes.DIRECTORY);
	}

	@Override
	protected void saveData(Stream stream) {
		// The image is read-only here: both save paths throw NotSupportedException.
		throw new NotSupportedException();
	}

	@Override
	protected void savePixelsCore(Rectangle2 rect, int[] colors) {
		throw new NotSupportedException();
	}

	@Override
	protected void onDispose() {

		// Every page is disposed before the references are cleared and the stream reader is
		// released; the base class disposes last.
		DjvuPage[] pageArray = pages;
		for (DjvuPage p : pageArray) {
			p.dispose();
		}

		pages = null;
		firstPage = null;
		lastPage = null;
		nextPage = null;
		previousPage = null;
		activePage = null;

		if (getStream() != null) {
			getStream().dispose();
		}

		super.onDispose();
	}

	private void initialize(DjvuStreamReader stream) {
		// A wrong magic throws PdfException here, before any chunk is parsed.
		checkHeader(stream, true);

		createDocument(stream);
		loadPages();

		// Files without an annotations chunk get DjvuDefaultAnnotations tied to this image.
		if (getAnnotations() == null) {
			setAnnotations(new DjvuDefaultAnnotations(this));
		}

		setPages(Collections2.<DjvuPage>copyOf(getPages()));
		// With pages present the last and first entries are used; with none the fallback calls
		// getActivePage, which throws because no page is active yet.
		setLastPage((getPages().length > 0) ? Collections2.lastItem(getPages()) : getActivePage());
		setFirstPage((getPages().length > 0) ? Collections2.firstItem(getPages()) : getActivePage());
	}

	private void loadPages() {
		ItemQueue<DirectoryEntry> pageEntries = null;
		// Queues are consumed in order, so the n-th page found is paired with the n-th object list
		// and, in the directory case, the n-th page entry.
		ItemQueue<ObjectList> pageObjectLists = new ItemQueue<ObjectList>(SystemArray.toList(getDocument().find(new ObjectList())));
		DjvuDictionary[] dictionaries = getDocument().find(new DjvuDictionary());

		GenericList<DjvuPage> pageList = new GenericList<DjvuPage>();
		// Numbering starts at 1 and keeps rising across both loops below.
		int pageNumber = 1;

		// A first chunk named DJVU marks a single-page form: the first DjvuDocument chunk loads
		// its children, the queues are rebuilt from the now-loaded document and one page is added
		// with no directory entry.
		if (getDocument().getChunks().length > 0 && "DJVU".equals(getDocument().getChunks()[0].getName())) {
			for (DjvuChunk chunk : getDocument().getChunks()) {

				if (TypeConverter.is(chunk, DjvuDocument.class)) {
					DjvuDocument doc = (DjvuDocument) chunk;
					doc.loadChunks(getDocument().getChunks());
					pageObjectLists = new ItemQueue<ObjectList>(SystemArray.toList(getDocument().find(new ObjectList())));
					dictionaries = getDocument().find(new DjvuDictionary());
					pageList.addItem(new DjvuPage(pageNumber++, this, null, (Collections2.count(pageObjectLists) > 0) ? pageObjectLists.next() : null, dictionaries, doc, 1));
					break;
				}

			}
		} else {
			// A file that starts with no page and has no directory (a shared DJVI form alone, or no
			// DjVu form at all) holds no page to show.
			if (getDirectory() == null) {
				throw new PdfException("The file holds no page: it starts with no DJVU form and has no DIRM directory.");
			}
			// Only directory entries flagged as pages are queued, in directory order.
			pageEntries = new ItemQueue<DirectoryEntry>(SystemArray.toList(Collections2.where(getDirectory().getEntries(), new Predicate<DirectoryEntry>() {
				public boolean invoke(DirectoryEntry entry) {
					return entry.isPage();
				}
				}, new DirectoryEntry(0))));
		}
		
		// Every document chunk that holds a PAGE-type chunk becomes a page; document chunks
		// without one are skipped and take no queue item.
		for (DjvuChunk chunk : getDocument().getChunks()) {
			if (TypeConverter.is(chunk, DjvuDocument.class)) {
				final DjvuDocument doc = (DjvuDocument) chunk;
				if (Collections2.contains(doc.getChunks(), new Predicate<DjvuChunk>() {
					public boolean invoke(DjvuChunk ch) {
						return ch.getType() == ChunkTypes.PAGE.intValue();
					}
				})) {
					DirectoryEntry entry = (Collections2.count(pageEntries) > 0) ? pageEntries.next() : null;
					ObjectList objectList = (Collections2.count(pageObjectLists) > 0) ? pageObjectLists.next() : null;
					pageList.addItem(new DjvuPage(pageNumber++, this, entry, objectList, dictionaries, doc, 1));
				}
			}
		}

		setPages((DjvuPage[]) pageList.toArray(new DjvuPage[0]));
	}

	private void createDocument(DjvuStreamReader stream) {
		document = new DjvuDocument(stream, null, this);
	}

	private void startCacheTimer() {

		// Loads the pages PageFilter selects; a PdfException from one page is ignored so the
		// others still load.
		Collections2.forEach(Collections2.where(getPages(), new PageFilter(this), new DjvuPage()),
				new Action<DjvuPage>() {

					public void invoke(DjvuPage p) {
						try {
							p.load();
						} catch (PdfException ignored) { }
					}
				});


		// The release step unloads the previous and next pages' data unless the image is disposed;
		// any exception there is swallowed.
		Timer2 timer = new Timer2(new PageDisposer(this) {
			@Override
			public void release() {
				try {
					if (!getImage().isDisposed()) {
						if (getImage().getPreviousPage() != null) {
							getImage().getPreviousPage().unloadData();
						}
						if (getImage().getNextPage() != null) {
							getImage().getNextPage().unloadData();
						}
					}
				} catch (Exception e) {
				}
			}
		});

		timer.setInterval(0);
		timer.setEnabled(true);
		timer.start();
	}

	private void updateNeighbours() {
		int length = getPages().length;
		for (int i = 0; i < length; i++) {
			if (getPages()[i] == getActivePage()) {
				// Indices are clamped at the ends: with three pages, the page at index 0 gets
				// itself as previous and page 1 as next, and the page at index 2 gets itself as
				// next. If the active page is not in the array, the neighbours stay as they were.
				int previousIndex = MathHelper.max(i - 1, 0);
				int nextIndex = MathHelper.min(i + 1, length - 1);
				setPreviousPage(getPages()[previousIndex]);
				setNextPage(getPages()[nextIndex]);
				break;
			}
		}
	}

	private void notifyChanged(String propertyName) {
		if (changeHandler != null) {
			changeHandler.onChanged(this, new ChangeArgs(propertyName));
		}
	}

	/**
	 * Adapter the base RasterImage reads pixels through; each call goes to whichever page is
	 * active at that moment, so switching pages changes what the image returns.
	 */
	private static class PageDataSource implements PixelSource {

		private final DjvuImage image;

		public PageDataSource(DjvuImage image) {
			this.image = image;
		}

		@Override
		public boolean isRawDataAvailable() {
			// Unlike the loading methods, this and createRawDataSettings skip ensureActive and go
			// straight to getActivePage, which throws if no page is active.
			return image.getActivePage().isRawDataAvailable();
		}

		@Override
		public AttributeIndex createRawDataSettings() {
			return image.getActivePage().createRawDataSettings();
		}

		@Override
		public void loadPixels(Rectangle2 rect, BlockElement result) {
			image.ensureActive();
			// The page gets rect.copy() rather than the caller's rectangle.
			image.getActivePage().loadPixels(rect.copy(), result);
		}

		@Override
		public void loadRawData(Rectangle2 rect, AttributeIndex settings, BreakType flags) {
			image.ensureActive();
			image.getActivePage().loadRawData(rect.copy(), settings, flags);
		}
	}

}
