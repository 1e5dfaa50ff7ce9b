package game.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.raldavik.mkenin.runner.FarmGame;

/**
 * Builds a cartoon face as a scene2d group of eye, pupil, brow and mouth images cut from one
 * shared texture, then keeps it moving. initFace computes every position from the anchor and
 * radius fields, adds the images and starts buildBlinkAnimation. About a second after the right
 * brow runs out of actions, act rebuilds that animation, so the glance-and-blink cycle repeats.
 * setEyeColor tints both eye images and relies on initFace having run first.
 */
public class FaceEntity extends Face
{
	TextureRegion eyeSprite;
	TextureRegion eyeSpriteFlipped;
	TextureRegion pupilSprite;
	TextureRegion mouthSprite;
	TextureRegion browSprite;
	TextureRegion browSpriteFlipped;
	TextureRegion faceSprite;
	TextureRegion hairSprite;
	
	Image leftEye;
	Image leftPupil;
	Image rightEye;
	Image rightPupil;
	Image mouth;
	Image leftBrow;
	Image rightBrow;
	
	/**
	 * Layout values are set once by initFace and read again by every buildBlinkAnimation rebuild.
	 */
	float eyeWidth;
	float eyeHeight;
	float eyeScale;
	float leftEyeX;
	float rightEyeX;
	float eyeY;
	float mouthY;
	float browY;
	float leftBrowX;
	float rightBrowX;
	/**
	 * Seconds left before the next buildBlinkAnimation. A value of 0 or less means no rebuild is
	 * pending.
	 */
	float blinkTimer=0;
	/**
	 * Only 23 and 24 change the layout. 23 swaps the face and mouth regions. 24 shrinks the eyes
	 * by 0.75 and moves them nearer the centre: 26.8 instead of 31.25 for a radiusX of 100.
	 */
	int faceType;

	public FaceEntity(float x, float y, float width, float height,int faceType)
	{
		super(x,y,width,height);
		this.faceType=faceType;
		initFace(faceType);
	}
	
	@Override
	public void setEyeColor(Color c)
	{
		rightEye.setColor(c);
		leftEye.setColor(c);
	}
	
	/**
	 * Queues one round of motion on each of the seven images. Each sequence lasts 4.86 s: four 0.2
	 * s moves with pauses of 0.5, 1, 0.5 and 1 s, then a last short step and a 1 s pause. All
	 * parts therefore finish together. Targets are read from the eyes' current positions when this
	 * runs.
	 */
	void buildBlinkAnimation()
	{
		// Actions.sequence returns a SequenceAction, a subtype of ParallelAction, so the variable
		// can hold it. Each addAction appends a step that runs after the previous one.
		ParallelAction sequenceAction=Actions.sequence();   
		// The left pupil glances left to an offset of -0.06·radiusX, returns to its rest offset of
		// +0.02, glances right to +0.08, and returns to +0.02. That rest offset matches the one
		// set in initFace.
		sequenceAction.addAction(Actions.moveToAligned(leftEye.getX(Align.center)-radiusX*0.06f,leftEye.getY(Align.center),Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(0.5f));
		sequenceAction.addAction(Actions.moveToAligned(leftEye.getX(Align.center)+radiusX*0.02f,leftEye.getY(Align.center),Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(1f));
		sequenceAction.addAction(Actions.moveToAligned(leftEye.getX(Align.center)+radiusX*0.08f,leftEye.getY(Align.center),Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(0.5f));
		sequenceAction.addAction(Actions.moveToAligned(leftEye.getX(Align.center)+radiusX*0.02f,leftEye.getY(Align.center),Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(1f));
		// The pupil's origin is at its bottom, so scaling its height to 0 and back, 0.03 s each
		// way, squashes it onto its base and restores it. This is the blink.
		sequenceAction.addAction(Actions.scaleTo(1,0,0.03f));
		sequenceAction.addAction(Actions.scaleTo(1,1,0.03f));
		sequenceAction.addAction(Actions.delay(1f));
		// Actions.addAction wraps the sequence. When the wrapper first runs on the actor, it
		// attaches the sequence to that same actor.
		leftPupil.addAction(Actions.addAction(sequenceAction));

		sequenceAction=Actions.sequence();   
		// The right pupil follows the same pattern with offsets -0.08, -0.02, +0.06 and -0.02. Its
		// rest offset of -0.02 mirrors the left pupil's +0.02.
		sequenceAction.addAction(Actions.moveToAligned(rightEye.getX(Align.center)-radiusX*0.08f,rightEye.getY(Align.center),Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(0.5f));
		sequenceAction.addAction(Actions.moveToAligned(rightEye.getX(Align.center)-radiusX*0.02f,rightEye.getY(Align.center),Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(1f));
		sequenceAction.addAction(Actions.moveToAligned(rightEye.getX(Align.center)+radiusX*0.06f,rightEye.getY(Align.center),Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(0.5f));
		sequenceAction.addAction(Actions.moveToAligned(rightEye.getX(Align.center)-radiusX*0.02f,rightEye.getY(Align.center),Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(1f));
		sequenceAction.addAction(Actions.scaleTo(1,0,0.03f));
		sequenceAction.addAction(Actions.scaleTo(1,1,0.03f));
		sequenceAction.addAction(Actions.delay(1f));
		rightPupil.addAction(Actions.addAction(sequenceAction));

		sequenceAction=Actions.sequence();   
		// Every move of the mouth and eyes targets its own rest point, so they stay still. The
		// steps only pace their sequences to the same 4.86 s as the pupils.
		sequenceAction.addAction(Actions.moveToAligned(anchorX,mouthY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(0.5f));
		sequenceAction.addAction(Actions.moveToAligned(anchorX,mouthY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(1f));
		sequenceAction.addAction(Actions.moveToAligned(anchorX,mouthY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(0.5f));
		sequenceAction.addAction(Actions.moveToAligned(anchorX,mouthY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(1f));
		sequenceAction.addAction(Actions.moveToAligned(anchorX,mouthY,Align.center,0.06f));
		sequenceAction.addAction(Actions.delay(1f));
		mouth.addAction(Actions.addAction(sequenceAction));

		sequenceAction=Actions.sequence();   
		sequenceAction.addAction(Actions.moveToAligned(leftEyeX,eyeY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(0.5f));
		sequenceAction.addAction(Actions.moveToAligned(leftEyeX,eyeY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(1f));
		sequenceAction.addAction(Actions.moveToAligned(leftEyeX,eyeY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(0.5f));
		sequenceAction.addAction(Actions.moveToAligned(leftEyeX,eyeY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(1f));
		sequenceAction.addAction(Actions.moveToAligned(leftEyeX,eyeY,Align.center,0.06f));
		sequenceAction.addAction(Actions.delay(1f));
		leftEye.addAction(Actions.addAction(sequenceAction));

		sequenceAction=Actions.sequence();   
		sequenceAction.addAction(Actions.moveToAligned(rightEyeX,eyeY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(0.5f));
		sequenceAction.addAction(Actions.moveToAligned(rightEyeX,eyeY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(1f));
		sequenceAction.addAction(Actions.moveToAligned(rightEyeX,eyeY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(0.5f));
		sequenceAction.addAction(Actions.moveToAligned(rightEyeX,eyeY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(1f));
		sequenceAction.addAction(Actions.moveToAligned(rightEyeX,eyeY,Align.center,0.06f));
		sequenceAction.addAction(Actions.delay(1f));
		rightEye.addAction(Actions.addAction(sequenceAction));

		sequenceAction=Actions.sequence();   
		// The left brow lifts by 0.075·radiusY during the first, leftward glance and then drops
		// back. The right brow lifts on the third step instead, during the rightward glance.
		sequenceAction.addAction(Actions.moveToAligned(leftBrowX,browY+radiusY*0.075f,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(0.5f));
		sequenceAction.addAction(Actions.moveToAligned(leftBrowX,browY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(1f));
		sequenceAction.addAction(Actions.moveToAligned(leftBrowX,browY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(0.5f));
		sequenceAction.addAction(Actions.moveToAligned(leftBrowX,browY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(1f));
		sequenceAction.addAction(Actions.moveToAligned(leftBrowX,browY,Align.center,0.06f));
		sequenceAction.addAction(Actions.delay(1f));
		leftBrow.addAction(Actions.addAction(sequenceAction));

		sequenceAction=Actions.sequence();   
		sequenceAction.addAction(Actions.moveToAligned(rightBrowX,browY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(0.5f));
		sequenceAction.addAction(Actions.moveToAligned(rightBrowX,browY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(1f));
		sequenceAction.addAction(Actions.moveToAligned(rightBrowX,browY+radiusY*0.075f,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(0.5f));
		sequenceAction.addAction(Actions.moveToAligned(rightBrowX,browY,Align.center,0.2f));
		sequenceAction.addAction(Actions.delay(1f));
		sequenceAction.addAction(Actions.moveToAligned(rightBrowX,browY,Align.center,0.06f));
		sequenceAction.addAction(Actions.delay(1f));
		rightBrow.addAction(Actions.addAction(sequenceAction));
	}
	
	/**
	 * Worked layout for a radiusX of 100 and any type other than 24: the eyes are 50×66.7, centred
	 * 31.25 either side of anchorX and 16.7 above anchorY. The mouth centre is 38.1 below anchorY,
	 * and the brows are 44.4 above the eyes.
	 */
	void initFace(int faceType)
	{
		Texture t = FarmGame.assets.getTexture("facePart");
		if (faceType==23)
		{
			faceSprite = new TextureRegion(t, 223, 90, 171, 70);
			mouthSprite = new TextureRegion(t, 70, 90, 151, 56);
		}
		else
		{
			faceSprite = new TextureRegion(t, 223, 0, 171, 73);
			mouthSprite = new TextureRegion(t, 70, 40, 151, 49);
		}
		hairSprite = new TextureRegion(t, 403, 0, 75, 65);
		eyeSprite = new TextureRegion(t, 0,0, 69, 89);
		// A separate region, so flip(true, false) here leaves eyeSprite unchanged.
		eyeSpriteFlipped = new TextureRegion(t, 0,0, 69, 89);
		eyeSpriteFlipped.flip(true, false);
		pupilSprite = new TextureRegion(t, 71,0, 29, 40);
		browSprite = new TextureRegion(t, 156,0, 65, 22); 
		browSpriteFlipped = new TextureRegion(t, 156,0, 65, 22);
		browSpriteFlipped.flip(true, false);
		eyeWidth=radiusX/2;
		eyeHeight=radiusX/1.5f;
		if (faceType==24)
		{
			eyeWidth = eyeWidth*0.75f;
			eyeHeight =eyeHeight*0.75f;
		}
		eyeScale=2.5f;
		leftEyeX=anchorX-eyeWidth/1.6f;
		rightEyeX=anchorX+eyeWidth/1.6f;
		if (faceType==24)
		{
			leftEyeX=anchorX-eyeWidth/1.4f;
			rightEyeX=anchorX+eyeWidth/1.4f;
		}
		eyeY=anchorY+radiusX/6;
		mouthY=anchorY-eyeHeight/1.75f;
		browY=eyeY+eyeHeight/1.5f;

		// Each brow is moved toward the centre by 0.2·eyeWidth from its eye, which is 10 for a
		// radiusX of 100.
		leftBrowX=leftEyeX+eyeWidth*0.2f;
		rightBrowX=rightEyeX-eyeWidth*0.2f;

		leftEye=new Image(eyeSprite);
		leftEye.setSize(eyeWidth,eyeHeight);
		leftEye.setPosition(leftEyeX,eyeY,Align.center);

		leftPupil=new Image(pupilSprite);
		// The pupils are 1/2.5 of the eye size, so 20×26.7 for a radiusX of 100.
		leftPupil.setSize(eyeWidth/eyeScale,eyeHeight/eyeScale);
		// Reads leftEye.getX(1) and getY(1), so leftEye must be placed before this.
		leftPupil.setPosition(leftEye.getX(Align.center)+radiusX*0.02f,leftEye.getY(Align.center),Align.center);
		// The bottom origin makes the blink's height scaling collapse toward the pupil's base.
		leftPupil.setOrigin(Align.bottom);

		rightEye=new Image(eyeSpriteFlipped);
		rightEye.setSize(eyeWidth,eyeHeight);
		rightEye.setPosition(rightEyeX,eyeY,Align.center);

		rightPupil=new Image(pupilSprite);
		rightPupil.setSize(eyeWidth/eyeScale,eyeHeight/eyeScale);
		rightPupil.setPosition(rightEye.getX(Align.center)-radiusX*0.02f,rightEye.getY(Align.center),Align.center);
		rightPupil.setOrigin(Align.bottom);

		leftBrow=new Image(browSprite);
		leftBrow.setSize(eyeWidth/2,eyeWidth/6);
		leftBrow.setOrigin(Align.center);
		leftBrow.setPosition(leftBrowX,browY,Align.center);
		// The brows are tilted by -15 and +15 degrees, mirror images about the centre.
		leftBrow.setRotation(-15);

		rightBrow=new Image(browSpriteFlipped);
		rightBrow.setSize(eyeWidth/2,eyeWidth/6);
		rightBrow.setOrigin(Align.center);
		rightBrow.setPosition(rightBrowX,browY,Align.center);
		rightBrow.setRotation(15);

		mouth=new Image(mouthSprite);
		// For a radiusX of 100 the mouth is 110 wide and 28.6 tall.
		mouth.setSize(radiusX*1.1f,radiusX/3.5f);
		mouth.setPosition(anchorX,mouthY,Align.center);
		mouth.setOrigin(Align.top);

		// Children draw in the order they are added, so the pupils draw over the eyes, and the
		// brows and mouth draw last.
		addActor(leftEye);
		addActor(rightEye);
		addActor(leftPupil);
		addActor(rightPupil);
		addActor(leftBrow);
		addActor(rightBrow);
		addActor(mouth);
		setSize(radiusX, radiusY);
		setPosition(anchorX, anchorY);
		setOrigin(anchorX,anchorY);
		buildBlinkAnimation();
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
		// While dirty is set, act neither schedules nor counts down a rebuild.
		if (dirty) return;
		// Once rightBrow.t().size is 0, blinkTimer counts down from 1 before the next rebuild.
		if (blinkTimer<=0 && rightBrow!=null && rightBrow.getActions().size==0)
			blinkTimer=1;
		// Each part's sequence lasts 4.86 s, so one full cycle, including this 1 s wait, takes
		// about 5.86 s.
		if (blinkTimer>0)
		{
			blinkTimer-=delta;
			if (blinkTimer<=0)
				buildBlinkAnimation();
		}
	}
}
