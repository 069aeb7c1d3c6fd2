// Stand-in for AndEngine's MusicFactory: makes Music entities after checking the asset exists; no audio output.
package org.andengine.audio.music;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

public final class MusicFactory {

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
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
			final String pAssetPath) throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		final InputStream in = pContext.getAssets().open(path);
		in.close();
		final Music music = new Music(pMusicManager, path);
		// A null manager is skipped here; AndEngine adds to it unchecked.
		if (pMusicManager != null) {
			pMusicManager.add(music);
		}
		return music;
	}
}
