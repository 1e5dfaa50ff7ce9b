/*
 * Turns tiled-map objects into Box2D bodies and game behaviours, then keeps, draws and updates
 * them per z-layer. createObject reads each object's "type" property: "polygon" becomes terrain
 * built here, and every other type goes through createByType to one create method. Those methods
 * divide pixel values by 100 to get meters, set collision categories and masks, place boxes
 * through placeBody, add a behaviour to layers and mostly register the body by map id in bodies or
 * a matching map. Chests fill coinsByChest, which animateCoins reads later. queueObject holds
 * objects until flushPending passes them to handleCustomObject, and drawLayer and update walk the
 * same layer arrays.
 */
package app.level;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.CircleMapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.objects.TiledMapTileMapObject;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import static com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
import static com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
import static com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody;

import app.game.actor.PhysicsActor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.*;
import com.badlogic.gdx.maps.tiled.objects.TiledMapTileMapObject;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.RopeJoint;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;
import com.badlogic.gdx.utils.Array;
import com.raldavik.mkenin.runner.FarmGame;
import game.entity.Behavior;
import game.entity.BeachBall;
import game.entity.ButtonSwitch;
import game.entity.Checkpoint;
import game.entity.Chest;
import game.entity.CoinEntity;
import game.entity.Picture;
import objects.DeferredEntity;
import game.entity.FinishFlag;
import game.entity.PathPoints;
import game.entity.ImageBody;
import game.entity.LinearMover;
import game.entity.PathMover;
import game.entity.PhysicsEntity;
import game.entity.Rope;
import objects.Spring;
import game.entity.StarPickup;
import game.entity.TileSprite;
import game.entity.WaterBody;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class LevelObjects 
{
	
	/**
	 * Each map is keyed by map id. put replaces any earlier entry with the same id.
	 */
	public Map<Integer, Body>                       bodies    = new HashMap<Integer, Body>();
	/**
	 * Rope entities by map id, filled by createRope; the link bodies belong to the Rope and are
	 * not put into bodies.
	 */
	public Map<Integer, Rope>                       ropes     = new HashMap<Integer, Rope>();
	/**
	 * Holds only the pictures that pass the language and texture checks in createPicture.
	 */
	public Map<Integer, Picture>                     pictures    = new HashMap<Integer, Picture>();
	public final Array<Checkpoint> checkpoints = new Array<Checkpoint>();
	/**
	 * Maps a chest id to its coin list; each createChest call appends 15 coins, and a chest with
	 * no id property uses key -1.
	 */
	Map<Integer, Array<CoinEntity>>     coinsByChest     = new HashMap<Integer, Array<CoinEntity>>();
	/**
	 * Every finish object is appended here as well as to its layer, so one level can hold several
	 * flags.
	 */
	public final Array<FinishFlag>  finishFlags     = new Array<FinishFlag>();
	/**
	 * Open or looping point sequences from createPath, in meters, keyed by map id.
	 */
	public Map<Integer,PathPoints>      paths        = new HashMap<Integer,PathPoints>();
	/**
	 * Keeps every Spring built by createJump in creation order, whether or not it joined a layer.
	 */
	private final Array<Spring>    springs        = new Array<Spring>();
	public int                                      enemyCount         = 0;	
	
	/**
	 * Run state for createCoinPickup, kept across every coin this builder creates.
	 */
	boolean movingUp = true;
	int stepCount = 0;
	/**
	 * Starting from 0.001, the automatic delays of the first six coins are 0.501, 1.001, 1.501,
	 * 2.001, 2.501 and then 2.001, because the direction flips after the fifth.
	 */
	float moveDelay = 0.001f;
	/**
	 * Every body and joint built here is created in this world, which is set once in the
	 * constructor.
	 */
	protected final World          world;
	
	/**
	 * Read for unlockedAll in drawLayer, activeMagnets in update and getLanguage in createPicture;
	 * each Picture also gets this reference.
	 */
	FarmGame game;
	
	/**
	 * Kept in pixels like the finish coordinates; a constructor value below every finish x plus
	 * 246 is never changed by createFinish.
	 */
	public float cameraLimit;
	
	// behaviours of every layer
	public final Array<Behavior>[] layers;
	
	/**
	 * Objects waiting for flushPending, in the order queueObject added them.
	 */
	Array<PendingObject> pending;
	
	/**
	 * layerCount fixes the valid layer indices, 0 to layerCount − 1, for every create method.
	 */
	public LevelObjects(FarmGame game,World world, int layerCount, float cameraLimit) {
		
		this.world = world;
		this.game = game;
		this.cameraLimit=cameraLimit;
		// prepare arrays for each z-layer
		layers = new Array[layerCount];
		// Every slot gets its own empty array, so any index below layerCount is usable; an index
		// at or above it makes the create methods throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < layerCount; i++) {
			layers[i] = new Array<Behavior>();
		}
		pending = new Array<PendingObject>();
	}
	
	private CircleShape createCircleShape(CircleMapObject obj) {
		Circle data = obj.getCircle();
		CircleShape  shape = new CircleShape();
		// The circle's position becomes the shape's local offset, so the body that createObject
		// leaves at its BodyDef origin carries the circle at the map position.
		shape.setRadius(data.radius / 100.0f);
		shape.setPosition(new Vector2(data.x / 100.0f,
				data.y  / 100.0f));
		return shape;
	}

	private PolygonShape createPolygonShape(PolygonMapObject obj) {
		PolygonShape shape = new PolygonShape();
		float[] vertices  = scalePoints(obj);
		shape.set(vertices);
		return shape;
	}
	
	/**
	 * Vertices come as x,y pairs; an odd trailing value is dropped by the integer division.
	 */
	private Vector2[] toVectors(PolygonMapObject obj) {
		float[] verts = obj.getPolygon().getVertices();
		Vector2[] result =new Vector2[verts.length / 2];
		for (int i = 0; i < verts.length / 2; i++) {
			result[i] = new Vector2(verts[i * 2] / 100.0f,
					verts[i * 2 + 1] / 100.0f);
		}
		return result;
	}

	/**
	 * Keeps the flat x,y layout that PolygonShape.set expects. Box2D polygons take 3 to 8 convex
	 * vertices.
	 */
	private float[] scalePoints(PolygonMapObject obj) {
		float[] vertices =obj.getPolygon().getVertices();
		// A new array is filled, so the polygon's own vertices stay in pixels.
		float[] worldVertices =new float[vertices.length];
		for (int i=0;i<vertices.length;i++) {
			worldVertices[i]=vertices[i] / 100.0f;
		}
		return worldVertices;
	}
	
	private ChainShape createChainShape(PolylineMapObject obj) {
		ChainShape shape = new ChainShape();
		Vector2[] vertices  = toChainVectors(obj);
		// createChain builds an open chain whose first and last points are not joined; Box2D needs
		// at least two vertices for it.
		shape.createChain(vertices);
		return shape;
	}
	private Vector2[] toChainVectors(PolylineMapObject obj) {
		// Same x,y pairing and 1/100 scale as toVectors, applied to polylines; chain terrain and
		// open paths both use it.
		float[] verts = obj.getPolyline().getVertices();
		Vector2[] result =new Vector2[verts.length / 2];
		for (int i = 0; i < verts.length / 2; i++) {
			result[i] = new Vector2();
			result[i].x = verts[i * 2] / 100.0f;
			result[i].y = verts[i * 2 + 1] / 100.0f;
		}
		return result;
	}
	/**
	 * Builds a box in body-local coordinates centred on the rectangle's middle. Example: x 20, y
	 * 10, width 100, height 40 px gives centre (0.7, 0.3) m and half-extents (0.5, 0.2) m. Every
	 * map size is divided by 100, so 100 px make one meter.
	 */
	private PolygonShape createRectShape(RectangleMapObject obj) {
		Rectangle data = obj.getRectangle();
		PolygonShape shape = new PolygonShape();
		// This vector is the box centre handed to setAsBox, not a size.
		Vector2 size = new Vector2((data.x + data.width * .5f )/ 100f,
																			 (data.y + data.height * .5f) / 100f);
		shape.setAsBox(data.width * .5f / 100f,
														data.height * .5f/ 100f, size, 0);
		return shape;
	}
	
	
	/**
	 * Builds linkCount dynamic box bodies and returns them in order from first to last. Each
	 * neighbouring pair is joined by one revolute joint and one rope joint. The last link is the
	 * larger pivot box. linkCount must be at least 1, because zero makes the joint arrays negative
	 * in size.
	 */
	private Body[] createRopeBodies(
	        float x,                // world X of the rope start, in meters
	        float y,                // world Y of the rope start, in meters
	        float ropeLength,       // rope length in meters
	        float linkWidth,        // link width in meters
	        float linkHeight,       // link height in meters
	        float angleDeg,         // rope rotation in degrees
	        int   linkCount,        // number of links
	        boolean collides,           // whether the links collide with objects
	        float density,          // weight multiplier
	        float damping       // angular damping of the links
	) {
	        // how many joints & ropes are between segments
	        int   jointCount = linkCount - 1;
	
	        // allocate link bodies and joints
	        Body[] links = new Body[linkCount ];
	        RevoluteJoint[] revoluteJoints = new RevoluteJoint[ jointCount];
	        RopeJoint[] ropeJoints = new RopeJoint[ jointCount];
	        // A unit vector pointing up, rotated by -angleDeg: angle 0 gives (0, 1) and angle 90
	        // gives (1, 0).
	        Vector2 offset = new Vector2(0f, 1f).rotateDeg(-angleDeg);
	        // step points the opposite way, so the links run from the far end of offset back
	        // toward (x, y).
	        Vector2 step = offset.cpy().scl(-1f);
	
	        // position of first segment
	        float currX = x + offset.x * ropeLength;
	        // The first link starts ropeLength along offset from (x, y); with angle 0 and
	        // ropeLength 2 m it is at (x, y + 2).
	        float currY = y + offset.y * ropeLength;
	
	        // definitions we'll reuse
	        BodyDef linkBodyDef = new BodyDef();
	        // The value passed as damping becomes the angular damping, and half of it the
	        // linear damping. With createRope's default of 0.5 that gives 0.5 and 0.25.
	        linkBodyDef.angularDamping = damping;
	        linkBodyDef.linearDamping= damping / 2f;
	
	        PolygonShape linkShape = new PolygonShape();
	        // Ordinary links are linkWidth × linkHeight boxes. Fixtures copy the shape when
	        // created, so resizing it for the last link leaves the earlier fixtures as they were.
	        linkShape.setAsBox(linkWidth / 2f, linkHeight / 2f);
	
	        // The pivot box is 1.42 link widths wide and 2.1333 times that tall; a 0.1 m wide link
	        // gives a 0.142 × about 0.303 m pivot.
	        float pivotW = linkWidth * 1.42f;
	        float pivotH = pivotW * 2.1333f;
	
	        // One fixture definition serves every link; only the shape behind it changes for the
	        // pivot.
	        FixtureDef pivotFixDef = new FixtureDef();
	
	        // Colliding links use category 32 (1<<5) and keep the definition's default mask. Other
	        // links use category 64 (1<<6) and can only collide with fixtures in category 2048
	        // (1<<11).
	        if (collides) {
	           pivotFixDef.filter.categoryBits = (1 << 5);
	        } else {
	           pivotFixDef.filter.categoryBits = (1 << 6);
	           pivotFixDef.filter.maskBits = (1 << 11);
	        }
	        pivotFixDef.shape = linkShape;
	        // Density is 80 times the weightMul factor, so the default of 1 gives 80 per link.
	        pivotFixDef.density = 80f * density;
	        pivotFixDef.friction = 0.1f;
	        pivotFixDef.restitution = 0f;
	
	
	        // offset between segments along the rope direction
	        Vector2 segmentDelta = step.cpy().scl(1.5f * linkHeight);
	
	        BodyDef.BodyType bodyType;
	        // Links are placed by their bottom-left corner through placeBody. They start
	        // linkHeight/1.3 below the computed start and advance by segmentDelta, 1.5 link
	        // heights, per link.
	        float dynamicY = currY - linkHeight / 1.3f;
	        // create each link
	        for (int i = 0; i < linkCount; i++) {
	                // Every link is dynamic; the type is set on the shared body definition before
	                // each body is created.
	                bodyType = DynamicBody;
	                linkBodyDef.type = bodyType;
	                links[i] = world.createBody(linkBodyDef);
	
	                // use pivot shape for the last link
	                if (i == linkCount - 1) {
	                        linkShape.setAsBox(pivotW / 2f, pivotH / 2f);
	                }
	
	                // place it
	                placeBody(
	                	links[i],
	                     currX, dynamicY,
	                     linkWidth, linkHeight,
	                     angleDeg
	                );
	
	                // attach fixture
	                if (collides) {
	                	 // Colliding links carry the box tag; the others get no fixture user data.
	                	 links[i].createFixture(pivotFixDef).setUserData("box");
	                } else {
	                   links[i].createFixture(pivotFixDef);
	                }
	
	                // advance for next segment
	                currX += segmentDelta.x;
	                dynamicY += segmentDelta.y;
	        }
	        // Disposed after the loop, once every fixture, including the resized pivot, has taken
	        // its copy of the shape.
	        linkShape.dispose();
	        
	        // revolute joints stitch consecutive links together
	        RevoluteJointDef revJointDef = new RevoluteJointDef();
	        // Anchors sit at -linkHeight/1.35 in link i's local y and +linkHeight/1.35 in link
	        // i+1's, about 0.74 link heights each. Together they span about 1.48 link heights,
	        // close to the 1.5-link-height spacing used when placing the links. Example:
	        // linkHeight 0.17 m puts each anchor 0.126 m off centre.
	        float off = -linkHeight / 1.35f;
	        revJointDef.localAnchorA.y = off;
	        // Each joint's swing is bounded to ±8 degrees, about ±0.14 radians.
	        float rot = (float)Math.toRadians(8);
	        revJointDef.upperAngle = rot;
	        revJointDef.lowerAngle = -rot;
	        float offB = linkHeight / 1.35f;
	        revJointDef.localAnchorB.y = offB;
	
	        for (int i = 0; i < jointCount; i++) {
	                // The definition is reused across iterations, so the last joint's anchor must
	                // be changed just before that joint is created. It is never reset because no
	                // joint follows.
	                if (i == jointCount - 1) {
	                        // the last link uses a different local anchor
	                        float pivHalfH = pivotH / 1.3f;
	                        revJointDef.localAnchorB.y = pivHalfH;
	                }
	
	                // Joint i connects body i to body i+1, so a rope of one link gets no joints at
	                // all.
	                revJointDef.bodyA = links[i];
	                revJointDef.bodyB = links[i + 1];
	                revoluteJoints[i] = ( RevoluteJoint) world.createJoint(revJointDef);
	
	        }
	
	        // rope joints limit the distance between links
	         RopeJointDef ropeDef = new RopeJointDef();
	     
				  // The rope joints reuse the revolute anchors, so both kinds of joint act on the
				  // same points of each pair.
				  ropeDef.localAnchorA.set(0, off);
				  ropeDef.localAnchorB.set(0, offB);
				  // Example: links 0.17 m tall allow at most about 0.049 m between the two
				  // anchors.
				  ropeDef.maxLength=linkHeight/3.5f;
	
				  for (int i=0;i<jointCount;i++) {
					  // With a 0.303 m pivot, the last anchor sits about 0.233 m above the pivot's
					  // centre, pivotH divided by 1.3.
					  if (i==jointCount-1) {
						   float pivHalfH=pivotH/1.3f;
								  // the last link uses a different local anchor
								  ropeDef.localAnchorB.set(0,pivHalfH);	
								}
								  ropeDef.bodyA=links[i];
								  ropeDef.bodyB=links[i+1];
								  ropeJoints[i]=(RopeJoint)world.createJoint(ropeDef);
				  }
	
	        // Only the bodies are returned; the joint arrays are dropped here, while the joints
	        // themselves stay in the world.
	        return links;
	
	}
	
	/**
	 * Builds a textured box body with a TileSprite, shaped by the static, collisions,
	 * groundcollide, weightMul, frictionMul and fixedrotation properties.
	 */
	void createWood(MapObject obj,int layer) {
		
		BodyDef bDef = new BodyDef();
		FixtureDef fDef=new FixtureDef();
		TextureRegion texture=null;
		float angle=0f;
		// Only an object whose class is exactly TiledMapTileMapObject gets a texture and rotation.
		// Subclasses keep no texture and angle 0.
		if (obj.getClass()==TiledMapTileMapObject.class) {
			TextureMapObject texObj = (TiledMapTileMapObject)obj;
			texture=texObj.getTextureRegion();
			// The rotation is in degrees and reaches placeBody, which turns the box about its
			// bottom-left corner.
			angle=texObj.getRotation();
		}
		// Map values arrive in pixels and must be Float. A missing key fails with
		// NullPointerException on unboxing, and another type fails with ClassCastException. Width
		// and height are halved, so they are half-extents in pixels until divided by 100.
		float x=((Float)obj.getProperties().get("x"))/100f;
		float y=((Float)obj.getProperties().get("y"))/100f;
		float width=((Float)obj.getProperties().get("width"))/2;
		float height=((Float)obj.getProperties().get("height"))/2;
		// Base friction is 0.2, scaled by frictionMul below; weight multiplies the density.
		float friction=0.2f;
		float weight=1f;
		
		// Static wood takes category 2, the same as terrain. Wood that is non-static or has no
		// "static" property is dynamic with category 32.
		if (obj.getProperties().containsKey("static")) {
			// The value must be a Boolean; a String such as "true" throws ClassCastException.
			if ((boolean)obj.getProperties().get("static"))
			{
				bDef.type=StaticBody;
				fDef.filter.categoryBits=2;
			}
			else {			
				bDef.type=DynamicBody;
				fDef.filter.categoryBits=32;
			}
		}
		else {
			bDef.type=DynamicBody;
			fDef.filter.categoryBits=32;
		}
		
		if (obj.getProperties().containsKey("collisions")) {
			if (!(boolean)obj.getProperties().get("collisions"))
			{
				fDef.filter.maskBits=64;
			}
		}
		
		if (obj.getProperties().containsKey("weightMul"))
		{
			// weightMul replaces the factor 1, so 2 doubles the density.
			weight=((Float)obj.getProperties().get("weightMul"));
		}
		if (obj.getProperties().containsKey("frictionMul"))
		{
			// frictionMul scales the base 0.2: a value of 1.5 gives 0.3.
			friction=0.2f*((Float)obj.getProperties().get("frictionMul"));
		}
		
		PolygonShape shape=new PolygonShape();
		// setAsBox takes half-extents, which width and height already are after the halving above.
		shape.setAsBox(width/100f,height/100f);
		fDef.shape=shape;
		fDef.friction=friction;
		// Density scales with the half-extents in pixels. A 100 × 60 px object gives 50·30/15000 =
		// 0.1, times weightMul.
		fDef.density=(width*height)/15000.0f*weight;
		fDef.restitution=0.1f;
		if (obj.getProperties().containsKey("groundcollide"))
		{
			if (!(boolean)obj.getProperties().get("groundcollide"))
			{
				fDef.filter.categoryBits=32;
				// 488 is 256+128+64+32+8. It leaves out bit 2, the category of static terrain from
				// createObject, so the body does not touch that terrain. The category is
				// forced to 32 even for static wood.
				fDef.filter.maskBits=488;
			}
		}
		
		// This runs after the groundcollide block, so collisions=false leaves the mask at 64 even
		// when groundcollide=false had set 488.
		if (obj.getProperties().containsKey("collisions")) {
			if (!(boolean)obj.getProperties().get("collisions"))
			{
				fDef.filter.maskBits=64;
			}
		}
		
		
		Body body=world.createBody(bDef);
		// Every wood fixture carries the grass tag, static or dynamic.
		body.createFixture(fDef).setUserData("grass");
		if (obj.getProperties().containsKey("fixedrotation")) {
			// fixedrotation true stops the body from turning; without the key it rotates freely.
			body.setFixedRotation(((Boolean)obj.getProperties().get("fixedrotation")));
		}
		else
		{
			body.setFixedRotation(false);
		}
		// Starts asleep, so dynamic wood stays still until a contact or a force wakes it.
		body.setAwake(false);
		
		
		// placeBody runs after the fixture exists and moves the body from its BodyDef origin to
		// the map position.
		placeBody(
			body,
			x, y,
			width/100f, height/100f,
			angle
		);
		
		shape.dispose();
		// TileSprite gets the half-sizes in pixels, while the body used the same values divided by
		// 100.
		PhysicsEntity entity = new TileSprite(body, width,height, texture);
		layers[layer].add(entity);
		
		// The body's user data points back to its entity, so the entity can be found from the
		// body.
		body.setUserData(entity);
		// A repeated id replaces the body registered earlier.
		bodies.put(((Integer)obj.getProperties().get("id")), body);	
		
		
	}
	protected void queueObject(int layer, MapObject obj, String type) {
		PendingObject po = new PendingObject();
		// id carries the layer index; flushPending passes it back as the layer.
		po.layer      = layer;
		po.object  = obj;
		po.type    = type;
		// Nothing is built here; the object waits in pending until flushPending.
		pending.add(po);
	}
	/**
	 * Plain holder for one deferred object's layer, map object and type string.
	 */
	public static class PendingObject {
		public int        layer;
		public MapObject object;
		public String     type;
	}
	
	
	/**
	 * Adds and sets the id in one step; createChest uses it so the chest's id is also its key into
	 * coinsByChest.
	 */
	protected void addToLayer(Behavior actor, int layer, int key) {
		layers[layer].add(actor);
		actor.setId(key);
	}
	/**
	 * Places a box body by its bottom-left corner. With angle 0 the centre ends at (x + halfWidth,
	 * y + halfHeight). For example, x 2, y 1 with half-extents 0.5 and 0.25 gives centre (2.5,
	 * 1.25). The angle is negated, so a positive angleDeg turns the body clockwise about that
	 * corner. Any position preset in the BodyDef is replaced here.
	 */
	public void placeBody(
	        Body body,
	        float x,           // bottom-left X in meters
	        float y,           // bottom-left Y in meters
	        float halfWidth,   // half of rect width in meters
	        float halfHeight,  // half of rect height in meters
	        float angleDeg     // rotation about the object's BL pivot, in degrees
	) {
	        // 1) put the body centre in place, unrotated
	        float cx = x + halfWidth;
	        float cy = y + halfHeight;
	        // The angle is zero first, so the corner read below is the unrotated one.
	        body.setTransform(cx, cy, 0f);
	
	        // 2) remember where the bottom-left corner is before rotating
	        Vector2 localBL = new Vector2(-halfWidth, -halfHeight);
	        float   angleRad = (float)Math.toRadians(-angleDeg);
	        Vector2 rotBL    = body.getWorldPoint(localBL).cpy();
	
	        // 3) rotate, then shift so that the corner stays at (x, y)
	        body.setTransform(body.getPosition(), angleRad);
	        Vector2 rotatedPos = body.getWorldPoint(localBL).cpy();
	        // Example: corner (2, 1), half-extents 0.5 × 0.25, angleDeg 90. Rotating about centre
	        // (2.5, 1.25) moves the corner to (2.25, 1.75), so the centre shifts to (2.25, 0.5)
	        // and the corner returns to (2, 1).
	        Vector2 pos       = body.getPosition()
	                              .add(rotBL)
	                              .sub(rotatedPos);
	        body.setTransform(pos, angleRad);
	}
	
	/**
	 * Builds a fixed-rotation dynamic circle tagged enemy and returns it without an entity or
	 * layer entry.
	 */
	protected Body createEnemyBody(float x, float y, float radius, float offsetY) {
		BodyDef def=new BodyDef();
	FixtureDef fd = new FixtureDef();
	def.type= DynamicBody;
	Shape shape=new CircleShape();
	shape.setRadius(radius);
	fd.shape=shape;
	// Category 128 is left out of the button mask 104 and the lever mask 360.
	fd.filter.categoryBits=128;
	fd.friction=0.3f;
	fd.density=0.2f;
	fd.restitution=0.0f;
	// createEnemy passes the radius for both offsets, so the circle's bounding square starts at
	// the map point.
	def.position.set(x + radius, y + offsetY);
	Body body=world.createBody(def);
	body.createFixture(fd).setUserData("enemy");
	body.setFixedRotation(true);

	body.setAwake(true);
	shape.dispose();
	return body;
	}
	/**
	 * Map x and y are turned into meters, but radius is used as given, already in meters.
	 */
	protected Body createEnemy(MapObject obj,float radius) {
		return createEnemyBody(((Float)obj.getProperties().get("x"))/100f,
				((Float)obj.getProperties().get("y"))/100f, radius, radius);
	}
	
	public void resetAll() {
        // Calls reset on every behaviour, layer 0 first; this method itself touches no map, body
        // or checkpoint.
        for (int i = 0; i < layers.length; i++) {
                for (Behavior a : layers[i]) {
                        a.reset();
                }
        }
      
}
	/**
	 * Returns the half-width in pixels, not meters.
	 */
	protected float getHalfWidth(MapObject obj) {
		float width=((Float)obj.getProperties().get("width"))/2f;
		return width;
	}
	/**
	 * The default applies only when the key is absent. A present value of another type throws
	 * ClassCastException.
	 */
	protected boolean boolProp(MapObject obj,String name,boolean defVal) {
	      boolean val=defVal;
	      if (obj.getProperties().containsKey(name)) {
	              val=(boolean)obj.getProperties().get(name);
	      }
	      return val;
}
	/**
	 * Same lookup rule as boolProp; the stored value must be a Float, so an Integer throws
	 * ClassCastException.
	 */
	protected float floatProp(MapObject obj, String name, float defVal) {
	        float v = defVal;
	        if (obj.getProperties().containsKey(name)) {
	                v = (Float)   obj.getProperties().get(name);
	        }
	        return v;
	}
	/**
	 * createChest calls this with -1 as the default, which then keys the chest and numbers its
	 * coins from 0.
	 */
	protected int intProp(MapObject obj, String name, int defVal) {
	        int v = defVal;
	        if (obj.getProperties().containsKey(name)) {
	                v = (Integer) obj.getProperties().get(name);
	        }
	        return v;
	}
	/**
	 * Deferred entities are drawn only while game.unlockedAll is false, and their deferred pass
	 * runs after their own draw. When it is true they are skipped entirely. All other actors draw
	 * in list order.
	 */
	public void drawLayer(SpriteBatch batch, int layerIndex, float left, float right,float bottom,float top) {
		// An index loop over size; the four bounds go unchanged to every actor's draw.
		for (int a = 0; a < layers[layerIndex].size; a++) {
		    Behavior actor = layers[layerIndex].get(a);
		    if (actor instanceof DeferredEntity)
			    {
			    	if (!game.unlockedAll)
			    	{
			    		DeferredEntity de=(DeferredEntity)actor;
			        actor.draw(batch, left,  right,bottom, top);
			        // The deferred pass follows draw only while isDeferred reports true, and it
			        // gets the batch alone.
			        if (de.isDeferred())
			        {
			        	de.drawDeferred(batch);
			        }
			    	}
			    }
			    else
			    {
		    actor.draw(batch, left,  right,bottom, top);
			    }
		}
	}
	
	/**
	 * Launches a chest's coins in insertion order. Horizontal speed starts at -8.5 and rises by
	 * 1.1 per coin, so 15 coins end at 6.9. Vertical speed is 6 to 9 in steps of one third. Stun
	 * offsets start at 0.001, climb by 0.5 over six coins, then fall. An id with no coins does
	 * nothing.
	 */
	public void animateCoins(int id) {
		Array<CoinEntity> coins= coinsByChest.get(id);
	
		if (coins != null) {
				    // A fresh Random on every call, so the vertical speeds are drawn anew each
				    // time.
				    Random rand = new Random();
				    	    boolean dir = true;
				    	    float offsetY = 0.001f;
				    	    int count = 0;
				   int coinId = 0;

				    for (CoinEntity coin : coins)
				    {
				    	// The offset is applied before it is advanced, so the first coin gets
				    	// 0.001 and the second 0.501.
				    	coin.stun(0.45f,offsetY);
				    	  
				    	
				            if (dir) offsetY += 0.5f;
				            else offsetY -= 0.5f;
				            count++;
				            // After the fifth coin the direction flips: offsets run 0.001 up to
				            // 2.501 for the first six coins, and the seventh gets 2.001.
				            if (count > 4)
				            {
				             dir = !dir;
				             count = 0;
				         
				            }
				            
							// spread the coins sideways and throw them up
							coin.setVelocity(coinId * 1.1f + -8.5f, rand.nextInt(10)/3.f+6);			
				        
						// coinId is the position in the list, not the coin's own id, so horizontal
						// speed depends on insertion order alone.
						coinId++;
				    }	
		}
	}
	
	/**
	 * Updates every behaviour. Attractable living behaviours are drawn to body while
	 * game.activeMagnets is positive, and physics actors test for the target.
	 */
	public void update(float dt,Body body) 
	    {
	        for (Array<Behavior> layer : layers) 
	    	{
	            // An explicit iterator; breaking right after removeValue keeps it from stepping on
	            // through an array that has just shifted.
	            Iterator<Behavior> it = layer.iterator();
	            while (it.hasNext()) 
	            {
	                Behavior b = it.next();
	                // Each behaviour updates before the magnet and finish checks, so one that
	                // finishes during this update is removed in the same call.
	                b.update(dt);
	                // The pull needs all three conditions: activeMagnets above zero and a
	                // behaviour that is alive and attractable; body is what it is drawn toward.
	                if (game.activeMagnets>0 && b.isAlive() && b.isAttractable())
	        		{
	                	b.attract(body);
	        		}
	           
	    
	                // After a finished behaviour the loop leaves this layer. Behaviours after it
	                // are neither updated nor checked until the next call.
	                if (b.isFinished())
	                {
	                // With identity comparison, this exact instance is removed, first match only.
	                layer.removeValue(b, true);
	                break;
	                }
	
	                
	                // This check comes after the finish check, so a finished PhysicsActor does not
	                // think in its last frame.
	                if (b instanceof PhysicsActor) {
	                PhysicsActor pa = 
	                    (PhysicsActor)b;
	                // think runs only in a frame where detectsTarget reports the body; both get
	                // the world and the current layer.
	                if (pa.detectsTarget(body,world,layer)) {
	                    pa.think(world,layer);
	                }
	                }
	            }
	        }
        
      }
	
	/**
	 * Empty here, so flushPending drops queued objects without effect unless a subclass overrides
	 * this method.
	 */
	public void handleCustomObject(int layer, MapObject obj, String type)
	{
		
		
	}
	/**
	 * Each queued object goes to handleCustomObject in queue order, and the queue is empty
	 * afterwards.
	 */
	public void flushPending(){
		for (PendingObject po : pending) {
			handleCustomObject(po.layer, po.object, po.type);			
		}
		pending.clear();
		
		
	}
	
	 /**
	  * Builds a dynamic textured box with restitution 0.4 that sleeps unless its awake property
	  * says otherwise.
	  */
	 void createBox(MapObject obj,int layer) {
			BodyDef bDef = new BodyDef();
			FixtureDef fDef=new FixtureDef();
			bDef.type=DynamicBody;
		 float x=((Float)obj.getProperties().get("x"))/100f;
		 float y=((Float)obj.getProperties().get("y"))/100f;
		 float width=((Float)obj.getProperties().get("width"))/2;
		 float height=((Float)obj.getProperties().get("height"))/2;
		 float friction=0.2f;
		 float weight=1f;
	
		 if (obj.getProperties().containsKey("weightMul"))
		 {
			 weight=((Float)obj.getProperties().get("weightMul"));
		 }
		 if (obj.getProperties().containsKey("frictionMul"))
		 {
			 friction=0.2f*((Float)obj.getProperties().get("frictionMul"));
		 }
	
		 PolygonShape shape=new PolygonShape();
		 shape.setAsBox(width/100f,height/100f);
		 fDef.shape=shape;
		 // Category 32 with the default mask, so boxes meet every category whose mask admits 32.
		 fDef.filter.categoryBits=32;
		 fDef.friction=friction;
		 // Same density rule as wood: 100 × 60 px gives 0.1 times weightMul.
		 fDef.density=(width*height)/15000.0f*weight;
		 fDef.restitution=0.4f;
		 // The key is the lower-case angulardamping here; createBoulder reads angularDamping
		 // instead.
		 if (obj.getProperties().containsKey("angulardamping"))
		 {bDef.angularDamping=(Float)obj.getProperties().get("angulardamping");}
			
			Body body=world.createBody(bDef);
			body.createFixture(fDef).setUserData("grass");
			
			if (obj.getProperties().containsKey("gravityMul"))
			{					
			// gravityMul scales gravity for this body alone; without the key Box2D keeps the scale
			// at 1.
			body.setGravityScale((Float)obj.getProperties().get("gravityMul"));
			}
			
			// Free rotation first; the fixedrotation property below can still lock it.
			body.setFixedRotation(false);
			
			
			
			if (obj.getProperties().containsKey("awake"))
			{
				// Unlike wood, a box can start awake; awake false or no key leaves it asleep.
				body.setAwake((Boolean)obj.getProperties().get("awake"));
			}
			else
			{
				body.setAwake(false);
			}
			
			if (obj.getProperties().containsKey("fixedrotation")) {
				body.setFixedRotation(((Boolean)obj.getProperties().get("fixedrotation")));
			}
			
			
			shape.dispose();	 
			
			bodies.put(((Integer)obj.getProperties().get("id")), body);
		
			TextureRegion texture=null;
			float angle=0f;
			
			if (obj.getClass()==TiledMapTileMapObject.class) {
				
				TextureMapObject texObj = (TiledMapTileMapObject)obj;
					texture=texObj.getTextureRegion();
					
				angle = texObj.getRotation();
			}
			
			
			
			placeBody(
				body,
				x,
				y,
				width/100f,
				height/100f,
				angle
			);
			
			// The sprite gets half-extents 1% larger than the body's.
			PhysicsEntity entity = new TileSprite(body, width*1.01f,height*1.01f, texture);	
			
			layers[layer].add(entity);
			
			body.setUserData(entity);
		}
	
	
	 /**
	  * Builds a dynamic circle for type bulova, tagged shipi like spikes, with a TileSprite around
	  * it.
	  */
	 void createBall(MapObject obj,int layer) {
			BodyDef bodyDef = new BodyDef();
			FixtureDef fixtureDef=new FixtureDef();
		 TextureRegion texture=null;
		 if (obj.getClass()==TiledMapTileMapObject.class) {		
				TextureMapObject texObj = (TiledMapTileMapObject)obj;
					texture=texObj.getTextureRegion();
				}
		float x=((Float)obj.getProperties().get("x"))/100f;
		float y=((Float)obj.getProperties().get("y"))/100f;
		 float width=((Float)obj.getProperties().get("width"))/2;
		 float height=((Float)obj.getProperties().get("height"))/2;
		 bodyDef.type=DynamicBody;
		 // The centre is offset by the half-width on both axes and height plays no part; a 100 px
		 // object centres 0.5 m right of and above (x, y).
		 bodyDef.position.set(x+(width/100f), y+(width/100f));
		 
		 Shape shape = new CircleShape();
		 // The radius is 0.9 of the half-width: a 100 px wide ball gives 0.45 m.
		 shape.setRadius(0.9f*width/100f);
		 fixtureDef.shape=shape;
		 fixtureDef.filter.categoryBits=32;
		 float weight=1f;
		 
		 if (obj.getProperties().containsKey("weightMul"))
		 {
			 weight=((Float)obj.getProperties().get("weightMul"));
		 }
		 fixtureDef.friction=0.5f;
		 // Density divides by 9000, not 15000: 100 × 100 px gives 50·50/9000 ≈ 0.278 times
		 // weightMul.
		 fixtureDef.density=(width*height)/9000.0f*weight;
		 fixtureDef.restitution=0.1f;
		  
		 Body body=world.createBody(bodyDef);
		 body.createFixture(fixtureDef).setUserData("shipi");
		
		 
		body.setFixedRotation(false);
		// Balls start awake, unlike the sleeping boxes and wood.
		body.setAwake(true);
		shape.dispose();
		
			 PhysicsEntity beachBall = new TileSprite(body, width,height, texture);
		
			layers[layer].add(beachBall);
			body.setUserData(beachBall);
			bodies.put(((Integer)obj.getProperties().get("id")), body);
		}
	
	 /**
	  * Builds a gravity-free dynamic box inside a ButtonSwitch; only the tile's rotation is read,
	  * not its texture.
	  */
	 void createButton(MapObject obj,int layer) {
			BodyDef bDef = new BodyDef();
			FixtureDef fDef=new FixtureDef();
		float angle=0f;
		 
		 if (obj.getClass()==TiledMapTileMapObject.class) {		
			TextureMapObject texObj = (TiledMapTileMapObject)obj;
		
			angle=texObj.getRotation();
		    }
		
		
		float x=((Float)obj.getProperties().get("x"))/100f;
		float y=((Float)obj.getProperties().get("y"))/100f;
		float width=((Float)obj.getProperties().get("width"))/2;
		float height=((Float)obj.getProperties().get("height"))/2;
		float friction=0.5f;
	
	
		bDef.type=DynamicBody;
	
		PolygonShape shape=new PolygonShape();
		shape.setAsBox(width/100f,height/100f);
		fDef.shape=shape;
		fDef.friction=friction;
		// Density uses 50 times the 1/9000 scale of balls and lifts.
		fDef.density=(width*height)/9000.0f*50;
		fDef.restitution=0.0f;
		
			fDef.filter.categoryBits=32;
			// 104 is 64+32+8, so the button ignores categories 2 and 128.
			fDef.filter.maskBits=104;		
	
	
	
		Body body=world.createBody(bDef);
		body.createFixture(fDef).setUserData("box");
	
		// With gravity scale 0 the button stays where placeBody put it until a contact moves it.
		body.setGravityScale(0f);
	
	
		body.setFixedRotation(false);
	
		body.setAwake(false);

	
		placeBody(
			body,
			x, y,
			width/100f, height/100f,
			angle
		);
	
		shape.dispose();
	
		
		// ButtonSwitch gets the pixel half-sizes and no texture.
		ButtonSwitch entity = new ButtonSwitch(body, width,height);
	
		layers[layer].add(entity);
		
		body.setUserData(entity);
		bodies.put(((Integer)obj.getProperties().get("id")), body);
	
	
	}
	 /**
	  * Builds two static boxes, a lower and an upper one, a Chest on the upper box, and 15 coins
	  * stored under the chest id.
	  */
	 void createChest(MapObject obj,int layer) {
		 BodyDef def = new BodyDef();
			FixtureDef fd=new FixtureDef();
			
			
			def.type=StaticBody;
		
			float x=((Float)obj.getProperties().get("x"))/100f;
			float y=((Float)obj.getProperties().get("y"))/100f;
			float width=((Float)obj.getProperties().get("width"))/2;
			float height=((Float)obj.getProperties().get("height"))/2;
			// Height is trimmed to 89%. The lower body is 35% of that and placed 25% lower; the
			// upper body is 70%. Example: a 100 px tall chest gives half-height 44.5 px, and
			// bodies of 15.6 and 31.2 px half-height.
			height=height*0.89f;
		
			PolygonShape shape=new PolygonShape();
			// Both boxes use 95% of the half-width: a 100 px wide chest gives 0.475 m.
			shape.setAsBox((width*0.95f)/100f,(height*.35f)/100f);
			fd.shape=shape;
			fd.filter.categoryBits=32;
			fd.friction=0.3f;
			// Both bodies are static, so Box2D gives them no mass whatever the density.
			fd.density=(width*height)/15000.0f;
			float density=fd.density;
			fd.restitution=0.4f;
		
		
			Body body=world.createBody(def);
			body.createFixture(fd).setUserData("box");
		
			body.setFixedRotation(true);
		
			body.setAwake(false);

			
		
			// Example: a 100 px chest puts this corner 0.111 m below y, so the lower box's centre
			// ends at y + 0.334 m.
			placeBody(
				body,
				x,
				y-(.25f*height)/100f,
				width/100f,
				height/100f,
				0f
			);
			shape.dispose();
			PolygonShape shape2=new PolygonShape();
			shape2.setAsBox((width*0.95f)/100f,(height*.70f)/100f);
		
			// Fresh definitions for the second body; only the density is carried over from the
			// first.
			def= new BodyDef();
			fd=new FixtureDef();
			def.type=StaticBody;
			fd.shape=shape2;
			fd.filter.categoryBits=32;
			fd.friction=0.3f;
		
			fd.density=density;
			fd.restitution=0.4f;
		
		
			Body body2=world.createBody(def);
			// The upper fixture is tagged chest, while the lower one is tagged box.
			body2.createFixture(fd).setUserData("chest");
		
			body2.setFixedRotation(true);
		
			body2.setAwake(false);

			
			shape2.dispose();
			// Only the upper body is registered under the id and carries the Chest entity; the
			// lower body has no entity as user data.
			bodies.put(((Integer)obj.getProperties().get("id")), body2);
			placeBody(
				body2,
				x,
				y,
				width/100f,
				height/100f,
				0f
			);
			// intProp falls back to -1 when there is no id, and that value keys the Chest,
			// coinsByChest and the coin numbering.
			int id = intProp(obj, "id", -1);
			Chest entity = new Chest(body2, (width)*1.05f,height*1.05f,id);			    
			// Looking up an existing list lets a repeated chest id add 15 more coins to the same
			// list.
			Array<CoinEntity> coins= coinsByChest.get(id);
		
			int count = 15;  
			if (coins==null)
			{
				coins=new Array<CoinEntity>();
			}
			    // spawn the chest contents
			for (int i = 0; i < count; i++) 
			{
			        // Coin ids are (chest id + 1)·1000 plus the list size, so chest 3 gets 4000 to
			        // 4014. A chest with no id uses -1 and gets 0 to 14. A repeated chest id
			        // appends to the same list and continues the numbering.
			        CoinEntity  coin = createCoinBody(coins.size+(id+1)*1000,
			        		x+(width*.5f)/100, y, layer, false, 0f);
			       
			        // Each coin starts a quarter of the chest's full width right of x, at y, with
			        // an inactive body because sensor is false and with no move delay.
			        coins.add(coin);
			    	
			    }
		
			// The Chest is added after its coins, so drawLayer draws it after them.
			addToLayer(entity, layer, id);
			// When the list already existed, this stores the same list again.
			coinsByChest.put(id,coins);
		
			
		}
	
		/**
		 * Adds a FinishFlag at the object's pixel position and may lower cameraLimit; no body is
		 * created.
		 */
		void createFinish(MapObject obj,int layer) {
			
			float x=((Float)obj.getProperties().get("x"));
			float y=((Float)obj.getProperties().get("y"));
			float width=((Float)obj.getProperties().get("width"));
			float height=((Float)obj.getProperties().get("height"))/2;
			
			// Finish coordinates stay in pixels. cameraLimit only ever moves down, to the smallest
			// finish x plus 246.
			if (x+246<cameraLimit)
			{
				cameraLimit=x+246;
			}
			
		
			
			// height is half the object's height here, so a 200 px tall finish passes 71.4 and
			// 120.
			FinishFlag entity = new FinishFlag(x,y,(height*1.2f)/1.68f,height*1.2f);
		
			layers[layer].add(entity);
			finishFlags.add(entity);
			
			
			
		}
	
		/**
		 * Builds a spring: a fixed-rotation box sized from the width alone, a Spring entity and
		 * queued spring assets.
		 */
		void createJump(MapObject obj,int layer) {
			 BodyDef bDef = new BodyDef();
			FixtureDef fDef=new FixtureDef();
			
			// Unlike wood and wheels, a jump without a "static" property is static.
			if (obj.getProperties().containsKey("static")) {
				if ((boolean)obj.getProperties().get("static"))
				{
					bDef.type=StaticBody;
				}
				else {			
					bDef.type=DynamicBody;
					
				}
			}
			else {
				bDef.type=StaticBody;
				
				
			}
			
			float x=((Float)obj.getProperties().get("x"))/100f;
			float y=((Float)obj.getProperties().get("y"))/100f;
			float width=((Float)obj.getProperties().get("width"))/2;
			float height=((Float)obj.getProperties().get("height"))/2;
			float friction=0.3f;
			float weight=1f;
		
			// The spring size comes from the width only. A 100 px wide object gives a 40 × 15 px
			// half-extent box, which is 0.4 × 0.15 m.
			float springWidth=width*0.8f;
			float springHeight=width*0.3f;
		
			 if (obj.getProperties().containsKey("weightMul"))
			 {
				 weight=((Float)obj.getProperties().get("weightMul"));
			 }
		
			fDef.friction=friction;
			// Example: 100 px wide gives 40·15/7000 ≈ 0.086 times weightMul.
			fDef.density=(springWidth*springHeight)/7000.0f*weight;

			TiledMapTileMapObject tobj = (TiledMapTileMapObject)obj;
			// An object that is not a TiledMapTileMapObject fails here with ClassCastException.
			if (tobj.isFlipVertically()) {			
				// a flipped spring hangs from the top edge of the object
				bDef.position.set(x+(springWidth/100f), (y+(height*2)/100f)-(springHeight/100f));
			}
			else {
				
				
				// An unflipped spring sits on the object's bottom edge, its centre springWidth
				// right of and springHeight above (x, y).
				bDef.position.set(x+(springWidth/100f), y+(springHeight/100f));
			}
			PolygonShape shape=new PolygonShape();
			shape.setAsBox(springWidth/100f,springHeight/100f);
			fDef.shape=shape;
			fDef.isSensor=false;
			fDef.filter.categoryBits=32;
		
	
			Body body=world.createBody(bDef);
			body.createFixture(fDef).setUserData("jump");
		
		
		
			body.setFixedRotation(true);
		
			shape.dispose();
			FarmGame.assets.queueTexture("jumpAnimation.png", "jump");	
			FarmGame.assets.queueSound("sounds/jumpspring.mp3", "jumpspring");
			Spring entity;
			if (tobj.isFlipVertically())
			{
			
				// The Spring gets the half-width in pixels, 3.5 × springHeight and 0.6 ×
				// half-width; a 100 px object gives 50, 52.5 and 30.
				entity = new Spring(body, width, springHeight*3.5f, width*0.6f, 30, "jump",true);
				
			}
			else
			{
				entity = new Spring(body, width, springHeight*3.5f, width*0.6f, 30, "jump",false);
		
			}
			springs.add(entity);
			// Invisible springs keep their body and stay in springs. They are not added to a layer,
			// so drawLayer and update never reach them.
			if (obj.isVisible()) {
				layers[layer].add(entity);
			} 
		
			if (obj.getProperties().containsKey("powerMul"))
			{
				// powerMul is applied after construction, so without the key the Spring keeps
				// whatever its constructor set.
				entity.setPower((Float)obj.getProperties().get("powerMul"));
			}
			body.setUserData(entity);
		
			bodies.put(((Integer)obj.getProperties().get("id")), body);
		}
		/**
		 * Builds a dynamic textured box with a TileSprite, like wood but always dynamic and with
		 * density scaled by 1/9000.
		 */
		void createLift(MapObject obj, int layer)
		{
			
			BodyDef bDef = new BodyDef();
			FixtureDef fDef=new FixtureDef();
			TextureRegion texture=null;
			float angle=0f;
			if (obj.getClass()==TiledMapTileMapObject.class) {
				TextureMapObject texObj = (TiledMapTileMapObject)obj;
				texture=texObj.getTextureRegion();				
				angle=texObj.getRotation();
			}
			float x=((Float)obj.getProperties().get("x"))/100f;
			float y=((Float)obj.getProperties().get("y"))/100f;
			float width=((Float)obj.getProperties().get("width"))/2;
			float height=((Float)obj.getProperties().get("height"))/2;
			float friction=1.0f;
			float weight=1f;
			
			bDef.type=DynamicBody;
			
			 if (obj.getProperties().containsKey("weightMul"))
			 {
				 weight=((Float)obj.getProperties().get("weightMul"));
			 }
			 if (obj.getProperties().containsKey("frictionMul"))
			 {
				 friction=1f*((Float)obj.getProperties().get("frictionMul"));
			 }

			 PolygonShape shape=new PolygonShape();
			 shape.setAsBox(width/100f,height/100f);
			 fDef.shape=shape;
			 fDef.filter.categoryBits=32;
			 if (obj.getProperties().containsKey("collisions"))
			 {
					if (!(boolean)obj.getProperties().get("collisions"))
					{
						// The category stays 32; only the mask narrows to 64, as for wood with
						// collisions false.
						fDef.filter.categoryBits=32;
						fDef.filter.maskBits=64;
					}
			 }
			 
			 // Lift friction is 0.6 × frictionMul; with no property that is 0.6.
			 fDef.friction=0.6f*friction;
			 // Example: 100 × 60 px gives 50·30/9000 ≈ 0.167 times weightMul.
			 fDef.density=(width*height)/9000.0f*weight;
			 fDef.restitution=0.1f;
		
			
				
				Body body=world.createBody(bDef);
				body.createFixture(fDef).setUserData("box");
				
				body.setFixedRotation(false);
				
				body.setAwake(false);
			
				// Unboxing the id throws NullPointerException for a lift without one, after its
				// body already exists.
				int id =(Integer)obj.getProperties().get("id");	
				
				bodies.put(id, body);	
				placeBody(
					body,
					x,
					y,
					width/100f,
					height/100f,
					angle
				);
				
				shape.dispose();	 
				PhysicsEntity entity = new TileSprite(body, width,height, texture);
				
				layers[layer].add(entity);
				
				body.setUserData(entity);
				
					
		}
			
		/**
		 * Creates one coin: a kinematic circle tagged moneta with a CoinEntity in the layer. The
		 * fixture is a sensor whatever the sensor argument, which only sets whether the body
		 * starts active.
		 */
		CoinEntity createCoinBody(int id, float x, float y, int layer, boolean sensor, float delay) {
		    BodyDef bd = new BodyDef();
			FixtureDef fd=new FixtureDef();
		    
		    // The body is kinematic, so the 0.3 m/s downward velocity set below is not changed by
		    // gravity or contacts.
		    bd.type = KinematicBody;
		    // The 0.3 m offset equals the radius, so (x, y) is the bottom-left of the coin's
		    // bounding square.
		    bd.position.set(x+0.3f,y+0.3f);
		    fd.isSensor=true;
		    Shape shape = new CircleShape();
		    shape.setRadius(0.3f);
		    fd.shape=shape;
		    // Category 16 with mask 8, so the sensor only reports overlaps with category-8
		    // fixtures.
		    fd.filter.categoryBits=16;
		    fd.filter.maskBits=8;
		    Body body = world.createBody(bd);
		     body.createFixture(fd).setUserData("moneta");
		    shape.dispose();
		    body.setLinearVelocity(0.0f,-0.3f);
		    // The 30 passed twice is the 0.3 m radius in pixels at 100 px per meter.
		    CoinEntity coin = new CoinEntity(body, 30, 30);
		   coin.moveDelay = delay;
		    layers[layer].add(coin);
		    coin.setId(id);
		    body.setUserData(coin);
		    body.setActive(sensor);
		    return coin;
		}
		
		void createCoinPickup(MapObject obj,int layer) {
			// A coin with timeToMove sets moveDelay directly and leaves movingUp and stepCount
			// unchanged, so later coins without it continue from that value.
			if (obj.getProperties().containsKey("timeToMove"))
	        {
		    	moveDelay = (Float)obj.getProperties().get("timeToMove");
	        }
	        else
	        {
	        	// the delay rises and falls in runs of five coins
		    	if (movingUp)
		    	{
		    	 
		              moveDelay += 0.5f;
		    	}
		    	else
		    	{
		    		
		              moveDelay -= 0.5f;
		    	}
		    	
		    	stepCount++;
		    	if (stepCount > 4)
		    	{
		    		movingUp = !movingUp;
		    		stepCount = 0;
		    	}
	        }
	        // Map coins start active, unlike chest coins, and use the object's own id.
	        createCoinBody(
	        		(Integer)obj.getProperties().get("id"),
	                ((Float)obj.getProperties().get("x")) / 100f,
	                ((Float)obj.getProperties().get("y")) / 100f,
	                layer,
	                true,
	                moveDelay	           
	        );
		 
		}
		
	/**
	 * Objects without a "type" property are ignored. Every typed object is reported to the
	 * listener before it is built, so a listener that does not override onType stops the build
	 * with a NullPointerException. Type "polygon" builds terrain here; all other types go to
	 * createByType, whose result is ignored.
	 */
	public void createObject(int layer, MapObject obj,TypeListener listener)
	{
		
		 if (obj.getProperties().containsKey("type")) {
		        String type = (String)obj.getProperties().get("type");
		        listener.onType(type);
		        if (type.equals("polygon")) {
		       
		        	Shape shape=null;
		            // Rectangle and circle shapes carry the map position as their offset, because
		            // this body stays at its BodyDef origin.
		            if (obj instanceof RectangleMapObject) 
		            {
		                shape =  createRectShape((RectangleMapObject)obj);
		            	}
		                
		            else if (obj instanceof PolygonMapObject)  
		            	{
		                shape= createPolygonShape((PolygonMapObject)obj);
		            	}
		            else if (obj instanceof PolylineMapObject) {
		                shape= createChainShape((PolylineMapObject)obj);
		            }	
		            else if (obj instanceof CircleMapObject) {
		            	shape =  createCircleShape((CircleMapObject)obj);
		            }
		            else
		            {
		            	// Any other shape class returns before a body is created or registered.
		            	return;
		            }
		            
		                
		            BodyDef def = new BodyDef();
		            FixtureDef fd=new FixtureDef();
		
		            
		            fd.filter.categoryBits=2;
		            // -1 sets every mask bit, so this terrain accepts contacts from any category.
		            fd.filter.maskBits=-1;
		                // -1 is the default, which the check below treats as not connected.
		                int connectTo=-1;
		                if (obj.getProperties().containsKey("connectto"))
		                {
		                        connectTo=((Integer)obj.getProperties().get("connectto"));
		                }
		                boolean dynamic=false;
		                // Only a positive connectto makes the body dynamic with category 32. A
		                // value of 0, a negative value or no property leaves it static with
		                // category 2. createSaw and createSpikes instead go dynamic whenever the key
		                // is present.
		                if (connectTo>0)
		                {
		                        def.type=DynamicBody;
		                        fd.filter.categoryBits=32;
		                        dynamic=true;
		                }
		                else
		                {
		                        def.type=StaticBody;
		                }
		                // The body is created before the fixture definition is finished; the shape
		                // is attached by one of the createFixture calls below.
		                Body body = world.createBody(def);         
		                fd.shape=shape;
		                float friction=1f;
		                boolean onlyup=false;
		                if (obj.getProperties().containsKey("frictionMul")) {
		                        friction=((Float)obj.getProperties().get("frictionMul"));
		                }
		                if (obj.getProperties().containsKey("onlyup")) {
		                        onlyup=((Boolean)obj.getProperties().get("onlyup"));
		                }
		                // Here frictionMul replaces the factor 1 rather than scaling a base value,
		                // so frictionMul 0.2 gives 3.1.
		                fd.friction=15.5f*friction;
		                fd.isSensor=false;
		                fd.restitution=0.1f;
		                // Density matters only for the dynamic connectto case; a static body has
		                // no mass.
		                fd.density=0.3f;
		                body.setFixedRotation(false);
		                // The fixture tag is chosen in priority order: onlyup first, then box for
		                // dynamic bodies, otherwise grass.
		                if (onlyup)
		                {
		                        body.createFixture(fd).setUserData("onlyup");
		                }
		                else if (dynamic) {
		                        body.createFixture(fd).setUserData("box");
		                }
		                else
		                {
		                	body.createFixture(fd).setUserData("grass");
		                }
		
		             
		            // Freed only after createFixture has copied the shape into the fixture.
		            shape.dispose();
		            bodies.put(((Integer)obj.getProperties().get("id")), body);    
		        }
		        else
		        {
		        	createByType(layer,obj,type);
		        }    
		    }
			
	}
	
	/**
	 * Returns false for any type not listed here. "live" is accepted and builds nothing. "path"
	 * ignores the layer.
	 */
	protected boolean createByType(int layer, MapObject obj, String type)
	{
		// Types are matched with equals, so case must agree exactly, and the first matching branch
		// wins.
		if (type.equals("sunduk") ) {				
			
			createChest(obj, layer);
			return false;
		}
	    else if (type.equals("moneta")) {
	        createCoinPickup(obj, layer);
	        return true;
	    }
	    else if (type.equals("star")) {
	     createStar(obj, layer);
	    }
	    else if (type.equals("live")) {
	    }
	    else if (type.equals("startpos") ) {				
			
			createStart(obj, layer);
		}
	    else if (type.equals("finishpos") ) {				
			
			createFinish(obj, layer);
		}
	    else if (type.equals("box") ) {				
			
			createBox(obj, layer);
		}
	    else if (type.equals("jump") ) {				
			
			createJump(obj, layer);
		}
		else if (type.equals("water")) {
			createWater(obj, layer);
		}
		else if (type.equals("lift")) {
			createLift(obj, layer);
		}
		else if (type.equals("pila")) {
			createSaw(obj, layer);
		}
		else if (type.equals("valun")) {
			createBoulder(obj, layer);
		} 
		else if (type.equals("wood")) {
			createWood(obj, layer);
		} 
		else if (type.equals("shipi")) {
			createSpikes(obj, layer);
		} 
		else if (type.equals("wheel")) {
			createWheel(obj, layer);
		} 
		else if (type.equals("rubilnik")) {
			createLever(obj, layer);
		} 
		else if (type.equals("button")) {
			createButton(obj, layer);
		} 
		else if (type.equals("bulova")) {
			createBall(obj, layer);
		} 
		else if (type.equals("picture")) {
			createPicture(obj, layer);
		} 
		else if (type.equals("path")) {
			createPath(obj);
		} 
		else if (type.equals("platform")) {
			createPlatform(obj, layer);
		} 
		else if (type.equals("rope")) {
			createRope(obj, layer);
		} 
		else
		{
			return false;
		}
		// sunduk returns false and moneta true straight away; every other matched type reaches
		// this line.
		return true;
		
	}
	
		public static class TypeListener {
			public void onType(String type)
			{
				// The base version throws NullPointerException, so subclasses must override it.
				throw null;
			}
			
			}
		/**
		 * Polygon paths loop and chain paths are open; other shapes store nothing.
		 */
		void createPath(MapObject obj) {
		boolean loop=false;
		Vector2[] tmp = null;
		if (obj instanceof PolygonMapObject)
        {
                // Polygon points come through toVectors and polyline points through
                // toChainVectors, both in meters.
                tmp = toVectors((PolygonMapObject)obj);
                loop=true;
        }
		else if (obj instanceof PolylineMapObject)
        {
                tmp = toChainVectors((PolylineMapObject)obj);
        }
        else {
        		return;
        }
		// PathPoints gets the meter points and the loop flag.
		PathPoints seq = new PathPoints(tmp, loop);
		 // Unboxing makes a missing id throw NullPointerException after the points are built.
		 int id = (Integer)obj.getProperties().get("id");
	     paths.put(id, seq);
	}
	
	
	/**
	 * Builds a body-less Picture unless a language flag excludes it or the object has no texture.
	 */
	void createPicture(MapObject obj,int layer) {

	    // pictures flagged for the current language are skipped
	    if (obj.getProperties().containsKey("english"))
	   	 {
	       	 if ((Boolean)obj.getProperties().get("english"))
	       	 {
	       		 // getLanguage() 0 skips english-flagged pictures, 1 russian-flagged and 2
	       		 // spain-flagged ones; a flag set to false hides nothing.
	       		 if (game.getLanguage()==0)
	       		 {
	       			return;
	       		 }
	       	 }
	   	 }
	    if (obj.getProperties().containsKey("russian"))
	  	 {
	      	 if ((Boolean)obj.getProperties().get("russian"))
	      	 {
	      		 if (game.getLanguage()==1)
	      		 {
	      			 return;
	      		 }
	      	 }
	  	 }
	    if (obj.getProperties().containsKey("spain"))
	 	 {
	     	 if ((Boolean)obj.getProperties().get("spain"))
	     	 {
	     		 if (game.getLanguage()==2)
	     		 {
	     			return;
	     		 }
	     	 }
	 	 }
	
	        TextureRegion texture=null;
	float angle=0f;
		if (obj.getClass()==TiledMapTileMapObject.class) {
		TextureMapObject texObj = (TiledMapTileMapObject)obj;
			texture=texObj.getTextureRegion();
			angle=texObj.getRotation();
		}
		// Pictures keep pixel coordinates, and the angle is negated for Picture. Without a texture
		// nothing is added and the id is not registered.
		float x=((Float)(obj.getProperties().get("x")));
		float y=((Float)(obj.getProperties().get("y")));
		float width=((Float)(obj.getProperties().get("width")));
		float height=((Float)(obj.getProperties().get("height")));
		
		if (texture==null)
			            return;
		
	 Picture entity = new Picture(x, y,width,height,-angle, texture);
	 // The Picture gets the game reference and the object's visibility; light tints it and
	 // underWater sets its flag.
	 entity.game = game;
		entity.visible = obj.isVisible();
		if (obj.getProperties().containsKey("light")) 
		{
	        		  entity.tint((Float)obj.getProperties().get("light"));		            
	        	  
	      }
		 
		  if (obj.getProperties().containsKey("underWater")) 
		  {
	       entity.underWater = (Boolean)obj.getProperties().get("underWater");
		  }
		
		layers[layer].add(entity);
		 int id = (Integer)obj.getProperties().get("id");
	       // Registered after the layer add; skipped and textureless pictures never reach
	       // pictures.
	       pictures.put(id,entity);
		
	}
	
	
	
	/**
	 * Builds the pila circle with a PathMover and hands movex, movey and time to setOffset.
	 */
	void createSaw(MapObject obj,int layer) {
		BodyDef bodyDef = new BodyDef();
		FixtureDef fixtureDef=new FixtureDef();
	
		// The presence of connectto, whatever its value, makes the saw dynamic; otherwise it is
		// kinematic.
		if (obj.getProperties().containsKey("connectto"))
		{
    		bodyDef.type=DynamicBody;
    	}
    	else
    	{
    		bodyDef.type=KinematicBody;
    	}
		
		float width=((Float)obj.getProperties().get("width"))/2f;
		float x=((Float)obj.getProperties().get("x"))/100f;
		float y=((Float)obj.getProperties().get("y"))/100f;
	
		// The radius is the half-width and height is not read, so the circle fills a width × width
		// square starting at (x, y).
		bodyDef.position.set(x+(width/100),y+(width/100));
		Shape shape=new CircleShape();
		shape.setRadius(width/100);
		fixtureDef.shape=shape;
		// Category 2, the same as static terrain, although this body is kinematic or dynamic.
		fixtureDef.filter.categoryBits=2;
		float weight=1;
		if (obj.getProperties().containsKey("weightMul"))
		{
			weight=((Float)obj.getProperties().get("weightMul"));
		}
		fixtureDef.friction=0.6f;
		// Example: an 80 px wide saw gives 40·40/10000 = 0.16, times weightMul.
		fixtureDef.density=(width*width)/10000.0f*weight;
		fixtureDef.restitution=0.4f;
	
		Body body=world.createBody(bodyDef);
		body.createFixture(fixtureDef).setUserData("pila");
	
		
	body.setFixedRotation(false);
		
	body.setAwake(false);

		
		shape.dispose();
		TextureRegion texture = null;
		if (obj.getClass()==TiledMapTileMapObject.class) {
			TextureMapObject texObj = (TiledMapTileMapObject)obj;
			texture=texObj.getTextureRegion();
		}
		// on defaults to true, while rotate and oneway default to false.
		boolean on=true;
		if (obj.getProperties().containsKey("on"))
		{
			on=((Boolean)obj.getProperties().get("on"));
		}
		
		boolean rotate=false;
		if (obj.getProperties().containsKey("rotate"))
		{
			rotate=((Boolean)obj.getProperties().get("rotate"));
		}
		
		boolean oneway=false;
		if (obj.getProperties().containsKey("oneway"))
		{
			oneway=((Boolean)obj.getProperties().get("oneway"));
		}
		PathMover entity = new PathMover(body, width,width,on,rotate, texture);
		entity.oneWay = oneway;
	    // connected follows the key's presence alone, matching the body type chosen above.
	    if (obj.getProperties().containsKey("connectto"))
    	{
	    	entity.connected=true;
    	}
	    // time defaults to 1 and both moves to 0; unlike createPlatform, setOffset is called even
	    // when both moves are 0.
	    float time=1;
		if (obj.getProperties().containsKey("time"))
		{
			time=((Float)obj.getProperties().get("time"));
		}
		
	    float movex=0;
		if (obj.getProperties().containsKey("movex"))
		{
			// Moves are converted from pixels to meters; time is passed unchanged.
			movex=((Float)obj.getProperties().get("movex"))/100f;
		}
		
		float movey=0;
		if (obj.getProperties().containsKey("movey"))
		{
			movey=((Float)obj.getProperties().get("movey"))/100f;
		}
	
		entity.setOffset(movex,movey,time);	
		
		bodies.put(((Integer)obj.getProperties().get("id")), body);
	layers[layer].add(entity);
		
		body.setUserData(entity);
	}
	
	/**
	 * Builds a kinematic box with a LinearMover; like the saw it takes category 2.
	 */
	void createPlatform(MapObject obj,int layer) {
		BodyDef bodyDef = new BodyDef();
		FixtureDef fixtureDef=new FixtureDef();
		bodyDef.type=KinematicBody;
		float width=((Float)obj.getProperties().get("width"))/2;
		float height=((Float)obj.getProperties().get("height"))/2;
		
		float x=((Float)obj.getProperties().get("x"))/100f;
		float y=((Float)obj.getProperties().get("y"))/100f;
	
		// placeBody below replaces this position.
		bodyDef.position.set(x+(width/100f),y+(height/100f));
		PolygonShape shape=new PolygonShape();
		shape.setAsBox(width/100f,height/100f);
		fixtureDef.shape=shape;
		fixtureDef.filter.categoryBits=2;
		
		if (obj.getProperties().containsKey("collisions")) {
			if (!(boolean)obj.getProperties().get("collisions"))
			{
				fixtureDef.filter.maskBits=64;
			}
		}
		
		
		if (obj.getProperties().containsKey("frictionMul"))
		{
			// Base friction 0.3, times frictionMul when present.
			fixtureDef.friction=0.3f*((Float)obj.getProperties().get("frictionMul"));
		}
		else
		{
			fixtureDef.friction=0.3f;
		}
		
		// Density is fixed at 0.1; weightMul is not read for platforms.
		fixtureDef.density=0.1f;
		fixtureDef.restitution=0.2f;
	
		Body body=world.createBody(bodyDef);
		body.createFixture(fixtureDef).setUserData("grass");
		
	body.setFixedRotation(false);
		
	body.setAwake(false);
	float angle=0;
	if (obj.getClass()==TiledMapTileMapObject.class) {
		TextureMapObject texObj = (TiledMapTileMapObject)obj;
			
		angle=texObj.getRotation();
	}

		
		placeBody(body,x,y,width/100f,height/100f,angle);
	
		shape.dispose();
		bodies.put(((Integer)obj.getProperties().get("id")), body);
		TextureRegion texture = null;
		if (obj.getClass()==TiledMapTileMapObject.class) {
			TextureMapObject texObj = (TiledMapTileMapObject)obj;
			texture=texObj.getTextureRegion();
		}
		
		boolean oneway=false;
		if (obj.getProperties().containsKey("oneway"))
		{
			oneway=((Boolean)obj.getProperties().get("oneway"));
		}
		LinearMover entity = new LinearMover(body, width,height, texture);
		entity.oneWay = oneway;
		float movex=0;
		if (obj.getProperties().containsKey("movex"))
		{
			movex=((Float)obj.getProperties().get("movex"))/100f;
		}
		
		float movey=0;
		if (obj.getProperties().containsKey("movey"))
		{
			movey=((Float)obj.getProperties().get("movey"))/100f;
		}
		float time=1f;
		if (obj.getProperties().containsKey("time"))
		{
			time=((Float)obj.getProperties().get("time"));
		}
		if (obj.getProperties().containsKey("on"))
		{
			// on goes straight into the entity's moving field; without the key LinearMover keeps
			// its own value.
			entity.moving=((Boolean)obj.getProperties().get("on"));
		}
		// Without a positive time and some movement, the offset is never set.
		if (time>0 && (movex!=0 || movey!=0)) {
			entity.setOffset(movex,movey,time);	
		}
	    layers[layer].add(entity);
	    body.setUserData(entity);
	}
	/**
	 * Reads rope size and flags from the map object, builds the links through createRopeBodies and
	 * stores the resulting Rope by id.
	 */
	void createRope(MapObject obj, int layer) {
        // parse object properties
        float x     = ((Float)obj.getProperties().get("x"))      / 100f;
        float y     = ((Float)obj.getProperties().get("y"))      / 100f;
        // Half the object's width, in pixels, becomes the link width.
        float w     = ((Float)obj.getProperties().get("width"))/2f;     
        float height = ((Float)obj.getProperties().get("height"));
        // The links cover two thirds of the height, while ropeLength gets the full height.
        float h   = height/1.5f;

        // decide how many links along the vertical
        int splits      = (int)(h/17f + 0.5f);
        // Example: height 255 px gives h 170 and (int)10.5 = 10 links of 17 px; h below 8.5 px
        // rounds down to 0 links.
        float linkHeight = h / (float)splits;

        // collision / physics flags
        boolean collides    = false;
        // collisions defaults to false, so links take category 64 with mask 2048 unless the map
        // sets it.
        if (boolProp(obj,"collisions",false)){
        	collides=true;
        }
        float density   = floatProp(obj,"weightMul",   1f);
        float damping       = floatProp(obj,"damping",     0.5f);

        // rotation angle
        float angle = ((TiledMapTileMapObject)obj).getRotation();

        // load textures
        FarmGame.assets.queueTexture("ropePart.png", "rope");
        FarmGame.assets.queueTexture("ropeEnd.png","ropeEnd");
        
        // build the bodies and joints
        Body[] segments = createRopeBodies(
            x, y,
            height/100f,   // ropeLength in meters
            w/100f,   // linkWidth in meters
            linkHeight/100f, // linkHeight in meters
            angle,
            splits,
            collides,
            density,
            damping
        );

        // wrap into a Rope entity
        Rope ropeEntity =
            new Rope(
                segments,
                w,      // half-width in pixels
                linkHeight    // segment height in pixels
            );

        // add to this map layer
        layers[layer].add(ropeEntity);
        // Unboxing the id throws NullPointerException for a rope without one, after its bodies and
        // joints already exist.
        int id = (Integer)obj.getProperties().get("id");
        ropes.put(id, ropeEntity);
}
	
	
	/**
	 * Builds the rubilnik box: dynamic, gravity-free, dense and kept off terrain by its mask.
	 */
	void createLever(MapObject obj,int layer) {
		BodyDef bDef = new BodyDef();
		FixtureDef fDef=new FixtureDef();
		TextureRegion texture=null;
		float angle=0f;
		if (obj.getClass()==TiledMapTileMapObject.class) {
			TextureMapObject texObj = (TiledMapTileMapObject)obj;
			texture=texObj.getTextureRegion();
			angle=texObj.getRotation();
		}
		float x=((Float)obj.getProperties().get("x"))/100f;
		float y=((Float)obj.getProperties().get("y"))/100f;
		float width=((Float)obj.getProperties().get("width"))/2;
		float height=((Float)obj.getProperties().get("height"))/2;
		float friction=0.5f;
		float weight=1f;
	
	
		bDef.type=DynamicBody;
	
		PolygonShape shape=new PolygonShape();
		shape.setAsBox(width/100f,height/100f);
		fDef.shape=shape;
		if (obj.getProperties().containsKey("weightMul"))
		{
			weight=((Float)obj.getProperties().get("weightMul"));
		}
		if (obj.getProperties().containsKey("frictionMul"))
		{
			friction=0.5f*((Float)obj.getProperties().get("frictionMul"));
		}
		fDef.friction=friction;
		// Example: 40 × 40 px gives 20·20/2000·45 = 9, times weightMul.
		fDef.density=(width*height)/2000.0f*45f*weight;
		fDef.restitution=0.1f;
	
				fDef.filter.categoryBits=32;
				// 360 is 256+64+32+8. It leaves out category 2 (terrain) and 128 (enemy bodies).
				fDef.filter.maskBits=360;		
	
	
	
		Body body=world.createBody(bDef);
		body.createFixture(fDef).setUserData("box");
	
		// Without gravity, the sleeping lever stays where it was placed until a contact moves it.
		body.setGravityScale(0f);
	
	
		body.setFixedRotation(false);
	
		body.setAwake(false);

	
		placeBody(
			body,
			x, y,
			width/100f, height/100f,
			angle
		);
	
		shape.dispose();
	
		
		PhysicsEntity entity = new TileSprite(body, width,height, texture);
	
		layers[layer].add(entity);
		
		body.setUserData(entity);
		bodies.put(((Integer)obj.getProperties().get("id")), body);
	
	
	}
	
	
	/**
	 * Builds a box tagged shipi, kinematic or dynamic when connectto is present, trimmed by
	 * startdx and enddx.
	 */
	void createSpikes(MapObject obj,int layer) {
		BodyDef bDef = new BodyDef();
		FixtureDef fDef=new FixtureDef();
		TextureRegion texture=null;
		float angle=0f;
		if (obj.getClass()==TiledMapTileMapObject.class) {
			TextureMapObject texObj = (TiledMapTileMapObject)obj;
			texture=texObj.getTextureRegion();
			angle=texObj.getRotation();
		}
		float x=((Float)obj.getProperties().get("x"))/100f;
		float y=((Float)obj.getProperties().get("y"))/100f;
		float width=((Float)obj.getProperties().get("width"))/2;
		float height=((Float)obj.getProperties().get("height"))/2;
		float friction=0.8f;
		float weight=1f;
		float startdx=0;
		if (obj.getProperties().containsKey("startdx"))
		{
			// startdx and enddx are pixels of full width; each is halved when the half-width is
			// shrunk.
			startdx=((Float)obj.getProperties().get("startdx"));
		}
		float enddx=0;
		if (obj.getProperties().containsKey("enddx"))
		{
			enddx=((Float)obj.getProperties().get("enddx"));
		}
	
	
		if (obj.getProperties().containsKey("connectto"))
		{
			bDef.type=DynamicBody;
		}
		else
		{
		bDef.type=KinematicBody;
		}
	
		if (obj.getProperties().containsKey("weightMul"))
		{
			weight=((Float)obj.getProperties().get("weightMul"));
		}
		
		// the spikes are shortened by startdx on the left and enddx on the right
		float shipX=x+(startdx)/100f;
		// Example: 200 px wide with startdx 20 and enddx 10 gives half-width 1.0 − 0.1 − 0.05 =
		// 0.85 m, spanning x+0.2 to x+1.9 m. The sprite still uses the full width.
		float halfWidth=((width)/100f)-((startdx)/2)/100f-((enddx)/2)/100f;
	
		PolygonShape shape=new PolygonShape();
		// The collision box is 80% of the half-height.
		shape.setAsBox(halfWidth,.8f*height/100f);
		fDef.shape=shape;
		fDef.filter.categoryBits=32;
		fDef.friction=friction;
		// Density uses the untrimmed half-extents: 200 × 40 px gives 100·20/9000 ≈ 0.222 times
		// weightMul.
		fDef.density=(width*height)/9000.0f*weight;
		fDef.restitution=0.1f;
	
		Body body=world.createBody(bDef);
		body.createFixture(fDef).setUserData("shipi");
	
		body.setFixedRotation(false);
	
		body.setAwake(false);

	
		placeBody(
			body,
			shipX, y,
			halfWidth, height/100f,
			angle
		);
	
		shape.dispose();
	
		
		PhysicsEntity entity = new TileSprite(body, width,height, texture);
		// Visibility goes to the entity only; the body and its fixture are created either way.
		entity.visible = obj.isVisible();
		layers[layer].add(entity);
		
		body.setUserData(entity);
	
	
		bodies.put(((Integer)obj.getProperties().get("id")), body);
	
	
	}
	
	
	/**
	 * Builds a kinematic circle tagged lamp with a StarPickup; unlike coins, its fixture is not a
	 * sensor, and nothing goes into bodies.
	 */
	void createStar(MapObject obj,int layer) {
		BodyDef bodyDef = new BodyDef();
		FixtureDef fixtureDef=new FixtureDef();
	
		bodyDef.type=KinematicBody;
	
		// The 0.32 m offset equals the radius, so (x, y) is the bottom-left of the star's bounding
		// square.
		float x=((Float)obj.getProperties().get("x"))/100f+0.32f;
		float y=((Float)obj.getProperties().get("y"))/100f+0.32f;
		bodyDef.position.set(x,y);
		Shape shape=new CircleShape();
		shape.setRadius(0.32f);
	
		fixtureDef.shape=shape;
		fixtureDef.filter.categoryBits=16;
		fixtureDef.filter.maskBits=8;
		Body body=world.createBody(bodyDef);
		body.createFixture(fixtureDef).setUserData("lamp");
		shape.dispose();
	
		StarPickup entity = new StarPickup(body, 32f,32f);
		
		layers[layer].add(entity);
		// The id is set after the layer add, and no bodies entry is made.
		entity.setId(((Integer)obj.getProperties().get("id")));
		
		body.setUserData(entity);
	
	
	}
	/**
	 * Records the start as a Checkpoint in pixels; no body is created.
	 */
	void createStart(MapObject obj,int layer) {
		float x=((Float)obj.getProperties().get("x"));
		float y=((Float)obj.getProperties().get("y"));
		// Coordinates stay in pixels, and the checkpoint starts 64 px left of the start object. At
		// most one checkpoint is ever kept.
		Checkpoint check = new Checkpoint(x-64,y,98.46154f,116.92308f);
		if (checkpoints.size>0)
		{
			// only a start position not right of the last one replaces it
			if (checkpoints.get(checkpoints.size-1).getCenterX()>=x)
			{
				checkpoints.clear();
				checkpoints.add(check);
			}
		}
		else
		{
			checkpoints.add(check);
		}
	}
	/**
	 * Builds the valun: a dynamic circle with the half-width as radius, tagged grass, with angular
	 * damping 1.2 unless set.
	 */
	void createBoulder(MapObject obj,int layer) {
		BodyDef bDef = new BodyDef();
		FixtureDef fDef=new FixtureDef();
	
		bDef.type=DynamicBody;
	
		float x=((Float)obj.getProperties().get("x"))/100f;
		float y=((Float)obj.getProperties().get("y"))/100f;
		float width=((Float)obj.getProperties().get("width"))/2;
	
		float friction=1f;
		float weight=1f;
	
		if (obj.getProperties().containsKey("weightMul"))
		{
			weight=((Float)obj.getProperties().get("weightMul"));
		}
		if (obj.getProperties().containsKey("frictionMul"))
		{
			friction=1f*((Float)obj.getProperties().get("frictionMul"));
		}
	
		Shape shape=new CircleShape();
		shape.setRadius(width/100f);
		
		if (obj.getProperties().containsKey("angularDamping"))
		{
			bDef.angularDamping=(((Float)obj.getProperties().get("angularDamping")));
		}
		else
		{
			bDef.angularDamping=1.2f;
		}
		
		fDef.shape=shape;
		fDef.filter.categoryBits=32;
	
		// Friction is 0.2 times frictionMul, so 0.2 without the key.
		fDef.friction=0.2f*friction;
		// Example: 80 px wide gives 40·40/9000 ≈ 0.178 times weightMul.
		fDef.density=(width*width)/9000.0f*weight;
		fDef.restitution=0.2f;
	
	
		Body body=world.createBody(bDef);
	
		body.createFixture(fDef).setUserData("grass");
		body.setAwake(false);
		TextureRegion texture=null;
		float angle=0f;
		if (obj.getClass()==TiledMapTileMapObject.class) {
			TextureMapObject texObj = (TiledMapTileMapObject)obj;
				texture=texObj.getTextureRegion();
				angle = texObj.getRotation();
		}
		// The roller is positioned through its bounding square, with width used for both
		// half-extents.
		placeBody(body, x,  y,  width/100f,  width/100f, angle);
		shape.dispose();
		ImageBody entity = new ImageBody(body, width,width,texture);
		
	
		layers[layer].add(entity);
	
		bodies.put(((Integer)obj.getProperties().get("id")), body);
	
		body.setUserData(entity);
	}
	/**
	 * Builds a static sensor box tagged water and a WaterBody; the object's height sets how deep
	 * the sensor reaches.
	 */
	void createWater(MapObject obj,int layer) {
		BodyDef bDef = new BodyDef();
		FixtureDef fDef = new FixtureDef();
	bDef.type=StaticBody;
	
	float x=((Float)obj.getProperties().get("x"))/100f;
	float y=((Float)obj.getProperties().get("y"))/100f;
	// Width and height stay full pixels here, while most create methods halve them on reading.
	float width = ((Float)obj.getProperties().get("width"));
	float height = ((Float)obj.getProperties().get("height"));
	
	
	// The sensor covers the lower 90% of the object. A 100 px tall object gives a box from y to y
	// + 0.9 m, centred at y + 0.45 m.
	bDef.position.set(x+(width/2f)/100f, y+0.9f*(height/2f)/100f);
	PolygonShape shape=new PolygonShape();
	
	shape.setAsBox((width/2f)/100f,0.9f*(height/2f)/100f);
	
	fDef.shape=shape;
	// A sensor reports overlaps without pushing bodies apart, so objects pass into the water.
	fDef.isSensor=true;
	fDef.filter.categoryBits=32;
	// Overlaps are reported with categories 8 and 32.
	fDef.filter.maskBits=8|32;
	
	Body body=world.createBody(bDef);
	body.createFixture(fDef).setUserData("water");
	
	shape.dispose();
// The cast throws ClassCastException for any object that is not a TiledMapTileMapObject.
TextureRegion texture=((TiledMapTileMapObject)obj).getTextureRegion();
// WaterBody receives pixel coordinates and half sizes.
WaterBody entity = new WaterBody(body,x*100f,y*100f, (width/2f), (height/2f), texture);
// The lower-case key "powermul" is distinct from the "powerMul" key read by createJump.
if (obj.getProperties().containsKey("powermul"))
{
	entity.setPower((Float)obj.getProperties().get("powermul"));
}


layers[layer].add(entity);

	body.setUserData(entity);
	
	}
	/**
	 * Builds a circle inside a BeachBall, static with category 2 or dynamic with category 32
	 * according to the static property.
	 */
	void createWheel(MapObject obj,int layer) {
		BodyDef bDef = new BodyDef();
		FixtureDef fDef=new FixtureDef();
		TextureRegion texture=null;

		if (obj.getClass()==TiledMapTileMapObject.class) {
			TextureMapObject texObj = (TiledMapTileMapObject)obj;
			texture=texObj.getTextureRegion();
		}
		float x=((Float)obj.getProperties().get("x"))/100f;
		float y=((Float)obj.getProperties().get("y"))/100f;
		float width=((Float)obj.getProperties().get("width"))/2;
		// The centre is offset by the half-width on both axes, like createBall, but the radius
		// here is the full half-width.
		bDef.position.set(x+(width/100f), y+(width/100f));
	
	float friction=0.8f; 
	float weight=1f;
	
	if (obj.getProperties().containsKey("static")) {
		if ((boolean)obj.getProperties().get("static"))
		{
			bDef.type=StaticBody;
			fDef.filter.categoryBits=2;
		}
		else {			
			bDef.type=DynamicBody;
			fDef.filter.categoryBits=32;
		}
	}
	else {
		bDef.type=DynamicBody;
		fDef.filter.categoryBits=32;
	}
	float maxSpeed=3f;
	
	// The value named maxSpeed becomes an angular damping of 3.
	bDef.angularDamping=maxSpeed;
	 if (obj.getProperties().containsKey("weightMul"))
	 {
		 weight=((Float)obj.getProperties().get("weightMul"));
	 }
	 if (obj.getProperties().containsKey("frictionMul"))
	 {
		 // frictionMul replaces the factor 1 and is then scaled by 0.8.
		 friction=((Float)obj.getProperties().get("frictionMul"));
	 }
	 
	 Shape shape=new CircleShape();
	 shape.setRadius(width/100f);
	 
	 fDef.shape=shape;
	 
	 // Example: frictionMul 0.5 gives 0.4; without the key friction is 0.8.
	 fDef.friction=0.8f*friction;
	 fDef.density=(width*width)/9000.0f*weight;
	 fDef.restitution=0.1f;
	
	
	
	Body body=world.createBody(bDef);
	
	body.createFixture(fDef).setUserData("box");
	
	if (obj.getProperties().containsKey("fixedrotation")) {
		body.setFixedRotation(((Boolean)obj.getProperties().get("fixedrotation")));
	}
	else {
	body.setFixedRotation(false);
	}
	
	body.setAwake(false);
	
	shape.dispose();	 

	// BeachBall gets only the pixel half-width, not the height.
	BeachBall entity = new BeachBall(body, width,texture);
	entity.visible = obj.isVisible();

	
	
	layers[layer].add(entity);

	body.setUserData(entity);
	
	bodies.put(((Integer)obj.getProperties().get("id")), body);

	}
}
