/*
 * Loads a raw image whose header gives height and then width, each as two low-byte-first bytes,
 * followed by one red, green, blue byte triple per pixel in row order, into the original colour
 * grid. ProcessEdge marks each pixel black in my_edge when its gray level differs by more than the
 * threshold from any of its up to four neighbours, and white otherwise, counting the black ones.
 * drawImage paints either grid depending on printEdge. makeHist and makeIntelligent fill my_hist
 * with per-channel counts, and retHistValue and retNEdges turn counts into integer percentages of
 * the pixel total. ScaleImage replaces original and both resolutions, so edge and histogram data
 * computed earlier describe the old image until recomputed.
 */
package project1;

import java.awt.Color;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class MyImage {

	/**
	 * Indexed [y][x]; stays null if the header gives a negative size.
	 */
	public Color[][] original;
	/**
	 * Null until ProcessEdge runs; drawing with printEdge set needs it.
	 */
	public Color[][] my_edge;
	/**
	 * Rows 0, 1 and 2 hold red, green and blue counts; the bin count is 8 or 32 depending on which
	 * method filled it last.
	 */
	public int[][] my_hist;
	/**
	 * Each pixel adds at most one, because the neighbour checks stop once edgeFound is set.
	 */
	public int n_edges;
	public int xres;
	public int yres;
	
	/**
	 * Zero draws original; any other value draws my_edge.
	 */
	public int printEdge = 0;
	/**
	 * The comparison is strict: grays 100 and 118 differ by exactly 18 and are not an edge, while
	 * 100 and 119 are.
	 */
	int EdgeThreshold = 18; // threshold for grey value of difference of neighbor pixels.

	public MyImage(String fileName) {
		DataInputStream imgfile;
		// open imagefile
		try {
			imgfile = new DataInputStream(new FileInputStream(fileName));

			// read y resolution (two bytes, low byte first)
			byte[] yindata = new byte[2];
			imgfile.read(yindata);
			// Java bytes are signed, so a low byte read as -56 gets 256 added to give 200; bytes
			// {-56, 1} yield -56 + 256 + 256 = 456.
			if(yindata[0]<0){yres = yindata[0]+256+256*yindata[1];}
		    else{ yres = yindata[0]+256*yindata[1];}
			// read x resolution
            byte[] xindata  = new byte[2];
			imgfile.read(xindata);
			if(xindata[0]<0){ xres = xindata[0]+256+256*xindata[1];}
			else {xres = xindata[0]+256*xindata[1];}
            // Returning here leaves original null and both resolutions as read.
            if(xres < 0 || yres < 0){return;}
			original = new Color[yres][xres];
            for (int ycoor=0;ycoor<yres;ycoor++){
                for (int xcoor=0;xcoor<xres;xcoor++){
                    // Arguments are evaluated left to right, so the three bytes are taken as red,
                    // green, blue; running out of data throws an IOException, leaving the
                    // remaining cells null.
                    original[ycoor][xcoor]=	new Color(imgfile.readUnsignedByte(), imgfile.readUnsignedByte(), imgfile.readUnsignedByte()); 
                }
            }
            imgfile.close();

		} catch (IOException exp) {
			// The object is still built, holding whatever was read before the error.
			System.out.println("IO error");
		}
		n_edges = 0;
	}

	/**
	 * Paints one 1x1 rectangle per pixel at its own coordinates, so the result is drawn at full
	 * resolution from the origin.
	 */
	public void drawImage(Graphics gfx) {
		for (int ycoor = 0; ycoor < yres; ycoor++) {
			for (int xcoor = 0; xcoor < xres; xcoor++) {
				if(printEdge==0){gfx.setColor(original[ycoor][xcoor]);}
				else{gfx.setColor(my_edge[ycoor][xcoor]);}
				gfx.fillRect(xcoor, ycoor, 1, 1);
			}
		}
	}
	public void turnOnEdgePrint(){printEdge=1;}//print the edge detection image
	public void turnOnImagePrint(){printEdge=0;}//print the original picture
	
	/**
	 * Counts edge pixels with the same four-neighbour test as ProcessEdge, without filling
	 * my_edge, and only while n_edges is still zero, so a count left by ProcessEdge is kept; it
	 * then builds a 32-bin histogram.
	 */
	public void makeIntelligent() {
		int nBins = 32;
		my_hist = new int[3][nBins];
		if (n_edges == 0) {
			int edgeFound = 0;
			double tGrayV = 0;
			double tGrayL = 0;
			double tGrayR = 0;
			double tGrayT = 0;
			double tGrayB = 0;

			n_edges = 0;
			System.out.println("Starting Edge Processing...\n");
			for (int ycoor = 0; ycoor < yres; ycoor++) {
				for (int xcoor = 0; xcoor < xres; xcoor++) {
					edgeFound = 0;
					tGrayV = RGBtoGrayValue(original[ycoor][xcoor]);
					// check the pixel for 4 neighbors
					if ((xcoor - 1) >= 0) {// left pixel exists
						tGrayL = RGBtoGrayValue(original[ycoor][xcoor - 1]);
						if ((tGrayV - tGrayL) > EdgeThreshold
								|| (tGrayL - tGrayV) > EdgeThreshold) {
							// this is an edge pixel
							edgeFound = 1;
							n_edges++;
						}
						;// compare with left pixel
					}
					// Neighbours are tried in the order left, right, bottom, top, and each later
					// test runs only if no earlier one found an edge.
					if ((xcoor + 1) < xres && (edgeFound == 0)) {
						tGrayR = RGBtoGrayValue(original[ycoor][xcoor + 1]);
						if ((tGrayV - tGrayR) > EdgeThreshold
								|| (tGrayR - tGrayV) > EdgeThreshold) {
							// this is an edge pixel
							edgeFound = 1;
							n_edges++;
						}
					}
					;// compare with right pixel
					if ((ycoor + 1) < yres && (edgeFound != 1)) {
						tGrayB = RGBtoGrayValue(original[ycoor + 1][xcoor]);
						if ((tGrayV - tGrayB) > EdgeThreshold
								|| (tGrayB - tGrayV) > EdgeThreshold) {
							// this is an edge pixel
							edgeFound = 1;
							n_edges++;
						}
						;// compare with bottom pixel
					}
					if ((ycoor - 1) >= 0 && (edgeFound != 1)) {
						tGrayT = RGBtoGrayValue(original[ycoor - 1][xcoor]);
						if ((tGrayV - tGrayT) > EdgeThreshold
								|| (tGrayT - tGrayV) > EdgeThreshold) {
							// this is an edge pixel
							edgeFound = 1;
							n_edges++;
						}
						;// compare with Top pixel
					}
					;

				}
			}
		}
		int x, y;
		for (x = 0; x < 3; x++)
			for (y = 0; y < nBins; y++) {
				my_hist[x][y] = 0;
			}
		// Columns are the outer loop here; the order does not change the counts.
		for (x = 0; x < xres; x++) {
			for (y = 0; y < yres; y++) {
				int tempR = original[y][x].getRed();
				// Channel values 0 to 255 map to bins 0 to 31, for example 200 / 8 = 25.
				tempR /= 8; // divide by 8, 32 bins

				int tempG = original[y][x].getGreen();
				tempG /= 8; // divide by 8, 32 bins

				int tempB = original[y][x].getBlue();
				tempB /= 8; // divide by 8, 32 bins

				my_hist[0][tempR]++;
				my_hist[1][tempG]++;
				my_hist[2][tempB]++;
			}
		}

	}

	/**
	 * Builds an 8-bin histogram that replaces any earlier one, so retHistValue then accepts bins 0
	 * to 7.
	 */
	public void makeHist() {

		my_hist = new int[3][8];
		int x, y;
		for (x = 0; x < 3; x++)
			for (y = 0; y < 8; y++) {
				my_hist[x][y] = 0;
			}
		for (x = 0; x < xres; x++) {
			for (y = 0; y < yres; y++) {
				int tempR = original[y][x].getRed();

				// For example 200 / 32 = 6.
				tempR /= 32; // divide by 32, 8 bins

				int tempG = original[y][x].getGreen();

				tempG /= 32; // divide by 32, 8 bins

				int tempB = original[y][x].getBlue();

				tempB /= 32; // divide by 32, 8 bins

				my_hist[0][tempR]++;
				my_hist[1][tempG]++;
				my_hist[2][tempB]++;
			}
		}
	}

	/**
	 * The division is done in integers before widening to double, so 37 of 400 pixels gives 3700 /
	 * 400 = 9.0; a zero pixel count throws ArithmeticException.
	 */
	public double retHistValue(int color, int bin) {
		// percentage of pixels in the bin (integer division)
		return (my_hist[color][bin] * 100) / (xres * yres);
	}

	public int retNEdges() {
		// Same integer percentage of pixels, using whatever n_edges the last edge pass left.
		return (n_edges * 100) / (xres * yres);

	}

	/**
	 * Unweighted mean of the three channels, so pure red (255, 0, 0) gives 85.0.
	 */
	private double RGBtoGrayValue(Color aPixel) {
		double grayValue;
		grayValue = aPixel.getRed() + aPixel.getGreen() + aPixel.getBlue();
		grayValue /= 3;
		return grayValue;
	}

	/**
	 * Resets the count and allocates a fresh my_edge sized to the current resolution.
	 */
	public void ProcessEdge() {
		int edgeFound = 0;
		double tGrayV = 0;
		double tGrayL = 0;
		double tGrayR = 0;
		double tGrayT = 0;
		double tGrayB = 0;

		n_edges = 0;
		my_edge = new Color[yres][xres];
		System.out.println("Starting Edge Processing...\n");
		for (int ycoor = 0; ycoor < yres; ycoor++) {
			for (int xcoor = 0; xcoor < xres; xcoor++) {
				edgeFound = 0;
				tGrayV = RGBtoGrayValue(original[ycoor][xcoor]);
				// check the pixel for 4 neighbors
				if ((xcoor - 1) >= 0) {// left pixel exists
					tGrayL = RGBtoGrayValue(original[ycoor][xcoor - 1]);
					if ((tGrayV - tGrayL) > EdgeThreshold
							|| (tGrayL - tGrayV) > EdgeThreshold) {
						// this is an edge pixel
						edgeFound = 1;
						my_edge[ycoor][xcoor] = new Color(0, 0, 0);
						n_edges++;
					}
					;// compare with left pixel
				}
				if ((xcoor + 1) < xres && (edgeFound == 0)) {
					tGrayR = RGBtoGrayValue(original[ycoor][xcoor + 1]);
					if ((tGrayV - tGrayR) > EdgeThreshold
							|| (tGrayR - tGrayV) > EdgeThreshold) {
						// this is an edge pixel
						edgeFound = 1;
						my_edge[ycoor][xcoor] = new Color(0, 0, 0);
						n_edges++;
					}
				}
				;// compare with right pixel
				if ((ycoor + 1) < yres && (edgeFound != 1)) {
					tGrayB = RGBtoGrayValue(original[ycoor + 1][xcoor]);
					if ((tGrayV - tGrayB) > EdgeThreshold
							|| (tGrayB - tGrayV) > EdgeThreshold) {
						// this is an edge pixel
						edgeFound = 1;
						my_edge[ycoor][xcoor] = new Color(0, 0, 0);
						n_edges++;
					}
					;// compare with bottom pixel
				}
				if ((ycoor - 1) >= 0 && (edgeFound != 1)) {
					tGrayT = RGBtoGrayValue(original[ycoor - 1][xcoor]);
					if ((tGrayV - tGrayT) > EdgeThreshold
							|| (tGrayT - tGrayV) > EdgeThreshold) {
						// this is an edge pixel
						edgeFound = 1;
						my_edge[ycoor][xcoor] = new Color(0, 0, 0);
						n_edges++;
					}
					;// compare with Top pixel
				}
				;
				// Every cell is assigned black or white, so drawImage finds no nulls in my_edge.
				if (edgeFound != 1) {
					my_edge[ycoor][xcoor] = new Color(255, 255, 255);
				}

			}
		}
		System.out.println("Process Edge Completed\n\n");
	}

	public void ScaleImage() {
		// Only images taller than 300 and wider than 400 shrink; a 300 by 800 image is left
		// unchanged.
		if (yres <= 300 || xres <= 400) {
			return;
		}
		int x, y;
		// With an odd size the last row or column is dropped: xres 401 gives 200 columns, and x
		// stops at 398.
		Color[][] tempImage = new Color[yres / 2][xres / 2];
		for (y = 0; y < yres - 1; y += 2) {
			for (x = 0; x < xres - 1; x += 2) {
				int avgR = 0;
				int avgG = 0;
				int avgB = 0;
				if ((y + 1) < yres) {
					if ((x + 1) < xres) {
						avgR = original[y][x].getRed()
								+ original[y + 1][x].getRed()
								+ original[y][x + 1].getRed()
								+ original[y + 1][x + 1].getRed();
						// Integer division truncates, for example (10 + 11 + 11 + 11) / 4 = 10.
						avgR /= 4;
						avgG = original[y][x].getGreen()
								+ original[y + 1][x].getGreen()
								+ original[y][x + 1].getGreen()
								+ original[y + 1][x + 1].getGreen();
						avgG /= 4;
						avgB = original[y][x].getBlue()
								+ original[y + 1][x].getBlue()
								+ original[y][x + 1].getBlue()
								+ original[y + 1][x + 1].getBlue();
						avgB /= 4;

					} else {
						// consider this pixel and the pixel below only
						avgR = original[y][x].getRed()
								+ original[y + 1][x].getRed();
						avgR /= 2;
						avgG = original[y][x].getGreen()
								+ original[y + 1][x].getGreen();
						avgG /= 2;
						avgB = original[y][x].getBlue()
								+ original[y + 1][x].getBlue();
						avgB = avgR / 2;
					}
				} else {

					if ((x + 1) < xres) {
						avgR = original[y][x].getRed()
								+ original[y][x + 1].getRed();
						avgR /= 2;
						avgG = original[y][x].getGreen()
								+ original[y][x + 1].getGreen();
						avgG /= 2;
						avgB = original[y][x].getBlue()
								+ original[y][x + 1].getBlue();
						avgB /= 2;
					} else {
						avgR = original[y][x].getRed();
						avgG = original[y][x].getGreen();
						avgB = original[y][x].getBlue();
					}
				}
				tempImage[y / 2][x / 2] = new Color(avgR, avgG, avgB);

			}
		}
		xres = xres / 2;
		yres = yres / 2;
		// my_edge and my_hist are not rebuilt here and still describe the larger image.
		original = tempImage;
	}

}
