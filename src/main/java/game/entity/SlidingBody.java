package game.entity;

import n1.g_2;
import n1.j_2;
import u1.m_2;

public class SlidingBody extends g_2{
    float targetX, targetY;
    float slideSpeed;
    public float pauseTime;
    public float restAngle;
    public final m_2 shakeOffset = new m_2();
    public float spin = 0;
    public m_2 center = new m_2();
    public float shakeTime = 0;
    public float slideTime = 0;

    public SlidingBody(j_2 region){
        super(region);
    }

    /**
     * Records the values so resetShake and settle can reapply them.
     */
    @Override
    public void J(float x, float y){
        super.J(x, y);
        center.b = x;
        center.c = y;
    }

    public float getCenterX(){
        return F() + E() / 2;
    }

    public float getCenterY(){
        return G() + A()/ 2;
    }

    public void slideTo(float destX, float destY, float duration){
        targetX = destX;
        targetY = destY;
        // One rate from the x values is applied to both coordinates in updateSlide.
        slideSpeed = (destX - E()) / duration;
        slideTime = duration;
    }

    public void resetShake(){
        // stop
        shakeTime = 0;
        shakeOffset.l(0, 0);
        spin = 0;
        // Restores restAngle and reapplies the recorded values after a shake.
        O(this.restAngle);
        J(center.b, center.c);
    }

    void settle(){
        slideTime = 0;
        // Snaps exactly to the target, so per-frame steps cannot overshoot or fall short.
        Q(targetX, targetY);
        J(center.b, center.c);
    }

    public void updateSlide(float delta){
        // update pause
        if (pauseTime > 0){
            pauseTime -= delta;
            if (pauseTime > 0){
                return;
            }
            pauseTime = 0;
        }

        // update sliding
        if (slideTime > 0){
            slideTime -= delta;
            Q(E() + slideSpeed * delta,
                    A() + slideSpeed * delta);
            J(center.b, center.c);

            if (slideTime <= 0){
                settle();
            }
        }

        // update shake
        if (shakeTime > 0){
            shakeTime -= delta;
            // Offset and spin are rates, scaled by delta each frame.
            T(
                    shakeOffset.b * delta,
                    shakeOffset.c * delta);
            H(spin * delta);

            if (shakeTime <= 0){
                resetShake();
            }
        }
    }
}
