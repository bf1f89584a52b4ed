/*
 * Draws the player's ship, scrolls it against the Controller's heading, and turns hits by the four
 * missiles' bullets into lost lives and short blasts. posX, posY and shipSprite are static because
 * Missile reads them to place itself, and Missile.reset rewrites the position. Each draw call
 * paints the ship, moves it for the next call, tests each missile bullet in turn, then plays out
 * whichever of the four blast slots are active. reset clears every blast slot and puts the ship
 * back in the middle of the screen.
 */
package unnamed;

import BriteLix.ApplicationMidlet;
import BriteLix.GameScreen;
import BriteLix.ImageLoader;
import BriteLix.PlayerStats;
import BriteLix.ScreenSize;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Warship {
	private GameScreen game;
	
	private Image shipImage;
	/**
	 * Set on any bullet hit; nothing in this class clears it.
	 */
	public static boolean hit = false;
	private Image blastSheet;
	public static int posX;
	public static int posY;
	private static int deltaX;
	private static int deltaY;
	private static int blastTimer0 = 0;
	private static int blastTimer1 = 0;
	private static int blastTimer2 = 0;
	private static int blastTimer3 = 0;
	
	public static Sprite shipSprite;
	private static Sprite blastSprite;
	
	private static int screenWidth = ScreenSize.width;
	private static int screenHeight = ScreenSize.height;
	
	private boolean blasting0 = false;
	private boolean blasting1 = false;
	private boolean blasting2 = false;
	private boolean blasting3 = false;
	/**
	 * Slot i holds the blast position for the missile numbered i+1.
	 */
	private int[] blastXs;
	private int[] blastYs;
	private Sprite[] blastSprites;
	
	public Warship(GameScreen game) {
		this.game = game;
		blastSprites = new Sprite[4];
		// The blast sheet loads first, then the ship image, and reset needs shipSprite to exist.
		loadBlast();	
		
		// The ship is a tall sprite whose height is half the short side, so 120 for a short side
		// of 240.
		int width = (int)(GameScreen.shortSide*0.16666666666666663);
		int height = (int)(GameScreen.shortSide*0.5);
		
        try {
        	shipImage = ImageLoader.scale(Image.createImage("/res/item/gameobject/ship.png"), width, height);
        } catch (IOException e) {
        	e.printStackTrace();
        }
		shipSprite = new Sprite(shipImage);	
		
        reset();
	}
	
	public final void reset() {
		blastTimer0 = 0;
		blastTimer1 = 0;
		blastTimer2 = 0;
		blastTimer3 = 0;
		blasting0 = false;
		blasting1 = false;
		blasting2 = false;
		blasting3 = false;
		blastXs = new int[4];
		blastYs = new int[4];
		
		// The ship's left edge sits on the horizontal middle, and the ship is centred vertically.
		posX = screenWidth/2;
        posY = screenHeight/2 - shipSprite.getHeight()/2;        
	}
	
	private void loadBlast() {
		int width = (int)(GameScreen.shortSide*0.20833333333333337);
        // Three square blast frames side by side.
        width = width * 3;
		int height = (int)(GameScreen.shortSide*0.20833333333333337);
        
        if(width > 0 && width%3 != 0) width = (width -((width)%3));
        try {
        	blastSheet = ImageLoader.scale(Image.createImage("/res/item/gameobject/Blast.png"), width, height);
        } catch (IOException e) {
        	e.printStackTrace();
        }
        blastSprite = new Sprite(blastSheet, blastSheet.getWidth()/3, blastSheet.getHeight());
        for (int i = 0; i<4; i++) {
        	// Every slot refers to the same Sprite, so an active blast advances and repositions
        	// that one object just before painting it, and two active blasts both step its frame
        	// in the same call.
        	blastSprites[i] = blastSprite;
        }
    }
		
	public final void draw(Graphics g) {
    	shipSprite.setPosition(posX, posY);
    	shipSprite.paint(g);

    	if (Controller.movingForward) {
    		deltaX = (int)(Math.cos(Controller.angle*0.0174532925)*Controller.speed);
            deltaY = -(int)(Math.sin(Controller.angle*0.0174532925)*Controller.speed);
            // Moving forward shifts the ship against the heading, so at angle 0 with speed 5 posX
            // drops by 5; moving backward reverses this.
            posX-=deltaX;
            posY -= deltaY;
        } else if (Controller.movingBackward) {
            deltaX = (int)(Math.cos(Controller.angle*0.0174532925)*Controller.speed);
            deltaY = -(int)(Math.sin(Controller.angle*0.0174532925)*Controller.speed);
            posX+=deltaX;
            posY += deltaY;
        }
    	
    	// This is a pixel-level test; a hidden bullet never collides, so only a fired missile
    	// bullet counts, and a life is lost on each draw call in which the bullet overlaps the
    	// ship.
    	if (shipSprite.collidesWith(game.missile1.bulletSprite, true)) {
    		PlayerStats.lives--;
    		hit = true;
    		
    		if (GameScreen.soundEnabled == 1 && ApplicationMidlet.isSoundOn) {
    			GameScreen.sound.play();
    		}
    		blasting0 = true;
    		// The blast is drawn at the bullet's top-left corner.
    		blastXs[0] = game.missile1.bulletSprite.getX();
    		blastYs[0] = game.missile1.bulletSprite.getY();
    	}
    	if (shipSprite.collidesWith(game.missile2.bulletSprite, true)) {
    		PlayerStats.lives--;
    		hit = true;
    		
    		if (GameScreen.soundEnabled == 1 && ApplicationMidlet.isSoundOn) {
    			GameScreen.sound.play();
    		}
    		blasting1 = true;
    		blastXs[1] = game.missile2.bulletSprite.getX();
    		blastYs[1] = game.missile2.bulletSprite.getY();
    	}
    	if (shipSprite.collidesWith(game.missile3.bulletSprite, true)) {
    		PlayerStats.lives--;
    		hit = true;
    		
    		if (GameScreen.soundEnabled == 1 && ApplicationMidlet.isSoundOn) {
    			GameScreen.sound.play();
    		}
    		blasting2 = true;
    		blastXs[2] = game.missile3.bulletSprite.getX();
    		blastYs[2] = game.missile3.bulletSprite.getY();
    	}
    	
    	if (shipSprite.collidesWith(game.missile4.bulletSprite, true)) {
    		PlayerStats.lives--;
    		if (GameScreen.soundEnabled == 1 && ApplicationMidlet.isSoundOn) {
    			GameScreen.sound.play();
    		}
    		hit = true;
    		blasting3 = true;
    		blastXs[3] = game.missile4.bulletSprite.getX();
    		blastYs[3] = game.missile4.bulletSprite.getY();
    	}
    	
    	if (blasting0) {
    		blastSprites[0].nextFrame();
        	blastSprites[0].setPosition(blastXs[0], blastYs[0]);
        	blastSprites[0].paint(g);
        	
        	// Each timer counts from 0 to 5, so each blast lasts six draw calls.
        	if (blastTimer0<5) {
	    		blastTimer0++;
	    	} else {
	    		blasting0 = false;
    			blastTimer0 = 0;
	    	} 
    	}
    	if (blasting1) {
    		blastSprites[1].nextFrame();
        	blastSprites[1].setPosition(blastXs[1], blastYs[1]);
        	blastSprites[1].paint(g);
        	
        	if (blastTimer1<5) {
	    		blastTimer1++;
	    	} else {
	    		blasting1 = false;
    			blastTimer1 = 0;
	    	} 
    	}
    	if (blasting2) {
    		blastSprites[2].nextFrame();
        	blastSprites[2].setPosition(blastXs[2], blastYs[2]);
        	blastSprites[2].paint(g);
        	
        	if (blastTimer2<5) {
	    		blastTimer2++;
	    	} else {
	    		blasting2 = false;
    			blastTimer2 = 0;
	    	} 
    	}
    	if (blasting3) {
    		blastSprites[3].nextFrame();
        	blastSprites[3].setPosition(blastXs[3], blastYs[3]);
        	blastSprites[3].paint(g);
        	
        	if (blastTimer3<5) {
	    		blastTimer3++;
	    	} else {
	    		blasting3 = false;
    			blastTimer3 = 0;
	    	} 
    	}
	}
}
