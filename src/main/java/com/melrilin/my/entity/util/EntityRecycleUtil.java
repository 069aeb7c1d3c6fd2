package com.melrilin.my.entity.util;

import org.andengine.entity.Entity;

public class EntityRecycleUtil {

	/**
	 * Order matters: modifiers and handlers are cleared and children detached before the entity
	 * leaves its parent and is disposed. A null entity is ignored.
	 */
	public static void recycleEntity(Entity entity) {
		if (entity != null) {
			entity.clearEntityModifiers();
			entity.clearUpdateHandlers();
			entity.detachChildren();
			entity.detachSelf();
			// Guards against disposing an entity twice.
			if (!entity.isDisposed()) {
				entity.dispose();
			}
			// Runs only for a non-null entity, after it has been disposed.
			System.gc();
		}
	}
}
