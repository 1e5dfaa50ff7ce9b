package gameover;

import com.badlogic.gdx.math.Matrix4;

import game.entity.Behavior;

import u1.m_2;

public class TextActor extends Behavior {
	float x, y, targetX, targetY;
	int align;
	float textHeight, textWidth;
	private Matrix4 transform = new Matrix4();
	Matrix4 savedTransform = new Matrix4();
	float angle = 0f;
	m1.b_2 color = new m1.b_2(1,1,1,1);
	float zoom = 1;
	n1.b_2 font;
	private n1.c_2 layout;
	String text;
	/**
	 * savedTransform is set once here and restored after every draw.
	 */
	public TextActor(n1.b_2 font, String text){
		this.font = font;
		layout =  new n1.c_2(font);
		layout.r(text,0,0);
		savedTransform.b();
		this.text = text;
	}
	public void setAngle(float a){
		angle = a;
		updateTransform();
	}
	public void setZoom(float z){
		zoom = z;
	}
	public void setText(String text){
		// The layout is rebuilt first because the tint and alignment below read the new layout.
		layout.r(text,0,0);
		setTint(color);
		// A new text changes its size, so the alignment offset is recomputed from the stored
		// target and flags.
		moveAligned(targetX,targetY,align);
		this.text = text;
	}
	public void updateTransform(){
		transform.b();

		transform.q(x, y, 0);
		transform.f(0, 0, 1, getAngle());
		transform.h(zoom, zoom, 1f);

	}

 	public float getTextWidth(){
		// Reads the first entry of the layout only, so only its first line is measured.
		return ((n1.d_2) layout.j().get(0)).c;
	}
	public float getTextHeight(){
		// Returns 0 when the first line has no entries instead of calling get(0) on an empty list.
		return ((n1.d_2) layout.j().get(0)).a.c==0?0:((n1.d_2) layout.j().get(0)).a.get(0).e;
	}
	public void drawDefault(n1.a_2 batch){
		drawAlpha(batch, 1.0f);
	}
	public void drawAlpha(n1.a_2 batch, float a){
		// The batch transform is swapped only for this draw and then set back, so later draws are
		// unaffected.
		batch.u(transform);

		// Alpha is capped at 1; values below 1 pass through unchanged.
		layout.h(batch,a>1?1:a);

		batch.u(savedTransform);

	}
	float getAngle() {
		return angle;
	}
	public float getTargetX(){
		return targetX;
	}
	public float getTargetY(){
		return targetY;
	}
	public float getZoom(){
		return zoom;
	}

	public void setRgba(float r,float g, float b, float a){
		color.f(r,g,b,a);
		layout.p(r,g,b,a);
		layout.m(r,g,b,a);
	}
	public void setTint(m1.b_2 color){
		this.color.h(color);
		layout.q(color);
		layout.n(color);
	}
	public void moveTo(float anchorX, float anchorY){
		// Flag 8 gives no horizontal shift and, lacking flag 2, a half shift vertically.
		moveAligned(anchorX,anchorY,8);
	}
	/**
	 * targetX/targetY keep the requested anchor, while x/y hold the shifted draw position.
	 */
	public void moveAligned(float anchorX, float anchorY, int align){
		targetX = anchorX;
		targetY = anchorY;
		this.align = align;
		textWidth = getTextWidth();
		textHeight = getTextHeight();
		// horizontal alignment
		if ((align & 16)!=0){
			m_2 off = new m_2(-zoom,0);
			off.h(getAngle());
			anchorX += off.b*textHeight;
			anchorY += off.c*textHeight;
		} else if ((align & 1)!=0){
			m_2 off = new m_2(-zoom*.5f,0);
			off.h(getAngle());
			anchorX += off.b*textHeight;
			anchorY += off.c*textHeight;
		}
		// vertical alignment
		if ((align & 4)!=0){
			m_2 off = new m_2(0,zoom);
			off.h(getAngle());
			anchorX += off.b*textWidth;
			anchorY += off.c*textWidth;
		} else if ((align & 2)==0){
			m_2 off = new m_2(0,zoom*.5f);
			off.h(getAngle());
			anchorX += off.b*textWidth;
			anchorY += off.c*textWidth;
		}
		x=anchorX;
		y=anchorY;
		updateTransform();
	}

}
