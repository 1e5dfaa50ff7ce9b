package app.shop;

import game.core.SceneStack;
import game.entity.AnimatedActor;
import gameover.FadingLabel;
import gameover.GameOverPanel;
import settings.ClosablePanel;
import settings.SettingsWindow;
import com.raldavik.mkenin.runner.FarmGame;
import com.raldavik.mkenin.runner.PlatformBridge.AdListener;
import com.raldavik.mkenin.runner.PlatformBridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MenuScreen extends GameScreenBase {
    private boolean adShown;
    FadingLabel rewardLabel;
    d2.b_2 headerButton;
    FadingLabel distanceLabel;
    FadingLabel ballsLabel;
    FadingLabel goldLabel;
    FadingLabel coinLabel;
    private AnimatedActor farmer;
    d2.b_2 darkBallSprite;
    float width;
    u1.m_2 position;
    private boolean videoPending;
    /**
     * This is set by a tap on the play button and consumed once by update.
     */
    private boolean changeScreenPending = false;
    private boolean refreshPending = false;
    float offset = 0.0F;
    private float interstitialTimer = 1.0F;
    private boolean firstFrame = true;
    private b2.h_2 stage;
    float topMargin;
    private final d2.b_2 menuButton;
    private final d2.b_2 optionsButton;
    private final b2.e_2 overlay;

    public MenuScreen(@NotNull SceneStack sceneStack) {
        super(sceneStack);

        if(game.billing!=null&&game.billing.e()==false)
          game.queryProducts();


        // Desktop overrides the stored flags on every construction. With adsDisabled forced false,
        // topMargin below becomes 30.
        if(e1.h_2.a.getType()== e1.c_2.a_2.Desktop) {
            game.adsDisabled=false;
            game.unlockedAll=true;
        }

        // The stage is 853 units high. The background, fade overlay and header row use the same
        // height.
        this.stage=new b2.h_2(new h2.b_2(FarmGame.screenWidth,853.0F));
        e1.h_2.d.c(this.stage);
        e1.h_2.d.b(true);

        menuButton = new d2.b_2(new n1.j_2(loadTexture("guibuttons"),384,0,128,128));
        optionsButton = new d2.b_2(new n1.j_2(loadTexture("guibuttons"),512,0,128,128));

        overlay = new b2.e_2();

        // add+show interstitial
        game.interstitialCallback = new GameCallback();
        game.dismissInterstitial();
        if (!videoPending)
            game.showInterstitial();

        // This must be read after the desktop override above. It is applied to positions built
        // later in show.
        if (game.adsDisabled) {
            topMargin = 100;
        } else {
            topMargin = 30;
        }
    }

    @Override
    public void dispose() {
        this.stage.dispose();
    }

    @Override
    public void show() {
        if (!buildBackground()) {
            e1.h_2.a.e();
            return;
        }

        buildMenuButtons();

        // position depends on width and topMargin. Example: 568.6667 * 0.4 + 100 gives x of about
        // 327.47, and topMargin 30 + 56.87 gives y of about 86.87. It must be set before
        // buildFarmer, which reads it.
        width = 568.6667F;
        position = new u1.m_2(width * 0.4f + 50 + 50, topMargin + width * 0.1f);

        buildFarmer();

        // The mask is cleared only for a positive score. An out-of-range maskActive yields 0 and
        // leaves it alone.
        if (getScore(game.maskActive) > 0) {

            game.clearStarMask(game.maskActive);
        }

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
        rewardLabel.setText("+" + game.goldsForAds);
        e1.h_2.d.c(this.stage);
        // add+show interstitial
        game.interstitialCallback = new GameCallback();
        game.dismissInterstitial();
        if (!videoPending)
            game.showInterstitial();
        game.hideBannerAd();
        buildFarmer();
        distanceLabel.setText(""+game.maxLives);
        coinLabel.setText("" + game.gold);
        goldLabel.setText("" + game.totalPoints);
        ballsLabel.setText("" + game.totalStars);
        game.hideBannerAd();
    }

    @Override
    public void draw() {
        stage.P();

        batch.w();
        farmer.flush();
        batch.end();
    }

    @Override
    public void update(float dt) {
        if(game.billing!=null)
            tickInterstitial(dt);

        farmer.reset();

        // The first update after construction skips stage.F, so a tap flag is handled no earlier
        // than the second update.
        if (firstFrame) {
            firstFrame = false;
        } else {
            stage.F(dt);
            if (changeScreenPending) {
                changeScreenPending = false;

                sceneStack.pushScene(52555);
                FarmGame.playSoundByNameWithVolume("changescreen",0.2f);

                // All three conditions must hold: first run, first run to level 0, and no stars
                // yet. Only then is the first-run flag cleared and saved, so the block runs at
                // most once per saved profile.
                if (game.firstRunGame)
                    if (game.firstRunToLevel0)
                        if (game.totalStars == 0) {
                            game.stopMenuMusic();
                            game.reserveCountY = 0;
                            game.firstRunGame = false;
                            game.saveAllSettings();

                            sceneStack.pushScene(32354);
                        }

            }
        }
        if (refreshPending) {
            refreshPending = false;
            buildFarmer();
        }
    }

public final void tickInterstitial(float dt){
    // The countdown starts at 1.0 and runs only while billing exists. At 60 frames per second (dt
    // about 0.0167), it reaches zero after about 60 frames. The body runs on the single frame that
    // crosses zero. After that the timer stays at or below zero, so if dontLogin is set on that
    // frame, restartBilling is not retried later.
    if (interstitialTimer > 0)
        if ((interstitialTimer -= dt) <= 0) {
            if (!game.dontLogin) {
                if (!adShown) {
                    game.restartBilling(new PlatformBridge.PurchaseListener() {

                    });
                    adShown=true;
                }
            }
        }

    }



    void buildHud(float btnSize, float labelScale) {
        // Only the first call builds anything. distanceLabel and headerButton keep their first
        // instances and the arguments of later calls are ignored.
        if (headerButton == null) {
            headerButton = new d2.b_2(new n1.j_2(FarmGame.assets.getTexture("guibuttons"), 641, 1, 127, 127));
            headerButton.l0(btnSize, btnSize);
            headerButton.h0(FarmGame.screenWidth - 210, 843, 2);

            b2.b_2 backLabel = new d2.b_2(new n1.j_2(FarmGame.assets.getTexture("guibuttons"), 0, 130, 261, 64));
            backLabel.l0(btnSize * 1.3f, btnSize * 0.6f);
            backLabel.h0(headerButton.J(1), headerButton.L(1), 8);
            stage.G(backLabel);

            stage.G(headerButton);
            distanceLabel = new FadingLabel(FarmGame.arialFont, "" + game.maxLives);
            distanceLabel.j0(labelScale);
            distanceLabel.h0(backLabel.J(16) - 8, backLabel.L(1) + btnSize * 0.045f, 16);
            distanceLabel.Z(1, 1, 1, 0.9f);
            stage.G(distanceLabel);
        }
    }

    void buildFarmer() {
        // Every call adds a new darkBallSprite to the stage. The previous one is passed to T()
        // first so the old sprite is dealt with before it is replaced.
        if (darkBallSprite != null) {
            darkBallSprite.T();
        }

        farmer = new AnimatedActor("farmer", 0, 100, batch);
        farmer.setScale(400.0F);
        farmer.setPosition(position.b, position.c);
        farmer.flip();
        farmer.setAnimation("idle", 15, true);
        farmer.reset();

        darkBallSprite = new d2.b_2(loadTexture("darkBall"));
        darkBallSprite.l0(width, width / 6.0f);
        darkBallSprite.h0(position.b - width * 0.01f, position.c, 1);
        darkBallSprite.e0(4);
        stage.G(darkBallSprite);

    }

    public final void buildMenuButtons() {
        // This equals min(screenWidth / 10, 170.6), because 170.6 is 1706 / 10. Example: a width
        // of 1280 gives 128.
        float buttonSize =1706.0F>FarmGame.screenWidth?FarmGame.screenWidth/10.0f:170.6F;

        u1.m_2 menuButtons=new u1.m_2(FarmGame.screenWidth * 0.9f, FarmGame.halfScreenHeight/2.5f + topMargin/2f);

        // Example for width 1280: menuButtons is at 1152, menuButtons1 at 985.6, menuButtons3 at
        // 729.6 and menuButtons4 at 857.6.
        u1.m_2 menuButtons1 = new u1.m_2(menuButtons.b - buttonSize*1.3f, menuButtons.c);

        u1.m_2 menuButtons3 = new u1.m_2(menuButtons1.b - 2 * buttonSize, menuButtons.c);
        u1.m_2 menuButtons4 = new u1.m_2(menuButtons1.b - buttonSize, menuButtons.c);

        u1.m_2 menuButtons6 = new u1.m_2(FarmGame.screenWidth - buttonSize, topMargin + buttonSize * 0.6f);



        b2.b_2 actor = new d2.b_2(new n1.j_2(loadTexture("guibuttons"),0,0,128,128));
        actor.j0(0.0f);
        actor.l0(buttonSize,buttonSize);
        actor.h0(menuButtons.b , menuButtons.c,1);
        actor.e0(1);
        actor.j(new e2.b_2() {
            @Override
            public void l(@NotNull b2.f_2 event, float x, float y) {
                changeScreenPending = true;
            }
        });

        actor.i(c2.a_2.o(1.1f, 1.1f,0.3f));

        // pulse forever
        c2.h_2 pulse = c2.a_2.s();
        pulse.h(c2.a_2.o(0.1f, 0.1f,0.8f));
        pulse.h(c2.a_2.o(-0.1f, -0.1f,0.8f));
        actor.i(c2.a_2.f(pulse));


        b2.b_2 exitButton=new d2.b_2(new n1.j_2(loadTexture("guibuttons"),128,0,128,128));
        exitButton.j0(0.0f);
        exitButton.l0(buttonSize,buttonSize);
        exitButton.h0(menuButtons.b - buttonSize*1.3f, menuButtons.c,1);
        exitButton.e0(1);

            exitButton.j(new e2.b_2() {
                @Override
                public void l(@NotNull b2.f_2 event, float x, float y) {
                    game.tryShowInterstitial("full");
                    e1.h_2.a.e();
                }
            });


        exitButton.i(c2.a_2.o(0.6f, 0.6f,0.3f));

        b2.b_2 settingsButton=new d2.b_2(new n1.j_2(loadTexture("guibuttons"),256,0,128,128));
        settingsButton.e0(1);
        settingsButton.j0(0.0f);
        settingsButton.l0(buttonSize,buttonSize);
        settingsButton.h0(menuButtons1.b, menuButtons1.c ,1);


            settingsButton.i(c2.a_2.o(0.6f, 0.6f,0.3f));


            settingsButton.j(new e2.b_2() {
                @Override
                public void l(@NotNull b2.f_2 event, float x, float y) {
                    //show menu page
                    FarmGame.playSoundByNameWithVolume("openmenu", 0.5F);
                    overlay.o0(true);

                }
            });


        menuButton.e0(1);
        menuButton.l0(buttonSize,buttonSize);
        menuButton.j0(0.0f);
        menuButton.h0(menuButtons3.b-15, menuButtons3.c,1);
        menuButton.i(c2.a_2.o(0.7f, 0.7f,0.3f));

            menuButton.j(new e2.b_2() {
                @Override
                public void l(@NotNull b2.f_2 event, float x, float y) {
                    game.restartBilling(new PlatformBridge.PurchaseListener() {

                    });
                }
            });

        menuButton.o0(false);

        optionsButton.e0(1);
        optionsButton.l0(buttonSize*0.7f,buttonSize*0.7f);
        optionsButton.h0(menuButtons3.b-15, menuButtons3.c-5,1);

        optionsButton.o0(false);
        optionsButton.j(new e2.b_2() {
            @Override
            public void l(@NotNull b2.f_2 event, float x, float y) {
                game.trackScreen("YOUR_PLAY_GAMES_ID");
            }
        });

        if(!game.panelButtonHidden){
            b2.b_2 panelButton=new d2.b_2(new n1.j_2(loadTexture("guibuttons"),768,0,128,128));

            panelButton.e0(1);
            panelButton.j0(0.0f);
            panelButton.l0(buttonSize,buttonSize);
            panelButton.h0(menuButtons4.b , menuButtons4.c,1);
            panelButton.i(c2.a_2.o(0.7f, 0.7f,0.3f));

                panelButton.j(new e2.b_2() {
                    @Override
                    public void l(@NotNull b2.f_2 event, float x, float y) {
                        GameOverPanel panel = new GameOverPanel(game, new e2.b_2() {
                            @Override
                            public void l(b2.f_2 event, float x, float y) {
                            }
                        });
                        e1.h_2.d.c(stage);
                        stage.G(panel);
                    }
                });

        }

        stage.G(actor);
        stage.G(settingsButton);
       FarmGame.playSoundByName("vilet");



    }

    void buildShopButton() {
        b2.b_2 shopButton = new d2.b_2(new n1.j_2(FarmGame.assets.getTexture("goldpurchase"), 128, 6, 128, 135));
        shopButton.l0(150f, 150f);
        shopButton.e0(1);
        shopButton.h0(FarmGame.screenWidth - 50, 453, 16);

        shopButton.j(new e2.b_2() {
            @Override
            public void l(b2.f_2 event, float x, float y) {
                game.dismissInterstitial();
                // videoPending is true only after GameCallback.onLoaded. Otherwise only the
                // localized no-video message is logged.
                if (videoPending) {
                game.showRewardedVideoWithCallback(new AdListener() {
                        @Override
                        public void onRewarded(String type, int amount) {
                            game.claimAdGold();
                            videoPending = false;
                            game.dismissInterstitial();
                            game.sendLog("runnerball2", "reward_gold_mainMenu", "reward_gold_mainMenu");
                            coinLabel.setText("" + game.gold);
                            rewardLabel.setText("+" + game.goldsForAds);

                        }
                    });
                } else {
                    game.logEvent(game.getLocalizedString("noVideoStr"));
                }
            }
        });

        rewardLabel = new FadingLabel(FarmGame.arialFont, "+" + game.goldsForAds);
        rewardLabel.j0(0.6f);
        rewardLabel.h0(shopButton.J(1) + 0.3f * shopButton.H(), shopButton.L(1) + 0.1f * shopButton.w(), 1);
        rewardLabel.n0(b2.i_2.disabled);

        b2.b_2 bagFace = new d2.b_2(new n1.j_2(game.getTexture("shopWindow"), 371, 497, 100, 84));
        bagFace.l0(48f, 40f);
        bagFace.h0(shopButton.J(16) - bagFace.H() * 0.5f, shopButton.L(4) + bagFace.w() * 0.5f, 20);
        bagFace.n0(b2.i_2.disabled);

        stage.G(shopButton);
        stage.G(rewardLabel);
        stage.G(bagFace);

    }

    void addShop() {
        buildShopButton();
    }


    public final void buildFadeOverlay() {
        b2.b_2 fadeOverlay = new d2.b_2(FarmGame.assets.getTexture("fadeback"));
        fadeOverlay.l0(FarmGame.screenWidth, 853.0F);
        fadeOverlay.Z(1, 1, 1, 0.2f);
        overlay.s0(fadeOverlay);

        ClosablePanel settingsWindow = new SettingsWindow(game);
        overlay.s0(settingsWindow);
        // close overlay
        settingsWindow.setCloseListener(new e2.b_2() {
            @Override
            public void l(@NotNull b2.f_2 event, float x, float y) {
                // Settings are saved before music is changed. Music plays only when both sound and
                // music are on and is otherwise stopped.
                game.saveAllSettings();
                // start/restart music
                if (FarmGame.soundOn && game.musicOn) {
                    game.startMenuMusic();
                    game.resumeMenuMusic();
                } else {
                    game.stopMenuMusic();
                }

                game.sendLog("runnerball", "setlanguage" + game.getLanguage(), "setlanguage" + game.getLanguage());

                overlay.o0(false);

                FarmGame.playSoundByNameWithVolume("changescreen", 0.2f);
            }
        });

        // The overlay starts closed. The settings button opens it and the window's close listener
        // closes it again.
        overlay.o0(false);
        stage.G(overlay);
    }





    void buildTopLabels(){

        // This must run first, since the faces below are placed relative to headerButton.
        buildHud(80.0f, 0.70f);


        b2.b_2 ballsFace = new d2.b_2(new n1.j_2(FarmGame.assets.getTexture("guibuttons"), 770, 131, 126, 122));
        ballsFace.l0(80.0f, 80.0f);
        ballsFace.h0( FarmGame.halfScreenWidth/4f, headerButton.L(1),1);

        b2.b_2 backLabel =new d2.b_2(new n1.j_2(FarmGame.assets.getTexture("guibuttons"), 0, 130, 261, 64));
        backLabel.l0( 120f, 48f );
        backLabel.h0( ballsFace.J(1), ballsFace.L(1)-4, 8 );

        b2.b_2 levelFace = new d2.b_2(new n1.j_2(FarmGame.assets.getTexture("guibuttons"), 640, 129, 128, 127));
        levelFace.l0(80.0f, 80.0f);
        // Example: a halfScreenWidth of 800 puts the balls, level and coin faces at x 200, 400 and 960.
        levelFace.h0( FarmGame.halfScreenWidth/2.0f, ballsFace.L(1),1);

        b2.b_2 levelBack =new d2.b_2(new n1.j_2(FarmGame.assets.getTexture("guibuttons"), 0, 130, 261, 64));
        levelBack.l0( 200f, 48f );
        levelBack.h0( levelFace.J(1),backLabel.L(1), 8 );

        b2.b_2 coinFace = new d2.b_2(new n1.j_2(FarmGame.assets.getTexture("guibuttons"), 514, 129, 126, 126));
        coinFace.l0(72.0f, 72.0f);
        coinFace.h0( FarmGame.halfScreenWidth*1.2f, headerButton.L(1),1);

        b2.b_2 coinBack =new d2.b_2(new n1.j_2(FarmGame.assets.getTexture("guibuttons"), 0, 130, 261, 64));
        coinBack.l0( 208f, 48f );
        coinBack.h0( coinFace.J(1), backLabel.L(1), 8 );

        coinLabel = new FadingLabel(FarmGame.arialFont, "" + game.gold);
        coinLabel.j0(0.70f);
        coinLabel.h0(coinBack.J(16) - 12, coinBack.L(1) + 3.1999998F, 16);
        coinLabel.Z(1, 1, 1, 0.9f);

        goldLabel = new FadingLabel(FarmGame.arialFont, "" + game.totalPoints);
        goldLabel.j0(0.70f);
        goldLabel.h0(levelBack.J(16) - 8, levelBack.L(1) + 3.1999998F, 16);
        goldLabel.Z(1, 1, 1, 0.9f);

        ballsLabel = new FadingLabel(FarmGame.arialFont, "" + game.totalStars);
        ballsLabel.j0(0.70f);
        ballsLabel.h0(backLabel.J(16) - 8, backLabel.L(1) + 3.1999998F, 16);
        ballsLabel.Z(1, 1, 1, 0.9f);

stage.G(backLabel);
stage.G(levelBack);
stage.G(coinBack);
stage.G(ballsFace);
stage.G(levelFace);
stage.G(coinFace);
stage.G(coinLabel);
stage.G(goldLabel);
stage.G(ballsLabel);

    }

    public final boolean buildBackground() {
        // Example: aspectRatio 2.0 gives a height of 512. y is clamped at 0. Each 30 step is taken
        // only while y exceeds 30, so it never goes negative. For example, 70 becomes 40 and then
        // 10 with ads, while 50 becomes 20 and stays there.
        int height = (int) (1024.0F / FarmGame.aspectRatio);
        m1.m_2 texture = loadTexture("levelsback");
        // Returning false makes show stop before any other widget is built.
        if (texture == null) {
            e1.h_2.a.e();
            return false;
        }
        int y = texture.K() - height;
        if(y<0)y=0;
        if (y > 30) {
            y -= 30;
        }
        if (!game.adsDisabled) {
            if (y > 30) {
                y -= 30;
            }
        }

        n1.j_2 region = new n1.j_2(texture, 0, y, texture.N(), height);
        b2.b_2 s = new d2.b_2(region);
        s.l0(FarmGame.screenWidth, 853);
        stage.G(s);
        return true;
    }

    public final int getScore(int i) {
        // Indices past the end of maskStars score 0 instead of throwing. A negative index still
        // throws.
        return i < game.maskStars.length ? game.maskStars[i] : 0;
    }

    /**
     * onLoaded marks a rewarded video as ready. This enables the shop reward path and suppresses
     * the interstitial on construction and resume. onRewarded clears it again.
     */
    public final class GameCallback extends AdListener {

        @Override
        public void onRewarded(@Nullable String str, int id) {
            videoPending = false;
            game.dismissInterstitial();
        }

        @Override
        public void onLoaded() {
            videoPending = true;
        }
    }

}
