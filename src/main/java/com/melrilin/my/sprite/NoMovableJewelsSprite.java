/*
 * Pop-up sprite that spins in while growing and fading, holds, then shrinks and fades out. It
 * reports progress through NewLevelSprite's listener interface. Scale 0 to 1, alpha 0 to 1 and two
 * full turns run together for 0.8 s, then a 1 s pause follows. The pause's start calls
 * onAnimationStart and its end starts the 1 s dismiss, whose end calls onAnimationEnd.
 */
package com.melrilin.my.sprite;

import com.melrilin.my.Jewels;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class NoMovableJewelsSprite extends MTSprite {

	private NewLevelSprite.OnNewLevelAnimationListener mOnNewLevelAnimationListener;
	
	public void setOnNewLevelAnimationListener(
			NewLevelSprite.OnNewLevelAnimationListener mOnNewLevelAnimationListener) {
		this.mOnNewLevelAnimationListener = mOnNewLevelAnimationListener;
	}

	
	MTText mtText;
	
	public NoMovableJewelsSprite(Jewels jewels, float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	public void showNoMovableJewelsAnimation(){
		startDisplayAnimation();
	}
	
	private void startDisplayAnimation() {
		
		ScaleModifier scaleModifier = new ScaleModifier(0.8f, 0.0f, 1.0f);
		
		AlphaModifier alphaModifier = new AlphaModifier(0.8f, 0, 1);

		// 0 to 720 degrees, i.e. two full turns within 0.8 s.
		RotationModifier rotationModifier = new RotationModifier(0.8f, 0, 360*2);
		
		// Centring rotation and scale on the sprite's own size makes it spin and grow around its
		// middle.
		setRotationCenter(getWidth()/2, getHeight()/2);
		setScaleCenter(getWidth()/2, getHeight()/2);
		
		DelayModifier delayModifier = new DelayModifier(1f);
		
		ParallelEntityModifier parallelEntityModifier = new ParallelEntityModifier(scaleModifier, alphaModifier,rotationModifier);
		
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(parallelEntityModifier, delayModifier);
		
		registerEntityModifier(sequenceEntityModifier);
		
		// Hooked on the delay, so the start callback fires after the 0.8 s entry finishes, and
		// dismissal follows the 1 s hold.
		delayModifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
			
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier,
					final IEntity pItem) {

				if(mOnNewLevelAnimationListener != null){
					mOnNewLevelAnimationListener.onAnimationStart();
				}
				
			}
			
			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier,
					final IEntity pItem) {
				
				startDismissAnimation();
			}
		});
	}
	
	private void startDismissAnimation() {
		ScaleModifier scaleModifier = new ScaleModifier(1f, 1.0f, 0.0f);
		
		AlphaModifier alphaModifier = new AlphaModifier(1f, 1, 0);
		
		ParallelEntityModifier parallelEntityModifier = new ParallelEntityModifier(scaleModifier, alphaModifier);
		
		registerEntityModifier(parallelEntityModifier);
		
		// Fires after the 1 s shrink and fade, reporting onAnimationEnd when a listener is set.
		alphaModifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				if(mOnNewLevelAnimationListener != null){
					mOnNewLevelAnimationListener.onAnimationEnd();
				}
			}
		});
	}
	



}
