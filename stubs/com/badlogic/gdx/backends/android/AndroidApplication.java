// Stand-in for the engine's Android backend (AndroidApplication): an Activity whose initialize(listener) sets the engine globals, creates and resizes the listener, renders a frame about every 16 ms on the main Looper, forwards touches and keys, keeps preferences in SharedPreferences and local files in getFilesDir().
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Application.ApplicationType;
import java.util.HashMap;
import java.util.Map;

public class AndroidApplication extends Activity implements Application {

    static final long FRAME_MS = 16;

    protected ApplicationListener listener;
    protected final Graphics graphics = new Graphics();
    protected final Input input = new Input();
    protected final Audio audio = new Audio();
    protected final Files files = new Files();
    private final Map<String, Preferences> preferences = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::renderFrame;
    private long lastFrameTime;
    private boolean running, paused;

    public void initialize(ApplicationListener listener) {
        this.listener = listener;
        setContentView(new GameView(this));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        graphics.width = metrics.widthPixels;
        graphics.height = metrics.heightPixels;
        Files.localRoot = getFilesDir();
        Gdx.install(this, graphics, audio, input, files);
        listener.create();
        listener.resize(graphics.width, graphics.height);
        startLoop();
    }

    private void startLoop() {
        running = true;
        lastFrameTime = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MS);
    }

    private void renderFrame() {
        if (!running) return;
        long now = SystemClock.uptimeMillis();
        graphics.deltaTime = (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        listener.render();
        if (running) handler.postDelayed(frame, FRAME_MS);
    }

    @Override
    protected void onPause() {
        if (running) {
            running = false;
            handler.removeCallbacks(frame);
            paused = true;
            listener.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            listener.resume();
            startLoop();
        }
    }

    @Override
    protected void onDestroy() {
        if (listener != null) {
            running = false;
            handler.removeCallbacks(frame);
            listener.dispose();
            listener = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == Input.BACK && !input.isCatchBackKey()) return super.onKeyDown(keyCode, event);
        input.setKey(keyCode, true);
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == Input.BACK && !input.isCatchBackKey()) return super.onKeyUp(keyCode, event);
        input.setKey(keyCode, false);
        return true;
    }

    /** exit(): stops rendering and finishes the activity; dispose follows in onDestroy. */
    @Override
    public void exit() {
        running = false;
        handler.removeCallbacks(frame);
        handler.post(this::finish);
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public void log(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public Preferences getPreferences(String name) {
        return preferences.computeIfAbsent(name,
                n -> new AndroidPreferences(getSharedPreferences(n, Context.MODE_PRIVATE)));
    }

    /** The view the game runs in: its touches go to the input processor, its size to resize. */
    class GameView extends View {
        GameView(Context context) {
            super(context);
            setFocusable(true);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (listener != null && (w != graphics.width || h != graphics.height) && w > 0 && h > 0) {
                graphics.width = w;
                graphics.height = h;
                listener.resize(w, h);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            InputProcessor processor = input.getInputProcessor();
            if (processor == null) return true;
            int index = event.getActionIndex();
            int pointer = event.getPointerId(index);
            int x = (int) event.getX(index), y = (int) event.getY(index);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    processor.touchDown(x, y, pointer, 0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        processor.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    processor.touchUp(x, y, pointer, 0);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /** Preferences (e1.o_2) kept in SharedPreferences; puts are written on flush(). */
    static class AndroidPreferences implements Preferences {
        private final SharedPreferences shared;
        private SharedPreferences.Editor editor;

        AndroidPreferences(SharedPreferences shared) {
            this.shared = shared;
        }

        private SharedPreferences.Editor edit() {
            if (editor == null) editor = shared.edit();
            return editor;
        }

        @Override public int getInteger(String key, int defValue) { return shared.getInt(key, defValue); }
        @Override public Preferences putInteger(String key, int value) { edit().putInt(key, value); return this; }
        @Override public int getInteger(String key) { return shared.getInt(key, 0); }
        @Override public boolean contains(String key) { return shared.contains(key); }
        @Override public boolean getBoolean(String key, boolean defValue) { return shared.getBoolean(key, defValue); }
        @Override public Preferences putBoolean(String key, boolean value) { edit().putBoolean(key, value); return this; }
        @Override public long getLong(String key, long defValue) { return shared.getLong(key, defValue); }
        @Override public Preferences putLong(String key, long value) { edit().putLong(key, value); return this; }

        @Override
        public void flush() {
            if (editor != null) {
                editor.commit();
                editor = null;
            }
        }
    }
}
