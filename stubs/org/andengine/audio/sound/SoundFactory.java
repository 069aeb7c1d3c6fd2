// Stand-in for AndEngine's SoundFactory: makes Sound entities after checking the asset exists; no audio output.
package org.andengine.audio.sound;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

public final class SoundFactory {

	private static String sAssetBasePath = "";

	/** @param pAssetBasePath empty, or a path ending with "/" (else IllegalArgumentException). */
	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.length() != 0 && !pAssetBasePath.endsWith("/")) {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be empty.");
		}
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * Opens base path + pAssetPath from the assets to check it exists.
	 * @throws IOException when the asset cannot be opened.
	 */
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
			final String pAssetPath) throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		final InputStream in = pContext.getAssets().open(path);
		in.close();
		final Sound sound = new Sound(pSoundManager, path);
		// A null manager is allowed here; AndEngine loads through its SoundPool.
		if (pSoundManager != null) {
			pSoundManager.add(sound);
		}
		return sound;
	}
}
