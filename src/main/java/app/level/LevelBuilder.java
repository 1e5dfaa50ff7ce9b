package app.level;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;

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
    Player player;

    public float levelWidth;

    public boolean paused = false;

    LoadListener listener;

    LevelObjects levelObjects;
    o1.n_2 shaderMain;
    o1.n_2 shaderUnderwater;

    protected World world;

    Map<Integer, ConnectPoint> connectPoints = new HashMap<Integer, ConnectPoint>();
    Map<Integer, Joint> joints = new HashMap<Integer, Joint>();
    Map<Integer, TriggerData> triggers = new HashMap<Integer, TriggerData>();
    Map<Integer, RepeatTimer> timers = new HashMap<Integer, RepeatTimer>();
    Map<Integer, KillTriggerData> killTriggers = new HashMap<Integer, KillTriggerData>();


    Body groundBody;
    private final f2.a_2<AngleTrigger> leverTriggers = new f2.a_2<AngleTrigger>();
    private final Map<Integer, ButtonSwitch> buttons = new HashMap<>();

    com.raldavik.mkenin.runner.FarmGame farmGame;
    float maxY = 0.0F;
    public float minY = 10*128;
    int currentConnectPoint = -1;

    public float ballRadius = 90*0.5f;
    float rotation = 0;
    float rotationSpeed = 1;
    int levelId = -1;
    public boolean fullRestart = false;
    public boolean ignoreAfterNewPoint = false;
    int enemyMinus = 0;

    public int ballIndex = -1;
    int buttonBackIndex = -1;
    private float tileSize;
    private n5.h_2 map;
    GameContactListener contacts;
    private n5.g_2 mapRenderer;

    boolean inWater = false;
    float waterLevel = -1;

    /**
     * Both programs share the vertex source. If either fails its O() check, L() is printed and the
     * process exits, so construction never returns with a failed program.
     */
    public LevelBuilder(com.raldavik.mkenin.runner.FarmGame farmGame)
    {
        this.farmGame = farmGame;
        String v = e1.h_2.e.a("shaders/vertex.glsl").n();
        String f = e1.h_2.e.a("shaders/fragment.glsl").n();
        String u = e1.h_2.e.a("shaders/underwater.glsl").n();
        o1.n_2.v = false;
        shaderMain = new o1.n_2(v, f);
        if (!shaderMain.O()) {
            System.err.println(shaderMain.L());
            System.exit(0);
        }
        shaderUnderwater = new o1.n_2(v, u);
        if (!shaderUnderwater.O()) {
            System.err.println(shaderUnderwater.L());
            System.exit(0);
        }
    }

    /**
     * Position and shape both use half the screen width and 0.5, e.g. a width of 20 gives 10 and
     * 0.5. This static body is the last fallback anchor in loadWheel and the base of lifts.
     */
    private void createGround()
    {
        float widthMeters = com.raldavik.mkenin.runner.FarmGame.screenWidth;

        // Создание земли
        BodyDef groundDef = new BodyDef();
        groundDef.a = BodyDef.BodyType.StaticBody;
        groundDef.b.l(widthMeters * 0.5f, 0.5f);

        groundBody = world.b(groundDef);

        PolygonShape groundShape = new PolygonShape();
        groundShape.d(widthMeters * 0.5f, 0.5f);

        groundBody.b(groundShape, 0.0f);
        groundShape.a();
    }

    /**
     * Static anchor of radius ballRadius / 2 / 100, which is 0.225 with the default ballRadius of
     * 45.
     */
    Body createAnchor(float x, float y)
    {
        BodyDef anchorDef = new BodyDef();
        z1.c_2 fixtureDef = new z1.c_2();
        anchorDef.a = BodyDef.BodyType.StaticBody;
        anchorDef.b.l(x, y);
        Body body = world.b(anchorDef);

        Shape shape = new CircleShape();
        shape.b(ballRadius / 2 / 100);
        fixtureDef.a = shape;
        fixtureDef.e = true;

        body.x(true);
        body.v(false);
        shape.a();
        return body;
    }

    /**
     * One static box per non-empty tile, centred at (x + 0.5, y + 0.5) tiles divided by 100:
     * tileSize 128 at column 3 gives 4.48. dy lowers the centre by dy / 3.3 and the half-height by
     * dy / 2.6; dy 0.256 gives about 0.078 and 0.098.
     */
    void createTileBodies(n5.j_2 layer, short category, String type, float dy, boolean doubleMesh)
    {
        BodyDef def = new BodyDef();
        // def and fixtureDef are shared by every tile; each field used is set again before use, so
        // the inner-mesh values never carry into the next tile.
        z1.c_2 fixtureDef = new z1.c_2();

        for (float y = 0; y < layer.t(); y++)
        {
            for (float x = 0; x < layer.w(); x++)
            {
                n5.j_2.a_2 tile = layer.s((int)x, (int)y);
                if (tile != null && tile.d() != null)
                {
                    def.a = BodyDef.BodyType.StaticBody;

                    float tilePos = y * tileSize;

                    // maxY is the largest tile bottom plus 320: row 5 with tileSize 128 gives 640
                    // + 128 + 320 = 1088.
                    if (tilePos + tileSize + 320 > maxY)
                    {
                        maxY = tilePos + tileSize + 320;
                    }

                    if (tilePos < minY)
                    {
                        minY = tilePos + 1;
                    }

                    def.b.l(tileSize * (x + 0.5f) / 100, tileSize * (y + 0.5f) / 100 - dy / 3.3f);

                    float scaleX = doubleMesh ? 0.9f : 1.0f;

                    PolygonShape shape = new PolygonShape();

                    float halfX = tileSize / 2 / 100;
                    float halfY = tileSize / 2 / 100 - dy / 2.6f;

                    shape.d(scaleX * tileSize / 2 / 100, halfY);
                    fixtureDef.a = shape;
                    fixtureDef.b = 0.5f;
                    fixtureDef.f.a = category;
                    fixtureDef.f.b = -1;
                    fixtureDef.e = false;
                    fixtureDef.c = 0.1f;
                    Body grassBody = world.b(def);
                    grassBody.c(fixtureDef).e(type);

                    // doubleMesh adds a second body at the same spot: the first shape is 0.9 of
                    // the tile width, this one full width but 0.9 of the height, with 0.1 in place
                    // of 0.5 for b. With tileSize 128 both the outer half-width and the inner base
                    // half-height are 0.576.
                    if (doubleMesh)
                    {
                        halfY = tileSize * 0.9f / 2 / 100 - dy / 2.6f;

                        PolygonShape innerShape = new PolygonShape();
                        innerShape.d(halfX, halfY);
                        fixtureDef.a = innerShape;
                        fixtureDef.b = 0.1f;
                        fixtureDef.f.a = category;
                        fixtureDef.f.b = -1;
                        fixtureDef.e = false;
                        fixtureDef.c = 0.1f;
                        grassBody = world.b(def);
                        grassBody.c(fixtureDef).e(type);
                        innerShape.a();
                    }

                    shape.a();
                }
            }
        }
    }

    void loadTimer(p1.b_2 obj)
    {
        int connect = -1;
        if (obj.a().a("connectto"))
        {
            connect = (int)obj.a().b("connectto");
        }

        float delay = 0.0f;
        if (obj.a().a("startdelay"))
        {
            float u = (float)obj.a().b("startdelay");
            delay = u;
        }

        float time = 1.0f;
        if (obj.a().a("time"))
        {
            time = (float)obj.a().b("time");
        }

        RepeatTimer timer = new RepeatTimer(connect, time, delay);

        if (obj.a().a("on"))
        {
            timer.running = (boolean)obj.a().b("on");
        }

        if (obj.a().a("ticks"))
        {
            timer.ticksLeft = (int)obj.a().b("ticks");
        }

        if (obj.a().a("reverse"))
        {
            timer.reverse = (boolean)obj.a().b("reverse");
        }

        if (obj.a().a("speedMul"))
        {
            timer.speedMul = (float)obj.a().b("speedMul");
        }

        // Keyed by its object id, which activate checks before pictures and joints, so anything
        // aimed at this id toggles the timer. Defaults: no start delay, time 1, target -1.
        timers.put((int)obj.a().b("id"), timer);
    }

    // Загрузка триггеров
    void loadTriggers()
    {
        n5.e_2 triggerLayer = map.b().e("triggers");
        if (triggerLayer == null)
        {
            // With no "triggers" layer there are no triggers, so timers aimed at one fall back to
            // activate and kill triggers are skipped.
            return;
        }

        BodyDef triggerBody = new BodyDef();
        z1.c_2 triggerFixture = new z1.c_2();

        // Each trigger is a static circle whose diameter is the object width, centred half a width
        // in from x and y: x 200, y 300, width 100 give (2.5, 3.5) and radius 0.5.
        for (p1.b_2 object : triggerLayer.c())
        {
            triggerBody.a = BodyDef.BodyType.StaticBody;

            float tx = (float)object.a().b("x") / 100;
            float ty = (float)object.a().b("y") / 100;

            float tsize = (float)object.a().b("width");

            int connect = -1;
            if (object.a().a("connectto"))
            {
                connect = (int)object.a().b("connectto");
            }

            triggerBody.b.l(tx + tsize / 2 / 100,ty + tsize / 2 / 100);
            Body trigger = world.b(triggerBody);
            Shape triggerShape = new CircleShape();
            triggerShape.b(tsize / 2 / 100);

            triggerFixture.f.a = 32;
            triggerFixture.a = triggerShape;
            triggerFixture.e = true;
            trigger.c(triggerFixture).e("trigger");

            trigger.x(true);
            trigger.v(false);

            boolean oneClick = false;
            if (object.a().a("oneclick"))
            {
                oneClick = (boolean)object.a().b("oneclick");
            }

            boolean reverse = false;
            if (object.a().a("reverse"))
            {
                reverse = (boolean)object.a().b("reverse");
            }

            int limit = -1;
            if (object.a().a("limitcontact"))
            {
                limit = (int)object.a().b("limitcontact");
            }

            TriggerData e = new TriggerData(connect, oneClick, reverse, limit);

            if (object.a().a("unclicktrigger"))
            {
                e.rearmId = (int) object.a().b("unclicktrigger");
            }

            if (object.a().a("unclicktrigger2"))
            {
                e.rearmId2 = (int) object.a().b("unclicktrigger2");
            }

            // defaultclick marks the trigger clicked from the start, so it fires only after
            // some other trigger, button or timer resets it.
            if (object.a().a("defaultclick"))
            {
                e.clicked = (boolean) object.a().b("defaultclick");
            }

            if (object.a().a("speedMul"))
            {
                e.speedMul = (float) object.a().b("speedMul");
            }

            if (object.a().a("destroy"))
            {
                e.removeJoint = (boolean) object.a().b("destroy");
            }

            trigger.D(e);
            triggerShape.a();
            triggers.put((int)object.a().b("id"), e);
        }
    }

    public void loadLevel(int id, n1.a_2 batch, LevelObjects.TypeListener typeListener)
    {
        // Tears down the previous level, clearing the contact listener's state before the map and
        // world are disposed.
        if (world != null)
        {
            contacts.clearTriggers();
            contacts.resetGround();
            contacts.clearBounce();
            map.dispose();
            world.dispose();

            // Assets are cleared only when the id changes, so restarting the same level keeps
            // them.
            if (levelId != id)
            {
                com.raldavik.mkenin.runner.FarmGame.assets.disposeDirect();
            }

            levelObjects.resetAll();

            map = null;
            levelObjects = null;
            player.dispose();
            player = null;
        }
        farmGame.sendLog("runnerball2", "level_" + id, "level_" + id);
        levelId = id;
        // maxY starts at 0 and minY high, so the first tile row found moves both.
        maxY = 0;
        minY = 10280;
        currentConnectPoint = -1;

        connectPoints.clear();
        joints.clear();
        triggers.clear();
        timers.clear();
        killTriggers.clear();
        leverTriggers.clear();
        buttons.clear();

        world = new World(new u1.m_2(0, -9.81f), false);
        world.t(true);
        createGround();

        map = null;

        // A failure anywhere in loading is printed and swallowed; onLoaded then never runs.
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
     * Returns the first match in layer order, or null when no layer object contains the body.
     */
    Behavior findLevelObject(Body body)
    {
        for (f2.a_2<Behavior> layer : levelObjects.layers)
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
     * Order matters: the map step creates the level bodies, connect points must exist before
     * objects refer to them, triggers must exist before kill triggers look them up, and loadJoints
     * runs last because gears read joints made by loadObjects.
     */
    void loadLevelObjects(int id, n1.a_2 batch, LevelObjects.TypeListener typeListener)
    {
        loadMap(id, batch, typeListener);

        if (listener != null)
        {
            listener.onProgress(100);
        }

        loadConnectPoints();
        loadTriggers();
        loadPolygons();
        loadObjects();
        loadJoints();
    }

    void loadLayer(int layerId, p1.c_2 objects, LevelObjects.TypeListener typeListener)
    {
        for (p1.b_2 object : objects)
        {
            levelObjects.createObject(layerId, object, typeListener);
        }
    }

    void loadMap(int levelId, n1.a_2 batch, LevelObjects.TypeListener typeListener)
    {
        n5.k_2 load = new n5.k_2();

        // Tries maps/farm_<id>.tmx, then maps/runner_<id>.tmx. If both throw, map stays null and
        // the next map access in loadLevelObjects throws into loadLevel's catch.
        try
        {
            map = load.A("maps/farm_" + levelId + ".tmx");
        }
        catch (Exception e)
        {
            try {
                map = load.A("maps/runner_" + levelId + ".tmx");
            }
            catch (Exception f)
            {
                f.printStackTrace();
                e1.h_2.a.e();
                return;
            }
        }

        // Reset before reading so a level without a property does not inherit the previous level's
        // value.
        fullRestart = false;
        ignoreAfterNewPoint = false;
        enemyMinus = 0;

        if (map.c().a("fullrestart"))
        {
            fullRestart = (boolean)map.c().b("fullrestart");
        }

        if (map.c().a("ignoreafternewpoint"))
        {
            ignoreAfterNewPoint = (boolean)map.c().b("ignoreafternewpoint");
        }

        if (map.c().a("enemyminus"))
        {
            enemyMinus = (int)map.c().b("enemyminus");
        }

        // Here levelWidth is width times tileSize, e.g. 50 tiles of 128 give 6400; it is
        // overwritten with levelObjects.cameraLimit once all layers are loaded.
        tileSize = (int)map.c().b("tilewidth");
        levelWidth = (int)map.c().b("width") * tileSize;

        // The previous renderer is disposed before it is replaced.
        if (mapRenderer != null)
        {
            mapRenderer.dispose();
        }
        mapRenderer = new n5.g_2(map, batch);

        n5.f_2 container = map.b();
        // createLevelObjects runs before levelObjects is read below, and loadLayerAt writes
        // levelObjects.layers[i] for every i under this count.
        createLevelObjects(container.getCount());

        contacts = new GameContactListener(farmGame, levelObjects.bodies);
        world.q(contacts);

        // Integer share of 90 per layer: 4 layers give 22 and reports of 0, 22, 44, 66 before
        // loadLevelObjects sends 100. With no layers this division throws.
        int progress = 90 / container.getCount();

        ballIndex = -1;
        buttonBackIndex = -1;
        for (int i = 0; i < container.getCount(); i++)
        {
            n5.e_2 layer = container.d(i);

            if (layer.b().equals("ball"))
            {
                ballIndex = i;
            }

            if (layer.b().equals("buttonback"))
            {
                buttonBackIndex = i;
            }

            loadLayerAt(i, layer, typeListener);

            if (listener != null)
            {
                listener.onProgress(progress * i);
            }
        }

        levelWidth = levelObjects.cameraLimit;
    }

    /**
     * Tile layers named "zero" or "fullsizetile", or with fullsize set, become static bodies.
     * Other tile layers only widen the bounds and load their objects when picturesonly is false;
     * the default true skips them. Object layers always load their objects.
     */
    void loadLayerAt(int layerId, n5.e_2 o, LevelObjects.TypeListener typeListener)
    {
        levelObjects.layers[layerId] = new utils.Array<Behavior>();
        if (o instanceof n5.j_2)
        {
            n5.j_2 layer = (n5.j_2)o;
            String type = layer.b();

            float dy = 0;

            if (layer.e().a("dy"))
            {
                dy = (float)layer.e().b("dy");
            }

            boolean pictures = true;
            if (layer.e().a("picturesonly"))
            {
                pictures = (boolean)layer.e().b("picturesonly");
            }

            boolean fullsize = false;
            if (layer.e().a("fullsize"))
            {
                fullsize = (boolean)layer.e().b("fullsize");
            }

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
                float dy1 = 0;
                if (type.equals("zero"))
                {
                    dy1 = 0.2f;
                }
                else
                {
                    dy1 = dy;
                }

                // dy is given in tile fractions and scaled here: "zero" layers use 0.2, so
                // tileSize 128 passes 1.28 * 0.2 = 0.256.
                createTileBodies(layer, (short)2, "grass", tileSize / 100.0f * dy1, false);
            }
            else
            {
                computeBounds(layer);

                if (!pictures)
                {
                    if (layer.c().getCount() > 0)
                    {
                        loadLayer(layerId, layer.c(), typeListener);
                    }
                }
            }
        }
        else
        {
            loadLayer(layerId, o.c(), typeListener);
        }
    }

    void loadConnectPoints()
    {
        n5.e_2 pointLayer = map.b().e("connectpoints");
        if (pointLayer == null)
        {
            return;
        }

        for (p1.b_2 object : pointLayer.c())
        {
            float px = (float)object.a().b("x") / 100;
            float py = (float)object.a().b("y") / 100;
            int id = (int)object.a().b("id");

            int connect = -1;
            if (object.a().a("connectto"))
            {
                connect = (int)object.a().b("connectto");
            }

            createConnectPoint(px, py, id, connect);
        }
    }

    void loadPolygons()
    {
        n5.f_2 container = map.b();
        for (int i = 0; i < container.getCount(); i++)
        {
            n5.e_2 layer = container.d(i);
            for (p1.b_2 object : layer.c())
            {
                if (object.a().a("type") && ((String)object.a().b("type")).equals("polygon"))
                {
                    loadPolygon(object);
                }
            }
        }
    }

    void loadObjects()
    {
        n5.f_2 container = map.b();
        for (int i = 0; i < container.getCount(); i++)
        {
            n5.e_2 layer = container.d(i);
            for (p1.b_2 object : layer.c())
            {
                if (object.a().a("type"))
                {
                    String type = (String)object.a().b("type");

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
    void createPrismaticJoint(Body body, int id, Body anchorBody, u1.m_2 anchor, float axisX, float axisY, boolean motorOn, float speedMul)
    {
        a2.f_2 prismatic = new a2.f_2();
        prismatic.a(body, anchorBody, anchor, new u1.m_2(axisX, axisY));

        prismatic.i = true;
        prismatic.k = 0.15f;
        prismatic.j = 0.0f;
        prismatic.d = false;
        prismatic.l = motorOn;
        prismatic.n = -0.1f * (speedMul);
        prismatic.m = 0.5f;

        if (motorOn)
        {
            body.v(true);
        }
        body.x(true);
        Joint joint = world.c(prismatic);
        joints.put(id, joint);
    }

    /**
     * Removes lo from the first layer holding it and returns that layer's index, or -1.
     */
    int removeFromLayer(Behavior lo)
    {
        int i = 0;

        for (f2.a_2<Behavior> layer : levelObjects.layers)
        {
            if (layer.p(lo, true))
            {
                return i;
            }
            i++;
        }

        return -1;
    }

    /**
     * Limits are always on. A motor is added only for motorPower above 0, its direction set by
     * rightAngle == 0 and its power scaled by 0.3, e.g. springPower 1 gives 0.3.
     */
    void createRevoluteJoint(Body body, int id, Body anchorBody, u1.m_2 anchor, float leftAngle, float rightAngle, float motorPower)
    {
        a2.h_2 revolute = new a2.h_2();
        revolute.a(body, anchorBody, anchor);
        revolute.d = false;

        revolute.h = true;
        revolute.j = rightAngle;
        revolute.i = leftAngle;

        if (motorPower > 0)
        {
            revolute.k = true;

            if (rightAngle == 0)
            {
                revolute.l = 3;
            }
            else
            {
                revolute.l = -3;
            }
            revolute.m = motorPower * 0.3f;
        }

        Joint joint = world.c(revolute);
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
            if (sw.updatePressed())
            {
                if (sw.pressed || sw.firesOnRelease)
                {
                    if (levelObjects.bodies.get(sw.targetId) != null)
                    {
                        levelObjects.bodies.get(sw.targetId).v(true);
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

    void updateLevers()
    {
        for (AngleTrigger t : leverTriggers)
        {
            if (t.crossed() && (t.targetId >= 0))
            {
                if (levelObjects.bodies.get(t.targetId) != null)
                {
                    levelObjects.bodies.get(t.targetId).v(true);
                }
                activate(t.targetId, t.removeJoint, t.reverse, -1, t.rearmId);
            }
            else
            {
                // jointId is the lever's id, the key createRevoluteJoint stored that joint under;
                // the magnitude 3 matches the one it sets at load.
                if (t.isBelowMid())
                {
                    ((RevoluteJoint)joints.get(t.jointId)).e(-3);
                }
                else
                {
                    ((RevoluteJoint)joints.get(t.jointId)).e(3);
                }
            }
        }
    }

    void updateTimers(float delta)
    {
        for (RepeatTimer timer : timers.values())
        {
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
        if (timers.containsKey(targetId))
        {
            timers.get(targetId).toggle();
        }
        else
        if (levelObjects.pictures.containsKey(targetId))
        {
            Picture picture = levelObjects.pictures.get(targetId);
            picture.visible ^= true;
        }
        else
        {
            j = joints.get(targetId);
            if (j != null)
            {
                // Removing also drops the id from joints, so a later activation with the same id
                // falls through to the plain-body branch below.
                if (remove)
                {
                    Body targetBody = levelObjects.bodies.get(targetId);
                    if (targetBody != null && targetBody.r())
                    {
                        targetBody.x(false);
                    }
                    world.p(j);
                    joints.remove(targetId);
                }
                else
                {
                    // Exact class match: a joint of any other runtime class stored under this id
                    // is left untouched.
                    if (j.getClass() == RevoluteJoint.class)
                    {
                        Body targetBody = levelObjects.bodies.get(targetId);
                        if (targetBody != null && targetBody.r())
                        {
                            targetBody.x(false);
                        }
                        if (speedMultiplier >= 0)
                        {
                            RevoluteJoint rotate = (RevoluteJoint) j;
                            if (rotate.d())
                            {
                                rotate.e(rotate.c() * speedMultiplier);
                            }
                        }
                        if (!reverse && speedMultiplier < 0 || !((RevoluteJoint) j).d())
                        {
                            ((RevoluteJoint) j).b(!((RevoluteJoint) j).d());
                        }
                        if (reverse)
                        {
                            RevoluteJoint rotate = (RevoluteJoint) j;
                            if (rotate.d())
                            {
                                rotate.e(-rotate.c());
                            }
                        }
                    }
                    else if (j.getClass() == PrismaticJoint.class)
                    {
                        // A multiplier of exactly 1 is skipped here because multiplying c() by it
                        // changes nothing.
                        if (speedMultiplier >= 0 && speedMultiplier != 1)
                        {
                            PrismaticJoint move = (PrismaticJoint) j;
                            if (move.d())
                            {
                                move.e(move.c() * speedMultiplier);
                            }
                        }
                        if (!reverse && speedMultiplier < 0 || !((PrismaticJoint) j).d())
                        {
                            ((PrismaticJoint) j).b(!((PrismaticJoint) j).d());
                        }
                        if (reverse)
                        {
                            PrismaticJoint move = (PrismaticJoint) j;
                            if (move.d())
                            {
                                move.e(-move.c());
                            }
                        }
                    }
                }
            }
            else
            {
                Body body = levelObjects.bodies.get(targetId);
                if (body != null)
                {
                    Object o = body.n();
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

        // Runs on every path, even when the id matched nothing, so the re-arm still happens; -1
        // makes it do nothing.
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

    public void addLayerObject(Behavior obj, int layerID)
    {
        levelObjects.layers[layerID].c(obj);
    }

    public void addToLastLayer(Behavior obj)
    {
        levelObjects.layers[levelObjects.layers.length - 1].c(obj);
    }

    // Вращение тела вокруг заданной точки
    protected void rotateAround(Body body, float originX, float originY, float dx, float dy, float angle)
    {
        // The angle arrives in degrees and is negated, e.g. 90 becomes about -1.5708 radians.
        float angleRad = (float)Math.toRadians(-angle);
        body.B(originX + dx, originY + dy, 0);

        u1.m_2 center = new u1.m_2(-dx, -dy);
        u1.m_2 s = body.p(center).c();

        body.C(body.l(), angleRad);

        u1.m_2 c = body.p(center).c();

        body.C(body.l().a(s).o(c), angleRad);
    }

    /**
     * Only active Behavior objects are visited, with their layer index, or -1 when they are in no
     * layer.
     */
    public void forEachBody(BodyVisitor visitor)
    {
        f2.a_2<Body> pickups = contacts.getPickups();
        for (int i = 0; i < pickups.c; i++)
        {
            Body pickup = pickups.get(i);
            if (pickup.n() instanceof Behavior)
            {
                Behavior obj = (Behavior) pickup.n();

                int id = -1;
                // A body deactivated by an earlier visit in this pass (head and torso can both
                // touch a pickup in one step) is not visited again.
                if (obj.isActive() && pickup.q())
                {
                    id = obj.getId();
                    visitor.visit(pickup, removeFromLayer(obj), id);
                    pickup.t(false);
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
        // Cleared after the pass so each collected body is visited once.
        pickups.clear();
    }

    public void checkWater(Body ball)
    {
        f2.a_2<Body> waterBodies = contacts.getWaterBodies();
        boolean ballInWater = false;
        float swimSpeed = 1;
        for (int i = 0; i < waterBodies.c; i++)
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
            // 0.6 below ball.l().c at that moment, e.g. 3.0 gives 2.4, and goes back to -1 once
            // the ball is out.
            if (!inWater)
            {
                com.raldavik.mkenin.runner.FarmGame.playSoundByName("water");
                waterLevel = ball.l().c - 0.6f;
            }
        }
        else
        {
            waterLevel = -1;
        }

        inWater = ballInWater;
    }

    void loadLift(p1.b_2 obj)
    {
        int id = (int)obj.a().b("id");
        Body lift = levelObjects.bodies.get(id);
        // Generated connect point ids are currentConnectPoint + 1000, and createConnectPoint then
        // sets currentConnectPoint to that id, so each one is 1000 above the last: after map
        // points ending with id 7 they are 1007, 2007 and so on; with no map points, 999, 1999.
        createConnectPoint(lift.o().b, lift.o().c, currentConnectPoint + 1000, -1);
        if (currentConnectPoint < 0)
        {
            return;
        }

        ConnectPoint point = connectPoints.get(currentConnectPoint);
        if (point != null)
        {
            float moveX = 0;
            if (obj.a().a("movex"))
            {
                moveX = (float)obj.a().b("movex");
            }

            float moveY = 0;
            if (obj.a().a("movey"))
            {
                moveY = (float)obj.a().b("movey");
            }

            a2.f_2 prismatic = new a2.f_2();
            prismatic.a(groundBody, lift, point.getPosition(), new u1.m_2(moveX, moveY));

            if (obj.a().a("enablelimit"))
            {
                prismatic.i = (boolean)obj.a().b("enablelimit");
            }

            if (prismatic.i)
            {
                float upLimit = 0;
                if (obj.a().a("uplimit"))
                {
                    upLimit = (float)obj.a().b("uplimit");
                }

                float downLimit = 0;
                if (obj.a().a("downlimit"))
                {
                    downLimit = (float)obj.a().b("downlimit");
                }

                // uplimit stays positive and downlimit is negated, both divided by 100: 150 and 50
                // give 1.5 and -0.5. Either defaults to 0.
                prismatic.k = upLimit / 100;
                prismatic.j = -downLimit / 100;
                prismatic.d = false;
            }

            if (obj.a().a("motor"))
            {
                prismatic.l = (boolean) obj.a().b("motor");
            }

            if (obj.a().a("motorspeed"))
            {
                prismatic.n = (float) obj.a().b("motorspeed");
            }

            if (obj.a().a("motorpower"))
            {
                prismatic.m = (float) obj.a().b("motorpower");
            }

            if (prismatic.l)
            {
                lift.v(true);
            }
            lift.x(true);

            Joint joint = world.c(prismatic);
            joints.put((int) obj.a().b("id"), joint);
        }
    }

    // Удаление ресурсов
    public void dispose()
    {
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

        levelObjects.resetAll();
    }

    void loadPicture(p1.b_2 obj)
    {
        int id = (int)obj.a().b("id");
        Picture picture = levelObjects.pictures.get(id);

        if (obj.a().a("connectto"))
        {
            int connect = (int) obj.a().b("connectto");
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

    void loadPolygon(p1.b_2 obj)
    {
        int id = (int)obj.a().b("id");
        Body polygon = levelObjects.bodies.get(id);

        if (obj.a().a("connectto"))
        {
            int connect = (int) obj.a().b("connectto");
            if (connect > 0)
            {
                Body target = levelObjects.bodies.get(connect);
                if (target != null)
                {
                    a2.j_2 g = new a2.j_2();
                    g.d = false;
                    g.a(polygon, target, target.o());
                    Joint joint = world.c(g);
                    joints.put((int) obj.a().b("id"), joint);
                }
            }
        }
    }

    public f2.a_2<Body> getChests()
    {
        return contacts.getChests();
    }

    public void releaseChestCoins(int chestId)
    {
        levelObjects.animateCoins(chestId);
    }

    /**
     * Each end id is tried as a connect point, then as a body; an id matching neither leaves
     * anchor null and the next call throws. Joints are stored under the connect id, not the rope
     * id, so activating that id drives this rope end.
     */
    void loadRope(p1.b_2 obj)
    {
        int id = (int)obj.a().b("id");

        Rope rope = levelObjects.ropes.get(id);

        if (obj.a().a("connectstart"))
        {
            int connect = (int) obj.a().b("connectstart");
            if (connect >= 0)
            {
                Body anchor = null;
                u1.m_2 point = new u1.m_2(0, 0);
                ConnectPoint connectPoint = connectPoints.get(connect);

                if (connectPoint != null)
                {
                    anchor = connectPoint.getBody();
                    point = connectPoint.getPosition();
                }
                if (anchor == null)
                {
                    anchor = levelObjects.bodies.get(connect);
                    point = anchor.o();
                }

                a2.h_2 g = new a2.h_2();
                PhysicsEntity link = rope.getTail();
                // The start uses the tail with a positive offset, the end uses the head with a
                // negative one; the length is divided by 100, so 40 gives 0.4.
                g.e.c = rope.getLength(link) / 100;
                g.f.m(anchor.i(point));
                g.b = rope.getBody(link);
                g.c = anchor;
                g.d = false;

                if (obj.a().a("motor"))
                {
                    g.k = (boolean) obj.a().b("motor");
                }

                if (obj.a().a("motorspeed"))
                {
                    g.l = (float) obj.a().b("motorspeed");
                }

                if (obj.a().a("motorpower"))
                {
                    g.m = (float) obj.a().b("motorpower");
                }

                if (obj.a().a("enablelimit"))
                {
                    g.h = (boolean) obj.a().b("enablelimit");
                }

                float upperLimit = 0;
                if (obj.a().a("uplimit"))
                {
                    upperLimit = (float) obj.a().b("uplimit");
                }

                float lowerLimit = 0;
                if (obj.a().a("downlimit"))
                {
                    lowerLimit = (float) obj.a().b("downlimit");
                }
                g.j = upperLimit;
                g.i = lowerLimit;

                Joint joint = world.c(g);
                joints.put(connect, joint);
            }
        }

        if (obj.a().a("connectend"))
        {
            int connect = (int) obj.a().b("connectend");
            if (connect >= 0)
            {
                Body anchor = null;
                u1.m_2 point = new u1.m_2(0, 0);
                ConnectPoint connectPoint = connectPoints.get(connect);

                if (connectPoint != null)
                {
                    anchor = connectPoint.getBody();
                    point = connectPoint.getPosition();
                }
                if (anchor == null)
                {
                    anchor = levelObjects.bodies.get(connect);
                    point = anchor.o();
                }

                a2.h_2 g = new a2.h_2();  // revolute joint
                PhysicsEntity link = rope.getHead();
                g.e.c = -rope.getLength(link) / 100;  // anchor offset
                g.f.m(anchor.i(point));   // local anchor on the anchor body
                g.b = rope.getBody(link);
                g.c = anchor;
                g.d = false;

                if (obj.a().a("motor"))
                {
                    g.k = (boolean) obj.a().b("motor");
                }

                if (obj.a().a("motorspeed"))
                {
                    g.l = (float) obj.a().b("motorspeed");
                }

                if (obj.a().a("motorpower"))
                {
                    g.m = (float) obj.a().b("motorpower");
                }

                if (obj.a().a("enablelimit"))
                {
                    g.h = (boolean) obj.a().b("enablelimit");
                }

                float upperLimit = 0;
                if (obj.a().a("uplimit"))
                {
                    upperLimit = (float) obj.a().b("uplimit");
                }

                float lowerLimit = 0;
                if (obj.a().a("downlimit"))
                {
                    lowerLimit = (float) obj.a().b("downlimit");
                }
                g.j = upperLimit;
                g.i = lowerLimit;

                Joint joint = world.c(g);
                joints.put(connect, joint);
            }
        }
    }

    public u1.m_2 getBounceVelocity()
    {
        return contacts.getBounceVelocity();
    }

    void loadSpikes(p1.b_2 obj)
    {
        int id = (int)obj.a().b("id");
        Body spikes = levelObjects.bodies.get(id);

        if (obj.a().a("connectto"))
        {
            int connect = (int) obj.a().b("connectto");

            if (connect > 0)
            {
                Body target = levelObjects.bodies.get(connect);
                if (target != null)
                {
                    a2.j_2 g = new a2.j_2();
                    g.d = false;
                    g.a(spikes, target, spikes.o());
                    world.c(g);
                }
            }
        }
    }

    public f2.a_2<Body> getJumpBodies()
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
        f2.a_2<GameContactListener.TriggerEvent> events = contacts.getTriggerEvents();
        if (events.c > 0)
        {
            for (int i = 0; i < events.c; i++)
            {
                TriggerData trigger = events.get(i).trigger;
                // A trigger whose contactBodyId names an existing body reacts only to contacts from
                // that body; a negative or unknown id accepts any body.
                if (trigger.contactBodyId < 0 || !levelObjects.bodies.containsKey(trigger.contactBodyId) || (events.get(i).body == levelObjects.bodies.get(trigger.contactBodyId)))
                {
                    if (!trigger.clicked || !trigger.oneClick)
                    {
                        if (events.get(i).body != null)
                        {
                            events.get(i).body.v(true);
                        }

                        activateTrigger(trigger);

                        // Logged only on a firing that starts without clicked. The key uses the
                        // event's position in this frame's list, not the trigger id.
                        if (!trigger.clicked)
                        {
                            farmGame.sendLog("runnerball2", "level_" + levelId + "_trigger_" + i, "level_" + levelId + "_trigger_" + i);
                        }

                        // previous holds the "unclicktrigger2" property and re-arms a second
                        // trigger or button as this one fires.
                        resetTrigger(trigger.rearmId2);

                        trigger.clicked = true;
                    }
                }
            }
        }
        // Cleared even when nothing fired, so events never carry into the next frame.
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
     * Falls back from connect point to body to groundBody, so any non-negative id yields a joint.
     * With groundBody the ground is passed first.
     */
    void loadWheel(p1.b_2 obj)
    {
        int id = (int)obj.a().b("id");
        Body wheel = levelObjects.bodies.get(id);

        if (obj.a().a("connectto"))
        {
            int connect = (int) obj.a().b("connectto");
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

                if (anchor == null)
                {
                    anchor = groundBody;
                }

                if (anchor != null)
                {
                    a2.h_2 g = new a2.h_2();

                    if (anchor == groundBody)
                    {
                        g.a(anchor, wheel, wheel.o());
                    } else
                    {
                        g.a(wheel, anchor, wheel.o());
                    }
                    g.d = false;

                    if (obj.a().a("motor"))
                    {
                        g.k = (boolean) obj.a().b("motor");
                    }

                    if (obj.a().a("motorspeed"))
                    {
                        g.l = (float) obj.a().b("motorspeed");
                    }

                    if (obj.a().a("motorpower"))
                    {
                        g.m = (float) obj.a().b("motorpower");
                    }

                    if (g.k)
                    {
                        wheel.v(true);
                    }

                    if (obj.a().a("enablelimit"))
                    {
                        g.h = (boolean) obj.a().b("enablelimit");
                    }

                    float upperLimit = 0;
                    if (obj.a().a("uplimit"))
                    {
                        upperLimit = (float) obj.a().b("uplimit");
                    }

                    float lowerLimit = 0;
                    if (obj.a().a("downlimit"))
                    {
                        lowerLimit = (float) obj.a().b("downlimit");
                    }
                    g.j = upperLimit;
                    g.i = lowerLimit;
                    g.d = false;

                    Joint joint = world.c(g);
                    joints.put((int) obj.a().b("id"), joint);
                }
            }
        }
    }

    public u1.m_2 getPushVelocity()
    {
        return contacts.getPushVelocity();
    }

    /**
     * Only a connect point gives the motor and limit settings; a body id alone gets an a2.j_2
     * joint with none of them. Id 0 is ignored.
     */
    void loadWood(p1.b_2 obj)
    {
        int id = (int)obj.a().b("id");
        Body wood = levelObjects.bodies.get(id);

        if (obj.a().a("connectto"))
        {
            int connect = (int) obj.a().b("connectto");
            if (connect > 0) {
                ConnectPoint connectPoint = connectPoints.get(connect);
                Body anchor = null;
                if (connectPoint != null)
                {
                    anchor = connectPoint.getBody();
                }


                if (anchor != null)
                {
                    a2.h_2 g = new a2.h_2();
                    g.a(wood, connectPoint.getBody(), connectPoint.getPosition());
                    g.d = false;
                    if (obj.a().a("motor"))
                    {
                        g.k = (boolean) obj.a().b("motor");
                    }
                    if (obj.a().a("motorspeed"))
                    {
                        g.l = (float) obj.a().b("motorspeed");
                    }
                    if (obj.a().a("motorpower"))
                    {
                        g.m = (float) obj.a().b("motorpower");
                    }
                    if (g.k)
                    {
                        wood.v(true);
                    }
                    if (obj.a().a("enablelimit"))
                    {
                        g.h = (boolean) obj.a().b("enablelimit");
                    }
                    float upperLimit = 0;
                    if (obj.a().a("uplimit"))
                    {
                        upperLimit = (float) obj.a().b("uplimit");
                    }
                    float lowerLimit = 0;
                    if (obj.a().a("downlimit"))
                    {
                        lowerLimit = (float) obj.a().b("downlimit");
                    }
                    g.j = upperLimit;
                    g.i = lowerLimit;

                    Joint joint = world.c(g);
                    joints.put((int) obj.a().b("id"), joint);
                }
                else
                {
                    Body target = levelObjects.bodies.get(connect);
                    if (target != null)
                    {
                        a2.j_2 g = new a2.j_2();
                        g.d = false;
                        g.a(wood, target, wood.o());
                        Joint joint = world.c(g);
                        joints.put((int) obj.a().b("id"), joint);
                    }
                }
            }
        }
    }

    public u1.m_2 getGroundNormal()
    {
        return contacts.getGroundNormal();
    }

    void createJoint(int id, Body body, Body anchorBody, u1.m_2 pos)
    {
        a2.h_2 joint = new a2.h_2();
        joint.d = false;
        joint.a(body, anchorBody, pos);
        world.c(joint);
    }

    /**
     * Same bound update as createTileBodies, for tile layers that get no bodies, so those still
     * count toward maxY and minY.
     */
    void computeBounds(n5.j_2 layer)
    {
        for (float y = 0; y < layer.t(); y++)
        {
            for (float x = 0; x < layer.w(); x++)
            {
                n5.j_2.a_2 tile = layer.s((int)x, (int)y);
                if (tile != null && tile.d() != null)
                {
                    float tilePos = y * tileSize;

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
     * wheelconnect picks a2.h_2 over the default a2.j_2; both use the object's own o() as the
     * joint point.
     */
    void loadPendulum(p1.b_2 obj)
    {
        int id = (int)obj.a().b("id");
        Body pendulum = levelObjects.bodies.get(id);

        if (obj.a().a("connectto"))
        {
            int connect = (int) obj.a().b("connectto");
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

                    if (obj.a().a("wheelconnect"))
                    {
                        wheelJoint = (boolean)obj.a().b("wheelconnect");
                    }

                    if (wheelJoint)
                    {
                        a2.h_2 g = new a2.h_2();
                        g.a(pendulum, anchor, pendulum.o());
                        g.d = false;
                        Joint joint = world.c(g);
                        joints.put((int) obj.a().b("id"), joint);
                    }
                    else
                    {
                        a2.j_2 g = new a2.j_2();
                        g.d = false;
                        g.a(pendulum, anchor, pendulum.o());
                        Joint joint = world.c(g);
                        joints.put((int) obj.a().b("id"), joint);
                    }
                }
            }
        }
    }

    /**
     * Buttons are drawn before the layers when there is no "buttonback" layer, otherwise at that
     * layer's place. The ball is drawn at the "ball" layer; without one it gets its own pass after
     * all layers. While paused only the renderer call and the early button pass run.
     */
    public void render(n1.h_2 batch, m1.j_2 camera, Creature ball, float fullX, float fullY)
    {
        u1.n_2 position = camera.a;
        float x = position.b;
        float w = com.raldavik.mkenin.runner.FarmGame.halfScreenWidth;
        float left = x - w * 1.0f;
        float right = x + w * 1.0f;

        float y = position.c;
        float h = com.raldavik.mkenin.runner.FarmGame.halfScreenHeight;
        float bottom = y - h * 1.0f;
        float top = y + h * 1.0f;

        if (mapRenderer != null)
        {
            mapRenderer.b(camera);
        }

        batch.w();
        for (ButtonSwitch sw : buttons.values())
        {
            if (!sw.renderThisLayer && buttonBackIndex < 0) {
                sw.drawFrame(batch, left, right, bottom, top);
            }
        }
        batch.end();

        if (map != null && levelObjects != null)
        {
            if (!paused)
            {
                batch.w();

                boolean ballRendered = false;
                int index = 0;
                for (n5.e_2 layer : map.b())
                {
                    // Exact class match: only n5.j_2 layers go to mapRenderer; every other layer
                    // is drawn by levelObjects.
                    if (layer.getClass() == n5.j_2.class)
                    {
                        n5.j_2 tiles = (n5.j_2)layer;
                        mapRenderer.c(tiles);
                    }
                    else
                    {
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
                        if (layer.b().equals("ball"))
                        {
                            if (ball != null)
                            {
                                batch.d(m1.b_2.e);
                                if (!paused)
                                {
                                    ball.render(batch);
                                }
                            }
                            ballRendered = true;
                        }


                        levelObjects.drawLayer(batch, index, left, right, bottom, top);
                    }
                    index++;
                }
                batch.end();

                if (!ballRendered)
                {
                    batch.E(camera.f);
                    batch.w();
                    if (ball != null && !paused)
                    {
                        ball.render(batch);
                    }
                    batch.end();
                }
            }
        }
    }

    void loadButton(p1.b_2 obj)
    {
        int id = (int)obj.a().b("id");

        Body body = levelObjects.bodies.get(id);

        float sx = (float)obj.a().b("width");
        float sy = (float)obj.a().b("height");

        // axis first holds the body-space offset for the anchor point, -height/3/100 in y (height
        // 60 gives -0.2), and is reused below as the slide direction, so point must be taken
        // before axis is overwritten.
        u1.m_2 axis = new u1.m_2(0, -sy / 3 / 100);
        u1.m_2 point = body.p(axis);

        int moveWith = -1;
        if (obj.a().a("movewith"))
        {
            moveWith = (int)obj.a().b("movewith");
        }

        Body anchor = null;

        if (moveWith >= 0)
        {
            anchor = levelObjects.bodies.get(moveWith);
        }

        if (anchor == null)
        {
            createConnectPoint(point.b, point.c, currentConnectPoint + 1000, -1);
            anchor = connectPoints.get(currentConnectPoint).getBody();
        }

        // Ось хода кнопки повёрнута вместе с телом
        axis.b = 0;
        axis.c = 1;
        axis.j(body.d());

        boolean spring = false;
        if (obj.a().a("spring"))
        {
            spring = (boolean)obj.a().b("spring");
        }

        float springSpeedMul = 1;
        if (obj.a().a("springspeedmul"))
        {
            springSpeedMul = (float)obj.a().b("springspeedmul");
        }

        createPrismaticJoint(body, id, anchor, point, axis.b, axis.c, spring, springSpeedMul);

        // The cast throws if the body belongs to a Behavior of another class; null just skips the
        // setup. A button without "connectto" never enters buttons, so it is not updated, drawn or
        // re-armed.
        ButtonSwitch sw = (ButtonSwitch) findLevelObject(body);
        if (sw != null)
        {
            if (obj.a().a("unclicktrigger"))
            {
                sw.rearmId = (int)obj.a().b("unclicktrigger");
            }

            if (obj.a().a("connectto"))
            {
                int connect = (int)obj.a().b("connectto");

                boolean reverse = false;
                if (obj.a().a("reverse"))
                {
                    reverse = (boolean)obj.a().b("reverse");
                }

                if (obj.a().a("oneclick"))
                {
                    sw.oneClick = (boolean)obj.a().b("oneclick");
                }

                if (obj.a().a("unclick"))
                {
                    sw.firesOnRelease = (boolean)obj.a().b("unclick");
                }

                if (obj.a().a("destroy"))
                {
                    sw.removeJoint = (boolean)obj.a().b("destroy");
                }

                if (obj.a().a("sound"))
                {
                    sw.sound = (String)obj.a().b("sound");
                }

                if (obj.a().a("renderthislayer"))
                {
                    sw.renderThisLayer = (boolean)obj.a().b("renderthislayer");
                }

                sw.configure(connect, reverse, 10);
                buttons.put((int)obj.a().b("id"), sw);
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
        z1.c_2 pointFixture = new z1.c_2();

        Body connectBody = null;
        // Only ids above 0 attach. With a body found, the point is made dynamic and jointed to
        // that body, and the ConnectPoint records that body with the point's o(), so later joints
        // on this id go onto the body at the point's spot.
        if (connect > 0)
        {
            connectBody = levelObjects.bodies.get(connect);
        }

        if (connectBody == null)
        {
            pointDef.a = BodyDef.BodyType.StaticBody;
        }
        else
        {
            pointDef.a = BodyDef.BodyType.DynamicBody;
        }

        pointDef.b.l(x, y);
        Body point = world.b(pointDef);

        Shape shape = new CircleShape();
        shape.b(ballRadius / 2 / 100);
        pointFixture.a = shape;
        pointFixture.e = true;

        point.v(false);
        shape.a();

        if (connectBody != null)
        {
            createJoint(id, point, connectBody, point.o());
            connectPoints.put(id, new ConnectPoint(connectBody, point.o()));
        }
        else
        {
            connectPoints.put(id, new ConnectPoint(point, point.o()));
        }

        // Set on every call, generated points included; loadLift, loadButton and loadLever read
        // it right after to fetch the point they just made.
        currentConnectPoint = id;
    }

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
     * Both bodies need joints stored under their own ids by loadObjects, which is why gears are
     * loaded in loadJoints. ratio is optional.
     */
    void loadGear(p1.b_2 obj)
    {
        if (obj.a().a("body1") && obj.a().a("body2"))
        {
            int connect1 = (int)obj.a().b("body1");
            int connect2 = (int)obj.a().b("body2");

            if (connect1 >= 0 && connect2 >= 0)
            {
                Body body1 = levelObjects.bodies.get(connect1);
                Body body2 = levelObjects.bodies.get(connect2);

                if (body1 != null && body2 != null)
                {
                    body1.v(true);
                    body2.v(true);

                    a2.c_2 gear = new a2.c_2();
                    gear.e = joints.get(connect1);
                    gear.f = joints.get(connect2);
                    gear.b = body1;
                    gear.c = body2;
                    gear.d = true;

                    if (obj.a().a("ratio"))
                    {
                        gear.g = (float)obj.a().b("ratio");
                    }

                    Joint joint = world.c(gear);
                    joints.put((int) obj.a().b("id"), joint);
                }
            }
        }
    }

    public void setLoadListener(LoadListener listener)
    {
        this.listener = listener;
    }

    /**
     * Without a usable body2, a static anchor is made at (x, y) and the joint point is taken from
     * it; otherwise the given point is used unchanged.
     */
    void loadRevoluteJoint(p1.b_2 obj)
    {
        float x = ((float)obj.a().b("x")) / 100;
        float y = ((float)obj.a().b("y")) / 100;
        u1.m_2 anchor = new u1.m_2(x, y);

        if (obj.a().a("body1"))
        {
            int connect = (int) obj.a().b("body1");
            if (connect >= 0)
            {
                Body body1 = levelObjects.bodies.get(connect);

                if (body1 != null)
                {
                    Body body2 = null;
                    if (obj.a().a("body2"))
                    {
                        int connect2 = (int) obj.a().b("body2");
                        body2 = levelObjects.bodies.get(connect2);
                    }

                    if (body2 == null)
                    {
                        body2 = createAnchor(x, y);
                        anchor = body2.o();
                    }
                    else
                    {
                        body2.v(true);
                    }

                    a2.h_2 g = new a2.h_2();
                    g.a(body1, body2, anchor);
                    g.d = false;
                    body1.v(true);

                    if (obj.a().a("motor"))
                    {
                        g.k = (boolean) obj.a().b("motor");
                    }

                    if (obj.a().a("motorspeed"))
                    {
                        g.l = (float) obj.a().b("motorspeed");
                    }

                    if (obj.a().a("motorpower"))
                    {
                        g.m = (float) obj.a().b("motorpower");
                    }

                    if (obj.a().a("enablelimit"))
                    {
                        g.h = (boolean) obj.a().b("enablelimit");
                    }

                    float upperLimit = 0;
                    if (obj.a().a("uplimit"))
                    {
                        upperLimit = (float) obj.a().b("uplimit");
                    }

                    float lowerLimit = 0;
                    if (obj.a().a("downlimit"))
                    {
                        lowerLimit = (float) obj.a().b("downlimit");
                    }
                    g.j = upperLimit;
                    g.i = lowerLimit;

                    Joint joint = world.c(g);
                    joints.put((int) obj.a().b("id"), joint);
                }
            }
        }
    }

    public boolean isPushed()
    {
        return contacts.isPushed();
    }

    void loadKillTrigger(p1.b_2 obj)
    {
        int trigger = -1;

        int connect = -1;
        if (obj.a().a("connectto"))
        {
            connect = (int)obj.a().b("connectto");
        }

        if (obj.a().a("trigger"))
        {
            trigger = (int)obj.a().b("trigger");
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
     * rotation grows by rotationSpeed * delta * 1.5, e.g. 0.025 at speed 1 and delta 1/60, and
     * restarts at 0 once it reaches 360 rather than keeping the remainder.
     */
    public void update(float delta)
    {
        if ((rotation += rotationSpeed * delta * 1.5f) >= 360)
        {
            rotation = 0;
        }

        if (player != null && levelObjects != null)
        {
            // ballIndex is the index of the layer named "ball", set in loadMap; the array access
            // fails while it is -1.
            player.step(world, levelObjects.layers[ballIndex], farmGame);
            levelObjects.update(delta, player.getBody());
            world.F(delta, 6, 6);

            for (Picture picture : levelObjects.pictures.values())
            {
                picture.update(delta);
            }

            // Triggers are handled before timers, so a trigger that toggles a timer already
            // affects this frame's tick.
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
        u1.m_2 distance = new u1.m_2();
        float ballX = ball.l().b * 100;
        float ballY = ball.l().c * 100;

        for (int i = levelObjects.finishFlags.c - 1; i >= 0; i--)
        {
            FinishFlag flag = levelObjects.finishFlags.get(i);
            distance.b = flag.getX() - ballX;
            distance.c = flag.getY() - ballY;

            if (distance.f() < 256 && ballRadius + ballX > flag.getX() && !flag.isReached())
            {
                flag.reach();
                finishListener.onFinish();
                break;
            }
        }
    }

    /**
     * A path takes priority over connectto. Speeds of 0 or below become 1. The cast requires the
     * saw body to belong to a PathMover.
     */
    void loadSaw(p1.b_2 obj)
    {
        if (obj.a().a("path"))
        {
            int pathId = (int)obj.a().b("path");
            if (pathId >= 0)
            {
                PathPoints path = levelObjects.paths.get(pathId);
                if (path != null)
                {
                    float speed = 1;
                    if (obj.a().a("pathspeed"))
                    {
                        speed = (float)obj.a().b("pathspeed");
                    }

                    boolean startBack = false;
                    if (obj.a().a("pathstartback"))
                    {
                        startBack = (boolean)obj.a().b("pathstartback");
                    }

                    int start = 0;
                    if (obj.a().a("pathstart"))
                    {
                        start = (int)obj.a().b("pathstart");
                    }

                    if (speed <= 0)
                    {
                        speed = 1;
                    }

                    int id = (int)obj.a().b("id");
                    ((PathMover) findLevelObject(levelObjects.bodies.get(id))).followPath(path, speed, start, startBack);
                }
            }
        }
        else
        {
            int id = (int)obj.a().b("id");
            Body saw = levelObjects.bodies.get(id);

            if (obj.a().a("connectto"))
            {
                int connect = (int) obj.a().b("connectto");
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
                        a2.h_2 g = new a2.h_2();
                        g.a(saw, anchor, saw.o());
                        g.d = false;

                        if (obj.a().a("motor"))
                        {
                            g.k = (boolean) obj.a().b("motor");
                        }

                        if (obj.a().a("motorspeed"))
                        {
                            g.l = (float) obj.a().b("motorspeed");
                        }

                        if (obj.a().a("motorpower"))
                        {
                            g.m = (float) obj.a().b("motorpower");
                        }

                        if (g.k)
                        {
                            saw.v(true);
                        }

                        if (obj.a().a("enablelimit"))
                        {
                            g.h = (boolean) obj.a().b("enablelimit");
                        }

                        float upperLimit = 0;
                        if (obj.a().a("uplimit"))
                        {
                            upperLimit = (float) obj.a().b("uplimit");
                        }

                        float lowerLimit = 0;
                        if (obj.a().a("downlimit"))
                        {
                            lowerLimit = (float) obj.a().b("downlimit");
                        }
                        g.j = upperLimit;
                        g.i = lowerLimit;
                        g.d = false;

                        Joint joint = world.c(g);
                        joints.put((int) obj.a().b("id"), joint);
                    }
                }
            }
        }
    }

    /**
     * Speeds of 0 or below become 1. The cast requires the body to belong to a LinearMover.
     */
    void loadPlatform(p1.b_2 obj)
    {
        if (obj.a().a("path"))
        {
            int pathId = (int)obj.a().b("path");
            if (pathId >= 0)
            {
                PathPoints path = levelObjects.paths.get(pathId);
                if (path != null)
                {
                    float speed = 1;
                    if (obj.a().a("pathspeed"))
                    {
                        speed = (float)obj.a().b("pathspeed");
                    }

                    boolean startBack = false;
                    if (obj.a().a("pathstartback"))
                    {
                        startBack = (boolean)obj.a().b("pathstartback");
                    }

                    int start = 0;
                    if (obj.a().a("pathstart"))
                    {
                        start = (int)obj.a().b("pathstart");
                    }

                    boolean oneWay = false;
                    if (obj.a().a("pathoneway"))
                    {
                        oneWay = (boolean)obj.a().b("pathoneway");
                    }

                    if (speed <= 0)
                    {
                        speed = 1;
                    }

                    int id = (int)obj.a().b("id");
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
    void loadLever(p1.b_2 obj)
    {
        int id = (Integer)obj.a().b("id");

        Body body = levelObjects.bodies.get(id);

        float sx = ((Float)obj.a().b("width"));
        float sy = ((Float)obj.a().b("height"));

        // The pivot sits half the height below the centre in body space, e.g. height 80 gives
        // -0.4.
        u1.m_2 point = body.p(
                new u1.m_2(0, -sy / 2 / 100));

        int moveWith = -1;
        if (obj.a().a("movewith"))
        {
            moveWith = (Integer)obj.a().b("movewith");
        }

        Body anchor = null;

        if (moveWith >= 0)
        {
            anchor =  levelObjects.bodies.get(moveWith);
        }

        if (anchor == null)
        {
            createConnectPoint(point.b, point.c, currentConnectPoint + 1000, -1);
            anchor = connectPoints.get(currentConnectPoint).getBody();
        }

        float springPower = 1;
        if (obj.a().a("springpower"))
        {
            springPower = (Float)obj.a().b("springpower");
        }

        float leftAngle = 0;
        if (obj.a().a("leftangle"))
        {
            leftAngle = (Float)obj.a().b("leftangle");
        }

        float rightAngle = 0;
        if (obj.a().a("rightangle"))
        {
            rightAngle = (Float)obj.a().b("rightangle");
        }

        createRevoluteJoint(body, id, anchor, point, (float)Math.toRadians(leftAngle), (float)Math.toRadians(rightAngle), springPower);

        if (obj.a().a("connectto"))
        {
            int target = (Integer)obj.a().b("connectto");

            boolean reverse = false;
            if (obj.a().a("reverse"))
            {
                reverse = (Boolean)obj.a().b("reverse");
            }

            AngleTrigger t = new AngleTrigger(body, target, reverse, rightAngle == 0);
            t.jointId = id;

            if (obj.a().a("destroy"))
            {
                t.removeJoint = (Boolean) obj.a().b("destroy");
            }

            if (obj.a().a("unclicktrigger"))
            {
                t.rearmId = (Integer) obj.a().b("unclicktrigger");
            }

            t.setRange(leftAngle, rightAngle);
            leverTriggers.c(t);
        }
    }

    void loadJoints()
    {
        n5.f_2 container = map.b();
        for (int i = 0; i < container.getCount(); i++)
        {
            n5.e_2 layer = container.d(i);
            for (p1.b_2 object : layer.c())
            {
                if (object.a().a("type"))
                {
                    String type = (String)object.a().b("type");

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
     * spring.g is length / 100, e.g. 150 gives 1.5, or 0 without the property. Without body2 a
     * static anchor is made at (x, y).
     */
    void loadSpring(p1.b_2 obj)
    {
        int id = (int)obj.a().b("id");
        float x = ((float)obj.a().b("x")) / 100;
        float y = ((float)obj.a().b("y")) / 100;

        if (obj.a().a("body1"))
        {
            int connect = (int) obj.a().b("body1");
            if (connect >= 0) {
                Body body1 = levelObjects.bodies.get(connect);

                if (body1 != null)
                {
                    Body body2 = null;
                    if (obj.a().a("body2"))
                    {
                        int connect2 = (int) obj.a().b("body2");
                        body2 = levelObjects.bodies.get(connect2);
                    }


                    if (body2 == null)
                    {
                        BodyDef boxDef = new BodyDef();
                        z1.c_2 boxFixture = new z1.c_2();
                        boxDef.a = BodyDef.BodyType.StaticBody;
                        boxDef.b.l(x, y);
                        Body box = world.b(boxDef);

                        Shape shape = new CircleShape();
                        shape.b(ballRadius / 2 / 100);
                        boxFixture.a = shape;
                        boxFixture.e = true;

                        box.x(true);
                        box.v(false);
                        shape.a();

                        body2 = box;
                    }

                    a2.a_2 spring = new a2.a_2();

                    spring.d = false;
                    if (obj.a().a("length"))
                    {
                        spring.g = ((float) obj.a().b("length")) / 100;
                    }
                    else
                    {
                        spring.g = 0;
                    }

                    spring.h = 0.5f;
                    spring.i = 1.0f;

                    spring.b = body1;
                    spring.c = body2;

                    body1.v(true);
                    body2.v(true);
                    world.c(spring);
                }
            }
        }
    }

    protected abstract void createLevelObjects(int count);

    abstract Player createPlayer(int id);

    /**
     * The base methods throw, so a listener given to setLoadListener has to override both; with
     * none set, progress and load calls are skipped.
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
     * visit throws unless overridden.
     */
    public static class BodyVisitor
    {
        public void visit(Body body, int layer, int id)
        {
            throw null;
        }
    }
}
