/*
 * Drives one enemy that slides in from the right of the Warship, stops, and fires a repeating
 * bullet leftwards at the ship until the player's bullet destroys it. Its spawn point is worked
 * out from Warship's static position and Controller.sprite's width, so Warship must be built
 * before a Missile is constructed or reset, and reset also recentres the Warship. Each draw call
 * paints the missile, moves it with the world while the Controller moves, steps its approach or
 * its bullet while the Controller is idle, then checks for a hit by Helicopter.bulletSprite. A hit
 * scores 50, starts the Helicopter blast over the missile and hides the missile until a timed
 * respawn.
 */
package unnamed;

import BriteLix.ApplicationMidlet;
import BriteLix.GameScreen;
import BriteLix.ImageLoader;
import BriteLix.PlayerStats;
import BriteLix.ScreenSize;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Missile {
	private GameScreen game;
	/**
	 * True while the missile is still sliding left towards targetX; it fires only once this turns
	 * false.
	 */
	private boolean approaching = true;
	private boolean firing = false;
		
	private Image missileImage;
	private Image bulletImage;
	private Sprite missileSprite;
	public Sprite bulletSprite;
		
	public int posX;
	public int posY;
	/**
	 * X at which the approach stops; it is shifted along with the world until the missile fires.
	 */
	private int targetX;
	private int deltaX;
	private int deltaY;
	private int bulletX;
	private int bulletY;
	/**
	 * Counts draw calls after a hit; when it reaches 300 the missile respawns.
	 */
	private int respawnTimer = 0;
		
	private static int screenWidth = ScreenSize.width;
	private static int screenHeight = ScreenSize.height;
	public boolean exploding = false;

	public Missile(GameScreen game) {
		this.game = game;
		// The missile's sprite is sized from the short screen side, e.g. a
		// short side of 240 gives 70x70.
		int width = (int)(GameScreen.shortSide*0.2916666666666667);
		int height = (int)(GameScreen.shortSide*0.2916666666666667);
		
        try {
        	bulletImage = ImageLoader.scale(Image.createImage("/res/item/gameobject/bullet.png"), (int)(screenWidth*0.04166666666666666), (int)(screenHeight*0.0625));
        	missileImage = ImageLoader.scale(Image.createImage("/res/item/gameobject/enemydown.png"),width, height);
        } catch (IOException e) {
        	e.printStackTrace();
        }
		
		missileSprite = new Sprite(missileImage);	
		bulletSprite = new Sprite(bulletImage);
		bulletSprite.setTransform(Sprite.TRANS_MIRROR_ROT90);
		
		reset();
	}
	
	public final void reset() {
		respawnTimer = 0;
		exploding = false;
		bulletSprite.setVisible(false);
		approaching = true;
        
        // The missile's position is worked out from the ship, so the ship's position is set here
        // before respawn.
        Warship.posX = screenWidth/2;
        Warship.posY = screenHeight/2 - Warship.shipSprite.getHeight()/2;
        
        respawn();
	}
	
	private void respawn() {
		approaching = true;
		firing = false;
		missileSprite.setVisible(true);
		
		// Spawn x lies past the ship's right edge by two to about two and a third
		// Controller.sprite widths; a ship edge at 160 and a width of 30 give 220 to 229.
		posX = randomInRange((Warship.posX+Warship.shipSprite.getWidth()+Controller.sprite.getWidth()+Controller.sprite.getWidth()),(Warship.posX+Warship.shipSprite.getWidth()+Controller.sprite.getWidth()*2+Controller.sprite.getWidth()/3));
		// Keeps the whole missile within the ship's vertical span.
		posY = randomInRange(Warship.posY, Warship.posY+Warship.shipSprite.getHeight()-missileSprite.getHeight());
		// targetX lies one to one and a quarter widths past the ship, always left of the spawn
		// range, so every approach has distance to cover.
		targetX = randomInRange(Warship.posX+Warship.shipSprite.getWidth()+Controller.sprite.getWidth(), Warship.posX+Warship.shipSprite.getWidth()+Controller.sprite.getWidth()+Controller.sprite.getWidth()/4);
	}
	
	private static int randomInRange(int lower, int upper) {
		Random rand = new Random();
	  // The result runs from lower up to upper minus one, and upper must be greater than lower
	  // because the difference is the modulus; a new Random is made on each call.
	  return lower + Math.abs(rand.nextInt()) % (upper - lower);
	}
		
	public final void draw(Graphics g) {
		// The missile is painted before it moves, so each move shows on the next call.
		missileSprite.setPosition(posX, posY);
    	missileSprite.paint(g);
    	
    	// Movement and firing freeze during blasts, pause, the ready countdown and game over.
    	// Collision and the respawn timer below still run.
    	if (!game.helicopter.blasting && !GameScreen.paused && GameScreen.readyPhase == 0 && !GameScreen.showReady && !PlayerStats.gameOver) {
	    	if (!exploding) {
	        	// The missile moves on its own only while the Controller is idle; while the
	        	// Controller moves, it just drifts with the world.
	        	if (!Controller.movingForward && !Controller.movingBackward) {
	        		if (approaching) {
	        			if (posX > targetX) {
	            			// Steps a quarter of its width per call, which is 17 pixels for a
	            			// 70-pixel sprite, until it is at or left of targetX.
	            			posX-=missileSprite.getWidth()/4;
	            		} else {
	            			bulletSprite.setVisible(true);
	            			approaching = false;
	            			// The bullet starts at the missile's left x, centred vertically.
	            			bulletX = posX;
	                		bulletY = posY+missileSprite.getHeight()/2-bulletSprite.getHeight()/2;
	                		firing = true;
	            		}
	        		}
	        	} else if (Controller.movingForward) {
	        		// This is the same offset Warship applies to itself, so the missile keeps its
	        		// place relative to the ship while the view scrolls.
	        		deltaX = (int)(Math.cos(Controller.angle*0.0174532925)*Controller.speed);
		            deltaY = -(int)(Math.sin(Controller.angle*0.0174532925)*Controller.speed);
		            posX-=deltaX;
		            posY -= deltaY;
		            bulletX = posX;
            		bulletY = posY+missileSprite.getHeight()/2-bulletSprite.getHeight()/2;
            		if (!firing) {
            			// Moving the stopping point as well keeps the remaining approach distance
            			// unchanged.
            			targetX -= deltaX;
            		}
	        	} else if (Controller.movingBackward) {
	        		deltaX = (int)(Math.cos(Controller.angle*0.0174532925)*Controller.speed);
		            deltaY = -(int)(Math.sin(Controller.angle*0.0174532925)*Controller.speed);
		            posX+=deltaX;
		            posY += deltaY;
		            bulletX = posX;
            		bulletY = posY+missileSprite.getHeight()/2-bulletSprite.getHeight()/2;
            		if (!firing) {
            			targetX += deltaX;
            		}
		        }
	        	
	        	// The bullet is painted and advanced only after the missile has fired and while
	        	// nothing is moving.
	        	if (!approaching && !Controller.movingForward && !Controller.movingBackward && !exploding) {
		    		bulletSprite.setPosition(bulletX, bulletY);
		        	bulletSprite.paint(g);
		        	
		        	// Moves one bullet width left per call until it passes the middle of the ship,
		        	// then jumps back to the missile, so firing repeats without end.
		        	if (bulletX > Warship.shipSprite.getX()+Warship.shipSprite.getWidth()/2) {
		    			bulletX-=bulletSprite.getWidth();
		        	} else {
		        		bulletX = posX;
		        		bulletY = posY+missileSprite.getHeight()/2-bulletSprite.getHeight()/2;
		        	}
		        }
	    	}
        }
    	
    	// This is a pixel-level test; MIDP reports no collision when either sprite is hidden, so
    	// hiding the missile below keeps one hit from scoring twice.
    	if (missileSprite.collidesWith(Helicopter.bulletSprite, true)) {
    		bulletSprite.setVisible(false);
    		
    		if (GameScreen.soundEnabled == 1 && ApplicationMidlet.isSoundOn) {
    			GameScreen.sound.play();
    		}
    		
    		Helicopter.bulletSprite.setVisible(false);
    		game.helicopter.blasting = true;
    		
    		missileSprite.setVisible(false);
    		
    		// Centres the shared Helicopter blast on the missile.
    		Helicopter.blastX = posX + missileSprite.getWidth()/2 - Helicopter.blastSprite.getWidth()/2;
    		Helicopter.blastY = posY + missileSprite.getHeight()/2 - Helicopter.blastSprite.getHeight()/2;
			exploding = true;
			
			PlayerStats.score+=50;
    	}
    	
    	if (exploding) {
    		// Three hundred counting calls pass, and the call after them respawns the missile.
    		if (respawnTimer<300) {
    			respawnTimer++;
    		} else { 
    			respawnTimer = 0;
    			exploding = false;
    			respawn();
    		}
    	}
	}
}
