/*
 * Button on MoveSprite that turns a click into a short pulse before reporting it. The inner
 * OnClickListener, installed by the constructor, scales the sprite from 1.0 to 1.2, pauses, scales
 * it back, and pauses again. The sequence listener calls setEnabled(false) when the pulse starts
 * and setEnabled(true) when it ends. Only then is the OnMoveButtonSpriteClickListener called, with
 * the sprite and touch coordinates captured at the click.
 */
package com.melrilin.my.sprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class MoveButtonSprite extends MoveSprite {

	private OnMoveButtonSpriteClickListener mOnMoveButtonSpriteClickListener;
	
	/**
	 * Final bridge from MoveSprite's click callback to the pulse animation. The constructor
	 * installs it once.
	 */
	private final OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(final MoveSprite pButtonSprite, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
			showClickedAnimation(pButtonSprite,pTouchAreaLocalX,pTouchAreaLocalY);
		}
	};

	public void setOnMoveButtonSpriteClickListener(
			OnMoveButtonSpriteClickListener mOnMoveButtonSpriteClickListener) {
		this.mOnMoveButtonSpriteClickListener = mOnMoveButtonSpriteClickListener;
	}
	
	public MoveButtonSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		
		// Without this registration, clicks would never start the pulse or reach the outer
		// listener.
		setOnClickListener(mOnClickListener);
	}

	private void showClickedAnimation(final MoveSprite pButtonSprite ,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
		//动画1  按钮变大
		ScaleModifier scaleModifier = new ScaleModifier(0.1f,1.0f,1.2f);
		
		//动画1与2之间添加停顿
		DelayModifier delayModifier = new DelayModifier(0.1f);
		
		//动画2  按钮缩小
		ScaleModifier scaleModifier2 = new ScaleModifier(0.1f,1.2f,1.0f);

		// The trailing pause makes the callback fire 0.1 s after the button is back at normal
		// size, so the whole sequence lasts 0.4 s.
		DelayModifier delayModifier2 = new DelayModifier(0.1f);
		
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(scaleModifier,delayModifier,scaleModifier2,delayModifier2);

		sequenceEntityModifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {
				//动画开始，设置触摸不可用
				MoveButtonSprite.this.setEnabled(false);
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				//动画结束，设置触摸可用，并回调onMoveButtonClick事件
				MoveButtonSprite.this.setEnabled(true);
				// A null outer listener is allowed: the pulse still plays and setEnabled(true)
				// still runs.
				if(mOnMoveButtonSpriteClickListener != null){
					mOnMoveButtonSpriteClickListener.onMoveButtonClick(pButtonSprite,pTouchAreaLocalX,pTouchAreaLocalY);					
				}
				
			}
		});
		
		
		registerEntityModifier(sequenceEntityModifier);
	}

}
