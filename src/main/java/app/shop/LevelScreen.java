/*
 * Runs one level of a rolling-ball platformer on a Box2D world held by PlayerLevel, with a scene2d
 * Stage for the HUD, touch controls and dialogs. update() clamps the frame time, finishes the
 * loading slider and calls startLevel. During play it runs springs, chests, collisions, queued
 * impulses, camera, landing, damage, bounds and checkpoint checks in that order. Move, jump,
 * spring, chest and enemy-bounce code queue their pushes in playerVelocity, which applyImpulses
 * applies and clears once per frame. The flags paused, fadeActive, levelOver, deathTimer and
 * pendingDelay gate both input and simulation. Several dialog handlers and reward callbacks set
 * restartFlag or respawnFlag rather than reloading, and update() performs the reload or respawn on
 * its next frame.
 */
package app.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import game.core.SceneStack;
import game.core.ScreenInputProcessor;

import game.entity.Chest;
import game.entity.CoinEntity;
import game.entity.DestroyEffect;
import game.entity.DoubleJumpEffect;
import game.entity.FloatingText;
import game.entity.LifePickup;
import game.entity.MagnetEntity;
import game.entity.NullBodyEntity;
import game.entity.PatrolEnemy;
import game.entity.PhysicsEntity;
import game.entity.Player;
import game.entity.SmokeParticle;
import game.entity.SparkleEffect;
import objects.Spring;
import game.entity.StarPickup;
import gameover.BuyHeartDialog;
import app.game.actor.PeaProjectile;
import app.game.actor.SplatEffect;

import app.level.LevelBuilder;
import app.level.LevelObjects;
import app.level.ParallaxBackground;
import app.level.PlayerLevel;
import app.level.StarProgress;

import gameover.CoinRewardButton;
import gameover.FadingLabel;
import gameover.GameOverScreen;
import gameover.PauseDialog;
import gameover.CountdownWindow;
import gameover.SessionData;
import gameover.TextActor;

import com.raldavik.mkenin.runner.PlatformBridge;
import com.raldavik.mkenin.runner.FarmGame;

import java.util.concurrent.TimeUnit;

public class LevelScreen extends GameScreenBase {

    Sprite allTextSprite;
    TextActor levelTitleLabel;
    GameOverScreen rescueDialog;
    GameOverScreen.GameOverActions rescueHandler;
    Image pauseButton;
    Image fadeSprite;
    PauseDialog pauseDialog;
    PauseDialog.Handler pauseHandler;
    Image timerPanel;
    FadingLabel timerLabel;
    private Player playerControl;
    Image[] magnetIcons;
    Image[] livesIcons;
    Sprite[] helpArrows;
    TextActor loadingLabel;
    TextActor[] helpLabels;
    Sprite attackHelpArrow;
    TextActor attackHelpLabel;
    String[] helpTexts;
    Image goldIcon;
    Image goldPanel;
    Sound jumpSound;
    FadingLabel goldLabel;
    float sliderTimer;
    float sliderHeight;
    ParallaxBackground parallaxBackground;
    Image leftButton;
    Image rightButton;
    Image jumpButton;
    Image attackButton;
    TextureRegion[] healthRegions;
    /**
     * Body of the ball, read again from level.getPlayer() after each resetCharacter. Box2D
     * positions are in meters, and the code multiplies by 100 to compare them with level sizes,
     * the ball radius and effect positions, which are in screen units.
     */
    Body player;
    boolean paused;
    /**
     * Set together with levelOver by the rescue handler's next-level path, a closed heart dialog
     * and the pause skip. RescueAdListener treats both being true as a request to skip the level.
     * startLevel clears it.
     */
    boolean levelReady = false;
    /**
     * Polled by update(), which clears it, calls restartLevel and skips the rest of that frame.
     */
    boolean restartFlag = false;
    /**
     * Set by the level's LoadListener. update() starts the level only once this is true and the
     * loading slider has run out.
     */
    boolean loadingDone = false;
    /**
     * Cap for the .x velocity component of the ball, applied in both directions in applyImpulses.
     * The extra push in moveLeft and moveRight stops at the same 3.9.
     */
    float maxSpeed = 3.9F;
    Image sliderSprite = null;
    /**
     * Last flat-ground point in screen units, kept by saveSafePosition; a game over places a
     * checkpoint there.
     */
    Vector2 safePosition = new Vector2();
    /**
     * While positive, moveLeft, moveRight and jump do nothing. It counts down in update only while
     * the foot is on the ground, and reaching zero starts the 2 s death countdown.
     */
    float hurtTimer = 0.0F;
    /**
     * Lets rescue paths that run outside update() ask for a respawn. update() resets the character
     * at pendingCheckpoint on its next frame and reads player and playerControl again.
     */
    boolean respawnFlag = false;
    boolean timerRunning = false;
    int counter = 0;
    int remainingLevels = 3;
    boolean started = false;
    int steps = 0;
    float attackTimer = 0.0F;
    /**
     * Counts first-time level wins while no gold reward button is up. When startLevel sees 4 or
     * more and a network, it resets this to 0 and shows the reward button; the reward callback
     * also resets it.
     */
    int firstWinCount = 0;
    int savedBall = 0;
    boolean rewardGranted = false;
    boolean bonusShown = false;
    boolean rescueFlag = false;
    /**
     * This and the next two flags are set by loadLevel's type listener when the loaded level
     * contains a magnet, ballspike or trymask object. Of the three, only magnetPickup is read in
     * this class, to stop spawnPlayer from adding a magnet.
     */
    boolean magnetPickup = false;
    boolean spikePickup = false;
    boolean maskPickup = false;
    /**
     * Number of star objects in the loaded level, counted by loadLevel's type listener and passed
     * to StarProgress together with the enemy count.
     */
    int collectedStars = 0;
    /**
     * Uses a FitViewport 853 units high, so all HUD positions in this class are in that virtual
     * space, not device pixels.
     */
    Stage stage = new Stage(new FitViewport(FarmGame.screenWidth, 853.0F));
    /**
     * Score, stars and gold of the current run. levelData.gold stays apart from game.gold until
     * winLevel adds it, labels show the sum of the two, and startLevel resets the whole object.
     */
    SessionData levelData = new SessionData();
    /**
     * Grounded state from the previous frame, so that updateLanding reacts only to the change from
     * air to ground.
     */
    boolean wasGrounded = false;
    boolean stageLoaded = false;
    boolean twoLivesBlocked = false;
    int lastTimerSecond = 0;
    /**
     * Seconds of play in this level; it stops growing once pendingDelay starts. It drives the
     * timer label, timeBonus and the saved record.
     */
    float levelTime = 0.0F;
    /**
     * Non-null while a gold reward button exists. It blocks a second button and stops winLevel
     * from counting first wins.
     */
    CountdownWindow goldFlyEffect = null;
    StarProgress progressBar = null;
    LifePickup reviveItem = null;
    boolean helpVisible = false;
    /**
     * Deaths since the last full restart. The fade overlay's tap handler reloads the level only
     * when this is above 0.
     */
    int deathCount = 0;
    /**
     * Win countdown, set to 3 s by winLevel. While positive it blocks movement input, damage, a
     * second finish, the back key and fall handling. When update() runs it out, endLevel opens the
     * result dialog.
     */
    float pendingDelay = 0.0F;
    /**
     * Not a velocity but an impulse queued for this frame, applied and zeroed by applyImpulses.
     * Moves add to it; jump, springs, chests and the enemy bounce replace a component.
     */
    Vector2 playerVelocity = new Vector2();
    float angularBoost = 0.0F;
    /**
     * Checkpoint index passed to resetCharacter on every respawn. Checkpoint callbacks set it, and
     * each restart clears it to 0.
     */
    private int pendingCheckpoint = 0;
    boolean canFinish = true;
    /**
     * True while the full-screen fade overlay is up. Input and simulation stop until the overlay
     * is tapped.
     */
    boolean fadeActive = false;
    boolean levelOver = false;
    /**
     * Seconds of level-title display. It is 4 at construction and after a game over, counts down
     * while the level is not over, and is passed as the alpha to drawAlpha while above 0.
     */
    float titleFade = 4.0F;
    boolean lifeSoundEnabled = false;
    /**
     * Death countdown in seconds. While positive, update() advances only the level and this timer
     * and skips the play steps.
     */
    float deathTimer = 0.0F;
    float speedScale = 1.0F;
    float fallSpeed = -2.0F;
    boolean returningFromVideo = false;
    boolean maskActive = false;
    boolean moving = false;
    float idleTime = 0.0F;
    float frameStep = 0.016666668F;
    float accumulator = 0.0F;
    /**
     * Time of the last smoke puff in milliseconds, which limits spawnSmoke to one puff per 500 ms.
     */
    long lastHitTime = 0L;
    PlayerLevel level;
    int startOffset;
    /**
     * Copy of game.playTime taken at construction. Leaving through the pause menu, or the first
     * game over, subtracts this level's time from it.
     */
    float playTime;
    int levelIndex;

    public LevelScreen(SceneStack sceneStack) {
        super(sceneStack);

        // Each new screen starts with full lives. levelIndex is a local copy of game.currentLevel,
        // and later steps change only the copy.
        level = new PlayerLevel(sceneStack.getGame(), batch);

        game.lives = game.maxLives;

        startOffset = -game.offset;
        playTime = game.playTime;

        levelIndex = game.currentLevel;

        // RescueAdListener is stored on the game, and its onRewarded decides what a finished video
        // gives; its cases are described there.
        game.interstitialCallback = new RescueAdListener();

        game.saveAllSettings();

        game.inGame = true;

        if (!returningFromVideo) {
            game.installAdCallback();
        }

        // The stage must own input so that the on-screen buttons and the key listener added by
        // addHud receive events.
        Gdx.input.setInputProcessor(stage);
    }

    /**
     * Offered by onNextLevel when the player can pay for the next heart. The log key uses the
     * heart count on offer: with maxLives 3 it is show_buy_heart_4.
     */
    private void showBuyHeart() {
        game.sendLog("angryfarm", "show_buy_heart_" + (game.maxLives + 1), "show_buy_heart_" + (game.maxLives + 1));

        BuyHeartDialog dialog = new BuyHeartDialog(game, new BuyHeartDialog.Callback() {
            @Override
            public void onHeartSelected(int price) {
                game.gold -= price;
                game.saveGold();

                game.maxLives++;
                game.saveLives();

                // The icon array length equals maxLives, so the old icons are removed and a longer
                // array is built rather than extended.
                for (int i = 0; i < livesIcons.length; i++) {
                    livesIcons[i].remove();
                }

                game.lives = game.maxLives;

                // createLivesIcons does not put icons on the stage; they appear when addHud runs
                // again in the next startLevel. Only onClose moves on to the next level.
                createLivesIcons();
            }

            @Override
            public void onClose() {
                // Same advance as onNextLevel after its heart check: restartFlag makes update()
                // reload at the new index on the next frame.
                levelIndex++;

                restartFlag = true;

                game.saveAllSettings();

                levelReady = true;

                remainingLevels--;

                game.tryShowInterstitial("full");
            }
        });

        stage.addActor(dialog);
    }

    /**
     * The handler is built on the first pause and reused afterwards, but the dialog is new on
     * every pause.
     */
    private void showPauseDialog() {
        if (pauseHandler == null) {
            createPauseHandler();
        }

        // Skip is offered only with a network and a next level: with 10 levels, levelIndex 8
        // allows it and 9 does not.
        boolean canSkip = game.hasNetwork() && levelIndex + 1 < game.getLevelCount();
        pauseDialog = new PauseDialog(game, pauseHandler, canSkip);

        stage.addActor(pauseDialog);

        Gdx.input.setInputProcessor(stage);
    }

    private void addHud() {
        for (Image icon : livesIcons) {
            stage.addActor(icon);
        }

        stage.addActor(goldPanel);
        stage.addActor(goldIcon);
        stage.addActor(goldLabel);

        stage.addActor(pauseButton);

        // Icons come from the five built by createMagnetIcons, one per active magnet.
        if (game.activeMagnets > 0) {
            for (int i = 0; i < game.activeMagnets; i++) {
                stage.addActor(magnetIcons[i]);
            }
        }

        addControls();

        // key codes: 19 up, 54 Z, 52 X, 4 back
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Up and Z jump and X attacks, in play only like the on-screen buttons. Back
                // toggles pause, or leaves once the level is over. Back returns false during the
                // win countdown so another handler can take it. Every other key is reported as
                // handled.
                if (keycode != Input.Keys.Z && keycode != Input.Keys.UP) {
                    if (keycode == Input.Keys.X) {
                        if (!paused && !fadeActive && !levelOver && deathTimer <= 0.0F) {
                            attack();
                        }
                    } else if (keycode == Input.Keys.BACK) {
                        if (pendingDelay > 0.0F) {
                            return false;
                        }

                        if (levelOver) {
                            // Once the level is over, back leaves the screen instead of toggling
                            // pause.
                            sceneStack.popScene();
                        } else {
                            setPaused(!paused);
                        }

                        FarmGame.playSoundByNameWithVolume("changescreen", 0.1F);

                        return true;
                    }
                } else if (!paused && !fadeActive && !levelOver && deathTimer <= 0.0F) {
                    jump();
                }
                return true;
            }
        });
    }

    /**
     * activeMagnets takes the stored count before the increment, so a paid pickup raises the
     * stored total but not this level's active count. With 2 magnets stored, a paid pickup shows 2
     * icons and saves 3. The stored count stops at 5, which is the number of icons.
     */
    private void addMagnets(boolean paid) {
        int count = game.magnets;
        game.activeMagnets = count;

        if (count < 5 && paid) {
            count++;
            game.magnets = count;
        }

        // Icons already on the stage are added again. scene2d's addActor first takes an actor out
        // of its parent, so nothing is duplicated.
        for (int i = 0; i < game.activeMagnets; i++) {
            stage.addActor(magnetIcons[i]);
        }
    }

    /**
     * Spawns smoke and calls land() only on the frame the ball touches down. wasGrounded is
     * updated afterwards for the next frame's comparison.
     */
    private void updateLanding() {
        if (!wasGrounded && level.isPlayerGrounded()) {
            spawnSmoke(level.getGroundNormal());

            playerControl.land();
        }

        wasGrounded = level.isPlayerGrounded();
    }

    private void updateSafePosition() {
        if (level.isPlayerGrounded()) {
            saveSafePosition(level.getGroundNormal());
        }
    }

    /**
     * Runs after damage each frame. It keeps the ball inside the level horizontally and handles a
     * fall out of the bottom. It is skipped while the level is paused for loading.
     */
    private void checkBounds() {
        if (level != null && level.paused) {
            return;
        }

        // keep the ball inside the level horizontally
        float x = player.getPosition().x * 100.0F;
        float radius = level.ballRadius;
        if (x - radius < 0.0F) {
            // Example: with radius 20 and the ball at x 10, the body moves to 20 / 100 = 0.2 m and
            // keeps its y and angle.
            player.setTransform(radius / 100.0F, player.getPosition().y, player.getAngle());
        } else {
            if (x + radius > level.levelWidth) {
                player.setTransform((level.levelWidth - radius) / 100.0F, player.getPosition().y, player.getAngle());
            }
        }

        // fell below the bottom of the level
        if (player.getPosition().y * 100.0F < level.minY - level.ballRadius * 2.0F) {
            // Falling during the win countdown changes nothing, so a finished level cannot also be
            // lost.
            if (pendingDelay > 0.0F) {
                return;
            }

            // Unless unlockedAll is set, a fall takes every life and always leads to the game-over
            // branch below. With it set, lives are kept, and a fall only respawns the ball while
            // any remain.
            if (!game.unlockedAll) {
                game.lives = 0;

                updateLivesIcons();
            }

            hurtTimer = 0.0F;
            deathCount++;

            if (game.lives > 0) {
                FarmGame.playSoundByNameWithVolume("failround", 0.2F);

                setFade(true);

                game.saveSettings();

                game.pauseGameMusic();

                level.resetCharacter(playerControl, pendingCheckpoint);

                // Both references are taken again from the level after the reset, as every respawn
                // path here does. The queued push and the body speed are cleared so the ball
                // starts still.
                Body body = player = (playerControl = level.getPlayer()).getBody();

                angularBoost = 0.0F;
                playerVelocity.y = 0.0F;
                playerVelocity.x = 0.0F;
                body.setLinearVelocity(0.0F, 0.0F);
            } else {
                // The new checkpoint sits at the last safe ground point. Its listener stores the
                // index in pendingCheckpoint, which later respawns pass to resetCharacter.
                level.addCheckpoint(safePosition.x, safePosition.y, new LevelBuilder.FinishListener() {
                    @Override
                    public void onCheckpoint(int index) {
                        pendingCheckpoint = index;
                    }
                });

                FarmGame.playSoundByNameWithVolume("fail", 0.2F);
                game.pauseGameMusic();

                showGameOver(false);

                titleFade = 4.0F;
            }
        }
    }

    /**
     * Visits the bodies that level.forEachBody hands over this frame. A negative layer skips the
     * visual effects, and for enemies it skips scoring too. The coin, star, life and magnet checks
     * compare exact classes, so subclasses of those types fall through to the final PhysicsEntity
     * branch; only PeaProjectile uses instanceof.
     */
    private void processCollisions() {
        level.forEachBody(new LevelBuilder.BodyVisitor() {
            @Override
            public void visit(Body body, int layer, int enemyIndex) {
                if (body.getUserData() != null && body.getUserData() instanceof PeaProjectile) {
                    if (layer >= 0) {
                        level.addLayerObject(new SplatEffect(body.getPosition().x * 100.0F, body.getPosition().y * 100.0F, 32.0F, 32.0F), layer);
                    }

                    FarmGame.playSoundByNameWithVolume("snowball", 0.1F);
                } else if (body.getUserData() != null && body.getUserData().getClass() == CoinEntity.class) {
                    if (layer >= 0) {
                        level.addLayerObject(new SparkleEffect(body.getPosition().x * 100.0F, body.getPosition().y * 100.0F, 50.0F, 50.0F, 0.0F), layer);

                        FloatingText flyLabel = new FloatingText(FarmGame.arialFont, "+" + 5);
                        flyLabel.setZoom(0.6F);
                        flyLabel.moveTo(body.getPosition().x * 100.0F, body.getPosition().y * 100.0F);
                        flyLabel.startFade(0.5F);
                        flyLabel.setDrift(60.0F);
                        flyLabel.setTint(Color.GOLD);
                        level.addLayerObject(flyLabel, layer);
                    }

                    // Coin gold goes to levelData.gold, not game.gold. The next startLevel clears
                    // it unless winLevel has moved it to game gold first.
                    levelData.gold += 5;

                    updateGoldLabel();

                    levelData.score += 5;

                    FarmGame.playSoundByNameWithVolume("moneta", 0.2F);
                } else if (body.getUserData() != null && body.getUserData().getClass() == StarPickup.class) {
                    progressBar.advanceStar();

                    if (layer >= 0) {
                        level.addLayerObject(new SparkleEffect(body.getPosition().x * 100.0F, body.getPosition().y * 100.0F, 50.0F, 50.0F, 0.0F), layer);
                    }

                    levelData.score += 5;

                    FarmGame.playSoundByNameWithVolume("moneta", 0.2F);
                } else if (body.getUserData() != null && body.getUserData().getClass() == LifePickup.class) {
                    // Life pickups do nothing while unlockedAll is set.
                    if (!game.unlockedAll) {
                        LifePickup pickup = (LifePickup) body.getUserData();

                        // prevent picking it up twice
                        pickup.getBody().setActive(false);

                        // A video pickup grants its life only in the reward callback. That
                        // callback also sets rescueFlag and raises the fade overlay, so the tap
                        // that clears the overlay does not reload the level.
                        if (pickup.requiresVideo()) {
                            game.saveAllSettings();

                            if (game.hasNetwork()) {
                                game.showRewardedVideoWithCallback(new PlatformBridge.AdListener() {
                                    @Override
                                    public void onRewarded(String placement, int amount) {
                                        addLives(1);

                                        game.sendLog("runnerball2", "take_live", "take_live");

                                        reviveItem = null;

                                        saveState();

                                        rescueFlag = true;
                                        setFade(true);

                                        game.saveSettings();
                                    }
                                });
                            } else {
                                game.showMessage(game.getLocalizedString("noVideoStr"));
                            }
                        } else {
                            addLives(1);
                        }
                    }
                } else if (body.getUserData() != null && body.getUserData().getClass() == MagnetEntity.class) {
                    final MagnetEntity pickup = (MagnetEntity) body.getUserData();

                    if (pickup.requiresVideo()) {
                        if (game.hasNetwork()) {
                            game.showRewardedVideoWithCallback(new PlatformBridge.AdListener() {
                                @Override
                                public void onRewarded(String placement, int amount) {
                                    game.sendLog("runnerball2", "take_magnet", "take_magnet");

                                    game.sendLog("runnerball2", "take_magnet_" + game.magnets, "take_magnet_" + game.magnets);

                                    // requiresVideo() is true on this path, so addMagnets raises
                                    // the stored magnet count.
                                    addMagnets(pickup.requiresVideo());

                                    rescueFlag = true;
                                    setFade(true);

                                    game.saveSettings();

                                    saveState();
                                }
                            });
                        } else {
                            game.showMessage(game.getLocalizedString("noVideoStr"));
                        }
                    } else {
                        FarmGame.playSoundByNameWithVolume("moneta", 0.2F);

                        game.sendLog("runnerball2", "take_magnet_free", "take_magnet_free");
                        // A free magnet passes false, so the stored count stays the same and only
                        // the active count and icons refresh.
                        addMagnets(pickup.requiresVideo());
                    }
                } else if (body.getUserData() != null) {
                    // Any other user data must be a PhysicsEntity, or this cast throws.
                    PhysicsEntity entity = (PhysicsEntity) body.getUserData();

                    // A projectile gives no score, kill event or bounce.
                    if (layer >= 0 && !entity.projectile) {
                        levelData.score += 15;

                        game.sendLog("runnerball2", "level_" + levelIndex + "_kill_" + enemyIndex,
                                "level_" + levelIndex + "_kill_" + enemyIndex);

                        FarmGame.playSoundByNameWithVolume("balloon", 0.2F);

                        progressBar.advanceKill();

                        level.addLayerObject(new DestroyEffect(body.getPosition().x * 100.0F, body.getPosition().y * 100.0F, 64.0F, 64.0F), layer);

                        float enemyX = body.getPosition().x;
                        float enemyY = body.getPosition().y;

                        // offset points from the enemy to the ball, in meters.
                        Vector2 offset = player.getPosition().sub(enemyX, enemyY);

                        // bounce the ball off a close enemy
                        if (offset.len() < 1.0F) {
                            Vector2 push = offset.nor().scl(entity.scale * 1.5F);

                            // The push replaces the queued x and y, so movement queued by
                            // handleInput, or a spring or chest push, earlier this frame is
                            // dropped. Example: a ball 0.6 m to the right of an enemy with scale 2
                            // gets a queued impulse of (3, 0).
                            playerVelocity.x = push.x;
                            playerVelocity.y = push.y;
                        }
                    }
                }
            }
        });
    }

    /**
     * Takes at most one hit per frame from the level's contact state. A push wins over a bounce,
     * and whichever one is read is cleared so it does not hit again next frame.
     */
    private void processDamage() {
        if (game.lives <= 0) {
            return;
        }

        boolean hit = level.isPushed();
        Vector2 direction;

        if (hit) {
            direction = level.getPushVelocity();

            level.resetContacts();
        } else {
            hit = level.isBounced();
            if (hit) {
                direction = level.getBounceVelocity();

                level.clearBounce();
            } else {
                direction = null;
            }
        }

        // No damage is taken during the win countdown. Only the last life changes the outcome: on
        // the ground the ball dies with a 2 s countdown, while in the air it is hurt and hurtTimer
        // 0.2 holds the death back until it lands.
        if (hit && pendingDelay == 0.0F && direction != null) {
            loseLife();

            if (game.lives <= 0) {
                speedScale = 1.0F;
                fallSpeed = -2.0F;

                if (level.isFootOnGround()) {
                    // In special mode the last life starts a 2 s death countdown. Otherwise
                    // hurtTimer blocks moving and jumping.
                    deathTimer = 2.0F;

                    FarmGame.playSoundByNameWithVolume("failround", 0.2F);

                    playerControl.die();
                } else {
                    playerControl.hurt();

                    FarmGame.playSoundByNameWithVolume("ups", 0.1F);

                    hurtTimer = 0.2F;
                }
            } else {
                playerControl.hurt();

                FarmGame.playSoundByNameWithVolume("ups", 0.1F);

                // Knockback opposite the contact velocity at 70 %, applied at once rather than
                // queued: a direction of (2, -1) gives an impulse of (-1.4, 0.7) at the ball's
                // centre.
                player.applyLinearImpulse(-direction.x * 0.7F, -direction.y * 0.7F, player.getPosition().x, player.getPosition().y, true);
            }
        }
    }

    private void followPlayer() {
        level.checkWater(player);
    }

    /**
     * One handler instance serves every rescue dialog; showRescueDialog builds it on first use.
     */
    private void createRescueHandler() {
        rescueHandler = new GameOverScreen.GameOverActions() {
            @Override
            public void onMenu() {
                game.saveSettings();

                sceneStack.popScene();

                FarmGame.playSoundByNameWithVolume("changescreen", 0.1F);
            }

            @Override
            public void onNextLevel() {
                // heartPrices is indexed by the current heart count, so with maxLives 3 the next
                // heart costs heartPrices[3]. Once maxLives reaches the array length, no heart is
                // offered.
                int maxLives = game.maxLives;
                int[] heartPrices = game.heartPrices;

                // offer an extra heart if the player can afford it
                if (maxLives < heartPrices.length && game.gold >= heartPrices[maxLives]) {
                    showBuyHeart();
                    return;
                }

                // restartFlag makes update() call restartLevel, which loads the new index on the
                // next frame. levelReady, together with the dialog's levelOver, lets
                // RescueAdListener treat a later reward as a level skip.
                levelIndex++;

                restartFlag = true;

                game.saveAllSettings();

                levelReady = true;

                remainingLevels--;

                game.tryShowInterstitial("full");
            }

            @Override
            public void onRestart() {
                // Unlike restartLevel, this path also shows an interstitial, pauses music and
                // refreshes the icons. levelOver is cleared only after loadLevel has put up the
                // loading screen.
                game.tryShowInterstitial("full");

                game.pauseGameMusic();

                game.lives = game.maxLives;
                pendingCheckpoint = 0;
                deathCount = 0;

                loadLevel();

                levelOver = false;

                game.saveSettings();
                updateLivesIcons();
            }

            @Override
            public void onRescue() {
                // Without a network the dialog stays open and only a message shows. With one, the
                // dialog closes and the mask and two-lives flags are cleared before the video
                // starts.
                if (game.hasNetwork()) {
                    rescueDialog.remove();

                    maskActive = false;
                    twoLivesBlocked = false;

                    game.showRewardedVideo();

                    game.sendLog("runnerball2", "rescue_reward", "rescue_reward");
                } else {
                    game.showMessage(game.getLocalizedString("noVideoStr"));
                }
            }

            @Override
            public void onContinue() {
                // The first rescue is free, once. markFirstRescueDone records it on both the free
                // and the paid path.
                if (game.firstRescueLive) {
                    game.sendLog("runnerball2", "rescue_free", "rescue_free");
                    game.markFirstRescueDone();
                    rescueDialog.remove();
                    rescue();
                    return;
                }

                // The price may be paid from level gold and saved gold together. With too little
                // of both, nothing happens and the dialog stays open.
                if (game.gold + levelData.gold >= game.continuePrice) {
                    rescueDialog.remove();

                    int price = game.continuePrice;

                    // pay with the gold collected in this level first
                    int levelGold = levelData.gold;
                    if (levelGold > 0) {
                        // Example with continuePrice 100: level gold 30 gives rest -70, so level
                        // gold becomes 0 and 70 comes from game.gold. Level gold 150 leaves 50 and
                        // costs game.gold nothing.
                        int rest = levelGold - price;
                        levelData.gold = rest;
                        price = 0;

                        if (rest < 0) {
                            levelData.gold = 0;
                            price = -rest;
                        }
                    }
                    game.gold -= price;
                    game.saveGold();

                    // The label shows saved plus level gold, the same sum that updateGoldLabel
                    // writes.
                    goldLabel.setText("" + (game.gold + levelData.gold));

                    game.sendLog("runnerball2", "rescue_gold", "rescue_gold");

                    game.markFirstRescueDone();

                    rescue();
                }
            }
        };
    }

    private void createPauseHandler() {
        // Built once by showPauseDialog. Every action except onMenu and onSkip unpauses first,
        // which puts the controls back.
        pauseHandler = new PauseDialog.Handler() {
            @Override
            public void onMenu() {
                sceneStack.popScene();

                FarmGame.playSoundByNameWithVolume("changescreen", 0.1F);

                // Leaving from pause removes this level's time from the play-time copy, as
                // showGameOver does.
                playTime -= levelTime;

                game.saveSettings();
            }

            @Override
            public void onRestart() {
                setPaused(false);

                // The assignment refills lives, and the level reloads only if maxLives is above 0.
                if ((game.lives = game.maxLives) > 0) {
                    game.tryShowInterstitial("full");

                    game.pauseGameMusic();

                    pendingCheckpoint = 0;
                    deathCount = 0;

                    loadLevel();

                    updateLivesIcons();
                }
            }

            @Override
            public void onResume() {
                setPaused(false);
            }

            @Override
            public void onClose() {
                setPaused(false);

                game.pauseGameMusic();
            }

            @Override
            public void onSkip() {
                // The reward listener skips a level that is over with no lives left.
                game.lives = 0;
                levelOver = levelReady = true;
            }
        };
    }

    /**
     * Paired with addControls. It runs on pause and on a win, so the buttons cannot be pressed
     * under the dialog or during the countdown.
     */
    private void removeControls() {
        leftButton.remove();
        rightButton.remove();
        jumpButton.remove();
        attackButton.remove();
    }

    private void createPauseButton() {
        TextureRegion texture = new TextureRegion(game.getTexture("guibuttons"), 384, 256, 128, 128);
        pauseButton = new Image(texture);
        pauseButton.setSize(94.77778F, 96.67333F);
        pauseButton.setPosition(FarmGame.screenWidth - 94.77778F, 728.2222F, Align.center);
        pauseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setPaused(true);
            }
        });
    }

    /**
     * Run by update() when restartFlag is set: full lives, no checkpoint and no deaths, then a
     * reload at the current levelIndex.
     */
    private void restartLevel() {
        game.lives = game.maxLives;

        pendingCheckpoint = 0;
        deathCount = 0;

        loadLevel();
    }

    /**
     * Left sets +11.5 and right sets -11.5 through player.setAngularVelocity(); the two must stay
     * mirrored. Each call adds at most 0.14 to the queued .x impulse.
     */
    private void moveLeft() {
        if (hurtTimer > 0.0F) {
            return;
        }

        // Any move hides the first-level help and marks the ball as moving for this frame;
        // handleInput clears that flag at the start of each frame.
        moving = true;

        helpVisible = false;

        if (!playerControl.isStunned()) {
            if (player.getAngularVelocity() < 11.5F) {
                player.setAngularVelocity(11.5F);

                // The push stops near -maxSpeed, the same limit applyImpulses clamps to.
                if (player.getLinearVelocity().x > -maxSpeed) {
                    playerVelocity.x += -0.07F;
                }
            }

            // A second, weaker push outside special mode, only while .x is above -2.5.
            if (!level.isFootOnGround() && player.getLinearVelocity().x > -2.5F) {
                playerVelocity.x += -0.07F;
            }
        }

        playerControl.setFacingLeft(true);
        // The first argument is true while the ball spins. The second is true only when no x push
        // is queued and the spin is zero.
        playerControl.setAnimation(player.getAngularVelocity() != 0.0F, playerVelocity.x == 0.0F && player.getAngularVelocity() == 0.0F);
    }

    /**
     * Mirror of moveLeft, with spin -11.5 and pushes of +0.07 bounded by maxSpeed and 2.5.
     */
    private void moveRight() {
        if (hurtTimer > 0.0F) {
            return;
        }

        moving = true;

        helpVisible = false;

        if (!playerControl.isStunned()) {
            if (player.getAngularVelocity() > -11.5F) {
                player.setAngularVelocity(-11.5F);

                if (player.getLinearVelocity().x < maxSpeed) {
                    playerVelocity.x += 0.07F;
                }
            }

            if (!level.isFootOnGround() && player.getLinearVelocity().x < 2.5F) {
                playerVelocity.x += 0.07F;
            }
        }

        playerControl.setFacingLeft(false);
        playerControl.setAnimation(player.getAngularVelocity() != 0.0F, playerVelocity.x == 0.0F && player.getAngularVelocity() == 0.0F);
    }

    /**
     * Returns false only when canJump() blocks the jump outside special mode. A stunned or
     * hurt ball returns true although nothing happens.
     */
    private boolean jump() {
        if (!playerControl.isStunned() && !(hurtTimer > 0.0F)) {
            if (!level.isFootOnGround() && !playerControl.canJump()) {
                return false;
            }

            // The .y velocity is zeroed first so a jump from a fall gets the full impulse.
            player.setLinearVelocity(player.getLinearVelocity().x, 0.0F);

            // The 12 is queued, not applied. applyImpulses applies it later this frame and, since
            // 12 is above 5.5, lets the vertical speed reach 10.82 × 12 / 5.5 ≈ 23.6.
            playerVelocity.y = 12.0F;

            moving = true;

            attackTimer = 0.2F;

            FarmGame.playSound(jumpSound, 0.1F);

            playerControl.onJump();

            // An air jump gets a double-jump effect in the ball's layer and only 60 % of the
            // impulse, which is 7.2.
            if (!level.isFootOnGround()) {
                level.addLayerObject(new DoubleJumpEffect(player.getPosition().x * 100.0F, player.getPosition().y * 100.0F, 80.0F, 40.0F), level.ballIndex);

                playerVelocity.y *= 0.6F;
            }
        }

        return true;
    }

    /**
     * Does nothing at 0 lives, so lives never go negative through here.
     */
    private void loseLife() {
        if (game.lives > 0) {
            game.lives--;

            updateLivesIcons();
        }
    }

    private void renderLevel() {
        level.render(batch, camera, playerControl, deathTimer, speedScale);
    }

    private void saveSafePosition(Vector2 normal) {
        // Saved only on nearly flat ground (|normal.x| < 0.1) and only after the ball moves more
        // than 32 from the stored point. The point is 100 to the left of and 64 above the ball.
        if (Math.abs(normal.x) < 0.1F) {
            // Example: a ball at 5 m gives a candidate x of 400; a stored x of 380 differs by only
            // 20, so nothing is saved.
            float x = player.getPosition().x * 100.0F - 100.0F;

            if (Math.abs(safePosition.x - x) > 32.0F) {
                safePosition.x = x;
                safePosition.y = player.getPosition().y * 100.0F + 64.0F;
            }
        }
    }

    /**
     * Also called with false when not paused, by rescues and reward callbacks. That path still
     * adds the controls again and removes any pause dialog.
     */
    private void setPaused(boolean paused) {
        if (paused) {
            removeControls();

            game.pauseGameMusic();

            game.saveSettings();

            showPauseDialog();
        } else {
            // Unpausing shows the banner only when both showBannerInGame and adsDisabled are set,
            // and hides it otherwise.
            if (game.showBannerInGame && game.adsDisabled) {
                game.showBannerAd();
                game.onResizeStart();
            } else {
                game.hideBannerAd();
            }

            FarmGame.playSoundByNameWithVolume("changescreen", 0.1F);

            if (game.musicOn) {
                game.resumeGameMusic();
            } else {
                game.stopGameMusic();
            }

            // Controls removed on pause come back here. Adding buttons that are already on the
            // stage only moves them to the top.
            addControls();

            if (pauseDialog != null) {
                pauseDialog.remove();
            }
        }

        this.paused = paused;
    }

    /**
     * The overlay stops play until it is tapped. It is built once and reused; showing it again
     * first removes it, so it is added back on top of newer actors.
     */
    private void setFade(boolean show) {
        fadeActive = show;

        if (show) {
            if (fadeSprite == null) {
                fadeSprite = new Image(FarmGame.assets.getTexture("fadeback"));
                fadeSprite.setSize(FarmGame.screenWidth, 853.0F);
                fadeSprite.setPosition(0.0F, 0.0F);

                // At alpha 0.1 the image barely shows, but it covers the full 853-high stage, so
                // taps anywhere that no actor above it takes reach its listener.
                fadeSprite.setColor(1.0F, 1.0F, 1.0F, 0.1F);

                fadeSprite.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // A tap after a death reloads the level when it has checkpoints and none
                        // was kept: pendingCheckpoint is 0 or level.ignoreAfterNewPoint is false.
                        // After a rescue the tap only clears the fade.
                        if (deathCount > 0 && !rescueFlag && level.fullRestart && (pendingCheckpoint == 0 || !level.ignoreAfterNewPoint)) {
                            loadLevel();
                        }

                        rescueFlag = false;

                        setFade(false);

                        fadeSprite.remove();
                    }
                });
            } else {
                fadeSprite.remove();
            }

            game.saveSettings();

            // Contacts and bounces gathered before the overlay are dropped, so they cannot cost a
            // life once play resumes.
            level.resetContacts();
            level.clearBounce();

            stage.addActor(fadeSprite);
        } else {
            // Hiding the overlay refreshes the life icons and restores music and the banner, which
            // callers pause when they raise it.
            updateLivesIcons();

            if (game.musicOn) {
                game.resumeGameMusic();
            } else {
                game.stopGameMusic();
            }

            if (game.showBannerInGame) {
                if (game.adsDisabled) {
                    game.showBannerAd();
                    game.onResizeStart();
                }
            }
        }
    }

    /**
     * A new dialog is built every time. The fourth argument is true only when a next level exists
     * and lives remain.
     */
    private void showRescueDialog() {
        if (rescueHandler == null) {
            createRescueHandler();
        }

        int next = levelIndex + 1;
        rescueDialog = new GameOverScreen(game, levelData, rescueHandler, next < game.getLevelCount() && game.lives > 0, null);

        stage.addActor(rescueDialog);
    }

    private void addControls() {
        stage.addActor(leftButton);
        stage.addActor(rightButton);
        stage.addActor(jumpButton);
        stage.addActor(attackButton);
    }

    /**
     * The layout chains off earlier actors. The icon sits 15 below the first life icon, the panel
     * starts at the icon's centre, and the label is right-aligned inside the panel, so livesIcons
     * must exist first.
     */
    private void createGoldPanel() {
        goldIcon = new Image(new TextureRegion(FarmGame.assets.getTexture("guibuttons"), 514, 129, 126, 126));
        goldIcon.setSize(61.415997F, 61.415997F);
        goldIcon.setPosition(20.0F, livesIcons[0].getY() - 15.0F, Align.topLeft);

        goldPanel = new Image(new TextureRegion(FarmGame.assets.getTexture("guibuttons"), 0, 130, 261, 64));
        goldPanel.setSize(191.07199F, 47.767998F);
        goldPanel.setPosition(goldIcon.getX(Align.center), goldIcon.getY(Align.center), Align.left);

        goldLabel = new FadingLabel(FarmGame.arialFont, "" + (game.gold + levelData.gold));
        goldLabel.setScale(0.57F);
        goldLabel.setPosition(goldPanel.getX(Align.right) - 12.0F, goldPanel.getY(Align.center) + 2.7296F, Align.right);
        goldLabel.setColor(1.0F, 1.0F, 1.0F, 0.9F);
    }

    /**
     * There is no upper bound: lives beyond livesIcons.length count but have no icon.
     */
    private void addLives(int count) {
        FarmGame.playSoundByNameWithVolume("extralive", 0.2F);

        game.lives += count;

        updateLivesIcons();
    }

    /**
     * Runs each frame while deathTimer is positive. When it crosses 0 the outcome matches a fall:
     * with lives left the ball resets at pendingCheckpoint behind the fade overlay; otherwise a
     * checkpoint is placed at safePosition and the game-over dialog opens.
     */
    private void updateDeathTimer(float delta) {
        if ((deathTimer -= delta) <= 0.0F) {
            deathCount++;

            if (game.lives > 0) {
                setFade(true);

                game.saveSettings();

                level.resetCharacter(playerControl, pendingCheckpoint);

                player = (playerControl = level.getPlayer()).getBody();

                game.pauseGameMusic();
            } else {
                level.addCheckpoint(safePosition.x, safePosition.y, new LevelBuilder.FinishListener() {
                    @Override
                    public void onCheckpoint(int index) {
                        pendingCheckpoint = index;
                    }
                });

                game.pauseGameMusic();

                FarmGame.playSoundByNameWithVolume("fail", 0.2F);

                game.saveAllSettings();

                showGameOver(false);

                titleFade = 4.0F;
            }

            // Zeroing ends the countdown, so update() runs the full play steps again.
            deathTimer = 0.0F;
        }
    }

    /**
     * checkFinish reports reached checkpoints and the finish. The guard keeps winLevel to one
     * call, because winLevel sets pendingDelay and endLevel later sets levelOver.
     */
    private void checkCheckpoints() {
        level.checkFinish(player, pendingCheckpoint, new LevelBuilder.FinishListener() {
            @Override
            public void onCheckpoint(int index) {
                pendingCheckpoint = index;
            }

            @Override
            public void onFinish() {
                if (!levelOver && pendingDelay == 0.0F && canFinish) {
                    winLevel();
                }
            }
        });
    }

    /**
     * The first game.lives icons use frame 4 of the health strip and the rest use frame 0; for
     * example, 2 lives with 4 icons show frames 4, 4, 0, 0.
     */
    private void updateLivesIcons() {
        for (int i = 0; i < livesIcons.length; i++) {
            if (i < game.lives) {
                livesIcons[i].setDrawable(new TextureRegionDrawable(healthRegions[4]));
            } else {
                livesIcons[i].setDrawable(new TextureRegionDrawable(healthRegions[0]));
            }
        }
    }

    /**
     * Every button except attack uses the triangle texture, with left and right rotated 90 and -90
     * degrees. Jump and attack act once on touchDown. Left and right only record pressed state,
     * which handleInput polls each frame.
     */
    private void createControls() {
        leftButton = new Image(FarmGame.assets.getTexture("triangle"));
        leftButton.setPosition(122.90598F, 75.82222F, Align.center);
        leftButton.setSize(189.55556F, 189.55556F);
        leftButton.setOrigin(Align.center);
        leftButton.setRotation(90.0F);

        rightButton = new Image(FarmGame.assets.getTexture("triangle"));
        rightButton.setPosition(342.46155F, 75.82222F, Align.center);
        rightButton.setSize(189.55556F, 189.55556F);
        rightButton.setOrigin(Align.center);
        rightButton.setRotation(-90.0F);

        jumpButton = new Image(FarmGame.assets.getTexture("triangle"));
        jumpButton.setPosition(FarmGame.screenWidth - 189.55556F - 40.0F, 199.53217F, Align.center);
        jumpButton.setSize(189.55556F, 189.55556F);
        jumpButton.setOrigin(Align.center);

        attackButton = new Image(FarmGame.assets.getTexture("attackButton"));
        attackButton.setPosition(jumpButton.getX(Align.left) - 70.0F, 75.82222F, Align.right);
        attackButton.setSize(189.55556F, 189.55556F);
        attackButton.setOrigin(Align.center);

        leftButton.setColor(1.0F, 1.0F, 1.0F, 0.4F);
        rightButton.setColor(1.0F, 1.0F, 1.0F, 0.4F);
        jumpButton.setColor(1.0F, 1.0F, 1.0F, 0.4F);
        attackButton.setColor(1.0F, 1.0F, 1.0F, 0.4F);

        // touchDown returns true so that the button also gets touchUp, which restores its 0.4
        // alpha.
        jumpButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                jumpButton.setColor(1.0F, 1.0F, 1.0F, 0.6F);
                if (!paused && !fadeActive && !levelOver && deathTimer <= 0.0F) {
                    jump();
                }

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                jumpButton.setColor(1.0F, 1.0F, 1.0F, 0.4F);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                jumpButton.setColor(1.0F, 1.0F, 1.0F, 0.4F);
            }
        });
        attackButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                attackButton.setColor(1.0F, 1.0F, 1.0F, 0.6F);
                if (!paused && !fadeActive && !levelOver && deathTimer <= 0.0F) {
                    attack();
                }

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                attackButton.setColor(1.0F, 1.0F, 1.0F, 0.4F);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                attackButton.setColor(1.0F, 1.0F, 1.0F, 0.4F);
            }
        });
        leftButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                leftButton.setColor(1.0F, 1.0F, 1.0F, 0.6F);
                // The super call keeps the state read through isPressed() in handleInput. These handlers
                // must stay the first listener, since handleInput reads get(0).
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                leftButton.setColor(1.0F, 1.0F, 1.0F, 0.4F);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                leftButton.setColor(1.0F, 1.0F, 1.0F, 0.4F);
            }
        });
        rightButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                rightButton.setColor(1.0F, 1.0F, 1.0F, 0.6F);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                rightButton.setColor(1.0F, 1.0F, 1.0F, 0.4F);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                rightButton.setColor(1.0F, 1.0F, 1.0F, 0.4F);
            }
        });
    }

    /**
     * Only the timer text changes here; the HUD actors themselves draw through stage.draw() in
     * render.
     */
    void drawHud(SpriteBatch spriteBatch) {
        updateTimer();
    }

    /**
     * At most one button exists while goldFlyEffect is set. Tapping it runs
     * GoldRewardClickListener with a reward of 2000, which the video callback adds to
     * levelData.gold.
     */
    public void showGoldReward() {
        if (goldFlyEffect == null) {
            CoinRewardButton button = new CoinRewardButton(game, new Vector2(FarmGame.screenWidth - 110.0F, 553.0F), 130.0F,
                    60, 2000, new GoldRewardClickListener(this, 2000));
            goldFlyEffect = button;

            stage.addActor(button);

            game.sendLog("runnerball2", "show_reward_fly_gold", "show_reward_fly_gold");
        }
    }

    /**
     * Follows the ball in screen units. It clamps the view so it never shows left of 0, right of
     * levelWidth or below minY; there is no upper clamp.
     */
    void updateCamera(float delta) {
        if (player == null) {
            return;
        }

        // keep the camera inside the level bounds
        float y = player.getPosition().y * 100.0F;
        float halfHeight = FarmGame.halfScreenHeight;
        float bottom = level.minY;
        float targetY;
        if (y - halfHeight <= bottom) {
            targetY = bottom + halfHeight;
        } else {
            targetY = player.getPosition().y * 100.0F;
        }

        float targetX = player.getPosition().x * 100.0F;
        float halfWidth = FarmGame.halfScreenWidth;
        // Example with halfWidth 240 and levelWidth 2000: a ball at 100 gives 240, at 1900 gives
        // 1760, and at 900 stays 900.
        if (targetX - halfWidth <= 0.0F) {
            targetX = halfWidth;
        } else {
            if (halfWidth + targetX >= level.levelWidth) {
                targetX = level.levelWidth - halfWidth;
            }
        }

        // The camera uses whole-unit positions. The background gets the rounded x but the
        // unrounded y.
        float roundedX = (int) targetX;
        camera.position.set(roundedX, (int) targetY, 0.0F);

        camera.update();

        if (parallaxBackground != null) {
            parallaxBackground.update(delta, roundedX, targetY);
        }
    }

    /**
     * Called when the win countdown runs out. pendingDelay is zeroed so the back key reaches its
     * handler again.
     */
    public void endLevel() {
        game.pauseGameMusic();

        showGameOver(true);

        titleFade = 4.0F;
        pendingDelay = 0.0F;
    }

    /**
     * Example: 3725 s gives 01:02:05 and 125 s gives 02:05; hours appear only from 3600 s.
     */
    public String formatTime(long totalSeconds) {
        TimeUnit unit = TimeUnit.SECONDS;

        if (unit.toHours(totalSeconds) > 0L) {
            return String.format("%02d:%02d:%02d", unit.toHours(totalSeconds),
                    unit.toMinutes(totalSeconds) - TimeUnit.HOURS.toMinutes(unit.toHours(totalSeconds)),
                    unit.toSeconds(totalSeconds) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(totalSeconds)));
        }

        return String.format("%02d:%02d",
                unit.toMinutes(totalSeconds) - TimeUnit.HOURS.toMinutes(unit.toHours(totalSeconds)),
                unit.toSeconds(totalSeconds) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(totalSeconds)));
    }

    @Override
    public void dispose() {
        game.hideBannerAd();

        level.dispose();

        // Input is handed to a new processor before the stage that held it is disposed.
        game.setInputProcessor(new ScreenInputProcessor(hudCamera));

        stage.dispose();

        FarmGame.assets.disposeDirect();
    }

    /**
     * Polls held movement every frame, because left and right act while held rather than on
     * events. Right is checked before left, so with both held, left's spin and facing win.
     */
    public void handleInput() {
        if (!(pendingDelay > 0.0F) && playerControl != null) {
            moving = false;

            if (!paused && !fadeActive && !levelOver && deathTimer <= 0.0F) {
                boolean idle;

                // key codes: 22 right, 21 left
                if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
                    moveRight();
                    idle = false;
                } else if (!((ClickListener) rightButton.getListeners().get(0)).isPressed()) {
                    idle = true;
                } else {
                    moveRight();
                    idle = false;
                }

                if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
                    moveLeft();
                    idle = false;
                } else if (((ClickListener) leftButton.getListeners().get(0)).isPressed()) {
                    moveLeft();
                    idle = false;
                }

                // idle stays true only when neither right nor left is held, by key or by button.
                if (idle) {
                    playerControl.setAnimation(false, true);
                }
            }
        }
    }

    /**
     * The order matters. The gold panel is placed from the life icons, and the magnet icons and
     * timer from the gold panel and icon. createHelp later reads the control buttons, and
     * loadLevel runs last to start the loading screen.
     */
    @Override
    public void show() {
        parallaxBackground = new ParallaxBackground();

        createControls();
        healthRegions = TextureRegion.split(FarmGame.assets.getTexture("health"), 128, 128)[0];

        // Mode 0 takes the lower row of the allText texture; other modes take the upper row.
        if (game.getMode() == 0) {
            allTextSprite = new Sprite(FarmGame.assets.getTexture("allText"), 0, 128, 384, 128);
        } else {
            allTextSprite = new Sprite(FarmGame.assets.getTexture("allText"), 0, 0, 384, 128);
        }

        float quarterHeight = FarmGame.halfScreenHeight / 2.0F;

        // A 3:1 size that matches the 384×128 region, a quarter of the screen height tall.
        Vector2 size = new Vector2(3.0F * quarterHeight, quarterHeight);
        allTextSprite.setSize(size.x, size.y);

        allTextSprite.setCenter(FarmGame.halfScreenWidth, hudCamera.position.y);

        createPauseButton();

        createLivesIcons();

        createGoldPanel();

        createMagnetIcons();

        createLabels();

        createTimer();

        jumpSound = FarmGame.assets.getSound("jump");

        loadLevel();
    }

    /**
     * An app pause during play raises the fade overlay, so play resumes only after a tap.
     */
    @Override
    public void pause() {
        if (!levelOver && !paused) {
            setFade(true);

            game.saveSettings();
        }

        game.pauseGameMusic();
    }

    @Override
    public void resume() {
        updateLivesIcons();

        Gdx.input.setInputProcessor(stage);
    }

    /**
     * No state checks happen here; the button and key handlers check paused, fade, level-over and
     * death state first.
     */
    public void attack() {
        playerControl.attack();
    }

    /**
     * Draws back to front: the background in HUD space, the level with the world camera, the batch
     * HUD, then the stage, so dialogs and overlays cover everything.
     */
    @Override
    public void render() {
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (parallaxBackground != null) {
            batch.setProjectionMatrix(hudCamera.combined);
            batch.begin();

            parallaxBackground.draw(batch);

            batch.end();
        }

        renderLevel();

        batch.setProjectionMatrix(hudCamera.combined);
        batch.begin();

        if (!level.paused) {
            drawHud(batch);
        }

        // During normal play the first-level help may draw. With the overlay up the allText sprite
        // shows, and while paused the level title shows. After the level ends, or during the win
        // countdown with no overlay, none of these draw.
        if (!fadeActive && !levelOver && !paused && pendingDelay == 0.0F) {
            if (helpVisible) {
                for (Sprite arrow : helpArrows) {
                    if (arrow != null) {
                        arrow.draw(batch);
                    }
                }

                for (TextActor label : helpLabels) {
                    if (label != null) {
                        label.drawDefault(batch);
                    }
                }
            }
        } else if (!paused) {
            if (fadeActive && !level.paused) {
                allTextSprite.draw(batch);
            }
        } else if (!level.paused) {
            levelTitleLabel.drawDefault(batch);
        }

        if (progressBar != null && !level.paused) {
            progressBar.draw(batch);
        }

        if (titleFade > 0.0F && !level.paused) {
            levelTitleLabel.drawAlpha(batch, titleFade);
        }

        batch.end();

        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Re-centres the camera with a zero step, so the parallax background does not advance.
        updateCamera(0.0F);
    }

    @Override
    public void update(float delta) {
        // Long frames count as at most 0.05 s, so a 0.2 s stall moves the world by only 0.05 s.
        if (delta > 0.05F) {
            delta = 0.05F;
        }

        // loading slider animation, then start the loaded level
        // The slider grows from 0 to 241 wide over 2 s ((2 - sliderTimer) * 120.5). The level starts
        // only after the slider ends and loading has reported done.
        if (sliderSprite != null && sliderTimer > 0.0F) {
            sliderTimer -= delta;
            if (sliderTimer > 0.0F) {
                sliderSprite.setSize((2.0F - sliderTimer) * 120.5F, 70.0F);
                sliderSprite.setPosition(FarmGame.halfScreenWidth, FarmGame.halfScreenHeight, Align.center);
            }
        } else if (loadingDone) {
            // After the slider ends, this waits each frame for onLoaded. The flag is cleared first
            // so that startLevel runs once per load.
            loadingDone = false;

            startLevel();
            level.paused = false;
        }

        // Respawns requested by dialogs or callbacks happen here, before input is read.
        if (respawnFlag) {
            respawnFlag = false;

            level.resetCharacter(playerControl, pendingCheckpoint);

            player = (playerControl = level.getPlayer()).getBody();
        }

        if (attackTimer > 0.0F) {
            attackTimer = attackTimer - delta;
        }

        stage.act(delta);

        if (progressBar != null) {
            progressBar.animateFill(delta);
        }

        if (!levelOver) {
            titleFade -= delta;
        }

        // A restart returns early, so nothing else runs on the frame the reload starts.
        if (restartFlag) {
            restartFlag = false;

            restartLevel();

            return;
        }

        handleInput();

        // Play steps run only with no overlay, no game over, no pause, a spawned player and a
        // loaded level.
        if (!fadeActive && !levelOver && !paused && playerControl != null) {
            if (!level.paused) {
                level.update(delta);

                // During the death countdown the world still steps, but the ball gets no springs,
                // collisions, damage or checks.
                if (deathTimer > 0.0F) {
                    updateDeathTimer(delta);

                    if (playerControl != null) {
                        playerControl.tick(delta);
                    }

                    return;
                }

                // The win countdown keeps the world running but stops levelTime. endLevel returns
                // early on the frame the countdown ends.
                if (pendingDelay > 0.0F) {
                    if ((pendingDelay -= delta) <= 0.0F) {
                        endLevel();

                        return;
                    }
                } else {
                    levelTime += delta;
                }

                // Springs and chests queue upward pushes before collisions run, so an enemy bounce
                // in the same frame replaces them. applyImpulses then applies whatever is left.
                processSprings();

                openChests();

                processCollisions();

                followPlayer();

                applyImpulses();

                updateCamera(delta);

                // In the air updateControl runs. On the ground, land() runs unless the body is
                // rising faster than 0.001, in which case updateAir runs.
                if (!level.isFootOnGround()) {
                    playerControl.updateControl(delta);
                } else {
                    if (playerControl.isOnGround() && playerControl.getBody().getLinearVelocity().y < 0.001F) {
                        playerControl.land();
                    } else {
                        playerControl.updateAir();
                    }

                    // In special mode the hurt countdown ends in a death with a 2 s countdown.
                    if (hurtTimer > 0.0F && (hurtTimer -= delta) <= 0.0F) {
                        deathTimer = 2.0F;

                        FarmGame.playSoundByNameWithVolume("failround", 0.2F);

                        playerControl.die();
                    }
                }

                if (playerControl != null) {
                    playerControl.tick(delta);
                }

                updateLanding();

                updateSafePosition();

                // Damage, bounds and finish checks run after the camera and landing updates, so a
                // respawn from them shows from the next frame.
                processDamage();

                checkBounds();

                checkCheckpoints();
            }
        }
    }

    /**
     * Skipped when nothing is queued, so speeds are clamped only on frames with input or pushes.
     * When it runs, the x speed is capped at maxSpeed in both directions.
     */
    void applyImpulses() {
        float vertical = playerVelocity.y;

        if (vertical != 0.0F || angularBoost != 0.0F || playerVelocity.x != 0.0F) {
            player.applyLinearImpulse(playerVelocity.x, vertical, player.getPosition().x, player.getPosition().y, true);

            if (player.getLinearVelocity().x > maxSpeed) {
                player.setLinearVelocity(maxSpeed, player.getLinearVelocity().y);
            } else if (player.getLinearVelocity().x < -maxSpeed) {
                player.setLinearVelocity(-maxSpeed, player.getLinearVelocity().y);
            }

            player.setAngularVelocity(player.getAngularVelocity() + angularBoost);

            float verticalSpeed = player.getLinearVelocity().y;

            // stronger impulses allow a higher vertical speed
            float limit = 10.82F;
            // Example: a queued 5.5 or less keeps the limit at 10.82, while a spring push of 15.5
            // allows 10.82 × 15.5 / 5.5 ≈ 30.5.
            if (playerVelocity.y > 5.5F) {
                limit = 10.82F * (playerVelocity.y / 5.5F);
            }

            if (verticalSpeed > limit) {
                player.setLinearVelocity(player.getLinearVelocity().x, limit);
            }

            // Clearing the queue makes each push act for one frame only.
            playerVelocity.x = 0.0F;
            angularBoost = 0.0F;
            playerVelocity.y = 0.0F;
        }
    }

    void spawnSmoke(Vector2 normal) {
        if (System.currentTimeMillis() - lastHitTime > 500L) {
            // The normal is scaled to ball radius / 1.3 and subtracted from the ball centre to
            // place the puff, and the angle is measured against straight up.
            float particleAngle = normal.scl(level.ballRadius / 1.3F).angleDeg(new Vector2(0.0F, 1.0F));

            if (level.ballIndex < 0) {
                level.addToLastLayer(new SmokeParticle(player.getPosition().x * 100.0F - normal.x, player.getPosition().y * 100.0F - normal.y, 45.0F, 30.0F, particleAngle));
            } else {
                level.addLayerObject(new SmokeParticle(player.getPosition().x * 100.0F - normal.x, player.getPosition().y * 100.0F - normal.y, 45.0F, 30.0F, particleAngle), level.ballIndex);
            }

            lastHitTime = System.currentTimeMillis();
        }
    }

    /**
     * Under 600 s the bonus is the seconds left below 600 times the star rating, scaled by 0.8 for
     * 1 star, 1.0 for 2 and 1.2 otherwise: 100 s with 3 stars gives 500 × 3 × 1.2 = 1800. From 600
     * s on it is stars × 10, and 0 stars give 0 in both cases.
     */
    int timeBonus() {
        int timeInt = (int) levelTime;

        byte star = starRating();

        if (timeInt < 600) {
            float seconds = 600.0F - levelTime;

            if (star == 1) {
                return (int) (seconds * starRating() * 0.8F);
            }
            if (star == 2) {
                return (int) (seconds * starRating());
            }
            return (int) (seconds * starRating() * 1.2F);
        }
        return starRating() * 10;
    }

    /**
     * Refills lives and resumes play without reloading. levelOver is cleared, and if a body
     * exists, respawnFlag asks update() to reset it at pendingCheckpoint on the next frame.
     */
    void rescue() {
        setFade(true);

        game.lives = game.maxLives;

        updateLivesIcons();
        game.pauseGameMusic();

        game.saveSettings();

        setFade(true);

        levelOver = false;

        setPaused(false);

        game.saveSettings();

        game.sendLog("runnerball2", "rescue_ball", "rescue_ball_" + levelIndex);

        if (player != null) {
            respawnFlag = true;
        } else {
            spawnPlayer();
        }
    }

    public void saveState() {
        game.saveAllSettings();
    }

    /**
     * Chests touched this frame are opened once and their list is cleared. However many open, the
     * ball gets a single 2.5 upward push.
     */
    void openChests() {
        Array chests = level.getChests();

        if (chests.size > 0) {
            boolean once = false;

            for (int i = 0; i < chests.size; i++) {
                Chest chest = (Chest) ((Body) chests.get(i)).getUserData();

                chest.open();

                level.releaseChestCoins(chest.getChestId());

                FarmGame.playSoundByName("chest");

                if (!once) {
                    playerVelocity.y = 2.5F;

                    once = true;
                }
            }

            chests.clear();
        }
    }

    /**
     * Handles bodies touching springs this frame. The power and direction of the latest spring
     * seen apply to player contacts listed after it; a player contact listed before any spring
     * uses 1.
     */
    void processSprings() {
        Array contacts = level.getJumpBodies();

        if (contacts.size > 0) {
            boolean once = false;

            float multiplier = 1.0F;
            float flipMult = 1.0F;

            for (int i = 0; i < contacts.size; i++) {
                Body body = (Body) contacts.get(i);

                if (body.getUserData() != null && body.getUserData().getClass() == Spring.class) {
                    ((Spring) body.getUserData()).bounce();

                    FarmGame.playSoundByNameWithVolume("jumpspring", 0.1F);

                    multiplier = ((Spring) body.getUserData()).getPower();
                    // A reversed spring launches at half strength, downward: power 1.2 gives 15.5
                    // × 1.2 × -0.5 = -9.3.
                    flipMult = ((Spring) body.getUserData()).reversed ? -0.5F : 1.0F;
                } else {
                    // The foot body counts as the ball.
                    if (body == playerControl.getFoot()) {
                        body = player;
                    }

                    if (body == player) {
                        // Only the first player contact in a frame launches the ball, with its .x
                        // velocity kept and .y zeroed.
                        if (!once) {
                            body.setLinearVelocity(body.getLinearVelocity().x, 0.0F);

                            playerVelocity.y = 15.5F * multiplier * flipMult;

                            once = true;
                        }
                    } else if (body.getUserData() != null && body.getUserData().getClass() == PatrolEnemy.class) {
                        // Other bodies get a small upward impulse, 0.2 for NullBodyEntity and 0.4
                        // otherwise, applied at the ball's position.
                        body.applyLinearImpulse(0.0F, 0.4F, player.getPosition().x, player.getPosition().y, true);
                    } else if (body.getUserData() != null && body.getUserData().getClass() == NullBodyEntity.class) {
                        body.applyLinearImpulse(0.0F, 0.2F, player.getPosition().x, player.getPosition().y, true);
                    } else {
                        body.applyLinearImpulse(0.0F, 0.4F, player.getPosition().x, player.getPosition().y, true);
                    }
                }
            }

            contacts.clear();
        }
    }

    /**
     * Levels 0 and 1 put a non-free magnet 1.0 m right of and 0.3 m above the ball. Later levels
     * put a free one 0.5 m right and 1.5 m up.
     */
    void spawnPlayer() {
        Body body = player = (playerControl = level.getPlayer()).getBody();

        // place a magnet near the ball when none is active and the level has none
        if (game.activeMagnets <= 0 && !magnetPickup) {
            float offsetY;
            float offsetX;
            boolean free;

            if (levelIndex < 2) {
                offsetY = -1.2F;
                offsetX = 0.5F;
                free = false;
            } else {
                offsetX = 0.0F;
                offsetY = 0.0F;
                free = true;
            }

            level.spawnMagnet(-1, body.getPosition().x + 0.5F + offsetX, player.getPosition().y + 1.5F + offsetY, level.ballIndex, free);
        }
    }

    /**
     * Needs progressBar, which startLevel creates, so it is valid only after the first start.
     */
    byte starRating() {
        return (byte) progressBar.getStarRating();
    }

    void createLabels() {
        levelTitleLabel = new TextActor(FarmGame.arialFont, "");
        levelTitleLabel.setZoom(0.7F);
        levelTitleLabel.moveAligned(FarmGame.halfScreenWidth, 823.0F, Align.center);
        levelTitleLabel.setRgba(1.0F, 1.0F, 1.0F, 1.0F);

        loadingLabel = new TextActor(FarmGame.arialFont, game.getLocalizedString("loadingStr"));
        loadingLabel.setZoom(1.2F);
        loadingLabel.moveAligned(FarmGame.halfScreenWidth, 50.0F, Align.center);
    }

    /**
     * Runs once per load from update(), after the slider has ended and onLoaded has fired.
     */
    void startLevel() {
        level.init();

        levelTitleLabel.setText(game.getLocalizedString("levelStr") + " " + (levelIndex + 1));

        spawnPlayer();

        updateCamera(0.0F);

        timerLabel.setText("00:00");

        if (progressBar == null) {
            progressBar = new StarProgress(FarmGame.screenWidth - 400.0F, 803.0F, 350.0F, 40.0F, level.getEnemyCount(), collectedStars);
        } else {
            progressBar.setSteps(level.getEnemyCount(), collectedStars);
        }

        // Removes every actor, including the loading screen, the fade image and any open dialog,
        // before the HUD is rebuilt.
        stage.clear();

        levelData.reset();

        // addHud runs after stage.clear(), so the HUD and the key handler are added anew on every
        // start.
        addHud();

        // Each start waits behind the fade overlay for a tap.
        setFade(true);

        rescueFlag = false;
        twoLivesBlocked = false;
        stageLoaded = false;

        savedBall = game.selectedBall;

        game.playing = true;

        helpVisible = false;
        lifeSoundEnabled = false;

        lastTimerSecond = 0;
        levelTime = 0.0F;

        if (levelIndex == 0) {
            createHelp();
        }

        // At four first-time wins with a network, the gold reward button appears and the count
        // restarts.
        if (firstWinCount >= 4 && game.hasNetwork()) {
            firstWinCount = 0;

            showGoldReward();
        }

        game.levelFinished = false;

        levelOver = false;

        levelReady = false;

        game.saveSettings();

        updateLivesIcons();
        updateGoldLabel();
    }

    /**
     * Called only for level 0. The three arrows point at the right, attack and jump buttons, so
     * the controls must exist first; entries 0, 1 and 2 hold move, attack and jump.
     */
    void createHelp() {
        FarmGame.assets.getOrLoadTexture("helpArrow.png", "helpArrow");

        helpArrows = new Sprite[3];
        helpLabels = new TextActor[3];

        helpTexts = new String[3];
        helpTexts[0] = game.getLocalizedString("moveStr");
        helpTexts[1] = game.getLocalizedString("attackStr");
        helpTexts[2] = game.getLocalizedString("jumpStr");

        for (int i = 0; i < helpArrows.length; i++) {
            helpArrows[i] = new Sprite(FarmGame.assets.getTexture("helpArrow"));
            helpArrows[i].setSize(256.0F, 76.0F);
            helpArrows[i].setColor(1.0F, 1.0F, 1.0F, 0.9F);

            helpLabels[i] = new TextActor(FarmGame.arialFont, helpTexts[i]);
            helpLabels[i].setZoom(0.7F);

            helpLabels[i].setRgba(1.0F, 1.0F, 1.0F, 0.9F);
        }

        helpArrows[0].setRotation(-90.0F);
        helpArrows[0].setPosition(rightButton.getX() + 50.0F, rightButton.getY() + rightButton.getHeight() + 100.0F);

        helpArrows[1].setRotation(-30.0F);
        helpArrows[1].setPosition(attackButton.getX() - 270.0F, attackButton.getY() + attackButton.getHeight() / 2.0F);
        helpArrows[1].flip(false, true);

        helpArrows[2].setRotation(-70.0F);
        helpArrows[2].setPosition(jumpButton.getX() - 160.0F, jumpButton.getY() + jumpButton.getHeight());
        helpArrows[2].flip(false, true);

        helpLabels[0].moveAligned(helpArrows[0].getX(), helpArrows[0].getY() + helpArrows[0].getWidth() - 50.0F, Align.center);
        helpLabels[1].moveAligned(helpArrows[1].getX(), helpArrows[1].getY() + helpArrows[1].getHeight() + 100.0F, Align.center);
        helpLabels[2].moveAligned(helpArrows[2].getX() + 150.0F, helpArrows[2].getY() + helpArrows[2].getWidth() - 50.0F, Align.center);

        attackHelpArrow = helpArrows[1];
        attackHelpLabel = helpLabels[1];

        if (levelIndex == 0) {
            helpVisible = true;
        }
    }

    /**
     * One icon per maximum life, spaced 1.1 icon widths apart from x 20. The array is rebuilt when
     * maxLives grows.
     */
    void createLivesIcons() {
        livesIcons = new Image[game.maxLives];

        for (int i = 0; i < livesIcons.length; i++) {
            livesIcons[i] = new Image(healthRegions[4]);
            livesIcons[i].setSize(59.71F, 59.71F);
            livesIcons[i].setPosition(i * 59.71F * 1.1F + 20.0F, 833.0F, Align.topLeft);
        }
    }

    void createMagnetIcons() {
        magnetIcons = new Image[5];
        for (int i = 0; i < magnetIcons.length; i++) {
            magnetIcons[i] = new Image(FarmGame.assets.getTexture("magnet"));
            magnetIcons[i].setSize(42.65F, 42.65F);
            magnetIcons[i].setPosition(goldPanel.getX(Align.right) + 20.0F + i * 42.65F * 1.1F, goldPanel.getY(Align.center), Align.left);
        }
    }

    /**
     * Shows saved gold plus the gold collected in this level.
     */
    void updateGoldLabel() {
        goldLabel.setText("" + (game.gold + levelData.gold));
    }

    void createTimer() {
        timerPanel = new Image(FarmGame.assets.getTexture("red_number_panel"));
        timerPanel.setSize(174.012F, 68.24F);

        timerPanel.setPosition(goldIcon.getX(), goldIcon.getY() - 40.944F, Align.left);

        timerLabel = new FadingLabel(FarmGame.arialFont, "00:00");
        timerLabel.setScale(0.5F);
        timerLabel.setPosition(timerPanel.getX() + 112.59599F, timerPanel.getY(Align.center), Align.center);

        timerLabel.setColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * The text is rebuilt only when the whole second changes.
     */
    void updateTimer() {
        int seconds = (int) levelTime;

        if (lastTimerSecond != seconds) {
            lastTimerSecond = seconds;

            timerLabel.setText(formatTime(seconds));
        }
    }

    /**
     * Builds the loading screen, then asks the level to load levelIndex. update() shows the slider
     * for 2 s and calls startLevel after onLoaded.
     */
    void loadLevel() {
        // Per-level flags are cleared before level.load, whose onType sets them again.
        collectedStars = 0;
        magnetPickup = false;
        spikePickup = false;
        maskPickup = false;

        int magnets = game.activeMagnets;
        // Each load uses up one active magnet, and restarts count as loads: 2 becomes 1, and 0
        // stays 0.
        game.activeMagnets = magnets > 0 ? magnets - 1 : 0;

        // loading screen
        Image background = new Image(FarmGame.assets.getTexture("fadeback"));
        background.setSize(FarmGame.screenWidth, 853.0F);
        background.setColor(1.0F, 1.0F, 1.0F, 1.0F);

        stage.addActor(background);

        sliderSprite = new Image(FarmGame.assets.getTexture("slidermiddle"));
        sliderSprite.setSize(12.5F, 75.0F);
        sliderSprite.setPosition(FarmGame.halfScreenWidth, FarmGame.halfScreenHeight, Align.center);

        sliderTimer = 2.0F;
        sliderHeight = 100.0F / 2.0F;

        stage.addActor(sliderSprite);

        FadingLabel fadingLabel = new FadingLabel(FarmGame.arialFont, game.getLocalizedString("loadingStr"));
        fadingLabel.setScale(0.7F);

        fadingLabel.setPosition(FarmGame.halfScreenWidth, FarmGame.halfScreenHeight + 50.0F, Align.center);

        fadingLabel.setColor(Color.WHITE);

        stage.addActor(fadingLabel);

        loadingDone = false;

        level.paused = true;

        // Drawn once right away, so the loading screen is on screen before level.loadLevel is
        // called.
        render();

        // The listener is in place before the load starts, so an early onLoaded still sets
        // loadingDone.
        level.setLoadListener(new LevelBuilder.LoadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onLoaded() {
                loadingDone = true;
            }
        });

        level.loadLevel(levelIndex, batch, new LevelObjects.TypeListener() {
            @Override
            public void onType(String type) {
                if (type.equals("star")) {
                    collectedStars++;
                } else if (type.equals("magnet")) {
                    magnetPickup = true;
                } else if (type.equals("ballspike")) {
                    spikePickup = true;
                } else if (type.equals("trymask")) {
                    maskPickup = true;
                }
            }
        });
    }

    /**
     * Stars and the time bonus go into levelData, level gold moves to game gold, and the record is
     * saved with a score of at least 1. The 3 s pendingDelay then runs out in update(), which
     * calls endLevel.
     */
    void winLevel() {
        levelData.stars = starRating();

        levelData.score += timeBonus();
        game.addGold(levelData.gold);

        FarmGame.playSoundByNameWithVolume("checkpoint", 0.2F);

        savedBall = game.selectedBall;

        // level completed for the first time
        if (game.getScore(levelIndex) <= 0 && goldFlyEffect == null) {
            // Counts only levels with no saved score, and only while no reward button is up.
            firstWinCount++;
        }

        game.updateLevelRecord(levelIndex, Math.max(1, levelData.score), levelData.stars, levelTime);

        game.sendLog("runnerball2", "level_win", "level_win_" + levelIndex);

        pendingDelay = 3.0F;

        playerControl.setAnimation(false, true);
        player.setLinearVelocity(0.0F, 0.0F);

        pauseButton.remove();
        removeControls();

        game.saveAllSettings();
    }

    /**
     * finished is not read, so wins and losses open the same rescue dialog. playTime is reduced
     * only the first time, while levelOver is still false.
     */
    void showGameOver(boolean finished) {
        game.playing = false;

        if (!levelOver) {
            playTime -= levelTime;
        }

        timerRunning = false;

        showRescueDialog();

        levelOver = true;

        game.saveSettings();
    }

    /**
     * Installed as game.interstitialCallback. onRewarded picks one outcome. A pending revive item
     * gives one life. With lives left, an active mask restores the saved ball; otherwise two lives
     * are added unless blocked. With no lives, it refills them and either skips the level or
     * respawns the ball.
     */
    class RescueAdListener extends PlatformBridge.AdListener {

        @Override
        public void onRewarded(String placement, int amount) {
            returningFromVideo = false;

            if (game.musicOn) {
                game.resumeGameMusic();
            } else {
                game.stopGameMusic();
            }

            if (reviveItem != null) {
                addLives(1);

                game.sendLog("runnerball2", "take_live", "take_live");

                reviveItem = null;

                saveState();
            } else if (game.lives > 0) {
                // The ball saved at start goes back into selectedBall, the trial ball is cleared
                // with -1, and savedBall is set to -1.
                if (maskActive) {
                    int mask = game.selectedBall = savedBall;
                    game.trialBall = -1;
                    game.clearStarMask(mask);
                    game.saveAllSettings();

                    savedBall = -1;
                    maskActive = false;
                    game.sendLog("runnerball2", "take_mask_game", "take_mask_game");
                } else if (!twoLivesBlocked) {
                    game.sendLog("runnerball2", "take_TWO_live", "take_TWO_live");

                    addLives(2);
                }
            } else {
                // No lives left: refill them behind the fade overlay, then skip the level or
                // respawn the ball.
                setFade(true);

                game.lives = game.maxLives;

                updateLivesIcons();

                game.pauseGameMusic();
                game.saveSettings();

                // levelReady and levelOver are both set only after onNextLevel, a cancelled heart
                // or the pause window's skip, so this path skips the level.
                if (levelReady && levelOver) {
                    // skip the level
                    if (game.lives > 0 && levelIndex + 1 < game.getLevelCount()) {
                        if (levelIndex < game.getLevelCount()) {
                            // A skipped level is recorded with score 0, no stars and a time of 1,
                            // and restartFlag loads the next one.
                            game.updateLevelRecord(levelIndex, 0, (byte) 0, 1.0F);

                            game.sendLog("runnerball2", "skip_level", "skip_level_" + levelIndex);
                            levelIndex++;
                            setPaused(false);
                            restartFlag = true;
                            game.saveAllSettings();
                        }
                    }
                } else {
                    // respawn the ball
                    setFade(true);

                    levelOver = false;

                    setPaused(false);
                    game.saveSettings();
                    game.sendLog("runnerball2", "rescue_ball", "rescue_ball_" + levelIndex);

                    // As in rescue(), an existing body respawns through respawnFlag on the next
                    // update().
                    if (player != null) {
                        respawnFlag = true;
                    } else {
                        spawnPlayer();
                    }
                }
            }
        }

        @Override
        public void onShown() {
            // Marks that a video is showing; onRewarded clears it.
            returningFromVideo = true;
        }
    }
}
