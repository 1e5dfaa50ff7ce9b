// Stand-in for the engine's concrete fitting viewport (members in h2.c_2); without a camera it makes its own.
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.Viewport;

public class FitViewport extends Viewport {
    public FitViewport(float worldWidth, float worldHeight) { this(worldWidth, worldHeight, new OrthographicCamera()); }
    public FitViewport(float worldWidth, float worldHeight, OrthographicCamera camera) { super(worldWidth, worldHeight, camera); }
}
