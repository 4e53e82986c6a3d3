/*
 * A single food item that draws itself one step per frame as a small state machine: an intro
 * animation, then a looping pulse, then after a hit either an explosion or a sun flying toward the
 * top left. checkHit tests an inset rectangle, marks this sprite exploding and disables every
 * sprite in the manager's current list. The end of the hit animation resumes the game thread and
 * either starts the next round or ends the game.
 */
package com.zentanix.android.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.View;

import com.privivik.DrawTarget;

import java.util.Iterator;
import java.util.List;

public class FoodSprite implements DrawTarget {
    private Bitmap foodBitmap;
    private Integer posX;
    private Integer posY;
    private Rect bounds;

    private String word;
    private String targetWord;
    /**
     * 0 means no hit, 1 a wrong food and 2 the target; draw uses it to choose the hit animation.
     */
    private int hitResult = 0;

    private EatFoodGameView gameView;
    private FoodGameManager foodManager;
    private Activity activity;
    private boolean animateIntro;
    private List<Bitmap> introFrames;
    private Bitmap sunBitmap;

    private boolean introducing = true;
    private int introFrame = 0;
    private int explodeFrame = 0;
    private int scaleStep = 0;
    private boolean shrinking = false;
    private boolean disabled = false;
    private int flyStep = 0;

    private Boolean exploding = false;

    FoodSprite(Bitmap image, Integer x, Integer y, String foodItemWord, String targetWord, EatFoodGameView gameView, FoodGameManager fm,
               Activity activity, boolean animateIntro, List<Bitmap> explodeFrames, Bitmap sunBitmap) {
        foodBitmap = image;
        // The hit box is 150 pixels square, inset 50 pixels from the sprite's top-left corner,
        // inside a 300 pixel image.
        bounds = new Rect(x + 50, y + 50, x + 200, y + 200);
        posX = x;
        posY = y;

        word = foodItemWord;
        this.targetWord = targetWord;

        this.gameView = gameView;

        foodManager = fm;
        this.activity = activity;

        this.animateIntro = animateIntro;
        // A round started without the intro shows its foods at once.
        introducing = animateIntro;
        introFrames = explodeFrames;
        this.sunBitmap = sunBitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // Runs under the sprite's lock, and each call advances the animation by one step.
        synchronized (this) {
            if (canvas != null && !GameState.gameOver) {
                Paint paint = new Paint();
                paint.setAlpha(0);
                canvas.drawRect(bounds, paint);

                if (introducing) {
                    if (animateIntro) {
                        if (introFrame < 11) {
                            canvas.drawBitmap(introFrames.get(introFrame), posX, posY, null);
                            introFrame++;
                        } else {
                            introducing = false;
                        }
                    }
                } else if (!exploding) {
                    // The pulse shrinks the bitmap by 2 pixels per step for 8 steps while moving
                    // it 1 pixel right and down, so it stays centred, then grows back the same way
                    // and repeats; at step 8 a 300 pixel image is drawn 284 wide.
                    if (!shrinking) {
                        if (scaleStep < 8) {
                            Bitmap f = BitmapScaler.scale(foodBitmap, foodBitmap.getWidth() - scaleStep * 2, foodBitmap.getHeight() - scaleStep * 2);
                            posX++;
                            posY++;
                            canvas.drawBitmap(f, posX, posY, null);
                            scaleStep++;
                        } else {
                            shrinking = true;
                            Bitmap f = BitmapScaler.scale(foodBitmap, foodBitmap.getWidth() - scaleStep * 2, foodBitmap.getHeight() - scaleStep * 2);
                            posX--;
                            posY--;
                            canvas.drawBitmap(f, posX, posY, null);
                            scaleStep--;
                        }
                    } else {
                        if (scaleStep > 0) {
                            Bitmap f = BitmapScaler.scale(foodBitmap, foodBitmap.getWidth() - scaleStep * 2, foodBitmap.getHeight() - scaleStep * 2);
                            posX--;
                            posY--;
                            canvas.drawBitmap(f, posX, posY, null);
                            scaleStep--;
                        } else {
                            shrinking = false;
                            Bitmap f = BitmapScaler.scale(foodBitmap, foodBitmap.getWidth() - scaleStep * 2, foodBitmap.getHeight() - scaleStep * 2);
                            posX++;
                            posY++;
                            canvas.drawBitmap(f, posX, posY, null);
                            scaleStep++;
                        }
                    }
                } else {
                    // checkHit clears hitResult on every call, so this animation keeps running
                    // only while checkHit is not called on this sprite again.
                    switch (hitResult) {
                        case 1:
                            // After the 11 explosion frames, the twelfth call resumes the game
                            // thread and handles the wrong answer; the post-increment stops later
                            // calls from doing it again.
                            if (explodeFrame < 11) {
                                canvas.drawBitmap(introFrames.get(explodeFrame), posX, posY, null);
                                explodeFrame++;
                            } else if (explodeFrame++ == 11) {
                                gameView.gameThread.setPaused(false);
                                activity.runOnUiThread(() -> onWrongAnswerDone());
                            }
                            break;
                        case 2:
                            // The sun moves from the sprite position toward (200, 0) in 16 equal
                            // steps, e.g. posX 680 moves 30 pixels per step; step 16 is not drawn,
                            // and that call resumes the game once.
                            float increaseX = (posX - 200f) / 16;
                            float increaseY = (posY - 0f) / 16;
                            if (flyStep < 16) {
                                canvas.drawBitmap(sunBitmap, posX - increaseX * flyStep, posY - increaseY * flyStep, null);
                                flyStep++;
                            } else if (flyStep++ == 16) {
                                gameView.gameThread.setPaused(false);
                                activity.runOnUiThread(() -> onCorrectAnswerDone());
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void reset() {
    }

    /**
     * Runs on the UI thread: with lives left a new round starts without its intro; otherwise the
     * game is over, and the result is shown only if the game-over layout is still hidden.
     */
    private void onWrongAnswerDone() {
        if (foodManager.lives > 0) {
            foodManager.startRound(false);
        } else {
            GameState.gameOver = true;
            if (gameView.gameOverLayout.getVisibility() == View.GONE) {
                gameView.gameOverTimer.cancel();
                activity.runOnUiThread(() -> showResult());
            }
        }
    }

    /**
     * Stops sound, shows the game-over layout with the score padded to five digits as
     * FoodGameManager does, reports score and lives, and notifies screen recording that the game
     * is over.
     */
    private void showResult() {
        gameView.endSoundPlayed = false;
        foodManager.getTargetLayout().setVisibility(View.GONE);

        SoundHelper.stopDrum();
        SoundManager.getInstance().stopAll();
        gameView.gameOverLayout.setVisibility(View.VISIBLE);
        String scoreText = "00000";
        if (foodManager.score > 99999) {
            scoreText = "99999";
        } else if (foodManager.score > 9999) {
            scoreText = String.valueOf(foodManager.score);
        } else if (foodManager.score > 999) {
            scoreText = "0" + foodManager.score;
        } else if (foodManager.score > 99) {
            scoreText = "00" + foodManager.score;
        }
        gameView.scoreCallback.onScoreUpdated(foodManager.score, foodManager.lives);
        gameView.gameOverScoreView.setText(scoreText);
        BackgroundMusicPlayer.stopAudio();
        com.zentanix.android.game.ScreenRecord.RecordNotifier.onGameOver(activity);
    }

    /**
     * A correct answer never costs a life, so this starts the next round without intro unless
     * lives are already 0.
     */
    private void onCorrectAnswerDone() {
        if (foodManager.lives != 0) {
            foodManager.startRound(false);
        }
    }

    /**
     * Only a sprite past its intro and not disabled can be hit. A hit disables every sprite in the
     * manager's list, this one included, so no further hit is reported until startRound builds new
     * sprites. A wrong food also vibrates the device for 500 ms.
     */
    int checkHit(Rect bounds) {
        hitResult = 0;
        if (!introducing && !disabled && Rect.intersects(this.bounds, bounds)) {
            if (this.word.equals(targetWord)) {
                SoundHelper.playGetScore();
                hitResult = 2;
            } else {
                Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);
                SoundHelper.playBubbleBurst();
                hitResult = 1;
            }
            exploding = true;
            Iterator<FoodSprite> it = foodManager.getFoodSprites().iterator();
            while (it.hasNext()) {
                FoodSprite fs = it.next();
                fs.disabled = true;
            }
        }
        return hitResult;
    }

    public void setExploding(Boolean value) {
        this.exploding = value;
    }
}
