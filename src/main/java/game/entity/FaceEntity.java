package game.entity;

import com.raldavik.mkenin.runner.FarmGame;

public class FaceEntity extends Face
{
	n1.j_2 eyeSprite;
	n1.j_2 eyeSpriteFlipped;
	n1.j_2 pupilSprite;
	n1.j_2 mouthSprite;
	n1.j_2 browSprite;
	n1.j_2 browSpriteFlipped;
	n1.j_2 faceSprite;
	n1.j_2 hairSprite;
	
	d2.b_2 leftEye;
	d2.b_2 leftPupil;
	d2.b_2 rightEye;
	d2.b_2 rightPupil;
	d2.b_2 mouth;
	d2.b_2 leftBrow;
	d2.b_2 rightBrow;
	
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
	float blinkTimer=0;
	int faceType;

	public FaceEntity(float x, float y, float width, float height,int faceType)
	{
		super(x,y,width,height);
		this.faceType=faceType;
		initFace(faceType);
	}
	
	/**
	 * Only the two eyes take c; pupils, brows and mouth keep theirs.
	 */
	@Override
	public void setColor(m1.b_2 c)
	{
		rightEye.a0(c);
		leftEye.a0(c);
	}
	
	/**
	 * In every sequence the step values sum to 4.86. For pupils that is four 0.2 steps, waits
	 * 0.5+1+0.5+1+1, then 0.03+0.03. For the others it is four 0.2 steps, a 0.06 step and the same
	 * waits. Keep the totals equal when editing so the parts stay in step.
	 */
	void buildBlinkAnimation()
	{
		c2.h_2 sequenceAction=c2.a_2.s();   
		// The +0.02 and -0.02 steps return each pupil to where initFace put it. The other steps
		// shift it by -0.06/+0.08 of radiusX on the left and -0.08/+0.06 on the right.
		sequenceAction.h(c2.a_2.i(leftEye.J(1)-radiusX*0.06f,leftEye.L(1),1,0.2f));
		sequenceAction.h(c2.a_2.e(0.5f));
		sequenceAction.h(c2.a_2.i(leftEye.J(1)+radiusX*0.02f,leftEye.L(1),1,0.2f));
		sequenceAction.h(c2.a_2.e(1f));
		sequenceAction.h(c2.a_2.i(leftEye.J(1)+radiusX*0.08f,leftEye.L(1),1,0.2f));
		sequenceAction.h(c2.a_2.e(0.5f));
		sequenceAction.h(c2.a_2.i(leftEye.J(1)+radiusX*0.02f,leftEye.L(1),1,0.2f));
		sequenceAction.h(c2.a_2.e(1f));
		sequenceAction.h(c2.a_2.q(1,0,0.03f));
		sequenceAction.h(c2.a_2.q(1,1,0.03f));
		sequenceAction.h(c2.a_2.e(1f));
		leftPupil.i(c2.a_2.b(sequenceAction));

		sequenceAction=c2.a_2.s();   
		sequenceAction.h(c2.a_2.i(rightEye.J(1)-radiusX*0.08f,rightEye.L(1),1,0.2f));
		sequenceAction.h(c2.a_2.e(0.5f));
		sequenceAction.h(c2.a_2.i(rightEye.J(1)-radiusX*0.02f,rightEye.L(1),1,0.2f));
		sequenceAction.h(c2.a_2.e(1f));
		sequenceAction.h(c2.a_2.i(rightEye.J(1)+radiusX*0.06f,rightEye.L(1),1,0.2f));
		sequenceAction.h(c2.a_2.e(0.5f));
		sequenceAction.h(c2.a_2.i(rightEye.J(1)-radiusX*0.02f,rightEye.L(1),1,0.2f));
		sequenceAction.h(c2.a_2.e(1f));
		sequenceAction.h(c2.a_2.q(1,0,0.03f));
		sequenceAction.h(c2.a_2.q(1,1,0.03f));
		sequenceAction.h(c2.a_2.e(1f));
		rightPupil.i(c2.a_2.b(sequenceAction));

		sequenceAction=c2.a_2.s();   
		// Every mouth and eye step targets the position initFace gave that part.
		sequenceAction.h(c2.a_2.i(anchorX,mouthY,1,0.2f));
		sequenceAction.h(c2.a_2.e(0.5f));
		sequenceAction.h(c2.a_2.i(anchorX,mouthY,1,0.2f));
		sequenceAction.h(c2.a_2.e(1f));
		sequenceAction.h(c2.a_2.i(anchorX,mouthY,1,0.2f));
		sequenceAction.h(c2.a_2.e(0.5f));
		sequenceAction.h(c2.a_2.i(anchorX,mouthY,1,0.2f));
		sequenceAction.h(c2.a_2.e(1f));
		sequenceAction.h(c2.a_2.i(anchorX,mouthY,1,0.06f));
		sequenceAction.h(c2.a_2.e(1f));
		mouth.i(c2.a_2.b(sequenceAction));

		sequenceAction=c2.a_2.s();   
		sequenceAction.h(c2.a_2.i(leftEyeX,eyeY,1,0.2f));
		sequenceAction.h(c2.a_2.e(0.5f));
		sequenceAction.h(c2.a_2.i(leftEyeX,eyeY,1,0.2f));
		sequenceAction.h(c2.a_2.e(1f));
		sequenceAction.h(c2.a_2.i(leftEyeX,eyeY,1,0.2f));
		sequenceAction.h(c2.a_2.e(0.5f));
		sequenceAction.h(c2.a_2.i(leftEyeX,eyeY,1,0.2f));
		sequenceAction.h(c2.a_2.e(1f));
		sequenceAction.h(c2.a_2.i(leftEyeX,eyeY,1,0.06f));
		sequenceAction.h(c2.a_2.e(1f));
		leftEye.i(c2.a_2.b(sequenceAction));

		sequenceAction=c2.a_2.s();   
		sequenceAction.h(c2.a_2.i(rightEyeX,eyeY,1,0.2f));
		sequenceAction.h(c2.a_2.e(0.5f));
		sequenceAction.h(c2.a_2.i(rightEyeX,eyeY,1,0.2f));
		sequenceAction.h(c2.a_2.e(1f));
		sequenceAction.h(c2.a_2.i(rightEyeX,eyeY,1,0.2f));
		sequenceAction.h(c2.a_2.e(0.5f));
		sequenceAction.h(c2.a_2.i(rightEyeX,eyeY,1,0.2f));
		sequenceAction.h(c2.a_2.e(1f));
		sequenceAction.h(c2.a_2.i(rightEyeX,eyeY,1,0.06f));
		sequenceAction.h(c2.a_2.e(1f));
		rightEye.i(c2.a_2.b(sequenceAction));

		sequenceAction=c2.a_2.s();   
		// The left brow takes the radiusY*0.075 offset in the first step and the right brow in the
		// third, so they alternate.
		sequenceAction.h(c2.a_2.i(leftBrowX,browY+radiusY*0.075f,1,0.2f));
		sequenceAction.h(c2.a_2.e(0.5f));
		sequenceAction.h(c2.a_2.i(leftBrowX,browY,1,0.2f));
		sequenceAction.h(c2.a_2.e(1f));
		sequenceAction.h(c2.a_2.i(leftBrowX,browY,1,0.2f));
		sequenceAction.h(c2.a_2.e(0.5f));
		sequenceAction.h(c2.a_2.i(leftBrowX,browY,1,0.2f));
		sequenceAction.h(c2.a_2.e(1f));
		sequenceAction.h(c2.a_2.i(leftBrowX,browY,1,0.06f));
		sequenceAction.h(c2.a_2.e(1f));
		leftBrow.i(c2.a_2.b(sequenceAction));

		sequenceAction=c2.a_2.s();   
		sequenceAction.h(c2.a_2.i(rightBrowX,browY,1,0.2f));
		sequenceAction.h(c2.a_2.e(0.5f));
		sequenceAction.h(c2.a_2.i(rightBrowX,browY,1,0.2f));
		sequenceAction.h(c2.a_2.e(1f));
		sequenceAction.h(c2.a_2.i(rightBrowX,browY+radiusY*0.075f,1,0.2f));
		sequenceAction.h(c2.a_2.e(0.5f));
		sequenceAction.h(c2.a_2.i(rightBrowX,browY,1,0.2f));
		sequenceAction.h(c2.a_2.e(1f));
		sequenceAction.h(c2.a_2.i(rightBrowX,browY,1,0.06f));
		sequenceAction.h(c2.a_2.e(1f));
		rightBrow.i(c2.a_2.b(sequenceAction));
	}
	
	void initFace(int faceType)
	{
		m1.m_2 t = FarmGame.assets.getTexture("facePart");
		// Type 23 uses other face and mouth regions. Type 24 shrinks the eyes to 0.75 and spaces
		// them by /1.4 instead of /1.6.
		if (faceType==23)
		{
			faceSprite = new n1.j_2(t, 223, 90, 171, 70);
			mouthSprite = new n1.j_2(t, 70, 90, 151, 56);
		}
		else
		{
			faceSprite = new n1.j_2(t, 223, 0, 171, 73);
			mouthSprite = new n1.j_2(t, 70, 40, 151, 49);
		}
		hairSprite = new n1.j_2(t, 403, 0, 75, 65);
		eyeSprite = new n1.j_2(t, 0,0, 69, 89);
		// A separate region, so a(true, false) here leaves eyeSprite unchanged.
		eyeSpriteFlipped = new n1.j_2(t, 0,0, 69, 89);
		eyeSpriteFlipped.a(true, false);
		pupilSprite = new n1.j_2(t, 71,0, 29, 40);
		browSprite = new n1.j_2(t, 156,0, 65, 22); 
		browSpriteFlipped = new n1.j_2(t, 156,0, 65, 22);
		browSpriteFlipped.a(true, false);
		// With radiusX 60: eyeWidth 30, eyeHeight 40, eyes at anchorX±18.75, eyeY anchorY+10,
		// mouthY anchorY-22.86, browY eyeY+26.67. Spacing, mouthY and browY use the scaled sizes,
		// so the type-24 scaling must come first.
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

		leftBrowX=leftEyeX+eyeWidth*0.2f;
		rightBrowX=rightEyeX-eyeWidth*0.2f;

		leftEye=new d2.b_2(eyeSprite);
		leftEye.l0(eyeWidth,eyeHeight);
		leftEye.h0(leftEyeX,eyeY,1);

		leftPupil=new d2.b_2(pupilSprite);
		leftPupil.l0(eyeWidth/eyeScale,eyeHeight/eyeScale);
		// Reads leftEye.J and L, so leftEye must be placed before this.
		leftPupil.h0(leftEye.J(1)+radiusX*0.02f,leftEye.L(1),1);
		leftPupil.e0(4);

		rightEye=new d2.b_2(eyeSpriteFlipped);
		rightEye.l0(eyeWidth,eyeHeight);
		rightEye.h0(rightEyeX,eyeY,1);

		rightPupil=new d2.b_2(pupilSprite);
		rightPupil.l0(eyeWidth/eyeScale,eyeHeight/eyeScale);
		rightPupil.h0(rightEye.J(1)-radiusX*0.02f,rightEye.L(1),1);
		rightPupil.e0(4);

		leftBrow=new d2.b_2(browSprite);
		leftBrow.l0(eyeWidth/2,eyeWidth/6);
		leftBrow.e0(1);
		leftBrow.h0(leftBrowX,browY,1);
		leftBrow.i0(-15);

		rightBrow=new d2.b_2(browSpriteFlipped);
		rightBrow.l0(eyeWidth/2,eyeWidth/6);
		rightBrow.e0(1);
		rightBrow.h0(rightBrowX,browY,1);
		rightBrow.i0(15);

		mouth=new d2.b_2(mouthSprite);
		mouth.l0(radiusX*1.1f,radiusX/3.5f);
		mouth.h0(anchorX,mouthY,1);
		mouth.e0(2);

		s0(leftEye);
		s0(rightEye);
		s0(leftPupil);
		s0(rightPupil);
		s0(leftBrow);
		s0(rightBrow);
		s0(mouth);
		l0(radiusX, radiusY);
		g0(anchorX, anchorY);
		d0(anchorX,anchorY);
		// Called last, since the sequences read every part placed above.
		buildBlinkAnimation();
	}
	
	@Override
	public void h(float delta)
	{
		super.h(delta);
		if (dirty) return;
		// Once rightBrow.t().c is 0, blinkTimer counts down from 1 before the next rebuild.
		if (blinkTimer<=0 && rightBrow!=null && rightBrow.t().c==0)
			blinkTimer=1;
		if (blinkTimer>0)
		{
			blinkTimer-=delta;
			if (blinkTimer<=0)
				buildBlinkAnimation();
		}
	}
}
