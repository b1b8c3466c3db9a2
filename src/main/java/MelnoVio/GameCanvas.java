/*
 * Drives one game round on a full-screen canvas: the constructor records the screen size, creates
 * the background, ball, score panel and ad helpers, and scales images to the shorter screen side.
 * startGame resets those helpers, picks the ad or game screen and schedules a GameTickTask every
 * 15 ms. paint and the key and pointer handlers branch on the static screenState (game, ad or
 * score) and check isOrientationOk; while it is false, paint draws a message and the handlers do
 * nothing. In the game state a selection index moves between a top marker (0), the centre (1) and
 * a bottom marker (2), and presses and releases set the ball's movement flags, ball.ballState,
 * background.state and the speed sprite frame. stopGame cancels the timer, stops background and
 * ball, and returns to the menu through the midlet.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Background;
import unnamed.Ball;

public final class GameCanvas extends Canvas 
{

	private Timer timer = null;

	public int screenHeight;
	public int screenWidth;

	public int hudOffset;

	private int currentIndex;
	private int centerIndex;
	public static boolean isOrientationOk = false;
	public static boolean isReady = false;

	public static boolean inputEnabled = false;
	public static boolean atCenter = false;
	public static boolean isReadyState = false;

	public ApplicationMidlet midlet;

	private Image backImage;

	private int maxIndex;
	private int minIndex;

	public static int screenState = 1;

	public static int stateGame = 1;
	public static int stateAd = 2;
	public static int stateScore = 3;

	FullScreenAd fullScreenAd;

	private boolean[] wrapFlags = { true, true };

	private Image readyImage, gameOverImage;
	private Image speedImage;
	
	private Sprite speedSprite;

	public Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	private Image pauseImage;

	public boolean isGameOver = false;

	public Background background;

	private int phase = 0;

	public Ball ball;

	private ScorePanel scorePanel;

	public static int selectedCharacter;
	public static int tickCount1;
	public static int selectedView;

	private int spriteFrame;
	
	private int shortSide;
	
	public int ballMode;

	/**
	 * The flag is cleared only when both sides differ from the stored size and set only when both
	 * match, so a change in one side alone keeps the previous value; for example 240x320 to
	 * 320x240 clears it, and going back to 240x320 sets it again.
	 */
	protected final void sizeChanged(int w, int h) {

		if (w != screenWidth && h != screenHeight)
			isOrientationOk = false;
		else {
			if (w == screenWidth && h == screenHeight)
				isOrientationOk = true;
		}
	}

	public GameCanvas(ApplicationMidlet app) 
	{
		setFullScreenMode(true);

		midlet = app;
		isOrientationOk = true;

		screenHeight = getHeight();
		screenWidth = getWidth();

		// On screens 240 px tall or less, the offset moves the bottom HUD row 10 px down and the
		// top marker 10 px up, and makes the back image 20 px tall instead of 30.
		if (screenHeight <= 240)
			hudOffset = 10;
		else
			hudOffset = 0;
		
		// Sizes below scale from the smaller side, so a 240x320 screen in either orientation gives
		// a 144x72 ready image.
		if(screenHeight > screenWidth)
			shortSide = screenWidth;
		
		else
			shortSide = screenHeight;
		
		fullScreenAd = new FullScreenAd(app, this);
		background = new Background(this);
		scorePanel = new ScorePanel(this);
		ball = new Ball(this);

		// All images load in one try block, so an exception stops the remaining loads and is only
		// printed.
		try {
			backImage = SplashScreen
					.scaleImage(
							Image.createImage("/res/back.png"),
							(int) (0.20833333333333337 * shortSide),
							30 - hudOffset);

			readyImage = SplashScreen
					.scaleImage(
							Image.createImage("/res/item/ready.png"),
							(int) (0.6 * shortSide), (int) (0.3 * shortSide));

			pauseImage = SplashScreen
					.scaleImage(
							Image.createImage("/res/item/pause.png"),
							(int) (0.6 * shortSide),
							(int) (0.3 * shortSide));

			gameOverImage = SplashScreen.scaleImage(Image
					.createImage("/res/item/gameover.png"), 
							(int) (0.6 * shortSide),
							(int) (0.3 * shortSide));

			speedImage = SplashScreen.scaleImage(
					Image.createImage("/res/item/Speed.png")
							, (int)(0.25 * shortSide), (int)(0.19 * shortSide));

			// The speed image holds two frames side by side, each half its width; frame 1 is set
			// together with ballState 8 and frame 0 on release.
			speedSprite = new Sprite(speedImage, speedImage.getWidth() / 2, speedImage.getHeight());

			
		} catch (Exception e) {
			System.out.println("Exception= "+e);
		}

		fullScreenAd.loadIcons(screenWidth, screenHeight);
	}

	public final void startGame() {

		ball.reset();
		background.reset();
		scorePanel.reset();

		ballMode = 1;
		
		// With the reference cleared, the check below always schedules a new Timer.
		timer = null;

		currentIndex = 1;
		centerIndex = 1;
		
		// When an ad image is present the round opens on the ad screen; otherwise it goes straight
		// to the game.
		if (FullScreenAd.adImage != null)
			screenState = stateAd;
		else
			screenState = stateGame;

		atCenter = false;
		inputEnabled = false;

		// With both wrap flags true, minIndex is 0 and maxIndex is 2, so the selection cycles 0,
		// 1, 2.
		if (wrapFlags[0])
			minIndex = 0;
		else
			minIndex = 1;

		if (wrapFlags[1])
			maxIndex = centerIndex + 1;
		else
			maxIndex = centerIndex;

		if (timer == null) {
			timer = new Timer();
			// The first tick comes after 100 ms and later ticks every 15 ms.
			timer.schedule(new GameTickTask(this), 100L, 15L);
		}

		background.start();
		ball.start();

		// While isReadyState is true, paint shows the ready image and keyReleased ignores
		// releases.
		isReadyState = true;
		isGameOver = false;
		phase = 2;
		spriteFrame = 0;
	}

	protected final void hideNotify() {

		super.hideNotify();
		// With atCenter false and the ready state over, paint shows the pause image when the
		// canvas comes back.
		atCenter = false;
	}

	protected final void showNotify() {

		super.showNotify();
	}

	/**
	 * The game screen draws the background and ball first, then the HUD, overlays and markers, and
	 * the back image last so it sits on top.
	 */
	public final void paint(Graphics g) {

		int height = 0;
		int width = 0;
		if (isOrientationOk) {
			if (screenState == stateGame) {

				background.paint(g);
				ball.paint(g);

				speedSprite.setFrame(spriteFrame);
				// The speed sprite sits 10 px right of the left arrow, its bottom at screenHeight
				// - 50 + hudOffset; a 320 px tall screen with offset 0 puts that bottom at 270.
				speedSprite.setPosition(
						midlet.characterScreen.leftArrow.getWidth() + 10,
						screenHeight- 50 + hudOffset - speedSprite.getHeight());
				speedSprite.paint(g);
				
				g.drawImage(midlet.characterScreen.leftArrow, 0, screenHeight
						- 50 + hudOffset
						- midlet.characterScreen.leftArrow.getHeight(),
						Graphics.TOP | Graphics.LEFT);

				// The right arrow takes its y from the left arrow's height, so both arrows share
				// one row.
				g.drawImage(midlet.characterScreen.rightArrow, screenWidth
						- midlet.characterScreen.rightArrow.getWidth(),
						screenHeight
						- 50 + hudOffset
						- midlet.characterScreen.leftArrow.getHeight(),
						Graphics.TOP | Graphics.LEFT);

				if (isReadyState)
					g.drawImage(readyImage, screenWidth / 2, screenHeight / 2,
							Graphics.VCENTER | Graphics.HCENTER);

				// The pause image appears whenever play has begun but the selection is off centre.
				if (!isReadyState && !atCenter)
					g.drawImage(pauseImage, screenWidth / 2, screenHeight / 2,
							Graphics.VCENTER | Graphics.HCENTER);

				if(isGameOver)
					g.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2,
							Graphics.VCENTER | Graphics.HCENTER);

				drawFrameMarkers(g);

				g.drawImage(backImage, screenWidth - backImage.getWidth(),
						screenHeight - backImage.getHeight(), Graphics.TOP
						| Graphics.LEFT);

				return;
			}
			if (screenState == stateScore) {
				background.paint(g);
				scorePanel.paint(g);
				return;
			}
			if (screenState == stateAd) {
				background.paint(g);
				fullScreenAd.paintAd(g);
				return;
			}
		} else {
			width = getWidth();
			height = getHeight();
			g.setColor(255, 255, 255);
			g.drawString("screen orientation change", width / 2, 55,
					Graphics.TOP | Graphics.HCENTER);
			g.drawString("is not supported", width / 2, 75, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString("Please switch back to", width / 2, 95, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString("previous screen orientation", width / 2, 115,
					Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * Game keys are passed on only while inputEnabled is true; startGame clears it.
	 */
	protected final void keyPressed(int keyCode) {

		if (isOrientationOk) {
			if (screenState == stateGame) {
				if (inputEnabled)
					handleKey(keyCode);

			} else if (screenState == stateScore)
				scorePanel.handleKey(keyCode);

			else if (screenState == stateAd)
				fullScreenAd.handleKey(keyCode);
		}
	}

	/**
	 * atCenter is tested before the wrap: from 0 the index becomes 1 and atCenter is true; from 2
	 * it becomes 3, then wraps to 0 with atCenter false.
	 */
	private void selectNext() {

		currentIndex++;
		atCenter = false;
		if (currentIndex == centerIndex)
			atCenter = true;
		if (currentIndex > maxIndex)
			currentIndex = minIndex;
	}

	private void selectPrevious() {

		currentIndex--;
		atCenter = false;
		if (currentIndex == centerIndex)
			atCenter = true;
		if (currentIndex < minIndex)
			currentIndex = maxIndex;
	}

	/**
	 * Negative codes are device key codes: -7 ends the round, -5 acts on the selection, -4 and -2
	 * advance it, -3 and -1 move it back.
	 */
	public final void handleKey(int keyCode) {

		if (isOrientationOk) {
			switch (keyCode) {
			default:
				break;
			case -7:
				stopGame();
				break;

			case -5:
				// With the index limited to 0..2 this holds only at the centre, which starts the
				// boost; at 0 or 2 the code falls through to open the more-games URL, and failures
				// are ignored.
				if (currentIndex > 0 && currentIndex < centerIndex + 1)
				{
					if (currentIndex == centerIndex) 
					{
						ball.onGround = true;						
						ball.ballState = 8;
						spriteFrame = 1;
						background.state = 7;
					}
					break;
				}
				try {
					midlet.platformRequest(AppController.moreGamesUrl);
				} catch (Exception e) {
				}
				break;

			case -4:
			case -2:
				selectNext();
				break;

			case -3:
			case -1:
				selectPrevious();
				break;

			case Canvas.KEY_NUM4:
			case 102: // 'f'
				// The ball moves left only while right of one sixth of the width (39 px on a 240
				// px screen, since 0.16666 * 240 truncates to 39); otherwise only its frame
				// sequence changes.
				if (ball.posX > (int) (0.16666 * screenWidth)) 
				{
					ball.movingLeft = true;
					ball.sprite.setFrameSequence( ball.leftFrames);						
				} 
				else
				{
					if (ball.onGround )
					{
						ball.sprite.setFrameSequence(ball.landedFrames);
					}
					else if(!ball.onGround )
					{
						ball.sprite.setFrameSequence(ball.idleFrames);
					}
				}
				break;

			case Canvas.KEY_NUM6:
			case 104: // 'h'
				// The right limit subtracts the sprite width too; for example 240 - 20 - 39 = 181
				// for a 20 px sprite.
				if ( ball.posX < screenWidth - ball.sprite.getWidth() - (int) (0.16666 * screenWidth)) 
				{
					ball.movingRight = true;
					ball.sprite.setFrameSequence(ball.rightFrames);
				} 

				else
				{
					if (ball.onGround)
					{
						ball.sprite.setFrameSequence(ball.landedFrames);
					}
					else if(!ball.onGround)
						ball.sprite.setFrameSequence(ball.idleFrames);	
				}
				break;
			}
		}
	}

	/**
	 * Any key release stops both directions and returns ball, background and speed sprite to their
	 * normal states, unless the round is still in the ready state.
	 */
	protected final void keyReleased(int keycode) {
		if (isOrientationOk && screenState == stateGame) {
			if (!isReadyState) {
				ball.movingLeft = false;
				ball.movingRight = false;

				if (ball.onGround)
					ball.sprite.setFrameSequence(ball.landedFrames);
				else
					ball.sprite.setFrameSequence(ball.idleFrames);

				ball.ballState = 6;
				spriteFrame = 0;
				background.state  = 5;
			}
		}
	}

	/**
	 * Index 2 puts a green box behind the bottom marker, starting 2 px above it; index 0 puts a 2
	 * px green line just below the top marker. Any exception stops the drawing quietly.
	 */
	private void drawFrameMarkers(Graphics g) {

		try {

			int value = 2;
			if (currentIndex == centerIndex + 1) {
				g.setColor(0, 255, 0);
				g.fillRect(0, screenHeight - 50 - value + hudOffset,
						AppController.moreGamesImage.getWidth(),
						AppController.moreGamesImage.getHeight());
			}

			if (currentIndex == 0) {
				g.setColor(0, 255, 0);
				g.fillRect(0, 52 - hudOffset,
						AppController.moreGamesImage.getWidth(), value);
			}

			g.drawImage(AppController.moreGamesImage, 0, screenHeight - 50
					+ hudOffset, Graphics.TOP | Graphics.LEFT);

			g.drawImage(AppController.moreGamesImage, 0, 50
					- hudOffset, Graphics.BOTTOM | Graphics.LEFT);

		} catch (Exception e) {
		}
	}

	/**
	 * serviceRepaints blocks until the pending paint has finished.
	 */
	public final void repaintNow() {

		repaint();
		serviceRepaints();
	}

	private void stopGame() {

		stopTimer();
		background.stop();
		ball.stop();
		midlet.startMenu();
		
	}

	/**
	 * Clearing the reference makes later calls do nothing.
	 */
	public final void stopTimer() {

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Taps are tested in order: bottom strip, top strip, back button, then the arrows and speed
	 * sprite while playing at centre. Any other tap during play returns the selection to the
	 * centre.
	 */
	protected final void pointerPressed(int x, int y) {

		if (isOrientationOk) 
		{
			if (screenState == stateGame) 
			{
				if (inputEnabled) 
				{

					// The bottom strip starts barInset below screenHeight - 50 and leaves out the
					// corner that holds the back image.
					if ((y > screenHeight - 50 + AppController.barInset && y < screenHeight
							- SplashScreen.backImage.getHeight())
							|| (x < screenWidth - SplashScreen.backImage.getWidth() && y > screenHeight
									- 50 + AppController.barInset)) 
					{
						currentIndex = centerIndex + 1;
						atCenter = false;
						try {
							midlet.platformRequest(AppController.moreGamesUrl);
						} catch (Exception e) {
						}
					} 
					else if (y > 0 && y < 50
							- AppController.barInset) 
					{
						currentIndex = 0;
						atCenter = false;
						try {
							midlet.platformRequest(AppController.moreGamesUrl);
						} catch (Exception e) {
						}
					} 
					else 
					{
						// The back image's bottom-right corner ends the round.
						if ((x > screenWidth - SplashScreen.backImage.getWidth() && y > screenHeight
								- SplashScreen.backImage.getHeight())) 
						{
							stopGame();
							return;
						}
						
						if (!isReadyState  && !isGameOver && atCenter && inputEnabled) 
						{
							if (x > 0
									&& x < midlet.characterScreen.leftArrow
											.getWidth()
									&& y > screenHeight
											- 50
											+ hudOffset
											- midlet.characterScreen.leftArrow
													.getHeight()
									&& y < screenHeight - 50 + hudOffset)
							{
								if (ball.posX > (int) (0.16666 * screenWidth))
								{
									ball.movingLeft = true;
									ball.sprite
											.setFrameSequence(ball.leftFrames);									
								} 
								else
								{
									if (ball.onGround )
									{
										ball.sprite
												.setFrameSequence(ball.landedFrames);
									}
									else if(!ball.onGround )
									{
										ball.sprite
										.setFrameSequence(ball.idleFrames);									
									}
									
								}
							} 
							else if (x > screenWidth
									- midlet.characterScreen.rightArrow
											.getWidth()
									&& x < screenWidth
									&& y > screenHeight
											- 50
											+ hudOffset
											- midlet.characterScreen.rightArrow
													.getHeight()
									&& y < screenHeight - 50 + hudOffset) 
							{

								if (ball.posX < screenWidth
												- ball.sprite.getWidth()
												- (int) (0.16666 * screenWidth))
								{
									ball.movingRight = true;
									ball.sprite
											.setFrameSequence(ball.rightFrames);
									
								} 
								else 
								{
									if (ball.onGround )
									{
										ball.sprite
												.setFrameSequence(ball.landedFrames);
									}
									else if(!ball.onGround )
									{
										ball.sprite
										.setFrameSequence(ball.idleFrames);									
									}
									
								}								
							}
							else if( x > midlet.characterScreen.rightArrow.getWidth() + 10 && x < midlet.characterScreen.rightArrow.getWidth() + 10 + speedSprite.getWidth() && y > screenHeight - 50 + hudOffset - speedSprite.getHeight() && y < screenHeight - 50 + hudOffset)
							{
								if (ball.onGround) 
								{
									return;
								} 
								else 
								{									
									ball.ballState = 8;
									spriteFrame = 1;
									background.state  = 7;
									return;
								}
							}														
						} 
						else if (!isReadyState && !isGameOver) 
						{
							// Restoring the centre selection removes the pause overlay.
							currentIndex = centerIndex;
							atCenter = true;
						}
					}
				}
			} else if (screenState == stateScore)
				scorePanel.handlePointer(x, y);

			else if (screenState == stateAd)
				fullScreenAd.handlePointer(x, y);
		}
	}

	/**
	 * Unlike keyReleased, this resets movement even during the ready state.
	 */
	protected final void pointerReleased(int x, int y) {

		if (isOrientationOk) {
			if (screenState == stateGame)
			{
				ball.movingLeft = false;
				ball.movingRight = false;

				if (ball.onGround)
				{
					ball.sprite.setFrameSequence(ball.landedFrames);
				}
				else
				{
					ball.sprite.setFrameSequence(ball.idleFrames);
				}
				ball.ballState = 6;
				spriteFrame = 0;
				background.state  = 5;
			}
		}
	}

}
