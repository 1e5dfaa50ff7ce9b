/*
 * Box2D contact listener that reads string tags from fixture user data and turns contacts into
 * state that game code polls: ground counts, a bounce or push vector, lists of pickup, chest, jump
 * and water bodies, and trigger events. beginContact, endContact and preSolve each skip a pair if
 * a fixture or its user data is null. Each then runs its handler chain with the fixtures in (b, a)
 * order, and again in (a, b) order with the shared world normal negated, stopping at the first
 * handler that claims the pair. The pushed and bounced flags and the trigger list stay set until
 * the caller clears them.
 */
package game.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Array;
import com.raldavik.mkenin.runner.FarmGame;
import game.entity.Chest;
import game.entity.CoinEntity;
import game.entity.Creature;
import game.entity.TriggerData;
import game.entity.ShooterEnemy;
import game.entity.WaterBody;

import java.util.Map;

public class GameContactListener implements ContactListener {
    /**
     * Foot contacts with ground fixtures. handleFootEnter raises it and handleFootEnd lowers it;
     * resetGround zeroes it.
     */
    private int groundContacts = 0;
    private int playerGroundContacts = 0;

    /**
     * Holds the normal of the last grass or box contact steeper than 0.6 in y. It is not reset
     * when that contact ends.
     */
    private Vector2 groundNormal = new Vector2();

    private boolean bounced = false;
    private Vector2 bounceVelocity = new Vector2(0,0);

    private boolean pushed = false;
    private Vector2 pushVelocity = new Vector2(0,0);

    /**
     * Each water contact adds both of its bodies, and each end removes one copy of each.
     */
    private Array<Body> waterBodies = new Array<>();
    /**
     * Maps a trigger's contactBodyId to the only body that may fire it; handleTrigger reads it.
     */
    Map<Integer, Body> triggerBodies;

    private Array<Body> pickups = new Array<>();
    private Array<Body> chests = new Array<>();

    private Array<Body> jumpBodies = new Array<>();

    /**
     * Foot contacts can add the same fixture more than once. removeValue takes out one copy per
     * end, which keeps this list in step with groundContacts.
     */
    private Array<Fixture> groundFixtures = new Array<>();
    private Array<Fixture> playerGroundFixtures = new Array<>();

    private Array<TriggerEvent> triggerEvents = new Array<TriggerEvent>();

    public static class TriggerEvent{
        public TriggerData trigger;
        public Body body;

        TriggerEvent(TriggerData trigger, Body body){
            this.trigger = trigger;
            this.body = body;
        }
    }

    /**
     * Compares by identity so a chest body is listed once, however many contacts its fixtures
     * start.
     */
    private void addChest(Body chest) {
        for (Body c : chests) {
            if (c == chest) return;
        }
        chests.add(chest);
    }

    private void addJumpBody(Body body) {
        for (Body b : jumpBodies) {
            if (b == body) return;
        }
        jumpBodies.add(body);
    }

    public Array<Body> getJumpBodies() {
        return jumpBodies;
    }

    public Vector2 getBounceVelocity(){
        return bounceVelocity;
    }

    public Vector2 getGroundNormal(){
        return groundNormal;
    }

    public Array<TriggerEvent> getTriggerEvents() {
        return triggerEvents;
    }

    public Array<Body> getWaterBodies(){
        return waterBodies;
    }

    public boolean hasGround(){
        return groundContacts > 0;
    }

    public boolean hasPlayerGround(){
        return playerGroundContacts > 0;
    }

    public void clearPush(){pushed = false;}
    public void clearBounce(){bounced = false;}

    /**
     * Copies the components instead of keeping the reference, because the manifold normal is later
     * flipped in place with scl(-1).
     */
    void push(Vector2 normal) {
        pushed = true;
        pushVelocity.x = normal.x;
        pushVelocity.y = normal.y;
    }

    void bounce(Vector2 normal) {
        bounced = true;
        bounceVelocity.x = normal.x;
        bounceVelocity.y = normal.y;
    }

    public boolean isBounced() {return bounced;}

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();

        // Box2D can report a contact whose fixture is null; such pairs and untagged fixtures are
        // skipped before any equals call.
        if (a == null || b == null) return;
        if (a.getUserData() == null || b.getUserData() == null) return;
        Vector2 normal = contact.getWorldManifold().getNormal();
        if (handlePreSolve(b, a, normal)){
            // A contact disabled in preSolve gets no collision response for this step only.
            // preSolve runs again on the next step, so the check repeats while the fixtures touch.
            contact.setEnabled(false);
            return;
        }
        // scl(-1) flips the shared manifold normal in place, so this call sees the normal from the
        // other fixture's side.
        if (handlePreSolve(a, b, normal.scl(-1))){
            contact.setEnabled(false);
            return;
        }
    }

    /**
     * Clears only the foot ground state; playerGroundContacts and playerGroundFixtures are left as
     * they are.
     */
    public void resetGround(){
        groundContacts = 0;
        groundFixtures.clear();
    }

    @Override
    public void endContact(Contact contact) {
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();

        if (a == null || b == null) return;
        if (a.getUserData() == null || b.getUserData() == null) return;

        // The endContact callback runs the handleEnd chain. That chain takes back the counts and
        // list entries that the handleBegin chain, run from beginContact, adds.
        if (handleEnd(b, a)) return;
        if (handleEnd(a, b)) return;
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) { }

    @Override
    public void beginContact(Contact contact) {
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();

        if (a == null || b == null) return;
        if (a.getUserData() == null || b.getUserData() == null) return;

        Vector2 normal = contact.getWorldManifold().getNormal();

        if (handleBegin(b, a, normal)) return;
        if (handleBegin(a, b, normal.scl(-1))) return;
    }

    FarmGame game;

    public GameContactListener(FarmGame game, Map<Integer, Body> triggerBodies){
        this.game = game;
        this.triggerBodies = triggerBodies;
    }

    /**
     * Claims any ammo contact except one with a foot. The player bounce uses a copy of the normal
     * so the manifold normal is not scaled, and the ammo body joins pickups only once.
     */
    boolean handleAmmo(Fixture a, Fixture b, Vector2 normal){
        if (a.getUserData().equals("ammo") && !b.getUserData().equals("foot")){
            if (b.getUserData().equals("player")){
                bounce(normal.cpy().scl(0.8f));
            }
            boolean found = false;

            if (pickups.contains(a.getBody(), true)){
                found = true;
            }
            if (!found) {
                pickups.add(a.getBody());
            }

            return true;
        }
        return false;
    }

    /**
     * Order matters: triggers and water come first so they never count as ground. Foot comes last,
     * and handlePlayerContact claims every pair whose a is tagged player.
     */
    boolean handleBegin(Fixture a, Fixture b, Vector2 normal) {
        if (handleTrigger(a, b)) return true;
        if (handleWaterContact(a, b)) return true;
        if (handlePlayerContact(a, b, normal)) return true;
        if (handleAmmo(a, b, normal)) return true;
        if (handleEnemy(a, b, normal)) return true;
        if (handleFootEnter(a, b, normal)) return true;

        return false;
    }

    boolean handleEnd(Fixture a, Fixture b) {
        if (handleWaterEnd(a, b)) return true;

        if (handleFootEnd(a, b)) return true;
        if (handlePlayerEnd(a, b)) return true;

        return false;
    }

    /**
     * Both branches make the same change. Trigger and water fixtures are skipped because
     * handleFootEnter never counts them, and any foot pair is claimed.
     */
    boolean handleFootEnd(Fixture a, Fixture b) {
        if (a.getUserData().equals("foot")) {
            if (b.getUserData().equals("jump")){
                if (groundFixtures.contains(b, true)) {
                    groundContacts--;
                    groundFixtures.removeValue(b, true);
                }
            }
            else if (!b.getUserData().equals("trigger") && !b.getUserData().equals("water")) {
                if (groundFixtures.contains(b, true)) {
                    groundContacts--;
                    groundFixtures.removeValue(b, true);
                }
            }
            return true;
        }
        else return false;
    }

    /**
     * Undoes handlePlayerContact. Jump fixtures are removed from groundFixtures without changing
     * groundContacts, as when they were added.
     */
    boolean handlePlayerEnd(Fixture a, Fixture b){
        if (a.getUserData().equals("player")){
            if (playerGroundFixtures.contains(b, true)){
                playerGroundContacts--;
                playerGroundFixtures.removeValue(b, true);
            }
            if (b.getUserData().equals("jump")){
                if (groundFixtures.contains(b, true)) {
                    groundFixtures.removeValue(b, true);
                }
            }
            else if (b.getUserData().equals("water")){
                waterBodies.removeValue(a.getBody(), true);
                waterBodies.removeValue(b.getBody(), true);
            }
            return true;
        }
        return false;
    }

    /**
     * Grass, ground and foot pairs are claimed with no change, since handleWaterContact never
     * added their bodies.
     */
    boolean handleWaterEnd(Fixture a, Fixture b) {
        if (a.getUserData().equals("water")) {
            if (b.getUserData().equals("grass") || b.getUserData().equals("ground") || b.getUserData().equals("foot")){
                return true;
            }
            waterBodies.removeValue(a.getBody(), true);
            waterBodies.removeValue(b.getBody(), true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * a tagged pila or fork with b tagged enemy or spider puts the enemy in pickups. Any other
     * pila or fork pair falls through to the enemy check below, which does not match, so it
     * returns false.
     */
    boolean handleEnemy(Fixture a, Fixture b, Vector2 normal) {
        if (a.getUserData().equals("pila") || a.getUserData().equals("fork")){
            if (b.getUserData().equals("enemy") || b.getUserData().equals("spider")){
                pickups.add(b.getBody());
                return true;
            }
        }

        if (a.getUserData().equals("enemy")){
            if (b.getUserData().equals("player")){
                push(normal);
            }
            else if (b.getUserData().equals("fork")){
                pickups.add(a.getBody());
            }
            else if (b.getUserData().equals("spike")){
                // The cast requires spike bodies to carry a ShooterEnemy as user data.
                ShooterEnemy sh = (ShooterEnemy) b.getBody().getUserData();
                if (sh.isActive()){
                    // atan2(cross, dot) gives the signed angle from the shooter direction to the
                    // normal, and the factor scales radians to degrees. Example: direction (1,0)
                    // and normal (0.5,0.866) give 60 degrees, which is not below 60, so nothing is
                    // added.
                    float ang = (float) Math.atan2(sh.getDirection().crs(normal), sh.getDirection().dot(normal));
                    float deg = ang * 57.295776f;

                    if (Math.abs(deg) < 60){
                        pickups.add(a.getBody());
                    }
                }
            }
            else {
                // An enemy that is a dynamic body is picked up when the other body has more than
                // twice its mass. Example: masses 1 and 2.5 qualify, since 2.5 > 2.
                float size = a.getBody().getMass();
                float size2 = b.getBody().getMass();

                // pickup
                if (a.getBody().getType() == BodyDef.BodyType.DynamicBody && size2 > size * 2){
                    if (!pickups.contains(a.getBody(), true)){
                        pickups.add(a.getBody());
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Any foot contact is claimed. For jump fixtures, both bodies are added to jumpBodies unless
     * the foot body is already there.
     */
    boolean handleFootEnter(Fixture a, Fixture b, Vector2 normal) {
        if (a.getUserData().equals("foot")) {
            if (b.getUserData().equals("jump")){
                groundContacts++;
                groundFixtures.add(b);

                if (!jumpBodies.contains(a.getBody(), true)){
                    addJumpBody(b.getBody());
                    addJumpBody(a.getBody());
                }

                return true;
            }
            else if (!b.getUserData().equals("trigger") && !b.getUserData().equals("water")) {
                groundContacts++;
                groundFixtures.add(b);
            }
            return true;
        } else {
            return false;
        }
    }

    boolean isOnlyUpBlocked(Fixture a, Fixture b, Vector2 normal){
        if (a.getUserData() != null && a.getUserData().equals("onlyup")){
            // The contact is kept only for a player fixture whose b.getBody().getLinearVelocity().y
            // is below 0.0001 and whose normal.y is at most 0.6. Anything else, including a fixture
            // with a null getUserData(), returns true and is disabled.
            if (b.getUserData() == null || !b.getUserData().equals("player") || !(b.getBody().getLinearVelocity().y < 0.0001f) || normal.y > 0.6f){
                return true;
            }
        }
        return false;
    }

    /**
     * Claims every pair whose a is tagged player, including tags with no branch, so later handlers
     * in handleBegin never see that ordering.
     */
    boolean handlePlayerContact(Fixture a, Fixture b, Vector2 normal){
        if (a.getUserData().equals("player")){
            if (b.getUserData().equals("moneta")){
                // The cast requires moneta bodies to carry a CoinEntity as user data. A coin that
                // is no longer alive is claimed but not added.
                if (((CoinEntity)b.getBody().getUserData()).isAlive()) {
                    pickups.add(b.getBody());
                }

                return true;
            }
            else if (b.getUserData().equals("jump")){
                groundFixtures.add(b);

                if (!jumpBodies.contains(a.getBody(), true)){
                    addJumpBody(b.getBody());
                    addJumpBody(a.getBody());
                }
            }
            else if (b.getUserData().equals("water")){
                if (!waterBodies.contains(a.getBody(), true)){
                    waterBodies.add(b.getBody());
                    waterBodies.add(a.getBody());
                }
            }
            else if (b.getUserData().equals("spike")){
                ShooterEnemy sh = (ShooterEnemy) b.getBody().getUserData();
                if (sh.isActive()){
                    float ang = (float) Math.atan2(sh.getDirection().crs(normal), sh.getDirection().dot(normal));
                    float deg = ang * 57.295776f;

                    if (Math.abs(deg) < 60){
                        bounce(normal);
                    }
                }
            }
            else if (b.getUserData().equals("chest")) {
                // Adds an unopened chest only when the normal is within 60 degrees of straight up.
                // Example: normal (0,1) gives 0 degrees, so it is added; (1,0) gives 90 degrees,
                // so it is not.
                if (!((Chest)b.getBody().getUserData()).isOpened()){
                    Vector2 up = new Vector2(0,1);

                    float ang = (float) Math.atan2(up.crs(normal), up.dot(normal));
                    float deg = ang * 57.295776f;

                    if (Math.abs(deg) < 60){
                        addChest(b.getBody());
                    }
                }
            }
            else if (b.getUserData().equals("shipi") || b.getUserData().equals("pila")){
                bounce(normal);
            }
            else if (b.getUserData().equals("ammo")){
                if (!pickups.contains(b.getBody(), true)){
                    pickups.add(b.getBody());
                }
                // Bounce direction is the normal reversed and scaled by 0.8, taken from a copy so
                // the shared normal stays intact.
                bounce(normal.cpy().scl(-0.8f));
            }
            else if (b.getUserData().equals("grass") || b.getUserData().equals("box")){
                // Only a contact whose normal is steeper than 0.6 in y counts as player ground. A
                // fixture is counted once, however many contacts it makes.
                if (normal.y > 0.6f){
                    groundNormal.x = normal.x;
                    groundNormal.y = normal.y;

                    if (!playerGroundFixtures.contains(b, true)){
                        playerGroundContacts++;
                        playerGroundFixtures.add(b);
                    }
                }
            }
            else if (b.getUserData().equals("enemy")){
                push(normal);
            }
            return true;
        }
        return false;
    }

    /**
     * Used only from preSolve. Returning true makes preSolve disable the contact, so the player
     * passes through the lamp while its body is added to pickups.
     */
    boolean handleLamp(Fixture a, Fixture b){
        if (a.getUserData().equals("player") && b.getUserData().equals("lamp")){
            pickups.add(b.getBody());
            return true;
        }
        return false;
    }

    boolean handlePreSolve(Fixture a, Fixture b, Vector2 n){
        if (handleLamp(a, b)) return true;
        if (isOnlyUpBlocked(a, b, n)) return true;

        return false;
    }

    /**
     * Foot and shipi fixtures are claimed without an event, so no other begin handler processes
     * them against a trigger.
     */
    boolean handleTrigger(Fixture a, Fixture b){
        if (a.getUserData().equals("trigger")){
            if (b.getUserData().equals("foot") || b.getUserData().equals("shipi")){
                return true;
            }

            TriggerData trigger = (TriggerData) a.getBody().getUserData();
            // A negative contactBodyId fires for any body. A value of 0 or more that is mapped in
            // triggerBodies fires only for that body. An unmapped 0 fires for any Creature. An
            // unmapped positive value fires nothing.
            if (trigger.contactBodyId >= 0){
                if (triggerBodies.containsKey(trigger.contactBodyId)){
                    if (b.getBody() == triggerBodies.get(trigger.contactBodyId)){
                        triggerEvents.add(new TriggerEvent(trigger, b.getBody()));
                    }
                }
                else if (trigger.contactBodyId == 0 && b.getBody().getUserData() instanceof Creature){
                    triggerEvents.add(new TriggerEvent(trigger, b.getBody()));
                }
            }
            else {
                triggerEvents.add(new TriggerEvent(trigger, b.getBody()));
            }

            return true;
        }
        return false;
    }

    /**
     * Grass, ground and foot pairs are claimed with no effect. Otherwise both bodies are added
     * unless the second one is already listed.
     */
    boolean handleWaterContact(Fixture a, Fixture b){
        if (a.getUserData().equals("water")){
            if (b.getUserData().equals("grass") || b.getUserData().equals("ground") || b.getUserData().equals("foot")){
                return true;
            }

            WaterBody wb = (WaterBody) a.getBody().getUserData();

            if (!waterBodies.contains(b.getBody(), true)){
                waterBodies.add(a.getBody());
                waterBodies.add(b.getBody());
            }

            return true;
        }
        return false;
    }

    /**
     * Trigger events pile up across contacts until this is called.
     */
    public void clearTriggers(){
        triggerEvents.clear();
    }

    public boolean isPushed(){
        return pushed;
    }

    public Array<Body> getPickups() {
        return pickups;
    }

    public Array<Body> getChests() { return chests; }

    public Vector2 getPushVelocity(){
        return pushVelocity;
    }
}
