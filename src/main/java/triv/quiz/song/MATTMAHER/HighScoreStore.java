/*
 * Stores each player's best score in the app's private SharedPreferences as strings. It also fills
 * the scores screen's list from the fixed table, best first. saveScore writes through the static
 * MainActivity.appContext, and load needs that context to be the running Activity.
 */
package triv.quiz.song.MATTMAHER;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Keeps each player's best score on the device, in SharedPreferences named after the table, and
 * lists them on the scores screen. It reaches the app through MainActivity.appContext and
 * MainActivity.totalScoreView.
 */
public class HighScoreStore {

	/**
	 * load always reads this fixed name, so a score that saveScore put under any other table never
	 * appears in the list.
	 */
	static String currentScoreTable() {
		return "highScores";
	}

	/**
	 * Shows the score on the menu, then keeps it for the name unless the name already holds a
	 * higher one. An empty name is not stored.
	 */
	void saveScore(String name, String score, String table) {
		MainActivity.totalScoreView.setText("SCORE: " + score);

		if (name.equals("")) {
			return;
		}
		SharedPreferences scores = MainActivity.appContext.getSharedPreferences(table, Context.MODE_PRIVATE);
		String savedScore = scores.getString(name, null);
		// Scores are compared as floats, not as text: "12.0" beats "9.0" although it sorts lower
		// as a string. A score string that does not parse throws NumberFormatException before
		// anything is written.
		if (savedScore == null || Float.parseFloat(score) > Float.parseFloat(savedScore)) {
			scores.edit().putString(name, score).apply();
		}
	}

	/**
	 * When the scores screen is showing, lists the current table best score first.
	 */
	void load() {
		// The cast throws ClassCastException unless appContext is an Activity, and findViewById
		// gives null when the current layout has no list view.
		TextView highScoresTextView = (TextView) ((Activity) MainActivity.appContext).findViewById(R.id.highScoresTextView);
		if (highScoresTextView == null) {
			return;
		}
		SharedPreferences scores = MainActivity.appContext.getSharedPreferences(currentScoreTable(), Context.MODE_PRIVATE);
		List<Map.Entry<String, ?>> players = new ArrayList<Map.Entry<String, ?>>(scores.getAll().entrySet());
		Collections.sort(players, new Comparator<Map.Entry<String, ?>>() {

			@Override
			public int compare(Map.Entry<String, ?> a, Map.Entry<String, ?> b) {
				// b is compared to a to give descending order; every stored value must be a String
				// holding a float, or the cast or the parse throws.
				return Float.compare(Float.parseFloat((String) b.getValue()), Float.parseFloat((String) a.getValue()));
			}
		});

		StringBuilder list = new StringBuilder();
		for (int i = 0; i < players.size(); i++) {
			list.append(i + 1).append(". ").append(players.get(i).getKey()).append(" - ")
					.append(players.get(i).getValue()).append("\n");
		}
		// trim drops the newline after the last row; an empty table leaves the text empty.
		highScoresTextView.setText(list.toString().trim());
	}
}
