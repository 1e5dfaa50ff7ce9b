/*
 * Shows one square region of a texture as a scene2d image, sized radiusX by radiusY and centred on
 * the face anchor. After setup it runs createExtras, an empty hook.
 */
package game.entity;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class TextureEntity extends Face
{
	Texture texture;
	Image sprite;

	public TextureEntity(float x, float y, float width, float height,Texture texture)
	{
		super(x,y,width,height);
		this.texture=texture;
		initSprite();
	}
	
	void createExtras()
	{
	}
	
	void initSprite()
	{
		// The region starts one texture height in from the left edge and is height-square. For a
		// 64-tall strip it covers x 64 to 128, the second square cell.
		TextureRegion region=new TextureRegion(texture, texture.getHeight(),0,texture.getHeight(),texture.getHeight());
		sprite=new Image(region);
		sprite.setSize(radiusX,radiusY);
		sprite.setPosition(anchorX,anchorY,Align.center);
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
