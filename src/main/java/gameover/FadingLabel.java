/*
 * Draws a cached bitmap-font string through its own transform matrix, anchored at a point chosen
 * with Align flags, optionally through a shader that receives fade uniforms. Aligned setPosition
 * stores the anchor, measures the first layout, shifts the drawing corner along the rotated and
 * scaled axes, and then plain setPosition rebuilds the transform. setText, setScale and moveBy all
 * re-run alignment from the stored anchor, so the text stays pinned there when it changes. draw
 * swaps the batch's transform in and leaves it set to an identity matrix afterwards.
 */
package gameover;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class FadingLabel extends Actor {
	/**
	 * xPos and yPos hold the anchor last passed to aligned setPosition, not the corner the text is
	 * drawn from.
	 */
	float xPos;
	float yPos;
	int align;
	float textHeight;
	/**
	 * upFade, dwnFade and lenFade reach the GPU only as uniforms when a shader is set.
	 */
	float textWidth, upFade, dwnFade, lenFade;
	ShaderProgram shader;
	private Matrix4 transform = new Matrix4();
	/**
	 * Kept as identity and written back to the batch after every draw, so the batch ends with an
	 * identity transform rather than whatever it held before.
	 */
	Matrix4 savedTransform = new Matrix4();
	Color tint = new Color(1,1,1,1);
	private BitmapFontCache layout;
	public FadingLabel(BitmapFont font, String text){
		layout =  new BitmapFontCache(font);
		layout.setText(text,0,0);
		savedTransform.idt();
	}

	@Override
	public float getY(int anchor){
		float res = getY();
		if ((align & Align.bottom)!=0) res-=textHeight/2;
		if ((align & Align.top)!=0) res-=textHeight/4;

		// The anchor result starts from getY(), removes this label's own alignment shift, then adds
		// the offset for the requested anchor.
		if ((anchor & Align.top)!=0) res+= textHeight;
		else if ((anchor & Align.bottom)==0) res+= textHeight/2;

		return res;
	}

	@Override
	public void moveBy(float x, float y) {
		// Moving goes through aligned setPosition, so the shift applies to the anchor and the
		// alignment offsets are recomputed.
		setPosition(xPos+x,this.yPos+y,align);
	}

	@Override
	public void setColor(float r, float g, float b, float a){
		tint.set(r,g,b,a);
		layout.setColor(r,g,b,a);
		// setColor affects text added later, while setColors recolors the glyphs already cached,
		// so both are needed for the tint to show now and after setText.
		layout.setColors(r,g,b,a);
	}
	@Override
	public void setColor(Color color){
		this.tint.set(color);
		layout.setColor(color);
		layout.setColors(color);
	}
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		updateTransform();
	}
	@Override
	public void setPosition(float x, float y, int align) {
		// The anchor is stored before any correction so later calls to setPosition start from it, not from
		// the shifted point.
		xPos = x;
		yPos = y;
		this.align = align;
		textHeight = getTextHeight();
		textWidth = getTextWidth();
		// With no rotation, a center-aligned label 100 wide at scale .65 moves its corner left by
		// 32.5; right alignment would move it by the full 65.
		if ((align & Align.right)!=0){
			// x correction
			Vector2 d = new Vector2(-getScaleX(),0);
			d.rotateDeg(getRotation());
			x += d.x*textWidth;
			y += d.y*textWidth;
		} else if ((align & Align.center)!=0){
			Vector2 d = new Vector2(-getScaleX()*.5f,0);
			d.rotateDeg(getRotation());
			x += d.x*textWidth;
			y += d.y*textWidth;
		}
		// The cache text is laid out with its top at the corner, so top alignment needs no shift,
		// bottom alignment raises it by the full scaled height, and vertical centering raises it
		// by half.
		if ((align & Align.bottom)!=0){
			// y correction
			Vector2 d = new Vector2(0,getScaleY());
			d.rotateDeg(getRotation());
			x += d.x*textHeight;
			y += d.y*textHeight;
		} else if ((align & Align.top)==0){
			Vector2 d = new Vector2(0,getScaleY()*.5f);
			d.rotateDeg(getRotation());
			x += d.x*textHeight;
			y += d.y*textHeight;
		}
		setPosition(x, y);
		// The bounds span from one text height below the corner to one above it and use the
		// unscaled width.
		setBounds(x,y - textHeight,textWidth,textHeight *2);
	}
	@Override
	public void setScale(float fontScale) {
		super.setScale(fontScale);
		// Re-aligning after scaling keeps the anchor fixed, so a centered label shrinks toward its
		// center rather than toward its corner.
		setPosition(xPos,yPos,align);
	}

	@Override
	public void draw(Batch batch, float parentAlpha){
		if (shader!=null) {
			// Nothing is drawn while the anchor's y lies outside -50 to 903.
			if (yPos < -50 || yPos> 853+50) return;
			batch.setTransformMatrix(transform);
			batch.setShader(shader);
			// Uniforms are set after setShader, which binds the program while the batch is
			// drawing, so they go to this shader.
			shader.setUniformMatrix("u_wrldTrans", transform);
			shader.setUniformf("u_upFade",upFade);
			shader.setUniformf("u_dwnFade",dwnFade);
			shader.setUniformf("u_lenFade",lenFade);
			layout.draw(batch,parentAlpha);
			batch.setShader(null);
			batch.setTransformMatrix(savedTransform);

		} else {
			if (yPos < -50 || yPos> 853+50) return;
			batch.setTransformMatrix(transform);
			layout.draw(batch,parentAlpha);
			batch.setTransformMatrix(savedTransform);

		}

	}

	void updateTransform(){
		transform.idt();

		// Moving to the pivot before rotating and scaling, then moving back, makes both act around
		// the origin (getOriginX(), getOriginY()).
		transform.translate(getX()+getOriginX(), getY()+getOriginY(), 0);
		transform.rotate(0, 0, 1, getRotation());
		transform.scale(getScaleX(), getScaleY(), 1f);
		transform.translate(-getOriginX(), -getOriginY(), 0);

	}

 	public float getTextHeight(){
		return layout.getLayouts().get(0).height;
	}
	public float getTextWidth(){
		// Only the first run is measured, so multi-line text takes the width of its first line,
		// and empty text gives 0.
		return layout.getLayouts().get(0).runs.size==0?0:layout.getLayouts().get(0).runs.get(0).width;
	}
	public void setText(String text){
		layout.setText(text,0,0);
		// The tint is applied again so the new glyphs carry it, and alignment is redone because
		// the new string's width may differ.
		setColor(tint);
		setPosition(xPos,yPos,align);
	}
}
