/*
 * Runs a monster-feeding word game on a SurfaceView. A DrawThread calls draw each frame, and draw
 * picks what to show from the static GameState flags: the intro animation, the start-settings
 * layout, the main menu, the 3-2-1 countdown, or live play with a timer and hearts. Menu taps are
 * hit-tested against bitmap rectangles, and the layout buttons wired in initViews move the flags
 * on to the countdown. When the countdown ends, drawStage starts a round in FoodGameManager and a
 * one-second Timer that ends the game once elapsedFrames passes GameState.roundFrames. The draw
 * thread, the timer thread and the UI thread share these fields and GameState, and every size and
 * position is a fraction of ScreenInfo.screenWidth and screenHeight.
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
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zentanix.android.R;
import com.zentanix.android.data.api.model.FaceGameWord;
import com.zentanix.android.game.ScreenRecord.RecordNotifier;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class EatFoodGameView extends SurfaceView implements SurfaceHolder.Callback{
    /**
     * Set through setRect. When it is non-null, resumeGame passes it to foodManager.checkHits, and
     * draw paints it with a fully transparent paint.
     */
    private Rect clipArea;
    /**
     * Scaled sprites. The countdown bitmaps are scaled in the constructor, the rest in initViews,
     * and the menu button bitmaps also give the sizes of the touch rectangles.
     */
    private Bitmap titleBitmap, oneBitmap, twoBitmap, zeroBitmap, heartBitmap, bottomBitmap, headBitmap, leaderBoardBitmap, startButtonBitmap, menuCloseBitmap, boneBitmap, monsterBitmap,countdownOneBitmap, countdownTwoBitmap, countdownThreeBitmap;

    /**
     * Top-left drawing corners computed in initViews. The leader board, start and close positions
     * are also the corners of the touch rectangles in onTouchEvent.
     */
    private int titleX, titleY, startButtonX, startButtonY, leaderBoardX, leaderBoardY, menuCloseX, menuCloseY, bottomX, bottomY, headX, headY, boneX, boneY, firstDigitX, firstDigitY, secondDigitX, secondDigitY;

    private boolean gameReady = false;
    /**
     * The countdown has stageCount stages of stageFrames frames each. stageIndex picks which
     * number drawStage shows, and stageFrame counts frames within the current stage.
     */
    private int stageCount = 3, stageIndex = 0, stageFrames = 30, stageFrame = 0;
    private ImageView replayButton, startButton;
    /**
     * Set by the record switch and read by onStartClicked to choose between the recording path and
     * starting the countdown at once.
     */
    private boolean recordingOn;
    private SwitchButton recordSwitch;
    RelativeLayout gameLayout;
    private TextView recordLabel;
    public TextView gameOverScoreView;
    private RoundedImageView recordingPreview;

    /**
     * These unscaled decodes are replaced by scaled copies in initViews. Field initializers run
     * after super(context), so getResources is already usable here.
     */
    private Bitmap threeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.three);
    private Bitmap fourBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.four);
    private Bitmap fiveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.five);
    private Bitmap sixBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.six);
    private Bitmap sevenBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seven);
    private Bitmap eightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.eight);
    private Bitmap nineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nine);
    /**
     * (int)(0.6f * 30) gives 18 frames of title fade.
     */
    private float boneSpeedRatio = 0.6f;
    private int titleFadeFrames = (int) (boneSpeedRatio * 30.0f), chewFrames = 15, titleFadeFrame = 0, chewFrame = 0, biteFrame = 0;
    private float biteSpeedRatio = 0.3f;
    /**
     * (int)(0.3f * 30) gives 9 frames for the bone's flight in drawIntro.
     */
    private int biteFrames = (int) (biteSpeedRatio * 30.0f);
    /**
     * Counted up once per second by the round timer, not per drawn frame. draw subtracts it from
     * GameState.roundFrames to show the remaining time.
     */
    private int elapsedFrames;
    public AtomicBoolean running = new AtomicBoolean(false);
    private Activity activity;
    /**
     * Makes the ready-go sound play only once per countdown. showGameOver clears it so the next
     * countdown plays it again.
     */
    public boolean endSoundPlayed = false;
    public boolean screenRecordEnabled;
    MonsterMenuFragment menuFragment;
    public List<GameWordItem> menuItems;
    public DrawThread gameThread;
    private FoodGameManager foodManager;
    private FragmentManager fragmentManager;
    List<FaceGameWord> faceWords;

    public MonsterMenuFragment.GameEventListener scoreCallback;
    public RelativeLayout gameOverLayout;
    /**
     * Created by drawStage when a round begins. It is cancelled when the round times out or the
     * view is detached.
     */
    public Timer gameOverTimer;

    /**
     * foodManager must exist before resetGame, which calls reset2, and before initViews, which
     * positions its target layout. screenRecordEnabled must also be set before initViews, which
     * uses it to enable the record switch. The DrawThread made here is not started; surfaceCreated
     * replaces it.
     */
    public EatFoodGameView(Context context, boolean screenRecordEnabled, List<GameWordItem> menuItems, MonsterMenuFragment menuFragment, FragmentManager fragmentManager, List<FaceGameWord> faceWords) {
        super(context);

        countdownOneBitmap = BitmapScaler.scale(BitmapFactory.decodeResource(getResources(), R.drawable.countdownone), (int) (0.37 * ScreenInfo.screenWidth), (int) (0.208 * ScreenInfo.screenHeight));
        countdownTwoBitmap = BitmapScaler.scale(BitmapFactory.decodeResource(getResources(), R.drawable.countdowntwo), (int) (0.37 * ScreenInfo.screenWidth), (int) (0.208 * ScreenInfo.screenHeight));
        countdownThreeBitmap = BitmapScaler.scale(BitmapFactory.decodeResource(getResources(), R.drawable.countdownthree), (int) (0.37 * ScreenInfo.screenWidth), (int) (0.208 * ScreenInfo.screenHeight));

        //***********Set screen recording support and menu items***********//
        this.screenRecordEnabled=screenRecordEnabled;
        this.menuFragment=menuFragment;
        this.menuItems=menuItems;

        // Registering the callback is what makes surfaceCreated and surfaceDestroyed start and
        // stop the draw thread.
        getHolder().addCallback(this);
        gameThread = new DrawThread(getHolder(), this);
        foodManager = new FoodGameManager(context, this);
        this.fragmentManager=fragmentManager;
        this.faceWords=faceWords;
        resetGame();
        setFocusable(true);
        initViews(context);
    }

    public void setRect(Rect rect) {
        this.clipArea = rect;
    }

    /**
     * Zeroes the timer, countdown and intro animation counters and resets the food manager. Called
     * on construction, on replay, and again when the countdown finishes.
     */
    public void resetGame() {
        elapsedFrames = 0;
        stageIndex = 0;
        stageFrame = 0;
        titleFadeFrame = 0;
        biteFrame = 0;
        chewFrame = 0;
        foodManager.reset2();
    }

    /**
     * A new DrawThread is built on every surface creation because a Java Thread can only be
     * started once, so the one joined in surfaceDestroyed cannot be reused.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //***start thread***//
        gameThread = new DrawThread(getHolder(), this);
        gameThread.setRunning(true);
        gameThread.start();
        SoundManager.getInstance().autoResume();



        // The left padding is 9.3% of the width, about 100 px on a 1080-wide screen.
        TextView scoreView=(TextView)foodManager.activity.findViewById(R.id.scoreTextView);
        scoreView.setPadding((int)(ScreenInfo.screenWidth*0.093),0,0,0);


        //***********Play Start Settings Music***********//
        if (!GameState.layoutShown && !GameState.playing && !GameState.gameOver) {
            GameState.introActive = true;
            SoundManager.getInstance().stopAll();
            SoundHelper.playStartMusic();
        }
        // When the surface comes back in the middle of a round, the current target word's clip
        // under foodvoice/ is started again with the looping argument true.
        if (GameState.playing && !GameState.gameOver) {
            BackgroundMusicPlayer.playAudio(activity, "foodvoice/" + foodManager.getTarget().getWord() + ".mp3", true);
        }

    }

    /**
     * The loop body runs once, because retry is cleared after the try/catch whatever happens. join
     * blocks until the draw thread exits, so no frame is drawn on a destroyed surface. If join
     * throws, the two audio stop calls in the try are skipped, while autoPause still runs.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        //***stop thread***//
        boolean retry = true;
        while (retry) {
            try {
                gameThread.setRunning(false);
                gameThread.join();

                //***********Stop Start Settings Music***********//
                BackgroundMusicPlayer.stopAudio();
                SoundHelper.stopStartMusic();

            } catch (Exception e) {
                e.printStackTrace();
            }
            retry = false;
        }
        SoundManager.getInstance().autoPause();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Cancelling the timer stops its once-per-second ticks from touching views after the view
     * leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (gameOverTimer != null) {
            gameOverTimer.cancel();
        }
    }

    /**
     * Acts only on ACTION_DOWN and only after the intro ends, and returns true so every event is
     * consumed. The three checks are separate ifs, but each needs layoutShown and playing both
     * false, and the start branch sets layoutShown. A tap on the start button therefore cannot
     * also trigger the close check that follows it in the same event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(!GameState.introActive) {
                // A 1x1 rectangle at the touch point. Rect.intersects uses exclusive right and
                // bottom edges, so a hit needs left <= x < right. On a 1080-wide screen the start
                // button spans x 389 to 688.
                Rect touchBound = new Rect((int) event.getX(), (int) event.getY(), (int) event.getX() + 1, (int) event.getY() + 1);
                Rect rankingButton = new Rect(leaderBoardX, leaderBoardY, leaderBoardX + leaderBoardBitmap.getWidth(), leaderBoardY + leaderBoardBitmap.getHeight());
                Rect playButton = new Rect(startButtonX, startButtonY, startButtonX + startButtonBitmap.getWidth(), startButtonY + startButtonBitmap.getHeight());
                Rect exitButton = new Rect(menuCloseX, menuCloseY, menuCloseX + menuCloseBitmap.getWidth(), menuCloseY + menuCloseBitmap.getHeight());

                //***********Leader Board***********//
                if (Rect.intersects(touchBound, rankingButton) && !GameState.layoutShown && !GameState.playing) {
                    System.out.println("点击排行榜按钮");
                    SoundHelper.playButton();
                    scoreCallback.onRankRequested();

                    //***********Start Button***********//
                } if (Rect.intersects(touchBound, playButton) && !GameState.layoutShown && !GameState.playing) {
                    System.out.println("点击开始按钮");
                    SoundHelper.playButton();
                    // Unpauses the draw thread and shows the start-settings container. While
                    // layoutShown is true, draw shows only the head, score and hearts behind it.
                    gameThread.setPaused(false);
                    GameState.paused = false;
                    GameState.layoutShown = true;
                    gameLayout.setVisibility(VISIBLE);
                    scoreCallback.onFirstPlay();

                    //***********Exit Button***********//
                } if(Rect.intersects(touchBound, exitButton) && !GameState.layoutShown && !GameState.playing) {
                    System.out.println("点击退出按钮");
                    SoundHelper.playButton();
                    // Popping the back stack leaves the game fragment.
                    fragmentManager.popBackStack();
                }
            }
        }
        return true;
    }

    public void startGame() {
        foodManager.startPlay();
    }

    /**
     * Checks hits only during an unpaused round with a clip area set, and only while the draw
     * thread is not paused.
     */
    public void resumeGame() {
        if (!GameState.paused && GameState.playing && clipArea != null && !gameThread.getPaused()) {
            foodManager.checkHits(clipArea);
        }

    }

    /**
     * Each call advances the intro by one frame in three phases. The title fades in over
     * titleFadeFrames frames, then the bone flies down for biteFrames frames, then the monster
     * slides up for chewFrames frames, and after that introActive is cleared. Its speed therefore
     * follows the draw thread's frame rate.
     */
    private void drawIntro(Canvas canvas) {
        //***********Draw Translucent Monster Title***********//
        int framesToWait = titleFadeFrames;
        // This is integer division before conversion to float: 255 / 18 = 14, so the alpha climbs
        // to 14 * 17 = 238 on the last faded frame before the opaque draw. A titleFadeFrames of 0
        // would throw ArithmeticException here.
        float alphaRange = 255 / framesToWait;
        if (titleFadeFrame < framesToWait) {
            Paint p = new Paint();
            p.setAlpha((int) (0.0f + titleFadeFrame++ * alphaRange));
            canvas.drawBitmap(titleBitmap, titleX, titleY, p);

        } else {


            //***********Draw Monster Title***********//
            canvas.drawBitmap(titleBitmap, titleX, titleY, null);

            double leftStart = 0.589 * ScreenInfo.screenWidth;
            int fromLeft = boneX;
            // leftStart is the same 0.589 fraction used for boneX, so the difference is under one
            // pixel and casts to 0, and the bone keeps its x. For y on a 1080x1920 screen, (-192 -
            // 1059) / 9 = -139.
            int biteXDistance = (int) ((leftStart - fromLeft) / biteFrames);
            double topStart = -0.1 * ScreenInfo.screenHeight;
            int fromTop = boneY;
            int biteYDistance = (int) ((topStart - fromTop) / biteFrames);

            //***********Bone Starts to Fly***********//
            if(biteFrame < biteFrames) {
                // Math.abs makes the bone fall from above the top edge. With 139 px steps its last
                // flight frame is at y 920, and the next frame snaps it to boneY, 1059.
                canvas.drawBitmap(boneBitmap, (int) (0.589 * ScreenInfo.screenWidth + biteFrame * biteXDistance), (int) (-0.1 * ScreenInfo.screenHeight + biteFrame * Math.abs(biteYDistance)), null);
                biteFrame++;
            } else {


                //***********Bone is in Monster's Mouth***********//
                canvas.drawBitmap(boneBitmap, boneX, boneY, null);

                //***********Monster Starts to Munch***********//
                int munchLeftStart = (int) (0.132 * ScreenInfo.screenWidth);
                int munchFromLeft = (int) (0.573 * ScreenInfo.screenWidth);
                // The monster slides from (0.573w, 0.833h) toward (0.132w, 0.11h), the spot where
                // the menu draws it. At 1080x1920 the steps truncate to -31 and -92, so frame 14
                // is at (184, 311) just before the menu position (142, 211).
                int munchXDistance = (munchLeftStart - munchFromLeft) / chewFrames;
                int munchTopStart = (int) (0.11 * ScreenInfo.screenHeight);
                int munchFromTop = (int) (0.833 * ScreenInfo.screenHeight);
                int munchYDistance = (munchTopStart - munchFromTop) / chewFrames;
                if(chewFrame < chewFrames) {
                    canvas.drawBitmap(monsterBitmap, (int)(0.573 * ScreenInfo.screenWidth) + chewFrame * munchXDistance, (int) (0.833 * ScreenInfo.screenHeight) + chewFrame * munchYDistance, null);
                    chewFrame++;
                } else{
                    // Clearing introActive hands drawing to the layoutShown or menu branch of draw
                    // and lets onTouchEvent act again.
                    GameState.introActive = false;
                }
            }
        }
    }

    /**
     * The context must resolve through findActivity to an Activity whose layout holds every id
     * looked up here, because each lookup result is used straight away.
     */
    void initViews(Context context) {
        activity = findActivity(context);
        gameLayout = activity.findViewById(R.id.food_pick_container);
        gameLayout.setVisibility(GONE);
        gameOverLayout = activity.findViewById(R.id.game_over_layout);
        // The game-over layout is hidden by a task posted to the UI thread.
        activity.runOnUiThread(() -> {
            resetGameOverLayout();
        });
        gameOverScoreView = activity.findViewById(R.id.gameOverScore);
        recordingPreview = activity.findViewById(R.id.selectScreenRecordingView);
        recordSwitch = (SwitchButton) activity.findViewById(R.id.screen_recording_switch_button);
        replayButton = activity.findViewById(R.id.replay_game_button);
        replayButton.setOnClickListener(v -> {
            onReplayClicked(v);
        });
        recordLabel = activity.findViewById(R.id.screen_recording_text_view);
        // The switch can be toggled only when screen recording is supported.
        recordSwitch.setEnabled(screenRecordEnabled);
        recordSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            onRecordSwitchChanged(view, isChecked);
        });

        //***start game button***//
        startButton = (ImageView) activity.findViewById(R.id.gameStartButton);
        startButton.setOnClickListener(v -> {
            onStartClicked(v);
        });
        Bitmap startBMP = BitmapFactory.decodeResource(getResources(), R.drawable.game_start);
        // Menu buttons are a third of the width by a ninth-and-a-bit of the height, 300x200 on
        // 1080x1920. All three share the row at y 1422 on that screen.
        startButtonBitmap = BitmapScaler.scale(startBMP, (int) (ScreenInfo.screenWidth / 3.60), (int) (ScreenInfo.screenHeight / 9.60));
        startButtonX = (int) (0.3611 * ScreenInfo.screenWidth);
        startButtonY = (int) (0.7411 * ScreenInfo.screenHeight);

        Bitmap leaderBMP = BitmapFactory.decodeResource(getResources(), R.drawable.game_leader_board);
        leaderBoardBitmap = BitmapScaler.scale(leaderBMP, (int) (ScreenInfo.screenWidth / 3.60), (int) (ScreenInfo.screenHeight / 9.60));
        leaderBoardX = (int) (0.0796 * ScreenInfo.screenWidth);
        leaderBoardY = (int) (0.7411 * ScreenInfo.screenHeight);

        Bitmap menuCloseBMP = BitmapFactory.decodeResource(getResources(), R.drawable.monster_menu_close);
        menuCloseBitmap = BitmapScaler.scale(menuCloseBMP, (int) (ScreenInfo.screenWidth / 3.60), (int) (ScreenInfo.screenHeight / 9.60));
        menuCloseX = (int) (ScreenInfo.screenWidth * 0.6425);
        menuCloseY = (int) (0.7411 * ScreenInfo.screenHeight);

        Bitmap headZoomed = BitmapFactory.decodeResource(getResources(), R.drawable.game_head);
        headBitmap = BitmapScaler.scale(headZoomed, ScreenInfo.screenWidth, (int) (0.092 * ScreenInfo.screenHeight));
        headX = 0;
        headY = 0;

        Bitmap bottomZoomed = BitmapFactory.decodeResource(getResources(), R.drawable.game_bottom);
        bottomBitmap = BitmapScaler.scale(bottomZoomed, ScreenInfo.screenWidth, (int) (0.225 * ScreenInfo.screenHeight));
        bottomX = 0;
        // Aligns the bottom strip to the screen's bottom edge: 1920 - 432 = 1488 on a 1920-high
        // screen.
        bottomY = ScreenInfo.screenHeight - bottomBitmap.getHeight();

        //***********Scale Heart***********//
        Bitmap heartZoomed = BitmapFactory.decodeResource(getResources(), R.drawable.game_heart);
        heartBitmap = BitmapScaler.scale(heartZoomed, (int) (0.05 * ScreenInfo.screenWidth), (int) (0.022 * ScreenInfo.screenHeight));

        Bitmap zeroZoomed = BitmapFactory.decodeResource(getResources(), R.drawable.zero);
        zeroBitmap = BitmapScaler.scale(zeroZoomed, (int) (0.074 * ScreenInfo.screenWidth), (int) (0.067 * ScreenInfo.screenHeight));

        Bitmap oneZoomed = BitmapFactory.decodeResource(getResources(), R.drawable.one);
        oneBitmap = BitmapScaler.scale(oneZoomed, (int) (0.074 * ScreenInfo.screenWidth), (int) (0.067 * ScreenInfo.screenHeight));

        Bitmap twoZoomed = BitmapFactory.decodeResource(getResources(), R.drawable.two);
        twoBitmap = BitmapScaler.scale(twoZoomed, (int) (0.074 * ScreenInfo.screenWidth), (int) (0.067 * ScreenInfo.screenHeight));

        Bitmap threeZoomed = BitmapFactory.decodeResource(getResources(), R.drawable.three);
        threeBitmap = BitmapScaler.scale(threeZoomed, (int) (0.074 * ScreenInfo.screenWidth), (int) (0.067 * ScreenInfo.screenHeight));

        Bitmap fourZoomed = BitmapFactory.decodeResource(getResources(), R.drawable.four);
        fourBitmap = BitmapScaler.scale(fourZoomed, (int) (0.074 * ScreenInfo.screenWidth), (int) (0.067 * ScreenInfo.screenHeight));

        Bitmap fiveZoomed = BitmapFactory.decodeResource(getResources(), R.drawable.five);
        fiveBitmap = BitmapScaler.scale(fiveZoomed, (int) (0.074 * ScreenInfo.screenWidth), (int) (0.067 * ScreenInfo.screenHeight));

        Bitmap sixZoomed = BitmapFactory.decodeResource(getResources(), R.drawable.six);
        sixBitmap = BitmapScaler.scale(sixZoomed, (int) (0.074 * ScreenInfo.screenWidth), (int) (0.067 * ScreenInfo.screenHeight));

        Bitmap sevenZoomed = BitmapFactory.decodeResource(getResources(), R.drawable.seven);
        sevenBitmap = BitmapScaler.scale(sevenZoomed, (int) (0.074 * ScreenInfo.screenWidth), (int) (0.067 * ScreenInfo.screenHeight));

        Bitmap eightZoomed = BitmapFactory.decodeResource(getResources(), R.drawable.eight);
        eightBitmap = BitmapScaler.scale(eightZoomed, (int) (0.074 * ScreenInfo.screenWidth), (int) (0.067 * ScreenInfo.screenHeight));

        Bitmap nineZoomed = BitmapFactory.decodeResource(getResources(), R.drawable.nine);
        nineBitmap = BitmapScaler.scale(nineZoomed, (int) (0.074 * ScreenInfo.screenWidth), (int) (0.067 * ScreenInfo.screenHeight));

        // firstDigit sits to the right of secondDigit (0.535w against 0.425w), so drawScore's
        // first argument is the ones place.
        firstDigitX = (int) (0.535 * ScreenInfo.screenWidth);
        firstDigitY = (int) (0.008 * ScreenInfo.screenHeight);

        secondDigitX = (int) (0.425 * ScreenInfo.screenWidth);
        secondDigitY = (int) (0.008 * ScreenInfo.screenHeight);

        Bitmap monsterZoomed = BitmapFactory.decodeResource(getResources(), R.drawable.monster);
        monsterBitmap = BitmapScaler.scale(monsterZoomed, (int) (0.739 * ScreenInfo.screenWidth), (int) (0.441 * ScreenInfo.screenHeight));

        Bitmap titleZoomed = BitmapFactory.decodeResource(getResources(), R.drawable.game_title);
        titleBitmap = BitmapScaler.scale(titleZoomed, (int) (0.85 * ScreenInfo.screenWidth), (int) (0.18 * ScreenInfo.screenHeight));
        titleX = (int) (0.112 * ScreenInfo.screenWidth);
        titleY = (int) (0.415 * ScreenInfo.screenHeight);

        Bitmap boneZoomed = BitmapFactory.decodeResource(getResources(), R.drawable.bone);
        boneBitmap = BitmapScaler.scale(boneZoomed, (int) (0.174 * ScreenInfo.screenWidth), (int) (0.055 * ScreenInfo.screenHeight));
        boneX = (int) (0.589 * ScreenInfo.screenWidth);
        boneY = (int) (0.552 * ScreenInfo.screenHeight);

        int rightMargin = ScreenInfo.screenWidth;
        int topMargin = ScreenInfo.screenHeight;
        // The cast needs the target layout's parent to be a RelativeLayout. The layout's margins
        // become 1% of the width from the left and 72% of the height from the top, 10 px and 1382
        // px on 1080x1920.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)foodManager.getTargetLayout().getLayoutParams();
        layoutParams.setMargins((int)(0.01*rightMargin), (int)(0.72*topMargin), 0, 0);
        foodManager.getTargetLayout().setLayoutParams(layoutParams);

    }

    private void resetGameOverLayout() {
        gameOverLayout.setVisibility(GONE);
    }

    /**
     * Clears the used-word list, hides the game-over layout, resets counters and puts the flags
     * back into the intro state, so the next frames replay the intro animation with the start
     * music.
     */
    private void onReplayClicked(View v) {
        SoundHelper.playButton();
        foodManager.usedWords = new ArrayList<>();
        activity.runOnUiThread(() -> {
            hideGameOverLayout();
        });
        resetGame();
        GameState.introActive = true;
        GameState.gameOver = false;
        GameState.playing = false;
        SoundHelper.playStartMusic();
    }

    private void hideGameOverLayout() {
        gameOverLayout.setVisibility(GONE);
    }


    /**
     * The label change is posted to the UI thread, and the preview image switches between two
     * backgrounds with the switch state.
     */
    private void onRecordSwitchChanged(SwitchButton view, boolean isChecked) {
        SoundHelper.playButton();
        recordingOn = isChecked;
        activity.runOnUiThread(() -> {
            setRecordText(isChecked);
        });
        recordingPreview.setImageResource(isChecked ? R.drawable.redbk : R.drawable.bluebk);
    }

    private void setRecordText(boolean isChecked) {
        recordLabel.setText(isChecked ? "录像" : "不录像");
    }

    /**
     * With recording on, this notifies RecordNotifier with code 1 and shows the video and share
     * layouts without changing the game flags. With recording off, it sets stageActive and playing
     * so draw enters the countdown branch, and hides the settings container.
     */
    private void onStartClicked(View v) {

        SoundManager.getInstance().stopAll();
        SoundHelper.playButton();
        LinearLayout video = activity.findViewById(R.id.watchVideoPreviewLayout);
        LinearLayout share = activity.findViewById(R.id.shareLayout);
        if (recordingOn) {
            RecordNotifier.notifyRecording(menuFragment,1);
            video.setVisibility(VISIBLE);
            share.setVisibility(VISIBLE);
        } else {
            SoundHelper.playCountDown();
            GameState.layoutShown = false;
            GameState.stageActive = true;
            GameState.playing = true;
            gameLayout.setVisibility(GONE);
            video.setVisibility(GONE);
            share.setVisibility(GONE);
        }
    }

    /**
     * Hearts fill fixed slots at 74%, 82.6% and 91.2% of the width. Counts above 3 draw their
     * extra hearts at x 0, and 0 or negative counts draw none.
     */
    void drawHearts(Canvas canvas, int livesLeft) {
        int distance;
        for (int i = 0; i < livesLeft; i++) {
            switch (i) {
                case 0:
                    distance = (int) (ScreenInfo.screenWidth * 0.74f);
                    break;
                case 1:
                    distance = (int) (ScreenInfo.screenWidth * 0.826f);
                    break;
                case 2:
                    distance = (int) (ScreenInfo.screenWidth * 0.912f);
                    break;
                default:
                    distance = 0;
            }
            canvas.drawBitmap(heartBitmap, distance, (int) (0.008 * ScreenInfo.screenHeight), null);
        }
    }

    /**
     * Each digit from 0 to 9 draws the matching sprite in its slot. Any other value leaves that
     * slot empty.
     */
    void drawScore(Canvas canvas, int firstDigit, int secondDigit) {
        // position of the first digit
        int xOffset = firstDigitX;
        int yOffset = firstDigitY;
        switch (firstDigit) {
            case 0:
                canvas.drawBitmap(zeroBitmap, xOffset, yOffset, null);
                break;
            case 1:
                canvas.drawBitmap(oneBitmap, xOffset, yOffset, null);
                break;
            case 2:
                canvas.drawBitmap(twoBitmap, xOffset, yOffset, null);
                break;
            case 3:
                canvas.drawBitmap(threeBitmap, xOffset, yOffset, null);
                break;
            case 4:
                canvas.drawBitmap(fourBitmap, xOffset, yOffset, null);
                break;
            case 5:
                canvas.drawBitmap(fiveBitmap, xOffset, yOffset, null);
                break;
            case 6:
                canvas.drawBitmap(sixBitmap, xOffset, yOffset, null);
                break;
            case 7:
                canvas.drawBitmap(sevenBitmap, xOffset, yOffset, null);
                break;
            case 8:
                canvas.drawBitmap(eightBitmap, xOffset, yOffset, null);
                break;
            case 9:
                canvas.drawBitmap(nineBitmap, xOffset, yOffset, null);
                break;

            default:
        }
        // position of the second digit
        xOffset = secondDigitX;
        yOffset = secondDigitY;
        switch (secondDigit) {
            case 0:
                canvas.drawBitmap(zeroBitmap, xOffset, yOffset, null);
                break;
            case 1:
                canvas.drawBitmap(oneBitmap, xOffset, yOffset, null);
                break;
            case 2:
                canvas.drawBitmap(twoBitmap, xOffset, yOffset, null);
                break;
            case 3:
                canvas.drawBitmap(threeBitmap, xOffset, yOffset, null);
                break;
            case 4:
                canvas.drawBitmap(fourBitmap, xOffset, yOffset, null);
                break;
            case 5:
                canvas.drawBitmap(fiveBitmap, xOffset, yOffset, null);
                break;
            case 6:
                canvas.drawBitmap(sixBitmap, xOffset, yOffset, null);
                break;
            case 7:
                canvas.drawBitmap(sevenBitmap, xOffset, yOffset, null);
                break;
            case 8:
                canvas.drawBitmap(eightBitmap, xOffset, yOffset, null);
                break;
            case 9:
                canvas.drawBitmap(nineBitmap, xOffset, yOffset, null);
                break;

            default:
        }
    }

    /**
     * Each stage shows its number for stageFrames frames, and the frame that advances stageIndex
     * draws nothing, so a stage takes 31 calls. The ready-go sound starts on the first frame of
     * the last stage.
     */
    void drawStage(Canvas canvas) {
        if (stageIndex < stageCount) {
            if (stageFrame < stageFrames) {
                switch (stageIndex) {
                    case 0:
                        canvas.drawBitmap(countdownThreeBitmap, (int) (0.321 * ScreenInfo.screenWidth), (int) (0.294 * ScreenInfo.screenHeight), null);//counter
                        break;
                    case 1:
                        canvas.drawBitmap(countdownTwoBitmap, (int) (0.321 * ScreenInfo.screenWidth), (int) (0.294 * ScreenInfo.screenHeight), null);//counter
                        break;
                    case 2:
                        canvas.drawBitmap(countdownOneBitmap, (int) (0.321 * ScreenInfo.screenWidth), (int) (0.294 * ScreenInfo.screenHeight), null);//counter
                        if(!endSoundPlayed) {
                            SoundManager.getInstance().stopAll();
                            SoundHelper.playReadyGo();
                            endSoundPlayed = true;
                        }
                        break;
                    default:
                }
                stageFrame++;
            } else {
                stageIndex++;
                stageFrame = 0;
            }
        } else {
            // Runs once per countdown, because clearing stageActive stops draw from calling
            // drawStage again. resetGame also zeroes elapsedFrames before the timer starts
            // counting.
            SoundHelper.playDrum();
            GameState.stageActive = false;
            resetGame();
            foodManager.startRound(true);
            gameOverTimer = new Timer();
            // The first tick comes after one second, then one every second. With roundFrames 60,
            // tick 61 raises elapsedFrames to 61 and tick 62 ends the game.
            gameOverTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Ticks that come while the draw thread is not running are not counted, so the
                    // round clock stops while the surface is gone.
                    if (gameThread.getRunning()) {
                        if (elapsedFrames > GameState.roundFrames) {
                            GameState.gameOver = true;
                            gameOverTimer.cancel();
                            // The visibility check and the cancel keep the game-over screen from
                            // being shown more than once.
                            if (gameOverLayout.getVisibility() == GONE) {
                                activity.runOnUiThread(() -> {
                                    showGameOver();
                                });
                            }
                        } else {
                            elapsedFrames++;
                        }
                    }
                }

                private void showGameOver() {
                    endSoundPlayed=false;
                    foodManager.getTargetLayout().setVisibility(GONE);
                    SoundManager.getInstance().stopAll();
                    gameOverLayout.setVisibility(VISIBLE);
                    String scoreText;
                    // Scores from 100 to 99999 are zero-padded to five digits, so 250 shows as
                    // 00250 and 1234 as 01234. Scores above 99999 show 99999, and any score of 99
                    // or less shows 00000.
                    if (foodManager.score > 99999)
                        scoreText = "99999";
                    else if (foodManager.score > 9999)
                        scoreText = String.valueOf(foodManager.score);
                    else if (foodManager.score > 999)
                        scoreText = "0" + String.valueOf(foodManager.score);
                    else if (foodManager.score > 99)
                        scoreText = "00" + String.valueOf(foodManager.score);
                    else
                        scoreText = "00000";

                    scoreCallback.onScoreUpdated(foodManager.score,foodManager.lives);

                    gameOverScoreView.setText(scoreText);
                    BackgroundMusicPlayer.stopAudio();
                    SoundHelper.stopDrum();
                    RecordNotifier.onGameOver(activity);
                }
            }, 1000, 1000);
        }
    }

    /**
     * The head and bottom strips are drawn every frame. Then the first branch whose GameState
     * condition holds picks the screen, and the clip rectangle and the food manager's sprites are
     * drawn over every state.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

       canvas.drawBitmap(bottomBitmap, bottomX, bottomY, null);
       canvas.drawBitmap(headBitmap, headX, headY, null);

        if(GameState.introActive) {
            drawScore(canvas, 0, 0);

            //***********Draw Monster Title***********//
            drawIntro(canvas);

            //***********Draw Hearts***********//
            drawHearts(canvas, 3);

        } else if (GameState.layoutShown) {
            //***********Draw Hearts***********//
            drawHearts(canvas, 3);

            //***********Draw Score***********//
            drawScore(canvas,0,0);

        } else if (!GameState.playing) {
            canvas.drawBitmap(leaderBoardBitmap, leaderBoardX, leaderBoardY, null);

            canvas.drawBitmap(startButtonBitmap, startButtonX, startButtonY, null);

            canvas.drawBitmap(menuCloseBitmap, menuCloseX, menuCloseY, null);

            //***********Draw Monster Title***********//
            canvas.drawBitmap(monsterBitmap, (int) (0.132 * ScreenInfo.screenWidth), (int) (0.11 * ScreenInfo.screenHeight), null);
            canvas.drawBitmap(titleBitmap, titleX, titleY, null);

            //***********Draw Bone***********//
            canvas.drawBitmap(boneBitmap, boneX, boneY, null);

            //***********Draw Score***********//
            drawScore(canvas,0,0);

            //***********Draw Hearts***********//
            drawHearts(canvas, 3);


        } else if (GameState.playing && GameState.stageActive) {
            drawScore(canvas,0,5);
            drawHearts(canvas, 3);
            drawStage(canvas);
        } else if (GameState.playing) {
            //***********Draw Timer***********//
            drawScore(canvas, Math.max((GameState.roundFrames-elapsedFrames) % 10, 0), ((GameState.roundFrames-elapsedFrames) / 10) % 10);

            //***********Draw Hearts***********//
            drawHearts(canvas, foodManager.lives);
        }

        if(clipArea != null) {
            Paint p = new Paint();
            // An alpha of 0 makes the clip rectangle invisible, though it is still drawn.
            p.setAlpha(0);
            canvas.drawRect(clipArea, p);
        }
       foodManager.draw(canvas);



    }

    public FoodGameManager getFoodManager() {
        return foodManager;
    }

    /**
     * Unwraps ContextWrapper base contexts recursively until it reaches an Activity. It returns
     * null when the chain has none.
     */
    private static Activity findActivity(Context context) {
        if(context instanceof Activity) return (Activity) context;
        if(context instanceof ContextWrapper)
            return findActivity(((ContextWrapper) context).getBaseContext());
        return null;
    }
}
