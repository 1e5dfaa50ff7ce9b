/*
 * Keeps the given point array and loop flag without copying, so later changes to the array show
 * through getPoint.
 */
package game.entity;

import com.badlogic.gdx.math.Vector2;

public class PathPoints
{
	Vector2[] points;
	boolean looping;
	
	public PathPoints(Vector2[] frames,boolean looping)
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
	public Vector2 getPoint(int n)
	{
		return points[n];
	}
	
	public boolean isLooping()
	{
		return looping;
	}
	
}
