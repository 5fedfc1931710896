package fr.syvilio.simifindy;

/**
 * Progress notifier
 */
public abstract class Progress {

	/**
	 * Set the number of files to scan.
	 * 
	 * @param files Number of files
	 */
	public void setFiles(final int files) {}
	
	/**
	 * Notify the beginning of the scan of the file
	 * 
	 * @param item The item with the original
	 */
	public void beginFile(final Item item) {}
	
	/**
	 * Notify the ending of the scan of the file
	 */
	public void endFile() {}

	/**
	 * Set the number of copies (sub-files) to check.
	 * 
	 * @param files Number of copies
	 */
	public void setSubFiles(final int files) {}

	/**
	 * Notify the beginning of the comparison
	 * 
	 * @param item The item to compare (can be a copy)
	 */
	public void beginSubFile(final Item item) {}
	
	/**
	 * Notify the end of the comparison
	 */
	public void endSubFile() {}
	
	/**
	 * Notify the finding of a similitude
	 * 
	 * @param result The result
	 */
	public void findSimilar(final Result result) {}
}
