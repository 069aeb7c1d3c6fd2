/*
 * Releases an AndEngine audio entity, skipping null or already-released entities, so it can be
 * called more than once on the same entity.
 */
package com.melrilin.my.entity.util;

import org.andengine.audio.BaseAudioEntity;

public class AudioEntityRecycleUtil {

	public static void recycle(BaseAudioEntity audioEntity) {
		if (audioEntity != null && !audioEntity.isReleased()) {
			audioEntity.release();
		}
	}

}
