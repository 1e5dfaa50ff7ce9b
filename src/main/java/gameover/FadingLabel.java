package gameover;

import com.badlogic.gdx.math.Matrix4;

import o1.n_2;

import u1.m_2;

public class FadingLabel extends b2.b_2 {
	float xPos;
	float yPos;
	int align;
	float textWidth;
	float height, upFade, dwnFade, lenFade;
	n_2 shader;
	private Matrix4 transform = new Matrix4();
	Matrix4 savedTransform = new Matrix4();
	m1.b_2 tint = new m1.b_2(1,1,1,1);
	private n1.c_2 layout;
	public FadingLabel(n1.b_2 font, String text){
		layout =  new n1.c_2(font);
		layout.r(text,0,0);
		savedTransform.b();
	}

	@Override
	public float L(int anchor){
		float res = K();
		if ((align & 4)!=0) res-=textWidth/2;
		if ((align & 2)!=0) res-=textWidth/4;

		// The anchor result starts from K(), removes this label's own alignment shift, then adds
		// the offset for the requested anchor.
		if ((anchor & 2)!=0) res+= textWidth;
		else if ((anchor & 4)==0) res+= textWidth/2;

		return res;
	}

	@Override
	public void P(float x, float y) {
		// xPos/yPos hold the unshifted anchor, so moving re-runs alignment instead of shifting the
		// drawn position.
		h0(xPos+x,this.yPos+y,align);
	}

	@Override
	public void Z(float r, float g, float b, float a){
		tint.f(r,g,b,a);
		layout.p(r,g,b,a);
		layout.m(r,g,b,a);
	}
	@Override
	public void a0(m1.b_2 color){
		this.tint.h(color);
		layout.q(color);
		layout.n(color);
	}
	@Override
	public void g0(float x, float y) {
		super.g0(x, y);
		// Every position change goes through here so the draw matrix follows the position.
		updateTransform();
	}
	@Override
	public void h0(float x, float y, int align) {
		// The anchor is stored before any correction so later calls to h0 start from it, not from
		// the shifted point.
		xPos = x;
		yPos = y;
		this.align = align;
		textWidth = getTextWidth();
		height = getTextHeight();
		if ((align & 16)!=0){
			// x correction
			m_2 d = new m_2(-D(),0);
			d.h(C());
			x += d.b*height;
			y += d.c*height;
		} else if ((align & 1)!=0){
			m_2 d = new m_2(-D()*.5f,0);
			d.h(C());
			x += d.b*height;
			y += d.c*height;
		}
		if ((align & 4)!=0){
			// y correction
			m_2 d = new m_2(0,E());
			d.h(C());
			x += d.b*textWidth;
			y += d.c*textWidth;
		} else if ((align & 2)==0){
			m_2 d = new m_2(0,E()*.5f);
			d.h(C());
			x += d.b*textWidth;
			y += d.c*textWidth;
		}
		g0(x, y);
		Y(x,y - textWidth,height,textWidth *2);
	}
	@Override
	public void j0(float fontScale) {
		super.j0(fontScale);
		// A new font scale changes the text size, so alignment is recomputed from the stored
		// anchor.
		h0(xPos,yPos,align);
	}

	@Override
	public void p(n1.a_2 batch, float parentAlpha){
		if (shader!=null) {
			// Labels whose anchor lies over 50 units outside 0..853 vertically are not drawn at
			// all.
			if (yPos < -50 || yPos> 853+50) return;
			batch.u(transform);
			// The shader is bound before its uniforms are set and unbound after drawing, so other
			// draws use the default.
			batch.i(shader);
			shader.S("u_wrldTrans", transform);
			shader.U("u_upFade",upFade);
			shader.U("u_dwnFade",dwnFade);
			shader.U("u_lenFade",lenFade);
			layout.h(batch,parentAlpha);
			batch.i(null);
			batch.u(savedTransform);

		} else {
			if (yPos < -50 || yPos> 853+50) return;
			batch.u(transform);
			layout.h(batch,parentAlpha);
			batch.u(savedTransform);

		}

	}

	void updateTransform(){
		transform.b();

		// Moving to the pivot before rotating and scaling, then moving back, makes both act around
		// the point (z(), A()).
		transform.q(I()+z(), K()+A(), 0);
		transform.f(0, 0, 1, C());
		transform.h(D(), E(), 1f);
		transform.q(-z(), -A(), 0);

	}

 	public float getTextWidth(){
		return ((n1.d_2) layout.j().get(0)).c;
	}
	public float getTextHeight(){
		return ((n1.d_2) layout.j().get(0)).a.c==0?0:((n1.d_2) layout.j().get(0)).a.get(0).e;
	}
	public void setText(String text){
		layout.r(text,0,0);
		a0(tint);
		// Re-applies the tint and alignment because the rebuilt layout has a new size.
		h0(xPos,yPos,align);
	}
}
