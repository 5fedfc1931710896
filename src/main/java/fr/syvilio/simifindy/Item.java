package fr.syvilio.simifindy;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

/**
 * Extend <code>File</code> to allow path merging
 */
public class Item extends File {
	
	/**
	 * Base directory for getSubPath. When it is null, the sub-path is the plain path.
	 */
	private final File parent;
	
	/**
	 * Constructor without parent
	 * 
	 * @param file The file
	 */
	Item(final File file) {
		this(null, file);
	}

	/**
	 * Constructor with parent
	 * 
	 * @param parent The parent directory of the file
	 * @param child The path of the file (can be absolute)
	 */
	public Item(final File parent, final String child) {
		super(parent, child);
		this.parent = parent;
	}
	
	/**
	 * Constructor with parent
	 * 
	 * @param parent The parent directory of the file
	 * @param file The file
	 */
	private Item(final File parent, final File file) {
		// Stored as an absolute path so that getSubPath can strip the parent's absolute path as a
		// prefix.
		super(file.getAbsolutePath());
		this.parent = parent;
	}
	
	/**
	 * Get sub-path
	 * 
	 * If a parent is fixed, return the sub-path of <code>File</code> without the parent.
	 * Otherwise, return the path of <code>File</code>.
	 * 
	 * @return The computed path
	 */
	public String getSubPath() {
		if (parent != null) {
			// The path is quoted so its characters are not read as regex, and it is anchored so
			// only a leading match is removed. The leading separator is kept: parent /a/b and file
			// /a/b/c/d.html give /c/d.html.
			return super.getAbsolutePath().replaceFirst("^" + Pattern.quote(parent.getAbsolutePath()), "");
		}
		return getPath();
	}
	
	/**
	 * Convert file set to item set
	 * 
	 * @param dir The parent of files
	 * @param files The file set
	 * @return The item set
	 */
	public static Collection<Item> convert(final File dir, final Collection<File> files) {
		final Collection<Item> result = new LinkedList<Item>();
		for (final File file : files) {
			result.add(new Item(dir, file));
		}
		return result;
	}

	/**
	 * Get sub-path from generic file
	 * 
	 * @param file The file (maybe an item)
	 * @return The computed path
	 */
	public static String getPath(final File file) {
		// A plain File has no base directory, so its absolute path is used.
		if (file instanceof Item) {
			return ((Item) file).getSubPath();
		}
		return file.getAbsolutePath();
	}
	
	/**
	 * Find files recursively
	 * 
	 * @param dir The parent directory to scan
	 * @param extensions Extensions to allow (<code>null</code> to scan all files)
	 * @return The item set
	 */
	public static Collection<Item> listFiles(final File dir, final String[] extensions) {
		// true means the search recurses. null extensions means every file is listed.
		return convert(dir, FileUtils.<File>listFiles(dir, extensions, true));
	}
	
	/**
	 * Find all files recursively
	 * 
	 * @param dir The parent directory to scan
	 * @return The item set
	 */
	public static Collection<Item> listFiles(final File dir) {
		return listFiles(dir, null);
	}
	
	private static final long serialVersionUID = 1L;
	
    @Override
	public String toString() {
    	// Shows the path relative to the base directory. File.compareTo and equals still use the
    	// full path.
    	return getSubPath(); 
    }
}
