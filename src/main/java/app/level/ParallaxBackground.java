package app.level;

import java.util.Random;

import com.raldavik.mkenin.runner.FarmGame;

import m1.m_2;

import n1.g_2;
import n1.h_2;
import n1.j_2;

//--------------------------------------------------------------------------------------------------
public class ParallaxBackground {

    // Sprites
    g_2[] layers;
    g_2[] clouds;
    g_2 sky;
    g_2 sun;
    float[] cloudSpeeds;
    /**
     * Sentinel value. The first update only records playerX, so nothing jumps on the first frame.
     */
    float lastScroll = -10000.0f;

    /**
     * These are divisors, not speeds: each layer shifts by the player's x change divided by its
     * entry, so a higher value scrolls slower. Entries pair with layers 0–5 as filled by
     * addFarMountains(0), addMidGround(2) and addForegroundGrass(4). A 60-unit move shifts the far
     * mountains 2.4 and the grass 10.
     */
    float[] layerSpeeds = new float[] { 25.0f, 25.0f, 14f, 14f, 6f, 6f};
    f2.a_2<g_2> extraSprites = new f2.a_2<>();

    int cloudCount = 5;

    public ParallaxBackground() {
        m_2 skyTexture = FarmGame.assets.getTexture("sky");

        j_2 skyRegion = new j_2(skyTexture);
        layers   = new g_2[6];

        addFarMountains(0);
        addMidGround(2);
        addForegroundGrass(4);

        sky = new g_2(skyRegion);
        sky.Q(FarmGame.screenWidth, FarmGame.halfScreenHeight * 1.5f);
        sky.N(0, FarmGame.halfScreenHeight / 1.5f);

        sun = new g_2(FarmGame.assets.getTexture("sun"));
        sun.Q(426.5f, 426.5f);
        sun.J(213.25f, 682.4f);

        // index is pre-incremented and reset to 1 once it passes 3, so the five clouds use
        // cloud_2, cloud_3, cloud_4, cloud_2, cloud_3.
        int index = 1;
        clouds = new g_2[cloudCount];
        cloudSpeeds = new float[cloudCount];
        // nextInt needs a positive bound. halfScreenHeight must be at least 2 here and
        // halfScreenWidth at least 3 below, or Random throws IllegalArgumentException.
        int height = ((int)FarmGame.halfScreenHeight / 2);
        // The first cloud x is 100–199. Each next one lies 120 to 120 + halfScreenWidth/3 - 1
        // further along.
        float offsetX = new Random().nextInt(100) + 100;
        for(int i = 0; i < cloudCount; i++) {
            m_2 texture =  FarmGame.assets.getTexture("cloud_" + ++index);
            // Drift rate is 10–19. update multiplies it by deltaTime, so it is per second.
            cloudSpeeds[i] = new Random().nextInt(10) + 10;
            clouds[i] = new g_2(texture);
            clouds[i].Q(texture.N(), texture.K());
            clouds[i].N(offsetX, 853.0f - new Random().nextInt(height) - 50f);
            if(index > 3) index = 1;
            offsetX += new Random().nextInt((int)FarmGame.halfScreenWidth / 3) + 120;
        }
    }

    void addFarMountains(int startIndex) {
        m_2 farMountains   = FarmGame.assets.getTexture("far_mountains");
        j_2 farMountainsRegion = new j_2(farMountains);
        for (int i = 0; i < 2; i++) {
            layers[startIndex + i]        = new g_2(farMountainsRegion);
            layers[startIndex + i].Q(FarmGame.screenWidth, FarmGame.screenWidth / FarmGame.aspectRatio / 5f);
            // The second copy is offset by screenWidth - 1 rather than screenWidth. The wrap jumps
            // in update keep that same one-unit difference.
            layers[startIndex + i].N(i * FarmGame.screenWidth - i * 1, FarmGame.halfScreenHeight / 1.2f);
        }
    }

    void addForegroundGrass(int startIndex) {
        m_2 grass = FarmGame.assets.getTexture("foreground_grass");
        float texWidth = FarmGame.screenWidth * 1.3f;
        for (int i = 0; i < 2; i++) {
            float aspect = grass.N() / (float)grass.K();
            j_2 region = new j_2(grass);
            layers[startIndex + i]        = new g_2(region);
            layers[startIndex + i].Q(texWidth, texWidth / aspect);
            layers[startIndex + i].N(i * texWidth - i * 1, -(texWidth / aspect) * 0.15f);
            // The texture is swapped after the first pass, so copy 0 uses foreground_grass and copy
            // 1 uses foreground_grass_2.
            grass = FarmGame.assets.getTexture("foreground_grass_2");
        }
    }

    void addMidGround(int startIndex) {
        float offsetY = FarmGame.halfScreenHeight / 3.8f;
        // Ratios below 1.5 get a larger offset: halfScreenHeight / 3.3 instead of / 3.8.
        if(FarmGame.aspectRatio < 1.5f)
            offsetY = FarmGame.halfScreenHeight / 3.3f;
        for (int i = 0; i < 2; i++) {
            m_2 midGround = FarmGame.assets.getTexture("mid_ground_1");
            float aspect = midGround.N() / (float)midGround.K();
            layers[startIndex + i]        = new g_2(midGround);
            layers[startIndex + i].Q(FarmGame.screenWidth, FarmGame.screenWidth / aspect);
            layers[startIndex + i].N(i * FarmGame.screenWidth - i * 1, offsetY);
        }
    }

    public void draw(h_2 spriteBatch) {

        sky.y(spriteBatch);
        sun.y(spriteBatch);

        for (int i = 0; i < layers.length; i++) {
            layers[i].y(spriteBatch);
        }
        for (g_2 b : extraSprites) {
            b.y(spriteBatch);
        }
        spriteBatch.d(m1.b_2.e);
        for(int i = 0; i < cloudCount; i++) {
            clouds[i].y(spriteBatch);
        }
    }

    public void update(float deltaTime, float playerX, float playerY) {
        if (lastScroll == -10000f)
            lastScroll = playerX;

        float diff = playerX - lastScroll;
        // diff > 0 and diff < 0 use different wrap tests, so a copy is moved across only from the
        // side it left.
        if(playerX != lastScroll) {
            if (diff > 0) {
                for (int i = 0; i < layers.length; i++) {
                    layers[i].T(-diff / layerSpeeds[i], 0);
                    if (layers[i].F() + layers[i].E() <= 0) {
                        layers[i].T(2 * layers[i].E() - 1, 0);
                    }
                }
            } else {
                for (int i = 0; i < layers.length; i++) {
                    layers[i].T(-diff / layerSpeeds[i], 0);
                    if (layers[i].F() > FarmGame.screenWidth) {
                        layers[i].T(-2 * layers[i].E() + 1, 0);
                    }
                }
            }
            for (g_2 b : extraSprites) {
                // Extra sprites move by the last divisor (6), in step with the foreground grass,
                // and are never wrapped.
                b.T(-diff / layerSpeeds[layerSpeeds.length - 1], 0);
            }
            lastScroll = playerX;
        }

        for(int i = 0; i < cloudCount; i++) {
            clouds[i].T(-cloudSpeeds[i] * deltaTime, 0);
            // A cloud respawns beyond the right edge with a random extra 0–99, a new height and a
            // new drift rate.
            if(clouds[i].F() + clouds[i].E() <= 0) {
                int height = ((int)FarmGame.halfScreenHeight / 2);
                clouds[i].T(FarmGame.screenWidth + clouds[i].E() + new Random().nextInt(100), 0);
                clouds[i].N(clouds[i].F(),853.0f - new Random().nextInt(height) - 20f);
                cloudSpeeds[i] = new Random().nextInt(10) + 10;
            }
        }
    }


}
