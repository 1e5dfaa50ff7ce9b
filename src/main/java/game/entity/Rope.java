/*
 * Wraps a chain of bodies as TileSprite links, in reverse order so links[0] belongs to the last
 * body. That head link uses the ropeEnd texture at 1.42 times the width and twice that height; the
 * other links use the rope texture at the given size. Each body's user data points at its link,
 * and draw passes to every link while the rope is visible.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

public class Rope extends PhysicsEntity
{
    PhysicsEntity[] links;

    public Rope( Body[] bodies, float width, float height ) {
        // The rope has no body of its own; only its links hold bodies.
        super(null, width, height);
        links = new PhysicsEntity[bodies.length];
        // The first link is the rope end, the others are plain rope segments
        TextureRegion linkTex = new TextureRegion(FarmGame.assets.getTexture("ropeEnd"));
        // E.g. width 10 gives a head link 14.2 wide and 28.4 tall.
        float linkWidth = 1.42f * width;
        float linkHeight = 2.0f * linkWidth;
        for (int i = 0; i < bodies.length; i++) {
            links[i] = new TileSprite(bodies[bodies.length - 1 - i], linkWidth, linkHeight, linkTex);
            bodies[bodies.length - 1 - i].setUserData(links[i]);
            if (i == 0) {
                linkTex = new TextureRegion(FarmGame.assets.getTexture("rope"));
                linkWidth = width;
                linkHeight = height;
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float minX, float maxX, float minY, float maxY ) {
        if (!visible)
            return;

        for (PhysicsEntity link : links)
            link.draw(batch, minX, maxX, minY, maxY);
    }

    public Body getBody( PhysicsEntity link ) {
        return link.body;
    }

    public float getLength( PhysicsEntity link ) {
        return link.halfHeight;
    }

    public PhysicsEntity getTail() {
        // The tail wraps the first body in the array because the links are built in reverse.
        return links[links.length - 1];
    }

    public PhysicsEntity getHead() {
        return links[0];
    }
}
