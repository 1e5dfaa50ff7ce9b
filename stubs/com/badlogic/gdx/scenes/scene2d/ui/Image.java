// Stand-in for the engine's scene2d Image: an actor showing a drawable, sized at first to the drawable's size.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Image extends Actor {
    private TextureRegionDrawable drawable;

    public Image() {}

    private Image(TextureRegionDrawable drawable) {
        setDrawable(drawable);
        if (drawable != null) super.setSize(drawable.getMinWidth(), drawable.getMinHeight());
    }

    public Image(TextureRegion region) { this(new TextureRegionDrawable(region)); }

    public Image(Texture texture) { this(new TextureRegionDrawable(new TextureRegion(texture))); }

    public Image(NinePatch ninePatch) { this(new TextureRegionDrawable(ninePatch)); }

    /** setDrawable */
    public void setDrawable(TextureRegionDrawable drawable) { this.drawable = drawable; }

    public TextureRegionDrawable getDrawable() { return drawable; }
}
