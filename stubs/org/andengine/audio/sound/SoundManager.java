// Stand-in for AndEngine's SoundManager: a plain holder of the sound entities made; no audio output.
package org.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {

	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();

	public void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}
}
