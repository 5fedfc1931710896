package fr.syvilio.simifindy;

/**
 * Store one result of comparison
 */
public class Result implements Comparable<Result> {
	private final Item original;
	private final Item copy;
	/**
	 * A fraction between MIN_SIMILITUDE and MAX_SIMILITUDE, not a 0–100 value.
	 */
	private final double percentage;
	
	public static final double MIN_SIMILITUDE = 0D;
	public static final double MAX_SIMILITUDE = 1D;
	
	/**
	 * Constructor
	 * 
	 * @param original Original file
	 * @param copy Copy file
	 * @param percentage Computed similitude
	 */
	Result(final Item original, final Item copy, final double percentage) {
		this.original = original;
		this.copy = copy;
		this.percentage = percentage;
	}

	/**
	 * Get original file
	 * 
	 * @return the original file
	 */
	public Item getOriginal() {
		return original;
	}

	/**
	 * Get copy file
	 * 
	 * @return the copy file
	 */
	public Item getCopy() {
		return copy;
	}

	/**
	 * Get similitude
	 * 
	 * @return the similitude
	 */
	public double getPercentage() {
		return percentage;
	}

	/**
	 * Get MD5 sum of original file
	 * 
	 * @return MD5 sum
	 */
	public String getOriginalMD5() {
		// Computed on every call from the cached, line-ending-normalized content.
		return HashSum.md5(original);
	}
	
	/**
	 * Get MD5 sum of copy file
	 * 
	 * @return MD5 sum
	 */
	public String getCopyMD5() {
		return HashSum.md5(copy);
	}

	/**
	 * Get length of original file
	 * 
	 * @return The size in characters
	 */
	public int getSize() {
		return FileContent.getSize(original);
	}
	
	@Override
	public int compareTo(final Result o) {
		// Ordered by the original's path only. Two results for the same original compare equal
		// whatever their copy or score.
		return original.compareTo(o.original);
	}
	
	/**
	 * Check if original and copy have the same filename
	 * 
	 * @return <code>true</code> if the sub-paths match (ignoring case)
	 */
	public boolean isSameName() {
		// Compares paths relative to each scanned directory, so identical relative locations in
		// the two trees match. Items without a parent compare plain paths.
		return original.getSubPath().equalsIgnoreCase(copy.getSubPath());
	}

	/**
	 * Check if original and copy have the same content (MD5)
	 * 
	 * @return <code>true</code> if the MD5 sums match
	 */
	public boolean isSameMD5() {
		// Both hashes come from normalized content, so files that differ only in CRLF versus LF
		// endings count as the same.
		return getOriginalMD5().equalsIgnoreCase(getCopyMD5());
	}

    @Override
	public String toString() {
    	return "Found : " + original 
    			+ " is similar to " + copy 
    			+ " at " + percentage; 
    }
}
