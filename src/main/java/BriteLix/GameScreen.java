/*
 * Runs the game's one full-screen canvas. The constructor scales images to the screen, builds the
 * helicopter, warship, missiles, background, effects and menu, calls reset() and starts a Timer
 * that runs a GameFrameTask every 90 ms after a 100 ms delay. Key and pointer handlers change
 * static flags such as paused, readyPhase, showReady and cursor, and paint() reads those flags to
 * choose what to draw while also stepping the countdown itself. Forward and backward movement work
 * as held flags: a press sets a Controller flag and the matching release clears it. Every call on
 * the sound field is guarded by ApplicationMidlet.isSoundOn, because the manager is only created
 * when that flag is set.
 */
package BriteLix;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Background;
import unnamed.Controller;
import unnamed.Effects;
import unnamed.Helicopter;
import unnamed.Missile;
import unnamed.Warship;

/**
 * Main game canvas. The state field picks which screen paint and the key handlers serve:
 * STATE_MENU, STATE_GAME or STATE_OPTIONS. Most flags are static, so every component and task
 * sees one shared copy.
 */
public final class GameScreen extends Canvas {
  /**
   * Created once in the constructor and never cancelled in this class.
   */
  private Timer frameTimer;
  ApplicationMidlet parent;
  /**
   * Stays null unless ApplicationMidlet.isSoundOn was true at construction, so each use must check
   * that flag first.
   */
  public static SoundManager sound;

  // Game components for gameplay
  public Warship warship; // The warship the player guards
  // Player character
  public Helicopter helicopter;
  // The four missiles that attack the warship
  public Missile missile1;
  public Missile missile2;
  public Missile missile3;
  // Special effects system
  private Effects effects;
  // Main menu screen
  public CharacterSelect menu;
  // Options/settings screen
  private OptionsScreen optionsScreen;
  // Player score and stats display
  private PlayerStats statusBar;

  // Screen dimensions
  private static int screenWidth = ScreenSize.width;
  private static int screenHeight = ScreenSize.height;
  // Banner offset depending on screen size
  public static int bannerOffset = 0;
  /**
   * Selection index: 0 is the top banner, baseIndex (1) is the play area and baseIndex + 1 is the
   * bottom banner.
   */
  public static int cursor = 1;
  // Shorter and longer screen side
  public static int shortSide = 0;
  private static int longSide = 0;
  private int baseIndex = 1; // Cursor index of the play area
  private static Image readyImage; // "Ready" text for game start
  private static Image counterImage; // "3-2-1" animation
  private Sprite soundSprite; // Sound toggle button sprite
  private Sprite counterSprite; // Ready countdown sprite
  /**
   * Cleared by sizeChanged when the canvas no longer matches ScreenSize; paint, keyPressed and
   * pointerReleased then do nothing but show the error text.
   */
  private static boolean orientationOk = true; // Is screen orientation valid?
  public static int STATE_GAME = 1; // Game is active
  public static int STATE_OPTIONS = 3; // Options screen is showing
  public static int STATE_MENU = 4; // Main menu is showing
  public static int soundEnabled = 1; // Is sound enabled?
  /**
   * 1 while the countdown runs in paint; movement, firing and sound resume only after paint sets
   * it back to 0.
   */
  public static int readyPhase = 0; // Ready animation phase
  public static int state = STATE_GAME; // Current game state
  public static boolean[] bannersEnabled = { true, true }; // Top/bottom banner shown
  private Config config;
  public Missile missile4; // Fourth missile
  /**
   * Both bounds are fixed in the constructor from bannersEnabled, so later changes to
   * bannersEnabled do not change the wrap range.
   */
  private int minIndex; // Min menu index for cursor
  private int maxIndex; // Max menu index for cursor
  public static boolean running = true; // Main game loop running flag
  public static boolean paused = false; // Is game paused?
  public static boolean showReady = false; // Show ready banner?
  private int readyTicks = 0; // Tick counter for ready animation
  public static Image winImage; // Win screen image
  public static Image scoreImage; // Score screen image
  private static Image pauseImage; // Pause screen image
  public static Image gameOverImage; // Game over image
  private static Image soundImage; // Sound toggle button image
  // Navigation button images
  private static Image upImage;
  private static Image downImage;
  // Level background
  private Background background;
  /**
   * Countdown counters stepped by paint; see the readyPhase block there.
   */
  private int animFrame;
  private int animTick;
  private static final Font smallBoldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
      Font.SIZE_SMALL);

  // Sets up all components and starts the game loop.
  GameScreen(ApplicationMidlet midlet, Config config) {
    this.config = config;
    setFullScreenMode(true); // Enable fullscreen
    parent = midlet; // Save reference to main midlet
    // Set up banner offset for small screens
    if (screenHeight <= 320) {
      bannerOffset = 15;
    } else {
      bannerOffset = 0;
    }
    // Detect orientation
    if (screenWidth < screenHeight) {
      shortSide = screenWidth;
      longSide = screenHeight;
    } else {
      shortSide = screenHeight;
      longSide = screenWidth;
    }
    // shortSide and longSide are handed to it below, after orientation has been worked out.
    optionsScreen = new OptionsScreen(midlet);
    // Initialize sound manager if sound is enabled
    if (ApplicationMidlet.isSoundOn) {
      sound = new SoundManager();
    }
    try {
      // Scale and load all major images for game screens
      scoreImage = ImageLoader.scale(
          Image.createImage("/res/item/background/score.png"), screenWidth,
          (int) (0.8166666666666667 * screenHeight));
      readyImage = ImageLoader.scale(
          Image.createImage("/res/item/decorator/ready.png"),
          (int) (0.8333333333333334 * screenWidth),
          (int) (0.25 * screenHeight));
      pauseImage = ImageLoader.scale(
          Image.createImage("/res/item/decorator/pause.png"),
          (int) (0.8333333333333334 * screenWidth),
          (int) (0.25 * screenHeight));
      gameOverImage = ImageLoader.scale(
          Image.createImage("/res/item/decorator/gameover.png"),
          (int) (0.8333333333333334 * screenWidth),
          (int) (0.25 * screenHeight));
      winImage = ImageLoader.scale(
          Image.createImage("/res/item/decorator/gamewin.png"), 200, 80);

    } catch (IOException ex) {
      ex.printStackTrace();
    }
    // The counter sprite must exist before reset() runs, because reset() sets its frame.
    optionsScreen.setSize(shortSide, longSide);
    loadSoundSprite();
    loadCounterSprite();
    loadButtonImages();
    statusBar = new PlayerStats();
    helicopter = new Helicopter(this);
    background = new Background(this);
    warship = new Warship(this);
    missile1 = new Missile(this);
    missile2 = new Missile(this);
    missile4 = new Missile(this);
    missile3 = new Missile(this);
    effects = new Effects(this);
    menu = new CharacterSelect(this, config);

    // Runs after every component is built, since it calls reset() on each one; it leaves the
    // canvas in STATE_MENU.
    reset();
    // frameTimer is always null at this point, so one timer is started per GameScreen.
    if (frameTimer == null) {
      frameTimer = new Timer();
      frameTimer.schedule(new GameFrameTask(this), 100, 90);
    }
    // With both banners enabled the cursor cycles 0..2; a disabled banner removes its index from
    // the cycle.
    if (bannersEnabled[0]) {
      minIndex = 0;
    } else {
      minIndex = baseIndex;
    }
    if (bannersEnabled[1]) {
      maxIndex = baseIndex + 1;
    } else {
      maxIndex = baseIndex;
    }
  }

  public final void reset() {
    cursor = 1;
    animFrame = 1;
    animTick = 1;
    readyPhase = 0;
    // Unmutes on every reset, so a mute chosen during play does not survive a return to the menu.
    soundEnabled = 1;
    soundToggleFrame = 0;
    running = true;
    // Overrides the field's STATE_GAME initial value, so the canvas opens on the menu.
    state = STATE_MENU;
    paused = false;
    showReady = false;
    readyTicks = 0;
    statusBar.reset();
    background.reset();
    menu.reset();
    warship.reset();
    missile1.reset();
    missile4.reset();
    missile2.reset();
    missile3.reset();
    // Frame 2 is the first image the countdown shows; paint steps it down to 0.
    counterSprite.setFrame(2);
    effects.reset();
    helicopter.reset();
  }

  protected final void sizeChanged(int width, int height) {
    // Any size other than the original ScreenSize dimensions counts as an unsupported orientation.
    if (width == ScreenSize.width && height == ScreenSize.height) {
      orientationOk = true;
      return;
    }
    orientationOk = false;
  }

  private static void loadButtonImages() {
    // Each arrow image is an eighth of the screen on each side, e.g. 30x40 on 240x320.
    int width = (int) (screenWidth * 0.125);
    int height = (int) (0.125 * screenHeight);
    try {
      upImage = ImageLoader
          .scale(Image.createImage("/res/item/decorator/up.png"), width, height);
      downImage = ImageLoader.scale(
          Image.createImage("/res/item/decorator/down.png"), width, height);
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }

  private void loadCounterSprite() {
    // Load and scale counter image from resources
    try {
      // The strip holds three frames side by side, so it is scaled to three frame widths; on
      // 240x320 each frame is 100x100 and the image 300x100.
      int width = (int) (screenWidth * 0.4166666666666667);
      int height = (int) (screenHeight * 0.3125);
      counterImage = ImageLoader.scale(
          Image.createImage("/res/item/gameobject/Counter.png"), width * 3,
          height);
    } catch (Exception ex) {
    }
    // Splits the strip into three equal frames indexed 0..2.
    counterSprite = new Sprite(counterImage, counterImage.getWidth() / 3,
        counterImage.getHeight());
  }

  private void loadSoundSprite() {
    // Load and scale sound toggle button image from resources
    try {
      // Two frames side by side (width << 1): frame 0 shows sound on and frame 1 sound muted, e.g.
      // 32x16 each on 240x320.
      int width = (int) (screenWidth * 0.13333333333333333);
      int height = (int) (screenHeight * 0.05);
      soundImage = ImageLoader.scale(
          Image.createImage("/res/item/gameobject/sound.png"), width << 1,
          height);
    } catch (Exception ex) {
    }
    soundSprite = new Sprite(soundImage, soundImage.getWidth() / 2,
        soundImage.getHeight());
  }

  protected final void hideNotify() {
    super.hideNotify();
    // Only a running game is paused when the canvas is hidden; menu and options keep their state.
    if (state == STATE_GAME) {
      paused = true;

    }
    if (ApplicationMidlet.isSoundOn) {
      sound.stop();
    }
  }

  protected final void paint(Graphics g) {
    if (orientationOk) {
      // Clears the whole screen first so nothing from the previous state shows through.
      g.setColor(25, 25, 25);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setClip(0, 0, screenWidth, screenHeight);
      g.setColor(255, 255, 255);
      if (state == STATE_MENU) {
        background.drawOverlay(g);
        menu.draw(g);
      } else if (state == STATE_GAME) {
        background.draw(g);
        // When running is false, the play-field objects and countdown are skipped but the status
        // bar, banners and buttons below still draw.
        if (running) {
          warship.draw(g);
          missile1.draw(g);
          missile2.draw(g);
          missile4.draw(g);
          missile3.draw(g);
          helicopter.draw(g);
          if (showReady) {
            g.drawImage(readyImage, screenWidth / 2, screenHeight / 2,
                Graphics.VCENTER | Graphics.HCENTER);
          }
          // paint also drives the countdown. Starting from animFrame 1 and animTick 1, every tenth
          // paint steps the sprite back one frame: frame 2 shows for paints 1-10, frame 1 for
          // 11-20, frame 0 for 21-28, and on paint 29 the countdown ends and sound resumes.
          if (readyPhase == 1) {
            counterSprite.setPosition(
                screenWidth / 2 - counterSprite.getWidth() / 2,
                screenHeight / 2 - counterSprite.getHeight() / 2);
            counterSprite.paint(g);
            if (!showReady) {
              // Counting pauses while the ready banner is up, so the countdown starts only after
              // tickReady hides it.
              if (animFrame < 29) {
                if (animTick % 10 == 0) {
                  animTick = 1;
                  if (counterSprite.getFrame() > 0) {
                    counterSprite.prevFrame();
                  }
                } else {
                  animTick++;
                }
                animFrame++;
                if (ApplicationMidlet.isSoundOn) {
                  sound.stop();
                }
              } else {
                // animFrame restarts at 0, not 1, so the next countdown lasts one paint longer
                // than the first.
                readyPhase = 0;
                animFrame = 0;
                animTick = 1;
                counterSprite.setFrame(2);
                if (soundEnabled == 1 && ApplicationMidlet.isSoundOn) {
                  sound.play();
                }
              }
            }
          }
          // Both arrows sit 50 pixels above the bottom edge, up at the left and down at the right;
          // pointerPressed tests the same rectangles.
          if (menu.showArrows) {
            g.drawImage(upImage, 0, screenHeight - 50 - downImage.getHeight(),
                Graphics.TOP | Graphics.LEFT);
            g.drawImage(downImage, screenWidth - upImage.getWidth(),
                screenHeight - 50 - downImage.getHeight(),
                Graphics.TOP | Graphics.LEFT);
          }
        }
        // Drawn even when running is false.
        statusBar.draw(g);
        if (paused) {
          // While PlayerStats.busy is set, the pause image, the effects and the sound button are
          // left out.
          if (!PlayerStats.busy) {
            g.drawImage(pauseImage, screenWidth / 2, screenHeight / 2,
                Graphics.VCENTER | Graphics.HCENTER);
          }
        }
        // Drawn after the play field, so the banners and the highlight bar sit on top of it.
        drawSelectionBars(g);
        if (!PlayerStats.dialogOpen && !PlayerStats.busy) {
          effects.draw(g);
        }
        if (!PlayerStats.busy) {
          soundSprite.setFrame(soundToggleFrame);
          soundSprite.setPosition(0, screenHeight - soundSprite.getHeight());
          soundSprite.paint(g);
        }
        drawBackButton(g);
      } else if (state == STATE_OPTIONS) {
        optionsScreen.draw(g);
      }

    } else {
      drawError(g);
    }
  }

  /**
   * Uses getWidth/getHeight instead of the stored screen size, because it runs when the canvas
   * size has changed.
   */
  private void drawError(Graphics g) {
    int width = getWidth();
    int height = getHeight();
    g.setColor(25, 25, 25);
    g.fillRect(0, 0, width, height);
    g.setColor(255, 255, 255);
    g.drawString("screen orientation change", width / 2, 55,
        Graphics.TOP | Graphics.HCENTER);
    g.drawString("is not supported", width / 2, 75,
        Graphics.TOP | Graphics.HCENTER);
    g.drawString("Please switch back to", width / 2, 95,
        Graphics.TOP | Graphics.HCENTER);
    g.drawString("previous screen orientation", width / 2, 115,
        Graphics.TOP | Graphics.HCENTER);
  }

  public static void drawBackButton(Graphics g) {
    g.drawImage(ImageLoader.backButtonImage,
        screenWidth - ImageLoader.backButtonImage.getWidth(),
        screenHeight - ImageLoader.backButtonImage.getHeight(),
        Graphics.TOP | Graphics.LEFT);
  }

  /**
   * Each call adds one while showReady is set; the 20th hides the banner, resets the count and
   * resumes sound if not muted.
   */
  public final void tickReady() {
    if (showReady) {
      readyTicks++;
    }
    if (readyTicks == 20) {
      showReady = false;
      readyTicks = 0;
      if (soundEnabled == 1 && ApplicationMidlet.isSoundOn) {
        sound.play();
      }
    }
  }

  private void drawSelectionBars(Graphics g) {
    try {
      // The highlight is a 2-pixel yellow bar just under the top banner, which is anchored by its
      // bottom edge at the same y.
      if (cursor == 0) {
        g.setColor(246, 234, 46);
        g.fillRect(0, 50 - bannerOffset, Assets.topBannerImage.getWidth(), 2);
      }
      // The bottom highlight starts 2 pixels above the bottom banner and takes the banner's full
      // size, so 2 pixels of it show above the banner drawn over it.
      if (cursor == baseIndex + 1) {
        g.setColor(246, 234, 46);
        g.fillRect(0, screenHeight - 50 - 2 + bannerOffset,
            Assets.bottomBannerImage.getWidth(),
            Assets.bottomBannerImage.getHeight());
      }
      // Any exception in this method is swallowed, so a banner that cannot be drawn does not stop
      // the rest of paint.
      if (bannersEnabled[0]) {
        g.drawImage(Assets.topBannerImage, 0, 50 - bannerOffset,
            Graphics.BOTTOM | Graphics.LEFT);
      }
      if (bannersEnabled[1]) {
        g.drawImage(Assets.bottomBannerImage, 0, screenHeight - 50 + bannerOffset,
            Graphics.TOP | Graphics.LEFT);
      }
    } catch (Exception ex) {
    }
  }

  protected final void keyPressed(int key) {
    if (orientationOk) {
      if (state == STATE_GAME) {
        handleGameKey(key);
      } else if (state == STATE_OPTIONS) {
        optionsScreen.handleKey(key);
      } else if (state == STATE_MENU) {
        menu.handleKey(key);
      }
      // Repaints after every key in every state, so state changes show at once instead of waiting
      // for the next timer frame.
      repaint();
    }
  }

  private void handleGameKey(int key) {
    switch (key) {
    // Outside STATE_MENU, which is the only way this method is reached from keyPressed, this
    // branch stops sound and resets everything back to the menu.
    case -7:
      if (state == STATE_MENU && !PlayerStats.busy) {
        parent.showOptionsScreen();
        if (ApplicationMidlet.isSoundOn) {
          sound.stop();
        }
      } else {
        if (ApplicationMidlet.isSoundOn) {
          sound.stop();
        }

        state = STATE_MENU;
        showReady = false;
        reset();
      }
      break;
    // With the cursor on either banner it pauses and opens the top banner's URL; on the play area
    // it only unpauses.
    case -5:
      if (cursor == 0) {
        if (ApplicationMidlet.isSoundOn) {
          sound.stop();
        }
        openUrl();

      } else if (cursor == baseIndex + 1) {
        if (ApplicationMidlet.isSoundOn) {
          sound.stop();
        }
        openUrl();
      } else {
        paused = false;
      }
      break;
    // The cursor moves first and then these checks run. Leaving the play area pauses the game and
    // stops sound; landing on baseIndex unpauses and starts the countdown. For example, with both
    // banners enabled, cursor 1 becomes 0 and pauses; pressing again gives -1, which wraps to 2.
    case -1:
      cursor--;
      if (cursor != baseIndex) {
        if (state == STATE_GAME) {
          paused = true;
        }
        if (ApplicationMidlet.isSoundOn) {
          sound.stop();
        }
      }
      if (cursor == baseIndex) {
        paused = false;
        readyPhase = 1;
      }
      // The wrap runs after the baseIndex check, so an index reached only by wrapping neither
      // unpauses nor starts the countdown.
      if (cursor < minIndex) {
        cursor = maxIndex;
      }
      break;
    case -2:
      cursor++;
      if (cursor != baseIndex) {
        if (state == STATE_GAME) {
          paused = true;
        }
        if (ApplicationMidlet.isSoundOn) {
          sound.stop();
        }
      }
      if (cursor == baseIndex) {
        paused = false;
        readyPhase = 1;
      }
      if (cursor > maxIndex) {
        cursor = minIndex;
      }
      break;
    // 116 is the character 't'. Each movement key below likewise accepts a letter or a keypad
    // digit.
    case 116:
    case KEY_NUM2:
      // Each movement key works only when the game is unpaused, no countdown or ready banner is
      // showing and no PlayerStats dialog is open.
      if (!paused && readyPhase == 0 && !showReady && !PlayerStats.dialogOpen) {
        Controller.movingForward = true;
      }
      break;
    case 98:
    case KEY_NUM8:
      if (!paused && readyPhase == 0 && !showReady && !PlayerStats.dialogOpen) {
        Controller.movingBackward = true;
      }
      break;
    case 104:
    case KEY_NUM6:
      if (!paused && readyPhase == 0 && !showReady && !PlayerStats.dialogOpen) {
        // Turns act once per press, unlike forward/backward, which stay on until keyReleased
        // clears them.
        helicopter.turnRight();
      }
      break;
    case 102:
    case KEY_NUM4:
      if (!paused && readyPhase == 0 && !showReady && !PlayerStats.dialogOpen) {
        helicopter.turnLeft();
      }
      break;

    default:
      break;
    }
  }

  protected final void keyReleased(int key) {
    if (orientationOk) {
      if (state == STATE_GAME) {
        switch (key) {
        // Toggles mute on release. Unmuting resumes sound only if no dialog is open, the game is
        // unpaused and no countdown is running.
        case -6:
          if (soundToggleFrame == 0) {
            soundToggleFrame = 1;
            soundEnabled = 0;
            if (ApplicationMidlet.isSoundOn) {
              sound.stop();
            }
          } else if (soundToggleFrame == 1) {
            soundToggleFrame = 0;
            soundEnabled = 1;
            if (ApplicationMidlet.isSoundOn && !PlayerStats.dialogOpen
                && !paused && readyPhase == 0) {
              sound.play();
            }
          }
          break;
        case 103:
        case KEY_NUM5:
          // Fires on release, and only when no shot is in flight; the shot takes the Controller's
          // current angle.
          if (!paused && readyPhase == 0 && !showReady && !PlayerStats.dialogOpen
              && !helicopter.firing) {
            helicopter.firing = true;
            helicopter.bulletSprite.setVisible(true);
            helicopter.angle = Controller.angle;
          }
          break;
        // Releasing clears the movement flag even when the press was ignored.
        case KEY_NUM8:
        case 98:
          Controller.movingBackward = false;
          break;
        case KEY_NUM2:
        case 116:
          Controller.movingForward = false;
          break;
        }
      } else if (state == STATE_MENU) {
        menu.handleKeyReleased(key);
      }
    }
  }

  private int soundToggleFrame = 0;

  /**
   * The hit tests are ordered: back button, top banner strip, bottom strip to the right of the
   * sound button, sound button, then play-area controls. The first match wins. This handler does
   * not check orientationOk.
   */
  protected final void pointerPressed(int x, int y) {
    // The back button occupies the bottom-right corner at the back image's size.
    if (x > screenWidth - ImageLoader.backButtonImage.getWidth()
        && y > screenHeight - ImageLoader.backButtonImage.getHeight()) {
      if (state == STATE_MENU && !PlayerStats.busy) {
        parent.showOptionsScreen();
        if (ApplicationMidlet.isSoundOn) {
          sound.stop();
        }
      } else {
        if (ApplicationMidlet.isSoundOn) {
          sound.stop();
        }
        state = STATE_MENU;
        showReady = false;
        reset();
      }
    } else if (y < 50 - bannerOffset) {

      // Any tap above the top banner's lower edge opens the top banner's URL through openUrl.
      System.out.println("Top ADS");
      openUrl();
    } else if (y >= screenHeight - 50 + bannerOffset
        && x > soundSprite.getX() + soundSprite.getWidth()) {
      // The bottom strip starts right of the sound button, so taps on the button itself fall
      // through to the toggle branches below. It requests the bottom URL directly because openUrl
      // always uses the top one.
      System.out.println("Bottum ADS");

      if (state == STATE_GAME) {
        paused = true;
      }
      if (ApplicationMidlet.isSoundOn) {
        sound.stop();
      }
      try {
        parent.platformRequest(Assets.bottomAdUrl);
      } catch (Exception ex) {

      }
    } else if (x > soundSprite.getX()
        && x < soundSprite.getX() + soundSprite.getWidth()
        && soundToggleFrame == 0 && y > soundSprite.getY()
        && y < soundSprite.getY() + soundSprite.getHeight()) {
      // The hit test uses the position set in the last paint. The mute and unmute branches are
      // split by soundToggleFrame, so one tap toggles only once.
      soundToggleFrame = 1;
      soundEnabled = 0;
      if (ApplicationMidlet.isSoundOn) {
        sound.stop();
      }
    } else if (x > soundSprite.getX() 
        && x < soundSprite.getX() + soundSprite.getWidth()
        && soundToggleFrame == 1 && y > soundSprite.getY()
        && y < soundSprite.getY() + soundSprite.getHeight()) {
      soundToggleFrame = 0;
      soundEnabled = 1;
      if (ApplicationMidlet.isSoundOn) {
        if (!PlayerStats.dialogOpen) {
          if (!paused && readyPhase == 0) {
            sound.play();
          }
        }
      }
    }

    else if (state == STATE_GAME && !showReady) {
      // A tap beside the helicopter within its vertical span turns it toward that side.
      if (x < helicopter.posX && y > helicopter.posY
          && y < helicopter.posY + helicopter.heliSprite.getHeight()) {
        handleGameKey(KEY_NUM4);
      } else if (x > helicopter.posX + helicopter.heliSprite.getWidth()
          && y > helicopter.posY
          && y < helicopter.posY + helicopter.heliSprite.getHeight()) {
        handleGameKey(KEY_NUM6);
      }
      // This check is separate from the turn check above, so one tap can both turn and move. The
      // movement flag it sets is cleared in pointerReleased.
      if (x > 0 && x < upImage.getWidth()
          && y > screenHeight - 50 - downImage.getHeight() && y < screenHeight - 50) {
        handleGameKey(KEY_NUM2);
      } else if (x > screenWidth - downImage.getWidth() && x < screenWidth
          && y > screenHeight - 50 - downImage.getHeight() && y < screenHeight - 50) {
        handleGameKey(KEY_NUM8);
      }
    }
  }

  protected final void pointerReleased(int x, int y) {
    if (orientationOk) {
      if (state == STATE_GAME) {
        // A release between the two banners while paused unpauses and starts the countdown, unless
        // the ready banner is still showing.
        if (x > 0 && x < screenWidth && y > Assets.topBannerImage.getHeight()
            && y < screenHeight - Assets.bottomBannerImage.getHeight()) {
          if (paused) {
            paused = false;
            if (!showReady) {
              readyPhase = 1;
            }
          }
        }
        // Clears only one movement flag per release, checking forward first; a release that just
        // started the countdown clears neither.
        if (readyPhase == 0 && !showReady) {
          if (Controller.movingForward) {
            Controller.movingForward = false;
          } else if (Controller.movingBackward) {
            Controller.movingBackward = false;
          }
          // Releasing on the helicopter fires, under the same conditions as the fire key.
          if (x > helicopter.posX && x < helicopter.posX + helicopter.heliSprite.getWidth()
              && y > helicopter.posY
              && y < helicopter.posY + helicopter.heliSprite.getHeight()) {
            if (!paused && readyPhase == 0 && !showReady && !PlayerStats.dialogOpen
                && !helicopter.firing) {
              helicopter.firing = true;
              helicopter.bulletSprite.setVisible(true);
              helicopter.angle = Controller.angle;
            }
          }
        }
      } else if (state == STATE_MENU) {
        menu.handlePointer(x, y);
      } else if (state == STATE_OPTIONS) {
        optionsScreen.handlePointerReleased(x, y);
      }
    }
  }

  /**
   * Pauses only a running game and silences sound before asking the platform to open the top
   * banner's URL.
   */
  final void openUrl() {
    if (state == STATE_GAME) {
      paused = true;
    }
    if (ApplicationMidlet.isSoundOn) {
      sound.stop();
    }
    // platformRequest can throw, for example ConnectionNotFoundException; such failures are
    // ignored and the game stays paused.
    try {
      parent.platformRequest(Assets.topAdUrl);
    } catch (Exception ex) {

    }

  }
}
