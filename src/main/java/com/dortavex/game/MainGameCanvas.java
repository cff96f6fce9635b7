/*
 * Runs a side-scrolling platform game on one canvas whose gameState decides what paint draws and
 * how input is handled: 7 story, 8 level selection, 0 play, 1 paused, 2 level complete, 3 game
 * over, 5 full-screen advert, 6 all levels won. setLevelValue builds a Matrix from a level grid,
 * and placeSprites turns the player and enemy tiles into sprites. During play, paint also advances
 * the game: it scrolls enemies, adds score and detects falls and collisions, while Matrix and the
 * player call back into matrixResponse and cordinateInfo. Deaths, level ends and pauses pass
 * through state 5, and nextState names the destination that advertisementsCallBack applies.
 */
package com.dortavex.game;

import com.dortavex.enemy.Bulet;
import com.dortavex.enemy.Enemy;
import com.dortavex.mario.CommanFunctions;
import com.dortavex.mario.Constants;
import com.dortavex.mario.LevelManager;
import com.dortavex.mario.LevelSelection;
import com.dortavex.mario.MainCanvas;
import com.dortavex.mario.MarioMidlet;
import com.dortavex.mario.RMSGameScores;
import com.dortavex.mario.ScrollableTextFieldExt;
import com.dortavex.matrix.Matrix;
import com.dortavex.matrix.MatrixListner;
import com.dortavex.player.NextCells;
import com.dortavex.player.PlayerListner;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

public class MainGameCanvas extends Canvas implements MatrixListner, PlayerListner ,CommandListener , AdvertisementsListner {

    private Timer timer;
    public Matrix matrix;
    private int maxCol = 200;
    private int maxRow = 16;
    private int playerTile = 24;
    private GamePlayer player;
    public static MainGameCanvas mainGameCanvas;
    private LevelManager levelManager;
    private Image background = null;
    private Image levelImage;
    private Image gameOverImage ;
    private Image unsubImage;
    private Image backImage;
    private Image slsSubImage;
    private Image sBackImage ;
    private Image pausedImage;
    private Image resumeImage;
    private Image sResumeImage;
    private Image winImage;
    private Image skipImage;
    public static int screenW, screenH;
    private Advertisements advertisements;
    /**
     * Five enemy slots. With more than five enemy tiles, only the first five found in row-by-row
     * scan order become sprites, and the remaining tiles stay in the matrix.
     */
    private Enemy enemies[] = new Enemy[5];
    /**
     * Starts at 7, so the story text is the first screen painted. It stays until the back soft key
     * moves to level selection (8).
     */
    private int gameState = 7;
    /**
     * Destination read by advertisementsCallBack once the state-5 advert is skipped: 1 level
     * complete, 2 death, 3 resume from pause, 4 all levels done.
     */
    private int nextState = 0;
    /**
     * Counts paint calls in state 2; the next level loads on the 20th.
     */
    private int counter = 0;
    private int currentLevel = 1;
    private int gameOverSelection = 0; //0 for submit and 1 for back
    private int score = 0;
    /**
     * Size of the fixed pool of floating score labels. genrateFInfo drops a new label when all
     * slots are busy.
     */
    private int maxFlyingInfo = 10;
    private ShowFlyingInfo[] flyingInfos = new ShowFlyingInfo[maxFlyingInfo];
    private ScrollableTextFieldExt storyText;
    private LevelSelection levelSelection;
    private Bulet[] bullets = new Bulet[5];
    /**
     * Index currentLevel-1 selects the file for the one-based currentLevel, so level 3 reads index
     * 2. The array length also caps progression in state 2, in matrixResponse and in juggadCheck.
     */
    private String levelPaths[] = { "/res/level/level_1.txt", "/res/level/level_2.txt", "/res/level/level_3.txt", "/res/level/level_4.txt", "/res/level/level_5.txt", "/res/level/level_6.txt", "/res/level/level_7.txt", "/res/level/level_8.txt", "/res/level/level_9.txt", "/res/level/level_10.txt" };
    private int topAddHeight;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int cellW = 0;
    /**
     * True while the view is scrolling. Enemies are shifted left on each painted play frame, and
     * keyPressed and pointerPressed ignore input until it clears.
     */
    public boolean isBackGroundMove = false;
    /**
     * Only slots 2 and 3, the left and right arrows, are loaded here; paint draws them in touch
     * mode.
     */
    public static Image[] keyPad = new Image[5];
    private int keyPadSize;
    
    /**
     * keepMoving lets a held right key repeat the scroll: when moveCounter reaches moveTarget
     * frames, the scroll restarts if keepMoving is still set. keyReleased and pointerReleased
     * clear it.
     */
    private boolean keepMoving = false;
    private int moveCounter = 0;
    private int moveTarget = 0;
    
    private Form nameForm ;
    private Command okCommand;
    private Command cancelCommand;
    private TextField nameField;
    
    public MainGameCanvas() {
        try {
            setFullScreenMode(true);
            // Static handle, handed to Advertisements and used by cordinateInfo to post score
            // labels.
            mainGameCanvas = this;
            screenW = this.getWidth();
            screenH = this.getHeight();
            storyText = new ScrollableTextFieldExt();
            levelSelection = new LevelSelection(screenW, screenH, maxRow, maxCol, 10);
            levelManager = new LevelManager();
            background = Image.createImage("/res/game/background.png");
            levelImage = Image.createImage("/res/game/LEVEL.png");
            gameOverImage = Image.createImage("/res/game/gameover.png");
            // The game-over banner is scaled with getPercentage using 60 of the width and 17 of
            // the height. All menu buttons below share one 33 by 12 box, which is why
            // pointerPressed can use unsubImage's size to hit-test both game-over buttons.
            gameOverImage = CommanFunctions.scale(gameOverImage, CommanFunctions.getPercentage(screenW, 60), CommanFunctions.getPercentage(screenH, 17));
            int iW = CommanFunctions.getPercentage(screenW, 33);
            int iH  = CommanFunctions.getPercentage(screenH, 12);
            unsubImage = Image.createImage("/res/game/unsub.png");
            unsubImage = CommanFunctions.scale(unsubImage, iW, iH);
            backImage = Image.createImage("/res/game/back.png");
            backImage = CommanFunctions.scale(backImage,iW, iH );
            slsSubImage = Image.createImage("/res/game/slssub.png");
            slsSubImage = CommanFunctions.scale(slsSubImage, iW, iH);
            sBackImage = Image.createImage("/res/game/Sback.png");
            sBackImage = CommanFunctions.scale(sBackImage, iW, iH);
            pausedImage = Image.createImage("/res/game/paused.png");
            pausedImage = CommanFunctions.scale(pausedImage, iW, iH);
            resumeImage = Image.createImage("/res/game/resume.png");
            resumeImage =CommanFunctions.scale(resumeImage, iW, iH);
            sResumeImage = Image.createImage("/res/game/Sresume.png");
            sResumeImage =CommanFunctions.scale(sResumeImage, iW, iH);
            winImage = Image.createImage("/res/game/win.png");
            winImage =CommanFunctions.scale(winImage,iW, iH);
            skipImage = Image.createImage("/res/game/skip.png");
            skipImage =CommanFunctions.scale(skipImage,  iW, iH);            
            this.background = CommanFunctions.scale(background, screenW, screenH);
            
            keyPad[2] = Image.createImage("/res/keypad/left.png");
            keyPad[3] = Image.createImage("/res/keypad/right.png");
            // Touch arrow buttons are 40 px square, or 22 px on screens shorter than 320 px.
            // pointerPressed hit-tests with the same size.
            keyPadSize = 40;
            if(screenH < 320)
                keyPadSize = 22;
            keyPad[2] = CommanFunctions.scale(keyPad[2], keyPadSize, keyPadSize);
            keyPad[3] = CommanFunctions.scale(keyPad[3], keyPadSize, keyPadSize);
            
            // Sits in the same try as the image loads, so the timer is only created when every
            // image loaded. It schedules a RepaintTask on this canvas immediately and then every
            // 100 ms.
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new RepaintTask(this), 0, 100);
            }
         }catch(IOException e){ 
            e.printStackTrace(); 
        }
        
        // Set up outside the try, so adverts exist even when an image failed to load. Their banner
        // heights bound the story text box below.
        advertisements = Advertisements.getInstanse(MarioMidlet.midlet, screenW, screenH, mainGameCanvas , this,MarioMidlet.isRFWP);
        topAddHeight = advertisements.getTopAddHeight();
        int bottomAddHeight = advertisements.getBottomAddHeight();
        // Example: on a 320 px screen with 50 px top and bottom banners, the story text gets 220
        // px of height and starts at y 56.
        int tempHeight = screenH - (topAddHeight + bottomAddHeight);
        storyText.setWidthHeight(CommanFunctions.getPercentage(screenW, 96), tempHeight);
        storyText.setXYCordinate(CommanFunctions.getPercentage(screenW, 2), (topAddHeight + 6));
        storyText.setText(Constants.GameStory);
    }

    /**
     * Jumps straight to the level-selection screen, skipping the story.
     */
    public void setDefaultScreen() {
        gameState = 8;

    }

    /**
     * Starts play on a level chosen elsewhere. levelNo is zero-based, so 0 gives currentLevel 1.
     * Unlike resetGame, it clears the score. If the Mario image fails to load, the IOException is
     * caught and the previous matrix and state stay unchanged.
     */
    public void setLevelValue(int[][] level, int levelNo) {

        try {
            Image playerImage = Image.createImage("/res/game/Mario.png");
            // Each call builds a new Matrix, so the scroll position and cell edits of the previous
            // level are discarded.
            matrix = new Matrix(this.getWidth(), this.getHeight(), this.maxCol, this.maxRow, 16, this,playerImage, 24 );
            matrix.setScrollType(Matrix.scrollRTL);
            matrix.setLevel(level);
            
            // The enemy slots are cleared here and again by placeSprites, so level changes
            // through resetGame or state 2 also place their enemies into empty slots.
            for(int i = 0 ; i < 5;i++){
                if(enemies[i]  != null){
                    enemies[i] = null;
                }
            }   
            placeSprites(level);
            currentLevel = levelNo + 1;
            score = 0;
            gameState = 0;
        } catch (IOException ex) { 
             ex.printStackTrace();
        }
    }

    /**
     * Scans the whole maxRow by maxCol grid row by row while tracking each cell's pixel position.
     * x restarts at 0 on each row and grows by cellW; y starts at the matrix's first tile row and
     * grows by cellH. For example, row 2, column 5 with 16 px cells sits at x 80 and 32 px below
     * the start. Player (24) and enemy (21) tiles become sprites and are set to 0 in the matrix.
     * If several player tiles exist, the last one scanned wins.
     */
    private void placeSprites(int level[][]) {

        int x = 0;
        int y = matrix.getInitialTiletYcord();


        int cellH = matrix.getCellH();
        cellW = matrix.getCellW();
        enemies = new Enemy[5];


        for (int i = 0; i < maxRow; i++) {
            for (int j = 0; j < maxCol; j++) {
                if (level[i][j] == playerTile) {
                    try {
                        System.out.println("player Initilize ");
                        player = new GamePlayer(x, y, i, j,this);
                        player.setPlayerWCellWise(2);
                        player.setPlayerHCellWise(2);
                        matrix.setCellValue(j, i, 0);
                        Image img = Image.createImage("/res/game/player.png");
                        // The sheet holds three frames side by side, so it is scaled to three
                        // times the two-cell width but only two cells high. With 16 px cells that
                        // gives 96 by 32, and setPlayerImage is told 3 frames.
                        int playerW = player.getPlayerWCellWise() * matrix.getCellW() * 3;
                        int playerH = player.getPlayerHCellWise() * matrix.getCellH();
                        img = CommanFunctions.scale(img, playerW , playerH);
                        System.out.println("matrix cellW " + matrix.getCellW() + "  CH " + matrix.getCellH() + " playerW " + playerW + " playerH " + playerH);
                        player.setPlayerImage(img, 3, 0);
                        player.setAnimationFlag(true);
                        player.setGameLayer(matrix.getGameLayer());
                        // Speed is cellW divided by getStepToCross, truncated by integer division;
                        // for example, 16 and 5 give 3 px.
                        player.setSpeed(matrix.getCellW() / matrix.getStepToCross());
                        player.setMaxCol(maxCol);
                        player.setCellH(matrix.getCellH());
                        player.setCellW(matrix.getCellW());
                        player.setMaxRow(maxRow);
                        player.setSpeed(matrix.getCellW() / matrix.getStepToCross());
                        player.setStepToCrossAcell(matrix.getStepToCross());          
                        
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (level[i][j] == 21) { //for  Enemy
                    placeEnemy(x, y, i, j);
                }
                x = x + cellW;
            }
            y = y + cellH;
            x = 0;
        }
    }

    /**
     * Puts a new left-moving enemy into the first free slot and then breaks out of the loop. When
     * all five slots are taken, nothing is created and the tile stays in the matrix. Any exception
     * during setup, including a failed image load, is swallowed. The image is scaled to three
     * frames wide, as for the player.
     */
    private void placeEnemy(int x, int y, int i, int j) {

        for (int ii = 0; ii < 5; ii++) {

            if (enemies[ii] == null) {
                try {
                    enemies[ii] = new Enemy(x, y, i, j);
                    enemies[ii].setEnemyHCellWise(2);
                    enemies[ii].setEnemyWCellWise(2);
                    enemies[ii].setDirection(Enemy.ENEMYMOVELEFT);
                    enemies[ii].setGameLayer(matrix.getGameLayer());
                    enemies[ii].setMaxCol(maxCol);
                    enemies[ii].setEnemyEnimate(true);
                    enemies[ii].setMaxRow(maxRow);
                    enemies[ii].setWidthHeight(this.getWidth(), this.getHeight());
                    enemies[ii].setEnemyMove(true);
                    enemies[ii].setEnemyEnimate(true);
                    matrix.setCellValue(j, i, 0);
                    Image img = Image.createImage("/res/game/enemy_rgh.png");
                    int enemyW = enemies[ii].getEnemyWCellWise() * matrix.getCellW() * 3;
                    int enemyH = enemies[ii].getEnemyHCellWise() * matrix.getCellH();
                    img = CommanFunctions.scale(img, enemyW, enemyH);
                    System.out.println("matrix cellW " + matrix.getCellW() + "  CH " + matrix.getCellH() + " playerW " + enemyW + " playerH " + enemyH);
                    enemies[ii].setEnemyImage(img, 3, 0);
                    enemies[ii].setSpeed(matrix.getCellW() / matrix.getStepToCross());
                    break;
                } catch (Exception ex) {
                    
                }

            }
        }
    }

    /**
     * Draws the current screen and also advances the game. The state-2 countdown, fall and
     * collision checks, scroll frame counting and score growth all happen here, so game speed
     * follows how often paint runs.
     */
    protected void paint(Graphics g) {
        MarioMidlet.midlet.FullAdSkipAction = 2;
        g.setColor(0xffffff);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setFont(font);
        if (background != null) {
            g.drawImage(background, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }

        int[][] level = null;

        if (gameState == 8) {
            levelSelection.paint(g);
        } else if (gameState == 7) {
            if (MainCanvas.background_transparent != null) {
                g.drawImage(MainCanvas.background_transparent, screenW / 2, screenH / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            storyText.paint(g);
            g.setClip(0, 0, screenW, screenH);
            advertisements.drawAdds(g, 0, 0);
            g.drawImage(skipImage, screenW, screenH,Graphics.BOTTOM| Graphics.RIGHT);
            
        }
        else if (gameState == 0) {
            // The level is painted first so that the player, enemies and bullets are drawn over
            // it.
            matrix.paint(g);

            if (player != null) {
                player.paint(g);
                // Falling below the bottom edge counts as death: state 5 shows the advert, and
                // nextState 2 then leads to game over.
                if(player.getPlayerY() > screenH)
                {
                    gameState = 5;
                    nextState = 2;
                }
            }

            for(int kkk  =0;kkk<5;kkk++){
                if(enemies[kkk] != null){
                    enemies[kkk].paint(g);
                   
                    // While scrolling, each enemy moves left by a third of a cell per frame. With
                    // a 24 px cell and moveTarget 3, that is 8 px per frame and 24 px per scroll
                    // run.
                    if(isBackGroundMove){ //move whole screen
                       int tempX  = enemies[kkk].getEnemyXcord();
                       tempX = tempX-matrix.getCellW()/3;
                       enemies[kkk].setXYCord(tempX, enemies[kkk].getEnemyYcord());
                    }
                }
            }
            
            for(int kkk  =0;kkk<5;kkk++){
                if(bullets[kkk] != null){
                    bullets[kkk].paint(g);
                    // A bullet is removed once its x passes the right screen edge.
                    if(bullets[kkk].getBuletX() > screenW){
                        bullets[kkk] = null;
                    }
                }
            }

            // check collision with enemy
            for(int kkk  =0;kkk<5;kkk++){
                if(player!= null && enemies[kkk] != null){
                    // Any pixel-level overlap with an enemy (the true argument) means death.
                    // Several hits in one frame just set the same two states again.
                    if(player.getPlayerSprite().collidesWith(enemies[kkk].getEnemySprite(), true))
                    {
                        gameState = 5;
                        nextState = 2 ;
                    }   
                }
            }
            
            
            
            // Counts scroll frames. After moveTarget frames (3 for the right key, 9 for a move
            // reported through cordinateInfo), matrix auto-move stops. If a held right key still
            // has keepMoving set, another run of moveTarget frames starts instead.
            if (isBackGroundMove) { //move whole screen
                moveCounter++;
                
                if (moveCounter ==  moveTarget) {
                    isBackGroundMove = false;
                    moveCounter = 0;
                    this.matrix.setAutoMove(false);
                    System.out.println("isCountinuelyMoving " + keepMoving);
                    if(keepMoving){
                        isBackGroundMove = true;
                        moveCounter = 0;
                        matrix.setAutoMove(true);
                    }
                }
            }
            
            g.setColor(0x0);
            g.drawString("Level " + currentLevel, 1, topAddHeight + 2, 0);
            g.drawString("Score " + score, (screenW - 1), topAddHeight + 2,Graphics.RIGHT | Graphics.TOP);

            // Score grows by 50 on every painted play frame while the player is not falling; for
            // example, 20 frames add 1000.
            if(player != null && !player.isPlayerGoesDown())
                score = score + 50;
            drawFInfo(g);

        } else if (gameState == 5) { // 1 for win and 2 for die
            advertisements.setShowFullScreenAdd(true);
            // If no full-screen advert is drawn, the skip callback runs at once, so the pending
            // nextState still takes effect.
            boolean show = advertisements.drawFullScreenAdd(g);
            if (!show) {
                advertisementsCallBack(Advertisements.skipAddCode);
            }

        } else if (gameState == 2) { //level complete
            // The level-complete screen lasts 20 paints before the next level loads; after the
            // last path, the completion text and state 6 follow instead. For example, finishing
            // level 3 raises currentLevel to 4, unlocks it in level selection and loads index 3.
            counter++;
            if (counter == 20) {
                counter = 0;
                System.out.println(" currentLevel in goNextLevel" + currentLevel);

                if (this.currentLevel < this.levelPaths.length) {
                    this.currentLevel++;
                    levelSelection.setUnlockedLevel(currentLevel);
                    // Reuses the existing matrix with the new grid and resets its position,
                    // whereas setLevelValue builds a new Matrix.
                    level = levelManager.loadLevel(levelPaths[this.currentLevel-1], maxCol, maxRow);
                    matrix.setLevel(level);
                    placeSprites(level);
                    matrix.setAutoMove(true);
                    matrix.resetXYCord();
                    gameState = 0;
                   

                } else {
                	storyText.setText(Constants.GameComText);
                    gameState = 6;
                }
            }

            if (MainCanvas.background_transparent != null) {
                g.drawImage(MainCanvas.background_transparent, screenW / 2, screenH / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            g.setClip(0, 0, screenW, screenH);
            
            if(levelImage != null){

                 g.drawImage(levelImage, screenW / 2, screenH / 2, Graphics.HCENTER | Graphics.VCENTER);
           
            }
            
                      

        } else if (gameState == 3) {  //game over screen 

            advertisements.setShowFullScreenAdd(false);
            try {

                if (MainCanvas.background_transparent != null) {
                    g.drawImage(MainCanvas.background_transparent, screenW / 2, screenH / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
                g.setClip(0, 0, screenW, screenH);

                if (gameOverImage != null) {
                    
                     g.drawImage(gameOverImage, screenW / 2, screenH / 2,Graphics.HCENTER| Graphics.VCENTER);
                    
                    
                    // gameOverSelection 0 marks the left submit button and 1 the right back
                    // button. slsSubImage and sBackImage are drawn for the selected button;
                    // unsubImage and backImage are drawn otherwise.
                    if (gameOverSelection == 0) {
                         g.drawImage(slsSubImage, 10, (screenH / 2 + gameOverImage.getHeight()+5), Graphics.TOP| Graphics.LEFT);
                    } else  {
                         g.drawImage(unsubImage, 10, (screenH / 2 + gameOverImage.getHeight()+5), Graphics.TOP| Graphics.LEFT);
                    }

                    if (gameOverSelection == 1) {
                        g.drawImage(sBackImage, screenW-10, (screenH / 2 + gameOverImage.getHeight()+5), Graphics.TOP| Graphics.RIGHT);
                    }else {
                        g.drawImage(backImage, screenW-10, (screenH / 2 + gameOverImage.getHeight()+5), Graphics.TOP| Graphics.RIGHT);
                    }
                }
            } catch (Exception e) {
               
            }
        } else if (gameState == 6) { // end of levels

            if (MainCanvas.background_transparent != null) {
                g.drawImage(MainCanvas.background_transparent, screenW / 2, screenH / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            storyText.paint(g);

            g.setClip(0, 0, screenW, screenH);
            if(winImage != null)
                 g.drawImage(winImage, screenW / 2, screenH / 2, Graphics.HCENTER | Graphics.VCENTER);

        } else if (gameState == 1) {
            advertisements.drawFullScreenAdd(g);
            if(pausedImage != null)
                 g.drawImage(pausedImage, screenW / 2, screenH / 2, Graphics.HCENTER | Graphics.VCENTER);
            
        }

        // Banner adverts are drawn on every screen except the advert, story and paused states,
        // which draw their own adverts.
        if (gameState != 5 && gameState != 7 && gameState != 1) {
            advertisements.drawAdds(g, 0, 0);
        }
        // In touch mode a back button sits at the bottom-right corner, except on the story screen,
        // which shows skipImage there, and on game over, which has its own buttons.
        if (gameState != 7 && MainCanvas.isTouchEnable && gameState != 3) {
            g.drawImage(sBackImage, screenW, (screenH)  ,Graphics.BOTTOM| Graphics.RIGHT);
        }
        
        
        // Leaving play ends any scroll in progress. Scroll frames are only counted in state 0, so
        // otherwise keyPressed and pointerPressed would keep ignoring input.
        if(gameState != 0){
            if(isBackGroundMove)
                isBackGroundMove = false;
        }
        
        
        // In touch mode the arrow buttons are drawn on every screen, 5 px above the bottom banner.
        // A drawing failure, such as an unloaded image, is swallowed.
        if(MainCanvas.isTouchEnable){
            try{
                g.drawImage(keyPad[2], 0, screenH-advertisements.getBottomAddHeight()-5, Graphics.BOTTOM|Graphics.LEFT);
                g.drawImage(keyPad[3], screenW, screenH-advertisements.getBottomAddHeight()-5, Graphics.BOTTOM|Graphics.RIGHT);
            }catch(Exception ee){
            
            }
        }
    }
    
    /**
     * Paints each active label and frees its slot once its yCord goes above the top edge
     * (negative).
     */
    public void drawFInfo(Graphics g){
    	for(int kkk  = 0; kkk < maxFlyingInfo;kkk++){
             if(this.flyingInfos[kkk] != null)
             {
                 flyingInfos[kkk].paint(g);
                 if(flyingInfos[kkk].yCord  < 0)
                 {
                     flyingInfos[kkk] = null;
                 }
             }
         }
    }
    
    public void nullFInfo(){
     	for(int kkk  = 0; kkk < maxFlyingInfo;kkk++){
              if(this.flyingInfos[kkk] != null) 
                 flyingInfos[kkk] = null;
         }
    }
    
    /**
     * Stores the label in the first free slot and returns. When all slots are busy, the label is
     * dropped.
     */
    public void genrateFInfo(int acellX , int acellY , String content , int color  ){
        for(int kkk  = 0; kkk < maxFlyingInfo;kkk++){
              if(this.flyingInfos[kkk] == null) 
              {
                  flyingInfos[kkk] = new ShowFlyingInfo(acellX, acellY, content, color);
                  return;
              }
        }
    }
    
    /**
     * Puts the existing matrix back at level 1 and starts play (state 0). The score is left as it
     * was, so the game-over submit path still stores the finished run's score in commandAction.
     */
    private void resetGame(){
         currentLevel = 1;
         advertisements.selectAdds(false, false);
         int[][] level = levelManager.loadLevel(levelPaths[this.currentLevel-1], maxCol, maxRow);
         matrix.setLevel(level);
                   placeSprites(level);
                   matrix.setAutoMove(true);
                   matrix.resetXYCord();
                   gameState = 0;
           
    }
    
    /**
     * Returns at once while a scroll runs, so keys pressed mid-scroll are lost. Each key first
     * updates screen-specific state. The key is then passed to level selection (state 8 only), to
     * the player whenever one exists (with autoMove) and to the adverts, followed by a repaint.
     */
    protected void keyPressed(int keyCode) {
    	
        System.out.println("isBackGroundMove  " + isBackGroundMove);
        if (isBackGroundMove) {
            return;
        }
        // Tells the player whether to move itself. It is false only when the right key scrolls the
        // level instead.
        boolean autoMove = true;
        switch (keyCode) {
            case Constants.RIGHT_KEY: {
                advertisements.selectAdds(false, false);
                if(gameState == 3 && gameOverSelection == 0){
                	gameOverSelection =1;
                }
                // Once the player is at or beyond a quarter of the screen width (from x 60 on a
                // 240 px screen), right scrolls the background for 3 frames. The scroll keeps
                // repeating while the key is held.
                if (player != null && player.getPlayerX() >= screenW / 4) {
                    autoMove = false;
                    if (!isBackGroundMove) {
                        moveTarget = 3;
                        isBackGroundMove = true;
                        keepMoving = true;
                        moveCounter = 0;
                        this.matrix.setAutoMove(true);
                    }
                }
                break;
            }
            case Constants.LEFT_KEY: {
                advertisements.selectAdds(false, false);
                if(gameState == 3 && gameOverSelection == 1){
                	gameOverSelection =0;
                }
                
                break;
            }
            // Back soft key: pauses during play, leaves the story for level selection, and
            // otherwise returns to the main canvas, resetting first when coming from game over or
            // the win screen. A falling player blocks it entirely.
            case Constants.RIGHT_SOFT_KEY: {  // Back key 

                if(player != null ){
                	if(!player.isPlayerGoesDown()){
                         if (gameState == 0) {
                               
                             nextState = 3;
                             gameState = 1;
                            
                         }else if (gameState == 7) {
                             
                        	 gameState = 8;
                        	 
                         }else{ 
                        	if(gameState == 6 || gameState == 3){
                        		resetGame();
                        	}
                        	gameState = 8;
                        	MarioMidlet.midlet.callMainCanvas();
                         }
                	}	
                }else{
                	// Without a player, no level has been loaded yet, so only the story and
                	// return-to-main-canvas cases apply.
                	if (gameState == 7) {
                    	gameState = 8;
                    }else{
                    	gameState = 8;
                    	MarioMidlet.midlet.callMainCanvas();
                    }
                }
                
                break;
            }
            // The left soft key only pauses, and only during play while the player is not falling.
            // nextState 3 makes the advert callback resume play.
            case Constants.LEFT_SOFT_KEY: {
                if (player != null && !player.isPlayerGoesDown()) {

                    if (gameState == 0) {
                        nextState = 3;
                        gameState = 1;
                    }
                }
                break;
            }
            // OK acts only on the game-over screen. Back resets and returns to the main canvas;
            // submit resets to state 0 and opens the name form.
            case Constants.OK_KEY: {  //fire key
                 if (gameState == 3 ) {
                	 if(gameOverSelection ==1){
                		 resetGame();
                		 gameState = 8;
                        MarioMidlet.midlet.callMainCanvas();
                	 }else if(gameOverSelection == 0){
                		 resetGame();
                		 gameState = 0;
                		 enterName();
                	 }
                 }
                break;
            }

            // Up and down move focus between the level list and the adverts. Outside level
            // selection they go straight to the adverts. Inside it, down reaches them only from
            // index 9 upward and up only at index 0 or below; otherwise advert selection is
            // cleared.
            case Constants.DOWN_KEY: {
                if (gameState != 8) {
                    advertisements.selectAdds(false, true);
                    break;
                }
                int selIndex = levelSelection.getSelectIndex();
                System.out.println(" selIndex  " + selIndex);
                if (selIndex > 8 ) {
                    advertisements.selectAdds(false, true);
                    break;
                }
                advertisements.selectAdds(false, false);
                break;
            }
            case Constants.UP_KEY: {
                if (gameState != 8) {
                    advertisements.selectAdds(true, false);
                    break;
                }
                int selIndex = levelSelection.getSelectIndex();
                System.out.println(" selIndex  " + selIndex);
                if (selIndex <= 0 ) {
                advertisements.selectAdds(true, false);
                break;
                }

                advertisements.selectAdds(false, false);

                break;
            }
            default: {
                break;
            }
        }
        if (gameState == 8) {
            if (levelSelection != null) {
                levelSelection.keyPressed(keyCode);
            }
        }
        if (player != null) {
            player.keyPressed(keyCode, autoMove); //for player
        }
        advertisements.keyPressed(keyCode);

        repaint();
    }

    /**
     * Any key release, not just right, clears keepMoving, so the current scroll run ends without
     * restarting.
     */
    protected void keyReleased(int keyCode) {
        this.keepMoving = false;
    }

    protected void pointerReleased(int x, int y) {
        
        this.keepMoving = false;
    }
    
    /**
     * Touch input is ignored while a scroll runs. In play, the two bottom-corner squares of
     * keyPadSize just above the bottom banner act as left and right keys. With keyPadSize 40, a 50
     * px banner and a 320 px screen, the left square spans x 1 to 39 and y 231 to 269.
     */
    protected void pointerPressed(int x, int y) {
        if(isBackGroundMove)
            return ;
        if(gameState == 0 ){
            if(x > 0 && y > screenH-(advertisements.getBottomAddHeight()+keyPadSize) && x < keyPadSize && y < screenH-advertisements.getBottomAddHeight() ){
                 keyPressed(Constants.LEFT_KEY);
                 return;
            }
            
            if(x > screenW - keyPadSize && y > screenH-(advertisements.getBottomAddHeight()+keyPadSize) && x < screenW && y < screenH-advertisements.getBottomAddHeight() ){
                 keyPressed(Constants.RIGHT_KEY);
                 return;
            }
        }
        // Developed for Touch Screen Commands
        if (x > screenW - skipImage.getWidth() && y > screenH - skipImage.getHeight()) {
            // The bottom-right corner, sized like skipImage, acts as the back soft key on every
            // screen. It is checked before the play and game-over taps.
            System.out.println(" Touch On Back Button ");
            keyPressed(Constants.RIGHT_SOFT_KEY);
            repaint();
            return;
        }else if (gameState == 0) { // game state 
            if(player != null)
                player.keyPressed(Constants.UP_KEY, true);
            
        }else if (gameState == 3) { // game over 
            // Game-over buttons are hit-tested in the boxes paint draws them in. The left box
            // starts at x 10 and the right box ends at screenW-10; both start 5 px below screenH/2
            // plus the banner height.
            if(x > 10 && x < 10+unsubImage.getWidth() && y > screenH / 2 + gameOverImage.getHeight()+5 && y< screenH / 2 + gameOverImage.getHeight()+5+unsubImage.getHeight())
            {
            	 resetGame();
        		 gameState = 0;
        		 enterName();
            }else if(x > screenW - (10+unsubImage.getWidth()) && x < screenW - 10 && y > screenH / 2 + gameOverImage.getHeight()+5 && y< screenH / 2 + gameOverImage.getHeight()+5+unsubImage.getHeight())
            {
            	resetGame();
            	gameState = 8;
           	 	MarioMidlet.midlet.callMainCanvas();
            }
            
        }
        
        // Adverts see every tap not taken by the branches that return early, and level selection
        // also sees it in state 8.
        advertisements.pointerPressed(x, y);
        if (gameState == 8) {
            levelSelection.pointerPressed(x, y);
        }
        
       
    }

    /**
     * An update request moves the player using the matrix's scroll type. The end of the level
     * leads through the advert to the next level or, after the last path, to the win screen.
     */
    public void matrixResponse(int responseCode) {
        if (responseCode == Matrix.updatePlayerOnMatrixCallBack) {
            if (player != null) {
                player.updatePlayerOnMatrix(matrix.scrollType());
            }
        }
        if (responseCode == Matrix.matrixEnd) {

            if (currentLevel < this.levelPaths.length) {
                nextState = 1;
            } else {
                nextState = 4;
            }
            gameState = 5;
        }
    }

    /**
     * Gives other callers the same end-of-level handling as matrixResponse with matrixEnd.
     */
    public void juggadCheck() {
        System.out.println(" juggadCheck " + currentLevel);
        if (currentLevel < this.levelPaths.length) {
            nextState = 1;
        } else {
            nextState = 4;
        }

        gameState = 5;

    }

    /**
     * Only the skip code is acted on; any other code just clears advert selection. A nextState
     * with no matching branch leaves gameState unchanged.
     */
    public void advertisementsCallBack(int responceCode) {

        System.out.println("advertisementsCallBack gameCanvas");
        advertisements.selectAdds(false, false);
        if (responceCode == Advertisements.skipAddCode) {
            if (nextState == 1) { // level complete 
                gameState = 2;

            } else if (nextState == 2) {  //die
                gameState = 3;
            } else if (nextState == 3) {  // continue 
            	gameState = 0;
            }else if(nextState == 4){
            	gameState = 6;
            }
        }
    }

    /**
     * Receives the cells the player is about to enter, and starts a 9-frame scroll if none is
     * running. Value 0 is free, 22 and 23 are cleared to 0 with a green "50" label, and any other
     * value cancels the current jump. The player's current cells are then checked for 22 and 23 in
     * the same way.
     */
    public void cordinateInfo(Vector cordinates) {

        if (!isBackGroundMove) {
            isBackGroundMove = true;
            moveTarget = 9;
            moveCounter = 0;
            this.matrix.setAutoMove(true);
        }

        NextCells nextCells = null;

        if (cordinates != null) {

            for (int iii = 0; iii < cordinates.size(); iii++) {

                nextCells = (NextCells) cordinates.elementAt(iii);
                if (nextCells.getValue() != 0 && nextCells.getValue() != 22 && nextCells.getValue() != 23 ){ // solid tile: cancel the jump
                    if(player.isIsUp())
                     	player.CancleUpJump();
                     else 
                     	player.CancleJump();
                }else if(nextCells.getValue() == 23 || nextCells.getValue() == 22){
                	mainGameCanvas.genrateFInfo(player.getPlayerX(), player.getPlayerY(), "50", 0x8000);
                    matrix.setCellValue(nextCells.getCol(), nextCells.getRow(), 0);
                    
                }
                
                
            }
        }


        Vector currentCells = player.getCurrentCellValue();


        NextCells nextCells2 = null;
        if (currentCells != null) {
            for (int iii = 0; iii < currentCells.size(); iii++) {
                nextCells2 = (NextCells) currentCells.elementAt(iii);
                if (nextCells2.getValue() == 22 || nextCells2.getValue() == 23) {
                    matrix.setCellValue(nextCells2.getCol(), nextCells2.getRow(), 0);
                    mainGameCanvas.genrateFInfo(player.getPlayerX(), player.getPlayerY(), "50", 0x8000);
                }

            }
        }

    }
    
    /**
     * Builds a fresh name form each time and makes it current, so this canvas is no longer shown
     * until commandAction switches back. Names are limited to 12 characters.
     */
    public void enterName(){
    	System.out.println("come in Enter Name");
    	nameForm = new  Form("");
    	nameField =  new TextField("Enter Name", "", 12, TextField.ANY);
    	okCommand = new Command("Ok" ,Command.OK, 2);
    	cancelCommand = new Command("Cancel" , Command.CANCEL, 2);
    	nameForm.append(nameField);
    	nameForm.addCommand(okCommand);
    	nameForm.addCommand(cancelCommand);
    	nameForm.setCommandListener(this);
    	MarioMidlet.display.setCurrent(nameForm);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
          
          final String name;
          
          if(nameField.getString().length() == 0){
              name = "No Name";
          }else
          	name  = nameField.getString();
            
            
         // Saves whatever is left in score, passing the entered name as both name arguments; an
         // empty entry was replaced by "No Name".
         RMSGameScores  gameScores = new RMSGameScores(MarioMidlet.midlet.mainCanvas);
         gameScores.addScore(score, name, name);
         gameState = 8;
         MarioMidlet.midlet.callMainCanvas();
              
        }else if (command == cancelCommand) {
           
        	gameState = 8;
           	MarioMidlet.midlet.callMainCanvas();
        }

        // Both commands drop the form and field, so the next enterName starts from new objects.
        nameField = null;
        nameForm = null;
    }
}
