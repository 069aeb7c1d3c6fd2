// Stand-in for AndEngine's IModifier: a time-driven change of an item, with start/finish listeners; no rendering.
package org.andengine.util.modifier;

public interface IModifier<T> {

	/** Adds a listener; a null listener is ignored. Listeners added before the first update still get the start. */
	public void addModifierListener(IModifierListener<T> pModifierListener);

	public boolean isFinished();

	/**
	 * Advances the modifier by pSecondsElapsed and applies it to pItem.
	 * @return the seconds actually used (less than given when the modifier finishes within the step).
	 */
	public float onUpdate(float pSecondsElapsed, T pItem);

	public interface IModifierListener<T> {
		public void onModifierStarted(IModifier<T> pModifier, T pItem);

		public void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
