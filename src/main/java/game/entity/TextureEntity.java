package game.entity;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TextureEntity extends Face
{
	m1.m_2 texture;
	Image sprite;

	public TextureEntity(float x, float y, float width, float height,m1.m_2 texture)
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
		n1.j_2 region=new n1.j_2(texture, texture.K(),0,texture.K(),texture.K());
		sprite=new Image(region);
		sprite.setSize(radiusX,radiusY);
		sprite.setPosition(anchorX,anchorY,1);
		addActor(sprite);
		setSize(radiusX, radiusY);
		setPosition(anchorX, anchorY);
		setOrigin(anchorX,anchorY);
		createExtras();
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
	}
}
