/*
 * Builds the end-of-round overlay as one Group, all in the constructor: a win layout when
 * stats.stars is above zero, otherwise a lost layout. Both start with addBackground, which sets
 * panel, and every later size and position is derived from panel, so it must run first. The win
 * layout shows gold and score, the buttons, up to three animated stars and, for a positive score,
 * a double-reward panel. The lost layout shows labels, the buttons, a rescue panel and a continue
 * panel stacked above it. Taps reach the GameOverActions callbacks, while the double reward goes
 * through DoubleRewardListener and applyReward, which changes stats and the game's gold.
 */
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
import com.badlogic.gdx.utils.Align;
import com.raldavik.mkenin.runner.FarmGame;

/**
 * Экран окончания игры
 */
public class GameOverScreen extends Group {

    /**
     * Called back by the click handlers on this screen: menu, restart, rescue, next level, continue.
     */
    private final GameOverActions actions;
    /**
     * Read by addButtons: together with at least one star, it decides whether the next-level
     * button is added.
     */
    private final boolean hasNextLevel;
    /**
     * Package-visible because DoubleRewardListener and VideoRewardCallback reach the game through
     * this screen.
     */
    final FarmGame game;

    /**
     * Supplies stars, score and gold for the layout. applyReward changes score in place.
     */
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

    /**
     * Background panel set by addBackground. Every layout method reads its size and position.
     */
    private Image panel;
    private Image nextLevelButton;
    /**
     * Set by addRescuePanel and read by addBonusPanel, which stacks the continue panel on top of
     * it.
     */
    Image rescuePanel;

    public GameOverScreen(FarmGame game,
                          SessionData stats,
                          GameOverActions actions,
                          boolean hasNextLevel,
                          Options options) {
        this.stats = stats;
        this.actions = actions;
        this.hasNextLevel = hasNextLevel;
        this.game = game;

        // Content is built in the constructor, so game, stats, actions and hasNextLevel are set just
        // before it.
        buildContent(options);
    }

    private void addRescuePanel() {

        // Group that holds the rescue panel with its icon and label. It is attached to the screen
        // first and filled afterwards.
        Group group = new Group();

        // With the fixed panel width of 477.68, size is about 406, so the rescue panel is about
        // 264 × 100.
        float size= panel.getWidth()*0.85f;

        addActor(group);
        rescuePanel=new Image(new TextureRegion(game.getTexture("gameOverMaket"), 485, 448, 283, 112));
        rescuePanel.setSize(size*0.65f,0.38f*(size*0.65f));
        rescuePanel.setOrigin(Align.center);
        // Centred horizontally on the background panel, 0.3 of its height above its bottom edge.
        rescuePanel.setPosition((panel.getX()+panel.getWidth()/2f), panel.getY()+panel.getHeight()*0.3f,Align.center);

        // The icon is half the rescue panel's height (about 50) and 1.2 times as wide.
        float iconsize=rescuePanel.getHeight()*0.5f;

        Actor icon = new Image(new TextureRegion(game.getTexture("gameOverMaket"), 395, 577, 75, 63));
        icon.setSize(iconsize*1.2f, iconsize);
        // alignment
        icon.setOrigin(Align.center);
        icon.setPosition(rescuePanel.getX(Align.left) + rescuePanel.getWidth() * 0.07f, rescuePanel.getY(Align.center) + rescuePanel.getHeight() * 0.04f, Align.left);

        FadingLabel rescueLabel = new FadingLabel(FarmGame.arialFont, game.getLocalizedString("rescueWordStr"));
        rescueLabel.setScale(0.5f);
        // The label starts 10 units right of the icon.
        rescueLabel.setPosition(icon.getX(Align.right)+10, icon.getY(Align.center)+rescuePanel.getHeight()*0.04f,Align.left);



        // The icon and label sit over rescuePanel. They are marked Touchable.disabled so only
        // the panel's listener handles a tap on them.
        rescueLabel.setTouchable(Touchable.disabled);
        icon.setTouchable(Touchable.disabled);


        rescuePanel.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Tapping anywhere on the panel hands control to the owner's rescue callback. The
                // screen itself is not removed here.
                actions.onRescue();
            }
        });


        group.addActor(rescuePanel);
        group.addActor(icon);
        group.addActor(rescueLabel);
    }




    /**
     * Must run after addRescuePanel, because the continue panel is placed relative to rescuePanel.
     */
    private void addBonusPanel() {

        Group group = new Group();

        float size= panel.getWidth()*0.85f;

        Texture gameOverTexture = game.getTexture("gameOverMaket");

        TextureRegion rectangle = new TextureRegion(gameOverTexture, 485, 448, 283, 112);
        Actor continuePanel = new Image(rectangle);

        // Same size as the rescue panel, so the two stack as equal slots.
        continuePanel.setSize(size*0.65f,0.38f*(size*0.65f));
        continuePanel.setOrigin(Align.center);
        // Bottom edge sits 0.1 of the rescue panel's height above that panel's top, about 10 units
        // for the default panel.
        continuePanel.setPosition(rescuePanel.getX(Align.center), rescuePanel.getY(Align.top)+rescuePanel.getHeight()*0.1f,Align.bottom);


        FadingLabel continueLabel = new FadingLabel(FarmGame.arialFont, game.getLocalizedString("rescueWordStr"));
        continueLabel.setScale(0.5f);
        continueLabel.setPosition(continuePanel.getX(Align.center), continuePanel.getY(Align.center)+continuePanel.getHeight()*0.27f,Align.center);

        continueLabel.setTouchable(Touchable.disabled);


        group.addActor(continuePanel);
        group.addActor(continueLabel);


        // When firstRescueLive is set, a "free" text replaces the coin price. Otherwise a coin
        // image is shown with game.continuePrice beside it.
        if(game.firstRescueLive)
        {
            // Both variants use the same line: 0.07 of the panel's height below its centre, under
            // the continue label.
            float yOffset = continuePanel.getY(Align.center) - continuePanel.getHeight() * 0.07f;
            String freeText;
            freeText = game.getLocalizedString("freeStr");

            FadingLabel freeLabel = new FadingLabel(FarmGame.arialFont, freeText);
            freeLabel.setScale(0.55f);
            freeLabel.setPosition(continuePanel.getX(Align.center), yOffset,Align.center);

            freeLabel.setTouchable(Touchable.disabled);
            group.addActor(freeLabel);
        }
        else
        {
            Actor coinIcon= new Image(new TextureRegion(FarmGame.assets.getTexture("guibuttons"), 514, 129, 126, 126));
            float yOffset = continuePanel.getY(Align.center) - continuePanel.getHeight() * 0.07f;
            float priceWidth = continuePanel.getHeight() * 0.4f;

            coinIcon.setSize(priceWidth*0.9f, priceWidth*0.9f);
            // The coin image's left edge is 0.30 of the panel width left of centre, and the price
            // follows 8 units to its right.
            coinIcon.setPosition(continuePanel.getX(Align.center)-continuePanel.getWidth()*0.30f,yOffset,Align.left);


            FadingLabel priceLabel = new FadingLabel(FarmGame.arialFont, ""+game.continuePrice);
            priceLabel.setScale(0.55f);
            priceLabel.setPosition(coinIcon.getX(Align.right)+8,yOffset,Align.left);


            coinIcon.setTouchable(Touchable.disabled);
            priceLabel.setTouchable(Touchable.disabled);

            group.addActor(coinIcon);
            group.addActor(priceLabel);
        }


        // The listener is only on continuePanel. The labels and coin image over it are all
        // Touchable.disabled.
        continuePanel.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                actions.onContinue();
            }
        });


        addActor(group);
    }


    /**
     * Creates a square image of buttonSize centred on vector, attaches the listener, adds it to
     * this screen and returns it so the caller can keep a reference.
     */
    private Image addIconButton(TextureRegion region, Vector2 vector,  float buttonSize,ClickListener buttonListener) {
        Image button = new Image(region);
        button.setSize(buttonSize, buttonSize);
        button.setPosition(vector.x, vector.y, Align.center);
        button.addListener(buttonListener);
        addActor(button);
        return button;
    }



    /**
     * Called from DoubleRewardListener on the free path and from VideoRewardCallback after a
     * video. The gold added is read from the score before it is tripled. For a score of 40, the
     * game gets 80 gold and the score becomes 120, the old score plus the bonus, which is what the
     * label then shows.
     */
    final void applyReward(final FadingLabel scoreLabel) {

        game.addGold(stats.score*2);

        stats.score *= 3;

        scoreLabel.setText("" + stats.score);

        FarmGame.playSoundByName("star");

        // Clearing the flag and saving means the next offer goes through the video path instead of
        // being free.
        game.freeRewardDouble =false;
        game.saveAllSettings();
    }


    private void buildContent(Options option) {
        // stars is a byte, so zero or any negative value leads to the lost layout.
        if (stats.stars > 0) buildWinScreen(option);
        else buildLostScreen();
    }

    private void addBackground() {
//        Size of inside model is 359*508 pixels.
        Vector2 bgSize = new Vector2(477.68002f, 682.4f);
        float bgPos = FarmGame.halfScreenHeight * 1.1f;

        // A translucent full-width backdrop at 30% alpha, left at the default position of the
        // origin.
        Actor back = new Image(FarmGame.assets.getTexture("fadeback"));
        back.setSize(FarmGame.screenWidth, 853f);
        back.setColor(1f, 1f, 1f, 0.3f);
        addActor(back);


        Texture gameOverTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion inside = new TextureRegion(gameOverTexture, 0, 0, 359, 508);
        // Assigned here and only here, which is why both layouts call addBackground before
        // anything that reads panel.
        panel = new Image(inside);

        panel.setSize(bgSize.x,bgSize.y);
        // Centred horizontally, with its centre at 1.1 × halfScreenHeight, so a little above the
        // screen middle.
        panel.setPosition(FarmGame.halfScreenWidth, bgPos, Align.center);

        addActor(panel);
    }

    private void buildLostScreen() {
        addBackground();
        // The buttons go in right after the background, so they sit below the crest and labels in
        // drawing order.
        addButtons();

        float size= panel.getWidth()*0.85f;


        Texture gameOverTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion crest = new TextureRegion(gameOverTexture, 365, 0, 333, 266);
        Actor crestImage = new Image(crest);

        crestImage.setSize(size, size*0.95f);
        crestImage.setColor(0.9f, 0.9f, 0.9f, 1f);
        // The centre y is 1.01 × the panel's centre y, a slight upward shift of the crest.
        crestImage.setPosition(FarmGame.halfScreenWidth, panel.getY(Align.center)*1.01f,Align.center);
        addActor(crestImage);

        FadingLabel lostGameLabel=new FadingLabel(FarmGame.arialFont, game.getLocalizedString("lostGameStr"));
        lostGameLabel.setScale(0.9f);
        // For the 682.4 panel height, the three lines sit about 297, 195 and 128 units above
        // halfScreenHeight. The last two are shifted 5 units left.
        lostGameLabel.setPosition(panel.getX(Align.center), FarmGame.halfScreenHeight+panel.getHeight()/2.3f, Align.center);
        lostGameLabel.setColor(1f, 1f, 1f, 1f);

        FadingLabel youLabel=new FadingLabel(FarmGame.arialFont, game.getLocalizedString("youStr"));
        youLabel.setScale(1.0f);
        youLabel.setPosition(FarmGame.halfScreenWidth-5, FarmGame.halfScreenHeight+panel.getHeight()/3.5f, Align.center);
        youLabel.setColor(0.7f, 0, 0, 1f);


        FadingLabel lostLabel=new FadingLabel(FarmGame.arialFont, game.getLocalizedString("lostStr"));
        lostLabel.setScale(0.9f);
        lostLabel.setPosition(FarmGame.halfScreenWidth-5, FarmGame.halfScreenHeight+panel.getHeight()/4.2f-(panel.getHeight()/20f), Align.center);
        lostLabel.setColor(0.7f, 0, 0, 1f);

        addActor(lostGameLabel);
        addActor(youLabel);
        addActor(lostLabel);

        buildPanels(size);
    }

    /**
     * Order matters: the continue panel in addBonusPanel reads rescuePanel, which addRescuePanel
     * sets.
     */
    private void buildPanels(float size)
    {
        addRescuePanel();
        addBonusPanel();
    }


    /**
     * Builds the tappable double-reward panel. scoreLabel is handed to DoubleRewardListener, so
     * applyReward can rewrite the label shown on the win screen.
     */
    private void buildBonusPanel(final FadingLabel scoreLabel, float size) {
        Group group = new Group();

        Texture gameOverTexture = game.getTexture("gameOverMaket");

        TextureRegion rectangle = new TextureRegion(gameOverTexture, 485, 448, 283, 112);
        Actor bonusPanel = new Image(rectangle);

        bonusPanel.setSize(size*0.65f,0.38f*(size*0.65f));
        bonusPanel.setOrigin(Align.center);
        // Centred on the background panel, 0.335 of its height above its bottom edge.
        bonusPanel.setPosition((panel.getX()+panel.getWidth()/2f), panel.getY()+panel.getHeight()*0.335f,Align.center);

        // Endless pulse of +0.03 in scale over 0.9 s and back. Each pulsing actor gets a new
        // sequence, because a libGDX Action belongs to only one actor at a time.
        SequenceAction sa = Actions.sequence();
        sa.addAction(Actions.scaleBy(0.03f, 0.03f, 0.9f));
        sa.addAction(Actions.scaleBy(-0.03f, -0.03f, 0.9f));
        bonusPanel.addAction(Actions.forever(sa));


        float iconsize=bonusPanel.getHeight()*0.5f;

        Texture gameOverTexture2 = game.getTexture("gameOverMaket");
        TextureRegion iconRegion = new TextureRegion(gameOverTexture2, 395, 577, 75, 63);
        Actor icon = new Image(iconRegion);


        icon.setSize(iconsize*1.2f, iconsize);
        // alignment
        icon.setOrigin(Align.center);
        icon.setPosition(bonusPanel.getX(Align.left) + bonusPanel.getWidth() * 0.07f, bonusPanel.getY(Align.center) + bonusPanel.getHeight() * 0.04f, Align.left);

        Texture coinTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion coinRegion = new TextureRegion(coinTexture, 703, 0, 64, 64);
        Actor coinIcon = new Image(coinRegion);

        coinIcon.setSize(iconsize*0.9f, iconsize*0.9f);
        // alignment
        coinIcon.setOrigin(Align.center);
        coinIcon.setPosition(bonusPanel.getX(Align.right) - bonusPanel.getWidth() * 0.07f, bonusPanel.getY(Align.center) + bonusPanel.getHeight() * 0.04f,Align.right);

        FadingLabel priceLabel;
        // Shows the same amount of gold that applyReward will add: twice the current score.
        priceLabel = new FadingLabel(FarmGame.arialFont, "+" + stats.score*2);

        // On the free path the icon is hidden and the coin moves further in, to 0.20 of the width
        // from the right edge instead of 0.07, with a slightly larger coin and text.
        if(game.freeRewardDouble) {
            coinIcon.setPosition(bonusPanel.getX(Align.right) - bonusPanel.getWidth() * 0.20f, bonusPanel.getY(Align.center) + bonusPanel.getHeight() * 0.04f,Align.right);
            icon.setVisible(false);
            priceLabel.setScale(0.7f);
            coinIcon.setSize(iconsize*0.95f, iconsize*0.95f);
        }
        else{
            priceLabel.setScale(0.65f);
        }

        // the label is placed relative to the coin icon
        priceLabel.setPosition(coinIcon.getX(Align.left) - 7f, coinIcon.getY(Align.center) + bonusPanel.getHeight() * 0.04f,Align.right);

        sa = Actions.sequence();
        sa.addAction(Actions.scaleBy(0.03f, 0.03f, 0.9f));
        sa.addAction(Actions.scaleBy(-0.03f, -0.03f, 0.9f));
        icon.addAction(Actions.forever(sa));

        sa = Actions.sequence();
        sa.addAction(Actions.scaleBy(0.03f, 0.03f, 0.9f));
        sa.addAction(Actions.scaleBy(-0.03f, -0.03f, 0.9f));
        coinIcon.addAction(Actions.forever(sa));

        // The listener gets the whole group, so a tap removes the panel and all its overlays
        // together.
        bonusPanel.addListener(new DoubleRewardListener(this, group, scoreLabel));

        group.addActor(bonusPanel);
        group.addActor(icon);
        group.addActor(coinIcon);
        group.addActor(priceLabel);


        // The overlays ignore touches, so only bonusPanel's listener reacts to a tap anywhere on
        // it.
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
        // The plate's centre y is 0.98 × the panel's centre y, a little below the panel centre.
        plate.setPosition(FarmGame.halfScreenWidth, panel.getY(Align.center)*0.98f,Align.center);
        addActor(plate);



        // One cell is panel.getHeight() / 9.9. The star, the coin and both bars take it for their sizes
        // and offsets.
        float cellWidth = panel.getHeight() / 9.9f;
        Texture starTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion starRegion = new TextureRegion(starTexture, 704, 66, 64, 79);
        Actor star = new Image(starRegion);

        star.setSize(cellWidth, cellWidth);
        // The star is 1.5 cells in from the panel's left edge and 0.95 cells above its centre. The
        // coin below sits 0.2 cells under the centre.
        star.setPosition(panel.getX()+cellWidth*1.5f, panel.getY(Align.center)+cellWidth*0.95f,Align.center);



        Texture coinTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion coinRegion = new TextureRegion(coinTexture, 703, 0, 64, 64);
        Actor coin = new Image(coinRegion);

        coin.setSize(cellWidth, cellWidth);
        coin.setPosition(panel.getX()+cellWidth*1.5f, panel.getY(Align.center)-cellWidth*0.2f, Align.center);



        Texture barTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion barRegion = new TextureRegion(barTexture, 514, 563, 253, 76);
        Actor goldBar = new Image(barRegion);

        // Each bar is half the panel width and one cell tall.
        goldBar.setSize(panel.getWidth() * 0.5f, cellWidth);

        // Both bars start 30 units to the right of the star. scoreBar lines up with goldBar and
        // sits at the coin's height.
        goldBar.setPosition(star.getX()+star.getWidth()+30f,star.getY());

        Texture scoreBarTexture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion scoreBarRegion = new TextureRegion(scoreBarTexture, 514, 563, 253, 76);
        Actor scoreBar = new Image(scoreBarRegion);

        scoreBar.setSize(panel.getWidth() * 0.5f, cellWidth);

        scoreBar.setPosition(goldBar.getX(),coin.getY());


        addActor(goldBar);
        addActor(scoreBar);
        addActor(coin);
        addActor(star);

        // coinsLabel shows stats.gold. scoreLabel shows stats.score and is the one buildBonusPanel
        // and applyReward update later.
        FadingLabel coinsLabel = new FadingLabel(FarmGame.arialFont, String.valueOf(stats.gold));
        coinsLabel.setScale(0.8f);
        // coinsLabel is placed with goldBar and scoreLabel with scoreBar. In both cases the anchor
        // is 0.9 of the bar's getWidth() from its getX().
        coinsLabel.setPosition(goldBar.getX()+goldBar.getWidth()*0.9f, goldBar.getY()+goldBar.getHeight()/1.95f,Align.right);
        coinsLabel.setColor(0.3f, 1f, 0.3f, 0.9f);

        FadingLabel scoreLabel = new FadingLabel(FarmGame.arialFont, String.valueOf(stats.score));
        scoreLabel.setScale(0.8f);
        scoreLabel.setPosition(scoreBar.getX()+scoreBar.getWidth()*0.9f, scoreBar.getY()+scoreBar.getHeight()/1.95f,Align.right);
        scoreLabel.setColor(Color.GOLD);
        addActor(coinsLabel);
        addActor(scoreLabel);
        addButtons();



        // One layout slot per possible star: two side slots about a third of the panel width from
        // centre and a larger, slightly higher middle slot.
        Sparkle[] sparkles = new Sparkle[] {
                new Sparkle(),
                new Sparkle(),
                new Sparkle()
        };

        // Sparkle i gives star i its size and place. The middle one is larger: getWidth()/3 against
        // getWidth()/4.3, each times 1.15.
        sparkles[0].position = new Vector2(FarmGame.halfScreenWidth-(panel.getWidth()/3.1f), panel.getY(Align.center)+panel.getHeight()/3.3f);
        sparkles[0].size = new Vector2(panel.getWidth()/4.3f*1.15f, panel.getWidth()/4.3f*1.15f);
        sparkles[0].rotation = 0f;

        sparkles[1].position = new Vector2(FarmGame.halfScreenWidth, panel.getY(Align.center)+panel.getHeight()/2.9f);
        sparkles[1].size = new Vector2(panel.getWidth()/3f*1.15f, panel.getWidth()/3f*1.15f);
        sparkles[1].rotation = 0f;

        sparkles[2].position = new Vector2(FarmGame.halfScreenWidth+(panel.getWidth()/3f), panel.getY(Align.center)+panel.getHeight()/3.3f);
        sparkles[2].size = new Vector2(panel.getWidth()/4.3f*1.15f, panel.getWidth()/4.3f*1.15f);
        sparkles[2].rotation = 0f;



        // Three star images, one per slot. The loop below adds only the first stats.stars of them,
        // so it relies on stats.stars being at most 3.
        Image[] stars = new Image[3];

        Texture star1Texture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion star1Region = new TextureRegion(star1Texture, 363, 393, 124, 126);
        Image star1 = new Image(star1Region);

        stars[0] = star1;




        Texture star2Texture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion star2Region = new TextureRegion(star2Texture, 561, 268, 180, 173);
        Image star2 = new Image(star2Region);

        stars[1] = star2;

        Texture star3Texture = FarmGame.assets.getTexture("gameOverMaket");
        TextureRegion star3Region = new TextureRegion(star3Texture, 362, 268, 124, 125);
        Image star3 = new Image(star3Region);

        stars[2] = star3;


        // earned stars pop in one after another, each with a sound
        for (int i = 0; i < stats.stars; i++)
        {
            // Each earned star starts at setScale(0) and at sparkle i's position, moved by -5.
            stars[i].setSize(sparkles[i].size.x, sparkles[i].size.y);
            stars[i].setOrigin(Align.center);
            stars[i].setScale(0);

            stars[i].setPosition(sparkles[i].position.x-5, sparkles[i].position.y,Align.center);
            SequenceAction action = Actions.sequence();
            // Star i starts after i × 0.5 s and grows to full size in 0.2 s before its sound. With
            // three stars the sounds play at 0.2, 0.7 and 1.2 s.
            action.addAction(Actions.delay(i * 0.5f));
            action.addAction(Actions.scaleBy(1f, 1f, 0.2f));
            action.addAction(Actions.run(new Runnable() {
                public void run () {
                    FarmGame.playSoundByName("star");
                }
            }));
            // Only the last earned star adds a further 0.3 s wait and the "winner" sound, at 1.5 s
            // when all three stars are earned.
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


        // The bonus panel is built only for a positive score, since its offer is twice the score.
        if (stats.score > 0) {
            buildBonusPanel(scoreLabel, size);
        }
    }

    /**
     * Layout record for one star slot: centre position, size and rotation.
     */
    static class Sparkle {
        Vector2 position;
        Vector2 size;
        float rotation;
    }


    void addButtons() {
        // For the 477.68 panel width, a button is about 106 units. The side buttons sit about 149
        // units left and right of the centre one, all about 253 units below the panel centre.
        float buttonSize = panel.getWidth() / 4.5f;

        Vector2[] buttonPositions = new Vector2[3];
        buttonPositions[1] = new Vector2(FarmGame.halfScreenWidth, panel.getY(Align.center) - panel.getHeight() / 2.7f);
        buttonPositions[0] = new Vector2(buttonPositions[1].x - buttonSize*1.4f, buttonPositions[1].y);
        buttonPositions[2] = new Vector2(buttonPositions[1].x + buttonSize*1.4f, buttonPositions[1].y);


        TextureRegion[] iconButtons = new TextureRegion[]
        {
                new TextureRegion(FarmGame.assets.getTexture("gameOverMaket"),  256, 512, 128, 128),
                new TextureRegion(FarmGame.assets.getTexture("gameOverMaket"),  128, 512, 128, 128),
                new TextureRegion(FarmGame.assets.getTexture("gameOverMaket"),  0  , 512, 128, 128),
        };

        addIconButton(iconButtons[0],buttonPositions[0] , buttonSize, new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                // remove() here is this screen's Actor.remove, so the overlay detaches from its
                // parent before the callback runs. The other buttons do the same.
                remove();
                actions.onMenu();
            }
        });


        // The restart button appears only while reserveCountC0 is above zero.
        if (game.reserveCountC0 > 0) {
            addIconButton(iconButtons[1],buttonPositions[1] , buttonSize, new ClickListener() {
                @Override
                public void clicked(InputEvent e, float x, float y) {
                    remove();
                    actions.onRestart();
                }
            });
        }

        // The next-level button is kept in nextLevelButton. It needs hasNextLevel and at least one
        // star, so the lost screen never shows it.
        if (hasNextLevel && stats.stars > 0) {
            nextLevelButton = addIconButton(iconButtons[2],buttonPositions[2] , buttonSize,  new ClickListener() {
                @Override
                public void clicked(InputEvent e, float x, float y) {
                    remove();
                    actions.onNextLevel();
                }
            });
        }
    }

}
