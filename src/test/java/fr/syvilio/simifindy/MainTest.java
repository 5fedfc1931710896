package fr.syvilio.simifindy;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;

import org.apache.commons.io.FileUtils;
import org.junit.Assume;
import org.junit.Test;
import org.odftoolkit.simple.SpreadsheetDocument;
import org.odftoolkit.simple.table.Table;

/**
 * Test of the batch run
 */
public class MainTest {

	/**
	 * Job 5: the directories named in Main are compared (.html only) into result.ods in the working directory
	 */
	@Test
	public void testMain() throws Exception {
		final File originalDir = directory("ORIGINAL_DIR");
		final File copyDir = directory("COPY_DIR");
		// The user's own directories are never written to.
		Assume.assumeFalse(originalDir.exists() || copyDir.exists());
		final File originalTop = firstMissing(originalDir);
		final File copyTop = firstMissing(copyDir);
		final File result = new File("result.ods");
		try {
			Assume.assumeTrue(originalDir.mkdirs() && copyDir.mkdirs());
			ComparatorTest.write(originalDir, "index.html", "<p>kitten</p>");
			ComparatorTest.write(originalDir, "notes.txt", "kitten");
			ComparatorTest.write(copyDir, "page.html", "<p>sitting</p>");
			Main.main(new String[0]);

			final Table sheet = SpreadsheetDocument.loadDocument(result).getSheetByIndex(0);
			assertEquals(2, sheet.getRowCount());
			assertEquals("/index.html", sheet.getCellByPosition(0, 1).getStringValue());
			assertEquals("/page.html", sheet.getCellByPosition(2, 1).getStringValue());
		} finally {
			FileUtils.deleteQuietly(originalTop);
			FileUtils.deleteQuietly(copyTop);
			FileUtils.deleteQuietly(result);
		}
	}

	/**
	 * Read a directory named in Main
	 * 
	 * @param name The name of the constant
	 * @return The directory
	 * @throws Exception on reflection error
	 */
	private static File directory(final String name) throws Exception {
		final Field field = Main.class.getDeclaredField(name);
		field.setAccessible(true);
		return (File) field.get(null);
	}

	/**
	 * Find the highest missing directory on the way to a directory
	 * 
	 * @param dir The missing directory
	 * @return The directory to delete to remove all that is created for it
	 */
	private static File firstMissing(final File dir) {
		File missing = dir;
		while (!missing.getParentFile().exists()) {
			missing = missing.getParentFile();
		}
		return missing;
	}
}
