package game.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

public class SpiderEntity extends PhysicsEntity
{
	float flipTimer=0;
	float flipInterval;
	n1.j_2[] tiles;
	u1.m_2 moveVector;
	
	public SpiderEntity(Body b,float width,float height)
	{
		super(b,width,height*1.05f);
		m1.m_2 t = FarmGame.assets.getTexture("spider");
		tiles= new n1.j_2[25];
		int w=t.N()/5;
		int h=t.K()/5;
		int n=0;
		// tiles[i*5+j] takes offsets j*w and i*h, filled row by row.
		for (int i=0; i<5; i++)
		{
			for (int j=0; j<5; j++)
			{
				tiles[n++] = new n1.j_2(t, j*w,i*h, w,h);
			}
		}
		active=true;
		setFrames(tiles, 1f/20);
	}
	
	@Override
	public void update(float delta)
	{
		super.update(delta);
		if (Math.abs(body.h().c)>0.04f) return;
		if (moveVector!=null)
		{
			flipTimer-=delta;
			if (flipTimer<=0)
			{
				moveVector.b=-moveVector.b;
				moveVector.c=-moveVector.c;
				flipTimer=flipInterval;
				for (int i=0; i<tiles.length; i++)
					tiles[i].a(true, false);
			}
			if (Math.abs(body.h().c)<0.05f)
				body.A(moveVector);
		}
	}
	
	/**
	 * b is speed/flipInterval, so speed 2 with interval 4 gives 0.5. A negative speed mirrors the
	 * tiles once here. Each later flip negates the vector and mirrors them again.
	 */
	public void setSpeed(float speed,float flipInterval)
	{
		this.flipInterval=flipInterval;
		flipTimer=flipInterval;
		moveVector=new u1.m_2();
		if (speed!=0)
			moveVector.b=speed/flipInterval;
		if (moveVector.b<0)
		{
			for (int i=0; i<tiles.length; i++)
				tiles[i].a(true, false);
		}
		body.A(moveVector);
	}
}
