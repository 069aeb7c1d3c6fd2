/*
 * Panel sprite that shows two stored scores, from queryClassicScore and queryTimerScore, each as
 * an MTText child at a fixed, screen-scaled spot. initScores reads both values and attaches new
 * texts. startDisplayAnimation detaches the current texts and rebuilds them, so each display shows
 * freshly queried scores, then grows and fades the panel in over 0.3 s. startDismissAnimation
 * shrinks and fades it over 0.5 s and calls onAnimationEnd through NewLevelSprite's listener
 * interface.
 */
package com.melrilin.my.sprite;

import com.melrilin.my.Jewels;
import com.melrilin.my.entity.util.DeviceScreenUtil;
import com.melrilin.my.util.SQLiteHelper;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;

public class ScoreSprite extends MTSprite {

    private static final String TAG = ScoreSprite.class.getSimpleName();

    private NewLevelSprite.OnNewLevelAnimationListener mOnNewLevelAnimationListener;

    private MTText mClassicScoreMtText;
    private MTText mTimerScoreMtText;

    private final Jewels mJewels;

    public ScoreSprite(Jewels jewels, float pX, float pY,
                       ITextureRegion pTextureRegion,
                       VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

        // initScores runs before mJewels is assigned, so it uses the parameter instead of the
        // field.
        initScores(jewels);
        mJewels = jewels;
    }

    public void setOnNewLevelAnimationListener(
            NewLevelSprite.OnNewLevelAnimationListener mOnNewLevelAnimationListener) {
        this.mOnNewLevelAnimationListener = mOnNewLevelAnimationListener;
    }

    private void initScores(Jewels jewels) {

        String classicScore = SQLiteHelper.getInstance(jewels).queryClassicScore();
        String timerScore = SQLiteHelper.getInstance(jewels).queryTimerScore();

        // Both texts use the activity's mNewLevelFont and this sprite's own buffer manager.
        mClassicScoreMtText = new MTText(0, 0, jewels.mNewLevelFont, classicScore, new TextOptions(HorizontalAlign.CENTER), getVertexBufferObjectManager());
        mTimerScoreMtText = new MTText(0, 0, jewels.mNewLevelFont, timerScore, new TextOptions(HorizontalAlign.CENTER), getVertexBufferObjectManager());

        // Centred vertically on 127 scaled units at x = 212, minus the horizontal offset. For
        // example, Y factor 1.5 and text height 30 give y = 190.5 - 15 = 175.5.
        mClassicScoreMtText.setPosition(212 * DeviceScreenUtil.getXScale() - mClassicScoreMtText.getHorizontalOffset(),
                127 * DeviceScreenUtil.getYScale() - mClassicScoreMtText.getHeight() / 2);

        // Timer score placed the same way, at x = 174 and vertically centred on 172 scaled units.
        mTimerScoreMtText.setPosition(174 * DeviceScreenUtil.getXScale() - mTimerScoreMtText.getHorizontalOffset(),
                172 * DeviceScreenUtil.getYScale() - mTimerScoreMtText.getHeight() / 2);

        attachChild(mTimerScoreMtText);
        attachChild(mClassicScoreMtText);
    }


    public void startDisplayAnimation() {

        // The old texts are detached before initScores attaches new ones; otherwise each display
        // would stack another pair.
        detachChild(mTimerScoreMtText);
        detachChild(mClassicScoreMtText);

        initScores(mJewels);


        // Scaling from the centre makes the panel grow out of its middle.
        setScaleCenter(getWidth() / 2, getHeight() / 2);

        ScaleModifier scaleModifier = new ScaleModifier(0.3f, 0.0f, 1.0f);

        AlphaModifier alphaModifier = new AlphaModifier(0.3f, 0, 1);


        ParallelEntityModifier parallelEntityModifier = new ParallelEntityModifier(scaleModifier, alphaModifier);

        registerEntityModifier(parallelEntityModifier);


    }

    public void startDismissAnimation() {
        // Fades over 0.5 s; only the end is reported, through onAnimationEnd.
        ScaleModifier scaleModifier = new ScaleModifier(0.5f, 1.0f, 0.0f);

        AlphaModifier alphaModifier = new AlphaModifier(0.5f, 1, 0);

        ParallelEntityModifier parallelEntityModifier = new ParallelEntityModifier(scaleModifier, alphaModifier);

        registerEntityModifier(parallelEntityModifier);

        // Scale and alpha both last 0.5 s, so listening on the alpha modifier alone is enough to
        // catch the end.
        alphaModifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier,
                                          IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier,
                                           IEntity pItem) {
                if (mOnNewLevelAnimationListener != null) {
                    mOnNewLevelAnimationListener.onAnimationEnd();
                }
            }
        });
    }

}
