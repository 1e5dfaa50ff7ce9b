/*
 * Draws a scrolling landscape behind the level. A fixed sky and sun sit behind three pairs of
 * side-by-side tiles (far mountains, mid-ground and foreground grass), which shift with the
 * player's horizontal movement at different rates. Five clouds drift left on their own. The
 * constructor reads every texture from the shared asset store, so those must already be loaded.
 * update is fed the player's x each frame, and draw paints back to front in the order above.
 */
package app.level;

import java.util.Random;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.raldavik.mkenin.runner.FarmGame;

//--------------------------------------------------------------------------------------------------
public class ParallaxBackground {

    // Sprites
    Sprite[] layers;
    Sprite[] clouds;
    Sprite sky;
    Sprite sun;
    float[] cloudSpeeds;
    /**
     * Sentinel meaning no player position has been seen yet; the first update only records
     * playerX.
     */
    float lastScroll = -10000.0f;

    /**
     * Divisors per layer index. A player move of 50 shifts the mountains 2, the mid-ground about
     * 3.6 and the grass about 8.3. The pairs line up with the start indexes 0, 2 and 4 used in the
     * constructor.
     */
    float[] layerSpeeds = new float[] { 25.0f, 25.0f, 14f, 14f, 6f, 6f};
    Array<Sprite> extraSprites = new Array<>();

    int cloudCount = 5;

    public ParallaxBackground() {
        Texture skyTexture = FarmGame.assets.getTexture("sky");

        TextureRegion skyRegion = new TextureRegion(skyTexture);
        // Must exist before the three add calls, which fill slots 0-1, 2-3 and 4-5.
        layers   = new Sprite[6];

        addFarMountains(0);
        addMidGround(2);
        addForegroundGrass(4);

        sky = new Sprite(skyRegion);
        sky.setSize(FarmGame.screenWidth, FarmGame.halfScreenHeight * 1.5f);
        sky.setPosition(0, FarmGame.halfScreenHeight / 1.5f);

        sun = new Sprite(FarmGame.assets.getTexture("sun"));
        sun.setSize(426.5f, 426.5f);
        sun.setCenter(213.25f, 682.4f);

        // index starts at 1 and is pre-incremented, then drops back to 1 after reaching 4. The
        // five clouds therefore use cloud_2, cloud_3, cloud_4, cloud_2 and cloud_3.
        int index = 1;
        clouds = new Sprite[cloudCount];
        cloudSpeeds = new float[cloudCount];
        // Random.nextInt rejects a bound of 0, so this needs a halfScreenHeight of at least 2.
        int height = ((int)FarmGame.halfScreenHeight / 2);
        float offsetX = new Random().nextInt(100) + 100;
        for(int i = 0; i < cloudCount; i++) {
            Texture texture =  FarmGame.assets.getTexture("cloud_" + ++index);
            cloudSpeeds[i] = new Random().nextInt(10) + 10;
            clouds[i] = new Sprite(texture);
            clouds[i].setSize(texture.getWidth(), texture.getHeight());
            clouds[i].setPosition(offsetX, 853.0f - new Random().nextInt(height) - 50f);
            if(index > 3) index = 1;
            // Each cloud starts 120 units plus up to a third of the half-screen width to the right
            // of the one before.
            offsetX += new Random().nextInt((int)FarmGame.halfScreenWidth / 3) + 120;
        }
    }

    void addFarMountains(int startIndex) {
        Texture farMountains   = FarmGame.assets.getTexture("far_mountains");
        TextureRegion farMountainsRegion = new TextureRegion(farMountains);
        for (int i = 0; i < 2; i++) {
            layers[startIndex + i]        = new Sprite(farMountainsRegion);
            layers[startIndex + i].setSize(FarmGame.screenWidth, FarmGame.screenWidth / FarmGame.aspectRatio / 5f);
            // Copy 1 starts one unit short of the screen width, so the pair overlaps by one unit;
            // the wrap in update moves tiles by two widths less one to keep that overlap.
            layers[startIndex + i].setPosition(i * FarmGame.screenWidth - i * 1, FarmGame.halfScreenHeight / 1.2f);
        }
    }

    void addForegroundGrass(int startIndex) {
        Texture grass = FarmGame.assets.getTexture("foreground_grass");
        float texWidth = FarmGame.screenWidth * 1.3f;
        for (int i = 0; i < 2; i++) {
            float aspect = grass.getWidth() / (float)grass.getHeight();
            TextureRegion region = new TextureRegion(grass);
            layers[startIndex + i]        = new Sprite(region);
            layers[startIndex + i].setSize(texWidth, texWidth / aspect);
            layers[startIndex + i].setPosition(i * texWidth - i * 1, -(texWidth / aspect) * 0.15f);
            // The texture is swapped after the first pass, so copy 0 uses foreground_grass and copy
            // 1 uses foreground_grass_2.
            grass = FarmGame.assets.getTexture("foreground_grass_2");
        }
    }

    void addMidGround(int startIndex) {
        float offsetY = FarmGame.halfScreenHeight / 3.8f;
        // Narrower screens (aspect below 1.5) raise the mid-ground. With a halfScreenHeight of 400
        // it sits at about 121 instead of 105.
        if(FarmGame.aspectRatio < 1.5f)
            offsetY = FarmGame.halfScreenHeight / 3.3f;
        for (int i = 0; i < 2; i++) {
            Texture midGround = FarmGame.assets.getTexture("mid_ground_1");
            float aspect = midGround.getWidth() / (float)midGround.getHeight();
            layers[startIndex + i]        = new Sprite(midGround);
            layers[startIndex + i].setSize(FarmGame.screenWidth, FarmGame.screenWidth / aspect);
            layers[startIndex + i].setPosition(i * FarmGame.screenWidth - i * 1, offsetY);
        }
    }

    public void draw(SpriteBatch spriteBatch) {

        sky.draw(spriteBatch);
        sun.draw(spriteBatch);

        for (int i = 0; i < layers.length; i++) {
            layers[i].draw(spriteBatch);
        }
        for (Sprite b : extraSprites) {
            b.draw(spriteBatch);
        }
        // Resets the batch tint before the clouds, which are drawn last, on top of everything
        // else.
        spriteBatch.setColor(Color.WHITE);
        for(int i = 0; i < cloudCount; i++) {
            clouds[i].draw(spriteBatch);
        }
    }

    public void update(float deltaTime, float playerX, float playerY) {
        if (lastScroll == -10000f)
            lastScroll = playerX;

        float diff = playerX - lastScroll;
        // Layers move opposite to the player by diff / speed. A tile wholly past the left edge
        // jumps right by two widths less one, and a tile starting beyond the right edge jumps back
        // by the same amount.
        if(playerX != lastScroll) {
            if (diff > 0) {
                for (int i = 0; i < layers.length; i++) {
                    layers[i].translate(-diff / layerSpeeds[i], 0);
                    if (layers[i].getX() + layers[i].getWidth() <= 0) {
                        layers[i].translate(2 * layers[i].getWidth() - 1, 0);
                    }
                }
            } else {
                for (int i = 0; i < layers.length; i++) {
                    layers[i].translate(-diff / layerSpeeds[i], 0);
                    if (layers[i].getX() > FarmGame.screenWidth) {
                        layers[i].translate(-2 * layers[i].getWidth() + 1, 0);
                    }
                }
            }
            for (Sprite b : extraSprites) {
                // Extra sprites move at the rate of the last entry, the grass rate.
                b.translate(-diff / layerSpeeds[layerSpeeds.length - 1], 0);
            }
            lastScroll = playerX;
        }

        // Clouds ignore the player and move 10 to 19 units per second. Once a cloud is fully off
        // the left edge, it is moved just past the right edge plus up to 99 units and given a new
        // height and a new speed.
        for(int i = 0; i < cloudCount; i++) {
            clouds[i].translate(-cloudSpeeds[i] * deltaTime, 0);
            if(clouds[i].getX() + clouds[i].getWidth() <= 0) {
                int height = ((int)FarmGame.halfScreenHeight / 2);
                clouds[i].translate(FarmGame.screenWidth + clouds[i].getWidth() + new Random().nextInt(100), 0);
                clouds[i].setPosition(clouds[i].getX(),853.0f - new Random().nextInt(height) - 20f);
                cloudSpeeds[i] = new Random().nextInt(10) + 10;
            }
        }
    }


}
