// Stand-in for AndEngine's Music: a music track that only holds its state (play() marks it playing); no audio output.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {

	private final MusicManager mMusicManager;

	public Music(final MusicManager pMusicManager, final String pAssetPath) {
		super(pAssetPath);
		this.mMusicManager = pMusicManager;
	}
}
