package game.entity;

import com.badlogic.gdx.math.Vector2;

public class FrameSequence
{
	Vector2[] frames;
	boolean looping;
	
	public FrameSequence(Vector2[] frames,boolean looping)
	{
		this.frames=frames;
		this.looping=looping;
	}
	
	public int getFrameCount()
	{
		return frames.length;
	}
	
	/**
	 * n must be 0..getFrameCount()-1, else the array access throws.
	 */
	public Vector2 getFrame(int n)
	{
		return frames[n];
	}
	
	public boolean isLooping()
	{
		return looping;
	}
	
}
