/*
 * Wraps one TriggerData, which getTrigger hands back exactly as given.
 */
package game.entity;

/**
 * The trigger a "killtrigger" map object fires when the object it names is collected.
 */
public class KillTriggerData {
    TriggerData trigger;

    public KillTriggerData(TriggerData trigger) {
        this.trigger = trigger;
    }

    public TriggerData getTrigger() {
        return trigger;
    }
}
