// Stand-in for AndEngine's BaseAudioEntity: holds a sound's or music's state (playing, looping, volume, released); no audio output.
package org.andengine.audio;

public abstract class BaseAudioEntity {

	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;
	private boolean mReleased;

	protected BaseAudioEntity(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	/** Starts playing; does nothing once released. */
	public void play() {
		// Released entities ignore play() here; AndEngine throws AudioEntityReleasedException.
		if (!this.mReleased) {
			this.mPlaying = true;
		}
	}

	public void stop() {
		this.mPlaying = false;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	/** Stops and marks released. */
	public void release() {
		this.mPlaying = false;
		this.mReleased = true;
	}

	public boolean isReleased() {
		return this.mReleased;
	}
}
