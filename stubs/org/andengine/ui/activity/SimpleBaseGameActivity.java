// Stand-in for AndEngine's SimpleBaseGameActivity: the BaseGameActivity whose subclasses give the engine options, resources and scene; no rendering.
package org.andengine.ui.activity;

public abstract class SimpleBaseGameActivity extends BaseGameActivity {
}
