// Stand-in for the engine's TextureRegionDrawable under its restored name (members in e2.h_2).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class TextureRegionDrawable extends TextureRegionDrawable {
    public TextureRegionDrawable(TextureRegion region) { super(region); }
}
