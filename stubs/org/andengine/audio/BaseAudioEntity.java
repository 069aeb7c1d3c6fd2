// Stand-in for AndEngine's BaseAudioEntity: holds a sound's or music's state (playing, looping, volume, released); no audio output.
package org.andengine.audio;

public abstract class BaseAudioEntity {

	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1;
	private boolean mReleased;

	protected BaseAudioEntity(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	/** @return the asset path the entity was made from. */
	public String getAssetPath() {
		return this.mAssetPath;
	}

	/** Starts playing; does nothing once released. */
	public void play() {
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

	/** Plays again after pause; does nothing once released. */
	public void resume() {
		this.play();
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public boolean isLooping() {
		return this.mLooping;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public float getVolume() {
		return this.mVolume;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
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
