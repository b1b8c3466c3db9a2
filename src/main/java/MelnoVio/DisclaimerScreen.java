/*
 * Draws a fixed disclaimer text and handles its input, except while the host shows an ad; then
 * painting and key presses go to the full-screen ad instead. Each paint wraps the text to the
 * screen width and draws it below the top image band. Two yellow rules mark the top and bottom
 * bands, and a back image sits in the bottom-right corner. Keys and pointer presses either open
 * the more-games URL through the midlet or return by copying the host's previousScreen into
 * currentScreen.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DisclaimerScreen

{

    public AppController host;

    /**
     * Copied from AppConstants, so SplashScreen's constructor must have stored the screen size
     * there before this object is built.
     */
    int screenHeight;

    private int screenWidth;

    private int textLine;

    private int textY;

    private String disclaimerText;

    private String[] wrappedLines;

    private Font font;

    public DisclaimerScreen(AppController appController)

    {
        screenHeight = AppConstants.screenHeight;

        screenWidth = AppConstants.screenWidth;
        
        // One small monospace font serves for both wrapping and line spacing, so wrapped lines and
        // their vertical step stay consistent.
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        disclaimerText = "This app is for fun and entertainment purpose only. The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy or usability of the information and advice contained within.";

        host = appController;

    }

    final void paint(Graphics g)

    {

        if(!host.showAd)

        {
        	g.setColor(25,25,25);

            // The top-left anchor at (width minus image width, height minus image height) puts the
            // back image flush in the bottom-right corner. handlePointer tests that same rectangle
            // for going back.
            g.drawImage(SplashScreen.backImage, (screenWidth - SplashScreen.backImage.getWidth()), screenHeight - SplashScreen.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);

            // The text is re-wrapped on every paint with no cache, so it always follows
            // screenWidth.
            wrappedLines = TextWrapper.wrap(disclaimerText, font, screenWidth);

            // Text starts 10 pixels below the top band, whose height is the more-games image
            // height reduced by barInset.
            textY = AppController.moreGamesImage.getHeight() + 10 - AppController.barInset;

            textLine = 0;

            g.setFont(font);

            // textLine advances in the body while textY grows by one font height per line. With a
            // 12 pixel font, for example, the third line lands 24 pixels below the first.
            for(; textLine < wrappedLines.length; textY += font.getHeight())

            {

                g.drawString(wrappedLines[textLine], 2, textY, 0);

                textLine++;

            }

            

            try

            {

                if(AppController.moreGamesImage != null)

                {

                	g.setColor(246, 234, 46);

                    // Two-pixel rule along the lower edge of the top band.
                    g.fillRect(0, AppController.moreGamesImage.getHeight() - AppController.barInset, screenWidth, 2);

                }

                if(AppController.rateImage != null)

                {

                	g.setColor(246, 234, 46);

                    // Mirrors the top rule, placed just above the bottom band.
                    g.fillRect(0, screenHeight - AppController.moreGamesImage.getHeight() - 2 + AppController.barInset, screenWidth, 2);

                }

            } catch(Exception e)

            {

                // An exception here only skips the rules, because the text has already been drawn.
                return;

            }

        } else

        if(host.showAd)

            host.midlet.gameCanvas.fullScreenAd.paintAd(g);

        

    }

    protected final void handleKey(int keyCode)

    {

        if(!host.showAd)

            switch(keyCode)

            {

			// -5 opens the more-games URL. If platformRequest throws, a message is printed and the
			// switch ends.
			case -5:

				try

                {

                    host.midlet.platformRequest(AppController.moreGamesUrl);

                    return;

                }

                catch(Exception e)

                {

                    System.out.println("Add");

                }

                break;

            case -7:

                host.currentScreen = host.previousScreen;

                break;

            // These codes are accepted but do nothing.
            case -6:

            case -2:

            case -1:

                break;

            }

        else

        if(host.showAd)

            host.midlet.gameCanvas.fullScreenAd.handleKey(keyCode);

    }

    /**
     * While an ad is showing, pointer presses are ignored.
     */
    protected final void handlePointer(int x, int y)

    {

        if(!host.showAd)

        {

            // Matches the bottom band without the back image's rectangle: either the rows above
            // that image, or the columns to its left.
            if(x > 0 && x < screenWidth && y > screenHeight - AppController.moreGamesImage.getHeight() && y < screenHeight - SplashScreen.backImage.getHeight() || x > 0 && x < screenWidth - SplashScreen.backImage.getWidth() && y > screenHeight - AppController.moreGamesImage.getHeight() && y < screenHeight)

            {

                handleKey(-5);

                return;

            }

            if(x > 0 && x < screenWidth && y > 0 && y < AppController.moreGamesImage.getHeight())

            {

                handleKey(-5);

                return;

            }

            // Reached only after both link tests fail, so the back rectangle always returns to the
            // previous screen.
            if(x > screenWidth - SplashScreen.backImage.getWidth() && y > screenHeight - SplashScreen.backImage.getHeight())

                host.currentScreen = host.previousScreen;

        }

    }

}
