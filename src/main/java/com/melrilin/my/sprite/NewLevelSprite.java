/*
 * Banner sprite that shows a level number and runs a timed appear, hold and disappear sequence.
 * The constructor builds an MTText for the level with the activity's mNewLevelFont.
 * showNewLevelAnimation attaches the text centred horizontally, then grows and fades the sprite in
 * over 0.8 s and holds it for 1 s. The start of the hold calls onAnimationStart, and its end
 * starts the dismiss step, which shrinks and fades over 1 s and then calls onAnimationEnd.
 * Callbacks are skipped when no listener is set.
 */
package com.melrilin.my.sprite;

import com.melrilin.my.Jewels;
import com.melrilin.my.entity.util.DeviceScreenUtil;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;

public class NewLevelSprite extends MTSprite {
	
	private static final String TAG = NewLevelSprite.class.getSimpleName();
	
	private OnNewLevelAnimationListener mOnNewLevelAnimationListener;
	
	public void setOnNewLevelAnimationListener(
			OnNewLevelAnimationListener mOnNewLevelAnimationListener) {
		this.mOnNewLevelAnimationListener = mOnNewLevelAnimationListener;
	}

	
	/**
	 * Created in the constructor but attached only when the display animation starts.
	 */
	MTText mtText;
	
	public NewLevelSprite(Jewels jewels, int level,float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		
		initLevel(jewels,level,pVertexBufferObjectManager);
		
	}
	
	private void initLevel(Jewels jewels, int level, VertexBufferObjectManager pVertexBufferObjectManager) {
		
		mtText = new MTText(0, 0,
                jewels.mNewLevelFont, level+"",
                new TextOptions(HorizontalAlign.CENTER), pVertexBufferObjectManager);
		
	}
	
	private void showLevel(){
		
		// Left edge that centres the text inside the sprite. For example, sprite width 300 and
		// text width 60 give (300-60)/2 = 120.
		float xLeft = (getWidth() - mtText.getWidth())/2;
		
		// The horizontal offset is added to correct for the text's own scaling. The vertical
		// position is 88 scaled by the Y factor, e.g. 88*1.5 = 132.
		mtText.setPosition( xLeft + mtText.getHorizontalOffset(), DeviceScreenUtil.getYScale() * 88);
		
		attachChild(mtText);
	}

	public void showNewLevelAnimation(){
		startDisplayAnimation();
	}
	
	private void startDisplayAnimation() {
		
		showLevel();
		
		// Scale 0 to 1 and alpha 0 to 1 run together for 0.8 s, followed by a 1 s pause, so
		// dismissal begins 1.8 s after the start.
		ScaleModifier scaleModifier = new ScaleModifier(0.8f, 0.0f, 1.0f);
		
		AlphaModifier alphaModifier = new AlphaModifier(0.8f, 0, 1);
		
		DelayModifier delayModifier = new DelayModifier(1f);
		
		ParallelEntityModifier parallelEntityModifier = new ParallelEntityModifier(scaleModifier, alphaModifier);
		
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(parallelEntityModifier, delayModifier);
		
		registerEntityModifier(sequenceEntityModifier);
		
		// The listener is on the delay rather than the sequence. onAnimationStart therefore fires
		// once the sprite is fully shown, and dismissal begins when the 1 s hold ends.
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
		
		// The alpha modifier lasts the same 1 s as the scale, so its finish marks the end of the
		// whole dismiss.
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
	

	
	public interface OnNewLevelAnimationListener{
		public void onAnimationStart();
		public void onAnimationEnd();
	}
}
