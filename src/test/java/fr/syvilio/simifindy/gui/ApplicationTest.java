package fr.syvilio.simifindy.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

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

	/**
	 * Open the chooser with its button, highlight a file in the dialog, then press Open or Cancel
	 * 
	 * @param chooser The chooser
	 * @param file The file to highlight
	 * @param approve <code>true</code> to press Open, <code>false</code> to press Cancel
	 * @throws Exception when the dialog does not show
	 */
	private static void choose(final FileChooser chooser, final File file, final boolean approve) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				((JButton) chooser.getComponent(2)).doClick();
			}
		});
		JDialog dialog = null;
		while (dialog == null) {
			Thread.sleep(100);
			for (final Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					dialog = (JDialog) window;
				}
			}
		}
		final JFileChooser jFileChooser = (JFileChooser) dialog.getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				jFileChooser.setSelectedFile(file);
				if (approve) {
					jFileChooser.approveSelection();
				} else {
					jFileChooser.cancelSelection();
				}
			}
		});
		while (dialog.isShowing()) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				// Waits for the button's action to end.
			}
		});
	}

	/**
	 * Job 7: a cancelled chooser keeps the file picked before
	 */
	@Test
	public void testChooserCancel() throws Exception {
		final File picked = folder.newFile("picked.txt");
		final FileChooser chooser = new FileChooser("Original");
		choose(chooser, picked, true);
		choose(chooser, folder.newFile("highlighted.txt"), false);
		assertEquals(picked, chooser.getSelectedFile());
	}
}
