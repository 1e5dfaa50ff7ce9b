/*
 * Loads textures, sounds and Spriter animations through libGDX and keeps each in a map keyed by
 * name. While queuing is true, the queue* calls add LoadTask entries and raise queueWeight;
 * processBatch or finishQueue then pops them through loadNext, which picks a load* method by task
 * kind. Each load* method reads queuing when it runs, not when the task was queued, to choose
 * between the queued* and direct* maps. Lookups try the queued map before the direct one. Every
 * load first uses the plain file handle and, if that throws, tries again through
 * WrappedFileHandle.
 */
package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Queue;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.LibGdxLoader;
import com.brashmonkey.spriter.SCMLReader;

import io.WrappedFileHandle;

import java.util.HashMap;

/**
 * Loads textures, sounds and animations. Work done while queuing is true goes into the queued*
 * maps. Once stopQueuing is called, it goes into the direct* maps, which disposeDirect frees on
 * their own.
 */
public class AssetLoader {
    /**
     * Values stored in LoadTask.kind. loadNext compares against these three, so a task of any
     * other kind is removed from the queue without loading anything.
     */
    byte textureKind = 0;
    byte soundKind = 1;
    byte animationKind = 2;

    /**
     * Counts tasks added since the last finishQueue and serves as the 100% mark in getProgress.
     * Only finishQueue resets it, so tasks drained by processBatch keep counting toward the total.
     */
    float queueWeight = 0;

    public boolean queuing = true;

    /**
     * Pairs parsed Spriter Data with the LibGdxLoader that loaded its images. dispose frees only
     * the loader.
     */
    public static class CachedAnimation{

        public LibGdxLoader loader;
        public Data data;

        public CachedAnimation(Data data, LibGdxLoader loader) {
            this.data = data;
            this.loader = loader;
        }

        public void dispose(){
            loader.dispose();
        }
    }

    /**
     * FIFO of pending tasks: the queue methods append at the back and loadNext takes from the
     * front.
     */
    Queue<LoadTask> queue = new Queue<>();
    HashMap<String, Texture> queuedTextures = new HashMap<>();
    HashMap<String, Sound> queuedSounds = new HashMap<>();
    HashMap<String, CachedAnimation> queuedAnimations = new HashMap<>();

    HashMap<String, Texture> directTextures = new HashMap<>();
    HashMap<String, CachedAnimation> directAnimations = new HashMap<>();
    HashMap<String, Sound> directSounds = new HashMap<>();

    /**
     * Names of queued textures. Only addToQueue fills it and only stopQueuing empties it;
     * isQueueDone reads it.
     */
    Queue<String> pendingNames = new Queue<>();

    /**
     * Third map tried by getAnimation, after the queued and direct maps. dispose frees and clears
     * it along with the rest.
     */
    HashMap<String, CachedAnimation> loadedAnimations = new HashMap<>();

    public int getProgress(){
        if (queueWeight > 0){
            // This is the share of queueWeight still waiting, taken away from 100. Example: weight
            // 8 and queue.size 2 give 100 - (int)(2 / 0.08) = 75. A weight of 0 reads as 100.
            return 100 - (int) (queue.size / (queueWeight / 100.f));
        }
        else return 100;
    }

    public CachedAnimation getAnimation(String filename){
        if (queuedAnimations.containsKey(filename)){
            return queuedAnimations.get(filename);
        }
        else if (directAnimations.containsKey(filename)){
            return directAnimations.get(filename);
        }
        else if (loadedAnimations.containsKey(filename)){
            return loadedAnimations.get(filename);
        }
        return null;
    }

    void loadNext(){
        // first() on an empty libGDX Queue throws, so every caller checks isEmpty before calling
        // loadNext.
        LoadTask task = queue.first();
        queue.removeFirst();

        FileHandle file = Gdx.files.internal(task.path);
        if (task.kind == textureKind){
            loadTexture(file, task.name);
        }
        else if (task.kind == soundKind){
            loadSound(file, task.name);
        }
        else if (task.kind == animationKind){
            // Animations from the queue always load with scale 100, the value the two-argument
            // queueAnimation also uses.
            loadAnimation(file, task.name, 100);
        }

    }

    public Sound getSound(String filename){
        if (queuedSounds.containsKey(filename)){
            return queuedSounds.get(filename);
        }
        else if (directSounds.containsKey(filename)){
            return directSounds.get(filename);
        }
        else return null;
    }

    public Texture getTexture(String filename){
        if (queuedTextures.containsKey(filename)){
            return queuedTextures.get(filename);
        }
        else if (directTextures.containsKey(filename)){
            return directTextures.get(filename);
        }
        else return null;
    }

    /**
     * On a miss, loadTexture stores the new texture in the queued or direct map according to the
     * current queuing flag.
     */
    public Texture getOrLoadTexture(String file, String name){
        if (queuedTextures.containsKey(name)){
            return queuedTextures.get(name);
        }
        else if (directTextures.containsKey(name)){
            return directTextures.get(name);
        }
        else {
            Texture tex = loadTexture(Gdx.files.internal(file), name);
            return tex;
        }
    }

    /**
     * Only directTextures is checked here. A name that exists only in queuedTextures therefore
     * gets a second, separate texture in the direct map.
     */
    public Texture getOrLoadDirectTexture(String file, String name){
        if (directTextures.containsKey(name)){
            return directTextures.get(name);
        }
        else {
            return loadTextureDirect(Gdx.files.internal(file), name);
        }
    }

    public boolean isQueueEmpty(){
        return queue.isEmpty();
    }

    public void queueAnimation(String filename, String name){
        if (queuing) {
            queue.addLast(new LoadTask(animationKind, filename, name, false));
            queueWeight += 1.f;
        }
        else {
            // Outside queuing, nothing is loaded when any of the three animation maps already
            // holds the name.
            if (getAnimation(name) == null){
                loadAnimation(Gdx.files.internal(filename), name, 100);
            }
        }
    }

    public void queueAnimation(String filename, String name, int scale){
        if (queuing) {
            queue.addLast(new LoadTask(animationKind, filename, name, false));
            queueWeight += 1.f;
        }
        else {
            if (getAnimation(name) == null){
                loadAnimation(Gdx.files.internal(filename), name, scale);
            }
        }
    }

    void loadAnimation(FileHandle file, String name, int scale){
        Data aniData;
        try {
            // The first attempt parses the raw stream without a scale. The scale value only takes
            // effect on the WrappedFileHandle retry below.
            SCMLReader anim = new SCMLReader(file.read());
            aniData = anim.getData();
        }
        catch (Exception ex) {
            SCMLReader anim = new SCMLReader(new WrappedFileHandle(file).read(), scale);
            aniData = anim.getData();
        }

        LibGdxLoader apply = new LibGdxLoader(aniData);
        // Image paths in the animation are resolved against the folder that holds the animation
        // file.
        apply.load(file.parent());

        if (queuing){
            queuedAnimations.put(name, new CachedAnimation(aniData, apply));
        }
        else {
            directAnimations.put(name, new CachedAnimation(aniData, apply));
        }
    }

    public void queueSound(String filename, String name){
        if (queuing) {
            queue.addLast(new LoadTask(soundKind, filename, name, false));
            queueWeight += 1.f;
        }
        else {
            if (getSound(name) == null){
                loadSound(Gdx.files.internal(filename), name);
            }
        }
    }

    void loadSound(FileHandle file, String name){
        Sound sound;

        try {
            sound = Gdx.audio.newSound(file);
        }
        catch (Exception ex){
            // Same fallback as for textures: if creating the sound from the plain handle throws,
            // it is read again through WrappedFileHandle.
            sound = Gdx.audio.newSound(new WrappedFileHandle(file));
        }

        if (queuing){
            queuedSounds.put(name, sound);
        }
        else {
            directSounds.put(name, sound);
        }
    }

    public void queueTexture(String filename, String name){
        // Texture tasks also go into pendingNames, which isQueueDone checks.
        if (queuing) addToQueue(filename, name, false);
        else getOrLoadTexture(filename, name);
    }

    private Texture loadTexture(FileHandle file, String name) {
        Texture texture;
        try {
            texture = new Texture(file);
        }
        catch (Exception ex) {
            texture = new Texture(new WrappedFileHandle(file));
        }
        // Linear filtering for both minification and magnification, applied to every texture this
        // method loads.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        if (queuing){
            // HashMap.put returns the texture that was under this name before, and that texture is
            // disposed so a queued reload does not keep two textures for one name.
            Texture old = queuedTextures.put(name, texture);
            if (old != null) old.dispose();
        }
        else {
            directTextures.put(name, texture);
        }
        return texture;
    }

    /**
     * Ignores the queuing flag and always stores the texture in directTextures, which is why
     * getOrLoadDirectTexture can call it at any time.
     */
    Texture loadTextureDirect(FileHandle file, String name){
        Texture texture;
        try {
            texture = new Texture(file);
        }
        catch (Exception ex) {
            texture = new Texture(new WrappedFileHandle(file));
        }
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        directTextures.put(name, texture);
        return texture;
    }

    public boolean isQueueDone(){
        // Only textures are checked. Queued sounds and animations never hold this back.
        for (String n : pendingNames) {
            if (queuedTextures.get(n) == null) return false;
        }
        return true;
    }

    /**
     * Loads every remaining task right away, then zeroes queueWeight so getProgress returns 100.
     */
    public void finishQueue(){
        while (!queue.isEmpty()){
            loadNext();
        }
        queueWeight = 0;
    }

    /**
     * After this call, queue* methods load immediately, and loads still taken from the queue land
     * in the direct maps because each load reads the flag.
     */
    public void stopQueuing(){
        pendingNames.clear();
        queuing = false;
    }

    /**
     * Adds to pendingNames as well as to the queue. It does not check queuing, so a direct call
     * queues a texture even after stopQueuing.
     */
    public void addToQueue(String file, String name, boolean reload){
        queue.addLast(new LoadTask(textureKind, file, name, reload));
        pendingNames.addLast(name);
        queueWeight += 1.f;
    }

    /**
     * One queued load: kind selects the loader in loadNext, path is opened as an internal file,
     * and name is the key in the maps.
     */
    static class LoadTask{
        byte kind;
        String path, name;
        boolean reload;

        public LoadTask(byte kind, String filename, String name, boolean reload){
            this.kind = kind;
            this.path = filename;
            this.name = name;
            this.reload = reload;
        }
    }

    public void reloadTexture(String filename, String name){
        // The queued and direct entries are disposed before the texture is queued or loaded again.
        disposeTexture(name);
        queueTexture(filename, name);
    }

    /**
     * Loads one task, then a second only if less than 10 ms have passed since the start, and a
     * third and fourth only while under 11 ms. Example: loads of 3 ms each finish at 3, 6 and 9
     * ms, so all four run; a first load of 12 ms stops the call after one task.
     */
    public void processBatch(){
        long time = System.currentTimeMillis();

        if (!queue.isEmpty()){
            loadNext();
        }
        if (System.currentTimeMillis() - time < 10){
            if (!queue.isEmpty()){
                loadNext();
            }
            if (System.currentTimeMillis() - time < 11){
                if (!queue.isEmpty()){
                    loadNext();
                }
                if (System.currentTimeMillis() - time < 11){
                    if (!queue.isEmpty()){
                        loadNext();
                    }
                }
            }
        }
    }

    /**
     * Frees every texture, sound and animation loader in all seven maps and then empties them.
     */
    public void dispose(){
        for (Texture m : queuedTextures.values()){
            m.dispose();
        }
        for (Texture m : directTextures.values()){
            m.dispose();
        }
        for (Sound m : queuedSounds.values()){
            m.dispose();
        }
        for (Sound m : directSounds.values()){
            m.dispose();
        }
        for (CachedAnimation a : queuedAnimations.values()){
            a.dispose();
        }
        for (CachedAnimation a : directAnimations.values()) {
            a.dispose();
        }
        for (CachedAnimation a : loadedAnimations.values()) {
            a.dispose();
        }
        queuedTextures.clear();
        directTextures.clear();
        queuedSounds.clear();
        directSounds.clear();
        queuedAnimations.clear();
        directAnimations.clear();
        loadedAnimations.clear();
    }

    /**
     * Frees only the direct maps, so anything loaded while queuing stays available.
     */
    public void disposeDirect(){
        for (Texture m : directTextures.values()){
            m.dispose();
        }
        for (CachedAnimation a : directAnimations.values()) {
            a.dispose();
        }
        for (Sound m : directSounds.values()){
            m.dispose();
        }

        directAnimations.clear();
        directTextures.clear();
        directSounds.clear();
    }

    /**
     * Removes the name from both texture maps. pendingNames keeps it, so isQueueDone returns false
     * until the name is loaded into the queued map again.
     */
    public void disposeTexture(String name){
        Texture texture = queuedTextures.remove(name);
        if (texture != null){
            texture.dispose();
        }
        texture = directTextures.remove(name);
        if (texture != null){
            texture.dispose();
        }
    }
}
