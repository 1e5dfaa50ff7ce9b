/*
 * Drives a spinning coin whose body hovers in a 50-unit band just below its rest height. attract
 * pulls it toward a nearby body. stun pauses the hovering; when the stun ends, the coin stops and
 * takes its current height as the new rest height.
 */
package game.entity;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

public class CoinEntity extends PhysicsEntity
{
	private float restY;
	float stunTimer=0;
	private float fallSpeed=0.5f;
	public float moveDelay=0.001f;
	
	public CoinEntity(Body b,float width,float height)
	{
		super(b,width,height);
		Texture t = FarmGame.assets.getTexture("moneta");
		// Only the first row of 64×64 cells is used as frames, played at 15 per second.
		TextureRegion[][] tfr = TextureRegion.split(t, 64, 64);
		TextureRegion[] frames=tfr[0];
		setFrames(frames, 1.0f/15);
		restY=body.getPosition().y*100 + yOffset;
		attractable=true;
		active=true;
	}
	
	@Override
	public void attract(Body b)
	{
		// v points from b to the coin, so normalising it and scaling by -6 gives a speed of 6
		// toward b. This happens only when b is closer than 4 body units.
		Vector2 v=offsetFrom(b);
		float bounce=4;
		if (v.len()<bounce)
		{
			Vector2 w=v.nor();
			body.setLinearVelocity(w.scl(-6f));
		}
	}
	
	@Override
	public boolean isAlive()
	{
		// False while stunned, even if body.isActive() holds.
		return body.isActive() && stunTimer<=0;
	}

	@Override
	public void update(float delta)
	{
		super.update(delta);
		if (stunTimer>0)
		{
			stunTimer-=delta;
			if (stunTimer<=0)
			{
				body.setLinearVelocity(0,0);
				restY=body.getPosition().y*100 + yOffset;
			}
		}
		else if (isAlive())
		{
			// moveDelay starts at 0.001, so the first update starts the fall. The return skips the
			// band check on that frame.
			if (moveDelay>0)
			{
				moveDelay-=delta;
				if (moveDelay<=0)
				{
					body.setLinearVelocity(0, -fallSpeed);
					return;
				}
			}
			// For a rest height of 300, a coin rising above 300 gets a velocity of -0.5, and a
			// coin falling below 250 gets 0.5. A coin with zero velocity inside the band is left
			// alone.
			float y = body.getPosition().y*100 + yOffset;
			if (y>restY)
			{
				if (body.getLinearVelocity().y>0)
				{
					body.setLinearVelocity(0, -fallSpeed);
				}
			}
			else if (y<restY-50)
			{
				if (body.getLinearVelocity().y<0)
				{
					body.setLinearVelocity(0, fallSpeed);
				}
			}
		}
	}
	
	Vector2 offsetFrom(Body player)
	{
		return body.getPosition().add(player.getPosition().scl(-1));
	}
	
	public void stun(float duration,float moveDelay)
	{
		stunTimer=duration;
		this.moveDelay=moveDelay;
		body.setActive(true);
	}
	
	public void setVelocity(float x,float y)
	{
		body.setLinearVelocity(x, y);
	}
}
