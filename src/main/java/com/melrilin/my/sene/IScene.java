/*
 * Base scene that keeps its id, the owning activity and the camera size, and gives subclasses
 * shortcuts to the activity's buffer, texture and asset managers. Subclasses supply resource
 * loading, creation and release: loading runs from this constructor and release from dispose.
 */
package com.melrilin.my.sene;

import android.content.res.AssetManager;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

public abstract class IScene extends Scene
{
	/**
	 * Fixed at construction and exposed through getSceneID.
	 */
	private int mID = 0;
	/**
	 * 屏幕宽度
	 */
	public float mScreenWidth = 0;
	/**
	 * 屏幕高度
	 */
	public float mScreenHeight = 0;

	protected final SimpleLayoutGameActivity mSimpleBaseGameActivity;

	/**
	 * 
	 * @param id
	 * 场景的id
	 * @param pSimpleBaseGameActivity
	 * 主activity
	 */
	public IScene(int id,
			SimpleLayoutGameActivity pSimpleBaseGameActivity)
	{
		super();
		mID = id;
		mSimpleBaseGameActivity = pSimpleBaseGameActivity;
		// Read from the engine camera, so the engine and its camera must exist before any scene is
		// built; despite the field names, these fields hold the camera size.
		mScreenWidth = pSimpleBaseGameActivity.getEngine().getCamera()
				.getWidth();
		mScreenHeight = pSimpleBaseGameActivity.getEngine().getCamera()
				.getHeight();
		// Called before the subclass constructor body and field initializers run, so an override
		// must not rely on subclass fields assigned there.
		onLoadResource();
	}

	public float getCameraWidth()
	{
		return mScreenWidth;
	}

	public float getCameraHeight()
	{
		return mScreenHeight;
	}

	public int getSceneID()
	{
		return mID;
	}

	/**
	 * 加载资源
	 */
	public abstract void onLoadResource();

	/**
	 * 场景创建
	 */
	public abstract void onCreateScene();

	/**
	 * 释放资源
	 */
	protected abstract void releaseResource();

	public VertexBufferObjectManager getVertexBufferObjectManager()
	{
		return this.mSimpleBaseGameActivity.getVertexBufferObjectManager();
	}

	public TextureManager getTextureManager()
	{
		return this.mSimpleBaseGameActivity.getTextureManager();
	}

	public AssetManager getAssetManager()
	{
		return this.mSimpleBaseGameActivity.getAssets();
	}

	@Override
	public void dispose()
	{
		// Engine disposal runs first, then the subclass releases its own resources.
		super.dispose();
		releaseResource();
	}

}
