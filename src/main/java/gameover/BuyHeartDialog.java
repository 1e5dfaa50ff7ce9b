/*
 * Shows a dimmed full-screen overlay with a window that offers one more life for gold. The
 * constructor builds the background first because that creates window, and the heart slots and buy
 * button take their sizes and positions from it. There is one slot per entry of game.heartPrices,
 * and the slots are marked against the current life count. The buy button shows the price at index
 * maxLives. Both buttons take the dialog off its parent before calling back, and the buy button
 * reports the cost before closing.
 */
package gameover;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.raldavik.mkenin.runner.FarmGame;

import org.jetbrains.annotations.NotNull;

public class BuyHeartDialog extends Group {
	private final FarmGame game;
	private final BuyHeartDialog.Callback callbacks;
	Image window;
	/**
	 * Hooks the owner supplies. onHeartSelected receives the price read at the moment of the tap,
	 * and onClose follows both the purchase and the close button.
	 */
	public static abstract class Callback{
		public abstract void onHeartSelected(int cost);
		public abstract void onClose();
		
	}
	public BuyHeartDialog(FarmGame game, BuyHeartDialog.Callback callbacks){
		this.game = game;
		this.callbacks = callbacks;
		buildBackground();
		buildHeartButtons();
		buildBuyButton();
	}

	private void buildBuyButton(){
		// Button sizes are derived from the window height so they scale with it.
		float s = window.getHeight()/4.5f;

		Image buyButton = new Image(new TextureRegion(game.getTexture("take2liveWindow"), 334, 0, 178, 53));
		// The 178 by 53 source region has a width-to-height ratio of about 3.36. With the
		// 426.5-high window s is about 94.8, so the button is about 318 by 95.
		buyButton.setSize(s*3.36f,s);
		buyButton.setPosition(window.getX(Align.center),window.getY(Align.bottom) + window.getHeight() *.2f,Align.center);
		buyButton.addListener(new ClickListener(){
			@Override
			public void clicked(@NotNull InputEvent event, float x, float y) {
				// The dialog leaves the stage before any callback runs.
				BuyHeartDialog.this.remove();
				// Event names use the next life count, while the cost uses index maxLives;
				// heartPrices needs more than maxLives entries.
				game.sendLog("angryfarm",
						"buy_heart_" + (game.maxLives + 1),"buy_heart_" + (game.maxLives + 1));

				// The purchase is reported before the close callback.
				callbacks.onHeartSelected(game.heartPrices[game.maxLives]);
				callbacks.onClose();
			}
		});
		addActor(buyButton);

		Image heartSprite = new Image(new TextureRegion(FarmGame.assets.getTexture("guibuttons"), 514, 129, 126, 126));
		float y = buyButton.getY(Align.center)+buyButton.getHeight()*.01f;
		// The heart icon is 60% of the button height and starts 40% of the button width left of
		// the button's centre. It and the label are untouchable, so taps on them reach the button
		// beneath.
		float buyHeartSize = buyButton.getHeight() * .6f;
		heartSprite.setSize(buyHeartSize,buyHeartSize);
		heartSprite.setPosition(buyButton.getX(Align.center)-buyButton.getWidth()*.4f, y, Align.left);
		heartSprite.setTouchable(Touchable.disabled);
		addActor(heartSprite);

		FadingLabel costLabel = new FadingLabel(FarmGame.arialFont,""+game.heartPrices[game.maxLives]);
		costLabel.setScale(.75f);
		costLabel.setPosition(heartSprite.getX(Align.right)+10, y,Align.left);
		costLabel.setTouchable(Touchable.disabled);
		addActor(costLabel);

	}

	private void buildHeartButtons(){
		// For the 426.5-high window each slot is about 119.4 by 106.6, the 100 by 89 proportion of
		// its source region.
		float s = window.getHeight()/4;
		// maxLive counts down from the last index as slots are placed right to left.
		int maxLive = game.heartPrices.length-1;

		float dx = window.getWidth()*.15f;
		// The slots spread over the window width minus 15% margins; for width 600 and four costs,
		// dx is 90, fx is 140 and centers are right edge minus 90, 230, 370 and 510.
		float fx = (window.getWidth()-2*dx)/(game.heartPrices.length-1);
		// With four prices and maxLives 2, the rightmost slot (index 3) is grey, the next one
		// pulses, and the two on the left keep full colour.
		for (int i = 0; i< game.heartPrices.length; i++){
			Image slot = new Image(new TextureRegion(game.getTexture("take2liveWindow"),  348, 167, 100, 89));
			slot.setSize(s*1.12f,s);
			// Slot i is centred dx + i*fx left of the window's right edge, 8% of the window height
			// above its centre.
			slot.setPosition(window.getX(Align.right) -dx - i*fx, window.getY(Align.center) +window.getHeight()*.08f ,Align.center);
			// Slots above the current life count are tinted; the slot equal to it alternates
			// between half and full alpha every half second.
			if (maxLive > game.maxLives) {
				slot.setColor(Color.LIGHT_GRAY);

			} else if (maxLive == game.maxLives) {
				// Actions.sequence returns a SequenceAction, a subclass of ParallelAction, so the
				// two colour steps run one after the other despite the declared type. forever
				// repeats the one-second cycle.
				ParallelAction sequenceAction = Actions.sequence();
				sequenceAction.addAction(Actions.color(new Color(1, 1, 1, .5f), .5f));
				sequenceAction.addAction(Actions.color(Color.WHITE, .5f));
				slot.addAction(Actions.forever(sequenceAction));
			}
			maxLive--;
			addActor(slot);
		}

	}

	private void buildBackground() {
		Image fadeBack = new Image(FarmGame.assets.getTexture("fadeback"));
		// Added first, so it is drawn behind the window. As an Image it is touchable, so taps
		// outside the window land on it and nothing below the dialog reacts.
		fadeBack.setSize(FarmGame.screenWidth,853);

		fadeBack.setColor(1, 1, 1, .4f);
		addActor(fadeBack);



		window = new Image(new TextureRegion(game.getTexture("take2liveWindow"), 0, 0, 332, 234));
		// Keeps roughly the 332 by 234 proportions of the source region.
		window.setSize(605.63f, 426.5f);
		// 21.325 is 5% of the 426.5 window height, raising the window above screen center.
		window.setPosition(FarmGame.halfScreenWidth, FarmGame.halfScreenHeight+21.325f, Align.center);

		addActor(window);

		Image closeWindowButton = new Image(new TextureRegion(game.getTexture("take2liveWindow"), 413, 56, 91, 97));
		closeWindowButton.setSize(121.126f,121.126f);
		closeWindowButton.setOrigin(Align.center);
		// The 0.996 and 0.995 factors pull the button slightly in from the window corner.
		closeWindowButton.setPosition(window.getX(Align.right)*.996f,window.getY(Align.top)*.995f,Align.right);
		closeWindowButton.addListener(new ClickListener(){
			@Override
			public void clicked(@NotNull InputEvent event, float x, float y) {
				// Closing without buying skips onHeartSelected and plays the screen-change sound
				// at half volume.
				BuyHeartDialog.this.remove();
				FarmGame.playSoundByNameWithVolume("changescreen",.5f);
				callbacks.onClose();
			}
		});
		addActor(closeWindowButton);

	}
}
