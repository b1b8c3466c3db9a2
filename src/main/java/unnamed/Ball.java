/*
 * The player: the chosen character (GameCanvas.selectedCharacter) bouncing on a floor line above the
 * bottom controls, moved sideways within the margins GameCanvas checks. It also runs the items that
 * fall with the background: per level the JAD's Collectables collectables and PowerUps power-ups.
 * A caught collectable adds to bonus, a caught power-up gives a life, a collectable that reaches
 * the floor costs one. Once a level's collectables are all caught or lost, levelScore goes up and
 * the next level's items fall. With no life left the ball stops and the game is over.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.ApplicationMidlet;
import MelnoVio.GameCanvas;
import MelnoVio.SplashScreen;

public final class Ball {

    static final int COLLECTABLE = 1;
    static final int POWER_UP = 2;
    private static final int GONE = 0;

    public int posX;
    int posY;
    private int speedY;
    public boolean movingLeft, movingRight, onGround;
    /**
     * 6 normal, 8 dropping fast.
     */
    public int ballState = 6;
    public Sprite sprite;
    public int[] idleFrames = {0};
    public int[] landedFrames = {1};
    public int[] leftFrames = {2};
    public int[] rightFrames = {3};
    public int levelScore, bonus;
    int lives;

    // the falling items of the level: kind (GONE once caught or lost) and position
    int[] itemKind, itemX, itemY;
    private Image collectableImage, powerUpImage;

    private final GameCanvas game;
    private final Random random = new Random();
    private Timer timer;
    private int size, margin, bounceSpeed;
    int floorY;

    public Ball(GameCanvas game) {
        this.game = game;
        int shortSide = Math.min(game.screenWidth, game.screenHeight);
        size = (int) (0.16666 * shortSide);
        margin = (int) (0.16666 * game.screenWidth);
        // the floor is the top edge of the arrow buttons, which are as big as the ball
        floorY = game.screenHeight - 50 + game.hudOffset - size;
        bounceSpeed = game.screenHeight / 20;
        try {
            collectableImage = SplashScreen.scaleImage(Image.createImage("/res/item/collectable.png"), size / 2, size / 2);
            powerUpImage = SplashScreen.scaleImage(Image.createImage("/res/item/powerup.png"), size / 2, size / 2);
        } catch (IOException e) {
            System.out.println("Exception in ball= " + e);
        }
    }

    /**
     * Sets a new game: the chosen character, a full set of lives, no score and the first level's
     * items.
     */
    public void reset() {
        try {
            Image strip = SplashScreen.scaleImage(Image.createImage("/res/item/ball" + (GameCanvas.selectedCharacter + 1) + ".png"), 4 * size, size);
            sprite = new Sprite(strip, size, size);
        } catch (IOException e) {
            System.out.println("Exception in ball= " + e);
        }
        levelScore = 0;
        bonus = 0;
        lives = Integer.parseInt(ApplicationMidlet.Lifes);
        placeAtStart();
        newLevel();
    }

    private void placeAtStart() {
        posX = (game.screenWidth - size) / 2;
        posY = 50;
        speedY = 0;
        movingLeft = false;
        movingRight = false;
        onGround = false;
        ballState = 6;
        sprite.setFrameSequence(idleFrames);
    }

    /**
     * Lines the level's items up above the screen, a third of the screen apart, in a random order
     * and at random places between the margins.
     */
    private void newLevel() {
        int collectables = Integer.parseInt(ApplicationMidlet.Collectable);
        int count = collectables + Integer.parseInt(ApplicationMidlet.PowerUps);
        itemKind = new int[count];
        itemX = new int[count];
        itemY = new int[count];
        for (int i = 0; i < count; i++) {
            itemKind[i] = i < collectables ? COLLECTABLE : POWER_UP;
        }
        for (int i = count - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int kind = itemKind[i];
            itemKind[i] = itemKind[j];
            itemKind[j] = kind;
        }
        for (int i = 0; i < count; i++) {
            itemX[i] = margin + random.nextInt(Math.max(1, game.screenWidth - 2 * margin - size / 2));
            itemY[i] = -(i + 1) * game.screenHeight / 3;
        }
    }

    public void start() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    if (Background.running(game)) {
                        tick();
                    }
                }
            }, 40, 40);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stops the ball and puts it back where a game starts.
     */
    public void resetBall() {
        stop();
        placeAtStart();
    }

    /**
     * One step of play: the ball bounces and moves, the items fall and are caught or lost.
     */
    void tick() {
        if (movingLeft) {
            posX = Math.max(margin, posX - size / 4);
        }
        if (movingRight) {
            posX = Math.min(game.screenWidth - size - margin, posX + size / 4);
        }
        speedY++;
        if (ballState == 8 && speedY < bounceSpeed) {
            speedY = bounceSpeed;
        }
        posY += speedY;
        onGround = posY + size >= floorY;
        if (onGround) {
            posY = floorY - size;
            speedY = -bounceSpeed;
        }

        int fall = Background.speed(game.background.state);
        boolean levelDone = true;
        for (int i = 0; i < itemKind.length; i++) {
            if (itemKind[i] == GONE) {
                continue;
            }
            itemY[i] += fall;
            int itemSize = size / 2;
            if (itemX[i] + itemSize > posX && itemX[i] < posX + size && itemY[i] + itemSize > posY && itemY[i] < posY + size) {
                if (itemKind[i] == COLLECTABLE) {
                    bonus++;
                } else {
                    lives++;
                }
                itemKind[i] = GONE;
            } else if (itemY[i] + itemSize >= floorY) {
                if (itemKind[i] == COLLECTABLE) {
                    lives--;
                }
                itemKind[i] = GONE;
            }
            if (itemKind[i] == COLLECTABLE) {
                levelDone = false;
            }
        }
        if (lives <= 0) {
            stop();
            game.isGameOver = true;
        } else if (levelDone) {
            levelScore++;
            newLevel();
        }
    }

    public void paint(Graphics g) {
        for (int i = 0; i < itemKind.length; i++) {
            if (itemKind[i] != GONE) {
                g.drawImage(itemKind[i] == COLLECTABLE ? collectableImage : powerUpImage, itemX[i], itemY[i], Graphics.TOP | Graphics.LEFT);
            }
        }
        sprite.setPosition(posX, posY);
        sprite.paint(g);
        g.setColor(0, 0, 0);
        g.setFont(game.font);
        g.drawString("Lives " + lives + "  Bonus " + bonus, 2, 52 - game.hudOffset, Graphics.TOP | Graphics.LEFT);
    }
}
