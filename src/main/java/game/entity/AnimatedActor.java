package game.entity;

import com.raldavik.mkenin.runner.FarmGame;
import game.core.AssetLoader;

public class AnimatedActor
{
    private i5.a_2 animator;
    protected l5.p_2 sprite;
    private o1.o_2 timeline = new o1.o_2();
    private float radius;
    private float diameter;
    
	public AnimatedActor(String name,int entityIndex,float radius,n1.h_2 batch)
	{
		AssetLoader.CachedAnimation cachedAnimation=FarmGame.assets.getAnimation(name);
        animator = new i5.a_2(cachedAnimation.player, batch, timeline);
        sprite=new l5.p_2(cachedAnimation.frames.c(entityIndex));
        this.radius=radius;
        this.diameter=radius*2;
	}
	
	public void flip()
    {
		sprite.e();
    }
	
	public l5.o_2 getRenderable()
	{
		return sprite.y();
	}
	

	/**
	 * Does nothing without an animator.
	 */
	public void flush()
	{
        if (animator!=null)
        {
        	animator.b(sprite);
        }
	}
    

    /**
     * mode and loop are written to both sprite and sprite.y(); keep them in step.
     */
    public void setAnimation(String name,int mode, boolean loop)
    {
    	if (sprite!=null)
    	{
    	sprite.y=loop;
    	sprite.y().q(name);
    	sprite.y().y=loop;
        sprite.y().d=mode;
        sprite.D(0);
        sprite.d=mode;
        sprite.E=null;
    	}
    }
    
    void setAnimations(String name,int mode, boolean loop, 
    		String name2,int mode2, boolean loop2,
    		float speed)
    {
    	if (sprite!=null)
    	{
    	sprite.A(name);
    	sprite.y().q(name);
    	sprite.y().y=loop;
        sprite.y().d=mode;
        sprite.z().q(name2);
    	sprite.z().y=loop2;
        sprite.z().d=mode2;
        sprite.D(speed);
        sprite.E=null;
    	}
    }
    
    /**
     * Unlike the setters, setPosition and reset do not check sprite for null.
     */
    public void setPosition(float x,float y)
    {
    	sprite.t(x, y);
    }

    /**
     * Scales from default size
     */
    public void setScale(float size)
    {
    	// radius 50 with size 25 passes 2 to u, and size 100 passes 0.5. A size of 0 gives an
    	// infinite float.
    	sprite.u(radius/size);
    }
    
    public void reset()
    {
    	sprite.w();
    }
}
