package app.shop;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import game.core.SceneStack;
import game.entity.LevelButton;
import gameover.FadingLabel;

import com.raldavik.mkenin.runner.FarmGame;
import com.raldavik.mkenin.runner.PlatformBridge.AdListener;

import java.util.Iterator;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShopScreen extends GameScreenBase {
    /**
     * Holds every actor of the screen; it is created in the constructor with a FitViewport of
     * FarmGame.screenWidth by 853, so all positions below are in that virtual space.
     */
    Stage stage;
    /**
     * The check mark now shown on the chosen ball cell; showSkinsPanel and moveBallMarker hide the
     * previous one before replacing it, so at most one ball marker they manage is visible.
     */
    Image selectedBallMarker = null;
    /**
     * Same role as selectedBallMarker for style cells, kept separately so that choosing a style
     * does not hide the ball marker.
     */
    Image selectedStyleMarker = null;
    /**
     * Tab with the grid of balls 0 to 13; refreshSkinPanel rebuilds it after a ball is taken
     * through a video.
     */
    ShopItem skinSlot;
    /**
     * Despite its name this tab holds the second ball grid (balls 14 to 25) plus the random-draw
     * and gold-for-video cards, built by showPackDetails.
     */
    ShopItem goldSlot;
    /**
     * Tab with the style grid; the style purchase listener rebuilds it through refreshStylePanel.
     */
    ShopItem styleSlot;
    /**
     * Tab of real-money purchase cards; stays null when game.billing is null, and buildPanels then
     * never creates or selects it.
     */
    ShopItem packSlot;
    /**
     * Header label showing game.gold; every handler that changes gold rewrites its text.
     */
    FadingLabel goldLabel;
    FadingLabel pointsLabel;
    /**
     * Set true by ShopAdCallback.onLoaded and false after a reward; each video button checks it
     * and shows the noVideoStr message while it is false.
     */
    boolean adReady;
    /**
     * Filled by the ball video button in updateBallItem just before showRewardedVideo, and read
     * back in ShopAdCallback.onRewarded to know which ball and cell the reward belongs to.
     */
    PendingPurchase pendingPurchase;
    /**
     * Cell backgrounds assigned in show; addBallCell, addStyleCell, applyBall and applyStyle all
     * read them, so they must be set before buildPanels runs.
     */
    TextureRegion normalFrame;
    TextureRegion selectedFrame;
    /**
     * Tab whose content is on the stage; null until the first selectItem call, which is why
     * selectItem checks it before lowering the old tab.
     */
    private ShopItem selectedItem;
    /**
     * Lets update skip stage.act on the very first frame after construction.
     */
    private boolean firstFrame;

    /**
     * Requires a SceneStack for the base class; the screen shows nothing until show is called.
     */
    public ShopScreen(@NotNull SceneStack sceneStack) {
        super(sceneStack);
        this.selectedItem = null;
        this.pendingPurchase = new PendingPurchase();
        this.firstFrame = true;
        this.stage = new Stage(new FitViewport(FarmGame.screenWidth, 853.0f));
        // Routes touch input to this stage, so listeners added to its actors receive clicks.
        Gdx.input.setInputProcessor(this.stage);
        // Asks libGDX to deliver the back key to the application instead of letting the system
        // handle it.
        Gdx.input.setCatchBackKey(true);
        // Installs ShopAdCallback as the game's interstitial callback; its onLoaded is what turns
        // adReady on for every video button of this screen.
        this.game.interstitialCallback = new ShopAdCallback();
    }

    /**
     * Builds one tab: a gray clickable rectangle of width rectX and height rectX / 2.22, an
     * optional icon, and a label, grouped and added straight to the stage. With the window width
     * of 1307.93, createPanelItem passes rectX 304.88, giving a 137.3 tall tab centred on the
     * given point. Only the rectangle gets the click listener, and selectItem later moves and
     * recolours every child of the returned group together.
     */
    private Group createPriceCard(final float x, final float y, final float rectX, final TextureRegion icon, final float iconSize, final String priceText, final ClickListener clicked) {
        final Group card = new Group();
        final Image rect = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 0, 497, 370, 166));
        rect.setSize(rectX, rectX / 2.22f);
        // Align.center makes (x, y) the rectangle's centre; the 0.005 rectX lift is about 1.5
        // units for a 304.88 wide tab.
        rect.setPosition(x, rectX * 0.005f + y, Align.center);
        // Tabs start gray; selectItem turns the chosen tab white and the others gray again.
        rect.setColor(Color.GRAY);
        rect.addListener(clicked);
        card.addActor(rect);
        float textAlignX = rect.getX(Align.center);
        int textAlignMode = Align.center;
        final float iconDim = rectX * iconSize;
        // With an icon, the text is left aligned 15 units right of the icon; without one it stays
        // centred on the rectangle.
        if (icon != null) {
            final Image iconSprite = new Image(icon);
            iconSprite.setSize(iconDim, iconDim);
            iconSprite.setPosition(rect.getX(Align.left) + rectX * 0.1f, rect.getY(Align.top) - rect.getHeight() * 0.27f, Align.left);
            // The icon and label ignore touches so a click on them still lands on the rectangle
            // beneath and fires the tab listener.
            iconSprite.setTouchable(Touchable.disabled);
            card.addActor(iconSprite);
            textAlignX = iconSprite.getX(Align.right) + 15.0f;
            textAlignMode = Align.left;
        }
        final FadingLabel priceLabel = new FadingLabel(FarmGame.arialFont, priceText);
        priceLabel.setScale(0.6f);
        priceLabel.setPosition(textAlignX, rect.getY(Align.top) - rect.getHeight() * 0.26f, textAlignMode);
        priceLabel.setTouchable(Touchable.disabled);
        priceLabel.setColor(Color.GRAY);
        card.addActor(priceLabel);
        this.stage.addActor(card);
        return card;
    }

    /**
     * Fills the second ball tab's header: backdrop art, the preview frame, and under the panel the
     * random-draw card and the gold-for-video card. For the 568.67 tall window, frameHeight is
     * 346.9, previewSize 242.8, each card 329.6 by 130.8 and the small icons 52.3. It creates
     * slot.content as a new group, so callers remove the old group first, and it sets previewPos
     * and previewSize before populatePackRows builds cells that show a preview.
     */
    private void buildPackDetails(final Image frame, final ShopItem slot) {
        final Group group = new Group();
        final float frameHeight = frame.getHeight() * 0.61f;
        final Texture packWindow = this.game.getTexture("shopWindow");
        final TextureRegion starTexture = new TextureRegion(packWindow, 0, 1026, 835, 273);
        final Image starSprite = new Image(starTexture);
        starSprite.setSize(frame.getWidth() * 0.932f, frameHeight);
        starSprite.setPosition(frame.getX(Align.left) + frame.getWidth() * 0.035f, frame.getY(Align.top) - frame.getWidth() * 0.035f, Align.topLeft);
        group.addActor(starSprite);
        final Texture fillerTexture = this.game.getTexture("shopWindow");
        final TextureRegion fillerRegion = new TextureRegion(fillerTexture, 567, 1301, 234, 233);
        final Image fillerSprite = new Image(fillerRegion);
        fillerSprite.setSize(frameHeight * 0.9f, frameHeight * 0.9f);
        fillerSprite.setPosition(frame.getX(Align.right) - frame.getWidth() * 0.05f, starSprite.getY(Align.center), Align.right);
        group.addActor(fillerSprite);
        // previewSize and previewPos decide where showBallPreview places the LevelButton and how
        // big updateBallItem makes the action button.
        slot.previewSize = frameHeight * 0.7f;
        final float starCenterX = fillerSprite.getX(Align.center);
        final float starCenterY = fillerSprite.getY(Align.center);
        slot.previewPos = new Vector2(starCenterX, starCenterY);
        final float cardHeight = frame.getHeight() * 0.23f;
        final float cardWidth = cardHeight * 2.52f;
        final float smallIconSize = cardHeight * 0.4f;
        final Texture priceTexture = this.game.getTexture("shopWindow");
        final TextureRegion priceRegion = new TextureRegion(priceTexture, 0, 1301, 283, 112);
        final Image priceSprite = new Image(priceRegion);
        priceSprite.setSize(cardWidth, cardHeight);
        // Centres the draw card 1.2 card widths left of the panel centre; the video card at 0.15
        // widths left leaves a gap of 0.05 card widths between them.
        priceSprite.setPosition(slot.panel.getX(Align.center) - cardWidth * 1.2f, slot.panel.getY(Align.bottom) + slot.panel.getHeight() * 0.17f, Align.center);
        group.addActor(priceSprite);
        // The draw card shows the localized randomStr title above the gold price.
        final FadingLabel priceLabel = new FadingLabel(FarmGame.arialFont, this.game.getLocalizedString("randomStr"));
        priceLabel.setScale(0.55f);
        priceLabel.setPosition(priceSprite.getX(Align.center), priceSprite.getY(Align.top) - cardHeight * 0.2f, Align.center);
        priceLabel.setTouchable(Touchable.disabled);
        group.addActor(priceLabel);
        final Image goldIconSprite = new Image(FarmGame.assets.getTexture("goldicon"));
        goldIconSprite.setSize(smallIconSize, smallIconSize);
        goldIconSprite.setPosition(priceSprite.getX(Align.left) + smallIconSize * 1.5f, priceSprite.getY(Align.bottom) + cardHeight * 0.42f, Align.left);
        goldIconSprite.setTouchable(Touchable.disabled);
        group.addActor(goldIconSprite);
        final FadingLabel goldAmountLabel = new FadingLabel(FarmGame.arialFont, "" + this.game.randomBallPrice);
        goldAmountLabel.setScale(0.75f);
        goldAmountLabel.setPosition(goldIconSprite.getX(Align.right) + 20.0f, goldIconSprite.getY(Align.center), Align.left);
        goldAmountLabel.setTouchable(Touchable.disabled);
        group.addActor(goldAmountLabel);
        final Texture rewardTexture = this.game.getTexture("shopWindow");
        final TextureRegion rewardRegion = new TextureRegion(rewardTexture, 283, 1301, 283, 112);
        final Image rewardSprite = new Image(rewardRegion);
        rewardSprite.setSize(cardWidth, cardHeight);
        rewardSprite.setPosition(slot.panel.getX(Align.center) - cardWidth * 0.15f, priceSprite.getY(Align.center), Align.center);
        // Random draw: needs at least randomBallPrice gold and at least one ball from index 14 up
        // whose maskStars value is still above 1; it then unlocks one of them at random, charges
        // and saves the gold, and rebuilds this tab.
        priceSprite.addListener(new ClickListener() {
            @Override
            public void clicked(@NotNull final InputEvent event, final float x, final float y) {
                // Not enough gold returns without any message or sound.
                if (ShopScreen.this.game.gold < ShopScreen.this.game.randomBallPrice) {
                    return;
                }
                final Array<Integer> array = new Array<Integer>();
                // Only indices 14 and above are drawn, and values 0 and 1 are skipped, so balls
                // already unlocked or waiting on the video button are never drawn again.
                for (int i = 14; i < ShopScreen.this.game.maskStars.length; ++i) {
                    if (ShopScreen.this.game.maskStars[i] > 1) {
                        array.add(i);
                    }
                }
                final int count = array.size;
                // With no candidates left the click does nothing and no gold is taken.
                if (count == 0) {
                    return;
                }
                int drawnBall = 0;
                // One candidate is taken directly; otherwise nextInt(size) picks uniformly, for
                // example candidates [15, 20, 22] give an index 0 to 2 into that list.
                if (count == 1) {
                    drawnBall = array.get(0);
                }
                else {
                    drawnBall = array.get(new Random().nextInt(array.size));
                }
                FarmGame.playSoundByNameWithVolume("checkpoint", 0.5f);
                // With getSkinVideo set the drawn ball is marked 1 instead of 0; addBallCell
                // clears a 1 only when getSkinVideo is false, and updateBallItem shows a 1 as a
                // take button that goes through a rewarded video.
                if (ShopScreen.this.game.getSkinVideo) {
                    ShopScreen.this.game.setStarMask(drawnBall, 1);
                }
                else {
                    ShopScreen.this.game.setStarMask(drawnBall, 0);
                }
                // The new mask is saved through saveAllSettings before the gold is deducted and
                // saved through saveGold.
                ShopScreen.this.game.saveAllSettings();
                ShopScreen.this.game.gold -= ShopScreen.this.game.randomBallPrice;
                ShopScreen.this.game.saveGold();
                ShopScreen.this.game.sendLog("runnerball2", "open_random_skin", "open_random_skin");
                ShopScreen.this.goldLabel.setText(ShopScreen.this.game.gold + "");
                ShopScreen.this.pointsLabel.setText(ShopScreen.this.game.totalPoints + "");
                // The old selected cell belongs to the group about to be removed; clearing it lets
                // populatePackRows select a cell of the new grid, and -1 keeps the tab click from
                // previewing a stale index.
                final ShopItem goldItem = ShopScreen.this.goldSlot;
                goldItem.selectedCell = null;
                goldItem.selectedIndex = -1;
                ShopScreen.this.refreshPackPanel(goldItem);
            }
        });
        // Created before the listener so the onRewarded callback can refresh its text after
        // claimAdGold.
        final FadingLabel adLabel = new FadingLabel(FarmGame.arialFont, "+" + this.game.goldsForAds);
        rewardSprite.addListener(new ClickListener() {
            @Override
            public void clicked(@NotNull final InputEvent event, final float x, final float y) {
                ShopScreen.this.game.installAdCallback();
                if (ShopScreen.this.adReady) {
                    // Resets the shared pending fields so a ball chosen earlier is not left in
                    // pendingPurchase while this gold reward is shown with its own AdListener.
                    final PendingPurchase pendingPurchase = ShopScreen.this.pendingPurchase;
                    pendingPurchase.item = null;
                    pendingPurchase.cell = null;
                    pendingPurchase.index = 0;
                    ShopScreen.this.game.showRewardedVideoWithCallback(new AdListener() {
                        @Override
                        public void onRewarded(final String rewardType, final int amount) {
                            // adReady drops to false after a reward and turns true again only when
                            // ShopAdCallback.onLoaded runs.
                            ShopScreen.this.adReady = false;
                            ShopScreen.this.game.sendLog("runnerball2", "reward_forGold", "reward_forGold");
                            // claimAdGold updates game.gold; the header label and the +amount on
                            // this card are then re-read from the game object.
                            ShopScreen.this.game.claimAdGold();
                            ShopScreen.this.goldLabel.setText(ShopScreen.this.game.gold + "");
                            adLabel.setText("+" + ShopScreen.this.game.goldsForAds);
                            ShopScreen.this.game.installAdCallback();
                        }
                    });
                }
                else {
                    // When no video is loaded the click only shows the localized noVideoStr
                    // message.
                    ShopScreen.this.game.showMessage(ShopScreen.this.game.getLocalizedString("noVideoStr"));
                }
            }
        });
        group.addActor(rewardSprite);
        final Texture bonusTexture = this.game.getTexture("shopWindow");
        final TextureRegion bonusRegion = new TextureRegion(bonusTexture, 371, 497, 100, 84);
        final Image bonusSprite = new Image(bonusRegion);
        // The video icon is 1.2 times wider than high, the same proportions used for it in
        // updateBallItem.
        bonusSprite.setSize(1.2f * smallIconSize, smallIconSize);
        bonusSprite.setPosition(rewardSprite.getX(Align.left) + rewardSprite.getWidth() * 0.1f, rewardSprite.getY(Align.center) + rewardSprite.getHeight() * 0.05f, Align.left);
        bonusSprite.setTouchable(Touchable.disabled);
        group.addActor(bonusSprite);
        final Image goldIconSprite2 = new Image(FarmGame.assets.getTexture("goldicon"));
        goldIconSprite2.setSize(0.8f * smallIconSize, 0.8f * smallIconSize);
        goldIconSprite2.setPosition(rewardSprite.getX(Align.right) - rewardSprite.getWidth() * 0.1f, rewardSprite.getY(Align.center) + rewardSprite.getHeight() * 0.05f, Align.right);
        goldIconSprite2.setTouchable(Touchable.disabled);
        group.addActor(goldIconSprite2);
        adLabel.setScale(0.7f);
        adLabel.setPosition(bonusSprite.getX(Align.right) + 25.0f, bonusSprite.getY(Align.center), Align.left);
        adLabel.setTouchable(Touchable.disabled);
        group.addActor(adLabel);
        final Image starIconSprite = new Image(FarmGame.assets.getTexture("ratingicon"));
        starIconSprite.setSize(smallIconSize, smallIconSize);
        starIconSprite.setPosition(priceSprite.getX(Align.center) + cardHeight * 0.5f, priceSprite.getY(Align.top) + cardHeight * 0.38f, Align.center);
        group.addActor(starIconSprite);
        // Fixed +2000 reward text, the same value updateBallItem shows for balls above index 13.
        final FadingLabel starCountLabel = new FadingLabel(FarmGame.arialFont, "+2000");
        starCountLabel.setScale(0.6f);
        starCountLabel.setPosition(starIconSprite.getX(Align.left) - 8.0f, starIconSprite.getY(Align.center), Align.right);
        group.addActor(starCountLabel);
        // Assigned at the end; the grid built next by populatePackRows adds its cells into this
        // same group.
        slot.content = group;
    }

    /**
     * Builds the backdrop and preview frame shared by the skins and styles tabs, replacing
     * slot.content with a fresh group. For the 568.67 tall window, the backdrop is 850.7 by 483.4,
     * the frame 346.9 square and previewSize 294.9. Callers that rebuild a tab remove the old
     * group first, since this method does not.
     */
    private void buildSkinDetails(final Image frame, final ShopItem slot) {
        slot.content = new Group();
        final float boxDim = frame.getHeight() * 0.85f;
        final float boxDim2 = frame.getHeight() * 0.61f;
        final Texture packWindow = this.game.getTexture("shopWindow");
        final TextureRegion starTexture = new TextureRegion(packWindow, 0, 667, 522, 357);
        final Image starSprite = new Image(starTexture);
        starSprite.setSize(boxDim * 1.76f, boxDim);
        starSprite.setPosition(frame.getX(Align.left) + frame.getWidth() * 0.035f, frame.getY(Align.center) + boxDim * 0.015f, Align.left);
        slot.content.addActor(starSprite);
        final Texture ballTexture = this.game.getTexture("shopWindow");
        final TextureRegion ballRegion = new TextureRegion(ballTexture, 530, 745, 279, 279);
        final Image ballSprite = new Image(ballRegion);
        ballSprite.setSize(boxDim2, boxDim2);
        // The preview frame is pinned top-right to the backdrop's top edge, 0.031 of the window
        // width in from its right side.
        ballSprite.setPosition(frame.getX(Align.right) - frame.getWidth() * 0.031f, starSprite.getY(Align.top), Align.topRight);
        slot.content.addActor(ballSprite);
        // The preview is drawn at 0.85 of the frame size and centred on it through previewPos.
        slot.previewSize = boxDim2 * 0.85f;
        slot.previewPos = new Vector2(ballSprite.getX(Align.center), ballSprite.getY(Align.center));
    }

    /**
     * Builds the purchase tab's content: any existing group is removed from its parent first, then
     * buildPackCard adds cards 0 to 3 into the new one.
     */
    private void buildLayoutRows(final Image sprite, final ShopItem slot) {
        if (slot.content != null) {
            slot.content.remove();
        }
        slot.content = new Group();
        this.buildPackCard(slot, 0);
        this.buildPackCard(slot, 1);
        this.buildPackCard(slot, 2);
        this.buildPackCard(slot, 3);
    }

    /**
     * Second ball grid: buildPackDetails must run first because it creates slot.content and
     * previewPos, which the cells and their preview use; the grid then shows 12 balls starting at
     * index 14 from the ballspresentStar sheet.
     */
    private void showPackDetails(final Image sprite, final ShopItem slot) {
        this.buildPackDetails(sprite, slot);
        this.populatePackRows(sprite, slot, 14, 12, "ballspresentStar");
    }

    /**
     * Rebuilds the second ball tab after its data changed; selectItem is what puts the new content
     * group on the stage, and it also makes this tab the selected one.
     */
    private void refreshPackPanel(final ShopItem slot) {
        slot.content.remove();
        this.showPackDetails(slot.panel, slot);
        this.selectItem(slot);
    }

    /**
     * Creates a ShopItem for one tab slot; tabWidth is the window width divided by 4.29, and tab
     * centres sit at 0.7, 1.7, 2.7 and 3.7 tab widths from the window's left edge. For example
     * position 2 on the 1307.93 wide window centres the tab 823.2 units in.
     */
    private ShopItem createPanelItem(final Image sprite, final int position, final TextureRegion textureRegion, final float iconScale, final String title) {
        final ShopItem item = new ShopItem();
        item.panel = sprite;
        final float tabWidth = sprite.getWidth() / 4.29f;
        item.tab = this.createPriceCard(sprite.getX(Align.left) + 0.7f * tabWidth + position * tabWidth, sprite.getY(Align.top), tabWidth, textureRegion, iconScale, title, new ClickListener() {
            @Override
            public void clicked(@NotNull final InputEvent event, final float curX, final float curY) {
                // Clicking the tab that is already selected does nothing, not even the sound.
                if (ShopScreen.this.selectedItem != item) {
                    FarmGame.playSoundByNameWithVolume("changescreen", 0.5f);
                    ShopScreen.this.selectItem(item);
                    // A tab that remembers a chosen cell and index shows that ball's preview
                    // again, since showBallPreview rebuilds the preview and its action button.
                    if (item.selectedCell != null && item.selectedIndex >= 0) {
                        ShopScreen.this.showBallPreview(item, item.selectedCell, item.selectedIndex, 0);
                    }
                    else if (position == 3) {
                        int ballIndex = ShopScreen.this.game.selectedBall;
                        if (ShopScreen.this.game.trialBall >= 0) {
                            ballIndex = ShopScreen.this.game.trialBall;
                        }
                        ShopScreen.this.showBallPreview(item, item.selectedCell, ballIndex, 0);
                    }
                }
            }
        });
        return item;
    }

    /**
     * Skins grid: 14 balls from index 0, icons cut from the ballspresent sheet, on top of the
     * backdrop from buildSkinDetails.
     */
    private void showSkinDetails(final Image sprite, final ShopItem slot) {
        this.buildSkinDetails(sprite, slot);
        this.populatePackRows(sprite, slot, 0, 14, "ballspresent");
    }

    /**
     * Same rebuild as refreshPackPanel for the skins tab; ShopAdCallback calls it after a ball
     * with a star requirement is taken.
     */
    private void refreshSkinPanel(final ShopItem slot) {
        slot.content.remove();
        this.showSkinDetails(slot.panel, slot);
        this.selectItem(slot);
    }

    /**
     * Styles grid: the same backdrop as the skins tab with 8 style cells.
     */
    private void showStyleDetails(final Image sprite, final ShopItem slot) {
        this.buildSkinDetails(sprite, slot);
        this.populateStyleGrid(sprite, slot, 8);
    }

    /**
     * Rebuilds the styles tab after a style is bought, so lock overlays and the check mark match
     * the new costs and selection.
     */
    final void refreshStylePanel(final ShopItem slot) {
        slot.content.remove();
        this.showStyleDetails(slot.panel, slot);
        this.selectItem(slot);
    }

    /**
     * Feature line at the default text scale 0.4.
     */
    private void addFeature(final String text, final ShopItem slot, final Image card, final int line) {
        this.addFeatureScaled(text, slot, card, line, 0.4f);
    }

    private void addFeatureScaled(final String text, final ShopItem slot, final Image card, final int line, final float scale) {
        final float checkSize = card.getWidth() * 0.1f;
        final float lineHeight = card.getHeight() * 0.07f;
        final Image checkSprite = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 2, 1636, 161, 154));
        checkSprite.setSize(checkSize, checkSize);
        checkSprite.setPosition(card.getX(Align.left) + card.getWidth() * 0.07f, card.getY(Align.bottom) + card.getHeight() * 0.05f + lineHeight * line, Align.center);
        slot.content.addActor(checkSprite);
        final FadingLabel textLabel = new FadingLabel(FarmGame.arialFont, text);
        textLabel.setScale(scale);
        // The text starts 5 units right of the check mark and is vertically centred on it.
        textLabel.setPosition(checkSprite.getX(Align.right) + 5.0f, checkSprite.getY(Align.center), Align.left);
        textLabel.setTouchable(Touchable.disabled);
        slot.content.addActor(textLabel);
    }

    /**
     * Gold card: coin art plus one feature line, sold as product com.gold.runner.50000; passing
     * false as adsProduct lets its button appear whenever billing exists.
     */
    private void buildGoldCard(final ShopItem slot, final Image card, final Image button) {
        final float iconSize = card.getWidth() * 0.6f;
        final Image coinsSprite = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 824, 1506, 197, 247));
        coinsSprite.setSize(iconSize, 1.25f * iconSize);
        coinsSprite.setPosition(card.getX(Align.center), card.getY(Align.center) + iconSize * 0.2f, Align.center);
        slot.content.addActor(coinsSprite);
        this.addFeature("50 000 " + this.game.getLocalizedString("coinOneStr"), slot, card, 1);
        this.addPurchaseButton(slot, button, "com.gold.runner.50000", false);
    }

    /**
     * Remove-ads card sold as com.ads.runner.disable.simple; as an ads product its price shows
     * only when game.adsDisabled is also true.
     */
    private void buildRemoveAdsCard(final ShopItem slot, final Image card, final Image button) {
        final float iconSize = card.getWidth() * 0.5f;
        final Image adsSprite = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 587, 1549, 222, 237));
        adsSprite.setSize(iconSize, iconSize);
        adsSprite.setPosition(card.getX(Align.center), card.getY(Align.center), Align.center);
        slot.content.addActor(adsSprite);
        this.addFeature(this.game.getLocalizedString("removeAdsStr"), slot, card, 1);
        this.addPurchaseButton(slot, button, "com.ads.runner.disable.simple", true);
    }

    private void buildFullPackCard(final ShopItem slot, final Image card, final Image button) {
        final float iconSize = card.getWidth() * 0.5f;
        final Image adsSprite = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 587, 1549, 222, 237));
        adsSprite.setSize(iconSize, iconSize);
        adsSprite.setPosition(card.getX(Align.center), card.getY(Align.center), Align.center);
        slot.content.addActor(adsSprite);
        final Image leftIcon = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 93, 1422, 97, 92));
        final float sideWidth = 0.8f * iconSize;
        final float sideHeight = iconSize * 0.79f;
        leftIcon.setSize(sideWidth, sideHeight);
        leftIcon.setPosition(adsSprite.getX(Align.left) + card.getWidth() * 0.16f, adsSprite.getY(Align.top), Align.bottomRight);
        slot.content.addActor(leftIcon);
        final Image rightIcon = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 0, 1422, 92, 92));
        rightIcon.setSize(sideWidth, sideHeight);
        rightIcon.setPosition(adsSprite.getX(Align.right) - card.getWidth() * 0.16f, adsSprite.getY(Align.top), Align.bottomLeft);
        slot.content.addActor(rightIcon);
        this.addFeature(this.game.getLocalizedString("removeAdsStr"), slot, card, 0);
        // Language 0 draws the lives line at scale 0.35 and language 2 draws the levels line at
        // 0.32; every other case uses the default 0.4.
        if (this.game.getLanguage() == 0) {
            this.addFeatureScaled(this.game.getLocalizedString("unlimitLivesStr"), slot, card, 1, 0.35f);
        }
        else {
            this.addFeature(this.game.getLocalizedString("unlimitLivesStr"), slot, card, 1);
        }
        if (this.game.getLanguage() == 2) {
            this.addFeatureScaled(this.game.getLocalizedString("allLevelsStr"), slot, card, 2, 0.32f);
        }
        else {
            this.addFeature(this.game.getLocalizedString("allLevelsStr"), slot, card, 2);
        }
        this.addPurchaseButton(slot, button, "com.ads.runner.disable", true);
    }

    /**
     * Special-pack card: chest art with three icons on top, a -70% badge in the top-left corner
     * and four feature lines, sold as com.runner.specialpack.
     */
    private void buildSpecialPackCard(final ShopItem slot, final Image card, final Image button) {
        final float iconSize = card.getWidth() * 0.3f;
        final float chestSize = card.getWidth() * 0.75f;
        final Texture chestTexture = this.game.getTexture("shopWindow");
        final TextureRegion chestRegion = new TextureRegion(chestTexture, 823, 1309, 200, 190);
        final Image chestSprite = new Image(chestRegion);
        chestSprite.setSize(chestSize, chestSize * 0.8f);
        chestSprite.setPosition(card.getX(Align.center), card.getY(Align.center), Align.center);
        slot.content.addActor(chestSprite);
        final Texture adsTexture = this.game.getTexture("shopWindow");
        final TextureRegion adsRegion = new TextureRegion(adsTexture, 587, 1549, 222, 237);
        final Image adsSprite = new Image(adsRegion);
        adsSprite.setSize(iconSize, 1.1f * iconSize);
        adsSprite.setPosition(chestSprite.getX(Align.center), chestSprite.getY(Align.top), Align.bottom);
        slot.content.addActor(adsSprite);
        final Texture leftTexture = this.game.getTexture("shopWindow");
        final TextureRegion leftRegion = new TextureRegion(leftTexture, 93, 1422, 97, 92);
        final Image leftIcon = new Image(leftRegion);
        final float sideWidth = 0.8f * iconSize;
        final float sideHeight = 0.79f * iconSize;
        leftIcon.setSize(sideWidth, sideHeight);
        leftIcon.setPosition(chestSprite.getX(Align.left) + card.getWidth() * 0.17f, chestSprite.getY(Align.top), Align.right);
        slot.content.addActor(leftIcon);
        final Texture rightTexture = this.game.getTexture("shopWindow");
        final TextureRegion rightRegion = new TextureRegion(rightTexture, 0, 1422, 92, 92);
        final Image rightIcon = new Image(rightRegion);
        rightIcon.setSize(sideWidth, sideHeight);
        rightIcon.setPosition(chestSprite.getX(Align.right) - card.getWidth() * 0.17f, chestSprite.getY(Align.top), Align.bottomLeft);
        slot.content.addActor(rightIcon);
        final Texture badgeTexture = this.game.getTexture("shopWindow");
        final TextureRegion badgeRegion = new TextureRegion(badgeTexture, 2, 1516, 116, 116);
        final Image badgeSprite = new Image(badgeRegion);
        badgeSprite.setSize(iconSize, iconSize);
        final float cardLeft = card.getX(Align.left);
        final float badgeOffset = iconSize * 0.3f;
        // The badge centre sits 0.3 icon sizes in from the card's left edge and down from its top,
        // so it straddles the corner.
        badgeSprite.setPosition(cardLeft + badgeOffset, card.getY(Align.top) - badgeOffset, Align.center);
        slot.content.addActor(badgeSprite);
        final FadingLabel discountLabel = new FadingLabel(FarmGame.railwayFont, "-70%");
        discountLabel.setScale(0.42f);
        // The discount text is turned 30 degrees to match the badge.
        discountLabel.setRotation(30.0f);
        discountLabel.setPosition(badgeSprite.getX(Align.center), badgeSprite.getY(Align.center), Align.center);
        discountLabel.setTouchable(Touchable.disabled);
        slot.content.addActor(discountLabel);
        this.addFeature(this.game.getLocalizedString("removeAdsStr"), slot, card, 0);
        if (this.game.getLanguage() == 0) {
            this.addFeatureScaled(this.game.getLocalizedString("unlimitLivesStr"), slot, card, 1, 0.35f);
        }
        else {
            this.addFeature(this.game.getLocalizedString("unlimitLivesStr"), slot, card, 1);
        }
        if (this.game.getLanguage() == 2) {
            this.addFeatureScaled(this.game.getLocalizedString("allLevelsStr"), slot, card, 2, 0.32f);
        }
        else {
            this.addFeature(this.game.getLocalizedString("allLevelsStr"), slot, card, 2);
        }
        this.addFeature("100 000 " + this.game.getLocalizedString("coinOneStr"), slot, card, 3);
        // unlockedAll is passed as adsProduct: while it is false the price shows whenever billing
        // exists, and once it is true it also needs adsDisabled.
        this.addPurchaseButton(slot, button, "com.runner.specialpack", this.game.unlockedAll);
    }

    /**
     * Adds one ball cell with its click listener, icon and lock overlay; stars is the value from
     * getStarsForMask. Overlay cases, with totalStars 40: stars 0 shows none; stars 60 shows the
     * dark back with a 60 badge; stars 500 shows a padlock; stars 30 is cleared and unlocked
     * unless getSkinVideoForStars is set. A value of 1 is cleared when getSkinVideo is false and
     * otherwise shows only the dark back. A selected cell also records itself on the item, shows
     * its preview and gets the check mark.
     */
    private Image addBallCell(final ShopItem item, final float x, final float y, final float size, final int align, final TextureRegion icon, int stars, final boolean selected, final int index) {
        final Image cell = new Image(selected ? this.selectedFrame : this.normalFrame);
        int lockStars = 0;
        if (selected) {
            // Recording the cell and index tells populatePackRows not to fall back to the first
            // cell, and lets the tab listener restore this preview.
            item.selectedCell = cell;
            item.selectedIndex = index;
            this.showBallPreview(item, cell, index, 0);
        }
        cell.setSize(size, size);
        cell.setPosition(x, y, align);
        cell.addListener(new ClickListener() {
            @Override
            public void clicked(@NotNull final InputEvent event, final float clickX, final float clickY) {
                // Clicking a cell always previews it, and applyBall selects it only if it is
                // already unlocked.
                ShopScreen.this.applyBall(item, cell, index, true);
            }
        });
        item.content.addActor(cell);
        final Image iconSprite = new Image(icon);
        // The icon is 0.8 of the cell size and ignores touches so clicks reach the cell below.
        final float iconSize = 0.8f * size;
        iconSprite.setSize(iconSize, iconSize);
        iconSprite.setPosition(cell.getX(Align.center), cell.getY(Align.center), Align.center);
        iconSprite.setTouchable(Touchable.disabled);
        item.content.addActor(iconSprite);
        // balls whose star requirement is already reached get unlocked right away
        if (!this.game.getSkinVideoForStars && stars > 0 && stars <= this.game.totalStars && stars > 1) {
            this.game.clearStarMask(index);
            stars = 0;
        }
        // A value of 1 is cleared here only when getSkinVideo is false; any other remaining value
        // becomes lockStars and drives the overlay.
        if (!this.game.getSkinVideo && stars == 1) {
            this.game.clearStarMask(index);
        }
        else {
            lockStars = stars;
        }
        if (lockStars > 0) {
            final Image lockBack = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 861, 512, 163, 163));
            final float lockSize = 0.88f * size;
            lockBack.setSize(lockSize, lockSize);
            lockBack.setPosition(cell.getX(Align.center), cell.getY(Align.center), Align.center);
            lockBack.setTouchable(Touchable.disabled);
            item.content.addActor(lockBack);
            if (lockStars > this.game.totalStars) {
                // Requirements from 2 to 299 show the number on a badge; 300 and above show a
                // padlock instead.
                if (lockStars < 300 && lockStars > 1) {
                    final Image starBadge = new Image(new TextureRegion(this.game.getTexture("gameOverMaket"), 561, 268, 180, 173));
                    final float badgeSize = size * 0.6f;
                    starBadge.setSize(badgeSize, badgeSize);
                    starBadge.setPosition(cell.getX(Align.center), cell.getY(Align.center), Align.center);
                    starBadge.setTouchable(Touchable.disabled);
                    final FadingLabel starsLabel = new FadingLabel(FarmGame.railwayFont, "" + lockStars);
                    starsLabel.setScale(0.45f);
                    starsLabel.setPosition(cell.getX(Align.center), cell.getY(Align.center), Align.center);
                    starsLabel.setColor(0.0f, 0.0f, 0.0f, 0.9f);
                    starsLabel.setTouchable(Touchable.disabled);
                    item.content.addActor(starBadge);
                    item.content.addActor(starsLabel);
                }
                else if (lockStars != 1) {
                    final Image lockIcon = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 474, 497, 75, 92));
                    lockIcon.setSize(0.4f * size, size * 0.5f);
                    lockIcon.setPosition(cell.getX(Align.center), cell.getY(Align.center), Align.center);
                    lockIcon.setTouchable(Touchable.disabled);
                    item.content.addActor(lockIcon);
                }
            }
        }
        // The marker is added last, after setPosition, because moveBallMarker places it from the
        // cell's final centre and width.
        if (selected) {
            this.showSkinsPanel(item, cell);
        }
        return cell;
    }

    /**
     * Lays out count ball cells for indices first to first + count - 1. Screen rows hold six
     * cells: the first at the frame's top-left, then five more 1.1 cell sizes apart, each new row
     * 1.15 cell sizes lower; 14 cells give rows of 6, 6 and 2. For the 568.67 tall window a cell
     * is 125.1 units, a step 137.6 and a row drop 143.9.
     */
    private void populatePackRows(final Image frame, final ShopItem slot, final int first, final int count, final String textureName) {
        final float cellSize = frame.getHeight() * 0.22f;
        // The icon sheet is loaded on first use under the given name.
        final Texture ballsTexture = FarmGame.assets.getOrLoadTexture("balls/" + textureName + ".png", textureName);
        // The trial ball wins over the selected ball when trialBall is 0 or more; the cell with
        // that index is built selected.
        int activeBall = this.game.trialBall;
        if (activeBall < 0) {
            activeBall = this.game.selectedBall;
        }
        final Image firstCell = this.addBallCell(slot, frame.getX(Align.left) + frame.getWidth() * 0.05f, frame.getY(Align.top) - frame.getHeight() * 0.1f, cellSize, Align.topLeft, new TextureRegion(ballsTexture, 0, 0, 128, 128),
                this.game.getStarsForMask(first), first == activeBall, first);
        // Later cells are left aligned on rowY, the first cell's centre line, so they line up with
        // it although it is top-left aligned.
        float rowY = firstCell.getY(Align.center);
        final float firstX = firstCell.getX(Align.left);
        final float step = cellSize * 1.1f;
        float cellX = firstX + step;
        int column = 1;
        for (int i = 1; i < count; i++) {
            final int row = i / 8;
            final int index = first + i;
            // The sheet holds 8 icons per 128 pixel row, counted from the grid's first ball: local
            // cell 9 is read from row 1 at x 128, whatever the screen row.
            this.addBallCell(slot, cellX, rowY, cellSize, Align.left, new TextureRegion(ballsTexture, (i - row * 8) * 128, row * 128, 128, 128), this.game.getStarsForMask(index), index == activeBall, index);
            column++;
            // column starts at 1 for the first row, which already holds the first cell, and at 0
            // after a wrap, so every screen row ends after six cells.
            if (column > 5) {
                rowY -= 1.15f * cellSize;
                cellX = firstCell.getX(Align.left);
                column = 0;
            }
            else {
                cellX += step;
            }
        }
        // When the active ball lies outside this grid, for example ball 3 in the 14 to 25 grid,
        // the first cell is highlighted and previewed with select false, so nothing is saved.
        if (slot.selectedCell == null) {
            this.applyBall(slot, firstCell, first, false);
        }
    }

    /**
     * Adds one style cell; price is its gold cost, and any positive price draws the dark back and
     * a padlock. A selected cell previews the current trial or selected ball with style argument
     * 0, gets the style check mark and the style action button. Cell 0 is passed a null icon and
     * shows only its frame.
     */
    private Image addStyleCell(final ShopItem item, final float x, final float y, final float size, final int align, final TextureRegion icon, final int price, final boolean selected, final int index) {
        final Image cell = new Image(selected ? this.selectedFrame : this.normalFrame);
        if (selected) {
            int ballIndex = this.game.selectedBall;
            if (this.game.trialBall >= 0) {
                ballIndex = this.game.trialBall;
            }
            this.showBallPreview(item, cell, ballIndex, 0);
            // Unlike addBallCell, selectedIndex is left unchanged here.
            item.selectedCell = cell;
        }
        cell.setSize(size, size);
        cell.setPosition(x, y, align);
        cell.addListener(new ClickListener() {
            @Override
            public void clicked(@NotNull final InputEvent event, final float clickX, final float clickY) {
                // applyStyle ends in showBallPreview, whose updateBallItem builds a ball action
                // group; updateStyleItem runs after it and removes that group, so the style button
                // wins.
                ShopScreen.this.applyStyle(item, cell, index, true);
                ShopScreen.this.updateStyleItem(item, cell, index);
            }
        });
        item.content.addActor(cell);
        if (icon != null) {
            final Image iconSprite = new Image(icon);
            final float iconSize = 0.8f * size;
            iconSprite.setSize(iconSize, iconSize);
            iconSprite.setPosition(cell.getX(Align.center), cell.getY(Align.center), Align.center);
            iconSprite.setTouchable(Touchable.disabled);
            item.content.addActor(iconSprite);
        }
        if (price > 0) {
            final Image lockBack = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 861, 512, 163, 163));
            final float lockSize = 0.88f * size;
            lockBack.setSize(lockSize, lockSize);
            lockBack.setPosition(cell.getX(Align.center), cell.getY(Align.center), Align.center);
            lockBack.setTouchable(Touchable.disabled);
            item.content.addActor(lockBack);
            final Image lockIcon = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 474, 497, 75, 92));
            lockIcon.setSize(0.4f * size, size * 0.5f);
            lockIcon.setPosition(cell.getX(Align.center), cell.getY(Align.center), Align.center);
            lockIcon.setTouchable(Touchable.disabled);
            item.content.addActor(lockIcon);
        }
        // The marker and action button come after setPosition, because both read the cell's final
        // position.
        if (selected) {
            this.showStylePanel(item, cell);
            this.updateStyleItem(item, cell, index);
        }
        return cell;
    }

    /**
     * Builds count style cells with the same six-per-row layout as populatePackRows, so 8 styles
     * give rows of 6 and 2. Cell 0 costs nothing and has no icon; cells 1 and up show the style_i
     * texture and their styleGoldCosts entry.
     */
    private void populateStyleGrid(final Image frame, final ShopItem slot, final int count) {
        final float cellSize = frame.getHeight() * 0.22f;
        int activeStyle = this.game.trialStyle;
        // A trialStyle of 0 or less falls back to selectedStyle, so a trial of style 0 is never
        // shown as active here.
        if (activeStyle <= 0) {
            activeStyle = this.game.selectedStyle;
        }
        final float frameLeft = frame.getX(Align.left);
        final Image firstCell = this.addStyleCell(slot, frame.getWidth() * 0.05f + frameLeft, frame.getY(Align.top) - frame.getHeight() * 0.1f, cellSize, Align.topLeft, null, 0, activeStyle == 0, 0);
        float rowY = firstCell.getY(Align.center);
        final float firstX = firstCell.getX(Align.left);
        final float step = cellSize * 1.1f;
        float cellX = firstX + step;
        int column = 1;
        for (int i = 1; i < count; i++) {
            // The texture is queued and the queue finished before getTexture asks for it by the
            // same style_i key on the next line.
            FarmGame.assets.queueTexture("balls/style_" + i + ".png", "style_" + i);
            FarmGame.assets.finishQueue();
            this.addStyleCell(slot, cellX, rowY, cellSize, Align.left, new TextureRegion(this.game.getTexture("style_" + i)), this.game.styleGoldCosts[i], i == activeStyle, i);
            column++;
            if (column > 5) {
                rowY -= 1.15f * cellSize;
                cellX = firstCell.getX(Align.left);
                column = 0;
            }
            else {
                cellX += step;
            }
        }
    }

    /**
     * Four cards in a row, starting at position 0, spaced 1.2 cardWidth apart: 0 special pack, 1
     * full pack, 2 gold, 3 remove ads. For example, getHeight() 500 gives cardHeight 325, cardWidth 227.5
     * and a step of 273.
     */
    void buildPackCard(final ShopItem slot, final int position) {
        // Cards are 0.65 of the panel height tall and 0.7 of that wide; the card contents are
        // added by the builder chosen from position below.
        final float cardHeight = slot.panel.getHeight() * 0.65f;
        final float cardWidth = 0.7f * cardHeight;
        final float cardX = slot.panel.getX(Align.left) + slot.panel.getWidth() * 0.045f + position * (1.2f * cardWidth);
        final Image card = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 840, 1026, 184, 280));
        card.setSize(cardWidth, cardHeight);
        // Card tops sit 0.035 of the panel width below the panel's top edge.
        card.setPosition(cardX, slot.panel.getY(Align.top) - slot.panel.getWidth() * 0.035f, Align.topLeft);
        slot.content.addActor(card);
        final float buttonWidth = cardWidth * 0.9f;
        final Image button = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 0, 1301, 283, 112));
        // Buttons keep the 283 by 112 region's proportions, width / 2.52, and sit at 0.15 of the
        // panel height above its bottom.
        button.setSize(buttonWidth, buttonWidth / 2.52f);
        button.setPosition(card.getX(Align.center), slot.panel.getY(Align.bottom) + slot.panel.getHeight() * 0.15f, Align.center);
        slot.content.addActor(button);
        final Image glow = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 230, 1422, 331, 331));
        glow.setSize(card.getWidth(), card.getWidth());
        glow.setOrigin(Align.center);
        glow.setPosition(card.getX(Align.center), card.getY(Align.center), Align.center);
        glow.setColor(1.0f, 1.0f, 1.0f, 0.5f);
        // With its origin at the centre the glow spins in place, 30 degrees clockwise per second,
        // at half opacity, until the group is removed.
        glow.addAction(Actions.forever(Actions.rotateBy(-30.0f, 1.0f)));
        slot.content.addActor(glow);
        // Positions other than 0 to 3 get only the card, button and glow.
        if (position == 0) {
            this.buildSpecialPackCard(slot, card, button);
        }
        else if (position == 1) {
            this.buildFullPackCard(slot, card, button);
        }
        else if (position == 2) {
            this.buildGoldCard(slot, card, button);
        }
        else if (position == 3) {
            this.buildRemoveAdsCard(slot, card, button);
        }
    }

    /**
     * Gives the slot a new check mark sized 0.4 by 0.3 of the cell width, for example 50 by 37.5
     * on a 125.1 cell, and makes it the visible ball marker.
     */
    void showSkinsPanel(final ShopItem slot, final Image sprite) {
        if (this.selectedBallMarker != null) {
            this.selectedBallMarker.setVisible(false);
        }
        final TextureRegion checkmarkRegion = new TextureRegion(this.game.getTexture("shopWindow"), 372, 583, 89, 60);
        // checkMark is set before moveBallMarker so that call takes its positioning branch; with a
        // null mark it would call back into this method.
        slot.checkMark = new Image(checkmarkRegion);
        slot.checkMark.setSize(sprite.getWidth() * 0.4f, sprite.getWidth() * 0.3f);
        this.moveBallMarker(slot, sprite);
        slot.checkMark.setTouchable(Touchable.disabled);
        slot.content.addActor(slot.checkMark);
        this.selectedBallMarker = slot.checkMark;
    }

    /**
     * Style counterpart of showSkinsPanel, tracked in selectedStyleMarker so ball and style marks
     * stay independent.
     */
    void showStylePanel(final ShopItem slot, final Image sprite) {
        if (this.selectedStyleMarker != null) {
            this.selectedStyleMarker.setVisible(false);
        }
        final TextureRegion checkmarkRegion = new TextureRegion(this.game.getTexture("shopWindow"), 372, 583, 89, 60);
        slot.checkMark = new Image(checkmarkRegion);
        slot.checkMark.setSize(sprite.getWidth() * 0.4f, sprite.getWidth() * 0.3f);
        this.moveStyleMarker(slot, sprite);
        slot.checkMark.setTouchable(Touchable.disabled);
        slot.content.addActor(slot.checkMark);
        this.selectedStyleMarker = slot.checkMark;
    }

    /**
     * Rebuilds the action button under a ball preview from the ball's maskStars entry. The active
     * ball or a value of 0 gets no button; 30000 or more hides the rating and returns; above
     * totalStars and not 1 shows a try button; everything else shows a take button with a +reward
     * rating. The button stores the ball in pendingPurchase and starts a rewarded video when
     * adReady is set.
     */
    void updateBallItem(final ShopItem item, final Image sprite, final int index) {
        if (item.actionGroup != null) {
            item.actionGroup.remove();
        }
        int activeBall = this.game.selectedBall;
        if (this.game.trialBall >= 0) {
            activeBall = this.game.trialBall;
        }
        if (activeBall == index || this.game.maskStars[index] == 0) {
            if (item.ratingIcon != null) {
                item.ratingIcon.setVisible(false);
                item.ratingLabel.setVisible(false);
                // Nulling ratingIcon makes the next call create a fresh icon and label instead of
                // reusing hidden ones.
                item.ratingIcon = null;
            }
            item.actionGroup = null;
            return;
        }
        if (this.game.maskStars[index] >= 30000) {
            if (item.ratingIcon != null) {
                item.ratingIcon.setVisible(false);
            }
            if (item.ratingLabel != null) {
                item.ratingLabel.setVisible(false);
            }
            return;
        }
        // Button height is 0.35 of previewSize, scaled up for the second grid: a 242.8 preview
        // gives 85.0, then 106.2 for a value above 1 or 102.0 for a value of 1.
        float buttonHeight = item.previewSize * 0.35f;
        if (index > 13) {
            if (this.game.maskStars[index] > 1) {
                buttonHeight *= 1.25f;
            }
            else {
                buttonHeight *= 1.2f;
            }
        }
        if (item.ratingIcon == null) {
            item.ratingIcon = new Image(FarmGame.assets.getTexture("ratingicon"));
            item.ratingIcon.setSize(buttonHeight * 0.4f, buttonHeight * 0.4f);
            item.ratingIcon.setPosition(item.previewPos.x + buttonHeight * 0.5f, item.panel.getY(Align.bottom) + item.panel.getHeight() * 0.28f, Align.center);
            item.content.addActor(item.ratingIcon);
            (item.ratingLabel = new FadingLabel(FarmGame.arialFont, "")).setScale(0.6f);
            item.ratingLabel.setPosition(item.ratingIcon.getX(Align.left) - 8.0f, item.ratingIcon.getY(Align.center), Align.right);
            item.content.addActor(item.ratingLabel);
        }
        float buttonY = item.panel.getY(Align.bottom) + item.panel.getHeight() * 0.18f;
        String status;
        boolean canTake;
        // A value of 1 always counts as takeable, whatever totalStars is.
        if (this.game.maskStars[index] > this.game.totalStars && this.game.maskStars[index] != 1) {
            item.ratingIcon.setVisible(false);
            item.ratingLabel.setVisible(false);
            status = this.game.getLocalizedString("tryStr");
            canTake = false;
        }
        else {
            item.ratingIcon.setVisible(true);
            item.ratingLabel.setVisible(true);
            if (index > 13) {
                item.ratingLabel.setText("+2000");
            }
            else {
                // Balls up to 13 show index times 100, for example +700 for ball 7; higher balls
                // show +2000.
                item.ratingLabel.setText("+" + index * 100);
            }
            status = this.game.getLocalizedString("takeStr");
            // The take button sits lower, at 0.14 of the panel height instead of 0.18, below the
            // rating line.
            buttonY = item.panel.getY(Align.bottom) + item.panel.getHeight() * 0.14f;
            canTake = true;
        }
        item.actionGroup = new Group();
        final Texture packWindow = this.game.getTexture("shopWindow");
        final TextureRegion starTexture = new TextureRegion(packWindow, 0, 1301, 283, 112);
        final Image starSprite = new Image(starTexture);
        starSprite.setSize(2.57f * buttonHeight, buttonHeight);
        starSprite.setPosition(item.previewPos.x, buttonY, Align.center);
        item.actionGroup.addActor(starSprite);
        final float iconSize = starSprite.getHeight() * 0.45f;
        final Texture videoTexture = this.game.getTexture("shopWindow");
        final TextureRegion videoRegion = new TextureRegion(videoTexture, 371, 497, 100, 84);
        final Image videoSprite = new Image(videoRegion);
        videoSprite.setSize(1.2f * iconSize, iconSize);
        // Language 0 with the try text starts the video icon at 0.06 of the button width instead
        // of 0.15.
        if (this.game.getLanguage() == 0 && !canTake) {
            videoSprite.setPosition(starSprite.getX(Align.left) + starSprite.getWidth() * 0.06f, starSprite.getY(Align.center) + starSprite.getHeight() * 0.05f, Align.left);
        }
        else {
            videoSprite.setPosition(starSprite.getX(Align.left) + starSprite.getWidth() * 0.15f, starSprite.getY(Align.center) + starSprite.getHeight() * 0.05f, Align.left);
        }
        videoSprite.setTouchable(Touchable.disabled);
        item.actionGroup.addActor(videoSprite);
        final FadingLabel statusLabel = new FadingLabel(FarmGame.arialFont, status);
        float labelGap;
        // Language 0 uses scale 0.53 and a 6 unit gap for the try text; every other case uses 0.55
        // and 10.
        if (this.game.getLanguage() == 0) {
            if (canTake) {
                statusLabel.setScale(0.55f);
                labelGap = 10.0f;
            }
            else {
                statusLabel.setScale(0.53f);
                labelGap = 6.0f;
            }
        }
        else {
            statusLabel.setScale(0.55f);
            labelGap = 10.0f;
        }
        statusLabel.setPosition(videoSprite.getX(Align.right) + labelGap, videoSprite.getY(Align.center), Align.left);
        statusLabel.setTouchable(Touchable.disabled);
        item.actionGroup.addActor(statusLabel);
        item.content.addActor(item.actionGroup);
        // The outcome is handled later by ShopAdCallback.onRewarded, which reads the
        // pendingPurchase fields set here, so they must be filled before showRewardedVideo.
        starSprite.addListener(new ClickListener() {
            @Override
            public void clicked(@NotNull final InputEvent event, final float x, final float y) {
                ShopScreen.this.game.installAdCallback();
                if (ShopScreen.this.adReady) {
                    final PendingPurchase pending = ShopScreen.this.pendingPurchase;
                    pending.item = item;
                    pending.cell = sprite;
                    pending.index = index;
                    ShopScreen.this.game.showRewardedVideo();
                }
                else {
                    ShopScreen.this.game.showMessage(ShopScreen.this.game.getLocalizedString("noVideoStr"));
                }
            }
        });
    }

    /**
     * Rebuilds the action button under a style preview from its styleGoldCosts entry. The active
     * style or a cost of 0 gets no button; with enough gold the button is a take button with the
     * styleBonusGold rating, otherwise a try button with a video icon. The take path buys the
     * style at once; the try path plays a rewarded video and applies the style as a trial.
     */
    void updateStyleItem(final ShopItem item, final Image sprite, final int index) {
        if (item.actionGroup != null) {
            item.actionGroup.remove();
        }
        int activeStyle = this.game.selectedStyle;
        // Here any trialStyle of 0 or more overrides selectedStyle.
        if (this.game.trialStyle >= 0) {
            activeStyle = this.game.trialStyle;
        }
        if (activeStyle == index || this.game.styleGoldCosts[index] == 0) {
            if (item.ratingIcon != null) {
                item.ratingIcon.setVisible(false);
                item.ratingLabel.setVisible(false);
                item.ratingIcon = null;
            }
            item.actionGroup = null;
            return;
        }
        final float buttonHeight = item.previewSize * 0.35f;
        if (item.ratingIcon == null) {
            item.ratingIcon = new Image(FarmGame.assets.getTexture("ratingicon"));
            item.ratingIcon.setSize(buttonHeight * 0.4f, buttonHeight * 0.4f);
            item.ratingIcon.setPosition(item.previewPos.x + buttonHeight * 0.5f, item.panel.getY(Align.bottom) + item.panel.getHeight() * 0.28f, Align.center);
            item.content.addActor(item.ratingIcon);
            (item.ratingLabel = new FadingLabel(FarmGame.arialFont, "")).setScale(0.6f);
            item.ratingLabel.setPosition(item.ratingIcon.getX(Align.left) - 8.0f, item.ratingIcon.getY(Align.center), Align.right);
            item.content.addActor(item.ratingLabel);
        }
        float buttonY = item.panel.getY(Align.bottom) + item.panel.getHeight() * 0.14f;
        String status;
        boolean canTake;
        // A cost equal to the current gold still counts as affordable.
        if (this.game.styleGoldCosts[index] <= this.game.gold) {
            item.ratingIcon.setVisible(true);
            item.ratingLabel.setVisible(true);
            item.ratingLabel.setText("+" + this.game.styleBonusGold);
            status = this.game.getLocalizedString("takeStr");
            buttonY = item.panel.getY(Align.bottom) + item.panel.getHeight() * 0.14f;
            canTake = true;
        }
        else {
            item.ratingIcon.setVisible(false);
            item.ratingLabel.setVisible(false);
            status = this.game.getLocalizedString("tryStr");
            canTake = false;
        }
        item.actionGroup = new Group();
        final Texture packWindow = this.game.getTexture("shopWindow");
        final TextureRegion starTexture = new TextureRegion(packWindow, 0, 1301, 283, 112);
        final Image starSprite = new Image(starTexture);
        starSprite.setSize(2.57f * buttonHeight, buttonHeight);
        starSprite.setPosition(item.previewPos.x, buttonY, Align.center);
        item.actionGroup.addActor(starSprite);
        final float iconSize = starSprite.getHeight() * 0.45f;
        float iconY = starSprite.getY(Align.center) - starSprite.getHeight() * 0.08f;
        Image anchorSprite;
        // Only the "try" variant has the video icon. The status label anchors to it in that case,
        // and the gold icon moves up by 0.3 of the button's getHeight().
        if (!canTake) {
            anchorSprite = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 371, 497, 100, 84));
            anchorSprite.setSize(iconSize * 1.2f, iconSize);
            anchorSprite.setPosition(starSprite.getX(Align.left) + starSprite.getWidth() * 0.06f, starSprite.getY(Align.center) + starSprite.getHeight() * 0.05f, Align.left);
            anchorSprite.setTouchable(Touchable.disabled);
            item.actionGroup.addActor(anchorSprite);
            iconY = starSprite.getY(Align.top) + starSprite.getHeight() * 0.3f;
        }
        else {
            anchorSprite = null;
        }
        final Image goldIconSprite = new Image(FarmGame.assets.getTexture("goldicon"));
        goldIconSprite.setSize(iconSize * 0.7f, iconSize * 0.7f);
        // The gold icon's right edge sits a quarter of the button width in from the button's right
        // edge.
        goldIconSprite.setPosition(starSprite.getX(Align.right) - starSprite.getWidth() * 0.25f, iconY, Align.right);
        goldIconSprite.setTouchable(Touchable.disabled);
        if (canTake) {
            anchorSprite = goldIconSprite;
        }
        item.actionGroup.addActor(goldIconSprite);
        final FadingLabel priceLabel = new FadingLabel(FarmGame.arialFont, "" + this.game.styleGoldCosts[index]);
        float labelGap = 6.0f;
        // The price is right aligned 6 units left of the gold icon.
        priceLabel.setPosition(goldIconSprite.getX(Align.left) - 6.0f, goldIconSprite.getY(Align.center), Align.right);
        priceLabel.setTouchable(Touchable.disabled);
        priceLabel.setScale(0.6f);
        item.actionGroup.addActor(priceLabel);
        final FadingLabel statusLabel = new FadingLabel(FarmGame.arialFont, status);
        // Language 0 uses scale 0.53 for take and 0.52 with a 6 unit gap for try; other languages
        // use 0.53 and a 10 unit gap.
        if (this.game.getLanguage() == 0) {
            if (canTake) {
                statusLabel.setScale(0.53f);
                labelGap = 10.0f;
            }
            else {
                statusLabel.setScale(0.52f);
            }
        }
        else {
            statusLabel.setScale(0.53f);
            labelGap = 10.0f;
        }
        // The take text is centred in the button's upper part; the try text follows the video
        // icon.
        if (canTake) {
            statusLabel.setPosition(starSprite.getX(Align.center), starSprite.getY(Align.center) + starSprite.getHeight() * 0.27f, Align.center);
        }
        else {
            statusLabel.setPosition(anchorSprite.getX(Align.right) + labelGap, anchorSprite.getY(Align.center), Align.left);
        }
        statusLabel.setTouchable(Touchable.disabled);
        item.actionGroup.addActor(statusLabel);
        item.content.addActor(item.actionGroup);
        starSprite.addListener(new ClickListener() {
            @Override
            public void clicked(@NotNull final InputEvent event, final float x, final float y) {
                final int price = ShopScreen.this.game.styleGoldCosts[index];
                // Gold is taken and saved before the style is unlocked and selected.
                // refreshStylePanel then rebuilds the grid with the new price state and selection.
                if (price <= ShopScreen.this.game.gold) {
                    // The cost is read again at click time, so a cost changed since the button was
                    // built is what gets charged.
                    ShopScreen.this.game.gold -= price;
                    ShopScreen.this.game.saveGold();
                    ShopScreen.this.game.clearStyleGold(index);
                    ShopScreen.this.applyStyle(item, sprite, index, true);
                    ShopScreen.this.refreshStylePanel(ShopScreen.this.styleSlot);
                    ShopScreen.this.pointsLabel.setText("" + ShopScreen.this.game.totalPoints);
                    ShopScreen.this.goldLabel.setText("" + ShopScreen.this.game.gold);
                    int ballIndex = ShopScreen.this.game.selectedBall;
                    if (ShopScreen.this.game.trialBall >= 0) {
                        ballIndex = ShopScreen.this.game.trialBall;
                    }
                    // refreshStylePanel rebuilt the grid, so the preview is shown again from the
                    // new item.selectedCell with style argument 0.
                    ShopScreen.this.showBallPreview(item, item.selectedCell, ballIndex, 0);
                    ShopScreen.this.game.sendLog("runnerball2", "take_style", "take_style");
                    ShopScreen.this.game.sendLog("runnerball2", "take_style_" + index, "take_style_" + index);
                }
                else {
                    ShopScreen.this.game.installAdCallback();
                    if (ShopScreen.this.adReady) {
                        ShopScreen.this.game.showRewardedVideoWithCallback(new AdListener() {
                            @Override
                            public void onRewarded(final String rewardType, final int amount) {
                                // trialStyle is set before applyStyle so its trial branch reloads
                                // the styleActive texture from this style, for example
                                // balls/style_5.png for index 5.
                                ShopScreen.this.game.trialStyle = index;
                                if (item.actionGroup != null) {
                                    item.actionGroup.remove();
                                }
                                // The style is not free, so applyStyle only highlights it and
                                // reloads the texture; selectedStyle is left unchanged.
                                ShopScreen.this.applyStyle(item, sprite, index, true);
                                int ballIndex = ShopScreen.this.game.selectedBall;
                                if (ShopScreen.this.game.trialBall >= 0) {
                                    ballIndex = ShopScreen.this.game.trialBall;
                                }
                                ShopScreen.this.moveStyleMarker(item, sprite);
                                // The preview is passed the trial style index, unlike the take
                                // path above.
                                ShopScreen.this.showBallPreview(item, item.selectedCell, ballIndex, index);
                                ShopScreen.this.game.sendLog("runnerball2", "try_style", "try_style");
                                ShopScreen.this.game.sendLog("runnerball2", "try_style_" + index, "try_style_" + index);
                            }
                        });
                    }
                    else {
                        final FarmGame noVideoGame = ShopScreen.this.game;
                        noVideoGame.showMessage(noVideoGame.getLocalizedString("noVideoStr"));
                    }
                }
            }
        });
    }

    /**
     * Switches tabs: the old tab's children slide down by a fifth of its rectangle height over 0.2
     * seconds and turn gray, and its content leaves the stage; the new tab slides up by the same
     * amount, turns white and its content is added. For a 137.3 tall rectangle the shift is 27.5
     * units. Calling it for the already selected tab lowers and raises it again, and removes and
     * re-adds its content.
     */
    void selectItem(final ShopItem item) {
        final float offset = item.tab.getChild(0).getHeight() / 5.0f;
        if (this.selectedItem != null) {
            final Iterator iterator = this.selectedItem.tab.getChildren().iterator();
            while (iterator.hasNext()) {
                final Actor actor = (Actor) iterator.next();
                actor.addAction(Actions.moveBy(0.0f, -offset, 0.2f));
                actor.setColor(Color.GRAY);
            }
            if (this.selectedItem.content != null) {
                this.selectedItem.content.remove();
            }
        }
        this.selectedItem = item;
        final Iterator iterator = item.tab.getChildren().iterator();
        while (iterator.hasNext()) {
            final Actor actor = (Actor) iterator.next();
            actor.addAction(Actions.moveBy(0.0f, offset, 0.2f));
            actor.setColor(Color.WHITE);
        }
        if (this.selectedItem.content != null) {
            // Content is added to the stage after the window image, so it draws on top of it.
            this.stage.addActor(this.selectedItem.content);
        }
    }

    /**
     * Moves the slot's check mark to the cell's top-right quarter: its bottom-left corner sits 0.2
     * cell widths right of and above the centre, so a 125 wide cell centred at (300, 400) gives
     * (325, 425). It makes this mark the visible ball marker, hiding the previous one.
     */
    void moveBallMarker(final ShopItem item, final Image sprite) {
        if (item.checkMark != null) {
            item.checkMark.setPosition(sprite.getX(Align.center) + sprite.getWidth() * 0.2f, sprite.getY(Align.center) + sprite.getWidth() * 0.2f, Align.bottomLeft);
            if (this.selectedBallMarker != item.checkMark) {
                if (this.selectedBallMarker != null) {
                    this.selectedBallMarker.setVisible(false);
                }
                this.selectedBallMarker = item.checkMark;
            }
            this.selectedBallMarker.setVisible(true);
            // Removing and re-adding puts the mark last in the content group, so it draws above
            // cells added after it.
            item.checkMark.remove();
            item.content.addActor(item.checkMark);
        }
        else {
            // A slot without a mark gets a new one; showSkinsPanel then calls back here with
            // checkMark set.
            this.showSkinsPanel(item, sprite);
        }
    }

    /**
     * Style counterpart of moveBallMarker, with the same placement and re-adding but tracked in
     * selectedStyleMarker.
     */
    void moveStyleMarker(final ShopItem item, final Image sprite) {
        if (item.checkMark != null) {
            item.checkMark.setPosition(sprite.getX(Align.center) + sprite.getWidth() * 0.2f, sprite.getY(Align.center) + sprite.getWidth() * 0.2f, Align.bottomLeft);
            if (this.selectedStyleMarker != item.checkMark) {
                if (this.selectedStyleMarker != null) {
                    this.selectedStyleMarker.setVisible(false);
                }
                this.selectedStyleMarker = item.checkMark;
            }
            this.selectedStyleMarker.setVisible(true);
            item.checkMark.remove();
            item.content.addActor(item.checkMark);
        }
        else {
            this.showStylePanel(item, sprite);
        }
    }

    /**
     * Replaces the slot's preview with a LevelButton for the given ball and style at previewPos
     * and previewSize, then rebuilds the action button through updateBallItem. The openmenu sound
     * plays only when an older preview is replaced, so the first preview of a slot is silent.
     */
    void showBallPreview(final ShopItem slot, final Image sprite, final int ball, final int style) {
        if (slot.preview != null) {
            FarmGame.playSoundByNameWithVolume("openmenu", 0.5f);
            slot.preview.remove();
            slot.preview.clearChildren();
        }
        // Ball textures load on demand from balls/ball_N.png under the key ball_N.
        final Texture ballTexture = FarmGame.assets.getOrLoadDirectTexture("balls/ball_" + ball + ".png", "ball_" + ball);
        final LevelButton preview = slot.preview = new LevelButton(this.game, slot.previewPos, slot.previewSize, ballTexture, ball, style, null);
        slot.content.addActor(preview);
        this.updateBallItem(slot, sprite, ball);
    }

    /**
     * Always previews the clicked ball. Only balls with value 0 become selectedBall, ending any trial
     * (-1) and saved, and only when select is true, so locked balls are previewed without being
     * chosen.
     */
    void applyBall(final ShopItem item, final Image sprite, final int index, final boolean select) {
        if (item.selectedCell != null) {
            // The previous cell goes back to the normal frame before the new one is highlighted,
            // so only one cell per slot shows the selected frame.
            item.selectedCell.setDrawable(new TextureRegionDrawable(this.normalFrame));
        }
        item.selectedCell = sprite;
        item.selectedIndex = index;
        sprite.setDrawable(new TextureRegionDrawable(this.selectedFrame));
        this.showBallPreview(item, sprite, index, 0);
        if (this.game.maskStars[index] == 0 && select) {
            this.game.selectedBall = index;
            this.game.trialBall = -1;
            // The marker moves and settings are saved only in this branch, so a locked ball's
            // preview leaves the saved choice unchanged.
            this.moveBallMarker(item, sprite);
            this.game.saveAllSettings();
        }
    }

    /**
     * Highlights a style cell and previews the current ball, the trial ball first, with that
     * style. A free style chosen with select true becomes selectedStyle, clears trialStyle, moves
     * the marker, reloads the styleActive texture and is saved. Otherwise, while trialStyle is
     * above 0, styleActive is reloaded from the trial style file.
     */
    void applyStyle(final ShopItem slot, final Image sprite, final int index, final boolean select) {
        if (slot.selectedCell != null) {
            slot.selectedCell.setDrawable(new TextureRegionDrawable(this.normalFrame));
        }
        slot.selectedCell = sprite;
        sprite.setDrawable(new TextureRegionDrawable(this.selectedFrame));
        int ballIndex = this.game.selectedBall;
        if (this.game.trialBall >= 0) {
            ballIndex = this.game.trialBall;
        }
        if (this.game.styleGoldCosts[index] == 0 && select) {
            this.game.selectedStyle = index;
            this.game.trialStyle = -1;
            this.moveStyleMarker(slot, sprite);
            // The reload is bracketed by queuing true and false with finishQueue in between; for
            // index 0 no texture is reloaded, only the queue is finished.
            FarmGame.assets.queuing = true;
            if (index > 0) {
                // selectedStyle was just set to index, so choosing style 3 loads balls/style_3.png
                // as styleActive.
                FarmGame.assets.reloadTexture("balls/style_" + this.game.selectedStyle + ".png", "styleActive");
            }
            FarmGame.assets.finishQueue();
            FarmGame.assets.queuing = false;
            this.game.saveAllSettings();
        }
        else if (this.game.trialStyle > 0) {
            FarmGame.assets.queuing = true;
            if (index > 0) {
                FarmGame.assets.reloadTexture("balls/style_" + this.game.trialStyle + ".png", "styleActive");
            }
            FarmGame.assets.finishQueue();
            FarmGame.assets.queuing = false;
        }
        // The preview is rebuilt in every branch, for free, locked and trial styles alike.
        this.showBallPreview(slot, sprite, ballIndex, index);
    }

    @Override
    public void dispose() {
        // Only the stage is disposed here.
        this.stage.dispose();
    }

    /**
     * Builds the whole screen in draw order: the background, a fade layer, the back button, the
     * cell frames, the header counters, the restore button when billing is present, then the tabs
     * through buildPanels. The banner ad is hidden in both branches, even when the background
     * fails to load.
     */
    @Override
    public void show() {
        if (!this.loadLevelsBackground()) {
            Gdx.app.exit();
        }
        else {
            final Image backSprite = new Image(FarmGame.assets.getTexture("fadeback"));
            backSprite.setSize(FarmGame.screenWidth, 853.0f);
            this.stage.addActor(backSprite);
            final TextureRegion backRegion = new TextureRegion(this.game.getTexture("levelsButtons"), 256, 0, 128, 128);
            final Image backBtn = new Image(backRegion);
            // The back button is about 94.8 units square and its centre sits 0.7 of its size in
            // from the top-left corner, at about (66.3, 786.7).
            backBtn.setSize(94.77778f, 94.77778f);
            backBtn.setPosition(backBtn.getWidth() * 0.7f, 853.0f - backBtn.getHeight() * 0.7f, Align.center);
            backBtn.addListener(new ClickListener() {
                @Override
                public void clicked(@NotNull final InputEvent event, final float x, final float y) {
                    // The scene is popped first; the interstitial is requested afterwards, and
                    // only while showFullscreenShopQuit is set.
                    ShopScreen.this.sceneStack.popScene();
                    if (ShopScreen.this.game.showFullscreenShopQuit) {
                        ShopScreen.this.game.tryShowInterstitial("full");
                    }
                }
            });
            this.stage.addActor(backBtn);
            // These frames must exist before buildPanels, because every cell is created with one
            // of them.
            this.normalFrame = new TextureRegion(this.game.getTexture("shopWindow"), 861, 861, 163, 163);
            this.selectedFrame = new TextureRegion(this.game.getTexture("shopWindow"), 843, 678, 181, 181);
            final Texture goldTexture = FarmGame.assets.getTexture("goldicon");
            final Image goldSprite = new Image(goldTexture);
            goldSprite.setSize(50.0f, 50.0f);
            // The three header counters are centred at halfScreenWidth divided by 3, 1.5 and 0.9;
            // a halfScreenWidth of 600 puts stars at 200, points at 400 and gold at 666.7.
            goldSprite.setPosition(FarmGame.halfScreenWidth / 0.9f, 818.0f, Align.center);
            this.stage.addActor(goldSprite);
            (this.goldLabel = new FadingLabel(FarmGame.arialFont, "" + this.game.gold)).setScale(0.7f);
            this.goldLabel.setPosition(goldSprite.getX() + goldSprite.getWidth() + 5.0f, goldSprite.getY() + goldSprite.getHeight() / 2.0f, Align.left);
            this.goldLabel.setColor(1.0f, 1.0f, 1.0f, 0.9f);
            this.stage.addActor(this.goldLabel);
            final Texture starTexture = FarmGame.assets.getTexture("starIcon");
            final TextureRegion starRegion = new TextureRegion(starTexture);
            final Image starSprite = new Image(starRegion);
            starSprite.setSize(50.0f, 50.0f);
            starSprite.setPosition(FarmGame.halfScreenWidth / 3.0f, 818.0f, Align.center);
            this.stage.addActor(starSprite);
            final FadingLabel starLabel = new FadingLabel(FarmGame.arialFont, "" + this.game.totalStars);
            starLabel.setScale(0.7f);
            starLabel.setPosition(starSprite.getX() + starSprite.getWidth() + 5.0f, starSprite.getY() + starSprite.getHeight() / 2.0f, Align.left);
            starLabel.setColor(1.0f, 1.0f, 1.0f, 0.9f);
            this.stage.addActor(starLabel);
            final Texture ratingTexture = FarmGame.assets.getTexture("ratingicon");
            final Image ratingSprite = new Image(ratingTexture);
            ratingSprite.setSize(50.0f, 50.0f);
            ratingSprite.setPosition(FarmGame.halfScreenWidth / 1.5f, 818.0f, Align.center);
            this.stage.addActor(ratingSprite);
            (this.pointsLabel = new FadingLabel(FarmGame.arialFont, "" + this.game.totalPoints)).setScale(0.7f);
            this.pointsLabel.setPosition(ratingSprite.getX() + ratingSprite.getWidth() + 5.0f, ratingSprite.getY() + ratingSprite.getHeight() / 2.0f, Align.left);
            this.pointsLabel.setColor(1.0f, 1.0f, 1.0f, 0.9f);
            this.stage.addActor(this.pointsLabel);
            // The restore button appears only with billing present and before everything is
            // unlocked.
            if (this.game.billing != null && !this.game.unlockedAll) {
                final Texture packWindow = this.game.getTexture("shopWindow");
                final TextureRegion restoreRegion = new TextureRegion(packWindow, 0, 1301, 283, 112);
                final Image restoreSprite = new Image(restoreRegion);
                restoreSprite.setSize(260.0f, 80.0f);
                restoreSprite.setPosition(FarmGame.screenWidth - 30.0f, 843.0f, Align.topRight);
                this.stage.addActor(restoreSprite);
                final FadingLabel restoreLabel = new FadingLabel(FarmGame.arialFont, this.game.getLocalizedString("restoreStr"));
                restoreLabel.setScale(0.4f);
                restoreLabel.setPosition(restoreSprite.getX(Align.center), restoreSprite.getY(Align.center) + restoreSprite.getHeight() * 0.25f, Align.center);
                restoreLabel.setTouchable(Touchable.disabled);
                this.stage.addActor(restoreLabel);
                final FadingLabel purchaseLabel = new FadingLabel(FarmGame.arialFont, this.game.getLocalizedString("purchaseStr"));
                purchaseLabel.setScale(0.4f);
                purchaseLabel.setPosition(restoreSprite.getX(Align.center), restoreSprite.getY(Align.center) - restoreSprite.getHeight() * 0.05f, Align.center);
                purchaseLabel.setTouchable(Touchable.disabled);
                this.stage.addActor(purchaseLabel);
                restoreSprite.addListener(new ClickListener() {
                    @Override
                    public void clicked(final InputEvent event, final float x, final float y) {
                        // The click only registers a purchase listener; its onPurchase hands each
                        // purchase to handlePurchase and then refreshes the gold label.
                        if (!ShopScreen.this.game.unlockedAll) {
                            ShopScreen.this.game.setPurchaseListener(new FarmGame.PurchaseHandler() {
                                @Override
                                public void onPurchase(final x1.i_2 purchase) {
                                    ShopScreen.this.game.handlePurchase(purchase);
                                    ShopScreen.this.goldLabel.setText("" + ShopScreen.this.game.gold);
                                }
                            });
                        }
                    }
                });
            }
            // The previews badge the chosen style as "styleActive", which after a restart is not
            // loaded until a style is picked again.
            if (this.game.selectedStyle > 0) {
                FarmGame.assets.getOrLoadTexture("balls/style_" + this.game.selectedStyle + ".png", "styleActive");
            }
            // Panels are built last so tabs and contents draw above the header and background.
            this.buildPanels();
        }
        this.game.hideBannerAd();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void draw() {
        // Draws only the stage; all screen content is held in it.
        this.stage.draw();
    }

    @Override
    public void update(final float delta) {
        // The first call only clears firstFrame, so stage actions such as tab moves and the glow
        // spin start advancing on the second frame.
        if (!this.firstFrame) {
            this.stage.act(delta);
        }
        else {
            this.firstFrame = false;
        }
    }

    /**
     * Old price shown crossed out on the special pack: the remove-ads price plus twice the gold
     * price, with the remove-ads price suffix. Prices of 3.0 and 1.0 give 5.0 followed by the
     * suffix; a total of 0 or less shows the fixed text 5$.
     */
    String fullPriceText() {
        final float total = this.game.getPriceValue("com.ads.runner.disable") + 0.0f + this.game.getPriceValue("com.gold.runner.50000") * 2.0f;
        if (total <= 0.0f) {
            return "5$";
        }
        return total + this.game.getPriceSuffix("com.ads.runner.disable");
    }

    /**
     * Adds price text and a buy listener to a card button, but only when billing exists and either
     * the product is not an ads product or adsDisabled is set, and only when getPriceText returns
     * non-null. Otherwise the button image stays with no text and no listener.
     */
    void addPurchaseButton(final ShopItem slot, final Image sprite, @NotNull final String purchaseProductId, final boolean adsProduct) {
        if (this.game.billing != null && (this.game.adsDisabled || !adsProduct)) {
            final String priceText = this.game.getPriceText(purchaseProductId);
            if (priceText != null) {
                // The special pack shows the computed old price above the real one; every other
                // product shows the localized justStr there.
                if (purchaseProductId.equals("com.runner.specialpack")) {
                    final FadingLabel oldPriceLabel = new FadingLabel(FarmGame.railwayFont, this.fullPriceText());
                    oldPriceLabel.setScale(0.45f);
                    oldPriceLabel.setColor(Color.LIGHT_GRAY);
                    oldPriceLabel.setPosition(sprite.getX(Align.center), sprite.getY(Align.center) + sprite.getHeight() * 0.27f, Align.center);
                    oldPriceLabel.setTouchable(Touchable.disabled);
                    slot.content.addActor(oldPriceLabel);
                    final Texture texture = this.game.getTexture("shopWindow");
                    final TextureRegion region = new TextureRegion(texture, 185, 1780, 128, 5);
                    final Image barSprite = new Image(region);
                    // A 3 unit high bar, 0.6 of the button width, laid over the old price at the
                    // same height to strike it through.
                    barSprite.setSize(sprite.getWidth() * 0.6f, 3.0f);
                    barSprite.setPosition(sprite.getX(Align.center), sprite.getY(Align.center) + sprite.getHeight() * 0.27f, Align.center);
                    slot.content.addActor(barSprite);
                }
                else {
                    final FadingLabel purchaseLabel = new FadingLabel(FarmGame.arialFont, this.game.getLocalizedString("justStr"));
                    purchaseLabel.setScale(0.45f);
                    purchaseLabel.setPosition(sprite.getX(Align.center), sprite.getY(Align.center) + sprite.getHeight() * 0.27f, Align.center);
                    purchaseLabel.setTouchable(Touchable.disabled);
                    slot.content.addActor(purchaseLabel);
                }
                final FadingLabel priceLabel = new FadingLabel(FarmGame.arialFont, priceText);
                priceLabel.setScale(0.45f);
                priceLabel.setPosition(sprite.getX(Align.center), sprite.getY(Align.center) - sprite.getHeight() * 0.08f, Align.center);
                priceLabel.setTouchable(Touchable.disabled);
                slot.content.addActor(priceLabel);
                sprite.addListener(new ClickListener() {
                    @Override
                    public void clicked(final InputEvent event, final float x, final float y) {
                        // A click registers a handler for this product id; its onPurchase hands
                        // the purchase to handlePurchase and refreshes the gold label.
                        ShopScreen.this.game.addPurchaseHandler(purchaseProductId, new FarmGame.PurchaseHandler() {
                            @Override
                            public void onPurchase(final x1.i_2 purchase) {
                                ShopScreen.this.game.handlePurchase(purchase);
                                ShopScreen.this.goldLabel.setText("" + ShopScreen.this.game.gold);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Creates the window image and the tab slots, builds each tab's content, then picks the tab to
     * open. The window is 1307.93 by 568.67 and centred 28.43 units below the screen centre.
     */
    void buildPanels() {
        final Texture windowTexture = this.game.getTexture("shopWindow");
        final TextureRegion windowRegion = new TextureRegion(windowTexture, 0, 0, 1024, 496);
        final Image groupSprite = new Image(windowRegion);
        groupSprite.setSize(1307.9333f, 568.6667f);
        groupSprite.setPosition(FarmGame.halfScreenWidth, FarmGame.halfScreenHeight - 28.433334f, Align.center);
        if (this.game.billing != null) {
            // Without billing there is no pack slot, and tab position 0 stays empty.
            this.packSlot = this.createPanelItem(groupSprite, 0, null, 0.0f, this.game.getLocalizedString("packStr"));
        }
        final Texture skinTexture = this.game.getTexture("shopWindow");
        final TextureRegion skinRegion = new TextureRegion(skinTexture, 2, 1636, 161, 154);
        this.skinSlot = this.createPanelItem(groupSprite, 1, skinRegion, 0.15f, this.game.getLocalizedString("skinsStr"));
        final Texture goldTexture = FarmGame.assets.getTexture("goldpurchase");
        final TextureRegion goldRegion = new TextureRegion(goldTexture, 0, 6, 128, 135);
        // The tab at position 2 holds the second ball grid and is titled with the same skinsStr
        // text as the skins tab.
        this.goldSlot = this.createPanelItem(groupSprite, 2, goldRegion, 0.35f, this.game.getLocalizedString("skinsStr"));
        this.styleSlot = this.createPanelItem(groupSprite, 3, null, 0.0f, this.game.getLocalizedString("styleStr"));
        // The window is added after the tabs, so it draws over their lower part and a tab shows
        // more of itself when selectItem raises it.
        this.stage.addActor(groupSprite);
        if (this.game.billing != null) {
            this.buildLayoutRows(groupSprite, this.packSlot);
        }
        // Every content group is built up front but stays off the stage until selectItem adds it.
        this.showSkinDetails(groupSprite, this.skinSlot);
        this.showPackDetails(groupSprite, this.goldSlot);
        this.showStyleDetails(groupSprite, this.styleSlot);
        // the skins tab opens first only on the first visit with enough stars; otherwise the pack tab if it exists
        if (!this.game.firstShowSkins || this.game.totalStars < this.game.getStarsForMask(1) || !this.game.firstShowMasks || this.game.selectedBall != 0 || this.game.trialBall > 0) {
            if (this.packSlot != null) {
                this.selectItem(this.packSlot);
                return;
            }
        }
        this.selectItem(this.skinSlot);
    }

    /**
     * Loads the levelsback texture and stretches a region of it over the whole screen. The region
     * keeps the texture's full width and 1024 / aspectRatio rows from the top, truncated to an
     * int, so an aspectRatio of 2 takes 512 rows.
     */
    public final boolean loadLevelsBackground() {
        final int backHeight = (int)(1024.0f / FarmGame.aspectRatio);
        final Texture levelTexture = this.loadTexture("levelsback");
        // On failure Gdx.app.exit() is called and false is returned. show then builds nothing else
        // but still hides the banner.
        if (levelTexture == null) {
            Gdx.app.exit();
            return false;
        }
        final TextureRegion shopRegion = new TextureRegion(levelTexture, 0, 0, levelTexture.getWidth(), backHeight);
        final Image backgroundSprite = new Image(shopRegion);
        // The region is stretched to screenWidth by 853, the stage's virtual size.
        backgroundSprite.setSize(FarmGame.screenWidth, 853.0f);
        this.stage.addActor(backgroundSprite);
        return true;
    }

    /**
     * Per-tab state shared between the build methods, the cell listeners and the preview code; one
     * instance exists for each tab created in buildPanels.
     */
    static final class ShopItem
    {
        /**
         * Centre and size of the preview LevelButton, set by buildSkinDetails or buildPackDetails;
         * previewSize is 10 until then.
         */
        Vector2 previewPos;
        /**
         * Rating icon and text next to the action button, created lazily and reused while
         * ratingIcon is non-null.
         */
        Image ratingIcon;
        FadingLabel ratingLabel;
        /**
         * The shared window image, used to place content relative to the panel.
         */
        Image panel;
        Group tab;
        /**
         * Cell drawn with the selected frame, and for ball grids its index; -1 means none, and
         * createPanelItem restores a preview only for 0 or more.
         */
        Image selectedCell;
        int selectedIndex;
        /**
         * Group of everything in the tab's body, added to the stage by selectItem and removed when
         * another tab is chosen or the tab is rebuilt.
         */
        Group content;
        Image checkMark;
        LevelButton preview;
        float previewSize;
        /**
         * Group of the current action button under the preview; each update removes it before
         * building a new one.
         */
        Group actionGroup;
        
        private ShopItem() {
            this.panel = null;
            this.tab = null;
            this.selectedCell = null;
            this.selectedIndex = -1;
            this.content = null;
            this.checkMark = null;
            this.preview = null;
            this.previewSize = 10.0f;
            this.actionGroup = null;
        }
    }

    /**
     * Video callback installed as the game's interstitial callback in the constructor. onRewarded
     * turns the ball stored in pendingPurchase into the trial ball, and takes it for good when the
     * stars allow or its requirement is 1; onLoaded marks a video as ready.
     */
    private final class ShopAdCallback extends AdListener {
        @Override
        public void onRewarded(@Nullable final String rewardType, final int amount) {
            ShopScreen.this.adReady = false;
            // The reward is always tied to the ball last stored by an updateBallItem button press.
            ShopScreen.this.game.trialBall = ShopScreen.this.pendingPurchase.index;
            final int starsForMask = ShopScreen.this.game.getStarsForMask(ShopScreen.this.game.trialBall);
            // With totalStars 50, a requirement of 40 takes the ball for good, while 60 leaves it
            // as a trial ball; a requirement of 1 is always taken.
            if (ShopScreen.this.game.totalStars >= starsForMask || starsForMask == 1) {
                ShopScreen.this.game.selectedBall = ShopScreen.this.game.trialBall;
                ShopScreen.this.game.trialBall = -1;
                // The ball is taken for good: selected, trial ended, mask cleared and everything
                // saved before the panels are redrawn.
                ShopScreen.this.game.clearStarMask(ShopScreen.this.game.selectedBall);
                ShopScreen.this.game.saveAllSettings();
                ShopScreen.this.pendingPurchase.cell.setColor(Color.WHITE);
                ShopScreen.this.moveBallMarker(ShopScreen.this.pendingPurchase.item, ShopScreen.this.pendingPurchase.cell);
                ShopScreen.this.pointsLabel.setText("" + ShopScreen.this.game.totalPoints);
                // A requirement of 1 comes from the second ball grid, so that tab is rebuilt;
                // otherwise the skins tab is rebuilt.
                if (starsForMask == 1) {
                    ShopScreen.this.refreshPackPanel(ShopScreen.this.goldSlot);
                    ShopScreen.this.game.sendLog("runnerball2", "take_Mask_Gold", "take_Mask_Gold");
                }
                else {
                    ShopScreen.this.refreshSkinPanel(ShopScreen.this.skinSlot);
                    ShopScreen.this.game.sendLog("runnerball2", "take_Mask", "take_Mask");
                }
            }
            else {
                // A trial ball only moves the marker; trialBall keeps the index, so grids and
                // previews show it as active without saving.
                ShopScreen.this.moveBallMarker(ShopScreen.this.pendingPurchase.item, ShopScreen.this.pendingPurchase.cell);
                if (ShopScreen.this.game.trialBall > 13) {
                    ShopScreen.this.game.sendLog("runnerball2", "try_Mask_Gold", "try_Mask_Gold");
                }
                else {
                    ShopScreen.this.game.sendLog("runnerball2", "try_Mask", "try_Mask");
                }
            }
            // The game's ad callback is installed again after each reward.
            ShopScreen.this.game.installAdCallback();
        }
        
        @Override
        public void onLoaded() {
            // Only this sets adReady to true; every video button in this screen checks it.
            ShopScreen.this.adReady = true;
        }
    }

    /**
     * Ball chosen through a video button, kept from the click until ShopAdCallback.onRewarded;
     * item and cell are the tab and cell to update, index the ball.
     */
    private final class PendingPurchase
    {
        ShopItem item;
        Image cell;
        int index;
    }

}
