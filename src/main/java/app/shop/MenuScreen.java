/*
 * Builds and runs the main menu on a scene2d Stage with an 853-high fit viewport: a background, an
 * animated farmer with a shadow image, menu buttons, a rewarded-video gold button and top counters
 * for lives, stars, points and gold. The constructor creates the stage, takes input and installs
 * the ad callback. show() then builds the actors in a fixed order, and resume() refreshes the
 * labels and rebuilds the farmer. Click listeners mostly set flags or state that update() acts on,
 * so scene pushes happen in the frame loop. videoReady is shared between MenuAdCallback and the
 * shop button, and billing starts once after a one-second delay counted down in update().
 */
package app.shop;
import com.badlogic.gdx.Application.ApplicationType;
import game.core.SceneStack;
import game.entity.AnimatedActor;
import gameover.FadingLabel;
import gameover.GameOverPanel;
import settings.ClosablePanel;
import settings.SettingsWindow;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.raldavik.mkenin.runner.FarmGame;
import com.raldavik.mkenin.runner.PlatformBridge.AdListener;
import com.raldavik.mkenin.runner.PlatformBridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MenuScreen extends GameScreenBase {
    /**
     * Becomes true once tickBillingStart has called restartBilling, so the delayed start runs at
     * most once.
     */
    private boolean billingStarted;
    /**
     * Built in buildShopButton. resume() writes to this and the other labels, so it relies on
     * show() having run first.
     */
    FadingLabel rewardLabel;
    Image livesIcon;
    FadingLabel livesLabel;
    FadingLabel starsLabel;
    FadingLabel pointsLabel;
    FadingLabel goldLabel;
    private AnimatedActor farmer;
    Image darkBallSprite;
    /**
     * Set in show() and read by buildFarmer to size and place the shadow image.
     */
    float width;
    Vector2 farmerPosition;
    /**
     * Set by MenuAdCallback.onLoaded and cleared after a reward. It gates both the interstitial
     * request and the shop button's rewarded video.
     */
    private boolean videoReady;
    /**
     * Set by the play button's listener and consumed in update(), which does the scene push.
     */
    private boolean changeScreenPending = false;
    private boolean refreshPending = false;
    float offset = 0.0F;
    /**
     * Seconds left before billing starts. tickBillingStart counts it down from 1.0 and does
     * nothing further once it is at or below zero.
     */
    private float billingDelay = 1.0F;
    private boolean firstFrame = true;
    private Stage stage;
    /**
     * 100 when ads are disabled, 30 otherwise. It raises both the farmer and the button row.
     */
    float topMargin;
    private final Image billingButton;
    private final Image leaderboardButton;
    /**
     * Holds the fade image and the settings window. It is hidden until the settings button shows
     * it.
     */
    private final Group overlay;

    public MenuScreen(@NotNull SceneStack sceneStack) {
        super(sceneStack);

        // Products are queried only when billing exists and its e() returns false.
        if(game.billing!=null&&game.billing.e()==false)
          game.queryProducts();


        // On desktop adsDisabled is forced false, so topMargin below always becomes 30 there.
        if(Gdx.app.getType()== ApplicationType.Desktop) {
            game.adsDisabled=false;
            game.unlockedAll=true;
        }

        // The virtual size is screenWidth by 853, and FitViewport keeps that aspect when scaling
        // to the window.
        this.stage=new Stage(new FitViewport(FarmGame.screenWidth,853.0F));
        Gdx.input.setInputProcessor(this.stage);
        // The back key is caught, so the app receives it instead of the system handling it.
        Gdx.input.setCatchBackKey(true);

        // Both buttons use 128-pixel squares from the guibuttons texture, at x 384 and 512.
        billingButton = new Image(new TextureRegion(loadTexture("guibuttons"),384,0,128,128));
        leaderboardButton = new Image(new TextureRegion(loadTexture("guibuttons"),512,0,128,128));

        overlay = new Group();

        // add+show interstitial
        game.interstitialCallback = new MenuAdCallback();
        game.installAdCallback();
        // The interstitial is requested only while no rewarded video has been reported loaded.
        if (!videoReady)
            game.showInterstitial();

        if (game.adsDisabled) {
            topMargin = 100;
        } else {
            topMargin = 30;
        }
    }

    @Override
    public void dispose() {
        // Disposing the stage also releases the batch the stage created for itself.
        this.stage.dispose();
    }

    @Override
    public void show() {
        // The background is built first so every later actor draws above it. On failure the method
        // returns, so nothing else is built.
        if (!buildBackground()) {
            Gdx.app.exit();
            return;
        }

        // The buttons are placed using topMargin, which the constructor has already set.
        buildMenuButtons();

        // farmerPosition depends on width and topMargin. Example: 568.6667 * 0.4 + 100 gives x of
        // about 327.47, and topMargin 30 + 56.87 gives y of about 86.87. It must be set before
        // buildFarmer, which reads it.
        width = 568.6667F;
        farmerPosition = new Vector2(width * 0.4f + 50 + 50, topMargin + width * 0.1f);

        buildFarmer();

        // The mask is cleared only while its star count is positive. An out-of-range selectedBall
        // yields 0 and leaves it alone.
        if (getMaskStars(game.selectedBall) > 0) {

            game.clearStarMask(game.selectedBall);
        }

        // The overlay is added after the buttons and the farmer's shadow, so while visible it
        // draws over them.
        buildFadeOverlay();
        game.resumeMenuMusic();
        // add labels

        buildTopLabels();

        addShop();

        game.hideBannerAd();

        // save stats for today
        game.lastDayConnect = game.today;
        game.saveDayStats();
    }

    @Override
    public void resume() {
        super.resume();
        game.resumeMenuMusic();
        game.reserveFlagF=false;
        game.reserveFlagE=true;
        // The labels were built with the values present at show time, so they are rewritten here
        // from the game's current values.
        rewardLabel.setText("+" + game.goldsForAds);
        // Input is handed back to this stage on every resume.
        Gdx.input.setInputProcessor(this.stage);
        // add+show interstitial
        game.interstitialCallback = new MenuAdCallback();
        game.installAdCallback();
        if (!videoReady)
            game.showInterstitial();
        game.hideBannerAd();
        // Rebuilding uses the farmerPosition and width set in show(), and replaces the previous
        // shadow image.
        buildFarmer();
        livesLabel.setText(""+game.maxLives);
        goldLabel.setText("" + game.gold);
        pointsLabel.setText("" + game.totalPoints);
        starsLabel.setText("" + game.totalStars);
        game.hideBannerAd();
    }

    @Override
    public void draw() {
        // The stage draws first and the farmer is flushed afterwards through the screen's own
        // batch, so the farmer appears above all stage actors.
        stage.draw();

        batch.begin();
        farmer.flush();
        batch.end();
    }

    @Override
    public void update(float dt) {
        // The billing countdown only runs when a billing object exists.
        if(game.billing!=null)
            tickBillingStart(dt);

        farmer.reset();

        // The first update after construction skips stage.act, so a tap flag is handled no earlier
        // than the second update.
        if (firstFrame) {
            firstFrame = false;
        } else {
            stage.act(dt);
            if (changeScreenPending) {
                changeScreenPending = false;

                // Scene 52555 is pushed on every play tap, along with the change-screen sound.
                sceneStack.pushScene(52555);
                FarmGame.playSoundByNameWithVolume("changescreen",0.2f);

                // Only on a first run set for level 0 with no stars yet: the music stops,
                // currentLevel becomes 0, and firstRunGame is cleared and saved before scene 32354
                // is pushed. Later play taps in this session therefore skip this branch.
                if (game.firstRunGame)
                    if (game.firstRunToLevel0)
                        if (game.totalStars == 0) {
                            game.stopMenuMusic();
                            game.currentLevel = 0;
                            game.firstRunGame = false;
                            game.saveAllSettings();

                            sceneStack.pushScene(32354);
                        }

            }
        }
        // A pending refresh rebuilds the farmer and its shadow on the next update.
        if (refreshPending) {
            refreshPending = false;
            buildFarmer();
        }
    }

/**
 * With billingDelay 1.0 and dt 0.016, the delay reaches zero or below on the 63rd call. If
 * dontLogin is true at that moment, billing is never started from here, because the delay has
 * already run out.
 */
public final void tickBillingStart(float dt){
    if (billingDelay > 0)
        if ((billingDelay -= dt) <= 0) {
            if (!game.dontLogin) {
                if (!billingStarted) {
                    game.restartBilling(new PlatformBridge.PurchaseListener() {

                    });
                    billingStarted=true;
                }
            }
        }

    }



    void buildHud(float btnSize, float labelScale) {
        // Only the first call builds anything. livesLabel and livesIcon keep their first
        // instances and the arguments of later calls are ignored.
        if (livesIcon == null) {
            livesIcon = new Image(new TextureRegion(FarmGame.assets.getTexture("guibuttons"), 641, 1, 127, 127));
            livesIcon.setSize(btnSize, btnSize);
            // The icon sits 210 from the right edge with its top at 843, which is 10 below the
            // viewport top.
            livesIcon.setPosition(FarmGame.screenWidth - 210, 843, Align.top);

            Actor livesBack = new Image(new TextureRegion(FarmGame.assets.getTexture("guibuttons"), 0, 130, 261, 64));
            livesBack.setSize(btnSize * 1.3f, btnSize * 0.6f);
            // The backing strip starts at the icon's center and extends right. With btnSize 80 it
            // is 104 by 48.
            livesBack.setPosition(livesIcon.getX(Align.center), livesIcon.getY(Align.center), Align.left);
            stage.addActor(livesBack);

            stage.addActor(livesIcon);
            livesLabel = new FadingLabel(FarmGame.arialFont, "" + game.maxLives);
            livesLabel.setScale(labelScale);
            // The label is right-aligned 8 inside the strip's right edge and raised by
            // btnSize*0.045, which is 3.6 for 80.
            livesLabel.setPosition(livesBack.getX(Align.right) - 8, livesBack.getY(Align.center) + btnSize * 0.045f, Align.right);
            livesLabel.setColor(1, 1, 1, 0.9f);
            stage.addActor(livesLabel);
        }
    }

    void buildFarmer() {
        // Every call adds a new darkBallSprite to the stage. The previous one is passed to remove()
        // first so the old sprite is dealt with before it is replaced.
        if (darkBallSprite != null) {
            darkBallSprite.remove();
        }

        // The farmer is drawn with the screen's batch rather than the stage, which is why draw()
        // flushes it separately.
        farmer = new AnimatedActor("farmer", 0, 100, batch);
        farmer.setScale(400.0F);
        farmer.setPosition(farmerPosition.x, farmerPosition.y);
        farmer.flip();
        farmer.setAnimation("idle", 15, true);
        farmer.reset();

        darkBallSprite = new Image(loadTexture("darkBall"));
        darkBallSprite.setSize(width, width / 6.0f);
        // With width 568.6667 the shadow is about 568.67 by 94.78, centered about 5.69 left of the
        // farmer's x.
        darkBallSprite.setPosition(farmerPosition.x - width * 0.01f, farmerPosition.y, Align.center);
        darkBallSprite.setOrigin(Align.bottom);
        stage.addActor(darkBallSprite);

    }

    public final void buildMenuButtons() {
        // The size is screenWidth/10, capped at 170.6. For example, a width of 1280 gives 128, and
        // any width of 1706 or more gives 170.6.
        float buttonSize =1706.0F>FarmGame.screenWidth?FarmGame.screenWidth/10.0f:170.6F;

        Vector2 playPosition=new Vector2(FarmGame.screenWidth * 0.9f, FarmGame.halfScreenHeight/2.5f + topMargin/2f);

        // Example for width 1280: playPosition is at 1152, settingsPosition at 985.6,
        // billingPosition at 729.6 and panelPosition at 857.6.
        Vector2 settingsPosition = new Vector2(playPosition.x - buttonSize*1.3f, playPosition.y);

        Vector2 billingPosition = new Vector2(settingsPosition.x - 2 * buttonSize, playPosition.y);
        Vector2 panelPosition = new Vector2(settingsPosition.x - buttonSize, playPosition.y);




        Actor playButton = new Image(new TextureRegion(loadTexture("guibuttons"),0,0,128,128));
        // Each button starts at scale 0 and grows about its center origin through scaleBy. Here it
        // reaches 1.1 after 0.3 seconds.
        playButton.setScale(0.0f);
        playButton.setSize(buttonSize,buttonSize);
        playButton.setPosition(playPosition.x , playPosition.y,Align.center);
        playButton.setOrigin(Align.center);
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(@NotNull InputEvent event, float x, float y) {
                // The listener only sets a flag. update() performs the push after stage.act.
                changeScreenPending = true;
            }
        });

        playButton.addAction(Actions.scaleBy(1.1f, 1.1f,0.3f));

        // pulse forever
        ParallelAction pulse = Actions.sequence();
        pulse.addAction(Actions.scaleBy(0.1f, 0.1f,0.8f));
        pulse.addAction(Actions.scaleBy(-0.1f, -0.1f,0.8f));
        playButton.addAction(Actions.forever(pulse));


        Actor exitButton=new Image(new TextureRegion(loadTexture("guibuttons"),128,0,128,128));
        exitButton.setScale(0.0f);
        exitButton.setSize(buttonSize,buttonSize);
        exitButton.setPosition(playPosition.x - buttonSize*1.3f, playPosition.y,Align.center);
        exitButton.setOrigin(Align.center);

            exitButton.addListener(new ClickListener() {
                @Override
                public void clicked(@NotNull InputEvent event, float x, float y) {
                    game.tryShowInterstitial("full");
                    Gdx.app.exit();
                }
            });


        exitButton.addAction(Actions.scaleBy(0.6f, 0.6f,0.3f));

        Actor settingsButton=new Image(new TextureRegion(loadTexture("guibuttons"),256,0,128,128));
        settingsButton.setOrigin(Align.center);
        settingsButton.setScale(0.0f);
        settingsButton.setSize(buttonSize,buttonSize);
        settingsButton.setPosition(settingsPosition.x, settingsPosition.y ,Align.center);


            // The settings button grows to 0.6.
            settingsButton.addAction(Actions.scaleBy(0.6f, 0.6f,0.3f));


            settingsButton.addListener(new ClickListener() {
                @Override
                public void clicked(@NotNull InputEvent event, float x, float y) {
                    //show menu page
                    FarmGame.playSoundByNameWithVolume("openmenu", 0.5F);
                    // The overlay is hidden again by the settings window's close listener.
                    overlay.setVisible(true);

                }
            });


        billingButton.setOrigin(Align.center);
        billingButton.setSize(buttonSize,buttonSize);
        billingButton.setScale(0.0f);
        // This button sits 15 to the left of billingPosition.
        billingButton.setPosition(billingPosition.x-15, billingPosition.y,Align.center);
        billingButton.addAction(Actions.scaleBy(0.7f, 0.7f,0.3f));

            billingButton.addListener(new ClickListener() {
                @Override
                public void clicked(@NotNull InputEvent event, float x, float y) {
                    game.restartBilling(new PlatformBridge.PurchaseListener() {

                    });
                }
            });

        billingButton.setVisible(false);

        leaderboardButton.setOrigin(Align.center);
        leaderboardButton.setSize(buttonSize*0.7f,buttonSize*0.7f);
        leaderboardButton.setPosition(billingPosition.x-15, billingPosition.y-5,Align.center);

        leaderboardButton.setVisible(false);
        leaderboardButton.addListener(new ClickListener() {
            @Override
            public void clicked(@NotNull InputEvent event, float x, float y) {
                game.showLeaderboard("YOUR_PLAY_GAMES_ID");
            }
        });

        // The panel button is built only while panelButtonHidden is false, and it grows to 0.7.
        if(!game.panelButtonHidden){
            Actor panelButton=new Image(new TextureRegion(loadTexture("guibuttons"),768,0,128,128));

            panelButton.setOrigin(Align.center);
            panelButton.setScale(0.0f);
            panelButton.setSize(buttonSize,buttonSize);
            panelButton.setPosition(panelPosition.x , panelPosition.y,Align.center);
            panelButton.addAction(Actions.scaleBy(0.7f, 0.7f,0.3f));

                panelButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(@NotNull InputEvent event, float x, float y) {
                        // A GameOverPanel is opened with a listener that does nothing. Input is
                        // reset to this stage and the panel is added on top of every existing
                        // actor.
                        GameOverPanel panel = new GameOverPanel(game, new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                            }
                        });
                        Gdx.input.setInputProcessor(stage);
                        stage.addActor(panel);
                    }
                });

        }

        // Only the play and settings buttons are added to the stage here.
        stage.addActor(playButton);
        stage.addActor(settingsButton);
       FarmGame.playSoundByName("vilet");



    }

    void buildShopButton() {
        Actor shopButton = new Image(new TextureRegion(FarmGame.assets.getTexture("goldpurchase"), 128, 6, 128, 135));
        shopButton.setSize(150f, 150f);
        shopButton.setOrigin(Align.center);
        // The button's right edge is 50 from the screen's right side, with its vertical center at
        // 453.
        shopButton.setPosition(FarmGame.screenWidth - 50, 453, Align.right);

        shopButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The ad callback is installed before videoReady is read.
                game.installAdCallback();
                // videoReady is true only after MenuAdCallback.onLoaded. Otherwise only the
                // localized no-video message is logged.
                if (videoReady) {
                game.showRewardedVideoWithCallback(new AdListener() {
                        @Override
                        public void onRewarded(String type, int amount) {
                            // The gold is claimed first, and videoReady is then cleared, so a
                            // further video needs a new onLoaded. The gold label is refreshed from
                            // the updated total.
                            game.claimAdGold();
                            videoReady = false;
                            game.installAdCallback();
                            game.sendLog("runnerball2", "reward_gold_mainMenu", "reward_gold_mainMenu");
                            goldLabel.setText("" + game.gold);
                            rewardLabel.setText("+" + game.goldsForAds);

                        }
                    });
                } else {
                    game.showMessage(game.getLocalizedString("noVideoStr"));
                }
            }
        });

        rewardLabel = new FadingLabel(FarmGame.arialFont, "+" + game.goldsForAds);
        rewardLabel.setScale(0.6f);
        // For the 150-pixel button, the label center sits 45 right of and 15 above the button's
        // center.
        rewardLabel.setPosition(shopButton.getX(Align.center) + 0.3f * shopButton.getWidth(), shopButton.getY(Align.center) + 0.1f * shopButton.getHeight(), Align.center);
        // Disabled actors are skipped in hit testing, so taps on the label reach the shop button
        // beneath it.
        rewardLabel.setTouchable(Touchable.disabled);

        Actor bagFace = new Image(new TextureRegion(game.getTexture("shopWindow"), 371, 497, 100, 84));
        bagFace.setSize(48f, 40f);
        // The 48-by-40 bag's bottom-right corner sits 24 left of the button's right edge and 20
        // above its bottom.
        bagFace.setPosition(shopButton.getX(Align.right) - bagFace.getWidth() * 0.5f, shopButton.getY(Align.bottom) + bagFace.getHeight() * 0.5f, Align.bottomRight);
        bagFace.setTouchable(Touchable.disabled);

        stage.addActor(shopButton);
        stage.addActor(rewardLabel);
        stage.addActor(bagFace);

    }

    void addShop() {
        buildShopButton();
    }


    public final void buildFadeOverlay() {
        Actor fadeOverlay = new Image(FarmGame.assets.getTexture("fadeback"));
        // The fade image covers the whole viewport at 20 percent alpha, and it is added before the
        // window so the window draws above it.
        fadeOverlay.setSize(FarmGame.screenWidth, 853.0F);
        fadeOverlay.setColor(1, 1, 1, 0.2f);
        overlay.addActor(fadeOverlay);

        ClosablePanel settingsWindow = new SettingsWindow(game);
        overlay.addActor(settingsWindow);
        // close overlay
        settingsWindow.setCloseListener(new ClickListener() {
            @Override
            public void clicked(@NotNull InputEvent event, float x, float y) {
                // Settings are saved on close. Music starts and resumes only when both soundOn and
                // musicOn are true, and stops otherwise.
                game.saveAllSettings();
                // start/restart music
                if (FarmGame.soundOn && game.musicOn) {
                    game.startMenuMusic();
                    game.resumeMenuMusic();
                } else {
                    game.stopMenuMusic();
                }

                game.sendLog("runnerball", "setlanguage" + game.getLanguage(), "setlanguage" + game.getLanguage());

                overlay.setVisible(false);

                FarmGame.playSoundByNameWithVolume("changescreen", 0.2f);
            }
        });

        // The overlay starts hidden and is added to the stage once per show().
        overlay.setVisible(false);
        stage.addActor(overlay);
    }





    void buildTopLabels(){

        // This must run first, since the faces below are placed relative to livesIcon.
        buildHud(80.0f, 0.70f);


        Actor starsFace = new Image(new TextureRegion(FarmGame.assets.getTexture("guibuttons"), 770, 131, 126, 122));
        starsFace.setSize(80.0f, 80.0f);
        // The stars face is placed at a quarter of halfScreenWidth and vertically centered on the
        // lives icon.
        starsFace.setPosition( FarmGame.halfScreenWidth/4f, livesIcon.getY(Align.center),Align.center);

        Actor starsBack =new Image(new TextureRegion(FarmGame.assets.getTexture("guibuttons"), 0, 130, 261, 64));
        starsBack.setSize( 120f, 48f );
        // The strip starts at the face's center, 4 below it, so the face covers the strip's left
        // end.
        starsBack.setPosition( starsFace.getX(Align.center), starsFace.getY(Align.center)-4, Align.left );

        Actor pointsFace = new Image(new TextureRegion(FarmGame.assets.getTexture("guibuttons"), 640, 129, 128, 127));
        pointsFace.setSize(80.0f, 80.0f);
        // Example: a halfScreenWidth of 800 puts the stars, points and gold faces at x 200, 400
        // and 960.
        pointsFace.setPosition( FarmGame.halfScreenWidth/2.0f, starsFace.getY(Align.center),Align.center);

        Actor pointsBack =new Image(new TextureRegion(FarmGame.assets.getTexture("guibuttons"), 0, 130, 261, 64));
        pointsBack.setSize( 200f, 48f );
        // The points strip reuses the stars strip's vertical center, so all three strips line up.
        pointsBack.setPosition( pointsFace.getX(Align.center),starsBack.getY(Align.center), Align.left );

        Actor goldFace = new Image(new TextureRegion(FarmGame.assets.getTexture("guibuttons"), 514, 129, 126, 126));
        goldFace.setSize(72.0f, 72.0f);
        goldFace.setPosition( FarmGame.halfScreenWidth*1.2f, livesIcon.getY(Align.center),Align.center);

        Actor goldBack =new Image(new TextureRegion(FarmGame.assets.getTexture("guibuttons"), 0, 130, 261, 64));
        goldBack.setSize( 208f, 48f );
        goldBack.setPosition( goldFace.getX(Align.center), starsBack.getY(Align.center), Align.left );

        goldLabel = new FadingLabel(FarmGame.arialFont, "" + game.gold);
        goldLabel.setScale(0.70f);
        // Each label is right-aligned inside its strip's right edge, 12 in for gold and 8 for the
        // others, and raised about 3.2.
        goldLabel.setPosition(goldBack.getX(Align.right) - 12, goldBack.getY(Align.center) + 3.1999998F, Align.right);
        goldLabel.setColor(1, 1, 1, 0.9f);

        pointsLabel = new FadingLabel(FarmGame.arialFont, "" + game.totalPoints);
        pointsLabel.setScale(0.70f);
        pointsLabel.setPosition(pointsBack.getX(Align.right) - 8, pointsBack.getY(Align.center) + 3.1999998F, Align.right);
        pointsLabel.setColor(1, 1, 1, 0.9f);

        starsLabel = new FadingLabel(FarmGame.arialFont, "" + game.totalStars);
        starsLabel.setScale(0.70f);
        starsLabel.setPosition(starsBack.getX(Align.right) - 8, starsBack.getY(Align.center) + 3.1999998F, Align.right);
        starsLabel.setColor(1, 1, 1, 0.9f);

// The strips are added before the faces, and the faces before the labels, so that order sets what
// draws over what.
stage.addActor(starsBack);
stage.addActor(pointsBack);
stage.addActor(goldBack);
stage.addActor(starsFace);
stage.addActor(pointsFace);
stage.addActor(goldFace);
stage.addActor(goldLabel);
stage.addActor(pointsLabel);
stage.addActor(starsLabel);

    }

    public final boolean buildBackground() {
        // height is the number of texture rows shown. For example, an aspectRatio of 1.6 gives
        // 640.
        int height = (int) (1024.0F / FarmGame.aspectRatio);
        Texture texture = loadTexture("levelsback");
        if (texture == null) {
            Gdx.app.exit();
            return false;
        }
        // The region's y counts from the texture's top. With a 1024-high texture and height 640, y
        // goes 384 to 354, and to 324 when ads are shown, so the view is lifted 30 or 60 rows off
        // the bottom.
        int y = texture.getHeight() - height;
        if(y<0)y=0;
        if (y > 30) {
            y -= 30;
        }
        if (!game.adsDisabled) {
            if (y > 30) {
                y -= 30;
            }
        }

        TextureRegion region = new TextureRegion(texture, 0, y, texture.getWidth(), height);
        Actor background = new Image(region);
        // The chosen region is stretched to the full viewport of screenWidth by 853.
        background.setSize(FarmGame.screenWidth, 853);
        stage.addActor(background);
        return true;
    }

    public final int getMaskStars(int i) {
        // Indices past the end of maskStars give 0 instead of throwing. A negative index still
        // throws.
        return i < game.maskStars.length ? game.maskStars[i] : 0;
    }

    /**
     * Installed as the interstitial callback in both the constructor and resume(). It reports
     * loading through videoReady, and on a reward it clears videoReady and reinstalls the
     * callback.
     */
    public final class MenuAdCallback extends AdListener {

        @Override
        public void onRewarded(@Nullable String type, int amount) {
            videoReady = false;
            game.installAdCallback();
        }

        @Override
        public void onLoaded() {
            videoReady = true;
        }
    }

}
