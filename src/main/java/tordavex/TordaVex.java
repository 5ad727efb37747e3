/*
 * Runs a timed grating game in a fixed 600-by-600 window. The player picks one of five items, then
 * moves the mouse up and down over a grater image until the item's remaining length reaches zero.
 * The constructor loads the images, builds one Daikon per item, pre-draws the background and
 * places every control at an absolute position. The int field state (0 select, 1 grating, 2
 * finished) is shared by the event handlers and the inner panel's painting, and ChangeScreen
 * switches it, shows or hides controls, and starts or stops the 10 ms timer and the looping sound.
 * A finish faster than the item's stored time becomes its new record.
 */
package tordavex;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.Timer;

public class TordaVex extends JFrame implements ActionListener,MouseMotionListener {
	
	private static final long serialVersionUID = 1L;

	//****************変数群****************
	private final int WIN_W = 600;
	private final int WIN_H = 600;
	
																						//Oroshi管理クラス
	Daikon[] daikon = new Daikon[5];													//大根おろし配列
	
																						//時間管理用
	Timer timer;																		//ストップウォッチ用
	
																						//ボタン群
	JButton startBtn = new JButton("ゲームスタート！");									//スタートボタン
	JButton cancelBtn = new JButton("やめる");											//やめるボタン
	
																						//ラベル
	JLabel timeLbl = new JLabel("00″00");												//時間のラベル
	JLabel stageLbl = new JLabel("下ろしたいものを選択してね");							//ステージ表示用ラベル
	
																						//Selection of stage.
	JRadioButton[] stageBtn = new JRadioButton[daikon.length];							//ステージ選択ボタン

																					
	/**
	 * Painted once in the constructor with white, the clock and the grater, then drawn whole on
	 * every repaint while state is not 0.
	 */
	Image bg = new BufferedImage(WIN_W,WIN_H,BufferedImage.TYPE_INT_RGB);				//背景。つまりすりおろし器の画像

																						//Location of Oroshi.
	int x;																				//大根のX座標
	int y;																				//大根のY座標
																						//Coord of Mouse
	int mouseY = 0;																		//マウスのY座標
	/**
	 * Holds the Y of the previous motion event, so each move grates by the distance travelled
	 * since then.
	 */
	int mouseY2 = 0;																	//前のY座標を比較用に保持
	int mSec = 0;																		//ミリ秒で時間を計測
	/**
	 * Grating only counts while the pointer is strictly between topLim and botLim, the grater's
	 * top and bottom edges.
	 */
	int topLim;																			//すりおろし器の上端
	int botLim;																			//すりおろし器の下端
	
																						//状態管理用
	int state = 0;																		//0 = スタート画面 , 1 = おろし中 , 2 = 終了画面
	int stage = 0;																		//選択している大根の要素数
	
	AudioClip aud = getAudioClip("bgm.wav");											//BGM

	TordaVex(){																	//コンストラクタ
		
		///////////準備中画面///////////
		//****************伝搬装置の用意****************
		MediaTracker tracker = new MediaTracker(this);									//画像読み込みのためのMediaTracker
		
		//****************まず素材を準備****************
		Image[] dPic = new Image[]{
				getPic("daikon.png"),
				getPic("daikon_long.png"),
				getPic("fish.png"),
				getPic("tana.png"),
				getPic("souri.png")
		};
		Image graterPic = getPic("grater.png");											//すりおろし器用画像
		Image timePic = getPic("clock.png");											//時計画像
		ImageIcon listIcon = getIcon("list.png");			
		ImageIcon rolloverIcon = getIcon("list_rollover.png");
		ImageIcon selectedIcon = getIcon("list_selected.png");
		
		//****************素材をMediaTrackerに登録****************
		for(int i=0;i < dPic.length;i++){
			tracker.addImage(dPic[i],i);
		}
		tracker.addImage(graterPic,10);
		tracker.addImage(timePic,11);
		
		try{
			// Blocks until the registered images are loaded, so the getWidth and getHeight calls
			// below and Daikon.setLen see real sizes instead of -1 for an image still loading.
			tracker.waitForAll();
		}catch(InterruptedException e){
			e.printStackTrace();
		}
		
		//****************登録された画像を基に大根オブジェクトを生成****************
		daikon[0] = new Daikon("大根",20,dPic[0]);
		daikon[1] = new Daikon("大根(ロング)",20,dPic[1]);
		daikon[2] = new Daikon("魚の下ろし",20,dPic[2]);
		daikon[3] = new Daikon("棚下ろし",20,dPic[3]);
		daikon[4] = new Daikon("総理下ろし",20,dPic[4]);
		
		//****************背景のグラフィクスを作成****************
		Graphics bgGra = bg.getGraphics();
		bgGra.setColor(Color.WHITE);
		bgGra.fillRect(0,0,WIN_W,WIN_H);
		//おろし器の位置設定
		int gX = 300 - ( graterPic.getWidth(this) /2);									//すりおろし器を中心に配置するための代入。左上をX座標に当てる
		// 300 is half the window size; a grater 200 pixels high gives gY 200, so topLim is 200 and
		// botLim 400.
		int gY = 300 - ( graterPic.getHeight(this) /2);									//すりおろし器を中心に配置するための代入。左上をY座標に当てる
		topLim = gY;
		botLim = gY + graterPic.getHeight(this);
		
	
		bgGra.drawImage(timePic,10,10,this);										//時計の画像を表示
		bgGra.drawImage(graterPic,gX,gY,this);											//すりおろし器を表示
		
		
		
		
		
		
		///////////追加していくよ///////////
		getContentPane().setLayout(null);
		
		//ボタンを配列化
		ButtonGroup stageGrp = new ButtonGroup();
		for(int i=0;i < stageBtn.length;i++){
			// Each label starts as the name plus timeStr(99999), the placeholder record set by the
			// Daikon constructor.
			stageBtn[i] = new JRadioButton(daikon[i].getName()+"　"+timeStr(daikon[i].getTime()),listIcon);
		    stageBtn[i].setRolloverIcon(rolloverIcon);
		    stageBtn[i].setSelectedIcon(selectedIcon);
		    stageBtn[i].setFont(new Font("ＭＳ ゴシック", Font.BOLD, 16));
		    stageBtn[i].setBackground(new Color(0xFF,0xFF,0xCC));
			stageBtn[i].addActionListener(this);
			stageBtn[i].setActionCommand("stage");
			stageGrp.add(stageBtn[i]);
		}

		//ボタンイベント
		startBtn.addActionListener(this);
		startBtn.setActionCommand("start");
		cancelBtn.addActionListener(this);
		cancelBtn.setActionCommand("cancel");
		
		MyPanel p = new MyPanel();
		
		///////////VISIBLE FALSE と ISENABLED FALSEを考える///////////

		//****************表示を追加していく****************
		for(int i = 0; i < stageBtn.length;i++){
			getContentPane().add(stageBtn[i]);
		}
		getContentPane().add(timeLbl);
		getContentPane().add(stageLbl);
		getContentPane().add(startBtn);
		getContentPane().add(cancelBtn);
		// With a null layout, components added earlier sit above later ones, so adding the panel
		// last keeps the buttons and labels drawn on top of it.
		getContentPane().add(p);
		
		//****************位置、および表示、大きさを考えていく****************
		timeLbl.setFont(new Font("ＭＳ ゴシック", Font.BOLD, 16));
		timeLbl.setVisible(false);
		stageLbl.setFont(new Font("ＭＳ ゴシック", Font.BOLD, 16));
		stageLbl.setBounds(175,20,250,40);
		
		for(int i = 0; i < stageBtn.length;i++){
			stageBtn[i].setBounds(190,i*40+100,220,40);
		}
		
		startBtn.setBounds(200,510,200,40);
		// Stays disabled until a stage radio button fires, which also sets stage and x before any
		// round can begin.
		startBtn.setEnabled(false);
		cancelBtn.setBounds(450,510,100,40);
		cancelBtn.setVisible(false);
		p.setBounds(0, 0, WIN_W, WIN_H);
		
		//****************その他****************
		addMouseMotionListener(this);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setTitle("大根おろし");
		setSize(WIN_W,WIN_H);
		setResizable(false);	
		setLocationRelativeTo(null);
		
		//****************タイマー表示****************
		timer = new Timer(10,this);
		timer.setActionCommand("timer");
		timeLbl.setBounds(10 + timePic.getWidth(this) + 10,15,150,30);

		setVisible(true);

	}
	

	@Override
	public void actionPerformed(ActionEvent e){
		String c = e.getActionCommand();
		// mSec is capped at 99999, and reaching the cap ends the round; because 99999 is not below
		// the default record, no record is stored then.
		if(c == "timer")//ストップウォッチ処理
		{
			mSec += 10;
			if(mSec > 99999){
				mSec = 99999;
			}
			timeLbl.setText(timeStr(mSec));
			if(mSec == 99999){
				ChangeScreen(2);
			}
		}
		else if(c == "start")
		{
			ChangeScreen(1);
		}
		else if(c == "cancel")
		{
			ChangeScreen(0);
		}
		else if(c == "stage")
		{
			int i = 0;
			// The ButtonGroup allows at most one selected button; the loop stops at its index.
			for(;i < stageBtn.length;i++){
				if(stageBtn[i].isSelected()){
					break;
				}
			}
			stage = i;
			System.out.println(i + "を選択");
			// The horizontal position is computed only here, when an item is chosen, and is reused
			// by every later paint.
			x = 300 - ( daikon[stage].getPic().getWidth(this) /2);	//大根を中心に配置するための代入。左上をX座標に当てる
			startBtn.setEnabled(true);
		}
	}

	public void ChangeScreen(int s){
		switch(s){
		case 0:																		//スタート画面にするとき
			timer.stop();
			state = s;
			aud.stop();
			for(int i = 0;i < stageBtn.length;i++){
				stageBtn[i].setVisible(true);
			}
			timeLbl.setVisible(false);
			stageLbl.setVisible(true);
			startBtn.setText("ゲームスタート！");
			startBtn.setVisible(true);
			cancelBtn.setVisible(false);
			repaint();
			break;
		case 1:																		//すりおろし画面にするとき
			state = s;
			// Resetting mSec and calling setLen lets a replay start from zero with the item whole
			// again.
			mSec = 0;//時間をリセット
			mouseY2 = startBtn.getHeight();
			daikon[stage].setLen();
			for(int i = 0;i < stageBtn.length;i++){
			stageBtn[i].setVisible(false);
			}
			stageLbl.setVisible(false);
			timeLbl.setVisible(true);
			timeLbl.setForeground(Color.BLACK);
			startBtn.setVisible(false);
			cancelBtn.setVisible(true);
			aud.loop();
			timer.start();
			break;
		case 2:																		//終了画面にするとき
			timer.stop();
			// Only a strictly faster time replaces the record. The button text is refreshed so the
			// list shows the new best after returning to the start screen.
			if(mSec < daikon[stage].getTime()){
				daikon[stage].setTime(mSec);
				stageBtn[stage].setText(daikon[stage].getName()+"　"+timeStr(daikon[stage].getTime()));
				timeLbl.setText(timeLbl.getText() + " NEW");
				timeLbl.setForeground(new Color(0xFF,0x63,0x47));
			}
			// In state 2 the panel still draws the last frame, since only state 0 blanks it; start
			// runs another round, cancel returns to selection.
			state = s;
			aud.stop();
			startBtn.setText("もういちど");
			startBtn.setVisible(true);
			break;
		}
		
	}
	
	
	///////パネルにペイント処理だぜ///////
	class MyPanel extends JPanel{
		
		private static final long serialVersionUID = 1L;
		
		@Override
		protected void paintComponent(Graphics g){
			super.paintComponents(g);
			
			if (state != 0) {
				g.drawImage(bg,0,0,this);
				Image pic = daikon[stage].getPic();
				// Integer division turns remaining length into pixel rows, e.g. 150000 gives 150.
				// Setting y to mouseY minus len puts the bottom of the remaining part at the
				// pointer. The source rectangle copies only the top len rows at 1:1 scale, so the
				// item appears worn away from its bottom.
				int len = (daikon[stage].getLen()/1000);
				y = mouseY - len;
				g.drawImage(pic,x,y,x+pic.getWidth(this),y+len,0,0,pic.getWidth(this),len,this);
			}else{
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, WIN_W, WIN_H);
			}
		}
	}
	

	@Override
	public void mouseDragged(MouseEvent e) {	
	}
	@Override
	public void mouseMoved(MouseEvent e) {
		if(state == 1){
			mouseY = e.getY();									//座標を取得
			// Moves outside the grater still update mouseY2 below, so re-entering grates only for
			// the motion since the last event.
			if(topLim < mouseY && botLim > mouseY){
				// Both directions grate by the absolute distance; moving from 250 to 230 grates
				// 20, removing 400 units.
				if(mouseY > mouseY2){
					daikon[stage].grate((mouseY - mouseY2));	//前フレームのY座標と比較し、作業。
				}
				else{
					daikon[stage].grate((mouseY2 - mouseY));	//前フレームのY座標と比較し、作業。
				}
			}
			mouseY2 = mouseY;
			// grate clamps length at 0, so an exact equality test detects the finish.
			if(daikon[stage].getLen()==0){
				ChangeScreen(2);
			}
			repaint();
		}
	}
	
	Image getPic(String fileName){
		// Resources are looked up under "res/" on the classpath.
		URL address = getClass().getClassLoader().getResource("res/" + fileName);
		return Toolkit.getDefaultToolkit().getImage(address);
	}
	ImageIcon getIcon(String fileName){
		URL address = getClass().getClassLoader().getResource("res/" + fileName);
		return new ImageIcon(address);
	}
	public AudioClip getAudioClip(String fileName){
		URL address = getClass().getClassLoader().getResource("res/" + fileName);
		return Applet.newAudioClip(address);
	}
	/**
	 * Seconds and hundredths, each zero-padded to at least two digits: 12345 gives "12″34" and
	 * 5070 gives "05″07".
	 */
	String timeStr(int time){
		int s = time / 1000;
		int adp = (time % 1000) / 10;
		String str = "″";
		if(s < 10){
			str = "0" + s + str;
		}else{
			str = s + str;
		}
		if(adp < 10){
			str += "0" + adp;
		}else{
			str += adp;
		}
		return str;
	}
	
	public static void main(String[] args){
		try{
				new TordaVex();
		}catch(Exception e){
				e.printStackTrace();
		}
	}
}
