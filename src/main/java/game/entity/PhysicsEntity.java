package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import game.core.FrameAnimator;

/**
 * A PhysicsEntity is drawn at the position and angle of its physics body.
 */
public class PhysicsEntity extends Behavior
{
	protected Body body;
	protected FrameAnimator animation;
	protected float halfWidth;
	protected float halfHeight;
	protected float width;
	protected float height;
	protected float yOffset;
	protected float boundRadius;
	public boolean visible=true;
	public boolean projectile=false;
	public float scale=1;
	
	/**
	 * Binding of an entity to a physics body
	 */
	public PhysicsEntity(Body body,float width, float height)
	{
		init(body,width,height,0);
	}

	/**
	 * Binding of an entity to a physics body
	 */
	public PhysicsEntity(Body body,float width, float height,float yOffset)
	{
		init(body,width,height,yOffset);
	}

	@Override
	public float getHalfHeight()
	{
		return halfHeight;
	}
	
	@Override
	public float getHalfWidth()
	{
		return halfWidth;
	}
	
	@Override
	public void reset() { }
	
	@Override
	public boolean contains(Body b)
	{
		return body==b;
	}
	
	@Override
	public void draw(SpriteBatch batch, float left, float right, float bottom, float top)
	{
		if (!visible) return;
		// compute draw position
		float x1=body.getPosition().x*100;
		float y1=body.getPosition().y*100+yOffset;
        // Skip drawing when the square of half size boundRadius around the point lies wholly
        // outside left..right by bottom..top.
        if ((x1-boundRadius)>right || (y1-boundRadius)>top) return;
        if ((x1+boundRadius)<left || (y1+boundRadius)<bottom) return;
		// body.getAngle() is taken as radians.
		double degrees=Math.toDegrees(body.getAngle());
		batch.draw(animation.getFrame(), x1-halfWidth, y1-halfHeight, halfWidth, halfHeight, width, height, 1, 1, (float)degrees);

	}
	
	@Override
	public void update(float delta)
	{
		animation.update(delta);
	}
	
	/**
	 * width and height are half extents, and the stored size is twice them. For width 20 and
	 * height 30 the frame is 40×60 and boundRadius is max(20,30)+64 = 94. setUserData(this) is skipped for a
	 * null body.
	 */
	protected void init(Body body,float width, float height,float yOffset)
	{
		this.body=body;
		if (this.body!=null) this.body.setUserData(this);
		animation=new FrameAnimator();
		halfWidth=width;
		halfHeight=height;
		this.width=width*2;
		this.height=height*2;
		this.boundRadius=Math.max(width,height)+64;
		this.yOffset=yOffset;
	}
	
	public void setFrames(TextureRegion[] frames,float duration)
	{
		animation.setFrames(frames,duration);
	}

	public void setFramesLooping(TextureRegion[] frames,float duration,boolean loop,boolean resetDirected)
	{
		setFramesFull(frames, duration, loop, resetDirected, false);
	}
	
	/**
	 * A reversed loop uses index frames.length-1, otherwise 0. Without resetDirected the animator
	 * is stopped before the frames change. With it, resetDirected runs after, so it sees the new
	 * frames.
	 */
	public void setFramesFull(TextureRegion[] frames,float duration,boolean loop,boolean resetDirected,boolean reverse)
	{
		animation.setLoop(loop,reverse?frames.length-1:0);
		if (!resetDirected)
		{
			animation.stop();
		}
		animation.setFramesDirected(frames, duration, reverse);
		if (resetDirected)
		{
			animation.resetDirected(reverse);
		}
	}
	
	public void resetAnimation()
	{
		animation.reset();
	}
	
}
