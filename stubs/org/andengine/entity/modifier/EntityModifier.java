// Stand-in for AndEngine's EntityModifier: base of the entity modifiers; no rendering.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;
import org.andengine.util.modifier.IModifier;

public abstract class EntityModifier extends BaseModifier<IEntity> implements IEntityModifier {

	public EntityModifier(final IModifier.IModifierListener<IEntity> pModifierListener) {
		super(pModifierListener);
	}
}
