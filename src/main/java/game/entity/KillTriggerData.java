package game.entity;

/**
 * The trigger a "killtrigger" map object fires when the object it names is collected.
 */
public class KillTriggerData {
    LevelEntry trigger;

    public KillTriggerData(LevelEntry trigger) {
        this.trigger = trigger;
    }

    public LevelEntry getTrigger() {
        return trigger;
    }
}
