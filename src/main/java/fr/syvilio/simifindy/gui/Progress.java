/*
 * Mirrors the comparator's progress callbacks onto the application's two progress bars and labels.
 * The outer bar counts finished originals, the inner bar counts compared copies for the current
 * original, and the labels show the current names and best match so far. Counters reset whenever a
 * new total is set or a new original begins.
 */
package fr.syvilio.simifindy.gui;

import fr.syvilio.simifindy.Item;
import fr.syvilio.simifindy.Result;

public class Progress extends fr.syvilio.simifindy.Progress {
	private int currentFilePosition = 0;
	private int currentSubFilePosition = 0;
	private final Application application;
	
	public Progress(final Application application) {
		this.application = application;
	}
	
	@Override
	public void setFiles(final int files) {
		application.progressFile.setMaximum(files);
		currentFilePosition = 0;
	}
	
	@Override
	public void setSubFiles(final int files) {
		application.progressSubFile.setMaximum(files);
		currentSubFilePosition = 0;
		application.similarFile.setText("");
		application.similarPercentage.setText("");		
	}
	
	@Override
	public void beginFile(final Item item) {
		application.currentFile.setText(item.getSubPath());
		currentSubFilePosition = 0;
		application.similarFile.setText("");
		application.similarPercentage.setText("");
	}
	
	@Override
	public void endFile() {
		application.progressFile.setValue(++currentFilePosition);
	}

	@Override
	public void beginSubFile(final Item item) {
		application.currentSubFile.setText(item.getSubPath());
	}
	
	@Override
	public void endSubFile() {
		application.progressSubFile.setValue(++currentSubFilePosition);
	}
	
	@Override
	public void findSimilar(final Result result) {
		application.similarFile.setText(result.getCopy().getSubPath());
		// Rounds the 0 to 1 ratio to a percentage with two decimals, e.g. 0.83456 gives 8345.6,
		// rounded to 8346, then 83.46.
		application.similarPercentage.setText(Double.toString(Math.round(result.getPercentage() * 10000D) / 100D));
	}
}
