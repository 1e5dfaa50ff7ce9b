package gameover;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.raldavik.mkenin.runner.FarmGame;

/**
 * Экран окончания игры
 */
public class GameOverScreen extends Group {

    /**
     * Called back by the click handlers on this screen: menu, restart, rescue, share, continue.
     */
    private final GameOverActions actions;
    private final boolean hasNextLevel;
    final FarmGame game;

    private final SessionData stats;

    public static class Options {
    }

    public static class GameOverActions {
        public void onMenu() { throw null; }
        public void onRestart() { throw null; }
        public void onRescue() { throw null; }
        public void onNextLevel() { throw null; }
        public void onContinue() { throw null; }
    }

    private Image panel;
    private Image nextLevelButton;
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
        this.hasNextLevel = canRevive;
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

        float size= panel.getWidth()*0.85f;

        // The group is added to the screen while still empty. Its actors are added at the end of
        // this method.
        addActor(group);
        rescuePanel=new Image(new TextureRegion(game.getTexture("gameOverMaket"), 485, 448, 283, 112));
        rescuePanel.setSize(size*0.65f,0.38f*(size*0.65f));
        rescuePanel.setOrigin(1);
        rescuePanel.setPosition((panel.getX()+panel.getWidth()/2f), panel.getY()+panel.getHeight()*0.3f,1);

        float iconsize=rescuePanel.getHeight()*0.5f;

        Actor icon = new Image(new TextureRegion(game.getTexture("gameOverMaket"), 395, 577, 75, 63));
        icon.setSize(iconsize*1.2f, iconsize);
        // alignment
        icon.setOrigin(1);
        icon.setPosition(rescuePanel.getX(8) + rescuePanel.getWidth() * 0.07f, rescuePanel.getY(1) + rescuePanel.getHeight() * 0.04f, 8);

        FadingLabel horseLabel = new FadingLabel(FarmGame.arialFont, game.getLocalizedString("rescueWordStr"));
        horseLabel.setScale(0.5f);
        horseLabel.setPosition(icon.getX(16)+10, icon.getY(1)+rescuePanel.getHeight()*0.04f,8);



        // The icon and label sit over rescuePanel. They are marked Touchability.disabled so only
        // the panel's listener handles a tap on them.
        horseLabel.setTouchable(Touchable.disabled);
        icon.setTouchable(Touchable.disabled);


        rescuePanel.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                actions.onRescue();
            }
        });


        group.addActor(rescuePanel);
        group.addActor(icon);
        group.addActor(horseLabel);
    }




    /**
     * Reads rescuePanel, so it must run after addRescuePanel, as buildPanels does.
     */
    private void addBonusPanel() {

        Group group = new Group();

        float size= panel.getWidth()*0.85f;

        Texture gameOverTexture = game.getTexture("gameOverMaket");

        TextureRegion rectangle = new TextureRegion(gameOverTexture, 485, 448, 283, 112);
        Actor server = new Image(rectangle);

        server.setSize(size*0.65f,0.38f*(size*0.65f));
        server.setOrigin(1);
        server.setPosition(rescuePanel.getX(1), rescuePanel.getY(2)+rescuePanel.getHeight()*0.1f,4);


        FadingLabel serverLabel = new FadingLabel(FarmGame.arialFont, game.getLocalizedString("rescueWordStr"));
        serverLabel.setScale(0.5f);
        serverLabel.setPosition(server.getX(1), server.getY(1)+server.getHeight()*0.27f,1);

        serverLabel.setTouchable(Touchable.disabled);


        group.addActor(server);
        group.addActor(serverLabel);


        // On the first rescue the panel shows the localized "free" text. Otherwise it shows a coin
        // image and a number.
        if(game.firstRescueLive)
        {
            float yOffset = server.getY(1) - server.getHeight() * 0.07f;
            String freeText;
            freeText = game.getLocalizedString("freeStr");

            FadingLabel freeLabel = new FadingLabel(FarmGame.arialFont, freeText);
            freeLabel.setScale(0.55f);
            freeLabel.setPosition(server.getX(1), yOffset,1);

            freeLabel.setTouchable(Touchable.disabled);
            group.addActor(freeLabel);
        }
        else
        {
            Actor coinsLable= new Image(new TextureRegion(FarmGame.assets.getTexture("guibuttons"), 514, 129, 126, 126));
            float yOffset = server.getY(1) - server.getHeight() * 0.07f;
            float priceWidth = server.getHeight() * 0.4f;

            coinsLable.setSize(priceWidth*0.9f, priceWidth*0.9f);
            coinsLable.setPosition(server.getX(1)-server.getWidth()*0.30f,yOffset,8);


            FadingLabel priceLabel = new FadingLabel(FarmGame.arialFont, ""+game.continuePrice);
            priceLabel.setScale(0.55f);
            priceLabel.setPosition(coinsLable.getX(16)+8,yOffset,8);


            coinsLable.setTouchable(Touchable.disabled);
            priceLabel.setTouchable(Touchable.disabled);

            group.addActor(coinsLable);
            group.addActor(priceLabel);
        }


        // The listener is only on server. The labels and coin image over it are all
        // Touchability.disabled.
        server.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                actions.onContinue();
            }
        });


        addActor(group);
    }


    private Image addIconButton(TextureRegion region, Vector2 vector,  float buttonSize,ClickListener buttonListener) {
        Image button = new Image(region);
        button.setSize(buttonSize, buttonSize);
        button.setPosition(vector.x, vector.y, 1);
        button.addListener(buttonListener);
        addActor(button);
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
        back.setSize(FarmGame.screenWidth, 853f);
        back.setColor(1f, 1f, 1f, 0.3f);
        addActor(back);


        Texture gameOverTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion inside = new TextureRegion(gameOverTexture, 0, 0, 359, 508);
        panel = new Image(inside);

        panel.setSize(bgSize.x,bgSize.y);
        panel.setPosition(FarmGame.halfScreenWidth, bgPos, 1);

        addActor(panel);
    }

    /**
     * Lost layout: crest, three text lines, the rescue panel and then the bonus panel. The revive
     * button stays hidden here because addButtons needs stars > 0.
     */
    private void buildLostScreen() {
        addBackground();
        addButtons();

        float size= panel.getWidth()*0.85f;


        Texture stuff = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion crest = new TextureRegion(stuff, 365, 0, 333, 266);
        Actor image = new Image(crest);

        image.setSize(size, size*0.95f);
        image.setColor(0.9f, 0.9f, 0.9f, 1f);
        image.setPosition(FarmGame.halfScreenWidth, panel.getY(1)*1.01f,1);
        addActor(image);

        FadingLabel label=new FadingLabel(FarmGame.arialFont, game.getLocalizedString("lostGameStr"));
        label.setScale(0.9f);
        label.setPosition(panel.getX(1), FarmGame.halfScreenHeight+panel.getHeight()/2.3f, 1);
        label.setColor(1f, 1f, 1f, 1f);

        FadingLabel label2=new FadingLabel(FarmGame.arialFont, game.getLocalizedString("youStr"));
        label2.setScale(1.0f);
        label2.setPosition(FarmGame.halfScreenWidth-5, FarmGame.halfScreenHeight+panel.getHeight()/3.5f, 1);
        label2.setColor(0.7f, 0, 0, 1f);


        FadingLabel label3=new FadingLabel(FarmGame.arialFont, game.getLocalizedString("lostStr"));
        label3.setScale(0.9f);
        label3.setPosition(FarmGame.halfScreenWidth-5, FarmGame.halfScreenHeight+panel.getHeight()/4.2f-(panel.getHeight()/20f), 1);
        label3.setColor(0.7f, 0, 0, 1f);

        addActor(label);
        addActor(label2);
        addActor(label3);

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

        server.setSize(size*0.65f,0.38f*(size*0.65f));
        server.setOrigin(1);
        server.setPosition((panel.getX()+panel.getWidth()/2f), panel.getY()+panel.getHeight()*0.335f,1);

        SequenceAction sa = Actions.sequence();
        sa.addAction(Actions.scaleBy(0.03f, 0.03f, 0.9f));
        sa.addAction(Actions.scaleBy(-0.03f, -0.03f, 0.9f));
        server.addAction(Actions.forever(sa));


        float iconsize=server.getHeight()*0.5f;

        Texture gameOverTexture2 = game.getTexture("gameOverMaket");
        TextureRegion icon_region = new TextureRegion(gameOverTexture2, 395, 577, 75, 63);
        Actor icon = new Image(icon_region);


        icon.setSize(iconsize*1.2f, iconsize);
        // alignment
        icon.setOrigin(1);
        icon.setPosition(server.getX(8) + server.getWidth() * 0.07f, server.getY(1) + server.getHeight() * 0.04f, 8);

        Texture technologyTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion coin_region = new TextureRegion(technologyTexture, 703, 0, 64, 64);
        Actor coinIcon = new Image(coin_region);

        coinIcon.setSize(iconsize*0.9f, iconsize*0.9f);
        // alignment
        coinIcon.setOrigin(1);
        coinIcon.setPosition(server.getX(16) - server.getWidth() * 0.07f, server.getY(1) + server.getHeight() * 0.04f,16);

        FadingLabel priceLabel;
        priceLabel = new FadingLabel(FarmGame.arialFont, "+" + stats.score*2);

        // When the reward is free, the icon is hidden and the coin image gets the spot and size it
        // leaves behind.
        if(game.freeRewardDouble) {
            coinIcon.setPosition(server.getX(16) - server.getWidth() * 0.20f, server.getY(1) + server.getHeight() * 0.04f,16);
            icon.setVisible(false);
            priceLabel.setScale(0.7f);
            coinIcon.setSize(iconsize*0.95f, iconsize*0.95f);
        }
        else{
            priceLabel.setScale(0.65f);
        }

        // the label is placed relative to the coin icon
        priceLabel.setPosition(coinIcon.getX(8) - 7f, coinIcon.getY(1) + server.getHeight() * 0.04f,16);

        sa = Actions.sequence();
        sa.addAction(Actions.scaleBy(0.03f, 0.03f, 0.9f));
        sa.addAction(Actions.scaleBy(-0.03f, -0.03f, 0.9f));
        icon.addAction(Actions.forever(sa));

        sa = Actions.sequence();
        sa.addAction(Actions.scaleBy(0.03f, 0.03f, 0.9f));
        sa.addAction(Actions.scaleBy(-0.03f, -0.03f, 0.9f));
        coinIcon.addAction(Actions.forever(sa));

        // DoubleRewardListener takes group and scoreLabel, which it passes on to applyReward.
        server.addListener(new DoubleRewardListener(this, group, scoreLabel));

        group.addActor(server);
        group.addActor(icon);
        group.addActor(coinIcon);
        group.addActor(priceLabel);


        icon.setTouchable(Touchable.disabled);
        coinIcon.setTouchable(Touchable.disabled);
        priceLabel.setTouchable(Touchable.disabled);

        addActor(group);
    }

    private void buildWinScreen(Options opt) {
        addBackground();


        float size= panel.getWidth()*0.85f;
        Texture gameOverTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion rectangle = new TextureRegion(gameOverTexture, 365, 0, 333, 266);
        Actor plate = new Image(rectangle);
        plate.setSize(size, size*0.8f);
        plate.setColor(0.9f, 0.9f, 0.9f, 1f);
        plate.setPosition(FarmGame.halfScreenWidth, panel.getY(1)*0.98f,1);
        addActor(plate);



        // One cell is panel.w() / 9.9. The star, the coin and both bars take it for their sizes
        // and offsets.
        float cellWidth = panel.getHeight() / 9.9f;
        Texture technologyTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion star_region = new TextureRegion(technologyTexture, 704, 66, 64, 79);
        Actor star = new Image(star_region);

        star.setSize(cellWidth, cellWidth);
        star.setPosition(panel.getX()+cellWidth*1.5f, panel.getY(1)+cellWidth*0.95f,1);



        Texture coinTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion coin_region = new TextureRegion(coinTexture, 703, 0, 64, 64);
        Actor coin = new Image(coin_region);

        coin.setSize(cellWidth, cellWidth);
        coin.setPosition(panel.getX()+cellWidth*1.5f, panel.getY(1)-cellWidth*0.2f, 1);



        Texture serverTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion server_region = new TextureRegion(serverTexture, 514, 563, 253, 76);
        Actor server1 = new Image(server_region);

        server1.setSize(panel.getWidth() * 0.5f, cellWidth);

        // Both bars start 30 units to the right of the star. server2 lines up with server1 and
        // sits at the coin's height.
        server1.setPosition(star.getX()+star.getWidth()+30f,star.getY());

        Texture server1Texture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion server1_region = new TextureRegion(server1Texture, 514, 563, 253, 76);
        Actor server2 = new Image(server1_region);

        server2.setSize(panel.getWidth() * 0.5f, cellWidth);

        server2.setPosition(server1.getX(),coin.getY());


        addActor(server1);
        addActor(server2);
        addActor(coin);
        addActor(star);

        FadingLabel coinsLabel = new FadingLabel(FarmGame.arialFont, String.valueOf(stats.gold));
        coinsLabel.setScale(0.8f);
        // coinsLabel is placed with server1 and scoreLabel with server2. In both cases the anchor
        // is 0.9 of the bar's H() from its I().
        coinsLabel.setPosition(server1.getX()+server1.getWidth()*0.9f, server1.getY()+server1.getHeight()/1.95f,16);
        coinsLabel.setColor(0.3f, 1f, 0.3f, 0.9f);

        FadingLabel scoreLabel = new FadingLabel(FarmGame.arialFont, String.valueOf(stats.score));
        scoreLabel.setScale(0.8f);
        scoreLabel.setPosition(server2.getX()+server2.getWidth()*0.9f, server2.getY()+server2.getHeight()/1.95f,16);
        scoreLabel.setColor(Color.GOLD);
        addActor(coinsLabel);
        addActor(scoreLabel);
        addButtons();



        Sparkle[] sparkles = new Sparkle[] {
                new Sparkle(),
                new Sparkle(),
                new Sparkle()
        };

        // Sparkle i gives star i its size and place. The middle one is larger: H()/3 against
        // H()/4.3, each times 1.15.
        sparkles[0].position = new Vector2(FarmGame.halfScreenWidth-(panel.getWidth()/3.1f), panel.getY(1)+panel.getHeight()/3.3f);
        sparkles[0].size = new Vector2(panel.getWidth()/4.3f*1.15f, panel.getWidth()/4.3f*1.15f);
        sparkles[0].rotation = 0f;

        sparkles[1].position = new Vector2(FarmGame.halfScreenWidth, panel.getY(1)+panel.getHeight()/2.9f);
        sparkles[1].size = new Vector2(panel.getWidth()/3f*1.15f, panel.getWidth()/3f*1.15f);
        sparkles[1].rotation = 0f;

        sparkles[2].position = new Vector2(FarmGame.halfScreenWidth+(panel.getWidth()/3f), panel.getY(1)+panel.getHeight()/3.3f);
        sparkles[2].size = new Vector2(panel.getWidth()/4.3f*1.15f, panel.getWidth()/4.3f*1.15f);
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
            stars[i].setSize(sparkles[i].size.x, sparkles[i].size.y);
            stars[i].setOrigin(1);
            stars[i].setScale(0);

            stars[i].setPosition(sparkles[i].position.x-5, sparkles[i].position.y,1);
            SequenceAction action = Actions.sequence();
            // The first step grows with i (0, 0.5, 1.0), so star i starts after the ones before
            // it.
            action.addAction(Actions.delay(i * 0.5f));
            action.addAction(Actions.scaleBy(1f, 1f, 0.2f));
            action.addAction(Actions.run(new Runnable() {
                public void run () {
                    FarmGame.playSoundByName("star");
                }
            }));
            // Only the last earned star adds the "winner" sound, so it plays once, after the final
            // star sound.
            if (i == stats.stars - 1) {
                action.addAction(Actions.delay(0.3f));
                action.addAction(Actions.run(new Runnable() {
                    public void run () {
                        FarmGame.playSoundByName("winner");
                    }
                }));
            }
            stars[i].addAction(Actions.addAction(action));

            addActor(stars[i]);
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
        float buttonSize = panel.getWidth() / 4.5f;

        Vector2[] vector2Array = new Vector2[3];
        vector2Array[1] = new Vector2(FarmGame.halfScreenWidth, panel.getY(1) - panel.getHeight() / 2.7f);
        vector2Array[0] = new Vector2(vector2Array[1].x - buttonSize*1.4f, vector2Array[1].y);
        vector2Array[2] = new Vector2(vector2Array[1].x + buttonSize*1.4f, vector2Array[1].y);


        TextureRegion[] iconButtons = new TextureRegion[]
        {
                new TextureRegion(FarmGame.assets.getTexture("gameOverMaket"),  256, 512, 128, 128),
                new TextureRegion(FarmGame.assets.getTexture("gameOverMaket"),  128, 512, 128, 128),
                new TextureRegion(FarmGame.assets.getTexture("gameOverMaket"),  0  , 512, 128, 128),
        };

        addIconButton(iconButtons[0],vector2Array[0] , buttonSize, new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                remove();
                actions.onMenu();
            }
        });


        // The restart button exists only while reserveCountC0 is positive, and slot 1 then stays
        // empty.
        if (game.reserveCountC0 > 0) {
            addIconButton(iconButtons[1],vector2Array[1] , buttonSize, new ClickListener() {
                @Override
                public void clicked(InputEvent e, float x, float y) {
                    remove();
                    actions.onRestart();
                }
            });
        }

        // The share button is kept in reviveButton. It needs canRevive and at least one star, so
        // the lost screen never shows it.
        if (hasNextLevel && stats.stars > 0) {
            nextLevelButton = addIconButton(iconButtons[2],vector2Array[2] , buttonSize,  new ClickListener() {
                @Override
                public void clicked(InputEvent e, float x, float y) {
                    remove();
                    actions.onNextLevel();
                }
            });
        }
    }

}
