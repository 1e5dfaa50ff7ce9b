// Stand-in for the engine's FitViewport (members in Viewport); without a camera it makes its own.
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class FitViewport extends Viewport {
    public FitViewport(float worldWidth, float worldHeight) { this(worldWidth, worldHeight, new OrthographicCamera()); }
    public FitViewport(float worldWidth, float worldHeight, OrthographicCamera camera) { super(worldWidth, worldHeight, camera); }
}
