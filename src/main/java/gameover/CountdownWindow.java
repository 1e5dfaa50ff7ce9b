/*
 * Shows a countdown as a scene2d group: a constantly spinning background, optional clickable
 * content built by a subclass with a bag icon on top, and a label showing the time left as mm:ss.
 * The constructor builds the whole layout at once, calling the subclass hook in the middle so its
 * content can be wired to the click listener and layered between the background and the timer.
 * Each frame, act lowers the remaining time, rewrites the label only when the whole second
 * changes, and removes the group from its parent once the time runs out.
 */
package gameover;

import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.raldavik.mkenin.runner.FarmGame;

public abstract class CountdownWindow extends Group {

	private FadingLabel timerLabel;
	protected Image content;
	private Image background;
	private Image bagIcon;
	private int lastSeconds = 0;
	private float timeLeft;// time in seconds
	protected ClickListener listener;

	/**
	 * buildContent runs inside this constructor, before a subclass's own field initializers have
	 * run, so the hook can only use its parameters and fields already set here.
	 */
	CountdownWindow(FarmGame game, Vector2 position, float formSize,int time,ClickListener listener) {
		timeLeft = time;
		this.listener = listener;
		buildLayout(game, position, formSize);
	}
	private void buildLayout(FarmGame game,Vector2 position, float formSize){
		// Seeding lastSeconds with the truncated start time means act does not rewrite the label
		// until the displayed second actually changes.
		lastSeconds =(int) timeLeft;
		String timerStr = formatTime(lastSeconds);
		timerLabel = new FadingLabel(FarmGame.arialFont, timerStr);
		timerLabel.setScale(.65f);
		timerLabel.setPosition(position.x, position.y - .5f * formSize, Align.center);

		// setup window background
		background = new Image(new TextureRegion(game.getTexture("shopWindow"), 230, 1422, 331, 331));
		background.setSize(formSize*1.5f,formSize*1.5f);
		background.setOrigin(Align.center);
		background.setPosition(position.x, position.y,Align.center);
		// The origin is set to the center first, so the spin of 30 degrees clockwise each second
		// pivots around the middle of the window.
		background.addAction(Actions.forever(Actions.rotateBy(-30f,1f)));
		addActor(background);

		// A subclass that leaves content null gets only the background and the timer, with no
		// listener and no bag icon.
		buildContent(game,position,formSize);

		if (content != null) {
			content.addListener(listener);

			float s = formSize*.3f;
			bagIcon = new Image(new TextureRegion(game.getTexture("shopWindow"), 371, 497, 100, 84));
			bagIcon.setSize(1.2f * s, s);
			// The icon sits 5% of the content's width in from its left edge and 25% of its height
			// above its bottom, so it follows wherever the subclass placed the content.
			bagIcon.setPosition(content.getX(Align.left) + content.getWidth() * .05f, content.getY(Align.bottom) + content.getHeight() * .25f, Align.left);
			// A disabled icon is skipped by hit detection, so taps on it reach the content
			// underneath and its click listener.
			bagIcon.setTouchable(Touchable.disabled);

			addActor(content);
			addActor(bagIcon);
		}

		addActor(timerLabel);
	}

	public abstract void buildContent(FarmGame game , Vector2 position, float formSize);
	/**
	 * Keeps only the minutes and seconds below an hour; for 3725 seconds, 62 minutes minus 60
	 * gives 2 and 3725 minus 3720 gives 5, so "02:05", with the hour dropped.
	 */
	public String formatTime(long second) {
		return String.format("%02d:%02d",
				TimeUnit.SECONDS.toMinutes(second) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(second)),
				TimeUnit.SECONDS.toSeconds(second) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(second))
		);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		timeLeft -= delta;
		background.act(delta);
		if (timeLeft <= 0) {
			// At zero the group detaches itself, so it stops acting and drawing without any caller
			// having to remove it.
			remove();
		} else {
			if (content != null)
				content.act(delta);
			// Truncation makes 4.99 seconds display as 00:04, so the label changes once per second
			// even though act runs every frame.
			int sec = (int) timeLeft;
			if (lastSeconds != sec) {
				lastSeconds = sec;
				timerLabel.setText(formatTime(sec));
			}
		}

	}
}
