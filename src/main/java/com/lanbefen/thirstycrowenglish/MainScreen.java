/*
 * Shows a 17-page story as the background of one layout view, with back and forward buttons moving
 * between pages. Every page change goes through showPage, which first releases any current
 * narration player, so at most one MediaPlayer exists at a time. In the narrated modes
 * onCompletion feeds back into showPage, which is what chains the pages in autoplay.
 */
package com.lanbefen.thirstycrowenglish;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

/**
 * The story screen. The "read" extra picks the mode: "readtome" plays each page's narration,
 * "autoplay" also turns to the next page when it ends, anything else shows the pages silently.
 */
public class MainScreen extends Activity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
	/**
	 * pages and sounds are paired by index, so the two arrays must keep the same length, since
	 * only pages.length bounds navigation.
	 */
	private static final int[] pages = {R.drawable.pg1, R.drawable.pg2, R.drawable.pg3, R.drawable.pg4,
			R.drawable.pg5, R.drawable.pg6, R.drawable.pg7, R.drawable.pg8, R.drawable.pg9, R.drawable.pg10,
			R.drawable.pg11, R.drawable.pg12, R.drawable.pg13, R.drawable.pg14, R.drawable.pg15,
			R.drawable.pg16, R.drawable.pg17};
	private static final int[] sounds = {R.raw.a1, R.raw.a2, R.raw.a3, R.raw.a4, R.raw.a5, R.raw.a6,
			R.raw.a7, R.raw.a8, R.raw.a9, R.raw.a10, R.raw.a11, R.raw.a12, R.raw.a13, R.raw.a14,
			R.raw.a15, R.raw.a16, R.raw.a17};
	private View imagelayout = null;
	private MediaPlayer player = null;
	private String read = null;
	private int page = 0;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		read = getIntent().getStringExtra("read");
		imagelayout = findViewById(R.id.imagelayout);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.forward).setOnClickListener(this);
		showPage(0);
	}

	private void showPage(int index) {
		stopReading();
		page = index;
		imagelayout.setBackgroundResource(pages[page]);
		if ("readtome".equals(read) || "autoplay".equals(read)) {
			// A new player is made for each page and released by stopReading on the next change,
			// never reused.
			player = MediaPlayer.create(this, sounds[page]);
			player.setOnCompletionListener(this);
			player.start();
		}
	}

	private void stopReading() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (page > 0) showPage(page - 1);
			break;
		case R.id.forward:
			// With 17 pages the last index is 16, so extra forward clicks there do nothing.
			if (page < pages.length - 1) showPage(page + 1);
			break;
		}
	}

	public void onCompletion(MediaPlayer mp) {
		// On the last page autoplay stops, and the finished player stays held until the next page
		// change or onPause.
		if ("autoplay".equals(read) && page < pages.length - 1) showPage(page + 1);
	}

	protected void onPause() {
		// onPause also runs before the screen ends, so the narration is stopped and released here.
		stopReading();
		super.onPause();
	}
}
