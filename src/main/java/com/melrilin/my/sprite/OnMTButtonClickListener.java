/*
 * Callback that ScaleSpriteButton invokes, with itself as the entity, after its click animation
 * finishes.
 */
package com.melrilin.my.sprite;

import org.andengine.entity.Entity;

/**
 * ScaleSpriteButton的onClick
 *
 */
public interface OnMTButtonClickListener {

	public void onMTButtonClick(Entity pEntity);
}
