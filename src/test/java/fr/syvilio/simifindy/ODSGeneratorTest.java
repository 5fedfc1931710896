package fr.syvilio.simifindy;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.odftoolkit.simple.SpreadsheetDocument;
import org.odftoolkit.simple.table.Row;
import org.odftoolkit.simple.table.Table;

/**
 * Test of the report
 */
public class ODSGeneratorTest {
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Job 4: a header row, then one row per result with relative paths, MD5s, marks and percentage
	 */
	@Test
	public void testGenerate() throws Exception {
		final File originalDir = folder.newFolder("originals");
		final File copyDir = folder.newFolder("copies");
		ComparatorTest.write(originalDir, "a.txt", "hello\n");
		ComparatorTest.write(copyDir, "A.TXT", "hello\r\n");
		ComparatorTest.write(originalDir, "b.txt", "kitten");
		ComparatorTest.write(copyDir, "b.txt", "sitting");
		final File file = new ODSGenerator(folder.newFile("result.ods"))
				.generate(new Comparator().compareDirectory(originalDir, copyDir, null, null));

		final Table sheet = SpreadsheetDocument.loadDocument(file).getSheetByIndex(0);
		assertEquals("Similitude results", sheet.getTableName());
		assertEquals(3, sheet.getRowCount());
		final String[] header = {"Original file", "Original MD5", "Copy file", "Copy MD5", "Same name", "Same MD5", "Similitude"};
		for (int i = 0; i < header.length; i++) {
			assertEquals(header[i], sheet.getCellByPosition(i, 0).getStringValue());
		}
		final String md5 = DigestUtils.md5Hex("hello\n");
		assertRow(sheet.getRowByIndex(1), "/a.txt", md5, "/A.TXT", md5, "X", "X", 1D);
		assertRow(sheet.getRowByIndex(2), "/b.txt", DigestUtils.md5Hex("kitten"), "/b.txt", DigestUtils.md5Hex("sitting"), "X", "", 1 - 3D / 7);
	}

	/**
	 * Check a result row
	 * 
	 * @param row The row
	 * @param cells The expected texts of the six first cells, then the expected similitude
	 */
	private static void assertRow(final Row row, final Object... cells) {
		for (int i = 0; i < 6; i++) {
			assertEquals(cells[i], row.getCellByIndex(i).getStringValue());
		}
		assertEquals((Double) cells[6], row.getCellByIndex(6).getPercentageValue(), 1e-9);
	}
}
