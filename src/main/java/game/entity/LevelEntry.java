package game.entity;

/**
 * Data holder. phase, previous and speed stay at -1 until a caller sets them.
 */
public class LevelEntry{
    public boolean enabled;
    public boolean count;
    public int kind;
    public boolean done = false;
    public boolean cooldown = false;
    public int active;
    public int phase = -1;
    public int previous = -1;
    public float speed = -1.0f;

    public LevelEntry(int kind, boolean enabled, boolean count, int active){
        this.kind = kind;
        this.enabled = enabled;
        this.count = count;
        this.active = active;
    }
}
