/*
 * Turns the custom objects of a Tiled map into enemy and pickup actors. Each actor gets a Box2D
 * body and is added to a layer under the object's "id" property, or -1 when that property is
 * absent. createByType is the dispatcher: it builds pauk, ejik, bee, live and magnet objects at
 * once, hands eggplant, carrot and pea to queueObject, and passes every other type to the parent
 * class. Those three queued types are built only in handleCustomObject, and their enemyCount
 * increment happens there too. Map lengths are divided by 100 throughout to get body units.
 */
package app.level;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.objects.TiledMapTileMapObject;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import app.game.actor.CarrotEnemy;
import app.game.actor.EggplantEnemy;
import app.game.actor.PeaEnemy;

import com.raldavik.mkenin.runner.FarmGame;

import game.entity.Bee;
import game.entity.LifePickup;
import game.entity.MagnetEntity;
import game.entity.PatrolEnemy;
import game.entity.SpiderEntity;

public class EnemyLevel extends LevelObjects {

    /**
     * Handed to startPatrol for the carrot, eggplant and pea enemies; the bee, pauk and ejik
     * spawners never use it.
     */
    SpriteBatch batch;

    public EnemyLevel(FarmGame game, World world, int layerCount, float levelWidth, SpriteBatch batch) {
        super(game, world, layerCount, levelWidth);
        this.batch = batch;
    }

    /**
     * Body size follows the map object's width: h is 0.6 of the half-width and size is h / 100. A
     * half-width of 80 gives h 48 and size 0.48.
     */
    private void spawnCarrot(MapObject tmxMapObject, int layerIndex)
    {
        float w = getHalfWidth(tmxMapObject);
        float h = w * 0.6f;
        float size = h / 100f;

        Body enemyBody = createEnemy(tmxMapObject, size);

        FarmGame.assets.queueAnimation("enemy/carrot/carrot.scml", "carrot", 200);
        CarrotEnemy enemy = new CarrotEnemy(enemyBody, w, h);
        // movex is divided by 100 into body units, and time defaults to 1. startPatrol runs even
        // with the default movex of 0, unlike the pauk, bee and ejik spawners, which skip setting
        // a speed in that case.
        float moveX = floatProp(tmxMapObject, "movex", 0.0f) / 100.0f;
        float time = floatProp(tmxMapObject, "time", 1.0f);
        enemy.stay = boolProp(tmxMapObject,"stay", false);
        enemy.dormant =  boolProp(tmxMapObject,"inert", false);
        enemy.startPatrol(moveX, time, batch);
        // Throws ClassCastException if the map object is not a TiledMapTileMapObject.
        if(((TiledMapTileMapObject) tmxMapObject).isFlipHorizontally()) {
            enemy.flip();
        }

        addToLayer(enemy, layerIndex, intProp(tmxMapObject, "id", -1));
    }

    private void spawnEggplant(MapObject tmxMapObject, int layerIndex)
    {
        float w = getHalfWidth(tmxMapObject);
        float h = w * 0.6f;
        float size = h / 100f;

        Body enemyBody = createEnemy(tmxMapObject, size);

        FarmGame.assets.queueAnimation("enemy/eggplant/eggplant.scml", "eggplant", 200);
        EggplantEnemy enemy = new EggplantEnemy(enemyBody, w, h);
        float moveX = floatProp(tmxMapObject, "movex", 0.0f) / 100.0f;
        float time = floatProp(tmxMapObject, "time", 1.0f);
        enemy.stay = boolProp(tmxMapObject,"stay", false);
        enemy.dormant =  boolProp(tmxMapObject,"inert", false);
        enemy.startPatrol(moveX, time, batch);
        if(((TiledMapTileMapObject) tmxMapObject).isFlipHorizontally()) {
            enemy.flip();
        }

        addToLayer(enemy, layerIndex, intProp(tmxMapObject, "id", -1));
    }

    private void spawnPauk(MapObject tmxMapObject, int layerIndex)
    {
        float w = getHalfWidth(tmxMapObject);
        float h = w * 0.6f;
        float size = h / 100f;

        Body enemyBody = createEnemy(tmxMapObject, size);

        SpiderEntity enemy = new SpiderEntity(enemyBody, w, h);
        float moveX = floatProp(tmxMapObject, "movex", 0.0f) / 100.0f;
        float time = floatProp(tmxMapObject, "time", 1.0f);
        // setSpeed is skipped unless both values are non-zero, so an object without a movex
        // property never gets a speed set here.
        if(moveX != 0 && time != 0)
            enemy.setSpeed(moveX, time);

        addToLayer(enemy, layerIndex, intProp(tmxMapObject, "id", -1));
    }

    private void spawnPea(MapObject tmxMapObject, int layerIndex)
    {
        getHalfWidth(tmxMapObject);

        // The fixed 0.48 and the 80 × 48 size are what the width formula of the other spawners
        // gives for a half-width of 80.
        Body enemyBody = createEnemy(tmxMapObject, 0.48f);

        FarmGame.assets.queueAnimation("enemy/pea/pea.scml", "pea", 200);
        PeaEnemy enemy = new PeaEnemy(enemyBody, 80, 48);
        float moveX = floatProp(tmxMapObject, "movex", 0.0f) / 100.0f;
        float time = floatProp(tmxMapObject, "time", 1.0f);
        enemy.stay = boolProp(tmxMapObject,"stay", false);
        enemy.dormant =  boolProp(tmxMapObject,"inert", false);
        enemy.canThrow =  boolProp(tmxMapObject,"trow", false);
        enemy.startPatrol(moveX, time, batch);
        if(((TiledMapTileMapObject) tmxMapObject).isFlipHorizontally()) {
            enemy.flip();
        }
        addToLayer(enemy, layerIndex, intProp(tmxMapObject, "id", -1));
    }

    void spawnBee(MapObject tmxMapObject, int layerIndex)
    {
        // 32 / 125 = 0.256. Gravity scale 0 stops world gravity acting on this body, so it moves
        // only by the velocity it is given.
        Body enemyBody = createEnemy(tmxMapObject, 32f / 125f);
        enemyBody.setGravityScale(0f);

        FarmGame.assets.queueTexture("Monsters/bee.png", "bee");
        Bee enemy = new Bee(enemyBody, 32, 32);
        float moveX = floatProp(tmxMapObject, "movex", 0.0f) / 100.0f;
        float time = floatProp(tmxMapObject, "time", 1.0f);
        if(moveX != 0 && time != 0)
            enemy.setVelocity(moveX, time);

        addToLayer(enemy, layerIndex, intProp(tmxMapObject, "id", -1));
    }

    void spawnEjik(MapObject tmxMapObject, int layerIndex)
    {
        float w = getHalfWidth(tmxMapObject);
        float h = w * 0.6f;
        float size = h / 100f;

        Body enemyBody = createEnemy(tmxMapObject, size);

        FarmGame.assets.queueTexture("Monsters/ejik.png", "ejik");
        PatrolEnemy enemy = new PatrolEnemy(enemyBody, w, h);
        float moveX = floatProp(tmxMapObject, "movex", 0.0f) / 100.0f;
        float time = floatProp(tmxMapObject, "time", 1.0f);
        if(moveX != 0 && time != 0)
            enemy.launch(moveX, time);

        addToLayer(enemy, layerIndex, intProp(tmxMapObject, "id", -1));
    }

    /**
     * Builds a 38 × 38 magnet on a pickup body whose lower-left corner is (x, y), in body units;
     * video adds the video icon before the magnet is attached.
     */
    public void spawnMagnet(int id, float x, float y, int layerIndex, boolean video) {
        Body body = createPickupBody(x, y, 19f);
        // 38 is twice the half-size 19 passed to createPickupBody.
        MagnetEntity magnet = new MagnetEntity(body, 38f, 38f, game.magnets);
        if(video)
            magnet.addVideoIcon(game);
        magnet.attach(game);
        // A kinematic body is not pulled by gravity and keeps its velocity, so the magnet drifts
        // upward at 0.3 units per second.
        body.setLinearVelocity(0f, 0.3f);
        addToLayer(magnet, layerIndex, id);
    }

    @Override
    public void handleCustomObject(int layerIndex, MapObject tmxMapObject, String type) {
        // The parent's handling always runs first; any type other than the three below gets
        // nothing more here.
        super.handleCustomObject(layerIndex, tmxMapObject, type);

        if(type.equals("eggplant"))
        {
            // enemyCount rises once per enemy actually spawned. Queued types count here, not when
            // queued in createByType, so none is counted twice.
            enemyCount += 1;
            spawnEggplant(tmxMapObject, layerIndex);
        } else if(type.equals("pea"))
        {
            enemyCount += 1;
            spawnPea(tmxMapObject, layerIndex);
        }else if(type.equals("carrot"))
        {
            enemyCount += 1;
            spawnCarrot(tmxMapObject, layerIndex);
        }
    }

    /**
     * Makes a kinematic box whose half-extent is size / 100, centred size / 100 right of and above
     * (x, y), so that point is its lower-left corner. Size 19 gives a 0.38 square centred at (x +
     * 0.19, y + 0.19).
     */
    Body createPickupBody(float x, float y, float size) {
        BodyDef bodyDef = new BodyDef();
        FixtureDef fd = new FixtureDef();

        bodyDef.type = BodyDef.BodyType.KinematicBody;
        bodyDef.position.set(x + size / 100f, y + size / 100f);
        PolygonShape polygonShape = new PolygonShape();
        polygonShape.setAsBox(size / 100f, size / 100f);

        fd.shape = polygonShape;
        fd.isSensor = false;
        Filter filter = fd.filter;
        // Category 16 with mask 8: it collides only with category 8 fixtures, which the player's
        // head and torso use, and only because their mask 1970 includes bit 16.
        filter.categoryBits = 16;
        filter.maskBits = 8;

        Body body = world.createBody(bodyDef);
        body.createFixture(fd).setUserData("lamp");
        // Box2D copies the shape into the fixture, so the shape can be freed once the fixture
        // exists.
        polygonShape.dispose();
        return body;
    }

    /**
     * Returns true for every type handled here, including the three that are only queued, and
     * otherwise whatever the parent returns.
     */
    @Override
    protected boolean createByType(int layerIndex, MapObject tmxMapObject, String type) {
        if (type.equals("pauk"))
        {
            enemyCount += 1;
            spawnPauk(tmxMapObject, layerIndex);
        } else if (type.equals("ejik"))
        {
            enemyCount += 1;
            spawnEjik(tmxMapObject, layerIndex);
        } else if (type.equals("bee"))
        {
            enemyCount += 1;
            spawnBee(tmxMapObject, layerIndex);
        } else if (type.equals("eggplant"))
        {
            queueObject(layerIndex, tmxMapObject, type);
        }else if (type.equals("carrot"))
        {
            queueObject(layerIndex, tmxMapObject, type);
        }
        else if (type.equals("pea"))
        {
            queueObject(layerIndex, tmxMapObject, type);
        } else if (type.equals("live"))
        {
            // A heart on a lamp body like the magnet's: free, or for a video unless free hearts are on.
            Body body = createPickupBody(floatProp(tmxMapObject, "x", 0f) / 100f, floatProp(tmxMapObject, "y", 0f) / 100f, 19f);
            addToLayer(new LifePickup(body, 19f, 19f, !game.freeHeartEnabled), layerIndex, intProp(tmxMapObject, "id", -1));
        } else if (type.equals("magnet"))
        {
            // The level's own free magnet; the level screen then places none at the start.
            spawnMagnet(intProp(tmxMapObject, "id", -1), floatProp(tmxMapObject, "x", 0f) / 100f, floatProp(tmxMapObject, "y", 0f) / 100f, layerIndex, false);
        } else {
            return super.createByType(layerIndex, tmxMapObject, type);
        }

        return  true;
    }
}
