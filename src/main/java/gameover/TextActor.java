/*
 * Lays out and draws a cached bitmap-font string for a game entity, using its own angle and zoom
 * rather than scene2d's rotation and scale. moveAligned records the target anchor, measures the
 * first layout, offsets the drawing corner along the rotated axes by the Align flags, and rebuilds
 * the transform from that corner. setText re-runs the alignment from the stored anchor, so the
 * text stays pinned there. Drawing is explicit through drawAlpha, which swaps in the transform and
 * then leaves an identity matrix on the batch.
 */
package gameover;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import game.entity.Behavior;

public class TextActor extends Behavior {
	/**
	 * x and y are the aligned corner the transform starts from; targetX and targetY keep the
	 * anchor as given.
	 */
	float x, y, targetX, targetY;
	int align;
	float textWidth, textHeight;
	private Matrix4 transform = new Matrix4();
	Matrix4 savedTransform = new Matrix4();
	float angle = 0f;
	Color color = new Color(1,1,1,1);
	float zoom = 1;
	BitmapFont font;
	private BitmapFontCache layout;
	String text;
	public TextActor(BitmapFont font, String text){
		this.font = font;
		layout =  new BitmapFontCache(font);
		layout.setText(text,0,0);
		savedTransform.idt();
		this.text = text;
	}
	/**
	 * Rotation pivots on the already aligned corner; the alignment offsets are only recomputed by
	 * moveAligned.
	 */
	public void setAngle(float a){
		angle = a;
		updateTransform();
	}
	public void setZoom(float z){
		// The zoom is only stored here; the transform and alignment offsets use it from the next
		// setAngle, moveAligned or setText.
		zoom = z;
	}
	public void setText(String text){
		layout.setText(text,0,0);
		setTint(color);
		moveAligned(targetX,targetY,align);
		this.text = text;
	}
	public void updateTransform(){
		transform.idt();

		// Rotation and zoom pivot on the corner (x, y) itself, since no origin offset is applied.
		transform.translate(x, y, 0);
		transform.rotate(0, 0, 1, getAngle());
		transform.scale(zoom, zoom, 1f);

	}

 	public float getTextHeight(){
		return layout.getLayouts().get(0).height;
	}
	public float getTextWidth(){
		return layout.getLayouts().get(0).runs.size==0?0:layout.getLayouts().get(0).runs.get(0).width;
	}
	public void drawDefault(Batch batch){
		drawAlpha(batch, 1.0f);
	}
	public void drawAlpha(Batch batch, float a){
		batch.setTransformMatrix(transform);

		// Alpha above 1 is clamped, so 1.4 draws fully opaque.
		layout.draw(batch,a>1?1:a);

		batch.setTransformMatrix(savedTransform);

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
		color.set(r,g,b,a);
		layout.setColor(r,g,b,a);
		layout.setColors(r,g,b,a);
	}
	public void setTint(Color color){
		this.color.set(color);
		layout.setColor(color);
		layout.setColors(color);
	}
	public void moveTo(float anchorX, float anchorY){
		moveAligned(anchorX,anchorY,Align.left);
	}
	public void moveAligned(float anchorX, float anchorY, int align){
		targetX = anchorX;
		targetY = anchorY;
		this.align = align;
		textHeight = getTextHeight();
		textWidth = getTextWidth();
		// horizontal alignment
		if ((align & Align.right)!=0){
			// The offset turns with the text; at 90 degrees (-zoom, 0) becomes (0, -zoom), so
			// right alignment moves the corner down instead of left, and at 0 degrees with zoom 2
			// and width 50 it moves left by 100.
			Vector2 off = new Vector2(-zoom,0);
			off.rotateDeg(getAngle());
			anchorX += off.x*textWidth;
			anchorY += off.y*textWidth;
		} else if ((align & Align.center)!=0){
			Vector2 off = new Vector2(-zoom*.5f,0);
			off.rotateDeg(getAngle());
			anchorX += off.x*textWidth;
			anchorY += off.y*textWidth;
		}
		// vertical alignment
		if ((align & Align.bottom)!=0){
			Vector2 off = new Vector2(0,zoom);
			off.rotateDeg(getAngle());
			anchorX += off.x*textHeight;
			anchorY += off.y*textHeight;
		} else if ((align & Align.top)==0){
			Vector2 off = new Vector2(0,zoom*.5f);
			off.rotateDeg(getAngle());
			anchorX += off.x*textHeight;
			anchorY += off.y*textHeight;
		}
		x=anchorX;
		y=anchorY;
		updateTransform();
	}

}
