/*
 * Runs the rounds of a food-eating word game. Each round picks a target word, shows it as text or
 * as spoken audio, and places four food sprites, one carrying the target, in four shuffled screen
 * slots. checkHits passes the tongue rectangle to every sprite; a hit pauses the game thread and
 * changes score or lives, and the sprite's closing animation then starts the next round. Words
 * come from the game view's menu list, and when the view has server face words the target is drawn
 * from those instead. reset2 clears score, lives and used words for a new game.
 */
package com.zentanix.android.game;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privivik.DrawTarget;
import com.zentanix.android.R;
import com.zentanix.android.data.api.model.FaceGameWord;
import com.zentanix.android.data.api.model.LessonItemWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FoodGameManager implements DrawTarget {
    public Context context;
    public Activity activity;

    /**
     * Local words already used as targets in this game; startRound avoids them until every word
     * has been used.
     */
    public List<GameWordItem> usedWords;
    private List<GameWordItem> words;
    private List<LessonItemWord> lessonWords;
    private List<FoodSprite> foodSprites;
    private boolean useServerWords;

    /**
     * The first directory of each pair holds the local word images or audio, the second the server
     * words'; spawnFood and updateTargetView choose between them.
     */
    private String wordImageDir,wordImageDir2,wordAudioDir,wordAudioDir2;

    int lives;
    public int score;
    /**
     * Target display modes, one picked at random each round: 0 shows the word text, 1 plays its
     * pronunciation.
     */
    private int [] randomIndices;

    private EatFoodGameView gameView;
    private TextView targetNameView;
    private ImageView targetImageView;
    private GifImageView playVoiceView;
    private GameWordItem currentTarget;

    private RelativeLayout targetLayout;
    private GifDrawable voiceDrawable;

    private Rect highlightRect;
    private final String zeroScore = "00000";
    private String scoreText = zeroScore;

    private Bitmap sunBitmap;

    private List<Bitmap> explodeFrames;
    /**
     * Size in pixels of every food sprite and explosion frame; the sun bitmap is 80 pixels smaller
     * on each side.
     */
    private int itemWidth = 300, itemHeight = 300;
    /**
     * Whether a round has been started since the last reset2.
     */
    private boolean roundStarted;

    FoodGameManager(Context context, EatFoodGameView gameView) {
        this.foodSprites = new ArrayList<>();
        this.randomIndices = new int[]{0, 1};
        this.usedWords = new ArrayList<>();
        this.explodeFrames = new ArrayList<>();
        this.useServerWords = false;
        this.context = context;
        this.gameView = gameView;
        this.activity = unwrapActivity(context);
        // Looks up the target views in the hosting Activity's layout, so the context must unwrap
        // to an Activity that holds these ids.
        targetNameView = unwrapActivity(context).findViewById(R.id.targetFoodName);
        targetLayout = activity.findViewById(R.id.targetWordRelativeLayout);
        targetImageView = activity.findViewById(R.id.targetWordRoundedImageView);
        playVoiceView = activity.findViewById(R.id.playVoice);
        voiceDrawable = (GifDrawable) playVoiceView.getDrawable();

        Bitmap b1 = BitmapScaler.scale(BitmapFactory.decodeResource(activity.getResources(), R.drawable.explode1), itemWidth, itemHeight);
        Bitmap b2 = BitmapScaler.scale(BitmapFactory.decodeResource(activity.getResources(), R.drawable.explode2), itemWidth, itemHeight);
        Bitmap b3 = BitmapScaler.scale(BitmapFactory.decodeResource(activity.getResources(), R.drawable.explode3), itemWidth, itemHeight);
        Bitmap b4 = BitmapScaler.scale(BitmapFactory.decodeResource(activity.getResources(), R.drawable.explode4), itemWidth, itemHeight);
        Bitmap b5 = BitmapScaler.scale(BitmapFactory.decodeResource(activity.getResources(), R.drawable.explode5), itemWidth, itemHeight);
        Bitmap b6 = BitmapScaler.scale(BitmapFactory.decodeResource(activity.getResources(), R.drawable.explode6), itemWidth, itemHeight);
        Bitmap b7 = BitmapScaler.scale(BitmapFactory.decodeResource(activity.getResources(), R.drawable.explode7), itemWidth, itemHeight);
        Bitmap b8 = BitmapScaler.scale(BitmapFactory.decodeResource(activity.getResources(), R.drawable.explode8), itemWidth, itemHeight);
        Bitmap b9 = BitmapScaler.scale(BitmapFactory.decodeResource(activity.getResources(), R.drawable.explode9), itemWidth, itemHeight);
        Bitmap b10 = BitmapScaler.scale(BitmapFactory.decodeResource(activity.getResources(), R.drawable.explode10), itemWidth, itemHeight);
        Bitmap b11 = BitmapScaler.scale(BitmapFactory.decodeResource(activity.getResources(), R.drawable.explode11), itemWidth, itemHeight);
        sunBitmap = BitmapScaler.scale(BitmapFactory.decodeResource(activity.getResources(), R.drawable.sun), itemWidth - 80, itemHeight - 80);
        // The eleven frames serve FoodSprite as both its intro animation and its wrong-answer
        // explosion.
        explodeFrames.add(b1);
        explodeFrames.add(b2);
        explodeFrames.add(b3);
        explodeFrames.add(b4);
        explodeFrames.add(b5);
        explodeFrames.add(b6);
        explodeFrames.add(b7);
        explodeFrames.add(b8);
        explodeFrames.add(b9);
        explodeFrames.add(b10);
        explodeFrames.add(b11);
        wordImageDir = activity.getFilesDir().getAbsolutePath()+"/game/resources/faceGameResources/faceGameWordImages/";
        wordImageDir2 = activity.getFilesDir().getAbsolutePath()+"/game/resources/faceGameResources2/faceGameWordImages/";
        wordAudioDir = activity.getFilesDir().getAbsolutePath()+"/game/resources/faceGameResources/faceGameWordPronunciations/";
        wordAudioDir2 = activity.getFilesDir().getAbsolutePath()+"/game/resources/faceGameResources2/faceGameWordPronunciations/";

        // Holds the game view's own list by reference, so shuffling here also reorders that list.
        words = gameView.menuItems;
    }

    /**
     * Chooses a new target and spawns four foods; with animateIntro they appear one every 200 ms
     * from a timer thread, otherwise all at once. At least four local words are needed, since
     * spawnFood reads up to index 3.
     */
    void startRound(final boolean animateIntro) {
        roundStarted = true;

        if(gameView.faceWords != null && !gameView.faceWords.isEmpty()) {
            useServerWords = true;
        }

        final int targetView = randomIndices[(int) (Math.random() * randomIndices.length)];
        if (targetLayout.getVisibility() == View.GONE)
            this.activity.runOnUiThread(() -> showTargetLayer());

        // A CopyOnWriteArrayList lets the game thread iterate the sprites while the timer thread
        // adds them without a ConcurrentModificationException.
        foodSprites = new CopyOnWriteArrayList<>();
        Collections.shuffle(words);
        // Needs at least one word that is not in usedWords, or this loop never ends, so usedWords
        // is cleared once every word has been used. reset2 also clears usedWords.
        if (usedWords.containsAll(words)) usedWords.clear();
        // Reshuffles until the first word is unused; e.g. with words A, B, C, D and only A used,
        // any shuffle that puts B, C or D first ends the loop.
        while (usedWords.size() > 0 && usedWords.contains(words.get(0))) {
            Collections.shuffle(words);
        }

        // In local mode the target is the first shuffled word, which spawnFood gives to the sprite
        // at index 1.
        if (!useServerWords) {
            currentTarget = words.get(0);
            usedWords.add(currentTarget);
        } else {
            // Server mode picks any server word at random, repeats allowed, and does not record it
            // in usedWords.
            Random rand = new Random();
            FaceGameWord server_FaceGameWord = gameView.faceWords.get(rand.nextInt(gameView.faceWords.size()));
            currentTarget = new GameWordItem(server_FaceGameWord.getWord(), server_FaceGameWord.getImage());
        }

        // Four slot numbers, shuffled so that sprite index i lands in slot positions.get(i) and
        // the target's slot changes each round.
        final List<Integer> positions = new ArrayList<>();
        positions.add(0);
        positions.add(1);
        positions.add(2);
        positions.add(3);
        Collections.shuffle(positions);
        final Timer timer = animateIntro ? new Timer() : null;
        // The timer fires at 0, 200, 400 and 600 ms to spawn sprites 0 to 3, then cancels itself
        // on the fifth tick at 800 ms.
        if (animateIntro)
            timer.schedule(new TimerTask() {
                                int frame = 0;
                                int maxFrames = 4;

                                @Override
                                public void run() {
                                    if (frame < maxFrames) {
                                        spawnFood(frame, positions, FoodGameManager.this);
                                        playBurstSound();
                                        frame++;
                                    } else {
                                        timer.cancel();
                                    }
                                }
                            },
                    0, 200);

        else
            for (int i = 0; i < 4; i++) {
                spawnFood(i, positions, this);
            }

        // Posted straight away, so the target prompt can show before all foods have spawned.
        postTargetView(targetView, currentTarget);
    }


    private void showTargetLayer() {
        targetLayout.setVisibility(View.VISIBLE);
    }

    private void postTargetView(final int targetView, final GameWordItem currentTarget) {
        activity.runOnUiThread(() -> updateTargetView(targetView, currentTarget));
    }

    /**
     * Stops any playing audio, then shows either the word text with the image view, or the
     * animated voice icon while playing an mp3 named by the word text from the local or server
     * audio directory.
     */
    private void updateTargetView(final int targetView, final GameWordItem currentTarget) {
        BackgroundMusicPlayer.stopAudio();
        switch (targetView) {
            //text
            case 0:
                targetLayout.setVisibility(View.VISIBLE);
                targetNameView.setVisibility(View.VISIBLE);
                playVoiceView.setVisibility(View.GONE);
                targetImageView.setVisibility(View.VISIBLE);
                targetNameView.setText(currentTarget.getWord());
                break;
            case 1:
                targetLayout.setVisibility(View.VISIBLE);
                targetNameView.setVisibility(View.GONE);
                playVoiceView.setVisibility(View.VISIBLE);
                targetImageView.setVisibility(View.GONE);
                voiceDrawable.start();
                if (useServerWords) {
                    BackgroundMusicPlayer.playAudio(gameView.menuFragment.getContext(), wordAudioDir2 + currentTarget.getWord() + ".mp3", true);

                } else {
                    BackgroundMusicPlayer.playAudio(gameView.menuFragment.getContext(), wordAudioDir + currentTarget.getWord() + ".mp3", true);
                }
                break;
        }
    }

    /**
     * Walks ContextWrapper base contexts until it reaches an Activity, or returns null if there is
     * none.
     */
    private static Activity unwrapActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return unwrapActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * The fill paint has alpha 0, so the highlight rectangle is drawn transparent; sprites draw in
     * list order, later ones on top.
     */
    public void draw(Canvas canvas) {
        if (canvas != null) {
            Paint paint = new Paint();
            paint.setAlpha(0);
            if (highlightRect != null) {
                canvas.drawRect(highlightRect, paint);
            }
            for (FoodSprite fs : foodSprites) {
                fs.draw(canvas);
            }
        }
    }

    public void reset() {
        if (foodSprites.size() > 0) {
            for (FoodSprite fs : foodSprites)
                fs.reset();
        }
    }

    /**
     * A hit disables every sprite, so at most one sprite reports a hit per call; a wrong food
     * costs a life and the target adds 100, and either outcome pauses the game thread until the
     * sprite's animation ends.
     */
    void checkHits(Rect tongueRect) {
        highlightRect = tongueRect;
        for (FoodSprite fs : foodSprites) {
            int result = fs.checkHit(tongueRect);
            switch (result) {
                case 0:
                    break;
                case 1:
                    lives--;
                    gameView.gameThread.setPaused(true);
                    break;
                case 2:
                    score += 100;
                    activity.runOnUiThread(() -> updateScoreView());
                    gameView.gameThread.setPaused(true);
                    break;
                default:
                    break;
            }

        }
        // highlightRect holds the tongue rectangle only while this loop runs, so draw sees it only
        // if it happens to run at the same moment.
        highlightRect = null;
    }

    /**
     * Pads the score to five digits, e.g. 300 becomes "00300" and 1500 becomes "01500", and caps
     * it at "99999".
     */
    private void updateScoreView() {
        TextView scoreTextView = activity.findViewById(R.id.scoreTextView);
        if (score > 99999) {
            scoreText = "99999";
        } else if (score > 9999) {
            scoreText = String.valueOf(score);
        } else if (score > 999) {
            scoreText = "0" + score;
        } else if (score > 99) {
            scoreText = "00" + score;
        }
        scoreTextView.setText(scoreText);
    }

    /**
     * Called on every frame. A game set playing without its countdown (after the screen-recording
     * permission, or a new game from the video preview) starts the countdown once; its end starts
     * the first round.
     */
    void startPlay() {
        // Once stageActive is set this condition no longer holds, and startRound then sets
        // roundStarted for the rest of the game, so the countdown is triggered only once.
        if (GameState.playing && !GameState.stageActive && !GameState.gameOver && !roundStarted) {
            GameState.layoutShown = false;
            GameState.stageActive = true;
        }
    }

    public int getScore() {
        return score;
    }

    /**
     * Prepares a new game: score 0, three lives, no used words and no sprites; the score view and
     * target layout are reset on the UI thread.
     */
    public void reset2() {
        this.score = 0;
        this.lives = 3;
        roundStarted = false;
        // A plain list until the next startRound replaces it with a CopyOnWriteArrayList.
        foodSprites = new ArrayList<>();
        usedWords = new ArrayList<>();
        activity.runOnUiThread(() -> resetScoreView());
    }

    private void resetScoreView() {
        TextView scoreTextView = activity.findViewById(R.id.scoreTextView);
        scoreTextView.setText(zeroScore);
        if (targetLayout.getVisibility() == View.VISIBLE) {
            targetLayout.setVisibility(View.GONE);
        }
    }

    void playBurstSound() {
        SoundManager.getInstance().playSound("bubbleBurst", 0);
    }

    List<FoodSprite> getFoodSprites() {
        return foodSprites;
    }

    RelativeLayout getTargetLayout() {
        return targetLayout;
    }

    public Context getContext() {
        return this.context;
    }

    public Activity getActivity() {
        return activity;
    }

    GameWordItem getTarget() {
        return currentTarget;
    }

    /**
     * localIndex swaps 0 and 1, so in local mode index 1 shows words[0], the target, and index 0
     * shows words[1]; indices 2 and 3 keep their own word.
     */
    private void spawnFood(int viewIndex, List<Integer> positions, FoodGameManager fm) {
        Bitmap img;
        int localIndex = viewIndex == 1 ? 0 : viewIndex == 0 ? 1 : viewIndex;

        if (useServerWords) {
            if (viewIndex == 1) {
                // In server mode index 1 shows the target's image from the server directory, and
                // the other indices take their word from getOtherWords at the same index, which
                // then needs at least four other words.
                img = BitmapFactory.decodeFile(wordImageDir2 + currentTarget.getImage() + ".png");
            } else {
                img = BitmapFactory.decodeFile(wordImageDir + getOtherWords().get(viewIndex).getImage() + ".png");
            }
        } else {
            img = BitmapFactory.decodeFile(wordImageDir + words.get(localIndex).getImage() + ".png");
        }

        // For index 1 this value is not used below, since that sprite always gets the target word.
        String w = useServerWords ? getOtherWords().get(viewIndex).getWord() : words.get(localIndex).getWord();

        int spriteWidth = itemWidth, spriteHeight = itemHeight, xStart = 0, yStart = 0;
        // Slots 0 and 1 sit a quarter of the way down and slots 2 and 3 halfway down; even slots
        // are 100 px from the left edge, odd ones 100 px from the right edge.
        switch (positions.get(viewIndex)) {
            case 0:
                xStart = 100;
                yStart = ScreenInfo.screenHeight / 4;
                break;
            case 1:
                xStart = ScreenInfo.screenWidth - (spriteWidth + 100);
                yStart = ScreenInfo.screenHeight / 4;
                break;
            case 2:
                xStart = 100;
                yStart = ScreenInfo.screenHeight / 2;
                break;
            case 3:
                xStart = ScreenInfo.screenWidth - (spriteWidth + 100);
                yStart = ScreenInfo.screenHeight / 2;
                break;
            default:
                break;
        }

        Bitmap img2 = BitmapScaler.scale(img, spriteWidth, spriteHeight);

        // Every sprite also receives the target word, so on a hit it can tell whether its own word
        // matches.
        FoodSprite fs = viewIndex == 1 ? new FoodSprite(img2, xStart, yStart, currentTarget.getWord(), currentTarget.getWord(),
                gameView, fm, activity, true, explodeFrames, sunBitmap) :
                new FoodSprite(img2, xStart, yStart, w, currentTarget.getWord(), gameView, fm, activity, true, explodeFrames, sunBitmap);
        foodSprites.add(fs);
    }

    /**
     * Returns the words whose text differs from the target's, in the current shuffled order; a
     * word with the target's text is left out even if it is a different object.
     */
    List<GameWordItem> getOtherWords() {
        List<GameWordItem> otherWords = new ArrayList<>();
        for (GameWordItem g : words) {
            if (!g.getWord().equals(currentTarget.getWord())) {
                otherWords.add(g);
            }
        }
        return otherWords;
    }

}
