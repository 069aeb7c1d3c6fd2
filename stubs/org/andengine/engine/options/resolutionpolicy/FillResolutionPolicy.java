// Stand-in for AndEngine's FillResolutionPolicy: fills the whole view; only remembered here, no rendering.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
