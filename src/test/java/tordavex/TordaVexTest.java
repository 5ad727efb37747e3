/*
 * Tests drive a TordaVex game window through its buttons and synthetic mouse moves on the Swing
 * event thread, then check its state, timer, labels and Daikon lengths. Each test gets a new
 * window from open and disposes it in close. A round goes from a stage button, to start, to
 * grating by moving the mouse between topLim and botLim, and ends in state 2.
 */
package tordavex;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TordaVexTest {
	TordaVex game;

	@Before
	public void open() throws Exception {
		edt(() -> game = new TordaVex());
	}
	@After
	public void close() throws Exception {
		edt(() -> game.dispose());
	}

	void edt(Runnable r) throws Exception {					//プレイヤーの操作はイベントスレッドで
		SwingUtilities.invokeAndWait(r);
	}
	void move(int y){										//フレームにマウス移動を届ける
		// The event is a move to x 300 and the given y, with no modifiers or clicks, dispatched
		// straight to the frame.
		game.dispatchEvent(new MouseEvent(game, MouseEvent.MOUSE_MOVED, 0, 0, 300, y, 0, false));
	}
	void grateAway(){
		// Alternates y just inside topLim and botLim while the round runs; the 1000 cap ends the
		// loop if the round never finishes.
		for(int i = 0; game.state == 1 && i < 1000; i++){
			move(i % 2 == 0 ? game.topLim + 1 : game.botLim - 1);
		}
	}

	@Test
	public void startsOnTheChoiceAndCannotStartWithNothingChosen(){
		assertTrue(game.isVisible());
		assertEquals("大根おろし", game.getTitle());
		String[] names = {"大根", "大根(ロング)", "魚の下ろし", "棚下ろし", "総理下ろし"};
		for(int i = 0; i < names.length; i++){
			// Each button shows the name, a full-width space and 99″99 as its starting record.
			assertEquals(names[i] + "　99″99", game.stageBtn[i].getText());
		}
		assertFalse(game.startBtn.isEnabled());
	}

	@Test
	public void choosingAThingMakesItTheStage() throws Exception {
		edt(() -> game.stageBtn[2].doClick());
		assertEquals(2, game.stage);
		assertTrue(game.startBtn.isEnabled());
	}

	@Test
	public void aRoundGratedAwayKeepsItsTimeAsTheNewRecord() throws Exception {
		edt(() -> { game.stageBtn[0].doClick(); game.startBtn.doClick(); });
		assertTrue(game.timer.isRunning());
		assertTrue(game.cancelBtn.isVisible());
		assertFalse(game.stageBtn[0].isVisible());
		Daikon d = game.daikon[0];
		int full = d.getLen();
		edt(() -> move(game.botLim + 20));					//おろし器の外では削れない
		assertEquals(full, d.getLen());
		// Going from botLim + 20 to botLim - 80 is expected to take 100 times gLen, and the next
		// 50-pixel step 50 times more.
		edt(() -> move(game.botLim - 80));
		assertEquals(full - d.gLen * 100, d.getLen());
		edt(() -> move(game.botLim - 30));
		assertEquals(full - d.gLen * 150, d.getLen());
		edt(this::grateAway);
		assertEquals(2, game.state);
		assertFalse(game.timer.isRunning());
		// The round's mSec becomes the stored time, and the button shows it through timeStr.
		assertEquals(game.mSec, d.getTime());
		assertEquals("大根　" + game.timeStr(game.mSec), game.stageBtn[0].getText());
		assertTrue(game.timeLbl.getText().endsWith(" NEW"));
		assertEquals("もういちど", game.startBtn.getText());
	}

	@Test
	public void cancelGoesBackToTheChoice() throws Exception {
		edt(() -> { game.stageBtn[1].doClick(); game.startBtn.doClick(); game.cancelBtn.doClick(); });
		assertEquals(0, game.state);
		assertFalse(game.timer.isRunning());
		assertTrue(game.stageBtn[1].isVisible());
		assertEquals("ゲームスタート！", game.startBtn.getText());
	}

	@Test
	public void timeUpEndsTheRoundWithNoRecord() throws Exception {
		// Starting mSec at 99900 lets the stopwatch reach its cap within the two-second sleep.
		edt(() -> { game.stageBtn[3].doClick(); game.startBtn.doClick(); game.mSec = 99900; });
		Thread.sleep(2000);									//ストップウォッチが99″99まで進む
		// An empty task waits for pending timer events on the event thread before the checks.
		edt(() -> {});
		assertEquals(2, game.state);
		assertFalse(game.timer.isRunning());
		assertEquals("99″99", game.timeLbl.getText());
		assertEquals(99999, game.daikon[3].getTime());
	}

	@Test
	public void playAgainStartsWithTheWholeThing() throws Exception {
		edt(() -> { game.stageBtn[4].doClick(); game.startBtn.doClick(); });
		int full = game.daikon[4].getLen();
		edt(this::grateAway);
		edt(() -> game.startBtn.doClick());
		assertEquals(1, game.state);
		assertTrue(game.timer.isRunning());
		assertEquals(full, game.daikon[4].getLen());
	}

	@Test
	public void grateTakesOnlyForwardMovesAndNeverGoesBelowZero(){
		Daikon d = game.daikon[0];
		int full = d.getLen();
		d.grate(5);
		assertEquals(full - d.gLen * 5, d.getLen());
		d.grate(0);
		// Zero and negative steps leave the length unchanged, and a step of full clamps it to
		// zero.
		d.grate(-5);
		assertEquals(full - d.gLen * 5, d.getLen());
		d.grate(full);
		assertEquals(0, d.getLen());
	}

	@Test
	public void timeStrShowsSecondsAndHundredths(){
		assertEquals("00″00", game.timeStr(0));
		// 5070 ms gives 5 seconds and 7 hundredths, each padded to two digits.
		assertEquals("05″07", game.timeStr(5070));
		assertEquals("12″34", game.timeStr(12340));
	}
}
