/*
 * Shows a menu of three image buttons, each of which opens MainScreen with a "read" extra naming
 * the chosen mode and then closes the menu.
 */
package com.lanbefen.thirstycrowenglish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

public class MenuScreen extends Activity implements View.OnClickListener{
	/**
	 * All three buttons share this activity as their click listener, registered in onCreate.
	 */
	private ImageButton readtome=null,readtomyself=null,autoplay=null;
	/* Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menuscreen);
		readtome = findViewById(R.id.readtome);
		readtome.setOnClickListener(this);
		
		readtomyself = findViewById(R.id.readtomyself);
		readtomyself.setOnClickListener(this);
		
		autoplay = findViewById(R.id.autoplay);  
		autoplay.setOnClickListener(this);
		
	}
	
	public void onClick(View v) {
		Intent intent = new Intent(MenuScreen.this, MainScreen.class);
		 // The readtomyself button sends the value "listen", not its own id name; the other two
		 // send their id names.
		 switch (v.getId()) {
		 case R.id.readtome:  
			 intent.putExtra("read", "readtome");
			 break;
		 case R.id.autoplay:  
			 intent.putExtra("read", "autoplay");
			 break;
		 case R.id.readtomyself:  
			 intent.putExtra("read", "listen");
			 break;
		 }
		 startActivity(intent);
	     // Finishing removes the menu from the back stack, so going back from MainScreen does not
	     // return here.
	     finish();
		
	}

	
	protected void onDestroy() {
		super.onDestroy();
	}	

	protected void onPause() {
	super.onPause();
	}
	
	/**
	 * Back or Home finishes the activity, and the key still passes to the default handling
	 * afterwards.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();  // finishes the activity  
        }  
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();  // finishes the activity  
        }  		
        return super.onKeyDown(keyCode, event);  
	}	


}
