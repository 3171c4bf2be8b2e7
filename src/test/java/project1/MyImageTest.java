package project1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BiFunction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MyImageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// writes the raw format (y resolution, x resolution, low byte first, then R, G, B a pixel, row by row) and opens it
	MyImage open(int xres, int yres, BiFunction<Integer, Integer, Color> pixel) throws IOException {
		byte[] data = new byte[4 + 3 * xres * yres];
		// The casts keep the low 8 bits and >> 8 gives the next 8, so 300 is written as 44, 1;
		// sizes above 65535 can't be written.
		data[0] = (byte) yres;
		data[1] = (byte) (yres >> 8);
		data[2] = (byte) xres;
		data[3] = (byte) (xres >> 8);
		int i = 4;
		for (int y = 0; y < yres; y++) {
			for (int x = 0; x < xres; x++) {
				Color c = pixel.apply(x, y);
				data[i++] = (byte) c.getRed();
				data[i++] = (byte) c.getGreen();
				data[i++] = (byte) c.getBlue();
			}
		}
		File file = tmp.newFile();
		Files.write(file.toPath(), data);
		return new MyImage(file.getPath());
	}

	static int[] rgb(Color[][] pixels) {
		int[] out = new int[pixels.length * pixels[0].length];
		for (int y = 0; y < pixels.length; y++) {
			for (int x = 0; x < pixels[0].length; x++) {
				out[y * pixels[0].length + x] = pixels[y][x].getRGB();
			}
		}
		return out;
	}

	static int[] paint(MyPanel panel) {
		// TYPE_INT_RGB reads back with alpha 255, as Color.getRGB gives for opaque colours, so the
		// arrays can compare equal.
		BufferedImage out = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics gfx = out.getGraphics();
		// Painting straight into an image needs no window; the result matches rgb only if the
		// panel is sized to the image.
		panel.paintComponent(gfx);
		gfx.dispose();
		return out.getRGB(0, 0, out.getWidth(), out.getHeight(), null, 0, out.getWidth());
	}

	// the bins that are not 0, as colour:bin=percent
	static String hist(MyImage img, int nBins) {
		// Listed by colour, then bin, both ascending, which is the order the expected strings use.
		String listed = "";
		for (int color = 0; color < 3; color++) {
			for (int bin = 0; bin < nBins; bin++) {
				if (img.retHistValue(color, bin) != 0) {
					listed += " " + color + ":" + bin + "=" + img.retHistValue(color, bin);
				}
			}
		}
		return listed.trim();
	}

	@Test
	public void openReadsHeaderAndPixels() throws IOException {
		// 384 = 0x180: a low byte of 128 or more; 300 = 0x12C: 256 or more
		MyImage img = open(300, 384, (x, y) -> new Color(x % 256, y % 256, 7));
		assertEquals(300, img.xres);
		assertEquals(384, img.yres);
		assertEquals(new Color(1, 0, 7), img.original[0][1]);
		// The last pixel, red 43 and green 127, shows that every row and column was read.
		assertEquals(new Color(299 % 256, 383 % 256, 7), img.original[383][299]);
	}

	@Test
	public void missingFilePrintsIOErrorAndIsLeftOut() {
		String missing = new File(tmp.getRoot(), "missing.raw").getPath();
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured to find "IO error", and restored in finally so that a failing
		// assertion can't leave it redirected.
		System.setOut(new PrintStream(printed));
		try {
			MyImage img = new MyImage(missing);
			assertEquals(0, img.xres);
			assertEquals(0, img.yres);
			assertNull(MyFrame.OpenImage(missing));
		} finally {
			System.setOut(stdout);
		}
		assertTrue(printed.toString().contains("IO error"));
	}

	@Test
	public void scaleImageHalvesOnlyImagesLargerThan400x300() throws IOException {
		// red in each 2 x 2 block: 0, 20, 100, 120 (average 60); green and blue give the block's row and column
		MyImage img = open(402, 302, (x, y) -> new Color(y % 2 * 100 + x % 2 * 20, y / 2, x / 2));
		img.ScaleImage();
		assertEquals(201, img.xres);
		assertEquals(151, img.yres);
		// 402 x 302 halves to 201 x 151. Each pixel is its 2 x 2 block's average, so red is 60,
		// and green and blue give the block's row and column.
		for (int y = 0; y < 151; y++) {
			for (int x = 0; x < 201; x++) {
				assertEquals(new Color(60, y, x), img.original[y][x]);
			}
		}
		// Exceeding only one of 400 and 300 keeps the image, and assertSame shows the array isn't
		// even replaced.
		for (int[] size : new int[][] {{402, 300}, {400, 302}}) {
			MyImage kept = open(size[0], size[1], (x, y) -> Color.RED);
			Color[][] original = kept.original;
			kept.ScaleImage();
			assertEquals(size[0], kept.xres);
			assertEquals(size[1], kept.yres);
			assertSame(original, kept.original);
		}
	}

	@Test
	public void panelPaintsTheWholeImageAndItsNumber() throws IOException {
		MyImage img = open(30, 20, (x, y) -> new Color(x * 8, y * 12, 50));
		MyPanel panel = new MyPanel(img);
		int[] image = rgb(img.original);
		assertArrayEquals(image, paint(panel));
		int[] last = image;
		for (int n = 1; n <= 4; n++) {
			panel.SetNumber(n);
			int[] painted = paint(panel);
			int cyan = 0;
			// Only cyan pixels may differ from the image, and each of the numbers 1 to 4 must
			// differ from the one before.
			for (int i = 0; i < image.length; i++) {
				if (painted[i] != image[i]) {
					assertEquals(new Color(0, 255, 255).getRGB(), painted[i]);
					cyan++;
				}
			}
			assertTrue(cyan > 0);
			assertFalse(Arrays.equals(last, painted));
			last = painted;
		}
	}

	@Test
	public void processEdgeMarksStepsAboveThresholdAndPanelSwitchesView() throws IOException {
		// grey levels by column: a step of 60 between columns 2 and 3, one of 18 (not above the threshold) between 5 and 6
		int[] grey = {0, 0, 0, 60, 60, 60, 78, 78};
		MyImage img = open(8, 3, (x, y) -> new Color(grey[x], grey[x], grey[x]));
		img.ProcessEdge();
		// 6 = columns 2 and 3 in 3 rows: both pixels beside the step are marked.
		assertEquals(6, img.n_edges);
		for (int y = 0; y < 3; y++) {
			for (int x = 0; x < 8; x++) {
				assertEquals(x == 2 || x == 3 ? Color.BLACK : Color.WHITE, img.my_edge[y][x]);
			}
		}
		MyPanel panel = new MyPanel(img);
		img.turnOnEdgePrint();
		assertArrayEquals(rgb(img.my_edge), paint(panel));
		img.turnOnImagePrint();
		assertArrayEquals(rgb(img.original), paint(panel));
	}

	@Test
	public void makeHistGivesEightBinPercentages() throws IOException {
		// 3 of 7 pixels (0, 100, 31), 4 of 7 (255, 32, 255): 300 / 7 = 42 and 400 / 7 = 57 percent
		MyImage img = open(7, 1, (x, y) -> x < 3 ? new Color(0, 100, 31) : new Color(255, 32, 255));
		img.makeHist();
		// 8 bins are 32 wide: green 100 is bin 3, 32 is bin 1 and blue 31 is bin 0. Percentages
		// are cut down, so 300 / 7 = 42.86 gives 42.0.
		assertEquals("0:0=42.0 0:7=57.0 1:1=57.0 1:3=42.0 2:0=42.0 2:7=57.0", hist(img, 8));
	}

	@Test
	public void makeIntelligentGivesThirtyTwoBinPercentagesAndEdgeShare() throws IOException {
		// 3 of 7 pixels (0, 100, 7), 4 of 7 (255, 8, 255); the 2 pixels beside the step are edges: 200 / 7 = 28 percent
		MyImage img = open(7, 1, (x, y) -> x < 3 ? new Color(0, 100, 7) : new Color(255, 8, 255));
		img.makeIntelligent();
		// 32 bins are 8 wide: green 100 is bin 12, 8 is bin 1, blue 7 is bin 0 and 255 is bin 31.
		assertEquals("0:0=42.0 0:31=57.0 1:1=57.0 1:12=42.0 2:0=42.0 2:31=57.0", hist(img, 32));
		assertEquals(28, img.retNEdges());
	}
}
