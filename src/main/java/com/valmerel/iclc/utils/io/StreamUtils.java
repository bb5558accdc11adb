/*
 * Small stream helpers: one closes a resource and swallows any error from closing, the other pumps
 * all bytes from an input stream into an output stream through a fixed buffer. Neither method
 * closes the streams it is given; the caller still owns them.
 */
package com.valmerel.iclc.utils.io;

import com.valmerel.iclc.utils.lang.ArgUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public final class StreamUtils {

	/**
	 * Size of the buffer that copy allocates on each call, so peak memory per copy is 8192 bytes
	 * however much data passes through.
	 */
	public static final int COPY_BUFFER_SIZE = 8192;

	private StreamUtils() {
	}

	/**
	 * Closes the resource if it is not null, ignoring any error on closing.
	 */
	public static void closeSafe(final Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (final IOException | RuntimeException e) {
			// ignored: nothing useful can be done about a failed close
		}
	}

	/**
	 * Copies everything {@code is} holds to {@code os}; neither stream is closed.
	 *
	 * @return the number of bytes copied
	 */
	public static long copy(final InputStream is, final OutputStream os) throws IllegalArgumentException, IOException {
		ArgUtils.assertNotNull(is);
		ArgUtils.assertNotNull(os);
		final byte[] buffer = new byte[COPY_BUFFER_SIZE];
		long total = 0;
		int read;
		// read returns -1 only at end of stream. A count of 0 or fewer than 8192 bytes is not the
		// end, so only the bytes actually read are written and added to the total.
		while ((read = is.read(buffer)) != -1) {
			os.write(buffer, 0, read);
			total += read;
		}
		// Flushing pushes out data held in a buffered output stream, so the count returned matches
		// what has reached the stream's target.
		os.flush();
		return total;
	}
}
