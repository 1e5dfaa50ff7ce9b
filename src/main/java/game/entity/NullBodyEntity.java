package game.entity;

public class NullBodyEntity extends PhysicsEntity
{
	/**
	 * Zero size and no body; init skips setUserData(this) for null.
	 */
	protected NullBodyEntity()
	{
		super(null,0,0);
	}
}
