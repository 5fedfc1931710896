package fr.syvilio.simifindy;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Find similitudes
 */
public final class Comparator {
	private final Progress progress;
	
	/**
	 * Constructor (without progress notification)
	 */
	public Comparator() {
		// Anonymous subclass with no overrides, so every progress notification is ignored.
		this(new Progress() {});
	}
	
	/**
	 * Constructor
	 * 
	 * @param progress Progress notification
	 */
	public Comparator(final Progress progress) {
		this.progress = progress;
	}

	/**
	 * Compare given file to directory
	 * 
	 * @param original Original file
	 * @param copyDir Directory with copies
	 * @param extensions Scanned files extensions (<code>null</code> to scan all files)
	 * @param threshold The threshold to stop search (<code>null</code> to search maximum similitude)
	 * @return Result
	 */
	public Result findSimilar(final File original, final File copyDir, final String[] extensions, final Double threshold) {
		return findSimilar(new Item(original), copyDir, extensions, threshold);
	}
	
	/**
	 * Compare given file to directory
	 * 
	 * @param original Original file
	 * @param copyDir Directory with copies
	 * @param extensions Scanned files extensions (<code>null</code> to scan all files)
	 * @param threshold The threshold to stop search (<code>null</code> to search maximum similitude)
	 * @return Result
	 */
	private Result findSimilar(final Item original, final File copyDir, final String[] extensions, final Double threshold) {
		
		// Only one original is scanned here, so the file total is 1. The scan below notifies the
		// beginning and the end of the file and the number of copies.
		progress.setFiles(1);
		final Collection<Item> copies = Item.listFiles(copyDir, extensions);
		return findSimilar(original, copies, copyDir, extensions, threshold);
	}
	
	/**
	 * Compare two directories
	 * 
	 * @param originalDir Directory with original files
	 * @param copyDir Directory with copies
	 * @param extensions Scanned files extensions (<code>null</code> to scan all files)
	 * @param threshold The threshold to stop search (<code>null</code> to search maximum similitude)
	 * @return (sorted) result set
	 */
	public Collection<Result> compareDirectory(final File originalDir, final File copyDir, final String[] extensions, final Double threshold) {
		
		final List<Result> results = new LinkedList<Result>();

		final Collection<Item> originals = Item.listFiles(originalDir, extensions);
		progress.setFiles(originals.size());
		// The copy directory is listed once and the same collection is reused for every original.
		final Collection<Item> copies = Item.listFiles(copyDir, extensions);
		
		for (final Item original : originals) {			
			final Result result = findSimilar(original, copies, copyDir, extensions, threshold);
			// An original without any copy has no result.
			if (result != null) {
				results.add(result);
			}
		}
		
		// Results are ordered by original path only (see Result.compareTo), not by similitude.
		Collections.sort(results);
		
		return results;
	}

	/**
	 * Find the most similar file 
	 * 
	 * @param original Original file
	 * @param copies All copies
	 * @param copyDir Directory with copies
	 * @param extensions Scanned files extensions (<code>null</code> to scan all files)
	 * @param threshold The threshold to stop search (<code>null</code> to search maximum similitude)
	 * @return Result
	 */	
	private Result findSimilar(final Item original, final Collection<Item> copies, final File copyDir, final String[] extensions, final Double threshold) {
		Result result;
		double percentage;

		progress.beginFile(original);
		progress.setSubFiles(copies.size());

		// First try the file with the same sub-path in the copy directory
		final Item potential = new Item(copyDir, original.getSubPath());
		if (potential.exists()) {
			final Result r = compare(original, potential);
			percentage = r.getPercentage();
			// An exact match, or one at or above the threshold, returns at once without scanning
			// the copy directory. The scan below needs to exceed the threshold strictly.
			if (percentage >= Result.MAX_SIMILITUDE || (threshold != null && percentage >= threshold)) {
				progress.endFile();
				return r;
			}
		}

		// Starting below any real score makes the first copy the best so far, even at 0.0. If
		// there are no copies, null is returned.
		percentage = Double.NEGATIVE_INFINITY;
		result = null;
		// The same-path copy, if it is listed, is compared again here.
		for (final Item copy : copies) {			
			final Result r = compare(original, copy);
			final double p = r.getPercentage();
			// A strict comparison keeps the earliest copy in iteration order when scores tie.
			if (p > percentage) {
				percentage = p;
				result = r;
				progress.findSimilar(result);
			}
			// This stops at the first copy above the threshold, which is not necessarily the most
			// similar one.
			if (threshold != null && percentage > threshold) {
				break;
			}
		}	
		progress.endFile();
		return result;
	}

	/**
	 * Compute similitude
	 *
	 * @param original Original file
	 * @param copy Copy file
	 * @return Result
	 */
	public Result compare(final File original, final File copy) {
		
		final Item o = new Item(original);
		final Item c = new Item(copy);
		
		// A single pair counts as one file with one sub-file for progress.
		progress.setFiles(1);
		progress.beginFile(o);
		progress.setSubFiles(1);
		final Result result = compare(o, c);
		progress.endFile();
		return result;
	}
	
	/**
	 * Compute similitude
	 *
	 * @param original Original file
	 * @param copy Copy file
	 * @return Result
	 */
	private Result compare(final Item original, final Item copy) {
		return new Result(original, copy, perform(original, copy));
	}
	
	/**
	 * Run Levenshtein
	 *
	 * @param original Original file
	 * @param copy Copy file
	 * @return Percentage
	 */
	private double perform(final Item original, final Item copy) {
		progress.beginSubFile(copy);
		
		final double result = perform(
				FileContent.getContent(original),
				FileContent.getContent(copy));
		
		progress.endSubFile();
		return result;
	}
	
	/**
	 * Run Levenshtein
	 *
	 * @param original Original file
	 * @param copy Copy file
	 * @return Percentage
	 */
	private static double perform(final String original, final String copy) {	
		// Guards the division below when both lengths are zero. Two empty contents count as
		// identical; an empty original against any non-empty copy scores 0.
		if (original.length() == 0) {
			return copy.length() == 0 ? Result.MAX_SIMILITUDE : Result.MIN_SIMILITUDE;
		}
		// The distance never exceeds the longer length, so the score lies in [0, 1]. For example,
		// "kitten" against "sitting" gives distance 3 over length 7, so 1 - 3/7 ≈ 0.571.
		return 1.0 - (double) (StringUtils.getLevenshteinDistance(original, copy))
				/ Math.max(original.length(), copy.length());
	}
}
