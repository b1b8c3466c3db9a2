/*
 * Full-screen level selection menu. It shows one view image at a time with left and right arrows
 * to cycle, a title strip, a Go or Buy button depending on whether SettingsStore marks the view
 * unlocked, and link strips at the top and bottom. The constructor sizes and loads every image and
 * marks views 0 to 2 unlocked. Button positions are set only by resetState, which also starts a 70
 * ms redraw timer. Touch and keypad input update menuSelection (the highlighted element) and
 * viewIndex (the shown view). Choosing an unlocked view passes it to GameCanvas.selectedView and
 * starts help, while a locked one opens an in-app purchase.
 */
package MelnoVio;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuScreen extends Canvas{
	/**
	 * Cut into scaleX frames, each a third of the scaled title width; paint picks the frame by
	 * viewIndex.
	 */
	private Sprite titleSprite;
	// Left Button image of canvas
	private Image leftButton;
	// Right Button image of canvas
	private Image rightButton;
	
	private Image goButton;
	private Image titleImage;
		
	private int screenHeight, screenWidth;
	private int leftButtonY, rightButtonY, rightButtonX;
	private int titleX,goX, titleY,goY;
	/**
	 * Highlight code from the PRESSED_* constants: 0 top strip, 1 left arrow, 2 right arrow, 3 Go,
	 * 4 bottom strip. The keypad walks it from 0 to maxMenuIndex and wraps.
	 */
	private int menuSelection=1;
	/**
	 * Kept in step with viewIndex by every arrow handler; both stay within 0..viewCount-1.
	 */
	private int selectedIndex;
	private int viewIndex=0;
	private int cellWidth, cellHeight;
	/**
	 * Cell widths are rounded down to a multiple of scaleX and then multiplied by it, so a scaled
	 * strip splits into exactly scaleX equal frames.
	 */
	private int scaleX = 3;
	private int scaleY = 1;
	private int maxMenuIndex;
	
	private int pendingCount, pressCount;
	
	//Application midlet object reference
	private ApplicationMidlet midlet;
	
	/**
	 * Parsed from ApplicationMidlet.Screen; sets the length of viewImages and the wrap point of
	 * the arrows.
	 */
	private static int viewCount;
	/**
	 * 15 on screens up to 240 pixels tall, otherwise 0. It moves the top strip up and the bottom
	 * strip down by that amount.
	 */
	private int menuOffset;
	//This is the background of level selection
	private static Image background;
	private static Image[] viewImages;
	
	private Timer timer;
	private static final int PRESSED_NONE = 0;
	private static final int PRESSED_TOP = 0;
	private static final int PRESSED_GO = 3;
	private static final int PRESSED_BOTTOM=4;
		
	private Image buyButton;
	
	private Image lockImage;
	private Sprite lockSprite;
	
	/**
	 * The smaller screen dimension; buttons and the title are sized from it so they fit in either
	 * orientation.
	 */
	private int shortSide;
	
	private int tickCounter;
	
		
	public MenuScreen(ApplicationMidlet midlet) {
		
		// Switching to full-screen first lets the following getHeight and getWidth calls report
		// the whole display.
		setFullScreenMode(true);
		this.midlet=midlet;
		screenHeight=getHeight();
		screenWidth=getWidth();
		if(screenHeight<=240)
		{
			menuOffset=15;
		}
		else
		{
			menuOffset=0;
		}
				
		if(screenHeight >screenWidth)
		{
			shortSide = screenWidth;
		}
		else
		{
			shortSide = screenHeight;
		}
		// ApplicationMidlet.Screen must hold a decimal integer, otherwise NumberFormatException
		// escapes the constructor.
		viewCount=Integer.parseInt(ApplicationMidlet.Screen);
		try
		{
			viewImages=new Image[viewCount];
		}
		catch(Exception e)
		{
			System.out.println("Hello Error= "+e);
		}
		loadImages();
		// Views 0, 1 and 2 are written as unlocked each time the menu is built, so these three
		// always paint with Go.
		SettingsStore.writeValue("view"+viewIndex, "true");
		SettingsStore.writeValue("view"+(viewIndex+1), "true");
		SettingsStore.writeValue("view"+(viewIndex+2), "true");
		
	}
	private static boolean isViewUnlocked(int view)
	{
		// Only the stored string "true" counts as unlocked; a missing, empty, "false" or any other
		// value reads as locked.
		boolean result=false;
		String value= SettingsStore.readValue("view"+view);
		if(value==null || value.length()==0 ||value.equals("false") )
		{
			result=false;
		}
		else if(value.equals("true"))
		{
			result=true;
		}
		return result;
	}
	
	final void resetState()
	{	
		// The Go button is centred horizontally and placed just below the centred view image,
		// using viewImages[0]'s height for every view.
		goX=screenWidth/2 - goButton.getWidth()/2;
		goY=(screenHeight/2) + (viewImages[0].getHeight()/2);
		menuSelection=1;
		selectedIndex=0;
		pressCount=PRESSED_NONE;
		// Both arrows are centred vertically, one against the left edge and one against the right.
		leftButtonY=(screenHeight/2) - rightButton.getHeight()/2;
		rightButtonY= (screenHeight/2) - rightButton.getHeight()/2;
		rightButtonX=screenWidth - rightButton.getWidth();
		titleX=screenWidth/2 -titleSprite.getWidth()/2;
		titleY=50-menuOffset;
		viewIndex=0;
		// A timer is created only when none exists, so repeated resetState calls do not stack
		// redraw tasks; cancelTimer clears it when a view starts.
		if (timer == null) {
			timer = new Timer();
			//Starting the redraw timer
			timer.schedule(new RedrawTask2(this), 10, 70);
		}
		tickCounter=0;
		pendingCount=0;
		maxMenuIndex=PRESSED_BOTTOM;
		
	}
	private void loadImages(){
		
		// Setting the image scale 
		cellWidth = (int)(0.4375 * screenWidth);
		cellHeight = (int)(0.41666666666666666666666666666667 *  screenHeight);
		
		if(cellWidth%scaleX != 0)
		{
			cellWidth = cellWidth - cellWidth%scaleX;
		}
		if(cellHeight%scaleY != 0)
		{
			cellHeight = cellHeight - cellHeight%scaleY;
		}
		cellWidth = cellWidth *scaleX;
		cellHeight = cellHeight * scaleY;
		// Getting the image for the display in application from resource folder
		
		try {
			
			// Each button is scaled to a square one sixth of the short side; on a 240x320 screen,
			// 0.16666*240 = 39.998 gives 39x39. If any load in this block fails, the images after
			// it stay null.
			leftButton = SplashScreen.scaleImage((Image.createImage("/res/item/left.png")), (int)(0.16666 * shortSide), (int)(0.16666 * shortSide));
			rightButton = SplashScreen.scaleImage((Image.createImage("/res/item/right.png")), (int)(0.16666 * shortSide), (int)(0.16666 * shortSide));
			goButton=SplashScreen.scaleImage((Image.createImage("/res/item/go.png")), (int)(0.16666 * shortSide), (int)(0.16666 * shortSide));
			buyButton=SplashScreen.scaleImage((Image.createImage("/res/item/buy.png")), (int)(0.16666 * shortSide), (int)(0.16666 * shortSide));
			// Lock cells are one sixth of the width rounded down to even and then doubled, by one
			// eighth of the height. For 240x320: 39 becomes 38, doubled to 76, by 40.
			cellWidth = (int)(0.16666666 * screenWidth);
			cellHeight = (int)(0.125 * screenHeight);
			if(cellWidth %2 !=0)
			{
				cellWidth = cellWidth - (cellWidth % 2 );
			}
			if(cellHeight % 1 !=0)
			{
				cellHeight = cellHeight - (cellHeight % 1 );
			}
			cellWidth = cellWidth<<1;
			background = SplashScreen.scaleImage((Image.createImage("/res/background.png")), screenWidth, screenHeight);
			lockImage=SplashScreen.scaleImage((Image.createImage("/res/item/lock.png")), cellWidth, cellHeight);
			// Two frames side by side, each half the lock image's width; paint shows frame 1.
			lockSprite=new Sprite(lockImage, cellWidth/2,cellHeight);
			
		} catch( IOException ie){
			System.out.println( "Exception in help= " + ie ); 
		}
		for (int i = 0; i < viewCount; i++) {
			
			// Getting the images from the resource in to the images to diplay it on the canvas
			try {
				
				// Loaded as /res/item/1c.png, 2c.png and so on by index+1, scaled to 5/12 of the
				// width by 5/16 of the height. A failed load leaves that slot null.
				viewImages[i] =SplashScreen.scaleImage((Image.createImage("/res/item/"+(i+1)+"c.png")), (int)(0.4166666666666667 * screenWidth), (int)(0.3125 * screenHeight));
				System.out.println("Hello ErrorFree= ");
			} catch (IOException ex) {
				System.out.println("Hello Error= "+ex);
			}
		}
		
		// Title sizing, worked for a short side of 240: 79 rounds down to 78 (a multiple of 3),
		// then ×3 gives 234; the height is 0.15625*240 = 37. That yields three 78x37 frames.
		cellWidth = (int)(0.3333333333 * shortSide);
		cellHeight = (int)(0.15625 * shortSide);
		if(cellWidth%scaleX != 0)
		{
			cellWidth = cellWidth - cellWidth%scaleX;
		}
		if(cellHeight%scaleY != 0)
		{
			cellHeight = cellHeight - cellHeight%scaleY;
		}
		cellWidth = cellWidth *scaleX;
		
		try {
			titleImage = SplashScreen.scaleImage(Image.createImage("/res/item/title1.png"), cellWidth, cellHeight );
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		titleSprite = new Sprite(titleImage, cellWidth/scaleX, cellHeight);
		
	}
	protected final void paint(Graphics g) {
		g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
		// The strip images are AppController statics. Any exception inside this block is swallowed
		// so the arrows, title and view below it still paint.
		try
		{
		    // Highlights are filled before the images so each shows as a 2-pixel green border; the
		    // top strip gets a 2-pixel line at its lower edge instead.
		    if(menuSelection== PRESSED_TOP)
			{
		    	g.setColor(0, 255, 0);
		 		g.fillRect(0, 50-menuOffset, AppController.moreGamesImage.getWidth(), 2);
			}
		    
		    if(menuSelection==PRESSED_BOTTOM)
			{
		    	g.setColor(0, 255, 0);
	      		g.fillRect(0, screenHeight-50-2+menuOffset, AppController.rateImage.getWidth(), AppController.rateImage.getHeight());
			}
		    
		    if(menuSelection==PRESSED_LEFT_BUTTON)
			{
		    	g.setColor(0, 255, 0);
	    		g.fillRect(-2, leftButtonY-2, leftButton.getWidth()+4, leftButton.getHeight()+4);
			}
			
		    if(menuSelection== PRESSED_RIGHT)
			{
		    	g.setColor(0, 255, 0);
				g.fillRect(rightButtonX-2, rightButtonY-2, rightButton.getWidth()+4, rightButton.getHeight()+4);
			}
		    
		    if(menuSelection== PRESSED_GO)
			{
		    	g.setColor(0, 255, 0);
				g.fillRect(goX-2, goY-2, goButton.getWidth()+4, goButton.getHeight()+4);
			}
		    
		    // moreGamesImage is anchored by its bottom edge at 50-menuOffset, filling the band
		    // above that line. rateImage hangs from screenHeight-50+menuOffset, matching the touch
		    // areas in pointerPressed.
		    g.drawImage(AppController.moreGamesImage, 0, 50-menuOffset, Graphics.BOTTOM | Graphics.LEFT);
			g.drawImage(AppController.rateImage, 0,screenHeight-50 + menuOffset, Graphics.TOP | Graphics.LEFT);
			
		   
		}
		catch(Exception e)
		{}
		
		g.drawImage(leftButton,0, leftButtonY, Graphics.TOP | Graphics.LEFT); //Paint Left Button Image
		g.drawImage(rightButton, rightButtonX, rightButtonY, Graphics.TOP | Graphics.LEFT); //Paint Right Button Image
		
		// Paint the title images on the menuscreen
		titleSprite.setFrame(viewIndex);
		titleSprite.setPosition(titleX, titleY);
		titleSprite.paint(g);
		// Paint the View images on the menuscreen
		g.drawImage(viewImages[viewIndex],screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER );
		
		// Paint the Go button if the view is unlocked, otherwise the Buy button
		if(isViewUnlocked(viewIndex) == true)
		{
			g.drawImage(goButton, goX,  goY, Graphics.TOP | Graphics.LEFT);
		}
		
		else if(isViewUnlocked(viewIndex) == false)
		{
			g.drawImage(buyButton, goX, goY, Graphics.TOP | Graphics.LEFT);
		}
		
		// Overlay the lock on a locked view
		if(viewIndex>0 && isViewUnlocked(viewIndex)==false)
		{
			// View 0 never shows the lock. The lock's bottom-right corner meets that of the
			// centred view image, sized from viewImages[0].
			lockSprite.setFrame(1);
			lockSprite.setPosition(screenWidth/2+viewImages[0].getWidth()/2 - lockSprite.getWidth(), (screenHeight/2+viewImages[0].getHeight()/2 - lockSprite.getHeight()));
			lockSprite.paint(g);
		}
	}
	private static final int PRESSED_LEFT_BUTTON = 1;
	private static final int PRESSED_RIGHT = 2;
    /**
     * Hit-tests in order: bottom strip, top strip, left arrow, right arrow, Go/Buy; the first
     * match wins. Bounds are strict, so edge pixels miss, and a touch outside every area changes
     * nothing.
     */
    protected final void pointerPressed(int x, int y) {
		
        // On a 320-pixel-tall screen menuOffset is 0, so any y above 270 hits the bottom strip.
        if (y > ((screenHeight-50) + menuOffset) && x > 0) {
			menuSelection=PRESSED_BOTTOM;
            try {
				// Both strips open the same moreGamesUrl; a failure of platformRequest is ignored.
				midlet.platformRequest(AppController.moreGamesUrl);
			} catch (Exception e) {
			}
			return;
		}
		if(y > 0 && y < (50 - menuOffset))
		{
			menuSelection=PRESSED_TOP;
			try {
				midlet.platformRequest(AppController.moreGamesUrl);
			} catch (Exception e) {
			}
			return;
		}
        
        if(x>0 && x< (0 + leftButton.getWidth()) && y >leftButtonY && y < leftButtonY + leftButton.getHeight()){
			menuSelection = PRESSED_LEFT_BUTTON;
			// Arrows wrap: with viewCount 3, left from 0 goes to 2, and right from 2 goes back to
			// 0.
			if(selectedIndex > 0){
				
				selectedIndex --;
				viewIndex--;
				return;
			}
			
			if(selectedIndex <= 0){
				
				selectedIndex = viewCount -1;
				viewIndex=viewCount -1;
				return;
			}
			
		} else if(x > rightButtonX && x < rightButtonX + rightButton.getWidth() && y > rightButtonY && y < rightButtonY + rightButton.getHeight()){
			menuSelection=PRESSED_RIGHT;
							
			if(selectedIndex < viewCount -1){
				selectedIndex ++;
				viewIndex++;
				return; 
			}
			
			if(selectedIndex >= viewCount -1){
				
				selectedIndex = 0;
				viewIndex=0;
				return;
			}
			
		} else if(x > goX && x < goX + goButton.getWidth() && y > goY && y < goY + goButton.getHeight()){
			
			// For an unlocked view, the view is stored for GameCanvas and the redraw timer is
			// cancelled before help is started.
			boolean isUnlocked=isViewUnlocked(viewIndex);
			if(isUnlocked==true)
			{
				menuSelection=PRESSED_GO;
				GameCanvas.selectedView = viewIndex;
				cancelTimer();
				midlet.startHelp();
				return;
			}
			else
			{
				
				try
				{
				System.out.println("Vlaue of View= "+0 +" Vlalue of Title+1= "+(viewIndex+1));
				// For a locked view, checkComponent runs before openUrl with the purchase id of
				// the 1-based view number; any exception is printed and the menu stays.
				midlet.paymentCanvas.checkComponent();
				
				midlet.paymentCanvas.openUrl(productIdFor(viewIndex + 1));
				
				}
				catch(Exception e)
				{
					System.out.println("Exception in Initialization In app Payment -- - - -"+e);
				}
			}
		}
		
	}
		
    // Product id of the in-app purchase that unlocks the given view
    private static String productIdFor(int view) {
    	// Maps a 1-based view number to its purchase id; only 2 and 3 have one, and any other
    	// number returns null.
    	String result = null;
    	if (view == 2) {
    		result= "1244981";
    	}
    	else if(view == 3)
    	{
    		result = "1244983";
    	}
    	
    	return result;
    }
	
	protected final void pointerReleased(int x, int y) {
		
	}
	
	private void cancelTimer() {
		if (timer != null) {	
			
			timer.cancel();
			timer = null;
		}
		
	}
	//Handling the Key action, if a key is pressed from Keypad of the mobile
	protected final void keyPressed(int keyCode) {
		// Keys are ignored unless GameCanvas reports the orientation as OK. Codes -1 and -3 move
		// the highlight back, -2 and -4 move it forward, and -5 confirms.
		if (GameCanvas.isOrientationOk == true) {
			switch (keyCode) {
			case-3:
				selectPrevious();
				break;
			case -1:
				selectPrevious();
				break;
			case -4:
				selectNext();
				break;
				
			case -2:
				selectNext();
				break;
			case -5:
				confirmSelection();
				break;
			}
		}
	}
	 protected final void keyReleased(int keyCode) {
			}
	private void selectPrevious() {
		// Only the highlight moves; below 0 it wraps to maxMenuIndex (4).
		menuSelection--;
		if (menuSelection < 0) {
			menuSelection = maxMenuIndex;
		}
		
	}
	
	private void selectNext() {
		// Above maxMenuIndex the highlight wraps to 0; nothing is triggered until
		// confirmSelection.
		menuSelection++;
		if (menuSelection > maxMenuIndex) {
			menuSelection = 0;
		}
		
		
	}
	private void confirmSelection() {
		// Keypad counterpart of pointerPressed: both strips open moreGamesUrl, the arrows step the
		// view with wrap-around, and Go starts or buys the view.
		if(menuSelection==PRESSED_TOP){
				
				try {
					midlet.platformRequest(AppController.moreGamesUrl);
				} catch (Exception e) {		
				}
				
				
			
		}
		else if(menuSelection==PRESSED_LEFT_BUTTON)
		{
			if(selectedIndex > 0){

				selectedIndex --;
				viewIndex--;
				return;
			}
			else if(selectedIndex <= 0){

				selectedIndex = viewCount -1;
				viewIndex=viewCount -1;
				return;
			}
		}
		else if(menuSelection==PRESSED_RIGHT)
		{
			if(selectedIndex < viewCount -1){
				selectedIndex ++;
				viewIndex++;
				return;
			}

			else if(selectedIndex >= viewCount -1){

				selectedIndex = 0;
				viewIndex=0;
				return;
			}

		}
		
		else if( menuSelection==PRESSED_GO)
		{
			
			boolean isUnlocked=isViewUnlocked(viewIndex); 
			
			if(isUnlocked==true)
			{
				menuSelection=PRESSED_GO;
				
				GameCanvas.selectedView = viewIndex; 
				cancelTimer();
				
				midlet.startHelp();
				
				return;
			}
			else
			{
				try
				{
				System.out.println("Vlaue of View= "+0 +" Vlalue of Title+1= "+(viewIndex+1));
				midlet.paymentCanvas.checkComponent();
				
				midlet.paymentCanvas.openUrl(productIdFor(viewIndex + 1));
				return;
				}
				catch(Exception e)
				{
					System.out.println("Exception in Initialization In app Payment -- - - -"+e);
				}
				
			}
		}
		else if(menuSelection==PRESSED_BOTTOM)
		{
			try {
				midlet.platformRequest(AppController.moreGamesUrl);
			} catch (Exception e) {		
			}
		}
	} 

}
