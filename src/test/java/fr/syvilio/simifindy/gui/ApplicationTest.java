package fr.syvilio.simifindy.gui;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fr.syvilio.simifindy.Comparator;
import fr.syvilio.simifindy.ComparatorTest;

/**
 * Test of the window (needs a display, such as Xvfb)
 */
public class ApplicationTest {
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Job 7: a run shows its progress, its current files and its best copy in the window
	 */
	@Test
	public void testProgress() throws Exception {
		final File originalDir = folder.newFolder("originals");
		final File copyDir = folder.newFolder("copies");
		ComparatorTest.write(originalDir, "a.txt", "abcdefg");
		ComparatorTest.write(copyDir, "sub/b.txt", "abcdefX");
		final Application application = new Application();
		try {
			new Comparator(new Progress(application)).compareDirectory(originalDir, copyDir, null, null);
			assertEquals(application.progressFile.getMaximum(), application.progressFile.getValue());
			assertEquals(application.progressSubFile.getMaximum(), application.progressSubFile.getValue());
			assertEquals("/a.txt", application.currentFile.getText());
			assertEquals("/sub/b.txt", application.currentSubFile.getText());
			assertEquals("/sub/b.txt", application.similarFile.getText());
			assertEquals("85.71", application.similarPercentage.getText());
		} finally {
			application.dispose();
		}
	}
}
