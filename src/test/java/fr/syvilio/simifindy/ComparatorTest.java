package fr.syvilio.simifindy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of the comparison jobs and of the rules they rest on
 */
public class ComparatorTest {
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Write a file (and its missing parents)
	 * 
	 * @param dir The parent directory
	 * @param path The path of the file under the directory
	 * @param content The content
	 * @return The file
	 * @throws IOException on write error
	 */
	public static File write(final File dir, final String path, final String content) throws IOException {
		final File file = new File(dir, path);
		FileUtils.writeStringToFile(file, content, "UTF-8");
		return file;
	}

	/**
	 * Progress that records the names of the notifications it hears
	 */
	private static final class Recorder extends Progress {
		private final List<String> events = new ArrayList<String>();

		@Override
		public void setFiles(final int files) {
			events.add("setFiles");
		}

		@Override
		public void beginFile(final Item item) {
			events.add("beginFile");
		}

		@Override
		public void endFile() {
			events.add("endFile");
		}

		@Override
		public void setSubFiles(final int files) {
			events.add("setSubFiles");
		}

		@Override
		public void beginSubFile(final Item item) {
			events.add("beginSubFile");
		}

		@Override
		public void endSubFile() {
			events.add("endSubFile");
		}

		@Override
		public void findSimilar(final Result result) {
			events.add("findSimilar");
		}
	}

	/**
	 * Job 1: two files, similitude 1 - distance / longer length
	 */
	@Test
	public void testCompare() throws IOException {
		final Result result = new Comparator().compare(
				write(folder.getRoot(), "kitten.txt", "kitten"),
				write(folder.getRoot(), "sitting.txt", "sitting"));
		assertEquals(1 - 3D / 7, result.getPercentage(), 1e-9);
	}

	/**
	 * Empty contents: two empty files score 1, an empty original against a copy scores 0
	 */
	@Test
	public void testEmptyContents() throws IOException {
		final File empty = write(folder.getRoot(), "empty.txt", "");
		assertEquals(1D, new Comparator().compare(empty, write(folder.getRoot(), "empty2.txt", "")).getPercentage(), 0);
		assertEquals(0D, new Comparator().compare(empty, write(folder.getRoot(), "full.txt", "x")).getPercentage(), 0);
	}

	/**
	 * Line endings: CRLF and LFCR become LF, for the similitude and the MD5
	 */
	@Test
	public void testLineEndings() throws IOException {
		final File original = write(folder.getRoot(), "lf.txt", "a\nb\n");
		final Result crlf = new Comparator().compare(original, write(folder.getRoot(), "crlf.txt", "a\r\nb\r\n"));
		assertEquals(1D, crlf.getPercentage(), 0);
		assertTrue(crlf.isSameMD5());
		assertTrue(new Comparator().compare(original, write(folder.getRoot(), "lfcr.txt", "a\n\rb\n\r")).isSameMD5());
	}

	/**
	 * Job 2: the most similar copy among the files with the given extensions
	 */
	@Test
	public void testFindSimilar() throws IOException {
		final File original = write(folder.getRoot(), "original.html", "abcdefghij");
		final File copyDir = folder.newFolder("copies");
		write(copyDir, "near.html", "abcdefghiX");
		write(copyDir, "sub/far.html", "abcdeXXXXX");
		write(copyDir, "exact.txt", "abcdefghij");
		final Result result = new Comparator().findSimilar(original, copyDir, new String[] {"html"}, null);
		assertEquals("/near.html", result.getCopy().getSubPath());
		assertEquals(0.9D, result.getPercentage(), 1e-9);
	}

	/**
	 * The copy at the same sub-path is taken first, and at the threshold no other copy is read
	 */
	@Test
	public void testSamePathFirst() throws IOException {
		final File original = write(folder.getRoot(), "original.txt", "abcdefghij");
		final File copyDir = folder.newFolder("copies");
		write(copyDir, original.getAbsolutePath(), "abcdefghXX");
		write(copyDir, "exact.txt", "abcdefghij");
		final Recorder recorder = new Recorder();
		final Result result = new Comparator(recorder).findSimilar(original, copyDir, null, 0.7D);
		assertEquals(original.getAbsolutePath(), result.getCopy().getSubPath());
		assertEquals(1, Collections.frequency(recorder.events, "beginSubFile"));
	}

	/**
	 * The scan stops at the first copy above the threshold
	 */
	@Test
	public void testThresholdStopsScan() throws IOException {
		final File original = write(folder.getRoot(), "original.txt", "abcdefghij");
		final File copyDir = folder.newFolder("copies");
		write(copyDir, "a.txt", "abcdefghiX");
		write(copyDir, "b.txt", "abcdefghij");
		final Recorder recorder = new Recorder();
		assertTrue(new Comparator(recorder).findSimilar(original, copyDir, null, 0.8D).getPercentage() > 0.8D);
		assertEquals(1, Collections.frequency(recorder.events, "beginSubFile"));
	}

	/**
	 * No copy with the given extensions gives <code>null</code>
	 */
	@Test
	public void testNoCopy() throws IOException {
		final File original = write(folder.getRoot(), "original.txt", "abc");
		final File copyDir = folder.newFolder("copies");
		write(copyDir, "copy.txt", "abc");
		assertNull(new Comparator().findSimilar(original, copyDir, new String[] {"html"}, null));
	}

	/**
	 * Job 3: one result per original, sorted by the original's path
	 */
	@Test
	public void testCompareDirectory() throws IOException {
		final File originalDir = folder.newFolder("originals");
		final File copyDir = folder.newFolder("copies");
		for (final String path : new String[] {"b.txt", "a/c.txt", "a.txt"}) {
			write(originalDir, path, "content of " + path);
			write(copyDir, path, "content of " + path);
		}
		final List<String> paths = new ArrayList<String>();
		for (final Result result : new Comparator().compareDirectory(originalDir, copyDir, null, null)) {
			assertTrue(result.isSameName());
			paths.add(result.getOriginal().getSubPath());
		}
		assertArrayEquals(new String[] {"/a.txt", "/a/c.txt", "/b.txt"}, paths.toArray());
	}

	/**
	 * Job 6: a caller's progress hears every notification of a run
	 */
	@Test
	public void testProgress() throws IOException {
		final File originalDir = folder.newFolder("originals");
		final File copyDir = folder.newFolder("copies");
		write(originalDir, "a.txt", "abc");
		write(copyDir, "b.txt", "abd");
		final Recorder recorder = new Recorder();
		new Comparator(recorder).compareDirectory(originalDir, copyDir, null, null);
		assertArrayEquals(new String[] {"setFiles", "beginFile", "setSubFiles", "beginSubFile", "endSubFile",
				"findSimilar", "endFile"}, recorder.events.toArray());
	}
}
