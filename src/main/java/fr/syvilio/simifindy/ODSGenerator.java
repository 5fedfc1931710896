/*
 * Writes comparison results into a new spreadsheet and saves it to the given file. It writes one
 * header row, then one row per result in the collection's iteration order, giving both paths, both
 * MD5 sums, two X-marked flags and the similitude.
 */
package fr.syvilio.simifindy;

import java.io.File;
import java.util.Collection;

import org.odftoolkit.simple.SpreadsheetDocument;
import org.odftoolkit.simple.table.Row;
import org.odftoolkit.simple.table.Table;

/**
 * Generate result file
 */
public class ODSGenerator {
	private final File file;
	
	/**
	 * Constructor
	 * 
	 * @param file The result file
	 */
	public ODSGenerator(final File file) {
		this.file = file;
	}

	/**
	 * Generate ODS
	 * 
	 * @param results The result set
	 * @return Final result file (same as given by constructor)
	 * @throws Exception on ODTKit error
	 */
	public File generate(final Collection<Result> results) throws Exception {
		final SpreadsheetDocument document = SpreadsheetDocument.newSpreadsheetDocument();
        document.getContentDom().getOrCreateAutomaticStyles();
        document.getStylesDom().getOrCreateAutomaticStyles();

        final Table sheet = document.getSheetByIndex(0);
        sheet.setTableName("Similitude results");
        
        final Row header = sheet.getRowByIndex(0);
        header.getCellByIndex(0).setStringValue("Original file");
        header.getCellByIndex(1).setStringValue("Original MD5");
        header.getCellByIndex(2).setStringValue("Copy file");
        header.getCellByIndex(3).setStringValue("Copy MD5");
        header.getCellByIndex(4).setStringValue("Same name");
        header.getCellByIndex(5).setStringValue("Same MD5");
        header.getCellByIndex(6).setStringValue("Similitude");
        
        // Row 0 holds the header, so i is incremented before use and the first result lands in row
        // 1; for three results, rows 1 to 3 are filled.
        int i = 0;
        for (final Result result : results) {
        	i++;
        	final Row row = sheet.getRowByIndex(i);
	        // For items built from a directory listing this is the path relative to the scanned
	        // directory; otherwise it is the absolute path.
	        row.getCellByIndex(0).setStringValue(Item.getPath(result.getOriginal()));
	        // Each MD5 reads the content through FileContent, which caches it by file, so the file
	        // is not read again here.
	        row.getCellByIndex(1).setStringValue(result.getOriginalMD5());
	        row.getCellByIndex(2).setStringValue(Item.getPath(result.getCopy()));
	        row.getCellByIndex(3).setStringValue(result.getCopyMD5());
	        row.getCellByIndex(4).setStringValue(result.isSameName() ? "X" : "");
	        row.getCellByIndex(5).setStringValue(result.isSameMD5() ? "X" : "");
	        // The 0 to 1 ratio is stored as a percentage cell, so 0.83 is shown as a percentage.
	        row.getCellByIndex(6).setPercentageValue(result.getPercentage());
		}
        
		document.save(file);
		
		return file;
	}
}
