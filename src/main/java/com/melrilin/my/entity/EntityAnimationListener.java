package com.melrilin.my.entity;

import org.andengine.entity.Entity;

/**
 * description：实体动画的回调事件
 */
public interface EntityAnimationListener {

	/**
	 * 第一次开始处理该动画
	 * 
	 * @param EntityText
	 *            正在处理动画的实体
	 */
	void onAniamtionStart(final Entity EntityText);

	/**
	 * 播放完该动画
	 * 
	 * @param EntityText
	 *            该动画播放完的实体
	 */
	void onAniamtionFinish(final Entity EntityText);
}
