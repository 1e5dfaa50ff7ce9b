package game.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Steps through the frames of a j_2 array over time. It can run forwards or in reverse and can
 * either loop or stop on the end frame. loopCount counts every pass through an end.
 */
public class FrameAnimator {

    private float frameDuration, elapsed;
    private int index;
    private int loopCount;
    private boolean loop = true;

    private boolean playing = true;

    private TextureRegion[] frames;

    protected int startIndex = 0;

    protected boolean reverse = false;

    private void advance() {
        elapsed -= frameDuration;
        if (reverse) index --;
        else index ++;

        // The reverse pass ends when index reaches 0, so frame 0 is treated as the end rather than
        // played as a normal step. A forward pass ends one step past the last frame. Example with
        // 4 frames forward: index goes 3 to 4, which equals length, so it wraps.
        if ((!reverse && index == frames.length) || (reverse && index <= 0)) {
            if (loop) {
                // A looping animation restarts at startIndex in both directions, not at the end it
                // came from. In reverse a startIndex of 0 is the end itself, so it restarts at the
                // last frame.
                index = reverse && startIndex <= 0 ? frames.length - 1 : startIndex;
            } else {
                if (reverse) index = 0;
                else index = frames.length - 1;
            }

            loopCount++;
            if (!loop) playing = false;
        }
    }

    public TextureRegion getFrame() {
        if (frames != null) return frames[index];
        else return null;
    }

    public TextureRegion getPreviousFrame(boolean includeLast) {
        if (frames != null){
            // On the last index this steps back one frame, unless that is also the first.
            if (index == frames.length - 1 && index > 0){
                return frames[index - 1];
            }
            else return frames[index];
        }
        else return null;
    }

    public int getIndex(){
        return index;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void reset() {
        seek(-1, false);
    }

    /**
     * A negative index picks the first frame for the chosen direction. Any other value is used as
     * given, with no range check. elapsed is kept.
     */
    public void seek(int index, boolean reverse) {
        this.reverse = reverse;
        if (index < 0) {
            if (reverse) this.index = frames.length - 1;
            else this.index = 0;
        }
        else this.index = index;
        playing = true;
    }

    public void resetDirected(boolean reverse) {
        seek(-1, reverse);
    }

    public void stop() {
        playing = false;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public void update(float delta) {
        // A frameDuration of 0 or less would make the while loop below run forever, so update does
        // nothing in that case.
        if (frameDuration <= 0 || !playing) return;
        elapsed += delta;
        // A large delta can advance several frames in one call. Example: duration 0.1 and delta
        // 0.25 give two advances and leave 0.05 in elapsed.
        while (elapsed >= frameDuration) {
            advance();
        }
    }

    public void setFrames(TextureRegion[] frames, float frameDuration){
        setFramesDirected(frames, frameDuration, false);
    }

    public void setFramesDirected(TextureRegion[] frames, float frameDuration, boolean reverse) {
        this.frames = frames;
        this.frameDuration = frameDuration;
        this.elapsed = 0;
        // The reverse argument only chooses the starting frame. It does not change this.reverse or
        // playing.
        if (reverse) this.index = frames.length - 1;
        else this.index = 0;
        this.loopCount = 0;
    }

    public void setLoop(boolean loop, int startIndex) {
        this.loop = loop;
        this.startIndex = startIndex;
    }


}
