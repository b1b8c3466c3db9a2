/*
 * A full-screen help canvas with a three-frame title sprite, a three-page help sprite, skip and
 * next buttons, and the more-games and rate images at the top and bottom. start resets the page
 * and selection, and schedules a RepaintTask every 70 ms if no timer is running. Skip, or next on
 * the last page, cancels the timer and calls midlet.startPlay. Keys move a selection over four
 * items (0 top image, 1 skip, 2 next, 3 bottom image), while pointer presses act directly by
 * region. Sizes derive from the smaller screen side.
 */
package MelnoVio;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuScreen2

  extends Canvas

{
	private ApplicationMidlet midlet;

	private Timer timer;

	private Image helpImage;

	private Image skipImage;

	private Image nextImage;

	private Image titleImage;

	private Sprite helpSprite;

	private Sprite titleSprite;

	private int spriteFrame;

	private int skipY;

	private int spriteWidth;

	private int spriteHeight;

	private int titleX;

	private int titleY;

	private int helpX;

	private int nextX;

	private int clickCount;

	private int nextY;

	private int helpY;

	private int screenHeight;

	private int screenWidth;
	
	private int columns = 3;

	private int rows = 1;

	private int selected = 1;

	private int titleFrame = 0;

	private int topOffset;

	private static Image background;

	private int frameCounter;

	private int maxSelection;

	private int minDimension;

	public MenuScreen2(ApplicationMidlet midlet)

	{

		setFullScreenMode(true);

		this.midlet = midlet;

		screenHeight = getHeight();

		screenWidth = getWidth();

		// On screens 240 pixels tall or less, the top and bottom bands move 15 pixels toward the
		// edges.
		if(screenHeight <= 240)

			topOffset = 15;

		else

			topOffset = 0;

		// Using the smaller side keeps proportions in either orientation. For example, 240x320
		// gives 240, so each button is 60x30.
		if(screenHeight > screenWidth)

			minDimension = screenWidth;

		else

			minDimension = screenHeight;

		try

		{

			skipImage = SplashScreen.scaleImage(Image.createImage("/res/item/skip.png"), (int)(minDimension * 0.25D), (int)(minDimension * 0.125D));

			nextImage = SplashScreen.scaleImage(Image.createImage("/res/item/next.png"), (int)(minDimension * 0.25D), (int)(minDimension * 0.125D));

			background = SplashScreen.scaleImage(Image.createImage("/res/background.png"), screenWidth, screenHeight);

		}

		catch(IOException exp)

		{

			System.out.println("Exception in help= " + exp);

		}

		// Each title cell is a quarter of minDimension wide and 11% high, trimmed to a multiple of
		// columns; the strip then holds columns cells. For example, 240 gives cells of 60x26 and a
		// strip 180 wide.
		spriteWidth = (int)(minDimension * 0.25D);

		spriteHeight = (int)(minDimension * 0.11D);

		if(spriteWidth % columns != 0)

		{

			spriteWidth -= spriteWidth % columns;

		}

		if(spriteHeight % rows != 0)

		{

			spriteHeight -= spriteHeight % rows;

		}

		spriteWidth *= columns;

		try

		{

			titleImage = SplashScreen.scaleImage(Image.createImage("/res/item/title.png"), spriteWidth, spriteHeight);

		}

		catch(IOException e)

		{

			e.printStackTrace();

		}

		// Frame width is the strip width divided by columns, giving three title frames that
		// titleFrame selects among.
		titleSprite = new Sprite(titleImage, spriteWidth / columns, spriteHeight);

		// The same fields are reused for the help sprite. Each cell is half of minDimension wide,
		// and the height is what remains after the title, the skip button and a 100 pixel margin,
		// shifted by hudOffset. For example, 240x320 with hudOffset 0 gives 320-100-26-30 = 164.
		spriteWidth = (int)(minDimension * 0.5D);

		spriteHeight = screenHeight - 100 + midlet.gameCanvas.hudOffset - titleSprite.getHeight() - skipImage.getHeight();

		if(spriteWidth % columns != 0)

		{

			spriteWidth -= spriteWidth % columns;

		}

		if(spriteHeight % rows != 0)

		{

			spriteHeight -= spriteHeight % rows;

		}

		spriteWidth *= columns;

		// rows is 1, so the row trim and this multiply leave the height unchanged.
		spriteHeight *= rows;

		try

		{

			helpImage = SplashScreen.scaleImage(Image.createImage("/res/item/help.png"), spriteWidth, spriteHeight);

		}

		catch(IOException e)

		{

			e.printStackTrace();

		}

		// There is one help frame per page. clickCount indexes these frames, so it must stay
		// within 0 to 2.
		helpSprite = new Sprite(helpImage, spriteWidth / columns, spriteHeight / rows);

	}

	final void start()

	{

		selected = 1;

		clickCount = 0;

		spriteFrame = 0;

		// Skip and next share a row 50 pixels above the bottom (shifted by topOffset), with skip
		// at the left edge and next flush right.
		nextY = skipY = screenHeight - 50 + topOffset - skipImage.getHeight();

		nextX = screenWidth - nextImage.getWidth();

		helpX = screenWidth / 2 - helpSprite.getWidth() / 2;

		helpY = 50 - midlet.gameCanvas.hudOffset + titleSprite.getHeight();

		titleX = screenWidth / 2 - titleSprite.getWidth() / 2;

		titleY = 50 - topOffset;

		titleFrame = 0;

		// A timer is created only when none exists, so repeated start calls do not stack tasks.
		// stopTimer nulls it so a later start can make a new one.
		if(timer == null)

		{

			timer = new Timer();

			timer.schedule(new RepaintTask(this), 10L, 70L);

		}

		frameCounter = 0;

		// A maximum of 3 gives four selectable items, 0 to 3.
		maxSelection = 3;

	}

	protected final void paint(Graphics g)

	{

		g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

		try

		{

			// Highlights are filled before the images so the images cover most of them. Item 0
			// leaves a 2 pixel line at the top image's bottom edge, and items 1 and 2 leave a 2
			// pixel border around their button.
			if(selected == 0)

			{

				g.setColor(0, 255, 0);

				g.fillRect(0, 50 - topOffset, AppController.moreGamesImage.getWidth(), 2);

			}

			if(selected == 3)

			{

				g.setColor(0, 255, 0);

				// The fill is offset 2 pixels above the bottom image, so a green strip shows over
				// its top edge.
				g.fillRect(0, (screenHeight - 50 - 2) + topOffset, AppController.rateImage.getWidth(), AppController.rateImage.getHeight());

			}

			if(selected == 1)

			{

				g.setColor(0, 255, 0);

				g.fillRect(0 - 2, skipY - 2, skipImage.getWidth() + 4, skipImage.getHeight() + 4);

				

			}

			if(selected == 2)

			{

				g.setColor(0, 255, 0);

				g.fillRect(nextX - 2, nextY - 2, nextImage.getWidth() + 4, nextImage.getHeight() + 4);

			}

			g.drawImage(AppController.moreGamesImage, 0, 50 - topOffset, Graphics.BOTTOM | Graphics.LEFT);

			g.drawImage(AppController.rateImage, 0, (screenHeight - 50) + topOffset, Graphics.TOP | Graphics.LEFT);

		}

		catch(Exception e)

		{

		}

		g.drawImage(skipImage, 0, skipY, Graphics.TOP | Graphics.LEFT);

		g.drawImage(nextImage, nextX, nextY, Graphics.TOP | Graphics.LEFT);

		titleSprite.setFrame(titleFrame);

		titleSprite.setPosition(titleX, titleY);

		titleSprite.paint(g);

		// Next advances the help page and the title frame together, so both move in step.
		helpSprite.setFrame(clickCount);

		helpSprite.setPosition(helpX, helpY);

		helpSprite.paint(g);

	}

	protected final void pointerPressed(int x, int y)

	{

		// The bands are tested before the buttons. The skip and next row ends where the bottom
		// band starts, so the two never overlap.
		if(y > screenHeight - 50 + topOffset && x > 0)

		{

			selected = 3;

			try

			{

				midlet.platformRequest(AppController.moreGamesUrl);

			}

			catch(Exception e)

			{

				return;

			}

			return;

		}

		if(y > 0 && y < 50 - topOffset)

		{

			selected = 0;

			try

			{

				midlet.platformRequest(AppController.moreGamesUrl);

			}

			catch(Exception e)

			{

				return;

			}

			return;

		}

		if(x > 0 && x < 0 + skipImage.getWidth() && y > skipY && y < skipY + skipImage.getHeight())

		{

			selected = 1;

			stopTimer();

			midlet.startPlay();

			return;

		}

		if(x > nextX && x < nextX + nextImage.getWidth() && y > nextY && y < nextY + nextImage.getHeight())

		{

			selected = 2;

			// The first two next presses show pages 1 and 2; the third ends the help and starts
			// play.
			if(clickCount < 2)

			{

				clickCount++;

				titleFrame++;

			} else

			if(clickCount >= 2)

			{

				stopTimer();

				midlet.startPlay();

				return;

			}

		}

	}

	protected final void pointerReleased(int x, int y)

	{

	}

	private void stopTimer()

	{

		if(timer != null)

		{

			timer.cancel();

			timer = null;

		}

	}

	protected final void keyPressed(int keyCode)

	{

		// All keys are ignored unless GameCanvas.isOrientationOk is set.
		if(GameCanvas.isOrientationOk)

			switch(keyCode)

			{

			case -5:

				activateSelected();

				break;

			// -4 and -2 move forward, while -3 and -1 move back.
			case -4:

				selectNext();

				break;

			case -3:

				selectPrevious();

				break;

			case -2:

				selectNext();

				break;

			case -1:

				selectPrevious();

				break;

			}

	}

	protected final void keyReleased(int keyCode)

	{

	}

	/**
	 * Wraps below 0 to maxSelection, so 0 becomes 3.
	 */
	private void selectPrevious()

	{

		selected--;

		if(selected < 0)

			selected = maxSelection;

	}

	/**
	 * Wraps above maxSelection back to 0, so 3 becomes 0.
	 */
	private void selectNext()

	{

		selected++;

		if(selected > maxSelection)

			selected = 0;

	}

	/**
	 * Performs the same action a pointer press on the selected item would. Items 0 and 3 open the
	 * same more-games URL.
	 */
	private void activateSelected()

	{

		if(selected == 0)

		{

			try

			{

				midlet.platformRequest(AppController.moreGamesUrl);

			}

			catch(Exception e)

			{

				return;

			}

			return;

		}

		if(selected == 1)

		{

			stopTimer();

			midlet.startPlay();

		} else

		if(selected == 2)

		{

			if(clickCount < 2)

			{

				clickCount++;

				titleFrame++;

			} else

			if(clickCount >= 2)

			{

				stopTimer();

				midlet.startPlay();

			}

		} else

		if(selected == 3)

		{

			try

			{

				midlet.platformRequest(AppController.moreGamesUrl);

			}

			catch(Exception e)

			{

				return;

			}

			return;

		}

	}

}
