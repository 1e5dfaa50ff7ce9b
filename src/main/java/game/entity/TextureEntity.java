package game.entity;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureEntity extends Face
{
	Texture texture;
	d2.b_2 sprite;

	public TextureEntity(float x, float y, float width, float height,Texture texture)
	{
		super(x,y,width,height);
		this.texture=texture;
		initSprite();
	}
	
	/**
	 * Empty hook called last in initSprite, after the sprite and face size are set. Subclasses may
	 * override it.
	 */
	void createExtras()
	{
	}
	
	void initSprite()
	{
		TextureRegion region=new TextureRegion(texture, texture.getHeight(),0,texture.getHeight(),texture.getHeight());
		sprite=new d2.b_2(region);
		sprite.l0(radiusX,radiusY);
		sprite.h0(anchorX,anchorY,1);
		s0(sprite);
		l0(radiusX, radiusY);
		g0(anchorX, anchorY);
		d0(anchorX,anchorY);
		createExtras();
	}

	@Override
	public void h(float delta)
	{
		super.h(delta);
	}
}
