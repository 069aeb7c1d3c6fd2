// Stand-in for AndEngine's IResolutionPolicy: how the render view is sized; only remembered here, no rendering.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
