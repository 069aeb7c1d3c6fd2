package com.melrilin.my.entity;

import org.andengine.entity.Entity;

/**
 * description：实体动画的回调事件
 */
public interface EntityAnimationListener {

	/**
	 * 第一次开始处理该动画
	 * 
	 * @param pEntity
	 *            正在处理动画的实体
	 */
	void onAnimationStart(final Entity pEntity);

	/**
	 * 播放完该动画
	 * 
	 * @param pEntity
	 *            该动画播放完的实体
	 */
	void onAnimationFinish(final Entity pEntity);
}
