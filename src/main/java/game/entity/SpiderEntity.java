/*
 * Plays a 5×5 sprite sheet as 25 frames at 20 per second. Once setSpeed has run, it walks the body
 * back and forth, reversing the velocity and flipping every frame horizontally each flipInterval
 * seconds. Walking pauses while the body's vertical speed is above 0.04.
 */
package game.entity;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

public class SpiderEntity extends PhysicsEntity
{
	float flipTimer=0;
	float flipInterval;
	TextureRegion[] tiles;
	Vector2 moveVector;
	
	public SpiderEntity(Body b,float width,float height)
	{
		super(b,width,height*1.05f);
		Texture t = FarmGame.assets.getTexture("spider");
		tiles= new TextureRegion[25];
		int w=t.getWidth()/5;
		int h=t.getHeight()/5;
		int n=0;
		for (int i=0; i<5; i++)
		{
			for (int j=0; j<5; j++)
			{
				// Cells are taken row by row, left to right, so frame n is row n/5, column n%5.
				tiles[n++] = new TextureRegion(t, j*w,i*h, w,h);
			}
		}
		active=true;
		setFrames(tiles, 1f/20);
	}
	
	@Override
	public void update(float delta)
	{
		super.update(delta);
		if (Math.abs(body.getLinearVelocity().y)>0.04f) return;
		if (moveVector!=null)
		{
			flipTimer-=delta;
			if (flipTimer<=0)
			{
				moveVector.x=-moveVector.x;
				moveVector.y=-moveVector.y;
				flipTimer=flipInterval;
				for (int i=0; i<tiles.length; i++)
					tiles[i].flip(true, false);
			}
			if (Math.abs(body.getLinearVelocity().y)<0.05f)
				body.setLinearVelocity(moveVector);
		}
	}
	
	public void setSpeed(float speed,float flipInterval)
	{
		this.flipInterval=flipInterval;
		flipTimer=flipInterval;
		moveVector=new Vector2();
		if (speed!=0)
			moveVector.x=speed/flipInterval;
		// flip toggles the region, so a negative speed makes the spider face left only if the
		// tiles start unflipped.
		if (moveVector.x<0)
		{
			for (int i=0; i<tiles.length; i++)
				tiles[i].flip(true, false);
		}
		body.setLinearVelocity(moveVector);
	}
}
