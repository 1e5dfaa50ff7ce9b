package gameover;

import b2.Actor;
import b2.Group;
import b2.InputEvent;
import b2.Touchability;
import c2.Actions;
import c2.SequenceAction;
import c2.o_2;
import com.raldavik.mkenin.runner.FarmGame;
import d2.Image;
import e2.ClickListener;
import m1.Color;
import m1.Texture;
import n1.TextureRegion;
import u1.Vector2;

/**
 * Экран окончания игры
 */
public class GameOverScreen extends Group {

    /**
     * Called back by the click handlers on this screen: menu, restart, rescue, share, continue.
     */
    private final GameOverActions actions;
    private final boolean canRevive;
    final FarmGame game;

    private final SessionData stats;

    public static class Options {
    }

    public static class GameOverActions {
        public void onMenu() { throw null; }
        public void onRestart() { throw null; }
        public void onRescue() { throw null; }
        public void onShare() { throw null; }
        public void onContinue() { throw null; }
    }

    private Image panel;
    private Image reviveButton;
    Image rescuePanel;

    /**
     * Assumes stats.stars is at most 3, because the win screen has only three stars and sparkles.
     */
    public GameOverScreen(FarmGame game,
                          SessionData stats,
                          GameOverActions actions,
                          boolean canRevive,
                          Options options) {
        this.stats = stats;
        this.actions = actions;
        this.canRevive = canRevive;
        this.game = game;

        // Content is built in the constructor, so game, stats, actions and canRevive are set just
        // before it.
        buildContent(options);
    }

    /**
     * Needs panel from addBackground. It also sets rescuePanel, which addBonusPanel places itself
     * against, so it has to run first.
     */
    private void addRescuePanel() {

        Group group = new Group();

        float size= panel.H()*0.85f;

        // The group is added to the screen while still empty. Its actors are added at the end of
        // this method.
        s0(group);
        rescuePanel=new Image(new TextureRegion(game.getTexture("gameOverMaket"), 485, 448, 283, 112));
        rescuePanel.l0(size*0.65f,0.38f*(size*0.65f));
        rescuePanel.e0(1);
        rescuePanel.h0((panel.I()+panel.H()/2f), panel.K()+panel.w()*0.3f,1);

        float iconsize=rescuePanel.w()*0.5f;

        Actor icon = new Image(new TextureRegion(game.getTexture("gameOverMaket"), 395, 577, 75, 63));
        icon.l0(iconsize*1.2f, iconsize);
        // alignment
        icon.e0(1);
        icon.h0(rescuePanel.J(8) + rescuePanel.H() * 0.07f, rescuePanel.L(1) + rescuePanel.w() * 0.04f, 8);

        FadingLabel horseLabel = new FadingLabel(FarmGame.arialFont, game.getLocalizedString("rescueWordStr"));
        horseLabel.j0(0.5f);
        horseLabel.h0(icon.J(16)+10, icon.L(1)+rescuePanel.w()*0.04f,8);



        // The icon and label sit over rescuePanel. They are marked Touchability.disabled so only
        // the panel's listener handles a tap on them.
        horseLabel.n0(Touchability.disabled);
        icon.n0(Touchability.disabled);


        rescuePanel.j(new ClickListener(){
            @Override
            public void l(InputEvent event, float x, float y) {
                actions.onRescue();
            }
        });


        group.s0(rescuePanel);
        group.s0(icon);
        group.s0(horseLabel);
    }




    /**
     * Reads rescuePanel, so it must run after addRescuePanel, as buildPanels does.
     */
    private void addBonusPanel() {

        Group group = new Group();

        float size= panel.H()*0.85f;

        Texture gameOverTexture = game.getTexture("gameOverMaket");

        TextureRegion rectangle = new TextureRegion(gameOverTexture, 485, 448, 283, 112);
        Actor server = new Image(rectangle);

        server.l0(size*0.65f,0.38f*(size*0.65f));
        server.e0(1);
        server.h0(rescuePanel.J(1), rescuePanel.L(2)+rescuePanel.w()*0.1f,4);


        FadingLabel serverLabel = new FadingLabel(FarmGame.arialFont, game.getLocalizedString("rescueWordStr"));
        serverLabel.j0(0.5f);
        serverLabel.h0(server.J(1), server.L(1)+server.w()*0.27f,1);

        serverLabel.n0(Touchability.disabled);


        group.s0(server);
        group.s0(serverLabel);


        // On the first rescue the panel shows the localized "free" text. Otherwise it shows a coin
        // image and a number.
        if(game.firstRescueLive)
        {
            float yOffset = server.L(1) - server.w() * 0.07f;
            String freeText;
            freeText = game.getLocalizedString("freeStr");

            FadingLabel freeLabel = new FadingLabel(FarmGame.arialFont, freeText);
            freeLabel.j0(0.55f);
            freeLabel.h0(server.J(1), yOffset,1);

            freeLabel.n0(Touchability.disabled);
            group.s0(freeLabel);
        }
        else
        {
            Actor coinsLable= new Image(new TextureRegion(FarmGame.assets.getTexture("guibuttons"), 514, 129, 126, 126));
            float yOffset = server.L(1) - server.w() * 0.07f;
            float priceWidth = server.w() * 0.4f;

            coinsLable.l0(priceWidth*0.9f, priceWidth*0.9f);
            coinsLable.h0(server.J(1)-server.H()*0.30f,yOffset,8);


            FadingLabel priceLabel = new FadingLabel(FarmGame.arialFont, ""+game.checkIntervalMs);
            priceLabel.j0(0.55f);
            priceLabel.h0(coinsLable.J(16)+8,yOffset,8);


            coinsLable.n0(Touchability.disabled);
            priceLabel.n0(Touchability.disabled);

            group.s0(coinsLable);
            group.s0(priceLabel);
        }


        // The listener is only on server. The labels and coin image over it are all
        // Touchability.disabled.
        server.j(new ClickListener(){
            @Override
            public void l(InputEvent event, float x, float y) {
                actions.onContinue();
            }
        });


        s0(group);
    }


    private Image addIconButton(TextureRegion region, Vector2 vector,  float buttonSize,ClickListener buttonListener) {
        Image button = new Image(region);
        button.l0(buttonSize, buttonSize);
        button.h0(vector.b, vector.c, 1);
        button.j(buttonListener);
        s0(button);
        return button;
    }



    /**
     * Gold is worked out from the score before the score is tripled. For a score of 100: gold
     * +200, and the label then shows 300. Doing it in the other order would grant 600 gold.
     */
    final void applyReward(final FadingLabel scoreLabel) {

        game.addGold(stats.score*2);

        stats.score *= 3;

        scoreLabel.setText("" + stats.score);

        FarmGame.playSoundByName("star");

        // Clears the free flag and saves, so the next double reward has to go through the video
        // path in DoubleRewardListener.
        game.freeRewardDouble =false;
        game.saveAllSettings();
    }


    private void buildContent(Options option) {
        // Any positive star count gives the win screen. Zero or a negative byte gives the lost
        // screen.
        if (stats.stars > 0) buildWinScreen(option);
        else buildLostScreen();
    }

    private void addBackground() {
//        Size of inside model is 359*508 pixels.
        Vector2 bgSize = new Vector2(477.68002f, 682.4f);
        float bgPos = FarmGame.halfScreenHeight * 1.1f;

        Actor back = new Image(FarmGame.assets.getTexture("fadeback"));
        back.l0(FarmGame.screenWidth, 853f);
        back.Z(1f, 1f, 1f, 0.3f);
        s0(back);


        Texture gameOverTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion inside = new TextureRegion(gameOverTexture, 0, 0, 359, 508);
        panel = new Image(inside);

        panel.l0(bgSize.b,bgSize.c);
        panel.h0(FarmGame.halfScreenWidth, bgPos, 1);

        s0(panel);
    }

    /**
     * Lost layout: crest, three text lines, the rescue panel and then the bonus panel. The revive
     * button stays hidden here because addButtons needs stars > 0.
     */
    private void buildLostScreen() {
        addBackground();
        addButtons();

        float size= panel.H()*0.85f;


        Texture stuff = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion crest = new TextureRegion(stuff, 365, 0, 333, 266);
        Actor image = new Image(crest);

        image.l0(size, size*0.95f);
        image.Z(0.9f, 0.9f, 0.9f, 1f);
        image.h0(FarmGame.halfScreenWidth, panel.L(1)*1.01f,1);
        s0(image);

        FadingLabel label=new FadingLabel(FarmGame.arialFont, game.getLocalizedString("lostGameStr"));
        label.j0(0.9f);
        label.h0(panel.J(1), FarmGame.halfScreenHeight+panel.w()/2.3f, 1);
        label.Z(1f, 1f, 1f, 1f);

        FadingLabel label2=new FadingLabel(FarmGame.arialFont, game.getLocalizedString("youStr"));
        label2.j0(1.0f);
        label2.h0(FarmGame.halfScreenWidth-5, FarmGame.halfScreenHeight+panel.w()/3.5f, 1);
        label2.Z(0.7f, 0, 0, 1f);


        FadingLabel label3=new FadingLabel(FarmGame.arialFont, game.getLocalizedString("lostStr"));
        label3.j0(0.9f);
        label3.h0(FarmGame.halfScreenWidth-5, FarmGame.halfScreenHeight+panel.w()/4.2f-(panel.w()/20f), 1);
        label3.Z(0.7f, 0, 0, 1f);

        s0(label);
        s0(label2);
        s0(label3);

        buildPanels(size);
    }

    private void buildPanels(float size)
    {
        addRescuePanel();
        addBonusPanel();
    }


    /**
     * The "+score*2" price matches the gold that applyReward adds. The listener holds scoreLabel
     * so it can show the tripled score.
     */
    private void buildBonusPanel(final FadingLabel scoreLabel, float size) {
        Group group = new Group();

        Texture gameOverTexture = game.getTexture("gameOverMaket");

        TextureRegion rectangle = new TextureRegion(gameOverTexture, 485, 448, 283, 112);
        Actor server = new Image(rectangle);

        server.l0(size*0.65f,0.38f*(size*0.65f));
        server.e0(1);
        server.h0((panel.I()+panel.H()/2f), panel.K()+panel.w()*0.335f,1);

        SequenceAction sa = Actions.s();
        sa.h(Actions.o(0.03f, 0.03f, 0.9f));
        sa.h(Actions.o(-0.03f, -0.03f, 0.9f));
        server.i(Actions.f(sa));


        float iconsize=server.w()*0.5f;

        Texture gameOverTexture2 = game.getTexture("gameOverMaket");
        TextureRegion icon_region = new TextureRegion(gameOverTexture2, 395, 577, 75, 63);
        Actor icon = new Image(icon_region);


        icon.l0(iconsize*1.2f, iconsize);
        // alignment
        icon.e0(1);
        icon.h0(server.J(8) + server.H() * 0.07f, server.L(1) + server.w() * 0.04f, 8);

        Texture technologyTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion coin_region = new TextureRegion(technologyTexture, 703, 0, 64, 64);
        Actor coinIcon = new Image(coin_region);

        coinIcon.l0(iconsize*0.9f, iconsize*0.9f);
        // alignment
        coinIcon.e0(1);
        coinIcon.h0(server.J(16) - server.H() * 0.07f, server.L(1) + server.w() * 0.04f,16);

        FadingLabel priceLabel;
        priceLabel = new FadingLabel(FarmGame.arialFont, "+" + stats.score*2);

        // When the reward is free, the icon is hidden and the coin image gets the spot and size it
        // leaves behind.
        if(game.freeRewardDouble) {
            coinIcon.h0(server.J(16) - server.H() * 0.20f, server.L(1) + server.w() * 0.04f,16);
            icon.o0(false);
            priceLabel.j0(0.7f);
            coinIcon.l0(iconsize*0.95f, iconsize*0.95f);
        }
        else{
            priceLabel.j0(0.65f);
        }

        // the label is placed relative to the coin icon
        priceLabel.h0(coinIcon.J(8) - 7f, coinIcon.L(1) + server.w() * 0.04f,16);

        sa = Actions.s();
        sa.h(Actions.o(0.03f, 0.03f, 0.9f));
        sa.h(Actions.o(-0.03f, -0.03f, 0.9f));
        icon.i(Actions.f(sa));

        sa = Actions.s();
        sa.h(Actions.o(0.03f, 0.03f, 0.9f));
        sa.h(Actions.o(-0.03f, -0.03f, 0.9f));
        coinIcon.i(Actions.f(sa));

        // DoubleRewardListener takes group and scoreLabel, which it passes on to applyReward.
        server.j(new DoubleRewardListener(this, group, scoreLabel));

        group.s0(server);
        group.s0(icon);
        group.s0(coinIcon);
        group.s0(priceLabel);


        icon.n0(Touchability.disabled);
        coinIcon.n0(Touchability.disabled);
        priceLabel.n0(Touchability.disabled);

        s0(group);
    }

    private void buildWinScreen(Options opt) {
        addBackground();


        float size= panel.H()*0.85f;
        Texture gameOverTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion rectangle = new TextureRegion(gameOverTexture, 365, 0, 333, 266);
        Actor plate = new Image(rectangle);
        plate.l0(size, size*0.8f);
        plate.Z(0.9f, 0.9f, 0.9f, 1f);
        plate.h0(FarmGame.halfScreenWidth, panel.L(1)*0.98f,1);
        s0(plate);



        // One cell is panel.w() / 9.9. The star, the coin and both bars take it for their sizes
        // and offsets.
        float cellWidth = panel.w() / 9.9f;
        Texture technologyTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion star_region = new TextureRegion(technologyTexture, 704, 66, 64, 79);
        Actor star = new Image(star_region);

        star.l0(cellWidth, cellWidth);
        star.h0(panel.I()+cellWidth*1.5f, panel.L(1)+cellWidth*0.95f,1);



        Texture coinTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion coin_region = new TextureRegion(coinTexture, 703, 0, 64, 64);
        Actor coin = new Image(coin_region);

        coin.l0(cellWidth, cellWidth);
        coin.h0(panel.I()+cellWidth*1.5f, panel.L(1)-cellWidth*0.2f, 1);



        Texture serverTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion server_region = new TextureRegion(serverTexture, 514, 563, 253, 76);
        Actor server1 = new Image(server_region);

        server1.l0(panel.H() * 0.5f, cellWidth);

        // Both bars start 30 units to the right of the star. server2 lines up with server1 and
        // sits at the coin's height.
        server1.g0(star.I()+star.H()+30f,star.K());

        Texture server1Texture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion server1_region = new TextureRegion(server1Texture, 514, 563, 253, 76);
        Actor server2 = new Image(server1_region);

        server2.l0(panel.H() * 0.5f, cellWidth);

        server2.g0(server1.I(),coin.K());


        s0(server1);
        s0(server2);
        s0(coin);
        s0(star);

        FadingLabel coinsLabel = new FadingLabel(FarmGame.arialFont, String.valueOf(stats.gold));
        coinsLabel.j0(0.8f);
        // coinsLabel is placed with server1 and scoreLabel with server2. In both cases the anchor
        // is 0.9 of the bar's H() from its I().
        coinsLabel.h0(server1.I()+server1.H()*0.9f, server1.K()+server1.w()/1.95f,16);
        coinsLabel.Z(0.3f, 1f, 0.3f, 0.9f);

        FadingLabel scoreLabel = new FadingLabel(FarmGame.arialFont, String.valueOf(stats.score));
        scoreLabel.j0(0.8f);
        scoreLabel.h0(server2.I()+server2.H()*0.9f, server2.K()+server2.w()/1.95f,16);
        scoreLabel.a0(Color.y);
        s0(coinsLabel);
        s0(scoreLabel);
        addButtons();



        Sparkle[] sparkles = new Sparkle[] {
                new Sparkle(),
                new Sparkle(),
                new Sparkle()
        };

        // Sparkle i gives star i its size and place. The middle one is larger: H()/3 against
        // H()/4.3, each times 1.15.
        sparkles[0].position = new Vector2(FarmGame.halfScreenWidth-(panel.H()/3.1f), panel.L(1)+panel.w()/3.3f);
        sparkles[0].size = new Vector2(panel.H()/4.3f*1.15f, panel.H()/4.3f*1.15f);
        sparkles[0].rotation = 0f;

        sparkles[1].position = new Vector2(FarmGame.halfScreenWidth, panel.L(1)+panel.w()/2.9f);
        sparkles[1].size = new Vector2(panel.H()/3f*1.15f, panel.H()/3f*1.15f);
        sparkles[1].rotation = 0f;

        sparkles[2].position = new Vector2(FarmGame.halfScreenWidth+(panel.H()/3f), panel.L(1)+panel.w()/3.3f);
        sparkles[2].size = new Vector2(panel.H()/4.3f*1.15f, panel.H()/4.3f*1.15f);
        sparkles[2].rotation = 0f;



        Image[] stars = new Image[3];

        Texture star1Texture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion star1_region = new TextureRegion(star1Texture, 363, 393, 124, 126);
        Actor star1 = new Image(star1_region);

        stars[0] = (Image) star1;




        Texture star2Texture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion star2_region = new TextureRegion(star2Texture, 561, 268, 180, 173);
        Actor star2 = new Image(star2_region);

        stars[1] = (Image) star2;

        Texture star3Texture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion star3_region = new TextureRegion(star3Texture, 362, 268, 124, 125);
        Actor star3 = new Image(star3_region);

        stars[2] = (Image) star3;


        // earned stars pop in one after another, each with a sound
        for (int i = 0; i < stats.stars; i++)
        {
            // Each earned star starts at j0(0) and at sparkle i's position, moved by -5.
            stars[i].l0(sparkles[i].size.b, sparkles[i].size.c);
            stars[i].e0(1);
            stars[i].j0(0);

            stars[i].h0(sparkles[i].position.b-5, sparkles[i].position.c,1);
            o_2 action = Actions.s();
            // The first step grows with i (0, 0.5, 1.0), so star i starts after the ones before
            // it.
            action.h(Actions.e(i * 0.5f));
            action.h(Actions.o(1f, 1f, 0.2f));
            action.h(Actions.n(new Runnable() {
                public void run () {
                    FarmGame.playSoundByName("star");
                }
            }));
            // Only the last earned star adds the "winner" sound, so it plays once, after the final
            // star sound.
            if (i == stats.stars - 1) {
                action.h(Actions.e(0.3f));
                action.h(Actions.n(new Runnable() {
                    public void run () {
                        FarmGame.playSoundByName("winner");
                    }
                }));
            }
            stars[i].i(Actions.b(action));

            s0(stars[i]);
        }


        // With a score of 0 the doubling would add nothing, so the bonus panel is skipped.
        if (stats.score > 0) {
            buildBonusPanel(scoreLabel, size);
        }
    }

    static class Sparkle {
        Vector2 position;
        Vector2 size;
        float rotation;
    }


    /**
     * Slot 1 is the middle one. Slots 0 and 2 share its second coordinate and are 1.4 × buttonSize
     * to either side.
     */
    void addButtons() {
        float buttonSize = panel.H() / 4.5f;

        Vector2[] vector2Array = new Vector2[3];
        vector2Array[1] = new Vector2(FarmGame.halfScreenWidth, panel.L(1) - panel.w() / 2.7f);
        vector2Array[0] = new Vector2(vector2Array[1].b - buttonSize*1.4f, vector2Array[1].c);
        vector2Array[2] = new Vector2(vector2Array[1].b + buttonSize*1.4f, vector2Array[1].c);


        TextureRegion[] iconButtons = new TextureRegion[]
        {
                new TextureRegion(FarmGame.assets.getTexture("gameOverMaket"),  256, 512, 128, 128),
                new TextureRegion(FarmGame.assets.getTexture("gameOverMaket"),  128, 512, 128, 128),
                new TextureRegion(FarmGame.assets.getTexture("gameOverMaket"),  0  , 512, 128, 128),
        };

        addIconButton(iconButtons[0],vector2Array[0] , buttonSize, new ClickListener() {
            @Override
            public void l(InputEvent e, float x, float y) {
                T();
                actions.onMenu();
            }
        });


        // The restart button exists only while reserveCountC0 is positive, and slot 1 then stays
        // empty.
        if (game.reserveCountC0 > 0) {
            addIconButton(iconButtons[1],vector2Array[1] , buttonSize, new ClickListener() {
                @Override
                public void l(InputEvent e, float x, float y) {
                    T();
                    actions.onRestart();
                }
            });
        }

        // The share button is kept in reviveButton. It needs canRevive and at least one star, so
        // the lost screen never shows it.
        if (canRevive && stats.stars > 0) {
            reviveButton = addIconButton(iconButtons[2],vector2Array[2] , buttonSize,  new ClickListener() {
                @Override
                public void l(InputEvent e, float x, float y) {
                    T();
                    actions.onShare();
                }
            });
        }
    }

}
