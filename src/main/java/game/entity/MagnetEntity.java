/*
 * Draws a pulsing magnet pickup on its physics body, with an "x" count label and an optional video
 * icon pinned beside the body. update eases the sprite's x and y scale between 0.95 and 1. draw
 * culls the sprite, then renders it, the icon, the label and the bubble in that order.
 * updateBubble moves the icon and label along with the body.
 */
package game.entity;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.raldavik.mkenin.runner.FarmGame;
import gameover.TextActor;

public class MagnetEntity extends BubbleTrail
{
	TextActor magnetLabel;
	/**
	 * Null until addVideoIcon runs; every use checks for null first.
	 */
	Image videoIcon;

	public MagnetEntity(Body body,float width,float height,int count)
	{
		super(body,width,height, 1f);
		Texture tex = FarmGame.assets.getTexture("magnet");
		TextureRegion[] frames = new TextureRegion[1];
		frames[0]=new TextureRegion(tex);
		setFrames(frames, 0.1f);
		magnetLabel=new TextActor(FarmGame.arialFont,"x"+count);
		magnetLabel.setZoom(0.8f);
		// The label sits 30 units right of and 20 above the body centre, in the same ×100 units as
		// draw. updateBubble repeats this offset on each call.
		magnetLabel.moveAligned(body.getPosition().x*100+30, body.getPosition().y*100+20, Align.center);
		active=true;
	}
	
	@Override
	public void draw(SpriteBatch batch, float left, float right, float bottom, float top)
	{
		if (!visible) return;
		// compute draw position
		float x1=body.getPosition().x*100;
		float y1=body.getPosition().y*100+yOffset;
        // This is the same off-screen test as in PhysicsEntity.draw. It uses boundRadius without
        // the pulse scale.
        if ((x1-boundRadius)>right || (y1-boundRadius)>top) return;
        if ((x1+boundRadius)<left || (y1+boundRadius)<bottom) return;
		double degrees=Math.toDegrees(body.getAngle());
		batch.draw(animation.getFrame(), x1-halfWidth, y1-halfHeight, halfWidth, halfHeight, width, height, scaleX, scaleY, (float)degrees);
		drawVideoIcon(batch);
		magnetLabel.drawAlpha(batch, 1);
		drawBubble(batch);
	}
	
	float scaleX=1;
	float scaleY=1;
	float scaleXVelocity=-0.07f;
	float scaleYVelocity=-0.05f;
	
	@Override
	public void update(float delta)
	{
		super.update(delta);
		// pulsate effect
		scaleX+=scaleXVelocity*delta;
		if (scaleXVelocity<0 && scaleX<0.95f)
		{
			scaleX=0.95f;
			scaleXVelocity=-scaleXVelocity;
		}
		if (scaleXVelocity>0 && scaleX>1)
		{
			scaleX=1;
			scaleXVelocity=-scaleXVelocity;
		}
		scaleY+=scaleYVelocity*delta;
		if (scaleYVelocity<0 && scaleY<0.95f)
		{
			scaleY=0.95f;
			scaleYVelocity=-scaleYVelocity;
		}
		if (scaleYVelocity>0 && scaleY>1)
		{
			scaleY=1;
			scaleYVelocity=-scaleYVelocity;
		}
	}
	
	@Override
	void updateBubble()
	{
		super.updateBubble();
		if (videoIcon!=null)
		{
			// Offsets -5, -10 and 18 match addVideoIcon; keep them in step.
			videoIcon.setPosition(body.getPosition().x*100-5, body.getPosition().y*100-10, Align.topRight);
		}
		magnetLabel.moveAligned(body.getPosition().x*100+30, body.getPosition().y*100+20, Align.center);
	}
	
	public void addVideoIcon(FarmGame app)
	{
		videoIcon=new Image(new TextureRegion(app.getTexture("pausePlay"), 286, 602, 100, 84));
		// With a halfHeight of 40, the icon is 43.2 wide and 36 tall, with its top-right corner 5
		// units left of and 10 below the body centre.
		float h=halfHeight*0.9f;
		videoIcon.setSize(h*1.2f, h);
		videoIcon.setPosition(body.getPosition().x*100-5, body.getPosition().y*100-10, Align.topRight);
	}
	
	public boolean requiresVideo() { return videoIcon!=null; }
	
	public void drawVideoIcon(SpriteBatch batch)
	{
		if (videoIcon!=null)
		{
			videoIcon.draw(batch, 1);
		}
	}
}
