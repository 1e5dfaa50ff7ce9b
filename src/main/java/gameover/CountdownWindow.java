package gameover;

import java.util.concurrent.TimeUnit;

import com.raldavik.mkenin.runner.FarmGame;

import n1.j_2;

import u1.m_2;

public abstract class CountdownWindow extends b2.e_2 {

	private FadingLabel timerLabel;
	protected d2.b_2 content;
	private d2.b_2 background;
	private d2.b_2 bagIcon;
	private int lastSeconds = 0;
	private float timeLeft;// time in seconds
	protected e2.b_2 listener;

	CountdownWindow(FarmGame game, m_2 position, float formSize,int time,e2.b_2 listener) {
		// timeLeft must be set before buildLayout, which reads it for the first label.
		timeLeft = time;
		this.listener = listener;
		buildLayout(game, position, formSize);
	}
	private void buildLayout(FarmGame game,m_2 position, float formSize){
		// Tracks the whole second on display so the label is rebuilt only when it changes.
		lastSeconds =(int) timeLeft;
		String timerStr = formatTime(lastSeconds);
		timerLabel = new FadingLabel(FarmGame.arialFont, timerStr);
		timerLabel.j0(.65f);
		timerLabel.h0(position.b, position.c - .5f * formSize, 1);

		// setup window background
		background = new d2.b_2(new j_2(game.getTexture("shopWindow"), 230, 1422, 331, 331));
		background.l0(formSize*1.5f,formSize*1.5f);
		background.e0(1);
		background.h0(position.b, position.c,1);
		background.i(c2.a_2.f(c2.a_2.l(-30f,1f)));
		s0(background);

		// Runs inside the superclass constructor, before subclass field initializers; content
		// stays null unless set here.
		buildContent(game,position,formSize);

		if (content != null) {
			content.j(listener);

			float s = formSize*.3f;
			bagIcon = new d2.b_2(new j_2(game.getTexture("shopWindow"), 371, 497, 100, 84));
			bagIcon.l0(1.2f * s, s);
			bagIcon.h0(content.J(8) + content.H() * .05f, content.L(4) + content.w() * .25f, 8);
			bagIcon.n0(b2.i_2.disabled);

			s0(content);
			s0(bagIcon);
		}

		s0(timerLabel);
	}

	public abstract void buildContent(FarmGame game , m_2 position, float formSize);
	public String formatTime(long second) {
		// Hours are dropped and minutes wrap at 60; for example 3725 seconds gives "02:05".
		return String.format("%02d:%02d",
				TimeUnit.SECONDS.toMinutes(second) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(second)),
				TimeUnit.SECONDS.toSeconds(second) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(second))
		);
	}

	@Override
	public void h(float delta) {
		super.h(delta);
		// delta is in seconds, matching timeLeft.
		timeLeft -= delta;
		background.h(delta);
		if (timeLeft <= 0) {
			T();
		} else {
			if (content != null)
				content.h(delta);
			int sec = (int) timeLeft;
			// Casting truncates, so 9.99 and 9.01 both show 9 and the label updates once per
			// second.
			if (lastSeconds != sec) {
				lastSeconds = sec;
				timerLabel.setText(formatTime(sec));
			}
		}

	}
}
