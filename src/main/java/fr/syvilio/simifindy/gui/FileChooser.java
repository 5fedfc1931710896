/*
 * Shows a Swing panel with a label, a text field and a button. Clicking the field or pressing the
 * button opens a file dialog that accepts one file or directory. An approved choice is shown in
 * the field and returned by getSelectedFile. The last choice made in any instance is kept in a
 * static field and used as the starting location of the next dialog. Text typed into the field
 * never changes the selected file.
 */
package fr.syvilio.simifindy.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileChooser extends JPanel {
	private final JTextField textFile;
	private File file;
	/**
	 * Shared by all panels, so a second chooser opens where any chooser last picked; while null,
	 * the dialog starts in the platform's default directory.
	 */
	private static File LAST = null;

	/**
	 * Create the panel.
	 */
	public FileChooser(final String title) {
		
		final GridBagLayout gridBagLayout = new GridBagLayout();
		// Only the middle column, which holds the text field, takes extra width when the panel
		// widens.
		gridBagLayout.columnWeights = new double[]{0.0, 1.0, 0.0};
		gridBagLayout.rowWeights = new double[]{0.0};
		setLayout(gridBagLayout);
		
		final JLabel lblTitle = new JLabel(title);
		final GridBagConstraints gbc_lblTitle = new GridBagConstraints();
		gbc_lblTitle.anchor = GridBagConstraints.EAST;
		gbc_lblTitle.insets = new Insets(0, 0, 0, 5);
		gbc_lblTitle.gridx = 0;
		gbc_lblTitle.gridy = 0;
		add(lblTitle, gbc_lblTitle);
		
		textFile = new JTextField();
		final GridBagConstraints gbc_textFile = new GridBagConstraints();
		gbc_textFile.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFile.insets = new Insets(0, 0, 0, 5);
		gbc_textFile.gridx = 1;
		gbc_textFile.gridy = 0;
		add(textFile, gbc_textFile);
		textFile.setColumns(10);
		
		textFile.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				FileChooser.this.actionPerformed();
			}
		});

		final JButton btnOpen = new JButton("\u2026");
		final GridBagConstraints gbc_btnOpen = new GridBagConstraints();
		gbc_btnOpen.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnOpen.gridx = 2;
		gbc_btnOpen.gridy = 0;
		add(btnOpen, gbc_btnOpen);
		
		btnOpen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				FileChooser.this.actionPerformed();
			}
		});
	}
	
	public File getSelectedFile() {
		return this.file;
	}
	
	private void setSelectedFile(final File file) {
		this.file = file;
		// A null file clears the stored selection but leaves the text and LAST unchanged.
		if (file != null) {
			LAST = file;
			textFile.setText(file.getPath());
		}
	}
	
	private void actionPerformed() {
		final JFileChooser jFileChooser = new JFileChooser(LAST);
		jFileChooser.setMultiSelectionEnabled(false);
		jFileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		// A cancelled dialog keeps the previous selection.
		if (jFileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			setSelectedFile(jFileChooser.getSelectedFile());
		}
	}

	private static final long serialVersionUID = 1L;
}
