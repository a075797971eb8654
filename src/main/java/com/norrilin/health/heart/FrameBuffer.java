package com.norrilin.health.heart;

/**
 * Turns one NV21 (YUV420SP) camera preview frame into the average red value of its pixels, 0..255.
 */
class FrameBuffer {

	/**
	 * Returns 0 for a frame too short for the given size.
	 */
	int averageRed(byte[] frame, int width, int height) {
		int frameSize = width * height;
		if (frame == null || frameSize <= 0 || frame.length < frameSize + frameSize / 2) {
			return 0;
		}
		long sum = 0;
		for (int j = 0, yp = 0; j < height; j++) {
			// One V,U pair per two rows and two columns, after the Y plane.
			int uvp = frameSize + (j >> 1) * width;
			int v = 0;
			for (int i = 0; i < width; i++, yp++) {
				int y = (0xff & frame[yp]) - 16;
				if (y < 0) {
					y = 0;
				}
				if ((i & 1) == 0) {
					v = (0xff & frame[uvp]) - 128;
					uvp += 2;
				}
				int y1192 = 1192 * y;
				int r = y1192 + 1634 * v;
				if (r < 0) {
					r = 0;
				} else if (r > 262143) {
					r = 262143;
				}
				sum += (r >> 10) & 0xff;
			}
		}
		return (int) (sum / frameSize);
	}
}
