/*
 * Runs the application lifecycle. The constructor reads the descriptor properties and builds every
 * screen once. The start methods switch the display and record the active screen in the static
 * ScreenNo, and startApp and initRateMe use ScreenNo to go back to the screen last shown. A
 * rate-me prompt counts calls to checkRateMe in a one-byte record and, on the fifth call, offers
 * to open the store's comment page. initRateMe must run before checkRateMe, because it creates the
 * localizer and the commands the prompt uses.
 */
package MelnoVio;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.DialogManager;
import unnamed.Localizer;

public class ApplicationMidlet extends MIDlet implements CommandListener {

    // screens
    private GameScreen adScreen;
    private SplashScreen splashScreen;
    AppController menuScreen;
    GameCanvas gameCanvas;
    CharacterScreen characterScreen;
    MenuScreen levelScreen;
    public static String Lifes = "";
    public static String App_ID = "";
    public static String App_Store = "";
    public static String Character = "";
    public static String Screen = "";
    public static String Collectable = "";
    public static String PowerUps = "";
    /**
     * Active screen code: 0 ad screen, 1 main menu, 2 character screen, 3 level screen, 4 help, 5
     * game. Each start method sets it before switching the display.
     */
    public static int ScreenNo;
    private MenuScreen2 helpScreen;
    PaymentCheckCanvas paymentCanvas;
    public static Command RATEME_NOW;
    public static Command RATEME_LATER;
    public static Command RATEME_CANCEL;
    private Localizer localizer;
    private Form aboutForm = null;
    private int rateCount;
    private DialogManager rateDialog = null;
    private static String contentNumber = "";
    private static String commentUrl = "";
    public static ApplicationMidlet instance;

    //Constructor of MIDlet 
    public ApplicationMidlet() {
        ScreenNo = 0;
        instance = this;
        // Each property comes from the application descriptor or manifest and is null when the
        // attribute is absent.
        App_ID = this.getAppProperty("App-ID");
        App_Store = this.getAppProperty("App-Store");
        Character = this.getAppProperty("Character_Number");
        Screen = this.getAppProperty("View");
        Collectable = this.getAppProperty("Collectables");
        PowerUps = this.getAppProperty("PowerUps");
        Lifes = this.getAppProperty("Lifes");
        // Every screen is built once here and reused; the start methods only reset and show them.
        adScreen = new GameScreen(this);
        splashScreen = new SplashScreen(this);
        menuScreen = new AppController(this);
        gameCanvas = new GameCanvas(this);
        helpScreen = new MenuScreen2(this);
        levelScreen = new MenuScreen(this);
        characterScreen = new CharacterScreen(this);
        paymentCanvas=new PaymentCheckCanvas(this);
        }

    protected void destroyApp(boolean unconditional) {
    }

    public void openUrl(String url) {
        System.out.println("oepn URL" + url);
        // Failures from platformRequest are swallowed, so a URL that cannot be opened leaves the
        // current screen as it is.
        try {

            this.platformRequest(url);

        } catch (Exception ex) {
            return;
        }
    }

    final void quit() {
        // destroyApp does nothing, so quitting only tells the platform that the midlet has ended.
        destroyApp(false);
        notifyDestroyed();
    }

    public void StartLevelScreen() {
        ScreenNo = 3;
        levelScreen.resetState();
        Display.getDisplay(this).setCurrent(levelScreen);
    }

    public void StartCharacterScreen() {
        ScreenNo = 2;
        characterScreen.resetAndStart();
        Display.getDisplay(this).setCurrent(characterScreen);
    }

    final void startHelp() {
        ScreenNo = 4;
        helpScreen.start();
        Display.getDisplay(this).setCurrent(helpScreen);
    }

    final void startMenu() {
        ScreenNo = 1;
        Display.getDisplay(this).setCurrent(menuScreen);
    }

    final void startPlay() {
        ScreenNo = 5;
        gameCanvas.startGame();
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    /**
     * Builds the localized rate-me commands and the about form, and shows the form through the
     * dialog manager. It then shows the screen recorded in ScreenNo again, or the splash screen
     * when ScreenNo is 0 or any other value outside 1 to 5.
     */
    protected final void initRateMe() {
        contentNumber = getAppProperty("contentNo");
        System.out.println("contentNo" + contentNumber);
        // Java string concatenation turns a missing contentNo property into the text null inside
        // this URL.
        commentUrl = "http://store.ovi.mobi/content/" + contentNumber + "/comments/add";
        localizer = Localizer.create(null);

        RATEME_NOW = new Command(localizer.getString("RATE_ME_NOW"), Command.OK, 2);
        RATEME_LATER = new Command(localizer.getString("RATE_ME_LATER"), Command.CANCEL, 3);
        RATEME_CANCEL = new Command(localizer.getString("RATE_ME_CANCEL"), Command.CANCEL, 4);

        rateDialog = new DialogManager(this);


        aboutForm = new Form(localizer.getString("MotorGTPursuit"));
        aboutForm.setCommandListener(this);

        StringItem item = new StringItem(localizer.getString("LABEL"),
                localizer.getString("CONTENT"));
        aboutForm.append(item);

        rateDialog.show(aboutForm);
        if (ScreenNo == 1) {
            startMenu();

        } else if (ScreenNo == 2) {
            StartCharacterScreen();
        } else if (ScreenNo == 3) {
            StartLevelScreen();

        } else if (ScreenNo == 4) {
            startHelp();


        } else if (ScreenNo == 5) {
            startPlay();

        } else {
            
            Display.getDisplay(this).setCurrent(splashScreen);
        }

    }

    public void constructorMainApp() {
    }

    // determines which screen is shown on startup or resume
    public void startApp() {
        // On a resume, ScreenNo decides what comes back. For the game (5) the canvas is only shown
        // again and is not restarted through startPlay, so play continues from its current state.
        if (this.ScreenNo == 0) {

            // Only the very first start shows the ad screen, because every start method moves
            // ScreenNo off 0.
            adScreen.start(true);
            Display.getDisplay(this).setCurrent(adScreen);

        } else if (this.ScreenNo == 1) {
            startMenu();

        } else if (this.ScreenNo == 2) {
            this.StartCharacterScreen();
            this.StartCharacterScreen();
        } else if (this.ScreenNo == 3) {
            this.StartLevelScreen();
        } else if (this.ScreenNo == 4) {
            startHelp();

        } else if (this.ScreenNo == 5) {
            Display.getDisplay(this).setCurrent(gameCanvas);

        }
    }

    protected void pauseApp() {
    }

    public void commandAction(Command c, Displayable d) {

        // Rate now opens the comment page and stores 6, which is past the trigger value 5, so
        // checkRateMe stops prompting. Later or cancel stores 0, so the prompt returns after five
        // more checks.
        if (c == RATEME_NOW) {
            rateDialog.dismiss();
            try {
                // platformRequest returns true when the midlet must exit before the request can be
                // served, and that result selects notifyDestroyed below.
                boolean rc = this.platformRequest(commentUrl);
                
                saveRateCount(6);

                if (rc == false) {
                    // Do not need to exit
                    this.notifyPaused();
                } else {
                    // Need to exit
                    this.notifyDestroyed();
                }
            } catch (Exception ex) {
                // When the request throws, an error alert shows for three seconds and then gives
                // way to the about form.
                Alert a = new Alert(localizer.getString("RATE_ERROR_TITLE"));

                a.setString(localizer.getString("RATE_ERROR_MESSAGE"));
                a.setType(AlertType.ERROR);
                a.setTimeout(3000);
                Display.getDisplay(this).setCurrent(a, aboutForm);
            }

        } else if (c == RATEME_LATER || c == RATEME_CANCEL) {
            rateCount = 0;
            saveRateCount(rateCount);
            rateDialog.dismiss();
        }
    }

    /**
     * Reads the stored count, adds one and saves it on every call, and prompts only when the new
     * value is exactly 5. Example: no record gives 0, which is saved as 1; the fifth call saves 5
     * and shows the alert.
     */
    public void checkRateMe() {
        byte[] rec = ScorePanel.readRecord("RameMyAppBasketball");


        if (rec != null) {
            // The count is a signed byte, so after 127 it reads back as -128 and climbs again,
            // reaching 5 once more only after wrapping round the byte range.
            rateCount = rec[0];
        } else {
            rateCount = 0;
        }

        rateCount++;

        saveRateCount(rateCount);

        if (rateCount == 5) {
            Alert a = new Alert(localizer.getString("RATE_ME_TITLE"));
            a.setString(localizer.getString("RATE_ME_MESSAGE"));

            a.setCommandListener(this);
            a.addCommand(RATEME_NOW);
            a.addCommand(RATEME_CANCEL);

            a.setTimeout(Alert.FOREVER);
            rateDialog.show(a);
        }
    }

    /**
     * Keeps the store at a single record. A non-empty store is deleted and recreated before the
     * new byte is added, so the one record readRecord finds is the latest count.
     */
    private static void saveRateCount(int count) {
        byte[] data = new byte[1];
        // Only the low eight bits of count are kept.
        data[0] = (byte) count;

        String recordStoreName = "RameMyAppBasketball";

        RecordStore s = null;
        try {
            s = RecordStore.openRecordStore(recordStoreName, true);

            if (s.getNumRecords() != 0) {
            
            s.closeRecordStore();
            RecordStore.deleteRecordStore(recordStoreName);
             s = RecordStore.openRecordStore(recordStoreName, true);
             
            }
            s.addRecord(data, 0, data.length);
            s.closeRecordStore();

        } catch (RecordStoreException rexc) {
            // On any store error the store is closed and deleted, so the next read finds no record
            // and counting restarts from 0. The broad catch also absorbs the close call when
            // opening failed and s is still null.
            try {
                s.closeRecordStore();
            } catch (Exception ignore) {
            }
            try {
                RecordStore.deleteRecordStore(recordStoreName);
            } catch (RecordStoreException ignore) {
            }
        }
    }
}
