/*
 * Builds and runs one playable level from a Tiled map. Tile layers become Box2D static bodies,
 * object layers become level objects, and joints, triggers, buttons, levers, timers and kill
 * triggers are wired to one another by map object id. loadLevel tears down any previous world,
 * clears every id map, makes a fresh World with a ground body, and runs loadMap followed by passes
 * for connect points, triggers, polygons, objects and joints. That order matters because each pass
 * looks up bodies, points or triggers stored by an earlier one. Each frame, update steps the
 * player, the level objects and the world, then polls triggers, timers, levers and buttons, all of
 * which funnel into activate. Subclasses supply createLevelObjects and createPlayer.
 */
package app.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.GearJointDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.utils.Array;
import game.core.GameContactListener;
import game.entity.AngleTrigger;
import game.entity.Behavior;
import game.entity.ConnectPoint;
import game.entity.ButtonSwitch;
import game.entity.Picture;
import game.entity.Creature;
import game.entity.FinishFlag;
import game.entity.KillTriggerData;
import game.entity.TriggerData;
import game.entity.LinearMover;
import game.entity.PathPoints;
import game.entity.PathMover;
import game.entity.PhysicsEntity;
import game.entity.Player;
import game.entity.RepeatTimer;
import game.entity.Rope;
import game.entity.TileSprite;
import game.entity.WaterBody;

import java.util.HashMap;
import java.util.Map;

public abstract class LevelBuilder
{
    /**
     * Created by init through createPlayer, and disposed and nulled when loadLevel replaces an
     * existing world; update does nothing while it is null.
     */
    Player player;

    /**
     * Holds width times tileSize only while loadMap runs; by the time loadMap returns it holds
     * levelObjects.cameraLimit instead.
     */
    public float levelWidth;

    /**
     * When true, render still draws the pre-pass of button frames but skips every map layer and
     * the ball.
     */
    public boolean paused = false;

    /**
     * Optional; when set it gets onProgress during loadMap, 100 after the map, and onLoaded once
     * the whole load succeeds.
     */
    LoadListener listener;

    /**
     * Assigned by the subclass inside createLevelObjects during loadMap; holds the per-layer
     * object lists, bodies by id, pictures, ropes, paths, finish flags and enemy count.
     */
    LevelObjects levelObjects;
    /**
     * Both programs are compiled in the constructor and released in dispose.
     */
    ShaderProgram shaderMain;
    ShaderProgram shaderUnderwater;

    /**
     * Null until the first loadLevel; that method uses its non-null state to decide whether an old
     * level must be torn down first.
     */
    protected World world;

    /**
     * Keyed by map object id, plus generated ids made by loadLift, loadButton and loadLever. A
     * ConnectPoint holds either its own static body or, when attached, the body it was jointed to,
     * plus the world position of the point.
     */
    Map<Integer, ConnectPoint> connectPoints = new HashMap<Integer, ConnectPoint>();
    /**
     * Looked up by activate, updateLevers and loadGear. Most loaders key a joint by the moving
     * object's id; rope joints are keyed by the connect id instead. Joints from loadSpikes,
     * loadSpring and createJoint are not stored, so activate cannot reach them.
     */
    Map<Integer, Joint> joints = new HashMap<Integer, Joint>();
    /**
     * Keyed by trigger object id; filled by loadTriggers before loadJoints runs, because
     * loadKillTrigger and updateTimers look triggers up here.
     */
    Map<Integer, TriggerData> triggers = new HashMap<Integer, TriggerData>();
    /**
     * Keyed by timer object id; activate checks this map first, so a target id that names a timer
     * toggles it rather than a picture or joint.
     */
    Map<Integer, RepeatTimer> timers = new HashMap<Integer, RepeatTimer>();
    /**
     * Keyed by the connectto id of a kill trigger object, which forEachBody matches against a
     * collected object's getId().
     */
    Map<Integer, KillTriggerData> killTriggers = new HashMap<Integer, KillTriggerData>();


    /**
     * Static box along the bottom of the world. loadWheel uses it as the fallback anchor, and
     * loadLift uses it as bodyA of every lift joint.
     */
    Body groundBody;
    /**
     * Filled by loadLever only for levers with a connectto target; polled by updateLevers on each
     * update.
     */
    private final Array<AngleTrigger> leverTriggers = new Array<AngleTrigger>();
    /**
     * Holds only buttons that had a connectto property; polled by updateButtons and drawn by
     * render.
     */
    private final Map<Integer, ButtonSwitch> buttons = new HashMap<>();

    com.raldavik.mkenin.runner.FarmGame farmGame;
    /**
     * Pixel bounds gathered from tile rows by createTileBodies and computeBounds. maxY is 320
     * above the top of the highest tile; minY is reset to 10280 on each load so the first tile row
     * found lowers it.
     */
    float maxY = 0.0F;
    public float minY = 10*128;
    /**
     * Last id passed to createConnectPoint, or -1 after a reset. Generated ids are this plus 1000,
     * so after map point 12 a lever gets 1012 and a following button 2012.
     */
    int currentConnectPoint = -1;

    /**
     * 45 pixels. Halved and divided by 100 it gives the 0.225 m sensor radius used for anchor and
     * connect point circles; checkFinish adds it to the ball x in pixels.
     */
    public float ballRadius = 90*0.5f;
    /**
     * Advanced by rotationSpeed times delta times 1.5 in update and wrapped to 0 at 360; with
     * speed 1 and delta 0.016 it grows 0.024 per step.
     */
    float rotation = 0;
    float rotationSpeed = 1;
    /**
     * Compared with the new id in loadLevel; reloading the same id skips the direct asset disposal
     * so shared assets stay loaded.
     */
    int levelId = -1;
    /**
     * Read from map properties in loadMap, where they are first reset to false, false and 0 so a
     * map without them gets these defaults.
     */
    public boolean fullRestart = false;
    public boolean ignoreAfterNewPoint = false;
    int enemyMinus = 0;

    /**
     * Index of the map layer named "ball", or -1. update passes levelObjects.layers[ballIndex] to
     * player.step, so a level needs such a layer before update runs.
     */
    public int ballIndex = -1;
    /**
     * Index of the layer named "buttonback", or -1. When set, render draws buttons that lack
     * renderThisLayer at that layer; when -1 they are drawn in a separate pass before all layers.
     */
    int buttonBackIndex = -1;
    /**
     * Pixels per tile from the map's tilewidth; divided by 100 wherever a metre value is needed,
     * so 128 pixels is 1.28 m.
     */
    private float tileSize;
    private TiledMap map;
    /**
     * Replaced on every loadMap and installed as the world's contact listener; null before the
     * first load, which is why resetContacts and clearBounce guard it.
     */
    GameContactListener contacts;
    /**
     * One renderer per loaded map; the old one is disposed in loadMap before a new one is made.
     */
    private OrthogonalTiledMapRenderer mapRenderer;

    /**
     * Remembers the previous checkWater result so the water sound and waterLevel are set only on
     * the entering frame.
     */
    boolean inWater = false;
    float waterLevel = -1;

    /**
     * Both programs share the vertex source. If either fails its isCompiled() check, getLog() is printed and the
     * process exits, so construction never returns with a failed program.
     */
    public LevelBuilder(com.raldavik.mkenin.runner.FarmGame farmGame)
    {
        this.farmGame = farmGame;
        String v = Gdx.files.internal("shaders/vertex.glsl").readString();
        String f = Gdx.files.internal("shaders/fragment.glsl").readString();
        String u = Gdx.files.internal("shaders/underwater.glsl").readString();
        // With pedantic off, libGDX does not throw when a uniform or attribute that the program
        // lacks is set.
        ShaderProgram.pedantic = false;
        shaderMain = new ShaderProgram(v, f);
        if (!shaderMain.isCompiled()) {
            System.err.println(shaderMain.getLog());
            System.exit(0);
        }
        // The same vertex source v is paired with the underwater fragment source, so both programs
        // expect the same attributes.
        shaderUnderwater = new ShaderProgram(v, u);
        if (!shaderUnderwater.isCompiled()) {
            System.err.println(shaderUnderwater.getLog());
            System.exit(0);
        }
    }

    /**
     * Static box 1 m tall with its bottom edge at y = 0, spanning screenWidth treated as metres.
     * For a width of 10 it is centred at (5, 0.5) with half extents 5 by 0.5.
     */
    private void createGround()
    {
        float widthMeters = com.raldavik.mkenin.runner.FarmGame.screenWidth;

        // Создание земли
        BodyDef groundDef = new BodyDef();
        groundDef.type = BodyDef.BodyType.StaticBody;
        groundDef.position.set(widthMeters * 0.5f, 0.5f);

        groundBody = world.createBody(groundDef);

        PolygonShape groundShape = new PolygonShape();
        groundShape.setAsBox(widthMeters * 0.5f, 0.5f);

        groundBody.createFixture(groundShape, 0.0f);
        // Box2D copies the shape into the fixture, so the native shape can be freed right after
        // createFixture.
        groundShape.dispose();
    }

    /**
     * Makes a static, asleep body with fixed rotation at (x, y) in metres. loadRevoluteJoint uses
     * it as the fixed partner when body2 is absent and takes its getWorldCenter() as the joint
     * point.
     */
    Body createAnchor(float x, float y)
    {
        BodyDef anchorDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();
        anchorDef.type = BodyDef.BodyType.StaticBody;
        anchorDef.position.set(x, y);
        Body body = world.createBody(anchorDef);

        Shape shape = new CircleShape();
        shape.setRadius(ballRadius / 2 / 100);
        fixtureDef.shape = shape;
        fixtureDef.isSensor = true;

        body.setFixedRotation(true);
        body.setAwake(false);
        shape.dispose();
        return body;
    }

    /**
     * Makes one static box body per non-empty cell and updates maxY and minY as computeBounds
     * does. dy is already in metres and both moves each body down and thins it. With doubleMesh
     * each cell gets a second, high-friction-free body at the same spot. Fixtures carry type as
     * user data.
     */
    void createTileBodies(TiledMapTileLayer layer, short category, String type, float dy, boolean doubleMesh)
    {
        BodyDef def = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();

        // Loop counters are floats so the position math below stays in float; they are cast back
        // to int for getCell.
        for (float y = 0; y < layer.getHeight(); y++)
        {
            for (float x = 0; x < layer.getWidth(); x++)
            {
                TiledMapTileLayer.Cell tile = layer.getCell((int)x, (int)y);
                if (tile != null && tile.getTile() != null)
                {
                    def.type = BodyDef.BodyType.StaticBody;

                    // Pixel height of the row's bottom edge; the bounds below are kept in pixels,
                    // not metres.
                    float tilePos = y * tileSize;

                    // maxY tracks the top of the highest non-empty row plus 320 pixels; with
                    // tileSize 128 and row 9 this is 1152 + 128 + 320 = 1600.
                    if (tilePos + tileSize + 320 > maxY)
                    {
                        maxY = tilePos + tileSize + 320;
                    }

                    // When a lower row is found, minY is set to that row's pixel bottom plus 1, so
                    // row 0 gives 1.
                    if (tilePos < minY)
                    {
                        minY = tilePos + 1;
                    }

                    // Cell centre in metres, shifted down by dy / 3.3. With tileSize 128 and cell
                    // (2, 3) and dy 0 the body sits at (3.2, 4.48); a "zero" layer passes dy
                    // 0.256, lowering it by about 0.078.
                    def.position.set(tileSize * (x + 0.5f) / 100, tileSize * (y + 0.5f) / 100 - dy / 3.3f);

                    // With doubleMesh the outer box is 90 percent of the tile width so the inner
                    // box below sticks out at the sides.
                    float scaleX = doubleMesh ? 0.9f : 1.0f;

                    PolygonShape shape = new PolygonShape();

                    float halfX = tileSize / 2 / 100;
                    // Half height is reduced by dy / 2.6; with half tile 0.64 and dy 0.256 it
                    // becomes about 0.5415.
                    float halfY = tileSize / 2 / 100 - dy / 2.6f;

                    shape.setAsBox(scaleX * tileSize / 2 / 100, halfY);
                    fixtureDef.shape = shape;
                    fixtureDef.friction = 0.5f;
                    fixtureDef.filter.categoryBits = category;
                    // maskBits -1 sets every bit, so these fixtures collide with every category.
                    fixtureDef.filter.maskBits = -1;
                    fixtureDef.isSensor = false;
                    fixtureDef.restitution = 0.1f;
                    Body grassBody = world.createBody(def);
                    grassBody.createFixture(fixtureDef).setUserData(type);

                    // The second body reuses def, so it sits at the same position. It is full
                    // width but only 90 percent of the height, and its friction of 0.1 replaces
                    // the 0.5 of the outer box.
                    if (doubleMesh)
                    {
                        halfY = tileSize * 0.9f / 2 / 100 - dy / 2.6f;

                        PolygonShape innerShape = new PolygonShape();
                        innerShape.setAsBox(halfX, halfY);
                        fixtureDef.shape = innerShape;
                        fixtureDef.friction = 0.1f;
                        fixtureDef.filter.categoryBits = category;
                        fixtureDef.filter.maskBits = -1;
                        fixtureDef.isSensor = false;
                        fixtureDef.restitution = 0.1f;
                        grassBody = world.createBody(def);
                        grassBody.createFixture(fixtureDef).setUserData(type);
                        innerShape.dispose();
                    }

                    // The outer shape is freed only after both bodies are built, since each
                    // createFixture copies whichever shape fixtureDef holds.
                    shape.dispose();
                }
            }
        }
    }

    /**
     * Builds a RepeatTimer from the object's properties and stores it; called from loadJoints,
     * after loadTriggers, so triggers already holds the ids a timer may target. Property values
     * are cast directly, so a value of another type throws ClassCastException.
     */
    void loadTimer(MapObject obj)
    {
        int connect = -1;
        if (obj.getProperties().containsKey("connectto"))
        {
            connect = (int)obj.getProperties().get("connectto");
        }

        float delay = 0.0f;
        if (obj.getProperties().containsKey("startdelay"))
        {
            float u = (float)obj.getProperties().get("startdelay");
            delay = u;
        }

        float time = 1.0f;
        if (obj.getProperties().containsKey("time"))
        {
            time = (float)obj.getProperties().get("time");
        }

        // Constructed with target, period and start delay; the flags read afterwards overwrite
        // fields of the new timer only when their property exists.
        RepeatTimer timer = new RepeatTimer(connect, time, delay);

        if (obj.getProperties().containsKey("on"))
        {
            timer.running = (boolean)obj.getProperties().get("on");
        }

        if (obj.getProperties().containsKey("ticks"))
        {
            timer.ticksLeft = (int)obj.getProperties().get("ticks");
        }

        if (obj.getProperties().containsKey("reverse"))
        {
            timer.reverse = (boolean)obj.getProperties().get("reverse");
        }

        if (obj.getProperties().containsKey("speedMul"))
        {
            timer.speedMul = (float)obj.getProperties().get("speedMul");
        }

        // Keyed by its object id, which activate checks before pictures and joints, so anything
        // aimed at this id toggles the timer. Defaults: no start delay, time 1, target -1.
        timers.put((int)obj.getProperties().get("id"), timer);
    }

    // Загрузка триггеров
    void loadTriggers()
    {
        // Only the layer named "triggers" is scanned; a map without it simply has no triggers.
        MapLayer triggerLayer = map.getLayers().get("triggers");
        if (triggerLayer == null)
        {
            return;
        }

        // One BodyDef and FixtureDef are reused for every trigger; createBody and createFixture
        // copy their values, so later changes do not reach earlier bodies.
        BodyDef triggerBody = new BodyDef();
        FixtureDef triggerFixture = new FixtureDef();

        for (MapObject object : triggerLayer.getObjects())
        {
            triggerBody.type = BodyDef.BodyType.StaticBody;

            float tx = (float)object.getProperties().get("x") / 100;
            float ty = (float)object.getProperties().get("y") / 100;

            // Only the width is read, so each trigger is a circle whose diameter equals the object
            // width, whatever its height.
            float tsize = (float)object.getProperties().get("width");

            int connect = -1;
            if (object.getProperties().containsKey("connectto"))
            {
                connect = (int)object.getProperties().get("connectto");
            }

            // Centre of the width-sized square from the object's corner. For x 300, y 200 and
            // width 64 this gives (3.32, 2.32) with radius 0.32.
            triggerBody.position.set(tx + tsize / 2 / 100,ty + tsize / 2 / 100);
            Body trigger = world.createBody(triggerBody);
            Shape triggerShape = new CircleShape();
            triggerShape.setRadius(tsize / 2 / 100);

            // Category bit 32 marks trigger fixtures; the sensor flag makes contacts report
            // without a physical response.
            triggerFixture.filter.categoryBits = 32;
            triggerFixture.shape = triggerShape;
            triggerFixture.isSensor = true;
            trigger.createFixture(triggerFixture).setUserData("trigger");

            trigger.setFixedRotation(true);
            trigger.setAwake(false);

            boolean oneClick = false;
            if (object.getProperties().containsKey("oneclick"))
            {
                oneClick = (boolean)object.getProperties().get("oneclick");
            }

            boolean reverse = false;
            if (object.getProperties().containsKey("reverse"))
            {
                reverse = (boolean)object.getProperties().get("reverse");
            }

            int limit = -1;
            if (object.getProperties().containsKey("limitcontact"))
            {
                limit = (int)object.getProperties().get("limitcontact");
            }

            // Defaults when properties are missing: no target (-1), fires on every contact, not
            // reversed, no contact limit (-1).
            TriggerData e = new TriggerData(connect, oneClick, reverse, limit);

            // rearmId is cleared inside activate on each firing, while rearmId2 is cleared
            // separately by updateTriggers after activate has run.
            if (object.getProperties().containsKey("unclicktrigger"))
            {
                e.rearmId = (int) object.getProperties().get("unclicktrigger");
            }

            if (object.getProperties().containsKey("unclicktrigger2"))
            {
                e.rearmId2 = (int) object.getProperties().get("unclicktrigger2");
            }

            // defaultclick marks the trigger clicked from the start, so it fires only after
            // some other trigger, button or timer resets it.
            if (object.getProperties().containsKey("defaultclick"))
            {
                e.clicked = (boolean) object.getProperties().get("defaultclick");
            }

            if (object.getProperties().containsKey("speedMul"))
            {
                e.speedMul = (float) object.getProperties().get("speedMul");
            }

            if (object.getProperties().containsKey("destroy"))
            {
                e.removeJoint = (boolean) object.getProperties().get("destroy");
            }

            // The same TriggerData object is the body's user data and the entry in triggers, so
            // clicked changes made through either path are shared.
            trigger.setUserData(e);
            triggerShape.dispose();
            triggers.put((int)object.getProperties().get("id"), e);
        }
    }

    /**
     * Replaces any loaded level with level id. Teardown needs the previous level's player, so init
     * must have run after the earlier load.
     */
    public void loadLevel(int id, Batch batch, LevelObjects.TypeListener typeListener)
    {
        // Contact state is cleared before the world is disposed, so no stored reference to an old
        // body survives into the next level.
        if (world != null)
        {
            contacts.clearTriggers();
            contacts.resetGround();
            contacts.clearBounce();
            map.dispose();
            world.dispose();

            // Direct assets are disposed only when switching to a different level id; restarting
            // the same level keeps them loaded.
            if (levelId != id)
            {
                com.raldavik.mkenin.runner.FarmGame.assets.disposeDirect();
            }

            // resetAll runs before levelObjects is nulled so its own resources are released first.
            levelObjects.resetAll();

            map = null;
            levelObjects = null;
            player.dispose();
            player = null;
        }
        farmGame.sendLog("runnerball2", "level_" + id, "level_" + id);
        levelId = id;
        maxY = 0;
        // Reset high so the first tile row scanned by createTileBodies or computeBounds lowers it.
        minY = 10280;
        currentConnectPoint = -1;

        connectPoints.clear();
        joints.clear();
        triggers.clear();
        timers.clear();
        killTriggers.clear();
        leverTriggers.clear();
        buttons.clear();

        // The second argument false turns body sleeping off in this world; continuous physics
        // reduces tunnelling of fast bodies through thin ones.
        world = new World(new Vector2(0, -9.81f), false);
        world.setContinuousPhysics(true);
        // The ground must exist before loading because loadLift and loadWheel attach joints to
        // groundBody.
        createGround();

        map = null;

        // Any exception in the loading passes is printed and swallowed. onLoaded is then not
        // called and the level is left partly built.
        try
        {
            loadLevelObjects(id, batch, typeListener);

            if (listener != null)
            {
                listener.onLoaded();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan over every layer's objects, returning the first whose contains(body) is true, or
     * null when none does; cost grows with the total object count.
     */
    Behavior findLevelObject(Body body)
    {
        for (Array<Behavior> layer : levelObjects.layers)
        {
            for (Behavior lo : layer)
            {
                if (lo.contains(body))
                {
                    return lo;
                }
            }
        }

        return null;
    }

    public Player getPlayer()
    {
        return player;
    }

    /**
     * Order is required: loadMap creates levelObjects and its bodies, connect points must exist
     * before objects look them up, and triggers must exist before loadJoints builds kill triggers
     * and timers.
     */
    void loadLevelObjects(int id, Batch batch, LevelObjects.TypeListener typeListener)
    {
        loadMap(id, batch, typeListener);

        if (listener != null)
        {
            listener.onProgress(100);
        }

        // Connect points come before loadObjects because wood, wheel, rope, saw, pendulum, lift,
        // button and lever loaders read connectPoints.
        loadConnectPoints();
        loadTriggers();
        loadPolygons();
        loadObjects();
        // Joint-type objects load last because loadGear reads joints stored by the object pass and
        // loadKillTrigger reads triggers.
        loadJoints();
    }

    /**
     * Each object is built by levelObjects.createObject under this layer index, so addLayerObject
     * and removeFromLayer see it at that index.
     */
    void loadLayer(int layerId, MapObjects objects, LevelObjects.TypeListener typeListener)
    {
        for (MapObject object : objects)
        {
            levelObjects.createObject(layerId, object, typeListener);
        }
    }

    /**
     * Loads maps/farm_<id>.tmx, falling back to maps/runner_<id>.tmx. If neither loads, the app is
     * asked to exit and the method returns early.
     */
    void loadMap(int levelId, Batch batch, LevelObjects.TypeListener typeListener)
    {
        TmxMapLoader load = new TmxMapLoader();

        try
        {
            map = load.load("maps/farm_" + levelId + ".tmx");
        }
        catch (Exception e)
        {
            try {
                map = load.load("maps/runner_" + levelId + ".tmx");
            }
            catch (Exception f)
            {
                f.printStackTrace();
                Gdx.app.exit();
                return;
            }
        }

        // Map-level flags are reset before reading so values from the previous level do not carry
        // over when a property is absent.
        fullRestart = false;
        ignoreAfterNewPoint = false;
        enemyMinus = 0;

        if (map.getProperties().containsKey("fullrestart"))
        {
            fullRestart = (boolean)map.getProperties().get("fullrestart");
        }

        if (map.getProperties().containsKey("ignoreafternewpoint"))
        {
            ignoreAfterNewPoint = (boolean)map.getProperties().get("ignoreafternewpoint");
        }

        if (map.getProperties().containsKey("enemyminus"))
        {
            enemyMinus = (int)map.getProperties().get("enemyminus");
        }

        // Here levelWidth is width times tileSize, e.g. 50 tiles of 128 give 6400; it is
        // overwritten with levelObjects.cameraLimit once all layers are loaded.
        tileSize = (int)map.getProperties().get("tilewidth");
        levelWidth = (int)map.getProperties().get("width") * tileSize;

        if (mapRenderer != null)
        {
            mapRenderer.dispose();
        }
        // The renderer draws through the caller's batch, so render must start and end that batch
        // around renderTileLayer.
        mapRenderer = new OrthogonalTiledMapRenderer(map, batch);

        MapLayers container = map.getLayers();
        // createLevelObjects runs before levelObjects is read below, and loadLayerAt writes
        // levelObjects.layers[i] for every i under this count.
        createLevelObjects(container.getCount());

        // Made after createLevelObjects because the listener is given levelObjects.bodies, which
        // only then exists.
        contacts = new GameContactListener(farmGame, levelObjects.bodies);
        world.setContactListener(contacts);

        // Integer share of 90 percent per layer; with 7 layers it is 12, and the loop reports 0,
        // 12, up to 72.
        int progress = 90 / container.getCount();

        ballIndex = -1;
        buttonBackIndex = -1;
        for (int i = 0; i < container.getCount(); i++)
        {
            MapLayer layer = container.get(i);

            // Names are matched exactly; if two layers share a name, the later index wins.
            if (layer.getName().equals("ball"))
            {
                ballIndex = i;
            }

            if (layer.getName().equals("buttonback"))
            {
                buttonBackIndex = i;
            }

            loadLayerAt(i, layer, typeListener);

            if (listener != null)
            {
                listener.onProgress(progress * i);
            }
        }

        // The per-tile width set above is replaced by the camera limit that the layer loaders
        // accumulated in levelObjects.
        levelWidth = levelObjects.cameraLimit;
    }

    /**
     * Every layer index gets its own list, even when nothing is added, so drawLayer and the player
     * step can index any layer. Tile layers either become bodies (fullsize) or only extend the
     * bounds; other layers hand their objects to loadLayer.
     */
    void loadLayerAt(int layerId, MapLayer o, LevelObjects.TypeListener typeListener)
    {
        // Must run before anything adds to this layer, since addLayerObject and createObject write
        // into levelObjects.layers[layerId].
        levelObjects.layers[layerId] = new Array<Behavior>();
        if (o instanceof TiledMapTileLayer)
        {
            TiledMapTileLayer layer = (TiledMapTileLayer)o;
            String type = layer.getName();

            float dy = 0;

            if (layer.getProperties().containsKey("dy"))
            {
                dy = (float)layer.getProperties().get("dy");
            }

            // "picturesonly" defaults to true, so a plain tile layer creates neither bodies nor
            // objects and only contributes to the bounds.
            boolean pictures = true;
            if (layer.getProperties().containsKey("picturesonly"))
            {
                pictures = (boolean)layer.getProperties().get("picturesonly");
            }

            boolean fullsize = false;
            if (layer.getProperties().containsKey("fullsize"))
            {
                fullsize = (boolean)layer.getProperties().get("fullsize");
            }

            // Layers named "zero" or "fullsizetile" are forced into the fullsize path, whatever
            // their properties say.
            if (type.equals("zero"))
            {
                pictures = false;
                fullsize = true;
            }

            if (type.equals("fullsizetile"))
            {
                pictures = false;
                fullsize = true;
            }


            if (fullsize)
            {
                // A "zero" layer always uses 0.2 and ignores its own dy; other fullsize layers use
                // their dy property, 0 by default.
                float dy1 = 0;
                if (type.equals("zero"))
                {
                    dy1 = 0.2f;
                }
                else
                {
                    dy1 = dy;
                }

                // dy1 is scaled from tiles to metres: 0.2 on a 128-pixel tile gives 0.256 m.
                // Bodies are category 2 with user data "grass" and no double mesh.
                createTileBodies(layer, (short)2, "grass", tileSize / 100.0f * dy1, false);
            }
            else
            {
                // Non-fullsize tile layers make no bodies, yet still widen maxY and minY.
                computeBounds(layer);

                if (!pictures)
                {
                    if (layer.getObjects().getCount() > 0)
                    {
                        loadLayer(layerId, layer.getObjects(), typeListener);
                    }
                }
            }
        }
        else
        {
            // Object layers, including those named "triggers" and "connectpoints", also pass
            // through createObject here.
            loadLayer(layerId, o.getObjects(), typeListener);
        }
    }

    /**
     * Reads the layer named "connectpoints", converting pixel coordinates to metres, and registers
     * each point under its own object id.
     */
    void loadConnectPoints()
    {
        MapLayer pointLayer = map.getLayers().get("connectpoints");
        if (pointLayer == null)
        {
            return;
        }

        for (MapObject object : pointLayer.getObjects())
        {
            // Map pixels divided by 100 give world metres, the same scale used everywhere in this
            // class.
            float px = (float)object.getProperties().get("x") / 100;
            float py = (float)object.getProperties().get("y") / 100;
            int id = (int)object.getProperties().get("id");

            int connect = -1;
            if (object.getProperties().containsKey("connectto"))
            {
                connect = (int)object.getProperties().get("connectto");
            }

            createConnectPoint(px, py, id, connect);
        }
    }

    /**
     * Scans every layer, not one named layer, so a polygon object on any layer gets its weld
     * joint.
     */
    void loadPolygons()
    {
        MapLayers container = map.getLayers();
        for (int i = 0; i < container.getCount(); i++)
        {
            MapLayer layer = container.get(i);
            for (MapObject object : layer.getObjects())
            {
                // Only the type string "polygon" matches; objects without a type are skipped.
                if (object.getProperties().containsKey("type") && ((String)object.getProperties().get("type")).equals("polygon"))
                {
                    loadPolygon(object);
                }
            }
        }
    }

    /**
     * Dispatches each typed object on any layer to its loader by type string; unknown types and
     * objects without a type are ignored. Gear, timer and killtrigger objects are handled later by
     * loadJoints.
     */
    void loadObjects()
    {
        MapLayers container = map.getLayers();
        for (int i = 0; i < container.getCount(); i++)
        {
            MapLayer layer = container.get(i);
            for (MapObject object : layer.getObjects())
            {
                // An object listed under one of these types must also have been created as a body
                // by loadMap, since most loaders fetch levelObjects.bodies.get(id) without a null
                // check.
                if (object.getProperties().containsKey("type"))
                {
                    String type = (String)object.getProperties().get("type");

                    if (type.equals("wood"))
                    {
                        loadWood(object);
                    }
                    else
                    if (type.equals("shipi"))
                    {
                        loadSpikes(object);
                    }
                    else
                    if (type.equals("rope"))
                    {
                        loadRope(object);
                    }
                    else
                    if (type.equals("picture"))
                    {
                        loadPicture(object);
                    }
                    else
                    if (type.equals("lift"))
                    {
                        loadLift(object);
                    }
                    else
                    if (type.equals("wheel"))
                    {
                        loadWheel(object);
                    }
                    else
                    if (type.equals("rubilnik"))
                    {
                        loadLever(object);
                    }
                    else
                    if (type.equals("button"))
                    {
                        loadButton(object);
                    }
                    else
                    if (type.equals("bulova"))
                    {
                        loadPendulum(object);
                    }
                    else
                    if (type.equals("spring"))
                    {
                        loadSpring(object);
                    }
                    else
                    if (type.equals("joint"))
                    {
                        loadRevoluteJoint(object);
                    }
                    else
                    if (type.equals("pila"))
                    {
                        loadSaw(object);
                    }
                    else
                    if (type.equals("platform"))
                    {
                        loadPlatform(object);
                    }
                }
            }
        }
    }

    /**
     * Stored under the button id so activate can reach it. speedMul is scaled by -0.1:
     * springspeedmul 2 gives -0.2.
     */
    void createPrismaticJoint(Body body, int id, Body anchorBody, Vector2 anchor, float axisX, float axisY, boolean motorOn, float speedMul)
    {
        PrismaticJointDef prismatic = new PrismaticJointDef();
        prismatic.initialize(body, anchorBody, anchor, new Vector2(axisX, axisY));

        // Travel is limited to 0 to 0.15 m along the axis, so a button moves at most 15 pixels.
        prismatic.enableLimit = true;
        prismatic.upperTranslation = 0.15f;
        prismatic.lowerTranslation = 0.0f;
        prismatic.collideConnected = false;
        prismatic.enableMotor = motorOn;
        prismatic.motorSpeed = -0.1f * (speedMul);
        prismatic.maxMotorForce = 0.5f;

        // A motorised button is woken so the motor starts pushing on the first step; rotation is
        // locked either way so the button only slides.
        if (motorOn)
        {
            body.setAwake(true);
        }
        body.setFixedRotation(true);
        Joint joint = world.createJoint(prismatic);
        joints.put(id, joint);
    }

    /**
     * Removes lo from the first layer holding it and returns that layer's index, or -1.
     */
    int removeFromLayer(Behavior lo)
    {
        int i = 0;

        for (Array<Behavior> layer : levelObjects.layers)
        {
            // removeValue with identity true compares references, not equals, so only this exact
            // object is removed.
            if (layer.removeValue(lo, true))
            {
                return i;
            }
            i++;
        }

        return -1;
    }

    /**
     * Limits are in radians and the joint is stored under id so activate and updateLevers can
     * reach it. A motor is added only when motorPower is above 0.
     */
    void createRevoluteJoint(Body body, int id, Body anchorBody, Vector2 anchor, float leftAngle, float rightAngle, float motorPower)
    {
        RevoluteJointDef revolute = new RevoluteJointDef();
        revolute.initialize(body, anchorBody, anchor);
        revolute.collideConnected = false;

        revolute.enableLimit = true;
        revolute.upperAngle = rightAngle;
        revolute.lowerAngle = leftAngle;

        // Power 0 or less leaves the joint unmotorised, so updateLevers changes a speed that has
        // no effect until activate enables the motor.
        if (motorPower > 0)
        {
            revolute.enableMotor = true;

            // Motor direction depends only on whether the right limit is 0: rightAngle 0 spins at
            // +3, any other value at -3.
            if (rightAngle == 0)
            {
                revolute.motorSpeed = 3;
            }
            else
            {
                revolute.motorSpeed = -3;
            }
            // Torque is 0.3 per unit of power; the default springpower of 1 gives 0.3.
            revolute.maxMotorTorque = motorPower * 0.3f;
        }

        Joint joint = world.createJoint(revolute);
        joints.put(id, joint);
    }

    /**
     * Clears clicked on a trigger, or pressed on a button when no trigger has the id, so a
     * trigger id shadows a button with the same id. Negative ids mean no target.
     */
    void resetTrigger(int id)
    {
        if (id < 0)
        {
            return;
        }
        TriggerData entry = triggers.get(id);
        if (entry != null)
        {
            entry.clicked = false;
        }
        else
        {
            ButtonSwitch sw = buttons.get(id);
            if (sw != null) {
                sw.pressed = false;
            }
        }
    }

    /**
     * Polls every registered button once per update. A button fires its target on press, or also
     * on release when firesOnRelease is set.
     */
    void updateButtons()
    {
        for (ButtonSwitch sw : buttons.values())
        {
            // A one-click button, once pressed, is skipped
            // until resetTrigger clears pressed.
            if (sw.pressed && sw.oneClick)
            {
                continue;
            }
            // Nothing happens unless updatePressed() returns true for this poll.
            if (sw.updatePressed())
            {
                // After updatePressed, pressed true means a press; a release fires only when
                // firesOnRelease is set.
                if (sw.pressed || sw.firesOnRelease)
                {
                    // The target body is woken before activation so a joint motor change takes
                    // effect on the next step.
                    if (levelObjects.bodies.get(sw.targetId) != null)
                    {
                        levelObjects.bodies.get(sw.targetId).setAwake(true);
                    }
                    // removeJoint is the "destroy" property and rearmId is "unclicktrigger", so a
                    // button can remove its target joint and re-arm another trigger.
                    activate(sw.targetId, sw.removeJoint, sw.reverse, -1, sw.rearmId);
                    if (sw.sound != null)
                    {
                        com.raldavik.mkenin.runner.FarmGame.playSoundByName(sw.sound);
                    }
                }
            }
        }
    }

    /**
     * Each lever with a target either fires when crossed() reports a crossing, or has its joint
     * motor speed set from which side of the middle it is on.
     */
    void updateLevers()
    {
        for (AngleTrigger t : leverTriggers)
        {
            // A negative target id never fires; such a lever only has its motor speed set below.
            if (t.crossed() && (t.targetId >= 0))
            {
                if (levelObjects.bodies.get(t.targetId) != null)
                {
                    levelObjects.bodies.get(t.targetId).setAwake(true);
                }
                activate(t.targetId, t.removeJoint, t.reverse, -1, t.rearmId);
            }
            else
            {
                // jointId is the lever's id, the key createRevoluteJoint stored that joint under;
                // the magnitude 3 matches the one it sets at load.
                if (t.isBelowMid())
                {
                    ((RevoluteJoint)joints.get(t.jointId)).setMotorSpeed(-3);
                }
                else
                {
                    ((RevoluteJoint)joints.get(t.jointId)).setMotorSpeed(3);
                }
            }
        }
    }

    /**
     * Ticks every timer; one that fires either fires a trigger with the same id or calls activate
     * on the id directly.
     */
    void updateTimers(float delta)
    {
        for (RepeatTimer timer : timers.values())
        {
            // tick(delta) returns true on the frames the timer fires; other frames do nothing
            // here.
            if (timer.tick(delta))
            {
                // targetId is tried as a trigger id first, and a trigger's own settings then
                // apply; otherwise activate gets the "reverse" and "speedMul" values that
                // loadTimer stored in reverse and speedMul.
                TriggerData entry = triggers.get(timer.targetId);
                if (entry != null)
                {
                    activateTrigger(entry);
                }
                else
                {
                    activate(timer.targetId, false, timer.reverse, timer.speedMul, -1);
                }
            }
        }
    }

    /**
     * Dispatches one target id, checked in this order: a timer with that id is toggled, else a
     * picture flips its visibility, else a joint is driven or removed, else the body's user
     * object is toggled. When ids collide across these maps, the earlier check wins. A
     * speedMultiplier below zero means none was given; buttons and levers always pass -1.
     */
    void activate(int targetId, boolean remove, boolean reverse, float speedMultiplier, int rearmId)
    {
        Joint j = null;
        // Timers are checked before pictures and joints, so a timer id shadows any of them.
        if (timers.containsKey(targetId))
        {
            timers.get(targetId).toggle();
        }
        else
        if (levelObjects.pictures.containsKey(targetId))
        {
            Picture picture = levelObjects.pictures.get(targetId);
            // XOR with true flips the flag: visible becomes hidden and hidden becomes visible.
            picture.visible ^= true;
        }
        else
        {
            j = joints.get(targetId);
            if (j != null)
            {
                // On removal, fixed rotation is cleared first so a body that buttons or lifts had
                // locked can turn once free. The joint is destroyed and dropped from joints, so a
                // later activate on this id falls through to nothing.
                if (remove)
                {
                    Body targetBody = levelObjects.bodies.get(targetId);
                    if (targetBody != null && targetBody.isFixedRotation())
                    {
                        targetBody.setFixedRotation(false);
                    }
                    world.destroyJoint(j);
                    joints.remove(targetId);
                }
                else
                {
                    // Exact class comparison picks the joint kind; each kind has its own motor
                    // API.
                    if (j.getClass() == RevoluteJoint.class)
                    {
                        Body targetBody = levelObjects.bodies.get(targetId);
                        if (targetBody != null && targetBody.isFixedRotation())
                        {
                            targetBody.setFixedRotation(false);
                        }
                        // Scaling applies only to a running motor: multiplier 2 on speed 3 gives
                        // 6, and a stopped motor keeps its speed.
                        if (speedMultiplier >= 0)
                        {
                            RevoluteJoint rotate = (RevoluteJoint) j;
                            if (rotate.isMotorEnabled())
                            {
                                rotate.setMotorSpeed(rotate.getMotorSpeed() * speedMultiplier);
                            }
                        }
                        // && binds tighter than ||. A plain firing (not reverse, no multiplier)
                        // toggles the motor. Any firing on a stopped motor starts it. A reverse or
                        // multiplied firing on a running motor leaves it on.
                        if (!reverse && speedMultiplier < 0 || !((RevoluteJoint) j).isMotorEnabled())
                        {
                            ((RevoluteJoint) j).enableMotor(!((RevoluteJoint) j).isMotorEnabled());
                        }
                        // After the toggle, reverse negates the speed of a running motor: 3
                        // becomes -3, and a firing that just started a stopped motor also flips
                        // its stored speed.
                        if (reverse)
                        {
                            RevoluteJoint rotate = (RevoluteJoint) j;
                            if (rotate.isMotorEnabled())
                            {
                                rotate.setMotorSpeed(-rotate.getMotorSpeed());
                            }
                        }
                    }
                    else if (j.getClass() == PrismaticJoint.class)
                    {
                        // A multiplier of exactly 1 is skipped here because multiplying getMotorSpeed() by it
                        // changes nothing.
                        if (speedMultiplier >= 0 && speedMultiplier != 1)
                        {
                            PrismaticJoint move = (PrismaticJoint) j;
                            if (move.isMotorEnabled())
                            {
                                move.setMotorSpeed(move.getMotorSpeed() * speedMultiplier);
                            }
                        }
                        // Same toggle rule as the revolute branch: a plain firing switches the
                        // slider motor on or off, and reverse or a multiplier only starts it when
                        // stopped.
                        if (!reverse && speedMultiplier < 0 || !((PrismaticJoint) j).isMotorEnabled())
                        {
                            ((PrismaticJoint) j).enableMotor(!((PrismaticJoint) j).isMotorEnabled());
                        }
                        // Reverse flips a running slider's direction, e.g. a speed of -0.1 becomes
                        // 0.1.
                        if (reverse)
                        {
                            PrismaticJoint move = (PrismaticJoint) j;
                            if (move.isMotorEnabled())
                            {
                                move.setMotorSpeed(-move.getMotorSpeed());
                            }
                        }
                    }
                }
            }
            else
            {
                // With no timer, picture or joint under the id, the body's user object is toggled:
                // movers start or stop, and tile sprites flip visibility. Other user objects are
                // left alone.
                Body body = levelObjects.bodies.get(targetId);
                if (body != null)
                {
                    Object o = body.getUserData();
                    if (o instanceof LinearMover)
                    {
                        ((LinearMover) o).toggle();
                    }
                    else if (o instanceof PathMover)
                    {
                        ((PathMover) o).toggle();
                    }
                    else if (o instanceof TileSprite)
                    {
                        ((TileSprite) o).visible ^= true;
                    }
                }
            }
        }

        // Runs for every activation, even when the id matched nothing, so a trigger can re-arm
        // another without affecting anything itself.
        resetTrigger(rearmId);
    }

    /**
     * Field sources from loadTriggers: removeJoint is the "destroy" property, so the target joint
     * gets removed; speedMul is "speedMul"; rearmId is "unclicktrigger", the id re-armed
     * afterwards.
     */
    void activateTrigger(TriggerData entry)
    {
        activate(entry.targetId, entry.removeJoint, entry.reverse, entry.speedMul, entry.rearmId);
    }

    /**
     * layerID must be below levelObjects.layers.length; the layer's list exists once loadLayerAt
     * has run for it.
     */
    public void addLayerObject(Behavior obj, int layerID)
    {
        levelObjects.layers[layerID].add(obj);
    }

    /**
     * Appends to the highest-index layer, which drawLayer visits last in render's layer loop.
     */
    public void addToLastLayer(Behavior obj)
    {
        levelObjects.layers[levelObjects.layers.length - 1].add(obj);
    }

    // Вращение тела вокруг заданной точки
    protected void rotateAround(Body body, float originX, float originY, float dx, float dy, float angle)
    {
        // Negated so a positive angle in degrees turns clockwise.
        float angleRad = (float)Math.toRadians(-angle);
        // The body is first placed unrotated at origin plus (dx, dy); the local point (-dx, -dy)
        // is then exactly the origin.
        body.setTransform(originX + dx, originY + dy, 0);

        Vector2 center = new Vector2(-dx, -dy);
        // getWorldPoint returns a vector libGDX reuses, so cpy() keeps s from changing on the next
        // call.
        Vector2 s = body.getWorldPoint(center).cpy();

        // Rotating about the body origin moves where the local pivot lands; c records that new
        // spot.
        body.setTransform(body.getPosition(), angleRad);

        Vector2 c = body.getWorldPoint(center).cpy();

        // Shifting by s minus c puts the pivot back on the origin. For origin (0, 0), dx 1, dy 0
        // and 90 degrees: s is (0, 0), c is (1, 1), and the body ends at (0, -1).
        body.setTransform(body.getPosition().add(s).sub(c), angleRad);
    }

    /**
     * Visits each pickup whose user object is an active Behavior, removes it from its layer,
     * deactivates the body, then fires any kill trigger keyed by the object's id.
     */
    public void forEachBody(BodyVisitor visitor)
    {
        Array<Body> pickups = contacts.getPickups();
        for (int i = 0; i < pickups.size; i++)
        {
            Body pickup = pickups.get(i);
            if (pickup.getUserData() instanceof Behavior)
            {
                Behavior obj = (Behavior) pickup.getUserData();

                int id = -1;
                // A body deactivated by an earlier visit in this pass (head and torso can both
                // touch a pickup in one step) is not visited again.
                if (obj.isActive() && pickup.isActive())
                {
                    id = obj.getId();
                    // The layer index is -1 when the object was in no layer; the visitor receives
                    // it as is.
                    visitor.visit(pickup, removeFromLayer(obj), id);
                    pickup.setActive(false);
                }

                // id stays -1 for inactive objects, so those never fire a kill trigger.
                if (id >= 0)
                {
                    if (killTriggers.containsKey(id))
                    {
                        activateTrigger(killTriggers.get(id).getTrigger());
                    }
                }
            }
        }
        // clear() empties the array returned by getPickups so the same contacts are not visited
        // next time.
        pickups.clear();
    }

    /**
     * Scans the bodies the contact listener reports as touching water. Only the ball body itself
     * appearing in that list counts as being in water; WaterBody entries only update swimSpeed.
     */
    public void checkWater(Body ball)
    {
        Array<Body> waterBodies = contacts.getWaterBodies();
        boolean ballInWater = false;
        float swimSpeed = 1;
        // When several water objects are listed, swimSpeed ends with the last one's power.
        for (int i = 0; i < waterBodies.size; i++)
        {
            Body waterBody = waterBodies.get(i);

            Behavior obj = findLevelObject(waterBody);
            if (obj instanceof WaterBody)
            {
                WaterBody water = (WaterBody) obj;
                swimSpeed = water.getPower();
            }
            else
            if (waterBody == ball)
            {
                ballInWater = true;
            }
        }

        if (ballInWater)
        {
            // The sound and waterLevel are set only on the frame the ball enters: waterLevel is
            // 0.6 below ball.getPosition().y at that moment, e.g. 3.0 gives 2.4, and goes back to -1 once
            // the ball is out.
            if (!inWater)
            {
                com.raldavik.mkenin.runner.FarmGame.playSoundByName("water");
                waterLevel = ball.getPosition().y - 0.6f;
            }
        }
        else
        {
            waterLevel = -1;
        }

        inWater = ballInWater;
    }

    /**
     * Builds a prismatic joint between the ground and the lift, anchored at the lift's centre
     * through a freshly made connect point and stored under the lift id.
     */
    void loadLift(MapObject obj)
    {
        int id = (int)obj.getProperties().get("id");
        Body lift = levelObjects.bodies.get(id);
        // The generated id is the previous point id plus 1000; createConnectPoint stores it in
        // currentConnectPoint, so the lookup below gets this new point.
        createConnectPoint(lift.getWorldCenter().x, lift.getWorldCenter().y, currentConnectPoint + 1000, -1);
        if (currentConnectPoint < 0)
        {
            return;
        }

        // The point was made at the lift's world centre, so the joint anchor is the lift's own
        // centre.
        ConnectPoint point = connectPoints.get(currentConnectPoint);
        if (point != null)
        {
            float moveX = 0;
            if (obj.getProperties().containsKey("movex"))
            {
                moveX = (float)obj.getProperties().get("movex");
            }

            float moveY = 0;
            if (obj.getProperties().containsKey("movey"))
            {
                moveY = (float)obj.getProperties().get("movey");
            }

            PrismaticJointDef prismatic = new PrismaticJointDef();
            // Ground is bodyA, so translation is measured from the ground along (movex, movey);
            // both default to 0 when absent.
            prismatic.initialize(groundBody, lift, point.getPosition(), new Vector2(moveX, moveY));

            if (obj.getProperties().containsKey("enablelimit"))
            {
                prismatic.enableLimit = (boolean)obj.getProperties().get("enablelimit");
            }

            // enableLimit is false unless the "enablelimit" property sets it, so limit values are
            // read only when it is on.
            if (prismatic.enableLimit)
            {
                float upLimit = 0;
                if (obj.getProperties().containsKey("uplimit"))
                {
                    upLimit = (float)obj.getProperties().get("uplimit");
                }

                float downLimit = 0;
                if (obj.getProperties().containsKey("downlimit"))
                {
                    downLimit = (float)obj.getProperties().get("downlimit");
                }

                // Pixel limits become metres, with the lower one negated: uplimit 200 and
                // downlimit 50 give 2.0 and -0.5.
                prismatic.upperTranslation = upLimit / 100;
                prismatic.lowerTranslation = -downLimit / 100;
                prismatic.collideConnected = false;
            }

            if (obj.getProperties().containsKey("motor"))
            {
                prismatic.enableMotor = (boolean) obj.getProperties().get("motor");
            }

            if (obj.getProperties().containsKey("motorspeed"))
            {
                prismatic.motorSpeed = (float) obj.getProperties().get("motorspeed");
            }

            if (obj.getProperties().containsKey("motorpower"))
            {
                prismatic.maxMotorForce = (float) obj.getProperties().get("motorpower");
            }

            // A motorised lift is woken and its rotation locked so it only slides along the axis.
            if (prismatic.enableMotor)
            {
                lift.setAwake(true);
            }
            lift.setFixedRotation(true);

            Joint joint = world.createJoint(prismatic);
            // Stored under the lift id, so activate on that id drives or removes the lift's joint.
            joints.put((int) obj.getProperties().get("id"), joint);
        }
    }

    // Удаление ресурсов
    public void dispose()
    {
        // mapRenderer and levelObjects are used without a null check, so a level must have been
        // loaded before dispose.
        shaderUnderwater.dispose();
        shaderMain.dispose();
        mapRenderer.dispose();
        com.raldavik.mkenin.runner.FarmGame.assets.disposeDirect();

        if (map != null)
        {
            map.dispose();
        }

        if (world != null)
        {
            world.dispose();
        }

        // Called after the world is gone, matching the order loadLevel uses when it replaces a
        // level.
        levelObjects.resetAll();
    }

    /**
     * Attaches a picture to a body when connectto is above 0. The picture must be stored under
     * this id and the target body must belong to a level object, since both are used without null
     * checks.
     */
    void loadPicture(MapObject obj)
    {
        int id = (int)obj.getProperties().get("id");
        Picture picture = levelObjects.pictures.get(id);

        if (obj.getProperties().containsKey("connectto"))
        {
            int connect = (int) obj.getProperties().get("connectto");
            // Id 0 is treated as no target, like the weld loaders, while ropes and wheels accept
            // 0.
            if (connect > 0) {
                Body body = levelObjects.bodies.get(connect);
                Behavior lo = findLevelObject(body);
                picture.attachBody(body, lo.getHalfWidth(), lo.getHalfHeight());
            }
        }
    }

    public boolean isBounced()
    {
        return contacts.isBounced();
    }

    /**
     * Welds a polygon body to connectto's body at the target's centre and stores the weld under
     * the polygon's id, so activate can remove it with the "destroy" property.
     */
    void loadPolygon(MapObject obj)
    {
        int id = (int)obj.getProperties().get("id");
        Body polygon = levelObjects.bodies.get(id);

        if (obj.getProperties().containsKey("connectto"))
        {
            int connect = (int) obj.getProperties().get("connectto");
            if (connect > 0)
            {
                Body target = levelObjects.bodies.get(connect);
                if (target != null)
                {
                    // collideConnected false stops the two welded bodies from colliding with each
                    // other.
                    WeldJointDef g = new WeldJointDef();
                    g.collideConnected = false;
                    g.initialize(polygon, target, target.getWorldCenter());
                    Joint joint = world.createJoint(g);
                    joints.put((int) obj.getProperties().get("id"), joint);
                }
            }
        }
    }

    public Array<Body> getChests()
    {
        return contacts.getChests();
    }

    public void releaseChestCoins(int chestId)
    {
        levelObjects.animateCoins(chestId);
    }

    /**
     * Pins the rope's tail to "connectstart" and its head to "connectend". A connect point is
     * preferred; otherwise the body with that id is used at its centre. Limit angles are used raw
     * as radians, unlike the lever's degrees.
     */
    void loadRope(MapObject obj)
    {
        int id = (int)obj.getProperties().get("id");

        Rope rope = levelObjects.ropes.get(id);

        if (obj.getProperties().containsKey("connectstart"))
        {
            int connect = (int) obj.getProperties().get("connectstart");
            if (connect >= 0)
            {
                Body anchor = null;
                Vector2 point = new Vector2(0, 0);
                // A connect point whose ConnectPoint was attached to a body returns that body, so
                // the rope hangs from the moving body at the point's spot.
                ConnectPoint connectPoint = connectPoints.get(connect);

                if (connectPoint != null)
                {
                    anchor = connectPoint.getBody();
                    point = connectPoint.getPosition();
                }
                // When no connect point matches, the body under the same id serves as anchor and
                // its centre as the pin point.
                if (anchor == null)
                {
                    anchor = levelObjects.bodies.get(connect);
                    point = anchor.getWorldCenter();
                }

                RevoluteJointDef g = new RevoluteJointDef();
                PhysicsEntity link = rope.getTail();
                // The tail link is pinned at +length / 100 on its local y, the head at the
                // opposite end further below.
                g.localAnchorA.y = rope.getLength(link) / 100;
                g.localAnchorB.set(anchor.getLocalPoint(point));
                g.bodyA = rope.getBody(link);
                g.bodyB = anchor;
                g.collideConnected = false;

                if (obj.getProperties().containsKey("motor"))
                {
                    g.enableMotor = (boolean) obj.getProperties().get("motor");
                }

                if (obj.getProperties().containsKey("motorspeed"))
                {
                    g.motorSpeed = (float) obj.getProperties().get("motorspeed");
                }

                if (obj.getProperties().containsKey("motorpower"))
                {
                    g.maxMotorTorque = (float) obj.getProperties().get("motorpower");
                }

                if (obj.getProperties().containsKey("enablelimit"))
                {
                    g.enableLimit = (boolean) obj.getProperties().get("enablelimit");
                }

                float upperLimit = 0;
                if (obj.getProperties().containsKey("uplimit"))
                {
                    upperLimit = (float) obj.getProperties().get("uplimit");
                }

                float lowerLimit = 0;
                if (obj.getProperties().containsKey("downlimit"))
                {
                    lowerLimit = (float) obj.getProperties().get("downlimit");
                }
                // Raw values go in as radians; uplimit 1.57 allows about a quarter turn.
                g.upperAngle = upperLimit;
                g.lowerAngle = lowerLimit;

                Joint joint = world.createJoint(g);
                // Stored under the connect id rather than the rope id, so two ropes on one anchor
                // overwrite each other's entry and activate on that id reaches the last one.
                joints.put(connect, joint);
            }
        }

        if (obj.getProperties().containsKey("connectend"))
        {
            int connect = (int) obj.getProperties().get("connectend");
            if (connect >= 0)
            {
                Body anchor = null;
                Vector2 point = new Vector2(0, 0);
                ConnectPoint connectPoint = connectPoints.get(connect);

                if (connectPoint != null)
                {
                    anchor = connectPoint.getBody();
                    point = connectPoint.getPosition();
                }
                if (anchor == null)
                {
                    anchor = levelObjects.bodies.get(connect);
                    point = anchor.getWorldCenter();
                }

                RevoluteJointDef g = new RevoluteJointDef();  // revolute joint
                PhysicsEntity link = rope.getHead();
                g.localAnchorA.y = -rope.getLength(link) / 100;  // anchor offset
                g.localAnchorB.set(anchor.getLocalPoint(point));   // local anchor on the anchor body
                g.bodyA = rope.getBody(link);
                g.bodyB = anchor;
                g.collideConnected = false;

                if (obj.getProperties().containsKey("motor"))
                {
                    g.enableMotor = (boolean) obj.getProperties().get("motor");
                }

                if (obj.getProperties().containsKey("motorspeed"))
                {
                    g.motorSpeed = (float) obj.getProperties().get("motorspeed");
                }

                if (obj.getProperties().containsKey("motorpower"))
                {
                    g.maxMotorTorque = (float) obj.getProperties().get("motorpower");
                }

                if (obj.getProperties().containsKey("enablelimit"))
                {
                    g.enableLimit = (boolean) obj.getProperties().get("enablelimit");
                }

                float upperLimit = 0;
                if (obj.getProperties().containsKey("uplimit"))
                {
                    upperLimit = (float) obj.getProperties().get("uplimit");
                }

                float lowerLimit = 0;
                if (obj.getProperties().containsKey("downlimit"))
                {
                    lowerLimit = (float) obj.getProperties().get("downlimit");
                }
                g.upperAngle = upperLimit;
                g.lowerAngle = lowerLimit;

                Joint joint = world.createJoint(g);
                joints.put(connect, joint);
            }
        }
    }

    public Vector2 getBounceVelocity()
    {
        return contacts.getBounceVelocity();
    }

    /**
     * Welds the spikes to connectto's body at the spikes' centre. The joint is not stored in
     * joints, so activate cannot remove it.
     */
    void loadSpikes(MapObject obj)
    {
        int id = (int)obj.getProperties().get("id");
        Body spikes = levelObjects.bodies.get(id);

        if (obj.getProperties().containsKey("connectto"))
        {
            int connect = (int) obj.getProperties().get("connectto");

            if (connect > 0)
            {
                Body target = levelObjects.bodies.get(connect);
                if (target != null)
                {
                    WeldJointDef g = new WeldJointDef();
                    g.collideConnected = false;
                    g.initialize(spikes, target, spikes.getWorldCenter());
                    world.createJoint(g);
                }
            }
        }
    }

    public Array<Body> getJumpBodies()
    {
        return contacts.getJumpBodies();
    }

    /**
     * Each event fires its trigger at most once until it is re-armed: clicked is set after firing
     * and only resetTrigger clears it. A trigger whose oneClick is false ignores clicked and fires
     * on every contact.
     */
    void updateTriggers()
    {
        Array<GameContactListener.TriggerEvent> events = contacts.getTriggerEvents();
        if (events.size > 0)
        {
            for (int i = 0; i < events.size; i++)
            {
                TriggerData trigger = events.get(i).trigger;
                // A trigger whose contactBodyId names an existing body reacts only to contacts from
                // that body; a negative or unknown id accepts any body.
                if (trigger.contactBodyId < 0 || !levelObjects.bodies.containsKey(trigger.contactBodyId) || (events.get(i).body == levelObjects.bodies.get(trigger.contactBodyId)))
                {
                    if (!trigger.clicked || !trigger.oneClick)
                    {
                        // The contacting body is woken so a joint motor change on it takes effect
                        // immediately.
                        if (events.get(i).body != null)
                        {
                            events.get(i).body.setAwake(true);
                        }

                        activateTrigger(trigger);

                        // Logged only on a firing that starts without clicked. The key uses the
                        // event's position in this frame's list, not the trigger id.
                        if (!trigger.clicked)
                        {
                            farmGame.sendLog("runnerball2", "level_" + levelId + "_trigger_" + i, "level_" + levelId + "_trigger_" + i);
                        }

                        // rearmId2 is cleared after activate has cleared rearmId but before
                        // clicked is set, so a trigger naming itself as unclicktrigger2 still ends
                        // up clicked.
                        resetTrigger(trigger.rearmId2);

                        trigger.clicked = true;
                    }
                }
            }
        }
        // Events are cleared every call, whether they fired or were filtered out, so each contact
        // is handled once.
        contacts.clearTriggers();
    }

    /**
     * The "enemyminus" map property, 0 by default, is subtracted from levelObjects.enemyCount.
     */
    public int getEnemyCount()
    {
        return (levelObjects.enemyCount - enemyMinus);
    }

    /**
     * Pins a wheel with a revolute joint at its own centre, stored under the wheel id. The anchor
     * is a connect point's body, else the body with the connect id, else the ground.
     */
    void loadWheel(MapObject obj)
    {
        int id = (int)obj.getProperties().get("id");
        Body wheel = levelObjects.bodies.get(id);

        if (obj.getProperties().containsKey("connectto"))
        {
            int connect = (int) obj.getProperties().get("connectto");
            if (connect >= 0) {
                ConnectPoint connectPoint = connectPoints.get(connect);
                Body anchor = null;
                if (connectPoint != null)
                {
                    anchor = connectPoint.getBody();
                }

                if (anchor == null)
                {
                    anchor = levelObjects.bodies.get(connect);
                }

                // Falling back to groundBody means a wheel whose target is missing still spins in
                // place at its position.
                if (anchor == null)
                {
                    anchor = groundBody;
                }

                if (anchor != null)
                {
                    RevoluteJointDef g = new RevoluteJointDef();

                    // The ground is made bodyA while other anchors are bodyB, so the sign of the
                    // joint angle, and thus of limits and motor speed, differs between the two
                    // cases.
                    if (anchor == groundBody)
                    {
                        g.initialize(anchor, wheel, wheel.getWorldCenter());
                    } else
                    {
                        g.initialize(wheel, anchor, wheel.getWorldCenter());
                    }
                    g.collideConnected = false;

                    if (obj.getProperties().containsKey("motor"))
                    {
                        g.enableMotor = (boolean) obj.getProperties().get("motor");
                    }

                    if (obj.getProperties().containsKey("motorspeed"))
                    {
                        g.motorSpeed = (float) obj.getProperties().get("motorspeed");
                    }

                    if (obj.getProperties().containsKey("motorpower"))
                    {
                        g.maxMotorTorque = (float) obj.getProperties().get("motorpower");
                    }

                    if (g.enableMotor)
                    {
                        wheel.setAwake(true);
                    }

                    if (obj.getProperties().containsKey("enablelimit"))
                    {
                        g.enableLimit = (boolean) obj.getProperties().get("enablelimit");
                    }

                    float upperLimit = 0;
                    if (obj.getProperties().containsKey("uplimit"))
                    {
                        upperLimit = (float) obj.getProperties().get("uplimit");
                    }

                    float lowerLimit = 0;
                    if (obj.getProperties().containsKey("downlimit"))
                    {
                        lowerLimit = (float) obj.getProperties().get("downlimit");
                    }
                    // Limit values are taken as radians directly, both 0 by default.
                    g.upperAngle = upperLimit;
                    g.lowerAngle = lowerLimit;
                    g.collideConnected = false;

                    Joint joint = world.createJoint(g);
                    // Stored under the wheel's id so activate and loadGear can find it.
                    joints.put((int) obj.getProperties().get("id"), joint);
                }
            }
        }
    }

    public Vector2 getPushVelocity()
    {
        return contacts.getPushVelocity();
    }

    /**
     * Only a connect point gives the motor and limit settings; a body id alone gets a weld
     * joint with none of them. Id 0 is ignored.
     */
    void loadWood(MapObject obj)
    {
        int id = (int)obj.getProperties().get("id");
        Body wood = levelObjects.bodies.get(id);

        if (obj.getProperties().containsKey("connectto"))
        {
            int connect = (int) obj.getProperties().get("connectto");
            if (connect > 0) {
                ConnectPoint connectPoint = connectPoints.get(connect);
                Body anchor = null;
                if (connectPoint != null)
                {
                    anchor = connectPoint.getBody();
                }


                if (anchor != null)
                {
                    RevoluteJointDef g = new RevoluteJointDef();
                    // The pivot is the connect point's position, not the wood's centre, so the
                    // plank swings around that point.
                    g.initialize(wood, connectPoint.getBody(), connectPoint.getPosition());
                    g.collideConnected = false;
                    if (obj.getProperties().containsKey("motor"))
                    {
                        g.enableMotor = (boolean) obj.getProperties().get("motor");
                    }
                    if (obj.getProperties().containsKey("motorspeed"))
                    {
                        g.motorSpeed = (float) obj.getProperties().get("motorspeed");
                    }
                    if (obj.getProperties().containsKey("motorpower"))
                    {
                        g.maxMotorTorque = (float) obj.getProperties().get("motorpower");
                    }
                    if (g.enableMotor)
                    {
                        wood.setAwake(true);
                    }
                    if (obj.getProperties().containsKey("enablelimit"))
                    {
                        g.enableLimit = (boolean) obj.getProperties().get("enablelimit");
                    }
                    float upperLimit = 0;
                    if (obj.getProperties().containsKey("uplimit"))
                    {
                        upperLimit = (float) obj.getProperties().get("uplimit");
                    }
                    float lowerLimit = 0;
                    if (obj.getProperties().containsKey("downlimit"))
                    {
                        lowerLimit = (float) obj.getProperties().get("downlimit");
                    }
                    g.upperAngle = upperLimit;
                    g.lowerAngle = lowerLimit;

                    Joint joint = world.createJoint(g);
                    joints.put((int) obj.getProperties().get("id"), joint);
                }
                else
                {
                    // Without a connect point, the wood is welded to the body with that id at the
                    // wood's own centre.
                    Body target = levelObjects.bodies.get(connect);
                    if (target != null)
                    {
                        WeldJointDef g = new WeldJointDef();
                        g.collideConnected = false;
                        g.initialize(wood, target, wood.getWorldCenter());
                        Joint joint = world.createJoint(g);
                        joints.put((int) obj.getProperties().get("id"), joint);
                    }
                }
            }
        }
    }

    public Vector2 getGroundNormal()
    {
        return contacts.getGroundNormal();
    }

    /**
     * Pins body to anchorBody at pos with a revolute joint. The joint is not added to joints, so
     * activate cannot reach it.
     */
    void createJoint(int id, Body body, Body anchorBody, Vector2 pos)
    {
        RevoluteJointDef joint = new RevoluteJointDef();
        joint.collideConnected = false;
        joint.initialize(body, anchorBody, pos);
        world.createJoint(joint);
    }

    /**
     * Same pixel bound rules as createTileBodies, without making bodies: maxY becomes the highest
     * row top plus 320, and minY one pixel above the lowest row's bottom.
     */
    void computeBounds(TiledMapTileLayer layer)
    {
        for (float y = 0; y < layer.getHeight(); y++)
        {
            for (float x = 0; x < layer.getWidth(); x++)
            {
                TiledMapTileLayer.Cell tile = layer.getCell((int)x, (int)y);
                if (tile != null && tile.getTile() != null)
                {
                    float tilePos = y * tileSize;

                    // With tileSize 128 and highest filled row 9 this gives 1152 + 128 + 320 =
                    // 1600.
                    if (tilePos + tileSize + 320 > maxY)
                    {
                        maxY = tilePos + tileSize + 320;
                    }

                    if (tilePos < minY)
                    {
                        minY = tilePos + 1;
                    }
                }
            }
        }
    }

    public boolean isFootOnGround()
    {
        return contacts.hasGround();
    }

    /**
     * Builds the player through createPlayer(0), then flushes levelObjects' pending items.
     */
    public void init()
    {
        player = createPlayer(0);
        levelObjects.flushPending();
    }

    public boolean isPlayerGrounded()
    {
        return contacts.hasPlayerGround();
    }

    /**
     * wheelconnect picks a revolute joint over the default weld; both use the object's own
     * getWorldCenter() as the joint point.
     */
    void loadPendulum(MapObject obj)
    {
        int id = (int)obj.getProperties().get("id");
        Body pendulum = levelObjects.bodies.get(id);

        if (obj.getProperties().containsKey("connectto"))
        {
            int connect = (int) obj.getProperties().get("connectto");
            if (connect > 0) {
                ConnectPoint connectPoint = connectPoints.get(connect);
                Body anchor = null;
                if (connectPoint != null)
                {
                    anchor = connectPoint.getBody();
                }

                if (anchor == null)
                {
                    anchor = levelObjects.bodies.get(connect);
                }

                if (anchor != null)
                {
                    boolean wheelJoint = false;

                    if (obj.getProperties().containsKey("wheelconnect"))
                    {
                        wheelJoint = (boolean)obj.getProperties().get("wheelconnect");
                    }

                    if (wheelJoint)
                    {
                        RevoluteJointDef g = new RevoluteJointDef();
                        g.initialize(pendulum, anchor, pendulum.getWorldCenter());
                        g.collideConnected = false;
                        Joint joint = world.createJoint(g);
                        joints.put((int) obj.getProperties().get("id"), joint);
                    }
                    else
                    {
                        WeldJointDef g = new WeldJointDef();
                        g.collideConnected = false;
                        g.initialize(pendulum, anchor, pendulum.getWorldCenter());
                        Joint joint = world.createJoint(g);
                        joints.put((int) obj.getProperties().get("id"), joint);
                    }
                }
            }
        }
    }

    /**
     * Draws buttons, then every map layer in order with the ball placed at the "ball" layer. The
     * four bounds are the camera position plus or minus half the screen, e.g. x 10 with half width
     * 4 gives left 6 and right 14.
     */
    public void render(SpriteBatch batch, OrthographicCamera camera, Creature ball, float fullX, float fullY)
    {
        Vector3 position = camera.position;
        float x = position.x;
        float w = com.raldavik.mkenin.runner.FarmGame.halfScreenWidth;
        float left = x - w * 1.0f;
        float right = x + w * 1.0f;

        float y = position.y;
        float h = com.raldavik.mkenin.runner.FarmGame.halfScreenHeight;
        float bottom = y - h * 1.0f;
        float top = y + h * 1.0f;

        if (mapRenderer != null)
        {
            mapRenderer.setView(camera);
        }

        batch.begin();
        // Without a "buttonback" layer, buttons not flagged renderThisLayer are drawn here, before
        // any map layer.
        for (ButtonSwitch sw : buttons.values())
        {
            if (!sw.renderThisLayer && buttonBackIndex < 0) {
                sw.drawFrame(batch, left, right, bottom, top);
            }
        }
        batch.end();

        // Both are null between teardown and reload in loadLevel, so nothing but the buttons is
        // drawn then.
        if (map != null && levelObjects != null)
        {
            if (!paused)
            {
                batch.begin();

                boolean ballRendered = false;
                int index = 0;
                for (MapLayer layer : map.getLayers())
                {
                    // Exact class match: only TiledMapTileLayer layers go to mapRenderer; every other layer
                    // is drawn by levelObjects.
                    if (layer.getClass() == TiledMapTileLayer.class)
                    {
                        TiledMapTileLayer tiles = (TiledMapTileLayer)layer;
                        mapRenderer.renderTileLayer(tiles);
                    }
                    else
                    {
                        // With a "buttonback" layer, the same button frames are drawn at that
                        // layer's position instead of in the pre-pass.
                        if (buttonBackIndex == index)
                        {
                            for (ButtonSwitch sw : buttons.values())
                            {
                                if (!sw.renderThisLayer)
                                {
                                    sw.drawFrame(batch, left, right, bottom, top);
                                }
                            }
                        }
                        // The ball is drawn before that layer's own objects, so objects on the
                        // "ball" layer appear over it.
                        if (layer.getName().equals("ball"))
                        {
                            if (ball != null)
                            {
                                batch.setColor(Color.WHITE);
                                if (!paused)
                                {
                                    ball.render(batch);
                                }
                            }
                            ballRendered = true;
                        }


                        // Object layers are drawn by index, matching the index loadLayerAt used
                        // when filling levelObjects.layers.
                        levelObjects.drawLayer(batch, index, left, right, bottom, top);
                    }
                    index++;
                }
                batch.end();

                // Without a "ball" layer the ball is drawn last, in its own batch with the camera
                // projection, above every layer.
                if (!ballRendered)
                {
                    batch.setProjectionMatrix(camera.combined);
                    batch.begin();
                    if (ball != null && !paused)
                    {
                        ball.render(batch);
                    }
                    batch.end();
                }
            }
        }
    }

    /**
     * Mounts a button on a prismatic slider and, when it has connectto, configures and registers
     * it as a switch.
     */
    void loadButton(MapObject obj)
    {
        int id = (int)obj.getProperties().get("id");

        Body body = levelObjects.bodies.get(id);

        float sx = (float)obj.getProperties().get("width");
        float sy = (float)obj.getProperties().get("height");

        // Offset to a third of the height below the centre in the body frame: height 96 gives (0,
        // -0.32) m.
        Vector2 axis = new Vector2(0, -sy / 3 / 100);
        Vector2 point = body.getWorldPoint(axis);

        int moveWith = -1;
        if (obj.getProperties().containsKey("movewith"))
        {
            moveWith = (int)obj.getProperties().get("movewith");
        }

        // The button slides relative to the "movewith" body when that exists; otherwise a new
        // static connect point at the mount is used.
        Body anchor = null;

        if (moveWith >= 0)
        {
            anchor = levelObjects.bodies.get(moveWith);
        }

        // The generated point's body is its own static body because connect is -1.
        if (anchor == null)
        {
            createConnectPoint(point.x, point.y, currentConnectPoint + 1000, -1);
            anchor = connectPoints.get(currentConnectPoint).getBody();
        }

        // Ось хода кнопки повёрнута вместе с телом
        axis.x = 0;
        axis.y = 1;
        // The slide axis is up in the button's frame; a body angle of pi/2 turns (0, 1) into (-1,
        // 0).
        axis.rotateRad(body.getAngle());

        boolean spring = false;
        if (obj.getProperties().containsKey("spring"))
        {
            spring = (boolean)obj.getProperties().get("spring");
        }

        float springSpeedMul = 1;
        if (obj.getProperties().containsKey("springspeedmul"))
        {
            springSpeedMul = (float)obj.getProperties().get("springspeedmul");
        }

        // The spring setting switches the slider motor on, pushing the button back at -0.1 times
        // springspeedmul.
        createPrismaticJoint(body, id, anchor, point, axis.x, axis.y, spring, springSpeedMul);

        // The cast assumes the level object owning the body is a ButtonSwitch; a null result skips
        // all configuration.
        ButtonSwitch sw = (ButtonSwitch) findLevelObject(body);
        if (sw != null)
        {
            if (obj.getProperties().containsKey("unclicktrigger"))
            {
                sw.rearmId = (int)obj.getProperties().get("unclicktrigger");
            }

            if (obj.getProperties().containsKey("connectto"))
            {
                int connect = (int)obj.getProperties().get("connectto");

                boolean reverse = false;
                if (obj.getProperties().containsKey("reverse"))
                {
                    reverse = (boolean)obj.getProperties().get("reverse");
                }

                if (obj.getProperties().containsKey("oneclick"))
                {
                    sw.oneClick = (boolean)obj.getProperties().get("oneclick");
                }

                if (obj.getProperties().containsKey("unclick"))
                {
                    sw.firesOnRelease = (boolean)obj.getProperties().get("unclick");
                }

                if (obj.getProperties().containsKey("destroy"))
                {
                    sw.removeJoint = (boolean)obj.getProperties().get("destroy");
                }

                if (obj.getProperties().containsKey("sound"))
                {
                    sw.sound = (String)obj.getProperties().get("sound");
                }

                if (obj.getProperties().containsKey("renderthislayer"))
                {
                    sw.renderThisLayer = (boolean)obj.getProperties().get("renderthislayer");
                }

                // Only buttons with connectto are configured and added to buttons, so others slide
                // physically but never fire.
                sw.configure(connect, reverse, 10);
                buttons.put((int)obj.getProperties().get("id"), sw);
            }
        }
    }

    /**
     * contacts is null until the first map load, hence the guard.
     */
    public void resetContacts()
    {
        if (contacts != null)
        {
            contacts.clearPush();
        }
    }

    // Создаёт точку крепления; если задан connect, точка привязывается к этому телу
    void createConnectPoint(float x, float y, int id, int connect)
    {
        BodyDef pointDef = new BodyDef();
        FixtureDef pointFixture = new FixtureDef();

        Body connectBody = null;
        // Only ids above 0 attach. With a body found, the point is made dynamic and jointed to
        // that body, and the ConnectPoint records that body with the point's getWorldCenter(), so
        // later joints on this id go onto the body at the point's spot.
        if (connect > 0)
        {
            connectBody = levelObjects.bodies.get(connect);
        }

        if (connectBody == null)
        {
            pointDef.type = BodyDef.BodyType.StaticBody;
        }
        else
        {
            pointDef.type = BodyDef.BodyType.DynamicBody;
        }

        // x and y are already metres, as every caller divides by 100 or passes world coordinates.
        pointDef.position.set(x, y);
        Body point = world.createBody(pointDef);

        Shape shape = new CircleShape();
        shape.setRadius(ballRadius / 2 / 100);
        pointFixture.shape = shape;
        pointFixture.isSensor = true;

        // The circle shape is only placed in the FixtureDef and then freed.
        point.setAwake(false);
        shape.dispose();

        // An attached point stores the connect body, so callers that take getBody() join to that
        // body at the point's position.
        if (connectBody != null)
        {
            createJoint(id, point, connectBody, point.getWorldCenter());
            connectPoints.put(id, new ConnectPoint(connectBody, point.getWorldCenter()));
        }
        else
        {
            connectPoints.put(id, new ConnectPoint(point, point.getWorldCenter()));
        }

        // Set on every call, generated points included; loadLift, loadButton and loadLever read
        // it right after to fetch the point they just made.
        currentConnectPoint = id;
    }

    /**
     * Guarded because contacts is null before the first map load.
     */
    public void clearBounce()
    {
        if (contacts != null)
        {
            contacts.clearBounce();
        }
    }

    public void setState(int state)
    {
        // LevelObjects keeps no state to set.
    }

    /**
     * Couples two existing joints, each stored under the same id as its body, with a gear joint.
     * It runs from loadJoints after the object pass has filled joints.
     */
    void loadGear(MapObject obj)
    {
        if (obj.getProperties().containsKey("body1") && obj.getProperties().containsKey("body2"))
        {
            int connect1 = (int)obj.getProperties().get("body1");
            int connect2 = (int)obj.getProperties().get("body2");

            // Both ids must be 0 or above and both bodies must exist; otherwise the gear is
            // skipped.
            if (connect1 >= 0 && connect2 >= 0)
            {
                Body body1 = levelObjects.bodies.get(connect1);
                Body body2 = levelObjects.bodies.get(connect2);

                if (body1 != null && body2 != null)
                {
                    body1.setAwake(true);
                    body2.setAwake(true);

                    GearJointDef gear = new GearJointDef();
                    // Each body's joint must be stored under that body's own id, as wheel, wood,
                    // saw and lever loaders do.
                    gear.joint1 = joints.get(connect1);
                    gear.joint2 = joints.get(connect2);
                    gear.bodyA = body1;
                    gear.bodyB = body2;
                    // Unlike other joints here, the geared bodies may collide with each other.
                    gear.collideConnected = true;

                    if (obj.getProperties().containsKey("ratio"))
                    {
                        gear.ratio = (float)obj.getProperties().get("ratio");
                    }

                    Joint joint = world.createJoint(gear);
                    // The ratio stays at GearJointDef's default of 1 when the "ratio" property is
                    // absent.
                    joints.put((int) obj.getProperties().get("id"), joint);
                }
            }
        }
    }

    public void setLoadListener(LoadListener listener)
    {
        this.listener = listener;
    }

    /**
     * Pins body1 to body2 at the object's (x, y) in metres. Without a body2 a static anchor is
     * made there, and the joint uses its centre.
     */
    void loadRevoluteJoint(MapObject obj)
    {
        float x = ((float)obj.getProperties().get("x")) / 100;
        float y = ((float)obj.getProperties().get("y")) / 100;
        Vector2 anchor = new Vector2(x, y);

        if (obj.getProperties().containsKey("body1"))
        {
            int connect = (int) obj.getProperties().get("body1");
            if (connect >= 0)
            {
                Body body1 = levelObjects.bodies.get(connect);

                if (body1 != null)
                {
                    Body body2 = null;
                    if (obj.getProperties().containsKey("body2"))
                    {
                        int connect2 = (int) obj.getProperties().get("body2");
                        body2 = levelObjects.bodies.get(connect2);
                    }

                    // A missing or unknown body2 id both lead to a new static anchor at the
                    // object's position.
                    if (body2 == null)
                    {
                        body2 = createAnchor(x, y);
                        anchor = body2.getWorldCenter();
                    }
                    else
                    {
                        body2.setAwake(true);
                    }

                    RevoluteJointDef g = new RevoluteJointDef();
                    g.initialize(body1, body2, anchor);
                    g.collideConnected = false;
                    body1.setAwake(true);

                    if (obj.getProperties().containsKey("motor"))
                    {
                        g.enableMotor = (boolean) obj.getProperties().get("motor");
                    }

                    if (obj.getProperties().containsKey("motorspeed"))
                    {
                        g.motorSpeed = (float) obj.getProperties().get("motorspeed");
                    }

                    if (obj.getProperties().containsKey("motorpower"))
                    {
                        g.maxMotorTorque = (float) obj.getProperties().get("motorpower");
                    }

                    if (obj.getProperties().containsKey("enablelimit"))
                    {
                        g.enableLimit = (boolean) obj.getProperties().get("enablelimit");
                    }

                    float upperLimit = 0;
                    if (obj.getProperties().containsKey("uplimit"))
                    {
                        upperLimit = (float) obj.getProperties().get("uplimit");
                    }

                    float lowerLimit = 0;
                    if (obj.getProperties().containsKey("downlimit"))
                    {
                        lowerLimit = (float) obj.getProperties().get("downlimit");
                    }
                    // Limit values are used as radians without conversion, both 0 by default.
                    g.upperAngle = upperLimit;
                    g.lowerAngle = lowerLimit;

                    Joint joint = world.createJoint(g);
                    joints.put((int) obj.getProperties().get("id"), joint);
                }
            }
        }
    }

    public boolean isPushed()
    {
        return contacts.isPushed();
    }

    /**
     * Binds an existing trigger to a collectable body id, so forEachBody fires that trigger when
     * the object is picked up.
     */
    void loadKillTrigger(MapObject obj)
    {
        int trigger = -1;

        int connect = -1;
        if (obj.getProperties().containsKey("connectto"))
        {
            connect = (int)obj.getProperties().get("connectto");
        }

        if (obj.getProperties().containsKey("trigger"))
        {
            trigger = (int)obj.getProperties().get("trigger");
        }

        // Both ids must be above 0. The entry is keyed by connect, which forEachBody compares with
        // a collected object's getId().
        if (connect > 0 && trigger > 0)
        {
            TriggerData entry = triggers.get(trigger);
            if (entry != null)
            {
                KillTriggerData data = new KillTriggerData(entry);
                killTriggers.put(connect, data);
            }
        }
    }

    /**
     * One simulation tick. The player steps first, then level objects, then the world. Pictures,
     * triggers, timers, levers and buttons are processed afterwards, so contact events from this
     * step are handled in the same tick.
     */
    public void update(float delta)
    {
        // The increment happens inside the condition, and the angle wraps to 0 instead of
        // subtracting 360.
        if ((rotation += rotationSpeed * delta * 1.5f) >= 360)
        {
            rotation = 0;
        }

        if (player != null && levelObjects != null)
        {
            // The player steps against the "ball" layer's objects, indexed by ballIndex.
            player.step(world, levelObjects.layers[ballIndex], farmGame);
            levelObjects.update(delta, player.getBody());
            // Six velocity and six position iterations per step; the contact listener gathers
            // trigger, water and pickup data during this call.
            world.step(delta, 6, 6);

            for (Picture picture : levelObjects.pictures.values())
            {
                picture.update(delta);
            }

            // Triggers are polled before timers, so a trigger and a timer firing in one tick act
            // in that order.
            updateTriggers();
            updateTimers(delta);
            updateLevers();
            updateButtons();
        }
    }

    /**
     * Scans from the last finish flag and stops after the first one reached, so at most one flag
     * is reached per call. The ball's coordinates are multiplied by 100 before being compared with
     * the flag's.
     */
    public void checkFinish(Body ball, int checkpointIndex, FinishListener finishListener)
    {
        Vector2 distance = new Vector2();
        float ballX = ball.getPosition().x * 100;
        float ballY = ball.getPosition().y * 100;

        for (int i = levelObjects.finishFlags.size - 1; i >= 0; i--)
        {
            FinishFlag flag = levelObjects.finishFlags.get(i);
            distance.x = flag.getX() - ballX;
            distance.y = flag.getY() - ballY;

            // Reached means within 256 pixels and the ball's x plus radius past the flag. A ball
            // at (12, 3) m is (1200, 300); a flag at (1220, 300) is 20 away and 1245 > 1220.
            if (distance.len() < 256 && ballRadius + ballX > flag.getX() && !flag.isReached())
            {
                flag.reach();
                finishListener.onFinish();
                break;
            }
        }
    }

    /**
     * With a "path" property the saw follows that path as a PathMover; otherwise it may be pinned
     * by a revolute joint at its centre like a wheel, without the ground fallback.
     */
    void loadSaw(MapObject obj)
    {
        if (obj.getProperties().containsKey("path"))
        {
            int pathId = (int)obj.getProperties().get("path");
            if (pathId >= 0)
            {
                PathPoints path = levelObjects.paths.get(pathId);
                if (path != null)
                {
                    float speed = 1;
                    if (obj.getProperties().containsKey("pathspeed"))
                    {
                        speed = (float)obj.getProperties().get("pathspeed");
                    }

                    boolean startBack = false;
                    if (obj.getProperties().containsKey("pathstartback"))
                    {
                        startBack = (boolean)obj.getProperties().get("pathstartback");
                    }

                    int start = 0;
                    if (obj.getProperties().containsKey("pathstart"))
                    {
                        start = (int)obj.getProperties().get("pathstart");
                    }

                    // A zero or negative path speed is replaced with 1.
                    if (speed <= 0)
                    {
                        speed = 1;
                    }

                    int id = (int)obj.getProperties().get("id");
                    ((PathMover) findLevelObject(levelObjects.bodies.get(id))).followPath(path, speed, start, startBack);
                }
            }
        }
        else
        {
            // The joint branch uses connect points first, then bodies by id, and skips the joint
            // when neither exists or connect is 0 or less.
            int id = (int)obj.getProperties().get("id");
            Body saw = levelObjects.bodies.get(id);

            if (obj.getProperties().containsKey("connectto"))
            {
                int connect = (int) obj.getProperties().get("connectto");
                if (connect > 0)
                {
                    ConnectPoint connectPoint = connectPoints.get(connect);
                    Body anchor = null;
                    if (connectPoint != null)
                    {
                        anchor = connectPoint.getBody();
                    }

                    if (anchor == null)
                    {
                        anchor = levelObjects.bodies.get(connect);
                    }

                    if (anchor != null)
                    {
                        RevoluteJointDef g = new RevoluteJointDef();
                        g.initialize(saw, anchor, saw.getWorldCenter());
                        g.collideConnected = false;

                        if (obj.getProperties().containsKey("motor"))
                        {
                            g.enableMotor = (boolean) obj.getProperties().get("motor");
                        }

                        if (obj.getProperties().containsKey("motorspeed"))
                        {
                            g.motorSpeed = (float) obj.getProperties().get("motorspeed");
                        }

                        if (obj.getProperties().containsKey("motorpower"))
                        {
                            g.maxMotorTorque = (float) obj.getProperties().get("motorpower");
                        }

                        if (g.enableMotor)
                        {
                            saw.setAwake(true);
                        }

                        if (obj.getProperties().containsKey("enablelimit"))
                        {
                            g.enableLimit = (boolean) obj.getProperties().get("enablelimit");
                        }

                        float upperLimit = 0;
                        if (obj.getProperties().containsKey("uplimit"))
                        {
                            upperLimit = (float) obj.getProperties().get("uplimit");
                        }

                        float lowerLimit = 0;
                        if (obj.getProperties().containsKey("downlimit"))
                        {
                            lowerLimit = (float) obj.getProperties().get("downlimit");
                        }
                        g.upperAngle = upperLimit;
                        g.lowerAngle = lowerLimit;
                        g.collideConnected = false;

                        Joint joint = world.createJoint(g);
                        joints.put((int) obj.getProperties().get("id"), joint);
                    }
                }
            }
        }
    }

    /**
     * Starts a LinearMover along a path; platforms without a "path" property get no setup here.
     */
    void loadPlatform(MapObject obj)
    {
        if (obj.getProperties().containsKey("path"))
        {
            int pathId = (int)obj.getProperties().get("path");
            if (pathId >= 0)
            {
                PathPoints path = levelObjects.paths.get(pathId);
                if (path != null)
                {
                    float speed = 1;
                    if (obj.getProperties().containsKey("pathspeed"))
                    {
                        speed = (float)obj.getProperties().get("pathspeed");
                    }

                    boolean startBack = false;
                    if (obj.getProperties().containsKey("pathstartback"))
                    {
                        startBack = (boolean)obj.getProperties().get("pathstartback");
                    }

                    int start = 0;
                    if (obj.getProperties().containsKey("pathstart"))
                    {
                        start = (int)obj.getProperties().get("pathstart");
                    }

                    boolean oneWay = false;
                    if (obj.getProperties().containsKey("pathoneway"))
                    {
                        oneWay = (boolean)obj.getProperties().get("pathoneway");
                    }

                    if (speed <= 0)
                    {
                        speed = 1;
                    }

                    int id = (int)obj.getProperties().get("id");
                    // The cast assumes the object owning the body is a LinearMover; oneWay is set
                    // before followPath.
                    LinearMover mover = (LinearMover) findLevelObject(levelObjects.bodies.get(id));
                    mover.oneWay = oneWay;
                    mover.followPath(path, speed, start, startBack);
                }
            }
        }
    }

    /**
     * leftAngle and rightAngle are degrees: the joint gets radians, setRange the raw degrees.
     * rightAngle == 0 sets the motor direction in createRevoluteJoint and is passed to the
     * AngleTrigger as well.
     */
    void loadLever(MapObject obj)
    {
        int id = (Integer)obj.getProperties().get("id");

        Body body = levelObjects.bodies.get(id);

        float sx = ((Float)obj.getProperties().get("width"));
        float sy = ((Float)obj.getProperties().get("height"));

        // The pivot is half the height below the centre in the body frame: height 128 puts it 0.64
        // m down.
        Vector2 point = body.getWorldPoint(
                new Vector2(0, -sy / 2 / 100));

        int moveWith = -1;
        if (obj.getProperties().containsKey("movewith"))
        {
            moveWith = (Integer)obj.getProperties().get("movewith");
        }

        Body anchor = null;

        if (moveWith >= 0)
        {
            anchor =  levelObjects.bodies.get(moveWith);
        }

        // Without a "movewith" body, a new static connect point at the pivot serves as anchor.
        if (anchor == null)
        {
            createConnectPoint(point.x, point.y, currentConnectPoint + 1000, -1);
            anchor = connectPoints.get(currentConnectPoint).getBody();
        }

        // Default power 1 gives a motor torque of 0.3 in createRevoluteJoint.
        float springPower = 1;
        if (obj.getProperties().containsKey("springpower"))
        {
            springPower = (Float)obj.getProperties().get("springpower");
        }

        float leftAngle = 0;
        if (obj.getProperties().containsKey("leftangle"))
        {
            leftAngle = (Float)obj.getProperties().get("leftangle");
        }

        float rightAngle = 0;
        if (obj.getProperties().containsKey("rightangle"))
        {
            rightAngle = (Float)obj.getProperties().get("rightangle");
        }

        // Leftangle -30 and rightangle 0 give limits of about -0.524 to 0 rad and a motor speed of
        // +3.
        createRevoluteJoint(body, id, anchor, point, (float)Math.toRadians(leftAngle), (float)Math.toRadians(rightAngle), springPower);

        if (obj.getProperties().containsKey("connectto"))
        {
            int target = (Integer)obj.getProperties().get("connectto");

            boolean reverse = false;
            if (obj.getProperties().containsKey("reverse"))
            {
                reverse = (Boolean)obj.getProperties().get("reverse");
            }

            // An AngleTrigger is made only when connectto exists; levers without it keep their
            // joint but are never polled.
            AngleTrigger t = new AngleTrigger(body, target, reverse, rightAngle == 0);
            t.jointId = id;

            if (obj.getProperties().containsKey("destroy"))
            {
                t.removeJoint = (Boolean) obj.getProperties().get("destroy");
            }

            if (obj.getProperties().containsKey("unclicktrigger"))
            {
                t.rearmId = (Integer) obj.getProperties().get("unclicktrigger");
            }

            // setRange receives degrees, unlike the joint limits.
            t.setRange(leftAngle, rightAngle);
            leverTriggers.add(t);
        }
    }

    /**
     * Second scan over every layer for gear, timer and killtrigger objects, which need joints and
     * triggers from the earlier passes.
     */
    void loadJoints()
    {
        MapLayers container = map.getLayers();
        for (int i = 0; i < container.getCount(); i++)
        {
            MapLayer layer = container.get(i);
            for (MapObject object : layer.getObjects())
            {
                if (object.getProperties().containsKey("type"))
                {
                    String type = (String)object.getProperties().get("type");

                    if (type.equals("gear"))
                    {
                        loadGear(object);
                    }
                    else
                    if (type.equals("timer"))
                    {
                        loadTimer(object);
                    }
                    else
                    if (type.equals("killtrigger"))
                    {
                        loadKillTrigger(object);
                    }
                }
            }
        }
    }

    /**
     * spring.length is length / 100, e.g. 150 gives 1.5, or 0 without the property. Without body2 a
     * static anchor is made at (x, y).
     */
    void loadSpring(MapObject obj)
    {
        int id = (int)obj.getProperties().get("id");
        float x = ((float)obj.getProperties().get("x")) / 100;
        float y = ((float)obj.getProperties().get("y")) / 100;

        if (obj.getProperties().containsKey("body1"))
        {
            int connect = (int) obj.getProperties().get("body1");
            if (connect >= 0) {
                Body body1 = levelObjects.bodies.get(connect);

                if (body1 != null)
                {
                    Body body2 = null;
                    if (obj.getProperties().containsKey("body2"))
                    {
                        int connect2 = (int) obj.getProperties().get("body2");
                        body2 = levelObjects.bodies.get(connect2);
                    }


                    // The fallback anchor is a static, asleep body with fixed rotation at the
                    // object's position.
                    if (body2 == null)
                    {
                        BodyDef boxDef = new BodyDef();
                        FixtureDef boxFixture = new FixtureDef();
                        boxDef.type = BodyDef.BodyType.StaticBody;
                        boxDef.position.set(x, y);
                        Body box = world.createBody(boxDef);

                        Shape shape = new CircleShape();
                        shape.setRadius(ballRadius / 2 / 100);
                        boxFixture.shape = shape;
                        boxFixture.isSensor = true;

                        box.setFixedRotation(true);
                        box.setAwake(false);
                        shape.dispose();

                        body2 = box;
                    }

                    // Local anchors stay at their default (0, 0), so the spring links the two body
                    // origins.
                    DistanceJointDef spring = new DistanceJointDef();

                    spring.collideConnected = false;
                    if (obj.getProperties().containsKey("length"))
                    {
                        spring.length = ((float) obj.getProperties().get("length")) / 100;
                    }
                    else
                    {
                        spring.length = 0;
                    }

                    // 0.5 Hz with a damping ratio of 1 is a slow, critically damped spring that
                    // settles without bouncing.
                    spring.frequencyHz = 0.5f;
                    spring.dampingRatio = 1.0f;

                    spring.bodyA = body1;
                    spring.bodyB = body2;

                    body1.setAwake(true);
                    body2.setAwake(true);
                    // The spring is not stored in joints, so activate cannot drive or remove it.
                    world.createJoint(spring);
                }
            }
        }
    }

    /**
     * Must assign levelObjects with at least count layers; loadMap reads it right after this call.
     */
    protected abstract void createLevelObjects(int count);

    /**
     * Called only by init, with id 0.
     */
    abstract Player createPlayer(int id);

    /**
     * Both methods use throw null, which throws a NullPointerException, so a listener passed to
     * setLoadListener must override both onProgress and onLoaded.
     */
    public static class LoadListener
    {
        public void onProgress(int progress)
        {
            throw null;
        }

        public void onLoaded()
        {
            throw null;
        }
    }

    /**
     * onFinish does nothing by default; onCheckpoint throws unless overridden.
     */
    public static class FinishListener
    {
        public void onFinish() {}

        public void onCheckpoint(int count)
        {
            throw null;
        }
    }

    /**
     * visit throws a NullPointerException through throw null unless overridden, so forEachBody
     * needs a subclass that overrides it.
     */
    public static class BodyVisitor
    {
        public void visit(Body body, int layer, int id)
        {
            throw null;
        }
    }
}
