/*
 * Time bar whose width is the remaining time. A one-second repeating timer registered at
 * construction shrinks the width by 1 in TIMER mode, and addTime grows it by 1 in either mode;
 * both report the new width, truncated to int, to an optional listener.
 */
package com.melrilin.my.entity;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * 以宽度表示剩余时间的计时条，在计时模式下会以1s的速度变化，也就是从当前值逐渐变为1
 * 这个类有两个特点，一个是支持外部增加时间，一个是可以监听时间的变化，也就是当timer时间变化时，会通知相应的数值
 */
public class TimerSprite extends Sprite {
	
	public enum TimerMode{
		/** 采用计时功能，不管怎样都每秒减少 */
		TIMER,
		/** 经典模式，不会每秒减少 */
		CLASSIC;
		
	}
	
	// 事件相关
	private OnTimerChangeListener mTimerChangeListener;

	// 附加属性
	private final TimerMode mTimerMode;
	
	/**
	 * 监听时间变化的，当属性发生改变的时候就会调用
	 * @param onTimerChangeListener
	 */
	public void setOnTimerChangeListener(OnTimerChangeListener onTimerChangeListener) {
		mTimerChangeListener = onTimerChangeListener;
	}
	
	public TimerSprite(float pX, float pY, ITextureRegion pTextureRegion,
			TimerMode timerMode,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		
		mTimerMode = timerMode;
		
		initTimer();
	}
	
	/**
	 * 启动计时器
	 */
	private void initTimer() {

		// 1秒减一秒
		registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				
				// In CLASSIC mode the timer still fires each second but changes nothing.
				if (TimerMode.TIMER == mTimerMode) {
					
					// Widths at or below 1 count as used up: width 3 reports 2, then 1, and from
					// then on every tick reports onTimerConsumeOut, since the handler keeps
					// repeating.
					if (getWidth() > 1) {
						setWidth(getWidth() - 1);
						
						if (mTimerChangeListener != null) {
							mTimerChangeListener.onTimerChange((int)getWidth());
						}
						
					} else {
						if (mTimerChangeListener != null) {
							mTimerChangeListener.onTimerConsumeOut();
						}
					}
					
				}
				
			}

			
		}));
	}
	
	/**
	 * 加时间
	 * 计时和经典模式都适用
	 */
	public void addTime() {
		
		// Widening a bar that sat at 1 lets the TIMER countdown resume on the next tick.
		setWidth(getWidth() + 1f);
		
		if (mTimerChangeListener != null) {
			mTimerChangeListener.onTimerChange((int)getWidth());
		}

	}
	
	public interface OnTimerChangeListener {
		
		/**
		 * 当计时器的属性发生变化时就会触发
		 */
		public void onTimerChange(int time);
		
		/**
		 * 当计时器消耗光时触发
		 */
		public void onTimerConsumeOut();
		
	}

}
