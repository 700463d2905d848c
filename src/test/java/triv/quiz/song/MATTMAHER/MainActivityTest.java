/*
 * Robolectric tests that drive MainActivity only through its views, dialogs, toasts, media player
 * and vibrator. The helpers build the activity, answer the latest name dialog, tap answer buttons
 * chosen by their text and step the paused main looper clock forward. Most tests go through start,
 * then the name dialog, then the begin button. The activity keeps score and player name in static
 * fields, so setUp resets them before each test. Saved names and high scores are read back from
 * storage, which the tests use to imitate a new process.
 */
package triv.quiz.song.MATTMAHER;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * answer() searches these four buttons for the one whose label matches, or does not match, the
	 * correct answer.
	 */
	static final int[] ANSWER_BUTTONS = { R.id.answerButton1, R.id.answerButton2, R.id.answerButton3,
			R.id.answerButton4 };

	@Before
	public void newProcess() {
		// The score and name are static, as they live for one process.
		MainActivity.score = 0;
		MainActivity.playerName = "";
		// Gives every media source a 300 ms duration and no preparation delay, so
		// ShadowMediaPlayer can prepare and play the app's sounds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	MainActivity start() {
		// setup() runs the activity through create, start and resume and makes it visible, so its
		// views and the name dialog exist on return.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	MainActivity startNamed(String name) {
		MainActivity activity = start();
		enterName(name);
		return activity;
	}

	MainActivity beginQuiz() {
		MainActivity activity = startNamed("Ann");
		click(activity, R.id.beginButton);
		return activity;
	}

	void enterName(String name) {
		// This relies on the name dialog being the latest one shown. idle(0) then runs tasks
		// posted by the OK button without moving the clock.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editText1)).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	void idle(long millis) {
		// Moves the main looper clock forward and runs every task that falls due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Taps the button showing the right answer, or one showing a wrong answer. */
	void answer(MainActivity activity, boolean right) {
		String correct = activity.correctAnswers[activity.questionIndex];
		for (int id : ANSWER_BUTTONS) {
			// With right false, the first button whose text differs from the correct answer is
			// tapped. If no button fits, nothing is tapped.
			if (text(activity, id).equals(correct) == right) {
				click(activity, id);
				return;
			}
		}
	}

	void assertPlaying(MainActivity activity, int sound) {
		ShadowMediaPlayer player = shadowOf(activity.mediaPlayer);
		// The expected source is an android.resource URI built from the package name and the raw
		// resource id.
		assertEquals(DataSource.toDataSource("android.resource://triv.quiz.song.MATTMAHER/" + sound), player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
	}

	@Test
	public void startShowsMenuWithoutResumeAndAsksForName() {
		MainActivity activity = start();

		assertEquals(View.INVISIBLE, activity.findViewById(R.id.resumeButton).getVisibility());
		// The score is a float, so zero prints as 0.0.
		assertEquals("SCORE: 0.0", text(activity, R.id.totalScoreTv));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void nameIsSavedAndEmptyNameStoresAnonWhichAsksAgain() {
		startNamed("Ann");
		AlertDialog answered = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New Name: Ann", ShadowToast.getTextOfLatestToast());

		MainActivity.playerName = "";
		// The name is read back from storage, and the old dialog stays the latest, so no new
		// prompt was shown.
		start();
		assertEquals("Ann", MainActivity.playerName);
		assertSame(answered, ShadowAlertDialog.getLatestAlertDialog());

		MainActivity activity = start();
		click(activity, R.id.scoresButton);
		click(activity, R.id.changeNicknameButton);
		// An empty name is stored as Anon. The next start still treats Anon as no name and shows a
		// fresh prompt.
		enterName("");
		answered = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New Name: Anon", ShadowToast.getTextOfLatestToast());
		start();
		assertEquals("Anon", MainActivity.playerName);
		assertNotSame(answered, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void beginShowsFirstQuestionWithItsOptionsAndRunsTheCountdown() {
		MainActivity activity = beginQuiz();

		assertEquals("1 / 56", text(activity, R.id.totalTextView));
		assertEquals(activity.questions[0], text(activity, R.id.questionTextView));
		HashSet<String> shown = new HashSet<String>();
		for (int id : ANSWER_BUTTONS) {
			shown.add(text(activity, id));
		}
		assertEquals(new HashSet<String>(Arrays.asList(activity.answerOptions[0])), shown);
		assertTrue(shown.contains(activity.correctAnswers[0]));

		idle(1000);
		// With time-up reached at 35 s (see timeUpShowsSlowAndCountsWrong), one second leaves 34
		// on the countdown.
		assertEquals("34", text(activity, R.id.countDownTextView));
	}

	@Test
	public void rightAnswerScoresAndWrongAnswerVibratesThenNextQuestionShows() {
		MainActivity activity = beginQuiz();

		answer(activity, true);
		// A second tap during the feedback counts nothing.
		answer(activity, true);
		assertEquals("GOOD!", text(activity, R.id.rightWrongTextViewAnimat));
		assertEquals(1f, MainActivity.score, 0);
		assertPlaying(activity, R.raw.yes);
		// 1100 ms is past the feedback delay. By then the sound player has been released (END) and
		// the next question is showing.
		idle(1100);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
		assertEquals("2 / 56", text(activity, R.id.totalTextView));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.rightWrongTextViewAnimat).getVisibility());

		answer(activity, false);
		assertEquals("NOPE!", text(activity, R.id.rightWrongTextViewAnimat));
		assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		idle(1100);
		assertEquals("3 / 56", text(activity, R.id.totalTextView));
		// Right and wrong counts after one of each.
		assertEquals("1 / 1", text(activity, R.id.correctIncorrectTextView));
		assertEquals("SCORE: 1.0", text(activity, R.id.scoreTextView));
	}

	@Test
	public void timeUpShowsSlowAndCountsWrong() {
		MainActivity activity = beginQuiz();

		// Idling runs a started animation to its end, so the time-up alone is run here.
		idle(34999);
		// 34999 ms stops 1 ms short of the limit.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("SLOW!", text(activity, R.id.rightWrongTextViewAnimat));
		// A tap during the feedback counts nothing.
		answer(activity, true);
		idle(1100);
		assertEquals("2 / 56", text(activity, R.id.totalTextView));
		// The time-up counts as one wrong answer and no right one.
		assertEquals("0 / 1", text(activity, R.id.correctIncorrectTextView));

		// An answer just before the limit stops the countdown.
		idle(34500);
		answer(activity, true);
		idle(1100);
		// The 1100 ms idle crosses the 35 s mark, yet only one wrong answer is counted, so the tap
		// cancelled the countdown.
		assertEquals("3 / 56", text(activity, R.id.totalTextView));
		assertEquals("1 / 1", text(activity, R.id.correctIncorrectTextView));
	}

	@Test
	public void lastAnswerShowsEndScreenWithCountsAndBonusTier() {
		MainActivity activity = beginQuiz();

		// 51 right of 56 is 91%: the 2x bonus.
		for (int i = 0; i < 56; i++) {
			// i % 11 == 2 holds for i = 2, 13, 24, 35 and 46, giving 5 wrong and 51 right.
			answer(activity, i % 11 != 2);
			idle(1100);
		}

		assertEquals("Right Answers - 51", text(activity, R.id.textView7));
		assertEquals("Wrong Answers - 5", text(activity, R.id.textView8));
		// 51 right doubled gives 102. Adding the 51 gives 153 new points, and the new score is
		// 153.0 because the score started at 0.
		assertEquals("BONUS: 102", text(activity, R.id.textView4));
		assertEquals("New Points 153", text(activity, R.id.textView5));
		assertEquals("New Score - 153.0", text(activity, R.id.textView6));
		assertPlaying(activity, R.raw.end);
		// A finished quiz leaves nothing to resume.
		assertFalse(activity.resumeAvailable);
	}

	@Test
	public void backDuringQuizOffersResumeOfTheSameQuestion() {
		MainActivity activity = beginQuiz();
		answer(activity, true);
		idle(1100);
		String question = text(activity, R.id.questionTextView);

		// A down and up pair makes one full back press. isFinishing being false shows the activity
		// handles it instead of closing.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.resumeButton).getVisibility());

		click(activity, R.id.resumeButton);
		assertEquals(question, text(activity, R.id.questionTextView));
		// Resume returns to the question left, still the second.
		assertEquals("2 / 56", text(activity, R.id.totalTextView));
	}

	@Test
	public void helpShowsAndMenuButtonReturns() {
		MainActivity activity = startNamed("Ann");
		click(activity, R.id.helpButton);
		// The help layout replaces the menu, so the menu's score view is gone.
		assertNull(activity.findViewById(R.id.totalScoreTv));

		click(activity, R.id.menuButton);
		assertNotNull(activity.findViewById(R.id.totalScoreTv));
	}

	@Test
	public void highScoresKeepEachPlayersBestScoreHighestFirst() {
		MainActivity activity = startNamed("Ann");
		MainActivity.score = 12;
		click(activity, R.id.scoresButton);
		// The round trip through the scores screen stores 12 under Ann.
		click(activity, R.id.menuButton);

		// A new process starts from a score of 0, which must not lower the saved best.
		MainActivity.score = 0;
		activity = start();
		click(activity, R.id.scoresButton);
		assertEquals("1. Ann - 12.0", text(activity, R.id.highScoresTextView));
		// The button label shows the current name on its third line.
		assertEquals("Change\nName\n(Ann)", text(activity, R.id.changeNicknameButton));

		MainActivity.score = 9;
		click(activity, R.id.changeNicknameButton);
		enterName("Bob");
		click(activity, R.id.scoresButton);
		// Bob's 9 goes into a second entry, listed below Ann's higher score.
		assertEquals("1. Ann - 12.0\n2. Bob - 9.0", text(activity, R.id.highScoresTextView));
	}

	@Test
	public void moreAppsOpensTheStoreLink() {
		MainActivity activity = startNamed("Ann");
		click(activity, R.id.moreAppsButton);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The more-apps button fires ACTION_VIEW at a fixed store developer URL.
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Example Quiz Studio"), intent.getData());
	}
}
