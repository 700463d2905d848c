/*
 * Runs a timed multiple-choice quiz inside one activity, swapping whole layouts with
 * setContentView for the menu, quiz, help, score and end screens. onCreate loads saved high scores
 * and the player name, then shows the menu. startQuiz loads the questions, shuffles them, and
 * calls showQuestion. Each answer tap or timer expiry updates the counts and starts a short
 * animation. When that animation ends, the next question or the end screen is shown. The question
 * arrays, questionIndex, the counts, answerTaken, the single countDownTimer and the static score
 * and playerName are all shared state. StartApp ads are shown every few questions, and the name is
 * kept in a private file.
 */
package triv.quiz.song.MATTMAHER;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Random;

public class MainActivity extends Activity {

	/**
	 * Static, so it outlives this instance. It is looked up again each time showMainMenu inflates
	 * the menu layout, because setContentView replaces every view.
	 */
	static TextView totalScoreView;
	/**
	 * Gains 1 per correct answer and the bonus in showEndGame. Nothing in this class resets it, so
	 * it keeps growing across quizzes while the process lives. It is passed to highScoreStore as a
	 * string such as "12.0".
	 */
	static float score = 0;
	/**
	 * An empty string means no saved name was read. "Anon" is stored when the dialog is confirmed
	 * empty. onCreate prompts again in both cases.
	 */
	static String playerName = "";

	static Context appContext;

	// SCREEN_STATES:
	// Main Menu = 0
	// Quiz, help and scores = 1

	CountDownTimer countDownTimer;
	/**
	 * Holds only the most recently created player, because each play method overwrites it.
	 */
	MediaPlayer mediaPlayer;

	private StartAppAd startAppAd = new StartAppAd(this);

	/**
	 * questionIndex is -1 before the first question, because showQuestion increments it before
	 * use. answerIndex is the button position 0 to 3 that was tapped. wrongCount includes
	 * timeouts.
	 */
	int questionIndex, answerIndex, wrongCount, correctCount;
	/**
	 * Becomes true after startQuiz and false in showEndGame. showMainMenu reads it to show or hide
	 * the resume button. It lives only in memory.
	 */
	boolean resumeAvailable;
	// Set once the current question is answered or timed out, so later taps count nothing.
	boolean answerTaken;

	HighScoreStore highScoreStore;

	// Developer ID
	final String developerId = "XXXXXXXXX";
	// App ID
	final String appId = "0000000000";

	/**
	 * Starts at 100 only to size the arrays below, which are built at field initialisation.
	 * loadQuestions then lowers it to 56. From then on, shuffling, the progress text, the end
	 * check and the bonus ratio all use 56, while the arrays keep 100 rows.
	 */
	int questionCount = 100;
	/**
	 * One row of four option strings per question. In every loaded row, column 0 equals
	 * correctAnswers for that row. The button order comes from answerOrder, and correctness is
	 * decided by string equality rather than by column.
	 */
	String[][] answerOptions = new String[questionCount][4];
	String[] correctAnswers = new String[questionCount];
	String[] questions = new String[questionCount];
	/**
	 * A permutation of 0 to 3: answerOrder[b] is the option column shown on button b+1.
	 */
	int[] answerOrder = new int[4];
	/**
	 * Only onBackPressed reads it: in state 1, back returns to the menu instead of leaving the
	 * activity.
	 */
	int screenState = 0;
	/**
	 * The per-question limit: startCountdown multiplies it by 1000 to get 35,000 ms.
	 */
	final int timeLimitSeconds = 35;

	/**
	 * Builds a random permutation by rejection: each slot redraws until it gets a value not taken
	 * by earlier slots. For example, drawing 2 and then 2, 0 gives answerOrder [2,0,…]. The third
	 * slot then rejects 2 and 0 until it draws 3 or 1, and the last slot loops until it hits the
	 * one value left.
	 */
	void shuffleAnswerOrder() {
		int answerOptionIndex;
		answerOptionIndex = new Random().nextInt(4);
		answerOrder[0] = answerOptionIndex;

		do {
			// Each draw creates a new Random. The loop ends because at least one unused value
			// remains in 0 to 3.
			answerOptionIndex = new Random().nextInt(4);
		} while (answerOptionIndex == answerOrder[0]);

		answerOrder[1] = answerOptionIndex;

		do {
			answerOptionIndex = new Random().nextInt(4);
		} while (answerOptionIndex == answerOrder[0]
				|| answerOptionIndex == answerOrder[1]);

		answerOrder[2] = answerOptionIndex;

		do {
			answerOptionIndex = new Random().nextInt(4);
		} while (answerOptionIndex == answerOrder[0]
				|| answerOptionIndex == answerOrder[1]
				|| answerOptionIndex == answerOrder[2]);

		answerOrder[3] = answerOptionIndex;
	}

	/**
	 * Refills every row in its original order. startQuiz calls it before shuffleQuestions, so each
	 * new quiz starts from unshuffled data instead of reshuffling the previous order.
	 */
	void loadQuestions() {

		// Each entry sets three aligned things at the same index: the correct answer, the question
		// text and four options. shuffleQuestions keeps them aligned by swapping all of them
		// together.
		correctAnswers[0] = "Welcome To Life (album)";
		questions[0] = "Which MATT MAHER album does the song \"Jericho\" belong to?";

		answerOptions[0][0] = "Welcome To Life (album)";
		answerOptions[0][1] = "Overflow (album)";
		answerOptions[0][2] = "The End And The Beginning (album)";
		answerOptions[0][3] = "Empty & Beautiful (album)";

		correctAnswers[1] = "New State Of Mind";
		questions[1] = "Which MATT MAHER Song belongs to the album \"The Love In Between (album)\"?";

		answerOptions[1][0] = "New State Of Mind";
		answerOptions[1][1] = "Wonderful To Me";
		answerOptions[1][2] = "Timeless";
		answerOptions[1][3] = "You Know Who I Am";

		correctAnswers[2] = "Love Has Come";
		questions[2] = "What is the first song on the album \"The End And The Beginning (album)\"?";

		answerOptions[2][0] = "Love Has Come";
		answerOptions[2][1] = "Kyrie";
		answerOptions[2][2] = "Just Like You";
		answerOptions[2][3] = "Better Is One Day";

		correctAnswers[3] = "The End And The Beginning";
		questions[3] = "What is the last song on the album \"The End And The Beginning (album)\"?";

		answerOptions[3][0] = "The End And The Beginning";
		answerOptions[3][1] = "You Know Who I Am";
		answerOptions[3][2] = "Your Love Is Extravagant";
		answerOptions[3][3] = "Lamb Of God";

		correctAnswers[4] = "Just Like You";
		questions[4] = "Match the Lyrics to the song: \"nna be holy, just like You I wanna go where You lead me to With reckless abandon to Your truth I wan...\"";

		answerOptions[4][0] = "Just Like You";
		answerOptions[4][1] = "The Spirit And The Bride";
		answerOptions[4][2] = "Rise Up";
		answerOptions[4][3] = "Hold Us Together";

		correctAnswers[5] = "2001";
		questions[5] = "What year was the album \"The End And The Beginning (album)\" released?";

		answerOptions[5][0] = "2001";
		answerOptions[5][1] = "1999";
		answerOptions[5][2] = "1997";
		answerOptions[5][3] = "2002";

		correctAnswers[6] = "12";
		questions[6] = "How many songs are on the album \"The End And The Beginning (album)\"?";

		answerOptions[6][0] = "12";
		answerOptions[6][1] = "11";
		answerOptions[6][2] = "8";
		answerOptions[6][3] = "6";

		correctAnswers[7] = "Overflow (album)";
		questions[7] = "Which MATT MAHER album does the song \"Behold The Lamb Of God\" belong to?";

		answerOptions[7][0] = "Overflow (album)";
		answerOptions[7][1] = "Empty & Beautiful (album)";
		answerOptions[7][2] = "Welcome To Life (album)";
		answerOptions[7][3] = "The End And The Beginning (album)";

		correctAnswers[8] = "Behold The Lamb Of God";
		questions[8] = "Which MATT MAHER Song belongs to the album \"Overflow (album)\"?";

		answerOptions[8][0] = "Behold The Lamb Of God";
		answerOptions[8][1] = "The Spirit And The Bride";
		answerOptions[8][2] = "Garden";
		answerOptions[8][3] = "Sophia";

		correctAnswers[9] = "Welcome To Life";
		questions[9] = "What is the first song on the album \"Welcome To Life (album)\"?";

		answerOptions[9][0] = "Welcome To Life";
		answerOptions[9][1] = "All Glory To God";
		answerOptions[9][2] = "Your Grace Is Enough";
		answerOptions[9][3] = "40 Days";

		correctAnswers[10] = "Lead Me Home";
		questions[10] = "What is the last song on the album \"Welcome To Life (album)\"?";

		answerOptions[10][0] = "Lead Me Home";
		answerOptions[10][1] = "I Love You, Lord";
		answerOptions[10][2] = "Set Me As A Seal";
		answerOptions[10][3] = "Sophia";

		correctAnswers[11] = "You Are The Lord";
		questions[11] = "Match the Lyrics to the song: \"e you are the Lord and there is no other You're my God and I'm not ashamed I'll stand for you when t...\"";

		answerOptions[11][0] = "You Are The Lord";
		answerOptions[11][1] = "Great Things";
		answerOptions[11][2] = "Void";
		answerOptions[11][3] = "I Rejoice";

		correctAnswers[12] = "2003";
		questions[12] = "What year was the album \"Welcome To Life (album)\" released?";

		answerOptions[12][0] = "2003";
		answerOptions[12][1] = "2005";
		answerOptions[12][2] = "2007";
		answerOptions[12][3] = "2009";

		correctAnswers[13] = "12";
		questions[13] = "How many songs are on the album \"Welcome To Life (album)\"?";

		answerOptions[13][0] = "12";
		answerOptions[13][1] = "10";
		answerOptions[13][2] = "9";
		answerOptions[13][3] = "13";

		correctAnswers[14] = "The End And The Beginning (album)";
		questions[14] = "Which MATT MAHER album does the song \"You Know Who I Am\" belong to?";

		answerOptions[14][0] = "The End And The Beginning (album)";
		answerOptions[14][1] = "Empty & Beautiful (album)";
		answerOptions[14][2] = "Alive Again (album)";
		answerOptions[14][3] = "Welcome To Life (album)";

		correctAnswers[15] = "You Were On The Cross";
		questions[15] = "Which MATT MAHER Song belongs to the album \"Alive Again (album)\"?";

		answerOptions[15][0] = "You Were On The Cross";
		answerOptions[15][1] = "I Love You, Lord";
		answerOptions[15][2] = "40 Days";
		answerOptions[15][3] = "The End And The Beginning";

		correctAnswers[16] = "Resurrection Day";
		questions[16] = "What is the first song on the album \"Overflow (album)\"?";

		answerOptions[16][0] = "Resurrection Day";
		answerOptions[16][1] = "For Your Glory";
		answerOptions[16][2] = "Overflow";
		answerOptions[16][3] = "Come To The Water";

		correctAnswers[17] = "Timeless";
		questions[17] = "What is the last song on the album \"Overflow (album)\"?";

		answerOptions[17][0] = "Timeless";
		answerOptions[17][1] = "Adoration";
		answerOptions[17][2] = "Behold The Lamb Of God";
		answerOptions[17][3] = "Alive In You";

		correctAnswers[18] = "Your Love Is Extravagant";
		questions[18] = "Match the Lyrics to the song: \"ad wide in the arms of Christ there's a love that covers sin No greater love have I ever known; You ...\"";

		answerOptions[18][0] = "Your Love Is Extravagant";
		answerOptions[18][1] = "Rise Up";
		answerOptions[18][2] = "Leave A Light On";
		answerOptions[18][3] = "Letting Go";

		correctAnswers[19] = "2006";
		questions[19] = "What year was the album \"Overflow (album)\" released?";

		answerOptions[19][0] = "2006";
		answerOptions[19][1] = "2004";
		answerOptions[19][2] = "2002";
		answerOptions[19][3] = "2000";

		correctAnswers[20] = "11";
		questions[20] = "How many songs are on the album \"Overflow (album)\"?";

		answerOptions[20][0] = "11";
		answerOptions[20][1] = "13";
		answerOptions[20][2] = "14";
		answerOptions[20][3] = "17";

		correctAnswers[21] = "The End And The Beginning (album)";
		questions[21] = "Which MATT MAHER album does the song \"You Know Who I Am\" belong to?";

		answerOptions[21][0] = "The End And The Beginning (album)";
		answerOptions[21][1] = "The Love In Between (album)";
		answerOptions[21][2] = "Empty & Beautiful (album)";
		answerOptions[21][3] = "Welcome To Life (album)";

		correctAnswers[22] = "As It Is In Heaven";
		questions[22] = "Which MATT MAHER Song belongs to the album \"Empty & Beautiful (album)\"?";

		answerOptions[22][0] = "As It Is In Heaven";
		answerOptions[22][1] = "Behold The Lamb Of God";
		answerOptions[22][2] = "Set Me As A Seal";
		answerOptions[22][3] = "Love Comes Down";

		correctAnswers[23] = "Your Grace Is Enough";
		questions[23] = "What is the first song on the album \"Empty & Beautiful (album)\"?";

		answerOptions[23][0] = "Your Grace Is Enough";
		answerOptions[23][1] = "Look Like A Fool";
		answerOptions[23][2] = "For Your Glory";
		answerOptions[23][3] = "As It Is In Heaven";

		correctAnswers[24] = "Empty & Beautiful";
		questions[24] = "What is the last song on the album \"Empty & Beautiful (album)\"?";

		answerOptions[24][0] = "Empty & Beautiful";
		answerOptions[24][1] = "Lay It Down";
		answerOptions[24][2] = "Unwavering";
		answerOptions[24][3] = "Shine Like The Son";

		correctAnswers[25] = "2008";
		questions[25] = "What year was the album \"Empty & Beautiful (album)\" released?";

		answerOptions[25][0] = "2008";
		answerOptions[25][1] = "2007";
		answerOptions[25][2] = "2004";
		answerOptions[25][3] = "2003";

		correctAnswers[26] = "12";
		questions[26] = "How many songs are on the album \"Empty & Beautiful (album)\"?";

		answerOptions[26][0] = "12";
		answerOptions[26][1] = "11";
		answerOptions[26][2] = "8";
		answerOptions[26][3] = "14";

		correctAnswers[27] = "Welcome To Life (album)";
		questions[27] = "Which MATT MAHER album does the song \"Set Me As A Seal\" belong to?";

		answerOptions[27][0] = "Welcome To Life (album)";
		answerOptions[27][1] = "Overflow (album)";
		answerOptions[27][2] = "The End And The Beginning (album)";
		answerOptions[27][3] = "The Love In Between (album)";

		correctAnswers[28] = "The Heart Of Worship";
		questions[28] = "Which MATT MAHER Song belongs to the album \"The End And The Beginning (album)\"?";

		answerOptions[28][0] = "The Heart Of Worship";
		answerOptions[28][1] = "Great Things";
		answerOptions[28][2] = "Sophia";
		answerOptions[28][3] = "Rise Up";

		correctAnswers[29] = "Alive Again";
		questions[29] = "What is the first song on the album \"Alive Again (album)\"?";

		answerOptions[29][0] = "Alive Again";
		answerOptions[29][1] = "Shout Of The King";
		answerOptions[29][2] = "Sing Over Your Children";
		answerOptions[29][3] = "Hold Us Together";

		correctAnswers[30] = "Garden";
		questions[30] = "What is the last song on the album \"Alive Again (album)\"?";

		answerOptions[30][0] = "Garden";
		answerOptions[30][1] = "Christ Is Risen";
		answerOptions[30][2] = "You Were On The Cross";
		answerOptions[30][3] = "Letting Go";

		correctAnswers[31] = "2009";
		questions[31] = "What year was the album \"Alive Again (album)\" released?";

		answerOptions[31][0] = "2009";
		answerOptions[31][1] = "2011";
		answerOptions[31][2] = "2012";
		answerOptions[31][3] = "2014";

		correctAnswers[32] = "12";
		questions[32] = "How many songs are on the album \"Alive Again (album)\"?";

		answerOptions[32][0] = "12";
		answerOptions[32][1] = "13";
		answerOptions[32][2] = "16";
		answerOptions[32][3] = "17";

		correctAnswers[33] = "Overflow (album)";
		questions[33] = "Which MATT MAHER album does the song \"Overflow\" belong to?";

		answerOptions[33][0] = "Overflow (album)";
		answerOptions[33][1] = "Alive Again (album)";
		answerOptions[33][2] = "Welcome To Life (album)";
		answerOptions[33][3] = "Empty & Beautiful (album)";

		correctAnswers[34] = "Better Is One Day";
		questions[34] = "Which MATT MAHER Song belongs to the album \"The End And The Beginning (album)\"?";

		answerOptions[34][0] = "Better Is One Day";
		answerOptions[34][1] = "Alive In You";
		answerOptions[34][2] = "Shout Of The King";
		answerOptions[34][3] = "Behold The Lamb Of God";

		correctAnswers[35] = "Rise Up";
		questions[35] = "What is the first song on the album \"The Love In Between (album)\"?";

		answerOptions[35][0] = "Rise Up";
		answerOptions[35][1] = "Turn Around";
		answerOptions[35][2] = "Heaven Help Me";
		answerOptions[35][3] = "Every Little Prison (Deliver Me)";

		correctAnswers[36] = "The Spirit And The Bride";
		questions[36] = "What is the last song on the album \"The Love In Between (album)\"?";

		answerOptions[36][0] = "The Spirit And The Bride";
		answerOptions[36][1] = "Everything And Nothing";
		answerOptions[36][2] = "My Only Love";
		answerOptions[36][3] = "New State Of Mind";

		correctAnswers[37] = "2011";
		questions[37] = "What year was the album \"The Love In Between (album)\" released?";

		answerOptions[37][0] = "2011";
		answerOptions[37][1] = "2012";
		answerOptions[37][2] = "2014";
		answerOptions[37][3] = "2017";

		correctAnswers[38] = "12";
		questions[38] = "How many songs are on the album \"The Love In Between (album)\"?";

		answerOptions[38][0] = "12";
		answerOptions[38][1] = "10";
		answerOptions[38][2] = "13";
		answerOptions[38][3] = "16";

		correctAnswers[39] = "Overflow (album)";
		questions[39] = "Which MATT MAHER album does the song \"Timeless\" belong to?";

		answerOptions[39][0] = "Overflow (album)";
		answerOptions[39][1] = "Welcome To Life (album)";
		answerOptions[39][2] = "The Love In Between (album)";
		answerOptions[39][3] = "The End And The Beginning (album)";

		correctAnswers[40] = "Isaiah 61";
		questions[40] = "Which MATT MAHER Song belongs to the album \"Welcome To Life (album)\"?";

		answerOptions[40][0] = "Isaiah 61";
		answerOptions[40][1] = "Flesh And Bone";
		answerOptions[40][2] = "Resurrection Day";
		answerOptions[40][3] = "Alive Again";

		correctAnswers[41] = "The Love In Between (album)";
		questions[41] = "Which MATT MAHER album does the song \"On My Way\" belong to?";

		answerOptions[41][0] = "The Love In Between (album)";
		answerOptions[41][1] = "Alive Again (album)";
		answerOptions[41][2] = "The End And The Beginning (album)";
		answerOptions[41][3] = "Empty & Beautiful (album)";

		correctAnswers[42] = "Every Little Prison (Deliver Me)";
		questions[42] = "Which MATT MAHER Song belongs to the album \"The Love In Between (album)\"?";

		answerOptions[42][0] = "Every Little Prison (Deliver Me)";
		answerOptions[42][1] = "Behold The Lamb Of God";
		answerOptions[42][2] = "Better Is One Day";
		answerOptions[42][3] = "All Glory To God";

		correctAnswers[43] = "Empty & Beautiful (album)";
		questions[43] = "Which MATT MAHER album does the song \"Lay It Down\" belong to?";

		answerOptions[43][0] = "Empty & Beautiful (album)";
		answerOptions[43][1] = "Overflow (album)";
		answerOptions[43][2] = "Alive Again (album)";
		answerOptions[43][3] = "The Love In Between (album)";

		correctAnswers[44] = "Look Like A Fool";
		questions[44] = "Which MATT MAHER Song belongs to the album \"Empty & Beautiful (album)\"?";

		answerOptions[44][0] = "Look Like A Fool";
		answerOptions[44][1] = "Heaven And Earth";
		answerOptions[44][2] = "Adoration";
		answerOptions[44][3] = "My Only Love";

		correctAnswers[45] = "Welcome To Life (album)";
		questions[45] = "Which MATT MAHER album does the song \"Set Me As A Seal\" belong to?";

		answerOptions[45][0] = "Welcome To Life (album)";
		answerOptions[45][1] = "Empty & Beautiful (album)";
		answerOptions[45][2] = "Alive Again (album)";
		answerOptions[45][3] = "The End And The Beginning (album)";

		correctAnswers[46] = "Void";
		questions[46] = "Which MATT MAHER Song belongs to the album \"Welcome To Life (album)\"?";

		answerOptions[46][0] = "Void";
		answerOptions[46][1] = "As It Is In Heaven";
		answerOptions[46][2] = "Your Grace Is Enough";
		answerOptions[46][3] = "Sing Over Your Children";

		correctAnswers[47] = "Welcome To Life (album)";
		questions[47] = "Which MATT MAHER album does the song \"Void\" belong to?";

		answerOptions[47][0] = "Welcome To Life (album)";
		answerOptions[47][1] = "Overflow (album)";
		answerOptions[47][2] = "The End And The Beginning (album)";
		answerOptions[47][3] = "Empty & Beautiful (album)";

		correctAnswers[48] = "Shine Like The Son";
		questions[48] = "Which MATT MAHER Song belongs to the album \"Empty & Beautiful (album)\"?";

		answerOptions[48][0] = "Shine Like The Son";
		answerOptions[48][1] = "Flesh And Bone";
		answerOptions[48][2] = "New State Of Mind";
		answerOptions[48][3] = "Unwavering";

		correctAnswers[49] = "The Love In Between (album)";
		questions[49] = "Which MATT MAHER album does the song \"My Only Love\" belong to?";

		answerOptions[49][0] = "The Love In Between (album)";
		answerOptions[49][1] = "Alive Again (album)";
		answerOptions[49][2] = "The End And The Beginning (album)";
		answerOptions[49][3] = "Empty & Beautiful (album)";

		correctAnswers[50] = "Adoration";
		questions[50] = "Which MATT MAHER Song belongs to the album \"Overflow (album)\"?";

		answerOptions[50][0] = "Adoration";
		answerOptions[50][1] = "Isaiah 61";
		answerOptions[50][2] = "I Love You, Lord";
		answerOptions[50][3] = "Litany";

		correctAnswers[51] = "Empty & Beautiful (album)";
		questions[51] = "Which MATT MAHER album does the song \"I Rejoice\" belong to?";

		answerOptions[51][0] = "Empty & Beautiful (album)";
		answerOptions[51][1] = "The End And The Beginning (album)";
		answerOptions[51][2] = "Alive Again (album)";
		answerOptions[51][3] = "The Love In Between (album)";

		correctAnswers[52] = "For Your Glory";
		questions[52] = "Which MATT MAHER Song belongs to the album \"Empty & Beautiful (album)\"?";

		answerOptions[52][0] = "For Your Glory";
		answerOptions[52][1] = "I Love You, Lord";
		answerOptions[52][2] = "The End And The Beginning";
		answerOptions[52][3] = "Turn Around";

		correctAnswers[53] = "Overflow (album)";
		questions[53] = "Which MATT MAHER album does the song \"Behold The Lamb Of God\" belong to?";

		answerOptions[53][0] = "Overflow (album)";
		answerOptions[53][1] = "Empty & Beautiful (album)";
		answerOptions[53][2] = "Alive Again (album)";
		answerOptions[53][3] = "The End And The Beginning (album)";

		correctAnswers[54] = "On My Way";
		questions[54] = "Which MATT MAHER Song belongs to the album \"The Love In Between (album)\"?";

		answerOptions[54][0] = "On My Way";
		answerOptions[54][1] = "You Know Who I Am";
		answerOptions[54][2] = "Resurrection Day";
		answerOptions[54][3] = "For Your Glory";

		correctAnswers[55] = "The Love In Between (album)";
		questions[55] = "Which MATT MAHER album does the song \"On My Way\" belong to?";

		answerOptions[55][0] = "The Love In Between (album)";
		answerOptions[55][1] = "Overflow (album)";
		answerOptions[55][2] = "Alive Again (album)";
		answerOptions[55][3] = "The End And The Beginning (album)";

		correctAnswers[56] = "Wonderful To Me";
		questions[56] = "Which MATT MAHER Song belongs to the album \"The End And The Beginning (album)\"?";

		answerOptions[56][0] = "Wonderful To Me";
		answerOptions[56][1] = "Alive Again";
		answerOptions[56][2] = "Heaven Help Me";
		answerOptions[56][3] = "You Were On The Cross";

		// TOTAL_QUESTIONS:

		questionCount = 56;
	}

	/**
	 * The order matters here. The high scores and the name are loaded before the menu, whose
	 * showMainMenu saves the score under playerName.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A static handle to this activity, assigned before any other step.
		appContext = this;

		highScoreStore = new HighScoreStore();
		// Loaded once at start and again whenever the score screen opens.
		highScoreStore.load();

		// loadName returns an empty string if the file is missing or empty, which leads to the
		// prompt below.
		playerName = loadName();

		if (playerName.equals("") || playerName.equals("Anon")) {
			// The dialog is not cancelable, so the menu stays behind it until OK is pressed.
			promptForName();
		}

		// The ad SDK is initialised before the menu and splash, so the later ad calls have an
		// initialised SDK.
		StartAppSDK.init(this, developerId, appId, true);

		showMainMenu();

		// The splash is requested after the menu layout is set, so the menu is what remains
		// underneath.
		StartAppAd.showSplash(this, savedInstanceState);
	}

	/**
	 * Order matters: the questions are loaded, then shuffled, then questionIndex is set to -1 so
	 * that showQuestion's pre-increment lands on index 0. The counts are reset, but score is not.
	 */
	void startQuiz() {
		setContentView(R.layout.trivia_quiz);
		loadQuestions();
		shuffleQuestions();
		screenState = 1;
		questionIndex = -1;
		correctCount = 0;
		wrongCount = 0;
		showQuestion();
		// Set after the first question is shown, so leaving to the menu from now on reveals the
		// resume button.
		resumeAvailable = true;
	}

	/**
	 * Re-inflates the quiz layout, then steps questionIndex back one. showQuestion's increment
	 * therefore redisplays the question that was on screen, with a new answer order and a fresh 35
	 * s timer. For example, leaving at index 4 shows index 4 again. The counts are kept.
	 */
	void resumeQuiz() {
		setContentView(R.layout.trivia_quiz);
		screenState = 1;
		questionIndex--;
		showQuestion();
	}

	/**
	 * Looks up all views on every call because resumeQuiz and startQuiz replace the layout. The
	 * callers check that questionIndex is below questionCount - 1 before calling again.
	 */
	void showQuestion() {
		// The option order is reshuffled for each question. Calling this before the increment does
		// not matter, since the order does not depend on the index.
		shuffleAnswerOrder();

		questionIndex++;
		answerIndex = 0;
		// Clearing the flag re-enables the four answer buttons for the new question.
		answerTaken = false;

		TextView questionTextView = (TextView) findViewById(R.id.questionTextView);
		TextView correctIncorrectTextView = (TextView) findViewById(R.id.correctIncorrectTextView);
		TextView totalTextView = (TextView) findViewById(R.id.totalTextView);
		TextView scoreTextView = (TextView) findViewById(R.id.scoreTextView);
		Button answerButton1 = (Button) findViewById(R.id.answerButton1);
		Button answerButton2 = (Button) findViewById(R.id.answerButton2);
		Button answerButton3 = (Button) findViewById(R.id.answerButton3);
		Button answerButton4 = (Button) findViewById(R.id.answerButton4);

		// Setup the text
		questionTextView.setText(questions[questionIndex]);
		answerButton1.setText(answerOptions[questionIndex][answerOrder[0]]);
		answerButton2.setText(answerOptions[questionIndex][answerOrder[1]]);
		answerButton3.setText(answerOptions[questionIndex][answerOrder[2]]);
		answerButton4.setText(answerOptions[questionIndex][answerOrder[3]]);

		// Shows the right count in green and the wrong count in red, separated by a slash, through
		// Html.fromHtml.
		correctIncorrectTextView.setText(Html.fromHtml("<font color=\"#00FF44\">" + correctCount + "</font>"
				+ " / " + "<font color=\"#FF4400\">" + wrongCount + "</font>"));
		// A one-based progress count: questionIndex 0 shows "1 / 56".
		totalTextView.setText((questionIndex + 1) + " / " + questionCount);
		// score is a float, so this shows "SCORE: 3.0" rather than "3".
		scoreTextView.setText("SCORE: " + score);

		// On the first question countDownTimer is still null, and the failed cancel is swallowed.
		// Later calls stop the previous timer so that two timers never tick at once.
		try {
			countDownTimer.cancel();
		} catch (Exception e) {
		}
		startCountdown();
	}

	public void beginTheQuizButton(View view) {
		startQuiz();
	}

	public void resumeTheQuizButton(View view) {
		resumeQuiz();
	}

	/**
	 * State 1 makes back return to the menu from help.
	 */
	public void openTheHelpScreenButton(View view) {
		screenState = 1;
		setContentView(R.layout.help);
	}

	/**
	 * Also serves as the exit path from a running quiz. The timer is cancelled so that a pending
	 * onFinish does not call showTimeUp on the menu layout.
	 */
	void showMainMenu() {
		setContentView(R.layout.activity_main);

		totalScoreView = (TextView) findViewById(R.id.totalScoreTv);
		Button resumeButton = (Button) findViewById(R.id.resumeButton);
		// INVISIBLE keeps the button's space in the layout, unlike GONE.
		if (resumeAvailable) {
			resumeButton.setVisibility(View.VISIBLE);
		} else {
			resumeButton.setVisibility(View.INVISIBLE);
		}

		// The same null-tolerant cancel as in showQuestion, needed because the menu can be shown
		// before any timer exists.
		try {
			countDownTimer.cancel();
		} catch (Exception e) {
		}

		// Save the HighScore
		highScoreStore.saveScore(playerName, "" + score, HighScoreStore.currentScoreTable());

		screenState = 0;
	}

	/**
	 * The caller has already increased wrongCount. Setting answerTaken first makes taps during the
	 * animation return early. Cancelling the timer stops onFinish from also firing showTimeUp for
	 * this question.
	 */
	void showWrongAnswer() {
		answerTaken = true;
		countDownTimer.cancel();

		Animation enlargeFade = AnimationUtils.loadAnimation(this, R.anim.animationrightwrong);
		enlargeFade.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// An interstitial appears after every third question on a wrong answer:
				// questionIndex 2, 5, 8 map to questions 3, 6, 9.
				if ((questionIndex + 1) % 3 == 0) {
					showInterstitialAd();
				}
				TextView rightWrongTextViewAnimat = (TextView) findViewById(R.id.rightWrongTextViewAnimat);
				rightWrongTextViewAnimat.setVisibility(View.INVISIBLE);

				// With 56 questions, index 55 is the last one, so 55 < 55 is false and the end
				// screen follows.
				if (questionIndex < questionCount - 1) {
					showQuestion();
				} else {
					showEndGame();
				}
			}
		});

		enlargeFade.reset();
		// The animation listener must be set before startAnimation, so onAnimationEnd fires for
		// this run. clearAnimation drops any animation still attached to the view.
		TextView rightWrongTextViewAnimat = (TextView) findViewById(R.id.rightWrongTextViewAnimat);
		rightWrongTextViewAnimat.setTextColor(Color.RED);
		rightWrongTextViewAnimat.setText("NOPE!");
		rightWrongTextViewAnimat.setVisibility(View.VISIBLE);
		rightWrongTextViewAnimat.clearAnimation();
		rightWrongTextViewAnimat.startAnimation(enlargeFade);

		// Both the wrong-answer and timeout paths vibrate. A correct answer plays a sound instead.
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrate for 750 milliseconds
		v.vibrate(750);
	}

	/**
	 * Same flow as showWrongAnswer, except that it plays the yes sound, shows "GOOD!" in green and
	 * uses a seven-question ad interval.
	 */
	void showCorrectAnswer() {
		answerTaken = true;
		countDownTimer.cancel();
		playYesSound();
		Animation enlargeFade = AnimationUtils.loadAnimation(this, R.anim.animationrightwrong);
		enlargeFade.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// An interstitial appears after questions 7, 14, 21 and so on.
				if ((questionIndex + 1) % 7 == 0) {
					showInterstitialAd();
				}
				TextView rightWrongTextViewAnimat = (TextView) findViewById(R.id.rightWrongTextViewAnimat);
				rightWrongTextViewAnimat.setVisibility(View.INVISIBLE);

				if (questionIndex < questionCount - 1) {
					showQuestion();
				} else {
					showEndGame();
				}
			}
		});

		enlargeFade.reset();
		TextView rightWrongTextViewAnimat = (TextView) findViewById(R.id.rightWrongTextViewAnimat);
		rightWrongTextViewAnimat.setTextColor(Color.GREEN);
		rightWrongTextViewAnimat.setText("GOOD!");
		rightWrongTextViewAnimat.setVisibility(View.VISIBLE);
		rightWrongTextViewAnimat.clearAnimation();
		rightWrongTextViewAnimat.startAnimation(enlargeFade);
	}

	/**
	 * Called from the timer's onFinish, so the timer has already ended and is not cancelled here.
	 * Unlike the button paths, this method increments wrongCount itself, because no tap handler
	 * ran.
	 */
	void showTimeUp() {
		// Blocks any tap that arrives during the timeout animation from scoring this question
		// again.
		answerTaken = true;
		Animation enlargeFade = AnimationUtils.loadAnimation(this, R.anim.animationrightwrong);
		enlargeFade.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Uses the same every-seventh-question ad interval as a correct answer.
				if ((questionIndex + 1) % 7 == 0) {
					showInterstitialAd();
				}
				TextView rightWrongTextViewAnimat = (TextView) findViewById(R.id.rightWrongTextViewAnimat);
				rightWrongTextViewAnimat.setVisibility(View.INVISIBLE);

				if (questionIndex < questionCount - 1) {
					showQuestion();
				} else {
					showEndGame();
				}
			}
		});

		enlargeFade.reset();
		TextView rightWrongTextViewAnimat = (TextView) findViewById(R.id.rightWrongTextViewAnimat);
		rightWrongTextViewAnimat.setTextColor(Color.RED);
		rightWrongTextViewAnimat.setText("SLOW!");
		rightWrongTextViewAnimat.setVisibility(View.VISIBLE);
		rightWrongTextViewAnimat.clearAnimation();
		rightWrongTextViewAnimat.startAnimation(enlargeFade);

		// Wrong
		wrongCount++;

		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrate for 750 milliseconds
		v.vibrate(750);

	}

	/**
	 * Clears resumeAvailable so the menu hides the resume button once a quiz is finished.
	 */
	void showEndGame() {
		resumeAvailable = false;
		setContentView(R.layout.end_game);

		TextView totalCorrectTextView = (TextView) findViewById(R.id.textView7);
		TextView totalWrongTextView = (TextView) findViewById(R.id.textView8);
		TextView bonusPointsTextView = (TextView) findViewById(R.id.textView4);
		TextView newPointsTextView = (TextView) findViewById(R.id.textView5);
		TextView newScoreTextView = (TextView) findViewById(R.id.textView6);

		// Calculate bonus points
		int bonusPoints = 0;
		// Perfect score?
		if (((float) correctCount / questionCount) == 1) {
			bonusPoints = correctCount * 3; // 3x bonus
		} else if (((float) correctCount / questionCount) >= 0.9) {
			bonusPoints = correctCount * 2; // 2x bonus
		} else if (((float) correctCount / questionCount) >= 0.8) {
			bonusPoints = correctCount * 1;
		} else {
			// Half the correct count, truncated by the int cast: 11 correct gives (int) 5.5 = 5.
			bonusPoints = (int) (correctCount * 0.5);
		}
		// Only the bonus is added here, because each correct answer already added 1 to score
		// during play.
		score += bonusPoints;

		// Update the TextViews
		totalCorrectTextView.setText("Right Answers - " + correctCount);
		totalWrongTextView.setText("Wrong Answers - " + wrongCount);
		bonusPointsTextView.setText("BONUS: " + bonusPoints);
		// Shows this quiz's total gain, correct answers plus bonus, e.g. 45 + 45 = 90.
		newPointsTextView.setText("New Points " + (correctCount + bonusPoints));
		newScoreTextView.setText("New Score - " + score);

		playEndSound();

		// Save the HighScore
		highScoreStore.saveScore(playerName, "" + score, HighScoreStore.currentScoreTable());

		// Cancel timer
		countDownTimer.cancel();
	}

	/**
	 * The TextView is captured as final so the anonymous timer can update it on each tick.
	 */
	void startCountdown() {
		final TextView countDownTextView = (TextView) findViewById(R.id.countDownTextView);
		// The timer runs 35 s in total and ticks once a second. showQuestion, showMainMenu,
		// showEndGame and an answer cancel it.
		countDownTimer = new CountDownTimer(timeLimitSeconds * 1000, 1000) {

			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 34,600 ms remaining shows "34".
				countDownTextView.setText("" + (int) (millisUntilFinished / 1000));
			}

			public void onFinish() {
				// Any exception thrown by showTimeUp is discarded here, so it does not leave the
				// timer callback.
				try {
					showTimeUp();
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Returns early once the question is settled. Otherwise it maps button 1 through answerOrder
	 * to an option column and compares that string with the correct answer. For example, with
	 * answerOrder [2,0,3,1], button 1 shows column 2, which is a wrong option in every loaded row.
	 */
	public void onAnswerButton1Clicked(View view) {
		if (answerTaken) {
			return;
		}
		answerIndex = 0;
		if (answerOptions[questionIndex][answerOrder[answerIndex]].equals(correctAnswers[questionIndex])) {
			score += 1;
			correctCount++;
			showCorrectAnswer();
		} else {
			wrongCount++;
			showWrongAnswer();
		}
	}

	/**
	 * Same as button 1, but for position 1. With answerOrder [2,0,3,1] it shows column 0, which
	 * holds the correct answer.
	 */
	public void onAnswerButton2Clicked(View view) {
		if (answerTaken) {
			return;
		}
		answerIndex = 1;
		if (answerOptions[questionIndex][answerOrder[answerIndex]].equals(correctAnswers[questionIndex])) {
			score += 1;
			correctCount++;
			showCorrectAnswer();
		} else {
			wrongCount++;
			showWrongAnswer();
		}
	}

	/**
	 * Same check for position 2. Only the counts are changed here, and the matching show method
	 * handles the animation and advancing.
	 */
	public void onAnswerButton3Clicked(View view) {
		if (answerTaken) {
			return;
		}
		answerIndex = 2;
		if (answerOptions[questionIndex][answerOrder[answerIndex]].equals(correctAnswers[questionIndex])) {
			score += 1;
			correctCount++;
			showCorrectAnswer();
		} else {
			wrongCount++;
			showWrongAnswer();
		}
	}

	/**
	 * Same check for position 3. The answerTaken guard also covers the window after showTimeUp.
	 */
	public void onAnswerButton4Clicked(View view) {
		if (answerTaken) {
			return;
		}
		answerIndex = 3;
		if (answerOptions[questionIndex][answerOrder[answerIndex]].equals(correctAnswers[questionIndex])) {
			score += 1;
			correctCount++;
			showCorrectAnswer();
		} else {
			wrongCount++;
			showWrongAnswer();
		}
	}

	/**
	 * Forwards the pause to the ad object, as the StartApp SDK expects lifecycle calls.
	 */
	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	/**
	 * Forwards the resume to the ad object, matching onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	/**
	 * In state 1 (quiz, help or scores), back goes to the menu. From the menu, the ad SDK handles
	 * back and then the default behaviour finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		if (screenState == 1) {
			showMainMenu();
		} else {
			startAppAd.onBackPressed();
			super.onBackPressed();
		}
	}

	/**
	 * Opens the store listing through an ACTION_VIEW intent, which any app that handles that link
	 * can receive.
	 */
	public void downloadMoreMusicQuizApps(View view) {
		Intent appIntent = new Intent(Intent.ACTION_VIEW);
		appIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example Quiz Studio"));
		startActivity(appIntent);
	}

	public void mainTheMenuButton(View view) {
		showMainMenu();
	}

	/**
	 * Shows the loaded interstitial and then loads the next one, so the following call has an ad
	 * to show.
	 */
	void showInterstitialAd() {
		startAppAd.showAd();
		startAppAd.loadAd();
	}

	/**
	 * Each call creates a new MediaPlayer and stores it in the field. On completion the player is
	 * released.
	 */
	void playEndSound() {
		mediaPlayer = MediaPlayer.create(this, R.raw.end);
		mediaPlayer.start();
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
	}

	/**
	 * Follows the same create, start and release-on-completion pattern as playEndSound, using the
	 * yes clip on each correct answer.
	 */
	void playYesSound() {
		mediaPlayer = MediaPlayer.create(this, R.raw.yes);
		mediaPlayer.start();
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
	}

	/**
	 * Shuffles by 900 random pair swaps over rows 0 to questionCount-1. Each swap moves the
	 * question, its correct answer and its four options together, so the rows stay aligned. When
	 * both indexes are equal, the swap leaves the row unchanged.
	 */
	void shuffleQuestions() {
		int numLoops = 900;
		int randomIndex1;
		int randomIndex2;

		for (int i = 0; i < numLoops; i++) {
			// With questionCount 56, both indexes fall in 0 to 55, so rows from 56 upward are
			// never moved into play.
			randomIndex1 = new Random().nextInt(questionCount);
			randomIndex2 = new Random().nextInt(questionCount);

			// Swap the indexes

			// Temp correct answers
			String tempCA = correctAnswers[randomIndex2];
			correctAnswers[randomIndex2] = correctAnswers[randomIndex1];
			correctAnswers[randomIndex1] = tempCA;

			// Temp questions
			String tempQ = questions[randomIndex2];
			questions[randomIndex2] = questions[randomIndex1];
			questions[randomIndex1] = tempQ;

			// Temp ans option index 0
			String tempAO = answerOptions[randomIndex2][0];
			answerOptions[randomIndex2][0] = answerOptions[randomIndex1][0];
			answerOptions[randomIndex1][0] = tempAO;
			// Temp ans option index 1
			tempAO = answerOptions[randomIndex2][1];
			answerOptions[randomIndex2][1] = answerOptions[randomIndex1][1];
			answerOptions[randomIndex1][1] = tempAO;
			// Temp ans option index 2
			tempAO = answerOptions[randomIndex2][2];
			answerOptions[randomIndex2][2] = answerOptions[randomIndex1][2];
			answerOptions[randomIndex1][2] = tempAO;
			// Temp ans option index 3
			tempAO = answerOptions[randomIndex2][3];
			answerOptions[randomIndex2][3] = answerOptions[randomIndex1][3];
			answerOptions[randomIndex1][3] = tempAO;
		}

	}

	// Score screen
	public void openPlayerHighScoresScreen(View view) {
		showHighScores();
	}

	/**
	 * Reloads the store so the screen reflects the most recent save, and shows the current name on
	 * the rename button. State 1 makes back return to the menu.
	 */
	public void showHighScores() {
		setContentView(R.layout.scores_layout);

		highScoreStore.load();

		Button button = (Button) findViewById(R.id.changeNicknameButton);
		button.setText("Change\nName\n(" + playerName + ")");

		screenState = 1;
	}

	public void getPlayerNameButton(View view) {
		promptForName();
	}

	/**
	 * Builds a modal dialog from the addname layout. With setCancelable(false), back and outside
	 * taps do not dismiss it, so the OK handler is the only way out.
	 */
	public void promptForName() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Name for High Scores");
		LayoutInflater layoutInflater = getLayoutInflater();
		final View addNameView = layoutInflater.inflate(R.layout.addname, null);
		alert.setView(addNameView);
		alert.setCancelable(false);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				EditText nameEditText = (EditText) addNameView.findViewById(R.id.editText1);
				// Empty input stores "Anon", which onCreate treats like a missing name and prompts
				// again on the next launch.
				if (!nameEditText.getText().toString().equals("")) {
					playerName = nameEditText.getText().toString();

					saveName();
					setPlayerName(playerName);
					// Redraws the menu after every rename, including from the score screen, and
					// that redraw saves the current score under the new name.
					showMainMenu();
					Toast.makeText(getApplicationContext(), "New Name: " + playerName, Toast.LENGTH_SHORT).show();
					dialog.cancel();
				} else {
					playerName = "Anon";

					saveName();
					setPlayerName(playerName);
					showMainMenu();
					Toast.makeText(getApplicationContext(), "New Name: " + playerName, Toast.LENGTH_SHORT).show();
					dialog.cancel();
				}
			}
		});

		alert.show();
	}

	/**
	 * MODE_PRIVATE replaces the file's previous contents, so only the latest name is kept. The
	 * name's bytes use the platform default charset.
	 */
	void saveName() {
		String filename = "playaNameFile1";
		FileOutputStream fos;
		try {
			fos = this.openFileOutput(filename, Context.MODE_PRIVATE);
			fos.write(playerName.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, so it sets the shared name without needing an activity instance.
	 */
	static void setPlayerName(String name) {
		playerName = name;
	}

	/**
	 * Reads only the first line of the name file. A missing file throws and returns "". In an
	 * empty file, readLine returns null, new String(null) throws NullPointerException, and the
	 * result is also "".
	 */
	String loadName() {
		String savedPlayerName = "";
		FileInputStream fis;
		try {
			fis = this.openFileInput("playaNameFile1");
			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader bufferedReader = new BufferedReader(isr);
			savedPlayerName = new String(bufferedReader.readLine());
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return savedPlayerName;
	}
}
