package gameover;

import com.raldavik.mkenin.runner.FarmGame;

import n1.j_2;

import org.jetbrains.annotations.NotNull;

public class ShopScreen extends b2.e_2 {
	private final FarmGame game;
	private final ShopScreen.Callback callbacks;
	d2.b_2 window;
	public static abstract class Callback{
		public abstract void onHeartSelected(int cost);
		public abstract void onClose();
		
	}
	public ShopScreen(FarmGame g, ShopScreen.Callback callbacks_){
		game = g;
		callbacks = callbacks_;
		buildBackground();
		buildHeartButtons();
		buildBuyButton();
	}

	private void buildBuyButton(){
		// Button sizes are derived from the window height so they scale with it.
		float s = window.w()/4.5f;

		d2.b_2 buyButton = new d2.b_2(new j_2(game.getTexture("take2liveWindow"), 334, 0, 178, 53));
		buyButton.l0(s*3.36f,s);
		buyButton.h0(window.J(1),window.L(4) + window.w() *.2f,1);
		buyButton.j(new e2.b_2(){
			@Override
			public void l(@NotNull b2.f_2 event, float x, float y) {
				ShopScreen.this.T();
				// Event names use the next life count, while the cost uses index maxLives;
				// unusedCosts needs more than maxLives entries.
				game.sendLog("angryfarm",
						"buy_heart_" + (game.maxLives + 1),"buy_heart_" + (game.maxLives + 1));

				// The purchase is reported before the close callback.
				callbacks.onHeartSelected(game.unusedCosts[game.maxLives]);
				callbacks.onClose();
			}
		});
		s0(buyButton);

		d2.b_2 heartSprite = new d2.b_2(new j_2(FarmGame.assets.getTexture("guibuttons"), 514, 129, 126, 126));
		float y = buyButton.L(1)+buyButton.w()*.01f;
		float buyHeartSize = buyButton.w() * .6f;
		heartSprite.l0(buyHeartSize,buyHeartSize);
		heartSprite.h0(buyButton.J(1)-buyButton.H()*.4f, y, 8);
		heartSprite.n0(b2.i_2.disabled);
		s0(heartSprite);

		FadingLabel cost = new FadingLabel(FarmGame.arialFont,""+game.unusedCosts[game.maxLives]);
		cost.j0(.75f);
		cost.h0(heartSprite.J(16)+10, y,8);
		cost.n0(b2.i_2.disabled);
		s0(cost);

	}

	private void buildHeartButtons(){
		float s = window.w()/4;
		// maxLive counts down from the last index as slots are placed right to left.
		int maxLive = game.unusedCosts.length-1;

		float dx = window.H()*.15f;
		// The slots spread over the window width minus 15% margins; for width 600 and four costs,
		// dx is 90, fx is 140 and centers are right edge minus 90, 230, 370 and 510.
		float fx = (window.H()-2*dx)/(game.unusedCosts.length-1);
		for (int i = 0; i< game.unusedCosts.length; i++){
			d2.b_2 slot = new d2.b_2(new j_2(game.getTexture("take2liveWindow"),  348, 167, 100, 89));
			slot.l0(s*1.12f,s);
			slot.h0(window.J(16) -dx - i*fx, window.L(1) +window.w()*.08f ,1);
			// Slots above the current life count are tinted; the slot equal to it alternates
			// between half and full alpha every half second.
			if (maxLive > game.maxLives) {
				slot.a0(m1.b_2.i);

			} else if (maxLive == game.maxLives) {
				c2.h_2 sequenceAction = c2.a_2.s();
				sequenceAction.h(c2.a_2.c(new m1.b_2(1, 1, 1, .5f), .5f));
				sequenceAction.h(c2.a_2.c(m1.b_2.e, .5f));
				slot.i(c2.a_2.f(sequenceAction));
			}
			maxLive--;
			s0(slot);
		}

	}

	private void buildBackground() {
		d2.b_2 fadeBack = new d2.b_2(FarmGame.assets.getTexture("fadeback"));
		fadeBack.l0(FarmGame.screenWidth,853);

		fadeBack.Z(1, 1, 1, .4f);
		s0(fadeBack);



		window = new d2.b_2(new j_2(game.getTexture("take2liveWindow"), 0, 0, 332, 234));
		// Keeps roughly the 332 by 234 proportions of the source region.
		window.l0(605.63f, 426.5f);
		// 21.325 is 5% of the 426.5 window height, raising the window above screen center.
		window.h0(FarmGame.halfScreenWidth, FarmGame.halfScreenHeight+21.325f, 1);

		s0(window);

		d2.b_2 closeWindowButton = new d2.b_2(new j_2(game.getTexture("take2liveWindow"), 413, 56, 91, 97));
		closeWindowButton.l0(121.126f,121.126f);
		closeWindowButton.e0(1);
		// The 0.996 and 0.995 factors pull the button slightly in from the window corner.
		closeWindowButton.h0(window.J(16)*.996f,window.L(2)*.995f,16);
		closeWindowButton.j(new e2.b_2(){
			@Override
			public void l(@NotNull b2.f_2 event, float x, float y) {
				ShopScreen.this.T();
				FarmGame.playSoundByNameWithVolume("changescreen",.5f);
				callbacks.onClose();
			}
		});
		s0(closeWindowButton);

	}
}
