/*
 * Acts as the libGDX application listener for the game and holds its shared state: settings and
 * progress read from the "settingsFarm" preferences and two local binary files, gold, lives, ad
 * timing and purchase hooks. create() loads settings, queues assets, sets up cameras for a world
 * 853 units tall, loads music, then level records and the saved point total, and finally builds
 * the SceneStack that render(), resize() and pause() drive. Progress changes go through methods
 * such as updateLevelRecord, setStarMask and claimAdGold, which update totals and write them back
 * at once. Ads, leaderboards, logging and store calls go through an optional PlatformBridge, and
 * each of them does nothing when it is null.
 */
package com.raldavik.mkenin.runner;

import game.core.AssetLoader;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import core.GameUtils;
import core.Localizer;
import com.badlogic.gdx.Application.ApplicationType;
import game.core.SceneStack;

import x1.f_2;
import x1.i_2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FarmGame implements ApplicationListener {

    /**
     * Tested only by getStoreUrl, where it is checked after iOS and before Android.
     */
    static public boolean isHuawei;
    final static String leaderboard="CgkIssn45toXEAIQAQ";
    /**
     * Static, so playSound and the other static helpers can read it without an instance;
     * loadSettings sets it from the "sound" key.
     */
    public static boolean soundOn=false;
    public static float aspectRatio=0.5f;
    /**
     * Stays -1 until create() derives it from the screen's aspect ratio.
     */
    public static float screenWidth=-1;
    public static float halfScreenWidth;
    public static float halfScreenHeight;
    public static PurchaseHandler purchaseListener;
    public static AssetLoader assets;

    public static BitmapFont arialFont;
    public static BitmapFont railwayFont;
    /**
     * Each entry becomes a consumable product id in queryProducts by appending it to
     * "com.gold.runner.".
     */
    public final static String[] goldPackIds={
            "50000",
    };
    public static int spareCount=46;

    /**
     * Does nothing while sound is off or when the sound is null, so callers need not check either.
     */
    public static void playSound(Sound sound){
        if(soundOn&&sound!=null) sound.play();
    }

    public static void playSound(Sound sound,float volume){
        if(soundOn&&sound!=null) sound.play(volume);
    }

    /**
     * Goes through the static assets loader, so it must not run before loadAssets has created it.
     */
    public static void playSoundByName(String name){
        if(soundOn) playSound(assets.getSound(name));
    }

    public static void playSoundByNameWithVolume(String name,float volume){
        if(soundOn) playSound(assets.getSound(name),volume);
    }

    /**
     * Returns false for styles 12, 13 and 22 and true for every other value, negatives included.
     */
    public static boolean isPlayableStyle(int style){
        if(style>=12 && style<=13) return false;
        if(style==22) return false;
        return true;
    }

    /**
     * Listed styles get a fixed offset, positive or negative; any other style gets 0.
     */
    public static float getStyleModifier(int style){
        if(style==24) return 0.12f;
        if(style==16) return 0.14f;
        if(style==19) return 0.02f;
        if(style==21) return -0.03f;
        if(style==18) return -0.04f;
        return 0;
    }

    /**
     * A stored time of 0 means the level has no best time yet, which updateLevelRecord also
     * depends on.
     */
    public boolean hasTime(int level){
        return times[level]>0;
    }



    public boolean firstRunGame=true;
    public int continuePrice=5000;
    public boolean firstRescueLive=true;
    public int crossPromoMode=1;
    public boolean reserveFlagE=true;
    public boolean reserveFlagF=false;
    public boolean freeHeartEnabled=true;
    public boolean freeRewardDouble=true;
    public boolean reserveFlagI=false;
    public int reserveCountJ=3;
    public int reserveCountK=1;

    public boolean firstRunToLevel0=true;
    public boolean firstShowSkins=true;
    public boolean skipFullscreenFirstLevels=true;
    public boolean skipFullscreenOnGameOver=false;
    public boolean skipSecondFullscreen=false;
    public boolean showBannerInGame=true;
    public boolean firstShowMasks=true;
    public int fullscreenSkipWins=3;
    public int fullscreenAfterDeath=-1;
    public int fullscreenDelay=2;
    /**
     * Set when the object is built, so the first interstitial also waits the full
     * minSecondsToFullscreen interval.
     */
    long lastInterstitialTime=System.currentTimeMillis();
    public int minSecondsToFullscreen=90;
    public boolean pauseFullscreenWithReward=true;
    public boolean showFullscreenShopQuit=true;
    public boolean showFullscreenWithSkin=false;
    public boolean newFullscreenTypeShow=true;
    public boolean newFullscreenIfTakeSkin=true;
    public boolean useNewMenu=true;
    public int magnets=2;
    public int activeMagnets=0;
    public boolean reserveFlagCapF=false;
    /**
     * Star thresholds indexed by mask level, read by getCurrentMaskLevel; applyStarsBonus and
     * setStarMask can replace an entry with a stored 0 or 1.
     */
    public int[] maskStars={0,6,12,20,28,35,43,50,59,67,78,89,100,115,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000};
    /**
     * Gold cost per style; clearStyleGold and applyStyleBonus set an entry to 0 and add
     * styleBonusGold to totalPoints.
     */
    public int[] styleGoldCosts={0,1500,1500,2000,3000,3000,1500,1000};
    public int styleBonusGold=500;
    public boolean getSkinVideo=true;
    public boolean getSkinVideoForStars=true;
    public boolean dontLogin=false;
    public boolean purchaseInProgress=false;
    /**
     * Keyed by product id; BillingListener.f sends a completed purchase to the handler whose key
     * matches it.
     */
    Map<String,PurchaseHandler> purchaseHandlers=new HashMap<String,PurchaseHandler>();


    public String lastMessage=null;
    public boolean endGameMessage=false;
    public boolean musicOn=false;
    private int levelType=0;
    public boolean adsDisabled=true;
    public boolean unlockedAll=false;
    /** Hides the menu's panel button. */
    public boolean panelButtonHidden=false;
    /** Cleared by SceneStack after each scene it creates. */
    public boolean sceneFlag;


    public int currentLevel=0;
    public int screenActive=0;
    /**
     * Null when the game runs without a platform; every bridge call below checks it first.
     */
    PlatformBridge platform;
    /**
     * True only with a platform, and cleared in create() if either music track fails to load.
     */
    boolean musicAvailable=false;
    public int reserveCountC0=2;
    public int maxLives=2;
    /** Lives left in the level being played. */
    public int lives;
    public boolean inGame, playing, levelFinished;
    /** Read by the level screen when it starts. */
    public int offset;
    public float playTime;
    public int totalStars=0;
    public int gold=0;
    public int[] heartPrices={0,0,500,3000,6000,10000,15000,22000,30000};
    public int numDaysPlayed=0;
    public int lastDayClaim=-1;
    public int lastDayConnect=-1;
    public int today=-1;
    public int randomBallPrice=10000;
    public int goldsForAds=1500;
    public int selectedBall=0;
    public int trialBall=-1;

    public int selectedStyle=0;
    public int trialStyle=-1;
    /**
     * loadSettings replaces this with the stored "needTime" value, or two minutes when none is
     * stored.
     */
    public long needTime=10*60*1000;
    public long timeToLive=0;
    public boolean reserveFlagT0=true;
    public int totalPoints=0;

    public int levelCount=25;
    /**
     * Best star count per level, parallel to scores and times; all three have levelCount entries.
     */
    private byte[] starBytes;
    private int[] scores;
    private float[] times;
    float totalTime=0;
    /** 0 ru, 1 en, 2 es, 3 de, 4 uk, 5 tr, 6 pt */
    int language=0;


    public PlatformBridge.AdListener interstitialCallback=null;
    float elapsedTime;
    InputProcessor inputProcessor;
    Localizer localizer;
    Music menuMusic;
    Music gameMusic;
    Viewport viewport;

    /**
     * The arrays are sized here, so levelCount must be final before this point; saved files with
     * more entries than the arrays can hold fail partway through loading.
     */
    public FarmGame(PlatformBridge platform){
        // without a platform there are more levels
        if(platform==null) levelCount=42;
        starBytes=new byte[levelCount];
        scores=new int[levelCount];
        times=new float[levelCount];
        if(platform!=null){
            this.platform=platform;
            musicAvailable=true;
        }
    }


    /**
     * Keeps totalPoints and totalStars as running sums by swapping the old best for the new one.
     * Example: totalPoints 900 with a stored score of 300 and a new 500 gives 600 + 500 = 1100. A
     * better score and a better time are kept separately, so one run can improve one and not the
     * other.
     */
    public void updateLevelRecord(int levelId,int points,byte stars,float time){
        if(points>scores[levelId]){
            int otherPoints=totalPoints-scores[levelId];
            scores[levelId]=points;
            totalPoints=otherPoints+points;
        }
        // A stored 0 means no time yet, so the first finish is always saved, and after that only a
        // lower time replaces it.
        if(times[levelId]==0 || time<times[levelId]) times[levelId]=time;
        if(stars>starBytes[levelId]){
            int otherStars=totalStars-starBytes[levelId];
            starBytes[levelId]=stars;
            totalStars=otherStars+stars;
        }
        // submitScore saves "allpoints" before sending it, so the total survives even without a
        // platform.
        submitScore(leaderboard,totalPoints);

        // Both files are written again in full on every call, not only when a record improved.
        saveLevels();
        saveTimes();
    }

    public void startMenuMusic(){
        // Loads both tracks only when menuMusic is null, for example after stopAndDisposeMusic, so
        // a second call does not open the files again.
        if(musicAvailable && musicOn && menuMusic==null){
            menuMusic=Gdx.audio.newMusic(Gdx.files.internal("sounds/menuMusic.mp3"));
            menuMusic.setLooping(true);
            menuMusic.setVolume(0.3f);
            gameMusic=Gdx.audio.newMusic(Gdx.files.internal("sounds/gameMusic.mp3"));
            gameMusic.setLooping(true);
            gameMusic.setVolume(0.3f);

        }

    }

    void loadFarmer(){
        assets.queueAnimation("farmer/farmer.scml","farmer");
    }

    public void markFirstRescueDone(){
        firstRescueLive=false;
        // Writes under the key "firstResqueLive", which loadSettings reads back.
        Preferences prefs=Gdx.app.getPreferences("settingsFarm");
        prefs.putBoolean("firstResqueLive",firstRescueLive);
        prefs.flush();
    }

    /**
     * Reads the file saveLevels writes: an int count, then one star byte and one int score per
     * level, adding both to the running totals as it goes.
     */
    void loadStarsData(){
        DataInputStream stream=null;
        try{
            FileHandle handle=Gdx.files.local("farmLevels0.stn");
            if(handle.exists()){
                InputStream ins=handle.read();
                stream=new DataInputStream(ins);
                // The loop trusts this count; it is not capped at levelCount as it is in
                // loadTimes.
                int size=stream.readInt();
                int i;
                for(i=0;i<size;i++){
                    starBytes[i]=stream.readByte();
                    scores[i]=stream.readInt();
                    totalPoints+=scores[i];
                    totalStars+=starBytes[i];
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            try{
                if(stream!=null) stream.close();
            }catch(IOException ex){

            }
        }
    }

    /**
     * Reads the file saveTimes writes: an int count, then one float per level, and stops at
     * levelCount even if the file holds more.
     */
    void loadTimes(){
        DataInputStream stream=null;
        try{
            FileHandle handle=Gdx.files.local("farmLevelsTime.stn");
            if(handle.exists()){
                InputStream ins=handle.read();
                stream=new DataInputStream(ins);
                int size=stream.readInt();
                int i;
                for(i=0;i<size&&i<levelCount;i++){
                    times[i]=stream.readFloat();
                    totalTime+=times[i];
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            try{
                if(stream!=null) stream.close();
            }catch(IOException e){

            }
        }
    }

    public void showInterstitial(){
        if(platform!=null) platform.showInterstitial(interstitialCallback);
    }

    public void reportError(Exception e){
        if(platform!=null) platform.reportError(e);
    }

    /**
     * Keeps the processor in a field as well as installing it, and asks the input system to catch
     * the back key.
     */
    public void setInputProcessor(InputProcessor inputProcessor){
        this.inputProcessor=inputProcessor;
        Gdx.input.setInputProcessor(inputProcessor);
        Gdx.input.setCatchBackKey(true);
        GameUtils.setCatchKey(Input.Keys.BACK,false);
    }

    /**
     * Pauses only a track that is actually playing while both sound and music are on; otherwise
     * nothing happens.
     */
    public void pauseGameMusic(){
        if(musicAvailable && gameMusic!=null){
            if(soundOn && musicOn && gameMusic.isPlaying()) gameMusic.pause();
        }
    }

    public void showMessage(String eventName){
        if(platform!=null) platform.showMessage(eventName);
    }

    /**
     * Checks musicAvailable but not gameMusic, so gameMusic must already be loaded.
     * stopAndDisposeMusic sets it to null and startMenuMusic loads it again.
     */
    public void resumeGameMusic(){
        if(musicAvailable){
            if(soundOn && musicOn){
                if(!gameMusic.isPlaying()) gameMusic.play();
            }
        }
    }

    /**
     * Like resumeGameMusic, it reads menuMusic without a null check, so the track must already be
     * loaded.
     */
    public void resumeMenuMusic(){
        if(musicAvailable){
            if(soundOn && musicOn){
                if(!menuMusic.isPlaying()) menuMusic.play();
            }

        }
    }

    /**
     * Queues four vertical moves of coef units, down, up, down, up, each lasting time, so the
     * actor ends where it began.
     */
    public void addWobble(Actor target,float coef,boolean loop,float time){
        ParallelAction sequence=Actions.sequence();
        sequence.addAction(Actions.moveBy(0,-coef,time));
        sequence.addAction(Actions.moveBy(0,coef,time));
        sequence.addAction(Actions.moveBy(0,-coef,time));
        sequence.addAction(Actions.moveBy(0,coef,time));
        // A true loop wraps the moves once; a false loop repeats them forever.
        if(loop) target.addAction(Actions.parallel(sequence));
        else target.addAction(Actions.forever(sequence));
    }

    /**
     * The rotation and the horizontal shake are added as two actions, so they run at the same
     * time; each returns the actor to its start, 12 degrees and 30 units away and back.
     */
    public void addShakeEffect(Actor target,float time,boolean makeRotate){
        if(makeRotate){

            ParallelAction rotateSequence=Actions.sequence();
            rotateSequence.addAction(Actions.rotateBy(12,time));
            rotateSequence.addAction(Actions.rotateBy(-12,time));
            target.addAction(Actions.parallel(rotateSequence));
        }
        ParallelAction sequence=Actions.sequence();
        sequence.addAction(Actions.moveBy(-30,0,time));
        sequence.addAction(Actions.moveBy(30,0,time));
        target.addAction(Actions.parallel(sequence));
    }

    /**
     * Shrinks the y scale by 0.02 and restores it twice, ending at the starting scale.
     */
    public void addPulse(Actor target,float time){
        ParallelAction scaleSequence=Actions.sequence();
        scaleSequence.addAction(Actions.scaleBy(0,-0.02f,time));
        scaleSequence.addAction(Actions.scaleBy(0,0.02f,time));
        scaleSequence.addAction(Actions.scaleBy(0,-0.02f,time));
        scaleSequence.addAction(Actions.scaleBy(0,0.02f,time));
        target.addAction(Actions.parallel(scaleSequence));
    }

    /**
     * Stores the listener in the static field that queryProducts later passes to BillingListener.
     */
    public void setPurchaseListener(PurchaseHandler purchaseListener){
        this.purchaseListener=purchaseListener;
        billing.c();
    }

    /**
     * A stored total above 0 replaces totalPoints outright; create() calls this after
     * loadStarsData, so that saved total wins over the sums built up while loading.
     */
    void loadAllPoints(){
        Preferences prefs=Gdx.app.getPreferences("settingsFarm");
        int allPoints=prefs.getInteger("allpoints",0);
        if(allPoints>0) totalPoints=allPoints;
    }

    void loadSettings(){
        Preferences prefs=Gdx.app.getPreferences("settingsFarm");

        // A stored choice wins; without one the system language is matched by prefix, and anything
        // unmatched, including the "en" returned without a platform, maps to 1.
        if(prefs.contains("languageNew")) language=prefs.getInteger("languageNew",1);
        else{
            String language=getSystemLanguage();
            // The two prefixes on each line allow both a short code and a longer name; the order
            // matters only if two prefixes overlap.
            if(language.startsWith("\u0440\u0443\u0441") || language.startsWith("ru")) this.language=0;
            else if(language.startsWith("esp") || language.startsWith("es")) this.language=2;
            else if(language.startsWith("deu") || language.startsWith("de")) this.language=3;
            else if(language.startsWith("uk") || language.startsWith("укр")) this.language=4;
            else if(language.startsWith("tr") || language.startsWith("tur")) this.language=5;
            else if(language.startsWith("pt") || language.startsWith("por")) this.language=6;
            else this.language=1;
        }

        soundOn=prefs.getBoolean("sound",true);
        musicOn=prefs.getBoolean("music",true);

        levelType=prefs.getInteger("levelType",0);
        screenActive=prefs.getInteger("screenctive",0);
        crossPromoMode=prefs.getInteger("showStartCrossPromo",2);
        selectedBall=prefs.getInteger("maskactive",0);
        selectedStyle=prefs.getInteger("styleActive",0);
        endGameMessage=prefs.getBoolean("endgamemessage2",false);
        pauseFullscreenWithReward=prefs.getBoolean("pauseFullScreenWithReward",true);
        adsDisabled=prefs.getBoolean("adsDisable",true);
        dontLogin=prefs.getBoolean("dontlogin",false);

        maxLives=prefs.getInteger("maxLives",2);
        timeToLive=prefs.getLong("timetolive",0l);

        firstRunGame=prefs.getBoolean("firstRunGame",true);
        firstRescueLive=prefs.getBoolean("firstResqueLive",true);
        firstRunToLevel0=prefs.getBoolean("firstrunto0level",true);
        firstShowSkins=prefs.getBoolean("firstshowaviableskins",true);
        // Several defaults here differ from the field initializers, so the values actually used
        // after startup are the ones read here.
        skipFullscreenFirstLevels=prefs.getBoolean("skipfullscreen0and1",false);
        fullscreenSkipWins=prefs.getInteger("fullscreenskipwin",3);
        fullscreenAfterDeath=prefs.getInteger("fullscreenafterdead",-1);
        fullscreenDelay=prefs.getInteger("delaytofullscreen",2);
        minSecondsToFullscreen=prefs.getInteger("minSecondsTofullscreen",120);
        showFullscreenShopQuit=prefs.getBoolean("showFullScreenShopQuit",false);
        showFullscreenWithSkin=prefs.getBoolean("showFullScreenWithSkin",false);
        firstShowMasks=prefs.getBoolean("firstShowMasks",true);
        skipFullscreenOnGameOver=prefs.getBoolean("skipfullscreenifgameover",false);
        skipSecondFullscreen=prefs.getBoolean("skipSecondFullscreen",true);
        showBannerInGame=prefs.getBoolean("showBannerInGame",false);
        newFullscreenTypeShow=prefs.getBoolean("newFullscreenTypeShow",true);
        newFullscreenIfTakeSkin=prefs.getBoolean("newFullscreenIfTakeSkin",false);
        useNewMenu=prefs.getBoolean("useNewMenu",true);
        needTime=prefs.getLong("needTime",2*60*1000);
        getSkinVideo=prefs.getBoolean("getSkinVideo",true);
        getSkinVideoForStars=prefs.getBoolean("getSkinVideoForStars",false);
        unlockedAll=prefs.getBoolean("unlockedAll",false);
        freeHeartEnabled=prefs.getBoolean("freeDivHeart",true);
        freeRewardDouble=prefs.getBoolean("freeRewardX2",true);

        // Built after language is final, whichever branch above set it.
        localizer=new Localizer((byte)language);


        gold=prefs.getInteger("gold",0);
        goldsForAds=prefs.getInteger("goldsForAds",1500);
        numDaysPlayed=prefs.getInteger("numDaysPlayed",0);
        lastDayConnect=prefs.getInteger("lastDayConnect",-1);
        lastDayClaim=prefs.getInteger("lastDayClaim",-1);

        // Raises stored intervals below 30 seconds to 90; values of 30 or more are kept.
        if(minSecondsToFullscreen<30) minSecondsToFullscreen=90;

        // Keeps the ad reward at 1000 gold or more, whatever was stored.
        if(goldsForAds<1000) goldsForAds=1000;

        // today is the day of the year, 1 to 366, so the same day in another year counts as the
        // same day.
        GregorianCalendar calendar=new GregorianCalendar();
        today=calendar.get(GregorianCalendar.DAY_OF_YEAR);
        // On the first start of a new day, numDaysPlayed grows only if the last claim matched it;
        // then the stats are written.
        if(lastDayConnect!=today){
            if(lastDayClaim==numDaysPlayed) numDaysPlayed++;
            saveDayStats();
        }
        // Run after the preferences above, as both add to totalPoints from their own stored keys.
        applyStarsBonus();
        applyStyleBonus();
    }



    /**
     * Only stored values of 0 or 1 replace a threshold, and a stored 0 at index i above 0 adds a
     * bonus: i*100 up to index 13, 2000 above it. Example: a stored 0 at index 5 adds 500, and at
     * index 15 adds 2000.
     */
    void applyStarsBonus(){
        Preferences prefs=Gdx.app.getPreferences("settingsFarm");
        int i;
        for(i=0;i<maskStars.length;i++){
            if(prefs.contains("starsForMask"+i)){
                int stored=prefs.getInteger("starsForMask"+i);
                if(stored<=1){
                    maskStars[i]=stored;
                    if(i>0){
                        if(i>13){
                            if(stored==0) totalPoints+=2000;
                        }else{
                            if(stored==0) totalPoints+=(i*100);
                        }
                    }
                }

            }
        }
    }

    /**
     * Only stored values of 0 or below are adopted, and each such index above 0 adds
     * styleBonusGold, 500 by default, to totalPoints.
     */
    void applyStyleBonus(){
        Preferences prefs=Gdx.app.getPreferences("settingsFarm");
        int i;
        for(i=0;i<styleGoldCosts.length;i++){
            if(prefs.contains("goldForStyle"+i)){
                int stored=prefs.getInteger("goldForStyle"+i);
                if(stored<=0){
                    styleGoldCosts[i]=stored;
                    if(i>0) totalPoints+=styleBonusGold;
                }

            }
        }
    }

    /**
     * The reward grows by 200 per claim while under 2000: 1500 pays 1500 and becomes 1700, then
     * 1900, then 2100, after which it stays.
     */
    public void claimAdGold(){
        gold+=goldsForAds;
        if(goldsForAds<2000) goldsForAds+=200;
        saveGold();
    }

    public void saveAllPoints(){
        Preferences prefs=Gdx.app.getPreferences("settingsFarm");
        prefs.putInteger("allpoints",totalPoints);

        prefs.flush();
    }

    public void saveDayStats(){
        Preferences prefs=Gdx.app.getPreferences("settingsFarm");
        prefs.putInteger("numDaysPlayed",numDaysPlayed);
        prefs.putInteger("lastDayConnect",lastDayConnect);
        prefs.putInteger("lastDayClaim",lastDayClaim);
        prefs.flush();
    }

    public void saveGold(){
        Preferences prefs=Gdx.app.getPreferences("settingsFarm");
        prefs.putInteger("gold",gold);
        prefs.putInteger("goldsForAds",goldsForAds);
        prefs.flush();
    }

    /**
     * Writes the format loadStarsData reads; write(false) replaces the file rather than appending.
     */
    void saveLevels(){
        DataOutputStream dos=null;
        try{
            dos=new DataOutputStream(Gdx.files.local("farmLevels0.stn").write(false));
            dos.writeInt(starBytes.length);
            int i=0;
            // scores is indexed by the same counter, so both arrays must keep the same length.
            for(byte b:starBytes){
                dos.writeByte(b);
                dos.writeInt(scores[i]);
                i++;
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            try{
                if(dos!=null) dos.close();
            }catch(IOException e){
            }
        }
    }

    public void saveLives(){
        Preferences prefs=Gdx.app.getPreferences("settingsFarm");
        saveMaxLives(prefs);
        prefs.flush();
    }

    /**
     * Puts the value without flushing, so callers either flush the same Preferences themselves, as
     * saveLives and saveAllSettings do, or it is lost.
     */
    public void saveMaxLives(Preferences prefs){
        prefs.putInteger("maxLives",maxLives);
    }

    public void saveSettings(){
        Preferences prefs=Gdx.app.getPreferences("settingsFarm");
        putSettingsFlags(prefs);
        prefs.flush();
    }

    @Override
    public void create(){

        // Settings must load first: loadAssets runs with them, and platform.initAds at the end
        // reads adsDisabled.
        loadSettings();
        loadAssets();
        // Uses the long side over the short side, so orientation does not matter. Example:
        // 1920x1080 gives about 1.778, a screenWidth near 1516.4 and halfScreenWidth near 758.2.
        if(Gdx.graphics.getWidth()>Gdx.graphics.getHeight()) aspectRatio=(float)Gdx.graphics.
                getWidth()/Gdx.graphics.
                getHeight();
        else aspectRatio=(float)Gdx.graphics.getHeight()/Gdx.graphics.getWidth();
        screenWidth=aspectRatio*853.0f;
        halfScreenWidth=screenWidth/2;
        // Half of the fixed world height of 853.
        halfScreenHeight=426.5f;
        batch=new SpriteBatch();
        camera=new OrthographicCamera();
        uiCamera=new OrthographicCamera();
        camera.setToOrtho(false,screenWidth,853.0f);
        uiCamera.setToOrtho(false,screenWidth,853.0f);
        viewport=new FitViewport((int)screenWidth*1.0f,853.0f,camera);
        viewport.apply();

        // A failure loading either track clears musicAvailable, which every music method tests.
        // The game then runs without music, while ads and other calls still go through platform.
        if(musicAvailable){
            try{
                menuMusic=Gdx.audio.newMusic(Gdx.files.internal("sounds/menuMusic.mp3"));
                menuMusic.setLooping(true);
                menuMusic.setVolume(0.3f);
                gameMusic=Gdx.audio.newMusic(Gdx.files.internal("sounds/gameMusic.mp3"));
                gameMusic.setLooping(true);
                gameMusic.setVolume(0.3f);
            }catch(Exception e){
                reportError(e);
                musicAvailable=false;
            }
        }

        // These run after loadSettings, whose bonuses have already added to totalPoints;
        // loadStarsData adds the scores and loadAllPoints may then replace the sum.
        loadStarsData();
        loadTimes();
        loadAllPoints();
        // Built last because it receives this game, which must have its assets, cameras and batch
        // ready.
        sceneStack=new SceneStack(this);
        if(platform!=null) platform.initAds(adsDisabled);
    }

    void loadAssets(){

        // A new static loader replaces any earlier one.
        assets=new AssetLoader();

        assets.queueTexture("backgrounds/LogoMaket.png","logo");
        assets.queueTexture("slider_fill_middle_green.png","slidermiddle");

        // Finishes the first two textures before the rest are queued; the rest load later through
        // processBatch in render().
        assets.finishQueue();

        assets.queueTexture("UI/close_red.png","panelClose");
        assets.queueTexture("UI/panelNine9_red2.png","panelNine9");
        assets.queueTexture("UI/innerPanelUI.png","innerPanelNine9");
        assets.queueTexture("backgrounds/menuBack.jpg","levelsback");

        assets.queueTexture("triangle.png","triangle");
        assets.queueTexture("ballText.png","allText");
        assets.queueTexture("enemy/pea/pea.png","peaSplat");

        assets.queueTexture("dbljump.png","dbljump");
        assets.queueTexture("moneta.png","moneta");
        assets.queueTexture("jumpAnimation.png","jump");

        assets.queueTexture("health2.png","health");
        assets.queueTexture("heartDiv.png","heartDiv");
        assets.queueTexture("gameliverect.png","gameliverect");

        assets.queueTexture("gameOverMaket.png","gameOverMaket");
        assets.queueTexture("mainMenuRes/OneLevelMaket.png","OneLevelMaket");
        assets.queueTexture("video.png","video");
        assets.queueTexture("magnet.png","magnet");
        assets.queueTexture("extralive.png","extralive");
        assets.queueSound("sounds/extralive.mp3","extralive");
        assets.queueTexture("facePart.png","facePart");
        assets.queueTexture("Monsters/spider.png","spider");
        assets.queueTexture("tiles.png","tiles");
        assets.queueTexture("beachball.png","beachball");
        assets.queueSound("sounds/water.mp3","water");
        assets.queueTexture("water.png","water");
        assets.queueTexture("waterdisplacement.png","waterdisplacement");
        assets.queueTexture("starprogress.png","starprogress");

        assets.queueTexture("smoke.png","smoke");
        assets.queueTexture("runnerSpikeIcon.png","spikeIcon");
        assets.queueTexture("ratingicon.png","ratingicon");
        assets.queueTexture("checkpoint.png","checkpoint");
        assets.queueTexture("finishflag.png","finishflag");
        assets.queueTexture("red_number_panel.png","red_number_panel");
        assets.queueTexture("chest.png","chest");
        assets.queueTexture("langflags.png","langflags");
        assets.queueTexture("fadeback.png","fadeback");
        assets.queueTexture("mainMenuRes/goldpurchase.png","goldpurchase");
        assets.queueTexture("backgrounds/foreground_grass.png","foreground_grass");
        assets.queueTexture("backgrounds/foreground_grass_2.png","foreground_grass_2");
        assets.queueTexture("mainMenuRes/playGamesIcon.png","playGamesIcon");
        assets.queueTexture("mainMenuRes/ratingicon.png","ratingicon");
        assets.queueTexture("mainMenuRes/gold_coin.png","goldicon");
        assets.queueTexture("mainMenuRes/calendar.png","calendar");

        assets.queueTexture("backgrounds/mid_ground_1.png","mid_ground_1");
        assets.queueTexture("backgrounds/sun.png","sun");
        assets.queueTexture("backgrounds/sky.png","sky");
        int i;
        // Queues cloud_01 to cloud_06 under the keys cloud_0 to cloud_5.
        for(i=1;i<7;i++) assets.queueTexture("backgrounds/cloud_0"+i+".png","cloud_"+(i-1));

        assets.queueTexture("mainMenuRes/basket.png","basket");
        assets.queueTexture("newSkinWindow.png","newSkinWindow");
        assets.queueTexture("take2liveWindow.png","take2liveWindow");
        assets.queueTexture("mainMenuRes/DailyRewardMaket.png","DailyRewardMaket");
        assets.queueTexture("mainMenuRes/shopWindow.png","shopWindow");
        assets.queueTexture("mainMenuRes/settingsMaket.png","settingswindow");
        assets.queueTexture("mainMenuRes/darkBall.png","darkBall");
        assets.queueTexture("guibuttons.png","guibuttons");
        assets.queueTexture("panel.png","panel");
        assets.queueTexture("panelButton.png","panelButton");
        assets.queueTexture("panelButtonWhite.png","panelButtonWhite");

        assets.queueTexture("maps/farm tile128.png","maps/farm tile128.png");
        assets.queueTexture("maps/Farm house.png","maps/Farm house.png");
        assets.queueTexture("maps/Farm1 .png","maps/Farm1 .png");
        assets.queueTexture("maps/Farm2 .png","maps/Farm2 .png");
        assets.queueTexture("maps/Farm3.png","maps/Farm3.png");

        assets.queueTexture("backgrounds/far_mountains.png","far_mountains");
        assets.queueTexture("lock.png","lock");
        assets.queueTexture("star.png","star");
        assets.queueTexture("starIcon.png","starIcon");
        assets.queueTexture("masks.png","masks");

        assets.queueTexture("pausePlay.png","pausePlay");
        assets.queueTexture("sparkle.png","sparkle");
        assets.queueTexture("attackButton.png","attackButton");
        assets.queueTexture("destroy.png","destroy");
        assets.queueTexture("enemy/pea/destroypea.png","destroypea");
        assets.queueTexture("button.png","button");
        assets.queueTexture("levelsButtons.png","levelsButtons");
        assets.queueTexture("luckyspin.png","luckyspin");
        assets.queueTexture("spinicon.png","spinicon");
        assets.queueTexture("mainMenuRes/videoIcon.png","videoIcon");
        assets.queueTexture("bubble.png","bubble");

        assets.queueSound("sounds/spin.mp3","spin");
        assets.queueSound("sounds/winner.mp3","winner");
        assets.queueSound("sounds/fail.mp3","fail");
        assets.queueSound("sounds/failRound.mp3","failround");
        assets.queueSound("sounds/changeScreen.mp3","changescreen");
        assets.queueSound("sounds/jump.mp3","jump");
        assets.queueSound("sounds/jumpspring.mp3","jumpspring");
        assets.queueSound("sounds/moneta.mp3","moneta");
        assets.queueSound("sounds/vylet.mp3","vilet");
        assets.queueSound("sounds/openmenu.mp3","openmenu");

        assets.queueSound("sounds/balloon.mp3","balloon");
        assets.queueSound("sounds/ups.mp3","ups");
        assets.queueSound("sounds/checkpoint.mp3","checkpoint");
        assets.queueSound("sounds/star.mp3","star");
        assets.queueSound("sounds/vert.mp3","vert");
        assets.queueSound("sounds/snowball.mp3","snowball");
        assets.queueSound("sounds/chest.mp3","chest");


        arialFont=new BitmapFont(Gdx.files.internal("fonts/arialBlack.fnt"));
        // Linear filtering on every page of each font's texture keeps scaled text smooth.
        for(TextureRegion region : arialFont.getRegions()){
            region.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
        }
        railwayFont=new BitmapFont(Gdx.files.internal("fonts/railway.fnt"));
        for(TextureRegion region : railwayFont.getRegions()){
            region.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
        }

        loadFarmer();
    }

    public SpriteBatch getBatch(){
        return batch;
    }

    @Override
    public void resume(){

    }

    /**
     * Writes the format loadTimes reads: the array length, then one float per level, replacing the
     * file.
     */
    void saveTimes(){
        DataOutputStream dos=null;
        try{
            dos=new DataOutputStream(Gdx.files.local("farmLevelsTime.stn").write(false));
            dos.writeInt(times.length);
            for(float f:times){
                dos.writeFloat(f);
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            try{
                if(dos!=null) dos.close();
            }catch(IOException e){
            }
        }

    }

    /**
     * Clears purchaseInProgress even without a platform, then hands the listener over and starts
     * billing when one exists.
     */
    public void restartBilling(PlatformBridge.PurchaseListener purchaseListener){
        purchaseInProgress=false;
        if(platform!=null){
            platform.setPurchaseListener(purchaseListener);
            platform.startBilling();
        }
    }

    public boolean hasNetwork(){
        if(platform!=null) return platform.hasNetwork();
        else return false;
    }

    /**
     * Returns the highest level whose threshold totalStars reaches, by stopping at the first
     * threshold above it. Example: 15 stars with thresholds 0, 6, 12, 20 stops at index 3 and
     * returns 2.
     */
    public int getCurrentMaskLevel(){
        int i;
        int result=0;
        for(i=1;i<maskStars.length;i++){
            if(totalStars<maskStars[i]) return i-1;
        }
        return result;
    }

    /**
     * Adds a bonus on every call: level*100 up to level 13, 2000 above it. Example: level 4 adds
     * 400. Then all thresholds are saved and the new total sent.
     */
    public void setStarMask(int level,int stars){
        maskStars[level]=stars;
        if(level>13) totalPoints+=2000;
        else totalPoints+=level*100;
        saveStarsMasks();
        submitScore(leaderboard,totalPoints);
    }

    public void clearStarMask(int level){
        setStarMask(level,0);

    }

    /**
     * Adds styleBonusGold on every call, including a repeat call for a level that is already 0.
     */
    public void clearStyleGold(int level){
        styleGoldCosts[level]=0;
        totalPoints+=styleBonusGold;
        saveStyleGold();
        submitScore(leaderboard,totalPoints);

    }

    /**
     * Writes every entry under "goldForStyle" plus its index, the keys applyStyleBonus reads at
     * startup.
     */
    void saveStyleGold(){
        Preferences prefs=Gdx.app.getPreferences("settingsFarm");
        int i;
        for(i=0;i<styleGoldCosts.length;i++) prefs.putInteger("goldForStyle"+i,styleGoldCosts[i]);
        prefs.flush();
    }

    /**
     * Compares the purchase's id string with the known product ids; gold packs add gold, and the
     * others change the ad and unlock flags, restore purchases and save settings. The result is
     * false in every case.
     */
    public boolean handlePurchase(i_2 purc){
        if(purc.a().equals("com.ads.runner.disable.simple")){
            adsDisabled=false;
            restorePurchases();
            saveAllSettings();
        }else if(purc.a().equals("com.ads.runner.disable")){
            adsDisabled=false;
            unlockedAll=true;
            restorePurchases();
            saveAllSettings();

        }else if(purc.a().equals("com.runner.specialpack")){
            adsDisabled=false;
            unlockedAll=true;
            // The gold is written by saveGold, which comes before saveAllSettings.
            gold+=100000;
            restorePurchases();
            saveGold();
            saveAllSettings();
        }else if(purc.a().equals("com.gold.runner.50000")){
            gold+=50000;
            saveGold();
        }
        return false;
    }

    /**
     * Picks the store address by platform type, with the isHuawei flag checked before Android;
     * other platforms get an empty string.
     */
    public String getStoreUrl(){
        if(Gdx.app.getType().equals(ApplicationType.iOS)){
            return "https://apps.apple.com/app/idAPP_STORE_ID";
        }else if(isHuawei) return "https://appgallery.huawei.com/app/APPGALLERY_APP_ID";
        else if(Gdx.app.getType().equals(ApplicationType.Android)){
            return "https://play.google.com/store/apps/details?id=PLAY_STORE_APP_ID";
        }
        return "";
    }

    /**
     * Shows an ad only when adsDisabled is true and a platform exists, and only once
     * minSecondsToFullscreen has passed since the last one. Example: at 90 seconds, a call 60 000
     * ms after the last ad returns false.
     */
    public boolean tryShowInterstitial(String placement){
        if(adsDisabled && platform!=null){
            if(System.currentTimeMillis()-lastInterstitialTime<minSecondsToFullscreen*1000L) return false;
            boolean result;
            if(placement!=null) result=platform.showInterstitial(placement);
            else result=platform.showInterstitial();
            if(result){
                sendLog("runnerball2","showFullScreen","showFullScreen");
                // The clock restarts only when the platform reports the ad shown, so a failed
                // attempt can be retried at once.
                lastInterstitialTime=System.currentTimeMillis();
            }
            return result;
        }else return false;
    }

    /**
     * Setting the time 30 seconds ahead means the next interstitial waits the interval plus 30
     * seconds, 120 seconds in all with the 90-second interval.
     */
    public void showRewardedVideo(){
        if(pauseFullscreenWithReward){
            // puts off the next interstitial
            lastInterstitialTime=System.currentTimeMillis()+30000L;
        }
        if(platform!=null) platform.showRewardedVideo(null);
    }

    public void showRewardedVideoWithCallback(PlatformBridge.AdListener listener){
        if(pauseFullscreenWithReward){
            lastInterstitialTime=System.currentTimeMillis()+30000L;
        }
        if(platform!=null) platform.showRewardedVideo(listener);
    }

    public void sendLog(String category,String action,String label){
        if(platform!=null) platform.sendLog(category,action,label);
    }

    public void installAdCallback(){
        if(platform!=null) platform.setAdListener(interstitialCallback);
    }

    public void showLeaderboard(String screenName){
        if(platform!=null) platform.showLeaderboard(screenName);
    }

    /**
     * Rebuilds the localizer at once but does not save; saveAllSettings stores it under
     * "languageNew".
     */
    public void setLanguage(int language){
        this.language=language;
        localizer=new Localizer((byte)language);
    }

    /**
     * Registers the handler that BillingListener.f calls when a purchase with this id completes.
     */
    public void addPurchaseHandler(String id,FarmGame.PurchaseHandler handler){
        purchaseHandlers.put(id,handler);
        billing.a(id);
    }

    /**
     * Reads gameMusic without a null check, so it must not run after stopAndDisposeMusic until the
     * tracks are loaded again.
     */
    public void stopGameMusic(){
        if(musicAvailable && gameMusic.isPlaying()) gameMusic.stop();
    }

    public void stopMenuMusic(){
        if(musicAvailable && menuMusic.isPlaying()) menuMusic.stop();
    }

    /**
     * Releases both tracks and nulls them so startMenuMusic loads them afresh; nothing happens if
     * menuMusic is already null.
     */
    public void stopAndDisposeMusic(){
        if(musicAvailable && menuMusic!=null){
            menuMusic.stop();
            menuMusic.dispose();
            if(gameMusic!=null){
                gameMusic.stop();
                gameMusic.dispose();
            }
            menuMusic=null;
            gameMusic=null;
        }
    }

    /**
     * Shown and hidden only when adsDisabled is true, the same check tryShowInterstitial uses.
     */
    public void showBannerAd(){
        if(adsDisabled && platform!=null) platform.setBannerVisible(true);
    }

    public void hideBannerAd(){
        if(adsDisabled && platform!=null) platform.setBannerVisible(false);
    }

    public void onResizeStart(){

    }

    public int getLevelCount(){
        return levelCount;
    }

    public int getMode(){
        return levelType;
    }

    public int getLanguage(){
        return language;
    }

    /**
     * Falls back to "en" without a platform, which loadSettings maps to language 1.
     */
    public String getSystemLanguage(){
        if(platform!=null) return platform.getSystemLanguage();
        else return "en";
    }

    /**
     * Saves the total locally first, so it is kept even when there is no platform to send it to.
     */
    public void submitScore(String leaderboardId,int score){
        saveAllPoints();
        if(platform!=null) platform.submitScore(leaderboardId,score);
    }

    /**
     * Forwards billing results to the game: f sends a single purchase to the handler registered
     * for its id, g passes every purchase in an array to the shared static listener, and the other
     * callbacks only log.
     */
    public static class BillingListener implements x1.h_2{
        Map<String,PurchaseHandler> handlers;

        public BillingListener(FarmGame.PurchaseHandler purchaseHandler,Map<String,
                PurchaseHandler> purchaseHandlers){
            // Assigns the outer class's static purchaseListener, so building a listener replaces
            // the one used everywhere.
            purchaseListener=purchaseHandler;
            handlers=purchaseHandlers;
        }

        @Override
        public void a(Throwable exp){
            Gdx.app.log("billing","handlePurchaseError");

        }

        @Override
        public void b(Throwable exp){
            Gdx.app.log("billing","handleInstallError");
        }

        @Override
        public void c(){
            Gdx.app.log("billing","handleInstall");
        }

        @Override
        public void d(Throwable exp){
            Gdx.app.log("billing","handleRestoreError");
        }

        @Override
        public void e(){
            Gdx.app.log("billing","handlePurchaseCanceled");
        }

        @Override
        public void f(i_2 purchase){
            // Purchases with no registered handler are ignored.
            if(handlers.containsKey(purchase.a())) handlers.get(purchase.a()).
                    onPurchase(purchase);
        }

        @Override
        public void g(i_2[] purchases){
            // A null array is skipped, and each purchase is dropped while no listener is set.
            if(purchases!=null){
                for(i_2 purchase:purchases){
                    if(purchaseListener!=null) purchaseListener.onPurchase(purchase);
                }
            }
        }


    }

    public void restorePurchases(){
        if(platform!=null) platform.restorePurchases();
    }

    /**
     * Lists three entitlement products and one consumable per goldPackIds entry, then hands the
     * list to billing with a new BillingListener built from the static listener and the handler
     * map. With no billing object set, nothing is sent.
     */
    public void queryProducts(){
        x1.g_2 request=new x1.g_2();
        request.a(new x1.d_2().e(x1.e_2.ENTITLEMENT).d("com.ads.runner.disable"));
        request.a(new x1.d_2().e(x1.e_2.ENTITLEMENT).d("com.ads.runner.disable.simple"));
        request.a(new x1.d_2().e(x1.e_2.ENTITLEMENT).d("com.runner.specialpack"));
        int i;
        for(i=0;i<goldPackIds.length;i++){
            request.a(new x1.d_2().e(x1.e_2.CONSUMABLE).d("com.gold.runner."+goldPackIds[i]));
        }
        if(billing!=null) billing.b(new FarmGame.BillingListener(purchaseListener,purchaseHandlers),request,true);
    }

    protected SpriteBatch batch;

    public OrthographicCamera getCamera(){
        return camera;
    }

    public OrthographicCamera getUiCamera(){
        return uiCamera;
    }

    /**
     * Returns null when there is no billing object, no details, or details equal to b_2.h;
     * otherwise the amount kept by filterNumeric, a space, then the text from b().
     */
    public String getPriceText(String id){
        if(billing==null) return null;
        x1.b_2 skuDetails=billing.d(id);
        if(skuDetails==null || skuDetails.equals(x1.b_2.h)) return null;
        else return filterNumeric(skuDetails.a())+" "+skuDetails.b();
    }

    /**
     * Turns a comma into a point before parsing. Example: "4,99" becomes 4.99, but "1,234.56"
     * becomes "1.234.56", which fails to parse, so the string is logged and 0 returned.
     */
    public float getPriceValue(String id){
        if(billing==null) return 0;
        x1.b_2 skuDetails=billing.d(id);
        if(skuDetails==null || skuDetails.equals(x1.b_2.h)) return 0;
        else{
            String st=filterNumeric(skuDetails.a()).replace(",",".");
            try{
                return Float.valueOf(st);
            }catch(Exception e){
                sendLog("runnerball2",st,st);
                return 0;
            }
        }
    }

    /**
     * Returns the text after the amount with a leading space, or null in the same cases as
     * getPriceText.
     */
    public String getPriceSuffix(String id){
        if(billing==null) return null;
        x1.b_2 skuDetails=billing.d(id);
        if(skuDetails==null || skuDetails.equals(x1.b_2.h)) return null;
        else{
            skuDetails.a();
            return " "+skuDetails.b();
        }
    }

    /**
     * Keeps only digits, points and commas, in order. Example: "$1,234.56" gives "1,234.56"; a
     * string with none of them gives an empty string.
     */
    String filterNumeric(String source){
        String result="";
        int i;
        char ch;
        for(i=0;i<source.length();i++){
            ch=source.charAt(i);
            if(Character.isDigit(ch)) result+=ch;
            else if(ch=='.') result+=ch;
            else if(ch==',') result+=ch;
        }
        return result;
    }

    public f_2 billing;
    protected OrthographicCamera camera;
    protected OrthographicCamera uiCamera;
    SceneStack sceneStack;


    public void addGold(int goldAdded){
        gold+=goldAdded;
        saveGold();
    }

    public Texture getTexture(String key){
        return assets.getTexture(key);
    }

    public List<String> getTranslations(String id){
        return localizer.getTranslations(id);
    }

    /**
     * Returns the first translation, or "strNotFound" when the localizer has none for the id.
     */
    public String getLocalizedString(String id){
        List<String> result=getTranslations(id);
        if(result!=null && result.size()>0) return result.get(0);
        else return "strNotFound";
    }

    public final int getStarsForMask(int id){
        return maskStars[id];
    }

    public byte getStarCount(int id){
        return starBytes[id];
    }

    public int getScore(int id){
        return scores[id];
    }

    /**
     * Puts the ad-timing and first-run flags without flushing; saveSettings and saveAllSettings
     * flush afterwards.
     */
    void putSettingsFlags(Preferences prefs){

        prefs.putBoolean("firstrunto0level",firstRunToLevel0);
        prefs.putBoolean("firstshowaviableskins",firstShowSkins);
        prefs.putBoolean("skipfullscreen0and1",skipFullscreenFirstLevels);
        prefs.putBoolean("pauseFullScreenWithReward",pauseFullscreenWithReward);
        prefs.putInteger("fullscreenskipwin",fullscreenSkipWins);
        prefs.putInteger("fullscreenafterdead",fullscreenAfterDeath);
        prefs.putInteger("delaytofullscreen",fullscreenDelay);
        prefs.putBoolean("skipfullscreenifgameover",skipFullscreenOnGameOver);
        prefs.putBoolean("skipSecondFullscreen",skipSecondFullscreen);
        prefs.putBoolean("showBannerInGame",showBannerInGame);
        prefs.putBoolean("useNewMenu",useNewMenu);
        prefs.putLong("needTime",needTime);
        prefs.putBoolean("getSkinVideo",getSkinVideo);
        prefs.putBoolean("getSkinVideoForStars",getSkinVideoForStars);
        prefs.putInteger("minSecondsTofullscreen",minSecondsToFullscreen);
        prefs.putBoolean("showFullScreenShopQuit",showFullscreenShopQuit);
        prefs.putBoolean("showFullScreenWithSkin",showFullscreenWithSkin);
        prefs.putBoolean("newFullscreenTypeShow",newFullscreenTypeShow);
        prefs.putBoolean("newFullscreenIfTakeSkin",newFullscreenIfTakeSkin);
    }

    /**
     * Writes every setting the player or a purchase can change, plus the shared flags and max
     * lives, in one flush.
     */
    public void saveAllSettings(){
        Preferences prefs=Gdx.app.getPreferences("settingsFarm");
        prefs.putInteger("languageNew",language);
        prefs.putBoolean("sound",soundOn);
        prefs.putBoolean("music",musicOn);
        prefs.putInteger("showStartCrossPromo",crossPromoMode);
        prefs.putInteger("levelType",levelType);
        prefs.putBoolean("adsDisable",adsDisabled);
        prefs.putInteger("screenctive",screenActive);
        prefs.putBoolean("endgamemessage2",endGameMessage);
        prefs.putInteger("maskactive",selectedBall);
        prefs.putBoolean("dontlogin",dontLogin);
        prefs.putBoolean("firstRunGame",firstRunGame);
        prefs.putBoolean("firstShowMasks",firstShowMasks);
        prefs.putBoolean("unlockedAll",unlockedAll);
        prefs.putInteger("styleActive",selectedStyle);
        prefs.putBoolean("freeDivHeart",freeHeartEnabled);
        prefs.putBoolean("freeRewardX2",freeRewardDouble);
        putSettingsFlags(prefs);
        saveMaxLives(prefs);
        prefs.flush();
    }

    /**
     * Writes every threshold under "starsForMask" plus its index; applyStarsBonus adopts only the
     * stored values of 0 or 1 at the next start.
     */
    void saveStarsMasks(){
        Preferences prefs=Gdx.app.getPreferences("settingsFarm");
        int i;
        for(i=0;i<maskStars.length;i++) prefs.putInteger("starsForMask"+i,maskStars[i]);
        prefs.flush();
    }

    @Override
    public void render(){

        // For the first half second the time is only counted, then processBatch runs every frame
        // to load the queued assets bit by bit.
        if(elapsedTime>0.5f){
            assets.processBatch();
        }else elapsedTime+=Gdx.graphics.getDeltaTime();
        // The scene is updated before the frame is cleared and drawn.
        sceneStack.tickCurrent(Gdx.graphics.getDeltaTime());
        GameUtils.clearFrame();
        sceneStack.renderCurrent();
    }

    @Override
    public void resize(int w,int h){
        onResizeStart();
        // Resizes are handled only when wider than tall; any other size leaves cameras and
        // viewport as they were.
        if(w>h){
            aspectRatio=(float)w/h;
            // screenWidth only grows. Example: after 1920x1080 it is about 1516.4, and a later
            // 1280x1024 gives 1066.25, so it stays 1516.4.
            if(aspectRatio*853.0f>screenWidth){
                screenWidth=aspectRatio*853.0f;
                halfScreenWidth=screenWidth/2;
                halfScreenHeight=426.5f;
            }
            camera.setToOrtho(false,screenWidth,853.0f);
            camera.position.set(screenWidth/2f,426.5f,0);
            camera.update();
            uiCamera.setToOrtho(false,screenWidth,853.0f);
            uiCamera.position.set(screenWidth/2f,426.5f,0);
            uiCamera.update();
            viewport.update(w,h,true);
            viewport.apply();
            sceneStack.touchCurrent(w,h);
        }
    }

    /**
     * sceneStack is set only at the end of create(), so a pause before then does nothing.
     */
    @Override
    public void pause(){
        if(sceneStack!=null) sceneStack.updateCurrent();
    }

    @Override
    public void dispose(){
        // The batch is disposed in its own try, so a failure there still lets assets, music and
        // fonts be released.
        try{
            batch.dispose();
        }catch(Exception e){
            reportError(e);
        }

        // A failure here skips the remaining steps in this block but is reported.
        try{
            assets.dispose();
            stopAndDisposeMusic();
            arialFont.dispose();
            railwayFont.dispose();
        }catch(Exception e){
            reportError(e);
        }
    }

    /**
     * A no-op default; override onPurchase to act on a purchase passed to it by BillingListener.
     */
    public static class PurchaseHandler{
        public void onPurchase(i_2 purchase){}
    }

}
