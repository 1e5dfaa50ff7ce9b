/*
 * Counts down to repeated firings for a target id. tick returns true once each time the remaining
 * time runs out, then restarts the countdown at interval. delay sets the wait before the first
 * firing, and toggle pauses or resumes.
 */
package game.entity;

public class RepeatTimer {
    public int targetId;
    public boolean reverse = false;
    private float interval;
    private float timeLeft;
    public float speedMul = -1.0f;
    /**
     * At -1 the count decrements to -2, -3 and so on and never reaches 0, so firing is unlimited.
     * A positive n allows n firings.
     */
    public int ticksLeft = -1;
    public boolean running = true;

    public RepeatTimer(int targetId, float interval, float delay){
        this.targetId = targetId;
        this.interval = interval;
        this.timeLeft = delay;
    }

    public void toggle(){
        this.running = !this.running;
    }

    public boolean tick(float delta){
        if (!this.running){
            return false;
        }

        if (ticksLeft == 0){
            return false;
        }

        // Any overshoot is dropped. For example, delay 0.5 with delta 0.2 fires on the third tick,
        // and the next countdown starts fresh at interval.
        timeLeft -= delta;
        if (timeLeft <= 0){
            ticksLeft -= 1;
            timeLeft = interval;
            return true;
        }
        return false;
    }
}
