/*
 * A startup splash canvas. The constructor stores the screen size in AppConstants, loads and
 * scales images (backImage is shared with other screens) and schedules a SplashRepaintTask every
 * 500 ms. Each paint advances frameCount. Frames 0 to 5 grow a red progress bar under the logo,
 * frames 6 to 10 draw the main image scaled to the screen, and frame 11 stops the timer and calls
 * midlet.startMenu. sizeChanged compares each reported size with the one read at construction and
 * switches to a not-supported message on mismatch. scaleImage is the bilinear resampler the
 * screens use for sizing images.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Canvas

{

    private TextRenderer textRenderer;

    private Timer timer;

    private Image logoImage;

    private static Image mainImage;

    private int height;

    private int lastHeight;

    private int width;

    private int lastWidth;

    private int barOffset=50;

    private int progress=0;

    private int frameCount=0;

    private int barBottomOffset=80;

    private int progressStep=4;

    private int textBottomOffset=70;

    private ApplicationMidlet midlet;

    private boolean sizeSupported=false;

    public static Image backImage;

    private int matchCount=0;
    
    private int mismatchCount=0;



	
    /**
     * A matching size restores normal painting. A different size sets sizeSupported to false and
     * repaints, so paint shows the message using the newly reported dimensions.
     */
    protected final void sizeChanged(int w, int h)

    {

        lastHeight = h;

        lastWidth = w;

        if(height == lastHeight && width == lastWidth)

        {

            matchCount++;

            System.out.println("Hellloooooooooooooooooooooooiiiii====" + matchCount);

            sizeSupported = true;

        } else

        {

            mismatchCount++;

            System.out.println("Helllooooooooooooooooooooooojjjj====" + height + "hellliii" + width);

            sizeSupported = false;

            repaint();

        }

    }

    public SplashScreen(ApplicationMidlet applicationmidlet)

    {

        setFullScreenMode(true);

        // Set to true before the first paint; only sizeChanged changes it afterwards.
        sizeSupported = true;

        height = getHeight();

        width = getWidth();

        AppConstants.screenHeight = getHeight();

        AppConstants.screenWidth = getWidth();

        textRenderer = new TextRenderer();

            midlet = applicationmidlet;

            try

            {

            	System.out.println("before loading");

            // The logo is half the width and about 14% of the height. The back image below is
            // about a fifth of the width and 9% of the height.
            logoImage = scaleImage(Image.createImage("/res/logo.png"), (int)(width * 0.5D), (int)(height * 0.14375D));

            System.out.println("before loading2");
            // mainImage stays unscaled here; paint scales it to the full screen on each of frames
            // 6 to 10.
            mainImage = Image.createImage("/res/main.png");

            backImage = scaleImage(Image.createImage("/res/back.png"), (int)(width * 0.20833333333333337D), (int)(height * 0.09D));

            // These two images are loaded and scaled, but the results are not kept. Any exception
            // in this block skips the remaining loads silently.
            Image.createImage("/res/background.png");

            scaleImage(Image.createImage("/res/add.png"), width, 50);

            }

            catch(Exception exception)

            {

            }

        if(timer == null)

        {

        	timer = new Timer();

        // The 500 ms period sets the pace, so when paints come only from this task the 12 frames
        // take about six seconds.
        timer.schedule(new SplashRepaintTask(this), 10L, 500L);

        }

    }

    public final void paint(Graphics g)

    {

    	g.setColor(255,255,255);
        g.fillRect(0, 0, width, height);

        if(sizeSupported)

        {

            g.drawImage(logoImage, width / 2, height / 2 - 2 * logoImage.getHeight(), Graphics.TOP | Graphics.HCENTER);

            g.setColor(255,0,0);

            // progress rises by 4 on frames 0 to 4 and stops at 20, so the fill width
            // progress*25/5 goes 0, 20, ..., 100. That exactly matches the 100 pixel outline drawn
            // next.
            g.fillRect(width / 2 - barOffset, height - barBottomOffset, progress * 25 / 5, 5);

            g.setColor(0,0,0);

            g.drawRect(width / 2 - barOffset, height - barBottomOffset, 100, 5);

            g.setColor(255,0,0);

            textRenderer.drawText(g, "www.appmaker.example", width / 2, height - textBottomOffset, 5, 6);

            

            if(frameCount < 6)

            {

                if(progress < 20)

                    progress += progressStep;

            } else if(frameCount > 5 && frameCount <= 10)

            {

            	if(sizeSupported){
            		g.drawImage(scaleImage(mainImage, width, height), width / 2,  (height) / 2, Graphics.HCENTER | Graphics.VCENTER);
            	}

            } else if(frameCount == 11)

                if(frameCount > 6)

                {

                    // On frame 11, a running timer is cancelled and cleared; otherwise a repaint
                    // is requested. startMenu is called in both cases.
                    if(sizeSupported)

                        if(timer != null)

                        {

                            timer.cancel();

                            timer = null;

                        } else

                        {

                            repaint();

                        }

                    midlet.startMenu();

                }

            // Counted only while the size is supported, so a size mismatch pauses the splash
            // sequence.
            frameCount++;

        } else

        if(!sizeSupported)

        {

        	g.setColor(255,255,255);

            // Uses the last reported size, because the screen no longer matches the size read at
            // construction.
            g.fillRect(0, 0, lastWidth, lastHeight);

            g.drawImage(logoImage, lastWidth / 2, lastHeight / 2 - 2 * logoImage.getHeight(), Graphics.TOP | Graphics.HCENTER);

            g.setColor(0,0,0);

            g.drawString("SIZE NOT SUPORTED.", lastWidth / 2, lastHeight / 2, Graphics.TOP | Graphics.HCENTER);

        }

    }

    // Bilinear scaling with 4-bit fixed-point sample positions, weighting colours by alpha.
    public static Image scaleImage(Image sourceImage, int destinationWidth, int destinationHeight)

    {

        // Positions carry 4 fractional bits, so one source pixel spans 16 units. The low 4 bits
        // are the weight toward the next pixel.
        int shift = 4;

        int sourcePixels[] = new int[sourceImage.getHeight() * sourceImage.getWidth()];

        sourceImage.getRGB(sourcePixels, 0, sourceImage.getWidth(), 0, 0, sourceImage.getWidth(), sourceImage.getHeight());

        int destPixels[] = new int[destinationWidth * destinationHeight];

        int sourceWidth = sourceImage.getWidth();

        int xPositions[] = new int[destinationWidth];

        int maxX = (sourceWidth - 1) << shift;

        for(int x = 0; x < destinationWidth; x++)

        {

            // Maps the centre of destination column x into source units and subtracts half a pixel
            // (8) to get the left sample. For example, source 4 and destination 8 give -4 for x=0
            // (clamped to 0), and 4 for x=1, meaning column 0 plus 4/16 toward column 1.
            xPositions[x] = ((((x << 1) + 1) * sourceWidth << 3) / destinationWidth) - 8;

            // Clamping keeps every sample inside the image. At maxX the fraction is 0, so no
            // neighbour beyond the last column is read.
            if(xPositions[x] < 0)

                xPositions[x] = 0;

            else

            if(xPositions[x] > maxX)

                xPositions[x] = maxX;

        }

        int sourceHeight = sourceImage.getHeight();

        int yPositions[] = new int[destinationHeight];

        int maxY = (sourceHeight - 1) << shift;

        for(int y = 0; y < destinationHeight; y++)

        {

            // Rows use the same centre mapping and clamping as the columns.
            yPositions[y] = ((((y << 1) + 1) * sourceHeight << 3) / destinationHeight) - 8;

            if(yPositions[y] < 0)

                yPositions[y] = 0;

            else

            if(yPositions[y] > maxY)

                yPositions[y] = maxY;

        }

        int srcY[] = new int[2];

        int srcX[] = new int[2];

        int weightX[] = new int[2];

        int weightY[] = new int[2];

        for(int y = 0; y < destinationHeight; y++)

        {

            srcY[0] = yPositions[y] >>> shift;

            weightY[1] = yPositions[y] & 0xf;

            weightY[0] = 16 - weightY[1];

            // With a zero fraction, the second row repeats the first; its weight is 0, so the tap
            // test below skips it.
            if(weightY[1] == 0)

                srcY[1] = srcY[0];

            else

                srcY[1] = srcY[0] + 1;

            for(int x = 0; x < destinationWidth; x++)

            {

                srcX[0] = xPositions[x] >>> shift;

                weightX[1] = xPositions[x] & 0xf;

                weightX[0] = 16 - weightX[1];

                if(weightX[1] == 0)

                    srcX[1] = srcX[0];

                else

                    srcX[1] = srcX[0] + 1;

                int weightSum = 0;

                int alphaSum = 0;

                int red = 0;

                int green = 0;

                int blue = 0;

                // Only taps with nonzero weight on both axes contribute. Their weights always
                // total 16*16 = 256, whichever taps are skipped.
                for(int row = 0; row < 2; row++)

                    for(int col = 0; col < 2; col++)

                        if(weightY[row] != 0 && weightX[col] != 0)

                        {

                            int weight = weightX[col] * weightY[row];

                            weightSum += weight;

                            int pixel = sourcePixels[srcX[col] + srcY[row] * sourceImage.getWidth()];

                            int alpha = pixel >>> 24;

                            // A fully transparent tap adds weight but no colour, so it lowers the
                            // alpha without darkening the colour.
                            if(alpha != 0)

                            {

                                alpha *= weight;

                                alphaSum += alpha;

                                int pixelRed = pixel >>> 16 & 0xff;

                                int pixelGreen = pixel >>> 8 & 0xff;

                                int pixelBlue = pixel & 0xff;

                                // Colour is weighted by alpha times tap weight. The worst case of
                                // 4 x 255 x 256 x 255, about 66.6 million, fits in an int.
                                red += alpha * pixelRed;

                                green += alpha * pixelGreen;

                                blue += alpha * pixelBlue;

                            }

                        }

                int resultAlpha = 0;

                // If every tap is transparent, the pixel stays 0, meaning transparent black.
                if(alphaSum > 0)

                {

                    // For example, two taps weighted 128 each with alphas 255 and 0 give 32640/256
                    // = 127 alpha, and the colour of the opaque tap.
                    resultAlpha = alphaSum / weightSum;

                    red /= alphaSum;

                    green /= alphaSum;

                    blue /= alphaSum;

                }

                destPixels[x + y * destinationWidth] = resultAlpha << 24 | red << 16 | green << 8 | blue;

            }

        }

        // Passing true keeps the computed alpha channel in the new image.
        return Image.createRGBImage(destPixels, destinationWidth, destinationHeight, true);

    }

    /**
     * Pointer and key input are ignored while the splash runs.
     */
    protected final void pointerPressed(int x, int y)

    {

    }

    protected final void keyPressed(int keyCode)

    {

    }
}
