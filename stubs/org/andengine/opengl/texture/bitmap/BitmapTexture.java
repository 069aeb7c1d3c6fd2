// Stand-in for AndEngine's BitmapTexture: reads an image's real width and height from its stream; no rendering, no OpenGL.
package org.andengine.opengl.texture.bitmap;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.util.adt.io.in.IInputStreamOpener;

public class BitmapTexture extends Texture {

	private final IInputStreamOpener mInputStreamOpener;

	/**
	 * Opens the stream now and reads the image's size.
	 * @throws IOException from the opener (for example a missing asset), or when the data is no image.
	 */
	public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener)
			throws IOException {
		super(pTextureManager, 0, 0);
		this.mInputStreamOpener = pInputStreamOpener;
		// Only the size is read here; AndEngine decodes the pixels again when loading to hardware.
		final int[] size = readImageSize(pInputStreamOpener);
		this.mWidth = size[0];
		this.mHeight = size[1];
	}

	/** @return {width, height} of the image, read with BitmapFactory's inJustDecodeBounds. */
	public static int[] readImageSize(final IInputStreamOpener pInputStreamOpener) throws IOException {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		final InputStream in = pInputStreamOpener.open();
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("Could not read the image size.");
		}
		return new int[] { options.outWidth, options.outHeight };
	}
}
