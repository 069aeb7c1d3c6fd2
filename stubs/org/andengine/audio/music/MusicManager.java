// Stand-in for AndEngine's MusicManager: a plain holder of the music entities made; no audio output.
package org.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {

	private final ArrayList<Music> mMusics = new ArrayList<Music>();

	public void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}
}
