package game.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;
import gameover.TextActor;

public class MagnetEntity extends BubbleTrail
{
	TextActor magnetLabel;
	/**
	 * Null until addVideoIcon runs; every use checks for null first.
	 */
	d2.b_2 videoIcon;

	public MagnetEntity(Body body,float width,float height,int count)
	{
		super(body,width,height, 1f);
		m1.m_2 tex = FarmGame.assets.getTexture("magnet");
		n1.j_2[] frames = new n1.j_2[1];
		frames[0]=new n1.j_2(tex);
		setFrames(frames, 0.1f);
		magnetLabel=new TextActor(FarmGame.arialFont,"x"+count);
		magnetLabel.setZoom(0.8f);
		// Offsets +30 and +20 from the scaled body point are repeated in updateBubble, so change
		// both together.
		magnetLabel.moveAligned(body.l().b*100+30, body.l().c*100+20, 1);
		active=true;
	}
	
	@Override
	public void draw(n1.h_2 batch, float left, float right, float bottom, float top)
	{
		if (!visible) return;
		// compute draw position
		float x1=body.l().b*100;
		float y1=body.l().c*100+yOffset;
        if ((x1-boundRadius)>right || (y1-boundRadius)>top) return;
        if ((x1+boundRadius)<left || (y1+boundRadius)<bottom) return;
		double degrees=Math.toDegrees(body.d());
		// Same call as PhysicsEntity.draw except the pulsing scaleX and scaleY are passed; the
		// button, label and bubble are drawn after the body frame.
		batch.r(animation.getFrame(), x1-halfWidth, y1-halfHeight, halfWidth, halfHeight, width, height, scaleX, scaleY, (float)degrees);
		drawVideoIcon(batch);
		magnetLabel.drawAlpha(batch, 1);
		drawBubble(batch);
	}
	
	float scaleX=1;
	float scaleY=1;
	float scaleXVelocity=-0.07f;
	float scaleYVelocity=-0.05f;
	
	/**
	 * Each scale runs between 0.95 and 1, clamped and reversed at each end. A half cycle takes
	 * 0.05/0.07 ≈ 0.71 for x and 0.05/0.05 = 1 for y, so the axes drift out of phase.
	 */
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
			videoIcon.h0(body.l().b*100-5, body.l().c*100-10, 18);
		}
		magnetLabel.moveAligned(body.l().b*100+30, body.l().c*100+20, 1);
	}
	
	public void addVideoIcon(FarmGame app)
	{
		videoIcon=new d2.b_2(new n1.j_2(app.getTexture("pausePlay"), 286, 602, 100, 84));
		float h=halfHeight*0.9f;
		videoIcon.l0(h*1.2f, h);
		videoIcon.h0(body.l().b*100-5, body.l().c*100-10, 18);
	}
	
	public boolean requiresVideo() { return videoIcon!=null; }
	
	public void drawVideoIcon(n1.h_2 batch)
	{
		if (videoIcon!=null)
		{
			videoIcon.p(batch, 1);
		}
	}
}
