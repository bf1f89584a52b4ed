/*
 * Builds and animates the player's craft, its single bullet and its hit blast, each from a sprite
 * sheet scaled from GameScreen.shortSide. The constructor loads every sheet and then calls reset,
 * which needs heliSprite and bulletSprite to exist already. Each draw call moves a fired bullet
 * along the public angle, paints the sheet picked by CharacterSelect.selectedCharacter, steps the
 * rotor frame within the current heading, and plays out a blast. turnLeft and turnRight pick the
 * heading's frame range and rotate Controller.angle in step. The sprites and blast position are
 * static, so Missile reads and sets them through the class, and the sheets of the last constructed
 * instance are the ones in use.
 */
package unnamed;

import BriteLix.CharacterSelect;
import BriteLix.GameScreen;
import BriteLix.ImageLoader;
import BriteLix.PlayerStats;
import BriteLix.ScreenSize;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Helicopter {
	/**
	 * Frame painted on the next draw call; draw cycles it from frameStart to frameEnd, the three
	 * frames of the current heading.
	 */
	private int frame;
	private int frameStart;
	private int frameEnd;
	private int headingFrame;
	
	private GameScreen game;
	
	private Image heliImage;
	private Image heliSheet2;
	private Image heliSheet3;
	private Image bulletImage;
	private Image blastImage;
	
	/**
	 * Static so Missile can test hits against bulletSprite and place blastSprite; each new
	 * Helicopter replaces them.
	 */
	public static Sprite heliSprite;
	public static Sprite bulletSprite;
	public static Sprite blastSprite;
	
	public static Sprite heliSprite2;
	public static Sprite heliSprite3;
	
	public int posX;
	public int posY;
	private int deltaX;
	private int deltaY;
	private int bulletSpeed;
	/**
	 * Only cleared here, by draw, once the bullet leaves the screen; Missile sets blasting true on
	 * a hit.
	 */
	public boolean firing = false;
	public boolean blasting = false;
	
	private static int bulletX;
	private static int bulletY;
	public static int blastX;
	public static int blastY;
	private static int blastTimer = 0;
	
	/**
	 * Bullet direction in degrees, with 0 pointing right and 90 pointing up on screen, read on
	 * every draw call while the bullet flies.
	 */
	public float angle;
	
	private static int screenWidth = ScreenSize.width;
	private static int screenHeight = ScreenSize.height;
	
	public Helicopter(GameScreen game) {
		this.game = game;
		frame = 0;
		// Each frame cell is a square of about 0.208 of the short side; a short side of 240 gives
		// 50x50 cells and a 150x600 sheet of 3 columns by 12 rows.
		int width = (int)(GameScreen.shortSide*0.20833333333333337);
		int height = (int)(GameScreen.shortSide*0.20833333333333337);
		
		if(width*3 > 0 && (width*3)%3 != 0) width = ((width*3) -((width*3)%3))/3;
		if(height*12 > 0 && (height*12)%12 != 0) height = ((height*12) -((height*12)%12))/12;
		
        try {
        	heliImage = ImageLoader.scale(Image.createImage("/res/item/gameobject/heli.png"), width*3, height*12);
        	blastImage = ImageLoader.scale(Image.createImage("/res/item/gameobject/Blast.png"), width*3, width);
        } catch (IOException e) {
        	e.printStackTrace();
        }
		// 36 frames in all; row r holds frames 3r to 3r+2, which matches headingFrame moving in
		// steps of 3.
		heliSprite = new Sprite(heliImage, heliImage.getWidth()/3, heliImage.getHeight()/12);
		blastSprite = new Sprite(blastImage, blastImage.getWidth()/3, blastImage.getHeight());
		
		loadCharacter2();
		loadCharacter3();
		loadBullet();
		
		// reset reads heliSprite and bulletSprite, so it must come after all the loads.
		reset();
	}
	
	public final void reset() {
		frame = 0;
		deltaX = 0;
		blasting = false;
		deltaY = 0;
		bulletSprite.setVisible(false);
		blastX = 0;
		blastY = 0;
		firing = false;
		// With 50-pixel cells the bullet moves 7 pixels per draw call.
		bulletSpeed = heliSprite.getWidth()/7;
        posX = screenWidth/2 - heliSprite.getWidth()/2;
        posY = screenHeight/2 - heliSprite.getHeight()/2;
        // The bullet waits centred on the helicopter, which is where it starts from when fired.
        bulletX = posX+heliSprite.getWidth()/2-bulletSprite.getWidth()/2;
        bulletY = posY+heliSprite.getHeight()/2-bulletSprite.getHeight()/2;
        frameStart = 0;
        frameEnd = 2;
        headingFrame = 0;
	}
	
	/* Alternate Character */
	private void loadCharacter2() {
        int width = (int)(GameScreen.shortSide*0.20833333333333337);
        int height = (int)(GameScreen.shortSide*0.20833333333333337);
        
        if(width*3 > 0 && (width*3)%3 != 0) width = ((width*3) -((width*3)%3))/3;
		if(height*12 > 0 && (height*12)%12 != 0) height = ((height*12) -((height*12)%12))/12;
		
        try {
        	heliSheet2 = ImageLoader.scale(Image.createImage("/res/item/gameobject/character2.png"), width*3, height*12);
        } catch (IOException e) {
        	e.printStackTrace();
        }
        heliSprite2 = new Sprite(heliSheet2, heliImage.getWidth()/3, heliSheet2.getHeight()/12);
    }
	
	private void loadBullet() {
		// Four bullet frames side by side, each a square of about one twenty-fourth of the short
		// side.
		int width = (int)(GameScreen.shortSide*0.04166666666666666);
		int height = width;
		
		if((width*4)%4 != 0) width = ((width*4) -((width*4)%3))/4;
		
		try {
        	bulletImage = ImageLoader.scale(Image.createImage("/res/item/gameobject/bullet1.png"), width*4, height);
        } catch (IOException e) {
        	e.printStackTrace();
        }
		
		bulletSprite = new Sprite(bulletImage, bulletImage.getWidth()/4, bulletImage.getHeight());
	}
	
	/* Alternate Character 3 */
	private void loadCharacter3() {
        int width = (int)(GameScreen.shortSide*0.20833333333333337);
        int height = (int)(GameScreen.shortSide*0.20833333333333337);
        
        if(width*3 > 0 && (width*3)%3 != 0) width = ((width*3) -((width*3)%3))/3;
		if(height*12 > 0 && (height*12)%12 != 0) height = ((height*12) -((height*12)%12))/12;
		
        try {
        	heliSheet3 = ImageLoader.scale(Image.createImage("/res/item/gameobject/character3.png"), width*3, height*12);
        } catch (IOException e) {
        	e.printStackTrace();
        }
        heliSprite3 = new Sprite(heliSheet3, heliSheet3.getWidth()/3, heliSheet3.getHeight()/12);
    }
	
	public final void draw(Graphics g) {
		if (firing) {
			// The bullet is painted where it is and only then moved, so each move shows on the
			// next call.
			bulletSprite.nextFrame();
        	bulletSprite.setPosition(bulletX, bulletY);
			bulletSprite.paint(g);
			
			// The bounds are exclusive, so a bullet at 0 or exactly on the far edge counts as off
			// screen.
			if (bulletX>0 && bulletX<screenWidth && bulletY>0 && bulletY<screenHeight) {
		    	// Degrees become radians, and y is negated because screen y grows downwards; angle
		    	// 90 with speed 7 gives deltaX 0 and deltaY -7.
		    	deltaX = (int)(Math.cos(angle*0.0174532925)*bulletSpeed);
	            deltaY = -(int)(Math.sin(angle*0.0174532925)*bulletSpeed);
	            bulletX+=deltaX;
	            bulletY+=deltaY;
		    } else {
		    	// Off screen, the bullet is hidden and parked back on the helicopter's centre so
		    	// the next shot starts there.
		    	bulletSprite.setVisible(false);
		    	bulletX = posX+heliSprite.getWidth()/2-bulletSprite.getWidth()/2;
	            bulletY = posY+heliSprite.getHeight()/2-bulletSprite.getHeight()/2;
				firing = false;
		    } 
		}
		
		// Any value other than 1, 2 or 3 paints no craft.
		if (CharacterSelect.selectedCharacter == 1) {
			heliSprite.setFrame(frame);
			heliSprite.setPosition(posX, posY);
	        heliSprite.paint(g);
		} else if (CharacterSelect.selectedCharacter == 2) {
			heliSprite2.setFrame(frame);
			heliSprite2.setPosition(posX, posY);
	        heliSprite2.paint(g);
		} else if (CharacterSelect.selectedCharacter == 3) {
			heliSprite3.setFrame(frame);
			heliSprite3.setPosition(posX, posY);
	        heliSprite3.paint(g);
		}
        
        // The rotor animates only during live play; at heading 3 the frames run 3, 4, 5, 3 and so
        // on.
        if (!PlayerStats.halted && !GameScreen.paused && GameScreen.readyPhase == 0 && !PlayerStats.gameOver) {
        	if (frame<frameEnd) {
	    		frame++;
	    	} else {
	    		frame = frameStart;
	    	}
        }
        
        if (blasting) {
        	blastSprite.nextFrame();
        	blastSprite.setPosition(blastX, blastY);
        	blastSprite.paint(g);
        	
        	// blastTimer counts from 0 to 10, so a blast shows for 11 draw calls before it stops.
        	if (blastTimer<10) {
        		blastTimer++;
        	} else {
        		blasting = false;
        		blastTimer = 0;
        	} 
        }	
	}

	/**
	 * headingFrame is the first frame of the heading, from 0 to 33 in steps of 3, and each step is
	 * 30 degrees. From 33 this wraps to 0 at 90 degrees.
	 */
	public final void turnLeft() {
		if (headingFrame==33) {
			headingFrame = 0;
			frame = 0;
			frameStart = 0;
			frameEnd = 2;
			Controller.angle = 90f;
		} else if (headingFrame<=30) {
			// While headingFrame and Controller.angle stay in step, headingFrame h stands for 90
			// minus 10h degrees modulo 360, so h of 6 gives 30; the wrap cases set the angle
			// outright.
			headingFrame+=3;
			frame = headingFrame;
			frameStart = frame;
			frameEnd = frame+2;
			Controller.angle-=30f;
		}
	}
		
	/**
	 * Mirror of turnLeft(). From 0 it wraps to 33 at 120 degrees.
	 */
	public final void turnRight() {
		if (headingFrame==0) {
			headingFrame = 33;
			frame = 33;
			frameEnd = 35;
			frameStart = 33;
			Controller.angle = 120f;
		} else if (headingFrame>=3) {
			headingFrame-=3;
			frame = headingFrame;
			frameStart = frame;
			frameEnd = frame+2;
			Controller.angle+=30f;
		}
	}
}
