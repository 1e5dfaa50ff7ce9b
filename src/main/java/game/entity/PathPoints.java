package game.entity;

public class PathPoints
{
	u1.m_2[] points;
	boolean looping;
	
	public PathPoints(u1.m_2[] frames,boolean looping)
	{
		this.points=frames;
		this.looping=looping;
	}
	
	public int getPointCount()
	{
		return points.length;
	}
	
	/**
	 * n must be 0..getPointCount()-1, else the array access throws.
	 */
	public u1.m_2 getPoint(int n)
	{
		return points[n];
	}
	
	public boolean isLooping()
	{
		return looping;
	}
	
}
