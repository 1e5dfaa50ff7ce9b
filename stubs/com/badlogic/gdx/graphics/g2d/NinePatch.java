// Stand-in for the engine's NinePatch: its total size is the texture's; the stretch margins are not kept, since nothing is drawn.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class NinePatch {
    public final Texture texture;

    public NinePatch(Texture texture, int left, int right, int top, int bottom) { this.texture = texture; }

    public float getTotalWidth() { return texture.getWidth(); }
    public float getTotalHeight() { return texture.getHeight(); }
}
