/*
 * Draws strings with a bitmap font. /res/Text.png is cut into 6x8 pixel frames, and each character
 * is painted as the frame whose index is that character's position in glyphChars. drawText first
 * places the run from alignment codes, then paints one frame per character, advancing 6 pixels
 * each time.
 */
package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TextRenderer {
    private String glyphChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789'";
    /**
     * Static, so every instance shares it, and each constructor reloads it.
     */
    private static Image glyphImage;
    private Sprite glyphSprite;
    private int textX, textY;
	
    public TextRenderer() {
        try {
            // A load failure is swallowed silently.
            glyphImage = Image.createImage("/res/Text.png");
        } catch (Exception ex) {
        }
        glyphSprite = new Sprite(glyphImage, 6, 8);
    }
   
    /**
     * vAlign 1 keeps y, 2 moves down 8 (one glyph height), and 6 moves down 4. hAlign 3 starts at
     * x, 4 ends the run at x, and 5 centres it; "ABC" centred at x=60 is 18 wide, so it starts at
     * 51. Other codes keep the previous position.
     */
    public final void drawText(Graphics g, String text, int x, int y, int hAlign, int vAlign)
    {
        int l = text.length();
        int i;
        
        if (vAlign == 1)
            textY = y;
        else if (vAlign == 2)
            textY = y + 8;
        else if (vAlign == 6)
            textY = y + 4;
        
        if (hAlign == 3){
            textX = x;
        }
        else if (hAlign == 4)
            textX = x - (l * 6);
        else if (hAlign == 5)
            textX = x - (l * 6) / 2;
        
        // Each glyph is a 6x8 frame of the sprite, indexed by its position in glyphChars
        for (i = 0; i < text.length(); i++)
        {
            char ch = text.charAt(i);
            int frame = glyphChars.indexOf(ch);
            // The reference pixel defaults to the sprite's top-left corner, so this places each
            // glyph's top-left at its 6-pixel step.
            glyphSprite.setRefPixelPosition(textX + (i * 6), textY);
            glyphSprite.setFrame(frame);
            glyphSprite.paint(g);
        }
    }
}
