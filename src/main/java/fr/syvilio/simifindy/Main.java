/*
 * Compares every html file under one fixed directory with the html files under another, ending
 * each search once the similitude reaches 0.80, and writes the sorted results to result.ods.
 */
package fr.syvilio.simifindy;

import java.io.File;

/**
 * Main class
 */
public class Main {
	
	private static final File COPY_DIR = new File("/home/workspace/projects/project.example/site/20080502_ovh_saisie/www.site.example/");
	private static final File ORIGINAL_DIR = new File("/home/workspace/projects/project.example/site/svn-r1260/");
	
	/**
	 * Main method
	 * 
	 * @param args (nothing used)
	 * @throws Exception (by ODSGenerator)
	 */
	public static void main(final String[] args) throws Exception {
		new ODSGenerator(new File("result.ods"))
			.generate(new Comparator()
						.compareDirectory(
								ORIGINAL_DIR, COPY_DIR,
								new String[]{"html"},
								0.80D));
	}
}
