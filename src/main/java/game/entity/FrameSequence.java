package game.entity;

public class FrameSequence
{
	u1.m_2[] frames;
	boolean looping;
	
	public FrameSequence(u1.m_2[] frames,boolean looping)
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
	public u1.m_2 getFrame(int n)
	{
		return frames[n];
	}
	
	public boolean isLooping()
	{
		return looping;
	}
	
}
