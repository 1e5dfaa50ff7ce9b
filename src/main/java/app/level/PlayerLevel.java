/*
 * Builds the player's physics rig and keeps hold of its bodies. The rig is a circular head, a box
 * torso held upright and jointed at the head's centre, and a sensor foot box centred on the head.
 * All three spawn at the checkpoint whose index is passed in, or at a fixed default when there are
 * no checkpoints. resetCharacter tears the rig down and calls createPlayer again. EnemyLevel is
 * installed as the level's object builder, and magnet requests are forwarded to it.
 */
package app.level;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import com.raldavik.mkenin.runner.FarmGame;

import game.entity.Checkpoint;
import game.entity.Creature;
import game.entity.Player;

//--------------------------------------------------------------------------------------------------
public class PlayerLevel extends LevelBuilder {

    /**
     * The current rig bodies, kept so resetCharacter can destroy them.
     */
    Body headBody;
    Body footBody;
    Body torsoBody;

    SpriteBatch batch;

    public PlayerLevel(FarmGame game, SpriteBatch batch) {
        super(game);
        this.batch = batch;
    }

    @Override
    protected void createLevelObjects(int count) {
        // levelObjects is replaced here. spawnMagnet casts it back to EnemyLevel, so it only works
        // after this has run.
        levelObjects = new EnemyLevel(farmGame, world, count,  levelWidth, batch);
    }

    /**
     * Box half-extents are width / 100 and height / 100, so 36 × 61.2 gives a 0.72 × 1.224 body.
     * The body is made at the origin and placed afterwards by rotateAround, not through bodyDef.
     */
    Body createTorsoBody(float x, float y, float width, float height, FixtureDef fixtureDef) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;

        fixtureDef.friction = 0f;
        fixtureDef.density = 0.07405556f;
        fixtureDef.restitution = 0.00f;
        Body body = world.createBody(bodyDef);
        PolygonShape polygonShape = new PolygonShape();
        float scaleX = width / 100f;
        float scaleY = height / 100f;
        polygonShape.setAsBox(scaleX, scaleY);
        fixtureDef.shape = polygonShape;
        Filter filter = fixtureDef.filter;
        // Mask 1970 is bits 2, 16, 32, 128, 256, 512 and 1024. Bit 8 is absent, so head and torso
        // never collide with each other. Bit 64 is absent too, so the foot sensor is ignored.
        filter.categoryBits = 8;
        filter.maskBits = 1970;
        body.createFixture(fixtureDef).setUserData("player");
        polygonShape.dispose();
        this.rotateAround(body, x / 100f, y / 100f, scaleX, scaleY, 0);
        return body;
    }

    Body createHeadBody(float x, float y, float radius, FixtureDef fixtureDef) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;

        // As in createTorsoBody, b, d and c on the passed def are overwritten, so the 500.1 and
        // 0.2 set in createPlayer do not reach the head.
        fixtureDef.friction = 0.1f;
        fixtureDef.density = 0.07405556f;
        fixtureDef.restitution = 0.0f;

        bodyDef.position.set(x / 100f, y / 100f);
        Body body = world.createBody(bodyDef);
        Shape circleShape = new CircleShape();
        // Radius 36 becomes 0.36 in body units.
        circleShape.setRadius(radius * 1f / 100f);
        fixtureDef.shape = circleShape;
        Filter filter = fixtureDef.filter;
        filter.categoryBits = 8;
        filter.maskBits = 1970;

        body.createFixture(fixtureDef).setUserData("player");
        circleShape.dispose();
        return body;
    }

    @Override
    protected Player createPlayer(int layerIndex) {
        footBody = null;

        FixtureDef circleFixtureDef = new FixtureDef();
        circleFixtureDef.friction = 500.1f;
        circleFixtureDef.density = 0.07405556f;
        circleFixtureDef.restitution = 0.2f;
        // layerIndex is used as an index into checkpoints, so it must be a valid checkpoint index
        // whenever the list is not empty.
        if(levelObjects.checkpoints.size > 0) {
            headBody = createHeadBody(levelObjects.checkpoints.get(layerIndex).getCenterX(),
                    levelObjects.checkpoints.get(layerIndex).getPosY() - 36f, 36f, circleFixtureDef);
        } else {
            // The default head centre is (1, 5) in body units. The torso default (64, 452) and
            // foot default (1, 5) are derived from it the same way as from a checkpoint.
            headBody = createHeadBody(100, 500, 36f, circleFixtureDef);
        }

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.friction = 0f;
        fixtureDef.density = 0.07405556f;
        fixtureDef.restitution = 0.2f;
        if(levelObjects.checkpoints.size > 0) {
            // The torso box's corner sits 36 left of and 12 below the head's centre, its bottom
            // 24 above the head's, so the farmer rests and rolls on the head.
            torsoBody = createTorsoBody(levelObjects.checkpoints.get(layerIndex).getCenterX() - 36f,
                    levelObjects.checkpoints.get(layerIndex).getPosY() - 12f - 36f, 36f, 61.2f, fixtureDef);
        } else
            torsoBody = createTorsoBody(64, 452, 36f, 61.2f, fixtureDef);

        torsoBody.setFixedRotation(true);
        // The anchor is the head's getPosition(), so both bodies must exist before this call.
        createJoint(0, headBody, torsoBody,
               headBody.getPosition());

        if(footBody == null) {
            BodyDef legBodyDef = new BodyDef();
            legBodyDef.type = BodyDef.BodyType.DynamicBody;
            if(levelObjects.checkpoints.size > 0) {
                // This is the head's centre: posY / 100 - 0.36 equals (posY - 36) / 100.
                legBodyDef.position.set(levelObjects.checkpoints.get(layerIndex).getCenterX() / 100f, levelObjects.checkpoints.get(layerIndex).getPosY() / 100f - 0.36f);
            } else
                legBodyDef.position.set(1f, 5f);
            footBody = world.createBody(legBodyDef);
            FixtureDef fixtureFootDef = new FixtureDef();
            PolygonShape polygonShape = new PolygonShape();
            // Half-extents of 0.288 × 0.18 give a 0.576 × 0.36 box.
            polygonShape.setAsBox(0.28800002f, 0.18f);
            fixtureFootDef.shape = polygonShape;
            Filter filter = fixtureFootDef.filter;
            filter.categoryBits = 64;
            // Mask 1318 is bits 2, 4, 32, 256 and 1024; it leaves out 16, so the foot does not
            // touch pickup bodies.
            filter.maskBits = 1318;
            // As a sensor it reports contacts under the "foot" tag without pushing anything.
            fixtureFootDef.isSensor = true;
            footBody.createFixture(fixtureFootDef).setUserData("foot");
            polygonShape.dispose();
        }

        // The torso is not passed to Player; it is tied to the head only by the joint.
        player = new Player(headBody, footBody, 36, batch);
        player.attach(farmGame, contacts);

        // Set after attach. The head body's user data is the Player, while its fixture's user data
        // is the string "player".
        headBody.setUserData(player);

        return player;
    }

    public void addCheckpoint(float x, float y, FinishListener callback) {
        // The checkpoint is stored 64 units left of the given x. The callback then gets
        // checkpoints.size - 1, read after the add.
        Checkpoint checkpoint = new Checkpoint(x - 64, y, 98.46154f, 116.92308f);
        levelObjects.checkpoints.add(checkpoint);
        callback.onCheckpoint(levelObjects.checkpoints.size - 1);
    }

    /**
     * Works only while levelObjects is the EnemyLevel set in createLevelObjects; any other type
     * throws ClassCastException.
     */
    public void spawnMagnet(int id, float x, float y, int layerIndex, boolean video) {
        ((EnemyLevel)levelObjects).spawnMagnet(id, x, y, layerIndex, video);
    }

    /**
     * The three old bodies are destroyed before createPlayer builds new ones. footBody is cleared
     * so its creation block runs.
     */
    public void resetCharacter(Creature creatureObject, int layerIndex) {
        creatureObject.dispose();
        world.destroyBody(headBody);
        world.destroyBody(torsoBody);
        world.destroyBody(footBody);
        footBody = null;
        createPlayer(layerIndex);
    }

}
