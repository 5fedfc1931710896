package fr.syvilio.simifindy;

import java.io.File;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Compute hash sums
 */
public final class HashSum {
	
	/**
	 * No constructor, this is an utility class
	 */
	private HashSum() {}

	/**
	 * Compute MD5 sum of file
	 * 
	 * @param file The file
	 * @return MD5 sum
	 */
	public static String md5(final File file) {
		return md5(FileContent.getContent(file));
	}
	
	/**
	 * Compute MD5 sum of string
	 * 
	 * @param content The string
	 * @return MD5 sum
	 */
	private static String md5(final String content) {
		// Hashes the normalized cached content encoded in the default charset, not the raw file
		// bytes. It can differ from a checksum of the file itself.
		return DigestUtils.md5Hex(content.getBytes());
	}
}
