/*
 * Plays a Spriter skeletal animation through a PlayerTweener. The constructor takes a cached
 * animation by name from the shared asset loader, builds a LibGdxDrawer over the given batch, and
 * wraps one entity of that data in the tweener. Callers pick clips with setAnimation or
 * setAnimations, then place and scale the tweener. Each frame they advance it with reset and draw
 * it with flush.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.brashmonkey.spriter.LibGdxDrawer;
import com.brashmonkey.spriter.Player;
import com.brashmonkey.spriter.PlayerTweener;
import com.raldavik.mkenin.runner.FarmGame;
import game.core.AssetLoader;

public class AnimatedActor
{
    private LibGdxDrawer animator;
    protected PlayerTweener sprite;
    private ShapeRenderer timeline = new ShapeRenderer();
    private float radius;
    private float diameter;
    
	/**
	 * entityIndex selects which entity of the cached data the tweener plays. radius is kept only
	 * so setScale can turn a size into a scale factor.
	 */
	public AnimatedActor(String name,int entityIndex,float radius,SpriteBatch batch)
	{
		AssetLoader.CachedAnimation cachedAnimation=FarmGame.assets.getAnimation(name);
        animator = new LibGdxDrawer(cachedAnimation.loader, batch, timeline);
        sprite=new PlayerTweener(cachedAnimation.data.getEntity(entityIndex));
        this.radius=radius;
        this.diameter=radius*2;
	}
	
	public void flip()
    {
		sprite.flipX();
    }
	
	public Player getRenderable()
	{
		return sprite.getFirstPlayer();
	}
	

	public void flush()
	{
        if (animator!=null)
        {
        	animator.draw(sprite);
        }
	}
    

    /**
     * mode and loop are written to both sprite and sprite.getFirstPlayer(); keep them in step.
     */
    public void setAnimation(String name,int mode, boolean loop)
    {
    	if (sprite!=null)
    	{
    	sprite.looping=loop;
    	sprite.getFirstPlayer().setAnimation(name);
    	sprite.getFirstPlayer().looping=loop;
        sprite.getFirstPlayer().speed=mode;
        // In the Spriter tweener, a weight of 0 gives the first player's pose in full, so only the
        // clip set just above shows.
        sprite.setWeight(0);
        sprite.speed=mode;
        sprite.baseBoneName=null;
    	}
    }
    
    /**
     * Sets up a blend of two clips: name plays on the first player and name2 on the second. The
     * speed argument is not a playback speed; it is passed to setWeight as the blend weight
     * between the two players.
     */
    void setAnimations(String name,int mode, boolean loop, 
    		String name2,int mode2, boolean loop2,
    		float speed)
    {
    	if (sprite!=null)
    	{
    	sprite.setBaseAnimation(name);
    	sprite.getFirstPlayer().setAnimation(name);
    	sprite.getFirstPlayer().looping=loop;
        sprite.getFirstPlayer().speed=mode;
        sprite.getSecondPlayer().setAnimation(name2);
    	sprite.getSecondPlayer().looping=loop2;
        sprite.getSecondPlayer().speed=mode2;
        sprite.setWeight(speed);
        sprite.baseBoneName=null;
    	}
    }
    
    public void setPosition(float x,float y)
    {
    	sprite.setPosition(x, y);
    }

    /**
     * Scales from default size
     */
    public void setScale(float size)
    {
    	// radius 50 with size 25 passes 2 to setScale, and size 100 passes 0.5. A size of 0 gives an
    	// infinite float.
    	sprite.setScale(radius/size);
    }
    
    public void reset()
    {
    	// Calls update on the tweener, which advances and blends its players. flush draws whatever
    	// pose the last call produced, so this must run each frame before flush.
    	sprite.update();
    }
}
