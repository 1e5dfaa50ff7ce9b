/*
 * Holds one trigger's settings: targetId, oneClick, reverse and contactBodyId come from the
 * constructor, and removeJoint and clicked start false.
 */
package game.entity;

/**
 * Data holder. rearmId, rearmId2 and speedMul stay at -1 until a caller sets them.
 */
public class TriggerData{
    public boolean oneClick;
    public boolean reverse;
    public int targetId;
    public boolean removeJoint = false;
    public boolean clicked = false;
    public int contactBodyId;
    public int rearmId = -1;
    public int rearmId2 = -1;
    public float speedMul = -1.0f;

    /**
     * No checks are made; every id is stored as given.
     */
    public TriggerData(int targetId, boolean oneClick, boolean reverse, int contactBodyId){
        this.targetId = targetId;
        this.oneClick = oneClick;
        this.reverse = reverse;
        this.contactBodyId = contactBodyId;
    }
}
