// Stand-in for the engine's scene2d Image under its restored name (members in d2.b_2).
package d2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Image extends b_2 {
    public Image(TextureRegion region) { super(region); }
    public Image(Texture texture) { super(texture); }
}
