package app.shop;

import b2.Actor;
import b2.Group;
import b2.InputEvent;
import b2.Stage;
import b2.Touchable;
import c2.Actions;
import game.core.SceneStack;
import d2.Image;
import e2.ClickListener;
import e2.TextureRegionDrawable;
import game.entity.LevelButton;
import f2.Array;
import gameover.FadingLabel;
import m1.Color;
import m1.Texture;
import n1.TextureRegion;
import u1.Vector2;

import com.raldavik.mkenin.runner.FarmGame;
import com.raldavik.mkenin.runner.PlatformBridge.AdListener;

import java.util.Iterator;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShopScreen extends GameScreenBase {
    Stage stage;
    Image selectedBallMarker = null;
    Image selectedStyleMarker = null;
    ShopItem skinSlot;
    ShopItem goldSlot;
    ShopItem styleSlot;
    ShopItem packSlot;
    FadingLabel goldLabel;
    FadingLabel trophyLabel;
    boolean adReady;
    PendingPurchase pendingPurchase;
    TextureRegion normalFrame;
    TextureRegion selectedFrame;
    private ShopItem selectedItem;
    private boolean firstFrame;

    public ShopScreen(@NotNull SceneStack sceneStack) {
        super(sceneStack);
        this.selectedItem = null;
        this.pendingPurchase = new PendingPurchase();
        this.firstFrame = true;
        this.stage = new Stage(new h2.b_2(FarmGame.screenWidth, 853.0f));
        e1.h_2.d.c(this.stage);
        e1.h_2.d.b(true);
        // This replaces any callback already set on the game. adReady starts false until onLoaded.
        this.game.interstitialCallback = new ShopAdCallback();
    }

    /**
     * 2.22 is close to 370/166, the ratio of the frame region. For example, a rectX of 300 gives
     * 135.1.
     */
    private Group createPriceCard(final float x, final float y, final float rectX, final TextureRegion icon, final float iconSize, final String priceText, final ClickListener clicked) {
        final Group newGroup = new Group();
        final Image rect = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 0, 497, 370, 166));
        rect.l0(rectX, rectX / 2.22f);
        rect.h0(x, rectX * 0.005f + y, 1);
        rect.a0(Color.f);
        rect.j(clicked);
        newGroup.s0(rect);
        // The price text is centred when there is no icon, and placed 15 units past the icon when
        // there is one.
        float textAlignX = rect.J(1);
        int textAlignMode = 1;
        final float iconDim = rectX * iconSize;
        if (icon != null) {
            final Image newIcon = new Image(icon);
            newIcon.l0(iconDim, iconDim);
            newIcon.h0(rect.J(8) + rectX * 0.1f, rect.L(2) - rect.w() * 0.27f, 8);
            newIcon.n0(Touchable.disabled);
            newGroup.s0(newIcon);
            textAlignX = newIcon.J(16) + 15.0f;
            textAlignMode = 8;
        }
        final FadingLabel newLabelGroup = new FadingLabel(FarmGame.arialFont, priceText);
        newLabelGroup.j0(0.6f);
        newLabelGroup.h0(textAlignX, rect.L(2) - rect.w() * 0.26f, textAlignMode);
        newLabelGroup.n0(Touchable.disabled);
        newLabelGroup.a0(Color.f);
        newGroup.s0(newLabelGroup);
        this.stage.G(newGroup);
        return newGroup;
    }

    /**
     * Builds into a local group and assigns slot.content only at the end. populatePackRows must
     * run after this, because its cells are added to slot.content.
     */
    private void buildPackDetails(final Image frame, final ShopItem slot) {
        final Group group = new Group();
        frame.w();
        final float frameHeight = frame.w() * 0.61f;
        final Texture packWindow = this.game.getTexture("shopWindow");
        final TextureRegion starTexture = new TextureRegion(packWindow, 0, 1026, 835, 273);
        final Image starSprite = new Image(starTexture);
        starSprite.l0(frame.H() * 0.932f, frameHeight);
        starSprite.h0(frame.J(8) + frame.H() * 0.035f, frame.L(2) - frame.H() * 0.035f, 10);
        group.s0(starSprite);
        final Texture fillerTexture = this.game.getTexture("shopWindow");
        final TextureRegion fillerRegion = new TextureRegion(fillerTexture, 567, 1301, 234, 233);
        final Image fillerSprite = new Image(fillerRegion);
        fillerSprite.l0(frameHeight * 0.9f, frameHeight * 0.9f);
        fillerSprite.h0(frame.J(16) - frame.H() * 0.05f, starSprite.L(1), 16);
        group.s0(fillerSprite);
        // The ball preview is placed relative to the filler sprite and sized at 0.7 of
        // frameHeight. showBallPreview reads these two fields.
        slot.previewSize = frameHeight * 0.7f;
        final float starCenterX = fillerSprite.J(1);
        final float starCenterY = fillerSprite.L(1);
        slot.previewPos = new Vector2(starCenterX, starCenterY);
        final float cardHeight = frame.w() * 0.23f;
        // 2.52 is close to 283/112, the ratio of the button region used below.
        final float cardWidth = cardHeight * 2.52f;
        final float smallIconSize = cardHeight * 0.4f;
        final Texture priceTexture = this.game.getTexture("shopWindow");
        final TextureRegion priceRegion = new TextureRegion(priceTexture, 0, 1301, 283, 112);
        final Image priceSprite = new Image(priceRegion);
        priceSprite.l0(cardWidth, cardHeight);
        priceSprite.h0(slot.panel.J(1) - cardWidth * 1.2f, slot.panel.L(4) + slot.panel.w() * 0.17f, 1);
        group.s0(priceSprite);
        final FadingLabel priceLabel = new FadingLabel(FarmGame.arialFont, this.game.getLocalizedString("randomStr"));
        priceLabel.j0(0.55f);
        priceLabel.h0(priceSprite.J(1), priceSprite.L(2) - cardHeight * 0.2f, 1);
        priceLabel.n0(Touchable.disabled);
        group.s0(priceLabel);
        final Image goldIconSprite = new Image(FarmGame.assets.getTexture("goldicon"));
        goldIconSprite.l0(smallIconSize, smallIconSize);
        goldIconSprite.h0(priceSprite.J(8) + smallIconSize * 1.5f, priceSprite.L(4) + cardHeight * 0.42f, 8);
        goldIconSprite.n0(Touchable.disabled);
        group.s0(goldIconSprite);
        final FadingLabel goldAmountLabel = new FadingLabel(FarmGame.arialFont, "" + this.game.reserveLimitL0);
        goldAmountLabel.j0(0.75f);
        goldAmountLabel.h0(goldIconSprite.J(16) + 20.0f, goldIconSprite.L(1), 8);
        goldAmountLabel.n0(Touchable.disabled);
        group.s0(goldAmountLabel);
        final Texture rewardTexture = this.game.getTexture("shopWindow");
        final TextureRegion rewardRegion = new TextureRegion(rewardTexture, 283, 1301, 283, 112);
        final Image rewardSprite = new Image(rewardRegion);
        rewardSprite.l0(cardWidth, cardHeight);
        rewardSprite.h0(slot.panel.J(1) - cardWidth * 0.15f, priceSprite.L(1), 1);
        priceSprite.j(new ClickListener() {
            @Override
            public void l(@NotNull final InputEvent event, final float x, final float y) {
                // Checked before anything changes, so this path never takes gold below zero.
                if (ShopScreen.this.game.gold < ShopScreen.this.game.reserveLimitL0) {
                    return;
                }
                // Candidates are star-pack balls (index 14 and up) whose value is above 1. Values
                // 0 and 1 are never drawn.
                final Array<Integer> array = new Array<Integer>();
                for (int i = 14; i < ShopScreen.this.game.maskStars.length; ++i) {
                    if (ShopScreen.this.game.maskStars[i] > 1) {
                        array.c(i);
                    }
                }
                final int count = array.c;
                // If every candidate is already taken, the click does nothing and no gold is
                // spent.
                if (count == 0) {
                    return;
                }
                int intValue = 0;
                // Both branches pick uniformly. With a single candidate, nextInt(1) would also
                // give index 0.
                if (count == 1) {
                    intValue = (int)array.get(0);
                }
                else {
                    intValue = (int)array.get(new Random().nextInt(array.c));
                }
                FarmGame.playSoundByNameWithVolume("checkpoint", 0.5f);
                // The drawn ball gets value 1 or 0 depending on getSkinVideo. It is never left at
                // its star value.
                if (ShopScreen.this.game.getSkinVideo) {
                    ShopScreen.this.game.setStarMask(intValue, 1);
                }
                else {
                    ShopScreen.this.game.setStarMask(intValue, 0);
                }
                ShopScreen.this.game.saveAllSettings();
                final FarmGame farmGame = ShopScreen.this.game;
                farmGame.gold -= farmGame.reserveLimitL0;
                farmGame.saveGold();
                ShopScreen.this.game.sendLog("runnerball2", "open_random_skin", "open_random_skin");
                ShopScreen.this.goldLabel.setText(ShopScreen.this.game.gold + "");
                ShopScreen.this.trophyLabel.setText(ShopScreen.this.game.totalPoints + "");
                // The gold slot's remembered cell is reset before the rebuild. Otherwise the new
                // grid would keep a cell from the discarded content.
                final ShopItem goldItem = ShopScreen.this.goldSlot;
                goldItem.selectedCell = null;
                goldItem.selectedIndex = -1;
                ShopScreen.this.refreshPackPanel(goldItem);
            }
        });
        final FadingLabel adLabel = new FadingLabel(FarmGame.arialFont, "+" + this.game.goldsForAds);
        rewardSprite.j(new ClickListener() {
            @Override
            public void l(@NotNull final InputEvent event, final float x, final float y) {
                ShopScreen.this.game.dismissInterstitial();
                if (ShopScreen.this.adReady) {
                    // The pending ball is cleared so nothing from an earlier ball click is left in
                    // it. This reward is handled by the listener passed below.
                    final PendingPurchase pendingPurchase = ShopScreen.this.pendingPurchase;
                    pendingPurchase.item = null;
                    pendingPurchase.cell = null;
                    pendingPurchase.index = 0;
                    ShopScreen.this.game.showRewardedVideoWithCallback(new AdListener() {
                        @Override
                        public void onRewarded(final String rewardType, final int amount) {
                            ShopScreen.this.adReady = false;
                            ShopScreen.this.game.sendLog("runnerball2", "reward_forGold", "reward_forGold");
                            ShopScreen.this.game.claimAdGold();
                            ShopScreen.this.goldLabel.setText(ShopScreen.this.game.gold + "");
                            adLabel.setText("+" + ShopScreen.this.game.goldsForAds);
                            ShopScreen.this.game.dismissInterstitial();
                        }
                    });
                }
                else {
                    final FarmGame farmGame = ShopScreen.this.game;
                    farmGame.logEvent(farmGame.getLocalizedString("noVideoStr"));
                }
            }
        });
        group.s0(rewardSprite);
        final Texture bonusTexture = this.game.getTexture("shopWindow");
        final TextureRegion bonusRegion = new TextureRegion(bonusTexture, 371, 497, 100, 84);
        final Image bonusSprite = new Image(bonusRegion);
        // 1.2 matches the 100x84 region's ratio (about 1.19).
        bonusSprite.l0(1.2f * smallIconSize, smallIconSize);
        bonusSprite.h0(rewardSprite.J(8) + rewardSprite.H() * 0.1f, rewardSprite.L(1) + rewardSprite.w() * 0.05f, 8);
        bonusSprite.n0(Touchable.disabled);
        group.s0(bonusSprite);
        final Image goldIconSprite2 = new Image(FarmGame.assets.getTexture("goldicon"));
        goldIconSprite2.l0(0.8f * smallIconSize, 0.8f * smallIconSize);
        goldIconSprite2.h0(rewardSprite.J(16) - rewardSprite.H() * 0.1f, rewardSprite.L(1) + rewardSprite.w() * 0.05f, 16);
        goldIconSprite2.n0(Touchable.disabled);
        group.s0(goldIconSprite2);
        adLabel.j0(0.7f);
        adLabel.h0(bonusSprite.J(16) + 25.0f, bonusSprite.L(1), 8);
        adLabel.n0(Touchable.disabled);
        group.s0(adLabel);
        final Image starIconSprite = new Image(FarmGame.assets.getTexture("ratingicon"));
        starIconSprite.l0(smallIconSize, smallIconSize);
        starIconSprite.h0(priceSprite.J(1) + cardHeight * 0.5f, priceSprite.L(2) + cardHeight * 0.38f, 1);
        group.s0(starIconSprite);
        final FadingLabel starCountLabel = new FadingLabel(FarmGame.arialFont, "+2000");
        starCountLabel.j0(0.6f);
        starCountLabel.h0(starIconSprite.J(8) - 8.0f, starIconSprite.L(1), 16);
        group.s0(starCountLabel);
        slot.content = group;
    }

    /**
     * Replaces slot.content with a fresh group and sets the preview size and position.
     * populatePackRows or populateStyleGrid must run afterwards.
     */
    private void buildSkinDetails(final Image frame, final ShopItem slot) {
        slot.content = new Group();
        final float boxDim = frame.w() * 0.85f;
        final float boxDim2 = frame.w() * 0.61f;
        final Texture packWindow = this.game.getTexture("shopWindow");
        final TextureRegion starTexture = new TextureRegion(packWindow, 0, 667, 522, 357);
        final Image starSprite = new Image(starTexture);
        starSprite.l0(boxDim * 1.76f, boxDim);
        starSprite.h0(frame.J(8) + frame.H() * 0.035f, frame.L(1) + boxDim * 0.015f, 8);
        slot.content.s0(starSprite);
        final Texture ballTexture = this.game.getTexture("shopWindow");
        final TextureRegion ballRegion = new TextureRegion(ballTexture, 530, 745, 279, 279);
        final Image ballSprite = new Image(ballRegion);
        ballSprite.l0(boxDim2, boxDim2);
        ballSprite.h0(frame.J(16) - frame.H() * 0.031f, starSprite.L(2), 18);
        slot.content.s0(ballSprite);
        // For example, a boxDim2 of 100 gives a preview size of 85.
        slot.previewSize = boxDim2 * 0.85f;
        slot.previewPos = new Vector2(ballSprite.J(1), ballSprite.L(1));
    }

    /**
     * Any previous content is detached first, because the four cards are added to a new group each
     * time.
     */
    private void buildLayoutRows(final Image sprite, final ShopItem slot) {
        if (slot.content != null) {
            slot.content.T();
        }
        slot.content = new Group();
        this.buildPackCard(slot, 0);
        this.buildPackCard(slot, 1);
        this.buildPackCard(slot, 2);
        this.buildPackCard(slot, 3);
    }

    /**
     * Builds the star-pack grid into goldSlot: 12 balls with indices 14 to 25, taken from the
     * "ballspresentStar" sheet.
     */
    private void showPackDetails(final Image sprite, final ShopItem slot) {
        this.buildPackDetails(sprite, slot);
        this.populatePackRows(sprite, slot, 14, 12, "ballspresentStar");
    }

    /**
     * The old content is detached and rebuilt from scratch. selectItem then reattaches the new
     * group, because the rebuilt group is no longer the one the stage holds.
     */
    private void refreshPackPanel(final ShopItem slot) {
        slot.content.T();
        this.showPackDetails(slot.panel, slot);
        this.selectItem(slot);
    }

    /**
     * Tabs sit one tabWidth apart by position, starting 0.7 tabWidth in. Position 0 stays empty
     * when there is no billing, and the other tabs keep their places.
     */
    private ShopItem createPanelItem(final Image sprite, final int position, final TextureRegion textureRegion, final float iconScale, final String title) {
        final ShopItem item = new ShopItem();
        item.panel = sprite;
        final float tabWidth = sprite.H() / 4.29f;
        item.tab = this.createPriceCard(sprite.J(8) + 0.7f * tabWidth + position * tabWidth, sprite.L(2), tabWidth, textureRegion, iconScale, title, new ClickListener() {
            @Override
            public void l(@NotNull final InputEvent event, final float curX, final float curY) {
                // Clicking the already selected tab does nothing. selectItem runs before the
                // preview so the preview lands in content that is attached.
                if (ShopScreen.this.selectedItem != item) {
                    FarmGame.playSoundByNameWithVolume("changescreen", 0.5f);
                    ShopScreen.this.selectItem(item);
                    if (item.selectedCell != null && item.selectedIndex >= 0) {
                        ShopScreen.this.showBallPreview(item, item.selectedCell, item.selectedIndex, 0);
                    }
                    else if (position == 3) {
                        int ballIndex = ShopScreen.this.game.maskActive;
                        if (ShopScreen.this.game.reserveIndexO0 >= 0) {
                            ballIndex = ShopScreen.this.game.reserveIndexO0;
                        }
                        ShopScreen.this.showBallPreview(item, item.selectedCell, ballIndex, 0);
                    }
                }
            }
        });
        return item;
    }

    /**
     * Builds the skins grid: 14 balls with indices 0 to 13, taken from "ballspresent".
     */
    private void showSkinDetails(final Image sprite, final ShopItem slot) {
        this.buildSkinDetails(sprite, slot);
        this.populatePackRows(sprite, slot, 0, 14, "ballspresent");
    }

    private void refreshSkinPanel(final ShopItem slot) {
        slot.content.T();
        this.showSkinDetails(slot.panel, slot);
        this.selectItem(slot);
    }

    private void showStyleDetails(final Image sprite, final ShopItem slot) {
        this.buildSkinDetails(sprite, slot);
        this.populateStyleGrid(sprite, slot, 8);
    }

    final void refreshStylePanel(final ShopItem slot) {
        slot.content.T();
        this.showStyleDetails(slot.panel, slot);
        this.selectItem(slot);
    }

    private void addFeature(final String text, final ShopItem slot, final Image card, final int line) {
        this.addFeatureScaled(text, slot, card, line, 0.4f);
    }

    private void addFeatureScaled(final String text, final ShopItem slot, final Image card, final int line, final float scale) {
        final float checkSize = card.H() * 0.1f;
        final float lineHeight = card.w() * 0.07f;
        final Image checkSprite = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 2, 1636, 161, 154));
        checkSprite.l0(checkSize, checkSize);
        checkSprite.h0(card.J(8) + card.H() * 0.07f, card.L(4) + card.w() * 0.05f + lineHeight * line, 1);
        slot.content.s0(checkSprite);
        final FadingLabel textLabel = new FadingLabel(FarmGame.arialFont, text);
        textLabel.j0(scale);
        textLabel.h0(checkSprite.J(16) + 5.0f, checkSprite.L(1), 8);
        textLabel.n0(Touchable.disabled);
        slot.content.s0(textLabel);
    }

    private void buildGoldCard(final ShopItem slot, final Image card, final Image button) {
        final float iconSize = card.H() * 0.6f;
        final Image coinsSprite = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 824, 1506, 197, 247));
        coinsSprite.l0(iconSize, 1.25f * iconSize);
        coinsSprite.h0(card.J(1), card.L(1) + iconSize * 0.2f, 1);
        slot.content.s0(coinsSprite);
        this.addFeature("50 000 " + this.game.getLocalizedString("coinOneStr"), slot, card, 1);
        this.addPurchaseButton(slot, button, "com.gold.runner.50000", false);
    }

    private void buildRemoveAdsCard(final ShopItem slot, final Image card, final Image button) {
        final float iconSize = card.H() * 0.5f;
        final Image adsSprite = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 587, 1549, 222, 237));
        adsSprite.l0(iconSize, 1.0f * iconSize);
        adsSprite.h0(card.J(1), card.L(1), 1);
        slot.content.s0(adsSprite);
        this.addFeature(this.game.getLocalizedString("removeAdsStr"), slot, card, 1);
        this.addPurchaseButton(slot, button, "com.ads.runner.disable.simple", true);
    }

    private void buildFullPackCard(final ShopItem slot, final Image card, final Image button) {
        final float iconSize = card.H() * 0.5f;
        final Image adsSprite = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 587, 1549, 222, 237));
        adsSprite.l0(iconSize, 1.0f * iconSize);
        adsSprite.h0(card.J(1), card.L(1), 1);
        slot.content.s0(adsSprite);
        final Image leftIcon = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 93, 1422, 97, 92));
        final float sideWidth = 0.8f * iconSize;
        final float sideHeight = iconSize * 0.79f;
        leftIcon.l0(sideWidth, sideHeight);
        leftIcon.h0(adsSprite.J(8) + card.H() * 0.16f, adsSprite.L(2), 20);
        slot.content.s0(leftIcon);
        final Image rightIcon = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 0, 1422, 92, 92));
        rightIcon.l0(sideWidth, sideHeight);
        rightIcon.h0(adsSprite.J(16) - card.H() * 0.16f, adsSprite.L(2), 12);
        slot.content.s0(rightIcon);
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
        this.addPurchaseButton(slot, button, "com.ads.runner.disable", true);
    }

    private void buildSpecialPackCard(final ShopItem slot, final Image card, final Image button) {
        final float iconSize = card.H() * 0.3f;
        final float chestSize = card.H() * 0.75f;
        final Texture chestTexture = this.game.getTexture("shopWindow");
        final TextureRegion chestRegion = new TextureRegion(chestTexture, 823, 1309, 200, 190);
        final Image chestSprite = new Image(chestRegion);
        chestSprite.l0(chestSize, chestSize * 0.8f);
        chestSprite.h0(card.J(1), card.L(1), 1);
        slot.content.s0(chestSprite);
        final Texture adsTexture = this.game.getTexture("shopWindow");
        final TextureRegion adsRegion = new TextureRegion(adsTexture, 587, 1549, 222, 237);
        final Image adsSprite = new Image(adsRegion);
        adsSprite.l0(iconSize, 1.1f * iconSize);
        adsSprite.h0(chestSprite.J(1), chestSprite.L(2), 4);
        slot.content.s0(adsSprite);
        final Texture leftTexture = this.game.getTexture("shopWindow");
        final TextureRegion leftRegion = new TextureRegion(leftTexture, 93, 1422, 97, 92);
        final Image leftIcon = new Image(leftRegion);
        final float sideWidth = 0.8f * iconSize;
        final float sideHeight = 0.79f * iconSize;
        leftIcon.l0(sideWidth, sideHeight);
        leftIcon.h0(chestSprite.J(8) + card.H() * 0.17f, chestSprite.L(2), 16);
        slot.content.s0(leftIcon);
        final Texture rightTexture = this.game.getTexture("shopWindow");
        final TextureRegion rightRegion = new TextureRegion(rightTexture, 0, 1422, 92, 92);
        final Image rightIcon = new Image(rightRegion);
        rightIcon.l0(sideWidth, sideHeight);
        rightIcon.h0(chestSprite.J(16) - card.H() * 0.17f, chestSprite.L(2), 12);
        slot.content.s0(rightIcon);
        final Texture badgeTexture = this.game.getTexture("shopWindow");
        final TextureRegion badgeRegion = new TextureRegion(badgeTexture, 2, 1516, 116, 116);
        final Image badgeSprite = new Image(badgeRegion);
        badgeSprite.l0(iconSize, iconSize);
        final float cardLeft = card.J(8);
        final float badgeOffset = iconSize * 0.3f;
        badgeSprite.h0(cardLeft + badgeOffset, card.L(2) - badgeOffset, 1);
        slot.content.s0(badgeSprite);
        final FadingLabel discountLabel = new FadingLabel(FarmGame.railwayFont, "-70%");
        discountLabel.j0(0.42f);
        discountLabel.i0(30.0f);
        discountLabel.h0(badgeSprite.J(1), badgeSprite.L(1), 1);
        discountLabel.n0(Touchable.disabled);
        slot.content.s0(discountLabel);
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
        this.addPurchaseButton(slot, button, "com.runner.specialpack", this.game.unlockedAll);
    }

    /**
     * Building a cell can change game state: reached star requirements and value-1 balls (when
     * getSkinVideo is off) clear their star mask. Merely opening the panel can therefore unlock
     * balls.
     */
    private Image addBallCell(final ShopItem item, final float x, final float y, final float size, final int align, final TextureRegion icon, int stars, final boolean selected, final int index) {
        final Image cell = new Image(selected ? this.selectedFrame : this.normalFrame);
        int lockStars = 0;
        // Selection is recorded before the preview, so updateBallItem sees this cell.
        if (selected) {
            item.selectedCell = cell;
            item.selectedIndex = index;
            this.showBallPreview(item, cell, index, 0);
        }
        cell.l0(size, size);
        cell.h0(x, y, align);
        cell.j(new ClickListener() {
            @Override
            public void l(@NotNull final InputEvent event, final float clickX, final float clickY) {
                ShopScreen.this.applyBall(item, cell, index, true);
            }
        });
        item.content.s0(cell);
        final Image iconSprite = new Image(icon);
        final float iconSize = 0.8f * size;
        iconSprite.l0(iconSize, iconSize);
        iconSprite.h0(cell.J(1), cell.L(1), 1);
        iconSprite.n0(Touchable.disabled);
        item.content.s0(iconSprite);
        // balls whose star requirement is already reached get unlocked right away
        if (!this.game.getSkinVideoForStars && stars > 0 && stars <= this.game.totalStars && stars > 1) {
            this.game.clearStarMask(index);
            stars = 0;
        }
        // With getSkinVideo off, a value of 1 is cleared and shown unlocked. With it on, 1 stays
        // as a lock without any star badge.
        if (!this.game.getSkinVideo && stars == 1) {
            this.game.clearStarMask(index);
        }
        else {
            lockStars = stars;
        }
        if (lockStars > 0) {
            final Image lockBack = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 861, 512, 163, 163));
            final float lockSize = 0.88f * size;
            lockBack.l0(lockSize, lockSize);
            lockBack.h0(cell.J(1), cell.L(1), 1);
            lockBack.n0(Touchable.disabled);
            item.content.s0(lockBack);
            // Locked balls still out of reach show a star count only for values from 2 to 299.
            // Larger values show the padlock instead, and 1 shows only the lock background.
            if (lockStars > this.game.totalStars) {
                if (lockStars < 300 && lockStars > 1) {
                    final Image starBadge = new Image(new TextureRegion(this.game.getTexture("gameOverMaket"), 561, 268, 180, 173));
                    final float badgeSize = size * 0.6f;
                    starBadge.l0(badgeSize, badgeSize);
                    starBadge.h0(cell.J(1), cell.L(1), 1);
                    starBadge.n0(Touchable.disabled);
                    final FadingLabel starsLabel = new FadingLabel(FarmGame.railwayFont, "" + lockStars);
                    starsLabel.j0(0.45f);
                    starsLabel.h0(cell.J(1), cell.L(1), 1);
                    starsLabel.Z(0.0f, 0.0f, 0.0f, 0.9f);
                    starsLabel.n0(Touchable.disabled);
                    item.content.s0(starBadge);
                    item.content.s0(starsLabel);
                }
                else if (lockStars != 1) {
                    final Image lockIcon = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 474, 497, 75, 92));
                    lockIcon.l0(0.4f * size, size * 0.5f);
                    lockIcon.h0(cell.J(1), cell.L(1), 1);
                    lockIcon.n0(Touchable.disabled);
                    item.content.s0(lockIcon);
                }
            }
        }
        // The check mark is created last, so it is attached after the cell's icon and lock layers.
        if (selected) {
            this.showSkinsPanel(item, cell);
        }
        return cell;
    }

    /**
     * Grid layout: the first cell is counted as column 1, so each screen row holds 6 cells (i =
     * 0..5, 6..11, ...). Cells step 1.1 cellSize across and 1.15 cellSize down.
     */
    private void populatePackRows(final Image frame, final ShopItem slot, final int first, final int count, final String textureName) {
        final float cellSize = frame.w() * 0.22f;
        final Texture ballsTexture = FarmGame.assets.getOrLoadTexture("balls/" + textureName + ".png", textureName);
        // A trial ball (0 or more) takes precedence over the selected ball when deciding which
        // cell is highlighted.
        int activeBall = this.game.reserveIndexO0;
        if (activeBall < 0) {
            activeBall = this.game.maskActive;
        }
        final Image firstCell = this.addBallCell(slot, frame.J(8) + frame.H() * 0.05f, frame.L(2) - frame.w() * 0.1f, cellSize, 10, new TextureRegion(ballsTexture, 0, 0, 128, 128),
                this.game.getStarsForMask(first), first == activeBall, first);
        float rowY = firstCell.L(1);
        final float firstX = firstCell.J(8);
        final float step = cellSize * 1.1f;
        float cellX = firstX + step;
        int column = 1;
        for (int i = 1; i < count; i++) {
            final int row = i / 8;
            final int index = first + i;
            // The sprite sheet is 8 tiles of 128 px per row, independent of the 6-wide screen
            // grid. For example, i = 9 reads the tile at (128, 128).
            this.addBallCell(slot, cellX, rowY, cellSize, 8, new TextureRegion(ballsTexture, (i - row * 8) * 128, row * 128, 128, 128), this.game.getStarsForMask(index), index == activeBall, index);
            column++;
            if (column > 5) {
                rowY -= 1.15f * cellSize;
                cellX = firstCell.J(8);
                column = 0;
            }
            else {
                cellX += step;
            }
        }
        // If the active ball is not in this range, the first cell is previewed with select =
        // false. This leaves selectedBall unchanged.
        if (slot.selectedCell == null) {
            this.applyBall(slot, firstCell, first, false);
        }
    }

    /**
     * Style cells use price instead of stars. Any price above 0 draws a lock, with no star logic.
     */
    private Image addStyleCell(final ShopItem item, final float x, final float y, final float size, final int align, final TextureRegion icon, final int price, final boolean selected, final int index) {
        final Image cell = new Image(selected ? this.selectedFrame : this.normalFrame);
        if (selected) {
            int ballIndex = this.game.maskActive;
            if (this.game.reserveIndexO0 >= 0) {
                ballIndex = this.game.reserveIndexO0;
            }
            this.showBallPreview(item, cell, ballIndex, 0);
            item.selectedCell = cell;
        }
        cell.l0(size, size);
        cell.h0(x, y, align);
        cell.j(new ClickListener() {
            @Override
            public void l(@NotNull final InputEvent event, final float clickX, final float clickY) {
                // Same ordering rule: applyStyle ends in updateBallItem, so the style button has
                // to be rebuilt after it.
                ShopScreen.this.applyStyle(item, cell, index, true);
                ShopScreen.this.updateStyleItem(item, cell, index);
            }
        });
        item.content.s0(cell);
        if (icon != null) {
            final Image iconSprite = new Image(icon);
            final float iconSize = 0.8f * size;
            iconSprite.l0(iconSize, iconSize);
            iconSprite.h0(cell.J(1), cell.L(1), 1);
            iconSprite.n0(Touchable.disabled);
            item.content.s0(iconSprite);
        }
        if (price > 0) {
            final Image lockBack = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 861, 512, 163, 163));
            final float lockSize = 0.88f * size;
            lockBack.l0(lockSize, lockSize);
            lockBack.h0(cell.J(1), cell.L(1), 1);
            lockBack.n0(Touchable.disabled);
            item.content.s0(lockBack);
            final Image lockIcon = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 474, 497, 75, 92));
            lockIcon.l0(0.4f * size, size * 0.5f);
            lockIcon.h0(cell.J(1), cell.L(1), 1);
            lockIcon.n0(Touchable.disabled);
            item.content.s0(lockIcon);
        }
        // updateStyleItem must follow showBallPreview, because showBallPreview calls
        // updateBallItem. That rebuilds actionGroup with a ball button, which this call then
        // replaces with the style button.
        if (selected) {
            this.showStylePanel(item, cell);
            this.updateStyleItem(item, cell, index);
        }
        return cell;
    }

    /**
     * Style 0 has no texture and price 0, so it is always the first, unlocked cell. The rest use
     * the same 6-per-row layout as populatePackRows.
     */
    private void populateStyleGrid(final Image frame, final ShopItem slot, final int count) {
        final float cellSize = frame.w() * 0.22f;
        int activeStyle = this.game.reserveIndexQ0;
        // Here a trial style of 0 or below falls back to the selected style.
        if (activeStyle <= 0) {
            activeStyle = this.game.styleActive;
        }
        final float frameLeft = frame.J(8);
        final Image firstCell = this.addStyleCell(slot, frame.H() * 0.05f + frameLeft, frame.L(2) - frame.w() * 0.1f, cellSize, 10, null, 0, activeStyle == 0, 0);
        float rowY = firstCell.L(1);
        final float firstX = firstCell.J(8);
        final float step = cellSize * 1.1f;
        float cellX = firstX + step;
        int column = 1;
        for (int i = 1; i < count; i++) {
            // Each style texture is queued and finished before getTexture reads it on the next
            // line.
            FarmGame.assets.queueTexture("balls/style_" + i + ".png", "style_" + i);
            FarmGame.assets.finishQueue();
            this.addStyleCell(slot, cellX, rowY, cellSize, 8, new TextureRegion(this.game.getTexture("style_" + i)), this.game.styleGoldCosts[i], i == activeStyle, i);
            column++;
            if (column > 5) {
                rowY -= 1.15f * cellSize;
                cellX = firstCell.J(8);
                column = 0;
            }
            else {
                cellX += step;
            }
        }
    }

    /**
     * Four cards in a row, starting at position 0, spaced 1.2 cardWidth apart: 0 special pack, 1
     * full pack, 2 gold, 3 remove ads. For example, w() 500 gives cardHeight 325, cardWidth 227.5
     * and a step of 273.
     */
    void buildPackCard(final ShopItem slot, final int position) {
        final float cardHeight = slot.panel.w() * 0.65f;
        final float cardWidth = 0.7f * cardHeight;
        final float cardX = slot.panel.J(8) + slot.panel.H() * 0.045f + position * (1.2f * cardWidth);
        final Image card = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 840, 1026, 184, 280));
        card.l0(cardWidth, cardHeight);
        card.h0(cardX, slot.panel.L(2) - slot.panel.H() * 0.035f, 10);
        slot.content.s0(card);
        final float buttonWidth = cardWidth * 0.9f;
        final Image button = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 0, 1301, 283, 112));
        // 2.52 is close to 283/112, the ratio of the button region.
        button.l0(buttonWidth, buttonWidth / 2.52f);
        button.h0(card.J(1), slot.panel.L(4) + slot.panel.w() * 0.15f, 1);
        slot.content.s0(button);
        final Image glow = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 230, 1422, 331, 331));
        glow.l0(card.H(), card.H());
        glow.e0(1);
        glow.h0(card.J(1), card.L(1), 1);
        glow.Z(1.0f, 1.0f, 1.0f, 0.5f);
        glow.i(Actions.f(Actions.l(-30.0f, 1.0f)));
        slot.content.s0(glow);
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

    void showSkinsPanel(final ShopItem slot, final Image sprite) {
        if (this.selectedBallMarker != null) {
            this.selectedBallMarker.o0(false);
        }
        final TextureRegion checkmarkRegion = new TextureRegion(this.game.getTexture("shopWindow"), 372, 583, 89, 60);
        slot.checkMark = new Image(checkmarkRegion);
        slot.checkMark.l0(sprite.H() * 0.4f, sprite.H() * 0.3f);
        this.moveBallMarker(slot, sprite);
        slot.checkMark.n0(Touchable.disabled);
        slot.content.s0(slot.checkMark);
        this.selectedBallMarker = slot.checkMark;
    }

    void showStylePanel(final ShopItem slot, final Image sprite) {
        if (this.selectedStyleMarker != null) {
            this.selectedStyleMarker.o0(false);
        }
        final TextureRegion checkmarkRegion = new TextureRegion(this.game.getTexture("shopWindow"), 372, 583, 89, 60);
        slot.checkMark = new Image(checkmarkRegion);
        slot.checkMark.l0(sprite.H() * 0.4f, sprite.H() * 0.3f);
        this.moveStyleMarker(slot, sprite);
        slot.checkMark.n0(Touchable.disabled);
        slot.content.s0(slot.checkMark);
        this.selectedStyleMarker = slot.checkMark;
    }

    /**
     * Rebuilds the take/try button for a ball. No button is shown for the active ball or for a
     * ball whose value is 0.
     */
    void updateBallItem(final ShopItem item, final Image sprite, final int index) {
        if (item.actionGroup != null) {
            item.actionGroup.T();
        }
        int activeBall = this.game.maskActive;
        if (this.game.reserveIndexO0 >= 0) {
            activeBall = this.game.reserveIndexO0;
        }
        if (activeBall == index || this.game.maskStars[index] == 0) {
            if (item.ratingIcon != null) {
                item.ratingIcon.o0(false);
                item.ratingLabel.o0(false);
                item.ratingIcon = null;
            }
            item.actionGroup = null;
            return;
        }
        // Values of 30000 or more get no button and hidden rating labels.
        if (this.game.maskStars[index] >= 30000) {
            if (item.ratingIcon != null) {
                item.ratingIcon.o0(false);
            }
            if (item.ratingLabel != null) {
                item.ratingLabel.o0(false);
            }
            return;
        }
        float buttonHeight = item.previewSize * 0.35f;
        // Star-pack balls (index above 13) get a larger button: 1.25x while the value is above 1,
        // otherwise 1.2x. For example, previewSize 100 gives 35, then 43.75.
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
            item.ratingIcon.l0(buttonHeight * 0.4f, buttonHeight * 0.4f);
            item.ratingIcon.h0(item.previewPos.b + buttonHeight * 0.5f, item.panel.L(4) + item.panel.w() * 0.28f, 1);
            item.content.s0(item.ratingIcon);
            (item.ratingLabel = new FadingLabel(FarmGame.arialFont, "")).j0(0.6f);
            item.ratingLabel.h0(item.ratingIcon.J(8) - 8.0f, item.ratingIcon.L(1), 16);
            item.content.s0(item.ratingLabel);
        }
        float buttonY = item.panel.L(4) + item.panel.w() * 0.18f;
        String status;
        boolean canTake;
        // Balls still short of stars offer only an ad trial ("tryStr"). Value 1 always counts as
        // reachable.
        if (this.game.maskStars[index] > this.game.totalStars && this.game.maskStars[index] != 1) {
            item.ratingIcon.o0(false);
            item.ratingLabel.o0(false);
            status = this.game.getLocalizedString("tryStr");
            canTake = false;
        }
        else {
            item.ratingIcon.o0(true);
            item.ratingLabel.o0(true);
            if (index > 13) {
                item.ratingLabel.setText("+2000");
            }
            else {
                // Skins grant 100 points per index, e.g. index 5 shows "+500". Star-pack balls
                // always show "+2000".
                item.ratingLabel.setText("+" + index * 100);
            }
            status = this.game.getLocalizedString("takeStr");
            buttonY = item.panel.L(4) + item.panel.w() * 0.14f;
            canTake = true;
        }
        item.actionGroup = new Group();
        final Texture packWindow = this.game.getTexture("shopWindow");
        final TextureRegion starTexture = new TextureRegion(packWindow, 0, 1301, 283, 112);
        final Image starSprite = new Image(starTexture);
        starSprite.l0(2.57f * buttonHeight, buttonHeight);
        starSprite.h0(item.previewPos.b, buttonY, 1);
        item.actionGroup.s0(starSprite);
        final float iconSize = starSprite.w() * 0.45f;
        final Texture videoTexture = this.game.getTexture("shopWindow");
        final TextureRegion videoRegion = new TextureRegion(videoTexture, 371, 497, 100, 84);
        final Image videoSprite = new Image(videoRegion);
        videoSprite.l0(1.2f * iconSize, iconSize);
        if (this.game.getLanguage() == 0 && !canTake) {
            videoSprite.h0(starSprite.J(8) + starSprite.H() * 0.06f, starSprite.L(1) + starSprite.w() * 0.05f, 8);
        }
        else {
            videoSprite.h0(starSprite.J(8) + starSprite.H() * 0.15f, starSprite.L(1) + starSprite.w() * 0.05f, 8);
        }
        videoSprite.n0(Touchable.disabled);
        item.actionGroup.s0(videoSprite);
        final FadingLabel statusLabel = new FadingLabel(FarmGame.arialFont, status);
        float labelGap;
        if (this.game.getLanguage() == 0) {
            if (canTake) {
                statusLabel.j0(0.55f);
                labelGap = 10.0f;
            }
            else {
                statusLabel.j0(0.53f);
                labelGap = 6.0f;
            }
        }
        else {
            statusLabel.j0(0.55f);
            labelGap = 10.0f;
        }
        statusLabel.h0(videoSprite.J(16) + labelGap, videoSprite.L(1), 8);
        statusLabel.n0(Touchable.disabled);
        item.actionGroup.s0(statusLabel);
        item.content.s0(item.actionGroup);
        starSprite.j(new ClickListener() {
            @Override
            public void l(@NotNull final InputEvent event, final float x, final float y) {
                ShopScreen.this.game.dismissInterstitial();
                if (ShopScreen.this.adReady) {
                    // These fields must be filled before showRewardedVideo, since
                    // ShopAdCallback.onRewarded reads index, item and cell from them.
                    final PendingPurchase pending = ShopScreen.this.pendingPurchase;
                    pending.item = item;
                    pending.cell = sprite;
                    pending.index = index;
                    ShopScreen.this.game.showRewardedVideo();
                }
                else {
                    final FarmGame farmGame = ShopScreen.this.game;
                    farmGame.logEvent(farmGame.getLocalizedString("noVideoStr"));
                }
            }
        });
    }

    /**
     * Style button: shows "take" for gold when gold covers the price, otherwise "try" through a
     * rewarded ad. No button appears for the active style or a style that costs nothing.
     */
    void updateStyleItem(final ShopItem item, final Image sprite, final int index) {
        if (item.actionGroup != null) {
            item.actionGroup.T();
        }
        int activeStyle = this.game.styleActive;
        // Unlike populateStyleGrid, a trial style of 0 counts here.
        if (this.game.reserveIndexQ0 >= 0) {
            activeStyle = this.game.reserveIndexQ0;
        }
        if (activeStyle == index || this.game.styleGoldCosts[index] == 0) {
            if (item.ratingIcon != null) {
                item.ratingIcon.o0(false);
                item.ratingLabel.o0(false);
                item.ratingIcon = null;
            }
            item.actionGroup = null;
            return;
        }
        final float buttonHeight = item.previewSize * 0.35f;
        if (item.ratingIcon == null) {
            item.ratingIcon = new Image(FarmGame.assets.getTexture("ratingicon"));
            item.ratingIcon.l0(buttonHeight * 0.4f, buttonHeight * 0.4f);
            item.ratingIcon.h0(item.previewPos.b + buttonHeight * 0.5f, item.panel.L(4) + item.panel.w() * 0.28f, 1);
            item.content.s0(item.ratingIcon);
            (item.ratingLabel = new FadingLabel(FarmGame.arialFont, "")).j0(0.6f);
            item.ratingLabel.h0(item.ratingIcon.J(8) - 8.0f, item.ratingIcon.L(1), 16);
            item.content.s0(item.ratingLabel);
        }
        float buttonY = item.panel.L(4) + item.panel.w() * 0.14f;
        String status;
        boolean canTake;
        if (this.game.styleGoldCosts[index] <= this.game.gold) {
            item.ratingIcon.o0(true);
            item.ratingLabel.o0(true);
            item.ratingLabel.setText("+" + this.game.styleBonusGold);
            status = this.game.getLocalizedString("takeStr");
            buttonY = item.panel.L(4) + item.panel.w() * 0.14f;
            canTake = true;
        }
        else {
            item.ratingIcon.o0(false);
            item.ratingLabel.o0(false);
            status = this.game.getLocalizedString("tryStr");
            canTake = false;
        }
        item.actionGroup = new Group();
        final Texture packWindow = this.game.getTexture("shopWindow");
        final TextureRegion starTexture = new TextureRegion(packWindow, 0, 1301, 283, 112);
        final Image starSprite = new Image(starTexture);
        starSprite.l0(2.57f * buttonHeight, buttonHeight);
        starSprite.h0(item.previewPos.b, buttonY, 1);
        item.actionGroup.s0(starSprite);
        final float iconSize = starSprite.w() * 0.45f;
        float iconY = starSprite.L(1) - starSprite.w() * 0.08f;
        Image anchorSprite;
        // Only the "try" variant has the video icon. The status label anchors to it in that case,
        // and the gold icon moves up by 0.3 of the button's w().
        if (!canTake) {
            anchorSprite = new Image(new TextureRegion(this.game.getTexture("shopWindow"), 371, 497, 100, 84));
            anchorSprite.l0(iconSize * 1.2f, iconSize);
            anchorSprite.h0(starSprite.J(8) + starSprite.H() * 0.06f, starSprite.L(1) + starSprite.w() * 0.05f, 8);
            anchorSprite.n0(Touchable.disabled);
            item.actionGroup.s0(anchorSprite);
            iconY = starSprite.L(2) + starSprite.w() * 0.3f;
        }
        else {
            anchorSprite = null;
        }
        final Image goldIconSprite = new Image(FarmGame.assets.getTexture("goldicon"));
        goldIconSprite.l0(iconSize * 0.7f, iconSize * 0.7f);
        goldIconSprite.h0(starSprite.J(16) - starSprite.H() * 0.25f, iconY, 16);
        goldIconSprite.n0(Touchable.disabled);
        if (canTake) {
            anchorSprite = goldIconSprite;
        }
        item.actionGroup.s0(goldIconSprite);
        final FadingLabel priceLabel = new FadingLabel(FarmGame.arialFont, "" + this.game.styleGoldCosts[index]);
        float labelGap = 6.0f;
        priceLabel.h0(goldIconSprite.J(8) - 6.0f, goldIconSprite.L(1), 16);
        priceLabel.n0(Touchable.disabled);
        priceLabel.j0(0.6f);
        item.actionGroup.s0(priceLabel);
        final FadingLabel statusLabel = new FadingLabel(FarmGame.arialFont, status);
        if (this.game.getLanguage() == 0) {
            if (canTake) {
                statusLabel.j0(0.53f);
                labelGap = 10.0f;
            }
            else {
                statusLabel.j0(0.52f);
            }
        }
        else {
            statusLabel.j0(0.53f);
            labelGap = 10.0f;
        }
        if (canTake) {
            statusLabel.h0(starSprite.J(1), starSprite.L(1) + starSprite.w() * 0.27f, 1);
        }
        else {
            statusLabel.h0(anchorSprite.J(16) + labelGap, anchorSprite.L(1), 8);
        }
        statusLabel.n0(Touchable.disabled);
        item.actionGroup.s0(statusLabel);
        item.content.s0(item.actionGroup);
        starSprite.j(new ClickListener() {
            @Override
            public void l(@NotNull final InputEvent event, final float x, final float y) {
                final FarmGame farmGame = ShopScreen.this.game;
                final int price = farmGame.styleGoldCosts[index];
                final int gold = farmGame.gold;
                // Gold is taken and saved before the style is unlocked and selected.
                // refreshStylePanel then rebuilds the grid with the new price state and selection.
                if (price <= gold) {
                    farmGame.gold = gold - price;
                    farmGame.saveGold();
                    ShopScreen.this.game.clearStyleGold(index);
                    ShopScreen.this.applyStyle(item, sprite, index, true);
                    ShopScreen.this.refreshStylePanel(ShopScreen.this.styleSlot);
                    ShopScreen.this.trophyLabel.setText("" + ShopScreen.this.game.totalPoints);
                    ShopScreen.this.goldLabel.setText("" + ShopScreen.this.game.gold);
                    int ballIndex = ShopScreen.this.game.maskActive;
                    if (ShopScreen.this.game.reserveIndexO0 >= 0) {
                        ballIndex = ShopScreen.this.game.reserveIndexO0;
                    }
                    ShopScreen.this.showBallPreview(item, item.selectedCell, ballIndex, 0);
                    ShopScreen.this.game.sendLog("runnerball2", "take_style", "take_style");
                    ShopScreen.this.game.sendLog("runnerball2", "take_style_" + index, "take_style_" + index);
                }
                else {
                    farmGame.dismissInterstitial();
                    if (ShopScreen.this.adReady) {
                        ShopScreen.this.game.showRewardedVideoWithCallback(new AdListener() {
                            @Override
                            public void onRewarded(final String rewardType, final int amount) {
                                // trialStyle must be set before applyStyle, because its trial
                                // branch reads trialStyle to choose the texture.
                                ShopScreen.this.game.reserveIndexQ0 = index;
                                if (item.actionGroup != null) {
                                    item.actionGroup.T();
                                }
                                ShopScreen.this.applyStyle(item, sprite, index, true);
                                int ballIndex = ShopScreen.this.game.maskActive;
                                if (ShopScreen.this.game.reserveIndexO0 >= 0) {
                                    ballIndex = ShopScreen.this.game.reserveIndexO0;
                                }
                                ShopScreen.this.moveStyleMarker(item, sprite);
                                ShopScreen.this.showBallPreview(item, item.selectedCell, ballIndex, index);
                                ShopScreen.this.game.sendLog("runnerball2", "try_style", "try_style");
                                ShopScreen.this.game.sendLog("runnerball2", "try_style_" + index, "try_style_" + index);
                            }
                        });
                    }
                    else {
                        final FarmGame noVideoGame = ShopScreen.this.game;
                        noVideoGame.logEvent(noVideoGame.getLocalizedString("noVideoStr"));
                    }
                }
            }
        });
    }

    /**
     * Switches the visible tab. The offset comes from child 0 of the new tab's group, which is the
     * frame created with tabWidth and is the same size on every tab. The old tab therefore moves
     * back by the same amount the new one moves forward.
     */
    void selectItem(final ShopItem item) {
        final float offset = item.tab.C0(0).w() / 5.0f;
        if (this.selectedItem != null) {
            final Iterator iterator = this.selectedItem.tab.D0().iterator();
            while (iterator.hasNext()) {
                final Actor actor = (Actor) iterator.next();
                actor.i(Actions.g(0.0f, -offset, 0.2f));
                actor.a0(Color.f);
            }
            // Only one item's content is attached to the stage at a time.
            if (this.selectedItem.content != null) {
                this.selectedItem.content.T();
            }
        }
        this.selectedItem = item;
        final Iterator iterator = item.tab.D0().iterator();
        while (iterator.hasNext()) {
            final Actor actor = (Actor) iterator.next();
            actor.i(Actions.g(0.0f, offset, 0.2f));
            actor.a0(Color.e);
        }
        if (this.selectedItem.content != null) {
            this.stage.G(this.selectedItem.content);
        }
    }

    /**
     * If the item already has a marker, it is reused and becomes the only visible ball marker. It
     * is re-attached to item.content so it comes after content added since it was created.
     */
    void moveBallMarker(final ShopItem item, final Image sprite) {
        if (item.checkMark != null) {
            item.checkMark.h0(sprite.J(1) + sprite.H() * 0.2f, sprite.L(1) + sprite.H() * 0.2f, 12);
            if (this.selectedBallMarker != item.checkMark) {
                if (this.selectedBallMarker != null) {
                    this.selectedBallMarker.o0(false);
                }
                this.selectedBallMarker = item.checkMark;
            }
            this.selectedBallMarker.o0(true);
            item.checkMark.T();
            item.content.s0(item.checkMark);
        }
        else {
            // The first call for an item builds its marker.
            this.showSkinsPanel(item, sprite);
        }
    }

    void moveStyleMarker(final ShopItem item, final Image sprite) {
        if (item.checkMark != null) {
            item.checkMark.h0(sprite.J(1) + sprite.H() * 0.2f, sprite.L(1) + sprite.H() * 0.2f, 12);
            if (this.selectedStyleMarker != item.checkMark) {
                if (this.selectedStyleMarker != null) {
                    this.selectedStyleMarker.o0(false);
                }
                this.selectedStyleMarker = item.checkMark;
            }
            this.selectedStyleMarker.o0(true);
            item.checkMark.T();
            item.content.s0(item.checkMark);
        }
        else {
            this.showStylePanel(item, sprite);
        }
    }

    /**
     * The sound plays only when replacing an existing preview, so the first preview of a slot is
     * silent. The texture for ball N is "balls/ball_N.png".
     */
    void showBallPreview(final ShopItem slot, final Image sprite, final int ball, final int style) {
        if (slot.preview != null) {
            FarmGame.playSoundByNameWithVolume("openmenu", 0.5f);
            slot.preview.T();
            slot.preview.w0();
        }
        final m1.m_2 ballTexture = FarmGame.assets.getOrLoadDirectTexture("balls/ball_" + ball + ".png", "ball_" + ball);
        final LevelButton preview = slot.preview = new LevelButton(this.game, slot.previewPos, slot.previewSize, ballTexture, ball, style, null);
        slot.content.s0(preview);
        // Runs for style slots as well. Callers that need the style button rebuild it afterwards
        // with updateStyleItem.
        this.updateBallItem(slot, sprite, ball);
    }

    /**
     * Always previews the clicked ball. Only balls with value 0 become selectedBall, ending any trial
     * (-1) and saved, and only when select is true, so locked balls are previewed without being
     * chosen.
     */
    void applyBall(final ShopItem item, final Image sprite, final int index, final boolean select) {
        if (item.selectedCell != null) {
            item.selectedCell.u0(new TextureRegionDrawable(this.normalFrame));
        }
        item.selectedCell = sprite;
        item.selectedIndex = index;
        sprite.u0(new TextureRegionDrawable(this.selectedFrame));
        this.showBallPreview(item, sprite, index, 0);
        if (this.game.maskStars[index] == 0 && select) {
            this.game.maskActive = index;
            this.game.reserveIndexO0 = -1;
            this.moveBallMarker(item, sprite);
            this.game.saveAllSettings();
        }
    }

    /**
     * A style with price 0 that is being selected becomes selectedStyle, clears any trial (-1), is
     * reloaded into "styleActive" and saved. Otherwise an active trial style above 0 is reloaded
     * instead.
     */
    void applyStyle(final ShopItem slot, final Image sprite, final int index, final boolean select) {
        if (slot.selectedCell != null) {
            slot.selectedCell.u0(new TextureRegionDrawable(this.normalFrame));
        }
        slot.selectedCell = sprite;
        sprite.u0(new TextureRegionDrawable(this.selectedFrame));
        int ballIndex = this.game.maskActive;
        if (this.game.reserveIndexO0 >= 0) {
            ballIndex = this.game.reserveIndexO0;
        }
        if (this.game.styleGoldCosts[index] == 0 && select) {
            this.game.styleActive = index;
            this.game.reserveIndexQ0 = -1;
            this.moveStyleMarker(slot, sprite);
            FarmGame.assets.queuing = true;
            // Style 0 has no file, so nothing is reloaded for it.
            if (index > 0) {
                FarmGame.assets.reloadTexture("balls/style_" + this.game.styleActive + ".png", "styleActive");
            }
            FarmGame.assets.finishQueue();
            FarmGame.assets.queuing = false;
            this.game.saveAllSettings();
        }
        else if (this.game.reserveIndexQ0 > 0) {
            FarmGame.assets.queuing = true;
            if (index > 0) {
                FarmGame.assets.reloadTexture("balls/style_" + this.game.reserveIndexQ0 + ".png", "styleActive");
            }
            FarmGame.assets.finishQueue();
            FarmGame.assets.queuing = false;
        }
        this.showBallPreview(slot, sprite, ballIndex, index);
    }

    @Override
    public void dispose() {
        this.stage.dispose();
    }

    @Override
    public void show() {
        if (!this.loadLevelsBackground()) {
            e1.h_2.a.e();
        }
        else {
            final Image backSprite = new Image(FarmGame.assets.getTexture("fadeback"));
            // 853 is the same value the stage was built with in the constructor, and the top bar
            // is placed against it.
            backSprite.l0(FarmGame.screenWidth, 853.0f);
            this.stage.G(backSprite);
            final TextureRegion regionA = new TextureRegion(this.game.getTexture("levelsButtons"), 256, 0, 128, 128);
            final Image backBtn = new Image(regionA);
            backBtn.l0(94.77778f, 94.77778f);
            backBtn.h0(backBtn.H() * 0.7f, 853.0f - backBtn.w() * 0.7f, 1);
            backBtn.j(new ClickListener() {
                @Override
                public void l(@NotNull final InputEvent event, final float x, final float y) {
                    // The screen is popped before the optional full-screen ad is shown.
                    ShopScreen.this.sceneStack.popScene();
                    if (ShopScreen.this.game.showFullscreenShopQuit) {
                        ShopScreen.this.game.tryShowInterstitial("full");
                    }
                }
            });
            this.stage.G(backBtn);
            this.normalFrame = new TextureRegion(this.game.getTexture("shopWindow"), 861, 861, 163, 163);
            this.selectedFrame = new TextureRegion(this.game.getTexture("shopWindow"), 843, 678, 181, 181);
            final Texture textureA = FarmGame.assets.getTexture("goldicon");
            final Image labelSprite = new Image(textureA);
            labelSprite.l0(50.0f, 50.0f);
            // The three counters are spread by dividing halfScreenWidth. For example, 640 gives
            // 213.3 for stars, 426.7 for rating and 711.1 for gold.
            labelSprite.h0(FarmGame.halfScreenWidth / 0.9f, 818.0f, 1);
            this.stage.G(labelSprite);
            (this.goldLabel = new FadingLabel(FarmGame.arialFont, "" + this.game.gold)).j0(0.7f);
            this.goldLabel.h0(labelSprite.I() + labelSprite.H() + 5.0f, labelSprite.K() + labelSprite.w() / 2.0f, 8);
            this.goldLabel.Z(1.0f, 1.0f, 1.0f, 0.9f);
            this.stage.G(this.goldLabel);
            final Texture textureB = FarmGame.assets.getTexture("starIcon");
            final TextureRegion regionB = new TextureRegion(textureB);
            final Image starSprite = new Image(regionB);
            starSprite.l0(50.0f, 50.0f);
            starSprite.h0(FarmGame.halfScreenWidth / 3.0f, 818.0f, 1);
            this.stage.G(starSprite);
            final FadingLabel starLabel = new FadingLabel(FarmGame.arialFont, "" + this.game.totalStars);
            starLabel.j0(0.7f);
            starLabel.h0(starSprite.I() + starSprite.H() + 5.0f, starSprite.K() + starSprite.w() / 2.0f, 8);
            starLabel.Z(1.0f, 1.0f, 1.0f, 0.9f);
            this.stage.G(starLabel);
            final Texture textureC = FarmGame.assets.getTexture("ratingicon");
            final Image ratingSprite = new Image(textureC);
            ratingSprite.l0(50.0f, 50.0f);
            ratingSprite.h0(FarmGame.halfScreenWidth / 1.5f, 818.0f, 1);
            this.stage.G(ratingSprite);
            (this.trophyLabel = new FadingLabel(FarmGame.arialFont, "" + this.game.totalPoints)).j0(0.7f);
            this.trophyLabel.h0(ratingSprite.I() + ratingSprite.H() + 5.0f, ratingSprite.K() + ratingSprite.w() / 2.0f, 8);
            this.trophyLabel.Z(1.0f, 1.0f, 1.0f, 0.9f);
            this.stage.G(this.trophyLabel);
            // The restore button appears only with billing and while not everything is unlocked.
            // The click checks unlockedAll again.
            if (this.game.billing != null && !this.game.unlockedAll) {
                final Texture packWindow = this.game.getTexture("shopWindow");
                final TextureRegion restoreRegion = new TextureRegion(packWindow, 0, 1301, 283, 112);
                final Image restoreSprite = new Image(restoreRegion);
                restoreSprite.l0(260.0f, 80.0f);
                restoreSprite.h0(FarmGame.screenWidth - 30.0f, 843.0f, 18);
                this.stage.G(restoreSprite);
                final FadingLabel restoreLabel = new FadingLabel(FarmGame.arialFont, this.game.getLocalizedString("restoreStr"));
                restoreLabel.j0(0.4f);
                restoreLabel.h0(restoreSprite.J(1), restoreSprite.L(1) + restoreSprite.w() * 0.25f, 1);
                restoreLabel.n0(Touchable.disabled);
                this.stage.G(restoreLabel);
                final FadingLabel purchaseLabel = new FadingLabel(FarmGame.arialFont, this.game.getLocalizedString("purchaseStr"));
                purchaseLabel.j0(0.4f);
                purchaseLabel.h0(restoreSprite.J(1), restoreSprite.L(1) - restoreSprite.w() * 0.05f, 1);
                purchaseLabel.n0(Touchable.disabled);
                this.stage.G(purchaseLabel);
                restoreSprite.j(new ClickListener() {
                    @Override
                    public void l(final InputEvent event, final float x, final float y) {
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
            if (this.game.styleActive > 0) {
                FarmGame.assets.getOrLoadTexture("balls/style_" + this.game.styleActive + ".png", "styleActive");
            }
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
        this.stage.P();
    }

    /**
     * The very first call only clears firstFrame. The stage is stepped from the second call on.
     */
    @Override
    public void update(final float delta) {
        if (!this.firstFrame) {
            this.stage.F(delta);
        }
        else {
            this.firstFrame = false;
        }
    }

    /**
     * The old price is the ads product plus twice the 50000-gold price. For example, 2.99 + 2 x
     * 0.99 gives 4.97. The suffix comes from the ads product.
     */
    String fullPriceText() {
        final float total = this.game.getPriceValue("com.ads.runner.disable") + 0.0f + this.game.getPriceValue("com.gold.runner.50000") * 2.0f;
        // Prices of 0 or below fall back to the fixed "5$".
        if (total <= 0.0f) {
            return "5$";
        }
        return total + this.game.getPriceSuffix("com.ads.runner.disable");
    }

    /**
     * The button appears only when billing exists and either adsDisabled is set or the product is
     * not an ads product. A null price text adds no labels and no click listener.
     */
    void addPurchaseButton(final ShopItem slot, final Image sprite, @NotNull final String purchaseProductId, final boolean adsProduct) {
        if (this.game.billing != null && (this.game.adsDisabled || !adsProduct)) {
            final String priceText = this.game.getPriceText(purchaseProductId);
            if (priceText != null) {
                // The special pack shows fullPriceText as the old price, with a bar drawn at the
                // same spot.
                if (purchaseProductId.equals("com.runner.specialpack")) {
                    final FadingLabel oldPriceLabel = new FadingLabel(FarmGame.railwayFont, this.fullPriceText());
                    oldPriceLabel.j0(0.45f);
                    oldPriceLabel.a0(Color.i);
                    oldPriceLabel.h0(sprite.J(1), sprite.L(1) + sprite.w() * 0.27f, 1);
                    oldPriceLabel.n0(Touchable.disabled);
                    slot.content.s0(oldPriceLabel);
                    final Texture texture = this.game.getTexture("shopWindow");
                    final TextureRegion region = new TextureRegion(texture, 185, 1780, 128, 5);
                    final Image barSprite = new Image(region);
                    barSprite.l0(sprite.H() * 0.6f, 3.0f);
                    barSprite.h0(sprite.J(1), sprite.L(1) + sprite.w() * 0.27f, 1);
                    slot.content.s0(barSprite);
                }
                else {
                    final FadingLabel purchaseLabel = new FadingLabel(FarmGame.arialFont, this.game.getLocalizedString("justStr"));
                    purchaseLabel.j0(0.45f);
                    purchaseLabel.h0(sprite.J(1), sprite.L(1) + sprite.w() * 0.27f, 1);
                    purchaseLabel.n0(Touchable.disabled);
                    slot.content.s0(purchaseLabel);
                }
                final FadingLabel priceLabel = new FadingLabel(FarmGame.arialFont, priceText);
                priceLabel.j0(0.45f);
                priceLabel.h0(sprite.J(1), sprite.L(1) - sprite.w() * 0.08f, 1);
                priceLabel.n0(Touchable.disabled);
                slot.content.s0(priceLabel);
                sprite.j(new ClickListener() {
                    @Override
                    public void l(final InputEvent event, final float x, final float y) {
                        // A purchase handler is registered on every click. Each handler refreshes
                        // the gold label after handlePurchase.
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
     * The pack slot exists only with billing. All three other panels are always built.
     */
    void buildPanels() {
        final Texture textureA = this.game.getTexture("shopWindow");
        final TextureRegion windowRegion = new TextureRegion(textureA, 0, 0, 1024, 496);
        final Image groupSprite = new Image(windowRegion);
        groupSprite.l0(1307.9333f, 568.6667f);
        groupSprite.h0(FarmGame.halfScreenWidth, FarmGame.halfScreenHeight - 28.433334f, 1);
        if (this.game.billing != null) {
            this.packSlot = this.createPanelItem(groupSprite, 0, null, 0.0f, this.game.getLocalizedString("packStr"));
        }
        final Texture skinTexture = this.game.getTexture("shopWindow");
        final TextureRegion textureB = new TextureRegion(skinTexture, 2, 1636, 161, 154);
        this.skinSlot = this.createPanelItem(groupSprite, 1, textureB, 0.15f, this.game.getLocalizedString("skinsStr"));
        final Texture goldTexture = FarmGame.assets.getTexture("goldpurchase");
        final TextureRegion goldRegion = new TextureRegion(goldTexture, 0, 6, 128, 135);
        this.goldSlot = this.createPanelItem(groupSprite, 2, goldRegion, 0.35f, this.game.getLocalizedString("skinsStr"));
        this.styleSlot = this.createPanelItem(groupSprite, 3, null, 0.0f, this.game.getLocalizedString("styleStr"));
        this.stage.G(groupSprite);
        if (this.game.billing != null) {
            this.buildLayoutRows(groupSprite, this.packSlot);
        }
        this.showSkinDetails(groupSprite, this.skinSlot);
        // goldSlot holds the star pack, built with showPackDetails.
        this.showPackDetails(groupSprite, this.goldSlot);
        this.showStyleDetails(groupSprite, this.styleSlot);
        // the skins tab opens first only on the first visit with enough stars; otherwise the pack tab if it exists
        if (!this.game.firstShowSkins || this.game.totalStars < this.game.getStarsForMask(1) || !this.game.firstShowMasks || this.game.maskActive != 0 || this.game.reserveIndexO0 > 0) {
            if (this.packSlot != null) {
                this.selectItem(this.packSlot);
                return;
            }
        }
        this.selectItem(this.skinSlot);
    }

    /**
     * Reads 1024 / aspectRatio rows of the "levelsback" texture. For example, an aspect ratio of
     * 2.0 gives 512 rows across the full texture width.
     */
    public final boolean loadLevelsBackground() {
        final int backHeight = (int)(1024.0f / FarmGame.aspectRatio);
        final Texture levelTexture = this.loadTexture("levelsback");
        // On failure e1.h_2.a.e() is called and false is returned. show then builds nothing else
        // but still hides the banner.
        if (levelTexture == null) {
            e1.h_2.a.e();
            return false;
        }
        final TextureRegion shopRegion = new TextureRegion(levelTexture, 0, 0, levelTexture.N(), backHeight);
        final Image backgroundSprite = new Image(shopRegion);
        backgroundSprite.l0(FarmGame.screenWidth, 853.0f);
        this.stage.G(backgroundSprite);
        return true;
    }

    /**
     * Per-tab state. selectedIndex -1 means no cell is chosen. previewSize stays 10 until a
     * details builder sets it.
     */
    static final class ShopItem
    {
        Vector2 previewPos;
        Image ratingIcon;
        FadingLabel ratingLabel;
        Image panel;
        Group tab;
        Image selectedCell;
        int selectedIndex;
        Group content;
        Image checkMark;
        LevelButton preview;
        float previewSize;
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
     * Ad events for this screen; the constructor installs it as the game's interstitialCallback.
     * Ball clicks in updateBallItem pass no listener of their own, so their rewards arrive here
     * and are resolved through pendingPurchase.
     */
    private final class ShopAdCallback extends AdListener {
        @Override
        public void onRewarded(@Nullable final String rewardType, final int amount) {
            ShopScreen.this.adReady = false;
            // The ball from pendingPurchase becomes a trial first. It is promoted to selectedBall
            // only if its star requirement is met or its value is exactly 1.
            ShopScreen.this.game.reserveIndexO0 = ShopScreen.this.pendingPurchase.index;
            final int starsForMask = ShopScreen.this.game.getStarsForMask(ShopScreen.this.game.reserveIndexO0);
            // A value of 1 is never compared against totalStars. Such a ball is taken outright
            // even with zero stars.
            if (ShopScreen.this.game.totalStars >= starsForMask || starsForMask == 1) {
                ShopScreen.this.game.maskActive = ShopScreen.this.game.reserveIndexO0;
                // -1 means no trial ball; every trial check in this class tests for a value of 0
                // or more.
                ShopScreen.this.game.reserveIndexO0 = -1;
                ShopScreen.this.game.clearStarMask(ShopScreen.this.game.maskActive);
                ShopScreen.this.game.saveAllSettings();
                ShopScreen.this.pendingPurchase.cell.a0(Color.e);
                ShopScreen.this.moveBallMarker(ShopScreen.this.pendingPurchase.item, ShopScreen.this.pendingPurchase.cell);
                ShopScreen.this.trophyLabel.setText("" + ShopScreen.this.game.totalPoints);
                // Value 1 balls belong to the star pack shown in goldSlot. Any other ball is
                // rebuilt in skinSlot.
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
                ShopScreen.this.moveBallMarker(ShopScreen.this.pendingPurchase.item, ShopScreen.this.pendingPurchase.cell);
                // Indices above 13 are the star-pack balls, because populatePackRows fills
                // goldSlot starting at 14.
                if (ShopScreen.this.game.reserveIndexO0 > 13) {
                    ShopScreen.this.game.sendLog("runnerball2", "try_Mask_Gold", "try_Mask_Gold");
                }
                else {
                    ShopScreen.this.game.sendLog("runnerball2", "try_Mask", "try_Mask");
                }
            }
            ShopScreen.this.game.dismissInterstitial();
        }
        
        @Override
        public void onLoaded() {
            // Ad buttons read this flag. It stays false until a load is reported and is cleared
            // again by each reward.
            ShopScreen.this.adReady = true;
        }
    }

    /**
     * Written just before an ad is shown and read when the reward arrives. It is shared by every
     * ball button.
     */
    private final class PendingPurchase
    {
        ShopItem item;
        Image cell;
        int index;
    }

}
