/*
 * Shows a full-screen character picker: one scaled item image at a time sits between left and
 * right arrows, with a title sprite whose frame follows the current item and a go or buy button
 * below it. The constructor sizes and loads every image once and marks the first three items
 * unlocked in SettingsStore. resetAndStart must run before painting, because it computes the
 * layout positions and starts the repaint timer. Touch and key input share the selectedMenu and
 * currentItem state: the arrows wrap through the items, and the button either hands off to the
 * level screen, stopping the timer first, or opens the payment canvas.
 */
package MelnoVio;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class CharacterScreen extends Canvas
{

    private ApplicationMidlet midlet;
    private Timer timer;
    private Image titleImage, goImage;

    private Sprite titleSprite;
    private int pageIndex, leftArrowY, buttonWidth, buttonHeight;
    private int titleX, titleY, rightArrowX, itemIndex, rightArrowY;
    private int screenHeight, screenWidth;
    /**
     * Frame counts the sizing code rounds to: a width is trimmed to a multiple of scaleX and then
     * multiplied by it, so a strip splits into scaleX equal frames; scaleY is 1, so heights stay
     * unchanged.
     */
    private int scaleX = 3;
    private int scaleY = 1;
    /**
     * Focused control: 0 top banner, 1 left arrow, 2 right arrow, 3 go or buy button, 4 bottom
     * banner; paint draws a highlight behind whichever is set, and key navigation wraps within 0
     * to maxSelection.
     */
    private int selectedMenu = 1;
    /**
     * Index into itemImages and the title frame; always moved together with itemIndex.
     */
    private int currentItem = 0;
    /**
     * Pixels the top and bottom banner strips shrink by on screens 240 pixels high or less.
     */
    private int topOffset;

    Image leftArrow, rightArrow;
    /**
     * Static, so every new instance reloads and replaces these for all instances.
     */
    private static Image backgroundImage;
    private static Image[] itemImages;
    private static int itemCount;
    private int frameCounter, maxSelection;

    private int goX, goY;


    private Image lockImage;
    private Sprite lockSprite;
    private Image buyImage;
    private int shortSide;

    public CharacterScreen(ApplicationMidlet midlet)
    {
        setFullScreenMode(true);
        this.midlet = midlet;
        screenHeight = getHeight();
        screenWidth = getWidth();

        if (screenHeight > screenWidth)
        {
            shortSide = screenWidth;
        }
        else
        {
            shortSide = screenHeight;
        }
        // A 240-high screen gives topOffset 15, so the title sits at y 35 instead of 50.
        if (screenHeight <= 240)
        {
            topOffset = 15;
        }
        else
        {
            topOffset = 0;
        }

        // Integer.parseInt throws NumberFormatException on a non-numeric value, which leaves the
        // constructor.
        itemCount = Integer.parseInt(ApplicationMidlet.Character);

        try {
            itemImages = new Image[itemCount];
        } catch (Exception e) {
            System.out.println("Hello Error= " + e);
        }

        loadImages();
        // Items 0, 1 and 2 are stored as unlocked on every construction, so they always show the
        // go button; later items show buy until something stores "true" for them.
        SettingsStore.writeValue("characetr" + currentItem, "true");
        SettingsStore.writeValue("characetr" + (currentItem + 1), "true");
        SettingsStore.writeValue("characetr" + (currentItem + 2), "true");

    }

    /**
     * Sets positions from the loaded image sizes, so loadImages must have run, and starts the
     * repaint timer.
     */
    final void resetAndStart()
    {
        // The button is centred horizontally and sits half an item height below screen centre,
        // just under the centred item; on 240x320 with 100-high items goY is 160 + 50 = 210.
        goX = (screenWidth / 2) - (goImage.getWidth() / 2);
        goY = (screenHeight / 2) + (itemImages[0].getHeight() / 2);
        selectedMenu = 1;
        itemIndex = 0;
        pageIndex = 0;
        // Arrows are centred vertically, the left one at x 0 and the right one flush with the
        // right edge.
        leftArrowY = (screenHeight / 2) - (rightArrow.getHeight() / 2);
        rightArrowY = leftArrowY;
        rightArrowX = screenWidth - rightArrow.getWidth();
        titleX = (screenWidth / 2) - (titleSprite.getWidth() / 2);
        titleY = (50) - topOffset;
        currentItem = 0;

        // Create Timer
        if (timer == null)
        {
            timer = new Timer();
            timer.schedule(new PanelRepaintTask(this), 10, 70);
        }

        frameCounter = 0;
        maxSelection = 4;
    }

    /**
     * Only the exact string "true" unlocks; null from a store error, empty when no record exists,
     * or any other text means locked.
     */
    private static boolean isUnlocked(int id)
    {
        String value = SettingsStore.readValue("characetr" + id);
        if (value == null || value.length() == 0 || value.equals("false"))
        {
            return false;
        }
        if (value.equals("true"))
        {
            return true;
        }
        return false;
    }

    /**
     * buttonWidth and buttonHeight are reused as scratch sizes, recomputed before each image
     * group; the lock sprite uses the second set and the title the last.
     */
    private void loadImages()
    {
        // Initial button size
        buttonWidth = (int) (shortSide * 0.4375);
        buttonHeight = (int) (screenHeight * 5 / 12D);

        if (buttonWidth % scaleX != 0)
        {
            int remainder = buttonWidth % scaleX;
            buttonWidth -= remainder;

        }

        if (buttonHeight % scaleY != 0)
        {
            int remainder = buttonHeight % scaleY;
            buttonHeight -= remainder;

        }

        buttonWidth = scaleX * buttonWidth;
        buttonHeight = scaleY * buttonHeight;

        // To load arrow, go, buy, lock and background images
        try
        {
            // Arrow, go and buy images are squares one sixth of the shorter side, for example 39
            // px when shortSide is 240.
            leftArrow = SplashScreen.scaleImage(Image.createImage("/res/item/left.png"), (int) (shortSide * 0.16666), (int) (shortSide * 0.16666));
            rightArrow = SplashScreen.scaleImage(Image.createImage("/res/item/right.png"), (int) (shortSide * 0.16666), (int) (shortSide * 0.16666));
            goImage = SplashScreen.scaleImage(Image.createImage("/res/item/go.png"), (int) (shortSide * 0.16666), (int) (shortSide * 0.16666));
            buyImage = SplashScreen.scaleImage(Image.createImage("/res/item/buy.png"), (int) (shortSide * 0.16666), (int) (shortSide * 0.16666));
            // The lock strip holds two frames: one sixth of the width rounded down to even, then
            // doubled; a 240x320 screen gives 39, trimmed to 38, doubled to 76, with frames 38 by
            // 40.
            buttonWidth = (int) (screenWidth * 0.16666666);
            buttonHeight = (int) (screenHeight * 15 / 120D);
            if (buttonWidth % 2 != 0)
            {
                int remainder = buttonWidth % 2;
                buttonWidth -= remainder;

            }
            if (buttonHeight % 1 != 0)
            {
                int remainder = buttonHeight % 1;
                buttonHeight -= remainder;

            }

            buttonWidth = 2 * buttonWidth;
            lockImage = SplashScreen.scaleImage(Image.createImage("/res/item/lock.png"), buttonWidth, buttonHeight);

            // Frame width is half the strip, so the sprite has two frames, and paint uses frame 1.
            lockSprite = new Sprite(lockImage, (buttonWidth / 2), buttonHeight);
            backgroundImage = SplashScreen.scaleImage(Image.createImage("/res/background.png"), screenWidth, screenHeight);


        } catch (IOException e)
        {
            System.out.println("Exception in help= " + e);
        }

        //To load all item images
        for (int i = 0; i < itemCount; i++)
        {
            try
            {
                itemImages[i] = SplashScreen.scaleImage(
                        Image.createImage(
                        "/res/item/" + (i + 1) + ".png"), (int) (screenWidth * 5 / 12D), (int) (screenHeight * 5 / 16D));
                System.out.println("Hello ErrorFree= " );
            } catch (IOException e)
            {
                System.out.println("Hello Error= " + e);
            }
        }


        // Title strip: one third of shortSide trimmed to a multiple of scaleX, then times scaleX;
        // shortSide 240 gives 80, then 78, then 234 wide with three frames of 78, and a height of
        // 37.
        buttonWidth = (int) (shortSide * 0.3333333333);
        buttonHeight = (int) (shortSide * 5 / 32D);

        if (buttonWidth % scaleX != 0)
        {
            int remainder = buttonWidth % scaleX;
            buttonWidth -= remainder;


        }
        if (buttonHeight % scaleY != 0)
        {
            int remainder = buttonHeight % scaleY;
            buttonHeight -= remainder;


        }

        buttonWidth = scaleX * buttonWidth;

        try
        {
            titleImage = SplashScreen.scaleImage(Image.createImage("/res/item/title2.png"), buttonWidth, buttonHeight);
        } catch (IOException ex)
        {
            ex.printStackTrace();
        }
        // paint uses currentItem as the frame index, which Sprite accepts only below the frame
        // count of scaleX.
        titleSprite = new Sprite(titleImage, (buttonWidth / scaleX), buttonHeight);
    }

    /**
     * Draws the background, the highlight, the banners, the arrows, the title frame and the
     * centred item, then go or buy, then the lock overlay.
     */
    protected final void paint(Graphics g)
    {
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        // Any exception while drawing the highlights or banners is swallowed, so the rest of the
        // frame still draws.
        try
        {
            if (selectedMenu == 0)
            {
                g.setColor(0, 255, 0);
                g.fillRect(0, 50 - topOffset, AppController.moreGamesImage.getWidth(), 2);
            }
            if (selectedMenu == 4)
            {
                g.setColor(0, 255, 0);
                g.fillRect(0, screenHeight - 50 - 2 + topOffset, AppController.rateImage.getWidth(), AppController.rateImage.getHeight());
            }

            if (selectedMenu == 1)
            {
                g.setColor(0, 255, 0);
                // Each highlight is 2 px larger on every side and is drawn before its image, so
                // only a 2 px green border stays visible.
                g.fillRect(0 - 2, leftArrowY - 2, leftArrow.getWidth() + 4, leftArrow.getHeight() + 4);
            }
            if (selectedMenu == 2)
            {
                g.setColor(0, 255, 0);
                g.fillRect(rightArrowX - 2, rightArrowY - 2, rightArrow.getWidth() + 4, rightArrow.getHeight() + 4);
            }
            if (selectedMenu == 3)
            {
                g.setColor(0, 255, 0);
                g.fillRect(goX - 2, goY - 2, goImage.getWidth() + 4, goImage.getHeight() + 4);
            }

            // The top banner is anchored by its bottom edge at 50 - topOffset; the bottom banner
            // hangs from screenHeight - 50 + topOffset.
            g.drawImage(AppController.moreGamesImage, 0, 50 - topOffset, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(AppController.rateImage, 0, screenHeight - 50 + topOffset, Graphics.LEFT | Graphics.TOP);
        } catch (Exception e)
        {
        }
        g.drawImage(leftArrow, 0, leftArrowY, Graphics.LEFT | Graphics.TOP);
        g.drawImage(rightArrow, rightArrowX, rightArrowY, Graphics.LEFT | Graphics.TOP);
        titleSprite.setFrame(currentItem);
        titleSprite.setPosition(titleX, titleY);
        titleSprite.paint(g);

        g.drawImage(itemImages[currentItem], screenWidth / 2, screenHeight / 2, Graphics.HCENTER |
                Graphics.VCENTER);


        if (isUnlocked(currentItem))
        {
            g.drawImage(goImage, goX, goY, Graphics.LEFT | Graphics.TOP);
        }
        else if (!isUnlocked(currentItem))
        {
            g.drawImage(buyImage, goX, goY, Graphics.LEFT | Graphics.TOP);
        }

        // The lock goes on the bottom-right corner of the item area, measured from itemImages[0]
        // because every item is scaled to the same size; item 0 never shows it.
        if (currentItem > 0 && !isUnlocked(currentItem))
        {
            lockSprite.setFrame(1);
            lockSprite.setPosition((screenWidth / 2) + (itemImages[0].getWidth() / 2) - lockSprite.getWidth(),
                    (screenHeight / 2) + (itemImages[0].getHeight() / 2) - lockSprite.getHeight());
            lockSprite.paint(g);
        }

    }

    /**
     * Hit tests run in order (bottom strip, top strip, left arrow, right arrow, button), the first
     * match wins, and every bound is exclusive.
     */
    protected final void pointerPressed(int x, int y)
    {
        // On 240x320 any tap below y 270 lands here and opens AppController.moreGamesUrl through
        // the platform.
        if (y > (screenHeight - (50) + topOffset) && x > 0)
        {
            selectedMenu = 4;
            try
            {
                midlet.platformRequest(AppController.moreGamesUrl);
            } catch (Exception ex)
            {
            }
            return;
        }

        if (y > 0 && y < 50 - (topOffset))
        {
            selectedMenu = 0;
            try
            {
                midlet.platformRequest(AppController.moreGamesUrl);
            } catch (Exception ex)
            {
            }
            return;
        }

        if (x > 0 && x < (0 + leftArrow.getWidth())
                && y > leftArrowY && y < (leftArrowY + leftArrow.getHeight()))
        {
            selectedMenu = 1;
            // Moving left from item 0 wraps to the last item; with 3 items, 0 becomes 2.
            if (itemIndex > 0)
            {
                itemIndex--;
                currentItem--;
                return;
            }
            else if (itemIndex <= 0)
            {
                itemIndex = itemCount - 1;
                currentItem = itemCount - 1;
                return;
            }
        }
        else if (x > rightArrowX && x < (rightArrowX + rightArrow.getWidth())
                && y > rightArrowY && y < (rightArrowY + rightArrow.getHeight()))
        {
            selectedMenu = 2;
            // Moving right from the last item wraps back to 0.
            if (itemIndex < itemCount - 1)
            {
                itemIndex++;
                currentItem++;
                return;
            }
            else if (itemIndex >= itemCount - 1)
            {
                itemIndex = 0;
                currentItem = 0;
                return;
            }
        }
        else if (x > goX && x < (goX + goImage.getWidth())
                && y > goY && y < (goY + goImage.getHeight()))
        {
            // The timer stops before the level screen starts, so this canvas stops repainting once
            // it is left.
            if (isUnlocked(currentItem))
            {
                selectedMenu = 3;
                GameCanvas.selectedCharacter = currentItem;
                stopTimer();
                midlet.StartLevelScreen();
            }
            else
            {
                // To show in-app payment screen
                try
                {
                    midlet.paymentCanvas.checkComponent();
                    // The payment id is looked up by the 1-based item number.
                    midlet.paymentCanvas.openUrl(getPaymentSku(currentItem + 1));
                }
                catch (Exception ex)
                {
                    System.out.println("Exception in Initialization In app Payment -- - - -" + ex);
                }
            }
        }

    }

    /**
     * Only item numbers 2 and 3 have an id; any other number gives null, which is passed on to
     * openUrl unchanged.
     */
    private static String getPaymentSku(int id)
    {
        switch (id)
        {
            case 2:
                return "1244979";
            case 3:
                return "1244980";
            default:
                return null;
        }
    }

    protected final void pointerReleased(int x, int y)
    {
    }

    /**
     * A second call, with no timer left, does nothing.
     */
    private void stopTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    protected final void keyPressed(int keyCode)
    {
        // All key input is dropped while GameCanvas.isOrientationOk is false.
        if (!GameCanvas.isOrientationOk)
        {
            return;
        }

        // Left acts like up and right like down: these four keys only move the focus, and only the
        // centre key acts.
        switch (keyCode)
        {

            case -1: //up
                moveSelectionUp();
                break;
            case -2: //down
                moveSelectionDown();
                break;
            case -3: //left
                moveSelectionUp();
                break;
            case -4: //right
                moveSelectionDown();
                break;
            case -5: //center
                activateSelection();
                break;
            default:
                break;
        }

    }

    protected final void keyReleased(int keyCode)
    {
    }

    private void moveSelectionUp()
    {
        // Moving up from 0 wraps to maxSelection, which resetAndStart sets to 4, the bottom banner.
        selectedMenu--;
        if (selectedMenu < 0)
        {
            selectedMenu = maxSelection;
        }
    }

    private void moveSelectionDown()
    {
        selectedMenu++;
        if (selectedMenu > maxSelection)
        {
            selectedMenu = 0;
        }
    }

    /**
     * Performs the same actions as the matching taps, for the control that has focus.
     */
    private void activateSelection()
    {
        if (selectedMenu == 0)
        {
            try
            {
                midlet.platformRequest(AppController.moreGamesUrl);
            } catch (Exception ex)
            {
            }
            return;
        }
        if (selectedMenu == 1)
        {
            if (itemIndex > 0)
            {
                itemIndex--;
                currentItem--;
                return;
            }
            else if (itemIndex <= 0)
            {
                itemIndex = itemCount - 1;
                currentItem = itemCount - 1;
                return;
            }
        }
        else if (selectedMenu == 2)
        {
            if (itemIndex < itemCount - 1)
            {
                itemIndex++;
                currentItem++;
                return;
            }
            else if (itemIndex >= itemCount - 1)
            {
                itemIndex = 0;
                currentItem = 0;
                return;
            }
        }
        else if (selectedMenu == 3)
        {
            // start the level screen if the chosen item is unlocked
            if (isUnlocked(currentItem))
            {
                selectedMenu = 3;
                // The chosen item is handed over through GameCanvas.selectedCharacter before the timer
                // stops and the level screen starts.
                GameCanvas.selectedCharacter = currentItem;
                stopTimer();
                midlet.StartLevelScreen();

            }
            else
            {
                // To show in-app payment screen
                try
                {
                    midlet.paymentCanvas.checkComponent();
                    // A payment failure here is ignored without output.
                    midlet.paymentCanvas.openUrl(getPaymentSku(currentItem + 1));
                }
                catch (Exception ex)
                {
                }
            }

        }
        else if (selectedMenu == 4)
        {
            try
            {
                midlet.platformRequest(AppController.moreGamesUrl);
            } catch (Exception ex)
            {
            }
            return;
        }
    }
}
