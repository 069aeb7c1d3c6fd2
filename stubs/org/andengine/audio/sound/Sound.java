// Stand-in for AndEngine's Sound: a short sound effect that only holds its state (play() marks it playing); no audio output.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {

	private final SoundManager mSoundManager;

	public Sound(final SoundManager pSoundManager, final String pAssetPath) {
		super(pAssetPath);
		this.mSoundManager = pSoundManager;
	}
}
