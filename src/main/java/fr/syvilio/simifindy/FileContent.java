package fr.syvilio.simifindy;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * Read files
 */
public final class FileContent {

	/**
	 * Every content read is kept for the life of the process and is never evicted. Repeated MD5
	 * and size calls do not re-read the disk.
	 */
	private static Map<File, String> FILES = new HashMap<File, String>();
	
	/**
	 * No constructor
	 */
	private FileContent() {}

	/**
	 * Get file content
	 * 
	 * @param file The file
	 * @return File content
	 */
	public static String getContent(final File file) {
		if (FILES.containsKey(file)) {
			return FILES.get(file);
		}

		String content;
		try {
			// Collapses CRLF and LFCR to LF, so line-ending style adds no edit distance. This uses
			// the platform default charset.
			content = FileUtils
			    .readFileToString(file)
				.replaceAll("\r\n", "\n")
				.replaceAll("\n\r", "\n");
		} catch (final IOException e) {
			// I/O failures surface as unchecked exceptions.
			throw new RuntimeException(e);
		}
	    FILES.put(file, content);
	    
	    return content;
	}
	
	/**
	 * Get file size in characters
	 * 
	 * @param file File
	 * @return The size
	 */
	public static int getSize(final File file) {
		return getContent(file).length();
	}
}
