package fr.syvilio.simifindy.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import fr.syvilio.simifindy.Comparator;
import fr.syvilio.simifindy.ODSGenerator;
import fr.syvilio.simifindy.Result;

/**
 * Main window: picks the original and the copy (each a file or a directory), runs the comparison
 * that fits them and writes the results into an ODS file.
 */
public class Application extends JFrame {
	/**
	 * The original, a file or a directory
	 */
	private final FileChooser original = new FileChooser("Original");
	/**
	 * The copy, a file or a directory
	 */
	private final FileChooser copy = new FileChooser("Copy");
	/**
	 * The scanned extensions, comma separated (empty to scan all files)
	 */
	private final JTextField textExtensions = new JTextField(20);
	/**
	 * The threshold to stop search (empty to search maximum similitude)
	 */
	private final JTextField textThreshold = new JTextField(20);
	/**
	 * Runs the comparison
	 */
	private final JButton btnCompare = new JButton("Compare");
	/**
	 * Progress of the originals (filled by Progress)
	 */
	final JProgressBar progressFile = new JProgressBar();
	/**
	 * Progress of the copies of the current original (filled by Progress)
	 */
	final JProgressBar progressSubFile = new JProgressBar();
	/**
	 * The original being scanned
	 */
	final JLabel currentFile = new JLabel(" ");
	/**
	 * The copy being compared
	 */
	final JLabel currentSubFile = new JLabel(" ");
	/**
	 * The most similar copy so far
	 */
	final JLabel similarFile = new JLabel(" ");
	/**
	 * The similitude of the most similar copy, in percent
	 */
	final JLabel similarPercentage = new JLabel(" ");
	/**
	 * The next free row of the layout
	 */
	private int row = 0;

	/**
	 * Create the window.
	 */
	public Application() {
		super("Find similar files");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		getContentPane().setLayout(new GridBagLayout());

		addRow(null, original);
		addRow(null, copy);
		addRow("Extensions (comma separated, empty for all)", textExtensions);
		addRow("Threshold (0 to 1, empty for the maximum)", textThreshold);
		addRow(null, btnCompare);
		addRow("Files", progressFile);
		addRow("Copies", progressSubFile);
		addRow("Current file", currentFile);
		addRow("Current copy", currentSubFile);
		addRow("Most similar copy", similarFile);
		addRow("Similitude (%)", similarPercentage);

		btnCompare.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				compare();
			}
		});
		pack();
		setSize(700, getHeight());
	}

	/**
	 * Add a row to the window
	 * 
	 * @param title The title of the row (<code>null</code> to let the component take the whole row)
	 * @param component The component
	 */
	private void addRow(final String title, final JComponent component) {
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(5, 5, 0, 5);
		gbc.gridy = row++;
		if (title == null) {
			gbc.gridwidth = 2;
		} else {
			gbc.anchor = GridBagConstraints.EAST;
			getContentPane().add(new JLabel(title), gbc);
			gbc.gridx = 1;
			gbc.weightx = 1.0;
		}
		gbc.fill = GridBagConstraints.HORIZONTAL;
		getContentPane().add(component, gbc);
	}

	/**
	 * Check the selection, then run the comparison off the event thread and save its results
	 */
	private void compare() {
		final File originalFile = original.getSelectedFile();
		final File copyFile = copy.getSelectedFile();
		if (originalFile == null || copyFile == null) {
			JOptionPane.showMessageDialog(this, "Pick the original and the copy first.");
			return;
		}
		final String extensionText = textExtensions.getText().trim();
		final String[] extensions = extensionText.isEmpty() ? null : extensionText.split("\\s*,\\s*");
		final String thresholdText = textThreshold.getText().trim();
		final Double threshold;
		try {
			threshold = thresholdText.isEmpty() ? null : Double.valueOf(thresholdText);
		} catch (final NumberFormatException e) {
			JOptionPane.showMessageDialog(this, "The threshold is not a number: " + thresholdText);
			return;
		}

		btnCompare.setEnabled(false);
		new SwingWorker<Collection<Result>, Void>() {
			@Override
			protected Collection<Result> doInBackground() {
				final Comparator comparator = new Comparator(new Progress(Application.this));
				if (originalFile.isDirectory()) {
					return comparator.compareDirectory(originalFile, copyFile, extensions, threshold);
				}
				final Result result = copyFile.isDirectory()
						? comparator.findSimilar(originalFile, copyFile, extensions, threshold)
						: comparator.compare(originalFile, copyFile);
				return result == null ? null : Collections.singletonList(result);
			}

			@Override
			protected void done() {
				btnCompare.setEnabled(true);
				try {
					save(get());
				} catch (final Exception e) {
					final Throwable cause = e instanceof ExecutionException ? e.getCause() : e;
					JOptionPane.showMessageDialog(Application.this, cause.toString(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}.execute();
	}

	/**
	 * Write the results into the ODS file picked in a save dialog
	 * 
	 * @param results The result set (<code>null</code> when no copy was found)
	 * @throws Exception by ODSGenerator
	 */
	private void save(final Collection<Result> results) throws Exception {
		if (results == null) {
			JOptionPane.showMessageDialog(this, "No copy found with these extensions.");
			return;
		}
		final JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setSelectedFile(new File("result.ods"));
		if (jFileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			new ODSGenerator(jFileChooser.getSelectedFile()).generate(results);
		}
	}

	/**
	 * Open the window
	 * 
	 * @param args (nothing used)
	 */
	public static void main(final String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				new Application().setVisible(true);
			}
		});
	}

	private static final long serialVersionUID = 1L;
}
