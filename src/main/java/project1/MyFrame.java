/*
 * Shows the given image files side by side in one window and prints statistics for each. The
 * constructor passes each file through OpenImage, which prints the image's size, two histograms
 * and edge share, and skips files that fail to read. Each image goes into a numbered MyPanel
 * placed at a running x offset. Two buttons switch every image between normal and edge drawing
 * through SetEdgePrint.
 */
package project1;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class MyFrame extends JFrame {
	JPanel imagePanel = new JPanel(null); // no layout manager, so that each MyPanel keeps its setSize

	public MyFrame(String[] fileNames) {
		super("project1");
		int width = 0;
		int height = 0;
		for (String fileName : fileNames) {
			MyImage img = OpenImage(fileName);
			if (img == null) {continue;}
			MyPanel panel = new MyPanel(img);
			// Counting before the add numbers panels 1, 2, 3 in order, with no gap for skipped
			// files.
			panel.SetNumber(imagePanel.getComponentCount() + 1);
			panel.setLocation(width, 0);
			imagePanel.add(panel);
			// With widths 300 and 200, the second panel starts at x 300 and the total width
			// becomes 500.
			width += img.xres;
			height = Math.max(height, img.yres);
		}
		// pack() sizes the window from this preferred size.
		imagePanel.setPreferredSize(new Dimension(width, height));
		JButton imageButton = new JButton("Image");
		imageButton.addActionListener(e -> SetEdgePrint(false));
		JButton edgeButton = new JButton("Edges");
		edgeButton.addActionListener(e -> SetEdgePrint(true));
		JPanel buttons = new JPanel();
		buttons.add(imageButton);
		buttons.add(edgeButton);
		add(imagePanel, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		pack();
	}

	// opens, halves if large, finds edges and prints the figures; null for a file that can't be read
	static MyImage OpenImage(String fileName) {
		MyImage img = new MyImage(fileName);
		if (img.original == null) {return null;} // not read: MyImage printed "IO error"
		img.ScaleImage();
		img.ProcessEdge();
		System.out.println(fileName + ": " + img.xres + " x " + img.yres);
		img.makeHist();
		PrintHist(img, 8);
		img.makeIntelligent();
		PrintHist(img, 32);
		System.out.println("edge pixels: " + img.retNEdges() + "%\n");
		return img;
	}

	static void PrintHist(MyImage img, int nBins) {
		for (int color = 0; color < 3; color++) {
			// Prints one line per channel, such as "8-bin R %:" followed by the eight bin values.
			String line = nBins + "-bin " + "RGB".charAt(color) + " %:";
			for (int bin = 0; bin < nBins; bin++) {
				line += " " + img.retHistValue(color, bin);
			}
			System.out.println(line);
		}
	}

	void SetEdgePrint(boolean edges) {
		for (Component panel : imagePanel.getComponents()) {
			// The cast holds because the constructor adds only MyPanel objects to imagePanel.
			if (edges) {((MyPanel) panel).mp_image.turnOnEdgePrint();}
			else {((MyPanel) panel).mp_image.turnOnImagePrint();}
		}
		// The repaint makes the newly chosen mode show.
		imagePanel.repaint();
	}

	public static void main(String[] args) {
		if (args.length == 0) {
			System.out.println("usage: java -jar target/project1.jar FILE...");
			return;
		}
		new MyFrame(args).setVisible(true);
	}
}
